package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This class will be used for creating the Subsite Tab for the TabbedPane<br>
 * and returns a Panel containing all the components required for this tab.
 */
public class SubsiteTab extends JPanel implements CssConstants, DeviceErrorCodes
{
	/** Version UID */
	private static final long serialVersionUID = 1L;

	/**
	 * Tag passed to every Audit call from this class.
	 */
	private final String FILE = "SubsiteTab";

	/** The constant to be used for displaying the value of State and Cause fields */
	private final String N_A = "N/A";

    private final String UNKNOWN = "Unknown";
    private final String ENABLED = "Enabled";
    private final String CRITICAL_MALFUNCTION = "Critical Malfunction";
    private final String UNCONFIGURED = "Unconfigured";
    private final String NO_REASON = "No Reason";
    private final String LINK_FAILURE  = "Subsite Link Down";
    private final String EXPECTED_BOARD_MISSED = "Subsite Configured Wireline Missing"; 
    private final String SS_LINK_UNCONFIGURED_BY_USER  = "Subsite Link Not Configured By User"; 

	/**
	 * The names, widths and states arrays must have the same length, because they are indexed by
	 * the same column number.
	 */
	private final String[] TABLE_COLUMN_NAMES = new String[] { "Subsite ID", "State", "Cause", };

	private final int[] TABLE_COLUMN_WIDTHS = new int[] { 75, 90, 250, };

	private final boolean[] TABLE_COLUMN_STATES = new boolean[] { false, false, false, };

	private final int STATE_INDEX = 1;

	private final int CAUSE_INDEX = 2;

	/**
	 * The table always has exactly this many rows. Row i holds subsite ID i+1.
	 */
	private final int NUMBER_OF_SUBSITES = 15;

	public CssJTable m_table;

	private UIInternalFrame m_window;

	private ErrorPopup m_errPopup = new ErrorPopup();

	private HistoryTab m_history;

	/** HashMap to store key value pairs of Subsite States */
	private static HashMap c_mapSSState = new HashMap();

	/** HashMap to store key value pairs of Subsite Causes */
	private static HashMap c_mapSSCause = new HashMap();

	/**
	 * Shared by all instances. Codes missing from these maps are displayed as N_A.
	 */
	static
	{
		c_mapSSState.put(new Integer(1), "Unknown");
		c_mapSSState.put(new Integer(2), "Critical Malfunction");
		c_mapSSState.put(new Integer(3), "Enabled");
		c_mapSSState.put(new Integer(4), "Unconfigured");

		c_mapSSCause.put(new Integer(1), "No Reason");
		c_mapSSCause.put(new Integer(2), "SubSite Link Down");
		c_mapSSCause.put(new Integer(3), "Subsite Configured Wireline Missing");
		c_mapSSCause.put(new Integer(4), "SubSite Link Not Configured By User");
	}

	/** The constructor of the Subsite Tab. */
	public SubsiteTab(HistoryTab history)
	{
		Audit.audit(1009, FILE, "Enter Constructor");
		m_history = history;
		setLayout(new GridBagLayout());
		Audit.audit(1010, FILE, "Exit Constructor");
	}

	/**
	 * This method will be used for setting the TableColumns Widths and their respective states.
	 */
	private void setTableColumnsWidthsAndStates(JTable table)
	{
		TableColumn column = null;
		JTextField txtField = null;

		for (int i = 0; i < table.getColumnCount(); i++)
		{
			//Sets the Minimum and Preferred Widths for the specific column
			column = table.getColumnModel().getColumn(i);
			// Needs row 0 to exist, which the fixed subsite rows guarantee.
			txtField = (JTextField) table.getCellEditor(0, 0).getTableCellEditorComponent(table,
			        null, true, 0, i);
			column.setMinWidth(TABLE_COLUMN_WIDTHS[i]);
			column.setPreferredWidth(TABLE_COLUMN_WIDTHS[i]);
			txtField.setEnabled(TABLE_COLUMN_STATES[i]);
		}
	}

	/**
	 * This method will be used for building the Subsite Tab.<br>
	 * A table to show the Subsite IDs and their respective states is to be created with<br>
	 * the required specifications.
	 */
	public void buildScreen(UIInternalFrame window, StatusBarListener l_statusBarListener)
	{
		Audit.audit(1009, FILE, "Enter buildScreen() " + "arguments:" + "g_window = "
		        + window + " g_statusBarListener = " + l_statusBarListener);
		m_window = window;
		Object[][] objArray = new Object[NUMBER_OF_SUBSITES][3];

		for (int i = 0; i < objArray.length; i++)
			objArray[i] = new Object[] { new Integer(i + 1).toString(), "", "" };

		DefaultTableModel model = new DefaultTableModel(objArray, TABLE_COLUMN_NAMES);
		m_table = new CssJTable(model);
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		m_table.getTableHeader().setReorderingAllowed(false);
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);
		setTableColumnsWidthsAndStates(m_table);
		m_table.setPreferredScrollableViewportSize(m_table.getSize());

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(m_table);
		scrollPane.setPreferredSize(m_table.getPreferredScrollableViewportSize());

