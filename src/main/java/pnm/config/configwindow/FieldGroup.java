package pnm.config.configwindow;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Group of fields shown on a tab of a configuration window, keyed by its window and group name.
 * Its group id is the Swing group showing it; a group holding a configuration table also has
 * the table as its table id.
 */
public class FieldGroup extends MetadataObject {

	/**
	 * Returns all FieldGroup instances.
	 *
	 * @return an enumeration of the FieldGroup instances
	 */
	public static Enumeration getInstances() {
		return instances(FieldGroup.class);
	}

	/**
	 * Returns the names of the key attributes of a group: its window and its name.
	 *
	 * @return the key attribute names
	 */
	protected String[] getKeyAttributes() {
		return new String[] {"window_name", "group_name"};
	}

	/**
	 * Returns the group id.
	 *
	 * @return the group id
	 */
	public Object get_group_id() {
		return getAttribute("group_id");
	}

	/**
	 * Returns the group name.
	 *
	 * @return the group name
	 */
	public String get_group_name() {
		return getString("group_name");
	}

	/**
	 * Returns the name of the tab holding the group.
	 *
	 * @return the name of the tab holding the group
	 */
	public String get_tab_name() {
		return getString("tab_name");
	}

	/**
	 * Returns the name of the window holding the group.
	 *
	 * @return the window name
	 */
	public String get_window_name() {
		return getString("window_name");
	}

	/**
	 * Returns the configuration table of the group.
	 *
	 * @return the table, or null for a group of single fields
	 */
	public Object get_table_id() {
		return getAttribute("table_id");
	}

	/**
	 * Returns the table type of the group.
	 *
	 * @return the table type (0 no table, 1 static table, 2 dynamic table)
	 */
	public int get_table_type() {
		return getInt("table_type");
	}
}
