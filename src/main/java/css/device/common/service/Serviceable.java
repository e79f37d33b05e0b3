package css.device.common.service;

/**
 * Implemented by the service screens that ScreenManager holds and closes.
 */
public interface Serviceable
{
  /**
   * Closes the screen.
   *
   * @param p_bCleanup true when the screen is closed by a suspend, shutdown or close of all screens
   */
  void closeScreen(boolean p_bCleanup);
}
