package css.core.screens.tools;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.DeviceStandIn;

/**
 * Security &gt; Configure SNMPv3 Users (Ethernet) as a user works it against the device
 * stand-in on 127.0.0.5, whose usmUserTable and vacmSecurityToGroupTable are snmp4j-agent's: the
 * screen connects as MotoAdmin, reads the user table, and every request is read back from it.
 */
public class Snmpv3UsersTest
{
	private static final String DEVICE = "127.0.0.5";

	private static final String SCREEN = "in Configure_SNMPv3_Users ";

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
	public void changesTheLevelOfAUserThatThenConnectsDeletesAndCreatesIt() throws Exception
	{
		open();
		m_run.send(SCREEN + "set m_comboUserName MotoCSS");
		show("m_comboSecurityLevel", "AuthPriv");
		// a new level: the row is destroyed and cloned anew from MotoTemplateNoAuthNoPriv, and the
		// user's VACM group becomes general_grp_noauthnopriv
		m_run.send(SCREEN + "set m_comboSecurityLevel NoAuthNoPriv");
		request("m_buttonUpdate", "MotoCSS user will be deleted from the device. MotoCSS user will be created");
		show("m_comboSecurityLevel", "NoAuthNoPriv");
		show("m_fieldUserStatus", "Active");
		m_run.send(SCREEN + "press m_buttonCancel");
		m_run.expect("DIALOG Information: Configure SNMPv3 Users screen will be closed.");
		m_run.expect("CLOSED Configure SNMPv3 Users");

		m_run.send("connect " + DEVICE + " MotoCSS");
		m_run.expect("DIALOG Information: The connection to the device was established.");

		open();
		m_run.send(SCREEN + "set m_comboUserName MotoCSS");
		request("m_buttonDelete", "MotoCSS user will be deleted from the device.");
		show("m_fieldUserStatus", "Not present");
		request("m_buttonCreate", "MotoCSS user will be created on the device with \"NoAuthNoPriv\" security level.");
		show("m_fieldUserStatus", "Active");
	}

	@Test
	public void refusesMismatchedPasswordsAndActivatesAUserWhoseKeyChangeFailed() throws Exception
	{
		open();
		m_run.send(SCREEN + "set m_comboUserName MotoSWDL");
		request("m_buttonDelete", "MotoSWDL user will be deleted from the device.");
		m_run.send(SCREEN + "set m_comboSecurityLevel AuthPriv");
		for (String field : new String[] { "AuthNewPassword1 Auth-pass1", "AuthNewPassword2 Auth-pass2",
			"PrivNewPassword1 Priv-pass1", "PrivNewPassword2 Priv-pass1" })
		{
			m_run.send(SCREEN + "set m_field" + field);
		}
		m_run.send(SCREEN + "press m_buttonCreate");
		m_run.expect("DIALOG Error: New Authentication Password and Confirm New Authentication Password do not match!");

		// the row is cloned from MotoTemplateAuthPriv; its key change starts from the template's
		// password, which Credential's empty static slots do not give: it fails before any set
		m_run.send(SCREEN + "set m_fieldAuthNewPassword2 Auth-pass1");
		request("m_buttonCreate", "MotoSWDL user will be created on the device with \"AuthPriv\" security level.");
		show("m_fieldUserStatus", "Not in service");
		request("m_buttonUpdate", "MotoSWDL user status will be set to  \"Active\".");
		show("m_fieldUserStatus", "Active");
	}

	/**
	 * Starts the device and CSS, connects as MotoCSS and opens the screen (as MotoAdmin), which
	 * has read the user table once its Cancel button is enabled.
	 */
	private void open() throws Exception
	{
		if (m_run == null)
		{
			m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, true,
				new File("stubs/standin"), m_tmp.newFolder("device"));
			m_device.start();
			m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
			m_run.expect("STATE");
			m_run.send("connect " + DEVICE + " MotoCSS MotoCSS_auth MotoCSS_priv");
			m_run.expect("DIALOG Information: The connection to the device was established.");
		}
		m_run.send("passwords MotoAdmin_auth MotoAdmin_priv");
		m_run.send("open Configure_SNMPv3_Users_(Ethernet)");
		m_run.expect("DIALOG Confirmation: An Ethernet connection as MotoAdmin is needed.");
		m_run.expect("DIALOG Information: The connection to the device was established.");
		show("m_buttonCancel", "false:true");
	}

	/**
	 * Presses the button once the screen has enabled it, confirms the operations and, once they are
	 * done, closes their popup; the screen then reads the user table again.
	 */
	private void request(String p_button, String p_operations) throws InterruptedException
	{
		show(p_button, "false:true");
		m_run.send(SCREEN + "press " + p_button);
		m_run.expect("DIALOG Confirmation: The following operations will be performed: " + p_operations);
		m_run.send("in Confirmation press m_buttonYes");
		m_run.send("in Processing_requests until m_buttonOk false:true");
		m_run.expect("SHOW");
		m_run.send("in Processing_requests press m_buttonOk");
		show("m_buttonCancel", "false:true");
	}

	/**
	 * Waits until the screen's field shows the value.
	 */
	private void show(String p_field, String p_value) throws InterruptedException
	{
		m_run.send(SCREEN + "until " + p_field + " " + p_value);
		m_run.expect("SHOW " + p_field + "=" + p_value);
	}
}
