package css.device.platform.str.screens;

import css.device.common.screens.GenericScreenMaker;

/**
 * Maker of the STR 3000 Alignment Screens ({@link StrAlignment}).
 */
public class StrAlignmentScreenMaker extends GenericScreenMaker
{
    /**
     * Creates the maker.
     */
    public StrAlignmentScreenMaker()
    {
        throw new UnsupportedOperationException();
    }
}
