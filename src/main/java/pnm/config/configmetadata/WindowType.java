package pnm.config.configmetadata;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Metadata object defining a configuration window type, keyed by window name.
 */
public class WindowType extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"window_name"};

	/**
	 * Returns the window type with the given name.
	 *
	 * @param windowName the window name
	 * @return the window type, or null if none is loaded
	 */
	public static WindowType getByKeys(String windowName) {
		return (WindowType) lookup(WindowType.class, windowName);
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
	 * Returns the name of the first tab.
	 *
	 * @return the name of the first tab
	 */
	public String get_first_UI_tab() {
		return getString("first_UI_tab");
	}

	/**
	 * Returns all WindowType instances loaded from the metadata.
	 *
	 * @return an enumeration of the WindowType instances
	 */
	public static Enumeration getInstances() {
		return instances(WindowType.class);
	}

	/**
	 * Returns the window name.
	 *
	 * @return the window name
	 */
	public String get_window_name() {
		return getString("window_name");
	}
}
