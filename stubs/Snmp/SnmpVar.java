/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

/**
 * An SNMP value.
 */
public class SnmpVar
{
	/** The ASN.1 type tag of the value (6 for an OBJECT IDENTIFIER). */
	public byte Type;

	/**
	 * Gives the value as a Java object.
	 *
	 * @return the value
	 */
	public Object toValue()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the text form of the value.
	 *
	 * @return the text form
	 */
	@Override
	public String toString()
	{
		throw new UnsupportedOperationException();
	}
}
