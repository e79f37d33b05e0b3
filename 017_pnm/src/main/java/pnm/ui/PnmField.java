package pnm.ui;

/**
 * Facade acting on a UI field given its field id (the object returned by XField.get_field_id).
 */
public class PnmField {

	/**
	 * Makes a field editable or read only.
	 *
	 * @param field the field id
	 * @param editable true to make the field editable
	 */
	public static void setEditable(Object field, boolean editable) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the indicator of a field.
	 *
	 * @param field the field id
	 * @param type the indicator type (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 */
	public static void setIndicator(Object field, int type) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the value shown by a field.
	 *
	 * @param field the field id
	 * @param value the new value
	 */
	public static void setValue(Object field, String value) {
		throw new UnsupportedOperationException();
	}
}
