package css.device.sc_platform.isc.screens;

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

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Tabbed status panel of the PSC 9600 (ISC) site controller: site, site controller, channel and
 * history tabs. It is the MTC 9600's status panel without the subsite tab; the site controller
 * tab also shows the fan.
 */
public class IscStatusPanel extends JPanel implements CssConstants, DeviceErrorCodes, Serviceable {
	
	private static final long serialVersionUID = 1L;

	public static final String FILE = "IscStatusPanel";
        public  SiteTab                 m_site;
        public SiteControllerTab        m_siteController;
        public ChannelTab               m_channel;
        public HistoryTab               m_history;
        private JTabbedPane             m_tabbedPane;
        private UIInternalFrame         m_window;
	private ErrorPopup m_errPopup = new ErrorPopup();
	private LoggerClosingHandler m_oLoggerClosingHandler = null;

	/**
	 * Constructor.
	 */
	public IscStatusPanel() {

		super();

		this.setLayout(new GridBagLayout());
	}
	
	/**
	 * The precloseable must be a LoggerClosingHandler, since any other implementation fails this
	 * cast with a ClassCastException. The no-argument constructor leaves the handler null, so
	 * isLogClosed cannot be used after it.
	 */
	public IscStatusPanel(ServicePrecloseable p_oSrvcPreclosable) {
		this();
		Audit.audit(1009, FILE, "Enter IscStatusPanel() arguments:" + 
		            "p_oSrvcPreclosable = " + p_oSrvcPreclosable);
		m_oLoggerClosingHandler = (LoggerClosingHandler)p_oSrvcPreclosable;
		Audit.audit(1010, FILE, "Exit IscStatusPanel()");
	}
	
	

	/**
	 * Construct/set location of each GUI element on the panel.
	 */
	public void buildScreen(UIInternalFrame p_window,
	    StatusBarListener p_statusBarListener) {

		Audit.audit(1009, FILE, "Enter buildScreen() arguments:" +
		        "g_window = " + p_window + " g_statusBarListener = " + p_statusBarListener);
		        
		m_window = p_window;
		m_tabbedPane = new JTabbedPane();
		// History is created first because every other tab is given it. The site controller tab
		// also takes the site and channel tabs, so it is created last.
		m_history = new HistoryTab( this );
		m_site = new SiteTab( m_history );
		m_channel = new ChannelTab( m_history );
		m_siteController =
		    new SiteControllerTab( m_history, m_site, m_channel);
		m_site.buildScreen(m_window, p_statusBarListener);
		m_siteController.buildScreen(m_window, p_statusBarListener);
		m_channel.buildScreen(m_window, p_statusBarListener);
		m_history.buildScreen(m_window, p_statusBarListener);
		// Tab order fixes the indexes: index 0 is Site, which initialize selects.
		m_tabbedPane.addTab("Site", m_site);
		m_tabbedPane.addTab("Site Controller", m_siteController);
		m_tabbedPane.addTab("Channel", m_channel);
		m_tabbedPane.addTab("History", m_history);

		GridBagConstraints l_consTpFrame = new GridBagConstraints();

		l_consTpFrame.fill = GridBagConstraints.WEST;
		l_consTpFrame.weightx = 0.0;
		l_consTpFrame.weighty = 1.0;

		l_consTpFrame.gridx = 0;
		l_consTpFrame.gridy = 0;
		l_consTpFrame.gridwidth = 1;
		l_consTpFrame.gridheight = 1;

		add(m_tabbedPane);

		Audit.audit(1010, FILE, "Exit buildScreen()");
	}

	public void initialize() {

		Audit.audit(1009, FILE, "Enter initialize()");

		// Requires buildScreen to have run first, because before that every tab field is null.
		m_site.initialize();
		m_siteController.initialize();
		m_channel.initialize();
		m_history.initialize();
		m_tabbedPane.setSelectedIndex(0);
		Audit.audit(1010, FILE, "Exit initialize()");
	}

	public void updateRegistration(int p_error)
	{
	    Audit.audit(1009, FILE, "Enter updateRegistration()" +
	                "arguments: g_error = " + p_error);
		if (p_error != 0)
		{
			Audit.audit(1002, FILE, "Error in Registering with the " +
							"Device. Closing the Screen");
			// The popup must come before hiding the window, because popupError shows nothing once
			// the window is invisible.
			popupError( -458752 ); // UI Error code
			m_window.setVisible(false);
		}
		Audit.audit(1010, FILE, "Exit updateRegistration()");
	}

