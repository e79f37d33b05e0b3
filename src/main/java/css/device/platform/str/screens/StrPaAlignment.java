/*
 * Builds a panel with fixed instructions for power amplifier alignment and a start button, and
 * shows the outcome of an alignment callback. buildScreen must run before the other methods, since
 * it creates the button they enable or disable. The button starts disabled and is disabled again
 * by initialize and by a successful update; only setButtonState("TRUE") enables it.
 * setRTSErrorStatus decides whether a successful update also shows an information popup.
 */
package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class StrPaAlignment extends JPanel implements CssConstants, DeviceErrorCodes, DeviceConstants{
    
    private static final String FILE = "StrPaAlignment";
    
    public JButton  m_PaAlignBtn;
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private InfoPopup m_infoPopup = new InfoPopup(); 
    private JTextArea m_noteTArea;
    /**
     * The note lines are appended in order. The trailing "\n " starts each following line with a
     * space, and m_note3 and m_note5 continue the note before them.
     */
    private String m_note1 = " - This procedure takes up to 60 seconds.\n ";
    private String m_note2 = "- Make sure the transmitter output is connected to a 200 watt \n ";
    private String m_note3 = "  load or greater.\n ";
    private String m_note4 = "- Please do not start transmitter test or any test patterns\n ";
    private String m_note5 = "  while power amplifier alignment is in progress. ";
    private UIInternalFrame m_window;
    /**
     * Controls only the success popup in updatePaAlignment; it starts as true.
     */
    private boolean m_status = true ;
    
    
    /**
     * Creates a new instance of StrPaAlignment
     */
    public StrPaAlignment() {
        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");
    }
    
    /**
     * Build GUI component
     * @param screen, the Frame associated with the screen.
     * @param listener, the StatusBarListener 
     */
    public void buildScreen(Object screen, StatusBarListener listener )
    {
        Audit.audit(1009, FILE, "Enter buildScreen methodg_statusBarListener"+listener);
        m_window = (UIInternalFrame) screen;
        setLayout(new GridBagLayout());
        m_noteTArea = new JTextArea();
        m_noteTArea.append(m_note1);
        m_noteTArea.append(m_note2);
        m_noteTArea.append(m_note3);
        m_noteTArea.append(m_note4);
        m_noteTArea.append(m_note5);
        m_noteTArea.setEditable(false);
        // Matching the panel background makes the read-only text area look like a label.
        m_noteTArea.setBackground(getBackground());
        GridBagAdder.add(this,m_noteTArea, 0, 0, 0.0, 0.0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.NONE, 25, 3, 0,
        10, 0);
        m_PaAlignBtn = new JButton();
        m_PaAlignBtn.setText("Start Power Amplifier Alignment");
        m_PaAlignBtn.setToolTipText("Perform Power Amplifier Alignment");
        setButtonState("FALSE");
        GridBagAdder.add(this,m_PaAlignBtn, 0, 1, 0.0, 0.0, 1 , 1 ,
        GridBagConstraints.CENTER , GridBagConstraints.NONE,
        30, 40, 70, 30, 0);    
        listener.registerComponent(m_PaAlignBtn,
        "Click this button to perform pa alignment");
        Audit.audit(1009, FILE, "Exit buildScreen Method()");
    }
    
    /**
     * Re-initializes the state of the screen.
     */
    public void initialize(){
        Audit.audit(1009, FILE, "Enter initialize()");
        // Disable the button
        setButtonState("FALSE");
        Audit.audit(1010, FILE, "Exit initialize()");
    }
    
    /**
     * Callback action which displays information according
     * to the callback response
     * @param res
     */
    public void updatePaAlignment(int res){
        // On success the button is disabled and the popup is shown only when m_status is true. On
        // failure only the error popup is shown, and the button state stays as it was.
        if(res == 0){
            if (m_status){
            m_infoPopup.display(-327697);
            }
            // Disable the button
            setButtonState("FALSE");
        }else{
            m_errorPopup.display(-327699);
        }
        
        
    }
    
    /**
     * Sets whether the information popup is shown when alignment starts
     * @param status
     */
    public void setRTSErrorStatus(boolean status){
        m_status = status;
        
    }
     
    public void setButtonState(String mode){
        
        // Any string other than "TRUE", in any letter case, disables the button.
        if(mode.equalsIgnoreCase("TRUE")){
            m_PaAlignBtn.setEnabled(true);
        }else{
            m_PaAlignBtn.setEnabled(false);
        }
    }
}
