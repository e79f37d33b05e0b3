package css.core.service;

/** Exception class - reports that a looked up key, name or entry does not exist */
public class NotFoundException extends Exception {

	/**
	 * Creates the exception without a message.
	 */
	public NotFoundException() {
		super();
	}

	/**
	 * Creates the exception with the reason.
	 * @param mess the reason
	 */
	public NotFoundException(String mess) {
		super(mess);
	}
}
