package pnm.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;

/**
 * This class provides methods for two fundamental archive handling operations:
 * <ul><li>zipping</li> <li>unzipping</li></ul> However two more convenience
 * methods are provided for loading selected (either image or properties) entry
 * files directly from an archive.
 * 
 */
public class PnmZip {

    private static final PnmLogger LOG = PnmLogger
        .getPnmLogger(PnmZip.class);

    /**
     * This is the copy buffer size for zipping, and the fallback buffer size when an entry's
     * uncompressed size is unknown or zero.
     */
    private final static int BUFFER_SIZE = 2048;

    /**
     * Loads a Properties object from an entry in a ZIP file.
     * 
     * @param p_strZipFileName
     *            - an aboslute path to the ZIP
     * @param p_strPropertiesEntry
     *            - name of the properties entry
     * @param p_oProperties
     *            - an (empty) Properties object
     * @return true if the entry was loaded, false otherwise
     */
    public static boolean loadProperties(
        final String p_strZipFileName, final String p_strPropertiesEntry,
        final Properties p_oProperties) {
        
        LOG.enter("loadProperties", new Object[] {p_strZipFileName,
            p_strPropertiesEntry, p_oProperties});
        
        // The flag starts true and is cleared only on IOException. Runtime exceptions from load
        // propagate to the caller.
        boolean bPropertiesFound = true;
        try {
            final InputStream oPropertyStream = getInputStreamForEntry(
                p_strZipFileName, p_strPropertiesEntry);
            try {
                p_oProperties.load(oPropertyStream);
            }
            finally {
                oPropertyStream.close();
            }
        }
        catch (IOException e) {
            LOG.error("loadProperties - Couldn't load "
                + p_strPropertiesEntry + " from " + p_strZipFileName, e);
            bPropertiesFound = false;
        }
        
        LOG.exit("loadProperties", bPropertiesFound);
        
        return bPropertiesFound;
    }

    /**
     * Loads an image entry from a ZIP file, the entry being looked up
     * using getEntryByName.
     * 
     * @param p_strZipFileName
     *            - an aboslute path to the ZIP
     * @param p_strImageFile
     *            - the entry name
     * @return An ImageIcon object loaded from a ZIP file, or null if the
     *         entry could not be loaded
     */
    public static ImageIcon loadImageIcon(final String p_strZipFileName,
        final String p_strImageFile) {
        
        LOG.enter("loadImageIcon", new Object[] {p_strZipFileName, p_strImageFile});

        ImageIcon oImageIcon = null;

        try {
            final ZipFile oZipFile = new ZipFile(p_strZipFileName);

            // Get ZipEntry
            final ZipEntry oEntry;
            try {
                oEntry = getEntryByName(oZipFile, p_strImageFile, false);
            }
            finally {
                oZipFile.close();
            }

            // Determine Entry File Size
            final int nSize = (int) oEntry.getSize();

            // Ensure size not undefined
            if (nSize == -1) {
                LOG.error("loadImageIcon - Couldn't determine size of: "
                    + p_strImageFile);
            }
            else {
                final byte[] abtImageFileBuffer = new byte[nSize];
                
                // The archive is opened a second time here to read the entry's bytes.
                final InputStream oInputStream = getInputStreamForEntry(
                    p_strZipFileName, p_strImageFile);
                
                // Read Image Into A Buffer
                try {
                    new DataInputStream(oInputStream).readFully(abtImageFileBuffer);
                }
                finally {
                    oInputStream.close();
                }
            
                // ImageIcon detects the image format from the byte content, not from the entry
                // name.
                oImageIcon = new ImageIcon(abtImageFileBuffer);
            }
        }
        catch (IOException p_eException) {
            LOG.error("loadImageIcon - Couldn't load "
                + p_strImageFile + " from " + p_strZipFileName, p_eException);
        }
        
        LOG.exit("loadImageIcon", oImageIcon);
        
        return oImageIcon;
    }

