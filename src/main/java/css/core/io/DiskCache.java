package css.core.io;

import css.core.appservices.mas.VersionObj;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.io.File;
import java.util.Vector;

import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * Looks up cached metadata and service files on disk.
 */
public class DiskCache implements CssConstants
{
	private static final String FILE = "DiskCache.java";
	
	/** Directory holding cached metadata files. */
	private final static String METADATACACHEDIR = new StringBuffer()
	.append(PathConstants.CSS_METADATA_CHAIN.toString())
	.append(File.separator).toString();
	
	/** Directory holding cached service jars. */
	private final static String SERVICECACHEDIR = new StringBuffer()
	.append(PathConstants.CSS_SERVICE_CHAIN.toString())
	.append(File.separator).toString();  
	
	/** Characters from the end of a file name to the start of its version. */
	private final static int VER_LEN = 15;
	/** Length of the file extension including the dot. */
	private final static int EXT_LEN = 4;
	
	/**
	 * The static lookups reach the private helpers through this single instance, which holds no
	 * state of its own.
	 */
	private static DiskCache m_instance = new DiskCache();
	
	/** File selected by the last getMetadataFile call; only used to report its version. */
	private static String m_highestCompatibleMetadataFile = null;
	
	/**
	 * Creates the metadata file name.
	 * 
	 * @param deviceName the device name
	 * @param version the version
	 * 
	 * @return the string
	 */
	public static String createMetadataName(String deviceName,String version)
	{
		Audit.audit( 1011, FILE, "Enter " + "createMetadataName " 
				+ "g_deviceName = "+deviceName + " g_version + " + version);
		Audit.audit(1012, FILE, "Exit " + "createMetadataName ");
		// For example, device "abc" and version "<v>" give METADATACACHEDIR +
		// "abc_metadata_<v>.zip".
		return (METADATACACHEDIR + deviceName +"_metadata_"+ version + ".zip");
	}
	
	/**
	 * Creates the service jar name.
	 * 
	 * @param deviceName the device name
	 * @param version the version
	 * 
	 * @return the string
	 */
	public static String createServiceJarName(String deviceName,String version)
	{
		Audit.audit( 1011, FILE, "Enter "+ "createServiceJarName " 
				+ "g_deviceName = "+deviceName + " g_version + " + version);
		Audit.audit(1012, FILE, "Exit "+ "createServiceJarName ");
		return (SERVICECACHEDIR + deviceName + "_service_" + version + ".jar");
	}
	
	/**
	 * Looks through the disk cache for a metadata file of the given device
	 * and returns the path of the highest compatible one, judged against the
	 * given minimum metadata version and the core major version. Returns
	 * null if no such file is found.
	 * <p>
	 * The selected file name is remembered so that
	 * {@link #getHighestCompatibleMetadataVersion()} can report its version.
	 * 
	 * @param PnmDeviceName the device name
	 * @param metadataVersion the metadata version
	 * 
	 * @return the metadata file
	 */
	public static String getMetadataFile(String PnmDeviceName,String metadataVersion)
	{
		Audit.audit(1011, FILE,
			"Enter getMetadataFile(): g_deviceName = " + PnmDeviceName + " , g_version = " +metadataVersion);
		Vector deviceFileList = m_instance.createDeviceFileList(METADATACACHEDIR, PnmDeviceName + "_metadata_");
		String metadataFileName = m_instance.selectHighestCompatibleFile(deviceFileList, metadataVersion);
		// The name is stored bare, before the directory is prepended, because getFileVersion reads
		// the name's tail. It is static and overwritten by every call, with null when nothing
		// matches.
		m_highestCompatibleMetadataFile = metadataFileName; //keep track of this for later
			
		if (metadataFileName != null)
		{
			metadataFileName = METADATACACHEDIR + metadataFileName;
		}
		Audit.audit(1012, FILE,
			"Exit getMetadataFile(): selectedFile = " + metadataFileName);
		return metadataFileName;
	}// end of getMetadataFile
	
