package css.device.common.util;

/**
 * Implemented by device objects that an {@link Alarm} wakes up. It is the core
 * {@link css.core.util.Alarmable} under the device package name, so device and core alarms share
 * one timer class.
 */
public interface Alarmable extends css.core.util.Alarmable
{
}