    /**
     * This method zips the files specified in p_strFilePaths to a file named
     * p_strZipFile.
     * 
     * @param p_strZipFile
     *            - string which contains the path to the zip file that will be
     *            created
     * @param p_strFilePaths
     *            - Array of String's which contains the absolute path's of the
     *            files that should be zipped.
     * @return shows if the execution was successfull: true/false
     * 
     */
    public static boolean zip(final String p_strZipFile,
        final String[] p_strFilePaths) {
        
        LOG.enter("zip", new Object[] {p_strZipFile, p_strFilePaths});
        
        boolean bSuccess = false;
        ZipOutputStream oZipOutputStream = null;
        ZipEntry oZipEntry = null;
        FileInputStream oFileInputStream = null;
        BufferedInputStream oBufferedFileStream = null;

        int nCount = 0;
        int nBytesRead;
        byte[] abData;

        // This sorts the caller's array in place and fixes the order in which entries are written
        // to the archive.
        Arrays.sort(p_strFilePaths);

        final Vector oParentDirs = new Vector();

        try {
            oZipOutputStream = new ZipOutputStream(
                    new BufferedOutputStream(new FileOutputStream(p_strZipFile)));

            for (nCount = 0; nCount < p_strFilePaths.length; nCount++) {
                oFileInputStream = new FileInputStream(p_strFilePaths[nCount]);
                oBufferedFileStream = new BufferedInputStream(oFileInputStream);

                final String strParentDir = new File(p_strFilePaths[nCount]).getParent();
                
                // Each distinct parent directory gets exactly one directory entry, written before
                // the first file in it. The trailing separator gives that entry its directory name
                // form.
                if ((null != strParentDir)
                        && (!oParentDirs.contains(strParentDir))) {
                    oZipOutputStream.putNextEntry(new ZipEntry(strParentDir
                        + "/"));
                    oZipOutputStream.closeEntry();

                    oParentDirs.addElement(strParentDir);
                }
                
                // The entry name is the path exactly as passed in, not a path relative to any
                // root.
                oZipEntry = new ZipEntry(p_strFilePaths[nCount]);
                oZipOutputStream.putNextEntry(oZipEntry);

                abData = new byte[BUFFER_SIZE];
                // The same 2048-byte buffer size is used for every file regardless of its length.
                while ((nBytesRead = oBufferedFileStream.read(abData)) >= 0) {
                    oZipOutputStream.write(abData, 0, nBytesRead);
                }
                oZipOutputStream.closeEntry();

                oBufferedFileStream.close();
                oFileInputStream.close();
            }
            // Success is set only after every file has been written. The first failing file stops
            // the loop, and later files are skipped.
            bSuccess = true;
        }
        catch (FileNotFoundException eFileNotFoundException) {
            LOG.error("zip - Exception was thrown!",
                eFileNotFoundException);
        }
        catch (java.io.IOException eIOException) {
            LOG.error("zip - Exception was thrown!", eIOException);
        }
        finally {
            // The zip stream is closed first, even after a failure, so a partly written archive
            // file can remain at p_strZipFile while false is returned.
            if (oZipOutputStream != null) {
                try {
                    oZipOutputStream.close();
                }
                catch (java.io.IOException eIOException) {
                    LOG.error("zip - Exception was thrown for oZipOutStream!",
                        eIOException);
                }
            }
            if (oBufferedFileStream != null) {
                try {
                    oBufferedFileStream.close();
                }
                catch (java.io.IOException eIOException) {
                    LOG.error("zip - Exception was thrown for "
                            + "oBufferedFileInStream!", eIOException);
                }
            }
            if (null != oFileInputStream) {
                try {
                    oFileInputStream.close();
                }
                catch (java.io.IOException eIOException) {
                    LOG.error("zip - Exception was thrown for oFileInStream!",
                        eIOException);
                }
            }
        }
        
        LOG.exit("zip", bSuccess);
        
        return bSuccess;
    }

    /**
     * This method acts as synchronizing barrier for the packed version of
     * unzip() method.
     * 
     * @param p_sZipFile
     *            - string which contains the path to the zip file that will be
     *            extracted
     * @param p_sDestDir
     *            - Destination directory where the extracted files will be
     *            stored
     * @return True if the archive was read successfully and False otherwise.
     */
    public static synchronized boolean unzip(final String p_sZipFile,
        final String p_sDestDir) {
        
        // Only this two-argument overload holds the class lock. It always extracts with
        // deleteOnExit set to false, and the three-argument overload can still run concurrently.
        LOG.enter("unzip", new Object[] {p_sZipFile, p_sDestDir});
        LOG.exit("unzip");
        
        return unzip(p_sZipFile, p_sDestDir, false);
    }

