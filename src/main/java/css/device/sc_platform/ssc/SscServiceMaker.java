/*
 * Sets up the SSC service by registering the common SC OID table and then the SSC OID table
 * through CSSUtilities, loading the SC error message file, and recording the device type. The
 * value returned is the error code of the last step that ran, with zero meaning success.
 */
package css.device.sc_platform.ssc;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.sc_platform.common.tables.ScCommonOidTable;
import css.device.sc_platform.ssc.tables.SscOidTable;

import pnm.util.Audit;

public class SscServiceMaker extends ServiceMaker
	implements CssErrorCodes, CssConstants,
				SscOidTable, DeviceConstants, ScCommonOidTable {


		// fields
		public static final String FILE = "SscServiceMaker";

		/**	Registers the common and SSC OIDs and the error messages.
		 *
		 * 	@return   int
		 * 			  The error code, zero(0) on success
		 */
		public int initiateService() {

			Audit.audit
				(1009, FILE, "Enter initiateService() method");

			int returnValue = 0;
			Object defaultValue = null;
			Object sOID;

			returnValue =
					CSSUtilities.addOID
						(ScCommonOidTable.SCCOMMON_OID_TABLE,
							"Common Service Initialization")
						.getError();

			// A failure here is only audited. returnValue is reassigned just below, so this code
			// never reaches the caller.
			if( returnValue != 0 )
				Audit.audit
					(1002,
						FILE,
						"Trouble adding the common SC OIDs to SNMP Interface");
			sOID = null;
			returnValue =
					CSSUtilities.addOID
						(SscOidTable.SSC_OID_TABLE,
							"SSC Service Initialization")
						.getError();

				// Messages load only when the SSC table was added. Otherwise that table's error
				// code is returned, and the audit notes that the messages were skipped.
				if( returnValue == 0 )
					returnValue =
							PopupProperties.addMessages(
								SC_SERVICE_ERROR_MESSAGES_FILE);
				else
					Audit.audit
						(1002,
							FILE,
							"Unable to add error messages.");
			
			// Set whatever the earlier steps returned.
			m_deviceType = "MTC 9600";
			
			Audit.audit
				(1010, FILE, "Exit initiateService() method");
			return returnValue;
		}
}
