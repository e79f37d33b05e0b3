/*
 * Turns DataObject requests into ASCII commands sent over a serial port and parses the device
 * replies back into the same DataObject. doOperation dispatches on the protocol key: port open,
 * close and check, logout and prompt check are handled directly, and other commands go to doCmd.
 * doCmd moves the device to the command's prompt mode through changePrompt, builds the command
 * text from a template with "[%s]" placeholders, waits for the reply, checks it for errors and
 * copies reply tokens into the object's parameters. Login, privilege elevation and password
 * changes are driven by matching prompt text in replies, and doCmd and changePrompt can re-enter
 * serialLogin. Shared state includes m_index, set by doCmd and read by checkForReplyError, and
 * changedPassword, filled by handlePasswordChange and cleared by its callers.
 */
package css.core.protocol.ascii;

import css.core.appservices.cs.ConnectionService;
import css.core.connection.ConnectionInfo;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.screens.tools.PasswordChangePrompt;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.LoginData;
import css.core.util.PasswordPromptScreen;
import css.core.util.popup.ErrorPopup;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class handles all serial ascii operations (turning data objects into ascii commands sent over serial)
 */
public class SerialAsciiOperation implements CssConstants, AsciiCmdsRulesTable, CssErrorCodes
{
	private final static CssLogger LOG = CssLogger.getCssLogger(SerialAsciiOperation.class);

	private final static String LOGIN_PROMPT		= "login:";
	private final static String PASSWORD_PROMPT		= "Password:";
	/**
	 * Matched case-sensitively as a substring, so it detects any reply containing lowercase
	 * "password". The capitalised "Password:" above is a separate check used by doCmd and
	 * changePrompt.
	 */
	private final static String	NEW_PASSWORD_PROMPT	= "password";
	private final static String LOGIN_FAILED		= "Login failed";
	/**
	 * Attempt limit for serialLogin. loginCounter only grows when cached credentials fail or
	 * elevation fails with cached credentials; user-entered credentials end the loop at once.
	 */
	private final static int MAX_LOGIN_ATTEMTPS		= 2;
	private final static String ENABLEPRIV			= "enablepriv";
	private final static String ENABLED				= "ENABLED";
	private final static String DISABLED			= "DISABLED";

	/**
	 * Found as a substring in a login or enablepriv reply, this text starts handlePasswordChange.
	 */
	private final static String PASSWORD_CHANGE_REQUEST = "You are required to change your password immediately (password aged)";
	private final static String OLD_PASSWORD = "Old password";
	private final static String NEW_PASSWORD = "New password";
	private final static String RETYPE_NEW_PASSWORD = "Retype new password";
	private final static String PASSWORD_UPDATE_SUCCESS = "all authentication tokens updated successfully";
	/**
	 * Either this text or INSUFFICIENT_PRIVILEGES in a command reply makes doCmd query and
	 * possibly restore privileges before resending.
	 */
	private final static String UNKNOWN_COMMAND = "Unknown command";
	private final static String INSUFFICIENT_PRIVILEGES = "insufficient privileges";
	/**
	 * Keys are substrings searched for in the device reply by displayPasswordChangeError, and
	 * values are the codes passed to ErrorPopup. These are raw HashMaps, so iteration order is
	 * unspecified; if a reply contains two keys, which one matches is not fixed.
	 */
	private final static Map PASSWORD_CHANGE_ERRORS_EXPECTED = new HashMap();		//Expected device replies to a failed password change
	private final static Map PASSWORD_CHANGE_ERRORS_UNEXPECTED = new HashMap();		//Unexpected device replies to a failed password change

	private final static int FAILED_LOGIN_DELAY		= 10000;
	/**
	 * Milliseconds. Used by TimeoutTask while polling during login and elevation, and written into
	 * the "css.serialASCIITimeout" system property for the duration of serialLogin.
	 */
	private final static int FAILED_LOGIN_TIMEOUT = 16500;

	/* load error messages */
	static
	{
		PASSWORD_CHANGE_ERRORS_EXPECTED.put("internal command error", new Integer(-243));
		PASSWORD_CHANGE_ERRORS_EXPECTED.put("authentication failure", new Integer(-245));
		PASSWORD_CHANGE_ERRORS_EXPECTED.put("bad password, has been used previously", new Integer(-248));
		PASSWORD_CHANGE_ERRORS_EXPECTED.put("bad password, non-compliance to change interval", new Integer(-249));

		PASSWORD_CHANGE_ERRORS_UNEXPECTED.put(INSUFFICIENT_PRIVILEGES,  new Integer(-242));
		PASSWORD_CHANGE_ERRORS_UNEXPECTED.put("unknown username",  new Integer(-244));
		PASSWORD_CHANGE_ERRORS_UNEXPECTED.put("bad password, verification mismatch",  new Integer(-246));
		PASSWORD_CHANGE_ERRORS_UNEXPECTED.put("bad password, does not meet strength requirements",  new Integer(-247));
		PASSWORD_CHANGE_ERRORS_UNEXPECTED.put("unknown command option",  new Integer(-236));
	}

	private AsciiCmdParsingRules m_rules;
	private CssSerialPort m_serialPort = null;
	/**
	 * Each row holds a prompt name at [0] and the command that sets it at [1], as read by
	 * setPrompt.
	 */
	private Object[][] m_promptRules = null;
	private PasswordPromptScreen m_passwordPromptScreen = null;
	/**
	 * Rules-table index of the command in progress. doCmd sets it so that checkForReplyError,
	 * including the call made from showPasswordPrompt, reads the same command's template.
	 */
	private int m_index = 0;
	/**
	 * Counts successful open requests. openPort increments it and closePort decrements it.
	 */
	private int m_TotalSessionOpen = 0;
	/**
	 * Last reply line seen at a working prompt after login. It is null after a login prompt until
	 * login succeeds, and checkDevicePrompt returns it as parameter 0.
	 */
	private String m_successfulLoginPrompt = null;
	private ErrorPopup m_dlgErrorPopup = new ErrorPopup();
	/**
	 * Written only by handlePasswordChange on success. Callers clone it into the credentials and
	 * then zero-fill it.
	 */
	private char[] changedPassword;

	/**
	 * constructor
	 */
	public SerialAsciiOperation()
	{
		LOG.enter("SerialAsciiOperation");
		m_rules = new AsciiCmdParsingRules(ASCII_CMDS_RULES_TABLE);
		m_serialPort  = new CssSerialPort();
		m_promptRules = SESSION_TABLE;
		LOG.exit("SerialAsciiOperation");
	}