    /**
     * This method unzips a single entry from an ZIP file.
     * 
     * @param p_oZipFile
     *            - Contains valid reference to the actual ZIP file.
     * @param p_oZipEntry
     *            - Input parameter that specifies the concerned entry.
     * @param p_strDestFile
     *            - Input parameter that contains the destination file path.
     * @param p_bDeleteOnExit
     *            - indicates whether the file should be deleted on exit
     * @throws IOException
     *             if the entry cannot be read or the destination file cannot
     *             be written
     */
    private static void unzipEntry(final ZipFile p_oZipFile,
        final ZipEntry p_oZipEntry, final String p_strDestFile,
        final boolean p_bDeleteOnExit) throws IOException {
        
        LOG.enter("unzipEntry", new Object[] {p_oZipFile, p_oZipEntry,
            p_strDestFile, p_bDeleteOnExit});
        
        FileOutputStream oFileOutputStream = null;
        BufferedOutputStream oBufferedFileOutputStream = null;
        InputStream oInputStream = null;
        BufferedInputStream oBufferdInputStream = null;

        int nLength = 0;
        int nBytesRead = 0;
        byte[] abBuffer;

        // With any null argument the method logs and returns normally without extracting, so the
        // caller cannot tell this apart from success.
        if ((null == p_oZipFile) || (null == p_oZipEntry)
                || (null == p_strDestFile)) {
            LOG.error("unzipEntry - Entry parameters are empty!");
        }
        else {
            LOG.trace("unzipEntry - Extracting: "
                    + p_oZipEntry.getName() + " from archive: "
                    + p_oZipFile.getName());

            final File oOutFile = new File(p_strDestFile);

            // Deletion is registered before any content is written, so the file is removed at JVM
            // exit even if extraction fails midway.
            if (p_bDeleteOnExit) {
                // delete the temporary file on exit
                oOutFile.deleteOnExit();
            }

            if (p_oZipEntry.isDirectory()) {
                // mkdirs creates all missing path levels and its result is not checked.
                oOutFile.mkdirs();
            }
            else {
                final File oParentDir = oOutFile.getParentFile();
                if (null != oParentDir) {
                    oParentDir.mkdirs();
                }
                try {
                    oFileOutputStream = new FileOutputStream(oOutFile);
                    oBufferedFileOutputStream = new BufferedOutputStream(oFileOutputStream);

                    // getSize() returns -1 when the archive does not record the uncompressed size. The
                    // int cast matters for entries larger than 2 GB.
                    nLength = (int) p_oZipEntry.getSize();
                    // The entry size doubles as the copy buffer length, so a 5 MB entry is copied with
                    // a 5 MB buffer. Unknown or zero sizes fall back to 2048 bytes.
                    if (nLength <= 0) {
                        // Cannot get the uncompressed entry size (or the entry is
                        // empty), then set the size to the default.
                        nLength = BUFFER_SIZE;
                    }
                    
                    oInputStream = p_oZipFile.getInputStream(p_oZipEntry);
                    oBufferdInputStream = new BufferedInputStream(oInputStream);

                    abBuffer = new byte[nLength];
                    // read() returns -1 only at end of stream. A zero-length read writes nothing and
                    // the loop continues.
                    while ((nBytesRead = oBufferdInputStream.read(abBuffer)) >= 0) {
                        oBufferedFileOutputStream.write(abBuffer, 0, nBytesRead);
                    }

                    // Wrapper streams are closed before the streams they wrap.
                    oBufferdInputStream.close();
                    
                    oInputStream.close();

                    oBufferedFileOutputStream.flush();
                    oBufferedFileOutputStream.close();

                    oFileOutputStream.close();
                }
                finally {
                    if (null != oInputStream) {
                        oInputStream.close();
                    }
                    if (null != oFileOutputStream) {
                        oFileOutputStream.close();
                    }
                }
            }
        }
        
        LOG.exit("unzipEntry");
    }

