package css.device.common.util;

import css.device.common.service.ServicePrecloseable;

/**
 * Preclose operation of a screen with a log file: decides whether the screen may close while its
 * log is open, and closes the log before a suspend or shutdown.
 */
public class LoggerClosingHandler implements ServicePrecloseable
{
  /**
   * Creates the handler.
   *
   * @param p_sConfirmMsgKey popup message key of the close confirmation
   */
  public LoggerClosingHandler(String p_sConfirmMsgKey)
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
   * Tells whether the screen may close, closing the log of the given tab if needed.
   *
   * @param p_oLog the tab holding the log file
   * @return true if the log is closed and the screen may close
   */
  public boolean isLogClosed(LogFileClosable p_oLog)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Closes the log before the screens are closed.
   */
  public void preclose()
  {
    throw new UnsupportedOperationException();
  }
}
