package pnm.config.core;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Metadata object mapping a configuration field name to a codeplug field name, keyed by the
 * configuration field name.
 */
public class CodeplugMap extends MetadataObject {

	/** Names of the key attributes. */
	private static final String[] KEY_ATTRIBUTES = {"field_name"};

	/**
	 * Returns all CodeplugMap instances loaded from the metadata, in the order they were loaded.
	 *
	 * @return an enumeration of the CodeplugMap instances
	 */
	public static Enumeration getInstances() {
		return instances(CodeplugMap.class);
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
	 * Returns the codeplug field name.
	 *
	 * @return the codeplug field name
	 */
	public String get_codeplug_field_name() {
		return getString("codeplug_field_name");
	}

	/**
	 * Returns the configuration field name.
	 *
	 * @return the configuration field name
	 */
	public String get_field_name() {
		return getString("field_name");
	}
}
