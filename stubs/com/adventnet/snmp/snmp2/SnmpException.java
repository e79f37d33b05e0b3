/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

/**
 * Raised when an SNMP operation fails.
 */
public class SnmpException extends Exception
{
	/** Serial version of this class. */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception.
	 *
	 * @param message the failure
	 */
	public SnmpException(String message)
	{
		super(message);
	}
}
