/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

/**
 * A variable binding: an object identifier and its value.
 */
public class SnmpVarBind
{
	/** The object identifier. */
	private final SnmpOID m_objectID;

	/** The value. */
	private final SnmpVar m_variable;

	/**
	 * Creates a binding.
	 *
	 * @param objectID the object identifier
	 * @param variable the value
	 */
	public SnmpVarBind(SnmpOID objectID, SnmpVar variable)
	{
		m_objectID = objectID;
		m_variable = variable;
	}

	/**
	 * Gives the object identifier.
	 *
	 * @return the object identifier
	 */
	public SnmpOID getObjectID()
	{
		return m_objectID;
	}

	/**
	 * Gives the value.
	 *
	 * @return the value
	 */
	public SnmpVar getVariable()
	{
		return m_variable;
	}
}
