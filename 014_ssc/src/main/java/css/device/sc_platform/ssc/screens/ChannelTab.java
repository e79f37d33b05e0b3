package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.component.CssJTable;

import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

/**
 * Channel tab of the SSC status panel: state, cause and requested state of each channel.
 */
public class ChannelTab extends JPanel
{
    /** Table of the channels. */
    public CssJTable m_table;

    /**
     * Creates the tab.
     *
     * @param g_history the History tab that gets the state changes
     */
    public ChannelTab(HistoryTab g_history)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds the tab.
     *
     * @param g_window the window of the status panel
     * @param g_statusBarListener listener that shows the status bar help
     */
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Resets the tab.
     */
    public void initialize()
    {
        throw new UnsupportedOperationException();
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
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the requested state of the edited channel for the set request.
     *
     * @return the request values
     */
    public Object[] getChlReqState()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Shows the result of setting a requested channel state.
     *
     * @param g_error error code of the request
     */
    public void updateChlReqState(int g_error)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Shows a channel state change received in real time and adds it to the history.
     *
     * @param g_time device time
     * @param g_stateNum name of the state object
     * @param g_stateVal the state
     * @param g_causeNum name of the cause object
     * @param g_causeVal the cause
     */
    public void realTimeUpdate(String g_time, String g_stateNum, String g_stateVal,
                               String g_causeNum, String g_causeVal)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the contents of the tab to the log file of the History tab.
     */
    public void writeToFile()
    {
        throw new UnsupportedOperationException();
    }
}
