/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

/**
 * An open serial port. Its input stream's read returns 0 when the receive timeout expires.
 */
public class SerialPort extends CommPort
{
	/** Eight data bits. */
	public static final int DATABITS_8 = 8;

	/** One stop bit. */
	public static final int STOPBITS_1 = 1;

	/** No parity. */
	public static final int PARITY_NONE = 0;

	/** The open jSerialComm port. */
	private final com.fazecast.jSerialComm.SerialPort m_port;

	/** The registered listener, or null. */
	private SerialPortEventListener m_listener = null;

	/** Whether {@link SerialPortEvent#DATA_AVAILABLE} events are sent. */
	private volatile boolean m_notifyOnDataAvailable = false;

	/** The receive timeout in milliseconds (0 waits for data without end). */
	private int m_receiveTimeout = 0;

	/**
	 * Wraps an open jSerialComm port, reading in semi-blocking mode (a read returns what has
	 * arrived, or 0 when the receive timeout expires).
	 *
	 * @param port the open port
	 */
	SerialPort(com.fazecast.jSerialComm.SerialPort port)
	{
		m_port = port;
		m_port.setFlowControl(com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_DISABLED);
		m_port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
	}

	/**
	 * Gives the stream of received bytes; read returns 0 when the receive timeout expires.
	 *
	 * @return the input stream
	 * @throws IOException if the stream cannot be made
	 */
	public InputStream getInputStream() throws IOException
	{
		return new InputStream()
		{
			@Override
			public int read() throws IOException
			{
				byte[] one = new byte[1];
				return (read(one, 0, 1) == 1) ? (one[0] & 0xFF) : -1;
			}

			@Override
			public int read(byte[] buffer, int offset, int length) throws IOException
			{
				int read = m_port.readBytes(buffer, length, offset);
				if (read < 0)
				{
					throw new IOException("Read failed on " + m_port.getSystemPortPath());
				}
				return read;
			}

			@Override
			public int available() throws IOException
			{
				int available = m_port.bytesAvailable();
				if (available < 0)
				{
					throw new IOException("Port closed: " + m_port.getSystemPortPath());
				}
				return available;
			}
		};
	}

	/**
	 * Gives the stream that sends bytes.
	 *
	 * @return the output stream
	 * @throws IOException if the stream cannot be made
	 */
	public OutputStream getOutputStream() throws IOException
	{
		return new OutputStream()
		{
			@Override
			public void write(int b) throws IOException
			{
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] buffer, int offset, int length) throws IOException
			{
				if (m_port.writeBytes(buffer, length, offset) != length)
				{
					throw new IOException("Write failed on " + m_port.getSystemPortPath());
				}
			}
		};
	}

	/**
	 * Sets the line parameters.
	 *
	 * @param baudRate the baud rate
	 * @param dataBits the data bits, e.g. {@link #DATABITS_8}
	 * @param stopBits the stop bits, e.g. {@link #STOPBITS_1}
	 * @param parity the parity, e.g. {@link #PARITY_NONE}
	 * @throws UnsupportedCommOperationException if the port does not support the parameters
	 */
	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
		throws UnsupportedCommOperationException
	{
		if (!m_port.setComPortParameters(baudRate, dataBits, stopBits, parity))
		{
			throw new UnsupportedCommOperationException("Unsupported parameters " + baudRate + " " + dataBits
				+ " " + stopBits + " " + parity);
		}
	}

	/**
	 * Sets how long a read waits for data before it returns 0.
	 *
	 * @param timeout the timeout in milliseconds
	 * @throws UnsupportedCommOperationException if the port does not support receive timeouts
	 */
	public void enableReceiveTimeout(int timeout) throws UnsupportedCommOperationException
	{
		if (timeout != m_receiveTimeout)
		{
			m_receiveTimeout = timeout;
			m_port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, timeout, 0);
		}
	}

	/**
	 * Turns the {@link SerialPortEvent#DATA_AVAILABLE} events on or off.
	 *
	 * @param enable true to send the events
	 */
	public void notifyOnDataAvailable(boolean enable)
	{
		m_notifyOnDataAvailable = enable;
	}

	/**
	 * Registers the one listener of the port's events.
	 *
	 * @param listener the listener
	 * @throws TooManyListenersException if a listener is already registered
	 */
	public void addEventListener(SerialPortEventListener listener) throws TooManyListenersException
	{
		if (m_listener != null)
		{
			throw new TooManyListenersException();
		}
		m_listener = listener;
		m_port.addDataListener(new SerialPortDataListener()
		{
			@Override
			public int getListeningEvents()
			{
				return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
			}

			@Override
			public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event)
			{
				SerialPortEventListener current = m_listener;
				if (m_notifyOnDataAvailable && current != null)
				{
					current.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.DATA_AVAILABLE));
				}
			}
		});
	}

	/**
	 * Removes the registered listener, if any.
	 */
	public void removeEventListener()
	{
		m_listener = null;
		m_port.removeDataListener();
	}

	/**
	 * Closes the port.
	 */
	public void close()
	{
		m_port.removeDataListener();
		m_port.closePort();
	}
}
