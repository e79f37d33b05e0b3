package css.device.sc_platform.gcpcsc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServicePrecloseable;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Tabbed status panel of the GCP CSC site controller: the Site Controller tab (site controller
 * box, fan and power supply) and the History tab. It follows the MTC 9600's status panel.
 */
public class GcpCscStatusPanel extends JPanel implements CssConstants, DeviceErrorCodes, Serviceable
{
    private static final long serialVersionUID = 1L;

    public static final String FILE = "GcpCscStatusPanel";

    public GcpCscSiteControllerTab m_siteController;
    public GcpCscHistoryTab m_history;
    private JTabbedPane m_tabbedPane;
    private UIInternalFrame m_window;
    private ErrorPopup m_errPopup = new ErrorPopup();
    private LoggerClosingHandler m_oLoggerClosingHandler = null;

    /**
     * Creates the panel with the handler that asks to close an open log file.
     *
     * @param p_oSrvcPreclosable the LoggerClosingHandler registered for the screen
     */
    public GcpCscStatusPanel(ServicePrecloseable p_oSrvcPreclosable)
    {
        super(new GridBagLayout());
        Audit.audit(1009, FILE, "Enter GcpCscStatusPanel()");
        m_oLoggerClosingHandler = (LoggerClosingHandler) p_oSrvcPreclosable;
        Audit.audit(1010, FILE, "Exit GcpCscStatusPanel()");
    }

    /**
     * Builds the tabs.
     *
     * @param p_window the window of the screen
     * @param p_statusBarListener listener that shows the status bar help
     */
    public void buildScreen(UIInternalFrame p_window, StatusBarListener p_statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter buildScreen()");
        m_window = p_window;
        m_tabbedPane = new JTabbedPane();
        // History first: the site controller tab logs to it
        m_history = new GcpCscHistoryTab(this);
        m_siteController = new GcpCscSiteControllerTab(m_history);
        m_siteController.buildScreen(m_window, p_statusBarListener);
        m_history.buildScreen(m_window, p_statusBarListener);
        m_tabbedPane.addTab("Site Controller", m_siteController);
        m_tabbedPane.addTab("History", m_history);
        add(m_tabbedPane);
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Resets the tabs and selects the Site Controller tab.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        m_siteController.initialize();
        m_history.initialize();
        m_tabbedPane.setSelectedIndex(0);
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Shows a failed registration for the device's traps and closes the screen.
     *
     * @param p_error error code of the registration
     */
    public void updateRegistration(int p_error)
    {
        Audit.audit(1009, FILE, "Enter updateRegistration(): " + p_error);
        if (p_error != 0)
        {
            popupError(-458752);
            closeScreen();
        }
        Audit.audit(1010, FILE, "Exit updateRegistration()");
    }

    /**
     * Shows a failed deregistration.
     *
     * @param p_error error code of the deregistration
     */
    public void updateDeRegistration(int p_error)
    {
        Audit.audit(1009, FILE, "Enter updateDeRegistration(): " + p_error);
        if (p_error != 0)
        {
            popupError(-458753);
        }
        Audit.audit(1010, FILE, "Exit updateDeRegistration()");
    }

    /**
     * Passes a trap's state and cause (site controller box, fan or power supply) with the device
     * time to the Site Controller tab, which picks the row by the state's name.
     *
     * @param p_rtObj the RealTimeDataObject of the trap
     */
    public void realTimeUpdate(Object p_rtObj)
    {
        Audit.audit(1009, FILE, "Enter realTimeUpdate(): " + p_rtObj);
        RealTimeDataObject l_obj = (RealTimeDataObject) p_rtObj;
        String[] l_names = new String[l_obj.getSize()];
        int l_stateIdx = -1;
        int l_causeIdx = -1;
        int l_dateTimeIdx = -1;
        try
        {
            for (int i = 0; i < l_names.length; i++)
            {
                l_names[i] = l_obj.getName(i);
                if (l_names[i].indexOf("State") != -1)
                {
                    l_stateIdx = i;
                }
                else if (l_names[i].indexOf("Cause") != -1)
                {
                    l_causeIdx = i;
                }
                else if (l_names[i].equalsIgnoreCase("nmaDateTime"))
                {
                    l_dateTimeIdx = i;
                }
            }
            if (l_stateIdx != -1 && l_causeIdx != -1 && l_dateTimeIdx != -1)
            {
                m_siteController.realTimeUpdate((String) l_obj.getValue(l_dateTimeIdx), l_names[l_stateIdx],
                    (String) l_obj.getValue(l_stateIdx), l_names[l_causeIdx], (String) l_obj.getValue(l_causeIdx));
            }
            else
            {
                Audit.audit(1002, FILE, "Couldn't Interpret the RealTimeData Packet correctly");
            }
        }
        catch (NotFoundException e)
        {
            Audit.audit(1002, FILE, "Got NotFoundException while retrieving Data " + e);
        }
        Audit.audit(1010, FILE, "Exit realTimeUpdate()");
    }

    /**
     * Writes the tabs to the log file the History tab opened.
     */
    public void startWriteToFile()
    {
        Audit.audit(1009, FILE, "Enter startWriteToFile()");
        m_siteController.writeToFile();
        m_history.writeToFile();
        Audit.audit(1010, FILE, "Exit startWriteToFile()");
    }

    /**
     * Tells whether the screen may close: asks to close an open log file.
     *
     * @return true if no log file stays open
     */
    public boolean isLogClosed()
    {
        Audit.audit(1009, FILE, "Enter/Exit isLogClosed()");
        return m_oLoggerClosingHandler.isLogClosed(m_history);
    }

    /**
     * Closes the window and leaves the screen manager.
     */
    public void closeScreen()
    {
        Audit.audit(1009, FILE, "Enter closeScreen()");
        if (m_window != null)
        {
            m_window.unlockWindow();
            ScreenManager.removeScreen(this);
            m_window.setVisible(false);
        }
        Audit.audit(1010, FILE, "Exit closeScreen()");
    }

    /**
     * Closes the screen for the screen manager.
     *
     * @param p_cleanup true to close the frame, false to hide it
     */
    public void closeScreen(boolean p_cleanup)
    {
        Audit.audit(1009, FILE, "Enter closeScreen(): " + p_cleanup);
        if (p_cleanup)
        {
            try
            {
                m_window.setClosed(true);
            }
            catch (PropertyVetoException e)
            {
                Audit.audit(1002, FILE, "The screen could not be closed: " + e);
            }
        }
        else
        {
            m_window.setVisible(false);
        }
        Audit.audit(1010, FILE, "Exit closeScreen()");
    }

    /**
     * Shows an error while the window is visible.
     *
     * @param p_errorCode the error code
     */
    private void popupError(int p_errorCode)
    {
        if (m_window.isVisible())
        {
            m_errPopup.display(p_errorCode);
        }
    }
}
