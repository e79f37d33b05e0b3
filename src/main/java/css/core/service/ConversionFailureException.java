package css.core.service;

/** Exception class - reports that a value could not be converted to the requested type */
public class ConversionFailureException extends Exception {

	/**
	 * Creates the exception without a message.
	 */
	public ConversionFailureException() {
		super();
	}

	/**
	 * Creates the exception with the reason.
	 * @param mess the reason
	 */
	public ConversionFailureException(String mess) {
		super(mess);
	}
}
