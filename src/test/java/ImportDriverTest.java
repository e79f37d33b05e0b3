import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import pnm.util.PnmSnmp;
import standin.DeviceStandIn;

/**
 * ImportDriver's batch import-and-write as its users run it: each run is a JVM of its own,
 * started from the bin folder of a run folder laid out as start.sh lays it out (with
 * css.fpt.loadfactor set low); the device is the stand-in, started here on 127.0.0.2. The device's
 * metadata and service are in the run folder's cache, as a read from the device leaves them: with
 * the cache empty the run fetches them over FTP after the login prompt, a window a user types css/css
 * into, which a batch test cannot answer.
 */
public class ImportDriverTest
{
	private static final long TIMEOUT_SECONDS = 120;

	private static final String DEVICE = "127.0.0.2";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private File m_run;

	private File m_bin;

	private DeviceStandIn m_device;

	@Before
	public void setUp() throws Exception
	{
		m_run = m_tmp.newFolder("run");
		m_bin = CSSDriverRunner.layOut(m_run);
		Path properties = new File(m_bin, "common.properties").toPath();
		String text = new String(Files.readAllBytes(properties), StandardCharsets.ISO_8859_1);
		Files.write(properties, text.replaceAll("(?m)^css\\.fpt\\.loadfactor=.*$", "css.fpt.loadfactor=10")
			.getBytes(StandardCharsets.ISO_8859_1));
	}

	@After
	public void tearDown()
	{
		if (m_device != null)
		{
			m_device.stop();
		}
	}

	@Test
	public void writesTheFieldsOfTheImportFileToTheDevice() throws Exception
	{
		File deviceRoot = m_tmp.newFolder("device");
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false, new File("stubs/standin"),
			deviceRoot);
		m_device.start();
		// the cache as a read from the device leaves it (see above)
		Files.copy(new File(deviceRoot, "dev/ram/cm_metadata_R016.00.000.zip").toPath(),
			new File(m_run, "cache/metadata/cm_metadata_R016.00.000.zip").toPath());
		Files.copy(new File(deviceRoot, "dev/ram/cm_service.jar").toPath(),
			new File(m_run, "cache/service/cm_service_R016.00.000.jar").toPath());
		File csv = importFile("# channel and first subsite", "1,cmChannelNumber,5", "1,cmSubSiteName,Hilltop",
			"1,cmNoSuchField,3");

		Run run = run("write", csv.getPath(), "GCM8000", "R016.00.000", "E", DEVICE);

		assertEquals(run.m_output, 0, run.m_exitCode);
		assertTrue(run.m_output, run.m_output.contains("PROCESS STATE: Resetting The Device.\n"
			+ "PROCESS STATE: The Write Was Successful."));
		String[] oids = { ".1.3.6.1.4.1.32473.3.3.1.1.0", ".1.3.6.1.4.1.32473.3.3.2.1.3.1",
			".1.3.6.1.4.1.32473.1.30.0" };
		Object[] values = new Object[oids.length];
		assertEquals(0, PnmSnmp.snmpGet(DEVICE, oids, values, DeviceStandIn.DEFAULT_COMMUNITY, null, null));
		assertEquals(Arrays.asList(5, hex("Hilltop"), 1), Arrays.asList(values));
		String errors = new String(Files.readAllBytes(new File(m_bin, "fpt_error.txt").toPath()),
			StandardCharsets.UTF_8);
		assertTrue(errors, errors.contains("Unknown Field cmNoSuchField on Row 1"));
	}

	@Test
	public void aMissingFileABadVersionTooFewConnectionArgumentsOrNoDeviceEndTheRun() throws Exception
	{
		File csv = importFile("1,cmChannelNumber,5");

		Run missing = run("write", new File(m_tmp.getRoot(), "missing.csv").getPath(), "GCM8000", "R016.00.000",
			"E", DEVICE);
		Run version = run("write", csv.getPath(), "GCM8000", "16.0", "E", DEVICE);
		Run connection = run("write", csv.getPath(), "GCM8000", "R016.00.000", "E");
		// no device at this address: the error reads as the GUI shows it, not as its bundle key
		Run unreachable = run("write", csv.getPath(), "GCM8000", "R016.00.000", "E", "127.0.0.9");

		assertEquals(missing.m_output, 255, missing.m_exitCode);
		assertTrue(missing.m_output, missing.m_output.contains("FATAL ERROR: The Import File Specified Does Not Exist"));
		assertEquals(version.m_output, 255, version.m_exitCode);
		assertTrue(version.m_output, version.m_output.contains(
			"FATAL ERROR: Version Specified Is Not In A Valid Format. Example: R001.00.000"));
		assertEquals(connection.m_output, 255, connection.m_exitCode);
		assertTrue(connection.m_output, connection.m_output.contains(
			"FATAL ERROR: Insufficient Number Of Connection Parameters."));
		assertEquals(unreachable.m_output, 255, unreachable.m_exitCode);
		assertTrue(unreachable.m_output, unreachable.m_output.contains(
			"FATAL ERROR: Unable to verify the type of the device."));
	}

	private File importFile(String... lines) throws IOException
	{
		File csv = m_tmp.newFile();
		Files.write(csv.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		return csv;
	}

	/**
	 * Runs ImportDriver with the arguments from the bin folder and waits for its end.
	 */
	private Run run(String... args) throws Exception
	{
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("ImportDriver");
		command.addAll(Arrays.asList(args));
		File output = m_tmp.newFile();
		Process process = new ProcessBuilder(command).directory(m_bin).redirectErrorStream(true)
			.redirectOutput(output).start();
		Run run = new Run();
		if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS))
		{
			process.destroyForcibly();
		}
		run.m_exitCode = process.waitFor();
		run.m_output = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
		return run;
	}

	/**
	 * The text as PnmSnmp gives an OCTET STRING: its bytes in hex, separated by spaces.
	 */
	private static String hex(String text)
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.US_ASCII))
		{
			hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02X", b));
		}
		return hex.toString();
	}

	/**
	 * The end of a run: its exit code and its output (stdout and stderr).
	 */
	private static final class Run
	{
		private int m_exitCode;

		private String m_output;
	}
}
