/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

/**
 * Raised when no port has the requested name.
 */
public class NoSuchPortException extends Exception
{
	/** Serial version of this class. */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception.
	 *
	 * @param message the failure
	 */
	public NoSuchPortException(String message)
	{
		super(message);
	}
}
