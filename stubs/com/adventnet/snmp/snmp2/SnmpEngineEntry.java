/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

/**
 * The SNMPv3 engine of an agent, holding its engine id.
 */
public class SnmpEngineEntry
{
	/** The engine id, or null while it is not known. */
	private final byte[] m_engineID;

	/**
	 * Creates the entry.
	 *
	 * @param engineID the engine id, or null while it is not known
	 */
	public SnmpEngineEntry(byte[] engineID)
	{
		m_engineID = engineID;
	}

	/**
	 * Gives the engine id.
	 *
	 * @return the engine id, or null while it is not known
	 */
	public byte[] getEngineID()
	{
		return m_engineID;
	}
}
