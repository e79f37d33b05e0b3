package css.device.platform.summit.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.TestClosable;
import css.device.common.util.TestClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * Screen for sending test patterns and running BER and RSSI measurements against a station. Which
 * tests are running is not kept in fields. It is read back from the button labels (see
 * isPatternsRunning, isBerTestRunning and isRssiTestRunning), so every label change is also a
 * state change.
 */
public class SummitTestMeasurement extends GenericScreen implements BrCommonTranslationInfoRules, TestClosable
{
	private static final long serialVersionUID = 8658852775793370561L;

	private static final String FILE = "SummitTestMeasurement";
	/**
	 * Station codes for the transmit patterns. They must stay consecutive and in the same order as
	 * c_patternTypeSelection, because the combo index is the code minus 7 and the code is the
	 * index plus 7.
	 */
	private final int V_52_4_QAM = 7;
	private final int V_52_16_QAM = 8;
	private final int V_52_64_QAM = 9;
	private final int V_52_16_QAM_CALIBRATION = 10;
	private final int HPD_GENERIC_TEST_PATTERN = 3;
	/**
	 * Station codes for the BER receive pattern. They are used both to build a BER start request
	 * and to decode berPatternType reports.
	 */
	private final int BER_V_52_4_QAM = 1;
	private final int BER_V_52_16_QAM = 2;
	private final int BER_V_52_64_QAM = 3;
	/**
	 * A reported 255 selects the last BER entry, "Not Available", at index 4.
	 */
	private final int NOT_AVAILABLE = 0xff;
	// Messages and Action Labels
	private final String SERVICE_MODE_MESSAGE = "Note: When service and measurements are completed, return the station to Normal Mode.";
	private final String NORMAL_MODE_MESSAGE = "Note: The station must be set to Service Mode to transmit Tx test patterns or perform Rx BER tests.";
	private final String c_serviceModeBtnLblStr = "Change to Service Mode";
	private final String c_normalModeBtnLblStr = "Change to Normal Mode";
	private final String c_startPatternTxLbl = "Start Pattern Transmission";
	private final String c_stopPatternTxLbl = "Stop Pattern Transmission";

	// StatusBar Messages and Tool Tips.
	private final String PATTERN_TRANSMITTER_STATUS_MSG = "Choose one of the patterns from the given choices.";
	private final String START_PATTERN_TRANSMITTER_STATUS_MSG = "Click the button to start the pattern transmission.";
	private final String STOP_PATTERN_TRANSMITTER_STATUS_MSG = "Click the button to stop the pattern transmission.";
	private final String START_PATTERN_TRANSMITTER_TOOL_TIP = "Start the pattern transmission.";
	private final String STOP_PATTERN_TRANSMITTER_TOOL_TIP = "Stop the pattern transmission.";
	private final String c_startBerMeasurementBtnLbl = "Start BER Measurement";
	private final String c_stopBerMeasurementBtnLbl = "Stop BER Measurement";
	private final String START_BER_TOOL_TIP = "Start BER Measurement.";
	private final String STOP_BER_TOOL_TIP = "Stop BER Measuremen.";
	private final String START_BER_STATUS_MSG = "Click the button to start BER reporting.";
	private final String STOP_BER_STATUS_MSG = "Click the button to stop BER reporting.";
	private final String c_startRssiBtnLbl = "Start RSSI Measurement";
	private final String c_stopRssiBtnLbl = "Stop RSSI Measurement";
	private final String START_RSSI_STATUS_MSG = "Click the button to start RSSI reporting.";
	private final String STOP_RSSI_STATUS_MSG = "Click the button to stop RSSI reporting.";
	private final String START_RSSI_TOOL_TIP = "Starts RSSI reporting.";
	private final String STOP_RSSI_TOOL_TIP = "Stop RSSI reporting.";
	private final String c_startLogBtnLbl = "Start Log";
	private final String c_stopLogBtnLbl = "Stop Log";
	private final String START_LOG_STATUS_MSG = "Click the button to start the storing of event logs.";
	private final String STOP_LOG_STATUS_MSG = "Click the button to stop the storing of event logs.";
	private final String START_LOG_TOOL_TIP = "Starts the storing of event logs.";
	private final String STOP_LOG_TOOL_TIP = "Stops the storing of event logs.";
	private final String SAMPLING_PERIOD_STATUS_MSG = "Click and select length of time between report updates.";

	public JButton m_modeBtn;

	// Error Popup
	public static ErrorPopup m_errorPopup = new ErrorPopup();
	/**
	 * Static, so every instance of this screen shares one ErrorPopup and one ConfirmationPopup.
	 */
	public static ConfirmationPopup m_cPopup = new ConfirmationPopup();

	// UI Fields
	private JLabel m_bitErrorRateValueLbl;
	private JLabel m_receivedFreqErrorValueLbl;
	private JLabel m_receivedSignalValueLbl;
	private JLabel m_receivedSignalValueLbl2;
	private JLabel m_receivedSignalValueLbl3;
	private JLabel m_receivedFreqValueLbl;
	private JLabel m_transmitFreqValueLbl;
	private JLabel m_modeMessageLbl;

	// Global Variables
	private int m_currentMode = 0;
	/**
	 * Null until the user first starts a log. writeToLogFile and closeLogFile skip their work
	 * while it is null or disabled.
	 */
	private Logger m_log = null;

	// Combo Boxes
	private JComboBox m_patternTypeCbBox;
	private JComboBox m_berPatternTypeCbBox;
	private JComboBox m_samplePeriodCbBox;

	// Buttons
	public JButton m_berMeasurementBtn;
	public JButton m_rssiMeasurementBtn;
	public JButton m_patternTransmissionBtn;
	public JButton m_logBtn;

	// Labels
	private JLabel c_bitErrorRateLbl;
	private JLabel c_patternTypeLbl;
	private JLabel c_berPatternTypeLbl;
	private JLabel c_samplingPeriodLbl;
	private JLabel c_receivedFreqErrorLbl;
	private JLabel c_receivedSignalLbl;
	private JLabel c_receivedSignalLbl1;
	private JLabel c_receivedSignalLbl2;
	private JLabel c_receivedSignalLbl3;
	private JLabel c_transmitFreqLbl;
	private JLabel c_receivedFreqLbl;

	private JPanel configPanel;
	private JPanel patternSettingsPanel;
	private JPanel berPanel;
	private JPanel resultsPanel;
	private JPanel saveLogPanel;

	/**
	 * Order must match station codes 7 to 10: index 0 is code 7 and index 3 is code 10.
	 */
	private String[] c_patternTypeSelection =
		{
			"V.52, 4 QAM",
			"V.52, 16 QAM",
			"V.52, 64 QAM",
			"V.52, 16 QAM Calibration Test" };

	/**
	 * Values are seconds and callers multiply by 1000, so "10" is sent as 10000 ms. Entries must
	 * stay parseable integers, or the period slot comes back null.
	 */
	private String[] c_samplingPeriodSelection =
		{ "1", "10", "100" };

	/**
	 * updateBerPatternType selects indices 1 to 4 and stopBerUpdate restores index 0, so
	 * reordering breaks both. getSelectedPatternType also matches each entry's text literally.
	 */
	private String[] c_berPatternTypeSelection =
		{
			"HPD generic test pattern",
			"V.52, 4 QAM",
			"V.52, 16 QAM",
			"V.52, 64 QAM",
			"Not Available" };

	/*
	 * Screen-specific Global variables Date formatter
	 */
	private SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	boolean m_normalMode = true;
	/**
	 * Raised only by userRequest after the user confirms. While it is true, error -262160 in
	 * realTimeUpdate is absorbed instead of closing the screen, and the next successful mode reply
	 * calls ScreenManager.suspend(). It is cleared by that error and by any reply to
	 * updateServiceMode or updateNormalMode.
	 */
	boolean m_modeChange = false;

	private StatusBarListener m_statusBarListener;

	/*
	 * Test pre-close handler;
	 */
	private TestClosingHandler m_oTestClosingHandler = new TestClosingHandler("Test Pattern is Running. Do You wish To Continue?");

	/*
	 * Constructor will create GUI object
	 */
	public SummitTestMeasurement()
	{
		Audit.audit(1009, FILE, "Enter SummitTestMeasurement:constructor");
		// Only the log button is created and given a listener here. All other components are
		// created in buildScreen, which also places m_logBtn, so the constructor must run first.
		ButtonActionEvent bEvent = new ButtonActionEvent();
		m_logBtn = new JButton();
		m_logBtn.addActionListener(bEvent);
		Audit.audit(1010, FILE, "Exit SummitTestMeasurement:constructor");
	}

