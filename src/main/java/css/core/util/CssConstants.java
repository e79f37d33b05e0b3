/*
 * Shared constants for the application: menu operation labels, status and connection codes, FTP
 * and SNMP request keys, metadata file and device display names, event codes, SNMPv3 security
 * levels, user names, statuses and templates, and XML tag names. Fields of an interface are
 * implicitly public static final. Classes that implement it, such as CssCodeplugUtilities,
 * therefore use them unqualified, and extending AuditConstants brings those constants along as
 * well. Most entries are plain literals; a few alias other constants, and the user status arrays
 * are laid out so that a status code works as an index into them.
 */
package css.core.util;

import pnm.util.AuditConstants;
import pnm.util.path.PathConstants;

//
//--------------------------------------------------------------------------------
//Interface CssConstants
//--------------------------------------------------------------------------------
//Constant strings and values shared across the application, including keys
//used in various tables.
//--------------------------------------------------------------------------------
public interface CssConstants extends AuditConstants
{
  /**
   * Labels for operations offered to the user; later constants alias some of these, so changing
   * one text changes both.
   */
  final String OPEN_OPERATION = "open";
  final String CLOSE_OPERATION = "close";
  final String SAVE_OPERATION = "save";
  final String SAVE_AS_OPERATION = "save as";
  final String WRITE_OPERATION = "write configuration to device";
  final String READ_OPERATION = "read configuration from device";
  final String EXIT_OPERATION = "exit";
  final String REPORT_OPERATION = "report";
  final String PROPERTIES_OPERATION = "properties";
  final String CONNECTION_CONFIG_OPERATION = "Connection Configuration";
  final String DISCONNECT_OPERATION = "Disconnect";
  final String KNOWN_HOSTS_LIST_OPERATION = "Known Hosts List Management";
  final String SOFTWARE_DOWNLOAD_OPERATION = "Software Download";
  final String MANAGER_NTP_OPERATION = "Manager/NTP Definition";
  final String DEVICE_DATE_OPERATION = "Set Device Date And Time";
  final String DEVICE_IP_OPERATION = "Set Device IP Address";
  final String DEVICE_PASSWORD_OPERATION = "Set Device Password";
  final String DNS_DOMAIN_NAME_OPERATION = "Set DNS Configuration";
  final String CONFIGURE_SNMPv3_USERS = "Configure SNMPv3 Users (Ethernet)";
  final String RESET_SNMPv3_CONFIGURATION_OPERATION = "Reset SNMPv3 Configuration (Serial)";
  final String SERVICE_PORT_CONFIGURATION = "Service Port Configuration";
  final String REMOTE_ACCESS_LOGIN_BANNER = "Set Remote Access Login Banner";
  final String RESET_PASSWORD = "Reset Password";
  final String SECURITY_SERVICES = "Set Security Services";
  final String FIND_FIELD_OPERATION = "Find Device Fields";

  /**
   * Computed when the interface is first initialised, from the string form of a path constant,
   * rather than written as a literal.
   */
  final String SECURITY_PARAM_FILE = PathConstants.CSS_SECURITYPARAMFILE_CHAIN.toString();

  /**
   * General result codes: OK is zero and FAIL is -99. NOT_APPLICABLE (-1) shares its value with
   * NO_WAIT, ADD_ERROR_ARG, WITH_ERROR_ARGUMENT_INT and CONNECTION_FAILED_STATE, so an int alone
   * cannot tell these apart.
   */
  final int OK = 0;
  final int FAIL = -99;
  final int NOT_APPLICABLE = -1;
  final String SCREEN_ERROR_DISPLAY_STR = "Error!";

  final int NO_WAIT = -1;
  final int ADD_ERROR_ARG = -1;


  final String EXIT_SCREEN = "X";
  final String INITIALIZE_SCREEN = "INI";
  /**
   * Joins a codeplug field name to its instance id when keys are built; for example, name x and
   * instance 2 give "x.2". OBJID_DELIMITER has the same text.
   */
  final String PANEL_SEPARATOR = ".";

