package css.device.common.protocol.cmdmgr;

import css.core.service.NotFoundException;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.util.Vector;

/**
 * Stores datagrams in a vector while they await processing. When run as a
 * thread it relays queued real-time datagrams to their sessions.
 */
public class DatagramQueue implements Runnable, CssConstants, CmdMgrConstants, DeviceConstants, DeviceErrorCodes {

    private static final CssLogger LOG = CssLogger.getCssLogger(DatagramQueue.class);

    private Vector m_listDatagramsQueue;
    private boolean m_bIsActive;
	private CmdManager m_oCmdManager;

    /** Flag for processing of real-time packets */
    private static final int REAL_TIME_PACKET_FLAG = 1;

    /**
     * In milliseconds. This caps how long a real-time datagram waits when no notifyAll arrives.
     */
    private static final int WAIT_TIMEOUT = 250;

    /**
     * DatagramQueue constructor.
     *
     * @param oCmdMgr the command manager used to look up session handles
     */
    public DatagramQueue(CmdManager oCmdMgr)
    {
	LOG.enter("DatagramQueue");
        m_bIsActive = true;
        m_listDatagramsQueue = new Vector();
		m_oCmdManager = oCmdMgr;
	LOG.exit("DatagramQueue");
    }

    /**
     * Processes the real-time datagrams at the front of this Vector.
     * Each such datagram is removed from the vector and relayed to its
     * destination by calling the protocol handle's reply method.
     */
    public synchronized void run()
    {
	LOG.enter("run");

        Protocol protocolHandle;
        Datagram datagram;

        while( m_bIsActive ) {
	    while( !m_listDatagramsQueue.isEmpty() ) {

		try {
		    datagram = (Datagram)m_listDatagramsQueue.elementAt( 0 );

		    // Only real-time datagrams at the head are relayed. A non-real-time head blocks any
		    // real-time datagrams behind it until getReplyIfAvailable or clearReplyQueue removes
		    // it.
		    if( (datagram.getSessionFlags() & REAL_TIME_PACKET_FLAG) == 0 ) {
			// This is not a real-time priority packet,
			// wait for normal processing to happen.
			break;
		    }

                    // remove from the Vector
                    m_listDatagramsQueue.removeElementAt( 0 );

		    // relay this Datagram to the given session
		    // do not quit this thread if getProtocolHandle fails
                    protocolHandle = m_oCmdManager.getDeviceSessions().getProtocolHandle(datagram.getSessionID());
		    // The datagram is removed before the session lookup, so one whose session is not found
		    // is logged and dropped, not retried.
		    protocolHandle.reply(datagram);
                }

		catch( ArrayIndexOutOfBoundsException AIOExc) {
		    LOG.error("Array Index out of bounds in m_listDatagramsQueue.", AIOExc);
                }

		catch( NotFoundException notFndExc) {
		    LOG.error("CmdManager:doOperation: Can't find protocol handle from session id.", notFndExc);
                }
            }

            try
            {
                // Wait for notification or the timeout before checking again
                this.wait( WAIT_TIMEOUT );
            }
            catch( InterruptedException intExc )
            {
                LOG.error("sendDatagram: Wait timer expired", intExc);
            }
            catch( IllegalMonitorStateException ilmsnExc)
            {
                LOG.error("sendDatagram: Current thread is not the owner of the object's monitor", ilmsnExc);
            }
        }

	LOG.exit("run");
    }

    /**
     * Adds a datagram to the back of the queue of datagrams
     * to be processed by this thread.
     *
     * @param datagram is the datagram that has been received.
     */
    public synchronized void addDatagram( Datagram datagram )
    {
	LOG.enter("addDatagram");

        m_listDatagramsQueue.addElement(datagram);

	LOG.exit("addDatagram");
    }

    /**
     * Call this method when terminating the application and the thread
     * which processes this queue must exit.
     */
    public synchronized void terminateQueueThread()
    {
        LOG.enter("terminateQueueThread");

	// terminateQueueThread can only run while run is waiting. After the current wait ends, the
	// loop sees the cleared flag and exits.
	m_bIsActive = false;
        m_listDatagramsQueue.clear();

	LOG.exit("terminateQueueThread");
    }

    /**
     * Looks through the datagram queue to see if the first datagram 
     * matches the specified sessionId. If so, the queued datagram is returned
     * to caller and removed from the queue. Non-matching datagrams at the
     * front of the queue are discarded. If a real-time datagram is reached,
     * the queue thread is notified to process it and null is returned.
     *
     * @param sessionId The datagram session ID to look for.
     * @param sessionType The datagram session type, used for logging.
     *
     * @return The matching datagram, or null if none is available.
     */
    public synchronized Datagram getReplyIfAvailable(byte sessionId, byte sessionType)
    {
        LOG.enter("getReplyIfAvailable");

        Datagram first;

        // Only the head is compared. For example, with queue [id 3, id 5] and sessionId 5, the id
        // 3 datagram is discarded and id 5 is returned.
        while( !m_listDatagramsQueue.isEmpty() ) {
            first = (Datagram)m_listDatagramsQueue.elementAt(0);

            // A real-time head stops the search, so null is returned even if a matching reply sits
            // behind it.
            if( (first.getSessionFlags() & REAL_TIME_PACKET_FLAG) != 0 ) {
                // allow the outer thread to process real-time datagrams
                this.notifyAll();
                break;
            }

            if( sessionId == first.getSessionID()) {
                m_listDatagramsQueue.removeElementAt(0);
                LOG.exit("getReplyIfAvailable");
                return first;
            }

            LOG.error("getReplyIfAvailable: invalid datagram was received session ID:" + sessionId + " session type:" + sessionType + " datagram session ID:" + first.getSessionID() + " datagram session type:" + first.getSessionType());
            m_listDatagramsQueue.removeElementAt(0);
        }

        LOG.exit("getReplyIfAvailable");
        return null;
    }

    /**
     * Clear out the "Reply Queue" of all non-Real-Time messages. Real-Time 
     * messages will remain in the "Reply Queue" and be processed by the 
     * datagramQueue Thread.
     */
    public synchronized void clearReplyQueue()
    {
        LOG.enter("clearReplyQueue");

        for( int i = 0; i < (m_listDatagramsQueue.size()); i++ ) {
            if( (((Datagram)m_listDatagramsQueue.elementAt(i)).getSessionFlags() & REAL_TIME_PACKET_FLAG) == 0 ) {
                // This is not a real-time priority packet, remove it
                m_listDatagramsQueue.removeElementAt( i );
                // Stepping back one index keeps the element that shifted into slot i from being
                // skipped. For example, with two non-real-time datagrams at index 0 and 1, both
                // are removed.
                i--;
            }
        }

        LOG.exit("clearReplyQueue");
    }
}
