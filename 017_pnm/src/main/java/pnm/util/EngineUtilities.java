package pnm.util;

import java.util.Hashtable;
import java.util.Properties;

import pnm.config.misc.ParamData;
import pnm.ui.UINavigator;
import pnm.ui.UIWindow;

/**
 * Static facade of the pnm engine. It owns the main application window and
 * navigator built from the shell, loads properties, builds the configuration
 * windows from device metadata, reads and writes parameter files and runs the
 * validation hooks.
 */
public final class EngineUtilities {

    /**
     * Commits the current values of the configuration window.
     * 
     * @param p_bFlag
     *            - engine flag of the commit
     */
    public static void applyChangeToWindow(final boolean p_bFlag) {
        throw new UnsupportedOperationException();
    }

    /**
     * Applies imported parameter values to the configuration window.
     * 
     * @param p_oFields
     *            - the imported fields, in import order
     * @throws EngineUtilitiesException
     *             if the values cannot be applied
     */
    public static void applyParamDataObjects(final Hashtable p_oFields)
        throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds the shell without a user interface (batch mode).
     * 
     * @param p_strShellFile
     *            - the shell archive
     * @param p_strParamFile
     *            - the parameter file
     * @param p_bFlag
     *            - engine build flag
     * @throws EngineUtilitiesException
     *             if the shell cannot be built
     */
    public static void buildForBatch(final String p_strShellFile,
        final String p_strParamFile, final boolean p_bFlag)
        throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds the configuration windows of a device metadata file without a
     * user interface (batch mode).
     * 
     * @param p_strMetadataFile
     *            - the metadata file
     * @param p_strParamFile
     *            - the parameter file
     * @param p_bFlag
     *            - engine build flag
     * @param p_strPropertiesFile
     *            - base name of the properties of the metadata
     * @throws EngineUtilitiesException
     *             if the windows cannot be built
     */
    public static void buildForBatch(final String p_strMetadataFile,
        final String p_strParamFile, final boolean p_bFlag,
        final String p_strPropertiesFile) throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds the configuration windows of a device metadata file.
     * 
     * @param p_strMetadataFile
     *            - the metadata file
     * @param p_strParamFile
     *            - the parameter file
     * @param p_bFlag
     *            - engine build flag
     * @param p_strPropertiesFile
     *            - base name of the properties of the metadata
     * @throws EngineUtilitiesException
     *             if the windows cannot be built
     */
    public static void buildGUI(final String p_strMetadataFile,
        final String p_strParamFile, final boolean p_bFlag,
        final String p_strPropertiesFile) throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Checks the values of all configuration fields.
     * 
     * @throws EngineUtilitiesException
     *             if a value is not valid
     */
    public static void checkValidFields() throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Asks whether uncommitted changes may be discarded.
     * 
     * @param p_strMessageKey
     *            - message key of the question
     * @return true to go on
     */
    public static boolean closeSelected(final String p_strMessageKey) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes a parameter file with the default values of the loaded
     * metadata.
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @throws EngineUtilitiesException
     *             if the file cannot be written
     */
    public static void createDefaultParamFile(final String p_strParamFile)
        throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Creates the parameter values held in a parameter file.
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @throws EngineUtilitiesException
     *             if the file cannot be read
     */
    public static void createParamDataObjects(final String p_strParamFile)
        throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes parameter values to a parameter file.
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @param p_oParamData
     *            - the parameter values
     * @param p_bFirstFlag
     *            - first engine write flag
     * @param p_bSecondFlag
     *            - second engine write flag
     */
    public static void createParamFile(final String p_strParamFile,
        final ParamData p_oParamData, final boolean p_bFirstFlag,
        final boolean p_bSecondFlag) {
        throw new UnsupportedOperationException();
    }

    /**
     * Closes the window listing uncommitted changes, if it is shown.
     */
    public static void destroyUncommittedChangesWindow() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the navigator of the main application window.
     * 
     * @return the navigator
     */
    public static UINavigator getMainApplicationNavigator() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the main application window.
     * 
     * @return the main window
     */
    public static UIWindow getMainApplicationWindow() {
        throw new UnsupportedOperationException();
    }

