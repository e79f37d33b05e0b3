/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

import java.util.EventObject;

/**
 * An event of a {@link SerialPort}.
 */
public class SerialPortEvent extends EventObject
{
	/** Serial version of this class. */
	private static final long serialVersionUID = 1L;

	/** Event type: received data is waiting to be read. */
	public static final int DATA_AVAILABLE = 1;

	/** The event type. */
	private final int m_eventType;

	/**
	 * Creates the event.
	 *
	 * @param source the port the event comes from
	 * @param eventType the event type, e.g. {@link #DATA_AVAILABLE}
	 */
	public SerialPortEvent(SerialPort source, int eventType)
	{
		super(source);
		m_eventType = eventType;
	}

	/**
	 * Gives the event type.
	 *
	 * @return the event type, e.g. {@link #DATA_AVAILABLE}
	 */
	public int getEventType()
	{
		return m_eventType;
	}
}
