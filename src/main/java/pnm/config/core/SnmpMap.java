package pnm.config.core;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Metadata object mapping a configuration attribute to an SNMP field OID, keyed by object type
 * name, version and attribute name.
 */
public class SnmpMap extends MetadataObject {

	/** Names of the key attributes. */
	private static final String[] KEY_ATTRIBUTES = {"object_type_name", "version", "attribute_name"};

	/**
	 * Returns all SnmpMap instances loaded from the metadata, in the order they were loaded.
	 *
	 * @return an enumeration of the SnmpMap instances
	 */
	public static Enumeration getInstances() {
		return instances(SnmpMap.class);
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
	 * Returns the attribute name.
	 *
	 * @return the attribute name
	 */
	public String get_attribute_name() {
		return getString("attribute_name");
	}

	/**
	 * Returns the data owner (A agent, M manager).
	 *
	 * @return the data owner (A agent, M manager)
	 */
	public String get_data_owner() {
		return getString("data_owner");
	}

	/**
	 * Returns the object type name.
	 *
	 * @return the object type name
	 */
	public String get_object_type_name() {
		return getString("object_type_name");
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
	 * Returns the version.
	 *
	 * @return the version
	 */
	public String get_version() {
		return getString("version");
	}
}
