/*
 * Manages SNMPv3 users on the connected device through its USM and VACM tables. It reads the
 * device's user rows into an in-memory table keyed by "name##engineId", then adds, updates or
 * deletes users through processRequest. Every device access goes through one CmdHandler built from
 * a rules table whose row positions equal the command ids, and each write request first reads
 * usmUserSpinLock. Add and update run a fixed chain of steps: clone from a template user, change
 * the auth key, change the priv key, set the status, and delete a superseded row. Each step runs
 * only while the previous status is 0, and progress and timeout-retry popups are driven through
 * shared InformationScreen fields.
 */
package css.core.screens.tools;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.protocol.snmp.SnmpInterface;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.ProtocolMultiplexer;
import css.core.util.Credential;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.InformationScreen;
import css.core.util.Snmpv3Utils;
import css.core.util.Snmpv3Utils.InformationScreenThread;
import css.core.util.Snmpv3Utils.UsmGetData;
import css.core.util.Snmpv3Utils.UsmSetData;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;

import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmSnmp;

/**
 * Handle operation to manage SNMPv3 users
 */
public final class Snmpv3UsersTable implements CssConstants, CssErrorCodes {

	/**
	 * Column positions in the value vectors built from the bulk user read. They follow the order
	 * of the READ_USM_USERS_CONFIGURATION_FROM_DEVICE rule's parameter names (name, auth protocol,
	 * priv protocol, status), and processRetrievedInformation reads each row's columns through
	 * them.
	 */
	private static final int USER_NAME_INDEX = 0;
	private static final int USER_AUTH_PROTOCOL_INDEX = 1;
	private static final int USER_PRIV_PROTOCOL_INDEX = 2;
	private static final int USER_STATUS_INDEX = 3;

	/*
	 * Authentication protocol (NoAuth)
	 */
	private static final String NO_AUTH = ".1.3.6.1.6.3.10.1.1.1";

	/*
	 * Authentication protocol (MD5)
	 */
	private static final String MD5_AUTH = ".1.3.6.1.6.3.10.1.1.2";

	/*
	 * Authentication protocol (SHA)
	 */
	private static final String SHA_AUTH = ".1.3.6.1.6.3.10.1.1.3";

	/*
	 * Encryption protocol (NoPriv)
	 */
	private static final String NO_PRIV = ".1.3.6.1.6.3.10.1.2.1";

	/*
	 * Encryption protocol (DES)
	 */
	private static final String DES_PRIV = ".1.3.6.1.6.3.10.1.2.2";

	/*
	 * Encryption protocol (AES-128)
	 */
	private static final String AES_PRIV = ".1.3.6.1.6.3.10.1.2.4";

	/*
	 * Command identifiers
	 */
	private static final int READ_USM_USERS_CONFIGURATION_FROM_DEVICE = 0;
	/**
	 * Command ids double as row positions in cmdHandlerRulesTable, because getCommandParamsNumber
	 * indexes the table directly with the id. A new command must therefore be appended as the next
	 * row with the next id.
	 */
	private static final int READ_USM_USER_CONFIGURATION_FROM_DEVICE = 1;
	private static final int GET_USM_SPIN_LOCK_COMMAND = 2;
	private static final int SET_USM_USER_STATUS_COMMAND = 3;
	private static final int CLONE_USM_USER_COMMAND = 4;
	private static final int CLONE_USM_USER_AND_MODIFY_VACM_COMMAND = 5;
	private static final int GET_USM_USER_PUBLIC_COMMAND = 6;
	private static final int CHANGE_USM_USER_AUTH_KEY_COMMAND = 7;
	private static final int CHANGE_USM_USER_OWN_AUTH_KEY_COMMAND = 8;
	private static final int CHANGE_USM_USER_PRIV_KEY_COMMAND = 9;
	private static final int CHANGE_USM_USER_OWN_PRIV_KEY_COMMAND = 10;
	private static final int ADD_GROUP_NAME_TO_VACM_COMMAND = 11;
	private static final int GET_USM_VACM_GROUP_NAME_COMMAND = 12;

	/*
	 * Moto access groups names for regular users
	 */
	private static final String REGULAR_USER_NO_AUTH_NO_PRIV_GROUP = "general_grp_noauthnopriv";
	/**
	 * Together with the lines around it, these are the VACM group names that
	 * getVacmAccessGroupName assigns to MotoCSS, MotoRTU and MotoSWDL, one per security level.
	 */
	private static final String REGULAR_USER_AUTH_NO_PRIV_GROUP = "general_grp_authnopriv";
	private static final String REGULAR_USER_AUTH_PRIV_GROUP = "general_grp_authpriv";

	/*
	 * Moto access groups names for MotoMaster
	 */
	private static final String MOTO_MASTER_NO_AUTH_NO_PRIV_GROUP= "MotoMaster_grp_noauthnopriv";
	/**
	 * MotoMaster's counterparts of the general group names, again one per security level and
	 * selected by getVacmAccessGroupName.
	 */
	private static final String MOTO_MASTER_AUTH_NO_PRIV_GROUP = "MotoMaster_grp_authnopriv";
	private static final String MOTO_MASTER_AUTH_PRIV_GROUP = "MotoMaster_grp_authpriv";

	/*
	 * Messages
	 */
	private static final String READING_USERS_CONFIGURATION_FROM_THE_DEVICE = "Reading users configuration from the device";
	/**
	 * Timeout prompt endings shown by informationTimeoutScreen. The " user" variant follows a bare
	 * user label, while the plain variant follows a phrase that already names the user, status or
	 * password being changed.
	 */
	private static final String _USER_TIMED_OUT_DO_YOU_WANT_TO_RETRY = " user timed out. Do you want to retry?";
	private static final String _TIMED_OUT_DO_YOU_WANT_TO_RETRY = " timed out. Do you want to retry?";
	private static final String THE_FOLLOWING_OPERATIONS_WILL_BE_PERFORMED = "The following operations will be performed:\n";
	private static final String DO_YOU_WANT_TO_PROCEED = "\nDo you want to proceed?";
	private static final String _USER = " user";
	private static final String CREATING_ = "Creating ";
	private static final String SETTING_ = "Setting ";
	private static final String DELETING_ = "Deleting ";
	private static final String CHANGING_ = "Changing ";
	private static final String _SECURITY_LEVEL = " security level";
	private static final String _AUTHENTICATION_PASSWORD_WILL_BE_CHANGED = " authentication password will be changed";
	private static final String _AUTHENTICATION_PASSWORD = " authentication password";
	private static final String _ENCRYPTION_PASSWORD_WILL_BE_CHANGED = " encryption password will be changed";
	private static final String _ENCRYPTION_PASSWORD = " encryption password";
	private static final String _FROM_THE_DEVICE = " from the device";
	private static final String _ON_THE_DEVICE_WITH_ = " on the device with ";
	private static final String _WILL_BE_DELETED_FROM_THE_DEVICE = " will be deleted from the device";
	private static final String _WILL_BE_CREATED_ON_THE_DEVICE_WITH_ = " will be created on the device with ";
	private static final String _USER_STATUS_TO_ = " user status to ";
	private static final String _STATUS_WILL_BE_SET_TO_ = " status will be set to ";
	private static final String _STATUS_TO_ = " status to ";
	private static final String VERIFYING_ = "Verifying ";
	private static final String VERIFICATION_OF_ = "Verification of ";
	private static final String _OLD_AUTHENTICATION_PASSWORD_ = " old authentication password";
	private static final String _OLD_AUTHENTICATION_AND_OLD_ENCRYPTION_PASSWORDS = " old authentication and old encryption passwords";
	private static final String OPERATION_FAILED = "Failure. ";
	private static final String UNABLE_TO_PROCESS_REQUEST_ERR_MSG = "Unable to process request. Generic error occurred.";

	/*
	 * SNMPv3 algorithms
	 */
	private static final String[] SNMPV3_ALGORITHMS = { NO_AUTH, MD5_AUTH, SHA_AUTH, NO_PRIV, DES_PRIV, AES_PRIV };

	/*
	 * Users who request to update VACM table
	 */
	private static final String[] SNMPV3_MODIFY_VACM_USERS = { "MotoCSS", "MotoRTU", "MotoSWDL", "MotoMaster" };

	/*
	 * Constants
	 */
	private static final boolean DELTA_KEY_CHANGE = true;
	/**
	 * Gates the old-password check in updateRegularUser. While true, a password change on a kept
	 * row first proves the old pass phrases with an SNMP get before any key is changed.
	 */
	private static final boolean DO_OLD_PASSWORDS_VERIFICATION = true;
	/**
	 * Position of the parameter-name array inside each rules-table row. The length of that array
	 * is the number of parameters a command expects.
	 */
	private static final int COMMAND_PARAMS_NUMBER_INDEX = 1;
	/**
	 * OID prefix of the usmUserCloneFrom column. addUserToUsmTable appends the template user's row
	 * index to it, forming the pointer that names the row to clone.
	 */
	private static final String USM_USER_CLONE_FROM = ".1.3.6.1.6.3.15.1.2.2.1.4";
	/**
	 * Serves as the tag of every audit record and as the name given to the CmdHandler.
	 */
	private static final String FILE = "Snmpv3UsersTable";

	/*
	 * Instance variables
	 */
	private Hashtable snmpv3UsersHashtable = null;
	/**
	 * Rows of {command id, parameter names, parameter types, integer}. The table is kept as a
	 * field so getCommandParamsNumber can size request arrays from it later.
	 */
	private Object[][] cmdHandlerRulesTable;
	/**
	 * The single handler through which every synchronous device request of this class is sent.
	 */
	private CmdHandler cmdHandler;
	/**
	 * Fetched lazily by getTemplatePassword on first use and reused for later template pass phrase
	 * lookups.
	 */
	Credential credentialObject = null;
	/**
	 * Progress popup thread of the operation in flight. It is replaced by displayInformationPopup
	 * and readUsersConfigurationFromDevice, and updateOpStatus, waitForInformationPopupToFinish
	 * and closeInformationPopup all act on whichever thread is current.
	 */
	private InformationScreenThread informationScreenThread = null;
	/**
	 * Screen for confirmation popups and for the progress popups started on
	 * informationScreenThread.
	 */
	private InformationScreen informationScreen = null;
	/**
	 * A separate screen used only for the "timed out, retry?" prompts.
	 */
	private InformationScreen informationTimeoutScreen = null;
	/**
	 * USM entry that verifyUserOldPasswords builds from the old pass phrases. updateRegularUser
	 * passes it to the status report so that a failure message describes that entry.
	 */
	private Object usmUserEntry = null;


	/**
	 * Constructor.
	 * 
	 * @param dialog
	 *            The dialog.
	 */
	public Snmpv3UsersTable(JDialog dialog) {
		// Both screens are created on the given dialog: one for confirmations and progress, the
		// other for timeout retry prompts.
		Audit.audit(1009, FILE, "Enter constructor method");
		informationScreen = new InformationScreen(dialog);
		informationTimeoutScreen = new InformationScreen(dialog);
		initializeSnmpv3UsersTable();
		Audit.audit(1010, FILE, "Exit constructor method");
	}

	/**
	 * Builds only the rules table, the handler and the users table. Both InformationScreen fields
	 * stay null with this constructor.
	 */
	public Snmpv3UsersTable() {
		Audit.audit(1009, FILE, "Enter constructor method");
		initializeSnmpv3UsersTable();
		Audit.audit(1010, FILE, "Exit constructor method");
	}


