package pnm.config.configmetadata;

import java.util.Enumeration;

/**
 * Metadata object naming a parameter whose change needs a device reset.
 */
public class ResetRequired {

	/**
	 * Returns all ResetRequired instances loaded from the metadata.
	 *
	 * @return an enumeration of the ResetRequired instances
	 */
	public static Enumeration getInstances() {
		throw new UnsupportedOperationException();
	}
}
