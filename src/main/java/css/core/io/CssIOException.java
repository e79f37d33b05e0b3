package css.core.io;

import css.core.util.CssConstants;

import java.io.IOException;

import pnm.util.Audit;

/**
 * Base I/O exception together with nested exception classes for failed file
 * operations. Most constructors log their entry and exit through {@link Audit}.
 */
public class CssIOException extends IOException implements CssConstants
{
	/**
	 * Kept at 1L while the nested classes use 0L. Changing either value stops previously
	 * serialized instances of that class from deserializing.
	 */
	static final long serialVersionUID = 1L;
	
	/** Name used in audit messages. */
	public static final String FILE = "CssIOException";

	/**
	 * These texts are private, so every message is built only from these constants. The no-arg
	 * constructors join two of them directly, which is why the prefixes used there end in a space.
	 */
	private static final String FILE_NOT_FOUND = "File Not Found.";

	/**
	 * Copy failures use this wording, while delete failures use the plain FILE_NOT_FOUND text.
	 */
	private static final String SOURCE_FILE_NOT_FOUND = "Source File Not Found.";

	private static final String SOURCE_IS_A_DIRECTORY = "Source Is A Directory.";

	private static final String DESTINATION_IS_A_DIRECTORY = "Destination Is A Directory.";

	private static final String FILE_IS_READ_ONLY = "File Is Read Only.";

	private static final String UNABLE_TO_DELETE_A_READ_ONLY_FILE = "Unable To Delete A Read Only File.";

	private static final String UNABLE_TO_SAVE_TO_A_HIDDEN_FILE = "Unable To Save To A Hidden File.";

	private static final String UNABLE_TO_SAVE_TO_A_READ_ONLY_FILE = "Unable To Save To A Read Only File.";

	private static final String MAKE_SURE_THE_DISK_IS_NOT_FULL_OR_WRITE_PROTECTED = "Make Sure The Disk Is Not Full or Write Protected";

	private static final String CANNOT_CREATE_DESTINATION_FILE_PARENT_DIRECTORY = "Cannot Create Destination File Parent Directory.";

	/**
	 * The trailing space separates this prefix from the reason in the no-arg constructors, e.g.
	 * "Error While Deleting File. File Not Found."
	 */
	private static final String ERROR_WHILE_DELETING_FILE = "Error While Deleting File. ";

	/**
	 * In the String-arg constructors this is followed by a newline and the file name, e.g. "Error
	 * While Deleting: \nfoo.txt\nFile Is Read Only.".
	 */
	private static final String ERROR_WHILE_DELETING = "Error While Deleting: ";

	private static final String ERROR_WHILE_COPYING_FILE = "Error While Copying File. ";

	/**
	 * Copy messages take the form "Error While Copying: \n<source>   to:\n<dest>\n<reason>", with
	 * three spaces before "to:".
	 */
	private static final String ERROR_WHILE_COPYING = "Error While Copying: ";

	/**
	 * Default constructor. Only logs entry and exit.
	 */
	public CssIOException()
	{
		// No message is set here, so toString() yields only the runtime class name. Because
		// toString() is virtual, subclasses reaching the base constructors are logged under their
		// own class name.
		Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
		Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
	}

	/**
	 * Constructor with a detail message.
	 * 
	 * @param p_message the detail message
	 */
	public CssIOException(String p_message)
	{
		// Every nested class passes through this constructor, so each nested instance writes this
		// Enter/Exit pair before its own. A nested constructor with its own audit calls therefore
		// produces four entries.
		super(p_message);
		Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sMessage: "+p_message);
		Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sMessage: "+p_message);
	}

	/**
	 * Indicates that a file could not be deleted for some general reason.
	 * 
	 * @see CssIODeleteFileSourceNotFoundException
	 * @see CssIODeleteFileReadOnlyException
	 */
	public static class CssIODeleteFileGeneralException extends CssIOException
	{
		static final long serialVersionUID = 0L;
		/**
		 * Default constructor.
		 */
		public CssIODeleteFileGeneralException()
		{
			// This message names no file. Only the String-arg form includes the name.
			super(ERROR_WHILE_DELETING_FILE);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a file that could not be deleted.
		 * 
		 * @param fileName name of the file
		 */
		public CssIODeleteFileGeneralException(String fileName)
		{
			// This constructor adds no audit entries of its own, so only the pair from the base
			// String constructor is written.
			super( ERROR_WHILE_DELETING +"\n"+ fileName);
		}
	}

