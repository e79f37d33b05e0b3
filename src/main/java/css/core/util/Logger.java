package css.core.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import pnm.util.Audit;

/**
 * This class provides the functionality to log the trace information to a
 * file.
 * 
 */
public class Logger implements CssConstants
{
	/**
	 * Tag passed to Audit with every trace line from this class.
	 */
	public static final String FILE = "Logger";

	/*
	 * Declare the file writer member
	 */
	private FileWriter m_out;

	/*
	 * The flag to hold the status of Log
	 */
	private volatile boolean m_logEnabled;

	/**
	 * Initializes the state of Logger and sets the log file.
	 * 
	 * @param file
	 *            Represents the log file
	 * @throws IOException
	 *             If error occurs while initializing the Logger.
	 */
	public Logger(File file) throws IOException
	{
		// The flag starts false so resetFile has no earlier writer to close. If opening the file
		// fails, the constructor throws and no Logger is returned.
		Audit.audit(1009, FILE, "Enter the Logger() method ");
		// Initial status of the m_logEnabled variable.
		m_logEnabled = false;

		// Set the file as a log file
		resetFile(file);

		Audit.audit(1010, FILE, "Exit the Logger()");
	}

	/**
	 * Closes the current log file and sets the new log file.
	 * 
	 * @param file
	 *            Represents the log file
	 * @throws IOException
	 *             If error occurs while setting the file
	 */
	private void resetFile(File file) throws IOException
	{
		Audit.audit(1009, FILE,
				"Enter the resetFile() method with filename: "
						+ file.getName());
		// This will set to false eventhough exception occurs,
		// we dont want to stop the operation because of the exception
		// raised by logger.
		if (m_logEnabled)
		{
			// Cleared before closing so the logger stays disabled even if the old writer fails to
			// close. Close errors are only audited, so the new file is still opened.
			m_logEnabled = false;
			closeWithNoErrorHandling();
		}

		try
		{
			// FileWriter(File) truncates an existing file. If it throws, m_logEnabled stays false.
			m_out = new FileWriter(file);
			m_logEnabled = true;
		}
		catch (IOException e)
		{
			Audit.audit(1002, FILE,
					"Caught IOException while writing data: " + e);
			// just rethrow the exception.
			throw e;
		}
		Audit.audit(1010, FILE, "Exit the resetFile()");
	}

	/**
	 * Flushes the data in the stream
	 * 
	 * @throws IOException
	 * 			  If error occurs in flushing data.
	 */
	public void flush() throws IOException
	{
		Audit.audit(1009, FILE, "Enter the flush() method ");
		// If we have an open file descriptor.
		if (m_logEnabled)
		{
			try
			{
				m_out.flush();
			}
			catch (IOException e)
			{
				// A failed flush disables the logger, so later writes throw "Log stream is already
				// closed" instead of reusing the broken writer.
				m_logEnabled = false;
				closeWithNoErrorHandling();
				Audit.audit(1002, FILE,
						"Caught IOException while flushing data: " + e);
				Audit.audit(1010, FILE, "Exit the flush()");
				// just rethrow the exception.
				throw e;
			}
		}
	}

	/**
	 * Closes the Logger without any i/o error handling.
	 * 
	 */
	private void closeWithNoErrorHandling()
	{
		// Close errors are audited and dropped. Both callers clear m_logEnabled before calling
		// this.
		Audit.audit(1009, FILE,
				"Enter the closeWithNoErrorHandling() method ");
		// Irrespective of whether the IO operations are succesfull or not, we
		// dont want to open any more operations on Log file, without setting a
		// new Log File.
		try
		{
			m_out.close();
		}
		catch (IOException ioe)
		{
			// Just ignore.
			Audit
					.audit(1002, FILE,
							"Caught IOException while closing file: " + ioe);
		}

		Audit.audit(1010, FILE, "Exit the closeWithNoErrorHandling()");
	}

	/**
	 * Closes the current log file
	 * 
	 * @throws IOException
	 * 			  If error occurs while closing the Logger.
	 */
	public void close() throws IOException
	{
		Audit.audit(1009, FILE, "Enter the close() method ");
		if (m_logEnabled)
		{
			// Cleared first, so even a failed close leaves the logger disabled and a second close
			// does nothing.
			m_logEnabled = false;
			try
			{
				m_out.close();
			}
			catch (IOException e)
			{
				Audit.audit(1002, FILE,
						"Caught IOException while closeing file: " + e);
				Audit.audit(1010, FILE, "Exit the close()");
				// just rethrow the exception.
				throw e;
			}
		}
	}

	/**
	 * Writes the trace data to a log file.
	 * 
	 * @param buf
	 *            Represents the data
	 * @throws IOException
	 *             If error occurs while writing the specified data to a log file
	 */
	public void write(String buf) throws IOException
	{
		Audit.audit(1009, FILE, "Enter the write() method ");
		// If we have an open file descriptor.
		if (m_logEnabled)
		{
			try
			{
				m_out.write(buf);
			}
			catch (IOException e)
			{
				// If close() throws, its exception propagates in place of e and the audit lines
				// below are skipped.
				close();
				Audit.audit(1002, FILE,
						"Caught IOException while writting to file: " + e);
				Audit.audit(1010, FILE, "Exit the write()");
				// just rethrow the exception.
				throw e;
			}
			Audit.audit(1010, FILE, "Exit the write()");
		}
		else
		{
			Audit.audit(1002, FILE,
					"Caught IOException while writting to file: "
							+ "Log stream is already closed");
			Audit.audit(1010, FILE, "Exit the write()");
			// Writing to a closed or failed logger is an error, not a silent drop.
			throw new IOException("Log stream is already closed");
		}
	}

	/**
	 * Returns the Log status
	 * 
	 * @return Log status
	 */
	public boolean isLogEnabled()
	{
		Audit.audit(1009, FILE, "Enter the isLogEnabled() method ");
		Audit.audit(1010, FILE,
				"Exit the isLogEnabled() result: " + m_logEnabled);
		// m_logEnabled is volatile, so a change made on another thread is seen here.
		return m_logEnabled;
	}
}
