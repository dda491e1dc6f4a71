package ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A tab's panel; its parts are added with BorderLayout constraints.
 */
public class LazyPanel extends JPanel {

	public LazyPanel() {
		super(new BorderLayout());
	}
}
