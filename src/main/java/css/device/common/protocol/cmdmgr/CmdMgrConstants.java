package css.device.common.protocol.cmdmgr;

/**
 * Constants of the command manager protocol, the UDP protocol of the device's command port. The
 * program and the device stand-in both read the datagram layout from here and from
 * {@link Datagram}.
 * <p>
 * A datagram is a header of {@link #HEADER_LENGTH} bytes followed by its payload:
 * <pre>
 *  0  packetizer header version ({@link #HEADER_VERSION})
 *  1  register header version ({@link #HEADER_VERSION})
 *  2  opcode (OPCODE_*)
 *  3  sub opcode: the header type of a version request, the record type of real-time data,
 *     the reason of a session termination
 *  4  session ID (0 is the command manager session of the port)
 *  5  session type (SESSION_*)
 *  6  session flags (bit 1, {@link #REAL_TIME_FLAG}: real-time data)
 *  7  status of a reply (0 done, otherwise the device's error)
 *  8  command: the protocol key of the request, 2 bytes, big-endian
 * 10  payload length, 2 bytes, big-endian
 * 12  payload
 * </pre>
 * Request payloads hold the values of the request's parameters in their order (a null value
 * is left out): "Byte" one byte, "Integer" and "int" four bytes big-endian, "String" its bytes and a 0; other types
 * (the translation information, the real-time pipe) stay on this side. The reply of a version
 * request holds the version in its first byte; the reply of a session start the new session's
 * ID. The payload of real-time data and of the other replies is read by the session's
 * translation information: rows {Byte record type, String name, Integer offset, Integer length},
 * where the record type is the sub opcode of the datagram.
 */
public interface CmdMgrConstants
{
    /** The device's command manager port. */
    final int CMD_MGR_PORT = 1054;

    /** The header version this program works with, of both headers. */
    final byte HEADER_VERSION = 1;

    /** Header type of the packetizer header (CmdManager asks for it as 5). */
    final byte PACKETIZER_HEADER = 5;

    /** Header type of the register header (CmdManager asks for it as 6). */
    final byte REGISTER_HEADER = 6;

    /** Length of the datagram header. */
    final int HEADER_LENGTH = 12;

    /** Largest datagram. */
    final int MAX_DATAGRAM_LENGTH = 1500;

    /** Opcode of a request to the device. */
    final byte OPCODE_REQUEST = 1;

    /** Opcode of the reply to a request. */
    final byte OPCODE_REPLY = 2;

    /** Opcode of real-time data of a session. */
    final byte OPCODE_REAL_TIME = 3;

    /** Opcode of a header version request and its reply. */
    final byte OPCODE_VERSION = 4;

    /** Opcode of a session termination (closeSessionsOnPort sends it with sub opcode -40). */
    final byte OPCODE_TERMINATE = -1;

    /** Session flag of real-time data. */
    final int REAL_TIME_FLAG = 1;

    /** Session type of the command manager session. */
    final byte SESSION_CMD_MGR = 0;

    /** Session type of a real-time status session (start key 2001). */
    final byte SESSION_REAL_TIME_STATUS = 1;

    /** Session type of an alignment session (start key 2005). */
    final byte SESSION_ALIGNMENT = 2;

    /** Session type of a measurement session (start key 2003). */
    final byte SESSION_MEASUREMENT = 3;

    /** Request key that starts a real-time status session. */
    final int START_REAL_TIME_SESSION = 2001;

    /** Request key that starts a measurement session. */
    final int START_MEASUREMENT_SESSION = 2003;

    /** Request key that starts an alignment session. */
    final int START_ALIGNMENT_SESSION = 2005;

    /** Request key of the device restart. */
    final int RESTART_DEVICE = 2014;

    /** Request key that closes a real-time status session (the screens' stop request). */
    final int STOP_SESSION = 3008;

    /** Request key that closes a measurement session. */
    final int STOP_MEASUREMENT_SESSION = 2004;

    /** Request key that closes an alignment session. */
    final int STOP_ALIGNMENT_SESSION = 2006;

    /** Time a request waits for its reply, in milliseconds. */
    final int REPLY_TIMEOUT = 3000;

    /**
     * Offset of the command manager errors: the multiplexer makes an error e of this layer
     * e - CMD_ERROR_OFFSET, as the core does with FTP and serial errors.
     */
    final int CMD_ERROR_OFFSET = 262144;

    /** Error: no reply came in time (the device is not available). */
    final int ERR_NO_REPLY = -16;

    /** Error: the datagram is shorter than its header or its length says. */
    final int ERR_SHORT_DATAGRAM = -17;

    /** Error: the datagram's opcode, version or command is not known. */
    final int ERR_UNKNOWN_DATAGRAM = -18;

    /** Error: the session could not be started. */
    final int ERR_SESSION_START = -38;

    /** Error: the session was terminated (sub opcode of the termination datagram). */
    final int ERR_SESSION_TERMINATED = -40;

    /**
     * Translation information of the command manager session: the reply fields of its requests
     * (record type 0), as the device mode of the mode request (2011).
     */
    final Object[][] CMD_MGR_TRANSLATION_INFO = {
        {Byte.valueOf((byte) 0), "deviceMode", Integer.valueOf(0), Integer.valueOf(1)}
    };
}
