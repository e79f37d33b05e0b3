package pnm.util;

import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A thin wrapper around a log4j logger for the pnm classes. Method entry and
 * exit are logged at debug level, and only built when debug is enabled, so a
 * switched-off logger costs one level check per call.
 */
public class PnmLogger {

    /**
     * Name of this wrapper, passed to log4j so that location information
     * points at the caller and not at this class.
     */
    private static final String FQCN = PnmLogger.class.getName();

    /** The wrapped log4j logger. */
    private final Logger m_logger;

    /**
     * Creates a wrapper for the given log4j logger.
     * 
     * @param p_oLogger
     *            - the log4j logger to write to
     */
    private PnmLogger(final Logger p_oLogger) {
        m_logger = p_oLogger;
    }

    /**
     * Returns a logger named after the given class.
     * 
     * @param p_oClass
     *            - the class that logs
     * @return a new PnmLogger writing to the log4j logger of that class
     */
    public static PnmLogger getPnmLogger(final Class p_oClass) {
        return new PnmLogger(Logger.getLogger(p_oClass));
    }

    /**
     * Logs the entry into a method with its arguments, at debug level.
     * Nested arrays among the arguments are printed element by element.
     * 
     * @param p_strMethod
     *            - name of the method entered
     * @param p_aoArguments
     *            - the arguments of the call, may be null
     */
    public void enter(final String p_strMethod, final Object[] p_aoArguments) {
        if (m_logger.isDebugEnabled()) {
            m_logger.log(FQCN, Level.DEBUG, "Enter " + p_strMethod + " "
                + Arrays.deepToString(p_aoArguments), null);
        }
    }

    /**
     * Logs the exit from a method, at debug level.
     * 
     * @param p_strMethod
     *            - name of the method left
     */
    public void exit(final String p_strMethod) {
        if (m_logger.isDebugEnabled()) {
            m_logger.log(FQCN, Level.DEBUG, "Exit " + p_strMethod, null);
        }
    }

    /**
     * Logs the exit from a method with its result, at debug level. Primitive
     * results arrive boxed.
     * 
     * @param p_strMethod
     *            - name of the method left
     * @param p_oResult
     *            - the value returned by the method, may be null
     */
    public void exit(final String p_strMethod, final Object p_oResult) {
        if (m_logger.isDebugEnabled()) {
            m_logger.log(FQCN, Level.DEBUG, "Exit " + p_strMethod + " = "
                + p_oResult, null);
        }
    }

    /**
     * Logs a message at error level.
     * 
     * @param p_strMessage
     *            - the message
     */
    public void error(final String p_strMessage) {
        m_logger.log(FQCN, Level.ERROR, p_strMessage, null);
    }

    /**
     * Logs a message and its cause at error level.
     * 
     * @param p_strMessage
     *            - the message
     * @param p_oThrowable
     *            - the cause, printed with its stack trace
     */
    public void error(final String p_strMessage, final Throwable p_oThrowable) {
        m_logger.log(FQCN, Level.ERROR, p_strMessage, p_oThrowable);
    }

    /**
     * Logs a message and its cause at warning level.
     * 
     * @param p_strMessage
     *            - the message
     * @param p_oThrowable
     *            - the cause, printed with its stack trace
     */
    public void warn(final String p_strMessage, final Throwable p_oThrowable) {
        m_logger.log(FQCN, Level.WARN, p_strMessage, p_oThrowable);
    }

    /**
     * Logs a message at trace level.
     * 
     * @param p_strMessage
     *            - the message
     */
    public void trace(final String p_strMessage) {
        m_logger.log(FQCN, Level.TRACE, p_strMessage, null);
    }
}
