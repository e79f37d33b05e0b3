/*
 * Copies and deletes single files through two static helpers, checking each precondition first and
 * turning every failure into its own CssIOException subtype, logged through Audit with the FILE
 * tag. copyFile checks the source and destination, creates any missing parent directories of a new
 * destination, then maps the whole source read-only and writes it to the destination channel.
 * deleteFile checks that the file exists and is writable before removing it. Neither method holds
 * any state between calls.
 */
package css.core.io;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import pnm.util.Audit;

public class DiskOperations implements CssConstants, CssErrorCodes
{
	/**
	 * Passed as the source tag on every Audit call in this class.
	 */
	public static final String FILE= "DiskOperations";

	/**
	 * Copies a file.
	 *
     * @param p_source source file object
     * @param p_dest destination file object
     *
     * @throws CssIOException file copy failed
	 */
	public static void copyFile(File p_source, File p_dest)
		throws CssIOException
	{
		StringBuffer logBuffer = new StringBuffer("Enter copyFile(). ");
		logBuffer.append("Source: ").append(p_source).append("Destination: ").append(p_dest);
		Audit.audit(1009, FILE, logBuffer.toString());

		// Verify source file exists
		if (!p_source.exists() )
		{
			logBuffer = new StringBuffer("copyFile():  ");
			logBuffer.append(p_source).append(" does not exist");
			Audit.audit(1002, FILE, logBuffer.toString());
			throw new CssIOException.CssIOCopyFileSourceNotFoundException();
		}

		// Checked only after existence, so a missing path always gets the not-found exception
		// rather than this one.
		if( p_source.isDirectory() )
		{
			logBuffer = new StringBuffer("copyFile():  ");
			logBuffer.append(p_source).append(" is a directory");
			Audit.audit(1002, FILE, logBuffer.toString());
			throw new CssIOException.CssIOCopyFileSourceIsDirectoryException();
		}

		// Verify destination file and it's parent
		if (p_dest.exists() )
		{
			// An existing destination must be a writable, visible regular file; it is then
			// overwritten, since FileOutputStream truncates it on open.
			if( p_dest.isDirectory() )
			{
				logBuffer = new StringBuffer("copyFile():  ");
				logBuffer.append(p_dest).append(" is a directory");
				Audit.audit(1002, FILE, logBuffer.toString());
				throw new CssIOException.CssIOCopyFileDestIsDirectoryException();
			}

			if( p_dest.canWrite() == false )
			{
				throw new CssIOException.CssIOReadOnlyException();
			}

			// A hidden file that is also read-only gets the read-only exception, because that
			// check runs first.
			if( p_dest.isHidden() == true )
			{
				throw new CssIOException.CssIOHiddenException();
			}
		}
		else
		{
			// Starts false, so a destination whose getParent() is null, such as a bare name like
			// "out.txt", is rejected below.
			boolean parentDestCreateOK = false;
			String parentDestName = p_dest.getParent();

			if(  null != parentDestName)
			{
				File parentDestDir = new File(parentDestName);
				if (true == parentDestDir.exists())
				{
					parentDestCreateOK = true;
				}
				else
				{
					// mkdirs creates every missing ancestor and returns false if any of them
					// cannot be made.
					parentDestCreateOK = parentDestDir.mkdirs();
				}
			}

			if (false == parentDestCreateOK)
			{
				logBuffer = new StringBuffer("copyFile():  ");
				logBuffer.append("Destination file parent directory ").append(parentDestName).append(" cannot be created");
				Audit.audit(1002, FILE, logBuffer.toString());
				throw new CssIOException.CssIOCopyFileCannotCreateDestFileParentDirException();
			}
		}

		// Create input and output streams
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;

		try
		{
			// Opening the output stream creates the destination file when it is absent.
			inputStream = new FileInputStream(p_source);
			outputStream = new FileOutputStream(p_dest);

			if (null == inputStream || null == outputStream)
			{
				Audit.audit(1002, FILE, "Unable to create file stream");
				throw new CssIOException.CssIOCopyFileGeneralException();
			}

			inputChannel = inputStream.getChannel();
			outputChannel = outputStream.getChannel();

			if (null == inputChannel || null == outputChannel)
			{
				Audit.audit(1002, FILE, "Unable to obtain file channel");
				throw new CssIOException.CssIOCopyFileGeneralException();
			}

			MappedByteBuffer inputBuffer = null;
			// The mapping covers the source from offset 0 to its current size; a zero-byte source
			// maps an empty buffer, so the destination ends up as an empty file.
			long inputSize = inputChannel.size();
			inputBuffer = inputChannel.map( FileChannel.MapMode.READ_ONLY, 0,  inputSize);
			outputChannel.write(inputBuffer);
		}
		catch (IOException ioExcp)
		{
			// Any IOException from opening, sizing, mapping or writing becomes the general copy
			// exception, and the cause is kept only in the audit text.
			logBuffer = new StringBuffer("Unable to create file for write ");
			logBuffer.append(ioExcp);
	  		Audit.audit(1002, FILE, logBuffer.toString());
			throw new CssIOException.CssIOCopyFileGeneralException();
		}
		finally
		{
		    // A close failure throws from finally, so it replaces any exception already thrown in
		    // the try or catch block.
		    try
		    {
		    	if( null != inputChannel )
		    	{
		    		inputChannel.close();
		    	}

		    	if( null != outputChannel )
		    	{
		    		outputChannel.close();
		    	}

		    	if( null != inputStream )
		    	{
		    		inputStream.close();
		    	}
		    }
			catch (IOException ioExcp)
			{
				logBuffer = new StringBuffer("Unable to close file");
				logBuffer.append(ioExcp);
		  		Audit.audit(1002, FILE, logBuffer.toString());
				throw new CssIOException.CssIOCopyFileGeneralException();
			}
		}
		// Reached only when the copy and every close succeeded.
		Audit.audit(1010, FILE, "Exit copyFile()");
	}

	/**
	 * Deletes a file.
	 *
     * @param p_file a file
     *
     * @throws CssIOException fail to delete file
	 */
	public static void deleteFile(File p_file)
		throws CssIOException
	{
		StringBuffer logBuffer = new StringBuffer("Enter deleteFile(). ");
		logBuffer.append("Filename: ").append(p_file);
   		Audit.audit(1009, FILE, logBuffer.toString());

   		// Verify file exists
		if(false == p_file.exists() )
		{
			logBuffer = new StringBuffer("deleteFile():  ");
			logBuffer.append(p_file).append(" does not exist");
			Audit.audit(1002, FILE, logBuffer.toString());
			throw new CssIOException.CssIODeleteFileSourceNotFoundException();
		}

		// Checked before delete so a read-only file gets its own exception instead of the general
		// one.
		if( false == p_file.canWrite() )
		{
			logBuffer = new StringBuffer("deleteFile():  ");
			logBuffer.append(p_file).append(" is read only");
			Audit.audit(1002, FILE, logBuffer.toString());
			throw new CssIOException.CssIODeleteFileReadOnlyException();
		}

		// File.delete reports failure by returning false rather than throwing; an existing
		// non-empty directory passes the checks above and fails here.
		if( false == p_file.delete() )
		{
			logBuffer = new StringBuffer("deleteFile():  ");
			logBuffer.append(p_file).append(" cannot be deleted");
			Audit.audit(1002, FILE, logBuffer.toString());
			throw new CssIOException.CssIODeleteFileGeneralException();
		}
		Audit.audit(1010, FILE, "Exit deleteFile()");
	}
}
