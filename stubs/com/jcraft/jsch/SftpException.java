/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * Raised when an SFTP operation fails.
 */
public class SftpException extends Exception
{
	/** Serial version of this class. */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception.
	 *
	 * @param message the failure
	 */
	public SftpException(String message)
	{
		super(message);
	}
}
