/*
 * Builds the status screen and the three rule tables that connect it to device commands. The
 * constructor only fills the tables; buildService then creates the frame and panel, turns the
 * tables into a CmdHandler, a GuiListener and a GuiUpdater wired to one another, registers the
 * panel and closing handler with ScreenManager, starts the listener and shows the frame.
 * initialize brings the screen back later and repeats that registration when the frame is not
 * showing. The listener and command handler are kept in static fields so the panel can reach them
 * through the static getters.
 */
package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.LoggerClosingHandler;

import javax.swing.JScrollPane;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
*
* This class builds the SCSummit Status Panel screen and its command handling rules
*/

public class SCSummitStatusPanelMaker extends ScreenMaker implements CssConstants
{
	public static final String FILE = "SCSummitStatusPanelMaker";

	/**
	 * Created in buildService; initialize dereferences it, so buildService must run first.
	 */
	private SCSummitStatusPanel m_gui;
	/**
	 * The same handler is passed to the panel, where isLogClosed queries it, and it is registered
	 * as a preclose operation and reset on each reopen.
	 */
	private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");
	private CssUIInternalFrame m_window;
	/**
	 * Static, so every maker instance shares it and each buildService call replaces it; it is null
	 * before the first call.
	 */
	private static GuiListener m_guiListener = null;
	private static CmdHandler m_cmdHandler = null;


