package pnm.config.configwindow;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import pnm.util.MetadataObject;

/**
 * Configuration window, keyed by its window name.
 */
public class Window extends MetadataObject {

	/**
	 * Returns all windows, those of the subclass XWindow included.
	 *
	 * @return an enumeration of the Window instances
	 */
	public static Enumeration getInstances() {
		Vector windows = new Vector(Collections.list(instances(Window.class)));
		windows.addAll(Collections.list(instances(XWindow.class)));
		return windows.elements();
	}

	/**
	 * Returns the name of the key attribute of a window, its window name.
	 *
	 * @return the key attribute names
	 */
	protected String[] getKeyAttributes() {
		return new String[] {"window_name"};
	}
}
