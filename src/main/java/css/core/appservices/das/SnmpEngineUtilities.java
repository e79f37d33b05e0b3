package css.core.appservices.das;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.sun.xml.tree.XmlDocument;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.util.AlphanumComparator;
import css.core.util.CssConstants;
import css.core.util.DynamicRow;
import css.core.util.ShellSort;
import css.core.util.SnmpRequestsWrapper;
import css.core.util.Snmpv3Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.core.BasicSnmpView;
import pnm.config.core.SNMPField;
import pnm.config.core.SnmpMap;
import pnm.config.misc.ParamData;
import pnm.util.Audit;
import pnm.util.PnmSnmp;
import pnm.util.path.PathConstants;

public class SnmpEngineUtilities implements CssConstants
{
  /**
   * Status codes returned by the get and send methods; 0 means success.
   */
  public static final int SNMP_OPERATION_TIMEOUT = 1;
  public static final int SNMP_OPERATION_ERROR   = 2;
  public static final int DATA_INITIALIZATION_ERROR = 3;
  
  public static final String AGENT_OWNED_PARAM = "A";
  public static final String MANAGER_OWNED_PARAM = "M";
  public static final String AGENT_AND_MANAGER = "Agent and Manager";
  
  private static final int DEFAULT_NUMBER_OF_THREADS_FOR_WRITING = 5; 

  private static final String FILE = "SnmpEngineUtilities";

  /**
   * This is the get-next status that means a timeout; snmpSet reports a timeout as -100 instead.
   */
  private static final int SNMP_TIMEOUT_ERROR         = 100;
  private static final String DEFAULT_SNMP_COMMUNITY  = "D";
  /**
   * An snmpSet result with this value is treated as a device that is not active.
   */
  private static final int NOT_ACTIVE_DEVICE          = 50;
	/**
	 * The number of varbinds per SET in the chunked, non-threaded send.
	 */
	private static final int MAX_RECORDS                = 50; 
  /**
   * Compared with an SNMPField's syntax to decide whether a value goes through
   * convertIpAddressToOctetString.
   */
  private static final int OCTET_STRING_SYNTAX        = 50;
	/**
	 * The community is read once when the class loads, so later changes to the system property
	 * have no effect.
	 */
	private static String snmpCommunity    = 
          System.getProperty ("css.snmp.communitystring") != null ? 
          System.getProperty ("css.snmp.communitystring") :
          DEFAULT_SNMP_COMMUNITY;
  /**
   * Maximum size of the SNMP PDU.
   */
  public static final int MAX_SNMP_PDU_SIZE = 1780;

  private static int c_nMaxSnmpPduSize = MAX_SNMP_PDU_SIZE;
  
  /* Used for calculating the size of var binds */
  private static Vector c_listVector = new Vector();
  
  /**
   * One comparator is shared by all sorts, and sortTableRows sets its view before each sort.
   */
  private static TableRowComparator       c_delegate = new TableRowComparator();
  /**
   * This field defines the number of parallel threads that need to be used 
   * while writing data to the device (set operations).
   */  
  private static int c_numberOfThreadsForWriting = DEFAULT_NUMBER_OF_THREADS_FOR_WRITING;

  /**
   * These fields coordinate the threaded sends. The c_ordered* fields are guarded by c_orderedObj
   * and serve sendOrderedDataToAgentThreads. c_threadCounter and c_opError are guarded by
   * c_counterObj and serve sendDataToAgentThreads. Each counter holds the number of setter threads
   * still running, and each error field keeps the first non-zero code a setter reported.
   */
  static private Object  c_orderedObj;
  static private int     c_orderedCounter;
  static private int     c_orderedError;
  static private Object  c_counterObj;
  static private int     c_threadCounter;
  static private int     c_opError;
  
  static
  {
    c_orderedObj = new Object();
    c_orderedCounter = 0;
    c_orderedError = 0;
    c_counterObj = new Object();
    c_threadCounter = 0;
    c_opError = 0;
  }
  
  /**
   * Only writeDynamicTable reads this limit; sendDataToAgentThreads uses MAX_SNMP_PDU_SIZE.
   */
  public synchronized static void setMaxSnmpPduSize(int maxPduSize)
  {  
    Audit.audit(1011, FILE, "Enter setMaxSnmpPduSize()");
    
    c_nMaxSnmpPduSize = maxPduSize;
    
    Audit.audit(1012, FILE, "Exit setNumberOfThreadsForWriting()");
  }
  
  public synchronized static int getMaxSnmpPduSize()
  {
    Audit.audit(1011, FILE, "Enter getMaxSnmpPduSize()");
    Audit.audit(1012, FILE, "Exit getMaxSnmpPduSize()");
    
    return c_nMaxSnmpPduSize;
  }
  
  /**
   * Sets how many DataSetter threads sendDataToAgentThreads starts before it waits for them all.
   */
  public synchronized static void setNumberOfThreadsForWriting(int numberOfThreads)
  {
    Audit.audit(1009, FILE, "Enter setNumberOfThreadsForWriting");
    c_numberOfThreadsForWriting = numberOfThreads;
    Audit.audit(1010, FILE, "Exit setNumberOfThreadsForWriting");
  }
  
  public synchronized static int getNumberOfThreadsForWriting() 
  {
    Audit.audit(1009, FILE, "Enter getNumberOfThreadsForWriting");
    Audit.audit(1010, FILE, "Exit getNumberOfThreadsForWriting");
    return c_numberOfThreadsForWriting;
  }
  /*
   * ===================================================================
   * FOR BUILDING SNMP LISTS
   * =================================================================== */
    
  static boolean constructOidList
    (Vector oids, Vector attributeNames, Vector syntaxes, 
    BasicSnmpView snmpView, String owner) 
  {
  /***********************************************************************
  # METHOD: constructOidList
  # INPUT PARAMETERS:
  #   (Vector - MODIFIED) oids - vector to store oids in
  #   (Vector - MODIFIED) attributeNames - vector to store attribute names in
  #   (Vector - MODIFIED) syntaxes - vector to store oid syntaxes in
  #   (BasicSnmpView) snmpView - reference to BasicSnmpView object in metadata
  #   (String) owner - string that indicates the ownership of data to be read
  # FUNCTION: This method queries the snmpMap table of the metadata and
  #   collects every snmpMap object that matches the object type and 
  #   version of the snmpView and has the appropriate data owner.  A list 
  #   of the appropriate oid components is built by this static method in 
  #   three vector arguments.  Each index in these vectors is related - 
  #   oids(index) goes with attributeNames(index) as an example.
    #***********************************************************************/

    Audit.audit( 1009, FILE, 
      "Enter constructSnmpList(): g_owner = " + owner +
      " g_snmpView = " + snmpView.get_snmp_view_name() );
  
  
    // The three vectors are appended to, not cleared, and stay parallel: entry n of each belongs
    // to the same snmpMap. The method returns false when SnmpMap has no instances, when an
    // SNMPField is missing (which also stops the scan), or when nothing matched.
    boolean returnCode = true;
 
    // get a list of snmpMap objects
    Enumeration snmpMapList = SnmpMap.getInstances(); 

    // if we have no idea what is in the snmpMap table, abort right away
    if( snmpMapList == null )
    {
        Audit.audit(1002, FILE, "No SnmpMap elements found in metadata!");
        returnCode = false;
    }
    else
    {
        while ( snmpMapList.hasMoreElements() && returnCode )
        {
	    // get next element in list
            SnmpMap snmpMap = (SnmpMap)snmpMapList.nextElement();

            // check if carrier/version matches
            if(  snmpMap.get_object_type_name().equals
              (snmpView.get_object_type_name()) && 
                snmpMap.get_version().equals
                (snmpView.get_version()) )
            {
                // check for proper ownership
                if( owner.equalsIgnoreCase(AGENT_AND_MANAGER) 
                    || snmpMap.get_data_owner().equalsIgnoreCase(owner) )
                {
                    Audit.audit( 101, FILE, "Found a match in " + 
                      "snmpMap for " + snmpMap.get_object_type_name() + 
                      ", " + snmpMap.get_attribute_name() );

                    // we found a matching snmpMap object, so get the 
                    //   appropriate snmpField oid component
                    SNMPField snmpField = SNMPField.getByKeys(snmpMap.get_snmp_field_oid());
                    if( snmpField == null )
                    {
                        Audit.audit(1002, FILE, "No SNMPField object found " + 
                          "for " + snmpMap.get_snmp_field_oid());
                        returnCode = false;
                    }
                    else if( snmpField.get_access() == 3 )
                    {
                        // ignore write-only elements in the snmpView when
                        //   they come up
                        Audit.audit( 101, FILE, 
                          snmpMap.get_snmp_field_oid() + 
                          " is write only, ignoring." );
                    }
                    else
                    {
                        // store off the oid, attribute name and syntax
                        oids.addElement( snmpMap.get_snmp_field_oid() );
                        attributeNames.addElement
                          ( snmpMap.get_attribute_name() );
                        syntaxes.addElement
                          ( Integer.valueOf(snmpField.get_syntax()) );
                        Audit.audit( 101, FILE, "Adding to oidList: " + 
                          snmpMap.get_snmp_field_oid() );
                    }
                }
            }
        }

        // make sure everything went in the vectors ok 
        //   (e.g. attribute names to oids)
        if( attributeNames.size() != oids.size() )
        {
            Audit.audit(1002, FILE, "oid and " + 
                "attribute lists have inconsistent sizes - aborting get." );
            returnCode = false;
        }
        // an empty oid list can not be read
        else if( oids.size() <= 0 )
        {
            Audit.audit(1002, FILE, "oid array length was less then zero????");
            returnCode = false;
        }
    }

    Audit.audit( 1010, FILE, 
      "Exit constructSnmpList(): returnValue = " + returnCode );

    return returnCode;
  }


  /*
   * ===================================================================
   * FOR GETTING DATA DIRECTLY FROM THE AGENT
   * =================================================================== */
  

  // reads the value that follows the given oid from the agent
  public static String getSnmpValue(String ipAddress, String oid)
  {
    Audit.audit(1009, FILE, 
      "Enter getSnmpValue(): g_ipAddress = " + ipAddress + 
      ", g_oid = " + oid);

    String retValue = null;
    Object[] oidArray = new Object[1];
    oidArray[0] = oid;
    Object[] nextOid = new Object[1];
    Object[] getNextVar = new Object[1];

    Audit.audit(102, FILE, "Generating Snmp get next request.");

    // Get-next returns the object after oid, so a scalar is read by passing its oid without the
    // ".0" instance. Any non-zero status gives null.
    int getNextStatus = PnmSnmp.snmpGetNext(ipAddress, oidArray, nextOid, 
      getNextVar, snmpCommunity, 
      ConnectionInfoObject.getSnmpv3UsmUserEntry(),
      ConnectionInfoObject.getSnmpv3EngineEntry());

    if( getNextStatus == 0 )
    {
        retValue = getNextVar[0].toString();
    }
    else
    {
        Audit.audit(102, FILE, "Can't get snmp value, returning null.");
    }

    Audit.audit(1010, FILE, 
      "Exit getSnmpValue(): value = " + retValue);

    return retValue;
  }


  // reads the values of the given configuration fields from the agent
  public static String[] getDeviceFieldValues(String ipAddress, String[] fieldNames)
  {
    Audit.audit(1009, FILE, 
      "Enter getDeviceFieldValue(): g_ipAddress = " + ipAddress);

    String[] fieldValues = new String[fieldNames.length];
    Object[] oidArray = new Object[fieldNames.length];
    Object[] nextOidArray = new Object[fieldNames.length];
    Object[] getNextVarArray = new Object[fieldNames.length];

    try
    {
      for(int i = 0; i < fieldNames.length; i++)
      {
        // An unknown field name makes findSnmpMapObject return null. The exception this causes is
        // caught below, so the whole call returns null.
        oidArray[i] = findSnmpMapObject(fieldNames[i]).get_snmp_field_oid();

        // each next oid slot is seeded with the oid of the following field
        if(i > 0)
        {
          // The last slot of nextOidArray stays null.
          nextOidArray[i - 1] = oidArray[i];
        }
      }

      int getNextStatus = PnmSnmp.snmpGetNext(ipAddress, oidArray, 
        nextOidArray, getNextVarArray, snmpCommunity, 
        ConnectionInfoObject.getSnmpv3UsmUserEntry(),
        ConnectionInfoObject.getSnmpv3EngineEntry());

      // Each value belongs to the object that follows the field's oid, since this is a get-next;
      // for a scalar "x" that is "x.0". On a non-zero status the array comes back filled with
      // nulls.
      if( getNextStatus == 0 )
      {
        for(int i = 0; i < fieldNames.length; i++)
        {
          fieldValues[i] = getNextVarArray[i].toString();
        }
      }
    }
    catch(Exception e)
    {
      Audit.audit(1002, FILE, "Exit getDeviceFieldValue()");
      return null;
    }

    Audit.audit(1010, FILE, "Exit getDeviceFieldValue()");

    return fieldValues;
  }


  // reads all rows of the table columns that belong to the given 
  //   configuration fields from the agent
  public static String[][] getDeviceTableFields(String ipAddress, String[] fieldNames)
  {
    Audit.audit(1009, FILE, 
      "Enter getDeviceTableFields(): g_ipAddress = " + ipAddress);

    String[][] tableValues = null;
    Vector rows = new Vector();

    Object[] currentOidArray = new Object[fieldNames.length];
    Object[] syntaxArray = new Object[fieldNames.length];
    Object[] nextOidArray = new Object[fieldNames.length];
    // This keeps the original column oids for the whole walk, while currentOidArray moves on row
    // by row.
    Object[] baseOidArray = currentOidArray;

    for(int i = 0; i < fieldNames.length; i++)
    {
      SnmpMap snmpMap = findSnmpMapObject(fieldNames[i]);
      if(snmpMap == null)
      {
        Audit.error(FILE, "Cannot find SnmpMap object for " + fieldNames[i]);
        return null;
      }

      SNMPField snmpField = SNMPField.getByKeys(snmpMap.get_snmp_field_oid());
      if(snmpField == null)
      {
        Audit.error(FILE, "Cannot find SnmpMap object for " + fieldNames[i]);
        return null;
      }

      currentOidArray[i] = snmpMap.get_snmp_field_oid();
      syntaxArray[i] = Integer.valueOf(snmpField.get_syntax());
    }

    boolean doneWithTable = false;

    while( (nextOidArray != null) && !doneWithTable )
    {
      String currentOidMessage = "Doing getNext on following: \n"; 

      for(int i = 0; i < currentOidArray.length; i++)
      {
          currentOidMessage = currentOidMessage + currentOidArray[i]  + "\n"; 
      }

      Audit.audit(102, FILE, currentOidMessage); 

      Object[] getNextVarArray = new Object[fieldNames.length];
      String[] rowValues = new String[fieldNames.length];

      int getNextStatus = PnmSnmp.snmpGetNext(ipAddress, currentOidArray, 
        nextOidArray, getNextVarArray, snmpCommunity, 
        ConnectionInfoObject.getSnmpv3UsmUserEntry(),
        ConnectionInfoObject.getSnmpv3EngineEntry()); 

      // A timeout returns null. Any other failure ends the table normally.
      if( getNextStatus == 0 )
      {
        if( verifyNextOidGroup( nextOidArray, baseOidArray ) )
        {
          for(int i = 0; i < currentOidArray.length; i++)
          {
            // octet strings arrive as hex bytes
            if( ((Integer)syntaxArray[i]).intValue() == 4 )
            {
              try
              {
                rowValues[i] = convertByteStringToString(getNextVarArray[i].toString());
              }
              catch(Exception e)
              {
                Audit.error(FILE,
                  "Exception occured while converting octet string to normal string");
                return null;
              }
            }
            else
            {
              rowValues[i] = getNextVarArray[i].toString();
            }
          }

          // set up for next loop 
          currentOidArray = nextOidArray;
          nextOidArray = new Object[currentOidArray.length];
          rows.add(rowValues);
        }
        else
        {
          Audit.audit(102, FILE, 
            "Done with this table - next oid doesn't match: " + 
            baseOidArray[0] + ", " + nextOidArray[0]);
          doneWithTable = true;
        }
      }
      else if (getNextStatus == SnmpEngineUtilities.SNMP_TIMEOUT_ERROR)
      {
        Audit.error(FILE,  "SNMP Get Next Timed Out");
        return null;
      }
      else
      {
        Audit.audit( 102, FILE, 
          "Snmp get next failed - possibly hit the end of the table, " + 
          "which is ok." );
        doneWithTable = true;
      }
    }

    // When no rows were read, null is returned rather than an empty array.
    if( rows.size() > 0 )
    {
      tableValues = new String[rows.size()][fieldNames.length];
      for(int i = 0; i < rows.size(); i++)
      {
        tableValues[i] = (String[])rows.get(i);
      }
    }

    Audit.audit(1010, FILE, "Exit getDeviceTableFields()");

    return tableValues;
  }


