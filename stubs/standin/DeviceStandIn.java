/*
 * Stand-in for the site device this program configures over Ethernet (the device is a host this
 * machine lacks). It plays a comparator (ASTRO-TAC 9600 / GCM 8000) on one address, 127.0.0.2 by
 * default: an SNMP agent (SNMPv1/v2c with a community, SNMPv3 with the USM users the program names,
 * served by snmp4j-agent with USM and VACM) that answers get, get-next and set from an OID map,
 * keeps what is set and sends traps to the managers that register in its mgr table; the FTP and
 * SFTP servers of FileServers, which serve the device's files; and the command port of CommandPort
 * (UDP 1054), which the Service screens use.
 *
 * The files of stubs/standin/cm are the device's /dev/ram/ files; a metadata path of the version
 * table, /dev/ram/<name>_<version>.zip, is made of stubs/standin/cm/<name>.xml.
 * A site controller's data folder (--data stubs/standin/mtc9600, gcpcsc, gcp8000, psc9600) makes it
 * play that site controller: its requested site, site controller, channel and subsite states
 * (Req*State) become the states it sends in traps, and it refuses them for an object in malfunction.
 *
 * Start (from the repository root, after "mvn package" has written target/classpath.txt):
 *   java -cp target/classes:$(cat target/classpath.txt) standin.DeviceStandIn
 * Options: --address A (127.0.0.2), --port P (161), --community C (D), --data DIR (stubs/standin),
 *   --root DIR (the folder the file servers serve; default <tmp>/standin-<address>),
 *   --sftp (report SSH and SFTP on), --no-snmpv3 (answer SNMPv1/v2c only), --no-files,
 *   --set KEY=VALUE (one object's value as in a values file, e.g. the hardware platform).
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.SNMP4JSettings;
import org.snmp4j.ScopedPDU;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.agent.BaseAgent;
import org.snmp4j.agent.CommandProcessor;
import org.snmp4j.agent.DefaultMOScope;
import org.snmp4j.agent.MOScope;
import org.snmp4j.agent.mo.GenericManagedObject;
import org.snmp4j.agent.mo.snmp.SnmpCommunityMIB;
import org.snmp4j.agent.mo.snmp.SnmpNotificationMIB;
import org.snmp4j.agent.mo.snmp.SnmpTargetMIB;
import org.snmp4j.agent.mo.snmp.StorageType;
import org.snmp4j.agent.mo.snmp.VacmMIB;
import org.snmp4j.agent.request.RequestStatus;
import org.snmp4j.agent.request.SubRequest;
import org.snmp4j.agent.security.MutableVACM;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import css.core.tables.CoreOidTable;
import css.device.cm.tables.CmOidTable;
import css.device.sc_platform.common.tables.ScCommonOidTable;
import css.device.sc_platform.ssc.tables.SscOidTable;
import css.device.platform.common.tables.BrCommonOidTable;
import css.device.platform.str.tables.StrOidTable;

/**
 * The device stand-in. Its OID map holds the objects of CoreOidTable and CmOidTable with the values
 * of the "*.values" files of the data folder, and the configuration parameters of the comparator
 * metadata in its "cm" folder (SNMPField elements; a parameter without a value gets ".0" with 0 or
 * ""). A values file has one object per line, "name[.instance] = value" for a name of the tables
 * or ".oid = syntax:value" (syntax 2 INTEGER, 4 OCTET STRING, 6 OID, 50 IP address as OCTET
 * STRING, 64 IpAddress, 65 Counter32, 66 Gauge32, 67 TimeTicks); "#" starts a comment.
 */
public class DeviceStandIn
{
	/** Default address of the device. */
	public static final String DEFAULT_ADDRESS = "127.0.0.2";

	/** Default SNMPv1/v2c community: the program's own default ("D"). */
	public static final String DEFAULT_COMMUNITY = "D";

	/** The enterprise subtree of the device's own objects. */
	public static final OID ENTERPRISE = new OID("1.3.6.1.4.1.32473");

	/** Subtree of the configuration parameters of the device metadata. */
	private static final OID CONFIG_SUBTREE = new OID("1.3.6.1.4.1.32473.3");

	/** The trap identifier of a state change (SNMPv2 trap OID; enterprise-specific trap 1 in SNMPv1). */
	private static final OID STATE_CHANGE_TRAP = new OID("1.3.6.1.4.1.32473.0.1");

	/** The user that sends the SNMPv3 traps. */
	public static final String TRAP_USER = "MotoCSS";

	/**
	 * The SNMPv3 users: {name, security level, VACM group}. Their authentication passphrase is the
	 * name followed by "_auth", their privacy passphrase the name followed by "_priv" (SHA, AES-128).
	 */
	public static final Object[][] USERS = {
		{"MotoAdmin", SecurityLevel.AUTH_PRIV, "general_grp_authpriv"},
		{"MotoCSS", SecurityLevel.AUTH_PRIV, "general_grp_authpriv"},
		{"MotoMaster", SecurityLevel.AUTH_PRIV, "MotoMaster_grp_authpriv"},
		{"MotoRTU", SecurityLevel.AUTH_PRIV, "general_grp_authpriv"},
		{"MotoSWDL", SecurityLevel.AUTH_PRIV, "general_grp_authpriv"},
		{"MotoTransient", SecurityLevel.AUTH_PRIV, "general_grp_authpriv"},
		{"MotoNorth", SecurityLevel.AUTH_PRIV, "general_grp_authpriv"},
		{"MotoTemplateNoAuthNoPriv", SecurityLevel.NOAUTH_NOPRIV, "general_grp_noauthnopriv"},
		{"MotoTemplateAuthNoPriv", SecurityLevel.AUTH_NOPRIV, "general_grp_authnopriv"},
		{"MotoTemplateAuthPriv", SecurityLevel.AUTH_PRIV, "general_grp_authpriv"}};

