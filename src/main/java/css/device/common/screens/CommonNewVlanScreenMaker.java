package css.device.common.screens;

import pnm.util.Audit;

/**
 * Maker of the Vlan Screen, the VLAN settings of the device: VLAN tagging of its Ethernet port, the
 * VLAN ID and priority, read over SNMP when the screen opens and set with Set.
 */
public class CommonNewVlanScreenMaker extends GenericScreenMaker
{
  private static final String FILE = "CommonNewVlanScreenMaker";

  /** Reads the VLAN settings. */
  private static final int GET_VLAN = 1;

  /** Sets the VLAN settings. */
  private static final int SET_VLAN = 2;

  /** Closes the screen. */
  private static final int CLOSE = 3;

  /**
   * Creates the maker.
   */
  public CommonNewVlanScreenMaker()
  {
    Audit.audit(1009, FILE, "Enter CommonNewVlanScreenMaker()");
    m_screenName = "Vlan Screen";
    m_gui = new CommonNewVlanScreen();
    m_screenSize_X = 360;
    m_screenSize_Y = 240;
    m_handle = this;
    String[] names = {"nmaVlanTagging", "nmaVlanId", "nmaVlanPriority"};
    m_cmdHandlerRulesTable = new Object[][]
    {
      { new Integer(GET_VLAN), names, new String[] {"Integer", "Integer", "Integer"}, new Integer(1004) },
      { new Integer(SET_VLAN), names, new String[] {"Integer", "Integer", "Integer"}, new Integer(1005) }
    };
    // a set is read back once the device has taken it (wait column)
    m_guiListenerRulesTable = new Object[][]
    {
      { "INI",      new Integer(GET_VLAN), null,         null,             "m_window.lockWindow", null },
      { "X",        new Integer(CLOSE),    null,         null,             "close",               null },
      { "m_setBtn", new Integer(SET_VLAN), Boolean.TRUE, "isSetRequested", "getVlanSettings",     Boolean.TRUE },
      { "m_setBtn", new Integer(GET_VLAN), null,         null,             null,                  null }
    };
    m_guiUpdaterRulesTable = new Object[][]
    {
      { new Integer(GET_VLAN), "updateVlanSettings", new String[] {"-1"} },
      { new Integer(SET_VLAN), "handleVlanSet",      new String[] {"-2"} },
      { new Integer(0),        "handleError",        null }
    };
    Audit.audit(1010, FILE, "Exit CommonNewVlanScreenMaker()");
  }
}
