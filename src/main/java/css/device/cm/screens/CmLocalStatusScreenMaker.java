/*
 * Builds the local status screen. A static initializer uses reflection to confirm that
 * CmLocalStatusScreen and its nested VotingCommand class expose the needed methods and public
 * fields, and stores their names. The constructor creates the screen, sets its title, session type
 * and size, and fills the three rules tables used by GenericScreenMaker. Rows are linked by
 * integer IDs: the reason constants 1 to 7, plus 10001, 10002 and 0. A GUI component row names a
 * reason; the command row with that ID gives argument names, types and an error code; the updater
 * row with that ID names a CmLocalStatusScreen method.
 */
package css.device.cm.screens;

import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/*  CmLocalStatusScreenMaker                                         
    Description: This class is the implementation class for Local status
*/   

public class CmLocalStatusScreenMaker extends GenericScreenMaker  
                                      implements CmTranslationInfoRules
{                                                       
   /**
    * Source name passed to every Audit call in this class.
    */
   private final static String FILE="CmLocalStatusScreenMaker"; 

   // reasons
   private final static int UPDATE_DELAYS             = 1;
   /**
    * START_V52 and STOP_V52 both come from the same button, sV52TestPatternBtn. Their listener
    * rows tell them apart with isStartTestPattern and isStopTestPattern, and both name
    * "m_window.lockWindow" as request parameter.
    */
   private final static int START_V52                 = 2;
   private final static int STOP_V52                  = 3;
   /**
    * The four vote reasons form two set/clear pairs. Each pair shares one VotingCommand field in
    * the listener table and one updater method, handleForceVotePort or handleDisableVotePort.
    */
   private final static int SET_FORCE_VOTE            = 4;
   private final static int CLEAR_FORCE_VOTE          = 5;
   /**
    * The command table gives the disable pair error codes 3004 and 3005, and the force pair 3006
    * and 3007.
    */
   private final static int SET_DISABLE_VOTE          = 6;
   private final static int CLEAR_DISABLE_VOTE        = 7;

   // Symbolic String variables; these used for reflection, so we don't have
   // to encode field and method names directly
   static String sHandleStartSession;
   static String sHandleStopSession;
   /**
    * Holds the name close, which the "X" listener row with reason 10002 uses as its request
    * method.
    */
   static String sCloseScreen;
   static String sHandleLinkDelays;
   static String sHandleDisableVotePort;
   static String sHandleForceVotePort;
   static String sHandleError;
   /**
    * For each test-pattern direction, the is... name goes in the listener table and the update...
    * name goes in the updater table.
    */
   static String sIsStartTestPattern;
   static String sIsStopTestPattern;
   static String sUpdateStartTestPattern;
   static String sUpdateStopTestPattern;
   /**
    * Used as the request method of the UPDATE_DELAYS row keyed by the update-link-delay button.
    */
   static String sDisableUpdateDelayBtn;
   static String sForceVoteCommand;
   static String sDisableVoteCommand;
   static String sUpdateLinkDelayBtn;
   static String sV52TestPatternBtn;
   /**
    * These three names belong to the nested VotingCommand class, not to the screen. The listener
    * table joins each one to a field name with a dot.
    */
   static String sGetSubsiteNumber;
   static String sIsEnableCommandIssued;
   static String sIsClearCommandIssued;
   /**
    * Request method of the "INI" listener row, whose reason 10001 has a four-argument command row
    * with error code 2001.
    */
   static String sStartSession;

   // Class cache
   static Class cmLocalStatusScreenClass;
   /**
    * Class objects filled on first use by the ternaries below, so loadClass runs once for each
    * class.
    */
   static Class byteArrayClass;
   static Class byteClass;
   static Class stringClass;
   static Class votingCommandClass;

   static
   {
      Audit.audit(1009, FILE, "Enter static initializer");
      try
      {
         // Each lookup confirms the member exists with the given parameter types and stores its
         // name, which equals the literal passed in. The first failure skips every later
         // assignment.
         sStartSession = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass). 
                            getMethod("startSession", new Class[] {}). 
                               getName();
         sHandleStartSession = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).  
                                  getMethod("handleStartSession", new Class[] { Integer.TYPE }). 
                                     getName();
         sHandleStopSession = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).  
                                  getMethod("handleStopSession", new Class[] { Integer.TYPE }). 
                                     getName();
         sHandleLinkDelays = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).  
                                  getMethod("handleLinkDelays", new Class[] { Integer.TYPE, (byteArrayClass == null ? byteArrayClass = loadClass("[B") : byteArrayClass)  }). 
                                     getName();
         sHandleDisableVotePort = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).  
                                  getMethod("handleDisableVotePort", new Class[] { Integer.TYPE, (byteClass == null ? byteClass = loadClass("java.lang.Byte") : byteClass)  }). 
                                     getName();
         sHandleForceVotePort = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).  
                                  getMethod("handleForceVotePort", new Class[] { Integer.TYPE, (byteClass == null ? byteClass = loadClass("java.lang.Byte") : byteClass)  }).  
                                     getName();
         // handleError takes an int and a String. It is the updater for reason 0, the only updater
         // row with null in its third column.
         sHandleError = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).
                                  getMethod("handleError", new Class[] { Integer.TYPE, (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass)  }). 
                                     getName();
         sIsStartTestPattern = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass). 
                                  getMethod("isStartTestPattern", new Class[] {}). 
                                     getName();
         sIsStopTestPattern = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass). 
                                  getMethod("isStopTestPattern", new Class[] {}). 
                                     getName(); 
         sUpdateStartTestPattern = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass). 
                                  getMethod("updateStartTestPattern", new Class[] { Integer.TYPE }). 
                                     getName();
         sUpdateStopTestPattern = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass). 
                                  getMethod("updateStopTestPattern", new Class[] { Integer.TYPE }). 
                                     getName();
         sDisableUpdateDelayBtn = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass). 
                                  getMethod("disableUpdateDelayBtn", new Class[] {}). 
                                     getName();  
         sCloseScreen = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).
                            getMethod("close", new Class[] {}). 
                               getName(); 
         // The $ is how Class.forName names the nested class VotingCommand inside
         // CmLocalStatusScreen.
         sGetSubsiteNumber = (votingCommandClass == null ? votingCommandClass = loadClass("css.device.cm.screens.CmLocalStatusScreen$VotingCommand") : votingCommandClass).
                                getMethod("getSubsiteNumber", new Class[] {}). 
                                   getName(); 
         sIsEnableCommandIssued = (votingCommandClass == null ? votingCommandClass = loadClass("css.device.cm.screens.CmLocalStatusScreen$VotingCommand") : votingCommandClass).
                                     getMethod("isEnableCommandIssued", new Class[] {}). 
                                        getName(); 
         sIsClearCommandIssued = (votingCommandClass == null ? votingCommandClass = loadClass("css.device.cm.screens.CmLocalStatusScreen$VotingCommand") : votingCommandClass).
                                     getMethod("isClearCommandIssued", new Class[] {}). 
                                        getName(); 
         // getField finds only public fields, so these four must be public on CmLocalStatusScreen.
         // Otherwise the block logs an error and leaves this name and any later ones null.
         sUpdateLinkDelayBtn     = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).
                                      getField("m_updateLinkDelayBtn").
                                         getName(); 
         sV52TestPatternBtn      = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).
                                      getField("m_v52TestPatternBtn").
                                         getName(); 
         sForceVoteCommand       = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).
                                      getField("m_forceVoteCommand").
                                         getName(); 
         sDisableVoteCommand     = (cmLocalStatusScreenClass == null ? cmLocalStatusScreenClass = loadClass("css.device.cm.screens.CmLocalStatusScreen") : cmLocalStatusScreenClass).
                                      getField("m_disableVoteCommand").
                                         getName();
      }
      catch(Exception e)
      {
         // Logs code 1001 and prints the stack trace. Any name not reached stays null, and the
         // constructor then puts that null into its tables.
         Audit.audit(1001, FILE, "CmStatusPanelScreenMaker: Error while getting the field or method name ");
         e.printStackTrace();
      }
      Audit.audit(1009, FILE, "Exit static initializer");
   }
      
   /* CmLocalStatusScreenMaker                                         
      Description:  This public constructor inits all of the rules tables.
      Parameters:   none */
   public CmLocalStatusScreenMaker() 
   {
      // For the vote fields, the listener rows build dotted paths. For example,
      // "m_forceVoteCommand" + "." + "isEnableCommandIssued" gives
      // "m_forceVoteCommand.isEnableCommandIssued" as update method, and the same field with
      // getSubsiteNumber gives the request parameter.
      Audit.audit(1009, FILE, "Enter constructor method");

      //init    
      m_screenName = "Local Status Screen";
      m_sessionType = "real_time_status";
      // The screen is created before the tables are filled and is held through ScreenInterface. It
      // is the same class whose members the static block resolved.
      m_gui = (ScreenInterface) new CmLocalStatusScreen();  
      // Screen width and height are set to 635 and 492.
      m_screenSize_X = 635;
      m_screenSize_Y = 492;
      // m_handle refers to this maker itself.
      m_handle = this;        
      //fill command handler rules table 
      m_cmdHandlerRulesTable = new Object[][]
      {
         //command ID                            call-back args                               
         //call-back arg types                   error code
         //---------------------------------------------------------------------------------------------------------------------------                  
         { new Integer(10001),                new String[] {"ProtocolConnectionType",   "TransmitType",               "TranslationInfo", "realTimeDataPipe"}, new String[] {"Byte",                       "Byte",                        "Object[][]",      "Object"},       new Integer(2001) },
         { new Integer(UPDATE_DELAYS),        null,                                 null,                                      new Integer(3009) },
         { new Integer(SET_FORCE_VOTE),       new String[] {"requestedSubSiteNumber"}, new String[] {"Byte"},                    new Integer(3006) },
         { new Integer(CLEAR_FORCE_VOTE),     new String[] {"requestedSubSiteNumber"}, new String[] {"Byte"},                    new Integer(3007) },
         { new Integer(SET_DISABLE_VOTE),     new String[] {"requestedSubSiteNumber"}, new String[] {"Byte"},                    new Integer(3004) },
         { new Integer(CLEAR_DISABLE_VOTE),   new String[] {"requestedSubSiteNumber"}, new String[] {"Byte"},                    new Integer(3005) },
         { new Integer(START_V52),            new String[] {"V52StartPattern"},        new String[] {"Integer"},                    new Integer(3103) },
         { new Integer(STOP_V52),             new String[] {"V52StopPattern"},         new String[] {"Integer"},                    new Integer(3104) },
         { new Integer(10002),                null,                                    null,                                      new Integer(3008) }
      };
      //fill gui listener rules table
      m_guiListenerRulesTable = new Object[][]
      {
         //GUI component          reason                           persistent  update method            request method parm    synchronization
         //---------------------------------------------------------------------------------------------------------------------------        
         { "INI",                         new Integer(10001),                null,  null,          sStartSession,         null},
         { "X",                           new Integer(10002),                null,  null,          sCloseScreen,          null},
         { sUpdateLinkDelayBtn,           new Integer(UPDATE_DELAYS),        null,  null,          sDisableUpdateDelayBtn,null},
         { sForceVoteCommand,             new Integer(SET_FORCE_VOTE),       Boolean.TRUE,     sForceVoteCommand + "." + sIsEnableCommandIssued, (sForceVoteCommand + "." + sGetSubsiteNumber),  null},
         { sForceVoteCommand,             new Integer(CLEAR_FORCE_VOTE),     Boolean.TRUE,     sForceVoteCommand + "." + sIsClearCommandIssued, (sForceVoteCommand + "." + sGetSubsiteNumber),   null},
         { sDisableVoteCommand,           new Integer(SET_DISABLE_VOTE),     Boolean.TRUE,     sDisableVoteCommand + "." + sIsEnableCommandIssued, (sDisableVoteCommand + "." + sGetSubsiteNumber),  null},
         { sDisableVoteCommand,           new Integer(CLEAR_DISABLE_VOTE),   Boolean.TRUE,     sDisableVoteCommand + "." + sIsClearCommandIssued, (sDisableVoteCommand + "." + sGetSubsiteNumber),   null},
         { sV52TestPatternBtn,            new Integer(START_V52),            Boolean.TRUE,     sIsStartTestPattern,  "m_window.lockWindow",  null},
         { sV52TestPatternBtn,            new Integer(STOP_V52),             Boolean.TRUE,     sIsStopTestPattern,   "m_window.lockWindow",  null}
      };
      //fill update gui rules table
      m_guiUpdaterRulesTable = new Object[][]
      { 
         //reason      update method                     
         //---------------------------------------------------------------------------------------------------------------------------        
         { new Integer(10001),                sHandleStartSession,     new String[] {"-2"} },
         { new Integer(10002),                sHandleStopSession,      new String[] {"-2"} },
         { new Integer(SET_FORCE_VOTE),       sHandleForceVotePort,    new String[] {"-1"} },
         { new Integer(CLEAR_FORCE_VOTE),     sHandleForceVotePort,    new String[] {"-1"} },
         { new Integer(SET_DISABLE_VOTE),     sHandleDisableVotePort,  new String[] {"-1"} },
         { new Integer(CLEAR_DISABLE_VOTE),   sHandleDisableVotePort,  new String[] {"-1"} },
         { new Integer(START_V52),            sUpdateStartTestPattern, new String[] {"-2"} },
         { new Integer(STOP_V52),             sUpdateStopTestPattern,  new String[] {"-2"} },
         { new Integer(0),                    sHandleError,            null}
      };

      // UPDATE_DELAYS has a command row and a listener row but no updater row. Reasons 10001 and
      // 10002 have updater rows naming handleStartSession and handleStopSession.
      Audit.audit(1009, FILE, "Exit constructor method");

   }

   // Helper method to encapsulate massaging of ClassNotFound for static inits
   static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
         // Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError
         // with the same message. That Error is not caught by the static block's catch of
         // Exception.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
 
   
}  // end CmLocalStatusScreenMaker
