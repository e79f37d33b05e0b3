package css.device.sc_platform.ssc;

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
 * The MTC 9600 site controller's Service menu as a user works it: CSSDriver in a JVM
 * of its own, connected to the stand-in playing the MTC 9600 (stubs/standin/mtc9600) on 127.0.0.12
 * and read from it; the Service items go through CommonSCServiceOperationalHandler, which routes
 * them by the device type to SscServiceOperationalHandler.
 */
public class SscServiceScreensTest
{
	private static final String DEVICE = "127.0.0.12";

	/**
	 * The title that in and until put after "in"; the other tests pass their titles
	 * ("Status_Display", "Versions") directly instead.
	 */
	private static final String PANEL = "Status_Panel_Screens";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private DeviceStandIn m_device;

	private CSSDriverRunner m_run;

	@Before
	public void setUp() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false,
			new File("stubs/standin/mtc9600"), m_tmp.newFolder("device"));
		m_device.start();
		// Every test starts only after connectAndRead has returned, so the screens open on a
		// device that is already connected and read.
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
		until(PANEL, "m_siteNameLbl", "North Hill");
		until(PANEL, "m_site.m_siteStateLbl", "Wide Trunking");
		// Table text lists rows split by ";" and cells by ","; the trailing ".*" lets more rows
		// follow.
		until(PANEL, "m_channel.m_table", "1,Enabled,No Reason,Enabled;2,Enabled,No Reason,Enabled;"
			+ "3,Malfunction,No Reason,Enabled;4,Unconfigured,No Reason,Unconfigured;.*");
		until(PANEL, "m_subsite.m_table", "1,Enabled,No Reason,Enabled;2,Enabled,No Reason,Enabled;"
			+ "3,User Ignored,User Requested,User Ignored;.*");
		File log = new File(m_tmp.getRoot(), "history.log");
		m_run.send("file " + log);
		in(PANEL, "press m_startStopLogBtn");

		// two requested states: the device takes each, and its trap shows in the tab and the history
		in(PANEL, "set m_channel.m_table 1,3,User Ignored");
		// The set command gives zero-based row and column: "1,3" is the second row (channel 2) and
		// its fourth cell, the requested state.
		until(PANEL, "m_channel.m_table", "1,Enabled,No Reason,Enabled;2,User Ignored,No Reason,User Ignored;.*");
		assertEquals("4", m_device.getValue("ChlState.2"));
		in(PANEL, "set m_userReqSiteStateCbBox Site Trunking");
		until(PANEL, "m_site.m_siteStateLbl", "Site Trunking");
		assertEquals("51", m_device.getValue("SiteState.1"));
		// History rows name the object as "Channel2" or "Site", and both requests are expected in
		// the order they were made.
		until(PANEL, "m_history.m_table", ".*,Channel2,User Ignored,No Reason;.*,Site,Site Trunking,No Reason.*");

		// channel 3 is in malfunction: the device refuses its request and the cell goes back
		in(PANEL, "set m_channel.m_table 2,3,User Ignored");
		assertEquals("DIALOG Error: The device refused the requested state.", m_run.expect("DIALOG"));
		// After the refusal, channel 3's last cell shows "Enabled" again, not the rejected "User
		// Ignored".
		until(PANEL, "m_channel.m_table", ".*;3,Malfunction,No Reason,Enabled;.*");
		assertEquals("2", m_device.getValue("ChlReqState.3"));

		// The log file is read only after this second press has stopped logging.
		in(PANEL, "press m_startStopLogBtn");
		String text = new String(Files.readAllBytes(log.toPath()));
		// In the file, cells are separated by tabs, and an "Object Name" header comes before the
		// channel rows.
		assertTrue(text, text.matches("(?s).*Object Name: Channel.*Channel2\\tUser Ignored\\tNo Reason.*"));
		assertTrue(text, text.contains("Site Name: North Hill\n"));
	}

	@Test
	public void statusDisplayShowsTheStatesAndBitmapsAndFollowsTheDeviceOnRefresh() throws Exception
	{
		m_run.send("open Status_Display_Screen");
		until("Status_Display", "m_scStatusLbl", "Active");
		until("Status_Display", "m_memberTable", "Channel,1,Enabled;Channel,2,Enabled;Channel,3,Malfunction;"
			+ "Channel,4,Unconfigured;Subsite,1,Enabled;Subsite,2,Enabled;Subsite,3,User Ignored");
		until("Status_Display", "m_bitmapTable", "1,Channel,Site 1,8,1 2 3 4;2,Subsite,Site 1,8,1 2 3");
		m_device.setValue("NmaBmpValue.2", "C0");
		m_device.setValue("SSState.2", "5");
		in("Status_Display", "press m_refreshBtn");
		until("Status_Display", "m_bitmapTable", ".*;2,Subsite,Site 1,8,1 2");
		until("Status_Display", "m_memberTable", ".*;Subsite,2,Malfunction;.*");
	}

	@Test
	public void versionsShowTheSiteControllersVersionTable() throws Exception
	{
		m_run.send("open Versions_Screen");
		// Version table rows are name,version pairs.
		until("Versions", "m_table", "MTC 9600 Site Controller,CLN1856A;Site Controller Software,R016.00.000;.*");
	}

	private void in(String p_title, String p_command) throws InterruptedException
	{
		m_run.send("in " + p_title + " " + p_command);
		m_run.expect("DONE");
	}

	private void until(String p_title, String p_field, String p_regex) throws InterruptedException
	{
		// The regex is the rest of the command line, so it may contain spaces; the wait ends on
		// the runner's SHOW line for that field.
		m_run.send("in " + p_title + " until " + p_field + " " + p_regex);
		m_run.expect("SHOW " + p_field);
	}
}
