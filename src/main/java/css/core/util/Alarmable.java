package css.core.util;

/**
 * Implemented by objects that an {@link Alarm} wakes up.
 */
public interface Alarmable
{
	/**
	 * Called by the alarm when its time has elapsed.
	 *
	 * @param arg argument given to the alarm, may be null
	 */
	void alarmCall(Object arg);
}
