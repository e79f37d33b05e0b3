package css.core.appservices.cs;

import css.core.connection.ConnectionInfo;
import css.core.protocol.Credentials;
import css.core.util.CssConstants;
import css.core.util.RestrictAccess;

import pnm.util.Audit;

/**
 * This class holds information about the connection to the device.
 */
public final class ConnectionInfoObject implements CssConstants
{

	/**
	 * The file name.
	 */
	private static final String FILE = "ConnectionInfoObject";

	/**
	 * Strings for restriction methods and fields to the below list of classes
	 */
	private static final String[] classesAllowed =
	{
		"css.core.appservices.das.NmaDataAcquisition",
		"css.core.appservices.cs.ConnectionService",
		"css.core.appservices.cs.DisconnectionService",
		"css.core.appservices.das.SnmpEngineUtilities",
		"css.core.protocol.snmp.SnmpInterface",
		"css.core.util.SnmpRequestsWrapper",
		"css.core.screens.tools.Snmpv3UsersTable",
		"css.core.screens.tools.Snmpv3UsersConfigurationScreen",
		"css.core.protocol.ftp.FtpOperation",
	};

	/**
	 * Indicates the type of connection.
	 */
	private static String m_connectionType = null;

	/**
	 * Indicates the type of device.
	 */
	private static String m_deviceType = null;

	/**
	 * Indicates the port name.
	 */
	private static String m_port = null;

	/**
	 * Indicates the bit per second.
	 */
	private static String m_baudRate = null;

	/**
	 * Indicates the ip address
	 */
	private static String m_ipAddress = null;

	/**
	 * Indicates the MOSCAD Multiplier
	 */
	private static String m_moscadMultiplier = null;

	/**
	 * Indicates the Reset Timeout
	 */
	private static String m_deviceResetTimeout =
		System.getProperty("css.resetwaittime", "180000");

	/**
	 * Indicates the connection status
	 */

	private static int m_connectionState = 0;

	/**
	 * Object holds snmpv3UsmUser Entry
	 */

	private static Object m_snmpv3UsmUserEntry = null;

	/**
	 * Object holds m_snmpv3EngineEntry
	 */

	private static Object m_snmpv3EngineEntry = null;

	/**
	 * The credentials used for ftp
	 */
	private static Credentials m_ftpCredentials = null;

	/**
	 * The credentials used for sending serial messages
	 */
	private static Credentials m_serialCredentials = null;

	/**
	 * Returns the Connection Status.
	 * 
	 * @returns int
	 */
	public synchronized static int getConnectionState()
	{
		// The state is re-read from ConnectionInfo on every call, so the cached field only mirrors
		// the last read.
		m_connectionState = ConnectionInfo.getConnectionState();

		return m_connectionState;
	}

	/**
	 * Returns the Connection type.
	 * 
	 * @returns String
	 */
	public synchronized static String getConnectionType()
	{

		Audit.audit(1009, FILE, "Enter getConnectionType ");

		// 1 is ethernet, 0 is serial
		if (ConnectionInfo.getConnectionType()
			== 1)
		{
			// ConnectionInfo codes are 1 for Ethernet and 0 for serial. Any other code leaves the
			// previously cached string, which starts as null.
			m_connectionType = "ethernet";
		}
		else if (
			ConnectionInfo.getConnectionType()
				== 0)

		{
			m_connectionType = "serial";
		}

		Audit.audit(
			1010,
			FILE,
			"Exit getConnectionType " + "m_connectionType " + m_connectionType);

		// Return the Connection Type
		return m_connectionType;
	}

	/**
	 * Returns device type.
	 * 
	 * @returns String
	 */
	public synchronized static String getDeviceType()
	{
		Audit.audit(1009, FILE, "Enter getDeviceType ");

		// Like the other getters, this reads through to ConnectionInfo each time and caches the
		// result in the field.
		m_deviceType = ConnectionInfo.getDeviceType();

		// Return the Device type
		Audit.audit(
			1010,
			FILE,
			"Exit getDeviceType " + "m_deviceType " + m_deviceType);

		return m_deviceType;
	}
	/**
	 * Return COM port used for the connection to device through serial port.
	 * 
	 * @returns String
	 */
	public synchronized static String getPort()
	{
		Audit.audit(1009, FILE, "Enter getPort ");

		m_port = ConnectionInfo.getSerialPortName();

		// Return the Port
		Audit.audit(1010, FILE, "Exit getPort " + "m_port " + m_port);

		return m_port;
	}

