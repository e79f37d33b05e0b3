package css.device.sc_platform.ssc.tables;

/**
 * SNMP OID table of the MTC 9600 site controller (SSC). Rows are {String name, String oid, Byte
 * snmpType}, added to the SNMP interface by CSSUtilities.addOID.
 */
public interface SscOidTable
{
    /** OIDs of the SSC parameters. */
    final Object[][] SSC_OID_TABLE = {};
}
