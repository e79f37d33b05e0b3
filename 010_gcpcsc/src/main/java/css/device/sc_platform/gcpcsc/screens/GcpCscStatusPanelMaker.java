package css.device.sc_platform.gcpcsc.screens;

import css.core.screens.tools.ScreenMaker;

/**
 * Maker of the GCP CSC Status Panel Screens.
 */
public class GcpCscStatusPanelMaker extends ScreenMaker
{
    /**
     * Creates the maker.
     */
    public GcpCscStatusPanelMaker()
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
