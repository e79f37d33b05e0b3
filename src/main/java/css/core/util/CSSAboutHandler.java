package css.core.util;

import css.core.appservices.mas.MetadataAcquisitionService;

import pnm.navigation.ConfigView;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

public class CSSAboutHandler implements OperationHandlerIfc, CssConstants
{
	private static final String FILE = "CSSAboutHandler";
	
    public void operationSelected(String operationString,
								  Object sourceApplication)
	{
		ConfigView cv = null;
		String classString = null;

		Audit.audit(102, FILE,
					"CSSAboutHandler.operationSelected()" +
					" > operationName:" + operationString +
					" sourceApplication:" + sourceApplication);

		// Any other operation string is only audited and otherwise ignored.
		if(operationString.equals("About") )
		{
			classString = System.getProperty("pnm.viewname");

			if(classString != null)
			{

				//get this configuration view
				cv = ConfigView.getByKeys(classString);

				if(cv!=null)
				{
					//get the application specific values
					String productName = System.getProperty("APPNAME",
														cv.get_presentation_name());

					// The APPNAME system property, when set, replaces the view's presentation name
					// before translation.
					productName = Translator.defaultTranslate( 2,
															  productName );

					String metaDataVersion = MetadataAcquisitionService.getMetadataVersion();
					String metaDataStatement = null;
					String versionStatement = null;


					 // A null metadata version is shown as "unknown" rather than failing.
					 if( metaDataVersion == null ){
						metaDataStatement = " Metadata Version: " + "unknown";
					 }else{
						metaDataStatement = " Metadata Version: " + metaDataVersion;
					 }

					 String serviceSoftwareVersion = null;
					 // The service version is fetched only in read-from-device mode; it stays null
					 // otherwise, and a null value selects the shorter statement below.
					 if(CSSUtilities.getReadFromDeviceFlag() == true) {
						serviceSoftwareVersion = MetadataAcquisitionService.
								 getServiceVersion();
						
						if (serviceSoftwareVersion != null) {
							serviceSoftwareVersion =
									 " Service Version: " + serviceSoftwareVersion;
						}
					}
					
					 String cssVersion =
							 PathConstants.CSS_VERSION_VARIABLE.toString();

					 // Falls back to the view's own version info when the CSS version reads
					 // "unknown" in any case.
					 if (true == cssVersion.equalsIgnoreCase("unknown")) {
						 versionStatement = "  CSS Version: " +
							 cv.get_version_info() + "\n" ;
					 }
					 else {
						 versionStatement = "  CSS Version: " + cssVersion + "\n" ;
					 }

					 // For any other product name, the statement is rebuilt from cssVersion
					 // directly, so the fallback above survives only for "Configuration/Service
					 // Software".
					 if (!(productName.equalsIgnoreCase("Configuration/Service Software"))){
						if (serviceSoftwareVersion != null) {
							 versionStatement = "  CSS Version: " +
								 cssVersion + "\n " +
								 metaDataStatement+ "\n " +
								 serviceSoftwareVersion + "\n";
						}
						else {
							 versionStatement = "  CSS Version: " +
								 cssVersion + "\n " +
								 metaDataStatement+ "\n";
						}
					 }

					String copyrightInfo = Translator.defaultTranslate(2,
																	   cv.get_copyright_info());

					//bring up the dialog
					PnmDialog.about(sourceApplication,
									productName,
									versionStatement,
									copyrightInfo,
									null,
									cv.get_application_image_name(),
									true);
										
										

				}	    //if(cv != null)
				else
				{
					//bring up the error dialog
					PnmDialog.error(EngineUtilities.
									getMainApplicationWindow(),
									"view_not_available");
				}
			}	       //if(classString != null)
		}		  //if(operationString

	}		//operationSelected
}
