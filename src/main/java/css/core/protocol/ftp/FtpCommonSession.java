package css.core.protocol.ftp;

import pnm.util.Audit;

/**
 * Base of the file transfer sessions with a device (FTP and SFTP). The
 * transfer type is shared by all sessions and is binary until set otherwise.
 */
public abstract class FtpCommonSession
{
    private static final String FILE = "FtpCommonSession";

    /** Transfer type of the following transfers: "I" (binary, the default) or "A" (ASCII). */
    private static volatile String c_transferType = "I";

    /**
     * Sets the transfer type of the following transfers.
     *
     * @param transferType "I" for binary, "A" for ASCII
     */
    public static void setTransferType(String transferType)
    {
        Audit.audit(1011, FILE, "setTransferType: arguments= transferType=" + transferType);
        c_transferType = transferType;
        Audit.audit(1012, FILE, "setTransferType: return void");
    }

    /**
     * Returns the transfer type of the transfers.
     *
     * @return "I" for binary, "A" for ASCII
     */
    public static String getTransferType()
    {
        Audit.audit(1011, FILE, "getTransferType:");
        Audit.audit(1012, FILE, "getTransferType: return=" + c_transferType);
        return c_transferType;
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
