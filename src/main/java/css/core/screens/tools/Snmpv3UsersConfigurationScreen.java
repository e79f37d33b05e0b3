package css.core.screens.tools;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.DomainNameValidator;
import css.core.util.InformationScreen;
import css.core.util.SizeInfo;
import css.core.util.Snmpv3Utils;
import css.core.util.component.LowerCaseDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Modal dialog for the SNMPv3 USM users of the connected device. The user table is read on a
 * background thread. Until that read succeeds, m_bReadUsersInfo stays false and every input and
 * button stays disabled. Each refresh* method recomputes one control's enabled state from that
 * flag and the group flags. Each update* method refreshes and also recomputes the control's state
 * mark. Each set* method writes the control and then calls its update*, so changes made from code
 * cascade the same way user edits do.
 */
public class Snmpv3UsersConfigurationScreen extends JDialog implements CssConstants, CssErrorCodes, ActionListener, CaretListener, WindowListener
{
    private static final String FILE = "Snmpv3UsersConfigurationScreen";
    private static final String STR_WINDOW_NAME = "Configure SNMPv3 Users";
    private static final long serialVersionUID = 0;

    private Snmpv3UsersTable m_oSnmpv3UsersTable = new Snmpv3UsersTable(this);
    private InformationScreen m_oInformation = new InformationScreen(this);

    private UIStatusBar m_statusBar = null;
    private StatusBarListener m_statusBarListener = null;

    private final String strPanelName1 = "User Information";
    private final String strPanelName2 = "Authentication Password";
    private final String strPanelName3 = "Encryption Password";
    private final String strPanelName4 = "Authoritative Engine ID";

    private final String strLabelUserName = "Username";
    private final String strLabelSecurityLevel = "Security Level";
    private final String strLabelUserStatus = "User Status";

    private final String strLabelAuthOldPassword = "Old Password";
    private final String strLabelAuthNotRemember = "I do not remember old password";
    private final String strLabelAuthNewPassword1 = "New Password";
    private final String strLabelAuthNewPassword2 = "Confirm New Password";

    private final String strLabelPrivOldPassword = "Old Password";
    private final String strLabelPrivNotRemember = "I do not remember old password";
    private final String strLabelPrivNewPassword1 = "New Password";
    private final String strLabelPrivNewPassword2 = "Confirm New Password";

    private final String strLabelCurEngineId = "Current Engine ID";
    private final String strLabelNewEngineId = "New Engine ID";

    private final String strNameButtonCreate = "Create";
    private final String strNameButtonUpdate = "Update";
    private final String strNameButtonDelete = "Delete";
    private final String strNameButtonCancel = "Cancel";

    private final String strCreateOperation = "create";
    private final String strUpdateOperation = "update";

    private final String strNameAuthOldPassword = "Old Authentication Password";
    private final String strNameAuthNewPassword1 = "New Authentication Password";
    private final String strNameAuthNewPassword2 = "Confirm New Authentication Password";

    private final String strNamePrivOldPassword = "Old Encryption Password";
    private final String strNamePrivNewPassword1 = "New Encryption Password";
    private final String strNamePrivNewPassword2 = "Confirm New Encryption Password";

    private final String strNameNewEngineId = "New Engine ID";

    private final String strTooltipUserName = "Snmpv3 username.";
    private final String strTooltipSecurityLevel = "Security level.";
    private final String strTooltipUserStatus = "User status.";

    private final String strTooltipAuthOldPassword = "Old authentication password.";
    private final String strTooltipAuthNotRemember = "I do not remember old password.";
    private final String strTooltipAuthNewPassword1 = "New authentication password.";
    private final String strTooltipAuthNewPassword2 = "Confirm new authentication password.";

    private final String strTooltipPrivOldPassword = "Old encryption password.";
    private final String strTooltipPrivNotRemember = "I do not remember old password.";
    private final String strTooltipPrivNewPassword1 = "New encryption password.";
    private final String strTooltipPrivNewPassword2 = "Confirm new encryption password.";

    private final String strTooltipCurEngineId = "Current authoritative Engine ID.";
    private final String strTooltipNewEngineId = "New authoritative Engine ID.";

    private final String strTooltipButtonCreate = "Create the user on the device.";
    private final String strTooltipButtonUpdate = "Update the user configuration on the device.";
    private final String strTooltipButtonDelete = "Delete the user from the device.";
    private final String strTooltipButtonCancel = "Close the window.";

    private final String strStatusUserName = "Select username from the list.";
    private final String strStatusSecurityLevel = "Select user security level.";
    private final String strStatusUserStatus = "";

    private final String strStatusAuthOldPassword = "Enter old authentication password.";
    private final String strStatusAuthNotRemember = "Select if you do not remember old password.";
    private final String strStatusAuthNewPassword1 = "Enter new authentication password.";
    private final String strStatusAuthNewPassword2 = "Re-enter authentication password for confirmation.";

    private final String strStatusPrivOldPassword = "Enter old encryption password.";
    private final String strStatusPrivNotRemember = "Select if you do not remember old password.";
    private final String strStatusPrivNewPassword1 = "Enter new encryption password.";
    private final String strStatusPrivNewPassword2 = "Re-enter encryption password for confirmation.";

    private final String strStatusCurEngineId = "Select current instance authoritative Engine ID.";
    private final String strStatusNewEngineId = "1 to 27 alphanumeric characters. See Help for further details.";

    private final String strStatusButtonCreate = "Click this button to create the user on the device.";
    private final String strStatusButtonUpdate = "Click this button to update the user configuration on the device.";
    private final String strStatusButtonDelete = "Click this button to delete the user from the device.";
    private final String strStatusButtonCancel = "Click this button to close the window.";

    private JPanel m_panel1 = new JPanel();
    private JPanel m_panel2 = new JPanel();
    private JPanel m_panel3 = new JPanel();
    private JPanel m_panel4 = new JPanel();
    private JPanel m_panel5 = new JPanel();

    private JLabel m_labelUserName = new JLabel();
    private JLabel m_labelSecurityLevel = new JLabel();
    private JLabel m_labelUserStatus = new JLabel();

    private JComboBox m_comboUserName = new JComboBox();
    private JComboBox m_comboSecurityLevel = new JComboBox();
    private JTextField m_fieldUserStatus = new JTextField();

    private JLabel m_markUserName = new JLabel();
    private JLabel m_markSecurityLevel = new JLabel();
    private JLabel m_markUserStatus = new JLabel();

    private JLabel m_labelAuthOldPassword = new JLabel();
    private JLabel m_labelAuthNewPassword1 = new JLabel();
    private JLabel m_labelAuthNewPassword2 = new JLabel();

    private JPasswordField m_fieldAuthOldPassword = new JPasswordField();
    private JCheckBox m_checkAuthNotRemember = new JCheckBox();
    private JPasswordField m_fieldAuthNewPassword1 = new JPasswordField();
    private JPasswordField m_fieldAuthNewPassword2 = new JPasswordField();

    private JLabel m_markAuthOldPassword = new JLabel();
    private JLabel m_markAuthNewPassword1 = new JLabel();
    private JLabel m_markAuthNewPassword2 = new JLabel();

    private JLabel m_labelPrivOldPassword = new JLabel();
    private JLabel m_labelPrivNewPassword1 = new JLabel();
    private JLabel m_labelPrivNewPassword2 = new JLabel();

    private JPasswordField m_fieldPrivOldPassword = new JPasswordField();
    private JCheckBox m_checkPrivNotRemember = new JCheckBox();
    private JPasswordField m_fieldPrivNewPassword1 = new JPasswordField();
    private JPasswordField m_fieldPrivNewPassword2 = new JPasswordField();

    private JLabel m_markPrivOldPassword = new JLabel();
    private JLabel m_markPrivNewPassword1 = new JLabel();
    private JLabel m_markPrivNewPassword2 = new JLabel();

    private JLabel m_labelCurEngineId = new JLabel();
    private JLabel m_labelNewEngineId = new JLabel();

    private JComboBox m_comboCurEngineId = new JComboBox();
    private JTextField m_fieldNewEngineId = new JTextField();

    private JLabel m_markCurEngineId = new JLabel();
    private JLabel m_markNewEngineId = new JLabel();

    private JButton m_buttonCreate = new JButton();
    private JButton m_buttonUpdate = new JButton();
    private JButton m_buttonDelete = new JButton();
    private JButton m_buttonCancel = new JButton();

    private final String m_strDefaultMarkText = "";
    private final ImageIcon m_imageStateNone = null;
    private final ImageIcon m_imageStateMark = new ImageIcon("images/state_mark.gif");
    private final ImageIcon m_imageStateFail = new ImageIcon("images/state_fail.gif");
    /**
     * State marks start with no icon.
     */
    private final ImageIcon m_imageStateDefault = m_imageStateNone;

    private final int m_nMarkWidth = 24;
    private final int m_nMarkHeight = 24;

    /**
     * Mark states understood by setStateMark; any other value clears the icon.
     */
    private static final int IMAGE_STATE_NONE = 0;
    private static final int IMAGE_STATE_MARK = 1;
    private static final int IMAGE_STATE_FAIL = 2;

    private final int m_nCheckWidth = 200;
    private final int m_nCheckHeight = 13;

    /**
     * With both switches true, the authentication and encryption panels show the old password row
     * and the 'not remember' check box.
     */
    private final boolean m_bShowOldPassword = true;
    private final boolean m_bShowNotRemember = true;
    private final boolean m_bWorkMode = false;

    /**
     * Result of the last read from the device. 0 means success; anything else is turned into the
     * error text by pressedCancel.
     */
    private int m_nReadUsersResult = 0;
    /**
     * True only while a successfully read user table is in memory. It is cleared during each
     * request and after each failed read, and almost every control's enabled state depends on it.
     */
    private boolean m_bReadUsersInfo = false;
    private boolean m_bEnableAuthPasswordGroup = false;
    private boolean m_bEnablePrivPasswordGroup = false;
    private boolean m_bEnableAuthoritativeGroup = false;
    /**
     * Set by SendCommandThread after any request for MotoCSS and read by pressedCancel.
     */
    boolean m_bChangedMotoCSS = false;

    /**
     * Password length bounds, inclusive. They are used by validatePasswordLength and quoted in the
     * error text.
     */
    private final static int nMinPass = 8;
    private final static int nMaxPass = 64;
    /**
     * New engine id length bounds, inclusive. The status bar text for the field quotes the same 1
     * to 27.
     */
    private final static int nMinFqdn = 1;
    private final static int nMaxFqdn = 27;
    /**
     * Special characters accepted in passwords besides letters and digits.
     * prepareMessageCorrectPassword lists this same array, so the error text always follows any
     * change here.
     */
    private final static char[] ALLOWED_CHARS =
    {
        '!', '"', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/', ':', ';', '<', '=', '>', '?'
    };

    private final static String STR_LOWER_CASE = "abcdefghijklmnopqrstuvwxyz";
    private final static String STR_UPPER_CASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final static String STR_DIGITS = "0123456789";
    /**
     * Built from ALLOWED_CHARS so that validatePasswordChars can test membership with indexOf.
     */
    private final static String STR_OTHERS = new String(ALLOWED_CHARS);

    /**
     * Extra entry offered to replication users in the current engine id combo box. initNewEngineId
     * matches it by exact string, so the leading and trailing spaces are part of the value.
     */
    private final static String STR_EMPTY_ENGINE_ID = " --- new instance --- ";

    private final static String STR_ALL_CURRENT_CHANGES_WILL_BE_LOST = "All current changes will be lost.\n\n";
    private final static String STR_CANNOT_READ_USERS_INFORMATION = "Cannot read users information from the device!\n";
    private final static String STR_SCREEN_WILL_BE_CLOSED = "Configure SNMPv3 Users screen will be closed.\n";
    private final static String STR_CONNECTION_WILL_BE_CLOSED = "Connection with the device on behalf of MotoAdmin user will be closed.";
    private final static String STR_CONFIGURATION_HAS_BEEN_CHANGED = "\n\nMotoCSS configuration has been changed.\nPrevious connection with the device on behalf of MotoCSS user will not be restored.";
    private final static String STR_DO_YOU_WANT_TO_CONTINUE = "\n\nDo you want to continue?";
    private final static String STR_THERE_IS_NOTHING_TO_UPDATE = "There is nothing to update!";

    /**
     * Message from the last failing validatePassword call. It is read straight after that call to
     * set the mark's tooltip.
     */
    private String m_strLastValidatePassword = null;
    /**
     * Message from the last failing validateFqdnEngineId call, read straight after it for the
     * tooltip.
     */
    private String m_strLastValidateFqdnEngineId = null;

    /**
     * Starts empty so that the first user selection is always processed.
     */
    private String m_strLastUserName = "";
    /**
     * Key of the last current engine selection acted on, built as user name, space, engine id. It
     * starts empty so the first selection is always processed.
     */
    private String m_strLastUserAndEngineId = "";

    public Snmpv3UsersConfigurationScreen()
    {
        // Modal dialog owned by the main application window. setVisible(true) in buildScreen does
        // not return until closeScreen hides the dialog.
        super(EngineUtilities.getMainApplicationWindow(), STR_WINDOW_NAME, true);

        Audit.audit(1009, FILE, "Enter Snmpv3UsersConfigurationScreen()");
        initScreen();
        Audit.audit(1010, FILE, "Exit Snmpv3UsersConfigurationScreen()");
    }

    private void initScreen()
    {
        Audit.audit(1009, FILE, "Enter initScreen()");

        getContentPane().setLayout(null);
        setModal(true);
        setResizable(false);
        addWindowListener(this);
        // The window only closes through pressedCancel, which windowClosing calls.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        Audit.audit(1010, FILE, "Exit initScreen()");
    }

