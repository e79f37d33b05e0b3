package css.core.screens.tools;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Controller of the Set Remote Access Login Banner screen
 * (RemoteAccessLoginBannerScreenProxy). There is one instance, which also
 * reads and writes the remote access and login banner settings for the
 * file, read and write operations without showing the screen.
 */
public class RemoteAccessLoginBannerScreenMaker
{
	private static final String FILE = "RemoteAccessLoginBannerScreenMaker";

	/**
	 * Method of the GUI updater rules that handles the reply of reading the secure shell services;
	 * RemoteAccessLoginBannerScreenProxy.handleError compares the failed
	 * method name with it.
	 */
	public static final String sHandleGetSecureShellServMethod = "m_panRemoteAccess.handleGetSecureShellServ";

	/**
	 * Method of the GUI updater rules that handles the reply of reading the central authentication;
	 * RemoteAccessLoginBannerScreenProxy.handleError compares the failed
	 * method name with it.
	 */
	public static final String sHandleGetCentralAuthMethod = "m_panRemoteAccess.handleGetCentralAuth";

	/**
	 * Method of the GUI updater rules that handles the reply of reading the local password settings;
	 * RemoteAccessLoginBannerScreenProxy.handleError compares the failed
	 * method name with it.
	 */
	public static final String sHandleGetLocalPasswordMethod = "m_panRemoteAccess.handleGetLocalPassword";

	/**
	 * Method of the GUI updater rules that handles the reply of reading the clear services;
	 * RemoteAccessLoginBannerScreenProxy.handleError compares the failed
	 * method name with it.
	 */
	public static final String sHandleGetClearServicesMethod = "m_panRemoteAccess.handleGetClearServices";

	/**
	 * Method of the GUI updater rules that handles the reply of reading the login session settings;
	 * RemoteAccessLoginBannerScreenProxy.handleError compares the failed
	 * method name with it.
	 */
	public static final String sHandleGetLoginSessionMethod = "m_panRemoteAccess.handleGetLoginSession";

	/**
	 * Method of the GUI updater rules that handles the reply of writing the remote access settings;
	 * RemoteAccessLoginBannerScreenProxy.handleError compares the failed
	 * method name with it.
	 */
	public static final String sHandleSetRemoteAccessMethod = "m_panRemoteAccess.handleSetRemoteAccess";

	/**
	 * Method of the GUI updater rules that handles the reply of reading the login banner;
	 * RemoteAccessLoginBannerScreenProxy.handleError compares the failed
	 * method name with it.
	 */
	public static final String sHandleGetLoginBannerMethod = "m_panLoginBanner.handleGetLoginBanner";

	/**
	 * Method of the GUI updater rules that handles the reply of refreshing the login banner;
	 * RemoteAccessLoginBannerScreenProxy.handleError compares the failed
	 * method name with it.
	 */
	public static final String sHandleBannerRefreshMethod = "m_panLoginBanner.handleBannerRefresh";

	/**
	 * Method of the GUI updater rules that handles the reply of writing the login banner;
	 * RemoteAccessLoginBannerScreenProxy.handleError compares the failed
	 * method name with it.
	 */
	public static final String sHandleSetLoginBannerMethod = "m_panLoginBanner.handleSetLoginBanner";

	/** Rows of the login banner table of the device. */
	private static final int BANNER_ROWS = 20;

	/** The one instance, made by the first getService. */
	private static RemoteAccessLoginBannerScreenMaker c_service = null;

	/** Whether the settings are read from the device; kept in step with the Service menu. */
	private static boolean c_readFromDevice = false;

	/** The dialog of the screen, made by buildService. */
	private JDialog m_window = null;

	/** The screen, made by buildService. */
	private RemoteAccessLoginBannerScreenProxy m_screen = null;

	/** Rules table of the command handler. */
	private Object[][] m_cmdHandlerRulesTable;

	/** Rules table of the GUI listener. */
	private Object[][] m_guiListenerRulesTable;

	/** Rules table of the GUI updater. */
	private Object[][] m_guiUpdaterRulesTable;

	/** The GUI listener of the screen, made by buildService. */
	private GuiListener m_guiListener = null;

