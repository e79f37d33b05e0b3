/*
 * Builds the SSC status panel screen and wires it to the command, listener and updater services
 * that drive it. The constructor fills three rule tables keyed by integer ids, and buildService
 * turns them into a CmdHandler, a GuiListener and a GuiUpdater around one panel and its internal
 * frame, then registers and shows the screen. initialize brings the screen back later without
 * rebuilding it. The listener and command handler are kept in statics, so the panel's startScreen
 * can reach the listener through getGuiListener. buildService has to run before initialize,
 * because only buildService sets m_window and m_gui.
 */
package css.device.sc_platform.ssc.screens;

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

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 Builds the SSC status panel screen together with its command
 handler, GUI listener and GUI updater rules.
 */
public class SscStatusPanelMaker extends ScreenMaker implements CssConstants {

	public static final String FILE = "SscStatusPanelMaker";

	/**
	 * The single panel this maker builds; createPanel creates it in buildService, and the listener
	 * and updater are given this same object.
	 */
	private SscStatusPanel              m_gui;
	
    /**
     * Shared with the panel, whose isLogClosed asks it about the history tab; it is also
     * registered with ScreenManager as a pre-close operation and reset each time initialize
     * reshows the window.
     */
    private LoggerClosingHandler        m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");
	/**
	 * Set only in buildService, so initialize throws a NullPointerException if it runs first.
	 */
	private CssUIInternalFrame      m_window;
	
	/**
	 * Static, so every instance of this maker shares it; a second buildService through
	 * keepHandlers replaces the listener the first one stored.
	 */
	private static GuiListener         m_guiListener = null;
	private static CmdHandler          m_cmdHandler  = null;


