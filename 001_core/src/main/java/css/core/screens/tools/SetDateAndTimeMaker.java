package css.core.screens.tools;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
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
 * Maker of the Set Device Date And Time screen (SetDateAndTime), over ethernet. When the screen
 * opens it reads the device's hardware version, state, date and time (seconds since the epoch,
 * GMT) and NTP overwrite choice by SNMP; OK and Apply set a valid date and time and, while the
 * device is active, the NTP overwrite choice. OK closes the screen once the device took them;
 * Cancel closes it without setting anything.
 */
public class SetDateAndTimeMaker extends ScreenMaker implements CssConstants, CssErrorCodes
{
	public static final String FILE = "SetDateAndTimeMaker.java";

	/** Title of the screen's dialog. */
	private static final String TITLE = "Set Device Date And Time Screen";

	// Steps: request keys of the CmdHandler, rows of the GuiUpdater
	private static final Integer GET_HW_VERSION = new Integer(1);
	private static final Integer GET_DEVICE_STATE = new Integer(2);
	private static final Integer GET_DATE_TIME = new Integer(3);
	private static final Integer GET_NTP_OVERWRITE = new Integer(4);
	private static final Integer SET_DATE_TIME_OK = new Integer(5);
	private static final Integer SET_NTP_OVERWRITE_OK = new Integer(6);
	private static final Integer SET_DATE_TIME_APPLY = new Integer(7);
	private static final Integer SET_NTP_OVERWRITE_APPLY = new Integer(8);

	private SetDateAndTime m_setDateAndTime;

	private JDialog m_window;

	/**
	 * Creates the maker with its rules tables.
	 */
	public SetDateAndTimeMaker()
	{
		super();

		Audit.audit(1011, FILE, "Enter Constructor Method");

		/**
		 * RulesTable for the CmdHandler
		 *
		 * Column 1: Step number. Integer.
		 * Column 2: Parameter Name(s). String[].
		 * Column 3: Parameter type(s). String[].
		 * Column 4: SNMP command to be executed. Integer (1004 GET, 1005 SET).
		 */
		m_cmdHandlerRulesTable = new Object[][] {
			{GET_HW_VERSION,
				new String[] {"nmaHardwareVersion"},
				new String[] {"String"},
				new Integer(1004)},
			{GET_DEVICE_STATE,
				new String[] {"nmaDeviceState"},
				new String[] {"Integer"},
				new Integer(1004)},
			{GET_DATE_TIME,
				new String[] {"nmaDeviceDateTime"},
				new String[] {"Integer"},
				new Integer(1004)},
			{GET_NTP_OVERWRITE,
				new String[] {"nmaNtpOverwrite"},
				new String[] {"Integer"},
				new Integer(1004)},
			{SET_DATE_TIME_OK,
				new String[] {"nmaDeviceDateTime"},
				new String[] {"String"},
				new Integer(1005)},
			{SET_NTP_OVERWRITE_OK,
				new String[] {"nmaNtpOverwrite"},
				new String[] {"String"},
				new Integer(1005)},
			{SET_DATE_TIME_APPLY,
				new String[] {"nmaDeviceDateTime"},
				new String[] {"String"},
				new Integer(1005)},
			{SET_NTP_OVERWRITE_APPLY,
				new String[] {"nmaNtpOverwrite"},
				new String[] {"String"},
				new Integer(1005)}
		};

		/**
		 * Rules table for the GuiListener
		 *
		 * Column 1: Name of the Gui Component calling the handler. String.
		 * Column 2: Step number. Integer.
		 * Column 3: Result the condition method must give for the step to run. Boolean.
		 * Column 4: Name of the condition method.
		 * Column 5: Name of the method that gives the command's data.
		 * Column 6: Boolean: wait for the step's result before the component's next rows.
		 */
		m_guiListenerRulesTable = new Object[][] {
			// a failed hardware version read closes the screen: the other reads wait for it
			{"INI", GET_HW_VERSION, null, null, null, Boolean.TRUE},
			{"INI", GET_DEVICE_STATE, null, null, null, null},
			{"INI", GET_DATE_TIME, null, null, null, null},
			{"INI", GET_NTP_OVERWRITE, null, null, null, null},
			// an invalid date or time is refused (the screen shows why) and nothing is set; the
			// NTP overwrite choice is set once the date and time were, and only on an active device
			{"m_okBtn", SET_DATE_TIME_OK, Boolean.TRUE, "isValidDateAndTime", "setDateTimeValue", Boolean.TRUE},
			{"m_okBtn", SET_NTP_OVERWRITE_OK, Boolean.TRUE, "isDeviceActive", "setNtpOverwriteValue", null},
			{"m_applyBtn", SET_DATE_TIME_APPLY, Boolean.TRUE, "isValidDateAndTime", "setDateTimeValue", Boolean.TRUE},
			{"m_applyBtn", SET_NTP_OVERWRITE_APPLY, Boolean.TRUE, "isDeviceActive", "setNtpOverwriteValue", null}
		};

		/**
		 * Rules table for the GuiUpdater
		 *
		 * Column 1: Step number. Integer.
		 * Column 2: Name of the screen's method to invoke. String.
		 * Column 3: Arguments: {"-1"} the error code and all parameters, {"-2"} the error code
		 *           only.
		 */
		m_guiUpdaterRulesTable = new Object[][] {
			{GET_HW_VERSION, "updateHardwareVersion", new String[] {"-1"}},
			{GET_DEVICE_STATE, "setDeviceState", new String[] {"-1"}},
			{GET_DATE_TIME, "updateDateTimeGet", new String[] {"-1"}},
			{GET_NTP_OVERWRITE, "updateNtpOverwriteGet", new String[] {"-1"}},
			// the OK variants close the screen once the device took the value
			{SET_DATE_TIME_OK, "updateDateTimeSet", new String[] {"-2"}},
			{SET_NTP_OVERWRITE_OK, "updateNtpOverwriteSetAfterOk", new String[] {"-2"}},
			{SET_DATE_TIME_APPLY, "updateDateTimeSetApply", new String[] {"-2"}},
			{SET_NTP_OVERWRITE_APPLY, "updateNtpOverwriteSet", new String[] {"-2"}}
		};

		Audit.audit(1012, FILE, "Exit Constructor method");
	}

