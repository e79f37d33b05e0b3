package css.core.appservices.fas.fai;

import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.fas.util.PropertiesScreen;
import css.core.appservices.mas.MaiConfigurationFile;
import css.core.io.DiskCache;
import css.core.util.CSSException;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import pnm.util.Audit;
import pnm.util.PnmZip;
import pnm.util.path.PathConstants;

/**
 *  Title:        cplArchiveProperties
 *  Description:  Archive property file handler class. Class is called by
 *  			  ArchivePropertiesInterfaceManager to load the properties
 * 				  file upon selecting an Archive File, save and close properties.
 */

public class CplArchiveProperties implements ArchivePropertiesInterface, CssConstants, CssErrorCodes
{
    private static final String FILE = "cplArchiveProperties";
    
    /**
     * This is both the entry name inside the archive and the file name written under the temp dir.
     */
    private static final String PROPERTIES_INFO = "archive.properties";  
    private static final String METADATA = "metadata";    
	private static final String ZIP = ".zip";
    
    // Set up archive properties file
    public static Properties c_archiveProperty = new Properties();
     
	// Create an object for the properties screen handler.
	private PropertiesScreen m_propertiesScreen = new PropertiesScreen();
	
	private static MaiConfigurationFile m_maiCfg = null;


	/**
	 * Opens the properties of the given archive file, checking that it is
	 * a valid cpl archive.
     * @param g_archiveFileName
     * @throws CSSException
     */
    public void openProperties(String g_archiveFileName) throws CSSException
	{
		final String METHODNAME = "openProperties";
		Audit.audit(1011, FILE, "Enter " + METHODNAME + " g_archiveFileName" + g_archiveFileName);
		// The properties are loaded before the name is recorded, so an archive without a readable
		// archive.properties entry leaves ArchivingServices.m_ArchiveFileName unchanged.
		checkArchiveFormat(g_archiveFileName);
		ArchivingServices.m_ArchiveFileName = g_archiveFileName;
		Audit.audit(1012, FILE, "Exit " + METHODNAME);
		
	}
	/**
	 * Loads the archive properties from the archive file.
     * @param g_archiveFileName
     * @throws CSSException
     */
    protected static void checkArchiveFormat(String g_archiveFileName) throws CSSException
	{
		final String METHODNAME = "checkArchiveFormat";
		Audit.audit(1011, FILE, "Enter " + METHODNAME + " g_archiveFileName " + g_archiveFileName);
		
		// Loads into the static c_archiveProperty, which every instance shares. Being able to read
		// this entry is the only format check made.
		if ( false == PnmZip.loadProperties(g_archiveFileName, PROPERTIES_INFO, c_archiveProperty))
		{
			Audit.audit(1002, FILE, "Unable to read properties file");
			throw new CSSException("invalid_archive_format");
		}
		
		Audit.audit(1012, FILE, "Exit "+METHODNAME);	
	}
	/**
	 * Displays the properties screen, restoring the original archive if the user cancels.
     * @param g_menuItemSelected
     * @throws CSSException
     */
    public void displayProperties(String g_menuItemSelected) throws CSSException
	{
		final String METHODNAME = "displayProperties";
		Audit.audit(1011, FILE, "Enter "+ METHODNAME + " g_menuItemSelected " + g_menuItemSelected);
		
		m_propertiesScreen.displayProperties(g_menuItemSelected, c_archiveProperty);
		m_propertiesScreen.show();

		//sleep enough for the screen to show modality state
		try
		{
			Thread.sleep(200);
		}
		catch (Exception p_e)
		{
			// An interrupted sleep is only audited, and the cancel check still runs.
			Audit.audit(1002, FILE,"Sleep exception");
		}
			  
		//check if the cancel button as been pressed
		if (m_propertiesScreen.m_cancelSelected)
		{
				// Cancel restores the interface and archive that were in use before. Their
				// properties are reloaded so c_archiveProperty matches the original archive again.
				if (ArchivingServices.m_originalArchivePropertiesInterface != null)
				{
					ArchivingServices.m_archivePropertiesInterface = ArchivingServices.m_originalArchivePropertiesInterface;
				}
				if(ArchivingServices.m_originalArchiveFileName != null)
				{
					checkArchiveFormat(ArchivingServices.m_originalArchiveFileName);
					ArchivingServices.m_ArchiveFileName = ArchivingServices.m_originalArchiveFileName;
				}
					
				// Reset the flag so the next display starts uncancelled.
				m_propertiesScreen.m_cancelSelected = false;
				// Cancel ends the method with an exception rather than a normal return.
				throw new CSSException(true, false, "User Selected Cancel on Properties Screen!");
		}
		else
		{
			// Accepting makes the current archive the new original, so a later cancel returns to
			// it.
			ArchivingServices.m_originalArchiveFileName = ArchivingServices.m_ArchiveFileName;		
		}
		Audit.audit(1012, FILE, "Exit "+ METHODNAME);	

	}
	/**
	 * Returns the device type stored in the archive properties.
     * @return
     */
    public String getDeviceType() 
	{
		final String METHODNAME = "getDeviceType";
		Audit.audit(1011, FILE, "Enter "+ METHODNAME);
		String l_deviceType = null;
		// Keys are case-sensitive ("deviceType" but "MetadataVersion"), and a missing key yields
		// null.
		l_deviceType = c_archiveProperty.getProperty("deviceType"); 
		Audit.audit(1012, FILE, "Exit deviceType: deviceType " + l_deviceType);
		return l_deviceType;
	}
	/**
	 * Returns the metadata version for this interface.
	 * @return
	 */
	public String getMetadataVersion()
	{
		final String METHODNAME = "getMetadataVersion";
		Audit.audit(1011, FILE, "Enter "+ METHODNAME);
		String l_metadataVersion = null;
		l_metadataVersion = c_archiveProperty.getProperty("MetadataVersion");
		Audit.audit(1012, FILE, "Enter "+ METHODNAME + ": metadataVersion " + l_metadataVersion);
		return l_metadataVersion;
	}
	
