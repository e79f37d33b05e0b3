package pnm.config.core;

import pnm.util.MetadataObject;

/**
 * Metadata object holding the bounds and display scaling of an integer attribute type, keyed
 * by the attribute type key (attribute field_type). The operator is 1 multiply, 2 divide,
 * 3 subtract or 4 add, applied with the operand.
 */
public class IntegerAttributeType extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"field_type"};

	/**
	 * Returns the integer attribute type with the given key.
	 *
	 * @param key the attribute type key
	 * @return the integer attribute type, or null if none is loaded
	 */
	public static IntegerAttributeType getByKeys(String key) {
		return (IntegerAttributeType) lookup(IntegerAttributeType.class, key);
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
	 * Returns the increment.
	 *
	 * @return the increment
	 */
	public double get_increment() {
		return getDouble("increment");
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
	 * Returns the maximum value.
	 *
	 * @return the maximum value
	 */
	public double get_max_value() {
		return getDouble("max_value");
	}

	/**
	 * Returns the minimum value.
	 *
	 * @return the minimum value
	 */
	public double get_min_value() {
		return getDouble("min_value");
	}
}
