package css.device.sc_platform.gcpcsc;

import static org.junit.Assert.assertEquals;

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
 * Service &gt; Battery Equalization Screen (Serial) of the GCP CSC as a user reaches it: a
 * read over Ethernet (the device stand-in playing the GCP CSC on 127.0.0.12) brings the Service
 * menu, a serial connection to the same device (the console stand-in of a GCP, a session open)
 * enables the serial item, which GcpCscServiceOperationalHandler opens.
 */
public class GcpCscBatteryEqualizationTest
{
	private static final String DEVICE = "127.0.0.12";

	private static final String SCREEN = "Battery_Equalization_Screen";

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
	public void turnsTheEqualizationOnThenOff() throws Exception
	{
		m_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, false,
			new File("stubs/standin/gcpcsc"), m_tmp.newFolder("device"));
		m_device.start();
		m_console = new ConsoleStandIn(m_tmp.newFolder("console"), "gcp8000", "css", "css", "css", true);
		m_console.start();
		File bin = CSSDriverRunner.layOut(m_tmp.newFolder("run"));
		try (Writer out = new FileWriter(new File(bin, "common.properties"), true))
		{
			out.write("\ncss.serial.COM1=" + m_console.getProgramPort() + "\n");
		}
		m_run = new CSSDriverRunner(bin, "default");
		m_run.expect("STATE");
		m_run.send("connect " + DEVICE);
		assertEquals("DIALOG Information: The connection to the device was established.", dialog());
		m_run.send("click Read_Configuration_From_Device");
		assertEquals("DIALOG Information: The configuration was read from the device.", dialog());
		m_run.send("connect serial COM1 9600");
		assertEquals("DIALOG Information: The connection to the device was established.", dialog());
		m_run.send("open Battery_Equalization_Screen_(Serial)");
		until("m_batteryStateValue Equalization is OFF");
		m_run.send("in " + SCREEN + " press m_batteryBtn");
		until("m_batteryStateValue Equalization is ON");
		m_run.send("in " + SCREEN + " press m_batteryBtn");
		until("m_batteryStateValue Equalization is OFF");
	}

	private void until(String p_fieldAndText) throws InterruptedException
	{
		m_run.send("in " + SCREEN + " until " + p_fieldAndText);
		assertEquals(m_run.seen(), "SHOW " + p_fieldAndText.replaceFirst(" ", "="), m_run.expect("SHOW"));
	}

	/**
	 * The next dialog, after the connection screen (and the FTP login) that the runner answers.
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
