/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

/**
 * A variable binding: an object identifier and its value.
 */
public class SnmpVarBind
{
	/** The object identifier. */
	public SnmpOID oid;

	/** The value. */
	public SnmpVar variable;
}
