/*
 * Builds the comparator Service Utilities Screen and opens it again later, following the same
 * pattern as the alignment maker but with a measurement handler. The constructor fills three
 * tables keyed by the local ids below: the commands sent, the button rules that choose a command,
 * and the screen methods that take each answer. buildService() wires a CmdHandler, GuiListener and
 * GuiUpdater over the tables and shows the window. initialize() either reuses the window or
 * rebuilds it. buildService() must run before initialize(), which dereferences m_window and m_gui
 * directly.
 */
package css.device.cm.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CSSUtilities;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.awt.BorderLayout;

import javax.swing.WindowConstants;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Maker of the comparator Service Utilities Screen ({@link CmFanTest}): a measurement session with
 * the comparator (command manager key 2003) that reports the V.52 test pattern and the comparator
 * state in real time; the fan on or automatic (3101/3102), the V.52 test pattern (3103/3104) and
 * the comparator enabled or disabled (3105/3106, its state read with 3107); closing ends the
 * session (2004).
 */
public class CmFanTestMaker extends ScreenMaker
{
    private static final String FILE = "CmFanTestMaker";

    /**
     * Title of the internal frame, and also its name in the workspace.
     */
    private static final String SCREEN_NAME = "Service Utilities Screen";

    /**
     * Local ids that link rows across the three tables. Each maker builds its own tables, so the
     * same session ids used by another maker do not clash with these.
     */
    private static final int START_SESSION = 10001;
    private static final int STOP_SESSION = 10002;
    private static final int FAN_ON = 1;
    private static final int FAN_AUTO = 2;
    private static final int START_V52 = 3;
    private static final int STOP_V52 = 4;
    private static final int CM_ENABLE = 5;
    private static final int CM_DISABLE = 6;
    private static final int GET_CM_STATE = 7;

    /**
     * Both are set by buildService() and replaced whenever a closed screen is rebuilt.
     */
    private CssUIInternalFrame m_window;
    private CmFanTest m_gui;

    /**
     * Creates the maker and its rules tables.
     */
    public CmFanTestMaker()
    {
        Audit.audit(1009, FILE, "Enter CmFanTestMaker()");
        // The V.52 start and stop and the comparator enable and disable each bring back one
        // Integer CommandResult, while the fan commands and the session end carry nothing. The
        // list of names and the list of types in a row must stay the same length.
        m_cmdHandlerRulesTable = new Object[][]
        {
            { new Integer(START_SESSION), new String[] {"ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe"},
              new String[] {"Byte", "Byte", "Object[][]", "Object"}, new Integer(2003) },
            { new Integer(GET_CM_STATE), new String[] {"ComparatorState"}, new String[] {"Integer"}, new Integer(3107) },
            { new Integer(FAN_ON),       null,                              null,                    new Integer(3101) },
            { new Integer(FAN_AUTO),     null,                              null,                    new Integer(3102) },
            { new Integer(START_V52),    new String[] {"CommandResult"},    new String[] {"Integer"}, new Integer(3103) },
            { new Integer(STOP_V52),     new String[] {"CommandResult"},    new String[] {"Integer"}, new Integer(3104) },
            { new Integer(CM_ENABLE),    new String[] {"CommandResult"},    new String[] {"Integer"}, new Integer(3105) },
            { new Integer(CM_DISABLE),   new String[] {"CommandResult"},    new String[] {"Integer"}, new Integer(3106) },
            { new Integer(STOP_SESSION), null,                              null,                    new Integer(2004) }
        };
        // Each button has a row per answer of its condition, so one of them runs.
        m_guiListenerRulesTable = new Object[][]
        {
            { "INI",                   new Integer(START_SESSION), null,          null,                  "startSession", Boolean.TRUE },
            { "INI",                   new Integer(GET_CM_STATE),  null,          null,                  null,           null },
            { "X",                     new Integer(STOP_SESSION),  null,          null,                  null,           null },
            { "m_fanOnBtn",            new Integer(FAN_ON),        Boolean.TRUE,  "isFanOn",             null,           null },
            { "m_fanOnBtn",            new Integer(FAN_AUTO),      Boolean.FALSE, "isFanOn",             null,           null },
            { "m_fanAutoBtn",          new Integer(FAN_AUTO),      Boolean.TRUE,  "isFanAuto",           null,           null },
            { "m_fanAutoBtn",          new Integer(FAN_ON),        Boolean.FALSE, "isFanAuto",           null,           null },
            { "m_v52TestPatternBtn",   new Integer(START_V52),     Boolean.TRUE,  "isStartTestPattern",  null,           null },
            { "m_v52TestPatternBtn",   new Integer(STOP_V52),      Boolean.TRUE,  "isStopTestPattern",   null,           null },
            { "m_comparatorEnableBtn", new Integer(CM_ENABLE),     Boolean.TRUE,  "isComparatorEnable",  null,           null },
            { "m_comparatorEnableBtn", new Integer(CM_DISABLE),    Boolean.FALSE, "isComparatorEnable",  null,           null }
        };
        // This table closes the loop the listener rules open. For example, pressing m_fanAutoBtn
        // while isFanAuto answers false picks FAN_ON, id 1, which is sent as 3101, and its answer
        // comes back to handleFanOnButton. The row keyed 0 matches none of the ids above and has
        // no argument list.
        m_guiUpdaterRulesTable = new Object[][]
        {
            { new Integer(START_SESSION), "handleStartSession",          new String[] {"-2"} },
            { new Integer(GET_CM_STATE),  "updateComparatorButtonState", new String[] {"-1"} },
            { new Integer(FAN_ON),        "handleFanOnButton",           new String[] {"-2"} },
            { new Integer(FAN_AUTO),      "handleFanAutoButton",         new String[] {"-2"} },
            { new Integer(START_V52),     "updateStartTestPattern",      new String[] {"-1"} },
            { new Integer(STOP_V52),      "updateStopTestPattern",       new String[] {"-1"} },
            { new Integer(CM_ENABLE),     "updateComparatorEnable",      new String[] {"-1"} },
            { new Integer(CM_DISABLE),    "updateComparatorDisable",     new String[] {"-1"} },
            { new Integer(STOP_SESSION),  "handleWindowClosing",         new String[] {"-2"} },
            { new Integer(0),             "handleError",                 null }
        };
        Audit.audit(1010, FILE, "Exit CmFanTestMaker()");
    }