	public static String getServiceFile(String PnmDeviceName,String serviceVersion)
	{
		Audit.audit(1011, FILE,
			"Enter getServiceFile(): g_deviceName = " + PnmDeviceName + " , g_version = " +serviceVersion);
		Vector deviceFileList = m_instance.createDeviceFileList(SERVICECACHEDIR, PnmDeviceName + "_service_");
		String serviceFileName = m_instance.selectHighestCompatibleFile(deviceFileList, serviceVersion);
			
		if (serviceFileName != null)
		{
			serviceFileName = SERVICECACHEDIR + serviceFileName;
		}
		Audit.audit(1012, FILE,
			"Exit getServiceFile(): selectedFile = " + serviceFileName);
		return serviceFileName;
	}// end of getServiceFile
	
	private Vector createDeviceFileList(String dirPath, String deviceName)
	{
		Vector fileList = new Vector();
        File dir = new File(dirPath);
        Audit.audit(1011, FILE,
			"Enter createDeviceFileList(): g_dirPath = " + dirPath + " , g_deviceName = " 
			+ deviceName);
		if (dir.isDirectory())
		{
			String[] dirList = dir.list();
			for (int i = 0; i < dirList.length; i++)
			{
				String filename = dirList[i];
				// This is equivalent to startsWith on the given prefix.
				if (filename.indexOf(deviceName) == 0) // starts with the given prefix
				{
					// The version checked here is everything between the prefix and the extension,
					// whereas getFileVersion later takes a fixed 11 characters, so the two agree
					// only for 11-character versions. A name shorter than prefix plus extension
					// makes substring throw, and it is logged and skipped.
					try
					{
						// only files whose name carries a valid version are listed
						new VersionObj(filename.substring(deviceName.length(), filename.length() - EXT_LEN));
						fileList.add(filename);
					}
					catch(Exception e)
					{
						Audit.audit(1003, FILE,
							"Unable to get metadata version from cache: " + e.toString());
					}
				}	
			}
		}
		Audit.audit(1012, FILE,
			"Exit createDeviceFileList()");
		return fileList;
    }
    
	private String selectHighestCompatibleFile(Vector fileList, String clientVersion)
	{
		String highestCompatibleFile = null;
		Audit.audit(1011, FILE,
			"Enter selecteHighestCompatibleFile(): g_fileList = " + fileList +
			" , g_version = " + clientVersion);
		// An unparsable client version ends in the catch below, and the method then returns null.
		// A cached file whose version cannot be parsed is logged and skipped.
		try
		{
			Vector compatibleFileList = new Vector();
			// Take metadata zip file name and compare its version with highest available (prefix, major, minor)
			VersionObj clientVersionObj = new VersionObj(clientVersion);
			String prefixChar = clientVersionObj.getPrefixChar(), majorVer = clientVersionObj.getMajorVersion(), minorVer = clientVersionObj.getMinorVersion();
			int coreMajorVer = CSSUtilities.getComponentMajorVersion(CSSUtilities.getCoreVersion()), microVer = Integer.parseInt(clientVersionObj.getMicroVersion());
			// search first for major and minor match
			for (int i = 0; i < fileList.size(); i++)
			{				
				VersionObj fileVersionObj = parseFileVersionObj((String)fileList.elementAt(i));
				if (fileVersionObj == null)
					continue;
				// This depends only on the client and core versions, so every file takes the same
				// branch.
				if (coreMajorVer == Integer.parseInt(majorVer))
				{
					if (fileVersionObj.getMajorVersion().equals(majorVer) &&  
				    	fileVersionObj.getMinorVersion().equals(minorVer) &&  
				    	fileVersionObj.getPrefixChar().equals(prefixChar))
				    {
				        compatibleFileList.add(fileList.elementAt(i));
				    }	
				}
				else
				{
					// major version differs from the core's: accept files whose
					// minor version does not exceed the core major version
				    if (fileVersionObj.getMajorVersion().equals(majorVer) &&  
				    	fileVersionObj.getPrefixChar().equals(prefixChar)) 
				    {
				       // For example, with core major 3, a file with minor 4 is rejected and one
				       // with minor 3 is accepted.
				       if (Integer.parseInt(fileVersionObj.getMinorVersion()) <= coreMajorVer)
				    		compatibleFileList.add(fileList.elementAt(i));
				    }	
				}			
			}   
		
			// Starting from the client's own minor and micro means a file is chosen only if it is
			// at least that new. Candidates below the client version are never returned.
			int minorVerNo = Integer.parseInt(minorVer);
			int microVerNo = microVer;
			// For prefix, major, and minor matches, get highest minor/micro
			for (int i = 0; i < compatibleFileList.size(); i++)
			{
				VersionObj fileVersionObj = parseFileVersionObj((String)compatibleFileList.elementAt(i));
				if (fileVersionObj == null)
					continue;
				int fileVerMinor = Integer.parseInt(fileVersionObj.getMinorVersion());
				int fileVerMicro = Integer.parseInt(fileVersionObj.getMicroVersion());
				// For example, with client minor 2 and micro 5 and candidates (2,3), (2,7), (3,0),
				// (2,3) is skipped and (2,7) is taken. (3,0) then wins on minor, and micro resets
				// to the file's value, so a higher minor wins whatever its micro.
				if (fileVerMinor > minorVerNo)
				{
					minorVerNo = fileVerMinor;
					microVerNo = Integer.parseInt(fileVersionObj.getMicroVersion());
					highestCompatibleFile = (String)compatibleFileList.elementAt(i);
				}
				else if (fileVerMinor == minorVerNo)
				{
					// Using >= lets an equal version replace the earlier pick, so the last such
					// file in directory order wins. A file exactly matching the client version
					// also qualifies.
					if (fileVerMicro >= microVerNo)
					{
						microVerNo = fileVerMicro;
						highestCompatibleFile = (String)compatibleFileList.elementAt(i);
					}
				}
			}
		}	
		catch(Exception e)
		{
			Audit.audit(1002, FILE,
				"Failed To Select Highest Compatible File: " + e);
		}	
		Audit.audit(1012, FILE,
			"Exit selectHighestCompatibleFile() selectedFile = " + highestCompatibleFile);
		return highestCompatibleFile;
	}
	
