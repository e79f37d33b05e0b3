package pnm.config.core;

/**
 * Metadata object for one value of an enumerated list, keyed by enum id, field type and value.
 */
public class EnumValue {

	/**
	 * Returns the enum value with the given keys.
	 *
	 * @param enumId the enum id
	 * @param fieldType the field type
	 * @param value the numeric value
	 * @return the enum value, or null if none matches
	 */
	public static EnumValue getByKeys(String enumId, String fieldType, Integer value) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the display label of the value.
	 *
	 * @return the display label of the value
	 */
	public String get_value_label() {
		throw new UnsupportedOperationException();
	}
}
