/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * The host keys known to this machine.
 */
public interface HostKeyRepository
{
	/**
	 * Gives all known host keys.
	 *
	 * @return the host keys, in the order of the repository
	 */
	HostKey[] getHostKey();
}
