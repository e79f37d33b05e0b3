package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.DataAcquisitionService;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.MetadataMismatchException;
import css.core.io.CssIOException;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.service.ScreenManagerProxy;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssClassLoader;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.ErrorLogUtilities;

import pnm.config.misc.ParamData;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.OperationHandlerIfc;
import pnm.util.path.PathConstants;

/**
 * Handles Read from Device. It asks before overwriting loaded data, then connects, reloads
 * metadata if needed, reads parameters and rebuilds the GUI. The window is locked for the whole
 * run and unlocked at the end.
 */
public class ReadOperationHandler implements OperationHandlerIfc, CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger( ReadOperationHandler.class );

    //Boolean variable is used to verify whether all the operations in this class
    //are proceeded or need to be skipped.
    private boolean m_continueRead = true;
    /**
     * Static, so every instance shares it. Set from the metadata file name on both the verify and
     * the reload path.
     */
    private static String m_propertyFileName = null;
    /**
     * Static, so every instance shares it. validateOnRead passes it to the engine, so it must be
     * set before that call.
     */
    private static String m_operationName = null;

    /** boolean flag to track read success */
    public static boolean m_readSuccessful = false; 

    /**
     * @param operationName - the label of the operation selected by user
     * @return none
     * This implementation handles the behavior associated with the selected
     * operation. For Read from Device, the metadata is verified or reloaded,
     * DataAcquisitionService reads parameter data from the Device and the GUI
     * is built from the metadata.
     */

  public void operationSelected( final String operationName, final Object target )
   {
    	LOG.enter( "operationSelected", new Object[]{operationName, target} );
    	String previousOperation = null;
    	// Stored first so validateOnRead sees the operation of this call, not an earlier one.
    	m_operationName=operationName;
    	//Initialize this variable to true for multiple READ to be successful 
        m_continueRead = true;

        //Initializing boolean flag to track if read is successfully completed
        m_readSuccessful = false;

        //Initializing local reset flag to false for multiple READ to be successful
        CSSUtilities.setResetFlag( false );

        EngineUtilities.getMainApplicationWindow().repaint();

    	try
    	{
    	    //Protect the MAW from user actions
        	EngineUtilities.lockMainApplicationWindow();

    		// If data was already read or opened, ask before overwriting it
        	if ( (CSSUtilities.getReadFromDeviceFlag() ) || (CSSUtilities.getOpenFromArchiveFlag() ) )
                {
                    // If the user declines, the whole read is skipped and the existing data stays
                    // as it was.
                    m_continueRead = EngineUtilities.closeSelected( "ok_to_overwrite" );
                }

        	if( m_continueRead )
        	{
        	    // Kept so the error paths can restore it. If an exception is thrown before this
        	    // line, it is still null and the catch blocks restore null.
        	    previousOperation = CSSUtilities.getCurrentlySelectedOperation();
        	    CSSUtilities.setCurrentlySelectedOperation( operationName );
        	    // Connects before shutting down screens and clearing data. If the connection
        	    // throws, the previous data and screens are left in place.
        	    ConnectionService.connectForReadWrite();

		   		/*
		   		** Shut down the screen manager and clear existing parameter data
		   		*/
		   		ScreenManagerProxy.shutDown();
		   		ParamData.removeAllInstances();
		   		//get metadata from device

			    try {
			    	// The fast path keeps the loaded metadata when it matches the device; only the
			    	// properties file name is looked up.
			    	// the metadata check of a device without a version table (PSC 9600) asks what runs
			    	System.setProperty("css.state", "READ");
			    	MetadataAcquisitionService.verifyMetadata();

			    	if ( ! CSSUtilities.compatibleCssVersion() )
			    	{
			    		// Caught by the CSSException handler below, which shows the message if
			    		// isShown() allows.
			    		throw new CSSException( "incompatible_metadata_version" );
			    	}

			    	m_propertyFileName = CSSUtilities.getPropertiesFileForMetadata( MetadataAcquisitionService.getMetadataFilename() );
			    }
			    catch ( MetadataMismatchException e ) {
		    		LOG.warn( "Cannot Verify Metadata Loaded Metadata with Device. Need Reload.", e );
		    		// On a mismatch, the metadata is fetched from the device. It must pass the
		    		// same version check before the engine metadata is reset and reloaded.
		    		MetadataAcquisitionService.getMetadata();

			    	if ( ! CSSUtilities.compatibleCssVersion() )
			    	{
			    		throw new CSSException( "incompatible_metadata_version" );
			    	}

			    	m_propertyFileName = CSSUtilities.getPropertiesFileForMetadata( MetadataAcquisitionService.getMetadataFilename() );
		    		// Reset runs before load, so the engine only holds the newly fetched metadata.
		    		EngineUtilities.resetMetadata();
    				EngineUtilities.loadMetadata( MetadataAcquisitionService.getMetadataFilename(), m_propertyFileName );
			    }

	    		//Get Parameter Values
		    	DataAcquisitionService.getParamData();
				// A failed service initialization does not fail the read. It is reported only
				// after the success dialog.
				boolean serviceInitialized = MetadataAcquisitionService.initializeService();

				// A null major version skips the DTD fetch. Below major 12 it is fetched only if
				// the service initialized.
				Integer versionInt = CSSUtilities.getComponentMajorVersion( MetadataAcquisitionService.getMetadataVersion() );

				if ( ( versionInt != null ) && ( versionInt.intValue() < 12 ) && serviceInitialized )
				{
					//older metadata versions may need the local DTD file
					ErrorLogUtilities.getDtdFile();
				}
				// Stays false until validateOnRead marks the read attempt as done.
				CSSUtilities.setInitConfigFlag( false );
				// The old loader is dropped and the service root path set before a new
				// CssClassLoader is constructed.
				EngineUtilities.setCssClassLoader( null );
				CssClassLoader.setServiceRootPath( MetadataAcquisitionService.getServiceFilename() );
				EngineUtilities.setCssClassLoader( new CssClassLoader() );
				
		    	EngineUtilities.buildGUI( MetadataAcquisitionService.getMetadataFilename(),
                                          PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString(),
		                          true, m_propertyFileName  );
                //Disabling serialMenus if protocol layer is ethernet
                if ( ConnectionService.getConnectionType().equalsIgnoreCase( "ethernet" ) ) 
                {
                    CssDefaultMenuHandler.disableSerialMenuChoices( EngineUtilities.getMainApplicationWindow() );
                }

                CssDefaultMenuHandler.updateMenuChoices( EngineUtilities.getMainApplicationWindow() );
                EngineUtilities.getMainApplicationWindow().disableActionItem( "Properties" );

		        CSSUtilities.addServiceMenuItem();
		    	// Locked again after the GUI and menus are rebuilt. It stays locked until the
		    	// unlock at the end of this method.
		    	EngineUtilities.lockMainApplicationWindow();

		    	// Set before the security parameters are read. If that read throws CssIOException,
		    	// the flag stays set and m_readSuccessful stays false.
		    	CSSUtilities.setReadFromDeviceFlag();
		        ReadSecurityParams();

	            // The success dialog comes before validation. Validation failures are only logged
	            // and never change m_readSuccessful.
	            PnmDialog.info( EngineUtilities.getMainApplicationWindow(), "read_successful");
	            m_readSuccessful = true;

	            validateOnRead();
		    	if ( ! serviceInitialized ) {
		    		PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "unable_to_initialize_service_screens" );
		    		CSSUtilities.disableServiceMenu();		    		
				}
    		}
    	} catch( EngineUtilitiesException e ) {
    	    CSSUtilities.disableServiceMenu();
    	    PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "read_failed" );
    		LOG.error( "Problem with Reading Device (PNM engine exception)", e );
    		//Re-set currently selected operation
            	CSSUtilities.setCurrentlySelectedOperation( previousOperation );	 
    	} catch(CSSException e) {
        	// The dialog choice below applies only when a protocol listener exists and has a
        	// non-null cancel status.
        	if ( ( ConnectionService.getProtocolListener() != null ) &&
        	     ( ( ConnectionService.getProtocolListener().isCancelButtonPressed() ) != null ) )
        	{
                    // A cancelled login only traces. No error dialog is shown.
                    if( ConnectionService.getProtocolListener().isCancelButtonPressed().booleanValue() )
                    {
                    	LOG.trace( "Login canceled" );
                    }
                    else if( ( ConnectionInfoObject.getConnectionType().equalsIgnoreCase( "ethernet" )                         ) && 
                             ( ConnectionInfoObject.getFtpCredentials() == null   ) )
                    {
                    	//login info needed, but none was supplied by the user
                        PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "unable_to_login_to_device" );
                    }
                    else
                    {
                    	if ( e.isShown() )
                    	{
                    		PnmDialog.error( EngineUtilities.getMainApplicationWindow(), e.getMessage() );
                    	}
                    }
            	// Cleared so the next read does not see this cancel status.
            	ConnectionService.getProtocolListener().setCancelButtonStatus( null );
        	}
        	else
    		{
    			if ( e.isShown() )
    			{
    			    PnmDialog.error( EngineUtilities.getMainApplicationWindow(), e.getMessage() );
    			}
    		}
    		CSSUtilities.disableServiceMenu();
    		LOG.error( "Problem with Reading Device (CSS Exception)", e );
    		//Re-set currently selected operation
        	CSSUtilities.setCurrentlySelectedOperation( previousOperation );	 
    	}
    	catch ( CssIOException e )
    	{
    	    // Raised by ReadSecurityParams after the GUI is built and the read flag is set. This
    	    // path only shows a warning: the service menu stays enabled and the selected operation
    	    // is not restored.
    	    LOG.warn( "Problem with Reading Device (CSS IO Exception)", e );
    	    PnmDialog.warning( EngineUtilities.getMainApplicationWindow(), e.getMessage() );    		
    	}
    	catch ( Exception e )
    	{
    	    CSSUtilities.disableServiceMenu();
    	    PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "read_failed" );
    		LOG.error( "Problem with Reading Device (general exception)", e );
    		//Re-set currently selected operation
        	CSSUtilities.setCurrentlySelectedOperation( previousOperation );	 
    	}
    	// Reached after a declined overwrite, after success, and after each caught exception.
    	EngineUtilities.unlockMainApplicationWindow();
        LOG.exit( "operationSelected" );
    }  

    /**
     * @param - None
     * @return - None
     * This method checks if the device supports SecurityParams (remoteAccessLoginBanner)
     * and if so creates the remoteAccessLoginBannerScreenMaker instance
     */
    private void ReadSecurityParams() throws CssIOException
    {
    	 LOG.enter( "ReadSecurityParams" );
         // Devices without this capability skip the banner entirely.
         if( true == MetadataAcquisitionService.isDeviceSecurityParamsCapable() )
         {
        	 RemoteAccessLoginBannerScreenMaker remoteAccessLoginBanner = RemoteAccessLoginBannerScreenMaker.getService();
        	 remoteAccessLoginBanner.buildService( false );
        	 // Stored statically so the Tools menu reuses this instance and calls initialize()
        	 // instead of building a new one.
        	 ToolsOperationalHandler.setRemoteAccessLoginBanner( remoteAccessLoginBanner );
        	 // Reference comparison: only the Boolean.FALSE instance counts as failure, and null
        	 // passes.
        	 if( Boolean.FALSE == ToolsOperationalHandler.getRemoteAccessLoginBanner().isRemoteAccessReadSuccess() )
        	 {
        		 LOG.error( "Read Security Params failed" );
        		 throw new CssIOException( "unable_to_read_security_parameters" );
        	 }
         }
         LOG.exit( "ReadSecurityParams" );
     }

    /**
     *  
     * Perform read-time validations. Save and write actions are disabled while
     * validating; any exception is logged.
     * 
     * @param  none
     */
    private void validateOnRead()
    {
        LOG.enter( "validateOnRead" );
        try 
        {
        	// Save and write stay disabled only while validation runs. They are enabled again
        	// whatever the outcome.
        	EngineUtilities.getMainApplicationWindow().disableActionItem( "Save" );
        	EngineUtilities.getMainApplicationWindow().disableActionItem( "Save_As" );
        	EngineUtilities.getMainApplicationWindow().disableActionItem( "Write_Configuration_To_Device" );
            // A false result is only logged and does not fail the read.
            if ( ! EngineUtilities.validateOnRead( new Object[] { m_operationName, "ReadOperationHandler" } ) )
            {
                LOG.warn( "Read Validation Failed" );
            }
        } catch ( Exception e ) {
            LOG.error( "Read Validation Failed", e );
        }
        // Runs even if validation threw, because the exception is caught above.
        CSSUtilities.checkForDeviceStatus();
        EngineUtilities.getMainApplicationWindow().enableActionItem( "Save" );
        EngineUtilities.getMainApplicationWindow().enableActionItem( "Save_As" );
        EngineUtilities.getMainApplicationWindow().enableActionItem( "Write_Configuration_To_Device" );
        
        //Set this flag to true as Read attempt is done
    	CSSUtilities.setInitConfigFlag( true );

        LOG.exit( "validateOnRead" );
    } 
}
