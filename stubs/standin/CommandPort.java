/*
 * Stand-in for the command port of the comparator (UDP 1054, the command manager protocol of the
 * service screens; the device is a host this machine lacks). It answers as the comparator from its
 * own state: header versions; a real-time status session that gets the comparator record and a
 * record per subsite at its start and whenever they change; force and disable vote per subsite,
 * link delay updates and the V.52 test pattern; a measurement session (Service Utilities) that gets
 * the test pattern and comparator state, with the fan on or automatic and the comparator enabled or
 * disabled; the channel number and the restart. The datagram
 * layout is the program's own (css.device.common.protocol.cmdmgr.Datagram and CmdMgrConstants),
 * the records are laid out by the program's translation information (CmTranslationInfoRules).
 * The comparator's state changes (V.52 test pattern, restart) go into the SNMP agent's objects
 * (cmState, cmCause) and out as traps to the registered managers; the channel number set here is
 * the agent's cmChannelNumber and the channel number configuration parameter.
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.LinkedHashMap;
import java.util.Map;

import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.protocol.cmdmgr.CmdMgrConstants;
import css.device.common.protocol.cmdmgr.Datagram;
import css.device.common.protocol.cmdmgr.DatagramException;

/**
 * The command port of the stand-in. Subsites 1 to 15: those with an instance in the agent's
 * subsite table take their real-time state from its cmSubSiteState (Enabled is 1 Idle, Critical
 * Malfunction 3 Failed, Unconfigured 2 Disabled); the others are not equipped (state 0) and have
 * no link delay. It also plays the comparator's requested states that the agent is set.
 */
public class CommandPort implements CmdMgrConstants, CmTranslationInfoRules
{
	/** Number of subsites of the real-time status. */
	public static final int SUBSITES = 15;

	/** The channel number configuration parameter (cm_metadata.xml, SNMPField cmChannelNumber). */
	private static final String CONFIG_CHANNEL_NUMBER = ".1.3.6.1.4.1.32473.3.3.1.1.0";

	/** Lowest and highest channel number the comparator takes. */
	private static final int MIN_CHANNEL = 1;
	private static final int MAX_CHANNEL = 30;

	/** Time the comparator takes to restart, in milliseconds. */
	private static final int RESTART_TIME = 3000;

	/** Status of a refused request: the subsite cannot take the vote command. */
	public static final byte STATUS_REFUSED = 20;

	/** Status of a request with a value out of range. */
	public static final byte STATUS_OUT_OF_RANGE = 21;

	/** Status of an unknown request. */
	public static final byte STATUS_UNKNOWN = 22;

	/** Comparator states of the real-time status: enabled, disabled, disabled with V.52 active. */
	private static final int RTS_ENABLED = 0;
	private static final int RTS_DISABLED_V52_ACTIVE = 2;

	/** cmState values of the agent (the Status Panel's): enabled, user disabled, initialization. */
	private static final String CM_STATE_ENABLED = "9";
	private static final String CM_STATE_USER_DISABLED = "4";
	private static final String CM_STATE_INITIALIZATION = "10";

	/** cmCause values of the agent: V.52 test mode, comparator reset, user disabled, user requested. */
	private static final String CM_CAUSE_V52 = "8";
	private static final String CM_CAUSE_RESET = "6";
	private static final String CM_CAUSE_USER_DISABLED = "12";
	private static final String CM_CAUSE_USER_REQUESTED = "14";

	/** cmRequestedState values: enable, disable, restart. */
	private static final int REQUEST_ENABLE = 2;
	private static final int REQUEST_DISABLE = 3;
	private static final int REQUEST_RESTART = 7;

	/** Comparator state of the real-time status: disabled, V.52 inactive. */
	private static final int RTS_DISABLED = 1;

	private final DeviceStandIn m_device;
	private final String m_address;
	private DatagramSocket m_socket;
	private Thread m_thread;

