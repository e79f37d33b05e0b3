package css.core.io;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.screens.tools.StatusBarListener;
import css.core.util.ConvertDeviceNameUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * Builds print table in print panel
 */
public class PrintPanel extends JPanel implements CssConstants, CssErrorCodes, ActionListener
{
    private static final long serialVersionUID = 3046221117262696135L;
	private static final String REPORT_TABLE = "Please Select the Screens to View the Report.";
	/**
	 * Passed to the document handler for the window list, and opened by PrintApp after
	 * createReport succeeds.
	 */
	private static final String REPORT_FILENAME =  PathConstants.CSS_TEMPDIR_CHAIN + "param.html";

	// Components on Print Panel
	private JButton m_okBtn;
	private JButton m_cancelBtn;
	private JButton m_selectAllBtn;
	private JButton m_clearAllBtn;
	private JTable m_table;
	private ReportTableModel m_model;
	// Print dialog
	private JDialog m_dialog;
    private Vector m_windowName;
    // Error popup
    private ErrorPopup m_errorPopup;
    // Handler for generating Printer friendly page
	private PrinterDocumentHandler m_documentHandler;
    private boolean m_toPrint;


	/**
	 * Constructor
	 */
	public PrintPanel()
	{
		m_windowName = null;
		m_errorPopup = new ErrorPopup();
		m_documentHandler = null;
		m_toPrint = false;
		Audit.audit(1012, toString(), "Exit constructor() method ");
	}

	/**
	 * Builds Print table
	 *
	 * @param p_statusBar Status bar label for print table
	 * @param p_dialog  Print dialog
	 */
	public void buildScreen(UIStatusBar p_statusBar, Object p_dialog)
	{
		Audit.audit(1011, toString(), "Exit buildScreen() method g_statusBar " + p_statusBar + "g_dialog" + p_dialog);
		// p_dialog must be a JDialog. It is kept so View and Cancel can dispose it.
		m_dialog = (JDialog)p_dialog;
		// Create Layout Manager for Panel
		StatusBarListener sbl = new StatusBarListener(p_statusBar);
		setLayout(new GridBagLayout());
		// Get the list of windows
	 	m_documentHandler =  new PrinterDocumentHandler(REPORT_FILENAME);
		m_documentHandler.parseXmlFile();
		m_windowName = m_documentHandler.getWindowName();

		// Create JLabel1 for table
		JLabel table = new JLabel();
		table.setText(REPORT_TABLE);
        GridBagAdder.add(this, table, 0, 0, 0.0, 0.0,
            1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 0, 0, 0, 0);

		// Headers for Print table
		Object[][] output = { { new JCheckBox(), "a" } };
		// The model needs a row 0 because getColumnClass reads it. updatePrintTable later
		// overwrites this placeholder row with a Boolean and the first window name.
		String[] output1 = { "Include", "Screens" };

		// Create this AbstractTableModel extension that tells
		// JTable what types the different columns are
		m_model = new ReportTableModel(this);
		m_model.setDataVector(output,output1);
		m_table = new JTable(m_model);
		// Allow the table to exceed its visible row boundary
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Disable moving of columns
		m_table.getTableHeader().setReorderingAllowed(false);
		// Set horizontal and vertical lines to print table
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);
		// Use CheckBoxCellRenderer for rendering check box cells in column 0.
		CheckBoxCellRenderer rend = new CheckBoxCellRenderer(this);
		JScrollPane scrollpane = new JScrollPane(m_table);
		scrollpane.setPreferredSize(new Dimension(300,150));

		// Build print table
        GridBagAdder.add(this, scrollpane, 0, 1, 0.0, 0.0,
            2, 2, GridBagConstraints.WEST, GridBagConstraints.BOTH, 10, 1, 3, 0, 0);

		// Looked up by header text, so this must match the first entry of output1.
		TableColumn column = m_table.getColumn("Include");
		column.setCellRenderer(rend);
		column = null;

		// Now, because we may be using a different renderer and Editor (depending
		// on what is running), Swing has a hard time with the default column create
		// magic; as such, we have to force a resize of the table using this
		m_table.getColumnModel().getColumn(0).setPreferredWidth(80);
		// 80 + 258 = 338 pixels exceeds the 300-pixel scroll pane. With auto-resize off, the table
		// scrolls horizontally instead of shrinking its columns.
		m_table.getColumnModel().getColumn(1).setPreferredWidth(258);