	/**
	 * Return buadrate of the connection.
	 * 
	 * @returns String
	 */
	public synchronized static String getBaudRate()
	{

		Audit.audit(1009, FILE, "Enter getBaudRate ");

		m_baudRate = ConnectionInfo.getSerialPortbaudRate();

		// Return the BaudRate to device if connection Type = Serial
		Audit.audit(
			1010,
			FILE,
			"Exit getBaudRate " + "m_baudRate " + m_baudRate);

		return m_baudRate;
	}

	/**
	 * Return IPaddress used for the connection.
	 * 
	 * @returns String
	 */

	public synchronized static String getIpAddress()
	{
		Audit.audit(1009, FILE, "Enter getIpAddress ");

		m_ipAddress = ConnectionInfo.getDeviceIpAddress();

		// Return the IPAddress to device if connection Type = Ethernet
		Audit.audit(
			1010,
			FILE,
			"Exit getIpAddress " + "m_ipAddress " + m_ipAddress);

		return m_ipAddress;
	}



	/**
	 * gets the set Multiplier for MOSCAD devices
	 */
	public synchronized static String getMoscadMultiplier()
	{
		Audit.audit(1009, FILE, "Enter m_moscadMultiplier ");

		m_moscadMultiplier = ConnectionInfo.getMoscadMultiplier();

		Audit.audit(
			1010,
			FILE,
			"Exit m_moscadMultiplier " +
			"m_moscadMultiplier " + m_moscadMultiplier);

		return m_moscadMultiplier;
	}

	/**
	 * Set the connection type.
	 */

	public synchronized static void setConnectionType(String p_sConnectionType)
	{
		Audit.audit(
			1009,
			FILE,
			"Enter setConnectionType " + "g_connectionType " + p_sConnectionType);

		m_connectionType = p_sConnectionType;

		// Only "ethernet" and "serial", in any case, are passed on to ConnectionInfo. Any other
		// string is kept only in this class, and a null argument throws NullPointerException.
		if (m_connectionType.equalsIgnoreCase("ethernet"))
		{
			ConnectionInfo.setConnectionType(1);
		}
		else if (m_connectionType.equalsIgnoreCase("serial"))
		{
			ConnectionInfo.setConnectionType(0);
		}

		Audit.audit(1010, FILE, "Exit setConnectionType ");
	}

	/**
	 * Set device type.
	 */
	public synchronized static void setDeviceType(String p_sDeviceType)
	{
		Audit.audit(
			1009,
			FILE,
			"Enter setDeviceType " + "g_deviceType " + p_sDeviceType);

		m_deviceType = p_sDeviceType;

		// The setters store the value locally and push it to ConnectionInfo, so later getters
		// return what ConnectionInfo reports.
		ConnectionInfo.setDeviceType(m_deviceType);

		Audit.audit(1010, FILE, "Exit setDeviceType ");
	}

	/**
	 * Store the port name for the Serial connection
	 */
	public synchronized static void setPort(String p_sPort)
	{
		Audit.audit(1009, FILE, "Enter setPort " + "g_port " + p_sPort);

		m_port = p_sPort;

		ConnectionInfo.setPort(m_port);

		Audit.audit(1010, FILE, "Exit setPort ");
	}

	/**
	 * Store the BaudRate for the Serial connection
	 */
	public synchronized static void setBaudRate(String p_sBaudRate)
	{
		Audit.audit(
			1009,
			FILE,
			"Enter setBaudRate " + "g_baudRate " + p_sBaudRate);

		m_baudRate = p_sBaudRate;

		ConnectionInfo.setBaudRate(m_baudRate);

		Audit.audit(1010, FILE, "Exit setBaudRate ");
	}

	/**
	 * Store IPaddress for the Ethernet connection
	 */

	public synchronized static void setIpAddress(String p_sIpAddress)
	{
		Audit.audit(
			1009,
			FILE,
			"Enter setIpAddress " + "g_ipAddress " + p_sIpAddress);

		m_ipAddress = p_sIpAddress;

		ConnectionInfo.setDeviceIpAddr(m_ipAddress);

		Audit.audit(1010, FILE, "Exit setIpAddress ");
	}


	/**
	 * sets the Multiplier for MOSCAD devices
	 */
	public synchronized static void setMoscadMultiplier(String p_sMoscadMultiplier)
	{
		Audit.audit(
			1009,
			FILE,
			"Enter setMoscadMultiplier " +
			"g_moscadMultiplier " + p_sMoscadMultiplier);

		m_moscadMultiplier = p_sMoscadMultiplier;

		ConnectionInfo.setMoscadMultiplier(m_moscadMultiplier);

		Audit.audit(1010, FILE, "Exit setMoscadMultiplier ");
	}

