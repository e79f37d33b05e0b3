/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

import java.util.Enumeration;

/**
 * Names a communications port. A logical name such as "COM1" is mapped to a device path by the
 * system property css.serial.&lt;name&gt; (e.g. css.serial.COM1=/dev/ttyUSB0).
 */
public class CommPortIdentifier
{
	/** Port type of a serial port. */
	public static final int PORT_SERIAL = 1;

	/**
	 * Gives the identifier of the named port.
	 *
	 * @param portName the port name, e.g. "COM1"
	 * @return the identifier
	 * @throws NoSuchPortException if there is no such port
	 */
	public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the identifiers of all ports of this machine; the enumeration may be empty.
	 *
	 * @return the port identifiers
	 */
	public static Enumeration<CommPortIdentifier> getPortIdentifiers()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the type of the port, e.g. {@link #PORT_SERIAL}.
	 *
	 * @return the port type
	 */
	public int getPortType()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the name of the port.
	 *
	 * @return the port name
	 */
	public String getName()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Opens the port (a {@link SerialPort} for a serial port).
	 *
	 * @param appName the name of the application that opens the port
	 * @param timeout how long to wait for the port, in milliseconds
	 * @return the open port
	 * @throws PortInUseException if the port is held by another owner
	 */
	public CommPort open(String appName, int timeout) throws PortInUseException
	{
		throw new UnsupportedOperationException();
	}
}
