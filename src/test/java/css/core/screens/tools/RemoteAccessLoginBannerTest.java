package css.core.screens.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.DeviceStandIn;

/**
 * Security &gt; Set Remote Access Login Banner as a user works it: online it reads and
 * writes the device (the stand-in on 127.0.0.6) and regenerates the Secure Shell keys; offline it
 * edits the security parameters of an opened archive, which File &gt; Save keeps.
 */
public class RemoteAccessLoginBannerTest
{
	private static final String DEVICE = "127.0.0.6";

	private static final String SCREEN = "in Set_Remote_Access_Login_Banner ";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private DeviceStandIn m_device;

	private CSSDriverRunner m_run;

	@After
	public void tearDown()
	{
		if (m_run != null)
		{
			m_run.stop();
		}
		if (m_device != null)
		{
			m_device.stop();
		}
	}

	@Test
	public void readsWritesAndRegeneratesTheKeysOnTheDeviceAndReportsAFailedWrite() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false, new File("stubs/standin"),
			m_tmp.newFolder("device"));
		m_device.setValue("nmaSecureShellServiceRequestedState", "1");
		m_device.setValue("nmaSecureShellServiceActualState", "1");
		m_device.start();
		start();
		m_run.send("connect " + DEVICE);
		assertDialog("DIALOG Connection Screen:");
		assertDialog("DIALOG Information: The connection to the device was established.");
		// the read of the configuration reads the security parameters too
		m_run.send("click Read_Configuration_From_Device");
		assertDialog("DIALOG Clear FTP Login:");
		assertDialog("DIALOG Information: The configuration was read from the device.");

		m_run.send("open Set_Remote_Access_Login_Banner");
		assertDialog("DIALOG Set Remote Access Login Banner:");
		until("m_voLoginBanner", "Authorized use only\\.");

		m_run.send(SCREEN + "press m_butRegenerateKeys");
		assertDialog("DIALOG Information: Secure Shell Keys were regenerated successfully.");
		m_run.expect("CLOSED Information");

		// the screen refuses a value out of its range (1 to 10) and writes nothing
		m_run.send(SCREEN + "set m_voLoginAttempts 11");
		m_run.send(SCREEN + "press m_butApply");
		assertDialog("DIALOG Error: Some remote access settings are not valid.");
		m_run.expect("CLOSED Error");

		m_run.send(SCREEN + "set m_voLoginAttempts 5");
		m_run.send(SCREEN + "set m_voLoginBanner North Site staff only");
		m_run.send(SCREEN + "press m_butOk");
		assertEquals("CLOSED Set Remote Access Login Banner", m_run.expect("CLOSED Set"));

		// opened again, the screen reads what the device now holds
		m_run.send("open Set_Remote_Access_Login_Banner");
		until("m_voLoginBanner", "North Site staff only");
		until("m_voLoginAttempts", "5");

		// a write that the device does not answer is reported to the user (through the screen's
		// error method, which finds the handler by its name in the updater rules)
		m_device.stop();
		m_run.send(SCREEN + "set m_voLoginBanner Never written");
		m_run.send(SCREEN + "press m_butOk");
		assertDialog("DIALOG Error: The remote access and login banner settings could not be written.");
	}

	@Test
	public void editsTheBannerOfAnArchiveThatSaveKeeps() throws Exception
	{
		File run = m_tmp.newFolder("run");
		File bin = CSSDriverRunner.layOut(run);
		File archive = new File(run, "archive/comparator.cpl");
		assertEquals(0, new ProcessBuilder("bash", "stubs/standin/make-cpl.sh", archive.getPath()).start().waitFor());
		m_run = new CSSDriverRunner(bin, "default");
		m_run.expect("STATE");
		m_run.send("file " + archive.getAbsolutePath());
		open();

		m_run.send("open Set_Remote_Access_Login_Banner");
		assertDialog("DIALOG Set Remote Access Login Banner:");
		until("m_voLoginBanner", "Authorized use only\\.");
		m_run.send(SCREEN + "set m_voLoginBanner Edited offline");
		m_run.send(SCREEN + "press m_butCancel");
		m_run.expect("CLOSED Set");
		m_run.send("click Save");
		assertDialog("DIALOG Properties Screen:");
		m_run.expect("STATE");
		// the archive's security parameters entry (saved with its path in the run folder)
		try (ZipFile zip = new ZipFile(archive))
		{
			Properties params = new Properties();
			params.load(zip.getInputStream(zip.stream()
				.filter(entry -> entry.getName().endsWith("securityparams.properties")).findFirst().get()));
			assertEquals("Edited offline", params.getProperty("m_voLoginBanner"));
		}

		open();
		m_run.send("open Set_Remote_Access_Login_Banner");
		until("m_voLoginBanner", "Edited offline");
	}

	/**
	 * File &gt; Open of the archive that the file chooser takes.
	 */
	private void open() throws InterruptedException
	{
		m_run.send("click Open");
		assertDialog("DIALOG Open:");
		assertDialog("DIALOG Properties Screen:");
		m_run.expect("STATE");
	}

	private void start() throws Exception
	{
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		m_run.expect("STATE");
	}

	/**
	 * Waits until the field of the screen shows a value that matches the expression.
	 */
	private void until(String p_field, String p_value) throws InterruptedException
	{
		m_run.send(SCREEN + "until " + p_field + " " + p_value);
		m_run.expect("SHOW " + p_field + "=");
	}

	/**
	 * Checks that the next dialog's line starts with the text.
	 */
	private void assertDialog(String p_start) throws InterruptedException
	{
		String line = m_run.expect("DIALOG");
		// the screen shown again may be reported late, after the commands that follow its opening
		while (line.startsWith("DIALOG Set Remote Access Login Banner:") && !line.startsWith(p_start))
		{
			line = m_run.expect("DIALOG");
		}
		assertTrue(m_run.seen(), line.startsWith(p_start));
	}
}
