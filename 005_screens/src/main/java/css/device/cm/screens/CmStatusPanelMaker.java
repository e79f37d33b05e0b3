package css.device.cm.screens;

import css.core.screens.tools.ScreenMaker;

/**
 * Maker of the comparator Local Status Screen of the older service ({@link CmStatusPanel}).
 */
public class CmStatusPanelMaker extends ScreenMaker
{
    /**
     * Creates the maker.
     */
    public CmStatusPanelMaker()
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
