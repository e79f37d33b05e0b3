package css.core.screens.tools;

/**
 * Maker of the Service Port Configuration screen (UnlockServicePortScreen), over the serial port.
 */
public class UnlockServicePortScreenMaker extends ScreenMaker
{
	/**
	 * Creates the maker with its rules tables.
	 */
	public UnlockServicePortScreenMaker()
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
