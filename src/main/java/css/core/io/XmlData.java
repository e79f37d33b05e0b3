/*
 * Scans all `XField` instances once and keeps the current values of the device-name, `swdl` and
 * `serialNumber` fields for later lookup. `parseXmlFile` must run before the getters; until then
 * each getter returns null.
 */
package css.core.io;

import css.core.util.CssConstants;

import java.util.Enumeration;

import pnm.config.configwindow.XField;
import pnm.util.Audit;

public class XmlData implements CssConstants 
{
	/**
	 * Source tag passed to every audit call in this class.
	 */
	private static final String FILE = "XmlData";
	private String m_swdl = null;
	private String m_serialNumber = null;
	private String m_deviceName = null;
	             
	/**
	 * Default Constructor
	 */
	public XmlData()
	{
		
	}
	/**
	 * When several fields match the same category, the one enumerated last wins, because each
	 * match overwrites the stored value.
	 */
	public void parseXmlFile()
	{
		 Audit.audit(1011,FILE, "Enter parseXmlFile() ");
		 for(Enumeration e = XField.getInstances(); e.hasMoreElements();)
	   	 {
	   	      XField xField = (XField)e.nextElement();
	   	      // Any of these five field names, compared ignoring case, supplies the device name.
	   	      if( ((xField.get_field_name()).equalsIgnoreCase("site_controller_site_controller_name")) ||
	   	         ((xField.get_field_name()).equalsIgnoreCase("sc_station_name")) ||
				(  (xField.get_field_name()).equalsIgnoreCase("hwconfig_cm_name")) ||
				(  (xField.get_field_name()).equalsIgnoreCase("scBoxName")) ||
				( (xField.get_field_name()).equalsIgnoreCase("brStationName")))
			{
				m_deviceName=xField.get_current_value();
			}	
			else if((xField.get_field_name()).equalsIgnoreCase("swdl"))
	        {
				m_swdl = xField.get_current_value();
	        }	   		   	      			
	        else if((xField.get_field_name()).equalsIgnoreCase("serialNumber"))
	        {
				m_serialNumber = xField.get_current_value();
	        }	   		   	      
	   	 }
		 Audit.audit(1012, FILE, "Exit parseXmlFile() method ");
	}
	/**
	 * Logs entry and the returned value; the value stays null if no "swdl" field was seen.
	 */
	public String getSwdl()
	{
		Audit.audit(1011, FILE, "Enter the getSwdl() method ");
		Audit.audit(1012, FILE, "Exit the getSwdl() = method "+m_swdl);
		return m_swdl;
	}
	public String getSerialNumber()
	{
		Audit.audit(1011, FILE, "Enter the getSerialNumber() method ");
		Audit.audit(1012, FILE, "Exit the getSerialNumber() method = "+m_serialNumber);
		return m_serialNumber;
	}
	public String getDeviceName()
	{
		Audit.audit(1011, FILE, "Enter the getDeviceName() method ");
		Audit.audit(1012, FILE, "Exit the getDeviceName() method "+m_deviceName);
		return m_deviceName;
	}
}
