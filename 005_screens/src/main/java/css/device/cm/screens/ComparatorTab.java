package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.component.CssJTable;
import css.core.util.component.ToolTipHeaderRenderer;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Panel holding a three-row table of Comparator, Control Card and Power Supply, each with a State
 * and a Cause. Every update method writes by fixed row and column index, so the row order in
 * buildScreen and the column order must stay as they are.
 */
public class ComparatorTab extends JPanel implements CssConstants, DeviceErrorCodes 
{
   public final static String FILE = "ComparatorTab";

   /**
    *  This class creates and populates a JTable with the current state
    *  of the Comparator PWA, Control Card and Power Supply
    */

	// CM Table Object Names
	private final String COMPARATOR = "Comparator";
	private final String CONTROL_CARD = "Control Card";
	private final String POWER_SUPPLY = "Power Supply";
	
	// State Values
	private final String UNKNOWN = "Unknown";
	private final String RESTART = "Restart";
	private final String USER_DISABLED = "User Disabled";
	private final String MAJOR_MALFUNCTION = "Major Malfunction";
	private final String MINOR_MALFUNCTION = "Minor Malfunction";
	private final String INTERMEDIATE_MALFUNCTION = "Intermediate Malfunction";
	private final String WARNING_MALFUNCTION = "Warning Malfunction";
	private final String CRITICAL_MALFUNCTION = "Critical Malfunction";
	private final String ENABLED = "Enabled";
	private final String INITIALIZATION = "Initialization";
	private final String FACE_LIFT = "Failsoft";
	private final String SOFTWARE_DOWNLOAD = "Software Download";
	
	// Cause Values
	private final String NO_REASON = "No Reason";
	private final String FATAL_INT_SW_ERROR = "Fatal Error";
	private final String MISSING_FRAME_ERROR = "Missing Frame, Frame Lost On Int HDLC Bus";
	private final String NO_SW_VERSION = "Wireline Missing Software Version";
	private final String INCOMPATIBLE_SW = "Wireline Software Incompatible With Control Card";
	private final String SYSTEM_RESET = "Comparator Reset";
	private final String V52_TEST_REQ = "Comparator In User Requested V.52 Test Mode";
	private final String HB_DISABLED = "Comparator Heartbeat Function Disabled";
	private final String SWDL_REQ = "Comparator Is In User Requested Software Download State";
	private final String USER_REQ = "User Requested";
	private final String FAILSOFT = "Comparator In Channel Failsoft";
	private final String BAD_FLASH_ERROR = "Bad Flash Error. Software Fileset Version " +
	                                      "In The Comparator Is Mismatched With The Information in swdl.cfg File";
	private final String PPS_FAILURE_AFTER_START = "1 PPS Failure After OK Start";
	private final String PPS_FAILURE_ON_START = "1 PPS Failure On Start";
	private final String EXT_5MHZ_LOSS = "5 MHz External Reference Lost Or Too Long";
	private final String EXT_REF_LOCK = "Cannot Lock On To 5 MHz External Reference";
	
	// Power Supply Cause Values
	private final String TEMP_PROBE_NOT_DET = "Temp Probe Not Detected";
	private final String ENT_BATT_REV_MODE = "Enter Battery Revert Mode";
	
	public CssJTable m_table;
	private UIInternalFrame m_window;
	private ErrorPopup m_errPopup = new ErrorPopup();
    private HistoryTab m_history;
    
	
    /**
     * history must not be null: the trap handlers and writeToFile call it without a check. The
     * one-by-one grid makes the single scroll pane fill the whole panel.
     */
    public ComparatorTab(HistoryTab history)
    {
		m_history = history;
		setLayout(new GridLayout(1,1));
    }

