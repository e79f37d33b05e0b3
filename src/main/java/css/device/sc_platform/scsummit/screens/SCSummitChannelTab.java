package css.device.sc_platform.scsummit.screens;

import css.device.sc_platform.ssc.screens.ChannelTab;

/**
 * Channel tab of the SC Summit (GCP 8000) status panel: state, cause and requested state of each
 * channel. It is the MTC 9600's Channel tab, with the state changes going to the SC Summit History
 * tab.
 */
public class SCSummitChannelTab extends ChannelTab
{
	private static final long serialVersionUID = 1L;

	/** The History tab that gets the state changes. */
	private final SCSummitHistoryTab m_summitHistory;

	/**
	 * Creates the tab.
	 *
	 * @param g_history the History tab that gets the state changes
	 */
	public SCSummitChannelTab(SCSummitHistoryTab g_history)
	{
		super((css.device.sc_platform.isc.screens.HistoryTab) null);
		m_summitHistory = g_history;
	}

	/**
	 * Adds a channel's state change to the SC Summit History tab.
	 *
	 * @param p_time device time
	 * @param p_object name of the channel
	 * @param p_state the state
	 * @param p_cause the cause
	 */
	protected void addToHistory(String p_time, String p_object, String p_state, String p_cause)
	{
		m_summitHistory.updateSCSummitHistoryTable(p_time, p_object, p_state, p_cause);
	}

	/**
	 * Writes the text to the log file of the SC Summit History tab.
	 *
	 * @param p_text the text
	 */
	protected void appendToLog(String p_text)
	{
		m_summitHistory.appendString(p_text);
	}
}