	/** The VACM groups: {name, lowest security level}; each reads, writes and notifies everything. */
	private static final Object[][] GROUPS = {
		{"community_grp", SecurityLevel.NOAUTH_NOPRIV},
		{"general_grp_noauthnopriv", SecurityLevel.NOAUTH_NOPRIV},
		{"general_grp_authnopriv", SecurityLevel.AUTH_NOPRIV},
		{"general_grp_authpriv", SecurityLevel.AUTH_PRIV},
		{"MotoMaster_grp_noauthnopriv", SecurityLevel.NOAUTH_NOPRIV},
		{"MotoMaster_grp_authnopriv", SecurityLevel.AUTH_NOPRIV},
		{"MotoMaster_grp_authpriv", SecurityLevel.AUTH_PRIV}};

	/** The time the device takes to make the Secure Shell keys after a commit, in milliseconds. */
	private static final long KEY_COMMIT_MILLIS = 2000L;

	/** An OID in a values file or metadata attribute. */
	private static final Pattern OID_TEXT = Pattern.compile("\\.?\\d+(\\.\\d+)+");

	/** The address the device listens on. */
	private final String m_address;

	/** The SNMP port. */
	private final int m_port;

	/** The SNMPv1/v2c community. */
	private final String m_community;

	/** Whether the agent answers SNMPv3. */
	private final boolean m_snmpv3;

	/** The data folder (values files, cm folder). */
	private final File m_dataDir;

	/** The folder the file servers serve, or null for no file servers. */
	private final File m_rootDir;

	/** The device's own objects, by OID; guarded by itself. */
	private final TreeMap<OID, Variable> m_objects = new TreeMap<OID, Variable>();

	/** The objects of the tables: name to {OID, syntax}. */
	private final Map<String, Object[]> m_names = new LinkedHashMap<String, Object[]>();

	/** The registered managers: "ip/port" to SNMP version (1 or 3); guarded by itself. */
	private final Map<String, Integer> m_managers = new LinkedHashMap<String, Integer>();

	/** Sends the traps. */
	private ExecutorService m_trapSender;

	/** The SNMP agent while running. */
	private Agent m_agent;

	/** The file servers while running. */
	private FileServers m_fileServers;

	/** The command port (UDP 1054) while running. */
	private CommandPort m_commandPort;

	/**
	 * Creates the stand-in (not started) and loads its OID map.
	 *
	 * @param address the address to listen on
	 * @param port the SNMP port
	 * @param community the SNMPv1/v2c community
	 * @param snmpv3 whether to answer SNMPv3
	 * @param dataDir the data folder
	 * @param rootDir the folder the file servers serve, or null for no file servers
	 * @throws IOException if a data file cannot be read
	 */
	public DeviceStandIn(String address, int port, String community, boolean snmpv3, File dataDir,
		File rootDir) throws IOException
	{
		m_address = address;
		m_port = port;
		m_community = community;
		m_snmpv3 = snmpv3;
		m_dataDir = dataDir;
		m_rootDir = rootDir;
		addTable(CoreOidTable.CORE_OID_TABLE);
		addTable(CmOidTable.CM_OID_TABLE);
		// site controllers (data folders mtc9600, gcpcsc, gcp8000, psc9600)
		addTable(ScCommonOidTable.SCCOMMON_OID_TABLE);
		addTable(SscOidTable.SSC_OID_TABLE);
		// base radio (data folder str3000)
		addTable(BrCommonOidTable.BRCOMMON_OID_TABLE);
		addTable(StrOidTable.STR_OID_TABLE);
		loadData();
	}

	/**
	 * Starts the stand-in from the command line.
	 *
	 * @param args the options (see the top of this file)
	 * @throws Exception if it cannot start
	 */
	public static void main(String[] args) throws Exception
	{
		String address = DEFAULT_ADDRESS;
		int port = 161;
		String community = DEFAULT_COMMUNITY;
		File dataDir = new File("stubs/standin");
		File rootDir = null;
		boolean snmpv3 = true;
		boolean files = true;
		boolean sftp = false;
		List<String> sets = new ArrayList<String>();
		for (int i = 0; i < args.length; i++)
		{
			String option = args[i];
			if ("--address".equals(option))
			{
				address = args[++i];
			}
			else if ("--port".equals(option))
			{
				port = Integer.parseInt(args[++i]);
			}
			else if ("--community".equals(option))
			{
				community = args[++i];
			}
			else if ("--data".equals(option))
			{
				dataDir = new File(args[++i]);
			}
			else if ("--root".equals(option))
			{
				rootDir = new File(args[++i]);
			}
			else if ("--sftp".equals(option))
			{
				sftp = true;
			}
			else if ("--no-snmpv3".equals(option))
			{
				snmpv3 = false;
			}
			else if ("--no-files".equals(option))
			{
				files = false;
			}
			else if ("--set".equals(option))
			{
				sets.add(args[++i]);
			}
			else
			{
				System.err.println("Usage: DeviceStandIn [--address A] [--port P] [--community C] [--data DIR]"
					+ " [--root DIR] [--sftp] [--no-snmpv3] [--no-files] [--set KEY=VALUE]...");
				System.exit(2);
			}
		}
		if (rootDir == null)
		{
			rootDir = new File(System.getProperty("java.io.tmpdir"), "standin-" + address);
		}
		DeviceStandIn standIn = new DeviceStandIn(address, port, community, snmpv3, dataDir,
			files ? rootDir : null);
		for (String set : sets)
		{
			standIn.setValue(set.substring(0, set.indexOf('=')), set.substring(set.indexOf('=') + 1));
		}
		if (sftp)
		{
			standIn.setValue("nmaSecureShellServiceActualState", "1");
			standIn.setValue("nmaSecureShellSFTPServiceActualState", "1");
		}
		standIn.start();
		System.out.println("Device stand-in (comparator) on " + address + ": SNMP port " + port + ", community \""
			+ community + "\"" + (snmpv3 ? ", SNMPv3" : ", no SNMPv3")
			+ (files ? ", FTP/SFTP serving " + rootDir.getAbsolutePath() : "") + ". Stop with Ctrl-C.");
		Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
		Thread.currentThread().join();
	}