	/**
	 * Protocol-key checks come before the getKey checks, so keys 21000, 21001, 21005, 21010 and
	 * 21049 are handled whatever getKey returns. The method returns the same object or the one
	 * doCmd returned, with any failure stored as a negative code through setError.
	 */
	public DataObject doOperation(DataObject dataObj)
	{
		int lastError = 0;
		LOG.enter("doOperation", new Object[] { dataObj });

		if (dataObj.getProtocolKey() == 21000)
		{
			dataObj = openPort(dataObj);
		}
		else if (dataObj.getProtocolKey() == 21001)
		{
			dataObj = closePort(dataObj);
		}
		else if (dataObj.getProtocolKey() == 21005)
		{
			dataObj = checkSerialConnection(dataObj);
		}
		else if (dataObj.getProtocolKey() == 21010)
		{
			dataObj = checkDevicePrompt(dataObj);
		}
		else if (dataObj.getProtocolKey() == 21049)
		{
			dataObj = logout(dataObj);
		}
		else if (dataObj.getKey() == 10001)		// RAP.
		{
			if (dataObj.getProtocolKey() == 21008)
			{
				try
				{
					// An error from returning to the main prompt is recorded, but changePrompt
					// still runs, and a later failure overwrites the code.
					setDeviceToMainPrompt();
				}
				catch (SerialCmdTimeOutException e)
				{
					LOG.warn("doOperation - setDeviceToMainPrompt: ", e);
					dataObj.setError(-15);
				}
				catch (IOException e)
				{
					LOG.warn("doOperation - setDeviceToMainPrompt: ", e);
					dataObj.setError(-16);
				}

				lastError = changePrompt("RAP:");
				if (lastError != 0)
				{
					dataObj.setError(lastError);
				}
				else
				{
					// startSession is reached only if the device accepted the "RAP:" prompt
					// switch.
					lastError = m_serialPort.startSession(dataObj);
					if (lastError != 0)
					{
						dataObj.setError(lastError);
					}
				}
			}
			else
			{
				LOG.warn("doOperation: Real Time SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =" + dataObj.getProtocolKey());

				dataObj.setError(-1);
			}
		}
		else if (dataObj.getKey() == 10002)
		{
			if (dataObj.getProtocolKey() == 21009)
			{
				try
				{
					if (m_serialPort.isPortIntialized())
					{
						// A single attempt with no retry. stopSession below runs whether or not
						// the command or the port check succeeded.
						dataObj = doCmd(dataObj,m_rules.getIndex(dataObj.getProtocolKey()));
					}
					else
					{
						LOG.error("doOperation - SERIAL_PORT_NOT_OPEN");
						dataObj.setError(-12);
					}
				}
				catch (NotFoundException e)
				{
					LOG.error("doOperation - SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =" + dataObj.getProtocolKey(), e);

					dataObj.setError(-1);
				}

				m_serialPort.stopSession();
			}
			else
			{
				// For key 10002 with any other protocol key, the request is only logged and no
				// error code is set.
				LOG.error("doOperation - Real Time SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =" + dataObj.getProtocolKey());
			}
		}
		else
		{

			try
			{
				if (m_serialPort.isPortIntialized())
				{
					int retryNum = 0;
					int index = m_rules.getIndex(dataObj.getProtocolKey());
					// Parameter values are saved before the first attempt because doCmd overwrites
					// parameters with reply tokens. Restoring them lets each retry rebuild the
					// command from the original inputs.
					Object[] savedValues = null;
					if (dataObj.getParameterValuesArray() != null)
					{
						savedValues = new Object[dataObj.getParameterValuesArray().length];
						for (int i = 0; i < savedValues.length; i++)
						{
							savedValues[i] = dataObj.getParameterValue(i);
						}
					}

					dataObj = doCmd(dataObj,index);
					// Retries only on -13 and at most twice, so there are at most three sends in
					// total.
					while ((retryNum < 2) && (dataObj.getError() == -13))
					{
						retryNum++;

						if (savedValues != null)
						{
							for (int i = 0; i < savedValues.length; i++)
							{
								dataObj.setParameterValue(i, savedValues[i]);
							}
						}

						dataObj = doCmd(dataObj,index);
					}
				}
				else
				{
					LOG.error("doOperation - SERIAL_PORT_NOT_OPEN");
					dataObj.setError(-12);
				}
			}
			catch (NotFoundException e)
			{
				LOG.error("doOperation - SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =" + dataObj.getProtocolKey(), e);

				dataObj.setError(-1);
			}
			catch (Exception e)
			{
				LOG.error("doOperation - General Exception = " + dataObj.getProtocolKey(), e);

				dataObj.setError(-13);
			}
		}

		LOG.exit("doOperation", dataObj);
		return dataObj;
	}

	private DataObject openPort(DataObject dataObj)
	{
		int retValue = 0;

		LOG.enter("openPort", new Object[] { dataObj });

		// The port is opened only on the first request. Later requests just add to the count, and
		// a failed open leaves the count unchanged.
		if (false == m_serialPort.isPortIntialized())
		{
			retValue = initiatePort();
			if (retValue == 0)
			{
				m_TotalSessionOpen ++;
			}
			else
			{
				LOG.warn("doOperation - SERIAL_FAIL_TO_OPEN_SERIAL_PORT : " + retValue);
				dataObj.setError(retValue);
			}
		}
		else
		{
			m_TotalSessionOpen++;
		}

		LOG.exit("openPort", dataObj);
		return dataObj;
	}

	private DataObject checkSerialConnection(DataObject dataObj)
	{
		LOG.enter("checkSerialConnection", new Object[] { dataObj });

		// Either an uninitialised port or an inactive port gives -18.
		if ((m_serialPort.isPortIntialized() == false) || (m_serialPort.isPortActive() == false))
		{
			dataObj.setError(-18);
		}

		LOG.exit("checkSerialConnection", dataObj);
		return dataObj;
	}

	private DataObject logout(DataObject dataObj)
	{
		LOG.enter("logout", new Object[] { dataObj });

		if (m_serialPort.isPortActive() == true)
		{
			try
			{
				m_serialPort.sendSyncData("exit");
			}
			catch (IOException e)
			{
				LOG.warn("IO Exception on serial command!", e);
				dataObj.setError(-16);
			}
			catch (SerialCmdTimeOutException e)
			{
				LOG.warn("Timeout while logout!", e);
				dataObj.setError(-15);
			}
		}
		else // the port is not open to start with
		{
			LOG.warn("Serial port is not active. Cannot logout!");
			dataObj.setError(-18);
		}

		LOG.exit("logout", dataObj);
		return dataObj;
	}

