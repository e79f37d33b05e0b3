/*
 * Reads a comma-separated device import file and turns each known field into a ParamData, using a
 * per-device mapping XML. importFile first runs loadMappingInfo, which parses the mapping file for
 * the device type and version currently held by ImportExportService. It fills m_mappingInfo
 * (import field name to ImportField) and m_mappingOrder (index to import field name).
 * readFileAndcreatePDO then reads each line as row, field name and value, looks the field up in
 * m_mappingInfo, and creates a ParamData with the configured name and the value, remapped where
 * needed.
 */
package css.core.appservices.ies.device;

import com.sun.xml.tree.XmlDocument;

import css.core.appservices.ies.service.ImportExportService;
import css.core.util.CSSException;
import css.core.util.CssConstants;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pnm.config.misc.ParamData;
import pnm.util.Audit;

/**
 * The public no-argument constructor below is what Class.forName(...).newInstance() in
 * SpecificationFileUtil needs when this class is named as the transaction object.
 */
public class DeviceImport implements TransactionObjectInterface, CssConstants
{
    // XML STUFF
    private XmlDocument m_xmlDoc = null;

    /**
     * Set by initParser to the MappingBundle element and walked by loadMappingInfo, so it is null
     * until the mapping file has been parsed.
     */
    private Node m_root = null;

    /**
     * Source tag passed to every Audit call in this class.
     */
    public static final String FILE         = "DeviceImport";
    /**
     * Required root element name; initParser rejects any other root, compared case-insensitively.
     */
    public static final String MAP_BUNDLE   = "MappingBundle";
    public static final String IMPORT_FIELD_NAME  = "import_field_name";
    public static final String ATTRIBUTE_NAME     = "attribute_name";
    public static final String SOURCE_VALUE       = "source_value";
    public static final String END_VALUE          = "end_value";
    public static final String VALUE_MAP           = "ValueMap";
    public static final String MAPPING_FILE_ATTRIBUTES = "MappingFileAttributes";
    public static final String MAPPING_FILE_ATTRIBUTE_ORDER = "MappingFileAttributeOrder";
    /**
     * Attribute on MappingFileAttributeOrder elements whose text becomes the key in
     * m_mappingOrder.
     */
    public static final String ATTRIBUTE_INDEX = "attribute_index";

    /**
     *
     * Mapping/Ordering
     *
     */

    // Out Internal HashTable Of Fields
    private Hashtable m_mappingInfo = new Hashtable();

    // Order Of Each Config Field
    private Hashtable m_mappingOrder = new Hashtable();
    /**
     * Last trimmed input line, kept only so the format error message can quote it.
     */
    private String m_currentLine = "";

    // MappingDir
    private String mappingDir = "../cache/mappingdata/";

    

     /**
     *  This Class Represents A Import Field Data Structure
     */
    public class ImportField
    {
	/**
	 * Taken from attribute_name and passed to ParamData as the name.
	 */
	public String  m_configName;
	/**
	 * Maps source_value to end_value; a repeated source_value keeps the later end_value.
	 */
	public Hashtable m_valueMappingInfo;
	/**
	 * True once any ValueMap child is seen; then only values listed in m_valueMappingInfo produce
	 * a ParamData.
	 */
	public boolean m_needsValueMapping;

	public ImportField()
	{
	}
    }


    public DeviceImport()
    {
    }

    /**
     * IMPORTING!!!
     *
     */


    /**
     *   Entry Method For Importing
     */
    public void importFile(String g_fileName) throws CSSException
    {
		Audit.audit(1011, FILE,"Enter importFile() method =g_fileName "+g_fileName);
		try
		{
		    // Must run first: readFileAndcreatePDO looks every line up in m_mappingInfo, which
		    // this call fills.
		    loadMappingInfo();
		    readFileAndcreatePDO(g_fileName);
		}
		catch (Exception e)
		{
		    // Any failure, including a CSSException from either step, is rewrapped with only its
		    // message.
		    throw new CSSException (true, e.getMessage());
		}
		Audit.audit(1012, FILE,"Exit importFile() method ");
    }

    /**
     *   Method To Get The List Of Mapped Field Names in Order So That User Can See.
     */

    public Hashtable getFieldsInOrder()
    {
		Audit.audit(1011, FILE,"Enter getFieldsInOrder() ");
		Audit.audit(1012, FILE,"Exit getFieldsInOrder() method m_mappingOrder = "+m_mappingOrder);
		// Returns the live table, empty until loadMappingInfo runs; keys are index strings such as
		// "1" or "2", and a Hashtable keeps no order, so callers must sort them.
		return m_mappingOrder;
    }

