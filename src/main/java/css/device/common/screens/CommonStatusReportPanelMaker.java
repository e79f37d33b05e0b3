package css.device.common.screens;

import pnm.util.Audit;

/**
 * Maker of the Status Report Screen of the device: its type, hardware version, redundancy state
 * and time, and its version table, read over SNMP when the screen opens and on Refresh.
 */
public class CommonStatusReportPanelMaker extends GenericScreenMaker
{
  private static final String FILE = "CommonStatusReportPanelMaker";

  /** Reads the device's identity and state. */
  private static final int GET_STATUS = 1;

  /** Reads the version table. */
  private static final int GET_VERSIONS = 2;

  /** Closes the screen. */
  private static final int CLOSE = 3;

  /**
   * Creates the maker.
   */
  public CommonStatusReportPanelMaker()
  {
    Audit.audit(1009, FILE, "Enter CommonStatusReportPanelMaker()");
    m_screenName = "Status Report Screen";
    m_gui = new CommonStatusReportPanel();
    m_screenSize_X = 460;
    m_screenSize_Y = 340;
    m_handle = this;
    m_cmdHandlerRulesTable = new Object[][]
    {
      { new Integer(GET_STATUS),
        new String[] {"nmaDeviceType", "nmaHardwareVersion", "nmaDeviceState", "nmaDateTime"},
        new String[] {"String", "String", "Integer", "String"}, new Integer(1004) },
      { new Integer(GET_VERSIONS), new String[] {"nmaVerName", "nmaVerString"}, new String[] {"String[]", "String[]"}, new Integer(1006) }
    };
    // the versions are read once the status has come (wait column)
    m_guiListenerRulesTable = new Object[][]
    {
      { "INI",          new Integer(GET_STATUS),   null, null, "m_window.lockWindow", Boolean.TRUE },
      { "INI",          new Integer(GET_VERSIONS), null, null, null,                  null },
      { "X",            new Integer(CLOSE),        null, null, "close",               null },
      { "m_refreshBtn", new Integer(GET_STATUS),   null, null, "m_window.lockWindow", Boolean.TRUE },
      { "m_refreshBtn", new Integer(GET_VERSIONS), null, null, null,                  null }
    };
    m_guiUpdaterRulesTable = new Object[][]
    {
      { new Integer(GET_STATUS),   "updateStatus",   new String[] {"-1"} },
      { new Integer(GET_VERSIONS), "updateVersions", new String[] {"-1"} },
      { new Integer(0),            "handleError",    null }
    };
    Audit.audit(1010, FILE, "Exit CommonStatusReportPanelMaker()");
  }
}
