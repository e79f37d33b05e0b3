package css.device.sc_platform.isc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Tab that shows one Site Controller's number, name, state, cause, fan state, fan cause and
 * Active/Standby status, and lets the user pick a requested state. buildScreen must run before any
 * other method, because it creates every label, the combo box and the generic listener, and stores
 * the window used for error popups.
 */
public class SiteControllerTab extends JPanel implements CssConstants, DeviceErrorCodes
{

    public final static String FILE = "SiteControllerTab";

    // Site Controller State Strings
    private final String SC_NUMBER = "Site Controller No: ";
    private final String OBJECT_NAME = "Site Controller Name: ";
    private final String STATE = "Site Controller State: ";
    private final String CAUSE = "Site Controller Cause: ";
    private final String FAN_STATE = "Fan State: ";
    private final String FAN_CAUSE = "Fan Cause: ";
    private final String STATUS = "Status: ";
    private final String USER_REQ_SC_STATE = "User Requested Site Controller State: ";
    private final String N_A = "N/A";

    // Requested state names
    private final String ENABLED = "Enabled";
    private final String USER_DISABLED = "User Disabled";
    private final String RESTART = "Restart";

    // State names
    private final String UNKNOWN = "Unknown";
    private final String INITIALIZATION = "Initialization";
    private final String CRITICAL_MALFUNCTION = "Critical Malfunction";
    private final String SOFTWARE_DOWNLOAD = "Software Download";
    private final String VERSION_VALIDATION = "Version Validation";

    // Fans State names
    private final String OPERATIONAL = "Operational";
    private final String CRITICAL_FAILED = "Critical Failed";
    private final String MAJOR_FAILED = "Major_Failed";
    private final String MINOR_FAILED = "Minor_Failed";
    private final String WARNING_FAILED = "Warning Failed";
    private final String HARDWARE_FAILURE = "Hardware Failure";

    // Cause names
    private final String NO_REASON = "No Reason";
    private final String USER_REQUESTED = "User Requested";
    private final String SITE_CONTROLLER_POWER_UP = "Site Controller Power Up";
    private final String MULTIPLE_SC_WITH_SAME_NUMBER = "Multiple Site Controllers with same Number";
    private final String SOFTWARE_DOWNLOAD_MANAGER = "Software Download Manager Action";
    private final String SC_SOFTWARE_CROSSLOAD_FAILURE = "SC Software Crossload Failed";
    private final String CORRUPT_NVM = "NVM is corrupted";
    private final String SOFTWARE_VERSION_MISMATCH = "Software Version Mismatch";

    // Status names
    private final String ACTIVE = "Active";
    private final String STANDBY = "Standby";
    private final String NON_REDUNDANT = "Non Redundant";

    /**
     * True means the next combo box selection came from the user. Code that changes the selection
     * itself clears this first, so isSetRequired reports that no set is needed. isSetRequired puts
     * it back to true after reporting.
     */
    private boolean m_userInitiated = true;

    // Screen Labels
    private JLabel m_scNumberLbl;
    private JLabel m_scStateLbl;
    private JLabel m_scCauseLbl;
    private JLabel m_scFanStateLbl;
    private JLabel m_scFanCauseLbl;
    private JLabel m_scStatusLbl;
    private JLabel m_scNameLbl;

    // Screen Components
    public JComboBox m_scReqStateCbBox;

    // CSS SCREEN HELPERS
    private UIInternalFrame m_window;
    /**
     * Set only by a successful updateSCInstanceNumReqState. getScReqState dereferences it, so a
     * set request must not be built before that read has succeeded.
     */
    private Integer m_scInstance;
    private ErrorPopup m_errPopup = new ErrorPopup();
    private HistoryTab m_history;
    private ChannelTab m_channel;
    private SiteTab m_site;


    // Keep track of User Requested State Change
    private int m_originalIndex = -1;

    // Keep track of whether the Site Controller is active
    private boolean m_isDeviceActive = false;

    // Keep track of enable state
    private boolean m_isDeviceEnabled = false;

