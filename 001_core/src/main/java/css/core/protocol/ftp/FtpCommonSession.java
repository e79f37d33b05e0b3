package css.core.protocol.ftp;

/**
 * Base of the file transfer sessions with a device (FTP and SFTP). The
 * transfer type is shared by all sessions.
 */
public abstract class FtpCommonSession
{
    /**
     * Sets the transfer type of the following transfers.
     *
     * @param transferType "I" for binary, "A" for ASCII
     */
    public static void setTransferType(String transferType)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the transfer type of the transfers.
     *
     * @return "I" for binary, "A" for ASCII
     */
    public static String getTransferType()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Opens the session with the device.
     *
     * @param ipAddress IP address of the device
     * @throws FtpException if the login fails
     */
    public abstract void login(String ipAddress) throws FtpException;

    /**
     * Closes the session.
     *
     * @throws FtpException if the logoff fails
     */
    public abstract void logoff() throws FtpException;

    /**
     * Copies a file of the device to a local file.
     *
     * @param destination local file
     * @param source file on the device
     * @throws FtpException if the transfer fails
     */
    public abstract void get(String destination, String source) throws FtpException;

    /**
     * Copies a local file to the device.
     *
     * @param source local file
     * @param destination file on the device
     * @throws FtpException if the transfer fails
     */
    public abstract void put(String source, String destination) throws FtpException;

    /**
     * Reads a file of the device into memory.
     *
     * @param source file on the device
     * @return the contents of the file
     * @throws FtpException if the transfer fails
     */
    public abstract byte[] getToBuff(String source) throws FtpException;

    /**
     * Writes the given bytes to a file of the device.
     *
     * @param buff the contents of the file
     * @param destination file on the device
     * @throws FtpException if the transfer fails
     */
    public abstract void putFromBuff(byte[] buff, String destination) throws FtpException;
}
