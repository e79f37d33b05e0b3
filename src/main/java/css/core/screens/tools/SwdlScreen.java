/*
 * Builds and drives a dialog panel for sending firmware to a station and running related station
 * commands: download, flash erase, normal mode and status-log retrieval. The user enters a
 * timestamp, a station type, connection settings and a firmware directory. SwdlFieldListener
 * validates those fields and starts an operation on the shared SwdlOperationHandler. A 500 ms
 * Swing Timer, together with the handler's Observer notifications, then calls checkOperationStatus
 * repeatedly. That method mirrors the handler state into the progress bar and message pane, shows
 * retry, error or info popups, and restores the idle layout when the operation ends. buildScreen
 * must run before any other method, because it creates every component, the timer and the handler
 * that the rest of the code uses.
 */
package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.DateAndTimeValidater;
import css.core.util.IpAddressValidater;
import css.core.util.component.CssGlassPane;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.core.util.swdl.SwdlOperationHandler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

import javax.comm.CommPortIdentifier;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

import pnm.util.Audit;

public class SwdlScreen extends JPanel implements CssConstants,
        CssErrorCodes, Observer
{
    /**
     * Source tag passed to every Audit.audit call; codes 1009 and 1010 in this class always pair
     * with "Enter" and "Exit" messages for the method named in METHOD.
     */
    private static final String FILE = "SwdlScreen";
    /**
     * Name of the file appended to the firmware directory; the resulting path is the first
     * argument to doDownload.
     */
    private static final String CFGFILE = "swdl.ini";
    /**
     * Returned by getConnectionType and compared case-insensitively by every operation handler;
     * the same string is passed on to the handler as the connection type.
     */
    private static final String ETHERNET = "Ethernet";
    private static final String SERIAL = "Serial";

    /**
     * Values of m_operationType: DOWNLOAD is set only by the program button, and OTHER by the
     * erase, normal-mode and save-status buttons. checkOperationStatus uses it to choose between
     * restoring the button layout and hiding the glass pane.
     */
    private static final int IDLE = 0;
    private static final int DOWNLOAD = 1;
    private static final int OTHER = 2;

    private JDialog m_window;
    /**
     * Always refers to this panel; the static nested listeners reach it through their screen
     * reference to call repaint.
     */
    private SwdlScreen m_mainPanel;
    private JButton m_programButton;
    private JButton m_abortButton;
    private JButton m_eraseFlashButton;
    private JButton m_normalModeButton;
    private JButton m_saveStatusButton;
    private JButton m_browseButton;
    private JLabel m_warningLabel;
    private JSeparator m_separator;
    private JProgressBar m_progressBar;
    private JTextPane m_msgPane;
    private JLabel m_firmwareDirLabel;
    private JTextField m_firmwareDirTextField;
    private JPanel m_timestampPanel;
    private JLabel m_dateLabel;
    private JTextField m_dateTextField;
    private JLabel m_timeLabel;
    private JTextField m_timeTextField;
    private JPanel m_connectionPanel;
    private JLabel m_connectTypeLabel;
    private JPanel m_stationTypePanel;
    private JRadioButton m_qntrFamilyBr;
    private JRadioButton m_astroTacCompBr;
    private ButtonGroup m_stationTypeGroup;
    /**
     * Starts at the value set for the preselected Quantar/Quantro radio button; the station-type
     * handlers switch it, and it is passed unchanged to every handler operation.
     */
    private int m_stationType = 30010;
    /**
     * Recomputed from the station-port combo index just before each handler call: index 0 (Front
     * Port) gives 30000 and any other index gives 30001.
     */
    private int m_stationPort = 30000;
    private JRadioButton m_connectTypeSerial;
    private JRadioButton m_connectTypeEthernet;
    private ButtonGroup m_connectTypeGroup;
    private JLabel m_serialPortLabel;
    private JLabel m_ipAddressLabel;
    private JTextField m_ipAddressTextField;
    private JComboBox m_serialPortComboBox;
    private JLabel m_baudrateLabel;
    private JComboBox m_baudrateComboBox;
    private JLabel m_stationPortLabel;
    private JComboBox m_stationPortComboBox;  
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    private InfoPopup m_infoPopup = new InfoPopup();
 
    /**
     * Created in buildScreen with this panel registered as its observer; its getState value drives
     * every branch of checkOperationStatus and the close and abort logic.
     */
    private SwdlOperationHandler m_swdlHandler = null;
    /**
     * Polls the handler while an operation runs; only the operation handlers start it, and
     * checkOperationStatus stops it in its end-of-operation branches.
     */
    private Timer m_timer = null;
    private int m_operationType = IDLE;
    private Cursor m_normalCursor = null;
    /**
     * Directory of the last status log saved; it stays null until the first save, and until then
     * the firmware directory field is used as the chooser's starting point.
     */
    private String m_statusLogDir = null;

    /**
     * Only records the self-reference; every component is still null until buildScreen runs.
     */
    public SwdlScreen()
    {
        m_mainPanel = this;
    }

    /**
     * Creates all components, wires the listeners and status-bar hints, and places everything with
     * absolute bounds, then fills in the current date and time. The single SwdlFieldListener
     * created here handles focus and Enter events for the four text fields and clicks for all six
     * buttons.
     */
    public void buildScreen(JDialog container, StatusBarListener sbListener)
    {
        m_window = container;
        m_normalCursor = m_window.getCursor();
        SwdlFieldListener listener = new SwdlFieldListener(this);
        // Closing is handled by SwdlWindowHandler
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        m_window.addWindowListener(new SwdlWindowHandler(this));
        // The glass pane is shown by the erase, normal-mode and save-status handlers to block
        // input while those operations run; checkOperationStatus hides it again.
        CssGlassPane glassPane = new CssGlassPane(m_window);
        m_window.setGlassPane(glassPane);
        // The listener simply calls checkOperationStatus, so each tick runs on the event thread;
        // operation handlers lower the initial delay to 50 ms so the first poll comes soon after a
        // start.
        m_timer = new Timer(500, new TimerListener());
        m_swdlHandler = new SwdlOperationHandler();
        // After registration, each notifyObservers call from the handler also reaches update and
        // so checkOperationStatus.
        m_swdlHandler.addObserver(this);

        m_firmwareDirLabel = new JLabel();
        m_firmwareDirTextField = new JTextField();
        m_progressBar = new JProgressBar();
        m_programButton = new JButton();
        m_abortButton = new JButton();
        m_eraseFlashButton = new JButton();
        m_normalModeButton = new JButton();
        m_saveStatusButton = new JButton();
        m_browseButton = new JButton();
        m_timestampPanel = new JPanel();
        m_dateLabel = new JLabel();
        m_dateTextField = new JTextField();
        m_timeLabel = new JLabel();
        m_timeTextField = new JTextField();
        m_connectionPanel = new JPanel();
        m_connectTypeLabel = new JLabel();
        m_stationTypePanel = new JPanel();
        m_qntrFamilyBr = new JRadioButton("Quantar/Quantro BR Family", true);
        m_astroTacCompBr = new JRadioButton("AstroTAC 3000 Comparator", false);
        m_stationTypeGroup = new ButtonGroup();
        m_stationTypeGroup.add(m_qntrFamilyBr);
        m_stationTypeGroup.add(m_astroTacCompBr);
        m_connectTypeSerial = new JRadioButton("Serial", false );
        m_connectTypeEthernet = new JRadioButton("Ethernet", true );
        m_connectTypeGroup = new ButtonGroup();
        m_connectTypeGroup.add(m_connectTypeSerial);
        m_connectTypeGroup.add(m_connectTypeEthernet);
        m_ipAddressLabel = new JLabel();
        m_ipAddressTextField = new JTextField();
        m_stationPortLabel = new JLabel();
        m_serialPortLabel = new JLabel();
        m_serialPortComboBox = new JComboBox();
        m_baudrateLabel = new JLabel();
        m_baudrateComboBox = new JComboBox();
        m_stationPortComboBox = new JComboBox();

        m_warningLabel = new JLabel();
        m_separator = new JSeparator();

	// Filled from javax.comm before layout; on a machine with no serial ports the combo stays
	// empty, and getSelectedItem then yields null for the serial-port argument.
	createSerialPortList(m_serialPortComboBox);
        // Baud rates are stored as strings and passed to the handler exactly as selected, with
        // 9600 as the default.
        m_baudrateComboBox.addItem(new String("9600"));
        m_baudrateComboBox.addItem(new String("38400"));
        m_baudrateComboBox.setSelectedIndex(0);   

        // The item order matters: operation handlers map index 0 to 30000 and anything else to
        // 30001, so reordering these items changes the port sent.
        m_stationPortComboBox.addItem(new String("Front Port"));
        m_stationPortComboBox.addItem(new String("Back Port"));
        m_stationPortComboBox.setSelectedIndex(0);   


        // With a null layout, every child needs explicit bounds; labels take their preferred size,
        // and anything added without bounds would not be visible.
        setLayout(null);
        setPreferredSize(new Dimension(520,360));
        setBorder(new CompoundBorder(new MatteBorder(1,1,1,1,Color.black), new SoftBevelBorder(SoftBevelBorder.RAISED)));
        setMinimumSize(new Dimension(520,360));
        setAlignmentY(0.2F);
        setFont(new Font("Dialog",	Font.PLAIN,	 10));
        setMaximumSize(new Dimension(505,360));

	m_warningLabel.setText("Note: This functionality is only supported for Quantar/Quantro and AstroTAC 3000 Comparator stations");
        m_warningLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
	add(m_warningLabel);
	m_warningLabel.setLocation(20,10);
	m_warningLabel.setSize(m_warningLabel.getPreferredSize());

        m_timestampPanel.setLayout(null);
        m_timestampPanel.setBorder(new TitledBorder(new EtchedBorder(), 
            "Timestamp", TitledBorder.LEFT, TitledBorder.TOP, 
            new Font("Dialog", Font.PLAIN, 12), Color.black));
        m_timestampPanel.setAlignmentY(0.1F);
        m_timestampPanel.setAlignmentX(0.1F);

        m_dateLabel.setText("Date (yyyy/mm/dd):");
        m_dateLabel.setForeground(Color.black);
        m_dateLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        m_timestampPanel.add(m_dateLabel);
        m_dateLabel.setLocation(30,20);
        m_dateLabel.setSize(m_dateLabel.getPreferredSize());
        m_dateLabel.setToolTipText("Current Date at which the Software is Downloaded to the Station");
        m_dateTextField.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_timestampPanel.add(m_dateTextField);
        m_dateTextField.setBounds(200,20,110,20);
        m_dateTextField.setRequestFocusEnabled(true);
        m_dateTextField.addFocusListener(listener);
        m_dateTextField.addActionListener(listener);
        // The setNextFocusableComponent calls form one tab cycle: date, time, the two station
        // types, Ethernet, Serial, serial port, baud rate, station port, IP address, firmware
        // directory, Browse, Program, Erase, Normal Mode, Save Status, and back to date.
        m_dateTextField.setNextFocusableComponent(m_timeTextField);
        // Registers the text shown in the status bar for this component; the other
        // registerComponent calls do the same for their components.
        sbListener.registerComponent(m_dateTextField, 
            "Enter today's date in yyyy/mm/dd format");

        m_timeLabel.setText("Time (HH:MM:SS):");
        m_timeLabel.setForeground(Color.black);
        m_timeLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        m_timestampPanel.add(m_timeLabel);
        m_timeLabel.setLocation(30,50);
        m_timeLabel.setSize(m_timeLabel.getPreferredSize());
        m_timeLabel.setToolTipText("Current Time at which the Software is Downloaded into the Station");
        m_timeTextField.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_timestampPanel.add(m_timeTextField);
        m_timeTextField.setBounds(200,50,110,20);
        m_timeTextField.setRequestFocusEnabled(true);
        m_timeTextField.addFocusListener(listener);
        m_timeTextField.addActionListener(listener);
        m_timeTextField.setNextFocusableComponent(m_qntrFamilyBr);
        sbListener.registerComponent(m_timeTextField, 
            "Enter the current time in HH:MM:SS format");
        add(m_timestampPanel);
        m_timestampPanel.setBounds(10,30,340,80);

	m_stationTypePanel.setLayout(null);
	m_stationTypePanel.setBorder(new TitledBorder(new EtchedBorder(), 
	    "Station Settings", TitledBorder.LEFT, TitledBorder.TOP, 
	    new Font("Dialog", Font.PLAIN, 12), Color.black));

	m_qntrFamilyBr.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_astroTacCompBr.setFont(new Font("Dialog", Font.PLAIN, 12));


	m_stationTypePanel.add(m_qntrFamilyBr);
        m_stationTypePanel.add(m_astroTacCompBr);
	
	m_stationTypePanel.setBounds(10,120,340,80);
	m_qntrFamilyBr.setBounds(30,20,200,20);
        m_astroTacCompBr.setBounds(30,50,200,20);
	

        // Each radio button gets its own StationTypeHandler, which tells the buttons apart by the
        // event source.
        m_qntrFamilyBr.addActionListener(new StationTypeHandler());
	m_qntrFamilyBr.setNextFocusableComponent(m_astroTacCompBr); 
	sbListener.registerComponent(m_qntrFamilyBr,
	    "Select Quantar/Quantro BR Family.");
        m_astroTacCompBr.addActionListener(new StationTypeHandler());
	m_astroTacCompBr.setNextFocusableComponent(m_connectTypeEthernet);
	sbListener.registerComponent(m_astroTacCompBr,
	    "Select AstroTAC Comparator.");

	m_stationPortLabel.setText("Station Port");
	m_stationPortLabel.setForeground(Color.black);
	m_stationPortLabel.setFont(new Font("Dialog",Font.PLAIN,12));
	m_connectionPanel.add(m_stationPortLabel);
	m_stationPortLabel.setBounds(30,110,100,20);
	m_stationPortLabel.setToolTipText("Select the Station Port - Front Port or Back Port");
	m_stationPortComboBox.setEditable(false);
	// Serial-only controls start disabled because Ethernet is the preselected connection type;
	// setSerialConnectionType enables them.
	m_stationPortComboBox.setEnabled(false);
	m_stationPortComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
	m_connectionPanel.add(m_stationPortComboBox);
	m_stationPortComboBox.setBounds(200,110,110,20);
	m_stationPortComboBox.setNextFocusableComponent(m_ipAddressTextField);
	sbListener.registerComponent(m_stationPortComboBox, 
	    "Select the station port from the drop down combo box");

	m_connectionPanel.setLayout(null);
	m_connectionPanel.setBorder(new TitledBorder(new EtchedBorder(), 
	    "Connection Settings", TitledBorder.LEFT, TitledBorder.TOP, 
	    new Font("Dialog", Font.PLAIN, 12), Color.black));

        m_connectTypeLabel.setText("Connection Type");
        m_connectTypeLabel.setForeground(Color.black);
        m_connectTypeLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        m_connectionPanel.add(m_connectTypeLabel);
        m_connectTypeLabel.setBounds(30,20,120,20);
	m_connectTypeLabel.setToolTipText("Type of Connection to Device");
	m_connectTypeSerial.setFont(new Font("Dialog", Font.PLAIN, 12));
	m_connectTypeEthernet.setFont(new Font("Dialog", Font.PLAIN, 12));

	m_connectionPanel.add(m_connectTypeEthernet);
	m_connectionPanel.add(m_connectTypeSerial);
	m_connectTypeEthernet.setBounds(180,20,70,20);
	m_connectTypeSerial.setBounds(260,20,60,20);

        // Both connection radio buttons share the same dispatch logic through ConnectTypeHandler,
        // which switches which controls are enabled.
        m_connectTypeEthernet.addActionListener(new ConnectTypeHandler());
	m_connectTypeEthernet.setNextFocusableComponent(m_connectTypeSerial);
	sbListener.registerComponent(m_connectTypeEthernet,
	    "Select Ethernet connection type.");
        m_connectTypeSerial.addActionListener(new ConnectTypeHandler());
	m_connectTypeSerial.setNextFocusableComponent(m_serialPortComboBox);
	sbListener.registerComponent(m_connectTypeSerial,
	    "Select Serial connection type.");


        m_serialPortLabel.setText("Serial Port");
        m_serialPortLabel.setForeground(Color.black);
        m_serialPortLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        m_connectionPanel.add(m_serialPortLabel);
        m_serialPortLabel.setBounds(30,50,110,20);
	m_serialPortLabel.setToolTipText("Serial Port through which the device is connected");

        m_serialPortComboBox.setEditable(false);
	m_serialPortComboBox.setEnabled(false);
        m_serialPortComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_connectionPanel.add(m_serialPortComboBox);
        m_serialPortComboBox.setBounds(200,50,110,20);
	m_serialPortComboBox.setNextFocusableComponent(m_baudrateComboBox);
	sbListener.registerComponent(m_serialPortComboBox, 
	    "Select the port number from the drop down combo box");

        m_baudrateLabel.setText("Baud Rate");
        m_baudrateLabel.setForeground(Color.black);
        m_baudrateLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        m_connectionPanel.add(m_baudrateLabel);
        m_baudrateLabel.setBounds(30,80,100,20);
	m_baudrateLabel.setToolTipText("Select the Serial Connection Transfer Rate");
        m_baudrateComboBox.setEditable(false);
	m_baudrateComboBox.setEnabled(false);
        m_baudrateComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_connectionPanel.add(m_baudrateComboBox);
        m_baudrateComboBox.setBounds(200,80,110,20);
	m_baudrateComboBox.setNextFocusableComponent(m_stationPortComboBox);
	sbListener.registerComponent(m_baudrateComboBox, 
	    "Select the baud rate from the drop down combo box");

        m_ipAddressLabel.setText("Device IP Address");
        m_ipAddressLabel.setForeground(Color.black);
        m_ipAddressLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        m_connectionPanel.add(m_ipAddressLabel);
        m_ipAddressLabel.setBounds(30,140,110,20);
	m_ipAddressLabel.setToolTipText("Ethernet IP address for the Connected Device");
        m_ipAddressTextField.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_ipAddressTextField.setRequestFocusEnabled(true);
        m_ipAddressTextField.addFocusListener(listener);
        m_ipAddressTextField.addActionListener(listener);
	m_ipAddressTextField.setNextFocusableComponent(m_firmwareDirTextField);
	sbListener.registerComponent(m_ipAddressTextField, 
	    "Each IP component must be from 0 to 255. No leading zeroes required");
        m_connectionPanel.add(m_ipAddressTextField);
        m_ipAddressTextField.setBounds(200,140,110,20);
	add (m_stationTypePanel);
        add (m_connectionPanel);
        m_connectionPanel.setBounds(10,210,340,170);


        m_firmwareDirLabel.setAlignmentX(0.5F);
        m_firmwareDirLabel.setText("Firmware Directory:");
        m_firmwareDirLabel.setForeground(Color.black);
        m_firmwareDirLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        add(m_firmwareDirLabel);
        m_firmwareDirLabel.setLocation(15,390);
        m_firmwareDirLabel.setSize(m_firmwareDirLabel.getPreferredSize());
        m_firmwareDirLabel.setToolTipText("Directory Of The New Software To Be Downloaded To The Station");
        m_firmwareDirTextField.setFont(new Font("Dialog", Font.PLAIN, 12));
        add(m_firmwareDirTextField);
        m_firmwareDirTextField.setBounds(120,390,200,20);
        m_firmwareDirTextField.setRequestFocusEnabled(true);
        m_firmwareDirTextField.addFocusListener(listener);
        m_firmwareDirTextField.addActionListener(listener);
        m_firmwareDirTextField.setNextFocusableComponent(m_browseButton);
        sbListener.registerComponent(m_firmwareDirTextField, 
            "Enter complete firmware directory path and name");

        m_browseButton.setText("Browse");
        add(m_browseButton);
        m_browseButton.setBounds(320,390,28,20);
        m_browseButton.addActionListener(listener);
	m_browseButton.setNextFocusableComponent(m_programButton);
        m_browseButton.setToolTipText("Browse for Firmware Directory");
        sbListener.registerComponent(m_browseButton, 
            "Click to select a directory");

        m_programButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_programButton.setText("Program Firmware");
        add(m_programButton);
        m_programButton.setBounds(400,40,145,30);
        m_programButton.addActionListener(listener);
        m_programButton.setNextFocusableComponent(m_eraseFlashButton);
        m_programButton.setToolTipText("Download Software To Device");
        sbListener.registerComponent(m_programButton, 
            "Click to perform software download");

        // The Abort button is configured but not added here; it uses the same bounds as the
        // Program button, and setAbortButtonSetting swaps it in during a download.
        m_abortButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_abortButton.setText("Abort");
        m_abortButton.setBounds(400,40,145,30);
        m_abortButton.addActionListener(listener);
        m_abortButton.setNextFocusableComponent(m_dateTextField);
        m_abortButton.setToolTipText("Abort the Firmware Download Process");
        sbListener.registerComponent(m_abortButton, 
            "Click to interrupt and stop the firmware download process");

        m_eraseFlashButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_eraseFlashButton.setText("Erase Flash");
        add(m_eraseFlashButton);
        m_eraseFlashButton.setBounds(400,80,145,30);
        m_eraseFlashButton.addActionListener(listener);
        m_eraseFlashButton.setNextFocusableComponent(m_normalModeButton);
        m_eraseFlashButton.setToolTipText("Erases the Current Firmware in the Device");
        sbListener.registerComponent(m_eraseFlashButton, 
            "Click to erase the current firmware in the device");

        
        m_normalModeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_normalModeButton.setText("Normal Mode");
        add(m_normalModeButton);
        m_normalModeButton.setBounds(400,120,145,30);
        m_normalModeButton.addActionListener(listener);
        m_normalModeButton.setNextFocusableComponent(m_saveStatusButton);
        m_normalModeButton.setToolTipText("Changes the Device to Operate in Normal Mode");
        sbListener.registerComponent(m_normalModeButton, 
            "Click to set the device to operate in Normal Mode");
        
        m_saveStatusButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_saveStatusButton.setText("Save Status");
        add(m_saveStatusButton);
        m_saveStatusButton.setBounds(400,160,145,30);
        m_saveStatusButton.addActionListener(listener);
        m_saveStatusButton.setNextFocusableComponent(m_dateTextField);
        m_saveStatusButton.setToolTipText("Retrieves the Log File from the Device");
        sbListener.registerComponent(m_saveStatusButton, 
            "Click to retrieve the status log file from the device and save it locally");

        // Like the Abort button, the progress bar is not added until a download starts; its
        // initial 0 to 100 range is replaced by the handler's task length during polling.
        m_progressBar.setBorder(new LineBorder(Color.black));
        m_progressBar.setBounds(10,415,575,14);
        m_progressBar.setMinimum(0);
        m_progressBar.setToolTipText("Current Progress Of The Firmware Download");
        m_progressBar.setMaximum(100);

        createMsgPane();

        add(m_separator);
        m_separator.setBounds(0,435,600,20);
        // Runs last, so the date and time fields already exist when they are filled with the
        // current timestamp.
        initialize();
    }

    /**
     * Refreshes the timestamp fields to the current clock and clears the message pane, creating
     * the pane first if it is missing.
     */
    public void initialize()
    {
        updateCurrentDateTime();
        if (m_msgPane == null)
        {
            createMsgPane();
        }
        m_msgPane.setText("");
        m_msgPane.setToolTipText("Current State Of The Firmware Download");
    }

    /**
     * The message pane is disabled so the user cannot type into it; only the code writes status
     * text and progress stars there.
     */
    private void createMsgPane()
    {
        final String METHOD = "createMsgPane()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

        m_msgPane = new JTextPane();
        m_msgPane.setBorder(new LineBorder(Color.black));
        m_msgPane.setBackground(Color.lightGray);
        m_msgPane.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_msgPane.disable();
        add(m_msgPane);
        m_msgPane.setBounds(10,455,575,40);

        Audit.audit(1010, FILE, "Exit " + METHOD);
    }

    /**
     * Observer callback from the handler; it takes the same path as a timer tick.
     */
    public void update(Observable observed, Object arg)
    {
        checkOperationStatus();
    }

    /**
     * Returns SERIAL or ETHERNET according to the selected radio button, and null if neither is
     * selected. Both buttons share a ButtonGroup with Ethernet preselected, so one of them is
     * selected in normal use.
     */
    private String getConnectionType()
    {
        String result = null;
        final String METHOD = "getConnectionType()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

        if (m_connectTypeSerial.isSelected())
        {
            result = SERIAL;
        }
        else if (m_connectTypeEthernet.isSelected())
        {
            result = ETHERNET;
        }

        Audit.audit(1010, FILE, "Exit " + METHOD);
        return result;
    }

    private void updateCurrentDateTime()
    {
        final String METHOD = "updateCurrentDateTime()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

        Date now = new Date();
        // MM is month and mm is minutes; both patterns zero-pad, so a quarter past two in the
        // afternoon with five seconds shows as 14:15:05 (HH is 24-hour).
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat ts = new SimpleDateFormat("HH:mm:ss"); 
        m_dateTextField.setText(ymd.format(now));
        m_timeTextField.setText(ts.format(now));

        Audit.audit(1010, FILE, "Exit " + METHOD);
    }

    /**
     * Walks every port identifier that javax.comm reports and adds only serial ports, in
     * enumeration order; the combo's first entry therefore becomes the default serial port.
     */
    private void createSerialPortList(JComboBox list) 
    {
	final String METHOD = "createSerialPortList()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

	Enumeration portList;
	CommPortIdentifier portId;
	portList = CommPortIdentifier.getPortIdentifiers();

	while (portList.hasMoreElements()) {
		portId = (CommPortIdentifier) portList.nextElement();
		if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				list.addItem(portId.getName());
		}
	}

	Audit.audit(1010, FILE, "Exit " + METHOD);
    }


    private void setQntrFamilyBrType() {
	final String METHOD = "setQntrFamilyBrType()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

	// Erase Flash is enabled only for this station type and disabled by setAstroTacCompBrType.
	m_eraseFlashButton.setEnabled(true);
	m_stationType = 30010;

	Audit.audit(1010, FILE, "Exit " + METHOD);
    }

    private void setAstroTacCompBrType() {
	final String METHOD = "setAstroTacCompBrType()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

	// Disabling the button is the only thing that keeps an erase from being started for this
	// station type.
	m_eraseFlashButton.setEnabled(false);
	m_stationType = 30011;

	Audit.audit(1010, FILE, "Exit " + METHOD);
    }

    /**
     * Makes only the IP address field usable; the serial settings remain on screen but disabled,
     * and their values are still passed to the handler.
     */
    private void setEthernetConnectionType() {
	final String METHOD = "setEthernetConnectionType()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

	m_serialPortComboBox.setEnabled(false);	
	m_baudrateComboBox.setEnabled(false);	
	m_stationPortComboBox.setEnabled(false);
	m_ipAddressTextField.setEditable(true);
	m_ipAddressTextField.setEnabled(true);

	Audit.audit(1010, FILE, "Exit " + METHOD);
    }

    /**
     * The reverse of setEthernetConnectionType; the IP field is also made non-editable, and
     * operation handlers skip IP validation in serial mode.
     */
    private void setSerialConnectionType() {
	final String METHOD = "setSerialConnectionType()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

	m_ipAddressTextField.setEditable(false);
	m_ipAddressTextField.setEnabled(false);
	m_serialPortComboBox.setEnabled(true);
	m_baudrateComboBox.setEnabled(true);
	m_stationPortComboBox.setEnabled(true);

	Audit.audit(1010, FILE, "Exit " + METHOD);
    }

    /**
     * Undoes setAbortButtonSetting: it resets the progress value, removes Abort and the progress
     * bar, and puts the four action buttons back. Browse's tab successor is pointed back at
     * Program so focus does not move to the removed Abort button.
     */
    private void setNormalButtonSetting()
    {
        final String METHOD = "setNormalButtonSetting()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

        m_progressBar.setValue(m_progressBar.getMinimum());
        remove(m_abortButton);
        remove(m_progressBar);
        add(m_programButton);
        add(m_eraseFlashButton);
	add(m_normalModeButton);
	add(m_saveStatusButton);
        m_browseButton.setNextFocusableComponent(m_programButton);
        m_programButton.requestFocus();

        Audit.audit(1010, FILE, "Exit " + METHOD);
    }

    /**
     * Swaps the action buttons for Abort and the progress bar at the start of a download, so only
     * Abort can be pressed while it runs; the caller repaints afterwards.
     */
    private void setAbortButtonSetting()
    {
        final String METHOD = "setAbortButtonSetting()";
        Audit.audit(1009, FILE, "Enter " + METHOD);

        remove(m_programButton);
        remove(m_eraseFlashButton);
	remove(m_normalModeButton);
	remove(m_saveStatusButton);
        add(m_abortButton);
        add(m_progressBar);
        m_progressBar.setValue(0);
        m_browseButton.setNextFocusableComponent(m_abortButton);
        m_abortButton.requestFocus();

        Audit.audit(1010, FILE, "Exit " + METHOD);
    }

    /**
     * Reads the handler state and updates the screen. State 2 stops polling, shows the final
     * status and an error popup, then resets the handler. States 1 and 3 keep polling: a download
     * updates the progress bar and answers retry requests, and every operation updates the message
     * text. Any other state stops polling and shows the status message in an info popup. Both
     * ending branches undo either the download layout or the glass pane, depending on
     * m_operationType, and return to IDLE.
     */
    private void checkOperationStatus()
    {
        int taskLength = 0;
        String statusMessage = null;
        String msgText = null;
        String errorMsg = null;
        String subString = null;
        // Platform line separator; it splits the status line from the row of progress stars below
        // it.
        String lineSep = System.getProperty("line.separator");
        int sepIndex = 0;

        if (m_msgPane == null)
        {
            createMsgPane();
        }
        if (m_swdlHandler.getState() == 2)
        {
            m_timer.stop();
            statusMessage = m_swdlHandler.getStatusMessage();
            if (statusMessage != null)
            {
                m_msgPane.setText(statusMessage);
            }
            else
            {
                m_msgPane.setText("");
            }

            // A handler error message, when present, is shown as text; otherwise the error popup
            // gets the handler's numeric error code.
            errorMsg = m_swdlHandler.getErrorMessage();

            if (errorMsg != null)
            {
                m_errorPopup.display(errorMsg);
            }
            else
            {
                m_errorPopup.display(m_swdlHandler.getErrorCode());
            }

            // Called after the popup returns, so the handler state is cleared only once the user
            // has seen the error.
            m_swdlHandler.resetState();

            // Only a download swapped the buttons; erase, normal mode and save status instead
            // covered the window with the glass pane.
            if (m_operationType == DOWNLOAD)
            {
                setNormalButtonSetting(); 
                m_mainPanel.repaint();
            }
            else
            {
                m_window.getGlassPane().setVisible(false);
            }
            m_operationType = IDLE;
        }
        else if (m_swdlHandler.getState() == 3 ||
                 m_swdlHandler.getState() == 1)
        {
            // Retrieve the task length provided a new value is received
            if (m_operationType == DOWNLOAD)
            {
                // Progress is shown only for downloads; the maximum is reset only when the task
                // length changes, and the current value is set against that maximum.
                taskLength = m_swdlHandler.getTaskLength();

                if (taskLength != m_progressBar.getMaximum())
                {
                    m_progressBar.setMaximum(taskLength);
                }
                m_progressBar.setValue(m_swdlHandler.getProgressValue());
			
		// The confirmation popup blocks the event thread, so no timer tick is processed until the
		// user answers; the answer is then passed back to the handler.
		if (m_swdlHandler.getRequestForRetry())
		{
		    m_confirmPopup.display(-213);

		    if (m_confirmPopup.getStatus())
		    {
			m_swdlHandler.setUserRetryAnswer(true);
		    }
		    else
		    {
			m_swdlHandler.setUserRetryAnswer(false);
		    }
		}

            }

            // With no new status message, one star is appended on each poll as an activity
            // indicator.
            statusMessage = m_swdlHandler.getStatusMessage();
            if (statusMessage == null)
            {
                // Dynamic adjust of the status message pane to handle 
                // outputs of excessive characters without hiding part of 
                // the output.
                msgText = m_msgPane.getText();
                if (msgText != null)
                {
                    sepIndex = msgText.indexOf(lineSep);

                    if (sepIndex == -1)
                    {
                        // This separator is used only to find the star row; the star is added to
                        // the pane's current text, so the separator is not written back.
                        msgText = msgText + lineSep;
                        sepIndex = msgText.indexOf(lineSep);
                    }
                    // The row is measured from the separator itself. With a one-character
                    // separator and text "Msg" + sep + 79 stars, the length is 80, so the row
                    // restarts as "Msg" + sep + "*"; with 10 stars the length is 11, so one more
                    // star is appended.
                    subString = msgText.substring(sepIndex);

		    if (subString.length() % 80 == 0)
                    {
                        msgText = msgText.substring(0, sepIndex);
                        m_msgPane.setText(msgText + lineSep + "*");
                    }
                    else
                    {
                        m_msgPane.setText(m_msgPane.getText() + "*");
                    }
                }
            }
            else
            {
                // A new status message replaces the pane text and ends with a separator, so the
                // following stars start on a fresh row below it.
                m_msgPane.setText(statusMessage + lineSep); 
            }
        }
        else
        {
            // Any state other than 1, 2 or 3 is treated as finished, and polling stops.
            m_timer.stop();
            statusMessage = m_swdlHandler.getStatusMessage();
            if (statusMessage == null)
            {
                m_msgPane.setText("");
            }
            else
            {
                m_msgPane.setText(statusMessage);
                // A non-null final status is also shown in an info popup, which blocks until the
                // user dismisses it and before the layout is restored.
                m_infoPopup.display(statusMessage);   
            }
            // The Abort button is on the panel only during a download. The operation type decides
            // whether the download layout or the glass pane has to be undone.
            if (m_operationType == DOWNLOAD)
            {
                setNormalButtonSetting();
                m_mainPanel.repaint();
            }
            else
            {
                m_window.getGlassPane().setVisible(false);
            }
            // IDLE marks the screen as having no running operation; a new one can be started only
            // after the action buttons or input are back.
            m_operationType = IDLE;
        }
    }

    /**
     * Fired by m_timer on the event thread, first after the initial delay and then every 500 ms
     * until checkOperationStatus stops it.
     */
    class TimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            checkOperationStatus();
        }
    }

    /**
     * Shared logic for both station-type radio buttons; it identifies the clicked button by
     * identity and updates the erase button and m_stationType.
     */
    class StationTypeHandler implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
        {
	    final String METHOD = "StationTypeHandler::actionPerformed()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
            JRadioButton button = (JRadioButton)e.getSource();

	    if (button == m_qntrFamilyBr)
            {
                setQntrFamilyBrType();
	    }
	    else if (button == m_astroTacCompBr)
            {
                setAstroTacCompBrType();
	    }
            m_stationTypePanel.repaint();
            Audit.audit(1010, FILE, "Exit " + METHOD);
        }
    }

    /**
     * Switches the enabled connection controls according to which radio button fired, then
     * repaints the connection panel.
     */
    class ConnectTypeHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            final String METHOD = "ConnectTypeHandler::actionPerformed()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
            JRadioButton button = (JRadioButton)e.getSource();

            if (button == m_connectTypeEthernet)
            {
                setEthernetConnectionType();
            }
            else if (button == m_connectTypeSerial)
            {
                setSerialConnectionType();
            }
            m_connectionPanel.repaint();
            Audit.audit(1010, FILE, "Exit " + METHOD);
        }
    }

    /**
     * Static listener holding an explicit reference to the screen; it validates the text fields on
     * focus loss or Enter and runs each button's operation.
     */
    static class SwdlFieldListener extends FocusAdapter 
        implements ActionListener
    {
        private final SwdlScreen swdlScreen;

        SwdlFieldListener(SwdlScreen swdlScreen)
        {
            this.swdlScreen = swdlScreen;
        }

        /**
         * Temporary focus loss, such as to a popup, is ignored. Empty fields are also skipped, so
         * tabbing through a blank field raises no error. A failed check pulls focus back to that
         * field.
         */
        public void focusLost(FocusEvent fe)
        {
            JTextField field = null;
            final String METHOD = "SwdlFieldListener::focusLost()";
            Audit.audit(1009, FILE, "Enter " + METHOD);

            if (!(fe.isTemporary()))
            {
                Object source = fe.getSource();

                if (source == swdlScreen.m_dateTextField)
                {
                    field = (JTextField)source;
                    if (field.getText() != null && field.getText().length() > 0)
                    {
                        validateDateField(field);
                    }
                }
                else if (source == swdlScreen.m_timeTextField)
                {
                    field = (JTextField)source;
                    if (field.getText() != null && field.getText().length() > 0)
                    {
                        validateTimeField(field);
                    }
                }
                else if (source == swdlScreen.m_ipAddressTextField)
                {
                    field = (JTextField)source;
                    if (field.getText() != null && field.getText().length() > 0)
                    {
                        validateIpAddrField(field);
                    }
                }
                else if (source == swdlScreen.m_firmwareDirTextField)
                {
                    field = (JTextField)source;
                    if (field.getText() != null && field.getText().length() > 0)
                    {
                        validateDirField(field);
                    }
                }
            }
            Audit.audit(1010, FILE, "Exit " + METHOD);
        }

        /**
         * Unlike focusLost, pressing Enter validates a field even when it is empty; button clicks
         * go to their own handler methods.
         */
        public void actionPerformed(ActionEvent action)
        {
            JTextField field = null;

            Object source = action.getSource();

            if (source == swdlScreen.m_dateTextField)
            {
                field = (JTextField)source;
                validateDateField(field);
            }
            else if (source == swdlScreen.m_timeTextField)
            {
                field = (JTextField)source;
                validateTimeField(field);
            }
            else if (source == swdlScreen.m_ipAddressTextField)
            {
                field = (JTextField)source;
                validateIpAddrField(field);
            }
            else if (source == swdlScreen.m_firmwareDirTextField)
            {
                field = (JTextField)source;
                validateDirField(field);
            }
            else if (source == swdlScreen.m_browseButton)
            {
                browseButtonHandler();
            }
            else if (source == swdlScreen.m_programButton)
            {
                programButtonHandler();
            }
            else if (source == swdlScreen.m_abortButton)
            {
                abortButtonHandler();
            }
            else if (source == swdlScreen.m_eraseFlashButton)
            {
		eraseButtonHandler();
            }
	    else if (source == swdlScreen.m_normalModeButton)
	    {
		normalModeButtonHandler();
	    }
	    else if (source == swdlScreen.m_saveStatusButton)
	    {
		saveStatusButtonHandler();
	    }
        }

        /**
         * DateAndTimeValidater returns 0 for a valid yyyy/mm/dd date using "/" as separator; any
         * other result refocuses the date field, shows error -205 and returns false.
         */
        private boolean validateDateField(JTextField field)
        {
            final String METHOD = "SwdlFieldListener::validateDateField()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
            boolean isValid = true;

            if (DateAndTimeValidater.isValidDate(field.getText(), "/") 
                != 0)
            {
                swdlScreen.m_dateTextField.requestFocus();
                swdlScreen.m_errorPopup.display(-205);
                isValid = false;
            }

            Audit.audit(1010, FILE, "Exit " + METHOD);
            return isValid;
        }

        /**
         * Same pattern as the date check, using isValidTime and error -206.
         */
        private boolean validateTimeField(JTextField field)
        {
            final String METHOD = "SwdlFieldListener::validateTimeField()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
            boolean isValid = true;

            if (DateAndTimeValidater.isValidTime(field.getText()) != 0)
            {
                swdlScreen.m_timeTextField.requestFocus();
                swdlScreen.m_errorPopup.display(-206);
                isValid = false;
            }

            Audit.audit(1010, FILE, "Exit " + METHOD);
            return isValid;
        }

        /**
         * The validator's nonzero result is passed straight to the error popup as its code, so
         * each kind of IP error keeps its own code.
         */
        private boolean validateIpAddrField(JTextField field)
        {
            final String METHOD = "SwdlFieldListener::validateIpAddrField()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
            boolean isValid = true;
            int errCode = IpAddressValidater.validate(field.getText());

            if (errCode != 0)
            {
                swdlScreen.m_ipAddressTextField.requestFocus();
                swdlScreen.m_errorPopup.display(errCode);
                isValid = false;
            }

            Audit.audit(1010, FILE, "Exit " + METHOD);
            return isValid;
        }

        /**
         * File.isDirectory is false for a path that does not exist, for a regular file and for an
         * empty string, so each of those shows error -210.
         */
        private boolean validateDirField(JTextField field)
        {
            final String METHOD = "SwdlFieldListener::validateDirField()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
            boolean isValid = true;
            File file = new File(field.getText());

            isValid = file.isDirectory();

            if (!isValid)
            {
                swdlScreen.m_firmwareDirTextField.requestFocus();
                swdlScreen.m_errorPopup.display(-210);
            }
            Audit.audit(1010, FILE, "Exit " + METHOD);
            return isValid;
        }

        /**
         * Starts the chooser at the typed directory, or at separator + "mrss" + separator +
         * "quantar" when the field is empty, and falls back to the file-system root if that path
         * is not a directory. The chosen absolute path is written to the field without validation;
         * the program button validates it later.
         */
        private void browseButtonHandler()
        {
            final String METHOD = "SwdlFieldListener::browseButtonHandler()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
            String fileSep = System.getProperty("file.separator");
            String currDir = swdlScreen.m_firmwareDirTextField.getText();

            if (currDir == null || currDir.length() == 0)
            {
                currDir = new StringBuffer().append(fileSep).append("mrss")
                    .append(fileSep).append("quantar").toString();
            } 

            File currPath = new File(currDir);

            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            if (currPath.isDirectory())
            {
                fileChooser.setCurrentDirectory(currPath);
            }
            else
            {
                // Fall back to the file system root.
                fileChooser.setCurrentDirectory(new File(fileSep));
            }	
            if (fileChooser.showOpenDialog(swdlScreen.m_window) == 
                JFileChooser.APPROVE_OPTION ) 
            {
                String file = fileChooser.getSelectedFile().getAbsolutePath(); 
                swdlScreen.m_firmwareDirTextField.setText(file);
            }
            Audit.audit(1010, FILE, "Exit " + METHOD);
        }

        /**
         * Validates the date, then the time, then the IP address (Ethernet only), then the
         * firmware directory. Each check runs only while the previous ones passed, so one popup at
         * most appears. It then switches to the download layout, starts the download and begins
         * polling.
         */
        private void programButtonHandler()
        {
            final String METHOD = "SwdlFieldListener::programButtonHandler()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
            boolean success = validateDateField(swdlScreen.m_dateTextField);

            if (success)
            {
                success = validateTimeField(swdlScreen.m_timeTextField);
            }

            // A null connection type, with neither radio selected, would throw here before any
            // handler call.
            String conType = new String(swdlScreen.getConnectionType());

            if (conType.equalsIgnoreCase(ETHERNET) && success)
            {
                success = validateIpAddrField(swdlScreen.m_ipAddressTextField);
            }
            if (success)
            {
                success = 
                    validateDirField(swdlScreen.m_firmwareDirTextField);
            }

            if (success)
            {
                // Config path is the firmware directory plus separator plus swdl.ini, for example
                // "/fw" gives "/fw/swdl.ini" with a "/" separator.
                String cfgFile = new StringBuffer().append(
                    swdlScreen.m_firmwareDirTextField.getText()).append(
                    System.getProperty("file.separator")).append(CFGFILE)
                    .toString();
                String sDate = swdlScreen.m_dateTextField.getText();
                String sTime = swdlScreen.m_timeTextField.getText();
                String ipAddr = 
                    swdlScreen.m_ipAddressTextField.getText();
                // Both IP and serial settings are read whatever the connection type is; the
                // handler receives all of them along with the type string.
                String serialPort = 
                    (String)swdlScreen.m_serialPortComboBox.getSelectedItem();
                String baudRate = 
                    (String)swdlScreen.m_baudrateComboBox.getSelectedItem();
		swdlScreen.m_stationPort = (swdlScreen.m_stationPortComboBox.getSelectedIndex() == 0) ? 30000 : 30001;
		
                // The layout switches before doDownload, so Abort is on screen when polling
                // starts. m_operationType is set before this handler returns, and the timer's
                // first tick runs on this same event thread only afterwards, so the tick sees
                // DOWNLOAD.
                swdlScreen.setAbortButtonSetting();
                swdlScreen.m_msgPane.setText(""); 
                swdlScreen.m_timer.setInitialDelay(50);

                swdlScreen.m_swdlHandler.doDownload(cfgFile, sDate, sTime, conType,
		    ipAddr, serialPort, baudRate, swdlScreen.m_stationPort, swdlScreen.m_stationType);
                swdlScreen.m_timer.start();
                swdlScreen.m_operationType = DOWNLOAD;

                swdlScreen.m_mainPanel.repaint();
            }
            Audit.audit(1010, FILE, "Exit " + METHOD);
        }

        /**
         * Acts only while the handler reports state 1; after confirmation (-207) it aborts,
         * restores the action buttons and clears the message pane. The timer and m_operationType
         * are left for checkOperationStatus to settle.
         */
        private void abortButtonHandler()
        {
            final String METHOD = "SwdlFieldListener::abortButtonHandler()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
            int downloadState = swdlScreen.m_swdlHandler.getState();
            boolean ret = false;

            if (downloadState == 1)
            {
                swdlScreen.m_confirmPopup.display(-207);
                ret = swdlScreen.m_confirmPopup.getStatus();
                if (ret)
                {
                    swdlScreen.m_swdlHandler.abortDownload();
                    swdlScreen.setNormalButtonSetting();
                    swdlScreen.m_msgPane.setText("");
                    swdlScreen.m_mainPanel.repaint();
                }
            }
            Audit.audit(1010, FILE, "Exit " + METHOD);
        }

	/**
	 * Same field checks as a download except the firmware directory. An info popup (-208) comes
	 * first, then a confirmation (-209); only a confirmed erase starts, with the glass pane
	 * blocking input instead of a button swap.
	 */
	private void eraseButtonHandler()
	{
	    final String METHOD = "SwdlFieldListener::eraseButtonHandler()";
	    Audit.audit(1009, FILE, "Enter " + METHOD);

	    boolean success = validateDateField(swdlScreen.m_dateTextField);
	    if (success)
            {
                success = validateTimeField(swdlScreen.m_timeTextField);
            }

            String conType = new String(swdlScreen.getConnectionType());

            if (success && conType.equalsIgnoreCase(ETHERNET))
            {
                success = validateIpAddrField(swdlScreen.m_ipAddressTextField);
            }

            if (success)
            {
		InfoPopup info = new InfoPopup();
		info.display(-208);

		swdlScreen.m_confirmPopup.display(-209);

		if (swdlScreen.m_confirmPopup.getStatus())
		{
		    String sDate = swdlScreen.m_dateTextField.getText();
		    String sTime = swdlScreen.m_timeTextField.getText();
		    String ipAddr = 
		    swdlScreen.m_ipAddressTextField.getText();
		    String serialPort = (String)
			swdlScreen.m_serialPortComboBox.getSelectedItem();
		    String baudRate = (String)
			swdlScreen.m_baudrateComboBox.getSelectedItem();
		    swdlScreen.m_stationPort = (swdlScreen.m_stationPortComboBox.getSelectedIndex() == 0) ? 30000 : 30001;
		    swdlScreen.m_msgPane.setText("");
		    swdlScreen.m_timer.setInitialDelay(50);

		    swdlScreen.m_swdlHandler.doErase(sDate, sTime, conType, ipAddr,
			serialPort, baudRate, swdlScreen.m_stationPort, swdlScreen.m_stationType);
		    swdlScreen.m_timer.start();
		    swdlScreen.m_operationType = OTHER;

		    swdlScreen.m_window.getGlassPane().setVisible(true);
		}
	    }
	    Audit.audit(1010, FILE, "Exit " + METHOD);
	}

	/**
	 * No timestamp is needed here, so only the IP address is checked, and only for Ethernet.
	 */
	private void normalModeButtonHandler()
	{
	    final String METHOD = 
		"SwdlFieldListener::normalModeButtonHandler()";
	    Audit.audit(1009, FILE, "Enter " + METHOD);

	    boolean success = true;
	    String conType = new String(swdlScreen.getConnectionType());

            if (conType.equalsIgnoreCase(ETHERNET) && success)
            {
                success = validateIpAddrField(swdlScreen.m_ipAddressTextField);
            }

	    if (success)
	    {
		String ipAddr = swdlScreen.m_ipAddressTextField.getText();
		String serialPort = (String)
		    swdlScreen.m_serialPortComboBox.getSelectedItem();
		String baudRate = (String)
		    swdlScreen.m_baudrateComboBox.getSelectedItem();
		swdlScreen.m_stationPort = (swdlScreen.m_stationPortComboBox.getSelectedIndex() == 0) ? 30000 : 30001;
		swdlScreen.m_msgPane.setText("");
		swdlScreen.m_timer.setInitialDelay(50);	

		swdlScreen.m_swdlHandler.doNormalMode(conType, ipAddr, 
		    serialPort, baudRate, swdlScreen.m_stationPort, swdlScreen.m_stationType);
		swdlScreen.m_timer.start();
		swdlScreen.m_operationType = OTHER;

		swdlScreen.m_window.getGlassPane().setVisible(true);
	    }
	    Audit.audit(1010, FILE, "Exit " + METHOD);
	}

	/**
	 * After the IP check, asks for a target through a chooser with a "Save As" button. It starts
	 * in the last save directory, else the firmware directory, else the file-system root. The
	 * chosen absolute path goes to doSaveStatus, and the glass pane blocks input while the handler
	 * runs.
	 */
	private void saveStatusButtonHandler()
	{
	    final String METHOD = "SwdlFieldListener::saveStatusButtonHandler()";
	    Audit.audit(1009, FILE, "Enter " + METHOD);

	    boolean success = true;
            String fileSep = System.getProperty("file.separator");
            String currDir = null;
            String conType = new String(swdlScreen.getConnectionType());

            if (conType.equalsIgnoreCase(ETHERNET) && success)
            {
                success = validateIpAddrField(swdlScreen.m_ipAddressTextField);
            }

	    if (success)
	    {
                if (swdlScreen.m_statusLogDir != null)
                {
                    currDir = swdlScreen.m_statusLogDir;
                }
                else
                {
                    currDir = swdlScreen.m_firmwareDirTextField.getText();
                }

	        // In this branch the path may come from the firmware directory field, which can be
	        // empty; isDirectory then fails and the root is used.
	        File currPath = new File(currDir);
		JFileChooser fileChooser = new JFileChooser();
		// Files and directories can both be selected, so the user can pick an existing file or a
		// folder as the target path.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.setApproveButtonText("Save As");
		if (currPath.isDirectory())
		{
		    fileChooser.setCurrentDirectory(currPath);
		}
		else
		{
		    fileChooser.setCurrentDirectory(new File(fileSep));
		}	

		if (fileChooser.showOpenDialog(swdlScreen.m_window) ==
		    JFileChooser.APPROVE_OPTION)
		{
		    String file = fileChooser.getSelectedFile().getAbsolutePath();
                    // Remember the chosen directory for the next save
                    swdlScreen.m_statusLogDir = file.substring(0, 
                        file.lastIndexOf(System.getProperty("file.separator")));
		    String ipAddr = swdlScreen.m_ipAddressTextField.getText();
		    String serialPort = (String)
			swdlScreen.m_serialPortComboBox.getSelectedItem();
		    String baudRate = (String)
			swdlScreen.m_baudrateComboBox.getSelectedItem();
	            swdlScreen.m_stationPort = (swdlScreen.m_stationPortComboBox.getSelectedIndex() == 0) ? 30000 : 30001;
		    swdlScreen.m_msgPane.setText("");
		    swdlScreen.m_timer.setInitialDelay(50);
		    swdlScreen.m_swdlHandler.doSaveStatus(conType, ipAddr,
			serialPort, baudRate, file, swdlScreen.m_stationPort, swdlScreen.m_stationType);
		    swdlScreen.m_timer.start();
		    swdlScreen.m_operationType = OTHER;	

		    swdlScreen.m_window.getGlassPane().setVisible(true);
		}

	    }
	    Audit.audit(1010, FILE, "Exit " + METHOD);
	}
			
    }

    /**
     * Replaces the default close behaviour installed in buildScreen; it decides whether closing
     * the dialog also aborts a running operation.
     */
    static class SwdlWindowHandler extends WindowAdapter
    {
        private final SwdlScreen swdlScreen;

        SwdlWindowHandler(SwdlScreen swdlScreen)
        {
            this.swdlScreen = swdlScreen;
        }

        /**
         * State 1 asks for confirmation (-207): yes aborts and restores the buttons, no keeps the
         * dialog open. State 3 is aborted without asking. In every other case, and after a
         * confirmed abort, the dialog is hidden rather than disposed.
         */
        public void windowClosing(WindowEvent e)
        {
            final String METHOD= "SwdlWindowHandler::windowClosing()";
            Audit.audit(1009, FILE, "Enter " + METHOD);
	    boolean hide = true;

            if (swdlScreen.m_swdlHandler.getState() == 1)
	    {
		swdlScreen.m_confirmPopup.display(-207);
		if (swdlScreen.m_confirmPopup.getStatus())
		{
		    swdlScreen.m_swdlHandler.abortDownload();
		    swdlScreen.setNormalButtonSetting();
		}
		else
		{
		    hide = false;
		}

	    }
	    else if (swdlScreen.m_swdlHandler.getState() == 3)
	    {
		swdlScreen.m_swdlHandler.abortDownload();
	    }
	    if (hide == true)
	    {
		((javax.swing.JDialog)e.getSource()).setVisible(false);
	    }
            Audit.audit(1010, FILE, "Exit " + METHOD);
        }


    }
}
