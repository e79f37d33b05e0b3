/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * A channel of a {@link Session}.
 */
public abstract class Channel
{
	/**
	 * Connects the channel.
	 *
	 * @throws JSchException if the channel cannot be connected; {@link Session#getSessionError()}
	 *         gives the same code
	 */
	public abstract void connect() throws JSchException;
}
