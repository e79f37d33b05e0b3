package css.device.cm.screens;

import css.core.screens.tools.ScreenMaker;

/**
 * Maker of the comparator Service Utilities Screen ({@link CmFanTest}).
 */
public class CmFanTestMaker extends ScreenMaker
{
    /**
     * Creates the maker.
     */
    public CmFanTestMaker()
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
