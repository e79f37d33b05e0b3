package css.device.platform.common.screens.statuspanel;

import css.device.common.screens.GenericScreenMaker;

/**
 * Maker of the base radio Status Panel Screen.
 */
public class BrStatusPanelScreenMaker extends GenericScreenMaker
{
    /**
     * Creates the maker.
     */
    public BrStatusPanelScreenMaker()
    {
        throw new UnsupportedOperationException();
    }
}
