package css.core.screens.tools;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.util.CssConstants;
import css.core.util.IpAddressValidater;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 Displays the Set IP Address Screen
 */
public class SetIpAddress extends JPanel implements ActionListener, CssConstants, AsciiCmdsRulesTable {

    private static final long serialVersionUID = 1L;

    private final String FILE = "SetIpAddress";

    private final String c_deviceIpAddress = "Device IP Address";
    private final String c_ethernetPhysicalAddress = "Ethernet Physical Address ";
    private final String c_ethernetPhysicalAddress2 = "Ethernet Physical Address 2";

    // hardware types
    private final String BASE_RADIO = "Base Radio";
    /**
     * These names, along with "UNKNOWN", are the values m_hardwareType takes. validateBoxNumber
     * compares them ignoring case.
     */
    private final String COMPARATOR = "Comparator";
    private final String SITE_CONTROLLER = "Site Controller";

    private JTextField m_deviceIpAddressTFld;
    private JTextField m_ethernetPhysicalAddressTFld;
    private JTextField m_ethernetPhysicalAddressTFld2;
    private JLabel m_storedDeviceIpAddressLbl;
    private JLabel m_storedEthernetPhysicalAddressLbl;
    private JLabel m_storedEthernetPhysicalAddressLbl2;

    private JLabel m_storedNetmaskLbl;
    private JTextField m_netmaskTFld;

    private JLabel m_storedDefaultGatewayLbl;
    private JTextField m_defaultGatewayTFld;

    private JLabel m_storedBoxNumberLbl;
    private JTextField m_boxNumberTFld;

    public JButton m_setDeviceIpAddressBtn;
    public JButton m_setEthernetPhysicalAddressBtn;
    public JButton m_setEthernetPhysicalAddressBtn2;

    public JButton m_setNetmaskAddressBtn;
    public JButton m_setBoxNumberBtn;
    public JButton m_setDefaultGatewayBtn;
    public JButton m_calcDefGatewayBtn;

    public JButton m_resetBtn;
    public JButton m_closeBtn;
    public JButton m_connectBtn;
    /**
     * Not placed on the screen. doClick on it only fires action listeners attached from outside
     * this class, and updateHardwareType uses it when no type is returned.
     */
    public JButton m_comparator = new JButton();
    /**
     * Not placed on the screen either. updateHardwareType clicks it for a SUMMITSC type so that
     * outside listeners can continue the type lookup.
     */
    public JButton m_btnSummitSc = new JButton();
    private GridBagConstraints gridBagConstraints;

    // screen window handle
    private JDialog m_window;
    private ErrorPopup m_errorPopup = new ErrorPopup();

    // hardware type determined by method updateHardwareType
    private String m_hardwareType;

    // flag set for any change consisting of one of the following:
    //     Set Device IP Address
    //     Set Ethernet Physical Address
    //     Set Ethernet Physical Address 2
    //     Set Netmask
    //     Set Default Gateway
    //     Set Box Number
    private boolean m_changeFlag = false;

    /**
     Constructor
     */
    public SetIpAddress() {

        // Builds nothing; buildScreen creates all components.
        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");
    }

