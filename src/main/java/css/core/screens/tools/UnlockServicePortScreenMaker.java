package css.core.screens.tools;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 * Maker of the Service Port Configuration screen (UnlockServicePortScreen), over the serial port.
 */
public class UnlockServicePortScreenMaker extends DialogScreenMaker implements CssConstants,
                                                                       AsciiCmdsRulesTable,
                                                                       CssErrorCodes
{
	public static final String FILE = "UnlockServicePortScreenMaker.java";

	/**
	 * Title of the dialog and name of its CmdHandler.
	 */
	private static final String SCREEN_NAME = "Service Port Configuration";

	private UnlockServicePortScreen m_unlockServicePortScreen;

	/**
	 * Creates the maker with its rules tables.
	 */
	public UnlockServicePortScreenMaker()
	{
		super(FILE, SCREEN_NAME, null);

		Audit.audit(1011, FILE, "Enter Constructor Method");

		// Step numbers tie the three tables together. Steps 3 to 5 run when updateProtocolVersion
		// clicks the hidden m_getDeviceType button: hardware version (must be SUMMITSC), the
		// application code of the box (PSC and HPDSC mirror) and, for those only, the mirroring
		// state that labels the mirror button.
		m_cmdHandlerRulesTable = new Object[][]
			{
				{new Integer(1), new String[]{"openport"},        new String[]{"String"}, new Integer(21000)},
				{new Integer(2), new String[]{"protocolVersion"}, new String[]{"String"}, new Integer(21038)},
				{new Integer(3), new String[]{"hardwareVersion"}, new String[]{"String"}, new Integer(21162)},
				{new Integer(4), new String[]{"deviceType"},      new String[]{"String"}, new Integer(21033)},
				{new Integer(5), new String[]{"mirroringState"},  new String[]{"String"}, new Integer(21114)},
				{new Integer(6), null,                            null,                   new Integer(21113)},
				{new Integer(7), null,                            null,                   new Integer(21115)},
				{new Integer(8), null,                            null,                   new Integer(21116)}
			};

		// The last row of a run does not wait: its reply would run the row after it. The mirror
		// button only picks the hidden on or off button, whose rows send the command.
		// Exit and X (before the first component row, where GuiListenerRules looks for it) have no
		// command row: they only call closeWindow.
		m_guiListenerRulesTable = new Object[][]
			{
				{"INI",             new Integer(1), null,          null,                   null,             Boolean.TRUE},
				{"INI",             new Integer(2), null,          null,                   "lockWindow",     null},
				{"X",               new Integer(0), null,          null,                   "closeWindow",    null},
				{"m_getDeviceType", new Integer(3), Boolean.TRUE,  "isProtocolValid",      null,             Boolean.TRUE},
				{"m_getDeviceType", new Integer(4), null,          null,                   null,             Boolean.TRUE},
				{"m_getDeviceType", new Integer(5), Boolean.TRUE,  "isMirroringSupported", null,             null},
				{"m_unlockBtn",     new Integer(6), null,          null,                   "initUnlockBtn",  null},
				{"m_mirrorBtn",     new Integer(0), null,          null,                   "initMirrorBtn",  null},
				{"m_mirrorOnBtn",   new Integer(7), null,          null,                   null,             null},
				{"m_mirrorOffBtn",  new Integer(8), null,          null,                   null,             null},
				{"m_exitBtn",       new Integer(0), null,          null,                   "closeWindow",    null}
			};

		m_guiUpdaterRulesTable = new Object[][]
			{
				{new Integer(1), "handleStartSession",       new String[]{"-2"}},
				{new Integer(2), "updateProtocolVersion",    new String[]{"-1"}},
				{new Integer(3), "updateBoxHw",              new String[]{"-1"}},
				{new Integer(4), "updateMirroringSupported", new String[]{"-1"}},
				{new Integer(5), "initializeMirrorBtn",      new String[]{"-1"}},
				{new Integer(6), "handleUnlockBtn",          new String[]{"-2"}},
				{new Integer(7), "handleMirrorBtn",          new String[]{"-2"}},
				{new Integer(8), "handleMirrorBtn",          new String[]{"-2"}}
			};

		Audit.audit(1012, FILE, "Exit Constructor method");
	}

	/**
	 * Creates the Service Port Configuration screen and builds it in the dialog.
	 */
	protected JPanel createScreen(JDialog p_window, UIStatusBar p_statusBar)
	{
		m_unlockServicePortScreen = new UnlockServicePortScreen();
		m_unlockServicePortScreen.buildScreen(new StatusBarListener(p_statusBar), p_window);
		return m_unlockServicePortScreen;
	}

	/**
	 * Prepares the screen to be shown again.
	 */
	protected void initializeScreen()
	{
		m_unlockServicePortScreen.initialize();
	}
}