	/**
	 * Starts the SNMP agent and, with a root folder, the file servers (after making the device's
	 * files in the root folder).
	 *
	 * @throws Exception if a server cannot start
	 */
	public void start() throws Exception
	{
		m_trapSender = Executors.newSingleThreadExecutor();
		// a request that fails authentication gets its report without authentication (RFC 3412 7.1.3)
		SNMP4JSettings.setReportSecurityLevelStrategy(SNMP4JSettings.ReportSecurityLevelStrategy.noAuthNoPrivIfNeeded);
		Agent agent = new Agent();
		agent.start();
		m_agent = agent;
		m_commandPort = new CommandPort(this, m_address);
		m_commandPort.start();
		if (m_rootDir != null)
		{
			prepareFiles();
			m_fileServers = new FileServers(m_address, m_rootDir);
			m_fileServers.start();
		}
	}

	/**
	 * Stops the agent and the file servers.
	 */
	public void stop()
	{
		if (m_commandPort != null)
		{
			m_commandPort.stop();
			m_commandPort = null;
		}
		if (m_fileServers != null)
		{
			m_fileServers.stop();
			m_fileServers = null;
		}
		if (m_agent != null)
		{
			m_agent.stop();
			m_agent = null;
		}
		if (m_trapSender != null)
		{
			m_trapSender.shutdown();
			m_trapSender = null;
		}
	}

	/**
	 * Sets an object of the map, as a line of a values file does.
	 *
	 * @param key "name[.instance]" or ".oid"
	 * @param value the value ("syntax:value" for an OID key)
	 */
	public void setValue(String key, String value)
	{
		Object[] entry = parseEntry(key, value);
		if (entry != null)
		{
			synchronized (m_objects)
			{
				m_objects.put((OID) entry[0], (Variable) entry[1]);
			}
		}
	}

	/**
	 * Returns the command port (UDP 1054) while the stand-in runs.
	 *
	 * @return the command port, or null when stopped
	 */
	public CommandPort getCommandPort()
	{
		return m_commandPort;
	}

	/**
	 * Returns the value of an object of the map (the command port reads the device's state here).
	 *
	 * @param key "name[.instance]" or ".oid"
	 * @return the value as text, or null if there is no such object
	 */
	public String getValue(String key)
	{
		Object[] entry = parseEntry(key, OID_TEXT.matcher(key).matches() ? "2:0" : "0");
		synchronized (m_objects)
		{
			Variable value = entry == null ? null : m_objects.get((OID) entry[0]);
			return value == null ? null : value.toString();
		}
	}

	/**
	 * Sets objects of the map as the device's own state changes (the command port does), and sends
	 * them with the time to the registered managers in a trap, as a requested state change does.
	 *
	 * @param values "name[.instance]" keys and their values, in pairs
	 */
	void changeState(String... values)
	{
		List<VariableBinding> bindings = new ArrayList<VariableBinding>();
		synchronized (m_objects)
		{
			for (int i = 0; i + 1 < values.length; i += 2)
			{
				Object[] entry = parseEntry(values[i], values[i + 1]);
				if (entry != null)
				{
					m_objects.put((OID) entry[0], (Variable) entry[1]);
					bindings.add(new VariableBinding((OID) entry[0], (Variable) entry[1]));
				}
			}
			OID timeOid = toOid("nmaDateTime", "");
			OctetString time = new OctetString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			m_objects.put(timeOid, time);
			bindings.add(new VariableBinding(timeOid, time));
		}
		sendTraps(bindings);
	}

	/**
	 * Adds the objects of an OID table to the names.
	 *
	 * @param table rows of {name, OID, Byte syntax}
	 */
	private void addTable(Object[][] table)
	{
		for (Object[] row : table)
		{
			m_names.put((String) row[0], new Object[] {new OID((String) row[1]), row[2]});
		}
	}

	/**
	 * Loads the "*.values" files of the data folder (not of its subfolders, which may hold other
	 * devices' data folders) and the SNMP fields of the XML files of its "cm" folder.
	 *
	 * @throws IOException if a file cannot be read
	 */
	private void loadData() throws IOException
	{
		if (!m_dataDir.isDirectory())
		{
			System.err.println("Device stand-in: no data folder " + m_dataDir.getAbsolutePath());
			return;
		}
		List<Path> valuesFiles = new ArrayList<Path>();
		List<Path> xmlFiles = new ArrayList<Path>();
		try (Stream<Path> paths = Files.walk(m_dataDir.toPath()))
		{
			paths.sorted().forEach(path -> {
				String name = path.getFileName().toString();
				if (name.endsWith(".values") && path.getParent().equals(m_dataDir.toPath()))
				{
					valuesFiles.add(path);
				}
				else if (name.endsWith(".xml") && path.startsWith(new File(m_dataDir, "cm").toPath()))
				{
					xmlFiles.add(path);
				}
			});
		}
		for (Path path : valuesFiles)
		{
			loadValues(path.toFile());
		}
		for (Path path : xmlFiles)
		{
			loadMetadataFields(path.toFile());
		}
	}

