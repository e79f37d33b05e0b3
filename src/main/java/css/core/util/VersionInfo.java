/*
 * Fetches a device's version rows through three synchronous grouped requests and sorts them into a
 * hardware table and a software table. It then answers lookups against those tables. Both tables
 * are static arrays of column vectors, with rows aligned by position, so every instance shares
 * them, and each constructor call replaces them with empty ones. updateVersionInfo must run after
 * construction: it fills the tables through updateVersionParams and then builds the active fileset
 * list that the static lookups filter on. updateCssParams then chooses metadata, service and DTD
 * versions and paths for an expected object ID, and the getCurrent accessors return those choices.
 */
package css.core.util;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.ProtocolMultiplexer;

import java.util.Vector;

import pnm.util.Audit;

/**
*  Class   : VersionInfo
*  Purpose : To get the Version Information of the CSS
*
*/

public class VersionInfo implements CssConstants
{
	/**
	 * Tag passed to every Audit call made from a static context; instance methods pass
	 * this.toString() instead.
	 */
	private static final String FILE           = "VersionInfo";	

	private static final String INVALID_STRING = "Invalid";
	/**
	 * An index value equal to Integer.MAX_VALUE means the row has no such index, and
	 * updateVersionParams shows it as "Invalid".
	 */
	private static final int INVALID_NUMBER = Integer.MAX_VALUE;
	/**
	 * Labels returned by convState for state codes 1 to 7, in that order.
	 */
	private static final String NONE	       = "None";
	private static final String NO_FILE_PRESENT = "No File Present";
	private static final String CRC_ERROR	   = "CRC Error";
	private static final String NMA_MARKED_INVALID = "NMA Marked Invalid";
	private static final String TRANSFER_IN_PROGRESS 	= "Transfer In Progress";
	private static final String TRANSFER_INCOMPLETE  	= "Transfer Incomplete";
	private static final String INSTALL_INCOMPLETE	= "Prepare To Install Incomplete";

	//Table constants
	private static final int HARDWARE_VER_TYPE = 4;
	/**
	 * Rows of type 4 go to the hardware table. Rows of type 6 head a fileset group in the software
	 * table and are the only rows whose current, next and fallback indexes are resolved.
	 */
	private static final int FILESET_VER_TYPE  = 6;
	
	// Version type for LSS DTD
	private static final int LSS_DTD_TYPE = 7;
	/**
	 * The DTD types are chosen by device type inside updateCssParams, and each of them writes the
	 * same m_dtdPath.
	 */
	private static final int SSC_DTD_TYPE = 16;
	// Version type for CM DTD
	private static final int CM_DTD_TYPE = 17;
	
	/**
	 * These are the metadata and service types, with and without a header, that updateCssParams
	 * treats as metadata or service entries.
	 */
	private static final int METADATA_TYPE     = 9;
	private static final int SERVICE_TYPE      = 10;
	private static final int METADATA_TYPE_WITH_HEADER     = 13;
	private static final int SERVICE_TYPE_WITH_HEADER      = 14;
	/**
	 * Raw op status codes. Code 1 rows are filtered specially, and code 3 rows of type 6 get their
	 * index strings resolved.
	 */
	private static final int INVALID_OP_STATUS = 1;
	private static final int INUSE_OP_STATUS   = 3;
	/**
	 * Text produced by convOpStatus. Because the status column stores these strings, later lookups
	 * compare against them and not against the numeric codes.
	 */
	private static final String INVALID = "Invalid";
	private static final String PRESENT = "Present";
	private static final String INUSE   = "In Use";
	private static final String TRANSFERRED = "Transferred";

	/**
	 * Positions within m_softwareVersionInfo. Each position holds one field as its own Vector, and
	 * row i is the i-th element of every column, so any insertion must touch all eleven columns at
	 * the same position.
	 */
	private static final int FILESET_ID_COLUMN     = 0;
	private static final int NAME_COLUMN     	   = 1;
	private static final int VERSION_COLUMN        = 2;
	private static final int STATUS_COLUMN         = 3;
	private static final int LOCATION_ID_COLUMN    = 4;
	private static final int SYS_UPGRADE_DATE_COLUMN    = 5;
	private static final int BOX_UPGRADE_DATE_COLUMN    = 6;
	private static final int ACTIVATION_DATE_COLUMN = 7;
	private static final int VER_TYPE_COLUMN        = 8;
	private static final int VER_PATH_COLUMN        = 9;
	private static final int VER_OID_COLUMN        = 10;
	private static final int TOTAL_SOFTWARE_COLUMNS = 11;

	/**
	 * Positions within m_hardwareVersionInfo, which has three columns aligned by row just like the
	 * software table.
	 */
	private static final int HW_NAME_COLUMN            = 0;
	private static final int HW_VERSION_COLUMN         = 1;
	private static final int HW_ACT_DATE_COLUMN        = 2;

	/**
	 * Slots in the flags array of updateCssParams. Each slot records whether an In Use entry of
	 * that kind has been applied.
	 */
	private static final int METADATA_INDEX            = 0;
	private static final int SERVICE_INDEX             = 1;
	private static final int DTD_INDEX = 2;
	
	/**
	 * Allocated by the constructor and only appended to by updateVersionParams, so calling
	 * updateVersionInfo twice on the same instance adds the rows a second time.
	 */
	private static Vector m_hardwareVersionInfo[];
	private static Vector m_softwareVersionInfo[];

	/**
	 * These three grow together, with one entry per In Use fileset header row. Each entry is
	 * "DRAM", "BANK n" or "Invalid".
	 */
	private static Vector m_currentIndexString;
	private static Vector m_nextIndexString;
	private static Vector m_fallBackIndexString;
	/**
	 * Null until updateVersionInfo succeeds for the first time. isActiveFileset treats null as an
	 * empty list, while the lookups that call contains on it need it to be built first.
	 */
	private static Vector m_activeFilesetId;

	/**
	 * Set by updateCssParams and read through the getCurrent accessors. m_dtdPath is static,
	 * unlike the other three, so it is shared across instances.
	 */
	private String m_metadataVersion = null;
	private String m_metadataPath = null;
	private String m_serviceVersion = null;
	private String m_servicePath = null;
	private static String m_dtdPath = null;

