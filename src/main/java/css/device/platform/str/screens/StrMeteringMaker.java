package css.device.platform.str.screens;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Maker of the STR 3000 Metering Screen ({@link StrMetering}): a measurement session whose
 * translation information is BrCommonMeasurementRules; the Tx metering runs while the screen is
 * open and fills its table; the Transmitter Test button runs the station's transmitter test.
 */
public class StrMeteringMaker extends GenericScreenMaker
{
    private static final String FILE = "StrMeteringMaker";

    /** Ids of the rules: start and stop the Tx metering, the transmitter test. */
    private static final int START_TX_METERING = 1;
    private static final int TRANSMITTER_TEST = 2;
    private static final int STOP_TX_METERING = 3;

    /** Ids of the rules: start and stop the measurement session. */
    private static final int START_SESSION = 10001;
    private static final int STOP_SESSION = 10002;

    /**
     * Creates the maker.
     */
    public StrMeteringMaker()
    {
        Audit.audit(1009, FILE, "Enter StrMeteringMaker()");
        m_screenName = "Metering Screen";
        m_sessionType = "measurement";
        m_gui = (ScreenInterface) new StrMetering();
        m_screenSize_X = 430;
        m_screenSize_Y = 260;
        m_handle = this;

        // The session starts and the Tx metering with it; closing stops the metering, then the session.
        m_guiListenerRulesTable = new Object[][] {
            {"INI", new Integer(START_SESSION), null, null, "startSession", Boolean.TRUE},
            {"INI", new Integer(START_TX_METERING), null, null, "m_window.lockWindow", null},
            {"X", new Integer(STOP_TX_METERING), null, null, null, Boolean.TRUE},
            {"X", new Integer(STOP_SESSION), null, null, null, null},
            {"m_transmitterTestBtn", new Integer(TRANSMITTER_TEST), null, null, null, null}
        };

        m_cmdHandlerRulesTable = new Object[][] {
            {new Integer(START_SESSION), new String[] {"ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe"},
                new String[] {"Byte", "Byte", "Object[][]", "Object"}, new Integer(2003)},
            {new Integer(START_TX_METERING), null, null, new Integer(2210)},
            {new Integer(TRANSMITTER_TEST), null, null, new Integer(2212)},
            {new Integer(STOP_TX_METERING), null, null, new Integer(2211)},
            {new Integer(STOP_SESSION), null, null, new Integer(2004)}
        };

        m_guiUpdaterRulesTable = new Object[][] {
            {new Integer(0), "handleError", null},
            {new Integer(START_SESSION), "handleStartSession", new String[] {"-2"}},
            {new Integer(START_TX_METERING), "handleStartTxMetering", new String[] {"-2"}},
            {new Integer(TRANSMITTER_TEST), "updateTransmitterTest", new String[] {"-2"}},
            {new Integer(STOP_TX_METERING), "handleStopTxMetering", new String[] {"-2"}},
            {new Integer(STOP_SESSION), "handleWindowClosing", new String[] {"-2"}}
        };
        Audit.audit(1010, FILE, "Exit StrMeteringMaker()");
    }
}