	/**
	 * Loads a values file.
	 *
	 * @param file the file
	 * @throws IOException if it cannot be read
	 */
	private void loadValues(File file) throws IOException
	{
		try (BufferedReader reader = new BufferedReader(
			new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				int equals = line.indexOf('=');
				if (line.length() == 0 || line.startsWith("#") || equals < 0)
				{
					continue;
				}
				setValue(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
			}
		}
	}

	/**
	 * Adds the SNMP fields of a metadata file that have no value yet: every element with an
	 * attribute holding an OID under the configuration subtree and an attribute named like
	 * "syntax" gets the instance ".0" with 0 or "".
	 *
	 * @param file the metadata file
	 */
	private void loadMetadataFields(File file)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = factory.newDocumentBuilder().parse(file);
			NodeList elements = document.getElementsByTagName("*");
			for (int i = 0; i < elements.getLength(); i++)
			{
				NamedNodeMap attributes = ((Element) elements.item(i)).getAttributes();
				OID oid = null;
				Integer syntax = null;
				for (int j = 0; j < attributes.getLength(); j++)
				{
					String name = attributes.item(j).getNodeName().toLowerCase();
					String value = attributes.item(j).getNodeValue().trim();
					if (OID_TEXT.matcher(value).matches() && new OID(value).startsWith(CONFIG_SUBTREE))
					{
						oid = new OID(value);
					}
					else if (name.contains("syntax") && value.matches("\\d+"))
					{
						syntax = Integer.valueOf(value);
					}
				}
				if (oid != null && syntax != null)
				{
					synchronized (m_objects)
					{
						Map.Entry<OID, Variable> next = m_objects.higherEntry(oid);
						if (!m_objects.containsKey(oid) && (next == null || !next.getKey().startsWith(oid)))
						{
							m_objects.put(new OID(oid).append(0), toVariable(syntax.intValue(),
								syntax.intValue() == 2 ? "0" : (syntax.intValue() == 50 ? "0.0.0.0" : "")));
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			System.err.println("Device stand-in: cannot read " + file + ": " + e);
		}
	}

	/**
	 * Turns a values line into an object of the map.
	 *
	 * @param key "name[.instance]" or ".oid"
	 * @param value the value ("syntax:value" for an OID key)
	 * @return {OID, Variable}, or null if the line is wrong
	 */
	private Object[] parseEntry(String key, String value)
	{
		try
		{
			OID oid;
			int syntax;
			String text = value;
			if (OID_TEXT.matcher(key).matches())
			{
				int colon = value.indexOf(':');
				syntax = Integer.parseInt(value.substring(0, colon).trim());
				text = value.substring(colon + 1);
				oid = new OID(key);
			}
			else
			{
				int dot = key.indexOf('.');
				String name = dot < 0 ? key : key.substring(0, dot);
				Object[] table = m_names.get(name);
				if (table == null)
				{
					System.err.println("Device stand-in: unknown name " + name);
					return null;
				}
				oid = new OID((OID) table[0]);
				if (dot >= 0)
				{
					oid.append(new OID(key.substring(dot + 1)));
				}
				syntax = ((Byte) table[1]).intValue();
			}
			return new Object[] {oid, toVariable(syntax, text)};
		}
		catch (RuntimeException e)
		{
			System.err.println("Device stand-in: wrong value " + key + " = " + value + ": " + e);
			return null;
		}
	}

	/**
	 * Turns a text into the variable of a syntax.
	 *
	 * @param syntax the syntax
	 * @param text the text
	 * @return the variable
	 */
	private static Variable toVariable(int syntax, String text)
	{
		switch (syntax)
		{
		case 2:
			return new Integer32(Integer.parseInt(text.trim()));
		case 4:
			return new OctetString(text.getBytes(StandardCharsets.ISO_8859_1));
		case 6:
			return new OID(text.trim());
		case 50:
			return new OctetString(new IpAddress(text.trim()).toByteArray());
		case 64:
			return new IpAddress(text.trim());
		case 65:
			return new Counter32(Long.parseLong(text.trim()));
		case 66:
			return new Gauge32(Long.parseLong(text.trim()));
		case 67:
			return new TimeTicks(Long.parseLong(text.trim()));
		default:
			throw new IllegalArgumentException("unknown syntax " + syntax);
		}
	}

	/**
	 * Returns the name of a table object and the instance of an OID.
	 *
	 * @param oid the OID
	 * @return {name, instance OID}, or null if the OID is not in the tables
	 */
	private String[] toName(OID oid)
	{
		for (Map.Entry<String, Object[]> entry : m_names.entrySet())
		{
			OID base = (OID) entry.getValue()[0];
			if (oid.startsWith(base))
			{
				return new String[] {entry.getKey(),
					oid.size() > base.size() ? new OID(oid.getValue(), base.size(), oid.size() - base.size()).toDottedString() : ""};
			}
		}
		return null;
	}

	/**
	 * Returns the OID of a table object's instance.
	 *
	 * @param name the name
	 * @param instance the instance, "" for none
	 * @return the OID, or null if the name is not in the tables
	 */
	private OID toOid(String name, String instance)
	{
		Object[] entry = m_names.get(name);
		if (entry == null)
		{
			return null;
		}
		OID oid = new OID((OID) entry[0]);
		return instance.length() == 0 ? oid : oid.append(new OID(instance));
	}

	/**
	 * Site controllers: the state object that a requested state object of the SC tables sets
	 * (ReqSiteState, ReqSCState, ChlReqState, SSReqState: the name without "Req").
	 *
	 * @param name the name of a set object
	 * @return the name of its state object, or null if it is not a requested state of the SC tables
	 */
	private String scStateName(String name)
	{
		String state = name.replace("Req", "");
		return !state.equals(name) && state.endsWith("State") && m_names.containsKey(state) ? state : null;
	}

	/**
	 * Site controllers: the device refuses a requested state for a channel or subsite in
	 * Malfunction (5) and for a site controller in Critical Malfunction (6).
	 *
	 * @param oid the OID being set
	 * @return true if the device refuses the set
	 */
	private boolean refusesScRequest(OID oid)
	{
		String[] name = toName(oid);
		String state = name == null ? null : scStateName(name[0]);
		String value = state == null ? null : getValue(state + "." + name[1]);
		return value != null && ("SCState".equals(state) ? "6" : "5").equals(value) && !"SiteState".equals(state);
	}

	/**
	 * Does what the device does after a set of an object: a set mgrCmd registers (1) or
	 * deregisters (2) a manager; a set requested state becomes the actual state, which is sent to
	 * the registered managers in a trap; a set Secure Shell public key commit makes the keys; a
	 * set date and time (nmaDeviceDateTime) becomes the device clock's offset from this machine's.
	 *
	 * @param oid the OID that was set
	 */
	private void afterSet(OID oid)
	{
		String[] name = toName(oid);
		if (name == null)
		{
			return;
		}
		if ("mgrCmd".equals(name[0]))
		{
			updateManager(name[1]);
		}
		else if ("nmaSecureShellPublicKeyCommit".equals(name[0]))
		{
			commitPublicKey();
		}
		else if ("nmaDeviceDateTime".equals(name[0]))
		{
			// Set Device Date And Time screen: the device clock keeps the set time's offset
			synchronized (m_objects)
			{
				m_objects.put(oid, new Integer32(m_objects.get(oid).toInt() - machineSeconds()));
			}
		}
		else if ("cmRequestedState".equals(name[0]) && m_commandPort != null)
		{
			// the comparator's request codes are not its state codes: its command port plays them
			m_commandPort.requestState(Integer.parseInt(getValue("cmRequestedState." + name[1])));
		}
		else if (scStateName(name[0]) != null)
		{
			// site controller: a requested site, site controller, channel or subsite state becomes its
			// state (a site controller's also its box state, where the device has a box table)
			String state = scStateName(name[0]);
			String value = getValue(name[0] + "." + name[1]);
			String cause = state.replace("State", "Cause") + "." + name[1];
			String box = "SCState".equals(state) ? getValue("scCommonBoxState." + name[1]) : null;
			changeState(box == null ? new String[] {state + "." + name[1], value, cause, getValue(cause)}
				: new String[] {state + "." + name[1], value, cause, getValue(cause), "scCommonBoxState." + name[1],
					value, "scCommonBoxCause." + name[1], getValue("scCommonBoxCause." + name[1])});
		}
		else if (name[0].endsWith("RequestedState"))
		{
			String base = name[0].substring(0, name[0].length() - "RequestedState".length());
			String stateName = m_names.containsKey(base + "ActualState") ? base + "ActualState" : base + "State";
			OID stateOid = toOid(stateName, name[1]);
			if (stateOid != null)
			{
				List<VariableBinding> bindings = new ArrayList<VariableBinding>();
				synchronized (m_objects)
				{
					m_objects.put(stateOid, m_objects.get(oid));
					bindings.add(new VariableBinding(stateOid, m_objects.get(oid)));
					OID causeOid = toOid(base + "Cause", name[1]);
					if (causeOid != null)
					{
						Variable cause = m_objects.get(causeOid);
						bindings.add(new VariableBinding(causeOid, cause != null ? cause : new Integer32(0)));
					}
					OID timeOid = toOid("nmaDateTime", "");
					OctetString time = new OctetString(
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					m_objects.put(timeOid, time);
					bindings.add(new VariableBinding(timeOid, time));
				}
				sendTraps(bindings);
			}
		}
	}

	/**
	 * Set Remote Access Login Banner screen: a set 1 of the commit object makes the Secure Shell
	 * keys anew. The commit status reads 2 (in progress) until the keys are made, about
	 * {@link #KEY_COMMIT_MILLIS} later, and then 1 (done).
	 */
	private void commitPublicKey()
	{
		OID status = toOid("nmaSecureShellPublicKeyCommitStatus", "");
		synchronized (m_objects)
		{
			Variable command = m_objects.get(toOid("nmaSecureShellPublicKeyCommit", ""));
			if (command == null || command.toInt() != 1)
			{
				return;
			}
			m_objects.put(status, new Integer32(2));
		}
		Thread keys = new Thread(() -> {
			try
			{
				Thread.sleep(KEY_COMMIT_MILLIS);
			}
			catch (InterruptedException e)
			{
				return;
			}
			synchronized (m_objects)
			{
				m_objects.put(status, new Integer32(1));
			}
		}, "standin-ssh-keys");
		keys.setDaemon(true);
		keys.start();
	}

	/**
	 * Returns the value the device answers for a kept object: the device clock (nmaDeviceDateTime,
	 * seconds since the epoch) is this machine's clock plus the offset kept for it; any other
	 * object answers its kept value.
	 *
	 * @param oid the object's OID
	 * @param value the kept value
	 * @return the answer
	 */
	private Variable deviceValue(OID oid, Variable value)
	{
		if (oid.equals(toOid("nmaDeviceDateTime", "")))
		{
			return new Integer32(machineSeconds() + value.toInt());
		}
		return (Variable) value.clone();
	}

	/**
	 * Returns this machine's clock.
	 *
	 * @return the seconds since 1970-01-01 00:00:00 GMT
	 */
	private static int machineSeconds()
	{
		return (int) (System.currentTimeMillis() / 1000L);
	}

	/**
	 * Registers or deregisters the manager of a row of the mgr table (index .4.ip.port).
	 *
	 * @param index the row index
	 */
	private void updateManager(String index)
	{
		int[] subIds = new OID(index).getValue();
		if (subIds.length != 6 || subIds[0] != 4)
		{
			return;
		}
		String manager = subIds[1] + "." + subIds[2] + "." + subIds[3] + "." + subIds[4] + "/" + subIds[5];
		synchronized (m_objects)
		{
			Variable command = m_objects.get(toOid("mgrCmd", index));
			Variable version = m_objects.get(toOid("mgrRegVersion", index));
			if (command != null && command.toInt() == 1)
			{
				synchronized (m_managers)
				{
					m_managers.put(manager, (version != null && version.toInt() == 3) ? 3 : 1);
				}
			}
			else if (command != null && command.toInt() == 2)
			{
				synchronized (m_managers)
				{
					m_managers.remove(manager);
				}
				for (String column : new String[] {"mgrIp", "mgrPort", "mgrCmd", "mgrTime", "mgrTrapFilter",
					"mgrRegName", "mgrRegVersion"})
				{
					m_objects.remove(toOid(column, index));
				}
			}
		}
	}

	/**
	 * Sends a state change trap to every registered manager, from the device's address: SNMPv1
	 * traps with the community, SNMPv3 traps as {@link #TRAP_USER}.
	 *
	 * @param bindings the variable bindings of the trap
	 */
	private void sendTraps(List<VariableBinding> bindings)
	{
		Map<String, Integer> managers;
		synchronized (m_managers)
		{
			managers = new LinkedHashMap<String, Integer>(m_managers);
		}
		ExecutorService sender = m_trapSender;
		Agent agent = m_agent;
		if (sender == null || agent == null)
		{
			return;
		}
		for (Map.Entry<String, Integer> manager : managers.entrySet())
		{
			Address address = new UdpAddress(manager.getKey());
			sender.execute(() -> {
				try
				{
					if (manager.getValue().intValue() == 3)
					{
						ScopedPDU pdu = new ScopedPDU();
						pdu.setType(PDU.TRAP);
						pdu.add(new VariableBinding(SnmpConstants.sysUpTime, agent.getUpTime()));
						pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, STATE_CHANGE_TRAP));
						pdu.addAll(bindings);
						UserTarget<Address> target = new UserTarget<Address>();
						target.setAddress(address);
						target.setVersion(SnmpConstants.version3);
						target.setSecurityModel(SecurityModel.SECURITY_MODEL_USM);
						target.setSecurityName(new OctetString(TRAP_USER));
						target.setSecurityLevel(SecurityLevel.AUTH_PRIV);
						target.setAuthoritativeEngineID(agent.getMPv3().getLocalEngineID());
						agent.getSession().send(pdu, target);
					}
					else
					{
						PDUv1 pdu = new PDUv1();
						pdu.setType(PDU.V1TRAP);
						pdu.setEnterprise(ENTERPRISE);
						pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
						pdu.setSpecificTrap(STATE_CHANGE_TRAP.last());
						pdu.setAgentAddress(new IpAddress(m_address));
						pdu.setTimestamp(agent.getUpTime().getValue());
						pdu.addAll(bindings);
						CommunityTarget<Address> target = new CommunityTarget<Address>();
						target.setAddress(address);
						target.setVersion(SnmpConstants.version1);
						target.setCommunity(new OctetString(m_community));
						agent.getSession().send(pdu, target);
					}
				}
				catch (IOException e)
				{
					System.err.println("Device stand-in: cannot send a trap to " + address + ": " + e);
				}
			});
		}
	}

	/**
	 * Makes the device's files in the root folder: the files of the data folder's "cm" folder
	 * become the device's /dev/ram/ files, and each metadata file of the version table whose path
	 * is a zip, <name>_<version>.zip, is made of the "cm" folder's <name>.xml (the zip's one entry,
	 * named as the program names it: the zip name cut at its last '_'); a service file of the
	 * version table whose path is a jar and which the "cm" folder lacks is made as a jar that holds
	 * only its manifest, with the row's name and version (the service's classes are on the
	 * program's class path).
	 *
	 * @throws IOException if a file cannot be written
	 */
	private void prepareFiles() throws IOException
	{
		File cmDir = new File(m_dataDir, "cm");
		Path ramDir = m_rootDir.toPath().resolve("dev/ram");
		Files.createDirectories(ramDir);
		if (cmDir.isDirectory())
		{
			try (Stream<Path> paths = Files.walk(cmDir.toPath()))
			{
				for (Path path : (Iterable<Path>) paths::iterator)
				{
					Path target = ramDir.resolve(cmDir.toPath().relativize(path).toString());
					if (Files.isDirectory(path))
					{
						Files.createDirectories(target);
					}
					else
					{
						Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
		List<String> zipPaths = new ArrayList<String>();
		List<String[]> servicePaths = new ArrayList<String[]>();
		synchronized (m_objects)
		{
			OID typeColumn = toOid("nmaVerType", "");
			for (Map.Entry<OID, Variable> entry : m_objects.tailMap(typeColumn, false).entrySet())
			{
				if (!entry.getKey().startsWith(typeColumn))
				{
					break;
				}
				int type = entry.getValue().toInt();
				String instance = new OID(entry.getKey().getValue(), typeColumn.size(),
					entry.getKey().size() - typeColumn.size()).toDottedString();
				Variable path = m_objects.get(toOid("nmaVerPath", instance));
				String text = path == null ? "" : new String(((OctetString) path).getValue(), StandardCharsets.ISO_8859_1);
				if ((type == 9 || type == 13) && text.endsWith(".zip"))
				{
					zipPaths.add(text);
				}
				else if (type == 10 && text.endsWith(".jar"))
				{
					Variable name = m_objects.get(toOid("nmaVerName", instance));
					Variable version = m_objects.get(toOid("nmaVerString", instance));
					servicePaths.add(new String[] {text, name == null ? "" : name.toString(),
						version == null ? "" : version.toString()});
				}
			}
		}
		for (String zipPath : zipPaths)
		{
			String zipName = new File(zipPath).getName();
			int cut = zipName.lastIndexOf('_');
			File source = new File(cmDir, (cut < 0 ? zipName.substring(0, zipName.length() - 4)
				: zipName.substring(0, cut)) + ".xml");
			if (source.isFile())
			{
				Path target = m_rootDir.toPath().resolve(zipPath.substring(1));
				Files.createDirectories(target.getParent());
				try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(target)))
				{
					zip.putNextEntry(new ZipEntry(source.getName()));
					Files.copy(source.toPath(), zip);
					zip.closeEntry();
				}
			}
		}
		for (String[] service : servicePaths)
		{
			Path target = m_rootDir.toPath().resolve(service[0].substring(1));
			if (!new File(cmDir, new File(service[0]).getName()).isFile())
			{
				Manifest manifest = new Manifest();
				manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
				manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_TITLE, service[1]);
				manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, service[2]);
				Files.createDirectories(target.getParent());
				// the folder entry first: the program unzips an entry only into a folder made before
				try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(target)))
				{
					jar.putNextEntry(new ZipEntry("META-INF/"));
					jar.closeEntry();
					jar.putNextEntry(new ZipEntry(JarFile.MANIFEST_NAME));
					manifest.write(jar);
					jar.closeEntry();
				}
			}
		}
	}

