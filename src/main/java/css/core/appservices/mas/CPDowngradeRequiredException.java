/*
 * Metadata mismatch exception that also records whether the condition is fatal; the one-argument
 * constructor marks it fatal.
 */
package css.core.appservices.mas;

public class CPDowngradeRequiredException extends MetadataMismatchException 
{
	private boolean m_isFatal;

	public CPDowngradeRequiredException(String bundleKey) 
	{
		this(true, bundleKey);
	}

	public CPDowngradeRequiredException(boolean isFatal, String bundleKey) 
	{
		super(bundleKey);
		m_isFatal = isFatal;
	}

	public boolean isFatal() 
	{
		return m_isFatal;
	}	
}
