package pnm.config.core;

/**
 * Metadata object holding the length limits and disallowed characters of a string attribute type.
 */
public class StringAttributeType {

	/**
	 * Returns the string attribute type with the given key.
	 *
	 * @param key the attribute type key
	 * @return the string attribute type, or null if none has that key
	 */
	public static StringAttributeType getByKeys(String key) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the set of characters not allowed in the value.
	 *
	 * @return the set of characters not allowed in the value
	 */
	public String get_disallow_char_set() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the maximum length.
	 *
	 * @return the maximum length
	 */
	public int get_max_length() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the minimum length.
	 *
	 * @return the minimum length
	 */
	public int get_min_length() {
		throw new UnsupportedOperationException();
	}
}
