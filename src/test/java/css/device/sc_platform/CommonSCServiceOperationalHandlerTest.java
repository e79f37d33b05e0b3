package css.device.sc_platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.ConsoleStandIn;
import standin.DeviceStandIn;

/**
 * The Service menu of the GCP 8000 and PSC 9600 site controllers as a user works it:
 * CSSDriver in a JVM of its own reads the stand-in on 127.0.0.14, which reports its hardware
 * platform; the read gives "device On hardware" (MaiConfigFile.xml), by which
 * CommonSCServiceOperationalHandler routes the Service items: GCP 8000 hardware to
 * SCSummitServiceOperationalHandler, a PSC 9600 on its own hardware to IscServiceOperationalHandler.
 */
public class CommonSCServiceOperationalHandlerTest
{
	private static final String DEVICE = "127.0.0.14";

	/** The stand-in's hardware platform object: 3 PSC 9600, 4 GCP 8000. */
	private static final String HARDWARE = ".1.3.6.1.4.1.32473.1.40.0";

	private static final String PANEL = "Status_Panel_Screens";

	private static final String OSC = "Alignment_-_PSC_Reference";

	private static final String SAVE_IT = "The reference oscillator value was changed but not saved. Save it?";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private DeviceStandIn m_device;

	private ConsoleStandIn m_console;

	private CSSDriverRunner m_run;

	@After
	public void tearDown()
	{
		if (m_run != null)
		{
			m_run.stop();
		}
		if (m_console != null)
		{
			m_console.stop();
		}
		if (m_device != null)
		{
			m_device.stop();
		}
	}

	@Test
	public void anHpdscOnGcp8000HardwareHasTheSummitStatusPanelWithItsGpsRow() throws Exception
	{
		read("gcp8000", null);
		items("ITEMS Service=Versions_Screen,Status_Panel_Screens,Status_Report_Screen,Vlan_Screen,"
			+ "Ref_Osc_Screen_(Serial)(disabled)");
		m_run.send("open Status_Panel_Screens");
		until(PANEL, "m_site.m_siteNameLbl", "North Hill");
		until(PANEL, "m_siteController.m_table", "Site Controller,Enabled,No Reason;.*;GPS,Enabled,No Reason");

		// two requested states: the device takes each, and its trap shows in the tabs and the history
		until(PANEL, "m_channel.m_table", "1,Enabled,No Reason,Enabled;2,Enabled,No Reason,Enabled;.*");
		in(PANEL, "set m_channel.m_table 1,3,User Ignored");
		until(PANEL, "m_channel.m_table", "1,Enabled,No Reason,Enabled;2,User Ignored,No Reason,User Ignored;.*");
		in(PANEL, "set m_site.m_userReqSiteStateCbBox Site Trunking");
		until(PANEL, "m_site.m_voTable", "Site,Site Trunking,.*");
		assertEquals("51", m_device.getValue("SiteState.1"));
		until(PANEL, "m_history.m_table", ".*,Channel2,User Ignored,No Reason;.*,Site,Site Trunking,No Reason.*");

		// channel 3 is in malfunction: the device refuses its request
		in(PANEL, "set m_channel.m_table 2,3,User Ignored");
		assertEquals("DIALOG Error: The device refused the requested state.", m_run.expect("DIALOG"));
		assertEquals("2", m_device.getValue("ChlReqState.3"));

		m_run.send("open Status_Report_Screen");
		until("Status_Report", "m_reportTxt", "(?s)Device Type: *HPDSC On GCP 8000.*");
	}

	@Test
	public void aPsc9600OnItsOwnHardwareHasTheIscStatusPanelAndAutoCalculate() throws Exception
	{
		m_console = new ConsoleStandIn(m_tmp.newFolder("console"), "psc9600", "css", "css", "css", true);
		m_console.start();
		read("psc9600", null);
		items("ITEMS Service=Versions_Screen,Status_Panel_Screens,Status_Report_Screen,Ref_Osc_Screen_(Serial)(disabled)");
		m_run.send("open Status_Panel_Screens");
		until(PANEL, "m_siteNameLbl", "North Hill");
		until(PANEL, "m_site.m_siteStateLbl", "Wide Trunking");
		// a user edits the table once it shows the device's channels
		until(PANEL, "m_channel.m_table", "1,Enabled,No Reason,Enabled;2,Enabled,No Reason,Enabled;.*");
		in(PANEL, "set m_channel.m_table 1,3,User Ignored");
		until(PANEL, "m_channel.m_table", "1,Enabled,No Reason,Enabled;2,User Ignored,No Reason,User Ignored;.*");
		until(PANEL, "m_history.m_table", ".*,Channel2,User Ignored,No Reason.*");
		until(PANEL, "m_history.m_scStatusLbl", "Active");

		m_run.send("open Status_Report_Screen");
		until("Status_Report", "m_reportTxt", "(?s)Device Type: *PSC 9600 On PSC 9600.*");

		// on its own hardware Auto Calculate is enabled: a frequency out of its range is refused
		m_run.send("connect serial COM1 9600");
		assertEquals("DIALOG Information: The connection to the device was established.", dialog());
		m_run.send("open Ref_Osc_Screen_(Serial)");
		until(OSC, "m_progressBar", "120");
		in(OSC, "set m_refOscFreqTFld 5.1");
		in(OSC, "press m_autoCalcBtn");
		assertEquals("DIALOG Error: The measured frequency must be from 4.99999 to 5.00001 MHz.", dialog());
	}

