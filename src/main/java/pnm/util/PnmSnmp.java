package pnm.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.SNMP4JSettings;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.log.ConsoleLogAdapter;
import org.snmp4j.log.ConsoleLogFactory;
import org.snmp4j.log.LogFactory;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.AuthenticationProtocol;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpSession;

/**
 * Static SNMP facade of the application for SNMPv1/v2c (community) and
 * SNMPv3 (USM) requests, on SNMP4J. Requests return a status: 0 means
 * success, a positive value is the error status of the agent's response
 * (2 noSuchName, 16 authorizationError, ...), -26 is a read of an object or
 * instance the agent does not have, {@link #END_OF_MIB_VIEW} ends a
 * walk, -19 to -24 are the USM reports (unsupported security level, not in
 * time window, unknown user name, unknown engine id, wrong digest, decryption
 * error), a timeout is -100 (100 for get-next) and any other failure is -99.
 * SNMPv3 engine entries are {@link SnmpEngineEntry} objects; user entries are
 * opaque objects to callers.
 * <p>
 * Values read come back as Integer (INTEGER), Long (Counter32, Gauge32,
 * TimeTicks, Counter64), space-separated hex bytes such as "41 42" (OCTET
 * STRING, Opaque), dotted text (IpAddress) and dotted text with a leading dot
 * (OBJECT IDENTIFIER). Values written are text: an OCTET STRING value is
 * written one byte per character; the type 50 is an IP address written as an
 * OCTET STRING. The agent's UDP port is 161, or the value of the system
 * property <code>css.snmp.port</code>.
 */
public final class PnmSnmp {

    /** Status: success. */
    private static final int OK = 0;

    /** Status: the agent's response has no such object. */
    private static final int NO_SUCH_NAME = 2;

    /** Status of get: the agent answers noSuchObject or noSuchInstance. */
    private static final int NO_SUCH_INSTANCE = -26;

    /** Status of get-next: the walk left the agent's MIB view. */
    private static final int END_OF_MIB_VIEW = 25;

    /** Status of get and set: no response in time. */
    private static final int TIMEOUT = -100;

    /** Status of get-next: no response in time. */
    private static final int GET_NEXT_TIMEOUT = 100;

    /** Status: any other failure. */
    private static final int FAILURE = -99;

    /** Pseudo syntax of an IP address written as an OCTET STRING. */
    private static final byte IP_AS_OCTET_STRING = 50;

    /** Password type of the authentication passphrase. */
    private static final int AUTH_PASSWORD = 1;

    /** Password type of the privacy passphrase. */
    private static final int PRIV_PASSWORD = 2;

    /** Security level strings of the user entries: noAuthNoPriv. */
    private static final String NO_AUTH_NO_PRIV = "0";

    /** Security level strings of the user entries: authNoPriv. */
    private static final String AUTH_NO_PRIV = "1";

    /** Security level strings of the user entries: authPriv. */
    private static final String AUTH_PRIV = "3";

    /** The USM report counters, in the order of the codes -19 to -24. */
    private static final OID[] USM_REPORTS = {
        SnmpConstants.usmStatsUnsupportedSecLevels,
        SnmpConstants.usmStatsNotInTimeWindows,
        SnmpConstants.usmStatsUnknownUserNames,
        SnmpConstants.usmStatsUnknownEngineIDs,
        SnmpConstants.usmStatsWrongDigests,
        SnmpConstants.usmStatsDecryptionErrors };

    /** SNMP4J's local USM errors, in the order of the codes -19 to -24. */
    private static final int[] USM_ERRORS = {
        SnmpConstants.SNMPv3_USM_UNSUPPORTED_SECURITY_LEVEL,
        SnmpConstants.SNMPv3_USM_NOT_IN_TIME_WINDOW,
        SnmpConstants.SNMPv3_USM_UNKNOWN_SECURITY_NAME,
        SnmpConstants.SNMPv3_USM_UNKNOWN_ENGINEID,
        SnmpConstants.SNMPv3_USM_AUTHENTICATION_FAILURE,
        SnmpConstants.SNMPv3_USM_DECRYPTION_ERROR };

    /** snmpEngineTime.0, read to synchronize the time with an engine. */
    private static final OID SNMP_ENGINE_TIME = new OID("1.3.6.1.6.3.10.2.1.3.0");

    /** System property that overrides the agent's UDP port. */
    private static final String PORT_PROPERTY = "css.snmp.port";

    /** The agent's UDP port without the property. */
    private static final int DEFAULT_PORT = 161;

    /** The security protocols of the SNMPv3 sessions. */
    private static final SecurityProtocols c_oProtocols = new SecurityProtocols(
        SecurityProtocols.SecurityProtocolSet.maxCompatibility);

    /** The session that sends all requests; created on first use. */
    private static Snmp c_oSnmp = null;

    /** The USM of {@link #c_oSnmp}. */
    private static USM c_oUsm = null;

