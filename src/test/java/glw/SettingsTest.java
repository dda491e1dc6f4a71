/*
 * Drives the settings dialog end to end through a running window that already has a new client.
 * One test edits a row in the configuration editor and reads the hierarchy file back with
 * TreeManager. The other sets the PDF viewer and checks it after a restart. All windows are closed
 * after each test.
 */
package glw;

import static org.junit.Assert.assertEquals;

import glw.dialogs.models.RV;
import glw.dialogs.models.TreeManager;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import tools.Utilities;
import ui.GLWTable;

public class SettingsTest {

	@After
	public void close() throws Exception {
		// Runs after every test so that windows left open cannot affect the next one.
		Gui.closeAll();
	}

	/** The configuration editor writes edited texts and hints back to the hierarchy file. */
	@Test
	public void configEditorWritesHierarchyFile() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		Gui.click(Gui.find(m, JMenuItem.class, "Einstellungen"));
		Gui.click(Gui.find(Gui.dialog("Programmeinstellungen"), AbstractButton.class, "Konfigurationsdatei bearbeiten"));
		JDialog editor = Gui.dialog("Konfigurationseditor");
		GLWTable table = Gui.find(editor, GLWTable.class, "");
		// The edits run on the event dispatch thread. Judging by the asserts below, column 2 of
		// row 2 holds the name and column 3 the hint.
		Gui.onEdt(() -> {
			table.setValueAt("Gro\u00dfvater", 2, 2);
			table.setValueAt("+Geduld", 2, 3);
		});
		Gui.click(Gui.find(editor, AbstractButton.class, "OK"));
		// Waits until the editor has closed after OK before reading the file; the lambda gives
		// null while it still shows.
		Gui.waitFor(() -> editor.isShowing() ? null : true);
		TreeManager tm = new TreeManager();
		tm.load(Utilities.getHierarchyFile());
		// The file still holds eight entries. The edited one at index 2 keeps level 2, and an
		// untouched row keeps its description.
		assertEquals(8, tm.getRVModel().size());
		RV rv = tm.getRVModel().get(2);
		assertEquals("Gro\u00dfvater", rv.getName());
		assertEquals("+Geduld", rv.getDescription());
		assertEquals(2, rv.getLevel());
		assertEquals("Herkunft und Beziehungen", tm.getRVModel().get(0).getDescription());
	}

	/** A PDF viewer that does not exist is refused, one that does is kept across starts; the database is shown. */
	@Test
	public void settingsAreCheckedAndKept() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		Gui.click(Gui.find(m, JMenuItem.class, "Einstellungen"));
		JDialog settings = Gui.dialog("Programmeinstellungen");
		// Finding a text field that holds the database path is the check that the dialog shows it.
		Gui.find(settings, JTextComponent.class, Utilities.getDatabaseFile());
		Gui.click(Gui.find(settings, AbstractButton.class, "PDFViewer suchen"));
		// A path that does not exist must bring up the not-found message, which is answered with
		// option 0.
		Gui.chooseFile(new File(System.getProperty("user.home"), "fehlt"));
		Gui.answer("PDFViewer nicht gefunden", 0);
		Gui.click(Gui.find(settings, AbstractButton.class, "PDFViewer suchen"));
		// /bin/cat exists, so it is accepted and appears in the field.
		Gui.chooseFile(new File("/bin/cat"));
		Gui.find(settings, JTextComponent.class, "/bin/cat");
		Gui.click(Gui.find(settings, AbstractButton.class, "OK"));
		// After the restart, the value must come from stored settings, not from the dialog.
		Gui.restart();
		assertEquals("/bin/cat", Utilities.getPDFViewerFile());
	}
}
