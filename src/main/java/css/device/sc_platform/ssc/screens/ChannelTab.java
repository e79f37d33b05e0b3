package css.device.sc_platform.ssc.screens;

import pnm.util.Audit;

/**
 * Channel tab of the SSC status panel: state, cause and requested state of each channel. A
 * channel has the states, causes and requested states of a subsite, so the tab is the Subsite tab
 * with its objects named "Channel"; the status panel's rules reach it through these names.
 */
public class ChannelTab extends SubsiteTab
{
    private static final long serialVersionUID = 1L;

    private static final String FILE = "ChannelTab";

    /**
     * Creates the tab.
     *
     * @param g_history the History tab that gets the state changes
     */
    public ChannelTab(HistoryTab g_history)
    {
        super(g_history, "Channel");
    }

    /**
     * Creates the tab for another site controller's status panel, whose History tab is the site
     * controllers' one (the PSC 9600's Channel tab).
     *
     * @param p_history the History tab that gets the state changes
     */
    protected ChannelTab(css.device.sc_platform.isc.screens.HistoryTab p_history)
    {
        super(p_history, "Channel");
    }

    /**
     * Shows the channel states read from the device.
     *
     * @param g_error error code of the read
     * @param g_instance the channel instances
     * @param g_state the channel states
     * @param g_cause the channel causes
     * @param g_reqState the requested channel states
     */
    public void updateChannelParams(int g_error, Integer[] g_instance, Integer[] g_state,
                                    Integer[] g_cause, Integer[] g_reqState)
    {
        Audit.audit(1009, FILE, "Enter updateChannelParams(): g_error = " + g_error);
        updateSubsiteParams(g_error, g_instance, g_state, g_cause, g_reqState);
        Audit.audit(1010, FILE, "Exit updateChannelParams()");
    }

    /**
     * Returns the requested state of the edited channel for the set request.
     *
     * @return the request values: the channel's instance (".n") and the requested state
     */
    public Object[] getChlReqState()
    {
        Audit.audit(1009, FILE, "Enter/Exit getChlReqState()");
        return getSSReqState();
    }

    /**
     * Shows the result of setting a requested channel state: a refused one puts the last
     * confirmed requested state back.
     *
     * @param g_error error code of the request
     */
    public void updateChlReqState(int g_error)
    {
        Audit.audit(1009, FILE, "Enter updateChlReqState(): g_error = " + g_error);
        updateSSReqState(g_error);
        Audit.audit(1010, FILE, "Exit updateChlReqState()");
    }
}
