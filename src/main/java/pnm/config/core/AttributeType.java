package pnm.config.core;

import pnm.util.MetadataObject;

/**
 * Metadata object describing an attribute type, keyed by the attribute type key (attribute
 * field_type). The data type is 1 integer, 2 list, 3 range or 4 string.
 */
public class AttributeType extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"field_type"};

	/**
	 * Returns the attribute type with the given key.
	 *
	 * @param key the attribute type key
	 * @return the attribute type, or null if none is loaded
	 */
	public static AttributeType getByKeys(String key) {
		return (AttributeType) lookup(AttributeType.class, key);
	}

	/**
	 * Returns the names of the key attributes.
	 *
	 * @return the key attribute names
	 */
	protected String[] getKeyAttributes() {
		return KEY_ATTRIBUTES;
	}

	/**
	 * Returns the data type (1 integer, 2 list, 3 range, 4 string).
	 *
	 * @return the data type (1 integer, 2 list, 3 range, 4 string)
	 */
	public int get_data_type() {
		return getInt("data_type");
	}

	/**
	 * Returns the UI presentation (2 is a wide field).
	 *
	 * @return the UI presentation (2 is a wide field)
	 */
	public int get_ui_presentation() {
		return getInt("ui_presentation");
	}

	/**
	 * Returns the UI style of a list (2 or 3 combo box, 4 check box).
	 *
	 * @return the UI style of a list (2 or 3 combo box, 4 check box)
	 */
	public int get_ui_style() {
		return getInt("ui_style");
	}
}