	/**
	 * Indicates that someone tried to delete a read only file.
	 * 
	 * @see CssIODeleteFileSourceNotFoundException
	 * @see CssIODeleteFileGeneralException
	 */
	public static class CssIODeleteFileReadOnlyException extends CssIOException
	{
		static final long serialVersionUID = 0L;
		/**
		 * Default constructor.
		 */
		public CssIODeleteFileReadOnlyException()
		{
			super(UNABLE_TO_DELETE_A_READ_ONLY_FILE);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a read-only file.
		 * 
		 * @param fileName the name of the read-only file
		 */
		public CssIODeleteFileReadOnlyException(String fileName)
		{
			// The file name sits on its own line between the prefix and the reason, giving three
			// lines in total.
			super(ERROR_WHILE_DELETING +"\n"+ fileName +"\n"+ FILE_IS_READ_ONLY);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sFileName: "+fileName);
			Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sFileName: "+fileName);
		}
	}

	/**
	 * Indicates that someone tried to delete a file that does not exist.
	 * 
	 * @see CssIODeleteFileReadOnlyException
	 * @see CssIODeleteFileGeneralException
	 */
	public static class CssIODeleteFileSourceNotFoundException extends CssIOException
	{
		static final long serialVersionUID = 0L;

		/**
		 * Default constructor.
		 */
		public CssIODeleteFileSourceNotFoundException()
		{
			super(ERROR_WHILE_DELETING_FILE + FILE_NOT_FOUND);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a file that was not found.
		 * 
		 * @param fileName the file name
		 */
		public CssIODeleteFileSourceNotFoundException(String fileName)
		{
			super(ERROR_WHILE_DELETING +"\n"+ fileName +"\n"+ FILE_NOT_FOUND);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sFileName: "+fileName);
			Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sFileName: "+fileName);
		}
	}

	/**
	 * Indicates that some general error occurred while copying a file.
	 * 
	 * @see CssIOCopyFileCannotCreateDestFileParentDirException
	 * @see CssIOCopyFileSourceIsDirectoryException
	 * @see CssIOCopyFileSourceNotFoundException
	 * @see CssIOCopyFileDestIsDirectoryException
	 */
	public static class CssIOCopyFileGeneralException extends CssIOException
	{
		static final long serialVersionUID = 0L;

		/**
		 * Default constructor.
		 */
		public CssIOCopyFileGeneralException()
		{
			// The general copy case carries a hint about the disk as its reason, not a specific
			// cause.
			super(ERROR_WHILE_COPYING_FILE + MAKE_SURE_THE_DISK_IS_NOT_FULL_OR_WRITE_PROTECTED);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a file that wasn't copied successfully.
		 * 
		 * @param sourceFileName the source file name
		 * @param destFileName the destination file name
		 */
		public CssIOCopyFileGeneralException(String sourceFileName, String destFileName)
		{
			// Both names are embedded as given. A null name is concatenated as the text "null"
			// rather than throwing.
			super(ERROR_WHILE_COPYING+"\n"+ sourceFileName +"   to:\n"+ destFileName +"\n"+ MAKE_SURE_THE_DISK_IS_NOT_FULL_OR_WRITE_PROTECTED);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
			Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
		}
	}

	/**
	 * Indicates a failure to copy a file because the parent directory of
	 * the destination file could not be created.
	 * 
	 * @see CssIOCopyFileGeneralException
	 * @see CssIOCopyFileSourceIsDirectoryException
	 * @see CssIOCopyFileSourceNotFoundException
	 * @see CssIOCopyFileDestIsDirectoryException
	 */
	public static class CssIOCopyFileCannotCreateDestFileParentDirException extends CssIOException
	{
		static final long serialVersionUID = 0L;

		/**
		 * Default constructor.
		 */
		public CssIOCopyFileCannotCreateDestFileParentDirException()
		{
			super(ERROR_WHILE_COPYING_FILE + CANNOT_CREATE_DESTINATION_FILE_PARENT_DIRECTORY);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a file that wasn't copied successfully.
		 * 
		 * @param sourceFileName the source file name
		 * @param destFileName the destination file name
		 */
		public CssIOCopyFileCannotCreateDestFileParentDirException(String sourceFileName, String destFileName)
		{
			super(ERROR_WHILE_COPYING+"\n"+sourceFileName+"   to:\n"+destFileName+"\n"+CANNOT_CREATE_DESTINATION_FILE_PARENT_DIRECTORY);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
			Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
		}
	}

	/**
	 * Indicates a failure to copy a file because the source file was not found.
	 * 
	 * @see CssIOCopyFileGeneralException
	 * @see CssIOCopyFileSourceIsDirectoryException
	 * @see CssIOCopyFileCannotCreateDestFileParentDirException
	 * @see CssIOCopyFileDestIsDirectoryException
	 */
	public static class CssIOCopyFileSourceNotFoundException extends CssIOException
	{
		static final long serialVersionUID = 0L;

