package pnm.config.configmetadata;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Metadata object naming a parameter whose change needs a device reset, keyed by the field
 * name.
 */
public class ResetRequired extends MetadataObject {

	/** Names of the key attributes. */
	private static final String[] KEY_ATTRIBUTES = {"field_name"};

	/**
	 * Returns all ResetRequired instances loaded from the metadata, in the order they were loaded.
	 *
	 * @return an enumeration of the ResetRequired instances
	 */
	public static Enumeration getInstances() {
		return instances(ResetRequired.class);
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
	 * Returns the name of the field whose change requires a reset of the device.
	 *
	 * @return the name of the field whose change requires a reset of the device
	 */
	public String get_field_name() {
		return getString("field_name");
	}
}
