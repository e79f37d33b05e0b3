/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

/**
 * The thread that dispatches the PDUs received by the sessions built on it to {@link #client}.
 */
public class SnmpAPI extends Thread
{
	/** The client that receives the PDUs. */
	public SnmpClient client;
}
