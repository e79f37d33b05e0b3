package css.core.screens.tools;

import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Panel of the Set Security Services screen: enables or disables the TA,
 * the authentication and the remote password of the device and updates
 * passwords, over the serial port. SecurityServicesScreenMaker reaches its
 * public fields and methods through its rules tables.
 */
public class SecurityServicesPanel extends JPanel
{
	private static final String FILE = "SecurityServicesPanel";

	/**
	 * State the device reports for a service that is on; any other reply counts as off.
	 */
	private static final String ENABLED = "ENABLED";

	private static final String PROTOCOL_LABEL = "Protocol version: ";

	private JCheckBox m_chkTa = new JCheckBox("TA");

	private JCheckBox m_chkAuth = new JCheckBox("Authentication");

	private JCheckBox m_chkRpw = new JCheckBox("Remote Password");

	private JLabel m_lblProtocolSerial = new JLabel(PROTOCOL_LABEL);

	/**
	 * Account whose password m_butUpdatePassword updates.
	 */
	private JComboBox m_cmbAccount = new JComboBox(new String[] {"Service Account", "Elevated Privileges"});

	private JDialog m_dialog;

	private ErrorPopup m_errorPopup = new ErrorPopup();

	/**
	 * Set when a command of the current read or write failed; the next steps are then skipped.
	 */
	private boolean m_bCommunicationError = false;

	/**
	 * True when the write was started by OK, which closes the screen once it is done.
	 */
	private boolean m_bCloseAfterWrite = false;

	/**
	 * The OK button.
	 */
	public JButton m_butOk;

	/**
	 * The Apply button.
	 */
	public JButton m_butApply;

	/**
	 * Button that writes the settings to the device.
	 */
	public JButton m_butWrite;

	/**
	 * The Cancel button.
	 */
	public JButton m_butCancel;

	/**
	 * Button that starts a password update.
	 */
	public JButton m_butUpdatePassword;

	/**
	 * Button that updates the password of the BTS service account.
	 */
	public JButton m_butUpdatePasswordBtsService;

	/**
	 * Button that updates the password of the elevated privileges account.
	 */
	public JButton m_butUpdatePasswordElevatedPriv;

	/**
	 * Creates the panel.
	 */
	public SecurityServicesPanel()
	{
		Audit.audit(1011, FILE, "Enter SecurityServicesPanel()");
		Audit.audit(1012, FILE, "Exit SecurityServicesPanel()");
	}

	/**
	 * Builds the components of the panel.
	 *
	 * @param dialog the dialog showing the panel
	 * @param statusBar status bar of the dialog
	 */
	public void buildScreen(JDialog dialog, UIStatusBar statusBar)
	{
		Audit.audit(1011, FILE, "Enter buildScreen()");

		m_dialog = dialog;
		StatusBarListener statusBarListener = new StatusBarListener(statusBar);
		setLayout(new BorderLayout());

		JPanel servicesPanel = new JPanel(new GridLayout(4, 1));
		servicesPanel.setBorder(new TitledBorder(new EtchedBorder(), "Security Services"));
		servicesPanel.add(m_chkTa);
		servicesPanel.add(m_chkAuth);
		servicesPanel.add(m_chkRpw);
		servicesPanel.add(m_lblProtocolSerial);
		add(servicesPanel, BorderLayout.NORTH);

		// The update button picks the hidden button of the chosen account, whose rule sends the
		// password update; the device then asks for the old and new passwords.
		m_butUpdatePassword = new JButton("Update Password");
		m_butUpdatePasswordBtsService = new JButton();
		m_butUpdatePasswordElevatedPriv = new JButton();
		JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		passwordPanel.setBorder(new TitledBorder(new EtchedBorder(), "Passwords"));
		passwordPanel.add(m_cmbAccount);
		passwordPanel.add(m_butUpdatePassword);
		add(passwordPanel, BorderLayout.CENTER);

		// OK and Apply both write through the hidden m_butWrite.
		m_butOk = new JButton("OK");
		m_butApply = new JButton("Apply");
		m_butWrite = new JButton();
		m_butCancel = new JButton("Cancel");
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(m_butOk);
		buttonPanel.add(m_butApply);
		buttonPanel.add(m_butCancel);
		add(buttonPanel, BorderLayout.SOUTH);

		statusBarListener.registerComponent(m_chkTa, "Check to enable the TA of the device.");
		statusBarListener.registerComponent(m_chkAuth, "Check to enable the authentication of the device.");
		statusBarListener.registerComponent(m_chkRpw, "Check to enable the remote password of the device.");
		statusBarListener.registerComponent(m_butUpdatePassword, "Click this button to update the password of the chosen account.");
		statusBarListener.registerComponent(m_butOk, "Click this button to write the settings and close the screen.");
		statusBarListener.registerComponent(m_butApply, "Click this button to write the settings.");
		statusBarListener.registerComponent(m_butCancel, "Click this button to close the screen.");

		initialize();

		Audit.audit(1012, FILE, "Exit buildScreen()");
	}