  // This method provides for a "One Stop Get Shop"
  //   for all snmp get operations.  This method will handle both scalars 
  //   or table data.
  static int getDataFromAgent
    (String ipAddress, Vector oids, Vector attributeNames, Vector syntaxes, 
    BasicSnmpView snmpView) 
  {
    Audit.audit(1009, FILE, 
      new StringBuffer("Enter getDataFromAgent(): g_ipAddress = ")
        .append(ipAddress).toString());

    // This is the row number passed to ParamData. It starts at 1 and rises once per row read. A
    // scalar is read as one row: a get-next on "x" returns "x.0", and the get-next after that
    // leaves the group.
    int baseIndex = 1;
    int returnValue = 0;

    Object[] currentOidArray;
    Object[] baseOidArray = vectorToArray(oids);
    currentOidArray = baseOidArray;
    Object[] syntaxArray = vectorToArray(syntaxes);

    Object[] nextOidArray = new Object[baseOidArray.length];
    Object[] getNextVarArray = new Object[baseOidArray.length];
    Object[] attributeNameArray = vectorToArray(attributeNames);

    boolean doneWithTable = false;

    //  see if we will be doing pos specific processing
    String agentType = System.getProperty( 
      "css.core.deviceandhwtype", "UNKNOWN" );
    boolean bProcessingPosAgent = 
      SnmpRequestsWrapper.isPsosApplication( agentType );


    while( (nextOidArray != null) && !doneWithTable )
    { 
      String currentOidMessage = "Doing getNext on following: \n"; 

      for(int i = 0; i < currentOidArray.length; i++)
      {
          currentOidMessage = currentOidMessage + currentOidArray[i]  + "\n"; 
      }

      Audit.audit(102, FILE, currentOidMessage); 

      int getNextStatus;    

      // POS agents go through SnmpRequestsWrapper. All other agents go through PnmSnmp with the
      // SNMPv3 entries from ConnectionInfoObject.
      if (true == bProcessingPosAgent)
      {
        getNextStatus = SnmpRequestsWrapper.getNext(ipAddress, 
          currentOidArray, nextOidArray, getNextVarArray, 
          snmpCommunity, 5);
      }
      else // non-POS agent - build a SNMP request
      {
        getNextStatus = PnmSnmp.snmpGetNext(ipAddress, currentOidArray, 
          nextOidArray, getNextVarArray, snmpCommunity, 
          ConnectionInfoObject.getSnmpv3UsmUserEntry(),
          ConnectionInfoObject.getSnmpv3EngineEntry()); 
      }

      // The method returns 0 when the walk ended normally, which includes any get-next failure
      // other than a timeout. It returns SNMP_OPERATION_TIMEOUT on a timeout and
      // SNMP_OPERATION_ERROR when processSnmpData rejects a row. Rows processed before the stop
      // are not undone.
      if( getNextStatus == 0 )  // got the next varbinds, now process them
      {  
	// retrieved oks, so now let's see if we're in a table
	//   and continue if we are
        if( verifyNextOidGroup( nextOidArray, baseOidArray ) )
        {
          // process oids as they are being returned
          boolean dataProcessingOk = processSnmpData
            ( baseOidArray, currentOidArray, nextOidArray, getNextVarArray, 
              attributeNameArray, syntaxArray, baseIndex, snmpView );

          if( dataProcessingOk )
          {
            // set up for next loop 
	          currentOidArray = nextOidArray;
            // A fresh array is needed because currentOidArray now points to the old one, which the
            // next request reads.
            nextOidArray = new Object[currentOidArray.length];
            baseIndex++;
          }
          else
          {
            // bad data, stop reading
	    doneWithTable = true;
            returnValue = SnmpEngineUtilities.SNMP_OPERATION_ERROR;
          }
        }
        else
        {
            // the next oid is outside of the table, so we're done
	    Audit.audit(102, FILE, 
              "Done with this table - next oid doesn't match: " + 
              baseOidArray[0] + ", " + nextOidArray[0]);
	    doneWithTable = true;
        }
      }  
      else if (getNextStatus == SnmpEngineUtilities.SNMP_TIMEOUT_ERROR)
      {
        Audit.error(FILE,  "SNMP Get Next Timed Out");
        doneWithTable = true;
        returnValue = SnmpEngineUtilities.SNMP_OPERATION_TIMEOUT;
      }
      else
      {	
      	// a failed get next may just mean that we've hit the end 
      	// 	of the table
        Audit.audit( 102, FILE, 
          "Snmp get next failed - possibly hit the end of the table, " + 
          "which is ok." );
	      doneWithTable = true;
      }
    }

    Audit.audit(1010, FILE, 
      new StringBuffer("Exit getDataFromAgent(): returnValue = ")
      .append(returnValue).toString()); 

    return returnValue;
  }


  /*
   * ===================================================================
   * FOR CREATING DATA IN THE SNMPDATA REGISTRY
   * =================================================================== */
  

  // populates snmpData registry with data read in from the global parameters
  //   file
  static boolean createSnmpData(String ipAddress, String owner) 
  {
     return createSnmpData(ipAddress,  owner, false);     
  }
  static boolean createSnmpData(String ipAddress, String owner, boolean ordered) 
  {
    /***********************************************************************
    # METHOD: createSnmpData
    # INPUT PARAMETERS:
    #   (String) ipAddress - ip address to send to
    #   (String) owner - string that indicates the ownership of data to be 
    #      placed in the snmpData registry
    #   (boolean) ordered - There are two ways to generate the SNMPData
    #                        - one for ordered and non ordered writes
    # FUNCTION: Populates snmpData registry with data read in from the 
    #  global parameters file
    #***********************************************************************/

    Audit.audit(1009, FILE, 
      new StringBuffer("Enter createOrderedSnmpData(): g_ipAddress = ") 
        .append(ipAddress).toString());
    boolean returnCode = true;

    // always clear out the registry since it will persist
    SnmpData.clearInstances();

    // Any failure below leaves the registry empty or partly filled; nothing is restored.
    String parameterFile = PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString();
    FileInputStream paramStream = null;
    try
    {
      paramStream = new FileInputStream(parameterFile);
      XmlDocument doc = XmlDocument.createXmlDocument
        (paramStream, false);

      // tables are only processed when the fields were processed successfully
      if( !createFieldSnmpData(doc, ipAddress, owner) || 
        !createTableSnmpData(doc, ipAddress, owner, ordered) )
      {
        Audit.audit(1002, FILE, 
          "Error processing configuration data.");
        returnCode = false;
      }
    }
    catch(FileNotFoundException f)
    {
      Audit.error(FILE, 
        "Parameter File was not found: " + parameterFile);
      returnCode = false;
    }
    catch(IOException i)
    {
      Audit.error(FILE, 
        "IO Exception thrown while processing parameter file");
      returnCode = false;
    }
    catch(SAXException s)
    {
      Audit.error(FILE, 
        "SAXException thrown while parsing parameter file");
      returnCode = false;
    }
    finally
    {
      closeStream(paramStream);
    }

    Audit.audit(1010, FILE, 
      "Exit createOrderedSnmpData(): returnValue = " + returnCode);

    return returnCode;
  }


  /*
   * ===================================================================
   * FOR SENDING DATA IN BULK
   * =================================================================== */


  // sends the data of the given owner to the specified agent 
  static int sendByOwnerToAgent(String ipAddress, String owner)
  {
    Audit.audit(1009, FILE, 
      "Enter sendByOwnerToAgent(): ipAddress = " + ipAddress + 
      " owner = " + owner);

    // The data of all views for the owner is merged into one list before chunking, so a single
    // chunk can mix views. The three lists come from separate SnmpData calls and must line up
    // entry for entry.
    int returnValue = 0;
    Vector oidList = new Vector();
    Vector oidValueList = new Vector();
    Vector oidSyntaxList = new Vector();

    // need to fully iterate through the SnmpData registry since there
    //   are a lot of customer-specific fields that won't be found in the 
    //   standard metadata snmpMap table (e.g. oid1, oid2, etc.)
    Enumeration snmpViewList = BasicSnmpView.getInstances();
    while( snmpViewList.hasMoreElements() )
    {
      // get the next snmpView
      BasicSnmpView snmpView = 
        (BasicSnmpView) snmpViewList.nextElement();  

      // find entries in the snmpData registry for that snmpView and the owner
      // 	that we are looking for
      String snmpViewName = snmpView.get_snmp_view_name();
      Vector viewOids = SnmpData.getOidInstanceList( snmpViewName, owner );

      // if there aren't any oids for this snmpData for this owner in the 
      //   registry, then stop processing this snmpView and move on to the 
      //   next one
      if( viewOids == null )
      {
        continue;
      }

      // now build up vectors of data in the snmpData registry's attributes
      oidList.addAll( viewOids );
      oidValueList.addAll( 
        SnmpData.getValueList( snmpViewName, owner ) );
      oidSyntaxList.addAll( 
        SnmpData.getSyntaxList( snmpViewName, owner ) );
    }

    // send the snmp list of collected elements
    //   - we should have a set of oid values, and they should be of the
    // 	 same size.  
    //   - the oids are sent in chunks of MAX_RECORDS
    if( (oidList.size() == 0) || (oidValueList.size() == 0) || 
      (oidSyntaxList.size() == 0) )
    {
      // we don't know what to send, so don't send anything
      Audit.audit(101, FILE, "Nothing to send for owner: " + owner);
    }
    else
    {
      Audit.audit(101, FILE, "Sending data for owner: " + owner);
      returnValue = sendDataToAgent( ipAddress, oidList, oidValueList, 
        oidSyntaxList, owner, MAX_RECORDS );
    }

    Audit.audit(1010, FILE, "Exit sendByOwnerToAgent(): returnValue = " + 
      returnValue);

    return returnValue;
  }

  // Send all Dynamic Tables to device.The Dynamic Tables will be stored
  // in lists of Dynamic Rows. Each row will have information about the
  // oid,syntax and value plus a row status.
  // - create a list with rows from metadata
  // - read dynamic table from device
  // - compare the two lists and see if we have rows which are not on
  //   device but are in metadata,rows which are not in metadata but are on
  //   device and rows which are on device and in metadata
  //   also removed rows on device which having the same value as rows in
  //   metadata.
  // - set a row status on each row
  // - write modified and unknown rows to device
  // - write rows to be deleted to device
  public static int sendDynamicTables()
  {
    // Returns 0 on success. Returns DATA_INITIALIZATION_ERROR for an unreadable file or bad
    // metadata, or the code of the first failing writeDynamicTable.
    Audit.audit(1011, FILE, "Enter sendDynamicTables()");

    int returnValue         = 0;
    Element element         = null;
    Hashtable info          = null;
    BasicSnmpView view      = null;
    NodeList table_rows     = null;
    Element one_row         = null;
    ArrayList table         = null;
    String index_field      = null;
    String status_field     = null;
    ArrayList read_table    = null;

    // Get a pointer to the config data from the global parameter file
    String parameterFile = PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString();
    if( parameterFile == null )
    {
      Audit.audit(1012,FILE,"Exit sendDynamicTables()");

      return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

    }

    XmlDocument doc = null;
    FileInputStream paramStream = null;
    
    try
    {
    	paramStream = new FileInputStream(parameterFile);
    	doc = XmlDocument.createXmlDocument
      (paramStream, false);
    }
    catch(FileNotFoundException f)
    {
      Audit.error(FILE,
      "Parameters file was not found: " + parameterFile);
      

      return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

    }
    catch(IOException i)
    {
      Audit.error(FILE,
      "IO exception was thrown while reading parameters file");

      return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

    }
    catch(SAXException s)
    {
      Audit.error(FILE,
      "SAX exception was thrown while parsing parameters file");

      return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

    }

    finally
    {
      closeStream(paramStream);
    }

    // Get a pointer to the sections in the config data for TableType elements
    Element root = doc.getDocumentElement();
    NodeList table_types = root.getElementsByTagName("TableType");

    // Get a pointer to the first instance of a TableType in the config data
    for(int table_ind=0; table_ind<table_types.getLength(); table_ind++)
    {
      // Only TableType elements of type DYNAMIC are handled here; createTableSnmpData handles the
      // others.
      element = (Element)table_types.item(table_ind);

      if(element == null)
      {
        Audit.error(FILE,
        "Error element can not be null");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }

      // Get a pointer to the TableType's type attribute from the config data
      String table_type = element.getAttribute("type");
      // If the Table type is different from dynamic
      if(!"DYNAMIC".equals(table_type))
      {
        // Not applicable for other TableTypes.
        continue;
      }

      info = lookupMetadata(
      element.getElementsByTagName("TableFields"));

      if( (info == null) || (info.size() < 1) )
      {
        Audit.error(FILE,
        "Metadata info can not be null");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }

      view = (BasicSnmpView)info.get("BasicSnmpView_key");

      if(view == null)
      {
        Audit.error(FILE,
        "Basic snmp view can not be null");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }

      index_field = view.get_instance_id_attribute();

      if(index_field == null)
      {
        Audit.error(FILE,
        "Can not find index fields");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }

      status_field = view.get_region_attribute();

      if(status_field == null)
      {
        Audit.error(FILE,
        "Can not find status field");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }

      // The status column must have an SnmpMap in info; readDynamicTable depends on it as well.
      if(info.get(SnmpEngineUtilities.getSnmpMapKey(status_field)) == null)
      {
        Audit.error(FILE,
        "Can not find snmp map for status field");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }

      // Get a pointer to the list for TableRow portion of the TableType
      table_rows = element.getElementsByTagName("TableRow");

      if(table_rows == null)
      {
        Audit.error(FILE,
        "Table rows list can not be null");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }

      table = new ArrayList();

      // Populate a list with DynamicRows constructed from the config data
      for(int row_ind = 0; row_ind < table_rows.getLength() ; row_ind++)
      {
        DynamicRow one_dynamic_row = new DynamicRow();
        one_row = (Element)table_rows.item(row_ind);
        
        int populate_status = one_dynamic_row.populateWithData
        (info,one_row,index_field,status_field);
        
        if(populate_status == -99)
        {
          Audit.error(FILE,"Populating row with data failed");
          return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

        }

        table.add(one_dynamic_row);
      }

      read_table = readDynamicTable(info);

      if(read_table == null)
      {
        Audit.error(FILE,"Reading dynamic table failed");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }

      // Compare the config data rows with the rows from device.
      // Set status indicator on each row depending on where the row was found
      // Remove from both lists any rows that are the same in
      // both lists

      DynamicRow one_row_from_list = null;
      DynamicRow one_row_from_read_table = null;
      int config_index = -1;

      // Every config row starts as 4 (createAndGo). A row that is also found on the device,
      // matched through DynamicRow.equals by indexOf, becomes 1 (active). Its device copy is
      // removed, so read_table ends up holding only device rows that are absent from the config.
      for(int i = 0; i < table.size();i++)
      {
        one_row_from_list = (DynamicRow)table.get(i);
        // 4 - createAndGo
        one_row_from_list.setStatus(4);
        config_index = read_table.indexOf(one_row_from_list);

        if(config_index != -1)
        {
          // The row exists on the device as well: 1 - active
          one_row_from_list.setStatus(1);
          one_row_from_read_table = (DynamicRow)read_table.get(config_index);
          read_table.remove(config_index);
          // If device has an entry with the same values as metadata entry
          // then ignore that metadata entry by removing it from the list
          if(one_row_from_list.compareValues(one_row_from_read_table))
          {
            // A matched row whose values already agree with the device is dropped, so nothing is
            // written for it. The i-- keeps the row that shifts into slot i from being skipped.
            table.remove(i);
            i--;
          }
        }
      }

      // Label the remaining device rows as rows to be deleted from
      // device (6 - destroy).
      for(int j=0; j<read_table.size();j++)
      {
        ((DynamicRow)read_table.get(j)).setStatus(6);
        
      }

      // Write config data rows to device
      // Write rows to device which have to be deleted
      if(((returnValue = writeDynamicTable(table)) != 0) ||
      ((returnValue = writeDynamicTable(read_table)) != 0) )
      {
        // Creates and updates are written before deletions, and the deletions are skipped when the
        // first write fails. A failure also leaves any later TableType unprocessed, while tables
        // already written stay on the device.
        return returnValue;
      }
    }

    Audit.audit(1012,FILE,"Exit sendDynamicTables()");

    return returnValue;
  }