		// Build panel to hold the "Select All" and "Clear All" buttons
		JPanel selectPanel = new JPanel();
		// The two empty labels act as spacers between the buttons.
		GridLayout selectGrid = new GridLayout(1,4);
		selectPanel.setLayout(selectGrid);
		// "Select All" button
		m_selectAllBtn = new JButton();
		m_selectAllBtn.setText("Select All");
		m_selectAllBtn.addActionListener(this);
		m_selectAllBtn.setToolTipText("Select all screens from the table");
		selectPanel.add(m_selectAllBtn);
		JLabel selectSpace = new JLabel();
		JLabel selectSpace2 = new JLabel();
		selectPanel.add(selectSpace);
		selectPanel.add(selectSpace2);
		m_clearAllBtn = new JButton();
		m_clearAllBtn.setText("Clear All");
		m_clearAllBtn.addActionListener(this);
		m_clearAllBtn.setToolTipText("Clear selected screens from the table");
		selectPanel.add(m_clearAllBtn);

		// Build select panel
        GridBagAdder.add(this, selectPanel, 0, 3, 0.0, 0.0,
            1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 3, 1, 3, 0);

		// Panel to hold the "View" and "Cancel" buttons
		JPanel buttonPanel = new JPanel();
		// A GridLayout with a fixed row count ignores the column count, so all four components
		// still share one row.
		GridLayout buttonGrid = new GridLayout(1,2);
		buttonPanel.setLayout(buttonGrid);
		// "View" button
		m_okBtn = new JButton();
		m_okBtn.setText("   View   ");
		m_okBtn.addActionListener(this);
		m_okBtn.setToolTipText("View the Report for the Selected Screens");
		buttonPanel.add(m_okBtn);
		JLabel buttonSpace = new JLabel();
		JLabel buttonSpace2 = new JLabel();
		buttonPanel.add(buttonSpace);
		buttonPanel.add(buttonSpace2);
		// "Cancel" button
		m_cancelBtn = new JButton();
		m_cancelBtn.setText("  Cancel  ");
		m_cancelBtn.addActionListener(this);
		m_cancelBtn.setToolTipText("Return to previous settings and close the window");
		buttonPanel.add(m_cancelBtn);

		// Build button panel
        GridBagAdder.add(this, buttonPanel, 0, 4, 0.0, 0.0,
            1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 3, 1, 3, 0);

		// Add the tool tips for each of the print Buttons
		sbl.registerComponent(m_okBtn, "Click this button to View Report for the selected screens");
		sbl.registerComponent(m_cancelBtn, "Click this button to return to previous settings and close the window");
		sbl.registerComponent(m_selectAllBtn, "Click this button to select all the configuration screens");
		sbl.registerComponent(m_clearAllBtn, "Click this button to clear all the selected configuration screens");

