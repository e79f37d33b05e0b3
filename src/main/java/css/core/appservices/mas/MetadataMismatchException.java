package css.core.appservices.mas;

import css.core.util.CSSException;

/**
* Class thrown if the currently selected plug-in has version or device
* differences from what is expected.
*
*/


public class MetadataMismatchException extends CSSException
{
	/**
	 * Lets callers decide whether a mismatch must stop the operation.
	 */
	private boolean   m_isFatal;
	

	/**
	* Create Method MetadataMismatchException. If this method 
	* is called "isFatal" is defaulted to true
	* @param msg reason for exception to be thrown
	*/


	public MetadataMismatchException(String msg)
	{
		  // Defaults to fatal; only an explicit false makes it non-fatal.
		  this( true, msg);
	}

	
	/**
	* Create Method MetadataMismatchException.
	* @param isFatal true if this exception is fatal
	* @param msg reason for exception to be thrown
	*/


	public MetadataMismatchException(boolean isFatal, String msg)
	{
		super(msg);
		
		m_isFatal = isFatal;
	}

	
	public boolean isFatal()
	{
		return m_isFatal;
	}

}
