package css.core.appservices.mas;

/**
 * Thrown if the metadata of the device is newer than the loaded metadata,
 * so that the newer metadata has to be loaded first.
 */
public class MetadataUpgradeRequiredException extends MetadataMismatchException
{
	/**
	 * Creates the exception.
	 *
	 * @param bundleKey resource key of the message
	 */
	public MetadataUpgradeRequiredException(String bundleKey)
	{
		super(bundleKey);
	}
}