	/**
	 * Shows the built screen again, with the device's values read anew.
	 */
	public void initialize()
	{
		Audit.audit(1011, FILE, "Enter initialize()");

		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// clears the device fields before the reads fill them again
		m_setDateAndTime.initialize();
		m_guiListener.startProcess();
		// modal: returns once the screen is hidden
		m_window.setVisible(true);
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * Builds the screen and its services and shows it.
	 */
	public void buildService()
	{
		Audit.audit(1011, FILE, "Enter buildService()");

		ProtocolMultiplexer oProtocol = ProtocolMultiplexer.getCoreProtocolMultiplexer();

		UIStatusBar statusBar = new UIStatusBar();
		m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), TITLE, true);
		m_window.getContentPane().setLayout(new BorderLayout());
		m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
		m_window.setModal(true);
		m_window.setSize(380, 360);
		m_window.setResizable(false);
		int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
		m_window.setLocation(screenWidth / 2 - m_window.getSize().width / 2,
			screenHeight / 2 - m_window.getSize().height / 2);
		m_setDateAndTime = new SetDateAndTime();
		m_setDateAndTime.buildScreen(m_window, statusBar);
		m_window.getContentPane().add(m_setDateAndTime, BorderLayout.CENTER);

		CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable), TITLE, oProtocol);
		m_guiListener = new GuiListener(m_setDateAndTime, m_window, cmdHandler,
			new GuiListenerRules(m_guiListenerRulesTable));
		// attached before startProcess, so the replies of the first steps reach the screen
		cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), m_setDateAndTime,
			m_guiListener));

		m_guiListener.startProcess();
		// The dialog is modal, so this call returns only once the screen is hidden.
		m_window.show();

		Audit.audit(1012, FILE, "Exit buildService()");
	}
}