	public SCSummitStatusPanelMaker()
	{
		// Each row holds a command id, the parameter names, the parameter type names in matching
		// order, and an Integer code. The names and types arrays must stay the same length (id 2
		// has four of each). Id 10002 carries null for both. The same ids key rows in the listener
		// and updater tables below, for example 10001 for realTimeDataPipe.
		m_cmdHandlerRulesTable = new Object[][]
		{
			{
				new Integer(10001),
			    new String[]
				{ "realTimeDataPipe" },
				new String[]
				{ "Object" },
				new Integer(1007) },
			{
				new Integer(1),
				new String[]
				{ "ASC" },
				new String[]
				{ "String" },
				new Integer(1004) },
			{
				new Integer(2),
				new String[]
				{ "SCInstance","SCNumber","ReqSCState","SCName" },
				new String[]
				{ "Integer[]", "Integer[]","Integer[]","String[]" },
				new Integer(1006) },
			{
				new Integer(15),
				new String[]
				{ "SCNumber","scCommonBoxInstanceID", "scCommonBoxAlias","scCommonBoxState", "scCommonBoxCause" },
				new String[]
				{ "Integer[]", "Integer[]","String[]","Integer[]", "Integer[]" },
				new Integer(1006) },
			{
				new Integer(16),
				new String[]
				{ "SCNumber","scCommonFanInstanceID", "scCommonFanAlias","scCommonFanState", "scCommonFanCause" },
				new String[]
				{ "Integer[]", "Integer[]","String[]","Integer[]", "Integer[]" },
				new Integer(1006) },
			{
				new Integer(17),
				new String[]
				{ "SCNumber","scCommonGPSInstanceID", "scCommonGPSAlias","scCommonGPSState", "scCommonGPSCause" },
				new String[]
				{ "Integer[]", "Integer[]","String[]","Integer[]", "Integer[]" },
				new Integer(1006) },
			{
				new Integer(18),
				new String[]
				{ "SCNumber","scCommonSwitchInstanceID", "scCommonSwitchAlias","scCommonSwitchState", "scCommonSwitchCause" },
				new String[]
				{ "Integer[]", "Integer[]","String[]","Integer[]", "Integer[]" },
				new Integer(1006) },
			{
				new Integer(19),
				new String[]
				{ "SCNumber","scCommonPwrSupplyInstanceID", "scCommonPwrSupplyAlias","scCommonPwrSupplyState", "scCommonPwrSupplyCause" },
				new String[]
				{ "Integer[]", "Integer[]","String[]","Integer[]", "Integer[]" },
				new Integer(1006) },
			{
				new Integer(4),
				new String[]
				{ "SCStatus" },
				new String[]
				{ "Integer" },
				new Integer(1004) },
			{
				new Integer(6),
				new String[]
				{ "SiteInstance", "SiteID", "SiteState", "SiteCause" },
				new String[]
				{ "Integer[]", "Integer[]", "Integer[]", "Integer[]" },
				new Integer(1006) },
			{
				new Integer(7),
				new String[]
				{ "ASL", "CCC", "ReqSiteState", "SiteName"},
				new String[]
				{ "Integer[]", "Integer[]" ,"Integer[]", "String[]" },
				new Integer(1006) },
			{
				new Integer(8),
				new String[]
				{ "ChlInstance", "ChlState", "ChlCause", "ChlReqState"},
				new String[]
				{ "Integer[]", "Integer[]", "Integer[]", "Integer[]" },
				new Integer(1006) },
			{
				new Integer(10002),null, null,new Integer(1008) },
			{
				new Integer(11),
				new String[]
				{ "ChlReqState.instanceId", "ChlReqState" },
				new String[]
				{ "String", "String" },
				new Integer(1010) },
			{
				new Integer(13),
				new String[]
				{ "ReqSiteState.instanceId", "ReqSiteState" },
				new String[]
				{ "String", "String" },
			    new Integer(1010) },
			{
				new Integer(14),
					new String[]
					{ "ReqSCState.instanceId", "ReqSCState" },
					new String[]
					{ "String", "String" },
				new Integer(1010) }

		};

		// Each row has six columns: a source (the strings "INI" or "X", or a dotted path to a
		// panel field such as m_channel.m_table), a command id from the table above, a Boolean, a
		// method name, a second method name and another Boolean. Method names are paths from the
		// panel, so "m_siteController.isDeviceActive" resolves through the public m_siteController
		// field. For example, row "X"/10002 names the panel's own isLogClosed and closeScreen. Ids
		// 1, 2, 4, 6–8 and 15–19 appear both under "INI" and under
		// m_siteController.m_genericListener.
		m_guiListenerRulesTable = new Object[][]
		{
			{
				 "INI",
			    new Integer(10001),
				 null,
				 null,
				 null,
				 new Boolean(true)},
			{
				 "INI",
				 new Integer(2),
				 null,
				 null,
				 null,
				 null},
			{
				 "INI",
				 new Integer(15),
				 null,
				 null,
				 null,
				 new Boolean(true)},
			{
				 "INI",
				 new Integer(16),
				 null,
				 null,
				 null,
				 null},
			{
				 "INI",
				 new Integer(17),
				 new Boolean(true),
				 "m_siteController.isHPDSC",
				 null,
				 null},
			{
				 "INI",
				 new Integer(18),
				 null,
				 null,
				 null,
				 null},
			{
				 "INI",
				 new Integer(19),
				 null,
				 null,
				 null,
				 null},
			{
				 "INI",
				 new Integer(1),
				 new Boolean(true),
				 "m_siteController.isDeviceEnabled",
				 null,
				 new Boolean(true)},
			{
				 "INI",
				 new Integer(4),
				 new Boolean(true),
				 "m_siteController.isDeviceEnabled",
				 null,
				 new Boolean(true)},
			{
				 "INI",
				 new Integer(6),
				 new Boolean(true),
				 "m_siteController.isDeviceActive",
				 null,
				 new Boolean(true)},
            {
				 "INI",
				 new Integer(7),
				 new Boolean(true),
				 "m_siteController.isDeviceActive",
				 null,
				 new Boolean(true)},
			{
				 "INI",
				 new Integer(8),
				 new Boolean(true),
				 "m_siteController.isDeviceActive",
				 null,
				 null},
			{
				 "X",
				 new Integer(10002),
				 new Boolean(true),
				 "isLogClosed",
				 "closeScreen",
				 null},
			{
				 "m_channel.m_table",
				 new Integer(11),
				 null,
                 null,
				 "m_channel.getChlReqState",
                 null},
			{
				 "m_site.m_userReqSiteStateCbBox",
				 new Integer(13),
				 new Boolean(true),
                 "m_site.isSetRequired",
				 "m_site.getSiteReqState",
				 null},
			{
				 "m_siteController.m_scReqStateCbBox",
				 new Integer(14),
				 new Boolean(true),
                 "m_siteController.isSetRequired",
				 "m_siteController.getScReqState",
				 null},
			{
                 "m_siteController.m_genericListener",
				 new Integer(15),
				 null,
				 null,
				 null,
				 null},
			{
                 "m_siteController.m_genericListener",
				 new Integer(16),
				 null,
				 null,
				 null,
				 null},
			{
                 "m_siteController.m_genericListener",
				 new Integer(17),
				 new Boolean(true),
				 "m_siteController.isHPDSC",
				 null,
				 null},
			{
                 "m_siteController.m_genericListener",
				 new Integer(18),
				 null,
				 null,
				 null,
				 null},
			{
                 "m_siteController.m_genericListener",
				 new Integer(19),
				 null,
				 null,
				 null,
				 null},
			{
                 "m_siteController.m_genericListener",
				 new Integer(2),
				 null,
				 null,
				 null,
				 null},
			{
                 "m_siteController.m_genericListener",
				 new Integer(1),
				 new Boolean(true),
				 "m_siteController.isDeviceEnabled",
				 null,
				 new Boolean(true)},
			{
                 "m_siteController.m_genericListener",
				 new Integer(4),
				 new Boolean(true),
				 "m_siteController.isDeviceEnabled",
				 null,
				 new Boolean(true)},
			{
                 "m_siteController.m_genericListener",
				 new Integer(6),
				 new Boolean(true),
				 "m_siteController.isDeviceActive",
                 null,
				 null},
			{
				"m_siteController.m_genericListener",
				 new Integer(7),
				 new Boolean(true),
				 "m_siteController.isDeviceActive",
				 null,
				 null},
			{
				"m_siteController.m_genericListener",
				 new Integer(8),
				 new Boolean(true),
				 "m_siteController.isDeviceActive",
				 null,
				 null},
            {
                "m_siteController.m_genericListener",
                 new Integer(9),
                 new Boolean(true),
                 "m_siteController.isDeviceActive",
                 null,
                 null}
		};

		// Each row maps a command id to the panel method path given the result, plus a one-element
		// string array. Ids 10001, 10002, 11, 13 and 14 use "-2" and the rest use "-1". For
		// example, 10001 goes to the panel's updateRegistration, which closes the screen on a
		// nonzero code.
		m_guiUpdaterRulesTable = new Object[][]
		{
			{
			     new Integer(10001),
				 "updateRegistration",
				 new String[]
				 { "-2" } },
			{
				 new Integer(1),
				 "m_site.updateSiteAsc",
				 new String[]
				 { "-1" } },
			{
				 new Integer(2),
				 "m_siteController.updateSCInstanceNumReqState",
				 new String[]
				 { "-1" } },
			{
				 new Integer(15),
				 "m_siteController.updateScCommonBox",
				 new String[]
				 { "-1" } },
			{
				 new Integer(16),
			     "m_siteController.updateScCommonFan",
				 new String[]
				 { "-1" } },
			{
				 new Integer(17),
				 "m_siteController.updateScCommonGPS",
				 new String[]
				 { "-1" } },
			{
				 new Integer(18),
				 "m_siteController.updateScCommonSwitch",
				 new String[]
				 { "-1" } },
			{
				 new Integer(19),
				 "m_siteController.updateScCommonPwrSupply",
				 new String[]
				 { "-1" } },
			{
				 new Integer(4),
				 "m_siteController.updateSCStatus",
				 new String[]
				 { "-1" } },
			{
				 new Integer(6),
				 "m_site.updateSiteInstanceIdStateCause",
				 new String[]
				 { "-1" } },
			{
				 new Integer(7),
				 "m_site.updateSiteAslCccReqState",
				 new String[]
				 { "-1" } },
			{
				 new Integer(8),
				 "m_channel.updateChannelParams",
				 new String[]
				 { "-1" } },
			{
				 new Integer(10002),
				 "updateDeRegistration",
				 new String[]
				 { "-2" } },
			{
				 new Integer(11),
				 "m_channel.updateChlReqState",
				 new String[]
				 { "-2" } },
			{
				 new Integer(13),
				 "m_site.updateSiteReqState",
				 new String[]
				 { "-2" } },
			{
				 new Integer(14),
				 "m_siteController.updateSCReqState",
				 new String[]
				 { "-2" } }


        };
	}

