/*
 * Shows a site controller's status and a four-column event history table, and records events to a
 * user-chosen log file while logging is on. buildScreen creates the table, label and buttons, and
 * it must run before the other methods because they all use these. Incoming events go through
 * updateHistoryTable, which stamps each event, appends a row and, when a log is open, writes a
 * tab-separated line. Starting a log writes a start stamp and then runs the callback supplied at
 * construction. Stopping a log writes a stop stamp and closes the file.
 */
package css.device.sc_platform.isc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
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
import pnm.util.path.PathConstants;

public class HistoryTab extends JPanel implements ActionListener, CssConstants, DeviceErrorCodes, LogFileClosable 
{
	private static final long serialVersionUID = 1L;

	private final String SITE_CONTROLLER_STATUS = " Site Controller Status:  ";
	private final String START_LOG = "Start Log";
	private final String STOP_LOG = "Stop Log";
	private final String CLEAR_LOG = "Clear Log";
	private final String N_A = "N/A";
	private final String ACTIVE = "Active";
	private final String STANDBY = "Standby";
	private final String NON_REDUNDANT = "Non Redundant";
	private static final CssLogger LOG = CssLogger.getCssLogger(HistoryTab.class);
	
	/**
	 * Public, but clearHistoryTable replaces its model; rows are added through m_model, so both
	 * must refer to the same model.
	 */
	public JTable m_table;

	/**
	 * Holds the model currently set on m_table; clearHistoryTable swaps in a fresh one with a
	 * single blank placeholder row.
	 */
	private DefaultTableModel m_model;
	
	private JLabel m_scStatusLbl;
	private JButton m_startStopLogBtn;
	private JButton m_clearLogBtn;
		
	/**
	 * Set by buildScreen; popupError reads its visibility, so any error path needs buildScreen to
	 * have run first.
	 */
	private UIInternalFrame m_window;
	private ErrorPopup m_errPopup = new ErrorPopup();
	
	/**
	 * Null until the first log is started; every write and close checks both null and isLogEnabled
	 * before using it.
	 */
	private Logger m_log;
	
	// Device times are shown in GMT, host times in the local time zone
	private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	/**
	 * Left in the JVM's default zone, so start stamps, stop stamps and fallback event times use
	 * host-local time.
	 */
	private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	IscStatusPanel m_mainPanel;

	/** Writes the status panel's tabs to a newly started log file. */
	private final Runnable m_startWriteToFile;

	public HistoryTab(IscStatusPanel main) 
	{
		// Passes a method reference, so starting a log calls this status panel's startWriteToFile;
		// m_mainPanel is only set after the delegated constructor returns.
		this((Runnable) main::startWriteToFile);
		m_mainPanel = main;
	}

	/**
	 * Creates the tab for another site controller's status panel (the SSC and GCP CSC History tabs
	 * are this tab).
	 *
	 * @param p_startWriteToFile writes the status panel's tabs to a newly started log file
	 */
	protected HistoryTab(Runnable p_startWriteToFile)
	{
		m_startWriteToFile = p_startWriteToFile;
		m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		setLayout(new GridBagLayout());
	}
	
	// BUILD SCREEN METHOD () ========================================================
	public void buildScreen(UIInternalFrame window, StatusBarListener sbl) 
	{
		LOG.enter("buildScreen", new Object[] { window, sbl });
		// INITIALIZATION --------------------------------------------------------
		m_window = window;
				
		JPanel SCStatusPanel = new JPanel();
		SCStatusPanel.setLayout(new GridLayout(1,3));
		
		JLabel scLbl = new JLabel(SITE_CONTROLLER_STATUS);
		scLbl.setToolTipText("Current Status of the Site Controller");
		SCStatusPanel.add(scLbl);
		
		m_scStatusLbl = new JLabel(N_A);
		SCStatusPanel.add(m_scStatusLbl);
		
		JLabel filler = new JLabel();
		SCStatusPanel.add(filler);
		
		GridBagAdder.add(this,SCStatusPanel, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0, 0, 0);
	
		JLabel dateFiller = new JLabel();
		dateFiller.setPreferredSize(new Dimension(50,15));
		
		JLabel mirFiller = new JLabel();
		mirFiller.setPreferredSize(new Dimension(50,15));
		
		// Data that will go into the table
		Object[][] data = { {"", "", "", "" } };

		// Column Headings for the table
		String[] columnHeadings = { "Date/Time", "Object Name", "State", "Cause" };

		// The blank placeholder row lets updateHistoryTable detect an empty table by checking cell
		// (0,0) for an empty string.
		m_model = new DefaultTableModel(data, columnHeadings);
			
		m_table = new JTable( m_model);
		
		// With auto-resize off, the fixed widths set below hold; they add up to 435 pixels, which
		// is more than the scroll pane's 400-pixel preferred width.
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.getTableHeader().setReorderingAllowed(false);		
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);
				