	/**
	 * Set metadata version for this interface.
	 * @param g_metadataVersion
	 */
	public void setMetadataVersion(String   g_metadataVersion)
	{
		final String METHODNAME = "setMetadataVersion";
		Audit.audit(1011, FILE, "Enter "+ METHODNAME + " g_metadataVersion " + g_metadataVersion);
		c_archiveProperty.setProperty("MetadataVersion",g_metadataVersion);
		Audit.audit(1012, FILE, "Enter "+ METHODNAME);
    }
	
	/**
	 * This function will add VersionInfo into the property entry in archive.properties file. 
     * 
     */
    public void addVersionInfo()
	{
		final String METHODNAME = "addVersionInfo";
		String l_metadataFileName = null;
		String l_deviceName = null;
		String l_deviceType = null;		
		Audit.audit(1011, FILE, "Enter "+ METHODNAME );

		// Get the Device Type and metadata version
		l_deviceType = ArchivingServices.getDeviceType();
		// instantiate a maicfgObj for MAI calls
		m_maiCfg = new MaiConfigurationFile(l_deviceType);
		l_deviceName = m_maiCfg.getInternalDeviceName();
		// For internal device name DEV this gives DEV_metadata.zip.
		l_metadataFileName =  l_deviceName + "_" + 	METADATA + ZIP;
		DiskCache.getMetadataFile(l_deviceName, ArchivingServices.getMetadataVersion()); //dummy call to check for the newest version
		// Set the metadata file name and metadata version in archive properties file  		
		c_archiveProperty.put("MetadataFileName",l_metadataFileName);
		// Must stay after the getMetadataFile call above, which is made only to find the newest
		// version; its return value is not used.
		c_archiveProperty.put("MetadataVersion",DiskCache.getHighestCompatibleMetadataVersion());
		Audit.audit(1012, FILE, "Exit "+ METHODNAME);	
    }
    /**
	* Saves the properties of the archive file back to the properties
	* that were opened with.
	*/
	public void saveProperties()
	{
		final String METHODNAME = "saveProperties";
		Audit.audit(1011, FILE, "Enter "+ METHODNAME    );
		//need to update Prop_file before saving. 
		m_propertiesScreen.saveProperties(c_archiveProperty); 
		// Save c_archiveProperty to a temp directory.
		FileOutputStream l_fs = null;
		try
		{
			File l_file = new File( PathConstants.CSS_TEMPDIR_CHAIN + PROPERTIES_INFO);
			l_fs = new FileOutputStream(l_file);
			// Deleted when the JVM exits. CplArchive.save reads the file from this path before
			// then.
			l_file.deleteOnExit();
			c_archiveProperty.store(l_fs, "Archive File Properties");
			l_fs.close();
		}
		catch(IOException p_e)
		{
			// Failures are only audited. saveProperties never throws, so a caller cannot tell
			// whether the file was written.
			Audit.audit(1002, FILE,"Unable to save properties" + p_e);
		}
		catch(SecurityException p_e)
		{
			Audit.audit(1002, FILE, "Unable to save properties" + p_e);
		}
		catch(Exception p_e)
		{
			Audit.audit(1002, FILE, "Unable to save properties" + p_e);
		}
		finally
		{
			if (l_fs != null)
			{
				try
				{
					l_fs.close();
				}
				catch(IOException p_e)
				{
					Audit.audit(1002, FILE, "Unable to close properties file" + p_e);
				}
			}
		}
		Audit.audit(1012, FILE, "Exit "+ METHODNAME    );
	}
}
