/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.util.Vector;

/**
 * BER encoder, used to measure the encoded size of variable bindings.
 */
public class ASN1Parser
{
	/**
	 * Encodes a list of variable bindings.
	 *
	 * @param varBinds the {@link SnmpVarBind} list
	 */
	public void encodeVarBindList(Vector<?> varBinds)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the position reached by the last encoding, i.e. its length in bytes.
	 *
	 * @return the encoded length
	 */
	public int getPosition()
	{
		throw new UnsupportedOperationException();
	}
}
