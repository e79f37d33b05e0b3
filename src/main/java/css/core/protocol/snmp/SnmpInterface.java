package css.core.protocol.snmp;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.connection.ConnectionInfo;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.tables.CoreOidTable;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.InformationScreen;
import css.core.util.IpAddressValidater;
import css.core.util.SnmpRequestsWrapper;
import css.core.util.Snmpv3Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import pnm.util.Audit;
import pnm.util.PnmSnmp;

/**
 * Class to process SNMP commands.
 */
public final class SnmpInterface implements CssConstants, CssErrorCodes,
		CoreOidTable {

	/***************************************************************************
	 * Class to hold the ParamName, OID, and snmpType for the POJI Param Names
	 **************************************************************************/
	public class SnmpField {
		/**
		 * One row of the OID table: parameter name, OID and SNMP type.
		 */
		public String m_paramName;

		public String m_oid;

		public Byte m_snmpType;

		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append("(").append(m_paramName).append(" ").append(m_oid)
					.append(" ").append(m_snmpType).append(")\n");

			return buffer.toString();
		}
	}

	/***************************************************************************
	 * Member Variables
	 **************************************************************************/
	/**
	 * Trap sessions used for SNMPv1 and SNMPv3 connections.
	 */

	private SnmpTrapSession m_snmpTrapSession = null;

	private Snmpv3TrapSession m_snmpv3TrapSession = null;

	/**
	 * Hashtable mapping param names to their SnmpField.
	 */
	private Hashtable m_paramOidTable = new Hashtable();

	private static final String CSS_IS_REGISTERING_AS_A_TRAP_RECEIVER = "CSS is registering as a trap receiver.";

	private static final String CSS_IS_DEREGISTERING_AS_A_TRAP_RECEIVER = "CSS is deregistering as a trap receiver.";

	private final Object semaphore = new Object();

	private String regIpAddress = null;

	private Object regUsmUserEntry = null;

	private Object regEngineEntry = null;

	private final int NAME_COLUMN = 0;

	private final int OID_COLUMN = 1;

	private final int TYPE_COLUMN = 2;

	/**
	 * These three bits are OR-ed into the mgrTrapFilter value sent on registration and
	 * deregistration.
	 */
	private final int TRAP_STATETRANSISIONINGFAULT = 0x0100;

	private final int TRAP_TRANSIENTFAULT = 0x0200;

	private final int TRAP_REDUNDANTSTATE = 0x8000;

	/***************************************************************************
	 * Constructor
	 **************************************************************************/
	public SnmpInterface() {
		Audit.audit(1011, this.toString(),
				"Enter Snmp Interface Constructor");

		m_paramOidTable = new Hashtable();
		SnmpField params = this.new SnmpField();
		SnmpField param = null;

		// Each CORE_OID_TABLE row must be {String name, String oid, Byte type}; any other element
		// type throws ClassCastException out of the constructor.
		for (int x = 0; x < CoreOidTable.CORE_OID_TABLE.length; x++) {

			param = this.new SnmpField();
			param.m_paramName = (String) CoreOidTable.CORE_OID_TABLE[x][NAME_COLUMN];
			param.m_oid = (String) CoreOidTable.CORE_OID_TABLE[x][OID_COLUMN];
			param.m_snmpType = (Byte) CoreOidTable.CORE_OID_TABLE[x][TYPE_COLUMN];

			m_paramOidTable.put(param.m_paramName, param);
		}

		// Read the SNMP timeout from the system properties and scale it by
		// the MOSCAD multiplier.
		try {
			// The timeout is css.snmp.timeout times MOSCAD_MULTIPLIER, which default to 6000 and
			// 1; a multiplier of 3 gives 18000.
			int mosMultiplier = Integer
							.parseInt(System
									.getProperty(
											"MOSCAD_MULTIPLIER",
											Integer
													.toString(1)));
			int timeout = Integer.parseInt(System.getProperty("css.snmp.timeout",
							"6000"));
			PnmSnmp.setTimeOut(timeout * mosMultiplier);
			
		} catch (NumberFormatException ex) {
			// If either property is not a number, PnmSnmp keeps its own timeout.
			Audit
					.audit(1002, this.toString(),
							"Couldn't set Timeout Timerfor Snmp. Will use the Default Timer");
		}
		Audit.audit(1012, this.toString(),
				"Exit Snmp Interface Constructor");
	}

	/**
	 * Method: addOids Adds the oids to the oid table.
	 * 
	 * @param g_dataObj
	 *            DataObject containing the command to add the oids to the table
	 */
	private DataObject addOids(DataObject g_dataObj) {
		SnmpField params = (this.new SnmpField());
		SnmpField param = null;

		Audit.audit(1011, this.toString(),
				"Enter addOids() arguments: g_dObj = " + g_dataObj);

		// deviceOidParName must be an Object[][] of {name, oid, Byte type} rows; anything else
		// sets -46. A row with wrong element types throws and sets -45, and the rows before it
		// stay added.
		try {
			if (g_dataObj.getParameterValue("deviceOidParName") instanceof Object[][]) {
				Object[][] table = (Object[][]) g_dataObj
						.getParameterValue("deviceOidParName");
				for (int x = 0; x < table.length; x++) {

					param = this.new SnmpField();
					param.m_paramName = (String) table[x][NAME_COLUMN];
					param.m_oid = (String) table[x][OID_COLUMN];
					param.m_snmpType = (Byte) table[x][TYPE_COLUMN];
					// During the session named "Common Service Initialization", existing names
					// keep their entries. Any other session replaces an entry that has the same
					// name.
					if ((g_dataObj.getSessionName())
							.equals("Common Service Initialization")) {
						// The device specific table should not over write the
						// common service initialization table.
						if (false == m_paramOidTable
								.containsKey(param.m_paramName)) {
							m_paramOidTable.put(param.m_paramName, param);
						}
					} else {
						m_paramOidTable.put(param.m_paramName, param);
					}
				}
			} else {
				// Invalid Parameters
				g_dataObj.setError(-46);
				Audit
						.audit(1002, this.toString(),
								"DOBJ_INVALID_ARG_ADD_DEVICE_OID_TABLE Param Value= "
										+ g_dataObj
												.getParameterValue("deviceOidParName"));
			}

		} catch (Exception e) {
			g_dataObj.setError(-45);
			Audit.audit(1002, this.toString(),
					"Failed to add device OID table " + e);
		}
		Audit.audit(1012, this.toString(),
				"Exit addOids() retur:n " + g_dataObj);
		return g_dataObj;
	}

	/**
	 * doOperation processes the DataObject and passes the command to the
	 * various Snmp operations according to its protocol key.
	 * 
	 * POST: in all the cases the DataObject has the appropriate error set.
	 * 
	 * @return DataObject
	 */
	public DataObject doOperation(DataObject g_dataObj) {

		Audit.audit(1011, this.toString(),
				"Enter doOperation() arguments: g_dataObj = "
						+ g_dataObj.toString());
		int commandKey = g_dataObj.getProtocolKey();
		// A DataObject that already carries an error is returned untouched apart from logging.
		// Unknown protocol keys set -40.
		if (0 == g_dataObj.getError()) {

			switch (commandKey) {
			case 1004:
				g_dataObj = get(g_dataObj);
				break;
			case 1005:
				g_dataObj = set(g_dataObj);
				break;
			case 1006:
				g_dataObj = getNext(g_dataObj);
				break;
			case 1007:
				g_dataObj = startSession(g_dataObj);
				break;
			case 1008:
				g_dataObj = stopSession(g_dataObj);
				break;
			case 1009:
				g_dataObj = addOids(g_dataObj);
				break;
			case 1010:
				g_dataObj = dynamicSet(g_dataObj);
				break;
			case 1011:
				g_dataObj = dynamicGet(g_dataObj);
				break;
			case 1014:
				g_dataObj = staticGetNext(g_dataObj);
				break;
			// Key 1015 runs the same walk as 1006 but also returns the row indexes.
			case 1015:
				g_dataObj = getNext(g_dataObj, true);
				break;
			default:
				Audit.audit(1002, this.toString(),
						"Default condition reached in switch (protocolkey) statement");
				g_dataObj.setError(-40);
				break;
			}
		} else {
			Audit.audit(1002, this.toString(),
					"Error received in DataObject. So not processed");
		}

		Audit.audit(1012, this.toString(),
				"Exit doOperation, arguments: g_dataObj = "
						+ g_dataObj.toString());
		return g_dataObj;
	}

	/**
	 * get gets the pnmSnmp subsystem to get the parameters and values.
	 * 
	 * PRE: DataObject contains all the parameters and mssg type POST: The
	 * DataObject returned error and also parameter, value.
	 * 
	 * @param g_dataObj
	 *            DataObject with the commands and the error.
	 * 
	 */
	private DataObject get(DataObject g_dataObj) {
		String[] oids = null;
		Object[] values;
		byte[] myTypeArray = null;
		int returnCode = 0;

		Audit.audit(1011, this.toString(),
				"Enter get() arguments: g_dataObj = " + g_dataObj.toString());

		String ipAddress = getDeviceIpAddress();
		String[] params = g_dataObj.getParameterNamesArray();
		if (null != params) {
			// Values come back in request order and are stored under the matching parameter names.
			values = new Object[params.length];

			try {
				oids = convertParamToOid(params);
				myTypeArray = convertParamToType(params);
			} catch (NotFoundException e) {
				returnCode = -49;
			}
			if (0 == returnCode) {
				returnCode = PnmSnmp.snmpGet(ipAddress, oids, values,
						System.getProperty("css.snmp.communitystring"),
						ConnectionInfoObject.getSnmpv3UsmUserEntry(),
						ConnectionInfoObject.getSnmpv3EngineEntry());
			}
			if (0 == returnCode) {
				for (int loop = 0; loop < oids.length; loop++) {
					// Type 4 values arrive as hex byte strings and are converted to text before
					// storing.
					if ((myTypeArray[loop] == 4)
							&& (myTypeArray[loop] != 50)) {
						try {
							values[loop] = convertByteStringToString((String) values[loop]);
						} catch (NumberFormatException e) {
							Audit
									.audit(
											1002,
											"ByteString ",
											"Exception occurred "
													+ e);
							g_dataObj.setError(-1);
							// A failed conversion stops the loop; parameters before it keep their
							// values and the error is -1.
							break;
						}
					}
					g_dataObj.setParameterValue(params[loop], values[loop]);
				}
			} else {
				g_dataObj.setError(returnCode);
			}
		} else { // paramaterNames is null
			g_dataObj.setError(-41);
		}
		Audit.audit(1012, this.toString(),
				"Exit get() arguments: g_dataObj = " + g_dataObj.toString());
		return g_dataObj;
	}

	/**
	 * set gets the pnmSnmp subsystem to set the parameters and values.
	 * 
	 * PRE: DataObject contains all the parameters and mssg type POST: The
	 * DataObject returned error
	 * 
	 * @param g_dataObj
	 *            DataObject with the commands and the error.
	 * 
	 */
	private DataObject set(DataObject g_dataObj) {
		String[] oids = null;
		byte[] myTypes = null;
		int returnCode = 0;

		Audit.audit(1011, this.toString(),
				"Enter set() arguments: g_dataObj = " + g_dataObj.toString());

		String ipAddress = getDeviceIpAddress();
		String[] params = g_dataObj.getParameterNamesArray();
		if (null != params) {
			Object[] values = g_dataObj.getParameterValuesArray();

			// Check to see if OIDs are valid or not!
			try {
				oids = convertParamToOid(params);
				myTypes = convertParamToType(params);
			} catch (NotFoundException e) {
				returnCode = -49;
			}

			if (0 == returnCode) {
				// Type 50 is sent to the device as type 4.
				for (int loop = 0; loop < myTypes.length; loop++) {
					if (myTypes[loop] == 50)
						myTypes[loop] = 4;
				}
			}

			if (0 == returnCode) {

				// start of PDU splitting code
				int bytesTotal = 0;
				// A large set is split into several SET requests in parameter order. Each request
				// holds as many whole varbinds as fit in 1780 bytes.
				int i = 0;
				int numparams = params.length;
				// Each PDU carries at most 1780 bytes of varbinds, unless one varbind alone is larger.
				while (i < numparams) {
					ArrayList rqstVbOid = new ArrayList(params.length);
					ArrayList rqstVbType = new ArrayList(params.length);
					ArrayList rqstVb = new ArrayList(params.length);
					bytesTotal = 0;
					// The size is recomputed over the whole batch after each add, so this check
					// only fails once a batch has already gone past 1780 bytes; the step below
					// then takes the last varbind back out.
					while ((i < oids.length)
							&& (bytesTotal <= 1780)) {
						String paramName;

						paramName = oids[i];
						rqstVbOid.add(paramName);
						rqstVb.add(values[i]);
						rqstVbType.add(new Byte(myTypes[i]));

						bytesTotal = SnmpEngineUtilities
								.computeVarBindsSize(rqstVbOid, rqstVb,
										rqstVbType);
						i++;
					}

					// The last varbind overflowed the PDU; send it with the
					// next one.
					if ((bytesTotal > 1780) && (rqstVbOid.size() > 1)) {
						// Worked example: if the running sizes are 900, 1700 and then 1900 bytes,
						// the third varbind is dropped here and i steps back, so that same varbind
						// opens the next batch.
						i--;
						rqstVbOid.remove(rqstVbOid.size() - 1);
						rqstVb.remove(rqstVb.size() - 1);
						rqstVbType.remove(rqstVbType.size() - 1);
					}
					String[] myOids = null;
					Object[] myValues = null;
					byte[] myTypeArray = null;

					myOids = new String[rqstVbOid.size()];
					myValues = new Object[rqstVb.size()];
					myTypeArray = new byte[rqstVbType.size()];
					for (int loop = 0; loop < rqstVbOid.size(); loop++) {
						myOids[loop] = rqstVbOid.get(loop).toString();
						// Every value is sent as its toString() text, so values must be non-null;
						// the type travels separately in the byte array.
						myValues[loop] = rqstVb.get(loop).toString();
						myTypeArray[loop] = ((Byte) rqstVbType.get(loop))
								.byteValue();
					}
					returnCode = PnmSnmp.snmpSet(ipAddress, myOids,
							myTypeArray, myValues, System
									.getProperty("css.snmp.communitystring"),
							ConnectionInfoObject.getSnmpv3UsmUserEntry(),
							ConnectionInfoObject.getSnmpv3EngineEntry());
					// exit only if failure encountered
					if (returnCode != 0) {
						// Batches already sent stay applied on the device. A failure stops only
						// the remaining batches, and its code is what the caller sees.
						break;
					}
				}
			}
			g_dataObj.setError(returnCode);

		} else {
			g_dataObj.setError(-41);
		}
		Audit.audit(1012, this.toString(),
				"Exit set() arguments: g_dataObj = " + g_dataObj.toString());
		return g_dataObj;
	}

	/**
	 * getNext gets the pnmSnmp subsystem to get next parameters and values.
	 * 
	 * PRE: DataObject contains all the parameters and mssg type POST: The
	 * DataObject returned
	 * 
	 * @param g_dataObj
	 *            DataObject with the commands and the error.
	 * 
	 */
	private DataObject getNext(DataObject g_dataObj) {
		return getNext(g_dataObj, false);
	}

	/**
	 * getNext gets the pnmSnmp subsystem to get next parameters and values.
	 * 
	 * PRE: DataObject contains all the parameters and mssg type POST: The
	 * DataObject returned
	 * 
	 * @param g_dataObj
	 *            DataObject with the commands and the error.
	 * @param getIndexes
	 *            whether the row indexes are also returned.
	 */
	private DataObject getNext(DataObject g_dataObj, boolean getIndexes) {
		String[] oids = null;
		Object[] myLastValues = null;
		boolean sameTable = true;
		int returnCode = 0;

		Audit.audit(1011, this.toString(),
				"Enter getNext() arguments: g_dataObj = "
						+ g_dataObj.toString() + " getIndexes:" + getIndexes);

		String ipAddress = getDeviceIpAddress();
		String[] params = g_dataObj.getParameterNamesArray();

		if (null != params) {
			Vector indexes = new Vector();
			Vector[] myResults = new Vector[params.length];
			for (int loop = 0; loop < params.length; loop++)
				myResults[loop] = new Vector();

			byte[] myTypes = new byte[params.length];
			// Check to see if OIDs are valid or not!
			try {
				oids = convertParamToOid(params);
				myTypes = convertParamToType(params);
			} catch (NotFoundException e) {
				returnCode = -49;
			}
			String firstOid[] = new String[params.length];

			if (0 == returnCode) {
				for (int j = 0; j < oids.length; j++) {
					firstOid[j] = oids[j];
				}
			}
			// Check if PSOS application type is connected.
			boolean isPsosEtherApp = SnmpRequestsWrapper
					.isPsosApplication(System
							.getProperty("css.core.deviceandhwtype",
									"UNKNOWN"));			
			boolean firstTime = true;
			// Each pass sends one get-next for all columns at once and feeds the returned OIDs
			// back as the next request. The loop ends when any column leaves its table or a
			// request fails.
			while (sameTable && (0 == returnCode)) {
				myLastValues = new Object[params.length];
				Object[] myValues = new Object[oids.length];
				// PSOS device types go through SnmpRequestsWrapper with the community string only.
				// All other types use PnmSnmp with the SNMPv3 entries as well.
				if (true == isPsosEtherApp) {
					returnCode = SnmpRequestsWrapper
							.getNext(
									ipAddress,
									oids,
									myLastValues,
									myValues,
									System
											.getProperty("css.snmp.communitystring"),
									5);
				} else {
					returnCode = PnmSnmp.snmpGetNext(ipAddress, oids,
							myLastValues, myValues, System
									.getProperty("css.snmp.communitystring"),
							ConnectionInfoObject.getSnmpv3UsmUserEntry(),
							ConnectionInfoObject.getSnmpv3EngineEntry());
				}
				if (0 == returnCode) {
					for (int x = 0; x < oids.length; x++) {
						String veridyStr;
						String verifyStr;
						// Before the first reply, the request OIDs are the starting OIDs
						// themselves. After that they are cut to the starting length, which gives
						// the same prefix while the walk stays in the table.
						if (false == firstTime) {
							veridyStr = oids[x].substring(0,
									firstOid[x].length());
						} else {
							veridyStr = oids[x];
							firstTime = false;
						}
						verifyStr = (String) myLastValues[x];

						// A returned OID counts as part of the walked column only while its first
						// characters equal the starting column OID; a shorter returned OID is
						// compared whole. For example, starting at 1.3.6.1.4.1.9.1, a reply of
						// 1.3.6.1.4.1.9.1.5 stays in the table, and a reply of 1.3.6.1.4.1.9.2.1
						// ends the walk.
						if ((((String) myLastValues[x]).length()) >= (firstOid[x]
								.length())) {
							verifyStr = ((String) myLastValues[x])
									.substring(0, firstOid[x].length());
						}

						// One column leaving its table discards the whole row for all columns, so
						// every result Vector keeps the same length.
						if (false == veridyStr.equals(verifyStr))
							sameTable = false;
						// Not the same table
					}

					if (sameTable) {
						if (getIndexes) {
						    int index = 0;
							
							// Only the first column's returned OID gives the row index: the part
							// after its starting OID, e.g. ".5" in the example above. An OID
							// outside the column, or one with nothing after the starting OID, ends
							// the walk with -99.
							if(!((String) myLastValues[index]).startsWith(firstOid[index])) {
								returnCode = -99;
								g_dataObj.setError(returnCode);
								break;
							}
							String indexStr = ((String) myLastValues[index]).substring(firstOid[index].length());
							if(indexStr.length() == 0) {
								returnCode = -99;
								g_dataObj.setError(returnCode);
								break;
							}
							indexes.add(indexStr);
						}
						for (int nextloop = 0; nextloop < oids.length; nextloop++) {
							if ((myTypes[nextloop] == 4)
									&& (myTypes[nextloop] != 50)) {
								try {
									myValues[nextloop] = convertByteStringToString((String) myValues[nextloop]);
								} catch (NumberFormatException e) {
									Audit
											.audit(
													1002,
													"ByteString ",
													"Exception occurred "
															+ e);
									returnCode = -1;
									g_dataObj.setError(returnCode);
									break;
								}
							}
							myResults[nextloop].addElement(myValues[nextloop]);
							// The returned OID, not the requested one, becomes the next starting
							// point; this is what moves the walk forward by one row.
							oids[nextloop] = (String) myLastValues[nextloop];
						}
					}

				} else { // if (0 != ret)
					
					// A return code of 25 ends the walk rather than failing it, as long as at
					// least one row was collected. With no rows at all the result is -99.
					if(returnCode == 25 || returnCode == 25) {
						boolean valid = false;
						sameTable = false;
						returnCode = -99;
						
						for(int loop = 0 ;loop<myResults.length;loop++) {
							if(!myResults[loop].isEmpty()) {
								valid = true;
								break;
							}
						}
						if(valid) {
							returnCode = 0;
						}
					}
					g_dataObj.setError(returnCode);
				}
			}

			// Each parameter position receives a Vector of its column values in row order. With
			// getIndexes set, the index strings are added in the same order.
			if (0 == returnCode) {
				for (int nextloop = 0; nextloop < params.length; nextloop++) {
					g_dataObj.setParameterValue(nextloop, myResults[nextloop]);
				}
				if (getIndexes) {
					g_dataObj.setParameterIndexes(indexes);
				}
			} else { // if (0 != retCode)
				g_dataObj.setError(returnCode);
			}
		} else { // paramaterNames is null
			g_dataObj.setError(-41);
		}
		Audit.audit(1012, this.toString(),
				"Exit getNext() arguments: g_dataObj = "
						+ g_dataObj.toString());
		return g_dataObj;
	}

	/**
	 * dynamicSet gets the pnmSnmp subsystem to set the table parameters at
	 * the given instance ids.
	 * 
	 * PRE: DataObject contains all the parameters and values POST: The
	 * DataObject returned
	 * 
	 * @param g_dataObj
	 *            DataObject with the commands and the error.
	 * 
	 */
	private DataObject dynamicSet(DataObject g_dataObj) {
		String[] oids = null;
		byte[] myTypes = null;
		int returnCode = 0;

		Audit.audit(1011, this.toString(),
				"Enter dynamicSet() arguments: g_dataObj = "
						+ g_dataObj.toString());

		String ipAddress = getDeviceIpAddress();
		String[] params = g_dataObj.getParameterNamesArray();
		Object[] values = g_dataObj.getParameterValuesArray();
		if (null != params && null != values) {
			// Parameters come in pairs: a name ending in .instanceId whose value is the row
			// suffix, and the plain name whose value is to be set. Order does not matter, but the
			// count must be even and every plain name needs its instanceId, else the error is -47.
			if (0 == params.length % 2) {
				int numTableIndexes = params.length / 2;
				String[] tiParams = new String[numTableIndexes];
				Object[] tiValues = new Object[numTableIndexes];
				String[] tiIndexes = new String[numTableIndexes];
				int tiIndex = 0;
				for (int i = 0; i < params.length; i++) {
					if (params[i].endsWith(".instanceId")) {
						if (tiIndex == tiParams.length) {
							// There is no table parameter for one of the
							// instanceIds. Return error value.
							g_dataObj.setError(-47);
							returnCode = -47;
							break;
						}
						int index = params[i].lastIndexOf(".instanceId");
						tiParams[tiIndex] = params[i].substring(0, index);
						tiIndexes[tiIndex] = (String) values[i];
						tiIndex++;
					}
				}
				if (0 == returnCode) {
					// A plain name matches the instanceId entry with the same base name. Its value
					// is stored at that entry's position, so values, OIDs and types stay aligned.
					for (int i = 0; i < params.length; i++) {
						if (false == params[i].endsWith(".instanceId")) {
							boolean matchFound = false;
							for (int j = 0; j < tiParams.length; j++) {
								if (params[i].equals(tiParams[j])) {
									matchFound = true;
									tiValues[j] = values[i];
								}
							}
							if (false == matchFound) {
								// There is no instance id for this table
								// parameter. Return error value.
								g_dataObj.setError(-47);
								returnCode = -47;
								break;
							}
						}
					}
				}

				// Check to see if OIDs are valid or not!
				oids = new String[params.length / 2];
				myTypes = new byte[params.length / 2];
				if (0 == returnCode) {
					try {
						oids = convertParamToOid(tiParams);
						myTypes = convertParamToType(tiParams);
					} catch (NotFoundException e) {
						returnCode = -49;
					}
					for (int loop = 0; loop < myTypes.length; loop++) {
						if (myTypes[loop] == 50)
							myTypes[loop] = 4;
					}
				}
				if (0 == returnCode) {
					// Append the instance ids to the oids.
					for (int loop = 0; loop < oids.length; loop++) {
						// The instance id is appended as given, so it must carry its own
						// separator; e.g. table OID 1.3.6.1.4.1.9.2 with id ".3" gives
						// 1.3.6.1.4.1.9.2.3.
						oids[loop] = oids[loop] + tiIndexes[loop];
					}

					returnCode = PnmSnmp
							.snmpSet(
									ipAddress,
									oids,
									myTypes,
									tiValues,
									System
											.getProperty("css.snmp.communitystring"),
									ConnectionInfoObject
											.getSnmpv3UsmUserEntry(),
									ConnectionInfoObject
											.getSnmpv3EngineEntry());
				}
				g_dataObj.setError(returnCode);

			} else { // invalid arguments.
				g_dataObj.setError(-47);
			}

		} else { // params or values are null
			g_dataObj.setError(-41);
		}
		Audit.audit(1012, this.toString(),
				"Exit DynamicSet() arguments: g_dataObj = "
						+ g_dataObj.toString());
		return g_dataObj;
	}

	/**
	 * dynamicGet gets the pnmSnmp subsystem to get the parameters and values.
	 * 
	 * PRE: DataObject contains all the parameters and mssg type POST: The
	 * DataObject returned error and also parameter, value.
	 * 
	 * @param g_dataObj
	 *            DataObject with the commands and the error.
	 * 
	 */
	private DataObject dynamicGet(DataObject g_dataObj) {
		String[] oids = null;
		byte[] myTypeArray = null;
		int returnCode = 0;

		Audit.audit(1011, this.toString(),
				"Enter dynamicGet() arguments: g_dataObj = "
						+ g_dataObj.toString());

		String ipAddress = getDeviceIpAddress();
		String[] params = g_dataObj.getParameterNamesArray();
		Object[] indexes = g_dataObj.getParameterValuesArray();
		if (null != params && null != indexes) {
			// This uses the same pairing as dynamicSet, but the values of the plain names are
			// ignored; only the instanceId values are used. The number of instanceIds must be half
			// the list, or the error is -50.
			if (0 == params.length % 2)
			{
				int numTableIndexes = params.length / 2;
				String[] tiParams = new String[numTableIndexes];
				Object[] tiValues = new Object[numTableIndexes];
				String[] tiIndexes = new String[numTableIndexes];
				int tiIndex = 0;
				for (int i = 0; i < params.length; i++) {
					if (params[i].endsWith(".instanceId")) {
						if (tiIndex == tiParams.length) {
							// There is no table parameter for one of the
							// instanceIds. Return error value.
							g_dataObj.setError(-50);
							returnCode = -50;
							break;
						}
						int index = params[i].lastIndexOf(".instanceId");
						tiParams[tiIndex] = params[i].substring(0, index);
						tiIndexes[tiIndex] = (String) indexes[i];
						tiIndex++;
					}
				}
				if (tiIndex != tiParams.length) {
					// The number of instanceIds does not match the number of
					// table parameters. Return error value.
					g_dataObj.setError(-50);
					returnCode = -50;
				}

				// Check to see if OIDs are valid or not!
				oids = new String[params.length / 2];
				myTypeArray = new byte[params.length / 2];
				if (0 == returnCode) {
					try {
						oids = convertParamToOid(tiParams);
						myTypeArray = convertParamToType(tiParams);
					} catch (NotFoundException e) {
						returnCode = -49;
					}
				}

				if (0 == returnCode) {
					// Append the instance ids to the oids.
					for (int loop = 0; loop < oids.length; loop++) {
						oids[loop] = oids[loop] + tiIndexes[loop];
					}

					returnCode = PnmSnmp
							.snmpGet(
									ipAddress,
									oids,
									tiValues,
									System
											.getProperty("css.snmp.communitystring"),
									ConnectionInfoObject
											.getSnmpv3UsmUserEntry(),
									ConnectionInfoObject
											.getSnmpv3EngineEntry());
				}

				if (0 == returnCode) {
					for (int loop = 0; loop < oids.length; loop++) {
						if ((myTypeArray[loop] == 4)
								&& (myTypeArray[loop] != 50)) {
							try {
								tiValues[loop] = convertByteStringToString((String) tiValues[loop]);
							} catch (NumberFormatException e) {
								Audit
										.audit(
												1002,
												"ByteString ",
												"Exception occurred "
														+ e);
								g_dataObj.setError(-1);
								break;
							}
						}
						// Results are stored under the plain table names, without the instance
						// suffix.
						g_dataObj
								.setParameterValue(tiParams[loop], tiValues[loop]);
					}
				} else {
					g_dataObj.setError(returnCode);
				}
			} else { // invalid arguments.
				g_dataObj.setError(-50);
			}
		} else { // paramaterNames is null
			g_dataObj.setError(-41);
		}
		Audit.audit(1012, this.toString(),
				"Exit dynamicGet() arguments: g_dataObj = "
						+ g_dataObj.toString());
		return g_dataObj;
	}

	/**
	 * Performs a table get-next (row by row) on a static table.
	 */
	private DataObject staticGetNext(DataObject g_dataObj) {

		int retCode = 0;// Result from the SNMP request.
		String[] lastRowCount = new String[1];// Row-count param name.
		Object[] rowCount = new Object[1];// Row-count value from the device.
		int cols = 0;// Number of columns in the supplied table.
		int rows = 0;// Number of rows in the supplied table.

		Audit.audit(1011, this.toString(),
				"Enter staticGetNext() arguments: g_dataObj = "
						+ g_dataObj.toString());

		String ipAddress = getDeviceIpAddress();
		String[] params = g_dataObj.getParameterNamesArray();
		if (null != params) {
			// The last parameter name is the row-count parameter and all names before it are the
			// columns; e.g. 3 names give 2 columns.
			cols = params.length - 1;
			lastRowCount[0] = params[cols];
			String[] tableParams = new String[cols];
			for (int loop = 0; loop < cols; loop++) {
				tableParams[loop] = params[loop];
			}

			// Get the row count.
			try {
				retCode = PnmSnmp.snmpGet(ipAddress, convertParamToOid(lastRowCount), rowCount,
						System.getProperty("css.snmp.communitystring"),
						ConnectionInfoObject.getSnmpv3UsmUserEntry(),
						ConnectionInfoObject.getSnmpv3EngineEntry());
			} catch (NotFoundException e) {
				retCode = -49;
			}
			if (retCode == 0) {
				// The row-count reply must be an Integer. If the get fails, rows stays 0 and no
				// column is walked.
				rows = ((Integer) rowCount[0]).intValue();
			}
			Vector[] myResults = new Vector[cols];
			for (int loop = 0; loop < cols; loop++)
				myResults[loop] = new Vector();

			byte[] myTypeArray = null;
			String[] firstOids = new String[cols];
			String[] oids = new String[1];
			myTypeArray = new byte[cols];
			// Check to see if OIDs are valid or not!
			try {
				firstOids = convertParamToOid(tableParams);
				myTypeArray = convertParamToType(tableParams);
			} catch (NotFoundException e) {
				retCode = -49;
			}

			// For each row, and for each column, get the value using the
			// get-next call.
			int col = 0;
			oids[0] = firstOids[col];
			String[] myLastOids = new String[1];
			Object[] myLastValues = new Object[1];

			// Each column is walked separately with exactly rows get-next calls, starting from its
			// own column OID; 2 columns and 4 rows make 8 requests.
			while (col < cols && retCode == 0) {
				for (int row = 0; row < rows; row++) {
					if (retCode == 0) {

						retCode = PnmSnmp
								.snmpGetNext(
										ipAddress,
										oids,
										myLastOids,
										myLastValues,
										System
												.getProperty("css.snmp.communitystring"),
										ConnectionInfoObject
												.getSnmpv3UsmUserEntry(),
										ConnectionInfoObject
												.getSnmpv3EngineEntry());

						if (0 == retCode) {

							if ((myTypeArray[col] == 4)
									&& (myTypeArray[col] != 50)) {
								try {
									myLastValues[0] = convertByteStringToString((String) myLastValues[0]);
								} catch (NumberFormatException e) {
									Audit
											.audit(
													1002,
													"ByteString ",
													"Exception occurred "
															+ e);
									retCode = -1;
									g_dataObj.setError(retCode);
									break;
								}
							}
							myResults[col].addElement(myLastValues[0]);
							// The OID returned for this row is the start of the next get-next in
							// the same column.
							oids[0] = myLastOids[0];

						} else { // if (0 != ret)
							g_dataObj.setError(retCode);
						}// if (0 != ret)
					} else {// if no error
						break;
					}// if no error else
				}
				col++;
				if (col < cols) {
					oids[0] = firstOids[col];
				}
			}

			if (0 == retCode) {
				for (int loop = 0; loop < cols; loop++) {
					g_dataObj.setParameterValue(loop, myResults[loop]);
				}
				// The row count is returned in the last position, after the column Vectors.
				g_dataObj.setParameterValue(cols, rowCount[0]);
			} else { // if (0 != retCode)
				g_dataObj.setError(retCode);
			}
		} else { // paramaterNames is null
			g_dataObj.setError(-41);
		}
		Audit.audit(1012, this.toString(),
				"Exit getNext() arguments: g_dataObj = "
						+ g_dataObj.toString());
		return g_dataObj;
	}

	/**
	 * startSession starts a trap session and registers this machine as a
	 * trap receiver on the device.
	 * 
	 * PRE: DataObject contains all the parameters and mssg type POST: The
	 * DataObject returned. In case of error the DataObject has the appropriate
	 * error code.
	 * 
	 * @param g_dataObj
	 *            DataObject with the commands and the error.
	 * 
	 */
	private DataObject startSession(DataObject g_dataObj) {
		String ipAddress = null;
		int retValue = 0;
		Snmpv3Utils.InformationScreenThread informationScreenThread;
		informationScreenThread = null;

		Audit.audit(1011, this.toString(),
				"Enter startSession() arguments: g_dataObject = "
						+ g_dataObj.toString());

		// startSession and stopSession both hold semaphore for their device work, so a
		// registration and a deregistration never run at the same time.
		synchronized (semaphore) {
			if (!ConnectionService.isSnmpv3Connection()) {
				ipAddress = getDeviceIpAddress();

				// Get the IP address of this machine to make a call to register
				// as a
				// Dynamic Trap Receiver
				String ipAddrTmp = null;
				try {
					ipAddrTmp = InetAddress.getLocalHost().getHostAddress();
				} catch (UnknownHostException ipe) {
					g_dataObj.setError(-48);
					retValue = -48;
					Audit
							.audit(
									1002,
									this.toString(),
									"Could not get the IP Address of this machine to Register as a Transient Manager");
				}

				String ipAddressHex = (null == ipAddrTmp) ? null : IpAddressValidater.convIpHex(ipAddrTmp);
				if (null != m_snmpTrapSession) {
					m_snmpTrapSession.closeSession();
					m_snmpTrapSession = null;
				}
				// Any earlier trap session is closed first, so this instance holds at most one
				// SNMPv1 trap session. The session must start before registration because its port
				// number is part of what gets registered.
				m_snmpTrapSession = new SnmpTrapSession(this);
				if (retValue == 0) {
					retValue = m_snmpTrapSession.startSession(g_dataObj);
				}

				int portNumber = m_snmpTrapSession.getPortNumber();
				String portNumberString = new Integer(portNumber).toString();
				if (retValue == 0) {
					String deviceName = "";
					try {
						deviceName = InetAddress.getLocalHost().getHostName();
					} catch (UnknownHostException he) {
						Audit.audit(1002,
								toString(), "Could not get CSS Machine Name");
					}
					String[] params = { "mgrIp", "mgrPort", "mgrCmd",
							"mgrTime", "mgrTrapFilter", "mgrRegName" };
					int trapVal = 0;
					// Bits 'oring' values
					trapVal = TRAP_STATETRANSISIONINGFAULT
							| TRAP_TRANSIENTFAULT | TRAP_REDUNDANTSTATE;
					// mgrCmd 1 registers, and stopSession sends 2 for the same row. The trap
					// filter is 0x0100 | 0x0200 | 0x8000 = 0x8300, sent as the decimal text 33536.
					Object[] values = { ipAddressHex, portNumberString,
							"1", "100", String.valueOf(trapVal),
							deviceName };
					String[] oids = new String[params.length];
					byte[] myTypeArray = new byte[params.length];

					try {
						oids = convertParamToOid(params);
						myTypeArray = convertParamToType(params);
					} catch (NotFoundException e) {
						retValue = -49;
					}

					// Change the type of the mgrIp to string type
					myTypeArray[0] = 4;

					// Append .Length.Ip Address of the CSS station as the
					// instance value
					String instanceId = ".4" + "." + ipAddrTmp + "."
							+ portNumberString;
					for (int loop = 0; loop < oids.length; loop++) {
						oids[loop] += instanceId;
					}

					if (retValue == 0) {
						retValue = PnmSnmp.snmpSet(ipAddress, oids,
								myTypeArray, values, System
										.getProperty("css.snmp.communitystring"),
								ConnectionInfoObject.getSnmpv3UsmUserEntry(),
								ConnectionInfoObject.getSnmpv3EngineEntry());
					}

					g_dataObj.setError(retValue);
					if (0 == retValue) {
						// Start accepting traps on the session.
						retValue = m_snmpTrapSession.startAcceptingTraps();
						if (retValue != 0) {
							g_dataObj.setError(retValue);
						}
					} else {
						g_dataObj.setError(retValue);
					}
				}
				if (retValue != 0) {
					m_snmpTrapSession.closeSession();
					m_snmpTrapSession = null;
				}
			} else {

				/** NEW SNMPv3 BASED CODE **/

				InformationScreen scr = new InformationScreen();
				informationScreenThread = new Snmpv3Utils.InformationScreenThread(
						2, scr,
						CSS_IS_REGISTERING_AS_A_TRAP_RECEIVER);
				try {
					informationScreenThread.start();
					if (null != m_snmpv3TrapSession) {
						m_snmpv3TrapSession.closeSession();
						m_snmpv3TrapSession = null;
					}
					m_snmpv3TrapSession = new Snmpv3TrapSession(this);

					retValue = m_snmpv3TrapSession.startSession(g_dataObj);

					// Registration happens only after the SNMPv3 session has started. A refused
					// registration becomes -43, as does any exception in this block.
					if (retValue == 0) {

						// Now register for traps with the device.
						if (!m_snmpv3TrapSession.registerDeregisterTraps(true,
								ConnectionInfoObject.getIpAddress(),
								ConnectionInfoObject.getSnmpv3UsmUserEntry(),
								ConnectionInfoObject.getSnmpv3EngineEntry())) {
							retValue = -43;
						}
					}

					if (retValue == 0) {
						retValue = m_snmpv3TrapSession
								.startAcceptingTraps("MotoCSS");
					}

				} catch (Exception e) {
					Audit
							.audit(1002,
									this.toString(),
									"Exception occurred when registering for traps.");
					retValue = -43;
				} finally {
					// The error is set and the popup is closed on every path, including
					// exceptions.
					g_dataObj.setError(retValue);
					informationScreenThread.closeInformationPopup();
				}

			}
			// The device address and SNMPv3 entries in use at registration are kept so stopSession
			// deregisters from the same device with the same credentials, even after the
			// connection changes. On failure they are cleared, which makes a later stopSession do
			// nothing.
			if (retValue == 0) {
				regIpAddress = ConnectionInfoObject.getIpAddress();
				regUsmUserEntry = ConnectionInfoObject.getSnmpv3UsmUserEntry();
				regEngineEntry = ConnectionInfoObject.getSnmpv3EngineEntry();
			} else {
				regIpAddress = null;
				regUsmUserEntry = null;
				regEngineEntry = null;
			}
		}
		Audit.audit(1012, this.toString(),
				"Exit startSession()");
		return g_dataObj;
	}

	/**
	 * stopSession deregisters this machine as a trap receiver and closes the
	 * trap session.
	 * 
	 * PRE: DataObject contains all the parameters and mssg type POST: The
	 * DataObject returned. In case of error the DataObject has the appropriate
	 * DError error code.
	 * 
	 * @param g_dataObj
	 *            DataObject with the commands and the error.
	 * 
	 */
	private DataObject stopSession(DataObject g_dataObj) {
		int retValue = 0;
		Snmpv3Utils.InformationScreenThread informationScreenThread;
		informationScreenThread = null;

		Audit.audit(1011, this.toString(),
				"Enter stopSession() arguments: g_dataObj = "
						+ g_dataObj.toString());

		// Without a successful registration there is nothing to undo; the call returns success
		// without contacting the device.
		if (null == regIpAddress) {
			Audit.audit(1012, this.toString(),
					"Exit stopSession()");
			g_dataObj.setError(retValue);
			return g_dataObj;
		}

		synchronized (semaphore) {
			// A null stored user or engine entry selects the SNMPv1 deregistration; when both are
			// non-null, the SNMPv3 path is used.
			if ((null == regUsmUserEntry) || (null == regEngineEntry)) {

				/** OLD SNMPv1 BASED CODE **/

				if (null != m_snmpTrapSession) {

					// Get the IP address of this machine to make a call to
					// deregister as a Dynamic Trap Receiver
					String ipAddrTmp = null;
					try {
						ipAddrTmp = InetAddress.getLocalHost().getHostAddress();
					} catch (UnknownHostException ipe) {
						g_dataObj.setError(-48);
						retValue = -48;
						Audit
								.audit(
										1002,
										this.toString(),
										"Could not get the IP Address of this machine to Register as a Transient Manager");
					}

					String ipAddress = (null == ipAddrTmp) ? null : IpAddressValidater.convIpHex(ipAddrTmp);

					int portNumber = m_snmpTrapSession.getPortNumber();
					String portNumberString = new Integer(portNumber)
							.toString();
					String deviceName = "";
					try {
						deviceName = InetAddress.getLocalHost().getHostName();
					} catch (UnknownHostException he) {
						Audit.audit(1002,
								toString(), "Could not get CSS Machine Name");
					}
					String[] params = { "mgrIp", "mgrPort", "mgrCmd",
							"mgrTime", "mgrTrapFilter", "mgrRegName" };
					int trapVal = 0;
					// Bits 'oring' values
					trapVal = TRAP_STATETRANSISIONINGFAULT
							| TRAP_TRANSIENTFAULT | TRAP_REDUNDANTSTATE;
					Object[] values = { ipAddress, portNumberString, "2",
							"100", String.valueOf(trapVal), deviceName };
					String[] oids = new String[params.length];
					byte[] myTypeArray = new byte[params.length];

					try {
						oids = convertParamToOid(params);
						myTypeArray = convertParamToType(params);
					} catch (NotFoundException e) {
						retValue = -49;
					}

					// Change the type of the mgrIp to string type
					myTypeArray[0] = 4;

					String instanceId = ".4" + "." + ipAddrTmp + "."
							+ portNumberString;
					for (int loop = 0; loop < oids.length; loop++) {
						oids[loop] += instanceId;
					}

					if (retValue == 0) {
						// Deregistration goes to the address and entries saved at registration,
						// not to the current connection.
						retValue = PnmSnmp.snmpSet(regIpAddress, oids,
								myTypeArray, values, System
										.getProperty("css.snmp.communitystring"),
								regUsmUserEntry, regEngineEntry);
					}

					// The trap session is closed only after the device accepts the deregistration;
					// on failure it stays open.
					if (retValue == 0) {
						m_snmpTrapSession.closeSession();
						m_snmpTrapSession = null;
					}
					g_dataObj.setError(retValue);
				}
			} else {

				/** NEW SNMPv3 BASED CODE **/

				boolean showInformationScreen = (ConnectionInfoObject
						.getConnectionState() == 1)
						&& ConnectionInfoObject.getIpAddress().equals(
								regIpAddress)
						&& ConnectionInfoObject.getConnectionType().equals(
								"ethernet");

				// The popup is shown only while the connection state is 1, over ethernet, to the
				// device that was registered.
				if (showInformationScreen) {
					InformationScreen scr = new InformationScreen();
					informationScreenThread = new Snmpv3Utils.InformationScreenThread(
							2, scr,
							CSS_IS_DEREGISTERING_AS_A_TRAP_RECEIVER);
				}

				try {
					if (showInformationScreen) {
						informationScreenThread.start();
					}

					// The deregistration result is not checked and exceptions are only logged, so
					// this path reports 0 whenever a registration existed.
					if (null != m_snmpv3TrapSession) {
						try {
							m_snmpv3TrapSession.registerDeregisterTraps(false,
									regIpAddress, regUsmUserEntry, regEngineEntry);
						} finally {
							m_snmpv3TrapSession.closeSession();
							m_snmpv3TrapSession = null;
						}
					}

				} catch (Exception e) {
					Audit
							.audit(1002,
									this.toString(),
									"Exception occurred when deregistering traps.");
				} finally {
					g_dataObj.setError(retValue);
					if (showInformationScreen) {
						informationScreenThread.closeInformationPopup();
					}
				}
			}
		}
		Audit.audit(1012, this.toString(),
				"Exit stopSession()");
		return g_dataObj;
	}

	/************** Utility / Helper functions **************/

	/**
	 * convertParamToOid converts param names to their oids.
	 * 
	 * @param paramName
	 *            param names to be converted.
	 * @return the oids of the params
	 * @throws NotFoundException
	 *             if a param name is not in the table
	 */
	public String[] convertParamToOid(String[] paramName)
			throws NotFoundException {
		String[] tmp = null;

		Audit.audit(1011, this.toString(),
				"Enter convertParamToOid");

		tmp = new String[paramName.length];

		// All or nothing: the first unknown name throws and no partial array is returned. A null
		// name makes Hashtable throw NullPointerException instead.
		for (int loop = 0; loop < tmp.length; loop++) {
			SnmpField snmpField = (SnmpField) m_paramOidTable
					.get(paramName[loop]);
			if (null != snmpField)
				tmp[loop] = snmpField.m_oid;
			else
				// No such OID found
				throw new NotFoundException("Oid not found");
		}
		Audit.audit(1012, this.toString(),
				"Exit convertParamToOid");
		return tmp;
	}

	/**
	 * convertParamToType converts param names to their SNMP types.
	 * 
	 * PRE: paramName as a string array POST: Returns the types. Throws
	 * NotFoundException if not found.
	 * 
	 * @param paramName
	 *            param names to be converted.
	 * @return the SNMP types of the params
	 * @throws NotFoundException
	 */

	public byte[] convertParamToType(String[] paramName)
			throws NotFoundException {
		byte[] types = null;

		Audit.audit(1011, this.toString(),
				"Enter convertParamToType");
		types = new byte[paramName.length];

		for (int loop = 0; loop < types.length; loop++) {
			SnmpField snmpField = (SnmpField) m_paramOidTable
					.get(paramName[loop]);
			if (null != snmpField)
				types[loop] = snmpField.m_snmpType.byteValue();
			else
				throw new NotFoundException("Oid not found");
		}
		Audit.audit(1012, this.toString(),
				"Exit convertParamToType");
		return types;
	}

	/**
	 * @return the IP address of the connected device
	 */
	private String getDeviceIpAddress() {
		Audit.audit(1011, this.toString(),
				"Enter getDeviceIpAddress:");
		Audit.audit(1012, this.toString(),
				"Exit getDeviceIpAddress return=" + ConnectionInfo.getDeviceIpAddress());
		return ConnectionInfo.getDeviceIpAddress();
	}

	/**
	 * This method is used to convert a byte Array represented as a string into
	 * a string.
	 * 
	 * @param byteString
	 *            String which is in the form 64 65 66 00 (hex bytes)
	 * 
	 * @return An ISO-8859-1 string corresponding to the Bytestring, or
	 *         "Parse Error" if it cannot be parsed
	 */
	public static String convertByteStringToString(String byteString) {

		String meinString = null;
		// Tokens are split on whitespace, so an empty input gives an empty string.
		StringTokenizer tmpTokens = new StringTokenizer(byteString);
		byte[] byteArray = new byte[tmpTokens.countTokens()];
		try {
			for (int j = 0; j < byteArray.length; j++) {
				// Each token is parsed as hex and keeps only its low 8 bits: "41 42" gives "AB",
				// and "1FF" becomes 0xFF.
				byteArray[j] = (byte) Integer.parseInt(tmpTokens.nextToken(),
						16);
			}
			meinString = new String(byteArray, "ISO-8859-1");
		} catch (Exception ex) {
			Audit.audit(1002,
					" There was a problem having garbage value for version table information and Station has decide that CSS has not to worry about any garbage value which CSS does not care and display what Station sends to CSS",
					ex.toString());
			// Any token that is not hex makes the whole result "Parse Error"; no exception reaches
			// the caller.
			meinString = "Parse Error";
		}

		Audit.audit(1012, " Exit convertByteStringToString:",
				"Byte string - before: " + byteString + ", after: "
						+ meinString);
		return meinString;

	}

	/**
	 * convertOidToParam gets the param name associated with the OID, with the
	 * rest of the OID appended.
	 * 
	 * @param oid
	 *            String OID to be converted.
	 * @return string param name
	 * @throws NotFoundException
	 */
	public String convertOidToParam(String oid) throws NotFoundException {
		String param = null;
		String temp = null;
		SnmpField snmpField = null;
		Enumeration items = null;
		int j = 0;
		boolean bFound = false;
		String subStr = null;

		Audit.audit(1011, "SnmpInterface.java",
				"Enter convertOidToParam");
		// When several table OIDs start the given OID, the longest one wins.
		items = m_paramOidTable.elements();
		while (items.hasMoreElements()) {

			snmpField = (SnmpField) items.nextElement();
			temp = String.valueOf(snmpField.m_oid);
			j = oid.startsWith(temp) ? 0 : -1;
			if (j < 0 || (bFound && temp.length() <= oid.length() - subStr.length()))
				continue;
			if (j >= 0) {
				// The suffix is taken at the length of the table OID, which starts the given
				// OID; e.g. table OID 1.3.6.1.2 named x and input 1.3.6.1.2.7
				// give x.7.
				subStr = oid.substring(temp.length());
				param = snmpField.m_paramName;
				param += subStr;
				bFound = true;
			}

		}
		if (!bFound) {
			throw new NotFoundException("Oid not found");
		}

		Audit.audit(1012, this.toString(),
				"Exit convertOidToParam");
		return param;
	}
}
