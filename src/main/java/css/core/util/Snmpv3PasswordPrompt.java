/*
 * Shows a modal prompt that collects an SNMPv3 user's security level, authentication and
 * encryption passwords and, optionally, a device IP address, then returns them to the caller as a
 * Vector. The static display method throws away any earlier prompt, builds a new one kept in a
 * static field, sets it up from the given username and level, centres the inner modal JDialog and
 * shows it, then returns m_result once that window is hidden. actionPerformed drives the flow by
 * event source: the combo box switches the password fields, OK validates and fills m_result, and
 * Cancel stores a result with -19. When the Ethernet group is visible, OK does not close the
 * window; it disables the inputs and starts a UsmConnector thread registered with
 * ConnectionService, which Cancel and window closing look up to stop.
 */
package css.core.util;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.screens.tools.StatusBarListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * The class is itself a JDialog, but every widget goes into the separate m_window dialog, and that
 * inner dialog is the one shown and hidden.
 */
public final class Snmpv3PasswordPrompt extends JDialog implements CssConstants, CssErrorCodes, ActionListener
{
   public static final String FILE = "Snmpv3PasswordPrompt.java";
   public static final long serialVersionUID = (long)0;
    private static final String c_securityLevelComboBoxStatusMessage                                     = "Select user security level.";
    private static final String c_authPasswordFieldStatusMessage                                         = "Enter the authentication password.";
    private static final String c_privPasswordFieldStatusMessage                                         = "Enter the encryption password.";
    private static final String c_deviceIpAddressFieldStatusMessage                                      = "Enter device IP address or fully qualified domain name.";
    private static final String c_fetchDnsButtonStatusMessage                                            = "Click this button to input DNS information.";
    private static final String c_frontPanelEthernetButtonStatusMessage                                  = "Click this button to set front panel IP address.";
    private static final String c_okButtonStatusMessage                                                  = "Click this button to establish the connection with the device.";
    private static final String c_okButtonStatusMessageTrap                                              = "Click this button to register as a trap receiver.";
    private static final String c_cancelButtonStatusMessage                                              = "Click this button to close the window.";
    private static final String c_usernameTextFieldTooltip                                               = "Snmpv3 username.";
    private static final String c_securityLevelComboBoxTooltip                                           = "Security level.";
    private static final String c_authPasswordFieldTooltip                                               = "Authentication password.";
    private static final String c_privPasswordFieldTooltip                                               = "Encryption password.";
    private static final String c_deviceIpAddressFieldTooltip                                            = "Device IP address or fully qualified domain name.";
    private static final String c_fetchDnsButtonTooltip                                                  = "Sets IP address based on the DNS information.";
    private static final String c_frontPanelEthernetButtonTooltip                                        = "Sets IP address for the front panel connector.";
    private static final String c_okButtonTooltip                                                        = "Establish the connection with the device.";
    private static final String c_okButtonTooltipTrap                                                    = "Register as a trap receiver.";
    private static final String c_cancelButtonTooltip                                                    = "Close the window.";
    /**
     * Modal dialog that display shows; its setVisible(true) blocks display until some path hides
     * it.
     */
    private JDialog m_window = null;
   private UIStatusBar   m_statusBar                = null;
   private JLabel        m_usernameLabel            = null;
   private JLabel        m_securityLevelLabel       = null;
   private JLabel        m_authPasswordLabel        = null;
   private JLabel        m_privPasswordLabel        = null;
   private JLabel        m_deviceIpAddressLabel     = null;
   private JTextField    m_usernameTextField        = null;
   private JComboBox     m_securityLevelComboBox    = null;
   private JPasswordField m_authPasswordField        = null;
   private JPasswordField m_privPasswordField        = null;
   private JTextField    m_deviceIpAddressField     = null;
   private JPanel        m_panel1                   = null;
   private JPanel        m_panel2                   = null;
    /**
     * Whether this Ethernet group is visible decides the OK path (connect from here or just hide),
     * and whether Cancel or closing stops a running connector.
     */
    JPanel m_panel3 = null;
    private JButton m_fetchDnsButton               = null;
    private JButton m_frontPanelEthernetButton     = null;
   private JButton       m_okButton                 = null;
   private JButton       m_cancelButton             = null;
   /**
    * Outcome returned by display: set to a five-element vector led by 0 on a valid OK, or to a
    * one-element vector holding -19 by closeSnmpv3PasswordPrompt.
    */
   private Vector        m_result                   = null;
   /**
    * Single live prompt; display disposes of the previous one before replacing it, and
    * closeSnmpv3PasswordPrompt reaches the OK button through this field.
    */
   private static Snmpv3PasswordPrompt snmpv3PasswordPrompt       = null;
   /**
    * Shows each registered component's message in m_statusBar; display registers the OK button
    * again to switch its message for trap usernames.
    */
   StatusBarListener     statusBarListener          = null;

