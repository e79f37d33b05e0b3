package css.device.common.protocol.cmdmgr;

import java.util.Vector;

/**
 * The table of the open command manager ports, with a reference count per port. Callers that
 * change it in several steps lock the object itself.
 */
public class DevicePorts
{
    /** The entries, of {@link PortInfo}. */
    private final Vector m_ports;

    /**
     * Creates an empty port table.
     */
    public DevicePorts()
    {
        m_ports = new Vector();
    }

    /**
     * Returns the open ports.
     *
     * @return a copy of the {@link PortInfo} entries
     */
    public synchronized Vector getPorts()
    {
        return new Vector(m_ports);
    }

    /**
     * Tells whether the port is open.
     *
     * @param portNumber the port
     * @return true if the port is in the table
     */
    public synchronized boolean portExists(int portNumber)
    {
        return getPort(portNumber) != null;
    }

    /**
     * Returns the entry of the port.
     *
     * @param portNumber the port
     * @return the entry of the port, or null if it is not open
     */
    public synchronized PortInfo getPort(int portNumber)
    {
        for (int i = 0; i < m_ports.size(); i++)
        {
            PortInfo port = (PortInfo) m_ports.elementAt(i);
            if (port.getPortNumber() == portNumber)
            {
                return port;
            }
        }
        return null;
    }

    /**
     * Releases one reference to the port; the last one removes it and stops its threads.
     *
     * @param portNumber the port
     */
    public synchronized void deletePort(int portNumber)
    {
        PortInfo port = getPort(portNumber);
        if (port != null)
        {
            port.addCount(-1);
            if (port.getCount() <= 0)
            {
                m_ports.removeElement(port);
                port.getInPortHandle().terminate();
                port.getOutPortHandle().terminate();
            }
        }
    }

    /**
     * Adds a port with its receive and send threads; a port already open gets one more reference
     * and the given threads in place of its own, which are stopped.
     *
     * @param portNumber the port
     * @param inPort the receive thread
     * @param outPort the send thread
     */
    public synchronized void addPort(int portNumber, InPort inPort, OutPort outPort)
    {
        PortInfo port = getPort(portNumber);
        if (port == null)
        {
            m_ports.addElement(new PortInfo(portNumber, inPort, outPort));
        }
        else
        {
            port.addCount(1);
            if (port.getInPortHandle() != inPort)
            {
                port.getInPortHandle().terminate();
                port.getOutPortHandle().terminate();
                port.setHandles(inPort, outPort);
            }
        }
    }

    /**
     * Describes the table for the log.
     *
     * @return the table as text
     */
    public synchronized String dumpDevicePorts()
    {
        return "DevicePorts" + m_ports;
    }
}
