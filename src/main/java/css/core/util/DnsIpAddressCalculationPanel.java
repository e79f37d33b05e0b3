/*
 * Collects zone, site, subsite, device ID and device type in a modal dialog and turns them into a
 * dotted host name for the chosen device. The constructor lays out the form once. display then
 * shows it modally, and when it returns true the caller asks getIpDnsCalculatedAddreess for the
 * name, which is built from the same text fields. actionPerformed is the single listener for every
 * control: OK runs validateFields over all fields and only then marks the dialog accepted, the IP
 * Simulcast checkbox swaps the device list, and the device box decides which fields apply. The
 * checkbox state is shared by validation, field enabling and the name builders, and it selects
 * both the allowed ranges and the name format.
 */
package css.core.util;

import css.core.screens.tools.StatusBarListener;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * This class gets Zone, Site, Subsite, Device Type, Device ID and returns DNS
 * or IP addresses accordingly.
 */

public class DnsIpAddressCalculationPanel extends JPanel implements ActionListener, CssConstants, CssErrorCodes {

    private static final long serialVersionUID = 1L;

    /**
     * Created in buildScreen, given to the StatusBarListener that holds one hint per registered
     * control, and added below the form by display.
     */
    private UIStatusBar m_statusBar;

    /**
     * Selector keys for validateFields, which compares them with equalsIgnoreCase; ALL makes it
     * check every field in one pass, while each of the others checks a single field.
     */
    private static final String ZONE_ID = "zone_id", SITE_ID = "site_id", SUBSITE_ID = "subsite_id";
    private static final String DEVICE_ID = "device_id", ALL = "all";

    /**
     * Each device label goes through ConvertDeviceNameUtilities.convertExternalDeviceName once,
     * when the class is initialised. The same constant fills the combo box lists and is compared
     * with equals in setDeviceTypeInterdependency, getIpDnsCalculatedAddreess and validateFields,
     * so an entry and its test cannot drift apart.
     */
    private static final String CONN_LSS_NAME           = ConvertDeviceNameUtilities.convertExternalDeviceName("STR 3000 Simulcast Radio");
    private static final String CONN_ISR_NAME           = ConvertDeviceNameUtilities.convertExternalDeviceName("ISR");
    private static final String CONN_SSC_NAME           = ConvertDeviceNameUtilities.convertExternalDeviceName("MTC 9600");
    private static final String CONN_ISC_NAME           = ConvertDeviceNameUtilities.convertExternalDeviceName("PSC 9600");
    private static final String CONN_CM_NAME            = ConvertDeviceNameUtilities.convertExternalDeviceName("ASTRO-TAC 9600");
    private static final String CONN_HPDBR_NAME         = ConvertDeviceNameUtilities.convertExternalDeviceName("HPDBR");
    private static final String CONN_HPDSC_NAME         = ConvertDeviceNameUtilities.convertExternalDeviceName("HPDSC");
    /**
     * The two subsite variants are the converted base names plus a fixed suffix, so they differ
     * from their base entries and take their own branches, the ones that put the subsite into the
     * name.
     */
    private static final String CONN_HPDBR_SS_NAME      = CONN_HPDBR_NAME + " at Simulcast Subsite";
    private static final String CONN_HPDSC_SS_NAME      = CONN_HPDSC_NAME + " at Simulcast Subsite";
    private static final String CONN_GCPCSC_NAME		= ConvertDeviceNameUtilities.convertExternalDeviceName("GCP CSC");

    /**
     * Result of the last getIpDnsCalculatedAddreess call; it is cleared at the start of every
     * call, so it never carries a name over from an earlier dialog.
     */
    private String m_ipAddress = ""; // Contains IP address
    /**
     * Set true only by an OK press that passes validateFields(ALL); display resets it before
     * showing the dialog and returns it, and the address getter builds nothing while it is false.
     */
    private boolean m_OkClicked = false;

    // Error Checking
    private static final int MAX_ZONE        = 7, MAX_SITE         = 100, MAX_SITE_GCPCSC = 230, MAX_SITE_IPS = 64, MAX_SUBSITE = 15, MAX_SUBSITE_IPS = 64, MAX_DEVICEID = 255;
    /**
     * Common lower bound for every range check in validateFields; the upper bounds above depend on
     * the field, the device type and the IP Simulcast checkbox.
     */
    private static final int MIN_VALUE       = 1;

    /**
     * Separator placed between the labels of each generated name.
     */
    private static final String DOT             = ".";

    // Constants used for IPS devices
    private static final String IPS_SITE_HOST_PREFIX  = "s";           // Site address prefix
    /**
     * Pieces of the compact host label used only by the IP Simulcast branches of getLssDns,
     * getHpdBrSsDns and getHpdScSsDns, which pack zone, site, subsite and device numbers into one
     * zero-padded label ahead of an ip-prefixed domain.
     */
    private static final String IPS_ZONE_HOST_PREFIX  = "z";           // Zone address prefix
    private static final String IPS_HOST_PREFIX       = "i";           // Host address prefix
    private static final String IPS_DOMAIN_PREFIX     = "ip";          // IPS domain prefix

    // DNS name constants
    private static final String SSC_DNS_NAME       = "ssc";
    /**
     * Each non-simulcast device type has its own leading label, and some also have an IP Simulcast
     * variant; the ISR, simulcast LSS and simulcast CM labels share one value, so those names
     * differ only in the numbers that follow.
     */
    private static final String IPS_SSC_DNS_NAME   = "sc";
    private static final String LSS_DNS_NAME       = "lss";
	private static final String IPS_LSS_DNS_NAME   = "chan";
    private static final String CM_DNS_NAME        = "cmp";
	private static final String IPS_CM_DNS_NAME    = "chan";
    private static final String ISR_DNS_NAME       = "chan";
	private static final String PSC_DNS_NAME       = "isc";
	private static final String SITE_DNS_NAME      = "site";
	private static final String SUBSITE_DNS_NAME   = "ss";
	private static final String ZONE_DNS_NAME      = "zone";
	private static final String HPDBR_DNS_NAME     = "hpdchan";
	private static final String HPDSC_DNS_NAME     = "dsc";
	private static final String NMD_DNS_NAME       = "nmd";
	private static final String CSC_DNS_NAME       = "csc01";

    // Tooltip Text
    private static final String TOOLTIP_TEXT_IPS       = "Simulcast Subsystem configuration.";
    private static final String TOOLTIP_TEXT_ZONE      = "An unique address assigned to a zone.";
    private static final String TOOLTIP_TEXT_SITE      = "Identification number of the site.";
    private static final String TOOLTIP_TEXT_SUBSITE   = "Number used to inform zone controller of the subsite identity.";
    private static final String TOOLTIP_TEXT_DEVICE_ID = "Number used to distinguish the connected device of same type.";
    private static final String TOOLTIP_TEXT_DEVICE    = "Type of the connected device.";
    private static final String TOOLTIP_TEXT_CANCEL    = "Return to previous settings and close window.";
    private static final String TOOLTIP_TEXT_OK        = "Calculate IP Address of the device based on the information present in each field.";

