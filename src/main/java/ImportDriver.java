import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.DataAcquisitionService;
import css.core.appservices.ies.service.ImportExportService;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.MetadataMismatchException;
import css.core.appservices.mas.VersionObj;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.Popup;
import css.core.util.popup.PopupProperties;

import java.io.File;
import java.io.IOException;

import pnm.config.misc.Constants;
import pnm.config.misc.ParamData;
import pnm.navigation.ConfigView;
import pnm.navigation.XNavigator;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.GarbageCollector;
import pnm.util.PnmXMLHandler;
import pnm.util.Translator;

/**
 * Driver class for command-line write operation.
 */
public class ImportDriver implements Constants, CssConstants, CssErrorCodes
{

    /**
     * File name
     */
    private static final String FILE = "ImportDriver";

    /**
     * Audit related constants
     */

    private static final int DEFAULT_AUDIT_INDEX = 0;

    public static final String DEFAULT_PROCESS_NAME = "CSSConfig";

    private static final int DEFAULT_AUDIT_LEVEL = 0;

    /**
     * Message for usage
     */
    private static final String USAGE =
        "\n Usage: import write [import file name] "
            + "[device name] [version] [connection info]";

    /**
     * Minimum number of required connection parameter
     */
    private static final int MIN_NO_OF_CONN_PARAMS = 2;

    /**
     * Operation constants
     */
    private static final String WRITE = "write";

    private static final String SAVE = "save";

    /**
     * Connection types
     */
    private static final String ETHERNET = "e";

    private static final String SERIAL = "s";

    /**
     * Constants
     */
    private static final int MIN_PARAM_NUMBER = 4;

    private static final int FILE_NAME = 1;

    private static final int DEVICE_TYPE = 2;

    private static final int VERSION = 3;

    private static final int CONNECTION_INFO = 4;

    /**
     * Fields to save user input data
     */
    private static String m_fileName;

    private static String m_deviceType;

    private static String m_actualDeviceType;

    private static String m_version;

    private static String m_connectionType;

    private static String m_port = "COM1";

    private static String m_baudRate = "9600";

    private static String m_ipAddress = "";

    /**
     * Process fields
     */
    private static GarbageCollector c_gc;

    private static XNavigator c_navigator;

    private static ProtocolMultiplexer c_multiplexer;

    private static String CORE_ZIP_FILE = "csscore5.1.zip";

    private static String c_commonPropertyFile = "common.properties";

    private static String c_commonZipFile = "common.zip";

    private static String c_shellPropertyFile = null;

    private static String c_shellZipFile = null;

    /**
     * Popup properties for PNM
     */
    private static PopupProperties c_popupProperties;

    /**
     * Properties file for the loaded metadata
     */
    private static String m_propertyFileName = null;

    /**
     * Set when the device has to be reset after the write
     */
    private static boolean m_resetRequired;

