package css.core.operationhandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;

/**
 * The File menu on a comparator archive as a user works it: CSSDriver runs in a
 * JVM of its own (CSSDriverRunner) from the bin folder of a run folder laid out as start.sh lays it
 * out, with the archive that stubs/standin/make-cpl.sh makes in its archive folder. No device is
 * connected.
 */
public class FileOperationHandlerTest
{
	private static final String SHELL_MENUS = "menus=File,View,Tools,Security,Service(disabled),Help showing=true";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private File m_archive;

	private CSSDriverRunner m_run;

	@Before
	public void setUp() throws Exception
	{
		File run = m_tmp.newFolder("run");
		File bin = CSSDriverRunner.layOut(run);
		m_archive = new File(run, "archive/comparator.cpl");
		Process make = new ProcessBuilder("bash", "stubs/standin/make-cpl.sh", m_archive.getPath())
			.redirectErrorStream(true).start();
		assertEquals(0, make.waitFor());
		m_run = new CSSDriverRunner(bin, "default");
		m_run.expect("STATE");
	}

	@After
	public void tearDown()
	{
		m_run.stop();
	}

	@Test
	public void anEditSavedToTheArchiveShowsWhenItIsOpenedAgain() throws Exception
	{
		open();
		m_run.send("value cmChannelNumber");
		assertEquals("VALUE cmChannelNumber=7", m_run.expect("VALUE"));

		m_run.send("type cmChannelNumber 12");
		m_run.expect("STATE");
		// the properties of a save show the device name, the comparator name field's value
		m_run.send("click Save");
		String properties = m_run.expect("DIALOG");
		assertTrue(properties, properties.startsWith("DIALOG Properties Screen: Device Name North Site Device Type "));
		m_run.expect("STATE");
		assertTrue(new File(m_archive.getPath() + ".bak").isFile());

		m_run.send("click Close");
		assertEquals(m_run.seen(), "windows=0", m_run.state("windows"));
		open();
		m_run.send("value cmChannelNumber");
		assertEquals("VALUE cmChannelNumber=12", m_run.expect("VALUE"));
	}

	@Test
	public void closeAsksBeforeItDiscardsUnsavedChanges() throws Exception
	{
		open();
		m_run.send("type hwconfig_cm_name South Site");
		m_run.expect("STATE");

		m_run.send("answer Cancel");
		m_run.send("click Close");
		assertEquals("DIALOG Confirmation: There are uncommitted changes. Close and discard them?",
			m_run.expect("DIALOG"));
		assertEquals("windows=2", m_run.state("windows"));

		m_run.send("click Close");
		assertEquals("DIALOG Confirmation: There are uncommitted changes. Close and discard them?",
			m_run.expect("DIALOG"));
		assertEquals("windows=0 " + SHELL_MENUS, m_run.state("windows", "menus", "showing"));
	}

	/**
	 * Opens the archive with File > Open: the file chooser takes it and the properties dialog is
	 * accepted; the two configuration windows of the comparator open and the Service menu stays
	 * disabled.
	 */
	private void open() throws InterruptedException
	{
		m_run.send("file " + m_archive.getAbsolutePath());
		m_run.expect("STATE");
		m_run.send("click Open");
		assertTrue(m_run.expect("DIALOG").startsWith("DIALOG Open:"));
		assertTrue(m_run.expect("DIALOG").startsWith("DIALOG Properties Screen:"));
		assertEquals("windows=2 " + SHELL_MENUS, m_run.state("windows", "menus", "showing"));
	}
}
