/*
 * End-to-end tests of the analysis workflow. Each test starts the program on a fresh temporary
 * home through Gui.startWithNewClient with client "Muster" and problem "Schlaf". It then drives
 * the main window as a user would and checks the widgets, the domain objects, the written PDFs or
 * the reopened database. Tree rows are addressed by index in the sample hierarchy, which
 * Gui.expandedTree opens out to eight rows. Every read of Swing state goes through Gui.onEdt or
 * Gui.waitFor, which run the probe on the event thread; waitFor retries up to 100 times, 100 ms
 * apart.
 */
package glw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import glw.dialogs.models.UniqueListModel;
import glw.domain.Analysis;
import glw.domain.AnalysisResult;
import glw.domain.Attachment;
import glw.domain.Client;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.JMenuItem;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

import tools.Utilities;
import ui.GLWTable;

public class AnalysisTest {

	/**
	 * Disposes every window until three rounds in a row find none showing, so the next test's
	 * start meets no leftovers.
	 */
	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	/** A hierarchy file from another folder is loaded, opened out, and its hints coloured. */
	@Test
	public void hierarchyFileIsOpenedExpandedAndHinted() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		// The sample is copied into a new temporary folder, so the chosen path differs from the
		// one configured at start.
		File other = Gui.sample(Files.createTempDirectory("hierarchie").toFile());
		Gui.click(Gui.find(m, JMenuItem.class, "Hierarchiedatei"));
		Gui.chooseFile(other);
		// waitFor treats null as "not yet", so a setting that does not match yet is mapped to
		// null.
		assertEquals(other.getPath(), Gui.waitFor(() -> other.getPath().equals(Utilities.getHierarchyFile()) ? other.getPath() : null));
		JTree tree = Gui.expandedTree(m);
		// JEditorPane is a text component, and every text contains "", so this matches the first
		// editor pane in tree order.
		JEditorPane hint = Gui.find(m, JEditorPane.class, "");
		// Selecting a row recolours the hint pane; rows 2 and 4 of the sample hierarchy expect
		// different colours.
		Gui.onEdt(() -> tree.setSelectionRow(2));
		assertEquals(Color.RED, Gui.onEdt(() -> hint.getBackground()));
		Gui.onEdt(() -> tree.setSelectionRow(4));
		assertEquals(Color.YELLOW, Gui.onEdt(() -> hint.getBackground()));
	}

	/** The list of picked entries on the tab "Vorbereitung & Analyse". */
	private static JList<?> entries(MainWindow m) throws Exception {
		// Among the window's lists, only the picked-entries list has a UniqueListModel and sits
		// inside a split pane.
		return Gui.waitFor(() -> Gui.first(m, JList.class,
				l -> l.getModel() instanceof UniqueListModel && SwingUtilities.getAncestorOfClass(JSplitPane.class, l) != null));
	}

	/**
	 * Joins the items of all results, each followed by ';', for example "Vater;Mutter;" for two
	 * results, or "" for none.
	 */
	private static String items(Analysis a) {
		StringBuilder s = new StringBuilder();
		a.analysisResults().forEachRemaining(r -> s.append(r.getItem()).append(';'));
		return s.toString();
	}

	/** Leaves are added once, to the list and the analysis; renaming and removing keep both in step. */
	@Test
	public void pickedEntriesAndResultsStayInStep() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		JTree tree = Gui.expandedTree(m);
		Gui.pick(tree, 2);
		Gui.pick(tree, 3);
		// Row 2 is picked a second time and row 0 is picked once, yet exactly two entries must
		// result: no duplicates and no non-leaf.
		Gui.pick(tree, 2);
		Gui.pick(tree, 0);
		JList<?> list = entries(m);
		Analysis a = m.getClient().currentAnalysis();
		assertEquals("Vater;Mutter;", Gui.onEdt(() -> items(a)));
		assertEquals(2, list.getModel().getSize());

		Gui.onEdt(() -> list.setSelectedIndex(0));
		// A left double-click on the selected entry opens the rename prompt; the empty message
		// fragment matches whichever option pane is showing.
		Gui.mouse(list, 2, MouseEvent.BUTTON1);
		Gui.answer("", "Gro\u00dfvater");
		// Polls until the first entry no longer reads "Vater", then expects the new name there and
		// in the analysis.
		assertEquals("Gro\u00dfvater", Gui.waitFor(() -> list.getModel().getElementAt(0).toString().equals("Vater") ? null : list.getModel().getElementAt(0).toString()));
		assertEquals("Gro\u00dfvater;Mutter;", Gui.onEdt(() -> items(a)));

		Gui.onEdt(() -> list.setSelectedIndex(0));
		// A single right click sets the popup-trigger flag in Gui.mouse and opens the context menu
		// with the remove item.
		Gui.mouse(list, 1, MouseEvent.BUTTON3);
		Gui.click(Gui.find(m, JMenuItem.class, "Eintrag entfernen"));
		assertEquals("Mutter", Gui.waitFor(() -> list.getModel().getSize() == 1 ? list.getModel().getElementAt(0).toString() : null));
		assertEquals("Mutter;", Gui.onEdt(() -> items(a)));
	}

	/** Leaving the field "Problem" sets the current analysis' problem. */
	@Test
	public void problemFieldSetsProblemOnFocusLost() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		JTextField problem = Gui.waitFor(() -> Gui.first(m, JTextField.class, t -> t.isEditable() && t.getText().equals("Schlaf")));
		// Every registered focus listener gets focusLost directly, as leaving the field would, so
		// no real keyboard focus is needed.
		Gui.onEdt(() -> {
			problem.setText("Angst");
			for (FocusListener l : problem.getFocusListeners())
				l.focusLost(new FocusEvent(problem, FocusEvent.FOCUS_LOST));
		});
		assertEquals("Angst", Gui.onEdt(() -> m.getClient().currentAnalysis().getProblem()));
	}

	/** The session history filters the analyses by problem and shows the chosen one's results. */
	@Test
	public void sessionHistoryFiltersByProblem() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		// Row 2 goes into the first analysis, the one for "Schlaf".
		Gui.pick(Gui.expandedTree(m), 2);
		// A new session restarts through the startup dialog: the client "Muster" is found again
		// and given the second problem "Beruf".
		Gui.click(Gui.find(m, JMenuItem.class, "Neu "));
		Gui.answer("Alles l\u00f6schen", 0);
		JDialog startup = Gui.dialog("Klienten Finden oder neu Anlegen");
		Gui.findClient(startup, "Muster");
		Gui.click(Gui.find(startup, AbstractButton.class, "OK"));
		Gui.answerProblem(m, "Beruf");
		List<JComboBox> combos = new ArrayList<>();
		// The predicate adds each combo box and returns false, so first walks the whole tree and
		// collects every combo box in order: the problem filter comes first, then the session
		// list.
		Gui.onEdt(() -> Gui.first(m, JComboBox.class, b -> !combos.add(b)));
		JComboBox<?> problems = combos.get(0), sessions = combos.get(1);
		// Two analyses, so two sessions are offered while the filter shows all.
		assertEquals(2, sessions.getItemCount());
		assertEquals("<alle>", problems.getItemAt(0));
		Gui.onEdt(() -> problems.setSelectedItem("Schlaf"));
		assertEquals(1, (int) Gui.onEdt(() -> sessions.getItemCount()));
		// The results list is recognised by a DefaultListModel whose first element is an
		// AnalysisResult.
		JList<?> results = Gui.waitFor(() -> Gui.first(m, JList.class, l -> l.getModel() instanceof DefaultListModel && l.getModel().getSize() > 0
				&& l.getModel().getElementAt(0) instanceof AnalysisResult));
		// AnalysisResult prints item, " : ", action; the action starts empty, giving "Vater : ".
		assertEquals("Vater : ", results.getModel().getElementAt(0).toString());
	}

	/** A double-click on a result opens "Massnahme Bearbeiten"; OK writes the measure to table and database. */
	@Test
	public void measureReachesTableAndDatabase() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		Gui.pick(Gui.expandedTree(m), 2);
		JTabbedPane tabs = Gui.find(m, JTabbedPane.class, "");
		// Tab 3 holds the results table.
		Gui.onEdt(() -> tabs.setSelectedIndex(3));
		GLWTable table = Gui.find(m, GLWTable.class, "");
		Gui.onEdt(() -> table.changeSelection(0, 0, false, false));
		Gui.mouse(table, 2, MouseEvent.BUTTON1);
		JDialog dialog = Gui.dialog("Massnahme Bearbeiten");
		Gui.setText(Gui.waitFor(() -> Gui.first(dialog, JTextArea.class, t -> t.isEditable())), "Tagebuch f\u00fchren");
		Gui.click(Gui.find(dialog, AbstractButton.class, "OK"));
		// Waits until column 1 of row 0 is no longer empty, then expects the measure entered in
		// the dialog.
		assertEquals("Tagebuch f\u00fchren", Gui.waitFor(() -> "".equals(table.getValueAt(0, 1)) ? null : table.getValueAt(0, 1)));
		// "Aktualisieren" writes to the database that Gui.reopen then reads.
		Gui.click(Gui.find(m, AbstractButton.class, "Aktualisieren"));
		Client stored = Gui.reopen().getClientByName("Muster").iterator().next();
		assertEquals("Tagebuch f\u00fchren", stored.currentAnalysis().getAnalysisResult(0).getAction());
	}

	/** Both reports are readable PDFs with client, problem, elements and measures, attached to the client. */
	@Test
	public void reportsAreWrittenAndAttached() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		Gui.pick(Gui.expandedTree(m), 2);
		// Anamnesis and measure are set directly on the domain objects, so the reports have text
		// to contain.
		Gui.onEdt(() -> {
			m.getClient().setAnamnese("schl\u00e4ft schlecht");
			m.getClient().currentAnalysis().getAnalysisResult(0).setAction("Tagebuch");
		});
		Gui.click(Gui.find(m, AbstractButton.class, "Sitzung als PDF speichern"));
		// The message of the "saved" pane is the PDF's path, so it is read before the pane is
		// answered.
		JOptionPane saved = Gui.pane("-analyse.pdf");
		String full = text(saved.getMessage().toString());
		Gui.answer("-analyse.pdf", 0);
		// The picked element is expected numbered as "1. Vater".
		for (String s : new String[] { "Muster", "schl\u00e4ft schlecht", "Schlaf", "1. Vater", "Tagebuch" })
			assertTrue(s, full.contains(s));
		Gui.click(Gui.find(m, AbstractButton.class, "Drucken"));
		Client c = m.getClient();
		// Saving and printing each attach one PDF, so the count must reach 2.
		assertEquals(2, (int) Gui.waitFor(() -> c.getAttachmentCount() == 2 ? 2 : null));
		Iterator<Attachment> it = Gui.onEdt(() -> c.attachments());
		// Attachments come back in order: the saved analysis first, then the printed brief.
		assertEquals(saved.getMessage(), it.next().getDocumentPath());
		String brief = text(it.next().getDocumentPath());
		assertTrue(brief.contains("1. Vater") && brief.contains("Tagebuch") && brief.contains("Muster"));
	}

	/**
	 * Text of every page; PdfReader numbers pages from 1 up to getNumberOfPages inclusive.
	 */
	private static String text(String pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		StringBuilder s = new StringBuilder();
		for (int i = 1; i <= reader.getNumberOfPages(); i++)
			s.append(extractor.getTextFromPage(i));
		return s.toString();
	}

	/** "Neue Sitzung" clears the picks after a confirmation and runs the startup dialog again. */
	@Test
	public void newSessionClearsPicksAndAsksForClient() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		Gui.pick(Gui.expandedTree(m), 2);
		JList<?> list = entries(m);
		// The list must hold the pick before the new session can be seen to clear it.
		Gui.waitFor(() -> list.getModel().getSize() == 1 ? true : null);
		Gui.click(Gui.find(m, AbstractButton.class, "Neue Sitzung"));
		Gui.answer("Alles l\u00f6schen", 0);
		Gui.dialog("Klienten Finden oder neu Anlegen");
		// Once the startup dialog is showing, the list must already be empty.
		assertEquals(0, (int) Gui.onEdt(() -> list.getModel().getSize()));
	}
}