  // Write dynamic table to device. The rows are grouped into PDUs that 
  // stay below the maximum PDU size.
  private static int writeDynamicTable(ArrayList dynamic_table)
  {
    Audit.audit(1011,FILE,"Enter writeDynamicTable()");

    int returnValue           =  0;
    int size_of_the_row       = -1;
    int set_counter           =  0;
   
    ArrayList destination_list_of_vectors = new ArrayList();
    
    if(dynamic_table == null)
    {
      Audit.error(FILE,"Missing dynamic rows information");
      return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;
    }

    Vector agentOids = new Vector();
    Vector agentSyntaxTypes = new Vector();
    Vector agentValues = new Vector();

    for(int row_ind=0; row_ind < dynamic_table.size();row_ind++)
    {
      //Write the oids from one row of the table to device.
      DynamicRow one_row = (DynamicRow)dynamic_table.get(row_ind);
      ArrayList one_read_oids       = one_row.getOids();
      ArrayList one_read_syntaxes   = one_row.getSyntax();
      ArrayList one_read_data_vals  = one_row.getValues();

      if((one_read_oids == null) || (one_read_syntaxes == null) || 
      (one_read_data_vals == null))
      {
        Audit.error(FILE,"Unable to get row oids or values or syntax");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }

      size_of_the_row = computeVarBindsSize
      (one_read_oids, one_read_data_vals, one_read_syntaxes);
      
      if(size_of_the_row == -99)
      {
        Audit.error(FILE,"Unable to compute dynamic row size");
        return SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;

      }
      // Rows are packed greedily and never split. Example: with c_nMaxSnmpPduSize 1780 and row
      // sizes 700, 700 and 500, the running sums 700 and 1400 stay below the limit but 1900 does
      // not. The first two rows form one SET and the third starts the next. A row that reaches the
      // limit on its own gets a SET by itself.
      set_counter += size_of_the_row;
      if(set_counter < c_nMaxSnmpPduSize)
      {// If adding this row does not violate PDU size -> add it to PDU
        agentOids.addAll(one_read_oids);
        agentSyntaxTypes.addAll(one_read_syntaxes);
        agentValues.addAll(one_read_data_vals);
      }
      else
      {// Else create a new PDU for sending this row
        // Each PDU is stored as three consecutive entries, in the order oids, syntaxes, values.
        // The send loop reads them back at i, i+1 and i+2.
        destination_list_of_vectors.add(agentOids);
        destination_list_of_vectors.add(agentSyntaxTypes);
        destination_list_of_vectors.add(agentValues);
        // Make space for the remaining rows
        agentOids = new Vector();
        agentSyntaxTypes = new Vector();
        agentValues = new Vector();
        // Add to this message first investigated row from this set
        agentOids.addAll(one_read_oids);
        agentSyntaxTypes.addAll(one_read_syntaxes);
        agentValues.addAll(one_read_data_vals);
        set_counter = size_of_the_row;
      }     
    }
    if(agentOids.size() > 0)
    {// There is still something to send
      destination_list_of_vectors.add(agentOids);
      destination_list_of_vectors.add(agentSyntaxTypes);
      destination_list_of_vectors.add(agentValues);
    }
    // Send the PDUs one by one to device
    for(int i =0;i< destination_list_of_vectors.size();i=i+3)
    {      
      // The order oids, syntaxes, values matches the snmpSet call in sendDataToAgent. The address
      // comes from ConnectionInfoObject, not from a parameter.
      int mc_status = 
      PnmSnmp.snmpSet(ConnectionInfoObject.getIpAddress(),
            (Vector)destination_list_of_vectors.get(i),
            (Vector)destination_list_of_vectors.get(i+1),
            (Vector)destination_list_of_vectors.get(i+2), 
            snmpCommunity, 
            ConnectionInfoObject.getSnmpv3UsmUserEntry(),
            ConnectionInfoObject.getSnmpv3EngineEntry());
      // PDUs are sent one after another. The first failure stops the rest, and the PDUs sent
      // before it stay applied. This class treats -100 from snmpSet as a timeout.
      if (mc_status != 0) 
      {
        Audit.error(FILE,"Set request failed");
        if(mc_status == -100)
        {      
          return SnmpEngineUtilities.SNMP_OPERATION_TIMEOUT;
        }
        return SnmpEngineUtilities.SNMP_OPERATION_ERROR;
      }
    }
    
    Audit.audit(1012,FILE,"Exit writeDynamicTable()");
    
    return returnValue;
  }//end of method writeDynamicTable(ArrayList dynamic_table)

  // For a dynamic table we can have multiple number of oids from 
  // the snmpMap that have different values but all have 
  // the same table snmp view. For a set operation we need to put
  // all  pairs (oid,value) in vectors.
  // This function will compute first the size of each varbind and
  // then it will compute the size of the entire var bind by adding the sizes
  // of each varbind.

  public synchronized static int computeVarBindsSize
  (ArrayList one_read_oids,ArrayList one_read_data_vals,
      ArrayList one_read_syntaxes)
  {

    // Oids and values must be Strings and syntaxes must be Bytes, in three lists of equal length;
    // otherwise -99 is returned. The sum covers the encoded varbinds alone, not the rest of the
    // PDU.
    Audit.audit(1011,FILE,"Enter computeVarBindsSize()");
    int var_binds_size         = 0;
    Object  one_oid            = null;
    Object  one_value          = null;
    int     one_syntax         = 0;
    Object  one_syntax_object  = null;
    Object  one_oid_object     = null;
    Object  one_value_object   = null;

    if(one_read_oids == null || one_read_data_vals == null || 
    one_read_syntaxes == null)
    {
      Audit.error(FILE,"Missing object ids or values or types information");
      return -99;
    }
    else 
    {
      if(one_read_oids.size() != one_read_data_vals.size() ||
      one_read_data_vals.size() != one_read_syntaxes.size())
      {
        Audit.error(FILE,"Invalid object ids or values or types list size");
        return -99;
      }
      else
      {
        for(int i = 0; i < one_read_oids.size();i++)
        {
          one_oid_object = one_read_oids.get(i);
          if(!(one_oid_object instanceof String))
          {
            Audit.error(FILE,"Object id is not an instance of String");
            return -99;
          }
          one_oid = (String)one_oid_object;
          one_value_object = one_read_data_vals.get(i);
          if(!(one_value_object instanceof String))
          {
            Audit.error(FILE,"Value is not an instance of String");
            return -99;
          }
          one_value = one_value_object;
          one_syntax_object = one_read_syntaxes.get(i);
          if(!(one_syntax_object instanceof Byte))
          {
            Audit.error(FILE,"Value type is not an instance of Byte");
            return -99;
          }
          // The Byte is unboxed and widened to int here, then narrowed back to byte for
          // computeVarBindSize.
          one_syntax = (Byte)one_syntax_object;

          int var_bind_size_status = 
          SnmpEngineUtilities.computeVarBindSize
          ((String)one_oid, (String)one_value, (byte)one_syntax);
          if(var_bind_size_status == -99)
          {
            Audit.error(FILE,"Unable to compute variable binding size");
            return -99;
          } 
          var_binds_size += var_bind_size_status;
        }
      }
    }
    Audit.audit(1012,FILE,"Exit computeVarBindSize()");
    return  var_binds_size;
  }

  /**
   * The method is synchronized on the class because every call reuses the static c_listVector.
   * computeVarBindsSize and the PDU size accessors hold the same lock.
   */
  public synchronized static int computeVarBindSize
  (String one_oid, String one_value,byte  one_syntax)
  {
    Audit.audit(1011,FILE,"Enter computeVarBindSize()");
    int  var_bind_size          = 0;
    SnmpOID  one_pdu_oid        = null;
    SnmpVar  one_pdu_value      = null;
    SnmpVarBind  one_bind       = null;
    ASN1Parser m_oAsn1Parser    = new ASN1Parser();

    if(one_oid == null || one_value == null)
    {
      Audit.error(FILE,"Object id or value is null");
      return -99;
    }
    else
    {
        try
      {
        one_pdu_oid = new SnmpOID(one_oid);
        one_pdu_value = SnmpVar.createVariable(one_value, one_syntax);
        one_bind = new SnmpVarBind(one_pdu_oid, one_pdu_value);

        // The scratch vector is emptied first, so exactly one varbind is encoded and measured.
        c_listVector.removeAllElements();
      
        c_listVector.add(one_bind);

        m_oAsn1Parser.encodeVarBindList(c_listVector);

        // The parser's position after encoding is taken as the size of this one varbind.
        var_bind_size = m_oAsn1Parser.getPosition();
      }
      catch(SnmpException snmpexc)
      {
      	// Only SnmpException is mapped to -99; other runtime exceptions propagate.
      	Audit.error(FILE,"Unable to compute var bind size");
        var_bind_size = -99;
      }
    }
    Audit.audit(1012,FILE,"Exit computeVarBindSize()");
    return var_bind_size;
  }

