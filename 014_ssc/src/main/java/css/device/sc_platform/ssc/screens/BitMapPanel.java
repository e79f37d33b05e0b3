package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.Serviceable;

import javax.swing.JButton;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

/**
 * Status Display Screen of the SSC: draws the device bitmaps from the NmaBmp tables with the
 * channel and subsite states.
 */
public class BitMapPanel extends JPanel implements Serviceable
{
    /** Button that reads the states and bitmaps again. */
    public JButton m_refreshBtn;

    /**
     * Creates the panel.
     */
    public BitMapPanel()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds the panel.
     *
     * @param g_window the window of the screen
     * @param g_statusBarListener listener that shows the status bar help
     */
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Resets the panel before the screen is shown again.
     */
    public void initialize()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Tells whether the site controller is active.
     *
     * @return true if the site controller is active
     */
    public boolean isDeviceActive()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes the device type read from the device.
     *
     * @param g_error error code of the read
     * @param g_deviceType the device type
     */
    public void updateSysOid(int g_error, String g_deviceType)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes the site controller status read from the device.
     *
     * @param g_error error code of the read
     * @param g_scStatus the site controller status
     */
    public void updateSCStatus(int g_error, Integer g_scStatus)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes the channel states read from the device.
     *
     * @param g_error error code of the read
     * @param g_instance the channel instances
     * @param g_state the channel states
     */
    public void updateChannelState(int g_error, Integer[] g_instance, Integer[] g_state)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes the subsite states read from the device.
     *
     * @param g_error error code of the read
     * @param g_instance the subsite instances
     * @param g_state the subsite states
     */
    public void updateSubsiteState(int g_error, Integer[] g_instance, Integer[] g_state)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes the bitmap map table read from the device.
     *
     * @param g_error error code of the read
     * @param g_mapIndex the map indexes
     * @param g_mapObj the mapped objects
     */
    public void updateBmpMapTable(int g_error, Integer[] g_mapIndex, String[] g_mapObj)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes the bitmap table read from the device and draws the bitmaps.
     *
     * @param g_error error code of the read
     * @param g_index the bitmap indexes
     * @param g_size the bitmap sizes
     * @param g_value the bitmap values
     * @param g_parentInstanceId the parent instance IDs
     */
    public void updateBmpTable(int g_error, Integer[] g_index, Integer[] g_size, String[] g_value,
                               String[] g_parentInstanceId)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Closes the screen.
     *
     * @param g_cleanup true when ScreenManager closes all screens
     */
    public void closeScreen(boolean g_cleanup)
    {
        throw new UnsupportedOperationException();
    }
}
