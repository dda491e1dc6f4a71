package ui;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pagelayout.CellGrid;

/**
 * Base of the program's dialogs, shown modal over their parent.
 */
public class ModalDialog extends JDialog {

	public ModalDialog(Frame parent) {
		super(parent);
	}

	/** Shows the dialog and returns when it is closed. */
	public void showModal() {
		setModal(true);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	public void setDefaultButton(JButton button) {
		getRootPane().setDefaultButton(button);
	}

	/** A load dialog for names ending in the suffix: directory plus file name, null when cancelled. */
	public String getFilename(String suffix) {
		return getFilename(new FileDialog(this, "Datei \u00f6ffnen", FileDialog.LOAD), suffix);
	}

	public static String getFilename(FileDialog fd, final String suffix) {
		fd.setFilenameFilter(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(suffix);
			}
		});
		fd.setVisible(true);
		// dialog cancelled
		if (fd.getFile() == null)
			return null;
		return fd.getDirectory() + fd.getFile();
	}

	public static void alignGridIntoPanel(CellGrid grid, JPanel panel) {
		grid.createLayout(panel);
	}

	/** A separator line labelled with the name, for one row of a grid. */
	public static JComponent createNamedSeparator(String name) {
		JPanel separator = new JPanel();
		separator.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY), name));
		return separator;
	}
}
