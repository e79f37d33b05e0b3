package css.core.service;

/** Exception class - reports that a data object couldn't be created */
public class DataObjectCreationException extends Exception {

	/**
	 * Carries the reason the data object could not be built.
	 */
	public DataObjectCreationException(String mess) {
		super(mess);
	}

	public DataObjectCreationException() {
		super();
	}

}
