package css.core.appservices.mas;

import css.core.appservices.fas.ArchivingServices;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.io.DiskCache;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.io.File;

import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
* This class contains static methods that are called to verify 
* metadata and initalize the Service.
*/


public class MetadataAcquisitionService implements CssConstants
{
	private static final String FILE = "MetadataAcquisitionService";
	
	private static final String METADATA   = "metadata";
	private static final String ZIP        = ".zip";

	/**
	 * The single loaded state read by every getter. Each loader replaces it, and clearMetadata
	 * resets it to null.
	 */
	private static MasInfo              m_masInfo       = null;
	private static MaiConfigurationFile m_maiCfg        = null;
	
	


	/**
	* Call device plug-in and verify that the currently selected device and plug-in version
	* are the same as the plugged in device and plugged in version.
	*/


	public static void verifyMetadata() throws CSSException
	{
		Audit.audit(1009, FILE, "Enter verifyMetadata()");
		DeviceInterfaceFactory.getCurrentMetadataAcquisitionObject().verifyMetadata();
		Audit.audit(1010, FILE, "Exit verifyMetadata()");
	}
	
	
	/**
	* Get the metadata from the current device plug-in and set the
	* device/hardware type system property.
	*
	* @return MasInfo of the loaded metadata
	* Throw CSSException otherwise
	*/


	public static MasInfo getMetadata() throws CSSException
	{
		Audit.audit(1009, FILE, "Enter getMetadata()");
		  // m_masInfo must be assigned before setAppHardwareProperty, which reads the device name
		  // and hardware type through the getters.
		  m_masInfo = DeviceInterfaceFactory.getCurrentMetadataAcquisitionObject().getMetadata();
		setAppHardwareProperty();
		Audit.audit(1010, FILE, "Exit getMetadata()" + m_masInfo);
		return m_masInfo;
	}
	
	

	/**
	* Compare the device type and metadata version of the archive
	* against the loaded metadata.
	*/


	public static void verifyMetadataForArchive() throws CSSException
	{
		VersionObj      versionObj = null;
		String           deviceType = null;
		Audit.audit(1009, FILE, "Enter verifyMetadataForArchive()");
		deviceType = ArchivingServices.getDeviceType();
		
		compareDevices( getDeviceName(), deviceType );
		versionObj = new VersionObj( ArchivingServices.getMetadataVersion() );
		// m_masInfo is non-null here, because compareDevices above throws when no metadata is
		// loaded.
		compareVersions( m_masInfo.getVersionObj(), versionObj );	
		
		Audit.audit(1010, FILE, "Exit verifyMetadataForArchive()");
	}
	
	
	/**
	* Get metadata from the cache or, failing that, from the archive.
	* The archived metadata file is named in the form:
	*
	* <internalDeviceName>_metadata_<version>.zip
	*
	* @return MasInfo
	* @throws CSSException if there is a permanent problem
	*/


	public static MasInfo getMetadataFromArchive() throws CSSException
	{
		String deviceType  = ArchivingServices.getDeviceType();
		String metadataVer = ArchivingServices.getMetadataVersion();
		String archiveFileName, archivePath;
		archivePath = PathConstants.CSS_METADATA_CHAIN.toString();
				
		Audit.audit(1011, FILE, "Enter getMetadataFromArchive");
		
		// Saved archives derive their name from the ICDI devices that they came
		// from, not from the user-friendly CP devices that they can reload.
		m_maiCfg = new MaiConfigurationFile(deviceType);
		String internalName = m_maiCfg.getInternalDeviceName();
		
		try
		{
			// On success this MasInfo has metadata only and no service file. Any CSSException from
			// the cache lookup, including an invalid version string, falls through to the archive
			// path.
			m_masInfo = getMetadataFromCache(deviceType, metadataVer );
		}
		// No metadata in the cache, so use the internal archiving interface to
		// get the metadata.
		catch(CSSException e)
		{
			Audit.audit(1003, FILE, "Unable to get metadata/service version from Cache: " + e.toString() );
			// Builds the archive name from the internal device name. Example: path P, internal
			// name "DEV" and version "R12.03" give "P/DEV_metadata_R12.03.zip".
			// getVersionFromFileName then recovers "R12.03", provided the version holds no '_'.
			archiveFileName = archivePath + File.separator + internalName + "_" + METADATA + "_" + metadataVer + ZIP;
			ArchivingServices.getArchivedMetadata(archiveFileName);
			// Read again after getArchivedMetadata so the MasInfo records the device type reported
			// once the archive is loaded, not the value read on entry.
			deviceType = ArchivingServices.getDeviceType();
			metadataVer = MetadataAcquisitionService.getVersionFromFileName(archiveFileName);			
			m_masInfo = new MasInfo( archiveFileName,  null, metadataVer, deviceType);
		}
		Audit.audit(1012, FILE, "Exit method getMetadataFromArchive() = " + m_masInfo );
		return m_masInfo;		
	}
	
	
	/**
	* Loads the metadata and service from the cache
	*
	*
	* @param deviceName plug-in configuration file
	* @param fileVersion metadata file version
	* @return MasInfo of the loaded files
	* Throw a CSSException if unsuccesful
	*/


