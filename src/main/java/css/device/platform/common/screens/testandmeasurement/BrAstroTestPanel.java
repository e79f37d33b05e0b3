package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.util.GridBagAdder;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * ASTRO test pattern tab of the base radio Test And Measurement Screen: selects and transmits
 * the Tx test patterns.
 */
public class BrAstroTestPanel extends JPanel
{
    private static final String FILE = "BrAstroTestPanel";

    /** Station code of the first test pattern of the list; the list follows the codes. */
    private static final int V_52_4_QAM = 7;

    /** The test patterns, in the order of their station codes 7 to 10. */
    private static final String[] c_patternTypeSelection =
    {
        "V.52, 4 QAM",
        "V.52, 16 QAM",
        "V.52, 64 QAM",
        "V.52, 16 QAM Calibration Test"
    };

    private static final String c_startPatternTxLbl = "Start Pattern Transmission";
    private static final String c_stopPatternTxLbl = "Stop Pattern Transmission";

    /** Button that starts or stops the selected test pattern. */
    public JButton m_startPatternTransmissionBtn;

    /** The test pattern to transmit. */
    public JComboBox m_patternTypeCbBox;

    /** The station's transmit frequency. */
    public JLabel m_transmitFreqValueLbl;

    /** The screen holding the tab. */
    private BrTestMeasurementScreen m_mainScreen;

    /** The window of the screen. */
    private UIInternalFrame m_window;

    /** Whether the station is in service mode, where patterns may be transmitted. */
    private boolean m_serviceMode = false;

