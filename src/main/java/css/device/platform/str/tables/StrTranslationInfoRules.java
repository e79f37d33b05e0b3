package css.device.platform.str.tables;

/**
 * Translation information of the STR 3000 command manager sessions, passed as the TranslationInfo
 * argument when a session starts. Rows are {Byte record type, String name, Integer offset,
 * Integer length} (see CmdMgrConstants): record type 0 holds the reply fields of the session's
 * requests, the others the real-time records the station sends.
 */
public interface StrTranslationInfoRules
{
    /** Record type of the replies: the launch time offset in microseconds. */
    final byte STR_REPLY_RECORD = 0;

    /** Real-time record of the end of a PA alignment. */
    final byte STR_PA_ALIGNMENT_RECORD = 1;

    /** Real-time record of an error of the PA alignment (2 to 5). */
    final byte STR_ERROR_RECORD = 2;

    /** Translation information of the alignment session. */
    final Object[][] StrAlignmentRules = {
        {Byte.valueOf(STR_REPLY_RECORD), "LaunchTimeOffset", Integer.valueOf(0), Integer.valueOf(4)},
        {Byte.valueOf(STR_PA_ALIGNMENT_RECORD), "PaAlignmentResponse", Integer.valueOf(0), Integer.valueOf(1)},
        {Byte.valueOf(STR_ERROR_RECORD), "ErrorMessage", Integer.valueOf(0), Integer.valueOf(4)}
    };
}
