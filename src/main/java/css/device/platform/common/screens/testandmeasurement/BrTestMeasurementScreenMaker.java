/*
 * Configures the screen maker for a test and measurement screen: the constructor sets the screen
 * name, session type, GUI object and pixel size, then fills three rule tables. The tables are
 * joined by the Integer id in each row. The listener table ties a trigger to an id and to named
 * methods; triggers are "INI" for initialisation, "X" for window close, and named buttons, tabs
 * and the mode button. The command handler table gives each id named parameters with type names
 * and a second integer. The updater table names the GUI method that receives each id's result.
 */
package css.device.platform.common.screens.testandmeasurement;

import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

/**
   BrTestMeasurementScreenMaker
 */
public class BrTestMeasurementScreenMaker extends GenericScreenMaker
{
	/**
	 * One logger shared by every instance; the constructor uses it only to mark its own entry and
	 * exit.
	 */
	private static final CssLogger LOG = CssLogger.getCssLogger(BrTestMeasurementScreenMaker.class);

	/**
	   Constructs an <code>BrTestMeasurementScreenMaker</code> object with the
	   screen description object specific to the BR test measurement screen.

	   <p>
	   screen:
	   <ul>
	   <li> m_screenName
	   <li> m_sessionType
	   <li> m_gui
	   <li> m_guiListenerRulesTable
	   <li> m_cmdHandlerRulesTable
	   <li> m_guiUpdaterRulesTable
	   <li> m_screenSize_X
	   <li> m_screenSize_Y
	   </ul>
	*/
	public BrTestMeasurementScreenMaker()
	{
		// All arrays below are created anew on each construction, so each maker instance owns its
		// own tables and GUI object.
		LOG.enter("BrTestMeasurementScreenMaker");

		// Screen Name
		m_screenName = "Test And Measurement Screen";

		// Session type
		m_sessionType = "measurement";

		// Gui
		m_gui = (ScreenInterface) new BrTestMeasurementScreen();

		// Screen size in pixels
		m_screenSize_X = 410;
		// Through the Integer ids, the BER start button row with id 50 links to the handler row
		// for 50, which lists PatternType and SamplePeriod, both "int", and to the updater row
		// naming m_astroBerAndRssiReportPanel.startBerUpdate. Ids 40 and 60 come from several
		// listener rows: their stop buttons, the window close rows and the m_testMeasurementTab
		// rows. Each trigger therefore reaches the same single handler row and updater row. Id 0
		// appears only in the updater table and maps to genError. Id 2 and id 100 share the same
		// parameter list and second integer, and so do ids 3 and 4 apart from the parameter name.
		m_screenSize_Y = 360;

		// Screen handler
		m_handle = this;

		// Gui Listener Rules Table
		m_guiListenerRulesTable = new Object[][] {
				   { "INI", new Integer(10001), null, null, "startSession", Boolean.TRUE },
				   { "INI", new Integer(1), null, null, null, Boolean.TRUE },
				   { "INI", new Integer(2), null, null, null, Boolean.TRUE },
				   { "INI", new Integer(3), null, null, null, null },
				   { "INI", new Integer(4), null, null, "m_window.unlockWindow", null },

				   { "X", new Integer(100), Boolean.TRUE, "canCloseScreen", null, new Boolean(true) },
				   { "X", new Integer(60), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isBerTestRunning", null, null },
				   { "X", new Integer(40), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isRssiTestRunning", null, null },
				   { "X", new Integer(10002), null, null, "close", null },
				   { "X", new Integer(101), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isLogFileClosed", "m_astroBerAndRssiReportPanel.closeLogFile", null },

				   { "m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(10), Boolean.FALSE, "m_astroTestPanel.isPatternsRunning", "m_astroTestPanel.getTransmitPatternSelection", null },
				   { "m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(20), Boolean.TRUE, "m_astroTestPanel.isPatternsRunning", "m_window.lockWindow", null },
				   { "m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(30), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isRssiTestRunning", "m_astroBerAndRssiReportPanel.getNeededRssiMeasurementInfo", null },
				   { "m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(40), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isRssiTestRunning", null, null },
				   { "m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn", new Integer(50), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isBerTestRunning", "m_astroBerAndRssiReportPanel.getNeededBerMeasurementInfo", null },
				   { "m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn", new Integer(60), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isBerTestRunning", null, null },
				   { "m_testMeasurementTab", new Integer(60), Boolean.TRUE, "isBerTestNeedToStop", null, null }, //closing the screen and stopping the BER measurement
				   { "m_testMeasurementTab", new Integer(40), Boolean.TRUE, "isRssiTestNeedToStop", null, null }, //closing the screen and stopping the RSSI measurement

				   { "m_modeBtn", new Integer(200), Boolean.TRUE, "userRequest", "m_window.lockWindow", null },
				   { "m_modeBtn", new Integer(201), Boolean.TRUE, "isScreenInNormalMode", null, null },
				   { "m_modeBtn", new Integer(202), Boolean.TRUE, "isScreenInServiceMode", null, null }
		};

		// GUI Command Handler Rules Table
		m_cmdHandlerRulesTable = new Object[][] {
				   { new Integer(10001), new String[] {"ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe"}, new String[] { "Byte", "Byte", "Object[][]", "Object" }, new Integer(2003) },
				   { new Integer(10002), null, null, new Integer(2207) },
				   { new Integer(1), new String[] {"deviceMode"}, new String[] { "int" }, new Integer(2011) },
				   { new Integer(2), new String[] {"TestPattern"}, new String[] { "int" }, new Integer(2200) },
				   { new Integer(3), new String[] {"TxFreq"}, new String[] { "Integer[]" }, new Integer(1006) },
				   { new Integer(4), new String[] {"RxFreq"}, new String[] { "Integer[]" }, new Integer(1006) },
				   { new Integer(10), new String[] {"TestPattern"}, new String[] { "int" }, new Integer(2201) },
				   { new Integer(20), null, null, new Integer(2202) },
				   { new Integer(30), new String[] {"SamplePeriod"}, new String[] { "int" }, new Integer(2205) },
				   { new Integer(40), null, null, new Integer(2206) },
				   { new Integer(50), new String[] {"PatternType", "SamplePeriod"}, new String[] { "int", "int" }, new Integer(2203) },
				   { new Integer(60), null, null, new Integer(2204) },

				   { new Integer(100), new String[] {"TestPattern"}, new String[] { "int" }, new Integer(2200) },
				   { new Integer(201), null, null, new Integer(2010) },
				   { new Integer(202), null, null, new Integer(2009) }
		};

		// Gui Updater Rules Table
		m_guiUpdaterRulesTable = new Object[][] {
				   { new Integer(0), "genError", null },
				   { new Integer(10001), "startSessionUpdate", new String[] {"-2"} },
				   { new Integer(10002), "closeScreen", new String[] {"-2"}},
				   { new Integer(1), "updateMode", new String[] {"-1"} },
				   { new Integer(2), "m_astroTestPanel.updatePatternSelection", new String[] {"-1"} },
				   { new Integer(3), "m_astroTestPanel.updateTxFreq", new String[] {"-1"} },
				   { new Integer(4), "m_astroBerAndRssiReportPanel.updateRxFreq", new String[] {"-1"} },
				   { new Integer(10), "m_astroTestPanel.updatePatternSelection", new String[] {"-1"} },
				   { new Integer(20), "m_astroTestPanel.stopRunningPattern", new String[] {"-2"} },
				   { new Integer(30), "m_astroBerAndRssiReportPanel.startRssiUpdate", new String[] {"-2"} },
				   { new Integer(40), "m_astroBerAndRssiReportPanel.stopRssiUpdate", new String[] {"-2"} },
				   { new Integer(50), "m_astroBerAndRssiReportPanel.startBerUpdate", new String[] {"-2"} },
				   { new Integer(60), "m_astroBerAndRssiReportPanel.stopBerUpdate", new String[] {"-2"} },
				   { new Integer(100), "doNothing", new String[] {"-2"} },
				   { new Integer(201), "updateGuiToServiceMode", new String[] {"-2"} },
				   { new Integer(202), "updateGuiToNormalMode", new String[] {"-2"} }
		};
		// Construction only fills fields inherited from GenericScreenMaker; nothing here starts
		// the session or shows the GUI.
		LOG.exit("BrTestMeasurementScreenMaker");
	}
}
