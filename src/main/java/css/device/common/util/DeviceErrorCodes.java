package css.device.common.util;

/**
 * Marker interface of the device error codes. The device classes pass their codes as literals,
 * so no constant is declared here.
 */
public interface DeviceErrorCodes
{
}
