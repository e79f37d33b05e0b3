package css.device.sc_platform.gcpcsc.tables;

/**
 * SNMP OID table of the GCP CSC site controller. Rows are {String name, String oid, Byte
 * snmpType}, added to the SNMP interface by CSSUtilities.addOID.
 */
public interface GcpCscOidTable
{
    /** OIDs of the GCP CSC parameters. */
    final Object[][] GCPCSC_OID_TABLE = {};
}
