package css.core.util.component;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel with the Connect and Cancel buttons of the connection screen.
 */
public class ConnectionBtnPanel extends JPanel
{
	/**
	 * The Connect button.
	 */
	public JButton m_connectBtn;

	/**
	 * The Cancel button.
	 */
	public JButton m_cancelBtn;

	/**
	 * Creates the panel with its buttons.
	 */
	public ConnectionBtnPanel()
	{
		throw new UnsupportedOperationException();
	}
}
