package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 This class builds the Reset SNMPv3 Configuration screen.
 */



public class ResetSnmp3ConfigurationScreen extends JPanel
                                     implements CssConstants,
                                                CssErrorCodes,Constants
{

    private static final long serialVersionUID = 1L;

	/**
	 * Tag passed to Audit throughout this class, except in updateProtocolVersion, which passes
	 * toString() instead.
	 */
	private static final String FILE = "ResetSnmp3ConfigurationScreen";
   
   /*
    Constants for Reset Button
    */
    private static final String    RESET_BTN     = "Reset SNMPv3 Configuration";
    /**
     * The tooltip shows on hover, while the status texts below are registered with the status bar
     * in buildScreen.
     */
    private static final String    RESET_TOOLTIP = "Resets the device's SNMPv3 configuration to the default values." ;
    private static final String    RESET_STATUS  = "Click this button to reset the SNMPv3 configuration to default." ;
   
   /*
    Constants for Exit Button
    */
    private static final String    EXIT_BTN     = "Exit" ;
    /**
     * Built from RESET_BTN, so renaming the reset button also changes this, giving "Closes Reset
     * SNMPv3 Configuration Screen."
     */
    private static final String    EXIT_TOOLTIP = "Closes " + RESET_BTN + " Screen." ;
    private static final String    EXIT_STATUS  = "Click this button to close " + RESET_BTN + " Screen." ;
    
    //Status reply message after successful reset
    private static final String REDEFAULT_SUCCESFUL = "USM Tables will have default values after box reset !";
    
    //Status reply message after failed reset
    private static final String REDEFAULT_FAILED = "Defaulting the USM Tables failed";
    
    
   /*
    Constants for reset command
    */
    private static final int PROTOCOL_VER = 5 ; // Minimum protocol version supporting the reset
   
  /*
   * Public members 
   */
    public JButton m_resetBtn  ;
    /**
     * Both buttons are public, and the maker's GuiListener rules name them as "m_resetBtn" and
     * "m_exitBtn", so keep these field names in step with those rows.
     */
    public JButton m_exitBtn ;
   
  /*
   * Private members 
   */ 
   private ErrorPopup m_errorPopup  = new ErrorPopup() ;
   private InfoPopup  m_infoPopup   = new InfoPopup() ;
   /**
    * Set only in buildScreen, so every method below that touches the window needs buildScreen to
    * have run first.
    */
   private JDialog    m_window ;
   /**
    * Stays false until updateProtocolVersion sees a version of at least PROTOCOL_VER, so any
    * earlier query reports the reset as unsupported.
    */
   private boolean    m_isProtocolValid  = false ;
   
   
    /**
     *
     * Constructor for the Reset SNMPv3 Configuration Screen.
     *
     */

    public ResetSnmp3ConfigurationScreen ()
    {
        // The constructor builds nothing, so call buildScreen before any other method.
        Audit.audit (1009, FILE,"Enter constructor method");        
        Audit.audit (1010, FILE,"Exit constructor method");
    }

   /****************************************************************************/

    /***************************************************************************

     ******************************   M E T H O D S   ***************************

     ***************************************************************************/

    /**

     This method builds the Reset SNMPv3 Configuration Screen.

     */


    public void buildScreen (StatusBarListener statusBarListener, Object window) 
    {
       Audit.audit (1009, FILE,"Enter buildScreen() g_window "+window+
                                      "g_statusBarListener "+statusBarListener);
       
       // The caller must pass a JDialog, or this cast throws ClassCastException.
       m_window        = (JDialog) window ;
       this.setLayout(new GridLayout(1,1,10,10));
      
      /*
       Panel for the buttons
      */
    
       JPanel buttonPanel	= new JPanel();
       buttonPanel.setLayout(new GridBagLayout());
       
      /*
       Reset Button
      */
      
       m_resetBtn = new JButton(RESET_BTN);
       // Minimum equals preferred so the row never shrinks: 180 + 75 of buttons plus 5 + 15 + 15 +
       // 5 of insets is 295 px, inside the 350 px dialog the maker sets.
       m_resetBtn.setPreferredSize(new Dimension(180,30));
       m_resetBtn.setMinimumSize(new Dimension(180,30));
       m_resetBtn.setToolTipText(RESET_TOOLTIP);
       GridBagConstraints gbc1	 = new GridBagConstraints();
       gbc1.gridx = 0;
       gbc1.gridy = 0;
       // The 15 px right inset here and the 15 px left inset on Exit leave a 30 px gap between the
       // buttons.
       gbc1.insets = new Insets(5,5,5,15);
       buttonPanel.add(m_resetBtn,gbc1);
       
      /*
      Exit Button
      */
       m_exitBtn = new JButton(EXIT_BTN);
       m_exitBtn.setToolTipText(EXIT_TOOLTIP);
       m_exitBtn.setPreferredSize(new Dimension (75, 30));
       m_exitBtn.setMinimumSize(new Dimension (75, 30));
       GridBagConstraints gbc2 = new GridBagConstraints();
       gbc2.gridx = 1;
       gbc2.gridy = 0;
       gbc2.insets = new Insets(5,15,5,5);
       buttonPanel.add(m_exitBtn,gbc2);
        
      /*
       Add Panel to this .
      */
       add(buttonPanel);
      
      /*
       Call initialize method
      */
       initialize() ;
      
     /*
      * Status bar registration for reset Button
      */
       statusBarListener.registerComponent(m_resetBtn, RESET_STATUS);    
       
     /*
      * Status bar registration for exit Button
      */
      statusBarListener.registerComponent(m_exitBtn, EXIT_STATUS);
          
      Audit.audit (1010, FILE,"Exit buildScreen()");
     
    }

   /*****************************************************************************/

    /**

     This method initializes the value of all panel components.

     */


    public void initialize ()
    {
       // Nothing to reset yet, and the maker calls this again each time the dialog is reopened.
       Audit.audit (1009, FILE,"Enter initialize()");
      
      Audit.audit (1010, FILE,"Exit initialize()");
    }

  /*****************************************************************************/

     /**

     This method locks the window.

    */

    public void lockWindow()
    {
     
       Audit.audit (1009, FILE,"Enter lockWindow()");
       // Disables the whole dialog while the protocol version is fetched. Only
       // updateProtocolVersion enables it again, so if that reply never comes the dialog stays
       // disabled.
       m_window.setEnabled(false);
       Audit.audit (1010, FILE,"Exit lockWindow()");
    }
   
  /*****************************************************************************/ 
   
    /**


     The method closes the window.

     */

    public void closeWindow()
    {

        Audit.audit (1009, FILE,"Enter closeWindow()");
        // Hides instead of disposing, so the maker's initialize can show the same dialog again.
        m_window.setVisible(false);
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)) ;
        Audit.audit (1010, FILE,"Exit closeWindow()");
       
    }

  /*****************************************************************************/

    /**

     This method returns the boolean contents of m_isProtocolValid

     */

    public boolean isProtocolValid()
    {

        // Queried by the maker's fourth INI rule, which pairs a false result with closeWindow.
        Audit.audit (1010, FILE,"Enter isProtocolValid()");
        Audit.audit (1010, FILE,"Exit isProtocolValid() m_isProtocolValid  "+m_isProtocolValid);
        return m_isProtocolValid;

    }
        
  
  /*****************************************************************************/

    /**


     This method disables the Reset Button.

     */
    
    public boolean grayResetBtn()
    {
       
       Audit.audit (1011, FILE,"Enter grayResetBtn()");
       
       // Stays disabled until handleResetBtn re-enables it, so no second reset can be clicked
       // while one is pending.
       m_resetBtn.setEnabled(false); 
       
       Audit.audit (1012, FILE,"Exit grayResetBtn()");
        
       // Always true, matching the true the maker's m_resetBtn rule pairs with this method.
       return true;
    }
  
  /*****************************************************************************/
    
   /**

    This method shows an error and closes the window if the session
    could not be started.


    */

    public void handleStartSession(int errorCode)
    {

        Audit.audit (1009, FILE,"Enter handleStartSession()"+
                                       "g_error "+errorCode);
        // Zero means the session started. On any other code the dialog is closed even when hidden,
        // and the popup shows only while it is visible.
        if ( errorCode != 0 )
        {
            if ( m_window.isVisible() )
            {
                m_errorPopup.display(-70);
            }
            closeWindow();
        }

        Audit.audit (1010, FILE,"Exit handleStartSession()");

    }
    
    /*****************************************************************************/
    
   /**

    This method checks whether the device's protocol version supports
    the reset service.

    */

    public void updateProtocolVersion(int errorCode, String hardwareVersion)
    {

        Audit.audit (1009, this.toString(),
                     " Enter updateProtocolVersion() " +
                     "g_error " + errorCode +
                     "g_hardwareVers " + hardwareVersion);

        // Reset the cursor before branching so it is normal on every path below.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        if (errorCode != 0)
        {
            m_isProtocolValid = false;
            if (m_window.isVisible() )
            {
                m_errorPopup.display("unable_to_get_protocol_version");
            }

        }
        else
        {
            try
            {
                // The reply must be a plain decimal integer: "4" is below PROTOCOL_VER and
                // refused, while "5" or "12" pass. Text such as "5.1", " 5" or null goes to the
                // catch below.
                if (Integer.parseInt (hardwareVersion) <
                      PROTOCOL_VER )
                {
                    m_isProtocolValid = false;
                    if (m_window.isVisible() )
                    {
                        m_errorPopup.display ("reset_service_not_supported");
                    }
                }
                else
                {
                    m_isProtocolValid = true;
                }
            }
            catch (NumberFormatException e)
            {
                // An unparsable version is treated the same as one that is too old.
                Audit.audit (1001, FILE,"Caught " +
                    "NumberFormatException, e = " +
                    e.toString());
               m_isProtocolValid = false;
                if (m_window.isVisible() )
                {
                    m_errorPopup.display ("reset_service_not_supported");
                }
            }
           

        } 
        
         // Runs on every path and undoes lockWindow.
         m_window.setEnabled(true);
         Audit.audit(1010, this.toString(),
                "Exit updateProtocolVersion()");
    }

  /*****************************************************************************/
   /**

   This method displays the result of the reset request, or the error
   message if an error occurred.

   */

    public void handleResetBtn (int errorCode,String message)
    {

        Audit.audit (1009, FILE,"Enter handleResetBtn()"+
                                          "g_error "+errorCode);
        
        // With code zero the outcome is read from the reply text by substring, with success tested
        // first. If neither text occurs no popup is shown, but the button and cursor are still
        // restored below.
        if ( errorCode == 0 )
        {
        	 if ( message.indexOf(REDEFAULT_SUCCESFUL) != -1)
        	 {
        		 //If status message says that configuration has been reset successfully	
        		 m_infoPopup.display(REDEFAULT_SUCCESFUL);
        	 }
        	 else if ( message.indexOf(REDEFAULT_FAILED) != -1)
        	 {
        		 //If status message says that the reset failed
        		 m_errorPopup.display(REDEFAULT_FAILED);
        	 }
        		 
        }
        else
        {
            //If error occurs display the appropriate error message
            m_errorPopup.display(errorCode);
        }

        //Enables the reset button
        m_resetBtn.setEnabled(true);
        
        //Changes the cursor back to default
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)) ;

        Audit.audit (1010, FILE,"Exit handleResetBtn()");

    }
}
