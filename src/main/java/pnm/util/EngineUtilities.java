package pnm.util;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.configmetadata.ConfigurationGroups;
import pnm.config.configmetadata.DynamicTableSpec;
import pnm.config.configmetadata.ResetRequired;
import pnm.config.configmetadata.WindowTab;
import pnm.config.configmetadata.WindowType;
import pnm.config.configwindow.Field;
import pnm.config.configwindow.FieldGroup;
import pnm.config.configwindow.TableRow;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.core.AttributeType;
import pnm.config.core.EnumList;
import pnm.config.core.EnumValue;
import pnm.config.core.IntegerAttributeType;
import pnm.config.core.RangeFieldType;
import pnm.config.core.SNMPField;
import pnm.config.core.StringAttributeType;
import pnm.config.misc.ParamData;
import pnm.navigation.ActionItem;
import pnm.navigation.ConfigView;
import pnm.navigation.OperationCommand;
import pnm.ui.ConfigTableModel;
import pnm.ui.PnmDialog;
import pnm.ui.PnmField;
import pnm.ui.PnmMisc;
import pnm.ui.PnmTable;
import pnm.ui.PnmWindow;
import pnm.ui.UIButton;
import pnm.ui.UICheckField;
import pnm.ui.UIComboField;
import pnm.ui.UIConfigField;
import pnm.ui.UIConfigGroup;
import pnm.ui.UIConfigTable;
import pnm.ui.UIConstants;
import pnm.ui.UIEnumField;
import pnm.ui.UIFloatField;
import pnm.ui.UIInternalFrame;
import pnm.ui.UIIntField;
import pnm.ui.UINavigator;
import pnm.ui.UIStringField;
import pnm.ui.UIWindow;
import pnm.util.path.PathConstants;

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

    /** The loader of the classes named by the device metadata; null if none is set. */
    private static ClassLoader c_oCssClassLoader;

    /** Whether a save operation is running. */
    private static boolean c_bSaveOperation;

    /** Element of the root of a parameter file. */
    private static final String PARAMETER_FILE = "ConfigData";

    /** Element of a field that is not a table cell, in a parameter file. */
    private static final String FIELDS = "Fields";

    /** Attribute of the field name of a Fields element. */
    private static final String FIELD_NAME = "internalFieldName";

    /** Attribute of the value of a Fields element. */
    private static final String FIELD_VALUE = "internalFieldValue";

    /** Element of a table, in a parameter file. */
    private static final String TABLE_TYPE = "TableType";

    /** Attribute of the group name of a TableType element. */
    private static final String TABLE_NAME = "name";

    /** Attribute of the kind (STATIC or DYNAMIC) of a TableType element. */
    private static final String TABLE_KIND = "type";

    /** Element of a table row, in a parameter file. */
    private static final String TABLE_ROW = "TableRow";

    /** Element of a table cell, in a parameter file. */
    private static final String TABLE_FIELDS = "TableFields";

    /** Attribute of the column (field) name of a TableFields element. */
    private static final String COLUMN_NAME = "columnInternalName";

    /** Attribute of the value of a TableFields element. */
    private static final String CELL_VALUE = "tableCellInternalValue";

    /** Name of the SNMP field that takes the apply changes command. */
    private static final String APPLY_FIELD_NAME = "applyChanges";

    /** Name of the SNMP field that takes the reset command. */
    private static final String RESET_FIELD_NAME = "resetDevice";

    /** Source name of the errors this class reports through {@link Audit}. */
    private static final String FILE = "EngineUtilities";

    /** Operation key of the label of the add row button of a dynamic table. */
    private static final String ADD_ROW = "Add_Row";

    /** Offset of each configuration window from the one before, in pixels. */
    private static final int WINDOW_OFFSET = 24;

    /** Scroll increment of the content of a tab, in pixels. */
    private static final int SCROLL_INCREMENT = 16;

    /** Smallest width and height a configuration window is cut to, in pixels. */
    private static final int MIN_WINDOW_SIZE = 200;

    /** The classes of the window objects that buildGUI creates. */
    private static final Class<?>[] RUNTIME_CLASSES = {XWindow.class, Window.class,
        XField.class, Field.class, FieldGroup.class, TableRow.class};

    /**
     * The classes of the loaded device metadata objects, whose instances
     * {@link #resetMetadata()} removes.
     */
    private static final List<Class<?>> c_oMetadataClasses =
        new ArrayList<Class<?>>();

    /**
     * Commits the current values of the configuration windows: a cell edit in
     * progress is ended, and each field whose value is valid gets its current
     * value as its committed value, so that it is no longer modified.
     * 
     * @param p_bFlag
     *            - true to commit the values that are not valid as well
     */
    public static void applyChangeToWindow(final boolean p_bFlag) {
        LOG.enter("applyChangeToWindow", new Object[] {Boolean.valueOf(p_bFlag)});

        onEventThread(new Runnable() {
            public void run() {
                final Enumeration oGroups = FieldGroup.getInstances();
                while (oGroups.hasMoreElements()) {
                    final Object oTable = ((FieldGroup) oGroups.nextElement()).get_table_id();
                    if (oTable instanceof UIConfigTable) {
                        ((UIConfigTable) oTable).stopEditing();
                    }
                }
                final Enumeration oFields = XField.getInstances();
                while (oFields.hasMoreElements()) {
                    final XField oField = (XField) oFields.nextElement();
                    if (p_bFlag || isValidValue(oField, oField.get_current_value())) {
                        oField.set_commit_value(oField.get_current_value());
                    }
                    updateIndicator(oField);
                }
            }
        });

        LOG.exit("applyChangeToWindow");
    }

    /**
     * Applies the registered parameter values ({@link ParamData}, as an
     * import leaves them) to the configuration windows: each value becomes the
     * current value of the configuration field whose attribute name (or field
     * name) is its field name. A table cell takes the row its instance id
     * numbers (1 the first row); rows are added to a table up to that row, with
     * default values. The values of the fields that the order names come
     * first, in the order of its indexes; the others follow in the order they
     * were registered. A value whose field the loaded metadata does not have,
     * or whose row is not a row number, is reported as an error (in batch mode
     * to the batch error file) and left out.
     * 
     * @param p_oFields
     *            - the order: field names by index (attribute_index to
     *            import_field_name), or null
     * @throws EngineUtilitiesException
     *             if the values cannot be applied
     */
    public static void applyParamDataObjects(final Hashtable p_oFields)
        throws EngineUtilitiesException {
        LOG.enter("applyParamDataObjects", new Object[] {p_oFields});

        final List<ParamData> oParams = orderedParams(p_oFields);
        final List<ParamData> oUnknown = new ArrayList<ParamData>();
        try {
            onEventThread(new Runnable() {
                public void run() {
                    for (final ParamData oParam : oParams) {
                        if (!applyParamData(oParam)) {
                            oUnknown.add(oParam);
                        }
                    }
                }
            });
        }
        catch (RuntimeException eRuntimeException) {
            LOG.error("applyParamDataObjects - Cannot apply the values", eRuntimeException);
            throw new EngineUtilitiesException("Unable to apply the imported values: "
                + eRuntimeException);
        }
        for (final ParamData oParam : oUnknown) {
            Audit.error(FILE, "Unknown field " + oParam.getFieldName() + " (row "
                + oParam.getInstanceId() + "): the configuration has no such field or row; its value \""
                + oParam.getFieldValue() + "\" is ignored");
        }

        LOG.exit("applyParamDataObjects");
    }

    /**
     * Builds the shell for batch mode, a run that shows nothing (as
     * ImportDriver runs): the shell is unpacked into the temporary folder
     * (css.datadir + css.cacheparams), the folder the later calls take files
     * of bare names from (the navigation metadata, the object maps of device
     * metadata, parameter files), and the main application window is made but
     * not shown, so that the callers that enable or disable its menus find it.
     * The navigation metadata is not read here; the window has no menus.
     * 
     * @param p_strShellFile
     *            - the shell archive
     * @param p_strParamFile
     *            - the parameter file; not read (a shell has no
     *            configuration windows)
     * @param p_bFlag
     *            - not used: batch mode shows nothing
     * @throws EngineUtilitiesException
     *             if the shell cannot be unpacked or the main window cannot
     *             be made (there is no display: the windows of the engine,
     *             though never shown, need one)
     */
    public static void buildForBatch(final String p_strShellFile,
        final String p_strParamFile, final boolean p_bFlag)
        throws EngineUtilitiesException {
        LOG.enter("buildForBatch", new Object[] {p_strShellFile, p_strParamFile,
            Boolean.valueOf(p_bFlag)});

        final String strTempDir = PathConstants.CSS_TEMPDIR_CHAIN.toString();
        final File oTempDir = new File(strTempDir);
        if (!new File(p_strShellFile).isFile()
            || !(oTempDir.isDirectory() || oTempDir.mkdirs())
            || !PnmZip.unzip(p_strShellFile, strTempDir)) {
            throw new EngineUtilitiesException("Unable to load the shell "
                + p_strShellFile);
        }
        c_strShellDirectory = strTempDir;

        if (GraphicsEnvironment.isHeadless()) {
            throw new EngineUtilitiesException("Unable to make the main window of the shell "
                + p_strShellFile + ": there is no display");
        }
        try {
            onEventThread(new Runnable() {
                public void run() {
                    if (c_oMainWindow == null) {
                        c_oMainNavigator = new UINavigator();
                        c_oMainWindow = new UIWindow(c_oMainNavigator);
                    }
                }
            });
        }
        catch (RuntimeException eRuntimeException) {
            LOG.error("buildForBatch - Cannot make the main window", eRuntimeException);
            throw new EngineUtilitiesException("Unable to make the main window of the shell "
                + p_strShellFile + ": " + eRuntimeException);
        }

        LOG.exit("buildForBatch");
    }

    /**
     * Builds the configuration windows of the loaded device metadata for batch
     * mode: as {@link #buildGUI(String, String, boolean, String)} builds them,
     * with the values of the parameter file, but no window is shown or put in
     * the workspace. The window objects then hold the configuration that the
     * batch calls change, check and save.
     * 
     * @param p_strMetadataFile
     *            - the metadata file
     * @param p_strParamFile
     *            - the parameter file
     * @param p_bFlag
     *            - not used: batch mode shows nothing
     * @param p_strPropertiesFile
     *            - base name of the properties of the metadata
     * @throws EngineUtilitiesException
     *             if no metadata is loaded or the parameter file cannot be
     *             read
     */
    public static void buildForBatch(final String p_strMetadataFile,
        final String p_strParamFile, final boolean p_bFlag,
        final String p_strPropertiesFile) throws EngineUtilitiesException {
        LOG.enter("buildForBatch", new Object[] {p_strMetadataFile, p_strParamFile,
            Boolean.valueOf(p_bFlag), p_strPropertiesFile});

        buildGUI(p_strMetadataFile, p_strParamFile, false, p_strPropertiesFile);

        LOG.exit("buildForBatch");
    }

    /**
     * Builds the configuration windows of the loaded device metadata, with the
     * values of a parameter file: one window per window type, one tab per
     * window tab, one group per configuration group holding its fields or its
     * table. A field the parameter file has no value for gets its default
     * value. The windows built before are closed first.
     * 
     * @param p_strMetadataFile
     *            - the metadata file
     * @param p_strParamFile
     *            - the parameter file
     * @param p_bFlag
     *            - true to show the windows in the workspace of the main
     *            window
     * @param p_strPropertiesFile
     *            - base name of the properties of the metadata
     * @throws EngineUtilitiesException
     *             if no metadata is loaded or the parameter file cannot be
     *             read
     */
    public static void buildGUI(final String p_strMetadataFile,
        final String p_strParamFile, final boolean p_bFlag,
        final String p_strPropertiesFile) throws EngineUtilitiesException {
        LOG.enter("buildGUI", new Object[] {p_strMetadataFile, p_strParamFile,
            Boolean.valueOf(p_bFlag), p_strPropertiesFile});

        if (!WindowType.getInstances().hasMoreElements()) {
            throw new EngineUtilitiesException("No metadata is loaded for "
                + p_strMetadataFile);
        }
        final ParamValues oValues = readParamFile(p_strParamFile);
        registerRuntimeClasses();

        try {
            onEventThread(new Runnable() {
                public void run() {
                    discardWindows();
                    final List<PnmWindow.ConfigWindow> oFrames =
                        new ArrayList<PnmWindow.ConfigWindow>();
                    final Enumeration oTypes = WindowType.getInstances();
                    while (oTypes.hasMoreElements()) {
                        oFrames.add(buildWindow((WindowType) oTypes.nextElement(),
                            oValues, oFrames.size()));
                    }
                    if (p_bFlag && (c_oMainNavigator != null)) {
                        for (final PnmWindow.ConfigWindow oFrame : oFrames) {
                            c_oMainNavigator.updateWorkspace(oFrame, oFrame.getName());
                        }
                        if (!oFrames.isEmpty()) {
                            oFrames.get(0).bringToFront();
                        }
                    }
                }
            });
        }
        catch (RuntimeException eRuntimeException) {
            LOG.error("buildGUI - Cannot build the windows", eRuntimeException);
            throw new EngineUtilitiesException("Unable to build the windows of "
                + p_strMetadataFile);
        }

        LOG.exit("buildGUI");
    }

    /**
     * Checks the current value of every configuration field against its
     * attribute type (as {@link #validateOnRead(Object[])} does) and updates
     * its indicator. Each value that is not valid is reported as an error (in
     * batch mode to the batch error file).
     * 
     * @throws EngineUtilitiesException
     *             if a value is not valid; the message names the fields
     */
    public static void checkValidFields() throws EngineUtilitiesException {
        LOG.enter("checkValidFields", null);

        final List<String> oInvalid = new ArrayList<String>();
        onEventThread(new Runnable() {
            public void run() {
                final Enumeration oFields = XField.getInstances();
                while (oFields.hasMoreElements()) {
                    final XField oField = (XField) oFields.nextElement();
                    updateIndicator(oField);
                    if (oField.get_is_valid() != 1) {
                        oInvalid.add(describe(oField));
                    }
                }
            }
        });
        for (final String strField : oInvalid) {
            Audit.error(FILE, "Invalid value of " + strField);
        }
        if (!oInvalid.isEmpty()) {
            throw new EngineUtilitiesException("Fields whose value is not valid: "
                + oInvalid);
        }

        LOG.exit("checkValidFields");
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
                oChanges.add(Translator.defaultTranslate(UIConstants.FIELD_BUNDLE,
                    (oField.get_field_label_code() != null) ? oField.get_field_label_code()
                        : oField.get_field_name()) + ": " + strValue);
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
     * metadata. A static table gets one row of default values, a dynamic one
     * none.
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @throws EngineUtilitiesException
     *             if the file cannot be written
     */
    public static void createDefaultParamFile(final String p_strParamFile)
        throws EngineUtilitiesException {
        LOG.enter("createDefaultParamFile", new Object[] {p_strParamFile});

        final Map<String, String> oFields = new LinkedHashMap<String, String>();
        final List<TableData> oTables = new ArrayList<TableData>();
        for (final Object[] oGroup : metadataGroups()) {
            final ConfigurationGroups oConfigGroup = (ConfigurationGroups) oGroup[2];
            final List<ConfigurationFields> oColumns = fieldChain(oConfigGroup);
            if (oConfigGroup.get_table_type() == 0) {
                for (final ConfigurationFields oField : oColumns) {
                    oFields.put(oField.get_field_name(), defaultValue(oField));
                }
            }
            else {
                final TableData oTable = new TableData(oConfigGroup, oColumns);
                if (oConfigGroup.get_table_type() == 1) {
                    final String[] astrRow = new String[oColumns.size()];
                    for (int i = 0; i < astrRow.length; i++) {
                        astrRow[i] = defaultValue(oColumns.get(i));
                    }
                    oTable.m_oRows.add(astrRow);
                }
                oTables.add(oTable);
            }
        }
        writeParamFile(p_strParamFile, oFields, oTables);

        LOG.exit("createDefaultParamFile");
    }

    /**
     * Creates the parameter values ({@link ParamData}) held in a parameter
     * file: one per field, of instance id "1", and one per table cell, whose
     * instance id is its row number (1 the first row of its table).
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @throws EngineUtilitiesException
     *             if the file cannot be read
     */
    public static void createParamDataObjects(final String p_strParamFile)
        throws EngineUtilitiesException {
        LOG.enter("createParamDataObjects", new Object[] {p_strParamFile});

        final ParamValues oValues = readParamFile(p_strParamFile);
        for (final Map.Entry<String, String> oField : oValues.m_oFields.entrySet()) {
            new ParamData(oField.getKey(), oField.getValue(), "1");
        }
        for (final List<Map<String, String>> oRows : oValues.m_oTables.values()) {
            for (int i = 0; i < oRows.size(); i++) {
                for (final Map.Entry<String, String> oCell : oRows.get(i).entrySet()) {
                    new ParamData(oCell.getKey(), oCell.getValue(), String.valueOf(i + 1));
                }
            }
        }

        LOG.exit("createParamDataObjects");
    }

    /**
     * Writes the registered parameter values ({@link ParamData}, as a read
     * from a device leaves them) to a parameter file, laid out by the loaded
     * metadata. A value belongs to the configuration field whose attribute
     * name (or field name) is its field name; the values of a table column
     * make one row per instance id, in the order the ids first come. A
     * failure is logged.
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @param p_oParamData
     *            - the last of the parameter values, or null if there are
     *            none
     * @param p_bFirstFlag
     *            - true to write the default value of a field that has no
     *            value; false leaves it out
     * @param p_bSecondFlag
     *            - not used by this engine
     */
    public static void createParamFile(final String p_strParamFile,
        final ParamData p_oParamData, final boolean p_bFirstFlag,
        final boolean p_bSecondFlag) {
        LOG.enter("createParamFile", new Object[] {p_strParamFile, p_oParamData,
            Boolean.valueOf(p_bFirstFlag), Boolean.valueOf(p_bSecondFlag)});

        // field name to (instance id to value), in the order the values came
        final Map<String, Map<String, String>> oData =
            new HashMap<String, Map<String, String>>();
        final Enumeration<ParamData> oParams = ParamData.getInstances();
        while ((p_oParamData != null) && oParams.hasMoreElements()) {
            final ParamData oParam = oParams.nextElement();
            Map<String, String> oByInstance = oData.get(oParam.getFieldName());
            if (oByInstance == null) {
                oByInstance = new LinkedHashMap<String, String>();
                oData.put(oParam.getFieldName(), oByInstance);
            }
            oByInstance.put(oParam.getInstanceId(), oParam.getFieldValue());
        }

        final Map<String, String> oFields = new LinkedHashMap<String, String>();
        final List<TableData> oTables = new ArrayList<TableData>();
        for (final Object[] oGroup : metadataGroups()) {
            final ConfigurationGroups oConfigGroup = (ConfigurationGroups) oGroup[2];
            final List<ConfigurationFields> oColumns = fieldChain(oConfigGroup);
            if (oConfigGroup.get_table_type() == 0) {
                for (final ConfigurationFields oField : oColumns) {
                    final Map<String, String> oValues = paramValues(oData, oField);
                    if (!oValues.isEmpty()) {
                        oFields.put(oField.get_field_name(), oValues.values().iterator().next());
                    }
                    else if (p_bFirstFlag) {
                        oFields.put(oField.get_field_name(), defaultValue(oField));
                    }
                }
            }
            else {
                final Set<String> oInstances = new LinkedHashSet<String>();
                for (final ConfigurationFields oField : oColumns) {
                    oInstances.addAll(paramValues(oData, oField).keySet());
                }
                final TableData oTable = new TableData(oConfigGroup, oColumns);
                for (final String strInstance : oInstances) {
                    final String[] astrRow = new String[oColumns.size()];
                    for (int i = 0; i < astrRow.length; i++) {
                        astrRow[i] = paramValues(oData, oColumns.get(i)).get(strInstance);
                        if ((astrRow[i] == null) && p_bFirstFlag) {
                            astrRow[i] = defaultValue(oColumns.get(i));
                        }
                    }
                    oTable.m_oRows.add(astrRow);
                }
                oTables.add(oTable);
            }
        }
        try {
            writeParamFile(p_strParamFile, oFields, oTables);
        }
        catch (EngineUtilitiesException eEngineUtilitiesException) {
            LOG.error("createParamFile - " + eEngineUtilitiesException.getMessage());
        }

        LOG.exit("createParamFile");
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
     * Tells whether the loaded metadata has an apply field: an SNMP field
     * named "applyChanges" (the device object that takes the apply changes
     * command).
     * 
     * @return true if it has one
     */
    public static boolean isApplyFieldInMetadata() {
        final Enumeration oFields = SNMPField.getInstances();
        while (oFields.hasMoreElements()) {
            if (APPLY_FIELD_NAME.equalsIgnoreCase(
                ((SNMPField) oFields.nextElement()).get_snmp_field_name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether a changed field requires a reset of the device: a field
     * that a ResetRequired object names has a current value that differs from
     * its committed value.
     * 
     * @return true if a reset is required
     */
    public static boolean isResetRequired() {
        LOG.enter("isResetRequired", null);

        boolean bRequired = false;
        final Enumeration oResets = ResetRequired.getInstances();
        while (!bRequired && oResets.hasMoreElements()) {
            final String strName = ((ResetRequired) oResets.nextElement()).get_field_name();
            final Enumeration oFields = XField.getInstances();
            while (!bRequired && oFields.hasMoreElements()) {
                final XField oField = (XField) oFields.nextElement();
                bRequired = oField.get_field_name().equals(strName)
                    && !equal(oField.get_current_value(), oField.get_commit_value());
            }
        }

        LOG.exit("isResetRequired", Boolean.valueOf(bRequired));
        return bRequired;
    }

    /**
     * Loads a device metadata file: a zip holding the metadata
     * <code>&lt;base name&gt;.xml</code>. It is unpacked into the folder of
     * the shell (the folder of the zip while no shell is loaded) and read with
     * the object map <code>&lt;base name&gt;.properties</code> found there.
     * The objects of the classes the map names are replaced by those of the
     * file.
     * 
     * @param p_strMetadataFile
     *            - the metadata file
     * @param p_strPropertiesFile
     *            - base name of the properties of the metadata
     * @throws EngineUtilitiesException
     *             if the file is missing or cannot be unpacked, the object
     *             map cannot be read, or the metadata holds no configuration
     *             window (a malformed file holds none)
     */
    public static void loadMetadata(final String p_strMetadataFile,
        final String p_strPropertiesFile) throws EngineUtilitiesException {
        LOG.enter("loadMetadata", new Object[] {p_strMetadataFile, p_strPropertiesFile});

        if ((p_strMetadataFile == null) || !new File(p_strMetadataFile).isFile()) {
            throw new EngineUtilitiesException("The metadata file "
                + p_strMetadataFile + " does not exist");
        }
        final String strDirectory = (c_strShellDirectory != null) ? c_strShellDirectory
            : new File(p_strMetadataFile).getAbsoluteFile().getParent();
        final File oMetadata = new File(strDirectory, p_strPropertiesFile + ".xml");
        final File oObjectMap = new File(strDirectory, p_strPropertiesFile + ".properties");
        oMetadata.delete();
        if (!PnmZip.unzip(p_strMetadataFile, strDirectory)) {
            throw new EngineUtilitiesException("Unable to unpack the metadata file "
                + p_strMetadataFile);
        }

        final Properties oClasses = new Properties();
        loadPropertiesFile(oObjectMap.getPath(), oClasses);
        for (final Object oClassName : oClasses.values()) {
            try {
                final Class<?> oClass = (c_oCssClassLoader != null)
                    ? Class.forName(oClassName.toString().trim(), true, c_oCssClassLoader)
                    : Class.forName(oClassName.toString().trim());
                MetadataObject.removeAllInstances(oClass);
                synchronized (c_oMetadataClasses) {
                    if (!c_oMetadataClasses.contains(oClass)) {
                        c_oMetadataClasses.add(oClass);
                    }
                }
            }
            catch (ClassNotFoundException eClassNotFoundException) {
                LOG.error("loadMetadata - No class " + oClassName, eClassNotFoundException);
            }
        }

        PnmXMLHandler.readMetaData(oObjectMap.getAbsolutePath(), "setAttributes",
            oMetadata.getAbsolutePath());
        if (!WindowType.getInstances().hasMoreElements()) {
            throw new EngineUtilitiesException("The metadata file " + p_strMetadataFile
                + " holds no configuration window");
        }

        LOG.exit("loadMetadata");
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
                // The window system answers the show later: the caller
                // places the window (CSSDriver) once it has, or the late
                // answer can put the window back where it was shown.
                new Robot().waitForIdle();
            }
            catch (AWTException eAWTException) {
                LOG.warn("loadShell - Cannot wait for the window system",
                    eAWTException);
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
     * Resets a device: 1 is set to the device's reset object, the SNMP field
     * of the loaded metadata named "resetDevice" (a scalar, instance 0), with
     * the SNMPv3 entries or else the community of {@link PnmSnmp}. A failure
     * is reported as an error.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return true on success; false if the metadata has no reset object or
     *         the device refuses the set
     */
    public static boolean resetDevice(final String p_strIpAddress,
        final Object p_oUsmUserEntry, final Object p_oEngineEntry) {
        LOG.enter("resetDevice", new Object[] {p_strIpAddress});

        final boolean bReset = setOneToDeviceObject(RESET_FIELD_NAME, "reset",
            "the reset", p_strIpAddress, p_oUsmUserEntry, p_oEngineEntry);

        LOG.exit("resetDevice", Boolean.valueOf(bReset));
        return bReset;
    }

    /**
     * Discards the loaded device metadata: the configuration windows are
     * closed, and the instances of the window objects and of every class of
     * metadata objects loaded since the last reset are removed.
     */
    public static void resetMetadata() {
        LOG.enter("resetMetadata", null);

        onEventThread(new Runnable() {
            public void run() {
                discardWindows();
            }
        });
        synchronized (c_oMetadataClasses) {
            for (final Class<?> oClass : c_oMetadataClasses) {
                MetadataObject.removeAllInstances(oClass);
            }
            c_oMetadataClasses.clear();
        }

        LOG.exit("resetMetadata");
    }

    /**
     * Saves the data of the configuration windows to a parameter file: the
     * current value of each field, and the rows of each table in the order
     * they are held (rows marked for delete are left out). The values written
     * become the saved values of the fields.
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @throws EngineUtilitiesException
     *             if the data cannot be saved
     */
    public static void saveConfigWindowData(final String p_strParamFile)
        throws EngineUtilitiesException {
        LOG.enter("saveConfigWindowData", new Object[] {p_strParamFile});

        final Map<String, String> oFields = new LinkedHashMap<String, String>();
        final List<TableData> oTables = new ArrayList<TableData>();
        for (final Object[] oGroup : metadataGroups()) {
            final String strWindow = (String) oGroup[0];
            final ConfigurationGroups oConfigGroup = (ConfigurationGroups) oGroup[2];
            final List<ConfigurationFields> oColumns = fieldChain(oConfigGroup);
            if (oConfigGroup.get_table_type() == 0) {
                for (final ConfigurationFields oField : oColumns) {
                    final XField oXField = findField(strWindow, oField.get_field_name(), null);
                    if (oXField != null) {
                        oFields.put(oField.get_field_name(), oXField.get_current_value());
                    }
                }
            }
            else {
                final TableData oTable = new TableData(oConfigGroup, oColumns);
                final Object oTableId = tableOf(strWindow, oConfigGroup.get_group_name());
                if (oTableId instanceof UIConfigTable) {
                    final ConfigTableModel oModel = ((UIConfigTable) oTableId).getTableModel();
                    for (int nRow = 0; nRow < oModel.getRowCount(); nRow++) {
                        if (oModel.getIndicator(nRow) == UIConstants.ITEM_DELETED_ICON) {
                            continue;
                        }
                        final String[] astrRow = new String[oColumns.size()];
                        for (int i = 0; i < astrRow.length; i++) {
                            final XField oCell = findField(strWindow,
                                oColumns.get(i).get_field_name(), oModel.getRowId(nRow));
                            astrRow[i] = (oCell == null) ? null : oCell.get_current_value();
                        }
                        oTable.m_oRows.add(astrRow);
                    }
                }
                oTables.add(oTable);
            }
        }
        writeParamFile(p_strParamFile, oFields, oTables);

        final Enumeration oXFields = XField.getInstances();
        while (oXFields.hasMoreElements()) {
            final XField oField = (XField) oXFields.nextElement();
            oField.set_saved_value(oField.get_current_value());
        }

        LOG.exit("saveConfigWindowData");
    }

    /**
     * Sends the apply changes command to a device: 1 is set to the device's
     * apply object, the SNMP field of the loaded metadata named
     * "applyChanges" (a scalar, instance 0), with the SNMPv3 entries or else
     * the community of {@link PnmSnmp}. A failure is reported as an error.
     * 
     * @param p_strIpAddress
     *            - address of the device
     * @param p_oUsmUserEntry
     *            - SNMPv3 user entry, or null
     * @param p_oEngineEntry
     *            - SNMPv3 engine entry, or null
     * @return true on success; false if the metadata has no apply object or
     *         the device refuses the set
     */
    public static boolean sendApplyChangesToDevice(final String p_strIpAddress,
        final Object p_oUsmUserEntry, final Object p_oEngineEntry) {
        LOG.enter("sendApplyChangesToDevice", new Object[] {p_strIpAddress});

        final boolean bApplied = setOneToDeviceObject(APPLY_FIELD_NAME, "apply",
            "the apply changes command", p_strIpAddress, p_oUsmUserEntry,
            p_oEngineEntry);

        LOG.exit("sendApplyChangesToDevice", Boolean.valueOf(bApplied));
        return bApplied;
    }

    /**
     * Sets the class loader of the classes named by the device metadata.
     * 
     * @param p_oClassLoader
     *            - the class loader, or null to drop the current one
     */
    public static void setCssClassLoader(final ClassLoader p_oClassLoader) {
        c_oCssClassLoader = p_oClassLoader;
    }

    /**
     * Returns the class loader of the classes named by the device metadata.
     * 
     * @return the class loader, or null if none is set
     */
    static ClassLoader getCssClassLoader() {
        return c_oCssClassLoader;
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
        c_bSaveOperation = p_bSaveOperation;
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
     * Runs the validations of the loaded metadata after a read: the value of
     * each field is checked against its attribute type, and a value that is
     * not valid marks its field invalid (indicator 2).
     * 
     * @param p_aoValidationInfo
     *            - operation name and validation point
     * @return true if the validation passed
     */
    public static boolean validateOnRead(final Object[] p_aoValidationInfo) {
        LOG.enter("validateOnRead", p_aoValidationInfo);
        final boolean bValid = checkAllFields();
        LOG.exit("validateOnRead", Boolean.valueOf(bValid));
        return bValid;
    }

    /**
     * Runs the validations of the loaded metadata before a write (or save):
     * as {@link #validateOnRead(Object[])}, it fails when a field has a value
     * that is not valid. A failure is shown to the user (the callers' own
     * exception is not shown) under the message key of the operation:
     * "&lt;operation name, spaces as underscores&gt;_validation_failed", for
     * example save_validation_failed or save_as_validation_failed.
     * 
     * @param p_aoValidationInfo
     *            - operation name and validation point
     * @return true if the validation passed
     */
    public static boolean validateOnWrite(final Object[] p_aoValidationInfo) {
        LOG.enter("validateOnWrite", p_aoValidationInfo);

        final boolean bValid = checkAllFields();
        if (!bValid) {
            PnmDialog.error(c_oMainWindow, String.valueOf(p_aoValidationInfo[0]).trim()
                .toLowerCase().replace(' ', '_') + "_validation_failed");
        }

        LOG.exit("validateOnWrite", Boolean.valueOf(bValid));
        return bValid;
    }

    /**
     * Sets 1 to the device object of {@link #resetDevice} and
     * {@link #sendApplyChangesToDevice}: the SNMP field of the loaded metadata
     * named p_strFieldName. The errors name the object as p_strObject and the
     * set as p_strCommand; the other parameters and the result are theirs.
     */
    private static boolean setOneToDeviceObject(final String p_strFieldName,
        final String p_strObject, final String p_strCommand,
        final String p_strIpAddress, final Object p_oUsmUserEntry,
        final Object p_oEngineEntry) {
        SNMPField oObject = null;
        final Enumeration oFields = SNMPField.getInstances();
        while ((oObject == null) && oFields.hasMoreElements()) {
            final SNMPField oField = (SNMPField) oFields.nextElement();
            if (p_strFieldName.equalsIgnoreCase(oField.get_snmp_field_name())) {
                oObject = oField;
            }
        }
        boolean bSet = false;
        if (oObject == null) {
            Audit.error(FILE, "The metadata has no " + p_strObject
                + " object (SNMP field " + p_strFieldName + ")");
        }
        else {
            final int nStatus = PnmSnmp.snmpSet(p_strIpAddress,
                new String[] {oObject.get_snmp_field_oid() + ".0"},
                new byte[] {(byte) oObject.get_syntax()}, new Object[] {"1"}, null,
                p_oUsmUserEntry, p_oEngineEntry);
            bSet = nStatus == 0;
            if (!bSet) {
                Audit.error(FILE, "The device " + p_strIpAddress + " refused "
                    + p_strCommand + ": status " + nStatus);
            }
        }
        return bSet;
    }

    /**
     * Returns the fields of a group, following the chain of next field names
     * from its first field.
     * 
     * @param p_oGroup
     *            - the group
     * @return the fields in order
     */
    private static List<ConfigurationFields> fieldChain(final ConfigurationGroups p_oGroup) {
        final List<ConfigurationFields> oFields = new ArrayList<ConfigurationFields>();
        ConfigurationFields oField = ConfigurationFields.getByKeys(p_oGroup.get_first_UI_field());
        while ((oField != null) && !oFields.contains(oField)) {
            oFields.add(oField);
            oField = ConfigurationFields.getByKeys(oField.get_next_field_name());
        }
        return oFields;
    }

    /**
     * Returns the groups of the loaded metadata, window by window, tab by tab,
     * in the order of their chains.
     * 
     * @return for each group {window name, tab name, ConfigurationGroups}
     */
    private static List<Object[]> metadataGroups() {
        final List<Object[]> oGroups = new ArrayList<Object[]>();
        final Enumeration oTypes = WindowType.getInstances();
        while (oTypes.hasMoreElements()) {
            final String strWindow = ((WindowType) oTypes.nextElement()).get_window_name();
            for (final WindowTab oTab : tabChain(strWindow)) {
                for (final ConfigurationGroups oGroup : groupChain(oTab)) {
                    oGroups.add(new Object[] {strWindow, tabName(strWindow, oTab), oGroup});
                }
            }
        }
        return oGroups;
    }

    /**
     * Returns the tabs of a window, following the chain of next tab names from
     * its first tab.
     * 
     * @param p_strWindow
     *            - the window name
     * @return the tabs in order
     */
    private static List<WindowTab> tabChain(final String p_strWindow) {
        final List<WindowTab> oTabs = new ArrayList<WindowTab>();
        WindowTab oTab = WindowTab.getByKeys(p_strWindow,
            WindowType.getByKeys(p_strWindow).get_first_UI_tab());
        while ((oTab != null) && !oTabs.contains(oTab)) {
            oTabs.add(oTab);
            oTab = WindowTab.getByKeys(p_strWindow, oTab.get_next_tab_name());
        }
        return oTabs;
    }

    /**
     * Returns the name of a tab: the name its predecessor (or its window)
     * gives it.
     * 
     * @param p_strWindow
     *            - the window name
     * @param p_oTab
     *            - the tab
     * @return the tab name
     */
    private static String tabName(final String p_strWindow, final WindowTab p_oTab) {
        String strName = WindowType.getByKeys(p_strWindow).get_first_UI_tab();
        for (final WindowTab oTab : tabChain(p_strWindow)) {
            if (oTab == p_oTab) {
                return strName;
            }
            strName = oTab.get_next_tab_name();
        }
        return strName;
    }

    /**
     * Returns the groups of a tab, following the chain of next group names
     * from its first group.
     * 
     * @param p_oTab
     *            - the tab
     * @return the groups in order
     */
    private static List<ConfigurationGroups> groupChain(final WindowTab p_oTab) {
        final List<ConfigurationGroups> oGroups = new ArrayList<ConfigurationGroups>();
        ConfigurationGroups oGroup = ConfigurationGroups.getByKeys(p_oTab.get_first_UI_group());
        while ((oGroup != null) && !oGroups.contains(oGroup)) {
            oGroups.add(oGroup);
            oGroup = ConfigurationGroups.getByKeys(oGroup.get_next_group_name());
        }
        return oGroups;
    }

    /**
     * Returns the default value of a field.
     * 
     * @param p_oField
     *            - the field
     * @return its default value, or an empty value if it has none
     */
    private static String defaultValue(final ConfigurationFields p_oField) {
        final Object oDefault = p_oField.get_default_value();
        return (oDefault == null) ? "" : oDefault.toString();
    }

    /**
     * Returns the parameter values of a field, by instance id: those under its
     * attribute name, or else under its field name.
     * 
     * @param p_oData
     *            - field names to (instance id to value)
     * @param p_oField
     *            - the field
     * @return the values by instance id
     */
    private static Map<String, String> paramValues(
        final Map<String, Map<String, String>> p_oData, final ConfigurationFields p_oField) {
        Map<String, String> oValues = p_oData.get(p_oField.get_attribute_name());
        if (oValues == null) {
            oValues = p_oData.get(p_oField.get_field_name());
        }
        return (oValues == null) ? new HashMap<String, String>() : oValues;
    }

    /**
     * Returns a parameter file: a name without a folder is taken from the
     * folder the shell was unpacked into (the temporary folder, where the data
     * acquisition reads and writes the global parameter file).
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @return the file
     */
    private static File paramFile(final String p_strParamFile) {
        final File oFile = new File(p_strParamFile);
        return ((oFile.getParent() == null) && (c_strShellDirectory != null))
            ? new File(c_strShellDirectory, p_strParamFile) : oFile;
    }

    /**
     * Returns the registered parameter values in the order they are applied:
     * first those of the fields the order names, by its indexes (whole
     * numbers; an entry of another index is left out of the order), then the
     * rest in the order they were registered.
     * 
     * @param p_oOrder
     *            - field names by index, or null
     * @return the parameter values
     */
    private static List<ParamData> orderedParams(final Hashtable p_oOrder) {
        final List<ParamData> oRest = Collections.list(ParamData.getInstances());
        final List<ParamData> oOrdered = new ArrayList<ParamData>();
        final TreeMap<Integer, String> oOrder = new TreeMap<Integer, String>();
        if (p_oOrder != null) {
            for (final Object oIndex : p_oOrder.keySet()) {
                try {
                    oOrder.put(Integer.valueOf(String.valueOf(oIndex).trim()),
                        String.valueOf(p_oOrder.get(oIndex)));
                }
                catch (NumberFormatException eNumberFormatException) {
                    LOG.warn("orderedParams - No index: " + oIndex, eNumberFormatException);
                }
            }
        }
        for (final String strName : oOrder.values()) {
            for (final ParamData oParam : new ArrayList<ParamData>(oRest)) {
                if (oParam.getFieldName().equals(strName)) {
                    oOrdered.add(oParam);
                    oRest.remove(oParam);
                }
            }
        }
        oOrdered.addAll(oRest);
        return oOrdered;
    }

    /**
     * Applies one parameter value to its configuration field (see
     * {@link #applyParamDataObjects(Hashtable)}).
     * 
     * @param p_oParam
     *            - the parameter value
     * @return false if the loaded metadata has no such field, or no such row
     */
    private static boolean applyParamData(final ParamData p_oParam) {
        final String strName = p_oParam.getFieldName();
        for (final Object[] oGroup : metadataGroups()) {
            final String strWindow = (String) oGroup[0];
            final ConfigurationGroups oConfigGroup = (ConfigurationGroups) oGroup[2];
            for (final ConfigurationFields oField : fieldChain(oConfigGroup)) {
                if (strName.equals(oField.get_attribute_name())
                    || strName.equals(oField.get_field_name())) {
                    final XField oXField = (oConfigGroup.get_table_type() == 0)
                        ? findField(strWindow, oField.get_field_name(), null)
                        : tableCell(strWindow, oConfigGroup, oField, p_oParam.getInstanceId());
                    if (oXField == null) {
                        return false;
                    }
                    showFieldValue(oXField, p_oParam.getFieldValue());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a cell of a table; rows with default values are added to the
     * table up to the row.
     * 
     * @param p_strWindow
     *            - the window name
     * @param p_oGroup
     *            - the group of the table
     * @param p_oField
     *            - the column
     * @param p_strRow
     *            - the row number, 1 for the first row
     * @return the cell, or null if the row is not a row number or the table
     *         is not built
     */
    private static XField tableCell(final String p_strWindow, final ConfigurationGroups p_oGroup,
        final ConfigurationFields p_oField, final String p_strRow) {
        final Object oTableId = tableOf(p_strWindow, p_oGroup.get_group_name());
        final int nRow;
        try {
            nRow = Integer.parseInt(String.valueOf(p_strRow).trim());
        }
        catch (NumberFormatException eNumberFormatException) {
            return null;
        }
        if (!(oTableId instanceof UIConfigTable) || (nRow < 1)) {
            return null;
        }
        final UIConfigTable oTable = (UIConfigTable) oTableId;
        final ConfigTableModel oModel = oTable.getTableModel();
        while (oModel.getRowCount() < nRow) {
            oTable.addRow(oModel.getRowCount());
        }
        return findField(p_strWindow, p_oField.get_field_name(), oModel.getRowId(nRow - 1));
    }

    /**
     * Describes a field and its value for a message: its name, the row of a
     * table cell (1 the first row), and its current value.
     * 
     * @param p_oField
     *            - the field
     * @return the description
     */
    private static String describe(final XField p_oField) {
        String strRow = "";
        if ((p_oField.get_row_id() != null) && (p_oField.get_field_id() instanceof UIConfigTable)) {
            strRow = " (row " + (((UIConfigTable) p_oField.get_field_id()).getTableModel()
                .indexOfRow(p_oField.get_row_id()) + 1) + ")";
        }
        return p_oField.get_field_name() + strRow + " = \"" + p_oField.get_current_value() + "\"";
    }

    /**
     * Reads a parameter file.
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @return its values
     * @throws EngineUtilitiesException
     *             if the file is missing or malformed
     */
    private static ParamValues readParamFile(final String p_strParamFile)
        throws EngineUtilitiesException {
        final ParamValues oValues = new ParamValues();
        final Element oRoot;
        try {
            oRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(paramFile(p_strParamFile)).getDocumentElement();
        }
        catch (Exception eException) {
            LOG.error("readParamFile - Cannot read " + p_strParamFile, eException);
            throw new EngineUtilitiesException("Unable to read the parameter file "
                + p_strParamFile);
        }
        final NodeList oFields = oRoot.getElementsByTagName(FIELDS);
        for (int i = 0; i < oFields.getLength(); i++) {
            final Element oField = (Element) oFields.item(i);
            oValues.m_oFields.put(oField.getAttribute(FIELD_NAME), oField.getAttribute(FIELD_VALUE));
        }
        final NodeList oTables = oRoot.getElementsByTagName(TABLE_TYPE);
        for (int i = 0; i < oTables.getLength(); i++) {
            final Element oTable = (Element) oTables.item(i);
            final List<Map<String, String>> oRows = new ArrayList<Map<String, String>>();
            final NodeList oRowElements = oTable.getElementsByTagName(TABLE_ROW);
            for (int j = 0; j < oRowElements.getLength(); j++) {
                final Map<String, String> oRow = new LinkedHashMap<String, String>();
                final NodeList oCells = ((Element) oRowElements.item(j)).getElementsByTagName(TABLE_FIELDS);
                for (int k = 0; k < oCells.getLength(); k++) {
                    final Element oCell = (Element) oCells.item(k);
                    oRow.put(oCell.getAttribute(COLUMN_NAME), oCell.getAttribute(CELL_VALUE));
                }
                oRows.add(oRow);
            }
            oValues.m_oTables.put(oTable.getAttribute(TABLE_NAME), oRows);
        }
        return oValues;
    }

    /**
     * Writes a parameter file.
     * 
     * @param p_strParamFile
     *            - the parameter file
     * @param p_oFields
     *            - the values of the fields that are not table cells, by
     *            field name
     * @param p_oTables
     *            - the tables
     * @throws EngineUtilitiesException
     *             if the file cannot be written
     */
    private static void writeParamFile(final String p_strParamFile,
        final Map<String, String> p_oFields, final List<TableData> p_oTables)
        throws EngineUtilitiesException {
        try {
            final Document oDocument = DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().newDocument();
            final Element oRoot = oDocument.createElement(PARAMETER_FILE);
            oDocument.appendChild(oRoot);
            for (final Map.Entry<String, String> oEntry : p_oFields.entrySet()) {
                final Element oField = oDocument.createElement(FIELDS);
                oField.setAttribute(FIELD_NAME, oEntry.getKey());
                oField.setAttribute(FIELD_VALUE, (oEntry.getValue() == null) ? "" : oEntry.getValue());
                oRoot.appendChild(oField);
            }
            for (final TableData oTableData : p_oTables) {
                final Element oTable = oDocument.createElement(TABLE_TYPE);
                oTable.setAttribute(TABLE_NAME, oTableData.m_strName);
                oTable.setAttribute(TABLE_KIND, oTableData.m_bDynamic ? "DYNAMIC" : "STATIC");
                for (final String[] astrRow : oTableData.m_oRows) {
                    final Element oRow = oDocument.createElement(TABLE_ROW);
                    for (int i = 0; i < astrRow.length; i++) {
                        if (astrRow[i] != null) {
                            final Element oCell = oDocument.createElement(TABLE_FIELDS);
                            oCell.setAttribute(COLUMN_NAME, oTableData.m_oColumns.get(i));
                            oCell.setAttribute(CELL_VALUE, astrRow[i]);
                            oRow.appendChild(oCell);
                        }
                    }
                    oTable.appendChild(oRow);
                }
                oRoot.appendChild(oTable);
            }
            final Transformer oTransformer = TransformerFactory.newInstance().newTransformer();
            oTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
            oTransformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            oTransformer.transform(new DOMSource(oDocument),
                new StreamResult(paramFile(p_strParamFile)));
        }
        catch (Exception eException) {
            LOG.error("writeParamFile - Cannot write " + p_strParamFile, eException);
            throw new EngineUtilitiesException("Unable to write the parameter file "
                + p_strParamFile);
        }
    }

    /**
     * Builds the window of a window type: its frame, tabs, groups, fields and
     * tables and their runtime objects.
     * 
     * @param p_oType
     *            - the window type
     * @param p_oValues
     *            - the values of the parameter file
     * @param p_nIndex
     *            - position of the window among the windows built
     * @return the frame of the window
     */
    private static PnmWindow.ConfigWindow buildWindow(final WindowType p_oType,
        final ParamValues p_oValues, final int p_nIndex) {
        final String strWindow = p_oType.get_window_name();
        final PnmWindow.ConfigWindow oFrame = new PnmWindow.ConfigWindow(
            Translator.defaultTranslate(UIConstants.OBJ_TYPES_BUNDLE, strWindow));
        oFrame.setName(strWindow);
        final XWindow oWindow = new XWindow();
        final Hashtable<String, Object> oAttributes = new Hashtable<String, Object>();
        oAttributes.put("window_name", strWindow);
        oAttributes.put("window_id", oFrame);
        oAttributes.put("populating_window", Integer.valueOf(1));
        oWindow.setAttributes(oAttributes);

        for (final WindowTab oTab : tabChain(strWindow)) {
            final String strTab = tabName(strWindow, oTab);
            final JPanel oContent = new TabContent();
            final GridBagConstraints oConstraints = new GridBagConstraints();
            oConstraints.gridx = 0;
            oConstraints.fill = GridBagConstraints.BOTH;
            oConstraints.weightx = 1;
            oConstraints.insets = new Insets(4, 4, 4, 4);
            for (final ConfigurationGroups oGroup : groupChain(oTab)) {
                final UIConfigGroup oPanel = new UIConfigGroup(Translator.defaultTranslate(
                    UIConstants.TITLES_BUNDLE, oGroup.get_group_label_code()));
                final Hashtable<String, Object> oGroupAttributes = new Hashtable<String, Object>();
                oGroupAttributes.put("window_name", strWindow);
                oGroupAttributes.put("group_name", oGroup.get_group_name());
                oGroupAttributes.put("tab_name", strTab);
                oGroupAttributes.put("group_id", oPanel);
                oGroupAttributes.put("table_type", Integer.valueOf(oGroup.get_table_type()));
                if (oGroup.get_table_type() == 0) {
                    for (final ConfigurationFields oField : fieldChain(oGroup)) {
                        buildField(oField, oFrame, oPanel, p_oValues);
                    }
                }
                else {
                    oGroupAttributes.put("table_id",
                        buildTable(oGroup, oFrame, oPanel, p_oValues));
                    oConstraints.weighty = 1;
                }
                new FieldGroup().setAttributes(oGroupAttributes);
                oContent.add(oPanel, oConstraints);
            }
            if (oConstraints.weighty == 0) {
                // the space below the groups, if no table takes it
                oConstraints.weighty = 1;
                oContent.add(new JPanel(), oConstraints);
            }
            oFrame.addTab(strTab, Translator.defaultTranslate(UIConstants.TITLES_BUNDLE,
                oTab.get_tab_label_code()), new JScrollPane(oContent));
        }

        oFrame.pack();
        oFrame.setLocation(WINDOW_OFFSET * p_nIndex, WINDOW_OFFSET * p_nIndex);
        if (c_oMainNavigator != null) {
            oFrame.setSize(Math.min(oFrame.getWidth(), Math.max(c_oMainNavigator.getWidth()
                - WINDOW_OFFSET * (p_nIndex + 1), MIN_WINDOW_SIZE)), Math.min(oFrame.getHeight(),
                Math.max(c_oMainNavigator.getHeight() - WINDOW_OFFSET * (p_nIndex + 1), MIN_WINDOW_SIZE)));
        }
        oAttributes.put("populating_window", Integer.valueOf(0));
        oWindow.setAttributes(oAttributes);
        return oFrame;
    }

    /**
     * Builds a field that is not a table cell: its editor in the group and its
     * XField.
     * 
     * @param p_oField
     *            - the field
     * @param p_oFrame
     *            - the frame of its window
     * @param p_oPanel
     *            - the group
     * @param p_oValues
     *            - the values of the parameter file
     */
    private static void buildField(final ConfigurationFields p_oField,
        final PnmWindow.ConfigWindow p_oFrame, final UIConfigGroup p_oPanel,
        final ParamValues p_oValues) {
        final String strName = p_oField.get_field_name();
        final String strValue = p_oValues.m_oFields.containsKey(strName)
            ? p_oValues.m_oFields.get(strName) : defaultValue(p_oField);
        final boolean bShown = p_oField.get_display() == 1;
        final UIConfigField oEditor = createEditor(p_oField, p_oField.get_write_enabled() == 1, bShown);

        final Hashtable<String, Object> oAttributes = fieldAttributes(p_oField, p_oFrame, strValue);
        oAttributes.put("field_id", oEditor);
        oAttributes.put("group_id", p_oPanel);
        final XField oXField = new XField();
        oXField.setAttributes(oAttributes);

        oEditor.setValue(toDisplay(p_oField.get_field_type(), strValue));
        oEditor.addPropertyChangeListener(UIConfigField.VALUE_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent p_oEvent) {
                fieldValueChanged(oXField, (String) p_oEvent.getNewValue());
            }
        });
        if (bShown) {
            p_oPanel.addField(Translator.defaultTranslate(UIConstants.FIELD_BUNDLE,
                p_oField.get_field_label_code()), oEditor);
        }
    }

    /**
     * Builds the table of a group: its table in the group, one row per row of
     * the parameter file with the XFields of its cells and its TableRow, and
     * the listener that takes the edits and new rows of the table.
     * 
     * @param p_oGroup
     *            - the group
     * @param p_oFrame
     *            - the frame of its window
     * @param p_oPanel
     *            - the group panel
     * @param p_oValues
     *            - the values of the parameter file
     * @return the table
     */
    private static UIConfigTable buildTable(final ConfigurationGroups p_oGroup,
        final PnmWindow.ConfigWindow p_oFrame, final UIConfigGroup p_oPanel,
        final ParamValues p_oValues) {
        final List<ConfigurationFields> oColumns = fieldChain(p_oGroup);
        final Vector<String> oLabels = new Vector<String>();
        final Vector<String> oTypes = new Vector<String>();
        final Vector<String> oDefaults = new Vector<String>();
        for (final ConfigurationFields oColumn : oColumns) {
            oLabels.add(oColumn.get_field_label_code());
            oTypes.add(oColumn.get_field_type());
            oDefaults.add(toDisplay(oColumn.get_field_type(), defaultValue(oColumn)));
        }
        final UIConfigTable oTable;
        if (p_oGroup.get_table_type() == 2) {
            final UIButton oButton = new UIButton();
            oButton.setText(Translator.defaultTranslate(UIConstants.OPERATIONS_BUNDLE, ADD_ROW));
            oTable = (UIConfigTable) PnmTable.createDynamicTable(oLabels, oTypes, oDefaults,
                DynamicTableSpec.getByKeys(p_oGroup.get_group_name()), oButton);
        }
        else {
            oTable = (UIConfigTable) PnmTable.createStaticTable(oLabels, oTypes, oDefaults);
        }
        for (int i = 0; i < oColumns.size(); i++) {
            final ConfigurationFields oColumn = oColumns.get(i);
            if (oColumn.get_enum_list_id() != null) {
                final Vector<Integer> oValues = new Vector<Integer>();
                final Vector<String> oValueLabels = new Vector<String>();
                enumItems(oColumn, oValues, oValueLabels);
                oTable.setItems(oValues, oValueLabels, i, null, i);
            }
            oTable.setColumnEditable(i, oColumn.get_write_enabled() == 1);
        }

        final ConfigTableModel oModel = oTable.getTableModel();
        final List<Map<String, String>> oRows = tableRows(p_oValues, p_oGroup, oColumns);
        for (final Map<String, String> oRow : oRows) {
            final int nRow = oModel.indexOfRow(oTable.addRow(oModel.getRowCount()));
            for (int i = 0; i < oColumns.size(); i++) {
                final String strValue = oRow.get(oColumns.get(i).get_field_name());
                if (strValue != null) {
                    oModel.setValueAt(toDisplay(oColumns.get(i).get_field_type(), strValue), nRow, i);
                }
            }
            buildRow(oColumns, oTable, nRow, p_oFrame, p_oPanel, true);
        }
        oModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(final TableModelEvent p_oEvent) {
                tableEdited(p_oEvent, oColumns, oTable, p_oFrame, p_oPanel);
            }
        });
        p_oPanel.addTable(oTable);
        return oTable;
    }

    /**
     * Returns the rows of the parameter file for a table: those of its
     * TableType of the group's name, or of a TableType without a name whose
     * first row has a cell of the table's first column.
     * 
     * @param p_oValues
     *            - the values of the parameter file
     * @param p_oGroup
     *            - the group of the table
     * @param p_oColumns
     *            - the columns of the table
     * @return the rows, cell values by column name
     */
    private static List<Map<String, String>> tableRows(final ParamValues p_oValues,
        final ConfigurationGroups p_oGroup, final List<ConfigurationFields> p_oColumns) {
        List<Map<String, String>> oRows = p_oValues.m_oTables.get(p_oGroup.get_group_name());
        final List<Map<String, String>> oUnnamed = p_oValues.m_oTables.get("");
        if ((oRows == null) && (oUnnamed != null) && !oUnnamed.isEmpty() && !p_oColumns.isEmpty()
            && oUnnamed.get(0).containsKey(p_oColumns.get(0).get_field_name())) {
            oRows = oUnnamed;
        }
        return (oRows == null) ? new ArrayList<Map<String, String>>() : oRows;
    }

    /**
     * Creates the TableRow of a row of a table and the XFields of its cells,
     * with the values the row holds.
     * 
     * @param p_oColumns
     *            - the columns of the table
     * @param p_oTable
     *            - the table
     * @param p_nRow
     *            - the row index in the model
     * @param p_oFrame
     *            - the frame of the window
     * @param p_oPanel
     *            - the group panel
     * @param p_bCommitted
     *            - true if the values are committed values (read from a
     *            file); false for a new row, whose values are uncommitted
     */
    private static void buildRow(final List<ConfigurationFields> p_oColumns,
        final UIConfigTable p_oTable, final int p_nRow, final PnmWindow.ConfigWindow p_oFrame,
        final UIConfigGroup p_oPanel, final boolean p_bCommitted) {
        final ConfigTableModel oModel = p_oTable.getTableModel();
        final Object oRowId = oModel.getRowId(p_nRow);
        final Hashtable<String, Object> oRowAttributes = new Hashtable<String, Object>();
        oRowAttributes.put("row_id", oRowId);
        oRowAttributes.put("group_id", p_oPanel);
        oRowAttributes.put("table_id", p_oTable);
        oRowAttributes.put("window_id", p_oFrame);
        oRowAttributes.put("row_index", Integer.valueOf(p_nRow));
        oRowAttributes.put("change_indicator", Integer.valueOf(0));
        oRowAttributes.put("modified", Integer.valueOf(0));
        new TableRow().setAttributes(oRowAttributes);

        for (int i = 0; i < p_oColumns.size(); i++) {
            final ConfigurationFields oColumn = p_oColumns.get(i);
            final Object oCell = oModel.getValueAt(p_nRow, i);
            final String strValue = toInternal(oColumn.get_field_type(),
                (oCell == null) ? "" : oCell.toString());
            final Hashtable<String, Object> oAttributes = fieldAttributes(oColumn, p_oFrame, strValue);
            oAttributes.put("row_id", oRowId);
            oAttributes.put("field_id", p_oTable);
            oAttributes.put("group_id", oRowId);
            if (!p_bCommitted) {
                oAttributes.remove("commit_value");
                oAttributes.remove("saved_value");
            }
            final XField oXField = new XField();
            oXField.setAttributes(oAttributes);
            if (!p_bCommitted) {
                updateIndicator(oXField);
            }
        }
    }

    /**
     * Takes a change of a table: an edited cell is the new value of its
     * field; a new row gets its TableRow and cells; the runtime objects of
     * removed rows are dropped.
     * 
     * @param p_oEvent
     *            - the change
     * @param p_oColumns
     *            - the columns of the table
     * @param p_oTable
     *            - the table
     * @param p_oFrame
     *            - the frame of the window
     * @param p_oPanel
     *            - the group panel
     */
    private static void tableEdited(final TableModelEvent p_oEvent,
        final List<ConfigurationFields> p_oColumns, final UIConfigTable p_oTable,
        final PnmWindow.ConfigWindow p_oFrame, final UIConfigGroup p_oPanel) {
        final ConfigTableModel oModel = p_oTable.getTableModel();
        if (p_oEvent.getType() == TableModelEvent.INSERT) {
            for (int nRow = p_oEvent.getFirstRow(); nRow <= p_oEvent.getLastRow(); nRow++) {
                if (TableRow.getByKeys(oModel.getRowId(nRow)) == null) {
                    buildRow(p_oColumns, p_oTable, nRow, p_oFrame, p_oPanel, false);
                }
            }
        }
        else if ((p_oEvent.getType() == TableModelEvent.UPDATE)
            && (p_oEvent.getColumn() != TableModelEvent.ALL_COLUMNS)
            && (p_oEvent.getFirstRow() == p_oEvent.getLastRow())) {
            final Object oValue = oModel.getValueAt(p_oEvent.getFirstRow(), p_oEvent.getColumn());
            final XField oCell = findField(p_oFrame.getName(),
                p_oColumns.get(p_oEvent.getColumn()).get_field_name(),
                oModel.getRowId(p_oEvent.getFirstRow()));
            if (oCell != null) {
                fieldValueChanged(oCell, (oValue == null) ? "" : oValue.toString());
            }
        }
        else if (p_oEvent.getType() == TableModelEvent.DELETE) {
            final Enumeration oRows = TableRow.getInstances();
            while (oRows.hasMoreElements()) {
                final TableRow oRow = (TableRow) oRows.nextElement();
                if ((oRow.get_table_id() == p_oTable)
                    && (oModel.indexOfRow(oRow.get_row_id()) < 0)) {
                    final Enumeration oFields = XField.getInstances();
                    while (oFields.hasMoreElements()) {
                        final XField oField = (XField) oFields.nextElement();
                        if (oField.get_row_id() == oRow.get_row_id()) {
                            oField.unregister();
                        }
                    }
                    oRow.unregister();
                }
            }
        }
    }

    /**
     * Returns the attributes of the XField of a field: those of the metadata,
     * the window, and the value as current, committed and saved value; the
     * field is enabled, valid and unmodified.
     * 
     * @param p_oField
     *            - the field
     * @param p_oFrame
     *            - the frame of its window
     * @param p_strValue
     *            - the value
     * @return the attributes
     */
    private static Hashtable<String, Object> fieldAttributes(final ConfigurationFields p_oField,
        final PnmWindow.ConfigWindow p_oFrame, final String p_strValue) {
        final Hashtable<String, Object> oAttributes = new Hashtable<String, Object>();
        oAttributes.put("window_name", p_oFrame.getName());
        oAttributes.put("window_id", p_oFrame);
        oAttributes.put("field_name", p_oField.get_field_name());
        putIfSet(oAttributes, "field_label_code", p_oField.get_field_label_code());
        putIfSet(oAttributes, "field_type", p_oField.get_field_type());
        putIfSet(oAttributes, "enum_list_id", p_oField.get_enum_list_id());
        oAttributes.put("default_value", defaultValue(p_oField));
        oAttributes.put("display", Integer.valueOf(p_oField.get_display()));
        final AttributeType oType = AttributeType.getByKeys(p_oField.get_field_type());
        oAttributes.put("data_type", Integer.valueOf((oType == null) ? 0 : oType.get_data_type()));
        oAttributes.put("current_value", p_strValue);
        oAttributes.put("commit_value", p_strValue);
        oAttributes.put("saved_value", p_strValue);
        oAttributes.put("field_state", Integer.valueOf(1));
        oAttributes.put("is_valid", Integer.valueOf(1));
        oAttributes.put("change_indicator", Integer.valueOf(0));
        oAttributes.put("modified", Integer.valueOf(0));
        return oAttributes;
    }

    /**
     * Puts an attribute that may be missing.
     * 
     * @param p_oAttributes
     *            - the attributes
     * @param p_strName
     *            - the name
     * @param p_oValue
     *            - the value, or null to leave it out
     */
    private static void putIfSet(final Hashtable<String, Object> p_oAttributes,
        final String p_strName, final Object p_oValue) {
        if (p_oValue != null) {
            p_oAttributes.put(p_strName, p_oValue);
        }
    }

    /**
     * Creates the editor of a field by its attribute type: an integer or
     * range field by its bounds (shown scaled), a decimal one when the scaled
     * bounds or the increment need decimals, a combo box or check box for a
     * list, a string field for a string. A type that is not loaded gives a
     * string field without limits.
     * 
     * @param p_oField
     *            - the field
     * @param p_bWrite
     *            - true if the value can be edited
     * @param p_bShown
     *            - true if the field is displayed
     * @return the editor
     */
    private static UIConfigField createEditor(final ConfigurationFields p_oField,
        final boolean p_bWrite, final boolean p_bShown) {
        final String strName = p_oField.get_field_name();
        final String strType = p_oField.get_field_type();
        final AttributeType oType = AttributeType.getByKeys(strType);
        final int nWidth = ((oType != null) && (oType.get_ui_presentation() == 2)) ? 16 : 10;
        double[] adBounds = null;
        double dIncrement = 1.0;
        if ((oType != null) && (oType.get_data_type() == 1)
            && (IntegerAttributeType.getByKeys(strType) != null)) {
            final IntegerAttributeType oInteger = IntegerAttributeType.getByKeys(strType);
            adBounds = new double[] {oInteger.get_min_value(), oInteger.get_max_value()};
            dIncrement = oInteger.get_increment();
        }
        else if ((oType != null) && (oType.get_data_type() == 3)
            && (RangeFieldType.getByKeys(strType) != null)) {
            adBounds = new double[] {PnmMisc.getMinRangeValue(strType), PnmMisc.getMaxRangeValue(strType)};
        }
        if (adBounds != null) {
            final double dMin = Double.parseDouble(toDisplay(strType, number(adBounds[0])));
            final double dMax = Double.parseDouble(toDisplay(strType, number(adBounds[1])));
            final int nPrecision = PnmMisc.get_precision(dMax, dIncrement);
            return (nPrecision == 0)
                ? new UIIntField(strName, false, p_bWrite, p_bShown, nWidth, null, null, (int) dMax, (int) dMin)
                : new UIFloatField(strName, false, p_bWrite, p_bShown, nPrecision, null, null, dMax, dMin);
        }
        if ((oType != null) && (oType.get_data_type() == 2)) {
            final UIEnumField oEnum = (oType.get_ui_style() == 4)
                ? new UICheckField(strName, false, p_bWrite, p_bShown)
                : new UIComboField(strName, false, p_bWrite, p_bShown);
            final Vector<Integer> oValues = new Vector<Integer>();
            final Vector<String> oLabels = new Vector<String>();
            enumItems(p_oField, oValues, oLabels);
            oEnum.setItems(oValues, oLabels, oValues.isEmpty() ? Integer.valueOf(0)
                : oValues.firstElement(), UIConstants.FIELD_BUNDLE);
            return oEnum;
        }
        final StringAttributeType oString = StringAttributeType.getByKeys(strType);
        return new UIStringField(strName, false, p_bWrite, p_bShown,
            (oType == null) ? 1 : oType.get_ui_presentation(), null,
            (oString == null) ? 0 : oString.get_max_length(),
            (oString == null) ? null : oString.get_disallow_char_set());
    }

    /**
     * Fills the items of an enumerated field: the EnumValues of its EnumList,
     * in the order they were loaded.
     * 
     * @param p_oField
     *            - the field
     * @param p_oValues
     *            - receives the values
     * @param p_oLabels
     *            - receives the labels
     */
    private static void enumItems(final ConfigurationFields p_oField,
        final Vector<Integer> p_oValues, final Vector<String> p_oLabels) {
        final EnumList oList = EnumList.getByKeys(p_oField.get_enum_list_id(), p_oField.get_field_type());
        final Enumeration oEnumValues = EnumValue.getInstances();
        while ((oList != null) && oEnumValues.hasMoreElements()) {
            final EnumValue oValue = (EnumValue) oEnumValues.nextElement();
            if (oList.get_enum_id().equals(oValue.get_enum_id())
                && p_oField.get_field_type().equals(oValue.get_field_type())) {
                p_oValues.add(Integer.valueOf(oValue.get_value()));
                p_oLabels.add(oValue.get_value_label());
            }
        }
    }

    /**
     * Takes a value a field shows, after an edit or after the program set it:
     * it becomes the current value and the indicator of the field is updated.
     * 
     * @param p_oField
     *            - the field
     * @param p_strDisplayValue
     *            - the value as shown
     */
    private static void fieldValueChanged(final XField p_oField, final String p_strDisplayValue) {
        p_oField.set_current_value(toInternal(p_oField.get_field_type(), p_strDisplayValue));
        updateIndicator(p_oField);
    }

    /**
     * Sets the current value of a field and shows it (PnmEventDistributor's
     * set value events); the indicator of the field is updated.
     * 
     * @param p_oField
     *            - the field
     * @param p_strValue
     *            - the value
     */
    static void showFieldValue(final XField p_oField, final String p_strValue) {
        p_oField.set_current_value(p_strValue);
        final String strDisplay = toDisplay(p_oField.get_field_type(), p_strValue);
        final Object oFieldId = p_oField.get_field_id();
        if ((p_oField.get_row_id() != null) && (oFieldId instanceof UIConfigTable)) {
            final ConfigTableModel oModel = ((UIConfigTable) oFieldId).getTableModel();
            final int nRow = oModel.indexOfRow(p_oField.get_row_id());
            final int nColumn = columnOf(p_oField);
            if ((nRow >= 0) && (nColumn >= 0)) {
                oModel.setValueAt(strDisplay, nRow, nColumn);
            }
        }
        else if (oFieldId instanceof UIConfigField) {
            ((UIConfigField) oFieldId).setValue(strDisplay);
        }
        p_oField.set_current_value(p_strValue);
        updateIndicator(p_oField);
    }

    /**
     * Adds an item to the list of an enumerated field (PnmEventDistributor's
     * build enum field events).
     * 
     * @param p_oField
     *            - the field
     * @param p_oValue
     *            - the value of the item
     * @param p_strLabel
     *            - its label
     */
    static void addEnumItem(final XField p_oField, final Integer p_oValue, final String p_strLabel) {
        if (p_oField.get_field_id() instanceof UIEnumField) {
            ((UIEnumField) p_oField.get_field_id()).addItem(p_oValue, p_strLabel);
        }
        else {
            LOG.error("addEnumItem - " + p_oField.get_field_name() + " is no enumerated field");
        }
    }

    /**
     * Returns the column of a table cell.
     * 
     * @param p_oField
     *            - the cell
     * @return the column index, or -1 if it is not found
     */
    private static int columnOf(final XField p_oField) {
        final Enumeration oGroups = FieldGroup.getInstances();
        while (oGroups.hasMoreElements()) {
            final FieldGroup oGroup = (FieldGroup) oGroups.nextElement();
            if ((oGroup.get_table_id() == p_oField.get_field_id())
                && (ConfigurationGroups.getByKeys(oGroup.get_group_name()) != null)) {
                final List<ConfigurationFields> oColumns =
                    fieldChain(ConfigurationGroups.getByKeys(oGroup.get_group_name()));
                for (int i = 0; i < oColumns.size(); i++) {
                    if (oColumns.get(i).get_field_name().equals(p_oField.get_field_name())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the table of a group of a window.
     * 
     * @param p_strWindow
     *            - the window name
     * @param p_strGroup
     *            - the group name
     * @return the table, or null
     */
    private static Object tableOf(final String p_strWindow, final String p_strGroup) {
        final Enumeration oGroups = FieldGroup.getInstances();
        while (oGroups.hasMoreElements()) {
            final FieldGroup oGroup = (FieldGroup) oGroups.nextElement();
            if (oGroup.get_window_name().equals(p_strWindow)
                && oGroup.get_group_name().equals(p_strGroup)) {
                return oGroup.get_table_id();
            }
        }
        return null;
    }

    /**
     * Returns a field.
     * 
     * @param p_strWindow
     *            - the window name
     * @param p_strName
     *            - the field name
     * @param p_oRowId
     *            - the row id of a table cell, or null
     * @return the field, or null
     */
    private static XField findField(final String p_strWindow, final String p_strName,
        final Object p_oRowId) {
        final Enumeration oFields = XField.getInstances();
        while (oFields.hasMoreElements()) {
            final XField oField = (XField) oFields.nextElement();
            if (oField.get_window_name().equals(p_strWindow)
                && oField.get_field_name().equals(p_strName) && (oField.get_row_id() == p_oRowId)) {
                return oField;
            }
        }
        return null;
    }

    /**
     * Updates the indicator of a field from its current value: 2 if the value
     * is not valid, else 1 if it differs from the committed value, else 0. A
     * table cell shows the highest indicator of its row on the row.
     * 
     * @param p_oField
     *            - the field
     */
    private static void updateIndicator(final XField p_oField) {
        final String strValue = p_oField.get_current_value();
        final boolean bValid = isValidValue(p_oField, strValue);
        final int nIndicator = !bValid ? 2 : equal(strValue, p_oField.get_commit_value()) ? 0 : 1;
        p_oField.set_is_valid(bValid ? 1 : 0);
        p_oField.set_change_indicator(nIndicator);
        p_oField.set_modified((nIndicator == 0) ? 0 : 1);

        final TableRow oRow = (p_oField.get_row_id() == null) ? null
            : TableRow.getByKeys(p_oField.get_group_id());
        if (oRow != null) {
            int nRowIndicator = 0;
            final Enumeration oFields = XField.getInstances();
            while (oFields.hasMoreElements()) {
                final XField oCell = (XField) oFields.nextElement();
                if (oCell.get_row_id() == oRow.get_row_id()) {
                    nRowIndicator = Math.max(nRowIndicator, oCell.get_change_indicator());
                }
            }
            oRow.set_change_indicator(nRowIndicator);
            oRow.set_modified((nRowIndicator == 0) ? 0 : 1);
            PnmTable.setRowIndicator(oRow.get_table_id(), oRow.get_row_id(), nRowIndicator);
        }
        else if (p_oField.get_field_id() instanceof UIConfigField) {
            PnmField.setIndicator(p_oField.get_field_id(), nIndicator);
        }
    }

    /**
     * Checks the current value of every field and updates its indicator.
     * 
     * @return true if every value is valid
     */
    private static boolean checkAllFields() {
        final boolean[] abValid = {true};
        onEventThread(new Runnable() {
            public void run() {
                final Enumeration oFields = XField.getInstances();
                while (oFields.hasMoreElements()) {
                    final XField oField = (XField) oFields.nextElement();
                    updateIndicator(oField);
                    abValid[0] &= oField.get_is_valid() == 1;
                }
            }
        });
        return abValid[0];
    }

    /**
     * Tells whether a value is valid for a field, by its attribute type: an
     * integer must be a number from the minimum to the maximum in steps of the
     * increment; a list value must be the value of an item of its list (any
     * whole number when the field has no list); a range value a number in one
     * of the ranges; a string must have the minimum to the maximum length (no
     * maximum when it is 0) and no disallowed character anywhere in it. A
     * field whose type is not loaded takes any value.
     * 
     * @param p_oField
     *            - the field
     * @param p_strValue
     *            - the value
     * @return true if it is valid
     */
    private static boolean isValidValue(final XField p_oField, final String p_strValue) {
        final String strType = p_oField.get_field_type();
        final AttributeType oType = AttributeType.getByKeys(strType);
        final String strValue = (p_strValue == null) ? "" : p_strValue;
        if (oType == null) {
            return true;
        }
        try {
            switch (oType.get_data_type()) {
                case 1: {
                    final IntegerAttributeType oInteger = IntegerAttributeType.getByKeys(strType);
                    if (oInteger == null) {
                        return true;
                    }
                    final double dValue = Double.parseDouble(strValue.trim());
                    final double dSteps = (oInteger.get_increment() <= 0) ? 0
                        : (dValue - oInteger.get_min_value()) / oInteger.get_increment();
                    return (dValue >= oInteger.get_min_value()) && (dValue <= oInteger.get_max_value())
                        && (Math.abs(dSteps - Math.rint(dSteps)) < 1e-9);
                }
                case 2: {
                    final Integer oValue = Integer.valueOf(strValue.trim());
                    final EnumList oList = EnumList.getByKeys(p_oField.get_enum_list_id(), strType);
                    return (oList == null) || (EnumValue.getByKeys(oList.get_enum_id(), strType, oValue) != null);
                }
                case 3: {
                    final double dValue = Double.parseDouble(strValue.trim());
                    final double[][] adRanges = PnmMisc.getRanges(strType);
                    for (int i = 0; i < adRanges.length; i++) {
                        if ((dValue >= adRanges[i][0]) && (dValue <= adRanges[i][1])) {
                            return true;
                        }
                    }
                    return adRanges.length == 0;
                }
                case 4: {
                    final StringAttributeType oString = StringAttributeType.getByKeys(strType);
                    return (oString == null)
                        || ((strValue.length() >= oString.get_min_length())
                            && ((oString.get_max_length() <= 0) || (strValue.length() <= oString.get_max_length()))
                            && ((oString.get_disallow_char_set() == null)
                                || strValue.chars().noneMatch(c -> oString.get_disallow_char_set().indexOf(c) >= 0)));
                }
                default:
                    return true;
            }
        }
        catch (NumberFormatException eNumberFormatException) {
            return false;
        }
    }

    /**
     * Converts a value to the value shown, by the scaling of its integer or
     * range type (1 multiply, 2 divide, 3 subtract, 4 add the operand).
     * Values that are not numbers, and types without scaling, are shown as
     * they are.
     * 
     * @param p_strType
     *            - the field type
     * @param p_strValue
     *            - the value
     * @return the value shown
     */
    private static String toDisplay(final String p_strType, final String p_strValue) {
        return scale(p_strType, p_strValue, false);
    }

    /**
     * Converts a value shown to the value, the inverse of
     * {@link #toDisplay(String, String)}; the value is rounded to a whole
     * number.
     * 
     * @param p_strType
     *            - the field type
     * @param p_strValue
     *            - the value shown
     * @return the value
     */
    private static String toInternal(final String p_strType, final String p_strValue) {
        return scale(p_strType, p_strValue, true);
    }

    /**
     * Scales a value by the operator and operand of its integer or range
     * type.
     * 
     * @param p_strType
     *            - the field type
     * @param p_strValue
     *            - the value
     * @param p_bInverse
     *            - true to undo the scaling
     * @return the scaled value, or the value itself
     */
    private static String scale(final String p_strType, final String p_strValue,
        final boolean p_bInverse) {
        final AttributeType oType = AttributeType.getByKeys(p_strType);
        int nOperator = 0;
        int nOperand = 0;
        if ((oType != null) && (oType.get_data_type() == 1) && (IntegerAttributeType.getByKeys(p_strType) != null)) {
            nOperator = IntegerAttributeType.getByKeys(p_strType).get_integer_operator();
            nOperand = IntegerAttributeType.getByKeys(p_strType).get_integer_operand();
        }
        else if ((oType != null) && (oType.get_data_type() == 3) && (RangeFieldType.getByKeys(p_strType) != null)) {
            nOperator = RangeFieldType.getByKeys(p_strType).get_integer_operator();
            nOperand = RangeFieldType.getByKeys(p_strType).get_integer_operand();
        }
        if ((nOperator < 1) || (nOperator > 4) || ((nOperator <= 2) && (nOperand == 0))
            || (p_strValue == null)) {
            return p_strValue;
        }
        final double dValue;
        try {
            dValue = Double.parseDouble(p_strValue.trim());
        }
        catch (NumberFormatException eNumberFormatException) {
            return p_strValue;
        }
        // the operator as shown; its inverse when p_bInverse
        final int nApplied = !p_bInverse ? nOperator : (nOperator == 1) ? 2 : (nOperator == 2) ? 1
            : (nOperator == 3) ? 4 : 3;
        final double dResult = (nApplied == 1) ? dValue * nOperand : (nApplied == 2) ? dValue / nOperand
            : (nApplied == 3) ? dValue - nOperand : dValue + nOperand;
        return p_bInverse ? number(Math.rint(dResult)) : number(dResult);
    }

    /**
     * Writes a number without a needless fraction.
     * 
     * @param p_dValue
     *            - the number
     * @return its text, "12" for 12.0, "0.5" for 0.5
     */
    private static String number(final double p_dValue) {
        return BigDecimal.valueOf(p_dValue).stripTrailingZeros().toPlainString();
    }

    /**
     * Compares two values that may be missing.
     * 
     * @param p_strFirst
     *            - a value, or null
     * @param p_strSecond
     *            - another value, or null
     * @return true if both are missing or they are equal
     */
    private static boolean equal(final String p_strFirst, final String p_strSecond) {
        return (p_strFirst == null) ? (p_strSecond == null) : p_strFirst.equals(p_strSecond);
    }

    /**
     * Closes the configuration windows and removes the window objects.
     */
    private static void discardWindows() {
        final Enumeration oWindows = XWindow.getInstances();
        while (oWindows.hasMoreElements()) {
            final Object oFrame = ((XWindow) oWindows.nextElement()).get_window_id();
            if (oFrame instanceof UIInternalFrame) {
                ((UIInternalFrame) oFrame).dispose();
            }
        }
        for (final Class<?> oClass : RUNTIME_CLASSES) {
            MetadataObject.removeAllInstances(oClass);
        }
    }

    /**
     * Adds the classes of the window objects to the classes whose instances
     * {@link #resetMetadata()} removes.
     */
    private static void registerRuntimeClasses() {
        synchronized (c_oMetadataClasses) {
            for (final Class<?> oClass : RUNTIME_CLASSES) {
                if (!c_oMetadataClasses.contains(oClass)) {
                    c_oMetadataClasses.add(oClass);
                }
            }
        }
    }

    /**
     * Runs a task on the event dispatch thread and waits for it. A runtime
     * exception of the task is thrown again.
     * 
     * @param p_oTask
     *            - the task
     */
    private static void onEventThread(final Runnable p_oTask) {
        if (SwingUtilities.isEventDispatchThread()) {
            p_oTask.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(p_oTask);
        }
        catch (InterruptedException eInterruptedException) {
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException eInvocationTargetException) {
            final Throwable oCause = eInvocationTargetException.getCause();
            throw (oCause instanceof RuntimeException) ? (RuntimeException) oCause
                : new IllegalStateException(oCause);
        }
    }

    /**
     * The content of a tab of a configuration window: its groups one below
     * the other. In its scroll pane it takes the width of the tab and at least
     * its height, so that only a content higher than the tab scrolls.
     */
    private static final class TabContent extends JPanel implements Scrollable {

        private static final long serialVersionUID = 1L;

        /**
         * Creates an empty content.
         */
        private TabContent() {
            super(new GridBagLayout());
        }

        /**
         * Returns the size of the content.
         * 
         * @return its preferred size
         */
        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        /**
         * Returns the scroll increment of an arrow.
         * 
         * @param p_oVisible
         *            - the visible area
         * @param p_nOrientation
         *            - the orientation of the scroll
         * @param p_nDirection
         *            - its direction
         * @return the increment in pixels
         */
        public int getScrollableUnitIncrement(final Rectangle p_oVisible,
            final int p_nOrientation, final int p_nDirection) {
            return SCROLL_INCREMENT;
        }

        /**
         * Returns the scroll increment of a page: the visible area.
         * 
         * @param p_oVisible
         *            - the visible area
         * @param p_nOrientation
         *            - the orientation of the scroll
         * @param p_nDirection
         *            - its direction
         * @return the increment in pixels
         */
        public int getScrollableBlockIncrement(final Rectangle p_oVisible,
            final int p_nOrientation, final int p_nDirection) {
            return (p_nOrientation == SwingConstants.VERTICAL) ? p_oVisible.height
                : p_oVisible.width;
        }

        /**
         * Tells that the content takes the width of the tab.
         * 
         * @return true
         */
        public boolean getScrollableTracksViewportWidth() {
            return true;
        }

        /**
         * Tells whether the content takes the height of the tab: when the
         * tab is higher than the content.
         * 
         * @return true if the tab is higher than the content
         */
        public boolean getScrollableTracksViewportHeight() {
            return (getParent() != null) && (getParent().getHeight() > getPreferredSize().height);
        }
    }

    /**
     * The values of a parameter file.
     */
    private static final class ParamValues {

        /** The values of the fields that are not table cells, by field name, in file order. */
        private final Map<String, String> m_oFields = new LinkedHashMap<String, String>();

        /**
         * The rows of each table, by table name, in file order; a row holds its cells by column
         * name.
         */
        private final Map<String, List<Map<String, String>>> m_oTables =
            new LinkedHashMap<String, List<Map<String, String>>>();
    }

    /**
     * The rows of a table to write to a parameter file.
     */
    private static final class TableData {

        /** The group name of the table. */
        private final String m_strName;

        /** Whether the table is dynamic. */
        private final boolean m_bDynamic;

        /** The column (field) names. */
        private final List<String> m_oColumns = new ArrayList<String>();

        /** The rows; a cell without a value is null. */
        private final List<String[]> m_oRows = new ArrayList<String[]>();

        /**
         * Creates the data of a table without rows.
         * 
         * @param p_oGroup
         *            - the group of the table
         * @param p_oColumns
         *            - its columns
         */
        private TableData(final ConfigurationGroups p_oGroup,
            final List<ConfigurationFields> p_oColumns) {
            m_strName = p_oGroup.get_group_name();
            m_bDynamic = p_oGroup.get_table_type() == 2;
            for (final ConfigurationFields oColumn : p_oColumns) {
                m_oColumns.add(oColumn.get_field_name());
            }
        }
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
