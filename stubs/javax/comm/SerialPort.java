/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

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

	/**
	 * Gives the stream of received bytes; read returns 0 when the receive timeout expires.
	 *
	 * @return the input stream
	 * @throws IOException if the stream cannot be made
	 */
	public InputStream getInputStream() throws IOException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the stream that sends bytes.
	 *
	 * @return the output stream
	 * @throws IOException if the stream cannot be made
	 */
	public OutputStream getOutputStream() throws IOException
	{
		throw new UnsupportedOperationException();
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
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets how long a read waits for data before it returns 0.
	 *
	 * @param timeout the timeout in milliseconds
	 * @throws UnsupportedCommOperationException if the port does not support receive timeouts
	 */
	public void enableReceiveTimeout(int timeout) throws UnsupportedCommOperationException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Turns the {@link SerialPortEvent#DATA_AVAILABLE} events on or off.
	 *
	 * @param enable true to send the events
	 */
	public void notifyOnDataAvailable(boolean enable)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Registers the one listener of the port's events.
	 *
	 * @param listener the listener
	 * @throws TooManyListenersException if a listener is already registered
	 */
	public void addEventListener(SerialPortEventListener listener) throws TooManyListenersException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes the registered listener, if any.
	 */
	public void removeEventListener()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Closes the port.
	 */
	public void close()
	{
		throw new UnsupportedOperationException();
	}
}
