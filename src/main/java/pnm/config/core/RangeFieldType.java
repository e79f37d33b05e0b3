package pnm.config.core;

import pnm.util.MetadataObject;

/**
 * Metadata object holding the display scaling of a range attribute type, keyed by the attribute
 * type key (attribute field_type). The operator is 1 multiply, 2 divide, 3 subtract or 4 add,
 * applied with the operand.
 */
public class RangeFieldType extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"field_type"};

	/**
	 * Returns the range field type with the given key.
	 *
	 * @param key the attribute type key
	 * @return the range field type, or null if none is loaded
	 */
	public static RangeFieldType getByKeys(String key) {
		return (RangeFieldType) lookup(RangeFieldType.class, key);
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
	 * Returns the operand of the display scaling.
	 *
	 * @return the operand of the display scaling
	 */
	public int get_integer_operand() {
		return getInt("integer_operand");
	}

	/**
	 * Returns the operator of the display scaling (1 multiply, 2 divide, 3 subtract, 4 add).
	 *
	 * @return the operator of the display scaling (1 multiply, 2 divide, 3 subtract, 4 add)
	 */
	public int get_integer_operator() {
		return getInt("integer_operator");
	}

	/**
	 * Returns the allowed ranges, for example "0..0,20..200".
	 *
	 * @return the allowed ranges, for example "0..0,20..200"
	 */
	public String get_ranges() {
		return getString("ranges");
	}
}
