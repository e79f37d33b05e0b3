/*
 * Carries out the File menu's open, save, save-as and properties actions against an archive. open
 * tears down the current screens, loads the archive and its metadata, rebuilds the GUI, reapplies
 * the static menu choices and, for metadata versions above 11, reads security parameters and the
 * remote-access login banner before validating what was loaded. Save and save-as share one
 * template, Saver.doSave, which validates, backs up security parameters when needed and then hands
 * the write to an anonymous subclass's delegateSave. State is held in static fields, so all
 * instances share the last operation name, the open-success flag and the validation array.
 */
package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.DisconnectionService;
import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.MetadataMismatchException;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.service.ScreenManagerProxy;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssClassLoader;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.io.File;

import pnm.config.misc.ParamData;
import pnm.ui.PnmDialog;
import pnm.ui.PnmTable;
import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.OperationHandlerIfc;
import pnm.util.path.PathConstants;

public class FileOperationHandler implements OperationHandlerIfc, CssConstants
{
    /**
     * Sent as the second element of every validation info array.
     */
    public final static String FILE = "FileOperationHandler";
    /**
     * Static fields are initialised in textual order, so fileOperationHandlerClass is still null
     * here; classForName loads the class by name, the result is cached in that field, and the
     * logger is created for it.
     */
    private final static CssLogger LOG = CssLogger.getCssLogger(FileOperationHandler.fileOperationHandlerClass == null ? (FileOperationHandler.fileOperationHandlerClass = classForName("css.core.operationhandlers.FileOperationHandler")) : FileOperationHandler.fileOperationHandlerClass);

    private static final String OPEN_OPERATION       = "open";
    private static final String SAVE_OPERATION       = "save";
    private static final String SAVEAS_OPERATION     = "save as";
    private static final String PROPERTIES_OPERATION = "properties";

    /**
     * Reset to true at the start of each open and set false only when the user declines to
     * overwrite current data.
     */
    private static boolean m_continueOpen = true;
    private static String  m_propertyFileName = null;

    /**
     * A single two-element array reused by every save: index 0 holds the operation type and index
     * 1 the FILE name, both rewritten before each validateOnWrite call.
     */
    private static Object[] m_validationInfo = new Object[2];
    /**
     * Written by each operationSelected call and read by validateOnRead, so validation sees the
     * name of the menu operation that started the open.
     */
    private static String m_operationName = null;
    /**
     * Set false at the start of each open and true only after every step completes, so a cancelled
     * or failed open leaves it false.
     */
    public static boolean m_openSuccessful = false;
    
    /**
     * op is matched case-insensitively, so "Open" and "OPEN" both open. Each handler catches its
     * own exceptions, so the unlock at the end runs after failures too, including when an unknown
     * op did nothing.
     */
    public void operationSelected(String op, Object otherobj)
    {
        LOG.enter("operationSelected", new Object[]{op, otherobj});


        m_operationName = op;

        if (op.equalsIgnoreCase(OPEN_OPERATION))
            open(OPEN_OPERATION);
        else if (op.equalsIgnoreCase(SAVE_OPERATION))
            save();
        else if (op.equalsIgnoreCase(SAVEAS_OPERATION))
            saveAs();
        else if (op.equalsIgnoreCase(PROPERTIES_OPERATION))
            displayProperties();

    	EngineUtilities.unlockMainApplicationWindow();

        LOG.exit("operationSelected");
    }


