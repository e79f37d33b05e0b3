package pnm.util;

import java.util.Vector;

import com.adventnet.snmp.snmp2.SnmpSession;

/**
 * Static SNMP facade of the application for SNMPv1/v2c (community) and
 * SNMPv3 (USM) requests. Requests return a status: 0 means success. SNMPv3
 * user and engine entries are opaque objects to callers.
 */
public final class PnmSnmp {

    /**
     * Adds a USM user entry to the SNMPv3 session.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return true on success
     */
    public static boolean addUSMUserEntry(final Object p_oUsmUserEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Turns an array of sub-identifiers into a dotted OID string.
     * 
     * @param p_anSubIds
     *            - the sub-identifiers
     * @return the OID string
     */
    public static String convertIntArrayToOid(final int[] p_anSubIds) {
        throw new UnsupportedOperationException();
    }

    /**
     * Decodes the strings held in an OID index.
     * 
     * @param p_strOid
     *            - the OID index
     * @return the decoded strings, or null if the index cannot be decoded
     */
    public static Object[] convertOidToString(final String p_strOid) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the SNMPv3 session that receives traps.
     * 
     * @return the trap session, or null if there is none
     */
    public static SnmpSession getSnmpv3TrapSession() {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the community used for SNMPv1/v2c requests.
     * 
     * @param p_strCommunity
     *            - the community
     */
    public static void setCommunity(final String p_strCommunity) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the timeout of SNMPv1/v2c requests.
     * 
     * @param p_nTimeout
     *            - the timeout in milliseconds
     */
    public static void setTimeOut(final int p_nTimeout) {
        throw new UnsupportedOperationException();
    }

    /**
     * Checks whether a device talks SNMPv3 and discovers its engine.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_nRtt
     *            - round trip time
     * @return the engine entry, or null if the device does not talk SNMPv3
     */
    public static Object snmpCheckDeviceVersion(final String p_strIpAddress,
        final int p_nRtt) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sends a GET request.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_astrOids
     *            - the OIDs to read
     * @param p_aoValues
     *            - receives the values read
     * @param p_strCommunity
     *            - the community, for SNMPv1/v2c
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return the status, 0 on success
     */
    public static int snmpGet(final String p_strIpAddress,
        final String[] p_astrOids, final Object[] p_aoValues,
        final String p_strCommunity, final Object p_oUsmUserEntry,
        final Object p_oEngineEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sends a GETNEXT request.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_aoOids
     *            - the OIDs to start from
     * @param p_aoNextOids
     *            - receives the OIDs that follow them
     * @param p_aoValues
     *            - receives the values of the following OIDs
     * @param p_strCommunity
     *            - the community, for SNMPv1/v2c
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return the status, 0 on success
     */
    public static int snmpGetNext(final String p_strIpAddress,
        final Object[] p_aoOids, final Object[] p_aoNextOids,
        final Object[] p_aoValues, final String p_strCommunity,
        final Object p_oUsmUserEntry, final Object p_oEngineEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sends a SET request.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_astrOids
     *            - the OIDs to write
     * @param p_abtTypes
     *            - the syntax of each value
     * @param p_aoValues
     *            - the values to write
     * @param p_strCommunity
     *            - the community, for SNMPv1/v2c
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return the status, 0 on success
     */
    public static int snmpSet(final String p_strIpAddress,
        final String[] p_astrOids, final byte[] p_abtTypes,
        final Object[] p_aoValues, final String p_strCommunity,
        final Object p_oUsmUserEntry, final Object p_oEngineEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sends a SET request with the OIDs, syntaxes and values in vectors.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_oOids
     *            - the OIDs to write
     * @param p_oTypes
     *            - the syntax of each value
     * @param p_oValues
     *            - the values to write
     * @param p_strCommunity
     *            - the community, for SNMPv1/v2c
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return the status, 0 on success
     */
    public static int snmpSet(final String p_strIpAddress, final Vector p_oOids,
        final Vector p_oTypes, final Vector p_oValues,
        final String p_strCommunity, final Object p_oUsmUserEntry,
        final Object p_oEngineEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Switches on debug output of the SNMPv3 stack.
     */
    public static void snmpv3EnableDebug() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the authentication passphrase of a USM user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return the passphrase
     */
    public static byte[] snmpv3GetAuthPassFromUsmUserEntry(final Object p_oUsmUserEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the engine id of an engine entry.
     * 
     * @param p_oEngineEntry
     *            - the engine entry
     * @return the engine id
     */
    public static byte[] snmpv3GetEngineIdFromEngineEntry(final Object p_oEngineEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the engine entry a USM user entry belongs to.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return the engine entry
     */
    public static Object snmpv3GetEngineIdFromUsmUserEntry(final Object p_oUsmUserEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Computes the KeyChange values that change a user key.
     * 
     * @param p_nPasswordType
     *            - which key is changed (authentication or privacy)
     * @param p_abtOriginalPassword
     *            - the password of the current key
     * @param p_abtNewPassword
     *            - the password of the new key
     * @param p_abtOldEngineId
     *            - engine id of the current key
     * @param p_abtNewEngineId
     *            - engine id of the new key
     * @return a Vector with the KeyChange value and the public value
     */
    public static Object snmpv3GetKeyChange(final int p_nPasswordType,
        final byte[] p_abtOriginalPassword, final byte[] p_abtNewPassword,
        final byte[] p_abtOldEngineId, final byte[] p_abtNewEngineId) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the privacy passphrase of a USM user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return the passphrase
     */
    public static byte[] snmpv3GetPrivPassFromUsmUserEntry(final Object p_oUsmUserEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the security level of a USM user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return the security level
     */
    public static String snmpv3GetSecurityLevelFromUsmUserEntry(final Object p_oUsmUserEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the user name of a USM user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return the user name, or null
     */
    public static String snmpv3GetUserNameFromUsmUserEntry(final Object p_oUsmUserEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the SNMPv3 authentication protocol.
     * 
     * @param p_strProtocol
     *            - the protocol name
     */
    public static void snmpv3SetAuthProtocol(final String p_strProtocol) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the time added to the timeout of engine id discovery.
     * 
     * @param p_nTimeout
     *            - the additional time in milliseconds
     */
    public static void snmpv3SetEngineIdDiscoveryAdditionalTimeout(final int p_nTimeout) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the SNMPv3 privacy protocol.
     * 
     * @param p_strProtocol
     *            - the protocol name
     */
    public static void snmpv3SetPrivProtocol(final String p_strProtocol) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the protocol options of the SNMPv3 session for a device.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @return true on success
     */
    public static boolean snmpv3SetSessionProtocolOptions(final String p_strIpAddress) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the timeout of SNMPv3 requests.
     * 
     * @param p_nTimeout
     *            - the timeout in milliseconds
     */
    public static void snmpv3SetTimeout(final int p_nTimeout) {
        throw new UnsupportedOperationException();
    }

    /**
     * Synchronizes the SNMPv3 time with the engine of a user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     */
    public static void snmpv3SyncTime(final Object p_oUsmUserEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Creates the USM user entry for an engine and user credentials.
     * 
     * @param p_oEngineEntry
     *            - the engine entry
     * @param p_strUserName
     *            - the user name
     * @param p_abtAuthPassword
     *            - the authentication passphrase
     * @param p_abtPrivPassword
     *            - the privacy passphrase
     * @param p_strSecurityLevel
     *            - the security level
     * @return the user entry, or null if it cannot be created
     */
    public static Object snmpv3UpdateConnectionParameters(final Object p_oEngineEntry,
        final String p_strUserName, final byte[] p_abtAuthPassword,
        final byte[] p_abtPrivPassword, final String p_strSecurityLevel) {
        throw new UnsupportedOperationException();
    }

    /**
     * Changes a passphrase of a USM user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @param p_abtPassword
     *            - the new passphrase
     * @param p_nPasswordType
     *            - which passphrase is changed (authentication or privacy)
     * @return true on success
     */
    public static boolean snmpv3UpdatePassword(final Object p_oUsmUserEntry,
        final byte[] p_abtPassword, final int p_nPasswordType) {
        throw new UnsupportedOperationException();
    }
}
