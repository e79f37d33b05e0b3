package css.core.appservices.fas.fai;

import com.sun.xml.tree.XmlDocument;

import css.core.util.CSSException;
import css.core.util.CssConstants;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import pnm.util.Audit;

/**
 * Title:        ArchivePropertiesInterfaceManager
 * Description:  Coordinate interface actions with properties file interface.
 * 				 Retrieve the name of the object that implements the properties
 * 				 file interface which is contained in the data\InterfaceObjectSpecification.xml
 * 				 file. The file is parsed once, in the constructor.
 */


public class ArchivePropertiesInterfaceManager implements CssConstants 
{
	private static final String FILE = "ArchivePropertiesInterfaceManager";
	
	/**
	 * Relative to the process working directory. The constructor uses it only when the system
	 * property css.core.deviceifcfactory.recipefile is not set.
	 */
	private final static String DEFAULT_RECIPE_FILE = ".\\data\\InterfaceObjectSpecification.xml";

	// used to hold a the object that is the interface for managing archive properties
	private ArchivePropertiesInterface c_archivePropertiesInterface;

	// hash table that maps archive type to the class name of the object that implements
	// the archive properties interface for this archive type
	private Hashtable m_archiveTypeToInterfaceObjectClassNameMap;

	// the name of the file that has the information for each interface object
	private String m_recipeTree;
	
