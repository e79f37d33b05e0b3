package css.core.screens.tools;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * This is the ServiceCordinator for the Password Protection Screen.
 *
 *
 */

public class PasswordProtectionScreenMaker extends ScreenMaker implements CssConstants, 
										  AsciiCmdsRulesTable, CssErrorCodes {

    public static final String FILE = "PasswordProtectionScreenMaker.java";
    private PasswordProtectionScreen m_passwordProtectionScreen;
    private JDialog m_window;
    private boolean m_prompt = false;
    protected DataObject m_dataObject;

    private ErrorPopup errorPopup = new ErrorPopup();
    /**
     * Shared by all instances and built once in the static block below. This lets checkPrompt talk
     * to the device before buildService creates this screen's own handler.
     */
    private static CmdHandler m_cmdHndlr;
    protected CmdHandler m_cmdHandler;
        /**
         * Rules table for the CmdHandler used to check the device prompt.
         */

    static Object m_serialOperationTable[][] = {

        {  new Integer(21000),
			null,
			null,
			new Integer(21000) },

        {  new Integer(21010),
            new String[] {"devicePrompt"},
            new String[] {"String"},
            new Integer(21010) },

        {  new Integer(21001),
			null,
			null,
			new Integer(21001) }
    };

    static {

        /**  STATIC INITIALIZATION BLOCK  **/

        CmdHandlerRules g_cmdHndlrRules = new CmdHandlerRules(m_serialOperationTable);

        // Each row's step number equals its command code, 21000, 21010 and 21001, and they are
        // requested by those numbers.
        m_cmdHndlr = new CmdHandler(g_cmdHndlrRules,
                        "Password Protection Screen",ProtocolMultiplexer.getCoreProtocolMultiplexer()); 

    }

    /**
     * checkPrompt - check the value of the device prompt
     */
    private boolean checkPrompt(){

	DataObject l_respDo = null;
	String l_promptString = null;
        boolean l_devicePrompt = false;
	
	Audit.audit(1011,FILE, "Enter checkPrompt Method");

	// This reply is not used. 21000 is the same command the screen's step 1 uses to open the port,
	// and it runs before 21010 returns devicePrompt.
	m_cmdHndlr.processSyncRequest(21000);
	l_respDo = m_cmdHndlr.processSyncRequest(21010);
	// Read before the error check, so a successful reply must carry devicePrompt.
	l_promptString=( String ) l_respDo.getParameterValue( "devicePrompt" );

	// get proper prompt

	if (l_respDo.getError() == 0) {
	
	    // Only these four prompts, in any letter case, count as usable. Any other prompt, or a
	    // nonzero error, gives false.
	    if (l_promptString.equalsIgnoreCase("RSS:") ||
						l_promptString.equalsIgnoreCase("]-O") ||
						l_promptString.equalsIgnoreCase("RAP:") ||
						l_promptString.equalsIgnoreCase("Password:")) {

		l_devicePrompt = true;
		
	    }
	}

	Audit.audit(1012,FILE, "Exit checkPrompt Method");

	return l_devicePrompt;

    }// end method checkPrompt

    /**
	 * Construtor
	 */
    public PasswordProtectionScreenMaker () {

	super();

	Audit.audit(1011,FILE, "Enter Constructor Method");

	m_prompt = checkPrompt();

    	// The rules tables below are assigned only for a recognised prompt on a serial connection.
    	// Otherwise the port opened by checkPrompt is closed and the error popup is shown here.
    	if(!m_prompt || !(ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial"
		))){

		m_cmdHndlr.processSyncRequest(21001);

		// No usable device prompt or not a serial connection
		errorPopup.display("unable_to_get_hw_for_password_protection");

	}
	else {

		/**
		 * RulesTable for the CmdHandler
		 *
		 * Column 1: Step number. Integer. Used to distinguish between steps that
		 *           have the same command.
		 * Column 2: Parameter Name(s). String[]. Parameters of the command passed
		 *	     through a gui object.
		 * Column 3: Parameter type(s). String[]. Parameter types of the command
		 *	     passed through a gui object.
		 * Column 4: Command to be executed. Integer.
		 */

		Object l_cmdHandlerRulesTable[][] = {
		
		    {	new Integer ( 1 ),                         // step number
		    	new String [] { "openport" },              // parameter name(s)
		    	new String [] { "String" },                // parameter type(s)
		    	new Integer ( 21000 ) },                   // command to be executed
		
		    {   new Integer ( 2 ),                         // step number
		    	new String [] { "HWVersion" },              // parameter name(s)
		    	new String [] { "String" },                // parameter type(s)
		    	new Integer ( 21162 ) },                   // command to be executed
		
		    {   new Integer ( 3 ),                         // step number
		    	new String [] { "PaswdState" },            // parameter name(s)
		    	new String [] { "String" },                // parameter type(s)
		    	new Integer ( 21950 ) },                   // command to be executed
		
		    {   new Integer ( 4 ),                         // step number
		    	new String [] { "CurrentPaswd", "NewPaswd", "ConfirmNewPaswd" }, // parameter name(s)
		    	new String [] { "String", "String", "String" },          // parameter type(s)
		    	new Integer ( 21951 ) },                   // command to be executed
		
		    {   new Integer ( 5 ),                         // step number
		    	new String [] { "closeport" },             // parameter name(s)
		    	new String [] { "String" },                // parameter type(s)
		    	new Integer ( 21001 ) }                    // command to be executed
		
		};
		
		// Step numbers tie the three tables together. Step 4 sends 21951 with the three values
		// setPasswords returns, in that order, and the GuiUpdater calls handlePaswdSet for it.
		m_cmdHandlerRulesTable = l_cmdHandlerRulesTable;
		
		/**
		 * Rules table for the GuiListener
		 *
		 * Column 1: Name of the Gui Component calling the handler. String.
		 * Column 2: Step number used to distinguish between different steps
		 *           calling the same Gui Component. Integer.
		 * Column 3: Boolean value used to determine if sync comm (true)
		 *	     is to be made.
		 * Column 4: Name of the method to be invoked. String.
		 * Column 5: Name of the method to be called prior to data retrieval and
		 *	     sending of the cmd.
		 * Column 6: Boolean value used along with the blocking parameter
		 *	     in the CompletionInfoObject to determine when a
		 *	     request can execute.
		 *
		 */
		
		Object l_guiListenerRulesTable[][] = {
		
		    {   "INI",                              // name of the calling Gui Component
			    new Integer ( 1 ),                  // step number
		    	null,                               // boolean for sync comm
		    	null,                               // name of method to invoke
		    	null,                               // name of method to call prior to data retrieval
		    	new Boolean ( true )                // boolean value for completion info object blocking
		    },
		
		    {   "INI",                              // name of the calling Gui Component
			    new Integer ( 2 ),                  // step number
		    	null,                               // boolean for sync comm
		    	null,                               // name of method to invoke   
		    	"lockWindow",                       // name of method to call prior to data retrieval
		    	Boolean.TRUE                        // boolean value for completion info object blocking
		    },
		
		    {   "INI",                              // name of the calling Gui Component
			    new Integer ( 3 ),                  // step number
		    	null,                               // boolean for sync comm
		    	null,                               // name of method to invoke
		    	null,                               // name of method to call prior to data retrieval
		    	null                                // boolean value for completion info object blocking
		    },
		
		    {   "X",                                // name of the calling Gui Component
			    new Integer ( 5 ),                  // step number
		    	null,                               // boolean for sync comm
		    	null,                               // name of method to invoke
		    	null,                               // name of method to call prior to data retrieval
		    	null                                // boolean value for completion info object blocking
		    },
		
		    {   "m_cancelBtn",                      // name of the calling Gui Component
			    new Integer ( 5 ),                  // step number
		    	null,                               // boolean for sync comm
		    	null,                               // name of method to invoke
		    	null,                               // name of method to call prior to data retrieval
		    	null                                // boolean value for completion info object blocking
		    },
		
		    {   "m_okBtn",                          // name of the calling Gui Component
			    new Integer ( 4 ),                  // step number
		    	Boolean.TRUE,                       // boolean for sync comm
		    	"isPasswordValid",                  // name of method to invoke
		    	"setPasswords",                     // name of method to call prior to data retrieval
		    	null                                // boolean value for completion info object blocking
		    }
		
		};
		
		// The "INI" rows cover steps 1 to 3: open the port, read the hardware version and read the
		// password state. Step 2 calls lockWindow first, and updatePaswdState on step 3 enables
		// the window again. Both "X" and the cancel button run step 5, which closes the port and
		// then calls closeScreen.
		m_guiListenerRulesTable = l_guiListenerRulesTable;
		
		/**
		 * Rules table for the GuiUpdater
		 *
		 * Column 1: Step number used to distinguish between same methods
		 *           to be invokd for different commands. Integer.
		 * Column 2: Name of method to be invoked on success. String.
		 * Column 3: Execution completion status. Integer.
		 *
		 */
		
		Object l_guiUpdaterRulesTable[][] = {
		
		    { 	new Integer ( 1 ),                  // step number
			    "handleStartSession",               // name of method to invoke on success
		   		new String []{ "-2" }               // execution completion status
		    },
		
		    { 	new Integer ( 2 ),                  // step number
			    "updateHardwareVersion",            // name of method to invoke on success
		    	new String []{ "-1" }               // execution completion status
		    },
		
		    { 	new Integer ( 3 ),                  // step number
			    "updatePaswdState",                 // name of method to invoke on success
		   		new String []{ "-1" }               // execution completion status
		    },
		
		    { 	new Integer ( 4 ),                  // step number
			    "handlePaswdSet",                   // name of method to invoke on success
		   		new String []{ "-2" }               // execution completion status
		    },
		
		    { 	new Integer ( 5 ),                  // step number
			    "closeScreen",                      // name of method to invoke on success
		   		new String []{ "-2" }               // execution completion status
		    }
		
		};
		
		// Each named method takes the step's error code as its first argument and checks it before
		// anything else.
		m_guiUpdaterRulesTable = l_guiUpdaterRulesTable;

    	} // end else

    	Audit.audit(1012,FILE, "Exit Constructor method");
		
    } // end constructor PasswordProtectionScreenMaker

    
    /**
     * initialize - initializes the Password Protection Screen and the request
     * the state of the password. It is also used to start the sequence of
     * commands to get the hardware type and password state by simulating a
     * panel load.
     */
     public void initialize() { 

         Audit.audit ( 1011, FILE, "Enter initialize()");

         // Requires buildService to have run, since that creates m_window, the screen and
         // m_guiListener.
         m_window.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
         // Clears the fields and stored passwords before the steps start again.
         m_passwordProtectionScreen.initialize();
         m_guiListener.startProcess();
         // setVisible on this modal dialog blocks until it is hidden, so the default cursor below
         // is restored only after the screen closes.
         m_window.setVisible( true );
         m_window.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

         Audit.audit ( 1012, FILE, "Exit initialize()");

    } // end initialize

    /**
     * buildService - builds the service for the Password Protection GUI.
     */
    public void buildService() {

        Audit.audit ( 1011, FILE, "Enter buildService()" );

	// set up the protocol handler
	ProtocolMultiplexer oProtocol = ProtocolMultiplexer.getCoreProtocolMultiplexer();
																								    
        UIStatusBar m_statusBar = new UIStatusBar();
        StatusBarListener l_statusBarListener = new StatusBarListener( m_statusBar );
        m_window = new JDialog( EngineUtilities.getMainApplicationWindow(),
                                "Password Protection Screen", true );
        m_window.getContentPane().setLayout( new BorderLayout());
        m_window.getContentPane().add( m_statusBar, BorderLayout.SOUTH );
        m_window.setModal( true );
        // Fixed at 275 by 240 and centred. On a 1920 by 1080 screen the origin is 960 - 137 = 823
        // and 540 - 120 = 420.
        m_window.setSize( 275, 240 );
        m_window.setResizable(false);
        int g_screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        int g_screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        m_window.setLocation( g_screenWidth/2 - m_window.getSize().width/2,
                              g_screenHeight/2 - m_window.getSize().height/2 );
        m_passwordProtectionScreen = new PasswordProtectionScreen();
        // buildScreen casts its window argument to JDialog, which m_window is.
        m_passwordProtectionScreen.buildScreen( l_statusBarListener, m_window );
        m_window.getContentPane().add( m_passwordProtectionScreen,
                                       BorderLayout.CENTER );	
	// get CmdHandlerRules	
	CmdHandlerRules g_cmdHndlrRules = new CmdHandlerRules( m_cmdHandlerRulesTable );
	
	// create a CmdHandler
	CmdHandler g_cmdHndlr = new CmdHandler( g_cmdHndlrRules, 
						"Password Protection Screen",
						oProtocol );	
	// create GuiListenerRules
    	GuiListenerRules g_guiLstnrRules = new GuiListenerRules( m_guiListenerRulesTable );
	// create GuiListener
    	m_guiListener = new GuiListener( m_passwordProtectionScreen, m_window,
                                     	 g_cmdHndlr, g_guiLstnrRules );
	// create GuiUpdater
	GuiUpdaterRules g_guiUpdtrRules = new GuiUpdaterRules( m_guiUpdaterRulesTable );
	// The updater is attached to the handler before startProcess below, so replies to the first
	// steps reach the screen's callbacks.
	GuiUpdater guiUpdtr = new GuiUpdater( g_guiUpdtrRules, m_passwordProtectionScreen,
										  m_guiListener );
	// set the data updater for the CommandHandler
	g_cmdHndlr.setGuiUpdater( guiUpdtr );
		
	// start process
    	m_guiListener.startProcess();
        // The dialog is modal, so this call returns only once the screen is hidden.
        m_window.show();

        Audit.audit ( 1010, FILE, "Exit buildService()" );

    } // end buildService    

} // end class PasswordProtectionScreenMaker
