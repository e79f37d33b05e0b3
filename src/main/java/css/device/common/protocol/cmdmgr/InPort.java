package css.device.common.protocol.cmdmgr;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.util.CssLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Receive thread of a command manager UDP port: the socket that talks to the port of the device,
 * and the queue of the datagrams received on it, which a thread of its own relays to the real-time
 * sessions while the requests take their replies from it.
 */
public class InPort implements Runnable, CmdMgrConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(InPort.class);

    private final int m_portNumber;
    private final CmdManager m_cmdManager;
    private final DatagramQueue m_queue;
    private DatagramSocket m_socket;
    private volatile boolean m_active;

    /**
     * Creates the receive side of a port: a socket of this host for the device's port and the
     * queue of the port, whose thread starts here.
     *
     * @param portNumber the port of the device
     * @param option port option (false for the command manager port)
     * @param cmdManager the command manager that gets the datagrams
     */
    public InPort(int portNumber, boolean option, CmdManager cmdManager)
    {
        LOG.enter("InPort", new Object[] {Integer.toString(portNumber), Boolean.toString(option)});
        m_portNumber = portNumber;
        m_cmdManager = cmdManager;
        m_queue = new DatagramQueue(cmdManager);
        m_active = true;
        try
        {
            m_socket = new DatagramSocket();
        }
        catch (SocketException e)
        {
            LOG.error("InPort - cannot open a socket for the port " + portNumber, e);
            m_active = false;
        }
        Thread queueThread = new Thread(m_queue, "DatagramQueue " + portNumber);
        queueThread.setDaemon(true);
        queueThread.start();
        LOG.exit("InPort");
    }

    /**
     * Returns the socket of the port.
     *
     * @return the socket, or null if none could be opened
     */
    public DatagramSocket getDatagramSocket()
    {
        return m_socket;
    }

    /**
     * Returns the queue of the datagrams received.
     *
     * @return the queue
     */
    public DatagramQueue getDatagramQueue()
    {
        return m_queue;
    }

    /**
     * Returns the port of the device.
     *
     * @return the port
     */
    public int getPortNumber()
    {
        return m_portNumber;
    }

    /**
     * Receives datagrams until terminated and queues those of the device that can be read.
     */
    public void run()
    {
        LOG.enter("run");
        byte[] buffer = new byte[MAX_DATAGRAM_LENGTH];
        while (m_active)
        {
            try
            {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                m_socket.receive(packet);
                Datagram datagram = Datagram.decode(packet.getData(), packet.getLength());
                LOG.trace("run - received " + datagram);
                m_queue.addDatagram(datagram);
                // the queue thread relays real-time datagrams at once
                synchronized (m_queue)
                {
                    m_queue.notifyAll();
                }
            }
            catch (DatagramException e)
            {
                LOG.warn("run - dropped a datagram from " + ConnectionInfoObject.getIpAddress() + ": " + e.getMessage());
            }
            catch (IOException e)
            {
                if (m_active)
                {
                    LOG.error("run - receive failed on the port " + m_portNumber, e);
                }
            }
        }
        LOG.exit("run");
    }

    /**
     * Stops the thread, its queue and the socket.
     */
    public void terminate()
    {
        LOG.enter("terminate");
        m_active = false;
        m_queue.terminateQueueThread();
        if (m_socket != null)
        {
            m_socket.close();
        }
        LOG.exit("terminate");
    }
}
