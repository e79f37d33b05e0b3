package css.core.util;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.VersionObj;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ServiceMaker;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import pnm.config.configmetadata.ResetRequired;
import pnm.config.configwindow.TableRow;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.core.StringAttributeType;
import pnm.config.misc.Constants;
import pnm.navigation.ActionItem;
import pnm.navigation.ConfigView;
import pnm.navigation.OperationCommand;
import pnm.ui.PnmField;
import pnm.ui.PnmTable;
import pnm.ui.PnmWindow;
import pnm.ui.PnmWindowIfc;
import pnm.ui.UIStatusBar;
import pnm.ui.UIWindow;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.PnmZip;
import pnm.util.path.PathConstants;

/**
 * A class that consists of utility methods used by the CSS Core Application.
 */
public class CSSUtilities 
		implements CssConstants,CssErrorCodes, Constants
{
	///////////////////////////////////////////////////////////////////////////
	// Static Members
	///////////////////////////////////////////////////////////////////////////
	private static String c_retrieveOperationName = "";
	private static StatusBarListener c_statusBarListener = null;
	/**
	 * The read and archive flags are mutually exclusive. Each setter clears the other, and
	 * clearFlags resets both.
	 */
	private static boolean c_readFlag = false;//it checks whether true for read from device and false for archive
	private static boolean c_archiveFlag = false;//it checks whether true for archive and false for read from device
	private static boolean c_initConfigFlag = false;
	/**
	 * This is set by checkIfResetRequired on a read that needs a reset. It stays true until
	 * setResetFlag(false) is called.
	 */
	private static boolean c_resetFlag = false;
	/**
	 * Tracks whether the service loaded, independently of whether the menu is currently greyed
	 * out.
	 */
	private static boolean c_serviceMenuEnabled = false;

	/////////////////////////////////////////////////////////////////////////
	// CSSUtilities Constants --- Start
	////////////////////////////////////////////////////////////////////////

	/** Constant representing the name of this Class. */
	public static final String FILE = "CSSUtilities";
	/////////////////////////////////////////////////////////////////////////
	// CSSUtilities Constants --- End
	////////////////////////////////////////////////////////////////////////
	
	/////////////////////////////////////////////////////////////////////////
	// Static methods -- Begin
	////////////////////////////////////////////////////////////////////////

		
	/**
	 * A helper method that disables the File Menu, Service Menu, Security Menu,
	 * and the Tools Menu.
	 * It also disables Open, Save, Save As, Read/Write Configuration,
	 * Connection Configuration and Disconnect actions.
	 *
	 * @return void
	 */
	public static void disableMenuAndToolbar()
	{
		Audit.audit(1011, CSSUtilities.FILE,
			"Enter disableMenuAndToolbar()");

		//Disable File/Service/Security/Tools Menus
		EngineUtilities.getMainApplicationWindow().disableMenu(
			"File");
		// Service is disabled without clearing c_serviceMenuEnabled. This lets
		// enableMenuAndToolbar restore it only when the service had been loaded.
		EngineUtilities.getMainApplicationWindow().disableMenu(
			"Service");
		EngineUtilities.getMainApplicationWindow().disableMenu(
			"Security");
		EngineUtilities.getMainApplicationWindow().disableMenu(
			"Tools");
		//Disable File|Open, Save, Save as, Read Configuration...,
		//Write configuration...
		//and Disable Connection Configuration and Disconnect actions
		EngineUtilities.getMainApplicationWindow().disableActionItem(
			"Open");
		EngineUtilities.getMainApplicationWindow().disableActionItem(
			"Save");
		EngineUtilities.getMainApplicationWindow().disableActionItem(
			"Save_As");
		EngineUtilities.getMainApplicationWindow().disableActionItem(
			"Read_Configuration_From_Device");
		EngineUtilities.getMainApplicationWindow().disableActionItem(
			"Write_Configuration_To_Device");
		EngineUtilities.getMainApplicationWindow().disableActionItem(
			"Connection_Configuration");
		EngineUtilities.getMainApplicationWindow().disableActionItem(
			"Disconnect");

		Audit.audit(1012, CSSUtilities.FILE,
			"Exit disableMenuAndToolbar()");
	}

	/**
	 * A helper method that enables the File Menu, Service Menu, Security Menu,
	 * and the Tools Menu.
	 * It also enables Save, Save As, Read/Write Configuration from Device
	 * and connection configuration actions.
	 *
	 * @return void
	 */
	public static void enableMenuAndToolbar()
	{
		Audit.audit(1011, CSSUtilities.FILE,
			"Enter enableMenuAndToolbar()");

		//Enable File/Security/Tools Menus
		EngineUtilities.getMainApplicationWindow().enableMenu(
				"File");
		// Service comes back only if initializeService succeeded earlier. All other menus are
		// enabled unconditionally.
		if(true==isServiceMenuEnabled())
		EngineUtilities.getMainApplicationWindow().enableMenu(
				"Service");
		EngineUtilities.getMainApplicationWindow().enableMenu(
				"Security");
		EngineUtilities.getMainApplicationWindow().enableMenu(
				"Tools");
		//Enable File|Open,Save,Save as,Read from device, Write to Device,
		//and Enable Connection Configuration and Disconnect actions
		EngineUtilities.getMainApplicationWindow().enableActionItem(
				"Open");
		EngineUtilities.getMainApplicationWindow().enableActionItem(
				"Save");
		EngineUtilities.getMainApplicationWindow().enableActionItem(
				"Save_As");
		EngineUtilities.getMainApplicationWindow().enableActionItem(
				"Read_Configuration_From_Device");
		EngineUtilities.getMainApplicationWindow().enableActionItem(
				"Write_Configuration_To_Device");
		EngineUtilities.getMainApplicationWindow().enableActionItem(
				"Connection_Configuration");
		//Enable Disconnect action. Disconnect menu is disabled if there is
		//no connection established
		if (1 ==
			ConnectionInfoObject.getConnectionState())
		{
			EngineUtilities.getMainApplicationWindow().enableActionItem(
				"Disconnect");
		}

		Audit.audit(1012, CSSUtilities.FILE,
			"Exit enableMenuAndToolbar()");
	}


	/**
	 * A helper method that returns the StatusBarListener
	 *
	 * @return an StatusBarListener object reference
	 */
	public static StatusBarListener getCssStatusBarListenerHandle()
	{
		Audit.audit(1009, CSSUtilities.FILE,
			"Enter the getCssStatusBarListenerHandle() method ");
		// The listener is created on the first call from the main window's status bar. The same
		// instance is returned on later calls.
		if ( c_statusBarListener == null )
		{
			UIStatusBar statusBar =
				EngineUtilities.getMainApplicationWindow().getStatusBar();
			c_statusBarListener = new StatusBarListener(statusBar );
		}
		Audit.audit(1010, CSSUtilities.FILE,
			"Exit the getCssStatusBarListenerHandle() method c_statusBarListener = "
					+c_statusBarListener);
		return c_statusBarListener;
	}


	/**
	 * A helper method that disables the Service Menu.
	 *
	 * @return void
	 */
	public static void disableServiceMenu()
	{
		Audit.audit(1009, CSSUtilities.FILE,
			"Enter the disableServiceMenu() method ");
		EngineUtilities.getMainApplicationWindow().disableMenu(
			"Service");
		// This flag and the login banner's read-from-device flag are kept in step. Change them
		// together.
		c_serviceMenuEnabled=false;
		RemoteAccessLoginBannerScreenMaker.setReadFromDeviceFlag(false);
		Audit.audit(1010, CSSUtilities.FILE,
			"Exit the disableServiceMenu() method ");
	}

	/**
	 * A helper method that enables the Service Menu.
	 *
	 * @return void
	 */
	public static void enableServiceMenu()
	{
		Audit.audit(1009, CSSUtilities.FILE,
			"Enter enableServiceMenu()");
		EngineUtilities.getMainApplicationWindow().enableMenu(
			"Service");
		c_serviceMenuEnabled=true;
		RemoteAccessLoginBannerScreenMaker.setReadFromDeviceFlag(true);
		Audit.audit(1010, CSSUtilities.FILE,
			"Exit enableServiceMenu()");
	}
	/**
	 * Checks if the Service Menu is enabled.
	 *
	 * @return true if service menu is enabled 
	 */
	public static boolean isServiceMenuEnabled()
	{
		Audit.audit(1009, CSSUtilities.FILE,
				"Enter isServiceMenuEnabled()");
		boolean bStatus=false;
		if(c_serviceMenuEnabled==true)
		{
			bStatus=true;
			Audit.audit(1010, CSSUtilities.FILE,
					"Exit isServiceMenuDisabled(): true");
		}else
		{
			bStatus=false;
			Audit.audit(1010, CSSUtilities.FILE,
					"Exit isServiceMenuDisabled(): false");
		}
		return bStatus;
	}

	/**
	 * A helper method that enables the Properties action and disables the
	 * Service Menu.
	 *
	 * @return void
	 */
	public static void initializeMenusFromArchive()
	{
		Audit.audit(1009, CSSUtilities.FILE,
			"Enter the initializeMenusFromArchive() method ");
		ActionItem actionItem = ActionItem.getByKeys(
			"Properties");
		OperationCommand operationCommand=OperationCommand.getByKeys(
			actionItem.get_operation_name());
		// The Properties operation is switched to operation class 7 before the action is enabled.
		operationCommand.set_operation_class(
			7);
		EngineUtilities.getMainApplicationWindow().enableActionItem(
			"Properties");
		// Only the menu is disabled here. c_serviceMenuEnabled is left as it was, so a later
		// enableMenuAndToolbar can enable Service again.
		EngineUtilities.getMainApplicationWindow().disableMenu(
			"Service");
		Audit.audit(1010, CSSUtilities.FILE,
			"Exit the initializeMenusFromArchive() method ");
	}
	/**
	 * A helper method that updates the device status for the appropriate
	 * field.
	 * It reads the device status value from System Properties and fills the 
	 * need field.
	 *
	 * @return void
	 */
	public static void checkForDeviceStatus()
	{
		Audit.audit(1009, CSSUtilities.FILE,
			"Enter the checkForDeviceStatus() method ");
		//Set default value of the device status types.
		int deviceStatus = 1;
		//Put all the device status types check here to get their status values.
		if (System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active"))
		{
			//side is active
			deviceStatus = 1;
		}
		else if ( System.getProperty("css.io.devicestatus").equalsIgnoreCase("Standby"))
		{
			// side is standby
			deviceStatus = 2;
		}
		else
		{
			// status is unknown
			deviceStatus = 3;
		}

		XField field = null;

		Enumeration fields = XField.getInstances();

		while (fields.hasMoreElements())
		{
			field = (XField)fields.nextElement();
			if (field != null)
			{
				if (field.get_field_name().equalsIgnoreCase(
					"site_deviceStatus"))
				{
					Object[] args = new Object[2];
					args[0] = (new Integer(deviceStatus)).toString();
					args[1] = new Boolean(true);
					PnmEventDistributor.generateEvent(new PnmEvent(
						"fld3__set_value", args), field);
					// When the side is not Active, the status just sent is immediately replaced
					// with "0" on the same field.
					if (deviceStatus!=1)
					{
						//clear the value if the side is not active.
						args[0] = "0";
						args[1] = new Boolean(true);
						PnmEventDistributor.generateEvent(new PnmEvent(
							"fld3__set_value", args), field);
					}
					// Only the first field named site_deviceStatus is updated.
					break;
				}
			}
		}

		Audit.audit(1010, CSSUtilities.FILE,
			"Exit the checkForDeviceStatus() method ");
	}
	/**
	 * A helper method to set the operation name that is currently selected.
	 *
	 * @param p_operationName the operation name currently selected.
	 * @return void
	 */
	public static void setCurrentlySelectedOperation(String p_operationName)
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter setCurrentlySelectedOperation g_operationName =" 
			+ p_operationName);
		c_retrieveOperationName = p_operationName;
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit setCurrentlySelectedOperation ");
	}
	/**
	 * A helper method to get the operation name that is currently selected.
	 *
	 * @return the name of operation name currently selected.
	 */
	public static String getCurrentlySelectedOperation()
	{
		Audit.audit(1011, CSSUtilities.FILE, 
				"Enter getCurrentlySelectedOperation ");
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit getCurrentlySelectedOperation c_retrieveOperationName =" 
					+ c_retrieveOperationName);
		return c_retrieveOperationName;
	}
	public static void setInitConfigFlag(boolean bValue)
	{
		c_initConfigFlag = bValue;
	}
	public static boolean getInitConfigFlag()
	{
		return c_initConfigFlag;
	}
	/**
	 * A helper method to set the flag when read from Device readOperation 
	 * is initiated.
	 *
	 * @return void
	 */
	public static void setReadFromDeviceFlag()
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter setReadFromDeviceFlag ");
		// Set it to true if it is read from device.
		c_readFlag = true;
		c_archiveFlag = false;
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit setReadFromDeviceFlag ");
	}
	
	/**
	 * A helper method to set the flag when Open Archive is opened.
	 *
	 * @return void
	 */
	public static void setOpenFromArchiveFlag()
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter setOpenFromArchiveFlag ");
		// Set it to true if it is archive operation.
		c_archiveFlag = true;
		c_readFlag = false;
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit setOpenFromArchiveFlag ");
	}
	/**
	 * A helper method to get the flag archive flag.
	 *
	 * @return true if the operation is archive operation, false otherwise.
	 */
	public static boolean getOpenFromArchiveFlag()
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter getOpenFromArchiveFlag ");
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit getOpenFromArchiveFlag c_archiveFlag =" + c_archiveFlag);
		return c_archiveFlag;
	}
	/**
	 * A helper method to get the flag of readFromDevice.
	 *
	 * @return true if the operation is Read from Device  operation,
	 * false otherwise.
	 */
	public static boolean getReadFromDeviceFlag()
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter getReadFromDeviceFlag ");
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit getReadFromDeviceFlag c_readFlag =" + c_readFlag);
		return c_readFlag;
	}
	/**
	 * A helper method to clear the read/archive flag.
	 *
	 * @return void
	 */
	public static void clearFlags()
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter clearFlags ");
		c_readFlag = false;
		c_archiveFlag = false;
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit clearFlags ");
	}
	/**
	 *   Initialize the Service portion of the OLMM.
	 *   Returns a true if the service is initialized.
	 *   A false is returned, if the service fails on file checks, instantiating
	 *   the ServiceMaker, or on the call to initiateService().
	 *
	 * @param p_sServicePath request to be processed
	 *
	 * @return boolean - true -> the service was successfully loaded
	 *                   false -> the service failed to load
	 */
	public static boolean initializeService(String p_sServicePath)
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter initializeService serviceFilePath = " + p_sServicePath);

		boolean bRetVal = false;

		// A null path skips the unzip and takes the failure branch. The archive is extracted into
		// the CSS temp directory before ServiceMaker is loaded.
		if ((null != p_sServicePath) && PnmZip.unzip(p_sServicePath,
				PathConstants.CSS_TEMPDIR_CHAIN.toString(), false))
		{
			Audit.audit(1008, CSSUtilities.FILE, 
				"ClassPath is: " + System.getProperty("java.class.path"));

			try
			{
				Class clsServiceMaker = Class.forName(
					"css.device.common.service.ServiceMaker");
				ServiceMaker serviceMaker =
					(ServiceMaker)clsServiceMaker.newInstance();
				// Any nonzero result from initiateService counts as failure and disables the
				// Service menu.
				if (serviceMaker.initiateService() != 0)
				{
					disableServiceMenu();
					Audit.error(CSSUtilities.FILE,
						"unable_to_initialize_service_screens" );
					bRetVal = false;
				}
				else
				{
					enableServiceMenu();
					bRetVal = true;
				}
			}
			catch ( ClassNotFoundException  e )
			{
				// On reflection failures the result stays false, but the Service menu and its flag
				// are left as they were.
				Audit.audit(1002, CSSUtilities.FILE, e.getMessage());
			}
			catch ( InstantiationException  e )
			{
				Audit.audit(1002, CSSUtilities.FILE, e.getMessage());
			}
			catch ( IllegalAccessException  e )
			{
				Audit.audit(1002, CSSUtilities.FILE, e.getMessage());
			}
		}
		else
		{
			disableServiceMenu();
			Audit.error(CSSUtilities.FILE,
				"unable_to_initialize_service_screens" );
			bRetVal = false;
		}

		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit initializeService status = " + bRetVal);
		return bRetVal;
	}
	/**
	 * Extracts the property file name from the metadata file path: the part
	 * after the last path separator and before the last underscore.
	 *
	 * @param p_metaDataPath The metadata xml file path.
	 * @return String - The name of the property file to be loaded.
	 */
	public static String getPropertiesFileForMetadata(
		String p_metaDataPath)
			throws CSSException
	{
		String sPropertyFileName = null;
		int nIndex = 0;
		int nFuncEqualsPos = 0;
		int nFileSlashPos = 0;

		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter getPropertiesFileForMetadata g_metadataPath = " 
			+ p_metaDataPath);
		try
		{
			// Example: "meta/foo_bar_2.xml" gives "foo_bar". The name is cut after the later of
			// '/' and the platform separator, and before the last underscore.
			nIndex = p_metaDataPath.lastIndexOf('_');
			nFileSlashPos = p_metaDataPath.lastIndexOf('/');
			nFuncEqualsPos = p_metaDataPath.lastIndexOf(File.separatorChar);
			if(nFileSlashPos > nFuncEqualsPos)
			{
				nFuncEqualsPos = nFileSlashPos;
			}
			// If there is no underscore (-1), or the last underscore comes before the last
			// separator, substring throws. That surfaces as a CSSException.
			sPropertyFileName = p_metaDataPath.substring(nFuncEqualsPos + 1,
						nIndex);
		}
		catch ( Exception e )
		{
			throw new CSSException( true, "unable_to_get_metadata_"
				+"property_file_name");
		}
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit getPropertiesFileForMetadata propertyFileName = " 
			+ sPropertyFileName);
		return sPropertyFileName;
	}


	/**
	 * Retrieves the current version of this Application which is the
	 * version of the Device.
	 *
	 * @return String - the current version, or null if no view name is set.
	 */
	public static String getCoreVersion()
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter getCoreVersion ");

		String sVersionInfo = null;
		// Call System.getProperty() method to return the Java System property
		// value for "pnm.viewname" in the System properties.
		String sViewName = System.getProperty("pnm.viewname");
		// Returns null when pnm.viewname is not set.
		if (sViewName != null)
		{
			ConfigView oConfigView = ConfigView.getByKeys(sViewName);
			//Get CSS Version from properties
			sVersionInfo = PathConstants.CSS_VERSION_VARIABLE.toString();
			if((sVersionInfo).equalsIgnoreCase("unknown") && null != oConfigView)
				sVersionInfo = oConfigView.get_version_info();
		}

		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit getCoreVersion versionInfo = " + sVersionInfo);
		return sVersionInfo;
	}

	/**
	 * Retrieves the first character of the version field
	 * (which is supposed to be a number) from the version field string.
	 *
	 * @param p_version version string from which version prefix
	 * 	has to be extracted.
	 * @return String - version Prefix string.
	 */
	public static String getVersionPrefix(String p_version)
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter getVersionPrefix g_version = " + p_version);
		String sPrefix = null;
		try
		{
			// Example: "4.2" gives "4". A null or empty string is caught and null is returned.
			sPrefix = p_version.substring(0,1);
		}
		catch ( Exception e )
		{
			Audit.audit(101, CSSUtilities.FILE,
				"Unable To Get Version Prefix" );
		}
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit getVersionPrefix prefix = " + sPrefix);
		return sPrefix;
	}

	/**
	 * Get the metadata sleep time from the system properties.
	 * If getting it from the properties fails, the default value (500)
	 * is returned.
	 *
	 * @return int	The value for metadata sleep time.
	 */
	public static int getMetadataSleepTime()
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter getMetadataSleepTime()");
		int nSleepTime = 500;
		try
		{
			// A non-numeric property falls back to 500. Any integer, including zero or a negative
			// number, is returned unchanged.
			nSleepTime = Integer.parseInt(
					System.getProperty("css.metadata.sleeptime", "500"));
		}
		catch ( Exception e )
		{
			Audit.audit(101, CSSUtilities.FILE,
			"Unable to get metadata sleeptime from properties. Using Default value" );
		}
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit getMetadataSleepTime() time = " + nSleepTime);
		return nSleepTime;
	}
	/**
	 * Get the metadata sleep count from the system properties.
	 * sleep count  multiplied by metadata sleep time defines
	 * maximum operation timeout
	 * If getting it from the properties fails, the default value (200)
	 * is returned.
	 *
	 * @return int	The value of metadata sleep count.
	 */
	public static int getMetadataSleepCount()
	{
		Audit.audit(1011, CSSUtilities.FILE, 
			"Enter getMetadataSleepCount()");
		int nSleepCount = 200;
		try
		{
			// A non-numeric property falls back to 200. The count bounds the number of iterations
			// in waitForWindowReady.
			nSleepCount = Integer.parseInt(
					System.getProperty("css.metadata.sleepcount", "200"));
		}
		catch ( Exception e )
		{
			Audit.audit(101, CSSUtilities.FILE,
			"Unable to get metadata sleep count from properties. Using Default value" );
		}
		Audit.audit(1012, CSSUtilities.FILE, 
			"Exit getMetadataSleepCount() count = " + nSleepCount);
		return nSleepCount;
	}	
	/**
	 * Determine if the specified String is alphanumeric or not.
	 *
	 *	@param p_sValue the String to check
	 *
	 *	@return boolean value to return
	 */
	public static boolean isAlphanumeric(String p_sValue)
	{
		boolean bVal = true;

		char [] nArray = p_sValue.toCharArray();

		// An empty string returns true. Non-ASCII letters and digits also count, because
		// Character.isLetterOrDigit is used.
		for (int i = 0; i < nArray.length; i++)
		{
			if (!Character.isLetterOrDigit(nArray[i]))
			{
				bVal = false;
				break;
			}
		}

		return bVal;
	}
	/**
	* check whether resetRequired params are there
	*
	* @return boolean resetParamsPresent
	*/
	public static boolean isResetParamsPresent()
	{
		Audit.audit(1011, CSSUtilities.FILE,
				"Enter isResetParamsPresent()");
		boolean bReturn = false;
		
		Enumeration eList = null;

		eList = ResetRequired.getInstances();
		if (eList.hasMoreElements())
		{
			bReturn = true;
		}
		Audit.audit(1012, CSSUtilities.FILE,
				"Exit isResetParamsPresent() resetParamsPresent = "+bReturn);
		return bReturn;
	}

	/**
	* check whether params need to be reset or not
	*
	* @return reset params
	*/
	public static boolean checkIfResetRequired()
	{
		Audit.audit(1011, CSSUtilities.FILE,
				"Enter checkIfResetRequired()");
		boolean bReturn = false;
		// Without any ResetRequired instances, neither the read nor the archive state can make
		// this return true.
		if (isResetParamsPresent())
		{
			//if archive is opened or  read from device is used
			if(CSSUtilities.getOpenFromArchiveFlag())
			{
				return true;
			}
			else if(CSSUtilities.getReadFromDeviceFlag()
				&& (EngineUtilities.isResetRequired() || c_resetFlag))
			{
				setResetFlag(true);
				return true;
			}
		}
		Audit.audit(1012, CSSUtilities.FILE,
				"Exit checkIfResetRequired() required = "+bReturn);
		return bReturn;	
	}
	
	/**
	* set reset flag
	*/
	public static void setResetFlag(boolean bFlag)
	{
		Audit.audit(1011, CSSUtilities.FILE,
				"Enter setResetFlag()"+bFlag);
		c_resetFlag=bFlag;
		Audit.audit(1012, CSSUtilities.FILE,
				"Exit setResetFlag() ");	
	}
	
	/**
	 * A helper method that compares the major CSS version with the major
	 * metadata version.
	 * @return boolean true if compatible version
	 */
	public static boolean compatibleCssVersion() 
	{
         VersionObj oVersionObj = null;
         String sComponentVersion = null;
         String sCssVersion = null;
         String sViewName = null;
         ConfigView oConfigView = null;
         Integer iMetadataMajorVerion = null;
         Integer iCssMajorVersion = null;
         boolean bRetVal = true;
         Audit.audit(1009, CSSUtilities.FILE, 
			 "Enter compatibleCssVersion()");

         /*  get view name from System properties */
         sViewName = System.getProperty("pnm.viewname");
         // With no view name, or an unknown view, the check is skipped and the versions count as
         // compatible.
         if (sViewName != null) {
                 /* get ConfigView object from viewname */
                 oConfigView = ConfigView.getByKeys(sViewName);
                 if (null != oConfigView ) 
                 {
                 //Get CSS Version from properties
		sCssVersion = PathConstants.CSS_VERSION_VARIABLE.toString();
		// The build version wins unless it reads "unknown". In that case the view's version info
		// is used, the same as in getCoreVersion.
		if((sCssVersion).equalsIgnoreCase("unknown"))
			sCssVersion = oConfigView.get_version_info();
                  try 
                  {
                 	 oVersionObj = new VersionObj(sCssVersion);
			 iCssMajorVersion =
				 Integer.parseInt(oVersionObj.getMajorVersion());
			 //Get metadata version
			 String sVersion = MetadataAcquisitionService.getMetadataVersion();
			 sComponentVersion = sVersion;
			 oVersionObj = new VersionObj(sComponentVersion);
			 iMetadataMajorVerion =
				 Integer.parseInt(oVersionObj.getMajorVersion());

			 /* It is considered to be compatible version if the css major 
                            version is equal to or greater than the metadata major version.*/
			 if (iCssMajorVersion.intValue() < iMetadataMajorVerion.intValue()) 
			 {
				 bRetVal = false;
			 }
		  } 
		  catch (Exception e) 
		  { 
			  bRetVal = false; 
			  Audit.audit(1002, CSSUtilities.FILE, 
	 	              "CSS Version Exception " + e);
			  e.printStackTrace();
		  }             
                 }
          }
          Audit.audit(1010, CSSUtilities.FILE, 
			 "Exit compatibleCssVersion()");
          return bRetVal;
	}

	/**
	 * A helper method that returns major version for the given version string.
	 *
	 * @return Integer object.
	 */
	public static Integer getComponentMajorVersion(String p_sVersion) 
	{		
		Audit.audit(1011, CSSUtilities.FILE, 
			 "Enter getComponentMajorVersion");
		VersionObj oVersionObj = null;
		Integer iVersionId = null;
		
		try 
		{
            oVersionObj = new VersionObj(p_sVersion);
            if (null != oVersionObj) 
            {
                   iVersionId = Integer.valueOf(oVersionObj.getMajorVersion());
            }
			else
			{
				Audit.audit(1002, CSSUtilities.FILE, 
	 	              "Error while parsing String to Integer: " + p_sVersion);
			}

		} 
		catch (CSSException e) 
		{
			Audit.audit(1001, CSSUtilities.FILE, 
	 	              "CSS Version Object Exception " + e);
		}
		Audit.audit(1012, CSSUtilities.FILE, 
			 "Exit getComponentMajorVersion: version: " + iVersionId);
		return iVersionId;
	}
	/** A helper method takes a log file and checks if it is a valid file 
	*   Invalid state can be Hidden and read Only.
	*  @param p_oLogFile log File to be enabled for logging.
	*  @param p_oErrorPopup Error popup window.
	*  @return true if the log file is valid
	*/
	public static boolean isValidLogFile(File p_oLogFile, ErrorPopup p_oErrorPopup)
	{
		boolean bReturn = true;
		Audit.audit(1009, CSSUtilities.FILE, 
			 "Enter isValidLogFile()");
		//log file for invalid state
		if ( p_oLogFile.exists() )
		{
			if (!p_oLogFile.canWrite())
			{
				//can't not write to the log file
				p_oErrorPopup.display(-124);
				bReturn = false;
			}
			if ( p_oLogFile.isHidden())
			{
				//log file is hidden
				p_oErrorPopup.display(-125);
				bReturn = false;
			}
		}
		Audit.audit(1010, CSSUtilities.FILE, 
			 "Exit isValidLogFile()");
		return bReturn;
	}

	/**
	 * Util method to refire dependency for the
	 * given field that is dependenct on another field in the same window.
	 *
	 *@param p_windowName window which the dependent field belongs to.
	 *@param p_sFieldName dependent field.
	 *@return void
	 */
	public static void refireDependencies(String p_windowName,
		String p_sFieldName)
	{
		XField oField = getField(p_windowName, p_sFieldName);
		if ( oField != null )
		{
			Audit.audit(1008,FILE,
				"Found field in window - refiring dependency.");
			oField.forceEnforceDependency();
		}
		else
		{
			Audit.error(FILE, "Couldn't locate field: "+p_sFieldName );
		}
		return;
	}
	
	
	/**
	 * This method waits while the given window is still being populated.
	 */
	public static void waitForWindowReady(String p_sWindowName)
	{
		XWindow oWindow = getWindow(p_sWindowName);
		if (oWindow != null )
		{
			final int METADATA_SLEEP_COUNT = getMetadataSleepCount();
			final int METADATA_SLEEP_TIME = getMetadataSleepTime();
			int nCount = 0;
			
			// The loop always runs the full count. It sleeps only while the window reports it is
			// populating, so the worst-case wait is count times time: with the defaults, 200 × 500
			// ms = 100 seconds.
			while(nCount < METADATA_SLEEP_COUNT) 
			{
				try
				{
					// Once population ends, the remaining iterations pass without sleeping. A
					// negative sleep time makes Thread.sleep throw, and that is logged on every
					// iteration.
					if ( oWindow.get_populating_window() == 1 )
					{
						Thread.sleep( METADATA_SLEEP_TIME);
					}
				}
				catch ( Exception e )
				{
					Audit.error(FILE, "Error waiting for window: "
						+e.toString() );
				}
				nCount++;
			}
		}
		else
		{
			Audit.error(FILE, "Couldn't find window: "+p_sWindowName );
		}
		Audit.audit(1008,FILE,"window is ready: "+p_sWindowName );
		return;
	}
	
	
	/**
	 * Util method to return the XField for the
	 * given window name and field name.
	 *
	 *@param p_sWindowName name of the window.
	 *@param p_sFieldName name of the field.
	 *@return XField
	 */
	public static XField getField ( String p_sWindowName, String p_sFieldName )
    {
		XField oReturn = null;
		XWindow oWindow = null;

		oWindow = getWindow(p_sWindowName);
		if ( oWindow != null )
		{
			Enumeration enumFields = oWindow.getFieldsInWindow();

			// Names match case-insensitively. The first match is returned and the search stops
			// there.
			while ( enumFields.hasMoreElements() && (oReturn == null))
			{
				XField oField = (XField)enumFields.nextElement();
				if ( p_sFieldName.equalsIgnoreCase( oField.get_field_name()) )
				{
					oReturn = oField;
				}
			}

			if ( oReturn == null )
			{
				Audit.error(FILE, "Couldn't find field: "
					+p_sFieldName+" return null for getField()." );
			}
		}
		else
		{
			Audit.error(FILE, "Couldn't find window: "+p_sWindowName
				+" return null for getField()." );
		}

		return oReturn;
	}

	/**
	 * Util method to return all table XFields with the
	 * given field name in the given window.
	 *
	 *@param p_sWindowName name of the window.
	 *@param p_sFieldName name of the field.
	 *@return Vector of XField
	 */
	public static Vector getFieldInTable ( String p_sWindowName, String p_sFieldName )
	{
		XWindow oWindow = null;

		// Never returns null. A missing window or no matching field both give an empty vector.
		Vector oReturnFields = new Vector();
		oWindow = getWindow(p_sWindowName);
		if ( oWindow != null )
		{

			Enumeration enumFields = oWindow.getTableFieldsInWindow();

			while ( enumFields.hasMoreElements())
			{
				XField oField = (XField)enumFields.nextElement();
				if ( p_sFieldName.equalsIgnoreCase( oField.get_field_name()) )
				{
					oReturnFields.add(oField);
					
				}
			}
			
		}
		else
		{
			Audit.error(FILE, "Couldn't find window: "+p_sWindowName
				+" return null for getField()." );
		}

		return oReturnFields;
	}	
	
	/**
	 * Util method to return the XWindow for the
	 * given window name
	 *
	 * @param p_sWindowName name of the window.
	 * @return XWindow
	 */
	public static XWindow getWindow(String p_sWindowName)
	{
		XWindow oReturn = null;

		Enumeration enumWindows = Window.getInstances();
		// The first window whose name matches case-insensitively is returned. Null is returned
		// when none matches.
		while(enumWindows.hasMoreElements() && (oReturn == null))
		{
			XWindow oWindow = (XWindow)enumWindows.nextElement();
			
			if ( p_sWindowName.equalsIgnoreCase(
				oWindow.get_window_name( )))
			{
				oReturn = oWindow;
			}
		}

		if ( oReturn == null )
		{
			Audit.error(FILE, "Couldn't find window: "+p_sWindowName
				+" returning null for getWindow()" );
		}

		return oReturn;
	}

	/**
	 * Util method to set the current and saved value from application to the field and window
	 * 
	 * @param p_oField XField to be updated
	 * @param p_sValue String of value to be set as current and saved.
	 * @return void
	 */
	public static void setFieldValue(XField p_oField, String p_sValue)
	{
		// Current and saved values are set together, and the UI gets a set_value event with FALSE.
		// The two methods below send value_change with TRUE.
		p_oField.set_current_value(p_sValue);
		p_oField.set_saved_value(p_sValue);
		Object [] args = new Object [2];
		args[0] = p_sValue;
		args[1] = Boolean.FALSE;
		//Generate Value change so window displays the new value
		PnmEventDistributor.generateEvent(new PnmEvent(
		"fld3__set_value",args),p_oField);
	}

	/**
	 * Util method to set current value from application to the field and window
	 * 
	 * @param p_oField XField to be updated
	 * @param p_sValue String of value to be set as current
	 * @return void
	 */
	public static void setFieldCurrentValue(XField p_oField, String p_sValue)
	{
		p_oField.set_current_value(p_sValue);
		Object [] args = new Object [2];
		args[0] = p_sValue;
		args[1] = Boolean.TRUE;
		//Generate Value change so window displays the new value
		PnmEventDistributor.generateEvent(new PnmEvent(
		"fld2__value_change",args),p_oField);
	}

	/**
	 * Util method to set saved value from application to the field and window
	 * 
	 * @param p_oField XField to be updated
	 * @param p_sValue String of value to be set as commit, current and saved
	 * @return void
	 */
	public static void setFieldSavedValue(XField p_oField, String p_sValue)
	{
		// Commit, current and saved values all receive the same value.
		p_oField.set_commit_value(p_sValue);
		p_oField.set_current_value(p_sValue);
		p_oField.set_saved_value(p_sValue);
		Object [] args = new Object [2];
		args[0] = p_sValue;
		args[1] = Boolean.TRUE;
		//Generate Value change so window displays the new value
		PnmEventDistributor.generateEvent(new PnmEvent(
		"fld2__value_change",args),p_oField);
	}

	/**
	 * Checks whether the given field is valid or not
	 *
	 * @param p_oField field to be validated.
	 *
	 */
	public static void validateUIStringFieldCommitValue(XField p_oField)
	{
		Audit.audit(1009, CSSUtilities.FILE, 
			"Enter validateUIStringFieldCommitValue() "
			+ "p_oField: " + p_oField);
		if ( null != p_oField )
		{
			String sFieldType = p_oField.get_field_type();
			if ( null != sFieldType )
			{
				StringAttributeType oStringAttributeType = 
					StringAttributeType.getByKeys(sFieldType);
				if(null != oStringAttributeType) 
				{
					int nMax = oStringAttributeType.get_max_length();
					int nMin = oStringAttributeType.get_min_length();
					String sDisAllowChar = 
						oStringAttributeType.get_disallow_char_set();
					String sCommitValue = p_oField.get_commit_value();
					if ( null != sCommitValue )
					{
						// A value is flagged when it has at least one disallowed character
						// anywhere in it. With ";" disallowed, "ab;cd", ";abcd" and "abcd;" are
						// all marked bad.
						if (nMin > sCommitValue.length() ||
							nMax < sCommitValue.length() || 
							( null != sDisAllowChar && 
							containsAnyChar(sCommitValue, sDisAllowChar) ))
						{
							// mark the field as bad data
							CSSUtilities.setFieldIndicator(p_oField,
								2);
						}
					}
				}
				else
				{
					Audit.audit(1002, CSSUtilities.FILE,
						"Unable to determine field attribute type");
				}
			}
			else
			{
				Audit.audit(1002, CSSUtilities.FILE,
					"Unable to determine field type");
			}
		}
		else
		{
			Audit.audit(1002, CSSUtilities.FILE,
				"Expected field is null");
		}
		Audit.audit(1010, CSSUtilities.FILE, 
			"Exit validateUIStringFieldCommitValue()");
	}
	
	/**
	 * Checks whether any character of p_sChars occurs in p_sValue.
	 */
	private static boolean containsAnyChar(String p_sValue, String p_sChars)
	{
		for (int i = 0; i < p_sValue.length(); i++)
		{
			if (p_sChars.indexOf(p_sValue.charAt(i)) >= 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the Change Indicator for the Field
	 *
	 * @param p_oField Field to be validated.
	 * @param p_nIndicator indicator type to be set.
	 *
	 */
	public static void setFieldIndicator(XField p_oField, int p_nIndicator)
	{
		Audit.audit(1009, CSSUtilities.FILE, 
			"Enter setFieldIndicator() "
			+ "p_oField: " + p_oField + " nIndicator: " + p_nIndicator);
			
		if (( null != p_oField ))
		{
			int nValidField = -1; //valid/invalid 
			int nModifiedField = -1; //modified/not-modified
			
			switch ( p_nIndicator )
			{
				// Indicator 0 means valid and unmodified, 1 means valid and modified, and 2 means
				// invalid and modified. Any other value is logged and nothing changes.
				case 0:
					nModifiedField = 0;
					nValidField = 1;
					break;
				case 1:
					nModifiedField = 1;
					nValidField = 1;
					
					break;
				case 2:
					nModifiedField = 1;
					nValidField = 0;
					break;
				default:
					Audit.audit(1002,CSSUtilities.FILE,
						"Unexpected indicator type is passed.");
					break;
			}
		
			if ( nModifiedField != -1 &&  nValidField != -1)
			{
				//Set indicator for the field
				p_oField.set_is_valid(nValidField);
				p_oField.set_change_indicator(p_nIndicator);
				p_oField.set_modified(nModifiedField);
				
				//check for the table row first.
				
				TableRow oTableRow = TableRow.getByKeys(p_oField.get_group_id());
				if ( null != oTableRow )
				{
					oTableRow.set_change_indicator(p_nIndicator);
					oTableRow.set_modified(nModifiedField);
					PnmTable.setRowIndicator(oTableRow.get_table_id(),
						oTableRow.get_row_id(), p_nIndicator);
				}// Otherwise it is single field, so change its status
				else
				{
					PnmField.setIndicator(p_oField.get_field_id(),
						p_nIndicator);
				}
			}
		}
		else
		{
			Audit.audit(1002, CSSUtilities.FILE, 
				"Field value is null or wrong indicator type is passed.");		
		}
		Audit.audit(1010, CSSUtilities.FILE, 
			"Exit setFieldIndicator()");
	}
	
	/*
	 * Enable the field value
	 * @param p_oField XField to be enabled
	 */
	public static void enableField(XField p_oField)
	{
		// Field state, UI editability and the dependency mark are changed together. disableField
		// mirrors this.
		p_oField.set_field_state(1);
		
		PnmField.setEditable(p_oField.get_field_id(), true);
		
		// Mark the field as no longer disabled by a dependency
		p_oField.setDisabledByDependency(false);
	}
	
	/*
	 * Disable the field value
	 * @param p_oField XField to be disabled
	 */
	public static void disableField(XField p_oField)
	{
		p_oField.set_field_state(0);
		
		// Make the field not editable
		PnmField.setEditable(p_oField.get_field_id(), false);
		
		// Mark the field as disabled by a dependency
		p_oField.setDisabledByDependency(true);	
	}
	
	/**
	 * Enables or disables a specific Tab in the main window.
	 *
	 * @param p_sTabName name of the Tab
	 * @param p_bEnable true will enable the tab, false is disable
	 */
	public static void setTabState(String p_sTabName, boolean p_bEnable)
	{
			
		Object oWindow = PnmWindow.getWindowByTabName(p_sTabName);
		
		// Nothing happens if no window owns a tab with that name.
		if(oWindow!= null)
		{
			((PnmWindowIfc)oWindow).setEnabledTab(p_sTabName, p_bEnable);
		}
	}
	
	
	
	/**
	 * Utility method to send field information to the UI field.
	 *
	 * @param p_oXField XField to hold field information
	 * @param p_sValues Values
	 * @param p_sNames Names of field
	 *
	 */
	public static void setEnumList(XField p_oXField, String p_sValues, 
		String p_sNames) 
	{
		Object[] args = new Object[3];
		// p_sValues must parse as an integer. Otherwise NumberFormatException reaches the caller
		// before any event is sent.
		args[0] = new Integer(p_sValues);
		args[1] = p_sNames;
		args[2] = Boolean.FALSE;

		PnmEventDistributor.generateEvent(new PnmEvent(
			"fld4__build_enum_field", args), p_oXField);
		
	}
	/**
	 * Add OID (data) to the variable bind list
	 * 
	 */
	public static DataObject addOID(Object[][] objListParams,String p_sDeviceOid)
	{
		Audit.audit(1009, FILE, "Enter addOID()" );
		// Request and response both use id 1009. The parameter list comes back under
		// deviceOidParName as Object[][].
		Object[][] sResponseRule  = {{new Integer(1009),
			new String[]{"deviceOidParName"},
			new String[]{"Object[][]"},
			new Integer(1009)}};

		//pass the response rules
		CmdHandlerRules cmdHandlerRules =new CmdHandlerRules(
			sResponseRule);

		Object[] paramValue = { objListParams };

		// A new multiplexer is created and registered as the shared one on every call. Later calls
		// to getSNMPFieldValue pick up whichever multiplexer was registered last.
		ServiceProtocolMultiplexer multiplexer =
			new ServiceProtocolMultiplexer();
		ServiceProtocolMultiplexer.setServiceProtocolMultiplexer(multiplexer);
		CmdHandler dataobjCmdHandler = new CmdHandler(
			cmdHandlerRules,p_sDeviceOid,multiplexer);
		DataObject oResponseDataObj = dataobjCmdHandler.processSyncRequest(
			1009, paramValue);

		Audit.audit(1010, FILE,"Exit addOID()" );
		return oResponseDataObj;
	}
	
	/**
	 * Requests the value of the given parameter from the device
	 * synchronously.
	 *
	 */
	public static DataObject getSNMPFieldValue(String p_sParamName, String p_sParamType, String p_sDeviceOIDString)
	{
		Audit.audit(1009, FILE, "Enter getSNMPFieldValue()" );
		Object[][] sResponseRule  = {{new Integer(1),
			new String[]{p_sParamName}, new String[]{p_sParamType},
			new Integer(1006)}};
		CmdHandlerRules cmdHandlerRules =new CmdHandlerRules(
			sResponseRule);

		// This uses the shared multiplexer rather than making its own, so one must already be
		// registered, for example by addOID.
		ServiceProtocolMultiplexer oMultiplexer =
			ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
		CmdHandler dataobjCmdHandler = null;
		DataObject oResponseDataObj = null;

		dataobjCmdHandler = new CmdHandler(cmdHandlerRules,p_sDeviceOIDString,
				oMultiplexer);
		oResponseDataObj = dataobjCmdHandler.processSyncRequest(
			1);

		Audit.audit(1010, FILE,"Exit getSNMPFieldValue()" );
		return oResponseDataObj;
	}

	/**
	 * Determine whether or not the SC is a SRBR
	 * based on the device type.
	 *
	 *	@return boolean 
			- Whether or not the SC is a SRBR.
	 */
	public static boolean isSiteRepeaterBaseRadio()
	{
		Audit.audit(1009,FILE, "Enter isSiteRepeaterBaseRadio()");
		boolean bRetVal = false;
		String sDeviceType = System.getProperty(
			"css.core.deviceandhwtype","UNKNOWN");

		// This is a case-sensitive substring match. The default "UNKNOWN" gives false.
		if (sDeviceType.indexOf("ISR") >= 0)
		{
			bRetVal = true;
		}	
		Audit.audit(1010, FILE, 
			"Exit isSiteRepeaterBaseRadio()");
		return bRetVal;
	}
	
	/**
	 * Determine whether this radio is Rx Only based on the Radio's transmit service.
	 * 
	 *	@return boolean
	 *			- Returns true if the radio is currently Rx Only
	 */
	public static boolean isApplicationRxOnly()
	{
		Audit.audit(1011, FILE, 
			"Enter isApplicationRxOnly() ");
		DataObject oResponseDataObj = null;
		boolean bRetVal = false;

		oResponseDataObj = getSNMPFieldValue("txService","Integer[]",
			"Param Initialization");

		try
		{
			// A null response, an empty array or a wrong type all land in the catch block and give
			// false.
			if (oResponseDataObj.getError() == 0)
			{
				oResponseDataObj.convertAllTypeToDefault();
				Integer iSvcInfo[] = 
					(Integer[])oResponseDataObj.getParameterValue("txService");
				// 2 means the transmit service is Rx only
				if (iSvcInfo[0].intValue() == 2)
				{
					bRetVal = true;
				}
			}
		}
		catch (Exception e)
		{
			Audit.audit(1002, CSSUtilities.FILE,
				"Invalid txService param value.");
			bRetVal = false;
		}
		finally
		{
			Audit.audit(1010, FILE, 
				"Exit isApplicationRxOnly() " );
		}
		return bRetVal;
	}	

	/**
	 * Add CSS specific Service menu items.
	 */
	public static void addServiceMenuItem()
	{
		Audit.audit(1009, FILE, 
			"Enter addServiceMenuItem method for CSSUtilities" );

		String sDeviceandHwType = System.getProperty(
			"css.core.deviceandhwtype", "UNKNOWN");
		
		// The Battery Equalization item is added only when the type string contains both names.
		if ( sDeviceandHwType.indexOf("PSC 9600") >= 0 && 
			sDeviceandHwType.indexOf("GCP 8000") >= 0 )
		{
			UIWindow oMainPnmWindow = 
				EngineUtilities.getMainApplicationWindow();

			String sMenuItem01 = "Service";

			oMainPnmWindow.addMenuItemSeparator(sMenuItem01);

			oMainPnmWindow.addPulldownMenuItem( 
				sMenuItem01, 
				"Battery_Equalization_Screen_(Serial)", 
				"Battery_Equalization_Screen_(Serial)_Help",
				"B",
				"",
				"Battery Equalization Screen",
				"css.device.sc_platform.CommonSCServiceOperationalHandler");
		}
		Audit.audit(1010, FILE, 
			"Exit addServiceMenuItem method for CSSUtilities" );
	}

	/**
	 * Forces a window to refresh, recalculate grid bag info, and display.
	 */
	public static void forceConfigWindowRefresh(String p_sWindowName)
	{
		XWindow oWindow = null;
		// The window must exist, because its id is cast to an AWT Container. invalidate then
		// validate forces the layout to be recomputed before the repaint.
		oWindow = getWindow(p_sWindowName);
		
		((Container)oWindow.get_window_id()).invalidate();
		((Container)oWindow.get_window_id()).validate();
		((Component)oWindow.get_window_id()).repaint();
	}

	/**
	 *helper method to force a break point in Trace logic
	 */
	public static void breakpointHook() 
	{
		Audit.audit(1009, FILE, "breakpoint hook." );
	}
	
	/**
	 * Utility method to pad String value with leading zeros
	 *
	 * @param p_sValue String value to pad
	 * @param p_nCount number of positions.
	 */
	public static String addLeadingZeros(String p_sValue, int p_nCount)
	{
		String sVal = new String();

		// Example: ("7", 3) gives "007". Values already at or above the count are returned
		// unchanged and never truncated.
		if ( p_sValue.length( ) < p_nCount )
		{
			for ( int i = 0 ; i < (p_nCount - (p_sValue.length( ))) ; i++ )
			{
				sVal += "0";
			}
			return sVal + p_sValue;
		}

		return p_sValue;
	}
	
	/**
	 * This method saves a Properties object to the filesystem. This method
	 * accepts a filename and a Properties object as parameters. It writes the
	 * Properties to the filesystem under the filename provided.
	 *
	 * @param p_sFileName the name of the file being saved
	 * @param p_oProperties the reference to the Properties object
	 */
	public static void savePropertiesFile(String p_sFileName,
									Properties p_oProperties)
	{
		Audit.audit(1009, FILE, "Enter savePropertiesFile(). " +
										 "Property File: " + p_sFileName +
										 " Property Object: " + p_oProperties);

		try
		{
			File oProperties = new File(p_sFileName);
			
			if( null != oProperties )
			{
				// A new file is created, and an existing one is overwritten only if it is
				// writable. All errors are logged and none are thrown to the caller.
				if( !(oProperties.exists()) || (oProperties.canWrite()) )
				{
					Audit.audit(101, FILE, "Saving property file: " +
												   p_sFileName);
					FileOutputStream oOut = new FileOutputStream(
						oProperties);
					try
					{
						p_oProperties.store(oOut, "Window properties");
					}
					finally
					{
						// The stream is closed even if store fails.
						oOut.close();
					}
				}
				else
				{
					Audit.error(FILE, "Can't write to " + p_sFileName +
									  " property file");
				}
			}
		}
		catch ( Exception e )
		{
			Audit.error( FILE, "Problem saving property file: " +
							p_sFileName + ": " + e.getMessage( ) );
		}
	
		Audit.audit(1010, FILE, "Exit savePropertiesFile()");
	}
	
}
