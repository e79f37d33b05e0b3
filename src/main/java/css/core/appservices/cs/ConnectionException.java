package css.core.appservices.cs;

import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * This class signals the aspects of connection errors
 */
public class ConnectionException extends Exception implements
    CssConstants
{
    /* the file name */
    public static final String FILE = "ConnectionException.java";

    /** Indicates whether exception is fatal */
    private boolean m_isFatal;

    /**
     * Constructs a ConnectionException with the specified detail message.
     *
     * @param p_sMessage
     */
    public ConnectionException(String p_sMessage)
    {
        // The single-argument form is always fatal. Its audit entries are logged after those of
        // the two-argument constructor.
        this(true, p_sMessage);

        Audit
            .audit(1009, FILE,
                "Enter ConnectionException g_message"
                    + p_sMessage);

        Audit.audit(1010, FILE,
            "Exit ConnectionException ");

    } // End of Constructor

    /**
     * Construct a ConnectionException with the specified detail message and
     * indication of whether exception is fatal.
     *
     * @param p_bIsFatal
     * @param p_sMessage
     */

    public ConnectionException(boolean p_bIsFatal, String p_sMessage)
    {
        super(p_sMessage);

        Audit
            .audit(1009, FILE,
                "Enter ConnectionException g_isFatal"
                    + p_bIsFatal + "g_message" + p_sMessage);

        // Fatality is fixed at construction; there is no setter.
        m_isFatal = p_bIsFatal;

        Audit.audit(1010, FILE,
            "Exit ConnectionException ");

    } // End of Constructor

    /**
     * Returns if exception is fatal
     *
     * @return m_isFatal
     */

    public boolean isFatal()
    {
        Audit.audit(1009, FILE,
            "Enter isFatal ");

        // write to log
        Audit.audit(1010, FILE,
            "Exit isFatal m_isFatal " + m_isFatal);

        return m_isFatal;

    } // End of isFatal() method
} // End of ConnectionException class
