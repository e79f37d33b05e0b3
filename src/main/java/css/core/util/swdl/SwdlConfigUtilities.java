/*
 * Checks the configuration for a software download and builds its text command files.
 * parseConfigFile loads per-section config data into this object, and validateDirectory,
 * getDownloadIteration and getConfigData then read it, so parseConfigFile must run first.
 * createCmdFile maps one of the command constants to a private writer that creates or overwrites a
 * small command file; a failed write gives false, not an exception. splitBpidFile and
 * compareVersion use no instance state. Most methods log entry and exit through Audit.
 */
package css.core.util.swdl;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;

import pnm.util.Audit;

public class SwdlConfigUtilities implements CssConstants, CssErrorCodes
{
    // CLASS ATTRIBUTES ------------------ 
    private static final String FILE = "SwdlConfigUtilities";

    /**
     * Command keys accepted by createCmdFile; any other value makes it return false.
     */
    public static final int SET_TIMESTAMP_CMD        = 1;
    public static final int SET_PROGRAM_MODE_CMD     = 2;
    public static final int REQ_VERSION_CMD          = 3;
    public static final int REQ_TIMESTAMP_CMD        = 4;
    public static final int SET_NORMAL_MODE_CMD      = 5;
    public static final int ERASE_FLASH_CMD          = 6;
    public static final int REQ_LOG_CMD              = 7;

    // INSTANCE ATTRIBUTES ------------------------------------

    private int m_sectionCount = 0;
    /**
     * Sections from the last successful parse, paired with m_sectionCount; null and 0 until
     * parseConfigFile succeeds.
     */
    private SwdlConfigData[] m_data = null;

    public boolean parseConfigFile(String filename) 
    {
        Audit.audit(1009, FILE, "Enter parseConfigFile(): " +
                    "filename="+filename);
	boolean rc = false;

	try {
            // If parseFile throws, the exception is printed, false is returned and earlier parse
            // results stay in place.
            m_data = (new SwdlConfigFileParser()).parseFile(filename);
            m_sectionCount = m_data.length;
            rc = true;
	} catch (Exception e) {
	    e.printStackTrace();
	}

        Audit.audit(1010, FILE, "Exit parseConfigFile()");
	return rc;
    }


    /**
     * Make sure files exist in the directory path.
     *
     */
    public boolean validateDirectory(String path) 
    {
        Audit.audit(1009, FILE, "Enter validateDirectory(): " +
                    "dirname="+path);

	boolean rc = false;

	// Stops at the first missing file. The result is that of the last file checked, so with no
	// sections or no listed files it stays false.
	sections:
	for (int i = 0; i < m_sectionCount; i++) {
            String[] fileList = m_data[i].getFileList();
	    for (int j = 0; j < fileList.length; j++) {
		try {
                    // path is joined to the name with no separator, so it must end in one: "/dl/"
                    // + "a.bin" checks /dl/a.bin.
                    rc = (new File(path+fileList[j])).isFile();
		} catch (Exception e) {
		    rc = false;
		    e.printStackTrace();
		}
		if (!rc) {
                    Audit.audit(101, FILE, "validateDirectory: "+
                                path+fileList[j]+" does not exist");
		    break sections;
		}
	    }
	}
        
        Audit.audit(1010, FILE, "Exit validateDirectory()");
	return rc;
    }


