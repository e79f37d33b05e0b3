package css.device.sc_platform.ssc.screens;

/**
 * History tab of the SSC status panel: the state changes reported by the device, with an
 * optional log file. It is the site controllers' History tab (the ISC one), whose Start Log
 * writes the SSC status panel's tabs to the new log file.
 */
public class HistoryTab extends css.device.sc_platform.isc.screens.HistoryTab
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the tab.
     *
     * @param g_mainPanel the status panel that writes its tabs to a new log file
     */
    public HistoryTab(SscStatusPanel g_mainPanel)
    {
        super((Runnable) g_mainPanel::startWriteToFile);
    }
}
