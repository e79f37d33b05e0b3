package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Site Controller tab of the SC Summit screen: number, name and status labels, a combo box for the
 * user requested state, and a state/cause table with one fixed row per device object. It is filled
 * from agent responses and from real time traps. Each update method writes to hard-coded table
 * rows, so the row order built in buildScreen() must stay in step with them.
 */
public class SCSummitSiteControllerTab extends JPanel implements CssConstants, DeviceErrorCodes
{
    /**
     * The labels used for the Site Controller tab components.
     */
    private final String SC_NUMBER = "Site Controller No: ";
    private final String OBJECT_NAME = "Site Controller Name: ";
    private final String STATUS = "Status: ";
    private final String USER_REQ_SC_STATE = "User Requested Site Controller State: ";

    private final String N_A = "N/A";
    private final String ENABLED = "Enabled";
    private final String USER_DISABLED = "User Disabled";
    private final String RESTART = "Restart";
    private final String UNKNOWN = "Unknown";
    private final String INITIALIZATION = "Initialization";
    private final String CRITICAL_MALFUNCTION = "Critical Malfunction";
    private final String VERSION_VALIDATION = "Version Validation";
    private final String SC_POWER_UP = "Site Controller Power Up";
    /**
     * Same text as CRITICAL_MALFUNCTION. The box state shows it through CRITICAL_MALFUNCTION and
     * the fan, switch and power supply states through this constant, so both read alike on screen.
     */
    private final String CRITICAL_DISABLED = "Critical Malfunction";
    private final String MAJOR_DISABLED = "Major Malfunction";
    private final String MINOR_DISABLED = "Minor Malfunction";
    private final String WARNING_DISABLED = "Warning Disabled";
    private final String NO_REASON = "No Reason";
    private final String USER_REQUESTED = "User Requested";
    private final String MULTIPLE_SC_WITH_SAME_NUMBER = "Multiple Site Controllers with same Number";
    private final String SC_CROSSLOAD_FAILURE = "SC Software Crossload Failure";
    private final String SC_CORRUPT_NVM = "NVM is corrupted";
    private final String SC_SOFTWARE_VER_MISSMATCH = "Software Version Mismatch";
    private final String HW_FAILURE = "Hardware Failure";
    private final String SAT_NOT_VISIBLE = "Satellite Not Visible";
    private final String CONNECTIVITY_FAILURE = "Connectivity Failure";
    private final String PS_FAILURE = "Power Supply Failure";
    private final String FAN_FAILURE = "Fan Failure";
    private final String APPLY_SECURITY_FAILURE = "Apply Security Failure";
    private final String PS_FAN_FAILURE = "PS Fan Failure";
    private final String PS_INPUT_VOLT = "Input Voltage Failure";
    private final String PS_BATTERY_TEMP = "Excessive Battery Temperature";
    private final String PS_BATTERY_VOLT = "Detected Battery Voltage Failure";
    private final String PS28_FAILURE = "28 Volt Line Failure";
    private final String PS_HW_FAILURE = "PS Hardware Failure";
    private final String ACTIVE = "Active";
    private final String STANDBY = "Standby";
    private final String NON_REDUNDANT = "Non Redundant";
    /**
     * Source name passed with every audit entry of this class.
     */
    private final String FILE = "SCSummitSiteControllerTab";
    /**
     * Sc State menu components
     */
    public JComboBox m_scReqStateCbBox;
    /**
     * Guards the combo box against programmatic changes. It is set false just before code changes
     * the selection. isSetRequired() reads it and turns it back on, so a programmatic change is
     * never reported as a user request.
     */
    private boolean m_userInitiated = true;
    public GenericListener m_genericListener;

    /**
     * GUI Components
     */
    private JLabel m_scNumberLbl;
    private JLabel m_scStatusLbl;
    private JLabel m_scNameLbl;
    private UIInternalFrame m_window;
    /**
     * Set only by a successful updateSCInstanceNumReqState(); getScReqState() needs it non-null.
     */
    private Integer m_scInstance;
    private ErrorPopup m_errPopup = new ErrorPopup();
    private SCSummitHistoryTab m_history;
    private SCSummitChannelTab m_channel;
    private SCSummitSiteTab m_site;
    /**
     * Last selection the agent accepted or reported; a failed set reverts the combo box to it. It
     * stays -1 until updateSCInstanceNumReqState() succeeds, and setSelectedIndex(-1) on a
     * JComboBox clears the selection.
     */
    private int m_originalIndex = -1;
    /**
     * flags tracking whether the device is Active and whether it is Enabled
     */
    private boolean m_isDeviceActive = false;
    private boolean m_isDeviceEnabled = false;

    /**
     * Row and column indexes are fixed by buildScreen(); column 0 holds the object names and is
     * never overwritten by updates.
     */
    private CssJTable m_table;

    /**
     * Constructor for this class.
     *
     * @param history Handle for the History Tab of SCSummit GUI.
     * @param site Handle for the Site Tab of SCSummit GUI.
     * @param channel Handle for the Channel Tab of SCSummit GUI.
     */
    public SCSummitSiteControllerTab(SCSummitHistoryTab history, SCSummitSiteTab site, SCSummitChannelTab channel)
            {
        Audit.audit(1009, FILE, "Enter Constructor");
        m_history = history;
        m_site = site;
        m_channel = channel;
        // GridBagLayout is set here because buildScreen() adds every panel through GridBagAdder
        // with GridBag constraints.
        setLayout(new GridBagLayout());
        Audit.audit(1010, FILE, "Exit Constructor");
    }

