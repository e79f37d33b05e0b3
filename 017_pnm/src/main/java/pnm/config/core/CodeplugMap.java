package pnm.config.core;

import java.util.Enumeration;

/**
 * Metadata object mapping configuration field names to codeplug field names.
 */
public class CodeplugMap {

	/**
	 * Returns all CodeplugMap instances loaded from the metadata.
	 *
	 * @return an enumeration of the CodeplugMap instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}
}
