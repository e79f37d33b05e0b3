package css.core.service;

/**
 * Builds data objects for request keys from its rules and hands them to a
 * protocol multiplexer, either synchronously or in the background with the
 * result going to a GuiUpdater.
 */
public class CmdHandler {

	/**
	 * Creates a command handler.
	 * @param rules the rules that map request keys to data objects
	 * @param name session name given to the data objects
	 * @param multiplexer the multiplexer that processes the data objects
	 */
	public CmdHandler(CmdHandlerRules rules, String name, ProtocolMultiplexer multiplexer) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Processes the request of the given key without parameter values and
	 * returns its result.
	 * @param key the request key
	 * @return the resulting data object
	 */
	public DataObject processSyncRequest(int key) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Processes the request of the given key with the given parameter values
	 * and returns its result.
	 * @param key the request key
	 * @param values the parameter values
	 * @return the resulting data object
	 */
	public DataObject processSyncRequest(int key, Object[] values) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Queues the request of the given key; its result goes to the GuiUpdater.
	 * @param key the request key
	 * @param values the parameter values
	 * @param waitRef wait index handed back with the result
	 */
	public void processRequest(int key, Object[] values, int waitRef) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the GuiUpdater that receives the results of queued requests.
	 * @param guiUpdater the updater, or null
	 */
	public void setGuiUpdater(GuiUpdater guiUpdater) {
		throw new UnsupportedOperationException();
	}
}
