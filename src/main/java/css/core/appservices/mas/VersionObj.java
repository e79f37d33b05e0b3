package css.core.appservices.mas;

import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 * Class representing version information for down loaded metadata.
 * <p>
 * This class validates and parses version information for down loaded metadata.
 * The method <code>compareVersions</code> is used to compare version
 * information of two metadata objects (current and device metadata objects),
 * and if the device metadata version is not compatible with the current
 * metadata version, it throws an exception.
 */

public class VersionObj implements CssConstants {
	/**
	 * Tag passed to every Audit call so the log entries from this class can be told apart.
	 */
	private static final String FILE = "VersionObj";

	private static final String USASCII = "US-ASCII";

	/**
	 * Bytes above '9' count as prefix, so letters and characters such as ':' or '@' are prefix. A
	 * digit, '.', '-', '+', or a space ends it.
	 */
	private static final byte NINE = '9';

	/**
	 * Exactly three components are read. Any tokens after the third are never examined.
	 */
	private static final int MAX_VERSION_COMPONENT = 3;

	private static final int MAJOR_VERSION = 0;

	private static final int MINOR_VERSION = 1;

	private static final int MICRO_VERSION = 2;

	private String m_versionPrefixChar = null;

	private String m_versionString = null;

	private String m_versionPrefix = null;

	/**
	 * Indexed by MAJOR_VERSION, MINOR_VERSION and MICRO_VERSION. The parsing constructor stores
	 * only strings that have already parsed as int.
	 */
	private String[] m_versionComponent = new String[MAX_VERSION_COMPONENT];

	/**
	 * Constructor for VersionObj
	 * <p>
	 * This takes no argument, and used to set all the private variables to
	 * NULL.
	 */
	public VersionObj() {
		Audit.audit(1011, FILE, "Enter Constructor For VersionObj ");
		m_versionString = null;
		m_versionPrefix = null;
		m_versionComponent = null;
		m_versionPrefixChar = null;
		Audit.audit(1010, FILE, "Exit Constructor For VersionObj ");
	}

	/**
	 * Constructor for VersionObj
	 * <p>
	 * This parses the passed-in version string to give the component
	 * information
	 * 
	 * @param g_version
	 *            version string
	 */
	public VersionObj(String g_version) throws CSSException {
		// Takes a prefix of at least one character, then three dot-separated ints. "V1.2.3" gives
		// prefix "V", prefix char "V" and components "1", "2", "3". A null string gives an object
		// whose prefix, prefix char and components are all null.
		Audit.audit(1011, FILE,
				"Enter Constructor For VersionObj g_version = " + g_version);
		try {
			m_versionString = g_version;
			if (g_version == null) {
				for (int i = 0; i < m_versionComponent.length; i++) {
					m_versionComponent[i] = null;
				}
				return;
			}

			int l_i = 0;
			// Each ASCII character encodes to one byte, so l_i is reused below as a character
			// index into g_version.
			byte l_versionBytes[] = g_version.getBytes(USASCII);
			// skip the non-numeric prefix
			while ((l_i < l_versionBytes.length) && (l_versionBytes[l_i] > NINE)) {
				l_i++;
			}
			// Covers an empty string or a prefix-only one such as "V", where no numeric part is
			// left to parse.
			if (l_i > (l_versionBytes.length - 1)) {
				throw (new CSSException("Invalid version string: g_version = "
						+ g_version));
			}
			m_versionPrefix = g_version.substring(0, l_i);
			// The prefix char is the last prefix character, so "AB10.0.4" gives "B". A string that
			// starts with a digit leaves l_i at 0, this substring throws, and the catch below
			// rejects it.
			m_versionPrefixChar = g_version.substring(l_i - 1, l_i);

			String l_versionComps = g_version.substring(l_i);
			// StringTokenizer drops empty tokens, so "V1..2.3" reads as 1, 2, 3. Fewer than three
			// tokens makes nextToken throw NoSuchElementException.
			StringTokenizer l_tokens = new StringTokenizer(l_versionComps, ".");
			for (int j = 0; j < MAX_VERSION_COMPONENT; j++) {
				m_versionComponent[j] = l_tokens.nextToken();
				// no need to keep the value, only validate it here!
				Integer.parseInt(m_versionComponent[j]);
			}

		} catch (Exception e) {
			// Every failure, including the CSSException thrown above, becomes one new CSSException
			// that carries the input string.
			Audit.audit(1003, FILE, "Invalid version string: "
					+ e.toString());
			throw (new CSSException("Invalid version string: g_version = "
					+ g_version));
		}
		Audit.audit(1010, FILE, "Exit Constructor For VersionObj ");
	}

	/**
	 * Returns the version prefix character
	 * 
	 * @return String containing the version prefix character
	 */
	public String getPrefixChar() {
		Audit.audit(1011, FILE, "Enter getPrefixChar ");
		Audit.audit(1012, FILE,
				"Exit getPrefixChar m_versionPrefixChar ="
						+ m_versionPrefixChar);
		return m_versionPrefixChar;
	}

