package pnm.config.configwindow;

import java.util.Enumeration;

/**
 * Runtime configuration window. Its window id is the Swing window showing it.
 */
public class XWindow extends Window {

	/**
	 * Returns all XWindow instances loaded from the metadata.
	 *
	 * @return an enumeration of the XWindow instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the fields of the window.
	 *
	 * @return an enumeration of the fields
	 */
	public Enumeration getFieldsInWindow() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the field groups of the window.
	 *
	 * @return an enumeration of the field groups
	 */
	public Enumeration getGroupsInWindow() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the table fields of the window.
	 *
	 * @return an enumeration of the table fields
	 */
	public Enumeration getTableFieldsInWindow() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the populating flag (1 while the window is being populated).
	 *
	 * @return the populating flag (1 while the window is being populated)
	 */
	public int get_populating_window() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the Swing window showing the window.
	 *
	 * @return the Swing window showing the window
	 */
	public Object get_window_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the window name.
	 *
	 * @return the window name
	 */
	public String get_window_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Refreshes the dynamic tables of the window.
	 */
	public void updateDynamicTables() {
		throw new UnsupportedOperationException();
	}
}
