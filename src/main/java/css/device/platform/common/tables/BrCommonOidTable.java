package css.device.platform.common.tables;

/**
 * SNMP OID table common to the base radios (BR). Rows are {String name, String oid, Byte
 * snmpType}, added to the SNMP interface by CSSUtilities.addOID. The base radio's own objects sit
 * under .1.3.6.1.4.1.32473.9 (see CoreOidTable for the conventions); all are walked (1006), so
 * they carry no instance.
 */
public interface BrCommonOidTable
{
    /** OIDs common to the base radios. */
    final Object[][] BRCOMMON_OID_TABLE = {
        // the station's mode: 2 normal, 5 service, 8 initializing (CmdManager waits for a value
        // other than 8 after a restart or mode change)
        {"deviceMode", ".1.3.6.1.4.1.32473.9.10", Byte.valueOf((byte) 2)},
        // Test And Measurement Screen: transmit and receive frequency in Hz
        {"TxFreq",     ".1.3.6.1.4.1.32473.9.11", Byte.valueOf((byte) 2)},
        {"RxFreq",     ".1.3.6.1.4.1.32473.9.12", Byte.valueOf((byte) 2)},
        // transmit service: 1 Tx and Rx, 2 Rx only (CSSUtilities.isApplicationRxOnly)
        {"txService",  ".1.3.6.1.4.1.32473.9.13", Byte.valueOf((byte) 2)}
    };
}