	public static MasInfo getMetadataAndServiceFilesFromCache(String deviceName,
	                                                     String fileVersion)
	            throws CSSException
	{
		Audit.audit(1009, FILE, "Enter getMetadataAndServiceFilesFromCache()" );
		
		try
		{
			// Constructed only to validate the version string, and the object is discarded. An
			// invalid string becomes a fatal CSSException before any cache lookup.
			new VersionObj( fileVersion);
		} catch (CSSException ex) {
			Audit.error(FILE, ex.toString());
			throw new CSSException(true, "input_metadata_version_is_an_invalid_version_string");
		}
		
		// Saved archives are named after the internal device names.
		MaiConfigurationFile maiCfg = new MaiConfigurationFile(deviceName);
		String internalName = maiCfg.getInternalDeviceName();
		// A null internal name means the device name is not known to its configuration file.
		// Without this check, the cache keys would be built from null.
		if( internalName == null )
		{
			Audit.error(FILE, "Unable to get metadata because of invalid device name: " 
			            + deviceName);
			throw new CSSException(true, "unable_to_get_metadata_because_of_invalid_device_name");
		}
		
		String metadataFile = DiskCache.getMetadataFile( internalName, fileVersion );
		String serviceFile  = DiskCache.getServiceFile(  internalName, fileVersion );
		
		// Ok if missing service
		
		if ( metadataFile == null )
		{
			throw new CSSException(true, "unable_to_find_metadata_in_cache");
		}
		
		// A missing service file is tolerated. The MasInfo is then built without a service
		// version.
		if (serviceFile == null)
		{
			Audit.error(FILE, "unable_to_find_service_in_cache " + fileVersion );
		}
		
		
		try
		{
			String metadataVersion = getVersionFromFileName(metadataFile);
			if ( serviceFile != null)
			{
				String serviceVersion = getVersionFromFileName(serviceFile);
				m_masInfo = new MasInfo( metadataFile, serviceFile, metadataVersion, serviceVersion,  deviceName);
			}
			else
			{
				m_masInfo = new MasInfo( metadataFile, serviceFile, metadataVersion,  deviceName);
			}
		} catch (Exception ex) {
			Audit.error(FILE, "Unable to create MasInfo Object: " + deviceName);	
			throw new CSSException(true, "invalid_metadata_version_string");
		}		
		Audit.audit(1010, FILE, "Exit getMetadataAndServiceFilesFromCache()" + m_masInfo);
		return m_masInfo;    
	}
	
	
	/**
	* Loads the metadata from the cache
	*
	*
	* @param deviceName plug-in configuration file
	* @param fileVersion metadata file version
	* @return MasInfo of the loaded metadata
	* Throw a CSSException if unsuccesful
	*/