  // Return a list with all rows from a dynamic table.
  // An entry in the list is an object of type DynamicRow.
  private static ArrayList readDynamicTable(Hashtable info)
  {

    // This returns null on any metadata, get-next or index problem. It returns an empty list when
    // the first get-next already leaves the table.
    Audit.audit(1011,FILE,"Enter readDynamicTable()");
    int i                     = 0;
    boolean not_end_of_table  = true;
    String  index_field       = null;
    String  status_field      = null;
    String    table_index_str   = null;
    String    request_base_oid  = null;
    ArrayList table_index_list  = null;
    BasicSnmpView view          = null;
    Hashtable fields            = null;
    DynamicRow one_row          = null;

    ArrayList table             = new ArrayList();

    if( (info == null) || (info.size() < 1) )
    {
      Audit.error(FILE,"Invalid metadata info");
      return null;
    }

    view = (BasicSnmpView)info.get("BasicSnmpView_key");

    if(view == null)
    {
      Audit.error(FILE,"Basic snmp view can not be null");
      return null;
    }

    status_field = view.get_region_attribute();

    if(status_field == null)
    {
      Audit.error(FILE,"Status field name can not be null");
      return null;
    }

    SnmpMap status_snmp_map = 
    (SnmpMap)info.get(
    SnmpEngineUtilities.getSnmpMapKey(status_field));

    if(status_snmp_map == null)
    {
      Audit.error(FILE,"Can not find status field map");
      return null;
    }

    index_field = view.get_instance_id_attribute();
    StringTokenizer index_name_tokenizer = 
    new StringTokenizer(index_field,"|");

    int number_of_index_fields = index_name_tokenizer.countTokens();

    if(number_of_index_fields < 1)
    {
      Audit.error(FILE,"Error can not find index information");
      return null;
    }

    String[] index_fields_names_array = new String[number_of_index_fields];

    for(int lv_index = 0; lv_index < index_fields_names_array.length; 
    lv_index++)
    { 
      // Build a list of index fields
      index_fields_names_array[lv_index] = 
      index_name_tokenizer.nextToken();

      // Search in the list with all read snmp map rows for index fields
      SnmpMap one_snmp_map = 
      (SnmpMap)info.get( 
      SnmpEngineUtilities.getSnmpMapKey
      (index_fields_names_array[lv_index]));

      if(one_snmp_map == null)
      {
        Audit.error(FILE,"Can not find snmp map for index field");
        return null;
      }
    }

    // One column per non index field; the view and the index fields
    // are not read with getnexts
    Object[] current_oids_array  = new Object[info.size()-
    index_fields_names_array.length-1];

    // info holds the view under "BasicSnmpView_key" plus one SnmpMap per column. With 2 index
    // fields and 3 other columns, info has 6 entries and these arrays have 3 slots. Each index
    // field name must equal the snmp field name of one of those maps; otherwise the loop below
    // fills more slots than exist.
    int[]    syntax_int            = new int[current_oids_array.length];
    Object[] next_oids_array       = new Object[current_oids_array.length];
    String[] attribute_names_array = new String[current_oids_array.length];
    Object[] getNextVarArray       = new Object[current_oids_array.length];
    
    SNMPField[] index_snmp_fields = new SNMPField[index_fields_names_array.length];

    fields  = new Hashtable();

	// Hashtable enumeration order is unspecified. The column order in these arrays, and which
	// column becomes request_base_oid, therefore depends on hashing, not on the metadata.
	Enumeration all_data_from_info = info.elements();

    while(all_data_from_info.hasMoreElements()) //just snmpmap elements
    {
      Object current_elem_obj = all_data_from_info.nextElement();
      if(current_elem_obj instanceof SnmpMap)
      {
        SNMPField one_snmp_field = 
        SNMPField.getByKeys(
        ((SnmpMap)current_elem_obj).get_snmp_field_oid());

        if(one_snmp_field == null)
        {
          Audit.error(FILE,"Can not find snmp field instance");
          return null;
        }

        String oid = one_snmp_field.get_snmp_field_oid();

        if(oid == null)
        {
          Audit.error(FILE,"Oid is null");
          return null;
        }

	      String one_field_name = one_snmp_field.get_snmp_field_name();

        if(one_field_name == null)
        {
          Audit.error(FILE,"field name is null");
          return null;
        }

        boolean oid_is_index_oid = false;
        
        for( int lv_index = 0; 
        lv_index < index_fields_names_array.length; 
        lv_index++)
        {
          if(index_fields_names_array[lv_index].equals(one_field_name))
          {
            // Found a snmpmap for a snmp field that is a field in 
            // the index
          
            oid_is_index_oid  = true;
            index_snmp_fields[lv_index] = one_snmp_field;
            break;
          }
        }

        if(!oid_is_index_oid)
        {
          // The snmpfield is not in the index 

          attribute_names_array[i] = one_field_name;
          current_oids_array[i] = oid;
          syntax_int[i] = one_snmp_field.get_syntax();

          i++;
        }
  
        // Add elems to the fields hashtable in order to be used for comparison
        // between rows and between those and columns from the phone
        fields.put(one_field_name, one_snmp_field);
      }
      else
      {
        Audit.error(FILE,"Element is not an instance of SnmpMap");
      }
    }//while there are snmpmap elements

    // The first non-index column is the base of the walk. The table ends when that column's next
    // oid no longer starts with this oid.
    request_base_oid = (String)current_oids_array[0];

    // Do get nexts for all rows of a table(List of Dynamic Rows)
    while(not_end_of_table)
    {
      int getNextStatus = 
      PnmSnmp.snmpGetNext( ConnectionInfoObject.getIpAddress(), 
      current_oids_array,   // current oids array
      next_oids_array,      // next oids array
      getNextVarArray,      // response array
      SnmpEngineUtilities.snmpCommunity,        
      ConnectionInfoObject.getSnmpv3UsmUserEntry(),
      ConnectionInfoObject.getSnmpv3EngineEntry()); 
      
      // Any non-zero get-next status makes the whole read return null, rather than ending the
      // table as getDeviceTableFields does.
      if(getNextStatus != 0)
      {
        Audit.error(FILE,"Get next failed");
        return null;
      }

      if(!((String)next_oids_array[0]).startsWith(request_base_oid))
      {
        // the next oid is outside of the table, so we're done
        not_end_of_table = false;
        continue;
      }

      // Convert octet strings from byte strings to normal strings
      for(int lv_index = 0; lv_index < current_oids_array.length;lv_index++)
      {
        if(syntax_int[lv_index] == 4)
        {
          try
          {
            getNextVarArray[lv_index] = 
            convertByteStringToString
            ((String)getNextVarArray[lv_index]);
          }
          catch(NumberFormatException nfex)
          {
            Audit.error(FILE,
            "Unable to convert byte string to sting");
            return null;
          }
        }
      }

      Hashtable hash_values = new Hashtable();
      Hashtable hash_oids   = new Hashtable();

      for(int one_oid_num = 0; 
      one_oid_num < current_oids_array.length;
	    one_oid_num++)
      {
        hash_oids.put(
        attribute_names_array[one_oid_num],// key
	      next_oids_array[one_oid_num]  //val
		    );

        hash_values.put(
        attribute_names_array[one_oid_num], //key
		    getNextVarArray[one_oid_num].toString()  //val
		    );

        // The returned oids become the next request, so each pass reads the following row of every
        // column.
        current_oids_array[one_oid_num] = 
	      next_oids_array[one_oid_num];
      }

      // The suffix keeps its leading dot. Example: base "1.3.6.1.4.1.100.5.1.3" and next
      // "1.3.6.1.4.1.100.5.1.3.5.3.65.66.67" give ".5.3.65.66.67". The tokenizer skips the empty
      // first token, and the same suffix is appended to each index field's oid below.
      table_index_str = 
      ((String)next_oids_array[0]).substring(request_base_oid.length());

      table_index_list = new ArrayList();

      // Determine index for the table.
      if(!processInstanceIdForDynamicTable
        (index_snmp_fields,table_index_list,table_index_str))
      {
        Audit.error(FILE,
        "instance id processing failed");
        return null;
      }

      // table_index_list is filled in index_snmp_fields order, so position lv_index pairs each
      // value with its field.
      for(int lv_index = 0; lv_index < table_index_list.size();lv_index++)
      {
        String index_field_name = 
          index_snmp_fields[lv_index].get_snmp_field_name();

        hash_oids.put(
          index_field_name,//key
          index_snmp_fields[lv_index].get_snmp_field_oid() + 
           table_index_str  //val
        );

        hash_values.put(
          index_field_name,//key
          table_index_list.get(lv_index).toString()  //val
        );
      }

      one_row = new DynamicRow();

      int populate_with_data_status =
      one_row.populateWithData
      (hash_oids,hash_values,fields,
      attribute_names_array,index_fields_names_array,status_field);

      if(populate_with_data_status == -99)
      {
        Audit.error(FILE,
        "Populating dynamic row with data failed");
        return null;
      }

      table.add(one_row);
    }


    Audit.audit(1012,FILE,"Exit readDynamicTable()");

    return table;
  } //end of method readDynamicTable()

		
  static int sendByOwnerToAgentThreads(String ipAddress, String i_owner)
  {
    Audit.audit(1009, FILE, 
      "Enter sendByOwnerToAgent(): ipAddress = " + ipAddress + 
      " owner = " + i_owner);

    int returnValue = 0;
    
    Vector oidList = new Vector();
    Vector oidValueList = new Vector();
    Vector oidSyntaxList = new Vector();

    // need to fully iterate through the SnmpData registry since there
    //   are a lot of customer-specific fields that won't be found in the 
    //   standard metadata snmpMap table (e.g. oid1, oid2, etc.)
    Enumeration snmpViewList = BasicSnmpView.getInstances();
    while( snmpViewList.hasMoreElements() )
    {
      // get the next snmpView
      BasicSnmpView lv_snmpView = (BasicSnmpView) snmpViewList.nextElement();  
      
    // find entries in the snmpData registry for that snmpView and the owner
      // 	that we are looking for
      String snmpViewName = lv_snmpView.get_snmp_view_name();
      Vector viewOids = SnmpData.getOidInstanceList( snmpViewName, i_owner );

      // if there aren't any oids for this snmpData for this owner in the 
      //   registry, then stop processing this snmpView and move on to the 
      //   next one
      if( viewOids == null )
      {
        continue;
      }

      // now build up vectors of data in the snmpData registry's attributes
      oidList.addAll( viewOids );
      oidValueList.addAll( 
        SnmpData.getValueList( snmpViewName, i_owner ) );
      oidSyntaxList.addAll( 
        SnmpData.getSyntaxList( snmpViewName, i_owner ) );
    }

    // send the snmp list of collected elements
    //   - we should have a set of oid values, and they should be of the
    // 	 same size.  
    if( (oidList.size() == 0) || (oidValueList.size() == 0) || 
      (oidSyntaxList.size() == 0) )
    {
      // we don't know what to send, so don't send anything
      Audit.audit(101, FILE, "Nothing to send for owner: " + i_owner);
    }
    else
    {
      Audit.audit(101, FILE, "Sending data for owner: " + i_owner);
      
      String agentType = System.getProperty(
        "css.core.deviceandhwtype", "UNKNOWN" );
      boolean bProcessingPosAgent = 
        SnmpRequestsWrapper.isPsosApplication( agentType );
      
      if (true == bProcessingPosAgent)
      {
        returnValue = sendDataToAgentThreads( ipAddress, oidList, oidValueList, 
          oidSyntaxList, i_owner, 5 );
      }
      else
      {        
        returnValue = sendDataToAgentThreads( ipAddress, oidList, oidValueList, 
          oidSyntaxList, i_owner, MAX_RECORDS );
      }

    }

    Audit.audit(1010, FILE, "Exit sendByOwnerToAgent(): returnValue = " + 
      returnValue);

    return returnValue;
  }
  static int sendOrderedDataToAgent(String ipAddress, String i_owner)
  {
    Audit.audit(1009, FILE, 
      "Enter sendOrderedDataToAgent(): g_ipAddress = " + ipAddress + 
      ", g_owner = " + i_owner);

    int returnValue = 0;
    
    Vector oidList = new Vector();
    Vector oidValueList = new Vector();
    Vector oidSyntaxList = new Vector();

    // need to fully iterate through the SnmpData registry since there
    //   are a lot of customer-specific fields that won't be found in the 
    //   standard metadata snmpMap table (e.g. oid1, oid2, etc.)
    Enumeration snmpViewList = BasicSnmpView.getInstances();
    // Views are sent one at a time, and the loop stops at the first failing view. The lists are
    // cleared for each view, so a SET never mixes views.
    while( snmpViewList.hasMoreElements() && returnValue == 0)
    {
      oidList.clear();
      oidValueList.clear();
      oidSyntaxList.clear();

      // get the next snmpView
      BasicSnmpView lv_snmpView = 
        (BasicSnmpView) snmpViewList.nextElement();  
      
    // find entries in the snmpData registry for that snmpView and the owner
      // 	that we are looking for
      String snmpViewName = lv_snmpView.get_snmp_view_name();
      Vector viewOids = SnmpData.getOidInstanceList( snmpViewName, i_owner );

      // if there aren't any oids for this snmpData for this owner in the 
      //   registry, then stop processing this snmpView and move on to the 
      //   next one
      if( viewOids == null )
      {
        continue;
      }

      // now build up vectors of data in the snmpData registry's attributes
      oidList.addAll( viewOids );
      oidValueList.addAll( 
        SnmpData.getValueList( snmpViewName, i_owner ) );
      oidSyntaxList.addAll( 
        SnmpData.getSyntaxList( snmpViewName, i_owner ) );
      boolean  isTable = SnmpData.isTable(snmpViewName);
      
      // send the snmp list of collected elements
      //   - we should have a set of oid values, and they should be of the
      // 	 same size.  
      //   - non table data is sent in chunks of MAX_RECORDS
      if( (oidList.size() == 0) || (oidValueList.size() == 0) || 
        (oidSyntaxList.size() == 0) )
      {
        // we don't know what to send, so don't send anything
        Audit.audit(101, FILE, "Nothing to send for owner: " + i_owner);
      }
      else
      {
        if(!isTable)
        {
          returnValue = sendDataToAgent( ipAddress, oidList, oidValueList, 
          oidSyntaxList, i_owner, MAX_RECORDS );
        }
        else
        {//table data should be sent in ordered fasion
          returnValue = sendOrderedDataToAgent(ipAddress, oidList, 
          oidValueList, oidSyntaxList, i_owner);
        }
      }
    }
    Audit.audit(1010, FILE, "Exit sendByOwnerToAgent(): returnValue = " + 
      returnValue);

    return returnValue;
  } 
  
  
  static int sendOrderedDataToAgentThreads(String ipAddress, String i_owner)
  {
    Audit.audit(1009, FILE, 
      "Enter sendOrderedDataToAgent(): g_ipAddress = " + ipAddress + 
      ", g_owner = " + i_owner);    
    
    // These fields are reset before any setter of this call is started.
    c_orderedError = 0;
    c_orderedCounter = 0;
    int returnValue = 0;
    Enumeration snmpViewList = BasicSnmpView.getInstances();
    // One OrderedSetter thread is started per snmpView, all at once and with no cap. Views that
    // hold no data for the owner finish immediately.
    while( snmpViewList.hasMoreElements())
    {
      BasicSnmpView lv_snmpView = 
        (BasicSnmpView) snmpViewList.nextElement();  
      // The setter is counted before its thread starts, so the polling loop cannot see zero before
      // this setter has run.
      synchronized(c_orderedObj)
      {
        c_orderedCounter++;
        Audit.audit(101, FILE, "Creating A New Thread ");
      }
      OrderedSetter setter = new OrderedSetter(lv_snmpView,
                                        ipAddress,
                                        i_owner);
      Thread setterThread = new Thread(setter);
      setterThread.start();
    }
    // poll until all setters are done or one of them failed
    while(true)
    {
      synchronized(c_orderedObj)
      {
        if(c_orderedCounter <= 0 || c_orderedError != 0)
        {
          break;
        }
      }
      try
      {
        Thread.sleep(300);
      }
      catch(Exception e)
      {
        Audit.error(FILE,
          e.toString() + 
          " thrown while waiting for Ordered SNMP Sets to complete.");

        returnValue = SnmpEngineUtilities.SNMP_OPERATION_TIMEOUT;
      }
    }
    // A setter's error code replaces any timeout set by an interrupted sleep.
    if(c_orderedError != 0)
    {
      returnValue = c_orderedError;
    }
   Audit.audit(1010, FILE, "Exit sendOrderedDataToAgent(): returnValue = " + 
     returnValue);    
    return returnValue;
  } 
  
  
  

  /*
   * ===================================================================
   * MISCELLANOUS UTILITY METHODS
   * =================================================================== */


  // convience method to convert vector to array
  private static Object[] vectorToArray(Vector oidVector)
  {
    return oidVector.toArray();
  }


  // closes the given stream, logging any error while closing
  private static void closeStream(FileInputStream stream)
  {
    if(stream != null)
    {
      try
      {
        stream.close();
      }
      catch(IOException e)
      {
        Audit.error(FILE, "IO Exception thrown while closing parameter file");
      }
    }
  }


  // Translates the ip address to an octet string
  static String convertIpAddressToOctetString (String ipAddr)
  {
    /***********************************************************************
    # METHOD: convertIpAddressToOctetString
    # INPUT PARAMETERS:
    #  (String) ipAddr - ip address to convert
    # RETURN VALUE: octet equivalent of the ip address, or an empty string
    #  if the address can not be converted
    #***********************************************************************/

    Audit.audit(1009, FILE, 
      "Enter convertIpAddressToOctetString(): ipAddress = " + ipAddr);

    StringTokenizer tokenizer = new StringTokenizer(ipAddr, ".");
    String retString = "";
    String[] octets = new String[4];
    byte[] oidBytes = new byte[4];
    char[] oidChar = new char[4];
    int i = 0;
    try
    {
      while( tokenizer.hasMoreTokens() )
      {
        octets[i] = tokenizer.nextToken();
        oidBytes[i] = (byte)
          (new Short (octets[i])).shortValue();
        oidChar[i] = (char)(oidBytes[i] & 0xFF);
        i++;
      }
      retString = new String (oidChar);
    }
    catch(Exception e)
    {
      Audit.error(FILE, 
        "Problem converting ip to octet - returning empty string: " + e);
      retString = "";
    }
    Audit.audit(1010, FILE, 
      "Exit convertIpAddressToOctetString(): result = " + retString);
    return retString;
  }


