/*
 * Stand-in for the serial console of a site device (the device and its serial cable are hardware
 * this machine lacks). It makes a pty pair with socat, <dir>/ttyA for the program (point a port name
 * at it with -Dcss.serial.COM1=<dir>/ttyA) and <dir>/ttyB for itself, and plays the device's ASCII
 * console on ttyB: the login (user name, password, a forced password change at the first login, the
 * elevated privileges of "enablepriv"), the prompts of AsciiCmdsRulesTable.SESSION_TABLE, and each
 * command of AsciiCmdsRulesTable.ASCII_CMDS_RULES_TABLE, read from the same table the program uses:
 * a line is matched against the command templates, answered from the device's own state through the
 * row's reply template, and followed by the row's prompt. What is set is kept.
 *
 * Start (from the repository root, after "mvn package"):
 *   java -cp target/classes:$(cat target/classpath.txt) standin.ConsoleStandIn --dir /tmp/console
 * Options: --dir DIR (where ttyA and ttyB are made; default <tmp>/console), --device comparator |
 *   psc9600 | gcp8000 (default comparator), --user U (css), --password P (css, aged: the first login
 *   must change it), --priv-password P (css), --logged-in (the console starts with a session open
 *   at its main prompt, as a user left it).
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import css.core.protocol.ascii.AsciiCmdsRulesTable;

/**
 * The serial console of a comparator, PSC 9600 or GCP 8000 on a socat pty pair.
 */
public class ConsoleStandIn implements AsciiCmdsRulesTable
{
	/** The device types it plays, with their application codes. */
	public static final String[][] DEVICES = { { "comparator", "CM" }, { "psc9600", "PSC" }, { "gcp8000", "GCP" } };

	/** The line the console shows above its login prompt. */
	private static final String BANNER = "Site device serial console. Authorized users only.";

	/** The main prompt. */
	private static final String MAIN_PROMPT = "]-O";

	/** The reply that asks for a forced password change. */
	private static final String PASSWORD_AGED = "You are required to change your password immediately (password aged)";

	/** The reply of a password change that took. */
	private static final String PASSWORD_UPDATED = "passwd: all authentication tokens updated successfully";

	/** The reply of an SNMPv3 re-default. */
	private static final String USM_REDEFAULT = "USM Tables will have default values after box reset !";

	/** Device errors, answered "?(n)". */
	private static final int ERR_UNKNOWN = 1;

	private static final int ERR_VALUE = 3;

	private static final int ERR_PASSWORD = 4;

	private static final int ERR_MISMATCH = 5;

	private static final int ERR_NOT_SUPPORTED = 6;

	/** What the console waits for. */
	private enum Wait
	{
		LOGIN, PASSWORD, OLD_PASSWORD, NEW_PASSWORD, RETYPE_PASSWORD, PRIV_PASSWORD, STATION_PASSWORD, COMMAND
	}

	/** Whose password a password change changes. */
	private enum Change
	{
		LOGIN, ACCOUNT, PRIV
	}

	// ---- the line and the session

	private final File m_dir;

	private Process m_socat;

	private InputStream m_in;

	private OutputStream m_out;

	private Thread m_thread;

	private volatile boolean m_running;

	private Wait m_wait = Wait.LOGIN;

	private Change m_change;

	private String m_newPassword;

	private boolean m_oldPasswordRight;

	private String m_prompt = MAIN_PROMPT;

	private boolean m_echo = true;

	private boolean m_elevated = false;

	private String m_loginUser;

	// ---- the accounts

	private final String m_user;

	private String m_password;

	private boolean m_passwordAged = true;

	private String m_privPassword;

	// ---- the device

	private final String m_application;

	private String m_ip = "127.0.0.8";

	private String m_phys1 = "00A0C8000801";

	private String m_phys2 = "00A0C8000802";

	private String m_netmask = "255.255.255.0";

	private String m_gateway = "127.0.0.1";

	private int m_box = 1;

	private String m_ta = "DISABLED";

	private String m_auth = "DISABLED";

	private String m_rpw = "DISABLED";

	private boolean m_usmRedefaultPending = false;