	public static MasInfo getMetadataFromCache(String deviceName,
	                                                     String fileVersion)
	            throws CSSException
	{
		Audit.audit(1009, FILE, "Enter getMetadataFromCache() deviceName = " + deviceName +  " fileVersion = " + fileVersion );
		
		try
		{
			new VersionObj( fileVersion);
		} catch (CSSException ex) {
			Audit.error(FILE, ex.toString());
			throw new CSSException(true, "input_metadata_version_is_an_invalid_version_string");
		}
		
		// Saved archives are named after the internal device names.
		MaiConfigurationFile maiCfg = new MaiConfigurationFile(deviceName);
		String internalName = maiCfg.getInternalDeviceName();
		if( internalName == null )
		{
			Audit.error(FILE, "Unable to get metadata because of invalid device name: " 
			            + deviceName);
			throw new CSSException(true, "unable_to_get_metadata_because_of_invalid_device_name");
		}
		
		String metadataFile = DiskCache.getMetadataFile( internalName, fileVersion );

		
		if ( metadataFile == null )
		{
			throw new CSSException(true, "unable_to_find_metadata_in_cache");
		}
	
		
		try
		{
			String metadataVersion = getVersionFromFileName(metadataFile);
			m_masInfo = new MasInfo( metadataFile, null, metadataVersion,  deviceName);
		} catch (Exception ex) {
			Audit.error(FILE, "Unable to create MasInfo Object: " + deviceName + ex.getMessage());	
			throw new CSSException(true, "invalid_metadata_version_string");
		}		
		Audit.audit(1010, FILE, "Exit getMetadataFromCache()" + m_masInfo);
		return m_masInfo;    
	}
	
			
	/**
	* Loads the service from the cache
	*
	*
	* @param deviceName plug-in configuration file
	* @param fileVersion service file version
	* @return MasInfo of the loaded service
	* Throw a CSSException if unsuccesful
	*/


	public static MasInfo getServiceFromCache(String deviceName,
	                                                     String fileVersion)
	            throws CSSException
	{
		Audit.audit(1009, FILE, "Enter getServiceFromCache() deviceName = " + deviceName +  " fileVersion = " + fileVersion );
		
		try
		{
			new VersionObj( fileVersion);
		} catch (CSSException ex) {
			Audit.error(FILE, ex.toString());
			throw new CSSException(true, "input_metadata_version_is_an_invalid_version_string");
		}
		
		// Saved archives are named after the internal device names.
		MaiConfigurationFile maiCfg = new MaiConfigurationFile(deviceName);
		String internalName = maiCfg.getInternalDeviceName();
		if( internalName == null )
		{
			Audit.error(FILE, "Unable to get service because of invalid device name: " 
			            + deviceName);
			throw new CSSException(true, "unable_to_get_metadata_because_of_invalid_device_name");
		}
		String serviceFile = DiskCache.getServiceFile( internalName, fileVersion );		

		// A missing service file is only logged here. getVersionFromFileName(null) below then
		// fails, and the caller receives invalid_metadata_version_string.
		if (serviceFile == null)
		{
			Audit.error(FILE, "unable_to_find_service_in_cache " + fileVersion );
		}
		
		
		try
		{
			String serviceVersion = getVersionFromFileName(serviceFile);
			// getMetadataFilename() and getMetadataVersion() are evaluated before m_masInfo is
			// reassigned, so the new MasInfo keeps the metadata file and version of whatever was
			// loaded before.
			m_masInfo = new MasInfo( getMetadataFilename(), serviceFile, getMetadataVersion(), serviceVersion,  deviceName);
		} catch (Exception ex) {
			Audit.error(FILE, "Unable to create MasInfo Object: " + deviceName + ex.getMessage());	
			throw new CSSException(true, "invalid_metadata_version_string");
		}		
		Audit.audit(1010, FILE, "Exit getServiceFromCache()" + m_masInfo);
		return m_masInfo;    
	}
	

	/**
	* Loads the service from the cache
	*
	*
	* @param internalName device name from .cpg file
	* @param fileVersion service file version
	* @param hardwareType type
	* @param hardwareVersion version
	* @return MasInfo of the loaded service
	* Throw a CSSException if unsuccesful
	*/


