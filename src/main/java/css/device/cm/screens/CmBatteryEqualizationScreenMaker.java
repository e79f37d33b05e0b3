/*
 * Configures the battery equalization screen for the generic screen framework by filling three
 * rule tables inherited from its superclass. A static initializer first resolves the screen's
 * methods and its button field by reflection and keeps only their names as strings. The tables and
 * the screen's handleError both use these names. The command table ties operation codes to reply
 * field names and types. The listener table ties screen events to operation codes. The updater
 * table ties each operation's reply to the screen method that receives it. Class initialization
 * guarantees that the names are resolved before the constructor builds the tables.
 */
package css.device.cm.screens;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

public class CmBatteryEqualizationScreenMaker extends GenericScreenMaker
    implements AsciiCmdsRulesTable
{

    /**
     * This Variable is used for Audit Log
     */
    private static final String FILE = "CmBatteryEqualizationScreenMaker";

    /**
     * operation code for opening the port
     */
    final int OPEN_PORT_KEY = 1;

    /**
     * operation code for setting the battery status off
     */
    final int SET_BATTERY_OFF = 2;

    /**
     * operation code for setting the battery status on
     */
    final int SET_BATTERY_ON = 3;

    /**
     * operation code for getting the battery status
     */
    final int GET_BATTERY_STATUS = 4;

    /**
     * operation code for getting the battery type
     */
    final int GET_BATTERY_TYPE = 5;

    /**
     * operation code for closing the port
     */
    final int CLOSE_PORT_KEY = 6;

    /**
     * method name to update the battery type
     */
    static String sUpdateBatteryTypeMethod;

    /**
     * This is the method name for updating the battery equalization
     */
    static String sUpdateBatteryEqualizationMethod;

    /**
     * This is the method name for updating the battery equalization set mehtod
     */
    static String sUpdateBatteryEqualizationSetMethod;

    /**
     * This is the method name for handling the start session event
     */
    static String sHandleStartSessionMethod;

    /**
     * This is the method name for closing the screen
     */
    static String sCloseScreenMethod;

    /**
     * This is the method name for handling errors
     */
    static String sHandleError;

    /**
     * The method name for check the battery equalization is on or not
     */
    private static String sIsBatteryEqualizationOnMethod;

    /**
     * The field name for the battery button
     */
    private static String sBatteryBtnField;

    /**
     * These Class objects start as null and are filled lazily by the ternaries in the static
     * initializer, so each class is looked up once.
     */
    static Class classString;

    static Class classBatteryEqualizationScreen;

    static Class classLocalStatusScreen;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError. That is an Error, so the
     * catch (Exception) below does not catch it, and a missing class makes class initialization
     * fail.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static
    {

        Audit.audit(1009, FILE, "Enter static initializer");

        // Each lookup checks at class load that the method or field exists with the given
        // parameter types. getName() returns the same name that was passed in, so renaming a
        // screen method breaks here rather than at dispatch.
        try
        {
            // Integer.TYPE is the primitive int, so only updateBatteryType(int, String) matches;
            // an overload taking Integer would not.
            sUpdateBatteryTypeMethod =
                (classBatteryEqualizationScreen != null ? classBatteryEqualizationScreen
                    : (classBatteryEqualizationScreen = loadClass("css.device.cm.screens.CmBatteryEqualizationScreen"))).getMethod("updateBatteryType",
                                                                                                                                  new Class[]
                                                                                                                                          { Integer.TYPE,
                                                                                                                                            classString != null ? classString
                                                                                                                                                : (classString = loadClass("java.lang.String")) })
                    .getName();

            sUpdateBatteryEqualizationMethod =
                (classBatteryEqualizationScreen != null ? classBatteryEqualizationScreen
                    : (classBatteryEqualizationScreen = loadClass("css.device.cm.screens.CmBatteryEqualizationScreen"))).getMethod("updateBatteryEqualization",
                                                                                                                                   new Class[]
                                                                                                                                           { Integer.TYPE,
                                                                                                                                             classString != null ? classString
                                                                                                                                                 : (classString = loadClass("java.lang.String")) })
                    .getName();

            sUpdateBatteryEqualizationSetMethod =
                (classBatteryEqualizationScreen != null ? classBatteryEqualizationScreen
                    : (classBatteryEqualizationScreen = loadClass("css.device.cm.screens.CmBatteryEqualizationScreen"))).getMethod("updateBatteryEqualizationSet",
                                                                                                                                   new Class[]
                                                                                                                                           { Integer.TYPE }).getName();

            sHandleStartSessionMethod =
                (classBatteryEqualizationScreen != null ? classBatteryEqualizationScreen
                    : (classBatteryEqualizationScreen = loadClass("css.device.cm.screens.CmBatteryEqualizationScreen"))).getMethod("handleStartSession",
                                                                                                                                  new Class[]
                                                                                                                                          { Integer.TYPE }).getName();

            // A null parameter array means no parameters, matching isBatteryEqualizationOn() and
            // closeScreen().
            sIsBatteryEqualizationOnMethod =
                (classBatteryEqualizationScreen != null ? classBatteryEqualizationScreen
                    : (classBatteryEqualizationScreen = loadClass("css.device.cm.screens.CmBatteryEqualizationScreen"))).getMethod("isBatteryEqualizationOn",
                                                                                                                                  null).getName();

            sCloseScreenMethod =
                (classBatteryEqualizationScreen != null ? classBatteryEqualizationScreen
                    : (classBatteryEqualizationScreen = loadClass("css.device.cm.screens.CmBatteryEqualizationScreen"))).getMethod("closeScreen",
                                                                                                                                  null).getName();

            // Resolved against CmLocalStatusScreen, not this screen. Only the name is kept, and
            // the updater table's fallback row uses it.
            sHandleError =
                (classLocalStatusScreen != null ? classLocalStatusScreen
                    : (classLocalStatusScreen = loadClass("css.device.cm.screens.CmLocalStatusScreen"))).getMethod("handleError",
                                                                                                                   new Class[]
                                                                                                                           { Integer.TYPE,
                                                                                                                             classString != null ? classString
                                                                                                                                 : (classString = loadClass("java.lang.String")) })
                    .getName();

            // getField finds only public fields, so m_butBattery must stay public for this lookup.
            // The resolved name identifies the button in the listener table.
            sBatteryBtnField =
                (classBatteryEqualizationScreen != null ? classBatteryEqualizationScreen
                    : (classBatteryEqualizationScreen = loadClass("css.device.cm.screens.CmBatteryEqualizationScreen"))).getField("m_butBattery").getName();
        }
        catch (Exception e)
        {
            // After a failed lookup, the names assigned before it keep their values and all later
            // ones stay null. The constructor then copies those nulls into the rule tables.
            Audit.audit(1001, FILE,
                        "CmBatteryEqualizationScreenMaker: Error while getting the method name ");
            e.printStackTrace();
        }
        Audit.audit(1009, FILE, "Exit static initializer");
    }

    /**
     * Constructor It assigns the values to the variables from the super class
     */
    public CmBatteryEqualizationScreenMaker()
    {

        Audit.audit(1009, FILE, "Enter constructor method");

        m_screenName = "Battery Equalization Screen";
        m_sessionType = "Battery Equalization Session";
        // Each maker creates its own screen instance. buildScreen is not called here.
        m_gui = (ScreenInterface) new CmBatteryEqualizationScreen();
        m_screenSize_X = 550;
        m_screenSize_Y = 550;

        // Each row holds an operation code, reply field names, their types and a number. The two
        // set commands have no reply fields. CLOSE_PORT_KEY has no row here and appears only in
        // the listener table.
        m_cmdHandlerRulesTable = (new Object[][]
            {
            { new Integer(OPEN_PORT_KEY), new String[]
                { "openport" }, new String[]
                { "String" }, new Integer(21000) },
            { new Integer(GET_BATTERY_TYPE), new String[]
                { "type" }, new String[]
                { "String" }, new Integer(22303) },
            { new Integer(GET_BATTERY_STATUS), new String[]
                { "status" }, new String[]
                { "String" }, new Integer(22302) },
            { new Integer(SET_BATTERY_OFF), null, null,
                new Integer(22300) },
            { new Integer(SET_BATTERY_ON), null, null,
                new Integer(22301) },

            });
        // The first column is the event source: three "INI" rows, "X" with closeScreen, and the
        // button field name for the two set commands. The two button rows differ only in operation
        // code and the Boolean TRUE or FALSE. Both name isBatteryEqualizationOn, whose result is
        // the only thing that can tell them apart.
        m_guiListenerRulesTable = (new Object[][]
            {
            { "INI", new Integer(OPEN_PORT_KEY), null, null, null, Boolean.TRUE },
            { "INI", new Integer(GET_BATTERY_TYPE), null, null, null, Boolean.TRUE },
            { "INI", new Integer(GET_BATTERY_STATUS), null, null, null, null },
            { "X", new Integer(CLOSE_PORT_KEY), null, null, sCloseScreenMethod,
                null },
            { sBatteryBtnField, new Integer(SET_BATTERY_OFF), Boolean.TRUE,
                sIsBatteryEqualizationOnMethod, null, null },
            { sBatteryBtnField, new Integer(SET_BATTERY_ON), Boolean.FALSE,
                sIsBatteryEqualizationOnMethod, null, null } });
        // Each row maps an operation code to the screen method that receives its reply, plus a
        // string argument list. SET_BATTERY_OFF and SET_BATTERY_ON both go to
        // updateBatteryEqualizationSet, which flips the caption itself and does not need to know
        // which command was sent. The row with code 0 names sHandleError and has no arguments.
        m_guiUpdaterRulesTable = (new Object[][]
            {
            { new Integer(OPEN_PORT_KEY), sHandleStartSessionMethod,
                new String[]
                    { "-2" } },
                    { new Integer(GET_BATTERY_TYPE), sUpdateBatteryTypeMethod,
                        new String[]
                            { "-1" } },
                            { new Integer(GET_BATTERY_STATUS), sUpdateBatteryEqualizationMethod,
                                new String[]
                                    { "-1" } },
                                    { new Integer(SET_BATTERY_OFF), sUpdateBatteryEqualizationSetMethod,
                                        new String[]
                                            { "-2" } },
                                            { new Integer(SET_BATTERY_ON), sUpdateBatteryEqualizationSetMethod,
                                                new String[]
                                                    { "-2" } },
                                                    { new Integer(0), sHandleError, null } });
    }
}
