package css.device.common.screens;

/**
 * Maker of a {@link ChannelNumber} screen; the device subclass fills in the screen and the rules
 * tables.
 */
public class ChannelNumberScreenMaker extends GenericScreenMaker
{
}
