/*
 * Stand-in for the command port (UDP 1054) of the STR 3000 Simulcast Radio, the base radio (the
 * device is a host this machine lacks); CommandPort hands it the datagrams when the stand-in plays
 * a base radio (its nmaDeviceType is the STR's product identity). It answers from the station's own
 * state: the header versions; the measurement and alignment sessions; the station's mode (normal
 * or service; a change restarts the station, which answers nothing meanwhile and reports mode 8
 * over SNMP until it is up); the Tx test patterns, the BER and RSSI measurements with their sample
 * period, the Tx metering and the transmitter test (Test And Measurement, Metering); the PA
 * alignment, the launch time offset and the simulcast test pattern (Alignment); the channel number
 * and the restart. The datagram layout is the program's own (css.device.common.protocol.cmdmgr),
 * the records are laid out by the program's translation information (BrCommonTranslationInfoRules,
 * StrTranslationInfoRules). The mode, frequencies and channel number are the SNMP agent's objects
 * (deviceMode, TxFreq, RxFreq, strChannelNumber).
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import css.device.common.protocol.cmdmgr.CmdMgrConstants;
import css.device.common.protocol.cmdmgr.Datagram;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;
import css.device.platform.str.tables.StrTranslationInfoRules;

/**
 * The STR 3000's command port answers. The station receives a fixed signal (RSSI -85.50 dBm,
 * 150 Hz frequency error, a BER of 0.012 % on the V.52 pattern and 0.250 % on Project 25) and its
 * transmitter gives 100 W forward and 2 W reflected power while it is metered.
 */
public class StrCommands implements CmdMgrConstants, BrCommonTranslationInfoRules, StrTranslationInfoRules
{
	/** The product identity of the STR 3000 (its nmaDeviceType; the recipe's extra parameter). */
	public static final String PRODUCT = "1.3.6.1.4.1.32473.4.50";

	/** The station's modes (deviceMode): normal, service, initializing. */
	public static final int MODE_NORMAL = 2;
	public static final int MODE_SERVICE = 5;
	public static final int MODE_INITIALIZING = 8;

	/** The Tx test patterns the station transmits (station codes). */
	private static final int FIRST_PATTERN = 7;
	private static final int LAST_PATTERN = 10;

	/** The sample periods the station takes, in milliseconds. */
	private static final int MIN_PERIOD = 1000;
	private static final int MAX_PERIOD = 100000;

	/** The channel numbers the station takes. */
	private static final int MIN_CHANNEL = 1;
	private static final int MAX_CHANNEL = 30;

	/** The launch time offsets the station takes, in microseconds. */
	private static final int MAX_LTO = 9999;

	/** The channel number configuration parameter (str_metadata.xml, strChannelNumber). */
	private static final String CONFIG_CHANNEL_NUMBER = ".1.3.6.1.4.1.32473.3.9.1.1.0";

	/** Time the station takes to restart, in milliseconds. */
	private static final int RESTART_TIME = 3000;

	/** Time a transmitter test or PA alignment takes, in milliseconds. */
	private static final int TEST_TIME = 1000;

	/** Time between two Tx metering records, in milliseconds. */
	private static final int METERING_PERIOD = 1000;

	/** Status of a refused request (the station is not in the mode it needs, or nothing to stop). */
	public static final byte STATUS_REFUSED = 20;

	/** Status of a request with a value out of range. */
	public static final byte STATUS_OUT_OF_RANGE = 21;

	/** Status of an unknown request. */
	public static final byte STATUS_UNKNOWN = 22;

	/** Error codes of the real-time error record: not in service mode, already in progress. */
	private static final int ERROR_NOT_IN_SERVICE = 2;
	private static final int ERROR_IN_PROGRESS = 5;

	/** BER pattern types of the BER request: 1 V.52, otherwise Project 25. */
	private static final int BER_V52 = 1;

	private final DeviceStandIn m_device;
	private DatagramSocket m_socket;

	/** The open sessions: ID to {type, client address}. */
	private final Map<Byte, Object[]> m_sessions = new LinkedHashMap<Byte, Object[]>();
	private byte m_nextSession = 1;

	/** The running Tx test pattern (0 none). */
	private int m_pattern;

