package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.util.LogFileClosable;

import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

/**
 * History tab of the SSC status panel: the state changes reported by the device, with an
 * optional log file.
 */
public class HistoryTab extends JPanel implements LogFileClosable
{
    /**
     * Creates the tab.
     *
     * @param g_mainPanel the status panel that writes its tabs to a new log file
     */
    public HistoryTab(SscStatusPanel g_mainPanel)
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
     * Clears the history table.
     */
    public void initialize()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Adds a state change to the history table and to the open log file.
     *
     * @param g_time device time in seconds
     * @param g_object name of the object
     * @param g_state the new state
     * @param g_cause the cause
     */
    public void updateHistoryTable(String g_time, String g_object, String g_state, String g_cause)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Adds the site controller status to the history.
     *
     * @param g_error error code of the read
     * @param g_scStatus the site controller status
     */
    public void updateSCStatus(int g_error, Integer g_scStatus)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the history table to the log file.
     */
    public void writeToFile()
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
