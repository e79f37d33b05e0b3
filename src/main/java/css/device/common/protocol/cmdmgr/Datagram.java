package css.device.common.protocol.cmdmgr;

import java.io.ByteArrayOutputStream;

/**
 * One command manager packet: its header fields and payload, and their encoding in the layout of
 * {@link CmdMgrConstants}.
 */
public class Datagram implements CmdMgrConstants
{
    private byte m_packetizerVersion;
    private byte m_registerVersion;
    private byte m_opcode;
    private byte m_subOpcode;
    private byte m_sessionID;
    private byte m_sessionType;
    private int m_sessionFlags;
    private byte m_status;
    private int m_command;
    private byte[] m_payload;

    /**
     * Creates an empty datagram with the header versions of this program.
     */
    public Datagram()
    {
        m_packetizerVersion = HEADER_VERSION;
        m_registerVersion = HEADER_VERSION;
        m_payload = new byte[0];
    }

    /**
     * Creates a datagram of the given header fields.
     *
     * @param opcode the opcode
     * @param subOpcode the sub opcode
     * @param sessionID the session ID
     * @param sessionType the session type
     * @param command the protocol key of the request
     * @param payload the payload, or null for none
     */
    public Datagram(byte opcode, byte subOpcode, byte sessionID, byte sessionType, int command,
                    byte[] payload)
    {
        this();
        m_opcode = opcode;
        m_subOpcode = subOpcode;
        m_sessionID = sessionID;
        m_sessionType = sessionType;
        m_command = command;
        setPayload(payload);
    }

    /**
     * Decodes a received datagram.
     *
     * @param data the received bytes
     * @param length the number of bytes received
     * @return the datagram
     * @throws DatagramException with {@link CmdMgrConstants#ERR_SHORT_DATAGRAM} when the bytes are
     *         shorter than the header or the payload length, or
     *         {@link CmdMgrConstants#ERR_UNKNOWN_DATAGRAM} for an unknown opcode
     */
    public static Datagram decode(byte[] data, int length) throws DatagramException
    {
        if (length < HEADER_LENGTH)
        {
            throw new DatagramException(ERR_SHORT_DATAGRAM, "datagram of " + length + " bytes");
        }
        int payloadLength = ((data[10] & 0xff) << 8) | (data[11] & 0xff);
        if (length < HEADER_LENGTH + payloadLength)
        {
            throw new DatagramException(ERR_SHORT_DATAGRAM, "datagram of " + length
                + " bytes with a payload of " + payloadLength);
        }
        Datagram datagram = new Datagram();
        datagram.m_packetizerVersion = data[0];
        datagram.m_registerVersion = data[1];
        datagram.m_opcode = data[2];
        datagram.m_subOpcode = data[3];
        datagram.m_sessionID = data[4];
        datagram.m_sessionType = data[5];
        datagram.m_sessionFlags = data[6] & 0xff;
        datagram.m_status = data[7];
        datagram.m_command = ((data[8] & 0xff) << 8) | (data[9] & 0xff);
        byte[] payload = new byte[payloadLength];
        System.arraycopy(data, HEADER_LENGTH, payload, 0, payloadLength);
        datagram.m_payload = payload;
        switch (datagram.m_opcode)
        {
            case OPCODE_REQUEST:
            case OPCODE_REPLY:
            case OPCODE_REAL_TIME:
            case OPCODE_VERSION:
            case OPCODE_TERMINATE:
                break;
            default:
                throw new DatagramException(ERR_UNKNOWN_DATAGRAM, "opcode " + datagram.m_opcode);
        }
        return datagram;
    }

    /**
     * Encodes the datagram.
     *
     * @return the bytes to send
     */
    public byte[] encode()
    {
        byte[] data = new byte[HEADER_LENGTH + m_payload.length];
        data[0] = m_packetizerVersion;
        data[1] = m_registerVersion;
        data[2] = m_opcode;
        data[3] = m_subOpcode;
        data[4] = m_sessionID;
        data[5] = m_sessionType;
        data[6] = (byte) m_sessionFlags;
        data[7] = m_status;
        data[8] = (byte) (m_command >> 8);
        data[9] = (byte) m_command;
        data[10] = (byte) (m_payload.length >> 8);
        data[11] = (byte) m_payload.length;
        System.arraycopy(m_payload, 0, data, HEADER_LENGTH, m_payload.length);
        return data;
    }

