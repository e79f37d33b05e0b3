package css.core.appservices.fas;

import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * Exception raised by the archiving services, optionally marked as fatal.
 */
public class ArchivingException extends Exception implements CssConstants 
{
	/**
	 * The fatal flag is fixed at construction; nothing here changes it afterwards.
	 */
	private static final String FILE = "ArchivingException.java";
	private boolean m_isFatal;
	
	/**
	 * Creates a fatal archiving exception.
	 * @param g_message
	 */
	public ArchivingException (String g_message)
	{
		// The one-argument form is always fatal, and it delegates first, so each instance logs two
		// enter/exit audit pairs.
		this(true, g_message);
		Audit.audit(1009, FILE,
				"Enter ArchivingException g_message" + g_message);
		Audit.audit(1010, FILE, "Exit ArchivingException ");
	}

	/**
	 * Creates an archiving exception with the given fatal flag.
	 * @param g_isFatal
	 * @param g_message
	 */
	public ArchivingException (boolean g_isFatal, String g_message)
	{
		super (g_message);
		Audit.audit(1009, FILE,
				"Enter ArchivingException g_isFatal"
				+ g_isFatal + "g_message"
				+ g_message);
		m_isFatal = g_isFatal ;
		Audit.audit(1010, FILE, "Exit ArchivingException ");
	}
	
    /**
     * Returns whether the exception is fatal.
     * @return true if fatal
     */
    public boolean isFatal()
    {
    	Audit.audit(1009, FILE,
		"Enter isFatal ");
    	Audit.audit(1010, FILE, 
		"Exit isFatal m_isFatal " + m_isFatal);
    	return m_isFatal;
    }
}
