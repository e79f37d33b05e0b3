/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

/**
 * An OBJECT IDENTIFIER value.
 */
public class SnmpOID extends SnmpVar
{
	/**
	 * Creates the identifier from its dotted form, e.g. ".1.3.6.1.2.1.1.5.0" or "1.3.6.1.2.1.1.5.0".
	 *
	 * @param oid the dotted form
	 */
	public SnmpOID(String oid)
	{
		super(new OID(oid));
	}

	/**
	 * Creates the identifier of an SNMP4J OID.
	 *
	 * @param oid the OID
	 */
	SnmpOID(OID oid)
	{
		super(oid);
	}

	/**
	 * Gives the dotted form of the identifier with a leading dot, e.g. ".1.3.6.1.2.1.1.5.0".
	 *
	 * @return the dotted form
	 */
	@Override
	public String toString()
	{
		return "." + ((OID) m_variable).toDottedString();
	}
}
