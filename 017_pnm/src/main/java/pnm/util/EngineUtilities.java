package pnm.util;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import pnm.config.configwindow.XField;
import pnm.config.misc.ParamData;
import pnm.navigation.ActionItem;
import pnm.navigation.ConfigView;
import pnm.navigation.OperationCommand;
import pnm.ui.PnmDialog;
import pnm.ui.UIConstants;
import pnm.ui.UINavigator;
import pnm.ui.UIWindow;

/**
 * Static facade of the pnm engine. It owns the main application window and
 * navigator built from the shell, loads properties, builds the configuration
 * windows from device metadata, reads and writes parameter files and runs the
 * validation hooks.
 */
public final class EngineUtilities {

    private static final PnmLogger LOG = PnmLogger
        .getPnmLogger(EngineUtilities.class);

    /** The main application window; null until a shell is loaded. */
    private static UIWindow c_oMainWindow;

    /** The navigator of the main application window. */
    private static UINavigator c_oMainNavigator;

    /** Folder the current shell was unpacked into; null until then. */
    private static String c_strShellDirectory;

    /** Operation name passed to the exit handler. */
    private static String c_strExitOperation;

    /** Class name of the handler run when the main window is closed. */
    private static String c_strExitHandler;

    /** The window listing the uncommitted changes; null while not shown. */
    private static JDialog c_oUncommittedChangesWindow;

    /**
     * The classes of the loaded device metadata objects, whose instances
     * {@link #resetMetadata()} removes.
     */
    private static final List<Class<?>> c_oMetadataClasses =
        new ArrayList<Class<?>>();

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
     * Asks whether uncommitted changes may be discarded. A field whose
     * current value differs from its committed value is an uncommitted
     * change; with none there is nothing to ask. Otherwise the window listing
     * the changes is shown beside the question; it stays shown when the user
     * does not go on.
     * 
     * @param p_strMessageKey
     *            - message key of the question
     * @return true to go on
     */
    public static boolean closeSelected(final String p_strMessageKey) {
        LOG.enter("closeSelected", new Object[] {p_strMessageKey});

        final Vector<String> oChanges = new Vector<String>();
        final Enumeration oFields = XField.getInstances();
        while (oFields.hasMoreElements()) {
            final XField oField = (XField) oFields.nextElement();
            final String strValue = oField.get_current_value();
            if ((strValue == null) ? (oField.get_commit_value() != null)
                : !strValue.equals(oField.get_commit_value())) {
                oChanges.add(Translator.defaultTranslate(
                    UIConstants.FIELD_BUNDLE, oField.get_field_name())
                    + ": " + strValue);
            }
        }

        boolean bClose = true;
        if (!oChanges.isEmpty()) {
            destroyUncommittedChangesWindow();
            c_oUncommittedChangesWindow = new JDialog(c_oMainWindow,
                Translator.defaultTranslate(UIConstants.TITLES_BUNDLE,
                    "uncommitted_changes"), false);
            c_oUncommittedChangesWindow.getContentPane().add(
                new JScrollPane(new JList<String>(oChanges)),
                BorderLayout.CENTER);
            c_oUncommittedChangesWindow.pack();
            c_oUncommittedChangesWindow.setLocationRelativeTo(c_oMainWindow);
            c_oUncommittedChangesWindow.setVisible(true);

            bClose = PnmDialog.confirm(c_oMainWindow, p_strMessageKey);
            if (bClose) {
                destroyUncommittedChangesWindow();
            }
        }

        LOG.exit("closeSelected", Boolean.valueOf(bClose));
        return bClose;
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
        if (c_oUncommittedChangesWindow != null) {
            c_oUncommittedChangesWindow.dispose();
            c_oUncommittedChangesWindow = null;
        }
    }

    /**
     * Returns the navigator of the main application window.
     * 
     * @return the navigator, or null if no shell is loaded
     */
    public static UINavigator getMainApplicationNavigator() {
        return c_oMainNavigator;
    }

