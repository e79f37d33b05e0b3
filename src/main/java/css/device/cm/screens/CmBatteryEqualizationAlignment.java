/*
 * Provides the battery equalization tab: a read-only text explaining the equalization timer and a
 * single on/off button. The button's text is the only record of equalization state. It shows
 * BATEQ_BTN_OFF ("Turn Equalization On") after initialize, after a reported state 0 or after a
 * successful off request. It shows BATEQ_BTN_ON ("Turn Equalization Off") after a reported state 1
 * or a successful on request. isBatteryOn reads that text back, and each update method restores
 * the default cursor when it finishes. buildScreen must run first, because it creates the button
 * and stores the frame.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CmBatteryEqualizationAlignment extends JPanel
    implements CssConstants, DeviceErrorCodes, DeviceConstants
{
    public JButton m_onOffBtn;
    private ErrorPopup m_errorPopup = new ErrorPopup();
   
    private JTextArea m_batteryEquValueTArea;
    private JLabel m_batteryEquValueLbl;
    /**
     * The notes are appended in order from 1 to 7; each ends with a newline, and m_note4 carries
     * two more newlines inside it.
     */
    private String m_note1 = "When Equalization is turned ON, the connected device will \n";
    private String m_note2 = "equalize for a period of time and then it will turn \n";
    private String m_note3 = "equalization OFF. The user is given the capability to turn\n";
    private String m_note4 =  "OFF equalization overriding the timer established in the \nconnected device. The timer is dependent on the type of \nbattery selected:\n";
    
    /**
     * The padding before each colon lines up the table only because the text area uses a
     * fixed-width font.
     */
    private String m_note5 = "         Lead Acid Non-Linear : Not Equalized\n";
    private String m_note6 = "         Lead Acid Linear     : 72 Hours\n";
    private String m_note7 = "         Nicad                : 48 Hours\n";
    
    /**
     * Despite the name, BATEQ_BTN_ON holds the text shown while equalization is on, which offers
     * to turn it off; BATEQ_BTN_OFF works the other way.
     */
    private final String BATEQ_BTN_ON = "Turn Equalization Off";
    private final String BATEQ_BTN_OFF = "Turn Equalization On";
    private boolean m_popupIsUp = false;
    
    private UIInternalFrame m_window;
    private static final String FILE = "CmBatteryEqualizationAlignment";
    
    public CmBatteryEqualizationAlignment()
    {
        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");
    }
    
    /*************************************************************************
    * Description: Builds the battery equalization panel
    *   
    * @param  g_window window to be constructed.
    * @param  g_statusBarListener listener for this window.
    **************************************************************************/
    
    public void buildScreen(Object g_window, StatusBarListener g_statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter buildScreen method"+
            "g_statusBarListener"+g_statusBarListener);

        //instanciate windows
        m_window = (UIInternalFrame) g_window;
        
        setLayout (new GridBagLayout()); 
        
        // All seven notes are appended into one area, giving the explanation followed by the
        // three-line battery table.
        m_batteryEquValueTArea = new JTextArea();
        m_batteryEquValueTArea.append(m_note1);
        m_batteryEquValueTArea.append(m_note2);
        m_batteryEquValueTArea.append(m_note3);
        m_batteryEquValueTArea.append(m_note4);
        m_batteryEquValueTArea.append(m_note5);
        m_batteryEquValueTArea.append(m_note6);
        
        m_batteryEquValueTArea.append(m_note7);

        // The area is made read-only and painted with the panel's background so it reads as a
        // block of text rather than an input field.
        m_batteryEquValueTArea.setEditable(false);
        
        m_batteryEquValueTArea.setBackground(getBackground());
        m_batteryEquValueTArea.setDisabledTextColor(SystemColor.textText);
        // The fixed-width "Courier" font keeps the colons in notes 5 to 7 in one column.
        m_batteryEquValueTArea.setFont(new Font("Courier", Font.PLAIN, 12));

        GridBagAdder.add(this,m_batteryEquValueTArea,
                0, 1,
                0.0, 0.0,    
                1, 2,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                10,3,1,3,0);
         
        m_onOffBtn = new JButton();
        // The button starts in the "off" state, showing "Turn Equalization On", until a state
        // report changes it.
        m_onOffBtn.setText(BATEQ_BTN_OFF);
        m_onOffBtn.setToolTipText("Turn the Battery equalizer ON or OFF");
        m_onOffBtn.setEnabled(true);
        
        GridBagAdder.add(this, m_onOffBtn,
                1,6,
                0.0, 0.0,
                1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                10,3,1,3,0);
        g_statusBarListener.registerComponent (m_onOffBtn,
                "Click to turn equalization ON or OFF");
     
        Audit.audit(1009, FILE, "Exit buildScreen Method()" );
     }
     
     /**************************************************************************
     * Description: This method resets the OnOff battery button text
     ***********************************************************************/
     public void initialize()
     {
         Audit.audit(1009, FILE, "Enter initialize()");
         
         // Only the text is reset; the button's enabled state and the cursor are not touched.
         m_onOffBtn.setText(BATEQ_BTN_OFF);
         
         Audit.audit(1010, FILE, "Exit initialize()");
      }
    
     /**************************************************************************
     * Description: This method set the Equalization battery button text
     *@param g_error 
     *@param g_batteryState.
     ***********************************************************************/
     public void updateBatteryEqualization(int g_error, Integer g_batteryState)
     {
         // The audit calls toString on g_batteryState before the status check, so a null state
         // throws NullPointerException even when g_error is non-zero.
         Audit.audit(1009,FILE, "Enter updateOnBatteryEqualizationButton "+
                    "g_error"+g_error+ "g_batteryState"+g_batteryState.toString());
         if (g_error == 0)
         {
             // A state of 0 shows "Turn Equalization On" and 1 shows "Turn Equalization Off"; any
             // other value, for example 2, shows the error popup and leaves the text as it was.
             if( g_batteryState.intValue() == 0)
             {
                 m_onOffBtn.setText(BATEQ_BTN_OFF);
             }
             else if(g_batteryState.intValue() == 1)
             {
                 m_onOffBtn.setText(BATEQ_BTN_ON);
             }
             else
             {
                 m_errorPopup.display(-393272);
                 Audit.audit(1002,FILE,"unable to get Battery State");
             }
         }
         else
         {
             Audit.audit(1002,FILE, "unable to get Battery State");
             m_errorPopup.display(-393272);
         }
         // Runs after every branch, so the cursor is reset even when the state could not be read.
         m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));    
         Audit.audit(1010,FILE,"Exit updateBatteryEqualization ");
         
     }
     /**************************************************************************
     * Description: This method sets the Equalization battery button text to
     * turn equalization off
     *@param g_error
     ***********************************************************************/
     public void updateOnBatteryEqualizationButton(int g_error)
     {
         Audit.audit(1009,FILE, "Enter updateOnBatteryEqualizationButton "+
                    "g_error"+g_error);
         
         if (g_error == 0)
         {
             // A successful on request switches the button to offer turning equalization off; on
             // failure, the text is left unchanged.
             m_onOffBtn.setText(BATEQ_BTN_ON);
         }
         else
         {
             Audit.audit(1002,FILE, "unable to update battery equalization");
             m_errorPopup.display(-393269);
         }
         m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         Audit.audit(1010,FILE, "Exit updateOnBatteryEqualizationButton ");
    }
         /**************************************************************************
         * Description: This method sets the Equalization battery button text to
         * turn equalization on
         * @param g_error
         ***********************************************************************/
    public void updateOffBatteryEqualizationButton(int g_error)
     { 
         Audit.audit(1009,FILE, "Enter updateOffBatteryEqualizationButton "+
                    "g_error"+g_error);
         if (g_error == 0)
         {
             
             // A successful off request switches the button back to "Turn Equalization On"; on
             // failure, the text is left unchanged.
             m_onOffBtn.setText(BATEQ_BTN_OFF);
         }
         else
         {
             Audit.audit(1002,FILE, "unable to update battery equalization");
             m_errorPopup.display(-393269);
         }
         m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         Audit.audit(1010,FILE, "Exit updateOffBatteryEqualizationButton ");
    }
     
     /**************************************************************************
     * Description:To the check Battery is On or Off state.
     *
     * @return this method returns the status
     ***********************************************************************/
    public boolean isBatteryOn()
    {
       
        boolean status = false;
         Audit.audit(1009,FILE, "Enter updateOffBatteryEqualizationButton ");
         
         // The check compares ignoring case against BATEQ_BTN_OFF, so it returns true while the
         // button offers "Turn Equalization On", for example after initialize or a state 0 report.
         // It returns false after a state 1 report.
         if(m_onOffBtn.getText().equalsIgnoreCase(BATEQ_BTN_OFF))
         {
             status = true;
         }
         Audit.audit(1010, FILE, "Exit updateOffBatteryEqualizationButton ");
         
         return status;
    }
    
}