	/**
	*  Constructor
	*/
	public VersionInfo()
	{
		Audit.audit(1009, FILE, "Enter Constructor()");
		
		// Assigning the static vectors here means every new instance discards whatever an earlier
		// instance collected.
		m_currentIndexString = new Vector();
		m_nextIndexString = new Vector();
		m_fallBackIndexString = new Vector();

		// Three columns, matching HW_NAME_COLUMN through HW_ACT_DATE_COLUMN.
		m_hardwareVersionInfo = new Vector[3];
		m_softwareVersionInfo = new Vector[TOTAL_SOFTWARE_COLUMNS];
		
		for (int i = 0; i < m_hardwareVersionInfo.length; i++)
		{
			m_hardwareVersionInfo[i] = new Vector();
		}

		for(int i = 0; i < m_softwareVersionInfo.length; i++)
		{
			m_softwareVersionInfo[i] = new Vector();
		}
		
		Audit.audit(1010, FILE, "Exit Constructor()");
	}

	/**
	* This method will execute the command to get Software Version
	* Information
	*
	* @return int
	*/
	public int updateVersionInfo()
	{
		Audit.audit(1009, FILE, "Enter updateVersionInfo()");
		// Stays 0 on success. It becomes -1 if any group reports an error, either after the
		// request or after type conversion; in either case the tables are left untouched.
		int result = 0;
		
		Integer[] g_verIndex;
		String[] g_name;
		String[] g_version;
		Integer[] g_locationId;
		Integer[] g_verType;
		String[] g_verPath;
		
		Integer[] g_filesetId;
		Integer[] g_opStatus;
		Integer[] g_state;
		Integer[] g_currentIndex;
		
		Integer[] g_nextIndex;
		Integer[] g_fallBackIndex;
		Integer[] g_sysUpgradeDate;
		Integer[] g_boxUpgradeDate;
		Integer[] g_activationDate;
		String[] g_objectId;
		
			// Each rule row gives a group number, its parameter names, their types in the same
			// order, and a trailing 1006. The group number is what processSyncRequest receives
			// below. The position of a name in its row is the index later passed to
			// getParameterValue.
			final Object listOfRules[][] =
			{
				{ new Integer(1), new String[]
				{
								"nmaVerIndex",
								"nmaVerName",
								"nmaVerString",
								"nmaVerLocationId",
								"nmaVerType"
				},
				new String[]
				{
								"Integer[]",
								"String[]",
								"String[]",
								"Integer[]",
								"Integer[]"
				},
				new Integer( 1006 ) },
				{ new Integer(2), new String[]
				{
								"nmaVerPath",
								"nmaVerFilesetId",
								"nmaVerOpStatus",
								"nmaVerState",
								"nmaVerCurIndex"
				},
				new String[]
				{
								"String[]",
								"Integer[]",
								"Integer[]",
								"Integer[]",
								"Integer[]"
				},
				new Integer( 1006 ) },
				{ new Integer(3), new String[]
				{
								"nmaVerNextIndex",
								"nmaVerFallBackIndex",
								"nmaVerSysUpgradeDate",
								"nmaVerBoxUpgradeDate",
								"nmaVerActivaionDate",
								"nmaVerObjId"
				},
				new String[]
				{
								"Integer[]",
								"Integer[]",
								"Integer[]",
								"Integer[]",
								"Integer[]",
								"String[]"
				},
				new Integer( 1006 ) }
			};
			
			// Instantiate CmdHandlerRules
			ProtocolMultiplexer protocolMultiplexer = new ProtocolMultiplexer();
			
			// The rules object describes all three groups, so one CmdHandler can serve each of the
			// three requests.
			CmdHandlerRules cmdRules = new CmdHandlerRules( listOfRules );
			
			// Instantiate the CmdHandler with the rules set
			CmdHandler cmdHandler = new CmdHandler(cmdRules,"Version Info",protocolMultiplexer);
			
			// Process the Data Object
			DataObject dataObjectVI_Group1 = cmdHandler.processSyncRequest(1);
			// All three requests are issued before any error is checked, so groups 2 and 3 are
			// still requested when group 1 fails.
			DataObject dataObjectVI_Group2 = cmdHandler.processSyncRequest(2);
			DataObject dataObjectVI_Group3 = cmdHandler.processSyncRequest(3);
		
		 // A single failed group rejects the whole update, because the three groups describe the
		 // same rows in parallel arrays and are useless apart.
		 if ( dataObjectVI_Group1.getError() == 0 && 
		 			dataObjectVI_Group2.getError() == 0 && 
		 			dataObjectVI_Group3.getError() == 0)
				{
					// Convert DataObject to DataObject DefaultType
					dataObjectVI_Group1.convertAllTypeToDefault();
					// Conversion can itself set an error on a DataObject, which is why the errors
					// are checked a second time after it.
					dataObjectVI_Group2.convertAllTypeToDefault();
					dataObjectVI_Group3.convertAllTypeToDefault();
					if(dataObjectVI_Group1.getError() ==   0 && 
						dataObjectVI_Group2.getError() ==   0 && 
						dataObjectVI_Group3.getError() ==   0 )
					{
					
					// Accessing data Object Values
					g_verIndex		= (Integer[])dataObjectVI_Group1.getParameterValue(0);
					g_name			= (String[])dataObjectVI_Group1.getParameterValue(1);
					g_version		= (String[])dataObjectVI_Group1.getParameterValue(2);
					g_locationId	= (Integer[])dataObjectVI_Group1.getParameterValue(3);
					g_verType		= (Integer[])dataObjectVI_Group1.getParameterValue(4);

					g_verPath		= (String[])dataObjectVI_Group2.getParameterValue(0);
					g_filesetId		= (Integer[])dataObjectVI_Group2.getParameterValue(1);
					g_opStatus		= (Integer[])dataObjectVI_Group2.getParameterValue(2);
					g_state			= (Integer[])dataObjectVI_Group2.getParameterValue(3);
					g_currentIndex	= (Integer[])dataObjectVI_Group2.getParameterValue(4);

					g_nextIndex     = (Integer[])dataObjectVI_Group3.getParameterValue(0);
					g_fallBackIndex	= (Integer[])dataObjectVI_Group3.getParameterValue(1);
					g_sysUpgradeDate= (Integer[])dataObjectVI_Group3.getParameterValue(2);
					g_boxUpgradeDate= (Integer[])dataObjectVI_Group3.getParameterValue(3);
					g_activationDate= (Integer[])dataObjectVI_Group3.getParameterValue(4);
					g_objectId		= (String[])dataObjectVI_Group3.getParameterValue(5);

					updateVersionParams(	g_verIndex,
											g_name,
											g_version,
											g_locationId,
											g_verType,
											g_verPath,
											g_filesetId,
											g_opStatus,
											g_state,
											g_currentIndex,
											g_nextIndex,
											g_fallBackIndex,
											g_sysUpgradeDate,
											g_boxUpgradeDate,
											g_activationDate,
											g_objectId);
					// Must run after updateVersionParams, because it rebuilds the active list from
					// the fileset ID column that updateVersionParams has just filled.
					updateActiveFilesetId();
				}
				else
				{
					result = -1;	
				}
			}
			else
			{
				result = -1;	
			}

		Audit.audit(1010, FILE, "Exit updateVersionInfo() status = " +result);
		return result;
	}


