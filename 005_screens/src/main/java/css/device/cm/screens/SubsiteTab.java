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
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/** This class describes the Subsite Tab. */
public class SubsiteTab extends JPanel implements CssConstants, DeviceErrorCodes {

    /**
     * Source name passed to the Audit calls in this class, so log lines can be traced back to this
     * tab.
     */
    private final String FILE = "SubsiteTab";
    
    //Main State
    private final String UNKNOWN = "Unknown";
    /**
     * State labels used by translateSSStates. Here code 3 means Enabled, while in WirelineTab code
     * 5 does, so the two tabs cannot share one state table.
     */
    private final String ENABLED = "Enabled";
    private final String CRITICAL_MALFUNCTION = "Critical Malfunction";
    private final String UNCONFIGURED = "Unconfigured";
    
    //Sub State
    private final String NO_REASON = "No Reason";
    /**
     * Cause labels used by translateSSCauses. They are shown in the Cause column and also passed
     * to the History tab as text.
     */
    private final String LINK_FAILURE  = "Subsite Link Down";
    private final String EXPECTED_BOARD_MISSED = "Subsite Configured Wireline Missing"; 
    private final String SS_LINK_UNCONFIGURED_BY_USER  = "Subsite Link Not Configured By User"; 
    
    //Main Table
    public CssJTable m_table;
    
    //Internal Frame 
    private UIInternalFrame m_window;
    
    //Popup window to display errors
    private ErrorPopup m_errPopup = new ErrorPopup();
    //History Tab 
    private HistoryTab m_history;


	/**
	 * Constructor for the Subsite Tab.
	 * 
	 * @param g_history
	 *            Reference to the History Tab.
	 */
	public SubsiteTab(HistoryTab g_history)
	{
		// The History tab receives every trap row from realTimeUpdate and the table text from
		// writeToFile, so it must be set before either is called.
		m_history = g_history;
		// A 1x1 grid gives the single scroll pane the whole tab area.
		setLayout( new GridLayout( 1, 1 ) );
	} // End of Constructor
  
