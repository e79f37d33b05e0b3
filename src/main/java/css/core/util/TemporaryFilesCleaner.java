package css.core.util;

import java.io.File;

import pnm.util.path.PathConstants;

/**
* TemporaryFilesCleaner class is a singleton based class where the only instance has to be 
* received by getCleaner() method.
* The class provide the clean method execution at every application shutdown termination
* and preparing of the temporary directory.
*/
public class TemporaryFilesCleaner implements CssConstants
{

/** Local logger instance */
    private static final CssLogger LOG
        = CssLogger.getCssLogger(TemporaryFilesCleaner.class);

/**
* This constant represent the temporary directory that is going to be deleted.
*/
    private static final String TEMPORARY_DIR = PathConstants.CSS_TEMPDIR_CHAIN.toString();

/**
* The only instance of the TemporaryFilesCleaner class.
*/
    private static TemporaryFilesCleaner c_oCleaner = new TemporaryFilesCleaner();

/**
* Static method that return the singleton instance of the TemporaryFilesCleaner class.
*
* @return TemporaryFilesCleaner - the singleton instance of the TemporaryFilesCleaner.
*/
    public static TemporaryFilesCleaner getCleaner()
    {
        LOG.enter("getCleaner");

        TemporaryFilesCleaner oRet = c_oCleaner;
        LOG.exit("getCleaner", oRet);
        return oRet;
    }

/**
* Default constructor for TemporaryFilesCleaner.
* Make useful cleaner instance where the only usable instance is c_oCleaner.
*/
    private TemporaryFilesCleaner()
    {
        LOG.enter("TemporaryFilesCleaner");
        LOG.exit("TemporaryFilesCleaner");
    }

/**
* Initialize TemporaryFilesCleaner class by preparing the temporary directory and, on success,
* creating and set up of the shutdown hook.
*
* @return boolean - indication of the success.
*/
    public boolean initCleaner()
    {
        LOG.enter("initCleaner");

        boolean bRet = false;

        // The shutdown hook is registered only when the directory is ready, so a failed
        // preparation leaves nothing to clean at exit.
        if (true == (bRet = prepareTempDirectory()))
            createExitHook();

        LOG.exit("initCleaner", Boolean.valueOf(bRet));
        return bRet;
    }

/**
* Prepare for use the temporary directory. It check whether the target of the TEMPORARY_DIR member constant
* is an empty directory. If not, it deletes all what it do not belongs to.
*
* @return boolean - indication of the success.
*/
    private boolean prepareTempDirectory()
    {
        LOG.enter("prepareTempDirectory");

        boolean bRet = true;
        boolean bFurtherRecursiveRemoval = false;

        File oTempDir = new File(TEMPORARY_DIR);

        /* First step - check if temp dir already exist */
        if (true == oTempDir.exists())
        {
            // A plain file sitting at the directory path is removed so that mkdirs below can
            // create the directory in its place.
            if (true == oTempDir.isFile())
            {
                if (false == (bRet = deleteFile(oTempDir)))
                {
                    LOG.error("prepareTempDirectory - "
                              + "Temporary directory:" + oTempDir.getAbsolutePath()
                              + " turned out to be a file and it cannot be deleted!");
                    bRet = false;
                }
                else
                    bFurtherRecursiveRemoval = true;
            }
            else
            {
                // An existing directory is emptied but kept, and bFurtherRecursiveRemoval stays
                // false so mkdirs is skipped, since mkdirs returns false for a directory that
                // already exists. Entries that cannot be deleted do not fail preparation and are
                // left for the next clean. A null listing leaves the directory as it is.
                File[] oFileList = oTempDir.listFiles();
                if (null != oFileList)
                {
                    for (int i = 0; i < oFileList.length; ++i)
                    {
                        boolean bCurRet = deleteFile(oFileList[i]);
                        if (false == bCurRet)
                        {
                            LOG.trace("prepareTempDirectory - Following file: "
                                      + oFileList[i].getAbsolutePath() + " is going to be removed next time." );
                        }
                    }
                }
            }
        }
        else
            bFurtherRecursiveRemoval = true;


        // Short-circuit: bRet is reassigned only when the directory has to be created.
        if ((true == bFurtherRecursiveRemoval) && (false == (bRet = oTempDir.mkdirs())))
        {
            LOG.error("prepareTempDirectory - Temporary directory was not created properly!");
            bRet = false;
        }

        LOG.exit("prepareTempDirectory", Boolean.valueOf(bRet));
        return bRet;
   }

/**
* Call the methods to setup shutdown hook.
*/
    private void createExitHook()
    {
        LOG.enter("createExitHook");

        Runtime.getRuntime().addShutdownHook(new Thread()
        {

            public void run()
            {

                // Two rounds of finalization and collection run before deletion, so objects that
                // still hold temporary files open get a chance to release them.
                Runtime.getRuntime().runFinalization();
                System.gc();
                Thread.currentThread().yield();

                /* Second finalization round before cleaning up */
                Runtime.getRuntime().runFinalization();
                System.gc();
                Thread.currentThread().yield();

                clean();
            }

        });

        LOG.exit("createExitHook");
    }

/**
* It delete all what it is placed under temporary directory specified by TEMPORARY_DIR member constant.
*/
    public synchronized void clean()
    {
        // Synchronized because the shutdown hook and direct callers may both run it. It removes
        // the directory itself, not only its contents, so initCleaner must run again before the
        // directory is reused.
        LOG.enter("clean");

        if (false == deleteFile(new File(TEMPORARY_DIR)))
        {
            LOG.error("clean - Temporary directory was not cleaned up correctly! "
                      + "Next attempt at next run!");
        }

        LOG.exit("clean");
    }

/**
* Delete the target file. It take care for the deleting of all data placed under target
* if this take place.
*
* @param oFile - target file.
*
* @return boolean - indication of the success.
*/
    private boolean deleteFile(File oFile)
    {
        LOG.enter("deleteFile", new Object[] { oFile });

        boolean bRet = false;

        if (null != oFile)
        {
            // listFiles returns null for a plain file, so it is deleted directly. A directory is
            // deleted only after every child was; one failed child makes every ancestor fail too.
            File[] oFileList = oFile.listFiles();
            if (null != oFileList)
            {
                boolean bSubFilesRemoved = true;
                for (int i = 0; i < oFileList.length; ++i)
                {
                    if (false == deleteFile(oFileList[i]))
                        bSubFilesRemoved = false;
                }

                if (true == bSubFilesRemoved)
                    bRet = oFile.delete();
            }
            else
                bRet = oFile.delete();
        }

        if (false == bRet)
        {
            LOG.error("deleteFile - Cannot delete file: " + oFile.getName());
        }

        LOG.exit("deleteFile", Boolean.valueOf(bRet));
        return bRet;
    }

}