	/**
	 * This method will return the current Metadata Version
	 *
	 *@return The Current Metadata version
	 */
	 public String getCurrentMetadataVersion() {
	 	 
		Audit.audit(1009,FILE, "Enter getCurrentMetadataVersion()");
		Audit.audit(1010,FILE, "Exit getCurrentMetadataVersion() m_metadataVersion = "+m_metadataVersion);
	 	return m_metadataVersion;
	 }

	 
	/**
	 * This method will return the current Service Version
	 *
	 *@return The Current Service version
	 */
	 public String getCurrentServiceVersion() {
	 	 
		Audit.audit(1009, FILE,"Enter getCurrentServiceVersion()");
		Audit.audit(1010, FILE, "Exit getCurrentServiceVersion() m_serviceVersion = "+m_serviceVersion);
	 	return m_serviceVersion;
	 }

	 public String getCurrentMetadataFilePath() {
	 	Audit.audit(1009, FILE, "Enter getCurrentMetadataFilePath()");
		Audit.audit(1010, FILE, "Exit getCurrentMetadataFilePath() m_metadataPath = "+m_metadataPath);
    	return m_metadataPath;
	}

	public String getCurrentDTDFilePath()
	{
		Audit.audit(1009, FILE, "Enter getCurrentDTDFilePath()");
		Audit.audit(1010, FILE, "Exit getCurrentDTDFilePath() m_dtdPath = "+m_dtdPath);
		return m_dtdPath;
	}
	
	 public String getCurrentServiceFilePath() {
		Audit.audit(1009, FILE, "Enter getCurrentServiceFilePath()");
		Audit.audit(1010, FILE,  "Exit getCurrentServiceFilePath() m_metadataPath = "+m_servicePath);
	 	return m_servicePath;
	 }

