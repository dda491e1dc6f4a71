package ui;

import javax.swing.JTable;

/**
 * The table of the main window and the configuration editor.
 */
public class GLWTable extends JTable {
}