		JScrollPane sp = new JScrollPane( m_table );
		sp.setPreferredSize(new Dimension(400, 250));
				
		GridBagAdder.add(this,sp, 0, 1, 1.0, 1.0, 4, 4, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0, 0, 0);
	
		// Each of these four calls disables the text field returned by the row-0 cell editor for
		// one column.
		JTextField cell00 = (JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 0);
		// disable it
		cell00.setEnabled(false);
		
		JTextField cell01 = (JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 1);
		// disable it
		cell01.setEnabled(false);

		JTextField cell02 = (JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 2);
		// disable it
		cell02.setEnabled(false);

		JTextField cell03 = (JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 3);
		// disable it
		cell03.setEnabled(false);

		TableCellRenderer renderer = null;
		TableColumn column = m_table.getColumnModel().getColumn(0);
		// setTableTooltips overwrites its renderer argument, so passing null is harmless; only
		// column 0 is passed, and the other three columns are looked up inside the method.
		setTableTooltips(renderer, column);
		
		// Sets minimum and preferred widths for each column: 125 for time, 85 each for object and
		// state, and 140 for cause.
		for(int i=0; i < columnHeadings.length; i++) 
		{		
			if(i==0) 
			{
				TableColumn timeCol = m_table.getColumnModel().getColumn(i);
				timeCol.setMinWidth(125);
				timeCol.setPreferredWidth(125);
				timeCol.setMinWidth(125);
			}			
			else if(i==1)
			{
				TableColumn objCol = m_table.getColumnModel().getColumn(i);
				objCol.setMinWidth(85);
				objCol.setPreferredWidth(85);
				objCol.setMinWidth(85);
			}
			else if(i==2)
			{
				TableColumn stateCol = m_table.getColumnModel().getColumn(i);
				stateCol.setMinWidth(85);
				stateCol.setPreferredWidth(85);				
				stateCol.setMinWidth(85);
			}
			else if(i==3)
			{
				TableColumn causeCol = m_table.getColumnModel().getColumn(i);
				causeCol.setMinWidth(140);
				causeCol.setPreferredWidth(140);	
				causeCol.setMinWidth(140);
			}
		}
				
		// Start/Stop Log Buttons Setup Area ---------------------------------
		JPanel bottomBtnsJPanel = new JPanel();
		// The empty labels fill the first and third cells, so each button sits to the right of a
		// blank cell.
		bottomBtnsJPanel.setLayout(new GridLayout(1,4));
		
		// Start Log Button
		JLabel startLogBtnLbl = new JLabel();
		bottomBtnsJPanel.add(startLogBtnLbl);
	
		m_startStopLogBtn = new JButton(START_LOG);		
		m_startStopLogBtn.addActionListener(this);
		m_startStopLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
		bottomBtnsJPanel.add(m_startStopLogBtn);
	
		// Clear Log Button 
		JLabel clearLogBtnLbl = new JLabel();
		bottomBtnsJPanel.add(clearLogBtnLbl);
		
		m_clearLogBtn = new JButton(CLEAR_LOG);		
		m_clearLogBtn.addActionListener(this);
		m_clearLogBtn.setToolTipText("Clears the entries in the displayed table.");
		bottomBtnsJPanel.add(m_clearLogBtn);
				