   /**
    * Builds every widget with absolute coordinates in the full 350x378 layout, which includes the
    * Ethernet group; display then shrinks it if needed.
    */
   public Snmpv3PasswordPrompt()
   {
      super( EngineUtilities.getMainApplicationWindow() );
      Audit.audit( 1009, FILE, "Enter constructor method Snmpv3PasswordPrompt()" );
      // The third argument makes the dialog modal, which is what lets display wait for the user
      // before returning m_result.
      m_window = new JDialog( EngineUtilities.getMainApplicationWindow(), "SNMPv3 Password Prompt", true);
      m_window.getRootPane().setPreferredSize( new Dimension( 350, 378 ) );
      m_window.setResizable( false );
      // A null layout means each component must get an explicit location and size; the y positions
      // here must agree with the two displayWith... methods.
      m_window.getContentPane().setLayout( null );

      m_okButton = new JButton();
      m_okButton.setLocation( new Point( 70, 326 ) );
      m_okButton.setText( "Ok" );
      m_okButton.setSize( new Dimension( 80, 24 ) );
      
      m_cancelButton = new JButton();
      m_cancelButton.setText( "Cancel" );
      m_cancelButton.setLocation( new Point( 200, 326 ) );
      m_cancelButton.setSize( new Dimension( 80, 24 ) );
      
      m_panel1 = new JPanel();
      m_panel1.setLayout( null );
      m_panel1.setSize( 
         new Dimension( 320, 92 ) );
      m_panel1.setLocation( new Point( 10, 20 ) );
      m_panel1.setBorder( 
         BorderFactory.createTitledBorder(
            null,
            "User Information",
            TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION,
            new Font( "Tahoma", 0, 11 ),
            new Color( 0, 70, 213 ) ) );
      
      m_usernameLabel = new JLabel();
      m_usernameLabel.setText( "Username" );
      m_usernameLabel.setLocation( new Point( 15, 20 ) );
      m_usernameLabel.setSize( new Dimension( 105, 24 ) );
      
      m_securityLevelLabel = new JLabel();
      m_securityLevelLabel.setText( "Security Level" );
      m_securityLevelLabel.setSize( new Dimension( 105, 24 ) );
      m_securityLevelLabel.setLocation( new Point( 15, 54 ) );
      
      m_usernameTextField = new JTextField();
      m_usernameTextField.setSize( new Dimension( 126, 24 ) );
      m_usernameTextField.setLocation( new Point( 163, 20 ) );
      
      // The choices come from SECURITY_LEVELS inherited from CssConstants; the level names tested
      // in actionPerformed and grayUngrayAll must match these entries.
      m_securityLevelComboBox = new JComboBox<String>( SECURITY_LEVELS );
      m_securityLevelComboBox.setLocation( new Point( 163, 54 ) );
      m_securityLevelComboBox.setSize( new Dimension( 126, 24 ) );
      m_securityLevelComboBox.setEditable( false );
      // Inside each titled panel, labels sit at x 15 and inputs at x 163, in rows at y 20 and y
      // 54.
      m_panel1.add( m_usernameLabel, null );
      m_panel1.add( m_securityLevelLabel, null );
      m_panel1.add( m_usernameTextField, null );
      m_panel1.add( m_securityLevelComboBox, null );
      m_panel2 = new JPanel();
      m_panel2.setLayout( null );
      m_panel2.setSize( new Dimension( 320, 92 ) );
      m_panel2.setLocation( new Point( 10, 122 ) );
      m_panel2.setBorder( 
         BorderFactory.createTitledBorder(
            null,
            "Password Information",
            TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION,
            new Font( "Tahoma", 0, 11 ),
            new Color( 0, 70, 213 ) ) );

      m_privPasswordLabel = new JLabel();
      m_privPasswordLabel.setText( "Encryption Password" );
      m_privPasswordLabel.setLocation( new Point( 15, 54 ) ); 
      m_privPasswordLabel.setSize( new Dimension( 145, 24 ) );
      
      m_authPasswordLabel = new JLabel();
      m_authPasswordLabel.setText( "Authentication Password" );
      m_authPasswordLabel.setSize( new Dimension( 145, 24 ) );
      m_authPasswordLabel.setLocation( new Point( 15, 20 ) );
      
      m_authPasswordField = new JPasswordField();
      m_authPasswordField.setLocation( new Point( 163, 20 ) );
      m_authPasswordField.setSize( new Dimension( 146, 24 ) );
      m_authPasswordField.setDocument( new OneLineDocument() );
      
      m_privPasswordField = new JPasswordField();
      m_privPasswordField.setSize( new Dimension( 146, 24 ) );
      m_privPasswordField.setLocation( new Point( 163, 54 ) );
      m_privPasswordField.setDocument( new OneLineDocument() );
      
      m_panel2.add( m_privPasswordLabel, null );
      m_panel2.add( m_authPasswordLabel, null );
      m_panel2.add( m_authPasswordField, null);
      m_panel2.add( m_privPasswordField, null);

      // Ethernet group at y 224, height 92, so it ends at 316, just above the buttons at y 326.
      m_panel3 = new JPanel();
      m_panel3.setLayout( null );
      m_panel3.setBorder( 
         BorderFactory.createTitledBorder(
            null,
            "Ethernet Settings",
            TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION,
            new Font( "Tahoma", 0, 11 ),
            new Color( 0, 70, 213 ) ) );

      m_panel3.setLocation( new Point( 10, 224 ) );
      m_panel3.setSize( 
         new Dimension( 320, 92 ) );

      m_deviceIpAddressLabel = new JLabel();
      m_deviceIpAddressLabel.setLocation( new Point( 15, 20 ) );
      m_deviceIpAddressLabel.setText( "Device IP Address" );
      m_deviceIpAddressLabel.setSize( new Dimension( 145, 24 ) );

      m_deviceIpAddressField = new JTextField();
      m_deviceIpAddressField.setLocation( new Point( 163, 20 ) );
      m_deviceIpAddressField.setSize( new Dimension( 146, 24 ) );
      m_deviceIpAddressField.setDocument( new OneLineDocument() );
      
      m_fetchDnsButton = new JButton();
      m_fetchDnsButton.setLocation(new Point(15, 54));
      m_fetchDnsButton.setText("Fetch DNS");
      m_fetchDnsButton.setSize(new Dimension(136, 24));

      m_frontPanelEthernetButton = new JButton();
      m_frontPanelEthernetButton.setLocation(new Point(163, 54));
      m_frontPanelEthernetButton.setText("Front Panel Ethernet");
      m_frontPanelEthernetButton.setSize(new Dimension(146, 24));

      m_panel3.add(m_deviceIpAddressLabel, null);
      m_panel3.add(m_deviceIpAddressField, null);
      m_panel3.add(m_fetchDnsButton, null);
      m_panel3.add(m_frontPanelEthernetButton, null);
      // Status bar at y 356 with height 25 fills the bottom of the 378-pixel root pane.
      m_statusBar = new UIStatusBar();
      m_statusBar.setSize( new Dimension( 350, 25 ) );
      m_statusBar.setLocation( new Point( 0, 356 ) );
      statusBarListener = new StatusBarListener( m_statusBar );
      // The username field gets only a tooltip below, no status-bar message, because it is made
      // read-only in display.
      statusBarListener.registerComponent( m_securityLevelComboBox,     c_securityLevelComboBoxStatusMessage );
      statusBarListener.registerComponent( m_authPasswordField,         c_authPasswordFieldStatusMessage );
      statusBarListener.registerComponent( m_privPasswordField,         c_privPasswordFieldStatusMessage );
      statusBarListener.registerComponent( m_deviceIpAddressField,      c_deviceIpAddressFieldStatusMessage );
      statusBarListener.registerComponent(m_frontPanelEthernetButton, c_frontPanelEthernetButtonStatusMessage);
      statusBarListener.registerComponent(m_fetchDnsButton, c_fetchDnsButtonStatusMessage);
      statusBarListener.registerComponent(m_okButton, c_okButtonStatusMessage);
      statusBarListener.registerComponent( m_cancelButton,              c_cancelButtonStatusMessage );
      m_usernameTextField.setToolTipText( c_usernameTextFieldTooltip );
      m_securityLevelComboBox.setToolTipText( c_securityLevelComboBoxTooltip );
      m_authPasswordField.setToolTipText( c_authPasswordFieldTooltip );
      m_privPasswordField.setToolTipText( c_privPasswordFieldTooltip );
      m_deviceIpAddressField.setToolTipText( c_deviceIpAddressFieldTooltip );
      m_fetchDnsButton.setToolTipText( c_fetchDnsButtonTooltip);
      m_frontPanelEthernetButton.setToolTipText( c_frontPanelEthernetButtonTooltip );
      m_okButton.setToolTipText( c_okButtonTooltip );
      m_cancelButton.setToolTipText( c_cancelButtonTooltip );
      // All five controls route to this object's actionPerformed, which tells them apart by
      // comparing the event source.
      m_securityLevelComboBox.addActionListener( this );
      m_cancelButton.addActionListener( this );
      m_okButton.addActionListener( this );
      m_frontPanelEthernetButton.addActionListener( this );
      m_fetchDnsButton.addActionListener( this );
      m_window.addWindowListener( new WindowAdapter()
      {
         // Closing from the title bar behaves like Cancel: it stops a connector thread that is
         // still running, but only in Ethernet mode, then stores the -19 result.
         @Override public void windowClosing( WindowEvent event )
         {
            ConnectionService.Connector connector = ConnectionService.getConnector();
                if (m_panel3.isVisible() == true) {
                    if (connector != null && connector.isAlive()) {
                        connector.cancel();
                    }
                }
            closeSnmpv3PasswordPrompt();
         }
      } );

      m_window.getContentPane().add( m_panel1 );
      m_window.getContentPane().add( m_panel2 );
      m_window.getContentPane().add( m_panel3 );
      m_window.getContentPane().add( m_okButton );
      m_window.getContentPane().add( m_cancelButton );
      m_window.getContentPane().add( m_statusBar );
      Audit.audit( 1010, FILE, "Exit constructor method" );
   }

