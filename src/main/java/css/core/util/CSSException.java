package css.core.util;

/**
 * Checked exception of the CSS application. The message is normally a
 * resource key which the caller translates and shows to the user when
 * <code>isShown()</code> is true.
 */
public class CSSException extends Exception
{
	/**
	 * Serial version of this exception.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * First flag of the three-argument constructor; kept with the exception.
	 */
	private boolean m_isFatal;

	/**
	 * True when the message is to be shown to the user.
	 */
	private boolean m_isShown;

	/**
	 * Creates an exception whose message is shown to the user.
	 *
	 * @param key message or resource key
	 */
	public CSSException(String key)
	{
		this(true, true, key);
	}

	/**
	 * Creates an exception.
	 *
	 * @param isShown true if the message is to be shown to the user
	 * @param key message or resource key
	 */
	public CSSException(boolean isShown, String key)
	{
		this(true, isShown, key);
	}

	/**
	 * Creates an exception.
	 *
	 * @param isFatal true if the failure ends the operation
	 * @param isShown true if the message is to be shown to the user
	 * @param key message or resource key
	 */
	public CSSException(boolean isFatal, boolean isShown, String key)
	{
		super(key);
		m_isFatal = isFatal;
		m_isShown = isShown;
	}

	/**
	 * Tells whether the message of this exception is to be shown to the user.
	 *
	 * @return true if the message is to be shown
	 */
	public boolean isShown()
	{
		return m_isShown;
	}
}
