package css.device.common.protocol.cmdmgr;

import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * One command manager session on a UDP port: sends the requests of the session to the device and
 * relays its datagrams. The command manager's own session (type 0) also starts the other sessions,
 * restarts the device and asks for the header versions; a session started with a real-time pipe
 * writes the real-time data the device sends, read by its translation information, into the pipe
 * as {@link RealTimeDataObject}s.
 */
public class Protocol implements CmdMgrConstants, CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(Protocol.class);

    /** Time between two looks at the reply queue, in milliseconds. */
    private static final int REPLY_POLL = 10;

    private final byte m_sessionType;
    private final int m_port;
    private final byte m_option;
    private final Object[][] m_translationInfo;
    private final CmdManager m_cmdManager;
    private final String m_sessionName;
    private byte m_sessionID;
    private ObjectOutputStream m_pipe;
    private boolean m_closed;

    /**
     * Creates a session, opens its port if no other session has and adds it to the sessions.
     *
     * @param type session type byte (0 for the command manager session)
     * @param port UDP port of the session
     * @param option session option byte (0 for the command manager session)
     * @param params translation information of the session
     * @param cmdManager the command manager owning the session
     * @param dataObject the request that opened the session
     */
    public Protocol(byte type, int port, byte option, Object[][] params,
                    CmdManager cmdManager, DataObject dataObject)
    {
        LOG.enter("Protocol", new Object[] {Byte.toString(type), Integer.toString(port), dataObject});
        m_sessionType = type;
        m_port = port;
        m_option = option;
        m_translationInfo = params;
        m_cmdManager = cmdManager;
        m_sessionName = dataObject.getSessionName();

        // the real-time data goes into the pipe of the request that opened the session
        int pipeIndex = (dataObject.getTotalNumOfParameters() > 0) ? dataObject.getIndex(MESSAGE_PIPE) : -1;
        if ((pipeIndex >= 0) && (dataObject.getParameterValue(pipeIndex) instanceof PipedInputStream))
        {
            try
            {
                PipedOutputStream out = new PipedOutputStream((PipedInputStream) dataObject.getParameterValue(pipeIndex));
                m_pipe = new ObjectOutputStream(out);
                m_pipe.flush();
            }
            catch (IOException e)
            {
                LOG.error("Protocol - cannot connect the real-time pipe", e);
            }
        }

        synchronized (m_cmdManager.ref_DevicePorts)
        {
            PortInfo portInfo = m_cmdManager.ref_DevicePorts.getPort(port);
            if (portInfo == null)
            {
                InPort inPort = new InPort(port, false, cmdManager);
                OutPort outPort = new OutPort(port, false, cmdManager, inPort.getDatagramSocket());
                Thread inThread = new Thread(inPort, "InPort " + port);
                Thread outThread = new Thread(outPort, "OutPort " + port);
                inThread.setDaemon(true);
                outThread.setDaemon(true);
                inThread.start();
                outThread.start();
                m_cmdManager.ref_DevicePorts.addPort(port, inPort, outPort);
            }
            else
            {
                m_cmdManager.ref_DevicePorts.addPort(port, portInfo.getInPortHandle(), portInfo.getOutPortHandle());
            }
        }
        m_cmdManager.ref_DeviceSessions.addSession(this);
        LOG.exit("Protocol");
    }

    /**
     * Sends a request of this session and returns the result: the command manager session starts
     * the sessions of keys 2001, 2003 and 2005 and passes the stop requests 2004 and 2006 to the
     * session of their name; a stop request closes its session once the device has answered it.
     *
     * @param dataObject the request
     * @return the result of the request, with its error (0, the device's status negated, or
     *         {@link CmdMgrConstants#ERR_NO_REPLY})
     */
    public DataObject doOperation(DataObject dataObject)
    {
        LOG.enter("doOperation", new Object[] {dataObject});
        int key = dataObject.getProtocolKey();
        if ((m_sessionType == SESSION_CMD_MGR) && ((key == STOP_MEASUREMENT_SESSION) || (key == STOP_ALIGNMENT_SESSION)))
        {
            // the command manager stops the session named by the request; none open, none to stop
            try
            {
                Protocol session = (Protocol) m_cmdManager.ref_DeviceSessions.getProtocolHandleFromName(dataObject.getSessionName());
                return session.doOperation(dataObject);
            }
            catch (NotFoundException e)
            {
                LOG.exit("doOperation - no session " + dataObject.getSessionName());
                return dataObject;
            }
        }
        byte type = m_sessionType;
        if (key == START_REAL_TIME_SESSION)
        {
            type = SESSION_REAL_TIME_STATUS;
        }
        else if (key == START_MEASUREMENT_SESSION)
        {
            type = SESSION_MEASUREMENT;
        }
        else if (key == START_ALIGNMENT_SESSION)
        {
            type = SESSION_ALIGNMENT;
        }
        normalizeValues(dataObject);
        Datagram request = new Datagram(OPCODE_REQUEST, (byte) 0, m_sessionID, type, key,
            Datagram.encodeValues(getTypes(dataObject), dataObject.getParameterValuesArray()));
        Datagram reply = sendAndWait(request);
        if (reply == null)
        {
            dataObject.setError(ERR_NO_REPLY);
        }
        else if (reply.getStatus() != 0)
        {
            dataObject.setError(-(reply.getStatus() & 0xff));
        }
        else if (type != m_sessionType)
        {
            // a new session: the device answers with its ID
            if (reply.getPayload().length < 1)
            {
                dataObject.setError(ERR_SESSION_START);
            }
            else
            {
                int index = (dataObject.getTotalNumOfParameters() > 0) ? dataObject.getIndex("TranslationInfo") : -1;
                Object[][] translationInfo = (index >= 0) ? (Object[][]) dataObject.getParameterValue(index) : null;
                Protocol session = new Protocol(type, m_port, m_option, translationInfo, m_cmdManager, dataObject);
                session.m_sessionID = reply.getPayload()[0];
                dataObject.setError(0);
            }
        }
        else
        {
            readReply(reply, dataObject);
            dataObject.setError(0);
            if ((key == STOP_SESSION) || (key == STOP_MEASUREMENT_SESSION) || (key == STOP_ALIGNMENT_SESSION))
            {
                close();
            }
        }
        LOG.exit("doOperation", dataObject);
        return dataObject;
    }

    /**
     * Sends the restart command to the device.
     *
     * @return 0 on success, otherwise an error code
     */
    public int restartDevice()
    {
        LOG.enter("restartDevice");
        Datagram reply = sendAndWait(new Datagram(OPCODE_REQUEST, (byte) 0, m_sessionID, m_sessionType,
            RESTART_DEVICE, null));
        int error = (reply == null) ? ERR_NO_REPLY : -(reply.getStatus() & 0xff);
        LOG.exit("restartDevice - " + error);
        return error;
    }

    /**
     * Returns the version of the given header of the device, which the device tells in the
     * reply to a version request.
     *
     * @param headerType 5 for the packetizer header, 6 for the register header
     * @return the header version, or -1 when the device does not answer
     */
    public int getHeaderVersion(byte headerType)
    {
        LOG.enter("getHeaderVersion", new Object[] {Byte.toString(headerType)});
        Datagram reply = sendAndWait(new Datagram(OPCODE_VERSION, headerType, m_sessionID, m_sessionType, 0, null));
        int version = ((reply == null) || (reply.getPayload().length < 1)) ? -1 : reply.getPayload()[0];
        LOG.exit("getHeaderVersion - " + version);
        return version;
    }

    /**
     * Relays a datagram to the consumer of this session: real-time data is read by the translation
     * information of the session into a {@link RealTimeDataObject}, a termination becomes one with
     * the error of its reason; both go into the session's pipe.
     *
     * @param datagram the datagram
     */
    public synchronized void reply(Datagram datagram)
    {
        LOG.enter("reply", new Object[] {datagram});
        if (m_pipe != null)
        {
            RealTimeDataObject data = new RealTimeDataObject();
            if (datagram.getOpcode() == OPCODE_TERMINATE)
            {
                data.setError(datagram.getSubOpcode() - CMD_ERROR_OFFSET);
            }
            else
            {
                for (int i = 0; (m_translationInfo != null) && (i < m_translationInfo.length); i++)
                {
                    Object[] row = m_translationInfo[i];
                    if (((Byte) row[0]).byteValue() == datagram.getSubOpcode())
                    {
                        byte[] field = datagram.getField(((Integer) row[2]).intValue(), ((Integer) row[3]).intValue());
                        if (field != null)
                        {
                            data.insertValue((String) row[1], "byte[]", field);
                        }
                    }
                }
            }
            try
            {
                m_pipe.writeObject(data);
                m_pipe.flush();
                m_pipe.reset();
            }
            catch (IOException e)
            {
                LOG.warn("reply - cannot write to the real-time pipe of " + m_sessionName, e);
            }
        }
        LOG.exit("reply");
    }

    /**
     * Closes the session: removes it from the sessions, releases its port and closes its pipe.
     */
    public synchronized void close()
    {
        LOG.enter("close");
        if (!m_closed)
        {
            m_closed = true;
            m_cmdManager.ref_DeviceSessions.removeSession(this);
            m_cmdManager.ref_DevicePorts.deletePort(m_port);
            if (m_pipe != null)
            {
                try
                {
                    m_pipe.close();
                }
                catch (IOException e)
                {
                    LOG.warn("close - cannot close the real-time pipe", e);
                }
                m_pipe = null;
            }
        }
        LOG.exit("close");
    }

    /**
     * Returns the name of the session, the session name of its requests.
     *
     * @return the name, or null for the command manager session
     */
    public String getSessionName()
    {
        return m_sessionName;
    }

    /**
     * Returns the session ID the device gave.
     *
     * @return the session ID (0 for the command manager session)
     */
    public byte getSessionID()
    {
        return m_sessionID;
    }

    /**
     * Returns the port of the session.
     *
     * @return the port
     */
    public int getPort()
    {
        return m_port;
    }

    /**
     * Describes the session for the log.
     *
     * @return name, ID, type and port
     */
    public String toString()
    {
        return "Protocol[" + m_sessionName + " id=" + m_sessionID + " type=" + m_sessionType + " port=" + m_port + "]";
    }

    /**
     * Sends a datagram on the session's port and waits for its reply: a datagram of this session
     * that answers the same command.
     *
     * @param request the datagram
     * @return the reply, or null when none came within {@link CmdMgrConstants#REPLY_TIMEOUT}
     */
    private Datagram sendAndWait(Datagram request)
    {
        PortInfo port = m_cmdManager.ref_DevicePorts.getPort(m_port);
        if ((port == null) || !port.getOutPortHandle().send(request))
        {
            LOG.warn("sendAndWait - the port " + m_port + " is closed");
            return null;
        }
        DatagramQueue queue = port.getInPortHandle().getDatagramQueue();
        long end = System.currentTimeMillis() + REPLY_TIMEOUT;
        while (System.currentTimeMillis() < end)
        {
            Datagram reply = queue.getReplyIfAvailable(request.getSessionID(), request.getSessionType());
            if ((reply != null) && (reply.getCommand() == request.getCommand())
                && (reply.getOpcode() == (request.getOpcode() == OPCODE_VERSION ? OPCODE_VERSION : OPCODE_REPLY)))
            {
                return reply;
            }
            if (reply == null)
            {
                try
                {
                    Thread.sleep(REPLY_POLL);
                }
                catch (InterruptedException e)
                {
                    break;
                }
            }
        }
        LOG.warn("sendAndWait - no reply to " + request);
        return null;
    }

    /**
     * Sets the request's parameters that the translation information names (rows of record type
     * 0) from the payload of the reply, in their declared types.
     *
     * @param reply the reply
     * @param dataObject the request
     */
    private void readReply(Datagram reply, DataObject dataObject)
    {
        for (int i = 0; (m_translationInfo != null) && (i < m_translationInfo.length); i++)
        {
            Object[] row = m_translationInfo[i];
            int index = (dataObject.getTotalNumOfParameters() > 0) ? dataObject.getIndex((String) row[1]) : -1;
            if ((((Byte) row[0]).byteValue() == 0) && (index >= 0))
            {
                byte[] field = reply.getField(((Integer) row[2]).intValue(), ((Integer) row[3]).intValue());
                if (field != null)
                {
                    int number = 0;
                    for (int j = 0; j < field.length; j++)
                    {
                        number = (number << 8) | (field[j] & 0xff);
                    }
                    String type = dataObject.getParameterType(index);
                    if ("Integer[]".equals(type))
                    {
                        dataObject.setParameterValue(index, (Object) new Integer[] {Integer.valueOf(number)});
                    }
                    else if ("Integer".equals(type) || "int".equals(type))
                    {
                        dataObject.setParameterValue(index, Integer.valueOf(number));
                    }
                    else
                    {
                        dataObject.setParameterValue(index, (Object) field);
                    }
                }
            }
        }
    }

    /**
     * Returns the parameter types of a request.
     *
     * @param dataObject the request
     * @return the types, or null when it has no parameters
     */
    private static String[] getTypes(DataObject dataObject)
    {
        int count = dataObject.getTotalNumOfParameters();
        if ((count == 0) || (dataObject.getParameterValuesArray() == null))
        {
            return null;
        }
        String[] types = new String[count];
        for (int i = 0; i < count; i++)
        {
            types[i] = dataObject.getParameterType(i);
        }
        return types;
    }

    /**
     * Gives the "Byte" parameters of a request Byte values, as their handlers take them back.
     *
     * @param dataObject the request
     */
    private static void normalizeValues(DataObject dataObject)
    {
        String[] types = getTypes(dataObject);
        Object[] values = dataObject.getParameterValuesArray();
        for (int i = 0; (types != null) && (values != null) && (i < types.length) && (i < values.length); i++)
        {
            if ("Byte".equals(types[i]) && (values[i] instanceof Number) && !(values[i] instanceof Byte))
            {
                dataObject.setParameterValue(i, Byte.valueOf(((Number) values[i]).byteValue()));
            }
        }
    }
}
