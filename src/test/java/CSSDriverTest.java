import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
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
 * CSSDriver's start as a user runs it (job 1), with File > Exit and the window's close button
 * (job 14): each start is a JVM of its own (CSSDriverRunner), in a run folder laid out as start.sh lays
 * it out, from app/bin and the default shell app/shell/default.
 */
public class CSSDriverTest
{
	private static final long TIMEOUT_SECONDS = 60;

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private File m_bin;

	private final List<Run> m_runs = new ArrayList<Run>();

	@Before
	public void setUp() throws Exception
	{
		File app = new File("app");
		m_bin = m_tmp.newFolder("bin");
		assertTrue(new File(m_tmp.getRoot(), "cache/lock").mkdirs());
		Files.copy(new File(app, "bin/common.properties").toPath(), new File(m_bin, "common.properties").toPath());
		Files.copy(new File(app, "bin/csserror.txt").toPath(), new File(m_bin, "csserror.txt").toPath());
		copyFolder(new File(app, "bin/images").toPath(), new File(m_bin, "images").toPath());
		zipFolder(new File(app, "shell/default").toPath(), new File(m_bin, "default.zip"));
	}

	@After
	public void tearDown()
	{
		for (Run run : m_runs)
		{
			run.m_process.destroyForcibly();
		}
	}

	@Test
	public void startShowsTheMainWindowOfTheShell() throws Exception
	{
		Run run = start("default");

		String state = run.expect("STATE");
		assertTrue(state, state.contains("showing=true title=Configuration/Service_Software "));
		assertTrue(state, state.contains(" menus=File,View,Tools,Security,Service(disabled),Help "));
		assertTrue(state, state.contains(" toolbar=true:9 statusbar=true "));
		assertTrue(state, state.contains(" checked=Show_Status_Bar,Show_Tool_Bar,Enable_Field_Help "));

		run.send("click Exit");
		assertEquals(0, run.exitCode());
	}

	@Test
	public void menuSelectionReachesTheHandlerTheShellNames() throws Exception
	{
		Run run = start("default");
		run.expect("STATE");

		// View > Show Status Bar: the shell names css.core.operationhandlers.CssDefaultMenuHandler,
		// which gets the item id as operation name.
		run.send("click Show_Status_Bar");
		String state = run.expect("STATE");
		assertTrue(state, state.contains(" statusbar=false checked=Show_Tool_Bar,Enable_Field_Help "));
		run.send("click Show_Status_Bar");
		state = run.expect("STATE");
		assertTrue(state, state.contains(" statusbar=true checked=Show_Status_Bar,Show_Tool_Bar,Enable_Field_Help "));

		// File > Close: CSSDriver loads the shell again into the same window.
		run.send("click Close");
		state = run.expect("STATE");
		assertTrue(state, state.contains(" menus=File,View,Tools,Security,Service(disabled),Help "));
		assertTrue(state, state.endsWith(" windows=1"));

		run.send("click Exit");
		assertEquals(0, run.exitCode());
	}

	@Test
	public void exitSavesTheWindowPlaceAndTheNextStartRestoresIt() throws Exception
	{
		Run first = start("default");
		first.expect("STATE");
		first.send("bounds 40 50 900 700");
		first.expect("STATE");
		first.send("click Exit");
		assertEquals(0, first.exitCode());

		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(new File(m_tmp.getRoot(), "window.properties")))
		{
			saved.load(in);
		}
		assertEquals("900", saved.getProperty("css.MainWindowWidth"));
		assertEquals("700", saved.getProperty("css.MainWindowHeight"));
		assertEquals("40", saved.getProperty("css.MainWindowXpos"));
		assertEquals("50", saved.getProperty("css.MainWindowYpos"));
		assertEquals("false", saved.getProperty("css.MainWindowFullscreen"));

		Run second = start("default");
		String state = second.expect("STATE");
		assertTrue(state, state.contains(" bounds=40,50,900,700 "));
		// The window's close button runs the exit handler too.
		second.send("close");
		assertEquals(0, second.exitCode());
	}

	@Test
	public void aSecondStartIsRefusedWhileOneRuns() throws Exception
	{
		Run first = start("default");
		first.expect("STATE");

		Run second = start("default");
		assertEquals("DIALOG Error: Another instance of CSS is already running. Only one instance can run at a time.",
			second.expect("DIALOG"));
		assertEquals(254, second.exitCode());

		first.send("click Exit");
		assertEquals(0, first.exitCode());
	}

	private Run start(String... args) throws IOException
	{
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("CSSDriverRunner");
		for (String arg : args)
		{
			command.add(arg);
		}
		Run run = new Run(new ProcessBuilder(command).directory(m_bin).redirectErrorStream(true).start());
		m_runs.add(run);
		return run;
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

	/**
	 * A started CSSDriverRunner: its output lines and its input.
	 */
	private static class Run
	{
		private final Process m_process;

		private final BlockingQueue<String> m_lines = new LinkedBlockingQueue<String>();

		private final List<String> m_seen = new ArrayList<String>();

		Run(Process process)
		{
			m_process = process;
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
		}

		/**
		 * Returns the next output line that starts with the prefix.
		 */
		String expect(String prefix) throws InterruptedException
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

		void send(String command)
		{
			OutputStream out = m_process.getOutputStream();
			PrintStream print = new PrintStream(out, true);
			print.println(command);
		}

		int exitCode() throws InterruptedException
		{
			if (!m_process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS))
			{
				fail("still running; output " + m_seen + m_lines);
			}
			return m_process.exitValue();
		}
	}
}