    /**
     * Entry point.
     *
     * @param p_aArguments
     *            The set of arguments.
     */
    public static void main(String[] p_aArguments)
    {
        // Setup runs in a fixed order: batch mode, audit, multiplexer, properties, translators,
        // batch build, view lookup. Arguments are checked only after all of it, so even a usage
        // error pays the full startup cost and exits with -1.
        try
        {
            System.err
                .println("PROCESS STATE: Initializing The Process.");

            // Batch mode is switched on before any other call here can audit or open a dialog.
            Audit.setBatchMode("fpt_error.txt");
            PnmDialog.setBatchMode();

            // Integer.getInteger falls back to the default when the property is missing or not a
            // number, so a bad pnm.audit.index or pnm.audit.level never stops startup.
            Audit.initAudit(Integer.getInteger("pnm.audit.index",
                DEFAULT_AUDIT_INDEX).intValue(), System.getProperty(
                "pnm.audit.processname", DEFAULT_PROCESS_NAME));

            Audit.setAuditOn(Integer.getInteger("pnm.audit.level",
                DEFAULT_AUDIT_LEVEL).intValue());

            c_gc = GarbageCollector.getInstance();

            c_gc.start();

            c_multiplexer = new ProtocolMultiplexer();

            ProtocolMultiplexer.setCoreProtocolMultiplexer(
                c_multiplexer);

            // Load Properties Files
            EngineUtilities.loadPropertiesFile(c_commonPropertyFile);

            c_shellPropertyFile = System.getProperty(
                "css.shell",
                "default")
                + ".properties";
            c_shellZipFile = System.getProperty("css.shell",
                "default")
                + ".zip";

            Translator
                .createTranslator(0, "message");

            Translator.createTranslator(1,
                "operation");

            Translator.createTranslator(2, "title");

            Translator.createTranslator(3, "field");

            Translator.createTranslator(4, "object");

            Translator.createTranslator(6, "tooltip");

            Translator.createTranslator(7,
                "status-text");

            Translator.createTranslator(8,
                "context-help");

            // The shell archive name follows css.shell, for example "default.zip" when the
            // property is unset.
            EngineUtilities.buildForBatch(System.getProperty(
                "css.shell",
                "default")
                + ".zip", System
                .getProperty("global.parameterfile"), true);

            PnmXMLHandler.readMetaData(System
                .getProperty("pnm.navigation.viewobj"),
                "setAttributes", System
                    .getProperty("pnm.navigation.metadata"));
            // Without the view named by pnm.viewname nothing else can run, so a failed lookup ends
            // the process through the CSSException handler with exit code -1.
            if (ConfigView.getByKeys(System
                .getProperty("pnm.viewname")) == null)
            {
                Audit.error(FILE,
                    "Couldn't get view - exiting.");
                throw new CSSException(
                    "Couldn't get view - exiting.");
            }

            // Setup PopupProperties for pnm
            c_popupProperties = new PopupProperties();

            Popup.setPopupProperties(c_popupProperties);

            // validate input parameters
            if (p_aArguments.length < MIN_PARAM_NUMBER)
                throw new CSSException(
                    true,
                    "Insufficient number of parameters. "
                        + USAGE);

            // if the write operation is selected
            if (p_aArguments[0].equalsIgnoreCase(WRITE))
            {
                // validate remaining input parameters
                validateInputParametersOnWrite(p_aArguments);

                // connect to device
                System.err.println("PROCESS STATE: Connecting To Device.");

                // The connection uses the translated device name, while the import file below is
                // read with the name as typed. For an Ethernet connection the port and baud rate
                // stay "COM1" and "9600"; for a serial one the IP address stays empty.
                ConnectionService.connect(m_connectionType, m_actualDeviceType,
                    m_baudRate, m_port, m_ipAddress);

                System.err.println("PROCESS STATE: Loading Metadata For Device");

                // A metadata mismatch is only audited and does not stop the run. getMetadata is
                // called next either way.
                try
                {
                    MetadataAcquisitionService.verifyMetadata();
                }
                catch (MetadataMismatchException mde)
                {
                    Audit
                        .error(
                            FILE,
                            "Cannot Verify Metadata"
                                + " Loaded Metadata with Device. Need Reload: "
                                + mde.getMessage());
                }

                MetadataAcquisitionService.getMetadata();

                // Check device version
                String returnedVersion = MetadataAcquisitionService
                    .getMetadataVersion();

                // The device version must equal the version argument exactly. String.equals is
                // case-sensitive, so "r001.00.000" does not match "R001.00.000".
                if (!returnedVersion.equals(m_version))
                    throw new CSSException(true,
                        "Device Metadata Does Not Match \nDevice Metadata Version = "
                            + returnedVersion);

                // The same properties file is passed to both loadMetadata and the later
                // buildForBatch, so it is derived once here.
                m_propertyFileName = CSSUtilities
                    .getPropertiesFileForMetadata(MetadataAcquisitionService
                        .getMetadataFilename());

                EngineUtilities.loadMetadata(
                    MetadataAcquisitionService.getMetadataFilename(),
                    m_propertyFileName);

                // The default parameter file has to exist before the service is initialised and
                // the batch build reads global.parameterfile.
                EngineUtilities.createDefaultParamFile(System
                    .getProperty("global.parameterfile"));

                CSSUtilities.initializeService(MetadataAcquisitionService
                    .getServiceFilename());

                EngineUtilities.buildForBatch(
                    MetadataAcquisitionService.getMetadataFilename(),
                    System.getProperty("global.parameterfile"), true,
                    m_propertyFileName);

                // Wait css.fpt.loadfactor milliseconds
                Thread.sleep(Integer.parseInt(
                    System.getProperty("css.fpt.loadfactor",
                        "10000")));

                // read import file
                System.err.println("PROCESS STATE: Reading The Import File.");

                // The import is read with the device type as typed, not the translated name used
                // to connect.
                ImportExportService.importFile(m_fileName,
                    m_deviceType, m_version);

                // apply imported value into PNM
                System.err
                    .println("PROCESS STATE: Applying The Data Read In From "
                        + "Import File.");
                // Values are applied in the order the import file lists its fields.
                EngineUtilities.applyParamDataObjects(ImportExportService
                    .getFieldsInOrder());

                // Each pause lasts css.fpt.loadfactor milliseconds, 10000 when unset. The three
                // pauses add 30 seconds by default. A non-numeric value throws
                // NumberFormatException and ends in the generic failure branch.
                Thread.sleep(Integer.parseInt(
                    System.getProperty("css.fpt.loadfactor",
                        "10000")));

                System.err.println("PROCESS STATE: Checking Parameter Values.");

                // Field checks run while the imported ParamData objects still exist, before they
                // are all removed below.
                EngineUtilities.checkValidFields();

                // remove ParamData objects of previously created fields
                ParamData.removeAllInstances();

                System.err.println("PROCESS STATE: Checking If Reset Required.");
                // The reset need is sampled before the data is saved. It is kept in a field
                // because it is acted on only after the send has completed.
                if (EngineUtilities.isResetRequired())
                    m_resetRequired = true;

                System.err.println("PROCESS STATE: Saving The Data.");

                EngineUtilities.saveConfigWindowData(System
                    .getProperty("global.parameterfile"));

                // Wait css.fpt.loadfactor milliseconds
                Thread.sleep(Integer.parseInt(
                    System.getProperty("css.fpt.loadfactor",
                        "10000")));
                // This rebuilds the param objects from the file just saved, replacing those
                // removed above.
                EngineUtilities
                    .createParamDataObjects(System
                        .getProperty("global.parameterfile"));

                // write to device
                System.err.println("PROCESS STATE: Writing The Data To The Device.");

                // If the send throws, the reset below is skipped and the process exits with -1.
                DataAcquisitionService.sendParamData();

                // check if reset required, if so, reset device
                if (m_resetRequired)
                {
                    System.err.println("PROCESS STATE: Resetting The Device.");

                    DataAcquisitionService.resetDevice();
                }

                System.err.println("PROCESS STATE: The Write Was Successful.");
            } // end if
            else if (p_aArguments[0].equalsIgnoreCase(SAVE))
            {
                // save part not supported
                throw new CSSException(true,
                    "The Save Operation Is Not Currently Supported. "
                        + USAGE);
            }
            else
            {
                // invalid operation
                throw new CSSException(true,
                    "Operation Not Supported. " + USAGE);
            }

            // Only the write branch reaches this point; every other branch throws.
            System.exit(0);
        }// end try
        catch (EngineUtilitiesException euException)
        {
            // Engine and CSS errors print only their message, translated as the GUI shows it (a
            // plain text translates to itself). Any other exception below also prints its stack
            // trace. Every failure exits with -1.
            System.err.println("\n\nFATAL ERROR: "
                + Translator.defaultTranslate(0, euException.getMessage()));

            System.exit(-1);
        }
        catch (CSSException cException)
        {
            System.err.println("\n\nFATAL ERROR: "
                + Translator.defaultTranslate(0, cException.getMessage()));

            System.exit(-1);
        } // end catch
        catch (Exception exception)
        {
            System.err
                .println("\n\nFATAL ERROR: The Write Process Failed!");

            exception.printStackTrace();

            System.exit(-1);
        } // end catch
    } // end main()

