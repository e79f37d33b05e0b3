package css.core.protocol.ftp;

/**
 * basis exception for the different ftp exceptions.
 * 
 * the exception can hold an integer for detailed error
 */
public class FtpException extends Exception {
	
	private static final long serialVersionUID = -1;

	/**
	 * Stays -1 when the exception is built from a message only.
	 */
	private int m_ftpError = -1;
	
    /** package-private CTOR */
	FtpException(String error) {
		super(error);
	}

    /** public CTOR */
	public FtpException(String error, int ftpError) {
		// The code is appended straight after the text. For example, "x Error: " with 5 gives "x
		// Error: 5".
		super(error + ftpError);
		m_ftpError = ftpError;
	}
	
    /**
     * Create a new ftp exception with an empty message.
     * 
     * @param   ftpError   error code
     */
    public FtpException(int ftpError) {
        super("");	
        m_ftpError = ftpError;
    }
    
    public int getError() {
    	return m_ftpError;    	
    }
}