	private DataObject checkDevicePrompt(DataObject dataObj)
	{
		String rsBuffer = null;

		LOG.enter("checkDevicePrompt", new Object[] { dataObj });

		try
		{
			rsBuffer = m_serialPort.getDevicePrompt();
			if(rsBuffer == null)
			{
				dataObj.setError(-1);
			}
			else
			{
				// Compared by identity with Boolean.FALSE, which serialLogin returns as a
				// constant. A null result means no login prompt was seen and counts as success,
				// with parameter 0 set to the prompt serialLogin recorded.
				if (serialLogin(rsBuffer) == Boolean.FALSE)
				{
					LOG.trace("checkDevicePrompt - Cancel pressed");
					dataObj.setError(-1);
				}
				else // Get prompt back
				{
					dataObj.setParameterValue(0, m_successfulLoginPrompt);
				}
			}
		}
		catch(Exception e)
		{
			LOG.error("checkDevicePrompt - General Exception = " + dataObj.getProtocolKey(), e);

			dataObj.setError(-1);
		}

		LOG.exit("checkDevicePrompt", dataObj);
		return dataObj;
	}

	/**
	 * Returns TRUE once login and privilege elevation both succeed. It returns FALSE on cancel,
	 * failure, timeout or exception, and null when no pass saw a login prompt because the device
	 * was already at a working prompt. Each pass inspects rsBuffer, which is replaced by later
	 * device output between passes.
	 */
	private Boolean serialLogin(String rsBuffer)
	{
		int loginCounter = 0;
		Credentials credentials = null;
		Boolean retval = null;
		boolean loginSuccessful = false;
		boolean passwordChanged = false;
		LoginData loginData = new LoginData();
		ProtocolListener protocolListener = ConnectionService.getProtocolListener();

		LOG.enter("serialLogin", new Object[]{rsBuffer});

		// The previous timeout is restored after the try/catch, so it is put back even when an
		// exception is caught.
		String oldTimeout = System.getProperty("css.serialASCIITimeout", Integer.toString(5000));
		
		try
		{	
			System.setProperty("css.serialASCIITimeout", Integer.toString(FAILED_LOGIN_TIMEOUT));

			while(loginCounter < MAX_LOGIN_ATTEMTPS)
			{
				loginSuccessful = false;

				// The untrimmed copy keeps the banner text exactly as received.
				String fullBuffer = rsBuffer;
				rsBuffer = rsBuffer.trim();
				if (rsBuffer.endsWith(LOGIN_PROMPT))
				{
					retval = Boolean.FALSE;
					m_successfulLoginPrompt = null;
					// The banner is the untrimmed buffer up to the character before the last
					// "login:". For "Banner\nlogin:" the end index is 7 - 1 = 6,
					// giving "Banner".
					loginData.setWarningBannerText(fullBuffer.substring(0, Math.max(0, fullBuffer.lastIndexOf(LOGIN_PROMPT) - 1)));
					loginData.setLoginWindowName("Serial Login");
					// When the connection is being cancelled, no dialog is shown. On the first
					// pass credentials stays null and the loop ends as if cancel was pressed.
					if (false == ConnectionService.isCancelSerialConnection())
					{
						credentials = protocolListener.requestCredentials(loginData);
					}
					
					if (credentials != null)
					{
						String response = m_serialPort.sendSyncData(credentials.getUsername());
						// The password is sent only if the reply to the username contains
						// lowercase "password". Otherwise loginSuccessful stays false.
						if (response.indexOf(NEW_PASSWORD_PROMPT) != -1)
						{
							char[] password = credentials.getPassword();
							response = m_serialPort.sendSyncDataChar(password);
							// The array from getPassword is zero-filled once it has been sent.
							Arrays.fill(password, '\0');

							// Polls the port buffer until text arrives or the 16500 ms timer
							// fires. On timeout the loop ends with retval still FALSE.
							TimeoutTask timeoutTask = new TimeoutTask(this, FAILED_LOGIN_TIMEOUT);
							while ((response.equalsIgnoreCase("") == true) && (timeoutTask.isTimeoutElapsed() == false))
							{
								response = m_serialPort.getRsBuffer();
							}
							timeoutTask.stop();
							if (timeoutTask.isTimeoutElapsed() == true)
							{
								LOG.trace("serialLogin - tiemout");
								break;
							}

							passwordChanged = false;

							if(response.indexOf(PASSWORD_CHANGE_REQUEST) != -1)
							{
								// On a failed change handlePasswordChange returns "Login failed",
								// so the check below marks the login as unsuccessful.
								response = handlePasswordChange("Service Account Password Expired", response, true);
								passwordChanged = true;
							}

							if(response.indexOf(LOGIN_FAILED) == -1)
							{
								loginSuccessful = true;
							}
						}

						if(loginSuccessful == true)
						{
							/* After a password change, the credentials must carry the new password
							 */
							if(passwordChanged == true)
							{
								// The credentials must hold the new password before they are used
								// for elevation and stored.
								char[] newPassword = changedPassword.clone();
								Arrays.fill(changedPassword, '\0');
								credentials.setPassword(newPassword);

							}

							// Elevation runs on the same session, since enablepriv needs the login
							// just made.
							boolean elevatedPrivileges = elevatePrivileges(credentials);

							if(false == elevatedPrivileges)
							{
								String exitReply = m_serialPort.sendSyncData("exit");
								if(true == credentials.isEnteredByUser()) //If the user entered the credentials, then don't bother repeating the prompt
								{
									break;
								}

								// Drops the echoed "exit" plus the two characters after it
								// ("exit".length() + 2 = 6). The remaining output becomes the next
								// pass's buffer.
								rsBuffer = exitReply.substring("exit".length() + 2);

								loginCounter++;
								continue;
							}

							// Credentials are stored only after both login and elevation succeed.
							protocolListener.storeRequestedCredentials(credentials);
							credentials = null;

							retval = Boolean.TRUE;

							String[] lines = response.split("\n");
							// The working prompt is the trimmed last line of the login reply.
							m_successfulLoginPrompt = lines[lines.length-1].trim();
							break;
						}
						// rsBuffer is not updated after a failed login, so for cached credentials
						// the next pass sees the same login prompt and asks for credentials again.
						if(credentials.isEnteredByUser()) //since the credentials were entered by the user
						{
							break;
						}
						else
						{
							LOG.warn("serialLogin - Failed to login with cached credentials");
							loginCounter++;
						}
					}
					else // cancel pressed
					{
						break;
					}
				}
				else
				{
					String[] lines = rsBuffer.split("\n");
					String lastLine = lines[lines.length - 1];
					// An empty last line or a "Login failed" line means more output is pending.
					// The code waits for it and loops again without counting an attempt.
					if("".equalsIgnoreCase(lastLine) || lastLine.indexOf(LOGIN_FAILED) != -1)
					{
						TimeoutTask timeoutTask = new TimeoutTask(this, FAILED_LOGIN_TIMEOUT);
						do
						{
							rsBuffer = m_serialPort.getRsBuffer();
						}
						while((rsBuffer.equalsIgnoreCase("")) && !(timeoutTask.isTimeoutElapsed()));

						timeoutTask.stop();

						if (timeoutTask.isTimeoutElapsed() == true)
						{
							LOG.trace("serialLogin - timeout");
							retval = Boolean.FALSE;
							break;
						}
					}
					else if(lastLine.indexOf(NEW_PASSWORD_PROMPT) != -1)
					{
						// A password prompt is pending; answer it with an empty line and check the reply again
						rsBuffer = m_serialPort.sendSyncData("");
						continue;
					}
					else
					{
						// Any other last line is taken as the current prompt. retval keeps its
						// value, which is null unless an earlier pass set FALSE.
						m_successfulLoginPrompt = lastLine;
						break;
					}
				}
			}
		}
		catch(Exception e)
		{
			LOG.error("serialLogin - General Exception", e);
			retval = Boolean.FALSE;
		}

		System.setProperty("css.serialASCIITimeout", oldTimeout);

		LOG.exit("serialLogin", retval);
		return retval;
	}

