/*
 * Swing panel for a test-and-measurement screen that lets the user choose a pattern type and
 * sampling period, start and stop BER and RSSI measurements, and show the measured values. A
 * measurement runs in two steps. A getNeeded…Info call reads the selections and locks the window,
 * then the matching start/stop…Update call handles the acknowledgement status, unlocks the window
 * and flips the button label. Whether a test is running is read back from those button labels.
 * Incoming raw values are scaled, shown in the result labels and, while a user-chosen log file is
 * open, appended to it with a timestamp.
 */
package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * buildScreen must run before any other method except the constructor, because it creates the
 * combo boxes, labels and measurement buttons and stores the window that the lock and unlock calls
 * use.
 */
public class BrAstroBerAndRssiReportPanel extends JPanel implements CssConstants, DeviceErrorCodes, DeviceConstants, CssErrorCodes {

    /**
     * Codes returned by getSelectedPatternType. They are compared in startBerUpdate and
     * writeBerParams to choose which pattern line goes into the log.
     */
    final int PATTERN_V_DOT_52 = 0x01;
    final int PATTERN_PROJECT25_1011 = 0x02;

    private static final long serialVersionUID = -3570433737094311940L;
    /**
     * Tag passed as the source name to every Audit.audit call in this class.
     */
    private static final String FILE = "BrTestMeasurementScreen:AstroBerAndRssiReportTab";


    /**
     * Constants
     */
    final String c_titlePatternTypeStr = "Settings";
    final String c_titleResultsStr = "Results";
    final String c_titleRxFreq = "Received Frequency";

    /**
     * These labels also act as the run state. The isXTestRunning and isXTestNotRunning checks
     * compare the button text against them, so changing a label string changes what those checks
     * report.
     */
    final String c_startRssiBtnLbl = "Start RSSI Measurement";
    final String c_stopRssiBtnLbl = "Stop RSSI Measurement";
    final String c_startBerMeasurementBtnLbl = "Start BER Measurement";
    final String c_stopBerMeasurementBtnLbl = "Stop BER Measurement";
    final String c_startLogBtnLbl = "Start Log";
    final String c_stopLogBtnLbl = "Stop Log";

    /**
     * Controls on the screen.
     */
    private JLabel c_bitErrorRateLbl;
    private JLabel c_patternTypeLbl;
    private JLabel c_samplingPeriodLbl;
    private JLabel c_receivedFreqErrorLbl;
    private JLabel c_receivedSignalLbl;
    /**
     * Public so that code outside this class can reach the value labels and buttons directly. The
     * update methods below overwrite their text on every sample.
     */
    public JLabel m_bitErrorRateValueLbl;
    private JComboBox m_patternTypeCbBox;
    private JComboBox m_samplePeriodCbBox;
    public JLabel m_receivedSignalValueLbl;
    public JLabel m_receivedFreqErrorValueLbl;
    public JLabel m_receivedFreqValueLbl;
    public JButton m_startBerMeasurementBtn;
    public JButton m_startRssiMeasurementBtn;
    public JButton m_saveLogBtn;

    /**
     * Set to 1 by updateGuiToServiceMode and 0 by updateGuiToNormalMode. stopRssiUpdate reads it
     * to decide whether the BER button and pattern box may be re-enabled.
     */
    private int m_currentMode = 0;

    /**
     * Timestamp format shared by the log start/stop lines and every logged sample. An example
     * output is 2024-01-31/14:05:09.
     */
    SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

    /**
     * Static, so one popup is shared by all instances of this panel. writeToLogFile and
     * closeLogFile use it for write and close failures.
     */
    public static ErrorPopup errorPopup = new ErrorPopup();

    /**
     * The owning test and measurement screen.
     */
    private BrTestMeasurementScreen m_testMeasurement;

    /**
     * Stored by buildScreen. lockWindow, unlockWindow and the save dialog use it, so it is null
     * until buildScreen has run.
     */
    private UIInternalFrame m_window;
    /**
     * Null until the user first starts a log. Afterwards writes depend on isLogEnabled, not just
     * on non-null.
     */
    private Logger m_log;

    public BrAstroBerAndRssiReportPanel(
            BrTestMeasurementScreen testMeasurement
    ) {

        // Kept so that failures can be reported through the owning screen's popupError.
        m_testMeasurement = testMeasurement;
        // The log button is created and wired here rather than in buildScreen, so the listener is
        // attached once even though buildScreen later sets the button's text.
        ButtonActionEvent buttonAction = new ButtonActionEvent();
        m_saveLogBtn = new JButton();
        m_saveLogBtn.addActionListener(buttonAction);
    }

