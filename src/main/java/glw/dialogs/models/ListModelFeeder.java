/*
 * Loads and saves a UniqueListModel as a text file. The first line holds a date in the default
 * locale's DateFormat style, the second a free info line, and each later line one RV. feed clears
 * the model and records the path before reading, so a failed read can leave it partly filled.
 * Errors in either method only print a stack trace. Both methods first show a message dialog over
 * comp.
 */
package glw.dialogs.models;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ListModelFeeder {
    UniqueListModel ulm;
    Component comp;

    public ListModelFeeder(UniqueListModel ulm, Component comp) {
	this.ulm = ulm;
	this.comp = comp;
    }

    public void feed(String pathAndFile) {

	JOptionPane.showMessageDialog(comp, "feed from " + pathAndFile);
	try {
	    BufferedReader is;
	    String line;
	    ulm.clear();
	    ulm.setUserFile(pathAndFile);
	    File file = new File(pathAndFile);

	    is = new BufferedReader(new FileReader(file));
	    line = is.readLine();
	    DateFormat df = DateFormat.getDateInstance();
	    // An empty file or an unparseable date line throws here, which ends the load before any
	    // items are read.
	    Date date = df.parse(line);
	    ulm.setUserDate(date);

	    line = is.readLine();
	    ulm.setUserInfo(line);

	    line = is.readLine();
	    while (null != line) {
		// Each line becomes an RV whose name and description are both the line, at level 0. add is
		// used rather than addUnique, so duplicate lines are kept.
		RV rv = new RV(line);
		ulm.add(rv);
		line = is.readLine();
	    }
	    is.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public void dump(String pathAndFile) {
	JOptionPane.showMessageDialog(comp, "dump to " + pathAndFile);
	try {
	    File file = new File(pathAndFile);
	    PrintStream ps = new PrintStream(file);
	    DateFormat df = DateFormat.getDateInstance();
	    String line = df.format(ulm.getUserDate());
	    ps.println(line);
	    ps.println(ulm.getUserInfo());
	    Iterator<RV> it = ulm.iterator();
	    while (it.hasNext()) {
		// println uses RV.toString, which is only the name, so description and level are not
		// written.
		ps.println(it.next());
	    }
	    ps.flush();
	    ps.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Get the extension of a file.
     */
    public static String getExtension(File f) {
	String ext = null;
	String s = f.getName();
	int i = s.lastIndexOf('.');
	// The dot must be neither first nor last. ".profile" and "data." give null, while "a.TXT"
	// gives "txt".
	if (i > 0 && i < s.length() - 1) {
	    ext = s.substring(i + 1).toLowerCase();
	}
	return ext;
    }
}
