package css.device.sc_platform.ssc.screens;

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

/** Tabbed status panel showing site, site controller, channel, subsite and history tabs. */
public class SscStatusPanel extends JPanel implements CssConstants, DeviceErrorCodes, Serviceable {
	
	private static final long serialVersionUID = -2206510640377254785L;

	public static final String FILE = "SscStatusPanel";
        public  SiteTab                 m_site;
        public SiteControllerTab        m_siteController;
        public ChannelTab               m_channel;
        public SubsiteTab               m_subsite;
        public HistoryTab               m_history;
        private JTabbedPane             m_tabbedPane;
        private UIInternalFrame         m_window;
	private ErrorPopup m_errPopup = new ErrorPopup();
	private LoggerClosingHandler m_oLoggerClosingHandler = null;

	/**
	 * Constructor.
	 */
	public SscStatusPanel() {

		super();

		this.setLayout(new GridBagLayout());
	}
	
	/**
	 * The precloseable must be a LoggerClosingHandler, since any other implementation fails this
	 * cast with a ClassCastException. The no-argument constructor leaves the handler null, so
	 * isLogClosed cannot be used after it.
	 */
	public SscStatusPanel(ServicePrecloseable p_oSrvcPreclosable) {
		this();
		Audit.audit(1009, FILE, "Enter SscStatusPanel() arguments:" + 
		            "p_oSrvcPreclosable = " + p_oSrvcPreclosable);
		m_oLoggerClosingHandler = (LoggerClosingHandler)p_oSrvcPreclosable;
		Audit.audit(1010, FILE, "Exit SscStatusPanel()");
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
		buildTabs(m_tabbedPane, m_window, p_statusBarListener);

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

	/**
	 * Creates the tabs, builds them and adds them to the tabbed pane. The ISC status panel
	 * (IscStatusPanel) replaces this to build its own tabs.
	 *
	 * @param p_tabbedPane the pane the tabs are added to
	 * @param p_window the window the tabs are built in
	 * @param p_statusBarListener the status bar listener of the tabs
	 */
	protected void buildTabs(JTabbedPane p_tabbedPane, UIInternalFrame p_window,
	    StatusBarListener p_statusBarListener) {
		// History is created first because every other tab is given it. The site controller tab
		// also takes the site, channel and subsite tabs, so it is created last.
		m_history = new HistoryTab( this );
		m_site = new SiteTab( m_history );
		m_channel = new ChannelTab( m_history );
		m_subsite = new SubsiteTab( m_history );
		m_siteController =
		    new SiteControllerTab( m_history, m_site, m_channel, m_subsite);
		m_site.buildScreen(p_window, p_statusBarListener);
		m_siteController.buildScreen(p_window, p_statusBarListener);
		m_channel.buildScreen(p_window, p_statusBarListener);
		m_subsite.buildScreen(p_window, p_statusBarListener);
		m_history.buildScreen(p_window, p_statusBarListener);
		// Tab order fixes the indexes: index 0 is Site List, which initialize selects.
		p_tabbedPane.addTab("Site List", m_site);
		p_tabbedPane.addTab("Site Controller", m_siteController);
		p_tabbedPane.addTab("Channel", m_channel);
		p_tabbedPane.addTab("Subsite", m_subsite);
		p_tabbedPane.addTab("History", m_history);
	}

	public void initialize() {

		Audit.audit(1009, FILE, "Enter initialize()");

		// Requires buildScreen to have run first, because before that every tab field is null.
		m_site.initialize();
		m_siteController.initialize();
		m_channel.initialize();
		m_subsite.initialize();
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
			closeScreen();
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

            if (l_names[i].indexOf("State") != -1 && l_names[i].indexOf("nmaDeviceState") == -1 )   // xxxSiteState or xxxSCState or xxxChlState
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
				realTimeDeviceStateUpdate( l_deviceState );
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
		    
		    realTimeStateUpdate( l_dateTime, l_names[l_stateIdx], l_state, l_names[l_causeIdx], l_cause );
		}
		else
		    Audit.audit(1002, FILE, "Couldn't Interpret the RealTimeData " +
		                "Packet correctly");

		Audit.audit(1010, FILE, "Exit realTimeUpdate()");

	}

	/**
	 * Passes the device state of a real-time packet to the site controller tab. The ISC status
	 * panel replaces this for its own site controller tab.
	 *
	 * @param p_deviceState the device state
	 */
	protected void realTimeDeviceStateUpdate(String p_deviceState)
	{
		m_siteController.realTimeUpdate( p_deviceState );
	}

	/**
	 * Passes a real-time state and cause to the tab the state field's name belongs to. The ISC
	 * status panel replaces this for its own tabs.
	 *
	 * @param p_dateTime the date and time of the change
	 * @param p_stateName the name of the state field
	 * @param p_state the state
	 * @param p_causeName the name of the cause field
	 * @param p_cause the cause
	 */
	protected void realTimeStateUpdate(String p_dateTime, String p_stateName, String p_state,
	    String p_causeName, String p_cause)
	{
	    // The tab is chosen by the name of the state field, so a name containing SCState goes
	    // to the site controller tab. The field names are passed on together with their
	    // values.
	    if( p_stateName.indexOf("SiteState") != -1 )
	        m_site.realTimeUpdate( p_dateTime, p_stateName, p_state, p_causeName, p_cause );
	    else if( p_stateName.indexOf("SCState") != -1 )
	        m_siteController.realTimeUpdate( p_dateTime, p_stateName, p_state, p_causeName, p_cause );
	    else if( p_stateName.indexOf("ChlState") != -1 )
	        m_channel.realTimeUpdate( p_dateTime, p_stateName, p_state, p_causeName, p_cause );
	    else if( p_stateName.indexOf("SSState") != -1 )
	        m_subsite.realTimeUpdate( p_dateTime, p_stateName, p_state, p_causeName, p_cause );
	    else
	        Audit.audit(1002, FILE, "Couldn't Interpret the RealTimeData " +
	                    "Packet correctly" );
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
        m_subsite.writeToFile();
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
	    Audit.audit(1009, FILE, "Enter SSC Status Panel " +
			"closeScreen() method");
		// Does nothing before buildScreen has set the window. The panel leaves ScreenManager here,
		// which is why the maker's initialize registers it again on reopening.
		if( m_window != null )
		{
			m_window.unlockWindow();
			ScreenManager.removeScreen(this);
			m_window.setVisible(false);
		}
		Audit.audit(1010, FILE, "Exit sSC Status Panel closeScreen()" +
					" method");
	}
	
	public void startScreen() {
	    Audit.audit(1009, FILE, "Enter startScreen()");
	    initialize();
	    // The listener is static in the maker and stays null until its buildService has run.
	    SscStatusPanelMaker.getGuiListener().startProcess();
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
