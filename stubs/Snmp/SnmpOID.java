/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

/**
 * An OBJECT IDENTIFIER.
 */
public class SnmpOID
{
	/**
	 * Gives the dotted form of the identifier.
	 *
	 * @return the dotted form
	 */
	@Override
	public String toString()
	{
		throw new UnsupportedOperationException();
	}
}
