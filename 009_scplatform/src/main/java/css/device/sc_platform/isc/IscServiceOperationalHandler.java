package css.device.sc_platform.isc;

import pnm.util.OperationHandlerIfc;

/**
 * Opens the service screens of the PSC 9600 (ISC) site controller.
 * CommonSCServiceOperationalHandler loads it by name and forwards each Service menu operation to
 * it.
 */
public class IscServiceOperationalHandler implements OperationHandlerIfc
{
	/**
	 * Creates the handler.
	 */
	public IscServiceOperationalHandler()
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