   /**
    * Shared close path for Cancel and window closing; hiding the modal window lets a waiting
    * display call return the -19 result set here.
    */
   public void closeSnmpv3PasswordPrompt() {
       Audit.audit( 1009, FILE, "Enter method closeSnmpv3PasswordPrompt()" );

       // Without the Ethernet group, the connection screen's components are reset; in Ethernet
       // mode this step is skipped.
       if (m_panel3.isVisible() == false) {
           ConnectionService.m_connectionScreen.resetScreenComponents();
       }
       // Makes the OK button the Enter-key default again, so a prompt reopened from the same
       // instance still answers Enter.
       snmpv3PasswordPrompt.m_window.getRootPane().setDefaultButton( snmpv3PasswordPrompt.m_okButton );
       // The vector [-19] tells the caller the prompt was dismissed without valid input.
       m_result = new Vector();
       m_result.add( 0, new Integer( -19 ) );
       m_statusBar.update( "" );
       m_window.setVisible( false );
       Audit.audit( 1010, FILE, "Exit method closeSnmpv3PasswordPrompt()" );
   }

   /**
    * Restores the full layout: with the group from y 224 to 316, the buttons move to y 326 and the
    * status bar to y 356, inside a 378-pixel root pane.
    */
   private void displayWithEthernetSettingsGroup()
   {
       Audit.audit( 1009, FILE, "Enter method displayWithEthernetSettingsGroup()" );
      m_window.getRootPane().setPreferredSize( new Dimension( 350, 378 ) );
      m_okButton.setLocation( new Point( 70, 326 ) );
      m_cancelButton.setLocation( new Point( 200, 326 ) );
      m_panel3.setVisible( true );
      m_statusBar.setLocation ( new Point( 0, 356 ) );
       Audit.audit( 1010, FILE, "Exit method displayWithEthernetSettingsGroup()" );
   }