    public boolean createCmdFile(int type, String filename, 
				 SwdlConfigData data, Object o)
    {
        Audit.audit(1009, FILE, "Enter createCmdFile(): "+
		    "cmdKey="+type+ " cmdFilename="+filename);

	boolean rc = true;

	// The last three commands ignore data and o.
	switch (type) {
	case SET_TIMESTAMP_CMD:
	    rc = CreateSetTimestampCmdFile(filename, data, o);
	    break;
	case SET_PROGRAM_MODE_CMD:
	    rc = CreateSetProgramModeCmdFile(filename, data, o);
	    break;
	case REQ_VERSION_CMD:
	    rc = CreateReqVersionCmdFile(filename, data, o);
	    break;
	case REQ_TIMESTAMP_CMD:
	    rc = CreateReqTimestampCmdFile(filename, data, o);
	    break;
	case SET_NORMAL_MODE_CMD:
	    rc = CreateNormalModeCmdFile(filename);
	    break;
	case ERASE_FLASH_CMD:
	    rc = CreateEraseFlashCmdFile(filename);
	    break;
	case REQ_LOG_CMD:
	    rc = CreateStatusLogCmdFile(filename);
	    break;
	default:
	    rc = false;
	    break;

	}
	if (!rc) {
            Audit.audit(101, FILE, "createCmdFile: Cannot create "+
			filename);
	}

        Audit.audit(1010, FILE, "Exit createCmdFile()");
	return rc;
    }


    public void deleteFile(String filename) 
    {
        Audit.audit(1009, FILE, "Enter deleteFile(): " +
                    "filename="+filename);

	File f = new File(filename);
	// A file that does not exist is skipped without error.
	if (f.exists()) {
	    f.delete();
	}

        Audit.audit(1010, FILE, "Exit deleteFile()");
    }


    public int getDownloadIteration() 
    {
        Audit.audit(1009, FILE, "Enter getDownloadIteration()");
	// One download iteration per parsed section.
	return m_sectionCount;
    }


    public SwdlConfigData getConfigData(int idx)
    {
        Audit.audit(1009, FILE, "Enter getConfigData(): " +
                    "sectionIdx="+idx);

	SwdlConfigData d = null;

	if (m_data != null) {
	    // An index at or past the end gives null, as does calling before a parse.
	    if (idx < m_data.length) {
		d = m_data[idx];
	    }
	}

        Audit.audit(1010, FILE, "Exit getConfigData()");
	return d;
    }


    /**
     * Only write out the first 10 BPIDs.
     *
     */
    public boolean splitBpidFile(StringTokenizer tokens, String filename)
    {
        Audit.audit(1009, FILE, "Enter splitBpidFile()");

	boolean rc = true;
	FileWriter writer = null;

	try {
	    writer = new FileWriter(filename);
	    // The file always starts with the DECRYPT keyword. Tokens follow, each with a trailing
	    // space and no line end: tokens "DECRYPT A B" give "DECRYPT A B ".
	    writer.write("DECRYPT ");
	    String bpid;
	    int idx = 0;
	    while ((idx < 10) && tokens.hasMoreElements()) {
		bpid = tokens.nextToken();
		// Tokens starting with DECRYPT are dropped and do not count toward the limit of ten.
		if (bpid.startsWith("DECRYPT")) {
		    // Don't store this
		    continue;
		}
		writer.write(bpid + " ");
		idx++;
	    }
	    // When no token was written the file still exists with only the keyword, but false is
	    // returned.
	    if (idx == 0) {
		rc = false;
	    }
	    writer.close();
	} catch (Exception e) {
            Audit.audit(1003, FILE, "splitBpidFile: "+e.toString());
	    closeQuietly(writer);
	    rc = false;
	}

        Audit.audit(1010, FILE, "Exit splitBpidFile()");
	return rc;
    }


