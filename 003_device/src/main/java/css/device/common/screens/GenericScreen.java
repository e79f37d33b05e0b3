package css.device.common.screens;

import css.device.common.service.Serviceable;

import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

/**
 * Base of the service screens built by a {@link GenericScreenMaker}.
 */
public abstract class GenericScreen extends JPanel implements ScreenInterface, Serviceable
{
  /** The window holding the screen; the rules tables reach it by name. */
  public UIInternalFrame m_window;

  /** The maker of the screen. */
  protected GenericScreenMaker m_screenMaker;

  /** Name of the menu item that opens the screen. */
  protected String MENU_ITEM_NAME;

  /**
   * Shows the error popup of the given code.
   *
   * @param p_nCode error code
   */
  public void popupError(int p_nCode)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Shows the error popup of the given message key.
   *
   * @param p_sMsgKey message key
   */
  public void popupError(String p_sMsgKey)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Closes the screen.
   */
  public void close()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Closes the screen.
   *
   * @param p_bCleanup true when ScreenManager closes all screens
   */
  public void closeScreen(boolean p_bCleanup)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Closes the screen after a request ended with the given status.
   *
   * @param p_nStatus status of the request
   */
  public void closeScreen(int p_nStatus)
  {
    throw new UnsupportedOperationException();
  }
}
