package css.device.common.protocol.cmdmgr;

/**
 * One entry of the port table.
 */
public class PortInfo
{
    /**
     * Returns the port number.
     *
     * @return the port number
     */
    public int getPortNumber()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the reference count of the port.
     *
     * @return the reference count
     */
    public int getCount()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the receive thread of the port.
     *
     * @return the receive thread
     */
    public InPort getInPortHandle()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the send thread of the port.
     *
     * @return the send thread
     */
    public OutPort getOutPortHandle()
    {
        throw new UnsupportedOperationException();
    }
}
