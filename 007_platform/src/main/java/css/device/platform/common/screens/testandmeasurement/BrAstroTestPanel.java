package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

/**
 * ASTRO test pattern tab of the base radio Test And Measurement Screen: selects and transmits
 * the Tx test patterns.
 */
public class BrAstroTestPanel extends JPanel
{
    /** Button that starts or stops the selected test pattern. */
    public JButton m_startPatternTransmissionBtn;

    /**
     * Creates the tab.
     *
     * @param g_mainScreen the screen holding the tab
     */
    public BrAstroTestPanel(BrTestMeasurementScreen g_mainScreen)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds the tab.
     *
     * @param g_window the window of the screen
     * @param g_statusBarListener listener that shows the status bar help
     */
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Resets the tab before the screen is shown again.
     */
    public void initialize()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Tells whether a test pattern is being transmitted.
     *
     * @return true if a test pattern is running
     */
    public boolean isPatternsRunning()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the selected test pattern for the start request.
     *
     * @return the request values
     */
    public Object[] getTransmitPatternSelection()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Shows the result of a test pattern request.
     *
     * @param g_error error code of the request
     * @param g_pattern the test pattern
     */
    public void updatePatternSelection(int g_error, int g_pattern)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Shows the result of the stop request.
     *
     * @param g_error error code of the request
     */
    public void stopRunningPattern(int g_error)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Shows the transmit frequency read from the device.
     *
     * @param g_error error code of the read
     * @param g_txFreq the transmit frequency
     */
    public void updateTxFreq(int g_error, Integer[] g_txFreq)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Shows a test pattern message received in real time.
     *
     * @param g_message the message
     */
    public void updateTestPattern(byte[] g_message)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the tab up for normal mode.
     */
    public void updateGuiToNormalMode()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the tab up for service mode.
     */
    public void updateGuiToServiceMode()
    {
        throw new UnsupportedOperationException();
    }
}