	/** The running RSSI and BER measurements and the Tx metering (null when not running). */
	private Thread m_rssi;
	private Thread m_ber;
	private Thread m_metering;

	/** The BER pattern type of the running BER measurement. */
	private int m_berPatternType;

	/** Whether a transmitter test or PA alignment runs. */
	private boolean m_transmitterTest;
	private boolean m_paAlignment;

	/** The stored launch time offset, and whether the simulcast test pattern runs. */
	private int m_launchTimeOffset = 250;
	private boolean m_simulcastPattern;

	/** End of the running restart (System.currentTimeMillis()), 0 when none runs. */
	private volatile long m_restartEnd;

	/**
	 * Creates the command port answers of the station.
	 *
	 * @param device the device (its SNMP objects)
	 */
	public StrCommands(DeviceStandIn device)
	{
		m_device = device;
	}

	/**
	 * Tells whether the stand-in plays an STR 3000.
	 *
	 * @param device the device
	 * @return true if its device type is the STR's product identity
	 */
	public static boolean isStr(DeviceStandIn device)
	{
		String type = device.getValue("nmaDeviceType");
		return type != null && type.replaceFirst("^\\.", "").equals(PRODUCT);
	}

	/**
	 * Answers one datagram (nothing while the station restarts).
	 *
	 * @param request the request
	 * @param client the address of the program
	 * @param socket the command port's socket
	 * @throws IOException if the answer cannot be sent
	 */
	public synchronized void answer(Datagram request, SocketAddress client, DatagramSocket socket) throws IOException
	{
		m_socket = socket;
		if (System.currentTimeMillis() < m_restartEnd)
		{
			return;
		}
		if (request.getOpcode() == OPCODE_VERSION)
		{
			send(request.reply((byte) 0, new byte[] {HEADER_VERSION}), client);
			return;
		}
		if (request.getOpcode() != OPCODE_REQUEST)
		{
			return;
		}
		int command = request.getCommand();
		int[] values = ints(request.getPayload());
		switch (command)
		{
		case START_REAL_TIME_SESSION:
		case START_MEASUREMENT_SESSION:
		case START_ALIGNMENT_SESSION:
		{
			byte id = m_nextSession++;
			m_sessions.put(Byte.valueOf(id), new Object[] {Byte.valueOf(request.getSessionType()), client});
			send(request.reply((byte) 0, new byte[] {id}), client);
			break;
		}
		case STOP_SESSION:
		case STOP_MEASUREMENT_SESSION:
		case STOP_ALIGNMENT_SESSION:
		case 2207:
			// 2207: the Test And Measurement Screen closes its measurement session
			m_sessions.remove(Byte.valueOf(request.getSessionID()));
			stopMeasurements();
			send(request.reply((byte) 0, null), client);
			break;
		case 2011:
			send(request.reply((byte) 0, new byte[] {(byte) mode()}), client);
			break;
		case 2009:
		case 2010:
			send(request.reply((byte) 0, null), client);
			restart(command == 2009 ? MODE_NORMAL : MODE_SERVICE);
			break;
		case RESTART_DEVICE:
			send(request.reply((byte) 0, null), client);
			restart(mode());
			break;
		case 2016:
			if (values.length < 1 || values[0] < MIN_CHANNEL || values[0] > MAX_CHANNEL)
			{
				send(request.reply(STATUS_OUT_OF_RANGE, null), client);
			}
			else
			{
				m_device.setValue("strChannelNumber.0", String.valueOf(values[0]));
				m_device.setValue(CONFIG_CHANNEL_NUMBER, "2:" + values[0]);
				send(request.reply((byte) 0, null), client);
			}
			break;
		case 2200:
			send(request.reply((byte) 0, new byte[] {(byte) m_pattern}), client);
			break;
		case 2201:
			if (mode() != MODE_SERVICE)
			{
				send(request.reply(STATUS_REFUSED, null), client);
			}
			else if (values.length < 1 || values[0] < FIRST_PATTERN || values[0] > LAST_PATTERN)
			{
				send(request.reply(STATUS_OUT_OF_RANGE, null), client);
			}
			else
			{
				m_pattern = values[0];
				send(request.reply((byte) 0, new byte[] {(byte) m_pattern}), client);
			}
			break;
		case 2202:
			if (m_pattern == 0)
			{
				send(request.reply(STATUS_REFUSED, null), client);
			}
			else
			{
				m_pattern = 0;
				send(request.reply((byte) 0, new byte[] {0}), client);
			}
			break;
		case 2203:
			// BER (pattern type, sample period): service mode only
			if (mode() != MODE_SERVICE || m_ber != null)
			{
				send(request.reply(STATUS_REFUSED, null), client);
			}
			else if (values.length < 2 || values[1] < MIN_PERIOD || values[1] > MAX_PERIOD)
			{
				send(request.reply(STATUS_OUT_OF_RANGE, null), client);
			}
			else
			{
				m_berPatternType = values[0];
				send(request.reply((byte) 0, null), client);
				m_ber = report(values[1], this::sendBerRecord, "BER");
			}
			break;
		case 2205:
			// RSSI (sample period): in either mode
			if (m_rssi != null)
			{
				send(request.reply(STATUS_REFUSED, null), client);
			}
			else if (values.length < 1 || values[0] < MIN_PERIOD || values[0] > MAX_PERIOD)
			{
				send(request.reply(STATUS_OUT_OF_RANGE, null), client);
			}
			else
			{
				send(request.reply((byte) 0, null), client);
				m_rssi = report(values[0], this::sendRssiRecord, "RSSI");
			}
			break;
		case 2204:
		case 2206:
		{
			Thread running = command == 2204 ? m_ber : m_rssi;
			if (running == null)
			{
				send(request.reply(STATUS_REFUSED, null), client);
			}
			else
			{
				running.interrupt();
				if (command == 2204)
				{
					m_ber = null;
				}
				else
				{
					m_rssi = null;
				}
				send(request.reply((byte) 0, null), client);
			}
			break;
		}
		case 2210:
			// Tx metering on
			if (m_metering != null)
			{
				send(request.reply(STATUS_REFUSED, null), client);
			}
			else
			{
				send(request.reply((byte) 0, null), client);
				m_metering = report(METERING_PERIOD, this::sendMeteringRecord, "Tx metering");
			}
			break;
		case 2211:
			// Tx metering off
			if (m_metering == null)
			{
				send(request.reply(STATUS_REFUSED, null), client);
			}
			else
			{
				m_metering.interrupt();
				m_metering = null;
				send(request.reply((byte) 0, null), client);
			}
			break;
		case 2212:
			// transmitter test: its result, or why it cannot run, comes as a real-time record
			send(request.reply((byte) 0, null), client);
			transmitterTest();
			break;
		default:
			if (!answerAlignment(request, client, values))
			{
				send(request.reply(STATUS_UNKNOWN, null), client);
			}
			break;
		}
	}

