import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.ConsoleStandIn;

/**
 * ImportDriver's batch write over Serial (with S &lt;port&gt; &lt;baud&gt;), run as its users
 * run it: a JVM of its own from the bin folder of a run folder laid out as start.sh lays it out, whose
 * common.properties maps COM1 to the console stand-in. The console has a session open (a batch run
 * cannot answer a login prompt).
 */
public class SerialImportDriverTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private ConsoleStandIn m_console;

	@After
	public void tearDown()
	{
		if (m_console != null)
		{
			m_console.stop();
		}
	}

	@Test
	public void connectsOverSerialAndEndsWithTheRefusalOfSerialMetadata() throws Exception
	{
		m_console = new ConsoleStandIn(m_tmp.newFolder("console"), "comparator", "css", "css", "css", true);
		m_console.start();
		File bin = CSSDriverRunner.layOut(m_tmp.newFolder("run"));
		try (Writer out = new FileWriter(new File(bin, "common.properties"), true))
		{
			out.write("\ncss.serial.COM1=" + m_console.getProgramPort() + "\n");
		}
		File csv = m_tmp.newFile();
		Files.write(csv.toPath(), "1,cmChannelNumber,5\n".getBytes(StandardCharsets.UTF_8));

		File output = m_tmp.newFile();
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), "ImportDriver", "write", csv.getPath(), "GCM8000", "R016.00.000", "S",
			"COM1", "9600").directory(bin).redirectErrorStream(true).redirectOutput(output).start();
		if (!process.waitFor(120, TimeUnit.SECONDS))
		{
			process.destroyForcibly();
		}
		String text = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);

		assertEquals(text, 255, process.waitFor());
		assertTrue(text, text.contains("PROCESS STATE: Connecting To Device.\nPROCESS STATE: Loading Metadata For Device\n"));
		assertTrue(text, text.contains("FATAL ERROR: This operation is not supported for a serial connection."));
		// the console answered the program's prompt check on the port
		assertEquals("]-O", m_console.getPrompt());
	}
}
