/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * Entry point: holds the known hosts repository and makes sessions.
 */
public class JSch
{
	/** The known hosts repository, null until {@link #setKnownHosts(String)} is called. */
	private KnownHosts m_knownHosts;

	/**
	 * Reads the known hosts repository from a file; corrupted entries are commented out and
	 * reported by {@link KnownHosts#hasCorruptedEntry()}. A missing file is an empty repository,
	 * created when the first host key is accepted.
	 *
	 * @param fileName the path of the known hosts file
	 * @throws JSchException with code -4 if the file is not a valid repository, -5 if it cannot be
	 *         read or rewritten
	 */
	public void setKnownHosts(String fileName) throws JSchException
	{
		m_knownHosts = new KnownHosts(fileName);
	}

	/**
	 * Gives the known hosts repository.
	 *
	 * @return the repository, null if none was set
	 */
	public HostKeyRepository getHostKeyRepository()
	{
		return m_knownHosts;
	}

	/**
	 * Makes an unconnected session; the user name may be left empty and is then taken from the
	 * session's {@link UserInfo}.
	 *
	 * @param userName the user name
	 * @param host the host
	 * @param port the SSH port
	 * @return the session
	 * @throws JSchException not thrown here: the connection is made by {@link Session#connect()}
	 */
	public Session getSession(String userName, String host, int port) throws JSchException
	{
		return new Session(m_knownHosts, userName, host, port);
	}
}
