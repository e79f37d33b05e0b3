package css.core.tables;

/**
 * SNMP objects used by the core services. The device's own objects sit under
 * the enterprise subtree .1.3.6.1.4.1.32473 (.1 core, .2 comparator, .3
 * configuration parameters of the device metadata); the SNMPv3 USM and VACM
 * objects keep their standard OIDs (RFC 3414, RFC 3415). Every sub-identifier
 * given out under the enterprise has two digits, so that no OID of a table is
 * the beginning of another one's text. Scalars that are read with a GET carry
 * their instance (.0); table columns and walked scalars do not.
 * <p>
 * SNMP types: 2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER, 50 IP address
 * written as an OCTET STRING.
 */
public interface CoreOidTable
{
	/**
	 * One row per SNMP object: {String parameter name, String OID, Byte SNMP
	 * type}.
	 */
	Object[][] CORE_OID_TABLE = {
		// device
		{"nmaDeviceType",                            ".1.3.6.1.4.1.32473.1.10.0",       Byte.valueOf((byte) 6)},
		{"nmaDeviceState",                           ".1.3.6.1.4.1.32473.1.11.0",       Byte.valueOf((byte) 2)},
		{"nmaDateTime",                              ".1.3.6.1.4.1.32473.1.12.0",       Byte.valueOf((byte) 4)},
		// remote access services
		{"nmaSecureShellServiceActualState",         ".1.3.6.1.4.1.32473.1.20.0",       Byte.valueOf((byte) 2)},
		{"nmaSecureShellTerminalServiceActualState", ".1.3.6.1.4.1.32473.1.21.0",       Byte.valueOf((byte) 2)},
		{"nmaSecureShellSFTPServiceActualState",     ".1.3.6.1.4.1.32473.1.22.0",       Byte.valueOf((byte) 2)},
		{"nmaTelnetServiceActualState",              ".1.3.6.1.4.1.32473.1.23.0",       Byte.valueOf((byte) 2)},
		{"nmaClearFTPServiceActualState",            ".1.3.6.1.4.1.32473.1.24.0",       Byte.valueOf((byte) 2)},
		{"nmaSecureShellServiceRequestedState",      ".1.3.6.1.4.1.32473.1.25.0",       Byte.valueOf((byte) 2)},
		{"nmaSecureShellServiceRestartCommand",      ".1.3.6.1.4.1.32473.1.26.0",       Byte.valueOf((byte) 2)},
		{"nmaTelnetServiceRestartCommand",           ".1.3.6.1.4.1.32473.1.27.0",       Byte.valueOf((byte) 2)},
		{"nmaClearFTPServiceRestartCommand",         ".1.3.6.1.4.1.32473.1.28.0",       Byte.valueOf((byte) 2)},
		// version table (nmaVerEntry)
		{"nmaVerIndex",                              ".1.3.6.1.4.1.32473.1.40.10.10",   Byte.valueOf((byte) 2)},
		{"nmaVerName",                               ".1.3.6.1.4.1.32473.1.40.10.11",   Byte.valueOf((byte) 4)},
		{"nmaVerString",                             ".1.3.6.1.4.1.32473.1.40.10.12",   Byte.valueOf((byte) 4)},
		{"nmaVerLocationId",                         ".1.3.6.1.4.1.32473.1.40.10.13",   Byte.valueOf((byte) 2)},
		{"nmaVerType",                               ".1.3.6.1.4.1.32473.1.40.10.14",   Byte.valueOf((byte) 2)},
		{"nmaVerPath",                               ".1.3.6.1.4.1.32473.1.40.10.15",   Byte.valueOf((byte) 4)},
		{"nmaVerFilesetId",                          ".1.3.6.1.4.1.32473.1.40.10.16",   Byte.valueOf((byte) 2)},
		{"nmaVerOpStatus",                           ".1.3.6.1.4.1.32473.1.40.10.17",   Byte.valueOf((byte) 2)},
		{"nmaVerState",                              ".1.3.6.1.4.1.32473.1.40.10.18",   Byte.valueOf((byte) 2)},
		{"nmaVerCurIndex",                           ".1.3.6.1.4.1.32473.1.40.10.19",   Byte.valueOf((byte) 2)},
		{"nmaVerNextIndex",                          ".1.3.6.1.4.1.32473.1.40.10.20",   Byte.valueOf((byte) 2)},
		{"nmaVerFallBackIndex",                      ".1.3.6.1.4.1.32473.1.40.10.21",   Byte.valueOf((byte) 2)},
		{"nmaVerSysUpgradeDate",                     ".1.3.6.1.4.1.32473.1.40.10.22",   Byte.valueOf((byte) 2)},
		{"nmaVerBoxUpgradeDate",                     ".1.3.6.1.4.1.32473.1.40.10.23",   Byte.valueOf((byte) 2)},
		{"nmaVerActivaionDate",                      ".1.3.6.1.4.1.32473.1.40.10.24",   Byte.valueOf((byte) 2)},
		{"nmaVerObjId",                              ".1.3.6.1.4.1.32473.1.40.10.25",   Byte.valueOf((byte) 6)},
		// trap receiver (transient manager) table, index .4.<ip>.<port>
		{"mgrIp",                                    ".1.3.6.1.4.1.32473.1.50.10.10",   Byte.valueOf((byte) 50)},
		{"mgrPort",                                  ".1.3.6.1.4.1.32473.1.50.10.11",   Byte.valueOf((byte) 2)},
		{"mgrCmd",                                   ".1.3.6.1.4.1.32473.1.50.10.12",   Byte.valueOf((byte) 2)},
		{"mgrTime",                                  ".1.3.6.1.4.1.32473.1.50.10.13",   Byte.valueOf((byte) 2)},
		{"mgrTrapFilter",                            ".1.3.6.1.4.1.32473.1.50.10.14",   Byte.valueOf((byte) 2)},
		{"mgrRegName",                               ".1.3.6.1.4.1.32473.1.50.10.15",   Byte.valueOf((byte) 4)},
		{"mgrRegVersion",                            ".1.3.6.1.4.1.32473.1.50.10.16",   Byte.valueOf((byte) 2)},
		// SNMPv3 users (RFC 3414 usmUserTable) and groups (RFC 3415 vacmSecurityToGroupTable)
		{"usmUserSpinLock",                          ".1.3.6.1.6.3.15.1.2.1.0",         Byte.valueOf((byte) 2)},
		// usmUserName (.2) is not-accessible: its value is read from usmUserSecurityName (.3)
		{"usmUserName",                              ".1.3.6.1.6.3.15.1.2.2.1.3",       Byte.valueOf((byte) 4)},
		{"usmUserCloneFrom",                         ".1.3.6.1.6.3.15.1.2.2.1.4",       Byte.valueOf((byte) 6)},
		{"usmUserAuthProtocol",                      ".1.3.6.1.6.3.15.1.2.2.1.5",       Byte.valueOf((byte) 6)},
		{"usmUserAuthKeyChange",                     ".1.3.6.1.6.3.15.1.2.2.1.6",       Byte.valueOf((byte) 4)},
		{"usmUserOwnAuthKeyChange",                  ".1.3.6.1.6.3.15.1.2.2.1.7",       Byte.valueOf((byte) 4)},
		{"usmUserPrivProtocol",                      ".1.3.6.1.6.3.15.1.2.2.1.8",       Byte.valueOf((byte) 6)},
		{"usmUserPrivKeyChange",                     ".1.3.6.1.6.3.15.1.2.2.1.9",       Byte.valueOf((byte) 4)},
		{"usmUserOwnPrivKeyChange",                  ".1.3.6.1.6.3.15.1.2.2.1.10",      Byte.valueOf((byte) 4)},
		{"usmUserPublic",                            ".1.3.6.1.6.3.15.1.2.2.1.11",      Byte.valueOf((byte) 4)},
		{"usmUserStatus",                            ".1.3.6.1.6.3.15.1.2.2.1.13",      Byte.valueOf((byte) 2)},
		{"vacmGroupName",                            ".1.3.6.1.6.3.16.1.2.1.3",         Byte.valueOf((byte) 4)},
		{"vacmSecurityToGroupStatus",                ".1.3.6.1.6.3.16.1.2.1.5",         Byte.valueOf((byte) 2)}
	};
}