	/**
	 * Initialize the SNMPv3 Users table.
	 */
	private void initializeSnmpv3UsersTable() {

		// Each row is {command id, names, types, integer}. A name ending in .instanceId carries
		// the row index for the value name that follows it, so requests pass parameters as
		// index/value pairs; for example SET_USM_USER_STATUS_COMMAND takes {rowIndex, status}. The
		// first row has no instance ids, so it is sent without parameters and returns whole
		// columns.
		cmdHandlerRulesTable = new Object[][] {
				{
					new Integer(READ_USM_USERS_CONFIGURATION_FROM_DEVICE),
					new String[] {"usmUserName", "usmUserAuthProtocol", "usmUserPrivProtocol", "usmUserStatus"},
					new String[] {"String[]", "String[]", "String[]", "Integer[]"},
					new Integer (1015)
				 },
				 {
					new Integer(READ_USM_USER_CONFIGURATION_FROM_DEVICE),
					new String[] {"usmUserName.instanceId", "usmUserName", "usmUserAuthProtocol.instanceId", "usmUserAuthProtocol", "usmUserPrivProtocol.instanceId", "usmUserPrivProtocol", "usmUserStatus.instanceId", "usmUserStatus"},
					new String[] {"String", "String", "String", "Integer"},
					new Integer (1011)
				 },
				 {
					new Integer(GET_USM_SPIN_LOCK_COMMAND),   
					new String[] {"usmUserSpinLock"},
					new String[] {"Integer"},
					new Integer (1004)
				 },
				 {
					new Integer(SET_USM_USER_STATUS_COMMAND),   
					new String[] {"usmUserStatus.instanceId", "usmUserStatus"},
					new String[] {"String", "String"},
					new Integer (1010)
				 },
				 {
					new Integer(CLONE_USM_USER_COMMAND),
					new String[] {"usmUserSpinLock.instanceId", "usmUserSpinLock", "usmUserCloneFrom.instanceId", "usmUserCloneFrom", "usmUserStatus.instanceId", "usmUserStatus"},
					new String[] {"Integer", "String", "Integer"},  
					new Integer (1010)
				 },
				 {
					new Integer(CLONE_USM_USER_AND_MODIFY_VACM_COMMAND),
					new String[] {"usmUserSpinLock.instanceId", "usmUserSpinLock", "usmUserCloneFrom.instanceId", "usmUserCloneFrom", "usmUserStatus.instanceId", "usmUserStatus",
						   			 "vacmGroupName.instanceId", "vacmGroupName"},
					new String[] {"Integer", "String", "Integer"},
					new Integer (1010)
				 },
				 {
					new Integer(GET_USM_USER_PUBLIC_COMMAND),
					new String[] {"usmUserPublic.instanceId", "usmUserPublic"},
					new String[] {"String"},
					new Integer (1011)
				 },
				 { 
					new Integer(CHANGE_USM_USER_AUTH_KEY_COMMAND),
					new String[] {"usmUserSpinLock.instanceId", "usmUserSpinLock", "usmUserAuthKeyChange.instanceId", "usmUserAuthKeyChange", "usmUserPublic.instanceId", "usmUserPublic"},
					new String[] {"Integer", "String", "String"},
					new Integer (1010)
				 },
				 { 
					new Integer(CHANGE_USM_USER_OWN_AUTH_KEY_COMMAND),
					new String[] {"usmUserSpinLock.instanceId", "usmUserSpinLock", "usmUserOwnAuthKeyChange.instanceId", "usmUserOwnAuthKeyChange", "usmUserPublic.instanceId", "usmUserPublic"},
					new String[] {"Integer", "String", "String"},
					new Integer (1010)
				 },
				 { 
					new Integer(CHANGE_USM_USER_PRIV_KEY_COMMAND),
					new String[] {"usmUserSpinLock.instanceId", "usmUserSpinLock", "usmUserPrivKeyChange.instanceId", "usmUserPrivKeyChange", "usmUserPublic.instanceId", "usmUserPublic"},
					new String[] {"Integer", "String", "String"},
					new Integer (1010)
				 },
				 { 
					 new Integer(CHANGE_USM_USER_OWN_PRIV_KEY_COMMAND),
					 new String[] {"usmUserSpinLock.instanceId", "usmUserSpinLock", "usmUserOwnPrivKeyChange.instanceId", "usmUserOwnPrivKeyChange", "usmUserPublic.instanceId", "usmUserPublic"},
					 new String[] {"Integer", "String", "String"},
					 new Integer (1010)
				  },
				  { 
					   new Integer(ADD_GROUP_NAME_TO_VACM_COMMAND),
					   new String[] {"vacmGroupName.instanceId", "vacmGroupName", "vacmSecurityToGroupStatus.instanceId", "vacmSecurityToGroupStatus"},
					   new String[] {"String", "Integer"},
					   new Integer (1010)
				   },
				  { 
					   new Integer(GET_USM_VACM_GROUP_NAME_COMMAND),
					   new String[] {"vacmGroupName.instanceId", "vacmGroupName"},
					   new String[] {"String"},
					   new Integer (1011)
				   }
		};

		ProtocolMultiplexer coreProtocolMultiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();

		// The rules wrap the table. The handler then sends every request through the core protocol
		// multiplexer, tagged with FILE.
		CmdHandlerRules rules = new CmdHandlerRules(cmdHandlerRulesTable);

		cmdHandler = new CmdHandler(rules, FILE, coreProtocolMultiplexer);

		/*
		 * Initialize users hashtable
		 */
		snmpv3UsersHashtable = new Hashtable();
	}
	
	
	/**
	 * Read the configuration of a single SNMPv3 user from connected device.
	 * @param userName
	 *            The user name bytes.
	 * @param engineId
	 *            The engine id of the user.
	 * @return The user configuration or null.
	 */
	public synchronized Hashtable readUserConfigurationFromDevice(byte[] userName, byte[] engineId) {

        // Builds one-entry vectors in the same shape as the bulk read, so
        // processRetrievedInformation can validate and convert the single row. The result goes
        // into a local table, and snmpv3UsersHashtable is left untouched.
        Vector usernamesVector = new Vector ();
		Vector [] otherParamsVector = { new Vector(), new Vector(),
				new Vector(),new Vector()};
		Hashtable usersConfHashtable = new Hashtable();
		Audit.audit(1009, FILE, "Enter readUserConfigurationFromDevice");
		
		// The row index is built from the user name and engine id. A null index ends the method
		// with null before any request is sent.
		String rowIndex = Snmpv3Utils.createUsmRowIndex(userName, engineId);
		
		if (rowIndex == null) {  
			return null;
		}
		
		int paramsNumber = getCommandParamsNumber(READ_USM_USER_CONFIGURATION_FROM_DEVICE);
		if (paramsNumber == -1) {
			return null;
		}
		
		// Eight slots hold index/value pairs for name, auth protocol, priv protocol and status.
		// Every index slot names the same row, and every value slot is left empty for the read.
		String[] parameters = new String[paramsNumber];
		parameters[0] = rowIndex;
		parameters[1] = "";
		parameters[2] = rowIndex;
		parameters[3] = "";
		parameters[4] = rowIndex;
		parameters[5] = "";
		parameters[6] = rowIndex;
		parameters[7] = "";
		DataObject snmpv3UsersDO = cmdHandler.processSyncRequest(READ_USM_USER_CONFIGURATION_FROM_DEVICE, parameters);

		if ((snmpv3UsersDO != null) && (snmpv3UsersDO.getError() == 0)) {
			// The values sit at odd positions 1, 3, 5 and 7, each after its echoed index. They
			// fill the columns in USER_NAME_INDEX to USER_STATUS_INDEX order.
			Object[] resultSet = snmpv3UsersDO.getParameterValuesArray();
			otherParamsVector[0].add(resultSet[1]);
			otherParamsVector[1].add(resultSet[3]);
			otherParamsVector[2].add(resultSet[5]);
			otherParamsVector[3].add(resultSet[7]);
			// The requested index stands in for the index column. processRetrievedInformation
			// decodes it and compares its user part with the returned name.
			usernamesVector.add(rowIndex);
		}
		else {
			return null;
		}	
		// Also gives null when the row is filtered out by its engine or name, because an empty
		// result table makes processRetrievedInformation return false.
		if (!processRetrievedInformation(otherParamsVector, usernamesVector, usersConfHashtable))  {
			return null;
		}
		
		Audit.audit(1010, FILE, "Exit readUserConfigurationFromDevice()");
		return usersConfHashtable;
	}

	
	/**
	 * Read SNMPv3 users configuration from connected device.
	 * @return The status of the request.
	 */
	public synchronized int readUsersConfigurationFromDevice() {

		// Reads the whole USM user table and rebuilds snmpv3UsersHashtable from it. It returns 0
		// only if a single stored MotoAdmin entry is found as well; otherwise it returns -100, -99
		// or the device's error code. The progress popup started below is closed before the single
		// return at the end.
		Vector indexesVector = null;
		Vector [] otherParamsVector = null;
		// -99 remains the result when the handler returns no data object, and in that case the
		// retry loop never runs.
		int snmpStatus = -99;
		Audit.audit(1009, FILE, "Enter readUsersConfigurationFromDevice()");
		
		// Started before the request so that the popup is visible while the synchronous read
		// blocks.
		informationScreenThread = new InformationScreenThread(2,
				informationScreen, READING_USERS_CONFIGURATION_FROM_THE_DEVICE + ".");

		informationScreenThread.start();

		
        /*
         * 
         * Issue a Get to get data
         * 
         */
		
		
		DataObject snmpv3UsersDO = cmdHandler.processSyncRequest(READ_USM_USERS_CONFIGURATION_FROM_DEVICE);
		
		// The assignment inside the condition records the device error. Only -100 loops: each pass
		// asks the user whether to retry and stops on answer 8. A later null reply sets -99, which
		// also ends the loop.
		if (snmpv3UsersDO == null || (snmpStatus = snmpv3UsersDO.getError()) != 0) {
			while (snmpStatus == -100 &&
					informationTimeoutScreen.displayErrorPopup(
							READING_USERS_CONFIGURATION_FROM_THE_DEVICE + _TIMED_OUT_DO_YOU_WANT_TO_RETRY, 12) != 8) {
				/*
				 * Retry to  get data
				 */ 
				snmpv3UsersDO = cmdHandler.processSyncRequest(READ_USM_USERS_CONFIGURATION_FROM_DEVICE);
				if (snmpv3UsersDO != null) {
					snmpStatus = snmpv3UsersDO.getError();
				}
				else {
					snmpStatus = -99;
				}
			}
		}
		
		
		/*
		 * 
		 * Create vectors with retrieved data
		 * 
		 */
		
		if (snmpStatus == 0) {
			// The index vector and every column must have the same length. For example, 5 indexes
			// with a 4-entry status column would misalign rows, so any mismatch turns the status
			// to -99.
			indexesVector = (Vector) snmpv3UsersDO.getParameterIndexes();
			Object[] resultSet = snmpv3UsersDO.getParameterValuesArray();
			otherParamsVector = new Vector[resultSet.length];
			for (int i = 0; i < resultSet.length; i++) {
				otherParamsVector[i] = (Vector) resultSet[i];
			}
			
			int otherParamsVectorSize = indexesVector.size();
			for (int i = 0; i < otherParamsVector.length; i++) {
				if (otherParamsVectorSize != otherParamsVector[i].size()) {
					snmpStatus = -99;
				}
			}
		}
		
	
		/*
		 * 
		 * Check data
		 * 
		 */
		
		if (snmpStatus == 0) {			
			// Fills the shared table, which is cleared first. A failed parse therefore leaves it
			// empty or holding only the rows stored before the failing one.
			if (!processRetrievedInformation(otherParamsVector, indexesVector, snmpv3UsersHashtable)) {
				snmpStatus = -99;
			}
		}
	

		/*
		 * 
		 * Check if MotoAdmin user exists on device
		 * 
		 */
		
		if (snmpStatus == 0) {
			// Requires exactly one stored entry whose name is MotoAdmin; any other outcome fails
			// the whole read with -99.
			UsmGetData[] snmpv3UserGetData = null;
			snmpv3UserGetData = get("MotoAdmin");
			if (snmpv3UserGetData != null && snmpv3UserGetData.length == 1) {
				if (!"MotoAdmin".equals(snmpv3UserGetData[0].strUserName)) {
					snmpStatus = -99;
				}
			} 
			else {
				snmpStatus = -99;
			}
		}
		
		
		if (snmpStatus == 0) {
			Snmpv3Utils.sleep();
		}
		informationScreenThread.closeInformationPopup();
		Audit.audit(1010, FILE, "Exit readUsersConfigurationFromDevice()");
		return snmpStatus;

	}
	

	/**
	 * Get the value read from the table.
	 * 
	 * @param userName
	 *            The security name to obtain data from
	 * @return data or null if there is no data associated with the userName.
	 */
	public synchronized UsmGetData[] get(String userName) {

		// Scans every key for the prefix name + "##". For example, get("MotoCSS") matches
		// "MotoCSS##<engine>" but not "MotoCSS2##<engine>", because the separator is part of the
		// prefix. A non-MotoInform name stops at its first match, while a MotoInform name collects
		// every engine's entry in the table's enumeration order. Returns null when nothing
		// matches.
		UsmGetData[] userData = null;
		Vector snmpv3UserGetData = null;
		UsmGetData snmpv3UserGetDataElement = null;
		Audit.audit(1009, FILE, "Enter get() user name:" + userName );

		snmpv3UserGetData = new Vector();
		Enumeration enumeration = snmpv3UsersHashtable.keys();
		if (enumeration == null) {
			return null;
		}
		while ((enumeration != null) && (enumeration.hasMoreElements())) {
			 
			String key = (String)enumeration.nextElement();
			if (key == null) {
				return null;
			}
				
			if (!key.startsWith(userName + "##")) {
				continue;
			}
			snmpv3UserGetDataElement = (UsmGetData)snmpv3UsersHashtable.get(key);
			if (snmpv3UserGetDataElement == null) {
				return null;
			}
			snmpv3UserGetData.add(snmpv3UserGetDataElement);
			if (!Snmpv3Utils.isMotoInform(userName)) {
				break;
			}
		}


		if ((snmpv3UserGetData != null) &&
				(snmpv3UserGetData.size() > 0)) {
			userData = new UsmGetData[snmpv3UserGetData.size()];
			for (int i=0; i<snmpv3UserGetData.size(); i++) {
				userData[i] = (UsmGetData)snmpv3UserGetData.elementAt(i);
			}
		}
		Audit.audit(1010, FILE, "Exit get()");
		return userData;
	}
	
	
	/**
	 * Get the number of parameters expected by a command.
	 * @param command
	 * @return The number of parameters or -1.
	 */
	private int getCommandParamsNumber(int command) {

		// Returns the length of the names array in the rule row at position command: 8 for
		// READ_USM_USER_CONFIGURATION_FROM_DEVICE, 6 for CLONE_USM_USER_COMMAND and 8 for the VACM
		// variant. It returns -1 when the id is past the table end or the row lacks a names array,
		// and callers then stop with null or -99.
		Audit.audit(1009, FILE, "Enter getCommandParamsNumber()");
		int paramsNumber = -1;
		if ((cmdHandlerRulesTable != null) &&
				(command < cmdHandlerRulesTable.length) &&
				(cmdHandlerRulesTable[command].length > COMMAND_PARAMS_NUMBER_INDEX) &&
				(cmdHandlerRulesTable[command][COMMAND_PARAMS_NUMBER_INDEX] instanceof String[])) {
			paramsNumber = ((String[]) cmdHandlerRulesTable[command][COMMAND_PARAMS_NUMBER_INDEX]).length;
			}
		Audit.audit(1010, FILE, "Exit getCommandParamsNumber() with value : " + paramsNumber );
		return paramsNumber;
	}


