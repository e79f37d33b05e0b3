package css.core.connection;

/**
 * Process-wide store of the settings of the connection to the device.
 * ConnectionInfoObject mirrors these values.
 */
public final class ConnectionInfo
{
	/**
	 * Type of connection: 1 ethernet, 0 serial, -1 not set.
	 */
	private static int c_connectionType = -1;

	/**
	 * State of the connection: 1 connected, 0 not connected.
	 */
	private static int c_connectionState = 0;

	/**
	 * Type of the device.
	 */
	private static String c_deviceType = null;

	/**
	 * Name of the serial port.
	 */
	private static String c_serialPortName = null;

	/**
	 * Baud rate of the serial port.
	 */
	private static String c_baudRate = null;

	/**
	 * IP address of the device.
	 */
	private static String c_deviceIpAddress = null;

	/**
	 * Multiplier for MOSCAD devices.
	 */
	private static String c_moscadMultiplier = null;

	/**
	 * No instances; all members are static.
	 */
	private ConnectionInfo()
	{
	}

	/**
	 * Returns the type of connection.
	 *
	 * @return 1 for ethernet, 0 for serial, -1 if not set
	 */
	public static synchronized int getConnectionType()
	{
		return c_connectionType;
	}

	/**
	 * Sets the type of connection.
	 *
	 * @param connectionType 1 for ethernet, 0 for serial
	 */
	public static synchronized void setConnectionType(int connectionType)
	{
		c_connectionType = connectionType;
	}

	/**
	 * Returns the state of the connection.
	 *
	 * @return 1 if connected, 0 otherwise
	 */
	public static synchronized int getConnectionState()
	{
		return c_connectionState;
	}

	/**
	 * Sets the state of the connection.
	 *
	 * @param connectionState 1 if connected, 0 otherwise
	 */
	public static synchronized void setConnectionState(int connectionState)
	{
		c_connectionState = connectionState;
	}

	/**
	 * Returns the type of the device.
	 *
	 * @return the device type, or null if not set
	 */
	public static synchronized String getDeviceType()
	{
		return c_deviceType;
	}

	/**
	 * Sets the type of the device.
	 *
	 * @param deviceType the device type
	 */
	public static synchronized void setDeviceType(String deviceType)
	{
		c_deviceType = deviceType;
	}

	/**
	 * Returns the name of the serial port.
	 *
	 * @return the port name, or null if not set
	 */
	public static synchronized String getSerialPortName()
	{
		return c_serialPortName;
	}

	/**
	 * Sets the name of the serial port.
	 *
	 * @param port the port name
	 */
	public static synchronized void setPort(String port)
	{
		c_serialPortName = port;
	}

	/**
	 * Returns the baud rate of the serial port.
	 *
	 * @return the baud rate, or null if not set
	 */
	public static synchronized String getSerialPortbaudRate()
	{
		return c_baudRate;
	}

	/**
	 * Sets the baud rate of the serial port.
	 *
	 * @param baudRate the baud rate, for example "9600"
	 */
	public static synchronized void setBaudRate(String baudRate)
	{
		c_baudRate = baudRate;
	}

	/**
	 * Returns the IP address of the device.
	 *
	 * @return the IP address, or null if not set
	 */
	public static synchronized String getDeviceIpAddress()
	{
		return c_deviceIpAddress;
	}

	/**
	 * Sets the IP address of the device.
	 *
	 * @param ipAddress the IP address
	 */
	public static synchronized void setDeviceIpAddr(String ipAddress)
	{
		c_deviceIpAddress = ipAddress;
	}

	/**
	 * Returns the multiplier for MOSCAD devices.
	 *
	 * @return the multiplier, or null if not set
	 */
	public static synchronized String getMoscadMultiplier()
	{
		return c_moscadMultiplier;
	}

	/**
	 * Sets the multiplier for MOSCAD devices.
	 *
	 * @param moscadMultiplier the multiplier
	 */
	public static synchronized void setMoscadMultiplier(String moscadMultiplier)
	{
		c_moscadMultiplier = moscadMultiplier;
	}
}
