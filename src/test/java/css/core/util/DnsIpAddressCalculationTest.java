package css.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;

/**
 * The DNS/IP calculator as a user works it: Tools &gt; Connection Configuration, Fetch DNS
 * of the Ethernet panel, zone, site, subsite, device type and ID, OK, and the name in the address
 * field; a site number out of the device's range refused.
 */
public class DnsIpAddressCalculationTest
{
	private static final String DNS = "in DNS_IP_Address_Calculation_Screen ";

	private static final String CONNECTION = "in Connection_Screen ";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private CSSDriverRunner m_run;

	@After
	public void tearDown()
	{
		if (m_run != null)
		{
			m_run.stop();
		}
	}

	@Test
	public void turnsZoneSiteAndDeviceIntoNamesAndRefusesASiteOutOfRange() throws Exception
	{
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		m_run.expect("STATE");
		m_run.send("open Connection_Configuration");
		assertTrue(m_run.seen(), m_run.expect("DIALOG").startsWith("DIALOG Connection Screen:"));

		// the comparator without IP Simulcast allows sites 1 to 100
		calculate("set m_zoneTFld 2", "set m_siteTFld 101", "set m_deviceIdTFld 3", "press m_okBtn");
		assertEquals(m_run.seen(), "DIALOG Error: The Site Id Has Been Incorrectly Entered.  Please Correct And Try Again",
			m_run.expect("DIALOG"));
		send(DNS + "set m_siteTFld 7", DNS + "press m_okBtn");
		assertAddress("cmp3.site7.zone2");

		// a new calculator (zone 1 again): the GCP CSC allows sites up to 230, its name has no device ID
		calculate("set m_deviceCmBox GCP 8000 Conventional Site Controller", "set m_siteTFld 150", "press m_okBtn");
		assertAddress("csc01.nmd150.zone1");

		// with IP Simulcast: zero-padded host part, subsite in the domain
		calculate("set m_IPSChBox true", "set m_deviceCmBox HPD Base Radio at Simulcast Subsite",
			"set m_zoneTFld 1", "set m_siteTFld 5", "set m_subsitTFld 3", "set m_deviceIdTFld 2", "press m_okBtn");
		assertAddress("z001s00503ihpdchan02.ipss3.site5.zone1");
	}

	/**
	 * Presses Fetch DNS and works the calculator with the actions.
	 */
	private void calculate(String... actions) throws InterruptedException
	{
		send(CONNECTION + "press m_fetchDnsBtn");
		assertTrue(m_run.seen(), m_run.expect("DIALOG").startsWith("DIALOG DNS IP Address Calculation Screen:"));
		for (String action : actions)
		{
			send(DNS + action);
		}
	}

	/**
	 * Sends the commands; the program works them in turn, so only the dialogs and values that they
	 * lead to are waited for.
	 */
	private void send(String... commands)
	{
		for (String command : commands)
		{
			m_run.send(command);
		}
	}

	private void assertAddress(String address) throws InterruptedException
	{
		m_run.send(CONNECTION + "until m_ipAddressTextFld " + address.replace(".", "\\."));
		assertEquals(m_run.seen(), "SHOW m_ipAddressTextFld=" + address, m_run.expect("SHOW"));
	}
}