    /** The user entry last put into the USM, by engine id and user name. */
    private static final Map<String, UsmUserEntry> c_oUsers = new HashMap<String, UsmUserEntry>();

    /** Address of the device of the SNMPv3 session, or null. */
    private static String c_strSessionAddress = null;

    /** Community used when a request gives none. */
    private static String c_strCommunity = "D";

    /** Timeout of SNMPv1/v2c requests in milliseconds. */
    private static int c_nTimeout = 6000;

    /** Timeout of SNMPv3 requests in milliseconds. */
    private static int c_nV3Timeout = 6000;

    /** Time added to the timeout of engine id discovery in milliseconds. */
    private static int c_nDiscoveryTimeout = 0;

    /** The authentication protocol of the SNMPv3 users. */
    private static OID c_oAuthProtocol = AuthSHA.ID;

    /** The privacy protocol of the SNMPv3 users. */
    private static OID c_oPrivProtocol = PrivAES128.ID;

    /**
     * An SNMPv3 user of an engine, with its passphrases and security level.
     */
    private static final class UsmUserEntry {

        /** The engine the user belongs to. */
        private final SnmpEngineEntry m_oEngine;

        /** The user name. */
        private final String m_strUserName;

        /** The authentication passphrase, or null. */
        private byte[] m_abtAuthPassword;

        /** The privacy passphrase, or null. */
        private byte[] m_abtPrivPassword;

        /** The security level: "0", "1" or "3". */
        private final String m_strSecurityLevel;

        /**
         * Creates the entry with copies of the passphrases.
         * 
         * @param p_oEngine
         *            - the engine
         * @param p_strUserName
         *            - the user name
         * @param p_abtAuthPassword
         *            - the authentication passphrase, or null
         * @param p_abtPrivPassword
         *            - the privacy passphrase, or null
         * @param p_strSecurityLevel
         *            - the security level
         */
        UsmUserEntry(final SnmpEngineEntry p_oEngine, final String p_strUserName,
            final byte[] p_abtAuthPassword, final byte[] p_abtPrivPassword,
            final String p_strSecurityLevel) {
            m_oEngine = p_oEngine;
            m_strUserName = p_strUserName;
            m_abtAuthPassword = copy(p_abtAuthPassword);
            m_abtPrivPassword = copy(p_abtPrivPassword);
            m_strSecurityLevel = p_strSecurityLevel;
        }

        /**
         * Returns the SNMP4J security level of the entry.
         * 
         * @return the security level
         */
        int getLevel() {
            if (AUTH_PRIV.equals(m_strSecurityLevel)) {
                return SecurityLevel.AUTH_PRIV;
            }
            return AUTH_NO_PRIV.equals(m_strSecurityLevel) ? SecurityLevel.AUTH_NOPRIV
                : SecurityLevel.NOAUTH_NOPRIV;
        }

        /**
         * Returns the SNMP4J user of the entry.
         * 
         * @return the user
         */
        UsmUser toUsmUser() {
            final int nLevel = getLevel();
            final boolean bAuth = nLevel != SecurityLevel.NOAUTH_NOPRIV;
            final boolean bPriv = nLevel == SecurityLevel.AUTH_PRIV;
            return new UsmUser(new OctetString(m_strUserName),
                bAuth ? c_oAuthProtocol : null,
                bAuth ? new OctetString(m_abtAuthPassword) : null,
                bPriv ? c_oPrivProtocol : null,
                bPriv ? new OctetString(m_abtPrivPassword) : null);
        }

        /**
         * Returns the key of the entry in {@link PnmSnmp#c_oUsers}.
         * 
         * @return the key
         */
        String getKey() {
            return new OctetString(m_oEngine.getEngineID()).toHexString() + "/"
                + m_strUserName;
        }
    }

    /**
     * No instances.
     */
    private PnmSnmp() {
    }

    /**
     * Adds a USM user entry to the SNMPv3 session.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return true on success
     */
    public static boolean addUSMUserEntry(final Object p_oUsmUserEntry) {
        if (!(p_oUsmUserEntry instanceof UsmUserEntry)) {
            return false;
        }
        try {
            install((UsmUserEntry) p_oUsmUserEntry);
        } catch (IOException e) {
            Audit.error("PnmSnmp", "addUSMUserEntry: " + e);
            return false;
        }
        return true;
    }

    /**
     * Turns an array of sub-identifiers into a dotted OID string with a
     * leading dot, e.g. {3, 1, 2} gives ".3.1.2".
     * 
     * @param p_anSubIds
     *            - the sub-identifiers
     * @return the OID string
     */
    public static String convertIntArrayToOid(final int[] p_anSubIds) {
        final StringBuilder oBuffer = new StringBuilder();
        for (int i = 0; i < p_anSubIds.length; i++) {
            oBuffer.append('.').append(p_anSubIds[i] & 0xFFFFFFFFL);
        }
        return oBuffer.toString();
    }

