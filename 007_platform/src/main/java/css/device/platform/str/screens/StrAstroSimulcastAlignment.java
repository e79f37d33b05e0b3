package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;

/**
 * ASTRO Simulcast tab of the STR 3000 Alignment Screens: launch time offset and simulcast test
 * pattern alignment.
 */
public class StrAstroSimulcastAlignment extends JPanel
{
	/** Label of the transmit frequency. */
	public JLabel m_transmitFrequencyLbl;

	/** Label of the stored launch time offset. */
	public JLabel m_storedLaunchTimeOffsetLbl;

	/** Button that stores the launch time offset. */
	public JButton m_storedLaunchTimeOffsetBtn;

	/** Field for the launch time offset. */
	public JTextField m_launchTimeOffsetTFld;

	/** Button that starts or stops the simulcast test pattern. */
	public JButton m_testPatternBtn;

	/**
	 * Creates the tab.
	 *
	 * @param g_mainScreen the screen holding the tab
	 */
	public StrAstroSimulcastAlignment(StrAlignment g_mainScreen)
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
	 * Shows the launch time offset read from the device.
	 *
	 * @param g_error error code of the read
	 * @param g_lto the launch time offset
	 */
	public void updateLto(int g_error, Integer g_lto)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows the result of setting the launch time offset.
	 *
	 * @param g_error error code of the request
	 */
	public void updateLto(int g_error)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows the result of storing the launch time offset.
	 *
	 * @param g_error error code of the request
	 */
	public void updateStoredLto(int g_error)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows the result of starting the test pattern.
	 *
	 * @param g_error error code of the request
	 */
	public void updateInitiateTestPattern(int g_error)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows the result of stopping the test pattern.
	 *
	 * @param g_error error code of the request
	 */
	public void updateStopTestPattern(int g_error)
	{
		throw new UnsupportedOperationException();
	}
}
