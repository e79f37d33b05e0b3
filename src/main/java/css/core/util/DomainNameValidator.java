package css.core.util;

/**
 * Checks the syntax of a host or fully qualified domain name as in RFC 1035:
 * labels separated by dots, each label 1 to 63 characters long, starting with
 * a letter, ending with a letter or digit and holding only letters, digits
 * and hyphens; the whole name at most 255 characters.
 */
public class DomainNameValidator
{
	/** Local logger instance */
	private static final CssLogger LOG = CssLogger.getCssLogger(DomainNameValidator.class);

	/**
	 * Longest allowed name.
	 */
	private static final int MAX_NAME_LENGTH = 255;

	/**
	 * Longest allowed label.
	 */
	private static final int MAX_LABEL_LENGTH = 63;

	/**
	 * Checks the syntax of a domain name.
	 *
	 * @param name name to check
	 * @return 0 if the name is valid, -1 otherwise
	 */
	public static int validate(String name)
	{
		LOG.enter("validate", new Object[] { name });
		int status = 0;
		if ((name == null) || (name.length() == 0) || (name.length() > MAX_NAME_LENGTH))
		{
			status = -1;
		}
		else
		{
			int start = 0;
			while (status == 0)
			{
				int end = name.indexOf('.', start);
				if (end < 0)
				{
					end = name.length();
				}
				if (!isValidLabel(name.substring(start, end)))
				{
					status = -1;
				}
				else if (end == name.length())
				{
					break;
				}
				start = end + 1;
			}
		}
		LOG.exit("validate", Integer.valueOf(status));
		return status;
	}

	/**
	 * Checks one label of a domain name.
	 *
	 * @param label label to check
	 * @return true if the label is valid
	 */
	private static boolean isValidLabel(String label)
	{
		int length = label.length();
		if ((length == 0) || (length > MAX_LABEL_LENGTH)
			|| !isLetter(label.charAt(0))
			|| !isLetterOrDigit(label.charAt(length - 1)))
		{
			return false;
		}
		for (int i = 1; i < length - 1; i++)
		{
			char ch = label.charAt(i);
			if (!isLetterOrDigit(ch) && (ch != '-'))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Tells whether a character is an ASCII letter.
	 *
	 * @param ch character to check
	 * @return true if ch is an ASCII letter
	 */
	private static boolean isLetter(char ch)
	{
		return ((ch >= 'a') && (ch <= 'z')) || ((ch >= 'A') && (ch <= 'Z'));
	}

	/**
	 * Tells whether a character is an ASCII letter or digit.
	 *
	 * @param ch character to check
	 * @return true if ch is an ASCII letter or digit
	 */
	private static boolean isLetterOrDigit(char ch)
	{
		return isLetter(ch) || ((ch >= '0') && (ch <= '9'));
	}
}
