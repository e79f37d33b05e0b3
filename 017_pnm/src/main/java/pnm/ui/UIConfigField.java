package pnm.ui;

/**
 * Base class of the field editors of configuration fields and table columns.
 */
public class UIConfigField {

	/**
	 * The handler told about user operations on the field, an OperationHandlerIfc, or null.
	 */
	protected Object m_operationHandler;

	/**
	 * The object passed to the operation handler with each operation.
	 */
	protected Object m_applicationInterface;

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 */
	public UIConfigField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Tells the listeners of the field that its value changed.
	 *
	 * @param value the new value
	 */
	protected void generateValueChanged(Object value) {
		throw new UnsupportedOperationException();
	}
}
