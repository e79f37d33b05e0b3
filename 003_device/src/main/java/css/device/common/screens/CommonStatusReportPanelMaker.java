package css.device.common.screens;

/**
 * Maker of the Status Report Screen of the device.
 */
public class CommonStatusReportPanelMaker
{
  /**
   * Creates the maker.
   */
  public CommonStatusReportPanelMaker()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Builds and shows the screen.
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