	public static MasInfo getServiceFromCacheUsingHardwareType(String internalName,
	                                                     String fileVersion,
	                                                      String hardwareType,
	                                                      String hardwareVersion)
	            throws CSSException
	{
		Audit.audit(1009, FILE, "Enter getServiceFromCache() g_internalName = " + internalName +  " fileVersion = " + fileVersion );
		
		try
		{
			// Version check comes before the null name check, so a bad version is reported even
			// when the name is also null.
			new VersionObj( fileVersion);
		} catch (CSSException ex) {
			Audit.error(FILE, ex.toString());
			throw new CSSException(true, "input_service_version_is_an_invalid_version_string");
		}
		
		// Saved archives are named after the internal device names.
		if( internalName == null )
		{
			Audit.error(FILE, "Unable to get service because of invalid device name: " 
			            + internalName);
			throw new CSSException(true, "unable_to_get_service_because_of_invalid_device_name");
		}
		String serviceFile = DiskCache.getServiceFile( internalName, fileVersion );		

		if ( serviceFile == null )
		{
			throw new CSSException(true, "unable_to_find_service_in_cache");
		}
		
		
		try
		{
			String serviceVersion = getVersionFromFileName(serviceFile);
			// The metadata file and metadata version both come from the MasInfo loaded before this
			// call, because the arguments are read before the assignment replaces it.
			m_masInfo = new MasInfo( getMetadataFilename(), serviceFile, getMetadataVersion(), serviceVersion,  hardwareType, hardwareVersion);
		} catch (Exception ex) {
			Audit.error(FILE, "Unable to create MasInfo Object: " + internalName + ex.getMessage());	
			throw new CSSException(true, "invalid_service_version_string");
		}		
		Audit.audit(1010, FILE, "Exit getServiceFromCache()" + m_masInfo);
		return m_masInfo;    

	}

    
    
    

	/**
	 * Initialize the service under test.
	 *
	 * Intialize the service.  If an exception is thrown - write it to the error
	 * stream and return false.  if everything is ok then return true.
	 *
	 *@return true normally.  False if an exception happens.
	 */


	public static boolean initializeService() throws CSSException
	{
		boolean returnBoolean = false;
		Audit.audit(1009, FILE, "Enter initializeService() ");
		
		try
		{
			// Asks the plug-in for the service only when the loaded MasInfo has no service file.
			// Doing so replaces m_masInfo.
			if (getServiceFilename() == null) {
			    m_masInfo = DeviceInterfaceFactory.getCurrentMetadataAcquisitionObject().getService();
			}
			// Re-reads the filename because m_masInfo may have just been replaced. Only
			// CSSException becomes false; other exceptions propagate.
			returnBoolean = CSSUtilities.initializeService(getServiceFilename());
		}
		catch( CSSException e )
		{
			Audit.error(FILE, e.getMessage());
			returnBoolean = false;
		}
		
		Audit.audit(1010, FILE, "Exit initializeService() status = " + returnBoolean );
		return returnBoolean ;
	}


	



    //*************************************************************
	//    Methods that compare Config object to the device
	//*************************************************************
	
    
	/**
	* Call the DeviceInterface to get the currently selected
	* device and compare to the name in the loaded file.
	*
	* Return if no exeption thrown, else this is bad.
	*/


	//TODO - do we need call backs to handle the the comparison failures
	static void compareDevices() throws CSSException
	{
		Audit.audit(1011, FILE, "Enter compareDevices");
		String currentDevice, newDevice;
		
		// Operation names are matched case-insensitively. "open" compares against the archive's
		// device type, and every other operation compares against the currently selected device.
		if( CSSUtilities.getCurrentlySelectedOperation().equalsIgnoreCase("write configuration to device") )
		{
			currentDevice =  getDeviceName();
			newDevice = DeviceInterfaceFactory.getCurrentDeviceName();
		}
		else if( CSSUtilities.getCurrentlySelectedOperation().equalsIgnoreCase("open"))
		{
			currentDevice =  getDeviceName();
			newDevice = ArchivingServices.getDeviceType();
		}
		else // update
		{
			currentDevice =  getDeviceName();
			newDevice = DeviceInterfaceFactory.getCurrentDeviceName();
		}

		// "No metadata loaded" is thrown as non-fatal so callers can tell it apart from a real
		// mismatch.
		if( m_masInfo == null )
		{
			throw new MetadataMismatchException(false, "no_metadata_is_currently_loaded");
		}

			
		// A null name on either side counts as a mismatch and is fatal. Names are compared
		// ignoring case.
		if( newDevice == null ||  currentDevice == null || !newDevice.equalsIgnoreCase(currentDevice) ) 
		{
			throw new MetadataMismatchException("device_metadata_version_is_not_compatible_with_loaded_metadata");
		}
		Audit.audit(1010, FILE, "Exit compareDevices()");
	}