	public void updateDeRegistration(int p_error)
	{

	    Audit.audit(1009, FILE, "Enter updateDeRegistration()" +
	                "arguments: g_error = " + p_error);
		if (p_error != 0)
		{
			Audit.audit(1002, FILE, "Error in Deregistering with " +
							"the Device. Closing the Screen anyways");
			// Unlike a registration failure, the window is left as it is here.
			popupError( -458753 ); // UI Error code
		}

		Audit.audit(1010, FILE, "Exit updateDeRegistration()");
	}

	public void realTimeUpdate(Object p_rtObj)
	{
        // Each index stays -1 until a field with a matching name is found, so -1 means the field
        // is absent from this packet.
        int l_stateIdx = -1;
        int l_causeIdx = -1;
        int l_dateTimeIdx = -1;
        int l_alarmCodeIdx = -1;
        int l_textIdx = -1;
        int l_deviceStateIdx = -1;
	    RealTimeDataObject l_obj = null;
        String[] l_names;

	    Audit.audit(1009, FILE, "Enter realTimeUpdate()" + 
	                "arguments: g_rtObj = " + p_rtObj);

		l_obj = (RealTimeDataObject)p_rtObj;

		//Start by finding the elements of data that we expect
		//(does not assume fixed order ).

		int l_size = l_obj.getSize();
		l_names = new String[l_size];

		// The tests below are tried in order, and a name that passes one is not tried against the
		// rest. If several names pass the same test, the last one wins.
		for (int i = 0; i < l_size; i++)
		{
            // Pre-filling keeps every slot non-null, so the indexOf calls below still run when
            // getName throws.
            l_names[i] = "";
            try
            {
				l_names[i] = l_obj.getName(i);
			}
            catch (NotFoundException e)
            {
				Audit.audit(1002, FILE,
								"Got NotFoundException while retrieving " +
								"Data " + e);
			}

            if (l_names[i].indexOf("State") != -1 )   // xxxSiteState or xxxSCState or xxxChlState
            {
            	l_stateIdx = i;
			}
            else if (l_names[i].indexOf("Cause") != -1 )      // xxxSiteCause or xxxSCCause or xxxChlCause
            {
            	l_causeIdx = i;
			}
            else if (l_names[i].equalsIgnoreCase("nmaDateTime") )
            {
				l_dateTimeIdx = i;
			}
            else if (l_names[i].indexOf("ScBoxAlarmCode") != -1)
            {
				l_alarmCodeIdx = i;
			}
            else if (l_names[i].indexOf("ScBoxText") != -1)
            {
				l_textIdx = i;
			}
            else if (l_names[i].indexOf("nmaDeviceState") != -1)
            {
            	l_deviceStateIdx = i;
			}
		}

		// Check whether scBox-related RT messages
		if( l_deviceStateIdx != -1 )
		{
		    // The device state is forwarded on its own, whatever else the packet carries.
		    try
	        {
				// Values must be Strings; any other type fails the cast with a ClassCastException,
				// which is not caught here.
				String l_deviceState = (String)l_obj.getValue(l_deviceStateIdx);
				m_siteController.realTimeUpdate( l_deviceState );
			}
		    catch (NotFoundException e)
		    {
				Audit.audit(1002, FILE,
				            "Got NotFoundException while retrieving Data " + e);
			}
		}
		// Alarm text takes priority: a packet with alarm code, text and date/time goes only to the
		// site tab, even if it also has state and cause fields. Both branches need nmaDateTime.
		if( l_textIdx != -1 && l_alarmCodeIdx != -1 && l_dateTimeIdx != -1 )
		{
		    try
	        {
				String l_alarmCode = (String)l_obj.getValue(l_alarmCodeIdx);
				String l_text = (String)l_obj.getValue(l_textIdx);
				String l_dateTime = (String)l_obj.getValue(l_dateTimeIdx);
				m_site.realTimeUpdate( l_alarmCode, l_text, l_dateTime );
			}
		    catch (NotFoundException e)
		    {
				Audit.audit(1002, FILE,
				            "Got NotFoundException while retrieving Data " + e);
			}
		}
		else if( l_stateIdx != -1 && l_causeIdx != -1 && l_dateTimeIdx != -1 )
		{
		    String l_state = "";
		    String l_cause = "";
		    String l_dateTime = "";
		    // If a read fails, the values not yet read stay empty and the update is still routed
		    // below.
		    try
	        {
				l_state = (String)l_obj.getValue(l_stateIdx);
				l_cause = (String)l_obj.getValue(l_causeIdx);
				l_dateTime = (String)l_obj.getValue(l_dateTimeIdx);
			}
		    catch (NotFoundException e)
		    {
				Audit.audit(1002, FILE,
				            "Got NotFoundException while retrieving Data " + e);
			}
		    
		    // The tab is chosen by the name of the state field, so a name containing SCState goes
		    // to the site controller tab. The field names are passed on together with their
		    // values.
		    if( l_names[l_stateIdx].indexOf("SiteState") != -1 )
		        m_site.realTimeUpdate( l_dateTime, l_names[l_stateIdx], l_state, l_names[l_causeIdx], l_cause );
		    else if( l_names[l_stateIdx].indexOf("SCState") != -1 )
		        m_siteController.realTimeUpdate( l_dateTime, l_state, l_cause );
		    else if( l_names[l_stateIdx].indexOf("FanState") != -1 )
		        m_siteController.realTimeFanUpdate( l_dateTime, l_state, l_cause );
		    else if( l_names[l_stateIdx].indexOf("ChlState") != -1 )
		        m_channel.realTimeUpdate( l_dateTime, l_names[l_stateIdx], l_state, l_names[l_causeIdx], l_cause );
		    else
		        Audit.audit(1002, FILE, "Couldn't Interpret the RealTimeData " +
		                    "Packet correctly" );
		}
		else
		    Audit.audit(1002, FILE, "Couldn't Interpret the RealTimeData " +
		                "Packet correctly");

		Audit.audit(1010, FILE, "Exit realTimeUpdate()");

	}
	