	/**
	 * The device's objects as one managed object over the enterprise subtree: get and get-next
	 * answer from the map; a set keeps its value; a set creates new instances only in the mgr
	 * table and under the configuration subtree; types must match the stored value's.
	 */
	private final class DeviceObjects implements GenericManagedObject
	{
		/** The scope: the enterprise subtree. */
		private final MOScope m_scope = new DefaultMOScope(ENTERPRISE, true, ENTERPRISE.nextPeer(), false);

		@Override
		public MOScope getScope()
		{
			return m_scope;
		}

		@Override
		public OID find(MOScope range)
		{
			synchronized (m_objects)
			{
				OID lower = range.getLowerBound();
				Map.Entry<OID, Variable> entry = lower == null ? m_objects.firstEntry()
					: (range.isLowerIncluded() ? m_objects.ceilingEntry(lower) : m_objects.higherEntry(lower));
				if (entry == null)
				{
					return null;
				}
				OID upper = range.getUpperBound();
				if (upper != null)
				{
					int comparison = entry.getKey().compareTo(upper);
					if (comparison > 0 || (comparison == 0 && !range.isUpperIncluded()))
					{
						return null;
					}
				}
				return entry.getKey();
			}
		}

		@Override
		public void get(SubRequest<?> request)
		{
			VariableBinding binding = request.getVariableBinding();
			synchronized (m_objects)
			{
				Variable value = m_objects.get(binding.getOid());
				binding.setVariable(value == null ? Null.noSuchInstance : deviceValue(binding.getOid(), value));
			}
			request.completed();
		}

