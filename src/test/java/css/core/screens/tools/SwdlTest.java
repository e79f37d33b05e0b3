package css.core.screens.tools;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.DeviceStandIn;

/**
 * Tools &gt; Software Download (Legacy Devices) over Ethernet as a user works it, against
 * the stand-in on 127.0.0.7 and a copy of the firmware folder it ships (stubs/standin/swdl): an
 * empty folder refused, Program Firmware, Erase Flash, Normal Mode, Save Status and Abort; and
 * Program Firmware over SFTP against the stand-in on 127.0.0.17 with SSH and SFTP on, after a read
 * whose metadata came from the cache.
 */
public class SwdlTest
{
	private static final String DEVICE = "127.0.0.7";

	private static final String SFTP_DEVICE = "127.0.0.17";

	private static final String SCREEN = "in Software_Download ";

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
	public void programsErasesSetsNormalModeSavesTheStatusAndAborts() throws Exception
	{
		File firmware = start(DEVICE, false);
		File status = new File(m_tmp.getRoot(), "status.txt");
		m_run.send(SCREEN + "set m_firmwareDirTextField " + m_tmp.newFolder("empty"));
		m_run.send(SCREEN + "press m_programButton");
		assertAnswered("DIALOG Error: The firmware folder has no valid software download configuration file");

		m_run.send(SCREEN + "set m_firmwareDirTextField " + firmware);
		m_run.send(SCREEN + "press m_programButton");
		assertAnswered("DIALOG Information: Download completed");

		m_run.send(SCREEN + "press m_eraseFlashButton");
		assertDialog("DIALOG Information: Erase Flash erases the firmware");
		assertDialog("DIALOG Confirmation: Erase the firmware of the device now?");
		assertAnswered("DIALOG Information: Erase firmware command sent");
		m_run.send(SCREEN + "press m_normalModeButton");
		assertAnswered("DIALOG Information: Normal Mode command sent");

		m_run.send(SCREEN + "press m_saveStatusButton");
		assertDialog("DIALOG Open:");
		assertAnswered("DIALOG Information: Status file is save as " + status);
		List<String> log = Files.readAllLines(status.toPath());
		String text = String.join("\n", log);
		assertTrue(text, text.matches("(?s).* PROGRAM /dev/ram/boot2\\.o: programmed version QB\\.02\\.01\\.00\n"
			+ ".* PROGRAM /dev/ram/sc\\.o: programmed version QB\\.02\\.01\\.00\n.* RESET: resetting\n"
			+ ".* ERASE_FLASH: flash erased\n.* NORMAL_MODE: normal mode"));

		m_run.send(SCREEN + "press m_programButton");
		m_run.send(SCREEN + "until m_msgPane (?s)Retrieving.*");
		m_run.expect("SHOW m_msgPane=");
		m_run.send(SCREEN + "press m_abortButton");
		assertDialog("DIALOG Confirmation: Abort the software download?");
		assertDialog("DIALOG Information: Download aborted");
	}

	@Test
	public void programsOverSftpWhenTheDeviceHasSshAndSftpOn() throws Exception
	{
		File firmware = start(SFTP_DEVICE, true);
		m_run.send(SCREEN + "set m_firmwareDirTextField " + firmware);
		m_run.send(SCREEN + "press m_programButton");
		assertAnswered("DIALOG Information: Download completed");
	}

	/**
	 * Starts the stand-in on the address (with SSH and SFTP on if asked, then its configuration read)
	 * and the program with the Software Download screen set to it; returns a copy of the stand-in's
	 * firmware folder.
	 */
	private File start(String p_device, boolean p_sftp) throws Exception
	{
		m_device = new DeviceStandIn(p_device, 161, DeviceStandIn.DEFAULT_COMMUNITY, false, new File("stubs/standin"),
			m_tmp.newFolder("device"));
		if (p_sftp)
		{
			m_device.setValue("nmaSecureShellServiceActualState", "1");
			m_device.setValue("nmaSecureShellSFTPServiceActualState", "1");
		}
		m_device.start();
		File firmware = m_tmp.newFolder("firmware");
		for (File file : new File("stubs/standin/swdl").listFiles())
		{
			Files.copy(file.toPath(), new File(firmware, file.getName()).toPath());
		}
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		m_run.expect("STATE");
		// the file that Save Status's chooser takes
		m_run.send("file " + new File(m_tmp.getRoot(), "status.txt"));
		if (p_sftp)
		{
			// the program reads the device's SSH and SFTP states only with a configuration read
			m_run.send("connect " + p_device);
			assertDialog("DIALOG Connection Screen:");
			assertDialog("DIALOG Information: The connection to the device was established.");
			m_run.send("click Read_Configuration_From_Device");
			assertDialog("DIALOG Confirmation: The authenticity of host '" + p_device + "'");
			assertDialog("DIALOG Secure FTP Login:");
			assertDialog("DIALOG Information: The configuration was read from the device.");
			// a new connection's read takes the metadata from the cache, with no FTP session
			m_run.reconnectAndRead(p_device);
		}
		m_run.send("open Software_Download");
		assertDialog("DIALOG Software Download (Legacy Devices):");
		m_run.send(SCREEN + "set m_ipAddressTextField " + p_device);
		return firmware;
	}

	/**
	 * Checks that the next dialog's line starts with the text and waits until it has been answered.
	 */
	private void assertAnswered(String p_start) throws InterruptedException
	{
		assertDialog(p_start);
		m_run.expect("CLOSED ");
	}

	/**
	 * Checks that the next dialog's line starts with the text.
	 */
	private void assertDialog(String p_start) throws InterruptedException
	{
		String line = m_run.expect("DIALOG");
		assertTrue(m_run.seen(), line.startsWith(p_start));
	}
}
