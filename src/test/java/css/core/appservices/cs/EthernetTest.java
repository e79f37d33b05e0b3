package css.core.appservices.cs;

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
 * The Ethernet connection as a user works it: CSSDriver runs in a JVM of its own
 * (CSSDriverRunner) from the bin folder of a run folder laid out as start.sh lays it out; the device
 * is the stand-in, started here on 127.0.0.2 with its files in a folder of its own.
 */
public class EthernetTest
{
	private static final String DEVICE = "127.0.0.2";

	/** The name of the device's second subsite (cmSubSiteName.2). */
	private static final String SOUTH_NAME = ".1.3.6.1.4.1.32473.3.3.2.1.3.2";

	/** The state parts these tests check. */
	private static final String[] DEVICE_STATE = { "protocols", "disconnect", "service", "windows" };

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private File m_bin;

	private DeviceStandIn m_device;

	private CSSDriverRunner m_run;

	@Before
	public void setUp() throws Exception
	{
		m_bin = CSSDriverRunner.layOut(m_tmp.newFolder("run"));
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
	public void connectsWithSnmpv3AndReadsTheConfigurationOverFtp() throws Exception
	{
		startDevice(true);
		start();
		send("connect " + DEVICE + " MotoCSS MotoCSS_auth MotoCSS_priv");
		assertFirstConnectionScreen();
		assertDialog("DIALOG SNMPv3 Password Prompt:");
		assertEquals("DIALOG Information: The connection to the device was established.", expect("DIALOG"));
		assertEquals(m_run.seen(), "protocols=SNMPv3 disconnect=true service=false windows=0", state());

		send("click Read_Configuration_From_Device");
		assertDialog("DIALOG Clear FTP Login:");
		assertEquals("DIALOG Information: The configuration was read from the device.", expect("DIALOG"));
		assertEquals(m_run.seen(), "protocols=SNMPv3 disconnect=true service=true windows=2", state());
		send("value hwconfig_cm_name");
		assertEquals("VALUE hwconfig_cm_name=Comparator 1", expect("VALUE"));

		send("click Disconnect");
		assertEquals("DIALOG Confirmation: Do you want to disconnect from the device?", expect("DIALOG"));
		assertDialog("DIALOG Information: CSS is disconnecting from the device with IP address " + DEVICE + ".");
		assertEquals("CLOSED Information", expect("CLOSED Information"));
		assertEquals(m_run.seen(), "protocols= disconnect=false service=false windows=2", state());
	}

	@Test
	public void readsOverSftpWhenTheDeviceHasSshAndSftpOn() throws Exception
	{
		startDevice(false);
		m_device.setValue("nmaSecureShellServiceActualState", "1");
		m_device.setValue("nmaSecureShellSFTPServiceActualState", "1");
		start();
		send("connect " + DEVICE);
		assertFirstConnectionScreen();
		assertEquals("DIALOG Information: The connection to the device was established.", expect("DIALOG"));
		assertEquals(m_run.seen(), "protocols=SNMPv1 disconnect=true service=false windows=0", state());

		send("click Read_Configuration_From_Device");
		assertDialog("DIALOG Confirmation: The authenticity of host '" + DEVICE + "'");
		assertDialog("DIALOG Secure FTP Login:");
		assertEquals("DIALOG Information: The configuration was read from the device.", expect("DIALOG"));
		assertEquals(m_run.seen(), "protocols=SNMPv1 disconnect=true service=true windows=2", state());
	}

	@Test
	public void writesTwoFieldsThatAFreshReadShowsAndAsksForTheReset() throws Exception
	{
		startDevice(false);
		// a subsite name with a letter beyond ASCII (an octet of 0x80 or more) is read and written back
		m_device.setValue(SOUTH_NAME, "4:S\u00fcd");
		String southName = m_device.getValue(SOUTH_NAME);
		start();
		send("connect " + DEVICE);
		assertFirstConnectionScreen();
		assertEquals("DIALOG Information: The connection to the device was established.", expect("DIALOG"));
		send("click Read_Configuration_From_Device");
		assertDialog("DIALOG Clear FTP Login:");
		assertEquals("DIALOG Information: The configuration was read from the device.", expect("DIALOG"));

		// the channel number takes effect only after a reset of the device
		send("type hwconfig_cm_name North Hub");
		send("type cmChannelNumber 7");
		send("answer OK");
		send("answer OK");
		send("answer Cancel");
		send("click Write_Configuration_To_Device");
		assertEquals("DIALOG Confirmation: Write the configuration to the device?", expect("DIALOG"));
		assertEquals("DIALOG Information: The configuration was written to the device.", expect("DIALOG"));
		assertEquals("DIALOG Confirmation: The device must be reset for the changes to take effect. Continue?",
			expect("DIALOG"));

		send("click Read_Configuration_From_Device");
		assertEquals("DIALOG Information: The configuration was read from the device.", expect("DIALOG"));
		send("value hwconfig_cm_name");
		assertEquals("VALUE hwconfig_cm_name=North Hub", expect("VALUE"));
		send("value cmChannelNumber");
		assertEquals("VALUE cmChannelNumber=7", expect("VALUE"));
		assertEquals(southName, m_device.getValue(SOUTH_NAME));
	}

	@Test
	public void aWrongSnmpv3PasswordIsRefusedAndTheRightOneThenConnects() throws Exception
	{
		startDevice(true);
		start();
		send("connect " + DEVICE + " MotoCSS wrong_password MotoCSS_priv");
		assertFirstConnectionScreen();
		assertDialog("DIALOG SNMPv3 Password Prompt:");
		String error = expect("DIALOG");
		assertTrue(m_run.seen(), error.startsWith("DIALOG Error: Unable to verify the type of the device."));
		assertTrue(m_run.seen(), error.contains("wrong digest"));
		assertEquals(m_run.seen(), "protocols= disconnect=false service=false windows=0", state());

		send("connect " + DEVICE + " MotoCSS MotoCSS_auth MotoCSS_priv");
		assertDialog("DIALOG Connection Screen:");
		assertDialog("DIALOG SNMPv3 Password Prompt:");
		assertEquals("DIALOG Information: The connection to the device was established.", expect("DIALOG"));
	}

	/**
	 * Checks that the connection screen shows first: the run folder holds the shipped connection
	 * properties.
	 */
	private void assertFirstConnectionScreen() throws InterruptedException
	{
		assertDialog("DIALOG Connection Screen:");
	}

	/**
	 * Checks that the next dialog's line starts with the text.
	 */
	private void assertDialog(String p_start) throws InterruptedException
	{
		String line = expect("DIALOG");
		assertTrue(m_run.seen(), line.startsWith(p_start));
	}

	private void startDevice(boolean p_snmpv3) throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, p_snmpv3, new File("stubs/standin"),
			m_tmp.newFolder("device"));
		m_device.start();
	}

	private void start() throws Exception
	{
		m_run = new CSSDriverRunner(m_bin, "default");
		m_run.expect("STATE");
	}

	/**
	 * Returns the parts of the state that these tests check, as the last command printed it.
	 */
	private String state() throws InterruptedException
	{
		return m_run.state(DEVICE_STATE);
	}

	private void send(String command)
	{
		m_run.send(command);
	}

	private String expect(String prefix) throws InterruptedException
	{
		return m_run.expect(prefix);
	}
}
