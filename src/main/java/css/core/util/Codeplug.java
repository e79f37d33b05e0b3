package css.core.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.core.CodeplugMap;
import pnm.config.deviceIfc.CodeplugUtilities;
import pnm.config.misc.ParamData;
import pnm.util.Audit;

/**
 * The purpose of this class is to maintain data related to a radio's codeplug.
 * A codeplug is a single S-Record that consists of codeplug data and wildcard
 * data. A second set of S-Records follows representing the Memory Configuration
 * Space (MCS) of a radio. For consistency purposes the term codeplug will be
 * used to refer to single overall file that will be created or parsed using
 * this class. This class is implemented in a singleton pattern.
 * 
 * The format of the codeplug file is as follows:
 * 
 * - Zero or more S-Records representing the codeplug data
 * 
 * - Zero or more S-Records representing the wildcard data
 * 
 * - Zero or more S-Records representing the MCS data
 * 
 * The codeplug data must be saved prior to the wildcard data, which must be
 * saved prior to the MCS data.
 * 
 * @see SRecord
 */
public class Codeplug implements CssConstants
{

    /**
     * Class name for auditing.
     */
    private static final String FILE = "Codeplug";
    /**
     * Default device type attribute
     */
    private static final String UNKNOWN = "UNKNOWN";
    /**
     * QuantarCP device type attribute
     */
    private static final String QUANTAR = "QUANTARCP";
    /**
     * Default user name attribute
     */
    private static final String DEFAULT_USER = "Example Vendor Inc.";
    /**
     * Version prefix of header data line.
     */
    private static final String VERSION = "VERSION ";
    /**
     * Wildcard version prefix of header data line.
     */
    private static final String WILDCARD_VER = "WILDCARD VERSION ";
    /**
     * Date prefix of header data line.
     */
    private static final String DATE = "DATE ";
    /**
     * User name prefix of header data line.
     */
    private static final String USER = "USER ";
    /**
     * User ID prefix of header data line.
     */
    private static final String USER_ID = "Customer ID ";
    /**
     * Device ID prefix of header data line.
     */
    private static final String DEVICE_ID = "Device_ID:";
    /**
     * IP address prefix of header data line.
     */
    private static final String IP_ADDR = "IP_addr:";
    /**
     * Physical address prefix of header data line.
     */
    private static final String PHY_ADDR = "phy_addr:";
    /**
     * Application module version prefix of header data line.
     */
    private static final String APP = "APP:";
    /**
     * Boot 1 version prefix of header data line.
     */
    private static final String B1 = "B1:";
    /**
     * Boot 2 version prefix of header data line.
     */
    private static final String B2 = "B2:";
    /**
     * Wireline version prefix of header data line.
     */
    private static final String WL = "WL:";
	/**
	 * Comment line prefix that exists at the beginning of every codeplug file.
	 */
	private static final String COMMENT_PREFIX = "// ";
    /**
     * Codeplug data index
     */
    private static final int CODEPLUG_SECTION = 0;
    /**
     * Wildcard data index
     */
    private static final int WILDCARD_SECTION = 1;
    /**
     * MCS data index
     */
    private static final int MCS_SECTION = 2;
    /**
     * Total number of comment line headers
     */
    private static final int TOTAL_COMMENT_LINES = 10;

    /**
     * Subversion size
     */
    public static final int CP_SUBVERSION_SIZE = 2;
    /**
     * The codeplug instance
     */
    private static Codeplug ms_instance = null;
    /**
     * Number of instances of this class acts as a reference count.
     */
    private static int ms_instanceCount = 0;
    /**
     * A temporary instance of the codeplug object.
     */
    private static Codeplug ms_tempInstance = null;
    /**
     * Reference count of temporary instances.
     */
    private static int ms_tempInstanceCount = 0;
    // Codeplug attributes
    /**
     * Codeplug file creation date.
     */
    private String m_date = null;
    /**
     * The type of device associated with the codeplug.
     */
    private String m_deviceType = UNKNOWN;
    /**
     * Codeplug major release number.
     */
    private String m_cpVersionMajor = "00";
    /**
     * Codeplug minor release number.
     */
    private String m_cpVersionMinor = "00";
    /**
     * Codeplug source device identifier.
     */
    private String m_deviceId = UNKNOWN;
    /**
     * The source IP address
     */
    private String m_ipAddress = UNKNOWN;
    /**
     * A source physical address identifier
     */
    private String m_phyAddress = UNKNOWN;
    /**
     * The source device's application code version.
     */
    private String m_appVersion = UNKNOWN;
    /**
     * The source device's boot 1 code version.
     */
    private String m_boot1Version = UNKNOWN;
    /**
     * The source device's boot 2 code version.
     */
    private String m_boot2Version = UNKNOWN;
    /**
     * The source device's wireline code version.
     */
    private String m_wirelineVersion = UNKNOWN;
    /**
     * The codeplug owner
     */
    private String m_userName = DEFAULT_USER;
    /**
     * Additional codeplug information.
     */
    private String m_comments = null;
    /**
     * The codeplug owner's customer identifier
     */
    private String m_userID = null;
    /**
     * The wildcard version
     */
    private String m_wildcardVersion = "00 01";
    /**
     * The total number of bytes in the codeplug
     */
    private int m_cpSize = 0;
    /**
     * The total number of bytes in the wildcard
     */
    private int m_wcSize = 0;
    /**
     * The total number of bytes in the MCS
     */
    private int m_mcsSize = 0;
    /**
     * The S-Record data line-length setting
     */
    private int m_maxLineLength = 32;
    /**
     * The total number of S-Record data lines associated with the codeplug
     */
    private int m_totalCpLines = 0;
    /**
     * The total number of S-Record data lines associated with the wildcard
     */
    private int m_totalWcLines = 0;
    /**
     * The total number of S-Record data lines associated with the MCS
     */
    private int m_totalMcsLines = 0;
    //Codeplug objects
    private SRecord m_codeplug = null;
    private SRecord m_wildcard = null;
    private SRecord m_mcs = null;
    /**
     * Position within the section currently being read or written line by line. It is shared by
     * all three sections.
     */
    private int m_currLine = 0;
    // Table to store the Field Value pair
    /**
     * Hashtable used to store the Field value pairs to create the codeplug File
     */
    private Hashtable m_fieldHashtable = new Hashtable();

    /**
     * Codeplug construction - used by getInstance and getTempInstance methods.
     */
    private Codeplug()
    {

    }

