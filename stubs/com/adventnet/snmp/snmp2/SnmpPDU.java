/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.util.Vector;

/**
 * A received PDU, as seen through the SNMP4J PDU it was made from.
 */
public class SnmpPDU
{
	/** The message processing model (0 SNMPv1, 1 SNMPv2c, 3 SNMPv3). */
	private final int m_version;

	/** The security name (community or user name) of the message. */
	private final byte[] m_userName;

	/** The transport options, holding the remote host. */
	private final ProtocolOptions m_protocolOptions;

	/** The message the PDU came in. */
	private final Object m_msg;

	/** The PDU type. */
	private final byte m_command;

	/** The variable bindings. */
	private final Vector<SnmpVarBind> m_variableBindings;

	/**
	 * Creates the PDU.
	 *
	 * @param version the message processing model
	 * @param userName the security name
	 * @param protocolOptions the transport options
	 * @param msg the message the PDU came in
	 * @param command the PDU type
	 * @param variableBindings the variable bindings
	 */
	SnmpPDU(int version, byte[] userName, ProtocolOptions protocolOptions, Object msg, byte command,
		Vector<SnmpVarBind> variableBindings)
	{
		m_version = version;
		m_userName = userName;
		m_protocolOptions = protocolOptions;
		m_msg = msg;
		m_command = command;
		m_variableBindings = variableBindings;
	}

	/**
	 * Gives the SNMP version of the message (3 for SNMPv3).
	 *
	 * @return the version
	 */
	public int getVersion()
	{
		return m_version;
	}

	/**
	 * Gives the security name of an SNMPv3 message.
	 *
	 * @return the user name bytes
	 */
	public byte[] getUserName()
	{
		return m_userName;
	}

	/**
	 * Gives the transport options of the message, a {@link UDPProtocolOptions} carrying the remote
	 * host.
	 *
	 * @return the protocol options
	 */
	public ProtocolOptions getProtocolOptions()
	{
		return m_protocolOptions;
	}

	/**
	 * Gives the message the PDU came in, a {@link Snmp3Message} for SNMPv3.
	 *
	 * @return the message
	 */
	public Object getMsg()
	{
		return m_msg;
	}

	/**
	 * Gives the PDU type as its signed BER tag byte, e.g. (byte) 0xA7 for an SNMPv2 trap.
	 *
	 * @return the PDU type
	 */
	public byte getCommand()
	{
		return m_command;
	}

	/**
	 * Gives the variable bindings of the PDU.
	 *
	 * @return the {@link SnmpVarBind} list
	 */
	public Vector<SnmpVarBind> getVariableBindings()
	{
		return m_variableBindings;
	}
}
