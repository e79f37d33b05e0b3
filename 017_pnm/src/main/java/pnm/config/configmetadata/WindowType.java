package pnm.config.configmetadata;

/**
 * Metadata object defining a configuration window type, keyed by window name.
 */
public class WindowType {

	/**
	 * Returns the window type with the given name.
	 *
	 * @param windowName the window name
	 * @return the window type, or null if none has that name
	 */
	public static WindowType getByKeys(String windowName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the name of the first tab.
	 *
	 * @return the name of the first tab
	 */
	public String get_first_UI_tab() {
		throw new UnsupportedOperationException();
	}
}
