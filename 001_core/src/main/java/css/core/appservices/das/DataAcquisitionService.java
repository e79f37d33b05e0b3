package css.core.appservices.das;

import css.core.util.CSSException;

/**
 * Static access to the data acquisition object of the current device.
 */
public class DataAcquisitionService
{
    /**
     * Reads the parameters from the current device.
     *
     * @throws CSSException if the read fails
     */
    public static void getParamData() throws CSSException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sends the parameters to the current device.
     *
     * @throws CSSException if the write fails
     */
    public static void sendParamData() throws CSSException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Resets the current device.
     *
     * @throws CSSException if the reset fails
     */
    public static void resetDevice() throws CSSException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Tells the current device to apply the parameters written.
     *
     * @throws CSSException if the device cannot be told
     */
    public static void writeApplyFlagToDevice() throws CSSException
    {
        throw new UnsupportedOperationException();
    }
}
