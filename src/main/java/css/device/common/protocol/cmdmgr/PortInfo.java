package css.device.common.protocol.cmdmgr;

/**
 * One entry of the port table: the receive and send threads of a port and the number of sessions
 * that use it.
 */
public class PortInfo
{
    private final int m_portNumber;
    private int m_count;
    private InPort m_inPort;
    private OutPort m_outPort;

    /**
     * Creates the entry of a port with one reference.
     *
     * @param portNumber the port
     * @param inPort the receive thread
     * @param outPort the send thread
     */
    PortInfo(int portNumber, InPort inPort, OutPort outPort)
    {
        m_portNumber = portNumber;
        m_inPort = inPort;
        m_outPort = outPort;
        m_count = 1;
    }

    /**
     * Returns the port number.
     *
     * @return the port number
     */
    public int getPortNumber()
    {
        return m_portNumber;
    }

    /**
     * Returns the reference count of the port.
     *
     * @return the reference count
     */
    public int getCount()
    {
        return m_count;
    }

    /**
     * Changes the reference count of the port.
     *
     * @param delta the change
     */
    void addCount(int delta)
    {
        m_count += delta;
    }

    /**
     * Replaces the threads of the port.
     *
     * @param inPort the receive thread
     * @param outPort the send thread
     */
    void setHandles(InPort inPort, OutPort outPort)
    {
        m_inPort = inPort;
        m_outPort = outPort;
    }

    /**
     * Returns the receive thread of the port.
     *
     * @return the receive thread
     */
    public InPort getInPortHandle()
    {
        return m_inPort;
    }

    /**
     * Returns the send thread of the port.
     *
     * @return the send thread
     */
    public OutPort getOutPortHandle()
    {
        return m_outPort;
    }

    /**
     * Describes the entry for the log.
     *
     * @return the port and its count
     */
    public String toString()
    {
        return "port " + m_portNumber + " (" + m_count + ")";
    }
}