  /**
   * String and int forms of the same two markers, -1 and -2, kept in pairs so that either
   * representation can be compared.
   */
  final String WITH_ERROR_ARGUMENT_STR = "-1";
  final String ONLY_ERROR_ARGUMENT_STR = "-2";
  final int WITH_ERROR_ARGUMENT_INT = -1;
  final int ONLY_ERROR_ARGUMENT_INT = -2;

  final String MESSAGE_PIPE = "realTimeDataPipe";
  /**
   * Session start and stop keys, separate from the STARTSESSION_KEY and STOPSESSION_KEY values in
   * the SNMP block.
   */
  final int START_SESSION_KEY = 10001;
  final int STOP_SESSION_KEY  = 10002;

  final String COMMON_SERVICE_INITIALIZATION = "Common Service Initialization";

  /**
   * Connection type codes 0 to 2; the default is the serial type, 0.
   */
  final int SERIAL_CONNECTION_TYPE = 0;
  final int ETHERNET_CONNECTION_TYPE = 1;
  final int REMOTE_DIALUP_CONNECTION_TYPE = 2;
  final int DEFAULT_CONNECTION_TYPE = SERIAL_CONNECTION_TYPE;

  /**
   * Connection states: 1 is connected, 0 is not connected and -1 is failed.
   */
  final int NOT_CONNECTED_STATE = 0;
  final int CONNECTION_FAILED_STATE = -1;
  final int CONNECTED_STATE = 1;

  final int MOSCAD_MULTIPLIER = 1;

  final String SERIAL_CONNECTION_STRING = "serial";
  final String ETHERNET_CONNECTION_STRING = "ethernet";

  //Setting FTP Key Creation

  final String FTP_SOURCE_ARG = "source";
  final String FTP_DESTINATION_ARG = "destination";
  final String FTP_BUFFER_ARG = "buff";

  /**
   * FTP operation codes 1 to 10, each distinct: codes 1 to 6 are session operations, and 7 to 10
   * are their counterparts without a session.
   */
  final int FTP_OPEN_SESSION_OPERATION = 1;
  final int FTP_CLOSE_SESSION_OPERATION = 2;
  final int FTP_GET_SESSION_OPERATION = 3;
  final int FTP_GET_TO_BUFF_SESSION_OPERATION = 4;
  final int FTP_PUT_SESSION_OPERATION = 5;
  final int FTP_PUT_FROM_BUFF_SESSION_OPERATION = 6;
  final int FTP_GET_OPERATION = 7;
  final int FTP_GET_TO_BUFF_OPERATION = 8;
  final int FTP_PUT_OPERATION = 9;
  final int FTP_PUT_FROM_BUFF_OPERATION = 10;


  // SNMP Key Creation

  final String DEVICE_OID_PARAM_NAME = "deviceOidParName";

  /**
   * SNMP request keys numbered 1001 to 1015, with no gaps or repeats.
   */
  final int ADD_LSS_OIDS = 1001;
  final int ADD_CM_OIDS =  1002;
  final int ADD_SSC_OIDS = 1003;
  final int GET_KEY = 1004;
  final int SET_KEY = 1005;
  final int GETNEXT_KEY = 1006;
  final int STARTSESSION_KEY = 1007;
  final int STOPSESSION_KEY = 1008;

  final int ADD_DEVICE_OID = 1009;
  final int DYNAMIC_SET_KEY = 1010;
  final int DYNAMIC_GET_KEY = 1011;

  final int ADD_ISR_OIDS = 1012;
  final int ADD_ISC_OIDS = 1013;

  final int STATIC_GETNEXT_KEY = 1014;
  final int GETNEXT_WITH_INDEXES_KEY = 1015;


  // Instance ID and Value Types
  final String INSTANCE_ID_STRING = ".instanceId";
  final String STRING = "String";
  final String INTEGER = "Integer";
  final String STRING_TABLE = "String[]";
  final String INTEGER_TABLE = "Integer[]";

