package css.device.sc_platform.common.tables;

/**
 * SNMP OID table common to the site controllers. Rows are {String name, String oid, Byte
 * snmpType}, added to the SNMP interface by CSSUtilities.addOID.
 */
public interface ScCommonOidTable
{
    /** OIDs common to the site controllers. */
    final Object[][] SCCOMMON_OID_TABLE = {};
}
