/*
 * Checks two rules without opening the window: clients stored in the database are found again by
 * last name after it is closed and reopened, and TreeManager turns the sample hierarchy file into
 * a tree of RV entries. Each test writes its own files, one under Gui.newHome and one in a new
 * temporary directory.
 */
package glw;

import static org.junit.Assert.assertEquals;

import glw.dialogs.models.RV;
import glw.dialogs.models.TreeManager;
import glw.domain.Client;
import glw.domain.Domain;

import java.io.File;
import java.nio.file.Files;
import java.util.Collection;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.Test;

public class RulesTest {

	/** Query by example finds the clients with that last name only, whatever else is set. */
	@Test
	public void clientsAreFoundByLastNameOnly() throws Exception {
		String file = new File(Gui.newHome(), "db.dat").getPath();
		Domain d = new Domain();
		d.openDatabase(file);
		// Anna gets a first name and birthday so the lookup is shown not to require those fields
		// as well.
		Client anna = new Client("Muster");
		anna.setFirstName("Anna");
		anna.setBirthday("02.03.1981");
		d.storeClient(anna);
		d.storeClient(new Client("Meier"));
		d.storeClient(new Client("Muster"));
		d.closeDatabase();
		// Closing and reopening makes the counts below come from what was written to the file.
		d.openDatabase(file);
		Collection<Client> found = d.getClientByName("Muster");
		assertEquals(2, found.size());
		for (Client c : found)
			assertEquals("Muster", c.getLastName());
		assertEquals(3, d.getClients().size());
	}

	/** The length of a line's punctuation run gives its level in the tree, and [ ] its hint. */
	@Test
	public void hierarchyLevelsBuildTheTree() throws Exception {
		TreeManager tm = new TreeManager();
		tm.load(Gui.sample(Files.createTempDirectory("hierarchie").toFile()).getPath());
		TreeNode root = tm.getRootNode();
		// Expected shape: two top-level nodes. The first has two children, and its first child has
		// two of its own. The second top-level node reads Beruf.
		assertEquals(2, root.getChildCount());
		TreeNode familie = root.getChildAt(0);
		assertEquals(2, familie.getChildCount());
		assertEquals(2, familie.getChildAt(0).getChildCount());
		assertEquals("Beruf", root.getChildAt(1).toString());
		// The node's user object is the RV read from that line, and its description keeps the
		// leading asterisk of the hint.
		RV vater = (RV) ((DefaultMutableTreeNode) familie.getChildAt(0).getChildAt(0)).getUserObject();
		assertEquals("Vater", vater.getName());
		assertEquals("*Konflikte behutsam ansprechen", vater.getDescription());
	}
}
