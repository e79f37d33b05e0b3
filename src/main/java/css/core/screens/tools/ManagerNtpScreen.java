package css.core.screens.tools;

import css.core.connection.ConnectionInfo;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.IpAddressValidater;
import css.core.util.Snmpv3Utils;
import css.core.util.component.CssJTable;
import css.core.util.component.ToolTipHeaderRenderer;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

public class ManagerNtpScreen
extends JPanel
implements CssConstants, CssErrorCodes, TableModelListener
{


	private static final long serialVersionUID = 1L;
	
	private final int NTP_IP_COLUMN    =0;

	private final int MGR_IP_COLUMN    =0;
	private final int MGR_PORT_COLUMN  =1;
	private final int MGR_TYPE_COLUMN  =2;
	private final int MGR_NAME_COLUMN  =3;


	/**
	 * Positions in the 8-slot array stored per manager in m_mapMgrsParameters. They are separate
	 * from the MGR_*_COLUMN display columns.
	 */
	private final int MGR_IP_INDEX     = 0;
	private final int MGR_PORT_INDEX   = 1;
	private final int MGR_CMD_INDEX    = 2;
	private final int MGR_TIME_INDEX   = 3;
	private final int MGR_FILTER_INDEX = 4;
	private final int MGR_NAME_INDEX   = 5;
	private final int MGR_SYNCFLAG_INDEX   = 6;
	private final int MGR_VERSION_INDEX   = 7;

	private final String REGISTER      = "1";
	private final String DEREGISTER    = "2";
	private final String PERMANENT     = "0";
	private final String m_deviceIpAddress = "Device IP Address";
	private final String m_cssMachineName = "Machine Name";

	private JLabel m_deviceIpLbl;
	private JLabel m_cssNameLbl;

	private JTable m_MngrTable;
	public CssJTable m_NtpTable;
	public JButton m_removeNtpBtn;
	public JButton m_deRegisterBtn;

	/**
	 * One flag per NTP table row, row 0 for primary and row 1 for backup. tableChanged reads and
	 * sets them.
	 */
	private boolean[] m_userInitiated = {false, false};

	/**
	 * Kept parallel to the six manager table rows. They hold the values that the table does not
	 * show and that getMgrData sends back.
	 */
	private String[] m_filter = {"", "", "", "", "", ""};
	private String[] m_type = {"", "", "", "", "", ""};

	private JDialog		      m_window;
	private GridBagConstraints     c;

	private ErrorPopup    errPopup = new ErrorPopup();
	private InfoPopup infoPopup  = new InfoPopup();

	private String m_primaryIp   = "";
	private String m_secondaryIp = "";

	private int m_eventRow;

	private static final String FILE = "ManagerNtpScreen";

	private boolean m_deviceActive = true;
    
	//To get the legacy and ext data
	private Hashtable m_mapMgrsParameters;
	
	//To finalize the device version
	//Otherwise this will be undetermined
	private boolean m_isLegacyDevice = false;
	
	public JButton m_deRegisterLegacyBtn = new JButton();
	public JButton m_deRegisterNewBtn = new JButton();
	public JButton m_exitBtn;

	/**
	 * With weightx and weighty at 0, components keep their preferred sizes instead of taking up
	 * extra space.
	 */
	public ManagerNtpScreen()
	{
		//   Assign the default GridBagLayout for this screen
		m_mapMgrsParameters = new Hashtable(6);
		setLayout(new GridBagLayout());
		//   Assign the GridBagConstraints for this screen
		c      = new GridBagConstraints();

		//   Set the fill and layout controls.  These values will be changed by
		//    their callers as necessary.
		c.fill = GridBagConstraints.BOTH;

		c.weightx = c.weighty = 0;
	}

	public void buildScreen(JDialog p_window, UIStatusBar p_statusBar)
	{
		Audit.audit(1009, FILE, "Enter buildScreen() arguments: g_window = " +
                p_window + ", g_statusBar = " +p_statusBar);
		StatusBarListener statusBarListener = new StatusBarListener(p_statusBar);
		String   cssMachine;

		// m_window must be set here, because the update and popup methods use it for the cursor
		// and visibility.
		m_window = p_window;

		//   Vertical layout placement for each field on the screen
		int row = 0;

		//   Start building the screen
		//   Section for Machine name:
		JLabel  cssMachName = new JLabel(m_cssMachineName);
		cssMachName.setToolTipText("Name of this machine");
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		add(cssMachName, c);

		cssMachine = "";
		try
		{
			cssMachine = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException p_exception)
		{
			Audit.audit(1002, FILE, "Could not get CSS Machine Name");
		}
		m_cssNameLbl  = new JLabel(cssMachine);
		m_cssNameLbl.setPreferredSize(new Dimension(100,10 ));
		c.gridx = 5;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		add(m_cssNameLbl, c);
		++row;

		//   Section for Device IP address:
		JLabel    deviceIp = new JLabel(m_deviceIpAddress);
		deviceIp.setToolTipText("IP Address of the connected Device");
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		add(deviceIp, c);

		m_deviceIpLbl  = new JLabel(ConnectionInfo.getDeviceIpAddress());
		m_deviceIpLbl.setPreferredSize(new Dimension(100 , 10 ));
		c.gridx = 5;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		add(m_deviceIpLbl, c);		
		
		JLabel junk = new JLabel("");
		junk.setPreferredSize(new Dimension(220,  10));
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 4;
		c.gridheight = 1;
		add(junk, c);
		++row;


		//   Section for Manager IP Addresses:
		//   Manager IP Addresses (display info and controller)
		JPanel p4 = new JPanel();

		// The manager table has exactly six rows. The loops bounded by 6 and 5 elsewhere depend on
		// this.
		Object[][]  data = { { "", "", "", "" },
				             { "", "", "", "" },
				             { "", "", "", "" },
				             { "", "", "", "" },
				             { "", "", "", "" },
				             { "", "", "", "" } };

		String[] arrHeaders = { "IP Address", "Port", "Type", "Name" };

		m_MngrTable = new JTable(data, arrHeaders);
		m_MngrTable.setShowHorizontalLines(true);
		m_MngrTable.setShowVerticalLines(true);
		m_MngrTable.setPreferredSize(new Dimension(300, 96));
		// Disable column reordering for manager ip table
		m_MngrTable.getTableHeader().setReorderingAllowed(false);
		
		JPanel pnlTable = new JPanel();
	    pnlTable.setLayout(new BorderLayout());
	    pnlTable.add(m_MngrTable.getTableHeader(), BorderLayout.NORTH);
	    pnlTable.add(m_MngrTable, BorderLayout.CENTER);
		p4.add(pnlTable);
		DefaultCellEditor removeCell = null;
		m_MngrTable.getColumnModel().getColumn(0).setPreferredWidth(90);
		m_MngrTable.getColumnModel().getColumn(1).setPreferredWidth(40);
		m_MngrTable.getColumnModel().getColumn(2).setPreferredWidth(70);
		m_MngrTable.getColumnModel().getColumn(3).setPreferredWidth(80);

		//   Disable the cell editor components so the manager table cannot be edited
		((JTextField)(m_MngrTable.getCellEditor(0,0)).getTableCellEditorComponent(
				                                      m_MngrTable, null,
					                                  true, 1, 0)).setEnabled(false);
		((JTextField)(m_MngrTable.getCellEditor(0,0)).getTableCellEditorComponent(
				                                      m_MngrTable, null,
			                                          true, 1, 1)).setEnabled(false);
		((JTextField)(m_MngrTable.getCellEditor(0,0)).getTableCellEditorComponent(
				                                      m_MngrTable, null,
				                                      true, 1, 2)).setEnabled(false);
		((JTextField)(m_MngrTable.getCellEditor(0,0)).getTableCellEditorComponent(
				                                      m_MngrTable, null,
				                                      true, 1, 3)).setEnabled(false);
		// Set the tool tip for column header for manager ip table
		m_MngrTable.getColumnModel().getColumn(0).setHeaderRenderer(new ToolTipHeaderRenderer());
		TableCellRenderer headerRend = m_MngrTable.getColumnModel().getColumn(0).getHeaderRenderer();
         if(headerRend instanceof DefaultTableCellRenderer) {
             ((DefaultTableCellRenderer) headerRend).setToolTipText("IP Address");
         }
         m_MngrTable.getColumnModel().getColumn(1).setHeaderRenderer(new ToolTipHeaderRenderer());
         headerRend = m_MngrTable.getColumnModel().getColumn(1).getHeaderRenderer();
         if(headerRend instanceof DefaultTableCellRenderer) {
             ((DefaultTableCellRenderer) headerRend).setToolTipText("Port Number");
         }
         m_MngrTable.getColumnModel().getColumn(2).setHeaderRenderer(new ToolTipHeaderRenderer());
         headerRend = m_MngrTable.getColumnModel().getColumn(2).getHeaderRenderer();
         if(headerRend instanceof DefaultTableCellRenderer) {
             ((DefaultTableCellRenderer) headerRend).setToolTipText("Type");
         }
         m_MngrTable.getColumnModel().getColumn(3).setHeaderRenderer(new ToolTipHeaderRenderer());
         headerRend = m_MngrTable.getColumnModel().getColumn(3).getHeaderRenderer();
         if(headerRend instanceof DefaultTableCellRenderer) {
             ((DefaultTableCellRenderer) headerRend).setToolTipText("Name");
         }
	

		m_deRegisterBtn  = new JButton("Deregister");
		m_deRegisterBtn.setToolTipText("Deregister specified manager from the device");
		m_deRegisterBtn.setPreferredSize(new Dimension(90, 24));
		

		p4.add(m_deRegisterBtn);

		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 6;
		c.gridheight = 3;
		p4.setBorder(BorderFactory.createTitledBorder(new String("Manager IP Addresses")));
		add(p4, c);
		row += c.gridheight;


		//   NTP Server IP Addresses (display info and controller)
		JPanel p5 = new JPanel();
		// The NTP panel uses absolute bounds, so its children are placed by setBounds rather than
		// by the grid.
		p5.setLayout(null);
		p5.setPreferredSize(new Dimension(250, 90));

		Object[][] datatoUse = { {""}, {""} };

		String[]  headersRow = { "IP Address" };

		m_NtpTable = new CssJTable(datatoUse, headersRow);
		m_NtpTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		m_NtpTable.setShowHorizontalLines(true);
		m_NtpTable.setShowVerticalLines(true);
		m_NtpTable.setPreferredSize(new Dimension(150, 50));
		// The renderer is registered for Object, the class every NTP cell falls under; objectClass
		// is resolved once through classForName and then reused.
		m_NtpTable.setDefaultRenderer((objectClass == null)?(objectClass = classForName("java.lang.Object")):objectClass,
                new NTPTableCellRender(this));
		m_NtpTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// Disable column reordering for NTP ip table
		m_NtpTable.getTableHeader().setReorderingAllowed(false);
		m_NtpTable.getModel().addTableModelListener(this);
		JPanel pnlNtpTable = new JPanel();
		pnlNtpTable.setLayout(new BorderLayout());
		pnlNtpTable.add(m_NtpTable.getTableHeader(), BorderLayout.NORTH);
		pnlNtpTable.add(m_NtpTable, BorderLayout.CENTER);
		pnlNtpTable.setBounds(90, 24, 150, 52);
		p5.add(pnlNtpTable);

        TableColumn tcValue = m_NtpTable.getColumnModel().getColumn(NTP_IP_COLUMN);

		// The NTP editor's text field is fetched only so the status bar can show the IP-format
		// hint while it is in use.
		JTextField textField = ((JTextField)(m_NtpTable.getCellEditor(1,0)).getTableCellEditorComponent(
                m_NtpTable, null,
                true, 1, 0));
		// Set the tool tip for column Header for NTP ip table
	    tcValue.setHeaderRenderer(new ToolTipHeaderRenderer());
	    TableCellRenderer headRend = tcValue.getHeaderRenderer();
	    if(headRend instanceof DefaultTableCellRenderer) {
	        ((DefaultTableCellRenderer)headRend).setToolTipText("IP Address");
	    }

		m_removeNtpBtn = new JButton("Remove");
	   
		m_removeNtpBtn.setBounds(317, 44, 90, 24);
		m_removeNtpBtn.setToolTipText("Removes IP address of NTP server from the table");
		p5.add(m_removeNtpBtn);

		JLabel primary = new JLabel("Primary");
		primary.setBounds(24, 41, 60, 17);
		p5.add(primary);

		JLabel backup = new JLabel("Backup");
		backup.setBounds(24, 57, 60, 17);
		p5.add(backup);
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 6;
		c.gridheight = 3;
		p5.setBorder(BorderFactory.createTitledBorder(new String("NTP Servers")));
		add(p5, c);

        statusBarListener.registerComponent(m_removeNtpBtn, "Click this button to remove IP address of NTP Server from the table");
        statusBarListener.registerComponent(m_deRegisterBtn, "Click this button to deregister specified manager from the device");
        statusBarListener.registerComponent(textField, "Each component of the IP address must be from 0 to 255. Leading zeros not required.");
							
        m_exitBtn = new JButton("Exit");
        m_exitBtn.setToolTipText("Closes the screen");
        m_exitBtn.setPreferredSize(new Dimension(90, 24));
        statusBarListener.registerComponent(m_exitBtn, "Click this button to close the screen");
        // fill and insets stay changed on the shared constraints object. Anything added after this
        // point inherits NONE and the top inset.
        c.fill = GridBagConstraints.NONE;
	    c.gridx = 4;
	    // Rows 0 and 1 hold the labels, 2 to 4 hold the manager panel and 5 to 7 hold the NTP
	    // panel, so row 9 places Exit below them.
	    c.gridy = 9;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.insets = new Insets(30, 0, 0, 0);

	    // Add Exit button to screen
	    add(m_exitBtn, c);
        
		// The wait cursor stays on until an update method sets the default cursor after data
		// arrives.
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		Audit.audit(1010, FILE, "Exit buildScreen()");
	}

	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");
		m_deviceIpLbl.setText(ConnectionInfo.getDeviceIpAddress());
		String value = "";
		//   Clear out the manager IP addresses, port numbers, filters and types
		for (int row = 0; row < 6; ++row)
		{
			m_filter[row] = "";
			m_type[row] = "";
			for (int col = 0; col < 4; ++col)
			{
				m_MngrTable.setValueAt(value, row, col);
			}
		}
		//   Reset the device state
		m_deviceActive = true;
		//   Re-initialize the user states.  This will prevent a TableModelListener
		//    message by setting the value of the text field.
		m_userInitiated[0] = false;
		m_userInitiated[1] = false;
		//   Initialize the NTP IP addresses
		m_NtpTable.setValueAt(value, 0, 0);
		m_NtpTable.setValueAt(value, 1, 0);
		//   Start showing the hour-glass and wait for someone to give us an error message
		//    or our response
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		Audit.audit(1010, FILE, "Exit initialize()");
	}

	/**
	 * Only entries whose command is REGISTER are shown. They are packed from row 0 in arrival
	 * order, so a table row number can differ from its index in the input arrays. At most six are
	 * taken. The arrays are only read when p_errIndex is 0, so handleError can pass nulls. p_cmd,
	 * p_port, p_time, p_filter and p_name must be at least as long as p_ip.
	 */
	public void updateMgrData(int p_errIndex, String[] p_ip, String[] p_port, String[] p_cmd,
			                                  String[] p_time, String[] p_filter, String[] p_name)
	{
	  
     Audit.audit(1009, FILE, "Enter updateMgrData() argumetns:g_errIndex = " + p_errIndex + " g_ip = " + 
     p_ip + " g_port = " + p_port + " g_cmd = " + p_cmd + " g_time = " + p_time + " g_filter = " + p_filter + " g_name = " + p_name);

	  
		if (p_errIndex == 0)
		{
			//   Figure out where it goes in our data arrays and displays
			
			
			int index = 0;
			if ((p_ip.length) != 0)
			{
				m_deRegisterBtn.setEnabled(true);
				for(int x = 0; x < p_ip.length && index != 6; ++x) 
				{
					if ( true == p_cmd[x].equalsIgnoreCase(REGISTER))
					{
						m_filter[index] = p_filter[x];
						m_type[index] = p_time[x];
						//Convert Hex value to IP address
						String IpAddress = IpAddressValidater.convHexIp(p_ip[x]);  
						m_MngrTable.setValueAt(IpAddress, index, MGR_IP_COLUMN);
						m_MngrTable.setValueAt(p_port[x], index, MGR_PORT_COLUMN);
						m_MngrTable.setValueAt(p_name[x], index, MGR_NAME_COLUMN);
		
						// A time value of "0" is shown as Permanent. Any other value is shown as
						// Transient.
						if ( true == p_time[x].equalsIgnoreCase(PERMANENT))
						{		
							m_MngrTable.setValueAt("Permanent", index, MGR_TYPE_COLUMN);
						}
						else
						{
						m_MngrTable.setValueAt("Transient", index, MGR_TYPE_COLUMN);
						}
						
						String mgrStr[] = new String[8];
						
					    mgrStr[MGR_IP_INDEX] = p_ip[x];
					    mgrStr[MGR_PORT_INDEX] = p_port[x];
					    mgrStr[MGR_CMD_INDEX] = p_cmd[x];
					    mgrStr[MGR_TIME_INDEX] = p_time[x];
					    mgrStr[MGR_FILTER_INDEX] = p_filter[x];
					    mgrStr[MGR_NAME_INDEX] = p_name[x];
					    mgrStr[MGR_SYNCFLAG_INDEX] = null;
					    mgrStr[MGR_VERSION_INDEX] = null;
					    
					    // Map keys are row numbers as strings, from "0" to "5", matching the table
					    // row each entry was written to.
					    m_mapMgrsParameters.put(Integer.toString(index),mgrStr); 
					    //set the device to legacy device
					    m_isLegacyDevice = true;
						
						++index;
					}

				}
			}
			else
			{
				//There is no Manager registered The Deregister button should be disabled
				m_deRegisterBtn.setEnabled(false);
			}
		}
		else
		{
            Audit.audit(1002, FILE, "Error getting Manager Data");
            popupError(-47);
            m_deRegisterBtn.setEnabled(false);
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit updateMgrData()");
	}
	
	/**
	 * The flags apply by position to the rows that updateMgrData stored under the keys "0" to "5",
	 * so this must run after updateMgrData. Row x of the flags updates stored row x. At most six
	 * rows are updated.
	 */
	public void updateExtMgrData(int p_errIndex, String[] p_mgrRegSyncFlag,
			String[] p_mgrRegVersion){
		
		Audit.audit(1009, FILE, "Enter updateExtMgrData() argumetns:g_errIndex = " + 
				p_errIndex + " g_mgrRegSyncFlag = " + p_mgrRegSyncFlag + " g_mgrRegVersion = " + 
				p_mgrRegVersion);
		
		if (p_errIndex == 0)
		{
			int index = 0;
            String mgrStr[] = null;
            
           //set the device to new version  variable
            m_isLegacyDevice = false;
            int x = 0;
			for (; x < p_mgrRegSyncFlag.length && index != 6; ++index, ++x)
			{			
				mgrStr = (String[])m_mapMgrsParameters.get(Integer.toString(index));
				
				mgrStr[MGR_SYNCFLAG_INDEX] = p_mgrRegSyncFlag[x];
				mgrStr[MGR_VERSION_INDEX] = p_mgrRegVersion[x];
			
				
				m_mapMgrsParameters.put(Integer.toString(index),mgrStr); 
			}	
			
			// An empty flags array means no extended data came back, so the device is treated as
			// legacy again.
			if(index == 0 ){
			   		//no mgr found
			   		//set the flag to legacy device
			   		m_isLegacyDevice = true;
			}
		}
		
		
		
		Audit.audit(1010, FILE, "Exit updateExtMgrData()");
	}
	
	public void determineDeviceVersion()
	{
		Audit.audit(1009, FILE, "Enter determineDeviceVersion()");
		// The two hidden buttons are not placed in any layout here. doClick only fires whatever
		// action listeners were attached to them, so the legacy or extended deregistration path is
		// picked without user input.
		if( true == m_isLegacyDevice) {
	       m_deRegisterLegacyBtn.doClick();			
		}
		else {
		   m_deRegisterNewBtn.doClick();	
		}
		Audit.audit(1010, FILE, "Exit determineDeviceVersion()");
	}

	public boolean isMgrRowSelected()
	{
		Audit.audit(1009, FILE, "Enter isMgrRowSelected()");
		boolean result = false;
		if (m_MngrTable.getSelectedRow() != -1)
		{	
			//   And make sure they've selected a valid table row (not empty cell)
			if (!((String)m_MngrTable.getValueAt(m_MngrTable.getSelectedRow(), 0)).equalsIgnoreCase(""))
			{ //   Well, looks like we made it.
			  // Show the hour-glass cursor
				m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				result = true;
			}
			else
			{
             Audit.audit(1002, FILE, "Row unselected for manager deregistration");
             popupError(-48);				
			}
		}
		else
		{
          Audit.audit(1002, FILE, "Row unselected for manager deregistration");
          popupError(-48);		
		}
		Audit.audit(1010, FILE, "Exit isMgrRowSelected() result = "+ result);
		return result;
	}

	/**
	 * Relies on a selected manager row, as checked by isMgrRowSelected. The value rows are paired
	 * as OID then value. The legacy form has six pairs (12 elements). The extended form adds a
	 * seventh pair carrying the stored version (14 elements).
	 */
	public Object[] getMgrData()
	{
	
		Audit.audit(1009, FILE, "Enter getMgrData()");
		Object[] tableData = null;
		//Get the selected IP address
		int selectedRow = m_MngrTable.getSelectedRow();
		String deleteString = (String)m_MngrTable.getValueAt(selectedRow, MGR_IP_COLUMN);
		String port = (String)m_MngrTable.getValueAt(selectedRow, MGR_PORT_COLUMN);
		String name = (String)m_MngrTable.getValueAt(selectedRow, MGR_NAME_COLUMN);
		String filter = m_filter[selectedRow];
		String type = m_type[selectedRow];

		//Convert IP address to Hex value
		deleteString = Snmpv3Utils.convertToOctetString(deleteString, 1);
		
		
		String deleteOID =  ".4" + "." + 
		//                            .4.<Ip Address>.<PortNo>
		(String)m_MngrTable.getValueAt(m_MngrTable.getSelectedRow(), 0);
		deleteOID = deleteOID + "."+port;	
		if( m_isLegacyDevice) {
			
			tableData = new Object[] {deleteOID, deleteString,
			         deleteOID, port,
			         deleteOID, DEREGISTER,
			         deleteOID, type, 
			         deleteOID, filter,
			         deleteOID, name};
		}
		else {
			String[] mgrStr = (String[])m_mapMgrsParameters.get(Integer.toString(selectedRow));
			
			tableData = new Object[] {deleteOID, deleteString,
			         deleteOID, port,
			         deleteOID, DEREGISTER,
			         deleteOID, type, 
			         deleteOID, filter,
			         deleteOID, name, 
			         deleteOID, mgrStr[MGR_VERSION_INDEX]};
		}
		
		Audit.audit(1010, FILE, "Exit getMgrData() result = "+ tableData);
		return tableData;
	}

	/**
	 * The table IP is converted with the same octet-string form as getMgrData, so it can be
	 * compared with p_mgrIp. Only the first row matching both IP and port is removed. If nothing
	 * matches, nothing changes.
	 */
	public void updateMgrTable(int p_errIndex, String p_mgrIp, String p_mgrPort)
	{
		Audit.audit(1009, FILE, "Enter updateMgrTable()" +
                "arguments: g_errIndex=" + p_errIndex + " g_mgrIp=" + p_mgrIp + " g_mgrPort="
                + p_mgrPort);
		//There is no error
		if (p_errIndex == 0)
		{
			int i;
			for (i = 0; i < 6; i++)
			{
			 if((Snmpv3Utils.convertToOctetString((String)m_MngrTable.getValueAt(i, 0), 1)).equalsIgnoreCase(p_mgrIp) && 
					  ((String)m_MngrTable.getValueAt(i,1)).equalsIgnoreCase(p_mgrPort))	{
	        	 int j = i;
	        	  // Rows below the match move up by one. For example, removing row 2 copies rows
	        	  // 3, 4 and 5 into rows 2, 3 and 4, and row 5 is then blanked. m_filter and
	        	  // m_type are shifted the same way so they stay aligned with the table rows.
	        	  for(j = i; j <5 ; j++) {
	        		  m_filter[j] = m_filter[j+1];
	        		  m_type[j] = m_type[j+1];
	        		  Object nextMgr = m_mapMgrsParameters.get(Integer.toString(j + 1));
	        		  if (nextMgr != null) {
	        			  m_mapMgrsParameters.put(Integer.toString(j), nextMgr);
	        		  }
	        		  else {
	        			  m_mapMgrsParameters.remove(Integer.toString(j));
	        		  }
	        		  m_MngrTable.setValueAt(m_MngrTable.getValueAt(j + 1, 0), j, 0);
		                m_MngrTable.setValueAt(m_MngrTable.getValueAt(j + 1, 1), j, 1);
		                m_MngrTable.setValueAt(m_MngrTable.getValueAt(j + 1, 2), j, 2);
		                m_MngrTable.setValueAt(m_MngrTable.getValueAt(j + 1, 3), j, 3);
		                
	        	  }
	        	  m_filter[5] = "";
	        	  m_type[5] = "";
	        	  m_mapMgrsParameters.remove("5");
	        	  m_MngrTable.setValueAt("", 5, 0);
	        	  m_MngrTable.setValueAt("", 5, 1);
	        	  m_MngrTable.setValueAt("", 5, 2);
	        	  m_MngrTable.setValueAt("", 5, 3);
	        	  break;	
	          }
			}  }
		else
		{
         Audit.audit(1002, FILE, "Manager Deregistration Failed");
         popupError(-49);			
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit updateMgrTable()");
	}

	public void updateNtpData(int p_errIndex, String p_primaryIp, String p_secondaryIp)
	{
		Audit.audit(1009, FILE, "Enter updateNtpData() argumetns: g_errIndex = " + p_errIndex +
                " g_primaryIp = " + p_primaryIp + " g_secondaryIp = " + p_secondaryIp);
		//   An errIndex of 0 means that no error occurred and we can proceed.
		if (p_errIndex == 0)
		{
			String primaryIpString;
			String secondaryIpString;
			//   Convert the primaryIp to a prettified string
			if (p_primaryIp.equalsIgnoreCase("0"))
			{
				primaryIpString   = "";
			}
			else
			{
				primaryIpString   = IpAddressValidater.convHexIp(p_primaryIp);
			}
			//   and do the same for the secondaryIp
			if (p_secondaryIp.equalsIgnoreCase("0"))
			{
				secondaryIpString = "";
			}
			else
			{
				secondaryIpString = IpAddressValidater.convHexIp(p_secondaryIp);
			}
			//   Re-initialize the user states.  This will prevent a TableModelListener
			//    message by setting the value of the text field.
			m_userInitiated[0] = false;
			m_userInitiated[1] = false;
			//   Initialize the NTP IP addresses
			m_NtpTable.setValueAt(primaryIpString, 0, 0);
			m_NtpTable.setValueAt(secondaryIpString, 1, 0);
		}
		else
		{
            Audit.audit(1002, FILE, "NTP Data Unavailable");
            popupError(-50);		
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit updateNtpData()");
	}

	/**
	 * The converted device values are kept in m_primaryIp and m_secondaryIp. isNtpRow1Selected and
	 * isNtpRow2Selected later compare the table text against them.
	 */
	public void updateNtpDataForRemove (int p_errIndex, String p_primaryIp, String p_secondaryIp)
    {
    	Audit.audit(1009, FILE, "Enter updateNtpDataForRemove() argumetns:g_errIndex = " + p_errIndex +
                " g_primaryIp = " + p_primaryIp + " g_secondaryIp = " + p_secondaryIp);
        //   An errIndex of 0 means that no error occurred and we can proceed.
    	if (p_errIndex == 0)
		{
			//   Convert the primaryIp to a prettified string
			if (p_primaryIp.equalsIgnoreCase("0"))
			{
				m_primaryIp = "";
			}
			else
			{
				m_primaryIp = IpAddressValidater.convHexIp(p_primaryIp);
			}
			//   and the secondary IP address can also be converted to a pretty string
			if (p_secondaryIp.equalsIgnoreCase("0"))
			{
				m_secondaryIp = "";
			}
			else
			{
				m_secondaryIp = IpAddressValidater.convHexIp(p_secondaryIp);
			}
			//   NB: when this data was previously set, the table model listener was told.
			//    However, in that method, we check for whether the user initiated the change
			//    or not.  In this case, that code will look as if the user changed the text
			//    in the table, which it will consider to be an "illegal" operation and
			//    result in an error popup.  This is not what we want!  So we will temporarily
			//    set the "userInitiated" flags to "false".
			//   Make sure that we have a main-table selected row
			if (-1 == m_NtpTable.getSelectedRow())
			{
				//   This is an error!  Alert the user and get outta here.
              Audit.audit(1002, FILE, "Row unselected for NTP Removal");
              popupError(-51);			}
			//   Otherwise, make sure that we're not in an editor
			else if (-1 != m_NtpTable.getEditingRow())
			{
				//    Grab the control that is now doing the editing
				JTextField ctrl = (JTextField)m_NtpTable.getEditorComponent();
				//    Reset the user-initiated boolean array however I can
				m_userInitiated[m_NtpTable.getEditingRow()] = false;
				// Now set the text of the control -- this will block the Listener
				//  processor operation by effectively overriding the user's value.
				m_NtpTable.setValueAt(ctrl.getText(), m_NtpTable.getEditingRow(), 0);
			}
		}
		else
		{
          Audit.audit(1002, FILE, "Data Unavailable for NTP Removal");
          popupError(-52);		
		}
    	Audit.audit(1010, FILE, "Exit updateNtpDataForRemove()");
	}
	
	/**
	 * Returns false without a popup when row 0 is not selected. It only reports a mismatch when
	 * row 0 is selected but its text differs from the device value, compared ignoring case.
	 */
	public boolean isNtpRow1Selected(){
		boolean result = false;
		Audit.audit(1009, FILE, "Enter isNtpRow1Selected()");
		if (0 == m_NtpTable.getSelectedRow()){
			String selectedStr = ((String)m_NtpTable.getValueAt(0, 0));
			if (true == m_primaryIp.equalsIgnoreCase(selectedStr)){
				//   Show the hour-glass cursor and return success
				m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				result = true;
			}
			else{
				//   This is an error.  Alert the user and get outta here.
              Audit.audit(1002, FILE, "IP Address Mismatches with the one in Device");
              popupError(-53);			}
		}
		Audit.audit(1010, FILE, "Exit isNtpRow1Selected(): result= "+result);
		return result;
	}
	
	/**
	 * Same rule as isNtpRow1Selected, applied to row 1 and m_secondaryIp.
	 */
	public boolean isNtpRow2Selected()
	{
		Audit.audit(1009, FILE, "Enter isNtpRow2Selected()");
		boolean result = false;
		if (1 == m_NtpTable.getSelectedRow())
		{
			String selectedStr = ((String)m_NtpTable.getValueAt(1, 0));
			if (true == m_secondaryIp.equalsIgnoreCase(selectedStr))
			{
				result = true;
				//   Show the hour-glass cursor and return success
				m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			}
			else
			{
				//   This is an error.  Alert the user and get outta here.
              Audit.audit(1002, FILE, "IP Address Mismatches with the one in Device");
              popupError(-53);			}
		}
		Audit.audit(1010, FILE, "Exit isNtpRow2Selected(): result= "+result);
		return result;
	}

	public Object[] getDefaultNtpIp()
    {
		Audit.audit(1009, FILE, "Enter getDefaultNtpIp()");
		Audit.audit(1010, FILE, "Exit getDefaultNtpIp() result = \"0\"");
		String formattedIp = IpAddressValidater.convIpHex("0.0.0.0");
		return new String[] {formattedIp};
    }
	
	public void updatePrimaryNtp(int p_errIndex)
	{
		Audit.audit(1009, FILE, "Enter updatePrimaryNtp()" +
                "arguments: g_errIndex = " + p_errIndex);
		if (p_errIndex == 0){
			String tmpStr[] = {(String)m_NtpTable.getValueAt(0, 0)};
			// The written value is read back from the table and written again with the flag
			// cleared, so tableChanged re-arms the flag instead of sending it a second time.
			infoPopup.display(-55, tmpStr);
			//   NB: when this data was previously set, the table model listener was told.
			//    However, in that method, we check for whether the user initiated the change
			//    or not.  In this case, that code will look as if the user changed the text
			//    in the table, which it will consider to be an "illegal" operation and
			//    result in an error popup.  This is not what we want!  So we will temporarily
			//    set the "userInitiated" flag to "false", and receive and report errors!
			m_userInitiated[0] = false;
			m_NtpTable.setValueAt(tmpStr[0], 0, 0);
		}
		else{
          Audit.audit(1002, FILE, "NTP IP Set Failed");
          popupError(-56);		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit updatePrimaryNtp()");
	}
	
	public void updateSecondaryNtp(int p_errIndex)
	{
		Audit.audit(1009, FILE, "Enter updateSecondaryNtp()" +
                "arguments: g_errIndex = " + p_errIndex);
		if (p_errIndex == 0){
			String tmpStr[] = {(String)m_NtpTable.getValueAt(1, 0)};
			infoPopup.display(-55, tmpStr);
			//   NB: when this data was previously set, the table model listener was told.
			//    However, in that method, we check for whether the user initiated the change
			//    or not.  In this case, that code will look as if the user changed the text
			//    in the table, which it will consider to be an "illegal" operation and
			//    result in an error popup.  This is not what we want!  So we will temporarily
			//    set the "userInitiated" flag to "false", and receive and report errors!
			m_userInitiated[1] = false;
			m_NtpTable.setValueAt(tmpStr[0], 1, 0);
		
		}
		else
		{
          Audit.audit(1002, FILE, "NTP IP Set Failed");
          popupError(-56);		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit updateSecondaryNtp()");
	}
	
	public void updateRemovePrimaryNtp(int p_errIndex){
		Audit.audit(1009, FILE, "Enter updateRemovePrimaryNtp()" +
                "arguments: g_errIndex = " + p_errIndex);
		if (p_errIndex == 0)
		{
			infoPopup.display(-54);
			//NB: when this data was previously set, the table model listener was told.
			//    However, in that method, we check for whether the user initiated the change
			//    or not.  In this case, that code will look as if the user changed the text
			//    in the table, which it will consider to be an "illegal" operation and
			//    result in an error popup.  This is not what we want!  So we will temporarily
			//    set the "userInitiated" flag to "false", and receive and report errors!
			m_userInitiated[0] = false;
			m_NtpTable.setValueAt("0.0.0.0", 0, 0);
		}
		else
		{
          Audit.audit(1002, FILE, "NTP IP Set Failed");
          popupError(-56);		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit updateRemovePrimaryNtp()");
	}
	public void updateRemoveSecondaryNtp(int p_errIndex){
		Audit.audit(1009, FILE, "Enter updateRemoveSecondaryNtp()" +
                "arguments: g_errIndex = " + p_errIndex);
		if (p_errIndex == 0){
			infoPopup.display(-54);
			//NB: when this data was previously set, the table model listener was told.
			//    However, in that method, we check for whether the user initiated the change
			//    or not.  In this case, that code will look as if the user changed the text
			//    in the table, which it will consider to be an "illegal" operation and
			//    result in an error popup.  This is not what we want!  So we will temporarily
			//    set the "userInitiated" flag to "false", and receive and report errors!
			m_userInitiated[1] = false;
			m_NtpTable.setValueAt("0.0.0.0", 1, 0);
		}
		else{
          Audit.audit(1002, FILE, "NTP IP Set Failed");
          popupError(-56);		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit updateRemoveSecondaryNtp()");
	}

	/**
	 * Edits reach the device in two steps. After a flag in m_userInitiated is cleared, the next
	 * model change on that row only sets the flag again and is not validated. Only a later change,
	 * made while the flag is set, is validated and passed on through notifyGuiListener. This is
	 * why each programmatic setValueAt on the NTP table is preceded by clearing that row's flag.
	 */
	public void tableChanged(TableModelEvent p_event)
	{
		Audit.audit(1009, FILE, "Enter tableChanged()" +
                "arguments: g_event = " + p_event);
		//   This will tell us that something in the data table was changed, and tell us
		//    the row in which the change was built.  Be sure to set the controller back
		//    so that it isn't in edit mode, then store the change in other variables so
		//    we know where to go from here.
		m_eventRow = p_event.getFirstRow();
		(m_NtpTable.getCellEditor(m_eventRow, 0)).cancelCellEditing();
		//   And set the right user states so that we know to send NTP response back to the user
		if ( ((true == m_userInitiated[0]) && (m_eventRow == 0)) ||
				((true == m_userInitiated[1]) && (m_eventRow == 1)))
		{
		int check = IpAddressValidater.validate((String)m_NtpTable.getValueAt(m_eventRow, 0));
		if (0 == check)
		//Let the GUI listener send the entered NTP IP address
		{
		m_NtpTable.notifyGuiListener();
		}
		else
		{
          Audit.audit(1002, FILE, "IP Address Validation Failed");
          popupError(check);		}
		}
		else if ((m_eventRow == 0) || (m_eventRow == 1))
		{
		// Events for rows other than 0 and 1 are ignored. The NTP table has only those two rows.
		m_userInitiated[m_eventRow] = true;
		}
	Audit.audit(1010, FILE, "Exit tableChanged()");
	}
	
	/**
	 * True only when the device is active and the last model event came from row 0. m_eventRow
	 * holds the value set by the most recent tableChanged call.
	 */
	public boolean isNtpRow1ValidSelected()
	{
		boolean result = false;
		Audit.audit(1009, FILE, "Enter isNtpRow1ValidSelected()");
		if (m_deviceActive)
		{
			if (0 == m_eventRow)
			//If IP is changed by the user then add it to the device
			{
				result = true;
			}
		}
		else
		{
          Audit.audit(1002, FILE, "Device Is Not Active. NTP IP Set Failed");
          popupError(-211);		}
		Audit.audit(1010, FILE, "Exit isNtpRow1ValidSelected():"+result);
		return result;
	}
	
	public boolean isNtpRow2ValidSelected()
    {
		boolean result = false;
		Audit.audit(1009, FILE, "Enter isNtpRow2ValidSelected()");
		if (m_deviceActive)
		{
			if (1 == m_eventRow)
			//If IP is changed by the user then add it to the device
			{
				result = true;
			}
		}
		else
		{
          Audit.audit(1002, FILE, "Device Is Not Active. NTP IP Set Failed");
		}
		Audit.audit(1010, FILE, "Exit isNtpRow2ValidSelected():"+result);
		return result;
    }
	
	public Object[] getNtpRow1Ip()
	{
		Audit.audit(1009, FILE, "Enter getNtpRow1Ip()");
		//   Send the IP address off for formatting
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String formattedIp = IpAddressValidater.convIpHex((String)m_NtpTable.getValueAt(0, 0));
		String tmpStr[] = {formattedIp};
		Audit.audit(1010, FILE, "Exit getNtpRow1Ip():"+tmpStr);
		return tmpStr;
	}
	
	public Object[] getNtpRow2Ip()
	{
		Audit.audit(1009, FILE, "Enter getNtpRow2Ip()");
		//   Send the IP address off for formatting
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String formattedIp = IpAddressValidater.convIpHex((String)m_NtpTable.getValueAt(1, 0));
		String tmpStr[] = {formattedIp};
		Audit.audit(1010, FILE, "Exit getNtpRow2Ip():"+tmpStr);
		return tmpStr;
	}
	
	/**
	 * The device counts as active only when there is no error and the state is exactly 1. A null
	 * state or any error makes it inactive.
	 */
	public void setDeviceState(int p_error, Integer p_activeState)
	{
		
        
       Audit.audit(1009, FILE, "Enter setDeviceState g_error = "+p_error
		+" g_activeState = " + p_activeState);
		int deviceState = 1;
		
		try{
			if(p_activeState != null){
				deviceState = p_activeState.intValue();
			
				// A state other than 1 counts as inactive, even when there is no error.
				if (p_error == 0)
				{
					if (deviceState == 1)
					{
						m_deviceActive = true;
					}
					else
					{
						m_deviceActive = false;
					}
				}
				else
				{
					m_deviceActive = false;
				}
			}
			else
			{
				m_deviceActive = false;
			}
		}
		catch(NumberFormatException p_exception){
			Audit.audit(1002, FILE, "received an exception "+ p_exception);
			m_deviceActive = false;
		}
		Audit.audit(1010, FILE, "Exit setDeviceState ");
	}
	
	/**
	 * When both alternative flags are 1, the NTP table and its Remove button are disabled. Nothing
	 * in this class enables them again. Any other value, nulls included, leaves them unchanged.
	 */
	public void updateNtpAlternative(int p_error, Integer p_ntpPrimary, Integer p_ntpSecondary)
	{
       
        Audit.audit(1009, FILE, "Enter updateNtpAlternative:g_error = "+p_error
		+" g_ntpPrimary = " + p_ntpPrimary +" g_ntpSecondary = "+ p_ntpSecondary);
		int ntpPrimary 	 = 0;
		int ntpSecondary = 0;
		
		try
		{
			if (p_error == 0)
			{
				if(p_ntpPrimary != null && p_ntpSecondary != null)
				{
					ntpPrimary 	 = p_ntpPrimary.intValue();
					ntpSecondary = p_ntpSecondary.intValue();
					
					if (ntpPrimary  == 1 && ntpSecondary == 1 )
					{
						m_removeNtpBtn.setEnabled(false);
						m_NtpTable.setEnabled(false);
						m_NtpTable.setBackground(Color.lightGray);
					}
				}
			}
			else
			{
                Audit.audit(1002, FILE, "NTP Alternative flag not supported ");
			}
		}
		catch(NumberFormatException p_exception)
		{
            Audit.audit(1002, FILE, "received an exception "+ p_exception);
		}
		Audit.audit(1010, FILE, "Exit updateNtpAlternative ");
	}
	public boolean isDeviceActive()
	{
		Audit.audit(1009, FILE, "Enter isDeviceActive()");
		if (!m_deviceActive)
		{
          Audit.audit(1002, FILE, "Device Is Not Active. NTP IP Remove Failed");
          popupError(-212);		}
		Audit.audit(1010, FILE, "Exit isDeviceActive() m_deviceActive = "+m_deviceActive );
		return m_deviceActive;
		
	}
	/**
	 * Any failure to read the device name leaves it empty, which gives false. The match is an
	 * exact, case-sensitive comparison against three fixed names.
	 */
	public boolean isDeviceSC()
	{
		boolean isSC = false;
		String currentDel = "";
		Audit.audit(1009, FILE, "Enter isDeviceSC ");
		try
		{
			currentDel = DeviceInterfaceFactory.getCurrentDeviceName();
		}
		catch(Exception p_exception)
		{
          Audit.audit(1002, FILE, "Cannot Get Device Name");
		}
		if( true == (currentDel.equals("MTC 9600") || (currentDel.equals("PSC 9600")) || currentDel.equals("HPDSC")))
		{
			isSC = true;
		}

		Audit.audit(1010, FILE, "Exit isDeviceSC isSC = "+ isSC );
		return isSC;
	}
	/**
	 * Errors are shown only while the window is visible. Callers log to Audit before calling, so a
	 * hidden window still leaves a record.
	 */
	private void popupError(int p_errIndex)
	{
		//   Utility routine - popup the error of your choice while the window is shown
		if (m_window.isVisible())
		{ 
			errPopup.display(p_errIndex);
		}
		
	}
	/**
	 * Routes an error to the update method named by methodName, ignoring case, with null data.
	 * Those methods only read their data when the error is 0. Unknown names are ignored.
	 */
	public void handleError(int p_error, String methodName)
	{
	
		Audit.audit(1009, FILE, "Enter handle Error Method g_error"+ 
		p_error +"g_methodName" + methodName );
		//invoke the appropriate method 
		
		if(methodName.equalsIgnoreCase("updateMgrData"))
		{
			
			updateMgrData(p_error,null,null,null,null,null,null);
		}
		else if(methodName.equalsIgnoreCase("updateNtpData"))
		{
			updateNtpData(p_error,null,null);
		}
		else if(methodName.equalsIgnoreCase("updateNtpDataForRemove"))
		{
			updateNtpDataForRemove(p_error,null,null);
		}
		else if (methodName.equalsIgnoreCase("updatePrimaryNtp")) {
			updatePrimaryNtp(p_error);
		}
		else if (methodName.equalsIgnoreCase("updateSecondaryNtp")) {
			updateSecondaryNtp(p_error);
		}
		else if (methodName.equalsIgnoreCase("updateRemovePrimaryNtp")) {
			updateRemovePrimaryNtp(p_error);
		}
		else if (methodName.equalsIgnoreCase("updateRemoveSecondaryNtp"))
		{
			updateRemoveSecondaryNtp(p_error);
		}
		else if (methodName.equalsIgnoreCase("updateMgrTable"))
		{
			updateMgrTable(p_error,null,null);
		}
		Audit.audit(1010, FILE, "Exit handle Error Method "  );
	}
	/**
	 * The dialog is hidden, not disposed, so the same screen can be shown again after initialize.
	 */
	public void closeScreen()
	{
		Audit.audit(1011, FILE, "Enter closeScreen()");
		m_window.setVisible(false);
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1012, FILE, "Exit closeScreen()");
	}
	
	static Class objectClass;


	////
	////  NTPTableCellRender
	////
	////  A class to implement the table cell rendering for the interior of the
	////   NTP servers table.
	////
	private static class NTPTableCellRender
	extends DefaultTableCellRenderer
	{

		/**
		 * Serialization ID
		 */
		private static final long serialVersionUID = 1L;

		private final ManagerNtpScreen screen;
		private NTPTableCellRender(ManagerNtpScreen p_screen)
		{
			this.screen = p_screen;
			 
		}

		/**
		 * The same renderer instance is reused for every cell, so both colours are set on every
		 * call. Otherwise a selected cell's colours would carry over to the next cell.
		 */
		public Component getTableCellRendererComponent
		(JTable  p_tabTable   ,   Object  p_oValue     ,
				boolean p_bIsSelected,   boolean p_bHasFocus  ,
				int     p_nRow       ,   int     p_nColumn)
		{
			Audit.audit(1011, FILE,"Enter getTableCellRendererComponent(): p_tabTable = "
	                                                + p_tabTable + " p_oValue = " + p_oValue + " p_bIsSelected = "
	                                                + p_bIsSelected + " p_bHasFocus = " + p_bHasFocus + " p_nRow = " + p_nRow + " p_nColumn = " + p_nColumn);
			//   Here we will just get the basic renderer like we're supposed to, then
			//    we'll change the colors so we can easily tell which row we're on.
			super.getTableCellRendererComponent(p_tabTable, p_oValue, p_bIsSelected, p_bHasFocus,
					p_nRow, p_nColumn);
			//   Set the text and background colors
			if (p_bIsSelected)
			{
				super.setForeground(p_tabTable.getSelectionForeground());
				super.setBackground(p_tabTable.getSelectionBackground());
			}
			else
			{
				super.setForeground(p_tabTable.getForeground());
				super.setBackground(p_tabTable.getBackground());
			}
			Audit.audit(1012, FILE, "Exit getTableCellRendererComponent()");
			return this;
		}
	}
	
	/**
	 * A missing class is rethrown as NoClassDefFoundError, so callers need no checked-exception
	 * handling.
	 */
	static Class classForName(String p_name) 
    {
        try 
        {
            return Class.forName(p_name);
        } 
        catch (ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
