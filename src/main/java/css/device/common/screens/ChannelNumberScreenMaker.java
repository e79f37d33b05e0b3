package css.device.common.screens;

import pnm.util.Audit;

/**
 * Maker of a {@link ChannelNumber} screen; the device subclass fills in the screen and the rules
 * tables.
 */
public class ChannelNumberScreenMaker extends GenericScreenMaker
{
  private static final String FILE = "ChannelNumberScreenMaker";

  /**
   * Creates the maker with the title and size of the channel number screen.
   */
  protected ChannelNumberScreenMaker()
  {
    Audit.audit(1009, FILE, "Enter/Exit ChannelNumberScreenMaker()");
    m_screenName = "Channel Number Screen";
    m_screenSize_X = 320;
    m_screenSize_Y = 180;
    m_handle = this;
  }
}