	private boolean m_servicePortUnlocked = false;

	private String m_mirroring = "OFF";

	private String m_stationPassword = "NONE";

	private int m_refOsc = 120;

	private int m_refOscSaved = 120;

	private String m_equalization = "OFF";

	private String m_batteryType = "5";

	private byte[] m_codeplug;

	private byte[] m_wildcard;

	private byte[] m_codeplugNew;

	private byte[] m_wildcardNew;

	private String m_codeplugDate = "2026/01/05 10:00:00";

	private int m_resets = 0;

	/**
	 * Creates the console (not started).
	 *
	 * @param dir the folder of the pty links ttyA and ttyB
	 * @param device comparator, psc9600 or gcp8000
	 * @param user the login user
	 * @param password the login password (aged: the first login changes it)
	 * @param privPassword the password of the elevated privileges
	 * @param loggedIn true to start with a session open at the main prompt
	 */
	public ConsoleStandIn(File dir, String device, String user, String password, String privPassword, boolean loggedIn)
	{
		String application = null;
		for (String[] known : DEVICES)
		{
			if (known[0].equals(device))
			{
				application = known[1];
			}
		}
		if (application == null)
		{
			throw new IllegalArgumentException("Unknown device " + device + ": comparator, psc9600 or gcp8000");
		}
		m_dir = dir;
		m_application = application;
		m_user = user;
		m_password = password;
		m_privPassword = privPassword;
		if (loggedIn)
		{
			m_wait = Wait.COMMAND;
			m_elevated = true;
			m_passwordAged = false;
			m_loginUser = user;
		}
		m_codeplug = ownData("CP");
		m_wildcard = ownData("WC");
	}

	/**
	 * Gives the pty link the program opens.
	 *
	 * @return the link
	 */
	public File getProgramPort()
	{
		return new File(m_dir, "ttyA");
	}

	/**
	 * Gives the prompt the console shows now ("login:" when logged out).
	 *
	 * @return the prompt
	 */
	public synchronized String getPrompt()
	{
		return m_wait == Wait.LOGIN ? "login:" : m_prompt;
	}