		/**
		 * Default constructor.
		 */
		public CssIOCopyFileSourceNotFoundException()
		{
			super(ERROR_WHILE_COPYING_FILE + SOURCE_FILE_NOT_FOUND);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a file that wasn't copied successfully.
		 * 
		 * @param sourceFileName the source file name
		 * @param destFileName the destination file name
		 */
		public CssIOCopyFileSourceNotFoundException(String sourceFileName, String destFileName)
		{
			super(ERROR_WHILE_COPYING + "\n" + sourceFileName + "   to:\n" + destFileName + "\n" + SOURCE_FILE_NOT_FOUND);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
			Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
		}
	}

	/**
	 * Indicates a failure to copy a file because the destination is a directory.
	 * 
	 * @see CssIOCopyFileGeneralException
	 * @see CssIOCopyFileSourceIsDirectoryException
	 * @see CssIOCopyFileSourceNotFoundException
	 * @see CssIOCopyFileCannotCreateDestFileParentDirException
	 */
	public static class CssIOCopyFileDestIsDirectoryException extends CssIOException
	{
		static final long serialVersionUID = 0L;

		/**
		 * Default constructor.
		 */
		public CssIOCopyFileDestIsDirectoryException()
		{
			super(ERROR_WHILE_COPYING_FILE + DESTINATION_IS_A_DIRECTORY);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a file that wasn't copied successfully.
		 * 
		 * @param sourceFileName the source file name
		 * @param destFileName the destination file name
		 */
		public CssIOCopyFileDestIsDirectoryException(String sourceFileName, String destFileName)
		{
			super(ERROR_WHILE_COPYING+"\n"+sourceFileName+"   to:\n"+destFileName+"\n"+DESTINATION_IS_A_DIRECTORY);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
			Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
		}
	}

	/**
	 * Indicates a failure to copy a file because the source is a directory.
	 * 
	 * @see CssIOCopyFileGeneralException
	 * @see CssIOCopyFileSourceNotFoundException
	 * @see CssIOCopyFileCannotCreateDestFileParentDirException
	 * @see CssIOCopyFileDestIsDirectoryException
	 */
	public static class CssIOCopyFileSourceIsDirectoryException extends CssIOException
	{
		static final long serialVersionUID = 0L;

		/**
		 * Default constructor.
		 */
		public CssIOCopyFileSourceIsDirectoryException()
		{
			super(ERROR_WHILE_COPYING_FILE + SOURCE_IS_A_DIRECTORY);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a file that wasn't copied successfully.
		 * 
		 * @param sourceFileName the source file name
		 * @param destFileName the destination file name
		 */
		public CssIOCopyFileSourceIsDirectoryException(String sourceFileName, String destFileName)
		{
			super(ERROR_WHILE_COPYING+"\n"+sourceFileName+"   to:\n"+destFileName+"\n"+SOURCE_IS_A_DIRECTORY);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
			Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sSourceFileName: "+sourceFileName+" p_sDestFileName: "+destFileName);
		}
	}

	/**
	 * Indicates an attempt to save to a hidden file.
	 * 
	 * @see CssIOReadOnlyException
	 */
	public static class CssIOHiddenException extends CssIOException
	{
		static final long serialVersionUID = 0L;

		/**
		 * Default constructor.
		 */
		public CssIOHiddenException()
		{
			super(UNABLE_TO_SAVE_TO_A_HIDDEN_FILE);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a hidden file.
		 * 
		 * @param fileName the name of the hidden file
		 */
		public CssIOHiddenException(String fileName)
		{
			// Save messages put the reason first and the file name on the next line. Delete and
			// copy messages lead with an "Error While" prefix instead.
			super(UNABLE_TO_SAVE_TO_A_HIDDEN_FILE + "\n" + fileName);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sFileName: "+fileName);
			Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sFileName: "+fileName);
		}
	}

	/**
	 * Indicates an attempt to save to a read-only file.
	 * 
	 * @see CssIOHiddenException
	 */
	public static class CssIOReadOnlyException extends CssIOException
	{
		static final long serialVersionUID = 0L;
		/**
		 * Default constructor.
		 */
		public CssIOReadOnlyException()
		{
			super(UNABLE_TO_SAVE_TO_A_READ_ONLY_FILE);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" default constructor.");
			Audit.audit(1010, FILE, "Exit "+this.toString()+" default constructor.");
		}

		/**
		 * String-arg constructor for a read-only file.
		 * 
		 * @param fileName name of the read-only file
		 */
		public CssIOReadOnlyException(String fileName)
		{
			super(UNABLE_TO_SAVE_TO_A_READ_ONLY_FILE + "\n" + fileName);
			Audit.audit(1009, FILE, "Enter "+this.toString()+" constructor. "+"p_sFileName: "+fileName);
			Audit.audit(1010, FILE, "Exit "+this.toString()+" constructor. "+"p_sFileName: "+fileName);
		}
	}
}