	/**
	* This method will update Software Version Information
	*
	* @return void
	*/
	private void updateVersionParams(
		Integer[] g_verIndex,
		String[] g_name,
		String[] g_version,
		Integer[] g_locationId,
		Integer[] g_verType,
		String[] g_verPath,
		Integer[] g_filesetId,
		Integer[] g_opStatus,
		
		Integer[] g_state,
		Integer[] g_currentIndex,
		Integer[] g_nextIndex,
		Integer[] g_fallBackIndex,
		Integer[] g_sysUpgradeDate,
		Integer[] g_boxUpgradeDate,
		
		Integer[] g_activationDate,
		String[] g_objectId)
	{
		Audit.audit(1009, this.toString(), "Enter updateVersionParams()"+
			" arguments: g_verIndex = "+g_verIndex.toString()+
			"g_name = "+g_name.toString()+
			"g_version = "+g_version.toString()+
			" g_locationId = "+g_locationId.toString()+
			"g_verType = "+g_verType.toString()+
			"g_verPath = "+g_verPath.toString()+
			" g_filesetId = "+g_filesetId.toString()+
			"g_opStatus = "+g_opStatus.toString()+
			" g_state = "+g_state.toString()+
			"g_currentIndex = "+g_currentIndex.toString()+
			" g_nextIndex = "+g_nextIndex.toString()+
			"g_fallbackIndex = "+g_fallBackIndex.toString()+
			" g_sysUpgradeDate = "+g_sysUpgradeDate.toString()+
			"g_boxUpgradeDate = "+g_boxUpgradeDate.toString()+
			"g_activationDate = "+g_activationDate.toString()+
			"g_objectId = "+g_objectId.toString());
		
		String activation_date = null;
		String box_upgrade_date = null;
		String sys_upgrade_date = null;
		int i, j;

		// Rows are handled in the order received. Each row either goes to the hardware table or is
		// checked for the software table; a type 6 In Use row can also add index strings.
		for(i = 0; i < g_verType.length; i++)
		{
			if(g_verType[i].intValue() == HARDWARE_VER_TYPE)
			{
				// The integer timestamp becomes the date, two spaces, then the time, all through
				// DateAndTimeConversion. The same format is used for all three date columns below.
				activation_date = DateAndTimeConversion.getDate(g_activationDate[i].intValue()) +
							"  " + DateAndTimeConversion.getTime(g_activationDate[i].intValue());
				m_hardwareVersionInfo[HW_NAME_COLUMN].addElement(g_name[i]);
				m_hardwareVersionInfo[HW_VERSION_COLUMN].addElement(g_version[i]);
				m_hardwareVersionInfo[HW_ACT_DATE_COLUMN].addElement(activation_date);
			}
			else
			{
				// Each index value here is the verIndex of another row, and that row's locationId
				// supplies the text. For example, currentIndex 12 matching a row with verIndex 12
				// and locationId 3 gives "BANK 2".
				if((g_opStatus[i].intValue() == INUSE_OP_STATUS) && (g_verType[i].intValue() == FILESET_VER_TYPE))
				{
					String currentIndex= INVALID_STRING;
					String nextIndex=INVALID_STRING;
					String fallbackIndex=INVALID_STRING;

					int currentTemp = g_currentIndex[i];
					int nextTemp = g_nextIndex[i];
					int fallbackTemp = g_fallBackIndex[i];

					// The scan covers every row without stopping at the first match, so if several
					// rows share a verIndex the last one wins. When nothing matches, the text
					// stays "Invalid".
					for(j=0; j<g_verIndex.length; j++)
					{
						if(g_verIndex[j].intValue() == currentTemp)
						{
							currentIndex = convIndexToString(g_locationId[j]);
						}

						if(g_verIndex[j].intValue() == nextTemp)
						{
							nextIndex = convIndexToString(g_locationId[j]);
						}

						if(g_verIndex[j].intValue() == fallbackTemp)
						{
							fallbackIndex = convIndexToString(g_locationId[j]);
						}
					}

					// Integer.MAX_VALUE means no index. This forces "Invalid" even if some row
					// happened to carry that verIndex.
					if((currentTemp == INVALID_NUMBER) )
					{
						currentIndex = 	INVALID_STRING;
					}

					if( (nextTemp == INVALID_NUMBER) )
					{
						nextIndex = 	INVALID_STRING;
					}

					if( (fallbackTemp == INVALID_NUMBER) )
					{
						fallbackIndex = 	INVALID_STRING;
					}

					m_currentIndexString.addElement(currentIndex);
					m_nextIndexString.addElement(nextIndex);
					m_fallBackIndexString.addElement(fallbackIndex);
				}

				// A row with op status 1 is kept only when another row of the same fileset has a
				// different status; every other row is kept. For example, fileset 5 with statuses
				// 1 and 3 keeps both rows, while fileset 7 whose rows all have status 1 is
				// dropped.
				int flag = 0;
				if(g_opStatus[i].intValue() == INVALID_OP_STATUS)
				{
					for(j=0; j<g_verType.length; j++)
					{
						if((g_filesetId[j].intValue() == g_filesetId[i].intValue()) &&
								(g_opStatus[j].intValue() != INVALID_OP_STATUS))
						{
							flag = 1;
							break;
						}
					}
				}
				else
				{
					flag = 1;
				}

				if(1 == flag)
				{

					// The default position is the end of the table. At the first existing row of
					// the same fileset, a type 6 header is inserted before that row, so it leads
					// the group; any other type goes right after it. Example: [5/6, 5/9] plus a
					// type 10 row of fileset 5 gives [5/6, 5/10, 5/9]. Later members therefore sit
					// behind the first row in reverse arrival order.
					int insPos = m_softwareVersionInfo[FILESET_ID_COLUMN].size();
					for(j = 0; j < m_softwareVersionInfo[FILESET_ID_COLUMN].size(); j++ )
					{
						Integer filesetIdTemp = (Integer)m_softwareVersionInfo[FILESET_ID_COLUMN].elementAt(j);

						if(g_filesetId[i].intValue() == filesetIdTemp.intValue())
						{
							if(g_verType[i].intValue() == FILESET_VER_TYPE)
							{
								insPos = j;
							}
							else
							{
								insPos = j+1;
							}
							break;
						}
					}

					// The same insPos is used for all eleven columns, which keeps the rows
					// aligned.
					m_softwareVersionInfo[FILESET_ID_COLUMN].insertElementAt(g_filesetId[i],insPos);
					m_softwareVersionInfo[NAME_COLUMN].insertElementAt(g_name[i],insPos);
					m_softwareVersionInfo[VERSION_COLUMN].insertElementAt(g_version[i],insPos);
					// Rows with op status 1 show their state text from convState, such as "CRC
					// Error". All other rows show their op status text.
					if(g_opStatus[i].intValue() == INVALID_OP_STATUS)
					{

						m_softwareVersionInfo[STATUS_COLUMN].insertElementAt(convState(g_state[i]),insPos);
					}
					else
					{
						m_softwareVersionInfo[STATUS_COLUMN].insertElementAt(convOpStatus(g_opStatus[i]),insPos);
					}

					// The location is stored already converted by convIndexToString, for example 1
					// becomes "DRAM".
					m_softwareVersionInfo[LOCATION_ID_COLUMN].insertElementAt(convIndexToString(g_locationId[i]),insPos);
					sys_upgrade_date = DateAndTimeConversion.getDate(g_sysUpgradeDate[i].intValue()) +
							"  " + DateAndTimeConversion.getTime(g_sysUpgradeDate[i].intValue());
					m_softwareVersionInfo[SYS_UPGRADE_DATE_COLUMN].insertElementAt(sys_upgrade_date,insPos);
					box_upgrade_date = DateAndTimeConversion.getDate(g_boxUpgradeDate[i].intValue()) +
							"  " + DateAndTimeConversion.getTime(g_boxUpgradeDate[i].intValue());
					m_softwareVersionInfo[BOX_UPGRADE_DATE_COLUMN].insertElementAt(box_upgrade_date,insPos);
					activation_date = DateAndTimeConversion.getDate(g_activationDate[i].intValue()) +
							"  " + DateAndTimeConversion.getTime(g_activationDate[i].intValue());
					m_softwareVersionInfo[ACTIVATION_DATE_COLUMN].insertElementAt(activation_date,insPos);
					m_softwareVersionInfo[VER_TYPE_COLUMN].insertElementAt(g_verType[i],insPos);
					m_softwareVersionInfo[VER_PATH_COLUMN].insertElementAt(g_verPath[i],insPos);
					m_softwareVersionInfo[VER_OID_COLUMN].insertElementAt(g_objectId[i],insPos);
				}
			}
		}


		Audit.audit(1010, this.toString(), "Exit updateVersionParams()");
	}


	/**
	* This method will check whether the given fileset is active
	*
	* @param  p_nFilesetId The fileset ID to be checked
	*
	* @return boolean
	*/
	public boolean isActiveFileset(int p_nFilesetId)
	{
		Audit.audit(1009, FILE, "Enter isActiveFileset()"+
			"arguments: p_nFilesetId = "+ p_nFilesetId);
		
		// Returns false when the active list has not been built yet. Otherwise it does a linear
		// scan that stops at the first equal ID.
		boolean activeFileset = false;
		if(null != m_activeFilesetId)
		{
			for(int index = 0; index < m_activeFilesetId.size(); index++)
			{
				int compareTo = ((Integer)m_activeFilesetId.elementAt(index)).intValue();
				if(compareTo == p_nFilesetId)
				{
					activeFileset = true;
					break;
				}
			}
		}
		
		Audit.audit(1010, FILE, "Exit isActiveFileset() return value= "+ activeFileset);
		return activeFileset;
	}


