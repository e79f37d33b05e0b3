/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

import java.io.File;
import java.util.Enumeration;
import java.util.TreeSet;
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

	/** The device path the port opens, e.g. /dev/ttyS0 or a pty link. */
	private final String m_path;

	/**
	 * Creates the identifier of a port.
	 *
	 * @param name the port name
	 * @param portType the port type
	 * @param path the device path the port opens
	 */
	private CommPortIdentifier(String name, int portType, String path)
	{
		m_name = name;
		m_portType = portType;
		m_path = path;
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
		String path = (portName == null) ? null : System.getProperty("css.serial." + portName);
		if (path == null && portName != null)
		{
			for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts())
			{
				if (portName.equals(port.getSystemPortName()) || portName.equals(port.getSystemPortPath()))
				{
					path = port.getSystemPortPath();
				}
			}
		}
		if (path == null || !new File(path).exists())
		{
			throw new NoSuchPortException("No such port: " + portName);
		}
		return new CommPortIdentifier(portName, PORT_SERIAL, path);
	}

	/**
	 * Gives the identifiers of the logical ports mapped by css.serial.&lt;name&gt; properties (in
	 * name order), then of all serial ports of this machine, named by their system names
	 * (jSerialComm); the enumeration may be empty.
	 *
	 * @return the port identifiers
	 */
	public static Enumeration<CommPortIdentifier> getPortIdentifiers()
	{
		Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
		TreeSet<String> names = new TreeSet<String>();
		for (String key : System.getProperties().stringPropertyNames())
		{
			if (key.startsWith("css.serial.") && key.length() > "css.serial.".length())
			{
				names.add(key.substring("css.serial.".length()));
			}
		}
		for (String name : names)
		{
			ports.add(new CommPortIdentifier(name, PORT_SERIAL, System.getProperty("css.serial." + name)));
		}
		for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts())
		{
			ports.add(new CommPortIdentifier(port.getSystemPortName(), PORT_SERIAL, port.getSystemPortPath()));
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
		com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(m_path);
		if (!port.openPort())
		{
			throw new PortInUseException("Port " + m_name + " (" + m_path + ") cannot be opened");
		}
		return new SerialPort(port);
	}
}