    /**
     * Creates the tab.
     *
     * @param g_mainScreen the screen holding the tab
     */
    public BrAstroTestPanel(BrTestMeasurementScreen g_mainScreen)
    {
        Audit.audit(1009, FILE, "Enter/Exit BrAstroTestPanel()");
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

        JPanel txFreqPnl = new JPanel(new GridBagLayout());
        GridBagAdder.add(txFreqPnl, new JLabel("Transmitter Frequency (MHz)"), 0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 30, 1, 20, 0);
        m_transmitFreqValueLbl = new JLabel("N/A");
        GridBagAdder.add(txFreqPnl, m_transmitFreqValueLbl, 1, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 80, 1, 20, 0);
        GridBagAdder.add(this, txFreqPnl, 0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 15, 0, 0, 10, 0);

        JPanel patternPnl = new JPanel(new GridBagLayout());
        patternPnl.setBorder(BorderFactory.createTitledBorder("Tx Test Pattern"));
        GridBagAdder.add(patternPnl, new JLabel("Select Pattern to Transmit"), 0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 5, 1, 15, 0);
        m_patternTypeCbBox = new JComboBox(c_patternTypeSelection);
        GridBagAdder.add(patternPnl, m_patternTypeCbBox, 1, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 1, 5, 0);
        m_startPatternTransmissionBtn = new JButton(c_startPatternTxLbl);
        GridBagAdder.add(patternPnl, m_startPatternTransmissionBtn, 0, 1, 0.0, 0.0, 2, 1,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 0, 5, 0, 0);
        GridBagAdder.add(this, patternPnl, 0, 1, 1.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10, 10, 0, 10, 0);

        g_statusBarListener.registerComponent(m_startPatternTransmissionBtn,
            "Click this button to start or stop the selected test pattern");
        m_startPatternTransmissionBtn.setToolTipText("Starts or stops the transmission of the test pattern");
        m_patternTypeCbBox.setToolTipText("Test pattern to transmit");
        updateGuiToNormalMode();
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Resets the tab before the screen is shown again.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        m_transmitFreqValueLbl.setText("N/A");
        m_patternTypeCbBox.setSelectedIndex(0);
        patternStopUpdate();
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Tells whether a test pattern is being transmitted.
     *
     * @return true if a test pattern is running
     */
    public boolean isPatternsRunning()
    {
        boolean running = m_startPatternTransmissionBtn.getText().equals(c_stopPatternTxLbl);
        Audit.audit(1009, FILE, "Enter/Exit isPatternsRunning(): " + running);
        return running;
    }

    /**
     * Returns the selected test pattern for the start request: its station code, the list index
     * plus 7. The window stays locked until the reply comes (updatePatternSelection).
     *
     * @return the request values
     */
    public Object[] getTransmitPatternSelection()
    {
        Audit.audit(1009, FILE, "Enter getTransmitPatternSelection()");
        m_window.lockWindow();
        Object[] values = new Object[] {Integer.valueOf(m_patternTypeCbBox.getSelectedIndex() + V_52_4_QAM)};
        Audit.audit(1010, FILE, "Exit getTransmitPatternSelection(): " + values[0]);
        return values;
    }

    /**
     * Shows the result of a test pattern request (the query at the start, or the start of a
     * pattern): pattern 0 is none running; 7 to 10 are the patterns of the list; another code
     * is a pattern this tab does not support.
     *
     * @param g_error error code of the request
     * @param g_pattern the test pattern
     */
    public void updatePatternSelection(int g_error, int g_pattern)
    {
        Audit.audit(1009, FILE, "Enter updatePatternSelection(): " + g_error + ", " + g_pattern);
        m_window.unlockWindow();
        if (g_error == 0)
        {
            if (g_pattern == 0)
            {
                patternStopUpdate();
            }
            else if ((g_pattern >= V_52_4_QAM) && (g_pattern < V_52_4_QAM + c_patternTypeSelection.length))
            {
                m_patternTypeCbBox.setSelectedIndex(g_pattern - V_52_4_QAM);
                patternStartedUpdate();
            }
            else
            {
                Audit.audit(1002, FILE, "Pattern test not supported");
                m_mainScreen.popupError(-327845);
            }
        }
        else if (g_error == -393271)
        {
            m_mainScreen.popupError(-327846);
        }
        else
        {
            m_mainScreen.popupError(-327847);
        }
        Audit.audit(1010, FILE, "Exit updatePatternSelection()");
    }

    /**
     * Shows the result of the stop request.
     *
     * @param g_error error code of the request
     */
    public void stopRunningPattern(int g_error)
    {
        Audit.audit(1009, FILE, "Enter stopRunningPattern(): " + g_error);
        m_window.unlockWindow();
        if (g_error == 0)
        {
            patternStopUpdate();
        }
        else if (g_error == -393271)
        {
            m_mainScreen.popupError(-327846);
        }
        else
        {
            m_mainScreen.popupError(-327849);
        }
        Audit.audit(1010, FILE, "Exit stopRunningPattern()");
    }

    /**
     * Shows the transmit frequency read from the device (Hz, shown in MHz).
     *
     * @param g_error error code of the read
     * @param g_txFreq the transmit frequency
     */
    public void updateTxFreq(int g_error, Integer[] g_txFreq)
    {
        Audit.audit(1009, FILE, "Enter updateTxFreq(): " + g_error);
        if ((g_error == 0) && (g_txFreq != null) && (g_txFreq.length > 0) && (g_txFreq[0] != null))
        {
            m_transmitFreqValueLbl.setText(String.valueOf(g_txFreq[0].intValue() / 1000000.00));
        }
        else
        {
            m_transmitFreqValueLbl.setText("Error!");
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateTxFreq()");
    }

    /**
     * Shows a test pattern message received in real time: the station stopped the pattern, for
     * the reason of the code (1 to 4).
     *
     * @param g_message the message
     */
    public void updateTestPattern(byte[] g_message)
    {
        int value = Convert.toInteger(g_message).intValue();
        Audit.audit(1009, FILE, "Enter updateTestPattern(): " + value);
        switch (value)
        {
            case 1:
                m_mainScreen.popupError(-327850);
                break;
            case 2:
                m_mainScreen.popupError(-327851);
                break;
            case 3:
                m_mainScreen.popupError(-327852);
                break;
            case 4:
                m_mainScreen.popupError(-327853);
                break;
            default:
                break;
        }
        patternStopUpdate();
        Audit.audit(1010, FILE, "Exit updateTestPattern()");
    }

    /**
     * Sets the tab up for normal mode: no pattern can be transmitted.
     */
    public void updateGuiToNormalMode()
    {
        Audit.audit(1009, FILE, "Enter updateGuiToNormalMode()");
        m_serviceMode = false;
        patternStopUpdate();
        Audit.audit(1010, FILE, "Exit updateGuiToNormalMode()");
    }

    /**
     * Sets the tab up for service mode: a pattern can be transmitted.
     */
    public void updateGuiToServiceMode()
    {
        Audit.audit(1009, FILE, "Enter updateGuiToServiceMode()");
        m_serviceMode = true;
        patternStopUpdate();
        Audit.audit(1010, FILE, "Exit updateGuiToServiceMode()");
    }

    /**
     * Shows a running pattern: the selection is frozen and the button stops it.
     */
    private void patternStartedUpdate()
    {
        m_patternTypeCbBox.setEnabled(false);
        m_startPatternTransmissionBtn.setText(c_stopPatternTxLbl);
        m_startPatternTransmissionBtn.setEnabled(true);
    }

    /**
     * Shows no pattern running: in service mode one can be selected and started.
     */
    private void patternStopUpdate()
    {
        m_startPatternTransmissionBtn.setText(c_startPatternTxLbl);
        m_patternTypeCbBox.setEnabled(m_serviceMode);
        m_startPatternTransmissionBtn.setEnabled(m_serviceMode);
    }
}
