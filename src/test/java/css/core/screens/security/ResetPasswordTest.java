package css.core.screens.security;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.DeviceStandIn;

/**
 * Security &gt; Reset Password as a user works it against the device stand-in on
 * 127.0.0.4: mismatched passwords are refused, a valid reset is kept by the device, and a reset
 * the device refuses is shown to the user.
 */
public class ResetPasswordTest
{
	private static final String DEVICE = "127.0.0.4";

	private static final String SCREEN = "in Reset_Password ";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private DeviceStandIn m_device;

	private CSSDriverRunner m_run;

	@Before
	public void setUp() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false, new File("stubs/standin"),
			m_tmp.newFolder("device"));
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
	public void refusesMismatchedPasswordsAndResetsTheDevicesPassword() throws Exception
	{
		open();
		enter("Xy34#wvUT8k");
		assertEquals("DIALOG Error: The passwords do not match.", m_run.expect("DIALOG"));
		m_run.send(SCREEN + "set m_elPrivPasswordTxfld Ab12!cdEF9x");
		m_run.send(SCREEN + "press m_btnOk");
		assertEquals("DIALOG Information: The password was updated.", m_run.expect("DIALOG"));
		m_run.expect("CLOSED Reset Password");
		assertEquals("css", m_device.getValue("nmaResetPasswordAccount"));
		assertEquals("Ab12!cdEF9x", m_device.getValue("nmaResetPassword"));
	}

	@Test
	public void aResetTheDeviceRefusesIsShownAndTheScreenStays() throws Exception
	{
		// the device's password object takes no text: the set fails
		m_device.setValue(".1.3.6.1.4.1.32473.1.61.11.0", "2:0");
		open();
		enter("Ab12!cdEF9x");
		assertEquals("DIALOG Error: The password could not be reset on the device.", m_run.expect("DIALOG"));
		m_run.send(SCREEN + "press m_btnCancel");
		m_run.expect("CLOSED Reset Password");
		assertEquals("", m_device.getValue("nmaResetPasswordAccount"));
	}

	private void open() throws Exception
	{
		m_device.start();
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		m_run.expect("STATE");
		m_run.send("connect " + DEVICE);
		m_run.expect("DIALOG Information: The connection to the device was established.");
		m_run.send("open Reset_Password");
		m_run.expect("DIALOG Reset Password:");
	}

	/**
	 * Enters the account css with the password Ab12!cdEF9x, confirmed as given, and presses OK.
	 */
	private void enter(String p_confirmation)
	{
		m_run.send(SCREEN + "set m_usernameTxfld css");
		m_run.send(SCREEN + "set m_passwordTxfld Ab12!cdEF9x");
		m_run.send(SCREEN + "set m_elPrivPasswordTxfld " + p_confirmation);
		m_run.send(SCREEN + "press m_btnOk");
	}
}
