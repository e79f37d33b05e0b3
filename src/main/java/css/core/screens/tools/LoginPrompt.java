package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.InfoPopup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Modal login prompt. Shows an optional login banner and asks for the user
 * name, the password and the Elevated Privileges password. The name of the
 * pressed button is available through {@link #getPressedButton()} after the
 * window is closed.
 */
public class LoginPrompt extends JPanel implements CssConstants, CssErrorCodes, ActionListener {
   /**
    * Unique identifier required by serializable classes
    */
   private static final long serialVersionUID = 1L;
   /**
    * This tags every Audit entry of this class and of its inner document class.
    */
   private static final String FILE = "LoginPrompt";
   // --------------------------------------------------------------------------
   // PUBLIC CLASS CONSTANTS
   // --------------------------------------------------------------------------
   /**
    * Default search string for login credentials prompt name.
    */
   public static final String NAME_FTP_LOGIN = "Clear FTP Login";
   /**
    * Default search string for login credentials prompt name.
    */
   public static final String NAME_SFTP_LOGIN = "Secure FTP Login";
   /**
    * Default search string for login credentials prompt name.
    */
   public static final String NAME_SERIAL_LOGIN = "Serial Login";
   /**
    * Default search string for login credentials prompt name.
    */
   public static final String NAME_SERIAL_ELEV_PRIV = "Serial Login - Elevated Privileges Required";
   /**
    * Default search string for password reset prompt name.
    */
   public static final String NAME_PASSWORD_RESET = "Reset Password";
   /**
    * Default warning banner text.
    */
   public static final String WARNING_BANNER_DEFAULT = "                               - NOTICE -\n" +
            "Illegal and/or unauthorized use of this device and any related service\n" +
            "is strictly prohibited and appropriate legal action will be taken,\n" +
            "including without limitation civil, criminal and injunctive redress.\n" +
            "Your use of this device and any related service constitutes your consent\n" +
            "to be bound by all terms, conditions, and notices associated with its\n" +
            "use including consent to all monitoring and disclosure provisions.";

   // --------------------------------------------------------------------------
   // PRIVATE CLASS CONSTANTS
   // --------------------------------------------------------------------------
   // Login banner properties
   /**
    * Title of the login banner border.
    */
   private static final String LOGIN_BANNER = "Login Banner";
   /**
    * The number of rows for the Login banner text field.
    */
   private static final int LOGIN_BANNER_ROWS = 0;
   /**
    * The number columns for the Login banner text field.
    */
   private static final int LOGIN_BANNER_COLUMNS = 0;
   /**
    * Name of a font to be used for the Login Banner.
    */
   private static final String LOGIN_BANNER_FONT_NAME = "Lucida Sans Typewriter";
   /**
    * Size of a font to be used for the Login Banner.
    */
   private static final float LOGIN_BANNER_FONT_SIZE = 11.0F;
   /**
    * Font used for the Login Banner.
    */
   private static Font c_oLoginBannerFont = null;

   /**
    * Login banner text area.
    */
   private JTextArea m_taLoginBanner = new JTextArea();

   // Shared user name entry properties
   /**
    * Prompt tag for username.
    */
   private static final String USERNAME = "Username:";
   /**
    * Username ToolTip.
    */
   private static final String USERNAME_TOOLTIP_LOGIN = "Login user name.";
   private static final String USERNAME_TOOLTIP_PASSWORD = "Account name.";
   /**
    * Username status text.
    */
   private static final String USERNAME_STATUS = "Provide login user name.";
   /**
    * Username ToolTip.
    */
   private String m_sUsernameTooltip = USERNAME_TOOLTIP_LOGIN;
   /**
    * Username status text.
    */
   private String m_sUsernameStatus = USERNAME_STATUS;
   /**
    * Username label.
    */
   public JLabel m_usernameLbl = new JLabel(USERNAME);
   /**
    * Username text field.
    */
   public JTextField m_usernameTxfld = new JTextField(new LimitedLengthDocument(), null, 0);
   /**
    * 'Enable username input' flag.
    */
   boolean enableUsername = true;
   /**
    * 'Username is visible' flag.
    */
   private boolean visibleUsername = true;

   // Shared password entry properties
   /**
    * Prompt tag for password.
    */
   private static final String PASSWORD = "Password:";
   /**
    * Password ToolTip.
    */
   private static final String PASSWORD_TOOLTIP_LOGIN = "Login password.";
   private static final String PASSWORD_TOOLTIP_PASSWORD = "Account password to reset.";
   /**
    * Password status text.
    */
   private static final String PASSWORD_STATUS_LOGIN = "Provide login password.";
   private static final String PASSWORD_STATUS_PASSWORD = "Provide account password to reset.";
   /**
    * Password tooltip text.
    */
   private String m_sPasswordTooltip = PASSWORD_TOOLTIP_LOGIN;
   /**
    * Password status text.
    */
   private String m_sPasswordStatus = PASSWORD_STATUS_LOGIN;
   /**
    * Password tag.
    */
   private String m_sPasswordLabel = PASSWORD;
   /**
    * Password label.
    */
   public JLabel m_passwordLbl;
   /**
    * Password text field.
    */
   public JPasswordField m_passwordTxfld = new JPasswordField(new LimitedLengthDocument(), null, 0);
   /**
    * 'Enable password input' flag.
    */
   boolean enablePassword = true;

   // Shared data entry properties
   /**
    * Prompt tag.
    */
   private static final String ENABLE_PRIV_PASSWORD = "Elevated Privileges Password:";
   /**
    * Enable Elevated Priv password ToolTip - login.
    */
   private static final String ENABLE_PRIV_PASSWORD_TOOLTIP_LOGIN = "Elevated Privileges password.";
   private static final String ENABLE_PRIV_PASSWORD_TOOLTIP_PASSWORD = "Elevated Privileges password to reset.";
   /**
    * Enable Elevated Priv password status text - login.
    */
   private static final String ENABLE_PRIV_PASSWORD_STATUS_LOGIN = "Provide password to log in with Elevated Privileges.";
   private static final String ENABLE_PRIV_PASSWORD_STATUS_PASSWORD = "Provide Elevated privileges password to reset.";
   /**
    * Enable Elevated Priv password ToolTip text.
    */
   private String m_sEnablePrivPasswordTooltip = ENABLE_PRIV_PASSWORD_TOOLTIP_LOGIN;
   /**
    * Enable Elevated Priv password status text.
    */
   private String m_sEnablePrivPasswordStatus = ENABLE_PRIV_PASSWORD_STATUS_LOGIN;
   /**
    * Enable Elevated Priv password tag.
    */
   private String m_sEnablePrivPasswordLabel = ENABLE_PRIV_PASSWORD;
   /**
    * Enable Elevated Priv password label.
    */
   public JLabel m_enablePrivPasswordLbl;
   /**
    * Enable Elevated Priv password Field.
    */
   public JPasswordField m_elPrivPasswordTxfld = new JPasswordField(new LimitedLengthDocument(), null, 0);
   /**
    * 'Enable Elevated Privilege input' flag.
    */
   boolean enableElevatedPriv = false;

   // Shared button properties
   /**
    * Button tag.
    */
   public static final String OK = "OK";
   /**
    * Button tooltip text - login.
    */
   private static final String OK_TOOLTIP_LOGIN = "Log in using provided credentials.";
   private static final String OK_TOOLTIP_PASSWORD = "Reset password using provided credentials.";
   /**
    * Button status text.
    */
   private static final String OK_STATUS_LOGIN = "Click this button to log in using provided credentials.";
   private static final String OK_STATUS_PASSWORD = "Click this button to reset password using provided credentials.";
   /**
    * Button tag.
    */
   private static final String CANCEL = "Cancel";
   /**
    * Button tooltip text.
    */
   private static final String CANCEL_TOOLTIP = "Discard login and close the screen.";
   /**
    * Button status text.
    */
   private static final String CANCEL_STATUS = "Click this button to discard login and close the screen.";

   /**
    * Button tooltip text.
    */
   private String m_sOkTooltip = OK_TOOLTIP_LOGIN;
   /**
    * Button status text.
    */
   private String m_sOkStatus = OK_STATUS_LOGIN;
   /**
    * Button tooltip text.
    */
   private String m_sCancelTooltip = CANCEL_TOOLTIP;
   /**
    * Button status text.
    */
   private String m_sCancelStatus = CANCEL_STATUS;
   /**
    * Button control.
    */
   public JButton m_btnOk = new JButton(OK);
   /**
    * Button control.
    */
   public JButton m_btnCancel = new JButton(CANCEL);

   /**
    * This one size is shared by the username, password and Elevated Privileges fields, so their
    * widths always match.
    */
   private static final Dimension INPUT_SIZE = new Dimension(160, 19);
   private static final int SPACE_SIZE = 10;

   // --------------------------------------------------------------------------
   // MEMBER VARIABLES
   // --------------------------------------------------------------------------
   // LoginPrompt panel components
   /**
    * Login banner section panel.
    */
   JPanel m_pnlLoginBanner = new JPanel();
   /**
    * Login input controls panel.
    */
   JPanel m_pnlControl = new JPanel();
   // Window to display the panels
   /**
    * Window title - login screen name.
    */
   private String m_windowName = null;

   // The button push check
   /**
    * Button pushed tag/name.
    */
   private String m_btnPressed = null;
   // Status bar
   /**
    * Text window to display field-related information.
    */
   private UIStatusBar m_voStatusBar = new UIStatusBar();
   /**
    * Registers other fields to set status for them.
    */
   protected StatusBarListener m_oStatusBarListener = null;

   // Login prompt window
   /**
    * Login window.
    */
   protected JDialog m_window;

   // Warning popup
   private static InfoPopup m_popUp = new InfoPopup();

   static {
      // This runs once per class load. getAllFonts returns every installed font at size 1, so the
      // match is resized to 11 points.
      final Font[] farrFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();

      for (int i = 0; i < farrFonts.length; i++) {
         if (farrFonts[i].getName().equals(LOGIN_BANNER_FONT_NAME)) {
            c_oLoginBannerFont = farrFonts[i].deriveFont(LOGIN_BANNER_FONT_SIZE);
            break;
         }
      }
      // Without this font, buildScreen keeps the text area's default font. The spaces that center
      // the NOTICE line of the default banner line up only with a fixed-width font.
      if (null == c_oLoginBannerFont) {
         Audit.audit(1002, FILE, "Cannot find default Login Banner Font: "
               + LOGIN_BANNER_FONT_NAME);
      }
   }   // static


   // --------------------------------------------------------------------------
   // PUBLIC METHODS
   // --------------------------------------------------------------------------
   /**
    * Builds Login prompt window, sets panels up, sets listeners.
    */
   public void buildScreen() {
      Audit.audit(1011, FILE, "Enter LoginPrompt.buildScreen");
      // The title is taken from m_windowName here, so setLoginPromptWindowName must run before
      // buildScreen. The owner is the main application window, which this modal dialog blocks
      // while shown.
      m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), m_windowName, true) {

         /**
          * Unique identifier required by serializable classes
          */
         private static final long serialVersionUID = 1L;

         // Runs on every pack. Clearing the sizes forced by the previous pack lets super.pack
         // measure natural sizes again, so widths do not only grow when pack is called more than
         // once.
         public void pack() {
            Audit.audit(1011, FILE, "Enter pack()");
            m_pnlLoginBanner.setPreferredSize(null);
            m_pnlLoginBanner.setMinimumSize(null);
            m_btnOk.setMinimumSize(null);
            m_btnOk.setPreferredSize(null);
            m_btnCancel.setMinimumSize(null);
            m_btnCancel.setPreferredSize(null);

            // let the layout manager compute the layout
            super.pack();

            // getSize is read only after super.pack has laid out the window. The control panel's
            // real width then becomes the banner panel's minimum and preferred width, so the
            // banner border spans the whole input area.
            final Dimension oControlSize = m_pnlControl.getSize();
            final Dimension outerpnlPrefSize = m_pnlLoginBanner.getPreferredSize();

            // The banner is only ever widened here. When the banner text is wider, the banner
            // keeps its own width and the control panel stays centered below it.
            if (oControlSize.width > outerpnlPrefSize.width) {
               outerpnlPrefSize.width = oControlSize.width;
               m_pnlLoginBanner.setMinimumSize(outerpnlPrefSize);
               m_pnlLoginBanner.setPreferredSize(outerpnlPrefSize);
            }

            // give both buttons the width of the wider one
            final Dimension oOk = m_btnOk.getSize();
            final Dimension oCancel = m_btnCancel.getSize();
            // Example: if OK measures 47 wide and Cancel 75, OK is forced to 75. On a tie, the
            // else branch rewrites OK with its own width.
            if (oOk.width > oCancel.width) {
               oCancel.width = oOk.width;
               m_btnCancel.setMinimumSize(oCancel);
               m_btnCancel.setPreferredSize(oCancel);
               m_btnCancel.setSize(oCancel);
            }
            else {
               oOk.width = oCancel.width;
               m_btnOk.setMinimumSize(oOk);
               m_btnOk.setPreferredSize(oOk);
               m_btnOk.setSize(oOk);
            }
            Audit.audit(1012, FILE, "Exit pack()");
         }
      };

      // initialize the layout manager and the content pane
      m_window.getContentPane().setLayout(new GridBagLayout());

      m_window.setModal(true);
      m_window.setResizable(false);
      m_window.setDefaultCloseOperation(
            JDialog.DO_NOTHING_ON_CLOSE);
      // Enter in any field fires OK, which runs the same validation as a click.
      m_window.getRootPane().setDefaultButton(m_btnOk);

      // This must exist before the input blocks below call registerComponent on it. It is built
      // around m_voStatusBar, which is added to the window at the end.
      m_oStatusBarListener = new StatusBarListener(m_voStatusBar);

      // layout constraints shared by all components of the window
      final GridBagConstraints constraints = new GridBagConstraints();
      Insets insets = null;

      /***************************************************************
       * Login banner panel initialization                           *
       **************************************************************/
      m_pnlLoginBanner.setLayout(new GridBagLayout());
      // The titled border is the only frame around the banner text. The text area itself is made
      // transparent below so the panel background shows through.
      m_pnlLoginBanner.setBorder(BorderFactory.createTitledBorder(LOGIN_BANNER));

      // set the font
      if (c_oLoginBannerFont != null) {
         m_taLoginBanner.setFont(c_oLoginBannerFont);
      }

      // init the shared TextAreas
      m_taLoginBanner.setColumns(LOGIN_BANNER_COLUMNS);
      // With 0 rows and 0 columns, the text area sizes itself from the banner text, so every line
      // break adds a row and the longest line sets the width.
      m_taLoginBanner.setRows(LOGIN_BANNER_ROWS);
      m_taLoginBanner.setEditable(false);
      m_taLoginBanner.setOpaque(false);
      m_pnlLoginBanner.add(m_taLoginBanner);

      // init the border pane
      insets = new Insets(0, SPACE_SIZE, 0, SPACE_SIZE);
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.insets = insets;

      // add the login banner panel to the window if not empty
      if (0 != m_taLoginBanner.getText().length()) {
         m_window.getContentPane().add(m_pnlLoginBanner, constraints);
      }

      /***************************************************************
       * Data entry panel initialization                             *
       **************************************************************/
      m_pnlControl.setLayout(new GridBagLayout());

      // A hidden username leaves control row 1 empty. GridBagLayout gives an empty row no height,
      // so the password becomes the top row.
      if (true == visibleUsername) {
         /***************************************************************
          * User name input controls initialization                     *
          **************************************************************/
         insets = new Insets(0, 0, 0, 0);
         constraints.anchor = GridBagConstraints.EAST;
         constraints.gridx = 0;
         constraints.gridy = 1;
         constraints.insets = insets;
         m_pnlControl.add(m_usernameLbl, constraints);
         m_usernameLbl.setToolTipText(m_sUsernameTooltip);

         // Half of SPACE_SIZE gives 5 pixels between label and field, and the bottom inset of 2
         // separates the rows.
         insets = new Insets(0, (SPACE_SIZE / 2), 2, 0);
         constraints.anchor = GridBagConstraints.WEST;
         constraints.gridx = 1;
         constraints.gridy = 1;
         constraints.insets = insets;

         // set the input fields enabled state
         m_usernameTxfld.setEnabled(enableUsername);
         m_usernameTxfld.setOpaque(enableUsername);

         // init the shared input fields
         m_usernameTxfld.setMinimumSize(INPUT_SIZE);
         m_usernameTxfld.setMaximumSize(INPUT_SIZE);
         m_usernameTxfld.setPreferredSize(INPUT_SIZE);
         m_pnlControl.add(m_usernameTxfld, constraints);

         m_oStatusBarListener.registerComponent(m_usernameTxfld, m_sUsernameStatus);
      }

      /***************************************************************
       * Password input controls initialization                      *
       **************************************************************/
      m_passwordLbl = new JLabel(m_sPasswordLabel);
      insets = new Insets(0, 0, 2, 0);
      constraints.anchor = GridBagConstraints.EAST;
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.insets = insets;
      m_pnlControl.add(m_passwordLbl, constraints);
      m_passwordLbl.setToolTipText(m_sPasswordTooltip);

      insets = new Insets(0, (SPACE_SIZE / 2), 2, 0);
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridx = 1;
      constraints.gridy = 2;
      constraints.insets = insets;

      // set the input fields edit state
      m_passwordTxfld.setEditable(enablePassword);
      m_passwordTxfld.setOpaque(enablePassword);

      // init the shared input fields
      m_passwordTxfld.setMinimumSize(INPUT_SIZE);
      m_passwordTxfld.setMaximumSize(INPUT_SIZE);
      m_passwordTxfld.setPreferredSize(INPUT_SIZE);
      m_pnlControl.add(m_passwordTxfld, constraints);

      m_oStatusBarListener.registerComponent(m_passwordTxfld, m_sPasswordStatus);

      /***************************************************************
       * Elevated Privileges password input controls initialization              *
       **************************************************************/
      m_enablePrivPasswordLbl = new JLabel(m_sEnablePrivPasswordLabel);
      insets = new Insets(0, 0, 2, 0);
      constraints.anchor = GridBagConstraints.EAST;
      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.insets = insets;
      m_pnlControl.add(m_enablePrivPasswordLbl, constraints);
      m_enablePrivPasswordLbl.setToolTipText(m_sEnablePrivPasswordTooltip);

      insets = new Insets(0, (SPACE_SIZE / 2), 2, 0);
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridx = 1;
      constraints.gridy = 3;
      constraints.insets = insets;

      // set the input fields edit state
      m_elPrivPasswordTxfld.setEditable(enableElevatedPriv);
      m_elPrivPasswordTxfld.setOpaque(enableElevatedPriv);

      // init the shared input fields
      m_elPrivPasswordTxfld.setMinimumSize(INPUT_SIZE);
      m_elPrivPasswordTxfld.setMaximumSize(INPUT_SIZE);
      m_elPrivPasswordTxfld.setPreferredSize(INPUT_SIZE);
      m_pnlControl.add(m_elPrivPasswordTxfld, constraints);

      m_oStatusBarListener.registerComponent(m_elPrivPasswordTxfld, m_sEnablePrivPasswordStatus);

      /***************************************************************
       * Button controls initialization                              *
       **************************************************************/
      insets = new Insets(0, 0, 0, (SPACE_SIZE / 2));
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.gridx = 0;
      constraints.gridy = 4;
      constraints.insets = insets;
      m_pnlControl.add(m_btnOk, constraints);
      m_btnOk.setToolTipText(m_sOkTooltip);
      m_oStatusBarListener.registerComponent(m_btnOk, m_sOkStatus);

      insets = new Insets(0, (SPACE_SIZE / 2), 0, 0);
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.gridx = 1;
      constraints.gridy = 4;
      constraints.insets = insets;
      m_pnlControl.add(m_btnCancel, constraints);
      m_btnCancel.setToolTipText(m_sCancelTooltip);
      m_oStatusBarListener.registerComponent(m_btnCancel, m_sCancelStatus);

      // add the control panel to the window
      insets = new Insets(0, SPACE_SIZE, SPACE_SIZE, SPACE_SIZE);
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.insets = insets;
      m_window.getContentPane().add(m_pnlControl, constraints);

      // add the status bar, stretched to the window width
      insets = new Insets(0, 0, 0, 0);
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.insets = insets;
      // fill is set last because the constraints object is shared. GridBagLayout copies the
      // constraints when a component is added, so only the status bar is stretched.
      constraints.fill = GridBagConstraints.HORIZONTAL;
      m_window.getContentPane().add(m_voStatusBar, constraints);

      // attach the default focus handler to the Login Prompt window
      m_window.addWindowListener(new WindowAdapter() {
         // Focus goes to the first enabled input in the order username, password, Elevated
         // Privileges. The enable flags are checked, not visibility; if none is enabled, focus
         // stays at the window default.
         public void windowOpened(WindowEvent p_oEvent) {
            Audit.audit(1011, FILE, "Enter windowOpened()");
            if (true == enableUsername) {
               m_usernameTxfld.requestFocusInWindow();
            }
            else if (true == enablePassword) {
               m_passwordTxfld.requestFocusInWindow();
            }
            else if (true == enableElevatedPriv) {
               m_elPrivPasswordTxfld.requestFocusInWindow();
            }
            Audit.audit(1012, FILE, "Exit windowOpened()");
         }
      });

      Audit.audit(1012, FILE, "Exit LoginPrompt.buildScreen ");
   }

   /**
    * Registers and handles push of the button on the login prompt.
    *
    * @param p_oEvent
    *           the event object created by the listener
    */
   public void actionPerformed(ActionEvent p_oEvent) {
      Audit.audit(1011, FILE, "Enter LoginPrompt.actionPerformed: event "
            + p_oEvent.toString());

      String sUserInputErrorKey = null;
      // This is recorded before validation, so getPressedButton already reports OK while the
      // dialog stays open after a failed check.
      m_btnPressed = p_oEvent.getActionCommand();

      // Any other command, including Cancel, skips validation and closes the window below.
      if (OK == m_btnPressed) {
         // get password(s)
         char carrPassword[] = m_passwordTxfld.getPassword();
         char carrEnElevatedPrivPassword[] = m_elPrivPasswordTxfld.getPassword();

         // check input
         if ((enableUsername && 0 == m_usernameTxfld.getText().length())
               || (enablePassword && 0 == carrPassword.length)
               || (enableElevatedPriv && 0 == carrEnElevatedPrivPassword.length)) {
            sUserInputErrorKey = "provide_username_and_passwords";
         }

         // Reset passwords buffers for the security reasons. Each char
         // should be replaced with 0.
         Arrays.fill(carrPassword, (char) 0);
         Arrays.fill(carrEnElevatedPrivPassword, (char) 0);
      }   // if 'OK'

      // Disposing the modal dialog hides it and lets the setVisible(true) call in showLoginPrompt return. On a
      // validation error the dialog stays open behind the popup so the input can be corrected.
      if (null == sUserInputErrorKey) {
         m_window.dispose();
      }
      else {
         m_popUp.display(sUserInputErrorKey);
      }

      Audit.audit(1012, FILE, "Exit LoginPrompt.actionPerformed ");
   }   // actionPerformed

   /**
    * Displays Login Prompt.
    */
   public void showLoginPrompt() {
      Audit.audit(1011, FILE, "Enter LoginPrompt.showLoginPrompt");
      m_btnOk.addActionListener(this); // register OK action listener
      m_btnCancel.addActionListener(this); // register Cancel action listener

      // center the window in the screen
      m_window.pack();
      final int nScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
      final int nScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
      // Example: on a 1920x1080 screen, a 400x300 window is placed at (760, 390).
      m_window.setLocation(nScreenWidth / 2 - m_window.getSize().width / 2,
            nScreenHeight / 2 - m_window.getSize().height / 2);

      // The dialog is modal, so this call blocks until actionPerformed hides it. Only after that
      // do getPressedButton and the getters hold the user's answer.
      m_window.setVisible(true);

      Audit.audit(1012, FILE, "Exit LoginPrompt.showLoginPrompt");
   }

   /**
    * Sets the warning banner text.
    *
    * @param p_sLoginBannerText
    *           warning banner text
    */
   public void setWarningBannerText(String p_sLoginBannerText) {
      Audit.audit(1011, FILE, "Enter LoginPrompt.showLoginPrompt: loginBannerText "
            + p_sLoginBannerText);
      // This must be called before buildScreen for the banner panel to be added at all.
      m_taLoginBanner.setText(p_sLoginBannerText);

      Audit.audit(1012, FILE, "Exit LoginPrompt.setWarningBannerText");
   }

   /**
    * Sets window name and sets up attributes for this type of Login prompt.
    * This method must be called before {@link #buildScreen()} method!
    *
    * @param p_sName
    *           the name of the Login prompt
    */
   public void setLoginPromptWindowName(String p_sName) {
      Audit.audit(1011, FILE, "Enter LoginPrompt.setLoginPromptWindowName: name "
            + p_sName);
      m_windowName = p_sName;

      // Only the reset name switches the texts to reset wording. Any other name, including null,
      // only sets the title. The username status and the Cancel texts are the same in both modes.
      if (NAME_PASSWORD_RESET.equals(p_sName)) {
         m_sUsernameTooltip = USERNAME_TOOLTIP_PASSWORD;
         m_sPasswordTooltip = PASSWORD_TOOLTIP_PASSWORD;
         m_sPasswordStatus = PASSWORD_STATUS_PASSWORD;
         m_sEnablePrivPasswordTooltip = ENABLE_PRIV_PASSWORD_TOOLTIP_PASSWORD;
         m_sEnablePrivPasswordStatus = ENABLE_PRIV_PASSWORD_STATUS_PASSWORD;
         m_sOkTooltip = OK_TOOLTIP_PASSWORD;
         m_sOkStatus = OK_STATUS_PASSWORD;
      }
      Audit.audit(1012, FILE, "Exit LoginPrompt.setLoginPromptWindowName");
   }   // setLoginPromptWindowName

   /**
    * Sets Elevated Privilege state to be enabled or disabled and sets its access rights.
    *
    * @param p_bEnableElevatedPriv
    *           the state
    */
   public void setEnableElevatedPriv(boolean p_bEnableElevatedPriv) {
      Audit.audit(1011, FILE, "Enter LoginPrompt.setEnableElevatedPriv: enableElevatedPriv="
            + p_bEnableElevatedPriv);
      // This is read by buildScreen and by actionPerformed. Changing it after buildScreen changes
      // validation and initial focus, but not whether the field is editable.
      enableElevatedPriv = p_bEnableElevatedPriv;

      Audit.audit(1012, FILE, "Exit LoginPrompt.setEnableElevatedPriv");
   }

   /**
    * Gets enabled state of Elevated Privilege input.
    *
    * @return the enableElevatedPriv
    */
   public boolean isEnableElevatedPriv() {
      Audit.audit(1011, FILE, "Enter LoginPrompt.isEnableElevatedPriv");
      Audit.audit(1012, FILE, "Exit LoginPrompt.isEnableElevatedPriv");
      return enableElevatedPriv;
   }

   /**
    * Sets password state to be enabled or disabled and sets its access rights.
    *
    * @param p_bEnablePassword
    *           the state
    */
   public void setEnablePassword(boolean p_bEnablePassword) {
      Audit.audit(1011, FILE, "Enter LoginPrompt.setEnablePassword: enablePassword="
            + p_bEnablePassword);
      // This is read by buildScreen and by actionPerformed. A change after buildScreen affects the
      // empty check and focus, not the field's editable state.
      enablePassword = p_bEnablePassword;

      Audit.audit(1012, FILE, "Exit LoginPrompt.setEnablePassword");
   }

   /**
    * Sets username state to be enabled or disabled and sets its access rights.
    *
    * @param p_bEnableUsername
    *           the state
    */
   public void setEnableUsername(boolean p_bEnableUsername) {
      Audit.audit(1011, FILE, "Enter LoginPrompt.setEnableUsername: enableUsername="
            + p_bEnableUsername);
      // This is read by buildScreen and by actionPerformed. A change after buildScreen affects the
      // empty check and focus, not whether the field is enabled.
      enableUsername = p_bEnableUsername;

      Audit.audit(1012, FILE, "Exit LoginPrompt.setEnableUsername");
   }

   /**
    * Sets username state to be visible or hidden and sets its access rights.
    *
    * @param p_bVisibleUsername
    *           the state
    */
   public void setVisibleUsername(boolean p_bVisibleUsername) {
      Audit.audit(1011, FILE, "Enter LoginPrompt.setVisibleUsername: visibleUsername="
            + p_bVisibleUsername);
      // This is read only by buildScreen. After that the username row stays as it was laid out.
      visibleUsername = p_bVisibleUsername;

      Audit.audit(1012, FILE, "Exit LoginPrompt.setVisibleUsername");
   }

   /**
    * Sets username.
    *
    * @param p_sUsername
    *           the username
    */
   public void setUsername(String p_sUsername) {
      Audit.audit(1011, FILE, "Enter LoginPrompt.setUsername");
      m_usernameTxfld.setText(p_sUsername);

      Audit.audit(1012, FILE, "Exit LoginPrompt.setUsername");
   }

   /**
    * Gets username.
    *
    * @return the username
    */
   public String getUsername() {
      Audit.audit(1011, FILE, "Enter LoginPrompt.getUsername");
      Audit.audit(1012, FILE, "Exit LoginPrompt.getUsername");
      return m_usernameTxfld.getText();
   }

   /**
    * Set the password.
    *
    * @param p_carrPassword
    *           the password to be set
    */
   public void setPassword(char[] p_carrPassword) {
      Audit.audit(1011, FILE, "Enter LoginPrompt.setUsername");
      // The text passes through the field's LimitedLengthDocument, so anything past 255 characters
      // is dropped.
      m_passwordTxfld.setText(new String(p_carrPassword));

      Audit.audit(1012, FILE, "Exit LoginPrompt.setUsername");
   }

   /**
    * Gets password.
    *
    * @return the password
    */
   public char[] getPassword() {
      Audit.audit(1011, FILE, "Enter LoginPrompt.getPassword");
      Audit.audit(1012, FILE, "Exit LoginPrompt.getPassword");
      // Each call returns a new array that the caller owns and can clear after use.
      return m_passwordTxfld.getPassword();
   }

   /**
    * Gets Elevated Privileges password.
    *
    * @return the Elevated Privileges password
    */
   public char[] getElevatedPrivPassword() {
      Audit.audit(1011, FILE, "Enter LoginPrompt.getElevatedPrivPassword");
      Audit.audit(1012, FILE, "Exit LoginPrompt.getElevatedPrivPassword");
      // Each call returns a new array that the caller owns and can clear after use.
      return m_elPrivPasswordTxfld.getPassword();
   }

   /**
    * Returns the name of the pressed button.
    *
    * @return the pressed button
    */
   public String getPressedButton() {
      Audit.audit(1011, FILE, "Enter LoginPrompt.getPressedButton");
      Audit.audit(1012, FILE, "Exit LoginPrompt.getPressedButton");
      // This is null until a button has fired; after that it holds the command of the last button
      // pressed.
      return m_btnPressed;
   }

   /**
    * Sets password label.
    *
    * @param p_sLabel
    *           new password label
    */
   public void setPasswordLabel(String p_sLabel) {
      Audit.audit(1011, FILE, "Enter setPasswordLabel(): p_sLabel= " + p_sLabel);
      // A null argument keeps the current label. The value is read only in buildScreen, so a later
      // call does not change the label already shown.
      if (null != p_sLabel) {
         m_sPasswordLabel = p_sLabel;
      }
      Audit.audit(1012, FILE, "Exit setPasswordLabel()");
   }

   /**
    * Sets password tooltip.
    *
    * @param p_sTooltip
    *           new password tooltip
    */
   public void setPasswordTooltip(String p_sTooltip) {
      Audit.audit(1011, FILE, "Enter setPasswordTooltip(): p_sLabel= " + p_sTooltip);
      // A null argument keeps the current tooltip. It is applied only in buildScreen.
      if (null != p_sTooltip) {
         m_sPasswordTooltip = p_sTooltip;
      }
      Audit.audit(1012, FILE, "Exit setPasswordTooltip()");
   }

   /**
    * Sets password status.
    *
    * @param p_sStatus
    *           new password status
    */
   public void setPasswordStatus(String p_sStatus) {
      Audit.audit(1011, FILE, "Enter setPasswordStatus(): p_sLabel= " + p_sStatus);
      // A null argument keeps the current status. It is registered only in buildScreen.
      if (null != p_sStatus) {
         m_sPasswordStatus = p_sStatus;
      }
      Audit.audit(1012, FILE, "Exit setPasswordStatus()");
   }

   /**
    * Sets Elevated Privileges password label.
    *
    * @param p_sLabel
    *           new Elevated Privileges password label
    */
   public void setEnablePrivPasswordLabel(String p_sLabel) {
      Audit.audit(1011, FILE, "Enter setEnablePrivPasswordLabel(): p_sLabel= " + p_sLabel);
      if (null != p_sLabel) {
         m_sEnablePrivPasswordLabel = p_sLabel;
      }
      Audit.audit(1012, FILE, "Exit setEnablePrivPasswordLabel()");
   }

   /**
    * Sets Elevated Privileges password tooltip.
    *
    * @param p_sTooltip
    *           new Elevated Privileges password tooltip
    */
   public void setEnablePrivPasswordTooltip(String p_sTooltip) {
      Audit.audit(1011, FILE, "Enter setEnablePrivPasswordTooltip(): p_sLabel= "
            + p_sTooltip);
      if (null != p_sTooltip) {
         m_sEnablePrivPasswordTooltip = p_sTooltip;
      }
      Audit.audit(1012, FILE, "Exit setEnablePrivPasswordTooltip()");
   }

   /**
    * Sets Elevated Privileges password status.
    *
    * @param p_sStatus
    *           new Elevated Privileges password status
    */
   public void setEnablePrivPasswordStatus(String p_sStatus) {
      Audit.audit(1011, FILE, "Enter setEnablePrivPasswordStatus(): p_sLabel= " + p_sStatus);
      if (null != p_sStatus) {
         m_sEnablePrivPasswordStatus = p_sStatus;
      }
      Audit.audit(1012, FILE, "Exit setEnablePrivPasswordStatus()");
   }   // setEnablePrivPasswordStatus


   // ==========================================================================
   // INNER CLASS
   // ==========================================================================
   /**
    * The simple document imposes a 255 characters limitation by default.
    */
   private static class LimitedLengthDocument extends PlainDocument {
      /**
       * Unique identifier required by serializable classes.
       */
      private static final long serialVersionUID = 1L;
      /**
       * Default max length of the string the input field content can have.
       */
      private static final int LENGTH = 255;

      // Input length to be validated
      private int m_nLength = LENGTH;

      // --------------------------------------------------------------------------
      // CONSTRUCTORS
      // --------------------------------------------------------------------------
      /**
       * Constructor using default length.
       */
      public LimitedLengthDocument() {
         Audit.audit(1011, FILE, "Enter LimitedLengthDocument()");
         Audit.audit(1012, FILE, "Exit LimitedLengthDocument()");
      }

      /**
       * Constructor using caller defined length.
       *
       * @param p_nLength
       *           maximum length of supported strings
       */
      public LimitedLengthDocument(int p_nLength) {
         Audit.audit(1011, FILE, "Enter LimitedLengthDocument(): p_nLength = " + p_nLength);
         // set the specified length
         m_nLength = p_nLength;
         Audit.audit(1012, FILE, "Exit LimitedLengthDocument()");
      }

      // --------------------------------------------------------------------------
      // PUBLIC METHODS
      // --------------------------------------------------------------------------
      /**
       * Truncates the input text if exceeds maximum length.
       *
       * @param p_nOffset
       *           the offset into the document to insert the content >= 0. All positions that track
       *           change at or after the given location will move.
       * @param p_sToInsert
       *           the string to insert
       * @param p_oAttributes
       *           the attributes to associate with the inserted content may be null if
       *           there are no attributes
       * @exception BadLocationException
       *               the given insert position is not a valid position within the document
       */
      public void insertString(int p_nOffset, String p_sToInsert, AttributeSet p_oAttributes) //
            throws BadLocationException {
         Audit.audit(1011, FILE, "Enter insertString(): p_nOffset = " + p_nOffset
               + ", p_sToInsert = " + ((null == p_sToInsert) ? "null" : "[not null]")
               + ", p_oAttributes = " + p_oAttributes);

         // just for short have the length of the current text
         int nLength = getLength();

         // is there enough room for all the inserted text?
         if (nLength + p_sToInsert.length() <= m_nLength) {
            // yes, okay as we don't exceed the max
            super.insertString(p_nOffset, p_sToInsert, p_oAttributes);
         }
         else {
            // keep only the beginning of the inserted text that fits the max. length
            if (nLength < m_nLength) {
               // m_nLength - nLength is the room left, so the document never grows past m_nLength
               // through this method.
               super.insertString(p_nOffset, p_sToInsert.substring(0, m_nLength - nLength),
                     p_oAttributes);
            }
         }
         Audit.audit(1012, FILE, "Exit insertString()");
      }   // insertString
   }   // InnerClass

}
