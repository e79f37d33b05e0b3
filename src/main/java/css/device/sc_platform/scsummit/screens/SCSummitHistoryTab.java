package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.component.ToolTipHeaderRenderer;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.LogFileClosable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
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
import pnm.util.path.PathConstants;

/**
 * SCSummitHistoryTab.java
 * The Class SCSummitHistoryTab builds and maintains the History Tab.
 */
public class SCSummitHistoryTab extends JPanel implements ActionListener,CssConstants,DeviceErrorCodes, LogFileClosable {
    
    /** Default serial versionUID. */
    private static final long serialVersionUID = 2725001243064653426L;

    //The name of the file
    private static final String FILE = "SCSummitHistoryTab";
	
	private final String SITE_CONTROLLER_STATUS = " Site Controller Status:  ";
	
	private final String START_LOG = "Start Log";
	
	private final String STOP_LOG = "Stop Log";

	private final String CLEAR_LOG = "Clear Log";
	
	private final String N_A = "N/A";
	
	private final String ACTIVE = "Active";
	
	private final String STANDBY = "Standby";
	
	private final String NON_REDUNDANT= "Non Redundant";

	//Table to display the records
	private JTable m_table; 
	
    //The data model for the table 
    private DefaultTableModel m_model;
    
    //The label to display the Site Controller STatus
    private JLabel m_scStatusLbl;
    
    //Button to toggle between opening and closing of the specific file 
    private JButton m_startStopLogBtn;
    
    //Button to clear the contents of the table
    private JButton m_clearLogBtn;
        
    //the frame on which this panel is placed
    private UIInternalFrame m_window;
    
    //Pop up object to display pop ups to the user
    private ErrorPopup m_errPopup = new ErrorPopup();

	//Date formatter for the dates from the device to be displayed properly
	private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	
	//Date formatter for the host date to be displayed properly
	private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
    
    private SCSummitStatusPanel m_mainPanel;
    
    private Logger m_log;

	/** 
	 * Constructor - Sets up the layout. Initializes the args
	 * @param g_mainPanel - the main SC Summit Panel
	 */
	public SCSummitHistoryTab(SCSummitStatusPanel g_mainPanel) {
	    Audit.audit(1009, FILE, " Enter Constructor");

		m_mainPanel = g_mainPanel;
		
		//set the layout of the panel using GridBagLayout
		setLayout(new GridBagLayout());
		
        //Administer the time stamp to be in GMT
        m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

	    Audit.audit(1009, FILE, " Exit Constructor");

	}

