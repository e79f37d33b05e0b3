package css.device.common.service;

/**
 * Starts the service of the loaded device. CSSUtilities.initializeService loads this class by
 * name, creates it and calls initiateService(); the device makers extend it.
 */
public class ServiceMaker
{
  /** Device type of the started service. */
  protected String m_deviceType;

  /**
   * Creates the service maker.
   */
  public ServiceMaker()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Initializes the service of the device.
   *
   * @return 0 on success, otherwise an error code
   */
  public int initiateService()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Enables the menu items that the named screen disabled.
   *
   * @param p_sMenuName name of the screen that was closed
   */
  public void handleMenuItemDependencies(String p_sMenuName)
  {
    throw new UnsupportedOperationException();
  }
}
