/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.channel.exception.SshChannelOpenException;
import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.client.SftpClientFactory;

/**
 * An SFTP channel, on the MINA SSHD SFTP client. A failure sets {@link Session#getSessionError()}.
 */
public class ChannelSftp extends Channel
{
	/** Transfer mode: replace an existing destination file (the only mode there is). */
	public static final int OVERWRITE = 0;

	/** Operation given to {@link SftpProgressMonitor#init}: upload. */
	private static final int OP_PUT = 0;

	/** Operation given to {@link SftpProgressMonitor#init}: download. */
	private static final int OP_GET = 1;

	/** Size of the transfer buffer. */
	private static final int BUFFER_SIZE = 32768;

	/** The connection the channel runs on. */
	private final ClientSession m_session;

	/** The SFTP client, null until connected. */
	private SftpClient m_sftp;

	/**
	 * Creates the unconnected channel.
	 *
	 * @param session the connection
	 */
	ChannelSftp(ClientSession session)
	{
		m_session = session;
	}

	/**
	 * Opens the SFTP subsystem.
	 *
	 * @throws JSchException with code 17 if the host offers no SFTP, 20 if its SFTP channel limit
	 *         is reached
	 */
	public void connect() throws JSchException
	{
		try
		{
			m_sftp = SftpClientFactory.instance().createSftpClient(m_session);
		}
		catch (IOException | RuntimeException e)
		{
			int code = Session.ERR_SFTP_UNAVAILABLE;
			for (Throwable cause = e; null != cause; cause = cause.getCause())
			{
				if ((cause instanceof SshChannelOpenException)
					&& (SshConstants.SSH_OPEN_RESOURCE_SHORTAGE == ((SshChannelOpenException) cause).getReasonCode()))
				{
					code = Session.ERR_SFTP_LIMIT;
				}
			}
			Session.setSessionError(code);
			throw new JSchException("cannot open SFTP: " + e, code);
		}
	}

	/**
	 * Uploads a local file, replacing the remote file.
	 *
	 * @param src the local path
	 * @param dst the remote path
	 * @param monitor the progress monitor; false from its count stops the transfer
	 * @param mode the transfer mode, {@link #OVERWRITE}
	 * @throws SftpException if the transfer fails
	 */
	public void put(String src, String dst, SftpProgressMonitor monitor, int mode) throws SftpException
	{
		try (InputStream in = new FileInputStream(src))
		{
			monitor.init(OP_PUT, src, dst, new File(src).length());
			try (OutputStream out = m_sftp.write(dst))
			{
				copy(in, out, monitor);
			}
			finally
			{
				monitor.end();
			}
		}
		catch (IOException e)
		{
			throw failure("put " + src + " to " + dst, e);
		}
	}

	/**
	 * Downloads a remote file, replacing the local file.
	 *
	 * @param src the remote path
	 * @param dst the local path
	 * @param monitor the progress monitor; false from its count stops the transfer
	 * @param mode the transfer mode, {@link #OVERWRITE}
	 * @throws SftpException if the transfer fails
	 */
	public void get(String src, String dst, SftpProgressMonitor monitor, int mode) throws SftpException
	{
		try
		{
			long size = m_sftp.stat(src).getSize();
			try (InputStream in = m_sftp.read(src))
			{
				monitor.init(OP_GET, src, dst, size);
				try (OutputStream out = new FileOutputStream(dst))
				{
					copy(in, out, monitor);
				}
				finally
				{
					monitor.end();
				}
			}
		}
		catch (IOException e)
		{
			throw failure("get " + src + " to " + dst, e);
		}
	}

	/**
	 * Closes the channel.
	 */
	public void quit()
	{
		if (null != m_sftp)
		{
			try
			{
				m_sftp.close();
			}
			catch (IOException e)
			{
				// the channel is gone either way
			}
			m_sftp = null;
		}
	}

	/**
	 * Copies a stream, reporting the progress.
	 *
	 * @param in the source
	 * @param out the destination
	 * @param monitor the progress monitor
	 * @throws IOException if reading or writing fails
	 */
	private static void copy(InputStream in, OutputStream out, SftpProgressMonitor monitor) throws IOException
	{
		byte[] buffer = new byte[BUFFER_SIZE];
		int count;
		while ((count = in.read(buffer)) >= 0)
		{
			out.write(buffer, 0, count);
			if (!monitor.count(count))
			{
				break;
			}
		}
	}

	/**
	 * Records a transfer failure as the session error (3 if the connection is gone, else -1).
	 *
	 * @param what the transfer
	 * @param e the failure
	 * @return the exception to throw
	 */
	private SftpException failure(String what, IOException e)
	{
		Session.setSessionError(m_session.isOpen() ? Session.ERR_TRANSFER : Session.ERR_CONNECTION_FAILED);
		return new SftpException(what + " failed: " + e);
	}
}