	/**
	* Call the DeviceInterface to get the currently selected
	* device and compare to the name in the loaded file.
	*
	* Return if no exeption thrown, else this is bad.
	* @param currentDeviceName device name to compare
	* @param newDeviceName  possible device name to compare
	* Throw a CSSException if currentDeviceName does not match
	* the name of the one to chech
	*/


	static void compareDevices(String currentDeviceName,
	                                     String newDeviceName)
	            throws CSSException
	{
		Audit.audit(1011, FILE, "Enter compareDevices g_currentDeviceName = " + currentDeviceName +
						" g_newDeviceName " + newDeviceName );
		if( m_masInfo == null )
		{
			throw new MetadataMismatchException(false, "no_metadata_is_currently_loaded");
		}
			
		if( newDeviceName == null ||  currentDeviceName == null || !newDeviceName.equalsIgnoreCase(currentDeviceName) ) 
		{
			throw new MetadataMismatchException("device_metadata_version_is_not_compatible_with_loaded_metadata");
		}
		Audit.audit(1010, FILE, "Exit compareDevices()");
	}
	
		
	/**
	* Call compare versions in The VersionObj
	* 
	* @param g_current current version to compare
	* @param g_device  possible version to compare against g_current
	*/


	static void compareVersions(  VersionObj g_current, VersionObj g_device )
	            throws CSSException
	{
		Audit.audit(1011, FILE, "Enter compareVersions g_current = " + g_current +
					    " g_device " + g_device );
		// Any exception from VersionObj.compareVersions propagates unchanged to the caller.
		VersionObj.compareVersions(g_current, g_device);
		Audit.audit(1010, FILE, "Exit compareVersions()");
	}
	
	
	

	//****************************   Generic get methods   **************
    
	/**
	* Get the internal device name for the device of the loaded metadata.
	*
	* @return String internal device name or NULL
	*/


	public static String getInternalDeviceName()
	{
		String internalDeviceName = null;
        
		Audit.audit(1011, FILE, "Enter getInternalDeviceName ");
			   
		// Returns null without reading any configuration when nothing is loaded.
		if (getDeviceName() != null) {
			internalDeviceName = new MaiConfigurationFile(getDeviceName() ).getInternalDeviceName();
		}
        
		Audit.audit(1010, FILE, "Exit getInternalDeviceName() internalDeviceName = " + internalDeviceName);
        
		return internalDeviceName;
	}
	
	
	/**
	* Get the VersionObj associated with the config file.
	*
	* @return VersionObj - Normally, null if no Config file loaded
	*/


	public static VersionObj getVersionObj()
	{
		VersionObj verobj = null;
        
		Audit.audit(1011, FILE, "Enter getVersionObj ");
               
		if( m_masInfo != null )
		{
			verobj = m_masInfo.getVersionObj();
		}
			
		Audit.audit(1010, FILE, "Exit getVersionObj() verobj = " + verobj);
			
		return verobj;
	}
       

	/**
	* Get the service VersionObj associated with the config file.
	*
	* @return VersionObj - Normally, null if no Config file loaded
	*/


	public static VersionObj getServiceVersionObj()
	{
		VersionObj verobj = null;
        
		Audit.audit(1011, FILE, "Enter getServiceVersionObj ");
               
		if( m_masInfo != null )
		{
			verobj = m_masInfo.getServiceVersionObj();
		}
			
		Audit.audit(1010, FILE, "Exit getServiceVersionObj() verobj = " + verobj);
			
		return verobj;
	}
       

	/**
	* Get current metadata filename.
	*
	* @return String filename
	*/


