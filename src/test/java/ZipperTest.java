/*
 * Runs Zipper's main in this JVM against a temporary data folder whose common.properties names the
 * data folder and its logs folder, with System.err captured into a buffer. One test checks that a
 * log is packed into one timestamped archive in the logs folder and its source removed; the other
 * checks that a missing source is reported on standard error.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Zipper's job as its users run it: <code>-r &lt;log&gt; &lt;dest&gt; &lt;common.properties&gt;</code>.
 */
public class ZipperTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private File m_logs;
	private File m_properties;
	private PrintStream m_err;
	private ByteArrayOutputStream m_errBuffer = new ByteArrayOutputStream();

	@Before
	public void setUp() throws Exception
	{
		File datadir = m_tmp.newFolder("data");
		m_logs = new File(datadir, "logs");
		assertTrue(m_logs.mkdir());
		m_properties = m_tmp.newFile("common.properties");
		try (FileOutputStream out = new FileOutputStream(m_properties))
		{
			// Backslashes become slashes because the properties format reads a backslash as an
			// escape, which would mangle Windows paths.
			out.write(("css.datadir=" + datadir.getPath().replace('\\', '/') + "\ncss.logs=/logs\n")
				.getBytes(StandardCharsets.ISO_8859_1));
		}
		// The original stream is kept so tearDown can restore it; otherwise later tests would
		// write into this buffer.
		m_err = System.err;
		System.setErr(new PrintStream(m_errBuffer, true));
	}

	@After
	public void tearDown()
	{
		System.setErr(m_err);
	}

	@Test
	public void packsTheRenamedLogIntoTheLogsFolderAndRemovesTheSource() throws Exception
	{
		byte[] content = "<log>history</log>".getBytes(StandardCharsets.US_ASCII);
		Files.write(new File(m_logs, "history.xml").toPath(), content);

		Zipper.main(new String[] {"-r", "history.xml", "saved.zip", m_properties.getPath()});

		// The archive name is the destination's base name plus a date and time suffix: a
		// four-digit year, two-digit month and day, then hours, minutes and seconds separated by
		// dots.
		File[] zips = m_logs.listFiles((dir, name) -> name.matches("saved_\\d{4}-\\d\\d-\\d\\d_\\d\\d\\.\\d\\d\\.\\d\\d\\.zip"));
		assertEquals(1, zips.length);
		assertFalse(new File(m_logs, "history.xml").exists());
		assertEquals("only the archive is left", 1, m_logs.list().length);
		try (ZipFile zip = new ZipFile(zips[0]))
		{
			ZipEntry entry = zip.entries().nextElement();
			// The entry carries the archive's timestamped name with the log's extension, not the
			// source's name.
			String renamed = zips[0].getName().replace(".zip", ".xml");
			assertTrue(entry.getName(), entry.getName().endsWith(renamed));
			try (InputStream in = zip.getInputStream(entry))
			{
				assertArrayEquals(content, in.readAllBytes());
			}
		}
	}

	@Test
	public void reportsAMissingSourceFile() throws Exception
	{
		Zipper.main(new String[] {"-r", "absent.xml", "saved.zip", m_properties.getPath()});

		assertTrue(m_errBuffer.toString(), m_errBuffer.toString().contains("absent.xml"));
	}
}
