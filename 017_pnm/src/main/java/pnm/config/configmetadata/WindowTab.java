package pnm.config.configmetadata;

/**
 * Metadata object defining a tab of a configuration window, keyed by window and tab name.
 * The tabs of a window form a list through the next tab name.
 */
public class WindowTab {

	/**
	 * Returns the tab with the given keys.
	 *
	 * @param windowName the window name
	 * @param tabName the tab name
	 * @return the tab, or null if none matches
	 */
	public static WindowTab getByKeys(String windowName, String tabName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the name of the next tab.
	 *
	 * @return the name of the next tab
	 */
	public String get_next_tab_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the tab label code.
	 *
	 * @return the tab label code
	 */
	public String get_tab_label_code() {
		throw new UnsupportedOperationException();
	}
}
