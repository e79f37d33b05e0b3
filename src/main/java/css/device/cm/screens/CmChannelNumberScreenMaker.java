/*
 * Builds the channel-number screen. A static initializer uses reflection to check that
 * CmChannelNumber has the needed methods and the public OK-button field, and stores their names.
 * The constructor creates that screen and fills the three rules tables inherited from
 * ChannelNumberScreenMaker with those names. Rows across the tables are tied together by the
 * integer IDs 1 to 3, so a GUI listener row, its command row and its updater row share one ID.
 * Class initialization sets the static names before any constructor runs and reads them.
 */
package css.device.cm.screens;

import css.core.util.CssConstants;
import css.device.cm.tables.CmOidTable;
import css.device.common.screens.ChannelNumberScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/*  CmChannelNumberScreenMaker                                        
    Description:  This class is the implementation class for ChnNum 
                  end.                                                    */

public class CmChannelNumberScreenMaker extends ChannelNumberScreenMaker 
                                        implements CssConstants, CmOidTable
{
   /**
    * Source name passed to every Audit call in this class.
    */
   private final static String FILE="CmChannelNumberScreenMaker"; 

   /**
    * IDs 1 to 3 are the keys that link rows across the command handler, GUI listener and GUI
    * updater tables built in the constructor.
    */
   private final static int GET_CHN_NUM=1; //command ID for getting channel number
   private final static int SET_CHN_NUM=2; //command ID for setting channel number
   private final static int CM_RESTART=3; //command ID for reseting dependencies 

   /**
    * Each name holds the same text as the literal it was looked up by. It is assigned only after
    * reflection confirms that CmChannelNumber has the member. If a lookup fails, that name and
    * every later one in the block stay null.
    */
   private static String sUpdateChannelNumberMethod; 
   private static String sUpdateCurrentChannelNumberMethod; 
   private static String sUpdateResetDependenciesMethod; 
   private static String sUserRequestMethod; 
   private static String sGetChannelNumberMethod; 
   private static String sOkBtnField;    

   // Class cache
   static Class integerClass;
   /**
    * Filled by the ternaries in the static block on first use, so loadClass runs once for each
    * class.
    */
   static Class cmChannelNumberClass;
   static Class integerArrayClass;

   static
   {
      Audit.audit(1009, FILE, "Enter static initializer");
 
      // Fill in the symbolic String variables with reflection Strings
      try
      {

         // getDeclaredMethod, unlike the getMethod calls below, also matches a non-public method,
         // but only one declared in CmChannelNumber itself. The parameter list is a primitive int
         // followed by an Integer object.
         sUpdateChannelNumberMethod = (cmChannelNumberClass == null ? cmChannelNumberClass = loadClass("css.device.cm.screens.CmChannelNumber") : cmChannelNumberClass).getDeclaredMethod("updateChannelNumber", 
            new Class[] { Integer.TYPE, (integerClass == null ? integerClass = loadClass("java.lang.Integer")
                                                              : integerClass)  }). 
                                                                 getName();
         // The second parameter is Integer[]. Its Class is loaded by the binary array name
         // "[Ljava.lang.Integer;", which is the form Class.forName accepts for arrays.
         sUpdateCurrentChannelNumberMethod = (cmChannelNumberClass == null ? cmChannelNumberClass = loadClass("css.device.cm.screens.CmChannelNumber") : cmChannelNumberClass).getMethod("updateCurrentChannelNumber", 
            new Class[] { Integer.TYPE, (integerArrayClass == null ? integerArrayClass = loadClass("[Ljava.lang.Integer;")
                                                                   : integerArrayClass)  }). 
                                                                       getName();
         sUpdateResetDependenciesMethod = (cmChannelNumberClass == null ? cmChannelNumberClass = loadClass("css.device.cm.screens.CmChannelNumber") : cmChannelNumberClass).getMethod("updateResetDependencies", 
            new Class[] { Integer.TYPE }). 
                                                                       getName();
         sUserRequestMethod = (cmChannelNumberClass == null ? cmChannelNumberClass = loadClass("css.device.cm.screens.CmChannelNumber") : cmChannelNumberClass).getMethod("userRequest", new Class[] {}). 
                                                                       getName();
         sGetChannelNumberMethod = (cmChannelNumberClass == null ? cmChannelNumberClass = loadClass("css.device.cm.screens.CmChannelNumber") : cmChannelNumberClass).getMethod("getChannelNumber", new Class[] {}). 
                                                                       getName();

         // getField finds only public fields, so m_okBtn must be public. Its name keys two rows of
         // the listener table.
         sOkBtnField = (cmChannelNumberClass == null ? cmChannelNumberClass = loadClass("css.device.cm.screens.CmChannelNumber") : cmChannelNumberClass).getField("m_okBtn").getName(); 

      } 
      catch(Exception e)
      {
         // NoSuchMethodException and NoSuchFieldException end up here and are only logged, so
         // initialization finishes with null names. NoClassDefFoundError from loadClass is an
         // Error, not an Exception, so it escapes this catch and fails class initialization.
         Audit.audit(1001, FILE.toString(),"CmChannelNumberScreenMaker: Error while geting the field or method name");
         e.printStackTrace();
      }

      Audit.audit(1009, FILE, "Exit static initializer");

   }

   /* CmChannelNumberScreenMaker                                        
      Description:  This public constructor inits all of the rules tables.
      Parameters:   none */
   public CmChannelNumberScreenMaker()
   {
      // sOkBtnField keys two listener rows, with reasons SET_CHN_NUM and CM_RESTART. Those IDs
      // also key the command rows with error codes 2016 and 2014 and the updater rows naming
      // updateChannelNumber and updateResetDependencies. Only the SET_CHN_NUM row sets persistent
      // and synchronization to TRUE and names userRequest and getChannelNumber.
      Audit.audit(1009, FILE, "Enter constructor method");
  
      //init 
      m_gui = (ScreenInterface) new CmChannelNumber();  
      //fill command handler rules table
      m_cmdHandlerRulesTable = new Object[][]
      {
         //command ID                 call-back args                           call-back arg types         error code
         //---------------------------------------------------------------------------------------------------------------------------           
         { new Integer(GET_CHN_NUM),  new String[] {"cmChannelNumber"},        new String[] {"Integer[]"},    new Integer(1006) },      
         { new Integer(SET_CHN_NUM),  new String[] {"channelNumber"},          new String[] {"Integer"},      new Integer(2016) },
         { new Integer(CM_RESTART),   null,                               null,                               new Integer(2014) }     
      };
      //fill gui listener rules table
      m_guiListenerRulesTable = new Object[][]
      {
         //GUI component     reason         persistent       update method                      request method parm  synchronization
         //---------------------------------------------------------------------------------------------------------------------------        
         { "INI",            new Integer(GET_CHN_NUM), null,   null,                        null,                                  null},
         { sOkBtnField,      new Integer(SET_CHN_NUM), Boolean.TRUE,  sUserRequestMethod,   sGetChannelNumberMethod,                Boolean.TRUE},       
         { sOkBtnField,      new Integer(CM_RESTART),  null,   null,                        null,                                  null} 
      };
      //fill update gui rules table
      m_guiUpdaterRulesTable = new Object[][]
      { 
         //reason                   update method
         //---------------------------------------------------------------------------------------------------------------------------        
         { new Integer(GET_CHN_NUM), sUpdateCurrentChannelNumberMethod, new String[] {"-1"} },
         { new Integer(SET_CHN_NUM), sUpdateChannelNumberMethod, new String[] {"-1"} },
         { new Integer(CM_RESTART),  sUpdateResetDependenciesMethod, new String[] {"-2"} } 
      };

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
         // with the same message, so callers need no throws clause or catch.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}   // end CmChannelNumberScreenMaker