	/**
	 * Set the Connection State.
	 */
	public synchronized static void setConnectionState(int p_nConnectionState)
	{
		m_connectionState = p_nConnectionState;

		ConnectionInfo.setConnectionState(m_connectionState);

	}

	/**
	 * set the snmpv3UsmUserEntry.
	 */
	public synchronized static void setSnmpv3UsmUserEntry(Object p_oSnmpv3UsmUserEntry)
	{
		Audit.audit(1009, FILE, "Enter" + " setSnmpv3UsmUserEntry");

		// A caller outside classesAllowed has its value silently dropped, with no error raised.
		if (RestrictAccess.isAccessAllowed(classesAllowed))
		{
			m_snmpv3UsmUserEntry = p_oSnmpv3UsmUserEntry;
		}

		Audit.audit(1010, FILE, "Exit" + " setSnmpv3UsmUserEntry");
	}

	/**
	 * get the snmpv3UsmUserEntry.
	 */
	public synchronized static Object getSnmpv3UsmUserEntry()
	{
		Audit.audit(1009, FILE, "Enter" + " getSnmpv3UsmUserEntry");

		// A disallowed caller gets null, which cannot be told apart from an unset entry. The exit
		// audit is skipped on this path.
		if (!RestrictAccess.isAccessAllowed(classesAllowed))
		{
			return null;
		}
		else
		{
			Audit.audit(1010, FILE, "Exit" + " getSnmpv3UsmUserEntry");
			return m_snmpv3UsmUserEntry;
		}

	}

	/**
	 * get the m_snmpv3EngineEntry.
	 */
	public synchronized static Object getSnmpv3EngineEntry()
	{
		// Unlike the user entry, the engine entry is not access-restricted for either get or set.
		Audit.audit(1009, FILE, "Enter" + " getSnmpv3EngineEntry");

		Audit.audit(1010, FILE, "Exit" + " getSnmpv3EngineEntry");

		return m_snmpv3EngineEntry;
	}

	/**
	 * set the m_snmpv3EngineEntry.
	 */
	public synchronized static void setSnmpv3EngineEntry(Object p_oSnmpv3EngineEntry)
	{
		Audit.audit(1009, FILE, "Enter" + " setSnmpv3EngineEntry");

		m_snmpv3EngineEntry = p_oSnmpv3EngineEntry;

		Audit.audit(1010, FILE, "Exit" + " setSnmpv3EngineEntry");
	}

	/**
	 * Sets the Credentials used for sending messages through serial ports
	 */
	public static void setSerialCredentials(Credentials p_oCredentials)
	{
		Audit.audit(1009, FILE, "Enter" + " setSerialCredentials");

		// The credential accessors are not synchronized, unlike the other accessors in this class.
		m_serialCredentials = p_oCredentials;

		Audit.audit(1010, FILE, "Exit" + " setSerialCredentials");
	}

	/**
	 * Returns the Credentials used for sending messages through serial ports
	 */
	public static Credentials getSerialCredentials()
	{
		Audit.audit(1009, FILE, "Enter" + " getSerialCredentials");

		Audit.audit(1010, FILE, "Exit" + " getSerialCredentials");

		return m_serialCredentials;
	}

	/**
	 * Sets the Credentials used for ftp
	 */
	public static void setFtpCredentials(Credentials p_oCredentials)
	{
		Audit.audit(1009, FILE, "Enter" + " setFtpCredentials");

		m_ftpCredentials = p_oCredentials;

		Audit.audit(1010, FILE, "Exit" + " setFtpCredentials");
	}

	/**
	 * Returns the Credentials used for ftp
	 */
	public static Credentials getFtpCredentials()
	{
		Audit.audit(1009, FILE, "Enter" + " getFtpCredentials");

		Audit.audit(1010, FILE, "Exit" + " getFtpCredentials");

		return m_ftpCredentials;
	}


	/**
	 * Gets the Reset Timeout
	 */
	public synchronized static String getResetTimeout()
	{
		Audit.audit(1009, FILE, "Enter getResetTimeout ");

		Audit.audit(1010, FILE, "Exit getResetTimeout ");

		// The timeout comes from css.resetwaittime, "180000" when unset. It is kept as an
		// unvalidated string, and setResetTimeout replaces it for the rest of the process.
		return m_deviceResetTimeout;
	}

	/**
	 * Sets the Reset Timeout
	 */
	public synchronized static void setResetTimeout(String p_sTimeout)
	{
		Audit.audit(
			1009,
			FILE,
			"Enter setResetTimeout " + "p_sTimeout " + p_sTimeout);

		m_deviceResetTimeout = p_sTimeout;

		Audit.audit(1010, FILE, "Exit setResetTimeout ");
	}
}