    /**
     * Builds Site Controller Screen by constructing JPanels for each component
     * shown on the Site Controller tab.
     *
     * @param window Main GUI UIInternalFrame.
     * @param statusBarListener Status bar for this GUI.
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener)
            {
        Audit.audit(1009, FILE, "Enter buildScreen() arguments:"
                + "g_window = " + window + " g_statusBarListener = " + statusBarListener);

        // buildScreen() must run before any update method. It creates the labels, combo box, table
        // and generic listener, and sets the window that popupError() reads.
        m_window = window;
        // JPanel for Site Controller Number, Name and Status
        JPanel scNumberNameStatusPnl = new JPanel();
        // Three label/value pairs fill 6 cells. With 5 rows GridLayout makes 2 columns, leaving
        // rows 4 and 5 empty.
        scNumberNameStatusPnl.setLayout( new GridLayout(5, 2) );
        JLabel scNumberLbl = new JLabel( SC_NUMBER );
        scNumberLbl.setToolTipText( "Site Controller Identification Number" );
        scNumberNameStatusPnl.add( scNumberLbl );
        m_scNumberLbl = new JLabel( N_A );
        scNumberNameStatusPnl.add( m_scNumberLbl );

        JLabel objectNameLbl = new JLabel( OBJECT_NAME );
        objectNameLbl.setToolTipText( "Name assigned to the Site Controller" );
        JLabel statusLbl = new JLabel( STATUS );
        statusLbl.setToolTipText( "Current Status of the Site Controller" );
        m_scNameLbl = new JLabel(N_A);
        scNumberNameStatusPnl.add( objectNameLbl );
        scNumberNameStatusPnl.add( m_scNameLbl );
        m_scStatusLbl = new JLabel( N_A );
        scNumberNameStatusPnl.add( statusLbl );
        scNumberNameStatusPnl.add( m_scStatusLbl );

        // add scNumberNameStatusPnl to this SC tab
        int gridx = 0;
        int gridy = 0;
        int gridwidth = 1;
        int gridheight = 1;
        double wx = 0.0;
        double wy = 0.0;
        GridBagAdder.add( this, scNumberNameStatusPnl,
                gridx, gridy, wx, wy, gridwidth, gridheight,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                0, 0, 0, 0, 0 );

        //JPanel for User Requested SC State
        JPanel scReqStatePnl = new JPanel(new GridLayout(1,2));
        JLabel scReqStateLbl = new JLabel( USER_REQ_SC_STATE );
        scReqStateLbl.setToolTipText( "Set the state of Site Controller as per Users Request" );
        scReqStatePnl.add( scReqStateLbl );
        m_genericListener = new GenericListener();
        m_scReqStateCbBox = new JComboBox();
        // The item order defines the index mapping used in updateSCInstanceNumReqState() and
        // getScReqState().
        m_scReqStateCbBox.addItem( ENABLED );
        m_scReqStateCbBox.addItem( USER_DISABLED );
        m_scReqStateCbBox.addItem( RESTART );
        scReqStatePnl.add( m_scReqStateCbBox );

        // add scReqStatePnl to this SC tab
        gridx = 0;
        gridy = 1;
        gridwidth = 1;
        gridheight = 1;
        wx = 0.0;
        wy = 0.0;
        int anchorJustification = GridBagConstraints.WEST;
        GridBagAdder.add( this, scReqStatePnl,
            gridx, gridy, wx, wy, gridwidth, gridheight,
            anchorJustification,
            GridBagConstraints.BOTH,
            0, 0, 20, 0, 0  );

        //JPanel for SC Table Status State Object
        // set the table data
        Object[][] rowData;

        // The default matches the text of UNKNOWN, so an unset property gives the four-row table.
        String hwType = System.getProperty( "css.core.deviceandhwtype", UNKNOWN );

        // A substring test, so any hardware type string containing "HPDSC" gets the extra GPS row;
        // isHPDSC() uses the same test.
        if( hwType.indexOf( "HPDSC" ) >= 0 )
        {
            // Row order is a contract with the update methods: 0 Site Controller, 1 Fan, 2 Switch,
            // 3 Power Supply, 4 GPS.
            rowData = new Object[][] {
                {"Site Controller", " ", " "},
                {"Fan", " ", " "},
                {"Switch", " ", " "},
                {"Power Supply", " ", " "},
                {"GPS", " ", " "}};
        }
        else
        {
            // Four rows only. Writing to row 4 (the GPS updates) needs the HPDSC table, because
            // DefaultTableModel rejects a row index past its last row.
            rowData = new Object[][] {
                {"Site Controller", " ", " "},
                {"Fan", " ", " "},
                {"Switch", " ", " "},
                {"Power Supply", " ", " "}};
        }
        String[] columnNames = {
                "Object Name",
                "State",
                "Cause"};

        DefaultTableModel tableModel = new DefaultTableModel( rowData, columnNames );

        m_table = new CssJTable( tableModel );

        // set the default properties of the table
        m_table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        // JTable.setValueAt takes view column indexes. Keeping the columns fixed keeps view column
        // 1 = State and 2 = Cause, which every update method writes by number.
        m_table.getTableHeader().setReorderingAllowed( false );
        m_table.setShowHorizontalLines( true);
        m_table.setShowVerticalLines( true );

        JScrollPane jsp = new JScrollPane( m_table );
        // Sized to the preferred column widths set below: 120 + 130 + 145 = 395, which fits inside
        // 400 with auto resize off.
        jsp.setPreferredSize( new Dimension( 400, 103 ) );

        // add scStatusPnl to the tab
        gridx = 0;
        gridy = 2;
        gridwidth = 1;
        gridheight = 1;
        wx = 0.0;
        wy = 0.0;
        anchorJustification = GridBagConstraints.WEST;
        GridBagAdder.add( this, jsp,
            gridx, gridy, wx, wy, gridwidth, gridheight,
            anchorJustification,
            GridBagConstraints.BOTH,
            0, 0, 0, 0, 0  );

        // the objects in this table are not editable
        ((JTextField)m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 0)).setEnabled( false );
        ((JTextField)m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 1)).setEnabled( false );
        ((JTextField)m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 2)).setEnabled( false );


        // set the default column widths
        TableColumn tc = null;
        // Preferred widths hold because auto resize is off; index 0 is the object name column, 1
        // state, 2 cause.
        for ( int i = 0; i < columnNames.length; i++ )
        {
            if ( i == 0)
            {
                tc = m_table.getColumnModel().getColumn( i );
                tc.setPreferredWidth( 120 );
            }
            else if ( i == 1 )
            {
                tc = m_table.getColumnModel().getColumn( i );
                tc.setPreferredWidth( 130 );
            }
            else if( i == 2 )
            {
                tc = m_table.getColumnModel().getColumn( i );
                tc.setPreferredWidth( 145 );
            }
        }

        // Runs last because it writes to the table and combo box created above.
        initialize();

        // register the combo box with the status bar
        statusBarListener.registerComponent( m_scReqStateCbBox, "Select State of Site Controller from the Drop down Combo Box" );

        Audit.audit( 1010, FILE, "Exit buildScreen()" );
    }

    /**
     * This method sets Site Controller screen values to default.
     */
    public void initialize()
            {
        Audit.audit( 1009, FILE, "Enter initialize()" );
        m_scNameLbl.setText(N_A);
        m_scNumberLbl.setText(N_A);
        m_scStatusLbl.setText(N_A);
        // The reset to index 0 (Enabled) is programmatic, so the flag is off for it and back on
        // straight after. Unlike the update methods, this does not depend on isSetRequired() to
        // restore it.
        m_userInitiated = false;
        m_scReqStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;


        // set table values to their defaults
        for( int row=0; row < m_table.getRowCount(); row++ )
        {
            // Starts at column 1 so the object names in column 0 are kept; state and cause go back
            // to a blank space.
            for( int column=1; column < m_table.getColumnCount(); column++ )
            {
                m_table.setValueAt( " ", row, column );
            }
        }

        Audit.audit( 1010, FILE, "Exit initialize()" );
    }

    /**
     * <b>updateSCInstanceNumReqState</b>
     * <p>
     * This method will update the Site Controller tab with the information
     * received from the scSummit agent if the global error recieved from agent is NO_ERROR.
     * If the global error is not NO_ERROR the default values will remain
     * and the user notification will occur.
     * <p>
     * <b>Arguments:</b>
     * @param            g_error - global error returned from agent
     * @param            g_instance - instance of the Site Controller
     * @param            g_number - number of the Site Controller
     * @param            g_reqState - Site Controller requested state value
     * @param            g_name - name of the Site Controller
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>Verify that g_error is not NO_ERROR and popup an error.</TD></TABLE>
     */
    public void updateSCInstanceNumReqState(int g_error, Integer[] g_instance, Integer[] g_number, Integer[] g_reqState, String[] g_name)

