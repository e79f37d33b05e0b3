package pnm.config.core;

import java.util.Enumeration;

/**
 * Metadata object mapping a configuration attribute to an SNMP field OID.
 */
public class SnmpMap {

	/**
	 * Returns all SnmpMap instances loaded from the metadata.
	 *
	 * @return an enumeration of the SnmpMap instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the attribute name.
	 *
	 * @return the attribute name
	 */
	public String get_attribute_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the data owner.
	 *
	 * @return the data owner
	 */
	public String get_data_owner() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the object type name.
	 *
	 * @return the object type name
	 */
	public String get_object_type_name() {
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
	 * Returns the version.
	 *
	 * @return the version
	 */
	public String get_version() {
		throw new UnsupportedOperationException();
	}
}
