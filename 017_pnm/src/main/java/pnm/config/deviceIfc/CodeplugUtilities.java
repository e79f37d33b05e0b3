package pnm.config.deviceIfc;

/**
 * Maps configuration field names to codeplug field names and back, using the CodeplugMap metadata.
 */
public class CodeplugUtilities {

	/**
	 * Returns the codeplug field name of a configuration field.
	 *
	 * @param configurationFieldName the configuration field name
	 * @return the codeplug field name, or null if there is no mapping
	 */
	public static String getCodeplugFieldName(String configurationFieldName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the configuration field name of a codeplug field.
	 *
	 * @param codeplugFieldName the codeplug field name
	 * @return the configuration field name, or null if there is no mapping
	 */
	public static String getConfigurationFieldName(String codeplugFieldName) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Loads the codeplug map from the CodeplugMap metadata.
	 */
	public static void loadCodeplugMap() {
		throw new UnsupportedOperationException();
	}
}