    {
        // The audit reads element 0 of every array before g_error is checked. Each array must be
        // non-null with at least one element, even when the agent reports an error.
        Audit.audit( 1009, FILE, "Enter updateSCInstanceNumReqState() "
                + "arguments: g_error = " + g_error
                + " g_instance = " + g_instance[0]
                + " g_number = " + g_number[0]
                + " g_reqState = " + g_reqState[0]
                + " g_name = " + g_name[0]);

        // On error the labels and selection keep their previous values; only the audit and popup
        // happen.
        if( g_error == 0 )
        {
            // set the name
            m_scNameLbl.setText( g_name[0] );

            // set the instance
            m_scInstance = g_instance[0];

            // get the number
            m_scNumberLbl.setText( g_number[0].toString() );

            // set the user requested state
            m_userInitiated = false;
            // Agent state values map to combo box indexes: 2 -> 0 (Enabled), 3 -> 1 (User
            // Disabled), 4 -> 2 (Restart). getScReqState() does the reverse, and the addItem order
            // in buildScreen() must match both.
            switch( g_reqState[0] )
            {
                case 2:
                    m_scReqStateCbBox.setSelectedIndex( 0 );
                    break;
                case 3:
                    m_scReqStateCbBox.setSelectedIndex( 1 );
                    break;
                case 4:
                    m_scReqStateCbBox.setSelectedIndex( 2 );
                    break;
                // Any other value leaves the current selection as it is, and m_originalIndex below
                // then records that selection.
                default:
                    m_userInitiated = true;
                    break;
            }
            // Captured after the programmatic selection, so a later failed set can go back to what
            // the agent reported.
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }
        else
        {
            Audit.audit( 1002, FILE, "Error in getting Site Controller Number, Instance ID, Name, Req State" );
            // The popup is shown only while the window is visible (see popupError()); the audit
            // entry is always written.
            popupError( -458756 );
        }

        Audit.audit( 1010, FILE, "Exit updateSCInstanceNumReqState()" );
    }

    /**
     * This method returns a boolean indicating if the request state
     * for the SC Summit site controller was selected by the user.
     *
     * @return isSet
     */
    public boolean isSetRequired()
    {
        // The flag is consumed here: the value before the call is returned and the flag is left
        // true. So one programmatic selection suppresses exactly one check. Until this method
        // runs, the flag stays false after updateSCInstanceNumReqState() or a failed
        // updateSCReqState().
        boolean isSet = m_userInitiated;
        Audit.audit( 1009, FILE, "Enter isSetRequired()" );
        if( !m_userInitiated )
        {
            m_userInitiated = true;
        }
        Audit.audit( 1010, FILE, "Exit isSetRequired() return: " + isSet );
        return isSet;
    }

    /**
     * <b>updateScCommonBox</b>
     * <p>
     * This method will update the Site Controller tab with the information
     * received from the scSummit agent if the g_error recieved from agent is NO_ERROR.
     * If the g_error is not NO_ERROR the default values will remain and the user notification will occur.
     * <p>
     * <b>Arguments:</b>
     * @param            g_error - global error returned from agent
     * @param            scCommonBoxInstance - instance ID of the Site Controller Device
     * @param            scCommonBoxSequence - sequence number of the Site Controller Device
     * @param            scCommonBoxAlias - name of the Site Controller Device
     * @param            scCommonBoxState - current state of the Site Controller Device
     * @param            scCommonBoxCause - current cause of the Site Controller Device
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>Verify that g_error is not NO_ERROR and popup an error.</TD></TABLE>
     */
    public void updateScCommonBox( int g_error, Integer[] scCommonBoxInstance, Integer[] scCommonBoxSequence,
            String[] scCommonBoxAlias, Integer[] scCommonBoxState, Integer[] scCommonBoxCause )
    {
        // Element 0 of alias, state and cause is read here before any check, so these arrays must
        // be non-empty. Only the element values are tested for null below.
        Audit.audit(1009, FILE, "Enter updateScCommonBox()"
                + "arguments: g_error = " + g_error
            	+ " scCommonBoxAlias = " + scCommonBoxAlias[0]
            	+ " scCommonBoxState = " + scCommonBoxState[0]
            	+ " scCommonBoxCause = " + scCommonBoxCause[0] );

        // store the table values
        Integer tableInstance = null;
        Integer tableSequence = null;

        if( g_error == 0 )
        {
            // State and cause must both be present; if either is null the row is left unchanged
            // and an error is raised.
            if( (scCommonBoxState[0] != null) && (scCommonBoxCause[0] != null) )
            {
                // Get the state
                String objectState = convBoxStateNumToName( ( scCommonBoxState[0] ).intValue() );
                // Converting the box state also sets m_isDeviceEnabled as a side effect.
                m_table.setValueAt( objectState, 0, 1 );

                // Get the cause
                String objectCause = convBoxCauseNumToName( ( scCommonBoxCause[0] ).intValue() );
                m_table.setValueAt( objectCause, 0, 2 );
            }
            else
            {
                Audit.audit( 1002, FILE, "Error in getting Site Controller State and Cause" );
                popupError( -458756 );
            }
        }
        else
        {
            Audit.audit( 1002, FILE, "Error in getting Site Controller State and Cause" );
            popupError( -458756 );
        }
        Audit.audit( 1010, FILE, "Exit updateScCommonBox()" );
    }

    /**
     * <b>updateScCommonFan</b>
     * <p>
     * This method will update the Site Controller tab with the information
     * received from the scSummit agent if the g_error recieved from agent is NO_ERROR.
     * If the g_error is not NO_ERROR the default values will remain and the user notification will occur.
     * <p>
     * <b>Arguments:</b>
     * @param            g_error - global error returned from agent
     * @param            scCommonFanInstance - instance ID of the Site Controller Fan Device
     * @param            scCommonFanSequence - sequence number of the Site Controller Fan Device
     * @param            scCommonFanAlias - name of the Site Controller Fan Device
     * @param            scCommonFanState - current state of the Site Controller Fan Device
     * @param            scCommonFanCause - current cause of the Site Controller Fan Device
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>Verify that g_error is not NO_ERROR and popup an error.</TD></TABLE>
     */
    public void updateScCommonFan( int g_error, Integer[] scCommonFanInstance, Integer[] scCommonFanSequence,
            String[] scCommonFanAlias, Integer[] scCommonFanState, Integer[] scCommonFanCause )
    {
        Audit.audit(1009, FILE, "Enter updateScCommonFan()"
                + "arguments: g_error = " + g_error
            	+ " scCommonFanAlias = " + scCommonFanAlias[0]
            	+ " scCommonFanState = " + scCommonFanState[0]
            	+ " scCommonFanCause = " + scCommonFanCause[0]);

        // store the table values
        Integer tableInstance = null;
        Integer tableSequence = null;

        if( g_error == 0 )
        {
            if( (scCommonFanState[0] != null ) && (scCommonFanCause[0] != null) )
            {
                // Get the state
                String objectState = convFanStateNumToName( ( scCommonFanState[0] ).intValue() );
                // Row 1 is the Fan row.
                m_table.setValueAt( objectState, 1, 1 );

                // Get the cause
                String objectCause = convFanCauseNumToName( ( scCommonFanCause[0] ).intValue() );
                m_table.setValueAt( objectCause, 1, 2 );
            }
            else
            {
                Audit.audit( 1002, FILE, "Error in getting Fan State and Cause" );
                popupError( -458756 );
            }
        }
        else
        {
            Audit.audit( 1002, FILE, "Error in getting Fan State and Cause" );
            popupError( -458756 );
        }
        Audit.audit( 1010, FILE, "Exit updateScCommonFan()" );
    }