   /**
    * enable false greys out every input and OK but leaves Cancel active, so a running connection
    * can still be aborted; the username field is not touched.
    */
   public void grayUngrayAll(boolean enable){
       Audit.audit( 1009, FILE, "Enter method grayOutAllExceptCancelButton");
       // The level stays locked for "MotoAdmin" even when re-enabling, which keeps the AuthPriv
       // level that display forced.
       setComponent(m_securityLevelComboBox,
               !m_usernameTextField.getText().equals("MotoAdmin") && enable );
       // When enabling, password fields are only switched on as the level needs; for NoAuthNoPriv
       // they keep their current state, and the combo-box branch of actionPerformed is what turns
       // them off.
       if(enable){
            String securityLevelText = (String) m_securityLevelComboBox.getSelectedItem();
            if(securityLevelText.equals("AuthNoPriv"))
                setComponent(m_authPasswordField, true);
            else if(securityLevelText.equals("AuthPriv")){
                setComponent(m_authPasswordField, true);
                setComponent(m_privPasswordField, true);
            }
       }
       else{
           setComponent(m_authPasswordField, false);
           setComponent(m_privPasswordField, false);
       }
       setComponent(m_deviceIpAddressField, enable);
       setComponent(m_fetchDnsButton, enable);
       setComponent(m_frontPanelEthernetButton, enable);
       setComponent(m_okButton, enable);
       Audit.audit( 1010, FILE, "Exit method grayOutAllExceptCancelButton");
   }