    /**
     Build SetIpAddress screen
     
     @param g_window handle of the Set IP Address screen
     */
    public void buildScreen(JDialog g_window, UIStatusBar g_statusBar, boolean g_isRemoteBuild) {

        // Must be called before any other method. m_window and all the fields stay null until
        // here, and every update method uses them.
        Audit.audit(1011, FILE, "Enter buildScreen() arguments: g_window = " + g_window + ", g_statusBar = " + g_statusBar);

        // window handle
        m_window = g_window;

        // Status bar listener
        StatusBarListener l_statusBar = new StatusBarListener(g_statusBar);

        // Window handler
        SetIpWindowHandler l_handler = new SetIpWindowHandler(this);

        // Closing through the window control goes through SetIpWindowHandler, which clicks Reset
        // first when a change was written.
        m_window.addWindowListener(l_handler);

        setLayout(new BorderLayout());
        JPanel l_mainPanel = new JPanel();
        // Eight rows: column header, box number, IP, Ethernet Physical Address 1 and 2, netmask,
        // gateway and the Compute button. A ninth component would make GridLayout add a second
        // column instead of a row.
        l_mainPanel.setLayout(new GridLayout(8, 1, 1, 1));

        l_mainPanel.setBorder(new TitledBorder(new EtchedBorder(), "IP Address Box Number Settings"));

        JPanel l_columnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // column spacer
        JLabel l_spacerLabel = new JLabel("                 ");
        // Widths 180, 95 and 100 match the label, stored and Set widths of every row below, so the
        // headers line up over those columns.
        l_spacerLabel.setPreferredSize(new Dimension(180, 15));
        l_columnPanel.add(l_spacerLabel);

        // Screen column: Stored
        JLabel l_storedLabel = new JLabel(" Stored  ");
        l_storedLabel.setHorizontalAlignment(JLabel.CENTER);
        l_storedLabel.setPreferredSize(new Dimension(95, 15));
        l_columnPanel.add(l_storedLabel);

        // Screen column: Set
        JLabel l_setLabel = new JLabel(" Set ");
        l_setLabel.setHorizontalAlignment(JLabel.CENTER);
        l_setLabel.setPreferredSize(new Dimension(100, 15));
        l_columnPanel.add(l_setLabel);

        l_mainPanel.add(l_columnPanel);

        // box number
        JPanel g_boxNumberPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // left text label on the screen
        JLabel g_boxNumberLbl = new JLabel();
        g_boxNumberLbl.setPreferredSize(new Dimension(180, 25));
        g_boxNumberLbl.setText("Box Number");
        g_boxNumberLbl.setToolTipText("Box Number of the Device");
        g_boxNumberPanel.add(g_boxNumberLbl);

        // stored label on the screen
        m_storedBoxNumberLbl = new JLabel();
        m_storedBoxNumberLbl.setPreferredSize(new Dimension(95, 25));
        m_storedBoxNumberLbl.setHorizontalAlignment(JLabel.CENTER);
        g_boxNumberPanel.add(m_storedBoxNumberLbl);

        // Set field in the screen
        m_boxNumberTFld = new JTextField();
        m_boxNumberTFld.setPreferredSize(new Dimension(100, 25));
        m_boxNumberTFld.setHorizontalAlignment(JLabel.CENTER);
        m_boxNumberTFld.addActionListener(this);

        g_boxNumberPanel.add(m_boxNumberTFld);

        // Set Button for the box number
        m_setBoxNumberBtn = new JButton();
        m_setBoxNumberBtn.setText("Set Box Number");
        m_setBoxNumberBtn.setPreferredSize(new Dimension(210, 25));
        m_setBoxNumberBtn.setToolTipText("Set the Box Number in the Device");
        m_setBoxNumberBtn.addActionListener(this);

        g_boxNumberPanel.add(m_setBoxNumberBtn);

        l_mainPanel.add(g_boxNumberPanel);

        // IP Address
        JPanel l_frequencyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // left text label on the screen
        JLabel l_currentFrequencyLbl = new JLabel();
        l_currentFrequencyLbl.setPreferredSize(new Dimension(180, 25));
        l_currentFrequencyLbl.setToolTipText("IP Address of the Device");
        l_currentFrequencyLbl.setText(c_deviceIpAddress);
        l_frequencyPanel.add(l_currentFrequencyLbl);

        // stored label on the screen
        m_storedDeviceIpAddressLbl = new JLabel();
        m_storedDeviceIpAddressLbl.setPreferredSize(new Dimension(95, 25));
        m_storedDeviceIpAddressLbl.setHorizontalAlignment(JLabel.CENTER);
        l_frequencyPanel.add(m_storedDeviceIpAddressLbl);

        // Set field in the screen
        m_deviceIpAddressTFld = new JTextField();
        m_deviceIpAddressTFld.setPreferredSize(new Dimension(100, 25));
        m_deviceIpAddressTFld.setHorizontalAlignment(JLabel.CENTER);
        m_deviceIpAddressTFld.addActionListener(this);
        l_frequencyPanel.add(m_deviceIpAddressTFld);

        // Set Button for the device IP address
        m_setDeviceIpAddressBtn = new JButton();
        m_setDeviceIpAddressBtn.setText(" Set IP Address ");
        m_setDeviceIpAddressBtn.setToolTipText("Set IP Address in the Device");
        m_setDeviceIpAddressBtn.setPreferredSize(new Dimension(210, 25));
        m_setDeviceIpAddressBtn.addActionListener(this);

        l_frequencyPanel.add(m_setDeviceIpAddressBtn);

        l_mainPanel.add(l_frequencyPanel);

        // Phyiscal Address
        JPanel l_phaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // Left text label on the screen
        JLabel l_physicalAddressLbl = new JLabel();
        l_physicalAddressLbl.setPreferredSize(new Dimension(180, 25));
        l_physicalAddressLbl.setToolTipText("Ethernet Physical Address of the Device");
        l_physicalAddressLbl.setText(c_ethernetPhysicalAddress);
        l_phaPanel.add(l_physicalAddressLbl);

        // stored label on the screen
        m_storedEthernetPhysicalAddressLbl = new JLabel();
        m_storedEthernetPhysicalAddressLbl.setPreferredSize(new Dimension(95, 25));
        m_storedEthernetPhysicalAddressLbl.setHorizontalAlignment(JLabel.CENTER);
        l_phaPanel.add(m_storedEthernetPhysicalAddressLbl);

        // Set Field in the screen
        m_ethernetPhysicalAddressTFld = new JTextField();
        m_ethernetPhysicalAddressTFld.setPreferredSize(new Dimension(100, 25));
        m_ethernetPhysicalAddressTFld.setHorizontalAlignment(JLabel.CENTER);
        m_ethernetPhysicalAddressTFld.addActionListener(this);
        l_phaPanel.add(m_ethernetPhysicalAddressTFld);

        // Set Button for the Ethernet Physical Address
        m_setEthernetPhysicalAddressBtn = new JButton();
        m_setEthernetPhysicalAddressBtn.setText("Set Ethernet Physical Address");
        m_setEthernetPhysicalAddressBtn.setPreferredSize(new Dimension(210, 25));
        m_setEthernetPhysicalAddressBtn.setToolTipText("Set Ethernet Physical Address in the Device");
        m_setEthernetPhysicalAddressBtn.addActionListener(this);

        l_phaPanel.add(m_setEthernetPhysicalAddressBtn);

        l_mainPanel.add(l_phaPanel);

        // Phyiscal Address 2
        JPanel l_phaPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // Left text label on the screen
        JLabel l_physicalAddressLbl2 = new JLabel();
        l_physicalAddressLbl2.setPreferredSize(new Dimension(180, 25));
        l_physicalAddressLbl2.setToolTipText("Ethernet Physical Address 2 of the Device");
        l_physicalAddressLbl2.setText(c_ethernetPhysicalAddress2);
        l_phaPanel2.add(l_physicalAddressLbl2);

        // stored label on the screen
        m_storedEthernetPhysicalAddressLbl2 = new JLabel();
        m_storedEthernetPhysicalAddressLbl2.setPreferredSize(new Dimension(95, 25));
        m_storedEthernetPhysicalAddressLbl2.setHorizontalAlignment(JLabel.CENTER);
        l_phaPanel2.add(m_storedEthernetPhysicalAddressLbl2);

        // Set Field in the screen
        m_ethernetPhysicalAddressTFld2 = new JTextField();
        m_ethernetPhysicalAddressTFld2.setPreferredSize(new Dimension(100, 25));
        m_ethernetPhysicalAddressTFld2.setHorizontalAlignment(JLabel.CENTER);
        m_ethernetPhysicalAddressTFld2.addActionListener(this);
        l_phaPanel2.add(m_ethernetPhysicalAddressTFld2);

        // Set Button for the Ethernet Physical Address 2
        m_setEthernetPhysicalAddressBtn2 = new JButton();
        m_setEthernetPhysicalAddressBtn2.setText("Set Ethernet Physical Address 2");
        m_setEthernetPhysicalAddressBtn2.setPreferredSize(new Dimension(210, 25));
        m_setEthernetPhysicalAddressBtn2.setToolTipText("Set Ethernet Physical Address 2 in the Device");
        m_setEthernetPhysicalAddressBtn2.addActionListener(this);

        l_phaPanel2.add(m_setEthernetPhysicalAddressBtn2);
        l_mainPanel.add(l_phaPanel2);

        // network mask
        JPanel l_netmaskPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // left text label on the screen
        JLabel l_netmaskAddressLbl = new JLabel();
        l_netmaskAddressLbl.setPreferredSize(new Dimension(180, 25));
        l_netmaskAddressLbl.setToolTipText("Netmask of the Device");
        l_netmaskAddressLbl.setText(" Netmask ");
        l_netmaskPanel.add(l_netmaskAddressLbl);

        // stored label on the screen
        m_storedNetmaskLbl = new JLabel();
        m_storedNetmaskLbl.setPreferredSize(new Dimension(95, 25));
        m_storedNetmaskLbl.setHorizontalAlignment(JLabel.CENTER);
        l_netmaskPanel.add(m_storedNetmaskLbl);

        // Set field in the screen
        m_netmaskTFld = new JTextField();
        m_netmaskTFld.setPreferredSize(new Dimension(100, 25));
        m_netmaskTFld.setHorizontalAlignment(JLabel.CENTER);
        m_netmaskTFld.addActionListener(this);
        l_netmaskPanel.add(m_netmaskTFld);

        // Set Button for the Netmask
        m_setNetmaskAddressBtn = new JButton();
        m_setNetmaskAddressBtn.setText("    Set Netmask    ");
        m_setNetmaskAddressBtn.setPreferredSize(new Dimension(210, 25));
        m_setNetmaskAddressBtn.setToolTipText("Set the Netmask in the Device");
        m_setNetmaskAddressBtn.addActionListener(this);

        l_netmaskPanel.add(m_setNetmaskAddressBtn);

        l_mainPanel.add(l_netmaskPanel);

        // Default Gateway
        JPanel l_DefaultGatewayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // left text label on the screen
        JLabel l_defaultGatewayLbl = new JLabel();
        l_defaultGatewayLbl.setPreferredSize(new Dimension(180, 25));
        l_defaultGatewayLbl.setText("Gateway IP Address ");
        l_defaultGatewayLbl.setToolTipText("Gateway IP Address of the Device");
        l_DefaultGatewayPanel.add(l_defaultGatewayLbl);

        // stored label on the screen
        m_storedDefaultGatewayLbl = new JLabel();
        m_storedDefaultGatewayLbl.setPreferredSize(new Dimension(95, 25));
        m_storedDefaultGatewayLbl.setHorizontalAlignment(JLabel.CENTER);
        l_DefaultGatewayPanel.add(m_storedDefaultGatewayLbl);

        // Set field in the screen
        m_defaultGatewayTFld = new JTextField();
        m_defaultGatewayTFld.setPreferredSize(new Dimension(100, 25));
        m_defaultGatewayTFld.setHorizontalAlignment(JLabel.CENTER);
        m_defaultGatewayTFld.addActionListener(this);
        l_DefaultGatewayPanel.add(m_defaultGatewayTFld);

        // Set Button for Default Gateway
        m_setDefaultGatewayBtn = new JButton();
        m_setDefaultGatewayBtn.setText("Set Gateway IP Address");
        m_setDefaultGatewayBtn.setPreferredSize(new Dimension(210, 25));
        m_setDefaultGatewayBtn.setToolTipText("Set the Gateway IP Address in the Device");
        m_setDefaultGatewayBtn.addActionListener(this);

        l_DefaultGatewayPanel.add(m_setDefaultGatewayBtn);

        l_mainPanel.add(l_DefaultGatewayPanel);

        // Compute Gateway IP Address Button
        JPanel l_calcPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        m_calcDefGatewayBtn = new JButton();
        m_calcDefGatewayBtn.setText(" Compute Gateway IP Address ");
        m_calcDefGatewayBtn.setToolTipText("Calculates The Gateway IP Address Based On The IP Address And The Netmask");
        m_calcDefGatewayBtn.addActionListener(this);

        l_calcPanel.add(m_calcDefGatewayBtn);

        l_mainPanel.add(l_calcPanel);

        add(l_mainPanel, BorderLayout.NORTH);

        JPanel l_alertPanel = new JPanel();
        l_alertPanel.setLayout(new GridBagLayout());

        JLabel l_textLabel = new JLabel();
        l_textLabel.setText("Please reset the device for the stored value to take effect.");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;

        l_alertPanel.add(l_textLabel, gridBagConstraints);

        JPanel l_controlPanel = new JPanel();

        l_controlPanel.setLayout(new GridBagLayout());
        m_resetBtn = new JButton();
        m_resetBtn.setPreferredSize(new Dimension(100, 25));
        m_resetBtn.setText("Reset");
        m_resetBtn.setToolTipText("This Operation Resets the Device");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 10, 5);