	/**
	 * Creates the maker and its rules tables. The screen is made by buildService.
	 */
	private RemoteAccessLoginBannerScreenMaker()
	{
		Audit.audit(1011, FILE, "Enter constructor");

		/**
		 * RulesTable for the CmdHandler
		 *
		 * Column 1: Step number. Integer.
		 * Column 2: Parameter Name(s). String[]. The SNMP objects of the step.
		 * Column 3: Parameter type(s). String[].
		 * Column 4: Command to be executed. Integer: 1004 SNMP get, 1005 SNMP set, 1006 SNMP
		 *           get-next walk of table columns.
		 */
		Object l_cmdHandlerRulesTable[][] = {

			{	new Integer(1),                                           // step number
				new String[] {	"nmaSecureShellServiceRequestedState",
								"nmaSecureShellTerminalServiceRequestedState",
								"nmaSecureShellSFTPServiceRequestedState",
								"nmaSecureShellServicePort",
								"nmaSecureShellMacType",
								"nmaSecureShellEncodingType" },           // parameter name(s)
				new String[] {	"Integer", "Integer", "Integer",
								"Integer", "Integer", "Integer" },        // parameter type(s)
				new Integer(1004) },                                      // command to be executed

			{	new Integer(2),
				new String[] {	"nmaCentralAuthServiceType",
								"nmaCentralAuthCacheSize" },
				new String[] {	"Integer", "Integer" },
				new Integer(1004) },

			{	new Integer(3),
				new String[] {	"nmaPasswordChangeInterval",
								"nmaPasswordAgingTime" },
				new String[] {	"Integer", "Integer" },
				new Integer(1004) },

			{	new Integer(4),
				new String[] {	"nmaLoginSessionTimeout",
								"nmaLoginAuthenticationAttempts",
								"nmaLoginLockoutTime",
								"nmaLoginFailedDelay" },
				new String[] {	"Integer", "Integer", "Integer", "Integer" },
				new Integer(1004) },

			{	new Integer(5),
				new String[] {	"nmaTelnetServiceRequestedState",
								"nmaClearFTPServiceRequestedState" },
				new String[] {	"Integer", "Integer" },
				new Integer(1004) },

			{	new Integer(6),
				new String[] {	"nmaSecureShellServiceActualState",
								"nmaSecureShellTerminalServiceActualState",
								"nmaSecureShellSFTPServiceActualState",
								"nmaTelnetServiceActualState",
								"nmaClearFTPServiceActualState" },
				new String[] {	"Integer", "Integer", "Integer", "Integer", "Integer" },
				new Integer(1004) },

			{	new Integer(7),
				new String[] {	"nmaLoginBannerText",
								"nmaLoginBannerRowStatus" },
				new String[] {	"String[]", "String[]" },
				new Integer(1006) },

			{	new Integer(9),
				new String[] {	"nmaCentralAuthServiceType",
								"nmaCentralAuthCacheSize",
								"nmaSecureShellServiceRequestedState",
								"nmaSecureShellTerminalServiceRequestedState",
								"nmaSecureShellSFTPServiceRequestedState",
								"nmaSecureShellServicePort",
								"nmaSecureShellMacType",
								"nmaSecureShellEncodingType",
								"nmaPasswordChangeInterval",
								"nmaPasswordAgingTime",
								"nmaTelnetServiceRequestedState",
								"nmaClearFTPServiceRequestedState",
								"nmaLoginSessionTimeout",
								"nmaLoginAuthenticationAttempts",
								"nmaLoginLockoutTime",
								"nmaLoginFailedDelay" },
				new String[] {	"Integer", "Integer", "Integer", "Integer",
								"Integer", "Integer", "Integer", "Integer",
								"Integer", "Integer", "Integer", "Integer",
								"Integer", "Integer", "Integer", "Integer" },
				new Integer(1005) },

			{	new Integer(10),
				bannerRowNames(),
				bannerRowTypes(),
				new Integer(1005) },

			{	new Integer(12),
				new String[] {	"nmaLoginBannerText",
								"nmaLoginBannerRowStatus" },
				new String[] {	"String[]", "String[]" },
				new Integer(1006) }
		};

		// Steps 1 to 7 read the screen, 9 and 10 write it and 12 reads the login banner again.
		// Step 9 sends the 16 values of RemoteAccessPanel.getRemoteAccess in their order, and step
		// 10 the 20 texts and 20 row statuses of LoginBannerPanel.getLoginBanner.
		m_cmdHandlerRulesTable = l_cmdHandlerRulesTable;

		/**
		 * Rules table for the GuiListener
		 *
		 * Column 1: Name of the Gui Component calling the handler. String.
		 * Column 2: Step number. Integer.
		 * Column 3: Boolean value the condition method must return for the step to run.
		 * Column 4: Name of the condition method. String.
		 * Column 5: Name of the method to be called prior to data retrieval and sending of the
		 *           cmd; its result gives the values of the cmd. String.
		 * Column 6: Boolean true when the next row waits for the reply of this one.
		 */
		Object l_guiListenerRulesTable[][] = {

			{	"X",                                        // the window's close button
				new Integer(13),
				null,
				null,
				"closeScreen",
				null },

			{	"m_readDeviceBtn",                          // read from the device
				new Integer(1),
				null,
				null,
				null,
				Boolean.TRUE },

			{	"m_readDeviceBtn",
				new Integer(2),
				null,
				null,
				null,
				Boolean.TRUE },

			{	"m_readDeviceBtn",
				new Integer(3),
				null,
				null,
				null,
				Boolean.TRUE },

			{	"m_readDeviceBtn",
				new Integer(4),
				null,
				null,
				null,
				Boolean.TRUE },

			{	"m_readDeviceBtn",
				new Integer(5),
				null,
				null,
				null,
				Boolean.TRUE },

			{	"m_readDeviceBtn",
				new Integer(6),
				null,
				null,
				null,
				Boolean.TRUE },

			{	"m_readDeviceBtn",
				new Integer(7),
				null,
				null,
				null,
				Boolean.TRUE },

			{	"m_readDeviceBtn",
				new Integer(8),
				null,
				null,
				"handleRead",
				null },

			{	"m_butWrite",                               // write to the device
				new Integer(9),
				Boolean.TRUE,
				"m_panRemoteAccess.initWrite",
				"m_panRemoteAccess.getRemoteAccess",
				Boolean.TRUE },

			{	"m_butWrite",
				new Integer(10),
				null,
				null,
				"m_panLoginBanner.getLoginBanner",
				Boolean.TRUE },

			{	"m_butWrite",
				new Integer(11),
				null,
				null,
				"handleWrite",
				null },

			{	"m_panLoginBanner.m_butRefresh",            // read the login banner again
				new Integer(12),
				null,
				null,
				"m_panLoginBanner.initRefresh",
				null }
		};

		// Each step of the read and the write waits for the reply of the one before, so a failed
		// step ends the sequence in its handler. Steps 8, 11 and 13 send nothing (the command
		// handler has no rule for them): they only call their method, step 8 after the whole read
		// and step 11 after the whole write.
		m_guiListenerRulesTable = l_guiListenerRulesTable;

		/**
		 * Rules table for the GuiUpdater
		 *
		 * Column 1: Step number. Integer; 0 is the row of the error method.
		 * Column 2: Name of method to be invoked with the reply. String.
		 * Column 3: Argument sequence; {"-1"} passes the error code and all values of the reply,
		 *           {"-2"} the error code only.
		 */
		Object l_guiUpdaterRulesTable[][] = {

			{	new Integer(0),
				"handleError",
				null },

			{	new Integer(1),
				sHandleGetSecureShellServMethod,
				new String[] {"-1"} },

			{	new Integer(2),
				sHandleGetCentralAuthMethod,
				new String[] {"-1"} },

			{	new Integer(3),
				sHandleGetLocalPasswordMethod,
				new String[] {"-1"} },

			{	new Integer(4),
				sHandleGetLoginSessionMethod,
				new String[] {"-1"} },

			{	new Integer(5),
				sHandleGetClearServicesMethod,
				new String[] {"-1"} },

			{	new Integer(6),
				"m_panRemoteAccess.handleActServicesState",
				new String[] {"-1"} },

			{	new Integer(7),
				sHandleGetLoginBannerMethod,
				new String[] {"-1"} },

			{	new Integer(9),
				sHandleSetRemoteAccessMethod,
				new String[] {"-1"} },

			{	new Integer(10),
				sHandleSetLoginBannerMethod,
				new String[] {"-2"} },

			{	new Integer(12),
				sHandleBannerRefreshMethod,
				new String[] {"-1"} }
		};

		// Each method checks the error code first. A reply its method cannot take goes to
		// handleError with the method's name, which calls the same method with the error.
		m_guiUpdaterRulesTable = l_guiUpdaterRulesTable;

		Audit.audit(1012, FILE, "Exit constructor");
	}

