package css.core.screens.tools;

/**
 * Maker of the Set Device Date And Time screen (SetDateAndTime), over ethernet.
 */
public class SetDateAndTimeMaker extends ScreenMaker
{
	/**
	 * Creates the maker with its rules tables.
	 */
	public SetDateAndTimeMaker()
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