    // Status Bar Messages
    private static final String STATUS_MESSAGE_IPS       = "Select the checkbox for the devices in IP Simulcast.";
    /**
     * These hints mirror the range constants: 7 is MAX_ZONE, 100 MAX_SITE, 64 MAX_SITE_IPS and
     * MAX_SUBSITE_IPS, 230 MAX_SITE_GCPCSC, 15 MAX_SUBSITE and 255 MAX_DEVICEID, so changing a
     * bound means editing the matching text as well.
     */
    private static final String STATUS_MESSAGE_ZONE      = "Enter a decimal number from 1 to 7";
    private static final String STATUS_MESSAGE_SITE      = "Enter a decimal number from 1 to 100";
    private static final String IPS_STATUS_MESSAGE_SITE  = "Enter a decimal number from 1 to 64";
    private static final String STATUS_MESSAGE_SITE_GCPCSC  = "Enter a decimal number from 1 to 230";
    private static final String STATUS_MESSAGE_SUBSITE   = "Enter a decimal number from 1 to 15";
    private static final String IPS_STATUS_MESSAGE_SUBSITE = "Enter a decimal number from 1 to 64";
    private static final String STATUS_MESSAGE_DEVICE_ID = "Enter a decimal number from 1 to 255";
    private static final String STATUS_MESSAGE_DEVICE    = "Select the device type";
    private static final String STATUS_MESSAGE_CANCEL    = "Return to previous setting and close window";
    private static final String STATUS_MESSAGE_OK        = "Calculate IP Address of the connected device";

    // Error Messages
    private static final String ERROR_MESSAGE_ZONE          = "The Zone Id Has Been Incorrectly Entered. Please Correct And Try Again";
    /**
     * This one message serves all three site ranges, so the popup does not say which bound
     * applied.
     */
    private static final String ERROR_MESSAGE_SITE          = "The Site Id Has Been Incorrectly Entered.  Please Correct And Try Again";
    private static final String ERROR_MESSAGE_SUBSITE       = "The Subsite ID Has Been Incorrectly Entered. Please Correct And Try Again";
    private static final String ERROR_MESSAGE_DEVICE_ID     = "The Device ID Has Been Incorrectly Entered.  Please Correct And Try Again";


    // Audit constants
    private static final String FILE              = "DnsIpAddressCalculationPanel";


    /**
     * Stays null until buildScreen creates it; setDeviceTypeInterdependency and setDeviceTypeList
     * register components on it, so they depend on the constructor having run buildScreen first.
     */
    private StatusBarListener m_statusBrListener = null;

    /**
     * Device list shown while IP Simulcast is checked: seven entries, led by a literal name that
     * never goes through the name converter and that getIpDnsCalculatedAddreess routes to getCmDns
     * alongside CONN_CM_NAME.
     */
    private final String [] DeviceListIPSChecked = { "GCM 8000 Comparator", CONN_LSS_NAME, CONN_SSC_NAME, CONN_HPDBR_NAME, CONN_HPDBR_SS_NAME, CONN_HPDSC_NAME, CONN_HPDSC_SS_NAME};
    /**
     * Device list for the cleared checkbox, with ten entries, and the one the combo box starts
     * with. The ISR, ISC and CONN_GCPCSC_NAME entries appear only here, and every checkbox click
     * swaps in the matching list, so their builders and the 1..230 site range apply only while the
     * checkbox is clear.
     */
    private final String [] DeviceListIPSUnChecked = { CONN_CM_NAME, CONN_LSS_NAME, CONN_SSC_NAME, CONN_ISR_NAME, CONN_ISC_NAME, CONN_GCPCSC_NAME, CONN_HPDBR_NAME, CONN_HPDBR_SS_NAME, CONN_HPDSC_NAME, CONN_HPDSC_SS_NAME };

    // UI field declarations and button declarations
    private JLabel m_zoneLbl = new JLabel();
    private JLabel m_siteLbl = new JLabel();
    private JLabel m_subSiteLbl = new JLabel();
    private JLabel m_deviceIdLbl = new JLabel();
    private JLabel m_deviceLbl = new JLabel();

    private JCheckBox m_IPSChBox = new JCheckBox();
    private JTextField m_zoneTFld = new JTextField();
    private JTextField m_siteTFld = new JTextField();
    private JTextField m_subsitTFld = new JTextField();
    private JTextField m_deviceIdTFld = new JTextField();
    /**
     * Starts on the unchecked list, which matches the checkbox's initial cleared state.
     */
    private JComboBox<String> m_deviceCmBox = new JComboBox<>(DeviceListIPSUnChecked);

    /**
     * DNSPanel holds the zone, site and subsite row and DNSPanel1 the device row, both inside
     * mainDNSPanel under the checkbox; DNSbuttonPanel sits below mainDNSPanel in this panel.
     */
    private JPanel DNSPanel = new JPanel();
    private JPanel DNSPanel1 = new JPanel();
    private JPanel DNSbuttonPanel = new JPanel();
    private JPanel mainDNSPanel = new JPanel();
    private JButton m_okBtn = new JButton();
    private JButton m_cancelBtn = new JButton();

    /**
     * Placeholder only; display replaces it with a modal dialog owned by the main application
     * window, and OK and Cancel hide whichever dialog is current.
     */
    private JDialog m_theDialog = new JDialog();
    /**
     * Static, so every instance of this panel shares one error popup for validation messages.
     */
    private static ErrorPopup m_errorPopup = new ErrorPopup();

    /**
     * Lays out the whole form and wires the listeners and status bar, so display can be called
     * right after construction.
     */
    public DnsIpAddressCalculationPanel() {
        buildScreen();
    }

