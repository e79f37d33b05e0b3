package pnm.config.configmetadata;

import java.util.Enumeration;

/**
 * Metadata object defining a configuration field, keyed by field name.
 * The fields of a group form a list through the next field name.
 */
public class ConfigurationFields {

	/**
	 * Returns the configuration field with the given name.
	 *
	 * @param fieldName the field name
	 * @return the configuration field, or null if none has that name
	 */
	public static ConfigurationFields getByKeys(String fieldName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns all ConfigurationFields instances loaded from the metadata.
	 *
	 * @return an enumeration of the ConfigurationFields instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the attribute name.
	 *
	 * @return the attribute name
	 */
	public String get_attribute_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the default value.
	 *
	 * @return the default value
	 */
	public Object get_default_value() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the display flag (1 shown).
	 *
	 * @return the display flag (1 shown)
	 */
	public int get_display() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the field label code.
	 *
	 * @return the field label code
	 */
	public String get_field_label_code() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the field name.
	 *
	 * @return the field name
	 */
	public String get_field_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the name of the next field in the group.
	 *
	 * @return the name of the next field in the group
	 */
	public String get_next_field_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the object type name.
	 *
	 * @return the object type name
	 */
	public String get_object_type_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the version.
	 *
	 * @return the version
	 */
	public String get_version() {
		throw new UnsupportedOperationException();
	}
}
