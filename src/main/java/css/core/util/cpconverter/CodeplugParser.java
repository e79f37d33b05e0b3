/*
 * Converts between a codeplug's binary image in an SRecord and named field values in a Codeplug
 * store, following an XML rules file whose root must be CodeplugBundle. applyRulesToSrecord
 * decodes field bytes into the temporary Codeplug instance under keys of the form
 * path.field.instance. constructSrecordFromRules reads values from the main Codeplug instance and
 * writes them into a new SRecord. Both walk the same recursive handlers, which branch on
 * m_isCreatingSrecord and return each element's byte count so callers can advance offsets. Fields
 * such as m_sectionAddr and m_currentArraySize pass data between handlers, so the section vector
 * must be handled before the sections it locates.
 */
package css.core.util.cpconverter;

import com.sun.xml.tree.XmlDocument;

import css.core.util.Codeplug;
import css.core.util.CssConstants;
import css.core.util.SRecord;

import java.io.FileInputStream;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import pnm.util.Audit;

public class CodeplugParser implements CssConstants
{
	static private final String FILE = "CodeplugParser"; 

	// Codeplug field data types
	static private final int    CP_FIELD_INTEGER_TYPE = 0;
	static private final int    CP_FIELD_LONG_TYPE = 1;
	static private final int    CP_FIELD_STRING_TYPE = 2;
	static private final int    CP_FIELD_BYTES_TYPE = 4;
	static private final int    CP_FIELD_ARRAY_TYPE = 5;
	static private final int    CP_FIELD_STRING_IN_HEX_TYPE = 10;
	static private final int    CP_FIELD_BOARD_VERSION_TYPE = 11;
	static private final int    CP_FIELD_IP_ADDRESS_TYPE = 12;
	/**
	 * Type codes are compared with a field's value_type attribute; the checksum and total-size
	 * codes are never decoded or encoded as such but are mapped to the integer code for sizes up
	 * to 2 bytes and the long code otherwise.
	 */
	static private final int    CP_FIELD_CHECKSUM_TYPE = 13;
	static private final int    CP_FIELD_CPSIZE_TYPE = 14;

	// Codeplug section data types
	static private final int    CP_COMMON_SECTION_TYPE = 0;
	/**
	 * Sections of this type carry a high-bit marker in their section vector entry; any other
	 * section_type value is stored as a plain offset.
	 */
	static private final int    CP_2_DIMENSION_SECTION_TYPE = 2;

	// Codeplug structure rules XML tags and attribute names
	static private final String CP_FILE_SIGNATURE_TAG            = "CodeplugBundle";

	static private final String CP_HEADER_INFO_SECTION_TAG       = "CodeplugHeaderInfoSection";
	static private final String CP_SECTION_TAG                   = "CodeplugSection";
	static private final String CP_DYNAMIC_INDEX_SECTION_TAG     = "DynamicIndexSection";
	static private final String CP_FIELD_TAG                     = "CodeplugField";
	static private final String CP_DYNAMIC_ARRAY_TAG             = "CodeplugDynamicArray";
	static private final String CP_DYNAMIC_ARRAY_SIZE_TAG        = "arrayNumOfEntriesField";
	static private final String CP_DYNAMIC_ARRAY_FIELDS_TAG      = "arrayFields";

	static private final String CP_SECTION_VECTOR_TAG            = "CodeplugSectionVector";

	static private final String CP_VECTOR_FIELD_TAG              = "CodeplugVectorField";

	static private final String CP_COMBINED_FIELDS_TAG           = "CodeplugCombinedFields";
	static private final String CP_MASK_FIELD_TAG                = "Field";

	static private final String CP_DYNAMIC_INDEX_ARRAY_TAG       = "CodeplugDynamicIndexArray";
	static private final String CP_INDEX_FIELD_TAG               = "CodeplugIndexField";

	static private final String SECTION_NAME                     = "section_name";
	static private final String SECTION_INDEX_NUMBER             = "section_index_number";
	static private final String SECTION_TYPE                     = "section_type";

	static private final String FIELD_NAME                       = "field_name";
	static private final String FIELD_OFFSET                     = "field_offset";
	static private final String FIELD_SIZE                       = "field_size";
	static private final String VALUE_TYPE                       = "value_type";
	static private final String NUMBER_OF_BITS                   = "number_of_bits";
	static private final String FIELD_MASK                       = "field_mask";

	static private final String DYNAMIC_ARRAY_NAME               = "array_name";

	static private final String VECTOR_NAME                      = "vector_name";

	static private final String INDEXED_ARRAY_NAME               = "indexed_array_name";

	static private final String INDEX_FIELD_NAME                 = "index_field_name";

	/**
	 * Instance numbers are 1-based: non-repeating fields are stored and read with suffix .1, and
	 * array entry i counted from 0 uses i+1.
	 */
	static private final int FIRST_INSTANCE = 1;
	  
	/**
	 * Parsed rules document and its root element, set by initParser and walked from the root on
	 * each apply or construct call.
	 */
	private XmlDocument m_xmlDoc = null;
	private Node        m_root   = null;
	/**
	 * The image being decoded in apply mode, or the one being built in construct mode.
	 */
	private SRecord     m_srec   = null;
	/**
	 * Section vector entries indexed by section_index_number: in apply mode filled from the
	 * decoded vector, in construct mode filled by updateSectionVector as sections are laid out. A
	 * fresh array is allocated each time a section vector's size field is handled.
	 */
	private long[]      m_sectionAddr = null;

	private String 	    m_cpHeaderName;
	/**
	 * Entry count of the dynamic array most recently handled; handleDynamicIndexSection reads it
	 * after the index array to know how many indexed arrays follow.
	 */
	private int         m_currentArraySize = 0;
	private boolean 	m_isParsingRulesLoaded = false;
	/**
	 * True while constructing an SRecord, false while decoding one; the handlers check it to
	 * choose between writing and reading.
	 */
	private boolean 	m_isCreatingSrecord;
	/**
	 * Running byte offset in construct mode: set to the header size, advanced by each section's
	 * size, and finally written as the total codeplug size.
	 */
	private int         m_dataOffset;

	/**
	 * Position of the section vector's first element and the element size and type, recorded by
	 * handleSectionVector and handleVectorField so constructSrecordFromRules can write the entries
	 * after all sections are placed; m_sectionAddrCount counts the sections laid out.
	 */
	private int			m_sectionAddrLocation = 0;
	private int			m_sectionAddrCount = 0;
	private int			m_sectionAddrElemSize = 0;
	private int			m_sectionAddrElemType = 0;

