/*
 * Downloads a DTD file from the current metadata acquisition object, records its path in a shared
 * static field, and rewrites the file in place with each line's leading and trailing whitespace
 * removed. getDtdFile stores the path first, because trimDtdFile reads it back through
 * getDtdFileName. trimDtdFile then writes the trimmed lines to a fixed temporary file, deletes the
 * original, and calls renameDtdFile to move the temporary file onto the original path, which
 * stores that path again.
 */
package css.core.util;

import css.core.deviceifcfactory.DeviceInterfaceFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * Helpers for fetching and preparing the device DTD file.
 */
public class ErrorLogUtilities
implements CssConstants
{
    // -----------------------------------------------------------------------
    // constants
    // -----------------------------------------------------------------------
    public static final String FILE = "ErrorLogUtilities";
    /**
     * Every trim writes to this one fixed path. The trimmed copy stays here only until
     * renameDtdFile moves it over the DTD path.
     */
    private static final String TEMP = PathConstants.CSS_TEMPDIR_CHAIN.toString()+"temporary_trimmed.dtd";
    
    // -----------------------------------------------------------------------
    // variables
    // -----------------------------------------------------------------------
    public static String m_dtdFileName = null;
   
    /**
     * This method is used to download the DTD file from the device, 
     * remember its path name and trim its lines.
     */
    public static void getDtdFile() throws CSSException
    {
    	Audit.audit(1009, FILE, "Enter getDtdFile()");
    	try {
	    	// The path must be stored before trimming, since trimDtdFile locates the file only
	    	// through m_dtdFileName.
	    	setDtdFileName(DeviceInterfaceFactory.getCurrentMetadataAcquisitionObject().getDTDFile());
	        
	    	trimDtdFile();
    	}
    	catch (Exception e) {
            // Any failure, including a CSSException thrown by trimDtdFile, is logged and replaced
            // by one CSSException with a fixed message key, so the inner key is not passed on.
            Audit.audit(1002, FILE, e.toString());
    		throw new CSSException("unable_to_download_dtd_file_from_device");
    	}
    	Audit.audit(1010, FILE, "Exit getDtdFile()");
    }
    
    /**
     * This method is used to remove the extra space in the DTD file
     * @throws CSSException 
     */
    public static void trimDtdFile() throws CSSException
    {
    	File file1 = null;
    	File file2 = null;
    	try {
    		// If no path has been set, new File(null) throws a NullPointerException, which the
    		// catch below turns into a CSSException.
    		file1 = new File(getDtdFileName());
    		file2 = new File(TEMP);
        
    		FileInputStream inputStream = new FileInputStream(file1);
    		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
    		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
    		String line = null;
         
    		FileOutputStream outputStream = new FileOutputStream(file2);
    		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
    		BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
    		String token = null;
        
    		// readLine drops the line terminators and newLine writes the platform separator. For
    		// example, "  <!ELEMENT a (b)>\t" becomes "<!ELEMENT a (b)>", and a blank line stays
    		// as an empty line.
    		while((line = bufferedReader.readLine())!=null) {
    			token = line.trim();
    			bufferedWriter.write(token, 0, token.length());
    			bufferedWriter.newLine();
    			bufferedWriter.flush();
    		}
        
    		bufferedReader.close();
    		inputStreamReader.close();
    		inputStream.close();
    		outputStreamWriter.close();
    		outputStream.close();
    		outputStream.close();
        
    		// The original is removed first so that the rename can take over its path.
    		file1.delete();
    		// The move puts the trimmed content back at the same path the caller stored, so later
    		// reads of getDtdFileName see the trimmed file.
    		renameDtdFile(TEMP,getDtdFileName());
    	}
    	catch (Exception e) {
    		Audit.audit(1002, FILE, "renameDtdFile: unable to rename");
    		// Any I/O failure while reading, writing or deleting ends here as a CSSException.
    		throw new CSSException(false,false,"unable_to_trim_dtd_file");
    	}
    }
    
    /**
     * This method is used to rename the first file to the second one,
     * replacing it, and to store the new DTD file name.
     */
    public static void renameDtdFile(String g_fileName1, String g_fileName2)
    {
       Audit.audit(1009, FILE, "Enter renameDtdFile() g_fileName1: "+g_fileName1+
       											"g_fileName2: "+g_fileName2);
       try {
          File file1 = new File(g_fileName1);
          File file2 = new File(g_fileName2);
          
          // The existing target is deleted before renameTo, so the moved file replaces it rather
          // than meeting an existing file.
          if(file2.exists()) {
             file2.delete();
          }
          file1.renameTo(file2);
          file1.delete();
          // The stored path becomes the target name, even when the method is called with other
          // files.
          setDtdFileName(g_fileName2);
       }
       catch (Exception e) {
          // Exceptions are only logged; the method returns normally, so callers get no failure
          // signal.
          Audit.audit(1002, FILE, "renameDtdFile: unable to rename");
       }
       
       Audit.audit(1010, FILE, "Exit renameDtdFile()");
    }
    
    // -----------------------------------------------------------------------
    // getters
    // -----------------------------------------------------------------------
    public static String getDtdFileName()
    {
       Audit.audit(1009, FILE, "Enter getDtdFileName()");
       Audit.audit(1010, FILE, "Exit getDtdFileName() m_dtdFileName: "+m_dtdFileName);
       // This is null until setDtdFileName or getDtdFile has run.
       return m_dtdFileName;
    }
    
    // -----------------------------------------------------------------------
    // setters
    // -----------------------------------------------------------------------
    public static void setDtdFileName(String g_dtdFileName)
    {
    	Audit.audit(1009, FILE, "Enter setDtdFileName() g_dtdFileName: "+g_dtdFileName);
       	// The shared static value is overwritten for every caller in the process.
       	m_dtdFileName = g_dtdFileName;
       	Audit.audit(1010, FILE, "Exit setDtdFileName()");
    }
}