    /**
     * Any exception from the steps below is shown in a dialog and logged, and the operation that
     * was selected before this open is restored.
     */
    private static void open(String operation)
    {
        LOG.enter("open", new Object[]{operation});

        m_continueOpen  = true;
        m_openSuccessful = false;

        String saveOperation = null;

        
        EngineUtilities.getMainApplicationWindow().repaint();

        try
        {
        	EngineUtilities.lockMainApplicationWindow();
            

            // When either flag is set and closeSelected("ok_to_overwrite") returns false, the open
            // is abandoned before anything is changed.
            if ((CSSUtilities.getReadFromDeviceFlag() || CSSUtilities.getOpenFromArchiveFlag()) &&
                (!EngineUtilities.closeSelected("ok_to_overwrite")))
			{
            	m_continueOpen = false;
            }

            if ( m_continueOpen)
            {
                EngineUtilities.lockMainApplicationWindow();

                // The prior operation is kept so that each catch block can put it back if the open
                // fails.
                saveOperation = CSSUtilities.getCurrentlySelectedOperation();
                CSSUtilities.setCurrentlySelectedOperation(operation);
                
                ParamData.removeAllInstances();
                


                ArchivingServices.open();

                ScreenManagerProxy.shutDown();
                
                try
                {
                	// Only a metadata mismatch is recovered from, by taking the metadata from the
                	// archive; any other exception still aborts the open.
                	MetadataAcquisitionService.verifyMetadataForArchive();
				}
				catch (MetadataMismatchException e1)
				{
					LOG.warn("Cannot Verify Metadata Loaded Metadata with Device. Need get it from the archive: " + e1.getMessage());
					MetadataAcquisitionService.getMetadataFromArchive();
				}
                
                // Metadata is reset and reloaded from whichever file MetadataAcquisitionService
                // now names, with its matching properties file kept in m_propertyFileName for
                // buildGUI.
                EngineUtilities.resetMetadata();

                m_propertyFileName = CSSUtilities.getPropertiesFileForMetadata(MetadataAcquisitionService.getMetadataFilename());
                EngineUtilities.loadMetadata(MetadataAcquisitionService.getMetadataFilename(), m_propertyFileName);

                // An archive without a param file gets a default one created at the global
                // param-file path that buildGUI reads below.
                if (!ArchivingServices.checkForArchivedParamFile())
                {
                    EngineUtilities.createDefaultParamFile(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());
                }
                
                // The old loader and its service root path are cleared before a new CssClassLoader
                // is installed, so buildGUI runs with a new loader rather than the one used before
                // this open.
                EngineUtilities.setCssClassLoader(null);
                CssClassLoader.setServiceRootPath(null);
                EngineUtilities.setCssClassLoader(new CssClassLoader());
                
                EngineUtilities.buildGUI(MetadataAcquisitionService.getMetadataFilename(), 
                		PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString(), true, m_propertyFileName);

                
                // The rebuilt GUI has a new menu, so the status-bar, tool-bar and field-help
                // choices are pushed back onto it.
                CssDefaultMenuHandler.updateMenuChoices(EngineUtilities.getMainApplicationWindow());

                DisconnectionService disconnectionService = DisconnectionService.getService();
                
                // A connection state of exactly 1 enables the disconnect button; any other value
                // disables it.
                if (1 == ConnectionInfoObject.getConnectionState())
                    disconnectionService.enableDisconnectButton();
                else
                    disconnectionService.disableDisconnectButton();
                
                EngineUtilities.lockMainApplicationWindow();
                
                CSSUtilities.setOpenFromArchiveFlag();
                CSSUtilities.initializeMenusFromArchive();
                
                // Versions above 11 read the security params and the login banner; older versions
                // instead have any leftover security param file deleted.
                if( getMetadataVersion() > 11)
                {
	                ArchivingServices.getSecurityParamFile();
	                
	                RemoteAccessLoginBannerScreenMaker bannerService = RemoteAccessLoginBannerScreenMaker.getService();
	                
	                bannerService.buildService(false);
	                ToolsOperationalHandler.setRemoteAccessLoginBanner(bannerService);
	                
	                RemoteAccessLoginBannerScreenMaker.performRead(true);
                }
                else
                {
                	File secFile = new File(CssConstants.SECURITY_PARAM_FILE);
                	
                	if(true == secFile.exists())
                	{
                		secFile.delete();
                	}
                }
                
                // Runs last, after the window is rebuilt and all archive data is loaded.
                validateOnRead();

                EngineUtilities.unlockMainApplicationWindow();
                
                m_openSuccessful = true;
            }
        }
        catch (EngineUtilitiesException ex)
        {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "open_failed");
            LOG.error("Problem with Opening An Archive: " + ex.getMessage());
            CSSUtilities.setCurrentlySelectedOperation(saveOperation);
        }
        catch (CSSException ex)
        {
            // isShown decides whether the exception's own message appears; the other two catches
            // always show the generic open_failed key.
            if (ex.isShown())
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), ex.getMessage());

            LOG.error("Problem with Opening An Archive: " + ex.getMessage());
            CSSUtilities.setCurrentlySelectedOperation(saveOperation);
        }
        catch (Exception ex)
        {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "open_failed");
            LOG.error("Problem with Opening An Archive: " + ex.getMessage());
            CSSUtilities.setCurrentlySelectedOperation(saveOperation);
        }
            
        LOG.exit("open");
    }


    /**
     * Errors are logged and swallowed here; doSave has already shown a dialog for generic failures
     * and for CSSExceptions whose isShown is true.
     */
    private static void save()
    {
        LOG.enter("save");

        try
        {
            // The anonymous Saver supplies only the archive write, the operation type placed in
            // the validation info and the message key used when validation fails.
            Saver saver = 
                new Saver()
                {
                    protected void delegateSave()
                      throws CSSException, EngineUtilitiesException
                    {
                        LOG.enter("delegateSave", new Object[] { "ArchivingServices.save()" });
                        ArchivingServices.save();
                        LOG.exit("delegateSave");
                    }

                    protected String getOperationType()
                    {
                        LOG.enter("getOperationType");
                        LOG.exit("getOperationType", SAVE_OPERATION);

                        return SAVE_OPERATION;
                    }

                    protected String getValidationException()
                    {
                        LOG.enter("getValidationException");
                        LOG.exit("getValidationException", "save_validation_failed");

                        return "save_validation_failed";
                    }
                };

            saver.doSave();
        }
        catch (Exception ex)
        {
            LOG.error("Problem while performing Save As operation: " + ex.getMessage());
        }


        LOG.exit("save");
    }


    /**
     * Same as save except that it calls ArchivingServices.saveAs and reports its own operation
     * type and validation key.
     */
    private static void saveAs()
    {        
        LOG.enter("saveAs");
        
        try
        {
            Saver saver = 
                new Saver()
                {
                    protected void delegateSave()
                      throws CSSException, EngineUtilitiesException
                    {
                        LOG.enter("delegateSave", new Object[] { "ArchivingServices.saveAs()" });
                        ArchivingServices.saveAs();
                        LOG.exit("delegateSave");
                    }

                    protected String getOperationType()
                    {
                        LOG.enter("getOperationType");
                        LOG.exit("getOperationType", SAVEAS_OPERATION);

                        return SAVEAS_OPERATION;
                    }

                    protected String getValidationException()
                    {
                        LOG.enter("getValidationException");
                        LOG.exit("getValidationException", "save_as_validation_failed");

                        return "save_as_validation_failed";
                    }
                };

            saver.doSave();
        }
        catch (Exception ex)
        {
            LOG.error("Problem while performing Save As operation: " + ex.getMessage());
        }
        

        LOG.exit("saveAs");
    }


    /**
     * A CSSException shows its own message only when isShown is true; any other exception shows
     * the display__properties_failed key.
     */
    private static void displayProperties()
    {
        LOG.enter("displayProperties");

        try
        {
            ArchivingServices.displayPropertiesScreen();
        }
        catch (CSSException ex)
        {
            if (ex.isShown())
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), ex.getMessage());

            LOG.error("Problem with Displaying Properties Screen: " + ex.getMessage());
        }  
        catch (Exception ex)
        {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "display__properties_failed");
            LOG.error("Problem with Displaying Properties Screen: " + ex.getMessage());
        }

        LOG.exit("displayProperties");
    }



    /**
     * Save, Save_As and Write_Configuration_To_Device are disabled while validation runs and
     * re-enabled afterwards whatever the result, since a failed or throwing validation is only
     * logged.
     */
    private static void validateOnRead()
    {
        LOG.enter("validateOnRead");

    	try
    	{
            EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
            EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");
            EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");


    		// Built fresh on each call from m_operationName, unlike the shared array that saves
    		// use.
    		Object[] validationInfo = new Object[]{ m_operationName, FileOperationHandler.FILE };

            if (EngineUtilities.validateOnRead(validationInfo) == false)
            {
                LOG.warn("validateOnRead - Open Validation Failed");
            }
    	}
    	catch (Exception exception)
    	{
    		LOG.warn("validateOnRead - Open Validation Failed", exception);
    	}

        EngineUtilities.getMainApplicationWindow().enableActionItem("Save");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");
        EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");

        LOG.exit("validateOnRead");
    }
    
    /**
     * Takes the characters after the first one and before the first dot: "v12.3" gives "12" and
     * returns 12. With no dot, indexOf returns -1 and substring throws; a non-numeric part throws
     * NumberFormatException.
     */
    private static int getMetadataVersion()
    {
        LOG.enter("getMetadataVersion");
        
        String fullVersion = ArchivingServices.getMetadataVersion();
       
        
        String stringVersion = fullVersion.substring(1, fullVersion.indexOf("."));
        
        int metadataVersion = Integer.parseInt(stringVersion);
        
        LOG.exit("getMetadataVersion", stringVersion);
        
        return metadataVersion;
    }
    
    /**
     * Template for both save paths: doSave fixes the order of lock, validation, security backup,
     * write and table refresh, and subclasses supply only the three abstract methods.
     */
    private abstract static class Saver 
    {
        /**
         * Same lazy class lookup as the outer logger, cached in saverClass.
         */
        protected static final CssLogger LOG = CssLogger.getCssLogger(saverClass == null ? (saverClass = classForName("css.core.operationhandlers.FileOperationHandler$Saver")) : saverClass);

        protected abstract String    getOperationType      ();
        protected abstract void      delegateSave          () throws CSSException, EngineUtilitiesException;
        protected abstract String    getValidationException();

        /**
         * The save flag is cleared on every path; a failure shows a dialog and is rethrown to save
         * or saveAs, which only log it.
         */
        public void doSave() throws CSSException, Exception
        {
            LOG.enter("doSave");

            boolean success = false;

            try
            {
                EngineUtilities.lockMainApplicationWindow();             
                EngineUtilities.setSaveOperation(true);
                EngineUtilities.applyChangeToWindow(false);

                // Writes into the outer class's shared array, so two saves must not run at once.
                FileOperationHandler.m_validationInfo[0] = getOperationType();
                FileOperationHandler.m_validationInfo[1] = FileOperationHandler.FILE;

                success = EngineUtilities.validateOnWrite(FileOperationHandler.m_validationInfo);

                if (!success)
                {
                    LOG.warn("Metadata validation failed for save operation");
                    // The key from getValidationException becomes the exception message, which the
                    // CSSException catch below shows when isShown is true.
                    throw new CSSException(true, false, getValidationException());
                }


                if(FileOperationHandler.getMetadataVersion() > 11)
                {
                    // If no earlier open stored a banner service, one is built and stored now so
                    // that the calls below have one to use.
                    if (null == ToolsOperationalHandler.getRemoteAccessLoginBanner())
                    {
                        RemoteAccessLoginBannerScreenMaker remoteAccessLoginBanner;
                        remoteAccessLoginBanner = RemoteAccessLoginBannerScreenMaker.getService();
                        remoteAccessLoginBanner.buildService(false);
                        ToolsOperationalHandler.setRemoteAccessLoginBanner(remoteAccessLoginBanner);
                    }

                    // Only when the read reports Boolean.TRUE does the backup result replace
                    // success; otherwise success keeps its true value from validation and the
                    // check below passes without a backup.
                    if (Boolean.TRUE == ToolsOperationalHandler.getRemoteAccessLoginBanner().isRemoteAccessReadSuccess())
                        success = ToolsOperationalHandler.getRemoteAccessLoginBanner().backupSecurityParams();
                    
                    if (true != success)
                    {
                        LOG.warn("RemoteAccessLoginBanner validation failed on save operation");
                        throw new CSSException(true, true, "remote_access_validation_failed");
                    }
                }

                EngineUtilities.getMainApplicationWindow().enableActionItem("Properties");

                // The archive is written only after both validation steps have passed.
                delegateSave();

                PnmTable.updateDynamicTables();
            }
            catch (CSSException ex)
            {
                // The dialog is shown, the save flag reset and the exception rethrown. The unlock
                // below runs only on the normal path.
                EngineUtilities.setSaveOperation(false);
                if (ex.isShown())
                    PnmDialog.error(EngineUtilities.getMainApplicationWindow(), ex.getMessage());

                throw ex;
            }
            catch (Exception ex)
            {
                EngineUtilities.setSaveOperation(false);
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "save_failed");
                throw ex;
            }

            EngineUtilities.setSaveOperation(false);
            EngineUtilities.unlockMainApplicationWindow();

        	LOG.exit("doSave");
        }
    }
    
    /**
     * Wraps Class.forName, turning the checked ClassNotFoundException into NoClassDefFoundError so
     * that it can be called from static field initialisers.
     */
    static Class classForName(final String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Lazily filled caches for the two logger lookups; null until the first lookup.
     */
    static Class fileOperationHandlerClass;
    static Class saverClass;
}