    /**
     * <b>updateScCommonGPS</b>
     * <p>
     * This method will update the Site Controller tab with the information
     * received from the scSummit agent if the g_error recieved from agent is NO_ERROR.
     * If the g_error is not NO_ERROR the default values will remain and the user notification will occur.
     * <p>
     * <b>Arguments:</b>
     * @param            g_error - global error returned from agent
     * @param            scCommonGPSInstance - instance ID of the Site Controller GPS Device
     * @param            scCommonGPSSequence - sequence number of the Site Controller GPS Device
     * @param            scCommonGPSAlias - name of the Site Controller GPS Device
     * @param            scCommonGPSState - current state of the Site Controller GPS Device
     * @param            scCommonGPSCause - current cause of the Site Controller GPS Device
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>Verify that g_error is not NO_ERROR and popup an error.</TD></TABLE>
     */
    public void updateScCommonGPS( int g_error, Integer[] scCommonGPSInstance, Integer[] scCommonGPSSequence,
            String[] scCommonGPSAlias, Integer[] scCommonGPSState, Integer[] scCommonGPSCause )
    {
        Audit.audit(1009, FILE, "Enter updateScCommonGPS()"
                + "arguments: g_error = " + g_error
            	+ " scCommonGPSAlias = " + scCommonGPSAlias[0]
            	+ " scCommonGPSState = " + scCommonGPSState[0]
            	+ " scCommonGPSCause = " + scCommonGPSCause[0]);

        // store the table values
        Integer tableInstance = null;
        Integer tableSequence = null;

        if( g_error == 0 )
        {
            if( ( scCommonGPSState[0] != null ) && ( scCommonGPSCause[0] != null ) )
            {
                // Get the state
                String objectState = convGPSStateNumToName( ( scCommonGPSState[0] ).intValue() );
                // Row 4 exists only on an HPDSC table, see buildScreen().
                m_table.setValueAt( objectState, 4, 1 );

                // Get the cause
                String objectCause = convGPSCauseNumToName( ( scCommonGPSCause[0] ).intValue() );
                m_table.setValueAt( objectCause, 4, 2 );
            }
            else
            {
                Audit.audit( 1002, FILE, "Error in getting GPS State and Cause" );
                popupError( -458756 );
            }
        }
        else
        {
            Audit.audit( 1002, FILE, "Error in getting GPS State and Cause" );
            popupError( -458756 );
        }
        Audit.audit( 1010, FILE, "Exit updateScCommonGPS()" );
    }

    /**
     * <b>updateScCommonSwitch</b>
     * <p>
     * This method will update the Site Controller tab with the information
     * received from the scSummit agent if the g_error recieved from agent is NO_ERROR.
     * If the g_error is not NO_ERROR the default values will remain and the user notification will occur.
     * <p>
     * <b>Arguments:</b>
     * @param            g_error - global error returned from agent
     * @param            scCommonSwitchInstance - instance ID of the Site Controller Switch Device
     * @param            scCommonSwitchSequence - sequence number of the Site Controller Switch Device
     * @param            scCommonSwitchAlias - name of the Site Controller Switch Device
     * @param            scCommonSwitchState - current state of the Site Controller Switch Device
     * @param            scCommonSwitchCause - current cause of the Site Controller Switch Device
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>Verify that g_error is not NO_ERROR and popup an error.</TD></TABLE>
     */
    public void updateScCommonSwitch( int g_error, Integer[] scCommonSwitchInstance, Integer[] scCommonSwitchSequence,
            String[] scCommonSwitchAlias, Integer[] scCommonSwitchState, Integer[] scCommonSwitchCause )
    {
        Audit.audit(1009, FILE, "Enter updateScCommonSwitch()"
                + "arguments: g_error = " + g_error
            	+ " scCommonSwitchAlias = " + scCommonSwitchAlias[0]
            	+ " scCommonSwitchState = " + scCommonSwitchState[0]
            	+ " scCommonSwitchCause = " + scCommonSwitchCause[0]);

        // store the table values
        Integer tableInstance = null;
        Integer tableSequence = null;

        if( g_error == 0 )
        {
            if( ( scCommonSwitchState[0] != null ) && ( scCommonSwitchCause[0] != null ) )
            {
                // Get the state
                String objectState = convSwitchStateNumToName( ( scCommonSwitchState[0] ).intValue() );
                // Row 2 is the Switch row.
                m_table.setValueAt( objectState, 2, 1 );

                // Get the cause
                String objectCause = convSwitchCauseNumToName( ( scCommonSwitchCause[0] ).intValue() );
                m_table.setValueAt( objectCause, 2, 2 );
            }
            else
            {
                Audit.audit( 1002, FILE, "Error in getting Switch State and Cause" );
                popupError( -458756 );
            }
        }
        else
        {
            Audit.audit( 1002, FILE, "Error in getting Switch State and Cause" );
            popupError( -458756 );
        }
        Audit.audit( 1010, FILE, "Exit updateScCommonSwitch()" );
    }

