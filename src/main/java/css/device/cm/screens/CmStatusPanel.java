/*
 * Builds and drives a Swing status screen with a sixteen-row port table and two status labels,
 * filled from real-time status records, where only the Disable Vote and Force Vote checkbox
 * columns can be edited. buildScreen must run first, because it creates the table, buttons, labels
 * and checkbox that nearly every other method touches; startScreen then clears the rows through
 * initialize. realTimeUpdate decodes each record into per-port shadow arrays and writes them into
 * the table with m_fromPipe set, so tableChanged can tell device data from user clicks; a user
 * click records the port in m_disableVoteInfo or m_forceVoteInfo and notifies the table's GUI
 * listener. Command results come back through handleError to the handle methods, which on failure
 * show a popup and revert the checkbox with the Initiated and Error flags raised. saveLinkDelay
 * checks the Idle ports' delays and pushes them into configuration fields.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.ToolTipHeaderRenderer;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class CmStatusPanel extends JPanel implements ActionListener, TableModelListener, CmTranslationInfoRules, DeviceConstants, DeviceErrorCodes, CssConstants, Serviceable {

    /**
     * Tag passed to Audit by closeScreen, closeScreen(boolean) and startScreen.
     */
    public static final String FILE = "CmStatusPanel";
    
    /**
     * Loop bound for every per-port loop; it has to equal the sixteen rows in m_data and the
     * length of each per-port array.
     */
    final int NUM_PORTS = 16;

    /**
     * State byte values that realTimeUpdate maps to the Disabled label; as negative ints they
     * compare against the signed state byte, so -127 matches a byte of 0x81.
     */
    final int AEB_IDLE = -127;
    final int AEB_DISABLED = -128;
    final int AEB_FAILED = -129;
    final int AEB_DIGITAL_VOICE = -130;

    /**
     * Model column indexes; they must follow the order of m_columnNames, since tableChanged, the
     * handle methods, the model and the renderer compare event and cell columns against them.
     */
    final int PORT_COLUMN = 0;
    final int SUB_SITE_COLUMN = 1;
    final int ALIAS_COLUMN = 2;
    final int STATE_COLUMN = 3;
    final int HDLC_COLUMN = 4;
    final int LINK_DELAY_COLUMN = 5;
    final int DISABLE_VOTE_COLUMN = 6;
    final int VOTED_PORT_COLUMN = 7;
    final int FORCE_VOTE_COLUMN = 8;

    /**
     * Initial State label; the model, the renderer and realTimeUpdate also compare against the
     * literal "Disabled", so both spellings have to stay equal.
     */
    final String DISABLED = "Disabled";

    // Initialize arrays.
    String m_subSite[] = {"", "", "", "", "", "", "",
                          "", "", "", "", "", "",
                          "", "", ""};
    /**
     * Per-port shadow arrays where index i holds port i+1. initialize and realTimeUpdate assign an
     * element and then write the matching table cell, because m_data captured only the element
     * values present at construction and never sees later assignments.
     */
    String m_alias[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Every port starts Disabled, so isCellEditable refuses both vote columns until realTimeUpdate
     * reports another state.
     */
    String m_state[] = {DISABLED, DISABLED, DISABLED,
                        DISABLED, DISABLED, DISABLED,
                        DISABLED, DISABLED, DISABLED,
                        DISABLED, DISABLED, DISABLED,
                        DISABLED, DISABLED, DISABLED,
                        DISABLED};
    String m_hdlc[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    String m_linkDelay[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Disable Vote flag per port, compared by unboxing in realTimeUpdate; the handle methods flip
     * entries here before writing them to the table.
     */
    public Boolean m_disableVote[] = {new Boolean(false), new Boolean(false), new Boolean(false), new Boolean(false),
                                new Boolean(false), new Boolean(false), new Boolean(false), new Boolean(false),
                                new Boolean(false), new Boolean(false), new Boolean(false), new Boolean(false),
                                new Boolean(false), new Boolean(false), new Boolean(false), new Boolean(false)};
    String m_votedPort[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Force Vote flag per port; when the device reports a forced port, realTimeUpdate clears the
     * other checked rows before setting one entry TRUE.
     */
    public Boolean m_forceVote[] = {new Boolean(false), new Boolean(false), new Boolean(false), new Boolean(false),
                              new Boolean(false), new Boolean(false), new Boolean(false), new Boolean(false),
                              new Boolean(false), new Boolean(false), new Boolean(false), new Boolean(false),
                              new Boolean(false), new Boolean(false), new Boolean(false), new Boolean(false)};


    /**
     * Headers double as lookup keys: buildScreen finds the vote columns with getColumn("Disable
     * Vote") and getColumn("Force Vote"), so renaming a header breaks that lookup.
     */
    public final String[] m_columnNames =
	{"Port", "Sub Site", "Alias       ", "State", "HDLC", "Link Delay", "Disable Vote", "Voted Port", "Force Vote"};

    /**
     * Backing store read and written by StatusPanelTableModel; row r holds port r+1 and its Port
     * label is fixed. After construction only the model's setValueAt changes what a cell holds.
     */
    public final Object[][] m_data =
	{{"1", m_subSite[0], m_alias[0], m_state[0], m_hdlc[0], m_linkDelay[0], m_disableVote[0], m_votedPort[0], m_forceVote[0]},
         {"2", m_subSite[1], m_alias[1], m_state[1], m_hdlc[1], m_linkDelay[1], m_disableVote[1], m_votedPort[1], m_forceVote[1]},
	 {"3", m_subSite[2], m_alias[2], m_state[2], m_hdlc[2], m_linkDelay[2], m_disableVote[2], m_votedPort[2], m_forceVote[2]},
         {"4", m_subSite[3], m_alias[3], m_state[3], m_hdlc[3], m_linkDelay[3], m_disableVote[3], m_votedPort[3], m_forceVote[3]},
         {"5", m_subSite[4], m_alias[4], m_state[4], m_hdlc[4], m_linkDelay[4], m_disableVote[4], m_votedPort[4], m_forceVote[4]},
         {"6", m_subSite[5], m_alias[5], m_state[5], m_hdlc[5], m_linkDelay[5], m_disableVote[5], m_votedPort[5], m_forceVote[5]},
         {"7", m_subSite[6], m_alias[6], m_state[6], m_hdlc[6], m_linkDelay[6], m_disableVote[6], m_votedPort[6], m_forceVote[6]},
         {"8", m_subSite[7], m_alias[7], m_state[7], m_hdlc[7], m_linkDelay[7], m_disableVote[7], m_votedPort[7], m_forceVote[7]},
         {"9", m_subSite[8], m_alias[8], m_state[8], m_hdlc[8], m_linkDelay[8], m_disableVote[8], m_votedPort[8], m_forceVote[8]},
         {"10", m_subSite[8], m_alias[9], m_state[9], m_hdlc[9], m_linkDelay[9], m_disableVote[9], m_votedPort[9], m_forceVote[9]},
	 {"11", m_subSite[10], m_alias[10], m_state[10], m_hdlc[10], m_linkDelay[10], m_disableVote[10], m_votedPort[10], m_forceVote[10]},
         {"12", m_subSite[11], m_alias[11], m_state[11], m_hdlc[11], m_linkDelay[11], m_disableVote[11], m_votedPort[11], m_forceVote[11]},
         {"13", m_subSite[12], m_alias[12], m_state[12], m_hdlc[12], m_linkDelay[12], m_disableVote[12], m_votedPort[12], m_forceVote[12]},
         {"14", m_subSite[13], m_alias[13], m_state[13], m_hdlc[13], m_linkDelay[13], m_disableVote[13], m_votedPort[13], m_forceVote[13]},
         {"15", m_subSite[14], m_alias[14], m_state[14], m_hdlc[14], m_linkDelay[14], m_disableVote[14], m_votedPort[14], m_forceVote[14]},
         {"16", m_subSite[15], m_alias[15], m_state[15], m_hdlc[15], m_linkDelay[15], m_disableVote[15], m_votedPort[15], m_forceVote[15]}};
    /**
     * Per-row flag written by realTimeUpdate, by the model when a State cell changes, and by the
     * renderer when local control is off.
     */
    boolean m_rowEditable[] = {true, true, true, true, true, true, true, true,
			    true, true, true, true, true, true, false, false};

    public JButton m_getLinkDelayBtn;
    JButton m_saveLinkDelayBtn;
    /**
     * Read by isCellEditable, the renderer and getLocalControl; unchecked makes both vote columns
     * read-only and draws them gray.
     */
    public JCheckBox m_localControlCkbox;
    ErrorPopup m_errorPopup;

    /**
     * Filled by tableChanged: element 0 is the 1-based port as an Integer, element 1 the new
     * Boolean read from the cell. handleError turns element 0 back into a Byte, and
     * getForceVoteInformation returns it.
     */
    Object m_forceVoteInfo[] = new Object[2];
    /**
     * Same layout as m_forceVoteInfo, for Disable Vote toggles.
     */
    Object m_disableVoteInfo[] = new Object[2];

    public CssJTable m_table;
    public UIInternalFrame m_window;

    /**
     * Column and row of the last user toggle recorded by tableChanged; -1 until then, which makes
     * the isColumn methods return false.
     */
    int m_column = -1;
    int m_row = -1;
    /**
     * Set true just before a table write that comes from device data or from code, so tableChanged
     * does not report it as a user click. tableChanged never clears it, so each writer sets it
     * before its writes and clears it afterwards.
     */
    boolean m_fromPipe = false;
    boolean m_disableVoteInitiated = false; // Used to flag when setting the force vote
                                           // programmatically.  Required because this
                                           // causes the table changed event to fire as well.
    boolean m_forceVoteInitiated = false;
    /**
     * Set by the handle methods before reverting a failed vote command; tableChanged skips its
     * column while it is true and then clears both error flags, so each flag suppresses only the
     * next event. The Initiated flags work crosswise: m_disableVoteInitiated blocks the Force Vote
     * branch and m_forceVoteInitiated blocks the Disable Vote branch.
     */
    boolean m_disableVoteError = false;
    boolean m_forceVoteError = false;

    /**
     * Shows the confirmation after saveLinkDelay has pushed the delays.
     */
    private InfoPopup m_infoPopup = null;

    /**
     * Caption and value labels for the two status lines; the value labels show N/A until
     * realTimeUpdate decodes a known code.
     */
    JLabel m_cmTrunkingAct;
    JLabel m_cmVoiceCtrlAssgn;
    JLabel m_cmTrunkingActValue;
    JLabel m_cmVoiceCtrlAssgnValue;

    /**
     * Last decoded codes, kept between records: a record without TrunkingState or
     * VoiceCtrlChnlAssgn leaves its label on the earlier text. -1 means nothing received yet and
     * maps to N/A.
     */
    int trunking_act_buf = -1;
    int voice_ctrl_assgn_buf = -1;
    
    /**
     * CmStatusPanel.
     */
    public CmStatusPanel()
    {
	// Only the popups are made here; the table, labels, buttons and window reference come from
	// buildScreen, so the methods that use them need buildScreen to have run first.
	Audit.audit(1009,
		    "Enter CmStatusPanel Constructor",
		    "");

	m_errorPopup = new ErrorPopup();
        m_infoPopup = new InfoPopup();

	Audit.audit(1010,
		    "Exit CmStatusPanel Constructor",
		    "");
    } // constructor

    /******************************************************************
    *
    *  buildScreen.
    *
    ******************************************************************
    */
    public void buildScreen(Object window, StatusBarListener listener)
    {
	Audit.audit(1009,
		    "Enter CmStatusPanel:buildScreen",
		    "");

        // The window argument must be a UIInternalFrame or the cast throws ClassCastException; it
        // is kept for unlocking, hiding, closing and the cursor reset.
        m_window = (UIInternalFrame) window;

        setLayout( new GridBagLayout() );

        m_cmTrunkingAct = new JLabel();
        m_cmTrunkingAct.setText("Trunking State Activity");
        m_cmTrunkingAct.setToolTipText("Current trunking state.");

        m_cmTrunkingActValue = new JLabel();
        m_cmTrunkingActValue.setText("N/A");

        m_cmVoiceCtrlAssgn = new JLabel();
        m_cmVoiceCtrlAssgn.setText("Voice/Control/PDCH Assignment");
        m_cmVoiceCtrlAssgn.setToolTipText("Current assignment state.");

        m_cmVoiceCtrlAssgnValue = new JLabel();
        m_cmVoiceCtrlAssgnValue.setText("N/A");

        // Two stacked rows each, captions in one panel and values in the other, so each value sits
        // beside its caption; realTimeUpdate replaces the N/A texts.
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new GridLayout(2, 1));
        JPanel valuePanel = new JPanel();
        valuePanel.setLayout(new GridLayout(2, 1));

        labelPanel.add(m_cmTrunkingAct);
        labelPanel.add(m_cmVoiceCtrlAssgn);

        valuePanel.add(m_cmTrunkingActValue);
        valuePanel.add(m_cmVoiceCtrlAssgnValue);

        GridBagAdder.add(this,
                   labelPanel,
                   0, 0, 0.0, 0.0,
                   1, 1,
                   GridBagConstraints.WEST,
                   GridBagConstraints.BOTH,
                   0, 0, 5, 0, 0);

        GridBagAdder.add(this,
                   valuePanel,
                   1, 0, 0.0, 0.0,
                   1, 1,
                   GridBagConstraints.WEST,
                   GridBagConstraints.BOTH,
                   0, 0, 5, 0, 0);

        m_getLinkDelayBtn = new JButton();
        m_getLinkDelayBtn.setText("Get Link Delay");
        m_getLinkDelayBtn.setToolTipText("Queries the Comparator for the port link delays.");

        m_saveLinkDelayBtn = new JButton();
        m_saveLinkDelayBtn.setText("Save Link Delay");
        // This is the only button given a listener here, and actionPerformed reacts only to it.
        m_saveLinkDelayBtn.addActionListener (this);
        m_saveLinkDelayBtn.setToolTipText("Updates Comparator port link delays.");

        // Starts checked, so vote columns are editable as soon as a port reports a usable state;
        // initialize checks it again.
        m_localControlCkbox = new JCheckBox ("Local Control");
        m_localControlCkbox.setSelected (true);
        m_localControlCkbox.setToolTipText("Allows user to disable vote and force vote ports.");

        // One renderer instance serves both vote columns; it gets the panel so it can read the
        // checkbox, the port states and the row's other vote cell.
        CheckBoxCellRenderer checkBoxRenderer =
            new CheckBoxCellRenderer(this);
        // The model reads and writes m_data through the panel instead of its own storage;
        // setDataVector still matters because the inherited getRowCount counts the rows it loads,
        // sixteen here.
        StatusPanelTableModel tableModel = new StatusPanelTableModel(this);
        tableModel.setDataVector(m_data, m_columnNames);
        // m_table exists only from here on; the model's isCellEditable and otherPortsForceVoted
        // read cells through it.
        m_table = new CssJTable(tableModel);
        // Auto-resize is off so the preferred widths set below hold, and the scroll pane scrolls
        // sideways when the columns are wider than the view.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The model, the renderer and the panel read cells by model column index through the
        // table, which matches the view index only while columns stay in place.
        m_table.getTableHeader().setReorderingAllowed(false);
        // Every cell write, from the user's editor or from code, reaches tableChanged through this
        // listener; the flags decide which of them count as user toggles.
        m_table.getModel().addTableModelListener(this);

        // Add scroll pane to display table
        JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(450,315));

        // Cells in these two columns hold Boolean, so JTable's Boolean editor handles the clicks
        // while this renderer draws them.
        m_table.getColumn("Disable Vote").setCellRenderer(checkBoxRenderer);
        m_table.getColumn("Force Vote").setCellRenderer(checkBoxRenderer);

        GridBagAdder.add(this,
                   scrollPane,
                   0, 1, 0.0, 0.0,
                   5, 5,
                   GridBagConstraints.WEST,
                   GridBagConstraints.BOTH,
                   0, 0, 0, 0, 0);


        // Display tooltips for column headers
        m_table.getColumnModel().getColumn (0).setHeaderRenderer(new ToolTipHeaderRenderer());
        // Each header gets its own ToolTipHeaderRenderer; the tip text is set only when that
        // renderer is a DefaultTableCellRenderer, otherwise the header has no tip.
        TableCellRenderer headerRenderer = m_table.getColumnModel().getColumn (0).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText ("Port");

        m_table.getColumnModel().getColumn (1).setHeaderRenderer(new ToolTipHeaderRenderer());
        headerRenderer = m_table.getColumnModel().getColumn (1).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText ("Sub Site");

        m_table.getColumnModel().getColumn (2).setHeaderRenderer(new ToolTipHeaderRenderer());
        headerRenderer = m_table.getColumnModel().getColumn (2).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText ("Alias");

        m_table.getColumnModel().getColumn (3).setHeaderRenderer(new ToolTipHeaderRenderer());
        headerRenderer = m_table.getColumnModel().getColumn (3).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText ("State");

        m_table.getColumnModel().getColumn (4).setHeaderRenderer(new ToolTipHeaderRenderer());
        headerRenderer = m_table.getColumnModel().getColumn (4).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText ("HDLC");

        m_table.getColumnModel().getColumn (5).setHeaderRenderer(new ToolTipHeaderRenderer());
        headerRenderer = m_table.getColumnModel().getColumn (5).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText ("Link Delay");

        m_table.getColumnModel().getColumn (6).setHeaderRenderer(new ToolTipHeaderRenderer());
        headerRenderer = m_table.getColumnModel().getColumn (6).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText ("Disable Vote");

        m_table.getColumnModel().getColumn (7).setHeaderRenderer(new ToolTipHeaderRenderer());
        headerRenderer = m_table.getColumnModel().getColumn (7).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText ("Voted Port");

        m_table.getColumnModel().getColumn (8).setHeaderRenderer(new ToolTipHeaderRenderer());
        headerRenderer = m_table.getColumnModel().getColumn (8).getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText ("Force Vote");


        // Preferred widths in pixels for model columns 0 through 8.
        TableColumn column = null;
        column = m_table.getColumnModel().getColumn(0);
        column.setPreferredWidth (40);
        column = m_table.getColumnModel().getColumn(1);
        column.setPreferredWidth (60);
        column = m_table.getColumnModel().getColumn(2);
        column.setPreferredWidth (60);
        column = m_table.getColumnModel().getColumn(3);
        column.setPreferredWidth (60);
        column = m_table.getColumnModel().getColumn(4);
        column.setPreferredWidth (40);
        column = m_table.getColumnModel().getColumn(5);
        column.setPreferredWidth (65);
        column = m_table.getColumnModel().getColumn(6);
        column.setPreferredWidth (75);
        column = m_table.getColumnModel().getColumn(7);
        column.setPreferredWidth (70);
        column = m_table.getColumnModel().getColumn(8);
        column.setPreferredWidth (70);


        // Spacer labels pad the two buttons apart inside a flow layout.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout (new FlowLayout());
        JLabel spaceLabel = new JLabel ("    ");
        spaceLabel.setPreferredSize(new Dimension (75,15));
        buttonPanel.add(spaceLabel);
        buttonPanel.add(m_getLinkDelayBtn);
        JLabel middleSpaceLabel = new JLabel ("    ");
        middleSpaceLabel.setPreferredSize(new Dimension (25,15));
        buttonPanel.add(middleSpaceLabel);
        buttonPanel.add(m_saveLinkDelayBtn);
        spaceLabel = new JLabel ("    ");
        middleSpaceLabel.setPreferredSize(new Dimension (25,15));
        buttonPanel.add(spaceLabel);


        GridBagAdder.add(this,
                   buttonPanel,
                   0, 7, 0.0, 0.0,
                   1, 1,
                   GridBagConstraints.WEST,
                   GridBagConstraints.BOTH,
                   0, 0, 0, 0, 0);



        // The status bar listener is given hint texts for both buttons and for the two vote
        // checkboxes.
        listener.registerComponent(m_getLinkDelayBtn,
                new String("Get the Link Delays from device and update screen."));

        listener.registerComponent(m_saveLinkDelayBtn,
                new String("Save the displayed Link Delays to the configuration parameters."));

        // Register checkboxes
        TableCellEditor cellEditor = m_table.getCellEditor(0,DISABLE_VOTE_COLUMN);
        // The editor is fetched for row 0 of Disable Vote; since both vote columns hold Boolean,
        // that editor is asked for the component it shows in column 6 and in column 8, with a null
        // value.
        listener.registerComponent(
            cellEditor.getTableCellEditorComponent(m_table, null, false, 0, 6),
            new String("When selected, removes a particular port from the voting process."));
        listener.registerComponent(
            cellEditor.getTableCellEditorComponent(m_table, null, false, 0, 8),
            new String("When selected, forces a particular port to be source of signalling data."));

	Audit.audit(1010,
		    "Exit CmStatusPanel:buildScreen",
		    "");
    } // buildScreen

    /**
     * initialize - Clears the port data shown in the table.
     */
    public void initialize()
    {
	Audit.audit(1009,
		    "Enter CmStatusPanel:initialize",
		    "");

	m_table.getCellEditor();
        // Each write gets its own m_fromPipe setting. tableChanged only looks at columns 6 and 8,
        // and for those it is true, so clearing the vote boxes is not reported as user toggles.
        for (int i = 0; i < NUM_PORTS; i++)
        {
            m_subSite[i] = "";
            m_fromPipe = false;
            m_table.setValueAt (m_subSite[i], i, SUB_SITE_COLUMN);
            m_alias[i] = "";
            m_fromPipe = false;
            m_table.setValueAt (m_alias[i], i, ALIAS_COLUMN);
            m_state[i] = DISABLED;
            m_fromPipe = false;
            m_table.setValueAt (m_state[i], i, STATE_COLUMN);
            m_hdlc[i] = "";
            m_fromPipe = false;
            m_table.setValueAt (m_hdlc[i], i, HDLC_COLUMN);
            m_linkDelay[i] = "";
            m_fromPipe = false;
            m_table.setValueAt (m_linkDelay[i], i, LINK_DELAY_COLUMN);
            m_disableVote[i] = Boolean.FALSE;
            m_fromPipe = true;
            m_table.setValueAt (m_disableVote[i], i, DISABLE_VOTE_COLUMN);
            m_votedPort[i] = "";
            m_fromPipe = false;
            m_table.setValueAt (m_votedPort[i], i, VOTED_PORT_COLUMN);
            m_forceVote[i] = Boolean.FALSE;
            m_fromPipe = true;
            m_table.setValueAt (m_forceVote[i], i, FORCE_VOTE_COLUMN);
            m_fromPipe = false;
            // Runs on every pass; the checkbox ends checked either way.
            m_localControlCkbox.setSelected (true);
        }

	Audit.audit(1010,
		    "Exit CmStatusPanel:initialize",
		    "");
    } // initialize

    /**
     * actionPerformed - Handles widget actions. All things that
     * cause action events go through here.
     *
     * @param evt The event which occured.
     */
    public void actionPerformed (ActionEvent evt)
    {
	Audit.audit(1009,
		    "Enter CmStatusPanel:actionPerformed." ,
		    "Command:" + evt.getActionCommand() +
		    " Param:" + evt.paramString());

        // Events from any other source only produce the two audit entries.
        if ( evt.getSource() == m_saveLinkDelayBtn )
            saveLinkDelay();

	Audit.audit(1010,
		    "Exit CmStatusPanel:actionPerformed",
		    "");
    } // actionPerformed



    /***************************************************************
    *
    *   tableChanged - Called when a table cell changes.  User
    *   toggles of the Disable Vote or Force Vote columns are
    *   recorded and the GUI listener is notified.
    *
    ***************************************************************
    */
    public void tableChanged (TableModelEvent e)
    {
	// getColumn is the single column passed to fireTableCellUpdated, or
	// TableModelEvent.ALL_COLUMNS (-1) for whole-table events, which match neither branch.
	int type = e.getType();
	int rowNum = e.getFirstRow();
	int colNum = e.getColumn();
	e.getLastRow();

	Audit.audit(1009,
		    "Enter CmStatusPanel:actionPerformed." ,
		    "Type: " + type + " Row: " + rowNum + " Column: " + colNum);

        // A Force Vote event counts as a user toggle only when no Disable Vote revert or refresh
        // is running, the write did not come from device data, and no failed force vote is being
        // undone.
        if ((colNum == FORCE_VOTE_COLUMN) &&
             (m_disableVoteInitiated != true) && !m_fromPipe && !m_forceVoteError)
        {
            Audit.audit (1009,
		         "Enter CmStatusPanel:tableChanged" ,
                         "Toggle Port " + rowNum + " Force Vote to " +
                         m_table.getValueAt(rowNum, colNum));

            // Ports are 1-based: a click on row 2 stores Integer 3, which handleError later passes
            // on as a Byte.
            m_forceVoteInfo[0] = new Integer( rowNum + 1 );
            m_forceVoteInfo[1] = m_table.getValueAt(rowNum, colNum);
            // m_column and m_row are what the isColumn methods read when the GUI listener asks
            // which box changed.
            m_column = colNum;
            m_row = rowNum;
            // The info array and m_column/m_row are filled before this call, so anything the
            // listener calls, such as getForceVoteInformation, sees this toggle.
            m_table.notifyGuiListener();
        }
        else if ((colNum == DISABLE_VOTE_COLUMN) &&
                 ( m_forceVoteInitiated != true ) && !m_fromPipe && !m_disableVoteError)
        {
            Audit.audit (1009,
		         "Enter CmStatusPanel:tableChanged" ,
		         "Toggle Port " + rowNum + " Disable Vote to " +
                         m_table.getValueAt(rowNum, colNum));

            // Same recording as for Force Vote: a click on row 0 stores Integer 1.
            m_disableVoteInfo[0] = new Integer( rowNum + 1 );
            m_disableVoteInfo[1] = m_table.getValueAt(rowNum, colNum);
            m_column = colNum;
            m_row = rowNum;
            m_table.notifyGuiListener();
        }

        // Cleared after every event whatever branch ran, so an Error flag set by a handle method
        // suppresses just the next event.
        m_disableVoteError = false;
        m_forceVoteError = false;

	Audit.audit(1010,
		    "Exit CmStatusPanel:tableChanged",
		    "");
    }


    /******************************************************************
    *
    *  saveLinkDelay.
    *
    ******************************************************************
    */
    public void saveLinkDelay()
    {
        // Once validLinkDelays passes, each configuration field named cmSubSiteNum is matched to
        // the port that shows the same sub-site number, and a delay is sent to the
        // cmDigitalInputDelay field in the same row. An Idle port sends its shown delay; a port in
        // another state or an unmatched sub-site sends 0.
        String delayStr = null;
        Integer delayValInt = null;
        Integer subSiteNum = null;
        int subSiteIndex = 0;
        int k = 0;
        boolean isSubSiteFound = false;
        Object g_rowId = null;
        Enumeration g_iter;
        Enumeration g_delayIter;
        XField g_tempField;
        XField g_delayField;
        XWindow g_tempWindow;
        UIInternalFrame g_tempWindowId;
        Object g_value[] = null;

	Audit.audit(1009,
		    "Enter CmStatusPanel:saveLinkDelay." ,
		    "");

        // validate
        if (validLinkDelays())
        {
            // XField.getInstances supplies every field; with none at all the error popup at the
            // end shows and nothing is saved.
            g_iter = XField.getInstances();
            if (g_iter.hasMoreElements() )
            {
                while(g_iter.hasMoreElements())
                {
                    g_tempField = (XField) g_iter.nextElement();
                    if( g_tempField.get_field_name().equalsIgnoreCase("cmSubSiteNum") )
                    {
                        // The field's text must parse as an int; a non-numeric value throws
                        // NumberFormatException out of this method, as nothing here catches it.
                        subSiteNum = new Integer(Integer.parseInt(g_tempField.get_current_value()));
                        isSubSiteFound = false;
                        // Stops at the first port whose sub-site string equals the number; a field
                        // value of "07" becomes 7 and matches a cell showing "7". Cells showing
                        // "N/A" never match.
                        for (subSiteIndex = 0; (isSubSiteFound == false) && (subSiteIndex < m_subSite.length); subSiteIndex++)
                        {
                            if( subSiteNum.toString().equals(m_subSite[subSiteIndex]) )
                            {
                                k = subSiteIndex;
                                isSubSiteFound = true;
                            }
                        }
                        // With no match delayStr is "0" and k keeps its earlier value; whichever
                        // branch below runs, the value sent is then 0.
                        if (isSubSiteFound == false)
                            delayStr = "0";
                        else
                            delayStr = m_linkDelay[k];
                        // Row ids are compared by reference below, so the delay field must carry
                        // this same object.
                        g_rowId = g_tempField.get_row_id();

                        // loop through all of the XField objects looking
                        // for the delay field in the same row
                        g_delayIter = XField.getInstances();
                        // The scan restarts from a fresh enumeration for each sub-site field.
                        if( g_delayIter.hasMoreElements() )
                        {
                            while(g_delayIter.hasMoreElements())
                            {
                                g_delayField = (XField) g_delayIter.nextElement();
                                if( g_delayField.get_field_name().equalsIgnoreCase ("cmDigitalInputDelay") )
                                {
                                    if( g_delayField.get_row_id() == g_rowId)
                                    {
                                        // A new payload per field: element 0 is the delay, element
                                        // 1 is false.
                                        g_value = new Object[2];
                                        // An Idle port had its delay parsed by validLinkDelays, so
                                        // the Integer conversion gets a numeric string; any other
                                        // state sends 0.
                                        if( (m_state[k]).equalsIgnoreCase("Idle") )
                                        {
                                            if( delayStr == "" )
                                                delayValInt = new Integer(0);
                                            else
                                                delayValInt = new Integer(delayStr);
                                        }
                                        else
                                            delayValInt = new Integer(0);
                                        g_value[0] = delayValInt;
                                        g_value[1] = new Boolean(false);

                                        // The delay reaches the field as an fld3__set_value event
                                        // rather than a direct write.
                                        PnmEventDistributor.generateEvent( new PnmEvent ("fld3__set_value", g_value), g_delayField);
                                        // Leaves the inner scan after the first delay field in the
                                        // same row.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } // while
                // go to the config window
                g_iter = Window.getInstances();
                // Every window named cm_configuration, ignoring case, is raised; each entry of
                // Window.getInstances must be an XWindow or the cast throws.
                while(g_iter.hasMoreElements())
                {
                    g_tempWindow = (XWindow) g_iter.nextElement();
                    if( g_tempWindow.get_window_name().equalsIgnoreCase("cm_configuration") )
                    {
                        g_tempWindowId =
                             (UIInternalFrame) g_tempWindow.get_window_id();
                        g_tempWindowId.bringToFront();
                    }
                }
                // Shown even when no sub-site field was found among the fields.
                m_infoPopup.display (-393226);
            }// if
            else
                m_errorPopup.display (-393227);
        } // If valid delays

	Audit.audit(1010,
		    "Exit CmStatusPanel:saveLinkDelay.",
		    "");
    } // saveLinkDelay()

    /**
     * validLinkDelays - Checks that the Station/Receiver link delays
     * are numeric and lie within a range of 100.
     */
    public boolean validLinkDelays()
    {
        // Only ports in the Idle state, whose delays saveLinkDelay saves, are checked. Their delays
        // must all parse as integers, so an empty cell fails, and the spread between smallest and
        // largest must be at most 100. Delays 20, 90 and 120 pass with a spread of 100; 20, 90 and
        // 125 fail with 105. With no such port, min and max stay 0 and the check passes.
        boolean g_validLinkDelays = true;
        int maxLinkDelay = 0;
        int g_minLinkDelay = 0;
        int linkDelay = 0;
        int k = 0;

        // k is the first Idle port, and its delay seeds both the minimum and the maximum.
        k = -1;
        for (int i = 0; i < NUM_PORTS; i++)
        {
            if ((m_state[i]).equalsIgnoreCase("Idle"))
            {
                k = i;
                break;
            }
        }
        // The loop ends as soon as a parse fails, so the user sees one error popup.
        for (int i = 0; (i < NUM_PORTS) && (g_validLinkDelays == true); i++)
        {
            try
            {
                // Is this the station port?
                if (i == k)
                {
                    if ((m_state[i]).equalsIgnoreCase("Idle"))
                    {
                        // Initialize the variables used to check the
                        // Link Delays
                        g_minLinkDelay = Integer.parseInt(m_linkDelay[i]);
                        maxLinkDelay = Integer.parseInt(m_linkDelay[i]);
                    }
                }
                else
                {
                    if ((m_state[i]).equalsIgnoreCase("Idle"))
                    {
                        // Used for the Link Delay range check
                        linkDelay = Integer.parseInt(m_linkDelay[i]);
                        if (linkDelay < g_minLinkDelay)
                            g_minLinkDelay = linkDelay;
                        else if (linkDelay > maxLinkDelay)
                            maxLinkDelay = linkDelay;
                    }
                }
            }
            catch(NumberFormatException e)
            {
                m_errorPopup.display (-393225);
                g_validLinkDelays = false;
            }
        } // for

        // Is the range of link delays too big?
        if( ((maxLinkDelay-g_minLinkDelay) > 100) && (g_validLinkDelays == true) )
        {
            // Reached only when every Idle delay parsed, so at most one of the two popups appears
            // per call.
            m_errorPopup.display (-393216);
            g_validLinkDelays = false;
        }
        return g_validLinkDelays;
    } // validLinkDelays


    /**
     * startSession - Returns the objects needed to start the real time
     * status session.
     */
    public Object[] startSession()
    {
	Audit.audit(1009,
		    "Enter CmStatusPanel:startSession." ,
		     "");
        // The returned array holds the link layer byte, the comm layer byte and the rule table, in
        // that order.
        Byte linkLayer = new Byte( (byte) 0x00 );
        Byte commLayer = new Byte( (byte) 0x00 );
        Object rules[][] = CmTranslationInfoRules.cmRealTimeStatusRules;
        Object sendObjs [] = { linkLayer, commLayer, rules };

	Audit.audit(1010,
		    "Exit CmStatusPanel:startSession",
		     "");

        return( sendObjs );
    } // startSession



   /**
    * handleStartSession - Closes the screen if the session could not be started.
    */
    public void handleStartSession(int error)
    {
	Audit.audit(1009,
		    "Enter CmStatusPanel:handleStartSession." ,
		    "Error:" + error);

        // Zero means success and leaves the screen open.
        if( error != 0 )
        {
            // The dialog is looked up by the key "unable_to_start_session"; closeScreen then
            // unlocks, hides and removes the screen.
            PnmDialog.error(m_window, "unable_to_start_session");
            closeScreen();
  	    Audit.audit(1002,
	  		     "Real Time Status Session Error","");
        }

	Audit.audit(1010,
		    "Exit CmStatusPanel:handleStartSession",
		    "");
    } // handleStartSession



    /**
     * handleStartRTS - Reports a failed real time status command and
     * unlocks the window.
     *
     * @param error
     */
    public void handleStartRTS(int error)
    {
	Audit.audit(1009,
		    "Enter CmStatusPanel:handleStartRTS." ,
		     "Error:" + error);

        if (error != 0)
        {
	    m_errorPopup.display (-393223);
	    // closeScreen(true) closes the frame through setClosed; the unlock below still runs on
	    // both paths.
	    closeScreen(true);
            Audit.audit(1002, "Real Time Status Command Error", "" );

        }
	m_window.unlockWindow();
	Audit.audit(1010,
		    "Exit CmStatusPanel:handleStartRTS",
		    "");
    } // handleStartRTS

    /**
     * handleLocalControl - Reverts the local control checkbox on error,
     * otherwise refreshes the vote columns.
     */
    public void handleLocalControl(int error)
    {
	Audit.audit(1009,
		    "Enter CmStatusPanel:handleLocalControl." ,
		    "Error:" + error);

        // On failure the checkbox is inverted; on success both vote columns are rewritten so they
        // repaint under the current Local Control setting.
        if( error != 0)
        {
            m_errorPopup.display (-393222);
  	    Audit.audit(1002, "Local Control Command Error", "");
            if( m_localControlCkbox.isSelected() )
                m_localControlCkbox.setSelected (false);
            else
                m_localControlCkbox.setSelected (true);
        }
        else
        {
            // With both Initiated flags set, both branches of tableChanged are blocked, so
            // rewriting each vote cell with its own value only triggers a repaint, for example
            // gray cells once local control is off.
            m_disableVoteInitiated = true;
            m_forceVoteInitiated = true;
            for (int i = 0; i < NUM_PORTS; i++)
            {
                m_table.setValueAt (m_table.getValueAt (i,DISABLE_VOTE_COLUMN), i, DISABLE_VOTE_COLUMN);
                m_table.setValueAt (m_table.getValueAt (i,FORCE_VOTE_COLUMN), i, FORCE_VOTE_COLUMN);
            }
            m_disableVoteInitiated = false;
            m_forceVoteInitiated = false;
        }
	// The cursor is reset on both paths.
	m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	Audit.audit(1010,
		    "Exit CmStatusPanel:handleLocalControl",
		    "");
    } // handleLocalControl


   /**
    * handleLinkDelays - Reports a failed link delay command.
    */
    public void handleLinkDelays(int error)
    {
	Audit.audit(1011,
		    "Enter CmStatusPanel:handleLinkDelays." ,
		     " Error:" + error);

        // Only failures act here; success changes nothing on screen.
        if( error != 0 )
        {
            m_errorPopup.display (-393221);
  	    Audit.audit(1002, "Link Delay Command Error", "");
        }

	Audit.audit(1010,
		    "Exit CmStatusPanel:handleLinkDelays",
		    "");
    } // handleLinkDelays

    /**
     * printDelays - Returns the port delays joined into one string.
     */
    public String printDelays(Integer[] delays)
    {
          // Joins the first sixteen entries with no separator, so delays 5, 12 and 0 start the
          // string "5120". The array needs at least sixteen non-null entries or the loop throws.
          String delayString = new String();

          for(int i = 0; i < NUM_PORTS; i++)
       	  {
       	    delayString = delayString.concat((delays[i]).toString());
    	  }

          return (delayString);
    } // printDelays


   /**
    * handleDisableVotePort - Reverts the disable vote checkbox on error.
    */
    public void handleDisableVotePort(int error, Byte port)
    {

	Audit.audit(1009,
		    "Enter CmStatusPanel:handleDisableVotePort." ,
		     "Error:" + error
                     + " Port:" + port);

        // The port is 1-based: port 3 becomes row 2. handleError supplies it from
        // m_disableVoteInfo.
        int intPort = port.intValue() - 1;

        if( error != 0 )
        {
            // Raised before the revert write below, which fires a Disable Vote event; tableChanged
            // clears it again after that event.
            m_disableVoteError = true;
            m_errorPopup.display (-393220);
  	    Audit.audit(1002, "Disable Vote Command Error", "");

            // The Disable Vote shown for row intPort is inverted, stored and written back to the cell.
            // m_disableVoteError and m_disableVoteInitiated keep tableChanged from treating this
            // as a toggle. intPort is used directly as the row index.
            if( ((Boolean)m_table.getValueAt (intPort, DISABLE_VOTE_COLUMN)).booleanValue() )
            {
                m_disableVote[intPort] = Boolean.FALSE;
                m_disableVoteInitiated = true;
                m_table.setValueAt (m_disableVote[intPort], intPort, DISABLE_VOTE_COLUMN);
                m_disableVoteInitiated = false;
            }
            else
            {
                m_disableVote[intPort] = Boolean.TRUE;
                m_disableVoteInitiated = true;
                m_table.setValueAt (m_disableVote[intPort], intPort, DISABLE_VOTE_COLUMN);
                m_disableVoteInitiated = false;
            }
            // The Force Vote cell is rewritten with its own value so it repaints, since the
            // renderer shades Force Vote by the row's Disable Vote; m_disableVoteInitiated keeps
            // this write out of the Force Vote branch of tableChanged.
            m_disableVoteInitiated = true;
            m_table.setValueAt (m_table.getValueAt (intPort,FORCE_VOTE_COLUMN), intPort, FORCE_VOTE_COLUMN);
            m_disableVoteInitiated = false;
        }
        else if (m_fromPipe == false)
        {
            // On success the user's click already set the Disable Vote cell, so only the Force
            // Vote cell is redrawn; skipped when m_fromPipe is set.
            m_disableVoteInitiated = true;
            m_table.setValueAt (m_table.getValueAt (intPort,FORCE_VOTE_COLUMN), intPort, FORCE_VOTE_COLUMN);
            m_disableVoteInitiated = false;
        }

        // Cleared on every path so later user clicks are reported again.
        m_fromPipe = false;

	Audit.audit(1010,
		    "Exit CmStatusPanel:handleDisableVotePort",
		    "");
    } // handleDisableVotePort


   /**
    * handleForceVotePort - Reverts the force vote checkbox on error.
    */
    public void handleForceVotePort(int error, Byte port)
    {
        // Same 1-based to row conversion as handleDisableVotePort, fed from m_forceVoteInfo.
        int intPort = port.intValue() - 1;


	Audit.audit(1009,
		    "Enter CmStatusPanel:handleForceVotePort." ,
		     "Error:" + error
                     + " Port:" + port);


        if( error != 0 )
        {
            m_forceVoteError = true;
            m_errorPopup.display (-393219);
  	    Audit.audit(1002, "Force Vote Command Error", "" );
            // The Force Vote shown for row intPort is inverted, stored and written back to the cell.
            // m_forceVoteError and m_forceVoteInitiated keep tableChanged from treating this as a
            // toggle.
            if( ((Boolean)m_table.getValueAt (intPort, FORCE_VOTE_COLUMN)).booleanValue() )
            {
                m_forceVote[intPort] = Boolean.FALSE;
                m_forceVoteInitiated = true;
                m_table.setValueAt (m_forceVote[intPort], intPort, FORCE_VOTE_COLUMN);
                m_forceVoteInitiated = false;

            }
            else
            {
                m_forceVote[intPort] = Boolean.TRUE;
                m_forceVoteInitiated = true;
                m_table.setValueAt (m_forceVote[intPort], intPort, FORCE_VOTE_COLUMN);
                m_forceVoteInitiated = false;
            }
        }
        else if (m_fromPipe == false)
        {
            // On success the Disable Vote cell is rewritten with its own value so the renderer can
            // shade it for the new Force Vote; m_forceVoteInitiated keeps the write out of the
            // Disable Vote branch.
            m_forceVoteInitiated = true;
            m_table.setValueAt (m_table.getValueAt (intPort,DISABLE_VOTE_COLUMN), intPort, DISABLE_VOTE_COLUMN);
            m_forceVoteInitiated = false;
        }

        // Cleared on every path so later user clicks are reported again.
        m_fromPipe = false;

	Audit.audit(1010,
		    "Exit CmStatusPanel:handleForceVotePort",
		    "");
    } // handleForceVotePort



     /**
     * handleWindowClosing - Logs any error and closes the screen.
     */
    public void handleWindowClosing(int error)
    {
	Audit.audit(1009,
		    "Enter CmStatusPanel:handleWindowClosing." ,
		     " Error:" + error) ;

        // The screen is closed whatever the error; a nonzero value is only logged.
        if( error != 0 )
  	    Audit.audit(1002,
			     "Window Closing Error","");

        closeScreen();

	Audit.audit(1010,
		    "Exit CmStatusPanel:handleWindowClosing",
		    "");
    } // handleWindowClosing

    /**
     * realTimeUpdate - Updates the port table and status labels from
     * real time status data.
     */
    public void realTimeUpdate (Object objs)
    {
	int portNum = -1;
	byte subSiteByte = 0;
        String alias = new String("");
        byte state = 0;
        byte hdlc = (byte) 0xff;
	int linkDelay = 0;
	byte disableVote = 0x00;
	byte votedPort = 0x00;
	byte forceVote = 0x00;
        
	Audit.audit(1009,
		    "Enter CmStatusPanel:realTimeUpdate." ,
		     printPortData (objs));

        // objs must be a RealTimeDataObject or the cast throws; printPortData has already made the
        // same cast while building the entry log.
        RealTimeDataObject status = (RealTimeDataObject) objs;

        // First check for any errors on device
        int error = status.getError();
        // This one device error is only logged; the screen stays open and nothing is updated. Any
        // other nonzero error shows a popup and closes the screen.
        if (error == -262184)
        {
            Audit.audit(1004,
		        "Enter CmStatusPanel:realTimeUpdate." , "realTimeUpdate: Closing window because device was reset");
        }
        else if (error != 0)
        {
	    m_errorPopup.display (-393217);
            closeScreen();
        }
        else
        {
            // Names are matched exactly and unknown ones ignored. Each value is a byte array of
            // which only the first byte is used, except for Alias. A NotFoundException skips that
            // entry and the loop goes on.
            for (int i = 0; i < status.getSize(); i++)
            {
                try
                {
                    String attribute = status.getName(i);
                    if (attribute.equals("Port"))
                    {
                        // Device ports are 1-based: byte 1 becomes row 0. Without a Port attribute
                        // portNum stays -1 and only the two labels can change.
                        portNum  = ((byte[])status.getValue(i))[0] - 1;
                    }
                    else if (attribute.equals("SubSiteNumber"))
                    {
                        subSiteByte = ((byte[])status.getValue(i))[0];
                    }
                    else if (attribute.equals("Alias"))
                    {
                        // Copies the bytes before the first zero byte, so 'A', 'B', 0, 'C' gives
                        // "AB". With no zero byte passbyteArr stays empty and alias becomes "".
                        // Decoding uses the platform default charset.
                        byte [] temp = ((byte[])status.getValue(i));
                        byte [] passbyteArr = new byte[0];
                        for (int j = 0; j < temp.length; j ++)
                        {
                            if (temp[j] == 0)
                            {
                                passbyteArr = new byte[j];
                                break;
                            }
                        }
                        for (int j = 0; j < passbyteArr.length; j ++)
                            passbyteArr [j] = temp[j];
                        alias = new String(passbyteArr);
                    }
                    else if (attribute.equals("State"))
                    {
                        state = ((byte[])status.getValue(i))[0];
                    }
                    else if (attribute.equals("Hdlc"))
                    {
                        hdlc = ((byte[])status.getValue(i))[0];
                    }
                    else if (attribute.equals("LinkDelay"))
                    {
                        // One is subtracted from the raw byte, so byte 21 shows as "20". A byte of
                        // 0 gives -1, and a byte read as negative stays negative, so both leave
                        // the Link Delay cell as it was.
                        linkDelay = ((byte[])status.getValue(i))[0] - 1;
                    }
                    else if (attribute.equals("VoteDisable"))
                    {
                        disableVote = ((byte[])status.getValue(i))[0];
                    }
                    else if (attribute.equals("VotedPort"))
                    {
                        votedPort = ((byte[])status.getValue(i))[0];
                    }
                    else if (attribute.equals("ForceVote"))
                    {
                        forceVote = ((byte[])status.getValue(i))[0];
                    }
                    else if (attribute.equals("TrunkingState"))
                    {
                        // Stored in a field, not a local, so the label keeps its last text across
                        // records that omit this attribute.
                        trunking_act_buf = (((byte[])status.getValue(i))[0]);

                    }
                    else if (attribute.equals("VoiceCtrlChnlAssgn"))
                    {
                        voice_ctrl_assgn_buf = (((byte[])status.getValue(i))[0]);
 
                    }
                }
                catch (NotFoundException nfe)
                {
                    Audit.audit(1001, this.toString(), "Name not found." );
                }

	    } // for

	    // Every table write in this block sets m_fromPipe first so tableChanged ignores it.
	    if( portNum >= 0 )
	    {
		// The byte is signed: 1 to 127 show as decimal, 0xFF (-1) and 0xFE (-2) both show "255",
		// and 0 or any other negative shows "N/A".
		if (subSiteByte > 0)
		{
                    m_subSite[portNum] = Integer.toString(subSiteByte);
		    m_fromPipe = true;
		    m_table.setValueAt (m_subSite[portNum], portNum, SUB_SITE_COLUMN);
                }
                else if (subSiteByte == -1)
                {
                    m_subSite[portNum] = new String ("255");
		    m_fromPipe = true;
		    m_table.setValueAt (m_subSite[portNum], portNum, SUB_SITE_COLUMN);
		}
                else if (subSiteByte == -2)
                {
                    m_subSite[portNum] = new String ("255");
		    m_fromPipe = true;
		    m_table.setValueAt (m_subSite[portNum], portNum, SUB_SITE_COLUMN);
		}
                else
                {
                    m_subSite[portNum] = new String ("N/A");
		    m_fromPipe = true;
		    m_table.setValueAt (m_subSite[portNum], portNum, SUB_SITE_COLUMN);
                }
		// alias starts as "" and is never null, so the Alias cell is written on every record with
		// a port, blank when the record had no Alias attribute.
		if( alias != (String)null)
		{
                    m_alias[portNum] = alias;
		    m_fromPipe = true;
		    m_table.setValueAt (m_alias[portNum], portNum, ALIAS_COLUMN);
		}
                // A state byte of 0 leaves the State cell and both vote cells untouched. Other
                // values outside the listed ones skip the label change but still redraw the vote
                // cells below.
                if (state != 0)
                {
                    // The label written here is what isCellEditable and the renderer test, and
                    // only "Disabled" and "Failed" lock the vote boxes.
                    if (state == 1)
                    {
                        m_rowEditable[portNum] = true;
                        m_state[portNum] = new String ("Idle");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    else if (state == 2)
                    {
                        m_rowEditable[portNum] = false;
                        m_state[portNum] = new String ("Disabled");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    else if (state == 3)
                    {
                        m_rowEditable[portNum] = false;
                        m_state[portNum] = new String ("Failed");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    else if (state == 4)
                    {
                        m_rowEditable[portNum] = false;
                        m_state[portNum] = new String ("Digital Voice");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    else if (state == 5)
                    {
                        m_rowEditable[portNum] = false;
                        m_state[portNum] = new String ("Data 12");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    else if (state == 6)
                    {
                        m_rowEditable[portNum] = false;
                        m_state[portNum] = new String ("Data 18");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    else if (state == AEB_IDLE)
                    {
                        // Each of the four AEB codes is shown as Disabled, which locks the vote
                        // boxes.
                        m_rowEditable[portNum] = false;
                        m_state[portNum] = new String ("Disabled");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    else if (state == AEB_DISABLED)
                    {
                        m_rowEditable[portNum] = false;
                        m_state[portNum] = new String ("Disabled");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    else if (state == AEB_FAILED)
                    {
                        m_rowEditable[portNum] = false;
                        m_state[portNum] = new String ("Disabled");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    else if (state == AEB_DIGITAL_VOICE)
                    {
                        m_rowEditable[portNum] = false;
                        m_state[portNum] = new String ("Disabled");
                        m_fromPipe = true;
                        m_table.setValueAt (m_state[portNum], portNum, STATE_COLUMN);
                    }
                    m_table.getCellEditor();
                    m_fromPipe = true;
                    // Both vote cells are rewritten with the stored flags so they repaint under
                    // the new state, with m_fromPipe keeping tableChanged quiet.
                    m_table.setValueAt (m_disableVote[portNum], portNum, DISABLE_VOTE_COLUMN);
                    m_fromPipe = true;
                    m_table.setValueAt (m_forceVote[portNum], portNum, FORCE_VOTE_COLUMN);
                }
                // A non-negative byte prints without padding: 0x1a gives "0x1a" and 5 gives "0x5".
                // A negative byte sign-extends to eight hex digits, so 0x9c (-100) gives
                // "ffffff9c" and substring(6) keeps "9c". With no Hdlc attribute the initial 0xff
                // gives "0xff".
                if (hdlc >= 0)
                {
                    m_hdlc[portNum] = (new String("") + "0x" +
                    (Integer.toHexString(hdlc)));
                }
                else
                {
                    String hexHdlc = Integer.toHexString(hdlc);
                    m_hdlc[portNum] = (new String("") + "0x" + hexHdlc.substring(6));
                }
                m_fromPipe = true;
                m_table.setValueAt (m_hdlc[portNum], portNum, HDLC_COLUMN);

                // Written only for a delay of 0 or more, so an absent or zero LinkDelay byte keeps
                // the old cell.
                if (linkDelay >=0)
                {
                    m_linkDelay[portNum] = Integer.toString(linkDelay);
		    m_fromPipe = true;
		    m_table.setValueAt (m_linkDelay[portNum], portNum, LINK_DELAY_COLUMN);
                }
                // 0 means no change. The value is ignored while the port is force-voted or
                // Disabled or Failed, the same cases isCellEditable locks; 1 clears the box and
                // any other positive value checks it.
                if (disableVote > 0)
                {
                    if (m_forceVote[portNum] == false)
                    {
                        if ( !m_state[portNum].equals("Disabled") && !m_state[portNum].equals("Failed") )
                        {
                            if (disableVote == 1)
                                m_disableVote[portNum] = Boolean.FALSE;
                            else
                                m_disableVote[portNum] = Boolean.TRUE;
                            m_fromPipe = true;
                            m_table.setValueAt (m_disableVote[portNum], portNum, DISABLE_VOTE_COLUMN);
                        }
                    }
                }
                // 3 shows Disabled, 2 Not Voted and any other positive value Voted; 0 or a
                // negative byte leaves the cell.
                if (votedPort > 0)
                {
                    if (votedPort == 3 )
                        m_votedPort[portNum] = new String ("Disabled");
                    else
                    {
                        if (votedPort == 2)
                            m_votedPort[portNum] = new String ("Not Voted");
                        else
                            m_votedPort[portNum] = new String ("Voted");
                    }
                    m_fromPipe = true;
                    m_table.setValueAt (m_votedPort[portNum], portNum, VOTED_PORT_COLUMN);
                }
                // Applied only when the port is not disable-voted and its state is usable; 1
                // clears the box and any other positive value makes this the only forced port.
                if (forceVote > 0)
                {
                    if (m_disableVote[portNum] == false)
                    {
                        if ( !m_state[portNum].equals("Disabled") && !m_state[portNum].equals("Failed") )
                        {
                            if (forceVote == 1)
                                m_forceVote[portNum] = Boolean.FALSE;
                            else
                            {
                                // First, uncheck any checked boxes
                                for (int jj = 0; jj < NUM_PORTS; jj ++)
                                {
                                    if (jj != portNum)
                                    {
                                        if ((((Boolean)m_table.getValueAt(jj,FORCE_VOTE_COLUMN))).booleanValue())
                                        {
                                            // Another row showing Force Vote checked is cleared,
                                            // and its Disable Vote cell rewritten so it repaints
                                            // without the shading; m_forceVoteInitiated and
                                            // m_fromPipe keep both writes from being reported.
                                            m_forceVoteInitiated = true;
                                            m_forceVote[jj] = Boolean.FALSE;
                                            m_fromPipe = true;
                                            m_table.setValueAt (m_forceVote[jj], jj, FORCE_VOTE_COLUMN);
                                            m_fromPipe = true;
                                            m_table.setValueAt (m_disableVote[jj], jj, DISABLE_VOTE_COLUMN);
                                            m_forceVoteInitiated = false;
                                        }
                                    }
                                }
                                m_forceVote[portNum] = Boolean.TRUE;
                            }
                            m_fromPipe = true;
                            m_table.setValueAt (m_forceVote[portNum], portNum, FORCE_VOTE_COLUMN);
                        }
                    }
                }
	    } // if valid portNum
            // Cleared even when no port was present, so later user clicks count again.
            m_fromPipe = false;
	  
            // Codes other than 0 to 5 and -1 leave the label's text unchanged.
            if(trunking_act_buf == 1)
            {
                m_cmTrunkingActValue.setText("Wide Area Trunking");
            }
            else if(trunking_act_buf == 2)
            {
                 m_cmTrunkingActValue.setText("Site Trunking");
            }
            else if(trunking_act_buf == 3)
            {
                 m_cmTrunkingActValue.setText("Site FailSoft"); 
            }
            else if(trunking_act_buf == 4)
            {
                 m_cmTrunkingActValue.setText("CM Off"); 
            }
            else if(trunking_act_buf == 5)
            {
                 m_cmTrunkingActValue.setText("Active Master Roll Over"); 
            }
            else if(trunking_act_buf == 0)
            {
                 m_cmTrunkingActValue.setText("Standby Idle");
            }  
            else if(trunking_act_buf == -1)
            {
                 m_cmTrunkingActValue.setText("N/A"); 
            }  
            // Likewise, codes other than 0 to 3 and -1 leave this label's text unchanged.
            if(voice_ctrl_assgn_buf == 1)
            {
                m_cmVoiceCtrlAssgnValue.setText("Control Channel");  
            }
            else if(voice_ctrl_assgn_buf == 2)
            {
                 m_cmVoiceCtrlAssgnValue.setText("Voice Channel"); 
            }
            else if(voice_ctrl_assgn_buf == 3)
            {
                 m_cmVoiceCtrlAssgnValue.setText("PDCH"); 
            }
            else if(voice_ctrl_assgn_buf == 0)
            {
                 m_cmVoiceCtrlAssgnValue.setText("Idle"); 
            }  
            else if(voice_ctrl_assgn_buf == -1)
            {
                 m_cmVoiceCtrlAssgnValue.setText("N/A"); 
            }  
            

        }
        
	Audit.audit(1010,
		    "Exit CmStatusPanel:realTimeUpdate",
		    "");
    } // realTimeUpdate


    /**
     * Builds one line per entry with name, type and the value's toString, which for a byte array
     * is its type and hash rather than its contents. A NotFoundException ends the loop and returns
     * the lines built so far; data must be a RealTimeDataObject.
     */
    public String printPortData(Object data)
    {
        String log = new String();
	RealTimeDataObject status = (RealTimeDataObject) data;

        try
        {
	    for( int i = 0; i < status.getSize(); i++ )
	    {
		log = log.concat("Name:" + status.getName(i) + " Type:" +
				 status.getType(i) + " Value:" +
				 (status.getValue(i)).toString() + "\n");
	    }
        }
        catch (NotFoundException e)
        {
        }
	return(log);
    }


    /**
     * Each call returns a new one-element array wrapping sixteen Integer zeros; the table's delays
     * are not read.
     */
    public Object[] getLinkDelayInformation()
    {
        Integer[] data  = {new Integer(0), new Integer(0), new Integer(0),
                           new Integer(0), new Integer(0), new Integer(0),
                           new Integer(0), new Integer(0), new Integer(0),
                           new Integer(0), new Integer(0), new Integer(0),
                           new Integer(0), new Integer(0), new Integer(0),
                           new Integer(0)};
        Object vals[] = { data };

        return(vals);
    }

    /**
     * Returns the 1-based port from the last Disable Vote toggle, or an array holding null before
     * any toggle.
     */
    public Object[] getDisableVoteInformation()
    {
	Object vals[] = { m_disableVoteInfo[0] };

	return(vals);
    }

    /**
     * Returns the 1-based port from the last Force Vote toggle, or an array holding null before
     * any toggle.
     */
    public Object[] getForceVoteInformation()
    {
	Object vals[] = { m_forceVoteInfo[0] };

	return(vals);
    }

    /**
     * True only when the last recorded toggle was in Disable Vote and that cell now reads
     * unchecked. The current cell is read, so a revert by handleDisableVotePort changes the
     * answer; with m_column at -1 the result is false before m_row is used.
     */
    public boolean isColumn6SelectedAndCleared()
    {
        boolean returnValue = false;
        if (m_column == DISABLE_VOTE_COLUMN)
            if (!(((Boolean)m_table.getValueAt (m_row, DISABLE_VOTE_COLUMN)).booleanValue()))
                returnValue = true;
        return returnValue;
    }

    /**
     * True only when the last recorded toggle was in Disable Vote and that cell now reads checked.
     */
    public boolean isColumn6SelectedAndClicked()
    {
        boolean returnValue = false;
        if (m_column == DISABLE_VOTE_COLUMN)
            if (((Boolean)m_table.getValueAt (m_row, DISABLE_VOTE_COLUMN)).booleanValue())
                returnValue = true;
        return returnValue;
    }

    /**
     * True only when the last recorded toggle was in Force Vote and that cell now reads unchecked.
     */
    public boolean isColumn8SelectedAndCleared()
    {
        boolean returnValue = false;
        if (m_column == FORCE_VOTE_COLUMN)
            if (!(((Boolean)m_table.getValueAt (m_row, FORCE_VOTE_COLUMN)).booleanValue()))
                returnValue = true;
        return returnValue;
    }

    /**
     * True only when the last recorded toggle was in Force Vote and that cell now reads checked.
     */
    public boolean isColumn8SelectedAndClicked()
    {
        boolean returnValue = false;
        if (m_column == FORCE_VOTE_COLUMN)
            if (((Boolean)m_table.getValueAt (m_row, FORCE_VOTE_COLUMN)).booleanValue())
                returnValue = true;
        return returnValue;
    }

    public Object[] getLocalControl()
    {
	Audit.audit(1009,
		    "Enter CmStatusPanel:getLocalControl", "");

        // The checkbox state at call time, wrapped as the single element.
        Boolean localStatus = new Boolean (m_localControlCkbox.isSelected());
        Object vals[] = { localStatus };

	Audit.audit(1010,
		    "Exit CmStatusPanel:getLocalControl",
		    "Value:" + vals[0].toString());

        return(vals);
    } // getLocalControl



    /**
    * handleError - Handles errors from the callback handler.
    *
    */
    public void handleError(int error, String methodName)
    {
	Audit.audit(1009,
		    this.toString(),
		    "Enter handle Error Method g_error" + error +
		    "g_methodName" + methodName);

	// Names match ignoring case, and an unknown name does nothing. The two vote handlers need the
	// matching info array to hold an Integer from tableChanged: a toggle on row 4 stores 5, which
	// arrives as Byte 5 and becomes row 4 again; before any toggle element 0 is null and the
	// conversion throws NullPointerException.
	if( methodName.equalsIgnoreCase("handleStartSession") )
            handleStartSession(error);
	else if( methodName.equalsIgnoreCase("handleStartRTS") )
            handleStartRTS(error);
	else if( methodName.equalsIgnoreCase("handleWindowClosing") )
 	    handleWindowClosing(error);
        else if( methodName.equalsIgnoreCase("handleLocalControl") )
	    handleLocalControl(error);
        else if( methodName.equalsIgnoreCase("handleLinkDelays") )
	    handleLinkDelays(error);
        else if( methodName.equalsIgnoreCase("handleDisableVotePort") )
	    handleDisableVotePort(error,new Byte(((Integer) m_disableVoteInfo[0]).byteValue()));
        else if( methodName.equalsIgnoreCase("handleForceVotePort") )
	    handleForceVotePort(error,new Byte(((Integer) m_forceVoteInfo[0]).byteValue()));
	
	Audit.audit(1010,
		    this.toString(),
		    "Exit handle Error Method ");
    } // handleError

   /**
    * closeScreen - Unlocks and hides the window and removes the screen.
    */
    public void closeScreen()
    {
	Audit.audit(1009, FILE, "Enter TestMeasurement:closeScreen");

        // The null check lets this run before buildScreen; the screen is removed from
        // ScreenManager either way.
        if(m_window != null)
        {
            m_window.unlockWindow();
            m_window.setVisible(false);
        }
	ScreenManager.removeScreen(this);
	Audit.audit(1010, FILE, "Exit TestMeasurement:closeScreen");
    } // closeScreen

    public void startScreen()
    {
	Audit.audit(1009, FILE, "Enter startScreen()");
        // Clears every row and rechecks Local Control, so buildScreen must already have run.
        initialize();
	Audit.audit(1010, FILE, "Exit startScreen()" );
    }
   /**
    * closeScreen - In some cases we should not actually call window.closing()
    * or the screen may not be reusable. In this case, cleanup should be
    * set to false.
    *
    */
   public void closeScreen(boolean cleanup)
   {
	Audit.audit(1009, FILE,
		    "Enter closeScreen(): g_cleanup = " + cleanup);

	// true closes the frame, and a vetoed close is ignored, leaving the frame as it was. false
	// only unlocks and hides, keeping the frame and its ScreenManager entry for reuse. m_window
	// must be set, as neither branch checks it for null.
	if( cleanup )
	{
	    try
	    {
	        m_window.setClosed(true);
	    }
            catch(PropertyVetoException pve)
            { }
	}
        else
        {
            m_window.unlockWindow();
	    m_window.setVisible(false);
        }
	Audit.audit(1010, FILE, "Exit closeScreen()");
    } // closeScreen


    /**
     * Table model that serves cells straight from the panel's m_data and column names instead of
     * DefaultTableModel's vectors, and allows edits only in the vote columns under the panel's
     * current state.
     */
    static class StatusPanelTableModel extends DefaultTableModel
    {
      private final CmStatusPanel owner;

      StatusPanelTableModel(CmStatusPanel cmStatusPanel)
      {
         super();
         owner = cmStatusPanel;
      }

      public int getColumnCount()
      {
         // Nine columns, one per header in m_columnNames.
         return owner.m_columnNames.length;
      }

      public String getColumnName(int col)
      {
         return owner.m_columnNames[col];
      }

      /**
       * Reads m_data; the vectors loaded by setDataVector supply only the row count.
       */
      public Object getValueAt(int row, int col)
      {
         return owner.m_data[row][col];
      }


      /**
       * The class comes from row 0: Boolean for the two vote columns, which gives them JTable's
       * checkbox editor, and String for the rest. Row 0 cells must stay non-null or this throws.
       */
      public Class getColumnClass (int columnIndex)
      {
         return getValueAt(0, columnIndex).getClass();
      }

      public boolean isCellEditable(int row, int col)
      {
        // Only columns 6 and 8 can be edited, checked in order: local control on, port not
        // Disabled or Failed, the row's other vote box unchecked, and for Force Vote no other row
        // forced. With row 2 Idle, local control on and row 5 forced, row 2's Force Vote is
        // read-only while its Disable Vote stays editable.
        if( ((col == 6) || (col == 8)) && (!(owner.m_localControlCkbox.isSelected())))
            return false;
        // Buttons can only be selected if the voting port state is enabled.
        if (((col == 6) || (col == 8)) && ((owner.m_state[row].equals("Disabled")) || (owner.m_state[row].equals ("Failed"))))
            return false;
        if( ((col == 6) && ((Boolean)owner.m_table.getValueAt (row, owner.FORCE_VOTE_COLUMN)).booleanValue()) )
            return false;
        if( ((col == 8) && ((Boolean)owner.m_table.getValueAt (row, owner.DISABLE_VOTE_COLUMN)).booleanValue()) )
            return false;
        if( ((col == 8) && otherPortsForceVoted (row)) )
            return false;
        if( ((col == 6) || (col == 8)))
           return true;
        else
           return false;
      }


      /**
       * True when any row other than row shows Force Vote checked; all sixteen rows are scanned
       * without stopping early.
       */
      public boolean otherPortsForceVoted (int row)
      {
        boolean otherPortsForceVoted = false;

        for (int i = 0; i < owner.NUM_PORTS; i++)
        {
            if (i != row)
            {
                if ((((Boolean)owner.m_table.getValueAt (i, owner.FORCE_VOTE_COLUMN)).booleanValue()))
                    otherPortsForceVoted = true;
            }
        }
        return otherPortsForceVoted;
      }

      public void setRowEditable (int row, boolean rowEditable)
      {
         owner.m_rowEditable[row] = rowEditable;
      }

      public void setValueAt (Object object, int row, int col)
      {
         // Writes straight into m_data; DefaultTableModel's vectors are never updated.
         owner.m_data[row][col] = object;

	// A State write recomputes the row flag: "Disabled" or "Failed" gives false, every other label
	// true.
	if( col == owner.STATE_COLUMN )
	{
            if ((owner.m_data[row][col].toString().equals("Disabled")) || (owner.m_data[row][col].toString().equals ("Failed")))
                setRowEditable (row,false);
            else
                setRowEditable (row,true);
	}

         // Fires a single-cell event, which tableChanged reads through getFirstRow and getColumn.
         fireTableCellUpdated(row, col);
      }

      private void printDebugData()
      {
         int numRows = getRowCount();
         int numCols = getColumnCount();

         for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j=0; j < numCols; j++) {
               System.out.print("  " + owner.m_data[i][j]);
            }
         }
      }
    }






    /**
     * Draws each vote cell with one reused JCheckBox, shaded by the rules isCellEditable applies:
     * gray when local control is off, light gray when the row's other vote box is checked or the
     * port is Disabled or Failed, and table or selection colors otherwise.
     */
    static class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
    {
        private final CmStatusPanel owner;

        public CheckBoxCellRenderer(CmStatusPanel cmStatusPanel)
        {
            super();
            owner = cmStatusPanel;
            this.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)

        {
            // The renderer is installed only on the two vote columns, so the tip is always one of
            // these two texts.
            if( column == owner.DISABLE_VOTE_COLUMN )
                setToolTipText("Removes the port from the list of ports which are included in the voting process.");
            if (column == owner.FORCE_VOTE_COLUMN)
                setToolTipText("Manually force vote the port.");

            if( ((column == owner.DISABLE_VOTE_COLUMN) || (column == owner.FORCE_VOTE_COLUMN)) &&
                   ((!(owner.m_localControlCkbox.isSelected()))) )
            {
                setForeground(table.getForeground());
                setBackground(Color.gray);
                // While local control is off, drawing a vote cell also marks its row not editable
                // in m_rowEditable.
                owner.m_rowEditable[row] = false;
            }

            else if( ((column == owner.DISABLE_VOTE_COLUMN) && ((Boolean)table.getValueAt (row, owner.FORCE_VOTE_COLUMN)).booleanValue()))
		{
		    setForeground(table.getForeground());
		    setBackground(Color.lightGray);
		}
            else if( ((column == owner.FORCE_VOTE_COLUMN) && ((Boolean)table.getValueAt (row, owner.DISABLE_VOTE_COLUMN)).booleanValue()))
		{
		    setForeground(table.getForeground());
		    setBackground(Color.lightGray);
		}
            else if ((((column == owner.DISABLE_VOTE_COLUMN) || (column == owner.FORCE_VOTE_COLUMN))) &&
                         ((owner.m_state[row].equals("Disabled")) || (owner.m_state[row].equals ("Failed"))))
                {
                    setForeground(table.getForeground());
		    setBackground(Color.lightGray);
                }
            else
            {
		if (isSelected)
		{
                    setForeground(table.getSelectionForeground());
                    setBackground(table.getSelectionBackground());
            	}
		else
                {
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }
            }

            // Checked only for a non-null TRUE; a null value draws unchecked.
            setSelected((value != null && ((Boolean)value).booleanValue()));

            // The same instance is returned for every cell, so colors, tip and check state are set
            // on each call before it is painted.
            return this;
        }
    }
} // Class CmStatusPanel
