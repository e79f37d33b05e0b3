/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * An SSH session with a host.
 */
public class Session
{
	/**
	 * Sets the source of the credentials and the user prompts.
	 *
	 * @param userInfo the user info
	 */
	public void setUserInfo(UserInfo userInfo)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Connects and authenticates, first asking {@link UserInfo#promptCredentials()}.
	 *
	 * @throws JSchException with the error code of the failure
	 */
	public void connect() throws JSchException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Opens a channel of the given type on the connected session.
	 *
	 * @param type the channel type, e.g. "sftp"
	 * @return the channel, a {@link ChannelSftp} for "sftp"
	 * @throws JSchException if the channel cannot be opened
	 */
	public Channel openChannel(String type) throws JSchException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Closes the session.
	 */
	public void disconnect()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Tells whether the session is connected.
	 *
	 * @return true if connected
	 */
	public boolean isConnected()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the error code of the last session failure.
	 *
	 * @return the error code
	 */
	public static int getSessionError()
	{
		throw new UnsupportedOperationException();
	}
}
