/*
 * Checks the program's start and end through its real window: the first start with no settings,
 * the startup dialog's search and new-client buttons, storing on close, and the About box. Several
 * tests restart the program or reopen the database to check what was really written. All windows
 * are closed after each test.
 */
package glw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import glw.domain.Client;

import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import tools.Utilities;
import ui.GLWTree;
import org.junit.Test;

public class StartTest {

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	/** With nothing set, the settings dialog, then the window with four tabs and the startup dialog. */
	@Test
	public void firstStartShowsSettingsThenWindowAndStartupDialog() throws Exception {
		// The new home has no settings, so main first opens the settings dialog, and choosing the
		// sample as the hierarchy file lets the start go on.
		File home = Gui.newHome();
		MainWindow.main(new String[0]);
		JDialog settings = Gui.dialog("Programmeinstellungen");
		Gui.click(Gui.find(settings, AbstractButton.class, "Konfigurationsdatei suchen"));
		Gui.chooseFile(Gui.sample(home));
		// Waits until the chosen file has been taken as the hierarchy file before OK is pressed.
		Gui.waitFor(() -> Utilities.getHierarchyFile());
		Gui.click(Gui.find(settings, AbstractButton.class, "OK"));
		Gui.dialog("Klienten Finden oder neu Anlegen");
		MainWindow m = Gui.launchedWindow();
		assertEquals(4, Gui.find(m, JTabbedPane.class, "").getTabCount());
		GLWTree tree = Gui.find(m, GLWTree.class, "");
		// Two rows, matching the sample's two top-level entries; the row count is read on the EDT.
		assertEquals(2, (int) Gui.onEdt(() -> tree.getRowCount()));
		// The first start creates the database file in the home directory.
		assertTrue(new File(home, "glw.database.dat").exists());
	}

	/** A search that finds nothing empties the list; "Neu anlegen" makes a new client even when a search had selected another. */
	@Test
	public void newClientAfterSearchIsNotTheFoundOne() throws Exception {
		Gui.startWithNewClient("Muster", "Schlaf");
		JDialog startup = Gui.restart();
		JList<?> found = Gui.findClient(startup, "Muster");
		Gui.setText(Gui.find(startup, JTextComponent.class, "Muster"), "Neumann");
		Gui.click(Gui.find(startup, AbstractButton.class, "Finden"));
		// Neumann finds nothing, so the list must empty. The search for Muster that follows
		// selects that client again before Neu anlegen is pressed.
		Gui.waitFor(() -> found.getModel().getSize() == 0 ? true : null);
		Gui.findClient(startup, "Muster");
		Gui.setText(Gui.find(startup, JTextComponent.class, "Muster"), "Neumann");
		Gui.click(Gui.find(startup, AbstractButton.class, "Neu anlegen"));
		MainWindow m = Gui.launchedWindow();
		Gui.answerProblem(m, "Beruf");
		// Although Muster was selected, the new client must take the typed name.
		assertEquals("Neumann", m.getClient().getLastName());
	}

	/** A client made with "Neu anlegen" is found by "Finden" after a restart. */
	@Test
	public void newClientIsFoundAfterRestart() throws Exception {
		Gui.startWithNewClient("Muster", "Schlaf");
		JDialog startup = Gui.restart();
		// One hit shows that the client from the first start was stored.
		assertEquals(1, Gui.findClient(startup, "Muster").getModel().getSize());
		Gui.click(Gui.find(startup, AbstractButton.class, "OK"));
		MainWindow m = Gui.launchedWindow();
		Gui.answerProblem(m, "Beruf");
		Client c = m.getClient();
		assertEquals("Muster", c.getLastName());
		assertEquals("Schlaf", c.analyses().next().getProblem());
		// Two analyses: Schlaf from the first start and the one answered now. The first one
		// returned is Schlaf.
		assertEquals(2, c.getAnalysisCount());
		// Both starts together leave one stored client, not two.
		assertEquals(1, Gui.reopen().getClients().size());
	}

	/** Closing the window stores the client and closes the database before the program ends. */
	@Test
	public void closingWindowStoresClient() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		// Picking row 2 gives the current analysis a result, Vater, which is checked after the
		// close.
		Gui.pick(Gui.expandedTree(m), 2);
		// Closing the window calls System.exit. This security manager allows everything else but
		// turns the exit into an exception carrying its status, so the test keeps running.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The exception returns from the EDT wrapped in InvocationTargetException, and its
			// message must report status 0.
			Gui.onEdt(() -> m.dispatchEvent(new WindowEvent(m, WindowEvent.WINDOW_CLOSING)));
		} catch (InvocationTargetException ex) {
			assertEquals("exit 0", ex.getCause().getMessage());
		} finally {
			// Removed in finally so that later code is not blocked from exiting.
			System.setSecurityManager(null);
		}
		// Reading from a reopened database shows the client was written before the exit.
		Client stored = Gui.reopen().getClientByName("Muster").iterator().next();
		assertEquals("Vater", stored.currentAnalysis().getAnalysisResult(0).getItem());
	}

	/** Hilfe -> About. */
	@Test
	public void aboutShowsProgram() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		Gui.click(Gui.find(m, JMenuItem.class, "About"));
		// The check is that a message titled GLW-Application appears; option 0 dismisses it.
		Gui.answer("GLW-Application", 0);
	}
}