		// Fill the table with the window names
        updatePrintTable();
		Audit.audit(1012, toString(), "Exit build Screen() method ");
	}

    public void actionPerformed(ActionEvent p_event)
	{
		// Set up variables required
    	boolean include = false;
    	int rc = 0;

		Audit.audit(1011, toString(), "Enter actionPerformed() method = " + p_event);
		Object source = p_event.getSource();

		// "View" button has been pressed
		if(source == m_okBtn)
		{
			// Check if there are any screens to print, if none exists do not view the report.
			for(int count = 0; count < m_table.getRowCount(); count++)
			{
				// Column 0 must hold Booleans, which updatePrintTable ensures. The loop stops at
				// the first checked row, so include is true only if some row is checked, and it
				// stays false for an empty table.
				include = ((Boolean) m_table.getValueAt(count, 0)).booleanValue();
				// Atleast one value is selected for print
				if(include == true)
				{
					break;
				}
			}
			// if atleast one screen is selected generate the report.
			if(include == true)
			{
				// Generate the report file
				rc = createReport();
				// Open the generated html file i.e. param.html
				if( rc == 0 && m_toPrint == true)
				{
					// Reached only after createReport has set m_toPrint. A nonzero code from
					// either step is shown by the error popup and the dialog stays open.
					rc = PrintApp.print(REPORT_FILENAME);
					// Close the print dialog and printer friendly table on VIEW
					if(rc == 0)
					{
						m_dialog.dispose();
					}
					else
					{
						m_errorPopup.display(rc);
					}
				}
				else if (rc != 0)
				{
					m_errorPopup.display(rc);
				}
				else
				{
					m_dialog.dispose();
				}
			}
			else
			{
				// Nothing is checked, so no report is generated and the dialog stays open.
				m_errorPopup.display(-95);
			}
		}

		// "Cancel" button has been pressed
		else if(source == m_cancelBtn)
		{
			m_dialog.dispose();
		}

		// "Select All" button has been pressed
		else if(source == m_selectAllBtn)
		{
		 	for(int count = 0; count < m_table.getRowCount(); count++)
			{
	 			m_table.setValueAt(new Boolean(true), count, 0);
			}
		}

		// "Clear All" button has been pressed
		else if(source == m_clearAllBtn)
		{
			for(int count = 0; count < m_table.getRowCount(); count++)
			{
				m_table.setValueAt(new Boolean(false), count, 0);
			}
		}
		Audit.audit(1012, toString(), "Exit actionPerformed() method = " + p_event);
	}

	/**
	 * Updates Print table with table data.
	 *
	 */
	public void updatePrintTable()
	{
		// Row 0 already exists from buildScreen, so the first name replaces it and the rest are
		// appended; three names give rows 0 to 2. m_windowName must hold at least one entry. Every
		// row starts unchecked.
		Boolean[] emptyCol= new Boolean[1];
		emptyCol[0] = new Boolean(false);

		Audit.audit(1011, toString(), "Enter updatePrintTable method = ");
		m_model.setValueAt(emptyCol[0], 0, 0);
		String winName = (String)m_windowName.elementAt(0);
		m_model.setValueAt(winName, 0, 1);
		for(int count = 1; count < m_windowName.size(); count ++ )
		{
			winName = (String)m_windowName.elementAt(count);
			m_model.addRow(new Object[] { emptyCol[0], winName });
		}
		m_table.setModel(m_model);
		Audit.audit(1012, toString(), "Exit updatePrintTable method = ");
	}

	/**
	 * Generates the Printer Friendly File
	 *
	 * @return 0 if file properly created
	 */
	public int createReport()
	{
		// Requires at least one checked row. The writer is obtained only for the first checked
		// row, and the footer below writes to it. actionPerformed checks this before calling.
		FileWriter fileWriter = null;
		String windowPage = null;
		int rc = 0;
		// Flag for the first checked row: 1 until the header has been written, then 0.
		int includeWinnameInDocument = 1;

		Audit.audit(1011, toString(), "Enter createReport method = ");
		try
		{
			for(int count = 0; count < m_table.getRowCount(); count++)
			{
				// Check if checkbox is selected of if screen has been chosen for print.
				if(((Boolean)m_table.getValueAt(count, 0)).booleanValue() == true)
				{
					// Write the report header only for the first selected screen
					if(includeWinnameInDocument == 1)
					{
						// The handler's stream must be a FileWriter.
						fileWriter = (FileWriter)m_documentHandler.getFileStream();
						// Print header for HTML page
						// Page Starts
						fileWriter.write("<html>\n");
						fileWriter.write("<head>\n");
						fileWriter.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
						fileWriter.write("<head>\n");
						// File title
						fileWriter.write("<title>CSS Screens Report</title>\n");
						fileWriter.write("</head>\n");
						fileWriter.write("<body bgcolor=\"#CEE7FF\">\n");
						fileWriter.write("<p align=\"center\"><strong><font color=\"#0000A0\" size=\"5\"><em> CSS Screens Report</em></font></strong></p>\n");
						String deviceName = MetadataAcquisitionService.getDeviceName();
						deviceName = ConvertDeviceNameUtilities.convertExternalDeviceName(deviceName);

						// Write to file
						fileWriter.write("<p align=\"center\"><strong><font color=\"#0000A0\" size=\"5\"><em>" + deviceName +
							"</em></font></strong></p>\n");

						// Created the report successfully
						m_toPrint = true;
						includeWinnameInDocument = 0;
					}

					// Following is the remaining part for selected screens i.e. body tag.
					String actualScreenName = "";
					// Screen name selected for print
					String tempScreenName = (String)m_table.getValueAt(count, 1);
					// Both vectors are read with the same index, so they must be parallel. Names
					// are matched ignoring case. A display name with no match leaves
					// actualScreenName as "" when it is passed to printFile.
					Vector winName = m_documentHandler.getWindowName();
					Vector internalWindowName = m_documentHandler.getInternalWindowName();
					//This loop will fetch the actual page name for table result
					for(int winCount = 0; winCount < winName.size(); winCount++ )
					{
						windowPage = (String)winName.elementAt(winCount);
						if(windowPage.equalsIgnoreCase(tempScreenName))
						{
							actualScreenName = (String)internalWindowName.elementAt(winCount);
							break;
						}
					}

					// Print selected screens in format as follows
					// <p>&nbsp;</p>
					// <hr><p><font color="#0000A0"><strong>WINDOW NAME = Execution Statistics</font></strong></p><hr> .... <Table format for the screen report>
					fileWriter.write("<p>&nbsp;</p>");
					fileWriter.write("<hr>");
					fileWriter.write("<p><font color=\"#0000A0\"><strong>WINDOW NAME = " + tempScreenName + "</font></strong></p>\n");
					fileWriter.write("<hr>\n\n");

					// Print screen in html format
					m_documentHandler.printFile(actualScreenName);
				}
			}
			// The footer and flush run once, after all checked screens. closeStream is also
			// called when a write fails.
			fileWriter.write("<p>&nbsp;</p>");
			fileWriter.write("<hr>");
			// Signifies the end of page
			fileWriter.write("<p align=\"center\"><strong><font color=\"#0000A0\" size=\"5\"><em>The End</em></font></strong></p>\n");
			// Close the file
			fileWriter.flush();
			m_documentHandler.closeStream();
		}

		catch(IOException ioe)
		{
			Audit.audit(1002, toString(), "Exception " + ioe.getMessage());
			m_documentHandler.closeStream();
			// The caller passes this code to the error popup.
			rc = -79;
		}
		Audit.audit(1012, toString(), "Exit createReport method = " + rc);
		return rc;
	}

    /**
     * Table model that reports the class of each column from its first row
     */
    static class ReportTableModel extends DefaultTableModel
	{
        private static final long serialVersionUID = 1L;
        private final PrintPanel printPanel;

        /**
         * @param p_report calling instance of report panel
         */
        ReportTableModel(PrintPanel p_report)
		{
            printPanel = p_report;
		}

        /**
         * Returns the class of the selected column.
         *
         * @param p_col the selected column number
         * @return the class of the table cell value
         */
        public Class getColumnClass(int p_col)
		{
        	// Row 0 must exist and hold a non-null value in every column. Once updatePrintTable
        	// puts a Boolean there, JTable's Boolean checkbox editor applies to column 0. Before
        	// that, the placeholder makes the class JCheckBox.
        	return getValueAt(0, p_col).getClass();
		}
	}

	/**
	 * This is the renderer class for table cell.  It handles the updating of the screen when the data has been changed in
	 * the table cell by displaying the new value in the correct graphical format.
	 */
    static class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
	{
        /**
         * One instance paints every cell in its column. Each call therefore resets the tooltip and
         * check state rather than keeping per-cell state.
         */
        private static final long serialVersionUID = 1L;
        private final PrintPanel printPanel;

		/**
		 * @param p_report panel
		 */
        public CheckBoxCellRenderer(PrintPanel p_report)
        {
        	printPanel = p_report;
        	this.setHorizontalAlignment(CENTER);
        }

		/**
		 *	Sets the tool tip and check state for the report table cell
		 *
	     * @param p_table    		the parent table
	     * @param p_value           the data value
	     * @param p_isSelected      a flag indicating wether it is selected or not
	     * @param p_hasFocus        a flag indicating wether it has focus or not
	     * @param p_row				this row number
	     * @param p_col 			this col number
	     *
	     * @return a Component object (this)
		 */
		public Component getTableCellRendererComponent(JTable p_table, Object p_value,
		       	boolean p_isSelected, boolean p_hasFocus, int p_row, int p_col)
		{
			if (p_col == 0)
			{
				this.setToolTipText("Select Screen For Print");
			}
			else if (p_col == 1)
			{
				this.setToolTipText("Name Of The Screen");
			}

			// A null value paints unchecked; any non-Boolean value fails the cast.
			this.setSelected( (p_value != null && ( (Boolean) p_value).booleanValue() ));
			return this;
		}
	}
}