	/**
	 * Returns the SNMP objects that a write of the login banner sets: the text of the 20 rows,
	 * then their row status, as LoginBannerPanel.getLoginBanner orders its values.
	 *
	 * @return the names of the objects
	 */
	private static String[] bannerRowNames()
	{
		String[] names = new String[BANNER_ROWS * 2];
		for (int i = 0; i < BANNER_ROWS; i++)
		{
			names[i] = "nmaLoginBannerText." + (i + 1);
			names[i + BANNER_ROWS] = "nmaLoginBannerRowStatus." + (i + 1);
		}
		return names;
	}

	/**
	 * Returns the types of the values of bannerRowNames.
	 *
	 * @return the types
	 */
	private static String[] bannerRowTypes()
	{
		String[] types = new String[BANNER_ROWS * 2];
		for (int i = 0; i < BANNER_ROWS; i++)
		{
			types[i] = "String";
			types[i + BANNER_ROWS] = "Integer";
		}
		return types;
	}

	/**
	 * Returns the one instance of the maker.
	 *
	 * @return the maker
	 */
	public static synchronized RemoteAccessLoginBannerScreenMaker getService()
	{
		Audit.audit(1011, FILE, "Enter getService()");
		if (c_service == null)
		{
			c_service = new RemoteAccessLoginBannerScreenMaker();
		}
		Audit.audit(1012, FILE, "Exit getService()");
		return c_service;
	}