  // Converts a string of spaces and bytes into a String object
  static String convertByteStringToString(String buffer)
  {
    /***********************************************************************
    # METHOD: convertByteStringToString
    # INPUT PARAMETERS:
    #   (String) buffer - whitespace separated hex bytes
    # FUNCTION: return the string built from the bytes in the buffer
    #***********************************************************************/

    Audit.audit(1009, FILE, 
      "Enter convertByteStringToString(): byteString = " + buffer);

    String returnString = null;

    // Example: "41 42 43" gives the bytes 0x41, 0x42 and 0x43, decoded as ISO-8859-1 (one char
    // per byte). Each token is parsed as an int with radix 16 and narrowed, so a token from 80 to
    // ff gives a negative byte. Empty input gives an empty string.
    StringTokenizer tokenizer = new StringTokenizer( buffer );
    byte[] byteArray = new byte[tokenizer.countTokens()];

    for(int i = 0; i < byteArray.length; i++)
    {
      byteArray[i] = (byte)Integer.parseInt
        (tokenizer.nextToken(), 16);
    }

    returnString = new String(byteArray, StandardCharsets.ISO_8859_1);

    Audit.audit(1010, FILE, 
      "Exit convertByteStringToString(): returnString = " + returnString);
    return returnString;
  }


  /*
   * ===================================================================
   * HELPER FUNCTIONS
   * =================================================================== */

  
  // this method is called on each successful get-next that is done on the
  //   the snmpView
  private static boolean processSnmpData
    (Object[] baseOids, Object[] currentOids, Object[] nextOids, 
     Object[] getNextVarArray, Object[] attributeNames, Object[] syntaxes, 
     int baseIndex, BasicSnmpView snmpView)
  {
    Audit.audit(1009, FILE, "Enter processSnmpData()");

    boolean returnValue = true;
    String oidString = null;
    String theMessage = "Received the following data from device :";

    for(int i = 0; i < currentOids.length; i++)
    {
      // octet string values arrive as hex bytes and are converted to text
      if( ((Integer)syntaxes[i]).intValue() == 4)  
      {
          try
        {
            getNextVarArray[i] = convertByteStringToString(getNextVarArray[i].toString());
        }
        catch(Exception e)
        {
            Audit.error(FILE,
                "Exception occured while converting octet string to normal string");

            // A failed conversion stops the loop, so the later columns of this row are not stored.
            returnValue = false;
            break;
        }
      }

      // grab the instance id, and store the attribute name, value 
      //   and row index
      oidString = nextOids[i].toString().substring( 
        baseOids[i].toString().length() + 1 );
      // oidString is the instance id after the base and its dot. Example: base
      // "1.3.6.1.2.1.2.2.1.2" and next "1.3.6.1.2.1.2.2.1.2.3" give "3". The ParamData object is
      // created only for its constructor's effect and is not kept.
      new ParamData( attributeNames[i].toString(), getNextVarArray[i].toString(), 
          String.valueOf(baseIndex) );
  
      // for debugging purposes only
      theMessage = theMessage + "\n\t" + 
        nextOids[i] + " (" + oidString + ") = ";
      theMessage = theMessage + getNextVarArray[i] + ":";
      theMessage = theMessage + attributeNames[i];
    }
  
    // if we are processing a dynamic table, then also store the values
    //   of the index fields taken from the instance id
    if( snmpView.get_related_instance_id_attribute() != null && 
      snmpView.get_related_instance_id_attribute().equals("dynamic_table") )
    { 
      // The index values come from the instance id of the last column handled above; all columns
      // of a row share that id.
      String instanceIdAttribute = snmpView.get_instance_id_attribute();
  
      if(instanceIdAttribute != null)
      {
        StringTokenizer tokenizer = 
          new StringTokenizer(instanceIdAttribute,"|");
  
        int  index_size = tokenizer.countTokens();
  
        SNMPField[] snmpFieldIndex = new SNMPField[index_size]; 
        
        for(int i = 0; i < index_size; i++)
        {
          // Construct an array with snmp fields for the indexes
          String oneName = tokenizer.nextToken();
  
          Enumeration lv_all_fields = SNMPField.getInstances();
  
          // Every SNMPField is scanned. If several share the name, the last one found is used.
          while(lv_all_fields.hasMoreElements())
          {
            SNMPField one_field = (SNMPField)lv_all_fields.nextElement();
  
            if(oneName.equals(one_field.get_snmp_field_name()))
            {
              snmpFieldIndex[i] = one_field;
            }
          }
          if(snmpFieldIndex[i] == null)
          {
            Audit.error(FILE, 
              "Unable to find snmp field instance");
            return false;          
          }
        }
  
        ArrayList listOfIndexFieldValues = new ArrayList();

        // Get list with index field values for the current table
        returnValue = 
          returnValue && processInstanceIdForDynamicTable(snmpFieldIndex,
          listOfIndexFieldValues,
          oidString);

        if(returnValue)
        {
          // Add to the snmpData registry each index field value
          for(int i=0; i < listOfIndexFieldValues.size();i++)
          {
            new ParamData( 
                snmpFieldIndex[i].get_snmp_field_name(), 
                listOfIndexFieldValues.get(i).toString(), 
                String.valueOf(baseIndex) );
          }
        }
      }
      else
      {
        returnValue = false;
        Audit.error(FILE,
        "No keys for dynamic table");
      }
    }
  
    Audit.audit(102, FILE, theMessage); 
  
    Audit.audit(1010, FILE, 
      "Exit processSnmpData(): returnValue = " + returnValue);
  
    return returnValue;
  }
  

  // Splits the instance id of a dynamic table row into the values of its
  //   index fields (integers are one token, octet strings are a length 
  //   followed by the bytes)
  private static boolean processInstanceIdForDynamicTable(SNMPField [] snmpFieldIndex,
                                              ArrayList listOfIndexFieldValues,
                                              String oidString)
  {
    Audit.audit(1011,FILE,"Enter processInstanceIdForDynamicRow()");

    // Nothing below sets this to false; every failure returns false directly.
    boolean success = true;
    
    // Sanity check for oidString
    if(snmpFieldIndex == null || listOfIndexFieldValues == null
       || oidString == null)
    {
      success = false;
      Audit.audit(1012,FILE,"Exit processInstanceIdForDynamicRow()");
      return success;
    }

    StringTokenizer tokenizer = new StringTokenizer(oidString,".");

    // Example: index fields of syntax 2 and then 4, with oidString "5.3.65.66.67", yield Integer 5
    // and the string Snmpv3Utils.convertBytesToString builds from bytes 65, 66 and 67. Tokens left
    // over after the last index field are ignored.
    for(int index_num = 0, index_size = snmpFieldIndex.length;index_num < index_size; index_num++)
    {
        if(snmpFieldIndex[index_num] != null)
        {
          int snmpFieldType = snmpFieldIndex[index_num].get_syntax();

          // Check if there are still more tokens
          if(tokenizer.hasMoreTokens())
          {
              switch(snmpFieldType)
              {
                case 2: // integer
                {
                  String oneTokenString = tokenizer.nextToken();

                  // A non-numeric token throws NumberFormatException out of this method, and the
                  // callers in this class do not catch it.
                  Integer int_one_token = Integer.valueOf(oneTokenString);

                  listOfIndexFieldValues.add(int_one_token);

                  break;
                }
                case 4: // octet string
                {
                  byte[] two_octets  = null;

                  // Get # of bytes for the current value
                  int bytes_number = Integer.parseInt(tokenizer.nextToken());
                  
                  //check if we have enough tokens
                  if((bytes_number > tokenizer.countTokens()))
                  {
                    Audit.error(FILE, "No more tokens left");
                    return false;
                  }

                  two_octets = new byte[bytes_number];

                  // Convert bytes values to a string
                  for(int i = 0; i < bytes_number; i++)
                  {
                    // Each sub-identifier is cast to byte, so values above 127 wrap to negative
                    // bytes.
                    two_octets[i] = (byte) Integer.parseInt(tokenizer.nextToken());
                  }  

                  String string_value = Snmpv3Utils.convertBytesToString(two_octets);

                  if(string_value != null)
                  {
                    listOfIndexFieldValues.add(string_value);
                  }
                  else
                  {
                    Audit.error(FILE,
                    "Can not construct string from byte table");
                    return false;
                  }
                  break;
                }
                default:
                    Audit.error(FILE, "Unknown syntax");
                    return false;
              }
          }
          else
          {
            Audit.error(FILE, "No more tokens left");
            return false;
          }
        }
        else
        {
          Audit.error(FILE, "Snmp field can not be null");
          return false;
        }
    }

    Audit.audit(1012,FILE,"Exit processInstanceIdForDynamicRow()");

    return success;
  }


  // this method does the work of attempting to create data in the 
  //   snmpData registry for fields that are not tables
  private static boolean createFieldSnmpData
    (XmlDocument doc, String ipAddress, String owner)
  {
    /***********************************************************************
    # METHOD: createFieldSnmpData
    # INPUT PARAMETERS:
    #   (XmlDocument) doc - handle to global parameter object
    #   (String) ipAddress - ip address value
    #   (String) owner - string that according to which the data 
    #                    will be put in the snmpData registry
    # FUNCTION: Populates snmpData registry with data read in from the 
    #   fields section of the doc
    #***********************************************************************/

    Audit.audit(1009, FILE, 
      "Enter createFieldSnmpData(): g_ipAddress = " +  ipAddress  + 
      " , g_owner = " + owner);
    boolean returnCode = true;

    // get a pointer to the sections in the configdata for non-table data
    NodeList fields = 
    doc.getDocumentElement().getElementsByTagName("Fields");

    if(fields != null)
    {
      // The loop stops after the first field that fails. Fields without metadata are skipped and
      // do not count as a failure.
      for(int i = 0; i < fields.getLength() && returnCode; 
      i++)
      {
      	// get into the nitty gritty of the real data
        Element thisFieldsDom = (Element)fields.item(i);
        String fieldName = thisFieldsDom.getAttribute
          ("internalFieldName");
        String fieldValue = thisFieldsDom.getAttribute
          ("internalFieldValue");

        // get the metadata on this field
        Hashtable metadata = lookupMetadata(fieldName);
        
        if(metadata == null)  // hmmm, no metadata - don't do anything with it
        {
          Audit.audit(101, FILE, 
            "Unable to find metadata mapping for field " + fieldName + 
            "SnmpData not populated");
        }
        else
        {
      	  // special syntax handling for addresses
          SNMPField flabel = SNMPField.getByKeys(((SnmpMap)
            metadata.get(getSnmpMapKey(fieldName))).get_snmp_field_oid() );
          // metadata holds the map under getSnmpMapKey(fieldName), so this lookup finds it. The
          // value is rewritten with convertIpAddressToOctetString only when the syntax is
          // OCTET_STRING_SYNTAX.
          if( flabel.get_syntax() == OCTET_STRING_SYNTAX )
          {
            String tempFldValue = fieldValue;
             fieldValue = convertIpAddressToOctetString(fieldValue);
            Audit.audit(101, FILE, "Converting String = " + tempFldValue + 
              " to octet String = " + fieldValue);
          }
        
          Audit.audit(101, FILE, "Looking at field " + fieldName + 
            ", value = " + fieldValue );
      
          // table index is passed as null here for non-table entries
          if( !createSnmpData(ipAddress, owner, fieldName, fieldValue, 
                null, metadata, false) )
          {
            returnCode = false;
          }
        }
      }
    }
    else
    {
      Audit.audit(101, FILE, "No Fields data found in the parameter file.");
    }

    Audit.audit(1010, FILE, 
      "Exit createFieldSnmpData(): returnValue = " + returnCode); 

    return returnCode;
  }


  // this method does the work of attempting to create data in the 
  //   snmpData registry for fields that are tables
  private static boolean createTableSnmpData
    (XmlDocument doc, String ipAddress, String owner, boolean ordered)
  {
    Audit.audit(1009, FILE, 
      "Enter createTableSnmpData(): g_ipAddress = " + ipAddress + 
      " , g_owner = " + owner + " , g_ordered = " + ordered);

    boolean returnCode = true;

    // get a pointer to the sections in the configdata for TableType elements
    NodeList tableTypes = 
      doc.getDocumentElement().getElementsByTagName("TableType");

    for(int i = 0; i < tableTypes.getLength() && returnCode; i++)
    {
        Element tableTypes_elem = (Element)tableTypes.item(i);
        String tableTypeStr = tableTypes_elem.getAttribute("type");

        // dynamic tables are not processed here
        if("DYNAMIC".equals(tableTypeStr))
        {
            continue;
        }
        
        // get a pointer to the sections in the config data for TableRow 
        //   elements
        NodeList rowList = tableTypes_elem.getElementsByTagName("TableRow");
        // item(0) must be a row, so every non-dynamic TableType needs at least one TableRow. The
        // metadata of that first row is used for all rows.
        int numRows = rowList.getLength();

        // check for metadata for this table - we'll use the first element
        // 	since we can't make hardcoded reference to a field here
        //      should metadata change in the future
        Element firstChild = (Element)rowList.item(0);
        NodeList tchildren = 
          firstChild.getElementsByTagName("TableFields");
        Hashtable metadata = lookupMetadata(tchildren);
        
        if(metadata == null)  // hmmm, no metadata - don't do anything with it
        {
          Audit.audit(101, FILE, 
            "Unable to find metadata mapping for Table row - " + 
            "SnmpData not populated");
        }
        else
        {
          // get the oid for a table row
          String tableRowOid = getOidForTableRow(tchildren, owner, metadata);
          if( tableRowOid == null )
          {
            Audit.audit(101, FILE, 
              "No rowOid was found - SnmpData not populated.");
          }
          else
          {
            // ASTRO-TAC and GCM row instance ids are read from the device,
            //   all others are taken from the table data
            String[] rowIds = null;
            String agentType = System.getProperty ("css.core.deviceandhwtype", "UNKNOWN");

	          // For these two agent types, rowIds come from numRows get-nexts on the device, and
	          // each cell value is a 1-based index into them. For all other types, rowIds are the
	          // table's own instance id values, sorted.
	          if( agentType.compareToIgnoreCase("ASTRO-TAC 9600") != 0 &&
                agentType.compareToIgnoreCase("GCM 8000") != 0 )
            {
              rowIds = getTableRowInstanceIdsFromTableData(rowList, metadata);
            }
            else
            {
              rowIds = getTableRowInstanceIds(ipAddress, tableRowOid, numRows);
            }      
      
            if( rowIds == null )
            {
              Audit.audit(101, FILE, 
                "Row instance ids could not be determined - " + 
                "SnmpData not populated.");
            }
            else
            {           
              Object[] rowObjects = listToArray(rowList);
              // When ordered is set, rows are sorted by integer instance id before their fields
              // are added to the registry.
              if( ordered )
              {
                sortTableRows(rowObjects, metadata);
              }
              
              for( int j = 0; j < rowObjects.length && returnCode; j++ ) 
              {
                NodeList rowDataNodeLst = 
                  ((Element)rowObjects[j]).getElementsByTagName
                    ("TableFields");

                // get the instance id for this table row
                String instanceId = getInstanceIdForTableRow
                  (rowDataNodeLst, rowIds, metadata);
                  
                // A null instanceId is not an error here; createSnmpData then reads an instance id
                // from the device for each field.
                for(int k = 0; k < rowDataNodeLst.getLength() 
                  && returnCode; k++)
                {
                  Element childElement = (Element)rowDataNodeLst.item(k);
                  String fieldName = childElement.getAttribute
                    ("columnInternalName");
                  String fieldValue = childElement.getAttribute
                    ("tableCellInternalValue");
      
                  // special syntax handling for addresses
                  SnmpMap snmpMap = 
                    (SnmpMap)metadata.get(getSnmpMapKey(fieldName));
            
                  // A column without an SnmpMap skips the conversion; createSnmpData then logs it
                  // and reports success.
                  if( null != snmpMap && 
                    SNMPField.getByKeys(snmpMap.get_snmp_field_oid()).get_syntax() == 
                    OCTET_STRING_SYNTAX )
                  {
                    String tempFldValue = fieldValue;
                    fieldValue = convertIpAddressToOctetString(fieldValue);
                    Audit.audit(101, FILE, "Converting String = " + 
                      tempFldValue + " to octet String = " + fieldValue);
                  }
      
                  Audit.audit(101, FILE, 
                    "Looking at table field " + fieldName + ", value = " + 
                    fieldValue);
                  if( !createSnmpData(ipAddress, owner, fieldName, fieldValue, 
                    instanceId, metadata, true) )
                  {
                    returnCode = false;
                  }
                }
              }
            }
          }
        }
      }

    Audit.audit(1010, FILE, 
      "Exit createTableSnmpData(): returnValue = " + returnCode); 

    return returnCode;
  }


