package css.core.screens.security;

import css.core.screens.tools.ScreenMaker;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import pnm.util.Audit;

/**
 * Maker of the Reset Password screen (ResetPasswordScreen, the login prompt in its password reset
 * mode), over ethernet. OK sets the account and its new password on the device by SNMP once the
 * entries are valid; Cancel and the window's close button close the screen.
 */
public class ResetPasswordScreenMaker extends ScreenMaker implements CssConstants, CssErrorCodes
{
	public static final String FILE = "ResetPasswordScreenMaker.java";

	// Steps: request keys of the CmdHandler, rows of the GuiUpdater
	private static final Integer RESET_PASSWORD = new Integer(1);
	// Step of the GUI only: no command is sent for it
	private static final Integer CLOSE = new Integer(2);

	private ResetPasswordScreen m_resetPasswordScreen;

	/**
	 * Creates the maker with its rules tables.
	 */
	public ResetPasswordScreenMaker()
	{
		super();

		Audit.audit(1011, FILE, "Enter Constructor Method");

		/**
		 * RulesTable for the CmdHandler
		 *
		 * Column 1: Step number. Integer.
		 * Column 2: Parameter Name(s). String[].
		 * Column 3: Parameter type(s). String[].
		 * Column 4: SNMP command to be executed. Integer (1005 SET).
		 */
		m_cmdHandlerRulesTable = new Object[][] {
			{RESET_PASSWORD,
				new String[] {"nmaResetPasswordAccount", "nmaResetPassword"},
				new String[] {"String", "String"},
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
			{"X", CLOSE, null, null, "closeScreen", null},
			// invalid entries are refused (the screen shows why) and nothing is set
			{"m_btnOk", RESET_PASSWORD, Boolean.TRUE, "isPasswordValid", "getResetData", null},
			{"m_btnCancel", CLOSE, null, null, "closeScreen", null}
		};

		/**
		 * Rules table for the GuiUpdater
		 *
		 * Column 1: Step number. Integer.
		 * Column 2: Name of the screen's method to invoke. String.
		 * Column 3: Arguments: {"-2"} the error code only.
		 */
		m_guiUpdaterRulesTable = new Object[][] {
			{RESET_PASSWORD, "handlePasswordReset", new String[] {"-2"}}
		};

		Audit.audit(1012, FILE, "Exit Constructor method");
	}

	/**
	 * Shows the built screen again, with its entries cleared.
	 */
	public void initialize()
	{
		Audit.audit(1011, FILE, "Enter initialize()");

		m_resetPasswordScreen.initialize();
		// modal: returns once the screen is hidden
		m_resetPasswordScreen.showScreen();

		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * Builds the screen and its services and shows it.
	 */
	public void buildService()
	{
		Audit.audit(1011, FILE, "Enter buildService()");

		ProtocolMultiplexer oProtocol = ProtocolMultiplexer.getCoreProtocolMultiplexer();

		m_resetPasswordScreen = new ResetPasswordScreen();
		m_resetPasswordScreen.buildScreen();

		CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable),
			ResetPasswordScreen.NAME_PASSWORD_RESET, oProtocol);
		// the prompt's dialog: its close button runs the "X" row
		m_guiListener = new GuiListener(m_resetPasswordScreen, m_resetPasswordScreen.getWindow(), cmdHandler,
			new GuiListenerRules(m_guiListenerRulesTable));
		cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), m_resetPasswordScreen,
			m_guiListener));

		// modal: returns once the screen is hidden
		m_resetPasswordScreen.showScreen();

		Audit.audit(1012, FILE, "Exit buildService()");
	}
}
