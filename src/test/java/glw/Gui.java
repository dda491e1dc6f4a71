package glw;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import glw.domain.Domain;
import tools.Utilities;

/**
 * Drives the program's windows as a user does, from the test thread: finds components by type
 * and text, presses buttons, answers modal dialogs.
 */
public class Gui {

	/** A new empty home folder for settings and database. */
	static File newHome() throws Exception {
		File home = Files.createTempDirectory("glw-home").toFile();
		System.setProperty("user.home", home.getPath());
		return home;
	}

	/** A copy of the sample hierarchy file in the folder. */
	static File sample(File folder) throws Exception {
		File copy = new File(folder, "beispiel.dat");
		Files.copy(new File(System.getProperty("basedir", ".."), "beispiel.dat").toPath(), copy.toPath());
		return copy;
	}

	/** A new home whose settings name the sample hierarchy and a PDF viewer, then the program started. */
	static MainWindow start() throws Exception {
		File home = newHome();
		Utilities.putDatabaseFile(new File(home, "glw.database.dat").getPath());
		Utilities.putHierarchyFile(sample(home).getPath());
		Utilities.putPDFViewer("/bin/echo");
		MainWindow.main(new String[0]);
		return launchedWindow();
	}

	static MainWindow launchedWindow() throws Exception {
		return (MainWindow) waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof MainWindow && f.isShowing())
					return f;
			return null;
		});
	}

	/** Starts the program and answers the startup dialog with a new client of that name. */
	static MainWindow startWithNewClient(String name, String problem) throws Exception {
		MainWindow m = start();
		setText(find(dialog("Klienten Finden oder neu Anlegen"), JTextComponent.class, ""), name);
		click(find(dialog("Klienten Finden oder neu Anlegen"), AbstractButton.class, "Neu anlegen"));
		answerProblem(m, problem);
		return m;
	}

	/** Starts the program again, with the same home, up to the startup dialog. */
	static JDialog restart() throws Exception {
		closeAll();
		MainWindow.main(new String[0]);
		return dialog("Klienten Finden oder neu Anlegen");
	}

	/** Types the name into the startup dialog, presses "Finden" and waits for the client found. */
	static JList<?> findClient(JDialog startup, String name) throws Exception {
		setText(find(startup, JTextComponent.class, ""), name);
		click(find(startup, AbstractButton.class, "Finden"));
		JList<?> found = find(startup, JList.class, "");
		waitFor(() -> found.getSelectedValue());
		return found;
	}

	/** Answers the prompt for the new analysis' problem and waits until the window shows that analysis. */
	static void answerProblem(MainWindow m, String problem) throws Exception {
		answer("Problem", problem);
		waitFor(() -> m.getClient().getAnalysisCount() > 0 && problem.equals(m.getClient().currentAnalysis().getProblem()) ? true : null);
	}

	/** The database file as the next start opens it. */
	static Domain reopen() {
		Domain d = new Domain();
		d.openDatabase(Utilities.getDatabaseFile());
		return d;
	}

	static <T> T waitFor(Callable<T> probe) throws Exception {
		for (int i = 0; i < 100; i++) {
			T t = onEdt(probe);
			if (t != null)
				return t;
			Thread.sleep(100);
		}
		throw new AssertionError("not shown in time");
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<T>(c);
		EventQueue.invokeAndWait(task);
		return task.get();
	}

	static void onEdt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	/** The showing dialog with that title. */
	static JDialog dialog(String title) throws Exception {
		return (JDialog) waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().equals(title))
					return w;
			return null;
		});
	}

	/** The showing option pane whose message contains the text. */
	static JOptionPane pane(String message) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing()) {
					JOptionPane p = first(w, JOptionPane.class, c -> String.valueOf(c.getMessage()).contains(message));
					if (p != null)
						return p;
				}
			return null;
		});
	}

	/** Answers an option pane: the input, or the option's index for a confirmation or message. */
	static void answer(String message, Object value) throws Exception {
		JOptionPane p = pane(message);
		onEdt(() -> {
			if (p.getWantsInput())
				p.setInputValue(value);
			p.setValue(value instanceof Integer ? value : JOptionPane.OK_OPTION);
		});
	}

	/** Picks the file in the showing file dialog, as its OK button does. */
	static void chooseFile(File file) throws Exception {
		FileDialog fd = (FileDialog) waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isShowing())
					return w;
			return null;
		});
		Runnable pick = () -> {
			fd.setDirectory(file.getParent() + File.separator);
			fd.setFile(file.getName());
		};
		// set again once hidden: the AWT file dialog (no GTK) sets its own folder on hiding
		onEdt(() -> {
			pick.run();
			fd.setVisible(false);
			pick.run();
		});
	}

	static <T extends Component> T find(Container root, Class<T> type, String text) throws Exception {
		return waitFor(() -> first(root, type, c -> text(c).contains(text)));
	}

	static String text(Component c) {
		if (c instanceof AbstractButton)
			return ((AbstractButton) c).getText();
		if (c instanceof JLabel)
			return ((JLabel) c).getText();
		if (c instanceof JTextComponent)
			return ((JTextComponent) c).getText();
		return "";
	}

	static <T extends Component> T first(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : ((Container) c).getComponents()) {
				T t = first(child, type, test);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Presses the button without waiting, since it may open a modal dialog. */
	static void click(AbstractButton b) {
		EventQueue.invokeLater(b::doClick);
	}

	/** A mouse click with that count and button, without waiting. */
	static void mouse(Component c, int count, int button) {
		EventQueue.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5,
				count, button == MouseEvent.BUTTON3, button)));
	}

	/** Picks the tree's row as a click does. */
	static void pick(JTree tree, int row) throws Exception {
		onEdt(() -> tree.setSelectionRow(row));
		mouse(tree, 1, MouseEvent.BUTTON1);
	}

	/** Opens every row of the main window's tree. */
	static JTree expandedTree(MainWindow m) throws Exception {
		JTabbedPane tabs = find(m, JTabbedPane.class, "");
		onEdt(() -> tabs.setSelectedIndex(2));
		click(find(m, JMenuItem.class, "Analyse aufklappen"));
		JTree tree = find(m, JTree.class, "");
		waitFor(() -> tree.getRowCount() == 8 ? true : null);
		return tree;
	}

	static void setText(JTextComponent t, String text) throws Exception {
		onEdt(() -> t.setText(text));
	}

	/** Closes every window, again while a flow that a closed dialog ended opens another. */
	static void closeAll() throws Exception {
		for (int quiet = 0; quiet < 3; Thread.sleep(100))
			quiet = onEdt(() -> {
				boolean any = false;
				for (Window w : Window.getWindows()) {
					any |= w.isShowing();
					w.dispose();
				}
				return any;
			}) ? 0 : quiet + 1;
	}
}