	/**
	 * This method calls child methods to update their text files.
	 */
	public void startWriteToFile() {
	    Audit.audit(1009, FILE, "Enter startWriteToFile()");
	    // Tabs write in tab order, with history last.
	    m_site.writeToFile();
	    m_siteController.writeToFile();
        m_channel.writeToFile();
        m_history.writeToFile();
	    Audit.audit(1010, FILE, "Exit startWriteToFile()");
	}
	
	public boolean isLogClosed() {
	    boolean l_abRet = false;
	    Audit.audit(1009, FILE, "Enter isLogClosed()");
	    // Needs the handler from the one-argument constructor. This method and closeScreen are
	    // named as strings in the maker's listener rules for command 10002, so renaming them is
	    // not caught by the compiler.
	    l_abRet = m_oLoggerClosingHandler.isLogClosed(m_history);
	    Audit.audit(1010, FILE, "Exit isLogClosed()");
	    return l_abRet;
	}

	/**
	 Close the associated Internal window.
	 also deregister this screen from the screen manager.
	 */
	public void closeScreen()
	{
	    Audit.audit(1009, FILE, "Enter ISC Status Panel " +
			"closeScreen() method");
		// Does nothing before buildScreen has set the window. The panel leaves ScreenManager here,
		// which is why the maker's initialize registers it again on reopening.
		if( m_window != null )
		{
			m_window.unlockWindow();
			ScreenManager.removeScreen(this);
			m_window.setVisible(false);
		}
		Audit.audit(1010, FILE, "Exit ISC Status Panel closeScreen()" +
					" method");
	}
	
	public void startScreen() {
	    Audit.audit(1009, FILE, "Enter startScreen()");
	    initialize();
	    // The listener is static in the maker and stays null until its buildService has run.
	    IscStatusPanelMaker.getGuiListener().startProcess();
	    Audit.audit(1010, FILE, "Exit startScreen()");
	}

	/**
	 * Calls a separate error popup if the window is visible.
	 *
	 * @param p_errorCode Error code to display.
	 */
	private void popupError( int p_errorCode )
	{
	    // m_window must already be set by buildScreen.
	    if (m_window.isVisible())
	    {
		    m_errPopup.display( p_errorCode );;
		}
	}
	
	public void closeScreen(boolean p_cleanup) {
	    Audit.audit(1009, FILE, "Enter closeScreen(): g_cleanup = " + p_cleanup);
        
        if (p_cleanup) {
            try {                
                // A veto is swallowed and leaves the frame open.
                m_window.setClosed(true);
                
            } catch (PropertyVetoException e) {
            }
        } else {
            // Hiding keeps the frame, so the maker's initialize finds it not showing and shows it
            // again.
            m_window.setVisible(false);
        }    
	    Audit.audit(1010, FILE, "Exit closeScreen()");
	}

}
