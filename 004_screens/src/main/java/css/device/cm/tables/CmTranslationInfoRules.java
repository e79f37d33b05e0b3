package css.device.cm.tables;

/**
 * Translation information of the comparator command manager sessions, passed as the
 * TranslationInfo argument when a session starts.
 */
public interface CmTranslationInfoRules
{
    /** Translation information of the real-time status session. */
    final Object[][] cmRealTimeStatusRules = {};

    /** Translation information of the alignment session. */
    final Object[][] cmAlignmentRules = {};

    /** Translation information of the measurement session. */
    final Object[][] cmMeasurementRules = {};
}