    /**
     * <b>updateScCommonPwrSupply</b>
     * <p>
     * This method will update the Site Controller tab with the information
     * received from the scSummit agent if the g_error recieved from agent is NO_ERROR.
     * If the g_error is not NO_ERROR the default values will remain and the user notification will occur.
     * <p>
     * <b>Arguments:</b>
     * @param            g_error - global error returned from agent
     * @param            scCommonPwrSupplyInstance - instance ID of the Site Controller Power Supply Device
     * @param            scCommonPwrSupplySequence - sequence number of the Site Controller Power Supply Device
     * @param            scCommonPwrSupplyAlias - name of the Site Controller Power Supply Device
     * @param            scCommonPwrSupplyState - current state of the Site Controller Power Supply Device
     * @param            scCommonPwrSupplyCause - current cause of the Site Controller Power Supply Device
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>Verify that g_error is not NO_ERROR and popup an error.</TD></TABLE>
     */
    public void updateScCommonPwrSupply( int g_error, Integer[] scCommonPwrSupplyInstance,
            Integer[] scCommonPwrSupplySequence, String[] scCommonPwrSupplyAlias, Integer[] scCommonPwrSupplyState,
            Integer[] scCommonPwrSupplyCause )
    {
        Audit.audit(1009, FILE, "Enter updateScCommonPwrSupply() arguments: g_error = " + g_error
                 + " scCommonPwrSupplyAlias = " + scCommonPwrSupplyAlias[0]
                 + " scCommonPwrSupplyState = " + scCommonPwrSupplyState[0]
                 + " scCommonPwrSupplyCause = " + scCommonPwrSupplyCause[0]);

        // store the table values
        Integer tableInstance = null;
        Integer tableSequence = null;

        if( g_error == 0 )
        {
            if( (scCommonPwrSupplyState[0] != null ) && ( scCommonPwrSupplyCause[0] != null ) )
            {
                // Get the state
                String objectState = convPwrSupplyStateNumToName( ( scCommonPwrSupplyState[0] ).intValue() );
                // Row 3 is the Power Supply row.
                m_table.setValueAt( objectState, 3, 1 );

                // Get the cause
                String objectCause = convPwrSupplyCauseNumToName( ( scCommonPwrSupplyCause[0] ).intValue() );
                m_table.setValueAt( objectCause, 3, 2 );
            }
            else
            {
                Audit.audit( 1002, FILE, "Error in getting Power Supply State and Cause" );
                popupError( -458756 );
            }
        }
        else
        {
            Audit.audit( 1002, FILE, "Error in getting Power Supply State and Cause" );
            popupError( -458756 );
        }
        Audit.audit( 1010, FILE, "Exit updateScCommonPwrSupply()" );
    }

    /**
     * <b>updateSCStatus</b>
     * <p>
     * This method will update the Site Controller tab with the information
     * received from the scSummit agent if the g_error recieved from agent is NO_ERROR.
     * If the g_error is not NO_ERROR the default values will remain and the user notification will occur.
     * <p>
     * <b>Arguments:</b>
     * @param            g_error - global error returned from agent
     * @param           g_scStatus - site controller status
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>Verify that g_error is not NO_ERROR and popup an error.</TD></TABLE>
     */
    public void updateSCStatus( int g_error, Integer g_scStatus )
    {
        String statusName = null;
        Audit.audit(1009, FILE, "Enter updateSCStatus()"
                + " arguments: g_error = " + g_error
                + " g_scStatus = " + g_scStatus);

        if( g_error == 0 )
        {
            // convBoxStatus() updates m_isDeviceActive and may reset the channel and site tabs
            // before the history tab is told. A null g_scStatus throws there.
            statusName = convBoxStatus( g_scStatus );
            m_scStatusLbl.setText( statusName );
            // pass the status on to the history tab as well
            m_history.updateSCStatus( g_error, g_scStatus );
        }
        else
        {
            Audit.audit( 1002, FILE, "Error in getting Site Controller Status" );
            popupError( -458756 );
        }
        Audit.audit( 1010, FILE, "Exit updateSCStatus()" );
    }

    /**
     * This method returns a boolean indicating if this device is active
     *
     * @return g_isDeviceActive
     */
    public boolean isDeviceActive()
    {
        Audit.audit( 1009, FILE, "Enter isDeviceActive()" );
        Audit.audit( 1010, FILE, "Exit isDeviceActive() return = " + m_isDeviceActive );
        // Reflects the last status passed through convBoxStatus(); false until a status of 1
        // (Active) arrives.
        return m_isDeviceActive;
    }

    /**
     * This method returns a boolean indicating if this device is enabled
     *
     * @return g_isDeviceEnabled
     */
    public boolean isDeviceEnabled()
    {
        Audit.audit( 1009, FILE, "Enter isDeviceEnabled()" );
        Audit.audit( 1010, FILE, "Exit isDeviceEnabled() return = " + m_isDeviceEnabled );
        // Reflects the last box state passed through convBoxStateNumToName(); true only after a
        // state of 2 (Enabled).
        return m_isDeviceEnabled;
    }

    /**
     * This method will return the user requested state for the SC summit
     * site controller.
     *
     * @return Object array, request
     */
    public Object[] getScReqState()
    {
        Integer g_reqState = null;
        Audit.audit( 1009, FILE, "Enter getScReqState()" );

        // Reverse of the mapping in updateSCInstanceNumReqState(), e.g. index 1 (User Disabled) ->
        // 3.
        switch( m_scReqStateCbBox.getSelectedIndex() )
        {
        case 0:
            g_reqState = new Integer( 2 );
            break;
        case 1:
        	g_reqState = new Integer( 3 );
            break;
        case 2:
        	g_reqState = new Integer( 4 );
            break;
        // With no selection (index -1) g_reqState stays null, and g_reqState.toString() below
        // throws.
        default:
            break;
        }

        // build the request
        Object request[] = new Object[2];

        // always set Instance, Requested State
        String str = ".";
        // m_scInstance is only assigned by a successful updateSCInstanceNumReqState(). Before that
        // it is null and this line throws.
        str += m_scInstance.toString();
        // The instance goes out with a leading dot, e.g. instance 5 -> ".5", and request[1] holds
        // the state as text, e.g. "3".
        request[0] = str;
        request[1] = g_reqState.toString();

        Audit.audit( 1010, FILE, "Exit getScReqState() return: " + request );
        return request;
    }

    /**
     * <b>updateSCReqState</b>
     * <p>
     * This method handles the result of setting the user requested state.
     * If the g_error is not NO_ERROR the user notification will occur and the
     * combo box is set back to its previous selection.
     * <p>
     * <b>Arguments:</b>
     * @param            g_error - global error returned from agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If the g_error is not NO_ERROR give user notification via popup error box</TD></TABLE>
     */
    public void updateSCReqState( int g_error )
    {
        Audit.audit(1009, FILE, "Enter updateSCReqState()"
                + "arguments: g_error = " + g_error );

        // On failure the combo box is put back without the change being taken as a new user
        // request. On success the current selection becomes the new baseline.
        if( g_error != 0 )
        {
            //in case of error, set combo box flag m_userInitiated to false
            //display and audit the error
            //and set the combo box back to previous setting

            Audit.audit( 1002, FILE, "Error in setting User Requested State for Site Controller" );
            popupError( -458757 );
            // Must come before setSelectedIndex so the revert is not reported as a user selection.
            m_userInitiated = false;
            m_scReqStateCbBox.setSelectedIndex( m_originalIndex );
        }
        else
        {
            //operation requested has been successful. we need to update original selected index.
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }

        Audit.audit( 1010, FILE, "Exit updateSCReqState()" );
    }