    /**
     * Builds the reply to this request, with its header fields.
     *
     * @param status the status of the reply
     * @param payload the payload of the reply, or null
     * @return the reply
     */
    public Datagram reply(byte status, byte[] payload)
    {
        Datagram reply = new Datagram(m_opcode == OPCODE_VERSION ? OPCODE_VERSION : OPCODE_REPLY,
            m_subOpcode, m_sessionID, m_sessionType, m_command, payload);
        reply.m_status = status;
        return reply;
    }

    /**
     * Encodes request values in the payload layout of {@link CmdMgrConstants}.
     *
     * @param types the parameter types
     * @param values the parameter values
     * @return the payload
     */
    public static byte[] encodeValues(String[] types, Object[] values)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; (types != null) && (values != null) && (i < types.length) && (i < values.length); i++)
        {
            Object value = values[i];
            if (value == null)
            {
                // a parameter the request leaves out
                continue;
            }
            if ("Byte".equals(types[i]) || "byte".equals(types[i]))
            {
                out.write(((Number) value).byteValue());
            }
            else if ("Integer".equals(types[i]) || "int".equals(types[i]))
            {
                int number = ((Number) value).intValue();
                out.write(number >> 24);
                out.write(number >> 16);
                out.write(number >> 8);
                out.write(number);
            }
            else if ("String".equals(types[i]))
            {
                byte[] text = String.valueOf(value).getBytes();
                out.write(text, 0, text.length);
                out.write(0);
            }
        }
        return out.toByteArray();
    }

    /**
     * Returns the bytes of a field of the payload, as a translation row places it.
     *
     * @param offset offset of the field in the payload
     * @param length length of the field
     * @return the bytes, or null when the payload is shorter
     */
    public byte[] getField(int offset, int length)
    {
        if ((offset < 0) || (offset + length > m_payload.length))
        {
            return null;
        }
        byte[] field = new byte[length];
        System.arraycopy(m_payload, offset, field, 0, length);
        return field;
    }

    /**
     * Sets the opcode.
     *
     * @param opcode the opcode
     */
    public void setOpcode(byte opcode)
    {
        m_opcode = opcode;
    }

    /**
     * Returns the opcode.
     *
     * @return the opcode
     */
    public byte getOpcode()
    {
        return m_opcode;
    }

    /**
     * Sets the sub opcode.
     *
     * @param subOpcode the sub opcode
     */
    public void setSubOpcode(byte subOpcode)
    {
        m_subOpcode = subOpcode;
    }

    /**
     * Returns the sub opcode.
     *
     * @return the sub opcode
     */
    public byte getSubOpcode()
    {
        return m_subOpcode;
    }

    /**
     * Returns the session ID.
     *
     * @return the session ID
     */
    public byte getSessionID()
    {
        return m_sessionID;
    }

    /**
     * Returns the session type.
     *
     * @return the session type
     */
    public byte getSessionType()
    {
        return m_sessionType;
    }

    /**
     * Returns the session flags; bit 1 marks a real-time datagram.
     *
     * @return the session flags
     */
    public int getSessionFlags()
    {
        return m_sessionFlags;
    }

    /**
     * Sets the session flags.
     *
     * @param flags the session flags
     */
    public void setSessionFlags(int flags)
    {
        m_sessionFlags = flags;
    }

    /**
     * Returns the status of a reply.
     *
     * @return 0 when done, otherwise the device's error
     */
    public byte getStatus()
    {
        return m_status;
    }

    /**
     * Returns the version of a header of this datagram.
     *
     * @param headerType {@link CmdMgrConstants#PACKETIZER_HEADER} or
     *        {@link CmdMgrConstants#REGISTER_HEADER}
     * @return the version
     */
    public int getHeaderVersion(byte headerType)
    {
        return headerType == PACKETIZER_HEADER ? m_packetizerVersion : m_registerVersion;
    }

    /**
     * Returns the command, the protocol key of the request.
     *
     * @return the command
     */
    public int getCommand()
    {
        return m_command;
    }

    /**
     * Returns the payload.
     *
     * @return the payload
     */
    public byte[] getPayload()
    {
        return m_payload;
    }

    /**
     * Sets the payload.
     *
     * @param payload the payload, or null for none
     */
    public void setPayload(byte[] payload)
    {
        m_payload = payload == null ? new byte[0] : payload;
    }

    /**
     * Describes the datagram for the log.
     *
     * @return the header fields and the payload length
     */
    public String toString()
    {
        return "Datagram[opcode=" + m_opcode + " sub=" + m_subOpcode + " session=" + m_sessionID
            + " type=" + m_sessionType + " flags=" + m_sessionFlags + " status=" + m_status
            + " command=" + m_command + " payload=" + m_payload.length + "]";
    }
}