  // this method does the repetitive work of adding data (or attempting to do
  //   so) to the snmpData registry
  private static boolean createSnmpData( String ipAddress, String owner, 
    String fldName, String fldValue, String instanceId, 
    Hashtable snmpMetadata, boolean isTable)
  {
    Audit.audit(1009, FILE, 
      "Enter createSnmpData(): g_ipAddress = " + ipAddress + 
      ", g_owner = " + owner + ", g_fldName = " + fldName + 
      ", g_fldValue = " + fldValue + ", g_instanceId = " + instanceId +
      ", g_isTable = " + isTable );

    boolean returnValue = true;

    // grab the snmpMap metadata for the field
    SnmpMap snmpMap = (SnmpMap) snmpMetadata.get( 
      getSnmpMapKey(fldName) );
    if( snmpMap != null )
    {
      // Read-only fields and fields of another owner are skipped and still count as success. Only
      // a missing SNMPField or a missing instance id returns false.
      BasicSnmpView bsv = (BasicSnmpView)snmpMetadata.get("BasicSnmpView_key");
      // get additional snmp field metadata that we couldn't get directly
      //   from the snmpMap (it's related to it at the field level - got 
      //   it?)
      SNMPField snmpField = SNMPField.getByKeys(snmpMap.get_snmp_field_oid());
      String tempInstanceId = instanceId;
  
      if(snmpField == null)
      {
        Audit.audit(101, FILE, 
          "No SNMPField object found for " + snmpMap.get_snmp_field_oid());
        returnValue = false;
      }
      else if( snmpField.get_access() == 1 )
      {
        // read only
        Audit.audit(101, FILE, 
          snmpMap.get_snmp_field_oid() + " is read only, ignoring.");
      }
      else if( ( owner.equalsIgnoreCase(AGENT_AND_MANAGER) ) || 
               ( owner.equalsIgnoreCase(snmpMap.get_data_owner()) ) )
      { 
        // if we don't have an instance id for the attribute, then read 
        //   it from the device
        if( tempInstanceId == null )
        {
           String oid = snmpMap.get_snmp_field_oid();
          // Example: a get-next on "x" that returns "x.0" gives the instance id "0".
          if(oid != null) tempInstanceId = getInstanceIdFromDevice(ipAddress, oid);
        }

        if(tempInstanceId != null)
        {
            // The data is stored under the map's own data owner, not the requested one. Data
            // gathered for AGENT_AND_MANAGER therefore keeps its "A" or "M" ownership.
            new SnmpData(bsv.get_snmp_view_name(), 
              snmpMap.get_data_owner(), snmpMap.get_snmp_field_oid(), 
              tempInstanceId, fldName, fldValue, snmpField.get_syntax(),
              isTable);
        }
        else
        {
          Audit.audit(101, FILE, 
            "Instance Id for " + fldName + 
            " is null. SnmpData is not created" );
        returnValue = false;
      }
      }
    }
    else
    {
      Audit.audit(101, FILE, 
        fldName + " does not have an SnmpMap in metadata");
    }

    Audit.audit(1010, FILE, 
      "Exit createSnmpData(): returnValue = " + returnValue);

    return returnValue;
  }
 

  private static int sendDataToAgent( String ipAddress, Vector oidList, 
    Vector oidValueList, Vector oidSyntaxList, String i_owner, 
    int numElements )
  {
    Audit.audit(1009, FILE, 
      "Enter sendDataToAgent(): ipAddress = " + ipAddress + ", owner = " + 
      i_owner + ", numElements = " + numElements);

    Vector chunkedOids;
    Vector chunkedValues;
    Vector chunkedSyntaxes;
    int totalDataSize, numInChunk, currentLocationInTotal, currentChunk;
    int returnCode = 0;

    // the data is sent to the agent in chunks of numElements varbinds
    if( (oidList == null) || (oidValueList == null) || 
      (oidSyntaxList == null) || (oidList.size() <= 0) || 
      (oidList.size() != oidValueList.size()) || 
      (oidList.size() != oidSyntaxList.size()) )
    {
      Audit.audit(1002, FILE, 
        "Inconsistent list data received - one of the lists "+ 
        "was null, the size was 0, or the sizes weren't equal.");
      returnCode = DATA_INITIALIZATION_ERROR;
    }
    else
    {
      // let's keep the lists as small as possible since we are using a 
      //   good chuck of memory here
      oidList.trimToSize();
      oidValueList.trimToSize();
      oidSyntaxList.trimToSize();
  
      // Example: 120 varbinds with numElements 50 go out as SETs of 50, 50 and 20, one after
      // another. The first failure stops the rest, and chunks already sent stay applied.
      totalDataSize = oidList.size();
      numInChunk = numElements;
      currentLocationInTotal = 0;
      currentChunk = 1;

      Audit.audit(101, FILE, 
        "Chunking data - total number of items to send: " + totalDataSize);

      while( (currentLocationInTotal < totalDataSize) && returnCode == 0 )
      {
        // create vectors to hold a partial set of data
        chunkedOids = new Vector();
        chunkedValues = new Vector();
        chunkedSyntaxes = new Vector();
  
        int count = 0;
        // Elements are moved out of the caller's vectors, so oidList, oidValueList and
        // oidSyntaxList are empty afterwards once every chunk has been sent.
        while( (oidList.size() > 0) && (count < numInChunk) )
        {
          chunkedOids.addElement( oidList.elementAt(0) );
          chunkedValues.addElement( oidValueList.elementAt(0) );
          chunkedSyntaxes.addElement( oidSyntaxList.elementAt(0) );
          oidList.removeElementAt(0);
          oidValueList.removeElementAt(0);
          oidSyntaxList.removeElementAt(0);
          count++;
          currentLocationInTotal++;
        }
  
          // trim each of them back as we process the data
          oidList.trimToSize();
          oidValueList.trimToSize();
          oidSyntaxList.trimToSize();
          chunkedOids.trimToSize();
          chunkedValues.trimToSize();
          chunkedSyntaxes.trimToSize();
  
          Audit.audit(101, FILE, 
            "Sending chunk " + currentChunk + ", sizes are as follows: " +
            "oids=" + chunkedOids.size() + " values=" + chunkedValues.size() + 
            " syntax=" + chunkedSyntaxes.size() );
  
          // Send this chunk to Agent
          returnCode = sendDataToAgent(ipAddress, chunkedOids, chunkedValues, 
            chunkedSyntaxes, i_owner);

          currentChunk++;
      }

      Audit.audit(101, FILE, "Completed sending data.");
    }

    Audit.audit(1010, FILE, "Exit sendDataToAgent(): returnValue = " + 
      returnCode);

    return returnCode;
  }

  private synchronized static int sendDataToAgentThreads( String ipAddress, Vector oidList, 
                                     Vector oidValueList, Vector oidSyntaxList, 
                                     String i_owner, int numElements )
  {
    Audit.audit(1009, FILE, 
      "Enter sendDataToAgent(): ipAddress = " + ipAddress + ", owner = " + 
      i_owner + ", numElements = " + numElements);

    Vector chunkedOids;
    Vector chunkedValues;
    Vector chunkedSyntaxes;
    int totalDataSize, currentLocationInTotal, currentChunk;
    int returnCode = 0;
    // These class-wide fields are shared by every call of this method, so the method is
    // synchronized and only one call uses them at a time.
    c_opError = 0;
    c_threadCounter = 0;
    // the data is split into chunks that fit into one PDU, each chunk is
    //   sent by its own thread
    if( (oidList == null) || (oidValueList == null) || 
      (oidSyntaxList == null) || (oidList.size() <= 0) || 
      (oidList.size() != oidValueList.size()) || 
      (oidList.size() != oidSyntaxList.size()) )
    {
      Audit.audit(1002, FILE, 
        "Inconsistent list data received - one of the lists "+ 
        "was null, the size was 0, or the sizes weren't equal.");
      returnCode = DATA_INITIALIZATION_ERROR;
    }
    else
    {
      // let's keep the lists as small as possible since we are using a 
      //   good chuck of memory here
      oidList.trimToSize();
      oidValueList.trimToSize();
      oidSyntaxList.trimToSize();
      totalDataSize = oidList.size();
      currentLocationInTotal = 0;
      currentChunk = 1;

      Audit.audit(101, FILE, 
        "Chunking data - total number of items to send: " + totalDataSize);

      while( (currentLocationInTotal < totalDataSize))
      {
        // create vectors to hold a partial set of data
        chunkedOids = new Vector();
        chunkedValues = new Vector();
        chunkedSyntaxes = new Vector();

        // These lists are rebuilt for every chunk and grow by one element per pass, and the
        // encoded size is measured again each time. The element whose addition pushes the size
        // past MAX_SNMP_PDU_SIZE stays at the head of oidList and opens the next chunk. Example:
        // varbinds of 600, 600 and 700 give 1200 after two and 1900 after three, so this chunk
        // holds the first two.
        ArrayList oidsList = new ArrayList(oidList.size());
        ArrayList valuesList = new ArrayList(oidList.size());
        ArrayList syntaxList = new ArrayList(oidList.size());
        
        while((oidList.size() > 0) && (chunkedOids.size() < numElements)) 
        {
          oidsList.add( oidList.elementAt(0) );
          valuesList.add( oidValueList.elementAt(0) );
          syntaxList.add( oidSyntaxList.elementAt(0) );
          
          int sizeOfVB = computeVarBindsSize(oidsList,valuesList,syntaxList);
          
          // This compares against the fixed MAX_SNMP_PDU_SIZE, not c_nMaxSnmpPduSize, so
          // setMaxSnmpPduSize has no effect on this path.
          if (sizeOfVB > SnmpEngineUtilities.MAX_SNMP_PDU_SIZE)
          {
            break;            
          }
          
          chunkedOids.addElement( oidList.elementAt(0) );
          chunkedValues.addElement( oidValueList.elementAt(0) );
          chunkedSyntaxes.addElement( oidSyntaxList.elementAt(0) );
          oidList.removeElementAt(0);
          oidValueList.removeElementAt(0);
          oidSyntaxList.removeElementAt(0);
          currentLocationInTotal++;
        }
  
        // trim each of them back as we process the data
        oidList.trimToSize();
        oidValueList.trimToSize();
        oidSyntaxList.trimToSize();
        chunkedOids.trimToSize();
        chunkedValues.trimToSize();
        chunkedSyntaxes.trimToSize();
  
        Audit.audit(101, FILE, 
          "Sending chunk " + currentChunk + ", sizes are as follows: " +
          "oids=" + chunkedOids.size() + " values=" + chunkedValues.size() + 
          " syntax=" + chunkedSyntaxes.size() );
        currentChunk++;
        // The counter is raised before the thread starts, so a setter that finishes at once cannot
        // bring the count the waits below rely on under its true value.
        synchronized(c_counterObj)
        {
          c_threadCounter++;      
          Audit.audit(101, FILE, "Creating A New Thread ");
        }
        DataSetter setter = new DataSetter(ipAddress,
                                          chunkedOids,
                                          chunkedValues,
                                          chunkedSyntaxes,
                                          i_owner);
        Thread setterThread = new Thread(setter);
        setterThread.start();
        synchronized(c_counterObj)
        {
          // Setters start without waiting until the number running reaches
          // c_numberOfThreadsForWriting. From then on, no new chunk starts until every running
          // setter is done or one has failed, so the next batch begins only after the previous one
          // has drained. Example: with 5 threads and 12 slow chunks, chunks 1 to 5 run together,
          // then 6 to 10, then 11 and 12.
          if(c_threadCounter < c_numberOfThreadsForWriting)
          {
            continue;
          }
	  
          // all threads are busy - wait until the running setters are
          //   done or one of them has failed
          while ((c_threadCounter > 0) && (c_opError == 0))
          {
            try
            {
              c_counterObj.wait();
            }
            catch(Exception e)
            {
              Audit.error(FILE,
              e.toString() + 
                " thrown while waiting for SNMP Sets to complete.");
              returnCode = SnmpEngineUtilities.SNMP_OPERATION_TIMEOUT;
            }
          }

          // stop sending when a setter failed while others still run
          if(c_threadCounter > 0)
          {
            break;
          }
        }
      }
      // This waits for the setters of the last, partial batch. If an error has been recorded it
      // stops waiting at once, so setters already started may still be writing when this method
      // returns.
      while(true)
      {
        synchronized(c_counterObj)
        {
          if(c_threadCounter > 0 && c_opError == 0)
          {
            try
            {
              c_counterObj.wait();
            }
            catch(Exception e)
            {
              Audit.error(FILE,
              e.toString() + " thrown while waiting for SNMP Sets to complete.");
              returnCode = SnmpEngineUtilities.SNMP_OPERATION_TIMEOUT;
            }        
          }
          else
          {
            break;
          }
        }
      }
      synchronized(c_counterObj)
      {
        if(c_opError != 0)
        {
          returnCode = c_opError;
        }
      }
      Audit.audit(101, FILE, "Completed sending data.");
    }
		
    Audit.audit(1010, FILE, "Exit sendDataToAgent(): returnValue = " + 
      returnCode);
    return returnCode;    
  }  
  
