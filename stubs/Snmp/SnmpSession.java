/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

import java.io.IOException;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A session listening for SNMPv1 and SNMPv2c messages (traps) on {@link #local_port}, backed by an
 * SNMP4J Snmp instance with a UDP transport mapping.
 */
public class SnmpSession
{
	/** The community accepted by the session, or null for any. */
	public String community;

	/** The local UDP port the session listens on. */
	public int local_port;

	/** The API thread whose client gets the received PDUs. */
	private final SnmpAPI m_api;

	/** The SNMP4J session while open, else null. */
	private org.snmp4j.Snmp m_snmp;

	/**
	 * Creates a session on the given API thread.
	 *
	 * @param api the API thread
	 */
	public SnmpSession(SnmpAPI api)
	{
		m_api = api;
	}

	/**
	 * Opens the session and starts listening on {@link #local_port} of all local addresses.
	 *
	 * @throws SnmpException if the session cannot be opened
	 */
	public void open() throws SnmpException
	{
		try
		{
			MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
			dispatcher.addMessageProcessingModel(new MPv1());
			dispatcher.addMessageProcessingModel(new MPv2c());
			org.snmp4j.Snmp snmp = new org.snmp4j.Snmp(dispatcher,
				new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + local_port)));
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
	 * Hands a received PDU of the session's community (any community when it is null) to the
	 * client of the API thread, if the client authenticates it.
	 *
	 * @param event the SNMP4J event of the PDU
	 */
	private void received(CommandResponderEvent<?> event)
	{
		String messageCommunity = new String(event.getSecurityName());
		SnmpClient client = m_api.client;
		if (client != null && (community == null || community.equals(messageCommunity)))
		{
			PDU pdu = event.getPDU();
			SnmpPDU snmpPdu = new SnmpPDU();
			snmpPdu.command = (byte) pdu.getType();
			snmpPdu.variables = new Vector<SnmpVarBind>();
			for (VariableBinding binding : pdu.getVariableBindings())
			{
				SnmpVarBind snmpBinding = new SnmpVarBind();
				snmpBinding.oid = new SnmpOID(binding.getOid());
				snmpBinding.variable = new SnmpVar(binding.getVariable());
				snmpPdu.variables.add(snmpBinding);
			}
			if (client.authenticate(snmpPdu, messageCommunity))
			{
				client.callback(this, snmpPdu, pdu.getRequestID().toInt());
			}
		}
		event.setProcessed(true);
	}
}
