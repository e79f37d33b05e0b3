package css.device.platform.str.tables;

/**
 * Translation information of the STR 3000 command manager sessions, passed as the TranslationInfo
 * argument when a session starts.
 */
public interface StrTranslationInfoRules
{
    /** Translation information of the alignment session. */
    final Object[][] StrAlignmentRules = {};
}
