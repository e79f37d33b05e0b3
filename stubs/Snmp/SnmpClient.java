/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

/**
 * Receiver of the PDUs that arrive on a {@link SnmpSession}: each PDU is first offered to
 * {@link #authenticate} and, when accepted, to {@link #callback}.
 */
public interface SnmpClient
{
	/**
	 * Decides whether a received PDU is accepted.
	 *
	 * @param pdu the received PDU
	 * @param community the community of the PDU
	 * @return true to pass the PDU on to {@link #callback}
	 */
	boolean authenticate(SnmpPDU pdu, String community);

	/**
	 * Handles an accepted PDU.
	 *
	 * @param session the session the PDU arrived on
	 * @param pdu the received PDU
	 * @param requestId the request id of the PDU
	 * @return true when the PDU has been handled
	 */
	boolean callback(SnmpSession session, SnmpPDU pdu, int requestId);

	/**
	 * Receives a debug line from the session.
	 *
	 * @param info the debug text
	 */
	void debugPrint(String info);
}
