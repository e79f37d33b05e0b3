package css.device.common.util;

/**
 * Implemented by screens that run device tests which must be stopped before the screen closes.
 */
public interface TestClosable
{
  /**
   * Tells whether a test is running.
   *
   * @return true if a test is running
   */
  boolean isTestRunning();
}
