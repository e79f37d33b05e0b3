package css.core.appservices.cs.ci;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.Ping;

import pnm.util.Audit;

/**
 * Ethernet connection checks: ping the configured IP address and query the device type through the
 * core protocol multiplexer.
 */
public class NMADeviceObject
	implements ConnectionInterface, CssConstants, CssErrorCodes, AsciiCmdsRulesTable
{
	private static final String FILE = "NMADeviceObject";

	final int SNMP_GET_REQUEST_KEY = 101;
	final int FTP_GET_REQUEST_KEY = 102;
	final int FTP_OPEN_SESSION_KEY = 103;
	final int FTP_CLOSE_SESSION_KEY = 104;

	// Keys for the different tests for the device type
	final int DEVICE_TYPE_SESSION_KEY = 105;
	final int DEVICE_STATE_SESSION_KEY = 106;

	// retries
	private static final int RETRIES = 1;

	/**
	 * This variable is used to hold the value of the CmdHandler instance object.
	 *
	 * @see css.core.service.CmdHandler
	 */
	protected CmdHandler m_cmdHandler;

	/**
	 * This variable is used to hold the value of the DataObject instance object.
	 *
	 * @see css.core.service.DataObject
	 */
	protected DataObject m_dataObject;

	/**
	 * This variable is used to hold the definitions for all commands that interact with
	 * the CmdHandler instance object.
	 *
	 * @see css.core.service.CmdHandler
	 */
	protected Object[][] m_cmdHandlerRulesTable=
	{
		// command key, parameter list,
		// return values, error type
		{new Integer(105),		new String[] {"nmaDeviceType"}, 		new String[] {"String"},	new Integer(1004)},
		{new Integer(106),		new String[] {"nmaDeviceState"}, 		new String[] {"Integer"}, 	new Integer(1004)},
		{new Integer(101), 		new String[] {"nmaVerType", "nmaVerString", "nmaVerPath", "nmaVerObjId"}, 	new String[] {"String[]", "String[]", "String[]", "String[]"}, 	new Integer(1006)},
		{new Integer(102),			new String[] {"source", "destination"}, new String[] {"String","String"}, 	new Integer(3)},
		{new Integer(103),			null, 									null,										new Integer(1)},
		{new Integer(104), 		null, 									null,										new Integer(2)}
	};

	/**
	 * Pings the device at the configured IP address.
	 *
	 * @return int
	 * @see ci.ConnectionInterface#checkPhysicalConnection()
	 */
	public int checkPhysicalConnection()
	{
		Audit.audit(1009, FILE, "Enter checkPhysicalConnection");

		int iRetval = 0;

		Ping oPing = new Ping();

		iRetval = oPing.ping(ConnectionInfoObject.getIpAddress(), 1L);

		Audit.audit(1010, FILE, "Exit checkPhysicalConnection:"+iRetval);
		return iRetval;
	}

	/**
	 * Verifies that the connected device is of a supported type.
	 *
	 * @return int
	 * @see ci.ConnectionInterface#checkDeviceType()
	 */
	public int checkDeviceType()
	{
		Audit.audit(1009, FILE, "Enter checkDeviceType");

		// Overwritten by the request's error code below.
		int iRetVal = -99;

		CmdHandlerRules oCmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		// The rules table and handler are rebuilt on every call and stored in the protected
		// fields.
		m_cmdHandler = new CmdHandler(oCmdHandlerRules, "File I/O", ProtocolMultiplexer.getCoreProtocolMultiplexer());

		m_dataObject = m_cmdHandler.processSyncRequest(105);

		// A nonzero error from request 105 is returned unchanged, not mapped to -99. So callers
		// see 0 for supported, -99 for unsupported or a failed conversion, or the request error.
		if((iRetVal=m_dataObject.getError())!= 0)
		{
			Audit.audit(1002, FILE, "Unable to obtain device type information.");
		}
		else
		{
			m_dataObject.convertAllTypeToDefault();

			if (m_dataObject.getError()==0)
			{
				// Parameter 0 is "nmaDeviceType" from table row 105.
				if(!ConnectionService.verifyDeviceType((String)m_dataObject.getParameterValue(0),"EthernetConnectionInterface"))
				{
					iRetVal=-99;
				}
			}
			else
			{
				iRetVal=-99;
			}
		}

		Audit.audit(1010, FILE, "Exit checkDeviceType: "+ iRetVal);
		return iRetVal;
	}

	/**
	 * Returns the device type stored in the connection info.
	 *
	 * @return String
	 * @see ci.ConnectionInterface#getDeviceType()
	 */
	public String getDeviceType()
	{
		// Returns the stored value without querying the device.
		return ConnectionInfoObject.getDeviceType();
	}
}