   /**
    * Compact layout: panel2 ends at 122 + 92 = 214, so the buttons move up to y 223 and the status
    * bar to y 250 in a 272-pixel root pane, and the Ethernet group is hidden.
    */
   private void displayWithoutEthernetSettingsGroup()
   {
       Audit.audit( 1009, FILE, "Enter method displayWithoutEthernetSettingsGroup" );
      m_window.getRootPane().setPreferredSize( new Dimension( 350, 272 ) );
      m_okButton.setLocation(  new Point( 70, 223 ) );
      m_cancelButton.setLocation( new Point( 200, 223 ) );
      m_panel3.setVisible( false );
      m_statusBar.setLocation ( new Point( 0, 250 ) );
       Audit.audit( 1010, FILE, "Exit method displayWithoutEthernetSettingsGroup()" );
   }

   /**
    * Opens a new prompt and blocks until it is hidden; ipAddress pre-fills the IP field only when
    * displayEthernetSettings is true.
    */
   public static Vector display( String userName, String securityLevel, String ipAddress, boolean displayEthernetSettings )
   {
      Audit.audit( 1009, FILE, "Enter Snmpv3PasswordPrompt display()" );
      
      // Any earlier prompt, whether hidden or not, is disposed of with both its dialogs so only
      // one instance stays live.
      if ( snmpv3PasswordPrompt != null )
      {
         snmpv3PasswordPrompt.setVisible( false );
         snmpv3PasswordPrompt.m_window.dispose();
         snmpv3PasswordPrompt.dispose();
         snmpv3PasswordPrompt = null;
      }
      
      snmpv3PasswordPrompt = new Snmpv3PasswordPrompt();
      snmpv3PasswordPrompt.m_usernameTextField.setText(userName );
      // The username comes from the caller and is shown read-only.
      snmpv3PasswordPrompt.setComponent(snmpv3PasswordPrompt.m_usernameTextField, false);
      // Run before the level is selected, so the password fields first follow the combo's default
      // item; the synthetic event below then sets them to match the chosen level.
      snmpv3PasswordPrompt.grayUngrayAll(true);
        // For these two usernames, OK registers a trap receiver rather than opening a connection,
        // so its hint and tooltip change to say so.
        if(userName.equals("MotoInformA") || userName.equals("MotoInformB")) {
            snmpv3PasswordPrompt.statusBarListener.registerComponent(snmpv3PasswordPrompt.m_okButton, c_okButtonStatusMessageTrap);
            snmpv3PasswordPrompt.m_okButton.setToolTipText( c_okButtonTooltipTrap );
        }
        else {
            snmpv3PasswordPrompt.statusBarListener.registerComponent(snmpv3PasswordPrompt.m_okButton, c_okButtonStatusMessage);
            snmpv3PasswordPrompt.m_okButton.setToolTipText( c_okButtonTooltip );
        }
      if ( displayEthernetSettings )
      {
         snmpv3PasswordPrompt.displayWithEthernetSettingsGroup();
         if ( ipAddress != null )
            snmpv3PasswordPrompt.m_deviceIpAddressField.setText( ipAddress );
      }
      else
         snmpv3PasswordPrompt.displayWithoutEthernetSettingsGroup();
      // "MotoAdmin" is forced to AuthPriv and the combo is locked, whatever securityLevel was
      // passed.
      if(userName.equals("MotoAdmin")){
          snmpv3PasswordPrompt.m_securityLevelComboBox.setSelectedItem("AuthPriv");
          snmpv3PasswordPrompt.setComponent(snmpv3PasswordPrompt.m_securityLevelComboBox, false);
      }
      else
        snmpv3PasswordPrompt.m_securityLevelComboBox.setSelectedItem( securityLevel );
      // Calls the combo-box branch directly so the password fields are enabled or cleared to match
      // the selected level before the window appears.
      snmpv3PasswordPrompt.actionPerformed (new ActionEvent( snmpv3PasswordPrompt.m_securityLevelComboBox, 0, "")); 
      snmpv3PasswordPrompt.m_window.getRootPane().setDefaultButton( snmpv3PasswordPrompt.m_okButton );
      // pack sizes the window from the root pane's preferred size, set to 378 or 272 pixels tall
      // by the layout chosen above.
      snmpv3PasswordPrompt.m_window.pack();
        int w = Toolkit.getDefaultToolkit().getScreenSize().width;
        int h = Toolkit.getDefaultToolkit().getScreenSize().height;
        // Centres the window: on a 1920x1080 screen with a packed window 350 wide, x = 960 - 175 =
        // 785.
        snmpv3PasswordPrompt.m_window.setLocation(w / 2 - snmpv3PasswordPrompt.m_window.getSize().width / 2, h / 2 - snmpv3PasswordPrompt.m_window.getSize().height / 2);
      // Blocks here because m_window is modal; control returns once OK (in compact mode), Cancel
      // or closing hides it.
      snmpv3PasswordPrompt.m_window.setVisible( true );
      Audit.audit( 1010, FILE, "Exit Snmpv3PasswordPrompt display()" );
      // Returns [0, username, auth bytes, priv bytes, level code] after a compact-mode OK, or
      // [-19] after Cancel or close.
      return snmpv3PasswordPrompt.m_result;
   }
   
