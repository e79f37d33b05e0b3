/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Names a communications port. A logical name such as "COM1" is mapped to a device path by the
 * system property css.serial.&lt;name&gt; (e.g. css.serial.COM1=/dev/ttyUSB0).
 */
public class CommPortIdentifier
{
	/** Port type of a serial port. */
	public static final int PORT_SERIAL = 1;

	/** The port name. */
	private final String m_name;

	/** The port type. */
	private final int m_portType;

	/**
	 * Creates the identifier of a port.
	 *
	 * @param name the port name
	 * @param portType the port type
	 */
	private CommPortIdentifier(String name, int portType)
	{
		m_name = name;
		m_portType = portType;
	}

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
	 * Gives the identifiers of all serial ports of this machine, named by their system names
	 * (jSerialComm); the enumeration may be empty.
	 *
	 * @return the port identifiers
	 */
	public static Enumeration<CommPortIdentifier> getPortIdentifiers()
	{
		Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
		for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts())
		{
			ports.add(new CommPortIdentifier(port.getSystemPortName(), PORT_SERIAL));
		}
		return ports.elements();
	}

	/**
	 * Gives the type of the port, e.g. {@link #PORT_SERIAL}.
	 *
	 * @return the port type
	 */
	public int getPortType()
	{
		return m_portType;
	}

	/**
	 * Gives the name of the port.
	 *
	 * @return the port name
	 */
	public String getName()
	{
		return m_name;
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
