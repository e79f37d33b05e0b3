package css.device.common.util;

import css.core.util.popup.ConfirmationPopup;
import css.device.common.service.ServicePrecloseable;

import pnm.util.Audit;

/**
 * Preclose operation of a screen with a log file: decides whether the screen may close while its
 * log is open, and closes the log before a suspend or shutdown.
 */
public class LoggerClosingHandler implements ServicePrecloseable
{
  private static final String FILE = "LoggerClosingHandler";

  /** Popup message key of the close confirmation. */
  private final String m_sConfirmMsgKey;

  /** Set by preclose(): the log is closed without asking. */
  private boolean m_bPreclosed;

  /**
   * Creates the handler.
   *
   * @param p_sConfirmMsgKey popup message key of the close confirmation
   */
  public LoggerClosingHandler(String p_sConfirmMsgKey)
  {
    Audit.audit(1011, FILE, "Enter/Exit LoggerClosingHandler(): " + p_sConfirmMsgKey);
    m_sConfirmMsgKey = p_sConfirmMsgKey;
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
   * Tells whether the screen may close, closing the log of the given tab if needed: an open log
   * is closed once the user confirms, or at once after preclose().
   *
   * @param p_oLog the tab holding the log file
   * @return true if the log is closed and the screen may close
   */
  public boolean isLogClosed(LogFileClosable p_oLog)
  {
    Audit.audit(1011, FILE, "Enter isLogClosed()");
    boolean closed = true;
    if (p_oLog.isFileOpen())
    {
      if (!m_bPreclosed)
      {
        ConfirmationPopup confirmation = new ConfirmationPopup();
        confirmation.display(m_sConfirmMsgKey);
        closed = confirmation.getStatus();
      }
      if (closed)
      {
        p_oLog.closeFile();
      }
    }
    Audit.audit(1012, FILE, "Exit isLogClosed(): " + closed);
    return closed;
  }

  /**
   * Runs before the screens are closed: their open logs are then closed without asking.
   */
  public void preclose()
  {
    Audit.audit(1011, FILE, "Enter/Exit preclose()");
    m_bPreclosed = true;
  }
}
