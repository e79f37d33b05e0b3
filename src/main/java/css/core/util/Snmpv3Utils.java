package css.core.util;

import com.adventnet.snmp.snmp2.SnmpEngineEntry;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.cs.ci.ConnectionInterface;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import pnm.util.Audit;
import pnm.util.PnmSnmp;
import pnm.util.Translator;

/**
 * Static helper methods used by CSS SNMPv3, plus sleep() which is a fixed delay.
 */
public final class Snmpv3Utils implements CssConstants, CssErrorCodes {

    private static final String FILE = "Snmpv3Utils";

    /**
     * These are translation keys, not display text; prepareErrorMessage translates them.
     */
    private static final String UNSUPPORTED_SEC_LEV = "unsupported_security_level";
    private static final String NOT_IN_TIME_WINDOW = "not_in_time_window";
    private static final String UNKNOWN_USER_NAME = "unknown_user_name";
    private static final String UNKNOWN_ENGINE_ID = "unknown_engine_id";
    private static final String WRONG_DIGEST = "wrong_digest";
    private static final String DECRYPTION_ERROR = "decryption_error";
    private static final String AUTHORIZATION_ERROR = "authorization_error";
    private static final String TIMEOUT_ERROR = "timeout_error";

    private static final String OPERATION_SUCCEEDED = "Success. ";

    public static final int IP_ADDRESS_CONVERSION = 1;

    /**
     * Delay in milliseconds used by sleep().
     */
    public static final int SLEEP_TIME = 1000;

    /**
     * ISO-8859-1 maps each byte value 0..255 to exactly one char and back. Byte arrays therefore
     * survive a trip through String unchanged, which the octet-string and engine-id conversions
     * depend on.
     */
    public static final String ENCODE_CHARSET = "ISO-8859-1";
    public static final String SPACE = " ";

    /**
     * REQUESTS PROCESSING POPUPs
     */
    public static final int REQUESTS_PROCESSING_POPUP = 1;
    public static final int INFORMATION_POPUP = 2;
    public static final int SERIAL_CONNECTION_CLOSING_POPUP = 3;

    /**
     * This is the first component of every VACM row index.
     */
    private static final byte[] USM_SECURITY_MODEL = {3};
    /**
     * This header prefixes engine ids in FQDN form. The FQDN conversions in both directions add or
     * test exactly these bytes.
     */
    private static final byte[] FQDN_HEADER = new byte[]{-128, 0, 0, -95, 4};

    /**
     * Convert String containing LCS specific bytes to an array of Integers
     *
     * @param str The String to be converted
     * @return int [] Array containing LCS specific bytes
     */
    public static int[] convertStringToIntegers(String str) {
        byte[] bytes = null;
        int[] output = null;

        Audit.audit(1011, FILE, "Enter convertStringToIntegers()");

        // Each byte is masked with 0x7F, so every value is in 0..127. The result is null only when
        // the string cannot be encoded.
        if (null != (bytes = convertStringToBytes(str))) {
            output = new int[bytes.length];
            for (int i = 0; i < bytes.length; i++)
                output[i] = (bytes[i] & 0x7F); //Strip off the top bit
        }

        Audit.audit(1012, FILE, "Exit convertStringToIntegers()");
        return output;
    }