    /** This function builds the layout of the Main table and Miscellaneous parameters on Subsite Tab */
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener) {
        // Audit code 1009 marks method entry and 1010 marks exit, throughout this class.
        Audit.audit(1009, FILE, "Enter buildScreen() " +
                "arguments:g_window = " + g_window + " g_statusBarListener = " + g_statusBarListener);
        // Kept for unlockWindow and for the visibility check in popupError, so buildScreen must
        // run before updateSSParams or any error popup.
        m_window = g_window;
        
        //Creating a string array to fill up the JTable  data.
        Object[][] data = { {"1", "", ""}, {"2", "", ""}, {"3", "", ""}, {"4", "", ""}, {"5", "", ""},
                            {"6", "", ""}, {"7", "", ""}, {"8", "", ""}, {"9", "", ""}, {"10", "", ""},
                            {"11", "", ""}, {"12", "", ""}, {"13", "", ""}, {"14", "", ""}, {"15", "", ""}};
        
        //Specifying the Header of the Application
        String[] titles = new String[] {"Subsite ID","State","Cause"};
        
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
        scrollPane.setPreferredSize(new Dimension(400, 285));
        // The scroll pane is 400 wide, but the columns total 75 + 90 + 250 = 415. With auto-resize
        // off, a horizontal scroll bar therefore appears.
        add(scrollPane);
        
        // Do not allow cell editing (Do not allow the user to change any
        // values)
        JTextField checkFlag = (JTextField) m_table.getCellEditor(0,0).
        getTableCellEditorComponent(m_table, null, true, 0, 0);
        // The editor component is cast to JTextField, so a non-text editor on these cells would
        // throw ClassCastException. Disabling the field keeps a cell opened for editing from
        // taking typed input.
        checkFlag.setEnabled(false);
        checkFlag = (JTextField) m_table.getCellEditor(0,0).
        getTableCellEditorComponent(m_table, null, true, 0, 1);
        checkFlag.setEnabled(false);
        checkFlag = (JTextField) m_table.getCellEditor(0,0).
        getTableCellEditorComponent(m_table, null, true, 0, 2);
        checkFlag.setEnabled(false);
 
        //setting header tool tips text
        m_table.getColumnModel().getColumn(0).setHeaderRenderer(new ToolTipHeaderRenderer());
        TableCellRenderer headerRenderer = m_table.getColumnModel().getColumn(0).getHeaderRenderer();
        // A column's header renderer is null unless one was set on it. The instanceof test is then
        // false and no tooltip is set.
        if (headerRenderer instanceof DefaultTableCellRenderer) 
        {
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText("Subsite ID");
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
        
        //Set width of each column                
        TableColumn col = null;
        // Preferred widths apply only to columns 0 to 2. A wider titles array would leave any
        // extra columns at their default width.
        for (int i = 0; i < titles.length; i++) 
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
       
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }  // End of buildScreen()

    /** This function initializes the Table fields on Subsite Tab */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        //Clear every column except the Subsite ID column
        for (int row = 0; row<m_table.getRowCount(); row++) 
        {
            for(int col = 0; col<m_table.getColumnCount(); col++) {
                // Column 0 holds the fixed IDs 1 to 15 from buildScreen and is kept. Only State
                // and Cause are blanked.
                if (col == 0) {
                    //Do Nothing. We don't want to initialise this column
                }
                else {
                    m_table.setValueAt("",row, col);
                }
            }
        }
        Audit.audit(1010, FILE, "Exit initialize()");
    } // End of initialize()
    
    /**
     * This function updates the Subsite Configuration Parameters when the board
     * is installed for the first time and as a result of user pressing the
     * refresh button in Sub Site Tab.
     * 
     * @param errorStatus
     *            Status of the function called to fetch the Subsite parameters
     * @param instanceKey
     *            Object that contains a list of all the Subsite Instance
     *            Number's
     * @param state
     *            Object that contains a the State of all Subsites
     * @param cause
     *            Object that contains The Cause of all Subsites
     */
    public void updateSSParams(int errorStatus, Integer [] instanceKey, 
            Integer [] state, Integer [] cause){
            Audit.audit(1009, FILE, "Enter updateSSParams()" +
                "arguments: g_error = " + errorStatus +
                "g_instance = " + instanceKey +
                "g_state = " + state +
                "g_cause = " + cause);                

            try{    
                // A status of 0 means the fetch succeeded. Any other value leaves the table
                // untouched and shows the error popup instead.
                if (errorStatus == 0) 
                {
                    //Looping through the array to retreive each of its value and update the 
                    // corresponding row of the SubSite table.
                    for(int i=0;i<instanceKey.length;i++){
                        // The table has exactly 15 rows, so at most the first 15 entries are
                        // applied and any extra entries are ignored.
                        if(i == 15){
                            break;
                        }
                        // The three arrays are read in parallel by index. Instance numbers start
                        // at 1, so instance 1 fills row 0 and instance 15 fills row 14.
                        updateSSStateCause(instanceKey[i].intValue()- 1, state[i].intValue(),
                                cause[i].intValue());
                    }
                }
                else {  // error occurred in getting the Subsite params
                    Audit.audit(1002, FILE, "Error in getting Subsite State and Cause fields");
                    // The popup appears only while the window is visible. Otherwise the failure is
                    // recorded only in the audit log above.
                    popupError(-393372);
                }
                
            }
            catch(NumberFormatException e) {
                // A bad number is only audited. The window is still unlocked below, on success, on
                // error status and here alike.
                Audit.audit(1002, FILE, "Number Format Exception while updating SS Params");
            }
            //Unlock Window
            m_window.unlockWindow();
            
            Audit.audit(1010, FILE, "Exit updateSSParams()");  
        }// End of updateSSParams
    
    
    /** This function updates the State and Cause on Subsite Tab
    * 
    * @param int row Row number which has to be updated
    * @param int state State of the Subsite component 
    * @param int cause Cause of the Subsite component 
    */
    public void updateSSStateCause(int row, int state, int cause)
    {
        Audit.audit(1009, FILE, "Enter updateSSStateCause() " +
                "arguments:g_row = " + row +
                "g_state = " + state +
                "g_cause = " + cause);
        String strState = translateSSStates(state);        
        String strCause = translateSSCauses(cause);
        
        m_table.setValueAt(strState, row, 1);
        m_table.setValueAt(strCause, row, 2);
        Audit.audit(1010, FILE, "Exit updateSSStateCause()");
    } //End of updateSSStateCause()
    
    /** This function displays error popup 
     * @param errorId ID of the Error
     */
     
     private void popupError(int errorId) {
         // When the window is hidden, the error is not shown to the user at all.
         if (m_window.isVisible()) {
             m_errPopup.display(errorId);
         }
     }
} // End of SubSiteTab.java
