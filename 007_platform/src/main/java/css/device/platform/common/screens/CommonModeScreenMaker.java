package css.device.platform.common.screens;

/**
 * Maker of the Mode Screen, which switches the base radio between normal and service mode.
 */
public class CommonModeScreenMaker
{
    /**
     * Creates the maker.
     */
    public CommonModeScreenMaker()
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
