/*
 * Parses an outline text file into a Swing tree and a flat list of RV entries. Each non-empty line
 * starts with punctuation: the count of punctuation characters minus one gives the depth, the
 * following text gives the name, and an optional bracketed part gives the description. load keeps
 * a stack of parent nodes, one per level, to attach each node under the right ancestor. Lines that
 * match neither pattern are reported on stderr and skipped.
 */
package glw.dialogs.models;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class TreeManager {
    static final String Punkte = "(\\p{Punct}+)";
    static final String EckigeKlammerAuf = "\\[";
    static final String EckigeKlammerZu = "\\]";
    static final String ZeroOrMoreBlanks = "\\p{Blank}*";
    static final String ValidCharsGroup = "([\\p{Graph}\\p{Blank}\\\u0160\\\u0161\\\u0178\\\u20ac\\\u2026\\\u2020\\\u00a7\\\u00e4\\\u00f6\\\u00fc\\\u00c4\\\u00d6\\\u00dc\\\u00df\\[^\\]]*)";
    /**
     * Requires a trailing bracketed part. Group 1 is the punctuation, group 2 the name and group 3
     * the text inside the brackets. For example, "..Haut[trocken]" gives level 1, name Haut and
     * description trocken.
     */
    static final Pattern pattern1 = Pattern.compile(Punkte + ZeroOrMoreBlanks + ValidCharsGroup + EckigeKlammerAuf + ValidCharsGroup
	    + EckigeKlammerZu);
    static final Pattern pattern2 = Pattern.compile(Punkte + ZeroOrMoreBlanks + ValidCharsGroup);

    private DefaultMutableTreeNode rootNode = null;
    private ArrayList<RV> rvModel = new ArrayList<RV>();

    public TreeManager() {
    }

    public TreeNode getRootNode() {
	return rootNode;
    }

    /**
     * Entries accumulate in rvModel across calls, while the tree restarts from a new root each
     * time. Throughout the loop the stack holds level + 1 entries, and its top is the parent for
     * nodes at the current level.
     */
    public void load(String pathAndFile) {
	RV rv = new RV();
	rootNode = new DefaultMutableTreeNode();
	String line;
	Stack<DefaultMutableTreeNode> stack = new Stack<DefaultMutableTreeNode>();
	stack.push(rootNode);

	int level = 0;
	int newLevel = 0;

	try {
	    BufferedReader is;
	    File file = new File(pathAndFile);
	    DefaultMutableTreeNode lastNode = rootNode;

	    is = new BufferedReader(new FileReader(file));
	    line = is.readLine();
	    while (null != line) {
		if (line.length() > 0) {
		    rv = processLine(line);
		    if (rv == null) {
			line = is.readLine();
			continue;
		    }

		    rvModel.add(rv);
		    newLevel = rv.getLevel();
		    DefaultMutableTreeNode node = new DefaultMutableTreeNode(rv, true);
		    // between levels we can have same level jumps
		    if (newLevel == level) {
			stack.peek().add(node);
			lastNode = node;
		    }
		    // from l1 to level2 meaning we calculate a child
		    // (one stack entry per level, also when a line jumps several levels down)
		    if (newLevel > level) {
			// The node goes under the previous line's node even when the depth jumps by more than
			// one. For example, going from level 0 to 2 pushes that node twice, which keeps the
			// stack size at level + 1.
			lastNode.add(node);
			for (int i = level; i < newLevel; i++)
			    stack.push(lastNode);
			lastNode = node;
			level = newLevel;
		    }
		    // from l3 to level2 meaning we get a grandpa
		    // l4 to l2 means getting two grandpas and so on
		    if (newLevel < level) {
			// Pops one parent for each level climbed, so peek is then the parent for newLevel.
			// Going from level 3 to 1 pops two entries.
			int dif = level - newLevel;
			for (int i = 0; i < dif; i++) {
			    stack.pop();
			}
			stack.peek().add(node);
			lastNode = node;
			level = newLevel;
		    }

		}// if
		line = is.readLine();
	    }
	    is.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Tries the bracketed form first. Without brackets, the name doubles as the description. A
     * single leading "." means level 0.
     */
    private RV processLine(String in) {
	// "." "Bereiche" "[" "inhalte" "]"
	String g1 = "";
	String g2 = "";
	String g3 = "";
	try {
	    Matcher matcher1 = pattern1.matcher(in);
	    Matcher matcher2 = pattern2.matcher(in);

	    boolean b1 = matcher1.matches();
	    boolean b2 = matcher2.matches();

	    if (b1) {
		g1 = matcher1.group(1);
		g2 = matcher1.group(2);
		g3 = matcher1.group(3);
	    } else if (b2) {
		g1 = matcher2.group(1);
		g2 = matcher2.group(2);
		g3 = g2;
	    } else {
		System.err.println("Error:" + in + "cannot be matched");
		return null;
	    }
	} catch (Exception ex) {
	    System.out.println(ex);
	}

	RV rv = new RV();
	rv.setLevel(g1.length() - 1);
	rv.setName(g2);
	rv.setDescription(g3);

	return rv;
    }

    public ArrayList<RV> getRVModel() {
	return rvModel;
    }
}