	public void initialize()
	{
	    Audit.audit(1009, FILE, "Enter initialize()");

		// Only a frame that is not showing is re-initialized, has its listener restarted, is
		// re-registered with ScreenManager and has its closing handler reset and re-registered
		// before being shown. For a frame that is already showing, only the workspace update below
		// runs.
		if (!m_window.isShowing())
		{
			m_gui.initialize();
			m_guiListener.startProcess();
			ScreenManager.registerScreen(m_gui);
			m_oLoggerClosingHandler.reset();
			ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
			m_window.show();
		}

		// Runs whether or not the frame was showing.
		EngineUtilities
				.getMainApplicationNavigator().updateWorkspace(m_window,
		       	"Status Panel Screens");

		Audit.audit(1010, FILE, "Exit initialize()");
	}

	public void buildService()
	{
		Audit.audit(1009, FILE, "Enter buildService()");

		// first, we need to create frame and gui panel
		m_window = new CssUIInternalFrame("Status Panel Screens");
		// 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so the frame's close button does not hide or
		// dispose it by itself.
		m_window.setDefaultCloseOperation(0);
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
				"Status Panel Screens");

       StatusBarListener cssStatusBarListenerHandle = CSSUtilities
				.getCssStatusBarListenerHandle();

		// The panel receives this maker's closing handler, which is the object its isLogClosed
		// consults.
		m_gui = new SCSummitStatusPanel(m_oLoggerClosingHandler);
		m_window.setSize(450, 450);
		// The frame size is set before the panel builds its tabs; the panel is then wrapped in a
		// scroll pane placed in the content pane's "Center" region.
		m_gui.buildScreen(m_window, cssStatusBarListenerHandle);
		JScrollPane scrollPane = new JScrollPane(m_gui);
		m_window.getContentPane().add(scrollPane, "Center");