  private static int sendOrderedDataToAgent(String ipAddress, 
        Vector oidList, Vector oidValueList, 
        Vector oidSyntaxList, String i_owner )
  {
    Audit.audit(1009, FILE, 
    "Enter sendOrderedDataToAgent(): ipAddress = " + ipAddress + 
    ", owner = " + i_owner);
    int returnCode = 0;
    oidList.trimToSize();
    oidValueList.trimToSize();
    oidSyntaxList.trimToSize();
    // A single oid is sent directly, because removeInstanceIdFromOid needs two oids.
    if (oidList.size() == 1)
    returnCode =  sendDataToAgent(ipAddress,oidList, oidValueList,oidSyntaxList,i_owner);
    else if ( (oidList == null) || (oidValueList == null) || 
        (oidSyntaxList == null) || (oidList.size() <= 0) || 
        (oidList.size() != oidValueList.size()) || 
        (oidList.size() != oidSyntaxList.size()) )
        {
          Audit.audit(1002, FILE, 
            "Inconsistent list data received - one of the lists "+ 
            "was null, the size was 0, or the sizes weren't equal.");
            returnCode = DATA_INITIALIZATION_ERROR;
        }
     else
     {
        Vector chunkedOids, chunkedValues, chunkedSyntaxes; 
        int i , rowCounter, totalSize;
        String  row_prefix;
       
        i = 0;
        rowCounter = 0;
        totalSize = oidList.size();
        // the common part of the first two oids marks the start of a row
        row_prefix = removeInstanceIdFromOid
            ((String)oidList.get(0),(String)oidList.get(1));
       
        // Each row goes out as its own SET, in list order. Sending stops at the first failing row,
        // and the rows before it stay written. The input vectors are emptied as they are consumed.
        while(i < totalSize && (returnCode == 0))
        {                
           rowCounter++;
           chunkedOids = new Vector();
           chunkedValues = new Vector();
           chunkedSyntaxes = new Vector(); 
           while(oidList.size() > 0)
           {
                chunkedOids.addElement(oidList.elementAt(0));
                chunkedValues.addElement(oidValueList.elementAt(0));
                chunkedSyntaxes.addElement( oidSyntaxList.elementAt(0) );
                oidList.removeElementAt(0);
                oidValueList.removeElementAt(0);
                oidSyntaxList.removeElementAt(0);
                i++;
                // The check looks at the element after the one just moved. An oid that starts with
                // the prefix therefore always opens a new row chunk and never closes the current
                // one.
                if((oidList.size() > 0) && ((String)oidList.get(0)).startsWith(row_prefix))    
                {                     
                    break;                   
               }
            }
            oidList.trimToSize();
            oidValueList.trimToSize();
            oidSyntaxList.trimToSize();
            chunkedOids.trimToSize();
            chunkedValues.trimToSize();
            chunkedSyntaxes.trimToSize();
            Audit.audit(101, FILE, 
                "Sending row " + rowCounter + ", sizes are as follows: " +
                 "oids = " + chunkedOids.size() + " values = " + 
                        chunkedValues.size() + " syntax = " + 
                  chunkedSyntaxes.size() );                   
            returnCode = sendDataToAgent(ipAddress,chunkedOids, 
                        chunkedValues,chunkedSyntaxes,i_owner);
         }
     }
    Audit.audit(1010, FILE, 
      "Exit sendOrderedDataToAgent(): returnValue = " + returnCode);
    return returnCode;
  }

  private static int sendDataToAgent( String ipAddress, Vector oidList, 
                                      Vector oidValueList, Vector oidSyntaxList, 
                                      String i_owner )
  {
    Audit.audit(1009, FILE, 
      "Enter sendDataToAgent(): ipAddress = " + ipAddress + 
      ", owner = " + i_owner);

    // Returns 0 on success, or SNMP_OPERATION_TIMEOUT, SNMP_OPERATION_ERROR or
    // DATA_INITIALIZATION_ERROR.
    int returnCode = 0;
    String snmp_write_operation_message = null;

    // let's see if we have data, same number of elements in all of 
    //   the lists, and send the sucker if it all matches up
    if( (oidList == null) || (oidValueList == null) || 
      (oidSyntaxList == null) || (oidList.size() <= 0) || 
      (oidList.size() != oidValueList.size()) || 
      (oidList.size() != oidSyntaxList.size()) )
    {
      Audit.audit(1002, FILE, 
        "Inconsistent list data received - one of the lists "+ 
        "was null, the size was 0, or the sizes weren't equal.");
      returnCode = SnmpEngineUtilities.DATA_INITIALIZATION_ERROR;
    }
    else
    {
      snmp_write_operation_message = 
        "Sending the following data to device at " + ipAddress + " - ";
      for(int i = 0; i < oidList.size(); i++)
      {
        snmp_write_operation_message = snmp_write_operation_message + "\n" + 
        "\t" + oidList.elementAt(i) + ":" + oidValueList.elementAt(i) + 
          "(" + oidSyntaxList.elementAt(i) + ")";
      }

      Audit.audit(101, FILE, snmp_write_operation_message);
      
      int setReturnCode = 0;
      // -100 is taken as a timeout and NOT_ACTIVE_DEVICE as a device that is not active; every
      // other non-zero code is a plain failure.
      setReturnCode = 
        PnmSnmp.snmpSet(ipAddress, oidList, oidSyntaxList,
          oidValueList, snmpCommunity, 
          ConnectionInfoObject.getSnmpv3UsmUserEntry(),
          ConnectionInfoObject.getSnmpv3EngineEntry());

      // check if return code indicates failure
      if (setReturnCode != 0)
      {
        if (setReturnCode == -100)
        {
          Audit.error(FILE, 
            "Write to device TIMEOUT: returnValue = " + setReturnCode);
          returnCode = SnmpEngineUtilities.SNMP_OPERATION_TIMEOUT;
        }
        else if (setReturnCode == NOT_ACTIVE_DEVICE )
        {
          Audit.error(FILE, "Got NOT ACTIVE DEVICE Error for Manager Owned Params");
          returnCode = SnmpEngineUtilities.SNMP_OPERATION_ERROR;
        }
        else
        {
          Audit.error(FILE, 
            "Write to device FAIL: returnValue = " + setReturnCode);
          returnCode = SnmpEngineUtilities.SNMP_OPERATION_ERROR;
        }
      }
      else
      {
        Audit.audit(101, FILE, "Write was successful");
      }
    }

    Audit.audit(1010, FILE, 
      "Exit sendDataToAgent(): returnValue = " + returnCode);

    return returnCode;
  }


  private static String getInstanceIdFromDevice(String ipAddress, String oid)
  {
    Audit.audit(1009, FILE, 
      "Enter getInstanceIdFromDevice(): g_ipAddress = " + ipAddress + 
      ", g_oid = " + oid);

    String retInst = null;
    Object[] oidArray = new Object[1];
    oidArray[0] = oid;
    Object[] nextOid = new Object[1];
    Object[] getNextVar = new Object[1];

    Audit.audit(102, FILE, "Generating Snmp get next request.");

    int getNextStatus = PnmSnmp.snmpGetNext(ipAddress, oidArray, nextOid, 
      getNextVar, snmpCommunity, 
      ConnectionInfoObject.getSnmpv3UsmUserEntry(),
      ConnectionInfoObject.getSnmpv3EngineEntry());

    if( getNextStatus == 0 )  // got var array, so now let's get the value
    {
        retInst = getInstanceId(oid, nextOid[0].toString() );
        Audit.audit(102, FILE, "Recovered instance id = " + retInst + 
        " for oid " + oid);
    }
    else
    {
        Audit.audit(102, FILE, "Can't determine instance id, returning null.");
    }

    Audit.audit(1010, FILE, 
      "Exit getInstanceIdFromDevice(): instanceId = " + retInst);

    return retInst;
  }


  private static String getOidForTableRow
    (NodeList tableRowChildren, String owner, Hashtable metadata)
  {
    Audit.audit(1009, FILE, 
      "Enter getOidForTableRow(): g_owner = " + owner);

    String retOid = null;
    String columnName;
    BasicSnmpView mdBasicSnmpView = 
      ((BasicSnmpView)metadata.get("BasicSnmpView_key"));

    // no guarantee that the first item is in the table, so we will not use
    //   it here
    for( int k = 0; k < tableRowChildren.getLength(); k++ )
    {
    	Element thisChild = (Element)tableRowChildren.item(k);
      columnName = thisChild.getAttribute("columnInternalName");
      if( columnName.equals
        (mdBasicSnmpView.get_instance_id_attribute()) )
      {
        Audit.audit(101, FILE, 
          "Got base snmp view - instance attribute is: " +
          mdBasicSnmpView.get_instance_id_attribute());

        // grab the snmpMap metadata for the field
        SnmpMap snmpMap = (SnmpMap)metadata.get(
          getSnmpMapKey(columnName));
        String dataOwner = snmpMap.get_data_owner();
        // The column is found even when its owner differs, but then null is returned and the
        // caller skips the table.
        if( ( owner.equals(AGENT_AND_MANAGER) ) || 
            ( owner.equalsIgnoreCase(dataOwner) ) )
        {
          retOid = snmpMap.get_snmp_field_oid();
        }

	// exit as we have the oid we need
	break;
      }
    }

    Audit.audit(1010, FILE, 
      "Exit getOidForTableRow(): rowOid = " + retOid);

    return retOid;
  }


  private static String[] getTableRowInstanceIds
    (String ipAddress, String oid, int numIds)
  {
    Audit.audit(1009, FILE, 
      "Enter getTableRowInstanceIds(): ipAddress = " + ipAddress + 
      " startingOid = " + oid + " numRows = " + numIds);

    String[] instIds = new String[numIds];
    String origOid = oid;
    Object[] oidArray = new Object[1];
    oidArray[0] = oid;
    Object[] nextOid = new Object[1];
    Object[] getNextVar = new Object[1];

    // The walk starts at the instance id column's oid and takes numIds successive get-nexts. Each
    // id is the suffix after origOid and its dot. Any failure returns null for all ids.
    for( int i = 0; i < numIds; i++ )
    {
      int getNextStatus = PnmSnmp.snmpGetNext(ipAddress, oidArray, nextOid, 
        getNextVar, snmpCommunity, 
        ConnectionInfoObject.getSnmpv3UsmUserEntry(),
        ConnectionInfoObject.getSnmpv3EngineEntry());

      if(getNextStatus == 0)
      {
        instIds[i] = getInstanceId(origOid, nextOid[0].toString() );
        Audit.audit(102, FILE, 
          "Adding instance id = " + instIds[i] + " to list for base oid " +
          origOid);
      }
      else
      {
        Audit.audit(102, FILE, "Can't determine instance id, returning null.");
        instIds = null;
        break;
      }
      // The returned oid becomes the next request.
      oidArray = nextOid;
    }

    Audit.audit(1010, FILE, 
      "Exit getTableRowInstanceIds()");

    return instIds;
  }


  private static String[] getTableRowInstanceIdsFromTableData
    (NodeList tableRowList, Hashtable metadata)
  {
    Vector tmp = new Vector();
    String columnName;
    String[] instIds;
    BasicSnmpView mdBasicSnmpView = 
      ((BasicSnmpView)metadata.get("BasicSnmpView_key"));
    
    for( int i = 0; i < tableRowList.getLength(); i++ )
    {
      Element thisLevelDom = ((Element)tableRowList.item(i));
      NodeList rowDataNodeLst = thisLevelDom.getElementsByTagName
        ("TableFields");

      for(int j = 0; j < rowDataNodeLst.getLength(); j++)
      {
        Element childElement = (Element)rowDataNodeLst.item(j);
        columnName = childElement.getAttribute("columnInternalName");
        String value = childElement.getAttribute("tableCellInternalValue");

        if( columnName.equals(mdBasicSnmpView.get_instance_id_attribute()) )
        {
          Audit.audit(101, FILE, 
            "Got base snmp view - instance attribute is: " + 
            mdBasicSnmpView.get_instance_id_attribute());
    
          tmp.add( value );
        }
      }
    }

    // build an array from the returned vector 
    tmp.trimToSize();
    // There is one id per TableFields element whose column is the view's instance id attribute;
    // duplicates are kept.
    instIds = new String[tmp.size()];
    for( int i = 0; i < tmp.size(); i++ )
    {
      instIds[i] = (String)tmp.get( i );
    }
  
    // sort in some manner that responds reasonably well to numerics
    //   not really alphabetical sort
    Arrays.sort(instIds, new AlphanumComparator()); 
    
    return instIds;
  }


  private static String getInstanceId(String origOid, String curOid)
  {
    // This drops origOid and the one character after it. Example: "1.3.6.1.2.1.2.2.1.2" and
    // "1.3.6.1.2.1.2.2.1.2.5" give "5".
    return (curOid.substring(origOid.length() + 1));
  }


  private static String getInstanceIdForTableRow
    (NodeList tableRowChildren, String[] rowIds, Hashtable metadata)
  {
    Audit.audit(1009, FILE, "Enter getInstanceIdForTableRow()");

    String instId = null;
    String columnName;
    BasicSnmpView mdBasicSnmpView = 
      (BasicSnmpView)metadata.get("BasicSnmpView_key");

    // no guarantee that the first item is in the table, so we will not use
    //   it here
    for( int i = 0; i < tableRowChildren.getLength(); i++)
    {
    	Element thisLevelDom = (Element)tableRowChildren.item(i);
      columnName = thisLevelDom.getAttribute("columnInternalName");
      if( columnName.equals(mdBasicSnmpView.get_instance_id_attribute()) )
      {
        Audit.audit(101, FILE, 
          "Got base snmp view - instance attribute is: " + 
          mdBasicSnmpView.get_instance_id_attribute());

        String agentType = System.getProperty( "css.core.deviceandhwtype", "UNKNOWN" );
        if( ( agentType.compareToIgnoreCase("ASTRO-TAC 9600") != 0 ) && 
          ( agentType.compareToIgnoreCase("GCM 8000") != 0 ) )
        {
          instId = thisLevelDom.getAttribute("tableCellInternalValue");
        }
        else
        {
          // for ASTRO-TAC and GCM the cell value is a 1-based index into
          //   the instance ids read from the device
          try 
          {
            // Example: a cell value of "2" selects rowIds[1]. A value of 0, or one above
            // rowIds.length, leaves instId null.
            int variableValue = Integer.parseInt
              (thisLevelDom.getAttribute("tableCellInternalValue")) - 1;
            
            if( variableValue >= 0 && variableValue < rowIds.length )
            {
              instId = rowIds[variableValue];
            }
            else
            {
              Audit.audit(1002, FILE, 
                "index value " + variableValue + " is out of range!");
            }
          }
          catch(NumberFormatException nfe)
          {
            Audit.error(FILE, "Field " + 
              columnName + "table index is not an integer");
          }
        }
        // Only the first instance id column of the row is used.
        break;
      }
    }
     
    Audit.audit(1010, FILE, 
      "Exit getInstanceIdForTableRow(): instanceId = " + instId);

    return instId;
  }


