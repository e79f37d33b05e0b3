package css.core.appservices.fas.fai;

import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.mas.MaiConfigurationFile;
import css.core.io.DiskCache;
import css.core.util.CSSException;
import css.core.util.CssConstants;

import java.io.File;

import pnm.util.Audit;
import pnm.util.PnmZip;
import pnm.util.path.PathConstants;

/**
 *  Title:        cplArchive
 *  Description:  Class for saving archived data to and reading it from a cpl (zip) archive file.
 */

public class CplArchive implements ArchivingInterface, CssConstants
{
    private static final String FILE = "cplArchive";
    
    /**
     * Returned by getArchiveType as the archive type this class handles.
     */
    private static final String CPL = "cpl";
    private static final String BAK = ".bak";
    private static final String TEMP = ".temp";
    /**
     * This is the same temp-dir path that CplArchiveProperties.saveProperties writes
     * archive.properties to. save packs the file from there.
     */
    private static final String PROPERTIES_INFO = PathConstants.CSS_TEMPDIR_CHAIN + "archive.properties";
    
    // global archive file name member
    private String m_archiveFileName = null;
    private String m_metadataFullPathName = null;
    /**
     * Static, so it is shared by every CplArchive instance. It is the extraction target for the
     * parameter file and, prefixed with the temp dir, a source when saving.
     */
    private static String m_paramsCachePath = PathConstants.CSS_GLOBALPARAMFILE_LINK.toString();
    private static String m_securityFile = PathConstants.CSS_SECURITYPARAMFILE_LINK.toString();
    private static MaiConfigurationFile m_maiCfg = null;

    /**
	 * This method is called upon selecting an Archive file.
	 * It captures the full pathname of the Archive file.
     * @param g_archiveFileName
     */
    public void open(String g_archiveFileName)
    {
        final String METHODNAME = "open";
        Audit.audit(1011, FILE, "Enter " + METHODNAME);
        m_archiveFileName = g_archiveFileName;
        Audit.audit(1012, FILE, "Exit " + METHODNAME);
    }
	/**
	 * Returns the archive type for this interface.
	 * This type will match with the type contained in the xml file
	 * that specifies the way a particular archive type is managed.
     * @return
     */
    public String getArchiveType()
	{
		return CPL;
	}

	/**
	 * Extracts the metadata entry named by the argument from the archive file
	 * to the same path.
     * @param g_metadataFullPathName
     * @throws CSSException
     */
    public void getArchivedMetadata( String g_metadataFullPathName  )  throws CSSException
	{
		final String METHODNAME = "getArchivedMetadata"	;
        Audit.audit(1011, FILE, "Enter " + METHODNAME + " g_metadataFullPathName " +
                    g_metadataFullPathName );

		// Assign passed in value to global.
		m_metadataFullPathName = g_metadataFullPathName;
		// Extract current zipped metadata file from archive file.
		if ( false == PnmZip.unzipFile(m_archiveFileName, m_metadataFullPathName, m_metadataFullPathName, false))
		{
			// If the zip file file can't be accessed, notify user and return.
			Audit.audit(1002, FILE,"Unable to read parameter file from archive file" + m_paramsCachePath);
			throw new CSSException("unable_to_read_parameter_file_from_archive");
		}
		Audit.audit(1012, FILE, "Exit " + METHODNAME);
	}
	/**
	 * Returns the archived param file.
     * @throws CSSException
     * @return return a boolean value.
     */
    public boolean getArchivedParamFile() throws CSSException
	{
		final String METHODNAME = "getArchivedParamFile"	;
		boolean status = true;
        Audit.audit(1011, FILE, "Enter " + METHODNAME	);

		// Set up param file path & name.
		String l_subDir = PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString();
		// Extract current param file from zipped config file.
		//Check to see if the specified entry exists in the zipped file
		if (false == PnmZip.containsEntry(m_archiveFileName, l_subDir, false))
		{
			// A missing entry is not an error, and the method returns false. Only an entry that
			// exists but cannot be extracted throws.
			Audit.audit(1002, FILE,"There is no parameter file in archive file" + m_paramsCachePath);
			status = false;
		}
		else
		{
			if ( false == PnmZip.unzipFile(m_archiveFileName,m_paramsCachePath, l_subDir, false))
			{
				// If the zip file file can't be accessed, notify user and return.
				Audit.audit(1002, FILE,"Unable to read parameter file from archive file" + m_paramsCachePath);
				throw new CSSException("unable_to_read_parameter_file_from_archive");
			}
			else
				Audit.audit(1008, FILE, "Parameter file was read from archive file" + m_paramsCachePath);
		}
		Audit.audit(1012, FILE, "Exit " + METHODNAME + " status " + status);
		return status;
	}
    /**
	 * Extracts the security param file from the archive file.
     * 
     * @return return a boolean value.
     */
    public boolean getSecurityParamFile()
	{
		final String METHODNAME = "getSecurityParamFile";
		boolean status = true;
		
		Audit.audit(1011, FILE, "Enter " + METHODNAME);

		// Extract security config file from zipped config file.
		if ( false == PnmZip.unzipFile(m_archiveFileName,m_securityFile, SECURITY_PARAM_FILE, false))
		{
			// If the zip file file can't be accessed, notify user and return.
			Audit.audit(1002, FILE,"Unable to read security parameter file from properties file" + m_securityFile);
			// This method never throws; a missing or unreadable security file only makes it return
			// false.
			status = false;
		}
		
		Audit.audit(1012, FILE, "Exit " + METHODNAME + " status " + status);
		return status;	
		
	}

