/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * Follows the progress of an SFTP transfer.
 */
public interface SftpProgressMonitor
{
	/**
	 * Called when the transfer starts.
	 *
	 * @param op the operation
	 * @param src the source path
	 * @param dest the destination path
	 * @param max the size to transfer
	 */
	void init(int op, String src, String dest, long max);

	/**
	 * Called as bytes are transferred.
	 *
	 * @param count the bytes transferred since the last call
	 * @return false to cancel the transfer
	 */
	boolean count(long count);

	/**
	 * Called when the transfer ends.
	 */
	void end();
}