	public static String getMetadataFilename()
	{
		String file = null;
        
		Audit.audit(1011, FILE, "Enter getMetadataFilename ");
               
		if( m_masInfo != null )
		{
			file = m_masInfo.getMetadataFile();
		}
			
		Audit.audit(1010, FILE, "Exit getMetadataFilename() file = " + file);
			
		return file;
	}
       
		
	/**
	* Get current service filename.
	*
	* @return String filename
	*/


	public static String getServiceFilename()
	{
		String file = null;
        
		Audit.audit(1011, FILE, "Enter getServiceFilename ");
               
		if( m_masInfo != null )
		{
			file = m_masInfo.getServiceFile();
		}
			
		Audit.audit(1010, FILE, "Exit getServiceFilename() file = " + file);
			
		return file;
	}
       

	/**
	* Get metadata version of the loaded metadata. 
	*
	* @return String version  or NULL
	*/


	public static String getMetadataVersion()
	{
		String version = null;
        
		Audit.audit(1011, FILE, "Enter getMetadataVersion ");
               
		if( m_masInfo != null )
		{
			version = m_masInfo.getVersionString();
		}
			
		Audit.audit(1010, FILE, "Exit getMetadataVersion() file = " + version);
			
		return version;
	}   
    
		
	/**
	* Get service version of the loaded service. 
	*
	* @return String service version  or NULL
	*/


	public static String getServiceVersion()
	{
		String version = null;
        
		Audit.audit(1011, FILE, "Enter getServiceVersion() ");
               
		if( m_masInfo != null )
		{
			version = m_masInfo.getServiceVersionString();
		}
			
		Audit.audit(1010, FILE, "Exit getServiceVersion() = " + version);
			
		return version;
	}   
    
		
	/**
	* Get codeplug version from the loaded metadata. 
	*
	* @return String codeplug version  or NULL
	*/


	public static String getCodeplugVersion()
	{
		String codeplugVersion = null;
         
		Audit.audit(1011, FILE, "Enter getCodeplugVersion ");
               
		if( m_masInfo != null )
		{
			codeplugVersion = m_masInfo.getCodeplugVersion(); 
		}
			
		Audit.audit(1010, FILE, "Exit getCodeplugVersion() cpVersion = " + codeplugVersion);
			
		return codeplugVersion;
	} 
	
	

	/**
	* Get device name.  This is the name is the String
	*  for the plug-in
	*
	* @return String device name  or NULL
	*/


	public static String getDeviceName()
	{
		String deviceName = null;
         
		Audit.audit(1011, FILE, "Enter getDeviceName ");
               
		if( m_masInfo != null )
		{
			deviceName = m_masInfo.getDeviceName();
		}
			
		Audit.audit(1010, FILE, "Exit getDeviceName() deviceName = " + deviceName);
			
		return deviceName;
	} 

	
	/**
	* Get the version from the passed in File name; the version is the
	* text between the last '_' and the last '.'
	*
	*@param fileName  fully qualified
	*@return the version
	*
	*/
	

	static String getVersionFromFileName( String fileName )
		throws CSSException
	{
		String versionString = "";
		Audit.audit(1011, FILE, "Enter getVersionFromFileName g_fileName = " + fileName  );
		int indexOfUnderScore = 0, indexOfDot = 0;
		try {
			 indexOfDot = fileName.lastIndexOf('.');
			 indexOfUnderScore = fileName.lastIndexOf('_');
			// Takes the text between the last '_' and the last '.'. Example:
			// "/c/DEV_metadata_R12.03.zip" gives "R12.03". With no '_' the start is 0, so
			// everything before the last dot is returned. No '.', a '_' after the last '.', or a
			// null name all throw here and become CSSException.
			versionString = fileName.substring(indexOfUnderScore+1, indexOfDot);			 
		} catch (Exception ex)
		{
			throw new CSSException("invalid_metadata_file_name");
		}
					
		Audit.audit(1010, FILE, "Exit getVersionFromFileName() versionString = " +  versionString );
		return versionString;
	}
	

	/**
	 * Clear any info off the metadata.
	 *
	 */