	/**
	 * Initializes the components for showing the screen again.
	 */
	public void initialize()
	{
		Audit.audit(1011, FILE, "Enter initialize()");

		m_chkTa.setSelected(false);
		m_chkAuth.setSelected(false);
		m_chkRpw.setSelected(false);
		m_lblProtocolSerial.setText(PROTOCOL_LABEL);
		m_bCommunicationError = false;

		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * Prepares the read of the settings when the screen opens.
	 *
	 * @return TRUE to read the settings
	 */
	public Boolean initRead()
	{
		Audit.audit(1011, FILE, "Enter initRead()");
		m_bCommunicationError = false;
		lockScreen(true);
		Audit.audit(1012, FILE, "Exit initRead()");
		return Boolean.TRUE;
	}

	/**
	 * Tells whether a command to the device failed.
	 *
	 * @return TRUE if a command failed
	 */
	public Boolean isCommunicationError()
	{
		return Boolean.valueOf(m_bCommunicationError);
	}

	/**
	 * Prepares the write of the settings.
	 *
	 * @return TRUE to write the settings
	 */
	public Boolean initWrite()
	{
		Audit.audit(1011, FILE, "Enter initWrite()");
		m_bCommunicationError = false;
		lockScreen(true);
		Audit.audit(1012, FILE, "Exit initWrite()");
		return Boolean.TRUE;
	}

	/**
	 * Shows the settings read from the device.
	 */
	public void handleRead()
	{
		Audit.audit(1011, FILE, "Enter handleRead()");
		lockScreen(false);
		Audit.audit(1012, FILE, "Exit handleRead()");
	}

	/**
	 * Handles the OK button.
	 */
	public void initOkOperation()
	{
		Audit.audit(1011, FILE, "Enter initOkOperation()");
		m_bCloseAfterWrite = true;
		m_butWrite.doClick();
		Audit.audit(1012, FILE, "Exit initOkOperation()");
	}

	/**
	 * Handles the Apply button.
	 */
	public void initApplyOperation()
	{
		Audit.audit(1011, FILE, "Enter initApplyOperation()");
		m_bCloseAfterWrite = false;
		m_butWrite.doClick();
		Audit.audit(1012, FILE, "Exit initApplyOperation()");
	}

	/**
	 * Ends the write of the settings.
	 */
	public void handleWrite()
	{
		Audit.audit(1011, FILE, "Enter handleWrite()");
		lockScreen(false);
		if (m_bCloseAfterWrite)
		{
			closeScreen();
		}
		Audit.audit(1012, FILE, "Exit handleWrite()");
	}

	/**
	 * Closes the screen.
	 */
	public void closeScreen()
	{
		Audit.audit(1011, FILE, "Enter closeScreen()");
		m_dialog.setCursor(Cursor.getDefaultCursor());
		m_dialog.setVisible(false);
		Audit.audit(1012, FILE, "Exit closeScreen()");
	}

	/**
	 * Starts a password update.
	 */
	public void initUpdatePassword()
	{
		Audit.audit(1011, FILE, "Enter initUpdatePassword()");
		m_bCommunicationError = false;
		if (m_cmbAccount.getSelectedIndex() == 0)
		{
			m_butUpdatePasswordBtsService.doClick();
		}
		else
		{
			m_butUpdatePasswordElevatedPriv.doClick();
		}
		Audit.audit(1012, FILE, "Exit initUpdatePassword()");
	}

	/**
	 * Returns the requested state of the TA.
	 *
	 * @return {String state}
	 */
	public Object[] getEnableTaState()
	{
		return getState(m_chkTa);
	}

	/**
	 * Returns the requested state of the authentication.
	 *
	 * @return {String state}
	 */
	public Object[] getEnableAuthState()
	{
		return getState(m_chkAuth);
	}

	/**
	 * Returns the requested state of the remote password.
	 *
	 * @return {String state}
	 */
	public Object[] getEnableRpwState()
	{
		return getState(m_chkRpw);
	}

	/**
	 * Handles the reply of opening the port or reading the prompt.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleGeneral(int error)
	{
		Audit.audit(1011, FILE, "Enter handleGeneral() error = " + error);
		if (error != 0)
		{
			m_bCommunicationError = true;
			m_errorPopup.display(-70);
			closeScreen();
		}
		Audit.audit(1012, FILE, "Exit handleGeneral()");
	}

	/**
	 * Handles the reply of reading the protocol serial number.
	 *
	 * @param error error code of the reply, 0 on success
	 * @param protocolSerial the value read
	 */
	public void handleProtocolSerial(int error, String protocolSerial)
	{
		Audit.audit(1011, FILE, "Enter handleProtocolSerial() error = " + error);
		if (checkError(error))
		{
			m_lblProtocolSerial.setText(PROTOCOL_LABEL + protocolSerial);
		}
		Audit.audit(1012, FILE, "Exit handleProtocolSerial()");
	}

	/**
	 * Handles the reply of reading the TA state.
	 *
	 * @param error error code of the reply, 0 on success
	 * @param enableTa the state read
	 */
	public void handleEnableTa(int error, String enableTa)
	{
		handleState(m_chkTa, error, enableTa);
	}

	/**
	 * Handles the reply of writing the TA state.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleEnableTa(int error)
	{
		checkError(error);
	}

	/**
	 * Handles the reply of reading the authentication state.
	 *
	 * @param error error code of the reply, 0 on success
	 * @param enableAuth the state read
	 */
	public void handleEnableAuth(int error, String enableAuth)
	{
		handleState(m_chkAuth, error, enableAuth);
	}

	/**
	 * Handles the reply of writing the authentication state.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleEnableAuth(int error)
	{
		checkError(error);
	}

	/**
	 * Handles the reply of reading the remote password state.
	 *
	 * @param error error code of the reply, 0 on success
	 * @param enableRpw the state read
	 */
	public void handleEnableRpw(int error, String enableRpw)
	{
		handleState(m_chkRpw, error, enableRpw);
	}

	/**
	 * Handles the reply of writing the remote password state.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleEnableRpw(int error)
	{
		checkError(error);
	}

	/**
	 * Handles the reply of a password update.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleUpdatePassword(int error)
	{
		Audit.audit(1011, FILE, "Enter handleUpdatePassword() error = " + error);
		// A refused change was already shown while the device asked for the passwords.
		if (error == 0)
		{
			PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "password_update_successful");
		}
		Audit.audit(1012, FILE, "Exit handleUpdatePassword()");
	}

	/**
	 * Disables the controls and shows the wait cursor while commands run, or undoes it.
	 *
	 * @param lock true to lock
	 */
	private void lockScreen(boolean lock)
	{
		m_chkTa.setEnabled(!lock);
		m_chkAuth.setEnabled(!lock);
		m_chkRpw.setEnabled(!lock);
		m_butOk.setEnabled(!lock);
		m_butApply.setEnabled(!lock);
		m_butUpdatePassword.setEnabled(!lock);
		m_dialog.setCursor(lock ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
	}

	/**
	 * Shows a failed command and unlocks the screen.
	 *
	 * @param error error code of the reply, 0 on success
	 * @return true if the reply had no error
	 */
	private boolean checkError(int error)
	{
		if (error != 0)
		{
			m_bCommunicationError = true;
			lockScreen(false);
			m_errorPopup.display(error);
		}
		return error == 0;
	}

	/**
	 * Shows a service state read from the device.
	 *
	 * @param checkBox the check box of the service
	 * @param error error code of the reply, 0 on success
	 * @param state the state read
	 */
	private void handleState(JCheckBox checkBox, int error, String state)
	{
		Audit.audit(1011, FILE, "Enter handleState() error = " + error + " state = " + state);
		if (checkError(error))
		{
			checkBox.setSelected(ENABLED.equalsIgnoreCase(state));
		}
		Audit.audit(1012, FILE, "Exit handleState()");
	}

	/**
	 * Returns the state to write for a service.
	 *
	 * @param checkBox the check box of the service
	 * @return {"enable"} or {"disable"}
	 */
	private Object[] getState(JCheckBox checkBox)
	{
		return new Object[] {checkBox.isSelected() ? "enable" : "disable"};
	}
}
