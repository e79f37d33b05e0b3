package css.core.util.component;

import javax.swing.SwingUtilities;

/**
 * Runs a task on its own thread; subclasses define the task in construct().
 * When construct() has returned, finished() runs on the event dispatch thread.
 */
public abstract class SwingWorker
{
	/** The value construct() returned, null until then. */
	private Object m_value;

	/** The worker thread, null once the task has ended or was interrupted. */
	private Thread m_thread;

	/**
	 * Creates the worker; the task is started by start().
	 */
	public SwingWorker()
	{
		final Runnable doFinished = new Runnable()
		{
			public void run()
			{
				finished();
			}
		};

		Runnable doConstruct = new Runnable()
		{
			public void run()
			{
				try
				{
					setValue(construct());
				}
				finally
				{
					clearThread();
				}
				SwingUtilities.invokeLater(doFinished);
			}
		};

		m_thread = new Thread(doConstruct);
	}

	/**
	 * The task, run on the worker thread.
	 *
	 * @return the result of the task
	 */
	public abstract Object construct();

	/**
	 * Called on the event dispatch thread after construct() has returned.
	 * Does nothing unless a subclass overrides it.
	 */
	public void finished()
	{
	}

	/**
	 * Returns the value construct() returned, null while the task runs.
	 *
	 * @return the value of the task
	 */
	protected synchronized Object getValue()
	{
		return m_value;
	}

	/**
	 * Waits for the task to end and returns its value.
	 *
	 * @return the value construct() returned, or null if the waiting thread
	 * was interrupted
	 */
	public Object get()
	{
		while (true)
		{
			Thread t = getThread();
			if (t == null)
			{
				return getValue();
			}
			try
			{
				t.join();
			}
			catch (InterruptedException e)
			{
				// keep the interrupt for the caller
				Thread.currentThread().interrupt();
				return null;
			}
		}
	}

	/**
	 * Starts the worker thread.
	 */
	public void start()
	{
		Thread t = getThread();
		if (t != null)
		{
			t.start();
		}
	}

	/**
	 * Interrupts the worker thread.
	 */
	public void interrupt()
	{
		Thread t = getThread();
		if (t != null)
		{
			t.interrupt();
		}
		clearThread();
	}

	private synchronized void setValue(Object value)
	{
		m_value = value;
	}

	private synchronized Thread getThread()
	{
		return m_thread;
	}

	private synchronized void clearThread()
	{
		m_thread = null;
	}
}
