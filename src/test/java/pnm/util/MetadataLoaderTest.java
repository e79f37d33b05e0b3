package pnm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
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
		File bin = CSSDriverRunner.layOut(m_tmp.newFolder("run"));
		File metadata = new File(zip("bad", "<Metadata><WindowType window_name=\"cm_channel\"</Metadata>"));
		File archive = new File(m_tmp.getRoot(), "comparator.cpl");
		zip(archive, new File("stubs/standin/cm/archive").listFiles(), metadata);

		// File > Open takes the archive
		CSSDriverRunner run = new CSSDriverRunner(bin, "default");
		try
		{
			run.expect("STATE");
			run.send("file " + archive.getPath());
			run.expect("STATE");
			run.send("click Open");
			// the file chooser, then the message (expect fails when it does not come)
			String dialog = run.expect("DIALOG");
			while (!dialog.endsWith("The archive could not be opened."))
			{
				dialog = run.expect("DIALOG");
			}
			assertEquals(run.seen(), "windows=0", run.state("windows"));
		}
		finally
		{
			run.stop();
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
