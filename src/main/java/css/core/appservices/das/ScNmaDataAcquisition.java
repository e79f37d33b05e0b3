package css.core.appservices.das;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ConfirmationPopup;

import pnm.util.Audit;

/**
 * This class is responsible for getting (acquiring) configuration
 * parameters from the SC MN. It also
 * handles applying those values to the MN.
 */
public class ScNmaDataAcquisition extends NmaDataAcquisition
        implements CssConstants, CssErrorCodes
{

    //////////////////////////////
    // Constants
    //////////////////////////////
    private final int ACTIVE_DEVICE = 1;
    /**
     * Values of nmaDeviceState. Any other value is treated as Non Redundant.
     */
    private final int STANDBY_DEVICE = 2;

    // cmd handler session key
    private final int DEVICE_STATE_SESSION_KEY = 106;

    private String FILE = "ScNmaDataAcquisition";
    
    //////////////////////////////
    // Members
    //////////////////////////////
    
    // Popup used to let the user confirm a write
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    
    
    //////////////////////////////
    // Methods
    //////////////////////////////

    /**
     * Initializes the operation and determines the device status.
     */
    protected void initialize() throws CSSException
    {
        // The base initialization runs first, so a missing IP address fails before the device is
        // queried. checkDeviceStatus then replaces the Active status set by getData and sendData.
        Audit.audit(1009, FILE, "Enter getAgentOwnedData()");
        
        super.initialize();

        checkDeviceStatus();

        Audit.audit(1010, FILE, "Exit getAgentOwnedData()");
    }
    
    /**
     * Sets up SNMP operation session to start collecting data.
     */
    protected void getAgentOwnedData() throws CSSException
    {
        // Together with getMgrOwnedData, this reads exactly one owner group per getData: "A" for a
        // Non Redundant device, "Agent and Manager" for any other.
        Audit.audit(1009, FILE, "Enter getAgentOwnedData()");
        
        // agent owned data is only read from a non redundant device
        if (System.getProperty("css.io.devicestatus").equalsIgnoreCase("Non Redundant"))
        {
           getSnmpData("A");
        }
        
        Audit.audit(1010, FILE, "Exit getAgentOwnedData()");
    }

    /**
     * Sets up SNMP operation session to start collecting data.
     */
    protected void getMgrOwnedData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter getMgrOwnedData()");
        
                // If the device is non redundant we have nothing to get here
        if (!System.getProperty("css.io.devicestatus").equalsIgnoreCase("Non Redundant"))
        {
            getSnmpData("Agent and Manager");
        }
        
        Audit.audit(1010, FILE, "Exit getMgrOwnedData()");
    }

    /**
     * Send all the data that belongs to the agent.
     *
     */
    protected void sendAgentOwnedData() throws CSSException
    {
        // The status is not Active here, so after the user confirms, only the "A" owner group is
        // written.
        Audit.audit(1009, FILE, "Enter sendAgentOwnedData()");
        
        // check the state to determine if agent data should be sent to the device
        if (!System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active"))
        {
			// If device is not active let the user confirm the write
			if (true != checkMode())
			{
				// cancel the write
				throw new CSSException(true, false, "CANCEL_THE_WRITE_PROCESS");
			}
	
			int writeError = SnmpEngineUtilities.sendByOwnerToAgentThreads(m_ipAddress, "A");
	
			if (writeError == 1)
			{
				throw new CSSException("write_data_timeout");
			}

			else if (writeError == 2)
			{
				throw new CSSException("write_data_error_response");
			}

			else if (writeError == 3)
			{
				throw new CSSException("write_data_initialization_failed");
			}
        }
        
        Audit.audit(1010, FILE, "Exit sendAgentOwnedData()");
    }
    
    /**
     * Asks the user to confirm the write for the current device status.
     */
    protected boolean checkMode()
    {
        Audit.audit(1009, FILE, "Enter checkMode()");
        // Stays false when the status is Active or the metadata version is unknown. In those cases
        // no popup is shown and the caller cancels the write.
        boolean result = false;

        Integer version = CSSUtilities.getComponentMajorVersion(
                        MetadataAcquisitionService.getMetadataVersion());

        if (System.getProperty("css.io.devicestatus").equalsIgnoreCase("Standby"))
        {   
            if (version != null)
            {
    	    	// Metadata major version 12 and above uses a different confirmation message.
    	    	if (version.intValue() >= 12)
                    m_confirmPopup.display(-126);
                else
                    m_confirmPopup.display(-93);
    	    	
                result = m_confirmPopup.getStatus();
            }
            
            else
            {
                Audit.audit(1002, FILE, "Unable to determine metadata version");
            }

        }
        
        else if (System.getProperty("css.io.devicestatus").equalsIgnoreCase("Non Redundant"))
        {
            if (version != null)
            {
    	    	if (version.intValue() >= 12)
                    m_confirmPopup.display(-127);
                else
                    m_confirmPopup.display(-94);
                result = m_confirmPopup.getStatus();
            }
            
            else
            {
                Audit.audit(1002, FILE, "Unable to determine metadata version");
            }
        }

        Audit.audit(1010, FILE, "Exit checkMode() " + result);
        return result;
    }
    
	/**
     * Sends all the data that belongs to either the agent or manager.
     */

    protected void sendMgrOwnedData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter sendMgrOwnedData()");
        
        // Manager owned data is only sent to an active device
        if (System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active"))
        {
			// send the mgrOwnedData
			int writeError = SnmpEngineUtilities.sendByOwnerToAgentThreads(m_ipAddress, "Agent and Manager");
	
			if (writeError == 1)
			{
				throw new CSSException("write_data_timeout");
			}

			else if (writeError == 2)
			{
				throw new CSSException("write_data_error_response");
			}

			else if (writeError == 3)
			{
				throw new CSSException("write_data_initialization_failed");
			}
        }

        Audit.audit(1010, FILE, "Exit sendMgrOwnedData()");
    }
    
    /**
     * Creates SNMP objects.
     */
    protected void createSnmpData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter createSnmpData()");
        String owner = null;
        
        // The owner chosen here matches the group that the send methods later write for the same
        // status.
        if (System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active"))
        {
            owner = "Agent and Manager";
        }
        
        else
        {
            owner = "A";
        }
        
        if (!SnmpEngineUtilities.createSnmpData(m_ipAddress, owner))
            throw new CSSException("write_data_initialization_failed");
        
        Audit.audit(1010, FILE, "Exit createSnmpData()");
    }
    
    /**
     * Checks the device status indicator and sets the css.io.devicestatus accordingly.
     */
    private void checkDeviceStatus()
    {
        // One synchronous request under session key 106 that reads nmaDeviceState as an Integer.
        Object[][] sessionTable = {
        
          {
            new Integer(DEVICE_STATE_SESSION_KEY),
                        new String[] {"nmaDeviceState"},
                        new String[] {"Integer"},
            new Integer(1004)
          },
            
        };
    
        CmdHandlerRules sessionRules = new CmdHandlerRules(sessionTable);
        CmdHandler sessionCh = new CmdHandler(sessionRules, "Site Controller Data Acquisition", ProtocolMultiplexer.getCoreProtocolMultiplexer());

        // default to non redundant
        System.getProperties().put("css.io.devicestatus", "Non Redundant");

        // Non Redundant has already been stored, so a failed request leaves that status in place.
        DataObject deviceStatus = sessionCh.processSyncRequest(DEVICE_STATE_SESSION_KEY);
        deviceStatus.convertAllTypeToDefault();
     
        if (deviceStatus.getError() == 0) {
            
            // The first parameter is cast to Integer, which matches the type declared in the
            // session table.
            int state = ((Integer)deviceStatus.getParameterValue(0)).intValue();
            
            if (state == ACTIVE_DEVICE) {
                System.getProperties().put("css.io.devicestatus", "Active");
            }
            else if (state == STANDBY_DEVICE) {
                System.getProperties().put("css.io.devicestatus", "Standby");
            }
            else
                System.getProperties().put("css.io.devicestatus", "Non Redundant");
        }  
        else {
            Audit.audit(101, FILE, "Unable to determine device status, defaulting to non redundant mode");
        }
    }
}
