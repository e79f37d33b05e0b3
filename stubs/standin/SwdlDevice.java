/*
 * Stand-in for the software download side of a legacy station (an AstroTAC 3000 comparator or a
 * Quantar/Quantro base radio, hosts this machine lacks): its TCP echo port (7), which the program
 * connects to as its "ping", and the command files that the program puts by FTP or SFTP into
 * /dev/cmd/.
 * A command file is read line by line when its upload ends, changes the station's state and is then
 * consumed (deleted); the answers go to /dev/ram/, as the program reads them. Files put into
 * /dev/ram/ (the firmware) are kept.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;

/**
 * The station's software download state and its command files. The lines it knows:
 * <ul>
 * <li><code>SWDL yyyy/mm/dd HH:MM</code>: the timestamp of the next download; it must be newer than
 * the date of the application file {@link #APPLICATION} (else the answer is INVALID_TIMESTAMP);
 * answer in /dev/ram/dl_stat;</li>
 * <li><code>PROGRAM_MODE ...</code>: enters programming mode; <code>NORMAL_MODE</code>: leaves it;</li>
 * <li><code>GET_FILE_INFO file output</code>: writes "VERSION= v DATE= d" of a programmed file (or
 * "FILE_NOT_FOUND file") to /dev/ram/output;</li>
 * <li><code>DECRYPT key ...</code>: the backplane ID check: "BPID key OK" in /dev/ram/bpn_stat when a
 * key is this station's {@link #BACKPLANE_ID}, "BPID NO_MATCH" else;</li>
 * <li><code>PROGRAM /dev/ram/file</code> (in programming mode): programs a firmware file put into
 * /dev/ram/, whose first line is "VERSION v", with the download's timestamp;
 * <code>RESET</code>: the station resets (its echo port does not answer for {@link #RESET_MILLIS})
 * and comes back in normal mode;</li>
 * <li><code>ERASE_FLASH</code>: erases the programmed firmware; <code>DONE</code>: end;</li>
 * <li><code>BUILD_ERROR_LOG_FILE</code>: writes the build log (every line above, with its outcome)
 * to /dev/ram/error_log.</li>
 * </ul>
 */
public class SwdlDevice extends DefaultFtplet
{
	/** The folder of the command files. */
	private static final String CMD_PATH = "/dev/cmd/";

	/** The folder of the answers. */
	private static final String RAM_PATH = "dev/ram/";

	/** The application file, whose date is the station's firmware timestamp. */
	public static final String APPLICATION = "sc.o";

	/** This station's backplane ID. */
	public static final String BACKPLANE_ID = "BP7-QNT-0001";

	/** How long a reset lasts. */
	public static final long RESET_MILLIS = 8000;

	/** The echo port. */
	private static final int ECHO_PORT = 7;

	/** The address the echo port listens on. */
	private final String m_address;

	/** The folder that holds the station's files. */
	private final File m_root;

	/** True in programming mode. */
	private boolean m_programMode;

	/** The timestamp of the running download, null before a SWDL line. */
	private String m_downloadTimestamp;

	/** The programmed files by name: {version, date}. */
	private final Map<String, String[]> m_firmware = new LinkedHashMap<String, String[]>();

	/** The build log, one line a command. */
	private final List<String> m_log = new ArrayList<String>();

	/** The echo port, null when stopped. */
	private ServerSocket m_echo;

	/** Until when the echo port does not answer (a reset). */
	private volatile long m_downUntil;

	/** Connections that fill the echo port's queue during a reset. */
	private final List<Socket> m_fillers = new ArrayList<Socket>();

	/**
	 * Creates the station (not started).
	 *
	 * @param address the address of the echo port
	 * @param root the folder that holds the station's files
	 */
	public SwdlDevice(String address, File root)
	{
		m_address = address;
		m_root = root;
	}

