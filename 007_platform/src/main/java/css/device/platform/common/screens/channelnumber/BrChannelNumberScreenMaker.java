package css.device.platform.common.screens.channelnumber;

import css.device.common.screens.ChannelNumberScreenMaker;

/**
 * Maker of the base radio Channel Number Screen.
 */
public class BrChannelNumberScreenMaker extends ChannelNumberScreenMaker
{
    /**
     * Creates the maker.
     */
    public BrChannelNumberScreenMaker()
    {
        throw new UnsupportedOperationException();
    }
}