    /**
     * buildScreen method generates form
     *
     */
    public void buildScreen() {
        Audit.audit(1011, FILE, "Enter buildScreen()");

        // Outer grid: mainDNSPanel takes the first cell and the button row goes to gridy 1.
        this.setLayout(new GridBagLayout());

        // Start Edit for "DNS IP Address Calculation" panel.
        mainDNSPanel.setLayout( new GridBagLayout() );
        mainDNSPanel.setBorder(new TitledBorder("DNS IP Address Calculation"));
        // Setting preferred, minimum and maximum to the same size keeps the titled box at 450 by
        // 150 whatever room the dialog gives it.
        mainDNSPanel.setPreferredSize(new Dimension(450, 150));
        mainDNSPanel.setMinimumSize(new Dimension(450, 150));
        mainDNSPanel.setMaximumSize(new Dimension(450, 150));

        //Start Edit for "Panel" panel.
        DNSPanel.setLayout( new GridBagLayout() );
        DNSPanel.setPreferredSize(new Dimension(430, 40));
        DNSPanel.setMinimumSize(new Dimension(430, 40));
        DNSPanel.setMaximumSize(new Dimension(430, 40));

        // "IPS Checked" field
        m_IPSChBox.setText( "IP Simulcast" );
        m_IPSChBox.setToolTipText( TOOLTIP_TEXT_IPS );

        // The checkbox takes row 0 of mainDNSPanel; the two inner rows go to gridy 1 and 2 further
        // down.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 10);
        gridBagConstraints.anchor = GridBagConstraints.WEST;

        mainDNSPanel.add( m_IPSChBox, gridBagConstraints );

        // Label Zone
        m_zoneLbl.setText( "Zone" );
        m_zoneLbl.setToolTipText( TOOLTIP_TEXT_ZONE );
        m_zoneLbl.setPreferredSize(new Dimension(38, 17));
        m_zoneLbl.setMinimumSize(new Dimension(38, 17));
        m_zoneLbl.setMaximumSize(new Dimension(38, 17));

        // The zone, site and subsite labels and fields alternate across columns 0 to 5 of
        // DNSPanel's single row.
        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx          = 0;
        gridBagConstraints_1.gridy          = 0;
        gridBagConstraints_1.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_1.insets         = new Insets(5, 25, 5, 10);
        gridBagConstraints_1.anchor         = GridBagConstraints.WEST;

        DNSPanel.add( m_zoneLbl, gridBagConstraints_1 );

        // TextField for Zone.
        m_zoneTFld.setText("1");
        // The "1" set just above, like the defaults of site, subsite and device ID, lies in every
        // range validateFields applies, so OK passes without edits.
        m_zoneTFld.setPreferredSize( new Dimension(40, 21) );
        m_zoneTFld.setMaximumSize(new Dimension(40, 21));
        m_zoneTFld.setMinimumSize(new Dimension(40, 21));

        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx          = 1;
        gridBagConstraints_2.gridy          = 0;
        gridBagConstraints_2.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_2.insets         = new Insets(0, 0, 5, 30);
        gridBagConstraints_2.anchor         = GridBagConstraints.WEST;

        DNSPanel.add( m_zoneTFld, gridBagConstraints_2 );

        // Site Label.
        m_siteLbl.setText("Site");
        m_siteLbl.setToolTipText( TOOLTIP_TEXT_SITE );
        m_siteLbl.setPreferredSize(new Dimension(23, 17));
        m_siteLbl.setMinimumSize(new Dimension(23, 17));
        m_siteLbl.setMaximumSize(new Dimension(23, 17));

        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx          = 2;
        gridBagConstraints_3.gridy          = 0;
        gridBagConstraints_3.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.insets         = new Insets(5, 30, 5, 10);
        gridBagConstraints_3.anchor         = GridBagConstraints.WEST;

        DNSPanel.add( m_siteLbl, gridBagConstraints_3 );

        // Text Field for Site
        m_siteTFld.setText("1");
        m_siteTFld.setPreferredSize( new Dimension(40, 21) );
        m_siteTFld.setMaximumSize(new Dimension(40, 21));
        m_siteTFld.setMinimumSize(new Dimension(40, 21));

        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx          = 3;
        gridBagConstraints_4.gridy          = 0;
        gridBagConstraints_4.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_4.insets         = new Insets(5, 20, 5, 45);
        gridBagConstraints_4.anchor         = GridBagConstraints.WEST;

        DNSPanel.add( m_siteTFld, gridBagConstraints_4 );

        // Subsite Label
        m_subSiteLbl.setText("Subsite");
        m_subSiteLbl.setToolTipText( TOOLTIP_TEXT_SUBSITE );
        m_subSiteLbl.setPreferredSize(new Dimension(52, 17));
        m_subSiteLbl.setMinimumSize(new Dimension(52, 17));
        m_subSiteLbl.setMaximumSize(new Dimension(52, 17));

        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx          = 4;
        gridBagConstraints_5.gridy          = 0;
        gridBagConstraints_5.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_5.insets         = new Insets(5, 32, 5, 10);
        gridBagConstraints_5.anchor         = GridBagConstraints.WEST;

        DNSPanel.add( m_subSiteLbl, gridBagConstraints_5 );

        // Text Field for Subsite
        m_subsitTFld.setText("1");
        m_subsitTFld.setPreferredSize( new Dimension(40, 21) );
        m_subsitTFld.setMaximumSize(new Dimension(40, 21));
        m_subsitTFld.setMinimumSize(new Dimension(40, 21));

        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.gridx          = 5;
        gridBagConstraints_6.gridy          = 0;
        gridBagConstraints_6.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_6.insets         = new Insets(5, 0, 5, 25);
        gridBagConstraints_6.anchor         = GridBagConstraints.WEST;

        DNSPanel.add( m_subsitTFld, gridBagConstraints_6 );

        // DNSPanel fills row 1 of mainDNSPanel, under the checkbox.
        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.gridx          = 0;
        gridBagConstraints_7.gridy          = 1;
        gridBagConstraints_7.fill           = GridBagConstraints.BOTH;

        mainDNSPanel.add( DNSPanel, gridBagConstraints_7 );

        //Start Edit for "Panel 1" panel.
        DNSPanel1.setLayout( new GridBagLayout() );
        DNSPanel1.setPreferredSize(new Dimension(430, 40));
        DNSPanel1.setMinimumSize(new Dimension(430, 40));
        DNSPanel1.setMaximumSize(new Dimension(430, 40));

        // Device Combo Box
        m_deviceCmBox.setPreferredSize( new Dimension(250, 26) );
        m_deviceCmBox.setMinimumSize(new Dimension(250, 26));
        m_deviceCmBox.setMaximumSize(new Dimension(250, 26));

        // In DNSPanel1 the combo box takes column 1 and the device ID label and field take columns
        // 2 and 3; the Device label added last still lands in column 0, because gridx fixes the
        // cell, not the order of adds.
        GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
        gridBagConstraints_9.gridx          = 1;
        gridBagConstraints_9.gridy          = 0;
        gridBagConstraints_9.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_9.insets         = new Insets(5, 0, 5, 0);
        gridBagConstraints_9.anchor         = GridBagConstraints.WEST;

        DNSPanel1.add( m_deviceCmBox, gridBagConstraints_9 );

        // Device ID Label
        m_deviceIdLbl.setText("Device ID");
        m_deviceIdLbl.setToolTipText( TOOLTIP_TEXT_DEVICE_ID );

        GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
        gridBagConstraints_10.gridx          = 2;
        gridBagConstraints_10.gridy          = 0;
        gridBagConstraints_10.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_10.insets         = new Insets(5, 20, 5, 10);
        gridBagConstraints_10.anchor         = GridBagConstraints.WEST;

        DNSPanel1.add( m_deviceIdLbl, gridBagConstraints_10 );

        // Device Id Text Field
        m_deviceIdTFld.setText("1");
        m_deviceIdTFld.setPreferredSize( new Dimension(40, 21) );
        m_deviceIdTFld.setMaximumSize(new Dimension(40, 21));
        // The component name is set to the four-letter text null, not to a null reference.
        m_deviceIdTFld.setName("null");
        m_deviceIdTFld.setMinimumSize(new Dimension(40, 21));

        GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
        gridBagConstraints_11.gridx          = 3;
        gridBagConstraints_11.gridy          = 0;
        gridBagConstraints_11.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_11.insets         = new Insets(5, 0, 5, 5);
        gridBagConstraints_11.anchor         = GridBagConstraints.WEST;

        DNSPanel1.add( m_deviceIdTFld, gridBagConstraints_11 );

        // Device Label
        m_deviceLbl.setText( "Device" );
        m_deviceLbl.setToolTipText( TOOLTIP_TEXT_DEVICE );

        GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
        gridBagConstraints_12.gridx          = 0;
        gridBagConstraints_12.gridy          = 0;
        gridBagConstraints_12.fill           = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_12.insets         = new Insets(5, 0, 5, 12);
        gridBagConstraints_12.anchor         = GridBagConstraints.WEST;

        DNSPanel1.add( m_deviceLbl, gridBagConstraints_12 );

        GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
        gridBagConstraints_13.gridx          = 0;
        gridBagConstraints_13.gridy          = 2;
        gridBagConstraints_13.fill           = GridBagConstraints.BOTH;

        mainDNSPanel.add( DNSPanel1, gridBagConstraints_13 );

        // Only a bottom inset is set; gridx and gridy stay relative, and as the first component
        // added here mainDNSPanel takes the first cell.
        GridBagConstraints gridBagConstraints_14 = new GridBagConstraints();
        gridBagConstraints_14.insets         = new Insets(0, 0, 10, 0);

        add( mainDNSPanel, gridBagConstraints_14 );

        // Start Edit for "Buttons Panel" panel.

        DNSbuttonPanel.setLayout( new GridBagLayout() );
        DNSbuttonPanel.setPreferredSize(new Dimension(450, 37));
        DNSbuttonPanel.setMinimumSize(new Dimension(450, 37));
        DNSbuttonPanel.setMaximumSize(new Dimension(450, 37));

        // "OK" Button
        m_okBtn.setText("OK");
        m_okBtn.setToolTipText( TOOLTIP_TEXT_OK );
        m_okBtn.setPreferredSize(new Dimension(73, 27));
        m_okBtn.setMaximumSize(new Dimension(73, 27));
        m_okBtn.setMinimumSize(new Dimension(73, 27));

        // OK and Cancel sit side by side in columns 0 and 1, each inset 20 pixels toward the
        // other.
        GridBagConstraints gridBagConstraints_15 = new GridBagConstraints();
        gridBagConstraints_15.gridx       = 0;
        gridBagConstraints_15.gridy       = 0;
        gridBagConstraints_15.insets      = new Insets(5, 0, 5, 20);

        DNSbuttonPanel.add( m_okBtn, gridBagConstraints_15 );

        // "Cancel" Button
        m_cancelBtn.setText("Cancel");
        m_cancelBtn.setToolTipText( TOOLTIP_TEXT_CANCEL );
        m_cancelBtn.setPreferredSize(new Dimension(73, 27));
        m_cancelBtn.setMaximumSize(new Dimension(73, 27));
        m_cancelBtn.setMinimumSize(new Dimension(73, 27));

        GridBagConstraints gridBagConstraints_16 = new GridBagConstraints();
        gridBagConstraints_16.gridx       = 1;
        gridBagConstraints_16.gridy       = 0;
        gridBagConstraints_16.insets      = new Insets(5, 20, 5, 0);

        DNSbuttonPanel.add( m_cancelBtn, gridBagConstraints_16 );

        GridBagConstraints gridBagConstraints_17 = new GridBagConstraints();
        gridBagConstraints_17.gridx          = 0;
        gridBagConstraints_17.gridy          = 1;
        gridBagConstraints_17.fill           = GridBagConstraints.BOTH;
        gridBagConstraints_17.insets         = new Insets(10, 0, 0, 0);

        add( DNSbuttonPanel, gridBagConstraints_17 );

        // Add the listeners
        m_IPSChBox.addActionListener( this );
        m_zoneTFld.addActionListener( this );
        m_siteTFld.addActionListener( this );
        m_subsitTFld.addActionListener( this );
        m_deviceIdTFld.addActionListener( this );
        m_deviceCmBox.addActionListener( this );
        m_okBtn.addActionListener( this );
        m_cancelBtn.addActionListener( this );

        // Status Bar
        m_statusBar = new UIStatusBar();

        // Status Bar Listener
        m_statusBrListener = new StatusBarListener(m_statusBar);
        // The initial hints suit the unchecked state; setDeviceTypeList and
        // setDeviceTypeInterdependency register the site and subsite fields again with other texts
        // when the mode or device changes.
        m_statusBrListener.registerComponent( m_IPSChBox,       STATUS_MESSAGE_IPS    );
        m_statusBrListener.registerComponent( m_zoneTFld,       STATUS_MESSAGE_ZONE   );
        m_statusBrListener.registerComponent( m_siteTFld,       STATUS_MESSAGE_SITE   );
        m_statusBrListener.registerComponent( m_subsitTFld,     STATUS_MESSAGE_SUBSITE);
        m_statusBrListener.registerComponent( m_deviceIdTFld,   STATUS_MESSAGE_DEVICE_ID);
        m_statusBrListener.registerComponent( m_deviceCmBox,    STATUS_MESSAGE_DEVICE );
        m_statusBrListener.registerComponent( m_cancelBtn,      STATUS_MESSAGE_CANCEL );
        m_statusBrListener.registerComponent( m_okBtn,          STATUS_MESSAGE_OK     );

        Audit.audit(1012, FILE, "Exit buildScreen()");
    }