	/**
	 * Sets whether a read of the screen may load the parameters again; false keeps what the screen
	 * holds.
	 *
	 * @param performRead true to let reads load the parameters
	 */
	public static void performRead(boolean performRead)
	{
		Audit.audit(1011, FILE, "Enter performRead() performRead = " + performRead);
		RemoteAccessLoginBannerScreenProxy.setPerformReadFlag(performRead);
		Audit.audit(1012, FILE, "Exit performRead()");
	}

	/**
	 * Sets whether the settings are read from the device.
	 *
	 * @param readFromDevice true to read from the device
	 */
	public static void setReadFromDeviceFlag(boolean readFromDevice)
	{
		Audit.audit(1011, FILE, "Enter setReadFromDeviceFlag() readFromDevice = " + readFromDevice);
		c_readFromDevice = readFromDevice;
		Audit.audit(1012, FILE, "Exit setReadFromDeviceFlag()");
	}

	/**
	 * Tells whether the settings are read from the device.
	 *
	 * @return true if they are read from the device
	 */
	public static boolean getReadFromDeviceFlag()
	{
		Audit.audit(1011, FILE, "Enter getReadFromDeviceFlag()");
		Audit.audit(1012, FILE, "Exit getReadFromDeviceFlag() = " + c_readFromDevice);
		return c_readFromDevice;
	}

	/**
	 * Builds the screen in a new dialog and reads the settings into it: from the device when
	 * connected and reading from it, otherwise from the opened archive's security parameter file.
	 * The screen is shown when asked and the read marks it for display.
	 *
	 * @param display true to show the screen
	 */
	public void buildService(boolean display)
	{
		Audit.audit(1011, FILE, "Enter buildService() display = " + display);

		UIStatusBar statusBar = new UIStatusBar();
		m_window = new JDialog(EngineUtilities.getMainApplicationWindow(),
			"Set Remote Access Login Banner", true);
		m_window.getContentPane().setLayout(new BorderLayout());
		m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);

		m_screen = new RemoteAccessLoginBannerScreenProxy();
		m_screen.buildScreen(m_window, statusBar);
		m_window.getContentPane().add(m_screen, BorderLayout.CENTER);
		m_window.pack();
		m_window.setLocation(
			Toolkit.getDefaultToolkit().getScreenSize().width / 2 - m_window.getSize().width / 2,
			Toolkit.getDefaultToolkit().getScreenSize().height / 2 - m_window.getSize().height / 2);

		// get CmdHandlerRules
		CmdHandlerRules cmdHndlrRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		// create a CmdHandler
		CmdHandler cmdHndlr = new CmdHandler(cmdHndlrRules, "Set Remote Access Login Banner",
			ProtocolMultiplexer.getCoreProtocolMultiplexer());
		// create GuiListenerRules
		GuiListenerRules guiLstnrRules = new GuiListenerRules(m_guiListenerRulesTable);
		// create GuiListener; it listens to the read, write and refresh buttons of the screen
		m_guiListener = new GuiListener(m_screen, m_window, cmdHndlr, guiLstnrRules);
		// create GuiUpdater
		GuiUpdaterRules guiUpdtrRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
		GuiUpdater guiUpdtr = new GuiUpdater(guiUpdtrRules, m_screen, m_guiListener);
		// The updater is attached before the first read, so its replies reach the screen.
		cmdHndlr.setGuiUpdater(guiUpdtr);

		// A new screen holds nothing yet, so its first read may load the parameters.
		RemoteAccessLoginBannerScreenProxy.setPerformArchiveReadFlag(true);
		RemoteAccessLoginBannerScreenProxy.setPerformReadFlag(true);
		readParameters(display);

