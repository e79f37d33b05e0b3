package pnm.config.configmetadata;

import pnm.util.MetadataObject;

/**
 * Metadata object defining a configuration group, keyed by group name.
 */
public class ConfigurationGroups extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"group_name"};

	/**
	 * Returns the configuration group with the given name.
	 *
	 * @param groupName the group name
	 * @return the configuration group, or null if none is loaded
	 */
	public static ConfigurationGroups getByKeys(String groupName) {
		return (ConfigurationGroups) lookup(ConfigurationGroups.class, groupName);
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
	 * Returns the name of the first field of the group.
	 *
	 * @return the name of the first field of the group
	 */
	public String get_first_UI_field() {
		return getString("first_UI_field");
	}

	/**
	 * Returns the group label code.
	 *
	 * @return the group label code
	 */
	public String get_group_label_code() {
		return getString("group_label_code");
	}

	/**
	 * Returns the table type (0 no table, 1 static table, 2 dynamic table).
	 *
	 * @return the table type (0 no table, 1 static table, 2 dynamic table)
	 */
	public int get_table_type() {
		return getInt("table_type");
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
	 * Returns the name of the next group of the tab.
	 *
	 * @return the name of the next group, or null for the last one
	 */
	public String get_next_group_name() {
		return getString("next_group_name");
	}
}
