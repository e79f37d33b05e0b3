package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This class builds the GUI components related to the Site Controller Tab
 * in the Device Monitor window, initializes the Site Controller Tab, receives
 * the notifications asynchronously and updates the Site Controller Tab GUI
 * components.
 */
public class SiteControllerTab extends JPanel
    implements CssConstants, DeviceErrorCodes {

  private final String FILE = "SiteControllerTab";

  /*************************************************************************************************
   * CONSTANTS
   * 
   *************************************************************************************************/

  // This constants are used as labels
  private final String SC_NUMBER = "Site Controller No: ";
  private final String OBJECT_NAME = "Site Controller Name: ";
  private final String STATE = "Site Controller Status: ";
  private final String CAUSE = "Site Controller Cause: ";
  private final String STATUS = "Status: ";
  private final String FAN_STATE = "Fan State: ";
  private final String FAN_CAUSE = "Fan Cause: ";
  private final String SITE_CONTROLLER = "Site Controller: ";
  private final String USER_REQ_SC_STATE = "User Requested Site Controller State: ";
  private final String N_A = "N/A";
  private final String ENABLED = "Enabled";
  private final String USER_DISABLED = "User Disabled";
  private final String RESTART = "Restart";
  private final String UNKNOWN = "Unknown";
  private final String CRITICAL_DISABLED = "Critical Failed";
  private final String MAJOR_DISABLED = "Major Failed";

  // Constants to map Sc-State to string
  private final String INITIALIZATION = "Initialization";
  private final String CRITICAL_MALFUNCTION = "Critical Malfunction";
  private final String SOFTWARE_DOWNLOAD = "Software Download";
  private final String VERSION_VALIDATION = "Version Validation";

  // Constants to map Sc-cause to string
  private final String NO_REASON = "No Reason";
  private final String USER_REQUESTED = "User Requested";
  private final String SITE_CONTROLLER_POWER_UP = "Site Controller Power Up";
  private final String MULTIPLE_SC_WITH_SAME_NUMBER = "Multiple Site Controllers with same Number";
  private final String SOFTWARE_DOWNLOAD_MANAGER = "Software Download Manager Action";
  private final String SC_CROSSLOAD_FAILURE = "SC Software Crossload Failure";

  // Constants to map Fan-cause to string
  private final String HW_FAILURE = "Hardware Failure";

  // Status values
  private final String ACTIVE = "Active";
  private final String STANDBY = "Standby";
  private final String NON_REDUNDANT = "Non Redundant";

  /*************************************************************************************************
   * VARIABLES
   * 
   *************************************************************************************************/

  public JComboBox m_scReqStateCbBox;
  public GenericListener m_genericListener;
  /**
   * Cleared just before the code itself changes the combo box selection, so the selection
   * listener, which asks isSetRequired(), sends no SET for a change that came from the device.
   * isSetRequired() sets it back to true.
   */
  private boolean m_userInitiated = true;
  private JLabel m_scNumberLbl;
  private JLabel m_scStateLbl;
  private JLabel m_scCauseLbl;
  private JLabel m_scStatusLbl;
  private JLabel m_scNameLbl;
  private JLabel m_scFanStateLbl;
  private JLabel m_scFanCauseLbl;
  private UIInternalFrame m_window;
  /**
   * Instance index from the last successful GET and the only source of the OID suffix in
   * getScReqState(). It is null before that GET.
   */
  private Integer m_scInstance;
  private ErrorPopup m_errPopup = new ErrorPopup();
  private HistoryTab m_history;
  private ChannelTab m_channel;
  private SubsiteTab m_subsite;
  private SiteTab m_site;
  /**
   * Last selection known to match the device. It stays -1 until updateSCInstanceNumReqState() or
   * updateSCReqState() first records one.
   */
  private int m_originalIndex = -1;

  /** true when the SC status equals 'active' */
  private boolean m_isDeviceActive = false;
  /**
   * True only when the most recently converted SC state was 2 (Enabled).
   */
  private boolean m_isDeviceEnabled = false;

  /*************************************************************************************************
   * The only Constructor
   * 
   * @param g_history A reference to the History Tab for use by methods in the SiteControllerTab
   *        class.
   * @param g_site A reference to the Site Tab for use by methods in the SiteControllerTab class.
   * @param g_channel A reference to the Channel Tab for use by methods in the SiteControllerTab
   *        class.
   * @param g_subsite A reference to the Subsite Tab for use by methods in the SiteControllerTab
   *        class.
   *************************************************************************************************/
  public SiteControllerTab(HistoryTab g_history, SiteTab g_site, ChannelTab g_channel,
      SubsiteTab g_subsite) {

    m_history = g_history;
    m_site = g_site;
    m_channel = g_channel;
    m_subsite = g_subsite;

    // buildScreen() places its three panels with GridBagAdder and grid-bag constraints, so this
    // layout must be set before that.
    setLayout(new GridBagLayout());

  } // SiteControllerTab()

  /***********************************************************************************************
   * Builds the GUI components related to the Site Controller window.
   * 
   * @param g_window Reference to the main window.
   * @param g_statusBarListener The class listening for the mouse-over events and providing the
   *        status bar with a message to display.
   **********************************************************************************************/
  public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener) {

    final String METHOD = "buildScreen()";
    Audit.audit(1009, FILE, "Enter " + METHOD + " arguments:g_window = " + g_window
        + " g_statusBarListener = " + g_statusBarListener);

    // Store a reference to the main window.
    m_window = g_window;

    // build the status panel for the Site Controller
    JPanel scPanel = new JPanel();
    // Seven rows of three cells each: title, value and an empty filler. GridLayout fills row by
    // row, so the order of the add calls below fixes the order of the rows.
    scPanel.setLayout(new GridLayout(7, 3));

    // SC Number Item
    final JLabel scNumberTitleLbl = new JLabel(SC_NUMBER);
    scNumberTitleLbl.setToolTipText("Site Controller Identification Number");
    scPanel.add(scNumberTitleLbl);
    m_scNumberLbl = new JLabel(N_A);
    scPanel.add(m_scNumberLbl);
    // Each row needs exactly three cells. Leaving out a filler would shift every later title into
    // the wrong column.
    scPanel.add(new JLabel());

    // Create the labels in the Site Controller Tab
    final JLabel scNameTitleLbl = new JLabel(OBJECT_NAME);
    scNameTitleLbl.setToolTipText("Name assigned to the Site Controller");

    final JLabel scStateTitleLbl = new JLabel(STATE);
    scStateTitleLbl.setToolTipText("Defines the current state of the Site Controller");

    final JLabel scCauseTitleLbl = new JLabel(CAUSE);
    scCauseTitleLbl.setToolTipText("Additional Information on the current state of the Site "
        + "Controller");

    final JLabel fanStateTitleLbl = new JLabel(FAN_STATE);
    fanStateTitleLbl.setToolTipText("Defines the current fan state of the Site Controller");

    final JLabel fanCauseTitleLbl = new JLabel(FAN_CAUSE);
    fanCauseTitleLbl
        .setToolTipText("Additional Information on the current fan state of the Site Controller");

    final JLabel statusTitleLbl = new JLabel(STATUS);
    statusTitleLbl.setToolTipText("Current Status of the Site Controller");

    // Site Controller Name Item
    m_scNameLbl = new JLabel(N_A);
    scPanel.add(scNameTitleLbl);
    scPanel.add(m_scNameLbl);
    scPanel.add(new JLabel());

    // SC State Item
    m_scStateLbl = new JLabel(N_A);
    scPanel.add(scStateTitleLbl);
    scPanel.add(m_scStateLbl);
    scPanel.add(new JLabel());

    // SC Cause Item
    m_scCauseLbl = new JLabel(N_A);
    scPanel.add(scCauseTitleLbl);
    scPanel.add(m_scCauseLbl);
    scPanel.add(new JLabel());

    // SC Fan State Item
    m_scFanStateLbl = new JLabel(N_A);
    scPanel.add(fanStateTitleLbl);
    scPanel.add(m_scFanStateLbl);
    scPanel.add(new JLabel());

    // SC Fan Cause Item
    m_scFanCauseLbl = new JLabel(N_A);
    scPanel.add(fanCauseTitleLbl);
    scPanel.add(m_scFanCauseLbl);
    scPanel.add(new JLabel());

    // SC Status Item
    m_scStatusLbl = new JLabel(N_A);
    scPanel.add(statusTitleLbl);
    scPanel.add(m_scStatusLbl);
    scPanel.add(new JLabel());

    GridBagAdder.add(this, scPanel, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

    // Empty Panel to Separate Current State and Desired State Option
    JPanel spacerPanel = new JPanel(new GridLayout(1, 3));
    // Create three labels to separate the fields
    JLabel spacerLbl1 = new JLabel("         ");
    JLabel spacerLbl2 = new JLabel("         ");
    JLabel spacerLbl3 = new JLabel("         ");

    spacerPanel.add(spacerLbl1);
    spacerPanel.add(spacerLbl2);
    spacerPanel.add(spacerLbl3);

    GridBagAdder.add(this, spacerPanel, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

    // Add a Combo Box for the requested Site Controller State
    JPanel reqStatePanel = new JPanel(new GridLayout(1, 2));

    // Add label
    final JLabel reqStateTitleLbl = new JLabel(USER_REQ_SC_STATE);
    reqStateTitleLbl.setToolTipText("Set the state of Site Controller as per Users Request");
    reqStatePanel.add(reqStateTitleLbl);

    // Add a combo Box to write to Site-State
    m_genericListener = new GenericListener();

    // The item order defines the index-to-value mapping used by updateSCInstanceNumReqState() and
    // getScReqState(). Inserting or reordering items changes which state is sent.
    m_scReqStateCbBox = new JComboBox();
    m_scReqStateCbBox.addItem(ENABLED);
    m_scReqStateCbBox.addItem(USER_DISABLED);
    m_scReqStateCbBox.addItem(RESTART);
    reqStatePanel.add(m_scReqStateCbBox);

    // Empty label to separate rows
    JLabel emptyLbl = new JLabel();

    GridBagAdder.add(this, reqStatePanel, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

    // reset the labels and the requested state combo box.
    initialize();

    // Register the components to provide the status-bar tool tip
    // messages when the mouse rolls over the components.
    g_statusBarListener.registerComponent(m_scReqStateCbBox,
        "Select State of Site Controller from the Drop down Combo Box");

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // buildScreen()

  /*********************************************************************************************
   * This method initializes the GUI on the Site Controller Tab. The text of all Labels will be set
   * to 'N/A' and the Combo Box will be set to the first entry in the list.
   *********************************************************************************************/
  public void initialize() {

    final String METHOD = "initialize()";
    Audit.audit(1009, FILE, "Enter " + METHOD);

    // The labels are created in buildScreen(), so this cannot run before it.
    m_scNameLbl.setText("N/A");
    m_scNumberLbl.setText("N/A");
    m_scStateLbl.setText("N/A");
    m_scCauseLbl.setText("N/A");
    m_scFanStateLbl.setText("N/A");
    m_scFanCauseLbl.setText("N/A");
    m_scStatusLbl.setText("N/A");

    // Initially set the requested state to enabled
    m_userInitiated = false;
    m_scReqStateCbBox.setSelectedIndex(0);
    m_userInitiated = true;

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // initialize()

  /********************************************************************************************
   * This method updates the 'Site Controller Name', 'Site Controller Number' and 'User Requested
   * Site Controller State' GUI components based on the results of the data retrieved when
   * performing a synchronous GET on these variables.
   * 
   * @param g_error error returned by the synch request.
   * @param g_instance The Site Controller instance the GET returned, Integer.
   * @param g_number The Site Controller Number value the GET returned, Integer.
   * @param g_reqState the Site Controller Requested Site Controller State value the GET returned,
   *        Integer.
   * @param g_name the Site Controller Name the GET returned, String.
   ********************************************************************************************/
  public void updateSCInstanceNumReqState(int g_error, Integer[] g_instance, Integer[] g_number,
      Integer[] g_reqState, String[] g_name) {

    final String METHOD = "updateSCInstanceNumReqState()";
    // The audit text reads element 0 of every array before g_error is checked. All four arrays
    // must therefore be non-null and non-empty even when the GET failed.
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_error = " + g_error
        + "g_instance = " + g_instance[0] + "g_number = " + g_number[0] + "g_reqState = "
        + g_reqState[0] + "g_name = " + g_name[0]);

    // check that the synch request was successful.
    if (g_error == 0) {

      m_scNameLbl.setText(g_name[0]);
      m_scInstance = g_instance[0];
      // g_number[0] must be non-null here. The name is shown exactly as received.
      m_scNumberLbl.setText(g_number[0].toString());

      // Cleared before the switch so that moving the selection to the device's value is not sent
      // back as a SET. It is left false here; the next isSetRequired() call sets it back to true.
      m_userInitiated = false;
      // Requested-state values 2, 3 and 4 map to combo indexes 0, 1 and 2, the order the items are
      // added in buildScreen(). getScReqState() applies the reverse mapping. Any other value
      // leaves the current selection as it is.
      switch (g_reqState[0].intValue()) {

        case 2: // enabled
          m_scReqStateCbBox.setSelectedIndex(0);
          break;

        case 3: // userDisabled
          m_scReqStateCbBox.setSelectedIndex(1);
          break;

        case 4: // restart
          m_scReqStateCbBox.setSelectedIndex(2);
          break;

        default:
          m_userInitiated = true;
          break;

      }

      // update m_originalIndex!
      m_originalIndex = m_scReqStateCbBox.getSelectedIndex();

    } // end if (g_error == 0)

    // g_error != 0
    else {

      Audit.audit(1002, FILE,
          "Error in getting Site Controller Number, Instance ID, Name, Req State");

      // display error message to user.
      popupError(-458756);

    } // end else g_error != 0

    Audit.audit(1010, FILE, "Exit " + METHOD);
  } // updateSCInstanceNumReqState()

  /************************************************************************************************
   * This method determines if the device has changed the state of the User Requested State Combo
   * Box.
   * 
   * @return true. If the device has changed the state of the equiptment.
   * @return false. If another tab changed the state of the of the equiptment.
   ***********************************************************************************************/
  public boolean isSetRequired() {

    // Returns the flag as it was and sets it back to true, so one programmatic change suppresses
    // exactly one SET. Every later call returns true until the flag is cleared again.
    boolean ret = m_userInitiated;

    final String METHOD = "isSetRequired()";
    Audit.audit(1009, FILE, "Enter " + METHOD);
    if (m_userInitiated == false) {
      m_userInitiated = true;
    }

    Audit.audit(1010, FILE, "Exit " + METHOD + " return: " + ret);
    return ret;
  }// isSetRequired()

  /*************************************************************************************************
   * This method updates the Site Controller State, Cause in Site Controller tab based on results
   * retrieved from a synchronous GET.
   * 
   * @param g_error The error code returned by the synchronous get.
   * @param g_scState the site controller state derived from the synch request.
   * @param g_scCause the site controller cause derived from the synch request.
   ************************************************************************************************/
  public void updateScStateCause(int g_error, Integer[] g_scState, Integer[] g_scCause) {

    final String METHOD = "updateScStateCause()";
    // As above, both arrays need an element 0 even when g_error reports a failure.
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_error = " + g_error
        + "g_scState = " + g_scState[0] + "g_scCause = " + g_scCause[0]);

    // check that the synch request was successful.
    if (g_error == 0) {
      updateScStateCause(g_scState[0].intValue(), g_scCause[0].intValue());

    } // end if
    else {
      Audit.audit(1002, FILE, "Error in getting Site Controller State and Cause");
      // display error message to user.
      popupError(-458756);

    } // end else

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // updateScStateCause()

  /*************************************************************************************************
   * This method updates the Site Controller State, and Cause.
   * 
   * @param g_state The site controller state number.
   * @param g_cause The site controller cause number.
   ************************************************************************************************/
  public void updateScStateCause(int g_state, int g_cause) {

    final String METHOD = "updateScStateCause()";
    Audit.audit(1009, FILE, "Enter " + METHOD + " arguments:g_state = " + g_state
        + "g_cause = " + g_cause);

    // The conversion also updates m_isDeviceEnabled, so the enabled flag follows the state shown
    // here.
    String scState = convStateNumToName(g_state);
    m_scStateLbl.setText(scState);

    String scCause = convCauseNumToName(g_cause);
    m_scCauseLbl.setText(scCause);

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // updateScStateCause()

  /***********************************************************************************************
   * This method updates the Site Controller Fan State and Cause from the data returned by a
   * synchronous GET.
   * 
   * @param g_error The error code returned by the synchronous get.
   * @param g_instance The site controller instance number.
   * @param g_scCommonFanState The common fan state for the site controller.
   * @param g_scCommonFanCause The common fan cause for the site controller.
   **********************************************************************************************/
  public void updateScCommonFan(int g_error, Integer[] g_instance, Integer[] g_scCommonFanState,
      Integer[] g_scCommonFanCause) {

    final String METHOD = "updateScCommonFan()";
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_error = " + g_error
        + " scCommonFanState = " + g_scCommonFanState[0] + " scCommonFanCause = "
        + g_scCommonFanCause[0]);

    String fanState = null, fanCause = null;

    // check that the synch request was successful.
    if (g_error == 0) {

      // Both values are needed. If either is null, neither fan label changes and the same error as
      // a failed GET is shown.
      if (g_scCommonFanState[0] != null && g_scCommonFanCause[0] != null) {

        fanState = convFanStateNumToName(g_scCommonFanState[0].intValue());
        m_scFanStateLbl.setText(fanState);

        fanCause = convFanCauseNumToName(g_scCommonFanCause[0].intValue());
        m_scFanCauseLbl.setText(fanCause);

      } // end if(g_scCommonFanState != null) && (g_scCommonFanCause != null)

      else {
        Audit.audit(1002, FILE, "Error in getting Site Controller State and Cause");
        // display error message to user.
        popupError(-458756);
      }

    } // end if (g_error == 0)
    else {
      Audit.audit(1002, FILE, "Error in getting Site Controller State and Cause");
      // display error message to user.
      popupError(-458756);
    }

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // updateScCommonFan()

  /*************************************************************************************************
   * This method updates the Site Controller Status based on results retrieved from a synchronous
   * GET.
   * 
   * @param g_error The error code returned by the synchronous get.
   * @param g_scStatus The site controller status derived from the synch request.
   ************************************************************************************************/
  public void updateSCStatus(int g_error, Integer g_scStatus) {

    final String METHOD = "updateSCStatus()";
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_error = " + g_error
        + "g_scStatus = " + g_scStatus);

    String scStatus = null;
    // check that the synch request was successful.
    if (g_error == 0) {
      scStatus = convBoxStatus(g_scStatus);
      m_scStatusLbl.setText(scStatus);

      // now update the History Tab.
      m_history.updateSCStatus(g_error, g_scStatus);

    } // end if
    else {
      Audit.audit(1002, FILE, "Error in getting Site Controller Status");
      // display error message to user.
      popupError(-458756);

    } // end else

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // updateSCStatus()

  /*************************************************************************************************
   * This method returns whether the device status equals 'active'.
   * 
   * @return true if the SC status equals 'active' else false.
   ************************************************************************************************/
  public boolean isDeviceActive() {
    final String METHOD = "isDeviceActive()";
    Audit.audit(1009, FILE, "Enter " + METHOD);

    Audit.audit(1010, FILE, "Exit " + METHOD + " return = " + m_isDeviceActive);
    return m_isDeviceActive;

  } // isDeviceActive()

  /*************************************************************************************************
   * This method returns the enabled state of the site controller status.
   * 
   * @return true if enabled otherwise false.
   ************************************************************************************************/
  public boolean isDeviceEnabled() {

    final String METHOD = "isDeviceEnabled()";
    Audit.audit(1009, FILE, "Enter " + METHOD);

    Audit.audit(1010, FILE, "Exit " + METHOD + " return = " + m_isDeviceEnabled);
    return m_isDeviceEnabled;

  } // isDeviceEnabled()

  /*************************************************************************************************
   * This method returns an Object array containing the OID and value required for the instance of
   * the particular site controller indicating the requested site controller state.
   * 
   * @return Object[] array containing the OID and value required for an asynchronous SET of a site
   *         controller state
   ************************************************************************************************/
  public Object[] getScReqState() {

    final String METHOD = "getScReqState()";
    Audit.audit(1009, FILE, "Enter " + METHOD);

    String oid = null;
    Object[] oidValue;
    Integer value = null;

    // determine the value associated with the combo box selection.
    switch (m_scReqStateCbBox.getSelectedIndex()) {
      case 0:
        value = new Integer(2); // enabled
        break;

      case 1:
        value = new Integer(3); // userDisabled
        break;

      case 2:
        value = new Integer(4); // restart
        break;

      default:
        break;
    } // end switch

    oidValue = new Object[2];

    // The OID suffix is the instance from the last successful GET. For example, instance 3 with
    // "Enabled" selected gives {".3", "2"}. m_scInstance is null until
    // updateSCInstanceNumReqState() has succeeded, so this must be called only after that.
    oid = new StringBuffer().append(".").append(m_scInstance.toString()).toString();

    // fill in the array contents.
    oidValue[0] = oid;
    // A selection must exist here, because value is null when the index matched no case.
    oidValue[1] = value.toString();

    Audit.audit(1010, FILE, "Exit " + METHOD + " return: " + oidValue);

    return oidValue;

  } // getScReqState()

  /*************************************************************************************************
   * This method is used to manipulate GUI components in the event that an asynchronous SET of the
   * requested state returns an error.
   * 
   * @param g_error the error code returned by the asynchronous request.
   ************************************************************************************************/
  public void updateSCReqState(int g_error) {

    final String METHOD = "updateSCReqState()";
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_error = " + g_error);

    // check if the asynch required was aborted because of an error.
    if (g_error != 0) {
      Audit.audit(1002, FILE, "Error in setting User Requested State for Site Controller");
      popupError(-458757);

      // restore the previous combo-box selection.
      m_userInitiated = false;
      m_scReqStateCbBox.setSelectedIndex(m_originalIndex);

    } // end if g_error != 0
    else {
      // On success the new selection becomes the one to roll back to on the next failure.
      m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
    } // end else g_error == 0

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // updateSCReqState()

  /*************************************************************************************************
   * This method updates the Site Controller State and Cause from a real time notification.
   * 
   * 
   * @param g_time The time of the event, String.
   * @param g_stateNum The Site Controller State OID, String.
   * @param g_stateVal The Site Controller State value, String.
   * @param g_causeNum The Site Controller Cause OID, String.
   * @param g_causeVal The Site Controller Cause value, String.
   ************************************************************************************************/
  public void realTimeUpdate(String g_time, String g_stateNum, String g_stateVal, String g_causeNum,
      String g_causeVal) {

    final String METHOD = "realTimeUpdate()";
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_time = " + g_time
        + "g_stateNum = " + g_stateNum + "g_stateVal = " + g_stateVal + "g_causeNum = " + g_causeNum
        + "g_causeVal = " + g_causeVal);

    Integer stateVal;
    Integer causeVal;

    // initialise to invalid values just in case
    int state = -1;
    int cause = -1;

    // parse the state value.
    try {
      // get the integer representation of the state value.
      stateVal = new Integer(g_stateVal);
      state = stateVal.intValue();

      // parse the cause value.
      causeVal = new Integer(g_causeVal);
      cause = causeVal.intValue();

    } catch (NumberFormatException x) {
      Audit.audit(1002, FILE, "Number Format Exception while processing the Trap");

    }

    String scState = convStateNumToName(state);
    m_scStateLbl.setText(scState);

    String scCause = convCauseNumToName(cause);
    m_scCauseLbl.setText(scCause);

    // add the notification to the History Tab table model.
    m_history.updateHistoryTable(g_time, "Site Controller", scState, scCause);

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // realTimeUpdate()

  /******************************************************************************************
   * This method updates the Site Controller Status from a real time notification.
   * 
   * 
   * @param g_state The Site Controller Status value, String.
   ******************************************************************************************/
  public void realTimeUpdate(String g_state) {

    final String METHOD = "realTimeUpdate()";
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_state = " + g_state);

    try {
      Integer state = new Integer(g_state);
      String boxState = convBoxStatus(state);
      m_scStatusLbl.setText(boxState);

      // Compares the display text, so this literal must stay in step with ACTIVE, which
      // convBoxStatus() returns for status 1. m_genericListener is created in buildScreen(), which
      // must have run first.
      if (boxState.equalsIgnoreCase("Active")) {
        // notify the registered GUI listener.
        m_genericListener.notifyGuiListener();

      }
    } catch (NumberFormatException x) {
      // On a bad value the status label, m_isDeviceActive and the other tabs are all left
      // unchanged.
      Audit.audit(1002, FILE, "Number Format Exception while processing the Trap");

    }

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // realTimeUpdate()

  // ---------------------------- Private Methods ---------------------------//

  /**************************************************************************************************
   * This method Converts the State Number to a String.
   * 
   * 
   * @param g_state State Number , Integer
   **************************************************************************************************/
  private String convStateNumToName(int g_state) {

    String state = "N/A";
    final String METHOD = "convStateNumToName()";
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_state = " + g_state);

    // Reset on every conversion so isDeviceEnabled() reflects only the most recent state. It turns
    // true only for state 2 and stays false for unlisted values, such as the -1 passed after a
    // parse failure.
    m_isDeviceEnabled = false;

    switch (g_state) {
      case 1:
        state = "Unknown";
        break;

      case 2:
        state = "Enabled";
        m_isDeviceEnabled = true;
        break;

      case 3:
        state = "User Disabled";
        break;

      case 4:
        state = "Restart";
        break;

      case 5:
        state = "Initialization";
        break;

      case 6:
        state = "Critical Malfunction";
        break;

      case 7:
        state = "Software Download";
        break;

      case 8:
        state = "Version Validation";
        break;
      default:

        Audit.audit(1002, FILE, "Unexpected state was received: " + g_state);
        break;

    } // end case

    Audit.audit(1010, FILE, "Exit " + METHOD + " return: " + state);

    return state;
  } // convStateNumToName()

  /**************************************************************************************************
   * This method Converts the Cause Number to a String
   * 
   * 
   * @param g_cause Cause Number
   **************************************************************************************************/
  private String convCauseNumToName(int g_cause) {

    String cause = "N/A";
    final String METHOD = "convCauseNumToName()";
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_cause = " + g_cause);

    switch (g_cause) {
      case 1:
        cause = "No Reason";
        break;

      case 2:
        cause = "User Requested";
        break;

      case 3:
        cause = "Site Controller Power Up";
        break;

      case 4:
        cause = "Multiple Site Controllers with same Number";
        break;

      case 5:
        cause = "Software Download Manager Action";
        break;

      case 6:
        cause = "SC Software Crossload Failure";
        break;

      // Unlisted causes, including the -1 left after a parse failure, show "N/A" with no audit
      // entry, unlike unlisted states.
      default:
        break;

    } // end case

    Audit.audit(1010, FILE, "Exit " + METHOD + " return: " + cause);

    return cause;
  } // convCauseNumToName()

  /******************************************************************************************
   * This method writes all of the non-dynamic Site Controller Information to file
   ******************************************************************************************/

  public void writeToFile() {

    final String METHOD = "writeToFile()";
    Audit.audit(1009, FILE, "Enter " + METHOD);

    String printString;
    Object currentScReqState;

    // Get the current selection of Requested State of Site controller.
    currentScReqState = m_scReqStateCbBox.getSelectedItem();

    // Records the label texts as currently shown, so fields not yet read appear as "N/A". The name
    // and fan fields are not included. Example line: "Site Controller Number: 5".
    printString = new StringBuffer().append("Object Name: Site Controller\n")
        .append("Site Controller Number: ").append(m_scNumberLbl.getText()).append("\n").toString();

    printString =
        new StringBuffer().append(printString).append("Site Controller State: ")
            .append(m_scStateLbl.getText()).append("\n").toString();

    printString =
        new StringBuffer().append(printString).append("Site Controller Cause: ")
            .append(m_scCauseLbl.getText()).append("\n").toString();

    printString =
        new StringBuffer().append(printString).append("Site Controller Status: ")
            .append(m_scStatusLbl.getText()).append("\n").toString();

    // Writes the item text, for example "User Disabled", not the numeric value sent to the device.
    printString =
        new StringBuffer().append(printString).append("User Requested Site Controller State: ")
            .append(currentScReqState).append("\n").toString();

    // Two more newlines after the last line's own newline leave two blank lines between this
    // record and whatever follows in the history output.
    printString = new StringBuffer().append(printString).append("\n").append("\n").toString();

    // append the string to the disk file and the ASCII string used to
    // print the contents.
    m_history.appendString(printString);

    Audit.audit(1010, FILE, "Exit " + METHOD);

  } // writeToFile()

  /******************************************************************************************
   * There is a Call to this method when updating the FAN cause
   * 
   * @param g_cause Cause of the site controller FAN
   ******************************************************************************************/

  private String convFanCauseNumToName(int g_cause) {
    String fanCause = "N/A";
    final String METHOD = "convFanCauseNumToName()";

    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_cause = " + g_cause);

    switch (g_cause) {

      case 1:
        fanCause = "No Reason";
        break;

      case 2:
        fanCause = "Hardware Failure";
        break;
      default:
        break;

    }// end case
    Audit.audit(1010, FILE, "Exit " + METHOD + " return: " + fanCause);

    return fanCause;
  }// convFanCauseNumToName()

  /*************************************************************************************************
   * There is a Call to this method when updating the FAN State
   * 
   * @param g_state: State of the site Controller FAN
   ************************************************************************************************/

  private String convFanStateNumToName(int g_state) {
    String fanState = "N/A";
    final String METHOD = "convFanStateNumToName()";
    Audit.audit(1009, FILE, "Enter " + METHOD + "arguments: g_state = " + g_state);

    // Values without a case, 3 among them, are shown as "N/A".
    switch (g_state) {

      case 1:
        fanState = "Unknown";
        break;

      case 2:
        fanState = "Enabled";
        break;

      case 4:
        fanState = "Critical Failed";
        break;

      case 5:
        fanState = "Major Failed";
        break;

      default:
        break;
    }// end switch

    Audit.audit(1010, FILE, "Exit " + METHOD + " return: " + fanState);

    return fanState;

  }// convFanStateNumToName()

  /*************************************************************************************************
   * There is a Call to this method when updating the Site controller (Box) Status
   * 
   * @param g_status: Status of Site Controller
   ************************************************************************************************/

  private String convBoxStatus(Integer g_status) {

    final String METHOD = "convBoxStatus()";
    Audit.audit(1009, FILE, "Enter " + METHOD);

    String boxStatus = "N/A";

    // Besides returning the text, this sets m_isDeviceActive and resets the dependent tabs.
    // g_status must not be null. An unlisted value returns "N/A" and leaves m_isDeviceActive and
    // the other tabs untouched.
    switch (g_status.intValue()) {

      case 1:
        m_isDeviceActive = true;
        boxStatus = ACTIVE;
        break;

      // Standby clears the channel and subsite tabs. Non-redundant, below, also clears the site
      // tab.
      case 2:
        // reset channel and subsite tabs.
        m_isDeviceActive = false;
        m_channel.initialize();
        m_subsite.initialize();
        boxStatus = STANDBY;
        break;

      case 3:
        // reset site, channel and subsite tabs.
        m_isDeviceActive = false;
        m_channel.initialize();
        m_subsite.initialize();
        m_site.initialize();
        boxStatus = NON_REDUNDANT;
        break;

      default:
        break;

    }// end switch

    Audit.audit(1010, FILE, "Exit " + METHOD + boxStatus);

    return boxStatus;
  }// convBoxStatus()

  /*************************************************************************************************
   * Instructs the ErrorPopup window to display the specified error code.
   * 
   * @param g_errorCode the value representing the error message to display.
   ************************************************************************************************/
  private void popupError(int g_errorCode) {

    // Don't do anything if the main window is closed.
    if (m_window.isVisible()) {
      m_errPopup.display(g_errorCode);
    }

  } // popupError()
}// class SiteControllerTab
