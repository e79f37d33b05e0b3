package css.core.appservices.das;

import css.core.util.CSSException;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import pnm.util.Audit;

/**
 * This class is responsible for getting (acquiring) configuration
 * parameters from the PSC Managed Node (MN).  It also
 * handles applying those values to the MN.
 */
public class PscDataAcquisition extends ScNmaDataAcquisition
        implements CssConstants, CssErrorCodes
{
    //////////////////////////////
    // Members
    //////////////////////////////
    
    private String FILE = "PscDataAcquisition";
    
    
    //////////////////////////////
    // Methods
    //////////////////////////////
    
    /**
     * Creates SNMP objects.
     */
    protected void createSnmpData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter createSnmpData()");
        
        String owner = null;
        
        // The status property is set by initialize() before this method runs in sendData.
        if (System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active"))
        {
            owner = "Agent and Manager";
        }
        
        else
        {
            owner = "A";
        }
        
        // Unlike ScNmaDataAcquisition, this passes true as a third argument.
        if (!SnmpEngineUtilities.createSnmpData(m_ipAddress, owner, true))
        {
            throw new CSSException("write_data_initialization_failed");
        }
        
        Audit.audit(1010, FILE, "Exit createSnmpData()");
    }
    
    /**
     * Send configuration parameter values to the PSC MN.
     */
     protected void sendAgentOwnedData() throws CSSException
     {
        Audit.audit(1009, FILE, "Enter sendAgentOwnedData()");
        
        // Agent-owned data is written only to a device that is not Active, and only after the user
        // confirms. An Active device gets nothing here.
        if (!System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active"))
        {
			// If device is not active let the user confirm the write
			if (true != checkMode())
			{
				// cancel the write
				throw new CSSException(true, false, "CANCEL_THE_WRITE_PROCESS");
			}
	
			// Uses the ordered send instead of the by-owner send used by the parent class.
			int writeError = SnmpEngineUtilities.sendOrderedDataToAgentThreads(m_ipAddress, "A");
	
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
     * Sends configuration parameter values belonging to the manager and agent
     * to the MN.
     */
    protected void sendMgrOwnedData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter sendMgrOwnedData()");
        
        // Manager-owned data goes only to an Active device, using the ordered send.
        if (System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active"))
        {
			// send the mgrOwnedData
			int writeError = SnmpEngineUtilities.sendOrderedDataToAgentThreads(m_ipAddress, "Agent and Manager");
	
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
}