	@Test
	public void aPsc9600OnGcp8000HardwareStepsAndSavesItsReferenceOscillatorAndEqualizesItsBattery() throws Exception
	{
		m_console = new ConsoleStandIn(m_tmp.newFolder("console"), "psc9600", "css", "css", "css", true);
		m_console.start();
		read("psc9600", "2:4");
		items("ITEMS Service=Versions_Screen,Status_Panel_Screens,Status_Report_Screen,Vlan_Screen,"
			+ "Ref_Osc_Screen_(Serial)(disabled),Battery_Equalization_Screen_(Serial)");
		m_run.send("open Status_Panel_Screens");
		until(PANEL, "m_site.m_siteNameLbl", "North Hill");

		m_run.send("connect serial COM1 9600");
		assertEquals("DIALOG Information: The connection to the device was established.", dialog());
		m_run.send("open Ref_Osc_Screen_(Serial)");
		until(OSC, "m_progressBar", "120");
		in(OSC, "press m_upBtn");
		until(OSC, "m_progressBar", "121");
		// Cancel asks before a change is lost: OK saves it on the device
		in(OSC, "press m_cancelBtn");
		assertEquals("DIALOG Confirmation: " + SAVE_IT, dialog());
		m_run.expect("CLOSED Confirmation");
		m_run.send("answer Cancel");
		m_run.send("open Ref_Osc_Screen_(Serial)");
		until(OSC, "m_progressBar", "121");
		in(OSC, "set m_refOscComboBox 10");
		in(OSC, "press m_downBtn");
		until(OSC, "m_progressBar", "111");
		// declined, the device goes back to the saved value
		in(OSC, "press m_cancelBtn");
		assertEquals("DIALOG Confirmation: " + SAVE_IT, dialog());
		m_run.send("open Ref_Osc_Screen_(Serial)");
		until(OSC, "m_progressBar", "121");
		in(OSC, "press m_cancelBtn");

		String battery = "Battery_Equalization_Screen";
		m_run.send("open Battery_Equalization_Screen_(Serial)");
		until(battery, "m_batteryStateValue", "Equalization is OFF");
		in(battery, "press m_batteryBtn");
		until(battery, "m_batteryStateValue", "Equalization is ON");
		in(battery, "press m_batteryBtn");
		until(battery, "m_batteryStateValue", "Equalization is OFF");
	}

	/**
	 * Starts the stand-in from its data folder (with the hardware platform value, if given), and
	 * CSSDriver (its COM1 the console stand-in, if started), then connects and reads.
	 */
	private void read(String p_data, String p_hardware) throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false,
			new File("stubs/standin/" + p_data), m_tmp.newFolder("device"));
		if (p_hardware != null)
		{
			m_device.setValue(HARDWARE, p_hardware);
		}
		m_device.start();
		File bin = CSSDriverRunner.layOut(m_tmp.newFolder("run"));
		if (m_console != null)
		{
			try (Writer out = new FileWriter(new File(bin, "common.properties"), true))
			{
				out.write("\ncss.serial.COM1=" + m_console.getProgramPort() + "\n");
			}
		}
		m_run = new CSSDriverRunner(bin, "default");
		m_run.expect("STATE");
		m_run.send("connect " + DEVICE);
		assertEquals("DIALOG Information: The connection to the device was established.", dialog());
		m_run.send("click Read_Configuration_From_Device");
		assertEquals("DIALOG Information: The configuration was read from the device.", dialog());
		assertEquals(m_run.seen(), "service=true", m_run.state("service"));
	}

	/** Asks for the Service menu's items until they are as expected. */
	private void items(String p_expected) throws InterruptedException
	{
		m_run.send("items Service");
		assertEquals(m_run.seen(), p_expected, m_run.expect("ITEMS"));
	}

	private void in(String p_title, String p_command) throws InterruptedException
	{
		m_run.send("in " + p_title + " " + p_command);
		m_run.expect("DONE");
	}

	private void until(String p_title, String p_field, String p_regex) throws InterruptedException
	{
		m_run.send("in " + p_title + " until " + p_field + " " + p_regex);
		assertTrue(m_run.seen(), m_run.expect("SHOW " + p_field).matches("(?s)SHOW " + p_field + "=" + p_regex));
	}

	/**
	 * The next dialog, after the connection screen and the FTP login that the runner answers.
	 */
	private String dialog() throws InterruptedException
	{
		String line = m_run.expect("DIALOG");
		while (line.startsWith("DIALOG Connection Screen") || line.startsWith("DIALOG Clear FTP Login"))
		{
			line = m_run.expect("DIALOG");
		}
		return line;
	}
}
