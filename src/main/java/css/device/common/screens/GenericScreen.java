package css.device.common.screens;

import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceMaker;
import css.device.common.service.Serviceable;

import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Base of the service screens built by a {@link GenericScreenMaker}.
 */
public abstract class GenericScreen extends JPanel implements ScreenInterface, Serviceable
{
  private static final String FILE = "GenericScreen";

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
    Audit.audit(1009, FILE, "Enter/Exit popupError(): " + p_nCode);
    new ErrorPopup().display(p_nCode);
  }

  /**
   * Shows the error popup of the given message key.
   *
   * @param p_sMsgKey message key
   */
  public void popupError(String p_sMsgKey)
  {
    Audit.audit(1009, FILE, "Enter/Exit popupError(): " + p_sMsgKey);
    new ErrorPopup().display(p_sMsgKey);
  }

  /**
   * Closes the screen: unlocks and hides its window, removes it from the open screens and
   * enables again the menu items its opening disabled.
   */
  public void close()
  {
    Audit.audit(1009, FILE, "Enter close()");
    if ((m_window != null) && m_window.isVisible())
    {
      m_window.unlockWindow();
      m_window.setVisible(false);
      ScreenManager.removeScreen(this);
      ServiceMaker maker = ScreenManager.getDeviceServiceMakerHandle();
      if ((maker != null) && (MENU_ITEM_NAME != null))
      {
        maker.handleMenuItemDependencies(MENU_ITEM_NAME);
      }
    }
    Audit.audit(1010, FILE, "Exit close()");
  }

  /**
   * Closes the screen as its window's close button does, so that its close rules end what it
   * runs on the device; a screen whose rules keep it open is then closed anyway.
   *
   * @param p_bCleanup true when ScreenManager closes all screens
   */
  public void closeScreen(boolean p_bCleanup)
  {
    Audit.audit(1009, FILE, "Enter closeScreen(): " + p_bCleanup);
    if ((m_window != null) && m_window.isVisible())
    {
      m_window.doDefaultCloseAction();
      close();
    }
    Audit.audit(1010, FILE, "Exit closeScreen()");
  }

  /**
   * Closes the screen after a request ended with the given status.
   *
   * @param p_nStatus status of the request
   */
  public void closeScreen(int p_nStatus)
  {
    Audit.audit(1009, FILE, "Enter/Exit closeScreen(): status " + p_nStatus);
    close();
  }
}
