package pnm.config.core;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Metadata object describing one SNMP object, keyed by its OID.
 */
public class SNMPField extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"snmp_field_oid"};

	/**
	 * Returns the SNMP field with the given OID.
	 *
	 * @param oid the SNMP field OID
	 * @return the SNMP field, or null if none is loaded
	 */
	public static SNMPField getByKeys(String oid) {
		return (SNMPField) lookup(SNMPField.class, oid);
	}

	/**
	 * Returns all SNMPField instances loaded from the metadata, in the order they were loaded.
	 *
	 * @return an enumeration of the SNMPField instances
	 */
	public static Enumeration getInstances() {
		return instances(SNMPField.class);
	}

	/**
	 * Returns the names of the key attributes.
	 *
	 * @return the key attribute names
	 */
	protected String[] getKeyAttributes() {
		return KEY_ATTRIBUTES;
	}

	/**
	 * Returns the access code (1 read only, 2 read and write, 3 write only).
	 *
	 * @return the access code (1 read only, 2 read and write, 3 write only)
	 */
	public int get_access() {
		return getInt("access");
	}

	/**
	 * Returns the SNMP field name.
	 *
	 * @return the SNMP field name
	 */
	public String get_snmp_field_name() {
		return getString("snmp_field_name");
	}

	/**
	 * Returns the SNMP field OID.
	 *
	 * @return the SNMP field OID
	 */
	public String get_snmp_field_oid() {
		return getString("snmp_field_oid");
	}

	/**
	 * Returns the name of the SNMP view holding the field.
	 *
	 * @return the name of the SNMP view holding the field
	 */
	public String get_snmp_view_name() {
		return getString("snmp_view_name");
	}

	/**
	 * Returns the SNMP syntax code (the ASN.1 tag: 2 integer, 4 octet string).
	 *
	 * @return the SNMP syntax code (the ASN.1 tag: 2 integer, 4 octet string)
	 */
	public int get_syntax() {
		return getInt("syntax");
	}
}
