package css.device.common.protocol.cmdmgr;

import css.core.service.NotFoundException;

import java.util.Vector;

/**
 * The table of the open command manager sessions.
 */
public class DeviceSessions
{
    /**
     * Creates an empty session table.
     */
    public DeviceSessions()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the session of the given name.
     *
     * @param sessionName name of the session
     * @return the {@link Protocol} of the session
     * @throws NotFoundException if no session has that name
     */
    public Object getProtocolHandleFromName(String sessionName) throws NotFoundException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the session of the given ID.
     *
     * @param sessionId ID of the session
     * @return the session
     * @throws NotFoundException if no session has that ID
     */
    public Protocol getProtocolHandle(byte sessionId) throws NotFoundException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the sessions on the given port.
     *
     * @param portNumber the port
     * @return the {@link Protocol} objects of the port
     */
    public Vector getProtocolHandlesFromPort(int portNumber)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes the sessions of the given port.
     *
     * @param portNumber the port
     */
    public void deletePort(int portNumber)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Describes the table for the log.
     *
     * @return the table as text
     */
    public String dumpDeviceSessions()
    {
        throw new UnsupportedOperationException();
    }
}