    /**
     * Will build its screen inside the input layout.
     * @param the_window
     * @param statusBarListener
     */
    public int buildScreen(
            UIInternalFrame the_window,
            StatusBarListener statusBarListener
    ) {

        // The sampling choices are whole seconds as strings. The getNeeded…Info methods parse them
        // with Integer.parseInt, so any new entry must stay a plain integer.
        String[] sampleVals = new String[]{"1", "10", "100"};
        // getSelectedPatternType treats only the exact string "V.52" as V.52 and maps everything
        // else to Project 25. Renaming this entry would silently change the chosen pattern.
        String[] patternTypeVals = new String[]{"V.52", "Project 25"};
        // The window is saved before anything else because every later lock, unlock and dialog
        // call depends on it.
        m_window = the_window;

        JPanel readingsPnl;
        JPanel rxFreqPnl;
        JPanel optionPnl;
        JPanel buttonPnl;
        JPanel actionPnl;

        this.setLayout(new GridBagLayout());

        rxFreqPnl = new JPanel();

        rxFreqPnl.setLayout(new GridBagLayout());

        JLabel rxformatLbl = new JLabel("Receiver Frequency (MHz)");
        GridBagAdder.add(rxFreqPnl, rxformatLbl, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 30, 1, 20,
                0);
        m_receivedFreqValueLbl = new JLabel("N/A");
        GridBagAdder.add(rxFreqPnl, m_receivedFreqValueLbl, 1, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 80, 1, 20,
                0);
        GridBagAdder.add(this, rxFreqPnl, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                15, 0, 0, 10,
                0);
        /**
         * Build options pnl.
         */
        optionPnl = new JPanel();
        optionPnl.setBorder(BorderFactory.createTitledBorder(c_titlePatternTypeStr));
        optionPnl.setLayout(new GridBagLayout());


        // Screen Row 1
        c_patternTypeLbl = new JLabel("Pattern Type");
        GridBagAdder.add(optionPnl, c_patternTypeLbl, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 25, 1, 20,
                0);
        m_patternTypeCbBox = new JComboBox(patternTypeVals);
        GridBagAdder.add(optionPnl, m_patternTypeCbBox,
                1, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                0, 90, 1, 30,
                0);

        c_samplingPeriodLbl = new JLabel("Sampling Period (sec)");

        GridBagAdder.add(optionPnl, c_samplingPeriodLbl, 0, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 25, 1, 20,
                0);
        m_samplePeriodCbBox = new JComboBox(sampleVals);
        GridBagAdder.add(optionPnl, m_samplePeriodCbBox, 1, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                0, 90, 1, 30,
                0);

        GridBagAdder.add(this, optionPnl, 0, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                5, 0, 1, 10,
                0);




       // Results Panel
        readingsPnl = new JPanel();
        readingsPnl.setBorder(BorderFactory.createTitledBorder(c_titleResultsStr));
        readingsPnl.setLayout(new GridBagLayout());

        c_bitErrorRateLbl = new JLabel("Bit Error Rate (%)");
        GridBagAdder.add(readingsPnl, c_bitErrorRateLbl, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 0, 1, 30,
                0);
        m_bitErrorRateValueLbl = new JLabel("N/A");

        GridBagAdder.add(readingsPnl, m_bitErrorRateValueLbl, 1, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 35, 1, 60,
                0);

        c_receivedSignalLbl = new JLabel("Received Signal Strength (dBm)");
        GridBagAdder.add(readingsPnl, c_receivedSignalLbl, 0, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 0, 1, 30,
                0);
        m_receivedSignalValueLbl = new JLabel("N/A");
        GridBagAdder.add(readingsPnl, m_receivedSignalValueLbl, 1, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 35, 1, 60,
                0);

        c_receivedFreqErrorLbl = new JLabel("Received Frequency Error (Hz)");
        GridBagAdder.add(readingsPnl, c_receivedFreqErrorLbl, 0, 2, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 0, 1, 30,
                0);
        m_receivedFreqErrorValueLbl = new JLabel("N/A");
        GridBagAdder.add(readingsPnl, m_receivedFreqErrorValueLbl, 1, 2, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 35, 1, 60,
                0);
        GridBagAdder.add(this, readingsPnl, 0, 2, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                0, 0, 10, 10,
                0);


        /**
         * Tab 1 actions panel.
         * Build/Layout BUTTONS in the Tab 1 panel.
         */
        buttonPnl = new JPanel();

        buttonPnl.setLayout(new GridBagLayout());

        m_startBerMeasurementBtn = new JButton(c_startBerMeasurementBtnLbl);
        GridBagAdder.add(buttonPnl, m_startBerMeasurementBtn, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                3, 0, 0, 0,
                0);

        m_startRssiMeasurementBtn = new JButton(c_startRssiBtnLbl);
        GridBagAdder.add(buttonPnl, m_startRssiMeasurementBtn, 1, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                3, 20, 0, 0,
                0);

        GridBagAdder.add(this, buttonPnl, 0, 3, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                0, 10, 10, 20,
                0);

        /**
         * Tab 1 actions panel.
         * Build/Layout LOG buttons in the bottom of the Tab 1 main panel.
         */
        actionPnl = new JPanel();
        actionPnl.setLayout(new GridBagLayout());
        // The log button already exists from the constructor. Only its label is set here, to the
        // start label that logToFile checks to choose between opening and closing a log.
        m_saveLogBtn.setText(c_startLogBtnLbl);

        GridBagAdder.add(actionPnl, m_saveLogBtn, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                0, 30, 10, 15,
                0);

        GridBagAdder.add(this, actionPnl, 0, 4, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                0, 0, 0, 20,
                0);

        m_saveLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
        // Status-bar help is registered for the interactive controls, and tooltips are set on the
        // controls and their captions. Both use the components built above, so this block must
        // stay after them.
        statusBarListener.registerComponent(m_saveLogBtn, "Click this button to start/stop the storing of event logs.");

        statusBarListener.registerComponent(m_patternTypeCbBox, "Click and select one of the two pattern types.");
        c_patternTypeLbl.setToolTipText("Pattern types.");
        statusBarListener.registerComponent(m_samplePeriodCbBox, "Click and select length of time between report updates.");
        c_samplingPeriodLbl.setToolTipText("Length of time between report updates.");
        statusBarListener.registerComponent(m_startBerMeasurementBtn, "Click the button to start/stop BER reporting");
        m_startBerMeasurementBtn.setToolTipText("Initiates or terminates BER measurement");
        statusBarListener.registerComponent(m_startRssiMeasurementBtn, "Click the button to start/stop RSSI reporting");

        m_startRssiMeasurementBtn.setToolTipText("Starts/stops RSSI reporting");

        c_bitErrorRateLbl.setToolTipText("Measured value of bit error rate");
        c_receivedSignalLbl.setToolTipText("Measured value of received signal strength level");
        c_receivedFreqErrorLbl.setToolTipText("Measured value of received frequency error");
        rxformatLbl.setToolTipText("Frequency to which the receiver is tuned");

        // Always returns 1. No failure path is reported through the return value.
        return 1;
    }

