package pnm.ui;

/**
 * Facade for the configuration windows.
 */
public class PnmWindow {

	/**
	 * Returns the window holding the tab with the given name.
	 *
	 * @param tabName the tab name
	 * @return the window, or null if no window has that tab
	 */
	public static Object getWindowByTabName(String tabName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows a configuration window.
	 *
	 * @param window the window id
	 */
	public static void manualShow(Object window) {
		throw new UnsupportedOperationException();
	}
}