	/**
	 * Location, element size and type of the dynamic index array's index fields, recorded by
	 * handleIndexField for writing the m_dynIndex values.
	 */
	private int			m_dynIndexLocation = 0;
	private int			m_dynIndexElemSize = 0;
	private int			m_dynIndexElemType = 0;

	/**
	 * Start offsets of the indexed arrays, computed in construct mode and sized from the index
	 * array's entry count.
	 */
	private long[] 		m_dynIndex = null;
 
	/**
	 * Location and length of the checksum field, found while constructing; a zero length means no
	 * checksum field was seen and the SRecord is encoded without one.
	 */
	private int			m_cpChecksumLocation = 0;
	private int			m_cpChecksumLength  = 0;

	/**
	 * Location and length of the total-size field; a zero length skips writing the size.
	 */
	private int			m_cpTotalSizeLocation = 0;
	private int			m_cpTotalSizeLength = 0;

	/**
	 * Value store read or written by field path: the temporary instance in apply mode, the main
	 * instance in construct mode.
	 */
	private Codeplug 	m_codeplug;
		
  /**
   * Leaves the rules unloaded; initializeParserRules must succeed before apply or construct, which
   * otherwise throw.
   */
  public CodeplugParser()
  {}

  /**
   * Loads rules from an open stream; the stream is not closed here, so the caller keeps ownership
   * of it.
   */
  public CodeplugParser(FileInputStream xmlStream)
  throws Exception, IOException, SAXException
  {
  	initParser(xmlStream);
  }

  /**
   * Opens the named rules file, loads it and closes the stream in the finally block, also when
   * parsing throws.
   */
  public CodeplugParser(String xmlFilename)
  throws Exception, IOException, SAXException
  {
	  FileInputStream xmlStream = null;
	  
	  try
	  {
		  xmlStream = new FileInputStream(xmlFilename);
	  	  initParser(xmlStream);
	  }
	  finally
	  {
		  if (xmlStream != null)
			  xmlStream.close();
	  }
  }
    
  public void initializeParserRules(FileInputStream xmlStream)
  throws Exception, IOException, SAXException
  {
	  Audit.audit(1009, FILE, "Enter initializeParserRules FileInputStream");

	// Cleared first so that a load that throws leaves the parser marked unloaded instead of
	// letting the earlier rules stay usable.
	m_isParsingRulesLoaded = false;
  	initParser(xmlStream);

	Audit.audit(1010, FILE, "Exit initializeParserRules FileInputStream");
  }
    
  /**
   * Same as the stream overload, but opens and closes the file itself.
   */
  public void initializeParserRules(String xmlFilename)
  throws Exception, IOException, SAXException
  {
	  Audit.audit(1009, FILE, "Enter initializeParserRules xmlFilename");

	m_isParsingRulesLoaded = false;
	FileInputStream xmlStream = null;
	  
	try
	{
		xmlStream = new FileInputStream(xmlFilename);
		initParser(xmlStream);
	}
	finally
	{
		if (xmlStream != null)
			xmlStream.close();
	}
	Audit.audit(1010, FILE, "Exit initializeParserRules xmlFilename");
  }

  /**
   * Decodes srec into the temporary Codeplug instance by walking the root's header and section
   * elements in document order. Throws if no rules are loaded or srec has no lines. The header's
   * section vector fills m_sectionAddr, which each later section reads to find its offset, so the
   * header element must come before the sections.
   */
  public void applyRulesToSrecord(SRecord srec)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter applyRulesToSrecord");	
      m_codeplug = Codeplug.getTempInstance();
      
	  if (!m_isParsingRulesLoaded)
	  {
		  Audit.audit(1002, FILE, "Exception applyRulesToSrecord m_isParsingRulesLoaded = false");	 
		  throw new Exception("Codeplug structure rules file has not been loaded yet");
	  }

      // Set after the loaded check so every handler below reads fields from the image rather than
      // writing them.
      m_isCreatingSrecord = false;
	  if (srec.getLineCount() == 0)
	  {
		  Audit.audit(1002, FILE, "Exception applyRulesToSrecord srec.getLineCount()=0");	 
		  throw new Exception("Data input object does not contain any data");
	  }

      m_srec = srec;
      
	  // Traverse through nodes to extract data structure information
	  for (Node node = m_root.getFirstChild(); node != null; node = node.getNextSibling())
	  {
		  // Other root children, including whitespace text nodes, are skipped.
		  String nodeName = node.getNodeName();
		  if (nodeName.equalsIgnoreCase(CP_SECTION_TAG))
		  {
			  handleCodeplugSectionInfo(node);
		  }
		  else if (nodeName.equalsIgnoreCase(CP_HEADER_INFO_SECTION_TAG))
		  {
			  handleCodeplugHeaderInfo(node);
		  }
	  }

