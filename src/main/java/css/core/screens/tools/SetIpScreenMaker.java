package css.core.screens.tools;

import css.core.io.AsciiReadWriteCmdsRulesTable;
import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;

import java.awt.Cursor;

import pnm.ui.UIWindow;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Picks between legacy and newer command rules for the Set Device IP Address screen by querying
 * the device. It then opens, or reuses, the shared SetIpAddressMaker built with that choice.
 */
public class SetIpScreenMaker extends ScreenMaker implements
CssConstants,
AsciiCmdsRulesTable,
CssErrorCodes,
AsciiReadWriteCmdsRulesTable  {

	private final String FILE = "SetIpScreenMaker";
	final int OPEN_PORT_KEY  = 1; // Needed For OpenPort().
	final int HW_VER_KEY   = 2; // Needed For Get HW Version.

	private static SetIpAddressMaker c_setIpAddressMaker;
	private static String DEVICE_IP_OPERATION    = new String("Set Device IP Address");

	private UIWindow m_mainFrameHandle;
	private boolean m_rssPrompt   = true;
	private static boolean m_rssPrompt1  = true;
	private boolean m_paswdError  = false;
	private DataObject m_dataObject;
	private String m_toolsMenuSelection  = null;
	protected CmdHandler cmdHandler;
	ErrorPopup errPopup;

	// The Following Table Sets Up The Rules On CmdHandler For Tools DataObjects

    public SetIpScreenMaker(){

		errPopup = new ErrorPopup();

			// Each row holds a request key, parameter names, parameter types and a command number.
			// initialize() passes these keys to processSyncRequest. The prompt row uses its own
			// command number 21010 as its key.
			m_cmdHandlerRulesTable = new Object[][] {
			{
 				 new Integer(OPEN_PORT_KEY),
				 new String [] {"openport"},
				 new String [] {"String"},
				 new Integer(21000),
			},
			{
 				 new Integer(HW_VER_KEY),
				 new String [] {"hardwareVersion"},
				 new String [] {"String"},
				 new Integer(21162),
			},

			{
			 new Integer(21010),
			 new String [] {"devicePrompt"},
				 new String [] {"String"},
				 new Integer(21010),
			},
 	};
  	 }

	public void menuSelected(String p_toolsMenuSelection)
	{
		m_toolsMenuSelection  = p_toolsMenuSelection;
	}


 	public void initialize ()
 	{
		Audit.audit(1011, FILE, "Enter initialize()");

		m_mainFrameHandle = EngineUtilities.getMainApplicationWindow();
		// The wait cursor is reset further down on every path, whether the queries succeed or
		// fail.
		m_mainFrameHandle.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		m_paswdError = false;

         //---------------------------------------------------
		// Send The OpenPort() Command To Establish Port
	   // Connection.
	   //---------------------------------------------------

		 m_dataObject =
		 cmdHandler.processSyncRequest(OPEN_PORT_KEY);

		// Each query runs only if the previous one returned error 0. On a failed open or prompt
		// check, only an audit entry is written and m_rssPrompt keeps its previous value.
		if ( m_dataObject.getError() == 0 )
		{
			//---------------------------------------------------
			// Send The Check Prompt Command To Determine If
		      // Legacy Or New RSS. Used To Determine Rules Table
			 // Setup For Subsequent Commands.
	 	   //---------------------------------------------------

			 m_dataObject =
			 cmdHandler.processSyncRequest(21010);

			String promt = (String)m_dataObject.getParameterValue("devicePrompt");

			if (m_dataObject.getError() == 0 )
			{
				// Determine which command rules to use.
				// Legacy devices have a prompt of "CSS:".
				if(promt.equalsIgnoreCase("CSS:"))
				{
					m_rssPrompt  = false;

				}
				else // Otherwise Send The Get HW Version Command.
				{
					 m_dataObject =
					 cmdHandler.processSyncRequest(HW_VER_KEY);

					if (m_dataObject.getError() == 0)
					{
						 m_dataObject.convertAllTypeToDefault();

						 // Old RSSs (OmniTac, AstroTac) Use The Legacy Rules.
						 String version = (String)m_dataObject.getParameterValue(0);
						 if(version.equals("OMNITAC") || version.equals("ASTROTAC"))
						 {
						     m_rssPrompt  = false;
						 }
						 else
						 {
							 m_rssPrompt  = true;
						 }
					}
					else
					{
						// These two error codes set m_paswdError, which keeps SetIpAddressMaker
						// from opening below. Any other failure falls back to the legacy rules.
						if ( (m_dataObject.getError() == -196476) ||
						    (m_dataObject.getError() == -131091))
						{
							m_paswdError = true;
							errPopup.display(m_dataObject.getError());
						}
						else
						{
						    m_rssPrompt  = false;
						}
					}
				}
			}
			else
			{
				Audit.audit(1005,FILE,"Check Prompt Failed");
            }
		}
		else
		{
			 Audit.audit(1005,FILE,"Open port failed");
		}

	m_mainFrameHandle.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	// menuSelected() must have been called before this; a null selection throws here.
	if (new String(m_toolsMenuSelection).equalsIgnoreCase(DEVICE_IP_OPERATION) && !m_paswdError)
		{
			// Have To Check If The Prompt Type Has Changed To Determine If
			// Rules Table Has To Be Changed.
			if((c_setIpAddressMaker == null) || (m_rssPrompt != m_rssPrompt1 ))
			{
				c_setIpAddressMaker = new SetIpAddressMaker(m_rssPrompt);
				c_setIpAddressMaker.buildService();
				m_rssPrompt1 = m_rssPrompt;
			}
		// Bring Up SetIpAddressMaker Window.
			else
				c_setIpAddressMaker.initialize();
		}
	Audit.audit(1012, FILE, "Exit initialize()");
}


   /**
	*  buildService method is the actual initializer of this class.  It
	*  initializes the class and starts communication with the rss .
	*/

   public void buildService()
	{
		Audit.audit(1011, FILE, "Enter buildService()");

		// Instanciate command handler of Core Screen
       //-----------------------------------------------------------
       //	Create and initialize a command handler named
       //	"Set IP Address Screen".
 	    //-----------------------------------------------------------
       CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);

       // buildService() must run before initialize(), since cmdHandler is only created here.
       cmdHandler = new CmdHandler(rules, "Set IP Address Screen",
                ProtocolMultiplexer.getCoreProtocolMultiplexer());

		// Starts The Initialization process.
		initialize();

		Audit.audit(1012, FILE, "Exit buildService()");
	}

}
