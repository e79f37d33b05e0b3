package css.device.sc_platform.ssc.tables;

/**
 * SNMP OID table of the MTC 9600 site controller (SSC). Rows are {String name, String oid, Byte
 * snmpType}, added to the SNMP interface by CSSUtilities.addOID. The objects sit under
 * .1.3.6.1.4.1.32473.6 (see css.core.tables.CoreOidTable for the layout).
 */
public interface SscOidTable
{
    /** OIDs of the SSC parameters. */
    final Object[][] SSC_OID_TABLE = {
        // subsite table
        {"SSInstance",  ".1.3.6.1.4.1.32473.6.10.10.10", Byte.valueOf((byte) 2)},
        {"SSState",     ".1.3.6.1.4.1.32473.6.10.10.11", Byte.valueOf((byte) 2)},
        {"SSCause",     ".1.3.6.1.4.1.32473.6.10.10.12", Byte.valueOf((byte) 2)},
        {"SSReqState",  ".1.3.6.1.4.1.32473.6.10.10.13", Byte.valueOf((byte) 2)}
    };
}
