package css.core.protocol.ascii;

/**
 * Thrown when a serial command cannot be built or its reply cannot be
 * parsed.
 */
public class SerialCmdFailedException extends Exception
{
	/**
	 * Creates the exception.
	 *
	 * @param message the reason
	 */
	public SerialCmdFailedException(String message)
	{
		super(message);
	}
}
