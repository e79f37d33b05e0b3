package css.device.common.screens;

/**
 * Maker of the Vlan Screen, the VLAN settings of the device.
 */
public class CommonNewVlanScreenMaker
{
  /**
   * Creates the maker.
   */
  public CommonNewVlanScreenMaker()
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