	/**
	 * Sends "enablepriv -E" and answers a password prompt with the elevated password, handling an
	 * expiry request if one appears. The result is true only when the final reply contains
	 * "ENABLED". Exceptions, timeouts and failed password changes all give false.
	 */
	private boolean elevatePrivileges(Credentials credentials)
	{
		boolean retval = true;	//Error cases will set to false
		String rsBuffer = null;

		LOG.enter("elevatePrivileges");

		try
		{
			rsBuffer = m_serialPort.sendSyncData(ENABLEPRIV + " -E");
			// Without a password prompt, the first reply itself is tested for "ENABLED" below.
			if(rsBuffer.indexOf(NEW_PASSWORD_PROMPT) != -1)
			{
				char[] enablePrivPassword = credentials.getElevatedPrivPassword();
				rsBuffer = m_serialPort.sendSyncDataChar(enablePrivPassword);
				Arrays.fill(enablePrivPassword, '\0');

				TimeoutTask timeoutTask = new TimeoutTask(this, FAILED_LOGIN_TIMEOUT);
				while ((rsBuffer.equalsIgnoreCase("") == true) && (timeoutTask.isTimeoutElapsed() == false))
				{
					rsBuffer = m_serialPort.getRsBuffer();
				}
				timeoutTask.stop();
				if (timeoutTask.isTimeoutElapsed() == true)
				{
					LOG.trace("elevatePrivileges - timeout");
					retval = false;
				}
				else if(rsBuffer.indexOf(PASSWORD_CHANGE_REQUEST) != -1)
				{
					rsBuffer = handlePasswordChange("Elevated Privilege Password Expired", rsBuffer, true);
					// The new password is copied into the credentials only when the device
					// confirms the update. Otherwise elevation fails.
					if(rsBuffer.indexOf(PASSWORD_UPDATE_SUCCESS) != -1)
					{
						char[] newPassword = changedPassword.clone();
						Arrays.fill(changedPassword, '\0');
						credentials.setElevatedPrivPassword(newPassword);
					}
					else
					{
						retval = false;
					}
				}
			}

			if(rsBuffer.indexOf(ENABLED) == -1)
			{
				retval = false;
			}
		}
		catch(Exception e)
		{
			retval = false;
			LOG.error("elevatePrivileges - General Exception", e);
		}

		LOG.exit("elevatePrivileges", Boolean.valueOf(retval));
		return retval;
	}

	/**
	 * Walks the device's old, new and retype prompts, with values taken from a
	 * PasswordChangePrompt dialog, and returns the last device reply on success. On failure it
	 * returns "Login failed" when showGeneralError is set, otherwise the last reply. Callers judge
	 * success by substrings of the returned text.
	 */
	private String handlePasswordChange(String reasonForChange, String rsBuffer, boolean showGeneralError)
	{
		LOG.enter("handlePasswordChange", new Object[]{reasonForChange, rsBuffer, Boolean.valueOf(showGeneralError)});
		boolean failed = true;
		PasswordChangePrompt passwordChange = new PasswordChangePrompt();

		passwordChange.setWindowType(reasonForChange);
		try
		{
			// The loop repeats only when the device asks for the old password again after a
			// rejected attempt. Each time, the dialog is rebuilt after an error popup.
			while(rsBuffer.indexOf(OLD_PASSWORD) != -1)
			{
				passwordChange.buildScreen();
				if(true == passwordChange.isOkButtonPressed())
				{
					rsBuffer = m_serialPort.sendSyncDataChar(passwordChange.getOldPassword());
					// Each step sends the next value only if the reply shows the expected prompt.
					// A missing prompt ends the loop with failed still true.
					if(rsBuffer.indexOf(NEW_PASSWORD) != -1)
					{
						rsBuffer = m_serialPort.sendSyncDataChar(passwordChange.getNewPassword());
						if(rsBuffer.indexOf(RETYPE_NEW_PASSWORD) != -1)
						{
							rsBuffer = m_serialPort.sendSyncDataChar(passwordChange.getNewPassword());
							// Uses a fixed 5000 ms wait here, unlike the login timeout.
							TimeoutTask timeoutTask = new TimeoutTask(this, 5000);
							while ((rsBuffer.equalsIgnoreCase("") == true) && (timeoutTask.isTimeoutElapsed() == false))
							{
								rsBuffer = m_serialPort.getRsBuffer();
							}
							timeoutTask.stop();
							if (timeoutTask.isTimeoutElapsed() == true)
							{
								LOG.trace("handlePasswordAgeing - timeout");
								break;
							}

							boolean succeeded = true;
							if(rsBuffer.indexOf(OLD_PASSWORD) != -1)
							{
								displayPasswordChangeError(rsBuffer, false);
								continue;
							}

							// The success test depends on this exact text, which serialLogin
							// passes. With it, success means no "Login failed"; any other reason
							// requires the "tokens updated" text.
							if(reasonForChange.equals("Service Account Password Expired") == true)
							{
								if(rsBuffer.indexOf(LOGIN_FAILED) != -1)
								{
									succeeded = false;
								}
							}
							else
							{
								if(rsBuffer.indexOf(PASSWORD_UPDATE_SUCCESS) == -1)
								{
									succeeded = false;
								}
							}

							if(false == succeeded)
							{
								displayPasswordChangeError(rsBuffer, showGeneralError);
								break;
							}

							failed = false;

							// Copies the new password into changedPassword for the caller, then
							// zero-fills the source array.
							char[] newPass = passwordChange.getNewPassword();
							changedPassword = new char[newPass.length];
							for(int i=0; i < newPass.length; i++)
							{
								changedPassword[i] = newPass[i];
							}
							Arrays.fill(newPass, '\0');
							break;
						}
						else
						{
							LOG.error("handlePasswordAgeing - Retype New Password prompt not received.");
							break;
						}
					}
					else
					{
						LOG.error("handlePasswordAgeing - New Password prompt not received.");
						break;
					}
				}
				else
				{
					/* The password change was not confirmed; flush the pending password prompts.
					 */
					do
					{
						// Sends carriage returns 10 ms apart until the reply no longer contains
						// "password". The method then reports failure.
						rsBuffer = m_serialPort.sendCr();
						Thread.sleep(10L);
					}
					while(rsBuffer.indexOf(NEW_PASSWORD_PROMPT) != -1);
					break;
				}
			}
		}
		catch(Exception e)
		{
			LOG.error("handlePasswordAgeing - General Exception", e);
		}

		if(true == failed)
		{
			// With showGeneralError, callers see "Login failed", which serialLogin's success test
			// rejects.
			rsBuffer = (true == showGeneralError) ? LOGIN_FAILED : rsBuffer;
		}

		LOG.exit("handlePasswordChange", rsBuffer);
		return rsBuffer;
	}

