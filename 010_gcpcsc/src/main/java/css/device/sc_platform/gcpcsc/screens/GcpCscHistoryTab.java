package css.device.sc_platform.gcpcsc.screens;

import css.device.common.util.LogFileClosable;

import javax.swing.JPanel;

/**
 * History tab of the GCP CSC status panel: the state changes reported by the device, with an
 * optional log file.
 */
public class GcpCscHistoryTab extends JPanel implements LogFileClosable
{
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
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the text to the open log file.
     *
     * @param g_string the text
     */
    public void appendString(String g_string)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Tells whether the log file is open.
     *
     * @return true if a log file is open and logging
     */
    public boolean isFileOpen()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Closes the log file.
     */
    public void closeFile()
    {
        throw new UnsupportedOperationException();
    }
}
