package pnm.config.configwindow;

import java.util.Enumeration;

/**
 * Row of a configuration table, keyed by its group id.
 */
public class TableRow {

	/**
	 * Returns the table row with the given group id.
	 *
	 * @param groupId the group id
	 * @return the table row, or null if none has that id
	 */
	public static TableRow getByKeys(Object groupId) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns all TableRow instances loaded from the metadata.
	 *
	 * @return an enumeration of the TableRow instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the group id.
	 *
	 * @return the group id
	 */
	public Object get_group_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the row id.
	 *
	 * @return the row id
	 */
	public Object get_row_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the row index.
	 *
	 * @return the row index
	 */
	public int get_row_index() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the table holding the row.
	 *
	 * @return the table holding the row
	 */
	public Object get_table_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the window holding the row.
	 *
	 * @return the window holding the row
	 */
	public Object get_window_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the change indicator (0 valid and unmodified, 1 valid and modified, 2 invalid and modified).
	 *
	 * @param indicator the new change indicator (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 */
	public void set_change_indicator(int indicator) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the modified flag.
	 *
	 * @param modified the new modified flag
	 */
	public void set_modified(int modified) {
		throw new UnsupportedOperationException();
	}
}
