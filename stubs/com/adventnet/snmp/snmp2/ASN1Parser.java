/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.util.Vector;

import org.snmp4j.asn1.BER;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * BER encoder, used to measure the encoded size of variable bindings.
 */
public class ASN1Parser
{
	/** The length in bytes of the last encoding. */
	private int m_position;

	/**
	 * Encodes a list of variable bindings as the BER SEQUENCE of a PDU's variable bindings; only
	 * its length is kept.
	 *
	 * @param varBinds the {@link SnmpVarBind} list
	 */
	public void encodeVarBindList(Vector<?> varBinds)
	{
		int payload = 0;
		for (Object element : varBinds)
		{
			SnmpVarBind binding = (SnmpVarBind) element;
			payload += new VariableBinding((OID) binding.getObjectID().m_variable,
				binding.getVariable().m_variable).getBERLength();
		}
		m_position = 1 + BER.getBERLengthOfLength(payload) + payload;
	}

	/**
	 * Gives the position reached by the last encoding, i.e. its length in bytes.
	 *
	 * @return the encoded length
	 */
	public int getPosition()
	{
		return m_position;
	}
}
