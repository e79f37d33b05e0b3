package pnm.config.configwindow;

/**
 * Group of fields shown on a tab of a configuration window.
 */
public class FieldGroup {

	/**
	 * Returns the group id.
	 *
	 * @return the group id
	 */
	public Object get_group_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the group name.
	 *
	 * @return the group name
	 */
	public String get_group_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the name of the tab holding the group.
	 *
	 * @return the name of the tab holding the group
	 */
	public String get_tab_name() {
		throw new UnsupportedOperationException();
	}
}
