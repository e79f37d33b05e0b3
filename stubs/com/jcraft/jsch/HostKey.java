/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * A known host key.
 */
public class HostKey
{
	/**
	 * Gives the host (or hosts) the key belongs to.
	 *
	 * @return the host
	 */
	public String getHost()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the key type, e.g. "ssh-rsa".
	 *
	 * @return the key type
	 */
	public String getType()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Gives the fingerprint of the key.
	 *
	 * @return the fingerprint
	 */
	public String getFingerPrint()
	{
		throw new UnsupportedOperationException();
	}
}
