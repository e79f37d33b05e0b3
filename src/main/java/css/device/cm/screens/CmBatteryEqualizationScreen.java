/*
 * Shows a battery equalization panel with an explanatory text, the reported battery type, the
 * current equalization state and one toggle button. Each update method receives an error code and
 * a device value, and either writes the value into the labels or falls back to an error text or
 * popup. The button's caption is the screen's only record of the state: updateBatteryEqualization
 * sets it from the device reply, isBatteryEqualizationOn reads it before a command, and
 * updateBatteryEqualizationSet flips it after one. handleError routes a failure to the matching
 * update method by its name.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CmBatteryEqualizationScreen extends GenericScreen
{

    private static final long serialVersionUID = 1L;

    /**
     * The three state label texts are only passed to setText and never compared, so changing them
     * does not affect any logic.
     */
    private final String BATEQ_LABEL_ON = "Equalization is ON";

    private final String BATEQ_LABEL_OFF = "Equalization is OFF";

    private final String BATEQ_LABEL_UNKNOWN = "Equalization State is Unknown";

    /**
     * Compared with the reported type code. It is also the map key for "None", so that type is
     * displayed but the button is disabled.
     */
    private final String BAT_TYPE_NONE = "1";

    /**
     * Shown both when the type could not be read and when the code is missing from the map.
     */
    private final String BAT_TYPE_ERROR = "Error!";

    private final String N_A = "N/A";

    /**
     * Button captions are compared with getText in updateBatteryEqualizationSet and
     * isBatteryEqualizationOn, ignoring case. The ON and OFF captions must therefore differ by
     * more than letter case, or the state could not be read back from the button.
     */
    private final String BATEQ_BTN_OFF = "Turn Equalization OFF";

    private final String BATEQ_BTN_OFF_TOOLTIP = "Turns Battery Equalization OFF.";

    private final String BATEQ_BTN_OFF_STATUS_MSG = "Click to turn Battery Equalization OFF.";

    private final String BATEQ_BTN_ON = "Turn Equalization ON";

    private final String BATEQ_BTN_ON_TOOLTIP = "Turns Battery Equalization ON.";

    private final String BATEQ_BTN_ON_STATUS_MSG = "Click to turn Battery Equalization ON.";

    /**
     * This Variable is used for Audit Log
     */
    private static final String FILE = "CmBatteryEqualizationScreen";

    /**
     * The button that sets the Battery Equalization on and off
     */
    public JButton m_butBattery;

    /**
     * Maps the battery type codes reported by the device to their display
     * names.
     */
    private static HashMap c_mapBatteryType = new HashMap();
    /**
     * Filled once at class load and shared by all instances. Keys must match the reported string
     * exactly, so "05" does not match "5". A code absent here, such as "10", is treated as invalid
     * by updateBatteryType.
     */
    static
    {
        c_mapBatteryType.put("1", "None");
        c_mapBatteryType.put("5", "C&D TEL SERIES AGM VRLA");
        c_mapBatteryType.put("6", "C&D MPS SERIES Gel VRLA");
        c_mapBatteryType.put("7", "Exide Marathon AGM VRLA");
        c_mapBatteryType.put("8", "Exide PowerFit AGM VRLA");
        c_mapBatteryType.put("9", "Exide Sprinter AGM VRLA");
        c_mapBatteryType.put("11", "Exide DryFit A500 Gel VRLA");
        c_mapBatteryType.put("12", "Exide DryFit A600 Gel VRLAt");
        c_mapBatteryType.put("13", "Exide DryFit A700 Gel VRLA");
        c_mapBatteryType.put("14", "Exide Classic Flooded Lead-Antimony");
        c_mapBatteryType.put("15", "Exide Classic Flooded Lead-Calcium");
        c_mapBatteryType.put("16", "Other AGM VRLA");
        c_mapBatteryType.put("17", "Other Gel VRLA");
        c_mapBatteryType.put("18", "Other Flooded");
        c_mapBatteryType.put("19", "Saft Ni-Cd");
        c_mapBatteryType.put("20", "Alcad Ni-Cd");
        c_mapBatteryType.put("21", "Other Ni-Cd");
    }

    /**
     * A multi-line label to explain the screen to the user
     */
    private JTextArea m_voBatteryEqualMsg;

    /**
     * The label to display the type of battery
     */
    private JLabel m_labBatteryType;

    /**
     * the label to display the value of battery type
     */
    private JLabel m_labBatteryTypeValue;

    /**
     * the lable to display the battery equalization state
     */
    private JLabel m_labBatteryStateValue;

    /**
     * StatusBar listener field
     */
    private StatusBarListener m_oStatusBarListener;

    /**
     * Constructor
     */
    public CmBatteryEqualizationScreen()
    {

        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");
    }

    /**
     * The method creates the compoenets of the screen and displays the screen
     * to the user
     * 
     * @param g_window
     * @param g_statusBarListener
     * @param g_screenMaker
     */
    public void buildScreen(Object g_window, StatusBarListener g_statusBarListener,
                            GenericScreenMaker g_screenMaker)
    {

        Audit.audit(1009, FILE, "Enter buildScreen method"
            + "g_window" + g_window + "g_statusBarListener" + g_statusBarListener);

        // Throws ClassCastException unless a UIInternalFrame is passed. m_window must be set
        // before initialize(), which sets its cursor.
        m_window = (UIInternalFrame) g_window;
        m_oStatusBarListener = g_statusBarListener;

        m_screenMaker = g_screenMaker;

        setLayout(new GridBagLayout());
        m_voBatteryEqualMsg =
            new JTextArea("     When battery equalization is turned ON, the connected device will\n"
                + "     equalize the battery for a specific period of time, which depends "
                + "\n       on the battery type, and then it will turn equalization OFF.\n\n"
                + "Once equalization is turned ON, the CSS can be disconnected from the device.\n\n"
                + "    The user is also given the ability to turn OFF equalization before\n"
                + "     equalization has been completed for a particular type of battery.\n\n"
                + "         See on-line help for specific battery equalization times.");
        // Disabling the area makes it read-only. The disabled text color is set to the normal text
        // color so the text is not greyed out, and the background matches the panel.
        m_voBatteryEqualMsg.setBackground(getBackground());
        m_voBatteryEqualMsg.setEnabled(false);
        m_voBatteryEqualMsg.setDisabledTextColor(SystemColor.textText);
        m_voBatteryEqualMsg.setFont(new Font("Courier", Font.PLAIN, 12));

        m_labBatteryType = new JLabel("Battery Type:");
        m_labBatteryTypeValue = new JLabel();
        m_labBatteryStateValue = new JLabel();
        // All four components must exist before initialize(), which writes their default texts.
        m_butBattery = new JButton();

        initialize();

        GridBagAdder.add(this, m_voBatteryEqualMsg, 0, 0, (double) 0, (double) 0, 1,
            2, GridBagConstraints.CENTER, 0, 0, 0, 0, 0, 0, 0);
        GridBagAdder.add(this, m_labBatteryType, 0, 1, (double) 1, (double) 0, 1, 1,
            GridBagConstraints.EAST, 0, 30, 0, 0, 10, 0, 0);
        GridBagAdder.add(this, m_labBatteryTypeValue, 1, 1, (double) 1, (double) 0, 1, 1,
            GridBagConstraints.WEST, 0, 30, 10, 0, 0, 0, 0);
        GridBagAdder.add(this, m_labBatteryStateValue, 0, 2, (double) 0, (double) 0, 1,
            2, GridBagConstraints.CENTER, 0, 10, 0, 0, 0, 0, 0);
        GridBagAdder.add(this, m_butBattery, 0, 3, (double) 0, (double) 0, 1, 2,
            GridBagConstraints.CENTER, 0, 30, 0, 0, 0, 0, 0);

        // Registered with the ON message to match the ON caption set by initialize(). Later
        // updates swap it through updateComponent.
        m_oStatusBarListener.registerComponent(m_butBattery, BATEQ_BTN_ON_STATUS_MSG);
        // This wait cursor stays until updateBatteryEqualization, updateBatteryEqualizationSet or
        // closeScreen sets the default cursor again.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1009, FILE, "Exit buildScreen Method()");
    }

    /**
     * The method set the fields with default values
     */
    public void initialize()
    {

        // Restores the state shown before any reply arrives: the ON caption, an unknown state and
        // an N/A type. It does not re-enable the button, so a button disabled by updateBatteryType
        // stays disabled.
        Audit.audit(1009, FILE, "Enter initialize()");
        m_butBattery.setText(BATEQ_BTN_ON);
        m_butBattery.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
        m_labBatteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
        m_labBatteryTypeValue.setText(N_A);
        m_voBatteryEqualMsg.setEnabled(false);
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * The method is called by the handler to set the battery type into the
     * corresponding text field
     * 
     * @param g_error - error code
     * @param g_type - battery type
     */
    public void updateBatteryType(int g_error, String g_type)
    {

        Audit.audit(1009, FILE, "Enter updateBatteryType " + "g_type" + g_type
                + "g_error" + g_error);
        String batteryTypeName = null;

        // A non-zero error and a null type both take the error branch. handleError relies on this
        // by passing null.
        if ((0 == g_error) && (null != g_type))
        {

            // For example, "19" shows "Saft Ni-Cd" and leaves the button as it is. "1" shows
            // "None" and disables the button. "3" is not a key, so "Error!" is shown and the
            // button is disabled.
            batteryTypeName = (String) c_mapBatteryType.get(g_type);

            if (null == batteryTypeName)
            {
                Audit.audit(1002, FILE, "Invalid Battery Type " + g_type);
                m_labBatteryTypeValue.setText(BAT_TYPE_ERROR);
                // In this class, only updateBatteryEqualizationSet enables the button again.
                m_butBattery.setEnabled(false);
            }
            else
            {
                m_labBatteryTypeValue.setText(batteryTypeName);

                if (g_type.equalsIgnoreCase(BAT_TYPE_NONE))
                {
                    m_butBattery.setEnabled(false);
                }
            }
        }
        else
        {
            Audit.audit(1002, FILE, "unable to get battery type");
            m_labBatteryTypeValue.setText(BAT_TYPE_ERROR);
            m_butBattery.setEnabled(false);
        }
        Audit.audit(1010, FILE, "Exit updateBatteryType ");
    }

    /**
     * The method displays if the battery equalization is on or not.
     * 
     * @param g_error - error code
     * @param g_state - equalization state ("ON" or "OFF")
     */
    public void updateBatteryEqualization(int g_error, String g_state)
    {

        Audit.audit(1009, FILE, "Enter updateBatteryEqualization " + "g_state"
                + g_state + "g_error" + g_error);

        // A null state counts as a failure even when g_error is zero; handleError passes null on
        // purpose.
        if ((0 == g_error) && (null != g_state))
        {
            // The comparison ignores case, so "on" also matches. The caption offers the opposite
            // action: an ON state gives the "Turn Equalization OFF" caption.
            if (g_state.equalsIgnoreCase("ON"))
            {
                m_butBattery.setText(BATEQ_BTN_OFF);
                m_butBattery.setToolTipText(BATEQ_BTN_OFF_TOOLTIP);
                m_oStatusBarListener.updateComponent(m_butBattery, BATEQ_BTN_OFF_STATUS_MSG);
                m_labBatteryStateValue.setText(BATEQ_LABEL_ON);
            }
            else if (g_state.equalsIgnoreCase("OFF"))
            {
                m_butBattery.setText(BATEQ_BTN_ON);
                m_butBattery.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
                m_oStatusBarListener.updateComponent(m_butBattery, BATEQ_BTN_ON_STATUS_MSG);
                m_labBatteryStateValue.setText(BATEQ_LABEL_OFF);
            }
            else
            { // if any other unexpected state received
                // Any other text changes only the state label; the caption and status message stay
                // as they were.
                m_labBatteryStateValue.setText(BATEQ_LABEL_UNKNOWN);

                Audit.audit(1002, FILE, "unable to update battery equalization");
                popupError(-393273);
            }
        }
        else
        {
            m_labBatteryStateValue.setText(BATEQ_LABEL_UNKNOWN);

            Audit.audit(1002, FILE, "unable to update battery equalization");
            popupError(-393273);
        }
        // Unlock the window
        m_window.unlockWindow();
        // This runs on every path, so the window is unlocked and the wait cursor from buildScreen
        // is cleared even when the state could not be read.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateBatteryEqualization ");
    }

    /**
     * Toggles the displayed equalization state after a set command completed.
     * 
     * @param g_error - error code
     */
    public void updateBatteryEqualizationSet(int g_error)
    {

        Audit.audit(1009, FILE, "Enter updateBatteryEqualizationSet "
                + "g_error" + g_error);

        // On success the caption is flipped instead of re-reading the device. "Turn Equalization
        // ON" becomes "Turn Equalization OFF" with the label "Equalization is ON", and the
        // reverse. A caption that matches neither leaves everything unchanged.
        if (0 == g_error)
        {
            if (m_butBattery.getText().equalsIgnoreCase(BATEQ_BTN_ON))
            {
                m_butBattery.setText(BATEQ_BTN_OFF);
                m_butBattery.setToolTipText(BATEQ_BTN_OFF_TOOLTIP);
                m_oStatusBarListener.updateComponent(m_butBattery, BATEQ_BTN_OFF_STATUS_MSG);
                m_labBatteryStateValue.setText(BATEQ_LABEL_ON);
            }
            else if (m_butBattery.getText().equalsIgnoreCase(BATEQ_BTN_OFF))
            {
                m_butBattery.setText(BATEQ_BTN_ON);
                m_butBattery.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
                m_oStatusBarListener.updateComponent(m_butBattery, BATEQ_BTN_ON_STATUS_MSG);
                m_labBatteryStateValue.setText(BATEQ_LABEL_OFF);
            }
        }
        else
        {
            Audit.audit(1002, FILE, "Unable to update battery equalization");

            // Called for its answer. Because the caption is unchanged on failure, it reports the
            // state before the failed command and so selects the popup. It also sets the wait
            // cursor, disables the button and may set the pacer to "5000"; the three statements
            // after this block undo each of these.
            if (true == isBatteryEqualizationOn())
            {
                popupError(-393275);
            }
            else
            {
                popupError(-393274);
            }
        }
        // Set to "100" on both outcomes, replacing the "5000" that isBatteryEqualizationOn sets
        // before an ON command.
        System.setProperty("css.serialCmdPacer", "100");
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Re-enables the button that isBatteryEqualizationOn disabled, whatever the result.
        m_butBattery.setEnabled(true);
        Audit.audit(1010, FILE, "Exit updateBatteryEqualizationSet ");
    }

    /**
     * Disables the button while a command is pending and tells whether
     * equalization is currently on.
     * 
     * @return Equalization status
     */
    public boolean isBatteryEqualizationOn()
    {

        Audit.audit(1009, FILE, "Enter isBatteryEqualizationOn ");
        // Starts as true, so any caption other than the ON caption counts as equalization on,
        // including text that matches neither caption.
        boolean bEqualStatus = true;
        // These side effects remain until updateBatteryEqualizationSet reverts them. Calling this
        // method without a following set command leaves the button disabled.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        m_butBattery.setEnabled(false);

        // With the caption "Turn Equalization ON" it returns false and raises the pacer property
        // to "5000". With "Turn Equalization OFF" it returns true and leaves the pacer untouched.
        if (m_butBattery.getText().equalsIgnoreCase(BATEQ_BTN_ON))
        {
            bEqualStatus = false;
            // slow down the serial command pacer while turning equalization on
            System.setProperty("css.serialCmdPacer", "5000");
        }
        Audit.audit(1010, FILE, "Exit isBatteryEqualizationOn ");
        return bEqualStatus;
    }

    /**
     * Hides the screen if the session could not be started.
     * 
     * @param g_error - error code
     */
    public void handleStartSession(int g_error)
    {

        Audit.audit(1009, FILE, "Enter handleStartSession" + g_error);

        // A zero error does nothing and leaves the screen open.
        if (0 != g_error)
        {

            popupError(-393276);
            m_window.setVisible(false);
        }
        Audit.audit(1010, FILE, "Exit handleStartSession");
    }

    /**
     * Hides the screen
     */
    public void closeScreen()
    {

        Audit.audit(1009, FILE, "Enter closeScreen method ");
        m_window.setVisible(false);
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit closeScreen method ");
    }

    /**
     * Handles the errors in a centralized form
     * 
     * @param p_nError error code
     * @param p_sMethodName gui method name
     */
    public void handleError(int p_nError, String p_sMethodName)
    {

        Audit.audit(1009, FILE, "Enter handle Error Method "
                + "p_nError" + p_nError + "p_sMethodName" + p_sMethodName);

        // p_sMethodName must not be null. It is compared, ignoring case, with the names the maker
        // resolved by reflection, and a name that matches none falls through with only the audit
        // entries. The update methods receive null values, so they take their error branches even
        // when p_nError is zero.
        if (p_sMethodName.equalsIgnoreCase(CmBatteryEqualizationScreenMaker.sHandleStartSessionMethod))
        {
            handleStartSession(p_nError);
        }
        else
            if (p_sMethodName.equalsIgnoreCase(CmBatteryEqualizationScreenMaker.sUpdateBatteryTypeMethod))
            {
                updateBatteryType(p_nError, null);
            }
            else
                if (p_sMethodName.equalsIgnoreCase(CmBatteryEqualizationScreenMaker.sUpdateBatteryEqualizationMethod))
                {
                    updateBatteryEqualization(p_nError, null);
                }
                else
                    if (p_sMethodName.equalsIgnoreCase(CmBatteryEqualizationScreenMaker.sUpdateBatteryEqualizationSetMethod))
                    {
                        updateBatteryEqualizationSet(p_nError);
                    }
                    else
                        if (p_sMethodName.equalsIgnoreCase(CmBatteryEqualizationScreenMaker.sCloseScreenMethod))
                        {
                            closeScreen(p_nError);
                        }
        Audit.audit(1010, FILE, "Exit handle Error Method ");
    }

}
