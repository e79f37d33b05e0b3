package css.device.platform.common.tables;

/**
 * Translation information of the base radio command manager sessions, passed as the
 * TranslationInfo argument when a session starts.
 */
public interface BrCommonTranslationInfoRules
{
    /** Translation information of the measurement session. */
    final Object[][] BrCommonMeasurementRules = {};
}
