package css.core.appservices.cs;

import css.core.appservices.cs.ci.ConnectionInterface;
import css.core.connection.ConnectionInfo;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.deviceifcfactory.DeviceInterfaceObject;
import css.core.deviceifcfactory.RecipeFileManager;
import css.core.operationhandlers.CssDefaultMenuHandler;
import css.core.protocol.ProtocolListener;
import css.core.protocol.ascii.SerialProtocolListener;
import css.core.protocol.ftp.FtpProtocolListener;
import css.core.screens.tools.ConnectionScreen;
import css.core.service.ScreenManagerProxy;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.InformationScreen;
import css.core.util.IpAddressValidater;
import css.core.util.Snmpv3PasswordPrompt;
import css.core.util.Snmpv3Utils;
import css.core.util.component.CssGlassPane;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmSnmp;
import pnm.util.path.PathConstants;

/**
 * The ConnectionService class handles the establishment of the connection with
 * the device.
 * 
 */
public final class ConnectionService implements CssConstants, CssErrorCodes
{
  private static final CssLogger LOG = CssLogger.getCssLogger(ConnectionService.class); 
  private static final String CONNECTION_PROPERTIES_FILE = PathConstants.CSS_DATADIR_CHAIN + "connection.properties";
  /**
   * Connection info arrays hold, in order: connection type, device type, baud rate, port, IP
   * address and multiplier. Every reader and writer uses these indexes.
   */
  private static final int CONNECTION_INFO_SIZE = 6;
  private static final String CONNECTION_TYPE_DEFAULT_VALUE = "ethernet";
  private static final String DEVICE_TYPE_DEFAULT_VALUE = "ASTRO-TAC 9600";
  private static final String BAUD_RATE_DEFAULT_VALUE = "9600";
  private static final String PORT_DEFAULT_VALUE = "COM1";
  private static final String IP_ADDRESS_DEFAULT_VALUE = null;
  private static final String MOSCAD_MULTIPLIER_DEFAULT_VALUE = "1";
  private static final String OPERATION_IS_BEING_CANCELLED_PLEASE_WAIT = "Operation is being cancelled. Please wait...";
  private static final String SNMPV3_IP_ADDRESS_PROPERTY = "snmpv3.ethernet.ip";
  /**
   * Steps of the connector state machines. They serve only as switch labels, so the values just
   * have to be distinct.
   */
  private static final int CHECK_PHYSICAL_CONNECTION_WITH_DEVICE = 1;
  private static final int CHECK_DEVICE_SNMP_VERSION = 2;
  private static final int SET_SNMPV3_CONNECTION_PARAMS = 3;
  private static final int SET_SNMPV3_SESSION_PARAMS = 4;
  private static final int SYNCHRONIZE_SNMPV3_TIME = 5;
  private static final int PROMPT_FOR_SNMPv3_CREDENTIALS = 6;
  private static final int VERIFY_DEVICE_TYPE = 7;

  public static ConnectionScreen m_connectionScreen = new ConnectionScreen();

  /** File to store and read the specified connection info. */
  static File file = new File(CONNECTION_PROPERTIES_FILE);

  // Supported devices for each connection type
  static Hashtable m_devicesByConnection = new Hashtable();

  // Connection values last read from the properties file
  public static String m_connectionType = null;
  public static String m_deviceType = null;
  public static String m_serialBaudRate = null;
  public static String m_serialPort = null;
  public static String m_ipAddress = null;
  public static String m_moscadMultiplier = null;

  private static ConnectionInterface m_connectionIfc;
  private static JDialog m_window;

  /** Connection properties. */
  private static final Properties c_connectionProperty = new Properties();

  private static RecipeFileManager m_recipeFileManager;
  private static DeviceInterfaceObject m_oDeviceInterfaceObject = null;
  /**
   * Snapshot of the file values taken when an attempt begins. restoreSnmpv3ConnectionInfo and
   * updateConnectionInfo put it back into ConnectionInfoObject.
   */
  private static Object[] m_lastSuccessfulConnectionInfo = null;
  private static Object m_lastSuccessfulSnmpv3ConnectionInfo = null;
  /**
   * Non-null once updateConnectionInfo has saved credentials, after which GenericConnector tries
   * them before prompting.
   */
  private static Object m_lastSuccessfulMotoCssConnectionInfo = null;
  private static ProtocolListener m_oStoredProtocolListener = null;

  /**
   * Flag used to indicate whether the just established connection should close
   * the previous SNMPv3 connection.
   */
  private static boolean closePreviousConnection = false;
  /**
   * State captured by storeSnmpv3ConnectionInfo, and -1 until the first capture. It is compared
   * with 1 to decide whether an old connection has to be disconnected or restored.
   */
  private static int storedConnectionState = -1;
  /**
   * Serializes connectBtnActionPerformed with updateConnectionInfo on the connector thread.
   */
  private static Object m_semaphore = new Object();
  private static Connector m_connector = null;
  /** Flag used to tell if the serial connection was cancelled */
  private static boolean m_bIsCancelSerialConnection = false;

  /* protocol listener of the current connection */
  private static ProtocolListener m_ProtocolListener = null;
  
  /**
   * Returns protocol listener object instance
   * 
   * @return   protocol listener object instance
   */
  public static ProtocolListener getProtocolListener()
  {
    LOG.enter("getProtocolListener");
    LOG.exit("getProtocolListener", m_ProtocolListener);
    return m_ProtocolListener;
  }
  
  /**
   * Connect to the device over ethernet, and set up m_connectionIfc
   * 
   * @exception CSSException if the connection cannot be established.
   */
  public static void connectForReadWrite() throws CSSException
  {
    Object[] connectionInfo;

    LOG.enter("connectForReadWrite");
    if (false == requestConnectionType(CONNECTION_TYPE_DEFAULT_VALUE))
    {
      throw new CSSException(true, false, "not_connected");
    }

    connectionInfo = getConnectionInfoFromInfoObj();

    try
    {
      m_connectionIfc = DeviceInterfaceFactory
          .getCurrentConnectionObject((String)connectionInfo[0]);
    }
    catch (CSSException e)
    {
      // On failure m_connectionIfc keeps its previous value, which the checks below then use.
      LOG.warn("Cannot initialize m_connectioIfc!", e);
      // continue
    }

    // -99 is the only failure value from checkPhysicalConnection, and checkDeviceType must return
    // 0.
    if (m_connectionIfc.checkPhysicalConnection() != -99)
    {
      // Now get the Device Type
      if (m_connectionIfc.checkDeviceType() != 0)
      {
        throw new CSSException(true, "unable_to_verify_device_type_check_settings");
      }
    }
    else
    {
      throw new CSSException(true, "unable_to_establish_physical_connection_check_settings");
    }
    LOG.exit("connectForReadWrite");
  }

  /**
   * This method gets the last connection result. If the connection type does
   * not match the desired type, then it prompts for a new set of connection
   * information meeting the connection type requested. If the connection is not
   * currently established, then it tries to establish the connection for the
   * specified type.
   * 
   * @param p_connectionType indicates the desired connection type
   * @return true if desired connection is established.
   */
  public static boolean requestConnectionType(String p_connectionType)
  {
    boolean isSuccess = false;

    LOG.enter("requestConnectionType", new Object[] { p_connectionType });
    // Only the exact strings ethernet and serial are served; anything else returns false without
    // showing any UI.
    if (p_connectionType != null && (p_connectionType.equals("ethernet")
            || p_connectionType.equals("serial")))
    {
      /* If connected to device, and the connection type found matches the requested type,
       * do nothing. Otherwise, display connection screen,
       * let user try to connect if necessary */
      if (ConnectionInfoObject.getConnectionState() != 1
              || !ConnectionInfoObject.getConnectionType().equals(p_connectionType))
      {
        // Blocks while the modal connection dialog is open. The state is checked again afterwards
        // because the user may cancel or the attempt may fail.
        ConnectionService.changeConnection(p_connectionType);
      }
      /* If connected, ensure that the connection type found matches the
       * requested type
       */
      if (ConnectionInfoObject.getConnectionState() == 1
              && ConnectionInfoObject.getConnectionType().equals(p_connectionType))
      {
        isSuccess = true;
      }
    }
    else
    {
      LOG.warn("Not requesting the connection for: " + p_connectionType);
    }
    LOG.exit("requestConnectionType", Boolean.valueOf(isSuccess));
    return isSuccess;
  }