	/**
	 * Answers the requests of the Alignment Screens: the PA alignment, the transmit frequency
	 * and launch time offset, and the simulcast test pattern; all but the reads need service mode.
	 *
	 * @return false if the request is none of them
	 */
	private boolean answerAlignment(Datagram request, SocketAddress client, int[] values) throws IOException
	{
		switch (request.getCommand())
		{
		case 2301:
			// PA alignment: its end, or why it cannot run, comes as a real-time record
			send(request.reply((byte) 0, null), client);
			paAlignment();
			return true;
		case 2302:
			// the stored launch time offset
			send(request.reply((byte) 0, int4(m_launchTimeOffset)), client);
			return true;
		case 2303:
			if (mode() != MODE_SERVICE)
			{
				send(request.reply(STATUS_REFUSED, null), client);
			}
			else if (values.length < 1 || values[0] < 0 || values[0] > MAX_LTO)
			{
				send(request.reply(STATUS_OUT_OF_RANGE, null), client);
			}
			else
			{
				m_launchTimeOffset = values[0];
				send(request.reply((byte) 0, int4(m_launchTimeOffset)), client);
			}
			return true;
		case 2304:
		case 2305:
		{
			boolean start = request.getCommand() == 2304;
			if (mode() != MODE_SERVICE || start == m_simulcastPattern)
			{
				send(request.reply(STATUS_REFUSED, null), client);
			}
			else
			{
				m_simulcastPattern = start;
				send(request.reply((byte) 0, null), client);
			}
			return true;
		}
		default:
			return false;
		}
	}

