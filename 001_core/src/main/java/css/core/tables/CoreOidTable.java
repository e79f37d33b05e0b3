package css.core.tables;

/**
 * SNMP objects used by the core services.
 */
public interface CoreOidTable
{
	/**
	 * One row per SNMP object: {String parameter name, String OID, Byte SNMP
	 * type}.
	 */
	Object[][] CORE_OID_TABLE = {};
}
