package css.device.sc_platform.gcpcsc.screens;

import css.device.sc_platform.isc.screens.HistoryTab;

/**
 * History tab of the GCP CSC status panel: the state changes reported by the device, with an
 * optional log file. It is the site controllers' History tab (the ISC one), whose Start Log
 * writes the GCP CSC status panel's tabs to the new log file.
 */
public class GcpCscHistoryTab extends HistoryTab
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the tab.
     *
     * @param g_mainPanel the status panel that writes its tabs to a new log file
     */
    public GcpCscHistoryTab(GcpCscStatusPanel g_mainPanel)
    {
        super((Runnable) g_mainPanel::startWriteToFile);
    }

    /**
     * Adds a state change to the history table and to the open log file.
     *
     * @param g_time device time in seconds
     * @param g_object name of the object
     * @param g_state the new state
     * @param g_cause the cause
     */
    public void updateGcpCscHistoryTable(String g_time, String g_object, String g_state,
                                         String g_cause)
    {
        updateHistoryTable(g_time, g_object, g_state, g_cause);
    }
}
