/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Variable;

/**
 * An SNMP value, holding the SNMP4J variable that carries it.
 */
public abstract class SnmpVar
{
	/** The SNMP4J variable this value stands for. */
	protected final Variable m_variable;

	/**
	 * Creates a value for an SNMP4J variable.
	 *
	 * @param variable the variable
	 */
	protected SnmpVar(Variable variable)
	{
		m_variable = variable;
	}

	/**
	 * Creates the value of the given ASN.1 type (2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER,
	 * 64 IpAddress, ...) from its text form.
	 *
	 * @param value the text form of the value
	 * @param type the ASN.1 type tag
	 * @return the value
	 * @throws SnmpException if the type is unknown or the text does not fit it
	 */
	public static SnmpVar createVariable(String value, byte type) throws SnmpException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the ASN.1 type tag of the value (6 for an OBJECT IDENTIFIER).
	 *
	 * @return the type tag
	 */
	public byte getType()
	{
		return (byte) m_variable.getSyntax();
	}

	/**
	 * Gives the value as a Java object.
	 *
	 * @return the value
	 */
	public Object toValue()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the text form of the value.
	 *
	 * @return the text form
	 */
	@Override
	public String toString()
	{
		return m_variable.toString();
	}
}
