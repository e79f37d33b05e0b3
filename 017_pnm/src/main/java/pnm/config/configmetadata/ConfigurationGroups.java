package pnm.config.configmetadata;

/**
 * Metadata object defining a configuration group, keyed by group name.
 */
public class ConfigurationGroups {

	/**
	 * Returns the configuration group with the given name.
	 *
	 * @param groupName the group name
	 * @return the configuration group, or null if none has that name
	 */
	public static ConfigurationGroups getByKeys(String groupName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the name of the first field of the group.
	 *
	 * @return the name of the first field of the group
	 */
	public String get_first_UI_field() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the group label code.
	 *
	 * @return the group label code
	 */
	public String get_group_label_code() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the table type (2 a table group).
	 *
	 * @return the table type (2 a table group)
	 */
	public int get_table_type() {
		throw new UnsupportedOperationException();
	}
}