    /**
     * Returns the main application window.
     * 
     * @return the main window, or null if no shell is loaded
     */
    public static UIWindow getMainApplicationWindow() {
        return c_oMainWindow;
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
     * Loads a properties file into the system properties. A name that is
     * not absolute is taken from the working folder.
     * 
     * @param p_strPropertiesFile
     *            - the properties file
     * @throws EngineUtilitiesException
     *             if the file cannot be loaded
     */
    public static void loadPropertiesFile(final String p_strPropertiesFile)
        throws EngineUtilitiesException {
        final Properties oProperties = new Properties();
        loadPropertiesFile(p_strPropertiesFile, oProperties);
        System.getProperties().putAll(oProperties);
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
        LOG.enter("loadPropertiesFile", new Object[] {p_strPropertiesFile});

        try {
            final InputStream oStream = new FileInputStream(p_strPropertiesFile);
            try {
                p_oProperties.load(oStream);
            }
            finally {
                oStream.close();
            }
        }
        catch (IOException eIOException) {
            LOG.error("loadPropertiesFile - Cannot load " + p_strPropertiesFile,
                eIOException);
            throw new EngineUtilitiesException("Unable to load the properties file "
                + p_strPropertiesFile);
        }

        LOG.exit("loadPropertiesFile");
    }

    /**
     * Loads a shell archive and builds the main application window from it:
     * the shell is unpacked into the given folder, its navigation metadata
     * (the files that the properties pnm.navigation.viewobj and
     * pnm.navigation.metadata name) is read, and the main window is built
     * from it and shown, under the presentation name of the view that
     * pnm.viewname names. When the window exists already it is built again.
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
        LOG.enter("loadShell", new Object[] {p_strShellFile, p_strTempDir});

        final File oTempDir = new File(p_strTempDir);
        if (!new File(p_strShellFile).isFile()
            || !(oTempDir.isDirectory() || oTempDir.mkdirs())
            || !PnmZip.unzip(p_strShellFile, p_strTempDir)) {
            throw new EngineUtilitiesException("Unable to load the shell "
                + p_strShellFile);
        }
        c_strShellDirectory = p_strTempDir;

        // The navigation metadata of the shell replaces what an earlier load
        // left.
        MetadataObject.removeAllInstances(ConfigView.class);
        MetadataObject.removeAllInstances(OperationCommand.class);
        MetadataObject.removeAllInstances(ActionItem.class);
        PnmXMLHandler.readMetaData(
            System.getProperty("pnm.navigation.viewobj"), "setAttributes",
            System.getProperty("pnm.navigation.metadata"));
        final ConfigView oView =
            ConfigView.getByKeys(System.getProperty("pnm.viewname"));
        if (oView == null) {
            throw new EngineUtilitiesException("The shell " + p_strShellFile
                + " has no view " + System.getProperty("pnm.viewname"));
        }

        final Runnable oBuilder = new Runnable() {
            public void run() {
                if (c_oMainWindow == null) {
                    c_oMainNavigator = new UINavigator();
                    c_oMainWindow = new UIWindow(c_oMainNavigator);
                    c_oMainWindow.addWindowListener(new WindowAdapter() {
                        public void windowClosing(final WindowEvent p_oEvent) {
                            runExitHandler();
                        }
                    });
                }
                else {
                    c_oMainWindow.rebuild();
                }
                c_oMainWindow.setTitle(Translator.defaultTranslate(
                    UIConstants.TITLES_BUNDLE, oView.get_presentation_name()));
                c_oMainWindow.setVisible(true);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            oBuilder.run();
        }
        else {
            try {
                SwingUtilities.invokeAndWait(oBuilder);
            }
            catch (InterruptedException eInterruptedException) {
                Thread.currentThread().interrupt();
                throw new EngineUtilitiesException("Unable to load the shell "
                    + p_strShellFile);
            }
            catch (InvocationTargetException eInvocationTargetException) {
                LOG.error("loadShell - Cannot build the main window",
                    eInvocationTargetException.getCause());
                throw new EngineUtilitiesException("Unable to load the shell "
                    + p_strShellFile);
            }
        }

        LOG.exit("loadShell");
    }

    /**
     * Protects the main application window from user actions: its glass
     * pane takes the mouse input and shows the wait cursor.
     */
    public static void lockMainApplicationWindow() {
        if (c_oMainWindow != null) {
            c_oMainWindow.getGlassPane().setCursor(
                Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            c_oMainWindow.getGlassPane().setVisible(true);
        }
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
     * Discards the loaded device metadata: the instances of every class of
     * metadata objects loaded since the last reset.
     */
    public static void resetMetadata() {
        LOG.enter("resetMetadata", null);

        synchronized (c_oMetadataClasses) {
            for (final Class<?> oClass : c_oMetadataClasses) {
                MetadataObject.removeAllInstances(oClass);
            }
            c_oMetadataClasses.clear();
        }

        LOG.exit("resetMetadata");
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
        c_strExitOperation = p_strOperationName;
        c_strExitHandler = p_strHandlerClass;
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
        if (c_oMainWindow != null) {
            c_oMainWindow.getGlassPane().setVisible(false);
            c_oMainWindow.getGlassPane().setCursor(Cursor.getDefaultCursor());
        }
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

    /**
     * Returns the folder the current shell was unpacked into.
     * 
     * @return the folder, or null if no shell is loaded
     */
    static String getShellDirectory() {
        return c_strShellDirectory;
    }

    /**
     * Runs the exit handler, when the main window is being closed. Nothing
     * happens while no exit handler is set.
     */
    private static void runExitHandler() {
        LOG.enter("runExitHandler", new Object[] {c_strExitOperation,
            c_strExitHandler});

        if (c_strExitHandler != null) {
            try {
                ((OperationHandlerIfc) Class.forName(c_strExitHandler)
                    .getDeclaredConstructor().newInstance()).operationSelected(
                    c_strExitOperation, c_oMainWindow);
            }
            catch (ReflectiveOperationException eException) {
                LOG.error("runExitHandler - Cannot create " + c_strExitHandler,
                    eException);
            }
        }

        LOG.exit("runExitHandler");
    }
}
