package css.device.common.protocol.cmdmgr;

/**
 * A received datagram that cannot be read: too short, or of an unknown kind.
 */
public class DatagramException extends Exception
{
    private static final long serialVersionUID = 1L;

    /** The error of the datagram (CmdMgrConstants ERR_*). */
    private final int m_error;

    /**
     * Creates the exception.
     *
     * @param error the error of the datagram
     * @param message what is wrong
     */
    public DatagramException(int error, String message)
    {
        super(message);
        m_error = error;
    }

    /**
     * Returns the error of the datagram.
     *
     * @return the error (CmdMgrConstants ERR_*)
     */
    public int getError()
    {
        return m_error;
    }
}