    /**
     * Builds the window, the screen and its handler, listener and updater, then shows the screen.
     */
    public void buildService()
    {
        Audit.audit(1009, FILE, "Enter buildService()");
        m_window = new CssUIInternalFrame(SCREEN_NAME);
        // The frame takes no action of its own on its close button, so the X rule alone decides
        // what closing does.
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, SCREEN_NAME);
        m_gui = new CmFanTest();
        m_gui.buildScreen(m_window, CSSUtilities.getCssStatusBarListenerHandle());
        m_window.getContentPane().add(m_gui, BorderLayout.CENTER);
        m_window.pack();

        // The handler goes by "measurement". The listener needs the handler, and the updater needs
        // the listener, so these steps keep this order.
        CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable), "measurement",
            ServiceProtocolMultiplexer.getServiceProtocolMultiplexer());
        m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, new GuiListenerRules(m_guiListenerRulesTable));
        cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), m_gui, m_guiListener));

        m_gui.initialize();
        ScreenManager.registerScreen(m_gui);
        m_guiListener.startProcess();
        m_window.show();
        Audit.audit(1010, FILE, "Exit buildService()");
    }

    /**
     * Shows the built screen again, with a new session; an open screen is brought to the front.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        // An open screen is only brought to the front. Any other state goes through one of the two
        // branches below.
        if (m_window.isVisible() && !m_window.isClosed())
        {
            m_window.bringToFront();
        }
        else
        {
            // A rebuild makes a new window, screen, handler, listener and updater, so any
            // reference to the old ones no longer reaches the screen that is shown.
            if (m_window.isClosed())
            {
                // a screen closed by a shutdown or suspend is built again
                buildService();
            }
            else
            {
                // A hidden but unclosed frame keeps its objects: the screen is restarted and
                // registered again, then a new session is started before the window is shown.
                m_gui.startScreen();
                ScreenManager.registerScreen(m_gui);
                EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, SCREEN_NAME);
                m_guiListener.startProcess();
                m_window.show();
            }
        }
        Audit.audit(1010, FILE, "Exit initialize()");
    }
}
