package css.device.sc_platform.isc.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ServicePrecloseable;
import css.device.common.util.LoggerClosingHandler;
import css.device.sc_platform.ssc.screens.SscStatusPanel;

import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Tabbed status panel of the PSC 9600 (ISC) site controller: site, site controller, channel and
 * history tabs. It is the MTC 9600's status panel without the subsite tab; the site controller
 * tab also shows the fan. The site and channel tabs are kept in the MTC 9600 panel's m_site and
 * m_channel; the site controller and history tabs are the ISC ones below, which the rules reach
 * by these names before the MTC 9600 panel's fields of the same names (left null, as m_subsite).
 */
public class IscStatusPanel extends SscStatusPanel
{
	private static final long serialVersionUID = 1L;

	public static final String FILE = "IscStatusPanel";

	/**
	 * The rule tables in IscStatusPanelMaker refer to this tab by field name, e.g.
	 * "m_siteController.isDeviceActive".
	 */
	public SiteControllerTab        m_siteController;
	public HistoryTab               m_history;
	private JTabbedPane             m_tabbedPane;
	private LoggerClosingHandler    m_oLoggerClosingHandler = null;

	/**
	 * Constructor.
	 */
	public IscStatusPanel()
	{
		super();
	}

	/**
	 * The precloseable must be a LoggerClosingHandler, since any other implementation fails this
	 * cast with a ClassCastException. The no-argument constructor leaves the handler null, so
	 * isLogClosed cannot be used after it.
	 */
	public IscStatusPanel(ServicePrecloseable p_oSrvcPreclosable)
	{
		super(p_oSrvcPreclosable);
		m_oLoggerClosingHandler = (LoggerClosingHandler)p_oSrvcPreclosable;
	}

	/**
	 * Creates the site, site controller, channel and history tabs, builds them and adds them to
	 * the tabbed pane.
	 */
	protected void buildTabs(JTabbedPane p_tabbedPane, UIInternalFrame p_window,
	    StatusBarListener p_statusBarListener)
	{
		m_tabbedPane = p_tabbedPane;
		// History is created first because every other tab is given it. The site controller tab
		// also takes the site and channel tabs, so it is created last.
		m_history = new HistoryTab( this );
		SiteTab l_site = new SiteTab( m_history );
		ChannelTab l_channel = new ChannelTab( m_history );
		m_site = l_site;
		m_channel = l_channel;
		m_siteController =
		    new SiteControllerTab( m_history, l_site, l_channel);
		m_site.buildScreen(p_window, p_statusBarListener);
		m_siteController.buildScreen(p_window, p_statusBarListener);
		m_channel.buildScreen(p_window, p_statusBarListener);
		m_history.buildScreen(p_window, p_statusBarListener);
		// Tab order fixes the indexes: index 0 is Site, which initialize selects.
		p_tabbedPane.addTab("Site", m_site);
		p_tabbedPane.addTab("Site Controller", m_siteController);
		p_tabbedPane.addTab("Channel", m_channel);
		p_tabbedPane.addTab("History", m_history);
	}

	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");

		// Requires buildScreen to have run first, because before that every tab field is null.
		m_site.initialize();
		m_siteController.initialize();
		m_channel.initialize();
		m_history.initialize();
		m_tabbedPane.setSelectedIndex(0);
		Audit.audit(1010, FILE, "Exit initialize()");
	}

	/**
	 * Passes the device state of a real-time packet to the ISC site controller tab.
	 */
	protected void realTimeDeviceStateUpdate(String p_deviceState)
	{
		m_siteController.realTimeUpdate( p_deviceState );
	}

	/**
	 * Passes a real-time state and cause to the tab the state field's name belongs to; the site
	 * controller's and the fan's go to the site controller tab without the field names.
	 */
	protected void realTimeStateUpdate(String p_dateTime, String p_stateName, String p_state,
	    String p_causeName, String p_cause)
	{
	    if( p_stateName.indexOf("SiteState") != -1 )
	        m_site.realTimeUpdate( p_dateTime, p_stateName, p_state, p_causeName, p_cause );
	    else if( p_stateName.indexOf("SCState") != -1 )
	        m_siteController.realTimeUpdate( p_dateTime, p_state, p_cause );
	    else if( p_stateName.indexOf("FanState") != -1 )
	        m_siteController.realTimeFanUpdate( p_dateTime, p_state, p_cause );
	    else if( p_stateName.indexOf("ChlState") != -1 )
	        m_channel.realTimeUpdate( p_dateTime, p_stateName, p_state, p_causeName, p_cause );
	    else
	        Audit.audit(1002, FILE, "Couldn't Interpret the RealTimeData " +
	                    "Packet correctly" );
	}

	/**
	 * This method calls child methods to update their text files.
	 */
	public void startWriteToFile()
	{
	    Audit.audit(1009, FILE, "Enter startWriteToFile()");
	    // Tabs write in tab order, with history last.
	    m_site.writeToFile();
	    m_siteController.writeToFile();
	    m_channel.writeToFile();
	    m_history.writeToFile();
	    Audit.audit(1010, FILE, "Exit startWriteToFile()");
	}

	public boolean isLogClosed()
	{
	    boolean l_abRet = false;
	    Audit.audit(1009, FILE, "Enter isLogClosed()");
	    // Needs the handler from the one-argument constructor. This method and closeScreen are
	    // named as strings in the maker's listener rules for command 10002, so renaming them is
	    // not caught by the compiler.
	    l_abRet = m_oLoggerClosingHandler.isLogClosed(m_history);
	    Audit.audit(1010, FILE, "Exit isLogClosed()");
	    return l_abRet;
	}

	public void startScreen()
	{
	    Audit.audit(1009, FILE, "Enter startScreen()");
	    initialize();
	    // The listener is static in the maker and stays null until its buildService has run.
	    IscStatusPanelMaker.getGuiListener().startProcess();
	    Audit.audit(1010, FILE, "Exit startScreen()");
	}
}
