/*
 * Configures the battery equalization screen through three rule tables that refer to six integer
 * keys. Each key ties a device command to a GUI trigger and to the method on
 * GcpCscBatteryEqualizationScreen that receives the result. On startup ("INI") the rows open the
 * port and then read the battery type and status, and closing ("X") closes the port. The button's
 * two rows name isBatteryEqualizationOn, with true paired with the OFF command and false with the
 * ON command. The constructor only fills inherited fields: screen name, session type, the screen
 * instance, size and the tables.
 */
package css.device.sc_platform.gcpcsc.screens;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

public class GcpCscBatteryEqualizationScreenMaker extends GenericScreenMaker implements AsciiCmdsRulesTable {

   /***************************** Constant Declaration ***********************/
   private static final String FILE = "SCSummitBatteryEqualizationScreenMaker";

   /* Command Handler Keys */
   final int OPEN_PORT_KEY          = 1;
   /**
    * The keys 1 to 6 are the only link between rows of the three tables, so each value must stay
    * unique and appear in every table that handles that command.
    */
   final int SET_BATTERY_OFF        = 2;
   final int SET_BATTERY_ON         = 3;
   final int GET_BATTERY_STATUS     = 4;
   final int GET_BATTERY_TYPE       = 5;
   final int CLOSE_PORT_KEY         = 6;

   /*************************** Private Members ******************************/
   private CssUIInternalFrame m_window;

   /******************************** Methods *********************************/

   /**
    * GcpCscBatteryEqualizationScreenMaker Constructor
    */
   public GcpCscBatteryEqualizationScreenMaker() {

      Audit.audit(1009, FILE, "Enter constructor method");

      m_screenName              = "Battery Equalization Screen";
      m_sessionType             = "Battery Equalization Session";
      // The screen instance is created here, once per maker, and stored as a ScreenInterface.
      m_gui                     = (ScreenInterface) new GcpCscBatteryEqualizationScreen();
      m_handle                  = this;
      // Width and height values for the screen, 455 by 390.
      m_screenSize_X            = 455;
      m_screenSize_Y            = 390;

      //
      // Command handler rules: key, attribute(s), attribute type(s) and
      // the expected response code on success.
      //
      Object[][] COMMAND_HANDLER_RULES = {
         //Key             Attribute{s}   Att. Type   Return Command(Success)
         { new Integer(OPEN_PORT_KEY),    new String[] { "openport" },   new String[]{"String"}, new Integer(21000) },
         { new Integer(GET_BATTERY_TYPE), new String[] { "type" },new String[]{"String"}, new Integer(22303)},
         { new Integer(GET_BATTERY_STATUS), new String[] { "status" },new String[]{"String"}, new Integer(22302)},
         { new Integer(SET_BATTERY_OFF),  null,   null,   new Integer(22300) },
         { new Integer(SET_BATTERY_ON),   null,   null,   new Integer(22301) },
         { new Integer(CLOSE_PORT_KEY),   new String[] { "closeport"},   new String[]{"String"}, new Integer(21001)}
         };
      // The set-on and set-off rows carry no attribute names or types, only their success response
      // code.
      m_cmdHandlerRulesTable = COMMAND_HANDLER_RULES;

      //
      // GUI listener rules: component id, key, enable flag, attribute method,
      // data range and response method.
      //
      Object[][] GUIListenerRulesTable =  {
                              // CompId             Key#,               Enable Form Bool       Attrib.Method    Data Range  Response Meth.
         { "INI",  new Integer(OPEN_PORT_KEY),      null,               null,                 null,            Boolean.TRUE },
         { "INI",  new Integer(GET_BATTERY_TYPE),   null,               null,                 null,            Boolean.TRUE },
         { "INI",  new Integer(GET_BATTERY_STATUS), null,               null,                 null,            null },
         { "X",   new Integer(CLOSE_PORT_KEY),     null,               null,                 null,            null },
         { "m_batteryBtn", new Integer(SET_BATTERY_OFF),    new Boolean(true),  "isBatteryEqualizationOn", null, null },
         { "m_batteryBtn", new Integer(SET_BATTERY_ON),     new Boolean(false), "isBatteryEqualizationOn", null, null}
      };
      // Method names here, such as isBatteryEqualizationOn, are plain strings, so renaming the
      // screen method needs the string changed too. The two button rows differ only in key and
      // boolean flag.
      m_guiListenerRulesTable = GUIListenerRulesTable;

      //
      // GUI updater rules: the method to call for each key and its
      // success state.
      //
      // row  Key#               Method Name       Success state
      //--------------------------------------------------------
      Object[][] UPDATE_TABLE = {
            { new Integer(OPEN_PORT_KEY),         "handleStartSession",         new String[]{ "-2"} },
            { new Integer(GET_BATTERY_TYPE),      "updateBatteryType",          new String[]{ "-1"} },
            { new Integer(GET_BATTERY_STATUS),    "updateBatteryEqualization",  new String[]{ "-1"} },
            { new Integer(SET_BATTERY_OFF),       "updateBatteryEqualizationSet", new String[]{ "-2"} },
            { new Integer(SET_BATTERY_ON),        "updateBatteryEqualizationSet", new String[]{ "-2"} },
            { new Integer(CLOSE_PORT_KEY),        "closeScreen",                new String[]{ "-2"} }
      };
      // Both set commands route to updateBatteryEqualizationSet, which tells them apart by the
      // button's current text rather than by key. The other names match the screen's update and
      // session handlers, except closeScreen.
      m_guiUpdaterRulesTable = UPDATE_TABLE;

   }

}
