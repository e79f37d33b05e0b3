package pnm.ui;

import pnm.util.Audit;

/**
 * Facade acting on a UI field given its field id (the object returned by XField.get_field_id).
 * An id that is not a UIConfigField is logged to the audit and left alone.
 */
public class PnmField {

	private static final String FILE = "PnmField";

	/**
	 * Makes a field editable or read only.
	 *
	 * @param field the field id
	 * @param editable true to make the field editable
	 */
	public static void setEditable(Object field, boolean editable) {
		if (field instanceof UIConfigField) {
			((UIConfigField) field).setEditable(editable);
		} else {
			Audit.error(FILE, "setEditable - Bad object type!");
		}
	}

	/**
	 * Sets the indicator of a field.
	 *
	 * @param field the field id
	 * @param type the indicator type (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 */
	public static void setIndicator(Object field, int type) {
		if (field instanceof UIConfigField) {
			((UIConfigField) field).setIndicator(type);
		} else {
			Audit.error(FILE, "setIndicator - Bad object type!");
		}
	}

	/**
	 * Sets the value shown by a field. The field reports the value to its listeners as an edit
	 * would.
	 *
	 * @param field the field id
	 * @param value the new value
	 */
	public static void setValue(Object field, String value) {
		if (field instanceof UIConfigField) {
			((UIConfigField) field).setValue(value);
		} else {
			Audit.error(FILE, "setValue - Bad object type!");
		}
	}
}
