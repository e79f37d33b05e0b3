package pnm.config.core;

import java.util.Enumeration;

/**
 * Metadata object describing one SNMP object, keyed by its OID.
 */
public class SNMPField {

	/**
	 * Returns the SNMP field with the given OID.
	 *
	 * @param oid the SNMP field OID
	 * @return the SNMP field, or null if none has that OID
	 */
	public static SNMPField getByKeys(String oid) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns all SNMPField instances loaded from the metadata.
	 *
	 * @return an enumeration of the SNMPField instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the access code.
	 *
	 * @return the access code
	 */
	public int get_access() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the SNMP field name.
	 *
	 * @return the SNMP field name
	 */
	public String get_snmp_field_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the SNMP field OID.
	 *
	 * @return the SNMP field OID
	 */
	public String get_snmp_field_oid() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the name of the SNMP view holding the field.
	 *
	 * @return the name of the SNMP view holding the field
	 */
	public String get_snmp_view_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the SNMP syntax code.
	 *
	 * @return the SNMP syntax code
	 */
	public int get_syntax() {
		throw new UnsupportedOperationException();
	}
}
