package css.core.screens.tools;

/**
 * Controller of the Set Remote Access Login Banner screen
 * (RemoteAccessLoginBannerScreenProxy). There is one instance, which also
 * reads and writes the remote access and login banner settings for the
 * file, read and write operations without showing the screen.
 */
public class RemoteAccessLoginBannerScreenMaker
{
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

	/**
	 * Creates the maker with its rules tables.
	 */
	private RemoteAccessLoginBannerScreenMaker()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the one instance of the maker.
	 *
	 * @return the maker
	 */
	public static RemoteAccessLoginBannerScreenMaker getService()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Reads the settings into the screen.
	 *
	 * @param readFromDevice true to read from the device, false from the
	 *        file
	 */
	public static void performRead(boolean readFromDevice)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets whether the settings are read from the device.
	 *
	 * @param readFromDevice true to read from the device
	 */
	public static void setReadFromDeviceFlag(boolean readFromDevice)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Tells whether the settings are read from the device.
	 *
	 * @return true if they are read from the device
	 */
	public static boolean getReadFromDeviceFlag()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Builds the screen and its services.
	 *
	 * @param display true to show the screen
	 */
	public void buildService(boolean display)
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
	 * Initializes the built screen again.
	 *
	 * @param display true to show the screen
	 */
	public void initialize(boolean display)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Writes the settings of the screen to the device.
	 */
	public void writeParametersToDevice()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Tells whether the last read succeeded.
	 *
	 * @return TRUE or FALSE, or null if no read has completed
	 */
	public Boolean isRemoteAccessReadSuccess()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Tells whether the last write succeeded.
	 *
	 * @return TRUE or FALSE, or null if no write has completed
	 */
	public Boolean isRemoteAccessWriteSuccess()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Saves the security settings to the archive.
	 *
	 * @return true on success
	 */
	public boolean backupSecurityParams()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Stores the current settings as the saved ones.
	 */
	public void StoreCurrentAsSave()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Tells whether the settings differ from the saved ones.
	 *
	 * @return true if they changed
	 */
	public boolean isRemoteAccessLoginBannerConfigurationChanged()
	{
		throw new UnsupportedOperationException();
	}
}
