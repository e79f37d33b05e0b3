package css.core.protocol.ftp;

/**
 * FTP protocol standard errors for a command
 */
public class FtpProtocolErrorException extends FtpException {
	
	private static final long serialVersionUID = -1;

    /** public CTOR */
	public FtpProtocolErrorException(int ftpError) {
		super(ftpError);
	}
	
	/** public CTOR */
	public FtpProtocolErrorException(String command, int ftpError) {
		// The base constructor appends the code after "Error: ".
		super("FTP protocol standard error for command " + command + " Error: " , ftpError);
	}	
}
