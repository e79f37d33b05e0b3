/*
 * Shows device faults in four tabs: Comparator, Wireline, Subsite and History, with the History
 * tab created first and passed to the other three so all of them share it. buildScreen must run
 * before the other methods, because it stores the window, status listener and screen maker, builds
 * each tab and lays out the tab pane above a Refresh button. realTimeUpdate finds the state, cause
 * and timestamp entries of an incoming data object by their names and forwards them to the tab
 * chosen by the state name. When setCmTransportIndicator marks the transport as IP, the Wireline
 * tab is removed from the pane and skipped by initialize, real-time updates and file writing. A
 * logger closing handler is registered with ScreenManager on build and on every initialize, and
 * isLogClosed asks it about the History tab.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CmFaultDisplayScreen extends GenericScreen 
{
    private static final long serialVersionUID = 1181418314904022266L;
    
    public static final String  FILE    = "CmFaultDisplayScreen";

    public ComparatorTab        m_comparator;
    public WirelineTab          m_wireline;
    public SubsiteTab           m_subsite;
    public HistoryTab           m_history;

    private StatusBarListener   m_statusBarListener;
    private JTabbedPane         m_tabbedPane;
    private JPanel              m_commonButtonPanel;
    
    public JButton              m_refreshButton = new JButton();
    /**
     * Stays false until setCmTransportIndicator gets error 0 with indicator 1 (or no indicator
     * array); every true value is what the Wireline checks below test.
     */
    private boolean             m_isCmTransportIndicatorIp = false;

    /**
     * Reset and registered again by initialize, so each re-show starts with a fresh closing state.
     */
    private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler ( "log_close_confirmation" );

    public CmFaultDisplayScreen ()
    {
        Audit.audit ( 1009, FILE, "Enter constructor method" );
        this.setLayout ( new GridBagLayout ());
        m_tabbedPane       = new JTabbedPane ();
        m_commonButtonPanel = new JPanel ();
        // History is built first because the Wireline, Subsite and Comparator tab constructors
        // each take it.
        m_history		   = new HistoryTab(this);
        m_wireline         = new WirelineTab (m_history);
        m_subsite	       = new SubsiteTab(m_history);
        m_comparator = new ComparatorTab(m_history);

        Audit.audit ( 1010, FILE, "Exit constructor()" );
    }

    /**
     * The first argument must be a UIInternalFrame or the cast below throws ClassCastException,
     * and the status listener must be non-null because it is dereferenced when the Refresh button
     * is registered.
     */
    public void buildScreen( Object o, StatusBarListener g_statusBarListener, GenericScreenMaker g_screenMaker ) 
    {
        Audit.audit ( 1009, FILE, "Enter buildScreen() arguments:g_window = " + o + 
                      " g_statusBarListener = " + g_statusBarListener );
        MENU_ITEM_NAME = "Fault Display Screen";

        m_window       = (UIInternalFrame) o;

        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);

        m_screenMaker = g_screenMaker;

        m_statusBarListener = g_statusBarListener;

        // Each tab is built before it is added to the pane; the order of addTab gives Comparator
        // index 0, which initialize selects again.
        m_comparator.buildScreen( m_window, g_statusBarListener);
        m_wireline.buildScreen( m_window, g_statusBarListener);
        m_subsite.buildScreen( m_window, g_statusBarListener);
        m_history.buildScreen( m_window, g_statusBarListener);

        m_tabbedPane.addTab( "Comparator", m_comparator);
        m_tabbedPane.addTab( "Wireline", m_wireline);
        m_tabbedPane.addTab( "Subsite", m_subsite);
        m_tabbedPane.addTab ( "History", m_history);

        // The tab pane goes in the default grid cell and the button panel in row 1 below it, both
        // stretched horizontally.
        GridBagConstraints l_gridBagConstraints = new GridBagConstraints();
        l_gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        this.add ( m_tabbedPane, l_gridBagConstraints );

        m_refreshButton.setToolTipText("Refresh the information in the displayed tables" );
        m_refreshButton.setText("Refresh");
        // Keyboard focus moves from the Refresh button to the tab pane.
        m_refreshButton.setNextFocusableComponent(m_tabbedPane);


        m_statusBarListener.registerComponent(m_refreshButton, 
                                              "Click this button to refresh the information in the displayed tables.");
        m_commonButtonPanel.add(m_refreshButton);

        GridBagConstraints l_refreshGridBagConstraints = new GridBagConstraints();

        l_refreshGridBagConstraints.gridx = 0;
        l_refreshGridBagConstraints.gridy = 1;

        l_refreshGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        add ( m_commonButtonPanel, l_refreshGridBagConstraints );

        Audit.audit ( 1010, FILE, "Exit buildScreen()" );
    }

    public void initialize() 
    {
        Audit.audit ( 1009, FILE, "Enter initialize()" );
        // Reset before registering again so a handler left over from the previous showing does not
        // carry its closed state into this one.
        m_oLoggerClosingHandler.reset();
        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
        m_comparator.initialize();
        // The Wireline tab is skipped once the transport is IP, since by then it has been removed
        // from the pane.
        if(!m_isCmTransportIndicatorIp)
        {
            m_wireline.initialize();
        }
        m_subsite.initialize();
        m_history.initialize();
        // Index 0 is the Comparator tab, so every re-show opens on it.
        m_tabbedPane.setSelectedIndex(0);
        Audit.audit ( 1010, FILE, "Exit initialize()" );
    }	     


    public void updateRegistration ( int g_error ) 
    {
        Audit.audit ( 1009,
                      FILE,
                      "Enter updateRegistration()" +
                      "arguments: g_error = "+
                      g_error);
        // Only a nonzero code triggers the error popup and closes the screen; zero just returns.
        if(g_error != 0)
        {
            Audit.audit ( 1002, FILE ,"Error in Registering with the Device. Closing the Screen"
                );
            popupError ( -393366);
            close();
        }
        Audit.audit ( 1010, FILE, "Exit updateRegistration()" );
    }
    
    public void updateDeRegistration (int g_error)
    {
        Audit.audit ( 1009,FILE,"Enter updateDeRegistration()arguments: g_error = "+g_error);
        // Unlike a registration failure, a deregistration failure only shows the error popup and
        // does not call close.
        if(g_error!=0)
        {
            Audit.audit ( 1002, FILE,"Error in Deregistering with the Device. Closing the Screen anyways");
            popupError ( -393367);
        }
        Audit.audit ( 1010,FILE,"Exit updateDeRegistration()" );
    }
	    

    public void realTimeUpdate( Object g_rtObj) 
    {
        String  l_rtDataObjName[] = null;
        int     l_state = -1, l_cause = -1, l_timeStamp = -1;


        Audit.audit ( 1009,
                      FILE, 
                      "Enter realTimeUpdate()" +
                      "arguments: g_rtObj = "+
                      g_rtObj);

        RealTimeDataObject l_tempObj = (RealTimeDataObject) g_rtObj;
        // With size 0 the loop is skipped, all three indexes stay -1 and the packet is reported as
        // not interpretable.
        int l_size = l_tempObj.getSize();
            
        l_rtDataObjName = new String [l_size];
        
        for (int i=0; i < l_size; i++)
        {
            // Starts empty so a name that cannot be looked up matches none of the tests below
            // instead of causing a null dereference.
            l_rtDataObjName[i]="";
            try
            {
                l_rtDataObjName[i] = l_tempObj.getName(i);
            }
            catch (NotFoundException e)
            {
                Audit.audit ( 1002,FILE,"Got NotFoundException while retrieving Data " + e);
            }
            // The tests run in order, so a name containing both "State" and "Cause" counts as the
            // state; when several names match, the last index wins. For names {"cmSubSiteState",
            // "cmSubSiteCause", "nmaDateTime"} this gives state 0, cause 1 and timestamp 2.
            if(l_rtDataObjName[i].indexOf("State") != -1)
            {
                l_state = i;
            }
            else if(l_rtDataObjName[i].indexOf("Cause") != -1)
            {
                l_cause = i;
            }
            else if(l_rtDataObjName[i].equalsIgnoreCase ("nmaDateTime"))
            {
                l_timeStamp = i;
            }
        }
        
        // All three entries must be present; a packet without any one of them is only logged.
        if(l_state != -1 && l_cause != -1 && l_timeStamp != -1)
        {
            String l_state_str = "";
            String l_cause_str = "";
            String l_timeStamp_str ="";

            try
            {
                // If one lookup throws, it and the values after it stay empty strings and are
                // still forwarded below.
                l_state_str = (String) l_tempObj.getValue (l_state);
                l_cause_str = (String) l_tempObj.getValue (l_cause);
                l_timeStamp_str = (String) l_tempObj.getValue(l_timeStamp);
            }
            catch (NotFoundException e)
            {
                Audit.audit ( 1002,FILE,"Got NotFoundException while retrieving Data " + e);
            }
            
            // The state name picks the target tab by substring, and the first branch that matches
            // wins; in the example above "cmSubSiteState" reaches the Subsite tab.
            if(l_rtDataObjName[l_state].indexOf("cmState") != -1)
            {
                m_comparator.realTimeUpdateCMParams(l_timeStamp_str,l_rtDataObjName[l_state],
                                               l_state_str, l_rtDataObjName[l_cause], l_cause_str);
            }
            else if(l_rtDataObjName[l_state].indexOf("cmControlCardState") != -1)
            {
                m_comparator.realTimeUpdateCCParams(l_timeStamp_str,l_rtDataObjName[l_state],
                                               l_state_str, l_rtDataObjName[l_cause], l_cause_str);
            }
            else if(l_rtDataObjName[l_state].indexOf("cmPwrSupplyState") != -1)
            {
                m_comparator.realTimeUpdatePSParams(l_timeStamp_str,l_rtDataObjName[l_state],
                                               l_state_str, l_rtDataObjName[l_cause], l_cause_str);
            }
            else if(l_rtDataObjName[l_state].indexOf("cmWirelineCardState") != -1)
            {
                // Wireline updates are dropped while the transport is IP, since that tab has been
                // removed.
                if(!m_isCmTransportIndicatorIp)
                {
                    m_wireline.realTimeUpdate(l_timeStamp_str,l_rtDataObjName[l_state],
                                              l_state_str, l_rtDataObjName[l_cause], l_cause_str);
                }
            }
            else if(l_rtDataObjName[l_state].indexOf("cmSubSiteState") != -1)
            {
                m_subsite.realTimeUpdate(l_timeStamp_str,l_rtDataObjName[l_state],
                                              l_state_str, l_rtDataObjName[l_cause], l_cause_str);
            }
            else
            {
                Audit.audit ( 1002,FILE,"Couldn't Interpret the RealTimeData Packet correctly");
            }
      

        }
        else
        {
            Audit.audit ( 1002,FILE,"Couldn't Interpret the RealTimeData Packet correctly");
        }

        Audit.audit ( 1010, FILE, "Exit realTimeUpdate()" );

    }

    public void startWriteToFile()
    {
        Audit.audit ( 1009,FILE,"Enter startWriteToFile()");
        // Every tab writes its own data; Wireline is left out while the transport is IP.
        m_comparator.writeToFile();
        if(!m_isCmTransportIndicatorIp)
        {
            m_wireline.writeToFile();
        }
        m_subsite.writeToFile();
        m_history.writeToFile();
        Audit.audit ( 1010,FILE,"Exit startWriteToFile()" );
    }

    public boolean isLogClosed()
    {
        boolean l_isLogClosed = false;
        Audit.audit ( 1009, FILE, "Enter isLogClosed()" );
        // The closing handler decides, looking at the History tab, whether the log counts as
        // closed.
        l_isLogClosed = m_oLoggerClosingHandler.isLogClosed( m_history);
        Audit.audit ( 1010, FILE, "Exit isLogClosed()" );
        return l_isLogClosed;
    }

    public void closeScreen()
    {
        Audit.audit ( 1009, FILE, "Enter SCSummit Status Panel closeScreen() method" ); 
        // m_window is null until buildScreen runs, so before that this method only writes the
        // audit entries.
        if(m_window != null)
        {
            m_window.unlockWindow();
            ScreenManager.removeScreen(this);
            m_window.setVisible(false);
        }
        Audit.audit ( 1010, FILE, "Exit SCSummit Status Panel closeScreen() method" );
    }

    public boolean isCmTransportIndicatorIp() 
    {
        Audit.audit ( 1010, FILE, "Exit isDeviceActive" ); 
       return m_isCmTransportIndicatorIp;
    }
    
    
    public void setCmTransportIndicator(int g_error, Integer[] g_transportIndicator) 
    {
        // 1 means the IP transport; it is also assumed when no indicator is supplied
        int l_transportIndicator = 1;
        if(g_transportIndicator != null)
        {
            Audit.audit ( 1009, FILE,"Enter CmFaultDisplayScreen:setCmTransportIndicator()arguments: g_error = "
                + g_error + "g_transportIndicator = " + g_transportIndicator );
        }
        else
        {
            Audit.audit ( 1009, FILE,"Enter CmFaultDisplayScreen:setCmTransportIndicator()arguments: g_error = "
                + g_error);
        }

              
        try
        {
            if(g_transportIndicator != null)
            {
                // Only the first element is read; an empty array or a null first element throws,
                // and the generic Exception branch below then shows the popup and closes the
                // screen.
                l_transportIndicator = g_transportIndicator[0];
            }
            if (g_error == 0) 
            {
                // Value 1 means IP: the flag is set and the Wireline tab is taken out of the pane.
                // A later call with another value clears the flag but does not add the tab back.
                if (l_transportIndicator == 1)
                {
                    this.m_isCmTransportIndicatorIp = true;
                    if(m_wireline != null)
                    {
                        m_tabbedPane.remove(m_wireline);
                    }
                }
                else
                {
                    this.m_isCmTransportIndicatorIp = false;
                }
            }    
            else 
            {
                Audit.audit ( 1002,FILE,"Error in getting CM Subsystem Transport Indicator Parameter" ); 
                popupError ( "Error in determining the Subsite Infrastructure Interface" );    
                this.m_isCmTransportIndicatorIp = false;
                this.close();
            }
        }
        catch (NumberFormatException e) 
        {
            Audit.audit ( 1002,FILE,"Number Format Exception while getting CM Subsystem Transport Indicator Parameter" ); 
            popupError ( "Error in determining the Subsite Infrastructure Interface" );
            this.m_isCmTransportIndicatorIp = false;
            this.close();
        }
        catch(Exception e)
        {
            Audit.audit ( 1002, FILE,"Received an exception while getting CM Subsystem Transport Indicator Parameter" + e); 
            e.printStackTrace();
            popupError ( "Error in determining the Subsite Infrastructure Interface" );
            this.m_isCmTransportIndicatorIp = false;
            this.close();           
        }
    }
}
