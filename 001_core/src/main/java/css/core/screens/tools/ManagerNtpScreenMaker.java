package css.core.screens.tools;

/**
 * Maker of the Manager/NTP Definition screen (ManagerNtpScreen), over ethernet.
 */
public class ManagerNtpScreenMaker extends ScreenMaker
{
	/**
	 * Creates the maker with its rules tables.
	 */
	public ManagerNtpScreenMaker()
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
