package css.device.common.protocol.cmdmgr;

import css.core.service.DataObject;

/**
 * One command manager session on a UDP port: sends the requests of the session to the device and
 * relays its datagrams.
 */
public class Protocol
{
    /**
     * Creates a session.
     *
     * @param type session type byte (0 for the command manager session)
     * @param port UDP port of the session
     * @param option session option byte (0 for the command manager session)
     * @param params translation information of the session
     * @param cmdManager the command manager owning the session
     * @param dataObject the request that opened the session
     */
    public Protocol(byte type, int port, byte option, Object[][] params,
                    CmdManager cmdManager, DataObject dataObject)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sends a request of this session and returns the result.
     *
     * @param dataObject the request
     * @return the result of the request
     */
    public DataObject doOperation(DataObject dataObject)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sends the restart command to the device.
     *
     * @return 0 on success, otherwise an error code
     */
    public int restartDevice()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the version of the given header of the device.
     *
     * @param headerType 5 for the packetizer header, 6 for the register header
     * @return the header version
     */
    public int getHeaderVersion(byte headerType)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Relays a datagram to the consumer of this session.
     *
     * @param datagram the datagram
     */
    public void reply(Datagram datagram)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Closes the session.
     */
    public void close()
    {
        throw new UnsupportedOperationException();
    }
}
