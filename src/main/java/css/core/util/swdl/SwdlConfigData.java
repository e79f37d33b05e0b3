package css.core.util.swdl;

/**
 * One section of a software download configuration file: the files to
 * download and how to download them. SwdlConfigFileParser makes one for
 * each [section] of the file.
 */
public class SwdlConfigData
{
    private String m_sectionName;
    private String[] m_firmwareFilename;
    private String[] m_stationFilename;
    private String m_stationFilenameString;
    private String m_firmwareVersion;
    private String m_bpidFilename;
    private String m_versionOutputFilename;
    private String m_transferCmdFilename;
    private String m_serialMode;
    private String m_ethernetMode;
    private boolean m_waitForReset;

    /**
     * Creates the data of one section.
     *
     * @param sectionName the section name with its brackets, e.g. "[boot2]"
     * @param firmwareFilename the local firmware file names
     * @param stationFilenameString the file names on the station, separated
     * by spaces and paired in order with the firmware file names
     * @param firmwareVersion the version of the firmware
     * @param bpidFilename the local BPID file name
     * @param versionOutputFilename the file the station writes its version into
     * @param transferCmdFilename the local transfer command file name
     * @param serialMode the mode line for programming over a serial link
     * @param ethernetMode the mode line for programming over Ethernet
     * @param waitForReset whether the station resets after the download
     */
    SwdlConfigData(String sectionName, String[] firmwareFilename,
        String stationFilenameString, String firmwareVersion,
        String bpidFilename, String versionOutputFilename,
        String transferCmdFilename, String serialMode, String ethernetMode,
        boolean waitForReset)
    {
        m_sectionName = sectionName;
        m_firmwareFilename = firmwareFilename;
        m_stationFilenameString = stationFilenameString;
        m_stationFilename = stationFilenameString.split("\\s+");
        m_firmwareVersion = firmwareVersion;
        m_bpidFilename = bpidFilename;
        m_versionOutputFilename = versionOutputFilename;
        m_transferCmdFilename = transferCmdFilename;
        m_serialMode = serialMode;
        m_ethernetMode = ethernetMode;
        m_waitForReset = waitForReset;
    }

    /**
     * Returns the name of the section, for example "[boot2]".
     *
     * @return the section name
     */
    public String getSectionName()
    {
        return m_sectionName;
    }

    /**
     * Returns the local files the section needs: the firmware files, the
     * BPID file and the transfer command file.
     *
     * @return the file paths, relative to the firmware directory
     */
    public String[] getFileList()
    {
        String[] files = new String[m_firmwareFilename.length + 2];
        System.arraycopy(m_firmwareFilename, 0, files, 0, m_firmwareFilename.length);
        files[m_firmwareFilename.length] = m_bpidFilename;
        files[m_firmwareFilename.length + 1] = m_transferCmdFilename;
        return files;
    }

    /**
     * Returns the mode line that puts the station into programming mode.
     *
     * @param programMode true for programming over the serial (SLIP) link,
     * false for programming over Ethernet
     * @return the mode
     */
    public String getSwdlMode(boolean programMode)
    {
        return programMode ? m_serialMode : m_ethernetMode;
    }

    /**
     * Returns the file names on the station, paired by index with the
     * firmware file names.
     *
     * @return the station file names
     */
    public String[] getStationFilename()
    {
        return m_stationFilename;
    }

    /**
     * Returns the file names on the station as one string.
     *
     * @return the station file names, separated by spaces
     */
    public String getStationFilenameString()
    {
        return m_stationFilenameString;
    }

    /**
     * Returns the local firmware file names.
     *
     * @return the firmware file names
     */
    public String[] getFirmwareFilename()
    {
        return m_firmwareFilename;
    }

    /**
     * Returns the version of the firmware of the section.
     *
     * @return the firmware version
     */
    public String getFirmwareVersion()
    {
        return m_firmwareVersion;
    }

    /**
     * Returns the name of the BPID file.
     *
     * @return the BPID file name
     */
    public String getBpidFilename()
    {
        return m_bpidFilename;
    }

    /**
     * Returns the name of the file the station writes its version into.
     *
     * @return the version output file name
     */
    public String getVersionOutputFilename()
    {
        return m_versionOutputFilename;
    }

    /**
     * Returns the name of the transfer command file.
     *
     * @return the transfer command file name
     */
    public String getTransferCmdFilename()
    {
        return m_transferCmdFilename;
    }

    /**
     * Tells whether the station resets after the download of the section.
     *
     * @return true if the download waits for the reset
     */
    public boolean waitForReset()
    {
        return m_waitForReset;
    }
}