  /**
   * Short menu action names. READ_CONFIGURATION_FROM_DEVICE and WRITE_CONFIGURATION_TO_DEVICE
   * reuse the operation labels, while SAVE_AS is "saveAs" and differs from SAVE_AS_OPERATION.
   */
  final String OPEN = "open";
  final String SAVE = "save";
  final String SAVE_AS = "saveAs";
  final String READ_CONFIGURATION_FROM_DEVICE = READ_OPERATION;
  final String WRITE_CONFIGURATION_TO_DEVICE = WRITE_OPERATION;
  final String REPORT = "report";
  final String PROPERTIES_MENU = "properties";


  /**
   * Metadata archive file names per device family; GCM8000_METADATA names the same archive as
   * CM_METADATA.
   */
  final String LSS_METADATA = "lss_metadata.zip";
  final String CM_METADATA  = "cm_metadata.zip";
  final String ISC_METADATA = "isc_metadata.zip";
  final String ISR_METADATA = "isr_metadata.zip";
  final String SSC_METADATA = "ssc_metadata.zip";
  final String CR_METADATA  = "cr_metadata.zip";
  final String HPDBR_METADATA = "hpdbr_metadata.zip";
  final String HPDSC_METADATA = "hpdsc_metadata.zip";
  final String GCPCSC_METADATA = "gcpcsc_metadata.zip";
  final String GCM8000_METADATA = "cm_metadata.zip";




  /**
   * Display names for devices and hardware. The NEW_ names below are alternate display texts, and
   * NEW_CR_DEVICE_NAME reuses CR_DEVICE_NAME.
   */
  final String UNKNOWN = "UNKNOWN";
  final String SSC_DEVICE_NAME = "MTC 9600";
  final String ISC_DEVICE_NAME = "PSC 9600";
  final String ISR_DEVICE_NAME = "ISR";
  final String LSS_DEVICE_NAME = "STR 3000 Simulcast Radio";
  final String CM_DEVICE_NAME  = "ASTRO-TAC 9600";
  final String CR_DEVICE_NAME = "Conventional Repeater";

  final String QUANTAR_HARDWARE = "Quantar Hardware";
  final String STR_HARDWARE = "STR Hardware";

  //Add for HPD product
  final String HPDBR_DEVICE_NAME = "HPDBR";
  final String SUMMIT_HARDWARE = "GTR 8000";

  final String HPDSC_DEVICE_NAME = "HPDSC";
  final String SC_SUMMIT_HARDWARE = "GCP 8000";

  final String GCPCSC_DEVICE_NAME = "GCP CSC";
  final String GCM8000_DEVICE_NAME = "GCM 8000";

  final String NEW_ISR_DEVICE_NAME = "ASTRO\u00AE25 Repeater Site Base Radio";
  final String NEW_LSS_DEVICE_NAME = "ASTRO\u00AE25 Multisite Base Radio";
  final String NEW_SSC_DEVICE_NAME = "ASTRO\u00AE25 Multisite Controller";
  final String NEW_ISC_DEVICE_NAME = "ASTRO\u00AE25 Repeater Site Controller";
  final String NEW_CM_DEVICE_NAME  = "ASTRO\u00AE25 Comparator";
  final String NEW_CR_DEVICE_NAME  = CR_DEVICE_NAME;

  //Add for HPD product
  final String NEW_HPDSC_DEVICE_NAME = "HPD Site Controller";
  final String NEW_HPDBR_DEVICE_NAME = "HPD Base Radio";
  final String NEW_GCPCSC_DEVICE_NAME = "GCP 8000 Conventional Site Controller";
  final String NEW_GCM8000_DEVICE_NAME = "GCM 8000 Comparator";

  /**
   * Redundancy role texts; ACTIVE has the same text as STR_USER_ACTIVE.
   */
  final String ACTIVE = "Active";
  final String STANDBY = "Standby";
  final String NON_REDUNDANT = "Non Redundant";