	/**
	* Defines the User Interface (UI/Screen body) and fills
	* in the top bar with the necessary buttons.
	*
	* @param window  a reference to the intenal frame
	*/
	public void buildScreen(Object window, StatusBarListener statusBarListener, GenericScreenMaker screenMaker)
	{
		// buildScreen must run before initialize and before any session callback, because they all
		// use components created here. statusBarListener must not be null, since every control is
		// registered with it below.
		MENU_ITEM_NAME = "Test And Measurement Screen";
		Audit.audit(1009, FILE, "Enter buildScreen " + window + statusBarListener);

		m_window = (UIInternalFrame) window;
		m_statusBarListener = statusBarListener;
		m_screenMaker = screenMaker;
		this.setLayout(new GridBagLayout());

		configPanel = new JPanel();
		configPanel.setLayout(new GridBagLayout());
		configPanel.setBorder(BorderFactory.createEtchedBorder());
		configPanel.setMaximumSize(new Dimension(550, 40));
		configPanel.setMinimumSize(new Dimension(550, 40));
		configPanel.setPreferredSize(new Dimension(550, 40));

		c_transmitFreqLbl = new JLabel("Transmit Frequency (MHz)");
		c_transmitFreqLbl.setMaximumSize(new Dimension(150, 17));
		c_transmitFreqLbl.setMinimumSize(new Dimension(150, 17));
		c_transmitFreqLbl.setPreferredSize(new Dimension(150, 17));

		m_transmitFreqValueLbl = new JLabel();
		m_transmitFreqValueLbl.setMaximumSize(new Dimension(100, 17));
		m_transmitFreqValueLbl.setMinimumSize(new Dimension(100, 17));
		m_transmitFreqValueLbl.setPreferredSize(new Dimension(100, 17));

		c_receivedFreqLbl = new JLabel("Receiver Frequency (MHz)");
		c_receivedFreqLbl.setMaximumSize(new Dimension(150, 17));
		c_receivedFreqLbl.setMinimumSize(new Dimension(150, 17));
		c_receivedFreqLbl.setPreferredSize(new Dimension(150, 17));

		m_receivedFreqValueLbl = new JLabel();
		m_receivedFreqValueLbl.setMaximumSize(new Dimension(100, 17));
		m_receivedFreqValueLbl.setMinimumSize(new Dimension(100, 17));
		m_receivedFreqValueLbl.setPreferredSize(new Dimension(100, 17));
		// A component holds one place in its container. configPanel.add below adds this label
		// again, so the later constraints (column 2, row 1) are the ones in effect.
		GridBagAdder.add(configPanel, m_receivedFreqValueLbl, 2, 2, 0.0, 0.0, 1, 2, 17, 0, 0, 90, 1, 30, 0);

		configPanel.add(
			m_transmitFreqValueLbl,
			new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		configPanel.add(
			m_receivedFreqValueLbl,
			new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		configPanel.add(
			c_transmitFreqLbl,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 50), 0, 0));

		configPanel.add(
			c_receivedFreqLbl,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 50), 0, 0));

		this.add(
			configPanel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		patternSettingsPanel = new JPanel();
		patternSettingsPanel.setBorder(BorderFactory.createEtchedBorder());
		patternSettingsPanel.setMaximumSize(new Dimension(550, 40));
		patternSettingsPanel.setMinimumSize(new Dimension(550, 40));
		patternSettingsPanel.setPreferredSize(new Dimension(550, 40));
		patternSettingsPanel.setLayout(new GridBagLayout());

		c_patternTypeLbl = new JLabel("Select Pattern to Transmit");
		c_patternTypeLbl.setPreferredSize(new Dimension(142, 17));
		c_patternTypeLbl.setMaximumSize(new Dimension(142, 17));
		c_patternTypeLbl.setMinimumSize(new Dimension(142, 17));

		m_patternTypeCbBox = new JComboBox(c_patternTypeSelection);
		m_patternTypeCbBox.setMaximumSize(new Dimension(165, 21));
		m_patternTypeCbBox.setMinimumSize(new Dimension(165, 21));
		m_patternTypeCbBox.setPreferredSize(new Dimension(165, 21));

		m_patternTransmissionBtn = new JButton();
		m_patternTransmissionBtn.setMaximumSize(new Dimension(184, 27));
		m_patternTransmissionBtn.setMinimumSize(new Dimension(184, 27));
		m_patternTransmissionBtn.setPreferredSize(new Dimension(184, 27));

		this.add(
			patternSettingsPanel,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

		patternSettingsPanel.add(
			m_patternTypeCbBox,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		patternSettingsPanel.add(
			c_patternTypeLbl,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 15), 0, 0));

		patternSettingsPanel.add(
			m_patternTransmissionBtn,
			new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));

		berPanel = new JPanel();
		berPanel.setBorder(BorderFactory.createEtchedBorder());
		berPanel.setMaximumSize(new Dimension(550, 80));
		berPanel.setMinimumSize(new Dimension(550, 80));
		berPanel.setPreferredSize(new Dimension(550, 80));
		berPanel.setLayout(new GridBagLayout());

		c_berPatternTypeLbl = new JLabel("BER Rx Pattern Type");
		c_berPatternTypeLbl.setMaximumSize(new Dimension(142, 17));
		c_berPatternTypeLbl.setMinimumSize(new Dimension(142, 17));
		c_berPatternTypeLbl.setPreferredSize(new Dimension(142, 17));

		m_berPatternTypeCbBox = new JComboBox(c_berPatternTypeSelection);
		m_berPatternTypeCbBox.setMaximumSize(new Dimension(165, 21));
		m_berPatternTypeCbBox.setMinimumSize(new Dimension(165, 21));
		m_berPatternTypeCbBox.setPreferredSize(new Dimension(165, 21));

		c_samplingPeriodLbl = new JLabel("Sampling Period (sec)");

		m_samplePeriodCbBox = new JComboBox(c_samplingPeriodSelection);
		m_samplePeriodCbBox.setMaximumSize(new Dimension(80, 21));
		m_samplePeriodCbBox.setMinimumSize(new Dimension(80, 21));
		m_samplePeriodCbBox.setPreferredSize(new Dimension(80, 21));

		m_berMeasurementBtn = new JButton();
		m_berMeasurementBtn.setMaximumSize(new Dimension(184, 27));
		m_berMeasurementBtn.setMinimumSize(new Dimension(184, 27));
		m_berMeasurementBtn.setPreferredSize(new Dimension(184, 27));

		m_rssiMeasurementBtn = new JButton();
		m_rssiMeasurementBtn.setMaximumSize(new Dimension(184, 27));
		m_rssiMeasurementBtn.setMinimumSize(new Dimension(184, 27));
		m_rssiMeasurementBtn.setPreferredSize(new Dimension(184, 27));

		this.add(
			berPanel,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

		berPanel.add(
			c_berPatternTypeLbl,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 15), 0, 0));

		berPanel.add(
			m_berMeasurementBtn,
			new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));

		berPanel.add(
			m_berPatternTypeCbBox,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		berPanel.add(
			c_samplingPeriodLbl,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 15), 0, 0));

		berPanel.add(
			m_samplePeriodCbBox,
			new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		berPanel.add(
			m_rssiMeasurementBtn,
			new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 5), 0, 0));

		resultsPanel = new JPanel();
		resultsPanel.setBorder(BorderFactory.createEtchedBorder());
		resultsPanel.setMaximumSize(new Dimension(550, 100));
		resultsPanel.setMinimumSize(new Dimension(550, 100));
		resultsPanel.setPreferredSize(new Dimension(550, 100));
		resultsPanel.setLayout(new GridBagLayout());

		c_bitErrorRateLbl = new JLabel("Bit Error Rate (%)");
		c_bitErrorRateLbl.setMaximumSize(new Dimension(220, 17));
		c_bitErrorRateLbl.setMinimumSize(new Dimension(220, 17));
		c_bitErrorRateLbl.setPreferredSize(new Dimension(220, 17));

		m_bitErrorRateValueLbl = new JLabel();
		m_bitErrorRateValueLbl.setMaximumSize(new Dimension(55, 17));
		m_bitErrorRateValueLbl.setMinimumSize(new Dimension(55, 17));
		m_bitErrorRateValueLbl.setPreferredSize(new Dimension(55, 17));

		c_receivedFreqErrorLbl = new JLabel("Received Frequency Error (Hz)");
		c_receivedFreqErrorLbl.setMaximumSize(new Dimension(220, 17));
		c_receivedFreqErrorLbl.setMinimumSize(new Dimension(220, 17));
		c_receivedFreqErrorLbl.setPreferredSize(new Dimension(220, 17));

		m_receivedFreqErrorValueLbl = new JLabel();
		m_receivedFreqErrorValueLbl.setMinimumSize(new Dimension(55, 17));
		m_receivedFreqErrorValueLbl.setPreferredSize(new Dimension(55, 17));

		c_receivedSignalLbl = new JLabel("Received Signal Strength (dBm)");
		c_receivedSignalLbl.setMaximumSize(new Dimension(220, 17));
		c_receivedSignalLbl.setMinimumSize(new Dimension(220, 17));
		c_receivedSignalLbl.setPreferredSize(new Dimension(220, 17));

		c_receivedSignalLbl1 = new JLabel("Branch 1");
		c_receivedSignalLbl1.setMaximumSize(new Dimension(185, 17));
		c_receivedSignalLbl1.setMinimumSize(new Dimension(185, 17));
		c_receivedSignalLbl1.setPreferredSize(new Dimension(185, 17));

		c_receivedSignalLbl2 = new JLabel("Branch 2");
		c_receivedSignalLbl2.setMaximumSize(new Dimension(55, 17));
		c_receivedSignalLbl2.setMinimumSize(new Dimension(55, 17));
		c_receivedSignalLbl2.setPreferredSize(new Dimension(55, 17));

		c_receivedSignalLbl3 = new JLabel("Branch 3");
		c_receivedSignalLbl3.setMaximumSize(new Dimension(55, 17));
		c_receivedSignalLbl3.setMinimumSize(new Dimension(55, 17));
		c_receivedSignalLbl3.setPreferredSize(new Dimension(55, 17));

		m_receivedSignalValueLbl = new JLabel();
		m_receivedSignalValueLbl.setMaximumSize(new Dimension(80, 17));
		m_receivedSignalValueLbl.setMinimumSize(new Dimension(80, 17));
		m_receivedSignalValueLbl.setPreferredSize(new Dimension(80, 17));

		m_receivedSignalValueLbl2 = new JLabel();
		m_receivedSignalValueLbl2.setMaximumSize(new Dimension(80, 17));
		m_receivedSignalValueLbl2.setMinimumSize(new Dimension(80, 17));
		m_receivedSignalValueLbl2.setPreferredSize(new Dimension(80, 17));

		m_receivedSignalValueLbl3 = new JLabel();
		m_receivedSignalValueLbl3.setMaximumSize(new Dimension(80, 17));
		m_receivedSignalValueLbl3.setMinimumSize(new Dimension(80, 17));
		m_receivedSignalValueLbl3.setPreferredSize(new Dimension(80, 17));

		this.add(
			resultsPanel,
			new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		resultsPanel.add(
			m_bitErrorRateValueLbl,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		resultsPanel.add(
			m_receivedFreqErrorValueLbl,
			new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		resultsPanel.add(
			c_receivedSignalLbl1,
			new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		resultsPanel.add(
			m_receivedSignalValueLbl,
			new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		resultsPanel.add(
			c_receivedSignalLbl2,
			new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		resultsPanel.add(
			c_receivedSignalLbl3,
			new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		resultsPanel.add(
			m_receivedSignalValueLbl3,
			new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		resultsPanel.add(
			m_receivedSignalValueLbl2,
			new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		resultsPanel.add(
			c_bitErrorRateLbl,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 47), 0, 0));

		resultsPanel.add(
			c_receivedFreqErrorLbl,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 47), 0, 0));

		resultsPanel.add(
			c_receivedSignalLbl,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 47), 0, 0));

		saveLogPanel = new JPanel();
		saveLogPanel.setLayout(new GridBagLayout());
		saveLogPanel.setMaximumSize(new Dimension(550, 115));
		saveLogPanel.setMinimumSize(new Dimension(550, 115));
		saveLogPanel.setPreferredSize(new Dimension(550, 115));

		// Starts with the service-mode message. updateMode replaces both texts once the station
		// reports its mode.
		m_modeMessageLbl = new JLabel(SERVICE_MODE_MESSAGE);
		m_modeBtn = new JButton(c_normalModeBtnLblStr);

		this.add(
			saveLogPanel,
			new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		saveLogPanel.add(
			m_logBtn,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 15, 0), 0, 0));

		saveLogPanel.add(
			m_modeMessageLbl,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		saveLogPanel.add(
			m_modeBtn,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));

		// The status texts registered here are the start variants. patternStartedUpdate,
		// startBerUpdate, startRssiUpdate and logToFile swap in the stop variants with
		// updateComponent.
		m_statusBarListener.registerComponent(m_patternTypeCbBox, PATTERN_TRANSMITTER_STATUS_MSG);
		m_statusBarListener.registerComponent(m_patternTransmissionBtn, START_PATTERN_TRANSMITTER_STATUS_MSG);
		m_statusBarListener.registerComponent(m_berMeasurementBtn, START_BER_STATUS_MSG);
		m_statusBarListener.registerComponent(m_rssiMeasurementBtn, START_RSSI_STATUS_MSG);
		m_statusBarListener.registerComponent(m_samplePeriodCbBox, SAMPLING_PERIOD_STATUS_MSG);
		m_statusBarListener.registerComponent(m_logBtn, START_LOG_STATUS_MSG);
		m_statusBarListener.registerComponent(m_modeBtn, "Click this button to change the station's mode");

		initialize();
		Audit.audit(1010, FILE, "Exit TestMeasurement:buildScreen");
	}
	/**
	* Initializes the GUI elements and registers buttons
	 */
	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize");

		c_transmitFreqLbl.setToolTipText("Transmit frequency value.");
		c_receivedFreqLbl.setToolTipText("Frequency to which the receiver is tuned");
		c_patternTypeLbl.setToolTipText("Select a pattern to be transmitted");
		m_patternTransmissionBtn.setText(c_startPatternTxLbl);
		m_patternTransmissionBtn.setToolTipText(START_PATTERN_TRANSMITTER_TOOL_TIP);
		// The BER pattern combo is never enabled in this class. Its selection follows the
		// station's berPatternType reports and is reset by stopBerUpdate.
		m_berPatternTypeCbBox.setEnabled(false);
		c_berPatternTypeLbl.setToolTipText("BER Rx Pattern types.");
		c_samplingPeriodLbl.setToolTipText("Length of time between report updates.");
		m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
		m_berMeasurementBtn.setToolTipText(START_BER_TOOL_TIP);
		m_rssiMeasurementBtn.setText(c_startRssiBtnLbl);
		m_rssiMeasurementBtn.setToolTipText(START_RSSI_TOOL_TIP);

		m_receivedFreqErrorValueLbl.setText("N/A");
		m_bitErrorRateValueLbl.setText("N/A");
		m_transmitFreqValueLbl.setText("N/A");
		m_receivedFreqValueLbl.setText("N/A");
		m_receivedSignalValueLbl.setText("N/A");
		m_receivedSignalValueLbl2.setText("N/A");
		m_receivedSignalValueLbl3.setText("N/A");

		c_bitErrorRateLbl.setToolTipText("Measured value of bit error rate");
		c_receivedSignalLbl.setToolTipText("Measured value of received signal strength level");
		c_receivedFreqErrorLbl.setToolTipText("Measured value of received frequency error");

		m_logBtn.setText(c_startLogBtnLbl);
		m_logBtn.setToolTipText(START_LOG_TOOL_TIP);
		m_modeBtn.setToolTipText("Switches the Station between Normal and Service Modes");

		// Related to preventing test closing without stopping them
		m_oTestClosingHandler.reset();
		ScreenManager.registerPrecloseOperation(m_oTestClosingHandler);

		Audit.audit(1010, FILE, "Exit initialize");
	}

	/**
	 * This is the function that deals with real time data coming from
	 * the <code>RealTimeDataClient</code>. Since this data comes in as
	 * a <code>RealTimeDataObject</code> it will be broken down here
	 * and the other fuctions called from this function will deal with
	 * setting the GUI equivalents.
	 *
	 * @see <code>css.core.service.RealTimeDataObject</code>
	 * @see <code>css.core.service.RealTimeDataClient</code>
	 *
	 * @param iobj     the generic container that holds the RealTimeData
 	 */
	public void realTimeUpdate(Object iobj)
	{
		RealTimeDataObject g_rtdo = null;
		RealTimeDataObject rtdo = (RealTimeDataObject) iobj;
		byte[] scratch = new byte[4];

		Audit.audit(1009, FILE, "Enter realTimeUpdate " + iobj);

		// Only error -262160 is acted on. Outside a confirmed mode change it shows a popup and
		// closes the screen. In either case it clears m_modeChange, so one such error is absorbed
		// per change. Other error codes are only audited.
		if (rtdo != null)
		{
			try
			{
				if (rtdo.getError() != 0)
				{
					int error = rtdo.getError();
					Audit.audit(101, FILE, "There was an Error in realTimeUpdate error = " + error);
					switch (error)
					{
						case -262160 :
							if (!m_modeChange)
							{
								m_errorPopup.display(-262160);
								close();
							}
							m_modeChange = false;
							break;

					}
				}
				else
				{
					// Names are matched case-insensitively, and unknown names are ignored. Each
					// value must be a byte[]; any other type throws ClassCastException out of this
					// method. A NotFoundException from getValue abandons the remaining entries.
					for (int i = 0; i < rtdo.getSize(); i++)
					{
						String name = rtdo.getName(i);

						if (name.equalsIgnoreCase("rssiValue"))
							updateRssiValue((byte[]) rtdo.getValue(name));
						else if (name.equalsIgnoreCase("rssiValue2"))
							updateRssiSecondValue((byte[]) rtdo.getValue(name));
						else if (name.equalsIgnoreCase("rssiValue3"))
							updateRssiThirdValue((byte[]) rtdo.getValue(name));
						else if (name.equalsIgnoreCase("frequencyError"))
							updateFrequecyOffset((byte[]) rtdo.getValue(name));
						else if (name.equalsIgnoreCase("berValue"))
							updateBerValue((byte[]) rtdo.getValue(name));
						else if (name.equalsIgnoreCase("berPatternType"))
							updateBerPatternType((byte[]) rtdo.getValue(name));
						else if (name.equalsIgnoreCase("ErrorMessage"))
							updateTestPattern((byte[]) rtdo.getValue(name));
					}
				}
			}
			catch (NotFoundException e)
			{
				Audit.audit(1002, FILE, "Object not found");
			}
		}
		else
			Audit.audit(101, FILE, "The Real Time Data Object Was null ");
		Audit.audit(1010, FILE, "Exit realTimeUpdate");
	}

	/**
	 * This function is required to return the necessary objects
	 * needed for the session layer of the station.
	 *
	 * @return an object array containing the information needed
	 *		   for the realTimeThread in a session layer
	 */
	public Object[] startSession()
	{
		Object[] sessionObject = new Object[3];

		Audit.audit(1009, FILE, "Enter method startSession() ");

		// Fixed three-slot layout: two Byte zeros, then the measurement translation rules.
		sessionObject[0] = new java.lang.Byte((byte) 0);
		sessionObject[1] = new java.lang.Byte((byte) 0);
		sessionObject[2] = BrCommonTranslationInfoRules.BrCommonMeasurementRules;

		Audit.audit(1010, FILE, "Exit method startSession() sessionObject = " + sessionObject);

		// return that object now
		return sessionObject;
	}

	/**
	 * function that gets the sessionLayer's reply to a sucessful startSession.
	 * This function is an overriden function and uses the GenericScreen
	 * fucntions.
	 *
	 * @param status   stutus or return code of request from the sessionLayer
	 */
	public void handleStartSession(int status)
	{
		Audit.audit(1009, FILE, "Enter method handleStartSession( ) " + status);

		// Any non-zero status closes the screen.
		if (status != 0)
		{
			m_errorPopup.display("unable_to_start_session");
			close();
		}

		Audit.audit(1010, FILE, "Exit method handleStartSession( )");
	}

	/**
	* This function is called to update the mode label on the screen.
	*
	* @param status  status from session layer of query
	* @param mode    the current mode of the station
	*/
	public void updateMode(int status, int mode)
	{
		Audit.audit(1009, FILE, "Enter method updateMode() g_status = " + status + " g_mode = " + mode);

		if (status == 0)
		{
			// Mode code 5 selects the service-mode layout and 2 the normal-mode layout. Any other
			// code, or a failed query, closes the screen through closeScreen(true).
			if (mode == 5)
				updateServiceMode(status);
			else if (mode == 2)
				updateNormalMode(status);
			else
			{
				PnmDialog.error(m_window, "device_is_in_unknown_mode");
				closeScreen(true);
			}
		}
		else
		{
			PnmDialog.error(m_window, "unable_to_get_mode");
			closeScreen(true);
		}

		Audit.audit(1010, FILE, "Exit method updateMode() ");
	}

	/*
	 * function that gets the session layer's reply to a sucessful stopSession.
	 * This function is an overriden function and uses the GenericScreen
	 * fucntions.
	 */
	public void handleStopSession(int g_error)
	{
		// A failed stop is only audited; no popup is shown.
		Audit.audit(1009, FILE, "Enter handleStopSession(): g_error = " + g_error);

		if (g_error != 0)
		{
			Audit.audit(1002, FILE, "Received error " + g_error + " while trying to close session");
		}

		Audit.audit(1010, FILE, "Exit handleStopSession()");
	}

	/**
	* Overriden fucntion of GenericScreen. Used by GenericScreen.close()
	* method. This is the last chance to change any parameters or states
	* before the session layer is torn down. It also is used so that
	* the screen manager knows it is OK to close this windows.
	*/
	public boolean userRequest()
	{
		boolean rtnValue = false;

		Audit.audit(1009, FILE, "Enter userRequest");

		// Returns true only if the user accepts the confirmation. m_modeChange is then raised, so
		// a -262160 error reported during the change does not close the screen.
		m_cPopup.display(-327683);

		if (m_cPopup.getStatus())
		{
			m_modeChange = true;
			rtnValue = true;
		}

		Audit.audit(1010, FILE, "Exit userRequest ");
		return rtnValue;
	}

	/**
	* During a mode change, tells whether the screen shows normal mode.
	*/
	public boolean isScreenInNormalMode()
	{
		boolean rtnValue = false;

		Audit.audit(1009, FILE, "Enter method isScreenInNormalMode");

		// The button names the mode to switch to, so "Change to Service Mode" means the screen is
		// in normal mode. Outside a mode change this always returns false.
		if (m_modeChange)
			rtnValue = m_modeBtn.getText().equalsIgnoreCase(c_serviceModeBtnLblStr);

		Audit.audit(1010, FILE, "Exit method isScreenInNormalMode rtnValue = " + rtnValue);
		return rtnValue;
	}

	/**
	* During a mode change, tells whether the screen shows service mode.
	*/
	public boolean isScreenInServiceMode()
	{
		boolean rtnValue = false;

		Audit.audit(1009, FILE, "Enter method isScreenInServiceMode()");

		// "Change to Normal Mode" on the button means the screen is in service mode. Outside a
		// mode change this always returns false.
		if (m_modeChange)
			rtnValue = m_modeBtn.getText().equalsIgnoreCase(c_normalModeBtnLblStr);

		Audit.audit(1010, FILE, "Exit method isScreenInServiceMode() rtnValue = " + rtnValue);
		return rtnValue;
	}

	/**
	 * Function used to update the GUI to it's service mode state
	 */
	public void updateServiceMode(int status)
	{
		Audit.audit(1009, FILE, "Enter method updateServiceMode() g_status = " + status);

		if (status == 0)
		{
			m_normalMode = false;
			m_modeBtn.setText(c_normalModeBtnLblStr);
			m_modeMessageLbl.setText(SERVICE_MODE_MESSAGE);
			updateGuiToServiceMode();

			// A user-requested change ends here: the flag is cleared first, then
			// ScreenManager.suspend() is called.
			if (m_modeChange)
			{
				m_modeChange = false;
				ScreenManager.suspend();
			}
		}
		else
		{
			m_modeChange = false;
			// Status -393271 selects a different popup from other failures. updateNormalMode uses
			// the same pair.
			if (status == -393271)
				m_errorPopup.display(-327840);
			else
				m_errorPopup.display(-327857);
		}
		Audit.audit(1010, FILE, "Exit method updateServiceMode()");
	}

	/**
	 * Changes the gui buttons to corresspond to the
	 * service mode of the screen. updateServiceMode()
	 * function helper only.
	 */
	private void updateGuiToServiceMode()
	{
		Audit.audit(1009, FILE, "Enter updateGuiToServiceMode");
		m_window.unlockWindow();
		// 1 means service mode. patternStopUpdate, startPattern and stopRssiUpdate test for it.
		m_currentMode = 1;
		// Pattern state is read from the button label, so the transmit controls are restored to
		// whatever was running before the mode reply.
		if (isPatternsRunning())
			patternStartedUpdate();
		else
			patternStopUpdate();

		m_samplePeriodCbBox.setEnabled(true);
		m_bitErrorRateValueLbl.setEnabled(true);
		m_rssiMeasurementBtn.setEnabled(true);
		m_rssiMeasurementBtn.setText(c_startRssiBtnLbl);
		Audit.audit(1010, FILE, "Exit updateGuiToServiceMode");
	}

	/**
	 * Function used to update the GUI to it's normal mode state
	 */
	public void updateNormalMode(int status)
	{
		Audit.audit(1009, FILE, "Enter method updateNormalMode() g_status = " + status);

		if (status == 0)
		{
			m_normalMode = true;
			m_modeBtn.setText(c_serviceModeBtnLblStr);
			m_modeMessageLbl.setText(NORMAL_MODE_MESSAGE);
			updateGuiToNormalMode();
			if (m_modeChange)
			{
				m_modeChange = false;
				ScreenManager.suspend();
			}
		}
		else
		{
			m_modeChange = false;
			if (status == -393271)
				m_errorPopup.display(-327840);
			else
				m_errorPopup.display(-327857);
		}
		Audit.audit(1010, FILE, "Exit method updateNormalMode() ");
	}

	/**
	 * Disables or enables certain gui features when
	 * the station is in normal mode.
	 */
	private void updateGuiToNormalMode()
	{
		Audit.audit(1009, FILE, "Enter updateGuiToNormalMode");
		m_window.unlockWindow();
		// In normal mode, pattern transmission and BER are disabled and RSSI stays available.
		m_patternTypeCbBox.setEnabled(false);
		m_patternTransmissionBtn.setEnabled(false);
		m_samplePeriodCbBox.setEnabled(true);
		m_bitErrorRateValueLbl.setEnabled(false);
		m_berMeasurementBtn.setEnabled(false);
		m_rssiMeasurementBtn.setEnabled(true);
		m_rssiMeasurementBtn.setText(c_startRssiBtnLbl);

		m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
		// 0 means normal mode.
		m_currentMode = 0;
		Audit.audit(1010, FILE, "Exit updateGuiToNormalMode");
	}

	/**
	 * This function is used to update the transmitter pattern  selection.
	 *
	 * @param status     the status of the query
	 * @param pattern    the pattern number of the running pattern, in stations notation
	 */
	public void updatePatternSelection(int status, int pattern)
	{
		Audit.audit(1009, FILE, "Enter updatePatternSelection" + pattern + status);

		if (status == 0)
		{
			// Pattern 0 means nothing is transmitting. Codes 1 to 10 pass the range check, but
			// only 7 to 10 map to combo entries; 1 to 6 raise the unsupported-pattern popup.
			// Negative codes and codes above 10 are ignored, and a non-zero status is only
			// audited.
			if (pattern == 0)
				patternStopUpdate();

			if (pattern > 0 & pattern < 11)
			{
				Audit.audit(101, FILE, "Pattern Running Between 1 & 11");
				switch (pattern)
				{
					case 7 :
						{
							// The index is the code minus 7, so code 9 selects index 2, "V.52, 64
							// QAM".
							m_patternTypeCbBox.setSelectedIndex(pattern - V_52_4_QAM);
							patternStartedUpdate();
							break;
						}
					case 8 :
						{
							m_patternTypeCbBox.setSelectedIndex(pattern - V_52_4_QAM);
							patternStartedUpdate();
							break;
						}
					case 9 :
						{
							m_patternTypeCbBox.setSelectedIndex(pattern - V_52_4_QAM);
							patternStartedUpdate();
							break;
						}
					case 10 :
						{
							m_patternTypeCbBox.setSelectedIndex(pattern - V_52_4_QAM);
							patternStartedUpdate();
							break;
						}
					default :
						{
							Audit.audit(1002, FILE, "Pattern test not supported");
							m_errorPopup.display(-327845);
							break;
						}
				}
			}
		}
		else
		{
			Audit.audit(1002, FILE, "Invalid pattern Number return from box");
		}
		Audit.audit(1010, FILE, "Exit updatePatternSelection");
	}

	/**
	 * This function is used to notify the GUI whether or not a
	 * test pattern was successfully started.
	 *
	 * @param status    the success status of the operation.
	 * @param pattern   the updated pattern number
	 */
	public void startPattern(int status, int pattern)
	{
		Audit.audit(1009, FILE, "Enter startPattern" + status + pattern);

		// Unlocks the window locked by getTransmitPatternSelection, whatever the outcome.
		m_window.unlockWindow();
		if (status == 0)
		{
			// Unlike updatePatternSelection, this resets the controls for a reported pattern 0
			// only in service mode.
			if (pattern == 0 && m_currentMode == 1)
				patternStopUpdate();

			if (pattern > 0 & pattern < 11)
			{
				Audit.audit(101, FILE, "Pattern Running Between 1 & 11");
				switch (pattern)
				{
					case 7 :
						{
							m_patternTypeCbBox.setSelectedIndex(pattern - V_52_4_QAM);
							patternStartedUpdate();
							break;
						}
					case 8 :
						{
							m_patternTypeCbBox.setSelectedIndex(pattern - V_52_4_QAM);
							patternStartedUpdate();
							break;
						}
					case 9 :
						{
							m_patternTypeCbBox.setSelectedIndex(pattern - V_52_4_QAM);
							patternStartedUpdate();
							break;
						}
					case 10 :
						{
							m_patternTypeCbBox.setSelectedIndex(pattern - V_52_4_QAM);
							patternStartedUpdate();
							break;
						}
					default :
						{
							Audit.audit(1002, FILE, "Pattern test not supported");
							m_errorPopup.display(-327845);
							break;
						}
				}
			}
		}
		else if (status == -393271)
			m_errorPopup.display(-327846);
		else
			m_errorPopup.display(-327847);

		Audit.audit(1010, FILE, "Exit startPattern()");
	}

	/**
	 * This function notifies the whether or not a
	 * test pattern was successfully stopped.
	 * @param status   success status
	 */
	public void stopRunningPattern(int status)
	{
		Audit.audit(1009, FILE, "Enter method stopRunningPattern() g_status = " + status);

		// Unlocks the window before reporting the outcome, on both the success path and the error
		// path.
		m_window.unlockWindow();
		if (status == 0)
			patternStopUpdate();
		else if (status == -393271)
			m_errorPopup.display(-327846);
		else
			m_errorPopup.display(-327849);

		Audit.audit(1010, FILE, "Exit method StopRunningPattern() ");
	}

	/**
	 * Helper function for when a test Transmission is started.
	 */
	private void patternStartedUpdate()
	{
		// The pattern type is frozen while transmitting. BER becomes available here because a BER
		// test is only offered while a pattern runs.
		Audit.audit(1009, FILE, "Enter method patternStartedUpdate()");
		m_patternTypeCbBox.setEnabled(false);
		m_patternTransmissionBtn.setText(c_stopPatternTxLbl);
		m_patternTransmissionBtn.setToolTipText(STOP_PATTERN_TRANSMITTER_TOOL_TIP);
		m_statusBarListener.updateComponent(m_patternTransmissionBtn, STOP_PATTERN_TRANSMITTER_STATUS_MSG);

		//Need to enable the Ber Test.
		m_berMeasurementBtn.setEnabled(true);

		m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
		m_berMeasurementBtn.setToolTipText(START_BER_TOOL_TIP);
		m_statusBarListener.updateComponent(m_berMeasurementBtn, START_BER_STATUS_MSG);
		Audit.audit(1010, FILE, "Exit method patternStartedUpdate()");
	}

	/**
	 * Helper function for when a test Transmission is stopped.
	 */
	private void patternStopUpdate()
	{
		Audit.audit(1009, FILE, "Enter method patternStopUpdate()");
		m_patternTransmissionBtn.setText(c_startPatternTxLbl);
		m_patternTransmissionBtn.setToolTipText(START_PATTERN_TRANSMITTER_TOOL_TIP);
		m_statusBarListener.updateComponent(m_patternTransmissionBtn, START_PATTERN_TRANSMITTER_STATUS_MSG);

		//Ber Test needs to be turned off.
		m_berMeasurementBtn.setEnabled(false);
		// BER is always disabled here because it depends on a running pattern.
		m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
		m_berMeasurementBtn.setToolTipText(START_BER_TOOL_TIP);
		// The pattern controls are re-enabled and reset to the first entry only in service mode.
		// In normal mode they stay disabled.
		if (m_currentMode == 1)
		{
			m_patternTypeCbBox.setEnabled(true);
			m_patternTypeCbBox.setSelectedIndex(0);
			m_patternTransmissionBtn.setEnabled(true);
		}
		Audit.audit(1010, FILE, "Exit method patternStopUpdate()");
	}

	/**
	 * This method sets the value for the
	 * m_transmitFreqValueLbl value.
	 * @param status         status of the query
	 * @param frequencies    frequencies in Hz; the first one is shown
	 */
	public void updateTxFreq(int status, Integer[] frequencies)
	{
		Audit.audit(1009, FILE, "Enter updateTxFreq()" + status + frequencies);

		if (status == 0)
		{
			try
			{
				// Converts Hz to MHz, so 450125000 becomes 450.125. frequencies must hold at least
				// one non-null element. An empty or null array, or a null first entry, throws out
				// of this method before the cursor reset below.
				double freq = ((double) frequencies[0].intValue()) / 1000000.00;
				m_transmitFreqValueLbl.setText(String.valueOf(freq));
			}
			catch (NumberFormatException e)
			{
				Audit.audit(1002, FILE, "Floating point conversion Exception in  in method updateTxFreq ");
				m_transmitFreqValueLbl.setText("Error!");
			}
		}
		else
		{
			Audit.audit(1002, "value error", "SummitTestMeasurement");
			m_transmitFreqValueLbl.setText("Error!");
		}
		// Resets the cursor after the frequency query, on both the success path and the error
		// path.
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit updateTxFreq()");
	}

	/**
	 * This method sets the value for the
	 * m_receivedFreqValueLbl value.
	 *
	 * @param status         status of the query
	 * @param frequencies    frequencies in Hz; the first one is shown
	 */
	public void updateRxFreq(int status, Integer[] frequencies)
	{
		Audit.audit(1009, FILE, "Enter method updateRxFreq() g_error = " + status + " g_rx = " + frequencies);

		if (status == 0)
		{
			try
			{
				// Same Hz to MHz conversion as updateTxFreq. This method does not reset the
				// cursor.
				double freq = ((double) frequencies[0].intValue()) / 1000000.00;
				m_receivedFreqValueLbl.setText(String.valueOf(freq));
			}
			catch (NumberFormatException e)
			{
				Audit.audit(1002, FILE, "Floating point conversion Exception in  in method updateRxFreq ");
				m_receivedFreqValueLbl.setText("Error!");
			}
		}
		else
		{
			Audit.audit(1002, FILE, "Got Error g_error = " + status);
			m_receivedFreqValueLbl.setText("Error!");
		}
		Audit.audit(1010, FILE, "Exit method updateRxFreq()");
	}

	/**
	 * Is the Pattern Transmitter running?
	 */
	public boolean isPatternsRunning()
	{
		boolean rtnValue = true;
		Audit.audit(1009, FILE, "Enter method isPatternsRunning()");
		// "Running" means the button currently offers to stop, so this is only as accurate as the
		// last label update.
		rtnValue = m_patternTransmissionBtn.getText().equals(c_stopPatternTxLbl);
		Audit.audit(1010, FILE, "Exit method isPatternsRunning() status = " + rtnValue);

		return rtnValue;
	}
	/**
	 * This method is used to get information that is required by the session
	 * layer to start a Rssi measurement. These are obtained from
	 * the GUI screen.
	 *
	 * @return an "array" of Objects that represent the needed parameters
	 *      i.e. Object[0] = sample period in milliseconds as an Integer
	 */
	public Object[] getNeededRssiMeasurementInfo()
	{
		Object[] rtnValues = new Object[] { null };
		int samplePeriod = 0;
		Audit.audit(1009, FILE, "Enter method getNeededRssiMeasurementInfo()");

		try
		{
			// Combo items are seconds, so "100" gives 100000 ms. If parsing fails, slot 0 stays
			// null.
			samplePeriod = Integer.parseInt((String) m_samplePeriodCbBox.getSelectedItem()) * 1000;
			rtnValues[0] = new Integer(samplePeriod);
		}
		catch (NumberFormatException e)
		{
			Audit.audit(1002, FILE, "Error converting number.");
		}
		Audit.audit(1010, FILE, "Exit method getNeededRssiMeasurementInfo() rtnValues = " + rtnValues);
		return rtnValues;
	}

	/**
	 * This function is used to notify the GUI whether or not an
	 * an RSSI measurement was successfully started.
	 * @param status  the success status of the operation.
	 */
	public void startRssiUpdate(int status)
	{
		Audit.audit(1009, FILE, "Enter method startRssiUpdate() g_status = " + status);

		// Unlocks the window on success and on failure alike.
		m_window.unlockWindow();
		if (status == 0)
		{
			// RSSI and BER exclude each other. BER is disabled while RSSI runs, and the previous
			// BER reading is cleared.
			m_rssiMeasurementBtn.setText(c_stopRssiBtnLbl);
			m_rssiMeasurementBtn.setToolTipText(STOP_RSSI_TOOL_TIP);
			m_statusBarListener.updateComponent(m_rssiMeasurementBtn, STOP_RSSI_STATUS_MSG);
			// The sample period is frozen because it was already sent with the start request.
			m_samplePeriodCbBox.setEnabled(false);
			m_berMeasurementBtn.setEnabled(false);
			m_bitErrorRateValueLbl.setText("N/A");
			writeToLogFile("\n------------ RSSI Test Started ------------\n");
			writeToLogFile("\n Sampling Period Selection  :" + m_samplePeriodCbBox.getSelectedItem());
			writeToLogFile("\n Receiver Frequency Error (Hz)   :" + m_receivedFreqErrorValueLbl.getText());
			writeToLogFile("\n ---------- RSSI Real Time Data -----------\n");
		}
		else
		{
			if (status == -393271)
				m_errorPopup.display(-393271);
			else
				m_errorPopup.display(-327841);
		}
		Audit.audit(1010, FILE, "Exit method startRssiUpdate() ");
	}

	/**
	 * This function is used to notify the GUI whether or not an
	  * an RSSI test was successfully stopped or not
	 * @param status   status of stop operation
	 */
	public void stopRssiUpdate(int status)
	{
		Audit.audit(1009, FILE, "Enter method stopRssiUpdate() g_status = " + status);

		m_window.unlockWindow();
		if (status == 0)
		{
			m_rssiMeasurementBtn.setText(c_startRssiBtnLbl);
			m_rssiMeasurementBtn.setToolTipText(START_RSSI_TOOL_TIP);
			m_statusBarListener.updateComponent(m_rssiMeasurementBtn, START_RSSI_STATUS_MSG);
			// BER is re-enabled only in service mode and only while a pattern is still
			// transmitting, the same condition patternStartedUpdate relies on.
			m_samplePeriodCbBox.setEnabled(true);

			//Need to do a check to see if the pattern was already running
			//before we enable ber measurements.
			if ((m_currentMode == 1) && isPatternsRunning())
				m_berMeasurementBtn.setEnabled(true);
			writeToLogFile("\n ------------  RSSI Test Stopped -------------\n");
		}
		else
		{
			if (status == -393271)
				m_errorPopup.display(-393271);
			else
				m_errorPopup.display(-327842);
		}
		Audit.audit(1010, FILE, "Exit method stopRssiUpdate() ");
	}

	/**
	 * Is the Rssi Measurement in progress.
	 */
	public boolean isRssiTestRunning()
	{
		boolean rtnValue = true;
		Audit.audit(1009, FILE, "Enter method isRssiTestRunning()");
		rtnValue = m_rssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl);
		Audit.audit(1010, FILE, "Exit method isRssiTestRunning() status = " + rtnValue);

		return rtnValue;
	}

	/**
	 * Is the Ber test in progress.
	 */
	public boolean isBerTestRunning()
	{
		boolean rtnValue = true;
		Audit.audit(1009, FILE, "Enter method isBerTestRunning()");
		rtnValue = m_berMeasurementBtn.getText().equals(c_stopBerMeasurementBtnLbl);
		Audit.audit(1010, FILE, "Exit method isBerTestRunning() status = " + rtnValue);

		return rtnValue;
	}

	/**
	 * This method is used to get information that is required by the session
	 * layer to start a Ber measurement. These are obtained from
	 * the GUI screen.
	 *
	 * @return an "array" of Objects that represent the needed parameters
	 *     i.e. Object[0] = selected BER pattern type as an Integer
	 *	  i.e. Object[1] = sample period in milliseconds as an Integer
	 */
	public Object[] getNeededBerMeasurementInfo()
	{
		Object[] rtnValues = new Object[] { null, null };
		int samplePeriod = 0;
		Audit.audit(1009, FILE, "Enter method getNeededBerMeasurementInfo() ");
		// Locks the window until startBerUpdate answers. A start request built from this info must
		// lead to that callback, or the window stays locked.
		m_window.lockWindow();

		try
		{
			// Parsing comes first, so a bad period leaves both slots null, not just slot 1.
			samplePeriod = Integer.parseInt((String) m_samplePeriodCbBox.getSelectedItem()) * 1000;
			rtnValues[0] = getSelectedPatternType();
			rtnValues[1] = new Integer(samplePeriod);
		}
		catch (NumberFormatException e)
		{
			Audit.audit(1002, FILE, "Error converting number.");
		}
		Audit.audit(1010, FILE, "Exit method getNeededBerMeasurementInfo() rtnValues = " + rtnValues);
		return rtnValues;
	}

	/**
	 * This function is used to notify the GUI whether or not an
	 * an BER measurement was successfully started.
	 *
	 * @param status  the success status of the operation.
	 */
	public void startBerUpdate(int status)
	{
		Audit.audit(1009, FILE, "Enter method startBerUpdate() g_status =" + status);

		m_window.unlockWindow();
		if (status == 0)
		{
			m_berMeasurementBtn.setText(c_stopBerMeasurementBtnLbl);
			m_berMeasurementBtn.setToolTipText(STOP_BER_TOOL_TIP);
			m_statusBarListener.updateComponent(m_berMeasurementBtn, STOP_BER_STATUS_MSG);

			// While BER runs, RSSI and pattern transmission are disabled. This keeps the pattern
			// that BER depends on from being stopped mid-test.
			m_samplePeriodCbBox.setEnabled(false);
			m_rssiMeasurementBtn.setEnabled(false);
			m_patternTransmissionBtn.setEnabled(false);
			writeToLogFile("\n ------------- BER Test Started ---------------\n");
			writeToLogFile("\n Sampling Period Selection  :" + m_samplePeriodCbBox.getSelectedItem());
			writeToLogFile("\n Receiver Frequency Error (Hz)   :" + m_receivedFreqErrorValueLbl.getText());
		}
		else
		{
			if (status == -393271)
				m_errorPopup.display(-393271);
			else
				m_errorPopup.display(-327843);
		}
		Audit.audit(1010, FILE, "Exit method startBerUpdate() ");
	}

	/**
	 * Maps the selected BER pattern name to the station's pattern code.
	 */
	private Integer getSelectedPatternType()
	{
		Audit.audit(1009, FILE, "Enter method getSelectedPatternType()");
		// Matches on the exact combo text. Any text with no branch, including "Not Available",
		// keeps the default 1.
		int rValue = 1;
		String sValue = null;
		String selectedPattern = m_berPatternTypeCbBox.getSelectedItem().toString();

		if (selectedPattern.equals("HPD generic test pattern"))
		{
			rValue = HPD_GENERIC_TEST_PATTERN;
		}
		else if (selectedPattern.equals("V.52, 4 QAM"))
		{
			rValue = BER_V_52_4_QAM;
		}
		else if (selectedPattern.equals("V.52, 16 QAM"))
		{
			rValue = BER_V_52_16_QAM;
		}
		else if (selectedPattern.equals("V.52, 64 QAM"))
		{
			rValue = BER_V_52_64_QAM;
		}
		else if (selectedPattern.equals("V.52, Calibration Test Pattern"))
		{
			rValue = NOT_AVAILABLE;
		}

		Audit.audit(1010, FILE, "Exit getSelectedPatternType() ");
		return new Integer(rValue);
	}

	/**
	 * This method returns the pattern selection from the pattern
	 * transmitter that the user chose.
	 *
	 * @return the pattern value that corresponds to the one selected
	 */
	public Object[] getTransmitPatternSelection()
	{
		Object[] rtnValues = new Object[1];
		Audit.audit(1009, FILE, "Enter method getTransmitPatternSelection");
		m_window.lockWindow();
		int pattern = m_patternTypeCbBox.getSelectedIndex();
		// The index plus 7 gives the station code: index 0 is 7, and index 3, the calibration
		// entry, is 10. This also locks the window until startPattern unlocks it.
		rtnValues[0] = new Integer(pattern + 7);
		Audit.audit(1010, FILE, "Exit method getTransmitPatternSelection setValue = " + rtnValues);
		return rtnValues;
	}

	/**
	 * This function is used to notify the GUI whether or not an
	 * an BER test was successfully stopped or not.
	 * @param status   stutus of ber stop operation
	 */
	public void stopBerUpdate(int status)
	{
		Audit.audit(1009, FILE, "Enter method stopBerUpdate() g_status =" + status);

		m_window.unlockWindow();
		if (status == 0)
		{
			m_berMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
			m_berMeasurementBtn.setToolTipText(START_BER_TOOL_TIP);
			m_statusBarListener.updateComponent(m_berMeasurementBtn, START_BER_STATUS_MSG);
			m_samplePeriodCbBox.setEnabled(true);
			m_rssiMeasurementBtn.setEnabled(true);
			m_patternTransmissionBtn.setEnabled(true);
			// Resets to index 0. updateBerPatternType sets the actual type on the next report.
			m_berPatternTypeCbBox.setSelectedIndex(0);
			writeToLogFile("\n -------------  BER Test Stopped ------------\n");
		}
		else
		{
			if (status == -393271)
				m_errorPopup.display(-393271);
			else
				m_errorPopup.display(-327844);
		}
		Audit.audit(1010, FILE, "Exit method startBerUpdate() ");
	}

	/**
	 * This method is the helper method of realTimeUpdate.
	 * This function parcels the byte input of real time data
	 * and updates the GUI. It is used by realTimeUpdate() only.
	 * RW[4 bytes]
	 *
	 * @param G_data    RealTime data Object in Ber format
	 */
	private void updateBerValue(byte[] G_data)
	{
		// The raw value is divided by 1000 for the percent label, so 1234 shows as 1.234. Each
		// reading is also appended to the log if one is open.
		int intBerValue = Convert.toInteger(G_data);
		Audit.audit(1009, FILE, "Enter method updateBerValue() intBerValue = " + intBerValue);

		// The G_data is in the stations HD scale
		m_bitErrorRateValueLbl.setText((String.valueOf((float) intBerValue / (float) 1000)));

		// Write last value to log file
		Date date = new Date();
		// m_formatter is one shared SimpleDateFormat, which is not thread-safe, so every update
		// that stamps the log must run on the same thread.
		String dStamp = m_formatter.format(date);

		// Write to the log file if logging is enabled.
		writeToLogFile("\n" + dStamp + " " + c_bitErrorRateLbl.getText() + ":\t" + m_bitErrorRateValueLbl.getText());
		Audit.audit(1010, FILE, "Exit updateBerValue() ");
	}

	/**
	 * This method is the helper method of realTimeUpdate.
	 * This function parcels the byte input of real time data
	* and updates the GUI. It is used by realTimeUpdate() only.
	 * RW[4 bytes]
	 *
	 * @param G_data    RealTime data Object in frequency offset format
	 */
	private void updateFrequecyOffset(byte[] G_data)
	{
		// The raw value carries an offset of 6000, so 6150 shows as 150 Hz and 5900 shows as -100
		// Hz.
		int intFreqOffset = Convert.toInteger(G_data);
		Audit.audit(1009, FILE, "Enter method updateFrequecyOffset() intFreqOffset = " + intFreqOffset);

		// Reset Received Freq Error text field
		m_receivedFreqErrorValueLbl.setText(String.valueOf(intFreqOffset - 6000));

		// Write last value to log file
		Date date = new Date();
		String dStamp = m_formatter.format(date);

		// Write to the log file if logging is enabled.
		writeToLogFile("\n" + dStamp + " " + c_receivedFreqErrorLbl.getText() + ":\t" + m_receivedFreqErrorValueLbl.getText());
		Audit.audit(1010, FILE, "Exit updateFrequecyOffset() ");
	}

	/**
	 * This method is the helper method of realTimeUpdate
    * This function parcels the byte input of real time data
	 * and updates the GUI. It is used by realTimeUpdate() only.
	 * RW[4 bytes]
	 * @param G_data    RealTime data Object in Rssi format
     *
	 */
	private void updateRssiValue(byte[] G_data)
	{
		// The raw value is divided by -100, so 8550 shows as -85.5 dBm. Each reading is also
		// appended to the log if one is open.
		int intRssiValue = Convert.toInteger(G_data);
		Audit.audit(1009, FILE, "Enter method updateRssiValue() intRssiValue = " + intRssiValue);

		// The G_data is in the stations HD scale
		m_receivedSignalValueLbl.setText(String.valueOf((float) intRssiValue / (float) -100));

		// Write last value to log file
		Date date = new Date();
		String dStamp = m_formatter.format(date);

		// Write to the log file if logging is enabled.
		writeToLogFile("\n" + dStamp + " " + c_receivedSignalLbl.getText() + " " + c_receivedSignalLbl1.getText() + ":\t" + m_receivedSignalValueLbl.getText());
		Audit.audit(1010, FILE, "Exit updateRssiValue() ");
	}

	/**
	 * This method is the helper method of realTimeUpdate.
    * This function parcels the byte input of real time data
	 * and updates the GUI. It is used by realTimeUpdate() only.
	 * RW[4 bytes]
	 *
	 * @param G_data    RealTime data Object in Rssi format
     *
	 */
	private void updateRssiSecondValue(byte[] G_data)
	{
		// Same scaling as updateRssiValue, applied to branch 2.
		int intRssiValue = Convert.toInteger(G_data);
		Audit.audit(1009, FILE, "Enter method updateRssiSecondValue() intRssiValue = " + intRssiValue);

		// The G_data is in the stations HD scale -100
		m_receivedSignalValueLbl2.setText(String.valueOf((float) intRssiValue / (float) -100));

		// Write last value to log file
		Date date = new Date();
		String dStamp = m_formatter.format(date);

		// Write to the log file if logging is enabled.
		writeToLogFile("\n" + dStamp + " " + c_receivedSignalLbl.getText() + " " + c_receivedSignalLbl2.getText() + ":\t" + m_receivedSignalValueLbl2.getText());
		Audit.audit(1010, FILE, "Exit updateRssiSecondValue() ");
	}

	/**
	 * This method is the helper method of realTimeUpdate.
    * This function parcels the byte input of real time data
	 * and updates the GUI. It is used by realTimeUpdate() only.
	 * RW[4 bytes]
	 * @param G_data    RealTime data Object in Rssi format
     *
	 */
	private void updateRssiThirdValue(byte[] G_data)
	{
		// Same scaling as updateRssiValue, applied to branch 3.
		int intRssiValue = Convert.toInteger(G_data);
		Audit.audit(1009, FILE, "Enter method updateRssiThirdValue() intRssiValue = " + intRssiValue);

		// The G_data is in the stations HD scale
		m_receivedSignalValueLbl3.setText(String.valueOf((float) intRssiValue / (float) -100));

		// Write last value to log file
		Date date = new Date();
		String dStamp = m_formatter.format(date);
		writeToLogFile("\n" + dStamp + " " + c_receivedSignalLbl.getText() + " " + " " + c_receivedSignalLbl3.getText() + " " + ":\t" + m_receivedSignalValueLbl3.getText());
		Audit.audit(1010, FILE, "Exit updateRssiThirdValue() ");
	}

	/**
	 * This method is the helper method of realTimeUpdate
    * This function parcels the byte input of real time data
	 * and displays the message received. It is used by realTimeUpdate() only.
	 * RW[4 bytes]
	 * @param G_data    RealTime data Object in our format
     *
	 */
	private void updateTestPattern(byte[] G_data)
	{
		// Codes 1 to 4 each show their own popup, and any other value shows none. In every case
		// the pattern button reverts to Start and the combo is re-enabled, so isPatternsRunning
		// then reports false.
		int value = Convert.toInteger(G_data);
		Audit.audit(1009, FILE, "Enter method updateTestPattern() value = " + value);
		switch (value)
		{
			case 1 :
				{
					m_errorPopup.display(-327850);
					break;
				}
			case 2 :
				{
					m_errorPopup.display(-327851);
					break;
				}
			case 3 :
				{
					m_errorPopup.display(-327852);
					break;
				}

			case 4 :
				{
					m_errorPopup.display(-327853);
					break;
				}
		}
		m_patternTransmissionBtn.setText(c_startPatternTxLbl);
		//Need to enable the Pattern Test
		m_patternTypeCbBox.setEnabled(true);
		Audit.audit(1010, FILE, "Exit method updateTestPattern()");
	}

	/**
	 * This method is the helper method of realTimeUpdate.
	 * This function parcels the byte input of real time data
	 * and displays the message received. It is used by realTimeUpdate() only.
	 * RW[4 bytes]
	 * @param G_data    RealTime data Object in our format
   	 *
	 */
	private void updateBerPatternType(byte[] G_data)
	{
		int value = Convert.toInteger(G_data);
		Audit.audit(1009, FILE, "Enter method updateBerPatternType() value = " + value);
		// Codes map to combo indices 1 to 4. A code with no case leaves both the selection and the
		// log untouched.
		switch (value)
		{

			case BER_V_52_4_QAM :
				m_berPatternTypeCbBox.setSelectedIndex(1);
				writeToLogFile("\n BER Pattern Type              :V.52, 4 QAM");
				break;

			case BER_V_52_16_QAM :
				m_berPatternTypeCbBox.setSelectedIndex(2);
				writeToLogFile("\n BER Pattern Type              : V.52, 16 QAM");
				break;

			case BER_V_52_64_QAM :
				m_berPatternTypeCbBox.setSelectedIndex(3);
				writeToLogFile("\n BER Pattern Type              :V.52, 64 QAM");
				break;

			case NOT_AVAILABLE :
				m_berPatternTypeCbBox.setSelectedIndex(4);
				writeToLogFile("\n BER Pattern Type              :Not Available");
				break;

		}
		Audit.audit(1010, FILE, "Exit method updateBerPatternType()");
	}

	/**
	 * Only logs the given state; requires no GUI update.
	 */
	public void doNothing(int state)
	{
		// Target for session replies that need no screen change. It only audits the state.
		Audit.audit(1009, FILE, "Enter & Exit method doNothing( ) g_state = " + state);
		Audit.audit(101, FILE, "Does not do anything! g_state=" + state);
	}

	/**
	 * This method writes the BER test parameters to the log file.
	 */
	private void writeBerParams()
	{
		// Writes the BER header block when a log is opened while BER is running.
		Audit.audit(1009, FILE, "Enter writeBerParams");

		// Write Parameters to file
		writeToLogFile("\n----------  BER Test Started -----------\n");
		// Every listed code writes the same line, the selected combo text. A code with no branch
		// writes no pattern line.
		if (getSelectedPatternType().intValue() == 3)
			writeToLogFile("\n BER Rx Pattern Type:" + m_berPatternTypeCbBox.getSelectedItem());
		else if (getSelectedPatternType().intValue() == 1)
			writeToLogFile("\n BER Rx Pattern Type:" + m_berPatternTypeCbBox.getSelectedItem());
		else if (getSelectedPatternType().intValue() == 2)
			writeToLogFile("\n BER Rx Pattern Type:" + m_berPatternTypeCbBox.getSelectedItem());
		else if (getSelectedPatternType().intValue() == 3)
			writeToLogFile("\n BER Rx Pattern Type:" + m_berPatternTypeCbBox.getSelectedItem());
		else if (getSelectedPatternType().intValue() == 0xff)
			writeToLogFile("\n BER Rx Pattern Type:" + m_berPatternTypeCbBox.getSelectedItem());

		writeToLogFile("\n Sampling Period Selection:" + m_samplePeriodCbBox.getSelectedItem());
		writeToLogFile("\n\n-------------  BER Data ----------------\n");
		Audit.audit(1010, FILE, "Exit writeBerParams");
	}

	/**
	 * This method writes the RSSI test paramerters to the Log.
	 */
	private void writeRssiParams()
	{
		// Writes the RSSI header block when a log is opened while RSSI is running.
		Audit.audit(1009, FILE, "Enter writeRssiParams");

		// Write Parameters to file
		writeToLogFile("\n----------  RSSI Test Started -----------\n");

		writeToLogFile("\n Sampling Period Selection:" + m_samplePeriodCbBox.getSelectedItem());
		writeToLogFile("\n-------------  RSSI Data ----------------\n");
		Audit.audit(1010, FILE, "Exit writeRssiParams");
	}

	/**
	 * This method creates the log file and logs the current test,
	 * or closes the log file if logging is already on.
	 */
	private void logToFile()
	{
		Audit.audit(1009, FILE, "Enter logToFile()");
		// The label is compared by reference, not with equals. So m_logBtn's text must only ever
		// be set from the c_startLogBtnLbl and c_stopLogBtnLbl fields. An equal string built
		// somewhere else would send a click to the close branch. While the label is "Start Log", a
		// click opens a save chooser in the CSS logs directory; with any other label, a click
		// closes the current log.
		Logger log = null;
		// Chooses the name of the file.

		if (m_logBtn.getText() == c_startLogBtnLbl)
		{
			JFileChooser fc = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
			// Cancelling the chooser, or picking a file that isValidLogFile rejects, leaves
			// logging off and the button unchanged.
			int rtnvalue = fc.showSaveDialog(m_window);
			if (rtnvalue == JFileChooser.APPROVE_OPTION)
			{
				File file = fc.getSelectedFile();
				if (CSSUtilities.isValidLogFile(file, m_errorPopup))
				{
					try
					{
						// Replaces any earlier Logger held in m_log.
						m_log = new Logger(file);
						// Writes the start time.
						Date date = new Date();
						String dStamp = m_formatter.format(date);

						m_log.write("START LOG TIME : " + dStamp + "\n");
						m_log.flush();
						m_logBtn.setText(c_stopLogBtnLbl);
						m_logBtn.setToolTipText(STOP_LOG_TOOL_TIP);
						m_statusBarListener.updateComponent(m_logBtn, STOP_LOG_STATUS_MSG);
						// A log opened while a test is already running gets that test's parameters
						// written first.
						startWriteToFile();
					}
					catch (IOException e)
					{
						Audit.audit(1002, FILE, "Unable to create log file." + e);
						m_errorPopup.display(-327860);
					}
				}
			}
		}
		else
		{
			try
			{
				closeLogFile();
			}
			catch (Exception e)
			{
				Audit.audit(1002, FILE, "Unable to close log file." + e);
			}
		}
		Audit.audit(1010, FILE, "Exit logToFile()");
	}

	/**
	 * Writes the log header and the parameters of the running test.
	 */
	private void startWriteToFile()
	{
		// Writes the title of a newly opened log, followed by the running test's parameters.
		Audit.audit(1009, FILE, "Enter method startWriteToFile()");

		// Write the title of the log file
		writeToLogFile("BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG\n");
		// BER is checked first. Since RSSI and BER are disabled while the other runs, at most one
		// parameter block is written.
		writeToLogFile("-----------------------------------------------------\n");

		// If Ber test is running write the needed parameters to the log
		// and the real time data.
		if (isBerTestRunning())
			writeBerParams();
		else if (isRssiTestRunning())
			writeRssiParams();

		Audit.audit(1010, FILE, "Exit method startWriteToFile()");
	}

	/**
	 * This writes a "line to a file."
	 * @param filedata   data to be written
	 */
	private void writeToLogFile(String filedata)
	{
		Audit.audit(1009, FILE, "Enter method writeToLogFile() g_filedata = " + filedata);
		// Does nothing when no log is open, so every caller can write unconditionally. On a write
		// error the button goes back to Start Log, so the next click opens a new file.
		if (m_log != null && m_log.isLogEnabled())
			try
			{
				m_log.write(filedata);
			}
			catch (IOException e)
			{
				Audit.audit(1002, FILE, "Could not write to file.");
				m_errorPopup.display(-327859);
				m_logBtn.setText(c_startLogBtnLbl);
				m_logBtn.setToolTipText(START_LOG_TOOL_TIP);
				m_statusBarListener.updateComponent(m_logBtn, START_LOG_STATUS_MSG);
			}
		Audit.audit(1010, FILE, "Exit method writeToLogFile()");
	}
	/**
	 * Is the log closed.
	 */
	public boolean isLogFileClosed()
	{
		// Also true when no log was ever opened.
		boolean rtnValue = true;
		Audit.audit(1009, FILE, "Enter method isLogFileClosed() ");

		if (m_log != null)
		{
			rtnValue = !m_log.isLogEnabled();
		}
		Audit.audit(1010, FILE, "Exit method isLogFileClosed() status = " + rtnValue);
		return rtnValue;
	}

	/**
	 * Closes the log file is it is open.
	 */
	public void closeLogFile()
	{
		Audit.audit(1009, FILE, "Enter method closeLogFile()");
		// Does nothing unless a log is open. The button returns to Start Log even if writing the
		// stop time or closing fails.
		if (m_log != null && m_log.isLogEnabled())
		{
			try
			{
				// Writes the stop time.
				Date date = new Date();
				String dStamp = m_formatter.format(date);
				m_log.write("\n=======================================================\n");
				m_log.write("STOP LOG TIME :  " + dStamp + "\n");

				// Close the stream.
				m_log.close();
			}
			catch (IOException e)
			{
				m_errorPopup.display(-327859);
				Audit.audit(1002, FILE, "Could not close file.");
			}

			// Indicate that the log file is now closed.
			m_logBtn.setText(c_startLogBtnLbl);
			m_logBtn.setToolTipText(START_LOG_TOOL_TIP);
			m_statusBarListener.updateComponent(m_logBtn, START_LOG_STATUS_MSG);
		}
		Audit.audit(1010, FILE, "Exit method closeLogFile()");
	}

	/**
	 * From TestClosable Interface.
	 * This method is called by the ScreenManager to determine if
	 * the screens that implement this interface can be indeed closed.
	 * @return boolean
	 */
	public boolean canCloseScreen()
	{
		boolean rtnValue = false;
		Audit.audit(1009, FILE, "Enter SummitTestMeasurement:canCloseScreen");
		// Whether closing is allowed is decided by m_oTestClosingHandler, which is given this
		// screen as the TestClosable.
		rtnValue = m_oTestClosingHandler.isTestRunning(this);
		Audit.audit(1010, FILE, "Exit SummitTestMeasurement:canCloseScreen " + rtnValue);
		return rtnValue;
	}

	/**
	 *From TestClosable Interface.
	 * Returns wheter there is a test running or not
	 * from within this screen
	 * @returns boolean
	 */
	public boolean isTestRunning()
	{
		boolean rtnValue = false;
		Audit.audit(1009, FILE, "Enter SummitTestMeasurement:isTestRunning");
		// Only pattern transmission counts as a running test. An RSSI or BER measurement on its
		// own does not.
		rtnValue = isPatternsRunning();
		Audit.audit(1010, FILE, "Exit SummitTestMeasurement:isTestRunning " + rtnValue);
		return rtnValue;
	}

	// -------------------------------------------------------------
	// ----------------------- Inner Classes -----------------------
	// -------------------------------------------------------------

	/**
	 * An inner class for handling a button event.
	 */
	class ButtonActionEvent implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Only m_logBtn is wired to this listener.
			if (evt.getSource() == m_logBtn)
				logToFile();
		}
	}

}