		@Override
		public boolean next(SubRequest<?> request)
		{
			synchronized (m_objects)
			{
				OID next = find(request.getScope());
				if (next == null)
				{
					return false;
				}
				request.getVariableBinding().setOid(next);
				request.getVariableBinding().setVariable(deviceValue(next, m_objects.get(next)));
			}
			request.completed();
			return true;
		}

		@Override
		public void prepare(SubRequest<?> request)
		{
			RequestStatus status = request.getStatus();
			VariableBinding binding = request.getVariableBinding();
			synchronized (m_objects)
			{
				Variable current = m_objects.get(binding.getOid());
				if (current == null)
				{
					String[] name = toName(binding.getOid());
					boolean creatable = binding.getOid().startsWith(CONFIG_SUBTREE)
						|| (name != null && name[0].startsWith("mgr") && name[1].length() > 0);
					if (!creatable)
					{
						status.setErrorStatus(PDU.noCreation);
						return;
					}
				}
				else if (current.getSyntax() != binding.getVariable().getSyntax())
				{
					status.setErrorStatus(PDU.wrongType);
					return;
				}
				else if (refusesScRequest(binding.getOid()))
				{
					status.setErrorStatus(PDU.inconsistentValue);
					return;
				}
			}
			status.setPhaseComplete(true);
		}

