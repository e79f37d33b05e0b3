package css.core.io;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.core.connection.ConnectionInfo;
import css.core.service.ProtocolMultiplexer;
import css.core.util.Codeplug;
import standin.ConsoleStandIn;

/**
 * The serial codeplug read (AsciiRead.readSRecordsFromDevice) from the console stand-in, whose
 * codeplug and wildcard partitions are its own settings as S-records; the console has a session open.
 */
public class AsciiReadTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private ConsoleStandIn m_console;

	private int m_connectionType;

	@After
	public void tearDown()
	{
		ProtocolMultiplexer.setCoreProtocolMultiplexer(null);
		System.clearProperty("css.serial.COM1");
		ConnectionInfo.setConnectionType(m_connectionType);
		m_console.stop();
	}

	@Test
	public void readsBothPartitionsAndTheStationInformationIntoTheCodeplug() throws Exception
	{
		m_console = new ConsoleStandIn(m_tmp.newFolder("console"), "comparator", "css", "css", "css", true);
		m_console.start();
		System.setProperty("css.serial.COM1", m_console.getProgramPort().getPath());
		m_connectionType = ConnectionInfo.getConnectionType();
		ConnectionInfo.setConnectionType(0);
		ConnectionInfo.setPort("COM1");
		ConnectionInfo.setBaudRate("9600");
		// CSSDriver makes the program's multiplexer at its start
		ProtocolMultiplexer.setCoreProtocolMultiplexer(new ProtocolMultiplexer());
		AsciiRead read = new AsciiRead();
		read.sendAsciiCommand(AsciiReadWriteCmdsRulesTable.OPEN_PORT_KEY);
		Codeplug codeplug = Codeplug.getTempInstance();

		read.readSRecordsFromDevice(read.sendAsciiCommand(AsciiReadWriteCmdsRulesTable.GET_CP_VER_KEY),
			read.sendAsciiCommand(AsciiReadWriteCmdsRulesTable.HW_VER_KEY), codeplug);

		assertEquals(256, codeplug.getCodeplugSize());
		assertEquals(8, codeplug.getCodeplugTotalLines());
		// the first line: 32 bytes from address 0, the device's settings as text
		String line = codeplug.getCodeplugDataLine();
		assertEquals("S2240000004350", line.substring(0, 14));
		assertEquals("127.0.0.8", codeplug.getIpAddress());
		assertEquals("R016.00.000", codeplug.getApplicationVersion());
	}
}
