package pnm.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import standin.DeviceStandIn;

/**
 * Write's apply flag as a user works it against the device stand-in on 127.0.0.4:
 * a Write after a Read sets the device's apply object, which the device keeps.
 */
public class SendApplyChangesTest
{
	private static final String DEVICE = "127.0.0.4";

	/** The apply object of the device (the metadata's applyChanges, instance 0). */
	private static final String APPLY = ".1.3.6.1.4.1.32473.1.31.0";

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
	public void aWriteAfterAReadSetsTheApplyObject() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false, new File("stubs/standin"),
			m_tmp.newFolder("device"));
		m_device.start();
		m_run = new CSSDriverRunner(CSSDriverRunner.layOut(m_tmp.newFolder("run")), "default");
		m_run.expect("STATE");
		m_run.send("connect " + DEVICE);
		m_run.expect("DIALOG Information: The connection to the device was established.");
		m_run.send("click Read_Configuration_From_Device");
		m_run.expect("DIALOG Information: The configuration was read from the device.");
		assertEquals("0", m_device.getValue(APPLY));

		m_run.send("type hwconfig_cm_name East Hub");
		m_run.send("click Write_Configuration_To_Device");
		m_run.expect("DIALOG Information: The configuration was written to the device.");
		assertEquals("1", m_device.getValue(APPLY));
	}
}