	/**
	 * Closes the port only when it is initialised and the count is not negative. For example, two
	 * opens give a count of 2; the first close lowers it to 1, and since 1 >= 0, closePort is
	 * called on the port.
	 */
	private DataObject closePort(DataObject dataObj)
	{
		LOG.enter("closePort", new Object[] { dataObj });

		if(m_TotalSessionOpen < 0)
		{
			LOG.error("closePort -  closing port that is not open, m_TotalSessionOpen = " + m_TotalSessionOpen);
		}
		else if(m_serialPort.isPortIntialized())
		{
			m_TotalSessionOpen --;
			if(m_TotalSessionOpen >= 0)
			{
				m_serialPort.closePort();
			}
		}
		LOG.exit("closePort", dataObj);
		return dataObj;
	}
	
	/**
	 * does serial commands
	 * step 1. set prompt mode according to cmd rules
	 * step 2. build command
	 * step 3. send and get reply
	 * step 4. check for error
	 * step 5. set DO params according to reply
	 *
	 * @param dataObj		- dataObject for the command
	 * @param index			- index of the command
	 * @return dataObj		- final data object from the reply
	 */
	private DataObject doCmd(DataObject dataObj, int index)
	{
		int lastError = 0;
		String replyVeriStr = null;
		String rsBuffer = null;

		LOG.enter("doCmd", new Object[] { dataObj, Integer.toString(index) });

		// Must be set before checkForReplyError runs, because that method reads the template
		// through m_index.
		m_index = index;

		try
		{
			// During a real-time session the command is sent asynchronously, without reply
			// parsing. It is sent only when the rule's pre-command prompt equals the session
			// prompt.
			if(m_serialPort.isPortLocked())
			{
				if(m_rules.getPreCmdPromptMode(index).equals(m_serialPort.getRealTimePrompt()))
				{
					String cmdBuffer = buildCmd(m_rules.getCmd(index), dataObj);
					lastError = m_serialPort.sendAsyncData(cmdBuffer);
					if(lastError != 0)
					{
						dataObj.setError(lastError);
					}
				}
				else
				{
					LOG.warn("The command requested can't be sent in " + m_serialPort.getRealTimePrompt() + " Mode");

					lastError = -1;
					dataObj.setError(lastError);
				}
			}
			else
			{
				// changePrompt may also log in first, so a cancelled login shows up here as -1.
				lastError = changePrompt(m_rules.getPreCmdPromptMode(index));
				if(lastError == 0)
				{
					String cmdBuffer = buildCmd(m_rules.getCmd(index), dataObj);

					// The flag on the port is set before sending. On the normal path it is cleared
					// again after the reply is processed.
					if ((dataObj.getProtocolKey() == 21158) || (dataObj.getProtocolKey() == 21159))
					{
						/* These commands return multi-line responses */
						m_serialPort.m_multiLineResponse = true;
					}
					else
					{
						m_serialPort.m_multiLineResponse = false;
					}

					/* The command is sent again when the device rejected it and privileges
					 * are still enabled (once) or could be restored by logging in again
					 */
					int nResends = 0;
					while(true)
					{
						rsBuffer = m_serialPort.sendSyncData(cmdBuffer);
						TimeoutTask timeoutTask = new TimeoutTask(this, 5000);
						/* Loop while the reply is empty or only echoes the command and the timeout hasn't been hit */
						while (((rsBuffer.equalsIgnoreCase(cmdBuffer.trim())) || (rsBuffer.equalsIgnoreCase("")))&& (timeoutTask.isTimeoutElapsed() == false))
						{
							rsBuffer = m_serialPort.getRsBuffer();
						}
						timeoutTask.stop();
						// A timeout records -15 but does not stop the rejection check below.
						if (timeoutTask.isTimeoutElapsed() == true)
						{
							LOG.trace("doCmd - timeout");
							lastError = -15;
						}

						if((rsBuffer.indexOf(UNKNOWN_COMMAND) != -1) || (rsBuffer.indexOf(INSUFFICIENT_PRIVILEGES) != -1))
						{
							// After a rejected command, "enablepriv -S" queries the privilege
							// state. If the reply lacks "DISABLED" the command is resent once
							// more, and a second such rejection ends with -1. Otherwise the
							// session is left with exit and the login is repeated, and the command
							// is resent only if login returns TRUE; a null result ends with -1.
							String temp = m_serialPort.sendSyncData(ENABLEPRIV + " -S");
							if(temp.indexOf(DISABLED) == -1) //Privileges are still enabled, so just send the command again
							{
								if(nResends++ == 0)
								{
									continue;
								}
							}
							else
							{
								rsBuffer = m_serialPort.sendSyncData("exit");
								// Strips the echoed "exit" and the two characters after it before
								// giving the login prompt to serialLogin.
								rsBuffer = rsBuffer.substring("exit".length() + 2);
								if(serialLogin(rsBuffer) == Boolean.TRUE)
								{
									continue;
								}
							}
							lastError = -1;	//The command was rejected
						}

						if(lastError  == 0)
						{
							// The reason text follows the command: any command containing
							// "enablepriv" is treated as an elevated-password change. Without the
							// "tokens updated" text the result is -19.
							if(rsBuffer.indexOf(OLD_PASSWORD) != -1)
							{
								if(cmdBuffer.indexOf(ENABLEPRIV) != -1)
								{
									rsBuffer = handlePasswordChange("Change Elevated Privilege Password", rsBuffer, false);
								}
								else
								{
									rsBuffer = handlePasswordChange("Change Service Account Password", rsBuffer, false);
								}

								if(rsBuffer.indexOf(PASSWORD_UPDATE_SUCCESS) == -1)
								{
									lastError = -19;
								}
							}

							// A "Password:" reply goes to the password dialog. Any other reply
							// goes to serialLogin, which either logs in or just records the prompt
							// and returns null, so the command continues.
							if(rsBuffer.indexOf(PASSWORD_PROMPT) != -1)
							{
								lastError = showPasswordPrompt();  // display password dialog
								if (lastError == 0)    //After successfully setting password send a "\n" and handle following login prompt.
								{
									rsBuffer = m_serialPort.sendSyncData("\n");
								}
							}
							else
							// Now we can't continue with this command (the user hit the cancel button in the login dialog)
							if (serialLogin(rsBuffer) == Boolean.FALSE)
							{
								lastError = -1;
							}

							m_serialPort.m_multiLineResponse = false;	//Disable multi-line response for subsequent commands
						}
					
						// Without a continue above, the loop makes exactly one pass.
						break;
					}
				}

				if(lastError == 0) // parsing
				{
					lastError = checkForReplyError(rsBuffer);
				}

				if(lastError == 0)// parsing
				{
					// Empty values are replaced before parsing, so a parameter gets "N/A" instead
					// of the next token.
					rsBuffer = handleEmptyString(rsBuffer);

					String temp = m_rules.getCmdPromptMode(index);
					replyVeriStr = buildReplyValidationStr(m_rules.getReply(index), m_rules.getCmdPromptMode(index));
					dataObj = updateDataObjFromReply(rsBuffer,replyVeriStr, dataObj,temp );
				}
			}

			if(lastError != 0)
			{
				dataObj.setError(lastError);
			}
		}
		catch (NotFoundException e)
		{
			LOG.error("doCmd - changePrompt", e);
			lastError = -1;
		}
		catch (IOException e)
		{
			LOG.error("doCmd - IOException ", e);
			dataObj.setError(-16);
		}
		catch (SerialCmdTimeOutException e)
		{
			LOG.error("doCmd - SERIAL_CMD_RESPONSE_TIMEOUT", e);
			dataObj.setError(-15);
		}
		catch (SerialCmdFailedException e)
		{
			LOG.error("doCmd - serial command failed", e);
			dataObj.setError(-13);
		}

		LOG.exit("doCmd", dataObj);
		return dataObj;
	}

