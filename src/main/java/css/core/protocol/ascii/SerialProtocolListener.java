/*
 * Supplies login credentials over a serial link, either by handing back credentials saved earlier
 * through storeRequestedCredentials or by showing a login prompt. Saved credentials are used once:
 * requestCredentials clears them, so the next call prompts again. The prompt outcome is kept as a
 * three-state cancel flag, which isCancelButtonPressed reads and setCancelButtonStatus can
 * overwrite. Version, device name and hardware version carry no data here: the setters only audit,
 * and the getters return 0 or null.
 */
package css.core.protocol.ascii;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.screens.tools.LoginPrompt;
import css.core.util.CssConstants;
import css.core.util.LoginData;
import css.core.util.VersionInfo;

import pnm.util.Audit;

public class SerialProtocolListener implements ProtocolListener, CssConstants {
	private static final String FILE = "SerialProtocolListener"; 	
	/**
	 * Null until a prompt is answered, FALSE after OK and TRUE after any other button; returning
	 * saved credentials leaves it unchanged.
	 */
	private Boolean m_bCancelButtonPressed = null; // Not answered
    /**
     * Static, so it is shared by all instances and holds the banner text of the most recent
     * prompt.
     */
    private static String serialWarningBanner = null;
  
	/**
	 * Returns the stored serial credentials if there are any (and clears them), otherwise
	 * opens a Login prompt and requests login credentials. Returns null if the prompt was
	 * not confirmed with OK.
	 */
	public Credentials requestCredentials(LoginData loginData) {
		Audit.audit(1011, FILE, "Enter requestCredentials");
		Credentials creds = null;
		// Saved credentials are marked as not typed by the user, then cleared so they are returned
		// only once.
		if (ConnectionInfoObject.getSerialCredentials() != null) {
			creds = ConnectionInfoObject.getSerialCredentials();
			creds.setEnteredByUser(false);
			ConnectionInfoObject.setSerialCredentials(null);
		} else {
			LoginPrompt prompt = new LoginPrompt();
            serialWarningBanner = loginData.getWarningBannerText();
            prompt.setWarningBannerText(serialWarningBanner);
            // Elevated privilege is enabled so the prompt also collects the elevated-privilege
            // password copied into the credentials below.
            prompt.setEnableElevatedPriv(true);
            prompt.setLoginPromptWindowName(loginData.getLoginWindowName());
            prompt.buildScreen();
			prompt.showLoginPrompt();
			if(prompt.getPressedButton() == "OK"){
				m_bCancelButtonPressed = Boolean.FALSE;
				creds = new Credentials();
				creds.setUsername(prompt.getUsername());
				creds.setPassword(prompt.getPassword());
				creds.setElevatedPrivPassword(prompt.getElevatedPrivPassword());
				creds.setEnteredByUser(true);
			}
			else 
				m_bCancelButtonPressed = Boolean.TRUE;
		}
		
		Audit.audit(1012, FILE, "Exit requestCredentials");
		return creds;
	}
	
    public void setVersionInfoObject(VersionInfo inVersionInfoObject) {
        Audit.audit(1011, FILE, "Enter setVersionInfoObject");
        // There is no table information available at the serial protocol
        Audit.audit(1012, FILE, "Exit setVersionInfoObject");
    }
    
    public int getMetadataVersion() {
        Audit.audit(1011, FILE, "Enter getMetadataVersion");
        // There is no table information available at the serial protocol
        Audit.audit(1012, FILE, "Exit getMetadataVersion");
        // Because 0 is below 12, FtpOperation.openSession skips reading the SSH service states for
        // this listener and tries clear FTP directly.
        return 0;
    }

	public void storeRequestedCredentials(Credentials credentials) {
	    Audit.audit(1011, FILE, "Enter storeRequestedCredentials"); 
	    ConnectionInfoObject.setSerialCredentials(credentials);
	    Audit.audit(1012, FILE, "Exit storeRequestedCredentials");
	}
	
	public void setDeviceName(String deviceName) {
	    Audit.audit(1011, FILE, "Enter setDeviceName; deviceName=" + deviceName);
	    // Not Relevant
	    Audit.audit(1012, FILE, "Exit setDeviceName");	    
	}
	
	public String getDeviceName() {
	    Audit.audit(1011, FILE, "Enter getDeviceName()");
	    // Not Relevant
	    Audit.audit(1012, FILE, "Exit getDeviceName()");	    
	    return null;
	}
	
	public void setHwVersion(String hwVersion) {
	    Audit.audit(1011, FILE, "Enter setHwVersion; HwVersion=" + hwVersion);
	    // Not Relevant
	    Audit.audit(1012, FILE, "Exit setHwVersion");	    
	}
	
	public String getHwVersion() {
	    Audit.audit(1011, FILE, "Enter getHwVersion()");
	    // Not Relevant
	    Audit.audit(1012, FILE, "Exit getHwVersion()");	    
	    return null;
	}
	
	public void setCancelButtonStatus(Boolean val){
		Audit.audit(1011, FILE, "Enter setCancelButtonPressed");
		m_bCancelButtonPressed = val;
		Audit.audit(1012, FILE, "Exit setCancelButtonPressed:");
	}
	
	public Boolean isCancelButtonPressed(){
		Audit.audit(1011, FILE, "Enter SerialProtocolListener.isCancelButtonPressed");
		Audit.audit(1012, FILE, "Exit SerialProtocolListener.isCancelButtonPressed");
		// Can return null when no prompt has been shown and no status has been set.
		return m_bCancelButtonPressed;
	}
}
