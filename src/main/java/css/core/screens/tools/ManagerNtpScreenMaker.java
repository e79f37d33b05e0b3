package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 * Maker of the Manager/NTP Definition screen (ManagerNtpScreen), over ethernet. The screen reads
 * the device state, the manager table and the NTP servers by SNMP when it opens; a manager is
 * deregistered with a set of its row (mgrCmd 2), an NTP server is set when its table cell is
 * edited and removed (set to 0.0.0.0) with the Remove button.
 */
public class ManagerNtpScreenMaker extends DialogScreenMaker implements CssConstants, CssErrorCodes
{
	public static final String FILE = "ManagerNtpScreenMaker.java";

	/** Title of the screen's dialog. */
	private static final String TITLE = "Manager/NTP Definition Screen";

	// Steps: request keys of the CmdHandler, rows of the GuiUpdater
	private static final Integer GET_DEVICE_STATE = new Integer(1);
	private static final Integer GET_MANAGERS = new Integer(2);
	private static final Integer GET_NTP = new Integer(3);
	private static final Integer SET_PRIMARY_NTP = new Integer(4);
	private static final Integer SET_SECONDARY_NTP = new Integer(5);
	private static final Integer GET_NTP_FOR_REMOVE = new Integer(6);
	private static final Integer REMOVE_PRIMARY_NTP = new Integer(7);
	private static final Integer REMOVE_SECONDARY_NTP = new Integer(8);
	private static final Integer DEREGISTER_MANAGER = new Integer(9);
	// Steps of the GUI only: no command is sent for them
	private static final Integer CLOSE = new Integer(10);
	private static final Integer SELECT_DEREGISTRATION = new Integer(11);

	/** The columns of the manager table that the screen shows, in the order of updateMgrData. */
	private static final String[] MANAGER_COLUMNS = {"mgrIp", "mgrPort", "mgrCmd", "mgrTime", "mgrTrapFilter",
		"mgrRegName"};

	private ManagerNtpScreen m_managerNtpScreen;

