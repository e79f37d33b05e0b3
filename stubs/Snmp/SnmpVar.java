/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

import java.io.UnsupportedEncodingException;

import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

/**
 * An SNMP value.
 */
public class SnmpVar
{
	/** The ASN.1 type tag of the value (6 for an OBJECT IDENTIFIER). */
	public byte Type;

	/** The SNMP4J variable. */
	private final Variable m_variable;

	/**
	 * Creates the value of an SNMP4J variable.
	 *
	 * @param variable the variable
	 */
	SnmpVar(Variable variable)
	{
		m_variable = variable;
		Type = (byte) variable.getSyntax();
	}

	/**
	 * Gives the value as a Java object: an Integer for an INTEGER, a Long for the unsigned and
	 * 64 bit types, a String for an OCTET STRING (one character per byte) and the text form for
	 * the others.
	 *
	 * @return the value
	 */
	public Object toValue()
	{
		if (m_variable instanceof Integer32)
		{
			return Integer.valueOf(m_variable.toInt());
		}
		if (m_variable instanceof UnsignedInteger32 || m_variable instanceof Counter64)
		{
			return Long.valueOf(m_variable.toLong());
		}
		if (m_variable instanceof OctetString)
		{
			try
			{
				return new String(((OctetString) m_variable).getValue(), "ISO-8859-1");
			}
			catch (UnsupportedEncodingException e)
			{
				return m_variable.toString();
			}
		}
		return toString();
	}

	/**
	 * Gives the text form of the value; an OBJECT IDENTIFIER with a leading dot.
	 *
	 * @return the text form
	 */
	@Override
	public String toString()
	{
		if (m_variable instanceof OID)
		{
			return "." + ((OID) m_variable).toDottedString();
		}
		return m_variable.toString();
	}
}