    /**
     * This convenience method unzips a single entry from an ZIP file.
     * 
     * @param p_strZipFile
     *            - Input parameter that contains valid path of the archive
     *            file.
     * @param p_strEntryName
     *            - name of the entry that the method should unzip (A proper
     *            file basename is sufficient).
     * @param p_strDestFile
     *            - name for the destination file
     * @param p_bDeleteOnExit
     *            - indicates whether the file should be deleted on exit or not
     * @return False if the ZIP file is invalid or the entry is not found within
     *         the ZIP file, True otherwise.
     */
    public static boolean unzipFile(final String p_strZipFile,
        final String p_strEntryName, final String p_strDestFile,
        final boolean p_bDeleteOnExit) {

        LOG.enter("unzipFile", new Object[] {p_strZipFile, p_strEntryName,
            p_strDestFile, p_bDeleteOnExit});
        
        ZipFile oZipFile = null;
        boolean bSuccess = false;

        if ((null == p_strZipFile) || (null == p_strEntryName)
                || (null == p_strDestFile)) {
            // Null arguments give false without touching the file system.
            LOG.error("unzipFile - Entry parameters were not provided!");
        }
        else {
            try {
                oZipFile = new ZipFile(p_strZipFile);

                // A missing entry throws from getEntryByName, so bSuccess stays false and no
                // destination file is created.
                unzipEntry(oZipFile, getEntryByName(oZipFile, p_strEntryName, false), p_strDestFile,
                    p_bDeleteOnExit);

                bSuccess = true;
            }
            catch (IOException p_eException) {
                // Open failures, missing entries and write errors all end here as false.
                LOG.error("unzipFile - Exception was thrown", p_eException);
            }
            finally {
                if (null != oZipFile) {
                    try {
                        oZipFile.close();
                    }
                    catch (IOException eIOException) {
                        LOG.error("unzipFile - Exception was thrown!",
                            eIOException);
                    }
                }
            }
        }
        
        LOG.exit("unzipFile", bSuccess);
        
        return bSuccess;
    }

    /**
     * 
     * This method reads a ZIP archive specified by p_sZipFile and extracts all
     * entries to the provided destination directory.
     * 
     * @param p_sZipFile
     *            - A string which contains the path to the zip file that will
     *            be extracted
     * @param p_sDestDir
     *            - Destination directory where the extracted files will be
     *            stored
     * @param p_bDeleteOnExit
     *            - indicates whether the file should be deleted on exit
     * @return -
     *         True if the archive was read successfully and False otherwise.
     */
    public static boolean unzip(final String p_sZipFile,
        final String p_sDestDir, final boolean p_bDeleteOnExit) {

        LOG.enter("unzip", new Object[] {p_sZipFile, p_sDestDir, p_bDeleteOnExit});
        
        ZipFile oZipFile = null;
        boolean bSuccess = false;

        // With a null archive path or destination, nothing is opened and false is returned.
        if ((null == p_sZipFile) || (null == p_sDestDir)) {
            LOG.error("unzip - Input parameters are empty!");
        }
        else {
            try {
                oZipFile = new ZipFile(p_sZipFile);
    
                final Enumeration oEnumeration = oZipFile.entries();
    
                // The destination is built by string concatenation with the entry name, and then
                // checked against this base directory.
                final File oBaseDir = new File(p_sDestDir + File.separator);

                // Entries are extracted in the archive's stored order. A file entry reaches its
                // directory only if that directory already exists.
                while (oEnumeration.hasMoreElements()) {
                    final ZipEntry oEntry = (ZipEntry) oEnumeration.nextElement();
                    final String strDestFile = p_sDestDir + File.separator
                        + oEntry.getName();
                    // Every entry's destination is resolved and checked before it is written, so a
                    // name such as "../x" or an absolute path that leaves the destination
                    // directory ends the whole extraction with an IOException. Entries extracted
                    // before that point are left on disk.
                    if (!isInsideDirectory(oBaseDir, new File(strDestFile))) {
                        throw new IOException("unzip - Entry " + oEntry.getName()
                            + " is outside of " + p_sDestDir);
                    }
                    unzipEntry(oZipFile, oEntry, strDestFile, p_bDeleteOnExit);
                }
    
                bSuccess = true;
            }
            catch (IOException p_eIOException) {
                LOG.error("unzip - Exception was thrown",
                    p_eIOException);
            }
            finally {
                if (null != oZipFile) {
                    try {
                        oZipFile.close();
                    }
                    catch (IOException eIOException) {
                        LOG.error("unzip - Exception was thrown!",
                            eIOException);
                    }
                }
            }
        }
        
        LOG.exit("unzip", bSuccess);
        
        return bSuccess;
    }

