package css.core.util;

import pnm.util.Audit;

/**
 * This class holds the Login Data.
 */
public class LoginData implements CssConstants
{

	/**
	 * Tag passed to Audit with every trace line from this class.
	 */
	private static final String FILE = "LoginData";

	private VersionInfo vInfo;

	private String warningBannerText;

	private String loginWindowName;

	/**
	 * No defaults: each getter returns null until its setter has been called.
	 */
	public LoginData()
	{
	}

	/*
	 * METHODS.
	 */
	/**
	 * Sets the version info object into the Login Data.
	 * 
	 * @param vInfo
	 * 			  Represents the version info object
	 */
	public void setVersionInfoObject(VersionInfo vInfo)
	{
		Audit.audit(1011, FILE, "Enter setVersionInfoObject");
		// Stores the caller's reference, so later changes to that object show through
		// getVersionInfoObject.
		this.vInfo = vInfo;
		Audit.audit(1012, FILE, "Exit setVersionInfoObject");
	}

	/**
	 * Gets the version info object from the login data.
	 * 
	 * @return VersionInfo object.
	 */
	public VersionInfo getVersionInfoObject()
	{
		Audit.audit(1011, FILE, "Enter getVersionInfoObject");
		Audit.audit(1012, FILE, "Exit getVersionInfoObject");
		return vInfo;
	}

	/**
	 * Sets the warning Banner Text
	 * 
	 * @param warningBannerText
	 * 			  Represents the Warning Banner Text
	 */
	public void setWarningBannerText(String warningBannerText)
	{
		// The banner text is written in full into the audit trace.
		Audit.audit(1011, FILE,
				"Enter setWarningBannerText; param=" + warningBannerText);
		this.warningBannerText = warningBannerText;
		Audit.audit(1012, FILE, "Exit setWarningBannerText");
	}

	/**
	 * Returns the Warning Banner text to be displayed on Login.
	 * 
	 * @return warningBannerText
	 */
	public String getWarningBannerText()
	{
		Audit.audit(1011, FILE, "Enter getWarningBannerText");
		Audit.audit(1012, FILE, "Exit getWarningBannerText");
		return warningBannerText;
	}

	/**
	 * Sets the Login window name to the login data.
	 * 
	 * @param windowName
	 * 			  Represents the window name
	 */
	public void setLoginWindowName(String windowName)
	{
		// The window name is written in full into the audit trace.
		Audit.audit(1011, FILE,
				"Enter setLoginWindowName; param=" + windowName);
		this.loginWindowName = windowName;
		Audit.audit(1012, FILE, "Exit setLoginWindowName");
	}

	/**
	 * Gets the login window name set into the login data.
	 * 
	 * @return window name
	 */
	public String getLoginWindowName()
	{
		Audit.audit(1011, FILE, "Enter getLoginWindowName");
		Audit.audit(1012, FILE, "Exit getLoginWindowName");
		return loginWindowName;
	}
}
