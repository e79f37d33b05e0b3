/*
 * Shows one comparator's name, a combo box for the state the user asks it to take, and a three-row
 * table with the state and cause of the comparator, its power supply and its fan. Numeric codes
 * arrive in two ways. Polled replies come as Integer arrays to the update methods, and real-time
 * traps come as strings to the realTimeUpdate methods. Both are turned into text through static
 * lookup tables, and any code that is not found is shown as N/A. Trap updates are also written to
 * the HistoryTab. The combo box uses a user-initiated flag so that selections made by the code are
 * not taken as user requests.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;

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
 * buildScreen must be called before any other public method. It creates the window reference, the
 * name label, the combo box and the table, and those are used later without null checks.
 */
public class ComparatorTab extends JPanel implements CssConstants, DeviceErrorCodes {

    private static final long serialVersionUID = 1L;

    /**
     * Passed as the source tag to every Audit call in this class.
     */
    public static final String FILE = "ComparatorTab";

    // private data attributes for labels on the "Comparator Tab"

    private final String USER_REQ_CM_STATE_LABEL = "User Requested Comparator State";
    private final String USER_REQ_CM_STATE_TOOLTIP = "Set the state of Comparator as per Users Request.";
    private final String USER_REQ_CM_STATE_STATUS_BAR_MSG = "Select State of Comparator from the Drop down Combo Box";

    private final String CM_NAME_LABEL = "Comparator Name";
    private final String CM_NAME_TOOLTIP = "Name assigned to the Comparator.";

    private final String N_A = "N/A";

	/**
	 * Labels used only by translateCCandPSStates and translateCCCauses; the comparator, power
	 * supply and fan lookup tables hold their own text.
	 */
	private final String CONTROL_CARD = "Control Card";
	private final String UNKNOWN = "Unknown";
	private final String CRITICAL_MALFUNCTION = "Critical Malfunction";
	private final String MAJOR_MALFUNCTION = "Major Malfunction";
	private final String MINOR_MALFUNCTION = "Minor Malfunction";
	private final String WARNING_MALFUNCTION = "Warning Malfunction";
	private final String INTERMEDIATE_MALFUNCTION = "Intermediate Malfunction";
	private final String ENABLED = "Enabled";
	private final String NO_REASON = "No Reason";
	private final String PPS_FAILURE_AFTER_START = "1 PPS Failure After OK Start";
	private final String PPS_FAILURE_ON_START = "1 PPS Failure On Start";
	private final String EXT_5MHZ_LOSS = "5 MHz External Reference Lost Or Too Long";
	private final String EXT_REF_LOCK = "Cannot Lock On To 5 MHz External Reference";

    private JLabel m_labCmName;

    /**
     * Holds the instance number from the first element of the last successful updateCmParams
     * reply; getCmReqState needs it to build the target of a set request.
     */
    private Integer m_nCmInstanceID;;

    /**
     * Row order of the table; COMPARATOR_INDEX, POWER_SUPPLY_INDEX and FAN_INDEX below must stay
     * equal to the positions of these names.
     */
    private final String[] TABLE_ROWS = {"Comparator", "Power Supply", "Fan"};
    private final String[] TABLE_COLUMN_NAMES = {"Object Name", "State", "Cause"};
    /**
     * Indexed by column number in setTableColumnsWidthsAndStates. This array and
     * TABLE_COLUMN_STATES need at least as many entries as TABLE_COLUMN_NAMES, or that loop goes
     * past their end.
     */
    private final int[] TABLE_COLUMN_WIDTHS = {120, 130, 145};
    /**
     * Every entry is false, so the cell editor component is disabled for every column.
     */
    private final boolean[] TABLE_COLUMN_STATES = {false, false, false};
    private final int COMPARATOR_INDEX = 0;
    private final int POWER_SUPPLY_INDEX = 1;
    private final int FAN_INDEX = 2;

    /**
     * Column 0 holds the object name and is written only when the table is built; the update
     * methods write only these two columns.
     */
    private final int STATE_INDEX = 1;
    private final int CAUSE_INDEX = 2;

    /**
     * Each triple links a combo position, the integer the server uses and the combo text, e.g.
     * combo index 1, server value 3, "User Disabled". buildScreen adds the items in this order, so
     * the combo index constants only hold while that order is kept.
     */
    private final int USER_REQ_ENABLED_COMBO_INDEX = 0;
    private final int USER_REQ_ENABLED_INT = 2;
    private final String USER_REQ_ENABLED = "Enabled";
    private final int USER_REQ_DISABLED_COMBO_INDEX = 1;
    private final int USER_REQ_DISABLED_INT = 3;
    private final String USER_REQ_DISABLED = "User Disabled";
    private final int USER_REQ_RESTART_COMBO_INDEX = 2;
    private final int USER_REQ_RESTART_INT = 7;
    private final String USER_REQ_RESTART = "Restart";


    /**
     * Assigned in the static block. It is used both as a cause text in c_mapCMCause and in the
     * check in isSetRequired, so the text shown in the table and the text compared stay identical.
     */
    private static final String CM_CAUSE_V52_TEST_MODE;


