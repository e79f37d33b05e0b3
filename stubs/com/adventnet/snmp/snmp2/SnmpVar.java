/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

import java.io.UnsupportedEncodingException;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UnsignedInteger32;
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
		try
		{
			switch (type)
			{
			case 2:
				return wrap(new Integer32(Integer.parseInt(value.trim())));
			case 4:
			case 50:
				return wrap(new OctetString(toBytes(value)));
			case 5:
				return wrap(new Null());
			case 6:
				return new SnmpOID(value);
			case 64:
				return wrap(new IpAddress(value));
			case 65:
				return wrap(new Counter32(Long.parseLong(value.trim())));
			case 66:
				return wrap(new Gauge32(Long.parseLong(value.trim())));
			case 67:
				return wrap(new TimeTicks(Long.parseLong(value.trim())));
			case 68:
				return wrap(new Opaque(toBytes(value)));
			case 70:
				return wrap(new Counter64(Long.parseLong(value.trim())));
			default:
				throw new SnmpException("Unknown ASN.1 type " + type);
			}
		}
		catch (RuntimeException e)
		{
			throw new SnmpException(e.toString());
		}
	}

	/**
	 * Gives the value for an SNMP4J variable: an {@link SnmpOID} for an OBJECT IDENTIFIER.
	 *
	 * @param variable the variable
	 * @return the value
	 */
	static SnmpVar wrap(Variable variable)
	{
		if (variable instanceof OID)
		{
			return new SnmpOID((OID) variable);
		}
		return new SnmpVar(variable)
		{
		};
	}

	/**
	 * Gives the bytes of a text, one byte per character (the type 50, an IP address as an OCTET
	 * STRING, comes as such a text too).
	 *
	 * @param value the text
	 * @return the bytes
	 */
	private static byte[] toBytes(String value)
	{
		byte[] bytes = new byte[value.length()];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) value.charAt(i);
		}
		return bytes;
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