	/**
	 * Makes /dev/cmd/ and starts the echo port.
	 *
	 * @throws IOException if the port cannot be opened
	 */
	public void start() throws IOException
	{
		Files.createDirectories(new File(m_root, CMD_PATH.substring(1)).toPath());
		Files.createDirectories(new File(m_root, RAM_PATH).toPath());
		// a queue of one: while the station resets, its filled queue leaves a connection unanswered
		m_echo = new ServerSocket(ECHO_PORT, 1, InetAddress.getByName(m_address));
		m_echo.setSoTimeout(200);
		Thread acceptor = new Thread(this::acceptEcho, "echo " + m_address);
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/**
	 * Stops the echo port.
	 */
	public void stop()
	{
		try
		{
			m_echo.close();
		}
		catch (IOException e)
		{
			// closed either way
		}
	}

	/**
	 * Reads a command file when its upload into /dev/cmd/ by FTP has ended.
	 */
	@Override
	public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws FtpException, IOException
	{
		commandFile(session.getFileSystemView().getFile(request.getArgument()).getAbsolutePath());
		return FtpletResult.DEFAULT;
	}

	/**
	 * Reads a file whose upload (by FTP or SFTP) has ended, if it is a command file of /dev/cmd/.
	 *
	 * @param path the file's path on the station, e.g. /dev/cmd/x
	 * @throws IOException if the file cannot be read or an answer cannot be written
	 */
	public void commandFile(String path) throws IOException
	{
		if (path.startsWith(CMD_PATH))
		{
			File file = new File(m_root, path.substring(1));
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
			Files.delete(file.toPath());
			synchronized (this)
			{
				for (String line : lines)
				{
					if (line.trim().length() > 0)
					{
						command(line.trim().split("\\s+"));
					}
				}
			}
		}
	}

	/**
	 * Carries out one line of a command file.
	 *
	 * @param words the words of the line
	 * @throws IOException if an answer cannot be written
	 */
	private void command(String[] words) throws IOException
	{
		String cmd = words[0];
		if ("SWDL".equals(cmd) && words.length == 3)
		{
			String timestamp = words[1] + " " + words[2];
			String[] application = m_firmware.get(APPLICATION);
			boolean newer = application == null || timestamp.compareTo(application[1]) > 0;
			if (newer)
			{
				m_downloadTimestamp = timestamp;
			}
			answer("dl_stat", "SWDL " + (newer ? "OK" : "INVALID_TIMESTAMP"));
			log(String.join(" ", words), newer ? "OK" : "INVALID_TIMESTAMP");
		}
		else if ("PROGRAM_MODE".equals(cmd))
		{
			m_programMode = true;
			log(String.join(" ", words), "programming mode");
		}
		else if ("NORMAL_MODE".equals(cmd))
		{
			m_programMode = false;
			log(cmd, "normal mode");
		}
		else if ("GET_FILE_INFO".equals(cmd) && words.length == 3)
		{
			String[] info = m_firmware.get(words[1]);
			answer(words[2], info == null ? "FILE_NOT_FOUND " + words[1]
				: "VERSION= " + info[0] + " DATE= " + info[1]);
		}
		else if ("DECRYPT".equals(cmd))
		{
			String match = null;
			for (int i = 1; i < words.length && match == null; i++)
			{
				match = BACKPLANE_ID.equals(words[i]) ? words[i] : null;
			}
			answer("bpn_stat", match == null ? "BPID NO_MATCH" : "BPID " + match + " OK");
			log("DECRYPT", match == null ? "no key matches the backplane ID" : "backplane ID matches");
		}
		else if ("PROGRAM".equals(cmd) && words.length == 2)
		{
			program(words[1]);
		}
		else if ("RESET".equals(cmd))
		{
			log(cmd, "resetting");
			reset();
			m_programMode = false;
		}
		else if ("ERASE_FLASH".equals(cmd))
		{
			m_firmware.clear();
			log(cmd, "flash erased");
		}
		else if ("BUILD_ERROR_LOG_FILE".equals(cmd))
		{
			answer("error_log", String.join(System.lineSeparator(), m_log));
		}
		else if (!"DONE".equals(cmd))
		{
			log(String.join(" ", words), "unknown command");
		}
	}

	/**
	 * Programs a firmware file that was put into /dev/ram/.
	 *
	 * @param path the file's path on the station
	 */
	private void program(String path)
	{
		File file = new File(m_root, path.substring(1));
		String line = "PROGRAM " + path;
		if (!m_programMode)
		{
			log(line, "ERROR not in programming mode");
			return;
		}
		String[] header;
		try
		{
			header = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1).get(0).trim().split("\\s+");
		}
		catch (IOException | IndexOutOfBoundsException e)
		{
			log(line, "ERROR cannot read " + path);
			return;
		}
		if (header.length != 2 || !"VERSION".equals(header[0]))
		{
			log(line, "ERROR no VERSION header");
			return;
		}
		m_firmware.put(file.getName(), new String[] {header[1], m_downloadTimestamp});
		log(line, "programmed version " + header[1]);
	}

	/**
	 * Writes an answer file into /dev/ram/.
	 *
	 * @param name the file name
	 * @param text the text
	 * @throws IOException if it cannot be written
	 */
	private void answer(String name, String text) throws IOException
	{
		Files.write(new File(m_root, RAM_PATH + name).toPath(),
			(text + System.lineSeparator()).getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * Adds a line to the build log and prints it.
	 *
	 * @param command the command
	 * @param outcome what came of it
	 */
	private void log(String command, String outcome)
	{
		String line = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()) + " " + command + ": " + outcome;
		m_log.add(line);
		System.out.println("SWDL " + line);
	}

	/**
	 * Starts a reset: the echo port stops answering until the reset is over. The port stops
	 * accepting and its queue is filled, so that a connection is neither accepted nor refused.
	 */
	private void reset()
	{
		m_downUntil = System.currentTimeMillis() + RESET_MILLIS;
		synchronized (m_fillers)
		{
			try
			{
				// the acceptor's last accept ends within its time-out
				Thread.sleep(300);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			for (int i = 0; i < 10; i++)
			{
				Socket filler = new Socket();
				try
				{
					filler.connect(new InetSocketAddress(m_address, ECHO_PORT), 300);
					m_fillers.add(filler);
				}
				catch (SocketTimeoutException e)
				{
					break;
				}
				catch (IOException e)
				{
					break;
				}
			}
		}
	}

	/**
	 * Accepts the echo port's connections, except during a reset, and echoes what they send.
	 */
	private void acceptEcho()
	{
		while (!m_echo.isClosed())
		{
			try
			{
				if (System.currentTimeMillis() < m_downUntil)
				{
					Thread.sleep(100);
					continue;
				}
				synchronized (m_fillers)
				{
					for (Socket filler : m_fillers)
					{
						filler.close();
					}
					m_fillers.clear();
				}
				Socket socket = m_echo.accept();
				Thread echo = new Thread(() -> echo(socket));
				echo.setDaemon(true);
				echo.start();
			}
			catch (SocketTimeoutException e)
			{
				// look at the reset again
			}
			catch (IOException | InterruptedException e)
			{
				return;
			}
		}
	}

	/**
	 * Echoes what a connection sends until it closes.
	 *
	 * @param socket the connection
	 */
	private static void echo(Socket socket)
	{
		try (Socket s = socket)
		{
			s.getInputStream().transferTo(s.getOutputStream());
		}
		catch (IOException e)
		{
			// the connection has gone
		}
	}
}