   /**
    * Single handler for all controls; it also receives the synthetic combo-box event from display.
    */
   public void actionPerformed(ActionEvent event) {
       Audit.audit( 1009, FILE, "Enter Snmpv3PasswordPrompt actionPerformed Command:" + event.getActionCommand() + " Param:" + event.paramString() );
      String securityLevel;
      Object source = event.getSource();
      if(source == m_securityLevelComboBox){
          String selectedLevel = (String) m_securityLevelComboBox.getSelectedItem();
          // No authentication: both password fields are locked and emptied, so OK later sends
          // empty byte arrays.
          if(selectedLevel == "NoAuthNoPriv"){
             setComponent(m_authPasswordField, false);
             setComponent(m_privPasswordField, false);
              m_authPasswordField.setText("");
              m_privPasswordField.setText("");
          }
          else if(selectedLevel == "AuthNoPriv"){
             setComponent(m_authPasswordField, true);
              setComponent(m_privPasswordField, false);
             m_privPasswordField.setText("");
          }
          else if(selectedLevel == "AuthPriv"){
             setComponent(m_authPasswordField, true);
             setComponent(m_privPasswordField, true);
          }
      }
      else if(source == m_okButton) {
          // Maps the level to a numeric string: NoAuthNoPriv to "0", AuthNoPriv to "1", AuthPriv
          // to "3"; any other item leaves it null.
          securityLevel = (String) m_securityLevelComboBox.getSelectedItem();
          String securityLevelString = null;
        if (securityLevel.equals("NoAuthNoPriv")) {
            securityLevelString = Integer.toString(0);
            } else if (securityLevel.equals("AuthNoPriv")) {
                securityLevelString = Integer.toString(1);

                // An empty password shows an error and returns early, leaving the prompt open with
                // m_result unchanged.
                if (!(validatePassword(m_authPasswordField))) {
                    return;
                }

            } else if (securityLevel.equals("AuthPriv")) {
                securityLevelString = Integer.toString(3);

                if (!(validatePassword(m_authPasswordField))) {
                    return;
                }

                if (!(validatePassword(m_privPasswordField))) {
                    return;
                }

            }

            // The address is checked only in Ethernet mode; a nonzero result from the validator
            // means invalid, and a valid one is stored in ConnectionInfoObject before connecting.
            if (m_panel3.isVisible()) {
                if (IpAddressValidater.validateIpAndDomainName(m_deviceIpAddressField.getText()) != 0) {
                    PnmDialog.error(m_window, "ip_address_domain_name_invalid");
                    return;
                } else
                    ConnectionInfoObject.setIpAddress(m_deviceIpAddressField.getText());
            }

          // Result layout: index 0 status 0, 1 username, 2 and 3 password bytes from getPassword,
          // 4 the level code string.
          m_result = new Vector();
          m_result.add( 0, new Integer( 0 ) );
          m_result.add( 1, m_usernameTextField.getText() );
          m_result.add( 2, Snmpv3Utils.convertCharArrayToByteArray( m_authPasswordField.getPassword() ) );
          m_result.add( 3, Snmpv3Utils.convertCharArrayToByteArray( m_privPasswordField.getPassword() ) );
          m_result.add( 4, securityLevelString);

            // In Ethernet mode the window stays open while a UsmConnector runs, with inputs greyed
            // out; registering it with ConnectionService lets Cancel or closing find and stop it.
            if (m_panel3.isVisible()) {
                grayUngrayAll(false);
                // The connector gets fixed "MotoAdmin" and "AuthPriv" arguments along with the
                // result vector and this prompt.
                ConnectionService.Connector connector = new ConnectionService.UsmConnector(this, m_result, "MotoAdmin", "AuthPriv" );
                ConnectionService.setConnector( connector );
                connector.start();
          }
          else {
              // Compact mode just hides the window, which releases the blocked display call with
              // the new m_result.
              m_statusBar.update( "" );
              m_window.setVisible( false );
         }
      }
      else if(source == m_fetchDnsButton){
          // Opens the DNS helper; the IP field is changed only when its display returns true.
          DnsIpAddressCalculationPanel dnsIpAddressCalculationPanel = new DnsIpAddressCalculationPanel();
          if(dnsIpAddressCalculationPanel.display(null, true) == true){
              m_deviceIpAddressField.setText(dnsIpAddressCalculationPanel.getIpDnsCalculatedAddreess());
          }
      }
      else if(source == m_frontPanelEthernetButton){
          // Fills in a fixed address for the front panel connector.
          m_deviceIpAddressField.setText( "192.168.1.1" );
      }
      else if(source == m_cancelButton) {
         // Stops a still-running connector and closes its window only in Ethernet mode; the
         // registered connector is cleared in either mode before closing with -19.
         ConnectionService.Connector connector = ConnectionService.getConnector();
          if (m_panel3.isVisible() == true) {
              if(connector != null && connector.isAlive()){
                  connector.cancel();
                  connector.closeWindow();
              }
          }
         ConnectionService.setConnector(null);
          closeSnmpv3PasswordPrompt();
      }
       Audit.audit( 1010, FILE, "Exit Snmpv3PasswordPrompt actionPerformed" );
   }
   