	/** The open sessions: ID to {type, client address}. */
	private final Map<Byte, Object[]> m_sessions = new LinkedHashMap<Byte, Object[]>();
	private byte m_nextSession = 1;

	/** Per subsite (index 0 is subsite 1): state, link delay (-1 none), disable vote, force vote. */
	private final int[] m_state = new int[SUBSITES];
	private final int[] m_linkDelay = new int[SUBSITES];
	private final boolean[] m_disableVote = new boolean[SUBSITES];
	private final boolean[] m_forceVote = new boolean[SUBSITES];
	private final int[] m_measuredDelay = new int[SUBSITES];

	/** The comparator's real-time state, and the agent's cmState and cmCause before the V.52 test. */
	private int m_rtsState = RTS_ENABLED;
	private int m_rtsStateBeforeTest = RTS_ENABLED;
	private String[] m_stateBeforeTest;

	/** The fan: on, or automatic. */
	private boolean m_fanOn;

	/** Battery equalization on. */
	private boolean m_batteryEqualization;

	/** Number of oscillator alignments done. */
	private int m_alignments;

	/** Time an oscillator alignment takes, in milliseconds. */
	private static final int ALIGNMENT_TIME = 1000;

	/** End of the running restart (System.currentTimeMillis()), 0 when none runs. */
	private volatile long m_restartEnd;

	/** The STR 3000's answers (StrCommands) when the stand-in plays a base radio, otherwise null. */
	private final StrCommands m_str;

	/**
	 * Creates the command port of the device.
	 *
	 * @param device the device (its SNMP objects)
	 * @param address the address of the device
	 */
	public CommandPort(DeviceStandIn device, String address)
	{
		m_device = device;
		m_address = address;
		m_str = StrCommands.isStr(device) ? new StrCommands(device) : null;
		for (int i = 0; i < SUBSITES; i++)
		{
			// the agent's subsite state: 3 Enabled, 2 Critical Malfunction, 4 Unconfigured
			String state = device.getValue("cmSubSiteState." + (i + 1));
			m_state[i] = "3".equals(state) ? 1 : ("2".equals(state) ? 3 : ("4".equals(state) ? 2 : 0));
			m_linkDelay[i] = -1;
			// the delay a link delay update measures on the subsite's link, in milliseconds
			m_measuredDelay[i] = 4 + 3 * i;
		}
	}

	/**
	 * Opens the port and starts answering.
	 *
	 * @throws SocketException if the port cannot be opened
	 */
	public void start() throws SocketException
	{
		m_socket = new DatagramSocket(new InetSocketAddress(m_address, CMD_MGR_PORT));
		m_thread = new Thread(this::serve, "Command port " + m_address);
		m_thread.setDaemon(true);
		m_thread.start();
	}

	/**
	 * Closes the port.
	 */
	public void stop()
	{
		if (m_socket != null)
		{
			m_socket.close();
		}
	}

	/**
	 * Answers the datagrams until the port is closed.
	 */
	private void serve()
	{
		byte[] buffer = new byte[MAX_DATAGRAM_LENGTH];
		while (!m_socket.isClosed())
		{
			try
			{
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				m_socket.receive(packet);
				Datagram request = Datagram.decode(packet.getData(), packet.getLength());
				// a restarting comparator does not answer
				if (System.currentTimeMillis() >= m_restartEnd)
				{
					answer(request, packet.getSocketAddress());
				}
			}
			catch (DatagramException e)
			{
				System.err.println("Device stand-in: command port dropped a datagram: " + e.getMessage());
			}
			catch (IOException e)
			{
				if (!m_socket.isClosed())
				{
					System.err.println("Device stand-in: command port: " + e);
				}
			}
		}
	}

