package css.core.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * CmdHandler's request handling: queued requests reach the GuiUpdater in the order they came,
 * unknown keys are ignored when queued and give -40 when synchronous.
 */
public class CmdHandlerTest
{
	/** A multiplexer that answers every request with its first value as error code. */
	private static final class EchoMultiplexer extends ProtocolMultiplexer
	{
		@Override
		public DataObject process(DataObject dataObject)
		{
			dataObject.setError(Integer.parseInt((String) dataObject.getParameterValue(0)));
			return dataObject;
		}
	}

	/** A GuiUpdater that records the results it gets. */
	private static final class RecordingUpdater extends GuiUpdater
	{
		final List<String> m_results = new ArrayList<String>();

		RecordingUpdater()
		{
			super(null, null, null);
		}

		@Override
		public void update(DataObject dataObject)
		{
			synchronized (m_results)
			{
				m_results.add(dataObject.getKey() + "/" + dataObject.getError() + "/" + dataObject.getWaitIndex());
				m_results.notifyAll();
			}
		}
	}

	private static final Object[][] RULES = {
		{1, new String[] {"code"}, new String[] {"String"}, 1004},
		{2, new String[] {"code"}, new String[] {"String"}, 1004}};

	@Test
	public void queuedRequestsReachTheUpdaterInOrder() throws Exception
	{
		CmdHandler handler = new CmdHandler(new CmdHandlerRules(RULES), "test", new EchoMultiplexer());
		RecordingUpdater updater = new RecordingUpdater();
		handler.setGuiUpdater(updater);
		handler.processRequest(1, new Object[] {"-1"}, 5);
		handler.processRequest(0, null, -1);
		handler.processRequest(2, new Object[] {"-2"}, -1);
		handler.processRequest(1, new Object[] {"-3"}, 7);
		synchronized (updater.m_results)
		{
			while (updater.m_results.size() < 3)
			{
				updater.m_results.wait();
			}
		}
		assertEquals("[1/-1/5, 2/-2/-1, 1/-3/7]", updater.m_results.toString());
	}

	@Test
	public void synchronousRequestOfUnknownKeyGivesAnError()
	{
		CmdHandler handler = new CmdHandler(new CmdHandlerRules(RULES), "test", new EchoMultiplexer());
		assertEquals(-40, handler.processSyncRequest(3).getError());
		assertEquals(-4, handler.processSyncRequest(2, new Object[] {"-4"}).getError());
	}
}