    /**
     * Tells whether the loaded metadata has an apply field.
     * 
     * @return true if it has one
     */
    public static boolean isApplyFieldInMetadata() {
        throw new UnsupportedOperationException();
    }

    /**
     * Tells whether a changed field requires a reset of the device.
     * 
     * @return true if a reset is required
     */
    public static boolean isResetRequired() {
        throw new UnsupportedOperationException();
    }

    /**
     * Loads a device metadata file.
     * 
     * @param p_strMetadataFile
     *            - the metadata file
     * @param p_strPropertiesFile
     *            - base name of the properties of the metadata
     * @throws EngineUtilitiesException
     *             if the metadata cannot be loaded
     */
    public static void loadMetadata(final String p_strMetadataFile,
        final String p_strPropertiesFile) throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Loads a properties file into the system properties.
     * 
     * @param p_strPropertiesFile
     *            - the properties file
     * @throws EngineUtilitiesException
     *             if the file cannot be loaded
     */
    public static void loadPropertiesFile(final String p_strPropertiesFile)
        throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Loads a properties file into the given properties.
     * 
     * @param p_strPropertiesFile
     *            - the properties file
     * @param p_oProperties
     *            - the properties to fill
     * @throws EngineUtilitiesException
     *             if the file cannot be loaded
     */
    public static void loadPropertiesFile(final String p_strPropertiesFile,
        final Properties p_oProperties) throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Loads a shell archive and builds the main application window from it.
     * 
     * @param p_strShellFile
     *            - the shell archive
     * @param p_strTempDir
     *            - directory the shell is extracted to
     * @throws EngineUtilitiesException
     *             if the shell cannot be loaded
     */
    public static void loadShell(final String p_strShellFile,
        final String p_strTempDir) throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Protects the main application window from user actions.
     */
    public static void lockMainApplicationWindow() {
        throw new UnsupportedOperationException();
    }

    /**
     * Resets a device.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return true on success
     */
    public static boolean resetDevice(final String p_strIpAddress,
        final Object p_oUsmUserEntry, final Object p_oEngineEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Discards the loaded device metadata.
     */
    public static void resetMetadata() {
        throw new UnsupportedOperationException();
    }

    /**
     * Saves the data of the configuration windows to a parameter file.
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @throws EngineUtilitiesException
     *             if the data cannot be saved
     */
    public static void saveConfigWindowData(final String p_strParamFile)
        throws EngineUtilitiesException {
        throw new UnsupportedOperationException();
    }

    /**
     * Sends the apply changes command to a device.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return true on success
     */
    public static boolean sendApplyChangesToDevice(final String p_strIpAddress,
        final Object p_oUsmUserEntry, final Object p_oEngineEntry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the class loader used for classes named by the metadata.
     * 
     * @param p_oClassLoader
     *            - the class loader, or null to drop the current one
     */
    public static void setCssClassLoader(final ClassLoader p_oClassLoader) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the handler run when the main application window is closed.
     * 
     * @param p_strOperationName
     *            - operation name passed to the handler
     * @param p_strHandlerClass
     *            - class name of the {@link OperationHandlerIfc} handler
     */
    public static void setExitHandler(final String p_strOperationName,
        final String p_strHandlerClass) {
        throw new UnsupportedOperationException();
    }

    /**
     * Marks whether a save operation is running.
     * 
     * @param p_bSaveOperation
     *            - true while saving
     */
    public static void setSaveOperation(final boolean p_bSaveOperation) {
        throw new UnsupportedOperationException();
    }

    /**
     * Gives the main application window back to the user.
     */
    public static void unlockMainApplicationWindow() {
        throw new UnsupportedOperationException();
    }

    /**
     * Runs the validations of the loaded metadata after a read.
     * 
     * @param p_aoValidationInfo
     *            - operation name and validation point
     * @return true if the validation passed
     */
    public static boolean validateOnRead(final Object[] p_aoValidationInfo) {
        throw new UnsupportedOperationException();
    }

    /**
     * Runs the validations of the loaded metadata before a write.
     * 
     * @param p_aoValidationInfo
     *            - operation name and validation point
     * @return true if the validation passed
     */
    public static boolean validateOnWrite(final Object[] p_aoValidationInfo) {
        throw new UnsupportedOperationException();
    }
}
