/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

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
