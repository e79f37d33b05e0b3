package css.device.common.service;

import pnm.util.Audit;

/**
 * Starts the service of the loaded device. CSSUtilities.initializeService loads this class by
 * name, creates it and calls initiateService(), which sets up the screen manager and the shared
 * service protocol multiplexer, picks the device's maker by the css.core.deviceandhwtype system
 * property and starts it; the device makers extend this class and override initiateService().
 */
public class ServiceMaker
{
  private static final String FILE = "ServiceMaker";

  /**
   * The device services: {text the css.core.deviceandhwtype property contains, maker class}.
   * The first row whose text the property contains is taken.
   */
  private static final String[][] c_deviceMakers =
  {
    {"ASTRO-TAC 9600", "css.device.cm.screens.CmServiceMaker"},
    {"GCM 8000", "css.device.cm.screens.CmServiceMaker"}
  };

  /** Device type of the started service. */
  protected String m_deviceType;

  /**
   * Creates the service maker.
   */
  public ServiceMaker()
  {
    Audit.audit(1009, FILE, "Enter/Exit ServiceMaker()");
  }

  /**
   * Initializes the service of the device: a new screen manager, a new shared service protocol
   * multiplexer, then the device's own maker, which is kept as the screen manager's maker handle
   * when it starts.
   *
   * @return 0 on success, -1 if the device has no service, otherwise the maker's error code
   */
  public int initiateService()
  {
    Audit.audit(1009, FILE, "Enter initiateService()");
    int err = -1;
    ScreenManager.newInstance();
    ServiceProtocolMultiplexer.setServiceProtocolMultiplexer(new ServiceProtocolMultiplexer());

    String deviceType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
    for (int i = 0; i < c_deviceMakers.length; i++)
    {
      if (deviceType.indexOf(c_deviceMakers[i][0]) >= 0)
      {
        try
        {
          ServiceMaker maker = (ServiceMaker) Class.forName(c_deviceMakers[i][1])
              .getDeclaredConstructor().newInstance();
          err = maker.initiateService();
          if (err == 0)
          {
            m_deviceType = maker.m_deviceType;
            ScreenManager.setDeviceServiceMakerHandle(maker);
          }
        }
        catch (Exception e)
        {
          Audit.audit(1002, FILE, "Cannot start the service " + c_deviceMakers[i][1] + ": " + e);
          err = -1;
        }
        break;
      }
    }
    if (err == -1)
    {
      Audit.audit(1002, FILE, "No service started for the device type " + deviceType);
    }

    Audit.audit(1010, FILE, "Exit initiateService(): " + err);
    return err;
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
