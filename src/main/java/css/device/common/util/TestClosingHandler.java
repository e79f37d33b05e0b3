package css.device.common.util;

import css.core.util.popup.ConfirmationPopup;
import css.device.common.service.ServicePrecloseable;

import pnm.util.Audit;

/**
 * Preclose operation of a screen that runs device tests: decides whether the screen may close
 * while a test runs, and stops the tests before a suspend or shutdown.
 */
public class TestClosingHandler implements ServicePrecloseable
{
  private static final String FILE = "TestClosingHandler";

  /** Confirmation message shown while a test runs. */
  private final String m_sMsg;

  /** Set by preclose(): a running test no longer keeps the screen open. */
  private boolean m_bPreclosed;

  /**
   * Creates the handler.
   *
   * @param p_sMsg confirmation message shown while a test runs
   */
  public TestClosingHandler(String p_sMsg)
  {
    Audit.audit(1011, FILE, "Enter/Exit TestClosingHandler(): " + p_sMsg);
    m_sMsg = p_sMsg;
    m_bPreclosed = false;
  }

  /**
   * Makes the handler ready for the next opening of its screen.
   */
  public void reset()
  {
    Audit.audit(1011, FILE, "Enter/Exit reset()");
    m_bPreclosed = false;
  }

  /**
   * Tells whether the given screen may close as far as its tests go: it may when no test runs,
   * when the user confirms closing while one runs, or after preclose(). The screens' close rules
   * ("X" rows of canCloseScreen) take this answer as it is.
   *
   * @param p_oTest the screen running the tests
   * @return true if no running test keeps the screen open
   */
  public boolean isTestRunning(TestClosable p_oTest)
  {
    Audit.audit(1011, FILE, "Enter isTestRunning()");
    boolean mayClose = true;
    if (p_oTest.isTestRunning() && !m_bPreclosed)
    {
      ConfirmationPopup confirmation = new ConfirmationPopup();
      confirmation.display(m_sMsg);
      mayClose = confirmation.getStatus();
    }
    Audit.audit(1012, FILE, "Exit isTestRunning(): " + mayClose);
    return mayClose;
  }

  /**
   * Runs before the screens are closed: their running tests then no longer keep them open.
   */
  public void preclose()
  {
    Audit.audit(1011, FILE, "Enter/Exit preclose()");
    m_bPreclosed = true;
  }
}
