package css.core.appservices.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.ConsoleStandIn;

/**
 * The serial connection as a user works it: CSSDriver runs in a JVM
 * of its own (CSSDriverRunner) from a run folder laid out as start.sh lays it out, whose
 * common.properties maps the port COM1 to the console stand-in's pty.
 */
public class SerialTest
{
	/** The state parts these tests check. */
	private static final String[] STATE = { "protocols", "disconnect" };

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private ConsoleStandIn m_console;

	private CSSDriverRunner m_run;

	private File m_bin;

	@After
	public void tearDown()
	{
		if (m_run != null)
		{
			m_run.stop();
		}
		if (m_console != null)
		{
			m_console.stop();
		}
	}

	@Test
	public void aFirstLoginChangesThePasswordTheNextUsesItAndDisconnectLogsOut() throws Exception
	{
		m_console = new ConsoleStandIn(m_tmp.newFolder("console"), "comparator", "css", "css", "css", false);
		m_console.start();
		m_bin = layOut();
		m_run = new CSSDriverRunner(m_bin, "default");
		m_run.expect("STATE");

		m_run.send("login css css css Kx7@mPq2Wz");
		m_run.send("connect serial COM1 9600");
		assertDialog("DIALOG Connection Screen:");
		assertDialog("DIALOG Serial Login: Site device serial console.");
		assertDialog("DIALOG Service Account Password Expired:");
		assertEquals("DIALOG Information: The connection to the device was established.", m_run.expect("DIALOG"));
		assertEquals(m_run.seen(), "protocols=SERIAL disconnect=true", m_run.state(STATE));

		disconnect();

		// the program keeps the credentials of its last login, with the new password
		m_run.send("connect serial COM1 9600");
		assertDialog("DIALOG Connection Screen:");
		assertEquals("DIALOG Information: The connection to the device was established.", m_run.expect("DIALOG"));
		assertEquals(m_run.seen(), "protocols=SERIAL disconnect=true", m_run.state(STATE));

		// a user of a fresh start: the old password is refused, the new one taken
		disconnect();
		m_run.stop();
		m_run = new CSSDriverRunner(m_bin, "default");
		m_run.expect("STATE");
		m_run.send("connect serial COM1 9600");
		assertDialog("DIALOG Connection Screen:");
		assertDialog("DIALOG Serial Login:");
		assertDialog("DIALOG Error: Unable to log in to the device.");
		m_run.expect("CLOSED Connection Screen");
		m_run.send("login css Kx7@mPq2Wz css");
		m_run.send("connect serial COM1 9600");
		assertDialog("DIALOG Connection Screen:");
		assertDialog("DIALOG Serial Login:");
		assertEquals("DIALOG Information: The connection to the device was established.", m_run.expect("DIALOG"));
		assertEquals(m_run.seen(), "protocols=SERIAL disconnect=true", m_run.state(STATE));
	}

	/**
	 * Tools &gt; Disconnect: logs out of the console and closes the port.
	 */
	private void disconnect() throws InterruptedException
	{
		m_run.send("click Disconnect");
		assertEquals("DIALOG Confirmation: Do you want to disconnect from the device?", m_run.expect("DIALOG"));
		assertDialog("DIALOG Information: CSS is disconnecting from the device's serial port (local serial port: COM1).");
		assertEquals(m_run.seen(), "protocols= disconnect=false", m_run.state(STATE));
		assertEquals("login:", m_console.getPrompt());
	}

	/**
	 * Lays out a run folder whose common.properties maps COM1 to the console.
	 */
	private File layOut() throws IOException
	{
		File bin = CSSDriverRunner.layOut(m_tmp.newFolder("run"));
		try (Writer out = new FileWriter(new File(bin, "common.properties"), true))
		{
			out.write("\ncss.serial.COM1=" + m_console.getProgramPort() + "\n");
		}
		return bin;
	}

	private void assertDialog(String p_start) throws InterruptedException
	{
		String line = m_run.expect("DIALOG");
		assertTrue(m_run.seen(), line.startsWith(p_start));
	}
}
