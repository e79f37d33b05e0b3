package css.device.sc_platform.isc.screens;

import css.core.service.CmdHandler;
import css.core.service.GuiListener;
import css.device.common.util.LoggerClosingHandler;
import css.device.sc_platform.ssc.screens.SscStatusPanel;
import css.device.sc_platform.ssc.screens.SscStatusPanelMaker;

import java.util.Arrays;

import pnm.util.Audit;

/**
 Builds the PSC 9600 (ISC) status panel screen together with its command handler, GUI listener
 and GUI updater rules: the MTC 9600's rules without the subsite rows, and the site controller's
 fan read as the ISC site controller tab takes it (state and cause).
 */
public class IscStatusPanelMaker extends SscStatusPanelMaker
{
	public static final String FILE = "IscStatusPanelMaker";

	/**
	 * Static, so all ISC makers share one listener, apart from the MTC 9600 makers' one. Each
	 * buildService replaces it, and getGuiListener returns null before the first call.
	 */
	private static GuiListener c_guiListener = null;

	/**
	 * Takes the MTC 9600's rules and changes what differs for the ISC.
	 */
	public IscStatusPanelMaker()
	{
		// No subsite: the rows of command 9 (subsite states) and 12 (requested subsite state) go.
		m_cmdHandlerRulesTable = withoutSubsite(m_cmdHandlerRulesTable, 0);
		m_guiListenerRulesTable = withoutSubsite(m_guiListenerRulesTable, 1);
		m_guiUpdaterRulesTable = withoutSubsite(m_guiUpdaterRulesTable, 0);

		// Command 15 reads the fan's state and cause without its instance id.
		Object[] l_fanRow = firstRow(m_cmdHandlerRulesTable, 0, 15);
		l_fanRow[1] = new String[] {"scCommonFanState","scCommonFanCause"};
		l_fanRow[2] = new String[] {"Integer[]","Integer[]"};
		firstRow(m_guiUpdaterRulesTable, 0, 15)[1] = "m_siteController.updateScFanStateCause";

		// The first row of command 8 is its INI row, now the last INI row: it does not convert
		// symbols (no wait, so the X row does not follow).
		firstRow(m_guiListenerRulesTable, 1, 8)[5] = null;
	}

	/**
	 * @param p_table a rules table
	 * @param p_idColumn the column of the command id
	 * @return the rows of the table that are not of command 9 or 12, in their order
	 */
	private static Object[][] withoutSubsite(Object[][] p_table, int p_idColumn)
	{
		return Arrays.stream(p_table)
			.filter(p_row -> !p_row[p_idColumn].equals(9) && !p_row[p_idColumn].equals(12))
			.toArray(Object[][]::new);
	}

	/**
	 * @param p_table a rules table
	 * @param p_idColumn the column of the command id
	 * @param p_id the command id
	 * @return the first row of the table with the command id
	 */
	private static Object[] firstRow(Object[][] p_table, int p_idColumn, int p_id)
	{
		return Arrays.stream(p_table).filter(p_row -> p_row[p_idColumn].equals(p_id)).findFirst().get();
	}

	/**
	 * Creates the ISC status panel.
	 */
	protected SscStatusPanel createPanel(LoggerClosingHandler p_oLoggerClosingHandler)
	{
		return new IscStatusPanel(p_oLoggerClosingHandler);
	}

	/**
	 * Keeps the listener in the ISC makers' static.
	 */
	protected void keepHandlers(GuiListener p_guiListener, CmdHandler p_cmdHandler)
	{
		c_guiListener = p_guiListener;
	}

	/**
	 * @return the ISC makers' listener
	 */
	protected GuiListener keptGuiListener()
	{
		return c_guiListener;
	}

	/**
	 * IscStatusPanel.startScreen uses this listener, which is null before buildService.
	 */
	static GuiListener getGuiListener() {
	    Audit.audit(1009, FILE, "Enter getGuiListener()");
	    Audit.audit(1010, FILE, "Exit getGuiListener()");
	    return c_guiListener;
	}
}
