package pnm.config.configwindow;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Row of a configuration table, keyed by its row id (the row of the UIConfigTable). The cells of
 * the row are the fields whose row id is that id; their group id is the row id too.
 */
public class TableRow extends MetadataObject {

	/**
	 * Returns the table row with the given group id.
	 *
	 * @param groupId the group id, which is the row id for the cells of a row
	 * @return the table row, or null if none has that id
	 */
	public static TableRow getByKeys(Object groupId) {
		return (TableRow) lookup(TableRow.class, groupId);
	}

	/**
	 * Returns all TableRow instances.
	 *
	 * @return an enumeration of the TableRow instances
	 */
	public static Enumeration getInstances() {
		return instances(TableRow.class);
	}

	/**
	 * Returns the name of the key attribute of a row, its row id.
	 *
	 * @return the key attribute names
	 */
	protected String[] getKeyAttributes() {
		return new String[] {"row_id"};
	}

	/**
	 * Returns the group id.
	 *
	 * @return the group id of the field group holding the table
	 */
	public Object get_group_id() {
		return getAttribute("group_id");
	}

	/**
	 * Returns the row id.
	 *
	 * @return the row id
	 */
	public Object get_row_id() {
		return getAttribute("row_id");
	}

	/**
	 * Returns the row index.
	 *
	 * @return the row index
	 */
	public int get_row_index() {
		return getInt("row_index");
	}

	/**
	 * Returns the table holding the row.
	 *
	 * @return the table holding the row
	 */
	public Object get_table_id() {
		return getAttribute("table_id");
	}

	/**
	 * Returns the window holding the row.
	 *
	 * @return the window holding the row
	 */
	public Object get_window_id() {
		return getAttribute("window_id");
	}

	/**
	 * Sets the change indicator (0 valid and unmodified, 1 valid and modified, 2 invalid and modified).
	 *
	 * @param indicator the new change indicator (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 */
	public void set_change_indicator(int indicator) {
		setAttribute("change_indicator", Integer.valueOf(indicator));
	}

	/**
	 * Sets the modified flag.
	 *
	 * @param modified the new modified flag
	 */
	public void set_modified(int modified) {
		setAttribute("modified", Integer.valueOf(modified));
	}
}
