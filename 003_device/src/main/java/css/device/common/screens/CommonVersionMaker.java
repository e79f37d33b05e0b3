package css.device.common.screens;

/**
 * Maker of the Versions Screen, the software and hardware versions of the device.
 */
public class CommonVersionMaker
{
  /**
   * Creates the maker.
   */
  public CommonVersionMaker()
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
