package css.core.appservices.mas;

import css.core.appservices.cs.ConnectionService;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.deviceifcfactory.RecipeFileManager;
import css.core.io.DiskCache;
import css.core.protocol.ProtocolListener;
import css.core.protocol.ftp.FtpCommonSession;
import css.core.protocol.ftp.FtpProtocolListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSException;
import css.core.util.CssConstants;
import css.core.util.VersionInfo;

import java.util.StringTokenizer;

import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * This class is designed to be used if Nma is started using
 * Ethernet connection.
 *
 * This class implements the Ethernet protocol specific implementation for the
 * FTP get metadata functionality.
 *
 * This class delegates METADATA acquisition request to the NM FTP server and
 * waits until response from the server is obtained.
 */
public class NmaMetadataAcquisition
    implements MetadataAcquisitionInterface, CssConstants
{
    /**
     * Tag passed to every Audit call in this class so log lines can be traced back to it.
     */
    private static final String FILE = "NmaMetadataAcquisition";


    /*
     *  FTP PUT DEVICE REQUEST.
     */

    private final int FTP_PUT_REQUEST_KEY        = 101;

    /*
     *  FTP GET DEVICE REQUEST.
     */

    private final int FTP_GET_REQUEST_KEY        = 102;

    /*
     *  FTP OPEN SESSION.
     */

    private final int FTP_OPEN_SESSION_KEY       = 103;

    /*
     *  FTP CLOSE SESSION.
     */

    private final int FTP_CLOSE_SESSION_KEY      = 104;

    /*
     * String DTD_FILENAME - default DTD file name
     */
    private final String DEFAULT_DTD_FILENAME = "status_file.dtd";

    /**
     * CSS protocol layer buffer.
     */
    protected MasInfo m_masInfo = null;

    /**
     * VersionInfo new instance.
     */
    protected VersionInfo m_newVersionInfo = null;

    /**
     * Device name.
     */
    protected static String m_newDeviceName = null;

    /**
     * Version of the metadata file.
     */
    protected static String m_newMetadataVersion = null;

    /**
     * Version of the service file.
     */
    protected static String m_newServiceVersion = null;

    /**
     * Version data of the version info mib.
     */
    protected String m_newVersionData = null;

    /**
     * Path of the metadata file.
     */
    protected String m_newDevMetadataFilePath = null;

    /**
     * Path of the service file.
     */
    protected String m_newDevServiceFilePath = null;

    /*
     * Path of DTD file.
     */
    protected String m_newDTDFilePath = null;

    /**
     * Internal device name.
     */
    protected String m_newInternalDeviceName = null;

    /**
     * Device hardware type
     */
    protected String m_newHwVersion = null;

    /**
     * FTP request rules definition table.
     */
    private Object[][] m_ftpRulesTable =
                {{new Integer(FTP_PUT_REQUEST_KEY),
                  new String[] {"source","destination"},
                  new String[] {"String","String"},
                  new Integer(5)},

                {new Integer(FTP_GET_REQUEST_KEY),
                  new String[] {"source","destination"},
                  new String[] {"String","String"},
                  new Integer(3)},

                {new Integer(FTP_OPEN_SESSION_KEY),
                  null,
                  null,
                  new Integer(1)},

                {new Integer(FTP_CLOSE_SESSION_KEY),
                  null,
                  null,
                  new Integer(2)}
                };



   /**
     * CMD_HANDLER instance
     */
    private CmdHandler m_cmdHandler = null;

    /**
     * Every download goes through m_cmdHandler, which is built from m_ftpRulesTable. PUT and GET
     * each take a source and a destination string, in that order. Open and close session take no
     * parameters.
     */
    public NmaMetadataAcquisition()
    {
        Audit.audit(1009, FILE, "Enter Constructor()");
        // The rules must exist before the handler is built, because the handler only accepts
        // request keys that are defined in the table.
        CmdHandlerRules rules = new CmdHandlerRules(m_ftpRulesTable);
        m_cmdHandler =
            new CmdHandler(rules,"Metadata Acquisition",
                           ProtocolMultiplexer.getCoreProtocolMultiplexer());
        Audit.audit(1010, FILE, "Exit Constructor()");

    }


    /**
     * Make a metadata verification check for the given device. Check whether
     * current metadata version graphic file corresponded of this is loaded in
     * the NM from base library. If the checks pass, a CPCompatibleException
     * is thrown with appropriate message string for the UI.
     * @exception CSSException
     */
    public void verifyMetadata()
        throws CSSException
    {
        Audit.audit(1009, FILE, "Enter verifyMetadata()");
        // Each call asks the device again, because getDeviceMetadataVersion rebuilds the
        // VersionInfo from scratch.
        VersionObj ver = getDeviceMetadataVersion();

        //verify the metadata file link in the
        // bmp is a metadata file in the library and
        // the metadata file version corresponds to the
        // one stored to the library.
        MetadataAcquisitionService.compareDevices();

        //check if metadata version corresponds the one
        //stored to the library, likewise for the service versions
        MetadataAcquisitionService.compareVersions(
                                        MetadataAcquisitionService.getVersionObj(),
                                        ver);
        Audit.audit(1010, FILE, "Exit verifyMetadata()");
        String whatString = "device_service_version_is_not_compatible_with_loaded_service";
        throw new CPCompatibleException(whatString);
    }


    /**
     * Retruns  Device's METADATA    version.
     * @return Version parsing data of the METADATA    file version.
     * @exception CSSException
     */
    public VersionObj getDeviceMetadataVersion()
        throws CSSException
    {
        VersionObj newMetadataVersion = null;
        Audit.audit(1009, FILE, "Enter getDeviceMetadataVersion()");
        try
        {
            // This refreshes every version and path field as a side effect, not just the metadata
            // version used below.
            initializeVersionInfo();
            String tempVersion = m_newMetadataVersion;
            newMetadataVersion = new VersionObj(tempVersion);
        }
        catch (Exception ei)
        {
            // Any failure, including the CSSException from initializeVersionInfo, is reported
            // under one message. The original exception only reaches the audit log.
            Audit.audit( 1003, FILE,
            "Unable to get metadata version from device: " + ei.toString());
            String whatString = "unable_to_get_metadata_version_from_device";
            throw new CSSException(whatString);
        }
        Audit.audit(1010, FILE, "Exit getDeviceMetadataVersion() ver = "
                                                        + newMetadataVersion);
        return newMetadataVersion;
    }


    /**
     * Initializes VersionInfo MIB parameters.
     * @exception CSSException
     */
    protected void initializeVersionInfo()
        throws CSSException
    {
        Audit.audit(1009, FILE, "Enter initializeVersionInfo()");
        // A new VersionInfo is built on every call, so values from an earlier device are never
        // reused.
        m_newVersionInfo = new VersionInfo();

        // Any non-zero status from updateVersionInfo counts as failure. Nothing after this point
        // runs in that case.
        if (m_newVersionInfo.updateVersionInfo() != 0)
        {
            throw new CSSException("unable_to_get_version_info_mib_from_device");
        }

        // Only the first extra parameter configured for the Ethernet interface of the current
        // device is passed to updateCssParams.
        String cssParams = (String) new RecipeFileManager().getExtraParams(
            DeviceInterfaceFactory.getCurrentDeviceName(),
            "EthernetConnectionInterface").get(0);

        try
        {
            // The fields below are assigned one by one. If a later getter throws, the fields
            // before it already hold the new values.
            m_newVersionInfo.updateCssParams(cssParams);
            m_newMetadataVersion       = m_newVersionInfo.getCurrentMetadataVersion();
            m_newDevMetadataFilePath   = m_newVersionInfo.getCurrentMetadataFilePath();
            m_newServiceVersion        = m_newVersionInfo.getCurrentServiceVersion();
            m_newDevServiceFilePath    = m_newVersionInfo.getCurrentServiceFilePath();
            m_newDTDFilePath           = m_newVersionInfo.getCurrentDTDFilePath();
            m_newDeviceName            = DeviceInterfaceFactory.getCurrentDeviceName();
        }
        catch (Exception ei)
        {
            Audit.audit( 1002, FILE,
            "Exception occured in VersionInfo.updateCssParams(): " + ei);
            CSSException css = new CSSException(true,
            true, "unable_to_determine_device_metadata_information");
            throw css;
        }

        Audit.audit(1010, FILE, "Exit initializeVersionInfo()");
    }

    /**
     * Get the device metadata and return MasInfo object.
     * If metadata is already in the cache returns it immidietly .<br>
     * Otherwise download it from device and add to cache.
     * @return MasInfo.
     */
    public MasInfo getMetadata()
        throws CSSException
    {
        String MetadataVersion = null;
        String deviceName      = null;
        Audit.audit(1009, FILE, "Enter getMetadata()");

        try
        {
            // This returns null until initializeVersionInfo has run, for example through
            // verifyMetadata or getDeviceMetadataVersion.
            MetadataVersion = getMetadataVersion();
            deviceName      = DeviceInterfaceFactory.getCurrentDeviceName();
            // The listener also gets the device settings when the files come from the cache.
            prepareProtocolListener();
            m_masInfo = MetadataAcquisitionService.getMetadataAndServiceFilesFromCache(deviceName, MetadataVersion);
        }
        catch (CSSException e)
        {
            // A CSSException from the lookup above is treated as a cache miss, and the files are
            // fetched from the device.
            try
            {
                //metadata is not in the cache. Download it from device.
                Audit.audit( 1003, FILE, "Unable to get metadata from "
                                                 + "cache: " + e.toString());
                String internalDeviceName =
                    (new MaiConfigurationFile(deviceName)).getInternalDeviceName();
                // The metadata file is downloaded first, then the service jar. Both cache names
                // are built from the internal device name and the metadata version.
                downloadDeviceFile(getDeviceMetadataFilePathData(),
                                   DiskCache.createMetadataName(internalDeviceName,
                                                                MetadataVersion));
                downloadDeviceFile(getDeviceServiceFilePathData(),
                                   DiskCache.createServiceJarName(internalDeviceName,
                                                                  MetadataVersion));
                // The cache is read again, so the result always comes from the cache. A file that
                // still cannot be loaded ends up as the download error below.
                m_masInfo = MetadataAcquisitionService.getMetadataAndServiceFilesFromCache(deviceName, MetadataVersion);
            }
            catch (Exception ei)
            {
                // Every failure in the fallback, including the second cache read, becomes one
                // CSSException. The cause is only written to the audit log.
                Audit.audit( 1002, FILE, "Unable to download metadata from "
                                                    + "device: " + ei.toString());
                String whatString = "unable_to_download_metadata_from_device";
                throw new CSSException(whatString);
            }
        }

        Audit.audit(1010, FILE, "Exit getMetadata() " + m_masInfo);
        return m_masInfo;

    }

    /**
     * Get the device service and return MasInfo object.
     * If the service is already in the cache returns it immidietly .<br>
     * Otherwise download it from device and add to cache.
     * @return MasInfo.
     */
    public MasInfo getService()
        throws CSSException
    {
        String serviceVersion = null;
        String deviceName      = null;
        Audit.audit(1009, FILE, "Enter getMetadata()");

        try
        {
            // Unlike getMetadata, this path keys both the cache lookup and the jar name on the
            // service version.
            serviceVersion = getServiceVersion();
            deviceName      = DeviceInterfaceFactory.getCurrentDeviceName();
            m_masInfo = MetadataAcquisitionService.getServiceFromCache(deviceName,
                                                                       serviceVersion);
        }
        catch (CSSException e)
        {
            try
            {
                //service code is not in the cache. Download it from device.
                Audit.audit( 1003, FILE, "Unable to get metadata from "
                                                 + "cache: " + e.toString());
                String internalDeviceName =
                    (new MaiConfigurationFile(deviceName)).getInternalDeviceName();
                // Only the service jar is downloaded here. The metadata file is left untouched.
                downloadDeviceFile(getDeviceServiceFilePathData(),
                                   DiskCache.createServiceJarName(internalDeviceName,
                                                                  serviceVersion));
                m_masInfo = MetadataAcquisitionService.getServiceFromCache(deviceName,
                                                                       serviceVersion);
            }
            catch (Exception ei)
            {
                Audit.audit( 1002, FILE, "Unable to download metadata from "
                                                    + "device: " + ei.toString());
                String whatString = "unable_to_download_service_from_device";
                throw new CSSException(whatString);
            }
        }

        Audit.audit(1010, FILE, "Exit getMetadata() " + m_masInfo);
        return m_masInfo;

    }

    /**
     * Download the device's DTD file and provide back its full path location.
     * @return String. The full path of the device's DTD file.
     * @exception CSSException.
     */
    public String getDTDFile() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter getDTDFile()");
        String remoteFilePath = getDTDFilePathData();
        String fileName = null;
        // The last path segment ending in .dtd or .bin wins. For example, "/cfg/a.dtd/dev.bin"
        // gives "dev.bin". An empty path has no segments and falls back to DEFAULT_DTD_FILENAME.
        StringTokenizer st = new StringTokenizer(remoteFilePath, "/");

        // find DTD file in the string. It could be a .dtd or a .bin file.
        while ( st.hasMoreTokens() )
        {
            String name = st.nextToken();
            if ( name.endsWith(".dtd") || name.endsWith(".bin"))
            {
                fileName = name;
            }
        }
        // Could not find the DTD file, so use the default name.
        if (null == fileName)
            fileName = DEFAULT_DTD_FILENAME;

        // The temp directory and the file name are joined with no separator inserted between them.
        String localFilePath = PathConstants.CSS_TEMPDIR_CHAIN.toString()
                               + fileName;
        try {
            // The file is downloaded again on every call, even if it already exists in the temp
            // directory.
            downloadDeviceFile(remoteFilePath,  localFilePath);
        }
        catch(Exception ei)
        {
            Audit.audit(1002, FILE,
                         "Unable to download DTD file from device: " + ei.toString());
			throw new CSSException("unable_to_download_dtd_file_from_device");		 
        }

        Audit.audit(1010, FILE, "Exit getDTDFile() ");
        return localFilePath;
    }


    /**
     * Download a single file from the device.
     * This method uses the FTP Protocol MetadataAcquisition service.
     */
    protected void downloadDeviceFile(String remoteFilePath, String filePath)
        throws CSSException
    {
        Audit.audit(1009, FILE, "Enter downloadDeviceFile() remoteFile = " + remoteFilePath +
                    " localFile = " + filePath);
        // The listener must receive the version info, device name and hardware version before the
        // session is opened.
        prepareProtocolListener();
        //open session
        m_cmdHandler.processSyncRequest(FTP_OPEN_SESSION_KEY);

        // binary transfer
        FtpCommonSession.setTransferType("I");
        // The order must match the GET rule in m_ftpRulesTable: source is the remote path on the
        // device, destination is the local path.
        Object[] params = {remoteFilePath, filePath};
        DataObject to =
           m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY,
                                          params);

        //close session
        m_cmdHandler.processSyncRequest(FTP_CLOSE_SESSION_KEY);

        // The session is closed before the status is checked. A non-zero error code means the
        // transfer failed.
        int errorCode = to.getError();
        if (errorCode != 0)
        {
            Audit.audit(1002, FILE, "downloadDeviceFile(): " +
                        "Returned FTP operation status = " + to.getError());
            throw new CSSException("unable_to_download_file_from_device");
        }

        Audit.audit(1010, FILE, "Exit downloadDeviceFile()");

    }



    /**
     * Retuns internal device name.
     * @return internal device name.
     */
    protected String getInternalDeviceName()
    {
        Audit.audit(1009, FILE, "Enter getInternalDeviceName()");
        Audit.audit(1010, FILE, "Exit getInternalDeviceName() m_newInternalDeviceName = " +
                    m_newInternalDeviceName);
        return m_newInternalDeviceName;
    }


    /**
     * Retuns  metapata version.
     * @return METEDATA version.
     */
    protected String getMetadataVersion()
    {
        Audit.audit(1009, FILE, "Enter getMetadataVersion()");
        Audit.audit(1010, FILE, "Exit getMetadataVersion() m_newMetadataVersion = " +
                    m_newMetadataVersion);
        return m_newMetadataVersion;
    }


    /**
     * Retuns metapata  file path.
     * @return metadata file path.
     */
    protected String getDeviceMetadataFilePathData()
    {
        Audit.audit(1009, FILE, "Enter getDeviceMetadataFilePathData()");
        Audit.audit(1010, FILE, "Exit getDeviceMetadataFilePathData() m_newDevMetadataFilePath = " +
                    m_newDevMetadataFilePath);
        return m_newDevMetadataFilePath;
    }


    /**
     * Retuns service file path.
     * @return service file path.
     */
    protected String getDeviceServiceFilePathData()
    {
        Audit.audit(1009, FILE, "Enter getDeviceServiceFilePathData()");
        Audit.audit(1010, FILE, "Exit getDeviceServiceFilePathData() m_newDevServiceFilePath = " +
                    m_newDevServiceFilePath);
        return m_newDevServiceFilePath;
    }

    /*
     * Return the DTD file path.
     * @return DTD file path.
     */
    private String getDTDFilePathData()
    {
        Audit.audit(1009, FILE, "Enter getDTDFilePathData()");
        Audit.audit(1010, FILE, "Exit getDTDFilePathData() m_newDTDFilePath = " +
                    m_newDTDFilePath);
        return m_newDTDFilePath;
    }

    /**
     * Retuns  service version.
     * @return Jar file version.
     */
    protected String getServiceVersion()
    {
        Audit.audit(1009, FILE, "Enter getServiceVersion()");
        Audit.audit(1010, FILE, "Exit getServiceVersion() m_newServiceVersion = " +
                    m_newServiceVersion);
        return m_newServiceVersion;
    }


    /**
     * Prepare protocol listener for download operation (set device name,
     * hardware version, version info MIB).
     */
    protected void prepareProtocolListener()
    {
        Audit.audit(1009, FILE, "Enter prepareProtocolListener()");
        // Only an FtpProtocolListener receives the device settings. Any other listener is only
        // logged, and the download still goes ahead.
        ProtocolListener pl = ConnectionService.getProtocolListener();
        if (pl instanceof FtpProtocolListener)
        {
            pl.setVersionInfoObject(m_newVersionInfo);
            pl.setDeviceName(m_newDeviceName);
            // This class never assigns m_newHwVersion; NmaMetadataAndServiceAcquisition sets it
            // before downloading.
            pl.setHwVersion(m_newHwVersion);
        }
        else
            Audit.audit(1001, FILE, "Wrong instance of ProtocolListener class");

        Audit.audit(1010, FILE, "Exit prepareProtocolListener()");
        return;
    }



}
