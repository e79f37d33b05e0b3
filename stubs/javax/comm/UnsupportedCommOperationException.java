/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

/**
 * Raised when a port does not support a requested setting.
 */
public class UnsupportedCommOperationException extends Exception
{
	/** Serial version of this class. */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception.
	 *
	 * @param message the failure
	 */
	public UnsupportedCommOperationException(String message)
	{
		super(message);
	}
}
