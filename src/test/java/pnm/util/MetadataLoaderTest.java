package pnm.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pnm.config.configmetadata.WindowType;

/**
 * EngineUtilities.loadMetadata on a metadata file that is missing or malformed: it throws the
 * EngineUtilitiesException and leaves no metadata loaded, and File > Open (FileOperationHandler)
 * turns it into its message open_failed.
 */
public class MetadataLoaderTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void aMissingMetadataFileIsRefused() throws Exception
	{
		try
		{
			EngineUtilities.loadMetadata(new File(m_tmp.getRoot(), "cm_metadata_R016.00.000.zip").getPath(),
				"cm_metadata");
			fail("a missing metadata file was loaded");
		}
		catch (EngineUtilitiesException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("does not exist"));
		}
	}

	@Test
	public void aMalformedMetadataFileReplacesTheLoadedOneAndIsRefused() throws Exception
	{
		EngineUtilities.loadMetadata(zip("good", new String(Files.readAllBytes(
			new File("stubs/standin/cm/cm_metadata.xml").toPath()), StandardCharsets.UTF_8)), "cm_metadata");
		assertTrue(WindowType.getInstances().hasMoreElements());

		try
		{
			EngineUtilities.loadMetadata(zip("bad", "<Metadata><WindowType window_name=\"cm_channel\"</Metadata>"),
				"cm_metadata");
			fail("a malformed metadata file was loaded");
		}
		catch (EngineUtilitiesException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("holds no configuration window"));
		}
		assertFalse(WindowType.getInstances().hasMoreElements());
	}

	@Test
	public void fileOpenOfAnArchiveWithMalformedMetadataShowsOpenFailed() throws Exception
	{
		// a run folder as start.sh lays it out, and an archive whose metadata is malformed
		File bin = m_tmp.newFolder("run", "bin");
		for (String folder : new String[] {"lock", "params", "metadata", "service", "ssh"})
		{
			assertTrue(new File(m_tmp.getRoot(), "run/cache/" + folder).mkdirs());
		}
		for (String file : new String[] {"common.properties", "csserror.txt", "MaiConfigFile.xml"})
		{
			Files.copy(new File("app/bin", file).toPath(), new File(bin, file).toPath());
		}
		copy(new File("app/bin/images"), new File(bin, "images"));
		copy(new File("app/bin/data"), new File(bin, "data"));
		zip(new File(bin, "default.zip"), new File("app/shell/default").listFiles());
		File metadata = new File(zip("bad", "<Metadata><WindowType window_name=\"cm_channel\"</Metadata>"));
		File archive = new File(m_tmp.getRoot(), "comparator.cpl");
		zip(archive, new File("stubs/standin/cm/archive").listFiles(), metadata);

		// FileOperationHandlerTest's runner: File > Open takes the archive
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), "FileMenuRunner", "default").directory(bin)
			.redirectErrorStream(true).start();
		Thread watchdog = new Thread(() -> {
			try
			{
				process.waitFor(60, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
				// ends the wait
			}
			process.destroyForcibly();
		});
		watchdog.setDaemon(true);
		watchdog.start();
		PrintStream commands = new PrintStream(process.getOutputStream(), true);
		commands.println("file " + archive.getPath());
		commands.println("click Open");
		List<String> lines = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(),
			StandardCharsets.UTF_8)))
		{
			// the states printed at the start, after "file" and after the open
			int states = 0;
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				lines.add(line);
				states += line.startsWith("STATE") ? 1 : 0;
				if (states == 3)
				{
					break;
				}
			}
		}
		finally
		{
			process.destroyForcibly();
		}
		assertTrue(lines.toString(), lines.stream().anyMatch(
			line -> line.startsWith("DIALOG") && line.endsWith("The archive could not be opened.")));
		assertTrue(lines.toString(), lines.get(lines.size() - 1).startsWith("STATE windows=0 "));
	}

	private static void copy(File from, File to) throws Exception
	{
		to.mkdirs();
		for (File file : from.listFiles())
		{
			Files.copy(file.toPath(), new File(to, file.getName()).toPath());
		}
	}

	private static void zip(File zip, File[] files, File... more) throws Exception
	{
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			for (File file : files)
			{
				out.putNextEntry(new ZipEntry(file.getName()));
				Files.copy(file.toPath(), out);
			}
			for (File file : more)
			{
				out.putNextEntry(new ZipEntry(file.getName()));
				Files.copy(file.toPath(), out);
			}
		}
	}

	/**
	 * Zips metadata as cm_metadata.xml into cm_metadata_R016.00.000.zip in a new folder of the
	 * temporary folder, beside a copy of the comparator's object map (no shell is loaded, so the
	 * loader unpacks the zip into its own folder).
	 */
	private String zip(String folder, String metadata) throws Exception
	{
		File dir = m_tmp.newFolder(folder);
		Files.copy(new File("app/shell/default/cm_metadata.properties").toPath(),
			new File(dir, "cm_metadata.properties").toPath());
		File zip = new File(dir, "cm_metadata_R016.00.000.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			out.putNextEntry(new ZipEntry("cm_metadata.xml"));
			out.write(metadata.getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		return zip.getPath();
	}
}