    /***
     * Method To Load Mapping Info
     */
    public void loadMappingInfo() throws CSSException, IOException
    {

		String nodeName = "";
		FileInputStream g_fis = null;
		String g_importFieldName = "";
		String g_attributeName = "";
		ImportField g_mappingField = null;
		String g_sourceValue   = "";
		String g_endValue      = "";
		Audit.audit(1011, FILE,"Enter loadMappingInfo() method ");
		try
		{
		    // For device type "X" and version "2.0" this opens ../cache/mappingdata/X_2.0.xml; if
		    // either static is still null, the word "null" ends up in the name.
		    g_fis = new FileInputStream(mappingDir + ImportExportService.getDeviceType() + "_" + ImportExportService.getVersion() +".xml");
		    initParser(g_fis);
		    // Only direct children of the root are examined; text and other nodes match neither
		    // tag name and are passed over.
		    for (Node g_node = m_root.getFirstChild(); g_node != null; g_node = g_node.getNextSibling())
		    {
			nodeName = g_node.getNodeName();
			// Specification File Starts Here.
			if (nodeName.equalsIgnoreCase(MAPPING_FILE_ATTRIBUTES))
			{
			    g_importFieldName = getAttributeValue(g_node, IMPORT_FIELD_NAME);
			    g_attributeName   = getAttributeValue(g_node, ATTRIBUTE_NAME);
			    g_mappingField = new ImportField();
			    g_mappingField.m_configName = g_attributeName;
			    g_mappingField.m_valueMappingInfo = new Hashtable();
			    g_mappingField.m_needsValueMapping = false;
			    for (Node g_childNode = g_node.getFirstChild(); g_childNode != null; g_childNode = g_childNode.getNextSibling())
			    {
				nodeName = g_childNode.getNodeName();
				if (nodeName.equalsIgnoreCase(VALUE_MAP))
				{
				    g_mappingField.m_needsValueMapping = true;
				    g_sourceValue = getAttributeValue(g_childNode, SOURCE_VALUE);
				    g_endValue    = getAttributeValue(g_childNode, END_VALUE);
				    // An absent attribute gives an empty string, so a ValueMap with no
				    // source_value maps the key "".
				    g_mappingField.m_valueMappingInfo.put(g_sourceValue, g_endValue);
				}
			    }

			    // Got The Value Mappings For This Field, Plug It In Now.
			    m_mappingInfo.put(g_importFieldName,g_mappingField);
			}
			if (nodeName.equalsIgnoreCase(MAPPING_FILE_ATTRIBUTE_ORDER))
			{
			    g_importFieldName = getAttributeValue(g_node, IMPORT_FIELD_NAME);
			    g_attributeName   = getAttributeValue(g_node, ATTRIBUTE_INDEX);
			    // A repeated index overwrites the earlier field name.
			    m_mappingOrder.put(g_attributeName,g_importFieldName);
			}
		    }
		}
		catch (IOException ie)
		{
		    throw new CSSException(true, "Unable To Read The Mapping File");
		}
		catch (NullPointerException ne)
		{
		    // Also covers a CSSException from initParser, such as a wrong root element, which
		    // lands in the Exception catch below and gets that generic message.
		    throw new CSSException(true, "Unable To Find Mapping Information");
		}
		catch (Exception ase)
		{
		    throw new CSSException(true, "Unable To Load Mapping Information");
		}
		finally
		{
			if (g_fis != null)
				g_fis.close();
		}
		Audit.audit(1012, FILE,"Exit loadMappingInfo() method ");
    }

    // Initialize The Mapping Docuemnt
    private void initParser(FileInputStream g_fis) throws CSSException,IOException,Exception
    {
		Audit.audit(1011, FILE,"Enter initParser() method ");
		// The whole mapping file is parsed into a DOM tree before any lookups happen.
		m_xmlDoc = XmlDocument.createXmlDocument(g_fis, false);
		m_root   = m_xmlDoc.getDocumentElement();
		// Make Sure This Is A Valid Mapping File.
		if (!m_root.getNodeName().equalsIgnoreCase(MAP_BUNDLE))
		    throw new CSSException("Invalid Mapping file");
		Audit.audit(1012, FILE,"Exit initParser() method ");

    }

    // General Method For Retrieving Attribute Values
    private String getAttributeValue(Node g_node, String g_attributeName)
    {
		String attr="";
		Audit.audit(1011, FILE,"Enter getAttributeValue() method g_node = "+g_node+"g_attributeName = "+g_attributeName);
		// The cast needs an element node; DOM getAttribute returns an empty string when the
		// attribute is missing.
		attr = ((Element)g_node).getAttribute(g_attributeName);
		Audit.audit(1012, FILE,"Exit getAttributeValue() method ");
		return attr;
    }

