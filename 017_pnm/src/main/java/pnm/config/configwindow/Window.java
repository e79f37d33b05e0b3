package pnm.config.configwindow;

import java.util.Enumeration;

/**
 * Configuration window.
 */
public class Window {

	/**
	 * Returns all Window instances loaded from the metadata.
	 *
	 * @return an enumeration of the Window instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}
}