    /**
     * This method is displays DnsIpAddressCalculation screen
     * @param frame
     * @param blnWantMultipleRecords boolean
     * @return the value of m_OkClicked
     *
     */
    public boolean display(Frame frame, boolean blnWantMultipleRecords)
    {
        Audit.audit(1011, FILE, "Enter display");

        // A fresh modal dialog is made on every call, owned by the main application window.
        m_theDialog = new JDialog(EngineUtilities.getMainApplicationWindow(), "DNS IP Address Calculation Screen", true);

        // Cleared before showing, so an OK from an earlier display cannot make this one look
        // accepted.
        m_OkClicked = false;
        m_theDialog.setSize(490, 300);

        int width = Toolkit.getDefaultToolkit().getScreenSize().width;
        int height = Toolkit.getDefaultToolkit().getScreenSize().height;

        // Centres the 490 by 300 dialog on the screen; on a 1920 by 1080 screen it lands at 960 -
        // 245 = 715 and 540 - 150 = 390.
        m_theDialog.setLocation(width/2 - m_theDialog.getSize().width/2,
                                height/2 - m_theDialog.getSize().height/2);
        m_theDialog.getContentPane().setLayout(new BorderLayout());
        // Adding this panel to the new content pane moves it out of any earlier dialog, since a
        // Swing component has a single parent.
        m_theDialog.getContentPane().add("Center", this);
        m_theDialog.getContentPane().add(m_statusBar, BorderLayout.SOUTH);
        // Brings the enabled state of the subsite and device ID fields, and the site hint, in line
        // with the device selected now, which may have been left over from a previous display.
        setDeviceTypeInterdependency();
        // Blocks here because the dialog is modal; it returns once OK, Cancel or the window close
        // hides the dialog.
        m_theDialog.setVisible(true);
        // Releases the dialog's window resources; the text fields keep their contents, so
        // getIpDnsCalculatedAddreess can still read them afterwards.
        m_theDialog.dispose();

        Audit.audit(1012, FILE, "Exit display");

        // True only when OK passed validation; the caller should then ask
        // getIpDnsCalculatedAddreess for the name.
        return m_OkClicked;
    }

