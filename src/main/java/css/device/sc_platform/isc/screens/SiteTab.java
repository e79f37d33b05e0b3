package css.device.sc_platform.isc.screens;

/**
 * Site tab of the ISC status panel: the site's name, ID, state, cause, active site link, active
 * site controller and control channel, and the requested site state. It is the MTC 9600's Site tab
 * with the ISC History tab.
 */
public class SiteTab extends css.device.sc_platform.ssc.screens.SiteTab
{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the tab.
	 *
	 * @param g_history the History tab that gets the state changes
	 */
	public SiteTab(HistoryTab g_history)
	{
		super(g_history);
	}
}
