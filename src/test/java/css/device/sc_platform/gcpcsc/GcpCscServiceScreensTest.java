package css.device.sc_platform.gcpcsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.DeviceStandIn;

/**
 * The GCP CSC site controller's Status Panel Screens as a user works them: CSSDriver in a
 * JVM of its own, connected to the stand-in playing the GCP CSC (stubs/standin/gcpcsc) on
 * 127.0.0.12 and read from it; CommonSCServiceOperationalHandler routes the item by the device type
 * to GcpCscServiceOperationalHandler.
 */
public class GcpCscServiceScreensTest
{
	private static final String DEVICE = "127.0.0.12";

	private static final String PANEL = "Status_Panel_Screens";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private DeviceStandIn m_device;

	private CSSDriverRunner m_run;

	@Before
	public void setUp() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false,
			new File("stubs/standin/gcpcsc"), m_tmp.newFolder("device"));
		m_device.start();
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		m_run.connectAndRead(DEVICE);
	}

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
	public void statusPanelRequestsStatesFollowsTheirTrapsLogsThemAndShowsARefusal() throws Exception
	{
		m_run.send("open Status_Panel_Screens");
		until("m_siteController.m_table", "Site Controller,Enabled,No Reason;Fan,Enabled,No Reason;"
			+ "Power Supply,Enabled,No Reason");
		File log = new File(m_tmp.getRoot(), "history.log");
		m_run.send("file " + log);
		in("press m_startStopLogBtn");

		// two requested states: the device takes each, and its trap shows in the tab and the history
		in("set m_scReqStateCbBox User Disabled");
		until("m_siteController.m_table", "Site Controller,User Disabled,No Reason;.*");
		in("set m_scReqStateCbBox Enabled");
		until("m_siteController.m_table", "Site Controller,Enabled,No Reason;.*");
		assertEquals("2", m_device.getValue("scCommonBoxState.1"));
		until("m_history.m_table", ".*,Site Controller,User Disabled,No Reason;.*,Site Controller,Enabled,No Reason");

		// a site controller in critical malfunction takes no request: the combo goes back
		m_device.setValue("SCState.1", "6");
		in("set m_scReqStateCbBox Restart");
		assertEquals("DIALOG Error: The device refused the requested site controller state.", m_run.expect("DIALOG"));
		until("m_scReqStateCbBox", "Enabled");

		in("press m_startStopLogBtn");
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text, text.matches("(?s).*Site Controller\\tUser Disabled\\tNo Reason.*"));
	}

	private void in(String p_command) throws InterruptedException
	{
		m_run.send("in " + PANEL + " " + p_command);
		m_run.expect("DONE");
	}

	private void until(String p_field, String p_regex) throws InterruptedException
	{
		m_run.send("in " + PANEL + " until " + p_field + " " + p_regex);
		m_run.expect("SHOW " + p_field);
	}
}