   /**
    * Builds the overall screen with a JTable
    * @param   g_window     The UIInternalFrame
    * @param   g_statusBarListener     the StatusBarListener
    */
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener)
    {
  	Audit.audit(1009, FILE,"Enter buildScreen() " + "arguments:" +
  	"g_window = " + g_window + " g_statusBarListener = " + g_statusBarListener);
  	
  	  // The update methods unlock this window and popupError checks it, so buildScreen must run
  	  // before any of them.
  	  m_window = g_window;
  	
  	  // 					Object Name	    State	               Cause
  	  Object[][] data =  {{COMPARATOR, "", ""},
			                  {CONTROL_CARD, "", ""},
			                  {POWER_SUPPLY, "", ""}};

      String[] columns = {"Object Name", "State", "Cause"};
      
      DefaultTableModel model = new DefaultTableModel(data, columns);
      
      m_table = new CssJTable(model);
      
      // With auto resize off, the preferred widths below are used as given. 90 + 125 + 200 = 415
      // pixels is wider than the 400-pixel scroll pane, so a horizontal scroll bar shows.
      m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      // JTable.setValueAt uses view column indices. Letting columns be dragged would send State
      // and Cause text into the wrong columns.
      m_table.getTableHeader().setReorderingAllowed(false);

      JScrollPane sp = new JScrollPane(m_table);
      sp.setPreferredSize(new Dimension(400, 250));
      add(sp);

      //disable the cell editors
      JTextField jtf0 = (JTextField)m_table.getCellEditor(0, 0).
	                                  getTableCellEditorComponent(m_table, null, true, 0, 0);
      // The cast assumes the editor component is a JTextField; any other editor throws
      // ClassCastException here. Disabling it keeps users from typing into the status cells.
      jtf0.setEnabled(false);
	  
      JTextField jtf1 = (JTextField)m_table.getCellEditor(0, 0).
    		                          getTableCellEditorComponent(m_table, null, true, 0, 1);
      jtf1.setEnabled(false);
	  
      JTextField jtf2 = (JTextField)m_table.getCellEditor(0, 0).
    		                          getTableCellEditorComponent(m_table, null, true, 0, 2);
      jtf2.setEnabled(false);

      // set the tool tips on the columns.








      m_table.getColumnModel().getColumn(0).setHeaderRenderer(new ToolTipHeaderRenderer());
      TableCellRenderer renderer1 = m_table.getColumnModel().getColumn(0).getHeaderRenderer();
      if(renderer1 instanceof DefaultTableCellRenderer)
          ((DefaultTableCellRenderer)renderer1).setToolTipText("Object Name");
      
      
      m_table.getColumnModel().getColumn(1).setHeaderRenderer(new ToolTipHeaderRenderer());
      TableCellRenderer renderer2 = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
      if(renderer2 instanceof DefaultTableCellRenderer)
          ((DefaultTableCellRenderer)renderer2).setToolTipText("State");

      m_table.getColumnModel().getColumn(2).setHeaderRenderer(new ToolTipHeaderRenderer());
      TableCellRenderer renderer3 = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
      if(renderer3 instanceof DefaultTableCellRenderer)
          ((DefaultTableCellRenderer)renderer3).setToolTipText("Cause");

      TableCellRenderer renderer4 = null;

      // set each column's preferred width.
      for(int i=0; i < columns.length; i++)
      {
		  if(i == 0)
		  {
		      // Only indices 0 to 2 get a width; a fourth column would keep its default.
		      m_table.getColumnModel().getColumn(i).setPreferredWidth(90);
		  }
		  else if(i == 1)
		  {
		      m_table.getColumnModel().getColumn(i).setPreferredWidth(125);
		  }
		  else if(i == 2)
		  {
		      m_table.getColumnModel().getColumn(i).setPreferredWidth(200);
		  }
      }
  	Audit.audit(1010, FILE, "Exit buildScreen()");
    } // end buildScreen()

  /****************************************************************
   * Initialize the table for use.
   ****************************************************************/
  public void initialize ()
  {
  	Audit.audit(1009, FILE,"Enter initialize()");
  	
    // Needs buildScreen to have created m_table. The Object Name column is left alone and the
    // other cells are set to a single space.
    int rows = m_table.getRowCount();
    int cols = m_table.getColumnCount();

    for (int r = 0; r < rows; r++)
    {
      for (int c = 0; c < cols; c++) 
	  {
		if (c != 0)	// the first column is just info (Object Name)
		{
	    	m_table.setValueAt(" ", r, c);
		}
      } 
    }
    
  	Audit.audit(1010, FILE, "Exit initialize()");
  } 
  
   /**
    *  Updates the Comparator's State and Cause fileds.
    *  @param g_error : error thrown if any
    *  @param g_instance : Comparator instance #
    *  @param g_state : Comparator state
    *  @param g_cause : Comparator cause
    */
    public void updateCmParams(int g_error, Integer[] g_instance,
                                            Integer[] g_state, Integer[] g_cause) 
 


    {
	Audit.audit(1009, FILE,
	"Enter updateCmParams()" + "arguments: g_error = " + g_error + 
	"g_instance = " + g_instance + "g_state = " + g_state + 
	"g_cause = " + g_cause);


	try {		
	    if (g_error == 0) 



	    {
	        // Only the first element of each array is read. g_instance is only logged. A null
	        // array or element throws past the catch below, and then unlockWindow is skipped.
	        int state = g_state[0].intValue();
		int cause = g_cause[0].intValue();

		//Translate the state and cause fields
		String state_translation = translateCMStates(state);
		String cause_translation = translateCMCauses(cause);
		
		//Update the table
		m_table.setValueAt(state_translation, 0, 1);
		m_table.setValueAt(cause_translation, 0, 2);
	    }
	    else 
	    {	 
	    	// On error the row keeps its previous values, and the user only sees a popup if the
	    	// window is visible.
	    	Audit.audit(1002, FILE,
			"Error in getting CM State and Cause fields");

			//Display error popup to user
		    popupError(-393368);
  		}	
	}
	 catch(NumberFormatException val) 
	 {
	     //This should never be thrown
	   Audit.audit(1002, FILE,
		"Number Format Exception while updating CM Params");  
	 }
 
	//Unlock screen
	m_window.unlockWindow();
		
	Audit.audit(1010, FILE,"Exit updateCmParams()");
      } 
      
   /**
    *  Updates the Control Card's State and Cause fileds.
    *  @param g_error : error thrown if any
    *  @param g_instance : Control Card instance #
    *  @param g_state : Control Card state
    *  @param g_cause : Control Card cause
    */
  public void updateCCParams(int g_error, Integer[] g_instance,
                                            Integer[] g_state, Integer[] g_cause) {
	Audit.audit(1009, FILE,
	"Enter updateCCParams()" + "arguments: g_error = " + g_error + 
	"g_instance = " + g_instance + "g_state = " + g_state + 
	"g_cause = " + g_cause);

	try {		
	    if (g_error == 0) 


	   {
	        // Writes to row 1, the Control Card row, using the state table shared with the Power
	        // Supply.
	        int state = g_state[0].intValue();
		int cause = g_cause[0].intValue();

		//Translate the state and cause fields
		String state_translation = translateCCandPSStates(state);
		String cause_translation = translateCCCauses(cause);
		
		//Update the table

    m_table.setValueAt(state_translation, 1, 1);
		m_table.setValueAt(cause_translation, 1, 2);


	    }
	    else 
	    {	 
	    	Audit.audit(1002, FILE,
			"Error in getting Control Card State and Cause fields");

			//Display error popup to user
  		    popupError(-393369);
  		}	
	}
	catch(NumberFormatException val) 
	 {
	     //This should never be thrown
	   Audit.audit(1002, FILE,
		"Number Format Exception while updating CC Params");  
	 }
	 
	//Unlock screen
	m_window.unlockWindow();	
		
	Audit.audit(1010, FILE,"Exit updateCCParams()");
    }
    
   /**
    *  Updates the Power Supply's State and Cause fileds.
    *  @param g_error : error thrown if any
    *  @param g_instance : Power Supply instance #
    *  @param g_state : Power Supply state
    *  @param g_cause : Power Supply cause
    */
  public void updatePSParams(int g_error, Integer[] g_instance,
                                            Integer[] g_state, Integer[] g_cause) {
	Audit.audit(1009, FILE,
	"Enter updatePSParams()" + "arguments: g_error = " + g_error + 
	"g_instance = " + g_instance + "g_state = " + g_state + 
	"g_cause = " + g_cause);

	try {		
	    if (g_error == 0) 
		{
	        // Writes to row 2, the Power Supply row.
	        int state = g_state[0].intValue();
		int cause = g_cause[0].intValue();

		//Translate the state and cause fields
		String state_translation = translateCCandPSStates(state);
		String cause_translation = translatePSCauses(cause);
		
		//Update the table
		m_table.setValueAt(state_translation, 2, 1);
		m_table.setValueAt(cause_translation, 2, 2);
	    }
	    else 
	    {	 
	    	Audit.audit(1002, FILE,
			"Error in getting Power Supply State and Cause fields");

			//Display error popup to user
  		    popupError(-393370);
  		}	
	}
	 catch(NumberFormatException val) 
	 {
	     //This should never be thrown
	   Audit.audit(1002, FILE,
		"Number Format Exception while updating PS Params");  
	 }
	 
  	//Unlock screen
	m_window.unlockWindow();	
		
	Audit.audit(1010, FILE,"Exit updatePSParams()");
    }
    
    
   /**
    *  Updates the Comparator's State and Cause fields when a trap is received
    *  @param g_time : current time
    *  @param g_stateNum : state number
    *  @param g_stateVal : state value to be translated
    *  @param g_causeNum : cause number
    *  @param g_causeVal : cause value to be translated
    */
  public void realTimeUpdateCMParams(String g_time, String g_stateNum, String g_stateVal,
                                            String g_causeNum, String g_causeVal) {
	Audit.audit(1009, FILE,
	"Enter realTimeUpdateCMParams()" + "arguments: g_time = " + g_time + 
	"g_stateNum = " + g_stateNum + "g_stateVal = " + g_stateVal + 
	"g_causeNum = " + g_causeNum + "g_causeVal = " + g_causeVal);
	
	// If parsing fails, the value stays -1, which no translate switch matches, so "N/A" is shown
	// and recorded in history. If only the cause fails, the state already parsed is kept.
	int state = -1;
	int cause = -1;
	int value = -1;
	
	try {
		// new Integer(String) throws NumberFormatException for null as well as for non-numeric
		// text, so both end up in the catch below.
		state = (new Integer(g_stateVal)).intValue();
		cause = (new Integer(g_causeVal)).intValue();
	}
	catch(NumberFormatException val) 
	 {
	   Audit.audit(1002, FILE,
		"Number Format Exception while processing the CM Trap");  
	 }
	
	//Translate the state and cause fields
		String state_translation = translateCMStates(state);
		String cause_translation = translateCMCauses(cause);
		
	//Update the table

          
          m_table.setValueAt(state_translation, 0, 1);
		      m_table.setValueAt(cause_translation, 0, 2);
		      
		  //update the history Table
		  m_history.updateHistoryTable(g_time, COMPARATOR, state_translation, cause_translation);
	
	Audit.audit(1010, FILE,"Exit realTimeUpdateCMParams()");
    }
 
   /**
    *  Updates the Power Supply's State and Cause fields when a trap is received
    *  @param g_time : current time
    *  @param g_stateNum : state number
    *  @param g_stateVal : state value to be translated
    *  @param g_causeNum : cause number
    *  @param g_causeVal : cause value to be translated
    */
  public void realTimeUpdatePSParams(String g_time, String g_stateNum, String g_stateVal,
                                            String g_causeNum, String g_causeVal) {
	Audit.audit(1009, FILE,
	"Enter realTimeUpdatePSParams()" + "arguments: g_time = " + g_time + 
	"g_stateNum = " + g_stateNum + "g_stateVal = " + g_stateVal + 
	"g_causeNum = " + g_causeNum + "g_causeVal = " + g_causeVal);
	
	int state = -1;
	int cause = -1;
	int value = -1;
	
	try {
		state = (new Integer(g_stateVal)).intValue();
		cause = (new Integer(g_causeVal)).intValue();
	}
	catch(NumberFormatException val) 
	 {
	   Audit.audit(1002, FILE,
		"Number Format Exception while processing the PS Trap");  
	 }
	
	//Translate the state and cause fields
		String state_translation = translateCCandPSStates(state);
		String cause_translation = translatePSCauses(cause);
		
	//Update the table
		m_table.setValueAt(state_translation, 2, 1);
		m_table.setValueAt(cause_translation, 2, 2);

		  //update the history Table
		  m_history.updateHistoryTable(g_time, POWER_SUPPLY, state_translation, cause_translation); 
	
	Audit.audit(1010, FILE,"Exit realTimeUpdatePSParams()");
    }
   
   
   /**
    *  Returns the translation for the state field of the Comparator
    *  @param g_state : state value
    *  @return   the state translation
    */
  private String translateCMStates(int g_state ) {
	  
  	Audit.audit(1009, FILE,"Enter translateCMStates()" + 
	"arguments: g_state = " + g_state);
	
	// Returned for any code not listed, including the -1 left by a failed parse.
	String retString = "N/A";
	
	// Comparator state codes differ from the Control Card and Power Supply codes. For example,
	// 0x03 is Critical here but Major in translateCCandPSStates. Case order does not affect which
	// one matches.
	switch(g_state) {
		case 0x01 : retString = UNKNOWN; break;
		case 0x02 : retString = RESTART; break;
		case 0x04 : retString = USER_DISABLED; break;
		case 0x05 : retString = MAJOR_MALFUNCTION; break;
		case 0x06 : retString = MINOR_MALFUNCTION; break;
		case 0x07 : retString = SOFTWARE_DOWNLOAD; break;
		case 0x08 : retString = WARNING_MALFUNCTION; break;
		case 0x03 : retString = CRITICAL_MALFUNCTION; break;
		case 0x09 : retString = ENABLED; break;
		case 0x0a : retString = INITIALIZATION; break;
		case 0x0b : retString = FACE_LIFT; break;
			
	}
	
  	Audit.audit(1010, FILE, "Exit translateCMStates() return: " + retString);
  	
  	return retString;
  }
   
   /**
    *  Returns the translation for the cause field of the Comparator
    *  @param g_cause : cause value
    *  @return   the cause translation
    */
  private String translateCMCauses(int g_cause) {
	  
    Audit.audit(1009, FILE,"Enter translateCMCauses()" + 
	"arguments: g_cause = " + g_cause);
  	
  	String cause = "N/A";
  	
  	//Translate the causes
  	switch(g_cause) {
  		case 0x01 : cause = NO_REASON; break;
			case 0x02 : cause = FATAL_INT_SW_ERROR; break;
			case 0x03 : cause = MISSING_FRAME_ERROR; break;
			case 0x04 : cause = NO_SW_VERSION; break;
			case 0x05 : cause = INCOMPATIBLE_SW; break;
			case 0x06 : cause = SYSTEM_RESET; break;
			case 0x08 : cause = V52_TEST_REQ; break;
			case 0x0b : cause = HB_DISABLED; break;
			case 0x0c : cause = USER_DISABLED; break;
			case 0x0d : cause = SWDL_REQ; break;
			case 0x0e : cause = USER_REQ; break;
			case 0x0f : cause = FAILSOFT; break;
			case 0x11 : cause = BAD_FLASH_ERROR; break; 
  	}
  	
  	Audit.audit(1010, FILE, "Exit translateCMCauses() return: " + cause);
  	
  	return cause;
  }
   
   /**
    *  Returns the translation for the cause field of the Power Supply
    *  @param g_cause : cause value
    *  @return   the cause translation
    */
  private String translatePSCauses(int g_cause) {
  	Audit.audit(1009, FILE,"Enter translatePSCauses()" + 
	"arguments: g_cause = " + g_cause);


  	String cause = "N/A";
  	
  	//Translate the causes
  	switch(g_cause) {
  		case 0x01 : cause = NO_REASON; break;
			case 0x02 : cause = TEMP_PROBE_NOT_DET; break;
			case 0x03 : cause = ENT_BATT_REV_MODE; break; 
  	}
  	
  	Audit.audit(1010, FILE, 
	"Exit translatePSCauses() return: " + cause);

  	return cause;
  }

  private void popupError(int errorCode)
  {
		// No popup is shown while the window is hidden; the caller has already logged the error.
		if (m_window.isVisible())
		{
			m_errPopup.display(errorCode);
        }
  }
  	
}