	/**
	 * The expected map is searched first; only if nothing matches there is the unexpected map
	 * searched, with a warning logged. With no match at all, or a null reply, code -236 is shown.
	 * showGeneralError adds a second popup with -235.
	 */
	private void displayPasswordChangeError(String errorMsg, boolean showGeneralError)
	{
		Integer errCode = null;

		LOG.enter("displayPasswordChangeError", new Object[]{errorMsg, Boolean.valueOf(showGeneralError)});

		if(null != errorMsg)
		{
			String temp = null;
			for (Iterator iter = PASSWORD_CHANGE_ERRORS_EXPECTED.keySet().iterator(); iter.hasNext();)
			{
				temp = (String)iter.next();
				if(errorMsg.indexOf(temp) != -1)
				{
					errCode = (Integer)PASSWORD_CHANGE_ERRORS_EXPECTED.get(temp);
					break;
				}
			}

			if(null == errCode)
			{
				for (Iterator iter = PASSWORD_CHANGE_ERRORS_UNEXPECTED.keySet().iterator(); iter.hasNext();)
				{
					temp = (String)iter.next();
					if(errorMsg.indexOf(temp) != -1)
					{
						LOG.warn("Unexpected reply received from device matched = " + temp);

						errCode = (Integer)PASSWORD_CHANGE_ERRORS_UNEXPECTED.get(temp);
						break;
					}

				}
				if(null == errCode)
				{
					errCode = new Integer(-236); // Nothing is matched, but we still want to display something
					LOG.error("displayPasswordChangeError - Cannot match error code for device reply = " + errorMsg);
				}
			}
		}
		else
		{
			LOG.error("displayPasswordChangeError - Unexpected device reply = null");
			errCode = new Integer(-236); // Nothing is matched, but we still want to display something
		}

		m_dlgErrorPopup.display(errCode.intValue());
		if(true == showGeneralError)
		{
			m_dlgErrorPopup.display(-235);
		}

		LOG.exit("displayPasswordChangeError");
	}

	/**
	 * Returns 0, a code derived from a "?(n)" marker, or -13 or -14. The command template is read
	 * from the rules entry at m_index.
	 */
	private int checkForReplyError(String strBuffer) // Parsing
	{
		LOG.enter("checkForReplyError", new Object[] { strBuffer });

		int lastError = 0;
		StringTokenizer rspToken = null;
		StringTokenizer cmdToken = null;
		String reply = null;
		String cmd = null;
		String errorCode = "";

		String cmdPromptMode = m_rules.getCmdPromptMode(m_index);
		reply = m_rules.getReply(m_index);
		cmd = m_rules.getCmd(m_index);

		rspToken = new StringTokenizer(strBuffer);
		cmdToken = new StringTokenizer(cmd);

		if(strBuffer.indexOf("?(") != -1)
		{
			try
			{
				// The digits between "?(" and the first ")" give the code -n - 65328. For example,
				// "?(12)" gives -12 - 65328 = -65340. A ")" before "?(" throws, which is caught as
				// -14.
				errorCode = strBuffer.substring(strBuffer.indexOf("?(")+2,strBuffer.indexOf(")"));
				lastError = -1 * Integer.parseInt(errorCode) - 65328;
			}
			catch(NumberFormatException e)
			{
				LOG.error("checkForReplyError - cannot convert to number: " + errorCode, e);

				lastError = -14;
			}
			catch(Exception e)
			{
				LOG.error("checkForReplyError - General Exception", e);

				lastError = -14;
			}
		}
		// need to check the reply to the command for the RSS prompt err
		else if(strBuffer.indexOf("RSS:") == -1)
		{
			// check the reply to see if we catch an error
			if(rspToken.hasMoreTokens())  // we got some reply
			{
				// The token match runs only for rules with no reply template and only when "RSS:"
				// is absent. "[%s]" in the command matches any reply token. For template "SET
				// [%s]" with prompt mode M, the reply "SET 7 M" gives 0, while "SET 7 OK M" gives
				// -13 at "OK".
				if(reply == null)
				{
					String nextRspToken;
					String nextCmdToken;
					while(rspToken.hasMoreTokens())
					{
						nextRspToken = rspToken.nextToken();
						// the reply ends with the command prompt
						if((nextRspToken.equals(cmdPromptMode)) && !(rspToken.hasMoreTokens()))
						{
							break;
						}
						// compare tokens in command and reply
						if(cmdToken.hasMoreTokens())
						{
							nextCmdToken = cmdToken.nextToken();
							// if tokens don't match and next command pram is not [%s]
							// means you didn't get the reply
							if(!(nextRspToken.equals(nextCmdToken)) && !(nextCmdToken.equalsIgnoreCase("[%s]")))
							{
								LOG.warn("Not getting the expected reply, doesn't match");
								lastError = -13;
								break;
							}
						}
						else
						{
							LOG.warn("Not getting the expected reply, unexpected token");
							lastError = -13;
							break;
						}
					}
				}
			}
		}

		LOG.exit("checkForReplyError", Integer.toString(lastError));

		return lastError;
	}