    /**
     * Created in buildScreen. The single-argument realTimeUpdate notifies it each time a status
     * trap maps to Active, so buildScreen must run before any status trap arrives.
     */
    public GenericListener m_genericListener;


    /***************************************************************************
     * Constructor
     **************************************************************************/

    public SiteControllerTab(HistoryTab g_history, SiteTab g_site, ChannelTab g_channel)
    {

        Audit.audit(1009, FILE, "Enter constructor method");

        // These tabs are kept so status changes can reset the channel and site tabs and so state
        // and fan traps can be logged to the history.
        m_history = g_history;
        m_site = g_site;
        m_channel = g_channel;

        // Set here rather than in buildScreen because buildScreen places its panels on this panel
        // with GridBagAdder.
        setLayout(new GridBagLayout());

        Audit.audit(1010, FILE, "Exit constructor method");
    }


    /***************************************************************************
     * build the screen
     **************************************************************************/

    public void buildScreen(final UIInternalFrame g_window, StatusBarListener g_statusBarListener)
    {

        Audit.audit(1009, FILE, "Enter buildScreen() arguments:g_window = " + g_window + " g_statusBarListener = "
                + g_statusBarListener);

        m_window = g_window;

        JPanel scPanel1 = new JPanel();
        // Seven rows of three cells, filled strictly in add order: caption, value, then an empty
        // label as the third column. Moving one add call shifts every cell after it, so each row
        // must stay as caption, value, filler.
        scPanel1.setLayout(new GridLayout(7, 3));

        // Create the top Label part of the panel
        JLabel scNumLbl = new JLabel(SC_NUMBER);
        scNumLbl.setToolTipText("Site Controller Identification Number");
        scPanel1.add(scNumLbl);
        m_scNumberLbl = new JLabel(N_A);
        scPanel1.add(m_scNumberLbl);

        JLabel tempLabel1 = new JLabel();
        scPanel1.add(tempLabel1);

        JLabel scNameLbl = new JLabel(OBJECT_NAME);
        scNameLbl.setToolTipText("Name assigned to the Site Controller");
        JLabel scStateLbl = new JLabel(STATE);
        scStateLbl.setToolTipText("Defines the current state of the Site Controller");
        JLabel scCauseLbl = new JLabel(CAUSE);
        scCauseLbl.setToolTipText("Additional Information on the current state of the Site Controller");
        JLabel scFanStateLbl = new JLabel(FAN_STATE);
        scFanStateLbl.setToolTipText("Defines the current fan state of the Site Controller");
        JLabel scFanCauseLbl = new JLabel(FAN_CAUSE);
        scFanCauseLbl.setToolTipText("Additional Information on the current fan state of the Site Controller");
        JLabel scStatusLbl = new JLabel(STATUS);
        scStatusLbl.setToolTipText("Current Status of the Site Controller");

        m_scNameLbl = new JLabel(N_A);
        scPanel1.add(scNameLbl);
        scPanel1.add(m_scNameLbl);

        JLabel tempLabel2 = new JLabel();
        scPanel1.add(tempLabel2);

        m_scStateLbl = new JLabel(N_A);
        scPanel1.add(scStateLbl);
        scPanel1.add(m_scStateLbl);

        JLabel tempLabel3 = new JLabel();
        scPanel1.add(tempLabel3);

        m_scCauseLbl = new JLabel(N_A);
        scPanel1.add(scCauseLbl);
        scPanel1.add(m_scCauseLbl);

        JLabel tempLabel6 = new JLabel();
        scPanel1.add(tempLabel6);

        m_scFanStateLbl = new JLabel(N_A);
        scPanel1.add(scFanStateLbl);
        scPanel1.add(m_scFanStateLbl);

        JLabel tempLabel7 = new JLabel();
        scPanel1.add(tempLabel7);

        m_scFanCauseLbl = new JLabel(N_A);
        scPanel1.add(scFanCauseLbl);
        scPanel1.add(m_scFanCauseLbl);

        JLabel tempLabel8 = new JLabel();
        scPanel1.add(tempLabel8);

        m_scStatusLbl = new JLabel(N_A);
        scPanel1.add(scStatusLbl);
        scPanel1.add(m_scStatusLbl);

        JLabel tempLabel4 = new JLabel();
        scPanel1.add(tempLabel4);

        // Add to the panel
        GridBagAdder.add(this, scPanel1, 0, 0, 0.0, 0.0, 1, 1, 17, 1, 0, 0, 0, 0, 0);

        // Spacer row
        JPanel spacerPanel1 = new JPanel(new GridLayout(1, 3));
        // The whitespace text gives these otherwise empty labels a height, so the row shows as a
        // visible gap.
        JLabel spaceLabel1 = new JLabel("         ");
        JLabel spaceLabel2 = new JLabel("         ");
        JLabel spaceLabel3 = new JLabel("         ");
        spacerPanel1.add(spaceLabel1);
        spacerPanel1.add(spaceLabel2);
        spacerPanel1.add(spaceLabel3);

        // Add to the panel
        GridBagAdder.add(this, spacerPanel1, 0, 1, 0.0, 0.0, 1, 1, 17, 1, 0, 0, 0, 0, 0);

        JPanel spacerPanel2 = new JPanel(new GridLayout(1, 2));
        JLabel reqScStateLbl = new JLabel(USER_REQ_SC_STATE);
        reqScStateLbl.setToolTipText("Set the state of Site Controller as per Users Request");
        spacerPanel2.add(reqScStateLbl);

        m_genericListener = new GenericListener();

        // The combo box for the User Requested Site Controller State
        m_scReqStateCbBox = new JComboBox();
        // Item order fixes the index mapping: index 0 is state 2, index 1 is state 3, index 2 is
        // state 4. The switches in updateSCInstanceNumReqState and getScReqState both rely on it,
        // so reordering the items means changing both.
        m_scReqStateCbBox.addItem(ENABLED);
        m_scReqStateCbBox.addItem(USER_DISABLED);
        m_scReqStateCbBox.addItem(RESTART);
        spacerPanel2.add(m_scReqStateCbBox);

        // Add the requested state row to the panel
        GridBagAdder.add(this, spacerPanel2, 0, 2, 0.0, 0.0, 1, 1, 17, 1, 0, 0, 0, 0, 0);

        // Register Components with the status Bar Listener
        g_statusBarListener.registerComponent(
                m_scReqStateCbBox,
            "Select State of Site Controller from the Drop down Combo Box");

        Audit.audit(1010, FILE, "Exit buildScreen()");

    }