	/**
	 * Makes the pty pair and starts answering.
	 *
	 * @throws IOException if socat does not make the pair
	 * @throws InterruptedException if interrupted while waiting for it
	 */
	public void start() throws IOException, InterruptedException
	{
		m_dir.mkdirs();
		File programSide = getProgramPort();
		File consoleSide = new File(m_dir, "ttyB");
		programSide.delete();
		consoleSide.delete();
		m_socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + programSide.getPath(),
			"pty,raw,echo=0,link=" + consoleSide.getPath()).redirectErrorStream(true)
				.redirectOutput(new File(m_dir, "socat.log")).start();
		for (int i = 0; i < 100 && !(programSide.exists() && consoleSide.exists()); i++)
		{
			if (!m_socat.isAlive())
			{
				throw new IOException("socat ended, see " + new File(m_dir, "socat.log"));
			}
			Thread.sleep(50);
		}
		if (!(programSide.exists() && consoleSide.exists()))
		{
			m_socat.destroy();
			throw new IOException("socat made no pty pair in " + m_dir);
		}
		m_in = new FileInputStream(consoleSide);
		m_out = new FileOutputStream(consoleSide);
		m_running = true;
		m_thread = new Thread(this::serve, "console " + m_dir);
		m_thread.setDaemon(true);
		m_thread.start();
	}

	/**
	 * Stops answering and ends socat.
	 */
	public void stop()
	{
		m_running = false;
		if (m_socat != null)
		{
			m_socat.destroy();
		}
		try
		{
			if (m_in != null)
			{
				m_in.close();
			}
			if (m_out != null)
			{
				m_out.close();
			}
		}
		catch (IOException e)
		{
			// closing anyway
		}
	}

	/**
	 * Reads lines (ended by a carriage return; line feeds are ignored) and answers each.
	 */
	private void serve()
	{
		StringBuilder line = new StringBuilder();
		byte[] buffer = new byte[512];
		try
		{
			int read;
			while (m_running && (read = m_in.read(buffer)) >= 0)
			{
				for (int i = 0; i < read; i++)
				{
					char c = (char) (buffer[i] & 0xFF);
					if (c == '\r')
					{
						String reply = answer(line.toString());
						line.setLength(0);
						m_out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
						m_out.flush();
					}
					else if (c != '\n')
					{
						line.append(c);
					}
				}
			}
		}
		catch (IOException e)
		{
			if (m_running)
			{
				System.err.println("console: " + e);
			}
		}
	}

	/**
	 * Answers one line as the console does in its present state.
	 *
	 * @param line the line, without its carriage return
	 * @return the reply, echo included
	 */
	synchronized String answer(String line)
	{
		switch (m_wait)
		{
			case LOGIN:
				return answerLogin(line);
			case PASSWORD:
				return answerPassword(line);
			case OLD_PASSWORD:
			case NEW_PASSWORD:
			case RETYPE_PASSWORD:
				return "\r\n" + answerPasswordChange(line);
			case PRIV_PASSWORD:
				m_wait = Wait.COMMAND;
				if (line.equals(m_privPassword))
				{
					m_elevated = true;
					return "\r\nElevated privileges ENABLED\r\n" + m_prompt;
				}
				return "\r\nenablepriv: authentication failure\r\n" + m_prompt;
			case STATION_PASSWORD:
				m_wait = Wait.COMMAND;
				m_prompt = MAIN_PROMPT;
				return "\r\n" + (line.equalsIgnoreCase(m_stationPassword) ? "" : error(ERR_PASSWORD) + "\r\n") + m_prompt;
			default:
				String echo = m_echo ? line + "\r\n" : "\r\n";
				return echo + answerCommand(line.trim());
		}
	}

	private String loginPrompt()
	{
		m_wait = Wait.LOGIN;
		m_elevated = false;
		m_echo = true;
		m_prompt = MAIN_PROMPT;
		return "\r\n" + BANNER + "\r\nlogin: ";
	}

	private String answerLogin(String line)
	{
		if (line.trim().isEmpty())
		{
			return loginPrompt();
		}
		m_loginUser = line.trim();
		m_wait = Wait.PASSWORD;
		return line + "\r\npassword: ";
	}

	private String answerPassword(String line)
	{
		if (m_user.equals(m_loginUser) && line.equals(m_password))
		{
			if (m_passwordAged)
			{
				m_change = Change.LOGIN;
				m_wait = Wait.OLD_PASSWORD;
				return "\r\n" + PASSWORD_AGED + "\r\nChanging password for " + m_user + "\r\nOld password: ";
			}
			return "\r\n" + startSession();
		}
		return "\r\nLogin failed\r\n" + loginPrompt();
	}

	private String startSession()
	{
		m_wait = Wait.COMMAND;
		m_prompt = MAIN_PROMPT;
		m_echo = true;
		m_elevated = false;
		return "Welcome " + m_user + "\r\n" + m_prompt;
	}

	/**
	 * The old / new / retype dialogue of a password change. The verdict comes after the retype.
	 */
	private String answerPasswordChange(String line)
	{
		String current = (m_change == Change.PRIV) ? m_privPassword : m_password;
		String failure = null;
		if (m_wait == Wait.OLD_PASSWORD)
		{
			m_oldPasswordRight = line.equals(current);
			m_wait = Wait.NEW_PASSWORD;
			return "New password: ";
		}
		else if (m_wait == Wait.NEW_PASSWORD)
		{
			m_newPassword = line;
			m_wait = Wait.RETYPE_PASSWORD;
			return "Retype new password: ";
		}
		else if (!m_oldPasswordRight)
		{
			failure = "authentication failure";
		}
		else if (m_newPassword.equals(current))
		{
			failure = "bad password, has been used previously";
		}
		else if (m_newPassword.isEmpty())
		{
			failure = "bad password, does not meet strength requirements";
		}
		else if (!line.equals(m_newPassword))
		{
			failure = "bad password, verification mismatch";
		}
		if (failure != null)
		{
			if (m_change == Change.LOGIN)
			{
				return "passwd: " + failure + "\r\nLogin failed\r\n" + loginPrompt();
			}
			m_wait = Wait.COMMAND;
			return "passwd: " + failure + "\r\n" + m_prompt;
		}
		if (m_change == Change.PRIV)
		{
			m_privPassword = m_newPassword;
		}
		else
		{
			m_password = m_newPassword;
			m_passwordAged = false;
		}
		if (m_change == Change.LOGIN)
		{
			return PASSWORD_UPDATED + "\r\n" + startSession();
		}
		m_wait = Wait.COMMAND;
		return PASSWORD_UPDATED + "\r\n" + m_prompt;
	}

	/**
	 * A command line of a session: the login session's own commands, the session prompts, then
	 * the rows of the rules table.
	 */
	private String answerCommand(String line)
	{
		if (line.isEmpty())
		{
			return m_prompt;
		}
		switch (line)
		{
			case "exit":
				return loginPrompt().substring(2);
			case "enablepriv -E":
				m_wait = Wait.PRIV_PASSWORD;
				return "Elevated privileges password: ";
			case "enablepriv -S":
				return "Elevated privileges " + (m_elevated ? "ENABLED" : "DISABLED") + "\r\n" + m_prompt;
			case "PCTL -ECHO OFF":
				m_echo = false;
				return m_prompt;
			case "PCTL -ECHO ON":
				m_echo = true;
				return m_prompt;
			default:
				break;
		}
		for (Object[] session : SESSION_TABLE)
		{
			if (line.equals(session[1]))
			{
				return enterSession((String) session[0]);
			}
		}
		for (Object[] row : ASCII_CMDS_RULES_TABLE)
		{
			// a command of another session is unknown in this one
			List<String> params = m_prompt.equals(row[3]) ? match((String) row[1], line) : null;
			if (params != null)
			{
				if ("RSS:".equals(row[3]) && !m_elevated)
				{
					return "insufficient privileges\r\n" + m_prompt;
				}
				return run(((Integer) row[0]).intValue(), params, (String) row[2], (String) row[4]);
			}
		}
		return error(ERR_UNKNOWN) + "\r\n" + m_prompt;
	}

	private String enterSession(String prompt)
	{
		if (prompt.equals("Password:"))
		{
			m_wait = Wait.STATION_PASSWORD;
			return "Password: ";
		}
		if (prompt.equals("CSS:"))
		{
			// the prompt of a legacy station, which this device is not
			return error(ERR_UNKNOWN) + "\r\n" + m_prompt;
		}
		m_prompt = prompt;
		return m_prompt;
	}

	/**
	 * Matches a line with a command template.
	 *
	 * @return the values of the template's [%s] tokens, or null if the line is not this command
	 */
	static List<String> match(String template, String line)
	{
		String[] expected = template.trim().split("\\s+");
		String[] got = line.trim().split("\\s+");
		if (expected.length != got.length)
		{
			return null;
		}
		List<String> params = new ArrayList<String>();
		for (int i = 0; i < expected.length; i++)
		{
			if (expected[i].equals("[%s]"))
			{
				params.add(got[i]);
			}
			else if (!expected[i].equals(got[i]))
			{
				return null;
			}
		}
		return params;
	}

	/**
	 * Runs a command of the table and answers it through the row's reply template.
	 */
	private String run(int key, List<String> params, String replyTemplate, String promptMode)
	{
		if (key == 21046 || key == 21047)
		{
			// the old / new / retype dialogue of answerPasswordChange
			m_change = (key == 21046) ? Change.ACCOUNT : Change.PRIV;
			m_wait = Wait.OLD_PASSWORD;
			return "Changing password for " + (key == 21046 ? m_user : "elevated privileges") + "\r\nOld password: ";
		}
		String[] values;
		try
		{
			values = execute(key, params);
		}
		catch (DeviceError e)
		{
			return error(e.m_number) + "\r\n" + m_prompt;
		}
		m_prompt = promptMode;
		StringBuilder reply = new StringBuilder();
		if (replyTemplate != null)
		{
			if (replyTemplate.trim().equals("[%s]"))
			{
				reply.append(String.join("\r\n", values));
			}
			else
			{
				int next = 0;
				for (String token : replyTemplate.trim().split("\\s+"))
				{
					reply.append(reply.length() == 0 ? "" : " ").append(token.equals("[%s]") ? values[next++] : token);
				}
			}
			reply.append("\r\n");
		}
		return reply + m_prompt;
	}

	/**
	 * Does what a command does to the device.
	 *
	 * @return the values of the reply
	 * @throws DeviceError if the device refuses the command
	 */
	private String[] execute(int key, List<String> p) throws DeviceError
	{
		switch (key)
		{
			case 21009:
				return new String[0];
			case 21033:
				return values(m_application);
			case 21038:
				return values("5");
			case 21152:
				return values("SN" + m_application + "0000801");
			case 21154:
			case 21156:
			case 21157:
				return values("R016.00.000");
			case 21162:
				return values("SUMMITSC");
			case 21505:
			case 21506:
				return values("R002.01.000", "2025/11/01", "12:00:00");
			case 21507:
				return values("BP" + m_box);
			case 21040:
				return values(m_ta);
			case 21041:
				m_ta = state(p.get(0));
				return values();
			case 21042:
				return values(m_auth);
			case 21043:
				m_auth = state(p.get(0));
				return values();
			case 21044:
				return values(m_rpw);
			case 21045:
				m_rpw = state(p.get(0));
				return values();
			case 21048:
				m_usmRedefaultPending = true;
				return values(USM_REDEFAULT);
			case 21100:
			case 21508:
				return values(m_ip);
			case 21101:
				m_ip = address(p.get(0));
				return values();
			case 21102:
			case 21509:
				return values(m_phys1);
			case 21103:
				m_phys1 = physical(p.get(0));
				return values();
			case 21104:
				return values(m_phys2);
			case 21105:
				m_phys2 = physical(p.get(0));
				return values();
			case 21106:
				return values(m_netmask);
			case 21107:
				m_netmask = netmask(p.get(0));
				return values();
			case 21108:
				return values(m_gateway);
			case 21109:
				m_gateway = gateway(p.get(0));
				return values();
			case 21110:
				return values(Integer.toString(m_box));
			case 21111:
				m_box = number(p.get(0), 1, m_application.equals("CM") ? 30 : 2);
				return values();
			case 21112:
			case 21352:
			case 21518:
				// the application restarts with what is set; the console session stays
				m_resets++;
				m_usmRedefaultPending = false;
				m_servicePortUnlocked = false;
				m_refOsc = m_refOscSaved;
				return values();
			case 21113:
				m_servicePortUnlocked = true;
				return values();
			case 21114:
				return values(m_mirroring);
			case 21115:
			case 21116:
				if (!(m_application.equals("PSC") || m_application.equals("HPDSC")))
				{
					throw new DeviceError(ERR_NOT_SUPPORTED);
				}
				m_mirroring = (key == 21115) ? "ON" : "OFF";
				return values();
			case 21950:
				return values(m_stationPassword.equals("NONE") ? "DISABLED" : "ENABLED");
			case 21951:
				if (!p.get(0).equalsIgnoreCase(m_stationPassword))
				{
					throw new DeviceError(ERR_PASSWORD);
				}
				if (!p.get(1).equals(p.get(2)))
				{
					throw new DeviceError(ERR_MISMATCH);
				}
				m_stationPassword = p.get(1).toUpperCase();
				return values();
			case 21500:
				return values(sRecord(m_codeplug, p));
			case 21501:
				return values(sRecord(m_wildcard, p));
			case 21502:
				return values(Integer.toString(m_codeplug.length));
			case 21503:
				return values("0");
			case 21504:
				return values(Integer.toString(m_wildcard.length));
			case 21510:
				return values(m_codeplugDate.split(" "));
			case 21511:
				m_codeplugNew = new byte[number(p.get(0), 1, 0x10000)];
				return values();
			case 21512:
				m_wildcardNew = new byte[number(p.get(0), 1, 0x10000)];
				return values();
			case 21513:
				writeSRecord(m_codeplugNew, p.get(0));
				return values();
			case 21514:
				writeSRecord(m_wildcardNew, p.get(0));
				return values();
			case 21515:
			case 21516:
				m_codeplug = moved(m_codeplugNew);
				m_codeplugNew = null;
				if (key == 21516)
				{
					m_codeplugDate = p.get(0) + " " + p.get(1);
				}
				return values();
			case 21517:
			case 21521:
				m_wildcard = moved(m_wildcardNew);
				m_wildcardNew = null;
				return values();
			case 21519:
				m_codeplugNew = null;
				return values();
			case 21520:
				m_wildcardNew = null;
				return values();
			case 22000:
				return values(Integer.toString(m_refOsc));
			case 22001:
				m_refOsc = number(p.get(0), -32768, 32767);
				return values();
			case 22002:
				m_refOscSaved = m_refOsc;
				return values();
			case 22003:
				m_refOsc = m_refOscSaved;
				return values();
			case 22300:
			case 22301:
				if (m_batteryType.equals("1"))
				{
					throw new DeviceError(ERR_NOT_SUPPORTED);
				}
				m_equalization = (key == 22301) ? "ON" : "OFF";
				return values();
			case 22302:
				return values(m_equalization);
			case 22303:
				return values(m_batteryType);
			default:
				// software download and SLIP are not part of this console
				throw new DeviceError(ERR_NOT_SUPPORTED);
		}
	}

	private static String[] values(String... values)
	{
		return values;
	}

	private static String error(int number)
	{
		return "?(" + number + ")";
	}

	private static String state(String value) throws DeviceError
	{
		if (value.equalsIgnoreCase("enable") || value.equalsIgnoreCase("ENABLED"))
		{
			return "ENABLED";
		}
		if (value.equalsIgnoreCase("disable") || value.equalsIgnoreCase("DISABLED"))
		{
			return "DISABLED";
		}
		throw new DeviceError(ERR_VALUE);
	}

	private static int number(String value, int min, int max) throws DeviceError
	{
		try
		{
			int number = Integer.parseInt(value);
			if (number >= min && number <= max)
			{
				return number;
			}
		}
		catch (NumberFormatException e)
		{
			// refused below
		}
		throw new DeviceError(ERR_VALUE);
	}

	private static long ipv4(String value) throws DeviceError
	{
		String[] parts = value.split("\\.", -1);
		if (parts.length != 4)
		{
			throw new DeviceError(ERR_VALUE);
		}
		long address = 0;
		for (String part : parts)
		{
			if (!part.matches("\\d{1,3}"))
			{
				throw new DeviceError(ERR_VALUE);
			}
			address = (address << 8) | number(part, 0, 255);
		}
		return address;
	}

	private static String address(String value) throws DeviceError
	{
		long address = ipv4(value);
		if (address == 0 || address == 0xFFFFFFFFL)
		{
			throw new DeviceError(ERR_VALUE);
		}
		return value;
	}

	private static String netmask(String value) throws DeviceError
	{
		long mask = ipv4(value);
		long inverted = ~mask & 0xFFFFFFFFL;
		// a netmask is ones, then zeros
		if ((inverted & (inverted + 1)) != 0)
		{
			throw new DeviceError(ERR_VALUE);
		}
		return value;
	}

	private String gateway(String value) throws DeviceError
	{
		long mask = ipv4(m_netmask);
		if ((ipv4(value) & mask) != (ipv4(m_ip) & mask))
		{
			throw new DeviceError(ERR_VALUE);
		}
		return address(value);
	}

	private static String physical(String value) throws DeviceError
	{
		if (!value.matches("[0-9A-Fa-f]{12}"))
		{
			throw new DeviceError(ERR_VALUE);
		}
		return value.toUpperCase();
	}

	/**
	 * The first contents of a partition: the device's settings as text, padded to 256 bytes.
	 */
	private byte[] ownData(String partition)
	{
		String text = partition + ";APP=" + m_application + ";IP=" + m_ip + ";NETMASK=" + m_netmask + ";GATEWAY="
			+ m_gateway + ";BOX=" + m_box + ";";
		byte[] data = new byte[256];
		Arrays.fill(data, (byte) 0xFF);
		byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(bytes, 0, data, 0, bytes.length);
		return data;
	}

	/**
	 * The S2 record of the bytes from the start to the end address (hexadecimal, both included).
	 */
	private static String sRecord(byte[] partition, List<String> p) throws DeviceError
	{
		int start;
		int end;
		try
		{
			start = Integer.parseInt(p.get(0), 16);
			end = Math.min(Integer.parseInt(p.get(1), 16), partition.length - 1);
		}
		catch (NumberFormatException e)
		{
			throw new DeviceError(ERR_VALUE);
		}
		if (start < 0 || start > end)
		{
			throw new DeviceError(ERR_VALUE);
		}
		int count = end - start + 1 + 4;
		StringBuilder record = new StringBuilder("S2");
		int sum = count + ((start >> 16) & 0xFF) + ((start >> 8) & 0xFF) + (start & 0xFF);
		record.append(String.format("%02X%06X", count, start));
		for (int i = start; i <= end; i++)
		{
			record.append(String.format("%02X", partition[i] & 0xFF));
			sum += partition[i] & 0xFF;
		}
		record.append(String.format("%02X", ~sum & 0xFF));
		return record.toString();
	}

	/**
	 * Writes an S2 record into a partition being written.
	 */
	private static void writeSRecord(byte[] partition, String record) throws DeviceError
	{
		try
		{
			int count = Integer.parseInt(record.substring(2, 4), 16);
			int address = Integer.parseInt(record.substring(4, 10), 16);
			if (partition == null || !record.startsWith("S2") || record.length() != 4 + 2 * count)
			{
				throw new DeviceError(ERR_VALUE);
			}
			int sum = 0;
			for (int i = 2; i < record.length(); i += 2)
			{
				sum += Integer.parseInt(record.substring(i, i + 2), 16);
			}
			if ((sum & 0xFF) != 0xFF || address + count - 4 > partition.length)
			{
				throw new DeviceError(ERR_VALUE);
			}
			for (int i = 0; i < count - 4; i++)
			{
				partition[address + i] = (byte) Integer.parseInt(record.substring(10 + 2 * i, 12 + 2 * i), 16);
			}
		}
		catch (NumberFormatException | StringIndexOutOfBoundsException e)
		{
			throw new DeviceError(ERR_VALUE);
		}
	}

	private static byte[] moved(byte[] written) throws DeviceError
	{
		if (written == null)
		{
			throw new DeviceError(ERR_VALUE);
		}
		return written;
	}

	/**
	 * A command the device refuses, answered "?(n)".
	 */
	private static class DeviceError extends Exception
	{
		private static final long serialVersionUID = 1L;

		final int m_number;

		DeviceError(int number)
		{
			super("?(" + number + ")");
			m_number = number;
		}
	}

	/**
	 * Starts the console from the command line (options in the header of this file) and runs
	 * until it is killed.
	 *
	 * @param args the options
	 * @throws Exception if the console cannot start
	 */
	public static void main(String[] args) throws Exception
	{
		File dir = new File(System.getProperty("java.io.tmpdir"), "console");
		String device = "comparator";
		String user = "css";
		String password = "css";
		String privPassword = "css";
		boolean loggedIn = false;
		for (int i = 0; i < args.length; i++)
		{
			switch (args[i])
			{
				case "--dir":
					dir = new File(args[++i]);
					break;
				case "--device":
					device = args[++i];
					break;
				case "--user":
					user = args[++i];
					break;
				case "--password":
					password = args[++i];
					break;
				case "--priv-password":
					privPassword = args[++i];
					break;
				case "--logged-in":
					loggedIn = true;
					break;
				default:
					throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}
		ConsoleStandIn console = new ConsoleStandIn(dir, device, user, password, privPassword, loggedIn);
		Runtime.getRuntime().addShutdownHook(new Thread(console::stop));
		console.start();
		System.out.println("Console of a " + device + " on " + console.getProgramPort()
			+ " (run the program with -Dcss.serial.COM1=" + console.getProgramPort() + ")");
		Thread.currentThread().join();
	}
}
