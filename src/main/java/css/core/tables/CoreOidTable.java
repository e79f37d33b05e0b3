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
		// Set Remote Access Login Banner screen: requested states (1 enable, 2 disable), Secure
		// Shell port, MAC and encryption types (bit masks), central authentication (0 none,
		// 1 RADIUS-PAP, 2 RADIUS-CHAP), local password rules, login session, and the commit of the
		// regenerated Secure Shell public key (set 1; status 1 done, 2 in progress, 3 failed)
		{"nmaSecureShellTerminalServiceRequestedState", ".1.3.6.1.4.1.32473.1.70.10.0", Byte.valueOf((byte) 2)},
		{"nmaSecureShellSFTPServiceRequestedState",  ".1.3.6.1.4.1.32473.1.70.11.0",    Byte.valueOf((byte) 2)},
		{"nmaTelnetServiceRequestedState",           ".1.3.6.1.4.1.32473.1.70.12.0",    Byte.valueOf((byte) 2)},
		{"nmaClearFTPServiceRequestedState",         ".1.3.6.1.4.1.32473.1.70.13.0",    Byte.valueOf((byte) 2)},
		{"nmaSecureShellServicePort",                ".1.3.6.1.4.1.32473.1.70.14.0",    Byte.valueOf((byte) 2)},
		{"nmaSecureShellMacType",                    ".1.3.6.1.4.1.32473.1.70.15.0",    Byte.valueOf((byte) 2)},
		{"nmaSecureShellEncodingType",               ".1.3.6.1.4.1.32473.1.70.16.0",    Byte.valueOf((byte) 2)},
		{"nmaCentralAuthServiceType",                ".1.3.6.1.4.1.32473.1.70.17.0",    Byte.valueOf((byte) 2)},
		{"nmaCentralAuthCacheSize",                  ".1.3.6.1.4.1.32473.1.70.18.0",    Byte.valueOf((byte) 2)},
		{"nmaPasswordChangeInterval",                ".1.3.6.1.4.1.32473.1.70.19.0",    Byte.valueOf((byte) 2)},
		{"nmaPasswordAgingTime",                     ".1.3.6.1.4.1.32473.1.70.20.0",    Byte.valueOf((byte) 2)},
		{"nmaLoginSessionTimeout",                   ".1.3.6.1.4.1.32473.1.70.21.0",    Byte.valueOf((byte) 2)},
		{"nmaLoginAuthenticationAttempts",           ".1.3.6.1.4.1.32473.1.70.22.0",    Byte.valueOf((byte) 2)},
		{"nmaLoginLockoutTime",                      ".1.3.6.1.4.1.32473.1.70.23.0",    Byte.valueOf((byte) 2)},
		{"nmaLoginFailedDelay",                      ".1.3.6.1.4.1.32473.1.70.24.0",    Byte.valueOf((byte) 2)},
		{"nmaSecureShellPublicKeyCommit",            ".1.3.6.1.4.1.32473.1.70.25.0",    Byte.valueOf((byte) 2)},
		{"nmaSecureShellPublicKeyCommitStatus",      ".1.3.6.1.4.1.32473.1.70.26.0",    Byte.valueOf((byte) 2)},
		// login banner table (nmaLoginBannerEntry), 20 rows: the text of a row and its status
		// (1 in use, 2 not in service); the columns are walked, the rows set one by one
		{"nmaLoginBannerText",                       ".1.3.6.1.4.1.32473.1.71.10.10",   Byte.valueOf((byte) 4)},
		{"nmaLoginBannerRowStatus",                  ".1.3.6.1.4.1.32473.1.71.10.11",   Byte.valueOf((byte) 2)},
		{"nmaLoginBannerText.1",                     ".1.3.6.1.4.1.32473.1.71.10.10.1", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.2",                     ".1.3.6.1.4.1.32473.1.71.10.10.2", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.3",                     ".1.3.6.1.4.1.32473.1.71.10.10.3", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.4",                     ".1.3.6.1.4.1.32473.1.71.10.10.4", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.5",                     ".1.3.6.1.4.1.32473.1.71.10.10.5", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.6",                     ".1.3.6.1.4.1.32473.1.71.10.10.6", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.7",                     ".1.3.6.1.4.1.32473.1.71.10.10.7", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.8",                     ".1.3.6.1.4.1.32473.1.71.10.10.8", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.9",                     ".1.3.6.1.4.1.32473.1.71.10.10.9", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.10",                    ".1.3.6.1.4.1.32473.1.71.10.10.10", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.11",                    ".1.3.6.1.4.1.32473.1.71.10.10.11", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.12",                    ".1.3.6.1.4.1.32473.1.71.10.10.12", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.13",                    ".1.3.6.1.4.1.32473.1.71.10.10.13", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.14",                    ".1.3.6.1.4.1.32473.1.71.10.10.14", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.15",                    ".1.3.6.1.4.1.32473.1.71.10.10.15", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.16",                    ".1.3.6.1.4.1.32473.1.71.10.10.16", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.17",                    ".1.3.6.1.4.1.32473.1.71.10.10.17", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.18",                    ".1.3.6.1.4.1.32473.1.71.10.10.18", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.19",                    ".1.3.6.1.4.1.32473.1.71.10.10.19", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerText.20",                    ".1.3.6.1.4.1.32473.1.71.10.10.20", Byte.valueOf((byte) 4)},
		{"nmaLoginBannerRowStatus.1",                ".1.3.6.1.4.1.32473.1.71.10.11.1", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.2",                ".1.3.6.1.4.1.32473.1.71.10.11.2", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.3",                ".1.3.6.1.4.1.32473.1.71.10.11.3", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.4",                ".1.3.6.1.4.1.32473.1.71.10.11.4", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.5",                ".1.3.6.1.4.1.32473.1.71.10.11.5", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.6",                ".1.3.6.1.4.1.32473.1.71.10.11.6", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.7",                ".1.3.6.1.4.1.32473.1.71.10.11.7", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.8",                ".1.3.6.1.4.1.32473.1.71.10.11.8", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.9",                ".1.3.6.1.4.1.32473.1.71.10.11.9", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.10",               ".1.3.6.1.4.1.32473.1.71.10.11.10", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.11",               ".1.3.6.1.4.1.32473.1.71.10.11.11", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.12",               ".1.3.6.1.4.1.32473.1.71.10.11.12", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.13",               ".1.3.6.1.4.1.32473.1.71.10.11.13", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.14",               ".1.3.6.1.4.1.32473.1.71.10.11.14", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.15",               ".1.3.6.1.4.1.32473.1.71.10.11.15", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.16",               ".1.3.6.1.4.1.32473.1.71.10.11.16", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.17",               ".1.3.6.1.4.1.32473.1.71.10.11.17", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.18",               ".1.3.6.1.4.1.32473.1.71.10.11.18", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.19",               ".1.3.6.1.4.1.32473.1.71.10.11.19", Byte.valueOf((byte) 2)},
		{"nmaLoginBannerRowStatus.20",               ".1.3.6.1.4.1.32473.1.71.10.11.20", Byte.valueOf((byte) 2)},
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
		// Manager/NTP Definition screen: the primary and secondary (backup) NTP servers
		{"nmaNtpPrimaryServer",                      ".1.3.6.1.4.1.32473.1.51.10.0",    Byte.valueOf((byte) 50)},
		{"nmaNtpSecondaryServer",                    ".1.3.6.1.4.1.32473.1.51.11.0",    Byte.valueOf((byte) 50)},
		// Set Device Date And Time screen: hardware version, the device's date and time (seconds
		// since 1970-01-01 00:00:00 GMT) and whether an NTP server overwrites it (1 yes, 2 no)
		{"nmaHardwareVersion",                       ".1.3.6.1.4.1.32473.1.60.10.0",    Byte.valueOf((byte) 4)},
		{"nmaDeviceDateTime",                        ".1.3.6.1.4.1.32473.1.60.11.0",    Byte.valueOf((byte) 2)},
		{"nmaNtpOverwrite",                          ".1.3.6.1.4.1.32473.1.60.12.0",    Byte.valueOf((byte) 2)},
		// Reset Password screen: the account whose password is reset and its new password
		{"nmaResetPasswordAccount",                  ".1.3.6.1.4.1.32473.1.61.10.0",    Byte.valueOf((byte) 4)},
		{"nmaResetPassword",                         ".1.3.6.1.4.1.32473.1.61.11.0",    Byte.valueOf((byte) 4)},
		// Vlan Screen (Service menu): VLAN tagging of the device's Ethernet port (1 on, 2 off), its
		// VLAN ID (1 to 4094) and priority (0 to 7)
		{"nmaVlanTagging",                           ".1.3.6.1.4.1.32473.1.88.10.0",    Byte.valueOf((byte) 2)},
		{"nmaVlanId",                                ".1.3.6.1.4.1.32473.1.88.11.0",    Byte.valueOf((byte) 2)},
		{"nmaVlanPriority",                          ".1.3.6.1.4.1.32473.1.88.12.0",    Byte.valueOf((byte) 2)},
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
