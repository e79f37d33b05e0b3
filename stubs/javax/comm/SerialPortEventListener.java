/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

import java.util.EventListener;

/**
 * Listener of the events of a {@link SerialPort}.
 */
public interface SerialPortEventListener extends EventListener
{
	/**
	 * Handles an event of the port.
	 *
	 * @param event the event
	 */
	void serialEvent(SerialPortEvent event);
}
