package css.core.operationhandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The File menu on a comparator archive (jobs 9, 10 and 13) as a user works it: CSSDriver runs in a
 * JVM of its own (FileMenuRunner) from the bin folder of a run folder laid out as start.sh lays it
 * out, with the archive that stubs/standin/make-cpl.sh makes in its archive folder. No device is
 * connected.
 */
public class FileOperationHandlerTest
{
	private static final long TIMEOUT_SECONDS = 60;

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private File m_bin;

	private File m_archive;

	private Process m_process;

	private final BlockingQueue<String> m_lines = new LinkedBlockingQueue<String>();

	private final List<String> m_seen = new ArrayList<String>();

	@Before
	public void setUp() throws Exception
	{
		File root = m_tmp.getRoot();
		m_bin = m_tmp.newFolder("bin");
		for (String folder : new String[] { "cache/lock", "cache/params", "cache/metadata", "archive" })
		{
			assertTrue(new File(root, folder).mkdirs());
		}
		for (String file : new String[] { "common.properties", "csserror.txt", "MaiConfigFile.xml" })
		{
			Files.copy(new File("app/bin", file).toPath(), new File(m_bin, file).toPath());
		}
		copyFolder(new File("app/bin/images").toPath(), new File(m_bin, "images").toPath());
		copyFolder(new File("app/bin/data").toPath(), new File(m_bin, "data").toPath());
		zipFolder(new File("app/shell/default").toPath(), new File(m_bin, "default.zip"));

		m_archive = new File(root, "archive/comparator.cpl");
		Process make = new ProcessBuilder("bash", "stubs/standin/make-cpl.sh", m_archive.getPath())
			.redirectErrorStream(true).start();
		assertEquals(0, make.waitFor());
	}

	@After
	public void tearDown()
	{
		if (m_process != null)
		{
			m_process.destroyForcibly();
		}
	}

	@Test
	public void anEditSavedToTheArchiveShowsWhenItIsOpenedAgain() throws Exception
	{
		start();
		open();
		send("value cmChannelNumber");
		assertEquals("VALUE cmChannelNumber=7", expect("VALUE"));

		send("type cmChannelNumber 12");
		expect("STATE");
		send("click Save");
		assertTrue(expect("DIALOG").startsWith("DIALOG Properties Screen:"));
		expect("STATE");
		assertTrue(new File(m_archive.getPath() + ".bak").isFile());

		send("click Close");
		assertTrue(m_seen.toString(), expect("STATE").startsWith("STATE windows=0 "));
		open();
		send("value cmChannelNumber");
		assertEquals("VALUE cmChannelNumber=12", expect("VALUE"));
	}

	@Test
	public void closeAsksBeforeItDiscardsUnsavedChanges() throws Exception
	{
		start();
		open();
		send("type cmComparatorName South Site");
		expect("STATE");

		send("answer Cancel");
		send("click Close");
		assertEquals("DIALOG Confirmation: There are uncommitted changes. Close and discard them?", expect("DIALOG"));
		assertTrue(expect("STATE").startsWith("STATE windows=2 "));

		send("click Close");
		assertEquals("DIALOG Confirmation: There are uncommitted changes. Close and discard them?", expect("DIALOG"));
		assertEquals("STATE windows=0 menus=File,View,Tools,Security,Service(disabled),Help main=true", expect("STATE"));
	}

	/**
	 * Opens the archive with File > Open: the file chooser takes it and the properties dialog is
	 * accepted; the two configuration windows of the comparator open and the Service menu stays
	 * disabled.
	 */
	private void open() throws InterruptedException
	{
		send("file " + m_archive.getAbsolutePath());
		expect("STATE");
		send("click Open");
		assertTrue(expect("DIALOG").startsWith("DIALOG Open:"));
		assertTrue(expect("DIALOG").startsWith("DIALOG Properties Screen:"));
		assertEquals("STATE windows=2 menus=File,View,Tools,Security,Service(disabled),Help main=true", expect("STATE"));
	}

	private void start() throws Exception
	{
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("FileMenuRunner");
		command.add("default");
		m_process = new ProcessBuilder(command).directory(m_bin).redirectErrorStream(true).start();
		Process process = m_process;
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(
				new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)))
			{
				for (String line = in.readLine(); line != null; line = in.readLine())
				{
					m_lines.add(line);
				}
			}
			catch (IOException e)
			{
				m_lines.add("READ FAILED " + e);
			}
		});
		reader.setDaemon(true);
		reader.start();
		expect("STATE");
	}

	private void send(String command)
	{
		new PrintStream(m_process.getOutputStream(), true).println(command);
	}

	/**
	 * Returns the next output line that starts with the prefix.
	 */
	private String expect(String prefix) throws InterruptedException
	{
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(TIMEOUT_SECONDS);
		while (System.nanoTime() < end)
		{
			String line = m_lines.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS);
			if (line == null)
			{
				break;
			}
			m_seen.add(line);
			if (line.startsWith(prefix))
			{
				return line;
			}
		}
		fail("no line " + prefix + " in " + m_seen);
		return null;
	}

	private static void copyFolder(Path from, Path to) throws IOException
	{
		Files.createDirectories(to);
		try (Stream<Path> files = Files.list(from))
		{
			for (Path file : (Iterable<Path>) files::iterator)
			{
				Files.copy(file, to.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void zipFolder(Path folder, File zip) throws IOException
	{
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()));
			Stream<Path> files = Files.list(folder))
		{
			for (Path file : (Iterable<Path>) files::iterator)
			{
				out.putNextEntry(new ZipEntry(file.getFileName().toString()));
				Files.copy(file, out);
				out.closeEntry();
			}
		}
	}
}
