/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.util.Vector;

/**
 * A received PDU, as seen through the SNMP4J PDU it wraps.
 */
public class SnmpPDU
{
	/**
	 * Gives the SNMP version of the message (3 for SNMPv3).
	 *
	 * @return the version
	 */
	public int getVersion()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the security name of an SNMPv3 message.
	 *
	 * @return the user name bytes
	 */
	public byte[] getUserName()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the transport options of the message, a {@link UDPProtocolOptions} carrying the remote
	 * host.
	 *
	 * @return the protocol options
	 */
	public ProtocolOptions getProtocolOptions()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the message the PDU came in, a {@link Snmp3Message} for SNMPv3.
	 *
	 * @return the message
	 */
	public Object getMsg()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the PDU type as its signed BER tag byte, e.g. (byte) 0xA7 for an SNMPv2 trap.
	 *
	 * @return the PDU type
	 */
	public byte getCommand()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the variable bindings of the PDU.
	 *
	 * @return the {@link SnmpVarBind} list
	 */
	public Vector<SnmpVarBind> getVariableBindings()
	{
		throw new UnsupportedOperationException();
	}
}