  /**
   * This method displays a connection screen with the required parameters
   * defaulted to the current connection type. If the user clicks "Okay", the
   * parameters will be validated, and if passed, the established connections
   * will be interrupted, and new connection will be attempted.
   * 
   * @param p_connectionType indicates the desired connection type
   */
  public static void changeConnection(String p_connectionType)
  {
    Object[] connectionInfo;

    LOG.enter("changeConnection", new Object[] { p_connectionType });
    boolean okToProceed = true;
    // A null or unknown type skips the confirmation and still opens the dialog.
    if (p_connectionType != null)
    {
    // First confirm the change with the user
      if (p_connectionType.equals("ethernet"))
        okToProceed = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
                    "ethernet_connection_is_required");
      else if (p_connectionType.equals("serial"))
        okToProceed = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
            "serial_connection_not_established");
      else
        LOG.warn("Cannot resolve connetion type: " + p_connectionType);
    }

    if (true == okToProceed)
    {
      // The dialog shows the values saved in the file, not the ones in ConnectionInfoObject.
      connectionInfo = getConnectionInfoFromFile();

      m_devicesByConnection = DeviceInterfaceFactory.getDevicesByConnectionType();

      displayConnectionScreen(connectionInfo, p_connectionType);
    }
    LOG.exit("changeConnection");
  }

  /**
   * Connect to the specified esite, then connect to the specified device. If
   * any of the operations fail, an exception is thrown. This method takes the
   * connection information as paramaters rather than obtaining it from the
   * Connection screen.
   * 
   * @param p_connectionType type of connection ("ethernet" or "serial")
   * @param p_deviceType device type string (e.g. "ASTRO XTL 5000")
   * @param p_baudRate baud rate of serial connection
   * @param p_port comm port connected to serial modem
   * @param p_ipAddress IP address of eSite
   * @exception CSSException if connection establishment fails
   */
  public static void connect(String p_connectionType, String p_deviceType, String p_baudRate,
          String p_port, String p_ipAddress) throws CSSException
  {
    Object[] connectionInfo;

    LOG.enter("connect", new Object[] { p_connectionType, p_deviceType, p_baudRate, p_port, p_ipAddress });
    connectionInfo = new Object[CONNECTION_INFO_SIZE];
    connectionInfo[0] = p_connectionType;
    connectionInfo[1] = p_deviceType;
    connectionInfo[2] = p_baudRate;
    connectionInfo[3] = p_port;
    connectionInfo[4] = p_ipAddress;
    connectionInfo[5] = MOSCAD_MULTIPLIER_DEFAULT_VALUE;

    // Validate connection data
    validateConnectionInformation(p_connectionType, p_deviceType, p_port, p_baudRate, p_ipAddress);

    // Validation has already thrown for bad input before any connection object is created. The
    // multiplier is always the default.
    try
    {
      m_connectionIfc = DeviceInterfaceFactory.getConnectionObject(
          (String)connectionInfo[0], (String)connectionInfo[1]);
      if (p_connectionType.equalsIgnoreCase("ethernet"))
      {
        m_ProtocolListener = new FtpProtocolListener();
      }
      else if (p_connectionType.equalsIgnoreCase("serial"))
      {
        m_ProtocolListener = new SerialProtocolListener();
      }
    }
    catch (CSSException e)
    {
      LOG.warn("Cannot initialize m_connectioIfc!", e);
      throw new CSSException(true, e.toString());
    }

    // The info object is updated before the checks and stays updated if they fail. This path shows
    // no dialog, writes no file and never sets the connection state.
    setConnectionInfoToInfoObj(connectionInfo);

    if (m_connectionIfc.checkPhysicalConnection() != -99)
    {
      if (m_connectionIfc.checkDeviceType() == 0)
      {
        try
        {
          DeviceInterfaceFactory.initializeInterfaceObjects(
                  (String)connectionInfo[1],
                  (String)connectionInfo[0]);
        }
        catch (CSSException e)
        {
          LOG.warn("Cannot initialize m_connectioIfc!", e);
          throw new CSSException(true, e.toString());
        }   
        LOG.exit("connect");
        return;
      }
      else
      {
        throw new CSSException(true, "unable_to_verify_device_type");
      }
    }
    else
    {
      throw new CSSException(true, "unable_to_establish_physical_connection");
    }
  }

  /**
   * Stores the given connection info in the ConnectionInfoObject.
   * 
   * @param p_connectonInfo connection type, device type, baud rate, port, IP
   *        address and MOSCAD multiplier
   */
  public static void setConnectionInfoToInfoObj(Object[] p_connectonInfo)
  {
    // Every slot must be non-null. toString is called on each, so a null slot throws after the
    // earlier fields are already set.
    LOG.enter("setConnectionInfoToInfoObj", new Object[] { p_connectonInfo });
    ConnectionInfoObject.setConnectionType(p_connectonInfo[0].toString());
    ConnectionInfoObject.setDeviceType(p_connectonInfo[1].toString());
    ConnectionInfoObject.setBaudRate(p_connectonInfo[2].toString());
    ConnectionInfoObject.setPort(p_connectonInfo[3].toString());
    ConnectionInfoObject.setIpAddress(p_connectonInfo[4].toString());
    ConnectionInfoObject.setMoscadMultiplier(p_connectonInfo[5].toString());
    LOG.exit("setConnectionInfoToInfoObj");
  }

  /**
   * The snapshots are taken before the modal dialog opens, so a failed or cancelled attempt can
   * restore them. setVisible blocks until the dialog is hidden, so the connector and selected type
   * are set first.
   */
  private static void displayConnectionScreen(Object[] p_connectionInfo, String p_connectionType)
  {
    LOG.enter("displayConnectionScreen", new Object[] { p_connectionInfo, p_connectionType });
    m_connectionScreen.setConnectionInfoOnGUI(p_connectionInfo);

    m_lastSuccessfulConnectionInfo = getConnectionInfoFromFile();
    m_lastSuccessfulSnmpv3ConnectionInfo = storeSnmpv3ConnectionInfo(true);

    m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), "Connection Screen", true);
    m_window.pack();
    // setSize after pack fixes the dialog at 430 by 445.
    m_window.setSize(430, 445);
    m_window.setResizable(false);

    // Center the dialog
    int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
    int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

    // For example, on a 1920 by 1080 screen the corner lands at 960 - 215 = 745 and 540 - 222 =
    // 318.
    m_window.setLocation(screenWidth / 2 - m_window.getSize().width / 2, screenHeight / 2
        - m_window.getSize().height / 2);

    // The connectors show this pane while an error dialog is up and the old state is restored,
    // blocking input to the screen.
    CssGlassPane glassPane = new CssGlassPane(m_window);
    m_window.setGlassPane(glassPane);

    // Display the ConnectionScreen
    m_connectionScreen.displayConnectionScreen(m_window, m_connectionScreen);
    m_window.getContentPane().add(m_connectionScreen, BorderLayout.CENTER);

    setConnector(new GenericConnector());
    m_connectionScreen.setSelectedConnection(p_connectionType);
    m_window.setVisible(true);
    LOG.exit("displayConnectionScreen");
  }

  /**
   * Fetch properties from the ConnectionInfoObject.
   * 
   * The Object array returned will contain: ConnectionType DeviceType
   * SerialBaudRate SerialPort IPAddress MoscadMultiplier
   * 
   * @return The current Connection Properties
   */
  private static Object[] getConnectionInfoFromInfoObj()
  {
    LOG.enter("getConnectionInfoFromInfoObj");
    Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];

    connectionInfo[0] = ConnectionInfoObject.getConnectionType();
    connectionInfo[1] = ConnectionInfoObject.getDeviceType();
    connectionInfo[2] = ConnectionInfoObject.getBaudRate();
    connectionInfo[3] = ConnectionInfoObject.getPort();
    connectionInfo[4] = ConnectionInfoObject.getIpAddress();
    connectionInfo[5] = ConnectionInfoObject.getMoscadMultiplier();
    LOG.exit("getConnectionInfoFromInfoObj", connectionInfo);
    return connectionInfo;
  }

  /**
   * Records the current connection state on every call. It keeps the device interface object and
   * protocol listener only when connected and p_bStoreDeviceInterface is true. Returns the USM
   * user entry, or null unless both SNMPv3 entries are set.
   */
  private static Object storeSnmpv3ConnectionInfo(boolean p_bStoreDeviceInterface)
  {
    Object returnValue = null;
    LOG.enter("storeSnmpv3ConnectionInfo", new Object[] { Boolean.valueOf(p_bStoreDeviceInterface) });
    storedConnectionState = ConnectionInfoObject.getConnectionState();

    if (1 == storedConnectionState && true == p_bStoreDeviceInterface)
    {
      m_oDeviceInterfaceObject = DeviceInterfaceFactory.getDeviceInterfaceObject();
      m_oStoredProtocolListener = m_ProtocolListener;
    }

    if (null != ConnectionInfoObject.getSnmpv3EngineEntry()
            && null != ConnectionInfoObject.getSnmpv3UsmUserEntry())
    {
      returnValue = ConnectionInfoObject.getSnmpv3UsmUserEntry();
    }
    LOG.exit("storeSnmpv3ConnectionInfo", returnValue);
    return returnValue;
  }

  /**
   * Restores the connection info and SNMPv3 session stored before the last
   * connection attempt.
   */
  public static void restoreSnmpv3ConnectionInfo()
  {
    // Order matters. The info object is restored first. The stored state then decides whether the
    // saved device interface and listener come back. The SNMPv3 session is re-added last, using
    // the restored IP address. m_lastSuccessfulConnectionInfo must have no null slots.
    LOG.enter("restoreSnmpv3ConnectionInfo");
    DisconnectionService oDisconnectionService = DisconnectionService.getService();

    setConnectionInfoToInfoObj(m_lastSuccessfulConnectionInfo);

    EngineUtilities.getMainApplicationWindow().getStatusBar().disableAllProtocols();
    // Set by shouldRestoreMotoCSSPreviousConnection when the new attempt targeted the same IP as
    // the saved SNMPv3 session. The old session is dropped, the state ends at 0, and the entries
    // are cleared below.
    if (true == closePreviousConnection)
    {
      closePreviousConnection = false;
      storedConnectionState = 0;
      m_lastSuccessfulSnmpv3ConnectionInfo = null;
      oDisconnectionService.disconnect(true, true);
    }
    // The saved device interface and protocol listener exist only if storeSnmpv3ConnectionInfo ran
    // with the state at 1.
    if (storedConnectionState == 1)
    {
      DeviceInterfaceFactory.setDeviceInterfaceObject(m_oDeviceInterfaceObject);
      m_ProtocolListener = m_oStoredProtocolListener;
      oDisconnectionService.enableDisconnectButton();
    }
    ConnectionInfoObject.setConnectionState(storedConnectionState);

    // The engine entry is derived from the saved user entry. The snapshot is cleared so a second
    // restore does not reinstall it, and any failure to reinstall the session disconnects.
    if (m_lastSuccessfulSnmpv3ConnectionInfo != null)
    {
      ConnectionInfoObject
          .setSnmpv3EngineEntry(PnmSnmp
              .snmpv3GetEngineIdFromUsmUserEntry(m_lastSuccessfulSnmpv3ConnectionInfo));
      ConnectionInfoObject.setSnmpv3UsmUserEntry(m_lastSuccessfulSnmpv3ConnectionInfo);
      m_lastSuccessfulSnmpv3ConnectionInfo = null;

      if ((null == ConnectionInfoObject.getSnmpv3UsmUserEntry())
              || (null == ConnectionInfoObject.getSnmpv3EngineEntry())
              || (false == PnmSnmp.snmpv3SetSessionProtocolOptions(ConnectionInfoObject
                  .getIpAddress()))
              || (false == PnmSnmp.addUSMUserEntry(ConnectionInfoObject.getSnmpv3UsmUserEntry())))
      {
        oDisconnectionService.disconnect(true, true);
      }
    }
    else
    {
      // Without a saved session both entries are cleared, so isSnmpv3Connection reports false.
      ConnectionInfoObject.setSnmpv3EngineEntry(null);
      ConnectionInfoObject.setSnmpv3UsmUserEntry(null);
    }
    updateStatusBarLabels();
    LOG.exit("restoreSnmpv3ConnectionInfo");
  }

  /**
   * Fetch properties from the properties file.
   * 
   * The Object array returned will contain: ConnectionType DeviceType
   * SerialBaudRate SerialPort IPAddress MoscadMultiplier
   * 
   * @return The current Connection Properties
   */
  private static Object[] getConnectionInfoFromFile()
  {
    // Loads into the shared c_connectionProperty. Properties.load adds keys but never removes
    // them, so a key missing from the file keeps its value from an earlier load or write, or is
    // null if never set. It also updates the m_ baseline fields. Any failure falls back to
    // defaults after a dialog.
    FileInputStream fileInputStream = null;
    LOG.enter("getConnectionInfoFromFile");
    Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];

    // Read the connection properties from the properties file
    if (file.exists())
    {
      try
      {
        fileInputStream = new FileInputStream(file);
        c_connectionProperty.load(fileInputStream);
        connectionInfo[0] = c_connectionProperty.getProperty("connectionType");
        connectionInfo[1] = c_connectionProperty.getProperty("deviceType");
        connectionInfo[2] = c_connectionProperty.getProperty("serial.baudRate");
        connectionInfo[3] = c_connectionProperty.getProperty("serial.port");
        connectionInfo[4] = c_connectionProperty.getProperty("ethernet.ip");
        connectionInfo[5] = c_connectionProperty.getProperty("moscad.multiplier");
        m_connectionType = (String)connectionInfo[0];
        m_deviceType = (String)connectionInfo[1];
        m_serialBaudRate = (String)connectionInfo[2];
        m_serialPort = (String)connectionInfo[3];
        m_ipAddress = (String)connectionInfo[4];
        m_moscadMultiplier = (String)connectionInfo[5];
      }
      catch (IOException e)
      {
        LOG.error("IO Exception occureed while getConnectionInfoFromFile()", e);
        // Exception stemming from reading the properties file, so
        // initialize with static default values.
        PnmDialog.info(m_window, "unable_to_get_data_from_properties_file");
        connectionInfo = setConnectionInfoToDefault();
      }
      catch (Exception e)
      {
        LOG.error("Exception occureed while getConnectionInfoFromFile()", e);
        /* Unexpected exception, so initialize with static default values. */
        PnmDialog.info(m_window, "unable_to_get_data_from_properties_file");
        connectionInfo = setConnectionInfoToDefault();
      }
    }
    else
    {
      LOG.error("Cannot find properties file: " + CONNECTION_PROPERTIES_FILE);
      PnmDialog.info(m_window, "unable_to_find_properties_file");
      connectionInfo = setConnectionInfoToDefault();
    }
    if (fileInputStream != null)
    {
      try
      {
        fileInputStream.close();
      }
      catch (IOException e)
      {
        LOG.error("Cannot close file", e);
      }
    }
    LOG.exit("getConnectionInfoFromFile", connectionInfo);
    return connectionInfo;
  }

  /**
   * store writes every key held in c_connectionProperty, so the whole file is rewritten with the
   * last loaded connection values plus this one. Failures are only logged. A null address makes
   * setProperty throw before the file is opened.
   */
  private static void setSnmpv3ConnectionIpAddressToFile(String p_strIpAddress)
  {
    LOG.enter("setSnmpv3ConnectionIpAddressToFile", new Object[] { p_strIpAddress });
    FileOutputStream fileOutputStream = null;
    try
    {
      c_connectionProperty.setProperty(SNMPV3_IP_ADDRESS_PROPERTY, p_strIpAddress);
      fileOutputStream = new FileOutputStream(file);
      c_connectionProperty.store(fileOutputStream, "Connection Screen Info");
    }
    catch (IOException e)
    {
      LOG.error("Cannot write to file in setSnmpv3ConnectionIpAddressToFile", e);    
    }
    catch (Exception e)
    {
      LOG.error("Unexpected condition in setSnmpv3ConnectionIpAddressToFile", e);
    }
    if (fileOutputStream != null)
    {
      try
      {
        fileOutputStream.close();
      }
      catch (IOException e)
      {
        LOG.error("Cannot close file in setSnmpv3ConnectionIpAddressToFile", e);
      }
    }
    LOG.exit("setSnmpv3ConnectionIpAddressToFile");
  }

  /**
   * Returns null when the file is missing, unreadable or lacks the key. Loading also merges the
   * file into the shared properties.
   */
  public static String getSnmpv3ConnectionIpAddressFromFile()
  {
    FileInputStream fileInputStream = null;
    String strIpAddress = null;
    LOG.enter("getSnmpv3ConnectionIpAddressFromFile");
    if (true == file.exists())
    {
      try
      {
        fileInputStream = new FileInputStream(file);
        c_connectionProperty.load(fileInputStream);
        strIpAddress = c_connectionProperty.getProperty(SNMPV3_IP_ADDRESS_PROPERTY);
      }
      catch (IOException e)
      {
        LOG.error("Cannot read connection properties file in getSnmpv3ConnectionIpAddressToFile()", e);
      }
      catch (Exception e)
      {
        LOG.error("Unexpected condition in getSnmpv3ConnectionIpAddressToFile()", e);
      }
    }
    else
    {
      LOG.error("Cannot find file in getSnmpv3ConnectionIpAddressToFile(): " + CONNECTION_PROPERTIES_FILE);
    }
    if (fileInputStream != null)
    {
      try
      {
        fileInputStream.close();
      }
      catch (IOException e)
      {
        LOG.error("Cannot close file in getSnmpv3ConnectionIpAddressToFile()", e);
      }
    }
    LOG.exit("getSnmpv3ConnectionIpAddressFromFile", strIpAddress);
    return strIpAddress;
  }

  /**
   * Stores the passed-in connection data in the file.
   * 
   * @param p_connectionInfo
   */
  private static void setConnectionInfoToFile(Object[] p_connectionInfo)
  {
    // Slots must be non-null. A null slot ends in the generic catch with the save-failed dialog,
    // and keys set before it are changed only in memory. Other keys in c_connectionProperty, such
    // as the SNMPv3 IP, are written back too.
    LOG.enter("setConnectionInfoToFile", new Object[] { p_connectionInfo });
    FileOutputStream fileOutputStream = null;

    Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];

    connectionInfo = p_connectionInfo;
    try
    {
      c_connectionProperty.setProperty("connectionType", connectionInfo[0].toString());
      c_connectionProperty.setProperty("deviceType", connectionInfo[1].toString());
      c_connectionProperty.setProperty("serial.baudRate", connectionInfo[2].toString());
      c_connectionProperty.setProperty("serial.port", connectionInfo[3].toString());
      c_connectionProperty.setProperty("ethernet.ip", connectionInfo[4].toString());
      c_connectionProperty.setProperty("moscad.multiplier", connectionInfo[5].toString());

      // The following part makes the data entered by the user
      // persist

      fileOutputStream = new FileOutputStream(file);
      c_connectionProperty.store(fileOutputStream, "Connection Screen Info");

    }
    catch (IOException e)
    {
      LOG.error("Unable write to file in setConnectionInfoToFile()", e);   
      PnmDialog.info(m_window, "unable_to_save_data_to_properties_file");
    }
    catch (Exception e)
    {
      LOG.error("Unexpected exception in setConnectionInfoToFile()", e);    
      PnmDialog.info(m_window, "unable_to_save_data_to_properties_file");
    }
    if (fileOutputStream != null)
    {
      try
      {
        fileOutputStream.close();
      }
      catch (IOException e)
      {
        LOG.error("Cannot close file", e);
      }
    }
    LOG.exit("setConnectionInfoToFile");
    return;
  }

  /**
   * Checks whether the actual device type starts with one of the device type
   * names listed in the recipe files for the current connection type. If so,
   * the matching device is stored as the device type in the
   * ConnectionInfoObject.
   * 
   * @PARAM p_expectedDevice - the actual device type reported by the device.
   * @PARAM p_excludeConnectionType - the connection type passed to the recipe
   *        file manager when reading the extra parameters
   * @return true if the device type is supported otherwise false
   */
  public static boolean verifyDeviceType(String p_expectedDevice, String p_excludeConnectionType)
  {

    // The current connection type must have an entry in the recipe table, and p_expectedDevice
    // must be non-null. Matching is by prefix, and the first match in recipe order wins: a
    // reported type "ABC-1 rev 2" matches a listed "ABC-1". The stored device type is the recipe
    // device name, not the reported text.
    LOG.enter("verifyDeviceType", new Object[]{p_expectedDevice, p_excludeConnectionType });
    boolean isSupportedDevice = false;
    Object[] currentRecipeNames = null;
    try
    {
      m_recipeFileManager = new RecipeFileManager();
      Vector vecDevices = (Vector)m_recipeFileManager.getDevicesByConnectionType().get(
          getConnectionType());
      for (int i = 0; i < vecDevices.size(); i++)
      {
        Vector vecDeviceTypes = m_recipeFileManager.getExtraParams(
            vecDevices.get(i).toString(), p_excludeConnectionType);
        for (int j = 0; j < vecDeviceTypes.size(); j++)
        {
          if (p_expectedDevice.startsWith(vecDeviceTypes.get(j).toString()))
          {
            isSupportedDevice = true;
            /* Use the device type name from the recipe file */
            ConnectionInfoObject.setDeviceType(vecDevices.get(i).toString());
            break;
          }
          else
          {
            isSupportedDevice = false;
          }
        }
        if (isSupportedDevice)
        {
          break;
        }
      }
    }
    catch (CSSException e)
    {
      LOG.warn("Cannot verify device type", e);
      // continue
    }

    LOG.exit("verifyDeviceType", Boolean.valueOf(isSupportedDevice));
    return isSupportedDevice;
  }

  /**
   * Runs on the event thread. It only prepares the attempt and starts m_connector, which then
   * reads m_connectionIfc, m_ProtocolListener and ConnectionInfoObject as set here. A type other
   * than ethernet or serial keeps the previous listener.
   */
  public static void connectBtnActionPerformed()
  {
    LOG.enter("connectBtnActionPerformed");
    Object[] newConnField = null;

    try
    {
      synchronized (m_semaphore)
      {
        // Get the current Connection Object based on the new ConnectionType
        // selected
        newConnField = m_connectionScreen.getConnectionInfoFromGUI();

        m_connectionIfc = DeviceInterfaceFactory.getConnectionObject((String)newConnField[0]);
        
        if (((String)newConnField[0]).equalsIgnoreCase("ethernet"))
        {          
          /* Create FTP Protocol listener */
          m_ProtocolListener = new FtpProtocolListener();
        }
        else if (((String)newConnField[0]).equalsIgnoreCase("serial"))
        {
          /* Create a Serial Protocol Listener */
          m_ProtocolListener = new SerialProtocolListener();
        }

        // Store the connection properties into the ConnectionInfoObject
        setConnectionInfoToInfoObj(newConnField);

        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // m_connector must be an installed connector that has not been started; otherwise the
        // exception is handled below.
        m_connector.start();
      }
    }
    catch (Exception e)
    {
      LOG.warn("Unexpectect exception while trying to connect", e);
      if (m_connector != null)
      {
        m_connector.cancel();
      }
      PnmDialog.error(m_window, "unable_to_establish_connection");
      m_connectionScreen.resetScreenComponents();
    }
    LOG.exit("connectBtnActionPerformed");
  }

  /**
   * Compares the connection type and the eSite of two sets of connection
   * values.
   * 
   * @param p_oldValue holds values shown on Connection screen before selecting
   *        new connection type or eSite.
   * @param p_newValue holds values same as the values displayed on the
   *        Connection screen.
   * @return returns true if the connection type or the IP Address has been
   *         changed, false if not changed.
   */
  public static boolean checkIfConnectionChanged(Object[] p_oldValue, Object[] p_newValue)
  {
    // Only slots 0 and 4 are compared, ignoring case, and any exception reports a change. For
    // example, the same type with IP text differing only in letter case gives false.
    LOG.enter("checkIfConnectionChanged", new Object[]{p_oldValue, p_newValue});
    String oldConnType = null;
    String newConnType = null;
    String oldEsite = null;
    String newEsite = null;
    boolean connChanged = true;
    try
    {
      oldConnType = (String)p_oldValue[0];
      newConnType = (String)p_newValue[0];
      oldEsite = (String)p_oldValue[4];
      newEsite = (String)p_newValue[4];
      if (!oldConnType.equalsIgnoreCase(newConnType))
        return connChanged = true;
      else if (oldEsite.equalsIgnoreCase(newEsite))
        return connChanged = false;
      else
        return connChanged = true;
    }
    catch (Exception e)
    {
      LOG.warn("Unexpected exception while checking for connection change", e);
      LOG.exit("checkIfConnectionChanged", Boolean.valueOf(connChanged));
      return connChanged;
    }
  }

  /**
   * m_connector is read again after cancel, which for a GenericConnector installs a new instance
   * whose closeWindow closes the same shared screen. A connector that is not running is not
   * cancelled, so nothing is restored.
   */
  public static void cancelBtnActionPerformed(JDialog p_frame)
  {
    LOG.enter("cancelBtnActionPerformed", new Object[]{p_frame});
    if (m_connector != null)
    {
      if (m_connector.isAlive())
      {
        m_connector.cancel();
      }
      m_connector.closeWindow();
      setConnector(null);
    }
    else
    {
      if (null != p_frame)
      {
        p_frame.setVisible(false);
      }
      else
      {
        LOG.error("Cannot cancel! Both m_connector and g_window are null!");
      }
    }
    LOG.exit("cancelBtnActionPerformed");
  }

  /**
   * Returns the names of the devices supported by the given connection type.
   * 
   * @param p_connectionType type of connection selected
   * @return the list of devices supported by the connection
   */
  public static String[] deviceTableToDeviceList(String p_connectionType)
  {
    // m_devicesByConnection must hold a Vector of Strings for p_connectionType. It is refreshed in
    // changeConnection and UsmConnector.run.
    LOG.enter("deviceTableToDeviceList", new Object[]{p_connectionType});
    Vector deviceVector = null;
    int userDeviceInfoLength = 0;

    deviceVector = (Vector)m_devicesByConnection.get(p_connectionType);
    // Find the number of rows of information we need to show.
    userDeviceInfoLength = deviceVector.size();

    String[] deviceList = new String[userDeviceInfoLength];
    for (int i = 0; i < userDeviceInfoLength; i++)
    {
      deviceList[i] = (String)deviceVector.elementAt(i);
    }
    LOG.exit("deviceTableToDeviceList", deviceList);
    return deviceList;
  }

  /**
   * Sets default values to all the properties while reading from the properties
   * file wasn't success.
   */
  public static Object[] setConnectionInfoToDefault()
  {
    // Also resets the baseline fields that hasConnectionChanged compares against. The IP slot is
    // null, so this array cannot go to setConnectionInfoToInfoObj or setConnectionInfoToFile as it
    // is.
    LOG.enter("setConnectionInfoToDefault");
    Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];

    connectionInfo[0] = CONNECTION_TYPE_DEFAULT_VALUE;
    connectionInfo[1] = DEVICE_TYPE_DEFAULT_VALUE;
    connectionInfo[2] = BAUD_RATE_DEFAULT_VALUE;
    connectionInfo[3] = PORT_DEFAULT_VALUE;
    connectionInfo[4] = IP_ADDRESS_DEFAULT_VALUE;
    connectionInfo[5] = MOSCAD_MULTIPLIER_DEFAULT_VALUE;
    m_connectionType = (String)connectionInfo[0];
    m_deviceType = (String)connectionInfo[1];
    m_serialBaudRate = (String)connectionInfo[2];
    m_serialPort = (String)connectionInfo[3];
    m_ipAddress = (String)connectionInfo[4];
    m_moscadMultiplier = (String)connectionInfo[5];
    LOG.exit("setConnectionInfoToDefault", connectionInfo);
    return connectionInfo;
  }

  /**
   * Compares slots 0, 1, 3 and 4 with the values from the last file read or the defaults, not with
   * ConnectionInfoObject. Baud rate and multiplier are ignored. Those four slots must be non-null,
   * while a null baseline simply counts as changed.
   */
  public static boolean hasConnectionChanged(Object[] p_NewConnectionInfo)
  {
    LOG.enter("hasConnectionChanged", new Object[]{p_NewConnectionInfo});
    boolean propertyChanged = false;
    if ((!p_NewConnectionInfo[0].equals(m_connectionType))
            || (!p_NewConnectionInfo[1].equals(m_deviceType))
            || (!p_NewConnectionInfo[3].equals(m_serialPort))
            || (!p_NewConnectionInfo[4].equals(m_ipAddress)))
    {
      /* NOTE: This is done to refresh the screen for different devices connected
       * on the network. Since a connection has been changed for device switchover,
       * this will force a screen refresh, such that any changes that have been made
       * on the screen since the last refresh will be updated.
       */
      CSSUtilities.setResetFlag(true);
      // Reports a change when only the device type or IP changed, or when the new type is not
      // serial. What remains is serial with a changed type or port. For example, a baseline of
      // ethernet on COM1 and a new serial on COM1 lands in the check below.
      if (((p_NewConnectionInfo[0].equals(m_connectionType))
              && (p_NewConnectionInfo[3].equals(m_serialPort)))
              || (!p_NewConnectionInfo[0].equals("serial")))
      {
        propertyChanged = true;
      }
      // special case: when connection type is serial, serial port is changed
      // without disconnecting, call to checkDeviceType method will return
      // true so re-connection to CSS-Server will not take place, and new
      // serial port will not be updated
      else if (checkDeviceTypeAfterConnectionSwitch(m_deviceType))
      {
        changeConnectionTypeToSerial();
        /* propertyChanged remains false */
      }
      else
      {
        propertyChanged = true;
      }
    }
    LOG.exit("hasConnectionChanged", Boolean.valueOf(propertyChanged));
    return propertyChanged;
  }

  private static boolean checkDeviceTypeAfterConnectionSwitch(String p_strNewDeviceType)
  {
    LOG.enter("checkDeviceTypeAfterConnectionSwitch", new Object[]{p_strNewDeviceType});
    boolean deviceTypeSame = false;
    Object[] currentRecipeNames = null;
    String strCurrentDeviceType = m_connectionIfc.getDeviceType();
    if (strCurrentDeviceType != null && strCurrentDeviceType.equalsIgnoreCase(p_strNewDeviceType))
      deviceTypeSame = true;
    LOG.exit("checkDeviceTypeAfterConnectionSwitch", Boolean.valueOf(deviceTypeSame));
    return deviceTypeSame;
  }

  private static void changeConnectionTypeToSerial()
  {
    LOG.enter("changeConnectionTypeToSerial");
    ScreenManagerProxy.closeScreen();
    CssDefaultMenuHandler.enableSerialMenuChoices(EngineUtilities.getMainApplicationWindow());
    CSSUtilities.setResetFlag(false);
    LOG.exit("changeConnectionTypeToSerial");
  }

  /**
   * Runs on the connector thread once the device type is verified. It commits the attempt: it
   * disconnects the old connection if needed, marks the state connected, persists the info and
   * refreshes the status bar.
   */
  private static void updateConnectionInfo()
  {
    int iClosedPrevious = 0;
    LOG.enter("updateConnectionInfo");
      /* Note: this block is synchronized to avoid having two
       * threads interrupting an existing connection at the same time.
       */
      try
      {
        synchronized (m_semaphore)
        {
          Object[] p_NewConnectionInfo = getConnectionInfoFromInfoObj();

          DisconnectionService oDisconnectionService = DisconnectionService.getService();
          /* Disconnect the previous connection if the connection info changed */
          boolean connChanged = hasConnectionChanged(p_NewConnectionInfo);
          // Disconnecting needs the old connection's info in ConnectionInfoObject, so the snapshot
          // is swapped in around the call. When storedConnectionState is not 1, nothing was
          // connected before.
          if ((true == connChanged)
              && (1 == storedConnectionState))
          {
            setConnectionInfoToInfoObj(m_lastSuccessfulConnectionInfo);
            oDisconnectionService.disconnect(false, true);
            setConnectionInfoToInfoObj(p_NewConnectionInfo);
          }
          /* Mark the new connection as established and store its info */
          ConnectionInfoObject.setConnectionState(1);
          setConnectionInfoToFile(p_NewConnectionInfo);
          oDisconnectionService.enableDisconnectButton();

          // The labels are cleared because updateStatusBarLabels only enables the one that
          // applies, and it needs the state set to 1 above.
          EngineUtilities.getMainApplicationWindow().getStatusBar().disableAllProtocols();

          updateStatusBarLabels();
          
          // Interface objects are kept when hasConnectionChanged reported no change, such as the
          // serial port case, unless none exist yet.
          if (true == connChanged || null == DeviceInterfaceFactory.getDeviceInterfaceObject())
          {
            DeviceInterfaceFactory.initializeInterfaceObjects(
                (String)p_NewConnectionInfo[1],
                (String)p_NewConnectionInfo[0]);
          }
          PnmDialog.info(m_window, "css_connection_successful");
          m_connectionScreen.resetScreenComponents();
          // Saving the SNMPv3 IP and user entry lets the next GenericConnector try these
          // credentials before prompting. Passing false leaves the saved device interface alone
          // but still records the state, which is now 1.
          if (true == shouldStoreSnmpv3ConnectionInfo())
          {
            setSnmpv3ConnectionIpAddressToFile(ConnectionInfoObject.getIpAddress());
            m_lastSuccessfulMotoCssConnectionInfo = storeSnmpv3ConnectionInfo(false);
          }
        }
      }
      catch (CSSException e)
      {
        // Only CSSException is caught. A failure in initializeInterfaceObjects skips the success
        // dialog and credential saving, while the state stays 1.
        LOG.warn("Unexpected exception while updating connection info", e);
        // Continue
      }
      LOG.exit("updateConnectionInfo");
  }

  private static void validateConnectionInformation(String p_connectionType,
          String p_deviceType,
          String p_port,
          String p_baudRate,
          String p_ipAddress) throws CSSException
  {
    // Checks ignore case. Ethernet needs validateIpAndDomainName to return 0, and serial accepts
    // only COM1 or COM2 at 9600. The device type is not checked. The strings compared must be
    // non-null.
    LOG.enter("validateConnectionInformation", new Object[]{p_connectionType, p_deviceType, p_port, p_baudRate, p_ipAddress});
    String errorMessage;
    // Check connection type
    if (p_connectionType.equalsIgnoreCase("ethernet"))
    {
      // Check for valid IP Address
      if (IpAddressValidater.validateIpAndDomainName(p_ipAddress) != 0)
      {
        // Not a valid IPv4 or IPv6 address or host name
        errorMessage = "Invalid IP Address";
        throw new CSSException(true, errorMessage);
      }
    }
    else if (p_connectionType.equalsIgnoreCase("serial"))
    {
      if (!(p_port.equalsIgnoreCase("COM1") || p_port.equalsIgnoreCase("COM2")))
      {
        // Not a valid Serial Port
        errorMessage = "Invalid Port Type";
        throw new CSSException(true, errorMessage);
      }
      if (!p_baudRate.equalsIgnoreCase("9600"))
      {
        // Not a valid Baud Rate.
        errorMessage = "Invalid Baud Rate";
        throw new CSSException(true, errorMessage);
      }
    }
    else
    {
      // Not a valid Connection type
      errorMessage = "Invalid Connection Type";
      throw new CSSException(true, errorMessage);
    }
    LOG.exit("validateConnectionInformation");
  }

  /**
   * Returns the connection type stored in the ConnectionInfoObject.
   * 
   * @return the current connection type
   */
  public static String getConnectionType()
  {
    return ConnectionInfoObject.getConnectionType();
  }

  public static String getDeviceType()
  {
    return ConnectionInfoObject.getDeviceType();
  }

  public static String getSerialBaudRate()
  {
    return ConnectionInfoObject.getBaudRate();
  }

  public static String getSerialPort()
  {
    return ConnectionInfoObject.getPort();
  }

  public static String getIPAddress()
  {
    return ConnectionInfoObject.getIpAddress();
  }

  public static String getMultiplier()
  {
    return ConnectionInfoObject.getMoscadMultiplier();
  }

  /**
   * @return true if MotoCSS last successful connection info has to be
   *         restored, else false.
   */
  public static boolean shouldRestoreMotoCSSPreviousConnection()
  {
    // Returns false and arms closePreviousConnection when a saved SNMPv3 session exists and the
    // current IP equals the saved one. The next restoreSnmpv3ConnectionInfo then disconnects
    // instead of reinstalling it. The current IP must be non-null.
    boolean retVal = true;
    LOG.enter("shouldRestoreMotoCSSPreviousConnection");
    if ((null != m_lastSuccessfulSnmpv3ConnectionInfo)
      && (ConnectionInfoObject.getIpAddress().equals((String)m_lastSuccessfulConnectionInfo[4])))
    {
      closePreviousConnection = true;
      retVal = false;
    }
    LOG.exit("shouldRestoreMotoCSSPreviousConnection", Boolean.valueOf(retVal));
    return retVal;
  }

  private static boolean isLastSuccessfullMotoCssConnectionInfoStored()
  {
    LOG.enter("isLastSuccessfullMotoCssConnectionInfoStored");
    boolean returnValue = (null != m_lastSuccessfulMotoCssConnectionInfo) ? true : false;
    LOG.exit("isLastSuccessfullMotoCssConnectionInfoStored", Boolean.valueOf(returnValue));
    return returnValue;
  }

  /**
   * True only for a session whose user name is the fixed name also preset in the credential
   * prompt, so only those credentials are saved for reuse.
   */
  private static boolean shouldStoreSnmpv3ConnectionInfo()
  {
    boolean shouldReturn = false;
    String strUserNameString = PnmSnmp
    .snmpv3GetUserNameFromUsmUserEntry(ConnectionInfoObject.getSnmpv3UsmUserEntry());
    LOG.enter("shouldStoreSnmpv3ConnectionInfo");
    if (strUserNameString != null)
    {
      shouldReturn = (( null != ConnectionInfoObject.getSnmpv3EngineEntry()) 
                    && (null != ConnectionInfoObject.getSnmpv3UsmUserEntry())
                    && strUserNameString.equals("MotoCSS"));
    }  
    LOG.exit("shouldStoreSnmpv3ConnectionInfo", Boolean.valueOf(shouldReturn));
    return shouldReturn;
  }

  /**
   * @param p_strUserNameToCheck If this string is not null, then method
   *        verifies whether USM user specified in this parameter is established
   *        via SNMPv3 connection. If this parameter is null, then method
   *        verifies only whether there is a SNMPv3 connection.
   * @return true if mentioned connection is established or false if not.
   */
  public static boolean isSnmpv3ConnectionEstablished(String p_strUserNameToCheck)
  {
    // A null p_strUserNameToCheck accepts any user. Unlike isSnmpv3Connection, this also requires
    // the connected state and a user name.
    String strUserNameString = PnmSnmp
        .snmpv3GetUserNameFromUsmUserEntry(ConnectionInfoObject.getSnmpv3UsmUserEntry());
    boolean isSnmpv3Connection = false;
    LOG.enter("isSnmpv3ConnectionEstablished", new Object[]{p_strUserNameToCheck});
    if (strUserNameString != null)
    {
    isSnmpv3Connection = ((null != ConnectionInfoObject.getSnmpv3EngineEntry())
      && (null != ConnectionInfoObject.getSnmpv3UsmUserEntry())
      && (1 == ConnectionInfoObject.getConnectionState())
      && ConnectionInfoObject.getConnectionType().equals("ethernet")
      && (((null == p_strUserNameToCheck) || strUserNameString.equals(p_strUserNameToCheck)))); 
    }
    LOG.exit("isSnmpv3ConnectionEstablished", Boolean.valueOf(isSnmpv3Connection));
    return isSnmpv3Connection;
  }

  /**
   * 
   * @return true if serial connection was cancelled
   */
  public static synchronized boolean isCancelSerialConnection()
  {
    LOG.enter("isCancelSerialConnection");
    LOG.exit("isCancelSerialConnection", Boolean.valueOf(m_bIsCancelSerialConnection));
    return m_bIsCancelSerialConnection;
  }

  /**
   * Checks whether the current connection is SNMPv3 or not.
   * 
   * @return true if the current connection is SNMPV3 connection, otherwise
   *         false
   */
  public static boolean isSnmpv3Connection()
  {
    // Only the entries and the type decide here, not the connection state. updateStatusBarLabels
    // calls this only after checking the state.
    boolean isSnmpv3Connection = false;
    int iConnectionState = 0;
    LOG.enter("isSnmpv3Connection");
    isSnmpv3Connection = ((null != ConnectionInfoObject.getSnmpv3EngineEntry()) && (null != ConnectionInfoObject
        .getSnmpv3UsmUserEntry()))
        && ConnectionInfoObject.getConnectionType().equals("ethernet");
    LOG.exit("isSnmpv3Connection", Boolean.valueOf(isSnmpv3Connection));
    return isSnmpv3Connection;
  }

  public static synchronized Connector getConnector()
  {
    LOG.enter("getConnector");
    LOG.exit("getConnector", m_connector);
    return m_connector;
  }

  public static synchronized void setConnector(Connector p_newConnector)
  {
    LOG.enter("setConnector", new Object[]{p_newConnector});
    m_connector = p_newConnector;
    LOG.exit("setConnector");
  }
  public static synchronized boolean isConnectorRunning()
  {
    LOG.enter("isConnectorRunning");
    // False when no connector is installed, or when it has not started or has finished.
    boolean connectoRunning = false;
    Object connector = null;
    if (m_connector != null)
    {
      connectoRunning = m_connector.isAlive();
    }
    LOG.exit("isConnectorRunning", Boolean.valueOf(connectoRunning));
    return connectoRunning;
  }

  /**
   * updates Connection Label in status bar to indicate connection status
   * (serial, SNMPv3 or SNMPv1)
   */
  private static void updateStatusBarLabels()
  {
    // Only enables a label, so callers clear the others with disableAllProtocols first. Serial
    // takes precedence over SNMPv3, and any other connected type shows SNMPv1.
    LOG.enter("updateStatusBarLabels");
      if (ConnectionInfoObject.getConnectionState() == 1)
      {
        if (ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial"))
        {
          EngineUtilities.getMainApplicationWindow().getStatusBar()
              .enableProtocolLabel(UIStatusBar.SERIAL);
        }
        else if (true == isSnmpv3Connection())
        {
          EngineUtilities.getMainApplicationWindow().getStatusBar()
              .enableProtocolLabel(UIStatusBar.SNMPV3);
        }
        else
        {
          EngineUtilities.getMainApplicationWindow().getStatusBar()
              .enableProtocolLabel(UIStatusBar.SNMPV1);
        }
      }
      else
        LOG.trace("Not Connected");
    LOG.exit("updateStatusBarLabels");
  }

  /**
   * A connection attempt run on its own thread. As a Thread it can be started only once, so it is
   * replaced via setConnector after a cancel or failure. m_isCancel is volatile because cancel
   * runs on a different thread from run.
   */
  public static abstract class Connector extends Thread
  {
    private static final String FILE = "ConnectionService.Connector";
    /**
     * Cleared once the device type is verified; from then on cancel does nothing.
     */
    private boolean m_isCancelAllowed = true;
    protected volatile boolean m_isCancel = false;

    public synchronized boolean isCancelAllowed()
    {
      Audit.audit(1011, Connector.FILE, "isCancelAllowed()");
      Audit.audit(1012, Connector.FILE, "isCancelAllowed(): "
          + m_isCancelAllowed);
      return m_isCancelAllowed;
    }

    public synchronized void setCancelAllowed(boolean p_isCancelAllowed)
    {
      Audit
          .audit(1011, Connector.FILE,
              "setCancelAllowed(): p_isCancelAllowed = " + p_isCancelAllowed);
      m_isCancelAllowed = p_isCancelAllowed;
      this.m_isCancelAllowed = p_isCancelAllowed;
      Audit.audit(1012, Connector.FILE, "setCancelAllowed()");
    }

    public abstract void closeWindow();

    /**
     * This method cancels the connection in progress. This method sets thr
     * m_isCancel variable to true to cancel the connection in progress.
     */
    public synchronized void cancel()
    {
      Audit.audit(1011, Connector.FILE, "Enter cancel()");
      // The connector unregisters itself before raising the flag, so isConnectorRunning no longer
      // reports it. A step already in progress finishes, and run stops at its next loop check.
      if (isCancelAllowed())
      {
        ConnectionService.setConnector(null);
        m_isCancel = true;
        /*
         * on cancel, if it was a serial connection try, then wait till the
         * threads finish there processing and have this in a seperate thread
         */
        if (ConnectionInfoObject.getConnectionType().equals("serial"))
        {
          ConnectionService.m_bIsCancelSerialConnection = true;
          InformationScreen infoScreen = new InformationScreen();
          Snmpv3Utils.InformationScreenThread snmpInformationScreen = new Snmpv3Utils.InformationScreenThread(
              3, infoScreen,
              m_connectionIfc, OPERATION_IS_BEING_CANCELLED_PLEASE_WAIT);
          snmpInformationScreen.start();
        }
        else
        {
          // For other connection types the previous connection is restored here, on the cancelling
          // thread, and run skips its own error handling.
          restoreSnmpv3ConnectionInfo();
        }
      }
      Audit.audit(1012, Connector.FILE, "Exit cancel()");
    }
  }

  /**
   * One connection attempt driven from the connection dialog. Its fields hold per-attempt state,
   * so a new instance is installed for every attempt. errorMessage follows the last step reached,
   * and error keeps the checkDeviceType result for prepareErrorMessage.
   */
  private static final class GenericConnector extends Connector
  {    
    private static final CssLogger LOG = CssLogger.getCssLogger(GenericConnector.class); 
    private String errorMessage = "unable_to_establish_physical_connection";
    private int nextTask = CHECK_PHYSICAL_CONNECTION_WITH_DEVICE;
    private boolean tryToEstablishConnUsingStoredInfo = false;
    private boolean taskStatus = true;
    private Vector result = null;
    int error = -1;
    int rtt = -1;

    /**
     * This method closes the window.
     */
    public void closeWindow()
    {
      LOG.enter("closeWindow");
      m_connectionScreen.resetScreenComponents();
      m_connectionScreen.closeScreen();
      m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      LOG.exit("closeWindow");
    }
    /**
     * This method cancels the connection in progress.
     */
    public synchronized void cancel()
    {
      LOG.enter("cancel");
      super.cancel();
      ConnectionService.setConnector(new GenericConnector());
      LOG.exit("cancel");
    }

    /**
     * Runs the connection steps one after the other until the connection is
     * established, a step fails or the connection is cancelled. On failure the
     * error is shown and the previous connection info is restored.
     */
    public void run()
    {
      LOG.enter("run");
      Object usmUserEntry = null;
      Object engineEntry = null;
      
      /* Initialize Serial Flag used to tell if a serial Connection was cancelled */
      m_bIsCancelSerialConnection = false;
      
      /* Get DisconnectionService for disconnectinon the network, used throught ConnectionService */
      DisconnectionService oDisconnectionService = DisconnectionService.getService();
      try
      {
        /* Mark as not connected while the new connection is being established. */
        ConnectionInfoObject.setConnectionState(0);
        // Clearing the SNMPv3 entries makes the attempt start without the previous session. Those
        // entries survive only in the snapshot taken when the dialog opened, and
        // restoreSnmpv3ConnectionInfo puts them back on failure.
        if (!m_isCancel)
        {
          ConnectionInfoObject.setSnmpv3EngineEntry(null);
          ConnectionInfoObject.setSnmpv3UsmUserEntry(null);
        }
        /* Begin the connection until we get notification that one of the steps was cancelled by user.*/
        while ((m_isCancel != true) && (taskStatus == true))
        {
          LOG.trace(new StringBuffer().append("Connecting: nextTask = ").append(nextTask)
              .toString());
          switch (nextTask)
          {
            /* Handle any Physical Connection Errors */
            case CHECK_PHYSICAL_CONNECTION_WITH_DEVICE:
              // The value is kept as rtt and passed to the SNMP version query. Only -99 counts as
              // failure, so any other value passes.
              if ((rtt = m_connectionIfc.checkPhysicalConnection())
                  == -99)
              {
                if (!m_isCancel)
                {
                  oDisconnectionService.disconnect(true, false);
                }
                taskStatus = false;
              }
              else
              {
                /* Special Handling: for an ethernet MTC9600 connection only check
                 * that the device answers the SNMP version query, then verify
                 * the device type.
                 */
                if (ConnectionInfoObject.getConnectionType().equals("ethernet"))
                {
                  // With isMtc9600Selected, the version query only has to answer. Its engine entry
                  // is dropped, no credentials are asked for, and the device type is checked next.
                  if (m_connectionScreen.isMtc9600Selected())
                  {
                    if (PnmSnmp.snmpCheckDeviceVersion(ConnectionInfo
                      .getDeviceIpAddress(), rtt) == null)
                    {
                      if (!m_isCancel)
                      {
                        oDisconnectionService.disconnect(true, false);
                      }
                      taskStatus = false;
                      errorMessage = "unable_to_verify_device_type_mtc9600";
                      // Ends the loop now and keeps this specific message instead of the one set
                      // at the end of the case.
                      continue;
                    }
                    else
                    {
                      nextTask = VERIFY_DEVICE_TYPE;
                    }
                  }
                  else
                  {
                    nextTask = CHECK_DEVICE_SNMP_VERSION;
                  }
                }
                else
                {
                  nextTask = VERIFY_DEVICE_TYPE;
                }
                // Every later failure reports this message unless a step replaces it.
                errorMessage = "unable_to_verify_device_type";
              }
            break;
            case CHECK_DEVICE_SNMP_VERSION:
              engineEntry = PnmSnmp.snmpCheckDeviceVersion(ConnectionInfo.getDeviceIpAddress(), rtt);
              // A null engine entry skips the credential steps, and because the entries stay null,
              // updateStatusBarLabels later shows SNMPv1. With an entry, credentials saved from an
              // earlier successful connection are tried before the user is prompted.
              if (null != engineEntry)
              {
                if (true == isLastSuccessfullMotoCssConnectionInfoStored())
                {
                  nextTask = SET_SNMPV3_CONNECTION_PARAMS;
                  tryToEstablishConnUsingStoredInfo = true;
                }
                else
                {
                  nextTask = PROMPT_FOR_SNMPv3_CREDENTIALS;
                }
                if (!m_isCancel)
                {
                  ConnectionInfoObject.setSnmpv3EngineEntry(engineEntry);
                }
              }
              else
              {
                nextTask = VERIFY_DEVICE_TYPE;
              }
              break;
            case SET_SNMPV3_CONNECTION_PARAMS:
              // Rejected stored credentials fall back to the prompt instead of ending the attempt.
              // Credentials the user has just typed end it.
              if (true == tryToEstablishConnUsingStoredInfo)
              {
                usmUserEntry = PnmSnmp.snmpv3UpdateConnectionParameters(
                    ConnectionInfoObject.getSnmpv3EngineEntry(), PnmSnmp
                        .snmpv3GetUserNameFromUsmUserEntry(m_lastSuccessfulMotoCssConnectionInfo), PnmSnmp
                        .snmpv3GetAuthPassFromUsmUserEntry(m_lastSuccessfulMotoCssConnectionInfo),
                    PnmSnmp.snmpv3GetPrivPassFromUsmUserEntry(m_lastSuccessfulMotoCssConnectionInfo),
                    PnmSnmp
                        .snmpv3GetSecurityLevelFromUsmUserEntry(m_lastSuccessfulMotoCssConnectionInfo));
                if (null == usmUserEntry)
                {
                  tryToEstablishConnUsingStoredInfo = false;
                  nextTask = PROMPT_FOR_SNMPv3_CREDENTIALS;
                  continue;
                }
              }
              else
              {
                // result is the prompt's answer. Element 0 is the status, 1 the user name, 2 and 3
                // the two passphrases as byte arrays, and 4 the security level.
                usmUserEntry = PnmSnmp.snmpv3UpdateConnectionParameters(
                    ConnectionInfoObject.getSnmpv3EngineEntry(), (String)result.elementAt(1),
                    (byte[])result.elementAt(2), (byte[])result.elementAt(3),
                    (String)result.elementAt(4));
                // The passphrase arrays are wiped right after use, whether or not the parameters
                // were accepted.
                Snmpv3Utils.clearArray((byte[])result.elementAt(2));
                Snmpv3Utils.clearArray((byte[])result.elementAt(3));
                if (null == usmUserEntry)
                {
                  if (!m_isCancel)
                  {
                    oDisconnectionService.disconnect(true, false);
                  }
                  taskStatus = false;
                  continue;
                }
              }
              if (!m_isCancel)
              {
                ConnectionInfoObject.setSnmpv3UsmUserEntry(usmUserEntry);
              }
              nextTask = SET_SNMPV3_SESSION_PARAMS;
              break;
            case SET_SNMPV3_SESSION_PARAMS:
              if (!PnmSnmp.snmpv3SetSessionProtocolOptions(ConnectionInfoObject.getIpAddress()))
              {
                // As in the previous step, a failure with stored credentials goes back to the
                // prompt.
                if (true == tryToEstablishConnUsingStoredInfo)
                {
                  tryToEstablishConnUsingStoredInfo = false;
                  nextTask = PROMPT_FOR_SNMPv3_CREDENTIALS;
                  continue;
                }
                if (!m_isCancel)
                {
                  oDisconnectionService.disconnect(true, false);
                }
                taskStatus = false;
                continue;
              }
              nextTask = SYNCHRONIZE_SNMPV3_TIME;
              break;
            case SYNCHRONIZE_SNMPV3_TIME:
              // SNMPv3 queries fail unless the SNMPv3 VM and the device have
              // the same time, so synchronize it. The result of the call is
              // not checked.
              PnmSnmp.snmpv3SyncTime(ConnectionInfoObject.getSnmpv3UsmUserEntry());
              nextTask = VERIFY_DEVICE_TYPE;
              break;
            case VERIFY_DEVICE_TYPE:
              error = m_connectionIfc.checkDeviceType();
              if (0 == error)
              {
                // Cancel is disabled before m_isCancel is checked. Once the device is verified, a
                // cancel from the UI thread is ignored and cannot restore the old state underneath
                // updateConnectionInfo. If the cancel came first, the loop ends without an error
                // dialog.
                setCancelAllowed(false);
                if (!m_isCancel)
                {
                  updateConnectionInfo();
                  closeWindow();
                  return;
                }
              }
              else
              {
                if (!m_isCancel)
                {
                  // A failed device type check with stored credentials is retried through the
                  // prompt before it is reported.
                  if (true == tryToEstablishConnUsingStoredInfo)
                  {
                    tryToEstablishConnUsingStoredInfo = false;
                    nextTask = PROMPT_FOR_SNMPv3_CREDENTIALS;
                    continue;
                  }
                  /* Update message provided by token, but only if the */
                  /* provided errorMessage has not already been set.   */
                  if (getProtocolListener().isCancelButtonPressed() != null)
                  {
                    if (getProtocolListener().isCancelButtonPressed() == true)
                    {
                      oDisconnectionService.disconnect(true, false);
                      m_connectionScreen.resetScreenComponents();
                      /* Reset ConnectionService after cancel is done */
                      cancel();
                      // cancel has set m_isCancel, so the loop ends and no error dialog is shown.
                      continue;
                    }
                    else
                    {
                      if (ConnectionInfoObject.getSerialCredentials() == null)
                      {
                        errorMessage = "unable_to_login_to_device";
                      }
                    }
                  }
                  oDisconnectionService.disconnect(true, false);
                  taskStatus = false;
                }
              }
              break;
            case PROMPT_FOR_SNMPv3_CREDENTIALS:
              // The prompt is preset with a fixed user name and security level and an empty third
              // field. A non-zero status in element 0 means it was not confirmed.
              result = Snmpv3PasswordPrompt.display(
                  "MotoCSS",
                  "NoAuthNoPriv",
                  "", false);
              if (((Integer)result.elementAt(0)).intValue() != 0)
              // prompt was not confirmed - cancel the connection
              {
                cancel();
                continue;
              }
              else
              // credentials entered - set the connection parameters
              {
                nextTask = SET_SNMPV3_CONNECTION_PARAMS;
              }
              break;
          }
        }
      }
      catch (Exception e)
      {
        // Any exception ends the attempt like a failed step, except that the disconnect is skipped
        // once cancelled.
        LOG.warn("Unexpected exception while connecting", e);
        if (!m_isCancel)
        {
          oDisconnectionService.disconnect(true, false);
        }
        taskStatus = false;
      }
      // This runs only for failures; cancels were already cleaned up in cancel. The glass pane
      // blocks the dialog while the message shows and the old state is restored. A fresh connector
      // is installed first because this thread cannot be started again.
      if (!m_isCancel)
      {
        m_window.getGlassPane().setVisible(true);
        m_connectionScreen.resetScreenComponents();
        errorMessage = Snmpv3Utils.prepareErrorMessage(errorMessage, error, usmUserEntry,
            engineEntry, false);
        PnmDialog.error(m_window, errorMessage);
        setConnector(new GenericConnector());
        restoreSnmpv3ConnectionInfo();
        m_window.getGlassPane().setVisible(false);
      }
      // Reached on failure and on cancel. The success path returns early, and closeWindow resets
      // the cursor there.
      m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      LOG.exit("run");
    }
  }

  /**
   * A connection attempt started from the SNMPv3 password prompt with credentials already entered.
   * It always uses ethernet and has no SNMPv1 fallback. Its m_window is the prompt itself, so
   * dialogs and the glass pane belong to the prompt.
   */
  public static final class UsmConnector extends Connector
  {
    private static final CssLogger LOG = CssLogger.getCssLogger(UsmConnector.class); 
    private int nextTask = CHECK_PHYSICAL_CONNECTION_WITH_DEVICE;
    private String errorMessage = "unable_to_establish_physical_connection";
    private boolean taskStatus = true;
    private Snmpv3PasswordPrompt snmpv3PasswordPrompt = null;

    private Vector result = null;
    private int error = -1;
    private int rtt = -1;

    private JDialog m_window = null;

    public UsmConnector(Snmpv3PasswordPrompt p_snmpv3PasswordPrompt, Vector p_vecResult,
        String p_strIpAddress, String p_strConnType)
    {
      LOG.enter("UsmConnector", new Object[]{p_snmpv3PasswordPrompt, p_vecResult, p_strIpAddress, p_strConnType});
      result = p_vecResult;
      snmpv3PasswordPrompt = p_snmpv3PasswordPrompt;
      m_window = p_snmpv3PasswordPrompt;
      LOG.exit("UsmConnector");
    }

    /**
     * This method closes the window.
     */
    public void closeWindow()
    {
      LOG.enter("closeWindow");
      snmpv3PasswordPrompt.closeSnmpv3PasswordPrompt();
      m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      LOG.exit("closeWindow");
    }

    public void run()
    {
      LOG.enter("run");
      Object usmUserEntry = null;
      Object engineEntry = null;
      DisconnectionService oDisconnectionService = DisconnectionService.getService();
      try
      {
        // No connection dialog ran, so the device list and snapshots are taken here, as
        // displayConnectionScreen does.
        ConnectionService.m_devicesByConnection = DeviceInterfaceFactory
            .getDevicesByConnectionType();
        ConnectionService.m_lastSuccessfulConnectionInfo = ConnectionService
            .getConnectionInfoFromFile();
        // The IP already in ConnectionInfoObject is the target. It is saved before the file values
        // overwrite the info object and is put back afterwards.
        String strIpAddress = ConnectionInfoObject.getIpAddress();
        ConnectionService.setConnectionInfoToInfoObj(ConnectionService.m_lastSuccessfulConnectionInfo);
        ConnectionInfoObject.setIpAddress(strIpAddress);
        ConnectionInfoObject.setConnectionType("ethernet");
        m_lastSuccessfulSnmpv3ConnectionInfo = storeSnmpv3ConnectionInfo(true);
        ConnectionInfoObject.setConnectionState(0);
        m_connectionIfc = DeviceInterfaceFactory.getConnectionObject(ConnectionInfoObject
            .getConnectionType());
        // Begin the connection until we get notification that one of the steps
        // was cancelled by user.
        while ((m_isCancel != true) && (taskStatus == true))
        {
          LOG.trace(new StringBuffer().append("Connecting: nextTast = ").append(nextTask)
              .toString());
          switch (nextTask)
          {
            case CHECK_PHYSICAL_CONNECTION_WITH_DEVICE:
              if ((rtt = ConnectionService.m_connectionIfc.checkPhysicalConnection())
                  == -99)
              {
                if (!m_isCancel)
                {
                  oDisconnectionService.disconnect(true, false);
                }
                taskStatus = false;
              }
              else
              {
                nextTask = CHECK_DEVICE_SNMP_VERSION;
                errorMessage = "unable_to_verify_device_type";
              }
              break;
            case CHECK_DEVICE_SNMP_VERSION:
              engineEntry = PnmSnmp.snmpCheckDeviceVersion(ConnectionInfo.getDeviceIpAddress(), rtt);
              if (null == engineEntry)
              {
                // -51 makes the error block below report that the device is not SNMPv3 capable.
                error = -51;
                if (!m_isCancel)
                {
                  oDisconnectionService.disconnect(true, false);
                }
                taskStatus = false;
              }
              else
              {
                if (!m_isCancel)
                {
                  ConnectionInfoObject.setSnmpv3EngineEntry(engineEntry);
                }
                nextTask = SET_SNMPV3_CONNECTION_PARAMS;
              }
              break;
            case SET_SNMPV3_CONNECTION_PARAMS:
              usmUserEntry = PnmSnmp.snmpv3UpdateConnectionParameters(
                    ConnectionInfoObject.getSnmpv3EngineEntry(), (String)result.elementAt(1),
                    (byte[])result.elementAt(2), (byte[])result.elementAt(3),
                    (String)result.elementAt(4));
              // The passphrase arrays are wiped right after use, whether or not the parameters
              // were accepted.
              Snmpv3Utils.clearArray((byte[])result.elementAt(2));
              Snmpv3Utils.clearArray((byte[])result.elementAt(3));
              if (null == usmUserEntry)
              {
                if (!m_isCancel)
                {
                  oDisconnectionService.disconnect(true, false);
                }
                taskStatus = false;
              }
              else
              {
                if (!m_isCancel)
                {
                  ConnectionInfoObject.setSnmpv3UsmUserEntry(usmUserEntry);
                }
                nextTask = SET_SNMPV3_SESSION_PARAMS;
              }
              break;
            case SET_SNMPV3_SESSION_PARAMS:
              if (!PnmSnmp.snmpv3SetSessionProtocolOptions(ConnectionInfoObject.getIpAddress()))
              {
                if (!m_isCancel)
                {
                  oDisconnectionService.disconnect(true, false);
                }
                taskStatus = false;
              }
              else
              {
                nextTask = SYNCHRONIZE_SNMPV3_TIME;
              }
              break;
            case SYNCHRONIZE_SNMPV3_TIME:
              PnmSnmp.snmpv3SyncTime(ConnectionInfoObject.getSnmpv3UsmUserEntry());
              nextTask = VERIFY_DEVICE_TYPE;
              break;
            case VERIFY_DEVICE_TYPE:
              error = ConnectionService.m_connectionIfc.checkDeviceType();
              if (0 == error)
              {
                setCancelAllowed(false);
                if (!m_isCancel)
                {
                  m_window.getGlassPane().setVisible(true);
                  // When something was connected, closeScreen runs with the previous connection's
                  // info in place, the same swap updateConnectionInfo uses around disconnect.
                  if (1 == ConnectionService.storedConnectionState)
                  {
                    Object[] oTempStoredConnectionInfo = ConnectionService.getConnectionInfoFromInfoObj();
                    ConnectionService.setConnectionInfoToInfoObj(ConnectionService.m_lastSuccessfulConnectionInfo);
                    ScreenManagerProxy.closeScreen();
                    ConnectionService.setConnectionInfoToInfoObj(oTempStoredConnectionInfo);
                  }
                  // Unlike GenericConnector, this does not call updateConnectionInfo. Only the
                  // SNMPv3 IP is written to the file, no credentials are saved for reuse, and
                  // interface objects are always rebuilt.
                  ConnectionInfoObject.setConnectionState(1);
                  DeviceInterfaceFactory.initializeInterfaceObjects(ConnectionInfoObject
                      .getDeviceType(), ConnectionInfoObject.getConnectionType());
                  EngineUtilities.getMainApplicationWindow().getStatusBar().disableAllProtocols();
                  
                  EngineUtilities.getMainApplicationWindow().getStatusBar()
                      .enableProtocolLabel(UIStatusBar.SNMPV3);
                  PnmDialog.info(m_window, "css_connection_successful");
                  ConnectionService.setSnmpv3ConnectionIpAddressToFile(ConnectionInfoObject.getIpAddress());
                  snmpv3PasswordPrompt.closeSnmpv3PasswordPrompt();
                  closeWindow();
                  return;
                }
              }
              else
              {
                if (!m_isCancel)
                {
                  oDisconnectionService.disconnect(true, false);
                  taskStatus = false;
                }
              }
              break;
          }
        }
      }
      catch (Exception e)
      {
        LOG.warn("Unexpected expception while connecting", e);
        if (!m_isCancel)
        {
          oDisconnectionService.disconnect(true, false);
        }
        taskStatus = false;
      }
      // On failure the prompt is not closed and no new connector is installed.
      if (!m_isCancel)
      {
        m_window.getGlassPane().setVisible(true);
        if (-51 == error)
        {
          errorMessage = "device_is_snmpv3_not_capable";
        }
        else
        {
          errorMessage = Snmpv3Utils.prepareErrorMessage(errorMessage, error, usmUserEntry,
              engineEntry, false);
        }
        PnmDialog.error(m_window, errorMessage);
        snmpv3PasswordPrompt.grayUngrayAll(true);
        restoreSnmpv3ConnectionInfo();
      }
      m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      LOG.exit("run");
    }
  }
}
