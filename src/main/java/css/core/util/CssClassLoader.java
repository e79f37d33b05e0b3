package css.core.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import pnm.util.Audit;

/**
 * 
 * This is our own special class loader to load metadata
 * classes.  It also allows us to dynamically set the root
 * metadata path, and loads the allowed service handler
 * classes through its own URLs.
 */
public class CssClassLoader extends URLClassLoader
{
	// constants
	private static final String FILE = "CssClassLoader";
	private static final int MAP_SIZE = 30;
	private static final int METADATA_URL = 0;
	private static final int SERVICE_URL = 1;

	// static members
	private static String c_sMetadataClassPrefix = "css.metadata.";
	private static Set c_setAllowedServices = new HashSet();
	private static URL[] c_tabUrls = {null, null};

	// member variables
	private Map m_mapLoadedClasses = new HashMap(MAP_SIZE);

	/**
	 * This method is used to convert the provided path into a valid URL
	 * for use by the class loader, and store this URL to the metadata
	 * url tab position.
	 * 
	 * @param p_sPath the path to use for the class loader
	 */
	public static void setMetadataRootPath(String p_sPath)
	{
		final String METHOD = "setMetadataRootPath()";
		Audit.audit(1009, FILE, "Enter " + METHOD + ", p_sPath = " + p_sPath);
		if (p_sPath != null)
		{
			try
			{
				URL theUrl = new File(p_sPath).toURL();
				c_tabUrls[METADATA_URL] = theUrl;
			}
			catch (MalformedURLException e)
			{
				Audit.audit(1001, FILE, "Cannot create URL for path: " + p_sPath);
			}
		}
		else
		{
			c_tabUrls[METADATA_URL] = null;

		}
		Audit.audit(1010, FILE, "Exit " + METHOD);
	}

	/**
	 * This method is used to convert the provided path into a valid URL
	 * for use by the class loader, and store this URL to the service
	 * url tab position.
	 * 
	 * @param p_sPath the path to use for the class loader
	 */
	public static void setServiceRootPath(String p_sPath)
	{
		final String METHOD = "setServiceRootPath()";
		Audit.audit(1009, FILE, "Enter " + METHOD + ", p_sPath = " + p_sPath);
		if (p_sPath != null)
		{
			try
			{
				URL theUrl = new File(p_sPath).toURL();
				c_tabUrls[SERVICE_URL] = theUrl;
			}
			catch (MalformedURLException e)
			{
				Audit.audit(1001, FILE, "Cannot create URL for path: " + p_sPath);
			}
		}
		else
		{
			c_tabUrls[SERVICE_URL] = null;

		}
		Audit.audit(1010, FILE, "Exit " + METHOD);
	}
	
	/**
	 * This method is used to store the prefix that this class loader will use to determine
	 * if the class to be loaded is the name of a metadata class.
	 * 
	 * @param p_sPrefix the metadata class prefix
	 */
	public static void setMetadataClassPrefix(String p_sPrefix)
	{
		final String METHOD = "setMetadataClassPrefix()";
		Audit.audit(1009, FILE, "Enter " + METHOD + ", p_sPrefix = " + p_sPrefix);
		c_sMetadataClassPrefix = p_sPrefix;
		Audit.audit(1010, FILE, "Exit " + METHOD);
	}

	/**
	 * This method is used to load the class if it hasn't been loaded yet.
	 * 
	 * @param p_sName the name of the class to load
	 * 
	 * @return the loaded class
	 * 
	 * @throws ClassNotFoundException if the class cannot be found
	 */
	public Class loadClass(String p_sName) throws ClassNotFoundException
	{
		final String METHOD = "loadClass()";
		Audit.audit(1009, FILE, "Enter " + METHOD + ", p_sName = " + p_sName
			+ ", c_sMetadataClassPrefix = " + c_sMetadataClassPrefix);
		Class retValue = null;
		if (p_sName.indexOf(c_sMetadataClassPrefix) == 0 || c_setAllowedServices.contains(p_sName)) // load through this class loader's URLs
		{
			retValue = (Class)m_mapLoadedClasses.get(p_sName);
			if (retValue == null) // first load the class
			{
				retValue = findClass(p_sName);
				m_mapLoadedClasses.put(p_sName, retValue);
			}
		}
		else // load from jvm classpath
		{
			retValue = java.lang.Class.forName(p_sName);
		}
		Audit.audit(1010, FILE, "Exit " + METHOD + ": retValue = " + retValue);
		return retValue;
	}

	/**
	 * Constructor that initializes the parent classloader with our c_tabUrls
	 * (the ones that are set: the JDK refuses a null URL).
	 */
	public CssClassLoader()
	{
		super(java.util.Arrays.stream(c_tabUrls).filter(java.util.Objects::nonNull).toArray(URL[]::new));
		final String METHOD = "CssClassLoader()";
		Audit.audit(1009, FILE, "Enter " + METHOD);
		System.gc();
		System.gc();
		Audit.audit(1010, FILE, "Exit " + METHOD);
	}

	static
	{
		c_setAllowedServices.add("css.device.cm.screens.CmServiceOperationalHandler");
		c_setAllowedServices.add("css.device.common.screens.CommonIsrServiceOperationalHandler");
		c_setAllowedServices.add("css.device.common.screens.CommonServiceOperationalHandler");
		c_setAllowedServices.add("css.device.cr.screens.CrServiceOperationalHandler");
		c_setAllowedServices.add("css.device.isc.screens.IscServiceOperationalHandler");
		c_setAllowedServices.add("css.device.isr.screens.IsrServiceOperationalHandler");
		c_setAllowedServices.add("css.device.lss.screens.LssServiceOperationalHandler");
		c_setAllowedServices.add("css.device.platform.common.screens.CommonServiceOperationalHandler");
		c_setAllowedServices.add("css.device.quantar.screens.Ir50QuantarOperationalHandler");
		c_setAllowedServices.add("css.device.sc_platform.CommonSCServiceOperationalHandler");
		c_setAllowedServices.add("css.device.ssc.screens.SscServiceOperationalHandler");
	}
}
