package css.core.screens.security;

import css.core.screens.tools.LoginPrompt;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.core.util.security.AtLeastNumberOfCharsRule;
import css.core.util.security.MaximumLengthRule;
import css.core.util.security.MinimumLengthRule;
import css.core.util.security.NoConsecutiveRepeatedCharsRule;
import css.core.util.security.TextValidator;

import java.awt.Toolkit;
import java.util.Arrays;

import javax.swing.JDialog;

import pnm.util.Audit;

/**
 * The Reset Password screen: the login prompt in its password reset mode
 * ({@link LoginPrompt#NAME_PASSWORD_RESET}), which asks for the account and its new password; its
 * second password field takes the confirmation of the new password. The maker's rules tables drive
 * it: OK resets the password on the device when the entries are valid (both passwords given and
 * equal, and the new password keeps the password rules of the change password prompt), Cancel and
 * the window's close button close it.
 */
public class ResetPasswordScreen extends LoginPrompt
{
	private static final long serialVersionUID = 1L;

	private static final String FILE = "ResetPasswordScreen";

	// The second password field: the confirmation of the new password
	private static final String CONFIRM_PASSWORD = "Confirm Password:";
	private static final String CONFIRM_PASSWORD_TOOLTIP = "Confirmation of the account password to reset.";
	private static final String CONFIRM_PASSWORD_STATUS = "Provide the account password to reset again.";

	// Password rules, as the change password prompt has them
	private static final int MIN_LENGTH = 10;
	private static final int MAX_LENGTH = 13;
	private static final int SPECIAL_CHARACTERS_NUM = 1;
	private static final String SPECIAL_CHARACTERS = "`~!@$%^*()-_=+[{]}\\|;:'\",<.>/?";
	private static final int NUMERIC_NUM = 2;
	private static final String NUMERIC = "1234567890";
	private static final int ALPHA_UPPER_NUM = 2;
	private static final String ALPHA_UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final int ALPHA_LOWER_NUM = 2;
	private static final String ALPHA_LOWER = "abcdefghijklmnopqrstuvwxyz";

	// Popups: the passwords differ, the password breaks a rule, the device refused the reset
	private static final int PASSWORDS_DIFFER = -232;
	private static final int PASSWORD_RULES_BROKEN = -233;
	private static final int RESET_FAILED = -234;

	private ErrorPopup m_errorPopup = new ErrorPopup();

	private InfoPopup m_infoPopup = new InfoPopup();

	private TextValidator m_oValidator = new TextValidator();

	/**
	 * Creates the screen in the password reset mode, with the confirmation field.
	 */
	public ResetPasswordScreen()
	{
		Audit.audit(1011, FILE, "Enter ResetPasswordScreen()");
		setLoginPromptWindowName(NAME_PASSWORD_RESET);
		setEnableElevatedPriv(true);
		setEnablePrivPasswordLabel(CONFIRM_PASSWORD);
		setEnablePrivPasswordTooltip(CONFIRM_PASSWORD_TOOLTIP);
		setEnablePrivPasswordStatus(CONFIRM_PASSWORD_STATUS);
		m_oValidator.addTextValidatorRule(new MaximumLengthRule(MAX_LENGTH));
		m_oValidator.addTextValidatorRule(new MinimumLengthRule(MIN_LENGTH));
		m_oValidator.addTextValidatorRule(new NoConsecutiveRepeatedCharsRule());
		m_oValidator.addTextValidatorRule(new AtLeastNumberOfCharsRule(SPECIAL_CHARACTERS_NUM, SPECIAL_CHARACTERS));
		m_oValidator.addTextValidatorRule(new AtLeastNumberOfCharsRule(NUMERIC_NUM, NUMERIC));
		m_oValidator.addTextValidatorRule(new AtLeastNumberOfCharsRule(ALPHA_LOWER_NUM, ALPHA_LOWER));
		m_oValidator.addTextValidatorRule(new AtLeastNumberOfCharsRule(ALPHA_UPPER_NUM, ALPHA_UPPER));
		Audit.audit(1012, FILE, "Exit ResetPasswordScreen()");
	}

