package css.core.appservices.cs.ci;

/**
 * Connection to a device over one kind of link, used to check that the
 * device is reachable and of a supported type.
 */
public interface ConnectionInterface
{
	/**
	 * Checks that the device answers over the link.
	 *
	 * @return 0 on success, -99 on failure
	 */
	int checkPhysicalConnection();

	/**
	 * Checks that the connected device is of a supported type.
	 *
	 * @return 0 if the device type is supported
	 */
	int checkDeviceType();

	/**
	 * Returns the type of the connected device.
	 *
	 * @return the device type
	 */
	String getDeviceType();
}
