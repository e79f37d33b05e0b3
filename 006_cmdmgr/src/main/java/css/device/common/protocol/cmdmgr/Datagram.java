package css.device.common.protocol.cmdmgr;

/**
 * One command manager packet.
 */
public class Datagram
{
    /**
     * Creates an empty datagram.
     */
    public Datagram()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the opcode.
     *
     * @param opcode the opcode
     */
    public void setOpcode(byte opcode)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the sub opcode.
     *
     * @param subOpcode the sub opcode
     */
    public void setSubOpcode(byte subOpcode)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the session ID.
     *
     * @return the session ID
     */
    public byte getSessionID()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the session type.
     *
     * @return the session type
     */
    public byte getSessionType()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the session flags; bit 1 marks a real-time datagram.
     *
     * @return the session flags
     */
    public int getSessionFlags()
    {
        throw new UnsupportedOperationException();
    }
}
