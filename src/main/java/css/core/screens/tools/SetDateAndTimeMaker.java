package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 * Maker of the Set Device Date And Time screen (SetDateAndTime), over ethernet. When the screen
 * opens it reads the device's hardware version, state, date and time (seconds since the epoch,
 * GMT) and NTP overwrite choice by SNMP; OK and Apply set a valid date and time and, while the
 * device is active, the NTP overwrite choice. OK closes the screen once the device took them;
 * Cancel closes it without setting anything.
 */
public class SetDateAndTimeMaker extends DialogScreenMaker implements CssConstants, CssErrorCodes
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

	/**
	 * Creates the maker with its rules tables.
	 */
	public SetDateAndTimeMaker()
	{
		super(FILE, TITLE, new Dimension(380, 360));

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
	 * Creates the Set Device Date And Time screen and builds it in the dialog.
	 */
	protected JPanel createScreen(JDialog p_window, UIStatusBar p_statusBar)
	{
		m_setDateAndTime = new SetDateAndTime();
		m_setDateAndTime.buildScreen(p_window, p_statusBar);
		return m_setDateAndTime;
	}

	/**
	 * Clears the device fields before the reads fill them again.
	 */
	protected void initializeScreen()
	{
		m_setDateAndTime.initialize();
	}
}
