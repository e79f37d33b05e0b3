/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.UnresolvedAddressException;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.auth.password.UserAuthPasswordFactory;
import org.apache.sshd.client.config.hosts.HostConfigEntryResolver;
import org.apache.sshd.client.future.AuthFuture;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.client.session.ClientSession.ClientSessionEvent;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.keyprovider.KeyIdentityProvider;
import org.apache.sshd.common.session.SessionListener;

/**
 * An SSH session with a host, on the MINA SSHD client. {@link #connect()} opens the connection,
 * checks the host key against the known hosts repository (asking the user about an unknown or
 * changed key), then asks for the credentials and logs in with the password.
 *
 * <p>Error codes (of {@link JSchException#getErrorCode()} and {@link #getSessionError()}): 1 host
 * unknown, 2 connection refused, 3 connection failed or lost, 6 no SSH-2 identification from the
 * host, 10 key exchange failed, 11 login failed, 12 unknown host key refused by the user, 13
 * connection cancelled by the user on a changed host key, 14 no credentials given, 17 SFTP not
 * available, 19 the host's connection limit reached, 20 the host's SFTP channel limit reached, -1
 * a failed transfer on a working session.</p>
 */
public class Session
{
	/** Error code: the host name cannot be resolved. */
	static final int ERR_UNKNOWN_HOST = 1;

	/** Error code: the host refuses the connection. */
	static final int ERR_CONNECTION_REFUSED = 2;

	/** Error code: the connection cannot be made or was lost. */
	static final int ERR_CONNECTION_FAILED = 3;

	/** Error code: the host sent no SSH-2 identification. */
	static final int ERR_PROTOCOL_VERSION = 6;

	/** Error code: the key exchange failed. */
	static final int ERR_KEY_EXCHANGE = 10;

	/** Error code: the login failed. */
	static final int ERR_LOGIN_FAILED = 11;

	/** Error code: the user refused an unknown host key. */
	static final int ERR_HOST_KEY_REFUSED = 12;

	/** Error code: the user cancelled on a changed host key. */
	static final int ERR_HOST_KEY_CHANGED = 13;

	/** Error code: the user gave no credentials. */
	static final int ERR_NO_CREDENTIALS = 14;

	/** Error code: the SFTP service is not available. */
	static final int ERR_SFTP_UNAVAILABLE = 17;

	/** Error code: the host's limit of connections is reached. */
	static final int ERR_SSH_LIMIT = 19;

	/** Error code: the host's limit of SFTP channels is reached. */
	static final int ERR_SFTP_LIMIT = 20;

	/** Error code: a transfer failed on a working session. */
	static final int ERR_TRANSFER = -1;

	/** Answer of {@link UserInfo#promptYesNoCancel}: yes (replace the known key and connect). */
	private static final int ANSWER_YES = 4;

	/** Answer of {@link UserInfo#promptYesNoCancel}: no (connect without saving the key). */
	private static final int ANSWER_NO = 8;

	/** The standard SSH port, left out of the host name in the known hosts file. */
	private static final int SSH_PORT = 22;

	/** Upper bound for the TCP connection. */
	private static final Duration CONNECT_TIMEOUT = Duration.ofSeconds(10);

	/** Upper bound for the key exchange, which includes the user's answer on the host key. */
	private static final Duration KEY_EXCHANGE_TIMEOUT = Duration.ofMinutes(10);

	/** Upper bound for the login. */
	private static final Duration LOGIN_TIMEOUT = Duration.ofMinutes(2);

	/** Error code of the last session failure. */
	private static volatile int c_nSessionError;

	/** The known hosts repository, null if none was set. */
	private final KnownHosts m_knownHosts;

	/** The user name given to {@link JSch#getSession}. */
	private final String m_sUserName;

	/** The host. */
	private final String m_sHost;

	/** The SSH port. */
	private final int m_nPort;

	/** Source of the credentials and the user prompts. */
	private UserInfo m_userInfo;

	/** The SSH client of this session. */
	private SshClient m_client;

	/** The connection, null when not connected. */
	private ClientSession m_session;

	/** Error code set when the user refuses the host key (12 or 13), else 0. */
	private volatile int m_nHostKeyRefusal;

	/** Reason code of a disconnection sent by the host, else 0. */
	private volatile int m_nDisconnectReason;

	/**
	 * Creates an unconnected session.
	 *
	 * @param knownHosts the known hosts repository, or null
	 * @param userName the user name, replaced by the one of the user info when empty
	 * @param host the host
	 * @param port the SSH port
	 */
	Session(KnownHosts knownHosts, String userName, String host, int port)
	{
		m_knownHosts = knownHosts;
		m_sUserName = userName;
		m_sHost = host;
		m_nPort = port;
	}

