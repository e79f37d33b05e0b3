package css.core.protocol.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import css.CSSDriverRunner;
import css.core.appservices.cs.ConnectionService;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.util.LoginData;
import css.core.util.VersionInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.FileServers;

/**
 * A failed SFTP login through SftpSession (the com.jcraft.jsch replacement) against the device
 * stand-in's file servers on 127.0.0.2 gives the code that FtpOperation reacts to; the unknown host
 * key is accepted on the way. The credentials come through the program's seam, ConnectionService's
 * protocol listener, here one that answers without a login window. (The FTP and SFTP reads of the
 * metadata themselves are EthernetTest's.)
 */
public class DeviceFileTransferTest
{
	@ClassRule
	public static TemporaryFolder c_tmp = new TemporaryFolder();

	private static final String DEVICE = "127.0.0.2";

	private static FileServers c_servers;

	/** The password the protocol listener gives. */
	private static String c_password = FileServers.PASSWORD;

	@BeforeClass
	public static void startServers() throws Exception
	{
		System.setProperty("css.datadir", c_tmp.newFolder("data").getPath());
		c_servers = new FileServers(DEVICE, c_tmp.newFolder("device"));
		c_servers.start();
		setProtocolListener(new AnsweringListener());
	}

	@AfterClass
	public static void stopServers() throws Exception
	{
		setProtocolListener(null);
		c_servers.stop();
	}

	@Test
	public void sftpLoginWithAWrongPasswordFailsWithCode11() throws Exception
	{
		c_password = "wrong";
		try
		{
			loginAnsweringYes(new SftpSession());
			fail("login succeeded");
		}
		catch (FtpProtocolErrorException e)
		{
			assertEquals("FtpOperation turns the clear FTP fallback off on 11", 11, e.getError());
		}
		finally
		{
			c_password = FileServers.PASSWORD;
		}
	}

	/** Logs in, answering yes to a host key question; tells whether one was asked. */
	private static boolean loginAnsweringYes(SftpSession sftp) throws Exception
	{
		AtomicBoolean done = new AtomicBoolean();
		AtomicBoolean asked = new AtomicBoolean();
		Thread answerer = new Thread(() -> answerYes(done, asked));
		answerer.start();
		try
		{
			sftp.login(DEVICE);
		}
		finally
		{
			done.set(true);
			answerer.join();
		}
		return asked.get();
	}

	/** Answers yes (OK) to the first question dialog that shows, until done. */
	private static void answerYes(AtomicBoolean done, AtomicBoolean asked)
	{
		while (!done.get() && !asked.get())
		{
			for (Window window : Window.getWindows())
			{
				JOptionPane pane = window.isShowing() ? findOptionPane(window) : null;
				// answered once the login's thread waits for it
				if ((null != pane) && !CSSDriverRunner.modalShowPending())
				{
					try
					{
						SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.YES_OPTION));
					}
					catch (Exception e)
					{
						throw new IllegalStateException(e);
					}
					asked.set(true);
				}
			}
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	private static JOptionPane findOptionPane(Container container)
	{
		for (Component component : container.getComponents())
		{
			if (component instanceof JOptionPane)
			{
				return (JOptionPane) component;
			}
			if (component instanceof Container)
			{
				JOptionPane pane = findOptionPane((Container) component);
				if (null != pane)
				{
					return pane;
				}
			}
		}
		return null;
	}

	private static void setProtocolListener(ProtocolListener listener) throws Exception
	{
		Field field = ConnectionService.class.getDeclaredField("m_ProtocolListener");
		field.setAccessible(true);
		field.set(null, listener);
	}

	/** A protocol listener that gives the stand-in's credentials without a login window. */
	private static class AnsweringListener implements ProtocolListener
	{
		private Boolean m_cancel;

		public Credentials requestCredentials(LoginData loginData)
		{
			Credentials credentials = new Credentials();
			credentials.setUsername(FileServers.USER_NAME);
			credentials.setPassword(c_password.toCharArray());
			credentials.setEnteredByUser(true);
			return credentials;
		}

		public void storeRequestedCredentials(Credentials credentials)
		{
		}

		public void setVersionInfoObject(VersionInfo versionInfo)
		{
		}

		public int getMetadataVersion()
		{
			return 12;
		}

		public void setDeviceName(String deviceName)
		{
		}

		public String getDeviceName()
		{
			return null;
		}

		public void setHwVersion(String hwVersion)
		{
		}

		public String getHwVersion()
		{
			return null;
		}

		public void setCancelButtonStatus(Boolean status)
		{
			m_cancel = status;
		}

		public Boolean isCancelButtonPressed()
		{
			return m_cancel;
		}
	}
}
