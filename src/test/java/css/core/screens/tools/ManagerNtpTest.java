package css.core.screens.tools;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.DeviceStandIn;

/**
 * Tools &gt; Manager/NTP Definition as a user works it against the device stand-in on
 * 127.0.0.3: the managers registered with the device are listed and one is deregistered, the
 * primary and secondary NTP servers are set, an invalid address is refused (not set), and the screen
 * opened again reads the device's values back.
 */
public class ManagerNtpTest
{
	private static final String DEVICE = "127.0.0.3";

	private static final String SCREEN = "in Manager/NTP_Definition_Screen ";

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
	public void deregistersAManagerSetsTheNtpServersAndReadsThemBack() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false, new File("stubs/standin"),
			m_tmp.newFolder("device"));
		// two managers have registered with the device: {address, port, time (0 permanent), name}
		for (String[] manager : new String[][] { {"10.1.1.1", "162", "0", "North"}, {"10.2.2.2", "1162", "100", "South"}})
		{
			String row = ".4." + manager[0] + "." + manager[1];
			String[] values = {manager[0], manager[1], "1", manager[2], "33536", manager[3]};
			String[] columns = {"mgrIp", "mgrPort", "mgrCmd", "mgrTime", "mgrTrapFilter", "mgrRegName"};
			for (int i = 0; i < columns.length; i++)
			{
				m_device.setValue(columns[i] + row, values[i]);
			}
		}
		m_device.start();
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		m_run.expect("STATE");
		m_run.send("connect " + DEVICE);
		m_run.expect("DIALOG Information: The connection to the device was established.");

		m_run.send("open Manager_NTP_Definition");
		assertDialog("DIALOG Manager/NTP Definition Screen:");
		m_run.send(SCREEN + "until m_MngrTable 10.1.1.1,162,Permanent,North;10.2.2.2,1162,Transient,South;.*");
		m_run.expect("SHOW");
		m_run.send(SCREEN + "until m_NtpTable 0.0.0.0;0.0.0.0");
		m_run.expect("SHOW");

		m_run.send(SCREEN + "select m_MngrTable 0");
		m_run.send(SCREEN + "press m_deRegisterBtn");
		m_run.send(SCREEN + "until m_MngrTable 10.2.2.2,1162,Transient,South;(,,,;?)*");
		m_run.expect("SHOW");

		m_run.send(SCREEN + "set m_NtpTable 0,0,10.0.0.5");
		assertDialog("DIALOG Information: The NTP server 10.0.0.5 was set.");
		m_run.send(SCREEN + "set m_NtpTable 1,0,10.0.0.6");
		assertDialog("DIALOG Information: The NTP server 10.0.0.6 was set.");
		// the screen's own check refuses an invalid address: nothing is set
		m_run.send(SCREEN + "set m_NtpTable 1,0,10.0.0.256");
		assertDialog("DIALOG Error: The IP address is not valid");
		m_run.send(SCREEN + "press m_exitBtn");
		m_run.expect("CLOSED Manager/NTP Definition Screen");

		m_run.send("open Manager_NTP_Definition");
		assertDialog("DIALOG Manager/NTP Definition Screen:");
		m_run.send(SCREEN + "until m_MngrTable 10.2.2.2,1162,Transient,South;(,,,;?)*");
		m_run.expect("SHOW");
		m_run.send(SCREEN + "until m_NtpTable 10.0.0.5;10.0.0.6");
		m_run.expect("SHOW");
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
