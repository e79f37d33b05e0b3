package css.device.common.protocol.cmdmgr;

import css.core.service.NotFoundException;

import java.util.Vector;

/**
 * The table of the open command manager sessions: each {@link Protocol} with the session name of
 * the requests that use it, its session ID and its port.
 */
public class DeviceSessions
{
    /** The sessions, of {@link Protocol}. */
    private final Vector m_sessions;

    /**
     * Creates an empty session table.
     */
    public DeviceSessions()
    {
        m_sessions = new Vector();
    }

    /**
     * Adds a session; a session of the same name is replaced.
     *
     * @param protocol the session
     */
    public synchronized void addSession(Protocol protocol)
    {
        for (int i = m_sessions.size() - 1; i >= 0; i--)
        {
            Protocol session = (Protocol) m_sessions.elementAt(i);
            if ((protocol.getSessionName() != null) && protocol.getSessionName().equals(session.getSessionName()))
            {
                m_sessions.removeElementAt(i);
            }
        }
        m_sessions.addElement(protocol);
    }

    /**
     * Removes a session.
     *
     * @param protocol the session
     */
    public synchronized void removeSession(Protocol protocol)
    {
        m_sessions.removeElement(protocol);
    }

    /**
     * Returns the session of the given name.
     *
     * @param sessionName name of the session
     * @return the {@link Protocol} of the session
     * @throws NotFoundException if no session has that name
     */
    public synchronized Object getProtocolHandleFromName(String sessionName) throws NotFoundException
    {
        for (int i = 0; i < m_sessions.size(); i++)
        {
            Protocol session = (Protocol) m_sessions.elementAt(i);
            if (sessionName.equals(session.getSessionName()))
            {
                return session;
            }
        }
        throw new NotFoundException("No session named " + sessionName);
    }

    /**
     * Returns the session of the given ID.
     *
     * @param sessionId ID of the session
     * @return the session
     * @throws NotFoundException if no session has that ID
     */
    public synchronized Protocol getProtocolHandle(byte sessionId) throws NotFoundException
    {
        for (int i = 0; i < m_sessions.size(); i++)
        {
            Protocol session = (Protocol) m_sessions.elementAt(i);
            if (session.getSessionID() == sessionId)
            {
                return session;
            }
        }
        throw new NotFoundException("No session with the ID " + sessionId);
    }

    /**
     * Returns the sessions on the given port.
     *
     * @param portNumber the port
     * @return the {@link Protocol} objects of the port
     */
    public synchronized Vector getProtocolHandlesFromPort(int portNumber)
    {
        Vector sessions = new Vector();
        for (int i = 0; i < m_sessions.size(); i++)
        {
            Protocol session = (Protocol) m_sessions.elementAt(i);
            if (session.getPort() == portNumber)
            {
                sessions.addElement(session);
            }
        }
        return sessions;
    }

    /**
     * Removes the sessions of the given port.
     *
     * @param portNumber the port
     */
    public synchronized void deletePort(int portNumber)
    {
        for (int i = m_sessions.size() - 1; i >= 0; i--)
        {
            if (((Protocol) m_sessions.elementAt(i)).getPort() == portNumber)
            {
                m_sessions.removeElementAt(i);
            }
        }
    }

    /**
     * Describes the table for the log.
     *
     * @return the table as text
     */
    public synchronized String dumpDeviceSessions()
    {
        return "DeviceSessions" + m_sessions;
    }
}