  final String CSS_IO_DEVICESTATUS = "css.io.devicestatus";

  final int UNDEFINED_ENTITY_ERR = -100;

  // Events
  final int BS_FRONT_PORT = 30000; // 0x7530
  final int BS_BACK_PORT = 30001; // 0x7531
  final int SLIP_WINDOWS_95 = 30002; // 0x7532
  final int SLIP_WINDOWS_98 = 30003; // 0x7533
  final int SLIP_WINDOWS_ME = 30004; // 0x7534
  final int SLIP_WINDOWS_NT = 30005; // 0x7535
  final int SLIP_WINDOWS_2K = 30006; // 0x7536
  final int SLIP_WINDOWS_XP = 30007; // 0x7537
  final int SLIP_CONNECTED = 30008; // 0x7538
  final int SLIP_DISCONNECTED = 30009; // 0x7539

  //Quantar Family Infrastructure Updateable Devices
  final int QNTR_FAMILY_BR = 30010;  // 0x753A
  final int ASTROTAC_COMP_BR = 30011; // 0x753B

  /**
   * Version codes for numeric comparison; CSS_6_9 and CSS_7_2 both equal 11, so a numeric test
   * treats those two alike.
   */
  final int CSS_6_8 = 10;
  final int CSS_6_9 = 11;
  final int CSS_7_2 = 11;
  final int CSS_7_3 = 12;
  final int CSS_7_4 = 13;

  // Constants for SNMPv3 feature
  // Security levels
  final String NO_AUTH_NO_PRIV = "NoAuthNoPriv";
  final String AUTH_NO_PRIV = "AuthNoPriv";
  final String AUTH_PRIV = "AuthPriv";
  final String[] SECURITY_LEVELS = { NO_AUTH_NO_PRIV, AUTH_NO_PRIV, AUTH_PRIV };

  // User names
  final String MOTO_ADMIN = "MotoAdmin";
  final String MOTO_CSS = "MotoCSS";
  final String MOTO_MASTER = "MotoMaster";
  final String MOTO_INFORMA = "MotoInformA";
  final String MOTO_INFORMB = "MotoInformB";
  final String MOTO_RTU = "MotoRTU";
  final String MOTO_SWDL = "MotoSWDL";
  final String MOTO_TRANSIENT = "MotoTransient";

  final String MOTO_NORTH = "MotoNorth";
  final String MOTO_NORTH_MOTOROLA = "MotoNorthMotorola";


  /**
   * Seven user names. Three names declared above are not in this list, and the list places two
   * users before the master user instead of following declaration order.
   */
  final String[] SNMPV3_USERS = {
    MOTO_ADMIN,
    MOTO_CSS,
    MOTO_RTU,
    MOTO_SWDL,
    MOTO_MASTER,
    MOTO_INFORMA,
    MOTO_INFORMB,
  };

  // SNMPv3 user statuses
  final int USER_NOT_PRESENT = 0;
  /**
   * Status codes run from 0 to 6, one for each user state.
   */
  final int USER_ACTIVE = 1;
  final int USER_NOT_IN_SERVICE = 2;
  final int USER_NOT_READY = 3;
  final int USER_CREATE_AND_GO = 4;
  final int USER_CREATE_AND_WAIT = 5;
  final int USER_DESTROY = 6;

  final String STR_USER_NOT_PRESENT     = "Not present";
  final String STR_USER_ACTIVE          = "Active";
  final String STR_USER_NOT_IN_SERVICE  = "Not in service";
  final String STR_USER_NOT_READY       = "Not ready";
  final String STR_USER_CREATE_AND_GO   = "Create and go";
  final String STR_USER_CREATE_AND_WAIT = "Create and wait";
  final String STR_USER_DESTROY         = "Destroy";

