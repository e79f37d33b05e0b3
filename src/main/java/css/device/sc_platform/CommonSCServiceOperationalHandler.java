/*
 * Forwards an operation selection to one of four handlers, picked by substring matches on the JVM
 * property css.core.deviceandhwtype. Each handler is loaded by class name through the system class
 * loader on first use and is cached in its own field for later calls on this object. Failures are
 * audited and swallowed.
 */
package css.device.sc_platform;

import css.core.util.CssConstants;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

public class CommonSCServiceOperationalHandler implements OperationHandlerIfc,CssConstants  {

	private OperationHandlerIfc sscApp;
	private OperationHandlerIfc iscApp;
	private OperationHandlerIfc summitPlat;
	private OperationHandlerIfc gcpcscApp;
	
	private static final String FILE = "CommonSCServiceOperationalHandler";

	public void operationSelected(String g_operationName, Object g_sourceObject){
		Audit.audit(1009, FILE, "Enter operation selected method g_operationName =" + g_operationName + "g_sourceObject" +g_sourceObject);
		try {
			// An unset property yields UNKNOWN, which contains none of the substrings below and so
			// falls to the final else.
			String deviceType = System.getProperty(
					"css.core.deviceandhwtype",
					"UNKNOWN");
			
			ClassLoader classLoader = ClassLoader.getSystemClassLoader();				
			// Branches are tested in order with indexOf, so a value containing two of the
			// substrings goes only to the first match.
			if (deviceType.indexOf("GCP 8000") >= 0) {
				if(summitPlat == null) {
					summitPlat = (OperationHandlerIfc) classLoader
							.loadClass(
									"css.device.sc_platform.scsummit.SCSummitServiceOperationalHandler")
							.newInstance();
				}
				summitPlat.operationSelected(g_operationName,
						g_sourceObject);

			} else if (deviceType.indexOf("MTC 9600") >= 0) {
				if (sscApp == null) {
					sscApp = (OperationHandlerIfc) classLoader
							.loadClass(
									"css.device.sc_platform.ssc.SscServiceOperationalHandler")
							.newInstance();
				}
				sscApp.operationSelected(g_operationName, g_sourceObject);

			} else if (deviceType.indexOf("PSC 9600") >= 0) {
				if (iscApp == null) {
					iscApp = (OperationHandlerIfc) classLoader
							.loadClass(
									"css.device.sc_platform.isc.IscServiceOperationalHandler")
							.newInstance();
				}
				iscApp.operationSelected(g_operationName, g_sourceObject);
			
			}else if (deviceType.indexOf("GCP CSC") >= 0) {
				if (gcpcscApp == null) {
					gcpcscApp = (OperationHandlerIfc) classLoader
							.loadClass(
									"css.device.sc_platform.gcpcsc.GcpCscServiceOperationalHandler")
							.newInstance();
				}
				gcpcscApp.operationSelected(g_operationName, g_sourceObject);
			} else {
				// Unrecognised device types are audited only.
				Audit.audit(1002, FILE,"No such operation name exist");
			}
		} catch (Exception e) {
				// Catching here means callers never see the exception, and the exit audit below
				// still runs.
				Audit.audit(1002, FILE,"Failed to load or run platform handler for operation " + g_operationName + ": " + e);
				e.printStackTrace();
		}
		Audit.audit(1010, FILE, "Exit operation selected method");
		
	}

	
}
