package css.core.appservices.cs.ci;

import css.core.appservices.cs.ConnectionService;
import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 * This class contains methods to verify that the PC is physically connected with
 * a device via its serial port and that this device is a supported device.
 */
public class SerialDeviceObject
	implements ConnectionInterface, CssConstants, CssErrorCodes, AsciiCmdsRulesTable
{
	private static final String FILE = "SerialDeviceObject"; // filename

	//---- Protected attributes -------------------------------------------------------

	/**
	 * Data object. 
	 */
	protected DataObject m_dataObject;

	/**
	 * Command handler. 
	 */
	protected CmdHandler m_cmdHandler;

	//---- Private static attributes --------------------------------------------------

	/**
	 * Command handler. 
	 */
	private static CmdHandler c_oCmdHndlr;

    /**
	 * List of commands and corresponding responses. 
	 */
    static Object[][] c_tabSerialOperation =
    {
		{new Integer(21000),						null, 											null, 								new Integer(21000)					},
		{new Integer(21005),			null, 											null, 								new Integer(21005)			},
		{new Integer(21001),						null, 											null, 								new Integer(21001)					},
		{new Integer(21049),				null, 											null, 								new Integer(21049)			},
		{new Integer(21010),				new String[] {"devicePrompt"}, 					new String[] {"String"}, 							new Integer(21010)				},
		{new Integer(21033),			new String[] {"deviceType"}, 					new String[] {"String"}, 							new Integer(21033)			}
    };

	/**
	 * Flag is set when the port is open. 
	 */
	private static boolean c_bPortOpen = false;

	//--------------------------------------------------------------------------------------------------
	/**
	 * Creates the shared command handler.
	 */
	static
	{
		// Built once at class load. All instances share one handler bound to the core multiplexer.
		CmdHandlerRules oCmdHandlerRules = new CmdHandlerRules(c_tabSerialOperation);
		c_oCmdHndlr = new CmdHandler(oCmdHandlerRules, "Connection Interface", ProtocolMultiplexer.getCoreProtocolMultiplexer());
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * Verifies that if a device is at the other end of the serial cable.
	 *
	 * @return int: 1 if connected, 0 if not connected.
	 *
	 * @see css.core.appservices.cs.ci.ConnectionInterface#checkPhysicalConnection()
	 */
	public int checkPhysicalConnection()
	{
		boolean bConnected = true;
		DataObject oDataObject = null;

		Audit.audit(1009, FILE, "Enter checkPhysicalConnection");

		//---- If the port is already open, log out and close it before reopening it. ----
		if(c_bPortOpen)
		{
			// The results of this logout and close are discarded. Only the reopen below counts.
			oDataObject = c_oCmdHndlr.processSyncRequest(21049);
			oDataObject = c_oCmdHndlr.processSyncRequest(21001);
			c_bPortOpen = false;
		}

		//---- Here try to open port to see if it fails. -----------------------
		oDataObject = c_oCmdHndlr.processSyncRequest(21000);

		//---- If we open the port pass to command -----------------------------
		if(oDataObject.getError() == 0 )
		{
			// The flag is set as soon as the open succeeds, even if the 21005 check then fails.
			// The port therefore counts as open for later close paths.
			c_bPortOpen = true;
			oDataObject = c_oCmdHndlr.processSyncRequest(21005);
		}

		//---- Check the return ------------------------------------------------
		if (oDataObject.getError() != 0)
		{
			// The error comes from 21005 when the open succeeded, otherwise from 21000.
			bConnected = false;
		}

		Audit.audit(1010, FILE, "Exit checkPhysicalConnection " + bConnected);
		return bConnected?1:0;
	}
	
	//--------------------------------------------------------------------------------------------------
	/**
	 * Verifies that PC is physically connected with a supported device on the serial port.
	 * 
	 * @return int: 0 if device type is supported, -99 otherwise.
	 *
	 * @see css.core.appservices.cs.ci.ConnectionInterface#checkDeviceType()
	 */
	public int checkDeviceType()
	{
		Audit.audit(1009, FILE, "Enter checkDeviceType");

		boolean bSupported = false;
		DataObject oDataObject = null;

		// First getting the prompt

		oDataObject = c_oCmdHndlr.processSyncRequest(21010);
		// The prompt must match one of five values, ignoring case, and then pass verifyDeviceType.
		String szDevicePrompt = (String)oDataObject.getParameterValue("devicePrompt");

		if ( (oDataObject.getError() == 0 ) &&
			(szDevicePrompt.equalsIgnoreCase("CSS:") 		|| 
			szDevicePrompt.equalsIgnoreCase("]-O") 			||
			szDevicePrompt.equalsIgnoreCase("RSS:")			||
			szDevicePrompt.equalsIgnoreCase("RAP:")			||
			szDevicePrompt.equalsIgnoreCase("Password:")))
		{
			bSupported = ConnectionService.verifyDeviceType(szDevicePrompt, "SerialConnectionInterface");
		}

		// Closing port if needed
		if (!bSupported)
		{
			// Only an unsupported device closes the port here. A supported one keeps it open for
			// later requests.
			if(c_bPortOpen)
			{
				oDataObject = c_oCmdHndlr.processSyncRequest(21049);
				oDataObject = c_oCmdHndlr.processSyncRequest(21001);
				c_bPortOpen = false;
			}
		}

		Audit.audit(1010, FILE, "Exit checkDeviceType");
		return bSupported ? 0 : -99;
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * Gets the device type.
	 *
	 * @return String: the device type.
	 *
	 * @see css.core.appservices.cs.ci.ConnectionInterface#getDeviceType()
	 */
	public String getDeviceType()
	{
		Audit.audit(1009, FILE, "Enter getDeviceType");

		DataObject oDataObject = null;
		String szDeviceType = null;
		boolean bExist;

		oDataObject = c_oCmdHndlr.processSyncRequest(21033);
		szDeviceType = (String)oDataObject.getParameterValue("deviceType");

		if (oDataObject.getError() == 0)	
		{
			StringTokenizer oTokenizer;
			
			if (szDeviceType != null)
			{		
				// the device type is the last token of the version reply
				oTokenizer = new StringTokenizer(szDeviceType, "= ");
				
				while (oTokenizer.hasMoreTokens()) 
				{
					szDeviceType = oTokenizer.nextToken();
				} 
				
				bExist = ConnectionService.verifyDeviceType(szDeviceType, "SerialConnectionInterface");
				
				if (bExist)
				{
					// When the type is verified, the value from ConnectionService is returned, not
					// the parsed token.
					szDeviceType = ConnectionService.getDeviceType();
				}
				else
				{
					szDeviceType = null;
				}
			}
		}
		else
		{
			szDeviceType = null;
		}

		Audit.audit(1010, FILE, "Exit getDeviceType");
		return szDeviceType;
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * Sets the port state.
	 * 
	 * @param p_bPortState new state for the current (open/closed)
	 */
	public void setPortOpen(boolean p_bPortState)
	{
		Audit.audit(1011, FILE, "Enter " +
			"setPortOpen(): p_bPortState = " + p_bPortState);

		// The flag is static, so setting it through any instance affects all of them.
		c_bPortOpen = p_bPortState;

		Audit.audit(1012, FILE, "Exit setPortOpen()");
	}
}