	/**
	 * Fills the three rule tables that buildService hands to CmdHandlerRules, GuiListenerRules and
	 * GuiUpdaterRules. Each id in the command table also has one row in the updater table and at
	 * least one in the listener table; a new id needs a row in all three.
	 */
	public SscStatusPanelMaker()
	{

		// Each row holds an id, a list of names, a parallel list of type names with one per name,
		// and a closing code. For example, id 3 pairs "SCState" and "SCCause", each with
		// "Integer[]"; the row for id 10002 has no names or types.
		m_cmdHandlerRulesTable = new Object[][]
		{
			{   new Integer( 10001 ),
				new String[] {"realTimeDataPipe"},
				new String[] {"Object"},
				new Integer( 1007 )
			},
			{	new Integer(1),
				new String[] {"ASC"},
				new String[] {"String"},
				new Integer( 1004 )
			},
			{	new Integer(2),
				new String[] {"SCInstance","SCNumber","ReqSCState","SCName"},
			    new String[] {"Integer[]","Integer[]","Integer[]","String[]"},
				new Integer( 1006 )
			},
			{	new Integer(15),
				new String[] {"scCommonFanInstanceID","scCommonFanState","scCommonFanCause"},
			    new String[] {"Integer[]","Integer[]","Integer[]"},
				new Integer( 1006 )
			},
			{	new Integer(3),
				new String[] {"SCState","SCCause"},
			    new String[] {"Integer[]","Integer[]"},
				new Integer( 1006 )
			},
			{	new Integer(4),
				new String[] {"SCStatus"},
				new String[] {"Integer"},
				new Integer( 1004 )
			},
			{	new Integer(6),
				new String[] {"SiteInstance","SiteID","SiteState","SiteCause"},
				new String[] {"Integer[]","Integer[]","Integer[]","Integer[]"},
				new Integer( 1006 )
			},
			{	new Integer(7),
				new String[] {"ASL","CCC","ReqSiteState","SiteName"},
				new String[] {"Integer[]","Integer[]","Integer[]","String[]"},
				new Integer( 1006 )
			},
			{	new Integer(8),
				new String[] {"ChlInstance","ChlState","ChlCause","ChlReqState"},
				new String[] {"Integer[]","Integer[]","Integer[]","Integer[]"},
				new Integer( 1006 )
			},
			{	new Integer(9),
				new String[] {"SSInstance","SSState","SSCause","SSReqState"},
				new String[] {"Integer[]","Integer[]","Integer[]","Integer[]"},
				new Integer( 1006 )
			},
			{	new Integer( 10002 ),
				null,
				null,
				new Integer( 1008 )
			},
			{	new Integer(11),
				new String[] { "ChlReqState.instanceId", "ChlReqState" },
				new String[] { "String", "String" },
				new Integer( 1010 )
			},
			{	new Integer(12),
				new String[] { "SSReqState.instanceId", "SSReqState" },
				new String[] { "String", "String" },
				new Integer( 1010 )
			},
			{	new Integer(13),
				new String[] { "ReqSiteState.instanceId", "ReqSiteState" },
				new String[] { "String", "String" },
				new Integer( 1010 )
			},
			{	new Integer(14),
				new String[] { "ReqSCState.instanceId", "ReqSCState" },
				new String[] { "String", "String" },
				new Integer( 1010 )
			}
		};

		// Each row holds a component path, an id, a flag, a condition method, a value method and a
		// symbol-conversion flag. Every row whose flag is true also names a condition, such as
		// "m_siteController.isDeviceActive", and every row with a null flag names none. Ids 1 to
		// 4, 6 to 9 and 15 appear twice: once under "INI" and once under the site controller's
		// generic listener.
		m_guiListenerRulesTable = new Object[][]
		{
			{   "INI",
				new Integer( 10001 ),
			    null,
                null,
                null,
                new Boolean(true)     // convert symbols
			},
			{	"INI",
				new Integer(2),
				null,
				null,
				null,
				null     // convert symbols
			},
			{	"INI",
				new Integer(15),
				null,
				null,
				null,
				null     // convert symbols
			},
			{	"INI",
				new Integer(3),
				null,
				null,
				null,
				new Boolean(true)      // convert symbols
			},
			{	"INI",
				new Integer(1),
				new Boolean(true),
				"m_siteController.isDeviceEnabled",
				null,
				new Boolean(true)      // convert symbols
			},
			{	"INI",
				new Integer(4),
				new Boolean(true),
				"m_siteController.isDeviceEnabled",
				null,
				new Boolean(true)      // convert symbols
			},
			{	"INI",
				new Integer(6),
				new Boolean(true),
				"m_siteController.isDeviceActive",
				null,
				new Boolean(true)      // convert symbols
			},
			{	"INI",
				new Integer(7),
				new Boolean(true),
				"m_siteController.isDeviceActive",
				null,
				new Boolean(true)      // convert symbols
			},
			{	"INI",
				new Integer(8),
				new Boolean(true),
				"m_siteController.isDeviceActive",
				null,
				new Boolean(true)      // convert symbols
			},
			{	"INI",
				new Integer(9),
				new Boolean(true),
				"m_siteController.isDeviceActive",
				null,
				null      // convert symbols
			},
			{	"X",
				new Integer( 10002 ),
				new Boolean(true),
				"isLogClosed",
				"closeScreen",
				null
			},
			{	"m_channel.m_table",
				new Integer(11),
				null,
				null,
				"m_channel.getChlReqState",
				null      // convert symbols
			},
			{	"m_subsite.m_table",
				new Integer(12),
				null,
				null,
				"m_subsite.getSSReqState",
				null      // convert symbols
			},
			{	"m_site.m_userReqSiteStateCbBox",
				new Integer(13),
				new Boolean(true),
				"m_site.isSetRequired",
				"m_site.getSiteReqState",
				null      // convert symbols
			},
			{	"m_siteController.m_scReqStateCbBox",
				new Integer(14),
				new Boolean(true),
			    "m_siteController.isSetRequired",
                "m_siteController.getScReqState",
				null      // convert symbols
			},
           {	"m_siteController.m_genericListener",
				new Integer(2),
				null,
				null,
				null,
				null      //convert symbols 
			},
           {	"m_siteController.m_genericListener",
				new Integer(15),
				null,
				null,
				null,
				null      //convert symbols 
			},
			{	"m_siteController.m_genericListener",
				new Integer(3),
				null,
				null,
				null,
				null      // convert symbols
			},
			{	"m_siteController.m_genericListener",
				new Integer(1),
				new Boolean(true),
				"m_siteController.isDeviceEnabled",
				null,
				new Boolean(true)      // convert symbols
			},
			{	"m_siteController.m_genericListener",
				new Integer(4),
				new Boolean(true),
				"m_siteController.isDeviceEnabled",
				null,
				new Boolean(true)      // convert symbols
			},
			{	"m_siteController.m_genericListener",
				new Integer(6),
				new Boolean(true),
				"m_siteController.isDeviceActive",
				null,
				null      // convert symbols
			},
			{	"m_siteController.m_genericListener",
				new Integer(7),
				new Boolean(true),
				"m_siteController.isDeviceActive",
				null,
				null      // convert symbols
			},
			{	"m_siteController.m_genericListener",
				new Integer(8),
				new Boolean(true),
				"m_siteController.isDeviceActive",
				null,
				null      // convert symbols
			},
			{	"m_siteController.m_genericListener",
				new Integer(9),
				new Boolean(true),
				"m_siteController.isDeviceActive",
				null,
				null      // convert symbols
			}
		};

		// Each row maps an id to a method path, together with its argument list. Plain names such
		// as "updateRegistration" and "updateDeRegistration" are public methods of SscStatusPanel,
		// and dotted names start at its public tab fields, so renaming those fields or methods
		// breaks these strings.
		m_guiUpdaterRulesTable = new Object[][]
		{
			{
				new Integer( 10001 ),
				"updateRegistration",
				new String[] {"-2"}
			},
			{
				new Integer(1),
				"m_site.updateSiteAsc",
				new String[] {"-1"}
			},
			{
				new Integer(2),
				"m_siteController.updateSCInstanceNumReqState",
				new String[] {"-1"}
			},
			{
				new Integer(15),
				"m_siteController.updateScCommonFan",
				new String[] {"-1"}
			},
			{
				new Integer(3),
				"m_siteController.updateScStateCause",
				new String[] {"-1"}
			},
			{
				new Integer(4),
				"m_siteController.updateSCStatus",
				new String[] {"-1"}
			},
			{
				new Integer(6),
				"m_site.updateSiteInstanceIdStateCause",
				new String[] {"-1"}
			},
			{
				new Integer(7),
				"m_site.updateSiteAslCccReqState",
				new String[] {"-1"}
			},
			{
				new Integer(8),
				"m_channel.updateChannelParams",
				new String[] {"-1"}
			},
			{
				new Integer(9),
				"m_subsite.updateSubsiteParams",
				new String[] {"-1"}
			},
			{
				new Integer( 10002 ),
				"updateDeRegistration",
				new String[] {"-2"}
			},
			{
				new Integer(11),
				"m_channel.updateChlReqState",
				new String[] {"-2"}
			},
			{
				new Integer(12),
				"m_subsite.updateSSReqState",
				new String[] {"-2"}
			},
			{
				new Integer(13),
				"m_site.updateSiteReqState",
				new String[] {"-2"}
			},
			{
				new Integer(14),
				"m_siteController.updateSCReqState",
				new String[] {"-2"}
			}
		};
	}