	/**
	 * Sets the source of the credentials and the user prompts.
	 *
	 * @param userInfo the user info
	 */
	public void setUserInfo(UserInfo userInfo)
	{
		m_userInfo = userInfo;
	}

	/**
	 * Connects, checks the host key and logs in: the credentials are asked with
	 * {@link UserInfo#promptCredentials()} and read from {@link UserInfo#getUsername()} and
	 * {@link UserInfo#getPassword()} (one byte per character).
	 *
	 * @throws JSchException with the error code of the failure
	 */
	public void connect() throws JSchException
	{
		c_nSessionError = 0;
		m_client = SshClient.setUpDefaultClient();
		m_client.setHostConfigEntryResolver(HostConfigEntryResolver.EMPTY);
		m_client.setKeyIdentityProvider(KeyIdentityProvider.EMPTY_KEYS_PROVIDER);
		m_client.setUserAuthFactories(Collections.singletonList(UserAuthPasswordFactory.INSTANCE));
		m_client.setServerKeyVerifier(this::verifyHostKey);
		m_client.addSessionListener(new SessionListener()
		{
			@Override
			public void sessionDisconnect(org.apache.sshd.common.session.Session session, int reason,
				String msg, String language, boolean initiator)
			{
				if (!initiator)
				{
					m_nDisconnectReason = reason;
				}
			}
		});
		m_client.start();
		try
		{
			open();
			login();
		}
		catch (JSchException e)
		{
			disconnect();
			c_nSessionError = e.getErrorCode();
			throw e;
		}
	}

	/**
	 * Opens the connection and runs the key exchange, with the host key check.
	 *
	 * @throws JSchException with the error code of the failure
	 */
	private void open() throws JSchException
	{
		try
		{
			m_session = m_client.connect(m_sUserName, m_sHost, m_nPort).verify(CONNECT_TIMEOUT).getSession();
		}
		catch (IOException | RuntimeException e)
		{
			throw new JSchException("cannot connect to " + m_sHost + ": " + e, connectionErrorCode(e));
		}
		Set<ClientSessionEvent> events = m_session.waitFor(
			EnumSet.of(ClientSessionEvent.WAIT_AUTH, ClientSessionEvent.CLOSED), KEY_EXCHANGE_TIMEOUT);
		if (!events.contains(ClientSessionEvent.WAIT_AUTH))
		{
			int code;
			if (0 != m_nHostKeyRefusal)
			{
				code = m_nHostKeyRefusal;
			}
			else if (SshConstants.SSH2_DISCONNECT_TOO_MANY_CONNECTIONS == m_nDisconnectReason)
			{
				code = ERR_SSH_LIMIT;
			}
			else if (null == m_session.getServerVersion())
			{
				code = ERR_PROTOCOL_VERSION;
			}
			else
			{
				code = ERR_KEY_EXCHANGE;
			}
			throw new JSchException("no SSH connection with " + m_sHost + " " + events, code);
		}
	}

	/**
	 * Asks for the credentials and logs in with the password.
	 *
	 * @throws JSchException with the error code of the failure
	 */
	private void login() throws JSchException
	{
		if (!m_userInfo.promptCredentials())
		{
			throw new JSchException("no credentials given", ERR_NO_CREDENTIALS);
		}
		String userName = m_userInfo.getUsername();
		if ((null == userName) || userName.isEmpty())
		{
			userName = m_sUserName;
		}
		m_session.setUsername(userName);
		byte[] password = m_userInfo.getPassword();
		if (null != password)
		{
			m_session.addPasswordIdentity(new String(password, StandardCharsets.ISO_8859_1));
			Arrays.fill(password, (byte) 0);
		}
		boolean loggedIn;
		try
		{
			AuthFuture auth = m_session.auth();
			auth.await(LOGIN_TIMEOUT);
			loggedIn = auth.isSuccess();
		}
		catch (IOException e)
		{
			loggedIn = false;
		}
		if (!loggedIn)
		{
			int code = (SshConstants.SSH2_DISCONNECT_TOO_MANY_CONNECTIONS == m_nDisconnectReason)
				? ERR_SSH_LIMIT : ERR_LOGIN_FAILED;
			throw new JSchException("login to " + m_sHost + " failed", code);
		}
	}

