package css.device.common.protocol.cmdmgr;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.util.CssLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.LinkedList;

/**
 * Send thread of a command manager UDP port: sends the queued datagrams to the port of the
 * connected device, through the socket of the port's receive side.
 */
public class OutPort implements Runnable, CmdMgrConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(OutPort.class);

    private final int m_portNumber;
    private final DatagramSocket m_socket;
    private final LinkedList m_queue = new LinkedList();
    private volatile boolean m_active;

    /**
     * Creates the send side of a port.
     *
     * @param portNumber the port of the device
     * @param option port option (false for the command manager port)
     * @param cmdManager the command manager of the port
     * @param socket the socket of the receive side
     */
    public OutPort(int portNumber, boolean option, CmdManager cmdManager,
                   DatagramSocket socket)
    {
        m_portNumber = portNumber;
        m_socket = socket;
        m_active = true;
    }

    /**
     * Queues a datagram to send.
     *
     * @param datagram the datagram
     * @return false if the port is stopped
     */
    public boolean send(Datagram datagram)
    {
        synchronized (m_queue)
        {
            if (!m_active || (m_socket == null))
            {
                return false;
            }
            m_queue.addLast(datagram);
            m_queue.notifyAll();
        }
        return true;
    }

    /**
     * Sends datagrams until terminated.
     */
    public void run()
    {
        LOG.enter("run");
        while (m_active)
        {
            Datagram datagram = null;
            synchronized (m_queue)
            {
                while (m_active && m_queue.isEmpty())
                {
                    try
                    {
                        m_queue.wait();
                    }
                    catch (InterruptedException e)
                    {
                        m_active = false;
                    }
                }
                if (!m_queue.isEmpty())
                {
                    datagram = (Datagram) m_queue.removeFirst();
                }
            }
            if (datagram != null)
            {
                try
                {
                    byte[] data = datagram.encode();
                    InetAddress device = InetAddress.getByName(ConnectionInfoObject.getIpAddress());
                    m_socket.send(new DatagramPacket(data, data.length, device, m_portNumber));
                    LOG.trace("run - sent " + datagram);
                }
                catch (IOException e)
                {
                    LOG.error("run - cannot send " + datagram + " to the port " + m_portNumber, e);
                }
            }
        }
        LOG.exit("run");
    }

    /**
     * Stops the thread; datagrams not sent yet are dropped.
     */
    public void terminate()
    {
        synchronized (m_queue)
        {
            m_active = false;
            m_queue.clear();
            m_queue.notifyAll();
        }
    }
}
