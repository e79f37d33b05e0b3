package css.device.cm.screens;

import css.device.common.screens.GenericScreenMaker;

/**
 * Maker of the comparator Fault Display Screen ({@link CmFaultDisplayScreen}).
 */
public class CmFaultDisplayScreenMaker extends GenericScreenMaker
{
    /**
     * Creates the maker.
     */
    public CmFaultDisplayScreenMaker()
    {
        throw new UnsupportedOperationException();
    }
}