	/**
	 * Answers one request.
	 *
	 * @param request the request
	 * @param client the address of the program
	 * @throws IOException if the answer cannot be sent
	 */
	private synchronized void answer(Datagram request, SocketAddress client) throws IOException
	{
		if (m_str != null)
		{
			m_str.answer(request, client, m_socket);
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
		byte[] payload = request.getPayload();
		int command = request.getCommand();
		switch (command)
		{
		case START_REAL_TIME_SESSION:
		case START_MEASUREMENT_SESSION:
		case START_ALIGNMENT_SESSION:
		{
			byte id = m_nextSession++;
			m_sessions.put(Byte.valueOf(id), new Object[] {Byte.valueOf(request.getSessionType()), client});
			send(request.reply((byte) 0, new byte[] {id}), client);
			if (request.getSessionType() == SESSION_REAL_TIME_STATUS)
			{
				sendComparatorRecord();
				for (int i = 0; i < SUBSITES; i++)
				{
					sendSubsiteRecord(i);
				}
			}
			else if (request.getSessionType() == SESSION_MEASUREMENT)
			{
				sendMeasurementRecord();
			}
			break;
		}
		case 3201:
			align(request, client);
			break;
		case 3203:
		case 3204:
			m_batteryEqualization = command == 3203;
			send(request.reply((byte) 0, null), client);
			break;
		case 3205:
			send(request.reply((byte) 0, new byte[] {(byte) (m_batteryEqualization ? 1 : 0)}), client);
			break;
		case 3101:
		case 3102:
			// the fan on, or automatic
			m_fanOn = command == 3101;
			send(request.reply((byte) 0, null), client);
			break;
		case 3105:
		case 3106:
			// comparator enable, disable (as its requested state does)
			send(request.reply((byte) 0, new byte[] {0}), client);
			requestState(command == 3105 ? REQUEST_ENABLE : REQUEST_DISABLE);
			break;
		case 3107:
			send(request.reply((byte) 0, new byte[] {(byte) (m_rtsState == RTS_ENABLED ? 0 : 1)}), client);
			break;
		case STOP_SESSION:
		case STOP_MEASUREMENT_SESSION:
		case STOP_ALIGNMENT_SESSION:
			m_sessions.remove(Byte.valueOf(request.getSessionID()));
			send(request.reply((byte) 0, null), client);
			break;
		case 3004:
		case 3005:
		case 3006:
		case 3007:
			vote(request, client);
			break;
		case 3009:
			updateLinkDelays(request, client);
			break;
		case 3103:
		case 3104:
			testPattern(request, client);
			break;
		case 2016:
		{
			int channel = payload.length < 4 ? -1
				: ((payload[0] & 0xff) << 24) | ((payload[1] & 0xff) << 16) | ((payload[2] & 0xff) << 8) | (payload[3] & 0xff);
			if (channel < MIN_CHANNEL || channel > MAX_CHANNEL)
			{
				send(request.reply(STATUS_OUT_OF_RANGE, null), client);
			}
			else
			{
				m_device.setValue("cmChannelNumber.0", String.valueOf(channel));
				m_device.setValue(CONFIG_CHANNEL_NUMBER, "2:" + channel);
				send(request.reply((byte) 0, null), client);
			}
			break;
		}
		case RESTART_DEVICE:
			send(request.reply((byte) 0, null), client);
			restart();
			break;
		default:
			send(request.reply(STATUS_UNKNOWN, null), client);
			break;
		}
	}

	/**
	 * Sets or clears the force or disable vote of a subsite (3004/3005 disable set/clear,
	 * 3006/3007 force set/clear); a subsite that is not equipped, disabled or failed refuses it.
	 */
	private void vote(Datagram request, SocketAddress client) throws IOException
	{
		int subsite = request.getPayload().length < 1 ? 0 : request.getPayload()[0];
		if (subsite < 1 || subsite > SUBSITES || m_state[subsite - 1] == 0 || m_state[subsite - 1] == 2
			|| m_state[subsite - 1] == 3)
		{
			send(request.reply(STATUS_REFUSED, null), client);
			return;
		}
		int index = subsite - 1;
		switch (request.getCommand())
		{
		case 3004:
			m_disableVote[index] = true;
			m_forceVote[index] = false;
			break;
		case 3005:
			m_disableVote[index] = false;
			break;
		case 3006:
			// one subsite at a time is forced
			for (int i = 0; i < SUBSITES; i++)
			{
				m_forceVote[i] = false;
			}
			m_forceVote[index] = true;
			m_disableVote[index] = false;
			break;
		default:
			m_forceVote[index] = false;
			break;
		}
		send(request.reply((byte) 0, null), client);
		for (int i = 0; i < SUBSITES; i++)
		{
			sendSubsiteRecord(i);
		}
	}

	/**
	 * Measures the link delay of every subsite with a working link and reports the equipped
	 * subsites whose link gives none (disabled or failed).
	 */
	private void updateLinkDelays(Datagram request, SocketAddress client) throws IOException
	{
		int failed = 0;
		for (int i = 0; i < SUBSITES; i++)
		{
			if (m_state[i] == 0)
			{
				m_linkDelay[i] = -1;
			}
			else if (m_state[i] == 2 || m_state[i] == 3)
			{
				m_linkDelay[i] = -1;
				failed |= 1 << i;
			}
			else
			{
				m_linkDelay[i] = m_measuredDelay[i];
			}
		}
		send(request.reply((byte) 0, null), client);
		Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
		fields.put("rtsFailedSubSitesMap", new byte[] {(byte) (failed >> 8), (byte) failed});
		sendRecord(m_socket, m_sessions,
			cmRealTimeStatusRules, SESSION_REAL_TIME_STATUS, RTS_LINK_DELAY_RECORD, fields);
		for (int i = 0; i < SUBSITES; i++)
		{
			sendSubsiteRecord(i);
		}
	}

	/**
	 * Starts (3103) or stops (3104) the V.52 test pattern: the comparator is disabled while it
	 * runs, which the agent's cmState and cmCause show and a trap tells.
	 */
	private void testPattern(Datagram request, SocketAddress client) throws IOException
	{
		boolean start = request.getCommand() == 3103;
		if (start == (m_rtsState == RTS_DISABLED_V52_ACTIVE))
		{
			send(request.reply(STATUS_REFUSED, null), client);
			return;
		}
		if (start)
		{
			m_stateBeforeTest = new String[] {m_device.getValue("cmState.1"), m_device.getValue("cmCause.1")};
			m_rtsStateBeforeTest = m_rtsState;
			m_rtsState = RTS_DISABLED_V52_ACTIVE;
			m_device.changeState("cmState.1", CM_STATE_USER_DISABLED, "cmCause.1", CM_CAUSE_V52);
		}
		else
		{
			m_rtsState = m_rtsStateBeforeTest;
			m_device.changeState("cmState.1", m_stateBeforeTest[0], "cmCause.1", m_stateBeforeTest[1]);
		}
		// the result of the command (0 done)
		send(request.reply((byte) 0, new byte[] {0}), client);
		sendComparatorRecord();
	}

	/**
	 * Starts an oscillator alignment (auto-net); its end goes to the alignment sessions as the
	 * alignment done record, or as the alignment error record while the V.52 test pattern runs.
	 */
	private void align(Datagram request, SocketAddress client) throws IOException
	{
		send(request.reply((byte) 0, null), client);
		boolean busy = m_rtsState == RTS_DISABLED_V52_ACTIVE;
		Thread alignment = new Thread(() -> {
			try
			{
				Thread.sleep(ALIGNMENT_TIME);
				synchronized (this)
				{
					Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
					if (busy)
					{
						fields.put("AlignmentError", new byte[] {1});
						sendRecord(m_socket, m_sessions,
							cmAlignmentRules, SESSION_ALIGNMENT, ALIGNMENT_ERROR_RECORD, fields);
					}
					else
					{
						m_alignments++;
						fields.put("Alignment", new byte[] {(byte) m_alignments});
						sendRecord(m_socket, m_sessions,
							cmAlignmentRules, SESSION_ALIGNMENT, ALIGNMENT_DONE_RECORD, fields);
					}
				}
			}
			catch (InterruptedException | IOException e)
			{
				System.err.println("Device stand-in: command port: " + e);
			}
		}, "Comparator alignment");
		alignment.setDaemon(true);
		alignment.start();
	}

	/**
	 * Returns the STR 3000's answers when the stand-in plays a base radio.
	 *
	 * @return the answers, or null when it plays a comparator
	 */
	public StrCommands getStr()
	{
		return m_str;
	}

	/**
	 * Tells whether battery equalization is on (Alignment Screen).
	 *
	 * @return true when it is on
	 */
	public synchronized boolean isBatteryEqualizationOn()
	{
		return m_batteryEqualization;
	}

	/**
	 * Tells whether the fan runs on (Service Utilities' Fan On), or automatically.
	 *
	 * @return true when the fan is on
	 */
	public synchronized boolean isFanOn()
	{
		return m_fanOn;
	}

	/**
	 * Plays a requested state the agent was set (cmRequestedState): enable, disable (the
	 * real-time status shows the comparator disabled) or restart; the state change goes out as a
	 * trap.
	 *
	 * @param requested the requested state
	 */
	public synchronized void requestState(int requested)
	{
		try
		{
			if (requested == REQUEST_ENABLE)
			{
				m_rtsState = RTS_ENABLED;
				m_device.changeState("cmState.1", CM_STATE_ENABLED, "cmCause.1", CM_CAUSE_USER_REQUESTED);
				sendComparatorRecord();
			}
			else if (requested == REQUEST_DISABLE)
			{
				m_rtsState = RTS_DISABLED;
				m_device.changeState("cmState.1", CM_STATE_USER_DISABLED, "cmCause.1", CM_CAUSE_USER_DISABLED);
				sendComparatorRecord();
			}
			else if (requested == REQUEST_RESTART)
			{
				restart();
			}
		}
		catch (IOException e)
		{
			System.err.println("Device stand-in: command port: " + e);
		}
	}

	/**
	 * Restarts the comparator: its sessions end, it answers nothing while it restarts, and its
	 * cmState is Initialization (cause Comparator Reset) until it is up again.
	 */
	private void restart()
	{
		String[] before = {m_device.getValue("cmState.1"), m_device.getValue("cmCause.1")};
		if (m_rtsState == RTS_DISABLED_V52_ACTIVE)
		{
			before = m_stateBeforeTest;
			m_rtsState = m_rtsStateBeforeTest;
		}
		String[] up = before;
		m_sessions.clear();
		for (int i = 0; i < SUBSITES; i++)
		{
			m_disableVote[i] = false;
			m_forceVote[i] = false;
		}
		m_restartEnd = System.currentTimeMillis() + RESTART_TIME;
		m_device.changeState("cmState.1", CM_STATE_INITIALIZATION, "cmCause.1", CM_CAUSE_RESET);
		Thread restart = new Thread(() -> {
			try
			{
				Thread.sleep(RESTART_TIME);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			m_device.changeState("cmState.1", up[0], "cmCause.1", up[1]);
		}, "Comparator restart");
		restart.setDaemon(true);
		restart.start();
	}

	/**
	 * Sends the comparator record to the real-time status sessions.
	 */
	private void sendComparatorRecord() throws IOException
	{
		Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
		fields.put("rtsComparatorState", new byte[] {(byte) m_rtsState});
		// standby idle; idle channel
		fields.put("rtsCmTrunkingState", new byte[] {0});
		fields.put("rtsCmChannelAssignment", new byte[] {0, 0});
		sendRecord(m_socket, m_sessions,
			cmRealTimeStatusRules, SESSION_REAL_TIME_STATUS, RTS_COMPARATOR_RECORD, fields);
		sendMeasurementRecord();
	}

	/**
	 * Sends the comparator's test state to the measurement sessions.
	 */
	private void sendMeasurementRecord() throws IOException
	{
		Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
		fields.put("V52TestPatternResponse", new byte[] {(byte) (m_rtsState == RTS_DISABLED_V52_ACTIVE ? 1 : 0)});
		fields.put("ComparatorStateResponse", new byte[] {(byte) (m_rtsState == RTS_ENABLED ? 0 : 1)});
		sendRecord(m_socket, m_sessions,
			cmMeasurementRules, SESSION_MEASUREMENT, MEASUREMENT_STATE_RECORD, fields);
	}

	/**
	 * Sends the record of a subsite to the real-time status sessions.
	 *
	 * @param index the subsite's index (subsite - 1)
	 */
	private void sendSubsiteRecord(int index) throws IOException
	{
		boolean voted = false;
		for (int i = 0; i < SUBSITES; i++)
		{
			voted |= m_forceVote[i];
		}
		// without a forced subsite, the first enabled subsite that is not vote-disabled is voted
		int votedIndex = -1;
		for (int i = 0; i < SUBSITES && votedIndex < 0; i++)
		{
			if (voted ? m_forceVote[i] : (m_state[i] == 1 && !m_disableVote[i]))
			{
				votedIndex = i;
			}
		}
		Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
		fields.put("rtsSubSiteNumber", new byte[] {(byte) (index + 1)});
		fields.put("rtsSubSiteState", new byte[] {(byte) m_state[index]});
		fields.put("rtsTDMAStatus", new byte[] {0});
		fields.put("rtsLinkDelay", new byte[] {(byte) (m_linkDelay[index] + 1)});
		fields.put("rtsVoteDisable", new byte[] {(byte) (m_state[index] == 0 ? 0 : (m_disableVote[index] ? 2 : 1))});
		fields.put("rtsVotedSubSite", new byte[] {(byte) (m_state[index] == 0 ? 0 : (votedIndex == index ? 1 : 2))});
		fields.put("rtsForceVote", new byte[] {(byte) (m_state[index] == 0 ? 0 : (m_forceVote[index] ? 2 : 1))});
		String alias = m_state[index] == 0 ? "" : "Subsite " + (index + 1);
		fields.put("rtsSubSiteAlias", alias.getBytes());
		sendRecord(m_socket, m_sessions,
			cmRealTimeStatusRules, SESSION_REAL_TIME_STATUS, RTS_SUBSITE_RECORD, fields);
	}

	/**
	 * Sends a record to every session of a type, laid out by the rows of its record type in the
	 * session's translation information (the comparator's sessions, and StrCommands' own).
	 *
	 * @param socket the command port's socket
	 * @param sessions the open sessions: ID to {type, client address}
	 * @param rules the translation information of the sessions
	 * @param sessionType the session type
	 * @param recordType the record type
	 * @param fields the fields by name
	 */
	static void sendRecord(DatagramSocket socket, Map<Byte, Object[]> sessions, Object[][] rules, byte sessionType,
		byte recordType, Map<String, byte[]> fields) throws IOException
	{
		int length = 0;
		for (Object[] row : rules)
		{
			if (((Byte) row[0]).byteValue() == recordType)
			{
				length = Math.max(length, ((Integer) row[2]).intValue() + ((Integer) row[3]).intValue());
			}
		}
		byte[] payload = new byte[length];
		for (Object[] row : rules)
		{
			byte[] field = fields.get(row[1]);
			if (((Byte) row[0]).byteValue() == recordType && field != null)
			{
				System.arraycopy(field, 0, payload, ((Integer) row[2]).intValue(),
					Math.min(field.length, ((Integer) row[3]).intValue()));
			}
		}
		for (Map.Entry<Byte, Object[]> session : sessions.entrySet())
		{
			if (((Byte) session.getValue()[0]).byteValue() == sessionType)
			{
				Datagram datagram = new Datagram(OPCODE_REAL_TIME, recordType, session.getKey().byteValue(),
					sessionType, 0, payload);
				datagram.setSessionFlags(REAL_TIME_FLAG);
				byte[] data = datagram.encode();
				socket.send(new DatagramPacket(data, data.length, (SocketAddress) session.getValue()[1]));
			}
		}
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
