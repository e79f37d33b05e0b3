/*
 * Shows a modal Swing dialog that asks for an old password, a new password and its confirmation,
 * and checks the new one against a fixed set of password rules. A caller picks the texts with
 * setWindowType, then calls buildScreen, which blocks until OK (with valid input) or Cancel
 * disposes the dialog. After that the caller reads isOkButtonPressed and, if it is true,
 * getOldPassword and getNewPassword. The three password fields, the OK flag and the dialog are
 * instance state shared by the layout code, the button listeners and these getters. Validation
 * works on copies of the field contents and zeroes those copies before returning.
 */
package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;
import css.core.util.security.AtLeastNumberOfCharsRule;
import css.core.util.security.MaximumLengthRule;
import css.core.util.security.MinimumLengthRule;
import css.core.util.security.NoConsecutiveRepeatedCharsRule;
import css.core.util.security.TextValidator;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Panel placed in the centre of its own JDialog, with the status bar below it; it also carries the
 * validator and the result flag that callers read once the dialog closes.
 */
public class PasswordChangePrompt extends JPanel implements
		CssConstants, CssErrorCodes {

	/**
	 * Tag passed to every Audit call, including those made by the nested document class.
	 */
	private static final String FILE = "PasswordChangePrompt";
	
	/**
	 * Visible width of each password field in columns, which is wider than MAX_LENGTH.
	 */
	private static final int PASSWORD_FIELDS_SIZE = 18;

	// For an expired Service password.
	private static final String SERVICE_EXPIRED_LABEL1 = "Your Service Account password has expired.";
	private static final String SERVICE_EXPIRED_LABEL2 = "You must update your Service Account password at this time.";
	/**
	 * The public window constants serve both as the keys that setWindowType accepts and as the
	 * dialog titles it sets.
	 */
	public static final String SERVICE_EXPIRED_WINDOW = "Service Account Password Expired";

	// For an expired Elevated password.
	private static final String ELEVATED_EXPIRED_LABEL1 = "Your Elevated Privilege password has expired.";
	private static final String ELEVATED_EXPIRED_LABEL2 = "You must update your Elevated Privilege password at this time.";
	public static final String ELEVATED_EXPIRED_WINDOW = "Elevated Privilege Password Expired";

	// For an elective Service password change.
	private static final String SERVICE_CHANGE_LABEL1 = "Please provide your old";
	private static final String SERVICE_CHANGE_LABEL2 = "and new Service Account passwords.";
	public static final String SERVICE_CHANGE_WINDOW = "Change Service Account Password";

	// For an elective Elevated password change.
	private static final String ELEVATED_CHANGE_LABEL1 = "Please provide your old";
	private static final String ELEVATED_CHANGE_LABEL2 = "and new Elevated Privilege passwords.";
	public static final String ELEVATED_CHANGE_WINDOW = "Change Elevated Privilege Password";

	// Password fields labels, tooltips and status bar text.
	private static final String OLD_PASSWORD = "Old password";
	private static final String OLD_PASSWORD_TOOLTIP = "Old password.";
	private static final String OLD_PASSWORD_STATUS = "Enter old password.";

	private static final String NEW_PASSWORD = "New password";
	private static final String NEW_PASSWORD_TOOLTIP = "New password.";
	private static final String NEW_PASSWORD_STATUS = "Enter new password. See Help for details.";

	private static final String CONFIRM_NEW_PASSWORD = "Confirm new password";
	private static final String CONFIRM_NEW_PASSWORD_TOOLTIP = "Confirm new password.";
	private static final String CONFIRM_NEW_PASSWORD_STATUS = "Enter confirmation of new password.";

	// Buttons labels, tooltips and status bar text.
	private static final String OK_BUTTON = "Change Password";
	private static final String OK_BUTTON_TOOLTIP = "Change the password.";
	private static final String OK_BUTTON_STATUS = "Click this button to change the password.";

	private static final String CANCEL_BUTTON = "Cancel";
	private static final String CANCEL_BUTTON_TOOLTIP = "Discard changes and close the screen.";
	private static final String CANCEL_BUTTON_STATUS = "Click this button to discard changes and close the screen.";
	
	//	password rules
	private static final int MIN_LENGTH = 10;
	/**
	 * The constructor passes these limits to the length rules. The required counts below add up to
	 * 1 + 2 + 2 + 2 = 7 characters, so a 10 to 13 character password has at least 3 free
	 * positions.
	 */
	private static final int MAX_LENGTH = 13;
	private static final int SPECIAL_CHARACTERS_NUM = 1;
	/**
	 * The backslash and the double quote are escaped Java literals. The set does not include '#',
	 * '&' or space.
	 */
	private static final String SPECIAL_CHARACTERS = "`~!@$%^*()-_=+[{]}\\|;:'\",<.>/?";
	private static final int NUMERIC_NUM = 2;
	private static final String NUMERIC = "1234567890";
	private static final int ALPHA_UPPER_NUM = 2;
	private static final String ALPHA_UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final int ALPHA_LOWER_NUM = 2;
	private static final String ALPHA_LOWER = "abcdefghijklmnopqrstuvwxyz";

	// Labels:
	private String m_sLabel1 = SERVICE_EXPIRED_LABEL1;
	private String m_sLabel2 = SERVICE_EXPIRED_LABEL2;
	/**
	 * Starts with the Service-expired texts, so buildScreen shows those if setWindowType was never
	 * called or was given an unknown type.
	 */
	private String m_sWindowTitle = SERVICE_EXPIRED_WINDOW;

	private JLabel m_labInfo1 = null;
	private JLabel m_labInfo2 = null;
	private JLabel m_labOldPassword = new JLabel(OLD_PASSWORD);
	/**
	 * Each field uses the no-argument LimitedLengthDocument, so typing or pasting stops at 255
	 * characters, well above MAX_LENGTH.
	 */
	private JPasswordField m_voOldPassword = new JPasswordField(
			new LimitedLengthDocument(), null, 0);
	private JLabel m_labNewPassword = new JLabel(NEW_PASSWORD);
	private JPasswordField m_voNewPassword = new JPasswordField(
			new LimitedLengthDocument(), null, 0);
	private JLabel m_labConfirmNewPassword = new JLabel(CONFIRM_NEW_PASSWORD);
	private JPasswordField m_voConfirmNewPassword = new JPasswordField(
			new LimitedLengthDocument(), null, 0);

	// Controls:
	private JPanel m_panControl = new JPanel();
	private JButton m_butOk = new JButton(OK_BUTTON);
	private JButton m_butCancel = new JButton(CANCEL_BUTTON);

	// Status bar:
	private UIStatusBar m_voStatusBar = new UIStatusBar();

	// Parent:
	private JDialog m_dlgParent = null;

	/**
	 * A single popup instance is reused for every error code that popupError shows.
	 */
	private ErrorPopup m_dlgErrorPopup = new ErrorPopup();

	private TextValidator m_oValidator = new TextValidator();

	// ok pressed flag
	private boolean m_bOkPressed = false;
	
	/**
	 * Builds the validator once per prompt. validatePasswords applies it only to the new password,
	 * and only after the emptiness and match checks have passed.
	 */
	public PasswordChangePrompt() {
		Audit.audit(1011, FILE, "Enter PasswordChangePrompt()");
		
		m_oValidator.addTextValidatorRule(new MaximumLengthRule(MAX_LENGTH));
		m_oValidator.addTextValidatorRule(new MinimumLengthRule(MIN_LENGTH));
		m_oValidator.addTextValidatorRule(new NoConsecutiveRepeatedCharsRule());
		m_oValidator.addTextValidatorRule(new AtLeastNumberOfCharsRule(
				SPECIAL_CHARACTERS_NUM, SPECIAL_CHARACTERS));
		m_oValidator.addTextValidatorRule(new AtLeastNumberOfCharsRule(
				NUMERIC_NUM, NUMERIC));
		m_oValidator.addTextValidatorRule(new AtLeastNumberOfCharsRule(
				ALPHA_LOWER_NUM, ALPHA_LOWER));
		m_oValidator.addTextValidatorRule(new AtLeastNumberOfCharsRule(
				ALPHA_UPPER_NUM, ALPHA_UPPER));
		Audit.audit(1012, FILE, "Exit PasswordChangePrompt()");
	}

	public void buildScreen() {
		Audit.audit(1011, FILE, "Enter buildScreen()");
		// Each call makes a new modal dialog owned by the main application window, using whatever
		// title setWindowType left in m_sWindowTitle.
		m_dlgParent = new JDialog(EngineUtilities.getMainApplicationWindow(),
				m_sWindowTitle, true);
		m_dlgParent.getContentPane().setLayout(new BorderLayout());
		m_dlgParent.setModal(true);
		m_dlgParent.setResizable(false);
		// A dialog takes no EXIT_ON_CLOSE (IllegalArgumentException); closing it did nothing.
		m_dlgParent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Pressing Enter in any field fires the OK button, so it goes through the same validation
		// path.
		m_dlgParent.getRootPane().setDefaultButton(m_butOk);

		// Status bar listener:
		StatusBarListener oStatusBarListener = new StatusBarListener(
				m_voStatusBar);

		// Build content pane.
		setLayout(new GridBagLayout());
		// One constraints object is reused for every add, so each value stays in effect until it
		// is set again. For example, gridwidth REMAINDER set for the first label still applies to
		// the second label.
		GridBagConstraints gbc = new GridBagConstraints();
		Insets oLabelInsets = null;
		Insets oFieldInsets = null;

		// The static information labels.
		if (null != m_labInfo1) {
			// On a repeat build, the old info labels are removed first because new JLabel
			// instances are made with the current texts.
			remove(m_labInfo1);
		}
		m_labInfo1 = new JLabel(m_sLabel1);
		oLabelInsets = new Insets(3, 15, 2, 15);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The info lines span both columns and are centred above the label and field grid.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = oLabelInsets;
		add(m_labInfo1, gbc);

		if (null != m_labInfo2) {
			remove(m_labInfo2);
		}
		m_labInfo2 = new JLabel(m_sLabel2);
		oFieldInsets = new Insets(2, 15, 3, 15);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = oFieldInsets;
		add(m_labInfo2, gbc);

		// The old password label and field.
		oLabelInsets = new Insets(4, 15, 2, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		// From here on, each row has a right-aligned label in column 0 and a left-aligned field in
		// column 1.
		gbc.gridwidth = 1;
		gbc.insets = oLabelInsets;
		add(m_labOldPassword, gbc);
		m_labOldPassword.setToolTipText(OLD_PASSWORD_TOOLTIP);

		oFieldInsets = new Insets(4, 10, 2, 15);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = oFieldInsets;
		add(m_voOldPassword, gbc);
		// The column count sets the field's preferred width, which pack uses later to size the
		// dialog.
		m_voOldPassword.setColumns(PASSWORD_FIELDS_SIZE);
		// Links the field to its status-bar hint through the listener that shares m_voStatusBar.
		oStatusBarListener.registerComponent(m_voOldPassword, OLD_PASSWORD_STATUS);

		// The new password label and fields.
		oLabelInsets = new Insets(2, 15, 2, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = oLabelInsets;
		add(m_labNewPassword, gbc);
		m_labNewPassword.setToolTipText(NEW_PASSWORD_TOOLTIP);

		oFieldInsets = new Insets(2, 10, 2, 15);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.insets = oFieldInsets;
		add(m_voNewPassword, gbc);
		m_voNewPassword.setColumns(PASSWORD_FIELDS_SIZE);
		oStatusBarListener.registerComponent(m_voNewPassword, NEW_PASSWORD_STATUS);

		oLabelInsets = new Insets(2, 15, 3, 10);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.insets = oLabelInsets;
		add(m_labConfirmNewPassword, gbc);
		m_labConfirmNewPassword.setToolTipText(CONFIRM_NEW_PASSWORD_TOOLTIP);

		oFieldInsets = new Insets(2, 10, 3, 15);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.insets = oFieldInsets;
		add(m_voConfirmNewPassword, gbc);
		m_voConfirmNewPassword.setColumns(PASSWORD_FIELDS_SIZE);
		oStatusBarListener.registerComponent(m_voConfirmNewPassword, CONFIRM_NEW_PASSWORD_STATUS);

		// Define controls button panel:
		m_panControl.setLayout(new GridBagLayout());

		// Ok add to button panel:
		Insets oButtonInsetsNorm = new Insets(3, 10, 3, 10);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = oButtonInsetsNorm;
		m_panControl.add(m_butOk, gbc);
		m_butOk.setToolTipText(OK_BUTTON_TOOLTIP);
		oStatusBarListener.registerComponent(m_butOk, OK_BUTTON_STATUS);
		// The dialog closes only when validation passes. On failure, validatePasswords has already
		// shown an error popup, the flag stays false and the user can edit and retry.
		m_butOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent p_oEvent) {
				Audit.audit(1011, FILE,
					"Enter m_butOk.actionPerformed(): p_oEvent = " + p_oEvent);

				if (true == validatePasswords()) {
					m_bOkPressed = true;
					
					m_dlgParent.dispose();
				}

				Audit.audit(1012, FILE,
					"Exit m_butOk.actionPerformed()");
			}
		});

		// Cancel add to button panel:
		Insets oButtonInsetsEnd = new Insets(3, 10, 3, 10);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.insets = oButtonInsetsEnd;
		m_panControl.add(m_butCancel, gbc);
		m_butCancel.setToolTipText(CANCEL_BUTTON_TOOLTIP);
		oStatusBarListener.registerComponent(m_butCancel,
				CANCEL_BUTTON_STATUS);
		m_butCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent p_oEvent) {
				Audit.audit(1011, FILE,
					"Enter m_butCancel.actionPerformed(): p_oEvent = "
							+ p_oEvent);
				// Clears the flag explicitly so that Cancel reports false even if the prompt is
				// reused.
				m_bOkPressed = false;
				m_dlgParent.dispose();
				
				Audit.audit(1012, FILE,
					"Exit m_butCancel.actionPerformed()");
			}
		});

		// Define the buttons panel:
		Insets oEndInsets = new Insets(4, 15, 10, 15);
		gbc.anchor = GridBagConstraints.NORTH;
		// The button panel takes row 5 across both columns and is stretched horizontally, with the
		// two buttons centred inside it.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.insets = oEndInsets;
		add(m_panControl, gbc);

		// Place the components.
		m_dlgParent.getContentPane().add(this, BorderLayout.CENTER);
		m_dlgParent.getContentPane().add(
				m_voStatusBar, BorderLayout.SOUTH);
		// pack runs before positioning so that getSize returns the real dialog size.
		m_dlgParent.pack();

		// Set the screen location.
		int nX = Toolkit.getDefaultToolkit().getScreenSize().width;
		int nY = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Centres the dialog on the screen. For example, a 1920x1080 screen and a 400x200 dialog
		// give a location of (760, 440).
		m_dlgParent.setLocation(((nX / 2) - (m_dlgParent.getSize().width / 2)),
				((nY / 2) - (m_dlgParent.getSize().height / 2)));

		// Show it.
		m_dlgParent.setVisible(true);

		// Reached only after the modal dialog has been disposed by OK or Cancel, because
		// setVisible(true) on a modal dialog blocks until then.
		Audit.audit(1012, FILE,
			"Exit buildScreen()");
	}
	
	/**
	 * Set the type of the window.
	 * 
	 * @param p_sWindowType
	 *            SERVICE_CHANGE_WINDOW, ELEVATED_CHANGE_WINDOW,
	 *            SERVICE_EXPIRED_WINDOW or ELEVATED_EXPIRED_WINDOW.
	 */
	public void setWindowType(String p_sWindowType) {
		Audit.audit(1011, FILE,
			"Enter setWindowType(): p_sWindowType = " + p_sWindowType);

		// Must run before buildScreen, which reads the title and labels. A null or unknown type
		// falls through to the last branch and leaves the previous texts in place.
		if (ELEVATED_EXPIRED_WINDOW.equals(p_sWindowType)) {
			m_sWindowTitle = ELEVATED_EXPIRED_WINDOW;
			m_sLabel1 = ELEVATED_EXPIRED_LABEL1;
			m_sLabel2 = ELEVATED_EXPIRED_LABEL2;
		} else if (SERVICE_EXPIRED_WINDOW.equals(p_sWindowType)) {
			m_sWindowTitle = SERVICE_EXPIRED_WINDOW;
			m_sLabel1 = SERVICE_EXPIRED_LABEL1;
			m_sLabel2 = SERVICE_EXPIRED_LABEL2;
		} else if (ELEVATED_CHANGE_WINDOW.equals(p_sWindowType)) {
			m_sWindowTitle = ELEVATED_CHANGE_WINDOW;
			m_sLabel1 = ELEVATED_CHANGE_LABEL1;
			m_sLabel2 = ELEVATED_CHANGE_LABEL2;
		} else if (SERVICE_CHANGE_WINDOW.equals(p_sWindowType)) {
			m_sWindowTitle = SERVICE_CHANGE_WINDOW;
			m_sLabel1 = SERVICE_CHANGE_LABEL1;
			m_sLabel2 = SERVICE_CHANGE_LABEL2;
		} else {
			// Logs the unknown type and changes nothing.
			Audit.audit(1002, FILE,
					"Cannot recognize window type: " + p_sWindowType);
		}

		Audit.audit(1012, FILE,
			"Exit setWindowType()");
	}

	/**
	 * Return the old password.
	 * 
	 * @return Char array containing the old password.
	 */
	public final char[] getOldPassword() {
		Audit.audit(1011, FILE,
			"Enter getOldPassword()");
		// The exit record is written before the value is fetched and never contains the password.
		Audit.audit(1012, FILE,
			"Exit getOldPassword(): [not shown]");
		// JPasswordField.getPassword returns a new array on each call, so the caller owns it. The
		// field keeps its text after the dialog is disposed, so this still works after buildScreen
		// returns.
		return m_voOldPassword.getPassword();
	}

	/**
	 * Return the new password.
	 * 
	 * @return Char array containing the new password.
	 */
	public final char[] getNewPassword() {
		Audit.audit(1011, FILE,
			"Enter getNewPassword()");
		Audit.audit(1012, FILE,
			"Exit getNewPassword(): [not shown]");
		// Returns the new-password field only. The confirmation was already checked to match by
		// the OK path.
		return m_voNewPassword.getPassword();
	}

	/**
	 * Did the Ok button get pressed ?
	 * 
	 * @return true if yes, false if no.
	 */
	public boolean isOkButtonPressed() {
		Audit.audit(1011, FILE,
			"Enter isOkButtonPressed()");
		Audit.audit(1012, FILE,
				"Exit isOkButtonPressed(): " + m_bOkPressed);
		// True only if OK was pressed and validation passed; false after Cancel or if the dialog
		// was never closed by OK.
		return m_bOkPressed;
	}

	/**
	 * Validates entered password.
	 * 
	 * @return True if passwords are valid; false otherwise.
	 */
	private boolean validatePasswords() {
		Audit.audit(1011, FILE,
			"Enter validatePasswords()");

		// Defaults to false so that every error branch returns false without setting it again.
		boolean bReturn = false;
		char[] saOldPassword = m_voOldPassword.getPassword();
		char[] saNewPassword = m_voNewPassword.getPassword();
		char[] saConfirmNewPassword = m_voConfirmNewPassword.getPassword();
		// Checks run in this order: any empty field gives -231, a length or character mismatch
		// gives -232, and a rule failure gives -233. Only the first failure is reported.
		if ((0 != saOldPassword.length) && (0 != saNewPassword.length)
				&& (0 != saConfirmNewPassword.length)) {
			if (saNewPassword.length == saConfirmNewPassword.length) {
				bReturn = true;
				// Compares one character at a time. For example, "abc" against "abd" sets the
				// result to false at index 2 and stops.
				for (int nChar = 0; nChar < saNewPassword.length; nChar++) {
					if (saNewPassword[nChar] != saConfirmNewPassword[nChar]) {
						bReturn = false;
						break;
					}
				}
				if (false == bReturn) {
					popupError(-232);
				} else {
					// The old password is checked only for being non-empty and is never run
					// through the rules.
					bReturn = m_oValidator.validate(saNewPassword);
					if (false == bReturn) {
						popupError(-233);
					}
				}
			} else {
				popupError(-232);
			}
		} else {
			popupError(-231);
		}

		// zero character arrays
		Arrays.fill(saOldPassword, '\0');
		Arrays.fill(saNewPassword, '\0');
		Arrays.fill(saConfirmNewPassword, '\0');

		Audit.audit(1012, FILE,
				"Exit validatePasswords(): " + bReturn);
		return bReturn;
	}

	/**
	 * Displays error popup
	 * 
	 * @param p_nErrorCode
	 *            error code
	 */
	private void popupError(int p_nErrorCode) {
		Audit.audit(1011, FILE,
				"Enter popupError(): p_nErrorCode = " + p_nErrorCode);
		// Shows the popup only while the dialog is on screen, which is the case when the OK
		// listener runs.
		if (true == m_dlgParent.isVisible()) {
			m_dlgErrorPopup.display(p_nErrorCode);
		}
		Audit.audit(1012, FILE,
			"Exit popupError()");
	}

	// Private classes:

	/**
	 * A class that allows a length limitation to be applied to an edit control.
	 */
	private static class LimitedLengthDocument extends PlainDocument {

		/**
		 * Default maximum number of characters the document holds.
		 */
		private static final int LENGTH = 255;

		private int m_nLength = LENGTH;
		
		/**
		 * Constructor.
		 */
		public LimitedLengthDocument() {
			Audit.audit(1011, FILE,
				"Enter LimitedLengthDocument()");

			Audit.audit(1012, FILE,
				"Exit LimitedLengthDocument()");
		}

		/**
		 * Constructor.
		 * 
		 * @param p_nLength
		 *            Length limitation
		 */
		public LimitedLengthDocument(int p_nLength) {
			Audit.audit(1011, FILE,
					"Enter LimitedLengthDocument(): " + "p_nLength = "
							+ p_nLength);

			// Replaces the default 255-character limit with the given limit.
			m_nLength = p_nLength;

			Audit.audit(1012, FILE,
				"Exit LimitedLengthDocument()");
		}

		/**
		 * Method to insert string.
		 * 
		 * @param p_nOffset
		 *            Offset
		 * @param p_sToInsert
		 *            String to insert
		 * @param p_oAttributes
		 *            Attribute set.
		 */
		public void insertString(int p_nOffset, String p_sToInsert,
				AttributeSet p_oAttributes) throws BadLocationException {
			Audit.audit(1011, FILE,
					"Enter insertString(): " + "p_nOffset = " + p_nOffset
							+ ", p_sToInsert = "
							+ ((null == p_sToInsert) ? "null" : "[not null]")
							+ ", p_oAttributes = " + p_oAttributes);

			// Inserts the whole string if it fits, otherwise only the part that fits. For example,
			// with a limit of 255 and 250 characters present, a 10-character paste inserts its
			// first 5 characters, and once the document is full nothing more is inserted.
			int nLength = getLength();
			if ((nLength + p_sToInsert.length()) <= m_nLength) {
				super.insertString(p_nOffset, p_sToInsert, p_oAttributes);
			} else {
				if (nLength < m_nLength) {
					super.insertString(p_nOffset, p_sToInsert.substring(0,
							m_nLength - nLength), p_oAttributes);
				}
			}

			Audit.audit(1012, FILE,
				"Exit insertString()");
		}
	}
}