	/**
	 * Reinitializes and shows the screen if it is not already showing,
	 * then updates the workspace entry for the window.
	 */
	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");
		
		// Only a hidden window is reinitialized, so calling this while the screen is open just
		// refreshes its workspace entry.
		if (!m_window.isShowing()) {
	    	// The panel's initialize resets every tab and selects the first one before the
	    	// listener starts again.
	    	m_gui.initialize();
			keptGuiListener().startProcess();
            ScreenManager.registerScreen( m_gui );
			// The closing handler is reset before it is registered again, so the next close starts
			// from a fresh state.
			m_oLoggerClosingHandler.reset();
			ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
            m_window.show();
		}
		// Runs whether or not the window was showing, so the navigator entry is refreshed on every
		// call.
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Status Panel Screens");
        Audit.audit(1010, FILE, "Exit initialize()");
	}

	/**
	 * Creates the window, panel and service objects in dependency order, then registers the
	 * screen, starts the listener and shows the window. Each call builds a new set of these
	 * objects.
	 */
	public void buildService()
	{
		Audit.audit(1009, FILE, "Enter buildService()");

		m_window = new CssUIInternalFrame("Status Panel Screens");
		// The frame does not close itself; the listener rule for "X" with id 10002 names the
		// panel's isLogClosed and closeScreen instead.
		m_window.setDefaultCloseOperation(
				WindowConstants.DO_NOTHING_ON_CLOSE);

		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Status Panel Screens");
		
		StatusBarListener l_statusBarListener = CSSUtilities.getCssStatusBarListenerHandle();
		m_gui = createPanel(m_oLoggerClosingHandler);
		// The size is set before the panel is built; the panel itself sits inside a scroll pane,
		// so content larger than 410 by 360 can scroll.
		m_window.setSize(410, 360);
	    m_gui.buildScreen(m_window, l_statusBarListener);
	    
	    JScrollPane panes = new JScrollPane(m_gui);
		
	    m_window.getContentPane().add(panes, 
				BorderLayout.CENTER);

		ServiceProtocolMultiplexer l_prot =
		    ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();

		CmdHandlerRules l_cmdRules =
		    new CmdHandlerRules( m_cmdHandlerRulesTable );

		// The command handler is built over the shared protocol multiplexer from its rules; it
		// gets its updater only later, at setGuiUpdater.
		CmdHandler l_cmdHandler = new CmdHandler( l_cmdRules,
		                           "Status Panel Screens",
		                           l_prot );

		GuiListenerRules l_guiRules = new GuiListenerRules(
		                              	m_guiListenerRulesTable );

		// The listener needs the panel, the window and the command handler, so it has to be built
		// after them and before the updater that takes it.
		GuiListener l_guiListener = new GuiListener( m_gui,
		                      m_window,
		                      l_cmdHandler,
		                      l_guiRules );
		// Stores the handlers through an overridable method, so a subclass can keep them
		// elsewhere; getGuiListener and getCmdHandler read only this class's statics.
		keepHandlers(l_guiListener, l_cmdHandler);

		GuiUpdaterRules l_guiUpdaterRules = new GuiUpdaterRules(
										m_guiUpdaterRulesTable );

	 	GuiUpdater l_updater = new GuiUpdater(l_guiUpdaterRules,
												m_gui, l_guiListener );

		// Completes the cycle: the command handler gets an updater that already holds the listener
		// which holds this command handler.
		l_cmdHandler.setGuiUpdater(l_updater);
		
		ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
		ScreenManager.registerScreen( m_gui );
		// The listener is started only after the updater is attached and the screen is registered.
		l_guiListener.startProcess();
		
		m_window.show();

	    Audit.audit(1010, FILE, "Exit buildService()");
	}

	/**
	 * Creates the status panel that buildService builds. The ISC maker (IscStatusPanelMaker)
	 * creates its own panel.
	 *
	 * @param p_oLoggerClosingHandler the handler the panel reads in isLogClosed
	 * @return the panel
	 */
	protected SscStatusPanel createPanel(LoggerClosingHandler p_oLoggerClosingHandler)
	{
	    // The closing handler passed in is the one buildService also registers with ScreenManager,
	    // so the panel and the manager share one object.
	    return new SscStatusPanel(p_oLoggerClosingHandler);
	}

	/**
	 * Keeps the listener and command handler that buildService made in the statics, where
	 * initialize and getGuiListener find them. The ISC maker keeps them in statics of its own.
	 *
	 * @param p_guiListener the GUI listener
	 * @param p_cmdHandler the command handler
	 */
	protected void keepHandlers(GuiListener p_guiListener, CmdHandler p_cmdHandler)
	{
	    m_cmdHandler = p_cmdHandler;
	    m_guiListener = p_guiListener;
	}

	/**
	 * @return the listener kept by keepHandlers, which initialize starts
	 */
	protected GuiListener keptGuiListener()
	{
	    // Returns null until keepHandlers has run in buildService.
	    return m_guiListener;
	}

	/**
	 * Package-level access, which SscStatusPanel.startScreen uses to restart the listener; it
	 * returns null before any buildService has run.
	 */
	static GuiListener getGuiListener() {
	    Audit.audit(1009, FILE, "Enter getGuiListener()");
	    Audit.audit(1010, FILE, "Exit getGuiListener()");
	    return m_guiListener;
	}
	
	/**
	 * Returns the static command handler stored by keepHandlers, or null before any buildService
	 * has run.
	 */
	static CmdHandler getCmdHandler() {
	    Audit.audit(1009, FILE, "Enter getCmdHandler()");
	    Audit.audit(1010, FILE, "Exit getCmdHandler()");
	    return m_cmdHandler;
	}
}