    public GenericListener m_genericListener;
    public CssJTable m_table;
    public JComboBox m_voCmReqStateComboBox;

    /**
     * When false, a change to the combo selection was made by this class rather than by the user.
     * The field is volatile, so a write made on one thread is seen by the others.
     */
    private volatile boolean m_bUserInitiated = true;
    /**
     * Last selection known to match the server. It stays -1 until updateCmParams or a successful
     * updateCmReqState records one, and reverts go back to this value.
     */
    private int m_nOriginalIndex = -1;

    private UIInternalFrame m_window;

    /**
     * One popup instance is kept for the whole tab and reused for every error shown by popupError.
     */
    private ErrorPopup m_dlgErrorPopup = new ErrorPopup();


    /**
     * Receives the rows from the real-time updates and the text dumps from writeInitDataToFile and
     * writeToFile.
     */
    private HistoryTab m_history;

    /**
     * The keys are decimal strings of the codes, because polled values are looked up through
     * Integer.toString and trap values are looked up as the strings they arrive in.
     */
    private static HashMap c_mapCMState = new HashMap();
    private static HashMap c_mapPSState = new HashMap();
    private static HashMap c_mapFanState = new HashMap();

    private static HashMap c_mapCMCause = new HashMap();
    private static HashMap c_mapPSCause = new HashMap();
    private static HashMap c_mapFanCause = new HashMap();



    static {

        // A key created with new String matches any equal string in a HashMap lookup, because the
        // lookup uses equals and hashCode, not identity. A trap value of "09" still finds nothing
        // here and is shown as N/A.
        c_mapCMState.put(new String("2"), "Restart");
        c_mapCMState.put(new String("3"), "Critical Malfunction");
        c_mapCMState.put(new String("4"), "User Disabled");
        c_mapCMState.put(new String("5"), "Major Malfunction");
        c_mapCMState.put(new String("8"), "Warning Malfunction");
        c_mapCMState.put(new String("9"), "Enabled");
        c_mapCMState.put(new String("10"), "Initialization");
        c_mapCMState.put(new String("11"), "Failsoft");


        CM_CAUSE_V52_TEST_MODE = "Comparator In V.52 Test Mode";


        // Cause 8 maps to the V.52 text that isSetRequired checks; a comparator showing this cause
        // cannot take a user state change.
        c_mapCMCause.put(new String("1"), "No Reason");
        c_mapCMCause.put(new String("2"), "Fatal Error");
        c_mapCMCause.put(new String("6"), "Comparator Reset");
        c_mapCMCause.put(new String("8"), CM_CAUSE_V52_TEST_MODE);
        c_mapCMCause.put(new String("12"), "User Disabled");
        c_mapCMCause.put(new String("14"), "User Requested");
        c_mapCMCause.put(new String("15"), "Comparator In Channel Failsoft");
        c_mapCMCause.put(new String("18"), "1PPS Failure");
        c_mapCMCause.put(new String("19"), "Software Version Mismatch");
        c_mapCMCause.put(new String("20"), "NVM is corrupted");


        // The power supply and fan tables use their own numbering. For example, "2" is Restart for
        // the comparator but Enabled for the power supply and the fan.
        c_mapPSState.put(new String("2"), "Enabled");
        c_mapPSState.put(new String("4"), "Critical Malfunction");
        c_mapPSState.put(new String("5"), "Major Malfunction");
        c_mapPSState.put(new String("6"), "Minor Malfunction");
        c_mapPSState.put(new String("7"), "Warning Malfunction");

        c_mapPSCause.put(new String("1"), "No Reason");
        c_mapPSCause.put(new String("2"), "PS Fan Failure");
        c_mapPSCause.put(new String("3"), "Input Voltage Failure");
        c_mapPSCause.put(new String("4"), "Excessive Battery Temperature");
        c_mapPSCause.put(new String("5"), "Detected Battery Voltage Failure");
        c_mapPSCause.put(new String("6"), "28 Volt Line Failure");
        c_mapPSCause.put(new String("7"), "PS Hardware Failure");

        c_mapFanState.put(new String("2"), "Enabled");
        c_mapFanState.put(new String("4"), "Critical Malfunction");
        c_mapFanState.put(new String("5"), "Major Malfunction");

        c_mapFanCause.put(new String("1"), "No Reason");
        c_mapFanCause.put(new String("2"), "Hardware Failure");


    }