    /***************************************************************************
     * Blanks out all the fields in this tab.
     **************************************************************************/
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");

        // Only the labels and the combo box are reset. m_originalIndex and the active and enabled
        // flags keep the last values seen.
        m_scNameLbl.setText(N_A);
        m_scNumberLbl.setText(N_A);
        m_scStateLbl.setText(N_A);
        m_scCauseLbl.setText(N_A);
        m_scFanStateLbl.setText(N_A);
        m_scFanCauseLbl.setText(N_A);
        m_scStatusLbl.setText(N_A);

        // Cleared so that this reset of the selection, made by code, is not reported by
        // isSetRequired as a user request.
        m_userInitiated = false;

        m_scReqStateCbBox.setSelectedIndex(0);

        // set flag so action listener still activates if the same item is
        // reselected after a reset
        m_userInitiated = true;

        Audit.audit(1010, FILE, "Exit initialize()");
    }


    /***************************************************************************
     * Updates the Site Controller number, Site Controller Requested State and Site Controller Instance
     * 
     * @param g_error
     * @param g_instance
     * @param g_scNum
     * @param g_scReqState
     * @param g_name
     **************************************************************************/
    public void updateSCInstanceNumReqState(int g_error, Integer[] g_instance, Integer[] g_scNum, Integer[] g_scReqState,
            String[] g_name)
    {

        // Element 0 of each array is read here, before g_error is checked. Each array therefore
        // needs at least one element even when the read failed.
        Audit.audit(1009, FILE, "Enter updateSCInstanceNumReqState()" + "arguments: g_error = " + g_error
                + "g_instance = " + g_instance[0] + "g_number = " + g_scNum[0] + "g_reqState = " + g_scReqState[0] + "g_name = "
                + g_name[0]);

        if (g_error == 0)
        {

            m_scNameLbl.setText(g_name[0]);

            m_scInstance = g_instance[0];

            // update the Site Controller Number
            m_scNumberLbl.setText(g_scNum[0].toString());

            // Cleared before the switch so the selection made below is not taken as a user
            // request. It stays false until isSetRequired next runs. That includes the case where
            // the value is none of 2, 3 or 4 and the selection does not change.
            m_userInitiated = false;

            // update the User Requested Site Controller State
            switch (g_scReqState[0].intValue())
            {
                case 3:
                    // User Disabled
                    m_scReqStateCbBox.setSelectedIndex(1);
                    break;
                case 2:
                    // Enabled
                    m_scReqStateCbBox.setSelectedIndex(0);
                    break;
                case 4:
                    // Restart
                    m_scReqStateCbBox.setSelectedIndex(2);
                    break;
                default:
                    m_userInitiated = true;
                    break;
            }

            // Keep track of the original index, useful in set failures
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }
        else
        {
            // All read failures in this class use the same error code. A failed set in
            // updateSCReqState uses a different one.
            Audit.audit(1002, FILE, "Error in getting Site Controller Number, Instance ID, Name, Req State");

            // Display Error Pop-up Window
            popupError(-458756);
        }

        Audit.audit(1010, FILE, "Exit updateSCInstanceNumReqState()");
    }


    /**************************************************************************
     * Returns whether the last change to the form is a set required.
     * 
     * @return true if a set command is required, false otherwise.
     **************************************************************************/
    public boolean isSetRequired()
    {

        // Read before the reset so the caller gets the value as it was. A false result is
        // one-shot: it is returned once, and the flag is true again afterwards. Example: after
        // updateSCInstanceNumReqState, the first call returns false and the second returns true.
        boolean lastval = m_userInitiated;

        Audit.audit(1009, FILE, "Enter isSetRequired()");

        // if we're initiated, don't do anything
        if (m_userInitiated != true)
        {
            m_userInitiated = true;
        }

        Audit.audit(1010, FILE, "Exit isSetRequired() return: " + lastval);

        return lastval;
    }


    /***************************************************************************
     * Updates the Site Controller State and Cause
     * 
     * @param g_error
     * @param g_scState
     * @param g_scCause
     **************************************************************************/
    public void updateScStateCause(int g_error, Integer[] g_scState, Integer[] g_scCause)
    {

        Audit.audit(1009, FILE, "Enter updateScStateCause()" + "arguments: g_error = " + g_error + "g_scState = "
                + g_scState[0] + "g_scCause = " + g_scCause[0]);


        if (g_error == 0)
        {
            // Call other method for setting the State and Cause of SC
            updateScStateCause(g_scState[0].intValue(), g_scCause[0].intValue());
        }
        else
        {
            Audit.audit(1002, FILE, "Error in getting Site Controller State and Cause");
            // Display Error Pop-up Window
            popupError(-458756);
        }
        Audit.audit(1010, FILE, "Exit updateScStateCause()");
    }


    /***************************************************************************
     * Updates the Fan Site Controller State and Cause
     * 
     * @param g_error
     * @param g_scState
     * @param g_scCause
     **************************************************************************/
    public void updateScFanStateCause(int g_error, Integer[] g_scState, Integer[] g_scCause)
    {

        Audit.audit(1009, FILE, "Enter updateScFanStateCause()" + "arguments: g_error = " + g_error + "g_scState = "
                + g_scState[0] + "g_scCause = " + g_scCause[0]);

        if (g_error == 0)
        {
            // Call other method for setting the Fan State and Cause of SC
            updateScFanStateCause(g_scState[0].intValue(), g_scCause[0].intValue());

        }
        else
        {
            Audit.audit(1002, FILE, "Error in getting Site Controller State and Cause");
            // Display Error Pop-up Window
            popupError(-458756);
        }

        Audit.audit(1010, FILE, "Exit updateScFanStateCause()");

    }


    /***************************************************************************
     * Updates the Site Controller State and Cause
     * 
     * @param g_state
     * @param g_cause
     **************************************************************************/
    public void updateScStateCause(int g_state, int g_cause)
    {

        Audit.audit(1009, FILE, "Enter updateScStateCause() " + "arguments:g_state = " + g_state + "g_cause = "
                + g_cause);


        // Update the current status of the Site Controller
        String stateName = convStateNumToName(g_state);
        m_scStateLbl.setText(stateName);

        // Update the current Cause of the Site Controller
        String causeName = convCauseNumToName(g_cause);
        m_scCauseLbl.setText(causeName);

        Audit.audit(1010, FILE, "Exit updateScStateCause()");
    }


    /***************************************************************************
     * Updates the Fan State and Cause
     * 
     * @param g_state
     * @param g_cause
     **************************************************************************/
    public void updateScFanStateCause(int g_state, int g_cause)
    {

        Audit.audit(1009, FILE, "Enter updateFanScStateCause() " + "arguments:g_state = " + g_state + "g_cause = "
                + g_cause);

        // Update the current status of the Fan
        String stateName = fanStateNumToName(g_state);
        m_scFanStateLbl.setText(stateName);

        // Update the current Cause of the Fan
        String causeName = fanCauseNumToName(g_cause);
        m_scFanCauseLbl.setText(causeName);

        Audit.audit(1010, FILE, "Exit updateFanScStateCause()");
    }


    /***************************************************************************
     * Updates the Site Controller Status - Active / Standby
     * 
     * @param g_error
     * @param g_scStatus
     **************************************************************************/
    public void updateSCStatus(int g_error, Integer g_scStatus)
    {

        String message = null;

        Audit.audit(1009, FILE, "Enter updateSCStatus()" + "arguments: g_error = " + g_error + "g_scStatus = "
                + g_scStatus);


        if (g_error == 0)
        {

            // Status of the Site Controller, 1 = Active
            String statusName = convBoxStatus(g_scStatus);
            m_scStatusLbl.setText(statusName);
            m_history.updateSCStatus(g_error, g_scStatus);

        }
        else
        {
            Audit.audit(1002, FILE, "Error in getting Site Controller Status");
            // Display Error Pop-up Window
            popupError(-458756);
        }
        Audit.audit(1010, FILE, "Exit updateSCStatus()");

    }


    /***************************************************************************
     * Returns whether the currently viewed SC is active
     **************************************************************************/
    public boolean isDeviceActive()
    {
        Audit.audit(1009, FILE, "Enter isDeviceActive()");

        Audit.audit(1010, FILE, "Exit isDeviceActive() return = " + m_isDeviceActive);

        return m_isDeviceActive;
    }


    /***************************************************************************
     * Returns whether the currently viewed SC is enabled
     **************************************************************************/
    public boolean isDeviceEnabled()
    {
        Audit.audit(1009, FILE, "Enter isDeviceEnabled()");

        Audit.audit(1010, FILE, "Exit isDeviceEnabled() return = " + m_isDeviceEnabled);

        return m_isDeviceEnabled;
    }


    /***************************************************************************
     * Builds the set request for the state selected in the User Requested State Combo Box
     **************************************************************************/
    public Object[] getScReqState()
    {

        // Maps the selected index back to the requested-state value: 0 to 2, 1 to 3, 2 to 4. If no
        // case matches, reqState stays null.
        Integer reqState = null;
        Object[] setReq = null;

        Audit.audit(1009, FILE, "Enter getScReqState()");

        // map the combo box selection to the requested state value
        switch (m_scReqStateCbBox.getSelectedIndex())
        {
            case 0:
                // Enabled
                reqState = new Integer(2);
                break;
            case 1:
                // User Disabled
                reqState = new Integer(3);
                break;
            case 2:
                // Restart
                reqState = new Integer(4);
                break;
        }

        // The first element is the instance number with a leading dot. For instance 7 with User
        // Disabled selected, the request is {".7", "3"}.
        setReq = new Object[] { "." + m_scInstance.toString(), reqState.toString() };

        Audit.audit(1010, FILE, "Exit getScReqState() return: " + setReq);

        return setReq;
    }


    /***************************************************************************
     * Handles the result of setting the User Requested State
     * 
     * @param g_error
     **************************************************************************/
    public void updateSCReqState(int g_error)
    {

        Audit.audit(1009, FILE, "Enter updateSCReqState()" + "arguments: g_error = " + g_error);

        // Check the value of the Response
        if (g_error != 0)
        {
            
            Audit.audit(1002, FILE, "Error in setting User Requested State for Site Controller");
            
            // Display Error Pop-up Window
            popupError(-458757);

            // Cleared before the selection is restored, so the restore is not taken as a new user
            // request.
            m_userInitiated = false;

            // In case of an error revert the change
            m_scReqStateCbBox.setSelectedIndex(m_originalIndex);
            
        }
        else
        {
            // Keep track of the original index, useful in set failures
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }

        Audit.audit(1010, FILE, "Exit updateSCReqState()");
    }


    /***************************************************************************
     * Changes the field(s) in the Site Controller Tab and updates the History Tab.
     **************************************************************************/
    public void realTimeUpdate(String time, String scState, String scCause)
    {

        // Assign -1 for Default Value
        int currentScState = -1;
        int currentScCause = -1;

        Audit.audit(1009, FILE, "Enter realTimeUpdate()" + "arguments: g_time = " + time + "g_stateVal = " + scState
                + "g_causeVal = " + scCause);

        try
        {
            // If the state parses but the cause does not, the state keeps its parsed value and
            // only the cause stays -1. A -1 value maps to N/A, and the history row is still
            // written with it.
            currentScState = new Integer(scState).intValue();
            currentScCause = new Integer(scCause).intValue();
        }
        catch (NumberFormatException e)
        {
            Audit.audit(1002, FILE, "Number Format Exception while processing the Trap");
        }

        // Update the current status of the Site Controller
        String stateName = convStateNumToName(currentScState);
        m_scStateLbl.setText(stateName);

        // Update the current Cause of the Site Controller
        String causeName = convCauseNumToName(currentScCause);
        m_scCauseLbl.setText(causeName);

        // Update the History Tab with real time update
        m_history.updateHistoryTable(time, "Site Controller", stateName, causeName);

        Audit.audit(1010, FILE, "Exit realTimeUpdate()");
    }


    /***************************************************************************
     * Changes the field(s) in the Site Controller Tab and updates the History Tab.
     * 
     * @param time
     * @param fanState
     * @param fanCause
     **************************************************************************/
    public void realTimeFanUpdate(String time, String fanState, String fanCause)
    {
        // Assign -1 for Default Value
        int currentFanState = -1;
        int currentFanCause = -1;

        Audit.audit(1009, FILE, "Enter realTimeFanUpdate()" + "arguments: g_time = " + time + "g_fanStateVal = "
                + fanState + "g_fanCauseVal = " + fanCause);

        try
        {
            // Same partial-parse rule as the state trap: a failure on the cause leaves a parsed
            // fan state in place, and the history row is written either way.
            currentFanState = new Integer(fanState).intValue();
            currentFanCause = new Integer(fanCause).intValue();
        }
        catch (NumberFormatException e)
        {

            Audit.audit(1002, FILE, "Number Format Exception while processing fan Trap");
        }

        // Update the current fan status
        String stateName = fanStateNumToName(currentFanState);
        m_scFanStateLbl.setText(stateName);

        // Update the current fan cause
        String causeName = fanCauseNumToName(currentFanCause);
        m_scFanCauseLbl.setText(causeName);

        // Update the History Tab with real time update
        m_history.updateHistoryTable(time, "Fan", stateName, causeName);

        Audit.audit(1010, FILE, "Exit realTimeFanUpdate()");
    }


    /***************************************************************************
     * Changes the status field in the Site Controller Tab
     * (In Case of Trap has been generated w.r.t to Site Controller Status)
     * 
     * @param state
     **************************************************************************/
    public void realTimeUpdate(String state)
    {

        Audit.audit(1009, FILE, "Enter realTimeUpdate()" + "arguments: g_state = " + state);

        // new Integer throws NumberFormatException on a non-numeric string. In that case the
        // status label is left unchanged and the listener is not notified.
        try
        {

            // Status of the Site Controller
            String statusName = convBoxStatus(new Integer(state));
            m_scStatusLbl.setText(statusName);

            // Notify the generic listener when the status trap says we're now active
            if ((statusName.equalsIgnoreCase(ACTIVE)))
            {
                // Notifies on every trap that maps to Active, not only on a change from another
                // status.
                m_genericListener.notifyGuiListener();

            }

        }
        catch (NumberFormatException e)
        {
            Audit.audit(1002, FILE, "Number Format Exception while processing the Trap");
        }

        Audit.audit(1010, FILE, "Exit realTimeUpdate()");
    }


    /***************************************************************************
     * Converts the state number to the state name
     * 
     * @param state
     **************************************************************************/
    private String convStateNumToName(int state)
    {

        // Values with no case, including the -1 used when a trap did not parse, return N/A.
        String stateName = N_A;

        Audit.audit(1009, FILE, "Enter convStateNumToName()" + "arguments: g_state = " + state);

        // Reset on every call, so isDeviceEnabled reflects the last state converted, whether it
        // came from a poll or a trap. Only state 2 sets it back to true.
        m_isDeviceEnabled = false;

        switch (state)
        {

            case 1:

                stateName = UNKNOWN;
                break;

            case 2:

                stateName = ENABLED;
                m_isDeviceEnabled = true;
                break;

            case 3:

                stateName = USER_DISABLED;
                break;

            case 4:

                stateName = RESTART;
                break;

            case 5:

                stateName = INITIALIZATION;
                break;

            case 6:

                stateName = CRITICAL_MALFUNCTION;
                break;

            case 7:

                stateName = SOFTWARE_DOWNLOAD;
                break;

            case 8:

                stateName = VERSION_VALIDATION;
                break;

            default:
                Audit.audit(1002, FILE, "Unexpected state was received: " + state);
        }

        Audit.audit(1010, FILE, "Exit convStateNumToName() return: " + stateName);

        return stateName;
    }


    /***************************************************************************
     * Converts the Fan state number to the Fan state name
     * 
     * @param state
     **************************************************************************/
    private String fanStateNumToName(int state)
    {

        // Unlike the Site Controller state conversion, values with no case fall through to N/A
        // without an audit entry.
        String stateName = N_A;

        Audit.audit(1009, FILE, "Enter fanStateNumToName()" + "arguments: g_state = " + state);

        switch (state)
        {

            case 1:

                stateName = UNKNOWN;
                break;

            case 2:

                stateName = ENABLED;
                break;

            case 3:

                stateName = OPERATIONAL;
                break;

            case 4:

                stateName = CRITICAL_FAILED;
                break;

            case 5:

                stateName = MAJOR_FAILED;
                break;

            case 6:

                stateName = MINOR_FAILED;
                break;

            case 7:

                stateName = WARNING_FAILED;
                break;

            case 8:

                stateName = INITIALIZATION;
                break;
        }
        Audit.audit(1010, FILE, "Exit fanStateNumToName() return: " + stateName);
        return stateName;
    }


    /***************************************************************************
     * Converts the cause number to the cause name
     * 
     * @param cause
     **************************************************************************/
    private String convCauseNumToName(int cause)
    {
        // Values with no case, including -1 from a failed trap parse, return N/A without an audit
        // entry.
        String causeName = N_A;

        Audit.audit(1009, FILE, "Enter convCauseNumToName()" + "arguments: g_cause = " + cause);

        switch (cause)
        {
            case 1:

                causeName = NO_REASON;
                break;
            case 2:

                causeName = USER_REQUESTED;
                break;
            case 3:

                causeName = SITE_CONTROLLER_POWER_UP;
                break;
            case 4:

                causeName = MULTIPLE_SC_WITH_SAME_NUMBER;
                break;
            case 5:

                causeName = SOFTWARE_DOWNLOAD_MANAGER;
                break;
            case 6:

                causeName = SC_SOFTWARE_CROSSLOAD_FAILURE;
                break;
            case 7:

                causeName = CORRUPT_NVM;
                break;
            case 8:

                causeName = SOFTWARE_VERSION_MISMATCH;
                break;
        }

        Audit.audit(1010, FILE, "Exit convCauseNumToName() return: " + causeName);
        return causeName;
    }


    /***************************************************************************
     * Converts the fan cause number to the cause name
     * 
     * @param cause
     **************************************************************************/
    private String fanCauseNumToName(int cause)
    {
        String causeName = N_A;

        Audit.audit(1009, FILE, "Enter fanCauseNumToName()" + "arguments: g_cause = " + cause);

        switch (cause)
        {

            case 1:

                causeName = NO_REASON;
                break;

            case 2:

                causeName = HARDWARE_FAILURE;

                break;
        }

        Audit.audit(1010, FILE, "Exit fanCauseNumToName() return: " + causeName);
        return causeName;
    }


    /**
     * Appends this tab's contents to the History Tab.
     */
    public void writeToFile()
    {

        Audit.audit(1009, FILE, "Enter writeToFile()");

        String scString, statusString;

        scString = "Object Name: " + "Site Controller" + "\n";

        scString += ("Site Controller Number: " + m_scNumberLbl.getText()) + "\n";

        scString += (STATE + m_scStateLbl.getText()) + "\n";

        scString += (CAUSE + m_scCauseLbl.getText()) + "\n";

        statusString = ("Site Controller Status: " + m_scStatusLbl.getText()) + "\n";
        scString += statusString;

        // getSelectedItem gives the display name of the selected item, not the numeric state
        // value.
        scString += (USER_REQ_SC_STATE + m_scReqStateCbBox.getSelectedItem()) + "\n";

        // Two blank lines end the block, separating it from whatever is appended to the history
        // next.
        scString += "\n" + "\n";

        m_history.appendString(scString);

        Audit.audit(1010, FILE, "Exit writeToFile()");
    }


    /***************************************************************************
     * Convert the number to string for the value of Site Controller Active/ Standby
     * 
     * @param boxStatus
     **************************************************************************/
    private String convBoxStatus(Integer boxStatus)
    {

        // Besides naming the status, this updates m_isDeviceActive and, for Standby and Non
        // Redundant, resets other tabs. Status values: 1 Active, 2 Standby, 3 Non Redundant.
        String statusName = N_A;

        Audit.audit(1009, FILE, "Enter convBoxStatus()");

        // boxStatus must be non-null, since intValue is called on it directly. updateSCStatus
        // passes its Integer through without a check.
        switch (boxStatus.intValue())
        {

            // Values with no case return N/A and leave m_isDeviceActive as it was.
            default:
                break;
            case 1:
                m_isDeviceActive = true;
                statusName = ACTIVE;
                break;

            case 2:
                m_isDeviceActive = false;

                // if we switched from active to standby then my initialization
                // routine will like to know that
                m_channel.initialize();

                statusName = STANDBY;
                break;
            case 3:
                m_isDeviceActive = false;

                // Non Redundant resets the site tab as well as the channel tab. Standby resets
                // only the channel tab.
                m_channel.initialize();
                m_site.initialize();

                statusName = NON_REDUNDANT;
                break;
        }
        Audit.audit(1010, FILE, "Exit convBoxStatus()" + statusName);
        return statusName;
    }


    /***************************************************************************
     * Pops up an error dialog
     * 
     * @param errorCode
     **************************************************************************/
    private void popupError(int errorCode)
    {
        // The popup is shown only while the window is visible. Otherwise nothing is displayed,
        // though each caller has already written an audit entry. m_window is stored by
        // buildScreen, so buildScreen must run first.
        if (m_window.isVisible())
        {
            m_errPopup.display(errorCode);
        }
    }
}
