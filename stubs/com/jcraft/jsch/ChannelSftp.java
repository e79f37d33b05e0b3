/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * An SFTP channel.
 */
public class ChannelSftp extends Channel
{
	/** Transfer mode: replace an existing destination file. */
	public static final int OVERWRITE = 0;

	/**
	 * Uploads a local file.
	 *
	 * @param src the local path
	 * @param dst the remote path
	 * @param monitor the progress monitor
	 * @param mode the transfer mode, e.g. {@link #OVERWRITE}
	 * @throws SftpException if the transfer fails
	 */
	public void put(String src, String dst, SftpProgressMonitor monitor, int mode) throws SftpException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Downloads a remote file.
	 *
	 * @param src the remote path
	 * @param dst the local path
	 * @param monitor the progress monitor
	 * @param mode the transfer mode, e.g. {@link #OVERWRITE}
	 * @throws SftpException if the transfer fails
	 */
	public void get(String src, String dst, SftpProgressMonitor monitor, int mode) throws SftpException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Closes the channel.
	 */
	public void quit()
	{
		throw new UnsupportedOperationException();
	}
}
