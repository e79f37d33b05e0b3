package css.device.platform.common.tables;

/**
 * SNMP OID table common to the base radios (BR). Rows are {String name, String oid, Byte
 * snmpType}, added to the SNMP interface by CSSUtilities.addOID.
 */
public interface BrCommonOidTable
{
    /** OIDs common to the base radios. */
    final Object[][] BRCOMMON_OID_TABLE = {};
}