    /**
     * Get the codeplug instance
     * 
     * @return the Codeplug instance.
     */
    public static Codeplug getInstance()
    {
        Audit.audit(1009, FILE, "Enter getInstance() ");
        // Nothing in this class lowers the count, so after the first call it only marks the
        // instance as created. Later calls return the same object.
        if (ms_instanceCount == 0)
        {
            ms_instance = new Codeplug();
            ms_instance.initializeSrecordObjects();
            // The creation date is set at once, so getDate is not null before the first load or
            // save.
            ms_instance.setDate(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));
            ms_instanceCount++;
        }
        Audit.audit(1009, FILE, "Exit getInstance() ms_instance = " + ms_instance);
        return ms_instance;
    }

    /**
     * Get a temporary codeplug instance
     * 
     * @return the Codeplug instance.
     */
    public static Codeplug getTempInstance()
    {
        Audit.audit(1009, FILE, "Enter getTempInstance() ");
        // Same scheme as getInstance, but kept separately. setInstance discards it by resetting
        // the count.
        if (ms_tempInstanceCount == 0)
        {
            ms_tempInstance = new Codeplug();
            ms_tempInstance.initializeSrecordObjects();
            ms_tempInstance.setDate(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));
            ms_tempInstanceCount++;
        }
        Audit.audit(1009, FILE, "Exit getTempInstance() ms_tempInstance = " + ms_tempInstance);
        return ms_tempInstance;
    }

    /**
     * Set the singleton codeplug instance and discard the temporary instance.
     * 
     * @param cp the codeplug instance to be set.
     */
    public static void setInstance(Codeplug cp)
    {
        Audit.audit(1009, FILE, "Enter setInstance() ");
        ms_instance = cp;
        // Marks the given instance as the created one, so getInstance returns it and does not
        // build a new one.
        ms_instanceCount = 1;
        ms_tempInstance = null;
        // The next getTempInstance call builds a new temporary codeplug.
        ms_tempInstanceCount = 0;
        Audit.audit(1010, FILE, "Exit setInstance() ");
    }

    /**
     * Clear the codeplug. Re initializes all codeplug attributes and S-Record
     * objects.
     */
    public void clear()
    {
        Audit.audit(1009, FILE, "Enter clear() ");
        resetAttributes();
        initializeSrecordObjects();
        Audit.audit(1009, FILE, "Exit clear()  ");
    }

    /**
     * Get the field hashtable
     * 
     * @return the Field hashtable.
     */
    public Hashtable getFieldHashtable()
    {
        Audit.audit(1009, FILE, "Enter getFieldHashtable()");
        Audit.audit(1009, FILE, "Exit getFieldHashtable()");
        // The live table is returned, so callers' changes affect createParamDataFromHash.
        return m_fieldHashtable;
    }

    /**
     * Get the date attribute setting
     * 
     * @return the date.
     */
    public String getDate()
    {
        Audit.audit(1009, FILE, "Enter getDate() ");
        Audit.audit(1009, FILE, "Exit getDate()  m_date = " + m_date);
        return m_date;
    }

    /**
     * Set the date attribute setting
     * 
     * @param date is the date to set.
     */
    public void setDate(String date)
    {
        Audit.audit(1009, FILE, "Enter setDate() date =" + date);
        Audit.audit(1009, FILE, "Exit getDate()  ");
        m_date = date;
    }

    /**
     * Get the device type attribute setting
     * 
     * @return the device type.
     */
    public String getDeviceType()
    {
        Audit.audit(1009, FILE, "Enter getDeviceType() ");
        Audit.audit(1009, FILE, "Exit getDeviceType()  m_deviceType = " + m_deviceType);
        return m_deviceType;
    }

    /**
     * Set the device type attribute setting
     * 
     * @param device is the type of device to set.
     */
    public void setDeviceType(String device)
    {
        Audit.audit(1009, FILE, "Enter setDeviceType() device =" + device);
        Audit.audit(1009, FILE, "Exit setDeviceType()  ");
        m_deviceType = device;
    }

        /**
         * Set the hardware version attribute setting
         *
         * @param hwVersion is the hardware version used to determine the type of device.
         */
        public void setHardwareVerion(String hwVersion)
        {
                Audit.audit(1009, FILE, "Enter setHardwareVerion() hwVer =" + hwVersion);
                // Any hardware version starting with "INT" is QUANTARCP, without a table lookup.
                // hwVersion must be non-null.
                if (hwVersion.startsWith("INT"))
                {
                        setDeviceType(QUANTAR);
                }
                else
                {
                        setDeviceType(CssCodeplugUtilities.getDeviceTypeForHWVer(hwVersion));
                }
                Audit.audit(1009, FILE, "Exit setHardwareVerion() ");
        }

    /**
     * Get the major codeplug version attribute setting
     * 
     * @return the major codeplug version.
     */
    public String getMajorCodeplugVersion()
    {
        Audit.audit(1009, FILE, "Enter getMajorCodeplugVersion() ");
        Audit.audit(1009, FILE, "Exit getMajorCodeplugVersion()  m_cpVersionMajor = " + m_cpVersionMajor);
        return m_cpVersionMajor;
    }

    /**
     * Get the minor codeplug version attribute setting
     * 
     * @return the minor codeplug version.
     */
    public String getMinorCodeplugVersion()
    {
        Audit.audit(1009, FILE, "Enter getMinorCodeplugVersion() ");
        Audit.audit(1009, FILE, "Exit getMinorCodeplugVersion()  m_cpVersionMinor = " + m_cpVersionMinor);
        return m_cpVersionMinor;
    }

    /**
     * Get the codeplug version attribute setting, the major component directly
     * followed by the minor component.
     * 
     * @return the codeplug version.
     */
    public String getCodeplugVersion()
    {
        Audit.audit(1009, FILE, "Enter getCodeplugVersion() ");
        Audit.audit(1009, FILE, "Exit getCodeplugVersion()  ");
        return (m_cpVersionMajor + m_cpVersionMinor);
    }

    /**
     * Set the codeplug version attribute. The first two characters are the
     * major component; in strings longer than four characters the third
     * character is a separator and is skipped.
     * 
     * @param cpVersion is the codeplug version string.
     */
    public void setCodeplugVersion(String cpVersion)
    {
        Audit.audit(1009, FILE, "Enter setCodeplugVersion() cpVersion = " + cpVersion);
        // Strings longer than four characters skip the third character. "01 02", the form written
        // by saveHeaderInfo, gives major "01" and minor "02", and "0102" gives the same pair. The
        // input must have at least two characters, or substring throws.
        if (cpVersion.length() > 4)
        {
            m_cpVersionMajor = cpVersion.substring(0, 2);
            m_cpVersionMinor = cpVersion.substring(3);
        }
        else
        {
            // For strings of four characters or fewer, the minor part is everything after the
            // first two characters, so "01" gives an empty minor.
            m_cpVersionMajor = cpVersion.substring(0, 2);
            m_cpVersionMinor = cpVersion.substring(2);
        }
        Audit.audit(1009, FILE, "Exit setCodeplugVersion() ");
    }

    /**
     * Get the device ID attribute setting
     * 
     * @return the device ID.
     */
    public String getDeviceId()
    {
        Audit.audit(1009, FILE, "Enter getDeviceId() ");
        Audit.audit(1009, FILE, "Exit getDeviceId()  m_deviceId = " + m_deviceId);
        return m_deviceId;
    }

    /**
     * Set the device ID attribute setting
     * 
     * @param deviceId is the device id to set.
     */
    public void setDeviceId(String deviceId)
    {
        Audit.audit(1009, FILE, "Enter setDeviceId() deviceId = " + deviceId);
        Audit.audit(1009, FILE, "Exit setDeviceId() ");
        m_deviceId = deviceId;
    }

    /**
     * Get the IP address attribute setting
     * 
     * @return the IP address.
     */
    public String getIpAddress()
    {
        Audit.audit(1009, FILE, "Enter getIpAddress() ");
        Audit.audit(1009, FILE, "Exit getIpAddress()  m_ipAddress = " + m_ipAddress);
        return m_ipAddress;
    }

    /**
     * Set the IP address attribute setting
     * 
     * @param ipAddress is the IP address to set.
     */
    public void setIpAddress(String ipAddress)
    {
        Audit.audit(1009, FILE, "Enter setIpAddress() ipAddress = " + ipAddress);
        Audit.audit(1009, FILE, "Exit setIpAddress() ");
        m_ipAddress = ipAddress;
    }

    /**
     * Get the physical address attribute setting
     * 
     * @return the physical address.
     */
    public String getPhysicalAddress()
    {
        Audit.audit(1009, FILE, "Enter getPhysicalAddress() ");
        Audit.audit(1009, FILE, "Exit getPhysicalAddress()  m_phyAddress = " + m_phyAddress);
        return m_phyAddress;
    }

    /**
     * Set the physical address attribute setting
     * 
     * @param physicalAddress is the physical address to set.
     */
    public void setPhysicalAddress(String physicalAddress)
    {
        Audit.audit(1009, FILE, "Enter setPhysicalAddress() physicalAddress = " + physicalAddress);
        Audit.audit(1009, FILE, "Exit setPhysicalAddress() ");
        m_phyAddress = physicalAddress;
    }

    /**
     * Get the application version attribute setting
     * 
     * @return the application version.
     */
    public String getApplicationVersion()
    {
        Audit.audit(1009, FILE, "Enter getApplicationVersion() ");
        Audit.audit(1009, FILE, "Exit getApplicationVersion()  m_appVersion = " + m_appVersion);
        return m_appVersion;
    }

    /**
     * Set the application version
     * 
     * @param appVersion is the application version to set.
     */
    public void setApplicationVersion(String appVersion)
    {
        Audit.audit(1009, FILE, "Enter setApplicationVersion() appVersion = " + appVersion);
        Audit.audit(1009, FILE, "Exit setApplicationVersion() ");
        m_appVersion = appVersion;
    }

    /**
     * Get the boot 1 version attribute setting
     * 
     * @return the boot 1 version.
     */
    public String getBoot1Version()
    {
        Audit.audit(1009, FILE, "Enter getBoot1Version() ");
        Audit.audit(1009, FILE, "Exit getBoot1Version()  m_boot1Version = " + m_boot1Version);
        return m_boot1Version;
    }

    /**
     * Set the boot 1 version
     * 
     * @param boot1Version is the boot 1 version to set.
     */
    public void setBoot1Version(String boot1Version)
    {
        Audit.audit(1009, FILE, "Enter setBoot1Version() boot1Version = " + boot1Version);
        Audit.audit(1009, FILE, "Exit setBoot1Version() ");
        m_boot1Version = boot1Version;
    }

    /**
     * Get the boot 2 version attribute setting
     * 
     * @return the boot 2 version.
     */
    public String getBoot2Version()
    {
        Audit.audit(1009, FILE, "Enter getBoot2Version() ");
        Audit.audit(1009, FILE, "Exit getBoot2Version()  m_boot2Version = " + m_boot2Version);
        return m_boot2Version;
    }

    /**
     * Set the boot 2 version
     * 
     * @param boot2Version is the boot 2 version to set.
     */
    public void setBoot2Version(String boot2Version)
    {
        Audit.audit(1009, FILE, "Enter setBoot2Version() boot2Version = " + boot2Version);
        Audit.audit(1009, FILE, "Exit setBoot2Version() ");
        m_boot2Version = boot2Version;
    }

    /**
     * Get the wireline version attribute setting
     * 
     * @return the wireline version.
     */
    public String getWirelineVersion()
    {
        Audit.audit(1009, FILE, "Enter getWirelineVersion() ");
        Audit.audit(1009, FILE, "Exit getWirelineVersion()  m_wirelineVersion = " + m_wirelineVersion);
        return m_wirelineVersion;
    }

    /**
     * Set the wireline version
     * 
     * @param wlVersion is the wireline version to set.
     */
    public void setWirelineVersion(String wlVersion)
    {
        Audit.audit(1009, FILE, "Enter setWirelineVersion() wlVersion = " + wlVersion);
        Audit.audit(1009, FILE, "Exit setWirelineVersion() ");
        m_wirelineVersion = wlVersion;
    }

    /**
     * Get the user name attribute setting
     * 
     * @return the user name.
     */
    public String getUserName()
    {
        Audit.audit(1009, FILE, "Enter getUserName() ");
        Audit.audit(1009, FILE, "Exit getUserName()  m_userName = " + m_userName);
        return m_userName;
    }

    /**
     * Set the user name
     * 
     * @param userName is the user name to set.
     */
    public void setUserName(String userName)
    {
        Audit.audit(1009, FILE, "Enter setUserName() userName = " + userName);
        Audit.audit(1009, FILE, "Exit setUserName() ");
        m_userName = userName;
    }

    /**
     * Get the user ID attribute setting
     * 
     * @return the user ID.
     */
    public String getUserId()
    {
        Audit.audit(1009, FILE, "Enter getUserId() ");
        Audit.audit(1009, FILE, "Exit getUserId()  m_userID = " + m_userID);
        return m_userID;
    }

    /**
     * Set the user ID
     * 
     * @param userID is the user ID to set.
     */
    public void setUserId(String userID)
    {
        Audit.audit(1009, FILE, "Enter setUserId() userID = " + userID);
        Audit.audit(1009, FILE, "Exit setUserId() ");
        m_userID = userID;
    }

    /**
     * Get the user comments attribute setting
     * 
     * @return the user comments.
     */
    public String getUserComments()
    {
        Audit.audit(1009, FILE, "Enter getUserComments() ");
        Audit.audit(1009, FILE, "Exit getUserComments()  m_comments = " + m_comments);
        return m_comments;
    }

    /**
     * Set the user comments
     * 
     * @param comments is the string of user comments to set.
     */
    public void setUserComments(String comments)
    {
        Audit.audit(1009, FILE, "Enter setUserComments() comments = " + comments);
        Audit.audit(1009, FILE, "Exit setUserComments() ");
        m_comments = comments;
    }

    /**
     * Get the codeplug bytes attribute setting
     * 
     * @return the codeplug number of bytes.
     */
    public int getCodeplugSize()
    {
        Audit.audit(1009, FILE, "Enter getCodeplugSize() ");
        Audit.audit(1009, FILE, "Exit getCodeplugSize()  m_cpSize = " + m_cpSize);
        return m_cpSize;
    }

    /**
     * Set the codeplug bytes attribute setting
     * 
     * @param cpBytes is the number of codeplug bytes.
     */
    public void setCodeplugSize(int cpBytes)
    {
        Audit.audit(1009, FILE, "Enter setCodeplugSize() cpBytes = " + cpBytes);
        Audit.audit(1009, FILE, "Exit setCodeplugSize() ");
        m_cpSize = cpBytes;
    }

    /**
     * Get the wildcard bytes attribute setting
     * 
     * @return the wildcard number of bytes.
     */
    public int getWildcardSize()
    {
        Audit.audit(1009, FILE, "Enter getWildcardSize() ");
        Audit.audit(1009, FILE, "Exit getWildcardSize()  m_wcSize = " + m_wcSize);
        return m_wcSize;
    }

    /**
     * Set the wildcard bytes attribute setting
     * 
     * @param wcBytes is the number of wildcard bytes.
     */
    public void setWildcardSize(int wcBytes)
    {
        Audit.audit(1009, FILE, "Enter setWildcardSize() wcBytes = " + wcBytes);
        Audit.audit(1009, FILE, "Exit setWildcardSize() ");
        m_wcSize = wcBytes;
    }

    /**
     * Get the MCS bytes attribute setting
     * 
     * @return the MCS number of bytes.
     */
    public int getMcsSize()
    {
        Audit.audit(1009, FILE, "Enter getMcsSize() ");
        Audit.audit(1009, FILE, "Exit getMcsSize()  m_mcsSize = " + m_mcsSize);
        return m_mcsSize;
    }

    /**
     * Set the MCS bytes attribute setting
     * 
     * @param mcsBytes is the number of MCS bytes.
     */
    public void setMcsSize(int mcsBytes)
    {
        Audit.audit(1009, FILE, "Enter setMcsSize() mcsBytes = " + mcsBytes);
        Audit.audit(1009, FILE, "Exit setMcsSize() ");
        m_mcsSize = mcsBytes;
    }

    /**
     * Get the line length attribute setting
     * 
     * @return the number of line length.
     */
    public int getLineLength()
    {
        Audit.audit(1009, FILE, "Enter getLineLength() ");
        Audit.audit(1009, FILE, "Exit getLineLength()  m_maxLineLength = " + m_maxLineLength);
        return m_maxLineLength;
    }

    /**
     * Set the line length attribute setting
     * 
     * @param lineLength is the number line length to set.
     */
    public void setLineLength(int lineLength)
    {
        Audit.audit(1009, FILE, "Enter setLineLength() lineLength = " + lineLength);
        m_maxLineLength = lineLength;
        // An odd length is raised to the next even number, so 31 becomes 32. The setting is pushed
        // only to records that exist now. A record set later through setCodeplugData,
        // setWildcardData or setMcsData keeps its own setting.
        if (m_maxLineLength % 2 != 0)
        {
            m_maxLineLength++;
        }
        if (m_codeplug != null)
        {
            m_codeplug.setLineLengthSetting(m_maxLineLength);
        }
        if (m_wildcard != null)
        {
            m_wildcard.setLineLengthSetting(m_maxLineLength);
        }
        if (m_mcs != null)
        {
            m_mcs.setLineLengthSetting(m_maxLineLength);
        }
        Audit.audit(1009, FILE, "Exit setLineLength() ");
    }

    /**
     * Returns the total number of S-Record data lines associated with the
     * codeplug.
     * 
     * @return the total number of codeplug data lines.
     */
    public int getCodeplugTotalLines()
    {
        Audit.audit(1009, FILE, "Enter getCodeplugTotalLines() ");
        m_totalCpLines = 0;
        if (m_maxLineLength > 0)
        {
            // This is ceiling division. For example, 100 bytes at a line length of 32 gives 3 full
            // lines plus 4 left over, so 4 lines. A line length of 0 or less gives 0. The result
            // also replaces m_totalCpLines, the wrap point used by getCodeplugDataLine and
            // setCodeplugDataLine, so call this before a line sequence.
            m_totalCpLines = m_cpSize / m_maxLineLength;
            if ((m_cpSize % m_maxLineLength) > 0)
            {
                m_totalCpLines++;
            }
        }
        Audit.audit(1009, FILE, "Exit getCodeplugTotalLines() m_totalCpLines = " + m_totalCpLines);
        return m_totalCpLines;
    }

    /**
     * Returns the total number of S-Record data lines associated with the
     * wildcard.
     * 
     * @return the total number of wildcard data lines.
     */
    public int getWildcardTotalLines()
    {
        Audit.audit(1009, FILE, "Enter getWildcardTotalLines() ");
        m_totalWcLines = 0;
        if (m_maxLineLength > 0)
        {
            // Same ceiling division over the wildcard size. The result resets the wrap point used
            // by the wildcard line accessors.
            m_totalWcLines = m_wcSize / m_maxLineLength;
            if ((m_wcSize % m_maxLineLength) > 0)
            {
                m_totalWcLines++;
            }
        }
        Audit.audit(1009, FILE, "Exit getWildcardTotalLines() m_totalWcLines = " + m_totalWcLines);
        return m_totalWcLines;
    }

    /**
     * Returns the total number of S-Record data lines associated with the MCS.
     * 
     * @return the total number of MCS data lines.
     */
    public int getMcsTotalLines()
    {
        Audit.audit(1009, FILE, "Enter getMcsTotalLines() ");
        m_totalMcsLines = 0;
        if (m_maxLineLength > 0)
        {
            // Same ceiling division over the MCS size. The result resets the wrap point used by
            // the MCS line accessors.
            m_totalMcsLines = m_mcsSize / m_maxLineLength;
            if ((m_mcsSize % m_maxLineLength) > 0)
            {
                m_totalMcsLines++;
            }
        }
        Audit.audit(1009, FILE, "Exit getMcsTotalLines() m_totalMcsLines = " + m_totalMcsLines);
        return m_totalMcsLines;
    }

    /**
     * Get the Codeplug data attribute setting
     * 
     * @return the Codeplug data.
     */
    public SRecord getCodeplugData()
    {
        Audit.audit(1009, FILE, "Enter getCodeplugData() ");
        Audit.audit(1009, FILE, "Exit getCodeplugData() m_codeplug = " + m_codeplug);
        return m_codeplug;
    }

    /**
     * Set the Codeplug data attribute
     * 
     * @param cp is the Codeplug data to set.
     */
    public void setCodeplugData(SRecord cp)
    {
        m_codeplug = cp;
    }

    /**
     * Get the Wildcard data attribute setting
     * 
     * @return the Wildcard data.
     */
    public SRecord getWildcardData()
    {
        Audit.audit(1009, FILE, "Enter getWildcardData() ");
        Audit.audit(1009, FILE, "Exit getWildcardData() m_wildcard = " + m_wildcard);
        return m_wildcard;
    }

    /**
     * Set the Wildcard data attribute
     * 
     * @param wc is the Wildcard data to set.
     */
    public void setWildcardData(SRecord wc)
    {
        Audit.audit(1009, FILE, "Enter setWildcardData() ");
        Audit.audit(1009, FILE, "Exit setWildcardData() ");
        m_wildcard = wc;
    }

    /**
     * Get the MCS data attribute setting
     * 
     * @return the MCS data.
     */
    public SRecord getMcsData()
    {
        Audit.audit(1009, FILE, "Enter getMcsData() ");
        Audit.audit(1009, FILE, "Exit getMcsData() m_mcs = " + m_mcs);
        return m_mcs;
    }

    /**
     * Set the MCS data attribute
     * 
     * @param mcs is the MCS data to set.
     */
    public void setMcsData(SRecord mcs)
    {
        Audit.audit(1009, FILE, "Enter setMcsData() ");
        Audit.audit(1009, FILE, "Exit setMcsData() ");
        m_mcs = mcs;
    }

    /**
     * Get the next S-Record data line associated with the codeplug. Once the
     * last line is read, the line pointer will be reset.
     * 
     * @return the next data line of the codeplug, null if the line is invalid.
     */
    public String getCodeplugDataLine()
    {
        Audit.audit(1009, FILE, "Enter getCodeplugDataLine() ");
        Audit.audit(1009, FILE, "Exit getCodeplugDataLine() ");
        return getDataLine(m_codeplug, m_totalCpLines);
    }

    /**
     * Set the next S-Record data line associated with the codeplug. Data lines
     * must be set in sequential order. Once the last line is set, the line
     * pointer will be reset.
     * 
     * @param cpLine is the next line of data to set in the codeplug.
     * @return true if successful.
     */
    public boolean setCodeplugDataLine(String cpLine)
    {
        Audit.audit(1009, FILE, "Enter setCodeplugDataLine() cpLine = " + cpLine);
        Audit.audit(1009, FILE, "Exit setCodeplugDataLine() ");
        return setDataLine(m_codeplug, cpLine, m_totalCpLines);
    }

    /**
     * Get the next S-Record data line associated with the wildcard. Once the
     * last line is read, the line pointer will be reset.
     * 
     * @return the next data line associated with the wildcard, null if the line
     *         is invalid.
     */
    public String getWildcardDataLine()
    {
        Audit.audit(1009, FILE, "Enter getWildcardDataLine() ");
        Audit.audit(1009, FILE, "Exit getWildcardDataLine() ");
        return getDataLine(m_wildcard, m_totalWcLines);
    }

    /**
     * Set the next S-Record data line associated with the wildcard. Data lines
     * must be set in sequential order. Once the last line is set, the line
     * pointer will be reset.
     * 
     * @param wcLine is the next line of data to set in the wildcard.
     * @return true if successful.
     */
    public boolean setWildcardDataLine(String wcLine)
    {
        Audit.audit(1009, FILE, "Enter setWildcardDataLine() wcLine = " + wcLine);
        Audit.audit(1009, FILE, "Exit setWildcardDataLine() ");
        return setDataLine(m_wildcard, wcLine, m_totalWcLines);
    }

    /**
     * Get the next S-Record data line associated with the MCS. Once the last
     * line is read, the line pointer will be reset.
     * 
     * @return the next S-Record data line associated with the MCS, null if the
     *         line is invalid.
     */
    public String getMcsDataLine()
    {
        Audit.audit(1009, FILE, "Enter getMcsDataLine() ");
        Audit.audit(1009, FILE, "Exit getMcsDataLine() ");
        return getDataLine(m_mcs, m_totalMcsLines);
    }

    /**
     * Set the next S-Record data line associated with the MCS. Data lines must
     * be set in sequential order. Once the last line is set, the line pointer
     * will be reset.
     * 
     * @param mcsLine is the next line of data to set in the MCS.
     * @return true if successful.
     */
    public boolean setMcsDataLine(String mcsLine)
    {
        Audit.audit(1009, FILE, "Enter setMcsDataLine() mcsLine = " + mcsLine);
        Audit.audit(1009, FILE, "Exit setMcsDataLine() ");
        return setDataLine(m_mcs, mcsLine, m_totalMcsLines);
    }

    /**
     * Validate the Codeplug checksum.
     * 
     * @return true if the codeplug data is valid.
     */
    public boolean validateCodeplugChecksum()
    {
        // Needs the codeplug record to exist. It is null between resetAttributes and
        // initializeSrecordObjects.
        return m_codeplug.validateDataChecksum(CODEPLUG_SECTION, CP_SUBVERSION_SIZE, 1);
    }

    /**
     * Wildcard checksum validation is not supported.
     * 
     * @return always false.
     */
    public boolean validateWildcardChecksum()
    {
        // Always false, so callers cannot tell an invalid wildcard from an unchecked one.
        return false;
    }

    /**
     * MCS checksum validation is not supported.
     * 
     * @return always false.
     */
    public boolean validateMcsChecksum()
    {
        return false;
    }

    /**
     * Load all of the codeplug data. The codeplug is cleared before loading.
     * If an exception is thrown, the codeplug data will be cleared.
     * 
     * @param cpInputStream the input stream used to read the codeplug data to
     *            load.
     * @return true if successful.
     */
    public boolean loadArchive(FileInputStream cpInputStream)
    {
        boolean status = false;
        Audit.audit(1009, FILE, "Enter loadArchive() cpInputStream ");
        try
        {
            clear();
            // clear() resets the date to null first. A file with no DATE line leaves it null.
            loadCodeplug(cpInputStream);
            status = true;
            // Sizes come from the loaded records. m_mcsSize is not set here and stays 0 after
            // clear().
            m_cpSize = m_codeplug.getDataLength();
            m_wcSize = m_wildcard.getDataLength();
        }
        catch (Exception e)
        {
            // A failed load leaves freshly reset attributes and empty records, never partial data.
            clear();
            e.printStackTrace();
        }
        Audit.audit(1010, FILE, "Exit loadArchive() status = " + status);
        return status;
    }

    /**
     * Load all of the codeplug data. The codeplug is cleared before loading.
     * If an exception is thrown, the codeplug data will be cleared.
     * 
     * @param cpFilePath the codeplug file path.
     * @return true if successful.
     */
    public boolean loadArchive(String cpFilePath)
    {
        FileInputStream in = null;
        boolean status = false;
        Audit.audit(1009, FILE, "Enter loadArchive() cpFilePath = " + cpFilePath);
        try
        {
            in = new FileInputStream(cpFilePath);
            // Runs only after the file has opened. An open failure still reaches the catch, which
            // clears the codeplug.
            clear();
            loadCodeplug(in);
            in.close();
            status = true;
            // Same size rule as the stream overload: codeplug and wildcard sizes come from the
            // records, and the MCS size stays 0.
            m_cpSize = m_codeplug.getDataLength();
            m_wcSize = m_wildcard.getDataLength();
        }
        catch (Exception e)
        {
            clear();
            e.printStackTrace();
        }
        Audit.audit(1010, FILE, "Exit loadArchive() status = " + status);
        return status;
    }

    /**
     * Write the codeplug data to the specified output stream. The output
     * stream will be closed.
     * 
     * @param out is the output stream used to write the codeplug data.
     * @throws Exception if an S-Record error occurs.
     */
    public void saveArchive(FileOutputStream out) throws Exception
    {
        Audit.audit(1009, FILE, "Enter saveArchive() ");
        saveCodeplug(out);
        Audit.audit(1010, FILE, "Exit saveArchive() ");
    }

    /**
     * Write the codeplug data to the specified file.
     * 
     * @param cpFilePath is the file path used to write the codeplug data.
     * @throws Exception if an S-Record error occurs.
     */
    public void saveArchive(String cpFilePath) throws Exception
    {
        FileOutputStream out = null;
        Audit.audit(1009, FILE, "Enter saveArchive() cpFilePath = " + cpFilePath);
        try
        {
            // The try block covers only the writing. The finally closes the file even when
            // saveCodeplug throws.
            out = new FileOutputStream(cpFilePath);
            saveCodeplug(out);
        }
        finally
        {
            if (out != null)
            {
                out.close();
            }
        }
        Audit.audit(1010, FILE, "Exit saveArchive() ");
    }

    /**
     * Dump the codeplug to the console.
     */
    public void dump()
    {
        int count = 0;
        Audit.audit(1009, FILE, "Enter dump() ");
        try
        {
            System.out.println("Device Type = " + getDeviceType());
            System.out.println("Major Cp version = " + getMajorCodeplugVersion() + " Minor Cp version = " + getMinorCodeplugVersion());
            System.out.println(DEVICE_ID + getDeviceId() + " " + IP_ADDR + getIpAddress() + " " + PHY_ADDR + getPhysicalAddress() + " " + APP
                    + getApplicationVersion() + " " + B1 + getBoot1Version() + " " + B2 + getBoot2Version() + " " + WL + getWirelineVersion());
            System.out.println(DATE + getDate());
            System.out.println(USER + getUserName());
            System.out.println("Comments:");
            System.out.println(m_comments);
            System.out.println("Codeplug srecord:");
            // Only the codeplug and wildcard records are printed. MCS data is not shown.
            for (count = 0; count < m_codeplug.getLineCount(); count++)
            {
                System.out.println(m_codeplug.getLine(count));
            }
            // Rewinds the record after the indexed reads, so later sequential reads start from the
            // first line.
            m_codeplug.resetLineReference();
            System.out.println("Wildcard srecord:");
            for (count = 0; count < m_wildcard.getLineCount(); count++)
            {
                System.out.println(m_wildcard.getLine(count));
            }
            m_wildcard.resetLineReference();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Audit.audit(1010, FILE, "Exit dump() ");
    }

    /**
     * Read the codeplug data from the specified input stream. The codeplug
     * input stream will be closed.
     * 
     * @param in is the input stream.
     * @throws Exception if a parsing error occurs.
     */
    private void loadCodeplug(InputStream in) throws Exception
    {
        InputStreamReader isReader = null;
        BufferedReader reader = null;
        String line = null;
        boolean external = false;
        int dataSection = 0;
        Audit.audit(1009, FILE, "Enter loadCodeplug() ");
        try
        {
            // Read as US-ASCII to match saveCodeplug.
            isReader = new InputStreamReader(in, "US-ASCII");
            reader = new BufferedReader(isReader);
            initializeSrecordObjects();
            dataSection = CODEPLUG_SECTION;
            // The first line must be a comment line, and its remainder becomes the device type. An
            // empty stream yields a null line and throws, which loadArchive turns into a cleared
            // codeplug and a false result.
            processFirstLine(reader.readLine());
            // Starts the comment text as empty, so the header lines that follow can append to it.
            // Unrecognised header lines and blank lines both accumulate here.
            m_comments = "";
            line = reader.readLine();
            while (line != null)
            {
                // Only a leading 'S' marks record data. Every other line is handed to
                // loadCodeplugHeader.
                if (line.charAt(0) != 'S')
                {
                    loadCodeplugHeader(line);
                    // A comment line after S-Record data starts the next section
                    if (external)
                    {
                        external = false;
                        dataSection++;
                    }
                }
                else
                {
                    loadSrecordData(line, dataSection);
                    // Records that S-Record data has been seen in the current section. The next
                    // comment line then moves dataSection on by exactly one, and a run of several
                    // comment lines still advances it only once. Consecutive S lines with no
                    // comment between them stay in the same section.
                    external = true;
                }
                line = reader.readLine();
            }
            // Each section counter was raised once per S line read, so after this step it holds
            // one less than that number. A section that had no S lines ends at -1. That value
            // never matches the positive running count in getDataLine or setDataLine, so the line
            // pointer for that section never wraps.
            m_totalCpLines--;
            m_totalWcLines--;
            m_totalMcsLines--;
        }
        // All resources should be cleaned up
        finally
        {
            if (reader != null)
            {
                // Closing the reader also closes the caller's input stream, so
                // loadArchive(FileInputStream) leaves it closed.
                reader.close();
            }
            if (isReader != null)
            {
                isReader.close();
            }
        }
        Audit.audit(1010, FILE, "Exit loadCodeplug() ");
    }

    /**
     * Process the first comment line associated with the codeplug archive.
     * 
     * @param str the first line.
     * @throws Exception if the line is not a comment line.
     */
    private void processFirstLine(String str) throws Exception
    {
        Audit.audit(1009, FILE, "Enter processFirstLine() str = " + str);
        // The prefix includes the trailing space, so "//QUANTARCP" with no space is rejected.
        if (str.startsWith(COMMENT_PREFIX))
        {
            setDeviceType(str.substring(COMMENT_PREFIX.length()));
            Audit.audit(1010, FILE, "Exit processFirstLine() ");
        }
        else
        {
            throw new CSSException("unrecognizable_codeplug_archive_file_format");
        }

    }

    /**
     * Import header data into the codeplug. Header data will be contained
     * within comment lines identified by the comment prefix.
     * 
     * @param str is a comment line to parse.
     * @throws Exception
     */
    private void loadCodeplugHeader(String str) throws Exception
    {
        Audit.audit(1009, FILE, "Enter loadCodeplugHeader() str = " + str);
        String data = null;
        int startIndex = COMMENT_PREFIX.length();
        int i = 0;
        int j = 0;
        // A line no longer than the "// " prefix yields empty data, which adds a blank line to the
        // comments.
        if (str.length() > startIndex)
        {
        	data = str.substring(COMMENT_PREFIX.length());
        }
        else
        {
        	// This takes the substring from the end of the string, which is always empty. It is
        	// used instead of the prefix cut when the line is too short for it.
        	data = str.substring(str.length());
        }
        // A line that does not start with the device ID is a keyed header (VERSION, DATE, USER,
        // Customer ID, WILDCARD VERSION) or, failing those, free comment text.
        i = data.indexOf(':');
        if (!data.startsWith(DEVICE_ID))
        {
            if (data.length() > 0)
            {
                if (data.startsWith(VERSION))
                {
                    setCodeplugVersion(data.substring(VERSION.length()));
                }
                else if (data.startsWith(DATE))
                {
                    setDate(data.substring(DATE.length()));
                }
                else if (data.startsWith(USER))
                {
                    setUserName(data.substring(USER.length()));
                }
                else if (data.startsWith(USER_ID))
                {
                    setUserId(data.substring(USER_ID.length()));
                }
                else if (data.startsWith(WILDCARD_VER))
                {
                    // Stored without parsing and written back unchanged in saveWildcardData.
                    m_wildcardVersion = data.substring(WILDCARD_VER.length());
                }
                else
                {
                    // Each unkeyed line keeps its text plus the platform line separator, so
                    // saveHeaderInfo can split the text back into lines.
                    m_comments += data + System.getProperty("line.separator");
                }
            }
            else
            {
                m_comments += System.getProperty("line.separator");
            }
        }
        else if (i > 0)
        {
            setDeviceId(data.substring(i + 1, data.indexOf(" ")));
            i = data.indexOf(":", i + 1);
            setIpAddress(data.substring(i + 1, data.indexOf(" ", i + 1)));
            j = data.indexOf(":", i + 1);
            setPhysicalAddress(data.substring(j + 1, data.indexOf(" ", j + 1)));
            j = data.indexOf(":", j + 1);
            setApplicationVersion(data.substring(j + 1, data.indexOf(" ", j + 1)));
            j = data.indexOf(":", j + 1);
            setBoot1Version(data.substring(j + 1, data.indexOf(" ", j + 1)));
            j = data.indexOf(":", j + 1);
            setBoot2Version(data.substring(j + 1, data.indexOf(" ", j + 1)));
            j = data.indexOf(":", j + 1);
            setWirelineVersion(data.substring(j + 1, data.length()));
        }
        Audit.audit(1010, FILE, "Exit loadCodeplugHeader() ");
    }

    /**
     * Read in codeplug data. A codeplug should consist of one or more S-Records
     * representing the codeplug data, wildcard data, and MCS data. A codeplug
     * must contain S-Record representing the codeplug data, may contain S-Record
     * representing the wildcard data, and may contain S-Record representing the
     * MCS data. The codeplug data must be saved prior to the wildcard data,
     * which must be saved prior to the MCS data.
     * 
     * @param line is an S-Record data line.
     * @param secNum identifies the current section of codeplug data.
     * @throws Exception if the line is not valid.
     */
    private void loadSrecordData(String line, int secNum) throws Exception
    {
        boolean status = false;
        Audit.audit(1009, FILE, "Enter loadSrecordData() line = " + line + " sectionNumber = " + secNum);
        // Sections past MCS match no branch, so status stays false. A fourth group of S lines
        // therefore makes the load fail as corrupt.
        if (secNum == CODEPLUG_SECTION)
        {
            // The counter is raised before validation. A rejected line still counts, but the throw
            // below ends the load.
            m_totalCpLines++;
            status = m_codeplug.validateAndSetLine(line);
        }
        else if (secNum == WILDCARD_SECTION)
        {
            m_totalWcLines++;
            status = m_wildcard.validateAndSetLine(line);
        }
        else if (secNum == MCS_SECTION)
        {
            m_totalMcsLines++;
            status = m_mcs.validateAndSetLine(line);
        }
        if (!status)
        {
            throw new Exception("codeplug_data_is_corrupt");
        }
        Audit.audit(1010, FILE, "Exit loadSrecordData() ");
    }

    /**
     * Write the codeplug data to the specified output stream. The output stream
     * will be closed.
     * 
     * @param out is the output stream used to write the codeplug.
     * @throws Exception if an S-Record error occurs.
     */
    private void saveCodeplug(FileOutputStream out) throws Exception
    {
        OutputStreamWriter writer = null;
        BufferedWriter bwriter = null;
        Audit.audit(1009, FILE, "Enter saveCodeplug() ");
        try
        {
            // Written as US-ASCII. Characters outside ASCII are replaced by the charset's
            // substitute byte and do not round-trip.
            writer = new OutputStreamWriter(out, "US-ASCII");
            bwriter = new BufferedWriter(writer);
            // The saved DATE is always the save date in the default locale's short format. A date
            // loaded from the file is replaced.
            setDate(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));
            saveHeaderInfo(bwriter);
            saveCodeplugData(bwriter);
            saveWildcardData(bwriter);
            saveMcsData(bwriter);
        }
        finally
        {
            if (bwriter != null)
            {
                // Closing the buffered writer also closes the writer and the caller's stream under
                // it. saveArchive(FileOutputStream) therefore leaves its stream closed.
                bwriter.close();
            }
            if (writer != null)
            {
                writer.close();
            }
        }
        Audit.audit(1010, FILE, "Exit saveCodeplug() ");
    }

    /**
     * Save the header information associated with the codeplug.
     * 
     * @param writer is the output stream used to write header information.
     * @throws Exception if an error occurs while writing to the output stream.
     */
    private void saveHeaderInfo(BufferedWriter writer) throws Exception
    {
        int count = 0;
        String lineSep = null;
        int endIndex = 0;
        int start = 0;
        String comments = m_comments;
        Audit.audit(1009, FILE, "Enter saveHeaderInfo() ");
        writer.write(COMMENT_PREFIX + getDeviceType());
        writer.newLine();
        writer.write(COMMENT_PREFIX + VERSION + getMajorCodeplugVersion() + " " + getMinorCodeplugVersion());
        writer.newLine();
        writer.write(COMMENT_PREFIX + DEVICE_ID + getDeviceId() + " " + IP_ADDR + getIpAddress() + " " + PHY_ADDR + getPhysicalAddress() + " " + APP
                + getApplicationVersion() + " " + B1 + getBoot1Version() + " " + B2 + getBoot2Version() + " " + WL + getWirelineVersion());
        writer.newLine();
        writer.write(COMMENT_PREFIX + DATE + getDate());
        writer.newLine();
        writer.write(COMMENT_PREFIX + USER + getUserName());
        writer.newLine();
        // A null user ID is written as the text "null". On reload that text becomes the user ID.
        writer.write(COMMENT_PREFIX + USER_ID + getUserId());
        writer.newLine();
        lineSep = System.getProperty("line.separator");
        count = 0;
        // Exactly TOTAL_COMMENT_LINES - 1 = 9 comment lines are always written, padded with bare
        // "// " lines. Comment text beyond the ninth line is not written.
        while (count < (TOTAL_COMMENT_LINES - 1))
        {
            writer.write(COMMENT_PREFIX);
            if (comments != null)
            {
                // The platform line separator is checked first, so it wins even when a bare '\n'
                // appears earlier in the text. A bare '\n' is used only when no platform separator
                // remains.
                endIndex = comments.indexOf(lineSep);
                start = comments.indexOf('\n');
                if (endIndex >= 0)
                {
                    writer.write(comments.substring(0, endIndex));
                    // Each written line is cut from the front of a copy, so m_comments is kept for
                    // the next save.
                    comments = comments.substring(endIndex + lineSep.length());
                }
                else if (start >= 0)
                {
                    writer.write(comments.substring(0, start));
                    comments = comments.substring(start + 1);
                }
                else
                {
                    writer.write(comments);
                    comments = null;
                }
            }
            writer.newLine();
            count++;
        }
        Audit.audit(1010, FILE, "Exit saveHeaderInfo() ");
    }

    /**
     * Save the codeplug data.
     * 
     * @param writer is the output stream used to write codeplug data.
     * @throws Exception if an error occurs while writing to the output stream.
     */
    private void saveCodeplugData(BufferedWriter writer) throws Exception
    {
        int i = 0;
        int count = 0;
        Audit.audit(1009, FILE, "Enter saveCodeplugData() ");
        count = m_codeplug.getLineCount();
        // Rewinds the record so writing starts at its first line, whatever earlier
        // getCodeplugDataLine calls have read.
        m_codeplug.resetLineReference();
        for (i = 0; i < count; i++)
        {
            writer.write(m_codeplug.getLine());
            writer.newLine();
        }
        Audit.audit(1010, FILE, "Exit saveCodeplugData() ");
    }

    /**
     * Save the wildcard data.
     * 
     * @param writer is the output stream used to write wildcard data.
     * @throws Exception if an error occurs while writing to the output stream.
     */
    private void saveWildcardData(BufferedWriter writer) throws Exception
    {
        int i = 0;
        int count = 0;
        Audit.audit(1009, FILE, "Enter saveWildcardData() ");
        // These three comment lines follow the codeplug S-Records. On reload they are what moves
        // the parser from the codeplug section to the wildcard section. The two bare lines come
        // back as empty lines in the user comments.
        writer.write(COMMENT_PREFIX);
        writer.newLine();
        writer.write(COMMENT_PREFIX + WILDCARD_VER + m_wildcardVersion);
        writer.newLine();
        writer.write(COMMENT_PREFIX);
        writer.newLine();
        count = m_wildcard.getLineCount();
        // Same rewind for the wildcard record before it is written.
        m_wildcard.resetLineReference();
        for (i = 0; i < count; i++)
        {
            writer.write(m_wildcard.getLine());
            writer.newLine();
        }
        Audit.audit(1010, FILE, "Exit saveWildcardData() ");
    }

    /**
     * Save MCS data. Nothing is written.
     * 
     * @param writer is the output stream used to write MCS data.
     */
    private void saveMcsData(BufferedWriter writer)
    {

    }

    /**
     * Reset all attributes.
     */
    private void resetAttributes()
    {
        Audit.audit(1009, FILE, "Enter resetAttributes() ");
        m_date = null;
        m_deviceType = UNKNOWN;
        m_cpVersionMajor = "00";
        m_cpVersionMinor = "00";
        m_deviceId = UNKNOWN;
        m_ipAddress = UNKNOWN;
        m_phyAddress = UNKNOWN;
        m_appVersion = UNKNOWN;
        m_boot1Version = UNKNOWN;
        m_boot2Version = UNKNOWN;
        m_wirelineVersion = UNKNOWN;
        m_userName = DEFAULT_USER;
        m_comments = null;
        m_wildcardVersion = "00 01";
        m_cpSize = 0;
        m_wcSize = 0;
        m_mcsSize = 0;
        m_totalCpLines = 0;
        m_totalWcLines = 0;
        m_totalMcsLines = 0;
        // Resetting the shared line position keeps a line sequence that was stopped halfway from
        // carrying over into the reloaded data.
        m_currLine = 0;
        m_codeplug = null;
        m_wildcard = null;
        m_mcs = null;
        // A new table replaces the old one. References earlier taken from getFieldHashtable still
        // point at the old contents.
        m_fieldHashtable = new Hashtable();
        Audit.audit(1010, FILE, "Exit resetAttributes() ");
    }

    /**
     * Initialize S-Record objects.
     */
    private void initializeSrecordObjects()
    {
        Audit.audit(1009, FILE, "Enter initializeSrecordObjects() ");
        m_codeplug = new SRecord();
        // The wildcard and MCS records start empty and are filled only if the file has a second
        // and a third section.
        m_wildcard = new SRecord();
        m_mcs = new SRecord();
        // Applies the current line length to the new records. resetAttributes leaves
        // m_maxLineLength unchanged, so the setting survives clear().
        setLineLength(getLineLength());
        Audit.audit(1010, FILE, "Exit initializeSrecordObjects() ");
    }

    /**
     * Returns the next data line from the S-Record.
     * 
     * @param srec is the S-Record to use to access the data line.
     * @param totalSrecLines is the total number of S-Record lines associated
     *            with the S-Record.
     * @return the next data line from the S-Record, null if the line is
     *         invalid.
     */
    private String getDataLine(SRecord srec, int totalSrecLines)
    {
        String line = null;
        Audit.audit(1009, FILE, "Enter getDataLine() srec = " + srec + " totalSrecLines = " + totalSrecLines);
        if (srec != null)
        {
            line = srec.getLine();
            // m_currLine is a single counter shared by the codeplug, wildcard and MCS line
            // accessors. Reading or writing lines of two sections in turn mixes their positions,
            // so finish one section before starting another.
            m_currLine++;
            if (m_currLine == totalSrecLines)
            {
                srec.resetLineReference();
                // Together with the rewind, this lets the next get sequence start over from the
                // first line.
                m_currLine = 0;
            }
        }
        Audit.audit(1010, FILE, "Exit getDataLine() line = " + line);
        return line;
    }

    /**
     * Sets the next data line associated with the S-Record.
     * 
     * @param srec is the S-Record to use when storing the data line.
     * @param line is an s-record data line.
     * @param totalSrecLines is the total number of S-Record data lines
     *            associated with the S-Record.
     * @return true if successful.
     */
    private boolean setDataLine(SRecord srec, String line, int totalSrecLines)
    {
        // Validation happens before any counting, so a rejected line leaves the position
        // unchanged.
        boolean status = srec.validateAndSetLine(line);
        Audit.audit(1009, FILE, "Enter setDataLine() srec = " + srec + " line = " + line + " totalSrecLines = " + totalSrecLines);
        if (status)
        {
            // The position moves only when the line was accepted. A rejected line can be resent
            // without being counted. When the count reaches totalSrecLines, appendLastLine is
            // called and the counter restarts at 0.
            m_currLine++;
            if (m_currLine == totalSrecLines)
            {
                srec.appendLastLine();
                m_currLine = 0;
            }
        }
        Audit.audit(1010, FILE, "Exit setDataLine() status = " + status);
        return status;
    }

    /**
     * Method to retrieve the value from the Field Value paired table for the
     * respect field name
     * 
     * @param fieldname (String) contains the name of the field in the Field
     *            Value paired table
     * @return a String containing field value if the field name is found found
     *         otherwise NOTPRESENT
     */
    public String getCPFieldValue(String fieldname)
    {
        String value = null;
        Audit.audit(1009, FILE, "Enter getCPFieldValue() g_cpFieldName = " + fieldname);
        // Hashtable does not accept a null key, so a null field name throws instead of returning
        // NOTPRESENT.
        value = (String) m_fieldHashtable.get(fieldname);
        if (value == null)
        {
            // A missing field and a field whose stored value is "NOTPRESENT" cannot be told apart.
            value = "NOTPRESENT";
        }
        Audit.audit(1010, FILE, "Exit getCPFieldValue() value = " + value);
        return value;
    }

    /**
     * Method that is used to set the value of the field in to the Field Value
     * paired table
     * 
     * @param fieldname (String) contains the name of the field in the Field
     *            Value pair table
     * @param fieldvalue (String) contains the value of the field in the Field
     *            Value pair table
     */
    public void setCPFieldValue(String fieldname, String fieldvalue)
    {
        Audit.audit(1009, FILE, "Enter setCPFieldValue() g_cpFieldName = " + fieldname + " value = " + fieldvalue);
        // Hashtable rejects null keys and values, so both arguments must be non-null.
        m_fieldHashtable.put(fieldname, fieldvalue);
        Audit.audit(1010, FILE, "Exit setCPFieldValue() ");
    }

    /**
     * Method that creates the configuration objects from the Field value pair
     * hash
     */
    public void createParamDataFromHash()
    {
        String value = null;
        String cpFieldName = null;
        String cpFieldIndex = null;
        int cpFieldIndexposition = 0;
        Enumeration keys = m_fieldHashtable.keys();
        // Keys and values come from two enumerations advanced together. They pair up only while
        // the table is not changed during the loop.
        Enumeration values = m_fieldHashtable.elements();
        String cpFieldNameStr = null;
        CodeplugMap.getInstances();
        Audit.audit(1009, FILE, "Enter createParamDataFromHash() ");
        CodeplugUtilities.loadCodeplugMap();
        while (keys.hasMoreElements())
        {
            cpFieldName = (String) keys.nextElement();
            value = (String) values.nextElement();
            // lastIndexOf is used, so field names may themselves contain dots. Only the final
            // segment is the index.
            cpFieldIndexposition = cpFieldName.lastIndexOf('.');
            // Keys are split at the last dot. "a.b.3" gives the field name "a.b" and the index
            // "3". A key with no dot makes the second substring throw.
            cpFieldIndex = cpFieldName.substring(cpFieldIndexposition + 1);
            cpFieldNameStr = cpFieldName.substring(0, cpFieldIndexposition);
            cpFieldNameStr = CodeplugUtilities.getConfigurationFieldName(cpFieldNameStr);
            // Field names with no configuration mapping are skipped.
            if (cpFieldNameStr != null)
            {
                new ParamData(cpFieldNameStr, value, cpFieldIndex);
            }
        }
        Audit.audit(1010, FILE, "Exit createParamDataFromHash() ");
    }
}
