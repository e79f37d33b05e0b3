package css.core.screens.tools;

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

	/** The one instance, made by the first getService. */
	private static RemoteAccessLoginBannerScreenMaker c_service = null;

	/** Whether the settings are read from the device; kept in step with the Service menu. */
	private static boolean c_readFromDevice = false;

	/** The dialog of the screen, made by buildService. */
	private JDialog m_window = null;

	/** The screen, made by buildService. */
	private RemoteAccessLoginBannerScreenProxy m_screen = null;

	/**
	 * Creates the maker. The screen is made by buildService.
	 */
	private RemoteAccessLoginBannerScreenMaker()
	{
		Audit.audit(1011, FILE, "Enter constructor");
		Audit.audit(1012, FILE, "Exit constructor");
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

		// A new screen holds nothing yet, so its first read may load the parameters.
		RemoteAccessLoginBannerScreenProxy.setPerformArchiveReadFlag(true);
		RemoteAccessLoginBannerScreenProxy.setPerformReadFlag(true);
		m_screen.initRead();

		if (display && m_screen.isDisplayScreen())
		{
			m_window.setVisible(true);
		}

		Audit.audit(1012, FILE, "Exit buildService()");
	}

	/**
	 * Shows the built screen again.
	 */
	public void initialize()
	{
		throw new UnsupportedOperationException();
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
		m_screen.initRead();
		if (display && m_screen.isDisplayScreen())
		{
			m_window.setVisible(true);
		}
		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * Writes the settings of the screen to the device.
	 */
	public void writeParametersToDevice()
	{
		Audit.audit(1011, FILE, "Enter writeParametersToDevice()");
		m_screen.initOkOperation();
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
