package css.device.platform.common.tables;

/**
 * Translation information of the base radio command manager sessions, passed as the
 * TranslationInfo argument when a session starts. Rows are {Byte record type, String name,
 * Integer offset, Integer length} (see CmdMgrConstants): record type 0 holds the reply fields of
 * the session's requests, the others the real-time records the station sends.
 */
public interface BrCommonTranslationInfoRules
{
    /** Record type of the replies. */
    final byte BR_REPLY_RECORD = 0;

    /** Real-time record of an RSSI report: RSSI (dBm * -100) and frequency error (Hz + 6000). */
    final byte BR_RSSI_RECORD = 1;

    /** Real-time record of a BER report: BER (percent * 1000) and the received pattern type. */
    final byte BR_BER_RECORD = 2;

    /** Real-time record of an error of the running test pattern or transmitter test. */
    final byte BR_ERROR_RECORD = 3;

    /** Real-time record of the Tx metering: powers in watts and VSWRs, two bytes each. */
    final byte BR_METERING_RECORD = 4;

    /** Real-time record of the end of a transmitter test: 1 successful, 2 failed. */
    final byte BR_TRANSMITTER_TEST_RECORD = 5;

    /** Translation information of the measurement session. */
    final Object[][] BrCommonMeasurementRules = {
        {Byte.valueOf(BR_REPLY_RECORD), "TestPattern", Integer.valueOf(0), Integer.valueOf(1)},
        {Byte.valueOf(BR_RSSI_RECORD), "rssiValue", Integer.valueOf(0), Integer.valueOf(4)},
        {Byte.valueOf(BR_RSSI_RECORD), "frequencyError", Integer.valueOf(4), Integer.valueOf(4)},
        {Byte.valueOf(BR_BER_RECORD), "berValue", Integer.valueOf(0), Integer.valueOf(4)},
        {Byte.valueOf(BR_BER_RECORD), "berPatternType", Integer.valueOf(4), Integer.valueOf(1)},
        {Byte.valueOf(BR_ERROR_RECORD), "ErrorMessage", Integer.valueOf(0), Integer.valueOf(4)},
        {Byte.valueOf(BR_METERING_RECORD), "forwardPower", Integer.valueOf(0), Integer.valueOf(2)},
        {Byte.valueOf(BR_METERING_RECORD), "reflectedPower", Integer.valueOf(2), Integer.valueOf(2)},
        {Byte.valueOf(BR_METERING_RECORD), "stationVswr", Integer.valueOf(4), Integer.valueOf(2)},
        {Byte.valueOf(BR_METERING_RECORD), "rfdsVswr", Integer.valueOf(6), Integer.valueOf(2)},
        {Byte.valueOf(BR_TRANSMITTER_TEST_RECORD), "TransmitterTest", Integer.valueOf(0), Integer.valueOf(1)}
    };
}
