package pnm.config.core;

/**
 * Metadata object for an enumerated list, keyed by enum list id and field type.
 */
public class EnumList {

	/**
	 * Returns the enum list with the given keys.
	 *
	 * @param enumListId the enum list id
	 * @param fieldType the field type
	 * @return the enum list, or null if none matches
	 */
	public static EnumList getByKeys(String enumListId, String fieldType) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the enum id, the key of the list's EnumValue objects.
	 *
	 * @return the enum id, the key of the list's EnumValue objects
	 */
	public String get_enum_id() {
		throw new UnsupportedOperationException();
	}
}
