package css.device.platform.str.screens;

import css.device.common.screens.GenericScreenMaker;

/**
 * Maker of the STR 3000 Metering Screen ({@link StrMetering}).
 */
public class StrMeteringMaker extends GenericScreenMaker
{
    /**
     * Creates the maker.
     */
    public StrMeteringMaker()
    {
        throw new UnsupportedOperationException();
    }
}
