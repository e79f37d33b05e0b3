package css.device.sc_platform.gcpcsc.screens;

import css.core.screens.tools.ScreenMaker;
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
 * Maker of the GCP CSC Status Panel Screens: the status panel (Site Controller and History tabs)
 * with its command handler, GUI listener and GUI updater rules. It reads the site controller's
 * number, name and requested state and the state and cause of its box, fan and power supply,
 * registers for the device's traps, and sets the requested site controller state; it follows the
 * MTC 9600's status panel maker.
 */
public class GcpCscStatusPanelMaker extends ScreenMaker implements CssConstants
{
    public static final String FILE = "GcpCscStatusPanelMaker";

    private static final String TITLE = "Status Panel Screens";

    private GcpCscStatusPanel m_gui;

    /** Asks to close an open log file before the screen closes; registered on each opening. */
    private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");

    private CssUIInternalFrame m_window;

    /**
     * Creates the maker.
     */
    public GcpCscStatusPanelMaker()
    {
        Audit.audit(1009, FILE, "Enter GcpCscStatusPanelMaker()");
        // command id, parameter names, parameter types, protocol key
        m_cmdHandlerRulesTable = new Object[][]
        {
            {new Integer(10001), new String[] {"realTimeDataPipe"}, new String[] {"Object"}, new Integer(1007)},
            {new Integer(2), new String[] {"SCInstance", "SCNumber", "ReqSCState", "SCName"},
                new String[] {"Integer[]", "Integer[]", "Integer[]", "String[]"}, new Integer(1006)},
            {new Integer(3), new String[] {"scCommonBoxState", "scCommonBoxCause"},
                new String[] {"Integer[]", "Integer[]"}, new Integer(1006)},
            {new Integer(15), new String[] {"scCommonFanState", "scCommonFanCause"},
                new String[] {"Integer[]", "Integer[]"}, new Integer(1006)},
            {new Integer(16), new String[] {"scCommonPwrSupplyState", "scCommonPwrSupplyCause"},
                new String[] {"Integer[]", "Integer[]"}, new Integer(1006)},
            {new Integer(10002), null, null, new Integer(1008)},
            {new Integer(14), new String[] {"ReqSCState.instanceId", "ReqSCState"},
                new String[] {"String", "String"}, new Integer(1010)}
        };

        // source, command id, condition flag, condition method, value method, convert symbols;
        // the generic listener of the Site Controller tab reads the site controller again
        m_guiListenerRulesTable = new Object[][]
        {
            {"INI", new Integer(10001), null, null, null, new Boolean(true)},
            {"INI", new Integer(2), null, null, null, null},
            {"INI", new Integer(3), null, null, null, null},
            {"INI", new Integer(15), null, null, null, null},
            {"INI", new Integer(16), null, null, null, null},
            {"X", new Integer(10002), new Boolean(true), "isLogClosed", "closeScreen", null},
            {"m_siteController.m_scReqStateCbBox", new Integer(14), new Boolean(true),
                "m_siteController.isSetRequired", "m_siteController.getScReqState", null},
            {"m_siteController.m_genericListener", new Integer(2), null, null, null, null},
            {"m_siteController.m_genericListener", new Integer(3), null, null, null, null},
            {"m_siteController.m_genericListener", new Integer(15), null, null, null, null},
            {"m_siteController.m_genericListener", new Integer(16), null, null, null, null}
        };

        // command id, the panel method that takes its reply, its parameters
        m_guiUpdaterRulesTable = new Object[][]
        {
            {new Integer(10001), "updateRegistration", new String[] {"-2"}},
            {new Integer(2), "m_siteController.updateSCInstanceNumReqState", new String[] {"-1"}},
            {new Integer(3), "m_siteController.updateScStateCause", new String[] {"-1"}},
            {new Integer(15), "m_siteController.updateScFanStateCause", new String[] {"-1"}},
            {new Integer(16), "m_siteController.updateScPwrSupplyStateCause", new String[] {"-1"}},
            {new Integer(10002), "updateDeRegistration", new String[] {"-2"}},
            {new Integer(14), "m_siteController.updateSCReqState", new String[] {"-2"}}
        };
        Audit.audit(1010, FILE, "Exit GcpCscStatusPanelMaker()");
    }

    /**
     * Builds and shows the screen.
     */
    public void buildService()
    {
        Audit.audit(1009, FILE, "Enter buildService()");
        m_window = new CssUIInternalFrame(TITLE);
        // closing is left to the panel's closeScreen, after the log file check
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, TITLE);
        m_gui = new GcpCscStatusPanel(m_oLoggerClosingHandler);
        m_window.setSize(410, 360);
        m_gui.buildScreen(m_window, CSSUtilities.getCssStatusBarListenerHandle());
        m_window.getContentPane().add(new JScrollPane(m_gui), BorderLayout.CENTER);

        CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable), TITLE,
            ServiceProtocolMultiplexer.getServiceProtocolMultiplexer());
        m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, new GuiListenerRules(m_guiListenerRulesTable));
        cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), m_gui, m_guiListener));

        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
        ScreenManager.registerScreen(m_gui);
        m_guiListener.startProcess();
        m_window.show();
        Audit.audit(1010, FILE, "Exit buildService()");
    }

    /**
     * Shows the built screen again: a hidden one is reset, read anew and registered again.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        if (!m_window.isShowing())
        {
            m_gui.initialize();
            m_guiListener.startProcess();
            ScreenManager.registerScreen(m_gui);
            m_oLoggerClosingHandler.reset();
            ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
            m_window.show();
        }
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, TITLE);
        Audit.audit(1010, FILE, "Exit initialize()");
    }
}
