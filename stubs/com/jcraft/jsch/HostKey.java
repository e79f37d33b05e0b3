/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

import java.security.PublicKey;

import org.apache.sshd.common.config.keys.KeyUtils;

/**
 * A known host key: one entry of the known hosts file.
 */
public class HostKey
{
	/** The host field of the entry: one or more comma separated host names. */
	private final String m_sHost;

	/** The key type, e.g. "ssh-rsa". */
	private final String m_sType;

	/** The key. */
	private final PublicKey m_key;

	/**
	 * Creates the host key.
	 *
	 * @param host the host field
	 * @param type the key type
	 * @param key the key
	 */
	HostKey(String host, String type, PublicKey key)
	{
		m_sHost = host;
		m_sType = type;
		m_key = key;
	}

	/**
	 * Gives the host (or hosts) the key belongs to.
	 *
	 * @return the host
	 */
	public String getHost()
	{
		return m_sHost;
	}

	/**
	 * Gives the key type, e.g. "ssh-rsa".
	 *
	 * @return the key type
	 */
	public String getType()
	{
		return m_sType;
	}

	/**
	 * Gives the fingerprint of the key, in OpenSSH form ("SHA256:" and the Base64 digest).
	 *
	 * @return the fingerprint
	 */
	public String getFingerPrint()
	{
		return KeyUtils.getFingerPrint(m_key);
	}

	/**
	 * Gives the key.
	 *
	 * @return the key
	 */
	PublicKey getKey()
	{
		return m_key;
	}

	/**
	 * Tells whether the entry names the given host.
	 *
	 * @param host the host name, as written in the file
	 * @return true if it is one of the entry's hosts
	 */
	boolean isFor(String host)
	{
		for (String name : m_sHost.split(","))
		{
			if (name.equalsIgnoreCase(host))
			{
				return true;
			}
		}
		return false;
	}
}
