package css.device.common.protocol.cmdmgr;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.service.ScreenManager;
import css.device.common.util.Alarm;
import css.device.common.util.Alarmable;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.util.Vector;

/**
 * CmdManager handles data received on the Command Manager port (port 1054).
 * During instantiation the local Port Table and Session Table are
 * initialized and an instance of Protocol is created to handle the data
 * received on 1054.
 */
public class CmdManager implements CmdMgrConstants, CssConstants, DeviceConstants, DeviceErrorCodes, Alarmable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CmdManager.class);

    DeviceSessions ref_DeviceSessions;  
    DevicePorts ref_DevicePorts;
    private Protocol m_protocol;
    private Alarm m_alarm;
    private long m_startResetTime;
	/**
	 * Set after a failed restart, a failed 2000-2049 command, or a restart-timer check that found
	 * the device still down. Cleared only inside handleCmdMgrPortReset.
	 */
	private boolean m_resetCmdPort = false;

    /**
     * CmdManager Constructor.
     */
    public CmdManager(Object[][] params) 
    {
		LOG.enter("CmdManager",params);

		ref_DeviceSessions = new DeviceSessions();  
		ref_DevicePorts = new DevicePorts();
       	// Create protocol that handles 1054 data and the host response
        m_protocol = new Protocol((byte)0, 1054, (byte)0, params, this, new DataObject());

		LOG.exit("CmdManager");
    }

    /**
     * Handles requests coming in on the command port (1054)
     * @param cmdManagerData contains the request from 1054
     * @return DataObject intended for the response to 1054 or to the consumer
     *         of the request received on 1054.
     */
    public synchronized DataObject doOperation(DataObject cmdManagerData)
    {
        LOG.enter("doOperation",  new Object[] {cmdManagerData});

        Protocol protocolHdl = (Protocol)null;
        int error=0;
        String sessionName = null;

		// Determine the requested operation by getting the protocol key
		// from the DataObject received.
        int protocolKey = cmdManagerData.getProtocolKey();
		// A stop request is handled before the session name is read, so it works even when the
		// name is null.
		if (2015 == protocolKey)
		{
			// Stop request: CmdManager does its clean up and terminates.
            destroy();
		}
        else
		{
			sessionName = cmdManagerData.getSessionName();
			// A null session name ends handling with error -14. Because the error is non-zero,
			// handleRestart is skipped.
			if (sessionName == null)
			{
				// Requests with a null session name are rejected.
				error = -14;
				cmdManagerData.setError(error);
			}
			else if (2014 == protocolKey)
			{
				// Since a reset is being done we need to reset the CMD port
				// Note we want to do it BEFORE doing the reset so in case
				// the command gets no responses to the command manager
				// reset we can still reset the command manager port.
				handleCmdMgrPortReset();

				// Do the restart command and based on the response determine
				// whether the CMD port needs to be reset now.
                error = m_protocol.restartDevice();
				cmdManagerData.setError(error);
				if (0 != error)
				{
					// The port is not rebuilt here. The flag defers the rebuild to the next
					// request or alarm.
					m_resetCmdPort = true;
				}
			}
			else if ((2000 <= protocolKey) && 
				(2049 >= protocolKey))
			{
				// If the protocol key is in the range for command manager
				// commands then we need to handle it here.  This is a protocol
				// message intended for the host device so the command is
				// passed to the protocol object assigned to port 1054 and
				// the response is obtained from the same in order to return to
				// the consumer of the data received on port 1054 (the host).
				handleCmdMgrPortReset();

				// Check for version incompatibilities before we attempt 
				// to send the command.  We check packetizer header 
				// version (5) and then register header version (6).
				if ((2001 <= protocolKey) &&
					(2004 >= protocolKey))
				{
					// Only keys 2001-2004 are version-checked. The register header is checked only
					// after the packetizer header passes, so at most one of -12 or -13 is set.
					if (1 != m_protocol.getHeaderVersion((byte)5))
					{
						// Invalid packetizer header. We only work with version 1
						error = -12;
						cmdManagerData.setError(error);
					}
					else
					{
						if (1 != m_protocol.getHeaderVersion((byte)6))
						{
							// Invalid register header. We only work with version 1
							error = -13;
							cmdManagerData.setError(error);
						}
					}
				}

				// If everything is still OK, send the command intended
				// to the host.
				if (0 == error)
				{
					// A failed version check means the command is never sent to the device, but it
					// still flags the port for reset below.
					cmdManagerData = m_protocol.doOperation(cmdManagerData);
					error = cmdManagerData.getError();
				}

				// If any errors occurred do the port reset.
				if ((0 != error) || (0 != cmdManagerData.getError()))
				{
					// Either error source counts: the local version error, or one the protocol
					// stored in the returned data.
					m_resetCmdPort = true;
				}
			}
			else
			{
				// Get the protocolHandle from the sessionName obtained above
				// and call doOperation with the command it to handle it as a
				// business object.
				try
				{
					// If the session is not found, the data goes back unchanged and error stays 0,
					// so no error code is set.
					protocolHdl = (Protocol)ref_DeviceSessions.getProtocolHandleFromName(sessionName);
					cmdManagerData = protocolHdl.doOperation(cmdManagerData);
					error = cmdManagerData.getError();
				}
				catch(NotFoundException e)
				{
					LOG.warn("doOperation - Can't find protocol handle from session name = " + sessionName, e);
				}
			}

			// If a restart related command succeeded, close the sessions
			// and start checking for the device to come back up.
            if ((0 == error) &&
                ((2014 == protocolKey) ||
                (2009 == protocolKey) ||
                (2010 == protocolKey)) )
            {
                // This tests the local error, not cmdManagerData's. For 2014 that is the
                // restartDevice result. For 2009 and 2010 it is the value left by the 2000-2049
                // branch.
                handleRestart();
            }
        }

		LOG.exit("doOperation - status = " + error, cmdManagerData);
        return cmdManagerData;
    }

    /**
     * Returns the reference to the DeviceSessions object.
     *
     * @return DeviceSessions
     */
    public DeviceSessions getDeviceSessions()
    {
        LOG.enter("getDeviceSessions");

        LOG.exit("getDeviceSessions - " + ref_DeviceSessions.dumpDeviceSessions());
        return ref_DeviceSessions;
    }

    /**
     * Returns the reference to the DevicePorts object.
     *
     * @return DevicePorts
     */
    public DevicePorts getDevicePorts()
    {
        LOG.enter("getDevicePorts");

        LOG.exit("getDevicePorts - " + ref_DevicePorts.dumpDevicePorts());
        return ref_DevicePorts;
    }

    /**
     * closeSessionsOnPort sends a datagram on each session associated with the
     * specified port and then closes the sessions.
     *
     * @param  portNumber is the port number of the ports session's to be 
     *         closed.
     * @param  opcode     is the opcode of the datagram that will be sent
     *         before terminating each session.
     * @param  subOpcode  is the sub opcode of the datagram that will be sent
     *         before terminating each session.
     */
    public synchronized void closeSessionsOnPort(int portNumber, byte opcode, byte subOpcode)
    {
        LOG.enter("closeSessionsOnPort", new Object[] {Integer.toString(portNumber),
                                                       Byte.toString(opcode),
                                                       Byte.toString(subOpcode)});

        // The same Datagram instance is passed to reply on every session.
        Vector sessions;
        Datagram datagram = new Datagram();
        Protocol protocolHandle;

        // Construct datagram
        datagram.setOpcode(opcode);
        datagram.setSubOpcode(subOpcode);

        // Get handles of related sessions and send message on each one.
        sessions = ref_DeviceSessions.getProtocolHandlesFromPort(portNumber);

        for (int i=0; i<sessions.size();i++)
        {
            protocolHandle = (Protocol)(sessions.elementAt(i));
            // Reply to session with a datagram indicating its terminating.
            protocolHandle.reply(datagram);

			// Close it unless it is the CMD Manager's protocol
            if (protocolHandle.equals(m_protocol) == false)
            {
                protocolHandle.close();
            }
        }

        // Lock DevicePorts object while the queue is cleared and port deleted
        synchronized (ref_DevicePorts)
        {
            // Clear session queue related to port queue
            ref_DeviceSessions.deletePort(portNumber);

            if (ref_DevicePorts.portExists(portNumber))
            {
                // deletePort is called until getCount is at most 1. A final call then removes the
                // port, except for 1054, which keeps one entry so destroy and
                // handleCmdMgrPortReset can still find it.
                while (ref_DevicePorts.getPort(portNumber).getCount() > 1)
                {
                   ref_DevicePorts.deletePort(portNumber);
                }

                if (portNumber != 1054)
                {
                    // Terminate port unless its the CMD manager port.
                    ref_DevicePorts.deletePort(portNumber);
                }
            }
        } 

        LOG.exit("closeSessionsOnPort");
    }  

    /**
     * destroy releases all resources held by this object.
     */
    public void destroy() 
    {
        LOG.enter( "destroy");

		Vector v;

        // First, close all the ports
        synchronized (ref_DevicePorts)
        {
            // The port list is read under the lock, but each closeSessionsOnPort call takes the
            // lock again for itself.
            v = ref_DevicePorts.getPorts();
        }

		for (int i = 0; i < v.size(); i++)
		{
	        closeSessionsOnPort(((PortInfo)v.elementAt(i)).getPortNumber(), (byte)-1, (byte) -40);
		}

		// Last, close the CmdManager port
        synchronized (ref_DevicePorts)
        {
			// This relies on closeSessionsOnPort leaving the 1054 entry in place.
			PortInfo cmdPort = ref_DevicePorts.getPort(1054);
			cmdPort.getInPortHandle().terminate();
			cmdPort.getOutPortHandle().terminate();
		}

		LOG.exit( "destroy");
    }


    /**
     * handleRestart, called when a restart command succeeds, closes all 
     * session's on each port and then starts the timer that checks for
     * the device being up.
     */
    public void handleRestart()
    {
        LOG.enter("handleRestart");

        Vector v;

        // First, close all the ports
        synchronized (ref_DevicePorts)
        {
            v = ref_DevicePorts.getPorts();
        }

        for (int i = 0; i < v.size(); i++)
        {
            closeSessionsOnPort(((PortInfo)v.elementAt(i)).getPortNumber(), (byte)-1, (byte) -40);
        }

        // Start a timer thread
        // The expiration of this timer (15 seconds) triggers a check for the device being up
        m_alarm = new Alarm(15000, this);
        m_alarm.start();

        // The reset timeout is measured from here, so it includes the first 15 s wait.
        m_startResetTime = System.currentTimeMillis();

        LOG.exit("handleRestart");
    }

	/**
	 * If m_resetCmdPort is true then closes and then re-creates and starts
	 * a new set of port objects for CMD MGR port 1054.  If m_resetCmdPort
	 * is false this method does nothing.
	 */
	private synchronized void handleCmdMgrPortReset()
	{
		LOG.enter("handleCmdMgrPortReset");

		// The flag is cleared before the rebuild, so each request triggers at most one rebuild.
		if (m_resetCmdPort)
		{
			m_resetCmdPort = false;

	        // Lock DevicePorts object while the queue is cleared and port deleted
		    synchronized (ref_DevicePorts)
			{
				// Drop and re-create the port objects for CMD port.
				ref_DevicePorts.deletePort(1054);
				InPort inPort = new InPort(1054, false, this);
		        // OutPort sends on the InPort's socket, so the InPort must be created first.
		        OutPort outPort = new OutPort(1054, false, this, inPort.getDatagramSocket());

				// Start the port's threads for send/recv
		        Thread inThread = new Thread(inPort);
		        Thread outThread = new Thread(outPort);
		        inThread.start();
		        outThread.start();

				// Add it to the ports map.
				ref_DevicePorts.addPort(1054, inPort, outPort);
			}
		}
		LOG.exit("handleCmdMgrPortReset");
	}


    /**
     * alarmCall() is triggered by the expiration of the restart timer. It is 
     * called to check whether the device is up. If the device isn't
	 * available yet and the reset timeout has not passed, restart a timer
	 * thread and check again.
     */
    public void alarmCall(Object oAlarmTakers) 
    {
        LOG.enter("alarmCall", new Object[]{oAlarmTakers});

        boolean bTimeout = true;
		Vector values = null;

		// Any pending port rebuild is applied before the device is queried.
		handleCmdMgrPortReset();

		// Make sure that we are doing the check for the device up only if the
		// packetizer header version is 1.
		if (1 == m_protocol.getHeaderVersion((byte)5))
		{
			// Send a Device Mode Request to determine when the device
			// is ready for our commands.
			final Object[][] DeviceModeHandlers = {
				{ new Integer(1), new String [] {"deviceMode"}, 
						   new String [] { "Integer[]" }, new Integer(1006)},
				{ new Integer(2), new String [] {"cmState"}, 
						   new String [] { "Integer[]" }, new Integer(1006)},
			};
			ProtocolMultiplexer pMultiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
			CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(DeviceModeHandlers);
			CmdHandler device = new CmdHandler(cmdHandlerRules, "DeviceModeRequest", pMultiplexer);
			
			DataObject dataOb = null;
			int commandId = -1;
			int deviceInitValue = -1;
			String deviceState = null;
			String type = ConnectionInfoObject.getDeviceType();

            if (null != type)
            {
                // Device type is matched by substring. Each family has its own state parameter and
                // an "initializing" value: 8 for deviceMode, 10 for cmState.
                if ((type.indexOf("ISR") >= 0) || (type.indexOf("STR 3000 Simulcast Radio") >= 0) || (type.indexOf("HPDBR") >= 0))
                {
                    commandId = 1;
					deviceInitValue = 8;
					deviceState = "deviceMode";
                }
                else if ((type.indexOf("ASTRO-TAC 9600") >= 0) || (type.indexOf("GCM 8000") >= 0))
                {
                    commandId = 2;
					deviceInitValue = 10;
					deviceState = "cmState";
                }
                else
                {
				    LOG.warn ("alarmCall - cannot recognize device type " + type);
                }

                if (commandId != -1 && null != deviceState && deviceInitValue != -1)
                {
                    dataOb = device.processSyncRequest(commandId, new String[]{""});
                    if (null != dataOb && 0 == dataOb.getError())
                    {
						values = (Vector)dataOb.getParameterValue(deviceState);
						if ((null != values) && (values.size() > 0))
						{
							// The device counts as up as soon as the first value differs from the
							// initializing value. Any failure along the way leaves bTimeout true.
							if (deviceInitValue != (((Integer)values.elementAt(0)).intValue()))
							{
								// Device is no longer initializing.
								bTimeout = false;
							}
							else
							{
								LOG.trace("alarmCall - Device initializes.");
							}
						}
					}
					else
					{
						LOG.warn("alarmCall - Error while retrieving current device state.");
					}
                }
                else
                {
                    LOG.warn("alarmCall - Incompatible device type.");
                }
            }
            else
            {
                LOG.error("alarmCall - Cannot determine device type.");
            }
        }

		if (!bTimeout)
		{
			ScreenManager.update(true);
		}
		else
		{
			// The device is not up yet, so check for a timeout based on 
			// how long we have been waiting since the reset was requested.
			long currentTime = System.currentTimeMillis();
			String timeout = ConnectionInfoObject.getResetTimeout();

			if (null != timeout)
			{
				try
				{
					// The timeout is in milliseconds. With "60000", checks run at about 15 s, then
					// every 5 s; once 60 s has elapsed, the device is reported down.
					long waitTime = Long.parseLong(timeout);

					// Determine how to proceed
					if ((currentTime - m_startResetTime) < waitTime)
					{
						// Start a timer again
						m_alarm = new Alarm(5000, this);
						m_alarm.start();
					}
					else
					{
						ScreenManager.update(false);
					}

	                // Ensure that the CmdPort is closed/open.
	                m_resetCmdPort = true;
				}
				catch (Exception e)
				{
					// A timeout that is not a number is reported as device down. No new timer is
					// started and no port reset is flagged.
					LOG.error("alarmCall - Caught exception while checking for device to restart", e);
					ScreenManager.update(false);
				}
			}
			else
			{
				LOG.error("alarmCall - Error while getting timeout value from properties.");
				ScreenManager.update(false);
			}
		}

		LOG.exit("alarmCall");
    }
}
