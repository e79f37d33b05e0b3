package css.core.screens.tools;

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
 * Tools &gt; Set Device Date And Time as a user works it against the device stand-in on
 * 127.0.0.4: the screen reads the device's date, time, state and NTP overwrite choice, sets two
 * date and time values (OK, then Apply and Cancel), each read back when the screen opens again, and
 * refuses an invalid date.
 */
public class SetDateAndTimeTest
{
	private static final String DEVICE = "127.0.0.4";

	private static final String SCREEN = "in Set_Device_Date_And_Time_Screen ";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private DeviceStandIn m_device;

	private CSSDriverRunner m_run;

	@Before
	public void setUp() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false, new File("stubs/standin"),
			m_tmp.newFolder("device"));
		m_device.start();
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		m_run.expect("STATE");
		m_run.send("connect " + DEVICE);
		m_run.expect("DIALOG Information: The connection to the device was established.");
	}

	@After
	public void tearDown()
	{
		if (m_run != null)
		{
			m_run.stop();
		}
		m_device.stop();
	}

	@Test
	public void setsTwoDatesAndTimesAndTheNtpOverwriteThatTheScreenReadsBack() throws Exception
	{
		// the device reads as active (its NTP overwrite can be set) with overwrite off
		open("until m_ntpOverwriteCkBox false:true", "until m_dateTFld \\d{4}-\\d\\d-\\d\\d");
		m_run.send(SCREEN + "set m_dateTFld 2027-01-02");
		m_run.send(SCREEN + "set m_timeTFld 10:20:30");
		m_run.send(SCREEN + "set m_ntpOverwriteCkBox true");
		m_run.send(SCREEN + "press m_okBtn");
		m_run.expect("CLOSED Set Device Date And Time Screen");

		// the device clock went on from the time set
		open("until m_dateTFld 2027-01-02", "until m_timeTFld 10:2\\d:\\d\\d", "until m_ntpOverwriteCkBox true:true");
		m_run.send(SCREEN + "set m_dateTFld 2028-02-29");
		m_run.send(SCREEN + "set m_timeTFld 05:06:07");
		m_run.send(SCREEN + "press m_applyBtn");
		m_run.send(SCREEN + "press m_cancelBtn");
		m_run.expect("CLOSED Set Device Date And Time Screen");

		open("until m_dateTFld 2028-02-29", "until m_timeTFld 05:0\\d:\\d\\d", "until m_ntpOverwriteCkBox true:true");
	}

	@Test
	public void anInvalidDateIsRefusedAndNothingIsSet() throws Exception
	{
		open("until m_dateTFld \\d{4}-\\d\\d-\\d\\d");
		m_run.send(SCREEN + "set m_dateTFld 2027-02-30");
		m_run.send(SCREEN + "press m_applyBtn");
		String error = m_run.expect("DIALOG");
		assertTrue(m_run.seen(), error.startsWith("DIALOG Error: The date is not valid: the year must be 1970 to 2034"));
		m_run.send(SCREEN + "press m_cancelBtn");
		m_run.expect("CLOSED Set Device Date And Time Screen");
		// the device clock keeps no offset from this machine's
		assertEquals("0", m_device.getValue("nmaDeviceDateTime"));
	}

	/**
	 * Opens the screen from its menu item and waits for each of the screen's values to match.
	 */
	private void open(String... values) throws InterruptedException
	{
		m_run.send("open Set_Device_Date_And_Time");
		assertTrue(m_run.seen(), m_run.expect("DIALOG").startsWith("DIALOG Set Device Date And Time Screen:"));
		for (String value : values)
		{
			m_run.send(SCREEN + value);
			m_run.expect("SHOW");
		}
	}
}
