package css.core.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Logger of the CSS classes, a thin facade over a log4j logger. Method entry
 * and exit are logged at TRACE level.
 */
public class CssLogger
{
	/**
	 * Name of this class, given to log4j so that the location of a log line
	 * is the caller and not this facade.
	 */
	private static final String FQCN = CssLogger.class.getName();

	/**
	 * The log4j logger all calls go to.
	 */
	private final Logger m_logger;

	/**
	 * Creates a logger over the given log4j logger.
	 *
	 * @param logger the log4j logger
	 */
	private CssLogger(Logger logger)
	{
		m_logger = logger;
	}

	/**
	 * Returns a logger named after the given class.
	 *
	 * @param clazz class that logs
	 * @return the logger
	 */
	public static CssLogger getCssLogger(Class clazz)
	{
		return new CssLogger(Logger.getLogger(clazz));
	}

	/**
	 * Returns the log4j root logger.
	 *
	 * @return the root logger
	 */
	public static Logger getRootLogger()
	{
		return Logger.getRootLogger();
	}

	/**
	 * Configures log4j from the given file and watches it for changes. A file
	 * whose name ends in ".xml" is read as DOM configuration, any other as a
	 * properties file.
	 *
	 * @param file path of the configuration file
	 * @throws FileNotFoundException if the file does not exist
	 */
	public static void configureAndWatch(String file) throws FileNotFoundException
	{
		if (!new File(file).isFile())
		{
			throw new FileNotFoundException(file);
		}
		if (file.toLowerCase().endsWith(".xml"))
		{
			DOMConfigurator.configureAndWatch(file);
		}
		else
		{
			PropertyConfigurator.configureAndWatch(file);
		}
	}

	/**
	 * Logs the entry into a method.
	 *
	 * @param method name of the method
	 */
	public void enter(String method)
	{
		if (m_logger.isTraceEnabled())
		{
			m_logger.log(FQCN, Level.TRACE, "Enter " + method, null);
		}
	}

	/**
	 * Logs the entry into a method with its arguments.
	 *
	 * @param method name of the method
	 * @param args arguments of the method
	 */
	public void enter(String method, Object[] args)
	{
		if (m_logger.isTraceEnabled())
		{
			m_logger.log(FQCN, Level.TRACE, "Enter " + method + " " + Arrays.deepToString(args), null);
		}
	}

	/**
	 * Logs the exit from a method.
	 *
	 * @param method name of the method
	 */
	public void exit(String method)
	{
		if (m_logger.isTraceEnabled())
		{
			m_logger.log(FQCN, Level.TRACE, "Exit " + method, null);
		}
	}

	/**
	 * Logs the exit from a method with its return value.
	 *
	 * @param method name of the method
	 * @param result value returned by the method
	 */
	public void exit(String method, Object result)
	{
		if (m_logger.isTraceEnabled())
		{
			String value = (result instanceof Object[])
				? Arrays.deepToString((Object[]) result) : String.valueOf(result);
			m_logger.log(FQCN, Level.TRACE, "Exit " + method + " = " + value, null);
		}
	}

	/**
	 * Logs a message at TRACE level.
	 *
	 * @param message the message
	 */
	public void trace(String message)
	{
		m_logger.log(FQCN, Level.TRACE, message, null);
	}

	/**
	 * Logs a message at INFO level.
	 *
	 * @param message the message
	 */
	public void info(String message)
	{
		m_logger.log(FQCN, Level.INFO, message, null);
	}

	/**
	 * Logs a message and a throwable at INFO level.
	 *
	 * @param message the message
	 * @param t the throwable
	 */
	public void info(String message, Throwable t)
	{
		m_logger.log(FQCN, Level.INFO, message, t);
	}

	/**
	 * Logs a message at WARN level.
	 *
	 * @param message the message
	 */
	public void warn(String message)
	{
		m_logger.log(FQCN, Level.WARN, message, null);
	}

	/**
	 * Logs a message and a throwable at WARN level.
	 *
	 * @param message the message
	 * @param t the throwable
	 */
	public void warn(String message, Throwable t)
	{
		m_logger.log(FQCN, Level.WARN, message, t);
	}

	/**
	 * Logs a message at ERROR level.
	 *
	 * @param message the message
	 */
	public void error(String message)
	{
		m_logger.log(FQCN, Level.ERROR, message, null);
	}

	/**
	 * Logs a message and a throwable at ERROR level.
	 *
	 * @param message the message
	 * @param t the throwable
	 */
	public void error(String message, Throwable t)
	{
		m_logger.log(FQCN, Level.ERROR, message, t);
	}

	/**
	 * Logs a message at FATAL level.
	 *
	 * @param message the message
	 */
	public void fatal(String message)
	{
		m_logger.log(FQCN, Level.FATAL, message, null);
	}
}
