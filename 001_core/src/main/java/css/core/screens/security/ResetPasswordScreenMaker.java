package css.core.screens.security;

import css.core.screens.tools.ScreenMaker;

/**
 * Maker of the Reset Password screen, over ethernet.
 */
public class ResetPasswordScreenMaker extends ScreenMaker
{
	/**
	 * Creates the maker with its rules tables.
	 */
	public ResetPasswordScreenMaker()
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
