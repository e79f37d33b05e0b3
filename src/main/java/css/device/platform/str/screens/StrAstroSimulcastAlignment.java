package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * ASTRO Simulcast tab of the STR 3000 Alignment Screens: shows the transmit frequency and the
 * stored launch time offset, stores a new launch time offset and starts or stops the simulcast
 * test pattern. Its controls work in service mode only (StrAlignment.updateModeDependencies).
 */
public class StrAstroSimulcastAlignment extends JPanel
{
    private static final String FILE = "StrAstroSimulcastAlignment";

    /** Highest launch time offset, in microseconds. */
    private static final int MAX_LAUNCH_TIME_OFFSET = 9999;

    private static final String c_startTestPatternLbl = "Start Test Pattern";
    private static final String c_stopTestPatternLbl = "Stop Test Pattern";

    /** The station's transmit frequency. */
    public JLabel m_transmitFrequencyLbl;

    /** The launch time offset the station has stored. */
    public JLabel m_storedLaunchTimeOffsetLbl;

    /** Stores the launch time offset of the text field. */
    public JButton m_storedLaunchTimeOffsetBtn;

    /** The launch time offset to store, in microseconds. */
    public JTextField m_launchTimeOffsetTFld;

    /** Starts or stops the simulcast test pattern. */
    public JButton m_testPatternBtn;

    /** The screen holding the tab. */
    private StrAlignment m_mainScreen;

    /** The window of the screen. */
    private UIInternalFrame m_window;

    private ErrorPopup m_errorPopup = new ErrorPopup();

    /**
     * Creates the tab.
     *
     * @param g_mainScreen the screen holding the tab
     */
    public StrAstroSimulcastAlignment(StrAlignment g_mainScreen)
    {
        Audit.audit(1009, FILE, "Enter/Exit StrAstroSimulcastAlignment()");
        m_mainScreen = g_mainScreen;
    }

    /**
     * Builds the tab.
     *
     * @param g_window the window of the screen
     * @param g_statusBarListener listener that shows the status bar help
     */
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter buildScreen()");
        m_window = g_window;
        setLayout(new GridBagLayout());

        JPanel ltoPnl = new JPanel(new GridBagLayout());
        ltoPnl.setBorder(BorderFactory.createTitledBorder("Launch Time Offset"));
        m_transmitFrequencyLbl = new JLabel("Transmit Frequency (MHz): N/A");
        GridBagAdder.add(ltoPnl, m_transmitFrequencyLbl, 0, 0, 0.0, 0.0, 2, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 5, 5, 5, 0);
        m_storedLaunchTimeOffsetLbl = new JLabel("Stored Launch Time Offset (us): N/A");
        GridBagAdder.add(ltoPnl, m_storedLaunchTimeOffsetLbl, 0, 1, 0.0, 0.0, 2, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 5, 5, 5, 0);
        m_launchTimeOffsetTFld = new JTextField(6);
        GridBagAdder.add(ltoPnl, m_launchTimeOffsetTFld, 0, 2, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 5, 5, 5, 0);
        m_storedLaunchTimeOffsetBtn = new JButton("Store Launch Time Offset");
        GridBagAdder.add(ltoPnl, m_storedLaunchTimeOffsetBtn, 1, 2, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 5, 5, 5, 0);
        GridBagAdder.add(this, ltoPnl, 0, 0, 1.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10, 10, 0, 10, 0);

        m_testPatternBtn = new JButton(c_startTestPatternLbl);
        GridBagAdder.add(this, m_testPatternBtn, 0, 1, 0.0, 0.0, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 0, 10, 0, 0);

