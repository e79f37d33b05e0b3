package css.device.platform.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * The Mode Screen of a base radio: shows the station's mode (normal or service) and changes it;
 * a change restarts the station, and the screens close until it is up again.
 */
public class CommonModeScreen extends GenericScreen
{
    private static final String FILE = "CommonModeScreen";

    /** The station's modes (deviceMode). */
    private static final int NORMAL_MODE = 2;
    private static final int SERVICE_MODE = 5;

    private static final String c_normalModeLbl = "Normal Mode";
    private static final String c_serviceModeLbl = "Service Mode";
    private static final String c_toServiceModeBtnLbl = "Change to Service Mode";
    private static final String c_toNormalModeBtnLbl = "Change to Normal Mode";

    /** The station's mode. */
    public JLabel m_modeLbl;

    /** Changes the mode. */
    public JButton m_modeBtn;

    /** Whether the user agreed to the change of mode. */
    private boolean m_confirmed = false;

    /**
     * Builds the screen.
     *
     * @param g_window the window of the screen
     * @param g_statusBarListener listener that shows the status bar help
     * @param g_screenMaker the maker of the screen
     */
    public void buildScreen(Object g_window, StatusBarListener g_statusBarListener, GenericScreenMaker g_screenMaker)
    {
        Audit.audit(1009, FILE, "Enter buildScreen()");
        MENU_ITEM_NAME = "Mode Screen";
        m_window = (UIInternalFrame) g_window;
        m_screenMaker = g_screenMaker;
        setLayout(new GridBagLayout());
        GridBagAdder.add(this, new JLabel("Station Mode:"), 0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 10, 5, 10, 0);
        m_modeLbl = new JLabel("N/A");
        GridBagAdder.add(this, m_modeLbl, 1, 0, 1.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 10, 5, 10, 0);
        m_modeBtn = new JButton(c_toServiceModeBtnLbl);
        m_modeBtn.setEnabled(false);
        m_modeBtn.setToolTipText("Switches the Station between Normal and Service Modes");
        GridBagAdder.add(this, m_modeBtn, 0, 1, 1.0, 1.0, 2, 1,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, 15, 10, 10, 10, 0);
        g_statusBarListener.registerComponent(m_modeBtn, "Click this button to change the station's mode");
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Resets the screen before it is shown again.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter/Exit initialize()");
        m_modeLbl.setText("N/A");
        m_modeBtn.setEnabled(false);
        m_confirmed = false;
    }

    /**
     * Shows the station's mode read from it.
     *
     * @param g_error error code of the read
     * @param g_mode the mode (2 normal, 5 service)
     */
    public void updateMode(int g_error, Integer g_mode)
    {
        Audit.audit(1009, FILE, "Enter updateMode(): " + g_error + ", " + g_mode);
        m_window.unlockWindow();
        if ((g_error == 0) && (g_mode != null) && (g_mode.intValue() == NORMAL_MODE))
        {
            m_modeLbl.setText(c_normalModeLbl);
            m_modeBtn.setText(c_toServiceModeBtnLbl);
            m_modeBtn.setEnabled(true);
        }
        else if ((g_error == 0) && (g_mode != null) && (g_mode.intValue() == SERVICE_MODE))
        {
            m_modeLbl.setText(c_serviceModeLbl);
            m_modeBtn.setText(c_toNormalModeBtnLbl);
            m_modeBtn.setEnabled(true);
        }
        else if (g_error == 0)
        {
            popupError("device_is_in_unknown_mode");
        }
        else
        {
            popupError("unable_to_get_mode");
        }
        Audit.audit(1010, FILE, "Exit updateMode()");
    }

    /**
     * Asks the user to agree to the restart a change of mode brings. Answers false, so that
     * its own rule sends nothing; the next rules send the change the user agreed to.
     *
     * @return false
     */
    public boolean userRequest()
    {
        ConfirmationPopup confirmation = new ConfirmationPopup();
        confirmation.display(-327683);
        m_confirmed = confirmation.getStatus();
        Audit.audit(1009, FILE, "Enter/Exit userRequest(): " + m_confirmed);
        return false;
    }

    /**
     * Tells whether the user agreed to change to service mode.
     *
     * @return true if so
     */
    public boolean isServiceModeRequested()
    {
        return m_confirmed && m_modeBtn.getText().equals(c_toServiceModeBtnLbl);
    }

    /**
     * Tells whether the user agreed to change to normal mode.
     *
     * @return true if so
     */
    public boolean isNormalModeRequested()
    {
        return m_confirmed && m_modeBtn.getText().equals(c_toNormalModeBtnLbl);
    }

    /**
     * Shows the result of the change of mode: the station restarts, so the screens close until
     * it is up again.
     *
     * @param g_error error code of the request
     */
    public void updateModeChange(int g_error)
    {
        Audit.audit(1009, FILE, "Enter/Exit updateModeChange(): " + g_error);
        m_confirmed = false;
        if (g_error == 0)
        {
            ScreenManager.suspend();
        }
        else
        {
            popupError(-327684);
        }
    }
}
