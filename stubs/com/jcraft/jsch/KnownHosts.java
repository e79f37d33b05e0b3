/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * The known hosts file (OpenSSH known_hosts format).
 */
public class KnownHosts
{
	/**
	 * Tells whether the last read of the known hosts file found corrupted entries (which were
	 * commented out).
	 *
	 * @return true if corrupted entries were found
	 */
	public static boolean hasCorruptedEntry()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Tells whether a file is a known hosts file.
	 *
	 * @param fileName the path of the file
	 * @return true if it is a known hosts file
	 */
	public static boolean isKnownHostsListFile(String fileName)
	{
		throw new UnsupportedOperationException();
	}
}