		@Override
		public void commit(SubRequest<?> request)
		{
			VariableBinding binding = request.getVariableBinding();
			synchronized (m_objects)
			{
				request.setUndoValue(m_objects.put(binding.getOid(), (Variable) binding.getVariable().clone()));
			}
			request.getStatus().setPhaseComplete(true);
		}

		@Override
		public void undo(SubRequest<?> request)
		{
			VariableBinding binding = request.getVariableBinding();
			synchronized (m_objects)
			{
				if (request.getUndoValue() == null)
				{
					m_objects.remove(binding.getOid());
				}
				else
				{
					m_objects.put(binding.getOid(), (Variable) request.getUndoValue());
				}
			}
			request.getStatus().setPhaseComplete(true);
		}

		@Override
		public void cleanup(SubRequest<?> request)
		{
			request.setUndoValue(null);
			if (request.getStatus().getErrorStatus() == PDU.noError
				&& request.getRequest().getErrorStatus() == PDU.noError)
			{
				afterSet(request.getVariableBinding().getOid());
			}
			request.getStatus().setPhaseComplete(true);
		}
	}

	/**
	 * The SNMP agent: snmp4j-agent's BaseAgent with the device's objects, the users, groups and
	 * community of the device, on the device's address and port, without persistent configuration.
	 */
	private final class Agent extends BaseAgent
	{
		/** The engine boots: with no boot counter file, the seconds since 2020 at the start. */
		private final int m_engineBoots = (int) (System.currentTimeMillis() / 1000L - 1577836800L);

