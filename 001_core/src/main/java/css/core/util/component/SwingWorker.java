package css.core.util.component;

/**
 * Runs a task on its own thread; subclasses define the task in construct().
 */
public abstract class SwingWorker
{
	/**
	 * Creates the worker; the task is started by start().
	 */
	public SwingWorker()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * The task, run on the worker thread.
	 *
	 * @return the result of the task
	 */
	public abstract Object construct();

	/**
	 * Starts the worker thread.
	 */
	public void start()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Interrupts the worker thread.
	 */
	public void interrupt()
	{
		throw new UnsupportedOperationException();
	}
}
