package css.core.screens.tools;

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

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * This class is the ResetSnmp3ConfigurationScreenMaker class.
 * It builds the GUI and inherits from the ScreenMaker
 * class.
 */


public class ResetSnmp3ConfigurationScreenMaker extends ScreenMaker
                                                 implements CssConstants,
                                                            AsciiCmdsRulesTable,
                                                            CssErrorCodes
{
   /*
    * Private constants
    */

    /*
     * Constants for the names of the screens
     */

    private static final String   RESET_SCREEN  = "Reset SNMPv3 Configuration" ;
    /*
     * Public constants
     */

    public static final String   FILE          = "ResetSnmp3ConfigurationScreenMaker.java" ;

    /*
     * Members
     */

    private ResetSnmp3ConfigurationScreen m_resetSnmp3ConfigurationScreen ;

    /**
     * The same dialog is handed to the screen, which casts it back to JDialog.
     */
    private JDialog                       m_window ;

    /*
     * Data object and command handler
     */

    protected DataObject                    m_dataObject ;
    protected CmdHandler                    m_cmdHandler ;


    /* Method Name:  ResetSnmp3ConfigurationScreenMaker Constructor
     *
     * Description:    This constructor sets up the arrays to initialize the screen
     *                 and creates objects to build the screen elements
     *
     * Returns:        Nothing
     */
    public ResetSnmp3ConfigurationScreenMaker()
    {
        Audit.audit (1011, FILE, "Enter Constructor Method") ;

        // Each row gives a command id, the command name, its argument type and an integer code.
        // The ids are shared with the listener and updater tables below, so change them together.
        // Id 5 is the reset, tied to the m_resetBtn rule.
        m_cmdHandlerRulesTable = new Object[][]
            {
                {new Integer(1), new String[]{"openport"},
                                 new String[]{"String"},
                                 new Integer (21000)},

                {new Integer(2), new String[]{"devicePrompt"},
                                 new String[]{"String"},
                                 new Integer (21010)},

                {new Integer(3), new String[]{"protocolVersion"},
                                 new String[]{"String"},
                                 new Integer (21038)},

                {new Integer(5), new String[]{"redefaultReply"},
				                  new String[]{"String"},
				                  new Integer(21048)}
            };


        // Row 3 calls lockWindow before the protocol version reply is handled. Row 4 pairs
        // isProtocolValid with false and closeWindow, so updateProtocolVersion must have set the
        // flag by then. The X and m_exitBtn rows share id 6, which has no command row.
        m_guiListenerRulesTable = new Object[][]
            {
                {"INI",                   		new Integer(1),    null,
                    null,                		null,          new Boolean(true)},

                {"INI",                   		new Integer(2),    null,
                    null,                 		null,          new Boolean(true)},

                {"INI",                   		new Integer(3),    null,
                    null,                       "lockWindow",        new Boolean(true)},

                {"INI",                   		new Integer(4),    new Boolean(false),
                    "isProtocolValid",           "closeWindow",       null},

                /*
                 * Screen close handling for exit when the window's X is clicked
                 */

                {"X",                           new Integer(6),    null,
                    null,                       "closeWindow",       null},
                
              //When user clicks on Reset Button screen make
                //it in gray mode and make defaulting request
                {"m_resetBtn",                       new Integer(5),    new Boolean(true),
                                                   "grayResetBtn",     null, null},

                /*
                 * Screen close handling for Exit button click
                 */
                {"m_exitBtn",                           new Integer(6),    null,
                    null,                       "closeWindow",       null},                                              
            };

        // Routes replies by command id to public methods of the screen. Here "-2" goes with the
        // one-argument handleStartSession(int) and "-1" with the (int, String) handlers. Id 2 has
        // no row.
        m_guiUpdaterRulesTable = new Object[][]
            {
                {new Integer(1), "handleStartSession",           new String[]{"-2"}},

                {new Integer(3), "updateProtocolVersion",        new String[]{"-1"}},

                {new Integer(5), "handleResetBtn",              new String[]{"-1"}},

            };

        Audit.audit (1012, FILE, "Exit Constructor method") ;
    }

    /*
     * Method Name:   initialize
     *
     * Description:   This method reinitializes the screen, restarts the
     *                GuiListener and shows the window again
     *
     * Returns:       Nothing
     */
    public void initialize()
    {
        Audit.audit (1011, FILE, "Enter initialize()") ;

        // Wait cursor while the screen and listener restart.
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        m_resetSnmp3ConfigurationScreen.initialize() ;

        // Must come before setVisible, because the dialog is modal and setVisible(true) blocks
        // until it is hidden.
        m_guiListener.startProcess() ;

        m_window.setVisible(true) ;
        // Runs only after the dialog has been hidden again.
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) ;

        Audit.audit (1012, FILE, "Exit initialize()") ;
    }

    /*
     * Method Name:   buildService
     *
     * Description:   This method is called to build the Reset SNMPv3 Configuration
     *                screen and CMDHandler.
     *
     * Returns:       Nothing
     */
    public void buildService()
    {
        Audit.audit (1011, FILE, "Enter buildService()") ;

        ProtocolMultiplexer coreProtocolMultiplexer  = ProtocolMultiplexer.getCoreProtocolMultiplexer();

        /*
         * Create the status bar and StatusBarListener
         */

        UIStatusBar statusBar             = new UIStatusBar() ;
        StatusBarListener statusBarListener  = new StatusBarListener(statusBar) ;

        /*
         * Create the window for the Reset SNMPv3 Configuration screen
         * and size and position the window
         */

        m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), RESET_SCREEN, true);
        m_window.getContentPane().setLayout(new BorderLayout()) ;
        m_window.getContentPane().add(statusBar, BorderLayout.SOUTH) ;
        m_window.setModal(true) ;
        // Fixed at 350 x 120 and not resizable, and the button row needs 295 px of that width.
        m_window.setSize(350, 120) ;
        m_window.setResizable(false) ;

        // Centre on the screen, so on 1920 x 1080 the dialog goes to 960 - 175 = 785 and 540 - 60
        // = 480.
        int screenWidth  = Toolkit.getDefaultToolkit().getScreenSize().width;
        int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        m_window.setLocation(screenWidth/2  - m_window.getSize().width/2,
                            screenHeight/2 - m_window.getSize().height/2);

        /*
         * Create the Reset SNMPv3 Configuration screen itself
         */

        m_resetSnmp3ConfigurationScreen = new ResetSnmp3ConfigurationScreen() ;
        // Creates the buttons the listener rules name, so it runs before the GuiListener below is
        // built.
        m_resetSnmp3ConfigurationScreen.buildScreen(statusBarListener, m_window) ;

        m_window.getContentPane().add(m_resetSnmp3ConfigurationScreen, BorderLayout.CENTER) ;

        /*
         * Build the CmdHandler and GuiListener
         */

        CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);

        CmdHandler cmdHandler= new CmdHandler ( cmdHandlerRules, RESET_SCREEN ,


                coreProtocolMultiplexer);

       GuiListenerRules guiListenerRules =
           new GuiListenerRules(m_guiListenerRulesTable);

       // m_guiListener is inherited from ScreenMaker, and initialize relies on it being set here.
       m_guiListener = new GuiListener ( m_resetSnmp3ConfigurationScreen, m_window, cmdHandler, guiListenerRules) ;

       GuiUpdaterRules guiUpdaterRules= new GuiUpdaterRules ( m_guiUpdaterRulesTable );

        // The updater needs the listener, and it is attached before startProcess so the first
        // replies have a target.
        cmdHandler.setGuiUpdater (new GuiUpdater( guiUpdaterRules,
                                            m_resetSnmp3ConfigurationScreen,
                                            m_guiListener));

        /*
         * Start the guiListener and make the screen appear
         */

        m_guiListener.startProcess() ;

        // Modal, so this blocks until closeWindow hides the dialog.
        m_window.setVisible(true) ;

        Audit.audit (1010, FILE, "Exit buildService()") ;
    }
}