    /**
     * Decodes the strings held in an OID index, each as a length followed by
     * as many sub-identifiers of one character each, e.g. ".2.65.66.1.67"
     * gives {"AB", "C"}.
     * 
     * @param p_strOid
     *            - the OID index
     * @return the decoded strings, or null if the index cannot be decoded
     */
    public static Object[] convertOidToString(final String p_strOid) {
        final List<String> oStrings = new ArrayList<String>();
        try {
            final int[] anSubIds = new OID(p_strOid).getValue();
            int nPos = 0;
            while (nPos < anSubIds.length) {
                final int nLength = anSubIds[nPos++];
                if (nLength < 0 || nPos + nLength > anSubIds.length) {
                    return null;
                }
                final byte[] abtChars = new byte[nLength];
                for (int i = 0; i < nLength; i++) {
                    if (anSubIds[nPos] < 0 || anSubIds[nPos] > 255) {
                        return null;
                    }
                    abtChars[i] = (byte) anSubIds[nPos++];
                }
                oStrings.add(new String(abtChars, "ISO-8859-1"));
            }
        } catch (RuntimeException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return oStrings.toArray();
    }

    /**
     * Returns a new SNMPv3 session that receives traps for the users of the
     * engines known so far.
     * 
     * @return the trap session, or null if there is none
     */
    public static SnmpSession getSnmpv3TrapSession() {
        final USM oUsm = new USM(c_oProtocols,
            new OctetString(MPv3.createLocalEngineID()), 0);
        synchronized (c_oUsers) {
            for (Iterator<UsmUserEntry> it = c_oUsers.values().iterator(); it.hasNext();) {
                final UsmUserEntry oEntry = it.next();
                oUsm.addUser(oEntry.toUsmUser().getSecurityName(),
                    new OctetString(oEntry.m_oEngine.getEngineID()), oEntry.toUsmUser());
            }
        }
        return new SnmpSession(oUsm);
    }

    /**
     * Sets the community used for SNMPv1/v2c requests that give none.
     * 
     * @param p_strCommunity
     *            - the community
     */
    public static void setCommunity(final String p_strCommunity) {
        c_strCommunity = p_strCommunity;
    }

    /**
     * Sets the timeout of SNMPv1/v2c requests.
     * 
     * @param p_nTimeout
     *            - the timeout in milliseconds
     */
    public static void setTimeOut(final int p_nTimeout) {
        c_nTimeout = p_nTimeout;
    }

    /**
     * Checks whether a device talks SNMPv3 and discovers its engine.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_nRtt
     *            - round trip time in milliseconds, added to the timeout
     * @return the engine entry, or null if the device does not talk SNMPv3
     */
    public static Object snmpCheckDeviceVersion(final String p_strIpAddress,
        final int p_nRtt) {
        Audit.audit(1009, "PnmSnmp", "Enter snmpCheckDeviceVersion: " + p_strIpAddress);
        byte[] abtEngineId = null;
        try {
            abtEngineId = getSnmp().discoverAuthoritativeEngineID(getAddress(p_strIpAddress),
                c_nV3Timeout + c_nDiscoveryTimeout + Math.max(p_nRtt, 0));
        } catch (IOException e) {
            Audit.error("PnmSnmp", "snmpCheckDeviceVersion: " + e);
        }
        Audit.audit(1010, "PnmSnmp", "Exit snmpCheckDeviceVersion: "
            + (abtEngineId == null ? null : new OctetString(abtEngineId).toHexString()));
        return abtEngineId == null ? null : new SnmpEngineEntry(abtEngineId);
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
        final PDU oPdu = createPdu(PDU.GET, p_oUsmUserEntry, p_oEngineEntry);
        try {
            for (int i = 0; i < p_astrOids.length; i++) {
                oPdu.add(new VariableBinding(new OID(p_astrOids[i])));
            }
        } catch (RuntimeException e) {
            Audit.error("PnmSnmp", "snmpGet: " + e);
            return FAILURE;
        }
        final List<VariableBinding> oResult = new ArrayList<VariableBinding>();
        final int nStatus = send(p_strIpAddress, oPdu, p_strCommunity,
            p_oUsmUserEntry, p_oEngineEntry, oResult, TIMEOUT);
        if (nStatus == OK) {
            for (int i = 0; i < p_aoValues.length && i < oResult.size(); i++) {
                p_aoValues[i] = toValue(oResult.get(i).getVariable());
            }
        }
        return nStatus;
    }

    /**
     * Sends a GETNEXT request.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_aoOids
     *            - the OIDs to start from
     * @param p_aoNextOids
     *            - receives the OIDs that follow them, with a leading dot
     *            where the OID started from has one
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
        final PDU oPdu = createPdu(PDU.GETNEXT, p_oUsmUserEntry, p_oEngineEntry);
        try {
            for (int i = 0; i < p_aoOids.length; i++) {
                oPdu.add(new VariableBinding(new OID(p_aoOids[i].toString())));
            }
        } catch (RuntimeException e) {
            Audit.error("PnmSnmp", "snmpGetNext: " + e);
            return FAILURE;
        }
        final List<VariableBinding> oResult = new ArrayList<VariableBinding>();
        int nStatus = send(p_strIpAddress, oPdu, p_strCommunity,
            p_oUsmUserEntry, p_oEngineEntry, oResult, GET_NEXT_TIMEOUT);
        if (nStatus == NO_SUCH_NAME) {
            nStatus = END_OF_MIB_VIEW;
        }
        if (nStatus == OK) {
            for (int i = 0; i < p_aoOids.length && i < oResult.size(); i++) {
                final VariableBinding oBinding = oResult.get(i);
                p_aoNextOids[i] = (p_aoOids[i].toString().startsWith(".") ? "." : "")
                    + oBinding.getOid().toDottedString();
                p_aoValues[i] = toValue(oBinding.getVariable());
            }
        }
        return nStatus;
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
     *            - the values to write, as text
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
        final PDU oPdu = createPdu(PDU.SET, p_oUsmUserEntry, p_oEngineEntry);
        try {
            for (int i = 0; i < p_astrOids.length; i++) {
                oPdu.add(new VariableBinding(new OID(p_astrOids[i]),
                    toVariable(String.valueOf(p_aoValues[i]), p_abtTypes[i])));
            }
        } catch (RuntimeException e) {
            Audit.error("PnmSnmp", "snmpSet: " + e);
            return FAILURE;
        }
        return send(p_strIpAddress, oPdu, p_strCommunity, p_oUsmUserEntry,
            p_oEngineEntry, new ArrayList<VariableBinding>(), TIMEOUT);
    }

    /**
     * Sends a SET request with the OIDs, syntaxes and values in vectors.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_oOids
     *            - the OIDs to write
     * @param p_oTypes
     *            - the syntax of each value (Byte)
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
        final String[] astrOids = new String[p_oOids.size()];
        final byte[] abtTypes = new byte[p_oOids.size()];
        for (int i = 0; i < astrOids.length; i++) {
            astrOids[i] = p_oOids.elementAt(i).toString();
            abtTypes[i] = ((Number) p_oTypes.elementAt(i)).byteValue();
        }
        return snmpSet(p_strIpAddress, astrOids, abtTypes, p_oValues.toArray(),
            p_strCommunity, p_oUsmUserEntry, p_oEngineEntry);
    }

    /**
     * Switches on debug output of the SNMP stack to the console.
     */
    public static void snmpv3EnableDebug() {
        LogFactory.setLogFactory(new ConsoleLogFactory());
        ConsoleLogAdapter.setDebugEnabled(true);
    }

    /**
     * Returns the authentication passphrase of a USM user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return a copy of the passphrase, or null
     */
    public static byte[] snmpv3GetAuthPassFromUsmUserEntry(final Object p_oUsmUserEntry) {
        return p_oUsmUserEntry instanceof UsmUserEntry
            ? copy(((UsmUserEntry) p_oUsmUserEntry).m_abtAuthPassword) : null;
    }

    /**
     * Returns the engine id of an engine entry.
     * 
     * @param p_oEngineEntry
     *            - the engine entry
     * @return the engine id, or null
     */
    public static byte[] snmpv3GetEngineIdFromEngineEntry(final Object p_oEngineEntry) {
        return p_oEngineEntry instanceof SnmpEngineEntry
            ? ((SnmpEngineEntry) p_oEngineEntry).getEngineID() : null;
    }

    /**
     * Returns the engine entry a USM user entry belongs to.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return the engine entry, or null
     */
    public static Object snmpv3GetEngineIdFromUsmUserEntry(final Object p_oUsmUserEntry) {
        return p_oUsmUserEntry instanceof UsmUserEntry
            ? ((UsmUserEntry) p_oUsmUserEntry).m_oEngine : null;
    }

    /**
     * Computes the KeyChange value (RFC 3414) that changes a user's key from
     * the key of one password to the key of another, with the configured
     * authentication protocol.
     * 
     * @param p_nPasswordType
     *            - 1 for the authentication key, 2 for the privacy key
     * @param p_abtOriginalPassword
     *            - the password of the current key
     * @param p_abtNewPassword
     *            - the password of the new key
     * @param p_abtOldEngineId
     *            - engine id the current key is localized for
     * @param p_abtNewEngineId
     *            - engine id the new key is localized for
     * @return a Vector with the KeyChange value and a usmUserPublic value,
     *         each as a string of one character per byte, or null
     */
    public static Object snmpv3GetKeyChange(final int p_nPasswordType,
        final byte[] p_abtOriginalPassword, final byte[] p_abtNewPassword,
        final byte[] p_abtOldEngineId, final byte[] p_abtNewEngineId) {
        if (p_abtOriginalPassword == null || p_abtNewPassword == null
            || p_abtOldEngineId == null || p_abtNewEngineId == null
            || (p_nPasswordType != AUTH_PASSWORD && p_nPasswordType != PRIV_PASSWORD)) {
            return null;
        }
        final byte[] abtOldKey = toKey(p_nPasswordType, p_abtOriginalPassword, p_abtOldEngineId);
        final byte[] abtNewKey = toKey(p_nPasswordType, p_abtNewPassword, p_abtNewEngineId);
        final byte[] abtRandom = new byte[abtOldKey.length];
        new SecureRandom().nextBytes(abtRandom);
        final AuthenticationProtocol oAuth = c_oProtocols.getAuthenticationProtocol(c_oAuthProtocol);
        final Vector<String> oResult = new Vector<String>();
        try {
            oResult.add(new String(oAuth.changeDelta(abtOldKey, abtNewKey, abtRandom), "ISO-8859-1"));
            oResult.add(new String(abtRandom, "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return oResult;
    }

    /**
     * Returns the privacy passphrase of a USM user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return a copy of the passphrase, or null
     */
    public static byte[] snmpv3GetPrivPassFromUsmUserEntry(final Object p_oUsmUserEntry) {
        return p_oUsmUserEntry instanceof UsmUserEntry
            ? copy(((UsmUserEntry) p_oUsmUserEntry).m_abtPrivPassword) : null;
    }

    /**
     * Returns the security level of a USM user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return the security level ("0", "1" or "3"), or null
     */
    public static String snmpv3GetSecurityLevelFromUsmUserEntry(final Object p_oUsmUserEntry) {
        return p_oUsmUserEntry instanceof UsmUserEntry
            ? ((UsmUserEntry) p_oUsmUserEntry).m_strSecurityLevel : null;
    }

    /**
     * Returns the user name of a USM user entry.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @return the user name, or null
     */
    public static String snmpv3GetUserNameFromUsmUserEntry(final Object p_oUsmUserEntry) {
        return p_oUsmUserEntry instanceof UsmUserEntry
            ? ((UsmUserEntry) p_oUsmUserEntry).m_strUserName : null;
    }

    /**
     * Sets the SNMPv3 authentication protocol: MD5 or SHA.
     * 
     * @param p_strProtocol
     *            - the protocol name
     */
    public static void snmpv3SetAuthProtocol(final String p_strProtocol) {
        if ("MD5".equalsIgnoreCase(p_strProtocol)) {
            c_oAuthProtocol = AuthMD5.ID;
        } else if ("SHA".equalsIgnoreCase(p_strProtocol)) {
            c_oAuthProtocol = AuthSHA.ID;
        } else {
            Audit.error("PnmSnmp", "Unknown authentication protocol: " + p_strProtocol);
        }
    }

    /**
     * Sets the time added to the timeout of engine id discovery.
     * 
     * @param p_nTimeout
     *            - the additional time in milliseconds
     */
    public static void snmpv3SetEngineIdDiscoveryAdditionalTimeout(final int p_nTimeout) {
        c_nDiscoveryTimeout = p_nTimeout;
    }

    /**
     * Sets the SNMPv3 privacy protocol: DES, AES (AES128), AES192 or AES256.
     * 
     * @param p_strProtocol
     *            - the protocol name
     */
    public static void snmpv3SetPrivProtocol(final String p_strProtocol) {
        if ("DES".equalsIgnoreCase(p_strProtocol)) {
            c_oPrivProtocol = PrivDES.ID;
        } else if ("AES".equalsIgnoreCase(p_strProtocol)
            || "AES128".equalsIgnoreCase(p_strProtocol)) {
            c_oPrivProtocol = PrivAES128.ID;
        } else if ("AES192".equalsIgnoreCase(p_strProtocol)) {
            c_oPrivProtocol = PrivAES192.ID;
        } else if ("AES256".equalsIgnoreCase(p_strProtocol)) {
            c_oPrivProtocol = PrivAES256.ID;
        } else {
            Audit.error("PnmSnmp", "Unknown privacy protocol: " + p_strProtocol);
        }
    }

    /**
     * Sets the protocol options of the SNMPv3 session for a device: checks
     * that its address resolves and keeps it for {@link #snmpv3SyncTime}.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @return true on success
     */
    public static boolean snmpv3SetSessionProtocolOptions(final String p_strIpAddress) {
        try {
            getAddress(p_strIpAddress);
        } catch (IOException e) {
            Audit.error("PnmSnmp", "snmpv3SetSessionProtocolOptions: " + e);
            return false;
        }
        c_strSessionAddress = p_strIpAddress;
        return true;
    }

    /**
     * Sets the timeout of SNMPv3 requests.
     * 
     * @param p_nTimeout
     *            - the timeout in milliseconds
     */
    public static void snmpv3SetTimeout(final int p_nTimeout) {
        c_nV3Timeout = p_nTimeout;
    }

    /**
     * Synchronizes the SNMPv3 time with the engine of a user entry by
     * reading the engine's time with the user from the device of the session
     * (see {@link #snmpv3SetSessionProtocolOptions}).
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     */
    public static void snmpv3SyncTime(final Object p_oUsmUserEntry) {
        if (p_oUsmUserEntry instanceof UsmUserEntry) {
            final UsmUserEntry oEntry = (UsmUserEntry) p_oUsmUserEntry;
            if (c_strSessionAddress != null) {
                snmpGet(c_strSessionAddress, new String[] {SNMP_ENGINE_TIME.toDottedString()},
                    new Object[1], null, oEntry, oEntry.m_oEngine);
            }
        }
    }

    /**
     * Creates the USM user entry for an engine and user credentials and puts
     * it into the SNMPv3 session.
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
     *            - the security level: "0" noAuthNoPriv, "1" authNoPriv, "3"
     *            authPriv
     * @return the user entry, or null if it cannot be created
     */
    public static Object snmpv3UpdateConnectionParameters(final Object p_oEngineEntry,
        final String p_strUserName, final byte[] p_abtAuthPassword,
        final byte[] p_abtPrivPassword, final String p_strSecurityLevel) {
        if (!(p_oEngineEntry instanceof SnmpEngineEntry)
            || ((SnmpEngineEntry) p_oEngineEntry).getEngineID() == null
            || p_strUserName == null || p_strUserName.length() == 0
            || !(NO_AUTH_NO_PRIV.equals(p_strSecurityLevel)
                || AUTH_NO_PRIV.equals(p_strSecurityLevel) || AUTH_PRIV.equals(p_strSecurityLevel))
            || (!NO_AUTH_NO_PRIV.equals(p_strSecurityLevel) && !isPassword(p_abtAuthPassword))
            || (AUTH_PRIV.equals(p_strSecurityLevel) && !isPassword(p_abtPrivPassword))) {
            return null;
        }
        final UsmUserEntry oEntry = new UsmUserEntry((SnmpEngineEntry) p_oEngineEntry,
            p_strUserName, p_abtAuthPassword, p_abtPrivPassword, p_strSecurityLevel);
        return addUSMUserEntry(oEntry) ? oEntry : null;
    }

    /**
     * Changes a passphrase of a USM user entry and puts the entry into the
     * SNMPv3 session again.
     * 
     * @param p_oUsmUserEntry
     *            - the user entry
     * @param p_abtPassword
     *            - the new passphrase
     * @param p_nPasswordType
     *            - 1 for the authentication, 2 for the privacy passphrase
     * @return true on success
     */
    public static boolean snmpv3UpdatePassword(final Object p_oUsmUserEntry,
        final byte[] p_abtPassword, final int p_nPasswordType) {
        if (!(p_oUsmUserEntry instanceof UsmUserEntry) || !isPassword(p_abtPassword)) {
            return false;
        }
        final UsmUserEntry oEntry = (UsmUserEntry) p_oUsmUserEntry;
        if (p_nPasswordType == AUTH_PASSWORD) {
            oEntry.m_abtAuthPassword = copy(p_abtPassword);
        } else if (p_nPasswordType == PRIV_PASSWORD) {
            oEntry.m_abtPrivPassword = copy(p_abtPassword);
        } else {
            return false;
        }
        synchronized (c_oUsers) {
            c_oUsers.remove(oEntry.getKey());
        }
        return addUSMUserEntry(oEntry);
    }

    /**
     * Returns the session that sends the requests, creating it on first use.
     * 
     * @return the session
     * @throws IOException
     *             if its UDP port cannot be opened
     */
    private static synchronized Snmp getSnmp() throws IOException {
        if (c_oSnmp == null) {
            // the USM reports of failed authentications come without authentication
            SNMP4JSettings.setReportSecurityLevelStrategy(
                SNMP4JSettings.ReportSecurityLevelStrategy.noAuthNoPrivIfNeeded);
            final MessageDispatcherImpl oDispatcher = new MessageDispatcherImpl();
            oDispatcher.addMessageProcessingModel(new MPv1());
            c_oUsm = new USM(c_oProtocols, new OctetString(MPv3.createLocalEngineID()), 0);
            oDispatcher.addMessageProcessingModel(new MPv3(c_oUsm));
            final Snmp oSnmp = new Snmp(oDispatcher, new DefaultUdpTransportMapping());
            oSnmp.listen();
            c_oSnmp = oSnmp;
        }
        return c_oSnmp;
    }

    /**
     * Puts a user entry into the USM of the session, localized for its
     * engine, unless that entry is there already.
     * 
     * @param p_oEntry
     *            - the user entry
     * @throws IOException
     *             if the session cannot be created
     */
    private static void install(final UsmUserEntry p_oEntry) throws IOException {
        getSnmp();
        synchronized (c_oUsers) {
            if (c_oUsers.get(p_oEntry.getKey()) != p_oEntry) {
                final UsmUser oUser = p_oEntry.toUsmUser();
                c_oUsm.addUser(oUser.getSecurityName(),
                    new OctetString(p_oEntry.m_oEngine.getEngineID()), oUser);
                c_oUsers.put(p_oEntry.getKey(), p_oEntry);
            }
        }
    }

    /**
     * Returns the UDP address of the agent of a device.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @return the agent's address
     * @throws UnknownHostException
     *             if the address does not resolve
     */
    private static Address getAddress(final String p_strIpAddress) throws UnknownHostException {
        if (p_strIpAddress == null) {
            throw new UnknownHostException("no address");
        }
        return new UdpAddress(InetAddress.getByName(p_strIpAddress),
            Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT).intValue());
    }

    /**
     * Creates an empty request, scoped for SNMPv3.
     * 
     * @param p_nType
     *            - the PDU type
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return the PDU
     */
    private static PDU createPdu(final int p_nType, final Object p_oUsmUserEntry,
        final Object p_oEngineEntry) {
        final PDU oPdu = isSnmpv3(p_oUsmUserEntry, p_oEngineEntry) ? new ScopedPDU() : new PDU();
        oPdu.setType(p_nType);
        return oPdu;
    }

    /**
     * Tells whether a request goes out as SNMPv3.
     * 
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return true for SNMPv3
     */
    private static boolean isSnmpv3(final Object p_oUsmUserEntry, final Object p_oEngineEntry) {
        return p_oUsmUserEntry instanceof UsmUserEntry && p_oEngineEntry instanceof SnmpEngineEntry;
    }

    /**
     * Sends a request and waits for its response.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_oPdu
     *            - the request
     * @param p_strCommunity
     *            - the community, for SNMPv1/v2c
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @param p_oResult
     *            - receives the variable bindings of the response
     * @param p_nTimeoutStatus
     *            - the status of a timeout
     * @return the status
     */
    private static int send(final String p_strIpAddress, final PDU p_oPdu,
        final String p_strCommunity, final Object p_oUsmUserEntry,
        final Object p_oEngineEntry, final List<VariableBinding> p_oResult,
        final int p_nTimeoutStatus) {
        Audit.audit(1011, "PnmSnmp", "Enter send: " + p_strIpAddress + " " + p_oPdu);
        int nStatus;
        try {
            final Address oAddress = getAddress(p_strIpAddress);
            final Target<Address> oTarget;
            if (isSnmpv3(p_oUsmUserEntry, p_oEngineEntry)) {
                final UsmUserEntry oEntry = (UsmUserEntry) p_oUsmUserEntry;
                install(oEntry);
                final UserTarget<Address> oUserTarget = new UserTarget<Address>();
                oUserTarget.setSecurityModel(SecurityModel.SECURITY_MODEL_USM);
                oUserTarget.setSecurityName(new OctetString(oEntry.m_strUserName));
                oUserTarget.setSecurityLevel(oEntry.getLevel());
                oUserTarget.setAuthoritativeEngineID(
                    ((SnmpEngineEntry) p_oEngineEntry).getEngineID());
                oUserTarget.setVersion(SnmpConstants.version3);
                oUserTarget.setTimeout(c_nV3Timeout);
                oTarget = oUserTarget;
            } else {
                final CommunityTarget<Address> oCommunityTarget = new CommunityTarget<Address>();
                oCommunityTarget.setCommunity(new OctetString(
                    p_strCommunity != null ? p_strCommunity : c_strCommunity));
                oCommunityTarget.setVersion(SnmpConstants.version1);
                oCommunityTarget.setTimeout(c_nTimeout);
                oTarget = oCommunityTarget;
            }
            oTarget.setAddress(oAddress);
            oTarget.setRetries(0);
            final ResponseEvent<Address> oEvent = getSnmp().send(p_oPdu, oTarget);
            nStatus = toStatus(oEvent, p_oResult, p_nTimeoutStatus);
        } catch (MessageException e) {
            nStatus = toStatus(e.getSnmp4jErrorStatus());
            Audit.error("PnmSnmp", "send: " + e);
        } catch (IOException e) {
            nStatus = FAILURE;
            Audit.error("PnmSnmp", "send: " + e);
        } catch (RuntimeException e) {
            nStatus = FAILURE;
            Audit.error("PnmSnmp", "send: " + e);
        }
        Audit.audit(1012, "PnmSnmp", "Exit send: " + nStatus);
        return nStatus;
    }

    /**
     * Returns the status of a request's response.
     * 
     * @param p_oEvent
     *            - the response event
     * @param p_oResult
     *            - receives the variable bindings of the response
     * @param p_nTimeoutStatus
     *            - the status of a timeout
     * @return the status
     */
    private static int toStatus(final ResponseEvent<Address> p_oEvent,
        final List<VariableBinding> p_oResult, final int p_nTimeoutStatus) {
        final PDU oResponse = p_oEvent.getResponse();
        if (oResponse == null) {
            if (p_oEvent.getError() instanceof MessageException) {
                return toStatus(((MessageException) p_oEvent.getError()).getSnmp4jErrorStatus());
            }
            return p_oEvent.getError() == null ? p_nTimeoutStatus : FAILURE;
        }
        if (oResponse.getType() == PDU.REPORT) {
            final VariableBinding oReport = oResponse.size() > 0 ? oResponse.get(0) : null;
            for (int i = 0; oReport != null && i < USM_REPORTS.length; i++) {
                if (oReport.getOid().startsWith(USM_REPORTS[i])) {
                    return -19 - i;
                }
            }
            return FAILURE;
        }
        if (oResponse.getErrorStatus() != PDU.noError) {
            return oResponse.getErrorStatus();
        }
        for (int i = 0; i < oResponse.size(); i++) {
            final Variable oValue = oResponse.get(i).getVariable();
            if (oValue.getSyntax() == SMIConstants.EXCEPTION_END_OF_MIB_VIEW) {
                return END_OF_MIB_VIEW;
            }
            if (oValue.isException()) {
                return NO_SUCH_INSTANCE;
            }
            p_oResult.add(oResponse.get(i));
        }
        return OK;
    }

    /**
     * Returns the status of an SNMP4J error of the local security model.
     * 
     * @param p_nError
     *            - the SNMP4J error status
     * @return the status
     */
    private static int toStatus(final int p_nError) {
        for (int i = 0; i < USM_ERRORS.length; i++) {
            if (USM_ERRORS[i] == p_nError) {
                return -19 - i;
            }
        }
        return p_nError == SnmpConstants.SNMP_ERROR_TIMEOUT ? TIMEOUT : FAILURE;
    }

    /**
     * Returns the value a caller gets for a variable read.
     * 
     * @param p_oVariable
     *            - the variable
     * @return the value
     */
    private static Object toValue(final Variable p_oVariable) {
        if (p_oVariable instanceof Integer32) {
            return Integer.valueOf(p_oVariable.toInt());
        }
        if (p_oVariable instanceof UnsignedInteger32 || p_oVariable instanceof Counter64) {
            return Long.valueOf(p_oVariable.toLong());
        }
        if (p_oVariable instanceof OctetString) {
            return ((OctetString) p_oVariable).toHexString(' ').toUpperCase();
        }
        if (p_oVariable instanceof OID) {
            return "." + ((OID) p_oVariable).toDottedString();
        }
        return p_oVariable.toString();
    }

    /**
     * Returns the variable of a value to write.
     * 
     * @param p_strValue
     *            - the value as text
     * @param p_btType
     *            - its syntax
     * @return the variable
     */
    private static Variable toVariable(final String p_strValue, final byte p_btType) {
        switch (p_btType) {
        case 2:
            return new Integer32(Integer.parseInt(p_strValue.trim()));
        case 4:
        case IP_AS_OCTET_STRING:
            return new OctetString(toBytes(p_strValue));
        case 5:
            return new Null();
        case 6:
            return new OID(p_strValue);
        case 64:
            return new IpAddress(p_strValue);
        case 65:
            return new Counter32(Long.parseLong(p_strValue.trim()));
        case 66:
            return new Gauge32(Long.parseLong(p_strValue.trim()));
        case 67:
            return new TimeTicks(Long.parseLong(p_strValue.trim()));
        case 68:
            return new Opaque(toBytes(p_strValue));
        case 70:
            return new Counter64(Long.parseLong(p_strValue.trim()));
        default:
            throw new IllegalArgumentException("Unknown syntax " + p_btType);
        }
    }

    /**
     * Returns the bytes of a text, one byte per character.
     * 
     * @param p_strValue
     *            - the text
     * @return the bytes
     */
    private static byte[] toBytes(final String p_strValue) {
        final byte[] abtBytes = new byte[p_strValue.length()];
        for (int i = 0; i < abtBytes.length; i++) {
            abtBytes[i] = (byte) p_strValue.charAt(i);
        }
        return abtBytes;
    }

    /**
     * Returns the localized key of a password.
     * 
     * @param p_nPasswordType
     *            - 1 for the authentication, 2 for the privacy key
     * @param p_abtPassword
     *            - the password
     * @param p_abtEngineId
     *            - the engine id
     * @return the key
     */
    private static byte[] toKey(final int p_nPasswordType, final byte[] p_abtPassword,
        final byte[] p_abtEngineId) {
        if (p_nPasswordType == AUTH_PASSWORD) {
            return c_oProtocols.passwordToKey(c_oAuthProtocol, new OctetString(p_abtPassword),
                p_abtEngineId);
        }
        return c_oProtocols.passwordToKey(c_oPrivProtocol, c_oAuthProtocol,
            new OctetString(p_abtPassword), p_abtEngineId);
    }

    /**
     * Tells whether a passphrase is long enough for a USM key (8 bytes).
     * 
     * @param p_abtPassword
     *            - the passphrase
     * @return true if it can be used
     */
    private static boolean isPassword(final byte[] p_abtPassword) {
        return p_abtPassword != null
            && p_abtPassword.length >= USM.RFC3414_11_2_MIN_PASSWORD_LENGTH;
    }

    /**
     * Returns a copy of a byte array.
     * 
     * @param p_abtBytes
     *            - the array, or null
     * @return the copy, or null
     */
    private static byte[] copy(final byte[] p_abtBytes) {
        return p_abtBytes == null ? null : p_abtBytes.clone();
    }
}
