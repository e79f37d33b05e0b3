package css.device.sc_platform.scsummit;

import pnm.util.OperationHandlerIfc;

/**
 * Opens the service screens of the GCP 8000 (SC Summit) site controller.
 * CommonSCServiceOperationalHandler loads it by name and forwards each Service menu operation to
 * it.
 */
public class SCSummitServiceOperationalHandler implements OperationHandlerIfc
{
	/**
	 * Creates the handler.
	 */
	public SCSummitServiceOperationalHandler()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Builds the screen of the selected operation, or shows it again.
	 *
	 * @param g_operationName name of the operation
	 * @param g_sourceObject source of the selection
	 */
	public void operationSelected(String g_operationName, Object g_sourceObject)
	{
		throw new UnsupportedOperationException();
	}
}
