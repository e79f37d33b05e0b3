package css.core.service;

import css.core.util.CssConstants;

import java.util.LinkedList;

import pnm.util.Audit;

/**
 * Builds data objects for request keys from its rules and hands them to a
 * protocol multiplexer, either synchronously or in the background with the
 * result going to a GuiUpdater.
 * <p>
 * A request whose parameter names hold CssConstants.MESSAGE_PIPE gets, as
 * the value of that parameter, the pipe reader of a new RealTimeListener
 * that passes the real-time data written into the pipe to the GuiUpdater;
 * the listener starts once the protocol has taken the request.
 */
public class CmdHandler implements CssConstants {

	/** Error of a request whose key has no rule or whose protocol key no protocol takes. */
	static final int UNDEFINED_KEY_ERROR = -40;

	/** The rules that map request keys to data objects. */
	private final CmdHandlerRules m_rules;

	/** Session name given to the data objects. */
	private final String m_name;

	/** The multiplexer that processes the data objects. */
	private final ProtocolMultiplexer m_multiplexer;

	/** Receives the results of queued requests; may be null. */
	private volatile GuiUpdater m_guiUpdater;

	/** Queued requests, oldest first. */
	private final LinkedList m_queue = new LinkedList();

	/** The thread working off the queue, or null while the queue is empty. */
	private Thread m_worker;

	/**
	 * A data object with the real-time listener of its pipe, if it has one.
	 */
	private static final class Request {

		/** The request. */
		final DataObject m_dataObject;

		/** The listener of the request's pipe, or null. */
		final RealTimeListener m_listener;

		/**
		 * Creates the request.
		 * @param dataObject the request
		 * @param listener the listener of its pipe, or null
		 */
		Request(DataObject dataObject, RealTimeListener listener) {
			m_dataObject = dataObject;
			m_listener = listener;
		}
	}

	/**
	 * Creates a command handler.
	 * @param rules the rules that map request keys to data objects
	 * @param name session name given to the data objects
	 * @param multiplexer the multiplexer that processes the data objects
	 */
	public CmdHandler(CmdHandlerRules rules, String name, ProtocolMultiplexer multiplexer) {
		Audit.audit(1011, toString(), "Enter (constructor) CmdHandler: name " + name);
		if (rules == null || multiplexer == null) {
			Audit.error(toString(), "CmdHandler: passing null in constructor rules = "
				+ rules + " multiplexer = " + multiplexer);
		}
		m_rules = rules;
		m_name = name;
		m_multiplexer = multiplexer;
		Audit.audit(1012, toString(), "Exit (constructor) CmdHandler");
	}

	/**
	 * Processes the request of the given key without parameter values and
	 * returns its result.
	 * @param key the request key
	 * @return the resulting data object
	 */
	public DataObject processSyncRequest(int key) {
		return processSyncRequest(key, null);
	}

	/**
	 * Processes the request of the given key with the given parameter values
	 * and returns its result. A key without a rule gives a data object with
	 * the error -40.
	 * @param key the request key
	 * @param values the parameter values
	 * @return the resulting data object, never null
	 */
	public DataObject processSyncRequest(int key, Object[] values) {
		Audit.audit(1011, toString(), "Enter processSyncRequest: key " + key);
		Request request = createRequest(key, values, -1);
		DataObject result;
		if (request == null) {
			result = new DataObject();
			result.setKey(key);
			result.setSessionName(m_name);
			result.setWaitIndex(-1);
			result.setError(UNDEFINED_KEY_ERROR);
		} else {
			result = process(request);
		}
		Audit.audit(1012, toString(), "Exit processSyncRequest: " + result);
		return result;
	}

	/**
	 * Queues the request of the given key; its result goes to the GuiUpdater.
	 * Requests are processed one after the other in the order they came, on a
	 * thread of their own. A key without a rule is ignored.
	 * @param key the request key
	 * @param values the parameter values
	 * @param waitRef wait index handed back with the result
	 */
	public void processRequest(int key, Object[] values, int waitRef) {
		Audit.audit(1011, toString(), "Enter processRequest: key " + key + " waitRef " + waitRef);
		Request request = createRequest(key, values, waitRef);
		if (request != null) {
			synchronized (m_queue) {
				m_queue.addLast(request);
				if (m_worker == null) {
					m_worker = new Thread("CmdHandler " + m_name) {
						public void run() {
							workOffQueue();
						}
					};
					m_worker.setDaemon(true);
					m_worker.start();
				}
			}
		}
		Audit.audit(1012, toString(), "Exit processRequest");
	}

	/**
	 * Sets the GuiUpdater that receives the results of queued requests.
	 * @param guiUpdater the updater, or null
	 */
	public void setGuiUpdater(GuiUpdater guiUpdater) {
		m_guiUpdater = guiUpdater;
	}

	/**
	 * Processes the queued requests until the queue is empty, handing each
	 * result to the GuiUpdater.
	 */
	private void workOffQueue() {
		while (true) {
			Request request;
			synchronized (m_queue) {
				if (m_queue.isEmpty()) {
					m_worker = null;
					return;
				}
				request = (Request) m_queue.removeFirst();
			}
			try {
				DataObject result = process(request);
				GuiUpdater guiUpdater = m_guiUpdater;
				if (guiUpdater != null) {
					guiUpdater.update(result);
				}
			} catch (RuntimeException e) {
				Audit.error(toString(), "processRequest: key "
					+ request.m_dataObject.getKey() + " failed: " + e);
			}
		}
	}

	/**
	 * Builds the data object of a request from the rule of its key.
	 * @param key the request key
	 * @param values the parameter values, or null
	 * @param waitRef the wait index
	 * @return the request, or null if the key has no rule
	 */
	private Request createRequest(int key, Object[] values, int waitRef) {
		int index;
		try {
			index = m_rules.getIndex(key);
		} catch (NotFoundException e) {
			Audit.audit(1002, toString(), "No rule for the key " + key);
			return null;
		}
		String[] names = m_rules.getParameterNames(index);
		String[] types = m_rules.getParameterTypes(index);
		Object[] parameterValues = values;
		RealTimeListener listener = null;
		if (names != null) {
			parameterValues = new Object[names.length];
			if (values != null) {
				System.arraycopy(values, 0, parameterValues, 0,
					Math.min(values.length, names.length));
			}
			for (int i = 0; i < names.length; i++) {
				if (MESSAGE_PIPE.equals(names[i])) {
					listener = new RealTimeListener(m_guiUpdater);
					parameterValues[i] = listener.getPipeReader();
				}
			}
			names = names.clone();
		}
		if (types != null) {
			types = types.clone();
		}
		DataObject dataObject = new DataObject();
		dataObject.setKey(key);
		dataObject.addParameterNameArray(names);
		dataObject.addParameterTypeArray(types);
		dataObject.addParameterValueArray(parameterValues);
		dataObject.setProtocolKey(m_rules.getProtocolKey(index));
		dataObject.setSessionName(m_name);
		dataObject.setWaitIndex(waitRef);
		return new Request(dataObject, listener);
	}

	/**
	 * Hands a request to the multiplexer and starts the listener of its
	 * pipe. A protocol key that no protocol takes gives the error -40.
	 * @param request the request
	 * @return the result, never null
	 */
	private DataObject process(Request request) {
		DataObject result = null;
		if (m_multiplexer != null) {
			result = m_multiplexer.process(request.m_dataObject);
		}
		if (result == null) {
			result = request.m_dataObject;
			result.setError(UNDEFINED_KEY_ERROR);
		}
		if (request.m_listener != null) {
			request.m_listener.start();
		}
		return result;
	}
}
