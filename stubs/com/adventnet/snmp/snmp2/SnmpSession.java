/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * An SNMPv3 session that receives PDUs (here: traps) on a local UDP port and hands them to its
 * clients; backed by an SNMP4J Snmp instance with a UDP transport mapping and the USM it is made
 * with, which holds the users whose messages it can authenticate.
 */
public class SnmpSession
{
	/** The USM holding the users of the session. */
	private final USM m_usm;

	/** The clients that get the received PDUs. */
	private final List<SnmpClient> m_clients = new ArrayList<SnmpClient>();

	/** The transport options used by {@link #open()}. */
	private UDPProtocolOptions m_options = new UDPProtocolOptions();

	/** Whether received traps must be authenticated. */
	private boolean m_trapAuthEnable;

	/** The SNMP4J session while open, else null. */
	private Snmp m_snmp;

	/**
	 * Creates a session (not open) on the given USM; made by pnm.util.PnmSnmp.
	 *
	 * @param usm the USM with the users of the session
	 */
	public SnmpSession(USM usm)
	{
		m_usm = usm;
	}

	/**
	 * Registers a client that gets every received PDU.
	 *
	 * @param client the client to add
	 */
	public void addSnmpClient(SnmpClient client)
	{
		synchronized (m_clients)
		{
			m_clients.add(client);
		}
	}

	/**
	 * Sets the transport options (local address and port) used by {@link #open()}.
	 *
	 * @param options the transport options, a {@link UDPProtocolOptions}
	 */
	public void setProtocolOptions(ProtocolOptions options)
	{
		m_options = (UDPProtocolOptions) options;
	}

	/**
	 * Turns the authentication of received traps on or off: when on, a trap sent without
	 * authentication is marked as failed ({@link Snmp3Message#isAuthenticationFailed()}).
	 *
	 * @param enable true to authenticate received traps
	 */
	public void setTrapAuthEnable(boolean enable)
	{
		m_trapAuthEnable = enable;
	}

	/**
	 * Opens the session and starts listening on the local port of the protocol options (on the
	 * first local address given, or on all addresses).
	 *
	 * @throws SnmpException if the session cannot be opened
	 */
	public void open() throws SnmpException
	{
		String localAddress = (m_options.m_localAddresses == null || m_options.m_localAddresses.length == 0)
			? "0.0.0.0" : m_options.m_localAddresses[0];
		try
		{
			MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
			dispatcher.addMessageProcessingModel(new MPv3(m_usm));
			Snmp snmp = new Snmp(dispatcher,
				new DefaultUdpTransportMapping(new UdpAddress(localAddress + "/" + m_options.m_localPort)));
			snmp.addCommandResponder(new CommandResponder()
			{
				@Override
				public <A extends Address> void processPdu(CommandResponderEvent<A> event)
				{
					received(event);
				}
			});
			snmp.listen();
			m_snmp = snmp;
		}
		catch (IOException e)
		{
			throw new SnmpException(e.toString());
		}
	}

	/**
	 * Stops listening and releases the port.
	 */
	public void close()
	{
		if (m_snmp != null)
		{
			try
			{
				m_snmp.close();
			}
			catch (IOException e)
			{
				// closed either way
			}
			m_snmp = null;
		}
	}

	/**
	 * Hands a received PDU to each client that authenticates it.
	 *
	 * @param event the SNMP4J event of the PDU
	 */
	private void received(CommandResponderEvent<?> event)
	{
		PDU pdu = event.getPDU();
		UDPProtocolOptions options = new UDPProtocolOptions();
		if (event.getPeerAddress() instanceof IpAddress)
		{
			options.m_remoteHost = ((IpAddress) event.getPeerAddress()).getInetAddress().getHostAddress();
		}
		Vector<SnmpVarBind> bindings = new Vector<SnmpVarBind>();
		for (VariableBinding binding : pdu.getVariableBindings())
		{
			bindings.add(new SnmpVarBind(new SnmpOID(binding.getOid()), SnmpVar.wrap(binding.getVariable())));
		}
		boolean authenticationFailed = m_trapAuthEnable
			&& event.getSecurityLevel() < org.snmp4j.security.SecurityLevel.AUTH_NOPRIV;
		SnmpPDU snmpPdu = new SnmpPDU(event.getMessageProcessingModel(), event.getSecurityName(), options,
			new Snmp3Message(authenticationFailed), (byte) pdu.getType(), bindings);
		String userName = new String(event.getSecurityName());
		List<SnmpClient> clients;
		synchronized (m_clients)
		{
			clients = new ArrayList<SnmpClient>(m_clients);
		}
		for (SnmpClient client : clients)
		{
			if (client.authenticate(snmpPdu, userName))
			{
				client.callback(this, snmpPdu, pdu.getRequestID().toInt());
			}
		}
		event.setProcessed(true);
	}
}
