/*
 * Builds the comparator Alignment Screen and opens it again later. The constructor fills three
 * rules tables that are linked only through the local ids below: one for the commands sent, one
 * for the screen events that send them, and one for the screen methods that take each answer.
 * buildService() wires a CmdHandler, GuiListener and GuiUpdater over these tables and shows the
 * window. initialize() then either reuses or rebuilds that window. buildService() must run first,
 * because initialize() reads m_window without a null check.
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
 * Maker of the comparator Alignment Screen ({@link CmAlignment}): an alignment session with the
 * comparator (command manager key 2005) that reports the end of an oscillator alignment in real
 * time; the oscillator alignment (3201) and the battery equalization on or off (3203/3204, its
 * state read with 3205); closing ends the session (2006) once no alignment runs or the user
 * leaves it.
 */
public class CmAlignmentScreenMaker extends ScreenMaker
{
    private static final String FILE = "CmAlignmentScreenMaker";

    /**
     * Title of the internal frame, and also the name the frame is given in the workspace.
     */
    private static final String SCREEN_NAME = "Alignment Screen";

    /**
     * Local ids shared by all three rules tables; a row reaches its rows in the other tables only
     * through these values, so an id changed in one table must be changed in all of them.
     */
    private static final int START_SESSION = 10001;
    private static final int STOP_SESSION = 10002;
    private static final int ALIGN = 1;
    private static final int BATEQ_ON = 2;
    private static final int BATEQ_OFF = 3;
    private static final int GET_BATEQ = 4;

    /**
     * Both are set by buildService() and replaced when a closed screen is built again.
     */
    private CssUIInternalFrame m_window;
    private CmAlignment m_gui;

    /**
     * Creates the maker and its rules tables.
     */
    public CmAlignmentScreenMaker()
    {
        Audit.audit(1009, FILE, "Enter CmAlignmentScreenMaker()");
        // Each row pairs a local id with the names and types of the values it carries, or null for
        // none, and the command key it is sent as. Only the session start and the battery
        // equalization state carry values here.
        m_cmdHandlerRulesTable = new Object[][]
        {
            { new Integer(START_SESSION), new String[] {"ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe"},
              new String[] {"Byte", "Byte", "Object[][]", "Object"}, new Integer(2005) },
            { new Integer(GET_BATEQ),     new String[] {"BatteryEqualizationState"}, new String[] {"Integer"}, new Integer(3205) },
            { new Integer(ALIGN),         null, null, new Integer(3201) },
            { new Integer(BATEQ_ON),      null, null, new Integer(3203) },
            { new Integer(BATEQ_OFF),     null, null, new Integer(3204) },
            { new Integer(STOP_SESSION),  null, null, new Integer(2006) }
        };
        // The battery button has two rows on the same condition, one for each answer of
        // m_batteryEqualization.isBatteryOn. For example, a true answer picks BATEQ_ON, id 2, sent
        // as 3203, and a false answer picks BATEQ_OFF, id 3, sent as 3204.
        m_guiListenerRulesTable = new Object[][]
        {
            { "INI",                                  new Integer(START_SESSION), null,          null,                             "startSession",              Boolean.TRUE },
            { "INI",                                  new Integer(GET_BATEQ),     null,          null,                             null,                        null },
            { "X",                                    new Integer(STOP_SESSION),  Boolean.TRUE,  "m_alignOsc.isAlignmentInProcess", "closeScreen",               null },
            { "m_alignOsc.m_alignBtn",                new Integer(ALIGN),         null,          null,                             "m_alignOsc.startAlignment", null },
            { "m_batteryEqualization.m_onOffBtn",     new Integer(BATEQ_ON),      Boolean.TRUE,  "m_batteryEqualization.isBatteryOn", null,                     null },
            { "m_batteryEqualization.m_onOffBtn",     new Integer(BATEQ_OFF),     Boolean.FALSE, "m_batteryEqualization.isBatteryOn", null,                     null }
        };
        // Method names are plain strings, some dotted through a screen field. A rename in
        // CmAlignment or its fields is not caught by the compiler, so these names must be kept
        // spelled as the methods are.
        m_guiUpdaterRulesTable = new Object[][]
        {
            { new Integer(START_SESSION), "handleStartSession",                                       new String[] {"-2"} },
            { new Integer(GET_BATEQ),     "m_batteryEqualization.updateBatteryEqualization",          new String[] {"-1"} },
            { new Integer(ALIGN),         "m_alignOsc.updateAlignment",                               new String[] {"-2"} },
            { new Integer(BATEQ_ON),      "m_batteryEqualization.updateOnBatteryEqualizationButton",  new String[] {"-2"} },
            { new Integer(BATEQ_OFF),     "m_batteryEqualization.updateOffBatteryEqualizationButton", new String[] {"-2"} },
            { new Integer(STOP_SESSION),  "closeScreen",                                              new String[] {"-2"} }
        };
        Audit.audit(1010, FILE, "Exit CmAlignmentScreenMaker()");
    }

    /**
     * Builds the window, the screen and its handler, listener and updater, then shows the screen.
     */
    public void buildService()
    {
        Audit.audit(1009, FILE, "Enter buildService()");
        m_window = new CssUIInternalFrame(SCREEN_NAME);
        // The frame neither hides nor disposes itself on its close button; ending the session and
        // closing are left to the rules attached to the frame.
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, SCREEN_NAME);
        m_gui = new CmAlignment();
        m_gui.buildScreen(m_window, CSSUtilities.getCssStatusBarListenerHandle());
        m_window.getContentPane().add(m_gui, BorderLayout.CENTER);
        m_window.pack();

        // The handler is made first and the listener takes it, and the updater then needs the
        // listener, so these three steps must stay in this order.
        CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable), "alignment",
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
        // There are three cases: an open screen is only raised, a closed frame is replaced by a
        // whole new build, and a hidden frame keeps its objects and starts a new session.
        if (m_window.isVisible() && !m_window.isClosed())
        {
            m_window.bringToFront();
        }
        else if (m_window.isClosed())
        {
            // a screen closed by a shutdown or suspend is built again
            buildService();
        }
        else
        {
            // These are the last steps of buildService(), with the screen restarted instead of
            // built.
            m_gui.startScreen();
            ScreenManager.registerScreen(m_gui);
            EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, SCREEN_NAME);
            m_guiListener.startProcess();
            m_window.show();
        }
        Audit.audit(1010, FILE, "Exit initialize()");
    }
}