	/**
	* This method retrieved next upgrade CSS parameters and updates corresponding CSS fields
	*
	* @return void
	*/
	public void updateCssParams(String p_sExpectedOid)throws Exception
	{
		Audit.audit(1009, FILE, "Enter updateCssParams()"+
			"arguments: p_sExpectedOid = "+p_sExpectedOid);
		
		// These are aliases to the live column vectors, not copies, and they are read by position,
		// so all of them refer to the same row at a given index.
		Vector verTypeList = m_softwareVersionInfo[VER_TYPE_COLUMN];
		Vector verOidList = m_softwareVersionInfo[VER_OID_COLUMN];
		Vector verStatusList = m_softwareVersionInfo[STATUS_COLUMN];
		Vector filesetIdList = m_softwareVersionInfo[FILESET_ID_COLUMN];
		Vector filesetVersionList = m_softwareVersionInfo[VERSION_COLUMN];
		Vector filesetPathList = m_softwareVersionInfo[VER_PATH_COLUMN];
		int verTypeSize = verTypeList.size();
		int verType;
		String verOid;
		String verStatus = null;

		// These flags are never cleared during the loop. Once a slot is set by an In Use row, it
		// counts toward completion for every later row.
		int cssParameterUpgrated[] = new int[] {0, 0, 0};

		int cssParameterUpgratedCount = 0;
		String metadataVersionTmp = null;
		String metadataFilePathTmp = null;
		String serviceVersionTmp = null;
		String serviceFilePathTmp = null;

		// Holds the file path of the last qualifying Present DTD row, not a version string.
		String dtdVersionTmp = null;
		// Set once a CM DTD entry has been handled for an ASTRO-TAC 9600
		int cmDtdFlag = 0;

		// Rows are scanned in table order, so when several Present rows of one kind qualify, the
		// last one seen supplies the fallback value.
		for(int index = 0; index < verTypeSize; index++)
		{
			verType = ((Integer)verTypeList.get(index)).intValue();
			verOid = (String)verOidList.get(index);

			if( (verType == METADATA_TYPE) ||
				(verType == METADATA_TYPE_WITH_HEADER) ||
				(verType == SERVICE_TYPE) ||
				(verType == SERVICE_TYPE_WITH_HEADER) ||
				(verType == LSS_DTD_TYPE) ||
				(verType == SSC_DTD_TYPE) ||
				(verType == CM_DTD_TYPE))
			{
				// Uses a substring match, so the expected OID may appear anywhere in the row's
				// object ID.
				if(verOid.indexOf(p_sExpectedOid) >= 0)
				{
				   //Only entries that are In Use, or Present in an active fileset,
				   //can set the Metadata, Service and DTD parameters
					verStatus = verStatusList.elementAt(index).toString();
					// Since && binds tighter than ||, this reads as: In Use, or else Present
					// within an active fileset. Present rows of inactive filesets are skipped.
					if( (verStatus.equals(INUSE)) ||
						(verStatus.equals(PRESENT)) && (isActiveFileset(((Integer)filesetIdList.elementAt(index)).intValue()) ) )
					{
						// The count is rebuilt from the flags after every qualifying row. If no
						// row qualifies, it stays 0, and the fallback below runs.
						cssParameterUpgratedCount = 0; //reseting the condition for finding out the possible combination
						String verStr = filesetVersionList.elementAt(index).toString();
						String filePath = filesetPathList.elementAt(index).toString();
						Audit.audit(101, FILE, "Parsing active CSS param objects:"+
							" VerType="+verType+
							" Fileset="+filesetIdList.elementAt(index).toString()+
							" version="+verStr+
							" filepath="+filePath+
							" status="+verStatus);

						if( (verType == METADATA_TYPE) ||
							(verType == METADATA_TYPE_WITH_HEADER))
						{
							if(verStatus.equals(INUSE))
							{
								// Only the first In Use metadata row is applied, because
								// m_metadataVersion stays non-null after that; a value left over
								// from an earlier call on the same instance also blocks it.
								if(m_metadataVersion == null)
								{
									m_metadataVersion = verStr;
									m_metadataPath = filePath;
									cssParameterUpgrated[METADATA_INDEX] = 1;
								}
							}
							else
							{
								metadataVersionTmp = verStr;
								metadataFilePathTmp = filePath;
							}
						}
						else if( (verType == SERVICE_TYPE) ||
							(verType == SERVICE_TYPE_WITH_HEADER))
						{
							if(verStatus.equals(INUSE))
							{
								if(m_serviceVersion == null)
								{
									m_serviceVersion = verStr;
									m_servicePath = filePath;
									cssParameterUpgrated[SERVICE_INDEX] = 1;
								}
							}
							else
							{
								serviceVersionTmp = verStr;
								serviceFilePathTmp = filePath;
							}
						}
						else if( (verType == SSC_DTD_TYPE) &&
							(ConnectionInfoObject.getDeviceType().equals("MTC 9600")))
						{
							// The device type string chooses which DTD type applies. Unlike
							// metadata and service, each In Use DTD row overwrites m_dtdPath, so
							// the last one applies.
							if(verStatus.equals(INUSE))
							{
								m_dtdPath = filePath;
								cssParameterUpgrated[DTD_INDEX] = 1;
							}
							else
							{
								dtdVersionTmp = filePath;
							}
						}
						else if( (verType == CM_DTD_TYPE) &&
							(ConnectionInfoObject.getDeviceType().equals("ASTRO-TAC 9600")))
						{
							// Marks that a CM DTD row was handled for this device type. LSS DTD
							// rows that come after it are then ignored for that type, while LSS
							// rows earlier in the table have already been applied.
							cmDtdFlag = 1;
							if(verStatus.equals(INUSE))
							{
								m_dtdPath = filePath;
								cssParameterUpgrated[DTD_INDEX] = 1;
							}
							else
							{
								dtdVersionTmp = filePath;
							}
						}
						else if( (verType == LSS_DTD_TYPE) &&
							((ConnectionInfoObject.getDeviceType().equals("STR 3000 Simulcast Radio")) ||
							(ConnectionInfoObject.getDeviceType().equals("ISR")) ||
                            (ConnectionInfoObject.getDeviceType().equals("PSC 9600")) ||
							(ConnectionInfoObject.getDeviceType().equals("Conventional Repeater")) ||
							(ConnectionInfoObject.getDeviceType().equals("MTC 9600")) ||
							(ConnectionInfoObject.getDeviceType().equals("HPDBR")) ||
							(ConnectionInfoObject.getDeviceType().equals("HPDSC")) ||
							(ConnectionInfoObject.getDeviceType().equals("GCP CSC")) ||
								(ConnectionInfoObject.getDeviceType().equals("ASTRO-TAC 9600") && 0 == cmDtdFlag)))

						{
							if(verStatus.equals(INUSE))
							{
								m_dtdPath = filePath;
								cssParameterUpgrated[DTD_INDEX] = 1;
							}
							else
							{
								dtdVersionTmp = filePath;
							}
						}
						
						for(int k=0; k<cssParameterUpgrated.length; k++ )
						{
							cssParameterUpgratedCount += cssParameterUpgrated[k];
						}

						// When all three kinds have an In Use entry, scanning stops, which leaves
						// the remaining rows unread.
						if(cssParameterUpgratedCount == cssParameterUpgrated.length)
						{
							Audit.audit(101, FILE, "CSS parameters were upgraded Metadata Version with InUse state="+
								m_metadataVersion+
								" Metadata Path="+m_metadataPath+
								" Service Version="+m_serviceVersion+
								" Service Path="+m_servicePath+								
								" DTD Path="+m_dtdPath);
 							break;
						}
					}
					else
					{
						Audit.audit(101, FILE, " Following VerType="+verType+" is not active;");
					}
				} //Ending of find expected index.
			}
		}

		// If any kind lacked an In Use entry, all five fields are replaced by the Present values,
		// including those just set from In Use rows. For example, In Use metadata and service with
		// only a Present DTD set all three flags except DTD; the count of 2 falls short of 3, so
		// the metadata fields become their Present values, or null if none was seen.
		if(cssParameterUpgratedCount != cssParameterUpgrated.length)
		{
			m_metadataVersion = metadataVersionTmp;
			m_metadataPath = metadataFilePathTmp;
			m_serviceVersion = serviceVersionTmp;
			m_servicePath = serviceFilePathTmp;
			m_dtdPath = dtdVersionTmp;
			Audit.audit(101, FILE, "CSS parameters were upgraded Metadata Version with Present state="+
				m_metadataVersion+
				" Metadata Path="+m_metadataPath+
				" Service Version="+m_serviceVersion+
				" Service Path="+m_servicePath+								
				" DTD Path="+m_dtdPath);
		}

		Audit.audit(1010, FILE, "Exit updateCssParams()");
	}

	
	/**
	* This method will convert NMA state to String
	*
	* @param g_state The state to be converted.
	*
	* @return String
	*/
	private String convState(int g_state)
	{
		// Codes outside 1 to 7 return "n/a".
		String str = "n/a";
		
		Audit.audit(1009, this.toString(), "Enter convState()"+"arguments: g_state = "+ g_state);

		switch(g_state)
		{
			case 1:
			{
				str = NONE;
				break;
			}

			case 2:
			{
				str = NO_FILE_PRESENT;
				break;
			}

			case 3:
			{
				str = CRC_ERROR;
				break;
			}

			case 4:
			{
				str = NMA_MARKED_INVALID;
				break;
			}

			case 5:
			{
				str = TRANSFER_IN_PROGRESS;
				break;
			}

			case 6:
			{
				str = TRANSFER_INCOMPLETE;
				break;
			}

			case 7:
			{
				str = INSTALL_INCOMPLETE;
				break;
			}
		}

		Audit.audit(1010, this.toString(), "Exit convState()"+" return: "+ str);
		return str;
	}

	