  /**
   * Index i holds the text for status code i; for example, index 2 is "Not in service" for
   * USER_NOT_IN_SERVICE, so reordering either block breaks this lookup.
   */
  final String[] SNMPV3_USER_STATUSES = {
                                          STR_USER_NOT_PRESENT,
                                          STR_USER_ACTIVE,
                                          STR_USER_NOT_IN_SERVICE,
                                          STR_USER_NOT_READY,
                                          STR_USER_CREATE_AND_GO,
                                          STR_USER_CREATE_AND_WAIT,
                                          STR_USER_DESTROY
                                        };

  /**
   * Pairs each status code, boxed as an Integer, with its text in the same order, for lookups that
   * go by value rather than by index.
   */
  final Object[][] m_oUserStatusTable = {
                                          { new Integer(USER_NOT_PRESENT), STR_USER_NOT_PRESENT },
                                          { new Integer(USER_ACTIVE), STR_USER_ACTIVE },
                                          { new Integer(USER_NOT_IN_SERVICE), STR_USER_NOT_IN_SERVICE },
                                          { new Integer(USER_NOT_READY), STR_USER_NOT_READY },
                                          { new Integer(USER_CREATE_AND_GO), STR_USER_CREATE_AND_GO },
                                          { new Integer(USER_CREATE_AND_WAIT), STR_USER_CREATE_AND_WAIT },
                                          { new Integer(USER_DESTROY), STR_USER_DESTROY }
                                        };

  // Templates
  final String TEMPLATE_NO_AUTH_NO_PRIV = "MotoTemplateNoAuthNoPriv";
  /**
   * One template name for each security level.
   */
  final String TEMPLATE_AUTH_NO_PRIV = "MotoTemplateAuthNoPriv";
  final String TEMPLATE_AUTH_PRIV = "MotoTemplateAuthPriv";

  // Operations
  final int USM_CREATE_USER                 = 1;
  /**
   * User-management operation codes run from 1 to 4.
   */
  final int USM_UPDATE_USER                 = 2;
  final int USM_UPDATE_USER_NO_OLD_PASSWORDS= 3;
  final int USM_DELETE_USER                 = 4;

  /**
   * Lower and upper length limits: 8 and 64 for passwords, 5 and 32 for engine IDs.
   */
  final int MINIMUM_PASSWORD_LENGTH     = 8;
  final int MAXIMUM_PASSWORD_LENGTH     = 64;
  final int MINIMUM_ENGINE_ID_LENGTH    = 5;
  final int MAXIMUM_ENGINE_ID_LENGTH    = 32;

  final String IP_ADDRESS_FRONT_PANEL   = "192.168.1.1";



  // XML tag and attribute names
  final String TABLE_FIELD_NAME_ATTRIBUTE         = "columnInternalName";
  final String TABLE_FIELD_VALUE_ATTRIBUTE        = "tableCellInternalValue";
  final String FIELD_NAME_ATTRIBUTE               = "internalFieldName";
  final String FIELD_VALUE_ATTRIBUTE              = "internalFieldValue";
  final String TABLE_FIELD_TAG                    = "TableFields";
  final String TABLE_TYPE_TAG                     = "TableType";
  final String TABLE_TYPE_ATTRIBUTE               = "type";
  final String DYNAMIC_TABLE_TYPE                 = "DYNAMIC";
  final String TABLE_ROW_TAG                      = "TableRow";
  final String TABLE_FIELDS_TAG                   = "TableFields";
  final String FIELDS_TAG                         = "Fields";
  final String DYNAMIC_TABLE_ID                   = "dynamic_table";

  /**
   * DELIMITER is a pipe; OBJID_DELIMITER is a dot, the same text as PANEL_SEPARATOR.
   */
  final String DELIMITER                          = "|";
  final String OBJID_DELIMITER                    = ".";
  final String SNMP_MAP_KEY                       = "SnmpMap_key";

  final String SNMP_VIEW_KEY                      = "BasicSnmpView_key";

  final String MONOSPACED_FONT = "Lucida Sans Typewriter";

}

//--------------------------------------------------------------------------------
//End of Interface CssConstants
//--------------------------------------------------------------------------------
