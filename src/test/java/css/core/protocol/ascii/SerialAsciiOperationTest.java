/*
 * Plays the device on one end of a socat pty pair while the program opens the other end as COM1.
 * setUp starts socat, waits for both links, then runs a daemon thread that reads the device side
 * up to each carriage return, records the line in m_lines and writes a canned reply chosen by the
 * line's prefix. Each test calls request, which wraps one String parameter in a DataObject under a
 * protocol key and runs SerialAsciiOperation.doOperation on it. The tests check the returned error
 * code, and count recorded lines to see how often a command was sent.
 */
package css.core.protocol.ascii;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.core.connection.ConnectionInfo;
import css.core.service.DataObject;

/**
 * The rules of AsciiCmdsRulesTable as SerialAsciiOperation applies them to a device's replies: the
 * device is a console on a socat pty pair, in its service session, that answers the hardware version
 * without the reply template's words, refuses a setting with a device error, does not know the
 * application command while its privileges stay enabled and does not answer the protocol version.
 */
public class SerialAsciiOperationTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private Process m_socat;

	private final List<String> m_lines = new CopyOnWriteArrayList<String>();

	private SerialAsciiOperation m_operation;

	private int m_connectionType;

	@Before
	public void setUp() throws Exception
	{
		File programSide = new File(m_tmp.getRoot(), "ttyA");
		File deviceSide = new File(m_tmp.getRoot(), "ttyB");
		m_socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + programSide, "pty,raw,echo=0,link=" + deviceSide)
			.start();
		// socat makes the links only after it starts, so opening them any earlier would fail.
		while (!(programSide.exists() && deviceSide.exists()))
		{
			Thread.sleep(20);
		}
		InputStream in = new FileInputStream(deviceSide);
		OutputStream out = new FileOutputStream(deviceSide);
		Thread device = new Thread(() -> {
			StringBuilder line = new StringBuilder();
			try
			{
				for (int c = in.read(); c >= 0; c = in.read())
				{
					// Only a carriage return ends a command; every other byte, a line feed among
					// them, stays in the line.
					if (c != '\r')
					{
						line.append((char) c);
						continue;
					}
					m_lines.add(line.toString());
					// A blank line gets only the prompt; a line that matches no prefix gets no
					// reply at all, so the program meets its receive timeout.
					String reply = line.toString().trim().isEmpty() ? "\r\nRSS:"
						: line.toString().startsWith("GET HARDWARE") ? "\r\nHW: SUMMITSC\r\nRSS:"
							: line.toString().startsWith("SET IP") ? "\r\n?(3)\r\nRSS:"
								: line.toString().startsWith("GET APPLICATION") ? "\r\nUnknown command\r\nRSS:"
									: line.toString().startsWith("enablepriv -S") ? "\r\nENABLED\r\nRSS:" : null;
					line.setLength(0);
					if (reply != null)
					{
						out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
					}
				}
			}
			catch (Exception e)
			{
				// the pty has gone
			}
		});
		// A daemon thread, so its blocked read cannot keep the JVM alive after the tests end.
		device.setDaemon(true);
		device.start();

		System.setProperty("css.serial.COM1", programSide.getPath());
		// A one-second timeout keeps the silent-device case short, since each of its sends waits
		// out the full timeout.
		System.setProperty("css.serialASCIITimeout", "1000");
		m_connectionType = ConnectionInfo.getConnectionType();
		ConnectionInfo.setConnectionType(0);
		ConnectionInfo.setPort("COM1");
		ConnectionInfo.setBaudRate("9600");
		m_operation = new SerialAsciiOperation();
		// Each test starts only after this first request has succeeded; tearDown's request 21001
		// goes before socat is destroyed.
		assertEquals(0, request(21000).getError());
	}

	@After
	public void tearDown()
	{
		request(21001);
		m_socat.destroy();
		System.clearProperty("css.serialASCIITimeout");
		System.clearProperty("css.serial.COM1");
		ConnectionInfo.setConnectionType(m_connectionType);
	}

	@Test
	public void aReplyWithoutTheTemplatesWordsFailsAfterTwoRetriesADeviceErrorAndASilentDeviceGiveTheirCodes()
	{
		// Three GET HARDWARE lines: the first send and two retries, each reply lacking the
		// template's words.
		assertEquals(-13, request(21162).getError());
		assertEquals(3, m_lines.stream().filter("GET HARDWARE"::equals).count());

		// ?(3): -3 - 65328
		assertEquals(-65331, request(21101, "10.0.0.300").getError());

		// three sends of the command, each met by the receive timeout
		assertEquals(-15, request(21038).getError());
		assertEquals(3, m_lines.stream().filter("GET PROTOCOL"::equals).count());
	}

	@Test(timeout = 120000)
	public void aCommandRejectedWhilePrivilegesAreEnabledIsSentOnceMoreAndFails()
	{
		assertEquals(-1, request(21033).getError());
		// The first reply is Unknown command while privileges are enabled, so the command is sent
		// a second time and then fails.
		assertEquals(2, m_lines.stream().filter("GET APPLICATION"::equals).count());
	}

	private DataObject request(int key, String... values)
	{
		DataObject data = new DataObject();
		data.setProtocolKey(key);
		data.addParameterNameArray(new String[] { "value" });
		data.addParameterTypeArray(new String[] { "String" });
		// A request without a value sends null as its one parameter.
		data.addParameterValueArray(new Object[] { (values.length > 0) ? values[0] : null });
		return m_operation.doOperation(data);
	}
}
