package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * This is the GUIService class for the Password Protection Screen. This screen
 * allows the user to enable or disable the station password used to
 * prevent non-authorized users from connecting to the unit.
 *
 */

public class PasswordProtectionScreen extends JPanel implements 
							CssConstants, CssErrorCodes, Constants {

    /**
     * Compared case-insensitively against the state reported by the device; any other value counts
     * as disabled.
     */
    private static final String ENABLED = "ENABLED";
    /**
     * Both bounds are inclusive: a new password of 5 to 8 characters passes the length check.
     */
    private static final int MIN_PASS_LEN = 5;
    private static final int MAX_PASS_LEN = 8;
    /**
     * Sent in place of an empty password. A typed "none" cannot collide with it, because its four
     * characters fail the length rule.
     */
    private static final String NONE = "NONE";
    private static final String FILE = "PasswordProtectionScreen";
    private JLabel m_currPaswdLbl;
    private JPasswordField m_currPaswdFld;
    private JLabel m_newPaswdLbl;
    private JPasswordField m_newPaswdFld;
    private JLabel m_conNewPaswdLbl;
    private JPasswordField m_conNewPaswdFld;
    /**
     * The maker's GuiListener rules table refers to these buttons by the names "m_okBtn" and
     * "m_cancelBtn". Renaming either field means editing that table too.
     */
    public JButton m_okBtn;
    public JButton m_cancelBtn;
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private InfoPopup m_infoPopup = new InfoPopup();
    private JDialog m_window;
    private String m_currentPassword;
    private String m_newPassword;
	/**
	 * Within this class only updatePaswdState writes this, from the device's reply. It stays false
	 * until that reply arrives.
	 */
	public boolean m_paswdEnabled = false;
	
    /**
     * Constructor
     */
     public PasswordProtectionScreen() {
         Audit.audit ( 1009, FILE, "Enter constructor method");
         Audit.audit ( 1010, FILE, "Exit constructor method");
     }

    /**
     * buildScreen - builds the Password Protection Screen.
     *
     * @param g_statusBarListener      StatusBarListener
     * @param g_window		   window	
     */
     public void buildScreen( StatusBarListener g_statusBarListener, Object g_window ) {

         Audit.audit ( 1009, FILE, "Enter IrStartupChannel:buildScreen " +
                                            "g_window " + g_window +
                                            "g_statusBarListener " + g_statusBarListener);

         // The caller must pass a JDialog, or this cast fails. The dialog is kept so the update
         // callbacks can lock it, hide it and set its cursor.
         m_window = ( JDialog ) g_window;

         // Four rows in one column, one per panel added at the end of this method, with 5-pixel
         // gaps.
         setLayout( new GridLayout( 4, 1, 5, 5 ) );
	 JPanel l_panel1 = new JPanel();
	 l_panel1.setLayout( new FlowLayout( FlowLayout.LEFT ) );	
	 m_currPaswdLbl = new JLabel( "Enter Current Password" );
	 m_currPaswdLbl.setPreferredSize( new Dimension( 140, 25 ) );
	 l_panel1.add( m_currPaswdLbl );
	 m_currPaswdFld = new JPasswordField();
	 m_currPaswdFld.setToolTipText( "Enter The Current Station Password" );
	 m_currPaswdFld.setNextFocusableComponent( m_newPaswdFld );
	 m_currPaswdFld.setPreferredSize( new Dimension( 100, 25 ) );
	 l_panel1.add( m_currPaswdFld );
	 
	 JPanel l_panel2 = new JPanel();
         l_panel2.setLayout( new FlowLayout( FlowLayout.LEFT ) );	
	 m_newPaswdLbl = new JLabel( "Enter New Password" );
	 m_newPaswdLbl.setPreferredSize( new Dimension( 140, 25 ) );
	 l_panel2.add( m_newPaswdLbl );
	 m_newPaswdFld = new JPasswordField();
	 m_newPaswdFld.setToolTipText( "Enter The New Station Password" );
	 m_newPaswdFld.setNextFocusableComponent( m_conNewPaswdFld );
	 m_newPaswdFld.setPreferredSize( new Dimension( 100, 25 ) );
	 l_panel2.add( m_newPaswdFld );
	 
	 JPanel l_panel3 = new JPanel();
         l_panel3.setLayout( new FlowLayout( FlowLayout.LEFT ) );	
	 m_conNewPaswdLbl = new JLabel( "Confirm New Password" );
	 m_conNewPaswdLbl.setPreferredSize( new Dimension( 140, 25 ) );
	 l_panel3.add( m_conNewPaswdLbl );
	 m_conNewPaswdFld = new JPasswordField();
	 m_conNewPaswdFld.setToolTipText( "Confirm The New Station Password" );
	 m_conNewPaswdFld.setNextFocusableComponent( m_okBtn );
	 m_conNewPaswdFld.setPreferredSize( new Dimension( 100, 25 ) );
	 l_panel3.add( m_conNewPaswdFld );
	 
	 JPanel l_panel4 = new JPanel();
         l_panel4.setLayout( new FlowLayout( FlowLayout.CENTER ) );	
	 m_okBtn = new JButton( "OK" );
	 m_okBtn.setNextFocusableComponent( m_cancelBtn );
         m_okBtn.setPreferredSize( new Dimension( 75, 30 ) );
         m_okBtn.setMinimumSize( new Dimension( 75, 30 ) );
	 m_okBtn.setToolTipText( "Click To Send The Password To The Device" );
	 l_panel4.add( m_okBtn );
	 
	 JLabel l_label = new JLabel( "    " );
	 l_label.setPreferredSize( new Dimension( 30, 30 ) );	
	 l_panel4.add( l_label );
	 
	 m_cancelBtn = new JButton( "Cancel" );
         m_cancelBtn.setToolTipText( "Close The Screen" );
         m_cancelBtn.setPreferredSize( new Dimension( 75, 30 ) );
         m_cancelBtn.setMinimumSize( new Dimension( 75, 30 ) );
	 l_panel4.add( m_cancelBtn );
	 m_currPaswdFld.setNextFocusableComponent( m_newPaswdFld );
	 m_newPaswdFld.setNextFocusableComponent( m_conNewPaswdFld );
	 m_conNewPaswdFld.setNextFocusableComponent( m_okBtn );
	 m_okBtn.setNextFocusableComponent( m_cancelBtn );
	 
         add( l_panel1 );
         add( l_panel2 );
         add( l_panel3 );
         add( l_panel4 );
	 
	 // Must run after the three password fields exist, because it calls setText on each of them.
	 initialize();
	 	 
	
	// Register each of the fields and buttons on this screen with the status bar.
	g_statusBarListener.registerComponent( m_currPaswdFld, "Enter The Current Password If Any" ); 
	g_statusBarListener.registerComponent( m_newPaswdFld, "Enter The New Station Password" );
	g_statusBarListener.registerComponent( m_conNewPaswdFld, "Confirm The New Station Password" );
	g_statusBarListener.registerComponent( m_okBtn, "Click To Set The New Password" ); 
	g_statusBarListener.registerComponent( m_cancelBtn, "Click To Exit The Screen" );
	
	Audit.audit ( 1010, FILE, "Exit PasswordProtectionScreen:buildScreen ");      
    } // end buildScreen

    /**
    * PasswordProtectionScreen - initializes the Password Protection Screen.
    */
    public void initialize(){

         Audit.audit ( 1010, FILE, "Enter PasswordProtectionScreen:initialize ");

         m_currPaswdFld.setText("");
         m_newPaswdFld.setText("");
         m_conNewPaswdFld.setText("");
         // Both stay null until setPasswords fills them. handlePaswdSet reads m_newPassword, so it
         // relies on setPasswords having run first.
         m_currentPassword = null;
         m_newPassword = null;
	 
         Audit.audit ( 1010, FILE, "Exit PasswordProtectionScreen:initialize ");

    }	// end initialize


    /**
     * lockWindow - locks the Password Protection Screen.
     */
    public void lockWindow(){

        Audit.audit(1009,FILE,"Enter lockWindow()");

        // updatePaswdState enables the window again at its end, whether or not the password state
        // could be read.
        m_window.setEnabled(false); 

        Audit.audit(1010,FILE,"Exit lockWindow()");

    } // end lockWindow()

    
    /**
     * isPasswordEmpty - determines if the password field is empty.
     *
     * @param g_passwordFld JPasswordField The password field to check if empty.
     *
     * @return boolean Returns the whether or not the password field is empty.
     */
    private boolean isPasswordEmpty( JPasswordField g_passwordFld ) {

	Audit.audit ( 1010, FILE, "Enter isPasswordEmpty ");

	boolean l_isPasswordEmpty = false;
	String l_passFldContents =  null;

	// Only a zero-length entry counts as empty. A field holding spaces is not empty and goes
	// through full validation.
	l_passFldContents = new String( g_passwordFld.getPassword() );
	if ( l_passFldContents.equals( "" ) ) {

	    l_isPasswordEmpty = true;
	}

	Audit.audit ( 1010, FILE, "Exit isPasswordEmpty ");
	return l_isPasswordEmpty;

    } // end isPasswordEmpty


    /**
    * isAlphanumeric - determines if the contents of an array of chraters is 
    * alphanumeric.
    *
    * @param g_contents char[] The contents to check for alphanumeric.
    *
    * @return boolean Returns whether or not the character array contains only 
    * alphanumeric characters.
    */
    private boolean isAlphanumeric( char[] g_contents ) {

	Audit.audit ( 1010, FILE, "Enter isAlphanumeric ");

	int l_str_length = 0;
	// This equals the array length, so an empty array yields true.
	l_str_length = String.valueOf( g_contents ).length();

	for ( int i = 0; i < l_str_length; i++ ) {

	    // Character.isLetterOrDigit accepts Unicode letters and digits, not only ASCII ones.
	    if ( ! Character.isLetterOrDigit( g_contents[ i ] ) ) {

		return false;
	    }
	}

	Audit.audit ( 1010, FILE, "Exit isAlphanumeric ");
	return true;

    } // end isAlphanumeric

    
    /**
     * isPasswordValid - determines if the password is valid - The rules of this
     * are:
     * 1.  The New Password Field and The Confirm New Password Field must
     *     contian the same value.
     * 2.  IF the Password is being enabled, the length must be at least
     *     5 and not more than 8 characters.
     * 3.  IF the Password is being enabled, the Password must contain only
     *     alphanumeric characters.
     * 4.  IF the Passowrd is being enabled, the Password is not allowed to
     *     be more than 8 characters.
     * 5.  IF the Password is being enabled, the Password is not allowed 
     *     to be the word SERVICE.                        
     *
     * @return boolean Returns if the password is valid
     */
    public boolean isPasswordValid() {

	Audit.audit ( 1010, FILE, "Enter isPasswordValid ");
	String l_newPaswd = null;
	String l_confirmNewPaswd = null;
	char[] l_newPwdChars = null;
	char[] l_confirmPwdChars = null;
	l_newPaswd = new String( m_newPaswdFld.getPassword() );
	l_confirmNewPaswd = new String( m_conNewPaswdFld.getPassword() );
	l_newPwdChars = m_newPaswdFld.getPassword();
	l_confirmPwdChars = m_conNewPaswdFld.getPassword();
	
	// When both new fields are empty the request turns protection off, so none of the rules apply
	// and true is returned. If only one field is filled, the mismatch check below rejects it.
	if ( !isPasswordEmpty( m_newPaswdFld ) || !isPasswordEmpty( m_conNewPaswdFld ) ) {
	
	   // The match ignores case because setPasswords uppercases before sending. equalsIgnoreCase
	   // also requires equal lengths, so the later rules need checking on the new field only.
	   if ( !l_newPaswd.equalsIgnoreCase( l_confirmNewPaswd ) ) {

		// New and confirmation passwords differ
		m_errorPopup.display( -172 );
		// Each failure shows exactly one error, clears both new fields and returns focus to the
		// first. The checks therefore stop at the first rule broken, in this order.
		m_newPaswdFld.setText( "" );
		m_conNewPaswdFld.setText( "" );
		m_newPaswdFld.requestFocus();
		return false;
	    }

	    if ( ( l_newPaswd.length() ) > MAX_PASS_LEN || ( l_newPaswd.length() ) < MIN_PASS_LEN ) {

		// Password length out of range
		m_errorPopup.display( -173 );
		m_newPaswdFld.setText( "" );
		m_conNewPaswdFld.setText( "" );
		m_newPaswdFld.requestFocus();		
		return false;
	    }

	    // "SERVICE" has seven characters and so passes the length rule. It is rejected here in any
	    // letter case.
	    if ( l_newPaswd.equalsIgnoreCase( "SERVICE" ) ) {

		// 'SERVICE' is not allowed as a password
		m_errorPopup.display( -174 );
		m_newPaswdFld.setText( "" );
		m_conNewPaswdFld.setText( "" );
		m_newPaswdFld.requestFocus();		
		return false;
	    }

	    if ( !(isAlphanumeric( l_newPwdChars)) ) {

		// Password contains non-alphanumeric characters
		m_errorPopup.display( -175 );
		m_newPaswdFld.setText( "" );
		m_conNewPaswdFld.setText( "" );
		m_newPaswdFld.requestFocus();		
		return false;
	    }
	}

	Audit.audit ( 1010, FILE, "Exit isPasswordValid ");
	return true;

    } // end isPasswordValid
    
    
    /**
     * handleStartSession - handles the result of starting a session.
     *
     * @param g_error int    The error from starting a session.
     */
     public void handleStartSession( int g_error ) {
        
    	Audit.audit( 1009, FILE, "Enter handleStartSession" + g_error );
    	    	
        // Any nonzero result from opening the session closes the screen after the error is shown.
        if ( g_error != 0 ) {
        
           // Unable to connect
           m_errorPopup.display( -70 );
           m_window.setVisible( false );
        }
        
        Audit.audit( 1010, FILE, "Exit handleStartSession" );
        
     } // end handleStartSession()

   /***************************************************************************************
	* updateHardwareVersion - handles the Hardware version response; closes the
	* screen if it could not be retrieved.
	***************************************************************************************/
    public void updateHardwareVersion( int g_error, String g_hardwareVers ) {

	Audit.audit( 1009, toString(),
			  " Enter updateHardwareVersion() " +
			  "g_error" + g_error + "g_hardwareVers" + g_hardwareVers);

	if ( g_error != 0 ) {

	    m_errorPopup.display( "unable_to_get_hw_for_password_protection" );
	    m_window.setVisible( false );

	}

	Audit.audit( 1010, toString(), "Exit updateHardwareVersion()");

    } // end - updateHardwareVersion

    /**
     * updatePaswdState - Called by the GuiUpdater to update the Password State.
     */
    public void updatePaswdState( int g_error, String g_passState ) {

	Audit.audit ( 1009, FILE, "Enter updatePaswdState: " +
					   "g_passState = " + g_passState + "g_error = " + g_error );

	if ( g_error == 0 ) {

		// On success g_passState must not be null.
		if ( g_passState.equalsIgnoreCase( ENABLED ) ) {

	    	m_paswdEnabled = true;
		}
		else { // any other state

		    m_paswdEnabled = false;
		}
    }
	else { // g_error != 0

	    m_errorPopup.display( g_error );
	    m_window.setVisible( false );
	}

	// Runs on both paths, undoing lockWindow and the wait cursor even when the window has just
	// been hidden.
	m_window.setEnabled( true ); 
	m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

	Audit.audit ( 1010, FILE, "Exit updatePaswdState");

    } // end updatePaswdState
    
    
    /**
     * handlePaswdSet - Called by the GuiUpdater when the set password command
     * completes.
     *
     *
     */
    public void handlePaswdSet( int g_error ) {

	Audit.audit ( 1009, FILE, "Enter handlePaswdSet" + g_error);

	if ( g_error != 0 ) { 

	    m_errorPopup.display( g_error );
	    m_window.setVisible( false );
	}
	else {

	    // m_newPassword is NONE only when both new fields were left empty, so this branch reports
	    // protection as turned off. The window is hidden on every outcome.
	    if ( m_newPassword.equals( NONE ) ) { 

			// Password protection turned off
			m_infoPopup.display( -177 );
			m_window.setVisible( false );
			
		}
		else {

			// Password protection turned on
			m_infoPopup.display( -178 );
			m_window.setVisible( false );
		}
	}

	m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

	Audit.audit ( 1010, FILE, "Exit handlePaswdSet");

    } // end handlePaswdSet


    /**
    * setPasswords - sets the passwords in the Object array to be used by the 
    * screen maker after the OK button has been pushed.
    *
    * @return Object[] The array of objects to be used by the screen maker 
    * during a password set command.
    */
    public Object[] setPasswords() {

	Object[] l_passwords = { null, null, null };
	Audit.audit ( 1009, FILE, "Enter setPasswords");

	// The wait cursor is reset when handlePaswdSet or closeScreen runs.
	m_window.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

	if ( isPasswordEmpty( m_currPaswdFld ) ) {
		    m_currentPassword = NONE;
		}
		else {
		    // The current password is uppercased like the new one. An empty field is sent as NONE.
		    m_currentPassword = new String ( m_currPaswdFld.getPassword() ).toUpperCase();
		}

	// NONE is used only when both new fields are empty. Otherwise the new field's value is taken,
	// uppercased.
	if ( isPasswordEmpty( m_newPaswdFld ) && isPasswordEmpty( m_conNewPaswdFld ) ) {	
		    m_newPassword = NONE;
		}
		else {
		    m_newPassword = new String ( m_newPaswdFld.getPassword() ).toUpperCase();
		} 

	// Order matches the CurrentPaswd, NewPaswd, ConfirmNewPaswd parameters of step 4 in the
	// maker's command table. The confirmation slot repeats the new password, which isPasswordValid
	// matches against the confirm field ignoring case.
	l_passwords[ 0 ] = m_currentPassword;
	l_passwords[ 1 ] = m_newPassword;
	l_passwords[ 2 ] = m_newPassword;
	Audit.audit ( 1010, FILE, "Enter setPasswords ");
	return l_passwords;

    } // end setPasswords

    /**
     * closeScreen - closes the Password Protection Screen.
     */
    public void closeScreen( int g_error ) {

        Audit.audit ( 1009, FILE, "Enter closeScreen method " );

	if ( g_error != 0 ) {

    		Audit.audit( 1002, FILE, "Unable to close screen " );    	
	   m_errorPopup.display( -85 );

	}

	// The window is hidden whether or not the close command reported an error.
	m_window.setVisible( false );
	m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

        Audit.audit ( 1010, FILE, "Exit closeScreen method ");

    } // end closeScreen
    
} // end class PasswordProtectionScreen