	/**
	* This method will convert operational status to String
	*
	* @param g_status The operational status to be converted.
	*
	* @return String
	*/
	private static String convOpStatus(int g_status)
	{
		// Codes outside 1 to 4 return "n/a". This method is static, so it logs with FILE and not
		// this.toString().
		String str = "n/a";
		
		Audit.audit(1009, FILE, "Enter convOpStatus()"+"arguments: g_status = "+ g_status);
		
		switch(g_status)
		{
			case 1:
			{
				str = INVALID;
				break;
			}

			case 2:
			{
				str = PRESENT;
				break;
			}

			case 3:
			{
				str = INUSE;
				break;
			}

			case 4:
			{
				str = TRANSFERRED;
				break;
			}
		}

		Audit.audit(1010, FILE, "Exit convOpStatus()"+" return: "+ str);
		
		return str;
	}

	/**
	* This method will convert the NMA Index enum to String
	*
	* @param g_index The index that has to be converted into a String
	*
	* @return String
	*/
	private String convIndexToString(int g_index)
	{
		// Location 1 is "DRAM" and a value n above 1 becomes "BANK n-1", so 4 gives "BANK 3". Zero
		// or negative values return "n/a".
		String str="n/a";
		
		Audit.audit(1009, this.toString(), "Enter convIndexToString()"+"arguments: g_index = "+ g_index);

		if(g_index == 1)
		{
		 	str = "DRAM";
		}
		else if(g_index>1)
		{
			str = "BANK " + (g_index-1);
		}

		Audit.audit(1010, this.toString(), "Exit convIndexToString()"+" return: "+ str);
		return str;
	}


	public void printVectors()
	{
		// The loop bounds come from the first vector of each group. The other vectors are assumed
		// to have the same length, which updateVersionParams maintains by growing them together.
		for(int cv = 0; cv < m_currentIndexString.size(); cv++)
		{
			System.out.println("Current Index for fld "+ cv +" is: "+m_currentIndexString.elementAt(cv));
			System.out.println("Next Index for fld "+ cv +" is: "+m_nextIndexString.elementAt(cv));
			System.out.println("FallBack Index for fld "+ cv +" is: "+m_fallBackIndexString.elementAt(cv));
		}
		for(int cv = 0; cv < m_hardwareVersionInfo[HW_NAME_COLUMN].size(); cv++)
		{
			System.out.println("Name of "+cv+" is: "+m_hardwareVersionInfo[HW_NAME_COLUMN].elementAt(cv));
			System.out.println("Kit Number of "+cv+" is: "+m_hardwareVersionInfo[HW_VERSION_COLUMN].elementAt(cv));
			System.out.println("Activation Date "+cv+" is: "+m_hardwareVersionInfo[HW_ACT_DATE_COLUMN].elementAt(cv));
		}

		// Only nine of the eleven columns are printed; the version type and object ID are left
		// out.
		for(int cv = 0; cv < m_softwareVersionInfo[FILESET_ID_COLUMN].size(); cv++)
		{
			System.out.println("FileSetId of "+cv+" is: "+m_softwareVersionInfo[FILESET_ID_COLUMN].elementAt(cv));
			System.out.println("Name of "+cv+" is: "+m_softwareVersionInfo[NAME_COLUMN].elementAt(cv));
			System.out.println("Version of "+cv+" is: "+m_softwareVersionInfo[VERSION_COLUMN].elementAt(cv));
			System.out.println("Status of "+cv+" is: "+m_softwareVersionInfo[STATUS_COLUMN].elementAt(cv));
			System.out.println("Location ID of "+cv+" is: "+m_softwareVersionInfo[LOCATION_ID_COLUMN].elementAt(cv));
            System.out.println("Sys Upgrade Date "+cv+" is: "+m_softwareVersionInfo[SYS_UPGRADE_DATE_COLUMN].elementAt(cv));
            System.out.println("Box Upgrade Date of "+cv+" is: "+m_softwareVersionInfo[BOX_UPGRADE_DATE_COLUMN].elementAt(cv));
			System.out.println("Activation Date of "+cv+" is: "+m_softwareVersionInfo[ACTIVATION_DATE_COLUMN].elementAt(cv));
			System.out.println("Path of "+cv+" is: "+m_softwareVersionInfo[VER_PATH_COLUMN].elementAt(cv));
		}
	}