    /**
     * Performs any initialization processing required just prior to the popup
     * appearing on the screen.
     */
    public void initialize() {
        Audit.audit(1011, FILE, "Enter initialize()");
        Audit.audit(1012, FILE, "Exit initialize()");
    }
    /**
     * This will set the GUI state for the Astro BER-RSSI Report
     * in service mode.
     */
    void updateGuiToServiceMode() {
        Audit.audit(1011, FILE, "Enter updateGuiToServiceMode()");
        // Service mode enables every control, including the BER button and pattern box that normal
        // mode disables.
        m_patternTypeCbBox.setEnabled(true);
        m_samplePeriodCbBox.setEnabled(true);
        m_bitErrorRateValueLbl.setEnabled(true);
        m_startBerMeasurementBtn.setEnabled(true);
        m_startRssiMeasurementBtn.setEnabled(true);
        // Resetting both labels makes isBerTestRunning and isRssiTestRunning report false after a
        // mode change, whatever state they held before.
        m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
        m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
        // Recorded so that stopRssiUpdate knows to re-enable the BER controls in this mode.
        m_currentMode = 1;
        Audit.audit(1012, FILE, "Exit updateGuiToServiceMode");
    }

    /**
     * This will set the GUI state for the Astro BER-RSSI Report
     * in normal mode.
     */
    void updateGuiToNormalMode() {
        Audit.audit(1011, FILE, "Enter updateGuiToNormalMode()");
        // Normal mode leaves only the sampling period and the RSSI button usable. BER measurement
        // and pattern selection are turned off.
        m_patternTypeCbBox.setEnabled(false);
        m_samplePeriodCbBox.setEnabled(true);
        m_bitErrorRateValueLbl.setEnabled(false);
        m_startBerMeasurementBtn.setEnabled(false);
        m_startRssiMeasurementBtn.setEnabled(true);
        m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
        m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
        // With mode 0, a later successful stopRssiUpdate keeps the BER button and pattern box
        // disabled.
        m_currentMode = 0;
        Audit.audit(1012, FILE, "Exit updateGuiToNormalMode");
    }

