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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Tab listing the 8 Wireline boards with the State and Cause text for each. The rows are filled by
 * a full refresh or by single trap updates.
 */
public class WirelineTab extends JPanel implements CssConstants, DeviceErrorCodes {
    /**
     * Source name kept for audit messages. Some calls in this class pass toString() or a literal
     * string instead.
     */
    private final String FILE = "WirelineTab";
    
    //Main State
    private final String UNKNOWN = "Unknown";
    /**
     * State labels used by translateWLStates. Codes 1 to 6 map in the order these appear in the
     * switch, so code 5 is Enabled here but not in SubsiteTab.
     */
    private final String CRITICAL_MALFUNCTION = "Critical Malfunction";
    private final String NOT_PRESENT = "Not Present";
    private final String UNEXPECTED = "UnExpected";
    private final String ENABLED = "Enabled";
    private final String UNCONFIGURED = "Unconfigured";
    
    //Sub State 
    private final String NO_REASON = "No Reason";
    /**
     * Cause labels used by translateWLCauses. Codes 1 to 7 map to them in the switch order.
     */
    private final String WL_BOARD_FAILURE = "Wireline Board Failure During Initialization";
    private final String UNEXPECTED_BOARD = "Unexpected Board. Wireline Present, All Ports Disabled";
    private final String EXPECTED_BOARD = "Expected Board. Wireline Missing, Ports Enabled";
    private final String WL_NOT_PRESENT_AND_UNCONFIGURED_BY_USER = "Wireline Not In Use";
    private final String NO_SOFTWARE_VERSION = "Wireline Missing Software Version";
    private final String INCOMPATIBLE_SOFTWARE = "Wireline Software Incompatible With Control Card";
    //Main Table
    public CssJTable m_table;
    //Internal Frame 
    private UIInternalFrame m_window;
    
    //Popup window to display errors
    private ErrorPopup m_errPopup = new ErrorPopup();
    
  //History Tab 
    private HistoryTab m_history;
    
    //Constructor
    public WirelineTab(HistoryTab g_history)
    {         
        // The History tab receives trap rows from realTimeUpdate and the table text from
        // writeToFile, so it must be set before either runs.
        m_history = g_history;
        // A 1x1 grid makes the single scroll pane fill the whole tab.
        setLayout( new GridLayout( 1, 1 ) );
    }

