package pnm.config.core;

import pnm.util.MetadataObject;

/**
 * Metadata object for an enumerated list, keyed by enum list id and field type.
 */
public class EnumList extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"enum_list_id", "field_type"};

	/**
	 * Returns the enum list with the given keys.
	 *
	 * @param enumListId the enum list id
	 * @param fieldType the field type
	 * @return the enum list, or null if none is loaded
	 */
	public static EnumList getByKeys(String enumListId, String fieldType) {
		return (EnumList) lookup(EnumList.class, enumListId, fieldType);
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
	 * Returns the enum id, the key of the list's EnumValue objects.
	 *
	 * @return the enum id, the key of the list's EnumValue objects
	 */
	public String get_enum_id() {
		return getString("enum_id");
	}
}
