package css.core.screens.tools;

import css.core.service.GuiListener;

/**
 * Base of the screen makers. A maker builds the dialog and its screen, the
 * command handler, GUI listener and GUI updater from its three rules
 * tables, then starts the listener and shows the screen.
 */
public abstract class ScreenMaker
{
	/**
	 * Rules table of the command handler.
	 */
	protected Object[][] m_cmdHandlerRulesTable;

	/**
	 * Rules table of the GUI listener.
	 */
	protected Object[][] m_guiListenerRulesTable;

	/**
	 * Rules table of the GUI updater.
	 */
	protected Object[][] m_guiUpdaterRulesTable;

	/**
	 * The GUI listener of the screen.
	 */
	protected GuiListener m_guiListener;

	/**
	 * Shows the built screen again.
	 */
	public abstract void initialize();

	/**
	 * Builds the screen and its services and shows it.
	 */
	public abstract void buildService();
}
