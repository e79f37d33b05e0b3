/*
 * Stand-in for the old AdventNet SNMP API (package Snmp) that this program was written against; only
 * the members the program calls, handing the work on to SNMP4J (an SNMPv1 trap listener).
 */
package Snmp;

/**
 * A session listening for SNMPv1 traps on {@link #local_port}; to be backed by an SNMP4J Snmp
 * instance with a UDP transport mapping.
 */
public class SnmpSession
{
	/** The community accepted by the session, or null for any. */
	public String community;

	/** The local UDP port the session listens on. */
	public int local_port;

	/** The API thread whose client gets the received PDUs. */
	private final SnmpAPI m_api;

	/**
	 * Creates a session on the given API thread.
	 *
	 * @param api the API thread
	 */
	public SnmpSession(SnmpAPI api)
	{
		m_api = api;
	}

	/**
	 * Opens the session and starts listening on {@link #local_port}.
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
