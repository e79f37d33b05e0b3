/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * Raised when an SSH operation fails; carries a numeric error code (e.g. -4 invalid known hosts
 * file, -5 known hosts file not readable, 11 login failed).
 */
public class JSchException extends Exception
{
	/** Serial version of this class. */
	private static final long serialVersionUID = 1L;

	/** The error code. */
	private final int m_errorCode;

	/**
	 * Creates the exception.
	 *
	 * @param message the failure
	 * @param errorCode the error code
	 */
	public JSchException(String message, int errorCode)
	{
		super(message);
		m_errorCode = errorCode;
	}

	/**
	 * Gives the error code.
	 *
	 * @return the error code
	 */
	public int getErrorCode()
	{
		return m_errorCode;
	}
}
