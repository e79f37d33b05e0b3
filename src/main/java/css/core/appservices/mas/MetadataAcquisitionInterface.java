package css.core.appservices.mas;

import css.core.util.CSSException;

/**
 * Obtains the metadata that describes the parameters of a device.
 */
public interface MetadataAcquisitionInterface
{
	/**
	 * Checks that the loaded metadata matches the device.
	 *
	 * @throws CSSException if it does not match
	 */
	void verifyMetadata() throws CSSException;

	/**
	 * Returns the metadata information of the device.
	 *
	 * @return the metadata information
	 * @throws CSSException if it cannot be obtained
	 */
	MasInfo getMetadata() throws CSSException;

	/**
	 * Returns the service metadata information of the device.
	 *
	 * @return the service metadata information
	 * @throws CSSException if it cannot be obtained
	 */
	MasInfo getService() throws CSSException;

	/**
	 * Returns the DTD file of the metadata.
	 *
	 * @return path of the DTD file
	 * @throws CSSException if it cannot be obtained
	 */
	String getDTDFile() throws CSSException;
}
