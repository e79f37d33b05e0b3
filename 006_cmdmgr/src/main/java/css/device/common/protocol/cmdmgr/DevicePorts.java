package css.device.common.protocol.cmdmgr;

import java.util.Vector;

/**
 * The table of the open command manager ports, with a reference count per port.
 */
public class DevicePorts
{
    /**
     * Creates an empty port table.
     */
    public DevicePorts()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the open ports.
     *
     * @return the {@link PortInfo} entries
     */
    public Vector getPorts()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Tells whether the port is open.
     *
     * @param portNumber the port
     * @return true if the port is in the table
     */
    public boolean portExists(int portNumber)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the entry of the port.
     *
     * @param portNumber the port
     * @return the entry of the port
     */
    public PortInfo getPort(int portNumber)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Releases one reference to the port; the last one removes it.
     *
     * @param portNumber the port
     */
    public void deletePort(int portNumber)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Adds a port with its receive and send threads.
     *
     * @param portNumber the port
     * @param inPort the receive thread
     * @param outPort the send thread
     */
    public void addPort(int portNumber, InPort inPort, OutPort outPort)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Describes the table for the log.
     *
     * @return the table as text
     */
    public String dumpDevicePorts()
    {
        throw new UnsupportedOperationException();
    }
}
