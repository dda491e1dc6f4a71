package glw;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

import tools.Utilities;
import ui.GLWTree;

public class AnalysisTest {

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	/** Job 8: a hierarchy file from another folder is loaded, opened out, and its hints coloured. */
	@Test
	public void hierarchyFileIsOpenedExpandedAndHinted() throws Exception {
		MainWindow m = Gui.startWithNewClient("Muster", "Schlaf");
		File other = Gui.sample(Files.createTempDirectory("hierarchie").toFile());
		Gui.click(Gui.find(m, JMenuItem.class, "Hierarchiedatei"));
		Gui.chooseFile(other);
		assertEquals(other.getPath(), Gui.waitFor(() -> other.getPath().equals(Utilities.getHierarchyFile()) ? other.getPath() : null));
		Gui.click(Gui.find(m, JMenuItem.class, "Analyse aufklappen"));
		GLWTree tree = Gui.find(m, GLWTree.class, "");
		assertEquals(8, (int) Gui.waitFor(() -> tree.getRowCount() == 8 ? 8 : null));
		JEditorPane hint = Gui.find(m, JEditorPane.class, "");
		Gui.onEdt(() -> tree.setSelectionRow(2));
		assertEquals(Color.RED, Gui.onEdt(() -> hint.getBackground()));
		Gui.onEdt(() -> tree.setSelectionRow(4));
		assertEquals(Color.YELLOW, Gui.onEdt(() -> hint.getBackground()));
	}
}
