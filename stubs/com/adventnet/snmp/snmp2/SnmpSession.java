/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

/**
 * An SNMP session that receives PDUs (here: SNMPv3 traps) on a local UDP port and hands them to
 * its clients; to be backed by an SNMP4J Snmp instance with a UDP transport mapping and USM.
 */
public class SnmpSession
{
	/**
	 * Registers a client that gets every received PDU.
	 *
	 * @param client the client to add
	 */
	public void addSnmpClient(SnmpClient client)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the transport options (local address and port) used by {@link #open()}.
	 *
	 * @param options the transport options
	 */
	public void setProtocolOptions(ProtocolOptions options)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Turns the authentication of received traps on or off.
	 *
	 * @param enable true to authenticate received traps
	 */
	public void setTrapAuthEnable(boolean enable)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Opens the session and starts listening.
	 *
	 * @throws SnmpException if the session cannot be opened
	 */
	public void open() throws SnmpException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Stops listening and releases the port.
	 */
	public void close()
	{
		throw new UnsupportedOperationException();
	}
}
