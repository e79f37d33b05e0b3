package css.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Converts seconds since 1970-01-01 00:00:00 GMT into date and time texts
 * in GMT.
 */
public class DateAndTimeConversion
{
	/** Local logger instance */
	private static final CssLogger LOG = CssLogger.getCssLogger(DateAndTimeConversion.class);

	/**
	 * Returns the GMT date of the given time as yyyy-MM-dd.
	 *
	 * @param secs seconds since the epoch
	 * @return the date, for example "1970-01-02" for 86400
	 */
	public static String getDate(int secs)
	{
		LOG.enter("getDate", new Object[] { Integer.valueOf(secs) });
		String date = format("yyyy-MM-dd", secs);
		LOG.exit("getDate", date);
		return date;
	}

	/**
	 * Returns the GMT time of day of the given time as HH:mm:ss.
	 *
	 * @param secs seconds since the epoch
	 * @return the time, for example "01:00:05" for 3605
	 */
	public static String getTime(int secs)
	{
		LOG.enter("getTime", new Object[] { Integer.valueOf(secs) });
		String time = format("HH:mm:ss", secs);
		LOG.exit("getTime", time);
		return time;
	}

	/**
	 * Formats the given time in GMT.
	 *
	 * @param pattern SimpleDateFormat pattern
	 * @param secs seconds since the epoch
	 * @return the formatted text
	 */
	private static String format(String pattern, int secs)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(new Date(secs * 1000L));
	}
}