	/**
	 * Method to setup the entire screen using GridBagLayout's
	 * @param g_window - the frame on which this panel is placed
	 * @param g_statusBarListener - the stats bar listener
	 */
	public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener) {

	    Audit.audit(1009, FILE, "Enter buildScreen() arguments:" +
	            "g_window = " + g_window +
	            " g_statusBarListener = " + g_statusBarListener);

		//Store the argument locally
	    m_window = g_window;
		
		//Creating the panel for Labels
		JPanel l_labelPanel = new JPanel();
		l_labelPanel.setLayout(new GridLayout(1,3));
		
		//Creating the Site Controller Status label
		JLabel l_scStatus = 
		    new JLabel(SITE_CONTROLLER_STATUS);
		l_scStatus.setToolTipText("Current Status of the Site Controller");
		l_labelPanel.add(l_scStatus);
		
		// Shows N/A until a status arrives, and initialize puts it back to N/A.
		m_scStatusLbl = new JLabel(N_A);
		l_labelPanel.add(m_scStatusLbl);
		
		// Empty label that fills the third cell of the one-row grid so the status text keeps a
		// third of the width.
		l_labelPanel.add(new JLabel());
		
		//Adding l_labelPanel to JPanel with GridBagLayout      
		GridBagAdder.add(this, l_labelPanel,
		        0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
		        GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

		JLabel imLeft;
		imLeft = new JLabel();
		imLeft.setPreferredSize(new Dimension(50, 15));
		
		JLabel imRight;
		imRight = new JLabel();
		imRight.setPreferredSize(new Dimension(50, 15));

		//Create the cell widths for the scroll table
		int[] l_cellWidth = {125, 85, 85, 140};
		
		//Creating Event Log Table
		Object[][] l_strInitialRow = {{"", "", "", "", "" }};
		String[] m_strColumnHeads = {"Date/Time", "Object Name", "State", "Cause"};
		// The model always starts with one blank row. updateSCSummitHistoryTable fills that row
		// while its Date/Time cell is "" and only adds rows after it, and the editor lookup below
		// relies on row 0 existing.
		m_model = new DefaultTableModel(l_strInitialRow, m_strColumnHeads);
		
		m_table = new JTable(m_model);
		// With auto-resize off the columns keep their set widths, 125+85+85+140 = 435 pixels,
		// which is wider than the 400 pixel scroll pane, so a horizontal scrollbar appears.
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Values are written by view column index (setValueAt, getValueAt), so letting the user
		// drag columns would put data under the wrong heading.
		m_table.getTableHeader().setReorderingAllowed(false); 
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);
					
		//Creating Scroll Pane for Event Log Table
		JScrollPane l_scrollPane = new JScrollPane(m_table);
		l_scrollPane.setPreferredSize(new Dimension(400, 250));
		
		//Now need to place component using GridBagLayout constraints.
		//If there is more then one component, Need to create another panel.   
		GridBagAdder.add( this, l_scrollPane, 
		        0, 1, 1.0, 1.0, 4, 4, 
		        GridBagConstraints.WEST,
				GridBagConstraints.BOTH, 0, 0, 0, 0, 0 );
		
		//Disable cell editing
		JTextField l_uneditableCell = (JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(
		        m_table, 
				null, 
				true,
				0,
				0);
		// getCellEditor(0,0) returns the table's default editor, which hands back one shared
		// JTextField whatever row and column are passed, so these four calls all disable that same
		// field and no cell can be typed into. The editors belong to the JTable, not the model, so
		// this still holds after clearSCSummitHistoryTable swaps in a new model. The cast holds
		// only while that default editor is in use.
		l_uneditableCell.setEnabled(false);
	
		l_uneditableCell = (JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(
		        m_table, 
				null, 
				true,
				0,
				1);
		l_uneditableCell.setEnabled(false);
	
		l_uneditableCell = (JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(
		        m_table, 
				null, 
				true,
				0,
				2);
		l_uneditableCell.setEnabled(false);
	
		l_uneditableCell = (JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(
		        m_table, 
				null, 
				true,
				0,
				3);
		l_uneditableCell.setEnabled(false);
		
	    //Set the tooptips for the table
	    setTableTooltips(null, m_table.getColumnModel().getColumn(0));
			
		//Use TableColumn to store each column data
		TableColumn l_tableColumn;
		
		//Loop through each column
		for (int i=0; i < m_strColumnHeads.length; i++) 
		{
			// Widths come from l_cellWidth by column index, so that array and the header array
			// must keep the same length and order.
			if (i == 0)
			{
				l_tableColumn = m_table.getColumnModel().getColumn(i);
				l_tableColumn.setMinWidth(l_cellWidth[0]);
				l_tableColumn.setPreferredWidth(l_cellWidth[0]);
				l_tableColumn.setMinWidth(l_cellWidth[0]);

			}
			else if (i == 1)
			{
				l_tableColumn = m_table.getColumnModel().getColumn(i);
				l_tableColumn.setMinWidth(l_cellWidth[1]);
				l_tableColumn.setPreferredWidth(l_cellWidth[1]);
				l_tableColumn.setMinWidth(l_cellWidth[1]);
			}
			else if (i == 2)
			{
				l_tableColumn = m_table.getColumnModel().getColumn(i);
				l_tableColumn.setMinWidth(l_cellWidth[2]);
				l_tableColumn.setPreferredWidth(l_cellWidth[2]);
				l_tableColumn.setMinWidth(l_cellWidth[2]);
			}
			else if (i == 3)
			{
				l_tableColumn = m_table.getColumnModel().getColumn(i);
				l_tableColumn.setMinWidth(l_cellWidth[3]);
				l_tableColumn.setPreferredWidth(l_cellWidth[3]);
				l_tableColumn.setMinWidth(l_cellWidth[3]);
			}
		}
		
//		Setting Log Panel in GridBagLayout
		JPanel l_logPanel = new JPanel();
		l_logPanel.setLayout(new GridLayout(1, 4));

		l_logPanel.add(imLeft);
		
		//Creating Start/Stop Log Button
		m_startStopLogBtn = new JButton(START_LOG);		
		m_startStopLogBtn.addActionListener(this);
		m_startStopLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
		l_logPanel.add(m_startStopLogBtn);
		
		l_logPanel.add(imRight);
		
		m_clearLogBtn = new JButton(CLEAR_LOG);		
		m_clearLogBtn.addActionListener(this);
		m_clearLogBtn.setToolTipText("Clears the entries in the displayed table.");
		l_logPanel.add(m_clearLogBtn);

		//Register with status bar             
		g_statusBarListener.registerComponent( m_clearLogBtn,
			"Click this button to clear the entries in the displayed table.");

		g_statusBarListener.registerComponent( m_startStopLogBtn,
			"Click this button to start/stop the storing of event logs.");
			
//		Adding Log Panel in GridBagLayout   
		GridBagAdder.add(this, l_logPanel,
		        0, 7, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
		        GridBagConstraints.BOTH, 0, 0, 0, 0, 0 );

	    Audit.audit(1010, FILE, "Exit buildScreen()");
	}

	/**
	 * Method to initialize the panel (resets all the UI components on the panel)
	 */
	public void initialize() {
	    // Needs buildScreen to have run first, since it uses the table and status label.
	    Audit.audit(1009, FILE, "Enter initialize()");
		
		//Clear the history table
		clearSCSummitHistoryTable();

		//Reset the Site Controller Status label
		m_scStatusLbl.setText(N_A);
		
	    Audit.audit(1010, FILE, "Exit initialize()");
	}

	/**
	 * Method to Set the Site Controller Status
	 * @param g_error - the error code
	 * @param g_scStatus - the status of the Site Controller [Active/Standby/ Non-Redundant]
	 */
	public void updateSCStatus(int g_error, Integer g_scStatus) {
	    Audit.audit(1009, FILE, "Enter updateSCStatus()" +
	            "arguments: g_error = " + g_error +
	            "g_scStatus = " + g_scStatus);

	   // if no error has occurred
	    if (g_error == 0) {
	        // g_scStatus must be non-null when g_error is 0. 1, 2 and 3 map to Active, Standby and
	        // Non Redundant; any other value leaves the label as it was.
	        switch(g_scStatus.intValue()) {
	        case 1:
		        m_scStatusLbl.setText(ACTIVE);
		        break;
	        case 2:
		        m_scStatusLbl.setText(STANDBY);
	            break;
	        case 3:
		        m_scStatusLbl.setText(NON_REDUNDANT);
	            break;
	        default:
	            break;
	        }
	    } else {
		    Audit.audit(1002, FILE, "Error in getting SC Status");
	        // Shown only when the panel's window is visible.
	        popupError(-458762);
	    }

	    Audit.audit(1010, FILE, "Exit updateSCStatus()");
	}


	/**
	 * Method to clear the History table
	 */
	public void clearSCSummitHistoryTable()	{
	    Audit.audit(1009, FILE, "Enter clearSCSummitHistoryTable()");

		//Create the cell widths for the scroll table
		int[] l_cellWidth = {125, 85, 85, 140};

		//Creating Event Log Table
		Object[][] l_strInitialRow = {{"", "", "", ""}};
		String[] m_strColumnHeads = {"Date/Time", "Object Name", "State", "Cause"};
		m_model = new DefaultTableModel(l_strInitialRow, m_strColumnHeads);
		
		// Setting a new model rebuilds the table's columns, so the tooltips and widths below must
		// be applied again or the columns fall back to default sizes.
		m_table.setModel(m_model);
		
	    //Set the tooptips for the table
	    setTableTooltips(null, m_table.getColumnModel().getColumn(0));
			
		//Use TableColumn to store each column data
		TableColumn l_tableColumn;
		
		//Loop through each column
		for (int i=0; i < m_strColumnHeads.length; i++) 
		{
			if (i == 0)
			{
				l_tableColumn = m_table.getColumnModel().getColumn(i);
				l_tableColumn.setMinWidth(l_cellWidth[0]);
				l_tableColumn.setPreferredWidth(l_cellWidth[0]);
				l_tableColumn.setMinWidth(l_cellWidth[0]);

			}
			else if (i == 1)
			{
				l_tableColumn = m_table.getColumnModel().getColumn(i);
				l_tableColumn.setMinWidth(l_cellWidth[1]);
				l_tableColumn.setPreferredWidth(l_cellWidth[1]);
				l_tableColumn.setMinWidth(l_cellWidth[1]);
			}
			else if (i == 2)
			{
				l_tableColumn = m_table.getColumnModel().getColumn(i);
				l_tableColumn.setMinWidth(l_cellWidth[2]);
				l_tableColumn.setPreferredWidth(l_cellWidth[2]);
				l_tableColumn.setMinWidth(l_cellWidth[2]);
			}
			else if (i == 3)
			{
				l_tableColumn = m_table.getColumnModel().getColumn(i);
				l_tableColumn.setMinWidth(l_cellWidth[3]);
				l_tableColumn.setPreferredWidth(l_cellWidth[3]);
				l_tableColumn.setMinWidth(l_cellWidth[3]);
			}
		}
	
	    Audit.audit(1010, FILE, "Exit clearSCSummitHistoryTable()");
	}

	/**
	 * Method to respond to Button Pushes on this panel
	 * @param g_ae - the action event
	 */
	public void actionPerformed(ActionEvent g_ae) {
	    Audit.audit(1009, FILE, "Enter clearSCSummitHistoryTable()" +
	            "arguments: ActionEvent: " + g_ae);

	    //If the clear Button is pressed	
	    if (g_ae.getSource() == m_clearLogBtn)	{
			clearSCSummitHistoryTable();
	    } else if (m_startStopLogBtn.getText() == START_LOG) { //start button pressed
		    // Using filechooser to get location of where the file should be saved
	        JFileChooser l_chooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
			
		    // Cancelling the dialog leaves the button on Start Log and opens nothing.
		    if (l_chooser.showSaveDialog(m_window) == JFileChooser.APPROVE_OPTION) {
		        //Get the filename
		        File l_file = l_chooser.getSelectedFile();
				// The popup is passed in so the check can report a rejected file itself. A file is
				// only opened when the check passes.
				if (CSSUtilities.isValidLogFile(l_file, m_errPopup)) {
					try	{
						//Open a file for writing
					    m_log = new Logger(l_file);
						
					    //get the current date
					    Date l_date = new Date();
						
					    //format the date time
					    String l_sTime = m_oHostDateFormatter.format(l_date);
						
					    //write the start time of the log
					    String l_sLog = "Start Log Time is: " + l_sTime + "\n";
					    m_log.write(l_sLog);
						
						//Change the button to display "Stop Log"
						m_startStopLogBtn.setText(STOP_LOG);
						
						//Call Parent screen to dump existing data into the file
						m_mainPanel.startWriteToFile();
					} catch(IOException l_ex)   {
	                    Audit.audit(1002, FILE, "Unable to create file for writing" + l_ex);
					    // Shows the error popup, closes whatever m_log holds and puts the button
					    // back to Start Log.
					    closeFile(false);
					}
				}
			}
		} else {
		    closeFile(true);
		}

	    Audit.audit(1010, FILE, "Exit actionPerformed()");
	}
	
	
	/**
	 * Method to close the existing file
	 */
	private void closeFile(boolean bShowError) {
	    Audit.audit(1009, FILE, "Enter closeFile()" +
	            "arguments: g_userClicked: " + bShowError);
		
		//If a file is currently open
		if ( m_log != null) {
		    // true writes a stop line and closes, showing a popup only if that fails. false shows
		    // the popup at once and closes without a stop line. Either way the button goes back to
		    // Start Log.
		    if(bShowError) {
	    		try {
			    	//get the current date
			    	Date l_date = new Date();
		            
			    	//format the date
			    	String l_sTime = m_oHostDateFormatter.format(l_date);
		
			    	//write the stop log entry in the existing file
			    	String l_sLog = "Stop Log Time is: " + l_sTime + "\n";
			    	m_log.write(l_sLog);
	
			    	//close the file stream
			    	m_log.close();
				} catch (IOException l_ex) {		        
				    popupError(-327859);
                    Audit.audit(1002, FILE, "Unable to close file for writing" + l_ex);
                }
            } else {
		        popupError(-327859);
			    try {
			    	//close the file stream
			    	m_log.close();
				} catch (IOException l_ex) {		        
                    Audit.audit(1002, FILE, "Unable to close file for writing" + l_ex);
                }
            }
		}

		//Change the button to display "Start Log"
		m_startStopLogBtn.setText(START_LOG);
		
	    Audit.audit(1010, FILE, "Exit closeFile()");
	}
	
	
	/**
	 * Method to close the existing file
	 */
	public void closeFile() {
	    Audit.audit(1009, FILE, "Enter closeFile()");

	    // Public entry point used to close the log from outside this panel. It always writes the
	    // stop time line.
	    closeFile(true);
	    
	    Audit.audit(1010, FILE, "Exit closeFile()");
	}
	
	
	/**
	 * Method to Update the Site Controller with the specific event log
	 * @param g_time - the time of occurrence
	 * @param g_object - the object that changed
	 * @param g_state - the state of the object
	 * @param g_cause - the cause of the object changing
	 */
	public void updateSCSummitHistoryTable(String g_time, String g_object, String g_state, String g_cause)  {
	    // g_time is read as whole seconds since the epoch, and three zeros are appended to make
	    // milliseconds for Date, e.g. "1700000000" becomes 1700000000000. A null, empty or
	    // non-numeric value throws NumberFormatException and the row gets the current host time
	    // instead. Device times are shown in GMT; host times keep the default time zone.
	    Audit.audit(1009, FILE, "Enter updateSCSummitHistoryTable()" +
	        		" arguments: g_time: " + g_time + 
	        		" g_object: " + g_object +
	        		" g_state: " + g_state +
	        		" g_cause: " + g_cause);

		
		//Make the date display in a proper format
		g_time = g_time + "000";

		//Create the String
		String l_sDate = "";
		
		//Parse the string accordingly
		try {
		    //Create a long from the given argument
		    long l_lTime = new Long(g_time).longValue();

			//Create a date from the given argument
		    Date l_oDate = new Date(l_lTime);
		    
		    //Format the date according to the device
		    l_sDate = m_oDeviceDateFormatter.format (l_oDate);
		    
		    //If a number conversion error occured
		} catch (NumberFormatException l_nfe) {
		    //Audit the error
		    Audit.audit(101, FILE, "Couldn't get time. Using current time: " + l_nfe.getMessage());
		    
		    //Get the current date
		    Date l_date = new Date();

		    //Format the date according to the host
		    l_sDate = m_oHostDateFormatter.format(l_date);
		}
		
		//If a log file is currently open
		if ( m_log != null && m_log.isLogEnabled())  {
		    // Each event is written as one tab-separated line and flushed at once, so the file
		    // holds every row even if it is never closed properly.
		    try	{
			    //Create the line to be written to the file
			    String l_strLine = l_sDate + "\t" + g_object + "\t" + g_state + "\t" + g_cause + '\n';
			    
			    //Write the line to file
				m_log.write(l_strLine);
				
				//Flush the output to file
				m_log.flush();
			} catch(IOException l_ex) {
			    popupError(-327859);
			    m_startStopLogBtn.setText(START_LOG);
                Audit.audit(1002, FILE, "Unable to write to File" + l_ex);
			}
		}
		
		//If the first row is still empty
		if (((String) m_table.getValueAt(0, 0)).equals(""))
		{
			//Set the values of the first line to be current 
			m_table.setValueAt(l_sDate, 0, 0);
			m_table.setValueAt(g_object, 0, 1);
			m_table.setValueAt(g_state, 0, 2);
			m_table.setValueAt(g_cause, 0, 3);
		}
		else //add blank row and then set values
		{
			m_model.addRow(new Object[]{l_sDate, g_object, g_state, g_cause});
			m_table.setModel(m_model);
		}
	    
	    Audit.audit(1010, FILE, "Exit updateSCSummitHistoryTable()");
	}
		

	/**
	 * Method to write the contents of the History page to a file
	 */
	public void writeToFile()  {
	    Audit.audit(1009, FILE, "Enter writeToFile()");
	    
	    //Create a heading to the columns for this page
	    String l_sLine = "Object Name: History Screen\n";
	    
	    //Append the SC Status
	    l_sLine += "Site Controller Status: " + m_scStatusLbl.getText() + "\n";
	    
	    //Append the column hearders
		l_sLine += "Time/Date" + "\t" + "Object Name" + "\t" + "State" + "\t" + "Cause" + '\n';
	   
	    //For every row in the table
	    for (int i=0; i< m_table.getRowCount(); i++) {
		    //for every column in the table
		    for(int j=0; j<m_table.getColumnCount(); j++) {
			    // Every cell, including the last, is followed by a tab, so each row ends in a tab
			    // and a newline. An untouched table writes its blank first row as four tabs.
			    l_sLine += m_table.getValueAt(i, j) + "\t"; 
			}
		    l_sLine += '\n';
		}
	    //Append the string into the new file
		appendString(l_sLine);
		
	    Audit.audit(1010, FILE, "Exit writeToFile()");
	}


	/**
	 * Method to append the passed in string to the log file
	 * @param g_string - the line to be appended to the file
	 */
	public void appendString(String g_string)  {
	    Audit.audit(1009, FILE, "Enter appendString()" +
	        		"arguments: g_string = " + g_string);

		//If there is a file currently open
		if ( m_log != null && m_log.isLogEnabled()) {
			try	{
			    //write the given String to file
				m_log.write(g_string);

				//Flush the output into the file
				m_log.flush();
			} catch(IOException l_ex) {
			    Audit.audit(1002, FILE, "Unable to write to File" + l_ex);
			    // A failed write shows an error popup, closes the log without a stop line and
			    // resets the button.
			    closeFile(false);
			}
		}	

	    Audit.audit(1010, FILE, "Exit appendString()");
	}


	/**
	 * Method to return whether a file is currently open
	 * @return true is a file is open, false otherwise
	 */
	public boolean isFileOpen()	{
	    Audit.audit(1009, FILE, "Enter isFileOpen()");

		boolean l_bResult = false;
		//If the current file is not null
		if ( m_log != null && m_log.isLogEnabled()) {
			//then that means the file is open
			l_bResult = true;
		}

	    Audit.audit(1010, FILE, "Exit isFileOpen(): bResult = " + l_bResult);

		return l_bResult;
	}

	/**
	 * Method to pop up an error 
	 * @param g_error - the error to be displayed
	 */
	private void popupError(int g_error) {
		// m_window is set only in buildScreen, so this and every caller needs buildScreen to have
		// run first. Errors raised while the window is hidden are dropped without a popup.
		if (m_window.isVisible()) {
		    m_errPopup.display(g_error);
		}
    }

	/**
	 * Method to set the tool tips of the column headers of the table.
	 * @param renderer unused
	 * @param g_column the first column to have the tool tip
	 */
	private void setTableTooltips(TableCellRenderer renderer, 
			TableColumn g_column) {
	    
	    Audit.audit(1009, FILE, "Enter setTableTooltips()" );
	    
		// A column's own header renderer is null unless one was installed, and null fails
		// instanceof, so each step here changes only a column that has a DefaultTableCellRenderer
		// set.
		g_column.setHeaderRenderer(new ToolTipHeaderRenderer());
		TableCellRenderer l_oRenderer = g_column.getHeaderRenderer();
		if (l_oRenderer instanceof DefaultTableCellRenderer) {
		    ((DefaultTableCellRenderer)l_oRenderer).setToolTipText("Date/Time");
		}

		m_table.getColumnModel().getColumn(1).setHeaderRenderer(new ToolTipHeaderRenderer());
		l_oRenderer = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
		if (l_oRenderer instanceof DefaultTableCellRenderer) {
		    ((DefaultTableCellRenderer)l_oRenderer).setToolTipText("Object Name");
		}

		m_table.getColumnModel().getColumn(2).setHeaderRenderer(new ToolTipHeaderRenderer());
		l_oRenderer = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
		if (l_oRenderer instanceof DefaultTableCellRenderer) {
		    ((DefaultTableCellRenderer)l_oRenderer).setToolTipText("State");
		}

		m_table.getColumnModel().getColumn(3).setHeaderRenderer(new ToolTipHeaderRenderer());
		l_oRenderer = m_table.getColumnModel().getColumn(3).getHeaderRenderer();
		if (l_oRenderer instanceof DefaultTableCellRenderer) {
		    ((DefaultTableCellRenderer)l_oRenderer).setToolTipText("Cause");
		}

		m_table.repaint();

	    Audit.audit(1010, FILE, "Exit setTableTooltips()");
	}    
}
