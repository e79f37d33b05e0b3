package css.core.appservices.mas;

import css.core.util.CSSException;
import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * This holds file names and versions for one device. All fields except m_cpVersion are set only by
 * the constructors.
 */
public class MasInfo implements CssConstants
{
    /** Holds the name of the file.  Used for logging.*/
    private static final String FILE = "MasInfo";

    /** VersionObj which holds the metadata version information */
    private VersionObj m_metadataVersion = null;
    /** VersionObj which holds the service version information */
    private VersionObj m_serviceVersion = null;
    /** metadata file name*/
    private String m_metadataFilename = null;
    /** service file name*/
    private String m_serviceFilename = null;
    /** device name*/
    private String m_deviceName = null;
    /** hardware type name */
    private String m_HWType = null;
    /** The codeplug Version */
    private String m_cpVersion = null;

    /**
     * One version string is used for both metadata and service versions, and the hardware type is
     * "UNKNOWN".
     */
    public MasInfo(String metadataFile, String serviceFile, String version, String deviceName) throws CSSException
    {
        Audit.audit(1011, FILE, "Enter Constructor For MasInfo "
                    + "g_metadataFile = "
                    + metadataFile
                    + " g_serviceFile = "
                    + serviceFile
                    + " g_version = "
                    + version
                    + " g_deviceName "
                    + deviceName);
        m_metadataFilename = metadataFile;
        m_serviceFilename = serviceFile;
        m_metadataVersion = new VersionObj(version);
        m_serviceVersion = new VersionObj(version);
        m_deviceName = deviceName;
		m_HWType = "UNKNOWN";
        Audit.audit(1012, FILE, "Exit Constructor For MasInfo " + this);

    }


	public MasInfo(String metadataFile, String serviceFile, String metadataVersion, String serviceVersion, String deviceName) throws CSSException
	{
		// This delegates with hardware type "UNKNOWN". Its entry audit is therefore logged after
		// the six-argument constructor's exit audit.
		this(metadataFile, serviceFile, metadataVersion, serviceVersion, deviceName, "UNKNOWN");
			Audit.audit(1011, FILE, "Enter Constructor For MasInfo "
						+ "g_metadataFile = "
						+ metadataFile
						+ " g_serviceFile = "
						+ serviceFile
						+ " g_serviceVersion = "
						+ serviceVersion
						+ " g_metadataVersion = "
						+ metadataVersion
						+ " g_serviceVersion = "
						+ serviceVersion
						+ " g_deviceName "
						+ deviceName);
			
		Audit.audit(1012, FILE, "Exit Constructor For MasInfo " + this);
	}
	
	
    public MasInfo(String metadataFile, String serviceFile, String metadataVersion, String serviceVersion, String deviceName, String hardwareType) throws CSSException
    {
        Audit.audit(1011, FILE, "Enter Constructor For MasInfo "
                    + "g_metadataFile = "
                    + metadataFile
                    + " g_serviceFile = "
                    + serviceFile
                    + " g_metadataVersion = "
                    + metadataVersion
                    + " g_serviceVersion = "
                    + serviceVersion
                    + " g_deviceName = "
                    + deviceName
                    + " g_hwType = "
                    + hardwareType);
        m_metadataFilename = metadataFile;
        m_serviceFilename = serviceFile;
        m_metadataVersion = new VersionObj(metadataVersion);
        m_serviceVersion = new VersionObj(serviceVersion);
        m_deviceName = deviceName;
        m_HWType = hardwareType;
        Audit.audit(1012, FILE, "Exit Constructor For MasInfo " + this);
    }


    /**
     * metadata file name accessor method
     *
     * @return the metadata file name
     */
    public String getMetadataFile()
    {
        Audit.audit(1011, FILE, "Enter getMetadataFile ");
        Audit.audit(1012, FILE, "Exit getMetadataFile m_metadataFilename =" + m_metadataFilename);
        return m_metadataFilename;
    }


