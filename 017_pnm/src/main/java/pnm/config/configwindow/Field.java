package pnm.config.configwindow;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Configuration field of a window, with its current value and state.
 */
public class Field extends MetadataObject {

	/**
	 * Returns all Field instances loaded from the metadata.
	 *
	 * @return an enumeration of the Field instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the names of the key attributes of a field: its window, its name and its row.
	 *
	 * @return the key attribute names
	 */
	protected String[] getKeyAttributes() {
		return new String[] {"window_name", "field_name", "row_id"};
	}

	/**
	 * Returns the current value.
	 *
	 * @return the current value
	 */
	public String get_current_value() {
		return getString("current_value");
	}

	/**
	 * Returns the data type (2 an enumerated field).
	 *
	 * @return the data type (2 an enumerated field)
	 */
	public int get_data_type() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the default value.
	 *
	 * @return the default value
	 */
	public String get_default_value() {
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
	 * Returns the enum list id.
	 *
	 * @return the enum list id
	 */
	public String get_enum_list_id() {
		throw new UnsupportedOperationException();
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
	 * Returns the field state (1 enabled, 0 disabled).
	 *
	 * @return the field state (1 enabled, 0 disabled)
	 */
	public int get_field_state() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the field type (attribute type key).
	 *
	 * @return the field type (attribute type key)
	 */
	public String get_field_type() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the id of the table row holding the field.
	 *
	 * @return the id of the table row holding the field
	 */
	public Object get_row_id() {
		throw new UnsupportedOperationException();
	}
}