	/**
	 * Check the device response and complete the table with retrieved data. If mismatching data is
	 * detected, false is returned.
	 * 
	 * @param otherParamsVector
	 *            The vector containing all values retrieved from device.
	 * @param indexesVector
	 *            The vector containing all indexes retrieved from device.
	 * @param snmpv3UsersHashtable
	 *            The table to fill.
	 */
	private boolean processRetrievedInformation(Vector[] otherParamsVector, Vector indexesVector, Hashtable snmpv3UsersHashtable){
		// Stops at the first bad row and returns false. Each row's index is decoded into
		// {engineId, userName}, and the name must equal the usmUserName column. The row is then
		// filtered by engine, kept only if the name is in SNMPV3_USERS, mapped from its protocols
		// to a security level, and required to have status 1, 2 or 3. Kept rows are stored under
		// name + "##" + engineId.
		boolean otherParamsRetrivedOk = true;
		Object usmText = null;
		Object[] usmTextArray = null;
		String currentIndex = null;
		String tmpPrivProt = null;
		String tmpAuthProt = null;
		String userName = null;
		String engineId = null;
		String securityLevel = null;
		int userStatus = 0;
		UsmGetData snmpv3UserGetData = null;

		Audit.audit(1009, FILE, "Enter processRetrievedInformation()");
        // Clears the target table before filling, so rows from an earlier read never survive a
        // reread.
        snmpv3UsersHashtable.clear();
		// The connected engine decides which rows are kept, so without it no row can be
		// classified.
		Object myEngineId = ConnectionInfoObject.getSnmpv3EngineEntry();
		if (myEngineId == null) {
			return false;
		}

		for (int i=0; otherParamsRetrivedOk && i < indexesVector.size(); i++) {
			usmText = otherParamsVector[USER_NAME_INDEX].elementAt(i);
			if (usmText == null) {
				otherParamsRetrivedOk = false;
				return otherParamsRetrivedOk;
			}
			userName = (String)usmText;	
			currentIndex = (String) indexesVector.elementAt(i);				
			// The index must decode into exactly two strings, with the engine id first and the
			// user name second.
			usmTextArray = PnmSnmp.convertOidToString(currentIndex);
			if (usmTextArray == null) {
				otherParamsRetrivedOk = false;
				return otherParamsRetrivedOk;
			}		
			if (usmTextArray.length != 2) {
				otherParamsRetrivedOk = false;
				return otherParamsRetrivedOk;
			}	
			if (!userName.equals((String)usmTextArray[1])) {
				otherParamsRetrivedOk = false;
				return otherParamsRetrivedOk;
			}	
			engineId = (String)usmTextArray[0];					
			boolean isMotoInform = Snmpv3Utils.isMotoInform(userName);
			boolean isMine = Snmpv3Utils.compareEngines(myEngineId, engineId);
			/*
			 * Regular users are kept only on the own engine, MotoInform users only on
			 * another MotoInform engine
			 */
			if ((!isMotoInform && !isMine) || 
					(isMotoInform && (isMine || !Snmpv3Utils.isMotoInformEngineId(Snmpv3Utils.convertStringToBytes(engineId)))))
				continue;
			// Rows with unsupported names are skipped rather than failing the read.
			boolean isSupportedUserId = false;
			for (int j=0; j < SNMPV3_USERS.length; j++) 	{
				if (userName.equals(SNMPV3_USERS[j])) {
					isSupportedUserId = true;
					break;
				}
			}				
			if (isSupportedUserId) {
				tmpAuthProt = (String)otherParamsVector[USER_AUTH_PROTOCOL_INDEX].elementAt(i);
				tmpPrivProt = (String)otherParamsVector[USER_PRIV_PROTOCOL_INDEX].elementAt(i);
				if ((tmpAuthProt != null) &&
						(tmpPrivProt != null)) {
					boolean authFound = false;
					boolean privFound = false;
					// Each protocol must be one of the six SNMPV3_ALGORITHMS OIDs. For example,
					// SHA_AUTH with AES_PRIV sets both flags and gives AuthPriv, MD5_AUTH with
					// NO_PRIV gives AuthNoPriv, and NO_AUTH with NO_PRIV gives NoAuthNoPriv. An
					// unknown OID in either column fails the whole read.
					for (int j=0; j<SNMPV3_ALGORITHMS.length; j++)  {
						if (tmpAuthProt.equals(SNMPV3_ALGORITHMS[j]))
							authFound = true;
						else if (tmpPrivProt.equals(SNMPV3_ALGORITHMS[j]))
							privFound = true;
					}
					if (authFound && privFound)  {
						if (tmpAuthProt.equals(NO_AUTH) && 
							tmpPrivProt.equals(NO_PRIV) )
							securityLevel = "NoAuthNoPriv";
						else if (!tmpAuthProt.equals(NO_AUTH) &&
								 tmpPrivProt.equals(NO_PRIV) )
							securityLevel = "AuthNoPriv";
						else if (!tmpAuthProt.equals(NO_AUTH) &&
								 !tmpPrivProt.equals(NO_PRIV) )
							securityLevel = "AuthPriv";
					}
					else {
						otherParamsRetrivedOk = false;
						return otherParamsRetrivedOk;
					}		
				}
				else {
					otherParamsRetrivedOk = false;
					return otherParamsRetrivedOk;
				}
				// Only status 1, 2 or 3 is accepted; any other value fails the whole read.
				userStatus = (Integer)otherParamsVector[USER_STATUS_INDEX].elementAt(i);
				if (!(userStatus == 1 ||
				      userStatus == 3 ||
				      userStatus == 2)) {
					otherParamsRetrivedOk = false;
					return otherParamsRetrivedOk;
				}
				/*
				 * Create & save the record
				 */
				snmpv3UserGetData = new UsmGetData();
				snmpv3UserGetData.strUserName = userName;
				snmpv3UserGetData.byteEngineId = Snmpv3Utils.convertStringToBytes(engineId);
				snmpv3UserGetData.strSecurityLevel = securityLevel;
				snmpv3UserGetData.nUserStatus = userStatus;
				// Example key: user MotoCSS on engine string E is stored as "MotoCSS##E", the same
				// form that getUserStatus, addUser and the update methods build for their lookups.
				snmpv3UsersHashtable.put(userName  + "##" + engineId, snmpv3UserGetData);
			}
		}
		// An empty result counts as failure, so a device with no kept supported user is reported
		// as an error.
		if (snmpv3UsersHashtable.size() == 0) {
			otherParamsRetrivedOk = false;
			return otherParamsRetrivedOk;
		}		
		Audit.audit(1010, FILE, "Exit processRetrievedInformation()");
		return otherParamsRetrivedOk;
	}


	/**
	 * Set the new configuration for user
	 * 
	 * @param operationCode
	 *            The operation code.
	 * @param userName
	 *            The security name.
	 * @param PasswordsData
	 *            The pass phrases new and old values.
	 * @return The status of the request.
	 */
	public synchronized int processRequest(int operationCode,
			String userName, UsmSetData PasswordsData) {
		// Codes 1 and 4 verify and then add or delete; codes 2 and 3 verify and then update, and
		// MotoInform names use their own pair of methods, which accept only 2. Any other code
		// gives -53. Only -53 raises the generic error dialog, so -52 and device codes do not. The
		// four password arrays of PasswordsData are zeroed before return, so callers must not
		// reuse them.
		Audit.audit(1009, FILE, "Enter processRequest()");
		int status = -99;
		switch (operationCode) {
			case 1:
				status = verifyParametersForAddOperation(userName, PasswordsData);	
				if (status == 0)
					status = addUser(userName, PasswordsData);
				break;

			case 2:
			case 3:
				// The stored status of the row on the old engine, or -99 when the table has no
				// such row.
				int operationStatus = getUserStatus(userName, PasswordsData);
				if (operationStatus == -99)
					status = -53;
				// MotoInform names take their own verify and update pair and break out here,
				// skipping the regular-user path.
				if (Snmpv3Utils.isMotoInform(userName)) {
					status = verifyParametersForUpdateMotoInformUserOperation(operationCode, userName, operationStatus, PasswordsData);
					if (status == 0)
						status = updateMotoInformUser(operationCode, userName, PasswordsData);
					break;
				}
				status = verifyParametersForUpdateRegularUserOperation(operationCode, userName, operationStatus, PasswordsData);
				if (status == 0)
					status = updateRegularUser(operationCode, userName, operationStatus, PasswordsData);			
				break;

			case 4:
				status = verifyParametersForDeleteOperation(userName, PasswordsData);
				if (status == 0)
					status = deleteUser(userName, PasswordsData.byteOldEngineId, true);
				break;

			default:
				status = -53;
				break;
		}
		if (status == -53)  {
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(), UNABLE_TO_PROCESS_REQUEST_ERR_MSG);
		}

