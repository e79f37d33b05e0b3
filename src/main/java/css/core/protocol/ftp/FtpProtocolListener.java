/*
 * Supplies FTP login credentials for the current device, choosing among built-in accounts,
 * credentials saved earlier, and a login dialog. The choice depends on the major metadata version
 * read through VersionInfo, plus the device name and hardware version set by callers.
 * setVersionInfoObject must come before requestCredentials, storeRequestedCredentials or
 * getMetadataVersion, since each reads that version. Credentials saved by
 * storeRequestedCredentials sit in ConnectionInfoObject until the next requestCredentials call
 * consumes them, and the dialog outcome is kept for isCancelButtonPressed.
 */
package css.core.protocol.ftp;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.mas.VersionObj;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.screens.tools.LoginPrompt;
import css.core.util.CSSException;
import css.core.util.Credential;
import css.core.util.CssConstants;
import css.core.util.LoginData;
import css.core.util.VersionInfo;

import pnm.util.Audit;

public class FtpProtocolListener implements ProtocolListener, CssConstants
{

    private static final String FILE = "FtpProtocolListener";
    /**
     * Thresholds for getMetadataVersion: 12 and above take the saved-or-prompted path, anything
     * lower uses built-in accounts.
     */
    private static final int CSS_7_3_OR_NEWER = 12;
    private static final int CSS_7_2 = 11;
    private VersionInfo m_versionInfo = null;
    private String m_currentDeviceName = null;
    private String m_currentDeviceHwVersion = null;
    /**
     * Stays null until a dialog is answered or setCancelButtonStatus is called, so callers may see
     * null as well as TRUE or FALSE.
     */
    private java.lang.Boolean m_cancelButtonPressed = null;
    private Credential m_oCredential = Credential.getInstance();


    public FtpProtocolListener()
    {
      Audit.audit(1011, FILE, "Enter FtpProtocolListener constructor");
      Audit.audit(1012, FILE, "Exit FtpProtocolListener constructor");
    }





    /**
     * Retrieve the password by key value
      * @param key (String)
     * @return char[] (Character array containing the password).
     */
    private char[] getPassword(String key)
    {
        Audit.audit(1011, FILE, "Enter getPassword()");
        char[] cPasswordArray = null;
       
        if (null != m_oCredential)
        {
            // A null result is only logged here and is passed on into the caller's Credentials.
            cPasswordArray = m_oCredential.getPasswordChar(key);
            if (null == cPasswordArray)
            {
                Audit.audit(1002, FILE,
                    "Unexpected condition unable to find and decrypt password.");
            }
        }
        else
        {
            Audit.audit(1002, FILE,
                "Unexpected condition unable to retrieve Credential object reference.");
        }
        
        Audit.audit(1012, FILE, "Exit getPassword()");
        return cPasswordArray;
    }

	/**
	 * Returns null only when the dialog is closed with a button other than OK; every other path
	 * sets enteredByUser, true only for dialog input.
	 */
	public Credentials requestCredentials(LoginData loginData)
	{
	  Audit.audit(1011, FILE, "Enter requestCredentials");
	  Credentials credentials = null;
	  if (getMetadataVersion() >= CSS_7_3_OR_NEWER) {			// 12 = CSS 7.3 or newer
		// On newer metadata a PSC 9600 always gets the anonymous built-in account, even when saved
		// credentials exist.
		if ( (m_currentDeviceHwVersion !=null) &&
		   (m_currentDeviceHwVersion.equals("PSC 9600")) )
		{
			credentials = new Credentials();
			credentials.setUsername("anonymous");
			credentials.setPassword( getPassword("resource4") );
			credentials.setEnteredByUser(false);
		}
		else if (ConnectionInfoObject.getFtpCredentials() != null)
		{
		  // use the previously stored credentials
		  credentials = ConnectionInfoObject.getFtpCredentials();
		  // Saved credentials are cleared after one use, so the next request falls through to the
		  // dialog.
		  credentials.setEnteredByUser(false);
		  // only should use them once. Don't save these
		  ConnectionInfoObject.setFtpCredentials( null );
		}
		else
		{
		  LoginPrompt loginPrompt = new LoginPrompt();
		  loginPrompt.setWarningBannerText( loginData.getWarningBannerText() );
		  loginPrompt.setLoginPromptWindowName( loginData.getLoginWindowName() );
		  loginPrompt.setEnableElevatedPriv(false);
		  loginPrompt.buildScreen();
		  loginPrompt.showLoginPrompt();
		  String button = loginPrompt.getPressedButton();
		  if (button == "OK")
		  {
		    m_cancelButtonPressed = Boolean.FALSE;
		    credentials = new Credentials();
		    credentials.setUsername( loginPrompt.getUsername() );
		    credentials.setPassword( loginPrompt.getPassword() );
		    credentials.setEnteredByUser(true);
		  }
		  else
		  {
		    // Leaves credentials null so the caller gets null back.
		    m_cancelButtonPressed = Boolean.TRUE;
		  }
		}
	  } else {
	    // Older metadata never prompts and ignores saved credentials.
	    credentials = getOldDeviceCredentials();
	    credentials.setEnteredByUser(false);
	  }

	  Audit.audit(1012, FILE, "Exit requestCredentials");
	  return( credentials );
	}

