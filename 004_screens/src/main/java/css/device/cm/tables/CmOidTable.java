package css.device.cm.tables;

/**
 * SNMP OID table of the comparator (CM). Rows are {String name, String oid, Byte snmpType}, added
 * to the SNMP interface by CSSUtilities.addOID.
 */
public interface CmOidTable
{
    /** OIDs of the comparator parameters. */
    final Object[][] CM_OID_TABLE = {};
}
