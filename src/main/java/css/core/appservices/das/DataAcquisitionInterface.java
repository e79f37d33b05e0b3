package css.core.appservices.das;

import css.core.util.CSSException;

import pnm.config.misc.ParamData;

/**
 * Reads the configuration parameters from a device and writes them back.
 */
public interface DataAcquisitionInterface
{
    /**
     * Reads the parameters from the device.
     *
     * @return the parameters read
     * @throws CSSException if the read fails
     */
    ParamData getData() throws CSSException;

    /**
     * Sends the parameters to the device.
     *
     * @throws CSSException if the write fails
     */
    void sendData() throws CSSException;

    /**
     * Resets the device.
     *
     * @throws CSSException if the reset fails
     */
    void resetDevice() throws CSSException;

    /**
     * Tells the device to apply the parameters written.
     *
     * @throws CSSException if the device cannot be told
     */
    void writeApplyFlagToDevice() throws CSSException;
}
