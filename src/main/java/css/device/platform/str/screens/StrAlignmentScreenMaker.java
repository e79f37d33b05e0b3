/*
 * Configures the STR 3000 Alignment Screens by filling the three rule tables of the generic maker,
 * joined by the rule ids declared below. The listener table turns a GUI event into a rule id:
 * "INI" at start, "X" at close, or a named control, with an optional condition method and expected
 * value and an optional method supplying arguments. The command table gives each id its argument
 * names, types and command number, and the updater table names the StrAlignment method that
 * receives the reply. On start the session opens first, then the mode, the transmit frequency and
 * the stored launch time offset are read in row order.
 */
package css.device.platform.str.screens;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Maker of the STR 3000 Alignment Screens ({@link StrAlignment}): an alignment session whose
 * translation information is StrAlignmentRules; the station's mode (a change restarts it), the PA
 * alignment, and on the ASTRO Simulcast tab the transmit frequency, the launch time offset and
 * the simulcast test pattern.
 */
public class StrAlignmentScreenMaker extends GenericScreenMaker
{
    private static final String FILE = "StrAlignmentScreenMaker";

    /** Ids of the rules. */
    private static final int GET_MODE = 1;
    private static final int GET_TX_FREQ = 2;
    private static final int GET_LTO = 3;
    private static final int MODE_REQUEST = 4;
    private static final int SET_NORMAL_MODE = 5;
    private static final int SET_SERVICE_MODE = 6;
    private static final int PA_ALIGNMENT = 7;
    private static final int STORE_LTO = 8;
    /**
     * Sends the same command as GET_LTO and shares its updater; it is the store button's second
     * row, so the stored value is read back after a store.
     */
    private static final int READ_STORED_LTO = 9;
    /**
     * START_TEST_PATTERN and STOP_TEST_PATTERN both hang on m_testPatternBtn, guarded by
     * isTestPatternRunning with false and true, so a click sends just one: the button text, which
     * the updaters switch, decides which.
     */
    private static final int START_TEST_PATTERN = 10;
    /**
     * Also sent on close, but only while the test pattern is running, and before STOP_SESSION.
     */
    private static final int STOP_TEST_PATTERN = 11;
    /**
     * Session ids are kept apart from the numbered steps; each id appears once in the command
     * table and once in the updater table.
     */
    private static final int START_SESSION = 10001;
    private static final int STOP_SESSION = 10002;