    /** This function builds the layout of the Main table and Miscellaneous
     * parameters on Wireline Tab */
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener) {
       Audit.audit(1009, toString(), "Enter buildScreen() " +
               "arguments:g_window = " + g_window + 
               " g_statusBarListener = " + g_statusBarListener);
        
       // Kept for unlockWindow and popupError, so buildScreen must run before any parameter
       // update.
       m_window = g_window;
    
       //Creating a string array to fill up the JTable  data.
       Object[][] data = { {"1", "", ""}, {"2", "", ""}, {"3", "", ""},
                           {"4", "", ""}, {"5", "", ""}, {"6", "", ""},
                           {"7", "", ""}, {"8", "", ""}};
       
       //Specifying the Header of the Application
       String[] titles = new String[] {"Wireline ID","State","Cause"};
         
       //Create a Model to put all data into that.
       DefaultTableModel model = new DefaultTableModel(data, titles);
         
       //Create a JTable
       m_table = new CssJTable(model);        
        
       //Disabling the table's auto-resize mode to enable horizontal scrollbars
       m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       
       //Disable column reorder geature
       m_table.getTableHeader().setReorderingAllowed(false);
       
       //Show Horizontal and Vertical Lines on the grid
       m_table.setShowHorizontalLines(true);
       m_table.setShowVerticalLines(true);
       
       // Create a JScrollPane and add the table to the scroll pane
       JScrollPane scrollPane = new JScrollPane(m_table);
       
       //Set the preferred size to the scrollpane
       scrollPane.setPreferredSize(new Dimension(400, 250));
       // The scroll pane is 400 wide and the columns total 75 + 90 + 250 = 415. With auto-resize
       // off, a horizontal scroll bar therefore appears.
       add(scrollPane);
       
       int i = 0;
          
       //Set width of each column                
       TableColumn col = null;
       for (i = 0; i < titles.length; i++) 
       {
           if (i == 0) 
           {   
               col = m_table.getColumnModel().getColumn(i);
               col.setPreferredWidth(75);
           }
           else if (i == 1) {
               col = m_table.getColumnModel().getColumn(i);
               col.setPreferredWidth(90);
           }
           else if (i == 2) {
               col = m_table.getColumnModel().getColumn(i);
               col.setPreferredWidth(250);
           }
       }
       //setting header tool tips text
       m_table.getColumnModel().getColumn(0).setHeaderRenderer(new ToolTipHeaderRenderer());
       TableCellRenderer headerRenderer = m_table.getColumnModel().getColumn(0).getHeaderRenderer();
       if (headerRenderer instanceof DefaultTableCellRenderer) 
       {
           ((DefaultTableCellRenderer)headerRenderer).setToolTipText("Wireline ID");
       }     
       m_table.getColumnModel().getColumn(1).setHeaderRenderer(new ToolTipHeaderRenderer());
       headerRenderer = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
       if (headerRenderer instanceof DefaultTableCellRenderer) 
       {
           ((DefaultTableCellRenderer)headerRenderer).setToolTipText("State");
       }
       m_table.getColumnModel().getColumn(2).setHeaderRenderer(new ToolTipHeaderRenderer());
       headerRenderer = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
       if (headerRenderer instanceof DefaultTableCellRenderer) 
       {
           ((DefaultTableCellRenderer)headerRenderer).setToolTipText("Cause");
       }  
            
       Audit.audit(1010, toString(), "Exit buildScreen()");
    }  // End of buildScreen()
    
    /** This function initializes the  JTable fields on Wireline Tab */
    public void initialize()
    {
        Audit.audit(1009, toString(), "Enter initialize()");
         for (int row = 0; row<m_table.getRowCount(); row++) 
         {
             for(int col = 0; col<m_table.getColumnCount(); col++) 
             {
                 // Column 0 keeps the fixed IDs 1 to 8. Only State and Cause are cleared.
                 if (col == 0) 
                 {
                     //Do Nothing. We don't want to initialise this column
                 }
                 else {
                     m_table.setValueAt("",row, col);
                 }
             }
          }
        Audit.audit(1010, toString(), "Exit initialize()");
    }  // End of initialize()
    
    /**
     * This function updates the Wireline Configuration Parameters when the board
     * is installed for the first time and as a result of user pressing the
     * refresh button in Wireline Tab.
     * 
     * @param errorStatus
     *            Status of the function called to fetch the Wireline parameters
     * @param instance
     *            Object that contains a list of all the Wireline Instance
     *            Number's
     * @param state
     *            Object that contains a the State of all Wireline Boards
     * @param cause
     *            Object that contains The Cause of all Wireline Boards
     */ 
     public void updateWLParams(int errorStatus, Integer [] instance, 
             Integer [] state, Integer [] cause){
             Audit.audit(1009, toString(), "Enter updateWLParams()" +
                 "arguments: g_error = " + errorStatus +
                 "g_instance = " + instance +
                 "g_state = " + state +
                 "g_cause = " + cause);                

             try{    
                 // A status of 0 means success. Any other value leaves every row unchanged and
                 // goes to the error popup.
                 if (errorStatus == 0) 
                 {
                     //Looping through the array to retreive each of its value and update the 
                     //corresponding row of the Wireline  table.
                     for(int i=0;i<instance.length;i++){
                         // The table has exactly 8 rows, so only the first 8 entries are applied.
                         if(i == 8) {
                             break;
                         }
                         // The arrays are read in parallel by index, and instance numbers start at
                         // 1, so instance 1 fills row 0 and instance 8 fills row 7.
                         updateWLStateCause(instance[i].intValue() - 1, state[i].intValue(), 
                                 cause[i].intValue());
                     }
                 }
                 else {  // error occurred in getting the Wireline parameters
                     Audit.audit(1002, "WirelineTab", "Error in getting Wireline State and Cause fields");
                     // The popup appears only if the window is visible. Otherwise the audit line
                     // above is the only trace.
                     popupError(-393371);
                 }
                 
             }
             catch(NumberFormatException e) {
                 // A parse failure is only audited. The window is still unlocked after either
                 // branch or this catch.
                 Audit.audit(1002, "WirelineTab", "Number Format Exception while updating WL Params");
             }
             //Unlock Window
             m_window.unlockWindow();
             
             Audit.audit(1010, "WirelineTab", "Exit updateWLParams()");  
         }// End of updateWLParams()
     
    
    /** This function updates the State and Cause on the right side table
    * 
    * @param int g_row Row number which has to be updated
    * @param int g_state State of the Wireline component 
    * @param int g_cause Cause of the Wireline component 
    */
    public void updateWLStateCause(int g_row, int g_state, int g_cause)
    {
        Audit.audit(1009, "WirelineTab", "Enter updateChlStateCause() " +
                "arguments:g_row = " + g_row +
                "g_state = " + g_state +
                "g_cause = " + g_cause );
        String strState = translateWLStates(g_state);        
        String strCause = translateWLCauses(g_cause);
        
         m_table.setValueAt(strState, g_row, 1);
         m_table.setValueAt(strCause, g_row, 2);
         Audit.audit(1010, FILE, "Exit updatePSStateCause()");
    } // End of updateWLStateCause()

    
    
    /**
     * This function updates the status and cause when a trap is received for
     * the component and also updates the History Tab with the information.
     * 
     * @param time
     *            Time at which the status was changed
     * @param statusObject
     *            String that contains the State OID that in turn contains the
     *            Instance number of the Wireline that's sending the TRAP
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
        int state = -1;
        int cause = -1;
        int row = -1;
        String strState;
        String strCause;
        Audit.audit(1009, "WirelineTab", "Enter realTimeUpdate()" +
                "arguments: g_time = " + time +
                "g_stateNum = " + statusObject +
                "g_stateVal = " + statusValue +
                "g_causeNum = " + causeOID + 
                "g_causeVal = " + causeValue);
        
        //Getting the row number from here
        int index = statusObject.lastIndexOf(".");
        try {
            String rowNumber = statusObject.substring(index+1);
            // The last dot-separated segment of the OID is the instance number, so "a.b.6" updates
            // row 5. With no dot, the whole string is parsed.
            row = (new Integer(rowNumber)).intValue();
            //Since the row count starts from 0 and Instances start from 1
            row = row - 1;
            // The row is parsed first. If state or cause fails to parse, that value stays -1 and
            // is shown as "N/A".
            state = (new Integer(statusValue)).intValue();
            cause = (new Integer(causeValue)).intValue();
        }
        catch(NumberFormatException e) {
            Audit.audit(1002, "WirelineTab", "Number Format Exception while processing the Trap");
            
        }
        strState = translateWLStates(state);
        strCause = translateWLCauses(cause);
        m_table.setValueAt(strState,row, 1);
        m_table.setValueAt(strCause,row, 2);
        
        // The instance label is rebuilt from the row, so row 5 is recorded as "Wireline.6".
        String instance = "Wireline." + Integer.toString(row+1);
        
        // History receives the translated text, so its entries match what the table shows.
        m_history.updateHistoryTable(time, instance, strState, strCause);                 
        Audit.audit(1010, "WirelineTab", "Exit realTimeUpdate()");
    }  // End of realTimeUpdate()
    
    /** This function gets the String associated with the State value
    * 
    * @param int g_State Integer value of the State that we want the String for.
    * @return String The String associated with the State
    */
    private String translateWLStates(int g_state) {
        // Any code outside 1 to 6, including the -1 from a failed parse, yields "N/A".
        String wlState = "N/A";
        Audit.audit(1009, "WirelineTab", "Enter translateWLStates()" +
                "arguments: g_state = " + g_state );
        
        switch(g_state)
        {
            case 1: wlState = UNKNOWN; break;
            case 2: wlState = CRITICAL_MALFUNCTION; break;
            case 3: wlState = NOT_PRESENT; break;
            case 4: wlState = UNEXPECTED; break;
            case 5: wlState = ENABLED; break;
            case 6: wlState = UNCONFIGURED; break;
            default: break;            
        }    
        
      Audit.audit(1010, "WirelineTab", "Exit translateWLStates() return: " + wlState);    
      return wlState;
   } //End of translateWLStates()
    
    /** This function gets the String associated with the Cause value
    * @param int g_cause Integer value of the Cause that we want the String for.
    * @return String The String associated with the Cause
    */
    private String translateWLCauses(int g_cause) {
       // Any code outside 1 to 7, including the -1 from a failed parse, yields "N/A".
       String wlCause = "N/A";
       Audit.audit(1009, "WirelineTab", "Enter translateWLCauses()" +
               "arguments: g_cause = " + g_cause );
                    
       switch(g_cause)
       {
           case 1: wlCause = NO_REASON; break;
           case 2: wlCause = WL_BOARD_FAILURE; break;
           case 3: wlCause = UNEXPECTED_BOARD; break;
           case 4: wlCause = EXPECTED_BOARD; break;
           case 5: wlCause = WL_NOT_PRESENT_AND_UNCONFIGURED_BY_USER; break;
           case 6: wlCause = NO_SOFTWARE_VERSION; break;
           case 7: wlCause = INCOMPATIBLE_SOFTWARE; break;
           default: break;            
       }      
       
     Audit.audit(1010, "WirelineTab", "Exit translateWLCauses() return: " +  wlCause );   
     return wlCause;
    }   // End of translateWLCauses()
    
    /** This function saves the Wireline Tab information to the History screen file. 
     * Note: It does not save it to the file yet. When the user presses the Save button
     * all that is saved to a file.*/
    public void writeToFile() {
        Audit.audit(1009,toString(),"Enter writeToFile()");
        // This text goes into the History tab's buffer, not straight to a file. It is written out
        // only when the user saves.
        String strTable = "Wireline Tab Information: \n";
        strTable = strTable + "---------------------------------------------------------\n";

        strTable = strTable + "Wireline ID" +"\t\t" + "State" + "\t\t" + "Cause" + "\n";
        strTable = strTable + "---------------------------------------------------------\n";   
        for (int row = 0; row<m_table.getRowCount(); row++) 
        {
            for(int col = 0; col<m_table.getColumnCount(); col++) 
            {
                // Each cell is followed by two tabs, so every row line carries trailing tabs
                // before its newline.
                strTable = strTable + m_table.getValueAt(row, col) + "\t\t";    
            }
            strTable = strTable + "\n"; 
        }
        strTable = strTable + "---------------------------------------------------------\n\n";
       
       //Save the Wireline Tab information to the Text Screen.
       m_history.appendString (strTable);            
       Audit.audit(1010,toString(),"Exit writeToFile()");
    }  // End of writeToFile()
        
    /** This function displays error popup */
      
     private void popupError(int g_errorId) {
         // Errors raised while the window is hidden are not shown to the user.
         if (m_window.isVisible()) {
             m_errPopup.display(g_errorId);
         }
     }// End of popupError()
  
}  //End of WirelineTab.java
