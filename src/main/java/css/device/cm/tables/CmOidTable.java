package css.device.cm.tables;

/**
 * SNMP OID table of the comparator (CM). Rows are {String name, String oid, Byte snmpType}, added
 * to the SNMP interface by CSSUtilities.addOID. The comparator's objects sit under
 * .1.3.6.1.4.1.32473.2 (see css.core.tables.CoreOidTable for the layout); cmChannelNumber is a
 * scalar read by walking, so it is listed without its instance.
 * <p>
 * SNMP types: 2 INTEGER, 4 OCTET STRING.
 */
public interface CmOidTable
{
    /** OIDs of the comparator parameters. */
    final Object[][] CM_OID_TABLE = {
        {"cmChannelNumber",       ".1.3.6.1.4.1.32473.2.10",       Byte.valueOf((byte) 2)},
        // comparator table (cmEntry)
        {"cmInstanceID",          ".1.3.6.1.4.1.32473.2.20.10.10", Byte.valueOf((byte) 2)},
        {"cmComparatorName",      ".1.3.6.1.4.1.32473.2.20.10.11", Byte.valueOf((byte) 4)},
        {"cmState",               ".1.3.6.1.4.1.32473.2.20.10.12", Byte.valueOf((byte) 2)},
        {"cmCause",               ".1.3.6.1.4.1.32473.2.20.10.13", Byte.valueOf((byte) 2)},
        {"cmRequestedState",      ".1.3.6.1.4.1.32473.2.20.10.14", Byte.valueOf((byte) 2)},
        {"cmControlCardState",    ".1.3.6.1.4.1.32473.2.20.10.15", Byte.valueOf((byte) 2)},
        {"cmWirelineCardState",   ".1.3.6.1.4.1.32473.2.20.10.16", Byte.valueOf((byte) 2)},
        // power supply table
        {"cmPwrSupplyInstanceID", ".1.3.6.1.4.1.32473.2.30.10.10", Byte.valueOf((byte) 2)},
        {"cmPwrSupplyState",      ".1.3.6.1.4.1.32473.2.30.10.11", Byte.valueOf((byte) 2)},
        {"cmPwrSupplyCause",      ".1.3.6.1.4.1.32473.2.30.10.12", Byte.valueOf((byte) 2)},
        // fan table
        {"cmFanInstanceID",       ".1.3.6.1.4.1.32473.2.40.10.10", Byte.valueOf((byte) 2)},
        {"cmFanState",            ".1.3.6.1.4.1.32473.2.40.10.11", Byte.valueOf((byte) 2)},
        {"cmFanCause",            ".1.3.6.1.4.1.32473.2.40.10.12", Byte.valueOf((byte) 2)},
        // subsite table
        {"cmSubSiteInstanceID",   ".1.3.6.1.4.1.32473.2.50.10.10", Byte.valueOf((byte) 2)},
        {"cmSubSiteState",        ".1.3.6.1.4.1.32473.2.50.10.11", Byte.valueOf((byte) 2)},
        {"cmSubSiteCause",        ".1.3.6.1.4.1.32473.2.50.10.12", Byte.valueOf((byte) 2)},
        // Fault Display Screen: the subsite infrastructure interface (1 IP, 2 wireline), a scalar
        // read by walking, and the wireline board table (state 5 Enabled, cause 1 No Reason)
        {"cmTransportIndicator",  ".1.3.6.1.4.1.32473.2.11",       Byte.valueOf((byte) 2)},
        {"cmWirelineInstanceID",  ".1.3.6.1.4.1.32473.2.60.10.10", Byte.valueOf((byte) 2)},
        {"cmWirelineState",       ".1.3.6.1.4.1.32473.2.60.10.11", Byte.valueOf((byte) 2)},
        {"cmWirelineCause",       ".1.3.6.1.4.1.32473.2.60.10.12", Byte.valueOf((byte) 2)}
    };
}
