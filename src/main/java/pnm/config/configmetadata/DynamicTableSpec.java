package pnm.config.configmetadata;

import pnm.util.MetadataObject;

/**
 * Metadata object describing a dynamic configuration table, keyed by the name of its group.
 */
public class DynamicTableSpec extends MetadataObject {

	/** Names of the key attributes. */
	private static final String[] KEY_ATTRIBUTES = {"group_name"};

	/**
	 * Returns the names of the key attributes.
	 *
	 * @return the key attribute names
	 */
	protected String[] getKeyAttributes() {
		return KEY_ATTRIBUTES;
	}

	/**
	 * Returns the dynamic table description of a group.
	 *
	 * @param groupName the group name
	 * @return the description, or null if none is loaded
	 */
	public static DynamicTableSpec getByKeys(String groupName) {
		return (DynamicTableSpec) lookup(DynamicTableSpec.class, groupName);
	}
}
