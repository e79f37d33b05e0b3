/*
 * Loads the specification XML once at construction, checks its root tag and caches every
 * SpecFileAttributes entry keyed by fpt_name. checkValidImport searches the DOM again for an entry
 * whose fpt_name and version both match, ignoring case, and stores its transaction_object_name in
 * a static field. getTransactionObject instantiates that class by reflection, so it only works
 * after a checkValidImport call has returned true. getActualDeviceName answers from the cached
 * table.
 */
package css.core.appservices.ies.util;

import com.sun.xml.tree.XmlDocument;

import css.core.util.CSSException;
import css.core.util.CssConstants;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pnm.util.Audit;

public class SpecificationFileUtil implements CssConstants
{

    // All The Attributes And Tags From Spec_Config_File
    private static final String SPECIFICATIONFILEATTRI 				= "SpecFileAttributes";
    /**
     * Attribute names read from each SpecFileAttributes element.
     */
    private static final String DEVICETYPENAME 						= "device_type_name";
    private static final String FPTDEVICETYPENAME                   = "fpt_name";
    private static final String TRANS_OBJ_NAME                      = "transaction_object_name";
    private static final String VERSION                             = "version";
    private static final String SPEC_FILE_SIGNATURE_TAG             = "SpecFileBundle";
    private static final String FILE 				= "SpecificationFileUtil";
    
    // XML STUFF
    private XmlDocument m_xmlDoc = null;
    private Node        m_root   = null;
     
    /**
     * Static, so it is shared by all instances; set only on a successful checkValidImport and null
     * before one.
     */
    private static String m_transactionObjectName;
    
    // Our Internal HashTable Of Fields
    private Hashtable m_specInfo = new Hashtable();
    
    // Returns Spec Field Specific Data
    public class SpecField
    {
	/**
	 * Holds device_type_name, which getActualDeviceName returns for the matching fpt_name.
	 */
	public String m_deviceName;
	public String m_fptName;
	public String m_objectName;
	public String m_version;
	    
	public SpecField()
	{
	}
    }

    public SpecificationFileUtil(String g_specFilePath) throws CSSException, IOException
    {
		Audit.audit(1011, FILE,"Enter Constructor of SpecificationFileUtil class g_specFilePath = "+g_specFilePath);
		// The order matters: storeSpecFile walks the m_root that readSpecFile sets.
		readSpecFile(g_specFilePath);
		storeSpecFile();
		Audit.audit(1012, FILE,"Exit Constructor of SpecificationFileUtil Class");
    }

    // Initialize The Spec Docuemnt
    public void readSpecFile(String g_filePath) throws CSSException, IOException
    {
	FileInputStream g_fis = null;
	Audit.audit(1011, FILE,"Enter readSpecFile() method with g_filePath = "+g_filePath);
	try
	{
	    g_fis = new FileInputStream(g_filePath);
	    m_xmlDoc = XmlDocument.createXmlDocument(g_fis, false);
	    m_root = m_xmlDoc.getDocumentElement();
	    // Make Sure This Is A Valid Specification File .
	    if (!m_root.getNodeName().equalsIgnoreCase(SPEC_FILE_SIGNATURE_TAG))
	    {
			// Thrown inside the try, so the catch below replaces it with the generic parse
			// message.
			throw new CSSException (true,"Invalid Specification File");	
	    }
	}
	catch (Exception ase)
	{
		throw new CSSException(true, "Unable To Parse The Specification File");
	}
	finally
	{
		if (g_fis != null)
			g_fis.close();
	}
	Audit.audit(1012, FILE,"Exit readSpecFile() method ");
    }

    // General Method For Retrieving Attribute Values
    public static String getAttributeValue(Node g_node, String g_attributeName)
    {
		String attr="";
		Audit.audit(1011, FILE,"Enter getAttributeValue() method attributesName= "+g_attributeName);
		// Returns an empty string for a missing attribute and needs an element node for the cast.
		attr = ((Element)g_node).getAttribute(g_attributeName);
		Audit.audit(1012, FILE,"Exit getAttributeValue() method ");
		return attr;
    }

