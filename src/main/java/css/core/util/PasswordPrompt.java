package css.core.util;

import css.core.screens.tools.StatusBarListener;
import css.core.util.popup.ErrorPopup;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import pnm.config.misc.Constants;
import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 * class PasswordPrompt This Class provides a pop up screen for the user to
 * enter a password to acess the device.
 */
public class PasswordPrompt extends JPanel implements CssConstants,
		ActionListener, CssErrorCodes, Constants
{

	/**
	 * Tag passed to Audit with every trace line from this class.
	 */
	public static final String FILE = "PasswordPrompt.java";

	/** labels */
	private JLabel m_passwordLbl;

	private JLabel m_stationPasswordLbl;

	/** input fields */
	public JPasswordField m_passwordFld;

	/** buttons */
	private JButton m_okBtn;

	private JButton m_cancelBtn;

	/** popup used to report errors */
	private ErrorPopup m_errorPopup = new ErrorPopup();

	/** dialog holding the screen */
	private JDialog m_window;

	/** Flag to indicate if cancel was pressed */
	public boolean m_CancelPressed = false;

	/**
	 * Constructor method
	 */
	public PasswordPrompt()
	{
		// Builds no components. buildScreen must run before the panel is shown or a button fires,
		// since actionPerformed uses m_window.
		Audit.audit(1009, FILE, "Enter constructor method");
		Audit.audit(1010, FILE, "Exit constructor method");
	}

	/**
	 * This method builds the screen and is used to initialize the components
	 * 
	 * @param statusBar
	 *            - Which status bar to use
	 * @param window
	 *            - Dialog to hold the screen
	 */
	public void buildScreen(UIStatusBar statusBar, Object window)
	{
		Audit.audit(1009, FILE,
				"Enter PasswordPrompt:buildScreen g_window " + window
						+ "g_statusBar " + statusBar);
		// The window must be a JDialog or this cast throws ClassCastException. It is hidden, not
		// disposed, when the prompt finishes.
		m_window = (JDialog) window;

		// Set the layout for the Prompt
		setLayout(new GridLayout(3, 1, 5, 5));

		// Set up the first line, with the small message to the user.
		JPanel line1 = new JPanel();
		// The three panels fill the 3-by-1 grid in the order they are added below.
		line1.setLayout(new FlowLayout(FlowLayout.CENTER));
		m_passwordLbl = new JLabel("Device Is Password Protected");
		line1.add(m_passwordLbl);

		// Set up the second line, with the user input
		JPanel line2 = new JPanel();
		line2.setLayout(new FlowLayout(FlowLayout.LEFT));
		m_stationPasswordLbl = new JLabel("Enter Station Password");
		line2.add(m_stationPasswordLbl);
		m_passwordFld = new JPasswordField();
		m_passwordFld.setToolTipText("Enter The Station Password");
		m_passwordFld.setPreferredSize(new Dimension(100, 25));
		line2.add(m_passwordFld);

		// Set up the third line, with the entry buttons for the user
		JPanel line3 = new JPanel();
		line3.setLayout(new FlowLayout(FlowLayout.CENTER));
		m_okBtn = new JButton("OK");
		m_okBtn.addActionListener(this);
		m_okBtn.setPreferredSize(new Dimension(75, 30));
		m_okBtn.setMinimumSize(new Dimension(75, 30));
		m_okBtn.setToolTipText("Sends The Password To The Device");
		line3.add(m_okBtn);
		// Blank spacer keeping 30 pixels between OK and Cancel.
		JLabel l = new JLabel("    ");
		l.setPreferredSize(new Dimension(30, 30));
		line3.add(l);

		m_cancelBtn = new JButton("Cancel");
		m_cancelBtn.addActionListener(this);
		m_cancelBtn.setToolTipText("Close The Screen");
		m_cancelBtn.setPreferredSize(new Dimension(75, 30));
		m_cancelBtn.setMinimumSize(new Dimension(75, 30));
		line3.add(m_cancelBtn);

		// Add lines to the screen itself
		add(line1);
		add(line2);
		add(line3);

		// Setup the status bar system
		StatusBarListener sbListener = new StatusBarListener(statusBar);

		// Each component gets its own hint text through the status bar listener.
		sbListener.registerComponent(m_passwordFld,
				new String("Enter the Station Password"));
		sbListener.registerComponent(m_okBtn, new String(
				"Click to send the Device Password"));
		sbListener.registerComponent(m_cancelBtn, new String(
				"Click to exit the Password Prompt"));
		Audit.audit(1010, FILE, "Exit PasswordPrompt:buildScreen ");
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		Audit.audit(1009, FILE, "Enter actionPerformed " + "Command:"
				+ e.getActionCommand() + " Param:" + e.paramString());
		// Both buttons share this listener, so the event source is compared by identity.
		if (e.getSource() == m_cancelBtn)
		{
			m_CancelPressed = true;
			// Hidden rather than disposed, so the caller can still read the flag and the password
			// field after the modal dialog returns.
			m_window.setVisible(false);
		}
		else if (e.getSource() == m_okBtn)
		{

			/*
			 * Check if m_passwordFld is empty or not. If empty, show an error
			 * popup saying that the Password is empty. If not empty, hide the
			 * prompt.
			 */

			if (isPasswordEmpty())
			{
				// The prompt stays open so the user can enter a password and press OK again.
				m_errorPopup.display(-170);
			}
			else
			{
				m_CancelPressed = true;
				m_window.setVisible(false);
			}

		}

		// reset the mouse cursor
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit PasswordPrompt:actionPerformed ");
		return;
	}

	/**
	 * This method checks is password field is empty
	 */
	public boolean isPasswordEmpty()
	{
		Audit.audit(1011, FILE, "Enter isPasswordEmpty");
		boolean isEmpty = false;
		String buf = "";
		// Only a zero-length entry counts as empty, so a password made of spaces passes.
		if (new String(m_passwordFld.getPassword()).equals(""))
			{
			isEmpty = true;
			}

		Audit.audit(1011, FILE, "Exit isPasswordEmpty " + isEmpty);
		return isEmpty;
	}

}// end class PasswordPrompt
