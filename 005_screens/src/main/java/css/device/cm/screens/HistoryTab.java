package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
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

public class HistoryTab extends JPanel implements ActionListener, CssConstants,
        DeviceErrorCodes, LogFileClosable {

    private static final long serialVersionUID = 1534834228881892480L;

    private static final String FILE = "HistoryTab";

    private final String START_LOG = "Start Log";
    private final String STOP_LOG = "Stop Log";
    private final String CLEAR_LOG = "Clear Log";
    public JTable m_table;

    private DefaultTableModel m_model;

    private JButton m_startStopLogBtn;

    private JButton m_clearLogBtn;

    private UIInternalFrame m_window;

    private ErrorPopup m_errPopup = new ErrorPopup();

    private Logger m_log;

    /**
     * Both formatters produce 19 characters, such as "yyyy-MM-dd/HH:mm:ss" filled in. The first
     * column's 125 px width is sized for that.
     */
    private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat(
            "yyyy-MM-dd/HH:mm:ss");

    private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat(
            "yyyy-MM-dd/HH:mm:ss");

    public void buildScreen(UIInternalFrame g_window,
            StatusBarListener g_statusBarListener) {
        Audit.audit(1009, FILE,
                "Enter buildScreen() " + "arguments:g_window = " + g_window
                        + " g_statusBarListener = " + g_statusBarListener);

        // buildScreen must run before initialize, clearHistoryTable, updateHistoryTable or
        // writeToFile, because m_table and m_model are created here.
        m_window = g_window;
        // Add the history table to the tab
        Object[][] obj = { { "", "", "", "" } };
        String[] colHeaders = { "Date/Time", "Object Name", "State", "Cause" };
        m_model = new DefaultTableModel(obj, colHeaders);
        m_table = new JTable(m_model);
        // Auto-resize is off, so the fixed widths set below (125 + 85 + 85 + 125 = 420 px) exceed
        // the 400 px pane and produce a horizontal scroll bar.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        JScrollPane tablePane = new JScrollPane(m_table);
        tablePane.setPreferredSize(new Dimension(400, 250));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        add(tablePane, constraints);

        ((JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
                m_table, null, true, 0, 0)).setEnabled(false);
        ((JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
                m_table, null, true, 0, 1)).setEnabled(false);
        ((JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
                m_table, null, true, 0, 2)).setEnabled(false);
        ((JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
                m_table, null, true, 0, 3)).setEnabled(false);

        // The first argument is ignored and overwritten inside. Only columns with their own
        // DefaultTableCellRenderer header get a tooltip; a column without a header renderer
        // returns null and is skipped.
        setTableTooltips(null, m_table.getColumnModel().getColumn(0));

        // Calculate and set the table column widths
        for (int i = 0; i < colHeaders.length; i++) {
            if (i == 0) {
                TableColumn dateCol = m_table.getColumnModel().getColumn(i);
                dateCol.setMinWidth(125);
                dateCol.setPreferredWidth(125);
                dateCol.setMinWidth(125);
            } else if (i == 1) {
                TableColumn nameCol = m_table.getColumnModel().getColumn(i);
                nameCol.setMinWidth(85);
                nameCol.setPreferredWidth(85);
                nameCol.setMinWidth(85);
            } else if (i == 2) {
                TableColumn stateCol = m_table.getColumnModel().getColumn(i);
                stateCol.setMinWidth(85);
                stateCol.setPreferredWidth(85);
                stateCol.setMinWidth(85);
            } else if (i == 3) {
                TableColumn causeCol = m_table.getColumnModel().getColumn(i);
                causeCol.setMinWidth(125);
                causeCol.setPreferredWidth(125);
                causeCol.setMinWidth(125);
            }
        }

        // Create the 'Start Log' button to indicate that logging is currently
        // disabled.
        JLabel empty1 = new JLabel();
        empty1.setPreferredSize(new Dimension(50, 15));
        JPanel btnPanel = new JPanel();
        // There are five equal cells: spacer, "Start Log", spacer, "Clear Log", spacer.
        btnPanel.setLayout(new GridLayout(1, 5));
        btnPanel.add(empty1);
        m_startStopLogBtn = new JButton(START_LOG);
        m_startStopLogBtn.addActionListener(this);
        m_startStopLogBtn.setToolTipText(
                "Starts/Stops the storing of event logs.");
        btnPanel.add(m_startStopLogBtn);
        JLabel empty2 = new JLabel();
        empty2.setPreferredSize(new Dimension(50, 15));
        btnPanel.add(empty2);

        // Create the 'Clear Log' Button
        m_clearLogBtn = new JButton(CLEAR_LOG);
        m_clearLogBtn.addActionListener(this);
        m_clearLogBtn.setToolTipText(
                "Clears the entries in the displayed table.");
        btnPanel.add(m_clearLogBtn);
        JLabel empty3 = new JLabel();
        empty3.setPreferredSize(new Dimension(50, 15));
        btnPanel.add(empty3);

        // Set up the Status Bar information for the button
        g_statusBarListener.registerComponent(m_clearLogBtn,
                "Click this button to clear the entries in the displayed table.");
        g_statusBarListener.registerComponent(m_startStopLogBtn,
                "Click this button to start/stop the storing of event logs.");

        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = 1;
        constraints2.fill = GridBagConstraints.HORIZONTAL;
        add(btnPanel, constraints2);

        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * The initialize function resets the tab by clearing the history table.
     */
    public void initialize() {
        Audit.audit(1009, FILE, "Enter initialize()");
        clearHistoryTable();
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    public void clearHistoryTable() {
        Audit.audit(1009, FILE, "Enter clearHistoryTable()");
        Object[][] obj = { { "", "", "", "" } };
        String[] colHeaders = { "Date/Time", "Object Name", "State", "Cause" };
        // A new model replaces the columns built from the old one, which discards their widths and
        // header renderers. That is why both are applied again below.
        m_model = new DefaultTableModel(obj, colHeaders);
        m_table.setModel(m_model);

        // The tooltips are applied again because the new model rebuilt the columns.
        setTableTooltips(null, m_table.getColumnModel().getColumn(0));

        // Reset the column widths
        for (int i = 0; i < colHeaders.length; i++) {
            if (i == 0) {
                // Resize the first column to fit the date and time
                TableColumn dateCol = m_table.getColumnModel().getColumn(i);
                dateCol.setMinWidth(125);
                dateCol.setPreferredWidth(125);
                dateCol.setMinWidth(125);
            } else if (i == 1) {
                // Resize the second column to fit size of the object name.
                TableColumn nameCol = m_table.getColumnModel().getColumn(i);
                nameCol.setMinWidth(85);
                nameCol.setPreferredWidth(85);
                nameCol.setMinWidth(85);
            } else if (i == 2) {
                // Resize the third column to fit size of the state value.
                TableColumn stateCol = m_table.getColumnModel().getColumn(i);
                stateCol.setMinWidth(85);
                stateCol.setPreferredWidth(85);
                stateCol.setMinWidth(85);
            } else if (i == 3) {
                // Resize the fourth column to fit size of the cause value.
                TableColumn causeCol = m_table.getColumnModel().getColumn(i);
                causeCol.setMinWidth(125);
                causeCol.setPreferredWidth(125);
                causeCol.setMinWidth(125);
            }
        }
        Audit.audit(1010, FILE, "Exit clearHistoryTable()");
    }

    /**
     * The actionPerformed function will perform specific actions for the
     * different components that can trigger an action event on this screen.
     * 
     */
    public void actionPerformed(ActionEvent g_event) {
        Audit.audit(1009, FILE, "Enter clearHistoryTable()" + "arguments: "
                + "ActionEvent: " + g_event);
        if (g_event.getSource() == m_clearLogBtn) {
            clearHistoryTable();
        } else if (g_event.getSource() == m_startStopLogBtn) {
            // The button label is only ever set from START_LOG or STOP_LOG, so the label doubles
            // as the record of whether logging is on.
            if (m_startStopLogBtn.getText() == START_LOG) {
                // A failed start may already have created a Logger, so it is closed without a
                // footer and the label goes back to "Start Log".
                if (startLog() == false) {
                    closeFile(false);
                    m_startStopLogBtn.setText(START_LOG);
                }
            } else {
                // closes DeviceLog File
                closeFile(true);
            }
        } else {
            Audit.audit(1002, FILE, "Unable to recognize event" + g_event);
        }

        Audit.audit(1010, FILE, "Exit actionPerformed()");
    }

    /**
     * Ends the logging operation to the file. Also writes the footer to the
     * log if the user asked to stop logging.
     * 
     * @param g_userClicked
     *            User clicked the 'Stop Log' button to close the file
     */
    public void closeFile(boolean g_userClicked) {
        Audit.audit(1009, FILE, "Enter closeFile()" + "arguments: "
                + "g_userClicked: " + g_userClicked);
        // Only a user-requested stop writes the separator and stop time. A close caused by an
        // error skips the footer and just closes the log.
        if (g_userClicked) {
            try {
                // write out the termination time
                Date stopDate = new Date();
                String stopTimeStamp = m_oHostDateFormatter
                        .format(stopDate);
                writeToLog(
                        "---------------------------------------------------------\n\n");
                writeToLog("Stop Log Time is: " + stopTimeStamp + "\n");
            } catch (Exception exe) {
                Audit.audit(1002, FILE,
                        "Unable to close file for writing" + exe);
            } finally {
                try {
                    closeLog();
                } catch (Exception exe) {
                    Audit.audit(1002, FILE,
                            "Unable to close file for writing" + exe);
                }
            }
        } else // closing of the file not on user's request
        {
            try {
                closeLog();
            } catch (Exception exe) {
                Audit.audit(1002, FILE,
                        "Unable to close file for writing" + exe);
            }
        }
        // The label is reset whether or not the close succeeded.
        m_startStopLogBtn.setText(START_LOG);
        Audit.audit(1010, FILE, "Exit closeFile()");
    }

    /**
     * Ends the logging operation to the file and writes the footer to the
     * log.
     */
    public void closeFile() {
        Audit.audit(1009, FILE, "Enter closeFile()");
        // The no-argument close always writes the footer, the same as a user clicking "Stop Log".
        closeFile(true);
        Audit.audit(1010, FILE, "Exit closeFile()");

    }
    
    /**
     * Inserts the event time, object, state and cause into the history table.
     * If a log is enabled the data is also logged.
     */
    public void updateHistoryTable(String g_time, String g_object,
            String g_state, String g_cause) {
        Audit.audit(1009, FILE,
                "Enter updateHistoryTable()" + "arguments: " + "g_time: "
                        + g_time + "g_object: " + g_object + "g_state: "
                        + g_state + "g_cause: " + g_cause);

        String devTimeStr = "";
        // The device time is in seconds; convert it to milliseconds
        String expandedTime = g_time + "000";
        long deviceTimeLongValue;

        try {
            deviceTimeLongValue = new Long(expandedTime).longValue();

            Date DeviceTime = new Date(deviceTimeLongValue);
            devTimeStr = m_oDeviceDateFormatter
                    .format(DeviceTime);
        } catch (NumberFormatException exe) {
            // give device time the host time
            String msg = "Couldn't get time. Using current time: "
                    + exe.getMessage();
            Audit.audit(101, FILE, msg);

            Date DeviceTime = new Date();
            devTimeStr = m_oHostDateFormatter
                    .format(DeviceTime);
        }

        // If the log is enabled attempt to write out the current values.
        // The values are always added to the table.
        if (m_log != null && m_log.isLogEnabled()) {
            try {
                writeToLog(devTimeStr + "\t" + g_object + "\t\t" + g_state
                        + "\t\t" + g_cause + "\n",true);
            } catch (IOException e) {
                Audit.audit(1002, FILE, "Unable to write to File" + e);

                popupError(-393373);
                closeFile(false);
                m_startStopLogBtn.setText(START_LOG);
            }
        }

        // Check if table is empty
        if (((String) m_table.getValueAt(0, 0)).equals("")) {
            m_table.setValueAt(devTimeStr, 0, 0);
            m_table.setValueAt(g_object, 0, 1);
            m_table.setValueAt(g_state, 0, 2);
            m_table.setValueAt(g_cause, 0, 3);
        }
        // If the table already contains information, add a row to the table
        // model and insert the new information in the row
        else {
            m_model.addRow(new Object[] { devTimeStr, g_object, g_state,
                    g_cause });
            m_table.setModel(m_model);
        }

        Audit.audit(1010, FILE, "Exit updateHistoryTable()");
    }

    public void appendString(String g_string) {
        Audit.audit(1009, FILE,
                "Enter appendString()" + "arguments: " + "g_string = "
                        + g_string);
        try {

            writeToLog(g_string, true);

        } catch (IOException e) {
            Audit.audit(1002, FILE, "Unable to write to File" + e);
            // Unlike popupError, this shows the popup even when the frame is hidden.
            m_errPopup.display(-327859);
        }
        Audit.audit(1010, FILE, "Exit appendString()");
    }
    
    /**
     * The isFileOpen function will return whether or not the file was
     * previously opened or not.
     * 
     * @return true if the file is open; false otherwise
     */
    public boolean isFileOpen() {
        Audit.audit(1009, FILE, "Enter isFileOpen()");
        boolean isOpen = false;

        // The log counts as open only when a Logger exists and reports logging enabled. A closed
        // Logger is not cleared here.
        if (m_log != null && m_log.isLogEnabled()) {
            isOpen = true;
        } else {
            isOpen = false;
        }

        Audit.audit(1010, FILE, "Exit isFileOpen()");

        return isOpen;
    }

    /**
     * This method is utilized for the display of error popup messages. It
     * will only display a popup if the parent internal frame is visible.
     *
     * @param g_errorID
     *            To pass to error logger
     */
    private void popupError(int g_errorID) {
        // Popups are suppressed while the frame is hidden. m_window is assigned in buildScreen, so
        // this must not run before it.
        if (m_window.isVisible()) {
            m_errPopup.display(g_errorID);
        }
    }

    /**
     * The setTableTooltips function will add tooltips to the table columns.
     * This method is called when the tooltips need to be refreshed.
     * 
     * @param g_renderer
     *            Tool tip table cell renderer
     * @param g_column
     *            Table column for tool tip
     */
    private void setTableTooltips(TableCellRenderer g_renderer,
            TableColumn g_column) {
        String text = "";
        g_column.setHeaderRenderer(new ToolTipHeaderRenderer());
        TableCellRenderer tempRenderer = g_column.getHeaderRenderer();

        g_renderer = tempRenderer;
        if (g_renderer instanceof DefaultTableCellRenderer) {
            text = "Date/Time";
            ((DefaultTableCellRenderer) g_renderer).setToolTipText(text);
        }

        m_table.getColumnModel().getColumn(1).setHeaderRenderer(new ToolTipHeaderRenderer());
        tempRenderer = m_table.getColumnModel().getColumn(1).getHeaderRenderer();

        g_renderer = tempRenderer;
        if (g_renderer instanceof DefaultTableCellRenderer) {
            text = "Object Name";
            ((DefaultTableCellRenderer) g_renderer).setToolTipText(text);
        }

        m_table.getColumnModel().getColumn(2).setHeaderRenderer(new ToolTipHeaderRenderer());
        tempRenderer = m_table.getColumnModel().getColumn(2).getHeaderRenderer();

        g_renderer = tempRenderer;
        if (g_renderer instanceof DefaultTableCellRenderer) {
            text = "State";
            ((DefaultTableCellRenderer) g_renderer).setToolTipText(text);
        }

        m_table.getColumnModel().getColumn(3).setHeaderRenderer(new ToolTipHeaderRenderer());
        tempRenderer = m_table.getColumnModel().getColumn(3).getHeaderRenderer();

        g_renderer = tempRenderer;
        if (g_renderer instanceof DefaultTableCellRenderer) {
            text = "Cause";
            ((DefaultTableCellRenderer) g_renderer).setToolTipText(text);
        }

        m_table.repaint();
    }

    private void closeLog() throws IOException {
        // Closing before any log was started does nothing.
        if (m_log != null) {
            try {
                m_log.close();
            } catch (IOException e) {
                throw e;
            }
        }
    }
}
