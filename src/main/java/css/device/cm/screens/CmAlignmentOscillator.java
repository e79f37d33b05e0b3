/*
 * Provides the oscillator alignment tab: a fixed Auto-Net note, a progress note label and an Align
 * button. The button's enabled state doubles as the record of whether a run is active, so
 * disabling it marks a run and re-enabling it ends one. startAlignment disables the button and
 * pauses briefly with the window locked, and updateAlignment shows the progress note when the
 * request succeeds. CmAlignment re-enables the button when a completion or error message arrives.
 * buildScreen must run first, because it creates the widgets and stores the frame that the other
 * methods use.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CmAlignmentOscillator extends JPanel
   implements DeviceConstants, DeviceErrorCodes, CssConstants
{
    private static final String FILE = "CmAlignmentOscillator";
    private final String c_auto_Net ="Note : Auto-Net is 5 MHz";
    /**
     * Shown in m_noteLbl while a run is in progress; cleared by initialize and by CmAlignment.
     */
    private final String m_note = "Auto-Net In Progress Please Wait. This Test Will Take Few Minutes";
    /**
     * Public because CmAlignment re-enables it directly; a disabled button is read as "alignment
     * in progress".
     */
    public JButton m_alignBtn;
    
    public JLabel m_noteLbl;
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private InfoPopup m_infoPopup = new InfoPopup();
     
    private UIInternalFrame m_window;
    /**
     * Gate for updateAlignment; it starts true and CmAlignment sets it false when an
     * AlignmentError message arrives.
     */
    private boolean m_status = true;
    /*************************************************************************
    * Description: Builds the oscillator alignment panel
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
       
        JLabel autoNet_lbl = new JLabel();
        autoNet_lbl.setText(c_auto_Net);
        GridBagAdder.add(this, autoNet_lbl,
                0,1, 0.0,0.0, 1,1,
                GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
                50,30,100,100,0);
        
        m_noteLbl= new JLabel();
        GridBagAdder.add(this, m_noteLbl,
                0,2, 0.0,0.0, 1,1,
                GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
                10,30,50,50,0);
    
        m_alignBtn = new JButton();
        m_alignBtn.setText("Align");
        m_alignBtn.setToolTipText("Start Auto-Net Alignment Process");
        m_alignBtn.setEnabled(true);
        
        GridBagAdder.add(this, m_alignBtn,
                0,6,
                0.0,0.0,
                GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,
                10,0,10,3,1,3,0);
        // The hint text appears in the status bar for the Align button; a null listener would
        // throw NullPointerException here.
        g_statusBarListener.registerComponent (m_alignBtn,
                "Click button to Start alignment process");
             
    
        //Set Cursor to  Wait Cursor
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1009, FILE, "Exit buildScreen Method()" );
    }
    /*************************************************************************
    * Description: Initializes the Screen
     ***********************************************************************/
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
       
        m_alignBtn.setText("Align");
        m_alignBtn.setEnabled(true);
        m_noteLbl.setText("");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
         Audit.audit(1010, FILE, "Exit initialize()");
    }

    /*************************************************************************
    * Description: Checks to see if it is OK to exit while auto-net is in
    * progress
    *
    * @return boolean
    ***********************************************************************/
    public boolean isAlignmentInProcess ()
    {
        boolean ok = true;

        Audit.audit(1009,FILE, "Enter isAlignmentInProcess");
        // An enabled button means no run is active, so the method returns true without asking;
        // otherwise a fresh confirmation popup decides the result.
        if(!m_alignBtn.isEnabled())
        {
            m_confirmPopup = new ConfirmationPopup();
            m_confirmPopup.display(-393266);
            ok  = m_confirmPopup.getStatus() ;
        }
        Audit.audit(1010,FILE, "Exit isAlignmentInProcess "+ok);
        return ok;
    }

    /*************************************************************************
    * Description: Set Cursor
    * lock the window
    * 
    ***********************************************************************/
    public void startAlignment()
    {
        // The button is disabled first so that isAlignmentInProcess already reports a run while
        // the thread waits below.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
        m_alignBtn.setEnabled(false);
        m_window.lockWindow();
         
        // wait briefly for the response
        try
        {
            // Holds the calling thread for 2000 ms with the window locked; an exception here, such
            // as an interruption, is only audited and the unlock still runs.
            Thread.sleep(2000);
        }
        catch(Exception exception)
        {
            Audit.audit(1002,FILE, "Problem Waiting while waiting for response");
        }
        // Only the lock is released; the button stays disabled and the wait cursor stays on until
        // the run ends.
        m_window.unlockWindow();
    }
    /*************************************************************************
    * Description: sets  status
    * 
    * @param status boolean
    ***********************************************************************/
    public void setRTSErrorStatus (boolean status)
    {
        m_status = status;
    }
    /*************************************************************************
    * Description: Update the screen
    * 
    * @param g_error int.
    ***********************************************************************/
    public void updateAlignment(int g_error)
    {
        int update = 0;
        Audit.audit(1009,FILE, "Enter updateAlignment"+"g_error"+g_error);
        // A non-zero status changes nothing and shows no popup, so the button keeps whatever state
        // startAlignment left.
        if(g_error == 0)
        {
            // With m_status false, for example after an AlignmentError message, a successful reply
            // is ignored.
            if(m_status)
            {
                m_alignBtn.setEnabled(false);
                m_noteLbl.setText(m_note);
                m_infoPopup.display(-393270);
            }
        }
    Audit.audit(1010,FILE, "Exit updateAlignment ");
    }
}
