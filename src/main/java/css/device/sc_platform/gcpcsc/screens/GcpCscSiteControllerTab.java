/*
 * Shows a site controller's number, name and user-requested state, plus a three-row table of state
 * and cause for the site controller, fan and power supply, turning numeric codes into display
 * text. The constructor only sets the layout, so buildScreen must run before any other method,
 * because it creates every component the other methods use. The update methods take one-element
 * arrays with an error code from a query, and realTimeUpdate applies trap values and also records
 * each change in the history tab. The combo box indexes 0, 1 and 2 stand for request values 2, 3
 * and 4 in both directions, and getScReqState builds the outgoing request from the selection and
 * the stored instance. The m_userInitiated flag marks selections made by code, and isSetRequired
 * reads and resets it; m_originalIndex keeps the last confirmed selection so a failed set can be
 * rolled back.
 */
package css.device.sc_platform.gcpcsc.screens;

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

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This Class will display the Conventional Site Controller parameters
 * for the Conventional Site Controller ( CSC ).
 */
public class GcpCscSiteControllerTab extends JPanel
    implements CssConstants, DeviceErrorCodes
{
    private final String SC_NUMBER = "Site Controller No: ";
    private final String OBJECT_NAME = "Site Controller Name: ";
    private final String USER_REQ_SC_STATE = "User Requested Site Controller State: ";

    /**
     * Placeholder for the number and name labels before data arrives, and the result of every
     * conversion method when a code has no mapping.
     */
    private final String N_A  = "N/A";
    /**
     * These three strings are the combo box items in this order, and getScReqState and
     * updateSCInstanceNumReqState rely on that order: index 0, 1 and 2 match request values 2, 3
     * and 4.
     */
    private final String ENABLED = "Enabled";
    private final String USER_DISABLED = "User Disabled";
    private final String RESTART = "Restart";

    /**
     * Display names for site controller box state codes 1 to 6, chosen in convBoxStateNumToName.
     */
    private final String SC_UNKNOWN = "Unknown";
    private final String SC_ENABLED = "Enabled";
    private final String SC_USER_DISABLED = "User Disabled";
    private final String SC_RESTART = "Restart";
    private final String SC_INITIALIZATION = "Initialization";
    private final String SC_CRITICAL_MALFUNCTION = "Critical Malfunction";

    /**
     * Fan state names for codes 2, 4 and 5, chosen in convFanStateNumToName; any other fan code
     * shows N/A.
     */
    private final String FAN_ENABLED = "Enabled";
    private final String FAN_CRITICAL_MALFUNCTION = "Critical Malfunction";
    private final String FAN_MAJOR_MALFUNCTION = "Major Malfunction";

    /**
     * Power supply state names for codes 2 and 4 to 7, chosen in convPwrSupplyStateNumToName.
     */
    private final String PS_ENABLED = "Enabled";
    private final String PS_CRITICAL_MALFUNCTION = "Critical Malfunction";
    private final String PS_MAJOR_MALFUNCTION = "Major Malfunction";
    private final String PS_MINOR_MALFUNCTION = "Minor Malfunction";
    private final String PS_WARNING_MALFUNCTION = "Warning Malfunction";

    /**
     * Site controller cause names for codes 1, 2, 3, 7 and 8; codes 4 to 6 have no name here and
     * show N/A.
     */
    private final String SC_NO_REASON = "No Reason";
    private final String SC_USER_REQUESTED = "User Requested";
    private final String SC_POWER_UP = "SC Powerup";
    private final String SC_CORRUPT_NVM = "NVM is corrupted";  
    private final String SC_SOFTWARE_VER_MISSMATCH = "Software Version Mismatch";

    /**
     * Fan cause names for codes 1 and 2, chosen in convFanCauseNumToName.
     */
    private final String FAN_NO_REASON = "No Reason";
    private final String FAN_FAILURE = "Hardware Failure";

    /**
     * Power supply cause names for codes 1 to 7, chosen in convPwrSupplyCauseNumToName.
     */
    private final String PS_NO_REASON = "No Reason";
    private final String PS_FAN_FAILURE = "PS Fan Failure";
    private final String PS_INPUT_VOLT = "Input Voltage Failure";
    private final String PS_BATTERY_TEMP = "Excessive Battery Temperature";
    private final String PS_BATTERY_VOLT = "Detected Battery Voltage Failure";
    private final String PS28_FAILURE = "28 Volt Line Failure";
    private final String PS_HW_FAILURE = "PS Hardware Failure";

    /**
     * Source name passed to every Audit call in this class except the number-format error in
     * realTimeUpdate.
     */
    private final String FILE = "GcpCscSiteControllerTab";
 
    // Component definition
    public JComboBox m_scReqStateCbBox;
    public GenericListener m_genericListener; 
    // Integer variable
    private Integer m_scInstance;

    /**
     * True means the current combo box selection is treated as the user's; code sets it to false
     * before changing the selection itself, and isSetRequired returns it once and then sets it
     * back to true.
     */
    private boolean m_userInitiated = true;
    private JLabel m_scNumberLbl;
    private JLabel m_scNameLbl;
    /**
     * Set in buildScreen and read by popupError to decide whether an error is shown, so the update
     * methods must not run before buildScreen.
     */
    private UIInternalFrame m_window;
    private ErrorPopup m_errPopup = new ErrorPopup();
    /**
     * Receives each real-time state change as a history row and the text built by writeToFile.
     */
    private GcpCscHistoryTab m_history;
    /**
     * Combo box index last confirmed by the device; it stays -1 until the first successful
     * updateSCInstanceNumReqState, and updateSCReqState restores it when a set fails.
     */
    private int m_originalIndex = -1;
    private CssJTable m_table;

    /**
     * Creates the tab; the components are built by buildScreen().
     * @param history - pointer for GcpCscHistoryTab.
     */
    public GcpCscSiteControllerTab( GcpCscHistoryTab history )
    {
        // Only the history tab and layout are set here; the labels, combo box and table stay null
        // until buildScreen runs.
        Audit.audit(1009,FILE,"Enter Constructor");
        m_history = history;
        setLayout(new GridBagLayout());
        Audit.audit(1010,FILE,"Exit Constructor");
    }
    
    /**
     * This method will build the main panel with the labels, the requested
     * state combo box and the state table.
     * @param window - window to disaply error.
     * @param statusBarListener - status bar listerner to set status bar information.
     * No Return value for this method.
     */
    public void buildScreen(UIInternalFrame window, 
        StatusBarListener statusBarListener )
    {
        Audit.audit(1009,FILE,"Enter buildScreen() arguments:" +
            "g_window = " + window + " g_statusBarListener = " + statusBarListener);
        m_window = window;

        JPanel t_labelPnl = new JPanel();
        // Four rows by two columns: number text and value, name text and value, then two blank
        // labels for status and cause in the third row.
        t_labelPnl.setLayout(new GridLayout(4,2));
        JLabel t_scNumberTxtLbl = new JLabel(SC_NUMBER); 
        t_scNumberTxtLbl.setToolTipText("Site Controller Identification Number");
        t_labelPnl.add(t_scNumberTxtLbl);

        // The value labels start as N/A and are replaced by updateSCInstanceNumReqState on
        // success.
        m_scNumberLbl = new JLabel(N_A);
        t_labelPnl.add(m_scNumberLbl);
        JLabel t_scNameTxtLbl = new JLabel(OBJECT_NAME);
        t_scNameTxtLbl.setToolTipText("Name assigned to the Site Controller");

        JLabel t_scPanelStatusLbl = new JLabel("");
        t_scPanelStatusLbl.setToolTipText("Current Status of the Site Controller");

        m_scNameLbl = new JLabel(N_A);
        // The name row is added after the number row so the grid fills left to right, text label
        // then value.
        t_labelPnl.add(t_scNameTxtLbl);
        t_labelPnl.add(m_scNameLbl);

        JLabel t_scPanelCauseLbl = new JLabel("");

        t_labelPnl.add(t_scPanelStatusLbl);
        t_labelPnl.add(t_scPanelCauseLbl);

        GridBagAdder.add(this, t_labelPnl, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 1,
                GridBagConstraints.NONE, 20, 0, 20, 0);

        JPanel t_buttonPanel = new JPanel( new GridLayout ( 1,2 ) );
        JLabel t_userReqCsbStateLbl = new JLabel( USER_REQ_SC_STATE );
        t_userReqCsbStateLbl.setToolTipText("Set the state of Conventional Site Controller as per Users Request");
        t_buttonPanel.add(t_userReqCsbStateLbl );
        // The listener is only created here; this method does not attach it to any component.
        m_genericListener = new GenericListener();
        m_scReqStateCbBox = new JComboBox();
        // Item order sets the index mapping used by getScReqState and updateSCInstanceNumReqState,
        // so adding or reordering items changes which request value each selection sends.
        m_scReqStateCbBox.addItem(ENABLED);
        m_scReqStateCbBox.addItem(USER_DISABLED);
        m_scReqStateCbBox.addItem(RESTART);
        t_buttonPanel.add(m_scReqStateCbBox);

        GridBagAdder.add(this, t_buttonPanel, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 1,
                GridBagConstraints.NONE, 20, 20, 20, 0);

        // Column 0 holds fixed object names for rows 0, 1 and 2; the update methods write state to
        // column 1 and cause to column 2 by these row numbers.
        Object[][] t_tableData = {
	    	{"Site Controller", " ", " "},  
            {"Fan", " ", " "},
            {"Power Supply", " ", " "}};

        String[] t_columHeading = {"Object Name", "State", "Cause"};
        DefaultTableModel t_tableModel = new DefaultTableModel(t_tableData,t_columHeading);

        m_table = new CssJTable(t_tableModel);
        // With auto-resize off, columns keep the widths set below: 120, 130 and 145 add up to 395
        // pixels, more than the 350-pixel scroll pane, so the pane can scroll sideways instead of
        // squeezing the columns.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Column reordering is blocked because the update methods address columns by fixed index.
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        JScrollPane t_scrollPane = new JScrollPane(m_table);
        t_scrollPane.setPreferredSize( new Dimension ( 350, 103));

        GridBagAdder.add(this, t_scrollPane, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 1,
                GridBagConstraints.NONE, 20, 0, 20, 0);

        //Making this Table Non-Editable by creating TextField and 
        //disabling the textField for all Cells to Non-Editable.
        JTextField t_tableTxtField = (JTextField)m_table.getCellEditor( 0, 0 ).getTableCellEditorComponent( 
            m_table , null, true, 0,0);
        t_tableTxtField.setEnabled( false );
        t_tableTxtField = (JTextField)m_table.getCellEditor( 0, 0 ).getTableCellEditorComponent( 
            m_table , null, true, 0,1);
        t_tableTxtField.setEnabled( false );
        t_tableTxtField = (JTextField)m_table.getCellEditor( 0, 0 ).getTableCellEditorComponent( 
            m_table , null, true, 0,2);
        t_tableTxtField.setEnabled( false );
        t_tableTxtField = null;

        // Each column index gets its own preferred width; any index above 2 would keep the
        // default.
        for ( int i = 0; i < t_columHeading.length; i++)
        {
            if ( i == 0)
            {
				m_table.getColumnModel().getColumn(i).setPreferredWidth(120); 
            }
            else if ( i == 1)
            {
	            m_table.getColumnModel().getColumn(i).setPreferredWidth(130); 
            }
            else if ( i == 2 )
            {
                m_table.getColumnModel().getColumn(i).setPreferredWidth(145);
            }
        }
 
        // Clears the table and labels and selects index 0 without counting it as a user change,
        // before the status bar registration.
        initialize();
 
        // The status bar shows this hint for the combo box.
        statusBarListener.registerComponent(m_scReqStateCbBox,"Select State of Conventional Site Controller " +
            "from the Drop down Combo Box");
        Audit.audit(1010,FILE,"Exit buildScreen()");
    }                       

    /**
     * This method will initialize the component.
     * No return value for this method.
     */
    public void initialize()
    {
        Audit.audit(1009,FILE,"Enter initialize()");
        // Resets the screen to its empty state; it needs the labels, combo box and table that
        // buildScreen creates.
        m_scNameLbl.setText(N_A);
        m_scNumberLbl.setText(N_A);
        // The flag is lowered only around the programmatic selection and raised again right after,
        // so a reset does not leave a pending non-user mark for isSetRequired.
        m_userInitiated = false;
        m_scReqStateCbBox.setSelectedIndex( 0 );
        m_userInitiated = true;
        // Column 0 is skipped so the object names stay, while each state and cause cell is set to
        // a single space.
        for ( int i = 0; i < m_table.getRowCount(); i++)
        {
            for ( int j = 1; j < m_table.getColumnCount(); j++)
            {
                m_table.setValueAt(" ",i, j );
            }
        }
        Audit.audit(1010,FILE,"Exit initialize()");
    }

    /**
     * Updating Site Controller Instance number, Site Controller Object Number,
     * Site Controller Requested State to its corresponding labels and combo box.
     * @param error - Error code.
     * @param instance - instance ID.
     * @param number - Object Number.
     * @param reqState - requested state.
     * @param name - Object name.
     * No return value for this method.
     */
    public void updateSCInstanceNumReqState( int error, Integer[] instance, 
        Integer[] number, Integer[] reqState,
        String[] name )
    {
        // The entry audit reads element 0 of every array, so each array must be non-null with at
        // least one element even when error is non-zero.
        Audit.audit(1009,FILE,"Enter updateSCInstanceNumReqState() arguments: g_error = " + error 
            + " g_instance = " + instance[0] + " g_number = " + number[0]
            + " g_reqState = " + reqState[0] + " g_name = " + name[0]);
        // Only a zero error code updates the screen; any other code shows the read-failure popup
        // and leaves labels and combo box as they were.
        if ( error == 0 )
        {
        	m_scNameLbl.setText(name[0]);
            // The stored instance is used later by getScReqState to address the set request.
            m_scInstance = instance[0];
            m_scNumberLbl.setText(number[0].toString());

            // The flag is lowered before the selection changes, and for request values 2, 3 and 4
            // it stays lowered after this method, so the next isSetRequired returns false once;
            // for example, reqState 3 selects index 1, then isSetRequired returns false and resets
            // the flag.
            m_userInitiated = false;
            switch (reqState[0].intValue())
            {
                case 2:
                    {
                        m_scReqStateCbBox.setSelectedIndex( 0 );
                        
                        break;
                    }
                case 3:
                    {
                        m_scReqStateCbBox.setSelectedIndex( 1 );
                        
                        break;
                    }
                case 4:
                    {
                        m_scReqStateCbBox.setSelectedIndex( 2 );
                        
                        break;
                    }
                // A request value outside 2 to 4 leaves the current selection unchanged and
                // restores the flag to true.
                default:
                    {
                        m_userInitiated = true;
                        break;
                    }
            }
            // Whatever the combo box now shows is recorded as the confirmed selection, so a later
            // failed set returns to it.
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }
        else
        {
            Audit.audit(1002,FILE,"Error in getting Site Controller "
                + "Number, Instance ID, Name, Req State");
            // This code is shared by every failed read in this class; setting failures use a
            // different one.
            popupError(-458756);
        }
        Audit.audit(1010,FILE,"Exit updateSCInstanceNumReqState()");
    }

    /**
     * This method will return true if controller is modfied by user, false
     * if no modification made.
     * @return - boolean value.
     */
    public boolean isSetRequired()
    {
        // The value is captured before the reset so the caller sees the state left by the last
        // programmatic change, not the reset value.
        boolean t_rtn = m_userInitiated;
        Audit.audit(1009,FILE,"Enter isSetRequired()");
        // Resetting after one read means a programmatic change is skipped only once; any later
        // check reports true until code lowers the flag again.
        if ( ! m_userInitiated )
        {
            m_userInitiated = true;
        }
        Audit.audit(1010,FILE,"Exit isSetRequired()" + " return: " + t_rtn);
        return ( t_rtn);
    }

    /**
     * Update Site Controller Box State with corresponding Cause.
     * @param error - Error Code.
     * @param scCommonBoxState - Site Controller State.
     * @param scCommonBoxCause - Site Controller Cause.
     * No return value for this method.
     */
    public void updateScStateCause( int error, Integer[] scCommonBoxState, Integer[] scCommonBoxCause )
    {
        // The entry audit reads element 0 of both arrays, so they must be non-null and non-empty.
        Audit.audit(1009,FILE,"Enter updateScStateCause()"
            + "arguments: g_error = " + error + " scCommonBoxState = " +
            scCommonBoxState[0] + " scCommonBoxCause = " + scCommonBoxCause[0]);
        String t_scState = null;
        String t_scCause = null;
        if ( error == 0 )
        {
            // Both state and cause must be present; if either is null the row keeps its old text
            // and the read-failure popup is shown.
            if ( scCommonBoxState[0] != null && scCommonBoxCause[0] != null )
            {
                // Row 0 is the site controller row; for example state 6 and cause 7 show Critical
                // Malfunction and NVM is corrupted.
                t_scState = convBoxStateNumToName(scCommonBoxState[0].intValue());
                m_table.setValueAt(t_scState,0,1);
                t_scCause = convBoxCauseNumToName(scCommonBoxCause[0].intValue());
                m_table.setValueAt(t_scCause,0,2);
            }
            else
            {
                Audit.audit(1002,FILE,"Error in getting Site "
                    + "Controller State and Cause");
                popupError(-458756);
            }
        }
        else
        {
            Audit.audit(1002,FILE,"Error in getting Site Controller "
                + "State and Cause");
            popupError(-458756);
        }
        Audit.audit(1010,FILE,"Exit updateScStateCause()");
    }

    /**
     * Update Site Controller Fan State and Cause in the table.
     * @param error - Error Code.
     * @param scCommonFanState - Site Controller Fan State.
     * @param scCommonFanCause - Site Controller Fan Cause.
     * No return value for this method.
     */
    public void updateScFanStateCause( int error, Integer[] scCommonFanState, Integer[] scCommonFanCause )
    {
        Audit.audit(1009,FILE,"Enter updateScFanStateCause()"
            + "arguments: g_error = " + error + " scCommonFanState = "
            + scCommonFanState[0] + " scCommonFanCause = " + scCommonFanCause[0]);
        String t_scFanState = null;
        String t_scFanCause = null;
        if ( error == 0 )
        {
            // A null fan state or cause leaves row 1 unchanged and shows the read-failure popup.
            if ( scCommonFanState[0] != null && scCommonFanCause[0] != null )
            {
                // Row 1 is the fan row; for example state 4 and cause 2 show Critical Malfunction
                // and Hardware Failure.
                t_scFanState = convFanStateNumToName(scCommonFanState[0].intValue());
                m_table.setValueAt(t_scFanState,1,1);
                t_scFanCause = convFanCauseNumToName(scCommonFanCause[0].intValue());
                m_table.setValueAt(t_scFanCause,1,2); 
            }
            else
            {
                Audit.audit(1002,FILE,"Error in getting Fan State and Cause");
                popupError(-458756);
            }
        }
        else
        {
            Audit.audit(1002,FILE,"Error in getting Fan State and Cause");
            popupError(-458756);
        }
        Audit.audit(1010,FILE,"Exit updateScFanStateCause()");
    }

    /**
     * Update Site Controller Power Supply State and Cause.
     * @param error - Error Code.
     * @param scCommonPwrSupplyState - Power Supply State.
     * @param scCommonPwrSupplyCause - Power Supply cause.
     * No return value for this method.
     */
    public void updateScPwrSupplyStateCause( int error, Integer[] scCommonPwrSupplyState, Integer[] scCommonPwrSupplyCause )
    {
        Audit.audit(1009,FILE,"Enter updateScPwrSupplyStateCause() arguments: " +
            "g_error = " + error + " scCommonPwrSupplyState = " + 
            scCommonPwrSupplyState[0] + " scCommonPwrSupplyCause = " +
            scCommonPwrSupplyCause[0]);
        String t_scPwrSplyState = null;
        String t_scPwrSplyCause = null;
        if ( error == 0 )
        {
            // A null power supply state or cause leaves row 2 unchanged and shows the read-failure
            // popup.
            if ( scCommonPwrSupplyState[0] != null && scCommonPwrSupplyCause[0] != null )
            {
                // Row 2 is the power supply row; for example state 7 and cause 6 show Warning
                // Malfunction and 28 Volt Line Failure.
                t_scPwrSplyState = convPwrSupplyStateNumToName(scCommonPwrSupplyState[0].intValue());
                m_table.setValueAt(t_scPwrSplyState,2,1);
                t_scPwrSplyCause = convPwrSupplyCauseNumToName(scCommonPwrSupplyCause[0].intValue());
                m_table.setValueAt(t_scPwrSplyCause,2,2);
            }
            else
            {
                Audit.audit(1002,FILE,"Error in getting Power " +
                    "Supply State and Cause");
                popupError(-458756);
            }
        }
        else
        {
            Audit.audit(1002,FILE,"Error in getting Power Supply State and Cause");
            popupError(-458756);
        }
        Audit.audit(1010,FILE,"Exit updateScPwrSupplyStateCause()");
    }

    /**
     * Returns Site Controller Instance and Requested State.
     * @return t_rtnSCReq - Site Controller Instance and Requested State.
     */
    public Object[] getScReqState()
    {
        Integer t_requestedState=null;
        Object [] t_rtnSCReq = null;
        Audit.audit(1009,FILE,"Enter getScReqState()");
        // The index mapping is the reverse of updateSCInstanceNumReqState: index 0, 1 and 2 give
        // request values 2, 3 and 4.
        switch (m_scReqStateCbBox.getSelectedIndex())
        {
            case 0:
                {
                    t_requestedState = new Integer(2);   
                    break;
                }
            case 1:
                {
                    t_requestedState = new Integer(3);   
                    break;
                }
                    
            case 2:
                {
                    t_requestedState = new Integer(4);   
                    break;
                }
            default:
                break;
        }
        
        // The instance gets a leading dot and both values become strings; for example instance 5
        // with index 1 returns {".5", "3"}. This needs m_scInstance, which only a successful
        // updateSCInstanceNumReqState sets.
        t_rtnSCReq = new Object [] {"." + m_scInstance.toString(),t_requestedState.toString()};
        Audit.audit(1010,FILE,"Exit getScReqState() return: " + t_rtnSCReq);
        return ( t_rtnSCReq );
    }

    /**
     * Update the State of Site Controller.
     * @param error - Error Code.
     * No return value for this method.
     */
    public void updateSCReqState( int error )
    {
        Audit.audit(1009,FILE,"Enter updateSCReqState()" + 
            "arguments: g_error = " + error);
        // On failure the selection goes back to the last confirmed index, and the flag is lowered
        // first so that change is treated as programmatic; it stays lowered until isSetRequired
        // reads it.
        if ( error != 0 ) 
        {
            Audit.audit(1002,FILE,"Error in setting User Requested " +
                "State for Site Controller");
            // This code is shared by failed set requests and differs from the one used for read
            // failures.
            popupError(-458757);
            m_userInitiated = false;
            m_scReqStateCbBox.setSelectedIndex( m_originalIndex );
        }
        else
        {
            // On success the user's choice becomes the new confirmed selection for later
            // rollbacks.
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }
        Audit.audit(1010,FILE,"Exit updateSCReqState()");
    }
    
    /**
     * Update the real time trap of Site Controller State to the corresponding
     * table row and the history tab.
     * @param time - trap time.
     * @param stateName - name of the state object.
     * @param stateVal - state value.
     * @param causeName - name of the cause object.
     * @param causeVal - cause value.
     */
    public void realTimeUpdate(String time, String stateName,
        String stateVal, String causeName, String causeVal )
    {
        // Both start at -1, which no conversion method maps, so a value that fails to parse shows
        // as N/A.
        int state = -1;
        int cause = -1;
        Audit.audit(1009,FILE,"Enter realTimeUpdate()" + 
            "arguments: g_time = " + time + "g_stateName = " + stateName +
            " g_stateVal = " + stateVal + "g_causeName = " + causeName +
            " g_causeVal = " + causeVal);
        String t_scState;
        String t_scCause;

        //Changing the Trap State and Cause to Integer and getting the
        //corresponding JLabel String.
        try
        {
            // If stateVal does not parse, cause is never parsed and both stay -1; if only causeVal
            // fails, the state is shown and the cause becomes N/A.
            state = (new Integer(stateVal)).intValue();   
            cause = (new Integer(causeVal)).intValue();   
        }
        catch( NumberFormatException e )
        {
            Audit.audit(1002,toString(),"Number Format Exception while processing the Trap");
        }

        // The object is picked by a substring of stateName, and the three checks are independent,
        // so a name containing more than one of these substrings would update several rows.
        if ( stateName.indexOf("scCommonBoxState") != -1 )
        {
            // The parsed values update row 0 of the table, and the same text is then added to the
            // history tab with the time and the row's object name.
            t_scState = convBoxStateNumToName(state);
            m_table.setValueAt(t_scState,0,1);
            t_scCause = convBoxCauseNumToName(cause);
            m_table.setValueAt(t_scCause,0,2);

            m_history.updateGcpCscHistoryTable(time,"Site Controller",
                t_scState,t_scCause);
        }

        // Fan traps update row 1 and add a Fan entry to the history.
        if ( stateName.indexOf("scCommonFanState") != -1 )
        {
            t_scState = convFanStateNumToName(state);
            m_table.setValueAt(t_scState,1,1);
            t_scCause = convFanCauseNumToName(cause);
            m_table.setValueAt(t_scCause,1,2);

            m_history.updateGcpCscHistoryTable(time,"Fan",
                t_scState,t_scCause);
        }

        // Power supply traps update row 2 and add a Power Supply entry to the history.
        if ( stateName.indexOf("scCommonPwrSupplyState") != -1 )
        {
            t_scState = convPwrSupplyStateNumToName(state);
            m_table.setValueAt(t_scState,2,1);
            t_scCause = convPwrSupplyCauseNumToName(cause);
            m_table.setValueAt(t_scCause,2,2);

            m_history.updateGcpCscHistoryTable(time,"Power Supply",
                t_scState,t_scCause);
        }
        Audit.audit(1010,FILE,"Exit realTimeUpdate()");
    }

    /**
     * Convert the Box Status State value to the corresponindg String value.
     * @param stateNum - Site Controller Box Status State Integer value.
     * @return - corresponding String Value.
     */
    private String convBoxStateNumToName( int stateNum )
    {
        // Every conversion method starts from N/A and uses a switch with no default, so any
        // unmapped code, including -1 from a failed parse, returns N/A.
        String t_rtn = N_A;
        Audit.audit(1009,FILE,"Enter convBoxStateNumToName()" + 
            "arguments: g_state = " + stateNum );
        // Codes 1 to 6 each have a name; for example 5 gives Initialization and 0 gives N/A.
        switch (stateNum)
        {
            case 1:
                {
                    t_rtn = SC_UNKNOWN;
                    break;
                }
            case 2:
                {
                    t_rtn = SC_ENABLED;
                    break;
                }
            case 3:
                {
                    t_rtn = SC_USER_DISABLED;
                    break;
                }
            case 4:
                {
                    t_rtn = SC_RESTART;
                    break;
                }
            case 5:
                {
                    t_rtn = SC_INITIALIZATION;
                    break;
                }
            case 6:
                {
                    t_rtn = SC_CRITICAL_MALFUNCTION;
                    break;
                }
        }
        Audit.audit(1010,FILE,"Exit convBoxStateNumToName()" + " return: " + t_rtn);
        return ( t_rtn );
    }

    /**
     * Convert Box Status cause value to the corresponindg String value.
     * @param causeNum - int Cause
     * @return -  String Cause value.
     */
    private String convBoxCauseNumToName( int causeNum )
    {
        String t_rtn = N_A;
        Audit.audit(1009,FILE,"Enter convBoxCauseNumToName()" + 
            "arguments: g_cause = " + causeNum );
        // Codes 1, 2, 3, 7 and 8 are mapped; for example 3 gives SC Powerup, while 4, 5 and 6 fall
        // through to N/A.
        switch (causeNum)
        {
            case 1:
                {
                    t_rtn = SC_NO_REASON;
                    break;
                }
            case 2:
                {
                    t_rtn = SC_USER_REQUESTED;
                    break;
                }
            case 3:
                {
                    t_rtn = SC_POWER_UP;
                    break;
                }
            case 7:
                {
                    t_rtn = SC_CORRUPT_NVM;
                    break;
                }

            case 8:
                {
                    t_rtn = SC_SOFTWARE_VER_MISSMATCH;
                    break;
                }
        }
        Audit.audit(1010,FILE,"Exit convBoxCauseNumToName()" + " return: " + t_rtn);
        return ( t_rtn );
    }

    /**
     * Convert Fan State value to the corresponindg String value.
     * @param stateNum - Integer value of Fan State.
     * @return - String value of Fan State.
     */
    private String convFanStateNumToName( int stateNum )
    {
        String t_rtn = N_A;
        Audit.audit(1009,FILE,"Enter convFanStateNumToName()" + 
            "arguments: g_state = " + stateNum );
        // Only codes 2, 4 and 5 are mapped, so fan state 3 shows N/A.
        switch (stateNum)
        {
            case 2:
                {
                    t_rtn = FAN_ENABLED;
                    break;
                }
            case 4:
                {
                    t_rtn = FAN_CRITICAL_MALFUNCTION;
                    break;
                }
            case 5:
                {
                    t_rtn = FAN_MAJOR_MALFUNCTION;
                    break;
                }
        }
        Audit.audit(1010,FILE,"Exit convFanStateNumToName()" + " return: " + t_rtn);
        return ( t_rtn );
    }

    /**
     * Convert the Fan State cause value to the corresponindg String value.
     * @param causeNum - int value of Fan Cause.
     * @return - String value of Fan Cause.
     */
    private String convFanCauseNumToName( int causeNum )
    {
        String t_rtn = N_A;
        Audit.audit(1009,FILE,"Enter convFanCauseNumToName()" + 
            "arguments: g_cause = " + causeNum );
        // Codes 1 and 2 are mapped; anything else shows N/A.
        switch (causeNum)
        {
            case 1:
                {
                    t_rtn = FAN_NO_REASON;
                    break;
                }
            case 2:
                {
                    t_rtn = FAN_FAILURE;
                    break;
                }
        }
        Audit.audit(1010,FILE,"Exit convFanCauseNumToName()" + " return: " + t_rtn);
        return ( t_rtn );
    }

    /**
     * Convert the Power Supply State value to the corresponding String value.
     * @param stateNum - Power Supply State.
     * @return - String value of Power Supply State.
     */
    private String convPwrSupplyStateNumToName( int stateNum )
    {
        String t_rtn = N_A;
        Audit.audit(1009,FILE,"Enter convPwrSupplyStateNumToName()" + 
            "arguments: g_state = " + stateNum );
        // Codes 2 and 4 to 7 are mapped; for example 6 gives Minor Malfunction and 3 gives N/A.
        switch (stateNum)
        {
            case 2:
                {
                    t_rtn = PS_ENABLED;
                    break;
                }
            case 4:
                {
                    t_rtn = PS_CRITICAL_MALFUNCTION;
                    break;
                }
            case 5:
                {
                    t_rtn = PS_MAJOR_MALFUNCTION;
                    break;
                }
                
            case 6:
                {
                    t_rtn = PS_MINOR_MALFUNCTION;
                    break;
                }
            case 7:
                {
                    t_rtn = PS_WARNING_MALFUNCTION;
                    break;
                }
        }
        Audit.audit(1010,FILE,"Exit convPwrSupplyStateNumToName()" + " return: " + t_rtn);
        return ( t_rtn );
    }

    /**
     * Convert the Power Supply cause value to the corresponding String value.
     * @param causeNum - int value of Power Supply Cause.
     * @return t_rtn - String value of Power Supply Cause.
     */
    private String convPwrSupplyCauseNumToName( int causeNum )
    {
        String t_rtn = N_A;
        Audit.audit(1009,FILE,"Enter convPwrSupplyCauseNumToName()" + 
            "arguments: g_cause = " + causeNum );
        // Codes 1 to 7 are each mapped in order; for example 4 gives Excessive Battery Temperature
        // and 8 gives N/A.
        switch (causeNum)
        {
            case 1:
                {
                    t_rtn = PS_NO_REASON;
                    break;
                }
            case 2:
                {
                    t_rtn = PS_FAN_FAILURE;
                    break;
                }
            case 3:
                {
                    t_rtn = PS_INPUT_VOLT;
                    break;
                }
            case 4:
                {
                    t_rtn = PS_BATTERY_TEMP;
                    break;
                }
            case 5:
                {
                    t_rtn = PS_BATTERY_VOLT;
                    break;
                }
            case 6:
                {
                    t_rtn = PS28_FAILURE;
                    break;
                }
            case 7:
                {
                    t_rtn = PS_HW_FAILURE;
                    break;
                }
        }
        Audit.audit(1010,FILE,"Exit convPwrSupplyCauseNumToName()" + " return: " + t_rtn);
        return ( t_rtn );
    }

    /**
     * Appends the Site Controller information to the history tab text.
     */
    public void writeToFile()
    {
        Audit.audit(1009,FILE,"Enter writeToFile()");
        // The text is built here and handed to the history tab's appendString, which decides where
        // it goes; the name label is not included.
        String t_fileWrite = new String ( "Object Name: Conventional Site Controller\n" );
        t_fileWrite = t_fileWrite.concat( "Conventional Site Controller Number: " + m_scNumberLbl.getText() + "\n" );
        // The combo box item text is written as shown, for example User Disabled.
        t_fileWrite = t_fileWrite.concat( USER_REQ_SC_STATE +
            m_scReqStateCbBox.getSelectedItem() + "\n" );
        // Two extra newlines leave a blank line after this block, separating it from any text
        // appended after it.
        t_fileWrite = t_fileWrite.concat("\n" + "\n");
        m_history.appendString( t_fileWrite );
        Audit.audit(1010,FILE,"Exit writeToFile()");
    }

    /**
     * Displays the error message if the window is visible.
     * @param errorCode - error code
     */
    private void popupError( int errorCode )
    {                 
        // Errors are shown only while the window is visible, so failures while it is hidden leave
        // only the audit record; m_window must already be set by buildScreen.
        if ( m_window.isVisible() )
        {            
            m_errPopup.display( errorCode );
        }
    }
}// End of class GcpCscSiteControllerTab
