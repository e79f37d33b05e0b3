/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

import java.util.Vector;

/**
 * A received PDU.
 */
public class SnmpPDU
{
	/** The PDU type as its signed BER tag byte, e.g. (byte) 0xA4 for an SNMPv1 trap. */
	public byte command;

	/** The {@link SnmpVarBind} list of the PDU. */
	public Vector<SnmpVarBind> variables;
}
