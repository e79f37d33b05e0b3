package css.core.appservices.mas;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.io.DiskCache;
import css.core.util.CSSException;

import pnm.util.Audit;

/**
 * Implementation of NmaMetadataAcquisition that is able to obtain from device the corresponding
 * metadata for a device and its respective service file. This class retrieves and
 * stores service files to disk cash. This version of the
 * class delegates METADATA acquisition request to the NM FTP server and
 * waits until response from the server is obtained.
 */
public class NmaMetadataAndServiceAcquisition extends
    NmaMetadataAcquisition
{

    private static final String FILE = "NmaMetadataAndServiceAcquisition";

    /**
     * The object that tells the device's hardware platform: the fixed one of one model at major
     * version 5, else the OID that MaiConfigFile.xml gives the device. It stays set for later calls.
     */
    protected String m_hardwarePlatformOID;

    public NmaMetadataAndServiceAcquisition()
    {
        Audit.audit(1009, FILE, "Enter Constructor()");
        Audit.audit(1010, FILE, "Exit Constructor()");

    }


    /**
     * Make a metadata verification check for the given device. Check whether
     * current metadata version graphic file corresponded of this is loaded in
     * the NM from base library.
     * @exception CSSException
     */
    public void verifyMetadata()
            throws CSSException
    {
        Audit.audit(1009, FILE, "Enter verifyMetadata()");
        // This is the same check sequence as in NmaMetadataAcquisition, with audit records under
        // this class's tag.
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
     * Get the device metadata and return MasInfo object. <br>
     * If metadata and service is already in the cache returns it immidietly .<br>
     * Otherwise download it from device and add to cache.
     * @return MasInfo.
     */
    public MasInfo getMetadata()
            throws CSSException
    {
        Audit.audit(1009, FILE, "Enter getMetadata()");

        String metadataVersion = getMetadataVersion();
        String serviceName = getServiceVersion();
        String deviceModel = DeviceInterfaceFactory.getCurrentDeviceName();

        // getCssVersion returns 0 when the version cannot be read, so such devices always take
        // this combined-download path.
        if (getCssVersion() < 4)
        {
            // Older major versions fetch metadata and service together, using the parent's
            // combined cache lookup.
            m_masInfo = super.getMetadata();
        }
        else if (deviceModel.equals("PSC 9600") && getCssVersion() < 10)
        {
            // For this model, major versions below 10 still use the combined path.
            m_masInfo = super.getMetadata();
        }
        else if (getCssVersion() == 4 && deviceModel.equals("STR 3000 Simulcast Radio"))
        {
            // This model also uses the combined path at major version 4 only. Version 5 and above
            // are handled below.
            m_masInfo = super.getMetadata();
        }
        else
        {
            //metadata and hardware specific service are acquired separately
            if (getCssVersion() == 5 && deviceModel.equals("STR 3000 Simulcast Radio"))
            {
                // This must be set before getDeviceHWType, which queries this OID.
                m_hardwarePlatformOID = ".1.3.6.1.4.1.161.3.6.12.2.1.4.1.13";
            }
            else if (m_hardwarePlatformOID == null)
            {
                m_hardwarePlatformOID = new MaiConfigurationFile(deviceModel).getDeviceOid();
            }

            String hwType = getDeviceHWType();
            MaiConfigurationFile maiConfigurationFile =
                new MaiConfigurationFile(deviceModel, hwType);
            // The SNMP value is only used to look up the configuration. The value actually used is
            // the one MaiConfigurationFile returns.
            hwType = maiConfigurationFile.getHWType();
            // This is stored before the cache lookup so that prepareProtocolListener passes it to
            // the FTP listener, whether or not the files are downloaded.
            m_newHwVersion = hwType;
            prepareProtocolListener();
            String internalMetadataName =
                    maiConfigurationFile.getInternalDeviceName();
            String internalServiceName =
                    maiConfigurationFile.getInternalServiceName();
            try
            {
                // On a cache hit the returned info is not kept. m_masInfo is taken from the
                // service lookup further down.
                MetadataAcquisitionService.getMetadataFromCache(deviceModel, metadataVersion);
            }
            catch (CSSException e)
            {
                try
                {
                    //metadata is not in the cache. Download it from device.
                    Audit.audit(1003, FILE, "Unable to get metadata from "
                                                    + "cache: " + e.toString());
                    // Metadata and service use separate internal names. The metadata file is named
                    // with the metadata version.
                    downloadDeviceFile(getDeviceMetadataFilePathData(),
                                       DiskCache.createMetadataName(internalMetadataName,
                                                                    metadataVersion));
                    m_masInfo = MetadataAcquisitionService.getMetadataFromCache(deviceModel,
                                metadataVersion);
                }
                catch (Exception ei)
                {
                    Audit.audit(1002, FILE, "Unable to download metadata from "
                            + "device: " + ei.toString());
                    String whatString = "unable_to_download_metadata_from_device";
                    throw new CSSException(whatString);
                }
            }
            try
            {
                // The service lookup is also keyed by hardware type, so one service version can
                // map to a different jar on each platform.
                m_masInfo = MetadataAcquisitionService.getServiceFromCacheUsingHardwareType(
                                            internalServiceName,
                                            serviceName, deviceModel, hwType);
            }
            catch (CSSException e)
            {
                try
                {
                    Audit.audit(1003, FILE, "Unable to get service from "
                                                   + "cache: " + e.toString());
                    // The jar name uses the internal service name and the service version.
                    downloadDeviceFile(getDeviceServiceFilePathData(),
                                       DiskCache.createServiceJarName(internalServiceName, serviceName));
                    m_masInfo = MetadataAcquisitionService.getServiceFromCacheUsingHardwareType(
                                                internalServiceName, serviceName,
                                                deviceModel, hwType);
                }
                catch (Exception ei)
                {
                    Audit.audit(1002, FILE, "Unable to download metadata from "
                                                   + "device: " + ei.toString());
                    String whatString = "unable_to_download_metadata_from_device";
                    throw new CSSException(whatString);
                }
            }
        }
        Audit.audit(1010, FILE, "Exit getMetadata() " + m_masInfo);
        return m_masInfo;
    }

    private String getDeviceHWType()
    {
        String value = null;
        Audit.audit(1009, FILE, "Enter getDeviceHWType()");

        // This reads one SNMP value from the current connection's IP address. The result is
        // returned as is.
        value = SnmpEngineUtilities.getSnmpValue(ConnectionService.getIPAddress(), m_hardwarePlatformOID);
        Audit.audit(1010, FILE, "Exit getDeviceHWType() value = " + value);
        return value;
    }

    /**
     * This re-parses the stored metadata version on every call. The major part is the CSS version,
     * so "5" as the major version gives 5.
     */
    private int getCssVersion()
    {
        VersionObj deviceVersion = null;
        int cssVersion = 0;
        Audit.audit(1009, FILE, "Enter getCssVersion()");
        try
        {
            String tempVersion = getMetadataVersion();
            deviceVersion = new VersionObj(tempVersion);
            cssVersion = (Integer.parseInt(deviceVersion.getMajorVersion()));
        }
        catch (Exception ei)
        {
            // Any parse or lookup failure is swallowed here, and the method returns 0.
            Audit.audit(1002, FILE, "Unable get Css version: " + ei.toString());
        }
        Audit.audit(1010, FILE, "Exit getCssVersion() " + cssVersion);
        return cssVersion;
    }

}
