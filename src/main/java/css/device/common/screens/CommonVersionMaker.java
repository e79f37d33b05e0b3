package css.device.common.screens;

import pnm.util.Audit;

/**
 * Maker of the Versions Screen, the software and hardware versions of the device: the rows of its
 * version table (nmaVerName, nmaVerString), read over SNMP when the screen opens and on Refresh.
 */
public class CommonVersionMaker extends GenericScreenMaker
{
  private static final String FILE = "CommonVersionMaker";

  /** Reads the version table. */
  private static final int GET_VERSIONS = 1;

  /** Closes the screen. */
  private static final int CLOSE = 2;

  /**
   * Creates the maker.
   */
  public CommonVersionMaker()
  {
    Audit.audit(1009, FILE, "Enter CommonVersionMaker()");
    m_screenName = "Versions Screen";
    m_gui = new CommonVersionScreen();
    m_screenSize_X = 440;
    m_screenSize_Y = 280;
    m_handle = this;
    m_cmdHandlerRulesTable = new Object[][]
    {
      { new Integer(GET_VERSIONS), new String[] {"nmaVerName", "nmaVerString"}, new String[] {"String[]", "String[]"}, new Integer(1006) }
    };
    m_guiListenerRulesTable = new Object[][]
    {
      { "INI",          new Integer(GET_VERSIONS), null, null, "m_window.lockWindow", null },
      { "X",            new Integer(CLOSE),        null, null, "close",               null },
      { "m_refreshBtn", new Integer(GET_VERSIONS), null, null, "m_window.lockWindow", null }
    };
    m_guiUpdaterRulesTable = new Object[][]
    {
      { new Integer(GET_VERSIONS), "updateVersions", new String[] {"-1"} },
      { new Integer(0),            "handleError",    null }
    };
    Audit.audit(1010, FILE, "Exit CommonVersionMaker()");
  }
}