    /**
     * service file name accessor method
     *
     * @return the service file name
     */
    public String getServiceFile()
    {
        Audit.audit(1011, FILE, "Enter getServiceFile ");
        Audit.audit(1012, FILE, "Exit getServiceFile m_serviceFilename =" + m_serviceFilename);
        return m_serviceFilename;
    }


    /**
     * metadata version information accessor method
     *
     * @return the metadata version information
     */
    public VersionObj getVersionObj()
    {
        // This returns the metadata version. Use getServiceVersionObj for the service version.
        Audit.audit(1011, FILE, "Enter getVersionObj ");
        Audit.audit(1012, FILE, "Exit getVersionObj m_metadataVersion =" + m_metadataVersion);
        return m_metadataVersion;
    }


    /**
     * Accessor method to get the metadata version
     *
     * @return The metadata version
     */
    public String getVersionString()
    {
        Audit.audit(1011, FILE, "Enter getVersionString ");
        Audit.audit(1012, FILE, "Exit getVersionString ");
        // Every constructor creates both VersionObj fields, so the null branch only matters for a
        // future constructor.
        return (m_metadataVersion == null) ? null : m_metadataVersion.toString();
    }


    /**
     * service version information accessor method
     *
     * @return the service version information
     */
    public VersionObj getServiceVersionObj()
    {
        Audit.audit(1011, FILE, "Enter getServiceVersionObj ");
        Audit.audit(1012, FILE, "Exit getServiceVersionObj m_serviceVersion =" + m_serviceVersion);
        return m_serviceVersion;
    }

    /**
     * Accessor method to get the service version
     *
     * @return The service version
     */
    public String getServiceVersionString()
    {
        Audit.audit(1011, FILE, "Enter getVersionString ");
        Audit.audit(1012, FILE, "Exit getVersionString ");
        return (m_serviceVersion == null) ? null : m_serviceVersion.toString();
    }

    /**
     * Accessor method to get the device name
     *
     * @return The device name
     */
    public String getDeviceName()
    {
        Audit.audit(1011, FILE, "Enter getDeviceName ");
        Audit.audit(1012, FILE, "Exit getDeviceName m_deviceName =" + m_deviceName);
        return m_deviceName;
    }

    /**
     * Accessor method to get the hardware type
     *
     * @return The hardware type
     */
    public String getHWType()
    {
        Audit.audit(1011, FILE, "Enter getHWType ");
        Audit.audit(1012, FILE, "Exit getHWType m_HWType =" + m_HWType);
        return m_HWType;
    }


    /**
     * This method parses out the Codeplug Version from
     * the metadata version
     *
     * @return The Codeplug Version
     */
    public String getCodeplugVersion()
    {
        Audit.audit(1011, FILE, "Enter getCodeplugVersion ");
        // This has a side effect: m_cpVersion is only set here. toString, including the one run
        // from each constructor's exit audit, prints null until this has been called.
        m_cpVersion = m_metadataVersion.getMinorVersion();
        Audit.audit(1012, FILE, "Exit getCodeplugVersion m_cpVersion =" + m_cpVersion);
        return m_cpVersion;
    }

    /**
     * Returns all the relevant information for the MasInfo
     * class. This may be used for logging purposes
     *
     * @return The MasInfo object information
     */

    public String toString()
    {
        String strMasInfo = "\nMAS Information: " + "\nThe Device Name             = " + m_deviceName + "\nThe Hardware Type           = " + m_HWType + "\nThe Metadata File Name      = " + m_metadataFilename + "\nThe Service File Name       = " +
                m_serviceFilename + "\nThe Metadata Version String = " + m_metadataVersion + "\nThe Service Version String  = " + m_serviceVersion + "\nThe Codeplug Version (Only Applicable For Legacy Devices)   = " + m_cpVersion + "\n";
        return strMasInfo;
    }
}
