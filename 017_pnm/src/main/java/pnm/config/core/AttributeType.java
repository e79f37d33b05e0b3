package pnm.config.core;

/**
 * Metadata object describing an attribute type, keyed by the attribute type key.
 * The data type is 1 integer, 2 list, 3 range or 4 string.
 */
public class AttributeType {

	/**
	 * Returns the attribute type with the given key.
	 *
	 * @param key the attribute type key
	 * @return the attribute type, or null if none has that key
	 */
	public static AttributeType getByKeys(String key) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the data type (1 integer, 2 list, 3 range, 4 string).
	 *
	 * @return the data type (1 integer, 2 list, 3 range, 4 string)
	 */
	public int get_data_type() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the UI presentation (2 is a wide field).
	 *
	 * @return the UI presentation (2 is a wide field)
	 */
	public int get_ui_presentation() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the UI style of a list (2 or 3 combo box, 4 check box).
	 *
	 * @return the UI style of a list (2 or 3 combo box, 4 check box)
	 */
	public int get_ui_style() {
		throw new UnsupportedOperationException();
	}
}
