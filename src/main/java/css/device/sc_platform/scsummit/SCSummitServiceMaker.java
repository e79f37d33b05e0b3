package css.device.sc_platform.scsummit;

import css.device.sc_platform.isc.IscServiceMaker;

/**
 * Registers the SNMP OIDs and popup error messages for the SC Summit (GCP 8000) service and sets the
 * device type. Its objects are all the site controllers' common ones, as for the ISC (PSC 9600).
 */
public class SCSummitServiceMaker extends IscServiceMaker
{
	public static final String FILE = "SCSummitServiceMaker";

	/**
	 * Registers the common SC OIDs and the error messages as the ISC maker does.
	 *
	 * @return the error code, zero (0) on success
	 */
	public int initiateService()
	{
		int error = super.initiateService();
		m_deviceType = "GCP 8000";
		return error;
	}
}