    /**
     * Creates the maker.
     */
    public StrAlignmentScreenMaker()
    {
        Audit.audit(1009, FILE, "Enter StrAlignmentScreenMaker()");
        m_screenName = "Alignment Screens";
        m_sessionType = "alignment";
        // The updater method names, such as "m_astroSimulcast.updateTxFreq", are resolved from
        // this panel.
        m_gui = (ScreenInterface) new StrAlignment();
        m_screenSize_X = 460;
        m_screenSize_Y = 380;
        m_handle = this;

        // The mode button asks first (userRequest, which answers false so that its own row sends
        // nothing), then the confirmed change goes to the mode the button offers. Closing stops a
        // running test pattern, then the session.
        m_guiListenerRulesTable = new Object[][] {
            {"INI", new Integer(START_SESSION), null, null, "startSession", Boolean.TRUE},
            {"INI", new Integer(GET_MODE), null, null, null, Boolean.TRUE},
            {"INI", new Integer(GET_TX_FREQ), null, null, null, Boolean.TRUE},
            {"INI", new Integer(GET_LTO), null, null, null, null},
            {"X", new Integer(STOP_TEST_PATTERN), Boolean.TRUE, "m_astroSimulcast.isTestPatternRunning", null, null},
            {"X", new Integer(STOP_SESSION), null, null, null, null},
            {"m_deviceModeBtn", new Integer(MODE_REQUEST), Boolean.TRUE, "userRequest", null, null},
            {"m_deviceModeBtn", new Integer(SET_NORMAL_MODE), Boolean.TRUE, "isSetForNormal", null, null},
            {"m_deviceModeBtn", new Integer(SET_SERVICE_MODE), Boolean.TRUE, "isSetForService", null, null},
            {"m_paAlignment.m_PaAlignBtn", new Integer(PA_ALIGNMENT), null, null, null, null},
            {"m_astroSimulcast.m_storedLaunchTimeOffsetBtn", new Integer(STORE_LTO), Boolean.TRUE,
                "m_astroSimulcast.isLaunchTimeOffsetValid", "m_astroSimulcast.getLaunchTimeOffset", Boolean.TRUE},
            {"m_astroSimulcast.m_storedLaunchTimeOffsetBtn", new Integer(READ_STORED_LTO), null, null, null, null},
            {"m_astroSimulcast.m_testPatternBtn", new Integer(START_TEST_PATTERN), Boolean.FALSE,
                "m_astroSimulcast.isTestPatternRunning", null, null},
            {"m_astroSimulcast.m_testPatternBtn", new Integer(STOP_TEST_PATTERN), Boolean.TRUE,
                "m_astroSimulcast.isTestPatternRunning", null, null},
        };

        // Command 1006 on TxFreq is a walk, so it answers an Integer[]; updateTxFreq shows only
        // element 0, for example 851000000 Hz as 851.0 MHz.
        m_cmdHandlerRulesTable = new Object[][] {
            {new Integer(START_SESSION), new String[] {"ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe"},
                new String[] {"Byte", "Byte", "Object[][]", "Object"}, new Integer(2005)},
            {new Integer(GET_MODE), new String[] {"deviceMode"}, new String[] {"Integer"}, new Integer(2011)},
            {new Integer(GET_TX_FREQ), new String[] {"TxFreq"}, new String[] {"Integer[]"}, new Integer(1006)},
            {new Integer(GET_LTO), new String[] {"LaunchTimeOffset"}, new String[] {"Integer"}, new Integer(2302)},
            {new Integer(SET_NORMAL_MODE), null, null, new Integer(2009)},
            {new Integer(SET_SERVICE_MODE), null, null, new Integer(2010)},
            {new Integer(PA_ALIGNMENT), null, null, new Integer(2301)},
            {new Integer(STORE_LTO), new String[] {"LaunchTimeOffset"}, new String[] {"Integer"}, new Integer(2303)},
            {new Integer(READ_STORED_LTO), new String[] {"LaunchTimeOffset"}, new String[] {"Integer"}, new Integer(2302)},
            {new Integer(START_TEST_PATTERN), null, null, new Integer(2304)},
            {new Integer(STOP_TEST_PATTERN), null, null, new Integer(2305)},
            {new Integer(STOP_SESSION), null, null, new Integer(2006)}
        };

        // Both mode changes report to updateNormalModeDependencies; a mode change restarts the
        // screen, and the station answers mode 8 while it initializes.
        m_guiUpdaterRulesTable = new Object[][] {
            {new Integer(0), "genError", null},
            {new Integer(START_SESSION), "handleStartSession", new String[] {"-2"}},
            {new Integer(GET_MODE), "updateModeDependencies", new String[] {"-1"}},
            {new Integer(GET_TX_FREQ), "m_astroSimulcast.updateTxFreq", new String[] {"-1"}},
            {new Integer(GET_LTO), "m_astroSimulcast.updateLto", new String[] {"-1"}},
            {new Integer(SET_NORMAL_MODE), "updateNormalModeDependencies", new String[] {"-2"}},
            {new Integer(SET_SERVICE_MODE), "updateNormalModeDependencies", new String[] {"-2"}},
            {new Integer(PA_ALIGNMENT), "m_paAlignment.updatePaAlignment", new String[] {"-2"}},
            {new Integer(STORE_LTO), "m_astroSimulcast.updateStoredLto", new String[] {"-2"}},
            {new Integer(READ_STORED_LTO), "m_astroSimulcast.updateLto", new String[] {"-1"}},
            {new Integer(START_TEST_PATTERN), "m_astroSimulcast.updateInitiateTestPattern", new String[] {"-2"}},
            {new Integer(STOP_TEST_PATTERN), "m_astroSimulcast.updateStopTestPattern", new String[] {"-2"}},
            {new Integer(STOP_SESSION), "closeScreen", new String[] {"-2"}}
        };
        // All three tables are set by this point, each rule id in the command and updater tables
        // having a matching row in both.
        Audit.audit(1010, FILE, "Exit StrAlignmentScreenMaker()");
    }
}