	/**
	 * Returns the major version
	 * 
	 * @return String containing major version
	 */
	public String getMajorVersion() {
		Audit.audit(1011, FILE, "Enter getMajorVersion ");
		Audit.audit(1012, FILE,
				"Exit getMajorVersion m_versionComponent[MAJOR_VERSION] ="
						+ m_versionComponent[MAJOR_VERSION]);
		return m_versionComponent[MAJOR_VERSION];
	}

	/**
	 * Returns the minor version
	 * 
	 * @return String containing minor version
	 */
	public String getMinorVersion() {
		Audit.audit(1011, FILE, "Enter getMinorVersion ");
		Audit.audit(1012, FILE,
				"Exit getMinorVersion m_versionComponent[MINOR_VERSION] ="
						+ m_versionComponent[MINOR_VERSION]);
		return m_versionComponent[MINOR_VERSION];
	}

	/**
	 * Returns the micro version
	 * 
	 * @return String containing micro version
	 */
	public String getMicroVersion() {
		Audit.audit(1011, FILE, "Enter getMicroVersion ");
		Audit.audit(1012, FILE,
				"Exit getMicroVersion m_versionComponent[MICRO_VERSION] ="
						+ m_versionComponent[MICRO_VERSION]);
		return m_versionComponent[MICRO_VERSION];
	}

	/**
	 * Returns the version prefix
	 * 
	 * @return String containing version prefix
	 */
	public String getVersionPrefix() {
		Audit.audit(1011, FILE, "Enter getVersionPrefix ");
		Audit.audit(1012, FILE,
				"Exit getVersionPrefix m_versionPrefix =" + m_versionPrefix);
		return m_versionPrefix;
	}

	/**
	 * Returns the version string
	 * 
	 * @return String containing version string
	 */
	public String toString() {

		return m_versionString;
	}

	/**
	 * Method to compare two given metadata versions It checks for the
	 * incompatibility of the two versions or if the device metadata is newer
	 * than PC metadata
	 * <p>
	 * 
	 * @param g_current
	 *            metadata from the PC
	 * @param g_device
	 *            metadata from the connected device
	 * 
	 * @exception MetadataMismatchException
	 *                thrown when the version prefixes or the major versions
	 *                don't match
	 * @exception MetadataUpgradeRequiredException
	 *                thrown when the minor versions require a metadata upgrade
	 * @exception CSSException
	 *                thrown if the versions can't be parsed correctly
	 */
	public static void compareVersions(VersionObj g_current, VersionObj g_device)
			throws CSSException {
		// All four parses and both micro checks run before any comparison. A non-numeric component
		// therefore gives CSSException even when the prefixes differ.
		Audit.audit(1009, FILE,
				"Enter compareVersions() g_current = " + g_current
						+ " g_device " + g_device);
		try {
			String l_currPrefixChar = g_current.getPrefixChar();
			String l_devPrefixChar = g_device.getPrefixChar();
			String l_currMajorVersion = g_current.getMajorVersion();
			String l_devMajorVersion = g_device.getMajorVersion();
			String l_currMinorVersion = g_current.getMinorVersion();
			String l_devMinorVersion = g_device.getMinorVersion();
			String l_currMicroVersion = g_current.getMicroVersion();
			String l_devMicroVersion = g_device.getMicroVersion();

			int l_major1 = 0;
			int l_major2 = 0;
			int l_minor1 = 0;
			int l_minor2 = 0;

			l_major1 = Integer.parseInt(l_currMajorVersion);
			l_major2 = Integer.parseInt(l_devMajorVersion);
			l_minor1 = Integer.parseInt(l_currMinorVersion);
			l_minor2 = Integer.parseInt(l_devMinorVersion);
			// micro versions are only validated, not compared
			Integer.parseInt(l_currMicroVersion);
			Integer.parseInt(l_devMicroVersion);
			/*
			 * determine major version of core version
			 */
			int l_coreMajorVersion = CSSUtilities
					.getComponentMajorVersion(CSSUtilities.getCoreVersion());
			// Only the last prefix character is compared, so "AV1.0.0" and "V1.0.0" pass this
			// check.
			if (l_currPrefixChar.equals(l_devPrefixChar)) {
				/*
				 * if l_major2 is greater than l_major1 or less than then throw
				 * exception
				 */
				if (l_major2 != l_major1) {
					throw new MetadataMismatchException(
							"device_metadata_version_is_not_compatible_with_loaded_metadata");
				}

				/*
				 * if l_minor2 is greater than l_minor1, then throw exception
				 */
				if (l_minor2 != l_minor1) {
					if (l_minor2 > l_minor1) {
						throw new MetadataUpgradeRequiredException(
								"device_metadata_minor_version_is_newer_than_current_loaded_metadata");
					} else {
						if (l_minor2 < l_minor1) {
							// An older device minor is accepted only when the core major differs
							// from the device major. With current V2.3.0 and device V2.1.5, this
							// throws when the core major is 2 and passes when it is 3.
							if (l_coreMajorVersion == l_major2) {
								throw new MetadataUpgradeRequiredException(
										"device_metadata_minor_version_is_older_than_current_loaded_metadata");
							}
						}
					}
				}
				/*
				 * this else means that the metadata versions are not compatible
				 * because the prefixes are different
				 */
			} else {
				Audit
						.audit(1003, FILE,
								"The version prefix is different between device and current");
				throw new MetadataMismatchException(
						"the_device_metadata_is_incompatible_to_the_currently_loaded_metadata");
			}
		} catch (NumberFormatException g_nfe) {
			// Integer.parseInt(null) throws NumberFormatException, so components left null by a
			// null version string also end up here.
			Audit.audit(1003, FILE,
					"Encountered non numeric version value!");
			throw (new CSSException("device_metadata_version_is_invalid"));
		}
		Audit.audit(1010, FILE, "Exit compareVersions()");

	}

