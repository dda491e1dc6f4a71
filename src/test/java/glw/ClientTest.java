/*
 * End-to-end tests of client master data, documents and the client overview. Like the analysis
 * tests, each starts on a fresh home with the new client "Muster". Results are checked in the
 * widgets, in m.getClient() and in the database through Gui.reopen, which opens the stored file in
 * a new Domain as the next start would. Confirmations and prompts are answered through Gui.answer,
 * matched by a fragment of their message.
 */
package glw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import glw.domain.Attachment;
import glw.domain.Client;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import tools.Utilities;

public class ClientTest {

	/**
	 * Disposes every window until three quiet rounds, so the next test's start finds none.
	 */
	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	/** "Sitzung Speichern" stores the master data; a bad birthday says so and stores nothing. */
	@Test
	public void masterDataIsStoredAndBadBirthdayIsNot() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		// The new client's birthday field is found by the default date it shows.
		JTextComponent birthday = Gui.find(m, JTextComponent.class, "01.01.1970");
		JTextComponent lastName = Gui.find(m, JTextComponent.class, "Muster");
		Gui.setText(lastName, "Meier");
		Gui.setText(birthday, "1.2.1980");
		Gui.click(Gui.find(m, AbstractButton.class, "Sitzung Speichern"));
		// Saving rewrites "1.2.1980" as "01.02.1980"; the field showing that form marks the save
		// as done.
		Gui.waitFor(() -> birthday.getText().equals("01.02.1980") ? true : null);
		Client stored = Gui.reopen().getClientByName("Meier").iterator().next();
		assertEquals("01.02.1980", stored.getBirthday());

