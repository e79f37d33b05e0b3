package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.DataAcquisitionService;
import css.core.appservices.mas.CPCompatibleException;
import css.core.appservices.mas.CPDowngradeRequiredException;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.MetadataMismatchException;
import css.core.appservices.mas.MetadataUpgradeRequiredException;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import pnm.config.configwindow.XField;
import pnm.config.misc.ParamData;
import pnm.ui.PnmDialog;
import pnm.ui.PnmTable;
import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.OperationHandlerIfc;
import pnm.util.path.PathConstants;

public class WriteOperationHandler implements OperationHandlerIfc
{    
	/** CSS Log */
	static final private CssLogger	LOG = CssLogger.getCssLogger(WriteOperationHandler.class);

	private static final String ISC_CONFIG_WINDOW = "isc_config";
	private static final String ISC_PLATFORM_TYPE = "scSitePlatType";
	/**
	 * A platform type with this value never gets the apply flag written.
	 */
	private static final String ISC_PLATFORM_OTHER = "1";
	
	/**
	 * Called when the "WriteToDevice" Operation is selected 
	 */
	public void operationSelected(String operationID, Object data)
	{
		LOG.enter("operationSelected", new Object[] { operationID, data });

		boolean okToWriteCodePlug;
		okToWriteCodePlug = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
				"write_confirmation");
		if (okToWriteCodePlug == true)
		{
			String previousOperationID = null;
			try
			{
				previousOperationID = CSSUtilities.getCurrentlySelectedOperation();
				CSSUtilities.setCurrentlySelectedOperation(operationID);

				//Lock the GUI...
				EngineUtilities.lockMainApplicationWindow();
				EngineUtilities.setSaveOperation(true);
				
				// Connect For Read Write
				ConnectionService.connectForReadWrite();
				
				//Verify the Metadata and check if the Version of Codeplug in 
				//device and the Editor are compatible
				try
				{
					// the metadata check of a device without a version table (PSC 9600) asks what runs
					System.setProperty("css.state", "WRITE");
					MetadataAcquisitionService.verifyMetadata();
				}
				catch (MetadataUpgradeRequiredException metadataUpgradeRequired)
				{
					//If Metadata versions do not match, show the mismatched version 
					//and ask user if he wants to use the latest metadata file
					if (!PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
							metadataUpgradeRequired.getMessage()))
					{
						//User has chosen not to use the latest metadata file
						throw new CSSException(true,
								false, "write_operation_aborted");
					}

					// Save the user entered data before switching to new metadata
					EngineUtilities.saveConfigWindowData(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());

					//Load the latest metadata file
					MetadataAcquisitionService.getMetadata();
					// The sub-chain properties file is resolved from the new metadata file name
					// and passed to both loadMetadata and buildGUI.
					String lSubChainFilePath = CSSUtilities.getPropertiesFileForMetadata(MetadataAcquisitionService
							.getMetadataFilename());
					
					EngineUtilities.loadMetadata(MetadataAcquisitionService
							.getMetadataFilename(), lSubChainFilePath);
					EngineUtilities.buildGUI(MetadataAcquisitionService
							.getMetadataFilename(),
							PathConstants.CSS_GLOBALPARAMFILE_CHAIN
									.toString(), true, lSubChainFilePath);
					// Locked again after the GUI is rebuilt from the new metadata, before read
					// validation and the final confirmation.
					EngineUtilities.lockMainApplicationWindow();
					readValidation();
				    CSSUtilities.disableServiceMenu();
				    
					//Ask User if he wants to write the application
					if (!PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
							"ok_to_send_data?"))
					{
						throw new CSSException(true,	false, "write_operation_aborted");
					}
				}
				catch (CPCompatibleException codeplugCompatible)
				{
					// Compatible versions need no prompt; the write continues.
					LOG.warn("Codeplug is Compatible with current Codeplug", codeplugCompatible);
				}
				catch (CPDowngradeRequiredException codeplugDowngrade)
				{
					LOG.warn("Codeplug Version in Device is newer than the version loaded", codeplugDowngrade);
					//Ask If User wants to write the codeplug
					if (!PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
							"ok_to_write_older_codeplug?"))
					{
						throw new CSSException(false,	true, "write_operation_aborted");
					}
				}
				catch (MetadataMismatchException mismatchedMetadata)
				{
					//The Loaded Metadata version is different from version in Device
					LOG.warn("Cannot Verify Metadata Loaded Metadata with Device. Aborting Write!", mismatchedMetadata);
					// No prompt is offered; a metadata mismatch always aborts the write.
					throw new CSSException(true,"metadata_loaded_does_not_match_device_metadata");
				}
				
				// Both flags are read before applyChangeToWindow and validation run.
				boolean resetFlagSet = EngineUtilities.isResetRequired();
				
				boolean manualUpgrade = EngineUtilities.isApplyFieldInMetadata();
				
				if (resetFlagSet)
				{
					CSSUtilities.setResetFlag(true);
				}
				
				// Commit the current value with the latest value for the configuration window
				EngineUtilities.applyChangeToWindow(false);

				String validationPoint = "WriteOperationHandler";
				String operationName = operationID;

				Object[] validationData = { operationName, validationPoint };

				// Validation must pass before anything is saved or sent, so a failure here leaves
				// the device and the global parameter file chain untouched.
				boolean validationSuccess = EngineUtilities.validateOnWrite(validationData);
				if (!validationSuccess)
				{
					LOG.warn("Write validation failure");
					throw new CSSException(true, false, "write_validation_failed");
				}
				
				// Get reset flag value.
				boolean resetFlag = CSSUtilities.checkIfResetRequired();
				
				// First save the new data to the global parameter file chain
				EngineUtilities.saveConfigWindowData(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());

				// Now remove all cached data from the ParamData objects
				ParamData.removeAllInstances();
				
				// Send the param data to the device.
				DataAcquisitionService.sendParamData();
				
				//Write Security Parameters 					
				WriteSecurityParams();
				
				//If Manual Upgrade Check the Platform Type 
				if ( true == manualUpgrade)
				{
					//Get Meta Data Field for the Platform Type
					XField applyFieldMetadata = CSSUtilities.getField(ISC_CONFIG_WINDOW,ISC_PLATFORM_TYPE);
					
					//A Platform Type of '1' does not get the Apply Flag
					if (null != applyFieldMetadata
							&& applyFieldMetadata.get_current_value().equals(ISC_PLATFORM_OTHER))
					{
						// A missing platform field keeps manualUpgrade set, so the apply flag is
						// still written.
						manualUpgrade = false;
					}
					
					if ( true == manualUpgrade)
					{
						//Write Apply Flag				
						DataAcquisitionService.writeApplyFlagToDevice();
					}
				}
				
				// Shown only after the parameter data, the security parameters and any apply flag
				// were all written without an exception.
				PnmDialog.info(EngineUtilities.getMainApplicationWindow(),
						"write_successful!");
				// Declining skips the reset and leaves the CSSUtilities reset flag as it was.
				if (resetFlag && !PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
						"reset_required_continue?"))
				{
					resetFlag = false;
				}
				if (resetFlag)
				{
					DataAcquisitionService.resetDevice();					
					// Cleared only after resetDevice returns; if the reset throws, the flag stays
					// set.
					CSSUtilities.setResetFlag(false);
					PnmDialog.info(EngineUtilities.getMainApplicationWindow(),
							"reset_warning!");
				}

				// Refresh the dynamic tables after writing data to the device
				PnmTable.updateDynamicTables();
			}
			catch (EngineUtilitiesException engineUtilitiesException)
			{
				PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
						"write_failed");
				LOG.error("Problem Writing To Device (PNM Engine exception)", engineUtilitiesException);
				// On any failure the previous operation selection is restored; on success the new
				// operation stays selected.
				CSSUtilities.setCurrentlySelectedOperation(previousOperationID);
			}
			catch (CSSException cssException)
			{
				// Only exceptions marked as shown get a dialog; the others are only logged.
				if(cssException.isShown())
				{
					// Displaying an error dialog for known errors
					PnmDialog.error(EngineUtilities.getMainApplicationWindow(), cssException.getMessage());
				}
				LOG.error("Problem Writing To Device (CSS exception)", cssException);
				CSSUtilities.setCurrentlySelectedOperation(previousOperationID);
			}
			catch (Exception exception)
			{
				// Displaying an error dialog for unknown errors
				PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
						"write_failed");
				LOG.error("Problem Writing To Device (general exception)", exception);
				CSSUtilities.setCurrentlySelectedOperation(previousOperationID);
			}
			//Reset GUI Flag and Unlock Application Window After Write Attempt...
			EngineUtilities.setSaveOperation(false);
			// Reached after success or after any caught Exception; an Error thrown inside the try
			// skips this unlock. If the first confirmation is declined, nothing was locked and
			// this is not reached.
			EngineUtilities.unlockMainApplicationWindow();
		}
		LOG.exit("operationSelected");
	}
	
	/**
	 * Runs the read validation with the save and write actions disabled,
	 * then re-enables them
	 */
	public void readValidation(){
		
		LOG.enter("readValidation");
		
		try
		{
			EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
		    EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");			   
		    EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");
			
			String validationPoint = "WriteOperationHandler";
			String operationName = "read configuration from device";
	
			Object[] validationData = { operationName, validationPoint };
	
			// A failed validation is only logged; the caller carries on regardless.
			boolean validationSuccess = EngineUtilities.validateOnRead(validationData);
			if (!validationSuccess)
			{
				LOG.warn("Read Validation Failed");
			}
		}
		catch (Exception exception)
		{
			LOG.error("Read Validation Failed", exception);
		}
		CSSUtilities.checkForDeviceStatus();
		// Re-enabled whether validation passed, failed or threw, because every Exception is caught
		// above.
		EngineUtilities.getMainApplicationWindow().enableActionItem("Save");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");			   
		EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");
		// Set even when validation failed.
		CSSUtilities.setInitConfigFlag(true);
		
		LOG.exit("readValidation");
	}
	
	/**
	 * Write Security Parameters
	 */
	private void WriteSecurityParams() throws CSSException
	{
		LOG.enter("WriteSecurityParams");
		// Devices without security parameter support skip this step with no error.
		if ( true == MetadataAcquisitionService.isDeviceSecurityParamsCapable())
		{
			//If device is security capable and is First Security Read
			if (null == ToolsOperationalHandler.getRemoteAccessLoginBanner() )
			{
				//Instantiate RemoteAccessLoginBanner class object
				//to read/write security parameters
				RemoteAccessLoginBannerScreenMaker remoteAccessLoginBanner = RemoteAccessLoginBannerScreenMaker.getService();
				remoteAccessLoginBanner.buildService(false);
				
				//Set reference to Remote Access Login Banner Class
				ToolsOperationalHandler.setRemoteAccessLoginBanner(remoteAccessLoginBanner);				
			}
			else
			{
				// The banner object built on an earlier pass is reused and reinitialised.
				ToolsOperationalHandler.getRemoteAccessLoginBanner().initialize(false);
			}		
		
			//During Write to the Device, performRead is called here
			RemoteAccessLoginBannerScreenMaker.performRead(false);				
			
			//Write parameters
			ToolsOperationalHandler.getRemoteAccessLoginBanner().writeParametersToDevice();
			
			//Check Write status
			if (Boolean.FALSE == ToolsOperationalHandler.getRemoteAccessLoginBanner().isRemoteAccessWriteSuccess())
			{
				LOG.error("Write Security Params failed");
				// Thrown after sendParamData has already run in operationSelected; the write is
				// reported failed, but nothing sent earlier is undone here.
				throw new CSSException(false, "write_failed");
			}
		}
		
		LOG.exit("WriteSecurityParams");
	}
}
