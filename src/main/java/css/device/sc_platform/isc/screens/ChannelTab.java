package css.device.sc_platform.isc.screens;

/**
 * Channel tab of the ISC status panel: state, cause and requested state of each channel. It is the
 * MTC 9600's Channel tab with the ISC History tab.
 */
public class ChannelTab extends css.device.sc_platform.ssc.screens.ChannelTab
{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the tab.
	 *
	 * @param g_history the History tab that gets the state changes
	 */
	public ChannelTab(HistoryTab g_history)
	{
		super(g_history);
	}
}
