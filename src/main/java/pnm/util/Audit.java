package pnm.util;

import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Static audit trail of the application.
 * <p>
 * Audit messages carry a numeric level. The lower the level, the more
 * important the message: 101-103 are general notes, 1001 exceptions, 1002
 * errors, 1003-1008 further diagnostics, 1009/1010 method enter/exit and
 * 1011/1012 enter/exit of helper methods. {@link #setAuditOn(int)} sets the
 * highest level that is written; the default 0 writes nothing, so a process
 * that never sets a level pays one comparison per audit call.
 * <p>
 * Audit messages go to the log4j logger of this class at info level. Errors
 * reported through {@link #error(String, String)} go to the same logger at
 * error level, or, in batch mode, are appended to the batch error file.
 */
public final class Audit {

    /** The log4j logger that receives audit messages and errors. */
    private static final Logger LOG = Logger.getLogger(Audit.class);

    /** Highest level written by {@link #audit(int, String, String)}; 0 = off. */
    private static int c_nAuditLevel = 0;

    /** Text put before every audit message: process name and index. */
    private static String c_strPrefix = "";

    /** Batch error file; null when not in batch mode. */
    private static String c_strBatchFile = null;

    /**
     * No instances.
     */
    private Audit() {
    }

    /**
     * Writes an audit message if its level is enabled.
     * 
     * @param p_nLevel
     *            - the audit level of the message
     * @param p_strSource
     *            - name of the class or object that audits
     * @param p_strMessage
     *            - the message
     */
    public static void audit(final int p_nLevel, final String p_strSource,
        final String p_strMessage) {
        if (p_nLevel <= c_nAuditLevel) {
            LOG.info(c_strPrefix + p_nLevel + " " + p_strSource + ": "
                + p_strMessage);
        }
    }

    /**
     * Reports an error. In batch mode the line is appended to the batch
     * error file; otherwise, or if the file cannot be written, it is logged.
     * 
     * @param p_strSource
     *            - name of the class or object that reports
     * @param p_strMessage
     *            - the error message
     */
    public static void error(final String p_strSource,
        final String p_strMessage) {
        final String strLine = p_strSource + ": " + p_strMessage;

        if (c_strBatchFile == null) {
            LOG.error(strLine);
        }
        else {
            appendToBatchFile(strLine);
        }
    }

    /**
     * Names the audit trail of this process. The name and index are put in
     * front of every audit message.
     * 
     * @param p_nIndex
     *            - index of the process instance
     * @param p_strProcessName
     *            - name of the process
     */
    public static void initAudit(final int p_nIndex,
        final String p_strProcessName) {
        c_strPrefix = p_strProcessName + "[" + p_nIndex + "] ";
    }

    /**
     * Sets the highest audit level that is written. 0 (the default)
     * switches auditing off.
     * 
     * @param p_nLevel
     *            - the highest level to write
     */
    public static void setAuditOn(final int p_nLevel) {
        c_nAuditLevel = p_nLevel;
    }

    /**
     * Switches to batch mode: from now on errors are appended to the given
     * file.
     * 
     * @param p_strErrorFile
     *            - path of the batch error file
     */
    public static void setBatchMode(final String p_strErrorFile) {
        c_strBatchFile = p_strErrorFile;
    }

    /**
     * Appends one line to the batch error file. If the file cannot be
     * written, the line is logged instead.
     * 
     * @param p_strLine
     *            - the line to append
     */
    private static synchronized void appendToBatchFile(final String p_strLine) {
        try (FileWriter oWriter = new FileWriter(c_strBatchFile, true)) {
            oWriter.write(p_strLine + System.lineSeparator());
        }
        catch (IOException eIOException) {
            LOG.error(p_strLine, eIOException);
        }
    }
}