    /**
     * This method gets performed on the specified action.
     * @param event is the occuring action
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     *
     */
    public void actionPerformed(ActionEvent event)
    {
        Audit.audit(1011, FILE, "Enter actionPerformed");
        if (event.getSource() == m_okBtn)
        {
            // All fields are checked in the order zone, site, subsite, device ID; on the first
            // failure a popup is shown and the dialog stays open for correction.
            if (validateFields(ALL))
            {
                m_OkClicked = true;
                // Hiding the dialog lets the blocked setVisible call in display return.
                m_theDialog.setVisible(false);
            }
        }
        else if (event.getSource() == m_IPSChBox)
        {
            // Swaps the device list and resets the subsite and device ID fields to their defaults.
            setDeviceTypeList();
        }
        else if (event.getSource() == m_cancelBtn)
        {
                // Cancel leaves m_OkClicked false, so display returns false and no name is built.
                m_theDialog.setVisible(false);
        }
        else if(event.getSource() == m_deviceCmBox)
        {
            // Re-evaluates which fields apply to the newly selected device.
            setDeviceTypeInterdependency();
        }
        else if(event.getSource() == m_zoneTFld)
        {
            // The single-field checks only show a popup on bad input; their result is not used, so
            // they never close or hold the dialog.
            validateFields(ZONE_ID);
        }
        else if(event.getSource() == m_siteTFld)
        {
            validateFields(SITE_ID);
        }
        else if(event.getSource() == m_subsitTFld)
        {
            validateFields(SUBSITE_ID);
        }
        else if(event.getSource() == m_deviceIdTFld)
        {
            validateFields(DEVICE_ID);
        }
        Audit.audit(1012, FILE, "Exit actionPerformed");
    }

    /**
     * Method setDeviceTypeInterdependency enables/disables the fields based on
     * the combo box selection.<BR>
     *
     */
    private void setDeviceTypeInterdependency()
    {
        Audit.audit(1011, FILE, "Enter setDeviceTypeInterdependency");

        // Both device lists are non-empty String arrays, so there is always a selection to compare
        // here.
        String sCurrentDevice = (String)(m_deviceCmBox.getSelectedItem());
        // Only the three device types whose builders put the subsite into the name enable the
        // subsite field; for the rest it is disabled and validateFields skips it.
        if (sCurrentDevice.equals(CONN_LSS_NAME)   ||
            sCurrentDevice.equals(CONN_HPDBR_SS_NAME) ||
            sCurrentDevice.equals(CONN_HPDSC_SS_NAME) )
        {
            m_subsitTFld.setEnabled(true);
            m_subSiteLbl.setEnabled(true);
        }
        else
        {
            m_subsitTFld.setEnabled(false);
            m_subSiteLbl.setEnabled(false);
        }

        // The CONN_GCPCSC_NAME entry uses only zone and site, so the device ID field is disabled
        // and the site hint shows that entry's wider 1..230 range.
        if(sCurrentDevice.equals(CONN_GCPCSC_NAME))
        {
        	m_deviceIdTFld.setEnabled(false);
        	m_deviceIdLbl.setEnabled(false);
        	m_statusBrListener.registerComponent( m_siteTFld, STATUS_MESSAGE_SITE_GCPCSC);
        }
        else
        {
        	m_deviceIdTFld.setEnabled(true);
        	m_deviceIdLbl.setEnabled(true);
        	// Other devices get the site hint for the current mode: 1..64 with IP Simulcast,
        	// 1..100 without.
        	if(true == m_IPSChBox.isSelected())
        	{
        		m_statusBrListener.registerComponent( m_siteTFld, IPS_STATUS_MESSAGE_SITE);
        	}
        	else
        	{
        		m_statusBrListener.registerComponent( m_siteTFld, STATUS_MESSAGE_SITE);
        	}
        }

        Audit.audit(1012, FILE, "Exit setDeviceTypeInterdependency");
    }

    /**
     * The IP address will be calculated based on given Zone, Site, Subsite,
     * Device ID and device type.<BR>
     * @return the calculated IP address, or "" if OK was not clicked.
     *
     */
    public String getIpDnsCalculatedAddreess()
    {
        Audit.audit( 1011, FILE, "Enter getIpDnsCalculatedAddreess" );

        // Cleared first, so a cancelled dialog or an unmatched entry yields the empty string.
        m_ipAddress = "";

        if ( m_OkClicked )
        {
            // Each branch picks one builder by comparing the selected label with the converted
            // name constants; every entry of both device lists has a branch.
            String sDeviceType = (String)(m_deviceCmBox.getSelectedItem());
            if ( sDeviceType.equals(CONN_LSS_NAME) )
            {
                m_ipAddress = getLssDns();
            }
            else if ( sDeviceType.equals(CONN_SSC_NAME) )
            {
                m_ipAddress = getSscDns();
            }
            else if( sDeviceType.equals(CONN_CM_NAME) || sDeviceType.equals(( "GCM 8000 Comparator" )) )
            {
                // The literal first entry of the simulcast list shares this builder with
                // CONN_CM_NAME; the checkbox state then picks the chan or cmp label.
                m_ipAddress = getCmDns();
            }
            else if ( sDeviceType.equals(CONN_ISR_NAME) )
            {
                m_ipAddress = getIsrDns();
            }
            else if ( sDeviceType.equals(CONN_ISC_NAME) )
            {
                m_ipAddress = getPscDns();
            }
            else if(sDeviceType.equals(CONN_HPDBR_NAME) )
            {
                m_ipAddress = getHpdBrDns();
            }
            else if( sDeviceType.equals(CONN_HPDSC_NAME))
            {
                m_ipAddress = getHpdScDns();
            }
            else if( sDeviceType.equals(CONN_HPDBR_SS_NAME))
            {
                m_ipAddress = getHpdBrSsDns();
            }
            else if( sDeviceType.equals(CONN_HPDSC_SS_NAME))
            {
                m_ipAddress = getHpdScSsDns();
            }
            else if( sDeviceType.equals(CONN_GCPCSC_NAME))
            {
            	m_ipAddress = getGcpCscDns();
            }
        }

        Audit.audit( 1012, FILE, "Exit getIpDnsCalculatedAddreess" );

        return m_ipAddress;
    }

    /**
     * getSscDns method constructs and returns DNS FQDN for SC/SSC
     *
     */
    private String getSscDns()
    {
        Audit.audit(1011, FILE, "Enter getSscDns()");

        String sHpdDnc = "";

        // The checkbox chooses only the leading label; the rest of the name is the same in both
        // modes.
        if(true == m_IPSChBox.isSelected())
        {
            // Raw field text is copied as typed: zone 1, site 2, device 3 gives sc3.site2.zone1
            // here and ssc3.site2.zone1 in the other branch, and a device typed as 03 passes
            // validation and stays 03 in the name.
            sHpdDnc = new StringBuffer().append(IPS_SSC_DNS_NAME)
                .append(m_deviceIdTFld.getText())
                .append(DOT)
                .append(SITE_DNS_NAME).append(m_siteTFld.getText())
                .append(DOT)
                .append(ZONE_DNS_NAME)
                .append(m_zoneTFld.getText()).toString();
        }
        else
        {
            sHpdDnc = new StringBuffer().append(SSC_DNS_NAME)
                .append(m_deviceIdTFld.getText())
                .append(DOT)
                .append(SITE_DNS_NAME).append(m_siteTFld.getText())
                .append(DOT)
                .append(ZONE_DNS_NAME)
                .append(m_zoneTFld.getText()).toString();
        }

        Audit.audit(1012, FILE, new StringBuffer().
                    append("Exit getSscDns(), sLssDnc = ").append(sHpdDnc).toString());

        return sHpdDnc;
    }

