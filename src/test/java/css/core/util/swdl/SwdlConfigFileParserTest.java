package css.core.util.swdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The faults of a software download configuration file (swdl.ini) that the parser refuses, as
 * SwdlConfigUtilities reads the file for a download.
 */
public class SwdlConfigFileParserTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void refusesAFaultyFileNamingTheLine() throws Exception
	{
		String section = new String(Files.readAllBytes(new File("stubs/standin/swdl/swdl.ini").toPath()), "US-ASCII");
		section = section.substring(section.indexOf("[appl]"));
		String[][] faults = {
			{ "firmware_files = sc.bin\n" + section, "line 1: \"firmware_files\" comes before the first [section]" },
			{ section + "speed = fast\n", "line 11: unknown key \"speed\"" },
			{ section + "firmware_version =\n", "line 11: \"firmware_version\" has no value" },
			{ section + "firmware\n", "line 11: neither a [section] nor a key = value line: firmware" },
			{ section.replace("bpid_file = bpid\n", ""), "line 1: [appl] has no \"bpid_file\"" },
			{ section.replace("sc.bin", "sc.bin sc2.bin"), "line 1: [appl] names 2 firmware files but 1 station files" },
			{ section.replace("= yes", "= maybe"), "line 1: [appl]: wait_for_reset must be yes or no, not maybe" } };
		File file = new File(m_tmp.getRoot(), "swdl.ini");
		for (String[] fault : faults)
		{
			// The same file is overwritten for each fault, so each parse sees only that one
			// variant.
			Files.write(file.toPath(), fault[0].getBytes("US-ASCII"));
			assertFalse(fault[1], new SwdlConfigUtilities().parseConfigFile(file.getPath()));
			try
			{
				new SwdlConfigFileParser().parseFile(file.getPath());
				fail(fault[1]);
			}
			catch (IOException e)
			{
				assertEquals(file.getPath() + ", " + fault[1], e.getMessage());
			}
		}
		// The unchanged section must pass, which shows that the faults alone caused the refusals
		// above.
		Files.write(file.toPath(), section.getBytes("US-ASCII"));
		assertTrue(new SwdlConfigUtilities().parseConfigFile(file.getPath()));
	}
}
