package pnm.ui;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import pnm.config.configwindow.XWindow;
import pnm.util.EngineUtilities;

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
		Enumeration e = XWindow.getInstances();
		while (e.hasMoreElements()) {
			Object window = ((XWindow) e.nextElement()).get_window_id();
			if ((window instanceof ConfigWindow) && (((ConfigWindow) window).indexOfTab(tabName) >= 0)) {
				return window;
			}
		}
		return null;
	}

	/**
	 * Shows a configuration window in the workspace of the main window, in front of the other
	 * windows. A window that the user closed is shown again.
	 *
	 * @param window the window id
	 */
	public static void manualShow(Object window) {
		if (window instanceof UIInternalFrame) {
			UIInternalFrame frame = (UIInternalFrame) window;
			EngineUtilities.getMainApplicationNavigator().updateWorkspace(frame, frame.getName());
		}
	}

	/**
	 * Internal frame of a configuration window: one tab per tab of the window. Closing it hides
	 * it, so that it can be shown again.
	 */
	public static class ConfigWindow extends UIInternalFrame implements PnmWindowIfc {

		private static final long serialVersionUID = 1L;

		private final JTabbedPane m_tabs = new JTabbedPane();

		/**
		 * Class constructor: a window without tabs.
		 *
		 * @param title the title
		 */
		public ConfigWindow(String title) {
			super(title);
			setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
			getContentPane().add(m_tabs);
		}

		/**
		 * Adds a tab.
		 *
		 * @param tabName the tab name
		 * @param label the label of the tab
		 * @param content the content of the tab
		 */
		public void addTab(String tabName, String label, Component content) {
			content.setName(tabName);
			m_tabs.addTab(label, content);
		}

		/**
		 * Returns the position of a tab.
		 *
		 * @param tabName the tab name
		 * @return the position, or -1 if the window has no such tab
		 */
		public int indexOfTab(String tabName) {
			for (int i = 0; i < m_tabs.getTabCount(); i++) {
				if (m_tabs.getComponentAt(i).getName().equals(tabName)) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Enables or disables a tab. Nothing happens if the window has no such tab.
		 *
		 * @param tabName the tab name
		 * @param enabled true to enable the tab
		 */
		public void setEnabledTab(String tabName, boolean enabled) {
			int index = indexOfTab(tabName);
			if (index >= 0) {
				m_tabs.setEnabledAt(index, enabled);
			}
		}
	}
}
