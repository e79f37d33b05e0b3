package css.core.screens.tools;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.ui.UIStatusBar;

/**
 * Panel of the Set Security Services screen: enables or disables the TA,
 * the authentication and the remote password of the device and updates
 * passwords, over the serial port. SecurityServicesScreenMaker reaches its
 * public fields and methods through its rules tables.
 */
public class SecurityServicesPanel extends JPanel
{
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
		throw new UnsupportedOperationException();
	}

	/**
	 * Builds the components of the panel.
	 *
	 * @param dialog the dialog showing the panel
	 * @param statusBar status bar of the dialog
	 */
	public void buildScreen(JDialog dialog, UIStatusBar statusBar)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Initializes the components for showing the screen again.
	 */
	public void initialize()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Prepares the read of the settings when the screen opens.
	 *
	 * @return TRUE to read the settings
	 */
	public Boolean initRead()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Tells whether a command to the device failed.
	 *
	 * @return TRUE if a command failed
	 */
	public Boolean isCommunicationError()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Prepares the write of the settings.
	 *
	 * @return TRUE to write the settings
	 */
	public Boolean initWrite()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows the settings read from the device.
	 */
	public void handleRead()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the OK button.
	 */
	public void initOkOperation()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the Apply button.
	 */
	public void initApplyOperation()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Ends the write of the settings.
	 */
	public void handleWrite()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Closes the screen.
	 */
	public void closeScreen()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Starts a password update.
	 */
	public void initUpdatePassword()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the requested state of the TA.
	 *
	 * @return {String state}
	 */
	public Object[] getEnableTaState()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the requested state of the authentication.
	 *
	 * @return {String state}
	 */
	public Object[] getEnableAuthState()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the requested state of the remote password.
	 *
	 * @return {String state}
	 */
	public Object[] getEnableRpwState()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the reply of opening the port or reading the prompt.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleGeneral(int error)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the reply of reading the protocol serial number.
	 *
	 * @param error error code of the reply, 0 on success
	 * @param protocolSerial the value read
	 */
	public void handleProtocolSerial(int error, String protocolSerial)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the reply of reading the TA state.
	 *
	 * @param error error code of the reply, 0 on success
	 * @param enableTa the state read
	 */
	public void handleEnableTa(int error, String enableTa)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the reply of writing the TA state.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleEnableTa(int error)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the reply of reading the authentication state.
	 *
	 * @param error error code of the reply, 0 on success
	 * @param enableAuth the state read
	 */
	public void handleEnableAuth(int error, String enableAuth)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the reply of writing the authentication state.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleEnableAuth(int error)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the reply of reading the remote password state.
	 *
	 * @param error error code of the reply, 0 on success
	 * @param enableRpw the state read
	 */
	public void handleEnableRpw(int error, String enableRpw)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the reply of writing the remote password state.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleEnableRpw(int error)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Handles the reply of a password update.
	 *
	 * @param error error code of the reply, 0 on success
	 */
	public void handleUpdatePassword(int error)
	{
		throw new UnsupportedOperationException();
	}
}
