package css.device.sc_platform.common.tables;

/**
 * SNMP OID table common to the site controllers. Rows are {String name, String oid, Byte
 * snmpType}, added to the SNMP interface by CSSUtilities.addOID. The objects sit under
 * .1.3.6.1.4.1.32473.5 (see css.core.tables.CoreOidTable for the layout): scalars read with a GET
 * carry their instance (.0), table columns are walked and set with the row's instance.
 */
public interface ScCommonOidTable
{
    /** OIDs common to the site controllers. */
    final Object[][] SCCOMMON_OID_TABLE = {
        // site controller status (1 active, 2 standby, 3 non redundant), the active site
        // controller, the active site link and the control channel
        {"SCStatus",                    ".1.3.6.1.4.1.32473.5.10.0",       Byte.valueOf((byte) 2)},
        {"ASC",                         ".1.3.6.1.4.1.32473.5.11.0",       Byte.valueOf((byte) 4)},
        // box alarm of a trap: code and text
        {"ScBoxAlarmCode",              ".1.3.6.1.4.1.32473.5.12.0",       Byte.valueOf((byte) 2)},
        {"ScBoxText",                   ".1.3.6.1.4.1.32473.5.13.0",       Byte.valueOf((byte) 4)},
        // site controller table
        {"SCInstance",                  ".1.3.6.1.4.1.32473.5.20.10.10",   Byte.valueOf((byte) 2)},
        {"SCNumber",                    ".1.3.6.1.4.1.32473.5.20.10.11",   Byte.valueOf((byte) 2)},
        {"SCName",                      ".1.3.6.1.4.1.32473.5.20.10.12",   Byte.valueOf((byte) 4)},
        {"SCState",                     ".1.3.6.1.4.1.32473.5.20.10.13",   Byte.valueOf((byte) 2)},
        {"SCCause",                     ".1.3.6.1.4.1.32473.5.20.10.14",   Byte.valueOf((byte) 2)},
        {"ReqSCState",                  ".1.3.6.1.4.1.32473.5.20.10.15",   Byte.valueOf((byte) 2)},
        // site table
        {"SiteInstance",                ".1.3.6.1.4.1.32473.5.30.10.10",   Byte.valueOf((byte) 2)},
        {"SiteID",                      ".1.3.6.1.4.1.32473.5.30.10.11",   Byte.valueOf((byte) 2)},
        {"SiteState",                   ".1.3.6.1.4.1.32473.5.30.10.12",   Byte.valueOf((byte) 2)},
        {"SiteCause",                   ".1.3.6.1.4.1.32473.5.30.10.13",   Byte.valueOf((byte) 2)},
        {"ASL",                         ".1.3.6.1.4.1.32473.5.30.10.14",   Byte.valueOf((byte) 2)},
        {"CCC",                         ".1.3.6.1.4.1.32473.5.30.10.15",   Byte.valueOf((byte) 2)},
        {"ReqSiteState",                ".1.3.6.1.4.1.32473.5.30.10.16",   Byte.valueOf((byte) 2)},
        {"SiteName",                    ".1.3.6.1.4.1.32473.5.30.10.17",   Byte.valueOf((byte) 4)},
        // channel table
        {"ChlInstance",                 ".1.3.6.1.4.1.32473.5.40.10.10",   Byte.valueOf((byte) 2)},
        {"ChlState",                    ".1.3.6.1.4.1.32473.5.40.10.11",   Byte.valueOf((byte) 2)},
        {"ChlCause",                    ".1.3.6.1.4.1.32473.5.40.10.12",   Byte.valueOf((byte) 2)},
        {"ChlReqState",                 ".1.3.6.1.4.1.32473.5.40.10.13",   Byte.valueOf((byte) 2)},
        // fan and power supply tables
        {"scCommonFanInstanceID",       ".1.3.6.1.4.1.32473.5.50.10.10",   Byte.valueOf((byte) 2)},
        {"scCommonFanState",            ".1.3.6.1.4.1.32473.5.50.10.11",   Byte.valueOf((byte) 2)},
        {"scCommonFanCause",            ".1.3.6.1.4.1.32473.5.50.10.12",   Byte.valueOf((byte) 2)},
        {"scCommonFanAlias",            ".1.3.6.1.4.1.32473.5.50.10.13",   Byte.valueOf((byte) 4)},
        {"scCommonPwrSupplyInstanceID", ".1.3.6.1.4.1.32473.5.60.10.10",   Byte.valueOf((byte) 2)},
        {"scCommonPwrSupplyState",      ".1.3.6.1.4.1.32473.5.60.10.11",   Byte.valueOf((byte) 2)},
        {"scCommonPwrSupplyCause",      ".1.3.6.1.4.1.32473.5.60.10.12",   Byte.valueOf((byte) 2)},
        {"scCommonPwrSupplyAlias",      ".1.3.6.1.4.1.32473.5.60.10.13",   Byte.valueOf((byte) 4)},
        // box, switch and GPS tables (GCP 8000; GPS on an HPDSC)
        {"scCommonBoxInstanceID",       ".1.3.6.1.4.1.32473.5.61.10.10",   Byte.valueOf((byte) 2)},
        {"scCommonBoxState",            ".1.3.6.1.4.1.32473.5.61.10.11",   Byte.valueOf((byte) 2)},
        {"scCommonBoxCause",            ".1.3.6.1.4.1.32473.5.61.10.12",   Byte.valueOf((byte) 2)},
        {"scCommonBoxAlias",            ".1.3.6.1.4.1.32473.5.61.10.13",   Byte.valueOf((byte) 4)},
        {"scCommonSwitchInstanceID",    ".1.3.6.1.4.1.32473.5.62.10.10",   Byte.valueOf((byte) 2)},
        {"scCommonSwitchState",         ".1.3.6.1.4.1.32473.5.62.10.11",   Byte.valueOf((byte) 2)},
        {"scCommonSwitchCause",         ".1.3.6.1.4.1.32473.5.62.10.12",   Byte.valueOf((byte) 2)},
        {"scCommonSwitchAlias",         ".1.3.6.1.4.1.32473.5.62.10.13",   Byte.valueOf((byte) 4)},
        {"scCommonGPSInstanceID",       ".1.3.6.1.4.1.32473.5.63.10.10",   Byte.valueOf((byte) 2)},
        {"scCommonGPSState",            ".1.3.6.1.4.1.32473.5.63.10.11",   Byte.valueOf((byte) 2)},
        {"scCommonGPSCause",            ".1.3.6.1.4.1.32473.5.63.10.12",   Byte.valueOf((byte) 2)},
        {"scCommonGPSAlias",            ".1.3.6.1.4.1.32473.5.63.10.13",   Byte.valueOf((byte) 4)},
        // bitmap map table (bitmap index to the object it maps) and bitmap table
        {"NmaBmpMapIndex",              ".1.3.6.1.4.1.32473.5.70.10.10",   Byte.valueOf((byte) 2)},
        {"NmaBmpMapObj",                ".1.3.6.1.4.1.32473.5.70.10.11",   Byte.valueOf((byte) 4)},
        {"NmaBmpIndex",                 ".1.3.6.1.4.1.32473.5.80.10.10",   Byte.valueOf((byte) 2)},
        {"NmaBmpSize",                  ".1.3.6.1.4.1.32473.5.80.10.11",   Byte.valueOf((byte) 2)},
        {"NmaBmpValue",                 ".1.3.6.1.4.1.32473.5.80.10.12",   Byte.valueOf((byte) 4)},
        {"NmaBmpParentInstanceId",      ".1.3.6.1.4.1.32473.5.80.10.13",   Byte.valueOf((byte) 4)}
    };
}
