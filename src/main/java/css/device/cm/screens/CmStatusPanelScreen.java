/*
 * Shows a three-tab status panel of comparator, subsite and history tabs inside an internal frame
 * and feeds real-time device updates into those tabs. buildScreen creates the history tab first,
 * hands it to the other two tabs, adds all three to a tabbed pane and registers a logger-closing
 * handler with ScreenManager. initialize later resets and re-registers that handler and
 * reinitializes each tab, so buildScreen must run before initialize, realTimeUpdate or
 * handleError. realTimeUpdate finds a state, cause and timestamp in each packet and forwards them
 * to the comparator or subsite tab according to the state entry's name.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.device.cm.tables.CmOidTable;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;

public class CmStatusPanelScreen extends GenericScreen implements CmOidTable
{
    private static final long serialVersionUID = -3613858886873920498L;
    // Private member data
    private LoggerClosingHandler m_oLoggerClosingHandler ;
    private static final CssLogger LOG = CssLogger.getCssLogger(CmStatusPanelScreen.class);
    public ComparatorTab m_comparator;
    public SubsiteTab m_subsite;
    public HistoryTab m_history;
    private JTabbedPane m_tabbedPane;
    private static final String sComparatorTabName = "Comparator";
    private static final String sSubSiteTabName = "SubSite";
    private static final String sHistoryTabName = "History";
    /**
     * These substrings classify packet entry names in realTimeUpdate; that method declares locals
     * with the same names, so it reaches these constants through the class name.
     */
    private static final String sState = "State";
    private static final String sCause = "Cause";
    private static final String sNmaDateTime = "nmaDateTime";
    
    public CmStatusPanelScreen() 
    {
        LOG.enter("CmStatusPanelScreen");
        // One handler is created per screen and reused by buildScreen and by every initialize,
        // which resets it before registering it again.
        m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");
        setLayout(new GridBagLayout());
        LOG.exit("CmStatusPanelScreen");
    }
    
    public void buildScreen(Object screenContainer, StatusBarListener oStatusBarHdlr, GenericScreenMaker oGenericMaker) 
    {
        LOG.enter("buildScreen", new Object[]{screenContainer,oStatusBarHdlr,oGenericMaker});
        // The container must be a UIInternalFrame or this cast throws ClassCastException; the
        // frame is kept in m_window for closeScreen.
        m_window = (UIInternalFrame) screenContainer;
        
        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
        m_tabbedPane = new JTabbedPane();
        // The history tab is created first because the subsite and comparator tabs take it as a
        // constructor argument.
        m_history = new HistoryTab(this);
        m_subsite = new SubsiteTab(m_history);
        m_comparator = new ComparatorTab(m_history);
        m_comparator.buildScreen(m_window, oStatusBarHdlr);
        m_subsite.buildScreen(m_window, oStatusBarHdlr);
        m_history.buildScreen(m_window, oStatusBarHdlr);
        
        // Tabs are added in the order Comparator, SubSite, History, giving indices 0, 1 and 2, so
        // the selection of index 0 in initialize shows the comparator tab.
        m_tabbedPane.addTab(sComparatorTabName, m_comparator);
        m_tabbedPane.addTab(sSubSiteTabName, m_subsite);
        
        m_tabbedPane.addTab(sHistoryTabName,  m_history);
        
        GridBagAdder.add(this, m_tabbedPane, 0, 0, 1.0, 1.0, 1, 1, 10, 1, 0, 0, 0, 0, 0, 0);
        LOG.exit("buildScreen");
    }
    
    public void initialize() 
    {
        LOG.enter("initialize");
        // The tab fields are used here without null checks, so buildScreen must already have
        // created them.
        m_oLoggerClosingHandler.reset();
        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
        m_comparator.initialize();
        m_subsite.initialize();
        m_history.initialize();
        m_tabbedPane.setSelectedIndex(0);
        LOG.exit("initialize");
    }
    
    public void updateRegistration(int errorCode) 
    {
        LOG.enter("updateRegistration", new Object[]{Integer.toString(errorCode)});
        if(errorCode != 0)
        {
            // the screen didn't get registered for the real time updates with the device. Close it
            LOG.info("Error in Registering with the Device. Closing the Screen");
            popupError(-393366);
            // A nonzero code means registration failed. The screen is closed because no real-time
            // updates will arrive.
            closeScreen();
        }
        LOG.exit("updateRegistration");
    }
    
    public void updateDeRegistration(int a_iErrorCode)
    {
        LOG.enter("updateDeRegistration", new Object[]{Integer.toString(a_iErrorCode)});
        if(a_iErrorCode != 0)
        {
            LOG.info("Error in Deregistering with the Device. Closing the Screen anyways");
           
            // Unlike updateRegistration, a nonzero code here shows the popup but this method does
            // not call closeScreen.
            popupError(-393367);
        }
        LOG.exit("updateDeRegistration");
    }
    
    public void realTimeUpdate(Object dataInfo) 
    {
        LOG.enter("realTimeUpdate", new Object[] {dataInfo});
        // dataInfo must be a RealTimeDataObject or this cast throws ClassCastException.
        RealTimeDataObject oRealTimeDO = (RealTimeDataObject)dataInfo;
        String[] oNames = new String[oRealTimeDO.getSize()];
        String sName = null;
        String sState = "";
        String sCause = "";
        String sNmaDateTime = "";
        int iIndexForState = -1;
        int iIndexForCause = -1; 
        int iIndexForDateTime = -1;
        
        // Locate the state, cause and timestamp entries of the packet
        for(int i = 0; i < oNames.length; i++)
        {
            oNames[i] = "";
            try
            {
                // If getName throws, the slot keeps the empty string set above, which matches none
                // of the tests below.
                oNames[i] = oRealTimeDO.getName(i);
            }
            catch(NotFoundException ex)
            {
                LOG.info("Got NotFoundException while retrieving Data " , ex);
            }
            if(null != oNames[i])
            {
                sName = oNames[i];
                // A name containing "State" is taken as the state entry even if it also contains
                // "Cause"; only a name containing neither that equals "nmaDateTime" ignoring case
                // sets the timestamp index. When several names pass the same test, the last one
                // wins.
                if(sName.indexOf(CmStatusPanelScreen.sState) != -1)
                    iIndexForState = i;
                else if(sName.indexOf(CmStatusPanelScreen.sCause) != -1)
                    iIndexForCause = i;
                else
                {
                    if (sName.equalsIgnoreCase (CmStatusPanelScreen.sNmaDateTime))
                    {
                        iIndexForDateTime = i;
                    }
                } 
            }
        }
        // All three entries must be found: names cmFanState, cmFanCause and nmaDateTime give
        // indices 0, 1 and 2 and reach the fan branch below, while a packet without the timestamp
        // entry is only logged.
        if(iIndexForState != -1 && iIndexForCause != -1 && iIndexForDateTime != -1)
        {
            try
            {
                // Values are cast to String, so a non-String value throws ClassCastException; if
                // getValue throws NotFoundException, the values not yet read stay empty and are
                // still forwarded.
                sState = (String)oRealTimeDO.getValue(iIndexForState);
                sCause = (String)oRealTimeDO.getValue(iIndexForCause);
                sNmaDateTime = (String) oRealTimeDO.getValue (iIndexForDateTime);
            }
            catch(NotFoundException ex)
            {
                LOG.info("Got NotFoundException while retrieving Data " , ex);
            }
            // The target tab is chosen from the state entry's name, not its value: cmState,
            // cmPwrSupplyState and cmFanState go to the comparator tab and cmSubSiteState to the
            // subsite tab.
            if(oNames[iIndexForState].indexOf("cmState") != -1)
            {                                                            
                m_comparator.realTimeUpdateCMParams(sNmaDateTime, oNames[iIndexForState], sState, oNames[iIndexForCause], sCause);
            }
            else if(oNames[iIndexForState].indexOf("cmPwrSupplyState") != -1)
            {
                m_comparator.realTimeUpdatePSParams(sNmaDateTime, oNames[iIndexForState], sState, oNames[iIndexForCause], sCause);
            }
            else if(oNames[iIndexForState].indexOf("cmFanState") != -1)
            {
                m_comparator.realTimeUpdateFanParams(sNmaDateTime, oNames[iIndexForState], sState, oNames[iIndexForCause], sCause);
            }
            else if(oNames[iIndexForState].indexOf("cmSubSiteState") != -1)
            {
                m_subsite.realTimeUpdateSSParams(sNmaDateTime, oNames[iIndexForState], sState, oNames[iIndexForCause], sCause);
            }
            else
                LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
        }
        else
            LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
        LOG.exit("realTimeUpdate");
    }
    
    public void handleError(int error, String methodName) 
    {
        LOG.enter("handleError", new Object[]{Integer.toString(error),methodName});
        // Method names are compared ignoring case against the constants of
        // CmStatusPanelScreenMaker, and each error goes to the matching tab method with null for
        // its data arguments. An unrecognised method name is ignored, and a null methodName throws
        // NullPointerException.
        if(methodName.equalsIgnoreCase (CmStatusPanelScreenMaker.sUpdateRegistrationMethod))
            updateRegistration(error);
        else if(methodName.equalsIgnoreCase (CmStatusPanelScreenMaker.sGetInitialCmDataMethod))
            m_comparator.getInitialCmData(error, null);
        else if(methodName.equalsIgnoreCase (CmStatusPanelScreenMaker.sUpdateCmParamsMethod))
            m_comparator.updateCmParams(error, null, null, null, null);
        else if(methodName.equalsIgnoreCase (CmStatusPanelScreenMaker.sUpdatePSParamsMethod))
            m_comparator.updatePSParams(error, null, null, null);
        else if(methodName.equalsIgnoreCase (CmStatusPanelScreenMaker.sUpdateFanParamsMethod))
            m_comparator.updateFanParams(error, null, null, null);
        else if(methodName.equalsIgnoreCase (CmStatusPanelScreenMaker.sUpdateSSParamsMethod))
            m_subsite.updateSSParams(error, null, null, null);
        else if(methodName.equalsIgnoreCase (CmStatusPanelScreenMaker.sUpdateCmReqStateMethod))
            m_comparator.updateCmReqState(error);
        else if (methodName.equalsIgnoreCase (CmStatusPanelScreenMaker.sUpdateDeRegistrationMethod))
        { 
            updateDeRegistration(error);
        }   
        LOG.exit("handleError");
    }
    
    public void startWriteToFile()
    {
        LOG.enter("startWriteToFile");
        // Each tab writes its own initial data, in the order comparator, subsite, history.
        m_comparator.writeInitDataToFile();
        m_subsite.writeInitDataToFile();
        m_history.writeInitDataToFile();
        LOG.exit("startWriteToFile");
    }
    
    
    
    
    public boolean isLogClosed()
    {
        LOG.enter("isLogClosed");
        // The decision is delegated to the shared handler, which is given the history tab.
        boolean bLogClosed = m_oLoggerClosingHandler.isLogClosed(m_history);
        LOG.exit("isLogClosed", Boolean.toString(bLogClosed));
        return bLogClosed;
    }
    
    
    public void closeScreen()
    {
        LOG.enter("closeScreen");
        // A null m_window means buildScreen never ran, so the call does nothing.
        if(m_window != null)
        {
            m_window.unlockWindow();
            ScreenManager.removeScreen(this);
            m_window.setVisible(false);
        }
        LOG.exit("closeScreen");
    }
}
