/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

/**
 * The API thread of the sessions built on it, which hand their received PDUs to {@link #client}
 * (SNMP4J's transport thread delivers them, so this thread has nothing to run).
 */
public class SnmpAPI extends Thread
{
	/** The client that receives the PDUs. */
	public SnmpClient client;
}