	  Audit.audit(1010, FILE, "Exit applyRulesToSrecord");	
  }

  /**
   * Builds a new SRecord from values in the main Codeplug instance. Sections are laid out back to
   * back after the header, each start recorded in the section vector; after the walk the vector
   * entries and total size are written and the record is encoded with or without a checksum.
   * Example: a 64-byte header followed by sections of 100 and 20 bytes puts them at 64 and 164,
   * and 184 is written as the total size.
   */
  public SRecord constructSrecordFromRules()
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter constructSrecordFromRules");

      m_codeplug = Codeplug.getInstance();
      
	  if (!m_isParsingRulesLoaded)
	  {
		  Audit.audit(1002, FILE, "Exception constructSrecordFromRules() m_isParsingRulesLoaded == false");	 
		  throw new Exception("Codeplug structure rules file has not been loaded yet");
	  }
	  
	  m_isCreatingSrecord = true;
	  // These counters are instance fields that keep their values from an earlier call, so they
	  // are reset before the walk.
	  m_srec = new SRecord(); 
	  m_dataOffset = 0;
	  m_cpChecksumLength    = 0;
	  m_cpTotalSizeLength   = 0;

	  m_sectionAddrCount    = 0;
	  m_sectionAddrLocation = 0;
	  m_sectionAddrElemSize = 0;
		  
	  // Traverse through nodes to extract codeplug section information
	  for (Node node = m_root.getFirstChild(); node != null; node = node.getNextSibling())
	  {
		  String nodeName = node.getNodeName();

		  if (node.getNodeName().equalsIgnoreCase(CP_SECTION_TAG))
		  {
			  handleCodeplugSectionInfo(node);
		  }
		  else if (nodeName.equalsIgnoreCase(CP_HEADER_INFO_SECTION_TAG))
		  {
			  // handleCodeplugHeaderInfo assigns the header size to m_dataOffset rather than
			  // adding to it, so a header listed after sections would overwrite the running
			  // offset.
			  handleCodeplugHeaderInfo(node);
		  }
	  }

	  // Set codeplug section address vector values in s-record
	  for (int i=0; i < m_sectionAddrCount; i++)
	  {
		  // Entries are written only now, once every section's offset is known; only indices below
		  // the number of sections laid out are written, at consecutive element positions from the
		  // vector's first element.
		  setValueToSrecord(String.valueOf(m_sectionAddr[i]), m_sectionAddrLocation + i*m_sectionAddrElemSize, m_sectionAddrElemSize, m_sectionAddrElemType);			  
	  }

	  // Set total codeplug size value in s-record
	  if (m_cpTotalSizeLength != 0)
	  {
		  int type;
		  // Sizes of 1 or 2 bytes are written as int and larger ones as long, matching how
		  // handleCpField treats this field.
		  if (m_cpTotalSizeLength <= 2)
			  type = CP_FIELD_INTEGER_TYPE;
		  else 
			  type = CP_FIELD_LONG_TYPE;
	 	  setValueToSrecord(String.valueOf(m_dataOffset), m_cpTotalSizeLocation, m_cpTotalSizeLength, type);
	  }
	  
	  // Encode s-record by applying checksum
	  if (m_cpChecksumLength > 0)
	  {
	 	  // Passes the recorded checksum field location and length to the SRecord encoder.
	 	  m_srec.encodeSrecord(true, m_cpChecksumLocation, m_cpChecksumLength, 1);	  
	  }
	  else 
	  {
		  // checksum field not found in codeplug rules, encode s-record without applying checksum
		  m_srec.encodeSrecord(false, 0, 0, 0);
	  }
	 
	  Audit.audit(1010, FILE, "Exit constructSrecordFromRules");

	  return m_srec;
  }

  /**
   * Parses the stream into a DOM and accepts it only if the root element is named CodeplugBundle,
   * ignoring case; otherwise it throws without setting the loaded flag, though m_root already
   * points at the rejected document.
   */
  private void initParser(FileInputStream xmlStream)
  throws Exception, IOException, SAXException
  {
	  Audit.audit(1009, FILE, "Enter initParser");	
	  
  	m_xmlDoc = XmlDocument.createXmlDocument(xmlStream, false); 
    m_root   = m_xmlDoc.getDocumentElement();
  	if (m_root.getNodeName().equalsIgnoreCase(CP_FILE_SIGNATURE_TAG))
    {
  		m_isParsingRulesLoaded = true;	
  		Audit.audit(1010, FILE, "Exit initParser");	
    }
  	else
  	{
  		Audit.audit(1002, FILE, "Exception initParser Invalid codeplug rules file");	 
  		throw new Exception("Invalid codeplug rules file");
  	}
  } 
    
  /**
   * The header always starts at offset 0 and its section_name is the path prefix for its fields;
   * the returned byte count becomes m_dataOffset.
   */
  private void handleCodeplugHeaderInfo(Node node)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter handleCodeplugHeaderInfo");	
	  
	  m_cpHeaderName = getAttributeValue(node, SECTION_NAME);
	  m_dataOffset = handleCpSection(node, 0, m_cpHeaderName, FIRST_INSTANCE);
	  
	  Audit.audit(1010, FILE, "Exit handleCodeplugHeaderInfo");	
  }
  
  /**
   * In apply mode the section's offset comes from the section vector and the returned byte count
   * is ignored. In construct mode the section is placed at the running offset, the offset advances
   * by its size and its start is stored at its index in the vector. section_index_number must be
   * below the vector size, or the array access throws.
   */
  private void handleCodeplugSectionInfo(Node node)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter handleCodeplugSectionInfo");	
	  
	  int    index = Integer.parseInt(getAttributeValue(node, SECTION_INDEX_NUMBER));
	  int    type = Integer.parseInt(getAttributeValue(node, SECTION_TYPE));
	  String name = getAttributeValue(node, SECTION_NAME);

	  int offset = 0;
	  if (!m_isCreatingSrecord)
	  {
		  offset  = getSectionOffset(index, type);
		  handleCpSection(node, offset, name, FIRST_INSTANCE);
	  }
	  else
	  {
		  offset  = m_dataOffset; 
		  m_dataOffset += handleCpSection(node, offset, name, FIRST_INSTANCE);
		  updateSectionVector(index, type, offset);
		  m_sectionAddrCount++;
	  }
	  
	  Audit.audit(1010, FILE, "Exit handleCodeplugSectionInfo");	
  }
  
  /**
   * Reads a section's start from the vector; for 2-dimension sections bit 31 and every bit above
   * it are cleared first, so an entry of 0x80000100 yields 0x100.
   */
  int getSectionOffset(int index, int type)
  {
	  Audit.audit(1009, FILE, "Enter getSectionOffset");	

	  long addr = m_sectionAddr[index];
	  if (type == CP_2_DIMENSION_SECTION_TYPE)
	  {
		  // mask upper bit of address
		  addr = 0x7fffffff & addr;
	  }
	  
	  Audit.audit(1010, FILE, "Exit getSectionOffset");	
	  return (int) addr;
  }

  /**
   * Stores a section's start in the vector; for 2-dimension sections bits 31 and up are set, so
   * offset 0x100 becomes 0xFFFFFFFF80000100, whose low 32 bits are 0x80000100.
   */
  void updateSectionVector(int index, int type, int value)
  {
	  Audit.audit(1009, FILE, "Enter updateSectionVector");

	  long addr = 0xffffffff & value; 
	  if (type == CP_2_DIMENSION_SECTION_TYPE)
	  {
		  // set/add address upper bit
		  addr = 0xffffffff80000000L | addr;
	  }
	  m_sectionAddr[index] = addr;
	  
	  Audit.audit(1010, FILE, "Exit updateSectionVector");
  }

  /**
   * Dispatches each child element to its handler by tag, ignoring case, and passes the same base
   * offset to every child, which adds its own field_offset. The result is the sum of the
   * children's returned sizes, not the highest offset reached, so a section's size comes from its
   * fields' declared sizes. Unrecognised children such as text nodes add nothing.
   */
  private int handleCpSection(Node node, int offset, String path, int instance)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter handleCpSection");	
	  
      int  sectionBytes = 0;	
	  // Traverse through nodes to extract data structure information
	  for (Node childNode = node.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
	  {
		  String nodeName = childNode.getNodeName();
		  
		  if (nodeName.equalsIgnoreCase(CP_FIELD_TAG))
		  {
			  sectionBytes += handleCpField(childNode, path, offset, instance);
		  }
		  else if (nodeName.equalsIgnoreCase(CP_DYNAMIC_ARRAY_TAG))
		  {
			  sectionBytes += handleDynamicArray(childNode, path, offset);
		  }
		  else if (nodeName.equalsIgnoreCase(CP_COMBINED_FIELDS_TAG))
		  {
			  sectionBytes += handleCombinedFields(childNode, path, offset, instance);
		  }
		  else if (nodeName.equalsIgnoreCase(CP_SECTION_VECTOR_TAG))
		  {
			  sectionBytes += handleSectionVector(childNode, path, offset);
		  }
		  else if (nodeName.equalsIgnoreCase(CP_VECTOR_FIELD_TAG))
		  {
			  sectionBytes += handleVectorField(childNode, path, offset, instance);
		  }
		  else if (nodeName.equalsIgnoreCase(CP_DYNAMIC_INDEX_SECTION_TAG))
		  {
			  sectionBytes += handleDynamicIndexSection(childNode, path, offset);
		  }
		  else if (nodeName.equalsIgnoreCase(CP_INDEX_FIELD_TAG))
		  {
			  sectionBytes += handleIndexField(childNode, path, offset, instance);
		  }
	  }
	  	  
	  Audit.audit(1010, FILE, "Exit handleCpSection sectionBytes = " + sectionBytes);	
	  
      return sectionBytes;
  }

  /**
   * Handles one plain field at offset + field_offset, keyed by path.field_name.instance, and
   * returns field_size. In construct mode the checksum and total-size fields also have their
   * locations saved for the final fill after the walk.
   */
  private int handleCpField(Node node, String path, int offset, int instance)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter handleCpField");
	  
	  String fieldName = getAttributeValue(node, FIELD_NAME);
	  int    fieldOffset = Integer.parseInt(getAttributeValue(node, FIELD_OFFSET));
	  int    fieldSize = Integer.parseInt(getAttributeValue(node, FIELD_SIZE));
	  int    valueType = Integer.parseInt(getAttributeValue(node, VALUE_TYPE));

	  if (m_isCreatingSrecord)
	  {
		  if(valueType == CP_FIELD_CHECKSUM_TYPE)
		  {	
		  // save location and size of codeplug package checksum
		  	m_cpChecksumLocation = offset+fieldOffset;
			// Recording this makes constructSrecordFromRules encode the SRecord with a checksum at
			// this location.
			m_cpChecksumLength  = fieldSize;			
		  	if (fieldSize <= 2)
		  		// 1 or 2 byte checksum (16 bits or less)
		  		valueType = CP_FIELD_INTEGER_TYPE;
	  		else
	  			// 3 or 4 byte checksum (17-32 bits)
	  			valueType = CP_FIELD_LONG_TYPE; 			
      	  }
		  else if(valueType == CP_FIELD_CPSIZE_TYPE)
          {
            // save location and size of complete codeplug (header + all body sections)
            m_cpTotalSizeLocation = offset+fieldOffset;
            // The value written now is whatever the Codeplug holds; constructSrecordFromRules
            // later overwrites this location with the final m_dataOffset.
            m_cpTotalSizeLength = fieldSize;         
            if (fieldSize <= 2)
                // 1 or 2 byte codeplug size (16 bits or less)
                valueType = CP_FIELD_INTEGER_TYPE;
            else
                // 3 or 4 byte codeplug size (17-32 bits)
                valueType = CP_FIELD_LONG_TYPE;          
          }

		  // A key absent from the Codeplug comes back as an empty string, which the numeric value
		  // types then fail to parse.
		  String value    = getDataObjectValue(path+"."+fieldName, instance);
		  setValueToSrecord(value,offset+fieldOffset,fieldSize,valueType);
	  }
	  else
	  {
		  if ((valueType == CP_FIELD_CHECKSUM_TYPE) || (valueType == CP_FIELD_CPSIZE_TYPE))
		  {
		   	if (fieldSize <= 2)
		 		// 1 or 2 byte value (16 bits or less)
		  		valueType = CP_FIELD_INTEGER_TYPE;
		 	else
		  		// 3 or 4 byte value (17-32 bits)
		 		valueType = CP_FIELD_LONG_TYPE; 			
		  }
		  
		  // getValueFromSrecord returns null for a value type it does not decode, and the toString
		  // call then throws.
		  Object  value   = getValueFromSrecord(offset+fieldOffset,fieldSize,valueType);
		  storeDataObjects(path+"."+fieldName, value.toString(), String.valueOf(instance));
	  }
	  
	  Audit.audit(1010, FILE, "Exit handleCpField fieldSize = " + fieldSize);
	  return fieldSize;
  }

  /**
   * Handles a word of 1 to 4 bytes split into bit fields by Field children, each with a binary
   * field_mask. Construct mode starts from zero and ORs in each child's shifted value before
   * writing the word; apply mode reads the word once and stores each child's extracted bits under
   * path.field_name.instance. Returns field_size.
   */
  private int handleCombinedFields(Node node, String path, int offset, int instance)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter handleCombinedFields");
	  
	  int    fieldOffset = Integer.parseInt(getAttributeValue(node, FIELD_OFFSET));
	  int    fieldSize = Integer.parseInt(getAttributeValue(node, FIELD_SIZE));
	  int    valueType;
	  
	  // 1 or 2 bytes use int and 3 or 4 bytes use long; zero, negative or larger sizes throw.
	  if ((fieldSize > 0) && (fieldSize < 3))
		  valueType = CP_FIELD_INTEGER_TYPE;
	  else if ((fieldSize > 2) && (fieldSize < 5 ))
		  valueType = CP_FIELD_LONG_TYPE;
	  else
	  {
		 Audit.audit(1002, FILE, "Exception handleCombinedFields CP too large");  
		 throw new Exception("Codeplug field size is too large (greater than 2)");
	  }
	  
	  Object obj = null;

	  // The class of the starting object decides whether handleMaskedField works in int or long.
	  if (m_isCreatingSrecord)
	  {
		  // Number fields are stored as integer or long values
		  if (valueType == CP_FIELD_INTEGER_TYPE)
			  obj = new Integer(0); 
		  else
			  obj = new Long(0);

		  for (Node maskField = node.getFirstChild(); maskField != null; maskField = maskField.getNextSibling())
		  {
			  if (maskField.getNodeName().equalsIgnoreCase(CP_MASK_FIELD_TAG))
			  {
				  String  value    = getDataObjectValue(path+"."+getAttributeValue(maskField, FIELD_NAME), instance);
				  obj = handleMaskedField(maskField, value, obj);
			  }
		  }

		  setValueToSrecord(obj.toString(),offset+fieldOffset,fieldSize,valueType);
	  }
	  else
	  {
		  obj =  getValueFromSrecord(offset+fieldOffset,fieldSize,valueType);

		  for (Node maskField = node.getFirstChild(); maskField != null; maskField = maskField.getNextSibling())
		  {
		  	if (maskField.getNodeName().equalsIgnoreCase(CP_MASK_FIELD_TAG))
		  	{
		  		// Each Field child masks the same decoded word independently, so every child sees
		  		// all bits of the word under its own mask.
		  		storeDataObjects(path+"."+getAttributeValue(maskField, FIELD_NAME), handleMaskedField(maskField, obj).toString(), String.valueOf(instance));
		  	}
		  }		
	  }
 	  
	  Audit.audit(1010, FILE, "Exit handleCombinedFields fieldSize = " + fieldSize);
	  return fieldSize;	  
  }

  /**
   * Extracts one bit field: the mask string is read as binary, ANDed with the word, and the result
   * shifted right by the number of zeros after the mask's last 1. Example: mask 00110000 and word
   * 0x25 give 0x20, shifted by 8-3-1=4 to 2. A value that is neither Integer nor Long yields null.
   */
  private Object handleMaskedField(Node node, Object value)
  {
	  Audit.audit(1009, FILE, "Enter handleMaskedField");	

	  Number obj = null;
	  
	  // Extract number of bits and mask from codeplug rules file
	  // to generate offset for field value 
	  int    numberOfBits = Integer.parseInt(getAttributeValue(node, NUMBER_OF_BITS));
	  String fieldMask  = getAttributeValue(node, FIELD_MASK);
	  int programField = 0; long programFieldL= 0;
		    
	  if (value instanceof Integer)
	  	{
		  	programField  = Integer.parseInt(fieldMask,2);
		  	programField  = ((Integer)value).intValue() & programField;
			if (programField != 0)
				// shift program field bits based on position of bit mask in field
				programField = programField >>> (fieldMask.length() - fieldMask.lastIndexOf("1") -1);
			obj = new Integer(programField);
	  	}
	  	else if (value instanceof Long)
	  	{
		  	programFieldL  = Long.parseLong(fieldMask,2);
		  	programFieldL  = ((Long)value).longValue() & programFieldL;
			if (programFieldL != 0)
				// shift program field bits based on position of bit mask in field
				programFieldL = programFieldL >>> (fieldMask.length() - fieldMask.lastIndexOf("1") -1);
			obj = new Long(programFieldL);
	  	}
	  	
	  Audit.audit(1010, FILE, "Exit handleMaskedField");	

	  return obj;
  }

  /**
   * Inserts one bit field: value is parsed as decimal, shifted left by the number of zeros after
   * the mask's last 1 and ORed into obj. Example: value 2 with mask 00110000 shifts by 4 to 0x20.
   * A zero value returns obj unchanged, and an empty value makes the parse throw.
   */
  private Object handleMaskedField(Node node, String value, Object obj)
  {
	  Audit.audit(1009, FILE, "Enter handleMaskedField");	

	  // Extract number of bits and mask from XML configuration file
	  // to generate offset for field value 
	  int    numberOfBits = Integer.parseInt(getAttributeValue(node, NUMBER_OF_BITS));
	  String fieldMask  = getAttributeValue(node, FIELD_MASK);

	  int intValue=0;
	  long longValue=0;
	  Object result = null;
		    
	  if (obj instanceof Integer)
	  {
		   intValue = Integer.parseInt(value);		   
		   if (intValue != 0)
		   {		   
			 // shift value by offset based on the position of 1 in mask
			 intValue = intValue << (fieldMask.length() - fieldMask.lastIndexOf("1") - 1);
		     // OR value with current value of obj
			 intValue |= ((Integer)obj).intValue();
			 result = new Integer(intValue);
		   }
		   else 
		   	result = obj;
		
	  }
	  else if (obj instanceof Long)
	  {
		  longValue = Long.parseLong(value);
		  if (longValue != 0)
		  {
			  longValue = longValue << (fieldMask.length() - fieldMask.lastIndexOf("1") - 1);
			  longValue |= ((Long)obj).longValue();
			  result = new Long(longValue);
		  }
		  else
			  result = obj;
	  }
	  
	  Audit.audit(1010, FILE, "Exit handleMaskedField");	
	  return result;
  }

  /**
   * Handles a counted array. The size field child is processed at the array's base offset and its
   * count read back from the Codeplug under arrayPath.sizeName.1, which works in both modes since
   * apply mode has just stored it. Each entry of the fields child is then handled at successive
   * offsets starting from the same base, with instances 1 to count. Returns the entries' total
   * size plus the size field's size: for a 1-byte count of 3 and 4-byte entries, 12 + 1 = 13.
   */
  private int handleDynamicArray(Node node, String path, int offset)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter handleDynamicArray");
	  
	  String arrayPath = path+"."+getAttributeValue(node, DYNAMIC_ARRAY_NAME);
	  int currentOffset = offset, valueSize = 0;
	  
	  // Traverse through nodes to extract array size field and array data fields for parsing
	  for (Node childNode = node.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
	  {
		  String nodeName = childNode.getNodeName();
		  if (nodeName.equalsIgnoreCase(CP_DYNAMIC_ARRAY_SIZE_TAG))
		  {
		  	  String sizeName = getAttributeValue(childNode, FIELD_NAME);
			  valueSize = handleCpField(childNode, arrayPath, offset, FIRST_INSTANCE);
			  // Store the size of array to parse array data fields
			  m_currentArraySize = Integer.parseInt(getDataObjectValue(arrayPath+"."+sizeName, FIRST_INSTANCE));
			  // Continue parsing for array data fields
		  }
		  else if (nodeName.equalsIgnoreCase(CP_DYNAMIC_ARRAY_FIELDS_TAG))
		  {
			  // Copied to a local because nested dynamic arrays inside an entry overwrite
			  // m_currentArraySize; it is restored afterwards so handleDynamicIndexSection sees
			  // this array's count.
			  int arraySize = m_currentArraySize;
			  for (int i=0; i<arraySize ; i++)
			  {
				  currentOffset = currentOffset + handleCpSection(childNode, currentOffset, arrayPath, i+1);
			  }
			  m_currentArraySize = arraySize;
		  }
	  }
	  Audit.audit(1010, FILE, "Exit handleDynamicArray");
	  return (currentOffset - offset + valueSize);
  }

  /**
   * Handles an index array followed by the arrays it locates; the index array's entry count
   * decides how many arrays follow. In apply mode array i starts at the absolute offset stored in
   * entry i of index_field_name, keyed under indexed_array_name, so that name must match the index
   * array's array_name. In construct mode each array is placed right after the previous content,
   * its start kept in m_dynIndex and later written to the index fields. Returns the bytes of the
   * index array and all arrays.
   */
  private int handleDynamicIndexSection(Node node, String path, int offset)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter handleDynamicIndexSection");	
	  Audit.audit(1010, FILE, "Exit handleDynamicIndexSection");
	  
	  String indexedArrayName = getAttributeValue(node, INDEXED_ARRAY_NAME);
	  String indexFieldName = getAttributeValue(node, INDEX_FIELD_NAME);

	  int currentOffset = 0, arrayCount=0, index=0, value;
	  
	  // Traverse through nodes to extract dynamic index array and dynamic array information
	  for (Node childNode = node.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
	  {
		  String nodeName = childNode.getNodeName();
		  if (nodeName.equalsIgnoreCase(CP_DYNAMIC_INDEX_ARRAY_TAG))
		  {
			  currentOffset += handleDynamicIndexArray(childNode, path, offset);
			  arrayCount = m_currentArraySize;
		  }
		  else if (nodeName.equalsIgnoreCase(CP_DYNAMIC_ARRAY_TAG))
		  {
			  for (int i = 0; i < arrayCount; i++)
			  {
				  if (!m_isCreatingSrecord)
				  {
					  index = Integer.parseInt(getDataObjectValue(path+"."+indexedArrayName+"."+indexFieldName, i+1));
				  }
				  else
				  {
					  // currentOffset starts at 0 and counts bytes within this element, so adding
					  // the base offset gives an absolute position in the image.
					  value = offset + currentOffset;
					  index = value;
					  m_dynIndex[i] = 0xffffffff & value;
				  }
				  // Each array's values are keyed under path.indexed_array_name.(i+1), which keeps
				  // the arrays for different indexes apart.
				  currentOffset += handleDynamicArray(childNode, path+"."+indexedArrayName+"."+(i+1), index);
			  }
		  }
	  }
	  
	  if (m_isCreatingSrecord)
	  {
		  // Set index array values in s-record
		  for (int i=0; i < arrayCount; i++)
		  {
		  	// Index fields were only located during the walk; their values are filled here once
		  	// every array's start is known, beginning at the first entry's index field.
		  	setValueToSrecord(String.valueOf(m_dynIndex[i]), m_dynIndexLocation + i*m_dynIndexElemSize, m_dynIndexElemSize, m_dynIndexElemType);			  
		  }
	  }
	  
	  Audit.audit(1010, FILE, "Exit handleDynamicIndexSection");	
	  return currentOffset;
  }

  /**
   * Handles the section address vector: its size field allocates m_sectionAddr, then each entry is
   * handled like a section at successive locations. In apply mode the stored values of the first
   * CodeplugVectorField child are then loaded into m_sectionAddr, throwing if there is no such
   * child. In construct mode nothing is written here; the entries are written after all sections
   * are placed. Returns the entries' total size plus the size field's size.
   */
  private int handleSectionVector(Node node, String path, int location)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter handleSectionVector");
	  
	  String vectorPath = path+"."+getAttributeValue(node, VECTOR_NAME);
	  // Start of the vector element positions; handleVectorField adds the first entry's
	  // field_offset to it.
	  m_sectionAddrLocation = location;
	  int currentLocation = location;
	  int valueSize = 0, vectorSize = 0;
	    
	  // Traverse through nodes to extract array size field and array vector fields for parsing
	  for (Node childNode = node.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
	  {
		  String nodeName = childNode.getNodeName();
		  if (nodeName.equalsIgnoreCase(CP_DYNAMIC_ARRAY_SIZE_TAG))
		  {
		  	  String sizeName = getAttributeValue(childNode, FIELD_NAME);
			  // The count read back under vectorPath.sizeName.1 sizes a fresh m_sectionAddr; in
			  // construct mode it comes from the Codeplug and decides how many section slots
			  // exist.
			  valueSize = handleCpField(childNode, vectorPath, location, FIRST_INSTANCE);
			  // Store the size of vector array to parse vector array fields
			  vectorSize = Integer.parseInt(getDataObjectValue(vectorPath+"."+sizeName, FIRST_INSTANCE));
			  
			  // Create vector array to store vector field values
			  m_sectionAddr = new long[vectorSize];
			  // Continue parsing for array vector fields
		  }
		  else if (nodeName.equalsIgnoreCase(CP_DYNAMIC_ARRAY_FIELDS_TAG))
		  {
			  for (int i=0; i<vectorSize; i++)
			  {
				  currentLocation = currentLocation + handleCpSection(childNode, currentLocation, vectorPath, i+1);
			  }
			  if (!m_isCreatingSrecord)
			  {
				  // Extract vector array values into codeplug data structure
				  Node vectorField = childNode.getFirstChild();
				  // Non-element children such as text nodes are skipped while searching for the
				  // vector field.
				  while (!vectorField.getNodeName().equalsIgnoreCase(CP_VECTOR_FIELD_TAG))
				  {
					  vectorField = vectorField.getNextSibling();
					  if (vectorField == null)
					  {
						  Audit.audit(1002, FILE, "Exception handleSectionVector unable to extract vector to CP data sections");	
						  throw new Exception("Unable to extract vectors to the codeplug data sections");
					  }
				  }
				  String vectorFieldName = getAttributeValue(vectorField, FIELD_NAME);
				  for (int i=0; i<vectorSize; i++)
				  {
					  String dataObjectValue = getDataObjectValue(vectorPath+"."+vectorFieldName, i+1);
					  // Values are parsed as decimal longs, matching the text handleVectorField
					  // stored.
					  m_sectionAddr[i] = Long.parseLong(dataObjectValue);
				  }
			  }
		  }
	  }

	  Audit.audit(1010, FILE, "Exit handleSectionVector");
	  return (currentLocation - location + valueSize);
  }

  private int handleDynamicIndexArray(Node node, String path, int offset)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter handleDynamicIndexArray");
	  
	  // The index array is parsed as an ordinary dynamic array; m_dynIndex is sized afterwards
	  // because only then is the entry count known.
	  int applyOffset = handleDynamicArray(node, path, offset);
	  if (m_isCreatingSrecord)
	  {
		  // Create index array to store index values
		  m_dynIndex = new long[m_currentArraySize];
	  }
	 
	  Audit.audit(1010, FILE, "Exit handleDynamicIndexArray");	
	  
	  return applyOffset;
  }

  /**
   * In apply mode reads one section vector element and stores it; in construct mode it only
   * records the element size and type. The first instance adds its field_offset to
   * m_sectionAddrLocation, and element i is later written at that location plus i times the
   * element size. Returns field_size.
   */
  private int handleVectorField(Node node, String path, int offset, int instance)
  {
	  Audit.audit(1009, FILE, "Enter handleVectorField");

	  String fieldName = getAttributeValue(node, FIELD_NAME);
	  int    fieldOffset = Integer.parseInt(getAttributeValue(node, FIELD_OFFSET));
	  if (instance == FIRST_INSTANCE)
	  {
		  m_sectionAddrLocation += fieldOffset;
	  }
	  int    fieldSize = Integer.parseInt(getAttributeValue(node, FIELD_SIZE));
	  m_sectionAddrElemSize = fieldSize;
	  int    valueType = Integer.parseInt(getAttributeValue(node, VALUE_TYPE));
	  m_sectionAddrElemType = valueType;

	  if (!m_isCreatingSrecord)
	  {
		  Object  value   = getValueFromSrecord(offset+fieldOffset,fieldSize,valueType);
		  storeDataObjects(path+"."+fieldName, value.toString(), String.valueOf(instance));
	  }
	  
	  Audit.audit(1010, FILE, "Exit handleVectorField");
	  return fieldSize;
  }

  /**
   * Like handleVectorField but for index array entries; the first instance sets m_dynIndexLocation
   * to the absolute offset + field_offset rather than adding to an earlier value.
   */
  private int handleIndexField(Node node, String path, int offset, int instance)
  {
	  Audit.audit(1009, FILE, "Enter handleIndexField");

	  String fieldName = getAttributeValue(node, FIELD_NAME);
	  int    fieldOffset = Integer.parseInt(getAttributeValue(node, FIELD_OFFSET));
	  if (instance == FIRST_INSTANCE)
	  {
		  m_dynIndexLocation = offset + fieldOffset;
	  }
	  int    fieldSize = Integer.parseInt(getAttributeValue(node, FIELD_SIZE));
	  m_dynIndexElemSize = fieldSize;
	  int    valueType = Integer.parseInt(getAttributeValue(node, VALUE_TYPE));
	  m_dynIndexElemType = valueType;

	  if (!m_isCreatingSrecord)
	  {
		  Object  value   = getValueFromSrecord(offset+fieldOffset,fieldSize,valueType);
		  storeDataObjects(path+"."+fieldName, value.toString(), String.valueOf(instance));
	  }
	  
	  Audit.audit(1010, FILE, "Exit handleIndexField");
	  return fieldSize;
  }
  
  /**
   * Casts to Element, so every node passed must be an element. Under DOM rules a missing attribute
   * yields an empty string, which the parseInt callers reject with a NumberFormatException.
   */
  private String getAttributeValue(Node node, String name)
  {
	  Audit.audit(1009, FILE, "Enter getAttributeValue");
	  
	  Element e = (Element) node;
	  
	  return e.getAttribute(name);
  }

  /**
   * Reads size bytes at offset and decodes them by value type: integer and long through Convert,
   * strings up to size bytes, hex string as the integer's lowercase base-16 text without leading
   * zeros, board version, raw bytes, hex array and dotted address. Types not listed yield null.
   */
  private Object getValueFromSrecord(int offset, int size, int valueType)
  {
	  Audit.audit(1009, FILE, "Enter getValueFromSrecord");
	  
	  Object  value = null;
	  
	  byte[] bytes = m_srec.getBytesValue(offset, size);
	  if (valueType == CP_FIELD_INTEGER_TYPE)
	      value = css.core.service.Convert.toInteger(bytes);
	  else if (valueType == CP_FIELD_LONG_TYPE)
	      value = css.core.service.Convert.toLong(bytes);
      else if (valueType == CP_FIELD_STRING_TYPE)
      {
      	  int pos = 0;
      	  StringBuffer sb = new StringBuffer();
      	  	// Stops at size, a zero byte, or any byte below space; bytes are signed, so values of
      	  	// 0x80 and above stop it as well.
      	  	while ((pos<size) && (bytes[pos]!=0 ) && (bytes[pos]>=' '))
      	  	{
      	  		sb.append((char)bytes[pos]);
      	  		pos++;
      	  	}
    	  
      	  value = sb.toString();
      }
      else if (valueType == CP_FIELD_STRING_IN_HEX_TYPE)
          value = Integer.toString(css.core.service.Convert.toInteger(bytes).intValue(), 16);
      else if (valueType == CP_FIELD_BOARD_VERSION_TYPE)
      {
    	  // Only the first two bytes are used, each as two lowercase hex digits joined by a dot,
    	  // so bytes 0x01 and 0x2A give 01.2a.
    	  int byte0_hi = (0x000000ff & bytes[0] & 0x000000f0) >>> 4;
    	  int byte0_lo = 0x000000ff & bytes[0] & 0x0000000f;
    	  int byte1_hi = (0x000000ff & bytes[1] & 0x000000f0) >>> 4;
    	  int byte1_lo = 0x000000ff & bytes[1] & 0x0000000f;
    	  String s = Integer.toString(byte0_hi,16)+Integer.toString(byte0_lo,16)+"."+Integer.toString(byte1_hi,16)+Integer.toString(byte1_lo,16);
    
    	  value = s;
      }	
      else if (valueType == CP_FIELD_BYTES_TYPE)
          value = css.core.service.Convert.toByte(bytes);
      else if (valueType == CP_FIELD_ARRAY_TYPE)
      {
    	  // Each byte becomes two uppercase hex digits, so bytes 0x0A and 0xFF give 0AFF.
    	  StringBuffer strBuff = new StringBuffer();
    	  for (int i=0; i<size; i++)
    	  {
    		  strBuff.append((Integer.toString((0x000000ff & bytes[i] & 0x000000f0) >>> 4,16)).toUpperCase());
    		  strBuff.append((Integer.toString(0x000000ff & bytes[i] & 0x0000000f,16)).toUpperCase());
    	  } 
    	  value = strBuff.toString();
      }
      else if (valueType == CP_FIELD_IP_ADDRESS_TYPE)
      {
		  // Uses the first four bytes as unsigned decimal numbers joined by dots, whatever size
		  // is.
		  value = String.valueOf(0x000000ff & bytes[0]) + "." +
		          String.valueOf(0x000000ff & bytes[1]) + "." +
				  String.valueOf(0x000000ff & bytes[2]) + "." +
				  String.valueOf(0x000000ff & bytes[3]); 
      }
      
	  Audit.audit(1010, FILE, "Exit getValueFromSrecord");	
	  return value;	  
  	}

  /**
   * Encodes value into size bytes by value type and writes them at offset; numbers are big-endian
   * with high bits beyond size dropped. Types not listed write size zero bytes.
   */
  private void setValueToSrecord(String value, int offset, int size, int valueType)
  throws Exception
  {
	  Audit.audit(1009, FILE, "Enter setValueToSrecord");

	  byte[] bytes = new byte[size];
	    
	  if (valueType == CP_FIELD_INTEGER_TYPE)
	  {
	  	int shiftValue = 0;	    
	    // Example: 258 in 2 bytes gives 0x01 0x02; shiftValue stays 0, so each step shifts by 8
	    // bits.
	    int val = Integer.parseInt(value);
		  for (int i=size-1; i>=0; i--)
		  {
	  	    bytes[i] = (byte) (val & 0x000000ff);
		    val = val >>> (shiftValue + 8);
		  }
	  }
	  else if (valueType == CP_FIELD_LONG_TYPE)
	  {
	  	int shiftValue = 0;	    
	    long longVal = Long.parseLong(value);
		  for (int i=size-1; i>=0; i--)
		  {
	  	    bytes[i] = (byte) (longVal & 0x000000ff);
		    longVal = longVal >>> (shiftValue + 8);
		  }
	  }
      else if (valueType == CP_FIELD_STRING_TYPE)
      {
    	  // Zero-filled first, so shorter strings are NUL-padded, and longer ones are cut at size.
    	  for (int i = 0; i < size; i++)
    		  bytes[i] = 0;
          
    	  byte[] b = value.getBytes("US-ASCII");
    	  for (int i=0; (i<b.length) && (i<size); i++)
    		  bytes[i] = b[i];
      }
      else if (valueType == CP_FIELD_STRING_IN_HEX_TYPE)
      {
    	  // Parsed as base 16 and laid out big-endian, so 1a2b in 2 bytes gives 0x1A 0x2B.
    	  int val = Integer.parseInt(value,16);
    	  for (int i=size-1; i>=0; i--)
    	  {
    		  bytes[i] = (byte) (val & 0x000000ff);
		      val = val >>> 8;
    	  }
      }
      else if (valueType == CP_FIELD_BOARD_VERSION_TYPE)
      {
    	  // The dot is removed and the rest read as hex, so 01.2a in 2 bytes gives 0x01 0x2A,
    	  // reversing the decode.
    	  int pos = value.indexOf(".");
    	  int val = Integer.parseInt(value.substring(0,pos)+value.substring(pos+1,value.length()),16);
    	  for (int i=size-1; i>=0; i--)
    	  {
    		  bytes[i] = (byte) (val & 0x000000ff);
		      val = val >>> 8;
    	  }
      }
      else if (valueType == CP_FIELD_BYTES_TYPE)
      {
    	  // A single signed decimal byte value is repeated across every byte of the field.
    	  byte v = Byte.parseByte(value);
    	  for (int i=0; i<size; i++)
    		  bytes[i] = v;  
      }	
      else if (valueType == CP_FIELD_ARRAY_TYPE)
      {
    	  // Reads two hex digits per byte, so value needs at least 2 × size characters or
    	  // substring throws.
    	  int pos = 0;
    	  for (int i=0; i<size; i++)
    	  {
    		  bytes[i] = (byte) (Integer.parseInt(value.substring(pos,pos+2),16) & 0x000000ff);
		      pos+=2;
    	  }
      }
      else if (valueType == CP_FIELD_IP_ADDRESS_TYPE)
      {
    	  // Each dot-separated decimal part fills the next byte, and once no dot remains the rest
    	  // of the string is used; pos2 searches from one past the previous dot.
    	  int pos1 = 0, pos2 = 0;
    	  for (int i=0; i<size; i++)
    	  {
    		  pos2 = value.indexOf(".", pos2+1);
    		  if (pos2 > 0)
      	  	  	bytes[i] = (byte) (0x000000ff & Integer.parseInt(value.substring(pos1,pos2)));
    		  else
    			bytes[i] = (byte) (0x000000ff & Integer.parseInt(value.substring(pos1)));  
    		  pos1 = pos2 + 1;   		  
    	  }
      }	
    	  
      m_srec.setValue(bytes, offset, size);    	  

	  Audit.audit(1010, FILE, "Exit setValueToSrecord");
  	}

  private void storeDataObjects(String key, String value, String instance)
  {
	  Audit.audit(1009, FILE, "Enter storeDataObjects");	
	  
	   // Keys are the field path plus the 1-based instance, so the second entry of an array field
	   // is stored as path.field.2.
	   m_codeplug.setCPFieldValue(key+"."+instance,value);
	  
	  Audit.audit(1010, FILE, "Exit storeDataObjects");	
  	}

  private String getDataObjectValue(String key, int instance)
  {
	  Audit.audit(1009, FILE, "Enter getDataObjectValue");	
	  
	  String str = null;
	  String resourceKey=key+"."+instance;
	  str = m_codeplug.getCPFieldValue(resourceKey);
	  // The store's NOTPRESENT marker is returned as an empty string, so numeric callers fail to
	  // parse absent values.
	  if (str.equals("NOTPRESENT")) str="";
    
	  Audit.audit(1010, FILE, "Exit getDataObjectValue");
	  return str;
  	}
}
