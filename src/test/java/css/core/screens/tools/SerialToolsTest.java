package css.core.screens.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.ConsoleStandIn;

/**
 * The serial Tools and Security screens as a user works them, over a
 * serial connection to the console stand-in: what each sets is read back when the screen opens
 * again; a bad IP address, mismatched new passwords and a wrong current or old password are refused.
 */
public class SerialToolsTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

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
	}

	@Test
	public void setsTwoIpAddressesNetmasksAndGatewaysAndRefusesABadIpAddress() throws Exception
	{
		connect("comparator");
		String screen = "in Set_Device_IP_Address ";
		open("Set_Device_IP_Address", screen + "until m_storedDeviceIpAddressLbl 127\\.0\\.0\\.8");
		send(screen + "set m_deviceIpAddressTFld 300.1.2.3", screen + "press m_setDeviceIpAddressBtn");
		m_run.expect("DIALOG Error: The IP address is not valid");
		for (String[] set : new String[][] { { "10.1.2.3", "255.255.0.0", "10.1.255.254" },
			{ "127.0.0.9", "255.255.255.128", "127.0.0.126" } })
		{
			send(screen + "set m_deviceIpAddressTFld " + set[0], screen + "press m_setDeviceIpAddressBtn");
			m_run.expect("DIALOG Information: The IP address was set.");
			send(screen + "set m_netmaskTFld " + set[1], screen + "press m_setNetmaskAddressBtn");
			m_run.expect("DIALOG Information: The netmask was set.");
			send(screen + "press m_calcDefGatewayBtn", screen + "press m_setDefaultGatewayBtn");
			m_run.expect("DIALOG Information: The gateway IP address was set.");
			// closing after a change resets the device (the question is answered OK)
			send(screen + "press m_closeBtn");
			m_run.expect("DIALOG Confirmation: The device will be reset. Close the screen?");
			m_run.expect("CLOSED Set Device IP Address");
			open("Set_Device_IP_Address", screen + "until m_storedDefaultGatewayLbl " + set[2].replace(".", "\\."),
				screen + "show m_storedDeviceIpAddressLbl", screen + "show m_storedNetmaskLbl");
			assertEquals("SHOW m_storedDeviceIpAddressLbl=" + set[0], m_run.expect("SHOW m_storedDeviceIpAddressLbl"));
			assertEquals("SHOW m_storedNetmaskLbl=" + set[1], m_run.expect("SHOW m_storedNetmaskLbl"));
		}
		// the bad address never reached the device
		assertFalse(m_run.seen(), m_run.seen().contains("could not be set"));
	}

	@Test
	public void changesTheStationPasswordTwiceAndRefusesMismatchedPasswordsAndAWrongCurrentOne() throws Exception
	{
		connect("comparator");
		String screen = "in Password_Protection_Screen ";
		open("Set_Device_Password", screen + "set m_newPaswdFld abcde1", screen + "set m_conNewPaswdFld abcde2",
			screen + "press m_okBtn");
		m_run.expect("DIALOG Error: The new password and its confirmation differ.");
		send(screen + "set m_newPaswdFld abcde1", screen + "set m_conNewPaswdFld abcde1", screen + "press m_okBtn");
		m_run.expect("DIALOG Information: The password protection was turned on.");
		m_run.expect("CLOSED Password Protection Screen");
		// the device refuses a wrong current password ("?(4)"), and the popup says so
		open("Set_Device_Password", screen + "set m_currPaswdFld wrong1", screen + "set m_newPaswdFld xyz123",
			screen + "set m_conNewPaswdFld xyz123", screen + "press m_okBtn");
		m_run.expect("DIALOG Error: The device refused the password: the current password is wrong.");
		m_run.expect("CLOSED Password Protection Screen");
		// each change takes the password set before it as the current one
		open("Set_Device_Password", screen + "set m_currPaswdFld abcde1", screen + "set m_newPaswdFld xyz123",
			screen + "set m_conNewPaswdFld xyz123", screen + "press m_okBtn");
		m_run.expect("DIALOG Information: The password protection was turned on.");
		m_run.expect("CLOSED Password Protection Screen");
		open("Set_Device_Password", screen + "set m_currPaswdFld xyz123", screen + "press m_okBtn");
		m_run.expect("DIALOG Information: The password protection was turned off.");
	}

	@Test
	public void resetsTheSnmpv3Configuration() throws Exception
	{
		connect("comparator");
		open("Reset_SNMPv3_Configuration_(Serial)", "in Reset_SNMPv3_Configuration press m_resetBtn");
		m_run.expect("DIALOG Information: USM Tables will have default values after box reset !");
	}

	@Test
	public void unlocksTheServicePortAndTurnsMirroringOnAndOff() throws Exception
	{
		connect("psc9600");
		String screen = "in Service_Port_Configuration ";
		open("Service_Port_Configuration", screen + "until m_mirrorBtn false:true", screen + "text m_mirrorBtn",
			screen + "press m_unlockBtn", screen + "until m_unlockBtn false:true");
		assertEquals("SHOW m_mirrorBtn=Enable Service Port Mirroring", m_run.expect("SHOW m_mirrorBtn=E"));
		for (String label : new String[] { "Disable", "Enable" })
		{
			// the buttons are locked until the device has answered
			send(screen + "press m_mirrorBtn", screen + "until m_mirrorBtn false:true", screen + "press m_exitBtn");
			m_run.expect("CLOSED Service Port Configuration");
			open("Service_Port_Configuration", screen + "until m_mirrorBtn false:true", screen + "text m_mirrorBtn");
			assertEquals("SHOW m_mirrorBtn=" + label + " Service Port Mirroring", m_run.expect("SHOW m_mirrorBtn="
				+ label.charAt(0)));
		}
		assertFalse(m_run.seen(), m_run.seen().contains("DIALOG Error"));
	}

	@Test
	public void turnsTheSecurityServicesOnAndOffAndUpdatesAPasswordTwice() throws Exception
	{
		connect("comparator");
		String screen = "in Security_Services_Configuration ";
		for (String on : new String[] { "true", "false" })
		{
			open("Set_Security_Services", screen + "until m_chkTa .*:true", screen + "set m_chkTa " + on,
				screen + "set m_chkAuth " + on, screen + "set m_chkRpw " + on, screen + "press m_butOk");
			m_run.expect("CLOSED Security Services Configuration");
			open("Set_Security_Services", screen + "until m_chkTa " + on + ":true", screen + "show m_chkAuth",
				screen + "show m_chkRpw", screen + "press m_butCancel");
			assertEquals("SHOW m_chkAuth=" + on + ":true", m_run.expect("SHOW m_chkAuth"));
			assertEquals("SHOW m_chkRpw=" + on + ":true", m_run.expect("SHOW m_chkRpw"));
			m_run.expect("CLOSED Security Services Configuration");
		}
		// the device asks for the old password, which the change before set; it answers a wrong one
		// after the new password's retype
		open("Set_Security_Services", screen + "until m_chkTa .*:true");
		for (String[] change : new String[][] { { "wrong", "AbCd12!xy9", "Error: The old password is wrong." },
			{ "css", "AbCd12!xy9", "Information: The password was updated." },
			{ "AbCd12!xy9", "XyZw34!ab7", "Information: The password was updated." } })
		{
			String prompt = "in Change_Service_Account_Password ";
			send(screen + "press m_butUpdatePassword", prompt + "set m_voOldPassword " + change[0],
				prompt + "set m_voNewPassword " + change[1], prompt + "set m_voConfirmNewPassword " + change[1],
				prompt + "press m_butOk");
			m_run.expect("DIALOG " + change[2]);
		}
	}

	/**
	 * Starts the console stand-in of the device type, logged in, and the program, and connects
	 * over Serial on COM1.
	 */
	private void connect(String device) throws Exception
	{
		m_console = new ConsoleStandIn(m_tmp.newFolder("console"), device, "css", "css", "css", true);
		m_console.start();
		File bin = CSSDriverRunner.layOut(m_tmp.newFolder("run"));
		// common.properties, which the program loads into the system properties, maps COM1 to the pty
		Files.write(new File(bin, "common.properties").toPath(),
			("\ncss.serial.COM1=" + m_console.getProgramPort() + "\n").getBytes("US-ASCII"), StandardOpenOption.APPEND);
		m_run = new CSSDriverRunner(bin, "default");
		m_run.expect("STATE");
		send("connect serial COM1 9600");
		m_run.expect("DIALOG Information: The connection to the device was established.");
	}

	/**
	 * Opens the screen of the menu item and works it with the commands.
	 */
	private void open(String item, String... commands)
	{
		send("open " + item);
		send(commands);
	}

	private void send(String... commands)
	{
		for (String command : commands)
		{
			m_run.send(command);
		}
	}
}
