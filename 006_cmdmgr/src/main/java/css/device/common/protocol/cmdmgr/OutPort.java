package css.device.common.protocol.cmdmgr;

import java.net.DatagramSocket;

/**
 * Send thread of a command manager UDP port.
 */
public class OutPort implements Runnable
{
    /**
     * Creates the send side of a port.
     *
     * @param portNumber the port
     * @param option port option (false for the command manager port)
     * @param cmdManager the command manager of the port
     * @param socket the socket of the receive side
     */
    public OutPort(int portNumber, boolean option, CmdManager cmdManager,
                   DatagramSocket socket)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sends datagrams until terminated.
     */
    public void run()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Stops the thread.
     */
    public void terminate()
    {
        throw new UnsupportedOperationException();
    }
}
