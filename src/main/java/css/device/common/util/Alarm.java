package css.device.common.util;

/**
 * Device alarm clock: the core {@link css.core.util.Alarm} thread, created for a device
 * {@link Alarmable} target.
 */
public class Alarm extends css.core.util.Alarm
{
  /**
   * Creates an alarm that, once started, sleeps <code>ms</code> milliseconds and then calls
   * alarmCall(null) on <code>target</code>.
   *
   * @param ms time in milliseconds to sleep
   * @param target object to call after the time has elapsed
   */
  public Alarm(int ms, Alarmable target)
  {
    super(ms, target);
  }
}