	/**
	 * Checks the host key against the known hosts repository; an unknown key is accepted and saved
	 * if the user says yes; for a changed key the user chooses between replacing the known key,
	 * connecting without saving it, and cancelling.
	 *
	 * @param session the connection
	 * @param address the host's address
	 * @param key the host key
	 * @return true to go on with the connection
	 */
	private boolean verifyHostKey(ClientSession session, SocketAddress address, PublicKey key)
	{
		String host = (SSH_PORT == m_nPort) ? m_sHost : "[" + m_sHost + "]:" + m_nPort;
		HostKey offered = new HostKey(host, KeyUtils.getKeyType(key), key);
		List<HostKey> known = (null == m_knownHosts)
			? Collections.<HostKey>emptyList() : m_knownHosts.getHostKeys(host, offered.getType());
		for (HostKey hostKey : known)
		{
			if (KeyUtils.compareKeys(hostKey.getKey(), key))
			{
				return true;
			}
		}
		if (known.isEmpty())
		{
			if (!m_userInfo.promptYesNo("The authenticity of host '" + host + "' can't be established.\n"
				+ offered.getType() + " key fingerprint is " + offered.getFingerPrint() + ".\n"
				+ "Are you sure you want to continue connecting?"))
			{
				m_nHostKeyRefusal = ERR_HOST_KEY_REFUSED;
				return false;
			}
			save(offered, false);
			return true;
		}
		int answer = m_userInfo.promptYesNoCancel("Host key changed",
			"The host key of " + host + " is not the one in the Known Hosts List. Someone may be "
				+ "intercepting the connection, or the host key was changed.",
			"Yes: replace the known key and connect. No: connect once without saving the key. "
				+ "Cancel: do not connect.",
			"Key type: " + offered.getType() + "\nNew key fingerprint: " + offered.getFingerPrint()
				+ "\nKnown key fingerprint: " + known.get(0).getFingerPrint());
		if (ANSWER_YES == answer)
		{
			save(offered, true);
			return true;
		}
		if (ANSWER_NO == answer)
		{
			return true;
		}
		m_nHostKeyRefusal = ERR_HOST_KEY_CHANGED;
		return false;
	}

	/**
	 * Saves an accepted host key; a failure is shown to the user and does not stop the connection.
	 *
	 * @param hostKey the key
	 * @param replace true to replace the host's known key of the same type
	 */
	private void save(HostKey hostKey, boolean replace)
	{
		if (null == m_knownHosts)
		{
			return;
		}
		try
		{
			m_knownHosts.add(hostKey, replace);
		}
		catch (IOException e)
		{
			m_userInfo.showMessage("The host key could not be saved in the Known Hosts List: " + e.getMessage());
		}
	}

	/**
	 * Maps a connection failure to its error code.
	 *
	 * @param e the failure
	 * @return 1, 2 or 3
	 */
	private static int connectionErrorCode(Throwable e)
	{
		for (Throwable cause = e; null != cause; cause = cause.getCause())
		{
			if ((cause instanceof UnknownHostException) || (cause instanceof UnresolvedAddressException))
			{
				return ERR_UNKNOWN_HOST;
			}
			if (cause instanceof ConnectException)
			{
				return ERR_CONNECTION_REFUSED;
			}
		}
		return ERR_CONNECTION_FAILED;
	}

	/**
	 * Opens a channel of the given type on the connected session.
	 *
	 * @param type the channel type; only "sftp" is known
	 * @return the channel, a {@link ChannelSftp} for "sftp"
	 * @throws JSchException if the session is not connected or the type is not known
	 */
	public Channel openChannel(String type) throws JSchException
	{
		if (!"sftp".equals(type))
		{
			c_nSessionError = ERR_SFTP_UNAVAILABLE;
			throw new JSchException("unknown channel type " + type, ERR_SFTP_UNAVAILABLE);
		}
		if (!isConnected())
		{
			c_nSessionError = ERR_CONNECTION_FAILED;
			throw new JSchException("session is not connected", ERR_CONNECTION_FAILED);
		}
		return new ChannelSftp(m_session);
	}

	/**
	 * Closes the session.
	 */
	public void disconnect()
	{
		if (null != m_session)
		{
			m_session.close(true);
			m_session = null;
		}
		if (null != m_client)
		{
			m_client.stop();
			m_client = null;
		}
	}

	/**
	 * Tells whether the session is connected.
	 *
	 * @return true if connected
	 */
	public boolean isConnected()
	{
		return (null != m_session) && m_session.isOpen() && m_session.isAuthenticated();
	}

	/**
	 * Gives the error code of the last session failure (of any session).
	 *
	 * @return the error code, 0 if none
	 */
	public static int getSessionError()
	{
		return c_nSessionError;
	}

	/**
	 * Sets the error code of the last session failure.
	 *
	 * @param errorCode the error code
	 */
	static void setSessionError(int errorCode)
	{
		c_nSessionError = errorCode;
	}
}
