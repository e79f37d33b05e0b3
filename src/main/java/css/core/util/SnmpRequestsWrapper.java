package css.core.util;

import css.core.appservices.cs.ConnectionInfoObject;

import pnm.util.Audit;
import pnm.util.PnmSnmp;

/**
 * <code>SnmpRequestsWrapper</code> class. Wrapper for the SNMP GetNext operation that splits large requests into
 * chunks, plus a helper to recognize PSOS hardware.
 */
public class SnmpRequestsWrapper implements CssConstants {
    private static final String FILE = "SnmpRequestsWrapper";

    /**
     * Wrapped method for the SNMP GetNext operation. Logically breaks up the SNMP request into chunks to reduce the data
     * size of each request.
     * 
     * @param sTargetManager - target of the SNMP request
     * @param oidCommand - array of OIDs to request
     * @param nextOid - array receiving the next OIDs
     * @param reData - array receiving the data values
     * @param boardId - passed through to the SNMP GetNext call
     * @param snmpChunkSize - Number of OIDs sent in one SNMP request
     * @return nStatus - Integer status of the snmp get next operation
     */
    public static int getNext(String sTargetManager, Object[] oidCommand, Object[] nextOid, Object[] reData, String boardId, int snmpChunkSize) {
        int nStatus = 0;

        Audit.audit(1009, FILE, "Enter getNext() wrapped method with chunk size: " + snmpChunkSize);

        /* Chunk the request into packets if necessary - else, short circuit */
        if (oidCommand.length > snmpChunkSize) {
            // The chunk count is the ceiling of the OID count over the chunk size, which must be
            // positive. Example: 12 OIDs at 5 give chunks of 5, 5 and 2.
            int maxCount = oidCommand.length / snmpChunkSize;
            int remainder = 0;
            if ((oidCommand.length % snmpChunkSize) != 0) {
                /* More chunks due to remainder present */
                remainder = 1;
                maxCount++;
            }

            /* Local arrays holding one chunk of the request */
            Object[] oid1 = null;
            Object[] nextOid1 = null;
            Object[] reData1 = null;
            int sz = 0;

            /* Fill the arrays using a block approach, and maintaining proper use of a local variable zero based index i */
            for (int i = 0; i < maxCount; i++) {
                int nextPos = i * snmpChunkSize;

                // Only the last chunk can be shorter, and only when the count does not divide
                // evenly.
                if (1 == remainder) {
                    /* Final chunk */
                    if ((i + 1) == maxCount) {
                        oid1 = new Object[oidCommand.length - nextPos];
                        nextOid1 = new Object[oidCommand.length - nextPos];
                        reData1 = new Object[oidCommand.length - nextPos];
                        sz = oidCommand.length - nextPos;
                    } else {
                        oid1 = new Object[snmpChunkSize];
                        nextOid1 = new Object[snmpChunkSize];
                        reData1 = new Object[snmpChunkSize];
                        sz = snmpChunkSize;
                    }
                } else {
                    oid1 = new Object[snmpChunkSize];
                    nextOid1 = new Object[snmpChunkSize];
                    reData1 = new Object[snmpChunkSize];
                    sz = snmpChunkSize;
                }

                /* Fill the local array */
                for (int j = 0; j < oid1.length; j++) {
                    // Chunk element j maps to caller index nextPos + j, so each result lands at
                    // the same position as its OID.
                    int index = nextPos + j;
                    oid1[j] = oidCommand[index];
                }

                /* Process the list !! */
                if ((nStatus = PnmSnmp.snmpGetNext(sTargetManager, oid1, nextOid1, reData1, boardId, ConnectionInfoObject.getSnmpv3UsmUserEntry(),
                                ConnectionInfoObject.getSnmpv3EngineEntry())) != 0) {
                    /* [SNMP Request failed.] */
                    Audit.audit(1002, FILE, "SNMP Request failed.");
                    // On failure the loop stops. Results from earlier chunks stay in the caller's
                    // arrays, and later positions are left as they were.
                    break;
                }
                /* Write back to caller's arrays. */
                for (int j = 0; j < sz; j++) {
                    int index = nextPos + j;
                    nextOid[index] = nextOid1[j];
                    reData[index] = reData1[j];
                }
            }
        } else {
            /* Data does not exceed chunk size, so send the request directly */
            nStatus = PnmSnmp.snmpGetNext(sTargetManager, oidCommand, nextOid, reData, boardId, ConnectionInfoObject.getSnmpv3UsmUserEntry(),
                            ConnectionInfoObject.getSnmpv3EngineEntry());
        }

        if (0 != nStatus) {
            /* Failure: arrays sized like the request, not used further */
            Object[] tmp1 = new Object[oidCommand.length];
            Object[] tmp2 = new Object[nextOid.length];
            Object[] tmp3 = new Object[reData.length];
        }
        Audit.audit(1010, FILE, "Exit getNext() wrapped method nStatus: " + nStatus);
        return nStatus;
    }

    /**
     * This method will return a boolean value. If the passed hardware name contains "Conventional Repeater", "STR
     * Hardware", "Quantar Hardware", "ASTRO-TAC 9600", or "PSC 9600" without "GCP 8000", the return value is TRUE.
     * 
     * @param sHardware - String for matching hardware
     * @return bRetVal - true if the hardware is a PSOS application, false otherwise
     */
    public static boolean isPsosApplication(String sHardware) {
        boolean bRetVal = false;

        Audit.audit(1009, FILE, "Enter isPsosApplication() hardware name: " + sHardware);

        // Matching is a case-sensitive substring search, and a null name throws. "GCP 8000"
        // excludes only the "PSC 9600" match; a name that also contains any other listed pattern
        // still returns true.
        if (sHardware.indexOf("Conventional Repeater") != -1) {
            bRetVal = true;
        } else if (sHardware.indexOf("STR Hardware") != -1) {
            bRetVal = true;
        } else if (sHardware.indexOf("Quantar Hardware") != -1) {
            bRetVal = true;
        } else if ((sHardware.indexOf("PSC 9600") != -1) && (sHardware.indexOf("GCP 8000") == -1)) {
            bRetVal = true;
        } else if (sHardware.indexOf("ASTRO-TAC 9600") != -1) {
            bRetVal = true;
        }
        Audit.audit(1010, FILE, "Exit isPsosApplication() is PSOS: " + bRetVal);
        return bRetVal;

    }

    /**
     * SNMP request chunk size for PSOS targets.
     */
    public final static int CHUNK_SIZE_PSOS = 5;


}
