package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.LogFileClosable;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * This class will be used for creating the History Tab for the TabbedPane<br>
 * and returns a Panel containing all the components required for this tab.
 */
public class HistoryTab extends JPanel implements ActionListener, CssConstants,
        DeviceErrorCodes, LogFileClosable
{
	/** Serial version ID */
	private static final long serialVersionUID = 1L;

    private static final String FILE = "HistoryTab";

	private final String START_LOG = "Start Log";

	private final String STOP_LOG = "Stop Log";

	private final String START_STOP_LOG_TOOLTIP = "Starts/Stops the storing of event logs.";

	private final String START_STOP_LOG_STATUS_MSG = "Click this button to start/stop the storing"
	        + " of event logs.";

	private final String CLEAR_LOG = "Clear Log";

	private final String CLEAR_LOG_TOOLTIP = "Clears the entries in the displayed table.";

	private final String CLEAR_LOG_STATUS_MSG = "Click this button to clear the entries in the displayed table.";

	private final String[] TABLE_COLUMN_NAMES = new String[] { "Date/Time", "Object Name", "State",
	        "Cause" };

	private final int[] TABLE_COLUMN_WIDTHS = new int[] { 125, 85, 85, 125 };

	private final boolean[] TABLE_COLUMN_STATES = new boolean[] { false, false, false, false };

	private static final CssLogger LOG = CssLogger.getCssLogger(HistoryTab.class);

	public CssJTable m_table;

	/** The model of the HISTORY TABLE */
	private DefaultTableModel m_model;

	private JButton m_startStopLogBtn;

	private JButton m_clearLogBtn;

	private UIInternalFrame m_window;

	/** The object used to display ErrorMessages as popups in the screen */
	private ErrorPopup m_errPopup = new ErrorPopup();

	private Logger m_log;

	private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

	private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

	CmStatusPanelScreen m_mainPanel;

	CmFaultDisplayScreen m_faultDisplayScreen;

	/** The constructor of the History Tab. */
	public HistoryTab(CmStatusPanelScreen mainPanel)
	{
		m_mainPanel = mainPanel;
		// Device timestamps are shown in GMT, while start/stop times and the fallback "now" use
		// the host's default zone, so the two kinds of entry can differ by the local offset.
		m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		setLayout(new GridBagLayout());
	}

    /**
     * Constructor for the HistoryTab class.
     * 
     * @param g_mainPanel
     *            Reference to the fault display screen
     */
    public HistoryTab(CmFaultDisplayScreen g_mainPanel) {
        m_faultDisplayScreen = g_mainPanel;
        // Device times are shown in GMT, while the host formatter keeps the JVM default zone, so
        // fallback and header/footer stamps use local time. Both SimpleDateFormat instances are
        // shared by every call and are not thread-safe, so all callers must stay on one thread.
        m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        setLayout(new GridBagLayout());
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
			// Needs at least one row in the table, which is why every model created here is seeded
			// with a blank row.
			txtField = (JTextField) table.getCellEditor(0, 0).getTableCellEditorComponent(table,
			        null, true, 0, i);
			column.setMinWidth(TABLE_COLUMN_WIDTHS[i]);
			column.setPreferredWidth(TABLE_COLUMN_WIDTHS[i]);
			txtField.setEnabled(TABLE_COLUMN_STATES[i]);
		}
	}

	/**
	 * This method will be used for building the History Tab.<br>
	 * A table to show the activity is to be created with the required specifications.
	 */
	public void buildScreen(UIInternalFrame window, StatusBarListener l_statusBarListener)
	{
		LOG.enter("buildScreen", new Object[] { window, l_statusBarListener });
		m_window = window;
		// The single blank row is a placeholder. updateHistoryTable fills it instead of appending
		// while its first cell is empty.
		Object[][] objArray = { { "", "", "", "" } };
		m_model = new DefaultTableModel(objArray, TABLE_COLUMN_NAMES);
		m_table = new CssJTable(m_model);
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
		m_startStopLogBtn = new JButton(START_LOG);
		m_startStopLogBtn.addActionListener(this);
		m_startStopLogBtn.setToolTipText(START_STOP_LOG_TOOLTIP);
		m_clearLogBtn = new JButton(CLEAR_LOG);
		m_clearLogBtn.addActionListener(this);
		m_clearLogBtn.setToolTipText(CLEAR_LOG_TOOLTIP);

		JPanel startStopClearPanel = new JPanel();
		// One row of two buttons with a 100 pixel horizontal gap between them.
		startStopClearPanel.setLayout(new GridLayout(1, 2, 100, 0));

		startStopClearPanel.add(m_clearLogBtn);
		startStopClearPanel.add(m_startStopLogBtn);

		startStopClearPanel.setMinimumSize(startStopClearPanel.getSize());

		l_statusBarListener.registerComponent(m_clearLogBtn, CLEAR_LOG_STATUS_MSG);
		l_statusBarListener.registerComponent(m_startStopLogBtn, START_STOP_LOG_STATUS_MSG);

		GridBagAdder.add(this, startStopClearPanel, 0, 1, 1.0, 0.0, 1, 1, 10, 0, 30, 5, 20, 5, 0, 0);

		LOG.exit("buildScreen");
	}

	/**
	 * This method is used for performing the tasks required for initializing the component.
	 */
	public void initialize()
	{
		LOG.enter("initialize");
		clearHistoryTable();
		LOG.exit("initialize");
	}

	/**
	 * This method would be used for clearing the contents in the table.
	 */
	public void clearHistoryTable()
	{
		LOG.enter("clearHistoryTable");
		Object[][] objArray = { { "", "", "", "" } };
		// A fresh model is installed rather than removing rows, so the blank placeholder row comes
		// back.
		m_model = new DefaultTableModel(objArray, TABLE_COLUMN_NAMES);
		m_table.setModel(m_model);
		// setModel with a different model rebuilds the table columns, so the widths and editor
		// states must be reapplied afterwards.
		setTableColumnsWidthsAndStates(m_table);
		LOG.exit("clearHistoryTable");
	}

	/**
	 * Listens on the button press. <br>
	 * If the Start/Stop Log Button is pressed - logging of the events to a chosen file is started
	 * or stopped. If the Clear Button is pressed - the table's contents are cleared.
	 */
	public void actionPerformed(ActionEvent event)
	{
		LOG.enter("actionPerformed", new Object[] { event });
		int returnval = 0;

		// Any other source is handled as the Start/Stop button.
		if (event.getSource() == m_clearLogBtn)
		{
			clearHistoryTable();
		}
		else
		{
			String btnLabel = m_startStopLogBtn.getText();
			// The button label holds the logging state: START_LOG means no file is being written.
			if (btnLabel.equals(START_LOG))
			{
				JFileChooser fileChooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN
				        .toString());
				returnval = fileChooser.showSaveDialog(m_window);
				if (returnval == JFileChooser.APPROVE_OPTION)
				{
					File file = fileChooser.getSelectedFile();
					// If the file is rejected, no Logger is created and the label stays START_LOG.
					if (CSSUtilities.isValidLogFile(file, m_errPopup))
					{
						try
						{
							m_log = new Logger(file);
							Date date = new Date();
							String startTime = m_oHostDateFormatter.format(date);
							m_log.write("Start Log Time is: " + startTime + "\n");
							// The label switches and the main panel is told only after the start
							// line has been written. If either step fails, closeFile(false) puts
							// the label back.
							m_startStopLogBtn.setText(STOP_LOG);
							if (m_mainPanel != null)
							{
								m_mainPanel.startWriteToFile();
							}
							else
							{
								m_faultDisplayScreen.startWriteToFile();
							}

						}
						catch (IOException e)
						{
							LOG.info("Unable to create file for writing", e);
							if (m_log == null)
							{
								m_errPopup.display(-327859);
							}
							closeFile(false);
						}
						catch (Exception e)
						{
							LOG.info("Unable to create file for writing", e);
							m_errPopup.display(-327860);
							closeFile(false);
						}
					}
				}
			}
			else
			{
				closeFile(true);
			}
		}
		LOG.exit("actionPerformed");

	}

    /**
     * Lets the user choose a log file, writes the log header to it and starts
     * logging.
     * 
     * @return true if logging was started; false otherwise
     */
    public boolean startLog() {
        boolean fileCreated = true;
        int retVal = 0;
        File myFile;

        Audit.audit(1009, FILE, "Enter startLog()");

        JFileChooser chooser = new JFileChooser(
                PathConstants.CSS_LOGS_CHAIN.toString());

        // Open a dialog to let the user choose the output file. Exit if
        // cancel.
        retVal = chooser.showSaveDialog(m_window);
        if (retVal == JFileChooser.APPROVE_OPTION) {
            myFile = chooser.getSelectedFile();

            try {
                // If the file exists check if we can write to it and if it is
                // hidden.
                if (myFile.exists()) {
                    if (myFile.canWrite() == false) {
                        fileCreated = false;
                        popupError(-393377);
                    } else if (myFile.isHidden() == true) {
                        fileCreated = false;
                        popupError(-393376);
                    }
                }

                if (fileCreated) {
                    m_log = new Logger(myFile);

                    // Print the CM header to the log file.
                    Date startDate = new Date();
                    String timeStamp = m_oHostDateFormatter.format(startDate);
                    writeToLog(
                            "*********************************************************\n");
                    writeToLog(
                            "           COMPARATOR FAULT DISPLAY SCREEN LOG           \n");
                    writeToLog(
                            "*********************************************************\n\n");
                    // Only this last header line flushes, which pushes out the three banner lines
                    // above it as well.
                    writeToLog("Start Log Time is: " + timeStamp + "\n\n",true);

                    m_startStopLogBtn.setText(STOP_LOG);

                    // Write out any information currently in the history table.
                    m_faultDisplayScreen.startWriteToFile();
                }
            } catch (IOException e) {
                Audit.audit(1002, FILE,
                        "Encountered " + e.toString()
                                + " while saving log to file");
                popupError(-393373);
                fileCreated = false;
                closeLogQuietly();
            } catch (Exception exe) {
                popupError(-393374);
                fileCreated = false;
                closeLogQuietly();
            }
        } else {
            fileCreated = false;
        }

        Audit.audit(1010, FILE, "Exit startLog()" + fileCreated);

        return fileCreated;
    }

	/**
	 * Always resets the label to START_LOG, even when no file was ever opened. With writeStopTime
	 * false, the error popup is shown first and close failures are only logged.
	 */
	public void closeFile(boolean writeStopTime)
	{
		LOG.enter("closeFile", new Object[] { Boolean.toString(writeStopTime) });
		if (m_log != null)
		{
			if (writeStopTime)
			{
				try
				{
					Date date = new Date();
					String stopTime = m_oHostDateFormatter.format(date);
					try
					{
						m_log.write("Stop Log Time is: " + stopTime + "\n");
					}
					finally
					{
						m_log.close();
					}
				}
				catch (IOException e)
				{
					popupError(-327859);
					LOG.info("Unable to close file for writing", e);
				}
			}
			else
			{
				popupError(-327859);
				try
				{
					m_log.close();
				}
				catch (IOException e)
				{
					LOG.info("Unable to close file for writing", e);
				}
			}
		}
		m_startStopLogBtn.setText(START_LOG);
		LOG.exit("closeFile");
	}

	/**
	 * Ends logging normally, writing the stop time before closing.
	 */
	public void closeFile()
	{
		LOG.enter("closeFile");
		closeFile(true);
		LOG.exit("closeFile");
	}

	/**
	 * This method would be used for updating the contents in the table.<br>
	 * The entry fills the first row if it is still empty, otherwise it is added as a new row<br>
	 * at the end of the table. If logging is active the entry is also written to the log file.
	 */
	public void updateHistoryTable(String time, String objname, String objstate, String objcause)
	{
		LOG.enter("updateHistoryTable", new Object[] { time, objname, objstate, objcause });
		String date = "";
		// The device time is in seconds, and appending "000" turns it into milliseconds. For
		// example, "1000" becomes 1000000 ms, which is 1970-01-01/00:16:40 GMT. Non-numeric input,
		// or a value too long for a long, falls back to the current host time.
		final String dateFormat = time + "000";
		long longDate;
		try
		{
			longDate = new Long(dateFormat).longValue();
			Date d = new Date(longDate);
			date = m_oDeviceDateFormatter.format(d);

		}
		catch (NumberFormatException e)
		{
			LOG.info("Couldn't get time. Using current time", e);
			Date d = new Date();
			date = m_oHostDateFormatter.format(d);
		}
		// Rows reach the file only while logging is enabled. A write failure shows a popup and
		// closes the file without a stop time.
		if ((m_log != null) && m_log.isLogEnabled())
		{
			try
			{
				// Fields are tab separated, with two tabs after the name and after the state.
				String logEntry = date + "\t" + objname + "\t\t" + objstate + "\t\t" + objcause
				        + "\n";
				m_log.write(logEntry);
				m_log.flush();
			}
			catch (IOException e)
			{
				LOG.info("Unable to write to File", e);
				popupError(-393373);
				closeLogQuietly();
				m_startStopLogBtn.setText(START_LOG);
			}
		}
		// The formatted date is never empty, so once row 0 is filled it is not overwritten again
		// until the table is cleared.
		if ((((String) m_table.getValueAt(0, 0)).length() == 0))
		{
			m_table.setValueAt(date, 0, 0);
			m_table.setValueAt(objname, 0, 1);
			m_table.setValueAt(objstate, 0, 2);
			m_table.setValueAt(objcause, 0, 3);
		}
		else
		{
			m_model
			        .addRow(new Object[] { date, objname, objstate, objcause });
			m_table.setModel(m_model);
		}

		LOG.exit("updateHistoryTable");
	}

	/**
	 * This method will be used for writing the contents present in the History Tab to a file..
	 */
	public void writeInitDataToFile()
	{
		LOG.enter("writeInitDataToFile");
		StringBuffer historyInfo = new StringBuffer();

		historyInfo.append("Object Name: History Screen\n");
		historyInfo.append("Time/Date\tObject Name\tState\tCause\n");

		// Every row is dumped, including the blank placeholder when nothing has arrived yet.
		for (int i = 0; i < m_table.getRowCount(); i++)
		{
			for (int j = 0; j < m_table.getColumnCount(); j++)
			{
				historyInfo.append(m_table.getValueAt(i, j) + "\t");
			}
			historyInfo.append("\n");
		}

		appendString(historyInfo.toString());
		LOG.exit("writeInitDataToFile");
	}

    /**
     * The writeToFile function will write the history table to the log file.
     */
    public void writeToFile() {
        Audit.audit(1009, FILE, "Enter writeToFile()");
        String dataString = "History Tab Information: \n";
        dataString = dataString
                + "---------------------------------------------------------\n";
        dataString = dataString
                + "The Following Is The Fault Information Reported By The Device:";
        dataString = dataString + "\n";
        dataString = dataString + "Time/Date" + "\t\t\t" + "Object Name"
                + "\t\t" + "State" + "\t\t" + "Cause" + "\n";
        dataString = dataString
                + "---------------------------------------------------------\n";

        // If the table was just cleared, its single placeholder row is written as a line of tabs.
        // The date column is followed by one tab and every other column by two.
        for (int i = 0; i < m_table.getRowCount(); i++) {
            for (int j = 0; j < m_table.getColumnCount(); j++) {
                if (j == 0) {
                    dataString = dataString + m_table.getValueAt(i, j) + "\t";
                } else {
                    dataString = dataString + m_table.getValueAt(i, j)
                            + "\t\t";
                }
            }
            dataString = dataString + "\n";
        }
        // The single-argument overload closes the log, without a popup, if the write fails.
        appendString(dataString);
        Audit.audit(1010, FILE, "Exit writeToFile()");
    }

	/**
	 * Silently does nothing unless a log file is open and enabled. A write failure closes the file
	 * without a stop time.
	 */
	public void appendString(String str)
	{
		LOG.enter("appendString", new Object[] { str });
		if ((m_log != null) && m_log.isLogEnabled())
		{
			try
			{
				m_log.write(str);
				m_log.flush();
			}
			catch (IOException e)
			{
				LOG.info("Unable to write to File", e);
				closeFile(false);
			}
		}
		LOG.exit("appendString");
	}

    /**
     * Writes the string parameter to the end of the log file.
     * 
     * @param g_string
     *            String to write to the file
     * @param popupOnFailure
     *            Show an error and close the log if the write fails
     */
    public void appendString(String g_string, boolean popupOnFailure) {
        Audit.audit(1009, FILE,
                "Enter appendString()" + "arguments: " + "g_string = "
                        + g_string);
        try {
            writeToLog(g_string, true);
        } catch (IOException e) {
            Audit.audit(1002, FILE, "Unable to write to File" + e);
            // With popupOnFailure false, a failed write is only audited and no error is shown. The
            // log has already been closed by writeToLog.
            if (popupOnFailure) {
                popupError(-393373);
                closeFile(false);
                m_startStopLogBtn.setText(START_LOG);
            }
        }

        Audit.audit(1010, FILE, "Exit appendString()");

    }

	public boolean isFileOpen()
	{
		LOG.enter("isFileOpen");
		boolean rc = false;
		if ((m_log != null) && m_log.isLogEnabled())
			rc = true;
		LOG.exit("isFileOpen", Boolean.toString(rc));
		return rc;
	}

	/**
	 * Popups are suppressed while the window is hidden. Requires buildScreen to have set m_window.
	 */
	private void popupError(int errorCode)
	{
		LOG.enter("popupError", new Object[] { Integer.toString(errorCode) });
		if (m_window.isVisible())
		{
			m_errPopup.display(errorCode);
		}
		LOG.exit("popupError");
	}

	/**
	 * Closes and drops the current Logger, if any, logging a close failure.
	 */
	private void closeLogQuietly()
	{
		if (m_log != null)
		{
			try
			{
				m_log.close();
			}
			catch (IOException e)
			{
				LOG.info("Unable to close file for writing", e);
			}
			m_log = null;
		}
	}

    /**
     * Helper method that passes responsibility for writing to log file to the
     * logger. Does not flush the message.
     * 
     * @param message
     * @throws IOException
     */
    private void writeToLog(String message) throws IOException {
        writeToLog(message, false);
    }

    /**
     * Helper method that passes responsibility for writing to log file to the
     * logger. Flushes if specified.
     * 
     * @param message
     * @param flush
     * @throws IOException
     */
    private void writeToLog(String message, boolean flush) throws IOException {
        // When there is no Logger or logging is off, this silently writes nothing and throws
        // nothing, so callers treat the write as successful.
        if (m_log != null && m_log.isLogEnabled()) {
            try {
                m_log.write(message);
                if (flush) {
                    m_log.flush();
                }
            } catch (IOException e) {
                // The label is reset before rethrowing so the button offers "Start Log" again
                // after any write failure.
                m_startStopLogBtn.setText(START_LOG);
                closeLogQuietly();
                throw e;
            }
        }
    }
}