        m_launchTimeOffsetTFld.setToolTipText("Launch time offset to store, 0 to " + MAX_LAUNCH_TIME_OFFSET + " microseconds");
        m_storedLaunchTimeOffsetBtn.setToolTipText("Stores the launch time offset in the station");
        m_testPatternBtn.setToolTipText("Starts or stops the simulcast test pattern");
        g_statusBarListener.registerComponent(m_storedLaunchTimeOffsetBtn,
            "Click this button to store the launch time offset");
        g_statusBarListener.registerComponent(m_testPatternBtn,
            "Click this button to start or stop the simulcast test pattern");
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Resets the tab before the screen is shown again.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter/Exit initialize()");
        m_transmitFrequencyLbl.setText("Transmit Frequency (MHz): N/A");
        m_storedLaunchTimeOffsetLbl.setText("Stored Launch Time Offset (us): N/A");
        m_launchTimeOffsetTFld.setText("");
        m_testPatternBtn.setText(c_startTestPatternLbl);
    }

    /**
     * Shows the transmit frequency read from the device (Hz, shown in MHz).
     *
     * @param g_error error code of the read
     * @param g_txFreq the transmit frequency
     */
    public void updateTxFreq(int g_error, Integer[] g_txFreq)
    {
        Audit.audit(1009, FILE, "Enter/Exit updateTxFreq(): " + g_error);
        if ((g_error == 0) && (g_txFreq != null) && (g_txFreq.length > 0) && (g_txFreq[0] != null))
        {
            m_transmitFrequencyLbl.setText("Transmit Frequency (MHz): " + (g_txFreq[0].intValue() / 1000000.00));
        }
        else
        {
            m_transmitFrequencyLbl.setText("Transmit Frequency (MHz): Error!");
        }
    }

    /**
     * Shows the stored launch time offset read from the station; the screen's start ends here.
     *
     * @param g_error error code of the read
     * @param g_lto the launch time offset in microseconds
     */
    public void updateLto(int g_error, Integer g_lto)
    {
        Audit.audit(1009, FILE, "Enter updateLto(): " + g_error + ", " + g_lto);
        m_window.unlockWindow();
        if (g_error == 0)
        {
            m_storedLaunchTimeOffsetLbl.setText("Stored Launch Time Offset (us): " + g_lto);
        }
        else
        {
            updateLto(g_error);
        }
        Audit.audit(1010, FILE, "Exit updateLto()");
    }

    /**
     * Shows that the stored launch time offset could not be read.
     *
     * @param g_error error code of the read
     */
    public void updateLto(int g_error)
    {
        Audit.audit(1009, FILE, "Enter/Exit updateLto(): " + g_error);
        m_storedLaunchTimeOffsetLbl.setText("Stored Launch Time Offset (us): Error!");
    }

    /**
     * Shows the result of storing the launch time offset (the read that follows shows it).
     *
     * @param g_error error code of the request
     */
    public void updateStoredLto(int g_error)
    {
        Audit.audit(1009, FILE, "Enter/Exit updateStoredLto(): " + g_error);
        m_window.unlockWindow();
        if (g_error != 0)
        {
            m_errorPopup.display(-327702);
        }
        else
        {
            m_launchTimeOffsetTFld.setText("");
        }
    }

    /**
     * Shows the result of the start of the simulcast test pattern.
     *
     * @param g_error error code of the request
     */
    public void updateInitiateTestPattern(int g_error)
    {
        Audit.audit(1009, FILE, "Enter/Exit updateInitiateTestPattern(): " + g_error);
        if (g_error == 0)
        {
            m_testPatternBtn.setText(c_stopTestPatternLbl);
        }
        else
        {
            m_errorPopup.display(-327703);
        }
    }

    /**
     * Shows the result of the stop of the simulcast test pattern.
     *
     * @param g_error error code of the request
     */
    public void updateStopTestPattern(int g_error)
    {
        Audit.audit(1009, FILE, "Enter/Exit updateStopTestPattern(): " + g_error);
        if (g_error == 0)
        {
            m_testPatternBtn.setText(c_startTestPatternLbl);
        }
        else
        {
            m_errorPopup.display(-327704);
        }
    }

    /**
     * Tells whether the simulcast test pattern runs.
     *
     * @return true while it runs
     */
    public boolean isTestPatternRunning()
    {
        return m_testPatternBtn.getText().equals(c_stopTestPatternLbl);
    }

    /**
     * Checks the launch time offset typed in: a whole number from 0 to 9999 microseconds; a
     * wrong one is refused with a popup.
     *
     * @return true if it can be stored
     */
    public boolean isLaunchTimeOffsetValid()
    {
        boolean valid = false;
        try
        {
            int lto = Integer.parseInt(m_launchTimeOffsetTFld.getText().trim());
            valid = (lto >= 0) && (lto <= MAX_LAUNCH_TIME_OFFSET);
        }
        catch (NumberFormatException e)
        {
            valid = false;
        }
        if (!valid)
        {
            m_errorPopup.display(-327701);
        }
        Audit.audit(1009, FILE, "Enter/Exit isLaunchTimeOffsetValid(): " + valid);
        return valid;
    }

    /**
     * Returns the launch time offset to store; the window stays locked until the reply.
     *
     * @return {Integer launch time offset}
     */
    public Object[] getLaunchTimeOffset()
    {
        m_window.lockWindow();
        return new Object[] {Integer.valueOf(m_launchTimeOffsetTFld.getText().trim())};
    }
}
