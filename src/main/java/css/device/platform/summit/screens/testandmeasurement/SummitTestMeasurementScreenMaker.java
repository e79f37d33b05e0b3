/*
 * Configures the Summit test-and-measurement screen entirely inside the constructor, by filling
 * fields inherited from GenericScreenMaker: a display name, the "measurement" session type, a
 * SummitTestMeasurement GUI, a 450 by 450 pixel size, a handle to itself and three rule tables.
 * Integer event IDs link the tables. A GUI listener row ties a component name and event to an
 * optional expected state, state getter and method name. A command handler row gives the same
 * event's parameter names, their type names and a command number, and an updater row gives a
 * handler method name and an argument list.
 */
package css.device.platform.summit.screens.testandmeasurement;

import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

/**
 * The screen maker is in charge of creating and setting all the properties and rules
 for the screen that it contains.
 */

public class SummitTestMeasurementScreenMaker extends GenericScreenMaker
{
    /**
     * Holds the class object used to build LOG. It has no initializer, so it is still null when
     * LOG is set up, and the ternary there always takes the loadClass branch and then caches the
     * result here, where other code in the package can read it.
     */
    static Class screenMakerClass;
    // Define logger for this screen.
    private static final CssLogger LOG =
        CssLogger.getCssLogger(screenMakerClass != null ? screenMakerClass :
            (screenMakerClass = loadClass("css.device.platform.summit.screens.testandmeasurement.SummitTestMeasurementScreenMaker")));

