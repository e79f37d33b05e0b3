package css.device.common.screens;

/**
 * Builds a service screen from the fields its subclass fills in: the screen, its window size and
 * the command handler, GUI listener and GUI updater rules tables.
 */
public class GenericScreenMaker
{
  /** Title of the screen window. */
  protected String m_screenName;

  /** Name of the device session the screen uses. */
  protected String m_sessionType;

  /** The screen. */
  protected ScreenInterface m_gui;

  /** Width of the screen window. */
  protected int m_screenSize_X;

  /** Height of the screen window. */
  protected int m_screenSize_Y;

  /** The maker handed to the screen. */
  protected GenericScreenMaker m_handle;

  /** Command handler rules table. */
  protected Object[][] m_cmdHandlerRulesTable;

  /** GUI listener rules table. */
  protected Object[][] m_guiListenerRulesTable;

  /** GUI updater rules table. */
  protected Object[][] m_guiUpdaterRulesTable;

  /**
   * Builds the window, the screen and its handler, listener and updater, then shows the screen.
   */
  public void buildService()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Shows the built screen again.
   */
  public void initialize()
  {
    throw new UnsupportedOperationException();
  }
}
