package ui;

import javax.swing.JButton;

/**
 * The push button of the dialogs.
 */
public class GLWPushButton extends JButton {
}
