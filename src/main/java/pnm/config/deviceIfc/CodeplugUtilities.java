package pnm.config.deviceIfc;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.core.CodeplugMap;

/**
 * Maps configuration field names to codeplug field names and back, using the CodeplugMap
 * metadata. The maps are built by {@link #loadCodeplugMap()}, or by the first lookup when it
 * has not been called.
 */
public class CodeplugUtilities {

	/** Configuration field names to codeplug field names; null until the map is loaded. */
	private static Hashtable c_oCodeplugNames;

	/** Codeplug field names to configuration field names; null until the map is loaded. */
	private static Hashtable c_oConfigurationNames;

	/**
	 * Returns the codeplug field name of a configuration field.
	 *
	 * @param configurationFieldName the configuration field name
	 * @return the codeplug field name, or null if there is no mapping
	 */
	public static synchronized String getCodeplugFieldName(String configurationFieldName) {
		if (c_oCodeplugNames == null) {
			loadCodeplugMap();
		}
		return (String) c_oCodeplugNames.get(configurationFieldName);
	}

	/**
	 * Returns the configuration field name of a codeplug field.
	 *
	 * @param codeplugFieldName the codeplug field name
	 * @return the configuration field name, or null if there is no mapping
	 */
	public static synchronized String getConfigurationFieldName(String codeplugFieldName) {
		if (c_oConfigurationNames == null) {
			loadCodeplugMap();
		}
		return (String) c_oConfigurationNames.get(codeplugFieldName);
	}

	/**
	 * Loads the codeplug map from the CodeplugMap metadata, replacing the map loaded before.
	 */
	public static synchronized void loadCodeplugMap() {
		final Hashtable oCodeplugNames = new Hashtable();
		final Hashtable oConfigurationNames = new Hashtable();

		for (Enumeration e = CodeplugMap.getInstances(); e.hasMoreElements();) {
			final CodeplugMap oMap = (CodeplugMap) e.nextElement();
			final String strFieldName = oMap.get_field_name();
			final String strCodeplugFieldName = oMap.get_codeplug_field_name();
			if ((strFieldName != null) && (strCodeplugFieldName != null)) {
				oCodeplugNames.put(strFieldName, strCodeplugFieldName);
				oConfigurationNames.put(strCodeplugFieldName, strFieldName);
			}
		}

		c_oCodeplugNames = oCodeplugNames;
		c_oConfigurationNames = oConfigurationNames;
	}
}
