/*
 * Receives SNMP traps on a UDP port and forwards each one as a RealTimeDataObject, through an
 * object stream, into a pipe supplied by the caller. startSession must run first: it picks the
 * port and connects to the caller's PipedInputStream. startAcceptingTraps then opens a session on
 * that port with this object as the client, so incoming PDUs reach callback. closeSession clears
 * m_getTraps and closes the streams while holding the same lock that callback holds when writing,
 * so a write and a close never overlap.
 */
package css.core.protocol.snmp;

import Snmp.SnmpAPI;
import Snmp.SnmpClient;
import Snmp.SnmpException;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVar;
import Snmp.SnmpVarBind;

import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Enumeration;

import pnm.util.Audit;

class SnmpTrapSession implements CssConstants, CssErrorCodes,SnmpClient
{
	private SnmpInterface m_snmpInterface = null;
	private int m_trapPort;
	private SnmpSession m_session = null;
	private PipedOutputStream m_outStream = null;
	private ObjectOutputStream m_objOutStream = null;
	/**
	 * Volatile because callback reads it and closeSession clears it, and the two may run on
	 * different threads.
	 */
	private volatile boolean m_getTraps = true;

	public SnmpTrapSession(SnmpInterface snmpInterface)
	{
		m_snmpInterface = snmpInterface;
	}

	public int startSession(DataObject dataObj)
	{
		int status = 0;

		Audit.audit(1011, toString(), "Enter startSession() arguments: g_dataObj = " + dataObj.toString());

		int port = 162;
		boolean portFound = false;
		// Binds and at once closes a socket on each port from 162 upward until one bind succeeds:
		// if 162 and 163 are taken, 164 is used.
		while(!portFound)
		{
			try
			{
				DatagramSocket dSocket = new DatagramSocket(port);
				dSocket.close();
				portFound = true;
			}
			catch(SocketException expt)
			{
				// Port is still in use, so increment the port value
				port++;
			}
		}

		m_trapPort = port;
		//Create a pipe and return piped input stream to the client
		try
		{
			// Parameter 0 of the data object must be a PipedInputStream; the output stream created
			// here connects to it, so the caller reads traps from that end.
			PipedInputStream m_inStream = (PipedInputStream)dataObj.getParameterValue(0);
			m_outStream = new PipedOutputStream(m_inStream);
			m_objOutStream = new ObjectOutputStream(m_outStream);
		}
		catch (IOException expt)
		{
			Audit.audit(1001, toString(), "PIPE Creation Error");
			// On -42, m_trapPort still holds the port already chosen.
			status = -42;
		}
		
		Audit.audit(1012, toString(), "Exit startSession() arguments: status = " + status);
		return status;
	}

	public int startAcceptingTraps()
	{
		int status = 0;

		SnmpAPI api = new SnmpAPI();
		// Registers this object as the client so received PDUs are handed to callback.
		api.client = this;
		api.start();
		m_session = new SnmpSession(api);

		// Create SNMP session
		m_session.community = null;
		// Uses the port found in startSession; if that has not run, the field is still 0.
		m_session.local_port = m_trapPort;
		
		try
		{
			m_session.open();
		}
		catch (SnmpException expt)
		{
			Audit.audit(1001, toString(), "OPENING SESSION ERROR");
			status = -43;
		}

		return status;
	}

	public int getPortNumber()
	{
		Audit.audit(1011, toString(), "Enter getPortNumber()");
		Audit.audit(1012, toString(), "Exit getPortNumber():" + m_trapPort);
		return m_trapPort;
	}
	
	//Closes the session
	public void closeSession()
	{
		Audit.audit(1011, toString(), "Enter closeSession()");
		// Cleared first so callback stops writing even before the streams are closed.
		m_getTraps = false;
		Audit.audit(1012, toString(), "Exit closeSession()");
		//Close all the streams
		try
		{
			if(m_session != null)
				m_session.close();

			synchronized(this)
			{
			if(m_objOutStream != null) 
			{
				// Flushes buffered object data into the pipe before both ends are closed.
				m_objOutStream.flush();
				m_objOutStream.close();
				m_objOutStream = null;
			}
			if (m_outStream != null)
			{
				m_outStream.close();
				m_outStream = null;
			}
			}
		}
		catch(IOException expt)
		{
			Audit.audit(1002, toString(), "Error closing Out Stream");
		}
	}

	public boolean authenticate (SnmpPDU pdu, String user_name)
	{
		// Accepts every PDU whatever its content or user name.
		boolean authenticated = true;

		return authenticated;
	}

	public void debugPrint (String info)
	{
	}

	public boolean callback (SnmpSession session, SnmpPDU pdu, int request_id)
	{
		if(pdu != null)
		{
			// Only PDUs with command -92 are converted; any other non-null PDU is only logged.
			if(pdu.command== -92)
			{
				RealTimeDataObject realTimeObj = new RealTimeDataObject();
				Enumeration enm = pdu.variables.elements();
				while(enm.hasMoreElements())
				{
					SnmpVarBind bind = (SnmpVarBind)enm.nextElement();
					SnmpOID oid = bind.oid;
					SnmpVar variable = bind.variable;

					String name = "";
					String systemName;
					// Type 6 values use the variable's own toString; other types go through
					// toValue first.
					if(variable.Type == 6)
					{
						systemName = variable.toString();
					}
					else
					{
						systemName = variable.toValue().toString();
					}
					try
					{
						// If the OID has no mapping, the name stays the empty string and the value
						// is still inserted under it.
						name = m_snmpInterface.convertOidToParam(oid.toString());
					}
					catch(NotFoundException expt)
					{
						Audit.audit(1001, toString(), "Exception occured while converting oid to name" + expt);
					}
					realTimeObj.insertValue(name, "String", systemName);
				}
				//write into the out streams
				synchronized(this)
				{
				// Skips the write once closeSession has cleared the flag or nulled the stream. An
				// IOException shows error -44 and that trap is dropped.
				if(m_getTraps && m_objOutStream != null)
				{
					try
					{
						m_objOutStream.writeObject(realTimeObj);
					}
					catch (IOException expt)
					{
						Audit.audit(1001, toString(), "Exception occured while writing the RealTimeObject to the out Stream");
						new ErrorPopup().display(-44);
					}
				}
				}
			}
			else
			{
				Audit.audit(1002, toString(), "Non Trap PDU received");
			}
		}
		// Returns true for every PDU, including null and non-trap ones.
		return true;
	}
}