    /**
    *    Default class constructor.
    */
  public SummitTestMeasurementScreenMaker()
  {
    // Pairs with the exit call at the end of the constructor; if anything in between throws, only
    // the enter is logged.
    LOG.enter("SummitTestMeasurementScreenMaker");

    // Set this screen's name
    m_screenName = "Test And Measurement Screen";

    // Set this screen's Session Type
    m_sessionType = "measurement";

    // Create and set the GUI ScreenInterface instance for this screen maker
    m_gui = (ScreenInterface) new SummitTestMeasurement();

    // Set the width and height of the screen in pixels
    m_screenSize_X = 450;
    // Width and height are both fixed literals of 450, so every instance gets the same square
    // screen size.
    m_screenSize_Y = 450;

    /***********************************************************************************************
     * CREATE AND DECLARE THE DATA OBJECTS FOR THE RULES TABLES
     **********************************************************************************************/

    // Create the handle for this screen
    m_handle = this;

    // Create the rules table for the GUI listener
    m_guiListenerRulesTable = new Object[][]{
                                                // Format: { component name, event ID, expected state, state getter name, method name to run, flag }
                                          {"INI", new Integer(10001), null, null, "startSession", Boolean.TRUE},
                                          {"INI", new Integer(10), null, null, null, Boolean.TRUE},
                                          {"INI", new Integer(20), null, null, null, Boolean.TRUE},
                                          {"INI", new Integer(30), null, null, null, null},
                                          {"INI", new Integer(40), null, null, null, null},
                                          {"X", new Integer(90), Boolean.TRUE, "canCloseScreen", null, new Boolean(true)},
                                          {"X", new Integer(71), Boolean.TRUE, "isBerTestRunning", null, null},
                                          {"X", new Integer(61), Boolean.TRUE, "isRssiTestRunning", null, null},
                                          {"X", new Integer(10002), null, null, "close", null},
                                          {"X", new Integer(120), Boolean.FALSE, "isLogFileClosed", "closeLogFile", null},
                                          {"m_patternTransmissionBtn", new Integer(50), Boolean.FALSE, "isPatternsRunning", "getTransmitPatternSelection", null},
                                          {"m_patternTransmissionBtn", new Integer(51), Boolean.TRUE, "isPatternsRunning", "m_window.lockWindow", null},
                                          {"m_rssiMeasurementBtn", new Integer(60), Boolean.FALSE, "isRssiTestRunning", "getNeededRssiMeasurementInfo", null},
                                          {"m_rssiMeasurementBtn", new Integer(61), Boolean.TRUE, "isRssiTestRunning", null, null},
                                          {"m_berMeasurementBtn", new Integer(70), Boolean.FALSE, "isBerTestRunning", "getNeededBerMeasurementInfo", null},
                                          {"m_berMeasurementBtn", new Integer(71), Boolean.TRUE, "isBerTestRunning", null, null},
                                          {"m_modeBtn", new Integer(100), Boolean.TRUE, "userRequest", "m_window.lockWindow", null},
                                          {"m_modeBtn", new Integer(101), Boolean.TRUE, "isScreenInNormalMode", null, null},
                                          {"m_modeBtn", new Integer(102), Boolean.TRUE, "isScreenInServiceMode", null, null}
                                        };

    // Create the rules table for the command handler
    m_cmdHandlerRulesTable = new Object[][]{
                                                {new Integer(10001), new String[]{"ProtocolConnectionType", "Transmit_Type", "TranslationInfo", "realTimeDataPipe"}, new String[]{"Byte", "Byte", "Object[][]", "Object"}, new Integer(2003)},
                                                {new Integer(10002), null, null, new Integer(2207)},
                                                {new Integer(10), new String[]{"deviceMode"}, new String[]{"int"}, new Integer(2011)},
                                                {new Integer(20), new String[]{"TestPattern"}, new String[]{"int"}, new Integer(2200)},
                                                {new Integer(30), new String[]{"TxFreq"}, new String[]{"Integer[]"}, new Integer(1006)},
                                                {new Integer(40), new String[]{"RxFreq"}, new String[]{"Integer[]"}, new Integer(1006)},
                                                {new Integer(50), new String[]{"TestPattern"}, new String[]{"int"}, new Integer(2201)},
                                                {new Integer(51), null, null, new Integer(2202)},
                                                {new Integer(70), new String[]{"PatternType", "SamplePeriod"}, new String[]{"int", "int"}, new Integer(2203)},
                                                {new Integer(60), new String[]{"SamplePeriod"}, new String[]{"int"}, new Integer(2205)},
                                                {new Integer(71), null, null, new Integer(2204)},
                                                {new Integer(61), null, null, new Integer(2206)},
                                                {new Integer(90), new String[]{"TestPattern"}, new String[]{"int"}, new Integer(2200)},
                                                {new Integer(101), null, null, new Integer(2010)},
                                                {new Integer(102), null, null, new Integer(2009)}
                                            };

    // Create the rules table for the GUI updater thread
    m_guiUpdaterRulesTable = new Object[][]{
                                              {new Integer(10001), "handleStartSession", new String[]{"-2"}},
                                              {new Integer(10002), "handleStopSession", new String[]{"-2"}},
                                              {new Integer(10), "updateMode", new String[]{"-1"}},
                                              {new Integer(20), "updatePatternSelection", new String[]{"-1"}},
                                              {new Integer(30), "updateTxFreq", new String[]{"-1"}},
                                              {new Integer(40), "updateRxFreq", new String[]{"-1"}},
                                              {new Integer(50), "startPattern", new String[]{"-1"}},
                                              {new Integer(51), "stopRunningPattern", new String[]{"-2"}},
                                              {new Integer(70), "startBerUpdate", new String[]{"-2"}},
                                              {new Integer(71), "stopBerUpdate", new String[]{"-2"}},
                                              {new Integer(60), "startRssiUpdate", new String[]{"-2"}},
                                              {new Integer(61), "stopRssiUpdate", new String[]{"-2"}},
                                              {new Integer(90), "doNothing", new String[]{"-2"}},
                                              {new Integer(101), "updateServiceMode", new String[]{"-2"}},
                                              {new Integer(102), "updateNormalMode", new String[]{"-2"}}
                                            };
   // The three tables use event IDs as their shared keys. For example, event 10001 names
   // startSession in the listener table. In the command table it takes four parameters,
   // ProtocolConnectionType, Transmit_Type, TranslationInfo and realTimeDataPipe, typed Byte,
   // Byte, Object[][] and Object, with command number 2003. In the updater table it maps to
   // handleStartSession with argument "-2". Different events can share a command number: 20 and 90
   // both use 2200, and 30 and 40 both use 1006. Rows with null parameter arrays, such as 10002,
   // carry only a command number.
   LOG.exit("SummitTestMeasurementScreenMaker");
  }
    /**
     * Loads a class by name, turning a missing class into a
     * NoClassDefFoundError.
     */
    static Class loadClass(String className)
    {
        // Called while this class is still running its own static initialization. Class.forName on
        // a class that the same thread is already initializing returns that class without running
        // the initializer again, so the lookup does not recurse.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked exception into an Error, so the method can be used in a field
            // initializer without a try block. Because the result is already an Error, a failure
            // during static initialization propagates as NoClassDefFoundError instead of being
            // wrapped in ExceptionInInitializerError.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