    /**
     * getCmDns method constructs and returns DNS FQDN for Comparator/CM
     *
     */
    private String getCmDns()
    {
        Audit.audit(1011, FILE, "Enter getCmDns()");

        String sCmDnc = "";

        if(true == m_IPSChBox.isSelected())
        {
            // As in getSscDns, only the first label changes: zone 1, site 2, device 3 gives
            // chan3.site2.zone1 with IP Simulcast and cmp3.site2.zone1 without.
            sCmDnc = new StringBuffer().append(IPS_CM_DNS_NAME)
            .append(m_deviceIdTFld.getText())
            .append(DOT)
            .append(SITE_DNS_NAME).append(m_siteTFld.getText())
            .append(DOT)
            .append(ZONE_DNS_NAME)
            .append(m_zoneTFld.getText()).toString();
        }
        else
        {
            sCmDnc = new StringBuffer().append(CM_DNS_NAME)
            .append(m_deviceIdTFld.getText())
            .append(DOT)
            .append(SITE_DNS_NAME).append(m_siteTFld.getText())
            .append(DOT)
            .append(ZONE_DNS_NAME)
            .append(m_zoneTFld.getText()).toString();
        }

        Audit.audit(1012, FILE, new StringBuffer().
                    append("Exit getCmDns(), sCmDns = ").append(sCmDnc).toString());

        return sCmDnc;
    }

    /**
     * getLssDns method constructs and returns DNS FQDN for LSS
     *
     */
    private String getLssDns()
    {
        Audit.audit(1011, FILE, "Enter getLssDns()");

		String sLssDnc = "";

		// With IP Simulcast the name is rebuilt from parsed numbers rather than raw text, so
		// leading zeros typed by the user are normalised by the patterns below.
		if(true == m_IPSChBox.isSelected())
        {
			StringBuffer sbIPSDnc = new StringBuffer(64);
			// Pattern 00 pads to at least two digits and 000 to at least three; larger numbers are
			// printed in full, not cut.
			NumberFormat tempNumberFormatsITE = new DecimalFormat("00");
			NumberFormat tempNumberFormatZONE = new DecimalFormat("000");

			try
			{
	    		// Any field that is not an integer lands in the catch below and leaves the name
	    		// empty; once validateFields(ALL) has passed with this device selected, all four
	    		// fields parse.
	    		int iZone = Integer.parseInt(m_zoneTFld.getText());
	    		int iSite = Integer.parseInt(m_siteTFld.getText());
	    		int iSubSite = Integer.parseInt(m_subsitTFld.getText());
	    		int iDevice = Integer.parseInt(m_deviceIdTFld.getText());

	    		// Worked example: zone 1, site 2, subsite 3, device 4 gives z001, s002, 03, i,
	    		// chan and 04, then .ipss3.site2.zone1, so the whole name is
	    		// z001s00203ichan04.ipss3.site2.zone1.
	    		sbIPSDnc.append(IPS_ZONE_HOST_PREFIX)
	    				.append(tempNumberFormatZONE.format(iZone))
	            		.append(IPS_SITE_HOST_PREFIX)
	            		.append(tempNumberFormatZONE.format(iSite))
	            		.append(tempNumberFormatsITE.format(iSubSite))
	            		.append(IPS_HOST_PREFIX)
	            		.append(IPS_LSS_DNS_NAME)
	            		.append(tempNumberFormatsITE.format(iDevice))
	            		.append(DOT)
	            		.append(IPS_DOMAIN_PREFIX)
	            		.append(SUBSITE_DNS_NAME).append(iSubSite)
	            		.append(DOT)
	            		.append(SITE_DNS_NAME).append(iSite)
                		.append(DOT)
                		.append(ZONE_DNS_NAME)
                		.append(iZone);

	            sLssDnc = sbIPSDnc.toString();
			}
            catch(NumberFormatException e)
            {
    		    // Only the audit records the failure; the caller gets the empty string set above.
    		    Audit.audit(1002, FILE, "Parse error");
            }
        }
        else
        {
            // Without IP Simulcast the raw text is joined with labels: device 4, subsite 3, site
            // 2, zone 1 gives lss4.ss3.site2.zone1.
            sLssDnc = new StringBuffer().append(LSS_DNS_NAME)
                .append(m_deviceIdTFld.getText())
                .append(DOT)
                .append(SUBSITE_DNS_NAME)
                .append(m_subsitTFld.getText())
                .append(DOT)
                .append(SITE_DNS_NAME)
                .append(m_siteTFld.getText())
                .append(DOT)
                .append(ZONE_DNS_NAME)
                .append(m_zoneTFld.getText()).toString();
        }

        Audit.audit(1012, FILE, new StringBuffer().append("Exit getLssDns(), sLssDnc = ").append(sLssDnc).toString());

        return sLssDnc;
    }

    /**
     * getIsrDns method constructs and returns DNS FQDN for ISR
     *
     */
    private String getIsrDns()
    {
        // Raw text with no simulcast form: device 3, site 2, zone 1 gives chan3.site2.zone1, the
        // same shape as the simulcast CM name.
        return (new StringBuffer().append(ISR_DNS_NAME)
        .append(m_deviceIdTFld.getText())
        .append(DOT)
        .append(SITE_DNS_NAME).append(m_siteTFld.getText())
        .append(DOT)
        .append(ZONE_DNS_NAME)
        .append(m_zoneTFld.getText()).toString());
    }

    /**
     * getPscDns method constructs and returns DNS FQDN for PSC
     *
     */
    private String getPscDns()
    {
        // Same layout with the isc label: isc3.site2.zone1 for device 3, site 2, zone 1.
        return new StringBuffer().append(PSC_DNS_NAME)
            .append(m_deviceIdTFld.getText())
            .append(DOT)
            .append(SITE_DNS_NAME).append(m_siteTFld.getText())
            .append(DOT)
            .append(ZONE_DNS_NAME)
            .append(m_zoneTFld.getText()).toString();
    }

    /**
     * getHpdBrDns method constructs and returns DNS FQDN for HPD BR
     *
     */
    private String getHpdBrDns()
    {
        // hpdchan3.site2.zone1 for device 3, site 2, zone 1; the subsite field is disabled for
        // this entry and plays no part in the name.
        return new StringBuffer().append(HPDBR_DNS_NAME)
            .append(m_deviceIdTFld.getText())
            .append(DOT)
            .append(SITE_DNS_NAME).append(m_siteTFld.getText())
            .append(DOT)
            .append(ZONE_DNS_NAME)
            .append(m_zoneTFld.getText()).toString();
    }

    /**
     * getHpdScDns method constructs and returns DNS FQDN for HPD SC
     *
     */
    private String getHpdScDns()
    {
        // dsc3.site2.zone1 for device 3, site 2, zone 1; this entry is in both lists and gets the
        // same name in either checkbox state.
        return new StringBuffer().append(HPDSC_DNS_NAME)
            .append(m_deviceIdTFld.getText())
            .append(DOT)
            .append(SITE_DNS_NAME).append(m_siteTFld.getText())
            .append(DOT)
            .append(ZONE_DNS_NAME)
            .append(m_zoneTFld.getText()).toString();
    }