    /**
     * Compare:
     *   String s1 = SC.0.1.0.rc2
     *   String s2 = SC.0.1.0
     * or
     *   String s1 = SC.0.1.0.rc2
     *   String s2 = SC.0.1.0.rc2
     *
     */
    public boolean compareVersion(final String s1, final String s2)
    {
        Audit.audit(1009, FILE, "Enter compareVersion() " +
		    "ver1="+s1+" ver2="+s2);

	boolean rc = false;
	String st1 = s1.trim();
	String st2 = s2.trim();

	try {
	    int start1 = 0;
	    int start2 = 0;
	    byte[] b1 = st1.getBytes("US-ASCII");
	    // Skips the leading prefix: each byte above '9' (letters) is passed over, stopping at '.'
	    // or a digit. For SC.0.1.0.rc2, start1 ends at 2, leaving .0.1.0.rc2.
	    for (; start1 < b1.length; start1++) {
		if (b1[start1] <= '9') break;
	    }
	    byte[] b2 = st2.getBytes("US-ASCII");
	    for (; start2 < b2.length; start2++) {
		if (b2[start2] <= '9') break;
	    }
	    // Both remainders must be at least two characters long and match ignoring case. So the
	    // header's first pair gives false (.0.1.0.rc2 vs .0.1.0) and the second gives true.
	    if ((start1 < (b1.length-1)) && (start2 < (b2.length-1)) 
		&& st1.substring(start1).equalsIgnoreCase(st2.substring(start2))) {
		rc = true;
	    }
	} catch (Exception e) {
            Audit.audit(1003, FILE, "compareVersion: "+e.toString());
	}
	
        Audit.audit(1010, FILE, "Exit compareVersion()");
	return rc;
    }


    // PRIVATE METHODS -----------------------------------------

    private boolean CreateSetTimestampCmdFile(String filename, 
					      SwdlConfigData data, Object o)
    {
        Audit.audit(1009, FILE, "Enter CreateSetTimestampCmdFile()");

	// o must be a String; it is written after SWDL, and data is unused.
	String value = (String) o;
	boolean rc = true;
	FileWriter writer = null;

	try {
	    // FileWriter truncates any existing file, so each call replaces the previous command.
	    writer = new FileWriter(filename);
	    writer.write("SWDL " + value + 
			 System.getProperty("line.separator"));
	    writer.close();
	} catch (Exception e) {
            Audit.audit(1003, FILE, "CreateSetTimestampCmdFile: "+
			e.toString());
	    closeQuietly(writer);
	    rc = false;
	}

        Audit.audit(1010, FILE, "Exit CreateSetTimestampCmdFile()");
	return rc;
    }


    private boolean CreateSetProgramModeCmdFile(String filename, 
						SwdlConfigData data, Object o) {
        Audit.audit(1009, FILE, "Enter CreateSetProgramModeCmdFile()");

	boolean rc = true;
	// o must be an Integer. Only 1 gives true and any other value false; data.getSwdlMode turns
	// that flag into the line written.
	boolean value = (((Integer) o).intValue() == 1) ? true : false;
	FileWriter writer = null;

	try {
	    writer = new FileWriter(filename);
	    writer.write(data.getSwdlMode(value) +
			 System.getProperty("line.separator"));
	    writer.close();
	} catch (Exception e) {
            Audit.audit(1003, FILE, "CreateSetProgramModeCmdFile: "+
			e.toString());
	    closeQuietly(writer);
	    rc = false;
	}

        Audit.audit(1010, FILE, "Exit CreateSetProgramModeCmdFile()");
	return rc;
    }


    private boolean CreateReqVersionCmdFile(String filename, 
					    SwdlConfigData data, Object o) {
        Audit.audit(1009, FILE, "Enter CreateReqVersionCmdFile()");
	boolean rc = true;
	FileWriter writer = null;

	try {
	    String[] files = data.getStationFilename();
	    String filename1 = files[0];
	    // Strips any directory part up to the last '/', so /img/sc.bin becomes sc.bin. An empty
	    // station list throws inside the try and gives false.
	    if (filename1.lastIndexOf("/") != -1) {
		filename1 = filename1.substring(filename1.lastIndexOf("/")+1);
	    }

	    writer = new FileWriter(filename);
	    writer.write("GET_FILE_INFO " + 
			 filename1 + " " + 
			 data.getVersionOutputFilename() +
			 System.getProperty("line.separator"));
	    writer.close();

	} catch (Exception e) {
            Audit.audit(1003, FILE, "CreateReqVersionCmdFile: "+
			e.toString());
	    closeQuietly(writer);
	    rc = false;
	}

        Audit.audit(1010, FILE, "Exit CreateReqVersionCmdFile()");
	return rc;
    }