	public static void clearMetadata()
	{
		Audit.audit(1011, FILE, "Enter clearMetadata ");
		// After this, every getter returns null and the compareDevices methods throw
		// no_metadata_is_currently_loaded.
		m_masInfo = null;
		Audit.audit(1010, FILE, "Exit clearMetadata() ");
	}
	
	
  
 	/**
 	* Get Hardware type . This is the name is the String
 	* for the plug-in
 	*
 	* @return String hardware type or NULL
 	*/


 	public static String getHardwareType()
 	{
 		Audit.audit(1011, FILE, "Enter getHardwareType ");
		String hardwareType = null;
               
		if( m_masInfo != null )
		{
			hardwareType = m_masInfo.getHWType(); 
		}
			
		Audit.audit(1010, FILE, "Exit getHardwareType() hardware = " + hardwareType);
					
			return hardwareType;
 	} 

 	
 	// Sets the "css.core.deviceandhwtype" system property from the loaded device name and hardware type.
 	private static String setAppHardwareProperty()
 	{
 		Audit.audit(1011, FILE, "Enter setAppHardwareProperty ");
		String appHardwareProperty = null;
		String devicename = null;
		String hardwareType = null;
		devicename = getDeviceName();    
		hardwareType = getHardwareType();
		// Sets the property in every case, overwriting any earlier value. Both known gives "DEV On
		// HW". An unknown or null hardware type gives the device name alone, and an unknown or
		// null device gives "UNKNOWN" even if the hardware is known. "UNKNOWN" is matched ignoring
		// case.
		if((hardwareType != null) && (!hardwareType.equalsIgnoreCase("UNKNOWN"))){
		    if ((devicename != null) && (!devicename.equalsIgnoreCase("UNKNOWN"))){
		        appHardwareProperty = devicename + " On " + hardwareType;
			System.setProperty("css.core.deviceandhwtype", appHardwareProperty);
		    } else {
		        appHardwareProperty = "UNKNOWN";
			System.setProperty("css.core.deviceandhwtype", appHardwareProperty);
		    }
		} else {
		    if ((devicename != null) && (!devicename.equalsIgnoreCase("UNKNOWN"))){
		        appHardwareProperty = devicename;
			System.setProperty("css.core.deviceandhwtype", appHardwareProperty);
		    } else {
		        appHardwareProperty = "UNKNOWN";
			System.setProperty("css.core.deviceandhwtype", appHardwareProperty);
		    }
		}
		Audit.audit(1010, FILE, "Exit setAppHardwareProperty() appHardwareProperty = " + appHardwareProperty);
		return appHardwareProperty;
 	}
 	
 	// Security parameters are supported when the metadata major version is above 11,
	// except for a PSC 9600 device on PSC 9600 hardware.
	public static boolean isDeviceSecurityParamsCapable()
	{
		Audit.audit( 1011, FILE, "Enter isDeviceSecurityParamsCapable");
		boolean returnValues = true; 
		String mdtVersionId;
		mdtVersionId = getMetadataVersion();
		if (null != mdtVersionId)
		{ 
			// Skips the first character and parses up to the first '.'. Example: "R12.03" gives
			// 12, which is capable; "R11.05" gives 11, which is not. A version with no '.' or with
			// non-digits there throws an unchecked exception that is not caught.
			int metadataVersionInteger = Integer.parseInt(mdtVersionId.substring(1, mdtVersionId.indexOf(".")));		
			if ( metadataVersionInteger > 11)
			{
				// Exact, case-sensitive matches, unlike the case-insensitive device comparisons
				// elsewhere. Only the device-and-hardware pair both equal to "PSC 9600" is
				// excluded above version 11.
				if (true == getDeviceName().equals("PSC 9600"))
				{
					if ((null != getHardwareType()) && (true == getHardwareType().equals("PSC 9600")))
					{
						returnValues = false;
					}
				}
			}
			else
			{
				returnValues = false;
			}
		}
		else
		{
			// A missing version is logged and treated as not capable, rather than thrown.
			Audit.audit( 1001, FILE, "Metadata version was not read.");
			returnValues = false;
		}
		Audit.audit( 1010, FILE, "Exit isDeviceSecurityParamsCapable() reutrn values is: "+returnValues);
		return returnValues;
	}
}
