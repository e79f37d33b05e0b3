package css.core.protocol.ftp;

/**
 * different errors that can occur in the FTP communication
 */
public class FtpErrorException extends FtpException {
	
	private static final long serialVersionUID = -1;

    /** public CTOR */
	public FtpErrorException(int ftpError) {
		super(ftpError);
	}
	
    /** public CTOR */
	public FtpErrorException(String error) {
		super(error);
	}
	
	/** public CTOR */
	public FtpErrorException(String error, int ftpError) {
		// The base constructor appends the code, so the message ends in "FTP Error: " followed by
		// the code.
		super(error + " FTP Error: ", ftpError);
	}
	
	
}