    /**
     * Convert String containing LCS specific bytes to an array of Bytes
     *
     * @param str The String to be converted
     * @return byte [] Array containing LCS specific bytes
     */
    public static byte[] convertStringToBytes(String str) {
        byte[] output = null;

        Audit.audit(1009, FILE, "Enter covertStringToBytes");

        try {
            // Under ISO-8859-1, chars above 0xFF cannot be encoded and come out as '?'.
            output = str.getBytes(ENCODE_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        Audit.audit(1010, FILE, "Exit covertStringToBytes");
        return output;
    }

    /**
     * Convert an Array of LCS specific Bytes to a String
     *
     * @param bytes The array to be converted
     * @return String LCS specific string derived from the byte array
     */
    public static String convertBytesToString(byte[] bytes) {
        String output = null;

        Audit.audit(1009, FILE, "Enter covertBytesToString");
        try {
            output = new String(bytes, ENCODE_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        Audit.audit(1010, FILE, "Exit covertBytesToString");

        return output;
    }

    /**
     * Convert a String to an octet string suitable for SNMP.
     *
     * @param str    The String to be converted
     * @param format One of the recognized formats defined in this class:
     *               IP_ADDRESS_CONVERSION for IP address
     * @return String An octet string suitable for SNMP
     */
    public static String convertToOctetString(String str, int format) {
        String output = null;
        byte[] bytes = null;

        Audit.audit(1009, FILE, "Enter convertToOctetString");

        if (null == str)
            return null;

        switch (format) {
            case IP_ADDRESS_CONVERSION: {
                StringTokenizer st = new StringTokenizer(str, ".");
                int i = 0;
                bytes = new byte[st.countTokens()];
                if (4 != st.countTokens())
                    return null;

                try {
                    // A token that is not decimal makes parseInt throw, and the method returns
                    // null rather than a partial address.
                    while (st.hasMoreTokens())
                        bytes[i++] = (byte)Integer.parseInt(st.nextToken(), 10);
                } catch (Exception e) {
                    return null;
                }

                try {
                    output = new String(bytes, ENCODE_CHARSET);
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
                break;
            }
            default:
                // IP_ADDRESS_CONVERSION is the only format handled; any other format returns null.
                return null;
        }

        Audit.audit(1010, FILE, "Exit convertToOctetString");
        return output;
    }

    /**
     * Takes the engine as Object and continues only for an SnmpEngineEntry that has a non-null
     * engine id. Any other input returns null.
     */
    public static String createUsmRowIndex(byte[] username, Object dummy) {

        Audit.audit(1009, FILE, "Enter createUsmRowIndex");

        byte[] engineID;

        //retvalue is the row index in OID form
        String retvalue = null;
        SnmpEngineEntry entry = null;

        if (username == null || dummy == null) {
            Audit.audit(1010, FILE, "Exit createUsmRowIndex");
            return retvalue;
        }

        // find out if the dummy is really what we think it is
        if (dummy instanceof SnmpEngineEntry)
            entry = (SnmpEngineEntry)dummy;

        if (entry == null) {
            Audit.audit(1010, FILE, "Exit createUsmRowIndex");
            return retvalue;
        }

        engineID = entry.getEngineID();

        if (engineID == null) {
            Audit.audit(1010, FILE, "Exit createUsmRowIndex");
            return retvalue;
        }

        retvalue = createUsmRowIndex(username, engineID);

        Audit.audit(1010, FILE, "Exit createUsmRowIndex");
        return retvalue;

    }

    /**
     * Builds the usmUserTable index, laid out as [engine id length][engine id][user name
     * length][user name]. Example: engine id 01 02 03 with user "ab" gives 3.1.2.3.2.97.98. A null
     * argument returns null.
     */
    public static String createUsmRowIndex(byte[] username, byte[] engineID) {

        Audit.audit(1009, FILE, "Enter createUsmRowIndex");

        //retvalue is the row index in OID form
        String retvalue = null;
        byte[] usmrowIndex;
        int usmLen, engineLen;

        if (username == null || engineID == null) {
            Audit.audit(1010, FILE, "Exit createUsmRowIndex");
            return retvalue;
        }

        engineLen = engineID.length;
        usmLen = username.length;

        // Calc the correct size given the 4 pieces (id len, id, name len, name)
        usmrowIndex = new byte[usmLen + engineLen + 2];
        int byteArray[] = new int[usmrowIndex.length];

        try {
            // Copy the engineID into the row index after its length byte
            System.arraycopy(engineID, 0, usmrowIndex, 1, engineLen);
            // The user name starts at engineLen + 2, after the engine id and its one-byte length.
            // Slots 0 and engineLen + 1 are left free for the two length bytes written next.
            System.arraycopy(username, 0, usmrowIndex, engineLen + 2, usmLen);
            // inserts the engineID length first and the usmLen in between the engineID and name
            usmrowIndex[0] = (byte)engineLen;
            usmrowIndex[engineLen + 1] = (byte)usmLen;
        } catch (Exception e) {
            Audit.audit(1010, FILE, "Exit createUsmRowIndex");
            return null;
        }

        for (int i = 0; i < usmrowIndex.length; i++) {
            // Masking with 0xFF turns signed bytes into 0..255, so no OID sub-identifier comes out
            // negative. Byte 0x80 becomes 128, not -128.
            byteArray[i] = usmrowIndex[i] & 0xFF;
        }

        retvalue = PnmSnmp.convertIntArrayToOid(byteArray);
        Audit.audit(1010, FILE, "Exit createUsmRowIndex");

        return retvalue;
    }

    /**
     * Builds the vacmSecurityToGroupTable index: the security model byte, the name length, then
     * the name. A null name returns null.
     */
    public static String createVacmRowIndex(byte[] username) {

        Audit.audit(1009, FILE, "Enter createVacmRowIndex");

        /*************************************************\
         * Example: 	Security Model: 	3
         * 				Username Length: 	3
         *				Username: 			abc
         * 		returns: 3.3.97.98.99 (hex: 03 03 61 62 63)
        \*************************************************/

        //retvalue is the row index in OID form
        String retvalue = null;
        byte[] vacmrowIndex;
        int vacmLen, engineLen;
        int i;

        if (username == null) {
            Audit.audit(1010, FILE, "Exit createVacmRowIndex");
            return retvalue;
        }

        vacmLen = username.length;
        engineLen = USM_SECURITY_MODEL.length;

        // Calc the correct size given the 3 pieces (model, name len, name)
        vacmrowIndex = new byte[engineLen + vacmLen + 1];
        int byteArray[] = new int[vacmrowIndex.length];
        try {
            // Copy in the security model bytes (3) into the vacmTable
            System.arraycopy(USM_SECURITY_MODEL, 0, vacmrowIndex, 0, engineLen);
            // Copy in the vacmLen into the vacmTable
            vacmrowIndex[engineLen] = (byte)vacmLen;
            // Copy in the username
            System.arraycopy(username, 0, vacmrowIndex, engineLen + 1, vacmLen);
        } catch (Exception e) {
            Audit.audit(1010, FILE, "Exit createVacmRowIndex");
            return null;
        }

        for (i = 0; i < vacmrowIndex.length; i++) {
            // Masking with 0xFF keeps every sub-identifier in 0..255.
            byteArray[i] = vacmrowIndex[i] & 0xFF;
        }

        retvalue = PnmSnmp.convertIntArrayToOid(byteArray);
        Audit.audit(1010, FILE, "Exit createVacmRowIndex");

        return retvalue;
    }

    /**
     * Zeroes the array in place; a null array is ignored.
     */
    public static void clearArray(byte[] array) {
        Audit.audit(1009, FILE, "Enter clearArray()");
        if (null != array)
            for (int i = 0; i < array.length; i++)
                array[i] = 0;

        Audit.audit(1010, FILE, "Exit clearArray()");
        return;
    }

    public static boolean compareEngines(byte[] array1, byte[] array2) {
        Audit.audit(1009, FILE, "Enter compareEngines()");

        // Both arrays must be non-null. Equal lengths and equal bytes in order give true.
        if (array1.length != array2.length)
            return false;

        for (int i = 0; i < array1.length; i++)
            if (array1[i] != array2[i]) {

                return false;
            }
        Audit.audit(1010, FILE, "Exit compareEngines()");
        return true;
    }

    public static boolean compareEngines(Object dummyEngine, String fqdnEngineId) {
        SnmpEngineEntry engine = null;
        byte[] byteEngine = null;
        String stringEngine = null;

        Audit.audit(1009, FILE, "Enter compareEngines()");

        if (dummyEngine instanceof SnmpEngineEntry)
            engine = (SnmpEngineEntry)dummyEngine;

        if (engine == null)
            return false;

        byteEngine = engine.getEngineID();

        if (byteEngine == null)
            return false;

        try {
            stringEngine = new String(byteEngine, ENCODE_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return false;
        }

        // The whole decoded engine id is compared, header bytes included. So fqdnEngineId must be
        // the raw bytes read as ISO-8859-1 characters, not the header-free text returned by
        // convertByteEngineIdToFqdnEngineId. A null fqdnEngineId gives false.
        if (!stringEngine.equals(fqdnEngineId))
            return false;

        Audit.audit(1010, FILE, "Exit compareEngines()");
        return true;
    }

    public static String getUsernameEngineIdString(String userName, byte[] engineId) {
        String strUsernameEngine = null;
        Audit.audit(1009, FILE, "Enter getUsernameEngineIdString()");
        // The engine id is appended only for the inform users. It shows as empty quotes when the
        // id is not in FQDN form.
        strUsernameEngine = userName + ((isMotoInform(userName)) ? " (engine id \"" + convertByteEngineIdToFqdnEngineId(engineId) + "\")" : "");
        Audit.audit(1010, FILE, "Enter getUsernameEngineIdString()");
        return strUsernameEngine;
    }

    public static String getSnmpv3ErrorString(int error) {
        String return_value = null;
        Audit.audit(1009, FILE, "Enter getUsmErrorString()");

        // Returns an untranslated key for prepareErrorMessage to translate. Codes without a case
        // return null, which leaves the message as the bare prefix.
        switch (error) {
            case -19:
                return_value = UNSUPPORTED_SEC_LEV;
                break;

            case -20:
                return_value = NOT_IN_TIME_WINDOW;
                break;

            case -21:
                return_value = UNKNOWN_USER_NAME;
                break;

            case -22:
                return_value = UNKNOWN_ENGINE_ID;
                break;

            case -23:
                return_value = WRONG_DIGEST;
                break;

            case -24:
                return_value = DECRYPTION_ERROR;
                break;

            case -16:
                return_value = AUTHORIZATION_ERROR;
                break;

            case -100:
                return_value = TIMEOUT_ERROR;
                break;

            default:
                break;
        }
        Audit.audit(1010, FILE, "Exit getUsmErrorString()");
        return return_value;
    }

    /**
     * This method need to be called when an SNMPv3 operation has failed. We get error from the stack and according
     * translation string is returned
     *
     * @param messagePrefix Starting message
     * @param error         Error that occurred while communicating to the device
     * @param usmUserEntry  User Entry which is being processed when the error occured
     * @param apiError      Error details; the message is only extended when it is present
     * @return the composed error message
     */
    public static String prepareErrorMessage(String messagePrefix, int error, Object usmUserEntry, Object apiError, boolean singleUserbasedOperation) {
        String message = null;
        String userName = null;
        String errorString = null;

        Audit.audit(1009, FILE, "Enter prepareErrorMessage()");

        // Translate the message prefix
        Translator t = Translator.getTranslator(0);
        // Without a translator, the prefix and error key are used untranslated.
        if (t != null)
            messagePrefix = t.translate(messagePrefix);
        message = messagePrefix;

        // The message is extended only when the code is known and both usmUserEntry and apiError
        // are non-null. apiError is tested for null and not otherwise used.
        errorString = getSnmpv3ErrorString(error);

        // Depending on the error type, prepare the error message as is follows:
        // * Error message = messagePrefix + "CSS received an error \"errorString\" in response to request sent
        // *                 on behalf of *userName* user."
        if (errorString != null && usmUserEntry != null && apiError != null) {
            // A timeout carries no user name, and its separator is a space. Other errors are
            // separated by a newline. Neither separator is added for a single-user operation.
            if (error == -100) {
                if (t != null)
                    errorString = t.translate(errorString);
                message += (singleUserbasedOperation ? "" : SPACE) + errorString;
            } else {
                if (t != null)
                    errorString = t.translate(errorString);
                message += (singleUserbasedOperation ? "" : "\n") +
                        "CSS received an error \"" + errorString + "\" in response to request sent on behalf of " +
                        (userName = PnmSnmp.snmpv3GetUserNameFromUsmUserEntry(usmUserEntry)) + " user.";
            }
        }

        Audit.audit(1010, FILE, "Exit prepareErrorMessage()");
        return message;
    }

    /**
     * This method converts a char array to a byte array.
     *
     * @param passwordString represents incoming password
     * @return a byte[] representing corresponding password string.
     */
    public static byte[] convertCharArrayToByteArray(char[] passwordString) {
        byte[] returnValue = null;
        int passwordLength = 0;

        Audit.audit(1009, FILE, "Enter Snmpv3PasswordPrompt:convertCharArrayToByteArray");
        if (null != passwordString) {
            passwordLength = passwordString.length;
            // The cast keeps only the low 8 bits of each char, so chars above 0xFF lose their high
            // byte. An empty array gives an empty array and null gives null.
            returnValue = new byte[passwordLength];
            if (passwordLength > 0)
                for (int i = 0; i < passwordLength; i++)
                    returnValue[i] = (byte)passwordString[i];
        }
        Audit.audit(1010, FILE, "Exit Snmpv3PasswordPrompt convertCharArrayToByteArray");

        return returnValue;
    }

    /**
     * This function checks if the given string is the valid usm user.
     *
     * @param strName user name to check
     * @return true if the name is one of the known SNMPv3 users
     * @ see CssConstants.SNMPV3_USERS
     */
    public static boolean isUsernameValid(String strName) {
        boolean bRet = false;
        int nIndex;
        Audit.audit(1009, FILE, "Enter isUsernameValid");

        // A null or unlisted name gives false. Matching is exact and case-sensitive.
        for (nIndex = 0; nIndex < SNMPV3_USERS.length; nIndex++)
            if (SNMPV3_USERS[nIndex].equals(strName)) {
                bRet = true;
                break;
            }

        Audit.audit(1010, FILE, "Exit isUsernameValid");
        return bRet;
    }

    /**
     * This function checks if the given string is either "MotoInformA" or "MotoInformB".
     *
     * @param strName user name to check
     * @return true for either MotoInform user name
     */
    public static boolean isMotoInform(String strName) {
        boolean bMotoInformName = false;
        int nIndex = 0;
        Audit.audit(1009, FILE, "Enter isMotoInform");

        bMotoInformName = ("MotoInformA".equals(strName) || "MotoInformB".equals(strName));

        Audit.audit(1010, FILE, "Exit isMotoInform");
        return bMotoInformName;
    }

    /**
     * This function returns "MotoInformB" if given string is "MotoInformA", otherwise "MotoInformA".
     *
     * @param strName user name
     * @return the other MotoInform user name
     */
    public static String anotherMotoInform(String strName) {
        String strMotoInform = null;

        Audit.audit(1009, FILE, "Enter MotoInform");

        // Any input other than the first inform name, including null, yields the first name.
        strMotoInform = ("MotoInformA".equals(strName)) ? "MotoInformB" : "MotoInformA";

        Audit.audit(1010, FILE, "Exit anotherMotoInform");
        return strMotoInform;
    }

    /**
     * This function checks if security level has changed for the given usm user entry.
     *
     * @param usmSetData data of the USM Set request
     * @return true if old and new security levels differ
     */
    public static boolean hasSecurityLevelChanged(UsmSetData usmSetData) {
        // strNewSecurityLevel must be non-null. A null old level counts as changed.
        boolean bSecurityLevelChanged = false;

        Audit.audit(1009, FILE, "Enter isSecurityLevelValid");

        // Check if new security level is different tha old one
        bSecurityLevelChanged = !usmSetData.strNewSecurityLevel.equals(usmSetData.strOldSecurityLevel);
        Audit.audit(1010, FILE, "Exit isSecurityLevelValid");
        return bSecurityLevelChanged;
    }

    /**
     * This function checks if the given string is AuthNoPriv or AuthPriv.
     *
     * @param strSecurityLevel security level to check
     * @return true for AuthNoPriv or AuthPriv
     */

    public static boolean isAuthNoPrivOrAuthPriv(String strSecurityLevel) {
        boolean bRet = false;
        Audit.audit(1009, FILE, "Enter isAuthNoPrivOrAuthPriv");

        // The argument must be non-null; matching is case-sensitive.
        bRet = strSecurityLevel.equals("AuthNoPriv") || strSecurityLevel.equals("AuthPriv");

        Audit.audit(1010, FILE, "Exit isAuthNoPrivOrAuthPriv");
        return bRet;
    }

    /**
     * This function checks if the given string is AuthPriv.
     *
     * @param strSecurityLevel security level to check
     * @return true for AuthPriv
     */

    public static boolean isAuthPriv(String strSecurityLevel) {
        boolean bRet = false;
        Audit.audit(1009, FILE, "Enter isAuthPriv");

        // The argument must be non-null.
        bRet = strSecurityLevel.equals("AuthPriv");

        Audit.audit(1010, FILE, "Exit isAuthPriv");
        return bRet;
    }


    /**
     * This function checks if the given engine id is valid for the given user name.
     *
     * @param strName user name
     * @param byteEngineId engine id to check
     * @return true if the engine id is valid
     */
    public static boolean isEngineIdValid(String strName, byte[] byteEngineId) {
        boolean bRet = false;
        int nIndex = 0;
        Audit.audit(1009, FILE, "Enter isEngineIdValid");
        // The engine id must be given and be 5 to 32 bytes long.
        bRet = (null != byteEngineId &&
                byteEngineId.length >= 5 &&
                byteEngineId.length <= 32);

        // The two inform users additionally need an engine id in FQDN form. A null id fails both
        // checks.
        if (Snmpv3Utils.isMotoInform(strName) &&
                false == Snmpv3Utils.isMotoInformEngineId(byteEngineId)) {
            bRet = false;
        }

        Audit.audit(1010, FILE, "Exit isEngineIdValid");
        return bRet;
    }


    /**
     * This function checks if the given string is a valid security level.
     *
     * @param strSecurityLevel security level to check
     * @return true if the security level is known
     * @ see CssConstants.SECURITY_LEVELS
     */
    public static boolean isSecurityLevelValid(String strSecurityLevel) {
        boolean bRet = false;
        int nIndex;
        Audit.audit(1009, FILE, "Enter isSecurityLevelValid");

        // The match is exact; null gives false.
        for (nIndex = 0; nIndex < SECURITY_LEVELS.length; nIndex++)
            if (SECURITY_LEVELS[nIndex].equals(strSecurityLevel)) {
                bRet = true;
                break;
            }

        Audit.audit(1010, FILE, "Exit isSecurityLevelValid");
        return bRet;
    }

    /**
     * This function converts user status code to string.
     *
     * @param nUserStatus user status code
     * @return the status name, or "Not present" if the code is unknown
     * @ see CssConstants.m_oUserStatusTable
     */
    public static String convertUserStatusFromIntToString(int nUserStatus) {
        // Each row of m_oUserStatusTable is {Integer code, String name}. Unknown codes give "Not
        // present".
        String strUserStatus = "Not present";
        int nIndex = 0;
        Audit.audit(1009, FILE, "Enter convertUserStatusFromIntToString(), nUserStatus = " + nUserStatus);

        nIndex = 0;
        // move through the table to find the matching status
        while (nIndex < m_oUserStatusTable.length) {
            if (((Integer)m_oUserStatusTable[nIndex][0]).intValue() == nUserStatus) {
                strUserStatus = (String)m_oUserStatusTable[nIndex][1];
                break;
            }
            nIndex++;
        }
        Audit.audit(1010, FILE, "Exit convertUserStatusFromIntToString(), strUserStatus = " + strUserStatus);
        return strUserStatus;
    }

    /**
     * This method converts the user status name to its code
     *
     * @param strUserStatus user status name
     * @return int
     */
    public static int convertUserStatusFromStringToInt(String strUserStatus) {
        // Returns 0 when no row's name matches.
        int nUserStatus = 0;
        int nIndex = 0;
        String strStateName = "";
        Audit.audit(1009, FILE, "Enter convertUserStatusFromStringToInt(), strUserStatus = " + strUserStatus);

        // move through the table to find the matching status
        while (nIndex < m_oUserStatusTable.length) {
            if (((String)m_oUserStatusTable[nIndex][1]).equals(strUserStatus)) {
                nUserStatus = ((Integer)m_oUserStatusTable[nIndex][0]).intValue();
                break;
            }
            nIndex++;
        }
        Audit.audit(1010, FILE, "Exit convertUserStatusFromStringToInt(), nUserStatus = " + nUserStatus);
        return nUserStatus;
    }

    /**
     * This function converts byte engine id to hex engine id.
     *
     * @param byteEngineId
     * @return strHexEngineId
     */
    public static String convertByteEngineIdToHexEngineId(byte[] byteEngineId) {
        String strHexEngineId = null;
        byte byteEngineIdElement = 0;
        int nIndex = 0;
        Audit.audit(1009, FILE, "Enter convertHexStringToByteArray()");

        try {
            if (null != byteEngineId) {
                // Bytes are joined by single spaces in uppercase hex. For example {-128, 0, 10}
                // gives "80 00 0A". An empty array gives "" and null gives null.
                strHexEngineId = "";
                for (nIndex = 0; nIndex < byteEngineId.length; nIndex++) {
                    byteEngineIdElement = byteEngineId[nIndex];

                    if (nIndex > 0) {
                        strHexEngineId += " ";
                    }
                    strHexEngineId += convertByteToHexString(byteEngineIdElement);
                }
            }

        } catch (Exception e) {
            strHexEngineId = "";
            Audit.audit(1010, FILE, "Error: Cannot convert Byte Engine Id to Hex Engine Id!");
        }

        Audit.audit(1010, FILE, "Exit convertHexStringToByteArray(), strHexEngineId = " + strHexEngineId);
        return strHexEngineId;
    }

    /**
     * This function converts hex engine id to byte engine id.
     *
     * @param strHexEngineId
     * @return byteEngineId
     */
    public static byte[] convertHexEngineIdToByteEngineId(String strHexEngineId) {
        byte[] byteEngineId = null;
        StringTokenizer stHexEngineId = null;
        int nArrayIndex = 0;
        int nEngineIdElement = 0;
        String strEngineIdElement = "";
        byte byteEngineIdElement = 0;
        Audit.audit(1009, FILE, "Enter convertHexStringToByteArray(), strHexEngineId = " + strHexEngineId);

        try {

            if (null != strHexEngineId) {
                // Tokens are split on whitespace, so "80 00 0A" gives three bytes. This is the
                // inverse of convertByteEngineIdToHexEngineId.
                stHexEngineId = new StringTokenizer(strHexEngineId);
                nArrayIndex = 0;
                nEngineIdElement = 0;
                strEngineIdElement = "";
                byteEngineId = new byte[stHexEngineId.countTokens()];
                while (stHexEngineId.hasMoreTokens()) {
                    strEngineIdElement = stHexEngineId.nextToken();

                    // Every token must be exactly two hex digits, so "A" or "0A0" rejects the
                    // whole string.
                    if (2 != strEngineIdElement.length()) {
                        throw new Exception("Wrong token length!");
                    }
                    nEngineIdElement = Integer.parseInt(strEngineIdElement, 16);
                    byteEngineIdElement = (byte)nEngineIdElement;
                    byteEngineId[nArrayIndex] = byteEngineIdElement;
                    nArrayIndex++;
                }
            }

        } catch (Exception e) {
            // Any bad token yields an empty array, never a partial one. A null input returns null,
            // and an empty string gives an empty array.
            byteEngineId = new byte[0];
            Audit.audit(1010, FILE, "Error: Cannot convert Hex Engine Id to Byte Engine Id!");
        }

        Audit.audit(1010, FILE, "Exit convertHexStringToByteArray()");
        return byteEngineId;
    }

    /**
     * This function converts a byte of engine id to two hex characters.
     *
     * @param byteEngineIdElement
     * @return strHexEngineId
     */
    public static String convertByteToHexString(byte byteEngineIdElement) {
        String strHexEngineId = "";
        String[] strHexNumbers = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        byte byteUpperFourBits = 0;
        byte byteLowerFourBits = 0;

        Audit.audit(1009, FILE, "Enter convertByteToHexString()");
        byteUpperFourBits = (byte)(byteEngineIdElement & (byte)0xF0);
        // The shift works on the int form of the byte, and the cast back to byte brings the sign
        // bits back. For -128 (0x80) the result here is -8, not 8.
        byteUpperFourBits = (byte)(byteUpperFourBits >>> 4);
        // Masking again removes those sign bits: -8 becomes 8. Without this step a negative index
        // would reach strHexNumbers and throw.
        byteUpperFourBits = (byte)(byteUpperFourBits & (byte)0x0F);
        byteLowerFourBits = (byte)(byteEngineIdElement & (byte)0x0F);
        // Worked example: byte -128 gives upper nibble 8 and lower nibble 0, so the result is
        // "80". Byte 10 gives "0A". Hex letters are always uppercase.
        strHexEngineId = strHexEngineId + strHexNumbers[byteUpperFourBits] + strHexNumbers[byteLowerFourBits];

        Audit.audit(1010, FILE, "Exit convertByteToHexString()");
        return strHexEngineId;
    }

    /**
     * This function determines if the given byte engine id is associated to Moto Inform username.
     *
     * @param byteEngineId
     * @return bMotoInformEngineId
     */
    public static boolean isMotoInformEngineId(byte[] byteEngineId) {
        boolean bMotoInformEngineId = false;
        String strFqdnEngineId = null;
        // True only when the id decodes to a non-empty FQDN: header present, DNS-valid, and all
        // lowercase.
        Audit.audit(1009, FILE, "Enter isMotoInformEngineId()");

        strFqdnEngineId = convertByteEngineIdToFqdnEngineId(byteEngineId);

        if (null != strFqdnEngineId && strFqdnEngineId.length() > 0) {
            bMotoInformEngineId = true;
        }

        Audit.audit(1010, FILE, "Exit isMotoInformEngineId(), bMotoInformEngineId = " + bMotoInformEngineId);
        return bMotoInformEngineId;
    }

    /**
     * This function converts byte engine id to fqdn engine id.
     *
     * @param byteEngineId
     * @return strFqdnEngineId
     */
    public static String convertByteEngineIdToFqdnEngineId(byte[] byteEngineId) {
        String strFqdnEngineId = null;
        String strEngineIdElement = "";
        boolean bFqdnEngineHeaderExists = false;
        int nIndex = 0;
        byte[] byteTempArray = new byte[1];
        Audit.audit(1009, FILE, "Enter convertByteEngineIdToFqdnEngineId()");

        try {
            if (null != byteEngineId) {
                // initialize some variables.
                strFqdnEngineId = "";
                bFqdnEngineHeaderExists = false;

                // find out if the byte array passed in matches the expected header data.
                if (byteEngineId.length > FQDN_HEADER.length) {
                    // This is set only when the id is longer than the header, so at least one name
                    // byte follows. Every header byte must match; any mismatch clears the flag.
                    bFqdnEngineHeaderExists = true;
                    for (nIndex = 0;
                         nIndex < FQDN_HEADER.length;
                         nIndex++) {
                        if (byteEngineId[nIndex] != FQDN_HEADER[nIndex]) {
                            bFqdnEngineHeaderExists = false;
                        }
                    }
                }
                if (bFqdnEngineHeaderExists == true) {
                    // take a substring of a byte array.
                    for (nIndex = FQDN_HEADER.length; nIndex < byteEngineId.length; nIndex++) {
                        byteTempArray[0] = byteEngineId[nIndex];
                        // Each name byte is decoded on its own with the platform default charset.
                        strEngineIdElement = new String(byteTempArray);
                        strFqdnEngineId += strEngineIdElement;
                    }

                    // Validate DNS address
                    if (DomainNameValidator.validate(strFqdnEngineId) != 0) {
                        // A non-zero validator result means rejection. The empty string returned
                        // here means "not in FQDN form", and callers such as isMotoInformEngineId
                        // rely on that.
                        strFqdnEngineId = "";
                    }

                    // step through all characters. If any of them is an upper case character then clear the already-built fqdn string.
                    char[] cArray = strFqdnEngineId.toCharArray();
                    if (null != cArray) {
                        for (nIndex = 0;
                             nIndex < cArray.length;
                             nIndex++) {
                            // Any uppercase letter rejects the name. Only lowercase FQDNs survive
                            // the decode.
                            if (true == java.lang.Character.isUpperCase(cArray[nIndex])) {
                                strFqdnEngineId = "";
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception also yields "", never null. Only a null input returns null.
            strFqdnEngineId = "";
            Audit.audit(1010, FILE, "Error: Cannot convert Byte Engine Id to Fqdn Engine Id!");
        }

        Audit.audit(1010, FILE, "Exit convertByteEngineIdToFqdnEngineId(), strFqdnEngineId = " + strFqdnEngineId);
        return strFqdnEngineId;
    }

    /**
     * This function converts fqdn engine id to byte engine id.
     *
     * @param strFqdnEngineId
     * @return byteEngineId
     */
    public static byte[] convertFqdnEngineIdToByteEngineId(String strFqdnEngineId) {
        byte[] byteEngineId = null;
        byte[] byteEngineIdReturn = null;
        int nIndex = 0;
        Audit.audit(1009, FILE, "Enter convertFqdnEngineIdToByteEngineId(), strFqdnEngineId = " + strFqdnEngineId);

        try {
            if (null != strFqdnEngineId) {
                // A null input returns null; an empty string returns an empty array.
                byteEngineIdReturn = new byte[0];
                if (strFqdnEngineId.length() > 0) {
                    // The name is encoded with the platform default charset and is not validated
                    // here. Only the reverse conversion applies the DNS and lowercase checks, so
                    // only names that pass them round-trip. Example: "a.b" becomes the 5 header
                    // bytes followed by 61 2E 62, 8 bytes in all.
                    byteEngineId = strFqdnEngineId.getBytes();
                    if (null != byteEngineId && 0 < byteEngineId.length) {
                        byteEngineIdReturn = new byte[FQDN_HEADER.length + byteEngineId.length];
                        for (nIndex = 0;
                             nIndex < byteEngineIdReturn.length && nIndex < FQDN_HEADER.length;
                             nIndex++) {
                            byteEngineIdReturn[nIndex] = FQDN_HEADER[nIndex];
                        }
                        for (nIndex = 0;
                             nIndex < byteEngineId.length;
                             nIndex++) {
                            byteEngineIdReturn[FQDN_HEADER.length + nIndex] = byteEngineId[nIndex];
                        }
                    }
                }
            }

        } catch (Exception e) {
            // On failure the result is an empty array, not null.
            byteEngineIdReturn = new byte[0];
            Audit.audit(1010, FILE, "Error: Cannot convert Fqdn Engine Id to Byte Engine Id!");
        }

        Audit.audit(1010, FILE, "Exit convertFqdnEngineIdToByteEngineId()");

        return byteEngineIdReturn;
    }

    public static void sleep() {
        Audit.audit(1009, FILE, "Enter sleep()");
        try {
            // An interrupt ends the one-second wait early and is only logged.
            Thread.sleep(SLEEP_TIME);
        } catch (InterruptedException i_e) {
            Audit.audit(1002, FILE, "sleep() interrupted");
        }
        Audit.audit(1010, FILE, "Exit sleep()");
    }


    /**
     * This is helper structure carrying data of USM Set requests.
     */
    public static final class UsmSetData {
        /**
         * Every field starts as null. Callers fill only what a request needs.
         */
        public byte[] byteOldEngineId = null;
        public String strOldSecurityLevel = null;
        public byte[] byteOldAuthPassword = null;
        public byte[] byteOldPrivPassword = null;

        public byte[] byteNewEngineId = null;
        public String strNewSecurityLevel = null;
        public byte[] byteNewAuthPassword = null;
        public byte[] byteNewPrivPassword = null;
    }

    /**
     * This is helper structure carrying data of USM Get requests.
     */
    public static final class UsmGetData {
        public String strUserName = null;
        public byte[] byteEngineId = null;
        public String strSecurityLevel = null;
        public int nUserStatus = 0;
    }

    /**
     * REQUESTS PROCESSING POPUP THREAD THAT IS ONLY RESPONSIBLE FOR CREATING A CORRECT POPUP
     */

    public static final class InformationScreenThread extends Thread {

        private static final String FILE = "Snmpv3Utils.InformationScreenThread";
        /**
         * -1 matches no popup constant, so run() does nothing unless a constructor sets it.
         */
        private int operation = -1;
        private String error = null;
        private String infoMessage = null;
        private String[] stringsTable = null;
        private InformationScreen informationScreen = null;
        private ConnectionInterface connectionInterface = null;

        public InformationScreenThread(int _operation, InformationScreen _informationScreen, String[] _stringsTable) {
            operation = _operation;
            stringsTable = _stringsTable;
            informationScreen = _informationScreen;
        }

        public InformationScreenThread(int _operation, InformationScreen _informationScreen, String _infoMessage) {
            operation = _operation;
            infoMessage = _infoMessage;
            informationScreen = _informationScreen;
        }

        public InformationScreenThread(int _operation, InformationScreen _informationScreen, ConnectionInterface _connectionInterface, String _infoMessage) {
            operation = _operation;
            infoMessage = _infoMessage;
            informationScreen = _informationScreen;
            connectionInterface = _connectionInterface;
        }

        public synchronized void enableOkButton() {
            try {
                // invokeAndWait runs the update on the event dispatch thread and blocks until it
                // finishes. The Error it throws when called from that thread is not caught here.
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run() {
                                informationScreen.enableButton(1, true);
                            }
                        }
                );
            } catch (Exception e) {
                Audit.audit(1002, FILE, "Unexpected condition while waiting for invokeAndWait to finish.");
            }
        }

        public synchronized void success() {
            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run() {
                                informationScreen.finishCurrentAction(2, OPERATION_SUCCEEDED);
                            }
                        }
                );
            } catch (Exception e) {
                Audit.audit(1002, FILE, "Unexpected condition while waiting for invokeAndWait to finish.");
            }
        }

        public synchronized void fail(String _error) {
            // The runnable reads this field. Because the method is synchronized and invokeAndWait
            // blocks until the runnable has run, a concurrent fail() cannot overwrite error first.
            error = _error;
            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run() {
                                informationScreen.finishCurrentAction(1, error);
                            }
                        }
                );
            } catch (Exception e) {
                Audit.audit(1002, FILE, "Unexpected condition while waiting for invokeAndWait to finish.");
            }
        }

        public synchronized void closeInformationPopup() {
            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run() {
                                informationScreen.setVisible(false);
                            }
                        }
                );
            } catch (Exception e) {
                Audit.audit(1002, FILE, "Unexpected condition while waiting for invokeAndWait to finish.");
            }
        }


        public void run() {
            // The operation code picks the popup; an unknown code does nothing.
            switch (operation) {
                case SERIAL_CONNECTION_CLOSING_POPUP:

                    // This thread's start() blocks until the screen is notified, so the popup is
                    // up before checkDeviceType runs.
                    InformationScreenThread informationScreenThread = new InformationScreenThread(Snmpv3Utils.INFORMATION_POPUP, informationScreen, infoMessage);

                    try {

                        // launch info popup
                        informationScreenThread.start();
                        if (null != connectionInterface) {
                            connectionInterface.checkDeviceType();
                        } else {
                            Audit.audit(1002, FILE, "Unexpected condition connection interface is null.");
                        }

                    } catch (Exception e) {
                        Audit.audit(1003, FILE, "Exception has been thrown while waiting for serial port to become free. " + e);
                    } finally {
                        // The finally block restores the connection info and closes the popup even
                        // when checkDeviceType throws. The restore happens before the popup
                        // closes.
                        ConnectionService.restoreSnmpv3ConnectionInfo();
                        informationScreenThread.closeInformationPopup();
                    }

                    break;

                case INFORMATION_POPUP:

                    informationScreen.displayInfoPopup(infoMessage);

                    break;

                case REQUESTS_PROCESSING_POPUP:

                    informationScreen.displayRequestsProcessingPopup(stringsTable);
                    break;

                default:
            }
        }

        public void start() {
            Audit.audit(1011, FILE, "Enter start()");
            // The caller holds the screen's monitor across super.start(), so the new thread cannot
            // notify the screen before this thread is waiting on it.
            synchronized (informationScreen) {
                super.start();
                try {
                    // This blocks with no timeout until something calls notify on
                    // informationScreen. wait() releases the monitor while blocked, so the started
                    // thread can synchronize on the screen. If nothing ever notifies, start()
                    // never returns.
                    informationScreen.wait();
                } catch (InterruptedException e) {
                    Audit.audit(1003, FILE, "Exception has been thrown while waiting for notify!");
                }
            }
            Audit.audit(1012, FILE, "Exit start()");
        }
    }
}
