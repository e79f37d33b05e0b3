package css.device.platform.str.screens;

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
import standin.StrCommands;

/**
 * The base radio's Service menu as a user works it: CSSDriver in a JVM of its own
 * (CSSDriverRunner), connected to the stand-in playing an STR 3000 Simulcast Radio
 * (stubs/standin/str3000) on 127.0.0.13 and read from it.
 */
public class StrServiceScreensTest
{
	private static final String DEVICE = "127.0.0.13";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private DeviceStandIn m_device;

	private CSSDriverRunner m_run;

	@Before
	public void setUp() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false, new File("stubs/standin/str3000"),
			m_tmp.newFolder("device"));
		// Started before the runner exists, so the first connect finds a device.
		m_device.start();
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		// Each test starts from a connected runner that has already read the configuration.
		m_run.connectAndRead(DEVICE);
	}

	@After
	public void tearDown()
	{
		// Either field may still be null if setUp threw partway; the runner stops before the
		// device it talks to.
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
	public void testAndMeasurementChangesModeRunsTwoPatternsMeasuresRssiAndBerAndAsksBeforeClosing() throws Exception
	{
		m_run.send("open Test_And_Measurement_Screen");
		until("Test_And", "m_astroTestPanel.m_transmitFreqValueLbl", "851.0625");
		until("Test_And", "m_astroBerAndRssiReportPanel.m_receivedFreqValueLbl", "806.0625");
		// it excludes Alignment and Metering while it is open
		items("ITEMS Service=Versions_Screen,Status_Report_Screen,Vlan_Screen,Status_Panel_Screens,"
			+ "Alignment_Screens(disabled),Metering_Screen(disabled),Test_And_Measurement_Screen,Channel_Number_Screen,Mode_Screen");
		// normal mode: no pattern; the change to service mode restarts the station
		text("Test_And", "m_modeBtn", "Change to Service Mode");
		in("Test_And", "press m_modeBtn");
		// "5" is the deviceMode.0 value the mode test pairs with Service Mode.
		restartsInMode("5");
		// the screens closed: the exclusive items are enabled again
		items("ITEMS Service=Versions_Screen,Status_Report_Screen,Vlan_Screen,Status_Panel_Screens,"
			+ "Alignment_Screens,Metering_Screen,Test_And_Measurement_Screen,Channel_Number_Screen,Mode_Screen");

		m_run.send("open Test_And_Measurement_Screen");
		until("Test_And", "m_modeMessageLbl", "Note: When service.*");
		until("Test_And", "m_astroTestPanel.m_transmitFreqValueLbl", "851.0625");
		for (String[] pattern : new String[][] {{"V.52, 16 QAM", "8"}, {"V.52, 64 QAM", "9"}})
		{
			in("Test_And", "set m_astroTestPanel.m_patternTypeCbBox " + pattern[0]);
			in("Test_And", "press m_astroTestPanel.m_startPatternTransmissionBtn");
			text("Test_And", "m_astroTestPanel.m_startPatternTransmissionBtn", "Stop Pattern Transmission");
			assertEquals(pattern[1], String.valueOf(str().getPattern()));
			in("Test_And", "press m_astroTestPanel.m_startPatternTransmissionBtn");
			text("Test_And", "m_astroTestPanel.m_startPatternTransmissionBtn", "Start Pattern Transmission");
			assertEquals(0, str().getPattern());
		}

		// RSSI, then BER, each reported every second into the log file
		File log = new File(m_tmp.getRoot(), "measurement.log");
		// The runner is given the log path before Save Log is pressed.
		m_run.send("file " + log);
		in("Test_And", "press m_astroBerAndRssiReportPanel.m_saveLogBtn");
		in("Test_And", "press m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn");
		until("Test_And", "m_astroBerAndRssiReportPanel.m_receivedSignalValueLbl", "-85.5");
		until("Test_And", "m_astroBerAndRssiReportPanel.m_receivedFreqErrorValueLbl", "150");
		in("Test_And", "press m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn");
		text("Test_And", "m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", "Start RSSI Measurement");
		in("Test_And", "press m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn");
		until("Test_And", "m_astroBerAndRssiReportPanel.m_bitErrorRateValueLbl", "0.012");
		assertTrue(str().getReports()[1]);
		// The log was written while RSSI and BER reported, and it opens with the START LOG TIME
		// line.
		assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).startsWith("START LOG TIME"));

		// a running pattern: closing asks first; Cancel keeps the screen and the pattern
		in("Test_And", "press m_astroTestPanel.m_startPatternTransmissionBtn");
		text("Test_And", "m_astroTestPanel.m_startPatternTransmissionBtn", "Stop Pattern Transmission");
		// The answer is queued before the close, so the confirmation that closing raises gets
		// Cancel.
		m_run.send("answer Cancel");
		in("Test_And", "close window");
		assertEquals("DIALOG Confirmation: Test Pattern is Running. Do You wish To Continue?", m_run.expect("DIALOG"));
		// 9 is the 64 QAM pattern from the loop's last pass, still running because Cancel kept the
		// screen open.
		assertEquals(9, str().getPattern());
	}

	@Test
	public void summitTestAndMeasurementFollowsTheRadioReadLastChangesModeRunsAPatternAndMeasuresRssi() throws Exception
	{
		m_run.send("open Test_And_Measurement_Screen");
		until("Test_And", "m_astroTestPanel.m_transmitFreqValueLbl", "851.0625");
		in("Test_And", "close window");
		// the hardware platform the next read asks for: 2, GTR 8000 (MaiConfigFile.xml)
		m_device.setValue(".1.3.6.1.4.1.32473.1.40.0", "2:2");
		// A new read is needed for the changed hardware value to take effect; after it the
		// screen's fields have no panel prefix.
		m_run.reconnectAndRead(DEVICE);
		m_run.send("open Test_And_Measurement_Screen");
		until("Test_And", "m_transmitFreqValueLbl", "851.0625");
		until("Test_And", "m_receivedFreqValueLbl", "806.0625");
		items("ITEMS Service=Versions_Screen,Status_Report_Screen,Vlan_Screen,Status_Panel_Screens,"
			+ "Alignment_Screens(disabled),Metering_Screen(disabled),Test_And_Measurement_Screen,Channel_Number_Screen,Mode_Screen");
		text("Test_And", "m_modeBtn", "Change to Service Mode");
		in("Test_And", "press m_modeBtn");
		restartsInMode("5");

		m_run.send("open Test_And_Measurement_Screen");
		until("Test_And", "m_receivedFreqValueLbl", "806.0625");
		// After the restart in service mode, the button offers the way back.
		text("Test_And", "m_modeBtn", "Change to Normal Mode");
		in("Test_And", "set m_patternTypeCbBox V.52, 16 QAM");
		in("Test_And", "press m_patternTransmissionBtn");
		text("Test_And", "m_patternTransmissionBtn", "Stop Pattern Transmission");
		assertEquals(8, str().getPattern());
		in("Test_And", "press m_patternTransmissionBtn");
		text("Test_And", "m_patternTransmissionBtn", "Start Pattern Transmission");
		assertEquals(0, str().getPattern());
		in("Test_And", "press m_rssiMeasurementBtn");
		until("Test_And", "m_receivedSignalValueLbl", "-85.5");
	}

	@Test
	public void alignmentStoresTwoLaunchTimeOffsetsRunsThePatternsAndReturnsToNormalMode() throws Exception
	{
		// Set before the screen opens, so Alignment starts in service mode.
		m_device.setValue("deviceMode.0", "5");
		m_run.send("open Alignment_Screens");
		until("Alignment", "m_astroSimulcast.m_transmitFrequencyLbl", "Transmit Frequency \\(MHz\\): 851.0625");
		until("Alignment", "m_astroSimulcast.m_storedLaunchTimeOffsetLbl", ".*: 250");
		// While Alignment is open, Metering and Test And Measurement are disabled.
		items("ITEMS Service=Versions_Screen,Status_Report_Screen,Vlan_Screen,Status_Panel_Screens,"
			+ "Alignment_Screens,Metering_Screen(disabled),Test_And_Measurement_Screen(disabled),Channel_Number_Screen,Mode_Screen");
		// a launch time offset out of range is refused before it is sent
		in("Alignment", "set m_astroSimulcast.m_launchTimeOffsetTFld 12000");
		in("Alignment", "press m_astroSimulcast.m_storedLaunchTimeOffsetBtn");
		assertEquals("DIALOG Error: The launch time offset must be a whole number from 0 to 9999 microseconds.",
			m_run.expect("DIALOG"));
		for (String lto : new String[] {"420", "35"})
		{
			in("Alignment", "set m_astroSimulcast.m_launchTimeOffsetTFld " + lto);
			in("Alignment", "press m_astroSimulcast.m_storedLaunchTimeOffsetBtn");
			until("Alignment", "m_astroSimulcast.m_storedLaunchTimeOffsetLbl", ".*: " + lto);
			assertEquals(Integer.parseInt(lto), str().getLaunchTimeOffset());
		}
		in("Alignment", "press m_astroSimulcast.m_testPatternBtn");
		text("Alignment", "m_astroSimulcast.m_testPatternBtn", "Stop Test Pattern");
		assertTrue(str().isSimulcastPatternRunning());
		in("Alignment", "press m_astroSimulcast.m_testPatternBtn");
		text("Alignment", "m_astroSimulcast.m_testPatternBtn", "Start Test Pattern");
		in("Alignment", "press m_paAlignment.m_PaAlignBtn");
		assertEquals("DIALOG Information: The PA alignment has started.", m_run.expect("DIALOG"));
		// The PA alignment reports its start and its end in two dialogs.
		assertEquals("DIALOG Information: The PA alignment has ended.", m_run.expect("DIALOG"));

		// back to normal mode: the station restarts, the screens close and come back enabled
		in("Alignment", "press m_deviceModeBtn");
		// "2" is Normal Mode, as in the mode test.
		restartsInMode("2");
		m_run.send("open Alignment_Screens");
		text("Alignment", "m_deviceModeBtn", "Change to Service Mode");
		in("Alignment", "close window");
		items("ITEMS Service=Versions_Screen,Status_Report_Screen,Vlan_Screen,Status_Panel_Screens,"
			+ "Alignment_Screens,Metering_Screen,Test_And_Measurement_Screen,Channel_Number_Screen,Mode_Screen");
	}

	@Test
	public void meteringFillsItsTableRunsTheTransmitterTestAndStopsWhenClosed() throws Exception
	{
		m_run.send("open Metering_Screen");
		until("Metering", "m_table", "Base Radio Forward Power \\(Watts\\),100;Base Radio Reflected Power \\(Watts\\),2;"
			+ "Base Radio VSWR,13;RFDS VSWR,12");
		assertTrue(str().getReports()[2]);
		items("ITEMS Service=Versions_Screen,Status_Report_Screen,Vlan_Screen,Status_Panel_Screens,"
			+ "Alignment_Screens(disabled),Metering_Screen,Test_And_Measurement_Screen(disabled),Channel_Number_Screen,Mode_Screen");
		// in normal mode the station refuses the transmitter test
		in("Metering", "press m_transmitterTestBtn");
		assertEquals("DIALOG Error: The transmitter test failed: the station is not in service mode.", m_run.expect("DIALOG"));
		m_device.setValue("deviceMode.0", "5");
		in("Metering", "press m_transmitterTestBtn");
		until("Metering", "m_currentStatus", "Current Status: Transmitter Test Was Successful In The Station");
		in("Metering", "close window");
		items("ITEMS Service=Versions_Screen,Status_Report_Screen,Vlan_Screen,Status_Panel_Screens,"
			+ "Alignment_Screens,Metering_Screen,Test_And_Measurement_Screen,Channel_Number_Screen,Mode_Screen");
		assertTrue(!str().getReports()[2]);
	}

	@Test
	public void channelNumberSetsSevenThenTwelveWithTheResetAndRefusesOneOutOfRange() throws Exception
	{
		m_run.send("open Channel_Number_Screen");
		until("Channel_Number", "m_channelNumberLbl", "1");
		// 31 is refused on the screen before anything is sent.
		in("Channel_Number", "set m_channelNumberTFld 31");
		in("Channel_Number", "press m_okBtn");
		assertEquals("DIALOG Error: The channel number must be a whole number within the range of the device's channel"
			+ " numbers.", m_run.expect("DIALOG"));
		for (String channel : new String[] {"7", "12"})
		{
			in("Channel_Number", "set m_channelNumberTFld " + channel);
			in("Channel_Number", "press m_okBtn");
			assertEquals("DIALOG Confirmation: The device restarts to use the new channel number. Continue?",
				m_run.expect("DIALOG"));
			assertEquals("DIALOG null: Please Wait While Device Resets.", m_run.expect("DIALOG"));
			// The reset closes the screen, so it is opened again before the new number is checked.
			assertEquals("CLOSED null", m_run.expect("CLOSED null"));
			assertEquals(channel, m_device.getValue("strChannelNumber.0"));
			m_run.send("open Channel_Number_Screen");
			until("Channel_Number", "m_channelNumberLbl", channel);
		}
	}

	@Test
	public void modeChangesToServiceThenNormalModeWithTheResetAndKeepsTheModeOnCancel() throws Exception
	{
		m_run.send("open Mode_Screen");
		until("Mode", "m_modeLbl", "Normal Mode");
		m_run.send("answer Cancel");
		in("Mode", "press m_modeBtn");
		assertEquals("DIALOG Confirmation: The station restarts to change its mode. Continue?", m_run.expect("DIALOG"));
		until("Mode", "m_modeLbl", "Normal Mode");
		assertEquals("2", m_device.getValue("deviceMode.0"));
		// Each pair is the label the screen shows and the deviceMode.0 value after that restart.
		for (String[] mode : new String[][] {{"Service Mode", "5"}, {"Normal Mode", "2"}})
		{
			in("Mode", "press m_modeBtn");
			restartsInMode(mode[1]);
			m_run.send("open Mode_Screen");
			until("Mode", "m_modeLbl", mode[0]);
		}
	}

	@Test
	public void statusPanelShowsTheStationAndRefreshes() throws Exception
	{
		m_run.send("open Status_Panel_Screens");
		until("Status_Panel", "m_table", "Station Mode,Normal;Transmit Service,Tx and Rx;Transmit Frequency \\(MHz\\),851.0625;"
			+ "Receive Frequency \\(MHz\\),806.0625;Channel Number,1");
		m_device.setValue("deviceMode.0", "5");
		m_device.setValue("strChannelNumber.0", "4");
		// Refresh reads the changed values; the regex skips the unchanged middle rows.
		in("Status_Panel", "press m_refreshBtn");
		until("Status_Panel", "m_table", "Station Mode,Service;.*;Channel Number,4");
	}

	@Test
	public void versionsAndStatusReportShowTheBaseRadio() throws Exception
	{
		m_run.send("open Versions_Screen");
		until("Versions", "m_table", "STR 3000 Simulcast Radio,CLN1929A;Base Radio Software,R016.00.000;.*");
		m_run.send("open Status_Report_Screen");
		until("Status_Report", "m_reportTxt", "(?s)Device Type: *STR 3000 Simulcast Radio.*");
	}

	/**
	 * Waits for DONE so the next command acts on the result of this one.
	 */
	private void in(String p_title, String p_command) throws InterruptedException
	{
		m_run.send("in " + p_title + " " + p_command);
		m_run.expect("DONE");
	}

	/**
	 * Same wait as until; the name only marks checks of a button's label.
	 */
	private void text(String p_title, String p_button, String p_text) throws InterruptedException
	{
		until(p_title, p_button, p_text);
	}

	/**
	 * Checks the question of a mode change, the restart that closes the screens, and the station's
	 * mode after it.
	 */
	private void restartsInMode(String p_mode) throws InterruptedException
	{
		assertEquals("DIALOG Confirmation: The station restarts to change its mode. Continue?", m_run.expect("DIALOG"));
		assertEquals("DIALOG null: Please Wait While Device Resets.", m_run.expect("DIALOG"));
		assertEquals("CLOSED null", m_run.expect("CLOSED null"));
		assertEquals(p_mode, m_device.getValue("deviceMode.0"));
	}

	/** The STR 3000's command port answers of the stand-in. */
	private StrCommands str()
	{
		// Gives the command port state the SNMP values do not show, such as the running pattern
		// and the report flags.
		return m_device.getCommandPort().getStr();
	}

	/** Asks for the Service menu's items until they are as expected (a screen closes on its own thread). */
	private void items(String p_expected) throws InterruptedException
	{
		String items = null;
		// Asks up to 100 times, stopping as soon as the items match; the last answer is then
		// asserted with everything the runner has seen as the message.
		for (int i = 0; (i < 100) && !p_expected.equals(items); i++)
		{
			m_run.send("items Service");
			items = m_run.expect("ITEMS");
		}
		assertEquals(m_run.seen(), p_expected, items);
	}

	private void until(String p_title, String p_field, String p_regex) throws InterruptedException
	{
		// The runner waits until the field matches the regex; this waits only for its SHOW reply
		// for that field.
		m_run.send("in " + p_title + " until " + p_field + " " + p_regex);
		m_run.expect("SHOW " + p_field);
	}
}
