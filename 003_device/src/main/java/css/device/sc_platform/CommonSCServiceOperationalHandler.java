/*
 * Passes an operation selection on to one of three platform handlers, chosen by matching
 * substrings of the css.core.deviceandhwtype system property. Each handler is loaded by name
 * through the system class loader the first time it is needed. It is then kept in a field, so
 * later calls on this object reuse it. Values that match no handler are only logged. Any Exception
 * thrown while loading or from the handler is caught and logged, so it never reaches the caller.
 */
package css.device.sc_platform;

import css.core.util.CssConstants;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

public class CommonSCServiceOperationalHandler implements OperationHandlerIfc , CssConstants
{
     private OperationHandlerIfc sscApp;
	 private OperationHandlerIfc iscApp;
	 private OperationHandlerIfc summitPlat;
     private static final String FILE = "CommonSCServiceOperationalHandler";

	 public void operationSelected( String g_operationName , Object g_sourceObject )
	 {
      Audit.audit(1009, FILE, "Enter operation selected method g_operationName =" + g_operationName + "g_sourceObject" + g_sourceObject);
	  	 try
		 {
		  // When the property is unset it reads "UNKNOWN", which matches no branch and ends in the
		  // "No such operation" log.
		  String deviceAndhwtype = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		  
		  // get your class loader
          ClassLoader loader = ClassLoader.getSystemClassLoader();

		  
		  // The first matching branch wins. A property holding both "GCP 8000" and a 9600 tag goes
		  // to the summit handler.
		  if(deviceAndhwtype.indexOf("GCP 8000") >= 0)
		  {
		  	
			// Each handler is created only on the first call that selects it, and that same object
			// handles every later call on this instance.
			if(summitPlat == null) 
			{
            summitPlat = (OperationHandlerIfc) loader.loadClass("css.device.sc_platform.scsummit.SCSummitServiceOperationalHandler").newInstance();
			}            
			summitPlat.operationSelected( g_operationName,g_sourceObject );
		  } 
		  else if(deviceAndhwtype.indexOf("MTC 9600") >= 0)
		  {
			if (sscApp == null)                
			{
            sscApp = (OperationHandlerIfc) loader.loadClass("css.device.sc_platform.ssc.SscServiceOperationalHandler").newInstance();
			}  
          	sscApp.operationSelected( g_operationName,g_sourceObject );
		   }
		   else if(deviceAndhwtype.indexOf("PSC 9600") >= 0)		   
		   {
		   	if (iscApp == null)  
			{		       
            iscApp = (OperationHandlerIfc) loader.loadClass("css.device.sc_platform.isc.IscServiceOperationalHandler").newInstance();	
			}
		  	iscApp.operationSelected( g_operationName , g_sourceObject );
		   } 
		   else
		   {
		     Audit.audit(1002, FILE, "No such operation name exist");
		   }
		 }catch( Exception e )
                   {
	            	    Audit.audit(1002, FILE, "Operation " + g_operationName + " failed: " + e);
		         } 

		 Audit.audit(1010, FILE, "Exit operation selected method");
      
	  }
}