		/**
		 * Creates the agent with an engine id made from the device's address.
		 */
		Agent()
		{
			super(null, null, new CommandProcessor(
				new OctetString(MPv3.createLocalEngineID(new OctetString("standin-" + m_address)))));
			SecurityProtocols.getInstance().addPredefinedProtocolSet(
				SecurityProtocols.SecurityProtocolSet.maxCompatibility);
		}

		/**
		 * Initializes the agent and starts listening; without SNMPv3 its message processing model
		 * is taken out again.
		 *
		 * @throws IOException if the port cannot be opened
		 */
		void start() throws IOException
		{
			init();
			finishInit();
			run();
			if (!m_snmpv3)
			{
				session.getMessageDispatcher().removeMessageProcessingModel(mpv3);
			}
		}

		/**
		 * Returns the agent's up time.
		 *
		 * @return the up time
		 */
		TimeTicks getUpTime()
		{
			return snmpv2MIB.getUpTime();
		}

		@Override
		protected int updateEngineBoots()
		{
			return getEngineBoots();
		}

		@Override
		protected int getEngineBoots()
		{
			return m_engineBoots;
		}

		@Override
		protected void initTransportMappings() throws IOException
		{
			transportMappings = new TransportMapping[] {
				new DefaultUdpTransportMapping(new UdpAddress(m_address + "/" + m_port))};
		}

		@Override
		protected void registerManagedObjects()
		{
			try
			{
				server.register(new DeviceObjects(), null);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		}

		@Override
		protected void unregisterManagedObjects()
		{
			// the server goes away with the agent
		}

		@Override
		protected void addUsmUser(USM usm)
		{
			for (Object[] user : USERS)
			{
				String name = (String) user[0];
				int level = ((Integer) user[1]).intValue();
				// localized for the device's own engine, as a device keeps its users (usmUserTable
				// rows); without authentication or privacy the protocol is usmNoAuth/usmNoPrivProtocol
				usm.addUser(new OctetString(name), usm.getLocalEngineID(), new UsmUser(new OctetString(name),
					level == SecurityLevel.NOAUTH_NOPRIV ? org.snmp4j.agent.mo.snmp.UsmMIB.noAuthProtocol : AuthSHA.ID,
					level == SecurityLevel.NOAUTH_NOPRIV ? null : new OctetString(name + "_auth"),
					level == SecurityLevel.AUTH_PRIV ? PrivAES128.ID : org.snmp4j.agent.mo.snmp.UsmMIB.noPrivProtocol,
					level == SecurityLevel.AUTH_PRIV ? new OctetString(name + "_priv") : null));
			}
			// From here on only SNMP sets change the usmUserTable (snmp4j-agent's UsmMIB): the user
			// that a row made active gives USM belongs to that row (UsmMIB would add a second row for
			// it), and a row cloned without authentication or privacy reads usmNoAuthProtocol or
			// usmNoPrivProtocol, as its template's row does.
			usm.removeUsmUserListener(usmMIB);
			usm.addUsmUserListener(event -> {
				if ((event.getUser() != null) && (event.getUser().getOwnerReference() == null))
				{
					event.getUser().setOwnerReference(usmMIB);
				}
			});
			usm.addUsmUserListener(usmMIB);
			usmMIB.getUsmUserEntry().addMOTableRowListener(event -> {
				if (event.getType() == org.snmp4j.agent.mo.MOTableRowEvent.UPDATED)
				{
					if (event.getRow().getValue(2) == null)
					{
						event.getRow().setValue(2, org.snmp4j.agent.mo.snmp.UsmMIB.noAuthProtocol);
					}
					if (event.getRow().getValue(5) == null)
					{
						event.getRow().setValue(5, org.snmp4j.agent.mo.snmp.UsmMIB.noPrivProtocol);
					}
				}
			});
		}

		@Override
		protected void addNotificationTargets(SnmpTargetMIB targetMIB, SnmpNotificationMIB notificationMIB)
		{
			// traps go to the managers of the mgr table
		}

		@Override
		protected void addViews(VacmMIB vacm)
		{
			OctetString community = new OctetString(m_community);
			vacm.addGroup(SecurityModel.SECURITY_MODEL_SNMPv1, community, new OctetString("community_grp"),
				StorageType.nonVolatile);
			vacm.addGroup(SecurityModel.SECURITY_MODEL_SNMPv2c, community, new OctetString("community_grp"),
				StorageType.nonVolatile);
			for (Object[] user : USERS)
			{
				vacm.addGroup(SecurityModel.SECURITY_MODEL_USM, new OctetString((String) user[0]),
					new OctetString((String) user[2]), StorageType.nonVolatile);
			}
			OctetString view = new OctetString("fullView");
			for (Object[] group : GROUPS)
			{
				vacm.addAccess(new OctetString((String) group[0]), new OctetString(), SecurityModel.SECURITY_MODEL_ANY,
					((Integer) group[1]).intValue(), MutableVACM.VACM_MATCH_EXACT, view, view, view,
					StorageType.nonVolatile);
			}
			vacm.addViewTreeFamily(view, new OID("1.3"), new OctetString(), VacmMIB.vacmViewIncluded,
				StorageType.nonVolatile);
		}

		@Override
		protected void addCommunities(SnmpCommunityMIB communityMIB)
		{
			Variable[] row = new Variable[] {
				new OctetString(m_community),
				new OctetString(m_community),
				getAgent().getContextEngineID(),
				new OctetString(),
				new OctetString(),
				new Integer32(StorageType.nonVolatile),
				new Integer32(org.snmp4j.agent.mo.snmp.RowStatus.active)};
			communityMIB.getSnmpCommunityEntry().addRow(
				communityMIB.getSnmpCommunityEntry().createRow(new OctetString("device").toSubIndex(true), row));
		}
	}
}
