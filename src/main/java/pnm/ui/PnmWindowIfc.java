package pnm.ui;

/**
 * Implemented by configuration windows with tabs.
 */
public interface PnmWindowIfc {

	/**
	 * Enables or disables a tab.
	 *
	 * @param tabName the tab name
	 * @param enabled true to enable the tab
	 */
	public void setEnabledTab(String tabName, boolean enabled);
}