    /**
     * Validate input parameter. If present set appropriate field value
     *
     * @param p_aParams
     *            The set of arguments.
     */
    private static void validateInputParametersOnWrite(
        String[] p_aParams) throws CSSException, IOException
    {
        int iterator = FILE_NAME;

        // Connection info holds at most three tokens: the type plus an IP address, or the type,
        // port and baud rate.
        String[] pTemp = new String[3];

        Audit.audit(1011, FILE,
            "Enter validateInputParametersOnWrite() method ");

        // read remaining input parameter if present
        for (iterator = 1; iterator < p_aParams.length; iterator++)
        {
            // Arguments are positional: 1 is the import file, 2 the device type, 3 the version,
            // and 4 onward the connection info.
            if (iterator == FILE_NAME)
            {
                // validate import file
                if (!isValidFileName(p_aParams[iterator]))
                    throw new CSSException(true,
                        "The Import File Specified Does Not Exist");
                else
                    // store file name
                    m_fileName = p_aParams[iterator];

            } // end if
            // The device type is kept both as typed and as translated by ImportExportService.
            if (iterator == DEVICE_TYPE)
            {
                // store device type
                m_deviceType = p_aParams[iterator];

                // get the actual device type
                m_actualDeviceType = ImportExportService
                    .getActualDeviceName(p_aParams[iterator]);
            } // end if

            // The format is accepted when VersionObj can be built from it, as in R001.00.000.
            if (iterator == VERSION)
            {
                // validate version
                if (!isValidVersion(p_aParams[iterator]))
                    throw new CSSException(true,
                        "Version Specified Is Not In A Valid Format."
                            + " Example: R001.00.000");
                else
                    // store version
                    m_version = p_aParams[iterator];

            } // end if

            // This is reached only with five or more arguments. With exactly four, the connection
            // fields keep their initial values. The inner loop consumes every remaining argument,
            // which also ends the outer loop. At least two connection tokens are required.
            if (iterator == CONNECTION_INFO)
            {
                int index = 0;

                for (; iterator < p_aParams.length; iterator++)
                {
                    if (index < pTemp.length)
                        pTemp[index] = p_aParams[iterator];
                    index++;
                } // end for

                // validate connection information
                if (index < MIN_NO_OF_CONN_PARAMS)
                    throw new CSSException(true,
                        "Insufficient Number Of Connection Parameters."
                            + " Example Ethernet Connection: E"
                            + " 203.0.113.11 ");
                else
                    setConnectionInformation(pTemp);
            } // end if
        } // end for

        Audit.audit(1012, FILE,
            "Exit validateInputParametersOnWrite() method ");
    } // end validateInputParameter()

