package css.device.common.protocol.cmdmgr;

import java.net.DatagramSocket;

/**
 * Receive thread of a command manager UDP port.
 */
public class InPort implements Runnable
{
    /**
     * Creates the receive side of a port.
     *
     * @param portNumber the port
     * @param option port option (false for the command manager port)
     * @param cmdManager the command manager that gets the datagrams
     */
    public InPort(int portNumber, boolean option, CmdManager cmdManager)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the socket of the port.
     *
     * @return the socket
     */
    public DatagramSocket getDatagramSocket()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Receives datagrams until terminated.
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