		ServiceProtocolMultiplexer serviceProtocolMultiplexer =
		    ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
        // The order matters: the listener takes the command handler, the updater takes the
        // listener, and setGuiUpdater then links the updater back to the command handler.
        // Reordering these steps would pass null references.
        CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(
				   m_cmdHandlerRulesTable);
		m_cmdHandler = new CmdHandler(cmdHandlerRules,
				"Status Panel Screens", serviceProtocolMultiplexer);

	    GuiListenerRules guiListenerRules = new GuiListenerRules(
				m_guiListenerRulesTable);
		m_guiListener = new GuiListener(m_gui, m_window, m_cmdHandler,
				guiListenerRules);

		GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(
				m_guiUpdaterRulesTable);
		GuiUpdater guiUpdater = new GuiUpdater(guiUpdaterRules, m_gui,
				m_guiListener);

		m_cmdHandler.setGuiUpdater(guiUpdater);

		// The closing handler and the panel are registered before the listener starts and the
		// frame is shown.
		ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
		ScreenManager.registerScreen(m_gui);

		m_guiListener.startProcess();

		m_window.show();
		Audit.audit(1010, FILE, "Exit buildService()");
	}

	/**
	 * Returns the shared static listener, which is null before buildService; the audit calls only
	 * log.
	 */
	public static GuiListener getGuiListener()
	{
		Audit.audit(1009, FILE, "Enter getGuiListener()");
		Audit.audit(1010, FILE, "Exit getGuiListener()");

		return m_guiListener;
	}

	/**
	 * Returns the shared static command handler, which is likewise null before buildService.
	 */
	public static CmdHandler getCmdHandler()
	{
		Audit.audit(1009, FILE, "Enter getCmdHandler()");
		Audit.audit(1010, FILE, "Exit getCmdHandler()");

		return m_cmdHandler;
	}
}
