package pnm.config.configmetadata;

import pnm.util.MetadataObject;

/**
 * Metadata object defining a tab of a configuration window, keyed by window and tab name.
 * The tabs of a window form a list through the next tab name.
 */
public class WindowTab extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"window_name", "tab_name"};

	/**
	 * Returns the tab with the given keys.
	 *
	 * @param windowName the window name
	 * @param tabName the tab name
	 * @return the tab, or null if none is loaded
	 */
	public static WindowTab getByKeys(String windowName, String tabName) {
		return (WindowTab) lookup(WindowTab.class, windowName, tabName);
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
	 * Returns the name of the next tab, or null for the last one.
	 *
	 * @return the name of the next tab, or null for the last one
	 */
	public String get_next_tab_name() {
		return getString("next_tab_name");
	}

	/**
	 * Returns the tab label code.
	 *
	 * @return the tab label code
	 */
	public String get_tab_label_code() {
		return getString("tab_label_code");
	}

	/**
	 * Returns the name of the first group of the tab.
	 *
	 * @return the name of the first group of the tab
	 */
	public String get_first_UI_group() {
		return getString("first_UI_group");
	}
}