	private String handleEmptyString(String reply)
	{
		LOG.enter("handleEmptyString", new Object[] { reply });

		// Uses the first "=" in the reply. Both indexes must be above 0, so a reply that starts
		// with "=" or "RSS:" is left as it is.
		int intLastEqualCharIndex = reply.indexOf("=");
		int intStartRSSIndex = reply.indexOf("RSS:");
		int spacesCount = intStartRSSIndex - intLastEqualCharIndex;

		if(intLastEqualCharIndex > 0 && intStartRSSIndex > 0 && spacesCount <= 4)
		{
			// For "A=   RSS:", "=" is at 1 and "RSS:" at 5, giving a gap of 4. begStr is "A= " and
			// endStr is "   RSS:", so the result is "A= N/A   RSS:".
			String begStr = reply.substring(0, intLastEqualCharIndex + 2);
			String endStr = reply.substring(intStartRSSIndex - 3); //RSS prompt and the three characters before it

			if(spacesCount == 4)
				reply = begStr + "N/A" + endStr;
			else
				reply = begStr + " N/A" + endStr;
		}

		LOG.exit("handleEmptyString", reply);

		return reply;
	}

	/**
	 * build command from cmd template and params values in the dataObj
	 * @param commandLine		- command line
	 * @param dataObj			- holds the values of the command params
	 * @return command			- command
	 */
	private String buildCmd(String commandLine, DataObject dataObj) throws SerialCmdFailedException
	{
		LOG.enter("buildCmd", new Object[] { commandLine, dataObj });

		String CmdToBuild = null;
		StringTokenizer st = null;
		StringBuffer sb = null;
		String token = null;
		int paramsIndex = -1;

		CmdToBuild = commandLine;
		// A template with no placeholder is returned unchanged. Otherwise tokens are rejoined with
		// single spaces and a trailing space: "SET [%s] [%s]" with parameters 3 and "ON" becomes
		// "SET 3 ON ".
		if(isDataRequierdForCmd(commandLine))
		{
			st = new StringTokenizer(commandLine);
			sb = new StringBuffer();
			paramsIndex = -1;
			token = null;

			while(st.hasMoreTokens()) // build command
			{
				token = st.nextToken();
				if (token.equals("[%s]"))
				{
					paramsIndex++;
					try
					{
						// Placeholders take parameters in order from index 0. A missing or null
						// parameter throws, which becomes -3 and a SerialCmdFailedException.
						token = dataObj.getParameterValue(paramsIndex).toString();
					}
					catch (Exception e)
					{
						LOG.error("buildCmd - Failed to prepare command", e);
						dataObj.setError(-3);
						throw new SerialCmdFailedException("Failed to prepare Cmd:" + commandLine + " For Sending");
					}
				}
				sb.append(token+ " ");
			}
			CmdToBuild = sb.toString();
		}

		LOG.exit("buildCmd", CmdToBuild);

		return (CmdToBuild);
	}


	private String buildReplyValidationStr(String replyStr,String cmdModeStr) // parsing
	{
		LOG.enter("buildReplyValidationStr", new Object[] { replyStr, cmdModeStr });

		String retStr = null;

		if(replyStr == null)
		{
			// With no reply template, only the prompt mode is expected in the reply.
			retStr = cmdModeStr;
		}
		else
		{
			retStr = replyStr + " " + cmdModeStr;
		}

		LOG.exit("buildReplyValidationStr", retStr);

		return retStr;
	}


	private DataObject updateDataObjFromReply(String reply,String replyVeriStr, DataObject	dataObj, String cmdModeStr) throws SerialCmdFailedException // Parsing
	{
		String token = null;
		StringTokenizer tokensVeri = null;
		StringTokenizer stReplyVeri = null;
		StringTokenizer stReply = null;
		int paramsIndex = -1;

		LOG.enter("updateDataObjFromReply", new Object[] { reply, replyVeriStr, dataObj, cmdModeStr });

		stReplyVeri = new StringTokenizer(replyVeriStr);
		stReply = new StringTokenizer(reply);

		// A template that is just "[%s]" plus the prompt (fewer than 3 tokens) puts the whole
		// reply before the last prompt occurrence into parameter 0. If the prompt is absent, the
		// whole reply is used.
		if((stReplyVeri.countTokens() < 3) && (stReplyVeri.nextToken().equals("[%s]")))
		{
			paramsIndex++;

			int tempIdx = reply.lastIndexOf(cmdModeStr);
			if(tempIdx < 0)
			{
				dataObj.setParameterValue(paramsIndex,reply);
			}
			else
			{
				dataObj.setParameterValue(paramsIndex,reply.substring(0,tempIdx));
			}
		}
		else
		{
			tokensVeri = new StringTokenizer(replyVeriStr);

			// Each literal token is searched for by skipping forward through reply tokens, and
			// "[%s]" takes the next reply token. For "ID = [%s] M" and reply "X ID = 42 M", "X" is
			// skipped and 42 becomes parameter 0.
			while(tokensVeri.hasMoreTokens())
			{
				token = tokensVeri.nextToken();
				if(!token.equals("[%s]"))
				{
					boolean validate = false;
					while(stReply.hasMoreTokens())
					{
						if(token.equals(stReply.nextToken()))
						{
							// we found that result string contains the strReplyVeri
							validate = true;
							break;
						}
					}
					if(!(validate))// we didn't find that result string contains the strReplyVeri
					{
						// A literal never found sets -3 and throws with the full reply as the
						// message.
						dataObj.setError(-3);
						String exceptionDetails = reply;
						throw new SerialCmdFailedException(exceptionDetails);
					}
				}
				else
				{
					paramsIndex++;
					dataObj.setParameterValue(paramsIndex,stReply.nextToken());
				}
			}
		}

		LOG.exit("updateDataObjFromReply", dataObj);

		return dataObj;
	}

	/**
	 * does checking to see if the cmd template requires params
	 * @param commandLine   - the cmd template
	 * @return		- true if requires params, false otherwise
	 */
	boolean isDataRequierdForCmd(String commandLine)
	{
		LOG.enter("isDataRequierdForCmd", new Object[] { commandLine });

		boolean ret = false;

		if (commandLine != null)
		{
			ret = (commandLine.indexOf("[%s]") >= 0);
		}

		LOG.exit("isDataRequierdForCmd", Boolean.valueOf(ret));

		return ret;
	}

	/**
	 * open the serial port
	 * @return				-	'0' if success, error otherwise
	 */
	int initiatePort()
	{
		LOG.enter("initiatePort");

		int retVal = 0;

		// Only connection type 0 opens the port, using the name and baud rate from ConnectionInfo.
		// Any other type gives -10.
		if(ConnectionInfo.getConnectionType() == 0)
		{
			m_serialPort.setPort(ConnectionInfo.getSerialPortName());
			m_serialPort.setBaudRate(ConnectionInfo.getSerialPortbaudRate());
			retVal = m_serialPort.openPort();
		}
		else // connection type is not serial
		{
			LOG.error("initiatePort - Connection type is not set to serial in System.property");

			retVal = -10;
		}

		LOG.exit("initiatePort", Integer.toString(retVal));

		return retVal;
	}

