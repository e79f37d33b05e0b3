package pnm.config.core;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Metadata object for one value of an enumerated list, keyed by enum id, field type and value.
 */
public class EnumValue extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"enum_id", "field_type", "value"};

	/**
	 * Returns the enum value with the given keys.
	 *
	 * @param enumId the enum id
	 * @param fieldType the field type
	 * @param value the numeric value
	 * @return the enum value, or null if none is loaded
	 */
	public static EnumValue getByKeys(String enumId, String fieldType, Integer value) {
		return (EnumValue) lookup(EnumValue.class, enumId, fieldType, value);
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
	 * Returns the display label of the value.
	 *
	 * @return the display label of the value
	 */
	public String get_value_label() {
		return getString("value_label");
	}

	/**
	 * Returns all EnumValue instances loaded from the metadata.
	 *
	 * @return an enumeration of the EnumValue instances
	 */
	public static Enumeration getInstances() {
		return instances(EnumValue.class);
	}

	/**
	 * Returns the enum id.
	 *
	 * @return the enum id
	 */
	public String get_enum_id() {
		return getString("enum_id");
	}

	/**
	 * Returns the field type.
	 *
	 * @return the field type
	 */
	public String get_field_type() {
		return getString("field_type");
	}

	/**
	 * Returns the numeric value.
	 *
	 * @return the numeric value
	 */
	public int get_value() {
		return getInt("value");
	}
}
