package pnm.config.core;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Metadata object describing an SNMP view (table or scalar group), keyed by object type name,
 * version and SNMP view name. The SnmpMap objects with the view's object type name and version
 * are read and written through it.
 */
public class BasicSnmpView extends MetadataObject {

	/** Names of the key attributes, in the order of the getByKeys arguments. */
	private static final String[] KEY_ATTRIBUTES = {"object_type_name", "version", "snmp_view_name"};

	/**
	 * Returns the view with the given keys.
	 *
	 * @param objectTypeName the object type name
	 * @param version the version
	 * @param snmpViewName the SNMP view name
	 * @return the view, or null if none is loaded
	 */
	public static BasicSnmpView getByKeys(String objectTypeName, String version, String snmpViewName) {
		return (BasicSnmpView) lookup(BasicSnmpView.class, objectTypeName, version, snmpViewName);
	}

	/**
	 * Returns all BasicSnmpView instances loaded from the metadata, in the order they were loaded.
	 *
	 * @return an enumeration of the BasicSnmpView instances
	 */
	public static Enumeration getInstances() {
		return instances(BasicSnmpView.class);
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
	 * Returns the name of the instance id attribute.
	 *
	 * @return the name of the instance id attribute
	 */
	public String get_instance_id_attribute() {
		return getString("instance_id_attribute");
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
	 * Returns the name of the region attribute.
	 *
	 * @return the name of the region attribute
	 */
	public String get_region_attribute() {
		return getString("region_attribute");
	}

	/**
	 * Returns the name of the related instance id attribute.
	 *
	 * @return the name of the related instance id attribute
	 */
	public String get_related_instance_id_attribute() {
		return getString("related_instance_id_attribute");
	}

	/**
	 * Returns the SNMP view name.
	 *
	 * @return the SNMP view name
	 */
	public String get_snmp_view_name() {
		return getString("snmp_view_name");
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