	/**
	 * Creates the maker with its rules tables.
	 */
	public ManagerNtpScreenMaker()
	{
		super(FILE, TITLE, new Dimension(480, 420));

		Audit.audit(1011, FILE, "Enter Constructor Method");

		/**
		 * RulesTable for the CmdHandler
		 *
		 * Column 1: Step number. Integer.
		 * Column 2: Parameter Name(s). String[]. A ".instanceId" name carries the row index of
		 *           the table column that follows it (DYNAMIC_SET).
		 * Column 3: Parameter type(s). String[].
		 * Column 4: SNMP command to be executed. Integer (1004 GET, 1005 SET, 1006 GETNEXT,
		 *           1010 DYNAMIC_SET).
		 */
		m_cmdHandlerRulesTable = new Object[][] {
			{GET_DEVICE_STATE,
				new String[] {"nmaDeviceState"},
				new String[] {"Integer"},
				new Integer(1004)},
			{GET_MANAGERS,
				MANAGER_COLUMNS,
				new String[] {"String[]", "String[]", "String[]", "String[]", "String[]", "String[]"},
				new Integer(1006)},
			{GET_NTP,
				new String[] {"nmaNtpPrimaryServer", "nmaNtpSecondaryServer"},
				new String[] {"String", "String"},
				new Integer(1004)},
			{SET_PRIMARY_NTP,
				new String[] {"nmaNtpPrimaryServer"},
				new String[] {"String"},
				new Integer(1005)},
			{SET_SECONDARY_NTP,
				new String[] {"nmaNtpSecondaryServer"},
				new String[] {"String"},
				new Integer(1005)},
			{GET_NTP_FOR_REMOVE,
				new String[] {"nmaNtpPrimaryServer", "nmaNtpSecondaryServer"},
				new String[] {"String", "String"},
				new Integer(1004)},
			{REMOVE_PRIMARY_NTP,
				new String[] {"nmaNtpPrimaryServer"},
				new String[] {"String"},
				new Integer(1005)},
			{REMOVE_SECONDARY_NTP,
				new String[] {"nmaNtpSecondaryServer"},
				new String[] {"String"},
				new Integer(1005)},
			// the pairs of getMgrData: the row index (.4.<ip>.<port>), then the value
			{DEREGISTER_MANAGER,
				new String[] {"mgrIp.instanceId", "mgrIp", "mgrPort.instanceId", "mgrPort",
					"mgrCmd.instanceId", "mgrCmd", "mgrTime.instanceId", "mgrTime",
					"mgrTrapFilter.instanceId", "mgrTrapFilter", "mgrRegName.instanceId", "mgrRegName"},
				new String[] {"String", "String", "String", "String", "String", "String", "String", "String",
					"String", "String", "String", "String"},
				new Integer(1010)}
		};

		/**
		 * Rules table for the GuiListener
		 *
		 * Column 1: Name of the Gui Component calling the handler. String.
		 * Column 2: Step number. Integer.
		 * Column 3: Result the condition method must give for the step to run. Boolean.
		 * Column 4: Name of the condition method.
		 * Column 5: Name of the method that gives the command's data.
		 * Column 6: Boolean: wait for the step's result before the component's next rows.
		 */
		m_guiListenerRulesTable = new Object[][] {
			{"INI", GET_DEVICE_STATE, null, null, null, null},
			{"INI", GET_MANAGERS, null, null, null, null},
			{"INI", GET_NTP, null, null, null, null},
			{"X", CLOSE, null, null, "closeScreen", null},
			// an edited NTP cell that holds a valid address (ManagerNtpScreen.tableChanged)
			{"m_NtpTable", SET_PRIMARY_NTP, Boolean.TRUE, "isNtpRow1ValidSelected", "getNtpRow1Ip", null},
			{"m_NtpTable", SET_SECONDARY_NTP, Boolean.TRUE, "isNtpRow2ValidSelected", "getNtpRow2Ip", null},
			// the device's servers are read first: only the address the device has is removed
			{"m_removeNtpBtn", GET_NTP_FOR_REMOVE, Boolean.TRUE, "isDeviceActive", null, Boolean.TRUE},
			{"m_removeNtpBtn", REMOVE_PRIMARY_NTP, Boolean.TRUE, "isNtpRow1Selected", "getDefaultNtpIp", null},
			{"m_removeNtpBtn", REMOVE_SECONDARY_NTP, Boolean.TRUE, "isNtpRow2Selected", "getDefaultNtpIp", null},
			// determineDeviceVersion clicks the hidden button of the device's deregistration
			{"m_deRegisterBtn", SELECT_DEREGISTRATION, Boolean.TRUE, "isMgrRowSelected", "determineDeviceVersion",
				null},
			{"m_deRegisterLegacyBtn", DEREGISTER_MANAGER, null, null, "getMgrData", null},
			{"m_exitBtn", CLOSE, null, null, "closeScreen", null}
		};

		/**
		 * Rules table for the GuiUpdater
		 *
		 * Column 1: Step number. Integer; 0 is the error row.
		 * Column 2: Name of the screen's method to invoke. String.
		 * Column 3: Arguments: {"-1"} the error code and all parameters, {"-2"} the error code
		 *           only, {"-1", i, j} the error code and parameters i and j.
		 */
		m_guiUpdaterRulesTable = new Object[][] {
			{new Integer(0), "handleError", null},
			{GET_DEVICE_STATE, "setDeviceState", new String[] {"-1"}},
			{GET_MANAGERS, "updateMgrData", new String[] {"-1"}},
			{GET_NTP, "updateNtpData", new String[] {"-1"}},
			{SET_PRIMARY_NTP, "updatePrimaryNtp", new String[] {"-2"}},
			{SET_SECONDARY_NTP, "updateSecondaryNtp", new String[] {"-2"}},
			{GET_NTP_FOR_REMOVE, "updateNtpDataForRemove", new String[] {"-1"}},
			{REMOVE_PRIMARY_NTP, "updateRemovePrimaryNtp", new String[] {"-2"}},
			{REMOVE_SECONDARY_NTP, "updateRemoveSecondaryNtp", new String[] {"-2"}},
			// the deregistered manager's address and port
			{DEREGISTER_MANAGER, "updateMgrTable", new String[] {"-1", "1", "3"}}
		};

		Audit.audit(1012, FILE, "Exit Constructor method");
	}

	/**
	 * Creates the Manager/NTP screen and builds it in the dialog.
	 */
	protected JPanel createScreen(JDialog p_window, UIStatusBar p_statusBar)
	{
		m_managerNtpScreen = new ManagerNtpScreen();
		m_managerNtpScreen.buildScreen(p_window, p_statusBar);
		return m_managerNtpScreen;
	}

	/**
	 * Clears the screen, whose data is read anew when it is shown again.
	 */
	protected void initializeScreen()
	{
		m_managerNtpScreen.initialize();
	}
}