    /**
     * <b>realTimeUpdate</b>
     * <p>
     * This method will update the Site Controller tab with the information
     * received from the Real Time Trap.
     * <p>
     * <b>Arguments:</b>
     * @param            time - Real Time when the Trap was sent by the scSummit agent
     * @param            stateName - name of the state object in the trap
     * @param            stateVal - value of the state object in the trap
     * @param            causeName - name of the cause object in the trap
     * @param            causeVal - value of the cause object in the trap
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>None.</TD></TABLE>
     */
    public void realTimeUpdate( String time, String stateName, String stateVal, String causeName, String causeVal )
    {
        String objectState = null;
        String objectCause = null;
        int objectStateInt = -1;
        int objectCauseInt = -1;

        Audit.audit( 1009, FILE, "Enter realTimeUpdate()"
                + "arguments: g_time = " + time
                + "g_stateName = " + stateName
                + " g_stateVal = " + stateVal
                + "g_causeName = " + causeName
               	+ " g_causeVal = " + causeVal );

        // If either value is not a number, the parse stops there and the unparsed value stays -1.
        // The update still goes ahead and shows N/A for that value. If the state parses but the
        // cause does not, only the cause stays -1.
        try
        {
            objectStateInt = ( new Integer( stateVal ) ).intValue();
            objectCauseInt = ( new Integer( causeVal ) ).intValue();
        }
        catch( NumberFormatException exception )
        {
            Audit.audit( 1002, FILE, "Number Format Exception while processing the Trap" );
        }

        // look for the correct object in the trap
        if( stateName.indexOf( "scCommonBoxState" ) != -1)
        {
            // Get the object state
            objectState = convBoxStateNumToName( objectStateInt );
            m_table.setValueAt( objectState, 0, 1 );

            // Get the object cause
            objectCause = convBoxCauseNumToName( objectCauseInt );
            m_table.setValueAt( objectCause, 0, 2 );

            // set the history table
            m_history.updateSCSummitHistoryTable( time, "Site Controller", objectState, objectCause );
        }
        // Each object name is tested by substring in its own if, so the trap is matched against
        // every object in turn. stateName must not be null.
        if( stateName.indexOf( "scCommonFanState" ) != -1)
        {
            // Get the object state
            objectState = convFanStateNumToName( objectStateInt );
            m_table.setValueAt( objectState, 1, 1 );

            // Get the Object cause
            objectCause = convFanCauseNumToName( objectCauseInt );
            m_table.setValueAt( objectCause, 1, 2 );

            // set the history table
            m_history.updateSCSummitHistoryTable( time, "Fan", objectState, objectCause );
        }
        if( stateName.indexOf( "scCommonGPSState" ) != -1)
        {
            // Get the object state
            objectState = convGPSStateNumToName( objectStateInt );
            // Row 4 exists only on an HPDSC table, see buildScreen().
            m_table.setValueAt( objectState, 4, 1 );

            // Get the Object cause
            objectCause = convGPSCauseNumToName( objectCauseInt );
            m_table.setValueAt( objectCause, 4, 2 );

            // set the history table
            m_history.updateSCSummitHistoryTable( time, "GPS", objectState, objectCause );
        }
        if( stateName.indexOf( "scCommonSwitchState" ) != -1 )
        {
            // Get the object state
            objectState = convSwitchStateNumToName( objectStateInt );
            m_table.setValueAt( objectState, 2, 1 );

            // Get the Object cause
            objectCause = convSwitchCauseNumToName( objectCauseInt );
            m_table.setValueAt( objectCause, 2, 2 );

            // set the history table
            m_history.updateSCSummitHistoryTable( time, "Switch", objectState, objectCause );
        }
        if( stateName.indexOf( "scCommonPwrSupplyState" ) != -1)
        {
            // Get the object state
            objectState = convPwrSupplyStateNumToName( objectStateInt );
            m_table.setValueAt( objectState, 3, 1 );

            // Get the Object cause
            objectCause = convPwrSupplyCauseNumToName( objectCauseInt );
            m_table.setValueAt( objectCause, 3, 2 );

            // set the history table
            m_history.updateSCSummitHistoryTable( time, "Power Supply", objectState, objectCause );
        }
        Audit.audit( 1010, FILE, "Exit realTimeUpdate()" );
    }

    /**
     * <b>realTimeUpdate</b>
     * <p>
     * This method will update the Site Controller tab with the information
     * received from the Real Time State Trap.
     * <p>
     * <b>Arguments:</b>
     * @param            g_state - value of the status object in the trap
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>None.</TD></TABLE>
     */
    public void realTimeUpdate( String g_state )
    {
        String objectState = null;

        Audit.audit( 1009, FILE, "Enter realTimeUpdate()"
                + "arguments: g_state = " + g_state);

        try
        {
            // new Integer(null) and non-numeric text both throw NumberFormatException, so a bad
            // trap leaves the status label unchanged.
            objectState = convBoxStatus( new Integer( g_state ) );
            m_scStatusLbl.setText( objectState );
            // Every trap reporting Active notifies the listener, even when the label already
            // showed Active.
            if (objectState.equalsIgnoreCase(ACTIVE)) {
                m_genericListener.notifyGuiListener();
            }
        }
        catch( NumberFormatException exception )
        {
            Audit.audit( 1002, FILE, "Number Format Exception while processing the Trap" );
        }

        Audit.audit( 1010, FILE, "Exit realTimeUpdate()" );
    }

