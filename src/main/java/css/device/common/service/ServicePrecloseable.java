package css.device.common.service;

/**
 * An operation that ScreenManager runs before it closes the service screens.
 */
public interface ServicePrecloseable
{
  /**
   * Runs before the screens are closed.
   */
  void preclose();
}