   /**
    * Text components are made read-only and unfocusable rather than disabled; the combo box is
    * disabled and unfocusable; buttons are only enabled or disabled; other component types are
    * left unchanged.
    */
   private void setComponent( JComponent component, boolean enable )
   {
       Audit.audit( 1009, FILE, "Enter Snmpv3PasswordPrompt setComponent Component:" + component.toString() + " Enable:" + enable );
      if ( component instanceof JTextComponent )
      {
         JTextComponent temp = (JTextComponent)component;
         temp.setEditable( enable );
         temp.setFocusable( enable );
      }
      else if ( component instanceof JComboBox )
      {
         JComboBox temp = (JComboBox)component;
         temp.setFocusable( enable );
         temp.setEnabled( enable );
      }
      else if ( component instanceof JButton )
         ((JButton)component).setEnabled( enable );
       Audit.audit( 1010, FILE, "Exit Snmpv3PasswordPrompt setComponent" );
    }

    /**
     * Accepts any password that is not empty; for an empty one it picks the error message by which
     * field it is and returns false.
     */
    private boolean validatePassword(JPasswordField passwordField) {
        Audit.audit(1009, FILE, "Enter Snmpv3PasswordPrompt:validatePassword Component:" + passwordField.toString());

        if (passwordField.getPassword().length == 0) {
            if (passwordField == m_authPasswordField) {
                PnmDialog.error(m_window, "enter_authentication_password");
            } else if (passwordField == m_privPasswordField) {
                PnmDialog.error(m_window, "enter_encryption_password");
            }
            return false;
        }
       Audit.audit( 1010, FILE, "Exit Snmpv3PasswordPrompt setComponent" );
        return true;
        }

}
