package css.device.common.service;

import css.device.common.protocol.cmdmgr.CmdManager;
import css.device.common.protocol.cmdmgr.CmdMgrConstants;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import pnm.ui.UIWindow;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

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
    {"GCM 8000", "css.device.cm.screens.CmServiceMaker"},
    // site controllers ("GCP 8000" before "PSC 9600", as CommonSCServiceOperationalHandler routes them)
    {"GCP 8000", "css.device.sc_platform.scsummit.SCSummitServiceMaker"},
    {"MTC 9600", "css.device.sc_platform.ssc.SscServiceMaker"},
    {"PSC 9600", "css.device.sc_platform.isc.IscServiceMaker"},
    {"GCP CSC", "css.device.sc_platform.gcpcsc.GcpCscServiceMaker"},
    // base radio
    {"STR 3000 Simulcast Radio", "css.device.platform.str.screens.StrServiceMaker"},
    {"ISR", "css.device.platform.str.screens.StrServiceMaker"}
  };

  /**
   * The Service menu items of the device makers: {maker class, operation handler class, the
   * operation names[, the serial items {id, operation name}]}. An item's id is its operation name
   * with '_' for ' '; a serial item starts disabled, and a serial connection enables it
   * (CssDefaultMenuHandler.enableSerialMenuChoices).
   */
  private static final Object[][] c_serviceItems =
  {
    {"css.device.cm.screens.CmServiceMaker", "css.device.cm.screens.CmServiceOperationalHandler",
      new String[] {"Versions Screen", "Status Report Screen", "Vlan Screen", "Local Status Screen",
        "Status Panel Screen", "Fault Display Screen", "Channel Number Screen", "Alignment Screen",
        "Service Utilities Screen"},
      new String[][] {{"Battery_Equalization_Screen_(Serial)", "Battery Equalization Screen"}}},
    {"css.device.sc_platform.ssc.SscServiceMaker", "css.device.sc_platform.CommonSCServiceOperationalHandler",
      new String[] {"Versions Screen", "Status Panel Screens", "Status Display Screen", "Status Report Screen",
        "Vlan Screen"}},
    {"css.device.sc_platform.gcpcsc.GcpCscServiceMaker", "css.device.sc_platform.CommonSCServiceOperationalHandler",
      new String[] {"Versions Screen", "Status Panel Screens", "Status Report Screen"},
      new String[][] {{"Battery_Equalization_Screen_(Serial)", "Battery Equalization Screen"}}},
    {"css.device.sc_platform.scsummit.SCSummitServiceMaker", "css.device.sc_platform.CommonSCServiceOperationalHandler",
      new String[] {"Versions Screen", "Status Panel Screens", "Status Report Screen", "Vlan Screen"},
      new String[][] {{"Ref_Osc_Screen_(Serial)", "Ref Osc Screen (Serial)"}}},
    {"css.device.sc_platform.isc.IscServiceMaker", "css.device.sc_platform.CommonSCServiceOperationalHandler",
      new String[] {"Versions Screen", "Status Panel Screens", "Status Report Screen"},
      new String[][] {{"Ref_Osc_Screen_(Serial)", "Ref Osc Screen (Serial)"}}},
    // base radio
    {"css.device.platform.str.screens.StrServiceMaker", "css.device.platform.str.screens.StrServiceOperationalHandler",
      new String[] {"Versions Screen", "Status Report Screen", "Vlan Screen", "Status Panel Screens",
        "Alignment Screens", "Metering Screen", "Test And Measurement Screen", "Channel Number Screen", "Mode Screen"}}
  };

  /** The command manager of the started service, created on its first request. */
  private static CmdManager c_cmdManager = null;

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
    // the main program destroys the previous service's command manager after the read
    synchronized (ServiceMaker.class)
    {
      c_cmdManager = null;
    }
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
            addServiceMenuItems(c_deviceMakers[i][1]);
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
    Audit.audit(1009, FILE, "Enter handleMenuItemDependencies(): " + p_sMenuName);
    UIWindow window = EngineUtilities.getMainApplicationWindow();
    if ((window != null) && (p_sMenuName != null))
    {
      window.enableMenuItem(p_sMenuName.replace(' ', '_'));
    }
    Audit.audit(1010, FILE, "Exit handleMenuItemDependencies()");
  }

  /**
   * Returns the command manager of the service, which talks to the device's command port; the
   * first call creates it and hands it to the main program, which destroys it when the next open
   * or read succeeds.
   *
   * @return the command manager
   */
  public static synchronized CmdManager getCmdManager()
  {
    Audit.audit(1009, FILE, "Enter getCmdManager()");
    if (c_cmdManager == null)
    {
      c_cmdManager = new CmdManager(CmdMgrConstants.CMD_MGR_TRANSLATION_INFO);
      try
      {
        // CSSDriver is in the default package: reachable by reflection only
        Class.forName("CSSDriver").getMethod("setCmdManager", new Class[] {CmdManager.class})
          .invoke(null, new Object[] {c_cmdManager});
      }
      catch (Exception e)
      {
        Audit.audit(1002, FILE, "Cannot hand the command manager to the main program: " + e);
      }
    }
    Audit.audit(1010, FILE, "Exit getCmdManager()");
    return c_cmdManager;
  }

  /**
   * Puts the Service menu items of the started maker in the Service menu, in place of those of an
   * earlier service.
   *
   * @param p_sMakerClass class name of the started maker
   */
  private static void addServiceMenuItems(String p_sMakerClass)
  {
    UIWindow window = EngineUtilities.getMainApplicationWindow();
    JMenuBar menuBar = (window == null) ? null : window.getJMenuBar();
    for (int i = 0; (menuBar != null) && (i < menuBar.getMenuCount()); i++)
    {
      JMenu menu = menuBar.getMenu(i);
      if ((menu != null) && "Service".equals(menu.getName()))
      {
        menu.removeAll();
      }
    }
    for (int i = 0; (window != null) && (i < c_serviceItems.length); i++)
    {
      if (c_serviceItems[i][0].equals(p_sMakerClass))
      {
        String[] operations = (String[]) c_serviceItems[i][2];
        for (int j = 0; j < operations.length; j++)
        {
          String id = operations[j].replace(' ', '_');
          window.addPulldownMenuItem("Service", id, null, null, null, operations[j],
            (String) c_serviceItems[i][1]);
        }
        for (int j = 3; j < c_serviceItems[i].length; j++)
        {
          for (String[] item : (String[][]) c_serviceItems[i][j])
          {
            window.addPulldownMenuItem("Service", item[0], null, null, null, item[1], (String) c_serviceItems[i][1]);
            window.disableMenuItem(item[0]);
          }
        }
      }
    }
  }
}
