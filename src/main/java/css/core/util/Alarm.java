package css.core.util;

/**
 * Thread that serves as an alarm clock
 */
public class Alarm extends Thread
{
	//target to awaken after timeout
	protected Alarmable target;
	//optional argument for target.alarmCall
	protected Object arg;
	//sleep time in milliseconds
	protected int time;

	/**
	 * Creates an Alarm object that awaken after <code>ms</code>
	 * milliseconds and call the alarmCall() method on <code>target</code> 
	 * without any argument.
	 *
	 * @param ms time in milliseconds to sleep
	 * @param target object to call after time has elapsed
	 *
	 */
	public Alarm (int ms, Alarmable target)
	{
		this(ms, target, null);
	}

	/**
	 * Creates an Alarm object that awaken after <code>ms</code>
	 * milliseconds and call the alarmCall() method on <code>target</code> 
	 * with <code>arg</code> argument.
	 *
	 * @param ms time in milliseconds to sleep
	 * @param target object to call after time has elapsed
	 * @param arg argument to pass to target.alarmCall()
	 *
	 */
	public Alarm (int ms, Alarmable target, Object arg)
	{
		// The thread name carries the delay, so a 500 ms alarm runs as thread "Alarm-500".
		super("Alarm-"+ms);
		time = ms;
		this.target = target;
		this.arg    = arg;
	}

	/**
	 * Starts the execution of the alarm clock
	 *
	 */
	public void run ()
	{
		try
		{
			// Sleep and call run on this thread, not the caller's. An interrupt during the sleep
			// skips alarmCall entirely, so the target is never woken.
			Thread.sleep (time);
			target.alarmCall(arg);
		}
		catch (InterruptedException ie)
		{
			ie.printStackTrace();
		}
    }
}
