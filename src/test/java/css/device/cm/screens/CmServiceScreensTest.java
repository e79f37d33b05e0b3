package css.device.cm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.DeviceStandIn;

/**
 * The comparator's Service menu as a user works it: CSSDriver in a JVM of its own
 * (CSSDriverRunner), connected to the stand-in on 127.0.0.10 and read from it; each test opens one
 * Service item, changes the device twice from its screen and sees the screen follow, and makes one
 * mistake the screen refuses.
 */
public class CmServiceScreensTest
{
	private static final String DEVICE = "127.0.0.10";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	/**
	 * The tests set values here to change the device and read them back to see what the screens
	 * sent.
	 */
	private DeviceStandIn m_device;

	private CSSDriverRunner m_run;

	@Before
	public void setUp() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false, new File("stubs/standin"),
			m_tmp.newFolder("device"));
		// a third subsite, in critical malfunction (link down): it has no link delay, takes no vote
		m_device.setValue("cmSubSiteInstanceID.3", "3");
		m_device.setValue("cmSubSiteState.3", "2");
		m_device.setValue("cmSubSiteCause.3", "2");
		// The subsite values are set before start, so the read in connectAndRead already finds the
		// third subsite.
		m_device.start();
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		m_run.connectAndRead(DEVICE);
	}

	/**
	 * Each field is checked for null because setUp can fail before assigning it.
	 */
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
	public void localStatusForcesAndClearsVotesUpdatesLinkDelaysAndRunsTheV52Pattern() throws Exception
	{
		m_run.send("open Local_Status_Screen");
		// The link delay column is empty before the first update; the fourth row is an empty slot,
		// and .* lets any later rows pass.
		until("m_table", "1,Subsite 1,Idle,,false,Voted,false;2,Subsite 2,Idle,,false,Not Voted,false;"
			+ "3,Subsite 3,Failed,0,false,Not Voted,false;4,,,,false,,false;.*");

		// subsite 3 has no link delay: the update says so
		send("press m_updateLinkDelayBtn");
		String dialog = m_run.expect("DIALOG");
		// The regex allows spaces around the 3 in the list of subsites without a delay.
		assertTrue(dialog, dialog.matches("DIALOG Error: The link delays were updated; these subsites have no link delay: *3 *"));
		// After the update, subsites 1 and 2 get link delays 4 and 7.
		until("m_table", "1,Subsite 1,Idle,4,false,Voted,false;2,Subsite 2,Idle,7,false,Not Voted,false;.*");

		// force vote on subsite 2, clear it, force subsite 1
		send("set m_table 1,6,true");
		// Rows count from 0, so row 1 is Subsite 2. Its last column turns true and the vote moves
		// to it from Subsite 1.
		until("m_table", "1,Subsite 1,Idle,4,false,Not Voted,false;2,Subsite 2,Idle,7,false,Voted,true;.*");
		send("set m_table 1,6,false");
		until("m_table", "1,Subsite 1,Idle,4,false,Voted,false;2,Subsite 2,Idle,7,false,Not Voted,false;.*");
		// Row 0 is Subsite 1, which is forced and Voted again, with its last column true.
		send("set m_table 0,6,true");
		until("m_table", "1,Subsite 1,Idle,4,false,Voted,true;2,Subsite 2,Idle,7,false,Not Voted,false;.*");

		// the V.52 test pattern disables the comparator while it runs, and the device says so
		send("press m_v52TestPatternBtn");
		until("m_cmStateValue", "Disabled and V.52 active");
		// cmState.1 is 4 while the pattern runs and 9 once it stops, matching the Disabled and
		// Enabled labels shown.
		assertEquals("4", m_device.getValue("cmState.1"));
		send("press m_v52TestPatternBtn");
		until("m_cmStateValue", "Enabled");
		assertEquals("9", m_device.getValue("cmState.1"));

		// a disconnect closes the screen, and its session
		m_run.send("click Disconnect");
		// Two dialogs arrive in order: the confirmation, then the disconnect notice.
		assertEquals("DIALOG Confirmation: Do you want to disconnect from the device?", m_run.expect("DIALOG"));
		assertTrue(m_run.seen(), m_run.expect("DIALOG").startsWith("DIALOG Information: CSS is disconnecting"));
		// Two windows remain and service is false, showing that the Local Status Screen closed
		// along with the session.
		assertEquals(m_run.seen(), "windows=2 service=false", m_run.state("windows", "service"));
	}

	@Test
	public void channelNumberSetsSevenTwelveAndOneWithTheResetAndRefusesOneOutOfRange() throws Exception
	{
		m_run.send("open Channel_Number_Screen");
		until("Channel_Number", "m_channelNumberLbl", "1");
		in("Channel_Number", "set m_channelNumberTFld 31");
		in("Channel_Number", "press m_okBtn");
		assertEquals("DIALOG Error: The channel number must be a whole number within the range of the device's channel"
			+ " numbers.", m_run.expect("DIALOG"));
		// The refused 31 never reaches the device, which keeps 1.
		assertEquals("1", m_device.getValue("cmChannelNumber.0"));

		// Each change resets the device: a confirmation, the wait popup, its closing, and then a
		// reopen, because the reset closes the screen.
		for (String channel : new String[] {"7", "12", "1"})
		{
			in("Channel_Number", "set m_channelNumberTFld " + channel);
			in("Channel_Number", "press m_okBtn");
			assertEquals("DIALOG Confirmation: The device restarts to use the new channel number. Continue?",
				m_run.expect("DIALOG"));
			// the screens close while the device resets; the popup goes once it is up again
			assertEquals("DIALOG null: Please Wait While Device Resets.", m_run.expect("DIALOG"));
			// expect returns the line it waited for, so the equality check shows it is exactly
			// CLOSED null.
			assertEquals("CLOSED null", m_run.expect("CLOSED null"));
			assertEquals(channel, m_device.getValue("cmChannelNumber.0"));
			m_run.send("open Channel_Number_Screen");
			until("Channel_Number", "m_channelNumberLbl", channel);
		}
		in("Channel_Number", "close window");
		m_run.send("state");
		// With Channel Number closed, two windows remain.
		assertEquals(m_run.seen(), "windows=2", m_run.state("windows"));
	}

	@Test
	public void statusPanelRequestsStatesLogsTheirTrapsAndRefusesAChangeInV52TestMode() throws Exception
	{
		m_run.send("open Status_Panel_Screen");
		until("Status_Panel", "m_labCmName", "Comparator 1");
		until("Status_Panel", "m_table", "Comparator,Enabled,No Reason;Power Supply,Enabled,No Reason;Fan,Enabled,No Reason");
		File log = new File(m_tmp.getRoot(), "history.log");
		// file sets the path that the next file chooser takes, here the log that Start Log opens.
		m_run.send("file " + log);
		in("Status_Panel", "press m_startStopLogBtn");

		// the device takes the requested state and says so in a trap
		in("Status_Panel", "set m_voCmReqStateComboBox User Disabled");
		// Each requested state shows as state and reason; for Enabled the reason becomes User
		// Requested.
		until("Status_Panel", "m_table", "Comparator,User Disabled,User Disabled;.*");
		in("Status_Panel", "set m_voCmReqStateComboBox Enabled");
		until("Status_Panel", "m_table", "Comparator,Enabled,User Requested;.*");
		// the open log keeps the screen open unless the user agrees to close it
		m_run.send("answer Cancel");
		in("Status_Panel", "close window");
		assertEquals("DIALOG Confirmation: The history log file is open. Close it and the screen?", m_run.expect("DIALOG"));
		in("Status_Panel", "press m_startStopLogBtn");
		// The name label still answering shows the screen stayed open after Cancel.
		until("Status_Panel", "m_labCmName", "Comparator 1");
		String text = new String(java.nio.file.Files.readAllBytes(log.toPath()));
		// Columns in the log are separated by one or more tabs, hence \t+.
		assertTrue(text, text.matches("(?s).*Comparator\\t+User Disabled\\t+User Disabled.*Comparator\\t+Enabled\\t+User Requested.*"));

		// the V.52 test pattern of the Local Status Screen disables the comparator: no request then
		m_run.send("open Local_Status_Screen");
		until("m_cmStateValue", "Enabled");
		send("press m_v52TestPatternBtn");
		// Starting the pattern from Local Status changes the Status Panel's table too, so the
		// panel follows the device.
		until("Status_Panel", "m_table", "Comparator,User Disabled,Comparator In V.52 Test Mode;.*");
		in("Status_Panel", "set m_voCmReqStateComboBox Restart");
		assertEquals("DIALOG Error: The comparator state cannot be changed while the comparator is in V.52 test mode.",
			m_run.expect("DIALOG"));
		// The refused Restart leaves the combo box back on Enabled, and cmState.1 stays 4.
		until("Status_Panel", "m_voCmReqStateComboBox", "Enabled");
		assertEquals("4", m_device.getValue("cmState.1"));
		in("Status_Panel", "close window");
		m_run.send("state");
		// Three windows remain because Local Status is still open.
		assertEquals(m_run.seen(), "windows=3", m_run.state("windows"));
	}

	@Test
	public void versionsAndStatusReportShowTheDeviceAndFollowItOnRefresh() throws Exception
	{
		m_run.send("open Versions_Screen");
		until("Versions", "m_table", "GCM 8000 Comparator,CLN1713A;Comparator Software,R016.00.000;.*");
		m_device.setValue("nmaVerString.2", "R016.01.000");
		in("Versions", "press m_refreshBtn");
		until("Versions", "m_table", ".*;Comparator Software,R016.01.000;.*");

		m_run.send("open Status_Report_Screen");
		until("Status_Report", "m_reportTxt", "(?s).*Hardware Version: +CLN1713A.*Device State: +Active.*Comparator Software: R016.01.000.*");
		m_device.setValue("nmaDeviceState", "2");
		in("Status_Report", "press m_refreshBtn");
		// nmaDeviceState 2 shows as Standby once the report is refreshed.
		until("Status_Report", "m_reportTxt", "(?s).*Device State: +Standby.*");
	}

	@Test
	public void vlanSetsTwoSettingsAndRefusesAnIdOutOfRange() throws Exception
	{
		m_run.send("open Vlan_Screen");
		until("Vlan", "m_vlanIdTFld", "1");
		in("Vlan", "set m_vlanTaggingChk true");
		in("Vlan", "set m_vlanIdTFld 100");
		in("Vlan", "set m_vlanPriorityTFld 3");
		in("Vlan", "press m_setBtn");
		// Set is enabled again once the settings are read back
		until("Vlan", "m_setBtn", "false:true");
		assertEquals("100", m_device.getValue("nmaVlanId"));
		// Tagging on is stored as 1; the second set shows off is stored as 2.
		assertEquals("1", m_device.getValue("nmaVlanTagging"));
		assertEquals("3", m_device.getValue("nmaVlanPriority"));

		in("Vlan", "set m_vlanIdTFld 4095");
		in("Vlan", "press m_setBtn");
		assertEquals("DIALOG Error: The VLAN ID must be a whole number from 1 to 4094 and the priority one from 0 to 7.",
			m_run.expect("DIALOG"));
		// 4095 is past the range the dialog gives, so nmaVlanId stays at 100.
		assertEquals("100", m_device.getValue("nmaVlanId"));

		// a second set: tagging off, VLAN 200
		in("Vlan", "set m_vlanIdTFld 200");
		in("Vlan", "set m_vlanTaggingChk false");
		in("Vlan", "press m_setBtn");
		until("Vlan", "m_setBtn", "false:true");
		assertEquals("200", m_device.getValue("nmaVlanId"));
		assertEquals("2", m_device.getValue("nmaVlanTagging"));
	}

	@Test
	public void faultDisplayShowsFaultsOnRefreshAndRequestsAState() throws Exception
	{
		m_run.send("open Fault_Display_Screen");
		until("Fault_Display", "m_table", "Comparator,Enabled,No Reason;Power Supply,Enabled,No Reason;Fan,Enabled,No Reason");
		File log = new File(m_tmp.getRoot(), "faults.log");
		m_run.send("file " + log);
		in("Fault_Display", "press m_startStopLogBtn");
		m_device.setValue("cmFanState.1", "5");
		m_device.setValue("cmFanCause.1", "2");
		in("Fault_Display", "press m_refreshButton");
		// The fan's new state and cause appear only after Refresh reads them.
		until("Fault_Display", "m_table", ".*;Fan,Major Malfunction,Hardware Failure");
		in("Fault_Display", "set m_voCmReqStateComboBox User Disabled");
		until("Fault_Display", "m_table", "Comparator,User Disabled,User Disabled;.*");
		// A requested User Disabled leaves cmState.1 at 4, the same value the V.52 pattern gives.
		assertEquals("4", m_device.getValue("cmState.1"));
		in("Fault_Display", "press m_startStopLogBtn");
		String text = new String(java.nio.file.Files.readAllBytes(log.toPath()));
		assertTrue(text, text.matches("(?s).*Comparator\\t+User Disabled\\t+User Disabled.*"));
	}

	@Test
	public void serviceUtilitiesSwitchesTheFanAndTheComparatorAndRunsTheV52Pattern() throws Exception
	{
		m_run.send("open Service_Utilities_Screen");
		until("Service_Utilities", "m_v52TestPatternLbl", "INACTIVE");
		in("Service_Utilities", "press m_fanOnBtn");
		until("Service_Utilities", "m_fanAutoBtn", "false:true");
		assertTrue(m_device.getCommandPort().isFanOn());
		in("Service_Utilities", "press m_fanAutoBtn");
		until("Service_Utilities", "m_fanOnBtn", "false:true");
		assertTrue(!m_device.getCommandPort().isFanOn());

		// the V.52 test pattern runs on a disabled comparator
		in("Service_Utilities", "press m_comparatorEnableBtn");
		until("Service_Utilities", "m_v52TestPatternBtn", "false:true");
		// The enable button sets cmState.1 in the background, so the value is polled rather than
		// read once.
		assertEquals("4", waitFor("cmState.1", "4"));
		in("Service_Utilities", "press m_v52TestPatternBtn");
		until("Service_Utilities", "m_v52TestPatternLbl", "ACTIVE");
		// While the pattern runs, the cause becomes 8.
		assertEquals("8", m_device.getValue("cmCause.1"));
		in("Service_Utilities", "press m_v52TestPatternBtn");
		until("Service_Utilities", "m_v52TestPatternLbl", "INACTIVE");
		in("Service_Utilities", "press m_comparatorEnableBtn");
		assertEquals("9", waitFor("cmState.1", "9"));
	}

	@Test
	public void alignmentAlignsTheOscillatorAndSwitchesBatteryEqualization() throws Exception
	{
		m_run.send("open Alignment_Screen");
		until("Alignment", "m_onOffBtn", "false:true");
		in("Alignment", "press m_alignBtn");
		assertEquals("DIALOG Information: The oscillator alignment has started.", m_run.expect("DIALOG"));
		assertEquals("DIALOG Information: The oscillator alignment has ended.", m_run.expect("DIALOG"));
		until("Alignment", "m_alignBtn", "false:true");

		in("Alignment", "press m_onOffBtn");
		// Polls up to 100 times, 100 ms apart (about ten seconds), because the press reaches the
		// command port in the background.
		for (int i = 0; (i < 100) && !m_device.getCommandPort().isBatteryEqualizationOn(); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(m_device.getCommandPort().isBatteryEqualizationOn());
		in("Alignment", "press m_onOffBtn");
		for (int i = 0; (i < 100) && m_device.getCommandPort().isBatteryEqualizationOn(); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(!m_device.getCommandPort().isBatteryEqualizationOn());
	}

	/**
	 * Waits until the device's object has the value (the screen sets it in the background).
	 */
	private String waitFor(String p_key, String p_value) throws InterruptedException
	{
		// Up to 100 tries, 100 ms apart. The last value is returned either way, so a timeout shows
		// up as a mismatch in the caller's assertEquals.
		for (int i = 0; (i < 100) && !p_value.equals(m_device.getValue(p_key)); i++)
		{
			Thread.sleep(100);
		}
		return m_device.getValue(p_key);
	}

	private void send(String p_command) throws InterruptedException
	{
		// Commands without a title go to the Local Status Screen.
		in("Local_Status", p_command);
	}

	private void in(String p_title, String p_command) throws InterruptedException
	{
		m_run.send("in " + p_title + " " + p_command);
		// Waiting for DONE means the next command is sent only after this one was worked.
		m_run.expect("DONE");
	}

	private void until(String p_field, String p_regex) throws InterruptedException
	{
		until("Local_Status", p_field, p_regex);
	}

	private void until(String p_title, String p_field, String p_regex) throws InterruptedException
	{
		m_run.send("in " + p_title + " until " + p_field + " " + p_regex);
		// Returns once the SHOW line for the field arrives, so the caller goes on only after the
		// field matched the regex.
		m_run.expect("SHOW " + p_field);
	}
}