		Audit.audit(1012, FILE, "Exit buildService()");
	}

	/**
	 * Shows the built screen again.
	 */
	public void initialize()
	{
		Audit.audit(1011, FILE, "Enter initialize()");
		initialize(true);
		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * Initializes the built screen again.
	 *
	 * @param display true to show the screen
	 */
	public void initialize(boolean display)
	{
		Audit.audit(1011, FILE, "Enter initialize() display = " + display);
		m_screen.initialize();
		readParameters(display);
		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * Reads the settings into the screen and shows it when asked and the read marks it for
	 * display. A read from the device runs in the background and ends in the screen's handleRead
	 * or handleReadError; this waits for that end, so the callers find the result of the read.
	 * A screen whose read failed is not shown.
	 *
	 * @param display true to show the screen
	 */
	private void readParameters(boolean display)
	{
		Audit.audit(1011, FILE, "Enter readParameters() display = " + display);

		m_screen.initRead();

		if (m_screen.getParametersFromDevice())
		{
			synchronized (m_screen.m_oReadWriteLocker)
			{
				while (null == m_screen.isRemoteAccessReadSuccess())
				{
					try
					{
						m_screen.m_oReadWriteLocker.wait();
					}
					catch (InterruptedException e)
					{
						Audit.audit(1002, FILE, "Interrupted while reading the parameters: " + e);
						break;
					}
				}
			}
		}

		if (display && m_screen.isDisplayScreen() && (Boolean.FALSE != m_screen.isRemoteAccessReadSuccess()))
		{
			m_window.setVisible(true);
		}

		Audit.audit(1012, FILE, "Exit readParameters()");
	}

	/**
	 * Writes the settings of the screen to the device and waits for the end of the write, which
	 * the screen's handleWrite or handleWriteError gives. A write that the screen's own check
	 * refuses is not sent: the check enables the controls of the screen again and no result
	 * comes.
	 */
	public void writeParametersToDevice()
	{
		Audit.audit(1011, FILE, "Enter writeParametersToDevice()");
		m_screen.initOkOperation();
		synchronized (m_screen.m_oReadWriteLocker)
		{
			while ((null == m_screen.isRemoteAccessWriteSuccess()) && (false == m_screen.m_butOk.isEnabled()))
			{
				try
				{
					m_screen.m_oReadWriteLocker.wait();
				}
				catch (InterruptedException e)
				{
					Audit.audit(1002, FILE, "Interrupted while writing the parameters: " + e);
					break;
				}
			}
		}
		Audit.audit(1012, FILE, "Exit writeParametersToDevice()");
	}

	/**
	 * Tells whether the last read succeeded.
	 *
	 * @return TRUE or FALSE, or null if no read has completed
	 */
	public Boolean isRemoteAccessReadSuccess()
	{
		Audit.audit(1011, FILE, "Enter isRemoteAccessReadSuccess()");
		Boolean success = m_screen.isRemoteAccessReadSuccess();
		Audit.audit(1012, FILE, "Exit isRemoteAccessReadSuccess() = " + success);
		return success;
	}

	/**
	 * Tells whether the last write succeeded.
	 *
	 * @return TRUE or FALSE, or null if no write has completed
	 */
	public Boolean isRemoteAccessWriteSuccess()
	{
		Audit.audit(1011, FILE, "Enter isRemoteAccessWriteSuccess()");
		Boolean success = m_screen.isRemoteAccessWriteSuccess();
		Audit.audit(1012, FILE, "Exit isRemoteAccessWriteSuccess() = " + success);
		return success;
	}

	/**
	 * Saves the security settings to the security parameter file that the archive takes.
	 *
	 * @return true on success
	 */
	public boolean backupSecurityParams()
	{
		Audit.audit(1011, FILE, "Enter backupSecurityParams()");
		boolean success = m_screen.backupSecurityParams();
		Audit.audit(1012, FILE, "Exit backupSecurityParams() = " + success);
		return success;
	}

	/**
	 * Stores the current settings as the saved ones.
	 */
	public void StoreCurrentAsSave()
	{
		Audit.audit(1011, FILE, "Enter StoreCurrentAsSave()");
		m_screen.StoreCurrentAsSave();
		Audit.audit(1012, FILE, "Exit StoreCurrentAsSave()");
	}

	/**
	 * Tells whether the settings differ from the saved ones.
	 *
	 * @return true if they changed
	 */
	public boolean isRemoteAccessLoginBannerConfigurationChanged()
	{
		Audit.audit(1011, FILE, "Enter isRemoteAccessLoginBannerConfigurationChanged()");
		boolean changed = m_screen.isRemoteAccessLoginBannerConfigurationChanged();
		Audit.audit(1012, FILE, "Exit isRemoteAccessLoginBannerConfigurationChanged() = " + changed);
		return changed;
	}
}
