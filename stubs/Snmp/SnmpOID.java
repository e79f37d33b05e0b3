/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

import org.snmp4j.smi.OID;

/**
 * An OBJECT IDENTIFIER.
 */
public class SnmpOID
{
	/** The SNMP4J OID. */
	private final OID m_oid;

	/**
	 * Creates the identifier of an SNMP4J OID.
	 *
	 * @param oid the OID
	 */
	SnmpOID(OID oid)
	{
		m_oid = oid;
	}

	/**
	 * Gives the dotted form of the identifier with a leading dot, e.g. ".1.3.6.1.2.1.1.5.0".
	 *
	 * @return the dotted form
	 */
	@Override
	public String toString()
	{
		return "." + m_oid.toDottedString();
	}
}
