package css.core.appservices.das;

import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.util.CSSException;

import pnm.util.Audit;

/**
 * Static access to the data acquisition object of the current device: each call hands on to the
 * DataAcquisitionInterface that DeviceInterfaceFactory holds for the device now connected.
 */
public class DataAcquisitionService
{
    private static final String FILE = "DataAcquisitionService";

    /**
     * Reads the parameters from the current device.
     *
     * @throws CSSException if the read fails or no device interface is set up
     */
    public static void getParamData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter getParamData()");
        DeviceInterfaceFactory.getCurrentDataAcquisitionObject().getData();
        Audit.audit(1010, FILE, "Exit getParamData()");
    }

    /**
     * Sends the parameters to the current device.
     *
     * @throws CSSException if the write fails or no device interface is set up
     */
    public static void sendParamData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter sendParamData()");
        DeviceInterfaceFactory.getCurrentDataAcquisitionObject().sendData();
        Audit.audit(1010, FILE, "Exit sendParamData()");
    }

    /**
     * Resets the current device.
     *
     * @throws CSSException if the reset fails or no device interface is set up
     */
    public static void resetDevice() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter resetDevice()");
        DeviceInterfaceFactory.getCurrentDataAcquisitionObject().resetDevice();
        Audit.audit(1010, FILE, "Exit resetDevice()");
    }

    /**
     * Tells the current device to apply the parameters written.
     *
     * @throws CSSException if the device cannot be told or no device interface is set up
     */
    public static void writeApplyFlagToDevice() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter writeApplyFlagToDevice()");
        DeviceInterfaceFactory.getCurrentDataAcquisitionObject().writeApplyFlagToDevice();
        Audit.audit(1010, FILE, "Exit writeApplyFlagToDevice()");
    }
}
