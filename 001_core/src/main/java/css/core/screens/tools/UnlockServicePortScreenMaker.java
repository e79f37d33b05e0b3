package css.core.screens.tools;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Maker of the Service Port Configuration screen (UnlockServicePortScreen), over the serial port.
 */
public class UnlockServicePortScreenMaker extends ScreenMaker implements CssConstants,
                                                                       AsciiCmdsRulesTable,
                                                                       CssErrorCodes
{
	public static final String FILE = "UnlockServicePortScreenMaker.java";

	/**
	 * Title of the dialog and name of its CmdHandler.
	 */
	private static final String SCREEN_NAME = "Service Port Configuration";

	private UnlockServicePortScreen m_unlockServicePortScreen;

	private JDialog m_window;

	/**
	 * Creates the maker with its rules tables.
	 */
	public UnlockServicePortScreenMaker()
	{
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
	 * Shows the built screen again.
	 */
	public void initialize()
	{
		Audit.audit(1011, FILE, "Enter initialize()");

		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		m_unlockServicePortScreen.initialize();
		// Before setVisible, which blocks until the modal dialog is hidden.
		m_guiListener.startProcess();
		m_window.setVisible(true);

		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * Builds the screen and its services and shows it.
	 */
	public void buildService()
	{
		Audit.audit(1011, FILE, "Enter buildService()");

		UIStatusBar statusBar = new UIStatusBar();
		m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), SCREEN_NAME, true);
		m_window.getContentPane().setLayout(new BorderLayout());
		m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
		m_window.setResizable(false);
		m_unlockServicePortScreen = new UnlockServicePortScreen();
		m_unlockServicePortScreen.buildScreen(new StatusBarListener(statusBar), m_window);
		m_window.getContentPane().add(m_unlockServicePortScreen, BorderLayout.CENTER);
		m_window.pack();
		m_window.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - m_window.getSize().width / 2,
		                     Toolkit.getDefaultToolkit().getScreenSize().height / 2 - m_window.getSize().height / 2);

		CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable), SCREEN_NAME,
		                                       ProtocolMultiplexer.getCoreProtocolMultiplexer());
		m_guiListener = new GuiListener(m_unlockServicePortScreen, m_window, cmdHandler,
		                                new GuiListenerRules(m_guiListenerRulesTable));
		// Attached before startProcess so the replies to the first steps reach the screen.
		cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable),
		                                        m_unlockServicePortScreen, m_guiListener));

		m_guiListener.startProcess();
		// Modal, so this blocks until closeWindow hides the dialog.
		m_window.setVisible(true);

		Audit.audit(1012, FILE, "Exit buildService()");
	}
}
