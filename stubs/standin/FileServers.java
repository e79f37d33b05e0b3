/*
 * Stand-in for the device's FTP and SFTP servers (the device is a host this machine lacks): an
 * Apache FtpServer on address:21 and a MINA SSHD SFTP server on address:22, both serving the
 * device's files from one local folder, in which the device's absolute paths (e.g. /dev/ram/x) are
 * the same relative paths (root/dev/ram/x). With them run SwdlDevice's echo port and its command
 * files of /dev/cmd/ (software download).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.sftp.server.FileHandle;
import org.apache.sshd.sftp.server.Handle;
import org.apache.sshd.sftp.server.SftpEventListener;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * The device's FTP and SFTP servers. Both take the user {@link #USER_NAME} with the password
 * {@link #PASSWORD}; the FTP server also takes "anonymous" with any password. The SSH host key is
 * made on the first start and kept in root/etc/ssh/host_key, so the key stays the same.
 */
public class FileServers
{
	/** User name of the account on both servers. */
	public static final String USER_NAME = "css";

	/** Password of the account on both servers. */
	public static final String PASSWORD = "css";

	/** The FTP control port. */
	private static final int FTP_PORT = 21;

	/** The SSH port. */
	private static final int SSH_PORT = 22;

	/** Path of the SSH host key under the root folder. */
	private static final String HOST_KEY_PATH = "etc/ssh/host_key";

	/** The address the servers listen on. */
	private final String m_sAddress;

	/** The folder that holds the device's files. */
	private final File m_root;

	/** The FTP server, null when stopped. */
	private FtpServer m_ftpServer;

	/** The SSH server, null when stopped. */
	private SshServer m_sshServer;

	/** Software Download: the echo port and the command files of /dev/cmd/, null when stopped. */
	private SwdlDevice m_swdlDevice;

	/**
	 * Creates the servers (not started).
	 *
	 * @param address the address to listen on, e.g. "127.0.0.2"
	 * @param root the folder that holds the device's files
	 */
	public FileServers(String address, File root)
	{
		m_sAddress = address;
		m_root = root.getAbsoluteFile();
	}

	/**
	 * Starts both servers.
	 *
	 * @throws Exception if a server cannot start, e.g. because its port is taken
	 */
	public void start() throws Exception
	{
		FtpServerFactory ftpFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress(m_sAddress);
		listenerFactory.setPort(FTP_PORT);
		ftpFactory.addListener("default", listenerFactory.createListener());
		PropertiesUserManagerFactory userManagerFactory = new PropertiesUserManagerFactory();
		userManagerFactory.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager userManager = userManagerFactory.createUserManager();
		userManager.save(ftpUser(USER_NAME, PASSWORD));
		userManager.save(ftpUser("anonymous", null));
		ftpFactory.setUserManager(userManager);
		// Software Download
		m_swdlDevice = new SwdlDevice(m_sAddress, m_root);
		m_swdlDevice.start();
		ftpFactory.getFtplets().put("swdl", m_swdlDevice);
		m_ftpServer = ftpFactory.createServer();
		m_ftpServer.start();

		File hostKey = new File(m_root, HOST_KEY_PATH);
		Files.createDirectories(hostKey.getParentFile().toPath());
		m_sshServer = SshServer.setUpDefaultServer();
		m_sshServer.setHost(m_sAddress);
		m_sshServer.setPort(SSH_PORT);
		m_sshServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(hostKey.toPath()));
		m_sshServer.setPasswordAuthenticator(
			(user, password, session) -> USER_NAME.equals(user) && PASSWORD.equals(password));
		SftpSubsystemFactory sftpFactory = new SftpSubsystemFactory();
		// Software Download: a file written over SFTP is carried out as one uploaded by FTP
		sftpFactory.addSftpEventListener(new SftpEventListener()
		{
			@Override
			public void closed(ServerSession session, String remoteHandle, Handle localHandle, Throwable thrown)
				throws IOException
			{
				if ((localHandle instanceof FileHandle)
					&& ((FileHandle) localHandle).getOpenOptions().contains(StandardOpenOption.WRITE))
				{
					m_swdlDevice.commandFile(localHandle.getFile().toString());
				}
			}
		});
		m_sshServer.setSubsystemFactories(Collections.singletonList(sftpFactory));
		m_sshServer.setFileSystemFactory(new VirtualFileSystemFactory(m_root.toPath()));
		try
		{
			m_sshServer.start();
		}
		catch (Exception e)
		{
			stop();
			throw e;
		}
	}

	/**
	 * Stops both servers.
	 */
	public void stop()
	{
		if (null != m_swdlDevice)
		{
			m_swdlDevice.stop();
			m_swdlDevice = null;
		}
		if (null != m_ftpServer)
		{
			m_ftpServer.stop();
			m_ftpServer = null;
		}
		if (null != m_sshServer)
		{
			try
			{
				m_sshServer.stop(true);
			}
			catch (Exception e)
			{
				// stopped either way
			}
			m_sshServer = null;
		}
	}

	/**
	 * Makes an FTP account whose home is the root folder, with write permission.
	 *
	 * @param name the user name
	 * @param password the password, null for anonymous
	 * @return the account
	 */
	private BaseUser ftpUser(String name, String password)
	{
		BaseUser user = new BaseUser();
		user.setName(name);
		user.setPassword(password);
		user.setHomeDirectory(m_root.getPath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		return user;
	}
}