  private static boolean verifyNextOidGroup(Object[] nextOid, Object[] baseOid)
  {
    Audit.audit(1009, FILE, 
      "Enter verifyNextOidGroup(): nextOids = " + nextOid + 
      " , originalOids = " + baseOid);

    // A single mismatching column fails the whole group, which ends the walk for every column.
    boolean bRetVal = true;
    int errCount = 0;
	  String errMsg = new String();
    // make sure the next oid is a continuation of the base, else the  
    //   table is complete and we get out of dodge right away
    for(int i = 0; i < nextOid.length; i++) 
    {
      String nextString = nextOid[i].toString();
      String baseString = baseOid[i].toString();
      // The '.' check rejects a sibling whose number merely begins with the same digits. Example:
      // base "1.3.6.1.2.1.2.2.1.2" accepts "1.3.6.1.2.1.2.2.1.2.3" but not
      // "1.3.6.1.2.1.2.2.1.20.1".
      if( !nextString.startsWith(baseString) ||
        (nextString.charAt(baseString.length()) != '.') )
	    {
 		    errMsg = errMsg + nextOid[i].toString() + ":" + 
          baseOid[i].toString() + " ";
        errCount++;
              bRetVal = false;
      }
    }
    // All columns leaving the table together is the normal end of a walk. The error is logged only
    // when exactly one column still matched.
    if( (errCount != 0) && (errCount == nextOid.length - 1) )
    {
	  	Audit.error(FILE, "Improper oid mismatches detected: " + errMsg);
    }
    Audit.audit(1010, FILE, 
      "Exit verifyNextOidGroup(): returnValue = " + bRetVal);
    return bRetVal;
  }


  /**
   * The result holds the field's map under getSnmpMapKey(fieldName) and the view under
   * "BasicSnmpView_key". It is null unless both are found.
   */
  private static Hashtable lookupMetadata(String fieldName)
  {
    Audit.audit(1009, FILE, 
      "Enter lookupMetadata(): g_fieldName = " + fieldName);

    Hashtable metadata = null;
    
    SnmpMap snmpMap = findSnmpMapObject(fieldName);
    BasicSnmpView bsv = findBasicSnmpViewObject(snmpMap);
    if( (snmpMap != null) && (bsv != null) )
    {
      metadata = new Hashtable();
      metadata.put(getSnmpMapKey(fieldName), snmpMap);
      metadata.put("BasicSnmpView_key", bsv);
    }

    Audit.audit(1010, FILE, 
      "Exit lookupMetadata(): is Hashtable created = " + (metadata != null));

    return metadata;
  }

  // this is the same as the method above but designed for use with 
  //   the columns of a table row
  
  private static Hashtable lookupMetadata(NodeList tableRowChildren)
  {
    Audit.audit(1009, FILE, "Enter lookupMetadata()");

    // The view is taken from the first column that has an SnmpMap, and columns without one are
    // skipped. The result is null when no column matched or when that view cannot be found.
    Hashtable metadata = new Hashtable();
    BasicSnmpView bsv = null;
    String columnName;

    // assumes that all columns in a single row are part of the same table
    for( int i = 0; i < tableRowChildren.getLength(); i++)
    {
    	Element thisLevelDom = (Element)tableRowChildren.item(i);
      columnName = thisLevelDom.getAttribute("columnInternalName");
        SnmpMap snmpMap = findSnmpMapObject(columnName);
        if(snmpMap != null)
        {
        if( bsv == null )
        {
          bsv = findBasicSnmpViewObject(snmpMap);
          if( bsv == null )
          {
            metadata = null;
            break;
          }
          metadata.put("BasicSnmpView_key", bsv);
        }
        metadata.put(getSnmpMapKey(columnName), snmpMap);
      }
    }

    if( (metadata != null) && metadata.isEmpty() )
    {
      metadata = null;
    }

    Audit.audit(1010, FILE, 
      "Exit lookupMetadata(): is Hashtable created = " + (metadata != null));

    return metadata;
  }


  private static SnmpMap findSnmpMapObject(String fieldName)
  {
    Audit.audit(1009, FILE, 
      "Enter findSnmpMapObject(): g_fieldName = " + fieldName);

    SnmpMap snmpMap = null;
    boolean bMdMatchFound = false;
    ConfigurationFields fieldLabel = ConfigurationFields.getByKeys(fieldName);

    if (fieldLabel != null)
    {
        Audit.audit(101, FILE, 
          "Looking up data for ConfigurationField  (" + "field_name =" +
          fieldLabel.get_field_name() + " object_type_name=" + 
          fieldLabel.get_object_type_name() + " version=" + 
          fieldLabel.get_version() + " attribute_name=" + 
          fieldLabel.get_attribute_name() + ")" );  

        Enumeration snmpMapList = SnmpMap.getInstances();
        if(snmpMapList == null)
        {
            Audit.audit(1002, FILE, "No snmp map elements found in metadata?!?");
        }
        else
        {
            // The first map that matches object type, version and attribute name wins.
            while ( snmpMapList.hasMoreElements() && !bMdMatchFound )
            {
                SnmpMap mapLabel = (SnmpMap)snmpMapList.nextElement();

                if( mapLabel.get_object_type_name().equals
                  (fieldLabel.get_object_type_name()) && 
                    mapLabel.get_version().equals(fieldLabel.get_version()) && 
                      mapLabel.get_attribute_name().equals
                        (fieldLabel.get_attribute_name()) )
                {
                    Audit.audit(101, FILE, 
                      "Found a match for " + fieldName + " in SnmpMap.");
                    bMdMatchFound = true;
                    snmpMap = mapLabel;
                }
            }
        }
    }
    else
    {
        Audit.audit(1002, FILE, "No ConfigurationFields object found for " + fieldName);
    }

    Audit.audit(1010, FILE, 
      "Exit findSnmpMapObject(): returnValue = " + snmpMap);

    return snmpMap;
  }


  private static BasicSnmpView findBasicSnmpViewObject(SnmpMap snmpMap)
  {
    Audit.audit(1009, FILE, 
      "Enter findBasicSnmpViewObject(): g_snmpMap = " + snmpMap);

    BasicSnmpView bsv = null;
    SNMPField snmpField = null;

    if(snmpMap != null)
    {
      snmpField = SNMPField.getByKeys(snmpMap.get_snmp_field_oid());
    }

    if(snmpField != null)
    {
      bsv = BasicSnmpView.getByKeys(
        snmpMap.get_object_type_name(), snmpMap.get_version(), 
        snmpField.get_snmp_view_name() );
    }

    Audit.audit(1010, FILE, 
      "Exit findBasicSnmpViewObject(): returnValue = " + bsv);

    return bsv;
  }


  public static String getSnmpMapKey(String fldName)
  {
    // Example: "port" gives "SnmpMap_key.port". The prefix keeps these keys apart from
    // "BasicSnmpView_key" in the same Hashtable.
    StringBuffer key = new StringBuffer("SnmpMap_key.");
    key.append(fldName);
    return key.toString();
  }


  // convience method to convert list to array
  private static Object[] listToArray(NodeList anyRowList)
  {
    Audit.audit(1009, FILE, 
      "Enter listToArray(): g_rowList = " + anyRowList);
    Object[] objArray = new Object[anyRowList.getLength()];

    for( int i = 0; i < anyRowList.getLength(); i++)
    {
      objArray[i] = (Element)anyRowList.item(i);
    }

    Audit.audit(1010, FILE, 
      "Exit listToArray(): objArray = " + objArray);

    return objArray;
  }


  private static void sortTableRows
    (Object rowObjects[], Hashtable metadata)
  {
    Audit.audit(1009, FILE, "Enter sortTableRows()");
    c_delegate.setMetadataInfo(metadata);
    ShellSort.sort(rowObjects, c_delegate);
    Audit.audit(1010, FILE, "Exit sortTableRows()");
  }


  // returns the part of the first oid that precedes the trailing
  //   characters in which the two oids differ
  private static String removeInstanceIdFromOid(String oid_1, String oid_2)
  {
    Audit.audit(1009, FILE, 
      "Enter removeInstanceIdFromOid(): g_oid1 = " + oid_1 + 
      ", g_oid2 = " + oid_2);
    String generic_oid;
    // The scan starts at the second-to-last character, so the last character is never compared. It
    // runs backwards while the two oids agree, and the result keeps everything up to and including
    // the rightmost differing character. Example: "1.3.6.1.4.1.100.5.1.2.7" and
    // "1.3.6.1.4.1.100.5.1.3.7" first differ at index 20, giving the first 21 characters. If the
    // oids agree everywhere except their last character, the scan reaches index 0 and only the
    // first character is returned. oid_2 must be at least as long as the part of oid_1 that is
    // scanned.
    int i = oid_1.length() -2;
    while( (i > 0) && (oid_1.charAt(i) == oid_2.charAt(i)) )
    {
      i--;
	  }
    generic_oid = oid_1.substring(0, i + 1);

    Audit.audit(1009, FILE, 
      "Exit removeInstanceIdFromOid(): return generic oid = " + 
      generic_oid);

    return generic_oid;
  }

  
  static public class TableRowComparator implements Comparator
  {
    BasicSnmpView m_snmpView = null;
  
  	void setMetadataInfo(Hashtable metadata)
  	{
  	  // This must be called before sorting, because compare reads m_snmpView for every row.
  	  // c_delegate is a single shared instance.
  	  m_snmpView = (BasicSnmpView)metadata.get("BasicSnmpView_key");
  	}
  	              
    public int compare(Object A, Object B)
    {
      // Rows are ordered by ascending integer instance id.
      Element objectA = (Element)A;
    	Element objectB = (Element)B;
    	int keyValueA = getInstanceIdFieldValue(objectA);
      if(keyValueA == 0)
      {
        Audit.audit( 101, FILE,   
          "Unable to determine key value for object A for sorting");
      }
    	
      int keyValueB = getInstanceIdFieldValue(objectB);
      if(keyValueB == 0)
      {
        Audit.audit( 101, FILE,   
          "Unable to determine key value for object B for sorting");
      } 
    	int toRet = 0;
      if(keyValueA < keyValueB)
      {
        toRet = -1;
      }
      else
      {
        if(keyValueA > keyValueB)
        {
          toRet = 1;
        }
      }
      return toRet;
    }
  
    private int getInstanceIdFieldValue(Element anElement)
    {
      // A row without the instance id column, or with a non-integer value there, sorts as 0.
      int retNum = 0;
      
      NodeList tableRowChildren = anElement.getElementsByTagName("TableFields");
      for( int i = 0; i < tableRowChildren.getLength(); i++)
      {
      	Element thisLevelDom = (Element)tableRowChildren.item(i);
      	String columnName = thisLevelDom.getAttribute("columnInternalName");
       	if( columnName.equals(m_snmpView.get_instance_id_attribute()) )
        {
          String tableFieldValue = 
            thisLevelDom.getAttribute("tableCellInternalValue");
          try
          {
            // typically, the instance id is an integer, but just in case
            //   it isn't...
            retNum = Integer.parseInt(tableFieldValue);
          }
          catch(NumberFormatException nfe)
          {
            Audit.error(FILE, "Table index value is not an integer");
          }
          break;
        }
      }
      return retNum;
    }  
  }
  
 /*******************************************************************************
  * Purpose is to set parameter data to the agent NMS
  ******************************************************************************/         	   
  static class DataSetter implements Runnable
  {
    String  ip = null;
    Vector  oids = null;
    Vector  values = null;
    Vector  syntaxes = null;
    String  owner = null;  
    
    public DataSetter(String i_ip,Vector i_oids,
      Vector i_values, Vector i_syntaxes,String i_owner)
    {
      ip = i_ip;
      oids = i_oids;
      values = i_values;
      syntaxes = i_syntaxes;
      owner = i_owner;
    }
    public void run()
    {
      Audit.audit( 1009, FILE,   
        "Enter DataSetter run() ");
      int returnCode = 0;
      returnCode = SnmpEngineUtilities.sendDataToAgent(ip,oids,values,syntaxes,owner);  
      // Only the first failure is kept. The decrement and notifyAll wake the sender blocked in
      // c_counterObj.wait(), which then starts the next batch or stops.
      synchronized(c_counterObj)
      {
        if( (returnCode != 0) && (c_opError == 0) )
        {
        	c_opError = returnCode;
        }
        c_threadCounter--;
        c_counterObj.notifyAll();
      }
      Audit.audit( 1010, FILE,   
        "Exit DataSetter run():");
    }
  }
 /*******************************************************************************
  * Purpose is to set parameter data to the agent NMS
  ******************************************************************************/         	   
  static class OrderedSetter implements Runnable
  {
    private BasicSnmpView m_snmpView = null;
    private String        owner = null;    
    private String        ip = null;
    public OrderedSetter(BasicSnmpView i_view, String i_ip, String i_owner)
    {
      Audit.audit( 1009, FILE,   
        "Enter OrderedSetter constructor(): g_view = " + i_view + 
          " g_ip = " + i_ip + " g_owner " + i_owner);
      m_snmpView = i_view;
      owner = i_owner;
      ip = i_ip;
      Audit.audit( 1010, FILE,   
        "Exit Ordered Setter constructor():");      
    }
    public void run()
    { 
      Audit.audit( 1009, FILE,   
        "Enter OrderedSetter run():");
      int returnCode = 0;
        
      String viewName = m_snmpView.get_snmp_view_name();
      Vector viewOids = SnmpData.getOidInstanceList( viewName, owner );
      if( viewOids != null)
      {
        Vector oidList = new Vector();
        Vector oidValueList = new Vector();
        Vector oidSyntaxList = new Vector();
  
        // now build up vectors of data in the snmpData registry's attributes
        oidList.addAll( viewOids );
        oidValueList.addAll( 
          SnmpData.getValueList( viewName, owner ) );
        oidSyntaxList.addAll( 
          SnmpData.getSyntaxList( viewName, owner ) );
        boolean  isTable = SnmpData.isTable(viewName);
        
        // send the snmp list of collected elements
        //   - we should have a set of oid values, and they should be of the
        // 	 same size.  
        if( (oidList.size() == 0) || (oidValueList.size() == 0) || 
          (oidSyntaxList.size() == 0) )
        {
          // we don't know what to send, so don't send anything
          Audit.audit(101, FILE, "Nothing to send for owner: " + owner);
        }
        else
        {
    
          if(!isTable)
          {
            returnCode = SnmpEngineUtilities.sendDataToAgentThreads( ip, oidList, oidValueList, 
              oidSyntaxList, owner, 50 );
          }
          else
          {//table data should be sent in ordered fasion
            returnCode = SnmpEngineUtilities.sendOrderedDataToAgent(ip, oidList, 
            oidValueList, oidSyntaxList, owner);
          }
        }
      }
      // No notify is needed here, because sendOrderedDataToAgentThreads polls the counter and the
      // error every 300 ms. The first non-zero code from any view wins.
      synchronized(c_orderedObj)
      {
        if( (returnCode != 0) && (c_orderedError == 0) )
        {
          c_orderedError = returnCode;
        }
        c_orderedCounter--;
      }
      Audit.audit( 1010, FILE,   
        "Exit OrderedSetter run():");
    }
  }
}
