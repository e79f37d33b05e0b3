package pnm.config.configwindow;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import pnm.util.MetadataObject;

/**
 * Configuration field of a window, with its current value and state. The engine creates one per
 * field of a window and one per cell of a configuration table (a field with a row id); its
 * attributes are those of its ConfigurationFields metadata plus its runtime state.
 */
public class Field extends MetadataObject {

	/**
	 * Returns all fields, those of the subclass XField included.
	 *
	 * @return an enumeration of the Field instances
	 */
	public static Enumeration getInstances() {
		Vector fields = new Vector(Collections.list(instances(Field.class)));
		fields.addAll(Collections.list(instances(XField.class)));
		return fields.elements();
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
		return getInt("data_type");
	}

	/**
	 * Returns the default value.
	 *
	 * @return the default value
	 */
	public String get_default_value() {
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
	 * Returns the enum list id.
	 *
	 * @return the enum list id
	 */
	public String get_enum_list_id() {
		return getString("enum_list_id");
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
		return getInt("field_state");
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
	 * Returns the id of the table row holding the field.
	 *
	 * @return the id of the table row holding the field, or null for a field that is not a
	 *         table cell
	 */
	public Object get_row_id() {
		return getAttribute("row_id");
	}
}
