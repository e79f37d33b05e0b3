/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

/**
 * UDP transport options: the local addresses and port a session listens on, and the remote host a
 * received PDU came from.
 */
public class UDPProtocolOptions extends ProtocolOptions
{
	/** The local addresses to bind, or null for all; read by the session of this package. */
	String[] m_localAddresses;

	/** The local UDP port; read by the session of this package. */
	int m_localPort;

	/** The host a received PDU came from; set by the session of this package. */
	String m_remoteHost;

	/**
	 * Sets the local addresses to bind.
	 *
	 * @param localAddresses the addresses, or null for all
	 */
	public void setLocalAddresses(String[] localAddresses)
	{
		m_localAddresses = localAddresses;
	}

	/**
	 * Sets the local UDP port.
	 *
	 * @param localPort the port
	 */
	public void setLocalPort(int localPort)
	{
		m_localPort = localPort;
	}

	/**
	 * Gives the address of the host a received PDU came from.
	 *
	 * @return the remote host address
	 */
	public String getRemoteHost()
	{
		return m_remoteHost;
	}
}