	/**
	 * sets device to main prompt
	 *
	 * @return reply	- the reply from the device
	 */
	private String setDeviceToMainPrompt() throws IOException,SerialCmdTimeOutException
	{
		LOG.enter("setDeviceToMainPrompt");

		int i = 0;
		String reply = m_serialPort.sendCr();

		// Sends "EXIT" up to three times until the reply contains "]-O". The last reply is
		// returned even if the marker never appeared.
		while((reply.indexOf("]-O") == -1) && (i < 3))
		{
			reply = m_serialPort.sendSyncData("EXIT");
			i++;
		}

		LOG.exit("setDeviceToMainPrompt", reply);

		return reply;
	}

	private void setPrompt(String prompt) throws NotFoundException, SerialCmdFailedException,IOException,SerialCmdTimeOutException
	{
		LOG.enter("setPrompt", new Object[] { prompt });

		int indexOfPromptToSet = -1;
		String reply = null;

		for(int i=0; i < m_promptRules.length; i++)
		{
			// Prompt names are matched exactly against column 0. The reply to the column 1 command
			// must contain the prompt name, or SerialCmdFailedException is thrown.
			if(prompt.equals(m_promptRules[i][0]))
			{
				indexOfPromptToSet = i;
				break;
			}
		}

		if (indexOfPromptToSet == -1)
		{
			throw new NotFoundException("set " + prompt + " prompt not defined");
		}
		else
		{
			reply = m_serialPort.sendSyncData((String) m_promptRules[indexOfPromptToSet][1]);
			if(reply.indexOf(prompt) == -1)
			{
				throw new SerialCmdFailedException("can't set device prompt to" + prompt);
			}
		}

		LOG.exit("setPrompt");
	}

	int changePrompt(String promptMode)
	{
		String reply = null;
		int lastError = 0;

		LOG.enter("changePrompt", new Object[] { promptMode });

		try
		{
			// A carriage return shows the device's current state, which decides whether a password
			// or login is needed before switching.
			reply = m_serialPort.sendCr();
			if(reply.indexOf(PASSWORD_PROMPT) != -1)
			{
				lastError = showPasswordPrompt();
			}
			else
			// Now we can't continue with this command (the user hit the cancel button in the login dialog)
			if (serialLogin(reply) == Boolean.FALSE)
			{
				lastError = -1;
			}

			// The switch runs only if no error occurred and the reply lacks the wanted prompt.
			// Echo is turned off after reaching the main prompt.
			if ((lastError == 0) & (reply.indexOf(promptMode) == -1))
			{
				reply = setDeviceToMainPrompt();
				m_serialPort.sendSyncData("PCTL -ECHO OFF");
				// setPrompt is skipped only when the whole main-prompt reply appears inside
				// promptMode.
				if(promptMode.indexOf(reply) == -1)
				{
					setPrompt(promptMode);
				}
			}
		}
		catch (NotFoundException e)
		{
			LOG.error("changePrompt - not found", e);
			lastError = -1;
		}
		catch (SerialCmdFailedException e)
		{
			LOG.error("changePrompt - serial cmd failed", e);
			lastError = -17;
		}
		catch (IOException e)
		{
			LOG.error("changePrompt - io exception", e);
			lastError = -16;
		}
		catch (SerialCmdTimeOutException e)
		{
			LOG.error("changePrompt - serial time out", e);
			lastError = -15;
		}
		catch (Exception e)
		{
			LOG.error("changePrompt - General Exception", e);

			lastError = -17;
		}

		LOG.exit("changePrompt", Integer.toString(lastError));

		return lastError;
	}

	/**
	 * handles password prompt
	 * get password from user and send and handles result
	 * @return 0 if success, error otherwise
	 */
	private int showPasswordPrompt() throws NotFoundException,SerialCmdFailedException,IOException,SerialCmdTimeOutException
	{
		LOG.enter("showPasswordPrompt");

		int result = 0;
		String reply  = null;

		m_passwordPromptScreen = new PasswordPromptScreen();

		// The password is sent only when the screen's m_CancelPressed flag is set; otherwise 0 is
		// returned and nothing is sent. An empty field gives -19, and a non-empty value is
		// uppercased before sending.
		if (m_passwordPromptScreen.m_passwordPrompt.m_CancelPressed)
		{
			String temp = new String(m_passwordPromptScreen.m_passwordPrompt.m_passwordFld.getPassword());

			if (temp.equals(""))
			{
				result = -19;
			}
			else
			{
				temp =new String(m_passwordPromptScreen.m_passwordPrompt.m_passwordFld.getPassword()).toUpperCase();
				// sends password and get response
				reply = m_serialPort.sendSyncData(temp);
				result = checkForReplyError(reply);
			}
		}

		LOG.exit("showPasswordPrompt", Integer.toString(result));

		return result;
	}

	/**
	 * One-shot timer that callers poll while reading the port. The flag is false from construction
	 * until the timer fires after the given milliseconds, and it is volatile so the polling thread
	 * sees the change. Callers must call stop to cancel the timer, then read isTimeoutElapsed to
	 * tell a timeout from arriving data.
	 */
	static class TimeoutTask extends TimerTask
	{
		private final CssLogger LOG = CssLogger.getCssLogger(TimeoutTask.class);
		private volatile boolean timeoutElapsed;
		private Timer timeoutTimer;
		private final SerialAsciiOperation owner;
		public TimeoutTask(SerialAsciiOperation owner, int timeout)
		{
			this.owner = owner;
			timeoutElapsed = true;
			
			LOG.enter("TimeoutTask", new Object[] { Integer.toString(timeout) });

			resetTimeout();
																				
			// Start the timeout timer
			timeoutTimer = new Timer();
			timeoutTimer.schedule(this, timeout);

			LOG.exit("TimeoutTask");
			
		}
		public void run()
		{
			LOG.enter("run");
			// The Timer is cancelled after it fires so that its thread ends.
			timeoutElapsed = true;
			timeoutTimer.cancel();

			LOG.exit("run");
		}
		
		public boolean isTimeoutElapsed()
		{
			LOG.enter("isTimeoutElapsed");
			LOG.exit("isTimeoutElapsed",Boolean.valueOf(timeoutElapsed));
			return timeoutElapsed;
		}
		
		public void resetTimeout()
		{
			LOG.enter("resetTimeout");
			LOG.exit("resetTimeout");
			timeoutElapsed = false;
		}

		public void stop()
		{
			LOG.enter("stop");
			// Cancelling does not clear the flag, so a timeout that fired before stop is still
			// reported.
			timeoutTimer.cancel();
			LOG.exit("stop");
		}
	}
}
