package css.device.platform.str.tables;

/**
 * SNMP OID table of the STR 3000 base radio. Rows are {String name, String oid, Byte snmpType},
 * added to the SNMP interface by CSSUtilities.addOID. Its objects sit under
 * .1.3.6.1.4.1.32473.9.20 (see BrCommonOidTable); they are walked, so they carry no instance.
 */
public interface StrOidTable
{
    /** OIDs of the STR 3000 parameters. */
    final Object[][] STR_OID_TABLE = {
        // Channel Number Screen: the station's channel number
        {"strChannelNumber", ".1.3.6.1.4.1.32473.9.20.1", Byte.valueOf((byte) 2)}
    };
}