    /**
     *   Method That Reads The Import File And Applies All The Mappings
     */

    private void readFileAndcreatePDO(String g_fileName) throws CSSException
    {
		String tempstr1 = "";
		BufferedReader m_reader = null;
		Audit.audit(1011, FILE,"Enter readFileAndcreatePDO() method g_fileName = "+g_fileName);
		try
		{
		    String line;
		    ImportField m_field;
		    String m_fieldName    = ""; // Field Name From Import File
		    String m_fieldValue   = ""; // Orignal Value From Import File
		    String m_fieldRow     = ""; // Line Number
		    StringTokenizer m_tokenizer;
		    m_reader = new BufferedReader(new FileReader(g_fileName), 4096);
		    while ((line=m_reader.readLine()) != null)
		    {
			// Trimming lets indented comment lines still start with "#" and makes whitespace-only
			// lines empty, so they are skipped.
			line = line.trim();
			m_currentLine = line; // Just For Messaging
			// Line Starts With # Is A Comment Line
			if (!line.startsWith("#")& line.length()!=0)
			{
			    // StringTokenizer drops empty tokens, so "1,,Name,v" yields the tokens 1, Name and
			    // v.
			    m_tokenizer = new StringTokenizer(line, ",");
			    // FIRST FIELD IS LINE NUMBER
			    m_fieldRow   = m_tokenizer.nextToken();
			    // Row "0" is reported as row "1"; other rows pass through as text.
			    if(m_fieldRow.equals("0"))
					m_fieldRow="1";
			    // SECOND FIELD IS FIELD NAME: NEED TO GET MAPPING
			    m_fieldName  = m_tokenizer.nextToken();
			    // The lookup is case-sensitive on the exact token; null means the mapping file has
			    // no such field.
			    m_field = (ImportField) m_mappingInfo.get(m_fieldName);
			    // LAST FIELD IS VALUE
			    m_fieldValue = m_tokenizer.nextToken();
			    // Rejoins the remaining tokens so values may contain commas: "3,Desc,a,b" gives
			    // the value "a,b", though ",," collapses to ",".
			    while(m_tokenizer.hasMoreElements())
			    {
					tempstr1 = m_tokenizer.nextToken();
					m_fieldValue = m_fieldValue+","+tempstr1;
			    }
			    // Field names with no mapping are skipped and reported as errors (fpt_error.txt in batch).
			    if (m_field != null)
			    {
					if (!m_field.m_needsValueMapping)
					{
						// The literal text "null" stands for an empty value.
						if(m_fieldValue.equals("null"))
							new ParamData(m_field.m_configName,"",m_fieldRow);
						else
							new ParamData(m_field.m_configName,m_fieldValue,m_fieldRow);
					}
					else
					{
						// For the map {on=1}, the line "2,Enable,on" gives ParamData(configName,
						// "1", "2"); a value not in the map only prints a notice and creates
						// nothing.
						if(m_field.m_valueMappingInfo.get(m_fieldValue)!=null)
							new ParamData(m_field.m_configName,(String) m_field.m_valueMappingInfo.get(m_fieldValue),m_fieldRow);
						else if(m_field.m_valueMappingInfo.get(m_fieldValue)==null)
							System.err.println("INFORMATION: The Field "+m_fieldName+" on Row "+ m_fieldRow +" (If Applicable) is defaulted. Check the Import File, If you wish to set this Field.");
			    	}
			    }
			    else
				Audit.error(FILE, "Unknown Field "+m_fieldName+" on Row "+m_fieldRow+": The Mapping File Does Not Name It. The Line Is Skipped.");
			}
		   }

		    // The finally block closes the reader again, which is harmless for a BufferedReader.
		    m_reader.close();
		}
		catch (FileNotFoundException f)
		{
		    throw new CSSException(true, "Error Reading Import File!");
		}
		catch (NoSuchElementException n)
		{
		    // Raised when a line has fewer than three tokens, for example "5,Name".
		    throw new CSSException(true, "Invalid Import File Format!\nPossible Line In Error = " + m_currentLine );
		}

		catch (Exception e)
		{
		    throw new CSSException(true, e.getMessage());
		}
		finally
		{
		    if (m_reader != null)
		    {
			try
			{
			    // A failure on close is ignored so it cannot hide the result or an earlier
			    // exception.
			    m_reader.close();
			}
			catch (IOException ie)
			{
			}
		    }
		}
		Audit.audit(1012, FILE,"Exit readFileAndcreatePDO() method ");
    }
}
