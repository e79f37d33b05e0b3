package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

import pnm.ui.PnmTable;

/**
 * Runtime configuration window. Its window id is the Swing window showing it.
 */
public class XWindow extends Window {

	/**
	 * Returns all XWindow instances.
	 *
	 * @return an enumeration of the XWindow instances
	 */
	public static Enumeration getInstances() {
		return instances(XWindow.class);
	}

	/**
	 * Returns the fields of the window that are not table cells.
	 *
	 * @return an enumeration of the fields
	 */
	public Enumeration getFieldsInWindow() {
		return getFields(false);
	}

	/**
	 * Returns the field groups of the window.
	 *
	 * @return an enumeration of the field groups
	 */
	public Enumeration getGroupsInWindow() {
		Vector groups = new Vector();
		Enumeration e = FieldGroup.getInstances();
		while (e.hasMoreElements()) {
			FieldGroup group = (FieldGroup) e.nextElement();
			if (get_window_name().equals(group.get_window_name())) {
				groups.add(group);
			}
		}
		return groups.elements();
	}

	/**
	 * Returns the table cells of the window.
	 *
	 * @return an enumeration of the table fields
	 */
	public Enumeration getTableFieldsInWindow() {
		return getFields(true);
	}

	/**
	 * Returns the populating flag (1 while the window is being populated).
	 *
	 * @return the populating flag (1 while the window is being populated)
	 */
	public int get_populating_window() {
		return getInt("populating_window");
	}

	/**
	 * Returns the Swing window showing the window.
	 *
	 * @return the Swing window showing the window
	 */
	public Object get_window_id() {
		return getAttribute("window_id");
	}

	/**
	 * Returns the window name.
	 *
	 * @return the window name
	 */
	public String get_window_name() {
		return getString("window_name");
	}

	/**
	 * Refreshes the dynamic tables of the window.
	 */
	public void updateDynamicTables() {
		Enumeration e = getGroupsInWindow();
		while (e.hasMoreElements()) {
			FieldGroup group = (FieldGroup) e.nextElement();
			if (group.get_table_type() == 2) {
				PnmTable.updateTable(group.get_table_id());
			}
		}
	}

	/**
	 * Returns the fields of the window, either the table cells or the others.
	 *
	 * @param tableCells true for the table cells
	 * @return an enumeration of the fields
	 */
	private Enumeration getFields(boolean tableCells) {
		Vector fields = new Vector();
		Enumeration e = XField.getInstances();
		while (e.hasMoreElements()) {
			XField field = (XField) e.nextElement();
			if (get_window_name().equals(field.get_window_name()) && ((field.get_row_id() != null) == tableCells)) {
				fields.add(field);
			}
		}
		return fields.elements();
	}
}
