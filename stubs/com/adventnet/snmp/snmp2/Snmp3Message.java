/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

/**
 * The SNMPv3 message a received PDU came in.
 */
public class Snmp3Message
{
	/** Whether the authentication of the message failed. */
	private final boolean m_authenticationFailed;

	/**
	 * Creates the message.
	 *
	 * @param authenticationFailed whether the authentication of the message failed
	 */
	Snmp3Message(boolean authenticationFailed)
	{
		m_authenticationFailed = authenticationFailed;
	}

	/**
	 * Tells whether the authentication of the message failed.
	 *
	 * @return true if authentication failed
	 */
	public boolean isAuthenticationFailed()
	{
		return m_authenticationFailed;
	}
}