	public static String getVersion(String g_firmwareName) throws NotFoundException
	{
		Audit.audit(1009, FILE, "Enter getVersion()"+"arguments: g_firmwareName = "+ g_firmwareName);
		Audit.audit(1010, FILE, "Exit getVersion()");
		
		// The exit audit is written before the lookup runs, so it is logged even when the lookup
		// throws.
		return getVersionByName(g_firmwareName);
	}


	public static String getFilePath(int g_verType) throws NotFoundException
	{
		Audit.audit(1009, FILE, "Enter getFilePath()"+"arguments: g_verType = "+ g_verType);
		
		String path = null;


		// Returns the path of the first row of the type, in table order, whose fileset is in the
		// active list. It needs updateVersionInfo to have built that list.
		for(int i = 0; i< m_softwareVersionInfo[FILESET_ID_COLUMN].size(); i++)
		{
			int type = ((Integer)m_softwareVersionInfo[VER_TYPE_COLUMN].elementAt(i)).intValue();

			if(type == g_verType )
			{
				if(m_activeFilesetId.contains((Integer)m_softwareVersionInfo[FILESET_ID_COLUMN].elementAt(i)))
				{
					path = (String)m_softwareVersionInfo[VER_PATH_COLUMN].elementAt(i) ;
					break;
				}
			}
		}


		// A null path means no active row of that type exists, and that case is reported as
		// NotFoundException and not as a null return.
		if( path == null)
		{
			Audit.audit(1002, FILE, "Couldn't find Requested Version Info");
			throw new NotFoundException("Couldn't find Requested Version Info");
		}
		
		Audit.audit(1010, FILE, "Exit getFilePath() result="+path);
		
		return path;
	}
	

	public static String getVersion(int g_verType) throws NotFoundException
	{
		Audit.audit(1009, FILE, "Enter getVersion()"+"arguments: g_verType = "+ g_verType);
		
		String version = null;
		// Same search as getFilePath(int), but it returns the version column of the first active
		// row of the type.
		for(int i = 0; i< m_softwareVersionInfo[FILESET_ID_COLUMN].size(); i++)
		{
			int type = ((Integer)m_softwareVersionInfo[VER_TYPE_COLUMN].elementAt(i)).intValue();

			if(type == g_verType )
			{
					if(m_activeFilesetId.contains((Integer)m_softwareVersionInfo[FILESET_ID_COLUMN].elementAt(i)))
					{
						version = (String)m_softwareVersionInfo[VERSION_COLUMN].elementAt(i) ;
						break;
					}

			}
		}

		if( version == null)
		{
			Audit.audit(1002, FILE, "Couldn't find Requested Version Info");
			throw new NotFoundException("Couldn't find Requested Version Info");
		}
		
		Audit.audit(1010, FILE, "Exit getFilePath() result="+version);
		
		return version;
	}

	public static Integer getStatedFileSet(int p_nVersionType, String p_sExpectedOid, String p_sState )
	{
		Integer result = null;
		Audit.audit(1009, FILE, "Enter getStatedFileSet()"+
			"arguments: p_nVersionType = "+ p_nVersionType+
			" p_sExpectedOid = "+p_sExpectedOid+
			" p_sState = "+p_sState);
			
		// Returns the fileset ID of the first row that has the given type, status text equal to
		// p_sState (for example "In Use") and an object ID containing p_sExpectedOid. No fileset
		// filter applies here. When nothing matches it returns null instead of throwing.
		for(int i = 0; i< m_softwareVersionInfo[FILESET_ID_COLUMN].size(); i++)
		{
			int type = ((Integer)m_softwareVersionInfo[VER_TYPE_COLUMN].elementAt(i)).intValue();
			if(type == p_nVersionType )
			{
				String verStatus = m_softwareVersionInfo[STATUS_COLUMN].elementAt(i).toString();
				if( verStatus.equals(p_sState) )
				{
					if( -1 != m_softwareVersionInfo[VER_OID_COLUMN].elementAt(i).toString().indexOf(p_sExpectedOid))
					{
						result = (Integer)m_softwareVersionInfo[FILESET_ID_COLUMN].elementAt(i);
						break;
					}
				}
			}
		}
		
		Audit.audit(1010, FILE, "Exit getStatedFileSet() return:"+ result);

		return result;
	}


	public static Object[] getOpStatus(int g_verType) throws NotFoundException
	{
		// Holds the status of at most two rows of the type, in table order. Unused slots stay
		// null, and any further matching rows are ignored.
		Object[] opStatus = new Object[2];
		int counter = 0;
		
		Audit.audit(1009, FILE, "Enter getOpStatus()"+"arguments: g_verType = "+ g_verType);
		// Rows are taken in table order, and only the first two rows of the type fill the array.
		for(int i = 0; i< m_softwareVersionInfo[FILESET_ID_COLUMN].size(); i++)
		{
			int type = ((Integer)m_softwareVersionInfo[VER_TYPE_COLUMN].elementAt(i)).intValue();

			if(type == g_verType && counter < opStatus.length)
			{
					opStatus[counter] = m_softwareVersionInfo[STATUS_COLUMN].elementAt(i);
					counter++;
			}
		}
		
		// Throws only when no row of the type exists. A single match returns an array whose second
		// slot is null.
		if( counter == 0)
		{
			Audit.audit(1002, FILE, "Couldn't find Requested Version Info");
			throw new NotFoundException("Couldn't find the requested opstatus");
		}

		Audit.audit(1010, FILE, "Exit getOpStatus() return:"+ opStatus);

		return opStatus;
	}