    /**
     * Checks whether the file specified exists
     *
     * @param p_sFileName
     *            the path to the import file
     * @return boolean if the specified file exists
     */
    private static boolean isValidFileName(String p_sFileName)
    {
        int iterator = 1;

        Audit.audit(1011, FILE,
            "Enter isValidFileName() method g_fileName= "
                + p_sFileName);

        // File.exists is also true for a directory, so a directory name passes this check.
        boolean status = new File(p_sFileName).exists();

        Audit.audit(1012, FILE,
            "Exit isValidFileName() method status = " + status);

        return status;
    } // end isValidFileName()

    /**
     * Checks whether the version specified is of the proper format
     *
     * @param p_sVersion
     *            the user input version
     * @return boolean if the version specified is a proper format
     */
    private static boolean isValidVersion(String p_sVersion)
    {
        boolean status = true;

        Audit.audit(1011, FILE,
            "Enter isValidVersion() method g_version = "
                + p_sVersion);

        try
        {
            // Any exception from the constructor counts as an invalid format, and the object built
            // is discarded.
            VersionObj version = new VersionObj(p_sVersion);
        }
        catch (Exception exception)
        {
            status = false;
        } // end catch

        Audit.audit(1012, FILE,
            "Exit isValidVersion() method status = " + status);

        return status;
    } // end isValidVersion()

    /**
     * Checks whether the connection information specified is valid and stores
     * it in the connection fields.
     *
     * @param p_aConnectionInfo
     *            The connection arguments.
     */
    private static void setConnectionInformation(
        String[] p_aConnectionInfo) throws CSSException
    {

        Audit.audit(1011, FILE,
            "Enter isValidConnectionInfo() method g_connectionInfo= "
                + p_aConnectionInfo);

        // The type letter is matched case-insensitively ("e" or "s"). Any exception inside this
        // try, including the invalid-type one, is replaced by the general "Invalid Connection
        // Information" message.
        try
        {
            // set ethernet info
            if (p_aConnectionInfo[0].equalsIgnoreCase(ETHERNET))
            {
                m_connectionType = "ethernet";
                // For Ethernet only the IP address is taken; any third token is ignored.
                m_ipAddress = p_aConnectionInfo[1];
            } // end if
            // set serial info
            // com1 9600
            else if (p_aConnectionInfo[0]
                .equalsIgnoreCase(SERIAL))
            {
                m_connectionType = "serial";
                m_port = p_aConnectionInfo[1];
                // A serial connection given only two tokens keeps the default baud rate, because
                // the unused array slot is null.
                if (p_aConnectionInfo[2] != null)
                    m_baudRate = p_aConnectionInfo[2];
            } // end else
            else
                throw new CSSException(true,
                    "Invalid Connection Type Specified!");

        } // end try
        catch (Exception pException)
        {
            pException.printStackTrace();

            throw new CSSException(true,
                "Invalid Connection Information");
        } // end catch

        Audit.audit(1012, FILE,
            "Exit isValidConnectionInfo() method status = ");
    } // end setConnectionInformation()

} // end ImportDriver class