        l_controlPanel.add(m_resetBtn, gridBagConstraints);

        m_closeBtn = new JButton();
        m_closeBtn.setPreferredSize(new Dimension(100, 25));
        m_closeBtn.setText("Close");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 10, 5);

        m_closeBtn.setToolTipText("Click this Button to close the Screen");
        m_closeBtn.addActionListener(this);

        l_controlPanel.add(m_closeBtn, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // REMAINDER lets the button row take the rest of the grid row under the alert text at
        // gridy 1.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

        l_alertPanel.add(l_controlPanel, gridBagConstraints);

        add(l_alertPanel, BorderLayout.SOUTH);

        // close button
        l_statusBar.registerComponent(m_closeBtn, "Click this button to close the Screen");

        // box number
        l_statusBar.registerComponent(m_boxNumberTFld, "Range: numeric number 1-30 for Base Radio and Comparator; 1-2 for Site Controller");
        l_statusBar.registerComponent(m_setBoxNumberBtn, "Click this button to set the Box Number in the device");

        // dev ip address
        l_statusBar.registerComponent(m_deviceIpAddressTFld, "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
        l_statusBar.registerComponent(m_setDeviceIpAddressBtn, "Click this button to set the IP Address in the device");

        // ethernet physical mac address
        l_statusBar.registerComponent(m_ethernetPhysicalAddressTFld, "Range: 12 Hexadecimal Characters");
        l_statusBar.registerComponent(m_setEthernetPhysicalAddressBtn, "Click this button to set Ethernet Physical address in the device");

        // ethernet physical address 2
        l_statusBar.registerComponent(m_ethernetPhysicalAddressTFld2, "Range: 12 Hexadecimal Characters");
        l_statusBar.registerComponent(m_setEthernetPhysicalAddressBtn2, "Click this button to set Ethernet Physical address 2 in the device");

        // netmask
        l_statusBar.registerComponent(m_netmaskTFld, "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
        l_statusBar.registerComponent(m_setNetmaskAddressBtn, "Click this button to set the Netmask of the device");

        // default gateway
        l_statusBar.registerComponent(m_defaultGatewayTFld, "Range: X.X.X.X each X range from 0 to 255. Leading zeroes not required");
        l_statusBar.registerComponent(m_setDefaultGatewayBtn, "Click this button to set the Gateway IP Address of the device");
        l_statusBar.registerComponent(m_calcDefGatewayBtn, "Click this button to calculate the Gateway IP Address in the device");

        // reset button
        l_statusBar.registerComponent(m_resetBtn, "Click this button to reset the Device");

        // default focus
        m_closeBtn.requestDefaultFocus();

        // set focus for buttons: TAB cycle
        m_setBoxNumberBtn.setNextFocusableComponent(m_deviceIpAddressTFld);
        m_setDeviceIpAddressBtn.setNextFocusableComponent(m_ethernetPhysicalAddressTFld);
        m_setEthernetPhysicalAddressBtn.setNextFocusableComponent(m_netmaskTFld);
        m_setNetmaskAddressBtn.setNextFocusableComponent(m_defaultGatewayTFld);
        // Closes the tab cycle back to the first field. The Ethernet Physical Address 2 row is not
        // linked into this chain.
        m_closeBtn.setNextFocusableComponent(m_boxNumberTFld);

        // initialize the buttons to UNKNOWN device type
        initialize();

        Audit.audit(1012, FILE, "Exit buildScreen()");
    } // end of buildScreen()

    /**
     Return all the buttons to initial state UNKNOWN device type
     */
    public void initialize() {

        // Needs every field and button that buildScreen creates. It disables all value rows and
        // sets the type to UNKNOWN, so a new hardware type reply must enable them again.
        Audit.audit(1011, FILE, "Enter initialize()");

        // Set Box Nnumber
        m_setBoxNumberBtn.setEnabled(false);
        m_storedBoxNumberLbl.setText("Not Applicable");
        m_boxNumberTFld.setText("Not Applicable");
        m_boxNumberTFld.setEnabled(false);

        // Set IP
        m_setDeviceIpAddressBtn.setEnabled(false);
        m_storedDeviceIpAddressLbl.setText("Not Applicable");
        m_deviceIpAddressTFld.setText("Not Applicable");
        m_deviceIpAddressTFld.setEnabled(false);

        // Set Physical Address
        m_setEthernetPhysicalAddressBtn.setEnabled(false);
        m_storedEthernetPhysicalAddressLbl.setText("Not Applicable");
        m_ethernetPhysicalAddressTFld.setText("Not Applicable");
        m_ethernetPhysicalAddressTFld.setEnabled(false);

        // Set Physical Address 2
        m_setEthernetPhysicalAddressBtn2.setEnabled(false);
        m_storedEthernetPhysicalAddressLbl2.setText("Not Applicable");
        m_ethernetPhysicalAddressTFld2.setText("Not Applicable");
        m_ethernetPhysicalAddressTFld2.setEnabled(false);

        // Set Netmask
        m_setNetmaskAddressBtn.setEnabled(false);
        m_storedNetmaskLbl.setText("Not Applicable");
        m_netmaskTFld.setText("Not Applicable");
        m_netmaskTFld.setEnabled(false);

        // Set Default Gateway
        m_setDefaultGatewayBtn.setEnabled(false);
        m_storedDefaultGatewayLbl.setText("Not Applicable");
        m_defaultGatewayTFld.setText("Not Applicable");
        m_defaultGatewayTFld.setEnabled(false);

        m_hardwareType = "UNKNOWN";

        m_closeBtn.requestFocus();

        Audit.audit(1012, FILE, "Exit initialize()");
    } // end of initialize()

    /**
     Updates Screen based upon device type returned by ET
     
     @param g_error error code
     @param g_hwType device type (STR, QUANTAR, PSC, ...)
     */
    public void updateHardwareType(int g_error, String g_hwType) {

        // Always restarts from UNKNOWN, so a type from an earlier call never carries over. On an
        // error or a null type only m_comparator is clicked, and the Ethernet Physical Address
        // controls keep their previous state.
        Audit.audit(1009, FILE, "Enter updateHardwareType(): g_error = " + g_error + ", g_hwType = " + g_hwType);

        // initialize to unknown device
        m_hardwareType = "UNKNOWN";

        // device type determined from ET 
        if (g_error == 0 && g_hwType != null) {
            // Matching is by prefix, so any type text that begins with one of these names counts.
            // A SUMMITSC type only clicks m_btnSummitSc and leaves m_hardwareType at UNKNOWN. An
            // unrecognized type only logs, so the screen stays open with UNKNOWN, and box number
            // validation then always fails.
            if (g_hwType.startsWith("STR") || g_hwType.startsWith("QUANTAR") || g_hwType.startsWith("SUMMITBR")) {

                // Base Radio
                m_hardwareType = BASE_RADIO;

            } else if (g_hwType.startsWith("PSC")) {

                // Site controller
                m_hardwareType = SITE_CONTROLLER;

            } else if (g_hwType.startsWith("SUMMITSC")) {
                // handle summit site controller here
                m_btnSummitSc.doClick();
            } else {

                // unknown device
                Audit.audit(1003, FILE, "Unable to determine hardware type! " + g_hwType);
            }
            // Reached for every non-null type with no error, including SUMMITSC and unrecognized
            // ones. The Ethernet Physical Address controls end disabled in all these cases.
            m_setEthernetPhysicalAddressBtn.setEnabled(false);
            m_setEthernetPhysicalAddressBtn2.setEnabled(false);
            m_ethernetPhysicalAddressTFld.setEnabled(false);
            m_ethernetPhysicalAddressTFld2.setEnabled(false);
        } else {

            // no device type: notify the comparator button listeners
            m_comparator.doClick();
        }

        Audit.audit(1012, FILE, "Exit updateHardwareType()");
    } // end of updateHardwareType(int, String)

    /**
     Updates Screen based upon device type returned by ET
     
     @param p_nError error code
     @param p_sType device type (CM, PSC, HPDSC, GCP)
     */
    public void updateHardwareTypeSummitSc(int p_nError, String p_sType) {

        // Like updateHardwareTypeAtac, it keeps the prior m_hardwareType when the result is an
        // error, null or an unlisted name. Only exact, case-sensitive matches change it.
        Audit.audit(1009, FILE, "Enter updateHardwareSummitSc(): p_nError = " + p_nError + ", p_sType = " + p_sType);

        if (p_nError == 0) {

            if (p_sType != null) {
                if (p_sType.equals("CM")) {
                    m_hardwareType = COMPARATOR;
                } else if (p_sType.equals("PSC") || p_sType.equals("HPDSC") || p_sType.equals("GCP")) {
                    m_hardwareType = SITE_CONTROLLER;
                }
            }
        }

        if (m_hardwareType.equalsIgnoreCase("UNKNOWN")) {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "unable_to_retrieve_hardware_type");
            // The screen is hidden when no type could be set, because the set rows depend on a
            // known type.
            m_window.setVisible(false);
        }
        // Runs on every path, so the Ethernet Physical Address controls always end disabled here,
        // even after the window is hidden.
        m_setEthernetPhysicalAddressBtn.setEnabled(false);
        m_setEthernetPhysicalAddressBtn2.setEnabled(false);
        m_ethernetPhysicalAddressTFld.setEnabled(false);
        m_ethernetPhysicalAddressTFld2.setEnabled(false);
        Audit.audit(1012, FILE, "Exit updateHardwareTypeAtac()");
    }// end of updateHardwareTypeSummitSc(int, String)

    /**
     Updates Screen based upon device type returned by ET
     
     @param g_error error code
     @param g_hwType device type (ASTROTACxxx, ...)
     */
    public void updateHardwareTypeAtac(int g_error, String g_hwType) {

        // m_hardwareType is not reset here first. A non-ASTROTAC result keeps whatever type an
        // earlier call set, and the screen is closed only when that type is still UNKNOWN.
        Audit.audit(1009, FILE, "Enter updateHardwareTypeAtac(): g_error = " + g_error + ", g_hwType = " + g_hwType);

        // treat AstroTAC as a Comparator and enable the Ethernet Physical Address
        if (g_error == 0) {
            if (g_hwType != null) {
                if (g_hwType.startsWith("ASTROTAC")) {
                    m_hardwareType = COMPARATOR;
                    // This is the only path in the class that enables the first Ethernet Physical
                    // Address. Address 2 stays disabled.
                    m_setEthernetPhysicalAddressBtn.setEnabled(true);
                    m_setEthernetPhysicalAddressBtn2.setEnabled(false);
                    m_ethernetPhysicalAddressTFld.setEnabled(true);
                    m_ethernetPhysicalAddressTFld2.setEnabled(false);
                }
            }
        }

        if (m_hardwareType.equalsIgnoreCase("UNKNOWN")) {

            // error retrieving hardware type
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "unable_to_retrieve_hardware_type");
            m_window.setVisible(false);

            m_setEthernetPhysicalAddressBtn.setEnabled(false);
            m_setEthernetPhysicalAddressBtn2.setEnabled(false);
            m_ethernetPhysicalAddressTFld.setEnabled(false);
            m_ethernetPhysicalAddressTFld2.setEnabled(false);
        }

        Audit.audit(1012, FILE, "Exit updateHardwareTypeAtac()");
    } // end of updateHardwareTypeAtac(int, String)

    /**
     Enable retrieved device ip in the screen
     
     @return new device ip address
     */
    public String[] setDeviceIpAddress() {

        // Supplies the value for a write. It raises css.serialCmdPacer to 5000 ms and shows a wait
        // cursor, and updateDeviceSetIPAddress sets both back. The text is returned as typed;
        // isIpValid is the separate check.
        Audit.audit(1011, FILE, "Enter getIPAddress()");

        // set the command server pacer to 5 secords
        System.setProperty("css.serialCmdPacer", "5000");

        // change mouse cursor to hourglass
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // return dev ip address in a string array
        String[] l_rtnValue = {m_deviceIpAddressTFld.getText()};

        Audit.audit(1012, FILE, "Exit getIPAddress(), arguments: returnValue = " + l_rtnValue);

        return l_rtnValue;
    } // end of setDeviceIpAddress()

    /**
     Enable retrieved physical address in the screen
     
     @return new ethernet physical address
     */
    public String[] getEthernetPhysicalAddress() {

        // Same pattern as setDeviceIpAddress. updateSetEthernetPhysicalAddress puts the pacer back
        // to 100 and the cursor back to default.
        Audit.audit(1011, FILE, "Enter getEthernetPhysicalAddress()");

        // set the command server pacer to 5 secords
        System.setProperty("css.serialCmdPacer", "5000");

        // change mouse cursor to hourglass
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // return ethernet physical address in a string array
        String[] l_rtnValue = {m_ethernetPhysicalAddressTFld.getText()};

        Audit.audit(1012, FILE, "Exit getEthernetPhysicalAddress(), arguments: returnValue = " + l_rtnValue);

        return l_rtnValue;
    } // end of getEthernetPhysicalAddress()

    /**
     Enable retrieved physical address 2 in the screen
     
     @return new ethernet physical address 2
     */
    public String[] getEthernetPhysicalAddress2() {

        // Same pattern for address 2. updateSetEthernetPhysicalAddress2 restores the pacer and the
        // cursor.
        Audit.audit(1011, FILE, "Enter getEthernetPhysicalAddress2()");

        // set the command server pacer to 5 secords
        System.setProperty("css.serialCmdPacer", "5000");

        // change mouse cursor to hourglass
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // return ethernet physical address 2 in a string array
        String[] l_rtnValue = {m_ethernetPhysicalAddressTFld2.getText()};

        Audit.audit(1012, FILE, "Exit getEthernetPhysicalAddress2(), arguments: returnValue = " + l_rtnValue);

        return l_rtnValue;
    } // end of getEthernetPhysicalAddress2()

    /**
     Updates the Set IP Address from a read operation in ET.
     
     @param g_ipaddress the ip address object
     @param g_error error returned by ET
     */
    public void updateDeviceIPAddress(int g_error, String g_ipaddress) {

        Audit.audit(1011, FILE, "Enter updateDeviceIPAddress(), arguments: g_ipaddress = " + g_ipaddress + " g_error " + g_error);

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        // Check for error from et 
        if (g_error == 0 && g_ipaddress != null) {
            // Validate the ip address before it is set on to the IP field
            int l_rtnVal = IpAddressValidater.validate(g_ipaddress);
            // Only -44 rejects the read value, leaving the fields in their previous state. Any
            // other result is shown and enables editing.
            if (l_rtnVal == -44) {
                m_errorPopup.display(-44);
            } else {
                // enable GUI and set results in the GUI
                m_deviceIpAddressTFld.setEnabled(true);
                m_setDeviceIpAddressBtn.setEnabled(true);
                m_deviceIpAddressTFld.setText(g_ipaddress);
                m_storedDeviceIpAddressLbl.setText(g_ipaddress);
            }
        } else {

            m_deviceIpAddressTFld.setText("Not Applicable");
            m_storedDeviceIpAddressLbl.setText("Not Applicable");
            m_deviceIpAddressTFld.setEnabled(false);
            m_setDeviceIpAddressBtn.setEnabled(false);
        }

        Audit.audit(1012, FILE, "Exit updateDeviceIPAddress()");
    } // end of updateDeviceIPAddress(int, String)

    /**
     Set the device Ethernet Physical Address from a read operation
     
     @param g_physicalAddress the physical address object
     @param g_error the error code
     */
    public void updateEthernetPhysical(int g_error, String g_physicalAddress) {

        // A read counts only with an exact length of 12, and the characters are not checked.
        // Enabling the field is left to the hardware type methods.
        Audit.audit(1011, FILE, "Enter updateEthernetPhysical(), arguments: g_physicalAddress = " + g_physicalAddress + "g_error" + g_error);

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        // Check for error from et 
        if (g_error == 0 && g_physicalAddress != null && g_physicalAddress.length() == 12) {
            // set fields with results
            m_ethernetPhysicalAddressTFld.setText(g_physicalAddress);
            m_storedEthernetPhysicalAddressLbl.setText(g_physicalAddress);
        } else {
            m_storedEthernetPhysicalAddressLbl.setText("Not Applicable");
            m_ethernetPhysicalAddressTFld.setText("Not Applicable");
        }

        Audit.audit(1012, FILE, "Exit updateEthernetPhysical()");
    } // end of updateEthernetPhysical(int, String)

    /**
     Set the device Ethernet Physical Address 2 from a read operation
     
     @param g_physicalAddress the physical address 2 object
     @param g_error the error code
     */
    public void updateEthernetPhysical2(int g_error, String g_physicalAddress) {

        // Same rule as updateEthernetPhysical: exactly 12 characters, no character check, and no
        // change to enablement.
        Audit.audit(1011, FILE, "Enter updateEthernetPhysical2(), arguments: g_physicalAddress = " + g_physicalAddress + "g_error" + g_error);

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        // Check for error from et 
        if (g_error == 0 && g_physicalAddress != null && g_physicalAddress.length() == 12) {
            // set fields with results
            m_ethernetPhysicalAddressTFld2.setText(g_physicalAddress);
            m_storedEthernetPhysicalAddressLbl2.setText(g_physicalAddress);
        } else {
            m_storedEthernetPhysicalAddressLbl2.setText("Not Applicable");
            m_ethernetPhysicalAddressTFld2.setText("Not Applicable");
        }

        Audit.audit(1012, FILE, "Exit updateEthernetPhysical2()");
    } // end of updateEthernetPhysical2(int, String)

    /**
     Update the Device Physical Address from a write operation
     
     @param g_error the error code
     */
    public void updateSetEthernetPhysicalAddress(int g_error) {

        // On success, marks the screen as changed so closing offers a reset. The stored label
        // takes the field text as it is when the result arrives. The pacer and cursor are restored
        // on both outcomes.
        Audit.audit(1011, FILE, "Enter updateSetEthernetPhysicalAddress(), arguments: g_error" + g_error);

        // Check for error from et 
        if (g_error == 0) {
            m_changeFlag = true;
            m_storedEthernetPhysicalAddressLbl.setText(m_ethernetPhysicalAddressTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ethernet_physical_set_successful");
        } else {
            m_errorPopup.display(-154);
        }

        // set the command server pacer to 100 ms
        System.setProperty("css.serialCmdPacer", "100");

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        Audit.audit(1012, FILE, "Exit updateSetEthernetPhysicalAddress()");
    } // end of updateSetEthernetPhysicalAddress(int)

    /**
     Update the Device Physical Address 2 from a write operation
     
     @param g_error the error code
     */
    public void updateSetEthernetPhysicalAddress2(int g_error) {

        // Same as updateSetEthernetPhysicalAddress, with its own popup code -183 on failure.
        Audit.audit(1011, FILE, "Enter updateSetEthernetPhysicalAddress2(), arguments: g_error" + g_error);

        // Check for error from et 
        if (g_error == 0) {
            m_changeFlag = true;
            m_storedEthernetPhysicalAddressLbl2.setText(m_ethernetPhysicalAddressTFld2.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ethernet_physical_2_set_successful");
        } else {
            m_errorPopup.display(-183);
        }

        // set the command server pacer to 100 ms
        System.setProperty("css.serialCmdPacer", "100");

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        Audit.audit(1012, FILE, "Exit updateSetEthernetPhysicalAddress2()");
    } // end of updateSetEthernetPhysicalAddress2(int)

    /**
     Update the Device Ip Address from a write operation
     
     @param g_error the error code
     */
    public void updateDeviceSetIPAddress(int g_error) {

        // On success, marks the screen as changed and copies the field text to the stored label.
        // The pacer and cursor are restored on both outcomes.
        Audit.audit(1011, FILE, "Enter updateDeviceSetIPAddress(), arguments: g_error" + g_error);

        // Check for error from et 
        if (g_error == 0) {
            m_changeFlag = true;
            m_storedDeviceIpAddressLbl.setText(m_deviceIpAddressTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "ip_address_set_successful");
        } else {
            m_errorPopup.display(-153);
        }

        // set the command server pacer to 100 ms
        System.setProperty("css.serialCmdPacer", "100");

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        Audit.audit(1012, FILE, "Exit updateDeviceSetIPAddress()");
    } // end updateDeviceSetIPAddress(int)

    /**
     Display the are you sure you want to reset device message
     
     @return true if operator clicks 'Yes'
     */
    public boolean isDeviceReset() {

        // 20000 ms. The timeout is raised only when the operator confirms, and
        // updateResetDependencies puts it back to 5000.
        final int l_msecDelay = 20000; // 20 seconds

        Audit.audit(1009, FILE, "Enter isDeviceReset()");

        // true if operator clicks 'Yes'
        boolean l_result = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(), "reset_confirmation");

        // operator wants to reset the device
        if (l_result) {

            // set serial ASCII timeout to 20 seconds
            String l_msecTimeout = Integer.toString(l_msecDelay);
            System.setProperty("css.serialASCIITimeout", l_msecTimeout);
        }

        Audit.audit(1010, FILE, "Exit isDeviceReset(),arguments: rtnValue = " + l_result);

        return l_result;
    } // end of isDeviceReset()

    /**
     Display the close and reset device message
     
     @return true if operator clicks 'Yes'
     */
    public boolean isDeviceResetNeeded() {

        final int l_msecDelay = 20000; // 20 seconds

        Audit.audit(1009, FILE, "Enter isDeviceResetNeeded()");

        boolean l_result = false;
        // Prompts only after a successful write has set m_changeFlag. The window is hidden
        // whichever way the operator answers, and false is returned when nothing was changed.
        if (m_changeFlag) {

            // display 'close and reset' message
            l_result = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(), "close_screen_reset_confirmation");

            // operator wants to reset the device
            if (l_result) {

                // set serial ASCII timeout to 20 seconds
                String l_msecTimeout = Integer.toString(l_msecDelay);
                System.setProperty("css.serialASCIITimeout", l_msecTimeout);
            }
        }

        // change mouse cursor to normal
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // close screen
        m_window.hide();

        Audit.audit(1010, FILE, "Exit isDeviceResetNeeded(),arguments: rtnValue = " + l_result);

        return l_result;
    } // end of isDeviceResetNeeded()

    /**
     Restore the read timeout and close the window after a device reset.
     */
    public void updateResetDependencies(int g_error) {

        // g_error is only logged. The timeout, cursor, change flag and visibility are restored the
        // same way after a failed reset.
        Audit.audit(1009, FILE, "Enter updateResetDependencies(), arguments: g_error = " + g_error);

        // set command server read timeout to 5 seconds
        System.setProperty("css.serialASCIITimeout", Integer.toString(5000));

        // m_changeFlag is cleared, so a later close will not offer another reset.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        m_changeFlag = false;
        m_window.setVisible(false);

        Audit.audit(1012, FILE, "Exit updateResetDependencies()");
    } // end of updateResetDependencies(int)

    /**
     Check to see if ip address is correct
     
     @return true if number are fine otherwise false
     */
    public boolean isIpValid() {

        boolean l_rtnValue = false;
        Audit.audit(1011, FILE, "Enter isIpValid()");
        if (IpAddressValidater.validate(m_deviceIpAddressTFld.getText()) == 0) {
            l_rtnValue = true;
        }

        Audit.audit(1012, FILE, "Exit isIpValid(), arguments: rtnValue = " + l_rtnValue);

        return l_rtnValue;
    } // end of isIpValid()

    /**************************************************************************
     @return true if the Ethernet Physical Address is in the correct format,otherwise false
     */
    public boolean isEthernetPhysicalAddressValid() {

        boolean l_result = false;
        Audit.audit(1011, FILE, "Enter isPhysicalAddressValid()");

        /* Check the length and validity of the Ethernet Physical Address*/
        if (validatePA(m_ethernetPhysicalAddressTFld.getText()) == 0) {
            l_result = true;
        } // end if

        Audit.audit(1012, FILE, "Exit isPhysicalAddressValid(), arguments: result = " + l_result);

        return l_result;
    } // end isEthernetPhysicalAddressValid

    /**************************************************************************
     @return true if the Ethernet Physical Address 2 is in the correct format,otherwise false
     */
    public boolean isEthernetPhysicalAddressValid2() {

        boolean l_result = false;
        Audit.audit(1011, FILE, "Enter isPhysicalAddressValid2()");

        /* Check the length and validity of the Ethernet Physical Address 2*/
        if (validatePA(m_ethernetPhysicalAddressTFld2.getText()) == 0) {
            l_result = true;
        } // end if

        Audit.audit(1012, FILE, "Exit isPhysicalAddressValid2(), arguments: result = " + l_result);

        return l_result;
    } // end isEthernetPhysicalAddressValid2

    /**
     Validate an Ethernet Physical Address (12 hexadecimal characters)
     
     @return 0 if valid, -150 for a wrong length, -151 for a non-hexadecimal character
     */
    private int validatePA(String g_physicalAddress) {

        // Both checks always run and the character check comes last, so its -151 overrides -150.
        // For example "12345" gives -150, "12345G" gives -151, and an empty string gives -150.
        // Upper and lower case hex letters both pass. g_physicalAddress must not be null, since
        // length() is called on it directly.
        Audit.audit(1011, FILE, "Enter validatePA()");

        int returnValue = 0;
        char nextChar;
        final int PHYSICAL_ADDRESS_LENGTH = 12;

        String physicalAddress = g_physicalAddress;

        // check physical address length
        if (physicalAddress.length() != PHYSICAL_ADDRESS_LENGTH) {
            returnValue = -150;
        }

        // Check physical address characters
        for (int i = 0; i < physicalAddress.length(); i++) {
            nextChar = physicalAddress.charAt(i);
            // Character.isDigit counts any Unicode decimal digit, not only 0 to 9.
            if (!Character.isDigit(nextChar) && (nextChar != 'a') && (nextChar != 'b')
                    && (nextChar != 'c') && (nextChar != 'd')
                    && (nextChar != 'e') && (nextChar != 'f')
                    && (nextChar != 'A') && (nextChar != 'B')
                    && (nextChar != 'C') && (nextChar != 'D')
                    && (nextChar != 'E') && (nextChar != 'F')) {
                returnValue = -151;
            } //end if
        } //end for

        Audit.audit(1012, FILE, "Exit validatePA(), arguments: returnValue = " + returnValue);

        return returnValue;
    } //end validatePA

    /**
     An event occurs and the action to be taking is specified here
     
     @param g_event object that identifies the event
     */
    public void actionPerformed(ActionEvent g_event) {

        int l_result;

        // Only validates the entry tied to the event source and reports a problem. Nothing is
        // written to the device and no stored label changes here. The Close button also reports
        // here but matches no branch, so its click only logs.
        Audit.audit(1011, FILE, "Enter actionPerformed(), arguments: g_event = " + g_event);

        // event to set the dev IP address button from clicking on the field
        if (g_event.getSource() == m_deviceIpAddressTFld || g_event.getSource() == m_setDeviceIpAddressBtn) {
            // Only a -44 result raises a popup. Other non-zero results from validate show nothing
            // here.
            int l_rtnValue = IpAddressValidater.validate(m_deviceIpAddressTFld.getText());
            if (l_rtnValue == -44) {
                m_errorPopup.display(-44);
            }
            // Physical Address
        } else if (g_event.getSource() == m_ethernetPhysicalAddressTFld || g_event.getSource() == m_setEthernetPhysicalAddressBtn) {
            l_result = validatePA(m_ethernetPhysicalAddressTFld.getText());
            if (l_result != 0) {
                // display error message
                m_errorPopup.display(l_result);
            } //end if

            //Physical Address 2
        } else if (g_event.getSource() == m_ethernetPhysicalAddressTFld2 || g_event.getSource() == m_setEthernetPhysicalAddressBtn2) {
            // Address 2 maps the validator codes to its own popups: -150 becomes -181 and -151
            // becomes -182. Any other non-zero code would show nothing.
            l_result = validatePA(m_ethernetPhysicalAddressTFld2.getText());
            if (l_result != 0) {
                // display error message
                if (l_result == -150) {
                    m_errorPopup.display(-181);
                } else if (l_result == -151) {
                    m_errorPopup.display(-182);
                }

            } //end if  
        } else if (g_event.getSource() == m_setDefaultGatewayBtn || g_event.getSource() == m_defaultGatewayTFld) {
            // The gateway is validated together with the netmask field's current text, not the
            // stored netmask.
            l_result = IpAddressValidater.validateDefaultGateway(m_netmaskTFld.getText(),
                    m_defaultGatewayTFld.getText());
            if (l_result != 0) {
                m_errorPopup.display(-164);
            }
        } else if (g_event.getSource() == m_calcDefGatewayBtn) {
            int result;
            // Fills the gateway field only when both the IP and netmask fields are valid.
            // Otherwise the first non-zero code is shown.
            result = computeDefaultGatewayAddress(m_deviceIpAddressTFld.getText(), m_netmaskTFld.getText());
            if (result != 0) {
                m_errorPopup.display(result);
            }
        } else if (g_event.getSource() == m_boxNumberTFld || g_event.getSource() == m_setBoxNumberBtn) {
            if (!isBoxNumberValid()) {
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "invalid_box_number");
            }
        } else if (g_event.getSource() == m_netmaskTFld || g_event.getSource() == m_setNetmaskAddressBtn) {
            l_result = IpAddressValidater.validateNetmask(m_netmaskTFld.getText());
            if (l_result != 0) {
                m_errorPopup.display(l_result);
            }
        }

        Audit.audit(1012, FILE, "Exit actionPerformed()");
    } // end of actionPerformed(ActionEvent)

    /**
     Inner class to handle window activity on the SetIpAddress screen
     */
    static class SetIpWindowHandler extends WindowAdapter {

        // SetIpAddress menu instance (handle)
        private final SetIpAddress owner;

        /**
         Constructor to retrieve group owner handle
         
         @param g_owner owner instance (handle)
         */
        SetIpWindowHandler(SetIpAddress g_owner) {
            owner = g_owner;
        } // end of constructor

        /**
         Method is called when the window is closing
         
         @param g_event object that identifies the event
         */
        public void windowClosing(WindowEvent g_event) {
            // The flag is cleared before the click, so isDeviceResetNeeded, if called during that
            // click, returns false without prompting.
            if (owner.m_changeFlag) {
                owner.m_changeFlag = false;
                // m_resetBtn has no listener attached in this class. The click only reaches
                // listeners added from outside.
                owner.m_resetBtn.doClick();
            }
            ((JDialog) g_event.getSource()).hide();
        }

    } // End of SetIpWindow()

    /*
     Handle the result of starting the session
     */

    public void handleStartSession(int g_error) {

        Audit.audit(1009, FILE, "Enter handleStartSession" + g_error);

        // Any non-zero start result shows -70 and hides the screen.
        if (g_error != 0) {
            m_errorPopup.display(-70);
            m_window.setVisible(false);
        }
        Audit.audit(1010, FILE, "Exit handleStartSession");
    }// end of handleStartSession(int)

    /*
     Close the screen 
     */

    public void closeScreen(int g_error) {

        Audit.audit(1009, FILE, "Enter closeScreen method ");

        // Unlike handleStartSession, it does not hide the window. It only reports and restores the
        // cursor.
        if (g_error != 0) {
            Audit.audit(1002, FILE, "Unable to close screen ");
            m_errorPopup.display(-70);
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit closeScreen method ");

    }

    public String[] getNetmaskAddress() {

        // Raises the pacer and shows the wait cursor; handleSetNetmaskAddress restores both.
        Audit.audit(1011, FILE, "Enter getNetmaskAddress()");

        // set the command server pacer to 5 secords
        System.setProperty("css.serialCmdPacer", "5000");

        // change mouse cursor to hourglass
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // return netmask in a string array
        String[] l_rtnValue = {m_netmaskTFld.getText()};

        Audit.audit(1012, FILE, "Exit getNetmaskAddress(), arguments: returnValue = " + l_rtnValue);

        return l_rtnValue;
    } // end of getNetmaskAddress()

    /**
     * Unlike the other value getters, it leaves css.serialCmdPacer unchanged, and
     * handleSetDefGatewayAddress does not reset it either.
     */
    public String[] getDefGatewayAddress() {

        Audit.audit(1011, FILE, "Enter getDefGatewayAddress()");

        // change mouse cursor to hourglass
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // return gateway ip address in a string array
        String[] l_rtnValue = {m_defaultGatewayTFld.getText()};

        Audit.audit(1012, FILE, "Exit getDefGatewayAddress(), arguments: returnValue = " + l_rtnValue);

        return l_rtnValue;
    } // end of getDefGatewayAddress()

    public String[] getBoxNumber() {

        // Raises the pacer and shows the wait cursor; handleSetBoxNumber restores both.
        Audit.audit(1011, FILE, "Enter getBoxNumber()");

        // set the command server pacer to 5 secords
        System.setProperty("css.serialCmdPacer", "5000");

        // change mouse cursor to hourglass
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // return box number in a string array
        String[] l_rtnValue = {m_boxNumberTFld.getText()};

        Audit.audit(1012, FILE, "Exit getBoxNumber(), arguments: returnValue = " + l_rtnValue);

        return l_rtnValue;

    } // end of getBoxNumber()

    public void updateNetmaskAddress(int g_error, String g_netmaskAddress) {

        Audit.audit(1011, FILE, "Enter updateNetmaskAddress(), arguments: g_netmaskAddress = " + g_netmaskAddress + "g_error" + g_error);

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        // Check for error from et 
        if (g_error == 0 && g_netmaskAddress != null) {

            // Validate the netmask address before it is displayed
            int l_rtnVal = IpAddressValidater.validateNetmask(g_netmaskAddress);
            // Any non-zero validation code rejects the read value and leaves the fields as they
            // were.
            if (l_rtnVal != 0) {
                m_errorPopup.display(l_rtnVal);
            } else {
                // enable GUI and set results in the GUI
                m_netmaskTFld.setEnabled(true);
                m_setNetmaskAddressBtn.setEnabled(true);
                m_netmaskTFld.setText(g_netmaskAddress);
                m_storedNetmaskLbl.setText(g_netmaskAddress);
            }

        } else {
            m_storedNetmaskLbl.setText("Not Applicable");
            m_netmaskTFld.setText("Not Applicable");
            m_netmaskTFld.setEnabled(false);
            m_setNetmaskAddressBtn.setEnabled(false);
        }
        Audit.audit(1012, FILE, "Exit updateNetmaskAddress()");
    } // end of updateNetmaskAddress(int, String)

    public void updateDefGatewayAddress(int g_error, String g_defGatewayAddress) {

        Audit.audit(1011, FILE, "Enter updateDefGatewayAddress(), arguments: g_defGatewayAddress = " + g_defGatewayAddress + "g_error" + g_error);

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        // set error/feedback label 
        if (g_error == 0 && g_defGatewayAddress != null) {

            int error = 0;
            // Validated against the netmask field, so the netmask read result has to be applied
            // before this one. Until then that field may still read "Not Applicable".
            if (IpAddressValidater.validateDefaultGateway(m_netmaskTFld.getText(), g_defGatewayAddress)
                    != 0) {
                m_errorPopup.display(-164);
            } else {
                // enable GUI and set results in the GUI
                m_defaultGatewayTFld.setEnabled(true);
                m_setDefaultGatewayBtn.setEnabled(true);
                // The Compute button follows the gateway read: it is enabled on a valid read and
                // disabled on an error or null. initialize does not touch it.
                m_calcDefGatewayBtn.setEnabled(true);
                m_defaultGatewayTFld.setText(g_defGatewayAddress);
                m_storedDefaultGatewayLbl.setText(g_defGatewayAddress);

            }
        } else {
            m_defaultGatewayTFld.setText("Not Applicable");
            m_storedDefaultGatewayLbl.setText("Not Applicable");
            m_defaultGatewayTFld.setEnabled(false);
            m_calcDefGatewayBtn.setEnabled(false);
            m_setDefaultGatewayBtn.setEnabled(false);
        }
        Audit.audit(1012, FILE, "Exit updateDefGatewayAddress()");
    } // end of updateDefGatewayAddress(int, String)

    public void updateBoxNumber(int g_error, String g_boxNumber) {

        Audit.audit(1011, FILE, "Enter updateBoxNumber(), arguments: g_boxNumber = " + g_boxNumber + "g_error" + g_error);

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        // The read box number is shown as received. The 1 to 30 or 1 to 2 range applies only when
        // setting.
        try {
            //Check for error from et 
            if (g_error == 0 && g_boxNumber != null) {

                // enable GUI and set results in the GUI
                m_boxNumberTFld.setEnabled(true);
                m_setBoxNumberBtn.setEnabled(true);
                m_boxNumberTFld.setText(g_boxNumber);
                m_storedBoxNumberLbl.setText(g_boxNumber);
            } else {
                m_storedBoxNumberLbl.setText("Not Applicable");
                m_boxNumberTFld.setText("Not Applicable");
                m_boxNumberTFld.setEnabled(false);
                m_setBoxNumberBtn.setEnabled(false);
            }
        } catch (Exception e) {
            Audit.audit(1002, FILE, "Can not validate isBoxNumberValid()");
        }

        Audit.audit(1012, FILE, "Exit updateDefGatewayAddress()");
    } // end of updateBoxNumber(int, String)


    public void handleSetNetmaskAddress(int g_error) {

        // On success, marks the screen as changed and copies the field text to the stored label.
        // The pacer and cursor are restored on both outcomes.
        Audit.audit(1011, FILE, "Enter handleSetNetmaskAddress(), arguments: g_error" + g_error);


        // Check for error from et 
        if (g_error == 0) {

            m_changeFlag = true;
            m_storedNetmaskLbl.setText(m_netmaskTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "netmask_set_successful");
        } else {
            m_errorPopup.display(-167);
        }

        // set the command server pacer to 100 ms
        System.setProperty("css.serialCmdPacer", "100");

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        Audit.audit(1012, FILE, "Exit handleSetNetmaskAddress()");
    } // end of handleSetNetmaskAddress()

    public void handleSetDefGatewayAddress(int g_error) {

        // On success, marks the screen as changed and copies the field text to the stored label.
        // Only the cursor is restored here.
        Audit.audit(1011, FILE, "Enter handleSetDefGatewayAddress(), arguments: g_error" + g_error);

        // Check for error from et 
        if (g_error == 0) {

            m_changeFlag = true;
            m_storedDefaultGatewayLbl.setText(m_defaultGatewayTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "gateway_ip_set_successful");
        } else {
            m_errorPopup.display(-166);
        }

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        Audit.audit(1012, FILE, "Exit handleSetDefGatewayAddress()");
    } // end of handleSetDefGatewayAddress(int)

    public void handleSetBoxNumber(int g_error) {

        // Failure uses a dialog message instead of an error popup code. The pacer and cursor are
        // restored on both outcomes.
        Audit.audit(1011, FILE, "Enter handleSetBoxNumber(),arg: g_error " + g_error);

        if (g_error == 0) {
            m_changeFlag = true;
            m_storedBoxNumberLbl.setText(m_boxNumberTFld.getText());
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "box_number_set_successful");
        } else {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "unable_to_set_box_number");
        }

        // set the command server pacer to 100 ms
        System.setProperty("css.serialCmdPacer", "100");

        // command completed; restore mouse cursor
        m_window.setCursor(Cursor.getDefaultCursor());

        Audit.audit(1012, FILE, "Exit handleSetBoxNumber()");
    } // end of handleSetBoxNumber(int)

    public boolean isNetmaskValid() {

        boolean l_rtnValue = false;
        Audit.audit(1011, FILE, "Enter isNetmaskValid()");
        if (IpAddressValidater.validateNetmask(m_netmaskTFld.getText()) == 0) {
            l_rtnValue = true;
        }

        Audit.audit(1012, FILE, "Exit isNetmaskValid(), arguments: rtnValue = " + l_rtnValue);

        return l_rtnValue;
    } // end of isNetmaskValid()

    public boolean isDefGatewayValid() {

        boolean l_rtnValue = false;
        Audit.audit(1011, FILE, "Enter isDefGatewayValid()");
        if (IpAddressValidater.validateDefaultGateway(m_netmaskTFld.getText(), m_defaultGatewayTFld.getText())
                == 0) {
            l_rtnValue = true;
        }

        Audit.audit(1012, FILE, "Exit isDefGatewayValid(), arguments: rtnValue = " + l_rtnValue);

        return l_rtnValue;
    } // end of isDefGatewayValid()

    public boolean isBoxNumberValid() {

        Audit.audit(1011, FILE, "Enter isBoxNumberValid()");

        boolean l_result = false;
        try {
            // Integer.valueOf rejects blanks, surrounding spaces and text such as "Not
            // Applicable". The exception is caught and the result stays false. For example " 5" is
            // false, while "5" depends on the hardware type.
            l_result = validateBoxNumber(java.lang.Integer.valueOf(m_boxNumberTFld.getText()).intValue());
        } catch (Exception e) {
            Audit.audit(1002, FILE, "Can not validate isBoxNumberValid()");
        }

        Audit.audit(1011, FILE, "Enter isBoxNumberValid()");

        return l_result;
    } // end of isBoxNumberValid()

    private boolean validateBoxNumber(int g_boxNumber) {

        Audit.audit(1011, FILE, "Enter validateBoxNumber()");

        boolean l_result = false;
        int l_boxNumber = g_boxNumber;

        try {
            // Allowed ranges are 1 to 30 for Base Radio or Comparator and 1 or 2 for Site
            // Controller. UNKNOWN and any other type always fail. A null m_hardwareType throws
            // inside the try and also yields false.
            if (m_hardwareType.equalsIgnoreCase(BASE_RADIO) || m_hardwareType.equalsIgnoreCase(COMPARATOR)) {
                if (l_boxNumber >= 1 && l_boxNumber <= 30) {
                    l_result = true;
                }
            } else if (m_hardwareType.equalsIgnoreCase(SITE_CONTROLLER)) {
                if (l_boxNumber == 1 || l_boxNumber == 2) {
                    l_result = true;
                }
            }
        } catch (Exception e) {
            Audit.audit(1002, FILE, "validateBoxNumber()");
        }

        Audit.audit(1012, FILE, "Exit validateBoxNumber(), arguments: rtnValue = " + l_result);

        return l_result;
    } // end of validateBoxNumber(int)

    /**
     * Validates g_ipaddress first, then g_netmask, and returns the first non-zero code. On 0 only
     * the gateway field text changes, not the stored label or the device. calculateDefaultGateway
     * takes the netmask first, the reverse of this method's argument order.
     */
    public int computeDefaultGatewayAddress(String g_ipaddress, String g_netmask) {

        int result = 0;
        String defGatewayAddress = "";

        Audit.audit(1009, FILE, "Enter computeDefaultGatewayAddress()");

        result = IpAddressValidater.validate(g_ipaddress);

        if (result == 0) {
            result = IpAddressValidater.validateNetmask(g_netmask);

            if (result == 0) {
                defGatewayAddress = IpAddressValidater.calculateDefaultGateway(g_netmask, g_ipaddress);
                m_defaultGatewayTFld.setText(defGatewayAddress);
            }
        }

        Audit.audit(1010, FILE, "Exit computeDefaultGatewayAddress()");

        return result;
    } // end of computeDefaultGatewayAddress(String, String)

} // end class SetIpAddress
