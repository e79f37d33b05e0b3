package css.device.platform.common.screens;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Maker of the Mode Screen ({@link CommonModeScreen}), which switches the base radio between
 * normal and service mode: reads the mode (2011) and changes it (2010 to service, 2009 to normal
 * mode), which restarts the station.
 */
public class CommonModeScreenMaker
{
    private static final String FILE = "CommonModeScreenMaker";

    /** The maker of the screen. */
    private final ModeScreenMaker m_maker;

    /**
     * Creates the maker.
     */
    public CommonModeScreenMaker()
    {
        Audit.audit(1009, FILE, "Enter/Exit CommonModeScreenMaker()");
        m_maker = new ModeScreenMaker();
    }

    /**
     * Builds and shows the screen.
     */
    public void buildService()
    {
        m_maker.buildService();
    }

    /**
     * Shows the built screen again.
     */
    public void initialize()
    {
        m_maker.initialize();
    }

    /**
     * The screen's rules.
     */
    private static class ModeScreenMaker extends GenericScreenMaker
    {
        /** Ids of the rules. */
        private static final int GET_MODE = 1;
        private static final int MODE_REQUEST = 2;
        private static final int SET_SERVICE_MODE = 3;
        private static final int SET_NORMAL_MODE = 4;

        ModeScreenMaker()
        {
            m_screenName = "Mode Screen";
            m_gui = (ScreenInterface) new CommonModeScreen();
            m_screenSize_X = 320;
            m_screenSize_Y = 160;
            m_handle = this;
            m_guiListenerRulesTable = new Object[][] {
                {"INI", new Integer(GET_MODE), null, null, "m_window.lockWindow", null},
                {"m_modeBtn", new Integer(MODE_REQUEST), Boolean.TRUE, "userRequest", null, null},
                {"m_modeBtn", new Integer(SET_SERVICE_MODE), Boolean.TRUE, "isServiceModeRequested", null, null},
                {"m_modeBtn", new Integer(SET_NORMAL_MODE), Boolean.TRUE, "isNormalModeRequested", null, null}
            };
            m_cmdHandlerRulesTable = new Object[][] {
                {new Integer(GET_MODE), new String[] {"deviceMode"}, new String[] {"Integer"}, new Integer(2011)},
                {new Integer(SET_SERVICE_MODE), null, null, new Integer(2010)},
                {new Integer(SET_NORMAL_MODE), null, null, new Integer(2009)}
            };
            m_guiUpdaterRulesTable = new Object[][] {
                {new Integer(GET_MODE), "updateMode", new String[] {"-1"}},
                {new Integer(SET_SERVICE_MODE), "updateModeChange", new String[] {"-2"}},
                {new Integer(SET_NORMAL_MODE), "updateModeChange", new String[] {"-2"}}
            };
        }
    }
}