	public void setVersionInfoObject(VersionInfo versionInfo)
	{
	  Audit.audit(1011, FILE, "Enter setVersionInfoObject");
      m_versionInfo = versionInfo;
  	  Audit.audit(1012, FILE, "Exit setVersionInfoObject");
    }

    public String getDeviceName()
    {
	  Audit.audit(1011, FILE, "Enter getDeviceName()");
	  Audit.audit(1012, FILE, "Exit getDeviceName()");
      return( m_currentDeviceName );
    }

    public void storeRequestedCredentials( Credentials crds )
    {
  	  Audit.audit(1011, FILE, "Enter storeRequestedCredentials");
	  if (getMetadataVersion() >= CSS_7_3_OR_NEWER) {	// 12 = CSS 7.3 or newer
		// Below version 12 the credentials are not kept, since the older path in
		// requestCredentials never reads saved ones.
		ConnectionInfoObject.setFtpCredentials(crds);
	  }
	  Audit.audit(1012, FILE, "Exit storeRequestedCredentials");
    }

    public void setDeviceName(String deviceName)
	{
	  Audit.audit(1011, FILE,
					"Enter setDeviceName; deviceName="+ deviceName );
      m_currentDeviceName = deviceName;
	  Audit.audit(1012, FILE, "Exit setDeviceName");
    }

    public void setHwVersion(String hwVersion)
	{
	  Audit.audit(1011, FILE,
					"Enter setHwVersion; HwVersion="+ hwVersion );
      m_currentDeviceHwVersion = hwVersion;
	  Audit.audit(1012, FILE, "Exit setHwVersion");
    }

    public String getHwVersion()
	{
	  Audit.audit(1011, FILE, "Enter getHwVersion()");
	  Audit.audit(1012, FILE, "Exit getHwVersion()");
      return( m_currentDeviceHwVersion );
    }

    private Credentials getOldDeviceCredentials()
	{
	  Audit.audit(1011, FILE, "Enter getOldDeviceCredentials");
	  Credentials credentials = new Credentials();
      String hwVersionDown = null;
      String metadataPath = m_versionInfo.getCurrentMetadataFilePath();

	  // Hardware version is checked before device name. A device named GCP CSC, or an MTC 9600
	  // whose metadata path starts with /nvm1/bank1 or /nvm2/bank2, is treated as GCP 8000. For
	  // example MTC 9600 with /nvm2/bank2/x gives user CSS, while MTC 9600 with /nvm3/x gives
	  // UNKNOWN and the anonymous account.
	  if ( ( m_currentDeviceHwVersion != null) &&
	    (m_currentDeviceHwVersion.equals("GCP 8000") ||
	    m_currentDeviceHwVersion.equals("GTR 8000")) )
		hwVersionDown = m_currentDeviceHwVersion;
	  else if ( ( m_currentDeviceName != null )  &&
	     ( (m_currentDeviceName.equals("GCP CSC") )  ||
	      ( ( m_currentDeviceName.equals("MTC 9600") ) &&
	     ( (metadataPath.startsWith("/nvm1/bank1")) ||
	     ( metadataPath.startsWith("/nvm2/bank2")) ) ) ) )
		hwVersionDown = "GCP 8000";
	  else
		hwVersionDown = "UNKNOWN";

	  // GCP 8000 and GTR 8000 get the CSS user with the resource5 password; all others, UNKNOWN
	  // included, get anonymous with resource4.
	  if ((hwVersionDown != null ) &&
	    (hwVersionDown.startsWith("GTR 8000") ||
		 hwVersionDown.startsWith("GCP 8000")) )
	  {
		credentials.setUsername("CSS");
		credentials.setPassword( getPassword("resource5") );
	  }
	  else
	  {
		credentials.setUsername("anonymous");
		credentials.setPassword( getPassword("resource4") );
	  }
	  Audit.audit(1012, FILE, "Exit getOldDeviceCredentials");
	  return( credentials );
	}

    /**
     * Returns the major part of the current metadata version, or 11 when VersionObj throws
     * CSSException, so an unreadable version is treated as older than 7.3.
     */
    public int getMetadataVersion()
    {
      Audit.audit(1011, FILE, "Enter getMetadataVersion");
      int CSS_metadataVersion=11;

      // Get the current metadata version
      String metadataVersion = m_versionInfo.getCurrentMetadataVersion();

      VersionObj versionObj = null;
      try
      {
        versionObj = new VersionObj(metadataVersion);
        CSS_metadataVersion = Integer.parseInt(versionObj.getMajorVersion());
      }
      catch(CSSException vex)
      {
        System.out.println(vex.toString());
      }
	  Audit.audit(1012, FILE, "Exit getMetadataVersion: version: "
                  + CSS_metadataVersion);
      return(CSS_metadataVersion);
    }

    public void setCancelButtonStatus(Boolean status)
    {
	  Audit.audit(1011, FILE, "Enter setCancelButtonStatus()");
      m_cancelButtonPressed = status;
      Audit.audit(1012, FILE, "Exit setCancelButtonStatus()");
    }

    /**
     * Not reset by requestCredentials on paths without a dialog, so an outcome from an earlier
     * prompt can remain.
     */
    public Boolean isCancelButtonPressed()
    {
	  Audit.audit(1011, FILE, "Enter isCancelButtonPressed");
	  Audit.audit(1012, FILE, "Exit isCancelButtonPressed");
      return( m_cancelButtonPressed );
    }

}