	/**
	 * Tells whether the simulcast test pattern runs (Alignment Screens).
	 *
	 * @return true while it runs
	 */
	public synchronized boolean isSimulcastPatternRunning()
	{
		return m_simulcastPattern;
	}

	/**
	 * Returns the stored launch time offset (Alignment Screens).
	 *
	 * @return the launch time offset in microseconds
	 */
	public synchronized int getLaunchTimeOffset()
	{
		return m_launchTimeOffset;
	}

	/**
	 * Returns the running Tx test pattern (Test And Measurement Screen).
	 *
	 * @return its station code, 0 for none
	 */
	public synchronized int getPattern()
	{
		return m_pattern;
	}

	/**
	 * Tells whether the RSSI, BER or Tx metering reports run.
	 *
	 * @return {RSSI, BER, metering}
	 */
	public synchronized boolean[] getReports()
	{
		return new boolean[] {m_rssi != null, m_ber != null, m_metering != null};
	}

	/**
	 * Returns the station's mode (the agent's deviceMode).
	 */
	private int mode()
	{
		String mode = m_device.getValue("deviceMode.0");
		return mode == null ? MODE_NORMAL : Integer.parseInt(mode);
	}

	/**
	 * Restarts the station into a mode: its sessions, tests and patterns end, it answers nothing
	 * while it restarts, and its deviceMode is 8 (initializing) until it is up again.
	 *
	 * @param mode the mode it comes up in
	 */
	private void restart(int mode)
	{
		m_sessions.clear();
		stopMeasurements();
		m_simulcastPattern = false;
		m_restartEnd = System.currentTimeMillis() + RESTART_TIME;
		m_device.setValue("deviceMode.0", String.valueOf(MODE_INITIALIZING));
		Thread restart = new Thread(() -> {
			try
			{
				Thread.sleep(RESTART_TIME);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			m_device.setValue("deviceMode.0", String.valueOf(mode));
		}, "STR restart");
		restart.setDaemon(true);
		restart.start();
	}

	/**
	 * Ends the running pattern, measurements and metering (the measurement session ends).
	 */
	private void stopMeasurements()
	{
		m_pattern = 0;
		for (Thread running : new Thread[] {m_rssi, m_ber, m_metering})
		{
			if (running != null)
			{
				running.interrupt();
			}
		}
		m_rssi = null;
		m_ber = null;
		m_metering = null;
	}

	/**
	 * Runs a transmitter test: it needs service mode and no running test pattern; it ends after
	 * {@link #TEST_TIME} with the result record.
	 */
	private void transmitterTest() throws IOException
	{
		if (mode() != MODE_SERVICE)
		{
			sendError(BR_ERROR_RECORD, SESSION_MEASUREMENT, BrCommonMeasurementRules, ERROR_NOT_IN_SERVICE);
		}
		else if (m_transmitterTest)
		{
			sendError(BR_ERROR_RECORD, SESSION_MEASUREMENT, BrCommonMeasurementRules, ERROR_IN_PROGRESS);
		}
		else
		{
			m_transmitterTest = true;
			later(() -> {
				m_transmitterTest = false;
				Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
				// the forward power of the station's transmitter is within its range: successful
				fields.put("TransmitterTest", new byte[] {1});
				CommandPort.sendRecord(m_socket, m_sessions,
					BrCommonMeasurementRules, SESSION_MEASUREMENT, BR_TRANSMITTER_TEST_RECORD, fields);
			});
		}
	}

	/**
	 * Runs a PA alignment: it needs service mode; it ends after {@link #TEST_TIME} with the
	 * response record.
	 */
	private void paAlignment() throws IOException
	{
		if (mode() != MODE_SERVICE)
		{
			sendError(STR_ERROR_RECORD, SESSION_ALIGNMENT, StrAlignmentRules, ERROR_NOT_IN_SERVICE);
		}
		else if (m_paAlignment)
		{
			sendError(STR_ERROR_RECORD, SESSION_ALIGNMENT, StrAlignmentRules, ERROR_IN_PROGRESS);
		}
		else
		{
			m_paAlignment = true;
			later(() -> {
				m_paAlignment = false;
				Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
				fields.put("PaAlignmentResponse", new byte[] {1});
				CommandPort.sendRecord(m_socket, m_sessions,
					StrAlignmentRules, SESSION_ALIGNMENT, STR_PA_ALIGNMENT_RECORD, fields);
			});
		}
	}

	/**
	 * Sends an error record to the sessions of a type.
	 */
	private void sendError(byte recordType, byte sessionType, Object[][] rules, int code) throws IOException
	{
		Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
		fields.put("ErrorMessage", int4(code));
		CommandPort.sendRecord(m_socket, m_sessions, rules, sessionType, recordType, fields);
	}

	/**
	 * Sends the RSSI record: RSSI (dBm * -100) and frequency error (Hz + 6000).
	 */
	private void sendRssiRecord() throws IOException
	{
		Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
		fields.put("rssiValue", int4(8550));
		fields.put("frequencyError", int4(6000 + 150));
		CommandPort.sendRecord(m_socket, m_sessions,
			BrCommonMeasurementRules, SESSION_MEASUREMENT, BR_RSSI_RECORD, fields);
	}

	/**
	 * Sends the BER record: BER (percent * 1000) of the measured pattern type, and that type.
	 */
	private void sendBerRecord() throws IOException
	{
		Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
		fields.put("berValue", int4(m_berPatternType == BER_V52 ? 12 : 250));
		fields.put("berPatternType", new byte[] {(byte) m_berPatternType});
		CommandPort.sendRecord(m_socket, m_sessions,
			BrCommonMeasurementRules, SESSION_MEASUREMENT, BR_BER_RECORD, fields);
	}

	/**
	 * Sends the Tx metering record: forward and reflected power in watts, the station's and the
	 * RF distribution system's VSWR (times 10).
	 */
	private void sendMeteringRecord() throws IOException
	{
		Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
		fields.put("forwardPower", new byte[] {0, 100});
		fields.put("reflectedPower", new byte[] {0, 2});
		fields.put("stationVswr", new byte[] {0, 13});
		fields.put("rfdsVswr", new byte[] {0, 12});
		CommandPort.sendRecord(m_socket, m_sessions,
			BrCommonMeasurementRules, SESSION_MEASUREMENT, BR_METERING_RECORD, fields);
	}

	/** A report the station sends. */
	private interface Report
	{
		void send() throws IOException;
	}

	/**
	 * Starts sending a report every period until the thread is interrupted.
	 *
	 * @param period the period in milliseconds
	 * @param report the report
	 * @param name the name of the thread
	 * @return the thread
	 */
	private Thread report(int period, Report report, String name)
	{
		Thread thread = new Thread(() -> {
			try
			{
				while (true)
				{
					Thread.sleep(period);
					synchronized (this)
					{
						if (Thread.currentThread().isInterrupted())
						{
							return;
						}
						report.send();
					}
				}
			}
			catch (InterruptedException | IOException e)
			{
				// stopped
			}
		}, "STR " + name);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/**
	 * Runs a report once after {@link #TEST_TIME}.
	 */
	private void later(Report report)
	{
		Thread thread = new Thread(() -> {
			try
			{
				Thread.sleep(TEST_TIME);
				synchronized (this)
				{
					report.send();
				}
			}
			catch (InterruptedException | IOException e)
			{
				System.err.println("Device stand-in: STR command port: " + e);
			}
		}, "STR test");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Reads the four-byte values of a request's payload.
	 */
	private static int[] ints(byte[] payload)
	{
		int[] values = new int[payload == null ? 0 : payload.length / 4];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = ((payload[4 * i] & 0xff) << 24) | ((payload[4 * i + 1] & 0xff) << 16)
				| ((payload[4 * i + 2] & 0xff) << 8) | (payload[4 * i + 3] & 0xff);
		}
		return values;
	}

	/**
	 * Writes a four-byte big-endian value.
	 */
	private static byte[] int4(int value)
	{
		return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	/**
	 * Sends a datagram to the program.
	 */
	private void send(Datagram datagram, SocketAddress client) throws IOException
	{
		byte[] data = datagram.encode();
		m_socket.send(new DatagramPacket(data, data.length, client));
	}
}