    /**
     * Returns <code>true</code> if the RSSI
     * test is running, and <code>false</code> otherwise.
     *
     * @return an indication that the Run Button is active.
     */
    public boolean isRssiTestRunning() {
        Audit.audit(1009, FILE, "Enter method isRssiTestRunning()");
        // Running means the button currently shows the stop label, which only a successful
        // startRssiUpdate sets.
        boolean status = m_startRssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl);
        Audit.audit(1010, FILE, "Exit method isRssiTestRunning() status = " + status);
        return status;
    }

    /**
     * Returns <code>true</code> if the BER
     * test is running, and <code>false</code> otherwise.
     *
     * @return an indication that the BER Button is active.
     */
    public boolean isBerTestRunning() {
        Audit.audit(1009, FILE, "Enter method isBerTestRunning()");
        boolean status = m_startBerMeasurementBtn.getText().equals(c_stopBerMeasurementBtnLbl);
        Audit.audit(1010, FILE, "Exit method isBerTestRunning() status = " + status);
        return status;
    }

    /**
     * Returns <code>true</code> if the RSSI
     * test is not running, and <code>false</code> otherwise.
     *
     * @return an indication that the Run Button is inactive.
     */
    public boolean isRssiTestNotRunning() {
        Audit.audit(1009, FILE, "Enter method isRssiTestNotRunning()");
        // This checks for the start label, not the negation of isRssiTestRunning. Because the code
        // only ever sets the start or stop label, the two results are opposite in practice.
        boolean status = m_startRssiMeasurementBtn.getText().equals(c_startRssiBtnLbl);
        Audit.audit(1010, FILE, "Exit method isRssiTestNotRunning() status = " + status);
        return status;
    }

    /**
     * Returns <code>true</code> if the BER
     * test is not running, and <code>false</code> otherwise.
     *
     * @return an indication that the BER Button is inactive.
     */
    public boolean isBerTestNotRunning() {
        Audit.audit(1009, FILE, "Enter method isBerTestNotRunning()");
        boolean status = m_startBerMeasurementBtn.getText().equals(c_startBerMeasurementBtnLbl);
        Audit.audit(1010, FILE, "Exit method isBerTestNotRunning() status = " + status);
        return status;
    }



    /**
     * Fetches the needed data for RSSI Measurement and
     * returns in an object array of the following form:
     * <br>
     * The needed data for RSSI measurement is:
     * Sampling Period
     * <p/>
     * The returned object array will be:
     * <br>
     * [0] Samping Period
     *
     * @return Object containing needed data to start RSSI Measurement; the
     *         entry stays null if there was an error during packing.
     */
    public Object[] getNeededRssiMeasurementInfo() {


        int samplePeriod = 0;
        Object rtnValues[] = new Object[]{null};

        Audit.audit(1009, FILE,
                "Enter method getNeededRssiMeasurementInfo()");
        // The window stays locked after this call returns. It is unlocked in startRssiUpdate or
        // stopRssiUpdate when the acknowledgement arrives.
        m_window.lockWindow();
        try {
            // The selected seconds are converted to milliseconds, so "10" becomes 10 * 1000 =
            // 10000. If parsing fails, slot 0 stays null and the window is still locked.
            samplePeriod = Integer.parseInt((String) m_samplePeriodCbBox.getSelectedItem()) * 1000;
            rtnValues[0] = new Integer(samplePeriod);
        } catch (NumberFormatException e) {
            Audit.audit(1002, FILE,
                    "Error converting number.");
        }
        Audit.audit(1010, FILE,
                "Exit method getNeededRssiMeasurementInfo() rtnValues = " + rtnValues);
        return rtnValues;
    }



    /**
     * this will be called after the Acknowledgement is recieved
     * for StartRSSIMeasuremntIntent
     *
     * @param g_status
     */
    public void startRssiUpdate(int g_status) {
        Audit.audit(1009, FILE,
                "Enter method startRssiUpdate() g_status = " + g_status);

        // The window is unlocked before the status is checked, so it is released whether the start
        // succeeded or failed.
        m_window.unlockWindow();

        /**
         * Only if the status is fine and has gone through the
         * measuremnt intent current we can diable all the fields
         */
        if (g_status == 0) {
            // On status 0 the stop label marks the RSSI test as running. The settings and the BER
            // button are then disabled, so only one test can run at a time.
            m_startRssiMeasurementBtn.setText(c_stopRssiBtnLbl);
            m_patternTypeCbBox.setEnabled(false);
            m_samplePeriodCbBox.setEnabled(false);
            m_startBerMeasurementBtn.setEnabled(false);
            // BER is not measured during an RSSI test, so its value is reset to N/A.
            m_bitErrorRateValueLbl.setText("N/A");

            // These header lines reach the file only if a log is already open. Otherwise
            // writeToLogFile drops them.
            writeToLogFile("\n------------ RSSI Test Started ------------\n");

            writeToLogFile("\n Sampling Period Selection  :"
                    + m_samplePeriodCbBox.getSelectedItem());
            writeToLogFile("\n Receiver Frequency (MHz)   :"
                    + m_receivedFreqValueLbl.getText());

            writeToLogFile("\n ---------- RSSI Real Time Data -----------\n");

        }
        /**
         * The m_window is not locked
         */
        else if (g_status == -393271) {
            m_testMeasurement.popupError(-327840);
        }
        /**
         * Unknow error occured. Show unkown error message
         */
        else {
            m_testMeasurement.popupError(-327841);
        }
        Audit.audit(1010, FILE,
                "Exit method startRssiUpdate() ");
    }


    /**
     * This will be called when the stop RSSI report acknowledgement is
     * recieved
     *
     * @param the_status
     */
    public void stopRssiUpdate(int the_status) {
        Audit.audit(1009, FILE,
                "Enter method stopRssiUpdate() g_status = " + the_status);

        // Unlocks whatever lock was taken before the stop request, whatever the returned status.
        m_window.unlockWindow();

        /**
         * Only if the status is fine and has gone through the
         * measurement intent current we can enable the fields again
         */
        if (the_status == 0) {
            /**
             * the window is not locked
             */
            m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);

            // The sampling period is re-enabled in both modes. The BER button and pattern box come
            // back only when the last mode set was service mode (1).
            m_samplePeriodCbBox.setEnabled(true);

            if (m_currentMode == 1) {
                m_startBerMeasurementBtn.setEnabled(true);
                m_patternTypeCbBox.setEnabled(true);
            }

            writeToLogFile("\n ------------  RSSI Test Stopped -------------\n");

        }

        /**
         * The m_window is not locked
         */
        else if (the_status == -393271) {
            m_testMeasurement.popupError(-327840);
        }
        /**
         * Unknow error occured. Show unkown error message
         */
        else {
            m_testMeasurement.popupError(-327842);
        }
        Audit.audit(1010, FILE,
                "Exit method stopRssiUpdate() ");
    }


    /**
     * Fetches the needed data for BER Measurement and
     * returns in an object array of the following form:
     * <br>
     * The needed data for BER measurement is:
     * Pattern Type
     * Sampling Period
     * <p/>
     * The returned object array will be:
     * <br>
     * [0] Pattern Type
     * [1] Sampling Period
     *
     * @return Object containing needed data to start BER
     *         measurement; the entries stay null if there was an error
     *         during packing.
     */
    public Object[] getNeededBerMeasurementInfo() {

        Object rtnValues[] = new Object[]{null, null};
        int samplePeriod = 0;

        Audit.audit(1009, FILE,
                "Enter method getNeededBerMeasurementInfo() ");
        // Locked here and released by startBerUpdate or stopBerUpdate. If the period fails to
        // parse, slot 1 stays null but the window remains locked.
        m_window.lockWindow();
        try {
            samplePeriod = Integer.parseInt((String) m_samplePeriodCbBox.getSelectedItem()) * 1000;
            // Slot 0 holds the pattern code from getSelectedPatternType, and slot 1 holds the
            // period in milliseconds, for example "100" becomes 100000.
            rtnValues[0] = getSelectedPatternType();
            rtnValues[1] = new Integer(samplePeriod);
        } catch (NumberFormatException e) {
            Audit.audit(1002, FILE,
                    "Error converting number.");
        }
        Audit.audit(1010, FILE,
                "Exit method getNeededBerMeasurementInfo() rtnValues = " + rtnValues);
        return rtnValues;
    }



    /**
     * Method will be called whenever the Acknowledgement after the BER
     * Measurement start REquest will be called
     */
    public void startBerUpdate(int theStatus) {
        Audit.audit(1009, FILE,
                "Enter method startBerUpdate() g_status =" + theStatus);

        // The window is unlocked before the status is checked. This releases the lock taken by
        // getNeededBerMeasurementInfo on both success and failure.
        m_window.unlockWindow();

        /**
         * Only if the status is fine and has gone through the
         * measuremnt intent current we can diable all the fields
         */
        if (theStatus == 0) {

            // The stop label is what isBerTestRunning later reports as running.
            m_startBerMeasurementBtn.setText(c_stopBerMeasurementBtnLbl);

            m_patternTypeCbBox.setEnabled(false);

            m_samplePeriodCbBox.setEnabled(false);

            // The RSSI button is disabled while BER runs, the counterpart of what startRssiUpdate
            // does to the BER button.
            m_startRssiMeasurementBtn.setEnabled(false);
            writeToLogFile("\n ------------- BER Test Started ---------------\n");

            writeToLogFile("\n Sampling Period Selection  :"
                    + m_samplePeriodCbBox.getSelectedItem());

            writeToLogFile("\n Receiver Frequency (MHz)   :"
                    + m_receivedFreqValueLbl.getText());

            // Both branches log the selected combo text and differ only in padding. A code other
            // than the two constants logs no pattern line.
            if (getSelectedPatternType().intValue() == PATTERN_V_DOT_52) {
                writeToLogFile("\n Pattern Type              :"
                        + m_patternTypeCbBox.getSelectedItem());
            } else if (getSelectedPatternType().intValue() == PATTERN_PROJECT25_1011) {
                writeToLogFile("\n Pattern Type             :"
                        + m_patternTypeCbBox.getSelectedItem());
            }
            writeToLogFile("\n ------------- BER Real Time Data ------------\n");

        }
        /**
         * The m_window is not locked
         */
        else if (theStatus == -393271) {
            m_testMeasurement.popupError(-393271);
        }
        /**
         * Unknow error occured. Show unkown error message
         */
        else {
            m_testMeasurement.popupError(-327843);
        }
        Audit.audit(1010, FILE,
                "Exit method startBerUpdate() ");
    }


    /**
     * Method will be called whenever the Acknowledgement after the stop BER
     * Measurement start REquest will be called
     */
    public void stopBerUpdate(int g_status) {
        Audit.audit(1009, FILE,
                "Enter method stopBerUpdate() g_status =" + g_status);

        m_window.unlockWindow();

        /**
         * Only if the status is fine and has gone through the
         * measurement intent current we can enable the fields again
         */
        if (g_status == 0) {
            m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);

            // Unlike stopRssiUpdate, this re-enables the pattern box and the other test's button
            // without checking m_currentMode.
            m_patternTypeCbBox.setEnabled(true);

            m_samplePeriodCbBox.setEnabled(true);

            m_startRssiMeasurementBtn.setEnabled(true);
            writeToLogFile("\n -------------  BER Test Stopped ------------\n");

        }
        /**
         * The m_window is not locked
         */
        else if (g_status == -393271) {
            m_testMeasurement.popupError(-393271);
        }
        /**
         * Unknow error occured. Show unkown error message
         */
        else {
            m_testMeasurement.popupError(-327844);
        }
        Audit.audit(1010, FILE,
                "Exit method startBerUpdate() ");
    }

    /**
     * Maps the combo selection to a pattern code. The exact text "V.52" gives PATTERN_V_DOT_52
     * (1), and any other selection gives PATTERN_PROJECT25_1011 (2).
     */
    private Integer getSelectedPatternType() {
        Audit.audit(1009, FILE,
                "Enter method getSelectedPatternType()");

        int patternType = PATTERN_V_DOT_52;
        String rPatternSelected = null;
        String vDot52 = "V.52";


        // getSelectedItem is not null-checked, so this relies on the combo always having a
        // selection. A box built from a non-empty array starts with its first item selected.
        rPatternSelected = m_patternTypeCbBox.getSelectedItem().toString();

        if (rPatternSelected.equals(vDot52)) {
            patternType = PATTERN_V_DOT_52;
        } else {
            patternType = PATTERN_PROJECT25_1011;
        }
        Audit.audit(1010, FILE,
                "Exit getSelectedPatternType() rPatternSelected = " + rPatternSelected);
        return new Integer(patternType);
    }

    /**
     * Outgoing method
     *
     * @param rawData
     **/
    public void updateBerValue(byte[] rawData) {

        final int DIVIDE_BER_VALUE_BY = 1000;

        float conBerValue = 0.0f;
        int intBerValue = 0;

        // Convert.toInteger turns the raw bytes into the integer value that is then scaled for
        // display.
        intBerValue = Convert.toInteger(rawData);

        Audit.audit(1009, FILE,
                "Enter method updateBerValue() intBerValue = " + intBerValue);

        // The value is widened to float before dividing, so 1250 / 1000 gives 1.25 rather than the
        // integer result 1.
        conBerValue = intBerValue;
        /* BER Values need to be divided by 1000 before displaying them. */
        conBerValue = conBerValue / DIVIDE_BER_VALUE_BY;
        m_bitErrorRateValueLbl.setText(String.valueOf(conBerValue));

        Date date = new Date();
        String mydate = m_formatter.format(date);

        // The logged line reuses the caption text from the label, giving for example "<timestamp>
        // Bit Error Rate (%):\t1.25". It is written only while a log is open.
        writeToLogFile("\n" + mydate + " " + c_bitErrorRateLbl.getText() + ":\t"
                + m_bitErrorRateValueLbl.getText());

        Audit.audit(1010, FILE,
                "Exit updateBerValue() ");
    }

    /**
     * Outgoing method
     *
     * @param rawData
     **/
    public void updateFrequecyOffset(byte[] rawData) {

        int freqOffset = 0;
        freqOffset = Convert.toInteger(rawData);

        Audit.audit(1009, FILE,
                "Enter method updateFrequecyOffset() intFreqOffset = " + freqOffset);

        // The displayed error is the raw integer minus 6000. For example, a raw 6250 shows as 250
        // and a raw 5800 shows as -200.
        m_receivedFreqErrorValueLbl.setText(String.valueOf(freqOffset - 6000));

        Date date = new Date();
        String mydate = m_formatter.format(date);

        writeToLogFile("\n" + mydate + " " + c_receivedFreqErrorLbl.getText() + ":\t"
                + m_receivedFreqErrorValueLbl.getText());

        Audit.audit(1010, FILE,
                "Exit updateFrequecyOffset() ");
    }

    /**
     * Outgoing method
     *
     * @param rawData
     **/
    public void updateRssiValue(byte[] rawData) {

        int intRssiValue = 0;
        float rssiValueFloat;
        // Dividing by a negative divisor flips the sign, so a raw 8550 displays as -85.5 and a raw
        // 0 displays as -0.0.
        float divideRssiValueBy = -100;

        intRssiValue = Convert.toInteger(rawData);

        Audit.audit(1009, FILE,
                "Enter method updateRssiValue() intRssiValue = " + intRssiValue);

        rssiValueFloat = intRssiValue;
        // The float division keeps two decimal digits of the raw value, for example 8512 becomes
        // -85.12.
        rssiValueFloat = rssiValueFloat / divideRssiValueBy;
        m_receivedSignalValueLbl.setText(String.valueOf(rssiValueFloat));

        Date date = new Date();
        String mydate = m_formatter.format(date);

        writeToLogFile("\n" + mydate + " " + c_receivedSignalLbl.getText() + ":\t"
                + m_receivedSignalValueLbl.getText());

        Audit.audit(1010, FILE,
                "Exit updateRssiValue() ");
    }


    /**
     * Shows the first element of g_rx, divided by one million, as the receiver frequency when
     * g_error is 0. Any other g_error shows "Error!" and is audited. Only index 0 of the array is
     * read.
     */
    public void updateRxFreq(int g_error, Integer[] g_rx) {

        // The starting value is never displayed; it is overwritten before the label is set on the
        // success path.
        double rxFreq = Integer.MIN_VALUE;

        Audit.audit(1009, FILE,
                "Enter method updateRxFreq " +
                        "g_error = " + g_error + " g_rx = " + g_rx);

        /**
         * Value obtained is fine
         */
        if (g_error == 0) {
            try {
                // Dividing by a double keeps the fraction, so 851012500 becomes 851.0125. A null
                // array or element here would throw, which the NumberFormatException handler does
                // not catch.
                rxFreq = ((g_rx[0].intValue() / 1000000.000));
                m_receivedFreqValueLbl.setText(String.valueOf(rxFreq));
            }
            catch (NumberFormatException en) {
                Audit.audit(1002, FILE,
                        "Floating point conversion Exception in  in method updateRxFreq ");
            }
        }
        // Errors in the received packet
        else {
            //Log error to file
            Audit.audit(1002, FILE,
                    "Got Error g_error = " + g_error);

            // The label text is replaced, not kept, so a failed read hides the last good
            // frequency.
            m_receivedFreqValueLbl.setText("Error!");
        }
        Audit.audit(1010, FILE,
                "Exit method updateRxFreq()");
    }


    /********************************************************************
     *   Methods interacting with file
     *******************************************************************/
    public void writeBerParams() {

        Audit.audit(1009, FILE,
                "Enter BrAstroBerAndRssiReportPanel:writeBerParams");

        // Called from startWriteToFile when a log is opened while BER is already running, so the
        // file still gets the test's settings. Its header text differs slightly from the one
        // startBerUpdate writes.
        writeToLogFile("\n----------  BER Test Started -----------\n");

        //write the pattern type.
        if (getSelectedPatternType().intValue() == PATTERN_V_DOT_52) {
            writeToLogFile("\n Pattern Type:" + m_patternTypeCbBox.getSelectedItem());

        } else if (getSelectedPatternType().intValue() == PATTERN_PROJECT25_1011) {
            writeToLogFile("\n Pattern Type:" + m_patternTypeCbBox.getSelectedItem());
        }
        //write the sampling period
        writeToLogFile("\n Sampling Period Selection:" + m_samplePeriodCbBox.getSelectedItem());

        writeToLogFile("\n\n-------------  BER Data ----------------\n");
        Audit.audit(1010, FILE,
                "Exit BrAstroBerAndRssiReportPanel:writeBerParams");

    }

    public void writeRssiParams() {
        Audit.audit(1009, FILE,
                "Enter BrAstroBerAndRssiReportPanel:writeRssiParams");

        // The RSSI counterpart of writeBerParams. It writes only the sampling period, since RSSI
        // uses no pattern type.
        writeToLogFile("\n----------  RSSI Test Started -----------\n");

        //write the sampling period
        writeToLogFile("\n Sampling Period Selection:" + m_samplePeriodCbBox.getSelectedItem());

        writeToLogFile("\n-------------  RSSI Data ----------------\n");
        Audit.audit(1010, FILE,
                "Exit BrAstroBerAndRssiReportPanel:writeRssiParams");

    }


    /**
     * Toggles logging based on the save button's label. With the start label it asks for a file,
     * opens it and switches the label to stop. With any other label it closes the current log.
     */
    private void logToFile() {
        JFileChooser fileChooser = null;

        File logfile = null;

        Audit.audit(1009, FILE,
                "Enter logToFile()");
        // Only an approved save dialog and a file accepted by CSSUtilities.isValidLogFile go on to
        // open a log. Cancelling leaves the button and m_log unchanged.
        if (m_saveLogBtn.getText() == c_startLogBtnLbl) {
            fileChooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
            int rVal = fileChooser.showSaveDialog(m_window);
            if (rVal == JFileChooser.APPROVE_OPTION) {
                logfile = fileChooser.getSelectedFile();
                if (CSSUtilities.isValidLogFile(logfile, errorPopup)) {

                    try {
                        // A new Logger replaces any previous m_log reference. The first line
                        // written records the start time and is flushed right away.
                        m_log = new Logger(logfile);
                        Date date = new Date();
                        String mydate = m_formatter.format(date);

                        m_log.write("START LOG TIME : " + mydate + "\n");
                        m_log.flush();
                        // The label is switched before startWriteToFile runs. From here on the
                        // button's next click takes the close path.
                        m_saveLogBtn.setText(c_stopLogBtnLbl);
                        // Writes the header, and the parameters of a test already running, so
                        // samples that arrive next have context in the file.
                        startWriteToFile();
                    }
                    catch (IOException ioe) {
                        Audit.audit(1002, FILE,
                                "Unable to create log file." + ioe);
                        m_testMeasurement.popupError(-327860);
                    }
                }
            }
        } else {
            try {
                // Any exception from closing is audited and swallowed, so the click handler never
                // propagates it.
                closeLogFile();
            } catch (Exception ioe) {
                Audit.audit(1002, FILE,
                        "Unable to close log file." + ioe);
            }
        }
        Audit.audit(1010, FILE,
                "Exit logToFile()");
    }

    /*********************************************************************
     *
     * Writes the log header and the parameters of the running test.
     *
     *********************************************************************/
    private void startWriteToFile() {
        Audit.audit(1009, FILE,
                "Enter method startWriteToFile()");

        //put the header.
        writeToLogFile("ASTRO BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG\n");
        writeToLogFile("-----------------------------------------------------\n");
        // BER is checked first. At most one test normally runs, since starting either one disables
        // the other's button.
        if (isBerTestRunning()) {
            writeBerParams();
        } else if (isRssiTestRunning()) {
            writeRssiParams();
        }

        Audit.audit(1010, FILE,
                "Exit method startWriteToFile()");
    }

    /*********************************************************************
     *
     * Used to write data to the file if the log file is open.
     *
     * @param fileData the data that needs to be written to file.
     *
     *********************************************************************/
    private void writeToLogFile(String fileData) {

        Audit.audit(1009, FILE,
                "Enter method writeToLogFile() filedata = " + fileData);
        // With no log, or a disabled one, the data is dropped without an error. Every update and
        // test-state method can therefore call this whether or not logging was started.
        if (m_log != null && m_log.isLogEnabled()) {
            try {
                m_log.write(fileData);
            }
            catch (IOException e) {
                Audit.audit(1002, FILE, "Could not write to file.");
                errorPopup.display(-327859);
                // After a write failure the button goes back to the start label, so the next click
                // opens a new file instead of trying to close this one.
                m_saveLogBtn.setText(c_startLogBtnLbl);
            }
        }
        Audit.audit(1010, FILE,
                "Exit method writeToLogFile()");
    }

    /*********************************************************************
     *
     * Used to check if the log file is open.
     *
     * @return <code>true</code> if it is not open and false otherwise.
     *
     *********************************************************************/
    public boolean isLogFileClosed() {

        Audit.audit(1009, FILE,
                "Enter method isLogFileClosed() ");

        // True when no log was ever opened or the current one reports itself disabled.
        boolean status = m_log == null ? true : !m_log.isLogEnabled();

        Audit.audit(1010, FILE,
                "Exit method isLogFileClosed() status = " + status);
        return status;
    }

    /*********************************************************************
     *
     * Used to close the log file if the log file is open.
     *
     *********************************************************************/
    public void closeLogFile() {

        Audit.audit(1009, FILE,
                "Enter method closeLogFile()");
        // Does nothing when no log is open. The footer and stop time are written before close, so
        // they end up in the file.
        if (m_log != null && m_log.isLogEnabled()) {
            try {
                Date date = new Date();
                String mydate = m_formatter.format(date);

                m_log.write("\n=======================================================\n");
                m_log.write("STOP LOG TIME :  " + mydate + "\n");
                m_log.close();
            } catch (IOException e) {
                Audit.audit(1002, FILE,
                        "Could not close file.");
                errorPopup.display(-327859);
            }
            // The label is reset even when writing the footer or closing failed. The button then
            // offers to start a new log.
            m_saveLogBtn.setText(c_startLogBtnLbl);
        }
        Audit.audit(1010, FILE,
                "Exit method closeLogFile()");
    }

    /**
     * ************************************************************************
     * Class to implement the needed actions for the buttons on this screen.
     * ***********************************************************************
     */
    class ButtonActionEvent implements ActionListener {
        public void actionPerformed(
                ActionEvent ae
        ) {
            // Only the save button registers this listener, so other sources are ignored. The
            // measurement buttons are handled outside this class.
            if (ae.getSource() == m_saveLogBtn) {
                logToFile();
            }
        }
    }
}
