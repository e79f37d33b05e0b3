package css.core.protocol.ftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchErrorCodes;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.KnownHosts;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

import css.core.appservices.cs.ConnectionService;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.util.CssConstants;
import css.core.util.InformationScreen;
import css.core.util.LoginData;
import css.core.util.popup.ConfirmationPopup;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JOptionPane;

import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * This class establishes FtpSession over SSH. It implements
 * CssConstants and JSchErrorCodes
 */
public class SftpSession extends FtpCommonSession implements CssConstants,
		JSchErrorCodes {

	/* reference to the ProtocolListener object. */
	private ProtocolListener m_oProtocolListener;

	/* holds the file name to be used by Audit function. */
	private static final String FILE = "SftpSession";

	/** Secure FTP string */
	private static final String SECURE_FTP = "sftp";

	/* known hosts file full path */
	private static final String KNOWN_HOSTS_FILE_FULL_PATH = PathConstants.CSS_SSH_CHAIN.toString();

	/** SSH Default Port **/
	private static final int SSH_DEFAULT_PORT = 22;

	/** DEFINED STRINGS **/
	/** Reading Known Hosts List failed **/
	private static final String READING_KNOWN_HOSTS_LIST_FAILED = "Reading Known Hosts List failed";
	private static final String CONCURRENT_CONNECTIONS_LIMIT_FOR_ = "Concurrent Connections Limit for ";
	private static final String SERVICE_HAS_BEEN_REACHED = "Service has been reached";
	private static final String SECURE_SHELL = "Secure Shell";
	private static final String SECURE_SHELL_SECURE_FTP = "Secure Shell Secure FTP";
	private static final String SERVICE_IS_NOT_AVAILABLE = "Service is not available";
	private static final String CONNECTION_NEGOTIATION_FAILURE_DUE_TO_ = "Connection negotiation failure due to ";
	private static final String PROTOCOL_VERSION_NOT_SUPPORTED = "Protocol version not supported";
	private static final String KEY_EXCHANGE_FAILURE = "Key Exchange failure";
	private static final String LOGIN_TO_THE_DEVICE_FAILED = "Login to the device failed";
	private static final String SECURE_SHELL_SESSION_IS_TERMINATED = "Secure Shell Session is terminated";
	private static final String IS_NOT_A_VALID_KNOWN_HOSTS_LIST_REPOSITORY = "is not a valid Known Hosts List repository";
	private static final String SWITCHING_TO_CLEAR_FTP = "Switching to Clear FTP";
	private static final String CLEAR_FTP_IS_DISABLED = "Clear FTP is Disabled";
	private static final String SECURE_SHELL_SESSION_ERROR = "Secure Shell Session Error";
	private static final String SECURE_SHELL_SESSION_INFORMAITON = "Secure Shell Session Information";
	private static final String FILE_ = "File ";
	private static final String DOT = ".";
	private static final String SPACE = " ";
	private static final String NEW_LINE = "\n";
	private static final String KNOWN_HOSTS_LIST_FILE_HAS_INVALID_STRUCTURE_ALL_CORRUPTED_ENTRIES_WERE_COMMENTED_OUT =
    "Known Hosts List file has invalid structure. All corrupted entries were commented out.";

	/* host to which the session has been established. */
	private String m_sHost;

	/* Gives underlying SSH implementation from JSch library */
	private Session oJSchSession = null;

	/* Gives in built implementation of secure FTP. */
	private ChannelSftp oJSchChannel = null;

	public SftpSession() {
		// The listener is fetched once per session and used for credential requests and cancel
		// state.
		m_oProtocolListener = ConnectionService.getProtocolListener();
	}

	/**
	 * This method processes and displays the corresponding error message arising
	 * out of SSH connection to network element.
	 * 
	 * @param sftpErrorCode
	 *            The error code to be displayed.
	 */
	public void processAndDisplaySftpError(int sftpErrorCode,
			boolean isClearFtpEnabled, boolean sceenDisplayed) {
		// Entering the function
		Audit.audit(1011, FILE, "Enter "
				+ "processAndDisplaySftpError");

		// This is the default text. Codes -5 and -4 replace it entirely, the other listed codes
		// append to it, and an unlisted code shows only this prefix.
		String errorMessage = SECURE_SHELL_SESSION_ERROR + DOT + SPACE;
		String displayMessage;
		// JSch error codes
		switch (sftpErrorCode) {
		case -5:
			errorMessage = READING_KNOWN_HOSTS_LIST_FAILED + DOT;
			break;
		case -4:
			File knownHostFile = null;
			knownHostFile = new File(KNOWN_HOSTS_FILE_FULL_PATH);
			String knownHostFileName;
			try {
				// The canonical path is preferred in the message. The absolute path is used if
				// resolving it throws.
				knownHostFileName = knownHostFile.getCanonicalPath();
			} catch (IOException e) {
				knownHostFileName = knownHostFile.getAbsolutePath();
			}
			errorMessage = FILE_ + knownHostFileName + SPACE
					+ IS_NOT_A_VALID_KNOWN_HOSTS_LIST_REPOSITORY + DOT;
			break;
		case 1:
		case 2:
		case 3:
			errorMessage = errorMessage + SECURE_SHELL + SPACE
					+ SERVICE_IS_NOT_AVAILABLE + DOT;
			break;
		case 6:
		case 7:
			errorMessage = errorMessage + CONNECTION_NEGOTIATION_FAILURE_DUE_TO_
					+ PROTOCOL_VERSION_NOT_SUPPORTED + DOT;
			break;
		case 10:
			errorMessage = errorMessage + CONNECTION_NEGOTIATION_FAILURE_DUE_TO_
					+ KEY_EXCHANGE_FAILURE + DOT;
			break;
		case 11:
			errorMessage = errorMessage + LOGIN_TO_THE_DEVICE_FAILED + DOT;
			break;
		case 17:
			errorMessage = errorMessage + SECURE_SHELL_SECURE_FTP + SPACE
					+ SERVICE_IS_NOT_AVAILABLE + DOT;
			break;
		case 19:
			errorMessage = errorMessage + CONCURRENT_CONNECTIONS_LIMIT_FOR_
					+ SECURE_SHELL + SPACE + SERVICE_HAS_BEEN_REACHED + DOT;
			break;
		case 20:
			errorMessage = errorMessage + CONCURRENT_CONNECTIONS_LIMIT_FOR_
					+ SECURE_SHELL_SECURE_FTP + SPACE
					+ SERVICE_HAS_BEEN_REACHED + DOT;
			break;
		}
		// A blank line separates the cause from the outcome line appended below.
		displayMessage = errorMessage + NEW_LINE + NEW_LINE;

		// Login failure and both known hosts errors always end with the terminated message, and so
		// does any call that passes sceenDisplayed as true. Only the remaining codes mention clear
		// FTP, and how depends on isClearFtpEnabled.
		if (11 == sftpErrorCode
				|| -4 == sftpErrorCode
				|| -5 == sftpErrorCode
				|| sceenDisplayed == true) {
			displayMessage = displayMessage + SECURE_SHELL_SESSION_IS_TERMINATED + DOT;

		} else if (isClearFtpEnabled == true) {
			displayMessage = displayMessage + SWITCHING_TO_CLEAR_FTP + DOT;
		} else {
			displayMessage = displayMessage + SECURE_SHELL_SESSION_IS_TERMINATED + DOT+SPACE+
			CLEAR_FTP_IS_DISABLED + DOT;

		}
		JOptionPane.showMessageDialog(EngineUtilities
				.getMainApplicationWindow(), displayMessage,
				SECURE_SHELL_SESSION_ERROR, JOptionPane.ERROR_MESSAGE);
		// Exiting the function
		Audit.audit(1012, FILE, "Exit processAndDisplaySftpError");
	}

	/**
	 * This is a inner class of SftpSession. This implements the UserInfo and
	 * UIKeyboardInteractive Interface.
	 */
	public class CSSUserInfo implements UserInfo, UIKeyboardInteractive {

		/** Warning banner text */
		private String m_sWarningBannerText = "                               - NOTICE -\n"
				+ "Illegal and/or unauthorized use of this device and any related service\n"
				+ "is strictly prohibited and appropriate legal action will be taken,\n"
				+ "including without limitation civil, criminal and injunctive redress.\n"
				+ "Your use of this device and any related service constitutes your consent\n"
				+ "to be bound by all terms, conditions, and notices associated with its\n"
				+ "use including consent to all monitoring and disclosure provisions.";

		/** Inforamtion Screen Components */
		private InformationScreen m_oInformationScreen = new InformationScreen();
		
		/* holds the credentials entered by user. */
		private Credentials m_oFtpCredentials;

		/** FTP Login data */
		private LoginData m_oFtpLoginData;

		/**
		 * This is the default constructor
		 */
		public CSSUserInfo() {

			// With no credentials at the start, the first promptCredentials call always asks the
			// listener.
			m_oFtpCredentials = null;
			m_oFtpLoginData = new LoginData();

		}

		/**
		 * This method gives the credentials for secure FTP connect.
		 * 
		 * @return credentials
		 */
		public Credentials getFtpCredentials() {

			// Entering the function
			Audit.audit(1011, FILE, "Enter "
					+ "getFtpCredentials()");

			Audit.audit(1012, FILE, "Exit " + "getFtpCredentials()");
			return this.m_oFtpCredentials;
		}

		/**
		 * This method is used to reset the password of credentials, if credentials
		 * are not entered by user.
		 */
		public void resetCredentials() {
			// Entering the function
			Audit.audit(1011, FILE, "Enter "
					+ "resetCredentials()");

			// The credentials must already be set; only their password is cleared and the username
			// is kept.
			this.m_oFtpCredentials.setPassword(null);
			Audit.audit(1012, FILE, "Exit " + "resetCredentials()");

		}

		/**
		 * This is a method from UserInfo . This method is used to get the password
		 * of the user entered
		 * 
		 * @return the password bytes, or null if none is available
		 */
		public byte[] getPassword() {

			Audit.audit(1011, FILE, "Enter " + "getPassword()");
			char[] passwordChar = null;
			byte[] tempPassword = null;
			if (null != m_oFtpCredentials) {
				passwordChar = m_oFtpCredentials.getPassword();
				if (null != passwordChar) {
					// Each char is narrowed to its low 8 bits. For example 'A' (0x0041) gives
					// 0x41, and U+0141 also gives 0x41.
					tempPassword = new byte[passwordChar.length];
					for (int i = 0; i < passwordChar.length; i++)
						tempPassword[i] = (byte) passwordChar[i];

					/* Wipe out the password once it is used. */
					Arrays.fill(passwordChar, (char) 0);
				}
			}
			Audit.audit(1012, FILE, "Exit " + "getPassword()");
			return tempPassword;
		}

		/**
		 * This is implemented from the UserInfo . This method gives the username
		 * entered by the user.
		 */
		public String getUsername() {
			Audit.audit(1011, FILE, "Enter " + "getUsername()");
			String username = null;

			if (null != m_oFtpCredentials) {
				username = m_oFtpCredentials.getUsername();
			}
			Audit.audit(1012, FILE, "Exit " + "getUsername()");
			return username;
		}

		/**
		 * This method is implemented from UserInfo . This method is used to prompt
		 * the user to enter the username and password if no credentials or no
		 * password are available yet.
		 */
		public boolean promptCredentials() {
			Audit.audit(1011, FILE, "Enter "
					+ "promptCredentials()");
			boolean userEntered = false;
			char[] passwordChar = null;
			// The user is prompted only when there are no credentials or their password is null.
			// Otherwise the existing credentials are reused without asking.
			if ((null == m_oFtpCredentials)
					|| ((null != m_oFtpCredentials) && ((passwordChar = m_oFtpCredentials
							.getPassword()) == null))) {
				/*
				 * Send Login data to the protocol listener to retrieve the
				 * credentials from user
				 */
				m_oFtpLoginData
						.setWarningBannerText(CSSUserInfo.this
								.getWarningBannerText());
				m_oFtpLoginData.setLoginWindowName("Secure FTP Login");
				this.m_oFtpCredentials = m_oProtocolListener
						.requestCredentials(m_oFtpLoginData);
			}
			if (null != this.m_oFtpCredentials) {
				// True whenever credentials are held afterwards, either from before or returned by
				// the listener.
				userEntered = true;
			}
			
			// to wipe out password
			if (null != passwordChar) {
				// The password read in the condition above is zeroed here whether or not a prompt
				// happened.
				Arrays.fill(passwordChar, (char) 0);
			}
			
			Audit.audit(1012, FILE, "Exit " + "promptCredentials()");
			return userEntered;
		}

		/**
		 * This is a implementation from UserInfo. This method is used to display
		 * the message in Confirmation dialog.
		 * 
		 * @param confirmationMessage
		 *            message to be displayed
		 * @return boolean status
		 */
		public boolean promptYesNo(String confirmationMessage) {

			Audit.audit(1011, FILE, "Enter " + "promptYesNo()");

			/* Display the confirmation message to the user. */
			ConfirmationPopup confirmationPopup = new ConfirmationPopup();

			confirmationPopup.display(confirmationMessage);
			Audit.audit(1012, FILE, "Exit " + "promptYesNo()");
			return confirmationPopup.getStatus();
		}

		/**
		 * This is a implementation from UserInfo. This method is used to display
		 * the message in a message dialog.
		 * 
		 * @param messageToBeShown
		 *            message to be displayed
		 */
		public void showMessage(String messageToBeShown) {

			Audit.audit(1011, FILE, "Enter " + "showMessage()");
			JOptionPane.showMessageDialog(EngineUtilities
					.getMainApplicationWindow(), messageToBeShown);
			Audit.audit(1012, FILE, "Exit " + "showMessage()");
		}

		/**
		 * This method will display a 3 button option dialog to the user.
		 * 
		 * @param action
		 * @param desc
		 * @param contents
		 * @param yesbutton
		 * @return the option chosen by the user
		 */
		public int promptYesNoCancel(String action, String desc,
				String contents, String yesbutton) {
			Audit.audit(1011, FILE, "Enter "
					+ "promptYesNoCancel()");

			int okCancel = m_oInformationScreen.displayDetailedMessagePopup(action,
					desc, contents, yesbutton, "OptionPane.warningIcon",
					14);
			Audit.audit(1012, FILE, "Exit " + "promptYesNoCancel()");
			return okCancel;
		}

		/**
		 * Keyboard interactive authentication is not supported; no responses
		 * are given.
		 * 
		 * @param destination
		 * @param name
		 * @param instruction
		 * @param prompt
		 * @param echo
		 * @return null
		 */
		public String[] promptKeyboardInteractive(String destination,
				String name, String instruction, String[] prompt,
				boolean[] echo) {
			// A null response gives no answer to keyboard interactive prompts.
			String[] responseForAuthentication = null;
			return responseForAuthentication;
		}

		/**
		 * Passphrase prompting is not supported.
		 * 
		 * @param ppromptMessage
		 *            prompt message to be displayed
		 * @return false
		 */
		public boolean promptPassphrase(String ppromptMessage) {
			return false;
		}

		/**
		 * This will get the Warning Banner text.
		 * 
		 * @return the Warning Banner
		 */
		public String getWarningBannerText() {

			// Entering the function
			Audit.audit(1011, FILE, "Enter "
					+ "getWarningBannerText()");

			// Return the Warning Banner
			Audit.audit(1012, FILE, "Exit "
					+ "getWarningBannerText()");
			return m_sWarningBannerText;
		}

		/**
		 * This function sets the Warning Banner text.
		 * 
		 * @param pWarningBannerTxt
		 *            the Warning Banner text
		 */
		public void setWarningBannerText(String pWarningBannerTxt) {
			// Entering the function
			Audit.audit(1011, FILE, "Enter "
					+ "setWarningBannerText()");

			// Set the Warning Banner
			m_sWarningBannerText = pWarningBannerTxt;

			// Exiting the function
			Audit.audit(1012, FILE, "Exit "
					+ "setWarningBannerText()");
		}

	}

	/**
	 * This method logins to the Network Element address passed as input.
	 * 
	 * @param pIpAddr
	 *            Host IP Address to be logged in to.
	 */
	public void login(String pIpAddr) throws FtpException {

		// Entering the function
		Audit
				.audit(1011, FILE, "login ip="
						+ pIpAddr);
		int errorCode = -99;
		if (pIpAddr == null) {
			Audit.audit(1002, FILE,
					"login ip=" + pIpAddr);
			throw new FtpErrorException("invalid ip address",
					-99);
		}

		this.m_sHost = pIpAddr;
		// The host is stored first because openSecureFtpConnection reads it from the field.
		int status = openSecureFtpConnection();

		if (status != 0) {
			// Status is 0 on success. A positive JSch code becomes a protocol error and a negative
			// local code, such as -4 or -5, becomes a plain error.
			if (status > 0) {
				throw new FtpProtocolErrorException(status);
			} else {
				throw new FtpErrorException(status);
			}
		}

		// Exiting the function
		Audit.audit(1012, FILE,
				"login return=" + status);
	}

	/**
	 * This method performs secure FTP connection to Network Element.
	 * 
	 * @return status The status code to be returned.
	 */
	private int openSecureFtpConnection() {

		Audit.audit(1011, FILE, "Enter "
				+ "openSecureFtpConnection");
		JSch jschObject = new JSch();
		int status = -1;
		CSSUserInfo cssUserInfo = null;
		cssUserInfo = new CSSUserInfo();
		try {
			// A failure here ends the connection attempt. Code -4 is kept and every other code
			// becomes -5, so processAndDisplaySftpError can show one of its two known hosts
			// messages.
			jschObject.setKnownHosts(KNOWN_HOSTS_FILE_FULL_PATH);
		} catch (JSchException ex) {
			// -4: invalid known hosts repository, -5: reading the list failed
			switch (ex.getErrorCode()) {
			case -4:
				status = -4;

				break;
			default:
				status = -5;
				break;
			}
			Audit.audit(1002, FILE,
					"unexpected condition openSecureFtpConnection: " + ex);

			return status;
		}

		// for checking corrupted entry present in known hosts file
		if (true == KnownHosts.hasCorruptedEntry()) {
			// Display corrupted entry to the user
			JOptionPane
					.showMessageDialog(
							EngineUtilities.getMainApplicationWindow(),
							KNOWN_HOSTS_LIST_FILE_HAS_INVALID_STRUCTURE_ALL_CORRUPTED_ENTRIES_WERE_COMMENTED_OUT,
							SECURE_SHELL_SESSION_INFORMAITON,
							JOptionPane.INFORMATION_MESSAGE);

		}
		boolean authenticationSuccess = false;
		// One pass per connection attempt. The loop runs again only when login fails with code 11
		// and the credentials were not entered by the user; every other outcome, success or
		// failure, leaves after one pass.
		while (false == authenticationSuccess) {
			try {
				oJSchSession = jschObject.getSession("", this.m_sHost,
						SSH_DEFAULT_PORT);
				// supplies credentials and user prompts for SSH.
				oJSchSession.setUserInfo(cssUserInfo);
				oJSchSession.connect();
				// Credentials are handed back to the listener only after the session has
				// connected, so a failed login never stores them.
				m_oProtocolListener.storeRequestedCredentials(cssUserInfo
						.getFtpCredentials());
				/* login successful */
				status = 0;
			} catch (JSchException ex) {
				Audit.audit(1002, FILE,
						"openSecureFtpConnection() exception:" + ex);
				status = ex.getErrorCode();
				// 11: login failed
				if (11 == status) {
					/* user had not entered credentials */
					if (false == cssUserInfo.getFtpCredentials()
							.isEnteredByUser()) {
						// Clearing only the password makes the next promptCredentials call ask the
						// user, because it asks whenever the password is null.
						cssUserInfo.resetCredentials();
						continue;
					}
				}
			}
			if (0 == status) {
				try {
					// The SFTP channel is opened only on a connected session. If opening fails,
					// the status comes from Session.getSessionError() rather than from the
					// exception.
					Channel chnl = oJSchSession.openChannel(SECURE_FTP);
					chnl.connect();
					oJSchChannel = (ChannelSftp) chnl;
					status = 0;
				} catch (JSchException ex) {
					Audit.audit(1002, FILE,
							"openSecureFtpConnection() exception:" + ex);
					status = Session.getSessionError();
					oJSchSession.disconnect();
				}
			}
			// Reached after any attempt that did not continue, so a failure other than the retry
			// case above is returned as is rather than retried.
			authenticationSuccess = true;
		}
		// Exiting the function
		Audit.audit(1012, FILE,
				"Exit openSecureFtpConnection status=" + status);
		return status;
	}

	public void logoff() throws FtpException {
		int flag = 0;

		// Entering the function
		Audit.audit(1011, FILE, "Enter " + "logoff()");

		/* Close the channel and session in Sftp */
		this.oJSchChannel.quit();
		this.oJSchSession.disconnect();

		// -32 marks a session still connected after disconnect. Being negative, it is thrown as a
		// plain error.
		if (true == this.oJSchSession.isConnected())
			flag = -32;

		if (flag != 0) {
			if (flag > 0) {
				throw new FtpProtocolErrorException(flag);
			} else {
				throw new FtpErrorException(flag);
			}
		}

		// Exiting the function
		Audit.audit(1012, FILE, "Exit " + "logoff()");
	}

	/**
	 * Progress monitor that does nothing and never cancels the transfer.
	 */
	public static class DummyProgressMonitor implements SftpProgressMonitor {

		/**
		 * This method will happen while initialization of process
		 * 
		 * @param op
		 * @param src
		 * @param dest
		 * @param max
		 */
		public void init(int op, String src, String dest, long max) {
			/* Method is empty */
		}

		/**
		 * This method will happen while it is going on.
		 * 
		 * @param count
		 * @return true to continue the transfer
		 */
		public boolean count(long count) {
			// Returning true keeps the transfer going; false would cancel it.
			return true;
		}

		/**
		 * This method will happen while ending the process.
		 */
		public void end() {
			/* Method is empty */
		}
	}

	/**
	 * @param pBuff
	 * @param pRemoteFilePath
	 */
	public void putFromBuff(byte[] pBuff, String pRemoteFilePath)
			throws FtpException {
		// Entering the function
		Audit.audit(1011, FILE, "Enter " + "putFromBuff()");

		// Exiting the function
		Audit.audit(1012, FILE, "Exit " + "putFromBuff()");

	}

	/**
	 * @param sourceFile
	 * @param destFile
	 */
	public void put(String sourceFile, String destFile) throws FtpException {
		// Entering the function
		Audit.audit(1011, FILE, "Enter " + "put()");
		try {
			// OVERWRITE replaces any existing destination file. The local source comes first, as
			// in FtpCommonSession.put.
			this.oJSchChannel.put(sourceFile, destFile,
					new DummyProgressMonitor(), ChannelSftp.OVERWRITE);
		} catch (SftpException se) {
			Audit.audit(1002, FILE,
					"unexpected condition put:" + se);
			// get the error code and display the error message.
			int errorCode = Session.getSessionError();
			// Passing true for sceenDisplayed means this message always ends with the session
			// terminated line and never offers clear FTP.
			processAndDisplaySftpError(errorCode, false, true);
			if (null != m_oProtocolListener) {
				// The listener is null checked here because it comes from ConnectionService at
				// construction and is not validated.
				m_oProtocolListener.setCancelButtonStatus(Boolean.TRUE);
			}
			throw new FtpErrorException(errorCode);
		}

		// Exiting the function
		Audit.audit(1012, FILE, "Exit " + "put()");
	}

	public byte[] getToBuff(String pRemoteFilePath) throws FtpException {
		// Entering the function
		Audit.audit(1011, FILE, "Enter " + "getToBuff()");

		// Exiting the function
		Audit.audit(1012, FILE, "Exit " + "getToBuff()");
		return null;
	}

	/**
	 * @param destFile
	 * @param sourceFile
	 */
	public void get(String destFile, String sourceFile) throws FtpException {
		// Entering the function
		Audit.audit(1011, FILE, "Enter " + "get()");

		try {
			// OVERWRITE replaces an existing local file. The source is the remote path and the
			// destination is the local path.
			oJSchChannel.get(sourceFile, destFile, new DummyProgressMonitor(),
					ChannelSftp.OVERWRITE);
		} catch (SftpException se) {
			Audit.audit(1002, FILE,
					"unexpected condition get:" + se);
			// get the error code and display the error message.
			int errorCode = Session.getSessionError();
			// Same handling as put: the error is shown as terminated, cancel is flagged, and the
			// code is thrown.
			processAndDisplaySftpError(errorCode, false, true);
			if (null != m_oProtocolListener) {
				m_oProtocolListener.setCancelButtonStatus(Boolean.TRUE);
			}
			throw new FtpErrorException(errorCode);
		}

		// Exiting the function
		Audit.audit(1012, FILE, "Exit " + "get()");
	}

}