	private VersionObj parseFileVersionObj(String filename)
	{
		try
		{
			return new VersionObj(getFileVersion(filename));
		}
		catch(Exception e)
		{
			Audit.audit(1003, FILE,
				"Unable to get file version from cache: " + filename + " " + e.toString());
			return null;
		}
	}
	
	private String getFileVersion(String filename)
	{
		String fileVersion = null;
		// This takes the 11 characters before the 4-character extension; a 30-character name
		// yields indices 15 to 25. Names of 15 characters or fewer yield null.
		int start = filename.length()-VER_LEN;
		int end = filename.length()-EXT_LEN;
			
		Audit.audit(1011, FILE,
			"Enter getFileVersion(): g_filename = " + filename);
		
		try
		{
			if (start > 0)
			{
				fileVersion = filename.substring(start, end);
			}
		}
		catch (Exception e)
		{
			Audit.error(FILE, "Problem with reading Metadata File Version" +
			"in cache: " + e.getMessage());				
			e.printStackTrace();
		}
		Audit.audit(1012, FILE,
			"Exit getFileVersion() fileVersion = " + fileVersion);
		return fileVersion;
	}
	
	/**
	 * After making a getMetadataFile() call, the client can get the
	 * highest compatible metadata version from the cache
	 * @return - highest compatible metadata version, or null if there is no match.
	 */
	public static String getHighestCompatibleMetadataVersion()
	{
		Audit.audit(1011, FILE, "Enter " 
				+ "getHighestCompatibleMetadataVersion ");
		Audit.audit(1012, FILE, "Exit " 
				+ "getHighestCompatibleMetadataVersion ");
		// This reflects only the most recent getMetadataFile call. It is null before any call or
		// after a call that found nothing.
		if (m_highestCompatibleMetadataFile == null)
		{
			return null;
		}
		return m_instance.getFileVersion(m_highestCompatibleMetadataFile);
	}
	
	public Object[] checkForServiceFileInCache(String s_serviceName)
	{
		return null;
	}
	
	public Object[] checkForMetadataFileInCache(String s_fileName)
	{
		return null;
	}
	
	public String getMetadataPathFromDiskCache(String s_deviceId)
	{
		return null;
	}
	
	public String getServicePathFromDiskCache(String s_deviceId)
	{
		return null;
	}
	
	public String getHelpPathFromDiskCache(String s_deviceId)
	{
		return null;
	}
	
	public void readHelpVersionFile()
	{
		return;
	}
	
	public void readFileDir(String dirname)
	{
		return;
	}
	
	public String getIrMetadataVersion()
	{
		return null;
	}
	
	public String getIrServiceVersion()
	{
		return null;
	}
}
