package css.core.util.swdl;

/**
 * One section of a software download configuration file: the files to
 * download and how to download them.
 */
public class SwdlConfigData
{
    /**
     * Returns the name of the section, for example "[boot2]".
     *
     * @return the section name
     */
    public String getSectionName()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the local files the section needs.
     *
     * @return the file paths
     */
    public String[] getFileList()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the download mode for entering or leaving program mode.
     *
     * @param programMode true for program mode, false for normal mode
     * @return the mode
     */
    public String getSwdlMode(boolean programMode)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the file names on the station, paired by index with the
     * firmware file names.
     *
     * @return the station file names
     */
    public String[] getStationFilename()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the file names on the station as one string.
     *
     * @return the station file names
     */
    public String getStationFilenameString()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the local firmware file names.
     *
     * @return the firmware file names
     */
    public String[] getFirmwareFilename()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the version of the firmware of the section.
     *
     * @return the firmware version
     */
    public String getFirmwareVersion()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the name of the BPID file.
     *
     * @return the BPID file name
     */
    public String getBpidFilename()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the name of the file the station writes its version into.
     *
     * @return the version output file name
     */
    public String getVersionOutputFilename()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the name of the transfer command file.
     *
     * @return the transfer command file name
     */
    public String getTransferCmdFilename()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Tells whether the station resets after the download of the section.
     *
     * @return true if the download waits for the reset
     */
    public boolean waitForReset()
    {
        throw new UnsupportedOperationException();
    }
}
