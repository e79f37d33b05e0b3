package pnm.ui;

import javax.swing.JButton;

/**
 * Button of the user interface, for example the add row button of a dynamic table.
 */
public class UIButton extends JButton {
}