    /**
     * This constructor instantiates the object for the "Comparator Tab".
     * 
     * @param history
     *          -  the "History Window".
     */
    public ComparatorTab(HistoryTab history) {
        // The constructor builds no components; only the layout manager is set here, and
        // buildScreen fills the panel later.
        Audit.audit(1009, FILE, "Enter Constructor");

        // Kept so that real-time updates and text dumps can be passed on to the history tab.
        m_history = history;
        this.setLayout(new GridBagLayout());

        Audit.audit(1010, FILE, "Exit Constructor");
    }


 
    /**
     *  This method sets the column widths and the enabled state of the cell editors for the table.
     * @param p_table - the table to be associated
     */
    private void setTableColumnsWidthsAndStates(JTable p_table) {

        // The editor is fetched for cell (0,0) on each pass, and the result is cast to JTextField.
        // That cast needs the table's editor at that cell to return a text field.
        JTextField voNonEditableTableColumnState = null;
        TableColumn voNonEditableTableColumn = null;
        for (int i = 0; i < p_table.getColumnCount(); i++) {
            voNonEditableTableColumn = p_table.getColumnModel().getColumn(i);
            voNonEditableTableColumnState = (JTextField) p_table.getCellEditor(0, 0).getTableCellEditorComponent(p_table, null, true, 0, i);

            // Setting both the minimum and preferred widths keeps columns from shrinking below
            // 120, 130 and 145 pixels when AUTO_RESIZE_ALL_COLUMNS spreads out the space.
            voNonEditableTableColumn.setMinWidth(TABLE_COLUMN_WIDTHS[i]);
            voNonEditableTableColumn.setPreferredWidth(TABLE_COLUMN_WIDTHS[i]);
            // A disabled editor component cannot take input, so the cells cannot be typed into.
            voNonEditableTableColumnState.setEnabled(TABLE_COLUMN_STATES[i]);
        }
    }


