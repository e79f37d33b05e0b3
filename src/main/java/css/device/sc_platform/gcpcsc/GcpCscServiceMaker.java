package css.device.sc_platform.gcpcsc;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.sc_platform.common.tables.ScCommonOidTable;
import css.device.sc_platform.gcpcsc.tables.GcpCscOidTable;

import pnm.util.Audit;

/**
 * Registers the SNMP OIDs and popup error messages for the GCP CSC service and sets the device
 * type.
 */
public class GcpCscServiceMaker extends ServiceMaker  implements CssErrorCodes, CssConstants, GcpCscOidTable, DeviceConstants, ScCommonOidTable
{
	public static final String FILE = "GcpCscServiceMaker";

	public GcpCscServiceMaker(){
        Audit.audit(1009, FILE, "Enter GcpCscServiceMaker() method");
       	Audit.audit(1010, FILE, "Exit GcpCscServiceMaker() method");	
	}
	
	/**
	 * initiateService
	 * Initiate a Platform service.
	 * @return the error code
	 */ 
	public int initiateService()
	{
        Audit.audit(1009, FILE, "Enter initiateService() method");	

    	int error;
        
        // 
        // add OIDs that are common to all SC_platform devices
    	//
		if(CSSUtilities.addOID(ScCommonOidTable.SCCOMMON_OID_TABLE,
                                            "Common Service Initialization").getError() != 0) {
			// A failure with the common OIDs is only audited. It does not change the returned
			// code, and the device-specific OIDs are still added.
			Audit.audit(1002, FILE, "Trouble adding the common SC OIDs to SNMP Interface");
		}
        
        // 
        // add OIDs that are specific to this device.
    	//
        error = CSSUtilities.addOID(
                                        GcpCscOidTable.GCPCSC_OID_TABLE,
                                        "GCP CSC Service Initialization").getError();
		// Error messages are loaded only if the device-specific OIDs were added. Otherwise the OID
		// error code is what gets returned.
		if(error == 0) {
            //
            //	add the error messages to the popup manager
            //
            error = PopupProperties.addMessages(SC_SERVICE_ERROR_MESSAGES_FILE);
        } else {
			Audit.audit(1002, FILE, "Unable to add error messages.");
        }
        
        //
        //	Device type of this service
        //
        m_deviceType = "GCP CSC";

        Audit.audit(1010, FILE, "Exit initiateService() method");	
    	// Returns 0 only when both the device OIDs and the popup messages were added.
    	return error;
    }

}