    /**
     * getHpdBrSsDns method constructs and returns DNS FQDN for HPD BR at a simulcast subsite
     *
     */
    private String getHpdBrSsDns()
    {
        Audit.audit(1011, FILE, "Enter getHpdBrSsDns()");

		String sHpdBrSsDns = "";

		// Same two-mode structure as getLssDns, with the hpdchan label in place of the channel
		// label.
		if(true == m_IPSChBox.isSelected())
        {
		    StringBuffer sbIPSHpdBrSsDns = new StringBuffer(64);
		    NumberFormat tempNumberFormatsITE = new DecimalFormat("00");
		    NumberFormat tempNumberFormatZONE = new DecimalFormat("000");

		    try
		    {
	    	    int iZone = Integer.parseInt(m_zoneTFld.getText());
	    	    int iSite = Integer.parseInt(m_siteTFld.getText());
        	    int iSubSite = Integer.parseInt(m_subsitTFld.getText());
        	    int iDevice = Integer.parseInt(m_deviceIdTFld.getText());

        	    // Zone 1, site 2, subsite 3, device 4 gives
        	    // z001s00203ihpdchan04.ipss3.site2.zone1.
        	    sbIPSHpdBrSsDns.append(IPS_ZONE_HOST_PREFIX)
        				.append(tempNumberFormatZONE.format(iZone))
        				.append(IPS_SITE_HOST_PREFIX)
        				.append(tempNumberFormatZONE.format(iSite))
        				.append(tempNumberFormatsITE.format(iSubSite))
        				.append(IPS_HOST_PREFIX)
        				.append(HPDBR_DNS_NAME)
        				.append(tempNumberFormatsITE.format(iDevice))
        				.append(DOT)
        				.append(IPS_DOMAIN_PREFIX)
        				.append(SUBSITE_DNS_NAME).append(iSubSite)
        				.append(DOT)
        				.append(SITE_DNS_NAME).append(iSite)
        				.append(DOT)
        				.append(ZONE_DNS_NAME)
        				.append(iZone);

        		sHpdBrSsDns = sbIPSHpdBrSsDns.toString();
            }
            catch(NumberFormatException e)
            {
    		    // On a parse failure the empty string set above is returned.
    		    Audit.audit(1002, FILE, "Parse error");
            }
        }
        else
        {
            // Non-simulcast form from raw text: hpdchan4.ss3.site2.zone1 for device 4, subsite 3,
            // site 2, zone 1.
            sHpdBrSsDns = new StringBuffer().append(HPDBR_DNS_NAME)
                .append(m_deviceIdTFld.getText())
                .append(DOT)
                .append(SUBSITE_DNS_NAME)
                .append(m_subsitTFld.getText())
                .append(DOT)
                .append(SITE_DNS_NAME)
                .append(m_siteTFld.getText())
                .append(DOT)
                .append(ZONE_DNS_NAME)
                .append(m_zoneTFld.getText()).toString();
        }

        Audit.audit(1012, FILE, new StringBuffer().
                    append("Exit getHpdBrSsDns(), sHpdBrSsDns = ").append(sHpdBrSsDns).toString());

        return sHpdBrSsDns;
    }

    /**
     * getHpdScSsDns method constructs and returns DNS FQDN for HPD SC at a simulcast subsite
     *
     */
    private String getHpdScSsDns()
    {
        Audit.audit(1011, FILE, "Enter getHpdScSsDns()");

		String sHpdScSsDns = "";

		// Mirrors getHpdBrSsDns with the dsc label in place of hpdchan.
		if(true == m_IPSChBox.isSelected())
        {
		    StringBuffer sbIPSHpdScSsDns = new StringBuffer(64);
		    NumberFormat tempNumberFormatsITE = new DecimalFormat("00");
		    NumberFormat tempNumberFormatZONE = new DecimalFormat("000");

		    try
		    {
	    	    int iZone = Integer.parseInt(m_zoneTFld.getText());
	    	    int iSite = Integer.parseInt(m_siteTFld.getText());
        	    int iSubSite = Integer.parseInt(m_subsitTFld.getText());
        	    int iDevice = Integer.parseInt(m_deviceIdTFld.getText());

        	    // Zone 1, site 2, subsite 3, device 4 gives z001s00203idsc04.ipss3.site2.zone1.
        	    sbIPSHpdScSsDns.append(IPS_ZONE_HOST_PREFIX)
        				.append(tempNumberFormatZONE.format(iZone))
        				.append(IPS_SITE_HOST_PREFIX)
        				.append(tempNumberFormatZONE.format(iSite))
        				.append(tempNumberFormatsITE.format(iSubSite))
        				.append(IPS_HOST_PREFIX)
        				.append(HPDSC_DNS_NAME)
        				.append(tempNumberFormatsITE.format(iDevice))
        				.append(DOT)
        				.append(IPS_DOMAIN_PREFIX)
        				.append(SUBSITE_DNS_NAME).append(iSubSite)
        				.append(DOT)
        				.append(SITE_DNS_NAME).append(iSite)
        				.append(DOT)
        				.append(ZONE_DNS_NAME)
        				.append(iZone);

        		sHpdScSsDns = sbIPSHpdScSsDns.toString();
            }
            catch(NumberFormatException e)
            {
    		    Audit.audit(1002, FILE, "Parse error");
            }
        }
        else
        {
            // dsc4.ss3.site2.zone1 for device 4, subsite 3, site 2, zone 1.
            sHpdScSsDns = new StringBuffer().append(HPDSC_DNS_NAME)
                .append(m_deviceIdTFld.getText())
                .append(DOT)
                .append(SUBSITE_DNS_NAME)
                .append(m_subsitTFld.getText())
                .append(DOT)
                .append(SITE_DNS_NAME)
                .append(m_siteTFld.getText())
                .append(DOT)
                .append(ZONE_DNS_NAME)
                .append(m_zoneTFld.getText()).toString();
        }

        Audit.audit(1012, FILE, new StringBuffer().
                    append("Exit getHpdScSsDns(), sHpdScSsDns = ").append(sHpdScSsDns).toString());

        return sHpdScSsDns;
    }

    /**
     * getGcpCscDns method constructs and returns DNS FQDN for GCP CSC
     *
     */
    private String getGcpCscDns()
    {
        // Uses only site and zone, which is why setDeviceTypeInterdependency disables the device
        // ID field: site 5, zone 1 gives csc01.nmd5.zone1.
        return new StringBuffer().append(CSC_DNS_NAME)
            .append(DOT)
            .append(NMD_DNS_NAME)
            .append(m_siteTFld.getText())
            .append(DOT)
            .append(ZONE_DNS_NAME)
            .append(m_zoneTFld.getText()).toString();
    }

