package pnm.config.core;

/**
 * Metadata object holding the bounds and display scaling of an integer attribute type.
 * The operator is 1 multiply, 2 divide, 3 subtract or 4 add, applied with the operand.
 */
public class IntegerAttributeType {

	/**
	 * Returns the integer attribute type with the given key.
	 *
	 * @param key the attribute type key
	 * @return the integer attribute type, or null if none has that key
	 */
	public static IntegerAttributeType getByKeys(String key) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the increment.
	 *
	 * @return the increment
	 */
	public double get_increment() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the operand of the display scaling.
	 *
	 * @return the operand of the display scaling
	 */
	public int get_integer_operand() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the operator of the display scaling (1 multiply, 2 divide, 3 subtract, 4 add).
	 *
	 * @return the operator of the display scaling (1 multiply, 2 divide, 3 subtract, 4 add)
	 */
	public int get_integer_operator() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the maximum value.
	 *
	 * @return the maximum value
	 */
	public double get_max_value() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the minimum value.
	 *
	 * @return the minimum value
	 */
	public double get_min_value() {
		throw new UnsupportedOperationException();
	}
}
