/*
 * Loads MaiConfigFile.xml and pulls out the entry whose DiffName matches a device type,
 * case-insensitively. Both constructors store the device type, and optionally a hardware value,
 * before calling initialize. Initialize walks the root's children and, for a matching
 * ConfigurationData element, records its internal name and OID. It then scans that element's
 * HardwareMap children for one whose value equals the hardware value. The getters only return
 * these fields, which stay null when the file cannot be read or nothing matches.
 */
package css.core.appservices.mas;

import com.sun.xml.tree.XmlDocument;

import css.core.util.CssConstants;

import java.io.FileInputStream;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pnm.util.Audit;

public class MaiConfigurationFile implements CssConstants
{
    //the FILE String is used for logging
    public static final String FILE = "MaiConfigurationFile";
    public static final String MAI_CONFIG_TAG = "MaiConfigFile";
    public static final String MAI_CONFIG_DATA = "ConfigurationData";
    public static final String MAI_DIFF_NAME = "DiffName";
    public static final String MAI_INTERNAL_NAME = "InternalName";
    public static final String MAI_DEVICE_OID = "OID";
    public static final String MAI_HW_MAP = "HardwareMap";
	public static final String MAI_HW_VALUE = "value";	
	public static final String MAI_HW_TYPE = "hardware";
	public static final String MAI_INTERNAL_SERVICE_NAME = "InternalServiceName";
	private String m_diffDeviceType = null;
	/**
	 * Hardware value to match against HardwareMap entries; the one-argument constructor leaves it
	 * empty.
	 */
	private String m_HWValue = "";
	private String m_HWType = null;
	private String m_internalName = null;
	private String m_deviceOid = null;
	private String m_internalServiceName = null;
	/**
	 * Hardware value as written in the matching HardwareMap entry, so its case may differ from
	 * m_HWValue.
	 */
	private String m_HWValueReturned = null;
	private XmlDocument m_xmlDoc = null;
	//Root node for the MAI Configuration Document
	private Node m_root = null;
	
	public MaiConfigurationFile(String diffDeviceType)
	{
		FileInputStream fileReader = null;		
		Audit.audit(1011, FILE, "Enter MaiConfigurationFile() method ");
		m_diffDeviceType = diffDeviceType;
		try
		{
			// The relative name is resolved against the process working directory.
			fileReader = new FileInputStream("MaiConfigFile.xml");
			initialize(fileReader);
			// On failure the catch closes the stream instead; the exception is only audited, so
			// the object is still built with unset fields.
			fileReader.close();
		}
		catch(Exception e)
		{
			Audit.audit(1003, FILE, "Exception when reading MaiConfigFile.xml"+ e);
			if(fileReader != null)
			{
				try
				{
					fileReader.close();
				}
				catch(IOException ioe)
				{
				}
			}
		}
		Audit.audit(1012, FILE, "Exit MaiConfigurationFile() method ");		
	}
	
	
	public MaiConfigurationFile(String diffDeviceType, String hwVal)
	{
		FileInputStream fileReader = null;
		Audit.audit(1011, FILE, "Enter MaiConfigurationFile() method " 
					+ "deviceType = " 
					+ diffDeviceType
					+ " hwValue = "
					+ hwVal);
		m_HWValue = hwVal;
		m_diffDeviceType = diffDeviceType;
		try
		{
			fileReader = new FileInputStream("MaiConfigFile.xml");
			initialize(fileReader);
			fileReader.close();
		}
		catch(Exception e)
		{
			Audit.audit(1003, FILE, "Exception when reading MaiConfigFile.xml"+ e);
			if(fileReader != null)
			{
				try
				{
					fileReader.close();
				}
				catch(IOException ioe)
				{
				}
			}
		}	
	Audit.audit(1012, FILE, "Exit MaiConfigurationFile() method ");
	}
	
	public void initialize(FileInputStream fis) throws Exception, IOException
	{
		Node child = null;
		Audit.audit(1011, FILE, "Enter initialize() method ");
		m_xmlDoc = XmlDocument.createXmlDocument(fis,false);
		m_root = m_xmlDoc.getDocumentElement();
		// A root of another name throws, which the constructors catch, leaving every looked-up
		// field null.
		if(m_root.getNodeName().equalsIgnoreCase(MAI_CONFIG_TAG) == false)
		{
			throw new Exception("Invalid specification file");
		}
		child = m_root.getFirstChild();		
		while(child != null)
		{
			// Children include text and comment nodes; their names never match, so the Element
			// casts below only apply to real elements.
			if(child.getNodeName().equalsIgnoreCase(MAI_CONFIG_DATA))
			{
				// When several entries match, each overwrites the previous values, so the last one
				// in the file wins.
				if(((Element)child).getAttribute(MAI_DIFF_NAME).equalsIgnoreCase(m_diffDeviceType))
				{
					m_internalName = ((Element)child).getAttribute(MAI_INTERNAL_NAME);
					m_deviceOid = ((Element)child).getAttribute(MAI_DEVICE_OID);
					Node grandChild = child.getFirstChild();
					while(grandChild != null)
					{
						// HardwareMap entries are also matched case-insensitively, and the last
						// match wins; without a match the service name, value and type stay null.
						if(grandChild.getNodeName().equalsIgnoreCase(MAI_HW_MAP) && ((Element)grandChild).getAttribute(MAI_HW_VALUE).equalsIgnoreCase(m_HWValue))
						{
							m_internalServiceName = ((Element)grandChild).getAttribute(MAI_INTERNAL_SERVICE_NAME);
							m_HWValueReturned = ((Element)grandChild).getAttribute(MAI_HW_VALUE);
							m_HWType = ((Element)grandChild).getAttribute(MAI_HW_TYPE);
						}
						grandChild = grandChild.getNextSibling();
					}
				}
			}
			child = child.getNextSibling();
		}
		Audit.audit(1012, FILE, "Exit initialize() method ");
	}
	
	public String getDeviceOid()
	{
		Audit.audit(1011, FILE, "Enter getDeviceOid() method ");
		return m_deviceOid;
	}
	
	public String getInternalDeviceName()
	{
		Audit.audit(1011, FILE, "Enter getInternalDeviceName() method ");
		return m_internalName;
	}
	
	public String getInternalServiceName()
	{
		Audit.audit(1011, FILE, "Enter getInternalServiceName() method ");
		return m_internalServiceName;
	}
	
	public String getHWValue()
	{
		Audit.audit(1011, FILE, "Enter getInternalServiceName() method ");
		return m_HWValueReturned;
	}

	public String getHWType()
	{
		Audit.audit(1011, FILE, "Enter getInternalServiceName() method ");
		return m_HWType;
	}
	
	/**
	 * Only parses the file for device type cm and discards the result, so its sole effect is the
	 * audit output.
	 */
	public static void main(String[] args)
	{
		new MaiConfigurationFile("cm");
	}
}
