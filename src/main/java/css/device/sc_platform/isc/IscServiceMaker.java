package css.device.sc_platform.isc;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.sc_platform.common.tables.ScCommonOidTable;

import pnm.util.Audit;

/**
 * Registers the SNMP OIDs and popup error messages for the ISC (PSC 9600) service and sets the
 * device type. Its objects are all the site controllers' common ones.
 */
public class IscServiceMaker extends ServiceMaker
	implements CssErrorCodes, CssConstants, DeviceConstants, ScCommonOidTable
{
	public static final String FILE = "IscServiceMaker";

	/**
	 * Registers the common SC OIDs and the error messages.
	 *
	 * @return the error code, zero (0) on success
	 */
	public int initiateService()
	{
		Audit.audit(1009, FILE, "Enter initiateService() method");
		int error = CSSUtilities.addOID(ScCommonOidTable.SCCOMMON_OID_TABLE,
			"Common Service Initialization").getError();
		// Error messages are loaded only if the OIDs were added; otherwise the OID error code is
		// returned.
		if (error == 0)
		{
			error = PopupProperties.addMessages(SC_SERVICE_ERROR_MESSAGES_FILE);
		}
		else
		{
			Audit.audit(1002, FILE, "Trouble adding the common SC OIDs to SNMP Interface");
		}
		m_deviceType = "PSC 9600";
		Audit.audit(1010, FILE, "Exit initiateService() method: " + error);
		return error;
	}
}
