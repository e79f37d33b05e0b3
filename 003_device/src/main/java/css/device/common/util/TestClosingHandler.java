package css.device.common.util;

import css.device.common.service.ServicePrecloseable;

/**
 * Preclose operation of a screen that runs device tests: decides whether the screen may close
 * while a test runs, and stops the tests before a suspend or shutdown.
 */
public class TestClosingHandler implements ServicePrecloseable
{
  /**
   * Creates the handler.
   *
   * @param p_sMsg confirmation message shown while a test runs
   */
  public TestClosingHandler(String p_sMsg)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Makes the handler ready for the next opening of its screen.
   */
  public void reset()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Tells whether a test of the given screen is still running after the user was asked.
   *
   * @param p_oTest the screen running the tests
   * @return true if a test is running
   */
  public boolean isTestRunning(TestClosable p_oTest)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Stops the running tests before the screens are closed.
   */
  public void preclose()
  {
    throw new UnsupportedOperationException();
  }
}
