package css.core.appservices.fas.fai;

import css.core.util.CSSException;

/**
 * Properties stored with an archive file: device type, metadata version and
 * the user's information.
 */
public interface ArchivePropertiesInterface
{
	/**
	 * Reads the properties of the given archive.
	 *
	 * @param archiveFileName path of the archive
	 * @throws CSSException if the properties cannot be read
	 */
	void openProperties(String archiveFileName) throws CSSException;

	/**
	 * Shows the properties to the user.
	 *
	 * @param menuItemSelected the operation, for example "save"
	 * @throws CSSException if the user cancels
	 */
	void displayProperties(String menuItemSelected) throws CSSException;

	/**
	 * Returns the device type of the properties.
	 *
	 * @return the device type
	 */
	String getDeviceType();

	/**
	 * Returns the metadata version of the properties.
	 *
	 * @return the metadata version
	 */
	String getMetadataVersion();

	/**
	 * Sets the metadata version of the properties.
	 *
	 * @param metadataVersion the metadata version
	 */
	void setMetadataVersion(String metadataVersion);

	/**
	 * Adds the version information of the current device to the properties.
	 */
	void addVersionInfo();

	/**
	 * Stores the properties.
	 */
	void saveProperties();
}