	/**
	* This method will get the op status for the given file set
	* Information
	*
	* @param  g_filesetId The fileset ID for which status have to be fetched
	*
	* @return String
	*/
	public static Object getFileSetOpStatus(int g_filesetId)
		throws NotFoundException
	{
		Object opStatus = null;
		boolean isInUse = false;
		boolean isPresent = false;
		
		Audit.audit(1009, FILE, "Enter getFileSetOpStatus()"+"arguments: g_filesetId = "+ g_filesetId);
		// Every row of the fileset is visited, and its status is collected into two flags.
		// opStatus only records that a row was found; its raw value is replaced below.
		for(int i = 0; i< m_softwareVersionInfo[FILESET_ID_COLUMN].size(); i++)
		{
			int type = ((Integer)m_softwareVersionInfo[FILESET_ID_COLUMN].elementAt(i)).intValue();
			if(type == g_filesetId)
			{
				opStatus = m_softwareVersionInfo[STATUS_COLUMN].elementAt(i);
				if(opStatus.equals(INUSE))
				{
					isInUse = true;
				}
				else if(opStatus.equals(PRESENT))
				{
					isPresent = true;
				}
			}
		}
		
		if(null == opStatus)
		{
			Audit.audit(1002, FILE, "Unable to get file opstatus");
			throw new NotFoundException("Unable to get file opstatus");
		}
		
		// In Use outranks Present, and any other mix reports "No File Present". Example: statuses
		// "Present" and "In Use" give "In Use", while a lone "Transferred" gives "No File
		// Present".
		if(isInUse)
		{
			opStatus = INUSE;
		}
		else if(isPresent)
		{
			opStatus = PRESENT;
		}
		else
		{
			opStatus = NO_FILE_PRESENT;
		}
		
		Audit.audit(1010, FILE, "Exit getFileSetOpStatus() return:"+ opStatus);

		return opStatus;
	}
	
	public static String getVersion(int g_filesetId, int g_verType)
			throws NotFoundException
	{
		String fileSetVersion = null;
		
		Audit.audit(1009, FILE, "Enter getVersion()"+"arguments: g_filesetId = "+ g_filesetId+"g_verType "+g_verType );
		
		// Returns the first row matching both the fileset and the type, with no check on the
		// active list, so it can read inactive filesets.
		for(int i=0; i< m_softwareVersionInfo[FILESET_ID_COLUMN].size(); i++)
		{
			int type = ((Integer)m_softwareVersionInfo[VER_TYPE_COLUMN].elementAt(i)).intValue();
			int id = ((Integer)m_softwareVersionInfo[FILESET_ID_COLUMN].elementAt(i)).intValue();

			if((type == g_verType ) && (id == g_filesetId))
			{
				fileSetVersion = (String)m_softwareVersionInfo[VERSION_COLUMN].elementAt(i) ;
				break;
			}
		}
		if(null == fileSetVersion)
		{
			Audit.audit(1002, FILE, "Unable to find version string");
			throw new NotFoundException("Couldn't find Requested Version Info");
		}
		else
		{
			Audit.audit(1010, FILE, "Exit getVersion() return:"+fileSetVersion);
		}
		return fileSetVersion;
		
	}
	/**
	* This method will get the file path of the given file set info
	*
	* @param g_filesetId The File set Id of the given fileset
	* @param g_verType The type of the fileset version
	*
	* @return String
	*/
	public static String getFilePath(int g_filesetId, int g_verType)
			throws NotFoundException
	{
		String filePath = null;
		
		Audit.audit(1009, FILE, "Enter getFilePath()"+"arguments: g_filesetId = "+ g_filesetId+"g_verType"+g_verType );
		
		// Same match as getVersion(int, int) but returns the path column. Like that method, it
		// does not consult the active list.
		for(int i=0; i< m_softwareVersionInfo[FILESET_ID_COLUMN].size(); i++)
		{
			int type = ((Integer)m_softwareVersionInfo[VER_TYPE_COLUMN].elementAt(i)).intValue();
			int id = ((Integer)m_softwareVersionInfo[FILESET_ID_COLUMN].elementAt(i)).intValue();

			if((type == g_verType ) && (id == g_filesetId))
			{
				filePath = (String)m_softwareVersionInfo[VER_PATH_COLUMN].elementAt(i) ;
				break;
			}
		}
		if(null == filePath)
		{
			Audit.audit(1002, FILE, "Unable to find file path");
			throw new NotFoundException("Couldn't find Requested path Info");
		}
		else
		{
			Audit.audit(1010, FILE, "Exit getFilePath() return:"+filePath);
		}
		return filePath;
		
	}
	public static String getVersionByName(String g_fieldName) throws NotFoundException
	{
		String nameVersion = null;
		Audit.audit(1009, FILE, "Enter getVersionByName()"+"arguments: g_fieldName "+ g_fieldName);
		
		// Names are compared ignoring case, and only rows of active filesets count, so a name
		// found only in inactive filesets throws.
		for(int i = 0; i< m_softwareVersionInfo[FILESET_ID_COLUMN].size(); i++)
		{
			String name = (String)m_softwareVersionInfo[NAME_COLUMN].elementAt(i) ;
			
			if((name.equalsIgnoreCase(g_fieldName)))
			{
				if(m_activeFilesetId.contains((Integer)m_softwareVersionInfo[FILESET_ID_COLUMN].elementAt(i)))
				{
					nameVersion = (String)m_softwareVersionInfo[VERSION_COLUMN].elementAt(i);
					break;
				}
			}
		}
		
		if(null == nameVersion)
		{
			Audit.audit(1002, FILE, "Unable to find version string");
			throw new NotFoundException("Couldn't find Requested Version Info");
		}
		else
		{
			Audit.audit(1010, FILE, "Exit getVersionByName() return:"+nameVersion);
		}
		return nameVersion;
	}
	/**
	* This method will update the file sets which are Inuse in the array
	*
	* @return void
	*/
	private static void updateActiveFilesetId()
	{
		Audit.audit(1009, FILE, "Enter updateActiveFilesetId()");
		
		Vector filesetIdList = m_softwareVersionInfo[FILESET_ID_COLUMN];
		// A fresh Vector replaces the old list on every call, so a fileset no longer In Use drops
		// out.
		m_activeFilesetId = new Vector();
		
		for(int index = 0; index < filesetIdList.size(); index++)
		{
			Integer filesetId = (Integer)filesetIdList.get(index);
			// The contains check evaluates each distinct ID once, even though a fileset has
			// several rows in the table.
			if(!m_activeFilesetId.contains(filesetId))
			{
				try
				{
					// A fileset is active when any of its rows is In Use. The lookup can only
					// throw for an ID missing from the table, and that case is logged and skipped.
					Object opstatus = getFileSetOpStatus(filesetId.intValue());
					if(opstatus.equals(INUSE))
					{
						m_activeFilesetId.add(filesetId);
					}
				}
				catch(NotFoundException e)
				{
					Audit.audit(1002, FILE, "Cannot find op status for fileset ID " + filesetId.intValue());
				}
			}
		}
		
		Audit.audit(1010, FILE, "Exit updateActiveFilesetId()");
	}


}// End class