	/**
	 * Returns a boolean indicating whether this object is same as the
	 * device(or compareto)
	 * 
	 * @param device
	 *            object of class VersionObj.
	 * 
	 * @return boolean indicating equality
	 */
	public boolean equals(Object device) {
		Audit.audit(1009, FILE,
				"Enter equals() =  device =" + device);
		VersionObj l_compareWith = (VersionObj) device;
		boolean l_matched = false;

		try {
			String l_referencePrefix = getVersionPrefix();
			String l_comparePrefix = l_compareWith.getVersionPrefix();
			if (!l_referencePrefix.equalsIgnoreCase(l_comparePrefix)) {
				l_matched = false;
				return l_matched;
			}
			int l_compareMinorVersion = 0;
			int l_compareMicroVersion = 0;
			int l_referenceMinorVersion = 0;
			int l_referenceMicroVersion = 0;
			String l_referenceVersion = getMajorVersion();
			String l_compareVersion = l_compareWith.getMajorVersion();
			if (!l_referenceVersion.equalsIgnoreCase(l_compareVersion)) {
				l_matched = false;
				return l_matched;
			}
			l_referenceVersion = getMinorVersion();
			l_compareVersion = l_compareWith.getMinorVersion();
			l_referenceMinorVersion = Integer.parseInt(l_referenceVersion);
			l_compareMinorVersion = Integer.parseInt(l_compareVersion);
			if (l_compareMinorVersion > l_referenceMinorVersion) {
				l_matched = false;
				return l_matched;
			} else if (l_compareMinorVersion == l_referenceMinorVersion) {
				l_referenceVersion = getMicroVersion();
				l_compareVersion = l_compareWith.getMicroVersion();
				l_referenceMicroVersion = Integer.parseInt(l_referenceVersion);
				l_compareMicroVersion = Integer.parseInt(l_compareVersion);
				if (l_compareMicroVersion == l_referenceMicroVersion) {
					l_matched = true;
					return l_matched;
				}
			}
		} catch (NumberFormatException g_nfe) {
			Audit.audit(1003, FILE,
					"Encountered non numeric version value!");
			l_matched = false;
			return l_matched;
		}
		Audit.audit(1010, FILE, "Exit equals()");
		return l_matched;
	}

	/**
	 * Validates the version string.
	 * <p>
	 * This method validates a version string, and makes sure that the string is in
	 * the correct format.
	 * 
	 * @param g_version Version String.
	 */
	public boolean isValid(String g_version) {
		// Checks the same shape as the parsing constructor without changing this object. Unlike
		// the constructor it requires no prefix, so "1.2.3" is valid. Null, empty, prefix-only, or
		// fewer than three numeric tokens give false, and extra tokens are ignored.
		boolean l_isValid = false;
		Audit.audit(1011, FILE,
				"Enter isValid For VersionObj g_version = " + g_version);
		try {
			if (g_version == null) {
				return false;
			}

			int l_i = 0;
			byte l_versionBytes[] = g_version.getBytes(USASCII);
			// skip the non-numeric prefix
			while ((l_i < l_versionBytes.length) && (l_versionBytes[l_i] > NINE)) {
				l_i++;
			}
			if (l_i > (l_versionBytes.length - 1)) {
				return (false);
			}

			String l_versionComps = g_version.substring(l_i);
			StringTokenizer l_tokens = new StringTokenizer(l_versionComps, ".");
            String[] l_versionComponent = new String[MAX_VERSION_COMPONENT];

			for (int j = 0; j < MAX_VERSION_COMPONENT; j++) {
				l_versionComponent[j] = l_tokens.nextToken();
				// no need to keep the value, only validate it here!
				Integer.parseInt(l_versionComponent[j]);
			}
			l_isValid = true;

		} catch (Exception e) {
			l_isValid = false;
			Audit.audit(1003, FILE, "Invalid version string: "
					+ e.toString());
		}
		Audit.audit(1010, FILE, "Exit isValid For VersionObj ");
		return l_isValid;
	}
}