   	/* 
	* Constructor: Parse the recipe file which contains information about the object that is
	* to implement the properties file implementation which is used to retrieve information
	* about the archive including displaying a properties dialog.
	*/
    public ArchivePropertiesInterfaceManager() throws CSSException
    {
        Audit.audit(1011, FILE, "Enter constructor");
        
		// load the recipe tree
		XmlDocument l_recipeTree = null;
		// The whole file is read once, here. Any read or parse failure stops construction with a
		// CSSException, so a constructed manager always has its map filled.
		try
		{			
			// open the file and create a handle for the document
			FileInputStream lo_fis = new FileInputStream(System.getProperty("css.core.deviceifcfactory.recipefile", DEFAULT_RECIPE_FILE));				
                       
   	        // parse the recipe file
            try
            {
                l_recipeTree = XmlDocument.createXmlDocument(lo_fis, false);
            }
            finally
            {
                // close the file 
                lo_fis.close();
            }
		}
		// catch general IO exceptions 
		catch (IOException p_mie)
		{
			Audit.audit(1002, FILE, "Problems loading recipe file: " + p_mie);
			throw new CSSException(true, "unable_to_load_recipe_file");
		}
		// catch SAX parsing exceptions
		catch (SAXException p_mse)
		{
			Audit.audit(1002, FILE, "Problems parsing recipe file:" + p_mse);
			throw new CSSException(true, "problems_parsing_recipe_file");
		}

		// create a hash table to map archive type to interface object class name
		m_archiveTypeToInterfaceObjectClassNameMap = new Hashtable();
			
		// get a handle to the root node of the document	
	    Element l_root = l_recipeTree.getDocumentElement();
	 	     
	    // get a list of all the archive nodes
	 	NodeList l_archiveList = l_root.getElementsByTagName("Archive");
	 		
	    // working variables
	 	Element l_archiveNode = null;
	 		
	    String l_archiveType = null;
	    String l_interfaceObjectClassName = null;
	    
	    // loop through all the archive nodes
	    for(int i = 0; i < l_archiveList.getLength(); i++)
		{
			// get the attributes of this archive node
			l_archiveNode = (Element)l_archiveList.item(i);
			// getAttribute returns an empty string, not null, for a missing attribute, so such
			// nodes are still stored. If two nodes share an archiveType, the later one replaces
			// the earlier one in the map.
			l_archiveType = l_archiveNode.getAttribute("archiveType");
			// The class name is not checked here. A bad name only shows up when
			// getPropertiesObject tries to load it.
			l_interfaceObjectClassName = l_archiveNode.getAttribute("className");
			
			// fill the hashmap that maps archive type to interface object class name
			m_archiveTypeToInterfaceObjectClassNameMap.put(l_archiveType, l_interfaceObjectClassName);	
	    }
        
	    Audit.audit(1012, FILE, "Exit constructor");
	}	
    /*
	 * Breaks any association between the archive properties management object and any
	 * archive that it may be managing.
	*/
    public void clearInterfaceObjects()
    {
        // clear the c_archivePropertiesInterface object.
        c_archivePropertiesInterface = null;
    }
    /* 
	 * Given an archive type, return an archive properties interface object which can
	 * be used interact with the underlying object that manages the properties file.
	 * The current method for retrieving any object is to use the forName method of Class.
	 */
	public ArchivePropertiesInterface getPropertiesObject(String g_fileType) throws CSSException
	{
		// Each call creates a new instance. Nothing is cached, and the
		// c_archivePropertiesInterface field is not set here.
		final String METHODNAME = "getPropertiesObject";
		Audit.audit(1011, FILE, "Enter " + METHODNAME + " g_fileType " + g_fileType);
		
		// used to hold the object that is contained in the interface object spec xml file
		ArchivePropertiesInterface l_archivePropertiesObject = null;
		
		// try to retrieve the interface object class and create the object
		try
		{							
			// create the interface object
			// getArchivePropertiesInterfaceObjectClassName will throw a CSSException 
			l_archivePropertiesObject = 	(ArchivePropertiesInterface)
						                    loadInterfaceObjectByName(getArchivePropertiesInterfaceObjectClassName(g_fileType));			
		}
		// catch all exceptions
		catch (Exception p_e)
		{
			// Every failure ends up here: an unknown type, a class that is not found, a class with
			// no usable no-argument constructor, or a class that does not implement
			// ArchivePropertiesInterface. Callers see only this one message key.
			Audit.audit(1002, FILE, "Failed to load interface object for archive properties, type: " +
			            g_fileType + " :" + p_e);
			throw new CSSException(true, "failed_to_load_interface_object_for_archive_properties");
		}

        Audit.audit(1012, FILE, "Exit " + METHODNAME);
		return l_archivePropertiesObject;
	}
    /*
     * Method used to retrieve the ArchivePropertiesInterface class that can manage
     * the loading, saving, and closing of the properties file that is contained in the archive type.
     */
	private String getArchivePropertiesInterfaceObjectClassName(String g_fileType) throws CSSException
	{
		final String METHODNAME = "getArchivePropertiesInterfaceObjectClassName";
		// used to contain the name of the class that does the input and output operation
		String l_interfaceObjectClassName = null;
		// get the class name
		l_interfaceObjectClassName = (String)m_archiveTypeToInterfaceObjectClassNameMap.get(g_fileType);
				
		// The lookup runs before this entry audit. A null g_fileType makes Hashtable.get throw
		// NullPointerException, which getPropertiesObject turns into its own CSSException.
		Audit.audit(1011, FILE, "Enter " + METHODNAME + " g_fileType " + g_fileType);
		
		// if there wasn't a value present, throw an exception
		if(l_interfaceObjectClassName == null)
		{
			Audit.audit(1002, FILE, "InterfaceObjectClassName is null");
			throw new CSSException(true, "no_interface_object_name_found");
		}
		else
		{			
			Audit.audit(1012, FILE, "Exit " + METHODNAME + ": interfaceObjectClassName " +
			            l_interfaceObjectClassName);
			return l_interfaceObjectClassName;
		}
	}
    /*
	 * Method loads the class for the specified interface object name.
	 */
	private Object loadInterfaceObjectByName(String g_interfaceObjectName) throws CSSException
	{
		final String METHODNAME = "loadInterfaceObjectByName";
        Audit.audit(1011, FILE, "Enter " + METHODNAME + " g_interfaceObjectName " + 
                                              g_interfaceObjectName);
		// create the object
		Object l_interfaceObject = null;
		// The class must be on the classpath and have an accessible no-argument constructor.
		// Exceptions thrown by that constructor are also caught below.
		try
		{							
			// create the interface object
			l_interfaceObject = Class.forName(g_interfaceObjectName).newInstance();
			
		}
		// catch all exceptions
		catch (Exception p_e)
		{
			Audit.audit(1002, FILE, "Failed to load interface object: " +
			            g_interfaceObjectName + ":" + p_e);
			throw new CSSException(true, "failed_to_load_interface_object");
		}

		Audit.audit(1012, FILE, "Exit " + METHODNAME);		            
		return l_interfaceObject;
	}
    
}
