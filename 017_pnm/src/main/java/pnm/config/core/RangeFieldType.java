package pnm.config.core;

/**
 * Metadata object holding the display scaling of a range attribute type.
 * The operator is 1 multiply, 2 divide, 3 subtract or 4 add, applied with the operand.
 */
public class RangeFieldType {

	/**
	 * Returns the range field type with the given key.
	 *
	 * @param key the attribute type key
	 * @return the range field type, or null if none has that key
	 */
	public static RangeFieldType getByKeys(String key) {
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
}
