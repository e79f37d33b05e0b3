/*
 * Shows a fixed table of fifteen objects (subsites by default, or channels) with their ID, state,
 * cause and user-requested state, and turns a user's choice in the last column into a request for
 * the device. buildScreen must run first, because it creates the table, the combo box editor and
 * the window reference that every other method uses. Device data enters through
 * updateSubsiteParams and realTimeUpdate. A user edit goes through tableChanged, which stores the
 * request pair that getSSReqState hands out. updateSSReqState then applies the device's reply. The
 * per-row flags in m_userInitiated and m_originalIndex let the code tell user edits from its own
 * writes and undo a rejected request.
 */
package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.component.CssJTable;
import css.core.util.component.ToolTipHeaderRenderer;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Panel for one tab: it listens to its own table model so that edits in column 3 become state
 * requests, and it passes state changes and log text to the History tab it was given.
 */
public class SubsiteTab extends JPanel implements TableModelListener, 
                                                  CssConstants, 
                                                  DeviceErrorCodes 
                                                  
{
   

    private final String STATUS_PANEL = "Status Panel: Subsite";
    private final String ENABLED = "Enabled";
    private final String UNCONFIGURED = "Unconfigured";
    private final String USER_IGNORED = "User Ignored";
    private final String UNKNOWN = "Unknown";
    private final String MALFUNCTION = "Malfunction";
    private final String NO_REASON = "No Reason";
    private final String USER_REQUESTED = "User Requested";
    private final String SUBSITE_VOTED_OUT = "Subsite Voted Out";
    
    /**
     * One flag per table row. true means the next column-3 change came from the user; false is set
     * just before the code writes column 3 itself, so tableChanged skips that one event and resets
     * the flag.
     */
    private boolean[] m_userInitiated;
    public  CssJTable m_table;
    private UIInternalFrame m_window;
    private ErrorPopup m_errPopup;
    /**
     * Last request built by tableChanged: a ".row" suffix with the row numbered from 1, and the
     * request code as text. It is null until the first user edit.
     */
    private Object[] m_eventObject;
    private css.device.sc_platform.isc.screens.HistoryTab m_history;
    /**
     * Combo index (0 Enabled, 1 Unconfigured, 2 User Ignored) of the last value the device
     * confirmed for each row, or -1 if none is known. updateSSReqState restores this value when a
     * request fails.
     */
    private int[] m_originalIndex;
    /**
     * Row of the request that is waiting for updateSSReqState, or -1 when no request is waiting.
     */
    private int m_eventRow;
    /** Name of the tab's objects ("Subsite"; "Channel" for the Channel tab). */
    private final String m_objectName;
    
    //****************************
    // Constructor
    //****************************
    public SubsiteTab(HistoryTab m_history)
    {
        // Uses "Subsite" as the object name, which appears in the column titles, the History
        // entries and the log header.
        this(m_history, "Subsite");
    }

    /**
     * Creates the tab for objects of another name with the same states, causes and requested
     * states (the Channel tab).
     *
     * @param m_history the History tab that gets the state changes
     * @param p_objectName name of the objects, e.g. "Channel"
     */
    protected SubsiteTab(css.device.sc_platform.isc.screens.HistoryTab m_history, String p_objectName)
    {
        // Both arrays are sized for the fifteen rows that buildScreen creates; row indexes from
        // device data must stay below that.
        m_objectName = p_objectName;
        m_userInitiated = new boolean[15];
        m_errPopup = new ErrorPopup();
        m_originalIndex = new int[30];
        m_eventRow = -1;
        
        this.m_history = m_history; 
        // BorderLayout lets the scroll pane added in buildScreen fill the whole tab.
        setLayout(new BorderLayout());
   
    }//constructor
    
    //****************************
    // public void buildScreen()
    //****************************
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener)
    {
        Audit.audit(1009,this.toString(),"Enter buildScreen() " + "arguments:"+
                    "g_window = " + g_window +
                    " g_statusBarListener = " + g_statusBarListener );
        
        // Kept so that popupError can check whether the window is showing.
        m_window = g_window;
        
        // Dummy data used to build JTable.
        Object rowData[][] = { 
                                {"", "", "", ""}, {"", "", "", ""}, 
                                {"", "", "", ""}, {"", "", "", ""}, 
                                {"", "", "", ""}, {"", "", "", ""}, 
                                {"", "", "", ""}, {"", "", "", ""},
                                {"", "", "", ""}, {"", "", "", ""},
                                {"", "", "", ""}, {"", "", "", ""}, 
                                {"", "", "", ""}, {"", "", "", ""},
                                {"", "", "", ""}
                             };
        
        // The fifteen empty rows fix the table at fifteen rows, matching m_userInitiated.
        // initialize later blanks the same cells.
        String columnNames[] = {m_objectName + " ID", "State", "Cause", "User Requested " + m_objectName + " State"};
        
        DefaultTableModel model = new DefaultTableModel(rowData, columnNames);
        m_table = new CssJTable(model);

        // With auto resize off, the preferred widths set below (75 + 85 + 105 + 175 = 440 pixels)
        // are kept, and they fit inside the 450-pixel scroll pane.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Blocking column reordering keeps view column indexes equal to model indexes.
        // tableChanged's check for column 3 and every setValueAt call depend on that.
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        
        JScrollPane scrollPane = new JScrollPane(m_table);
        
        scrollPane.setPreferredSize(new Dimension(450, 300));
        
        JComboBox comboBox = new JComboBox();
        comboBox.addItem(ENABLED);
        comboBox.addItem(UNCONFIGURED);
        comboBox.addItem(USER_IGNORED);
        
        // Setup User Requested Subsite State column to be edited (combo box) 
        TableColumn causeColumn = m_table.getColumnModel().getColumn(3);
        // Only column 3 gets the combo box, so the user can choose only among the three
        // requestable states.
        causeColumn.setCellEditor(new DefaultCellEditor(comboBox));
        
        
        // Add a TableModelListener to the JTable's TableModel
        // to be notified of a change in the table.
        m_table.getModel().addTableModelListener(this);
        
        add(scrollPane, BorderLayout.CENTER);
        
        //Make table data not editable 
        JTextField textField = (JTextField) m_table.getCellEditor(0,0).
                                             getTableCellEditorComponent(m_table, null, true, 0, 0);
        // Each of these calls asks the editor of cell (0,0) for its component; only the column
        // index passed differs. Disabling the text field it returns stops typing in cells edited
        // as text, while column 3 keeps its combo editor.
        textField.setEnabled(false);
        textField = (JTextField) m_table.getCellEditor(0,0).
                                             getTableCellEditorComponent(m_table, null, true, 0, 1);
        textField.setEnabled(false);
        textField = (JTextField) m_table.getCellEditor(0,0).
                getTableCellEditorComponent(m_table, null, true, 0, 2);
        textField.setEnabled(false);
        textField = (JTextField) m_table.getCellEditor(0,0).
                getTableCellEditorComponent(m_table, null, true, 0, 3);
        textField.setEnabled(false);

        
        int i;
        for(i=0;i<15;i++)
        {
           // Every row starts out treating changes as user edits, with no confirmed requested
           // state.
           m_userInitiated[i] = true;
           m_originalIndex[i] = -1;
        }
         
        // get header and add tool tip
        m_table.getColumnModel().getColumn(0).setHeaderRenderer(new ToolTipHeaderRenderer());
        TableCellRenderer t = m_table.getColumnModel().getColumn(0).getHeaderRenderer();
        // The tooltip is set only when the renderer really is a DefaultTableCellRenderer, so the
        // cast cannot fail.
        if (t instanceof DefaultTableCellRenderer)
           ((DefaultTableCellRenderer)t).setToolTipText(m_objectName + " ID");
          
        m_table.getColumnModel().getColumn(1).setHeaderRenderer(new ToolTipHeaderRenderer());
        t = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
        if (t instanceof DefaultTableCellRenderer)
           ((DefaultTableCellRenderer)t).setToolTipText("State");
          
        m_table.getColumnModel().getColumn(2).setHeaderRenderer(new ToolTipHeaderRenderer());
        t = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
        if (t instanceof DefaultTableCellRenderer)
           ((DefaultTableCellRenderer)t).setToolTipText("Cause");
          
        m_table.getColumnModel().getColumn(3).setHeaderRenderer(new ToolTipHeaderRenderer());
        t = m_table.getColumnModel().getColumn(3).getHeaderRenderer();
        if (t instanceof DefaultTableCellRenderer)
           ((DefaultTableCellRenderer)t).setToolTipText("User Requested " + m_objectName + " State");
          
        Object g_pref = null;
        for (i=0;i<columnNames.length;i++)
        {
            // Widths by column: ID 75, State 85, Cause 105, requested state 175.
            if (i==0){
                m_table.getColumnModel().getColumn(i).setPreferredWidth(75);
            }
            else if (i==1){
                m_table.getColumnModel().getColumn(i).setPreferredWidth(85);
            }
            else if (i==2){
                m_table.getColumnModel().getColumn(i).setPreferredWidth(105);
            }
            else if (i==3){
                m_table.getColumnModel().getColumn(i).setPreferredWidth(175);
            }    
        }  
        
        // set status listener
        
        g_statusBarListener.registerComponent((JTextField)m_table.getCellEditor(0,0).
                getTableCellEditorComponent(m_table, null, true, 0, 3), "Select State of " + m_objectName + " from drop down Combo Box");
       
        
        Audit.audit(1010,this.toString(),"Exit buildScreen()");
    }//buildScreen
    
   
    
    //********************************
    //public void initialize()
    //********************************
    public void initialize()
    {
        Audit.audit(1009,this.toString(),"Enter initialize()");
        
            int i;
            int j;
            
            // The flag is cleared before the row is blanked. The column-3 write then fires an
            // event that tableChanged consumes without sending a request, and the flag is set back
            // to true afterwards. Writes to columns 0 to 2 fire events that tableChanged ignores.
            for(i=0;i<m_table.getRowCount();i++)
            {
                m_userInitiated[i] = false;
                for(j=0;j<m_table.getColumnCount();j++)
                {
                  m_table.setValueAt("",i,j);
                }
                m_userInitiated[i] = true;
                // After a reset, no requested state counts as confirmed, so a failed request would
                // write an empty string to column 3.
                m_originalIndex[i] = -1;
            }
        Audit.audit(1010,this.toString(),"Exit initialize()");
    }//initialize
    
    //***********************
    //public void tableChanged()
    //***********************
    public void tableChanged(TableModelEvent e) 
    {
        Audit.audit(1009,this.toString(),"Enter tableChanged()" + "argument: " + "TableModelEvent " + e);
        
        int g_row = e.getFirstRow();
        e.getLastRow();
        // Only edits to column 3 matter here. Changes to the other columns come from the code's
        // own writes and are ignored.
        int g_column = e.getColumn(); 
        Integer g_reqState = null;
        
        
        if (g_column == 3) 
        {
            // A false flag marks the event caused by a write from updateSubsiteParams,
            // updateSSReqState or initialize. That event is consumed here, and the next one counts
            // as a user edit.
            if(m_userInitiated[g_row])
            {
                // User selected the requested state of the subsite
                String g_requestedState = (String)m_table.getValueAt(g_row, g_column);
                
                if(g_requestedState.equalsIgnoreCase(ENABLED))
                {
                    // These are the same codes that convStateNumToName uses: 2 Enabled, 3
                    // Unconfigured, 4 User Ignored.
                    g_reqState = new Integer(2); 
                }
                else if(g_requestedState.equalsIgnoreCase(UNCONFIGURED))
                {
                    g_reqState = new Integer(3); 
                }
                else if(g_requestedState.equalsIgnoreCase(USER_IGNORED))
                {
                    g_reqState = new Integer(4); 
                }
                
                // Example: choosing Unconfigured in row index 4 gives {".5", "3"}, and
                // getSSReqState returns this array once the GUI listener is told.
                m_eventObject = new Object[] {".".concat((new Integer(g_row+1)).toString()), g_reqState.toString()};
                m_table.notifyGuiListener();
                // Records the row so that updateSSReqState knows which cell to confirm or roll
                // back.
                m_eventRow = g_row;
            }
            else
            {
                m_userInitiated[g_row] = true;
            }
        }
        Audit.audit(1010,this.toString(),"Exit tableChanged()");
    
    }
    
    //************************
    //public void updateSubsiteParams()
    //*************************
    public void updateSubsiteParams(int g_error, Integer[] g_instance, Integer[] g_state, 
                                                        Integer[] g_cause, Integer[] g_reqState)
            
    {
        Audit.audit(1009,this.toString(),"Enter updateSubsiteParams()" + "arguments: "+
                    "g_error = " + g_error +
                    "g_instance = " + g_instance +
                    "g_state = " + g_state +
                    "g_cause = " + g_cause +
                    "g_reqState = " + g_reqState  );
                   
        // An error code of 0 means the device read worked; anything else leaves the table
        // unchanged and shows error -458760.
        if (g_error == 0)
        {   
            int i;
            int g_row;
            String g_requestedState = "";
            
            
            for(i=0;i<g_instance.length;i++)
            {
                // Stops after fifteen entries, the number of table rows.
                if(i == 15)
                    break;
                // Instance numbers start at 1, so instance 1 fills row 0; values must lie between
                // 1 and 15.
                g_row = g_instance[i].intValue() - 1;
                
                // UPDATE STATE AND CAUSE OF SUBSITE   
                updateSSStateCause(g_row, g_state[i].intValue(), g_cause[i].intValue());
                
                
                // For codes other than 2, 3 and 4, neither the text nor m_originalIndex is
                // assigned. The text from the previous pass is written instead, or an empty string
                // on the first pass.
                switch(g_reqState[i].intValue())
                {
                    case 2: g_requestedState = ENABLED;
                           m_originalIndex[g_row] = 0;
                           break;
                    case 3: g_requestedState = UNCONFIGURED;
                           m_originalIndex[g_row] = 1;
                           break;
                    case 4: g_requestedState = USER_IGNORED;
                           m_originalIndex[g_row] = 2;
                }                    
                           
                         
                // Clearing the flag before the column-3 write stops tableChanged from treating
                // device data as a user request.
                m_userInitiated[g_row] = false;              
                    
                m_table.setValueAt( g_instance[i], g_row, 0 );
                m_table.setValueAt( g_requestedState, g_row, 3 );         
            }
               
        }
        else
        {
            Audit.audit(1002,this.toString(),"Error in getting Subsite params");
            popupError(-458760);
        }
        
        Audit.audit(1010,this.toString(),"Exit updateSubsiteParams()");
    } //updateSubsiteParams
    
    //**************************
    // updateSSStateCause()
    //**************************
    public void updateSSStateCause(int g_row, int g_state, int g_cause)
    {
            Audit.audit(1009,this.toString(),"Enter updateSSStateCause() " + "arguments:"+
                    "g_row = " + g_row +
                    "g_state = " + g_state +
                    "g_cause = " + g_cause);
            
            // Both codes are turned into text here. Unknown codes show as "N/A".
            String g_convertedState = convStateNumToName(g_state);         
            String g_convertedReason = convCauseNumToName(g_cause);
            m_table.setValueAt(g_convertedState, g_row, 1);
            m_table.setValueAt(g_convertedReason, g_row, 2);
                                       
            Audit.audit(1010,this.toString(),"Exit updateSSStateCause()");           
    }//updateSSStateCause()
    
    
    //***************************
    // getSSReqState()
    //**************************
    public Object[] getSSReqState()
    {
        Audit.audit(1009,this.toString(),"Enter getSSReqState()");
        // Returns the array built by the latest user edit. Each edit replaces the array rather
        // than changing it.
        Audit.audit(1010,this.toString(),"Exit getSSReqState() " + "return: " + m_eventObject);  
        return m_eventObject;
    }//getSSReqState
    
    //*****************************
    // updateSSReqState()
    //******************************
    public void updateSSReqState(int g_error)
    {
        Audit.audit(1009,this.toString(),"Enter updateSSReqState()" + "arguments: "+
                "g_error = " + g_error);
        // Should run once for each request sent, while m_eventRow still holds the edited row.
        if(g_error != 0)
        {
            Audit.audit(1002,this.toString(),"Error in setting User Requested State for Subsite");
            popupError(-458761);
            // Puts back the last confirmed choice. If that index is -1, g_state stays empty and
            // the cell is cleared.
            String g_state = "";
            switch(m_originalIndex[m_eventRow])
            {
                case 0: g_state = ENABLED; break;
                case 1: g_state = UNCONFIGURED; break;
                case 2: g_state = USER_IGNORED; break;
            }
            // The rollback write must not look like a new user request, so the flag is cleared
            // first.
            m_userInitiated[m_eventRow] = false;  
            m_table.setValueAt(g_state, m_eventRow, 3);                 
        }
        else
        {
        
            // On success the value the user chose becomes the confirmed one that any later
            // rollback restores.
            String g_requestedState = (String)m_table.getValueAt(m_eventRow, 3);
            if(g_requestedState.equalsIgnoreCase(ENABLED))
            {
                m_originalIndex[m_eventRow] = 0;
            }
            else if(g_requestedState.equalsIgnoreCase(UNCONFIGURED))
            {
                m_originalIndex[m_eventRow] = 1;
            }
            else if(g_requestedState.equalsIgnoreCase(USER_IGNORED))
            {
                m_originalIndex[m_eventRow] = 2;
            }
        }
        // Marks that no request is waiting any more.
        m_eventRow = -1;
        Audit.audit(1010,this.toString(),"Exit updateSSReqState()");    
    }//updateSSReqState
    
    

    //*****************************
    // public void realTimeUpdate()
    //*****************************
    public void realTimeUpdate(String g_time,   String g_stateNum, 
                               String g_stateVal,   String g_causeNum, String g_causeVal)
    {    
        String g_subsiteNum;
        Audit.audit(1009,this.toString(),"Enter realTimeUpdate()" + "arguments: " +
                "g_time = " + g_time + "g_stateNum = " + g_stateNum + "g_stateVal = " + g_stateVal + 
                "g_causeNum = " + g_causeNum + "g_causeVal = " + g_causeVal);

        int g_row = -1;
        int g_stateI = -1;
        int g_causeI = -1;       
             
        // The row number follows the last dot. Example: "x.3" gives "3", which is row 2. Without a
        // dot, lastIndexOf returns -1 and the whole string is parsed.
        int i = g_stateNum.lastIndexOf(".");
        
        try
        {
            g_subsiteNum = g_stateNum.substring(i+1);
            Integer temp = new Integer(g_subsiteNum);
            g_row = temp.intValue() -1;
        
            
            temp = new Integer(g_stateVal);
            g_stateI = temp.intValue();
            
            
            temp = new Integer(g_causeVal);
            g_causeI = temp.intValue(); 
            
        }
        catch(NumberFormatException e)
        {
            Audit.audit(1002,this.toString(),"Number Format Exception while processing the Trap");
        }
        String g_convertedState = convStateNumToName(g_stateI);         
        String g_convertedReason = convCauseNumToName(g_causeI);
        m_table.setValueAt(g_convertedState, g_row, 1);
        m_table.setValueAt(g_convertedReason, g_row,2);
        // History label such as "Subsite3": the object name followed by the row number counted
        // from 1, with no space.
        g_subsiteNum = m_objectName + (g_row + 1);
        // Example: stateVal "5" and causeVal "3" record Malfunction and Subsite Voted Out in the
        // History tab.
        addToHistory(g_time, g_subsiteNum, g_convertedState, g_convertedReason);
        
        Audit.audit(1010,this.toString(),"Exit realTimeUpdate()");
       
    }//realTimeUpdate
    
    //******************************
    // convStateNumToName()
    //******************************
    private String convStateNumToName(int g_state)
    {
        // Codes outside 1 to 5, including the -1 that realTimeUpdate leaves after a parse failure,
        // give "N/A".
        String Name = "N/A";
        Audit.audit(1009,this.toString(),"Enter convStateNumToName()"+ "arguments: " +
                "g_state = " + g_state);
        
        switch(g_state)
        {
            case 1: Name = UNKNOWN;
                    break;
                        
            case 2: Name = ENABLED;
                    break;
                        
            case 3: Name = UNCONFIGURED;
                    break;
            
            case 4: Name = USER_IGNORED;
                    break;
                   
            case 5: Name = MALFUNCTION;
                    break;
        }
        Audit.audit(1010,this.toString(),"Exit convStateNumToName() " + "return: " + Name);
        return Name;
    
    }//convStateNumToName
    
    
    //**************************
    //convCauseNumToName
    //*************************
    private String convCauseNumToName(int g_reason)
    {
        // Only causes 1 to 3 have names; any other code gives "N/A".
        String Name = "N/A";
        Audit.audit(1009,this.toString(),"Enter convCauseNumToName()" + "arguments: " + "g_cause = " + 
                    g_reason);
        
        switch(g_reason)
        {
            case 1: Name = NO_REASON;
                    break;
                        
            case 2: Name = USER_REQUESTED;
                    break;
                        
            case 3: Name = SUBSITE_VOTED_OUT;
                    break;
                        
        }
        Audit.audit(1010,this.toString(),"Exit convCauseNumToName() " + "return: " + Name);
        return Name;
    }//convCauseNumToName
   
    //************************
    // writeToFile()
    //************************
   public void writeToFile()
    {
        Audit.audit(1009,this.toString(),"Enter writeToFile()");
        int i, j; 
        Object g_temp;
        
        String g_string = "Object Name: " + m_objectName + "\n";
        // Header line, followed by one tab-separated line per row. Each cell is followed by a tab,
        // including the last one in the row.
        g_string += m_objectName + " #" + "\t" + "State" + "\t" + "Cause"+ "\t" + "User Requested State" + "\n";
        
        for(i=0;i<m_table.getRowCount();i++)
        {
            for(j=0;j<m_table.getColumnCount();j++)
            {
                g_temp = m_table.getValueAt(i,j);
                // String concatenation turns each cell with toString, so ID cells show their
                // Integer value.
                g_string += g_temp + "\t";
            }
                
            g_string += "\n";
        }
        appendToLog(g_string);
                    
        Audit.audit(1010,this.toString(),"Exit writeToFile()");
    }  //writeToFile

    /**
     * Adds a state change to the History tab.
     *
     * @param p_time device time
     * @param p_object name of the object
     * @param p_state the state
     * @param p_cause the cause
     */
    protected void addToHistory(String p_time, String p_object, String p_state, String p_cause)
    {
        m_history.updateHistoryTable(p_time, p_object, p_state, p_cause);
    }

    /**
     * Writes the text to the log file of the History tab.
     *
     * @param p_text the text
     */
    protected void appendToLog(String p_text)
    {
        m_history.appendString(p_text);
    }
    
    //*******************************
    // popupError() 
    //*******************************
    private void popupError(int g_errorCode)
    {
        // The error is shown only while the window is visible; otherwise it is recorded only in
        // the audit log.
        if(m_window.isVisible())
           m_errPopup.display(g_errorCode);
    }//popupError
    
    

    
}//SubsiteTab