		sbl.registerComponent(m_clearLogBtn, "Click this button to clear the entries in the displayed table.");		
		sbl.registerComponent(m_startStopLogBtn, "Click this button to start/stop the storing of event logs.");
		GridBagAdder.add(this,bottomBtnsJPanel, 0, 7, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0, 0, 0);
		LOG.exit("buildScreen");
	}
	
	
	/* 
	 * Initializes the History table 
	 */
	public void initialize() 
	{
		// Needs buildScreen to have run first, since it touches the table and the status label.
		LOG.enter("initialize");		
			
		// Clear the history table
		clearHistoryTable();
		
		// Set SC Status to N/A
		m_scStatusLbl.setText(N_A);		
		LOG.exit("initialize");
	}
	
	/*
	 * Updates the SC Status based on return error code
	 */
	public void updateSCStatus(int error, Integer scStatusCode) 
	{	
		LOG.enter("updateSCStatus", new Object[] { Integer.toString(error), scStatusCode });
		// scStatusCode is read only when error is 0, so it may be null on the error path but must
		// not be null otherwise.
		if(error == 0) 
		{		
			switch(scStatusCode.intValue()) 
			{
				case 1:
					
					m_scStatusLbl.setText(ACTIVE);
					break;
				
				case 2:
					
					m_scStatusLbl.setText(STANDBY);
					break;
				
				case 3:
					
					m_scStatusLbl.setText(NON_REDUNDANT);					
					break;
									
				// Codes other than 1, 2 and 3 leave the label as it was; for example, 4 arriving
				// after 1 still shows Active.
				default:
					break;
			}
		}
		else
		{
			LOG.info("Error in getting SC Status");			
			popupError(-458762);
		}		
		LOG.exit("updateSCStatus");
	}
	
	/*
	 * Clears all rows of the table
	 */
	public void clearHistoryTable()
	{
		LOG.enter("clearHistoryTable");
		
		Object[][] data = { {"", "", "", "" } };
		String[] columnHeadings = { "Date/Time", "Object Name", "State", "Cause" };
		
		// Set table data to nothing
		m_model = new DefaultTableModel(data, columnHeadings);
		// Setting a new model makes the table rebuild its columns, so the header renderers and
		// widths set in buildScreen are lost and must be reapplied below.
		m_table.setModel(m_model);
		
		TableCellRenderer renderer = null;
		TableColumn column = m_table.getColumnModel().getColumn(0);
		setTableTooltips(renderer, column);
		
		for(int i=0; i < columnHeadings.length; i++) 
		{		
			if(i==0) 
			{
				TableColumn timeCol = m_table.getColumnModel().getColumn(i);
				timeCol.setMinWidth(125);
				timeCol.setPreferredWidth(125);
				timeCol.setMinWidth(125);
			}			
			else if(i==1)
			{
				TableColumn objCol = m_table.getColumnModel().getColumn(i);
				objCol.setMinWidth(85);
				objCol.setPreferredWidth(85);
				objCol.setMinWidth(85);
			}
			else if(i==2)
			{
				TableColumn stateCol = m_table.getColumnModel().getColumn(i);
				stateCol.setMinWidth(85);
				stateCol.setPreferredWidth(85);				
				stateCol.setMinWidth(85);
			}
			else if(i==3)
			{
				TableColumn causeCol = m_table.getColumnModel().getColumn(i);
				causeCol.setMinWidth(140);
				causeCol.setPreferredWidth(140);	
				causeCol.setMinWidth(140);
			}
		}
		
    LOG.exit("clearHistoryTable");
	}
	
	/**
	 * Any event that does not come from the clear button is treated as the start/stop button, and
	 * that button's current label decides whether logging starts or stops.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		LOG.enter("actionPerformed", new Object[] { e } );
		//	Start/Stop Log Button pressed
		if (e.getSource() == m_clearLogBtn) 
		{
			clearHistoryTable();
		}
		else if ( m_startStopLogBtn.getText() == START_LOG )
		{
			// The chooser opens in the logs directory; cancelling, or choosing a file that fails
			// validation, leaves logging off with the label unchanged.
			JFileChooser chooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());			
			if (chooser.showSaveDialog(m_window) == JFileChooser.APPROVE_OPTION) 
			{				
				File logFile = chooser.getSelectedFile();
				
				if( CSSUtilities.isValidLogFile(logFile, m_errPopup))
				{
					try
					{
						m_log = new Logger(logFile);
						Date timeForm = new Date();
			            String startTime = m_oHostDateFormatter.format(timeForm);
			            
			            m_log.write("Start Log Time is: " + startTime + "\n");
						// The label flips before the callback runs, so a failure inside the
						// callback is handled by closeFile(false) below, which closes the new log
						// and restores Start Log.
						m_startStopLogBtn.setText(STOP_LOG);
						m_startWriteToFile.run();
					}
					catch(IOException ex)
					{
						// Covers failure to create the Logger or to write the start stamp;
						// closeFile(false) adds a second popup only if m_log reports itself
						// enabled.
						LOG.info("Unable to create file for writing", ex);
						m_errPopup.display(-327859);
						closeFile(false);
					}
					catch(Exception ex)
					{
						LOG.info("Unable to create log file", ex);
						m_errPopup.display(-327860);
						closeFile(false);
					}					
				}
				else
				{ /* Do nothing */ }
			}
			else
			{ /* Do nothing */ }
		}
		else
		{
			// Normal stop: writes a stop stamp and closes the log.
			closeFile(true);
			m_startStopLogBtn.setText(START_LOG);
		}		
		LOG.exit("actionPerformed");
	}
	
	/**
	 * true is the normal stop, writing a host-time stop stamp without any popup; false is the
	 * error path, which pops an error only if a log is still open. Either way the label returns to
	 * Start Log, even when no log was open.
	 */
	public void closeFile(boolean printTime)
	{
		LOG.enter("closeFile", new Object[] { Boolean.toString(printTime) });
		if(printTime)
		{
			try
			{
				Date timeForm = new Date();
	            String stopTime = m_oHostDateFormatter.format(timeForm);
				writeToLog("Stop Log Time is: " + stopTime + "\n");
				closeLog();
			}
			catch(IOException ex)
			{
				LOG.info("Unable to close file for writing", ex);
			}
		}
		else if(m_log != null && m_log.isLogEnabled())
		{
			popupError(-458763);
			try
			{
				closeLog();
			}
			catch(IOException ex)
			{
				LOG.info("Unable to close file for writing", ex);
			}
		}
		m_startStopLogBtn.setText(START_LOG);
		LOG.exit("closeFile");
	}

	public void closeFile()
	{
		LOG.enter("closeFile");
		closeFile(true);
		LOG.exit("enclosing_method");
	}
	
	// Updates the History Table with SC history
	public void updateHistoryTable( String deviceTime, String objectName, String state, String cause ) 
	{
		LOG.enter("updateHistoryTable", new Object[] { deviceTime, objectName, state, cause });
		String realHistoryTime = "";
				
		// Device time is in seconds; append "000" to get milliseconds
		String time = deviceTime + "000";
		// Seconds become milliseconds by string append; for example, "60" becomes "60000", which
		// is 60000 ms, then formatted in GMT. A null or non-numeric value such as "12a" becomes
		// "12a000", which fails to parse and falls back to the current host time.
		try
		{
			Long oLong = new Long(time);
			Date oDate = new Date(oLong.longValue());
			
			realHistoryTime = m_oDeviceDateFormatter.format(oDate);
					
		}
		catch(NumberFormatException ex) 
		{
			// The fallback uses the host formatter, so these rows show local time while parsed
			// rows show GMT.
			LOG.info("Couldn't get time. Using current time", ex);
			Date oDate = new Date();
			realHistoryTime = m_oHostDateFormatter.format(oDate);
		}
		
		// The log line is written and flushed before the table changes, and a failed write is only
		// logged, so the row still reaches the table.
		if (m_log != null && m_log.isLogEnabled())
		{
			try
			{
				writeToLog(realHistoryTime + "\t" + objectName + "\t" + state + "\t" + cause + "\n", true);
			}
			catch(IOException ex)
			{
				LOG.info("Unable to write to File", ex);
			}			
		}
		
		// Append to table
		if(((String)m_table.getValueAt(0, 0)).equals(""))
		{
			// The first event fills the placeholder row; later events are appended as new rows.
			m_table.setValueAt(realHistoryTime, 0, 0);
			m_table.setValueAt( objectName, 0, 1 );
			m_table.setValueAt(state, 0, 2 );
			m_table.setValueAt(cause, 0, 3 );
		}
		else
		{
			m_model.addRow( new Object[] { realHistoryTime, objectName, state, cause } );
			m_table.setModel( m_model );
		}
		LOG.exit("updateHistoryTable");
	}
	
	/**
	 * Writes a two-line header, then a column-heading line, then every table row with a tab after
	 * each cell; an empty table still produces one row of blank cells. Output goes through
	 * appendString, which flushes.
	 */
	public void writeToFile()
	{
		LOG.enter("writeToFile");
		String tableText = "Object Name: History Screen" + "\n" + 
			"Site Controller Status: " + m_scStatusLbl.getText() + "\n";
		
		tableText += "Time/Date" + "\t" + "Object Name" + "\t" + "State" + "\t" + "Cause" + "\n";
		
		for (int i=0; i<m_table.getRowCount(); i++)
		{
			for (int j=0; j<m_table.getColumnCount(); j++)
			{
				tableText += m_table.getValueAt(i,j) + "\t";				
			}
			tableText += "\n";
		}
		appendString(tableText);
		LOG.exit("writeToFile");
	}
	
	public void appendString(String str)
	{
		LOG.enter("appendString", new Object[] { str });
		try
		{
			writeToLog(str, true);
		}
		catch(IOException ex)
		{
			LOG.info("Unable to write to File", ex);
			// A failed write ends logging with an error popup through closeFile(false).
			closeFile(false);
		}
		LOG.exit("appendString");
	}
	
	public boolean isFileOpen()
	{
		LOG.enter("isFileOpen");
		boolean isOpen;
		if (m_log != null && m_log.isLogEnabled())
		{
			isOpen = true;
		}
		else
		{
			isOpen = false;
		}
		LOG.exit("isFileOpen", Boolean.toString(isOpen));
		return isOpen;
	}
	// // // Private Member Methods
	
	private void popupError(int errorNo)
	{
		// Errors are shown only while the window is visible; otherwise this method drops them
		// silently.
		if(m_window.isVisible())
		{
			m_errPopup.display(errorNo);
		}
	}
	
	// Sets the header tooltips of all table columns
	private void setTableTooltips(TableCellRenderer renderer, TableColumn column )
	{
		//Set renderer 0, for time & date
		column.setHeaderRenderer(new ToolTipHeaderRenderer());
		// The new header renderer gets a tooltip only if it is a DefaultTableCellRenderer; the
		// same check is repeated for columns 1 to 3, which are looked up from the current column
		// model.
		renderer = column.getHeaderRenderer();
		if (renderer instanceof DefaultTableCellRenderer)
		{  
            ((DefaultTableCellRenderer) renderer).setToolTipText("Date/Time");  
		}
		//Set renderer 1, for object name
		m_table.getColumnModel().getColumn(1).setHeaderRenderer(new ToolTipHeaderRenderer());
		renderer = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
		if (renderer instanceof DefaultTableCellRenderer)
		{  
            ((DefaultTableCellRenderer) renderer).setToolTipText("Object Name");  
		}
		//Set renderer 2, for state
		m_table.getColumnModel().getColumn(2).setHeaderRenderer(new ToolTipHeaderRenderer());
		renderer = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
		if (renderer instanceof DefaultTableCellRenderer)
		{  
            ((DefaultTableCellRenderer) renderer).setToolTipText("State");  
		}
		//Set renderer 3, for cause
		m_table.getColumnModel().getColumn(3).setHeaderRenderer(new ToolTipHeaderRenderer());
		renderer = m_table.getColumnModel().getColumn(3).getHeaderRenderer();
		if (renderer instanceof DefaultTableCellRenderer)
		{  
            ((DefaultTableCellRenderer) renderer).setToolTipText("Cause");  
		}
		m_table.repaint();
	}
	
	/**
	 * Unflushed write, used for the stop stamp just before the log is closed.
	 */
	private void writeToLog(String str) throws IOException
	{
		writeToLog(str, false);
	}
	
	/**
	 * Does nothing when no log is open. On a failed write or flush it pops an error, resets the
	 * button label and rethrows, so the caller can close the log.
	 */
	private void writeToLog(String str, boolean flush) throws IOException
	{
		if (m_log != null && m_log.isLogEnabled())
		{
			try
			{
				m_log.write(str);
				if(flush)
				{
					m_log.flush();
				}
			}
			catch(IOException e)
			{
				popupError(-327859);
				m_startStopLogBtn.setText(START_LOG);
				throw e;
			}
		}
	}
	
	/**
	 * Does nothing when no log is open; a close failure passes to the caller, which only logs it.
	 */
	private void closeLog() throws IOException
	{
		if (m_log != null && m_log.isLogEnabled())
		{
			try
			{
				m_log.close();
			}
			catch(IOException e)
			{
				throw e;
			}
		}
	}
}
