/*
 * Brings up a SLIP dial-up link through a native library. slipConnect first sends a fixed packet
 * over the named serial port with CssSerialPort, and only if that succeeds passes the port number,
 * modem type, baud rate and an OS code to the native connect call. Each public call except
 * slipGetError first classifies the running OS with verifyPcOs. That method stores the code in the
 * static m_PcOs field, which all four native calls receive. An unrecognised system gets -401
 * without reaching the native side.
 */
package css.core.protocol.slip;

import css.core.protocol.ascii.CssSerialPort;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import pnm.util.Audit;

public class SlipOperation implements CssConstants, CssErrorCodes {
	private static final String FILE="SlipOperation";

	private static final String m_pingFrontPort = "C04500003C2CD6000080018BE3C1000005C10000020800445C050004006162636465666768696A6B6C6D6E6F7071727374757677616263646566676869C0";
	private static final String m_pingBackPort = "C04500003C059100008001B32AC1000004C10000010800415C030009006162636465666768696A6B6C6D6E6F7071727374757677616263646566676869C0";

	private static final String m_rasPingFrontPort = "C04500003C2CD6000080018BE3C1000005C10000020800445C050004006162636465666768696A6B6C6D6E6F70717273747576776162636465666768";
	private static final String m_rasPingBackPort = "C04500003C059100008001B32AC1000004C10000010800415C030009006162636465666768696A6B6C6D6E6F70717273747576776162636465666768";
	
	/**
	 * Shared static buffer filled by decodePingPacket, sized at one byte per two hex characters of
	 * the front-port string.
	 */
	private static byte[] m_pingPacket = new byte[m_rasPingFrontPort.length()/2];
	private String m_osName = new String(System.getProperty("os.name"));
	/**
	 * OS code passed to the native calls. It starts at -401 and is overwritten by each verifyPcOs
	 * call, so slipGetError works with whatever code the last check left.
	 */
	private static int m_PcOs = -401;

	public SlipOperation() {}

	static {
		// Runs when the class is first initialised; the native methods below cannot be used until
		// this library is loaded.
		System.loadLibrary("SlipDriver");
	}

	private static native int rasConnect(int serialPort, int modemType, int baudRate, int pcOsType);
	private static native int rasHangUp(int pcOsType);
	private static native int rasStatus(int pcOsType);
	private static native String rasGetError(int pcOsType);

	public int slipConnect(String portName, int baudRate, int modemType) {
		Audit.audit(1009, FILE, "Enter slipConnect()");
		int returnValue = 0;
		if (verifyPcOs() == 0) {
			// The ping must return 0 before rasConnect is called; a non-zero open or send result
			// is returned unchanged.
			returnValue = sendPing(portName, baudRate, modemType);
			if (returnValue==0) returnValue = rasConnect(getComPortInt(portName), modemType, baudRate, m_PcOs);
		}
		else {
			Audit.audit(1002, FILE, "slipConnect: SLIP_UNRECOGNIZED_OS");
			returnValue = -401;
		}

		Audit.audit(1010, FILE, "Exit slipConnect()");
		return returnValue;

	}

	public int slipHangUp() {
		Audit.audit(1009, FILE, "Enter slipHangUp()");
		int returnValue = 0;
		if (verifyPcOs() == 0) returnValue = rasHangUp(m_PcOs);
		else {
			Audit.audit(1002, FILE, "slipConnect: SLIP_UNRECOGNIZED_OS");
			returnValue = -401;
		}
		Audit.audit(1010, FILE, "Exit slipHangUp()");
		return returnValue;
	}

	public int slipStatus() {
		Audit.audit(1009, FILE, "Enter slipStatus()");
		int returnValue = 0;
		if (verifyPcOs() == 0) returnValue = rasStatus(m_PcOs);
		else {
			Audit.audit(1002, FILE, "slipConnect: SLIP_UNRECOGNIZED_OS");
			returnValue = -401;
		}
		Audit.audit(1010, FILE, "Exit slipStatus()");
		return returnValue;
	}

	public String slipGetError() {
		Audit.audit(1009, FILE, "Enter slipGetError()");
		String returnValue = "OK";
		// Does not call verifyPcOs, so it passes the stored m_PcOs, which is still -401 if no
		// other public method has run.
		returnValue = new String(rasGetError(m_PcOs));
		Audit.audit(1010, FILE, "Exit slipGetError()");
		return returnValue;

	}

	private int sendPing(String portName, int baudRate, int modemType) {
		int returnValue = 0;
		CssSerialPort serialPort = new CssSerialPort();
		serialPort.setPort(portName);
		serialPort.setBaudRate( (new Integer(baudRate)).toString() );

		returnValue = serialPort.openPort();
		if (returnValue==0) {
			decodePingPacket(modemType);
			returnValue = serialPort.sendAsyncData(m_pingPacket);
		}
		// Called even when openPort failed, and always before rasConnect is attempted.
		serialPort.closePort();

		return returnValue;
	}

	private void decodePingPacket(int modemType) {
		String string = null;
		int idx = 0;
		String pingPacket;

		// Modem type 30000 selects the front-port string; any other value selects the back-port
		// string.
		if (modemType == 30000) pingPacket = m_rasPingFrontPort;
		else pingPacket = m_rasPingBackPort;

		// Convert the hex string into raw bytes
		for (int i=0; i<pingPacket.length(); i+=2) {
			// Each pair of hex digits becomes one byte, the high digit times 16 plus the low
			// digit: "C0" gives 12*16+0 = 192, stored as the byte -64.
			m_pingPacket[idx] = (byte)(Character.digit(pingPacket.charAt(i), 16)*16+Character.digit(pingPacket.charAt(i+1),16));
			idx++;
		}
	}

	/**
	 * verifyPCOS: Verifies the PCOS and sets the PCOS type based on this.
	 *
	 * @return 0 if the OS is recognized, otherwise -401
	 */
	private int verifyPcOs() {
			int returnVal = 0;
			// os.name must equal one of these names exactly, ignoring case: "windows xp" sets
			// 30007, while any other text falls through to -401.
			if (m_osName.compareToIgnoreCase("Windows XP")==0) {
				m_PcOs = 30007;
			}
			else if (m_osName.compareToIgnoreCase("Windows 2000")==0) {
				m_PcOs = 30006;
			}
			else if (m_osName.compareToIgnoreCase("Windows NT")==0) {
				m_PcOs = 30005;
			}
			else if (m_osName.compareToIgnoreCase("Windows 98")==0) {
				m_PcOs = 30003;
			}
			else if (m_osName.compareToIgnoreCase("Windows ME")==0) {
				m_PcOs = 30004;
			}
			else if (m_osName.compareToIgnoreCase("Windows 95")==0) {
				m_PcOs = 30002;
			} else {
				returnVal = -401;
				m_PcOs = -401;
			}
	
			return returnVal;
	}

	private int getComPortInt( String s) {
		int returnVal = 0;
		try{
			// Drops the first three characters and parses the rest. "COM3" gives 3, while a
			// non-numeric remainder or a name of three or fewer characters gives 0.
			s = s.substring(3);
			returnVal = Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
			returnVal = 0;
		} catch (Exception e) {
			returnVal = 0;
		}

		return returnVal;
	}


	public static void main(String[] args) {
		SlipOperation op = null;

		// Constructing the object initialises the class, which loads the native library.
		op = new SlipOperation();
	}
}
