package css.core.appservices.fas.fai;

import css.core.util.CSSException;

/**
 * Reads and writes archive files of device parameters.
 */
public interface ArchivingInterface
{
	/**
	 * Opens the given archive.
	 *
	 * @param archiveFileName path of the archive
	 */
	void open(String archiveFileName);

	/**
	 * Returns the type of archive handled.
	 *
	 * @return the archive type
	 */
	String getArchiveType();

	/**
	 * Saves the current parameters into the given archive.
	 *
	 * @param archiveFileName path of the archive
	 * @throws CSSException if the archive cannot be written
	 */
	void save(String archiveFileName) throws CSSException;

	/**
	 * Extracts the metadata from the opened archive.
	 *
	 * @param metadataFullPathName path to extract the metadata to
	 * @throws CSSException if the metadata cannot be extracted
	 */
	void getArchivedMetadata(String metadataFullPathName) throws CSSException;

	/**
	 * Extracts the parameter file from the opened archive.
	 *
	 * @return true on success
	 * @throws CSSException if the parameter file cannot be extracted
	 */
	boolean getArchivedParamFile() throws CSSException;

	/**
	 * Extracts the security parameter file from the opened archive.
	 *
	 * @return true on success
	 */
	boolean getSecurityParamFile();
}