    /**
     * Checks whether the given file lies within the given base directory.
     * 
     * @param p_oBaseDir
     *            - the base directory
     * @param p_oFile
     *            - the file to check
     * @return true if the file is the base directory or lies below it
     * @throws IOException
     *             if a canonical path cannot be determined
     */
    private static boolean isInsideDirectory(final File p_oBaseDir,
        final File p_oFile) throws IOException {
        final String strBase = p_oBaseDir.getCanonicalPath();
        // The base must end with a separator before the prefix test. Otherwise "/data/out" would
        // accept "/data/outer/x". With the separator, only paths starting with "/data/out/" pass.
        final String strPrefix = strBase.endsWith(File.separator) ? strBase
            : strBase + File.separator;
        final String strFile = p_oFile.getCanonicalPath();
        // Canonical paths resolve "." and "..", so an entry such as "./" that resolves to the base
        // directory itself is accepted through the equality test.
        return strFile.equals(strBase) || strFile.startsWith(strPrefix);
    }

    /**
     * This method returns a ZipEntry object that matches the query specified by
     * p_strEntryName. The name of the queried entry can either be given in an
     * absolute or relative way as the ones displayed by the
     * {@link ZipFile#getEntry(String)} method.
     * 
     * @param p_oZipFile
     *            - Reference to a valid ZIP file loaded from disk.
     * @param p_strEntryName
     *            - The entry name that corresponds to the entry which is
     *            looked up. Here the full path or just the basename of the
     *            entry can be provided, however when more entries were found
     *            matching only the basename the first occurrence will be
     *            returned.
     * @param p_bIsDirectory
     *            - denotes whether the searched entry is a directory or a file
     * @return A ZipEntry object that matches the specified name.
     * @throws IOException
     *             - if the searched entry could not be found.
     */
    private static ZipEntry getEntryByName(final ZipFile p_oZipFile,
        final String p_strEntryName, final boolean p_bIsDirectory) throws IOException {

        LOG.enter("getEntryByName", new Object[] {p_oZipFile, p_strEntryName, Boolean.valueOf(p_bIsDirectory)});
        
        ZipEntry oZipEntry = null;
        File oEntryFile = null;

        if (null != p_oZipFile) {
            // An exact name match is tried first and is returned whatever its directory flag. The
            // p_bIsDirectory filter applies only to the basename fallback below.
            oZipEntry = p_oZipFile.getEntry(p_strEntryName);
    
            if (null == oZipEntry) {
                oEntryFile = new File(p_strEntryName);
    
                String strFileName = null;
    
                strFileName = oEntryFile.getName();
    
                final Enumeration oEnumeration = p_oZipFile.entries();
    
                while (oEnumeration.hasMoreElements()) {
                    final ZipEntry oCurrentEntry = (ZipEntry) oEnumeration
                            .nextElement();
    
                    if ((null != oCurrentEntry)
                            && (oCurrentEntry.isDirectory() == p_bIsDirectory)) {
                        // The fallback compares only the last path component, ignoring case. The
                        // first match in the archive's entry order wins, so "a/icon.png" and
                        // "b/ICON.PNG" both answer a query for "icon.png".
                        if (0 == (new File(oCurrentEntry.getName())).getName()
                                .compareToIgnoreCase(strFileName)) {
                            oZipEntry = oCurrentEntry;
                            break;
                        }
                    }
                }
    
                // This method never returns null. A miss always throws, so callers may test the
                // result without a null check.
                if (null == oZipEntry) {
                    final String strExceptionMessage = "getEntryByName - "
                            + p_strEntryName + " not found in "
                            + p_oZipFile.getName();
                    LOG.error(strExceptionMessage);
                    throw new IOException(strExceptionMessage);
                }
            }
        }
        else {
            final String strExceptionMessage = "getEntryByName - "
                    + "p_oZipFile is null!";
            LOG.error(strExceptionMessage);
            throw new IOException(strExceptionMessage);
        }
        
        LOG.exit("getEntryByName");
        
        return oZipEntry;
    }