    /**
     * This method builds the "Comparator Tab".
     * 
     * @param window
     *          -  the main window.
     * @param statusBarListener
     *          -  The StatusBarListener to add on a component.
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener) {
        Audit.audit(1009, FILE, new StringBuffer("Enter buildScreen() arguments:").append("g_window = ").append(window).append(" g_statusBarListener = ")
                    .append(statusBarListener)
                    .toString());
        // Stored for popupError, which checks whether it is visible, and for the polled update
        // methods, which unlock it.
        m_window = window;

        JPanel voParamPanel = new JPanel();

        // Two rows of two cells: name label with its value, then request label with the combo box;
        // 30 pixels of horizontal gap and 5 of vertical gap.
        voParamPanel.setLayout(new GridLayout(2, 2, 30, 5));

        JLabel voCmNameLabel = new JLabel(CM_NAME_LABEL);
        voCmNameLabel.setToolTipText(CM_NAME_TOOLTIP);
        m_labCmName = new JLabel(N_A);

        JLabel voCmReqStateLabel = new JLabel(USER_REQ_CM_STATE_LABEL);
        voCmReqStateLabel.setToolTipText(USER_REQ_CM_STATE_TOOLTIP);

        voParamPanel.add(voCmNameLabel);
        voParamPanel.add(m_labCmName);

        voParamPanel.add(voCmReqStateLabel);
        // The listener is created and exposed as a public field but is not attached to any
        // component in this class.
        m_genericListener = new GenericListener();
        m_voCmReqStateComboBox = new JComboBox();
        // These items are added in the order that matches the USER_REQ_*_COMBO_INDEX constants 0,
        // 1 and 2.
        m_voCmReqStateComboBox.addItem(USER_REQ_ENABLED);
        m_voCmReqStateComboBox.addItem(USER_REQ_DISABLED);
        m_voCmReqStateComboBox.addItem(USER_REQ_RESTART);
        voParamPanel.add(m_voCmReqStateComboBox);

        voParamPanel.setMinimumSize(voParamPanel.getSize());

        GridBagAdder.add(this, voParamPanel, 0, 0, 1.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
                         10, 5, 5, 5, 0, 0);



        // Each row starts with its object name and a single space in the State and Cause cells
        // until data arrives.
        Object[][] vaoTableRows = new Object[TABLE_ROWS.length][3];
        for (int i = 0; i < TABLE_ROWS.length; i++) {
            vaoTableRows[i] = new Object[] {TABLE_ROWS[i], " ", " "};
        }
        DefaultTableModel voDataModel = new DefaultTableModel(vaoTableRows, TABLE_COLUMN_NAMES);

        m_table = new CssJTable(voDataModel);

        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Fixed column order keeps STATE_INDEX and CAUSE_INDEX pointing at the same view columns
        // as the model columns.
        m_table.getTableHeader().setReorderingAllowed(false); // We'll disallow column reordering for the table.
        m_table.setShowHorizontalLines(true); // We'll show horizontal lines between each row in the table.
        m_table.setShowVerticalLines(true);  // We'll show vertical lines between each column in the table.

        // Must run after the table has its model, because it reads the column model and the editor
        // of cell (0,0).
        this.setTableColumnsWidthsAndStates(m_table);

        // The preferred viewport size of the table is set to the current size of the table itself.
        m_table.setPreferredScrollableViewportSize(m_table.getSize());

        JScrollPane voScrollPane = new JScrollPane();
        voScrollPane.setViewportView(m_table);
        voScrollPane.setPreferredSize(m_table.getPreferredScrollableViewportSize());
        GridBagAdder.add(this, voScrollPane, 0, 1, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 20, 5, 5, 5, 0, 0);



        // Resets the name, the combo box and the table cells that were just created, so the tab
        // starts in the same state as after a later reset.
        initialize();


        // register user combo with status bar listener
        statusBarListener.registerComponent(m_voCmReqStateComboBox, USER_REQ_CM_STATE_STATUS_BAR_MSG);

        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * This method initializes the "Comparator Tab".
     */
    public void initialize() {
        Audit.audit(1009, FILE, "Enter initialize()");

        // Also used for a later reset, so the name goes back to N/A until getInitialCmData
        // supplies one.
        m_labCmName.setText(N_A);

        // The flag is lowered around the selection change so that selecting Enabled here is not
        // taken as a user request, then raised again.
        m_bUserInitiated = false;
        m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_ENABLED_COMBO_INDEX);
        m_bUserInitiated = true;
        // Starts at column 1, so the object names in column 0 stay while state and cause go back
        // to a single space.
        for (int i = 0; i < m_table.getRowCount(); i++) {
            for (int j = 1; j < m_table.getColumnCount(); j++) {
                m_table.setValueAt(" ", i, j);
            }
        }

        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * This method sets the "Comparator State", "Cause" values and user requested state on the GUI.
     * 
     * @param p_nError
     *          -  the number to indicate error.
     * @param p_tabInstance
     *          -  the "Comparator instance".
     * @param p_tabState
     *          -  the "Comparator state".
     * @param p_tabCause
     *          -  the "Comparator Cause".
     * @param p_tabReqState
     *          -  the "Comparator user requested state".
     */
    public void updateCmParams(int p_nError, Integer[] p_tabInstance, Integer[] p_tabState, Integer[] p_tabCause, Integer[] p_tabReqState) {

        Audit.audit(1009, FILE, new StringBuffer("Enter updateCmParams()").append("arguments: p_nError = ").append(p_nError).append("p_tabInstance = ")
                    .append(p_tabInstance).append("p_tabState = ")
                    .append(p_tabState)
                    .append("p_tabCause = ")
                    .append(p_tabCause)
                    .append("p_tabReqState")
                    .append(p_tabReqState)
                    .toString());

        try {
            // Any non-zero error code skips all table and combo changes and shows a popup instead.
            if (p_nError == 0) {

                // Only the first element of each array is read; an empty array throws
                // ArrayIndexOutOfBoundsException, which the catch below does not handle.
                m_nCmInstanceID = p_tabInstance[0];

                // Example: state 9 and cause 8 give "Enabled" and "Comparator In V.52 Test Mode";
                // a state of 7 has no entry and shows N/A.
                String voState = (String) c_mapCMState.get(p_tabState[0].toString());
                String voCause = (String) c_mapCMCause.get(p_tabCause[0].toString());

                if (null == voState) {
                    voState = N_A;
                }
                if (null == voCause) {
                    voCause = N_A;
                }

                m_table.setValueAt(voState, 0, STATE_INDEX);
                m_table.setValueAt(voCause, 0, CAUSE_INDEX);

                // The flag is lowered before the switch so that the selection set from the server
                // value is not taken as a user request. In the three matching cases the flag is
                // still false when this method returns; only the default case raises it again.
                m_bUserInitiated = false;
                // Maps the server value to a combo position. For example, 3 selects index 1 ("User
                // Disabled") and 7 selects index 2 ("Restart").
                switch (p_tabReqState[0]) {
                    case USER_REQ_ENABLED_INT:
                        m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_ENABLED_COMBO_INDEX);
                        break;
                    case USER_REQ_DISABLED_INT:
                        m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_DISABLED_COMBO_INDEX);
                        break;
                    case USER_REQ_RESTART_INT:
                        m_voCmReqStateComboBox.setSelectedIndex(USER_REQ_RESTART_COMBO_INDEX);
                        break;
                    default:
                        Audit.audit(1002, FILE, new StringBuffer("Invalid User Requested state").append(p_tabReqState[0].toString()).toString());
                        // An unknown value leaves the selection unchanged and raises the flag
                        // again.
                        m_bUserInitiated = true;
                        break;
                }
                // Records the server-confirmed selection, which isSetRequired and updateCmReqState
                // go back to when a request is refused.
                m_nOriginalIndex = m_voCmReqStateComboBox.getSelectedIndex();
            } else {
                Audit.audit(1002, FILE, "Error in getting CM State and Cause fields");
                popupError(-393368);
            }
        } catch (NumberFormatException voExp) {
            Audit.audit(1002, FILE, "Number Format Exception while updating CM Params");
        }

        // Runs after both the success and the error branches, so the window is unlocked once the
        // reply has been handled.
        m_window.unlockWindow();

        Audit.audit(1010, FILE, "Exit updateCmParams()");

    }


    /**
     * This method sets the "Power Supply State" and "Cause" values on the GUI.
     * 
     * @param p_nError
     *          -  the number to indicate error.
     * @param p_tabInstance
     *          -  the "Comparator instance".
     * @param p_tabState
     *          -  the "Power Supply state".
     * @param p_tabCause
     *          -  the "Power Supply Cause".
     */
    public void updatePSParams(int p_nError, Integer[] p_tabInstance, Integer[] p_tabState, Integer[] p_tabCause) {

        Audit.audit(1009, FILE, new StringBuffer("Enter updatePSParams()").append("arguments: p_nError = ").append(p_nError).append("p_tabInstance = ")
                    .append(p_tabInstance).append("p_tabState = ")
                    .append(p_tabState)
                    .append("p_tabCause = ")
                    .append(p_tabCause)
                    .toString());
        try {
            if (p_nError == 0) {

                // Same lookup and N/A fallback as updateCmParams, but uses the power supply tables
                // and fills row 1; the instance array is only written to the audit log.
                String voState = (String) c_mapPSState.get(p_tabState[0].toString());
                String voCause = (String) c_mapPSCause.get(p_tabCause[0].toString());

                if (null == voState) {
                    voState = N_A;
                }
                if (null == voCause) {
                    voCause = N_A;
                }

                m_table.setValueAt(voState, POWER_SUPPLY_INDEX, STATE_INDEX);
                m_table.setValueAt(voCause, POWER_SUPPLY_INDEX, CAUSE_INDEX);
            } else {
                Audit.audit(1002, FILE, "Error in getting Power Supply State and Cause fields");
                popupError(-393370);
            }
        } catch (NumberFormatException voExp) {
            Audit.audit(1002, FILE, "Number Format Exception while updating PS Params");
        }

        // Unlocks the window once the reply has been handled, whether the error code was zero or
        // not.
        m_window.unlockWindow();

        Audit.audit(1010, FILE, "Exit updatePSParams()");

    }

    /**
     * This method sets the "Fan State" and "Cause" values on the GUI.
     * 
     * @param p_nError
     *          -  the number to indicate error.
     * @param p_tabInstance
     *          -  the "Comparator instance".
     * @param p_tabState
     *          -  the "Fan state".
     * @param p_tabCause
     *          -  the "Fan Cause".
     */
    public void updateFanParams(int p_nError, Integer[] p_tabInstance, Integer[] p_tabState, Integer[] p_tabCause) {

        Audit.audit(1009, FILE, new StringBuffer("Enter updateFanParams()").append("arguments: p_nError = ").append(p_nError).append("p_tabInstance = ")
                    .append(p_tabInstance).append("p_tabState = ")
                    .append(p_tabState)
                    .append("p_tabCause = ")
                    .append(p_tabCause)
                    .toString());

        try {
            if (p_nError == 0) {

                // Uses the fan tables and fills row 2, falling back to N/A for codes that are not
                // in them.
                String voState = (String) c_mapFanState.get(p_tabState[0].toString());
                String voCause = (String) c_mapFanCause.get(p_tabCause[0].toString());

                if (null == voState) {
                    voState = N_A;
                }
                if (null == voCause) {
                    voCause = N_A;
                }

                m_table.setValueAt(voState, FAN_INDEX, STATE_INDEX);
                m_table.setValueAt(voCause, FAN_INDEX, CAUSE_INDEX);
            } else {
                Audit.audit(1002, FILE, "Error in getting Fan State and Cause fields");
                popupError(-393399);
            }
        } catch (NumberFormatException voExp) {
            Audit.audit(1002, FILE, "Number Format Exception while updating Fan Params");
        }

        m_window.unlockWindow();

        Audit.audit(1010, FILE, "Exit updateFanParams()");

    }

    /**
     * Handles a comparator trap. The state and cause values are looked up as given, the result is
     * shown in row 0, and the same text is added to the history. The state and cause number
     * arguments are only written to the audit log.
     */
    public void realTimeUpdateCMParams(String p_sTime, String p_sStateNum, String p_sStateVal, String p_sCauseNum, String p_sCauseVal) {

        Audit.audit(1009, FILE, new StringBuffer("Enter realTimeUpdateCMParams()").append("arguments: p_sTime = ").append(p_sTime).append("p_sStateNum = ")
                    .append(p_sStateNum).append("p_sStateVal = ")
                    .append(p_sStateVal)
                    .append("p_sCauseNum = ")
                    .append(p_sCauseNum)
                    .append("p_sCauseVal = ")
                    .append(p_sCauseVal)
                    .toString());

        // No numeric parsing happens here, so a null or unknown string simply finds no entry and
        // shows N/A.
        String voState = (String) c_mapCMState.get(p_sStateVal);
        String voCause = (String) c_mapCMCause.get(p_sCauseVal);

        if (null == voState) {
            voState = N_A;
        }
        if (null == voCause) {
            voCause = N_A;
        }

        m_table.setValueAt(voState, 0, STATE_INDEX);
        m_table.setValueAt(voCause, 0, CAUSE_INDEX);
        
        String sObjectName = TABLE_ROWS[COMPARATOR_INDEX];

        // The history row gets the translated text, not the raw codes, and the object name
        // "Comparator" from TABLE_ROWS.
        m_history.updateHistoryTable(p_sTime, sObjectName, voState, voCause);

        Audit.audit(1010, FILE, "Exit realTimeUpdateCMParams()");

    }

    /**
     * Handles a power supply trap the same way as the comparator one, but uses the power supply
     * tables, row 1 and the name "Power Supply".
     */
    public void realTimeUpdatePSParams(String p_sTime, String p_sStateNum, String p_sStateVal, String p_sCauseNum, String p_sCauseVal) {

        Audit.audit(1009, FILE, new StringBuffer("Enter realTimeUpdatePSParams()").append("arguments: p_sTime = ").append(p_sTime).append("p_sStateNum = ")
                    .append(p_sStateNum).append("p_sStateVal = ")
                    .append(p_sStateVal)
                    .append("p_sCauseNum = ")
                    .append(p_sCauseNum)
                    .append("p_sCauseVal = ")
                    .append(p_sCauseVal)
                    .toString());

        String voState = (String) c_mapPSState.get(p_sStateVal);
        String voCause = (String) c_mapPSCause.get(p_sCauseVal);

        if (null == voState) {
            voState = N_A;
        }
        if (null == voCause) {
            voCause = N_A;
        }

        m_table.setValueAt(voState, POWER_SUPPLY_INDEX, STATE_INDEX);
        m_table.setValueAt(voCause, POWER_SUPPLY_INDEX, CAUSE_INDEX);
                
        // The object name comes from TABLE_ROWS, so the history uses the same name as the table
        // row.
        String sObjectName = TABLE_ROWS[POWER_SUPPLY_INDEX];

        m_history.updateHistoryTable(p_sTime, sObjectName, voState, voCause);
        
        Audit.audit(1010, FILE, "Exit realTimeUpdatePSParams()");

    }

   /**
    *  Updates the Control Card's State and Cause fields when a trap is received
    *  @param g_time : current time
    *  @param g_stateNum : state number
    *  @param g_stateVal : state value to be translated
    *  @param g_causeNum : cause number
    *  @param g_causeVal : cause value to be translated
    */
  public void realTimeUpdateCCParams(String g_time, String g_stateNum, String g_stateVal,
                                            String g_causeNum, String g_causeVal) {
	// Unlike the other trap handlers, this one parses the values as integers and translates them
	// with switch statements rather than lookup tables.
	Audit.audit(1009, FILE,
	"Enter realTimeUpdateCCParams()" + "arguments: g_time = " + g_time + 
	"g_stateNum = " + g_stateNum + "g_stateVal = " + g_stateVal + 
	"g_causeNum = " + g_causeNum + "g_causeVal = " + g_causeVal);
	
	// -1 matches no case in the translators, so a value that fails to parse is shown as "N/A".
	int state = -1;
	int cause = -1;
	int value = -1;
	
	try {
		// If the state parses and the cause does not, the parsed state is kept and only the cause
		// stays -1.
		state = (new Integer(g_stateVal)).intValue();
		cause = (new Integer(g_causeVal)).intValue();
	}
	catch(NumberFormatException val) 
	 {
	   Audit.audit(1002, FILE,
		"Number Format Exception while processing the CC Trap");  
	 }
	
	//Translate the state and cause fields
		String state_translation = translateCCandPSStates(state);
		// Example: state "2" and cause "4" give "Critical Malfunction" and "5 MHz External
		// Reference Lost Or Too Long".
		String cause_translation = translateCCCauses(cause);
		
	// The table has no Control Card row (rows 0 to 2 are Comparator, Power Supply and Fan), so
	// the Control Card goes to the history only.

		  //update the history Table
		  m_history.updateHistoryTable(g_time, CONTROL_CARD, state_translation, cause_translation); 
	
	Audit.audit(1010, FILE,"Exit realTimeUpdateCCParams()");
    }

    /**
     * Handles a fan trap: it looks up the fan tables, fills row 2 and adds a history row under
     * "Fan".
     */
    public void realTimeUpdateFanParams(String p_sTime, String p_sStateNum, String p_sStateVal, String p_sCauseNum, String p_sCauseVal) {

        Audit.audit(1009, FILE, new StringBuffer("Enter realTimeUpdateFanParams()").append("arguments: p_sTime = ").append(p_sTime).append("p_sStateNum = ")
                    .append(p_sStateNum).append("p_sStateVal = ")
                    .append(p_sStateVal)
                    .append("p_sCauseNum = ")
                    .append(p_sCauseNum)
                    .append("p_sCauseVal = ")
                    .append(p_sCauseVal)
                    .toString());

        String voState = (String) c_mapFanState.get(p_sStateVal);
        String voCause = (String) c_mapFanCause.get(p_sCauseVal);

        if (null == voState) {
            voState = N_A;
        }
        if (null == voCause) {
            voCause = N_A;
        }

        m_table.setValueAt(voState, FAN_INDEX, STATE_INDEX);
        m_table.setValueAt(voCause, FAN_INDEX, CAUSE_INDEX);

        String sObjectName = TABLE_ROWS[FAN_INDEX];

        m_history.updateHistoryTable(p_sTime, sObjectName, voState, voCause);

        Audit.audit(1010, FILE, "Exit realTimeUpdateFanParams()");

    }
    /**
     * Sets the comparator name label from the first element of the name array on success, or shows
     * an error popup otherwise.
     */
    public void getInitialCmData(int p_nError, String p_tabName[]) {
        // p_tabName[0] is read for the audit message before the error check, so the array must
        // have at least one element even when p_nError is non-zero.
        Audit.audit(1009, FILE, new StringBuffer("Enter getInitialCmData() arguments: p_nError = ").append(p_nError)
                    .append(" p_tabName = ").append(p_tabName[0])
                    .toString());

        // On error the label keeps its previous text, which is N/A after initialize.
        if (0 == p_nError) {
            m_labCmName.setText(p_tabName[0]);
        } else {
            Audit.audit(1002, FILE, "Error in getting Comparator Instance ID, Name, Req State");
            popupError(-393396);

        }


        Audit.audit(1010, FILE, "Exit getInitialCmData()");
    }


    /**
     * This method checks if user has made a selection to set the Comparator to other state.
     * 
     * @return the boolean value of the selection of user.
     */
    public boolean isSetRequired() {
        // Decides whether a combo change should be sent to the server. It returns true only if the
        // change came from the user and the comparator cause is not V.52 test mode.
        Audit.audit(1009, FILE, "Enter isSetRequired()");

        boolean bSetRequired = m_bUserInitiated;
        if (true == bSetRequired) {
            String voCMCause = (String) m_table.getValueAt(COMPARATOR_INDEX, CAUSE_INDEX);
            // Compared with equals against the cause cell of row 0, so it only matches after an
            // update has placed the V.52 text there.
            if (CM_CAUSE_V52_TEST_MODE.equals(voCMCause)) {
                popupError(-393398);
                m_bUserInitiated = false;
                // With the flag lowered, the selection goes back to the last server-confirmed
                // value. If none has been recorded, the index is -1, which leaves the combo box
                // with no selection.
                m_voCmReqStateComboBox.setSelectedIndex(m_nOriginalIndex);
                bSetRequired = false;
            }

        }
        // The flag is raised on every exit, so the next change is treated as coming from the user
        // unless code lowers it again.
        m_bUserInitiated = true;

        Audit.audit(1010, FILE, new StringBuffer("Exit isSetRequired() return: ").append(bSetRequired).toString());
        return bSetRequired;
    }

    /**
     * This method maps the user's selected Comparator state to the value to be sent to the server.
     * 
     * @return the values that will contain the new state and the "Comparator instance" to which this will be sent to server
     */
    public Object[] getCmReqState() {
        Integer voReqState = null;
        Object[] vaoValues = null;
        Audit.audit(1009, FILE, "Enter getCmReqState()");
        // Turns the combo position into the server value. For example, index 2 gives 7 (Restart).
        switch (m_voCmReqStateComboBox.getSelectedIndex()) {
            case USER_REQ_ENABLED_COMBO_INDEX:
                voReqState = new Integer(USER_REQ_ENABLED_INT);
                break;
            case USER_REQ_DISABLED_COMBO_INDEX:
                voReqState = new Integer(USER_REQ_DISABLED_INT);
                break;
            case USER_REQ_RESTART_COMBO_INDEX:
                voReqState = new Integer(USER_REQ_RESTART_INT);
                break;
            default:
                Audit.audit(1002, FILE, new StringBuffer("Unexpected User Requested state").append(m_voCmReqStateComboBox.getSelectedIndex()).toString());
                break;
        }

        // Builds the pair {"." plus instance, state}. For example, instance 5 with Restart gives
        // {".5", "7"}. It needs m_nCmInstanceID to have been set by a successful updateCmParams.
        vaoValues = new Object[] {(new StringBuffer(".").append(m_nCmInstanceID.toString())).toString(), voReqState.toString()};

        Audit.audit(1010, FILE, new StringBuffer("Exit getCmReqState() return: ").append(vaoValues).toString());
        return vaoValues;
    }


    /**
     * This method handles the result of setting the user requested state; on error the previous selection is restored.
     * 
     * @param p_nError
     *          -  the number to indicate error.
     */
    public void updateCmReqState(int p_nError) {

        Audit.audit(1009, FILE, new StringBuffer("Enter updateCmReqState()").append("arguments: p_nError = ").append(p_nError).toString());
        // A failed set shows a popup and puts back the last confirmed selection. The flag stays
        // false after this, so the revert itself is not treated as a user change.
        if (p_nError != 0) {
            Audit.audit(1002, FILE, "Error in setting User Requested State for Comparator");
            popupError(-393397);
            m_bUserInitiated = false;
            m_voCmReqStateComboBox.setSelectedIndex(m_nOriginalIndex);
        } else {
            // On success the user's selection becomes the new confirmed value for later reverts.
            m_nOriginalIndex = m_voCmReqStateComboBox.getSelectedIndex();
        }

        Audit.audit(1010, FILE, "Exit updateCmReqState()");
    }

    /**
     * This method appends the current data of the tab to the history.
     */
    public void writeInitDataToFile() {
        Audit.audit(1009, FILE, "Enter writeInitDataToFile()");

        // Builds a text dump that starts with the requested state line, followed by every table
        // cell separated by double tabs, one row per line.
        StringBuffer voBuf = new StringBuffer();
        voBuf.append("Comparator Tab Information: \n\n");
        voBuf.append("User Requested Comparator State: ").append(m_voCmReqStateComboBox.getSelectedItem()).append("\n");

        voBuf.append("---------------------------------------------------------\n");
        voBuf.append("Object Name\t\tState\t\t\tCause\n");
        voBuf.append("---------------------------------------------------------\n");


        for (int i = 0; i < m_table.getRowCount(); i++) {
            for (int j = 0; j < m_table.getColumnCount(); j++) {
                // Walks every column, including the object name, so each line reads name, state,
                // cause.
                voBuf.append(m_table.getValueAt(i, j)).append("\t\t");
        }
            voBuf.append("\n");
        }

        voBuf.append("---------------------------------------------------------\n\n");

        // The dump is handed to the history tab rather than written to a file here.
        m_history.appendString(voBuf.toString());

        Audit.audit(1010, FILE, "Exit writeInitDataToFile()");
    }

   /*
  * Appends the current values of the Comparator Tab to the history tab
  */
  public void writeToFile() {
 	Audit.audit(1009, FILE,"Enter writeToFile()");

 	// Produces the same table dump as writeInitDataToFile but without the requested state line.
 	String values = "Comparator Tab Information: \n";
 	values += "---------------------------------------------------------\n";
 	
 	//First add the column headers
 	values += "Object Name" + "\t\t" + "State" + "\t\t\t" + "Cause" + "\n";
 	values += "---------------------------------------------------------\n";
 	
 	//Extract all the fields from the Comparator table and add it to values
 	for(int row = 0; row < m_table.getRowCount(); row++) 
 	{
 		for(int col = 0; col < m_table.getColumnCount(); col++) 
 		{
 			// Cells are joined with string concatenation, so a null cell would appear as the text
 			// "null".
 			values += m_table.getValueAt(row,col) + "\t\t";
 		}
 		values += "\n";
 	}
 	
 	values += "---------------------------------------------------------" +
 	          "\n\n";
 	
 	//Hand the values String to the history tab
 	m_history.appendString(values);
 	
 	Audit.audit(1010, FILE,"Exit writeToFile()");
  } 

   /**
    *  Returns the translation for the state field of the Control Card and Power Supply
    *  @param g_state : state value
    *  @return   the state translation
    */
  private String translateCCandPSStates(int g_state) {
	  
    Audit.audit(1009, FILE,"Enter translateCCandPSStates()" + 
	"arguments: g_state = " + g_state);
  	
  	// Any state outside 1 to 7 falls through the switch and returns "N/A".
  	String retString = "N/A";
	
	// Example: 4 gives "Minor Malfunction". The numbering here differs from the power supply
	// lookup table, where "4" is "Critical Malfunction".
	switch(g_state) {
		case 0x01 : retString = UNKNOWN; break;
		case 0x02 : retString = CRITICAL_MALFUNCTION; break;
		case 0x03 : retString = MAJOR_MALFUNCTION; break;
		case 0x04 : retString = MINOR_MALFUNCTION; break;
		case 0x05 : retString = WARNING_MALFUNCTION; break;
		case 0x06 : retString = INTERMEDIATE_MALFUNCTION; break;
		case 0x07 : retString = ENABLED; break;
	}
	
  	Audit.audit(1010, FILE, 
	"Exit translateCCandPSStates() return: " + retString);
  	
  	return retString;
  }

   /**
    *  Returns the translation for the cause field of the Control Card
    *  @param g_cause : cause value
    *  @return   the cause translation
    */
  private String translateCCCauses(int g_cause) {
    Audit.audit(1009, FILE,"Enter translateCCCauses()" + 
	"arguments: g_cause = " + g_cause);

  	// Causes outside 1 to 5, including the -1 used for a parse failure, return "N/A".
  	String cause = "N/A";
  	
  	//Translate the causes
  	switch(g_cause) {
  		case 0x01 : cause = NO_REASON; break;
			case 0x02 : cause = PPS_FAILURE_AFTER_START; break;
			case 0x03 : cause = PPS_FAILURE_ON_START; break;
			case 0x04 : cause = EXT_5MHZ_LOSS; break;
			case 0x05 : cause = EXT_REF_LOCK; break; 
  	}
  	
  	Audit.audit(1010, FILE, 
	"Exit translateCCCauses() return: " + cause);

  	return cause;
  }


    /**
     * This method displays Error messages.
     * 
     * @param p_nErrorCode
     *          -  Error code
     */
    private void popupError(int p_nErrorCode) {
        Audit.audit(1009, FILE, new StringBuffer("Enter popupError(). Message code: ").append(p_nErrorCode).toString());
        // While the window is hidden the error is only written to the audit log and no popup is
        // shown.
        if (m_window.isVisible()) {
            m_dlgErrorPopup.display(p_nErrorCode);
        }
        Audit.audit(1010, FILE, "Exit popupError()");
    }

}