		GridBagAdder.add(this, scrollPane, 0, 0, 1.0, 1.0, 1, 1, 17, 1, 10, 5, 5, 5, 0, 0);

		// Must run after m_table exists, since it writes into the table.
		initialize();
		Audit.audit(1010, FILE, "Exit buildScreen()");
	}

	/**
	 * This method is used for performing the tasks required for initializing the component.
	 */
	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");

		for (int i = 0; i < m_table.getRowCount(); i++)
			for (int j = STATE_INDEX; j < m_table.getColumnCount(); j++)
				m_table.setValueAt("", i, j);

		Audit.audit(1010, FILE, "Exit initialize()");
	}

	/**
	 * This method will be used for updating the State and Cause fields of all the SS.
	 */
	public void updateSSParams(int p_nError, Integer[] p_tabInstance, Integer[] p_tabState,
	        Integer[] p_tabCause)
	{
		Audit.audit(1009, FILE, "Enter updateSSParams()" + "arguments: " + "p_nError = "
		        + p_nError + "p_tabInstance = " + p_tabInstance + "p_tabState = " + p_tabState
		        + "p_tabCause = " + p_tabCause);
		try
		{
			// Oversized replies are only audited. The loop below ignores entries past
			// NUMBER_OF_SUBSITES.
			if (p_tabInstance.length > NUMBER_OF_SUBSITES)
				Audit.audit(1002, FILE, "Max SubSite Instance ID out of range: "
				        + p_tabInstance.length);

			// A non-zero error leaves the table unchanged and shows a popup instead.
			if (p_nError == 0)
			{
				for (int j = 0; j < p_tabInstance.length && j < NUMBER_OF_SUBSITES; j++)
				{
					// Instance IDs are 1-based, so ID 1 updates row 0. The state and cause arrays
					// must be at least as long as the instance array.
					updateSSStateCause(p_tabInstance[j].intValue() - 1, p_tabState[j].intValue(),
					        p_tabCause[j].intValue());
				}
			}
			else
			{
				Audit.audit(1002, FILE,
				        "Error in getting Subsite State and Cause fields");
				popupError(-393372);
			}
		}
		catch (NumberFormatException e)
		{
			Audit.audit(1002, FILE,
			        "Number Format Exception while updating SS Params");
		}
		// The window is unlocked on both the success and the error branch.
		m_window.unlockWindow();
		Audit.audit(1010, FILE, "Exit updateSSParams()");
	}

	/**
	 * This method will be used for updating the State and Cause shown in the respective fields.
	 */
	public void updateSSStateCause(int p_nRow, int p_nState, int p_nCause)
	{
		Audit.audit(1009, FILE, "Enter updateSSStateCause()"
		        + " arguments:" + "p_nRow = " + p_nRow + "p_nState = " + p_nState + "p_nCause = "
		        + p_nCause);
		String state = (String) c_mapSSState.get(new Integer(p_nState));
		String cause = (String) c_mapSSCause.get(new Integer(p_nCause));

		if (null == state)
			state = N_A;
		if (null == cause)
			cause = N_A;

		// Only the upper bound is checked here. The audit message reports the 1-based subsite
		// number.
		if (p_nRow < NUMBER_OF_SUBSITES)
		{
			m_table.setValueAt(state, p_nRow, STATE_INDEX);
			m_table.setValueAt(cause, p_nRow, CAUSE_INDEX);
		}
		else
			Audit.audit(1002, FILE, "SubSite number out of range: " + (p_nRow + 1));
		Audit.audit(1010, FILE, "Exit updateSSStateCause()");
	}

	/**
	 * This method will be used for updating the State and Cause shown in the respective fields.
	 */
	public void realTimeUpdateSSParams(String p_sTime, String p_sStateNum, String p_sStateVal,
	        String p_sCauseNum, String p_sCauseVal)
	{
		Audit.audit(1009, FILE, "Enter realTimeUpdate()" + "arguments:"
		        + " p_sTime = " + p_sTime + "p_sStateNum = " + p_sStateNum + "p_sStateVal = "
		        + p_sStateVal + "p_sCauseNum = " + p_sCauseNum + "p_sCauseVal = " + p_sCauseVal);

		// The -1 defaults survive a parse failure. A pos of -1 rejects the update, and a state or
		// cause of -1 is shown as N_A.
		int state = -1, cause = -1, pos = -1;
		try
		{
			// The subsite number is the text after the last dot, so "a.b.3" gives pos 2, the row
			// for subsite 3. If there is no dot, the whole string is parsed.
			String num = p_sStateNum.substring(p_sStateNum.lastIndexOf(".") + 1);
			pos = new Integer(num).intValue() - 1;

			state = new Integer(p_sStateVal).intValue();
			cause = new Integer(p_sCauseVal).intValue();
		}
		catch (NumberFormatException e)
		{
			Audit.audit(1002, FILE,
			        "Number Format Exception while processing the Trap for SS");
		}
		String ss_state = (String) c_mapSSState.get(new Integer(state));
		String ss_cause = (String) c_mapSSCause.get(new Integer(cause));

		if (null == ss_state)
			ss_state = N_A;
		if (null == ss_cause)
			ss_cause = N_A;

		// If pos parsed but a value did not, the row is still updated with N_A and recorded in
		// history.
		if (pos >= 0 && pos < NUMBER_OF_SUBSITES)
		{
			m_table.setValueAt(ss_state, pos, STATE_INDEX);
			m_table.setValueAt(ss_cause, pos, CAUSE_INDEX);

			String subsiteNumber = "Subsite.";
			subsiteNumber = subsiteNumber + (pos + 1);
			// The raw device time is passed on, and HistoryTab converts it from seconds.
			m_history.updateHistoryTable(p_sTime, subsiteNumber, ss_state, ss_cause);
		}
		else
			Audit.audit(1002, FILE, "SubSite number out of range: " + (pos + 1));
		Audit.audit(1010, FILE, "Exit realTimeUpdate()");
	}

    /**
     * This function updates the status and cause when a trap is received for
     * the component and also updates the History Tab with the information.
     * 
     * @param time
     *            Time at which the status was changed
     * @param statusObject
     *            String that contains the State OID that in turn contains the
     *            Instance number of the Subsite that's sending the TRAP
     * @param statusValue
     *            String that contains the current state of the component
     * @param causeOID
     *            String that contains the OID of the cause that caused this
     *            status change
     * @param causeValue
     *            String that contains the value of the cause that caused this
     *            status change
     */
    public void realTimeUpdate(String time, String statusObject, String statusValue,
            String causeOID, String causeValue) 
    {
        int status = -1;
        int cause = -1;
        int row = -1;
        String strStatus;
        String strCause;
        Audit.audit(1009, FILE, "Enter realTimeUpdate()" +
                "arguments: g_time = " + time +
                "g_stateNum = " + statusObject +
                "g_stateVal = " + statusValue +
                "g_causeNum = " + causeOID + 
                "g_causeVal = " + causeValue);
        
        //Getting the row number from here
        int index = statusObject.lastIndexOf(".");
        try {
            // The instance number is the last dot-separated segment of the OID, so "a.b.4" gives 4
            // and row 3. With no dot, lastIndexOf returns -1 and the whole string is parsed.
            String rowNumber = statusObject.substring(index+1);
            row = (new Integer(rowNumber)).intValue();
            //Since the row count starts from 0 and Instances start from 1
            row = row - 1;
            // The row is parsed before state and cause. A bad state or cause value leaves that
            // value at -1, which translates to "N/A".
            status = (new Integer(statusValue)).intValue();
            cause = (new Integer(causeValue)).intValue();
        }
        catch(NumberFormatException e) {
            Audit.audit(1002, FILE, "Number Format Exception while processing the Trap for SS");
            
        }
        strStatus = translateSSStates(status);
        strCause = translateSSCauses(cause);
        if (row >= 0 && row < NUMBER_OF_SUBSITES)
        {
        m_table.setValueAt(strStatus,row, 1);
        m_table.setValueAt(strCause,row, 2);
        
        // The label is rebuilt from the row, so row 3 is recorded as "Subsite.4".
        String instance = "Subsite." + Integer.toString(row+1);
        
        // The History tab gets the translated labels, not the raw codes.
        m_history.updateHistoryTable(time, instance, strStatus, strCause);       
        }
        else
            Audit.audit(1002, FILE, "SubSite number out of range: " + (row + 1));
        
        Audit.audit(1010, FILE, "Exit realTimeUpdate()");
    } // End of realTimeUpdate()

	/**
	 * This method will be used for writing the contents present in the Subsite Tab to a file.<br>
	 * Shows the Subsite Tab contents.
	 */
	public void writeInitDataToFile()
	{
		Audit.audit(1009, FILE, "Enter writeInitDataToFile()");
		StringBuffer SubsiteInfo = new StringBuffer();

		SubsiteInfo.append("Subsite Tab Information: " + "\n");
		SubsiteInfo.append("---------------------------------------------------------" + "\n");
		SubsiteInfo.append("Subsite ID" + "\t\t" + "State" + "\t\t\t" + "Cause" + "\n");
		SubsiteInfo.append("---------------------------------------------------------" + "\n");

		for (int i = 0; i < m_table.getRowCount(); i++)
		{
			for (int j = 0; j < m_table.getColumnCount(); j++)
				SubsiteInfo.append(m_table.getValueAt(i, j) + "\t\t");
			SubsiteInfo.append("\n");
		}
		SubsiteInfo.append("---------------------------------------------------------" + "\n\n");

		// Written only if the history log file is currently open and enabled.
		m_history.appendString(SubsiteInfo.toString());
		Audit.audit(1010, FILE, "Exit writeInitDataToFile()");
	}

	/**
	 * This function saves the Subsite Tab information to the History screen
	 * file. Note: It does not save it to the file yet. When the user presses
	 * the Save button all that is saved to a file.
	 */
	public void writeToFile() {
        
		 Audit.audit(1009,FILE,"Enter writeToFile()");
		 
         // The text is built as a header, a separator line, one line per table row, and a closing
         // separator followed by a blank line.
         String strTable = "Subsite Tab Information: \n";
         strTable = strTable + "---------------------------------------------------------\n";

         strTable = strTable + "Subsite ID" +"\t\t" + "State" + "\t\t\t" + "Cause" + "\n";
         strTable = strTable + "---------------------------------------------------------\n";
         // Every cell is followed by two tabs, so each row line ends with trailing tabs before the
         // newline.
         for (int row = 0; row<m_table.getRowCount(); row++) 
         {
             for(int col = 0; col<m_table.getColumnCount(); col++) 
             {
                 strTable = strTable + m_table.getValueAt(row, col) + "\t\t"; 
             }
             strTable = strTable + "\n"; 
         }
        strTable = strTable + "---------------------------------------------------------\n\n";
        
        //Save the Subsite Tab information to the Text Screen.
        m_history.appendString (strTable);        
        Audit.audit(1010,FILE,"Exit writeToFile()");
    } // End of writeToFile()

	/**
	 * This function gets the String associated with a status value.
	 * 
	 * @param g_state
	 *            Value of the State that we want the String for.
	 * @return String The String associated with the State
	 */
	private String translateSSStates(int g_state) {
		// "N/A" is returned for any code outside 1 to 4, including the -1 left by a failed parse.
		String ssState = "N/A";
		Audit.audit(1009, FILE, "Enter translateSSStates()"
				+ "arguments: g_state = " + g_state);
		switch (g_state) {
		case 1:
			ssState = UNKNOWN;
			break;
		case 2:
			ssState = CRITICAL_MALFUNCTION;
			break;
		case 3:
			ssState = ENABLED;
			break;
		case 4:
			ssState = UNCONFIGURED;
			break;
		default:
			break;
		}

		Audit.audit(1010, FILE, "Exit translateSSStates() return: "
				+ ssState);
		return ssState;
	} // End of translateSSStates()

	/**
	 * This function gets the String associated with a cause value.
	 * 
	 * @param g_cause
	 *            Value of the Cause that we want the String for.
	 * @return String The String associated with the Cause
	 */
	private String translateSSCauses(int g_cause) {
		// "N/A" is returned for any code outside 1 to 4, including the -1 left by a failed parse.
		String ssCause = "N/A";
		Audit.audit(1009, FILE, "Enter translateSSCauses()"
				+ "arguments: g_cause = " + g_cause);
		switch (g_cause) {
		case 1:
			ssCause = NO_REASON;
			break;
		case 2:
			ssCause = LINK_FAILURE;
			break;
		case 3:
			ssCause = EXPECTED_BOARD_MISSED;
			break;
		case 4:
			ssCause = SS_LINK_UNCONFIGURED_BY_USER;
			break;
		default:
			break;
		}

		Audit.audit(1010, FILE, "Exit translateSSCauses() return: "
				+ ssCause);
		return ssCause;
	} // End of translateSSCauses()

	/**
	 * Popups are suppressed while the window is hidden. Requires buildScreen to have set m_window.
	 */
	private void popupError(int errorCode)
	{
		Audit.audit(1009, FILE, "Enter popupError(). Message code: " + errorCode);
		if (m_window.isVisible())
		{
			m_errPopup.display(errorCode);
		}
		Audit.audit(1010, FILE, "Exit popupError()");
	}
}
