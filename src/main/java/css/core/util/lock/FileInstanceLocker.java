package css.core.util.lock;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import pnm.util.path.PathConstants;

/**
 * Single-instance guard based on an OS file lock on css.lck in the lock directory.
 */
public class FileInstanceLocker implements InstanceLocker, CssConstants
{
    static final CssLogger LOG = CssLogger
            .getCssLogger( FileInstanceLocker.class );

    //Name of the lock file that gets created by this class. 
    private static final String CSS_LOCK_FILE_NAME = "css.lck";  
    
    // Member data.
    private String m_sFileName = null;  
    private File m_oFile = null;  
    private FileChannel m_oFileChannel = null;  
    private FileLock m_oFileLock = null;  
    
    /**
     * The lock file path is fixed at construction.
     */
    public FileInstanceLocker() 
    {
        LOG.enter("FileInstanceLocker" );

        StringBuffer sb = new StringBuffer();
        sb.append(PathConstants.CSS_LOCKDIR_LINK.toString());
        sb.append(File.separator);
        sb.append(CSS_LOCK_FILE_NAME);

        m_sFileName = sb.toString();

        LOG.exit("FileInstanceLocker", "m_sFileName = " +m_sFileName );  
    }

    /**
     * This method creates  a file and locks it. The same file cannot be locked twice.
     * A shutdown hook, to clean up the locked file, is put in place.
     * 
     * @return boolean, true if application now has exclusive use of the underlying file, 
     *                        false otherwise. 
     */
    public boolean lockInstance() 
    {
        LOG.enter("lockInstance" );

        boolean bLocked = false;  
        try {  
            m_oFile = new File( m_sFileName );  
            // "rw" mode creates the lock file if it does not exist. A missing directory throws and
            // ends in the outer catch.
            RandomAccessFile raFile = new RandomAccessFile( m_oFile, "rw" );  
            m_oFileChannel = raFile.getChannel();  
            try {  
                // This is non-blocking, so startup reports failure at once instead of waiting for
                // the other holder.
                m_oFileLock = m_oFileChannel.tryLock();  
            } catch (OverlappingFileLockException e) {  
                //This virtual machine already holds a lock on the file.
                cleanUp();  
                LOG.trace( "lockInstance - File: " +m_sFileName +" was already locked." );  
                return bLocked;  
            }  

            if (null == m_oFileLock) {  
                //Application was not able to obtain a lock on the file. 
                //Another process has the lock on the file.
                cleanUp();  
                LOG.trace( "lockInstance - File: " +m_sFileName +" was already locked." );  
                return bLocked;  
            }  

            // Add shutdown hook to clean up the locked file.  
            Runtime.getRuntime().addShutdownHook(  
                new Thread() {  
                    public void run() {  
                        LOG.enter("run" );
                        cleanUp();  
                        LOG.exit("run" );
                    }  
                }  
            );  

            // Success, return true:  
            bLocked = true;  
            LOG.trace( "lockInstance - File: " +m_sFileName +" was locked." );  
        } catch (Exception e) {  
            cleanUp();  
            LOG.error( "lockInstance - Exception was thrown!", e ); 
        }  

        LOG.exit("lockInstance", Boolean.valueOf(bLocked) );  
        return bLocked;  
    }  

    /**
     * Releases the lock, closes the channel and, when this instance held the lock, deletes the lock file.
     */
    protected void cleanUp()
    {
        LOG.enter("cleanUp" );

        try{  
            if(null != m_oFileLock) {  
                m_oFileLock.release();  
                LOG.trace("cleanUp - File lock was released!" );  
            }  

            if(null != m_oFileChannel) {  
                m_oFileChannel.close();  
                LOG.trace("cleanUp - File channel was closed" );
            }  
            if(null != m_oFile && null != m_oFileLock)  {
                m_oFile.delete();  
                LOG.trace("cleanUp - File was deleted!" );  
            }  
        }catch(Exception e) {
            LOG.error("cleanUp - Exception was thrown", e );  
        }
        LOG.exit("cleanUp" );

    }
}
