package pnm.config.configmetadata;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Metadata object defining a configuration field, keyed by field name. The fields of a group
 * form a list through the next field name.
 */
public class ConfigurationFields extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"field_name"};

	/**
	 * Returns the configuration field with the given name.
	 *
	 * @param fieldName the field name
	 * @return the configuration field, or null if none is loaded
	 */
	public static ConfigurationFields getByKeys(String fieldName) {
		return (ConfigurationFields) lookup(ConfigurationFields.class, fieldName);
	}

	/**
	 * Returns all ConfigurationFields instances loaded from the metadata, in the order they were loaded.
	 *
	 * @return an enumeration of the ConfigurationFields instances
	 */
	public static Enumeration getInstances() {
		return instances(ConfigurationFields.class);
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
	 * Returns the attribute name.
	 *
	 * @return the attribute name
	 */
	public String get_attribute_name() {
		return getString("attribute_name");
	}

	/**
	 * Returns the default value.
	 *
	 * @return the default value
	 */
	public Object get_default_value() {
		return getString("default_value");
	}

	/**
	 * Returns the display flag (1 shown).
	 *
	 * @return the display flag (1 shown)
	 */
	public int get_display() {
		return getInt("display");
	}

	/**
	 * Returns the field label code.
	 *
	 * @return the field label code
	 */
	public String get_field_label_code() {
		return getString("field_label_code");
	}

	/**
	 * Returns the field name.
	 *
	 * @return the field name
	 */
	public String get_field_name() {
		return getString("field_name");
	}

	/**
	 * Returns the name of the next field in the group, or null for the last one.
	 *
	 * @return the name of the next field in the group, or null for the last one
	 */
	public String get_next_field_name() {
		return getString("next_field_name");
	}

	/**
	 * Returns the object type name.
	 *
	 * @return the object type name
	 */
	public String get_object_type_name() {
		return getString("object_type_name");
	}

	/**
	 * Returns the version.
	 *
	 * @return the version
	 */
	public String get_version() {
		return getString("version");
	}

	/**
	 * Returns the enum list id.
	 *
	 * @return the enum list id, or null for a field that is not enumerated
	 */
	public String get_enum_list_id() {
		return getString("enum_list_id");
	}

	/**
	 * Returns the field type (attribute type key).
	 *
	 * @return the field type (attribute type key)
	 */
	public String get_field_type() {
		return getString("field_type");
	}

	/**
	 * Returns the write enabled flag (1 the value can be edited).
	 *
	 * @return the write enabled flag (1 the value can be edited)
	 */
	public int get_write_enabled() {
		return getInt("write_enabled");
	}
}