		Gui.setText(lastName, "Schulz");
		// An invalid date must raise the "Ungültige Eingabe" message and store nothing: no
		// "Schulz", and still exactly one "Meier".
		Gui.setText(birthday, "kein Datum");
		Gui.click(Gui.find(m, AbstractButton.class, "Sitzung Speichern"));
		Gui.answer("Ung\u00fcltige Eingabe", 0);
		assertTrue(Gui.reopen().getClientByName("Schulz").isEmpty());
		assertEquals(1, Gui.reopen().getClientByName("Meier").size());
	}

	/** A document is added, shown with the configured viewer, and removed after a confirmation. */
	@Test
	public void documentIsAddedViewedAndRemoved() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		File home = new File(System.getProperty("user.home"));
		File viewer = new File(home, "viewer.sh");
		// The viewer script writes its first argument into a file named after itself plus ".out",
		// so the test can see which path it was started on.
		Files.write(viewer.toPath(), "#!/bin/sh\necho \"$1\" > \"$0.out\"\n".getBytes());
		viewer.setExecutable(true);
		// putPDFViewer accepts only an existing file, so the script is written first.
		Utilities.putPDFViewer(viewer.getPath());
		File pdf = new File(home, "befund.pdf");
		Files.write(pdf.toPath(), new byte[] { 1 });

		// The button is matched by its literal text, entity included.
		Gui.click(Gui.find(m, AbstractButton.class, "Hinzuf&uuml;gen"));
		Gui.chooseFile(pdf);
		Gui.answer("Hinzugef\u00fcgt", 0);
		JList<?> documents = Gui.waitFor(() -> Gui.first(m, JList.class, l -> l.getModel().getSize() == 1
				&& l.getModel().getElementAt(0) instanceof Attachment));
		Gui.onEdt(() -> documents.setSelectedIndex(0));
		Gui.click(Gui.find(m, AbstractButton.class, "anzeigen"));
		File out = new File(viewer.getPath() + ".out");
		// The ".out" file must hold the document's path, which shows the viewer was started on it.
		assertEquals(pdf.getPath(), Gui.waitFor(() -> out.exists() ? new String(Files.readAllBytes(out.toPath())).trim() : null));

		Gui.click(Gui.find(m, AbstractButton.class, "entfernen"));
		Gui.answer("Wirklich Dokument", 0);
		Gui.waitFor(() -> documents.getModel().getSize() == 0 ? true : null);
		// The removal must also reach the database, not only the list.
		assertEquals(0, Gui.reopen().getClientByName("Muster").iterator().next().getAttachmentCount());
	}

	/** The client data dialog takes edits and documents on OK, refuses a bad birthday, and drops them on "Abbrechen". */
	@Test
	public void clientDialogEditsClient() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		Gui.click(Gui.find(m, AbstractButton.class, "Klienten Daten"));
		JDialog dialog = Gui.dialog("Klient Neu anlegen oder \u00e4ndern ");
		// The empty fragment matches the first text component in tree order, which the later
		// asserts treat as the first-name field.
		Gui.setText(Gui.find(dialog, JTextComponent.class, ""), "Erika");
		JTextComponent birthday = Gui.find(dialog, JTextComponent.class, "01.01.1970");
		Gui.setText(birthday, "kein Datum");
		// The invalid date is refused and the dialog stays open, so the date can be corrected.
		Gui.click(Gui.find(dialog, AbstractButton.class, "Aktualisieren"));
		Gui.answer("Ung\u00fcltige Eingabe", 0);
		Gui.setText(birthday, "2.3.1981");
		Gui.click(Gui.find(dialog, AbstractButton.class, "Hinzuf"));
		Gui.chooseFile(new File(System.getProperty("user.home"), "befund.pdf"));
		Gui.answer("Hinzugef\u00fcgt", 0);
		Gui.click(Gui.find(dialog, AbstractButton.class, "OK"));
		// The dialog counts as closed once it is no longer showing.
		Gui.waitFor(() -> dialog.isShowing() ? null : true);
		Client c = m.getClient();
		assertEquals("Erika", c.getFirstName());
		assertEquals("02.03.1981", c.getBirthday());
		// The main window must show the new first name too.
		assertEquals("Erika", Gui.find(m, JTextComponent.class, "Erika").getText());
		assertEquals(1, c.getAttachmentCount());

		Gui.click(Gui.find(m, JMenuItem.class, "Klientendaten"));
		JDialog again = Gui.dialog("Klient Neu anlegen oder \u00e4ndern ");
		JTextComponent firstName = Gui.find(again, JTextComponent.class, "Erika");
		Gui.setText(firstName, "Anna");
		JList<?> documents = Gui.find(again, JList.class, "");
		Gui.onEdt(() -> documents.setSelectedIndex(0));
		Gui.click(Gui.find(again, AbstractButton.class, "entfernen"));
		Gui.answer("Wirklich Dokument", 0);
		Gui.waitFor(() -> documents.getModel().getSize() == 0 ? true : null);
		assertEquals("Anna", firstName.getText());
		// "Abbrechen" must discard both the renamed first name and the removed document: the
		// client keeps "Erika" and one attachment.
		Gui.click(Gui.find(again, AbstractButton.class, "Abbrechen"));
		Gui.waitFor(() -> again.isShowing() ? null : true);
		assertEquals("Erika", c.getFirstName());
		assertEquals(1, c.getAttachmentCount());
	}

	/** The client overview edits and deletes analyses and clients in the database. */
	@Test
	public void clientOverviewEditsAndDeletes() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		Gui.click(Gui.find(m, AbstractButton.class, "KlientenVerwaltung"));
		JDialog overview = Gui.dialog("Klienten\u00fcbersicht");
		List<JList> lists = new ArrayList<>();
		// Collects every list in tree order, as the combo-box search does: the clients come first,
		// then the analyses.
		Gui.onEdt(() -> Gui.first(overview, JList.class, l -> !lists.add(l)));
		JList<?> clients = lists.get(0), analyses = lists.get(1);
		assertEquals(1, clients.getModel().getSize());
		Gui.onEdt(() -> clients.setSelectedIndex(0));
		// Selecting the client fills the analysis list, so its first analysis can then be
		// selected.
		Gui.onEdt(() -> analyses.setSelectedIndex(0));

		Gui.click(Gui.find(overview, AbstractButton.class, "Sitzung bearbeiten"));
		// The analysis editor is the showing dialog with an empty title.
		JDialog edit = Gui.dialog("");
		Gui.setText(Gui.find(edit, JTextComponent.class, "Schlaf"), "Angst");
		Gui.click(Gui.find(edit, AbstractButton.class, "OK"));
		Gui.waitFor(() -> edit.isShowing() ? null : true);
		// The edited problem must be stored, not only changed in memory.
		assertEquals("Angst", Gui.reopen().getClientByName("Muster").iterator().next().currentAnalysis().getProblem());

		Gui.click(Gui.find(overview, AbstractButton.class, "Klient bearbeiten"));
		JDialog client = Gui.dialog("Klient Neu anlegen oder \u00e4ndern ");
		Gui.setText(Gui.find(client, JTextComponent.class, "Muster"), "Meier");
		Gui.click(Gui.find(client, AbstractButton.class, "OK"));
		Gui.waitFor(() -> client.isShowing() ? null : true);
		assertEquals(1, Gui.reopen().getClientByName("Meier").size());

		Gui.click(Gui.find(overview, AbstractButton.class, "Sitzung l\u00f6schen"));
		Gui.answer("Wirklich Sitzung", 0);
		// The analysis list must empty, and the stored client must keep no analysis.
		Gui.waitFor(() -> analyses.getModel().getSize() == 0 ? true : null);
		assertEquals(0, Gui.reopen().getClientByName("Meier").iterator().next().getAnalysisCount());

		Gui.click(Gui.find(overview, AbstractButton.class, "Klient l\u00f6schen"));
		Gui.answer("Wirklich Klient", 0);
		Gui.waitFor(() -> clients.getModel().getSize() == 0 ? true : null);
		// Deleting the last client leaves the overview and the database without clients.
		assertTrue(Gui.reopen().getClients().isEmpty());
	}
}
