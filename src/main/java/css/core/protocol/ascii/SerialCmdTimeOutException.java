package css.core.protocol.ascii;

/**
 * Thrown when the device does not answer a serial command in time.
 */
public class SerialCmdTimeOutException extends Exception
{
	/**
	 * Creates the exception.
	 *
	 * @param message the reason
	 */
	public SerialCmdTimeOutException(String message)
	{
		super(message);
	}
}