    /**
     * This method checks whether the ZIP archive provided contains a zip entry
     * matching the name given in p_strEntryName and a directory denotation.
     * 
     * @param p_strZipFileName
     *            - absolute path of a valid ZIP archive.
     * @param p_strEntryName
     *            - the entry name that has to be located within the ZIP
     *            archive.
     * @param p_bIsFolder
     *            - denotes whether the queried entry is a folder or a file
     * @return true if p_strEntryName corresponds to an existing entry in the
     *         ZIP file specified in p_strZipFile otherwise false
     */
    public static boolean containsEntry(final String p_strZipFileName,
        final String p_strEntryName, final boolean p_bIsFolder) {

        LOG.enter("containsEntry", new Object[] {p_strZipFileName, p_strEntryName, Boolean.valueOf(p_bIsFolder)});
        
        ZipFile oZipFile = null;
        boolean bEntryExists = false;

        // A null name or path yields false without opening any archive.
        if ((null == p_strZipFileName) || (null == p_strEntryName)) {
            LOG.error("containsEntry - Either ZIP file name or "
                + "ZIP entry name are empty!");
        }
        else {
            try {
                oZipFile = new ZipFile(p_strZipFileName);
    
                // The null test never fails. A missing entry arrives as an IOException and is
                // turned into false in the catch below.
                if (null != getEntryByName(oZipFile, p_strEntryName, p_bIsFolder)) {
                    bEntryExists = true;
                }
            }
            catch (IOException eIOException) {
                // A missing entry is an expected answer here, so it is logged as a warning rather
                // than an error.
                LOG.warn("containsEntry - following entry: "
                        + p_strEntryName + " was not found!", eIOException);
            }
            finally {
                if (null != oZipFile) {
                    try {
                        oZipFile.close();
                    }
                    catch (IOException eIOException) {
                        LOG.error("containsEntry - Closing ZipFile "
                                + "caused an error!", eIOException);
                    }
                }
            }
        }
        
        LOG.exit("containsEntry", bEntryExists);
        
        return bEntryExists;
    }

    /**
     * Creates a buffered input stream to a particular entry within the given
     * ZIP file. The entry may be addressed in two ways:
     * <ul>
     * <li>Passing the full name of the entry as saved in the ZIP file.</li>
     * <li>Passing a base name only for instance "p_strEntry" will bring the
     * first occurrence of an entry ending with it.</li>
     * </ul>
     * 
     * @param p_strZipFileName
     *            - Passes an absolute path to a valid ZIP file.
     * @param p_strEntryName
     *            - the entry name that has to be located within the ZIP
     *            archive,
     * @return -An open and buffered input stream for the opened entry.
     * @throws IOException
     *             the queried entry is not found within the ZIP file
     */
    public static InputStream getInputStreamForEntry(
        final String p_strZipFileName, final String p_strEntryName)
            throws IOException {
        
        LOG.enter("getInputStreamForEntry", new Object[] {p_strZipFileName, p_strEntryName});
        
        // The entry is looked up as a file only, so a directory entry is never returned here.
        BufferedInputStream oInputStream = null;
        ZipFile oZipFile = null;

        // Get ZipFile Object
        oZipFile = new ZipFile(p_strZipFileName);
        final ZipFile oOpenZipFile = oZipFile;

        try {
            // Get ZipEntry Object
            final ZipEntry oEntry = getEntryByName(oZipFile, p_strEntryName, false);

            LOG.exit("getInputStreamForEntry");

            // The caller owns the returned stream and must close it; closing it also closes the
            // archive. Lookup failures throw before any stream is created.
            oInputStream = new BufferedInputStream(oZipFile
                    .getInputStream(oEntry)) {
                public void close() throws IOException {
                    try {
                        super.close();
                    }
                    finally {
                        oOpenZipFile.close();
                    }
                }
            };
        }
        catch (IOException eIOException) {
            oZipFile.close();
            throw eIOException;
        }
        
        return oInputStream;
    }
}