    private boolean CreateReqTimestampCmdFile(String filename, 
					      SwdlConfigData data, Object o) {
        Audit.audit(1009, FILE, "Enter CreateReqTimestampCmdFile()");
	boolean rc = true;
	FileWriter writer = null;

	try {
	    writer = new FileWriter(filename);
	    // The queried file name is fixed; o is unused.
	    writer.write("GET_FILE_INFO sc.o " + 
			 data.getVersionOutputFilename() +
			 System.getProperty("line.separator"));
	    writer.close();
	} catch (Exception e) {
            Audit.audit(1003, FILE, "CreateReqTimestampCmdFile: "+
			e.toString());
	    closeQuietly(writer);
	    rc = false;
	}

        Audit.audit(1010, FILE, "Exit CreateReqTimestampCmdFile()");
	return rc;
    }


    private boolean CreateEraseFlashCmdFile(String filename) {
        Audit.audit(1009, FILE, "Enter CreateEraseFlashCmdFile()");
	boolean rc = true;
	FileWriter writer = null;

	try {
	    writer = new FileWriter(filename);
	    String lineSep = System.getProperty("line.separator");
	    // Ten BUILD_ERROR_LOG_FILE lines come before the erase, which is followed by DONE.
	    for (int i = 0; i < 10; i++) {
		writer.write("BUILD_ERROR_LOG_FILE" + lineSep);
	    }
	    writer.write("ERASE_FLASH" + lineSep +
			 "DONE" + lineSep);
	    writer.close();
	} catch (Exception e) {
            Audit.audit(1003, FILE, "CreateEraseFlashCmdFile: "+
			e.toString());
	    closeQuietly(writer);
	    rc = false;
	}

        Audit.audit(1010, FILE, "Exit CreateEraseFlashCmdFile()");
	return rc;
    }


    private boolean CreateNormalModeCmdFile(String filename) {
        Audit.audit(1009, FILE, "Enter CreateNormalModeCmdFile()");
	boolean rc = true;
	FileWriter writer = null;

	try {
	    writer = new FileWriter(filename);
	    String lineSep = System.getProperty("line.separator");
	    // Same ten-line preamble as the erase file, then NORMAL_MODE with no DONE line.
	    for (int i = 0; i < 10; i++) {
		writer.write("BUILD_ERROR_LOG_FILE" + lineSep);
	    }
	    writer.write("NORMAL_MODE" + lineSep);
	    writer.close();
	} catch (Exception e) {
            Audit.audit(1003, FILE, "CreateNormalModeCmdFile: "+
			e.toString());
	    closeQuietly(writer);
	    rc = false;
	}

        Audit.audit(1010, FILE, "Exit CreateNormalModeCmdFile()");
	return rc;
    }


    private boolean CreateStatusLogCmdFile(String filename) {
        Audit.audit(1009, FILE, "Enter CreateStatusLogCmdFile()");
	boolean rc = true;
	FileWriter writer = null;

	try {
	    writer = new FileWriter(filename);
	    writer.write("BUILD_ERROR_LOG_FILE" + 
			 System.getProperty("line.separator"));
	    writer.close();
	} catch (Exception e) {
            Audit.audit(1003, FILE, "CreateStatusLogCmdFile: "+
			e.toString());
	    closeQuietly(writer);
	    rc = false;
	}

        Audit.audit(1010, FILE, "Exit CreateStatusLogCmdFile()");
	return rc;
    }


    /**
     * Called on error paths. writer is null when the FileWriter constructor itself failed, and a
     * failure of this second close is ignored.
     */
    private static void closeQuietly(FileWriter writer) {
	if (writer != null) {
	    try {
		writer.close();
	    } catch (Exception e) {
		// Nothing more can be done with this writer.
	    }
	}
    }

}
