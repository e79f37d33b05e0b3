package css.device.platform.str.tables;

/**
 * SNMP OID table of the STR 3000 base radio. Rows are {String name, String oid, Byte snmpType},
 * added to the SNMP interface by CSSUtilities.addOID.
 */
public interface StrOidTable
{
    /** OIDs of the STR 3000 parameters. */
    final Object[][] STR_OID_TABLE = {};
}