	/**
	 * Saves the archived data
     * @param g_archiveFileName
     * @throws CSSException
     */
    public void save(String g_archiveFileName)  throws CSSException
	{
		final String METHODNAME = "save";
		File l_archiveFile = null;   
		File l_tempArchiveFile = null;
		File l_backUpFile = null;
		File l_backupBackupFile = null;   
		String l_securityParamFile = SECURITY_PARAM_FILE;
        boolean status = true;
        boolean l_backupMade = false;
        String[] l_cssCfgFiles = null;
        
        Audit.audit(1011, FILE, "Enter " + METHODNAME + " g_archiveFileName " + g_archiveFileName);
		
		// Save the archive file name.
		m_archiveFileName = g_archiveFileName;

		// For an archive named a.cpl these are a.cpl.temp, a.cpl.bak and a.cpl.bak.bak.
		l_archiveFile = new File(m_archiveFileName);
		l_tempArchiveFile = new File(m_archiveFileName + TEMP);
		l_backUpFile = new File(m_archiveFileName + BAK);
		l_backupBackupFile = new File(m_archiveFileName + BAK + BAK);
		
		// Get the Device Type, metadata version and metadata filename
		String l_deviceType = ArchivingServices.getDeviceType();
		String l_metadataVersion = ArchivingServices.getMetadataVersion();
		
		// instantiate a maicfgObj for MAI calls
		m_maiCfg = new MaiConfigurationFile(l_deviceType);
		String l_metadataFile = DiskCache.getMetadataFile(m_maiCfg.getInternalDeviceName(), l_metadataVersion);
		
		// extract the file list from properties & paramfile
		l_cssCfgFiles = new String [] {PROPERTIES_INFO, PathConstants.CSS_TEMPDIR_CHAIN + m_paramsCachePath, l_metadataFile};			

		// The security parameter file is packed only when it exists locally; otherwise the archive
		// holds three entries.
		if (true == new File(l_securityParamFile).exists())
		{
			l_cssCfgFiles = new String [] {PROPERTIES_INFO, PathConstants.CSS_TEMPDIR_CHAIN + m_paramsCachePath, l_metadataFile, l_securityParamFile};	
		}
		
		if ( l_archiveFile.exists() )
		{
			if ( !l_archiveFile.canWrite() )
			{
				// A read-only target is refused before any backup is made or any file is touched.
				throw new CSSException("unable_to_save_to_read_only_file");
			}
			else
			{
				try
				{         
					// Element 0 is the backup and element 1 is the backup of the backup. They
					// replace the names built above, and the null checks below allow element 1 to
					// be null.
					File[] lo_tempbackuparray = ArchivingServices.createBackup();
					l_backUpFile = lo_tempbackuparray[0];
					l_backupBackupFile = lo_tempbackuparray[1];			
					l_backupMade = true;
					// Zip into the temp file so the existing archive is not overwritten until the
					// zip has succeeded.
					status = PnmZip.zip(m_archiveFileName + TEMP, l_cssCfgFiles);
				}
				catch(Exception p_e) //In case of error during ZIP, roll back.
				{
					Audit.audit(1002, FILE,"Unable to save archive file");
					// Roll back: remove the partial temp file, move the backup back to the archive
					// name, and move the backup's backup back to the backup name.
					if (l_backupMade && l_backUpFile.exists())
					{
						if ( l_tempArchiveFile.exists() )
						{
							if(!l_tempArchiveFile.delete())
							{
								l_tempArchiveFile.deleteOnExit();
							}
						}

						l_backUpFile.renameTo(l_archiveFile);
						if (l_backupBackupFile != null)
						{
							l_backupBackupFile.renameTo(l_backUpFile);
						}
					}				
					throw new CSSException("unable_to_save_archive_file");				
				}
				
				if (!status) //In case of error during ZIP, roll back.
				{
					Audit.audit(1002, FILE,"Unable to save archive file");
					if ( l_backUpFile.exists() )
					{
						if ( l_archiveFile.exists() )
						{
							l_archiveFile.delete();
						}

						l_backUpFile.renameTo(l_archiveFile);
						if ( l_backupBackupFile != null )
						{
							l_backupBackupFile.renameTo(l_backUpFile);
						}
					}
					throw new CSSException("unable_to_save_archive_file");
				}
				// Only reached after a successful zip. The temp file takes the archive's name.
				l_tempArchiveFile.renameTo(l_archiveFile);
			}
		}
		else
		{		
			try
			{
				status = PnmZip.zip(m_archiveFileName + TEMP, l_cssCfgFiles);
				if (!status)
				{			
					Audit.audit(1002, FILE,"Unable to save archive file");
					if ( l_tempArchiveFile.exists() )
					{
						if(!l_tempArchiveFile.delete())
						{
							l_tempArchiveFile.deleteOnExit();
						}
					}
					// This exception is caught by the handler below, which deletes the temp file
					// again if it is present and throws the same message key.
					throw new CSSException("unable_to_save_to_archive_file");
				}
			}
			catch (Exception p_e)
			{
				Audit.audit(1002, FILE,"Unable to save archive file");
				if ( l_tempArchiveFile.exists() )
				{
					if(!l_tempArchiveFile.delete())
					{
						l_tempArchiveFile.deleteOnExit();
					}
				}
				throw new CSSException("unable_to_save_to_archive_file");
			}
			
			if (status)
			{
				 l_tempArchiveFile.renameTo(l_archiveFile);
			}
		}
		Audit.audit(1012, FILE, "Exit " + METHODNAME);
		
		// Runs only after a successful save, since every failure above throws. When there was no
		// previous archive, this is the locally built name.bak.bak.
		if ( l_backupBackupFile != null )
		{
			l_backupBackupFile.delete();	
		}
	}
}
