package css.core.util.component;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

import pnm.util.Audit;

/**
 * Panel with the Connect and Cancel buttons of the connection screen. The screen sets the panel's
 * layout, size and name, and listens to the buttons itself.
 */
public class ConnectionBtnPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final String FILE = "ConnectionBtnPanel";

	/** Text of the Connect button. */
	private static final String CONNECT_STRING = "Connect";

	/** Text of the Cancel button. */
	private static final String CANCEL_STRING = "Cancel";

	/**
	 * The Connect button.
	 */
	public JButton m_connectBtn;

	/**
	 * The Cancel button.
	 */
	public JButton m_cancelBtn;

	/**
	 * Creates the panel with its buttons, Connect first.
	 */
	public ConnectionBtnPanel()
	{
		Audit.audit(1009, FILE, "Enter ConnectionBtnPanel");
		m_connectBtn = new JButton(CONNECT_STRING);
		m_cancelBtn = new JButton(CANCEL_STRING);
		m_connectBtn.setPreferredSize(new Dimension(100, 27));
		m_cancelBtn.setPreferredSize(new Dimension(100, 27));
		add(m_connectBtn);
		add(m_cancelBtn);
		Audit.audit(1010, FILE, "Exit ConnectionBtnPanel");
	}
}
