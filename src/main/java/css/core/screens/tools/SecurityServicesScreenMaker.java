package css.core.screens.tools;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 *  This class is the SecurityServicesScreenMaker class.
 *  It builds the GUI and inherits from the ScreenMaker
 *  class.
 */


public class SecurityServicesScreenMaker extends ScreenMaker
                                         implements CssConstants,
                                                    AsciiCmdsRulesTable
{
    /*
     *  Private constants
     */

    /*
     *  Constants for the screen name
     */

   private static final String  FILE         = "SecurityServicesScreenMaker" ;
   /**
    * Used both as the dialog title and as the name given to the CmdHandler.
    */
   private static final String SCREEN_NAME   = "Security Services Configuration";

    /*
     *  Members
     */

   private SecurityServicesPanel  m_panGui ;

   private JDialog                m_dlgWindow ;

   /**
    * Created once with the maker, so reopening through initialize reuses the same status bar.
    */
   private UIStatusBar            m_voStatusBar = new UIStatusBar() ;

   /*
    *  Method Name:   SecurityServicesScreenMaker Constructor
    *
    *  Description:   This method sets up the audit messages for the screen and
    *                 creates the AsciiCmdRulesTable to be used for this screen.
    *                 The cmdHandlerRulesTable is used to initialize the cmdHandler.
    *
    *  Returns:       Nothing
    */

   public SecurityServicesScreenMaker ()
   {
      // The three tables are linked by command id. Ids 4 to 6 read the enableTa, enableAuth and
      // enableRPW settings, and 10 to 12 write them. Each read and write pair goes to the same
      // panel handler, with "-1" on the reads and "-2" on the writes. Ids 30 and 31 are the
      // password updates. Id 0 has no command row, so those listener rows only name a panel
      // method. INI row 1 pairs initRead with true, and INI rows 2 to 6 and write rows 11 and 12
      // pair isCommunicationError with false. The id 0 rows then call handleRead and handleWrite.
      Audit.audit(1011, FILE, "SecurityServicesScreenMaker()") ;

     /*
      *  Cmd handler table to be used for this screen.
      */
      m_cmdHandlerRulesTable = new Object[][]
      {
        { new Integer(1),
          new String[ ] { "openPort" },
          new String[ ] { "String" },
          new Integer(21000) },

        { new Integer(2),
          new String[ ] { "devicePrompt" },
          new String[ ] { "String" },
          new Integer(21010) },

        { new Integer(3),
          new String[ ] { "protocolSerial" },
          new String[ ] { "String" },
          new Integer(21038) },
          
        { new Integer(4),
          new String[ ] { "enableTa" },
          new String[ ] { "String" },
          new Integer(21040) },
          
        { new Integer(5),
          new String[ ] { "enableAuth" },
          new String[ ] { "String" },
          new Integer(21042) },
          
        { new Integer(6),
          new String[ ] { "enableRPW" },
          new String[ ] { "String" },
          new Integer(21044) },
          
        { new Integer(10),
          new String[] { "enableTa" },
          new String[] { "String" },
          new Integer(21041) },
          
        { new Integer(11),
          new String[] { "enableAuth" },
          new String[] { "String" },
          new Integer(21043) },
          
        { new Integer(12),
          new String[] { "enableRpw" },
          new String[] { "String" },
          new Integer(21045) },
          
          { new Integer(30),
          new String[] { "localAccount" },
          new String[] { "String" },
           new Integer(21046 )},

          { new Integer(31),
          new String[] { "elevatedPriv"},
          new String[] { "String" },
          new Integer(21047) }
      } ;

    /*
     *  Gui Listener Rules table to be used for this screen.
     */

      m_guiListenerRulesTable = new Object[][]
      {
        /*
         *  Initialization for cmdHandler #1: openPort.
         */

          { "INI",                              new Integer(1),     Boolean.TRUE,
            "initRead",                         null,
            Boolean.TRUE },
          
          /*
           *  Initialization for other cmdHandlers.
           */
          
          { "INI",                              new Integer(2),     Boolean.FALSE,
            "isCommunicationError",             null,
            Boolean.TRUE },
            
          { "INI",                              new Integer(3),     Boolean.FALSE,
            "isCommunicationError",             null,
            Boolean.TRUE },
            
          { "INI",                              new Integer(4),     Boolean.FALSE,
            "isCommunicationError",             null,
            Boolean.TRUE },
            
          { "INI",                              new Integer(5),     Boolean.FALSE,
            "isCommunicationError",             null,
            Boolean.TRUE },
            
          { "INI",                              new Integer(6),     Boolean.FALSE,
            "isCommunicationError",             null,
            Boolean.TRUE },

         /* 
          *  No more cmd rules to process.
          */
          
          { "INI",              new Integer(0),     null,
            null,               "handleRead",       null },            

         /*
          *  Buttons.
          */

          { "m_butOk",                    new Integer(0),     null,
            null,               "initOkOperation",  null },

          { "m_butApply",                 new Integer(0),     null,
            null,               "initApplyOperation", null },
            
          { "m_butWrite",                       new Integer(10),      Boolean.TRUE,
            "initWrite",                      "getEnableTaState",           Boolean.TRUE },
            
          { "m_butWrite",                       new Integer(11),     Boolean.FALSE,
            "isCommunicationError",                      "getEnableAuthState",           Boolean.TRUE },
            
          { "m_butWrite",                       new Integer(12),     Boolean.FALSE,
            "isCommunicationError",                      "getEnableRpwState",           Boolean.TRUE },

          { "m_butWrite",                       new Integer(0),     null,
            null,                      "handleWrite",           null },

          { "X",                          new Integer(0),     null,
            null,               "closeScreen",      null },

          { "m_butCancel",                new Integer(0),     null,
            null,               "closeScreen",      null },

          { "m_butUpdatePassword",         new Integer(0),             null,
           null,                            "initUpdatePassword",        null },
           
          { "m_butUpdatePasswordBtsService",         new Integer(30),             Boolean.FALSE,
           "isCommunicationError",                            null,        null },
           
          { "m_butUpdatePasswordElevatedPriv",         new Integer(31),             Boolean.FALSE,
           "isCommunicationError",                            null,        null }

      } ;

    /*
     *  Gui Updater Rules table to be used for this screen.
     */

      m_guiUpdaterRulesTable = new Object[][]
      {
         /*
          *  All handlers are methods of SecurityServicesPanel.
          */

         { new Integer(1),  "handleGeneral",                    new String[]{"-2"}   },

         { new Integer(2),  "handleGeneral",                    new String[]{"-2"}   },

         { new Integer(3),  "handleProtocolSerial",                    new String[]{"-1"}   },
         
         { new Integer(4),  "handleEnableTa",                    new String[]{"-1"}   },
         
         { new Integer(5),  "handleEnableAuth",                    new String[]{"-1"}   },
         
         { new Integer(6),  "handleEnableRpw",                    new String[]{"-1"}   },
         
         { new Integer(10),  "handleEnableTa",                    new String[]{"-2"}   },
         
         { new Integer(11),  "handleEnableAuth",                    new String[]{"-2"}   },
         
         { new Integer(12), "handleEnableRpw",                      new String[] {"-2"}},

          { new Integer(30),       "handleUpdatePassword",            new String[] {"-2"}},
          
          { new Integer(31),       "handleUpdatePassword",          new String[] {"-2"}}

      } ;
      
      Audit.audit(1012, FILE, "SecurityServicesScreenMaker()") ;
   }

   /*
    *  Method Name:   buildService
    *
    *  Description:   This method builds the GUI elements and the CmdHandler and
    *                 then executes the startProcess method on the GuiListener.
    *
    *  Returns:       Nothing
    */

   public void buildService()
   {
      Audit.audit(1011, FILE, "Enter buildService()") ;

     /*
      *  m_dlgWindow is the JDialog for the Security Services Configuration screen.
      */

      m_dlgWindow = new JDialog(EngineUtilities.getMainApplicationWindow(), SCREEN_NAME, true);
   
     /*
      *  m_panGui is the SecurityServicesPanel object.  It is the
      *  hub for all of the GUI elements for this screen.
      */

      m_panGui = new SecurityServicesPanel() ;
      // The panel is built before it is added and before pack, so pack sees its preferred size. It
      // also receives the status bar that is added to the dialog just below.
      m_panGui.buildScreen(m_dlgWindow, m_voStatusBar) ;
      
     /*
      *  Now add the status bar and set the layout manager for the screen.
      *  Add the Configure Security Services Panel to the Dialog frame
      */

      m_dlgWindow.getContentPane().setLayout(new BorderLayout()) ;
      m_dlgWindow.getContentPane().add(m_voStatusBar, BorderLayout.SOUTH) ;
      m_dlgWindow.setModal(true) ;
      // Not resizable, so the size computed by pack stays the final size.
      m_dlgWindow.setResizable(false) ;

      m_dlgWindow.getContentPane().add(m_panGui, BorderLayout.CENTER) ;

     /*
      * Pack the window and center it on the screen
      */

      m_dlgWindow.pack() ;

      // Centre using the packed size, so a 400 x 300 dialog on a 1280 x 1024 screen goes to 640 -
      // 200 = 440 and 512 - 150 = 362.
      int vdoScreenWidth  ;
      int vdoScreenHeight ;

      vdoScreenWidth  = Toolkit.getDefaultToolkit().getScreenSize().width;
      vdoScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

      m_dlgWindow.setLocation((vdoScreenWidth/2)  -
                               (m_dlgWindow.getSize().width/2),
                               (vdoScreenHeight/2) -
                               (m_dlgWindow.getSize().height/2)) ;


     /*
      *  Build the CmdHandler tables
      */

      ProtocolMultiplexer coreProtocolMultiplexer              =   ProtocolMultiplexer.getCoreProtocolMultiplexer( );

      CmdHandlerRules cmdHandlerRules             = new CmdHandlerRules( m_cmdHandlerRulesTable);

      // Local despite its m_ prefix, and not kept in a field of this class.
      CmdHandler      m_cmdHandler1                =   new CmdHandler ( cmdHandlerRules, SCREEN_NAME ,

                                                                        coreProtocolMultiplexer );
                    
      GuiListenerRules guiListenerRules           = new GuiListenerRules(m_guiListenerRulesTable);

      m_guiListener                               = new GuiListener( m_panGui, m_dlgWindow, m_cmdHandler1, guiListenerRules);

      GuiUpdaterRules guiUpdaterRules             = new GuiUpdaterRules( m_guiUpdaterRulesTable ) ;
                                                                
      // Attach the updater before startProcess so replies to the first INI commands reach the
      // panel.
      m_cmdHandler1.setGuiUpdater( new GuiUpdater(guiUpdaterRules, m_panGui, m_guiListener));

     /*
      *  Now start the process and make the screen visible
      */

      m_guiListener.startProcess() ;

      // Modal, so this call blocks until the dialog is hidden and nothing after it runs while the
      // screen is open.
      m_dlgWindow.setVisible(true) ;

      Audit.audit(1012, FILE, "Exit buildService()") ;
   }

   /*
    *  Method Name:   initialize
    *
    *  Description:   This method initializes the components of the
    *                 SecurityServicesPanel object
    *
    *  Returns:       Nothing
    */

   public void initialize()
   {
      // Assumes buildService has already run, because m_panGui, m_dlgWindow and m_guiListener are
      // all set there.
      Audit.audit(1011, FILE, "Enter initialize()") ;

     /*
      *  Initialize the SecurityServicesPanel and start and run
      *  the GuiListener process. Make the screen visible.
      */

      m_panGui.initialize() ;

      // Restart the listener before showing, as in buildService, since setVisible below blocks.
      m_guiListener.startProcess() ;

      m_dlgWindow.setVisible(true) ;

      Audit.audit(1012, FILE, "Exit initialize()") ;
   }
}