    /********************************************************************************************************************************************
     * <b>convBoxStateNumToName</b>
     * <p>
     * This method will convert the number for the state received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_state -  The number of the device state received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_state is not 1, 2, 3, 4, 5, 6, or 8 set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convBoxStateNumToName( int g_state )
    {
        String state = N_A;
        Audit.audit( 1009, FILE, "Enter convBoxStateNumToName()"
                + "arguments: g_state = " + g_state);

        // set the channel enabled boolean
        m_isDeviceEnabled = false;

        // m_isDeviceEnabled is cleared on every call, so any state other than 2 (including
        // unexpected ones) leaves the device marked not enabled.
        switch( g_state )
        {
            case 1 :
                state = UNKNOWN;
                break;
            case 2 :
                state = ENABLED;
                m_isDeviceEnabled = true;
                break;
            case 3 :
                state = USER_DISABLED;
                break;
            case 4 :
                state = RESTART;
                break;
            case 5 :
                state = INITIALIZATION;
                break;
            case 6 :
                state = CRITICAL_MALFUNCTION;
                break;
            // Value 7 has no case and shows N/A.
            case 8 :
                state = VERSION_VALIDATION;
                break;
            default :
                // unexpected, but cannot do anything more
                Audit.audit( 1002, FILE, "Unexpected state was received: " + g_state );
                break;
        }
        Audit.audit( 1010, FILE, "Exit convBoxStateNumToName() return: " + state );
        return state;
    }

    /********************************************************************************************************************************************
     * <b>convBoxCauseNumToName</b>
     * <p>
     * This method will convert the number for the cause received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_cause -  The number of the device cause received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_cause is not defined for this method, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convBoxCauseNumToName( int g_cause )
    {
        String cause = N_A;
        Audit.audit( 1009, FILE, "Enter convBoxCauseNumToName()"
                + "arguments: g_cause = " + g_cause);

        // Value 5 has no case and shows N/A along with any value outside 1 to 8.
        switch( g_cause )
        {
        case 1 :
            cause = NO_REASON;
            break;

        case 2 :
            cause = USER_REQUESTED;
            break;

        case 3 :
            cause = SC_POWER_UP;
            break;

        case 4 :
            cause = MULTIPLE_SC_WITH_SAME_NUMBER;
            break;

        case 6 :
            cause = SC_CROSSLOAD_FAILURE;
            break;

        case 7 :
            cause = SC_CORRUPT_NVM;
            break;

        case 8 :
            cause = SC_SOFTWARE_VER_MISSMATCH;
            break;

    default :
        // unexpected, but cannot do anything more
        Audit.audit( 1002, FILE, "Unexpected cause was received: " + g_cause );
        break;
        }
        Audit.audit( 1010, FILE, "Exit convBoxCauseNumToName() return: " + cause );
        return cause;
    }

    /********************************************************************************************************************************************
     * <b>convFanStateNumToName</b>
     * <p>
     * This method will convert the number for the state received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_state -  The number of the device state received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_state is not defined for this method, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convFanStateNumToName( int g_state )
    {
        String state = N_A;
        Audit.audit( 1009, FILE, "Enter convFanStateNumToName()"
                + "arguments: g_state = " + g_state);

        // Only 1, 2, 4 and 5 are mapped; 3 and anything else show N/A. Value 4 shows the same
        // "Critical Malfunction" text as the box state 6.
        switch( g_state )
        {
        case 1 :
            state = UNKNOWN;
            break;

        case 2 :
            state = ENABLED;
            break;

        case 4 :
            state = CRITICAL_DISABLED;
            break;

        case 5 :
            state = MAJOR_DISABLED;
            break;

    default :
        // unexpected, but cannot do anything more
        Audit.audit( 1002, FILE, "Unexpected state was received: " + g_state );
        break;
        }
        Audit.audit( 1010, FILE, "Exit convFanStateNumToName() return: " + state );
        return state;
    }

    /********************************************************************************************************************************************
     * <b>convFanCauseNumToName</b>
     * <p>
     * This method will convert the number for the cause received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_cause -  The number of the device cause received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_cause is not defined for this method, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convFanCauseNumToName( int g_cause )
    {
        String cause = N_A;
        Audit.audit( 1009, FILE, "Enter convFanCauseNumToName()"
                + "arguments: g_cause = " + g_cause);

        // Only 1 and 2 are mapped; anything else shows N/A.
        switch( g_cause )
        {
        case 1 :
            cause = NO_REASON;
            break;

        case 2 :
            cause = HW_FAILURE;
            break;

        default :
            // unexpected, but cannot do anything more
            Audit.audit( 1002, FILE, "Unexpected cause was received: " + g_cause );
            break;
        }
        Audit.audit( 1010, FILE, "Exit convFanCauseNumToName() return: " + cause );
        return cause;
    }

    /********************************************************************************************************************************************
     * <b>convGPSStateNumToName</b>
     * <p>
     * This method will convert the number for the state received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_state -  The number of the device state received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_state is not defined for this method, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convGPSStateNumToName( int g_state )
    {
        String state = N_A;
        Audit.audit( 1009, FILE, "Enter convGPSStateNumToName()"
                + "arguments: g_state = " + g_state);

        // Only 1, 2, 5 and 6 are mapped; 3, 4 and anything else show N/A.
        switch( g_state )
        {
        case 1 :
            state = UNKNOWN;
            break;

        case 2 :
            state = ENABLED;
            break;

        case 5 :
            state = MAJOR_DISABLED;
            break;

        case 6 :
            state = MINOR_DISABLED;
            break;

        default :
            // unexpected, but cannot do anything more
            Audit.audit( 1002, FILE, "Unexpected state was received: " + g_state );
            break;
        }
        Audit.audit( 1010, FILE, "Exit convGPSStateNumToName() return: " + state );
        return state;
    }

    /********************************************************************************************************************************************
     * <b>convGPSCauseNumToName</b>
     * <p>
     * This method will convert the number for the cause received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_cause -  The number of the device cause received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_cause is not defined for this method, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convGPSCauseNumToName( int g_cause )
    {
        String cause = N_A;
        Audit.audit( 1009, FILE, "Enter convGPSCauseNumToName()"
                + "arguments: g_cause = " + g_cause);

        switch( g_cause )
        {
        case 1 :
            cause = NO_REASON;
            break;

        case 2 :
            cause = HW_FAILURE;
            break;

        case 3 :
            cause = SAT_NOT_VISIBLE;
            break;

        default :
            // unexpected, but cannot do anything more
            Audit.audit( 1002, FILE, "Unexpected cause was received: " + g_cause );
            break;
        }
        Audit.audit( 1010, FILE, "Exit convGPSCauseNumToName() return: " + cause );
        return cause;
    }

    /********************************************************************************************************************************************
     * <b>convSwitchStateNumToName</b>
     * <p>
     * This method will convert the number for the state received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_state -  The number of the device state received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_state is not defined for this method, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convSwitchStateNumToName( int g_state )
    {
        String state = N_A;
        Audit.audit( 1009, FILE, "Enter convSwitchStateNumToName()"
                + "arguments: g_state = " + g_state);

        // Values 1, 2, 4, 5 and 6 are mapped; 3 and anything else show N/A.
        switch( g_state )
        {
        case 1 :
            state = UNKNOWN;
            break;

        case 2 :
            state = ENABLED;
            break;

        case 4 :
            state = CRITICAL_DISABLED;
            break;

        case 5 :
            state = MAJOR_DISABLED;
            break;

        case 6 :
            state = MINOR_DISABLED;
            break;

        default :
            // unexpected, but cannot do anything more
            Audit.audit( 1002, FILE, "Unexpected state was received: " + g_state );
            break;
        }
        Audit.audit( 1010, FILE, "Exit convSwitchStateNumToName() return: " + state );
        return state;
    }

    /********************************************************************************************************************************************
     * <b>convSwitchCauseNumToName</b>
     * <p>
     * This method will convert the number for the cause received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_cause -  The number of the device cause received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_cause is not defined for this method, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convSwitchCauseNumToName( int g_cause )
    {
        String cause = N_A;
        Audit.audit( 1009, FILE, "Enter convSwitchCauseNumToName()"
                + "arguments: g_cause = " + g_cause);

        // Values 1 to 6 are mapped; anything else shows N/A.
        switch( g_cause )
        {
        case 1 :
            cause = NO_REASON;
            break;

        case 2 :
            cause = HW_FAILURE;
            break;

        case 3 :
            cause = CONNECTIVITY_FAILURE;
            break;

        case 4 :
            cause = PS_FAILURE;
            break;

        case 5 :
            cause = FAN_FAILURE;
            break;

        case 6 :
            cause = APPLY_SECURITY_FAILURE;
            break;

        default :
            // unexpected, but cannot do anything more
            Audit.audit( 1002, FILE, "Unexpected cause was received: " + g_cause );
        break;
        }
        Audit.audit( 1010, FILE, "Exit convSwitchCauseNumToName() return: " + cause );
        return cause;
    }

    /********************************************************************************************************************************************
     * <b>convPwrSupplyStateNumToName</b>
     * <p>
     * This method will convert the number for the state received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_state -  The number of the device state received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_state is not defined for this method, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convPwrSupplyStateNumToName( int g_state )
    {
        String state = N_A;
        Audit.audit( 1009, FILE, "Enter convPwrSupplyStateNumToName()"
                + "arguments: g_state = " + g_state);

        // Values 1, 2 and 4 to 7 are mapped; 3 and anything else show N/A.
        switch( g_state )
        {
        case 1 :
            state = UNKNOWN;
            break;

        case 2 :
            state = ENABLED;
            break;

        case 4 :
            state = CRITICAL_DISABLED;
            break;

        case 5 :
            state = MAJOR_DISABLED;
            break;

        case 6 :
            state = MINOR_DISABLED;
            break;

        case 7 :
            state = WARNING_DISABLED;
            break;

        default :
            // unexpected, but cannot do anything more
            Audit.audit( 1002, FILE,  "Unexpected state was received: " + g_state );
            break;
        }
        Audit.audit( 1010, FILE, "Exit convPwrSupplyStateNumToName() return: " + state );

        return state;
    }

    /********************************************************************************************************************************************
     * <b>convPwrSupplyCauseNumToName</b>
     * <p>
     * This method will convert the number for the cause received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_cause -  The number of the device cause received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_cause is not defined for this method, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convPwrSupplyCauseNumToName( int g_cause )
    {
        String cause = N_A;
        Audit.audit( 1009, FILE, "Enter convPwrSupplyCauseNumToName()"
                + "arguments: g_cause = " + g_cause);

        // Values 1 to 7 are mapped; anything else shows N/A.
        switch( g_cause )
        {
        case 1 :
            cause = NO_REASON;
            break;

        case 2 :
            cause = PS_FAN_FAILURE;
            break;

        case 3 :
            cause = PS_INPUT_VOLT;
            break;

        case 4 :
            cause = PS_BATTERY_TEMP;
            break;

        case 5 :
            cause = PS_BATTERY_VOLT;
            break;

        case 6 :
            cause = PS28_FAILURE;
            break;

        case 7 :
            cause = PS_HW_FAILURE;
            break;

        default :
            // unexpected, but cannot do anything more
            Audit.audit( 1002, FILE, "Unexpected cause was received: " + g_cause );
            break;
        }
        Audit.audit( 1010, FILE, "Exit convPwrSupplyCauseNumToName() return: " + cause );
        return cause;
    }

    /**
     * This method appends the Site Controller number, status and
     * user requested state to the text kept by the history tab.
     */
    public void writeToFile()
    {
        Audit.audit( 1009, FILE, "Enter writeToFile()" );

        String stringToPrint;

        // For number 7 the text starts "Object Name: Site Controller\nSite Controller Number:
        // 7\n". The status and requested state lines follow, then two newlines to separate device
        // objects.
        stringToPrint = "Object Name: Site Controller" + "\n" +
            "Site Controller Number: " + m_scNumberLbl.getText() + "\n";

        // Print Site Controller Status
        stringToPrint += "Site Controller Status: " + m_scStatusLbl.getText() + "\n";

        // Print User Requested Site Controller State
        stringToPrint += "User Requested Site Controller State: " + m_scReqStateCbBox.getSelectedItem() + "\n";


        // New Line Break inbetween each device object
        stringToPrint += "\n"+"\n";

        // The history tab holds the accumulated text; this method only appends to it.
        m_history.appendString(stringToPrint);

        Audit.audit( 1010, FILE, "Exit writeToFile()" );
    }

