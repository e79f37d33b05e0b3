package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * Service port panel. Buttons stay disabled until the checks pass in order: handleStartSession,
 * then updateProtocolVersion (version 5 or more clicks m_getDeviceType), then updateBoxHw
 * (SUMMITSC only), then initializeMirrorBtn. m_mirrorOnBtn, m_mirrorOffBtn and m_getDeviceType are
 * never placed on the panel; doClick only fires whatever listeners they carry.
 */
public class UnlockServicePortScreen extends JPanel implements
    CssConstants,
    CssErrorCodes,
    Constants {
	private static final long serialVersionUID = 1L;
	// ***************************************************************************
	// Properties Section:
	// ***************************************************************************
	private static final String FILE = "UnlockServicePortScreen";

	// Unlock Servis Port Button String Constants

	private static final String UNLOCK_BTN = "Unlock Service Port";
	private static final String UNLOCK_TOOLTIP = "Unlocks the Service Port on the device.";
	private static final String UNLOCK_STATUS = "Click this button to Unlock Service Port.";

	// Mirroring Button String Constants

	private static final String MIRRORING_BTN = " Service Port Mirroring";
	/**
	 * The leading "s" lets the capital verbs be prefixed, e.g. "Enable" + this gives "Enables
	 * Service Port Mirroring."
	 */
	private static final String MIRRORING_TOOLTIP = "s Service Port Mirroring.";
	private static final String MIRRORING_STATUS_1 = "Click this button to ";
	private static final String MIRRORING_STATUS_2 = " service port mirroring.";
	private static final String ENABLE_MIRRORING_CAPITAL = "Enable";
	private static final String DISABLE_MIRRORING_CAPITAL = "Disable";
	private static final String ENABLE_MIRRORING = "enable";
	private static final String DISABLE_MIRRORING = "disable";
	private static final String MIRRORING_NOT_SUPPORTED = "Connected device does not support Service Port Mirroring.";
	/**
	 * Matched as substrings of the reported state. ON is tested first, so a state containing both
	 * strings reads as ON.
	 */
	private static final String MIRRORING_ON = "ON";
	private static final String MIRRORING_OFF = "OFF";

	// Exit Button String Constants

	private static final String EXIT_BTN = "Exit";
	private static final String EXIT_TOOLTIP = "Closes Service Port Configuration Screen.";
	private static final String EXIT_STATUS = "Closes Service Port Configuration Screen.";

	// Other String Constants

	private static final String SLASH = "/";
	/**
	 * The hardware version must equal this exactly, including case.
	 */
	private static final String SUMMITSC = "SUMMITSC";

	// Unlock Service Port Button
	public JButton m_unlockBtn;

	// Enable Services mirroring Button
	public JButton m_mirrorBtn;

	// Disable Services mirroring Button Set Mirroring Off By Sending command .
	// Disable Mirroring Command.

	public JButton m_mirrorOffBtn = new JButton();

	// Set Mirroring On By Sending Command Enable Mirroring Command.
	public JButton m_mirrorOnBtn = new JButton();

	// Get The Service Box Type By Sending Command.
	public JButton m_getDeviceType = new JButton();

	// Exit Button
	public JButton m_exitBtn;

	// Instanciate ErrorPopup Object which holds all
	// error messages.

	private ErrorPopup m_errorPopup = new ErrorPopup();

	// JDialog is used to reference the Service Port Configuration
	// screen.

	private JDialog m_window;

	// Boolean true if protocol version of connected device is valid.

	private boolean m_isProtocolValid = false;

	// Boolean - true if mirroring is supported for connected device,
	// false if not.

	private boolean m_bMirroringSupported = false;

	// StatusBarListener is used to display button status messages.

	private StatusBarListener m_stsBarListener;

	// Determines if the current state of service port mirroring.

	private boolean m_bMirrorinState = false;

	// Determines if hw box should do mirroring or not.

	private boolean m_isHwValid = false;

	// ***************************************************************************
	// Constructors Section:
	// ***************************************************************************

	public UnlockServicePortScreen() {
		Audit.audit(1009, FILE, "Enter constructor method");

		Audit.audit(1010, FILE, "Exit constructor method");
	}

	// ***************************************************************************
	// Methods Section:
	// ***************************************************************************

	// ***************************************************************************
	// buildScreen()
	//
	// This method produces and locates all UI Controls.
	// ***************************************************************************

	public void buildScreen(StatusBarListener p_statusBarListener, Object p_window) {
		GridBagConstraints unlockConstraints;
		GridBagConstraints mirrorConstraints;
		GridBagConstraints exitConstraints;

		Audit.audit(1009, FILE,
				"Enter buildScreen() " + "g_window " + p_window + "g_statusBarListener " + p_statusBarListener);

		// p_window must be a JDialog, or this cast throws ClassCastException.
		m_window = (JDialog) p_window;

		setLayout(new GridLayout(1, 1, 10, 10));

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new GridBagLayout());

		// Unlock Service Port Button

		m_unlockBtn = new JButton(UNLOCK_BTN);
		// Preferred and minimum sizes are equal so GridBagLayout does not shrink the button.
		m_unlockBtn.setPreferredSize(new Dimension(180, 30));
		m_unlockBtn.setMinimumSize(new Dimension(180, 30));
		m_unlockBtn.setToolTipText(UNLOCK_TOOLTIP);
		unlockConstraints = new GridBagConstraints();
		unlockConstraints.gridx = 0;
		unlockConstraints.gridy = 0;
		unlockConstraints.insets = new Insets(5, 5, 5, 15);
		buttonsPanel.add(m_unlockBtn, unlockConstraints);
		// Disabled until updateBoxHw accepts the hardware and calls unlockWindow().
		m_unlockBtn.setEnabled(false);

		// Enable Disable Port Mirroring Button

		m_mirrorBtn = new JButton("Enable Service Port Mirroring");
		m_mirrorBtn.setPreferredSize(new Dimension(180, 30));
		m_mirrorBtn.setMinimumSize(new Dimension(180, 30));
		m_mirrorBtn.setToolTipText(ENABLE_MIRRORING_CAPITAL + MIRRORING_TOOLTIP);
		mirrorConstraints = new GridBagConstraints();
		mirrorConstraints.gridx = 1;
		mirrorConstraints.gridy = 0;
		mirrorConstraints.insets = new Insets(5, 0, 5, 5);
		buttonsPanel.add(m_mirrorBtn, mirrorConstraints);
		m_mirrorBtn.setEnabled(false);

		// Exit Button

		m_exitBtn = new JButton(EXIT_BTN);
		m_exitBtn.setToolTipText(EXIT_TOOLTIP);
		m_exitBtn.setPreferredSize(new Dimension(75, 30));
		m_exitBtn.setMinimumSize(new Dimension(75, 30));
		exitConstraints = new GridBagConstraints();
		exitConstraints.gridx = 0;
		exitConstraints.gridy = 1;
		// The Exit button spans both columns, centered under the two action buttons.
		exitConstraints.gridwidth = 2;
		exitConstraints.insets = new Insets(5, 0, 5, 0);
		buttonsPanel.add(m_exitBtn, exitConstraints);

		add(buttonsPanel);

		// Call Initialize This Will Set The Initial Status Of The
		// Buttons On This Panel.

		initialize();

		// Register With StatusBarListener.

		m_stsBarListener = p_statusBarListener;

		// Registration comes after initialize() but must precede initializeMirrorBtn(), which uses
		// m_stsBarListener.
		m_stsBarListener.registerComponent(m_unlockBtn, UNLOCK_STATUS);

		m_stsBarListener.registerComponent(m_mirrorBtn, MIRRORING_STATUS_1 + ENABLE_MIRRORING + MIRRORING_STATUS_2);

		m_stsBarListener.registerComponent(m_exitBtn, EXIT_STATUS);

		Audit.audit(1010, FILE, "Exit buildScreen()");
	}

	// ***************************************************************************
	// initialize()
	//
	// This methid is called from buildScreen() and initilizes various
	// values.
	// ***************************************************************************

	public void initialize() {
		Audit.audit(1010, FILE, "Enter initialize()");

		// buildScreen() must have created the buttons before this runs.
		m_unlockBtn.setEnabled(false);
		m_mirrorBtn.setEnabled(false);
		m_bMirroringSupported = false;

		Audit.audit(1010, FILE, "Exit initialize()");
	}

	// ***************************************************************************
	// lockWindow()
	//
	// This method locks the Service Port Configuration Window.
	// ***************************************************************************

	public void lockWindow() {
		Audit.audit(1009, FILE, "Enter lockWindow()");

		// Disable The Buttons

		m_unlockBtn.setEnabled(false);
		m_mirrorBtn.setEnabled(false);

		// Set The Window To Disabled

		m_window.setEnabled(false);

		Audit.audit(1010, FILE, "Exit lockWindow()");
	}

	// ***************************************************************************
	// unlockWindow()
	//
	// This method unlocks the Service Port Configuration Window.
	// ***************************************************************************

	public void unlockWindow() {
		Audit.audit(1009, FILE, "Enter lockWindow()");

		// Enable The Buttons

		m_unlockBtn.setEnabled(true);
		// The unlock button is always enabled here. The mirror button is enabled only while
		// m_bMirrorinState is true, which requires valid hardware and a recognized mirroring
		// state.
		if (true == m_bMirrorinState) {
			m_mirrorBtn.setEnabled(true);
		}

		// Set The Window To Enabled

		m_window.setEnabled(true);

		Audit.audit(1010, FILE, "Exit lockWindow()");
	}

	// ***************************************************************************
	// closeWindow()
	//
	// This method closes the window.
	// ***************************************************************************

	public void closeWindow() {
		Audit.audit(1009, FILE, "Enter closeWindow()");

		// Close The Window.

		m_window.setVisible(false);
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(1010, FILE, "Exit closeWindow()");
	}

	// ***************************************************************************
	// isProtocolValid()
	//
	// This method returns a value depending on if Protocol Version
	// of connected device is valid.
	// ***************************************************************************

	public boolean isProtocolValid() {
		Audit.audit(1010, FILE, "Enter isProtocolValid()");

		Audit.audit(1010, FILE, "Exit isProtocolValid() m_isProtocolValid  " + m_isProtocolValid);

		return m_isProtocolValid;
	}

	// ***************************************************************************
	// handleStartSession()
	//
	// This method checks the error code of the session start. On error
	// a message is shown and the window is closed.
	// ***************************************************************************

	public void handleStartSession(int p_error) {
		Audit.audit(1009, FILE, "Enter handleStartSession()" + "g_error " + p_error);

		// Error Condition. Post Error Message And Close Window.
		if (p_error != 0) {
			// The error popup is shown only while visible, but the window is closed on any
			// non-zero error.
			if (m_window.isVisible()) {
				m_errorPopup.display(-70);
			}
			closeWindow();
		}

		Audit.audit(1010, FILE, "Exit handleStartSession()");
	}

	// ***************************************************************************
	// updateBoxHw()
	//
	// This method checks if the Hw Box is the correct one.
	// ***************************************************************************

	public void updateBoxHw(int p_error, String p_sHwVersion) {
		Audit.audit(1009, toString(), " Enter updateBoxHw() " + "g_error " + p_error + "p_sHwVersion "
		    + p_sHwVersion);

		// The cursor is reset first, because every branch below either closes the window or
		// unlocks it.
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// On a query error the popup and close happen only if the window is visible. A hardware
		// mismatch below always shows the popup and closes.
		if (p_error != 0) {
			m_isProtocolValid = false;
			if (m_window.isVisible()) {
				m_errorPopup.display("unable_to_get_hw_version");
				closeWindow();
			}
		} else {
			if (!p_sHwVersion.equals(SUMMITSC)) {
				m_errorPopup.display("service_port_configuration_not_supported");
				closeWindow();
			} else {
				m_isHwValid = true;
				unlockWindow();
			}
		}
		Audit.audit(1010, toString(), "Exit updateBoxHw()");
	}

	// ***************************************************************************
	// updateProtocolVersion()
	//
	// This method checks if the Protocol Version is a supported one.
	// ***************************************************************************

	public void updateProtocolVersion(int p_error, String p_protocolVersion) {
		int nProtoVer;

		Audit.audit(1009, toString(), " Enter updateProtocolVersion() " + "g_error " + p_error
		    + "g_protocolVersion " + p_protocolVersion);

		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		if (p_error != 0) {
			m_isProtocolValid = false;
			if (m_window.isVisible()) {
				m_errorPopup.display("unable_to_get_protocol_version");
				closeWindow();
			}
		} else {

			try {
				nProtoVer = Integer.parseInt(p_protocolVersion);
				// Versions below 5 are rejected: "4" fails and "5" passes. Text that parseInt
				// cannot read, such as "5.1" or " 5", throws and is rejected the same way.
				if (nProtoVer < 5) {
					m_isProtocolValid = false;
					if (m_window.isVisible()) {
						m_errorPopup.display("service_port_configuration_not_supported");
						closeWindow();
					}

				} else {
					m_isProtocolValid = true;
					// Clicking the hidden button starts the device type query that leads to
					// updateBoxHw.
					m_getDeviceType.doClick();
				}
			} catch ( NumberFormatException e ) {
				Audit.audit(1001, FILE, "Caught NumberFormatException, e = " + e.toString());

				m_isProtocolValid = false;
				if (m_window.isVisible()) {
					m_errorPopup.display("service_port_configuration_not_supported");
					closeWindow();
				}
			}
		}
		Audit.audit(1010, toString(), "Exit updateProtocolVersion()");
	}

	// ***************************************************************************
	// initUnlockBtn()
	//
	// This method initialises action taken when Unlock Button is clicked.
	// ***************************************************************************

	public void initUnlockBtn() {
		Audit.audit(1009, FILE, "Enter initUnlockBtn()");

		// Lock The Window.

		lockWindow();

		Audit.audit(1010, FILE, "Exit initMirrorBtn()");
	}

	// ***************************************************************************
	// handleUnlockBtn()
	//
	// This method displays appropriate messages when button is clicked.
	// ***************************************************************************

	public void handleUnlockBtn(int p_error) {
		Audit.audit(1009, FILE, "Enter handleUnlockBtn()" + "g_error " + p_error);

		// Error Condition.
		if (p_error != 0) {
			m_errorPopup.display(p_error);
		}

		// Unlock The Window.

		unlockWindow();

		// Restore The Cursor.

		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(1010, FILE, "Exit handleUnlockBtn()");
	}

	// ***************************************************************************
	// initializeMirrorBtn()
	//
	// This method initialises mirroring button on startup.
	// ***************************************************************************

	public void initializeMirrorBtn(int p_error, String p_sServicePortState) {
		Audit.audit(1009, FILE, "Enter initializeMirrorBtn()" + "g_error " + p_error);

		String sServicePortState = p_sServicePortState;

		// The else branch does nothing unless updateBoxHw accepted the hardware. unlockWindow()
		// still runs afterwards on every path, so the unlock button is re-enabled even after an
		// error.
		if (p_error != 0) {
			m_errorPopup.display(p_error);
		} else {

			// Set The Correct Name On Button

			if (true == m_isHwValid) {
				m_bMirrorinState = true;
				if (sServicePortState.indexOf(MIRRORING_ON) != -1) {
					m_mirrorBtn.setText("Disable Service Port Mirroring");
					m_mirrorBtn.setToolTipText("Disables Service Port Mirroring.");
					// This adds another entry for the same button on each call. Because
					// focusGained walks all entries in order, the most recently registered message
					// is the one left shown.
					m_stsBarListener.registerComponent(m_mirrorBtn,
					    "Click this button to disable service port mirroring.");
					unlockWindow();
				} else if (sServicePortState.indexOf(MIRRORING_OFF) != -1) {
					m_mirrorBtn.setText("Enable Service Port Mirroring");
					m_mirrorBtn.setToolTipText("Enables Service Port Mirroring.");
					m_stsBarListener.registerComponent(m_mirrorBtn, "Click this button to enable service port mirroring.");
					unlockWindow();
				} else {
					// The text from the first colon on is appended. For example, "STATE: UNKNOWN"
					// gives "Enable/Disable Service Port Mirroring: UNKNOWN". Without a colon only
					// the fixed text is shown.
					int nIndex = sServicePortState.indexOf(":");
					String summMess = "Enable/Disable Service Port Mirroring"
					    + (nIndex != -1 ? sServicePortState.substring(nIndex) : "");
					// Clearing this keeps unlockWindow() from re-enabling the mirror button.
					m_bMirrorinState = false;
					m_errorPopup.display(summMess);
					m_mirrorBtn.setEnabled(false);
					Audit.audit(1003, FILE, "Can not determine the actual state of service port mirroring.");
				}
			}
		}
		unlockWindow();

		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(1010, FILE, "Exit initializeMirrorBtn()");
	}

	// ***************************************************************************
	// initMirrorBtn()
	//
	// This method initialises action taken when Mirroring Button is clicked.
	// ***************************************************************************

	public void initMirrorBtn() {
		Audit.audit(1009, FILE, "Enter initMirrorBtn()");

		// Send A Command Depending On Current Button State.

		if (m_mirrorBtn.getText().indexOf(ENABLE_MIRRORING_CAPITAL) != -1) {
			m_mirrorOnBtn.doClick();
		} else if (m_mirrorBtn.getText().indexOf(DISABLE_MIRRORING_CAPITAL) != -1) {
			m_mirrorOffBtn.doClick();
		} else {
			Audit.audit(1003, FILE, "Wrong operation for mirroring selected.");
		}

		// Lock The Window.

		lockWindow();

		Audit.audit(1010, FILE, "Exit initMirrorBtn()");
	}

	// ***************************************************************************
	// handleMirrorBtn()
	//
	// This method displays appropriate messages when button is clicked.
	// ***************************************************************************
	public void handleMirrorBtn(int p_error) {
		Audit.audit(1009, FILE, "Enter handleMirrorBtn()" + "g_error " + p_error);

		// Error Condition. Error Message Popup.

		if (p_error != 0) {
			m_errorPopup.display(p_error);
		}

		else {

			// Set The Text On Button Depending On Configuration Type.

			if (m_mirrorBtn.getText().indexOf(ENABLE_MIRRORING_CAPITAL) != -1) {
				// On success the state flips: a button that read Enable now reports ON, so
				// initializeMirrorBtn relabels it Disable, and the reverse.
				initializeMirrorBtn(0, MIRRORING_ON);
			}

			else if (m_mirrorBtn.getText().indexOf(DISABLE_MIRRORING_CAPITAL) != -1) {
				initializeMirrorBtn(0, MIRRORING_OFF);
			} else {
				Audit.audit(1003, FILE, "Can not determine the actual state of service port mirroring.");
			}

		}

		unlockWindow();

		// Restore The Cursor.

		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(1010, FILE, "Exit handleMirrorBtn()");
	}

	/**
	 * <p>
	 * Checks whether port mirroring is supported for connected device.
	 * </p>
	 *
	 * @return m_bMirroringSupported is true if mirroring is allowed.
	 */
	public boolean isMirroringSupported() {
		Audit.audit(1009, FILE, "Enter isMirroringSupported()");

		Audit.audit(1010, FILE, "Esit isMirroringSupported(): " + m_bMirroringSupported);

		return m_bMirroringSupported;
	}

	/**
	 * <p>
	 * Sets the message if mirroring is supported for connected device.
	 * </p>
	 *
	 * @param p_nError
	 *            stores the error return code.
	 * @param p_sBoxApp
	 *            application code of the connected box. PSC and HPDSC support mirroring; CM and GCP do not.
	 */
	public void updateMirroringSupported(int p_nError, String p_sBoxApp) {
		Audit.audit(1009, FILE, "Enter updateMirroringSupported(): " + "p_nError = " + p_nError + ", p_sBoxApp = "
		    + p_sBoxApp);
		// m_bMirroringSupported is only ever set true here and reset by initialize(). An error, a
		// null code or an unrecognized code leaves it unchanged.
		if (p_nError == 0 && p_sBoxApp != null) {
			if (p_sBoxApp.equals("PSC") || p_sBoxApp.equals("HPDSC")) {
				m_bMirroringSupported = true;
			} else if (p_sBoxApp.equals("CM") || p_sBoxApp.equals("GCP")) {
				Audit.audit(1003, FILE, "Mirroring state not enabled for " + p_sBoxApp);
				m_errorPopup.display(MIRRORING_NOT_SUPPORTED);
			} else {
				Audit.audit(1002, FILE,
				    "Error while checkig service port mirroring! " + "Cannot recognize application code: " + p_sBoxApp);
			}
		} else {
			Audit.audit(1002, FILE, "Error while checkig service port mirroring!");
		}

		Audit.audit(1010, FILE, "Enter updateMirroringSupported()");
	}

}