    public void buildScreen()
    {
        Audit.audit(1009, FILE, "Enter buildScreen()");
        try
        {
            createScreen();
            // The call stays here while the modal dialog is shown. The user table read starts from
            // windowOpened, not from here.
            setVisible(true);
        }
        catch (Exception e)
        {
            // Any exception while building or showing the screen is only logged, and the caller
            // gets no signal of it.
            Audit.audit(1001, FILE, "Fatal exception in buildScreen()");
        }
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    public void closeScreen()
    {
        Audit.audit(1010, FILE, "Exit closeScreen()");
        // Hiding the modal dialog lets the setVisible call in buildScreen return.
        hide();
        Audit.audit(1010, FILE, "Exit closeScreen()");
    }

    /**
     * Lays out five panels top to bottom at absolute positions (null layout), then adds the status
     * bar and sizes the dialog to fit. Each panel is filled first, so its SizeInfo knows the
     * panel's full width and height before the panel itself is placed.
     */
    private void createScreen()
    {
        Audit.audit(1009, FILE, "Enter createScreen()");

        SizeInfo infoUser = new SizeInfo(12, 12, 20, 12, 5, 5);             // Panel for user information group
        SizeInfo infoAuth = new SizeInfo(12, 12, 20, 12, 5, 5);             // Panel for authentication group
        SizeInfo infoPriv = new SizeInfo(12, 12, 20, 12, 5, 5);             // Panel for encryption group
        SizeInfo infoAuthoritative = new SizeInfo(12, 12, 20, 12, 5, 5);    // Panel for authoritative group
        SizeInfo infoButtons = new SizeInfo(0, 0, 5, 0, 10, 10);            // Panel for buttons group
        SizeInfo infoScreen = new SizeInfo(10, 10, 5, 10, 5, 5);            // Panel for main window

        Color color = new Color(0, 70, 213);

        int x = 0;      // Variable x
        int y = 0;      // Variable y
        int w = 0;      // Variable w
        int h = 0;      // Variable h

        int nInitX = infoScreen.getMarginLeft() - infoScreen.getSpaceHor();
        int nInitY = infoScreen.getMarginTop() - infoScreen.getSpaceVer();

        m_statusBar = new UIStatusBar();
        m_statusBarListener = new StatusBarListener(m_statusBar);
        // USER INFORMATION GROUP

        // Create elements for user information panel
        createElementsForInformationPanel(m_panel1, infoUser, m_statusBarListener);

        x = infoScreen.getMarginLeft();
        y = infoScreen.getMarginTop();
        w = infoUser.getMaxWidth();
        h = infoUser.getMaxHeight();

        m_panel1.setLayout(null);
        m_panel1.setLocation(x, y);
        m_panel1.setSize(w, h);
        m_panel1.setBorder(BorderFactory.createTitledBorder(null, strPanelName1,
                                                            TitledBorder.DEFAULT_JUSTIFICATION,
                                                            TitledBorder.DEFAULT_POSITION,
                                                            new Font("Tahoma", Font.PLAIN, 11),
                                                            color));
        getContentPane().add(m_panel1);
        
        
        
        
        // Add size of user information panel to the main size information container
        infoScreen.addElementSize(x, y, w, h);

        // AUTHENTICATION GROUP

        // Create elements for authentication panel
        createElementsForAuthenticationPanel(m_panel2, infoAuth, m_statusBarListener);

        x = infoScreen.getMarginLeft();
        // Each panel starts below the previous one: y grows by the previous panel's height plus
        // the screen's vertical spacing.
        y += h + infoScreen.getSpaceVer();
        w = infoAuth.getMaxWidth();
        h = infoAuth.getMaxHeight();

        m_panel2.setLayout(null);
        m_panel2.setLocation(x, y);
        m_panel2.setSize(w, h);
        m_panel2.setBorder(BorderFactory.createTitledBorder(null, strPanelName2,
                                                            TitledBorder.DEFAULT_JUSTIFICATION,
                                                            TitledBorder.DEFAULT_POSITION,
                                                            new Font("Tahoma", Font.PLAIN, 11),
                                                            color));
        getContentPane().add(m_panel2);

        // Add size of authentication panel to the main size information container
        infoScreen.addElementSize(x, y, w, h);

        // ENCRYPTION GROUP

        // Create elements for encryption panel
        createElementsForEncryptionPanel(m_panel3, infoPriv, m_statusBarListener);

        x = infoScreen.getMarginLeft();
        y += h + infoScreen.getSpaceVer();
        w = infoPriv.getMaxWidth();
        h = infoPriv.getMaxHeight();

        m_panel3.setLayout(null);
        m_panel3.setLocation(x, y);
        m_panel3.setSize(w, h);
        m_panel3.setBorder(BorderFactory.createTitledBorder(null, strPanelName3,
                                                            TitledBorder.DEFAULT_JUSTIFICATION,
                                                            TitledBorder.DEFAULT_POSITION,
                                                            new Font("Tahoma", Font.PLAIN, 11),
                                                            color));
        getContentPane().add(m_panel3);

        // Add size of encryption panel to the main size information container
        infoScreen.addElementSize(x, y, w, h);

        // AUTHORITATIVE GROUP

        // Create elements for authoritative panel
        createElementsForAuthoritativePanel(m_panel4, infoAuthoritative, m_statusBarListener);

        x = infoScreen.getMarginLeft();
        y += h + infoScreen.getSpaceVer();

        w = infoAuthoritative.getMaxWidth();
        h = infoAuthoritative.getMaxHeight();

        m_panel4.setLayout(null);
        m_panel4.setLocation(x, y);
        m_panel4.setSize(w, h);
        m_panel4.setBorder(BorderFactory.createTitledBorder(null, strPanelName4,
                                                            TitledBorder.DEFAULT_JUSTIFICATION,
                                                            TitledBorder.DEFAULT_POSITION,
                                                            new Font("Tahoma", Font.PLAIN, 11),
                                                            color));
        getContentPane().add(m_panel4);

        // Add size of authoritative panel to the main size information container
        infoScreen.addElementSize(x, y, w, h);

        // BUTTONS GROUP

        // Create elements for buttons panel
        createElementsForButtonPanel(m_panel5, infoButtons, m_statusBarListener);

        x = infoScreen.getMarginLeft();
        y += h + infoScreen.getSpaceVer();
        w = infoButtons.getMaxWidth();
        h = infoButtons.getMaxHeight();

        m_panel5.setLayout(null);
        m_panel5.setLocation(x, y);
        m_panel5.setSize(w, h);
        getContentPane().add(m_panel5);

        // Add size of buttons panel to the main size information container
        infoScreen.addElementSize(x, y, w, h);

        Point pnt = m_panel5.getLocation();
        // The button panel is centered horizontally: x = (screen width - button panel width) / 2.
        pnt.x = (infoScreen.getMaxWidth() - infoButtons.getMaxWidth()) / 2;
        m_panel5.setLocation(pnt);
        
        
        
        // Create elements for status bar
        x = 0;
        // The status bar goes under everything recorded so far, spans the full screen width, and
        // is 19 pixels high.
        y = infoScreen.getMaxHeight();
        w = infoScreen.getMaxWidth();
        h = 19;
        m_statusBar.setLocation(x, y);
        m_statusBar.setSize(w, h);
        getContentPane().add(m_statusBar);

       
        
        
        // Records the status bar's bottom edge in the screen size record, so the preferred size
        // taken next covers the status bar.
        infoScreen.addElementSize(0, 0, 0, y + h - infoScreen.getMarginBottom());

        Dimension dim = new Dimension(infoScreen.getMaxWidth(), infoScreen.getMaxHeight());

        // The root pane's preferred size comes from the accumulated sizes. pack then fits the
        // dialog around it, and setLocationRelativeTo(null) centers the dialog on the screen.
        getRootPane().setPreferredSize(dim);

        pack();

        setLocationRelativeTo(null);

        Audit.audit(1010, FILE, "Exit createScreen()");
    }

    /**
     * Three rows, each with a label (140x24), a control (200x24) and a state mark (24x24). Every
     * placed element is added to sizeInfo so the panel grows to fit.
     */
    private void createElementsForInformationPanel(JPanel panel, SizeInfo sizeInfo, StatusBarListener statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter createElementsForInformationPanel()");

        int x = 0; // Variable x
        int y = 0; // Variable y
        int w = 0; // Variable w
        int h = 0; // Variable h

        int nWidthLabelConst = 140;
        int nHeightLabelConst = 24;

        int nWidthFieldConst = 200;
        int nHeightFieldConst = 24;

        // Create and add user name label
        x = sizeInfo.getMarginLeft();
        y = sizeInfo.getMarginTop();
        w = nWidthLabelConst;
        h = nHeightLabelConst;

        m_labelUserName.setText(strLabelUserName);
        m_labelUserName.setLocation(x, y);
        m_labelUserName.setSize(w, h);
        panel.add(m_labelUserName);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add user name combo box
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthFieldConst;
        h = nHeightFieldConst;

        // The combo box is replaced by one listing SNMPV3_USERS, with as many visible rows as
        // there are names, so the list never scrolls.
        m_comboUserName = new JComboBox(SNMPV3_USERS);
        m_comboUserName.setMaximumRowCount(SNMPV3_USERS.length);
        m_comboUserName.setLocation(x, y);
        m_comboUserName.setSize(w, h);
        m_comboUserName.addActionListener(this);
        m_comboUserName.setToolTipText(strTooltipUserName);
        statusBarListener.registerComponent(m_comboUserName, strStatusUserName);
        panel.add(m_comboUserName);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add mark for user name combo box
        x = x + w + sizeInfo.getSpaceHor();
        w = m_nMarkWidth;
        h = m_nMarkHeight;

        m_markUserName.setText(m_strDefaultMarkText);
        m_markUserName.setIcon(m_imageStateDefault);
        m_markUserName.setLocation(x, y);
        m_markUserName.setSize(w, h);
        panel.add(m_markUserName);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add security level label
        x = sizeInfo.getMarginLeft();
        y = y + h + sizeInfo.getSpaceVer();
        w = nWidthLabelConst;
        h = nHeightLabelConst;

        m_labelSecurityLevel.setText(strLabelSecurityLevel);
        m_labelSecurityLevel.setLocation(x, y);
        m_labelSecurityLevel.setSize(w, h);
        panel.add(m_labelSecurityLevel);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add security level combo box
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthFieldConst;
        h = nHeightFieldConst;

        // Same for SECURITY_LEVELS. Elsewhere the code compares the selection with NoAuthNoPriv,
        // AuthNoPriv and AuthPriv.
        m_comboSecurityLevel = new JComboBox(SECURITY_LEVELS);
        m_comboSecurityLevel.setMaximumRowCount(SECURITY_LEVELS.length);
        m_comboSecurityLevel.setLocation(x, y);
        m_comboSecurityLevel.setSize(w, h);
        m_comboSecurityLevel.addActionListener(this);
        m_comboSecurityLevel.setToolTipText(strTooltipSecurityLevel);
        statusBarListener.registerComponent(m_comboSecurityLevel, strStatusSecurityLevel);
        panel.add(m_comboSecurityLevel);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add mark for security level combo box
        x = x + w + sizeInfo.getSpaceHor();
        w = m_nMarkWidth;
        h = m_nMarkHeight;

        m_markSecurityLevel.setText(m_strDefaultMarkText);
        m_markSecurityLevel.setIcon(m_imageStateDefault);
        m_markSecurityLevel.setLocation(x, y);
        m_markSecurityLevel.setSize(w, h);
        panel.add(m_markSecurityLevel);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add user status label
        x = sizeInfo.getMarginLeft();
        y = y + h + sizeInfo.getSpaceVer();
        w = nWidthLabelConst;
        h = nHeightLabelConst;

        m_labelUserStatus.setText(strLabelUserStatus);
        m_labelUserStatus.setLocation(x, y);
        m_labelUserStatus.setSize(w, h);
        panel.add(m_labelUserStatus);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add user status text field
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthFieldConst;
        h = nHeightFieldConst;

        m_fieldUserStatus = new JTextField();
        m_fieldUserStatus.setFont(new Font("Tahoma", Font.BOLD, 11));
        m_fieldUserStatus.setLocation(x, y);
        m_fieldUserStatus.setSize(w, h);
        // Caret events on the status field lead to changedUserStatus, which refreshes the buttons
        // and password groups.
        m_fieldUserStatus.addCaretListener(this);
        m_fieldUserStatus.setToolTipText(strTooltipUserStatus);
        statusBarListener.registerComponent(m_fieldUserStatus, strStatusUserStatus);
        panel.add(m_fieldUserStatus);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add mark for user status field
        x = x + w + sizeInfo.getSpaceHor();
        w = m_nMarkWidth;
        h = m_nMarkHeight;

        m_markUserStatus.setText(m_strDefaultMarkText);
        m_markUserStatus.setIcon(m_imageStateDefault);
        m_markUserStatus.setLocation(x, y);
        m_markUserStatus.setSize(w, h);
        panel.add(m_markUserStatus);

        sizeInfo.addElementSize(x, y, w, h);

        Audit.audit(1010, FILE, "Exit createElementsForInformationPanel()");
    }

    /**
     * Rows: old password; the 'not remember' check box under the field column; new password;
     * confirm new password. Each row has a state mark. Row positions chain through y and h, so the
     * 13-pixel check box row makes the next row start closer.
     */
    private void createElementsForAuthenticationPanel(JPanel panel, SizeInfo sizeInfo, StatusBarListener statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter createElementsForAuthenticationPanel()");

        int x = 0; // Variable x
        int y = 0; // Variable y
        int w = 0; // Variable w
        int h = 0; // Variable h

        int nWidthLabelConst = 140;
        int nHeightLabelConst = 24;

        int nWidthFieldConst = 200;
        int nHeightFieldConst = 24;

        int nInitX = sizeInfo.getMarginLeft() - sizeInfo.getSpaceHor();
        int nInitY = sizeInfo.getMarginTop() - sizeInfo.getSpaceVer();
        
        if (m_bShowOldPassword)
        {
            // Create and add old password label
            x = sizeInfo.getMarginLeft();
            y = sizeInfo.getMarginTop();
            w = nWidthLabelConst;
            h = nHeightLabelConst;

            m_labelAuthOldPassword.setText(strLabelAuthOldPassword);
            m_labelAuthOldPassword.setLocation(x, y);
            m_labelAuthOldPassword.setSize(w, h);
            panel.add(m_labelAuthOldPassword);

            sizeInfo.addElementSize(x, y, w, h);

            // Create and add old password password field
            x = x + w + sizeInfo.getSpaceHor();
            w = nWidthFieldConst;
            h = nHeightFieldConst;

            // With the null layout, the explicit setSize below sets the shown width; the column
            // count only affects the preferred size.
            m_fieldAuthOldPassword.setColumns(50);
            m_fieldAuthOldPassword.setLocation(x, y);
            m_fieldAuthOldPassword.setSize(w, h);
            m_fieldAuthOldPassword.addCaretListener(this);
            m_fieldAuthOldPassword.setToolTipText(strTooltipAuthOldPassword);
            statusBarListener.registerComponent(m_fieldAuthOldPassword, strStatusAuthOldPassword);
            panel.add(m_fieldAuthOldPassword);

            sizeInfo.addElementSize(x, y, w, h);

            // Create and add old password mark
            x = x + w + sizeInfo.getSpaceHor();
            w = m_nMarkWidth;
            h = m_nMarkHeight;

            m_markAuthOldPassword.setText(m_strDefaultMarkText);
            m_markAuthOldPassword.setIcon(m_imageStateDefault);
            m_markAuthOldPassword.setLocation(x, y);
            m_markAuthOldPassword.setSize(w, h);
            panel.add(m_markAuthOldPassword);

            sizeInfo.addElementSize(x, y, w, h);
        }

        if (m_bShowNotRemember)
        {
            // Create and add i do not remember label
            x = sizeInfo.getMarginLeft() + nWidthLabelConst + sizeInfo.getSpaceHor();
            // The check box sits in the field column: its x skips the label width and one
            // horizontal space.
            y = y + h + sizeInfo.getSpaceVer();
            w = m_nCheckWidth;
            h = m_nCheckHeight;
            
            m_checkAuthNotRemember.setText(strLabelAuthNotRemember);
            m_checkAuthNotRemember.setLocation(x, y);
            m_checkAuthNotRemember.setSize(w, h);
            // Not focusable, so keyboard focus moves between the password fields and skips this
            // box.
            m_checkAuthNotRemember.setFocusable(false);
            m_checkAuthNotRemember.addActionListener(this);
            m_checkAuthNotRemember.setToolTipText(strTooltipAuthNotRemember);
            statusBarListener.registerComponent(m_checkAuthNotRemember, strStatusAuthNotRemember);
            panel.add(m_checkAuthNotRemember);

            sizeInfo.addElementSize(x, y, w, h);
        }

        // Create and add new password label
        x = sizeInfo.getMarginLeft();
        y = y + h + sizeInfo.getSpaceVer();
        w = nWidthLabelConst;
        h = nHeightLabelConst;

        m_labelAuthNewPassword1.setText(strLabelAuthNewPassword1);
        m_labelAuthNewPassword1.setLocation(x, y);
        m_labelAuthNewPassword1.setSize(w, h);
        panel.add(m_labelAuthNewPassword1);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add new password field
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthFieldConst;
        h = nHeightFieldConst;

        m_fieldAuthNewPassword1.setColumns(50);
        m_fieldAuthNewPassword1.setLocation(x, y);
        m_fieldAuthNewPassword1.setSize(w, h);
        m_fieldAuthNewPassword1.addCaretListener(this);
        m_fieldAuthNewPassword1.setToolTipText(strTooltipAuthNewPassword1);
        statusBarListener.registerComponent(m_fieldAuthNewPassword1, strStatusAuthNewPassword1);
        panel.add(m_fieldAuthNewPassword1);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add new password mark
        x = x + w + sizeInfo.getSpaceHor();
        w = m_nMarkWidth;
        h = m_nMarkHeight;

        m_markAuthNewPassword1.setText(m_strDefaultMarkText);
        m_markAuthNewPassword1.setIcon(m_imageStateDefault);
        m_markAuthNewPassword1.setLocation(x, y);
        m_markAuthNewPassword1.setSize(w, h);
        panel.add(m_markAuthNewPassword1);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add confirm new password label
        x = sizeInfo.getMarginLeft();
        y = y + h + sizeInfo.getSpaceVer();
        w = nWidthLabelConst;
        h = nHeightLabelConst;

        m_labelAuthNewPassword2.setText(strLabelAuthNewPassword2);
        m_labelAuthNewPassword2.setLocation(x, y);
        m_labelAuthNewPassword2.setSize(w, h);
        panel.add(m_labelAuthNewPassword2);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add confirm new password field
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthFieldConst;
        h = nHeightFieldConst;

        m_fieldAuthNewPassword2.setColumns(50);
        m_fieldAuthNewPassword2.setLocation(x, y);
        m_fieldAuthNewPassword2.setSize(w, h);
        m_fieldAuthNewPassword2.addCaretListener(this);
        m_fieldAuthNewPassword2.setToolTipText(strTooltipAuthNewPassword2);
        statusBarListener.registerComponent(m_fieldAuthNewPassword2, strStatusAuthNewPassword2);
        panel.add(m_fieldAuthNewPassword2);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add confirm new password mark
        x = x + w + sizeInfo.getSpaceHor();
        w = m_nMarkWidth;
        h = m_nMarkHeight;

        m_markAuthNewPassword2.setText(m_strDefaultMarkText);
        m_markAuthNewPassword2.setIcon(m_imageStateDefault);
        m_markAuthNewPassword2.setLocation(x, y);
        m_markAuthNewPassword2.setSize(w, h);
        panel.add(m_markAuthNewPassword2);

        sizeInfo.addElementSize(x, y, w, h);

        Audit.audit(1010, FILE, "Exit createElementsForAuthenticationPanel()");
    }

    /**
     * Same layout and row chaining as the authentication panel, for the encryption fields.
     */
    private void createElementsForEncryptionPanel(JPanel panel, SizeInfo sizeInfo, StatusBarListener statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter createElementsForEncryptionPanel()");

        int x = 0; // Variable x
        int y = 0; // Variable y
        int w = 0; // Variable w
        int h = 0; // Variable h

        int nWidthLabelConst = 140;
        int nHeightLabelConst = 24;
        int nWidthFieldConst = 200;
        int nHeightFieldConst = 24;
        
        int nInitX = sizeInfo.getMarginLeft() - sizeInfo.getSpaceHor();
        int nInitY = sizeInfo.getMarginTop() - sizeInfo.getSpaceVer();

        if (m_bShowOldPassword)
        {
            // Create and add old password label
            x = sizeInfo.getMarginLeft();
            y = sizeInfo.getMarginTop();
            w = nWidthLabelConst;
            h = nHeightLabelConst;

            m_labelPrivOldPassword.setText(strLabelPrivOldPassword);
            m_labelPrivOldPassword.setLocation(x, y);
            m_labelPrivOldPassword.setSize(w, h);
            panel.add(m_labelPrivOldPassword);

            sizeInfo.addElementSize(x, y, w, h);

            // Create and add old password field
            x = x + w + sizeInfo.getSpaceHor();
            w = nWidthFieldConst;
            h = nHeightFieldConst;

            m_fieldPrivOldPassword.setColumns(50);
            m_fieldPrivOldPassword.setLocation(x, y);
            m_fieldPrivOldPassword.setSize(w, h);
            m_fieldPrivOldPassword.addCaretListener(this);
            m_fieldPrivOldPassword.setToolTipText(strTooltipPrivOldPassword);
            statusBarListener.registerComponent(m_fieldPrivOldPassword, strStatusPrivOldPassword);
            panel.add(m_fieldPrivOldPassword);

            sizeInfo.addElementSize(x, y, w, h);

            // Create and add old password mark
            x = x + w + sizeInfo.getSpaceHor();
            w = m_nMarkWidth;
            h = m_nMarkHeight;

            m_markPrivOldPassword.setText(m_strDefaultMarkText);
            m_markPrivOldPassword.setIcon(m_imageStateDefault);
            m_markPrivOldPassword.setLocation(x, y);
            m_markPrivOldPassword.setSize(w, h);
            panel.add(m_markPrivOldPassword);

            sizeInfo.addElementSize(x, y, w, h);
        }

        if (m_bShowNotRemember)
        {
            // Create and add i do not remember label
            x = sizeInfo.getMarginLeft() + nWidthLabelConst + sizeInfo.getSpaceHor();
            y = y + h + sizeInfo.getSpaceVer();
            w = m_nCheckWidth;
            h = m_nCheckHeight;
            
            m_checkPrivNotRemember.setText(strLabelPrivNotRemember);
            m_checkPrivNotRemember.setLocation(x, y);
            m_checkPrivNotRemember.setSize(w, h);
            m_checkPrivNotRemember.setFocusable(false);
            m_checkPrivNotRemember.addActionListener(this);
            m_checkPrivNotRemember.setToolTipText(strTooltipPrivNotRemember);
            statusBarListener.registerComponent(m_checkPrivNotRemember, strStatusPrivNotRemember);
            panel.add(m_checkPrivNotRemember);

            sizeInfo.addElementSize(x, y, w, h);
        }

        // Create and add new password label
        x = sizeInfo.getMarginLeft();
        y = y + h + sizeInfo.getSpaceVer();
        w = nWidthLabelConst;
        h = nHeightLabelConst;

        m_labelPrivNewPassword1.setText(strLabelPrivNewPassword1);
        m_labelPrivNewPassword1.setLocation(x, y);
        m_labelPrivNewPassword1.setSize(w, h);
        panel.add(m_labelPrivNewPassword1);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add new password field
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthFieldConst;
        h = nHeightFieldConst;

        m_fieldPrivNewPassword1.setColumns(50);
        m_fieldPrivNewPassword1.setLocation(x, y);
        m_fieldPrivNewPassword1.setSize(w, h);
        m_fieldPrivNewPassword1.addCaretListener(this);
        m_fieldPrivNewPassword1.setToolTipText(strTooltipPrivNewPassword1);
        statusBarListener.registerComponent(m_fieldPrivNewPassword1, strStatusPrivNewPassword1);
        panel.add(m_fieldPrivNewPassword1);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add new password mark
        x = x + w + sizeInfo.getSpaceHor();
        w = m_nMarkWidth;
        h = m_nMarkHeight;

        m_markPrivNewPassword1.setText(m_strDefaultMarkText);
        m_markPrivNewPassword1.setIcon(m_imageStateDefault);
        m_markPrivNewPassword1.setLocation(x, y);
        m_markPrivNewPassword1.setSize(w, h);
        panel.add(m_markPrivNewPassword1);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add confirm new password label
        x = sizeInfo.getMarginLeft();
        y = y + h + sizeInfo.getSpaceVer();
        w = nWidthLabelConst;
        h = nHeightLabelConst;

        m_labelPrivNewPassword2.setText(strLabelPrivNewPassword2);
        m_labelPrivNewPassword2.setLocation(x, y);
        m_labelPrivNewPassword2.setSize(w, h);
        panel.add(m_labelPrivNewPassword2);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add confirm new password field
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthFieldConst;
        h = nHeightFieldConst;

        m_fieldPrivNewPassword2.setColumns(50);
        m_fieldPrivNewPassword2.setLocation(x, y);
        m_fieldPrivNewPassword2.setSize(w, h);
        m_fieldPrivNewPassword2.addCaretListener(this);
        m_fieldPrivNewPassword2.setToolTipText(strTooltipPrivNewPassword2);
        statusBarListener.registerComponent(m_fieldPrivNewPassword2, strStatusPrivNewPassword2);
        panel.add(m_fieldPrivNewPassword2);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add confirm new password mark
        x = x + w + sizeInfo.getSpaceHor();
        w = m_nMarkWidth;
        h = m_nMarkHeight;

        m_markPrivNewPassword2.setText(m_strDefaultMarkText);
        m_markPrivNewPassword2.setIcon(m_imageStateDefault);
        m_markPrivNewPassword2.setLocation(x, y);
        m_markPrivNewPassword2.setSize(w, h);
        panel.add(m_markPrivNewPassword2);

        sizeInfo.addElementSize(x, y, w, h);

        Audit.audit(1010, FILE, "Exit createElementsForEncryptionPanel()");
    }

    /**
     * Two rows: the current engine id combo box and the new engine id field, each with a state
     * mark.
     */
    private void createElementsForAuthoritativePanel(JPanel panel, SizeInfo sizeInfo, StatusBarListener statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter createElementsForAuthoritativePanel()");

        int x = 0; // Variable x
        int y = 0; // Variable y
        int w = 0; // Variable w
        int h = 0; // Variable h

        int nWidthLabelConst = 140;
        int nHeightLabelConst = 24;

        int nWidthFieldConst = 200;
        int nHeightFieldConst = 24;

        // Create and add current engine id label
        x = sizeInfo.getMarginLeft();
        y = sizeInfo.getMarginTop();
        w = nWidthLabelConst;
        h = nHeightLabelConst;

        m_labelCurEngineId.setText(strLabelCurEngineId);
        m_labelCurEngineId.setLocation(x, y);
        m_labelCurEngineId.setSize(w, h);
        panel.add(m_labelCurEngineId);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add current engine id combo box
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthFieldConst;
        h = nHeightFieldConst;

        m_comboCurEngineId.setLocation(x, y);
        m_comboCurEngineId.setSize(w, h);
        m_comboCurEngineId.addActionListener(this);
        m_comboCurEngineId.setToolTipText(strTooltipCurEngineId);
        statusBarListener.registerComponent(m_comboCurEngineId, strStatusCurEngineId);
        panel.add(m_comboCurEngineId);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add current engine id mark
        x = x + w + sizeInfo.getSpaceHor();
        w = m_nMarkWidth;
        h = m_nMarkHeight;

        m_markCurEngineId.setText(m_strDefaultMarkText);
        m_markCurEngineId.setIcon(m_imageStateDefault);
        m_markCurEngineId.setLocation(x, y);
        m_markCurEngineId.setSize(w, h);
        panel.add(m_markCurEngineId);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add new engine id label
        x = sizeInfo.getMarginLeft();
        y = y + h + sizeInfo.getSpaceVer();
        w = nWidthLabelConst;
        h = nHeightLabelConst;

        m_labelNewEngineId.setText(strLabelNewEngineId);
        m_labelNewEngineId.setLocation(x, y);
        m_labelNewEngineId.setSize(w, h);
        panel.add(m_labelNewEngineId);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add new engine id text field
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthFieldConst;
        h = nHeightFieldConst;

        m_fieldNewEngineId.setLocation(x, y);
        m_fieldNewEngineId.setSize(w, h);
        m_fieldNewEngineId.addCaretListener(this);
        m_fieldNewEngineId.setToolTipText(strTooltipNewEngineId);
        m_fieldNewEngineId.setDocument(new LowerCaseDocument());
        statusBarListener.registerComponent(m_fieldNewEngineId, strStatusNewEngineId);
        panel.add(m_fieldNewEngineId);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add mark for new engine id field
        x = x + w + sizeInfo.getSpaceHor();
        w = m_nMarkWidth;
        h = m_nMarkHeight;

        m_markNewEngineId.setText(m_strDefaultMarkText);
        m_markNewEngineId.setIcon(m_imageStateDefault);
        m_markNewEngineId.setLocation(x, y);
        m_markNewEngineId.setSize(w, h);
        panel.add(m_markNewEngineId);

        sizeInfo.addElementSize(x, y, w, h);

        Audit.audit(1010, FILE, "Exit createElementsForAuthoritativePanel()");
    }

    /**
     * Create, Update, Delete and Cancel, left to right, 80x24 each.
     */
    private void createElementsForButtonPanel(JPanel panel, SizeInfo sizeInfo, StatusBarListener statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter createElementsForButtonPanel()");

        int x = 0; // Variable x
        int y = 0; // Variable y
        int w = 0; // Variable w
        int h = 0; // Variable h

        int nWidthButtonConst = 80;
        int nHeightButtonConst = 24;

        // Create and add create button
        x = sizeInfo.getMarginLeft();
        y = sizeInfo.getMarginTop();
        w = nWidthButtonConst;
        h = nHeightButtonConst;

        m_buttonCreate.setText(strNameButtonCreate);
        m_buttonCreate.setLocation(x, y);
        m_buttonCreate.setSize(w, h);
        m_buttonCreate.addActionListener(this);
        m_buttonCreate.setToolTipText(strTooltipButtonCreate);
        statusBarListener.registerComponent(m_buttonCreate, strStatusButtonCreate);
        panel.add(m_buttonCreate);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add update button
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthButtonConst;
        h = nHeightButtonConst;

        m_buttonUpdate.setText(strNameButtonUpdate);
        m_buttonUpdate.setLocation(x, y);
        m_buttonUpdate.setSize(w, h);
        m_buttonUpdate.addActionListener(this);
        m_buttonUpdate.setToolTipText(strTooltipButtonUpdate);
        statusBarListener.registerComponent(m_buttonUpdate, strStatusButtonUpdate);
        panel.add(m_buttonUpdate);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add delete button
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthButtonConst;
        h = nHeightButtonConst;

        m_buttonDelete.setText(strNameButtonDelete);
        m_buttonDelete.setLocation(x, y);
        m_buttonDelete.setSize(w, h);
        m_buttonDelete.addActionListener(this);
        m_buttonDelete.setToolTipText(strTooltipButtonDelete);
        statusBarListener.registerComponent(m_buttonDelete, strStatusButtonDelete);
        panel.add(m_buttonDelete);

        sizeInfo.addElementSize(x, y, w, h);

        // Create and add cancel button
        x = x + w + sizeInfo.getSpaceHor();
        w = nWidthButtonConst;
        h = nHeightButtonConst;

        m_buttonCancel.setText(strNameButtonCancel);
        m_buttonCancel.setLocation(x, y);
        m_buttonCancel.setSize(w, h);
        m_buttonCancel.addActionListener(this);
        m_buttonCancel.setToolTipText(strTooltipButtonCancel);
        statusBarListener.registerComponent(m_buttonCancel, strStatusButtonCancel);
        panel.add(m_buttonCancel);

        sizeInfo.addElementSize(x, y, w, h);

        Audit.audit(1010, FILE, "Exit createElementsForButtonPanel()");
    }

    /**
     * Dispatches combo box, check box and button actions. Any exception is only logged, and the
     * rest of that handler's work is dropped.
     */
    public void actionPerformed(ActionEvent e)
    {
        Audit.audit(1009, FILE, "Enter actionPerformed()");

        try
        {
            Object source = e.getSource();
            if (source == m_comboUserName)
                changedUserName();
            else if (source == m_comboSecurityLevel)
                changedSecurityLevel();
            else if (source == m_checkAuthNotRemember)
                changedAuthNotRemember();
            else if (source == m_checkPrivNotRemember)
                changedPrivNotRemember();
            else if (source == m_comboCurEngineId)
                changedCurEngineId();
            else if (source == m_buttonCreate)
                pressedCreate();
            else if (source == m_buttonUpdate)
                pressedUpdate();
            else if (source == m_buttonDelete)
                pressedDelete();
            else if (source == m_buttonCancel)
                pressedCancel();
            else
            {
                // Actions from any other source are logged and otherwise ignored.
                Audit.audit(1002, FILE, "Unexpected condition in actionPerformed()");
            }
        }
        catch (Exception exception)
        {
            Audit.audit(1001, FILE, "Fatal exception in actionPerformed()");
        }
        Audit.audit(1010, FILE, "Exit actionPerformed()");
    }

    
    
    
    
    
    
    
    
    /**
     * Dispatches caret events from the text and password fields to the matching changed* method.
     * Exceptions are only logged.
     */
    public void caretUpdate(CaretEvent e)
    {
        Audit.audit(1009, FILE, "Enter caretUpdate()");

        try
        {
            Object source = e.getSource();
            if (source == m_fieldUserStatus)
                changedUserStatus();
            else if (source == m_fieldAuthOldPassword)
                changedAuthOldPassword();
            else if (source == m_fieldAuthNewPassword1)
                changedAuthNewPassword1();
            else if (source == m_fieldAuthNewPassword2)
                changedAuthNewPassword2();
            else if (source == m_fieldPrivOldPassword)
                changedPrivOldPassword();
            else if (source == m_fieldPrivNewPassword1)
                changedPrivNewPassword1();
            else if (source == m_fieldPrivNewPassword2)
                changedPrivNewPassword2();
            else if (source == m_fieldNewEngineId)
                changedNewEngineId();
            else
            {
                // Caret events from any other source are logged and otherwise ignored.
                Audit.audit(1002, FILE, "Unexpected condition in caretUpdate()");
            }
        }
        catch (Exception exception)
        {
            Audit.audit(1001, FILE, "Fatal exception in caretUpdate()");
        }
        Audit.audit(1010, FILE, "Exit caretUpdate()");
    }

    public void windowActivated(WindowEvent e)
    {
        Audit.audit(1009, FILE, "Enter windowActivated()");
        Audit.audit(1010, FILE, "Exit windowActivated()");
    }

    public void windowClosed(WindowEvent e)
    {
        Audit.audit(1009, FILE, "Enter windowClosed()");
        Audit.audit(1010, FILE, "Exit windowClosed()");
    }

    public void windowClosing(WindowEvent e)
    {
        Audit.audit(1009, FILE, "Enter windowClosing()");
        // Close requests do nothing by default (DO_NOTHING_ON_CLOSE), so the title bar close goes
        // through the same message as Cancel. This path still works while the Cancel button is
        // disabled during a read or a request.
        pressedCancel();
        Audit.audit(1010, FILE, "Exit windowClosing()");
    }

    public void windowDeactivated(WindowEvent e)
    {
        Audit.audit(1009, FILE, "Enter windowDeactivated()");
        Audit.audit(1010, FILE, "Exit windowDeactivated()");
    }

    public void windowDeiconified(WindowEvent e)
    {
        Audit.audit(1009, FILE, "Enter windowDeiconified()");
        Audit.audit(1010, FILE, "Exit windowDeiconified()");
    }

    public void windowIconified(WindowEvent e)
    {
        Audit.audit(1009, FILE, "Enter windowIconified()");
        Audit.audit(1010, FILE, "Exit windowIconified()");
    }

    public void windowOpened(WindowEvent e)
    {
        Audit.audit(1009, FILE, "Enter windowOpened()");

        // Cleared before the user name is set, so everything updateUserName touches starts
        // disabled. The read thread sets the flag again once the table is loaded. Each opening of
        // the window reads the table again, starting from MotoAdmin.
        m_bReadUsersInfo = false;

        // Set MotoAdmin user name as default
        setUserName("MotoAdmin");

        // Read users configuration
        readUsersInfo();

        Audit.audit(1010, FILE, "Exit windowOpened()");
    }

    /**
     * Action is invoked when user pressed on Create button.
     */
    private void pressedCreate()
    {
        Audit.audit(1009, FILE, "Enter pressedCreate()");

        // Create sends command 1 only after validation passes. A failed check has already shown
        // its own error message, so nothing more is shown here.
        if (validateEnteredData(strCreateOperation))
            sendCommand(1);

        Audit.audit(1010, FILE, "Exit pressedCreate()");
    }

    /**
     * Action is invoked when user pressed on Update button.
     */
    private void pressedUpdate()
    {
        Audit.audit(1009, FILE, "Enter pressedUpdate()");

        // Nothing is sent unless canUpdate finds a reason. In that case only the information
        // message is shown and validation does not run.
        if (!canUpdate())
            showInformationMessage(STR_THERE_IS_NOTHING_TO_UPDATE);
        else
        {
            if (validateEnteredData(strUpdateOperation))
            {
                int nCommand = 2;

                // With the authentication 'not remember' box checked, the update goes out as
                // command 3 instead of 2. That box is unchecked whenever its group is disabled, so
                // only a visible, checked box leads here.
                if (getAuthNotRemember())
                    nCommand = 3;

                sendCommand(nCommand);
            }
        }
        Audit.audit(1010, FILE, "Exit pressedUpdate()");
    }

    /**
     * Method checks if update request must be made.
     * @return
     * Return value is true if user status is not active or password or security level or engine id fields changed.
     */
    private boolean canUpdate()
    {
        Audit.audit(1009, FILE, "Enter canUpdate()");

        boolean bCanUpdate = false;

        boolean bUserStatusActive = isUserStatusActive();

        boolean bRequiredAuthNewPassword = isRequiredAuthNewPassword();
        boolean bRequiredPrivNewPassword = isRequiredPrivNewPassword();

        boolean bChangedSecurityLevel = isChangedSecurityLevel();
        boolean bChangedNewEngineId = isChangedNewEngineId(false);

        // Any status other than Active always allows an update. The engine id check here counts an
        // emptied new engine id field as a change (ignoreEmpty false). For example, current "a.b"
        // and new "" gives true here but false in pressedCancel and for the state mark.
        if (!bUserStatusActive || bRequiredAuthNewPassword || bRequiredPrivNewPassword || bChangedSecurityLevel || bChangedNewEngineId)
            bCanUpdate = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit canUpdate(), bCanUpdate = ").append(bCanUpdate).toString());

        return bCanUpdate;
    }

    /**
     * Action is invoked when user pressed on Delete button.
     */
    private void pressedDelete()
    {
        Audit.audit(1009, FILE, "Enter pressedDelete()");

        // Delete sends command 4 at once, with no validation and no confirmation.
        sendCommand(4);

        Audit.audit(1010, FILE, "Exit pressedDelete()");
    }

    /**
     * Action is invoked when user pressed on Cancel button.
     */
    private void pressedCancel()
    {
        Audit.audit(1009, FILE, "Enter pressedCancel()");

        // Builds one message and shows one dialog. After a good read it warns about unsaved
        // changes and asks for confirmation. After a failed read it shows the read error instead.
        // In both cases any result other than 8 restores the SNMPv3 connection information and
        // hides the screen.
        int nResult;
        String strMessage = "";

        // If reading user information was successful
        if (m_bReadUsersInfo)
        {
            // Check if any difference against read information exists
            boolean bDifferentAuthOldPassword = isEnteredAuthNewPassword();
            // Only the new password fields count as changes here. Text typed into an old password
            // field alone does not trigger the warning.
            boolean bDifferentPrivOldPassword = isEnteredPrivNewPassword();

            boolean bDifferentSecurityLevel = isChangedSecurityLevel();
            // An emptied new engine id field is not counted as a change here (ignoreEmpty true).
            boolean bDifferentNewEngineId = isChangedNewEngineId(true);

            boolean bChangesExist = bDifferentAuthOldPassword || bDifferentPrivOldPassword || bDifferentSecurityLevel || bDifferentNewEngineId;

            if (bChangesExist)
                strMessage += STR_ALL_CURRENT_CHANGES_WILL_BE_LOST;
        }
        else
        {
            // Prepare message with error description
            strMessage += STR_CANNOT_READ_USERS_INFORMATION;
            strMessage += Snmpv3Utils.prepareErrorMessage("", m_nReadUsersResult,
                                                          ConnectionInfoObject.getSnmpv3UsmUserEntry(),
                                                          ConnectionInfoObject.getSnmpv3EngineEntry(), true);
            strMessage += "\n\n";
        }
        strMessage += STR_SCREEN_WILL_BE_CLOSED;
        strMessage += STR_CONNECTION_WILL_BE_CLOSED;

        // Added only after a request was sent for MotoCSS, and only when the connection service
        // says the previous MotoCSS connection should not be restored.
        if (m_bChangedMotoCSS && !ConnectionService.shouldRestoreMotoCSSPreviousConnection())
            strMessage += STR_CONFIGURATION_HAS_BEEN_CHANGED;

        // If user information was read
        if (m_bReadUsersInfo)
        {
            // Ask user if screen must be closed
            strMessage += STR_DO_YOU_WANT_TO_CONTINUE;
            nResult = showConfirmationMessage(strMessage);
        }
        else
        {
            // Show error message only
            nResult = showErrorMessage(strMessage);
        }

        // 8 is the one result that keeps the screen open; any other result closes it.
        if (nResult != 8)
        {
            // Restore SNMPv3 connection information
            ConnectionService.restoreSnmpv3ConnectionInfo();

            closeScreen();
        }
        Audit.audit(1010, FILE, "Exit pressedCancel()");
    }

    /**
     * Function shows confirmation message.
     * @param strMessage
     * String with message to show.
     * @return
     * Return value holds button which user pressed.
     */
    private int showConfirmationMessage(String strMessage)
    {
        Audit.audit(1009, FILE, "Enter showConfirmationMessage()");

        int nResult = m_oInformation.showConfirmationMessage(strMessage);

        Audit.audit(1010, FILE, "Exit showConfirmationMessage()");

        return nResult;
    }

    /**
     * Function shows information message.
     * @param strMessage
     * String with message to show.
     * @return
     * Return value holds button which user pressed.
     */
    private int showInformationMessage(String strMessage)
    {
        Audit.audit(1009, FILE, "Enter showInformationMessage()");

        int nResult = m_oInformation.showInformationMessage(strMessage);

        Audit.audit(1010, FILE, "Exit showInformationMessage()");

        return nResult;
    }

    /**
     * Function shows error message.
     * @param strMessage
     * String with message to show.
     * @return
     * Return value holds button which user pressed.
     */
    private int showErrorMessage(String strMessage)
    {
        Audit.audit(1009, FILE, "Enter showErrorMessage()");

        int nResult = m_oInformation.showErrorMessage(strMessage);

        Audit.audit(1010, FILE, "Exit showErrorMessage()");

        return nResult;
    }

    /**
     * Function validates old password and new password fields.
     * @param strOperation
     * Is one of values: strCreateOperation/strUpdateOperation.
     * @return
     * Return value is true if old password and new password fields succeed validation.
     */
    private boolean validateEnteredData(String strOperation)
    {
        Audit.audit(1009, FILE, "Enter validateEnteredData()");

        boolean bValidation = false;

        // Checks run in this order and stop at the first failure, which has already shown its
        // message: authentication old, authentication new, encryption old, encryption new, then
        // the new engine id. A password check runs only when that password is required. The engine
        // id check always runs but passes while its field is disabled.
        if ( (!isRequiredAuthOldPassword() || validateAuthOldPassword()) &&
             (!isRequiredAuthNewPassword() || validateAuthNewPassword()) &&
             (!isRequiredPrivOldPassword() || validatePrivOldPassword()) &&
             (!isRequiredPrivNewPassword() || validatePrivNewPassword()) &&
             validateNewEngineId()           )
        {
            // Check for user instance presences
            if (isUserNameMotoInform())
            {
                // Only replication users are checked for an engine id clash. A create compares
                // against the selected user's own instances. An update compares against the
                // partner user: MotoInformA against MotoInformB, and the reverse.
                String strUserName = getUserName();
                String strDuplicateUserNam = getUserName();
                // The selected name is kept for create; only an update swaps to the partner name.
                if (strOperation.equals(strUpdateOperation))
                {
                    if (strUserName.equals("MotoInformA"))
                        strDuplicateUserNam = "MotoInformB";
                    else
                        strDuplicateUserNam = "MotoInformA";
                }

                // Search for instance with HEX engine id equal to new HEX engine id
                int nInstance = 0;
                // Instances are scanned from index 0 upward until readHexEngineId gives null. For
                // example, with three instances read, indexes 0, 1 and 2 are compared and index 3
                // ends the loop.
                String strHexEngineId = readHexEngineId(strDuplicateUserNam, nInstance);
                // For replication users this is the new engine id field converted to HEX.
                String strNewHexEngineId = getNewHexEngineId();
                while (strHexEngineId != null)
                {
                    if (strNewHexEngineId.equals(strHexEngineId))
                    {
                        // If instance was found, show error message
                        String strMessage = null;

                        String strUserNameEngineIdString = null;
                        // Create names the clashing instance by the new engine id. Update names
                        // the edited instance by its current engine id, then the partner instance
                        // found at nInstance.
                        if (strOperation.equals(strCreateOperation))
                        {
                            strUserNameEngineIdString = Snmpv3Utils.getUsernameEngineIdString(strUserName, getNewEngineId());
                            strMessage = new StringBuffer().append("Cannot ").append(strOperation).append(" ").append(strUserNameEngineIdString).append(" because the user already exists!").toString();
                        }
                        else
                        {
                            strUserNameEngineIdString = Snmpv3Utils.getUsernameEngineIdString(strUserName, getCurEngineId());
                            strMessage = new StringBuffer().append("Cannot ").append(strOperation).append(" ").append(strUserNameEngineIdString).toString();

                            strUserNameEngineIdString = Snmpv3Utils.getUsernameEngineIdString(strDuplicateUserNam, readEngineId(strDuplicateUserNam, nInstance));
                            strMessage += new StringBuffer().append(" because ").append(strUserNameEngineIdString).append(" already exists!").toString();
                        }
                        showErrorMessage(strMessage);

                        Audit.audit(1010, FILE, new StringBuffer().append("Exit validateEnteredData(), bValidation = ").append(bValidation).toString());

                        // Returns false at the first clash; later instances are not checked.
                        return bValidation;
                    }
                    strHexEngineId = readHexEngineId(strDuplicateUserNam, ++nInstance);
                }
            }

            bValidation = true;
        }

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validateEnteredData(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates old authentication password and shows error message if fields cannot pass validation.
     * @return
     * Return value is true if auth old password passes validation.
     */
    private boolean validateAuthOldPassword()
    {
        Audit.audit(1009, FILE, "Enter validateAuthOldPassword()");

        boolean bValidation = false;

        boolean bEnabledAuthOldPassword = m_fieldAuthOldPassword.isEnabled();
        char[] arrAuthOldPassword = getAuthOldPassword();

        if (bEnabledAuthOldPassword)
        {
            // Length is checked before characters, so a short password that also has bad
            // characters reports only the length.
            if (!validatePasswordLength(arrAuthOldPassword))
            {
                String strMessage = prepareMessagePasswordHasWrongLength(strNameAuthOldPassword);
                showErrorMessage(strMessage);
            }
            else if (!validatePasswordChars(arrAuthOldPassword))
            {
                String strMessage = prepareMessagePasswordHasWrongChars(strNameAuthOldPassword);
                showErrorMessage(strMessage);
            }
            else
                bValidation = true;
        }
        else
            bValidation = true;

        // The copy is blanked on every path, whether or not the check passed.
        Arrays.fill(arrAuthOldPassword, ' ');

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validateAuthOldPassword(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates new authentication password fields and shows error message if fields cannot pass validation.
     * @return
     * Return value is true if auth new password fields passes validation.
     */
    private boolean validateAuthNewPassword()
    {
        Audit.audit(1009, FILE, "Enter validateAuthNewPassword()");

        boolean bValidation = false;

        boolean bEnabledAuthNewPassword1 = m_fieldAuthNewPassword1.isEnabled();
        boolean bEnabledAuthNewPassword2 = m_fieldAuthNewPassword2.isEnabled();

        char[] arrAuthOldPassword = getAuthOldPassword();
        char[] arrAuthNewPassword1 = getAuthNewPassword1();
        char[] arrAuthNewPassword2 = getAuthNewPassword2();

        // Order of checks: new password 1 length, characters, and that it differs from the old
        // password; then new password 2 length, characters, and equality with new password 1.
        // Checks on a disabled field are skipped, and a disabled new password 2 passes once new
        // password 1 has passed.
        if (bEnabledAuthNewPassword1 && !validatePasswordLength(arrAuthNewPassword1))
        {
            String strMessage = prepareMessagePasswordHasWrongLength(strNameAuthNewPassword1);
            showErrorMessage(strMessage);
        }
        else if (bEnabledAuthNewPassword1 && !validatePasswordChars(arrAuthNewPassword1))
        {
            String strMessage = prepareMessagePasswordHasWrongChars(strNameAuthNewPassword1);
            showErrorMessage(strMessage);
        }
        else if (bEnabledAuthNewPassword1 && Arrays.equals(arrAuthNewPassword1, arrAuthOldPassword))
        {
            // Reached when new password 1 equals the old password. With the old field empty this
            // cannot happen, because new password 1 already has at least 8 characters.
            String strMessage = prepareMessageTheSamePasswords(strNameAuthNewPassword1, strNameAuthOldPassword);
            showErrorMessage(strMessage);
        }
        else if (bEnabledAuthNewPassword2)
        {
            if (!validatePasswordLength(arrAuthNewPassword2))
            {
                String strMessage = prepareMessagePasswordHasWrongLength(strNameAuthNewPassword2);
                showErrorMessage(strMessage);
            }
            else if (!validatePasswordChars(arrAuthNewPassword2))
            {
                String strMessage = prepareMessagePasswordHasWrongChars(strNameAuthNewPassword2);
                showErrorMessage(strMessage);
            }
            else if (!Arrays.equals(arrAuthNewPassword2, arrAuthNewPassword1))
            {
                String strMessage = prepareMessageDifferentPasswords(strNameAuthNewPassword1, strNameAuthNewPassword2);
                showErrorMessage(strMessage);
            }
            else
                bValidation = true;
        }
        else
            bValidation = true;

        // All three copies are blanked on every path.
        Arrays.fill(arrAuthOldPassword, ' ');
        Arrays.fill(arrAuthNewPassword1, ' ');
        Arrays.fill(arrAuthNewPassword2, ' ');

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validateAuthNewPassword(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates old encryption password and shows error message if fields cannot pass validation.
     * @return
     * Return value is true if priv old password passes validation.
     */
    private boolean validatePrivOldPassword()
    {
        Audit.audit(1009, FILE, "Enter validatePrivOldPassword()");

        boolean bValidation = false;

        boolean bEnabledPrivOldPassword = m_fieldPrivOldPassword.isEnabled();
        char[] arrPrivOldPassword = getPrivOldPassword();

        if (bEnabledPrivOldPassword)
        {
            if (!validatePasswordLength(arrPrivOldPassword))
            {
                String strMessage = prepareMessagePasswordHasWrongLength(strNamePrivOldPassword);
                showErrorMessage(strMessage);
            }
            else if (!validatePasswordChars(arrPrivOldPassword))
            {
                String strMessage = prepareMessagePasswordHasWrongChars(strNamePrivOldPassword);
                showErrorMessage(strMessage);
            }
            else
                bValidation = true;
        }
        else
            bValidation = true;

        Arrays.fill(arrPrivOldPassword, ' ');

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validatePrivOldPassword(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates new encryption password fields and shows error message if fields cannot pass validation.
     * @return
     * Return value is true if priv new password fields passes validation.
     */
    private boolean validatePrivNewPassword()
    {
        Audit.audit(1009, FILE, "Enter validatePrivNewPassword()");

        boolean bValidation = false;

        boolean bEnabledPrivNewPassword1 = m_fieldPrivNewPassword1.isEnabled();
        boolean bEnabledPrivNewPassword2 = m_fieldPrivNewPassword2.isEnabled();

        char[] arrPrivOldPassword = getPrivOldPassword();
        char[] arrPrivNewPassword1 = getPrivNewPassword1();
        char[] arrPrivNewPassword2 = getPrivNewPassword2();

        // Same order and rules as validateAuthNewPassword, applied to the encryption fields.
        if (bEnabledPrivNewPassword1 && !validatePasswordLength(arrPrivNewPassword1))
        {
            String strMessage = prepareMessagePasswordHasWrongLength(strNamePrivNewPassword1);
            showErrorMessage(strMessage);
        }
        else if (bEnabledPrivNewPassword1 && !validatePasswordChars(arrPrivNewPassword1))
        {
            String strMessage = prepareMessagePasswordHasWrongChars(strNamePrivNewPassword1);
            showErrorMessage(strMessage);
        }
        else if (bEnabledPrivNewPassword1 && Arrays.equals(arrPrivNewPassword1, arrPrivOldPassword))
        {
            String strMessage = prepareMessageTheSamePasswords(strNamePrivNewPassword1, strNamePrivOldPassword);
            showErrorMessage(strMessage);
        }
        else if (bEnabledPrivNewPassword2)
        {
            if (!validatePasswordLength(arrPrivNewPassword2))
            {
                String strMessage = prepareMessagePasswordHasWrongLength(strNamePrivNewPassword2);
                showErrorMessage(strMessage);
            }
            else if (!validatePasswordChars(arrPrivNewPassword2))
            {
                String strMessage = prepareMessagePasswordHasWrongChars(strNamePrivNewPassword2);
                showErrorMessage(strMessage);
            }
            else if (!Arrays.equals(arrPrivNewPassword2, arrPrivNewPassword1))
            {
                String strMessage = prepareMessageDifferentPasswords(strNamePrivNewPassword1, strNamePrivNewPassword2);
                showErrorMessage(strMessage);
            }
            else
                bValidation = true;
        }
        else
            bValidation = true;

        Arrays.fill(arrPrivOldPassword, ' ');
        Arrays.fill(arrPrivNewPassword1, ' ');
        Arrays.fill(arrPrivNewPassword2, ' ');

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validatePrivNewPassword(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates password length.
     * Minimum length is 8 characters.
     * Maximum length is 64 characters.
     * @param arrPassword
     * Array of characters containing password.
     * @return
     * Return value is true if length of password is correct.
     */
    private boolean validatePasswordLength(char[] arrPassword)
    {
        Audit.audit(1009, FILE, "Enter validatePasswordLength()");

        boolean bValidation = true;

        // Length must be 8 to 64 characters inclusive, and null fails. For example, 7 or 65
        // characters fail, while 8 and 64 pass.
        if ((arrPassword == null) || (arrPassword.length < nMinPass) || (arrPassword.length > nMaxPass))
            bValidation = false;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validatePasswordLength(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates password characters.
     * Allowed characters are two cases letters, digits and limited specials.
     * @param arrPassword
     * Array of characters containing password.
     * @return
     * Return value is true if characters of password are correct.
     */
    private boolean validatePasswordChars(char[] arrPassword)
    {
        Audit.audit(1009, FILE, "Enter validatePasswordChars()");

        boolean bValidation = true;

        // Every character must be an ASCII letter of either case, a digit, or one of
        // ALLOWED_CHARS. A space, '#', '$', '@' or a non-ASCII letter fails. A null or empty array
        // passes here; the length check rejects those.
        if (arrPassword != null)
        {
            char cChar = 0;
            boolean bInvalid = false;
            for (int i = 0; i < arrPassword.length; i++)
            {
                cChar = arrPassword[i];
                if ((STR_LOWER_CASE.indexOf(cChar) == -1) && (STR_UPPER_CASE.indexOf(cChar) == -1) && (STR_DIGITS.indexOf(cChar) == -1) && (STR_OTHERS.indexOf(cChar) == -1))
                {
                    bValidation = false;
                    break;
                }
            }
            cChar = 0;
        }

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validatePasswordChars(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates if password length and characters are correct,
     * and checks for correct relation to other two passwords.
     * @param strPassword1Name
     * String name of password which must be validated.
     * @param arrPassword1
     * Array of characters containing password which must be validated.
     * @param strPassword2Name
     * String name of first password which must relate to validated password.
     * @param arrPassword2
     * Array of characters containing first password which must relate to validated password.
     * @param bRelation12
     * True if validated password must match first password, false if it must differ from it.
     * @param strPassword3Name
     * String name of second password which must relate to validated password.
     * @param arrPassword3
     * Array of characters containing second password which must relate to validated password.
     * @param bRelation13
     * True if validated password must match second password, false if it must differ from it.
     * @return
     * Return value is true if password passes validation.
     */
    private boolean validatePassword(String strPassword1Name, char[] arrPassword1,
            String strPassword2Name, char[] arrPassword2, boolean bRelation12,
            String strPassword3Name, char[] arrPassword3, boolean bRelation13)
    {
        Audit.audit(1009, FILE, "Enter validatePassword()");

        boolean bValidation = false;
        m_strLastValidatePassword = null;
        // Cleared first, so a passing check leaves no message from an earlier call.
        if (!validatePasswordLength(arrPassword1))
        {
            m_strLastValidatePassword = prepareMessagePasswordHasWrongLength(strPassword1Name);
        }
        else if (!validatePasswordChars(arrPassword1))
        {
            m_strLastValidatePassword = prepareMessagePasswordHasWrongChars(strPassword1Name);
        }
        else if ((arrPassword2 != null) && (Arrays.equals(arrPassword1, arrPassword2) != bRelation12))
        {
            // Reached when equality with the second password disagrees with bRelation12. True
            // means the two must match, giving the "do not match" text; false means they must
            // differ. A null second password skips this check, and the third password follows the
            // same rule.
            if (bRelation12)
                m_strLastValidatePassword = prepareMessageDifferentPasswords(strPassword1Name, strPassword2Name);
            else
                m_strLastValidatePassword = prepareMessageTheSamePasswords(strPassword1Name, strPassword2Name);
        }
        else if ((arrPassword3 != null) && (Arrays.equals(arrPassword1, arrPassword3) != bRelation13))
        {
            if (bRelation13)
                m_strLastValidatePassword = prepareMessageDifferentPasswords(strPassword1Name, strPassword3Name);
            else
                m_strLastValidatePassword = prepareMessageTheSamePasswords(strPassword1Name, strPassword3Name);
        }
        
        else
            bValidation = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validatePassword(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function prepares error message for password which has wrong length.
     * @param strPasswordName
     * String name of password which has wrong length.
     * @return
     * Return value holds prepared error message.
     */
    private String prepareMessagePasswordHasWrongLength(String strPasswordName)
    {
        Audit.audit(1009, FILE, "Enter prepareMessagePasswordHasWrongLength()");

        String strMessage = new StringBuffer().append(strPasswordName).append(" has wrong length!")
                                     .append("\n\n")
                                     .append(prepareMessageCorrectPassword(strPasswordName)).toString();

        Audit.audit(1010, FILE, "Exit prepareMessagePasswordHasWrongLength()");

        return strMessage;
    }

    /**
     * Function prepares error message for password which contains not allowed characters.
     * @param strPasswordName
     * String name of password which has not allowed characters.
     * @return
     * Return value holds prepared error message.
     */
    private String prepareMessagePasswordHasWrongChars(String strPasswordName)
    {
        Audit.audit(1009, FILE, "Enter prepareMessagePasswordHasWrongChars()");

        String strMessage = new StringBuffer().append(strPasswordName).append(" contains not allowed characters!")
                                     .append("\n\n")
                                     .append(prepareMessageCorrectPassword(strPasswordName)).toString();

        Audit.audit(1010, FILE, "Exit prepareMessagePasswordHasWrongChars()");

        return strMessage;
    }

    /**
     * Function prepares error message for two different passwords which must match.
     * @param strPassword1Name
     * String name of first password.
     * @param strPassword2Name
     * String name of second password.
     * @return
     * Return value holds prepared error message.
     */
    private String prepareMessageDifferentPasswords(String strPassword1Name, String strPassword2Name)
    {
        Audit.audit(1009, FILE, "Enter prepareMessageDifferentPasswords()");

        String strMessage = new StringBuffer().append(strPassword1Name).append(" and ").append(strPassword2Name).append(" do not match!").toString();

        Audit.audit(1010, FILE, "Exit prepareMessageDifferentPasswords()");

        return strMessage;
    }

    /**
     * Function prepares error message for two the same passwords which must be different.
     * @param strPassword1Name
     * String name of first password.
     * @param strPassword2Name
     * String name of second password.
     * @return
     * Return value holds prepared error message.
     */
    private String prepareMessageTheSamePasswords(String strPassword1Name, String strPassword2Name)
    {
        Audit.audit(1009, FILE, "Enter prepareMessageTheSamePasswords()");

        String strMessage = new StringBuffer().append(strPassword1Name).append(" and ").append(strPassword2Name).append(" have to be different!").toString();

        Audit.audit(1010, FILE, "Exit prepareMessageTheSamePasswords()");

        return strMessage;
    }

    /**
     * Function prepares error message with password description.
     * @param strPasswordName
     * String name of password.
     * @return
     * Return value holds prepared error message.
     */
    private String prepareMessageCorrectPassword(String strPasswordName)
    {
        Audit.audit(1009, FILE, "Enter prepareMessageCorrectPassword()");

        String strMessage = new StringBuffer().append(strPasswordName).append(" length must be between ")
                                     .append(nMinPass).append(" and ").append(nMaxPass).append(" characters.\n")
                                     .append("Allowed characters are [a-z], [A-Z], [0-9] and").toString();
        // Each special character is appended after a space, so the text ends "[0-9] and ! " % & '
        // ( ) ..." in ALLOWED_CHARS order.
        for (int i = 0; i < ALLOWED_CHARS.length; i++)
            strMessage += " " + ALLOWED_CHARS[i];

        Audit.audit(1010, FILE, "Exit prepareMessageCorrectPassword()");

        return strMessage;
    }

    /**
     * Function validates new fqdn engine id field and shows error message if field cannot pass validation.
     * @return
     * Return value is true if new engine id field passes validation.
     */
    private boolean validateNewEngineId()
    {
        Audit.audit(1009, FILE, "Enter validateNewEngineId()");

        boolean bValidation = false;

        // The engine id is checked only while its field is enabled, that is, for replication users
        // after a read. Otherwise it passes.
        if (m_fieldNewEngineId.isEnabled())
        {
            String strNewFqdnEngineId = getNewFqdnEngineId();
            // Length 1 to 27 is checked first, then the DomainNameValidator result.
            if (!validateFqdnEngineIdLength(strNewFqdnEngineId))
            {
                String strMessage = prepareMessageEngineIdHasWrongLength(strNameNewEngineId);
                showErrorMessage(strMessage);
            }
            else if (!validateFqdnEngineIdFormat(strNewFqdnEngineId))
            {
                String strMessage = prepareMessageEngineIdHasWrongFormat(strNameNewEngineId);
                showErrorMessage(strMessage);
            }
            else
                bValidation = true;
        }
        else
            bValidation = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validateNewEngineId(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates FQDN engine id length.
     * Minimum length is 1 domain characters.
     * Maximum length is 27 domain characters.
     * @param strFqdnEngineId
     * String containing fully qualified domain engine id.
     * @return
     * Return value is true if length of fully qualified domain engine id is correct.
     */
    private boolean validateFqdnEngineIdLength(String strFqdnEngineId)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter validateFqdnEngineIdLength(), strFqdnEngineId = ").append(strFqdnEngineId).toString());

        boolean bValidation = true;

        if ((strFqdnEngineId == null) || (strFqdnEngineId.length() < nMinFqdn) || (strFqdnEngineId.length() > nMaxFqdn))
            bValidation = false;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validateFqdnEngineIdLength(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates fully qualified domain engine id format.
     * @param strFqdnEngineId
     * String containing fully qualified domain engine id.
     * @return
     * Return value is true if fully qualified domain engine id format is correct.
     */
    private boolean validateFqdnEngineIdFormat(String strFqdnEngineId)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter validateFqdnEngineIdFormat(), strFqdnEngineId = ").append(strFqdnEngineId).toString());

        boolean bValidation = true;

        // Any non-zero result from DomainNameValidator fails.
        if((strFqdnEngineId == null) || (DomainNameValidator.validate(strFqdnEngineId) != 0))
        {
            bValidation = false;
        }

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validateFqdnEngineIdFormat(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }

    /**
     * Function validates the new fqdn engine id field and stores the error message if it cannot pass validation.
     * The passed value is replaced by the current content of the new engine id field.
     * @param strFqdnEngineId
     * String containing fully qualified domain engine id.
     * @return
     * Return value is true if engine id field passes validation.
     */
    private boolean validateFqdnEngineId(String strFqdnEngineId)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter validateFqdnEngineId(), strFqdnEngineId = ").append(strFqdnEngineId).toString());

        boolean bValidation = false;

        strFqdnEngineId = getNewFqdnEngineId();
        
        m_strLastValidateFqdnEngineId = null;
        if (!validateFqdnEngineIdLength(strFqdnEngineId))
        {
            m_strLastValidateFqdnEngineId = prepareMessageEngineIdHasWrongLength(strNameNewEngineId);
        }
        else if (!validateFqdnEngineIdFormat(strFqdnEngineId))
        {
            m_strLastValidateFqdnEngineId = prepareMessageEngineIdHasWrongFormat(strNameNewEngineId);
        }
        else
            bValidation = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit validateFqdnEngineId(), bValidation = ").append(bValidation).toString());

        return bValidation;
    }


    /**
     * Function prepares error message for engine id which has wrong length.
     * @param strEngineIdName
     * String name of engine id which has wrong length.
     * @return
     * Return value holds prepared error message.
     */
    private String prepareMessageEngineIdHasWrongLength(String strEngineIdName)
    {
        Audit.audit(1009, FILE, "Enter prepareMessageEngineIdHasWrongLength()");

        String strMessage = new StringBuffer().append(strEngineIdName).append(" has wrong length!")
                                     .append("\n\n")
                                     .append(prepareMessageCorrectEngineId(strEngineIdName)).toString();

        Audit.audit(1010, FILE, "Exit prepareMessageEngineIdHasWrongLength()");

        return strMessage;
    }

    /**
     * Function prepares error message for engine id which has wrong format.
     * @param strEngineIdName
     * String name of engine id which has wrong format.
     * @return
     * Return value holds prepared error message.
     */
    private String prepareMessageEngineIdHasWrongFormat(String strEngineIdName)
    {
        Audit.audit(1009, FILE, "Enter prepareMessageEngineIdHasWrongFormat()");

        String strMessage = new StringBuffer().append(strEngineIdName).append(" has wrong format!")
                                     .append("\n\n")
                                     .append(prepareMessageCorrectEngineId(strEngineIdName)).toString();

        Audit.audit(1010, FILE, "Exit prepareMessageEngineIdHasWrongFormat()");

        return strMessage;
    }

    /**
     * Function prepares error message with fqdn engine id description.
     * @param strEngineIdName
     * String name of engine id.
     * @return
     * Return value holds prepared error message.
     */
    private String prepareMessageCorrectEngineId(String strEngineIdName)
    {
        Audit.audit(1009, FILE, "Enter prepareMessageCorrectEngineId()");

        String strMessage = new StringBuffer().append(strEngineIdName).append(" length must be between ")
                                     .append(nMinFqdn).append(" and ").append(nMaxFqdn).append(" characters.\n")
                                     .append(strEngineIdName).append(" must follow Domain Name syntax.\n")
                                     .append("See RFC 1035 for more information.").toString();

        Audit.audit(1010, FILE, "Exit prepareMessageCorrectEngineId()");

        return strMessage;
    }

    /**
     * Method checks if authentication old password is allowed to be present in the configuration.
     * @return
     * Return value is true if it is allowed authentication old password to be present
     * in the configuration.
     */
    private boolean isAllowedAuthOldPassword()
    {
        Audit.audit(1009, FILE, "Enter isAllowedAuthOldPassword()");

        boolean bAllowed = true;

        // Check if securityLevel was changed against currently read
        boolean bChangedSecurityLevel = isChangedSecurityLevel();
        // A changed level, a user that is not present, a replication user, or a checked 'not
        // remember' box each keeps the old password field disabled. A disabled field passes
        // validation.
        if (bChangedSecurityLevel)
            bAllowed = false;

        // Check if user instance is not present for current engine id
        boolean bNotActiveUserStatus = isUserStatusNotPresent();
        if (bNotActiveUserStatus)
            bAllowed = false;

        // Check if selected user is MotoInformA or MotoInformB
        boolean bReplicationUseCase = isUserNameMotoInform();
        if (bReplicationUseCase)
            bAllowed = false;

        // Check if 'not remember' option is selected
        boolean bNotRemember = getAuthNotRemember();
        if (bNotRemember)
            bAllowed = false;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isAllowedAuthOldPassword(), bAllowed = ").append(bAllowed).toString());

        return bAllowed;
    }

    /**
     * Method checks if authentication old password is entered.
     * @return
     * Return value is true if authentication old password was entered.
     */
    private boolean isEnteredAuthOldPassword()
    {
        Audit.audit(1009, FILE, "Enter isEnteredAuthOldPassword()");

        boolean bEntered = false;

        boolean bEnabledAuthOldPassword = m_fieldAuthOldPassword.isEnabled();
        char[] arrAuthOldPassword = getAuthOldPassword();

        // A disabled field counts as empty, whatever text it still holds.
        if (bEnabledAuthOldPassword && (arrAuthOldPassword.length > 0))
            bEntered = true;

        Arrays.fill(arrAuthOldPassword, ' ');

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isEnteredAuthOldPassword(), bEntered = ").append(bEntered).toString());

        return bEntered;
    }

    /**
     * Method checks if authentication old password is required by user instance.
     * @return
     * Return value is true if authentication old password is required by user instance.
     */
    private boolean isRequiredAuthOldPassword()
    {
        Audit.audit(1009, FILE, "Enter isRequiredAuthOldPassword()");

        boolean bRequired = false;

        // Check if user status is active
        boolean bActiveUserStatus = isUserStatusActive();
        // An Active instance always asks for old password validation. validateAuthOldPassword
        // passes while the field is disabled, so this rule only applies when the field is enabled.
        if (bActiveUserStatus)
            bRequired = true;

        // Check if authentication old password is entered
        boolean bEnteredAuthOldPassword = isEnteredAuthOldPassword();
        if (bEnteredAuthOldPassword)
            bRequired = true;

        // Check if authentication new password is entered
        boolean bEnteredAuthNewPassword = isEnteredAuthNewPassword();
        if (bEnteredAuthNewPassword)
            bRequired = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isRequiredAuthOldPassword(), bRequired = ").append(bRequired).toString());

        return bRequired;
    }

    /**
     * Method checks if encryption old password is allowed to be present in the configuration.
     * @return
     * Return value is true if it is allowed encryption old password to be present
     * in the configuration.
     */
    private boolean isAllowedPrivOldPassword()
    {
        Audit.audit(1009, FILE, "Enter isAllowedPrivOldPassword()");

        boolean bAllowed = true;

        // Check if securityLevel was changed against currently read
        boolean bChangedSecurityLevel = isChangedSecurityLevel();
        if (bChangedSecurityLevel)
            bAllowed = false;

        // Check if user instance is not present for current engine id
        boolean bNotPresentUserStatus = isUserStatusNotPresent();
        if (bNotPresentUserStatus)
            bAllowed = false;

        // Check if selected user is MotoInformA or MotoInformB
        boolean bReplicationUseCase = isUserNameMotoInform();
        if (bReplicationUseCase)
            bAllowed = false;

        // Check if 'not remember' option is selected
        boolean bNotRemember = getPrivNotRemember();
        if (bNotRemember)
            bAllowed = false;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isAllowedPrivOldPassword(), bAllowed = ").append(bAllowed).toString());

        return bAllowed;
    }

    /**
     * Method checks if encryption old password is entered.
     * @return
     * Return value is true if encryption old password was entered.
     */
    private boolean isEnteredPrivOldPassword()
    {
        Audit.audit(1009, FILE, "Enter isEnteredPrivOldPassword()");

        boolean bEntered = false;

        boolean bEnabledPrivOldPassword = m_fieldPrivOldPassword.isEnabled();
        char[] arrPrivOldPassword = getPrivOldPassword();

        if (bEnabledPrivOldPassword && (arrPrivOldPassword.length > 0))
            bEntered = true;

        Arrays.fill(arrPrivOldPassword, ' ');

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isEnteredPrivOldPassword(), bEntered = ").append(bEntered).toString());

        return bEntered;
    }

    /**
     * Method checks if encryption old password is required by user instance.
     * @return
     * Return value is true if encryption old password is required by user instance.
     */
    private boolean isRequiredPrivOldPassword()
    {
        Audit.audit(1009, FILE, "Enter isRequiredPrivOldPassword()");

        boolean bRequired = false;

        // Check if user status is active
        boolean bUserStatusActive = isUserStatusActive();
        if (bUserStatusActive)
            bRequired = true;

        // Check if encryption old password is entered
        boolean bEnteredPrivOldPassword = isEnteredPrivOldPassword();
        if (bEnteredPrivOldPassword)
            bRequired = true;

        // Check if encryption new password is entered
        boolean bEnteredPrivNewPassword = isEnteredPrivNewPassword();
        if (bEnteredPrivNewPassword)
            bRequired = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isRequiredPrivOldPassword(), bRequired = ").append(bRequired).toString());

        return bRequired;
    }

    /**
     * Method checks if 'not remember' option is allowed.
     * @return
     * Return value is true if 'not remember' option is allowed.
     */
    private boolean isAllowedNotRemember()
    {
        Audit.audit(1009, FILE, "Enter isAllowedNotRemember()");

        boolean bAllowed = true;

        // Check if securityLevel was changed against currently read
        boolean bChangedSecurityLevel = isChangedSecurityLevel();
        if (bChangedSecurityLevel)
            bAllowed = false;

        // Check if user instance is not present for current engine id
        boolean bNotPresentUserStatus = isUserStatusNotPresent();
        if (bNotPresentUserStatus)
            bAllowed = false;

        // Check if selected user is MotoAdmin
        boolean bDirectAccessUseCase = isUserNameMotoAdmin();
        // 'Not remember' is never offered to MotoAdmin or to the replication users. It is also
        // withheld while the level differs from the read one or the user is not present.
        if (bDirectAccessUseCase)
            bAllowed = false;

        // Check if selected user is MotoInformA or MotoInformB
        boolean bReplicationUseCase = isUserNameMotoInform();
        if (bReplicationUseCase)
            bAllowed = false;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isAllowedNotRemember(), bAllowed = ").append(bAllowed).toString());

        return bAllowed;
    }

    /**
     * Method checks if authentication new password fields are entered.
     * @return
     * Return value is true if authentication new password fields are entered.
     */
    private boolean isEnteredAuthNewPassword()
    {
        Audit.audit(1009, FILE, "Enter isEnteredAuthNewPassword()");

        boolean bEntered = false;

        boolean bEnabledAuthNewPassword1 = m_fieldAuthNewPassword1.isEnabled();
        boolean bEnabledAuthNewPassword2 = m_fieldAuthNewPassword2.isEnabled();

        char[] arrAuthNewPassword1 = getAuthNewPassword1();
        char[] arrAuthNewPassword2 = getAuthNewPassword2();

        // Either field counts, but only while it is enabled.
        if ((bEnabledAuthNewPassword1 && (arrAuthNewPassword1.length > 0)) ||
            (bEnabledAuthNewPassword2 && (arrAuthNewPassword2.length > 0)))
            bEntered = true;

        Arrays.fill(arrAuthNewPassword1, ' ');
        Arrays.fill(arrAuthNewPassword2, ' ');

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isEnteredAuthNewPassword(), bEntered = ").append(bEntered).toString());

        return bEntered;
    }

    /**
     * Method checks if authentication new password fields are required by user instance.
     * @return
     * Return value is true if authentication new password fields are required by user instance.
     */
    private boolean isRequiredAuthNewPassword()
    {
        Audit.audit(1009, FILE, "Enter isRequiredAuthNewPassword()");

        boolean bRequired = false;

        // Check if 'not remember' option is selected
        boolean bNotRemember = getAuthNotRemember();
        // The new passwords become required, which turns on their validation, when any of these
        // holds: 'not remember' is checked, text was typed, the security level changed, or the
        // engine id changed (an emptied field counts as a change).
        if (bNotRemember)
            bRequired = true;

        // Check if authentication new password is entered
        boolean bEnteredAuthNewPassword = isEnteredAuthNewPassword();
        if (bEnteredAuthNewPassword)
            bRequired = true;

        // Check if securityLevel was changed against currently read
        boolean bChangedSecurityLevel = isChangedSecurityLevel();
        if (bChangedSecurityLevel)
            bRequired = true;

        // Check if new engine id was changed against currently read
        boolean bChangedNewEngineId = isChangedNewEngineId(false);
        if (bChangedNewEngineId)
            bRequired = true;

        // For MotoInformA and MotoInformB with AuthPriv level,
        // a new encryption password also requires a new authentication password
        boolean bReplicationUseCase = isUserNameMotoInform();
        boolean bAuthPrivSecurityLevel = isSecurityLevelAuthPriv();
        boolean bEnteredPrivNewPassword = isEnteredPrivNewPassword();
        if (bReplicationUseCase && bAuthPrivSecurityLevel && bEnteredPrivNewPassword)
            bRequired = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isRequiredAuthNewPassword(), bRequired = ").append(bRequired).toString());

        return bRequired;
    }

    /**
     * Method checks if encryption new password fields are entered.
     * @return
     * Return value is true if encryption new password fields are entered.
     */
    private boolean isEnteredPrivNewPassword()
    {
        Audit.audit(1009, FILE, "Enter isEnteredPrivNewPassword()");

        boolean bEntered = false;

        boolean bEnabledPrivNewPassword1 = m_fieldPrivNewPassword1.isEnabled();
        boolean bEnabledPrivNewPassword2 = m_fieldPrivNewPassword2.isEnabled();

        char[] arrPrivNewPassword1 = getPrivNewPassword1();
        char[] arrPrivNewPassword2 = getPrivNewPassword2();

        if ((bEnabledPrivNewPassword1 && (arrPrivNewPassword1.length > 0)) ||
            (bEnabledPrivNewPassword2 && (arrPrivNewPassword2.length > 0)))
            bEntered = true;

        Arrays.fill(arrPrivNewPassword1, ' ');
        Arrays.fill(arrPrivNewPassword2, ' ');

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isEnteredPrivNewPassword(), bEntered = ").append(bEntered).toString());

        return bEntered;
    }

    /**
     * Method checks if encryption new password fields are required by user instance.
     * @return
     * Return value is true if encryption new password fields are required by user instance.
     */
    private boolean isRequiredPrivNewPassword()
    {
        Audit.audit(1009, FILE, "Enter isRequiredPrivNewPassword()");

        boolean bRequired = false;

        // Check if 'not remember' option is selected
        boolean bNotRemember = getPrivNotRemember();
        if (bNotRemember)
            bRequired = true;

        // Check if encryption new password is entered
        boolean bEnteredPrivNewPassword = isEnteredPrivNewPassword();
        if (bEnteredPrivNewPassword)
            bRequired = true;

        // Check if securityLevel was changed against currently read
        boolean bChangedSecurityLevel = isChangedSecurityLevel();
        if (bChangedSecurityLevel)
            bRequired = true;

        // Check if new engine id was changed against currently read
        boolean bChangedNewEngineId = isChangedNewEngineId(false);
        if (bChangedNewEngineId)
            bRequired = true;

        // For MotoInformA and MotoInformB with AuthPriv level,
        // a new authentication password also requires a new encryption password
        boolean bReplicationUseCase = isUserNameMotoInform();
        boolean bAuthPrivSecurityLevel = isSecurityLevelAuthPriv();
        boolean bEnteredAuthNewPassword = isEnteredAuthNewPassword();
        if (bReplicationUseCase && bAuthPrivSecurityLevel && bEnteredAuthNewPassword)
            bRequired = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isRequiredPrivNewPassword(), bRequired = ").append(bRequired).toString());

        return bRequired;
    }

    /**
     * Function enables or disables text component.
     * It also affects its background.
     * @param textComponent
     * Text component which state is being changed.
     * @param bEnable
     * Value must be true if text component must be enabled.
     */
    private void setEnabledTextComponent(JTextComponent textComponent, boolean bEnable)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setEnabledTextComponent, component = ").append(textComponent.toString()).append(", bEnable = ").append(bEnable).toString());

        textComponent.setEnabled(bEnable);
        // Disabled fields take the background color of the encryption 'not remember' check box;
        // enabled fields are white.
        Color color = bEnable?Color.WHITE:m_checkPrivNotRemember.getBackground();
        textComponent.setBackground(color);

        Audit.audit(1010, FILE, "Exit setEnabledTextComponent()");
    }

    /**
     * Function initiates reading of user instances.
     */
    private void readUsersInfo()
    {
        Audit.audit(1009, FILE, "Enter readUsersInfo()");

        // The read runs on a separate thread. This method returns at once, and the screen is
        // filled in later from ReadUsersInfoThread.
        Thread thread = new ReadUsersInfoThread(this);
        thread.start();

        Audit.audit(1010, FILE, "Exit readUsersInfo");
    }

    /**
     * Function initiates command sending.
     * @param nCommand
     * Holds command which must be send to user instance.
     */
    private void sendCommand(int nCommand)
    {
        Audit.audit(1009, FILE, "Enter sendCommand()");

        // Builds the request from the current screen state and hands it to SendCommandThread. The
        // command is 1 from Create, 2 or 3 from Update, and 4 from Delete.
        Snmpv3Utils.UsmSetData setData = new Snmpv3Utils.UsmSetData();

        // Save engine ids
        byte[] byteCurEngineId = getCurEngineId();
        byte[] byteNewEngineId = getNewEngineId();

        // Fall back to MotoAdmin engine id when engine ids are empty
        if ((byteCurEngineId == null) || (byteCurEngineId.length == 0))
            byteCurEngineId = readEngineId("MotoAdmin", 0);
        // An empty new engine id falls back the same way. If no MotoAdmin instance was read,
        // readEngineId gives null and the field stays null.
        if ((byteNewEngineId == null) || (byteNewEngineId.length == 0))
            byteNewEngineId = readEngineId("MotoAdmin", 0);

        // Replication users keep selected engine ids, other users use MotoAdmin engine id
        if (isUserNameMotoInform())
        {
            // For replication users, a create starts from the MotoAdmin engine id. Update and
            // delete keep the engine id selected in the current engine combo box. The new engine
            // id always comes from the new engine id field or from the fallback above.
            if (nCommand == 1)
                byteCurEngineId = readEngineId("MotoAdmin", 0);
        }
        else
        {
            // Any other user always sends the first MotoAdmin engine id as both old and new,
            // whatever the engine fields hold.
            byteCurEngineId = readEngineId("MotoAdmin", 0);
            byteNewEngineId = readEngineId("MotoAdmin", 0);
        }

        setData.byteOldEngineId = byteCurEngineId;
        setData.byteNewEngineId = byteNewEngineId;

        String strUserName = getUserName();
        // The old security level is the one read for the current engine id. It is NoAuthNoPriv
        // when no read instance matches that engine id.
        setData.strOldSecurityLevel = readSecurityLevel(strUserName, getCurHexEngineId());
        setData.strNewSecurityLevel = getSecurityLevel();

        char[] arrOldAuthPassword = getAuthOldPassword();
        char[] arrNewAuthPassword = getAuthNewPassword1();
        // Passwords are copied into the request as byte arrays. The char arrays taken from the
        // fields are blanked right after, while the byte copies travel with the request to the
        // worker thread.
        setData.byteOldAuthPassword = Snmpv3Utils.convertCharArrayToByteArray(arrOldAuthPassword);
        setData.byteNewAuthPassword = Snmpv3Utils.convertCharArrayToByteArray(arrNewAuthPassword);

        char[] arrOldPrivPassword = getPrivOldPassword();
        char[] arrNewPrivPassword = getPrivNewPassword1();
        setData.byteOldPrivPassword = Snmpv3Utils.convertCharArrayToByteArray(arrOldPrivPassword);
        setData.byteNewPrivPassword = Snmpv3Utils.convertCharArrayToByteArray(arrNewPrivPassword);

        // Each array from getPassword is a fresh copy, so overwriting it with spaces does not
        // touch the field contents.
        Arrays.fill(arrOldAuthPassword, ' ');
        Arrays.fill(arrNewAuthPassword, ' ');
        Arrays.fill(arrOldPrivPassword, ' ');
        Arrays.fill(arrNewPrivPassword, ' ');

        // The request data is complete here; nothing on the screen is read again by the worker.
        Thread thread = new SendCommandThread(this, nCommand, strUserName, setData);
        thread.start();

        Audit.audit(1010, FILE, "Exit sendCommand");
    }

    /**
     * Function reads byte engine id for specified user name and instance.
     * @param strUserName
     * Holds user name.
     * @param nInstance
     * Holds instance to be read.
     * @return
     * Return value holds byte engine id of user instance.
     */
    private byte[] readEngineId(String strUserName, int nInstance)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter readEngineId(), strUserName = ").append(strUserName).toString());

        byte[] byteEngineId = null;

        // Check if usm users information was read
        if (m_bReadUsersInfo)
        {
            // Get all engine ids for specified user name
            Snmpv3Utils.UsmGetData[] arrGetData = m_oSnmpv3UsersTable.get(strUserName);
            // Null when the table was not read, the user has no entries, or nInstance is outside
            // 0..length-1. Loops over instances stop on this null.
            if ((arrGetData != null) && (arrGetData.length > nInstance) && (nInstance >= 0))
                byteEngineId = arrGetData[nInstance].byteEngineId;
        }

        Audit.audit(1010, FILE, "Exit readEngineId()");

        return byteEngineId;
    }

    /**
     * Function reads HEX engine id for specified user name and instance.
     * @param strUserName
     * Holds user name.
     * @param nInstance
     * Holds instance to be read.
     * @return
     * Return value holds HEX engine id of user instance.
     */
    private String readHexEngineId(String strUserName, int nInstance)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter readHexEngineId(), strUserName = ").append(strUserName).toString());

        String strHexEngineId = Snmpv3Utils.convertByteEngineIdToHexEngineId(readEngineId(strUserName, nInstance));

        Audit.audit(1010, FILE, new StringBuffer().append("Exit readHexEngineId(), strHexEngineId = ").append(strHexEngineId).toString());

        return strHexEngineId;
    }

    /**
     * Function reads FQDN engine id for specified user name and instance.
     * @param strUserName
     * Holds user name.
     * @param nInstance
     * Holds instance to be read.
     * @return
     * Return value holds FQDN id of user instance.
     */
    private String readFqdnEngineId(String strUserName, int nInstance)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter readFqdnEngineId(), strUserName = ").append(strUserName).toString());

        String strFqdnEngineId = Snmpv3Utils.convertByteEngineIdToFqdnEngineId(readEngineId(strUserName, nInstance));

        Audit.audit(1010, FILE, new StringBuffer().append("Exit readFqdnEngineId(), strFqdnEngineId = ").append(strFqdnEngineId).toString());

        return strFqdnEngineId;
    }

    /**
     * Function reads security level for specified user name and engine id.
     * @param strUserName
     * Holds user name.
     * @param strHexEngineId
     * Holds HEX engine id.
     * @return
     * Return value holds security level of user instance.
     */
    private String readSecurityLevel(String strUserName, String strHexEngineId)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter readSecurityLevel(), strUserName = ").append(strUserName).append(", strHexEngineId = ").append(strHexEngineId).toString());

        // Defaults to NoAuthNoPriv when nothing was read or no instance has the given engine id.
        // The first matching instance wins.
        String strSecurityLevel = "NoAuthNoPriv";

        if (m_bReadUsersInfo)
        {
            Snmpv3Utils.UsmGetData getData = null;
            String strTestEngineId = "";

            Snmpv3Utils.UsmGetData[] arrGetData = m_oSnmpv3UsersTable.get(strUserName);
            if ((arrGetData != null) && (arrGetData.length > 0))
            {
                for (int i = 0; i < arrGetData.length; i++)
                {
                    strTestEngineId = Snmpv3Utils.convertByteEngineIdToHexEngineId(arrGetData[i].byteEngineId);
                    // Instances are matched by HEX engine id string. A null on either side never
                    // matches.
                    if ((strTestEngineId != null) && (strHexEngineId != null) && strTestEngineId.equals(strHexEngineId))
                    {
                        strSecurityLevel = arrGetData[i].strSecurityLevel;
                        break;
                    }
                }
            }
        }

        Audit.audit(1010, FILE, new StringBuffer().append("Exit readSecurityLevel(), strSecurityLevel = ").append(strSecurityLevel).toString());

        return strSecurityLevel;
    }

    /**
     * Function reads user status for specified user name and engine id.
     * @param strUserName
     * Holds user name.
     * @param strHexEngineId
     * Holds HEX engine id.
     * @return
     * Return value holds user status of user instance.
     */
    private String readUserStatus(String strUserName, String strHexEngineId)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter readUserStatus(), strUserName = ").append(strUserName).append(", strHexEngineId = ").append(strHexEngineId).toString());

        // Defaults to "Not present", the exact text isUserStatusNotPresent tests for. An unknown
        // instance therefore enables Create and disables Update and Delete.
        String strUserStatus = "Not present";

        if (m_bReadUsersInfo)
        {
            Snmpv3Utils.UsmGetData getData = null;
            String strTestEngineId = "";

            Snmpv3Utils.UsmGetData[] arrGetData = m_oSnmpv3UsersTable.get(strUserName);
            if ((arrGetData != null) && (arrGetData.length > 0))
            {
                for (int i = 0; i < arrGetData.length; i++)
                {
                    strTestEngineId = Snmpv3Utils.convertByteEngineIdToHexEngineId(arrGetData[i].byteEngineId);
                    if ((strTestEngineId != null) && (strHexEngineId != null) && strTestEngineId.equals(strHexEngineId))
                    {
                        strUserStatus = Snmpv3Utils.convertUserStatusFromIntToString(arrGetData[i].nUserStatus);
                        break;
                    }
                }
            }
        }

        Audit.audit(1010, FILE, new StringBuffer().append("Exit readUserStatus(), strUserStatus = ").append(strUserStatus).toString());

        return strUserStatus;
    }

    /**
     * Method refreshes all screen groups according to read information.
     */
    private void refreshAllGroups()
    {
        Audit.audit(1009, FILE, "Enter refreshAllGroups()");

        // Recomputes every control's enabled state. SendCommandThread calls this when the read
        // flag changes around a request.
        refreshUserInfoGroup();
        refreshAuthPasswordGroup();
        refreshPrivPasswordGroup();
        refreshAuthoritativeGroup();
        refreshButtonGroup();

        Audit.audit(1010, FILE, "Exit refreshAllGroups()");
    }

    /**
     * Method refreshes user info group according to read information.
     */
    private void refreshUserInfoGroup()
    {
        Audit.audit(1009, FILE, "Enter refreshUserInfoGroup()");

        refreshUserName();
        refreshSecurityLevel();
        refreshUserStatus();

        Audit.audit(1010, FILE, "Exit refreshUserInfoGroup()");
    }

    /**
     * Method is invoked when selected user name was changed.
     * It updates screen depending on changed user name.
     */
    private void changedUserName()
    {
        Audit.audit(1009, FILE, "Enter changedUserName()");

        String strUserName = getUserName();
        // Acts only when the selected name differs from the last one processed, so repeated events
        // for the same name keep the typed passwords.
        if (!m_strLastUserName.equals(strUserName))
        {
            m_strLastUserName = strUserName;
        
            // Set new user name
            updateUserName();

            // Reset password fields and 'not remember' options
            setAuthOldPassword("");
            setAuthNotRemember(false);
            setAuthNewPassword1("");
            setAuthNewPassword2("");
            setPrivOldPassword("");
            setPrivNotRemember(false);
            setPrivNewPassword1("");
            setPrivNewPassword2("");
        }
        
        Audit.audit(1010, FILE, "Exit changedUserName()");
    }

    /**
     * Method updates user name.
     * It updates screen depending on changed user name.
     */
    private void updateUserName()
    {
        // Order matters. The current engine combo is filled first, because a replication user's
        // HEX engine id comes from its selection. The new engine id field is then set from that
        // selection. Level and status are read last, for that engine id.
        Audit.audit(1009, FILE, "Enter updateUserName()");

        // If selected user is one of replication users
        // (MotoInformA and MotoInformB)
        if (isUserNameMotoInform())
        {
            // Enable authoritative engine id group
            enableAuthoritativeGroup(true);
        }
        else
        {
            // Disable authoritative engine id group
            enableAuthoritativeGroup(false);
        }

        // Initialize current engine ids
        initCurEngineId();

        // Get current HEX engine id
        String strCurHexEngineId = getCurHexEngineId();

        // Initialize new engine id
        initNewEngineId();

        // Get selected user name
        String strUserName = getUserName();

        // Get security level for specified user name and engine id
        String strSecurityLevel = readSecurityLevel(strUserName, strCurHexEngineId);
        // MotoAdmin is always shown as AuthPriv whatever was read, and refreshSecurityLevel keeps
        // its level combo disabled.
        if (isUserNameMotoAdmin())
            strSecurityLevel = "AuthPriv";
        setSecurityLevel(strSecurityLevel);

        // Get user status for specified user name and engine id
        String strUserStatus = readUserStatus(strUserName, strCurHexEngineId);
        // Status is set after the level. Its update refreshes the buttons and password groups with
        // the new status.
        setUserStatus(strUserStatus);

        // Refresh user name combo box
        refreshUserName();

        Audit.audit(1010, FILE, "Exit updateUserName()");
    }

    /**
     * Method refreshes user name combo box according to read user instances.
     */
    private void refreshUserName()
    {
        Audit.audit(1009, FILE, "Enter refreshUserName()");

        boolean bEnable = m_bReadUsersInfo;
        // The user combo can be used only after a successful read.
        m_comboUserName.setEnabled(bEnable);

        Audit.audit(1010, FILE, "Exit refreshUserName()");
    }

    /**
     * Method reads combo box with user name.
     * @return
     * Return value holds selected user name.
     */
    private String getUserName()
    {
        Audit.audit(1009, FILE, "Enter getUserName()");

        // A null selection becomes "", so callers can call equals without a null check.
        String strUserName = (String) m_comboUserName.getSelectedItem();

        if (strUserName == null)
            strUserName = "";

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getUserName(), strUserName = ").append(strUserName).toString());

        return strUserName;
    }

    /**
     * Method sets in combo box user name.
     * @param strUserName
     * User name which must hold combo box.
     */
    private void setUserName(String strUserName)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setUserName(), strUserName = ").append(strUserName).toString());

        // Selecting the name here bypasses the last-name guard in changedUserName, because
        // updateUserName is called directly below.
        m_comboUserName.setSelectedItem(strUserName);

        updateUserName();

        Audit.audit(1010, FILE, "Exit setUserName()");
    }

    /**
     * Method checks if selected user name is MotoAdmin.
     * @return
     * Return value is true if selected user name is MotoAdmin.
     */
    private boolean isUserNameMotoAdmin()
    {
        Audit.audit(1009, FILE, "Enter isUserNameMotoAdmin()");

        boolean bMotoAdmin = false;

        String strUserName = getUserName();
        if (strUserName.equals("MotoAdmin"))
            bMotoAdmin = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isUserNameMotoAdmin(), bMotoAdmin = ").append(bMotoAdmin).toString());

        return bMotoAdmin;
    }

    /**
     * Method checks if selected user name is MotoInformA or MotoInformB.
     * @return
     * Return value is true if selected user name is MotoInformA or MotoInformB.
     */
    private boolean isUserNameMotoInform()
    {
        Audit.audit(1009, FILE, "Enter isUserNameMotoInform()");

        boolean bMotoInform = false;

        String strUserName = getUserName();
        // Exactly these two names count as replication users, compared case-sensitively.
        if (strUserName.equals("MotoInformA") || strUserName.equals("MotoInformB"))
            bMotoInform = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isUserNameMotoInform(), bMotoInform = ").append(bMotoInform).toString());

        return bMotoInform;
    }

    /**
     * Method is invoked when selected security level was changed.
     * It updates screen depending on changed security level.
     */
    private void changedSecurityLevel()
    {
        Audit.audit(1009, FILE, "Enter changedSecurityLevel()");

        // The groups follow the new level first. Every level change then clears all passwords and
        // both 'not remember' boxes, even when the level is changed back to the read one.
        updateSecurityLevel();

        // Reset password fields and 'not remember' options
        setAuthOldPassword("");
        setAuthNotRemember(false);
        setAuthNewPassword1("");
        setAuthNewPassword2("");
        setPrivOldPassword("");
        setPrivNotRemember(false);
        setPrivNewPassword1("");
        setPrivNewPassword2("");
        
        Audit.audit(1010, FILE, "Exit changedSecurityLevel()");
    }

    /**
     * Method updates security level.
     * It updates screen depending on changed security level.
     */
    private void updateSecurityLevel()
    {
        Audit.audit(1009, FILE, "Enter updateSecurityLevel()");

        String strSecurityLevel = getSecurityLevel();
        // Any level string other than the three known ones leaves both password groups as they
        // were.
        if (strSecurityLevel.equals("NoAuthNoPriv"))
        {
            // Disable password groups
            enableAuthPasswordGroup(false);
            enablePrivPasswordGroup(false);
        }
        else if (strSecurityLevel.equals("AuthNoPriv"))
        {
            // Allow authentication password group and disable privacy password group
            enableAuthPasswordGroup(true);
            enablePrivPasswordGroup(false);
        }
        else if (strSecurityLevel.equals("AuthPriv"))
        {
            // Allow both authentication and privacy password groups
            enableAuthPasswordGroup(true);
            enablePrivPasswordGroup(true);
                                    
            // With both groups enabled, the encryption 'not remember' box follows the
            // authentication one.
            setPrivNotRemember( getAuthNotRemember());
        }

        // Refresh security level combo box
        refreshSecurityLevel();

        // The changed mark is set only against a read table; before the first read it is left
        // alone.
        if (m_bReadUsersInfo)
        {
            // Check if selected security level was changed against read
            boolean bChangedSecurityLevel = isChangedSecurityLevel();
            setStateMark(m_markSecurityLevel, bChangedSecurityLevel);
        }

        Audit.audit(1010, FILE, "Exit updateSecurityLevel()");
    }

    /**
     * Method refreshes security level combo box according to read user instances.
     */
    private void refreshSecurityLevel()
    {
        Audit.audit(1009, FILE, "Enter refreshSecurityLevel()");

        boolean bEnable = m_bReadUsersInfo;
        // MotoAdmin's level cannot be changed from this screen.
        if (isUserNameMotoAdmin())
            bEnable = false;
        m_comboSecurityLevel.setEnabled(bEnable);

        Audit.audit(1010, FILE, "Exit refreshSecurityLevel()");
    }

    /**
     * Method reads combo box with security level.
     * @return
     * Return value holds selected security level.
     */
    private String getSecurityLevel()
    {
        Audit.audit(1009, FILE, "Enter getSecurityLevel()");

        String strSecurityLevel = (String) m_comboSecurityLevel.getSelectedItem();

        if (strSecurityLevel == null)
            strSecurityLevel = "";

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getSecurityLevel(), strSecurityLevel = ").append(strSecurityLevel).toString());

        return strSecurityLevel;
    }

    /**
     * Method sets in combo box security level.
     * @param strSecurityLevel
     * Security level which must hold combo box.
     */
    private void setSecurityLevel(String strSecurityLevel)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setSecurityLevel(), strSecurityLevel = ").append(strSecurityLevel).toString());

        m_comboSecurityLevel.setSelectedItem(strSecurityLevel);

        updateSecurityLevel();

        Audit.audit(1010, FILE, "Exit setSecurityLevel()");
    }

    /**
     * Method checks if selected security level is changed against read level.
     * @return
     * Return value holds true if selected level is changed against read level.
     */
    private boolean isChangedSecurityLevel()
    {
        Audit.audit(1009, FILE, "Enter isChangedSecurityLevel()");

        boolean bChanged = false;

        String strReadSecurityLevel = readSecurityLevel(getUserName(), getCurHexEngineId());
        // For a user that is not present the read level is NoAuthNoPriv, so selecting NoAuthNoPriv
        // counts as unchanged.
        if (!strReadSecurityLevel.equals(getSecurityLevel()))
            bChanged = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isChangedSecurityLevel(), bChanged = ").append(bChanged).toString());

        return bChanged;
    }

    /**
     * Method checks if selected security level is AuthPriv.
     * @return
     * Return value holds true if selected level is AuthPriv.
     */
    private boolean isSecurityLevelAuthPriv()
    {
        Audit.audit(1009, FILE, "Enter isSecurityLevelAuthPriv()");

        boolean bAuthPriv = false;

        String strSecurityLevel = getSecurityLevel();
        if (strSecurityLevel.equals("AuthPriv"))
            bAuthPriv = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isSecurityLevelAuthPriv(), bAuthPriv = ").append(bAuthPriv).toString());

        return bAuthPriv;
    }

    /**
     * Method is invoked when user status was changed.
     * It updates screen depending on changed user status.
     */
    private void changedUserStatus()
    {
        Audit.audit(1009, FILE, "Enter changedUserStatus()");

        updateUserStatus();

        Audit.audit(1010, FILE, "Exit changedUserStatus()");
    }

    /**
     * Method updates user status.
     * It updates screen depending on changed user status.
     */
    private void updateUserStatus()
    {
        Audit.audit(1009, FILE, "Enter updateUserStatus()");

        // Buttons and password groups depend on the status text, so all of them are refreshed on
        // every status change.
        refreshButtonGroup();
        refreshUserStatus();
        refreshAuthPasswordGroup();
        refreshPrivPasswordGroup();

        Audit.audit(1010, FILE, "Exit updateUserStatus()");
    }

    /**
     * Method refreshes user status field according to read user instance.
     */
    private void refreshUserStatus()
    {
        Audit.audit(1009, FILE, "Enter refreshUserStatus()");

        // The status field is never enabled; it only displays the status. Its disabled text color
        // shows the state: red for "Not present", black otherwise.
        boolean bEnable = false;
        if (m_bReadUsersInfo)
            bEnable = false;
        setEnabledTextComponent(m_fieldUserStatus, bEnable);

        Color color = isUserStatusNotPresent()?(new Color(224, 32, 32)):(new Color(0, 0, 0));
        m_fieldUserStatus.setDisabledTextColor(color);
        m_fieldUserStatus.repaint();

        Audit.audit(1010, FILE, "Exit refreshUserStatus()");
    }

    /**
     * Function reads user status text field.
     * @return
     * Return value holds entered user status.
     */
    private String getUserStatus()
    {
        Audit.audit(1009, FILE, "Enter getUserStatus()");

        String strUserStatus = m_fieldUserStatus.getText();

        if (strUserStatus == null)
            strUserStatus = "";

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getUserStatus(), strUserStatus = ").append(strUserStatus).toString());

        return strUserStatus;
    }

    /**
     * Function sets user status in text field.
     * @param strUserStatus
     * User status which must hold text field.
     */
    private void setUserStatus(String strUserStatus)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setUserStatus(), strUserStatus = ").append(strUserStatus).toString());

        m_fieldUserStatus.setText(strUserStatus);

        updateUserStatus();

        Audit.audit(1010, FILE, "Exit setUserStatus()");
    }

    /**
     * Method checks if entered user status is active.
     * @return
     * Return value holds true if entered user status is active
     */
    private boolean isUserStatusActive()
    {
        Audit.audit(1009, FILE, "Enter isUserStatusActive()");

        boolean bActive = false;

        String strUserStatus = getUserStatus();
        // Compared with the exact text "Active". Any other text, such as "Not present", is not
        // active.
        if (strUserStatus.equals("Active"))
            bActive = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isUserStatusActive(), bActive = ").append(bActive).toString());

        return bActive;
    }

    /**
     * Method checks if entered user status is not present.
     * @return
     * Return value holds true if entered user status is not present.
     */
    private boolean isUserStatusNotPresent()
    {
        Audit.audit(1009, FILE, "Enter isUserStatusNotPresent()");

        boolean bNotPresent = false;

        String strUserStatus = getUserStatus();
        // Compared with the exact text "Not present". A status that is neither this nor "Active"
        // enables Update and Delete but does not count as active.
        if (strUserStatus.equals("Not present"))
            bNotPresent = true;

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isUserStatusNotPresent(), bNotPresent = ").append(bNotPresent).toString());

        return bNotPresent;
    }

    /**
     * Method enables or disables authentication password group according to boolean value.
     * @param bEnable
     * Specifies if group must be enabled or disabled.
     * Value must be true to enable the group.
     */
    private void enableAuthPasswordGroup(boolean bEnable)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter enableAuthPasswordGroup(), bEnable = ").append(bEnable).toString());

        // Disable not remember option if group disabled
        if (!bEnable)
            setAuthNotRemember(false);

        // The box was unchecked above before the flag is stored, so a hidden checked box cannot
        // turn Update into command 3. The refresh then disables the whole group.
        m_bEnableAuthPasswordGroup = bEnable;

        refreshAuthPasswordGroup();

        Audit.audit(1010, FILE, "Exit enableAuthPasswordGroup()");
    }

    /**
     * Method refreshes authentication password group.
     */
    private void refreshAuthPasswordGroup()
    {
        Audit.audit(1009, FILE, "Enter refreshAuthPasswordGroup()");

        refreshAuthOldPassword();
        refreshAuthNotRemember();
        refreshAuthNewPassword1();
        refreshAuthNewPassword2();

        Audit.audit(1010, FILE, "Exit refreshAuthPasswordGroup()");
    }

    /**
     * Method is invoked when authentication old password was changed.
     * It updates screen depending on changed authentication old password.
     */
    private void changedAuthOldPassword()
    {
        Audit.audit(1009, FILE, "Enter changedAuthOldPassword()");

        // The new password marks compare against the old password, so they are re-evaluated as
        // well.
        updateAuthOldPassword();
        updateAuthNewPassword1();
        updateAuthNewPassword2();

        Audit.audit(1010, FILE, "Exit changedAuthOldPassword()");
    }

    /**
     * Method updates authentication old password.
     * It updates screen depending on changed authentication old password.
     */
    private void updateAuthOldPassword()
    {
        Audit.audit(1009, FILE, "Enter updateAuthOldPassword()");

        // Refresh authentication old password
        refreshAuthOldPassword();

        // Read authentication old password field
        char[] arrAuthOldPassword = getAuthOldPassword();

        // The old password is only checked for length and characters; there is nothing to compare
        // it with.
        updatePasswordStateMark(m_markAuthOldPassword, strNameAuthOldPassword, arrAuthOldPassword, null, null, false, null, null, false);

        // Destroy characters
        Arrays.fill(arrAuthOldPassword, ' ');

        Audit.audit(1010, FILE, "Exit updateAuthOldPassword()");
    }

    /**
     * Method refreshes authentication old password field.
     */
    private void refreshAuthOldPassword()
    {
        Audit.audit(1009, FILE, "Enter refreshAuthOldPassword()");

        // Check if authentication old password is allowed to be present in the configuration
        boolean bAllowedAuthOldPassword = isAllowedAuthOldPassword();

        boolean bEnable = false;
        // Enabled only after a read, with the group on and the old password allowed.
        if (m_bReadUsersInfo && m_bEnableAuthPasswordGroup && bAllowedAuthOldPassword)
            bEnable = true;
        setEnabledTextComponent(m_fieldAuthOldPassword, bEnable);

        Audit.audit(1010, FILE, "Exit refreshAuthOldPassword()");
    }

    /**
     * Function reads authentication old password field.
     * @return
     * Return value holds entered authentication old password.
     */
    private char[] getAuthOldPassword()
    {
        Audit.audit(1009, FILE, "Enter getAuthOldPassword()");

        // getPassword returns a new array each time. Callers blank it with spaces after use.
        char[] arrAuthOldPassword = m_fieldAuthOldPassword.getPassword();

        // Never null after this point; an empty field gives an empty array.
        if (arrAuthOldPassword == null)
            arrAuthOldPassword = new char[0];

        Audit.audit(1010, FILE, "Exit getAuthOldPassword()");

        return arrAuthOldPassword;
    }

    /**
     * Function sets authentication old password field.
     * @param strAuthOldPassword
     * Authentication old password which must be set in the field.
     */
    private void setAuthOldPassword(String strAuthOldPassword)
    {
        Audit.audit(1009, FILE, "Enter setAuthOldPassword()");

        m_fieldAuthOldPassword.setText(strAuthOldPassword);
        // The caret goes to the end of the new text; with "" that is position 0.
        m_fieldAuthOldPassword.setCaretPosition(strAuthOldPassword.length());

        updateAuthOldPassword();

        Audit.audit(1010, FILE, "Exit setAuthOldPassword()");
    }

    /**
     * Method is invoked when 'not remember' option is checked or unchecked.
     * It updates screen depending on changed authentication 'not remember' option.
     */
    private void changedAuthNotRemember()
    {
        Audit.audit(1009, FILE, "Enter changedAuthNotRemember()");

        // After this box is handled, its state is copied to the encryption box when that group is
        // enabled. setSelected fires no action event, so changedPrivNotRemember does not run in
        // return.
        updateAuthNotRemember();

        // Set or unset 'not remember' option for encryption password
        if( m_bEnablePrivPasswordGroup )
            setPrivNotRemember( getAuthNotRemember() );
        
        
        Audit.audit(1010, FILE, "Exit changedAuthNotRemember()");
    }

    /**
     * Method is invoked when authentication 'not remember' option is checked or unchecked.
     * It updates authentication 'not remember' option.
     */
    private void updateAuthNotRemember()
    {
        Audit.audit(1009, FILE, "Enter updateAuthNotRemember()");

        // Checking the box clears the old password. The refresh then disables that field, because
        // isAllowedAuthOldPassword is false while the box is checked.
        if (getAuthNotRemember())
            setAuthOldPassword("");

        refreshAuthOldPassword();
        refreshAuthNotRemember();
        
        Audit.audit(1010, FILE, "Exit updateAuthNotRemember()");
    }

    /**
     * Method refreshes authentication 'not remember' option.
     */
    private void refreshAuthNotRemember()
    {
        Audit.audit(1009, FILE, "Enter refreshAuthNotRemember()");

        // Check if 'not remember' option is allowed to be present
        boolean bAllowedNotRemember = isAllowedNotRemember();

        boolean bEnable = false;
        if (m_bReadUsersInfo && m_bEnableAuthPasswordGroup && bAllowedNotRemember)
            bEnable = true;
        m_checkAuthNotRemember.setEnabled(bEnable);

        Audit.audit(1010, FILE, "Exit refreshAuthNotRemember()");
    }

    /**
     * Method reads state of 'not remember' option.
     * @return
     * Return value holds true if 'not remember' option is set.
     */
    private boolean getAuthNotRemember()
    {
        Audit.audit(1009, FILE, "Enter getAuthNotRemember()");

        boolean bSelected = m_checkAuthNotRemember.isSelected();

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getAuthNotRemember(), bSelected = ").append(bSelected).toString());

        return bSelected;
    }

    /**
     * Method sets state of 'not remember' option.
     * @param bSelected
     * Specifies if 'not remember' option must be set.
     * Value must be true to set the option.
     */
    private void setAuthNotRemember(boolean bSelected)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setAuthNotRemember(), bSelected = ").append(bSelected).toString());

        m_checkAuthNotRemember.setSelected(bSelected);

        updateAuthNotRemember();

        Audit.audit(1010, FILE, "Exit setAuthNotRemember()");
    }

    /**
     * Method is invoked when authentication new password 1 was changed.
     * It updates screen depending on changed authentication new password 1.
     */
    private void changedAuthNewPassword1()
    {
        Audit.audit(1009, FILE, "Enter changedAuthNewPassword1()");

        // The confirm field is compared with new password 1, so its mark is re-evaluated too.
        updateAuthNewPassword1();
        updateAuthNewPassword2();

        Audit.audit(1010, FILE, "Exit changedAuthNewPassword1()");
    }

    /**
     * Method updates authentication new password 1.
     * It updates screen depending on changed authentication new password 1.
     */
    private void updateAuthNewPassword1()
    {
        Audit.audit(1009, FILE, "Enter updateAuthNewPassword1()");

        // Refresh authentication new password 1
        refreshAuthNewPassword1();

        // Read authentication old password and authentication new password fields
        char[] arrAuthOldPassword = getAuthOldPassword();
        char[] arrAuthNewPassword1 = getAuthNewPassword1();

        // New password 1 must differ from the old password. An empty old password array still
        // takes part in the comparison and never equals a non-empty password.
        updatePasswordStateMark(m_markAuthNewPassword1, strNameAuthNewPassword1, arrAuthNewPassword1, strNameAuthOldPassword, arrAuthOldPassword, false, null, null, false);

        // Destroy characters
        Arrays.fill(arrAuthOldPassword, ' ');
        Arrays.fill(arrAuthNewPassword1, ' ');

        Audit.audit(1010, FILE, "Exit updateAuthNewPassword1()");
    }

    /**
     * Method refreshes authentication new password 1 field.
     */
    private void refreshAuthNewPassword1()
    {
        Audit.audit(1009, FILE, "Enter refreshAuthNewPassword1()");

        boolean bEnable = false;
        if (m_bReadUsersInfo && m_bEnableAuthPasswordGroup)
            bEnable = true;
        setEnabledTextComponent(m_fieldAuthNewPassword1, bEnable);

        Audit.audit(1010, FILE, "Exit refreshAuthNewPassword1()");
    }

    /**
     * Function reads authentication new password 1 text field.
     * @return
     * Return value holds entered authentication new password 1.
     */
    private char[] getAuthNewPassword1()
    {
        Audit.audit(1009, FILE, "Enter getAuthNewPassword1()");

        char[] arrAuthNewPassword1 = m_fieldAuthNewPassword1.getPassword();

        if (arrAuthNewPassword1 == null)
            arrAuthNewPassword1 = new char[0];

        Audit.audit(1010, FILE, "Exit getAuthNewPassword1()");

        return arrAuthNewPassword1;
    }

    /**
     * Function sets authentication new password 1 text field.
     * @param strAuthNewPassword1
     * Authentication new password 1 which must be set in the field.
     */
    private void setAuthNewPassword1(String strAuthNewPassword1)
    {
        Audit.audit(1009, FILE, "Enter setAuthNewPassword1()");

        m_fieldAuthNewPassword1.setText(strAuthNewPassword1);
        m_fieldAuthNewPassword1.setCaretPosition(strAuthNewPassword1.length());

        updateAuthNewPassword1();

        Audit.audit(1010, FILE, "Exit setAuthNewPassword1()");
    }

    /**
     * Method is invoked when authentication new password 2 was changed.
     * It updates screen depending on changed authentication new password 2.
     */
    private void changedAuthNewPassword2()
    {
        Audit.audit(1009, FILE, "Enter changedAuthNewPassword2()");

        updateAuthNewPassword2();

        Audit.audit(1010, FILE, "Exit changedAuthNewPassword2()");
    }

    /**
     * Method updates authentication new password 2.
     * It updates screen depending on changed authentication new password 2.
     */
    private void updateAuthNewPassword2()
    {
        Audit.audit(1009, FILE, "Enter updateAuthNewPassword2()");

        // Refresh authentication new password 2
        refreshAuthNewPassword2();

        // Read authentication old password and authentication new password fields
        char[] arrAuthOldPassword = getAuthOldPassword();
        char[] arrAuthNewPassword1 = getAuthNewPassword1();
        char[] arrAuthNewPassword2 = getAuthNewPassword2();

        // The confirm password must equal new password 1 and differ from the old password.
        updatePasswordStateMark(m_markAuthNewPassword2, strNameAuthNewPassword2, arrAuthNewPassword2, strNameAuthNewPassword1, arrAuthNewPassword1, true, strNameAuthOldPassword, arrAuthOldPassword, false);

        // Destroy characters
        Arrays.fill(arrAuthOldPassword, ' ');
        Arrays.fill(arrAuthNewPassword1, ' ');
        Arrays.fill(arrAuthNewPassword2, ' ');

        Audit.audit(1010, FILE, "Exit updateAuthNewPassword2()");
    }

    /**
     * Method refreshes authentication new password 2 field.
     */
    private void refreshAuthNewPassword2()
    {
        Audit.audit(1009, FILE, "Enter refreshAuthNewPassword2()");

        boolean bEnable = false;
        if (m_bReadUsersInfo && m_bEnableAuthPasswordGroup)
            bEnable = true;
        setEnabledTextComponent(m_fieldAuthNewPassword2, bEnable);

        Audit.audit(1010, FILE, "Exit refreshAuthNewPassword2()");
    }

    /**
     * Function reads authentication new password 2 text field.
     * @return
     * Return value holds entered authentication new password 2.
     */
    private char[] getAuthNewPassword2()
    {
        Audit.audit(1009, FILE, "Enter getAuthNewPassword2()");

        char[] arrAuthNewPassword2 = m_fieldAuthNewPassword2.getPassword();

        if (arrAuthNewPassword2 == null)
            arrAuthNewPassword2 = new char[0];

        Audit.audit(1010, FILE, "Exit getAuthNewPassword2()");

        return arrAuthNewPassword2;
    }

    /**
     * Function sets authentication new password 2 text field.
     * @param strAuthNewPassword2
     * Authentication new password 2 which must be set in the field.
     */
    private void setAuthNewPassword2(String strAuthNewPassword2)
    {
        Audit.audit(1009, FILE, "Enter setAuthNewPassword2()");

        m_fieldAuthNewPassword2.setText(strAuthNewPassword2);
        m_fieldAuthNewPassword2.setCaretPosition(strAuthNewPassword2.length());

        updateAuthNewPassword2();

        Audit.audit(1010, FILE, "Exit setAuthNewPassword2()");
    }

    /**
     * Method enables or disables encryption password group according to boolean value.
     * @param bEnable
     * Specifies if group must be enabled or disabled.
     * Value must be true to enable the group.
     */
    private void enablePrivPasswordGroup(boolean bEnable)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter enablePrivPasswordGroup(), bEnable = ").append(bEnable).toString());

        // Disable not remember option if group disabled
        if (!bEnable)
            setPrivNotRemember(false);

        // The box was unchecked above before the flag is stored. The refresh then disables the
        // whole encryption group.
        m_bEnablePrivPasswordGroup = bEnable;

        refreshPrivPasswordGroup();

        Audit.audit(1010, FILE, "Exit enablePrivPasswordGroup()");
    }

    /**
     * Method refreshes encryption password group.
     */
    private void refreshPrivPasswordGroup()
    {
        Audit.audit(1009, FILE, "Enter refreshPrivPasswordGroup()");

        refreshPrivOldPassword();
        refreshPrivNotRemember();
        refreshPrivNewPassword1();
        refreshPrivNewPassword2();

        Audit.audit(1010, FILE, "Exit refreshPrivPasswordGroup()");
    }

    /**
     * Method is invoked when encryption old password was changed.
     * It updates screen depending on changed encryption old password.
     */
    private void changedPrivOldPassword()
    {
        Audit.audit(1009, FILE, "Enter changedPrivOldPassword()");

        // The new password marks compare against the old password, so they are re-evaluated as
        // well.
        updatePrivOldPassword();
        updatePrivNewPassword1();
        updatePrivNewPassword2();

        Audit.audit(1010, FILE, "Exit changedPrivOldPassword()");
    }

    /**
     * Method updates encryption old password.
     * It updates screen depending on changed encryption old password.
     */
    private void updatePrivOldPassword()
    {
        Audit.audit(1009, FILE, "Enter updatePrivOldPassword()");

        // Refresh encryption old password
        refreshPrivOldPassword();

        // Read encryption old password field
        char[] arrPrivOldPassword = getPrivOldPassword();

        // The old password is only checked for length and characters.
        updatePasswordStateMark(m_markPrivOldPassword, strNamePrivOldPassword, arrPrivOldPassword, null, null, false, null, null, false);

        // Destroy characters
        Arrays.fill(arrPrivOldPassword, ' ');

        Audit.audit(1010, FILE, "Exit updatePrivOldPassword()");
    }

    /**
     * Method refreshes encryption old password field.
     */
    private void refreshPrivOldPassword()
    {
        Audit.audit(1009, FILE, "Enter refreshPrivOldPassword()");

        // Check if encryption old password is allowed to be present in the configuration
        boolean bAllowedPrivOldPassword = isAllowedPrivOldPassword();

        boolean bEnable = false;
        // Enabled only after a read, with the encryption group on and the old password allowed.
        if (m_bReadUsersInfo && m_bEnablePrivPasswordGroup && bAllowedPrivOldPassword)
            bEnable = true;
        setEnabledTextComponent(m_fieldPrivOldPassword, bEnable);

        Audit.audit(1010, FILE, "Exit refreshPrivOldPassword()");
    }

    /**
     * Function reads encryption old password field.
     * @return
     * Return value holds entered encryption old password.
     */
    private char[] getPrivOldPassword()
    {
        Audit.audit(1009, FILE, "Enter getPrivOldPassword()");

        char[] arrPrivOldPassword = m_fieldPrivOldPassword.getPassword();

        if (arrPrivOldPassword == null)
            arrPrivOldPassword = new char[0];

        Audit.audit(1010, FILE, "Exit getPrivOldPassword()");

        return arrPrivOldPassword;
    }

    /**
     * Function sets encryption old password field.
     * @param strPrivOldPassword
     * Encryption old password which must be set in the field.
     */
    private void setPrivOldPassword(String strPrivOldPassword)
    {
        Audit.audit(1009, FILE, "Enter setPrivOldPassword()");

        m_fieldPrivOldPassword.setText(strPrivOldPassword);
        m_fieldPrivOldPassword.setCaretPosition(strPrivOldPassword.length());

        updatePrivOldPassword();

        Audit.audit(1010, FILE, "Exit setPrivOldPassword()");
    }

    /**
     * Method is invoked when encryption 'not remember' option is checked or unchecked.
     * It updates screen depending on changed encryption 'not remember' option.
     */
    private void changedPrivNotRemember()
    {
        Audit.audit(1009, FILE, "Enter changedPrivNotRemember()");

        // Mirror of changedAuthNotRemember: the state is copied to the authentication box only
        // while that group is enabled, and setSelected fires no action event back.
        updatePrivNotRemember();

        // Set or unset 'not remember' option for authentication password
        if( m_bEnableAuthPasswordGroup )
            setAuthNotRemember( getPrivNotRemember() );
        
        Audit.audit(1010, FILE, "Exit changedPrivNotRemember()");
    }

    /**
     * Method is invoked when encryption 'not remember' option is checked or unchecked.
     * It updates encryption 'not remember' option.
     */
    private void updatePrivNotRemember()
    {
        Audit.audit(1009, FILE, "Enter updatePrivNotRemember()");

        // Checking the box clears the old password. The refresh then disables that field, because
        // isAllowedPrivOldPassword is false while the box is checked.
        if (getPrivNotRemember())
            setPrivOldPassword("");

        refreshPrivOldPassword();
        refreshPrivNotRemember();

        Audit.audit(1010, FILE, "Exit updatePrivNotRemember()");
    }

    /**
     * Method refreshes encryption 'not remember' option.
     */
    private void refreshPrivNotRemember()
    {
        Audit.audit(1009, FILE, "Enter refreshPrivNotRemember()");

        // Check if encryption 'not remember' option is allowed to be present
        boolean bAllowedNotRemember = isAllowedNotRemember();

        boolean bEnable = false;
        if (m_bReadUsersInfo && m_bEnablePrivPasswordGroup && bAllowedNotRemember)
            bEnable = true;
        m_checkPrivNotRemember.setEnabled(bEnable);

        Audit.audit(1010, FILE, "Exit refreshPrivNotRemember()");
    }

    /**
     * Method reads state of encryption 'not remember' option.
     * @return
     * Value is true if 'encryption not remember' option is set.
     */
    private boolean getPrivNotRemember()
    {
        Audit.audit(1009, FILE, "Enter getPrivNotRemember()");

        boolean bSelected = m_checkPrivNotRemember.isSelected();

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getPrivNotRemember(), bSelected = ").append(bSelected).toString());

        return bSelected;
    }

    /**
     * Method sets state of encryption 'not remember' option.
     * @param bSelected
     * Specifies if 'encryption not remember' option must be set.
     * Value must be true to set the option.
     */
    private void setPrivNotRemember(boolean bSelected)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setPrivNotRemember(), bSelected = ").append(bSelected).toString());

        m_checkPrivNotRemember.setSelected(bSelected);

        updatePrivNotRemember();

        Audit.audit(1010, FILE, "Exit setPrivNotRemember()");
    }

    /**
     * Method is invoked when encryption new password 1 was changed.
     * It updates screen depending on changed encryption new password 1.
     */
    private void changedPrivNewPassword1()
    {
        Audit.audit(1009, FILE, "Enter changedPrivNewPassword1()");

        updatePrivNewPassword1();
        updatePrivNewPassword2();

        Audit.audit(1010, FILE, "Exit changedPrivNewPassword1()");
    }

    /**
     * Method updates encryption new password 1.
     * It updates screen depending on changed encryption new password 1.
     */
    private void updatePrivNewPassword1()
    {
        Audit.audit(1009, FILE, "Enter updatePrivNewPassword1()");

        // Refresh encryption new password 1
        refreshPrivNewPassword1();

        // Read encryption old password and encryption new password fields
        char[] arrPrivOldPassword = getPrivOldPassword();
        char[] arrPrivNewPassword1 = getPrivNewPassword1();

        // New password 1 must differ from the old encryption password.
        updatePasswordStateMark(m_markPrivNewPassword1, strNamePrivNewPassword1, arrPrivNewPassword1, strNamePrivOldPassword, arrPrivOldPassword, false, null, null, false);

        // Destroy characters
        Arrays.fill(arrPrivOldPassword, ' ');
        Arrays.fill(arrPrivNewPassword1, ' ');

        Audit.audit(1010, FILE, "Exit updatePrivNewPassword1()");
    }

    /**
     * Method refreshes encryption new password 1 field.
     */
    private void refreshPrivNewPassword1()
    {
        Audit.audit(1009, FILE, "Enter refreshPrivNewPassword1()");

        boolean bEnable = false;
        if (m_bReadUsersInfo && m_bEnablePrivPasswordGroup)
            bEnable = true;
        setEnabledTextComponent(m_fieldPrivNewPassword1, bEnable);

        Audit.audit(1010, FILE, "Exit refreshPrivNewPassword1()");
    }

    /**
     * Function reads encryption new password 1 text field.
     * @return
     * Return value holds entered encryption new password 1.
     */
    private char[] getPrivNewPassword1()
    {
        Audit.audit(1009, FILE, "Enter getPrivNewPassword1()");

        char[] arrPrivNewPassword1 = m_fieldPrivNewPassword1.getPassword();

        if (arrPrivNewPassword1 == null)
            arrPrivNewPassword1 = new char[0];

        Audit.audit(1010, FILE, "Exit getPrivNewPassword1()");

        return arrPrivNewPassword1;
    }

    /**
     * Function sets encryption new password 1 text field.
     * @param strPrivNewPassword1
     * Encryption new password 1 which must be set in the field.
     */
    private void setPrivNewPassword1(String strPrivNewPassword1)
    {
        Audit.audit(1009, FILE, "Enter setPrivNewPassword1()");

        m_fieldPrivNewPassword1.setText(strPrivNewPassword1);
        m_fieldPrivNewPassword1.setCaretPosition(strPrivNewPassword1.length());

        updatePrivNewPassword1();

        Audit.audit(1010, FILE, "Exit setPrivNewPassword1()");
    }

    /**
     * Method is invoked when encryption new password 2 was changed.
     * It updates screen depending on changed encryption new password 2.
     */
    private void changedPrivNewPassword2()
    {
        Audit.audit(1009, FILE, "Enter changedPrivNewPassword2()");

        updatePrivNewPassword2();

        Audit.audit(1010, FILE, "Exit changedPrivNewPassword2()");
    }

    /**
     * Method updates encryption new password 2.
     * It updates screen depending on changed encryption new password 2.
     */
    private void updatePrivNewPassword2()
    {
        Audit.audit(1009, FILE, "Enter updatePrivNewPassword2()");

        // Refresh encryption new password 2
        refreshPrivNewPassword2();

        // Read encryption old password and encryption new password fields
        char[] arrPrivOldPassword = getPrivOldPassword();
        char[] arrPrivNewPassword1 = getPrivNewPassword1();
        char[] arrPrivNewPassword2 = getPrivNewPassword2();

        // The confirm password must equal new password 1 and differ from the old password.
        updatePasswordStateMark(m_markPrivNewPassword2, strNamePrivNewPassword2, arrPrivNewPassword2, strNamePrivNewPassword1, arrPrivNewPassword1, true, strNamePrivOldPassword, arrPrivOldPassword, false);

        // Destroy characters
        Arrays.fill(arrPrivOldPassword, ' ');
        Arrays.fill(arrPrivNewPassword1, ' ');
        Arrays.fill(arrPrivNewPassword2, ' ');

        Audit.audit(1010, FILE, "Exit updatePrivNewPassword2()");
    }

    /**
     * Method refreshes encryption new password 2 field.
     */
    private void refreshPrivNewPassword2()
    {
        Audit.audit(1009, FILE, "Enter refreshPrivNewPassword2()");

        boolean bEnable = false;
        if (m_bReadUsersInfo && m_bEnablePrivPasswordGroup)
            bEnable = true;
        setEnabledTextComponent(m_fieldPrivNewPassword2, bEnable);

        Audit.audit(1010, FILE, "Exit refreshPrivNewPassword2()");
    }

    /**
     * Function reads encryption new password 2 text field.
     * @return
     * Return value holds entered encryption new password 2.
     */
    private char[] getPrivNewPassword2()
    {
        Audit.audit(1009, FILE, "Enter getPrivNewPassword2()");

        char[] arrPrivNewPassword2 = m_fieldPrivNewPassword2.getPassword();

        if (arrPrivNewPassword2 == null)
            arrPrivNewPassword2 = new char[0];

        Audit.audit(1010, FILE, "Exit getPrivNewPassword2()");

        return arrPrivNewPassword2;
    }

    /**
     * Function sets encryption new password 2 text field.
     * @param strPrivNewPassword2
     * Encryption new password 2 which must be set in the field.
     */
    private void setPrivNewPassword2(String strPrivNewPassword2)
    {
        Audit.audit(1009, FILE, "Enter setPrivNewPassword2()");

        m_fieldPrivNewPassword2.setText(strPrivNewPassword2);
        m_fieldPrivNewPassword2.setCaretPosition(strPrivNewPassword2.length());

        updatePrivNewPassword2();

        Audit.audit(1010, FILE, "Exit setPrivNewPassword2()");
    }

    /**
     * Method enables or disables authoritative group according to boolean value.
     * @param bEnable
     * Specifies if group must be enabled or disabled.
     * Value must be true to enable the group.
     */
    private void enableAuthoritativeGroup(boolean bEnable)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter enableAuthoritativeGroup(), bEnable = ").append(bEnable).toString());

        // Only replication users get this group enabled, by updateUserName.
        m_bEnableAuthoritativeGroup = bEnable;

        refreshAuthoritativeGroup();

        Audit.audit(1010, FILE, "Exit enableAuthoritativeGroup()");
    }

    /**
     * Method refreshes authoritative group.
     */
    private void refreshAuthoritativeGroup()
    {
        Audit.audit(1009, FILE, "Enter refreshAuthoritativeGroup()");

        refreshCurEngineId();
        refreshNewEngineId();

        Audit.audit(1010, FILE, "Exit refreshAuthoritativeGroup()");
    }

    /**
     * Method is invoked when current engine id was changed.
     * It updates screen depending on changed current engine id.
     */
    private void changedCurEngineId()
    {
        Audit.audit(1009, FILE, "Enter changedCurEngineId()");

        String strUserName = getUserName();
        String strCurFqdnEngineId = getCurFqdnEngineId();
        // Key example: user MotoInformA with engine id "x.y" gives "MotoInformA x.y".
        String strUserAndEngineId = new StringBuffer().append(strUserName).append(" ").append(strCurFqdnEngineId).toString();
        // Only acts when the user and engine id pair changes, so repeated combo events for the
        // same selection keep the screen state.
        if (!m_strLastUserAndEngineId.equals(strUserAndEngineId))
        {
            m_strLastUserAndEngineId = strUserAndEngineId;

            updateCurEngineId();
        }

        Audit.audit(1010, FILE, "Exit changedCurEngineId()");
    }

    /**
     * Method is invoked when current engine id was changed.
     * It updates screen depending on changed current engine id.
     */
    private void updateCurEngineId()
    {
        // Resets the new engine id to the selected one, then reloads level and status for that
        // engine id. Status comes last, so its refresh sees the new level.
        Audit.audit(1009, FILE, "Enter updateCurEngineId()");

        // Get selected user name
        String strUserName = getUserName();

        // Get current HEX engine id
        String strCurHexEngineId = getCurHexEngineId();

        // Initialize new engine id
        initNewEngineId();

        // Set security level for specified user name and engine id
        setSecurityLevel(readSecurityLevel(strUserName, strCurHexEngineId));

        // Get user status for specified user name and engine id
        setUserStatus(readUserStatus(strUserName, strCurHexEngineId));

        // Refresh current engine id combo box
        refreshCurEngineId();

        Audit.audit(1010, FILE, "Exit updateCurEngineId()");
    }

    /**
     * Method refreshes current engine id combo box according to read user instances.
     */
    private void refreshCurEngineId()
    {
        Audit.audit(1009, FILE, "Enter refreshCurEngineId()");

        // The engine id can be picked only by replication users, and only after a read.
        boolean bEnable = m_bReadUsersInfo && m_bEnableAuthoritativeGroup;
        m_comboCurEngineId.setEnabled(bEnable);

        Audit.audit(1010, FILE, "Exit refreshCurEngineId()");
    }

    /**
     * Function reads all available fqdn engine ids in strings array and sort them.
     * @param strUserName
     * Holds user name.
     * @return
     * Return value holds sorted array of all available fqdn engine ids.
     */
    private String[] readAllEngineIdForUser(String strUserName)
    {
        Audit.audit(1009, FILE, "Enter readAllEngineIdForUser()");

        int nInstance = 0;
        String strFqdnEngineId = null;
        String[] arrFqdnEngineId = null;
        Vector vecFqdnEngineId = new Vector();

        // Instances are read from index 0 until null, and empty FQDNs are skipped. The result is
        // null rather than an empty array when nothing remains. Otherwise it is sorted in String
        // order; for example, "b.c", "a.z" becomes "a.z", "b.c".
        strFqdnEngineId = readFqdnEngineId(strUserName, nInstance);
        while (strFqdnEngineId != null)
        {
            if (strFqdnEngineId.length() > 0)
                vecFqdnEngineId.addElement(strFqdnEngineId);
            strFqdnEngineId = readFqdnEngineId(strUserName, ++nInstance);
        }

        if (vecFqdnEngineId.size() > 0)
        {
            arrFqdnEngineId = (String[]) vecFqdnEngineId.toArray(new String[0]);
            Arrays.sort(arrFqdnEngineId);
        }

        Audit.audit(1010, FILE, "Exit readAllEngineIdForUser()");

        return arrFqdnEngineId;
    }

    /**
     * Method fills combo box with all available current engine ids.
     */
    private void initCurEngineId()
    {
        Audit.audit(1009, FILE, "Enter initCurEngineId()");

        int i = 0;
        String strFqdnEngineId = null;
        String[] arrFqdnEngineId = readAllEngineIdForUser(getUserName());

        // The list is rebuilt from scratch, and the first sorted id is selected.
        m_comboCurEngineId.removeAllItems();
        if (arrFqdnEngineId != null)
        {
            for (i = 0; i < arrFqdnEngineId.length; i++)
            {
                strFqdnEngineId = arrFqdnEngineId[i];
                m_comboCurEngineId.addItem(strFqdnEngineId);
                if (i == 0)
                    m_comboCurEngineId.setSelectedItem(strFqdnEngineId);
            }
        }

        // Replication users also get the new-instance entry at the end. It is selected only when
        // no engine ids exist, since i is still 0 then.
        if (isUserNameMotoInform())
        {
            strFqdnEngineId = STR_EMPTY_ENGINE_ID;
            m_comboCurEngineId.addItem(strFqdnEngineId);
            if (i == 0)
                m_comboCurEngineId.setSelectedItem(strFqdnEngineId);
        }

        Audit.audit(1010, FILE, "Exit initCurEngineId()");
    }

    /**
     * Function converts current FQDN engine id to byte engine id.
     * @return
     * Return value holds byte engine id.
     */
    private byte[] getCurEngineId()
    {
        Audit.audit(1009, FILE, "Enter getCurEngineId()");

        byte[] byteCurEngineId = Snmpv3Utils.convertFqdnEngineIdToByteEngineId(getCurFqdnEngineId());

        Audit.audit(1010, FILE, "Exit getCurEngineId()");

        return byteCurEngineId;
    }

    /**
     * Function converts current FQDN engine id to HEX engine id.
     * If engine id is empty HEX engine returned value is empty.
     * @return
     * Return value holds HEX engine id.
     */
    private String getCurHexEngineId()
    {
        Audit.audit(1009, FILE, "Enter getCurHexEngineId()");

        byte[] byteCurEngineId = null;

        // Only replication users use the combo selection. Other users always use their first read
        // instance, index 0. The result is "" rather than null when nothing converts.
        if (isUserNameMotoInform())
            byteCurEngineId = getCurEngineId();
        else byteCurEngineId = readEngineId(getUserName(), 0);
        String strCurHexEngineId = Snmpv3Utils.convertByteEngineIdToHexEngineId(byteCurEngineId);

        if (strCurHexEngineId == null)
            strCurHexEngineId = "";

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getCurHexEngineId(), strCurHexEngineId = ").append(strCurHexEngineId).toString());

        return strCurHexEngineId;
    }

    /**
     * Function gets current FQDN engine id.
     * @return
     * Return value holds current FQDN engine id.
     */
    private String getCurFqdnEngineId()
    {
        Audit.audit(1009, FILE, "Enter getCurFqdnEngineId()");

        String strCurFqdnEngineId = (String) m_comboCurEngineId.getSelectedItem();

        if (strCurFqdnEngineId == null)
            strCurFqdnEngineId = "";

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getCurFqdnEngineId(), strCurFqdnEngineId = ").append(strCurFqdnEngineId).toString());

        return strCurFqdnEngineId;
    }

    /**
     * Method is invoked when new FQDN engine id was changed.
     * It updates screen depending on changed new FQDN engine id.
     */
    private void changedNewEngineId()
    {
        Audit.audit(1009, FILE, "Enter changedNewEngineId()");

        updateNewEngineId();

        Audit.audit(1010, FILE, "Exit changedNewEngineId()");
    }

    /**
     * Method updates new FQDN engine id.
     * It updates screen depending on changed new FQDN engine id.
     */
    private void updateNewEngineId()
    {
        Audit.audit(1009, FILE, "Enter updateNewEngineId()");

        // Refresh new FQDN engine id field
        refreshNewEngineId();

        int nState = IMAGE_STATE_NONE;
        String strToolTip = null;

        // Get new engine id
        String strNewFqdnEngineId = getNewFqdnEngineId();

        // Check if new engine id was changed
        boolean bChangedNewEngineId = isChangedNewEngineId(true);
        // The mark appears only when the field is non-empty and differs from the current engine
        // id. A failed check shows the fail icon, with the first line of the error as tooltip.
        if (bChangedNewEngineId)
        {
            nState = IMAGE_STATE_MARK;

            // Check if new engine id pass validation
            if (!validateFqdnEngineId(strNewFqdnEngineId))
            {
                nState = IMAGE_STATE_FAIL;
                strToolTip = m_strLastValidateFqdnEngineId;
            }
        }
        setStateMark(m_markNewEngineId, nState, strToolTip);

        Audit.audit(1010, FILE, "Exit updateNewEngineId()");
    }

    /**
     * Method refreshes new FQDN engine id field.
     */
    private void refreshNewEngineId()
    {
        Audit.audit(1009, FILE, "Enter refreshNewEngineId()");

        // The field can be edited only by replication users, and only after a read.
        boolean bEnable = m_bReadUsersInfo && m_bEnableAuthoritativeGroup;
        setEnabledTextComponent(m_fieldNewEngineId, bEnable);

        Audit.audit(1010, FILE, "Exit refreshNewEngineId()");
    }

    /**
     * Function gets first active engine for appropriate user name.
     * If user name is MotoInformA appropriate is MotoInformB.
     * Otherwise appropriate is MotoInformA.
     * @return
     * Return value holds first active engine for appropriate user name.
     */
    private String getFirstActiveEngineForUser()
    {
        Audit.audit(1009, FILE, "Enter getFirstActiveEngineForUser()");

        String strUserName = getUserName();
        String strAppUserName = "";
        String strFqdnEngineId = "";
        // Any user other than MotoInformA maps to MotoInformA as the partner.
        if (strUserName.equals("MotoInformA"))
            strAppUserName = "MotoInformB";
        else strAppUserName = "MotoInformA";
        if (m_bReadUsersInfo)
        {
            String[] arrFqdnEngineId = readAllEngineIdForUser(strAppUserName);
            // Takes the first of the partner's sorted engine ids. The result stays "" when nothing
            // was read or the partner has none.
            if (arrFqdnEngineId != null)
            {
                strFqdnEngineId = arrFqdnEngineId[0];
                if (strFqdnEngineId == null)
                {
                    Audit.audit(1002, FILE, "Null pointer in getFirstActiveEngineForUser()");
                    strFqdnEngineId = "";
                }
            }
        }

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getFirstActiveEngineForUser(), sFqdnEngineId = ").append(strFqdnEngineId).toString());

        return strFqdnEngineId;
    }

    /**
     * Method initializes new engine id.
     */
    private void initNewEngineId()
    {
        Audit.audit(1009, FILE, "Enter initNewEngineId()");

        String strCurFqdnEngineId = getCurFqdnEngineId();
        // With the new-instance entry selected, a replication user starts from the partner's first
        // engine id and any other user starts empty. Otherwise the field copies the current engine
        // id.
        if (strCurFqdnEngineId.equals(STR_EMPTY_ENGINE_ID))
        {
            if (isUserNameMotoInform())
            {
                strCurFqdnEngineId = getFirstActiveEngineForUser();
            }
            else
                strCurFqdnEngineId = "";
        }
        setNewFqdnEngineId(strCurFqdnEngineId);

        Audit.audit(1010, FILE, "Exit initNewEngineId()");
    }

    /**
     * Function converts new FQDN engine id to byte engine id.
     * @return
     * Return value holds BYTE engine id.
     */
    private byte[] getNewEngineId()
    {
        Audit.audit(1009, FILE, "Enter getNewEngineId()");

        byte[] byteNewEngineId = Snmpv3Utils.convertFqdnEngineIdToByteEngineId(getNewFqdnEngineId());

        Audit.audit(1010, FILE, "Exit getNewEngineId()");

        return byteNewEngineId;
    }

    /**
     * Function converts new FQDN engine id to HEX engine id.
     * If engine id is empty HEX engine returned value is empty.
     * @return
     * Return value holds HEX engine id.
     */
    private String getNewHexEngineId()
    {
        Audit.audit(1009, FILE, "Enter getNewHexEngineId()");

        byte[] bytNewEngineId = null;

        // Non-replication users ignore the field and use their first read instance, index 0.
        if (isUserNameMotoInform())
            bytNewEngineId = getNewEngineId();
        else bytNewEngineId = readEngineId(getUserName(), 0);
        String strNewHexEngineId = Snmpv3Utils.convertByteEngineIdToHexEngineId(bytNewEngineId);

        if (strNewHexEngineId == null)
            strNewHexEngineId = "";

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getNewHexEngineId(), strNewHexEngineId = ").append(strNewHexEngineId).toString());

        return strNewHexEngineId;
    }

    /**
     * Function gets new FQDN engine id text field.
     * @return
     * Return value holds new FQDN engine id.
     */
    private String getNewFqdnEngineId()
    {
        Audit.audit(1009, FILE, "Enter getNewFqdnEngineId()");

        String strNewFqdnEngineId = m_fieldNewEngineId.getText();

        if (strNewFqdnEngineId == null)
            strNewFqdnEngineId = "";

        Audit.audit(1010, FILE, new StringBuffer().append("Exit getNewFqdnEngineId(), strNewFqdnEngineId = ").append(strNewFqdnEngineId).toString());

        return strNewFqdnEngineId;
    }

    /**
     * Function sets new FQDN engine id text field.
     * @param strNewFqdnEngineId
     * New FQDN engine id which must be set in the field.
     */
    private void setNewFqdnEngineId(String strNewFqdnEngineId)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setNewFqdnEngineId(), strNewFqdnEngineId = ").append(strNewFqdnEngineId).toString());

        m_fieldNewEngineId.setText(strNewFqdnEngineId);

        updateNewEngineId();

        Audit.audit(1010, FILE, "Exit setNewFqdnEngineId()");
    }

    /**
     * Method checks if new FQDN engine id was changed.
     * @param ignoreEmpty
     * If true, an empty new engine id is not treated as changed.
     * @return
     * Return value holds true if new FQDN engine id was changed against current FQDN engine id.
     */
    private boolean isChangedNewEngineId(boolean ignoreEmpty)
    {
        Audit.audit(1009, FILE, "Enter isChangedNewEngineId()");

        boolean bChanged = false;

        String strCurFqdnEngineId = getCurFqdnEngineId();
        String strNewFqdnEngineId = getNewFqdnEngineId();
        // Example: current "a.b" and new "" gives false with ignoreEmpty true and true with
        // ignoreEmpty false. A new value of "a.b" is unchanged either way.
        if ((strNewFqdnEngineId.length() > 0) || !ignoreEmpty)
        {
            if (!strCurFqdnEngineId.equals(strNewFqdnEngineId))
                bChanged = true;
        }

        Audit.audit(1010, FILE, new StringBuffer().append("Exit isChangedNewEngineId(), bChanged = ").append(bChanged).toString());

        return bChanged;
    }

    /**
     * Method refreshes all buttons in buttons group.
     */
    private void refreshButtonGroup()
    {
        Audit.audit(1009, FILE, "Enter refreshButtonGroup()");

        refreshCreateButton();
        refreshUpdateButton();
        refreshDeleteButton();
        refreshCancelButton();

        Audit.audit(1010, FILE, "Exit refreshButtonGroup()");
    }

    /**
     * Method refreshes create button.
     */
    private void refreshCreateButton()
    {
        Audit.audit(1009, FILE, "Enter refreshCreateButton()");

        boolean bEnable = false;
        // Create is enabled only after a read, and only for an instance that is not present.
        if (isUserStatusNotPresent())
            bEnable = m_bReadUsersInfo;
        m_buttonCreate.setEnabled(bEnable);

        Audit.audit(1010, FILE, "Exit refreshCreateButton()");
    }

    /**
     * Method refreshes update button.
     */
    private void refreshUpdateButton()
    {
        Audit.audit(1009, FILE, "Enter refreshUpdateButton()");

        boolean bEnable = false;
        // Update needs a read and an instance that is present, the converse of Create.
        if (isUserStatusNotPresent())
            bEnable = false;
        else bEnable = m_bReadUsersInfo;
        m_buttonUpdate.setEnabled(bEnable);

        Audit.audit(1010, FILE, "Exit refreshUpdateButton()");
    }

    /**
     * Method refreshes delete button.
     */
    private void refreshDeleteButton()
    {
        Audit.audit(1009, FILE, "Enter refreshDeleteButton()");

        boolean bEnable = false;
        if (isUserStatusNotPresent())
            bEnable = false;
        else bEnable = m_bReadUsersInfo;

        // MotoAdmin can never be deleted from this screen.
        if (isUserNameMotoAdmin())
            bEnable = false;

        m_buttonDelete.setEnabled(bEnable);

        Audit.audit(1010, FILE, "Exit refreshDeleteButton()");
    }

    /**
     * Method refreshes cancel button.
     */
    private void refreshCancelButton()
    {
        Audit.audit(1009, FILE, "Enter refreshCancelButton()");

        // Cancel is disabled while reading or sending, but closing the window still reaches
        // pressedCancel.
        boolean bEnable = m_bReadUsersInfo;
        m_buttonCancel.setEnabled(bEnable);

        Audit.audit(1010, FILE, "Exit refreshCancelButton()");
    }

    /**
     * Method sets state mark.
     * @param marker
     * Must hold JLabel which is used as state mark.
     * @param bStateMark
     * If true, state mark is set to mark state, otherwise to none state.
     */
    private void setStateMark(JLabel marker, boolean bStateMark)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setStateMark(), bStateMark = ").append(bStateMark).toString());

        // True selects the mark icon and false clears it. A null marker is ignored.
        if (marker != null)
            if (bStateMark)
                setStateMark(marker, IMAGE_STATE_MARK);
            else setStateMark(marker, IMAGE_STATE_NONE);

        Audit.audit(1010, FILE, "Exit setStateMark()");
    }

    /**
     * Method sets state mark.
     * @param marker
     * Must hold JLabel which is used as state mark.
     * @param nStateMark
     * If nStateMark value is IMAGE_STATE_NONE then state mark is set to none state.
     * If nStateMark value is IMAGE_STATE_MARK then state mark is set to mark state.
     * If nStateMark value is IMAGE_STATE_FAIL then state mark is set to fail state.
     */
    private void setStateMark(JLabel marker, int nStateMark)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setStateMark(), nStateMark = ").append(nStateMark).toString());

        setStateMark(marker, nStateMark, null);

        Audit.audit(1010, FILE, "Exit setStateMark()");
    }

    /**
     * Method sets state mark.
     * @param marker
     * Must hold JLabel which is used as state mark.
     * @param nStateMark
     * If nStateMark value is IMAGE_STATE_NONE then state mark is set to none state.
     * If nStateMark value is IMAGE_STATE_MARK then state mark is set to mark state.
     * If nStateMark value is IMAGE_STATE_FAIL then state mark is set to fail state.
     * @param strToolTip
     * Tool tip for marker.
     */
    private void setStateMark(JLabel marker, int nStateMark, String strToolTip)
    {
        Audit.audit(1009, FILE, new StringBuffer().append("Enter setStateMark(), nStateMark = ").append(nStateMark).toString());

        if (strToolTip != null)
        {
            // Only the first line of a tooltip is kept. For example, "New Encryption Password has
            // wrong length!" followed by two line breaks and the rules shows as just "New
            // Encryption Password has wrong length!".
            int nIndex = strToolTip.indexOf('\n');
            if (nIndex >= 0)
                strToolTip = strToolTip.substring(0, nIndex);
        }

        if (marker != null)
        {
            switch (nStateMark)
            {
                case IMAGE_STATE_NONE:
                    marker.setIcon(m_imageStateNone);
                    break;
                case IMAGE_STATE_MARK:
                    marker.setIcon(m_imageStateMark);
                    break;
                case IMAGE_STATE_FAIL:
                    marker.setIcon(m_imageStateFail);
                    break;
                // Unknown states clear the icon.
                default:
                    marker.setIcon(null);
                    break;
            }
            // A null tooltip removes any earlier one.
            marker.setToolTipText(strToolTip);
        }

        Audit.audit(1010, FILE, "Exit setStateMark()");
    }

    private void updatePasswordStateMark(JLabel marker, String strPassword1Name, char[] arrPassword1,
                                         String strPassword2Name, char[] arrPassword2, boolean bRelation12,
                                         String strPassword3Name, char[] arrPassword3, boolean bRelation13)
    {
        Audit.audit(1009, FILE, "Enter updatePasswordStateMark()");

        int nState = IMAGE_STATE_NONE;
        String strToolTip = null;
        // An empty or null password shows no mark. Otherwise the mark is shown, or the fail icon
        // with the first line of the validation message.
        if ((arrPassword1 != null) && (arrPassword1.length > 0))
        {
            nState = IMAGE_STATE_MARK;

            // Check if new password pass validation
            if (!validatePassword(strPassword1Name, arrPassword1, strPassword2Name, arrPassword2, bRelation12, strPassword3Name, arrPassword3, bRelation13))
            {
                nState = IMAGE_STATE_FAIL;
                // Read straight after validatePassword, which rewrites this field on every call.
                strToolTip = m_strLastValidatePassword;
            }
        }
        setStateMark(marker, nState, strToolTip);

        Audit.audit(1010, FILE, "Exit updatePasswordStateMark()");
    }

    
    
    
    
    
    
    /**
     * Runs one request on its own thread. The screen, command number, user name and request data
     * are fixed when it is built in sendCommand, so later edits on the screen do not reach a
     * running request.
     */
    private static class SendCommandThread extends Thread
    {
		private final Snmpv3UsersConfigurationScreen screen;
        int nCommand = 0;
        String strUserName = null;
        Snmpv3Utils.UsmSetData setData = null;

        SendCommandThread(final Snmpv3UsersConfigurationScreen screen, int nCommand, String strUserName, Snmpv3Utils.UsmSetData setData)
        {
            this.screen = screen;
			Audit.audit(1009, FILE, "Enter SendCommandThread constructor");

            this.nCommand = nCommand;
            this.strUserName = strUserName;
            this.setData = setData;
            Audit.audit(1010, FILE, "Exit SendCommandThread constructor");
        }

        /**
         * Runs one create, update or delete request. The read flag is cleared first and all groups
         * are refreshed, so every control, Cancel included, is disabled while the request is
         * outstanding.
         */
        public void run()
        {
        	Audit.audit(1009, FILE, "Enter SendCommandThread:run()");
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    screen.m_bReadUsersInfo = false;
                    screen.refreshAllGroups();
                }
            });
            // The request result decides what happens next: either the screen returns to the table
            // already in memory, or the table is read again from the device.
            int nResult = screen.m_oSnmpv3UsersTable.processRequest(nCommand, strUserName, setData);
            // A result of -52 keeps the table already read in memory. The flag is set back and the
            // screen is re-enabled without a new read. Any other result starts a fresh read, which
            // re-enables the screen when it succeeds and closes it when it fails.
            if (nResult == -52)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        screen.m_bReadUsersInfo = true;
                        screen.refreshAllGroups();
                    }
                });
            }
            else
            {
                String strUserName = screen.getUserName();
                // Sending any request for MotoCSS marks the configuration as changed. A later
                // Cancel then adds the warning that the previous MotoCSS connection will not be
                // restored.
                if (strUserName.equals("MotoCSS"))
                    screen.m_bChangedMotoCSS = true;

                screen.readUsersInfo();
            }
            Audit.audit(1010, FILE, "Exit SendCommandThread:run()");
        }
    }

    /**
     * Reads the user table on its own thread. It is started from windowOpened and after every
     * request except one that ends in -52.
     */
    private static class ReadUsersInfoThread extends Thread
    {
		private final Snmpv3UsersConfigurationScreen screen;

        public ReadUsersInfoThread(final Snmpv3UsersConfigurationScreen screen)
        {
            this.screen = screen;
			Audit.audit(1009, FILE, "Enter ReadUsersInfoThread constructor");
            Audit.audit(1010, FILE, "Exit ReadUsersInfoThread constructor");
        }

        /**
         * Result 0 means the table was read. Only then are the controls enabled and filled for the
         * selected user.
         */
        public void run()
        {
			Audit.audit(1009, FILE, "Enter ReadUsersInfoThread:run()");
            // The result is kept so that pressedCancel can turn a failed read into an error text.
            screen.m_nReadUsersResult = screen.m_oSnmpv3UsersTable.readUsersConfigurationFromDevice();
            if (screen.m_nReadUsersResult == 0)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // If reading was successful
                        screen.m_bReadUsersInfo = true;

                        // Update user instance
                        screen.updateUserName();
                    }
                });
            }
            else
            {
                // After a failed read, pressedCancel sees the cleared flag and shows the read
                // error instead of asking for confirmation. The screen then closes unless the
                // dialog returned 8.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        screen.m_bReadUsersInfo = false;
                        screen.pressedCancel();
                    }
                });
            }
			Audit.audit(1010, FILE, "Exit ReadUsersInfoThread:run()");
        }
    }
}
