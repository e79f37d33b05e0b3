package css.core.screens.tools;

/**
 * Maker of the Set Device IP Address screen (SetIpAddress), over the serial
 * port.
 */
public class SetIpAddressMaker extends ScreenMaker
{
	/**
	 * Creates the maker with its rules tables.
	 *
	 * @param newRules true for the rules of the newer devices, false for the
	 *        legacy "CSS:" prompt and OMNITAC/ASTROTAC devices
	 */
	public SetIpAddressMaker(boolean newRules)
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

	/**
	 * Builds the screen and its services and shows it.
	 */
	public void buildService()
	{
		throw new UnsupportedOperationException();
	}
}