    // Method For Storing See File As A HashTable
    public void storeSpecFile()
    {
		String nodeName;
		SpecField g_specField = null;
		
		Audit.audit(1011, FILE,"Enter storeSpecFile() method");
		nodeName = "";
		for (Node g_node = m_root.getFirstChild(); g_node != null; g_node = g_node.getNextSibling())
		{
		    nodeName = g_node.getNodeName();
	    // Specification File Starts Here.
	    if (nodeName.equalsIgnoreCase(SPECIFICATIONFILEATTRI))
	    {
		g_specField          = new SpecField();        
		g_specField.m_deviceName  = getAttributeValue(g_node, DEVICETYPENAME);
		g_specField.m_fptName     = getAttributeValue(g_node, FPTDEVICETYPENAME);
		g_specField.m_objectName  = getAttributeValue(g_node, TRANS_OBJ_NAME);
		g_specField.m_version     = getAttributeValue(g_node, VERSION);

		// Store a specfield, which contains all the datafiles in a bigger hash
		// Hash keys are the fpt device names
		m_specInfo.put(g_specField.m_fptName, g_specField);
	    }
		}
		Audit.audit(1012, FILE,"Enter storeSpecFile() method ");
    }


    // checks if valid import or not
    public boolean checkValidImport(String g_deviceType, String g_version)	
		{
			Audit.audit(1011, FILE,"Enter checkValidImport() method g_deviceType="+g_deviceType+"g_version"+g_version);
			String nodeName = "";
			for (Node g_node = m_root.getFirstChild(); g_node != null; g_node = g_node.getNextSibling())
			{
			    nodeName = g_node.getNodeName();
		    	if (nodeName.equalsIgnoreCase(SPECIFICATIONFILEATTRI))
		    	{
					String g_tempname    = getAttributeValue(g_node, FPTDEVICETYPENAME);
					String g_tempversion = getAttributeValue(g_node,VERSION);
					// The comparison ignores case here, while the getActualDeviceName lookup
					// through the Hashtable is case-sensitive.
					if(g_tempname.equalsIgnoreCase(g_deviceType) && g_tempversion.equalsIgnoreCase(g_version))
					{
						// The first matching entry in document order wins.
						m_transactionObjectName = getAttributeValue(g_node, TRANS_OBJ_NAME);
						return true;
					}
			    }
			}
			Audit.audit(1012, FILE,"Enter checkValidImport() method ");			
			// A false result leaves m_transactionObjectName as any earlier call set it.
			return false;
    	}

    // Method For Creation Of An Instance Of The Transaction Object
    public static Object getTransactionObject() throws CSSException
    {
		Object g_object = null;
		Audit.audit(1011, FILE,"Enter getTransactionObject() method ");
		// Now Let's Create An Instance
		try
		{
			Audit.audit(1012, FILE,"Exit getTransactionObject() method ");
			// The named class needs a public no-argument constructor; a null name, a missing class
			// or a constructor failure all end in the same CSSException.
			g_object = Class.forName(m_transactionObjectName).newInstance();
		}
		catch (Exception e)
		{
			throw new CSSException (true,"Unable To Load The Transaction Object!");
		}
		return g_object;
    }

    // Return The deviceName
    public String getActualDeviceName(String g_fptName) throws CSSException
    {
		String actualName = "";
		SpecField g_field = null;
		Audit.audit(1011, FILE,"Enter getActualDeviceName() method g_fptName = "+g_fptName);
		try
		{
		    // An unknown name makes get return null, and the field access then throws a
		    // NullPointerException that is caught and wrapped below.
		    g_field = (SpecField) m_specInfo.get(g_fptName);
		    actualName = g_field.m_deviceName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new CSSException (true,"Unable To Get Actual Device Name");
		}
		Audit.audit(1012, FILE,"Exit getActualDeviceName() method actualName = "+actualName);
		return actualName;
    }

}