	/**
	 * Clears the entries, for the screen shown again.
	 */
	public void initialize()
	{
		Audit.audit(1011, FILE, "Enter initialize()");
		m_usernameTxfld.setText("");
		m_passwordTxfld.setText("");
		m_elPrivPasswordTxfld.setText("");
		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * Returns the screen's dialog, built by buildScreen.
	 *
	 * @return the dialog
	 */
	public JDialog getWindow()
	{
		return m_window;
	}

	/**
	 * Shows the built screen, centred; the screen is modal, so this returns once it is hidden.
	 */
	public void showScreen()
	{
		Audit.audit(1011, FILE, "Enter showScreen()");
		m_window.pack();
		int nScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int nScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
		m_window.setLocation(nScreenWidth / 2 - m_window.getSize().width / 2,
			nScreenHeight / 2 - m_window.getSize().height / 2);
		m_window.setVisible(true);
		Audit.audit(1012, FILE, "Exit showScreen()");
	}

	/**
	 * Tells whether the entries can be sent: the account and both passwords are given, the two
	 * passwords are equal and the new password keeps the password rules. A popup tells what is
	 * wrong otherwise.
	 *
	 * @return TRUE if the entries are valid
	 */
	public Boolean isPasswordValid()
	{
		Audit.audit(1011, FILE, "Enter isPasswordValid()");
		boolean bValid = false;
		char[] carrPassword = getPassword();
		char[] carrConfirmPassword = getElevatedPrivPassword();
		if ((0 == getUsername().length()) || (0 == carrPassword.length) || (0 == carrConfirmPassword.length))
		{
			m_infoPopup.display("provide_username_and_passwords");
		}
		else if (!Arrays.equals(carrPassword, carrConfirmPassword))
		{
			m_errorPopup.display(PASSWORDS_DIFFER);
		}
		else if (!m_oValidator.validate(carrPassword))
		{
			m_errorPopup.display(PASSWORD_RULES_BROKEN);
		}
		else
		{
			bValid = true;
		}
		Arrays.fill(carrPassword, (char) 0);
		Arrays.fill(carrConfirmPassword, (char) 0);
		Audit.audit(1012, FILE, "Exit isPasswordValid(): " + bValid);
		return Boolean.valueOf(bValid);
	}

	/**
	 * Returns the data of the reset: the account and its new password.
	 *
	 * @return {account, password}
	 */
	public Object[] getResetData()
	{
		Audit.audit(1011, FILE, "Enter getResetData()");
		char[] carrPassword = getPassword();
		Object[] data = new Object[] {getUsername(), new String(carrPassword)};
		Arrays.fill(carrPassword, (char) 0);
		Audit.audit(1012, FILE, "Exit getResetData(): [not shown]");
		return data;
	}

	/**
	 * Called once the device answered the reset: a refused reset is shown and the screen stays;
	 * a reset password is reported and the screen closes.
	 *
	 * @param g_error status of the reset
	 */
	public void handlePasswordReset(int g_error)
	{
		Audit.audit(1011, FILE, "Enter handlePasswordReset(): g_error " + g_error);
		if (g_error != 0)
		{
			m_errorPopup.display(RESET_FAILED);
		}
		else
		{
			m_infoPopup.display("password_update_successful");
			m_window.setVisible(false);
		}
		Audit.audit(1012, FILE, "Exit handlePasswordReset()");
	}

	/**
	 * Closes the screen without a reset.
	 */
	public void closeScreen()
	{
		Audit.audit(1011, FILE, "Enter closeScreen()");
		m_window.setVisible(false);
		Audit.audit(1012, FILE, "Exit closeScreen()");
	}
}