    /********************************************************************************************************************************************
     * <b>convBoxStatus</b>
     * <p>
     * This method will convert the number for the status received from the agent to string
     * value used by the gui.
     * <p>
     * <b>Arguments:</b>
     * @param            int g_status -  The number of status received from the agent
     *
     * <p>
     * <b>Error Handling Information:</b>
     *
     * <TABLE COLS='2'>
     * <TR COLS='2'><TD COLS='2'><B>Defensive behavior requirements</B></TD></TR>
     * <TD WIDTH="25"></TD><TD>If g_status is not 1, 2 or 3, set its value to N/A.</TD></TABLE>
     ******************************************************************************************************************************************/
    private String convBoxStatus(Integer g_status)
    {
        String state = N_A;
        Audit.audit( 1009, FILE,  "Enter convBoxStatus()" );

        // g_status must be non-null; intValue() is called on it directly.
        switch( g_status.intValue() )
        {
            case 1 :
                m_isDeviceActive = true;
                state = ACTIVE;
                break;

            // Standby and Non Redundant both mark the device inactive and reset the channel tab.
            case 2 :
                m_isDeviceActive = false;

                // set standby values into the channel table
                m_channel.initialize();
                state = STANDBY;
                break;

            // Non Redundant also resets the site tab.
            case 3 :
                m_isDeviceActive = false;
                // set standby values into the channel table
                m_channel.initialize();

                m_site.initialize();
                state = NON_REDUNDANT;
                break;

        // An unexpected status leaves m_isDeviceActive at its previous value and shows N/A.
        default :
            // unexpected, but cannot do anything more
            Audit.audit( 1002, FILE, "Unexpected status was received: " + g_status.intValue() );
            break;
        }
        Audit.audit( 1010, FILE, "Exit convBoxStatus()" + state );
        return state;
    }

    /*************************************************************************************************************************************************
     * <b>popupError</b>
     * <p>
     * This method indicates that a problem has occurred with the SC SUMMIT gui.
     * The tasks this method is responsible for include:
     *     <BR>    1.) displays an error message if this SC SUMMIT gui is currently being shown.
     * <p>
     * <b>Arguments:</b>
     * @param errorCode - Indicates the error code (Object Code and Standard Error) that must be displayed.
     *************************************************************************************************************************************************/
    private void popupError( int errorCode )
    {
        // m_window is assigned in buildScreen(), so this needs buildScreen() to have run. When the
        // window is hidden, no popup appears and the caller's audit entry is the only record.
        if( m_window.isVisible() )
        {
            m_errPopup.display( errorCode );
        }
    }

    /**
     * This method is being called to check if this is an HPDSC device, or not.
     *
     * @return hpdsc - indicates whether this is an HPDSC device or not.
     */
    public boolean isHPDSC()
    {
        Audit.audit(1009, FILE, "Enter isHPDSC()");
        boolean hpdsc = false;
        // Same property and substring test as buildScreen(). The default "Unknown" does not
        // contain "HPDSC", so an unset property means not HPDSC here too.
        String hwType = System.getProperty("css.core.deviceandhwtype", "Unknown");
        if (hwType.indexOf("HPDSC") >= 0)
        {
            hpdsc = true;
        }
        Audit.audit(1010, FILE, "Exit isHPDSC()");
        return hpdsc;
    }
}