    /**
     * This method validates the text fields for Zone, Site, Subsite and Device Id.<BR>
     * @return true if the component is valid else returns false.
     */
    private boolean validateFields(String sSelectedField)
    {
        Audit.audit(1011, FILE, "Enter validateFields");

        int iEnteredValue = 0;
        // Starts true, and each later block runs only while it is still true, so at most one error
        // popup appears per call and fields after the first bad one are not checked.
        boolean bIsValid = true;

        // Read once, so every range choice below uses the same checkbox state.
        boolean bIsIpsEnabled = m_IPSChBox.isSelected();

        // Zone must parse and lie in 1..7 for every device; parse failures, including empty text,
        // take the catch and show the same message as an out-of-range value.
        if(sSelectedField.equalsIgnoreCase(ZONE_ID) || sSelectedField.equalsIgnoreCase(ALL))
        {
            try
            {
                iEnteredValue = Integer.parseInt(m_zoneTFld.getText());
                if((iEnteredValue > MAX_ZONE) || (iEnteredValue < MIN_VALUE))
                {
                    bIsValid = false;
                    m_errorPopup.display(ERROR_MESSAGE_ZONE);
                }
            }
            catch(Exception e)
            {
                bIsValid = false;
                m_errorPopup.display(ERROR_MESSAGE_ZONE);
            }
        }

        if(bIsValid)
        {
            if(sSelectedField.equalsIgnoreCase(SITE_ID) || sSelectedField.equalsIgnoreCase(ALL))
            {
                // The selected device decides the site limit; for the CONN_GCPCSC_NAME entry the
                // checkbox state is not consulted.
                boolean bIsGcpCsc = ((String)m_deviceCmBox.getSelectedItem()).equals(CONN_GCPCSC_NAME);

                try
                {
                    iEnteredValue = Integer.parseInt(m_siteTFld.getText());
                    // Three exclusive cases: other devices allow 1..100 without IP Simulcast and
                    // 1..64 with it, and CONN_GCPCSC_NAME allows 1..230. Site 80 therefore passes
                    // for a non-simulcast device but fails once the checkbox is ticked.
                    if((false == bIsGcpCsc) && (false == bIsIpsEnabled) && ((iEnteredValue > MAX_SITE) || (iEnteredValue < MIN_VALUE)))
                    {
                        bIsValid = false;
                        m_errorPopup.display(ERROR_MESSAGE_SITE);
                    }
                    else if(((false == bIsGcpCsc) && (true == bIsIpsEnabled)) && ((iEnteredValue > MAX_SITE_IPS) || (iEnteredValue < MIN_VALUE)))
                    {
                        bIsValid = false;
                        m_errorPopup.display(ERROR_MESSAGE_SITE);
                    }
                    else if(bIsGcpCsc && ((iEnteredValue > MAX_SITE_GCPCSC) || (iEnteredValue < MIN_VALUE)))
                    {
                    	bIsValid = false;
                        m_errorPopup.display(ERROR_MESSAGE_SITE);
                    }
                }
                catch(Exception e)
                {
                    bIsValid = false;
                    m_errorPopup.display(ERROR_MESSAGE_SITE);
                }
            }
        }

        if(bIsValid)
        {
            // A disabled subsite field is skipped even under ALL, because only the LSS entry and
            // the two subsite entries put the subsite into the name.
            if(m_subsitTFld.isEnabled() && (sSelectedField.equalsIgnoreCase(SUBSITE_ID) || sSelectedField.equalsIgnoreCase(ALL)))
            {
                try
                {
                    iEnteredValue = Integer.parseInt(m_subsitTFld.getText());
                    // The limit is 1..15 without IP Simulcast and 1..64 with it, so subsite 20
                    // fails in the first mode and passes in the second.
                    if(((false == bIsIpsEnabled) && ((iEnteredValue > MAX_SUBSITE) || (iEnteredValue < MIN_VALUE)))
                    || (true == bIsIpsEnabled) && ((iEnteredValue > MAX_SUBSITE_IPS) || (iEnteredValue < MIN_VALUE)))
                    {
                        bIsValid = false;
                        m_errorPopup.display(ERROR_MESSAGE_SUBSITE);
                    }
                }
                catch(Exception e)
                {
                    bIsValid = false;
                    m_errorPopup.display(ERROR_MESSAGE_SUBSITE);
                }
            }
        }

        if(bIsValid)
        {
            // This check does not look at the enabled state, so with the CONN_GCPCSC_NAME entry
            // selected the disabled field's text must still parse and lie in 1..255 for OK to
            // pass.
            if(sSelectedField.equalsIgnoreCase(DEVICE_ID) || sSelectedField.equalsIgnoreCase(ALL))
            {
                try
                {
                    iEnteredValue = Integer.parseInt(m_deviceIdTFld.getText());
                    if((iEnteredValue > MAX_DEVICEID) || (iEnteredValue < MIN_VALUE))
                    {
                        bIsValid = false;
                        m_errorPopup.display(ERROR_MESSAGE_DEVICE_ID);
                    }
                }
                catch(Exception e)
                {
                    bIsValid = false;
                    m_errorPopup.display(ERROR_MESSAGE_DEVICE_ID);
                }
            }
        }

        Audit.audit(1012, FILE, "Exit validateFields");

        // True only if every field checked in this call passed.
        return bIsValid;
    }

    /**
     * This method sets the device combo box values based on the "Ips Simulcast" check box
     *
     */
    void setDeviceTypeList()
    {
        Audit.audit(1011, FILE, "Enter setDeviceTypeList()");

        DefaultComboBoxModel<String> deviceCmBoxMdl;
        // Each click swaps the whole model, so the selected entry always belongs to the list for
        // the current checkbox state.
        if(true == m_IPSChBox.isSelected())
        {
            // The simulcast site and subsite hints show 1..64, matching MAX_SITE_IPS and
            // MAX_SUBSITE_IPS in validateFields.
            deviceCmBoxMdl = new DefaultComboBoxModel<> (DeviceListIPSChecked);

            m_statusBrListener.registerComponent(m_siteTFld, IPS_STATUS_MESSAGE_SITE);
            m_statusBrListener.registerComponent(m_subsitTFld, IPS_STATUS_MESSAGE_SUBSITE);
        }
        else
        {
            deviceCmBoxMdl = new DefaultComboBoxModel<> (DeviceListIPSUnChecked);

            m_statusBrListener.registerComponent(m_siteTFld, STATUS_MESSAGE_SITE);
            m_statusBrListener.registerComponent(m_subsitTFld, STATUS_MESSAGE_SUBSITE);
        }
        // A new DefaultComboBoxModel built from a non-empty array selects its first entry, so the
        // selection falls back to the head of the list.
        m_deviceCmBox.setModel(deviceCmBoxMdl);

        // Both list heads, CONN_CM_NAME and the literal first simulcast entry, route to getCmDns,
        // which ignores the subsite, so disabling it here matches what
        // setDeviceTypeInterdependency decides for them.
        m_subSiteLbl.setEnabled(false);   // to reset to default
        m_subsitTFld.setText("1");        // to reset to default
        m_subsitTFld.setEnabled(false);   // to reset to default

        // Neither list head is the CONN_GCPCSC_NAME entry, so the device ID field is enabled and
        // reset to 1, a value inside its 1..255 range.
        m_deviceIdLbl.setEnabled(true);
        m_deviceIdTFld.setText("1");
        m_deviceIdTFld.setEnabled(true);

        Audit.audit(1012, FILE, "Exit setDeviceTypeList()");
    }

}
