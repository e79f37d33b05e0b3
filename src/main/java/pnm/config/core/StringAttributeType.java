package pnm.config.core;

import pnm.util.MetadataObject;

/**
 * Metadata object holding the length limits and disallowed characters of a string attribute
 * type, keyed by the attribute type key (attribute field_type).
 */
public class StringAttributeType extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"field_type"};

	/**
	 * Returns the string attribute type with the given key.
	 *
	 * @param key the attribute type key
	 * @return the string attribute type, or null if none is loaded
	 */
	public static StringAttributeType getByKeys(String key) {
		return (StringAttributeType) lookup(StringAttributeType.class, key);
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
	 * Returns the set of characters not allowed in the value.
	 *
	 * @return the set of characters not allowed in the value
	 */
	public String get_disallow_char_set() {
		return getString("disallow_char_set");
	}

	/**
	 * Returns the maximum length.
	 *
	 * @return the maximum length
	 */
	public int get_max_length() {
		return getInt("max_length");
	}

	/**
	 * Returns the minimum length.
	 *
	 * @return the minimum length
	 */
	public int get_min_length() {
		return getInt("min_length");
	}
}
