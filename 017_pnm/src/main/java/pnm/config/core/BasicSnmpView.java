package pnm.config.core;

import java.util.Enumeration;

/**
 * Metadata object describing an SNMP view (table or scalar group),
 * keyed by object type name, version and SNMP view name.
 */
public class BasicSnmpView {

	/**
	 * Returns the view with the given keys.
	 *
	 * @param objectTypeName the object type name
	 * @param version the version
	 * @param snmpViewName the SNMP view name
	 * @return the view, or null if none matches
	 */
	public static BasicSnmpView getByKeys(String objectTypeName, String version, String snmpViewName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns all BasicSnmpView instances loaded from the metadata.
	 *
	 * @return an enumeration of the BasicSnmpView instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the name of the instance id attribute.
	 *
	 * @return the name of the instance id attribute
	 */
	public String get_instance_id_attribute() {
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
	 * Returns the name of the region attribute.
	 *
	 * @return the name of the region attribute
	 */
	public String get_region_attribute() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the name of the related instance id attribute.
	 *
	 * @return the name of the related instance id attribute
	 */
	public String get_related_instance_id_attribute() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the SNMP view name.
	 *
	 * @return the SNMP view name
	 */
	public String get_snmp_view_name() {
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
