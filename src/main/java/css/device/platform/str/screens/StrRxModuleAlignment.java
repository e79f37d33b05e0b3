package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * StrRxModuleAlignment is used to build the GUI screen on the service panel for
 * the Receiver Module Align Operations. It contains message handling methods to
 * get the data from the input textfields and update the GUI fields when the
 * results are returned.
 */

public class StrRxModuleAlignment extends JPanel implements DeviceConstants, DeviceErrorCodes, ActionListener,
        CssConstants
{
    private static final String FILE = "StrRxModuleAlignment";

    public JTextField m_unmodulatedRfSignalInputTFld;
    public JLabel m_receiveFrequencyLbl;

    private final String m_receiveFrequency = "Receive Frequency (MHz)";
    private final String m_unmodulatedRfSignalInput = "Unmodulated RF Signal Input (dBm)";

    public JButton m_rssiCalibrateBtn;


    private InfoPopup m_infoPopup = new InfoPopup();
    private ErrorPopup m_errorPopup = new ErrorPopup();
    boolean m_popupIsUp = true;

    private UIInternalFrame m_window;

    /**
     * The method buildScreen is used to build the GUI screen on the service
     * panel.
     * 
     * @param g_window
     *            the g_window
     * @param g_statusBarListener
     *            the g_status bar listener
     */
    public void buildScreen(Object g_window, StatusBarListener g_statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter buildScreen()" + "g_statusBarListener"
                + g_statusBarListener);
        // The caller must pass a UIInternalFrame as g_window, or this cast throws
        // ClassCastException. The cursor calls in every other method depend on this field.
        m_window = (UIInternalFrame) g_window;
        this.setLayout(new GridBagLayout());/* LeftCenterRightPanel Div */

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new GridBagLayout());/* LeftCenterRight div 2 */

        JLabel unmodulatedRfSignalInputLbl = new JLabel();
        unmodulatedRfSignalInputLbl.setText(m_unmodulatedRfSignalInput);
        unmodulatedRfSignalInputLbl.setToolTipText("Enter a value for Unmodulated RF signal input");
        GridBagAdder.add(labelPanel, unmodulatedRfSignalInputLbl, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 0, 0, 20, 0);

        m_unmodulatedRfSignalInputTFld = new JTextField();
        // Pressing Enter in this field calls actionPerformed, which only validates the text. It
        // does not start the calibration.
        m_unmodulatedRfSignalInputTFld.addActionListener(this);
        m_unmodulatedRfSignalInputTFld.setPreferredSize(new java.awt.Dimension(160, 20));
        GridBagAdder.add(labelPanel, m_unmodulatedRfSignalInputTFld, 1, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 10, 20, 0, 0, 0);

        JLabel receiveFrequencyLbl = new JLabel();
        receiveFrequencyLbl.setText(m_receiveFrequency);
        receiveFrequencyLbl.setToolTipText("Receiver frequency");
        GridBagAdder.add(labelPanel, receiveFrequencyLbl, 0, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 0, 20, 0);

        // Shows "N/A" until updateRxFreq reports a frequency. initialize puts the same text back.
        m_receiveFrequencyLbl = new JLabel("N/A");
        GridBagAdder.add(labelPanel, m_receiveFrequencyLbl, 1, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 5, 20, 0, 0, 0);

        GridBagAdder.add(this, labelPanel, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());/* Left Center Right div 3 */

        m_rssiCalibrateBtn = new JButton();
        m_rssiCalibrateBtn.setText("RSSI Calibrate");
        m_rssiCalibrateBtn.setToolTipText("Calibrates the receiver");
        m_rssiCalibrateBtn.setEnabled(true);
        GridBagAdder.add(buttonPanel, m_rssiCalibrateBtn, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 40, 140, 65, 0, 0);

        GridBagAdder.add(this, buttonPanel, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 0, 0, 0, 0);

        g_statusBarListener.registerComponent(m_rssiCalibrateBtn,
                "Click this button to perform the RSSI Calibration");
        // This hint repeats the bounds checked in validateAlignData. Keep the two in step.
        g_statusBarListener.registerComponent(m_unmodulatedRfSignalInputTFld,
                "Enter a value between -105 and -50 dBm");

        // The wait cursor stays on after the build. Only initialize, updateRxFreq or
        // updateAlignData set it back to the default cursor.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        Audit.audit(1010, FILE, "Exit buildScreen()" + "method ");
    }

    /**
     * The method initialize is used to initialize the text fields in the GUI.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");

        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        m_receiveFrequencyLbl.setText("N/A");
        m_unmodulatedRfSignalInputTFld.setText("");

        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * The method getRssiData returns the unmodulated RF signal input entered by
     * the user, without its first character.
     * 
     * @return returnValue the Returned Alignment String Array
     */
    public Object[] getRssiData()
    {
        // A single-slot array; slot 0 carries the entered value.
        Object[] returnValue = new Object[]
        { null };
        Object result = null;

        Audit.audit(1009, FILE, "Enter getRssiData()");

        // The cursor is not reset here. It stays waiting until updateAlignData or updateRxFreq
        // runs.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // The text must not be empty, or the substring below throws
        // StringIndexOutOfBoundsException. After validateAlignData passes, the text is a negative
        // number, so the dropped character is the minus sign: "-75" gives "75".
        result = m_unmodulatedRfSignalInputTFld.getText();

        // Drop the leading character (the sign of the dBm value)
        returnValue[0] = ((String) result).substring(1, ((String) result).length());

        Audit.audit(1010, FILE, "Exit getRssiData(), arguments: returnValue = "
                + returnValue);

        return returnValue;
    }

    /**
     * The method updateRxFreq shows the returned receive frequency in MHz, or
     * an ErrorPopup message when it could not be retrieved.
     * 
     * @param g_error
     *            error code.
     * @param g_rxFreq
     *            the g_rx freq
     */
    public void updateRxFreq(int g_error, Integer[] g_rxFreq)
    {
        Audit.audit(1009, FILE, "Enter updateRxFreq(), " + "arguments: "
                + "g_rxFreq = " + g_rxFreq + "g_error" + g_error);

        // On a nonzero error the label is left unchanged and keeps its previous text.
        if (g_error == 0)
        {
            try
            {
                // An empty array, and through the catch a null array or null element, all show the
                // same popup -327691.
                if (g_rxFreq.length != 0)
                {
                    // Converts Hz to MHz: 450000000 gives 450.0f, shown as "450.0".
                    float freq = (float) (g_rxFreq[0].intValue()) / (1000000.0f);
                    String freqString = new Float(freq).toString();
                    m_receiveFrequencyLbl.setText(freqString);
                }
                else
                {
                    Audit.audit(1002, FILE, "Array length is 0 ");
                    m_errorPopup.display(-327691);
                }
            }
            catch (Exception e)
            {
                Audit.audit(1002, FILE, "Invalid value of Rx frequency ");
                m_errorPopup.display(-327691);
            }
        }
        else
        {
            Audit.audit(1002, FILE, "Unable to get Rx freq ");
            m_errorPopup.display(-327700);
        }

        // Reached on every path, so the wait cursor set by buildScreen or getRssiData always ends
        // here.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        Audit.audit(1010, FILE, "Exit updateRxFreq()");
    }

    /**
     * The method updateAlignData reports the result of the alignment command
     * in an info or error popup.
     * 
     * @param g_error
     *            error code.
     */
    public void updateAlignData(int g_error)
    {
        Audit.audit(1009, FILE, "Enter updateAlignData(), " + "arguments: "
                + "g_error" + g_error);

        // Success shows an info popup and failure an error popup. The cursor is reset either way.
        if (g_error == 0)
        {
            m_infoPopup.display(-327680);
        }
        else
        {
            Audit.audit(1002, FILE, "Unable to get state of alignment data ");
            m_errorPopup.display(-327682);
        }

        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        Audit.audit(1010, FILE, "Exit updateAlignData()");
    }

    /**
     * The method validateAlignData checks for validation of user input during
     * Rssi Calibration.
     * 
     * @param g_unmodulatedRfSignalInput
     *            the g_unmodulated rf signal input
     * 
     * @return returnValue boolean
     */
    public boolean validateAlignData(String g_unmodulatedRfSignalInput)
    {
        boolean returnValue = true;

        Audit.audit(1009, FILE, "Enter validateAlignData(), " + "arguments: "
                + "g_unmodulatedRfSignalInput ");

        try
        {
            // Text that is not a whole number throws NumberFormatException and is rejected. This
            // includes empty text and "-75.5".
            Integer unmodulatedRfSignalInput = new Integer(g_unmodulatedRfSignalInput);

            // Both bounds are inclusive. -105 and -50 pass; -106 and -49 fail.
            if ((unmodulatedRfSignalInput.intValue() > -50)
                    || (unmodulatedRfSignalInput.intValue() < -105))
            {
                returnValue = false;
            }
        }
        catch (NumberFormatException exception)
        {
            Audit.audit(1002, FILE, "Invalid format of the unmodulated signal input");
            returnValue = false;
        }

        Audit.audit(1010, FILE, "Exit validateAlignData()");

        return returnValue;
    }

    /**
     * The method isUnmodulatedSignalInputValid checks for user input during
     * Rssi Calibration while clicking the button.
     * 
     * @return result boolean
     */
    public boolean isUnmodulatedSignalInputValid()
    {
        boolean result = false;

        Audit.audit(1009, FILE, "Enter isUnmodulatedSignalInputValid()");

        // Runs the same check as the Enter key and shows the same popup on failure. The caller
        // uses the result to decide whether to go on.
        result = validateAlignData(m_unmodulatedRfSignalInputTFld.getText());

        if (!result)
        {
            m_errorPopup.display(-327685);
        }

        Audit.audit(1010, FILE,
                "Exit isUnmodulatedSignalInputValid(), arguments: result = " + result);

        return result;
    }

    /**
     * The method actionPerformed is to check the text entered in the
     * unmodulatedRfSignalInputTFld during pressing the ENTER key. Default
     * method for ActionListener
     * 
     * @param g_event
     *            the g_event
     */
    public void actionPerformed(ActionEvent g_event)
    {
        boolean alignDataValType = false;
        Object source = null;

        Audit.audit(1009, FILE, "Enter actionPerformed() " + g_event);

        source = g_event.getSource();

        // Only the text field registers this listener. Events from any other source are only
        // logged.
        if (source == m_unmodulatedRfSignalInputTFld)
        {
            alignDataValType = validateAlignData(m_unmodulatedRfSignalInputTFld.getText());

            if (!alignDataValType)
            {
                m_errorPopup.display(-327685);
            }
        }

        Audit.audit(1010, FILE, "Exit actionPerformed() ");
    }
}
