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
	/**
	 * Reads the known hosts repository from a file; corrupted entries are commented out and
	 * reported by {@link KnownHosts#hasCorruptedEntry()}.
	 *
	 * @param fileName the path of the known hosts file
	 * @throws JSchException with code -4 if the file is not a valid repository, another code if
	 *         it cannot be read
	 */
	public void setKnownHosts(String fileName) throws JSchException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the known hosts repository.
	 *
	 * @return the repository
	 */
	public HostKeyRepository getHostKeyRepository()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Makes an unconnected session; the user name may be left empty and is then taken from the
	 * session's {@link UserInfo}.
	 *
	 * @param userName the user name
	 * @param host the host
	 * @param port the SSH port
	 * @return the session
	 * @throws JSchException if the session cannot be made
	 */
	public Session getSession(String userName, String host, int port) throws JSchException
	{
		throw new UnsupportedOperationException();
	}
}
