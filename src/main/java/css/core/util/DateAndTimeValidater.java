package css.core.util;

import java.util.GregorianCalendar;

/**
 * Checks the syntax of date (yyyy/mm/dd) and time (HH:MM:SS) strings.
 * The methods return 0 when the string is valid and -1 otherwise.
 */
public class DateAndTimeValidater
{
	/** Local logger instance */
	private static final CssLogger LOG = CssLogger.getCssLogger(DateAndTimeValidater.class);

	/**
	 * Checks a date of the form yyyy, mm, dd joined by the given separator,
	 * for example "2024/02/29" with separator "/". The date must exist in the
	 * calendar.
	 *
	 * @param date date to check
	 * @param sep separator between year, month and day
	 * @return 0 if the date is valid, -1 otherwise
	 */
	public static int isValidDate(String date, String sep)
	{
		LOG.enter("isValidDate", new Object[] { date, sep });
		int status = -1;
		int[] parts = split(date, sep, new int[] { 4, 2, 2 });
		if (parts != null)
		{
			int year = parts[0];
			int month = parts[1];
			int day = parts[2];
			if ((month >= 1) && (month <= 12) && (day >= 1))
			{
				GregorianCalendar cal = new GregorianCalendar(year, month - 1, 1);
				if (day <= cal.getActualMaximum(GregorianCalendar.DAY_OF_MONTH))
				{
					status = 0;
				}
			}
		}
		LOG.exit("isValidDate", Integer.valueOf(status));
		return status;
	}

	/**
	 * Checks a 24-hour time of the form HH:MM:SS, for example "14:05:09".
	 *
	 * @param time time to check
	 * @return 0 if the time is valid, -1 otherwise
	 */
	public static int isValidTime(String time)
	{
		LOG.enter("isValidTime", new Object[] { time });
		int status = -1;
		int[] parts = split(time, ":", new int[] { 2, 2, 2 });
		if ((parts != null) && (parts[0] <= 23) && (parts[1] <= 59) && (parts[2] <= 59))
		{
			status = 0;
		}
		LOG.exit("isValidTime", Integer.valueOf(status));
		return status;
	}

	/**
	 * Splits the text at the separator into fields of exactly the given
	 * numbers of decimal digits.
	 *
	 * @param text text to split
	 * @param sep separator between the fields
	 * @param widths number of digits of each field
	 * @return the field values, or null if the text does not match
	 */
	private static int[] split(String text, String sep, int[] widths)
	{
		if ((text == null) || (sep == null) || (sep.length() == 0))
		{
			return null;
		}
		int[] values = new int[widths.length];
		int pos = 0;
		for (int i = 0; i < widths.length; i++)
		{
			if (i > 0)
			{
				if (!text.startsWith(sep, pos))
				{
					return null;
				}
				pos += sep.length();
			}
			if (pos + widths[i] > text.length())
			{
				return null;
			}
			int value = 0;
			for (int k = pos; k < pos + widths[i]; k++)
			{
				char ch = text.charAt(k);
				if ((ch < '0') || (ch > '9'))
				{
					return null;
				}
				value = value * 10 + (ch - '0');
			}
			values[i] = value;
			pos += widths[i];
		}
		return (pos == text.length()) ? values : null;
	}
}
