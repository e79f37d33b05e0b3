package css.core.util.cpconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import css.core.util.CSSException;
import css.core.util.Codeplug;
import css.core.util.CssCodeplugUtilities;
import css.core.util.SRecord;

/**
 * The codeplug converter on the rules file that ships in app/cache/cprules (comparator,
 * codeplug version 00 05): S-records to the codeplug's fields, two fields changed, back to
 * S-records, and those to fields again. The converter finds its rules under ../cache/cprules, so
 * {@link #main} runs it in a JVM of its own in the bin folder of a run folder laid out as start.sh
 * lays it out.
 */
public class CodeplugManagerTest
{
	/** The codeplug of the README's example. */
	private static final String[] SRECORDS = {
		"S22400000009FC0000004101050002000000120000002E436F6D70617261746F7220310000E4",
		"S224000020000000070A0102030A1B2C3D400202014E6F72746800000002536F7574680000B1",
		"S2060000400000B9", "S804000000FB" };

	private static final String STATION = "station_info.station_info_table.";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void convertsSRecordsToFieldsAndBack() throws Exception
	{
		File bin = CSSDriverRunner.layOut(m_tmp.newFolder("run"));
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), CodeplugManagerTest.class.getName()).directory(bin)
			.redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(out, process.waitFor(60, TimeUnit.SECONDS) && (process.exitValue() == 0));

		for (String field : new String[] { "header.board_version.1=01.05", "header.section_vector.section_address.2=46",
			STATION + "ip_address.1=10.1.2.3", STATION + "serial_number.1=0A1B2C3D",
			STATION + "station_type.dss3_equipped.1=1", STATION + "sc_feature_enables.trunked_system_type.1=2",
			"subsite_info.subsites.subsite_name.1=North" })
		{
			assertTrue(out, out.contains(field + ","));
		}
		assertTrue(out, out.contains("WRITTEN S224000000087A0000004101050002000000120000002E5765737420487562000000000000EE"
			+ " S2240000200000000C0A0102030A1B2C3D400202014E6F72746800000002536F7574680000AC S2060000400000B9 S804000000FB\n"));
		// read again, only the two fields and the checksum differ
		assertTrue(out, out.contains("CHANGED {header.checksum.1=2170, " + STATION + "channel_number.1=12, " + STATION
			+ "station_name.1=West Hub}\n"));
		// the rules file is found by the name the version and hardware make, and only that one
		assertTrue(out, out.contains("RULES 00.05 ASTROTAC present\nRULES 00.06 ASTROTAC operation_not_supported_for_device\n"));
	}

	/**
	 * The side in the run folder's bin: prints the fields read, the S-records written and the fields
	 * that differ when those are read again.
	 */
	public static void main(String[] args) throws Exception
	{
		Map<Object, Object> read = decompose(SRECORDS);
		System.out.println("READ " + read);

		Codeplug.setInstance(Codeplug.getTempInstance());
		Codeplug.getInstance().setCPFieldValue(STATION + "station_name.1", "West Hub");
		Codeplug.getInstance().setCPFieldValue(STATION + "channel_number.1", "12");
		CodeplugManager.constructCodeplug();
		SRecord written = Codeplug.getInstance().getCodeplugData();
		String[] lines = new String[written.getLineCount()];
		for (int i = 0; i < lines.length; i++)
		{
			lines[i] = written.getLine(i);
		}
		System.out.println("WRITTEN " + String.join(" ", lines));

		// setInstance drops the temporary codeplug, so the S-records written are read into a new one
		Codeplug.setInstance(Codeplug.getInstance());
		Map<Object, Object> changed = decompose(lines);
		changed.entrySet().removeAll(read.entrySet());
		System.out.println("CHANGED " + changed);

		for (String version : new String[] { "00.05", "00.06" })
		{
			try
			{
				CssCodeplugUtilities.checkifRulesFilePresent(version, "ASTROTAC");
				System.out.println("RULES " + version + " ASTROTAC present");
			}
			catch (CSSException e)
			{
				System.out.println("RULES " + version + " ASTROTAC " + e.getMessage());
			}
		}
	}

	/**
	 * Reads the S-records into a new temporary codeplug of the comparator, version 00 05, and
	 * returns its fields.
	 */
	private static Map<Object, Object> decompose(String[] lines) throws CSSException
	{
		Codeplug codeplug = Codeplug.getTempInstance();
		codeplug.setDeviceType("COMPARATORCP");
		codeplug.setCodeplugVersion("00 05");
		SRecord records = new SRecord();
		for (String line : lines)
		{
			records.validateAndSetLine(line);
		}
		codeplug.setCodeplugData(records);
		CodeplugManager.decomposeCodeplug();
		return new TreeMap<Object, Object>(codeplug.getFieldHashtable());
	}
}