		/*
		 *  Clear buffers
		 */
		Arrays.fill(PasswordsData.byteOldAuthPassword, (byte)0);
		// The zeroing runs after the request on every path that reaches here, so the pass phrases
		// are overwritten whether the operation succeeded, failed or was declined.
		Arrays.fill(PasswordsData.byteNewAuthPassword, (byte)0);
		Arrays.fill(PasswordsData.byteOldPrivPassword, (byte)0);
		Arrays.fill(PasswordsData.byteNewPrivPassword, (byte)0);
		Audit.audit(1010, FILE, "Exit processRequest()");
		return status;
	}

	/**
	 * Returns 0 or -53. A new user needs a valid name, an engine id valid for that name, a known
	 * new security level, and new pass phrases of 8 to 64 bytes for the parts that level uses.
	 */
	private int verifyParametersForAddOperation(String userName, UsmSetData PasswordsData) {
		int ret = 0;
		Audit.audit(1009, FILE, "Enter verifyParametersForAddOperation()");
		if (userName == null || PasswordsData == null) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isUsernameValid(userName)) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isEngineIdValid(userName, PasswordsData.byteNewEngineId)) {
			ret = -53;
			return ret;
		}
		if (PasswordsData.strNewSecurityLevel == null || 
				!Snmpv3Utils.isSecurityLevelValid(PasswordsData.strNewSecurityLevel)) {
			ret = -53;
			return ret;
		}	
		if (!validateNewPasswords(PasswordsData)) {
			ret = -53;
			return ret;
		}	
		Audit.audit(1010, FILE, "Exit verifyParametersForAddOperation()");

		return ret;
	}

	/**
	 * Checks both engine ids and both security levels. When the level is unchanged and the code is
	 * not 3, the row is kept: only the pass phrases being changed, together with their old values,
	 * are checked, and a request that changes nothing on a user at status 1 is rejected. Otherwise
	 * the row is rebuilt, so every new pass phrase the new level needs must be valid.
	 */
	private int verifyParametersForUpdateRegularUserOperation(int operationCode, String userName, int operationStatus, UsmSetData PasswordsData) {
		int ret = 0;
		Audit.audit(1009, FILE, "Enter verifyParametersForUpdateRegularUserOperation()");
		if (userName == null || PasswordsData == null) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isUsernameValid(userName)) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isEngineIdValid(userName, PasswordsData.byteOldEngineId)) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isEngineIdValid(userName, PasswordsData.byteNewEngineId)) {
			ret = -53;
			return ret;
		}
		if (PasswordsData.strOldSecurityLevel == null || 
				!Snmpv3Utils.isSecurityLevelValid(PasswordsData.strOldSecurityLevel)) {
			ret = -53;
			return ret;
		}
		if (PasswordsData.strNewSecurityLevel == null || 
				!Snmpv3Utils.isSecurityLevelValid(PasswordsData.strNewSecurityLevel)) {
			ret = -53;
			return ret;
		}	
		if (!Snmpv3Utils.hasSecurityLevelChanged(PasswordsData) &&
			operationCode != 3)  {
			// A pass phrase counts as changed when the new level uses it and its new value has a
			// valid length.
			boolean isAuthPasswordUpdate = isUpdateAuthPassword(PasswordsData);
			boolean isPrivPasswordUpdate = isUpdatePrivPassword(PasswordsData);
			if (!isAuthPasswordUpdate && !isPrivPasswordUpdate && operationStatus == 1) { // Nothing to change on an active user
				ret = -53;
				return ret;
			}
			if (isAuthPasswordUpdate || isPrivPasswordUpdate) {
				if (!validateOldPasswords(PasswordsData)) {
					ret = -53;
					return ret;
				}
				if (isAuthPasswordUpdate) {
					if (!validatePassword(PasswordsData.byteOldAuthPassword) ||
							!validatePassword(PasswordsData.byteNewAuthPassword)) {
						ret = -53;
						return ret;
					}
				}
				if (isPrivPasswordUpdate) {
					if (!validatePassword(PasswordsData.byteOldPrivPassword) ||
							!validatePassword(PasswordsData.byteNewPrivPassword)) {
						ret = -53;
						return ret;
					}
				}
			} 
		}
		else {			
			if (!validateNewPasswords(PasswordsData)) {
				ret = -53;
				return ret;
			}
		}
		Audit.audit(1010, FILE, "Exit verifyParametersForUpdateRegularUserOperation()");
		return ret;
	}

	/**
	 * Only operation 2 passes. An engine move, a level change or a password change requires valid
	 * new pass phrases for the new level. With none of those, a user already at status 1 is
	 * rejected as a no-op, while an inactive user passes so it can be reactivated.
	 */
	private int verifyParametersForUpdateMotoInformUserOperation(int operationCode, String userName, int operationStatus, UsmSetData PasswordsData) {
		int ret = 0;
		Audit.audit(1009, FILE, "Enter verifyParametersForUpdateMotoInformUserOperation()");
		if (operationCode != 2) {
			ret = -53;
			return ret;
		}
		if (userName == null || PasswordsData == null) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isUsernameValid(userName)) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isEngineIdValid(userName, PasswordsData.byteOldEngineId)) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isEngineIdValid(userName, PasswordsData.byteNewEngineId)) {
			ret = -53;
			return ret;
		}
		if (PasswordsData.strOldSecurityLevel == null || 
				!Snmpv3Utils.isSecurityLevelValid(PasswordsData.strOldSecurityLevel)) {
			ret = -53;
			return ret;
		}
		if (PasswordsData.strNewSecurityLevel == null || 
				!Snmpv3Utils.isSecurityLevelValid(PasswordsData.strNewSecurityLevel)) {
			ret = -53;
			return ret;
		}	
		if (!Snmpv3Utils.compareEngines(PasswordsData.byteOldEngineId, PasswordsData.byteNewEngineId) ||
			Snmpv3Utils.hasSecurityLevelChanged(PasswordsData) ||
			isUpdatePassword(PasswordsData) ) {
			if (!validateNewPasswords(PasswordsData)) {
				ret = -53;
				return ret;
			}	
		} else if (operationStatus == 1) {
			ret = -53;
			return ret;
		}
		Audit.audit(1010, FILE, "Exit verifyParametersForUpdateMotoInformUserOperation()");
		return ret;
	}

	/**
	 * A delete needs only a valid name and an old engine id valid for that name.
	 */
	private int verifyParametersForDeleteOperation(String userName, UsmSetData PasswordsData) {
		int ret = 0;
		Audit.audit(1009, FILE, "Enter verifyParametersForDeleteOperation()");
		if (userName == null || PasswordsData == null) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isUsernameValid(userName)) {
			ret = -53;
			return ret;
		}
		if (!Snmpv3Utils.isEngineIdValid(userName, PasswordsData.byteOldEngineId)) {
			ret = -53;
			return ret;
		}
		Audit.audit(1010, FILE, "Exit verifyParametersForDeleteOperation()");
		return ret;
	}

	/**
	 * Builds the step list in two wordings: a future tense for the confirmation popup and a
	 * progressive one for the progress popup. Lines follow the order addUser runs: create, auth
	 * change, priv change, status change, then deletion of the superseded row when one is given.
	 */
	private String[] prepareMessageForAddOperation(String userName, UsmSetData PasswordsData, UsmGetData OldPasswordsData, boolean askForConfirmation) {
		Vector vector = new Vector();
		String eitherMessage[] = null;
		String userLabel = Snmpv3Utils.getUsernameEngineIdString(userName, PasswordsData.byteNewEngineId) + _USER;
		Audit.audit(1009, FILE, "Enter prepareMessageForAddOperation()");
		if (askForConfirmation) {
			vector.add(userLabel + _WILL_BE_CREATED_ON_THE_DEVICE_WITH_ + "\"" + PasswordsData.strNewSecurityLevel + "\"" + _SECURITY_LEVEL + ".");

			if (isUpdateAuthPassword(PasswordsData))
				vector.add(userLabel + _AUTHENTICATION_PASSWORD_WILL_BE_CHANGED + ".");
			if (isUpdatePrivPassword(PasswordsData)) 
				vector.add(userLabel + _ENCRYPTION_PASSWORD_WILL_BE_CHANGED + ".");

			vector.add(userLabel + _STATUS_WILL_BE_SET_TO_ +
					" \"" + Snmpv3Utils.convertUserStatusFromIntToString(1) + "\".");

			if (OldPasswordsData != null)
				vector.add(Snmpv3Utils.getUsernameEngineIdString(OldPasswordsData.strUserName, OldPasswordsData.byteEngineId) + _USER + _WILL_BE_DELETED_FROM_THE_DEVICE + ".");
		}
		else {			
			vector.add(CREATING_ + userLabel + _ON_THE_DEVICE_WITH_ + "\"" + PasswordsData.strNewSecurityLevel + "\"" + _SECURITY_LEVEL + ".");

			if (isUpdateAuthPassword(PasswordsData))
				vector.add(CHANGING_ + userLabel + _AUTHENTICATION_PASSWORD + ".");
			if (isUpdatePrivPassword(PasswordsData)) 
				vector.add(CHANGING_ + userLabel + _ENCRYPTION_PASSWORD + ".");

			vector.add(SETTING_ + userLabel + _STATUS_TO_ +
					" \"" + Snmpv3Utils.convertUserStatusFromIntToString(1) + "\".");

			if (OldPasswordsData != null)
				vector.add(DELETING_ + Snmpv3Utils.getUsernameEngineIdString(OldPasswordsData.strUserName, OldPasswordsData.byteEngineId) + _USER +_FROM_THE_DEVICE + ".");
		}
		eitherMessage = new String[vector.size()];
		for (int i=0; i<vector.size(); i++)
			eitherMessage[i] = (String)vector.elementAt(i);
		Audit.audit(1009, FILE, "Enter prepareMessageForAddOperation()");
		return eitherMessage;
	}


	/**
	 * The create and password lines appear only when a controlled row exists, which is when
	 * updateMotoInformUser rebuilds the user. The status line always appears. Deletion lines
	 * follow for the controlled row, named with the old engine id, and for the automatic row when
	 * present.
	 */
	private String[] prepareMessageForUpdateMotoInformUserOperation(int operationCode, String userName, UsmSetData PasswordsData, UsmGetData OldControlledPasswordsData, UsmGetData OldAutomaticPasswordsData, boolean askForConfirmation) {
		Vector vector = new Vector();
		String eitherMessage[] = null;
		String userLabel = Snmpv3Utils.getUsernameEngineIdString(userName, PasswordsData.byteNewEngineId) + _USER;
		Audit.audit(1009, FILE, "Enter prepareMessageForUpdateRegularUserOperation()");
		
		if (askForConfirmation) {
			if (OldControlledPasswordsData != null) {
				vector.add(userLabel + _WILL_BE_CREATED_ON_THE_DEVICE_WITH_ + "\"" + PasswordsData.strNewSecurityLevel + "\"" + _SECURITY_LEVEL + ".");

				if (isUpdateAuthPassword(PasswordsData))
					vector.add(userLabel + _AUTHENTICATION_PASSWORD_WILL_BE_CHANGED + ".");
				if (isUpdatePrivPassword(PasswordsData)) 
					vector.add(userLabel + _ENCRYPTION_PASSWORD_WILL_BE_CHANGED + ".");
			}
			vector.add(userLabel + _STATUS_WILL_BE_SET_TO_ +
					" \"" + Snmpv3Utils.convertUserStatusFromIntToString(1) + "\".");

			if (OldControlledPasswordsData != null) 
				vector.add(Snmpv3Utils.getUsernameEngineIdString(OldControlledPasswordsData.strUserName, PasswordsData.byteOldEngineId) + _USER + _WILL_BE_DELETED_FROM_THE_DEVICE + ".");
			if (OldAutomaticPasswordsData != null) 
				vector.add(Snmpv3Utils.getUsernameEngineIdString(OldAutomaticPasswordsData.strUserName, OldAutomaticPasswordsData.byteEngineId) + _USER + _WILL_BE_DELETED_FROM_THE_DEVICE + ".");
		} 
		else {
			if (OldControlledPasswordsData != null) {
				vector.add(CREATING_ + userLabel +  _ON_THE_DEVICE_WITH_ + "\"" + PasswordsData.strNewSecurityLevel + "\"" + _SECURITY_LEVEL + ".");

				if (isUpdateAuthPassword(PasswordsData))
					vector.add(CHANGING_ + userLabel + _AUTHENTICATION_PASSWORD + ".");
				if (isUpdatePrivPassword(PasswordsData)) 
					vector.add(CHANGING_ + userLabel + _ENCRYPTION_PASSWORD + ".");
			}
			vector.add(SETTING_ + userLabel + _STATUS_TO_ +
					" \"" + Snmpv3Utils.convertUserStatusFromIntToString(1) + "\".");
			
			if (OldControlledPasswordsData != null) 
				vector.add(DELETING_ + Snmpv3Utils.getUsernameEngineIdString(OldControlledPasswordsData.strUserName, PasswordsData.byteOldEngineId) + _USER +_FROM_THE_DEVICE + ".");
			if (OldAutomaticPasswordsData != null) 
				vector.add(DELETING_ + Snmpv3Utils.getUsernameEngineIdString(OldAutomaticPasswordsData.strUserName, OldAutomaticPasswordsData.byteEngineId) + _USER +_FROM_THE_DEVICE + ".");
		}
		eitherMessage = new String[vector.size()];
		for (int i=0; i<vector.size(); i++)
			eitherMessage[i] = (String)vector.elementAt(i);
		Audit.audit(1009, FILE, "Enter prepareMessageForUpdateRegularUserOperation()");

		return eitherMessage;
	}


	
	/**
	 * Deletion is listed before creation, matching updateRegularUser, which removes the old row
	 * before cloning. In progress wording, a "Verifying" line leads when the row is kept and a
	 * pass phrase changes. The status line appears only when the row is rebuilt or the user was
	 * not at status 1, the same condition the update uses.
	 */
	private String[] prepareMessageForUpdateRegularUserOperation(int operationCode, String userName, int operationStatus, UsmSetData PasswordsData, UsmGetData OldPasswordsData, boolean askForConfirmation) {
		Vector vector = new Vector();
		String eitherMessage[] = null;
		Audit.audit(1009, FILE, "Enter prepareMessageForUpdateRegularUserOperation()");
		
		String userLabel = Snmpv3Utils.getUsernameEngineIdString(userName, PasswordsData.byteNewEngineId) + _USER;
		if (askForConfirmation) {
			if (OldPasswordsData != null)  {
				vector.add(Snmpv3Utils.getUsernameEngineIdString(OldPasswordsData.strUserName, PasswordsData.byteOldEngineId) + _USER + _WILL_BE_DELETED_FROM_THE_DEVICE + ".");
				vector.add(userLabel +  _WILL_BE_CREATED_ON_THE_DEVICE_WITH_ + "\"" + PasswordsData.strNewSecurityLevel + "\"" + _SECURITY_LEVEL + ".");
			}
			if (isUpdateAuthPassword(PasswordsData))
				vector.add(userLabel + _AUTHENTICATION_PASSWORD_WILL_BE_CHANGED + ".");
			if (isUpdatePrivPassword(PasswordsData)) 
				vector.add(userLabel + _ENCRYPTION_PASSWORD_WILL_BE_CHANGED + ".");
			if (OldPasswordsData != null || operationStatus != 1)
				vector.add(userLabel + _STATUS_WILL_BE_SET_TO_ +
						" \"" + Snmpv3Utils.convertUserStatusFromIntToString(1) + "\".");
		} 
		else {
			if (OldPasswordsData == null && isUpdatePassword(PasswordsData))
				vector.add(VERIFYING_ + userLabel + 
						(Snmpv3Utils.isAuthPriv(PasswordsData.strNewSecurityLevel) ?  _OLD_AUTHENTICATION_AND_OLD_ENCRYPTION_PASSWORDS : _OLD_AUTHENTICATION_PASSWORD_) + ".");

			if (OldPasswordsData != null) {
				vector.add(DELETING_ + Snmpv3Utils.getUsernameEngineIdString(OldPasswordsData.strUserName, PasswordsData.byteOldEngineId) + _USER + _FROM_THE_DEVICE + ".");
				vector.add(CREATING_ + userLabel +  _ON_THE_DEVICE_WITH_ + "\"" + PasswordsData.strNewSecurityLevel + "\"" + _SECURITY_LEVEL + ".");
			}
			if (isUpdateAuthPassword(PasswordsData)) 
				vector.add(CHANGING_ + userLabel + _AUTHENTICATION_PASSWORD + ".");
			if (isUpdatePrivPassword(PasswordsData)) 
				vector.add(CHANGING_ + userLabel + _ENCRYPTION_PASSWORD + ".");
			if (OldPasswordsData != null || operationStatus != 1)
				vector.add(SETTING_ + userLabel + _STATUS_TO_ +
						" \"" + Snmpv3Utils.convertUserStatusFromIntToString(1) + "\".");
		}
		eitherMessage = new String[vector.size()];
		for (int i=0; i<vector.size(); i++)
			eitherMessage[i] = (String)vector.elementAt(i);
		Audit.audit(1009, FILE, "Enter prepareMessageForUpdateRegularUserOperation()");
		return eitherMessage;
	}


	
	/**
	 * Always yields a one-line message, worded for confirmation or for progress.
	 */
	private String[] prepareMessageForDeleteOperation(String userName, byte[] engineId, boolean askForConfirmation) {
		Audit.audit(1009, FILE, "Enter prepareMessageForDeleteOperation()");
		String eitherMessage[] = null;

		Vector vector = new Vector();

		if (askForConfirmation)
			vector.add(Snmpv3Utils.getUsernameEngineIdString(userName, engineId) + _USER + _WILL_BE_DELETED_FROM_THE_DEVICE + ".");
		else 
			vector.add(DELETING_ + Snmpv3Utils.getUsernameEngineIdString(userName, engineId) + _USER + _FROM_THE_DEVICE + ".");
		eitherMessage = new String[vector.size()];
		for (int i=0; i<vector.size(); i++)
			eitherMessage[i] = (String)vector.elementAt(i);
		Audit.audit(1010, FILE, "Exit prepareMessageForDeleteOperation()");
		return eitherMessage;
	}


	/**
	 * Enables the popup's OK button and blocks until its thread ends. An interrupt is logged and
	 * the join is retried, so the method returns only once the thread is no longer alive.
	 */
	private void waitForInformationPopupToFinish() {
		Audit.audit(1009, FILE, "Enter waitForInformationPopupToFinish()");

		informationScreenThread.enableOkButton();
		while (true) {
			try {
				if (informationScreenThread.isAlive()) {
					informationScreenThread.join();
				}
				break;
			}
			catch (InterruptedException ie) {
				Audit.audit(1002, FILE, "Received InterruptedException in waitForInformationPopupToFinish()");
			}
		}
		Audit.audit(1010, FILE, "Exit waitForInformationPopupToFinish()");
	}

	/**
	 * Looks up name + "##" + old engine string and returns the stored status, or -99 when no such
	 * row was read.
	 */
	private int getUserStatus(String userName, UsmSetData PasswordsData) { 
		int ret = -99;
		UsmGetData snmpv3UserGetData = null;
		Audit.audit(1009, FILE, "Enter getUserStatus()");

		String key = userName  + "##" + Snmpv3Utils.convertBytesToString(PasswordsData.byteOldEngineId);
		snmpv3UserGetData = (UsmGetData)snmpv3UsersHashtable.get(key);
		if (snmpv3UserGetData == null) {
			return -99;
		}
		ret = snmpv3UserGetData.nUserStatus;
		Audit.audit(1010, FILE, "Exit getUserStatus()");
		return ret;
	}

	/**
	 * Reports the step result against the connection's own USM entry.
	 */
	private void updateOperationStatus(int returnStatus) {
		Audit.audit(1009, FILE, "Enter updateOperationStatus()");
		updateOpStatus(returnStatus, ConnectionInfoObject.getSnmpv3UsmUserEntry());
		Audit.audit(1010, FILE, "Exit updateOperationStatus()");
	}

	/**
	 * Reports the step result against a caller-given USM entry.
	 */
	private void updateOperationStatus(int returnStatus, Object snmpv3UsmUserEntry) {
		Audit.audit(1009, FILE, "Enter updateLastOperationStatus()");
		updateOpStatus(returnStatus, snmpv3UsmUserEntry);
		Audit.audit(1010, FILE, "Exit updateLastOperationStatus()");
	}

	/**
	 * 0 marks the current step as succeeded. Any other code ends the popup with a failure message
	 * built from the code, the USM entry and the connected engine.
	 */
	private void updateOpStatus(int returnStatus, Object usmUserEntry) {
		Audit.audit(1009, FILE, "Enter updateOpStatus()");
		if (returnStatus == 0) {			
			informationScreenThread.success();		
		}
		else {
			String errorMessage = Snmpv3Utils.prepareErrorMessage(OPERATION_FAILED, returnStatus, usmUserEntry, 
					ConnectionInfoObject.getSnmpv3EngineEntry(), true);
			informationScreenThread.fail(errorMessage);
		}
		Audit.audit(1010, FILE, "Exit updateOpStatus()");
	}


	/**
	 * Replaces the shared progress thread. The operations call this right after confirmation, so
	 * all later status reports and the final wait act on this popup.
	 */
	private void  displayInformationPopup(String[] eitherMessage) {
		Audit.audit(1009, FILE, "Enter displayInformationPopup()");
		informationScreenThread = new InformationScreenThread(1, informationScreen, eitherMessage);
		informationScreenThread.start();
		Audit.audit(1010, FILE, "Exit displayInformationPopup()");
	}

	/**
	 * Checks the old auth pass phrase when the new level uses authentication, and the old priv
	 * pass phrase only for AuthPriv. The level consulted is the new one.
	 */
	private boolean validateOldPasswords(UsmSetData PasswordsData) {
		boolean ret = true;
		Audit.audit(1009, FILE, "Enter validateOldPasswords()");
		if (Snmpv3Utils.isAuthNoPrivOrAuthPriv(PasswordsData.strNewSecurityLevel)) {
			ret = ret && validatePassword(PasswordsData.byteOldAuthPassword);
		}
		if (Snmpv3Utils.isAuthPriv(PasswordsData.strNewSecurityLevel)) {
			ret = ret && validatePassword(PasswordsData.byteOldPrivPassword);
		}
		Audit.audit(1010, FILE, "Exit validateOldPasswords()");
		return ret;
	}

	/**
	 * Checks the new auth pass phrase for AuthNoPriv and AuthPriv, and the new priv pass phrase
	 * for AuthPriv only. NoAuthNoPriv passes with no check.
	 */
	private boolean validateNewPasswords(UsmSetData PasswordsData) {
		boolean ret = true;
		Audit.audit(1009, FILE, "Enter validateNewPasswords()");
		if (Snmpv3Utils.isAuthNoPrivOrAuthPriv(PasswordsData.strNewSecurityLevel)) {
			ret = ret && validatePassword(PasswordsData.byteNewAuthPassword);
		}

		if (Snmpv3Utils.isAuthPriv(PasswordsData.strNewSecurityLevel)) {
			ret = ret && validatePassword(PasswordsData.byteNewPrivPassword);
		}
		Audit.audit(1010, FILE, "Exit validateNewPasswords()");
		return ret;
	}

	/**
	 * Returns the pass phrase used as the starting point for key changes on a cloned row. Type 1
	 * is the auth pass phrase, defined for AuthNoPriv and AuthPriv; type 2 is the priv pass
	 * phrase, defined for AuthPriv only. Any other combination gives null. Callers zero the
	 * returned array after use.
	 */
	private byte[] getTemplatePassword(int passwordType, String securityLevel) {

		Audit.audit(1011, FILE, "Enter getTemplatePassword()");
		byte[] template = null;

		if (credentialObject == null) {
			credentialObject = Credential.getInstance();
			if (credentialObject == null) {
				Audit.audit(1002, FILE, "Unexpected condition unable to instantiate Credential class.");
				return null;
			}
		}
		
		switch (passwordType) {
			case 1:
				if (securityLevel.equals("AuthNoPriv")) {
					template = credentialObject.getPasswordByte("resource1");
				} else if (securityLevel.equals("AuthPriv")) {
					template = credentialObject.getPasswordByte("resource2");
				}
				break;
			case 2:
				if (securityLevel.equals("AuthPriv")) {
					template = credentialObject.getPasswordByte("resource3");
				}
				break;
			default:
				Audit.audit(1002, FILE, "Unexpected condition invalid parameter.");
				break;
		}
		Audit.audit(1012, FILE, "Exit getTemplatePassword()");
		return template;
	}

	/**
	 * Accepts 8 to 64 bytes inclusive: null or 7 bytes fails, 8 and 64 bytes pass, and 65 bytes
	 * fails.
	 */
	private boolean validatePassword(byte[] password) {
		Audit.audit(1009, FILE, "Enter validatePassword()");
		boolean ret = password != null && password.length <= 64 && password.length >= 8;
		Audit.audit(1010, FILE, "Exit validatePassword()");
		return ret;
	}

	private boolean isUpdatePrivPassword(UsmSetData PasswordsData) {
		Audit.audit(1009, FILE, "Enter isUpdatePrivPassword()");
		// True only for AuthPriv with a valid-length new priv pass phrase, so an empty or short
		// field means no change is requested.
		boolean ret = PasswordsData.strNewSecurityLevel.equals("AuthPriv") &&
		validatePassword(PasswordsData.byteNewPrivPassword);
		Audit.audit(1010, FILE, "Exit isUpdatePrivPassword()");
		return ret;
	}

	private boolean isUpdateAuthPassword(UsmSetData PasswordsData) {
		Audit.audit(1009, FILE, "Enter isUpdateAuthPassword()");
		// True for AuthNoPriv or AuthPriv with a valid-length new auth pass phrase.
		boolean ret = (PasswordsData.strNewSecurityLevel.equals("AuthNoPriv") ||
		PasswordsData.strNewSecurityLevel.equals("AuthPriv")) &&
		validatePassword(PasswordsData.byteNewAuthPassword);
		Audit.audit(1010, FILE, "Exit isUpdateAuthPassword()");
		return ret;
	}


	private boolean isUpdatePassword(UsmSetData PasswordsData) {
		Audit.audit(1009, FILE, "Enter isUpdatePassword()");
		boolean ret = (isUpdateAuthPassword(PasswordsData) ||
		isUpdatePrivPassword(PasswordsData));
		Audit.audit(1010, FILE, "Exit isUpdatePassword()");
		return ret;
	}

	/**
	 * The sequence is confirm, open the progress popup, then clone the user from the template of
	 * the new level. The auth key is then changed from the template pass phrase to the new one,
	 * and the priv key likewise for AuthPriv. Finally the status is set to 1 and any counterpart
	 * MotoInform row on the same engine is deleted. Each step runs only while ret is 0, then
	 * pauses and reports.
	 */
	private int addUser(String userName, UsmSetData PasswordsData) {
		String eitherMessage[] = null;
		int ret = 0;
		Audit.audit(1009, FILE, "Enter addUser()");
		UsmGetData previousSnmpv3UserData = null;
		String key = null;
		String securityLevel = PasswordsData.strNewSecurityLevel;
		// A MotoInform user replaces its counterpart name on the same engine. That row is looked
		// up now so it can be deleted as the last step.
		if (Snmpv3Utils.isMotoInform(userName)) {
			String anotherUserName = Snmpv3Utils.anotherMotoInform(userName);
			key = anotherUserName + "##" + Snmpv3Utils.convertBytesToString(PasswordsData.byteNewEngineId);
			previousSnmpv3UserData = (UsmGetData)snmpv3UsersHashtable.get(key);
		} 

		eitherMessage = prepareMessageForAddOperation(userName, PasswordsData, previousSnmpv3UserData, true);

		int answer = informationScreen.displayConfirmPopup(THE_FOLLOWING_OPERATIONS_WILL_BE_PERFORMED,
				DO_YOU_WANT_TO_PROCEED, eitherMessage);

		// Answer 8 declines the confirm popup, and the method returns -52 before any device
		// change.
		if (answer == 8)  {
			return -52;
		}
		
		
		displayInformationPopup(prepareMessageForAddOperation(userName, PasswordsData, previousSnmpv3UserData, false));

		if (ret == 0) {
			ret = addUserToUsmTable(userName, PasswordsData.byteNewEngineId, securityLevel);
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
		}

		byte[] template = null;
		if (ret == 0) {
			if (securityLevel.equals("AuthNoPriv") ||
				securityLevel.equals("AuthPriv")) {
				// The cloned row starts from the template user's keys, so the key change starts
				// from the template pass phrase.
				template = getTemplatePassword(1, securityLevel);
				ret = updateAuthPrivPassword(userName, 
							1, 
							template,
							PasswordsData.byteNewAuthPassword,
							PasswordsData.byteOldEngineId,
							PasswordsData.byteNewEngineId);
				if (template != null)
					Arrays.fill(template, (byte)0);
				Snmpv3Utils.sleep();
				updateOperationStatus(ret);
			}
		} 		
		
		if (ret == 0) {
			if (securityLevel.equals("AuthPriv")) {
				template = getTemplatePassword(2, securityLevel);
				ret = updateAuthPrivPassword(userName, 
							2, 
							template,
							PasswordsData.byteNewPrivPassword,
							PasswordsData.byteOldEngineId,
							PasswordsData.byteNewEngineId);				
				if (template != null)
					Arrays.fill(template, (byte)0);
				Snmpv3Utils.sleep();
				updateOperationStatus(ret);
			}
		}
		
		if (ret == 0) {
			// The clone was created with status 5 in addUserToUsmTable. The row is moved to status
			// 1 only after its keys have been changed.
			ret = setUserStatusInUsmTable(userName, PasswordsData.byteNewEngineId, 1);
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
		}

		if (ret == 0) {
			if (previousSnmpv3UserData != null) {
				// Passing false means no second confirmation or popup opens inside the running
				// progress popup.
				ret = deleteUser(previousSnmpv3UserData.strUserName, previousSnmpv3UserData.byteEngineId, false);
				Snmpv3Utils.sleep();
				updateOperationStatus(ret);
			}					
		}
		waitForInformationPopupToFinish();

		Audit.audit(1010, FILE, "Exit addUser()");

		return ret;
	}

	/**
	 * There are two paths. When the level changes or the code is 3, the stored old row is deleted,
	 * the user is recloned from the new level's template, and keys are changed from the template
	 * pass phrases. Otherwise the row is kept: changed pass phrases are first proven with an SNMP
	 * get using the old ones, then the keys change from those old pass phrases. Returns -53 when
	 * the old row is missing and -52 when the user declines.
	 */
	private int updateRegularUser(int operationCode, String userName, int operationStatus, UsmSetData PasswordsData) {
		String eitherMessage[] = null;
		int ret = 0;
		Audit.audit(1009, FILE, "Enter updateRegularUser()");
		UsmGetData previousSnmpv3UserData = null;
		String key = null;
		byte[] template = null;

		if (Snmpv3Utils.hasSecurityLevelChanged(PasswordsData) ||
			operationCode == 3) {
			key = userName + "##" + Snmpv3Utils.convertBytesToString(PasswordsData.byteOldEngineId);
			previousSnmpv3UserData = (UsmGetData)snmpv3UsersHashtable.get(key);
			if (previousSnmpv3UserData == null) {
				return -53;
			}
		} 

		eitherMessage = prepareMessageForUpdateRegularUserOperation(
				operationCode, userName, operationStatus, PasswordsData, previousSnmpv3UserData, true);

		int answer = informationScreen.displayConfirmPopup(THE_FOLLOWING_OPERATIONS_WILL_BE_PERFORMED,
				DO_YOU_WANT_TO_PROCEED, eitherMessage);

		if (answer == 8)  {
			return -52;
		}

		displayInformationPopup(prepareMessageForUpdateRegularUserOperation(
				operationCode, userName, operationStatus, PasswordsData, previousSnmpv3UserData, false));
		// Only the kept-row path, with at least one pass phrase changing, checks the old pass
		// phrases on the device.
		if (previousSnmpv3UserData == null) {
			if (isUpdatePassword(PasswordsData)) {
				if (DO_OLD_PASSWORDS_VERIFICATION) {
					ret = verifyUserOldPasswords(userName, PasswordsData);
					if (ret != 0) {
						// For MotoAdmin, after a failed check, the connection's own USM entry is
						// added back through PnmSnmp.
						if (userName.equals("MotoAdmin")) {
							PnmSnmp.addUSMUserEntry(ConnectionInfoObject.getSnmpv3UsmUserEntry());
						}
					}
					Snmpv3Utils.sleep();
					// The result is reported against the entry built from the old pass phrases.
					// Any failure then becomes -52, which stops the later steps without raising
					// processRequest's generic error dialog.
					updateOperationStatus(ret, usmUserEntry);
					if (ret != 0) {
						ret = -52;
					}
				}
			}
		} 

		// The old row is removed before the clone. When the engine is unchanged, both rows would
		// share one name/engine index.
		if (ret == 0 && previousSnmpv3UserData != null) { 
			ret = deleteUser(previousSnmpv3UserData.strUserName, previousSnmpv3UserData.byteEngineId, false);
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
		}

		if (ret == 0 && previousSnmpv3UserData != null) { 
			ret = addUserToUsmTable(userName, PasswordsData.byteNewEngineId, PasswordsData.strNewSecurityLevel);
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
		}

		if (ret == 0 && isUpdateAuthPassword(PasswordsData)) {
			template = getTemplatePassword(1, PasswordsData.strNewSecurityLevel);				
			// A rebuilt row starts from the template keys, and a kept row starts from the user's
			// current, old pass phrase.
			ret = updateAuthPrivPassword(userName, 
					1, 
					(previousSnmpv3UserData != null) ? template : PasswordsData.byteOldAuthPassword,  
							PasswordsData.byteNewAuthPassword,
							PasswordsData.byteOldEngineId,
							PasswordsData.byteNewEngineId);

			if (template != null)
				Arrays.fill(template, (byte)0);
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
		}

		if (ret == 0 && isUpdatePrivPassword(PasswordsData)) {
			template = getTemplatePassword(2, PasswordsData.strNewSecurityLevel);				

			ret = updateAuthPrivPassword(userName, 
					2,                     
					(previousSnmpv3UserData != null)  ? template: PasswordsData.byteOldPrivPassword, 
							PasswordsData.byteNewPrivPassword,
							PasswordsData.byteOldEngineId,
							PasswordsData.byteNewEngineId);
			if (template != null)
				Arrays.fill(template, (byte)0);
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
		}
		if (ret == 0) {
			// Status is set to 1 only when the row was rebuilt or the user was not already at
			// status 1.
			if (previousSnmpv3UserData != null || operationStatus != 1)  {
				ret = setUserStatusInUsmTable(userName, PasswordsData.byteNewEngineId, 1);
				Snmpv3Utils.sleep();
				updateOperationStatus(ret);
			}
		}
		waitForInformationPopupToFinish();

		Audit.audit(1010, FILE, "Exit updateRegularUser()");
		return ret;
	}

	/**
	 * When the engine, the level or a pass phrase changes, the user is recreated under its
	 * counterpart name on the new engine from the template. The old (controlled) row is then
	 * deleted, and on an engine move so is the row the original name already had on the new engine
	 * (automatic). With no such change, only status 1 is set on the new engine. Returns -53 for a
	 * missing old row or an invalid connected engine id, and -52 when declined.
	 */
	private int updateMotoInformUser(int operationCode, String userName, UsmSetData PasswordsData) {
		String eitherMessage[] = null;
		Audit.audit(1009, FILE, "Enter updateMotoInformUser()");
		UsmGetData previousControlledSnmpv3UserData = null;
		UsmGetData previousAutomaticSnmpv3UserData = null;
		byte[] template = null;
		String key = null;
		int ret = 0;
		byte[] actualGrantManagerEngineId = null;
			
		if (!Snmpv3Utils.compareEngines(PasswordsData.byteOldEngineId, PasswordsData.byteNewEngineId) ||
				Snmpv3Utils.hasSecurityLevelChanged(PasswordsData) ||
				isUpdatePassword(PasswordsData)) {
			if (!Snmpv3Utils.compareEngines(PasswordsData.byteOldEngineId, PasswordsData.byteNewEngineId)) {
				key = userName + "##" + Snmpv3Utils.convertBytesToString(PasswordsData.byteNewEngineId);
				previousAutomaticSnmpv3UserData = (UsmGetData)snmpv3UsersHashtable.get(key);
			} 
			key = userName + "##" + Snmpv3Utils.convertBytesToString(PasswordsData.byteOldEngineId);
			previousControlledSnmpv3UserData = (UsmGetData)snmpv3UsersHashtable.get(key);
			if (previousControlledSnmpv3UserData == null) {
				Audit.audit(1010, FILE, "Exit updateMotoInformUser()");
				return -53;
			}
			// The connected engine's id is read here because template rows are indexed by that
			// engine. It becomes the old engine id of the key changes below.
			actualGrantManagerEngineId = PnmSnmp.snmpv3GetEngineIdFromEngineEntry(ConnectionInfoObject.getSnmpv3EngineEntry());
			if (!Snmpv3Utils.isEngineIdValid("MotoAdmin", actualGrantManagerEngineId)) {
				Audit.audit(1010, FILE, "Exit updateMotoInformUser()");
				return -53;
			}
			// From here on userName holds the counterpart name, which both the messages and every
			// device step use.
			userName = Snmpv3Utils.anotherMotoInform(userName);
		}

		eitherMessage = prepareMessageForUpdateMotoInformUserOperation(
				operationCode, userName, PasswordsData, previousControlledSnmpv3UserData, previousAutomaticSnmpv3UserData, true);
		
		int answer = informationScreen.displayConfirmPopup(THE_FOLLOWING_OPERATIONS_WILL_BE_PERFORMED,
				DO_YOU_WANT_TO_PROCEED, eitherMessage);

		if (answer == 8)  {
			Audit.audit(1010, FILE, "Exit updateMotoInformUser()");
			return -52;
		}
		displayInformationPopup(prepareMessageForUpdateMotoInformUserOperation(
				operationCode, userName, PasswordsData, previousControlledSnmpv3UserData, previousAutomaticSnmpv3UserData, false));
		
		if (ret == 0 && previousControlledSnmpv3UserData != null) {  
			// This overwrites the caller's old engine id, so each key change is computed from the
			// template keys on the connected engine to the new engine.
			PasswordsData.byteOldEngineId = actualGrantManagerEngineId;
			if (ret == 0) { 
				ret = addUserToUsmTable(userName, PasswordsData.byteNewEngineId, PasswordsData.strNewSecurityLevel);
				Snmpv3Utils.sleep();
				updateOperationStatus(ret);
			}

			if (ret == 0 && isUpdateAuthPassword(PasswordsData)) {
				template = getTemplatePassword(1, PasswordsData.strNewSecurityLevel);				
				ret = updateAuthPrivPassword(userName, 
											 1,                     
											 template,
											 PasswordsData.byteNewAuthPassword,
											 PasswordsData.byteOldEngineId,
											 PasswordsData.byteNewEngineId);
				if (template != null)
					Arrays.fill(template, (byte)0);
				Snmpv3Utils.sleep();
				updateOperationStatus(ret);
			}

			if (ret == 0 && isUpdatePrivPassword(PasswordsData)) {
				template = getTemplatePassword(2, PasswordsData.strNewSecurityLevel);				
				ret = updateAuthPrivPassword(userName, 
											 2,  
											 template,
											 PasswordsData.byteNewPrivPassword,
											 PasswordsData.byteOldEngineId,
											 PasswordsData.byteNewEngineId);
				if (template != null)
					Arrays.fill(template, (byte)0);
				Snmpv3Utils.sleep();
				updateOperationStatus(ret);
			}
		}

		if (ret == 0) {
			ret = setUserStatusInUsmTable(userName, PasswordsData.byteNewEngineId, 1);
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
		}

		if (ret == 0 && previousControlledSnmpv3UserData != null) {					
			ret = deleteUser(previousControlledSnmpv3UserData.strUserName, previousControlledSnmpv3UserData.byteEngineId, false);
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
		}

		// The automatic row is deleted only when the user was rebuilt and a same-name row existed
		// on the new engine.
		if (ret == 0 && previousControlledSnmpv3UserData != null && previousAutomaticSnmpv3UserData != null) {					
			ret = deleteUser(previousAutomaticSnmpv3UserData.strUserName, previousAutomaticSnmpv3UserData.byteEngineId, false);
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
		}
		waitForInformationPopupToFinish();
		Audit.audit(1010, FILE, "Exit updateMotoInformUser()");
		return ret;
	}

	/**
	 * Clones a new row for the user on engineId from the template user of the given level, which
	 * is indexed on the connected engine, and leaves it at status 5. For the four names in
	 * SNMPV3_MODIFY_VACM_USERS it also makes the VACM group match the level. Returns 0, -99 on a
	 * local failure, -100 when a timeout retry is declined, or the device error.
	 */
	private int addUserToUsmTable(String userName, byte[] engineId, String securityLevel) {
		int vacmStatus = -1;
		int usmTableSpinLock = -1;
		String vacmIndex = null;
		String vacmGroupName = null;
		int operationStatus = 0; 
		Audit.audit(1009, FILE, "Enter addUserToUsmTable()");
		String timeoutMessage = CREATING_ + Snmpv3Utils.getUsernameEngineIdString(userName, engineId) + _USER_TIMED_OUT_DO_YOU_WANT_TO_RETRY;
		
		boolean modifyVacm = false;
		
		for (int i = 0; i < SNMPV3_MODIFY_VACM_USERS.length; i++) {
			if (SNMPV3_MODIFY_VACM_USERS[i].equals(userName)) {
				modifyVacm = true;
				break;
			}
		}
		
		
		if (modifyVacm) {
			vacmGroupName = getVacmAccessGroupName(userName, securityLevel);
			if (vacmGroupName == null) {
				return -99;
			}
			// The lookup retries its own timeouts; its status comes in element 0 and the group
			// name, when the status is 0, in element 1.
			Vector vacmStatusVector = verifyUserHasEntryInVacmSecurityToGroupTable(userName, timeoutMessage);
			vacmStatus = ((Integer)vacmStatusVector.elementAt(0)).intValue();
			// For -26, treated as no VACM entry, the entry is created on its own first, so the
			// clone needs no VACM part. For 0 with the same group nothing changes. For 0 with
			// another group, the group name is rewritten in the same set request as the clone. Any
			// other status aborts.
			switch (vacmStatus) {
				case -26:
					if ((vacmStatus = addEntryToVacmSecurityToGroupTable(userName, engineId, vacmGroupName,
							timeoutMessage)) != 0)  {
						return vacmStatus;
					}
					else {
						modifyVacm = false;
					}
					break;
				case 0:
					String vacmGroupNameRetrieved = (String) vacmStatusVector.elementAt(1);
					if (vacmGroupNameRetrieved.equals(vacmGroupName)) {
						modifyVacm = false;
					} 
					else {
						vacmIndex = Snmpv3Utils.createVacmRowIndex(userName.getBytes());
						if (vacmIndex == null) {
							return -99;
						}
					}
					break;
				default:
					return vacmStatus;
			}
		}
		// The lock value read here is written back in the clone request, so under the
		// usmUserSpinLock rule the set fails if another manager changed the table since the read.
		// Valid lock values are not negative, so a negative result is an error code.
		if ((usmTableSpinLock = getUsmTableSpinLock(timeoutMessage)) < 0) {
			return usmTableSpinLock;
		}

		String templateUserName = null;
		if (securityLevel.equals("NoAuthNoPriv")) {
			templateUserName = "MotoTemplateNoAuthNoPriv";
		} else if (securityLevel.equals("AuthNoPriv")) {
			templateUserName = "MotoTemplateAuthNoPriv";
		} else if (securityLevel.equals("AuthPriv")) {
			templateUserName = "MotoTemplateAuthPriv";
		} 
		else
			return -99;
		// The user row is indexed by the given engine, while the template row is always indexed by
		// the connected engine.
		String userIndex = Snmpv3Utils.createUsmRowIndex(userName.getBytes(), engineId);
		String templateUserIndex = Snmpv3Utils.createUsmRowIndex(templateUserName.getBytes(), ConnectionInfoObject.getSnmpv3EngineEntry());
		if (userIndex == null || templateUserIndex == null)
			return -99;
		
		int paramsNumber = getCommandParamsNumber(
				((modifyVacm) ? CLONE_USM_USER_AND_MODIFY_VACM_COMMAND : CLONE_USM_USER_COMMAND));
		
		if (paramsNumber == -1) {
			return -99;
		}
		// The pairs are the spin lock with an empty index, the clone-from pointer at the user's
		// index, and status 5 at the same index. Slots 6 and 7 carry the VACM pair only for the
		// combined command, whose rule lists 8 names instead of 6.
		String[] parameters = new String[paramsNumber];
		parameters[0] = "";
		parameters[1] = Integer.toString(usmTableSpinLock);
		parameters[2] = userIndex;
		parameters[3] = USM_USER_CLONE_FROM + templateUserIndex;
		parameters[4] = userIndex;
		parameters[5] = Integer.toString(5);
		
		if (modifyVacm) {
			parameters[6] = vacmIndex;
			parameters[7] = vacmGroupName;
		}
		
		DataObject dataObjectRetrieved = cmdHandler.processSyncRequest(
				((modifyVacm) ? CLONE_USM_USER_AND_MODIFY_VACM_COMMAND : CLONE_USM_USER_COMMAND),
				parameters);
		
		if (dataObjectRetrieved == null) {
			return -99;
		}
		
		int timeoutAnswer = -1;
		operationStatus = dataObjectRetrieved.getError();
		if (operationStatus != 0) {
			// After a timeout the set may still have taken effect, so the user's presence is
			// checked. A 0 ends the loop with success, another error ends it with that code, and
			// -100 asks whether to check again; answer 8 gives up with -100.
			while (operationStatus == -100) {
				operationStatus = verifyUserIsPresentOnDevice(userName, engineId);
				if (operationStatus == -100) {
					timeoutAnswer = informationTimeoutScreen.displayErrorPopup(timeoutMessage, 12);
					if (timeoutAnswer == 8) {
						return -100;
					}
				}
			}
		}
		Audit.audit(1010, FILE, "Exit addUserToUsmTable()");
		return operationStatus;
	}

	/**
	 * Returns null for MotoAdmin, MotoInform names, names outside the four VACM users, and unknown
	 * levels. For example, MotoRTU at AuthNoPriv gives general_grp_authnopriv, and MotoMaster at
	 * AuthPriv gives MotoMaster_grp_authpriv.
	 */
	private String getVacmAccessGroupName(String userName, String securityLevel) {
		String ret = null;
		boolean isMaster = false;
		boolean isGeneral = false;

		Audit.audit(1009, FILE, "Enter getVacmAccessGroupName()");
		
		if (userName.equals("MotoAdmin") || Snmpv3Utils.isMotoInform(userName)) {
			return ret;
		}
		isGeneral = userName.equals("MotoCSS") || 
			userName.equals("MotoRTU") ||
			userName.equals("MotoSWDL");
		isMaster = userName.equals("MotoMaster");
		if (securityLevel.equals("NoAuthNoPriv")) {
			if (isGeneral) {
				ret = REGULAR_USER_NO_AUTH_NO_PRIV_GROUP;
			} else if (isMaster) {
				ret = MOTO_MASTER_NO_AUTH_NO_PRIV_GROUP;
			}
		}
		else if (securityLevel.equals("AuthNoPriv")) {
			if (isGeneral) {
				ret = REGULAR_USER_AUTH_NO_PRIV_GROUP;
			} else if (isMaster) {
				ret = MOTO_MASTER_AUTH_NO_PRIV_GROUP;
			}
		} else if (securityLevel.equals("AuthPriv")) {
			if (isGeneral) {
				ret = REGULAR_USER_AUTH_PRIV_GROUP;
			} else if (isMaster) {
				ret = MOTO_MASTER_AUTH_PRIV_GROUP;
			}
		}
		Audit.audit(1010, FILE, "Exit getVacmAccessGroupName()");
		return ret;
	}


	/**
	 * Deletes a user by setting its row status to 6, the RowStatus destroy value;
	 * setUserStatusInUsmTable then checks that the row is gone. With confirmation, this method
	 * runs its own confirm and progress popups and waits for them. Without it, the call is a step
	 * inside the caller's popup.
	 */
	private int deleteUser(String userName, byte[] engineId, boolean askForConfirmation) {
		String eitherMessage[] = null;
		int answer;
		int ret = -99;
		Audit.audit(1009, FILE, "Enter deleteUser()");

		if (askForConfirmation) {
			eitherMessage = prepareMessageForDeleteOperation(userName, engineId, true);
			answer = informationScreen.displayConfirmPopup(THE_FOLLOWING_OPERATIONS_WILL_BE_PERFORMED,
					DO_YOU_WANT_TO_PROCEED, eitherMessage);
			if (answer == 8)  {
				return -52;
			}
			displayInformationPopup(prepareMessageForDeleteOperation(userName, engineId, false));			
		}

		ret = setUserStatusInUsmTable(userName, engineId, 6);

		if (askForConfirmation) {
			Snmpv3Utils.sleep();
			updateOperationStatus(ret);
			waitForInformationPopupToFinish();
		}
		Audit.audit(1010, FILE, "Exit deleteUser()");
	
		return ret;
	}
	
	/**
	 * Changes one key of the user on newEngineId, with type 1 for auth and type 2 for priv.
	 * PnmSnmp computes two strings from the original and new pass phrases and both engine ids. The
	 * first string goes to the key-change column and the second to usmUserPublic in the same set,
	 * guarded by the spin lock. MotoAdmin uses the own-key-change columns.
	 */
	private int updateAuthPrivPassword(String userName, int passwordType, byte[] originalPassword, byte[] cloningPassword, byte[] oldEngineId, byte[] newEngineId) {
		int ret = -99;
		int usmTableSpinLock = -1;
		String rowIndex = null;
		Object deltaKey = null;
		Vector deltas = null;
		String[] deltaStrings = null;
		Audit.audit(1009, FILE, "Enter updateAuthPrivPassword()");
		
		if (userName == null || originalPassword == null || cloningPassword == null ||
			oldEngineId == null || newEngineId == null) {
			Audit.audit(1002, FILE, "Unexpected condition invalid parameter.");
			return -99;
		}

		String timeoutMessage = CHANGING_ + 
								Snmpv3Utils.getUsernameEngineIdString(userName, newEngineId) + _USER + 
								((passwordType == 1) ? _AUTHENTICATION_PASSWORD : _ENCRYPTION_PASSWORD) +
								_TIMED_OUT_DO_YOU_WANT_TO_RETRY;
		
		if ((usmTableSpinLock = getUsmTableSpinLock(timeoutMessage)) < 0) {
			return usmTableSpinLock;
		}
		
		
		// The row is always indexed by the new engine, while oldEngineId only feeds the key
		// computation.
		rowIndex = Snmpv3Utils.createUsmRowIndex(userName.getBytes(), newEngineId);
		if (rowIndex == null) {
			return -99;
		}

		deltaKey = PnmSnmp.snmpv3GetKeyChange(  passwordType,
		                       originalPassword, 
		                       cloningPassword, 
		                       oldEngineId, 
		                       newEngineId);

		
		if (deltaKey != null) {
			deltas = (Vector) deltaKey;
			deltaStrings = new String[2];
			deltaStrings[0] = (String)deltas.elementAt(0);
			deltaStrings[1] = (String)deltas.elementAt(1);
		} 
		else {
			return -99;
		}
 
		// Both strings are required: the first is the key-change value and the second is the
		// marker used to confirm the set after a timeout.
		if (deltaStrings[0] == null || deltaStrings[1] == null) {
			return -99;
		}

		int commandNumber;

		switch (passwordType)	{
		case 1:
			commandNumber = userName.equals("MotoAdmin") ?
					CHANGE_USM_USER_OWN_AUTH_KEY_COMMAND : CHANGE_USM_USER_AUTH_KEY_COMMAND;
			break;
		case 2:
			commandNumber =	userName.equals("MotoAdmin") ?
					CHANGE_USM_USER_OWN_PRIV_KEY_COMMAND : CHANGE_USM_USER_PRIV_KEY_COMMAND;
			break;
		default:
			return -99;
		}		
		

		int paramsNumber = getCommandParamsNumber(commandNumber);
		
		if (paramsNumber == -1) {
			return -99;
		}

		String[] parameters = new String[paramsNumber];
		parameters[0] = "";
		parameters[1] = Integer.toString(usmTableSpinLock);
		parameters[2] = rowIndex;
		parameters[3] = deltaStrings[0];
		parameters[4] = rowIndex;
		parameters[5] = deltaStrings[1];
		
		DataObject dataObjectRetrieved = cmdHandler.processSyncRequest(commandNumber, parameters);
		
		if (dataObjectRetrieved == null) {
			return -99;
		}
		
		int timeoutAnswer = -1;
		ret = dataObjectRetrieved.getError();
		if (ret != 0) {	
			// After a timeout, usmUserPublic is read back. A value equal to the second string
			// shows that the set took effect and ends with 0, and a different value returns -99.
			// Another timeout asks to retry, and any other error ends the loop with that code.
			while (ret == -100) {
				Vector publicVector = getUserPublicValueFromUsmTable(userName, newEngineId);
				ret = ((Integer) publicVector.elementAt(0)).intValue();
				switch  (ret) {
					case -100:
						timeoutAnswer = informationTimeoutScreen.displayErrorPopup(timeoutMessage, 12);
						if (timeoutAnswer == 8) {
							return -100;
						}
						break;
					case 0:
						if ((deltaStrings[1].equals((String) publicVector.elementAt(1)) == false)) {
							return -99;
						}
						break;
					default:
						break;
				}
			}
		}
		
		if (ret == 0) {
			// After a MotoAdmin key change, the connection's stored USM entry receives the new
			// pass phrase. A failure there is only logged, and ret stays 0.
			if (userName.equals("MotoAdmin")) {
				if (PnmSnmp.snmpv3UpdatePassword(ConnectionInfoObject.getSnmpv3UsmUserEntry(), cloningPassword, passwordType) == false)
					Audit.audit(1002, FILE, "Unexpected condition failed to update MotoAdmin passhrase: " + passwordType);
			}
		}
		Audit.audit(1010, FILE, "Exit updateAuthPrivPassword()");
		return ret;
	}

	/**
	 * MotoAdmin accepts only status 1; other names accept 1, 2 or 6. Anything else returns -99
	 * without a request.
	 */
	private int setUserStatusInUsmTable(String userName, byte[] engineId, int statusCode) {
		int ret = -99;
		Audit.audit(1009, FILE, "Enter setUserStatusInUsmTable()");
		if (userName.equals("MotoAdmin")) {
			if (statusCode != 1) {
				return -99;
			}
		}
		else if (statusCode != 1  && 
				 statusCode != 2 && 
				 statusCode != 6) {
			return -99;
	    }
		if (userName == null || engineId == null) {
			return -99;
		}
		int paramsNumber = getCommandParamsNumber(SET_USM_USER_STATUS_COMMAND);

		if (paramsNumber == -1) {
			return -99;
		}
		
		String[] parameters = new String[paramsNumber];
		parameters[0] = Snmpv3Utils.createUsmRowIndex(userName.getBytes(), engineId);
		
		if (parameters[0] == null) {
			return -99;
		}
		
		parameters[1] = Integer.toString(statusCode);
		
		DataObject dataObjectRetrieved = cmdHandler.processSyncRequest(SET_USM_USER_STATUS_COMMAND, parameters);
		
		if (dataObjectRetrieved == null) {
			return -99;
		}
		
		int timeoutAnswer = -1;
		ret = dataObjectRetrieved.getError();
		if (ret != 0) {	
			// Only statuses 1 and 2 resend the same set after a timeout, as long as the user
			// agrees; answer 8 returns -100.
			while (ret == -100 && (statusCode == 1 || statusCode == 2)) {
				String timeoutMessage = SETTING_ + Snmpv3Utils.getUsernameEngineIdString(userName, engineId) + _USER + _STATUS_TO_ + 
				"\"" + Snmpv3Utils.convertUserStatusFromIntToString(statusCode) + "\"" + _TIMED_OUT_DO_YOU_WANT_TO_RETRY;
				timeoutAnswer = informationTimeoutScreen.displayErrorPopup(timeoutMessage, 12);
				if (timeoutAnswer == 8) {
					return -100;
				}
				DataObject dataO = cmdHandler.processSyncRequest(SET_USM_USER_STATUS_COMMAND, parameters);
				if (dataO == null) {
					return -99;
				}
				ret = dataO.getError();
			}
		}
		// For 6, a success or a timeout is followed by polling until the row is absent. A final 0
		// therefore means the row is confirmed gone, and a row that is still present gives -99.
		if ((ret == 0 || ret == -100) && statusCode == 6) {
			while (true) {
				ret = verifyUserIsNotPresentOnDevice(userName, engineId);
				if (ret == -100) {					
					String timeoutMessage = DELETING_ + Snmpv3Utils.getUsernameEngineIdString(userName, engineId) + _USER_TIMED_OUT_DO_YOU_WANT_TO_RETRY;
					timeoutAnswer = informationTimeoutScreen.displayErrorPopup(timeoutMessage, 12);
					if (timeoutAnswer == 8) {
						return -100;
					}
				} else {
					break;
				}
			}
		}
		Audit.audit(1010, FILE, "Exit setUserStatusInUsmTable()");
		return ret;
	}

	/**
	 * Creates the user's VACM security-to-group row with the group name and status 4 in a single
	 * set.
	 */
	private int addEntryToVacmSecurityToGroupTable(String userName, byte[] engineId, String vacmGroupName,
			String timeoutMessage) {

		Audit.audit(1009, FILE, "Enter addEntryToVacmSecurityToGroupTable()");
		
		int paramsNumber = getCommandParamsNumber(ADD_GROUP_NAME_TO_VACM_COMMAND);

		if (paramsNumber == -1) {
			return -99;
		}
		
		String[] parameters = new String[paramsNumber];
		String vacmIndex = Snmpv3Utils.createVacmRowIndex(userName.getBytes());
		if (vacmIndex == null) {
			return -99;
		}
		
		parameters[0] = vacmIndex;
		parameters[1] = vacmGroupName;
		parameters[2] = vacmIndex;
		parameters[3] = Integer.toString(4);
		
		DataObject dataObjectRetrieved = cmdHandler.processSyncRequest(ADD_GROUP_NAME_TO_VACM_COMMAND, parameters);

		if (dataObjectRetrieved == null) {
			return -99;
		}
		
		int addVacmEntryStatus = dataObjectRetrieved.getError();
		// After a timeout the request is not resent; the entry is reread instead. It counts as
		// success only if the stored group name equals the requested one, and answer 8 stops with
		// -100.
		while (addVacmEntryStatus == -100)	{
			int answer = informationTimeoutScreen.displayErrorPopup(timeoutMessage, 12);
			if (answer == 8) {
				addVacmEntryStatus = -100;
				break;
			}
			Vector vacmStatusVector = verifyUserHasEntryInVacmSecurityToGroupTable(userName, timeoutMessage);
			addVacmEntryStatus = ((Integer)vacmStatusVector.elementAt(0)).intValue();
			if (addVacmEntryStatus == 0) {
				String vacmGroupNameRetrieved = (String) vacmStatusVector.elementAt(1);
				if (vacmGroupNameRetrieved.equals(vacmGroupName) == false)  {
					addVacmEntryStatus = -99;
				}
			}		
		}
		Audit.audit(1010, FILE, "Exit addEntryToVacmSecurityToGroupTable()");

		return addVacmEntryStatus;
	}


	/**
	 * Returns a two-element vector holding the status and, only when the status is 0, the group
	 * name from value slot 1. Timeouts resend the same read while the user agrees.
	 */
	private Vector verifyUserHasEntryInVacmSecurityToGroupTable(String userName, String timeoutMessage) {
		int ret = 0;
		DataObject dataObj = null;
		String[] parameters = null;
		Audit.audit(1009, FILE, "Enter verifyUserHasEntryInVacmSecurityToGroupTable()");
		
		int paramsNumber = getCommandParamsNumber(GET_USM_VACM_GROUP_NAME_COMMAND);

		if (paramsNumber == -1) {

			ret = -99;
		}

		if (ret == 0) {

			parameters = new String[paramsNumber];
		
		
			parameters[0] = Snmpv3Utils.createVacmRowIndex(userName.getBytes());
		
			if (parameters[0] == null) {

				ret = -99;
			}
		}

		if (ret == 0) {
		
			dataObj = cmdHandler.processSyncRequest(GET_USM_VACM_GROUP_NAME_COMMAND, parameters);
		
		
			if (dataObj == null) {

				ret = -99;
			}
			else  {
			       ret = dataObj.getError();
			}		
		}

		while (ret == -100) {
			int answer = informationTimeoutScreen.displayErrorPopup(timeoutMessage, 12);
			if (answer == 8) {

				ret = -100;
				break;
			}
		
			dataObj = cmdHandler.processSyncRequest(GET_USM_VACM_GROUP_NAME_COMMAND, parameters);
	
			if (dataObj == null) {

				ret = -99;
			}
			else {
			    ret = dataObj.getError();
			}
		}		
		Vector tmp = new Vector();
		tmp.add(new Integer(ret));
		tmp.add( (ret == 0) ? (String) dataObj.getParameterValue(1) : null);
		Audit.audit(1010, FILE, "Exit verifyUserHasEntryInVacmSecurityToGroupTable()");
		return tmp;
	}


	/**
	 * Reads the user's usmUserPublic. -26 becomes 0 (row absent), 0 becomes -99 (row still there),
	 * -100 and other errors pass through, and a null reply gives -99.
	 */
	private int verifyUserIsNotPresentOnDevice(String userName, byte[] oldEngineId) {
		int ret = -99;
		Audit.audit(1009, FILE, "Enter verifyUserIsNotPresentOnDevice()");
		
		int paramsNumber = getCommandParamsNumber(GET_USM_USER_PUBLIC_COMMAND);

		if (paramsNumber == -1) {

			return -99;
		}
		String[] parameters = new String[paramsNumber];
		parameters[0] = Snmpv3Utils.createUsmRowIndex(userName.getBytes(), oldEngineId);
		
		if (parameters[0] == null) {

			return -99;
		}
		
		DataObject dataObj = cmdHandler.processSyncRequest(GET_USM_USER_PUBLIC_COMMAND, parameters);
				
		if (dataObj != null) {
		    ret = dataObj.getError();
		}
		
		if (ret == 0) {		
			return -99;
		}
		else if (ret == -26) {
			ret = 0;
		}
		
		Audit.audit(1010, FILE, "Exit verifyUserIsNotPresentOnDevice()");
		return ret;
	}
	
	/**
	 * Performs the same read but returns the device status unchanged, so 0 means the row exists.
	 */
	private int verifyUserIsPresentOnDevice(String userName, byte[] oldEngineId) {
		int ret = -99;
		Audit.audit(1009, FILE, "Enter verifyUserIsPresentOnDevice()");
		
		int paramsNumber = getCommandParamsNumber(GET_USM_USER_PUBLIC_COMMAND);

		if (paramsNumber == -1) {

			return -99;
		}
		String[] parameters = new String[paramsNumber];
		parameters[0] = Snmpv3Utils.createUsmRowIndex(userName.getBytes(), oldEngineId);
		
		if (parameters[0] == null) {

			return -99;
		}
		
		DataObject dataObj = cmdHandler.processSyncRequest(GET_USM_USER_PUBLIC_COMMAND, parameters);
				
		if (dataObj != null) {
		    ret = dataObj.getError();
		}
		
		Audit.audit(1010, FILE, "Exit verifyUserIsPresentOnDevice()");
		return ret;
	}

	
	/**
	 * Proves the old pass phrases by building a USM entry from them and the old security level,
	 * then reading nmaDeviceType with that entry. The entry is kept in usmUserEntry for the
	 * failure message.
	 */
	private int verifyUserOldPasswords(String userName, UsmSetData PasswordsData) {
		int snmpError = -1;
		String[] TEST_USM_USR = {"nmaDeviceType"};
		String[] snmpOidParams = new String[TEST_USM_USR.length];
		Object[] outDataArray = new Object[TEST_USM_USR.length];
		Audit.audit(1009, FILE, "Enter verifyUserOldPasswords()");
		String securityLevel = PasswordsData.strOldSecurityLevel;
		// NoAuthNoPriv maps to "0", AuthNoPriv to "1", and any other level to "3".
		String snmpv3SecurityLevel = securityLevel.equals("NoAuthNoPriv") ? Integer.toString(0) : 
			       											(securityLevel.equals("AuthNoPriv") ? Integer.toString(1) : Integer.toString(3));
		
		usmUserEntry = PnmSnmp.snmpv3UpdateConnectionParameters(
			ConnectionInfoObject.getSnmpv3EngineEntry(),
			userName,
			PasswordsData.byteOldAuthPassword,
			PasswordsData.byteOldPrivPassword,
			snmpv3SecurityLevel);

		if (usmUserEntry == null) {
			return -99;
		}

		SnmpInterface protStack = ProtocolMultiplexer.m_snmp;
		if (protStack == null) {

			return -99;
		}

		try {
			snmpOidParams = protStack.convertParamToOid(TEST_USM_USR);
		}
		catch (NotFoundException nfe) {

			return -99;
		}


		snmpError = PnmSnmp.snmpGet(
							ConnectionInfoObject.getIpAddress(),
							snmpOidParams,
							outDataArray,
							System.getProperty("css.snmp.communitystring"),
							usmUserEntry,
							ConnectionInfoObject.getSnmpv3EngineEntry());
		if (snmpError != 0) {
			// Positive SNMP errors are negated, for example 16 becomes -16, so the result follows
			// the negative-code convention and -100 enters the retry loop.
			snmpError = snmpError < 0 ? snmpError : -snmpError;
			while (snmpError == -100) {
				String timeoutMessage = VERIFICATION_OF_ + userName + _USER + 
					(Snmpv3Utils.isAuthPriv(PasswordsData.strNewSecurityLevel) ? 
					  _OLD_AUTHENTICATION_AND_OLD_ENCRYPTION_PASSWORDS : 
						  _OLD_AUTHENTICATION_PASSWORD_) + _TIMED_OUT_DO_YOU_WANT_TO_RETRY;
				
				int answer = informationTimeoutScreen.displayErrorPopup(timeoutMessage, 12);
				if (answer == 8) {

					return -100;

				}
				snmpError = PnmSnmp.snmpGet(
					ConnectionInfoObject.getIpAddress(),
					snmpOidParams,
					outDataArray,
					System.getProperty("css.snmp.communitystring"),
					usmUserEntry,
					ConnectionInfoObject.getSnmpv3EngineEntry());
				snmpError = snmpError < 0 ? snmpError : -snmpError;
			}
		}
		Audit.audit(1010, FILE, "Exit verifyUserOldPasswords()");

		return snmpError;

	}


	/**
	 * Returns {status, usmUserPublic value}. A successful read without a value becomes -99, and
	 * the value is null whenever the status is not 0.
	 */
	private Vector getUserPublicValueFromUsmTable(String userName, byte[] oldEngineId) {
		String[] parameters = null;
		DataObject dataObj = null;
		String userPublicValue = null;
		Audit.audit(1009, FILE, "Enter getUserPublicValueFromUsmTable()");
		int snmpError = 0;
		
		int paramsNumber = getCommandParamsNumber(GET_USM_USER_PUBLIC_COMMAND);

		if (paramsNumber == -1) {

			snmpError = -99;
		}

		if (snmpError == 0) { 

			parameters = new String[paramsNumber];
		
			parameters[0] = Snmpv3Utils.createUsmRowIndex(userName.getBytes(), oldEngineId);
		
			if (parameters[0] == null) {

				snmpError = -99;
			}
		}

		if (snmpError == 0) { 
		
			dataObj = cmdHandler.processSyncRequest(GET_USM_USER_PUBLIC_COMMAND, parameters);
	
			if (dataObj == null) {

				snmpError = -99;
			}
			else {
			    snmpError = dataObj.getError();
			}
		}

		if (snmpError == 0) {
			userPublicValue = (String) dataObj.getParameterValue(1);
			if (userPublicValue == null) {
				snmpError = -99;
			}
		}
		
		Vector tmp = new Vector();
		tmp.add(new Integer(snmpError));
		tmp.add(userPublicValue);
		Audit.audit(1010, FILE, "Exit getUserPublicValueFromUsmTable()");

		return tmp;
	}


	/**
	 * Returns the current usmUserSpinLock value, which is zero or more, or a negative error. That
	 * error is -99 for no reply or no value, -100 when a retry is declined, or the device error.
	 * Callers treat any negative result as failure.
	 */
	private int getUsmTableSpinLock(String timeoutMessage) {
		int ret = -99;
		DataObject dataObj = null;
		int SpinLock = -99;
		Audit.audit(1009, FILE, "Enter getUsmTableSpinLock()");
		
		dataObj = cmdHandler.processSyncRequest(GET_USM_SPIN_LOCK_COMMAND);

		if (dataObj == null) {
			return -99;
		}
		else {
			ret = dataObj.getError();
		}

		while (ret == -100) {
			int answer = informationTimeoutScreen.displayErrorPopup(timeoutMessage, 12);
			if (answer == 8) {

				return -100;
			}
			dataObj = cmdHandler.processSyncRequest(GET_USM_SPIN_LOCK_COMMAND);
			
			if (dataObj == null) {
				return -99;
			}
			else {
				ret = dataObj.getError();
			}
		}
		if (ret != 0)
			return ret;
		
		Integer SpinLockInteger = (Integer)dataObj.getParameterValue(0);
		if (SpinLockInteger == null) {
			return -99;
		}
    	SpinLock = SpinLockInteger.intValue();
		Audit.audit(1010, FILE, "Exit getUsmTableSpinLock()");
		return SpinLock;
	}


}
