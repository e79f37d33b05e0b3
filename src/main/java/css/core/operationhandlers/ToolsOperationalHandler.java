/*
 * Maps a tools-menu label, compared ignoring case, to an action: changing or ending the
 * connection, or opening one of the tool screens. Most branches first ask ConnectionService for an
 * ethernet or serial connection and do nothing when that request returns false. Several screen
 * makers are created and built on first use and kept in fields, so later selections only call
 * initialize on the same instance; the NTP, date/time, password and SNMPv3 users screens are
 * instead rebuilt on every selection. The login banner maker lives in a static field that
 * ReadOperationHandler also fills after a device read, and unknown labels are only logged.
 */
package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.cs.DisconnectionService;
import css.core.screens.security.ResetPasswordScreenMaker;
import css.core.screens.tools.KnownHostsScreen;
import css.core.screens.tools.ManagerNtpScreenMaker;
import css.core.screens.tools.PasswordProtectionScreenMaker;
import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;
import css.core.screens.tools.ResetSnmp3ConfigurationScreenMaker;
import css.core.screens.tools.SecurityServicesScreenMaker;
import css.core.screens.tools.SetDateAndTimeMaker;
import css.core.screens.tools.SetIpScreenMaker;
import css.core.screens.tools.Snmpv3UsersConfigurationScreen;
import css.core.screens.tools.UnlockServicePortScreenMaker;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Snmpv3PasswordPrompt;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 * This class handles the tools menu operations.
 * 
 * Each menu label opens the matching tool screen, requesting the needed
 * connection type first where required.
 * 
 */

public class ToolsOperationalHandler implements OperationHandlerIfc, CssConstants
{
	private static final CssLogger LOG = CssLogger.getCssLogger( ToolsOperationalHandler.class );

	//Error Messages
        private final String USM_NOT_CONNECTED_ETHERNET = "ethernet_connection_on_behalf_of_motoadmin";
        /**
         * Message key for the confirm dialog; only a true answer leads to the disconnect call.
         */
        private final String TOOLS_DISCONNECT_CONFIRMATION = "do_you_want_to_disconnect";
        
	//Menu Tools Operation References
	private SetDateAndTimeMaker m_setDateAndTimeMaker;
	private ManagerNtpScreenMaker m_managerNtpScreenMaker;
	private SetIpScreenMaker m_setIpScreenMaker;
    private PasswordProtectionScreenMaker m_passwordProtectionScreenMaker;
    private Snmpv3UsersConfigurationScreen m_snmpv3UsersConfigurationScreen;
    private ResetSnmp3ConfigurationScreenMaker m_resetSnmp3ConfigurationScreenMaker;
    private UnlockServicePortScreenMaker m_unlockServicePortMaker;
    /**
     * Static, so one instance is shared by every handler object; ReadSecurityParams in
     * ReadOperationHandler stores a freshly built maker here when the device is security-params
     * capable.
     */
    private static RemoteAccessLoginBannerScreenMaker m_remoteAccessLoginBanner;
    private ResetPasswordScreenMaker m_ResetPasswordScreen;
    private SecurityServicesScreenMaker m_securityServices;


	/**
	 * @param operationName - the label of the operation selected by user
	 * @return none
	 * This implementation handles the behavior associated with the selected
	 * tools operation by opening the corresponding screen.
	 */

	public void operationSelected( final String operationName, final Object target )
	{
		LOG.enter( "operationSelected", new Object[]{operationName, target} );

		EngineUtilities.getMainApplicationWindow().repaint();

		if ( operationName.equalsIgnoreCase( "Connection Configuration" ) )
		{
            		// Unlike the other branches, this one makes no connection-type request first.
            		ConnectionService.changeConnection( null );
		}
		else if ( operationName.equalsIgnoreCase( "Known Hosts List Management" ) )
		{
			new KnownHostsScreen();
		}
		else if ( operationName.equalsIgnoreCase( "Disconnect" ) )
		{

			if ( true == (PnmDialog.confirm( EngineUtilities.getMainApplicationWindow(), TOOLS_DISCONNECT_CONFIRMATION ) ) )
			{
				DisconnectionService.getService().disconnect( true, true, true );
			}
			
		}
		else if ( operationName.equalsIgnoreCase( "Manager/NTP Definition" ) )
		{
    	    // When the request returns false, no screen is built and the method falls through to
    	    // the exit log.
    	    if( true == ConnectionService.requestConnectionType( "ethernet" ) )
    	    {
	        		// A new maker is created on every selection, replacing the earlier reference.
	        		m_managerNtpScreenMaker = new ManagerNtpScreenMaker();
	        		m_managerNtpScreenMaker.buildService();
		    }			
		}
		else if ( operationName.equalsIgnoreCase( "Set Device Date And Time" ) )
		{

    	    if( true == ConnectionService.requestConnectionType( "ethernet" ) )
    	    {
	        		m_setDateAndTimeMaker = new SetDateAndTimeMaker();
	        		m_setDateAndTimeMaker.buildService();
	        	}
		}
		else if ( operationName.equalsIgnoreCase( "Set Device IP Address" ) )
		{
    	     if( true == ConnectionService.requestConnectionType( "serial" ) )
             {
	        		// The maker is built only once; on later selections the label is passed again
	        		// through menuSelected before initialize refreshes the existing screen.
	        		if ( m_setIpScreenMaker == null )
	        		{
	        			m_setIpScreenMaker = new SetIpScreenMaker();
	        			// menuSelected runs before buildService so the new maker has the label
	        			// when it builds.
	        			m_setIpScreenMaker.menuSelected( operationName );
	        			m_setIpScreenMaker.buildService();
		    		}
		    		else
		    		{
		    		    m_setIpScreenMaker.menuSelected( operationName );
		    			m_setIpScreenMaker.initialize();
		    		}
			}
		}
        else if( operationName.equalsIgnoreCase( "Set Device Password" ) )
        {
            if( true == ConnectionService.requestConnectionType( "serial" ) )
            {
                m_passwordProtectionScreenMaker = new PasswordProtectionScreenMaker();
                m_passwordProtectionScreenMaker.buildService();
            }
        }
	else if( operationName.equalsIgnoreCase( "Configure SNMPv3 Users (Ethernet)" ) )
        {
	/*
	 * "AuthPriv" is used as the security level for the admin connection.
	 */
	if( !ConnectionService.isSnmpv3ConnectionEstablished( "MotoAdmin" ) )
        {
	    // Without an established MotoAdmin session the user is asked to confirm; on yes, the
	    // password prompt opens with the "AuthPriv" level and the IP address read from file.
	    if( PnmDialog.confirm( EngineUtilities.getMainApplicationWindow(), 
		    USM_NOT_CONNECTED_ETHERNET ) )
	    {
		Snmpv3PasswordPrompt.display( "MotoAdmin",
			"AuthPriv", ConnectionService.getSnmpv3ConnectionIpAddressFromFile(),
		true );
	    }
        }
        // Checked again instead of using else, so the screen opens both when a session already
        // existed and when the prompt just created one; if the user declined or the prompt did not
        // connect, nothing opens.
        if( ConnectionService.isSnmpv3ConnectionEstablished( "MotoAdmin" ) )
        {
	    m_snmpv3UsersConfigurationScreen = new Snmpv3UsersConfigurationScreen();
	    m_snmpv3UsersConfigurationScreen.buildScreen();
        }
        }
    else if( operationName.equalsIgnoreCase( "Reset SNMPv3 Configuration (Serial)" ) )
        {
        if( true == ConnectionService.requestConnectionType( "serial" ) )
        {
            // First selection builds the reset screen; later ones reuse it through initialize.
            if( m_resetSnmp3ConfigurationScreenMaker == null )
            {
                m_resetSnmp3ConfigurationScreenMaker = new ResetSnmp3ConfigurationScreenMaker();
                m_resetSnmp3ConfigurationScreenMaker.buildService();
            }
            else
            {
                m_resetSnmp3ConfigurationScreenMaker.initialize();
            }
        }
        }
        else if( operationName.equalsIgnoreCase( "Service Port Configuration" ) )
        {
    	    if( true == ConnectionService.requestConnectionType( "serial" ) )
    	    {
	        		if ( m_unlockServicePortMaker == null )
	        		{
	        			m_unlockServicePortMaker = new UnlockServicePortScreenMaker();
	        			m_unlockServicePortMaker.buildService();
	        		}
	        		else 
	        		{
	        			m_unlockServicePortMaker.initialize();
	        		}
		    }			        	
        }
        else if( operationName.equalsIgnoreCase( "Set Remote Access Login Banner" ) )
        {
        	// No connection type is requested here; the maker is built with true, whereas the read
        	// path builds it with false.
        	if( getRemoteAccessLoginBanner() == null )
        	{
        		setRemoteAccessLoginBanner( RemoteAccessLoginBannerScreenMaker.getService() );
        		getRemoteAccessLoginBanner().buildService( true );
        	}
        	else
        	{
        		// The instance may be the one stored during a device read, which is reinitialized
        		// rather than rebuilt.
        		getRemoteAccessLoginBanner().initialize();
        	}      	
        }
        else if( operationName.equalsIgnoreCase( "Set Security Services" ) )
        {
    	    if( true == ConnectionService.requestConnectionType( "serial" ) )
    	    {
	        		// Same build-once, then initialize pattern as the service port branch, behind
	        		// a serial connection request.
	        		if ( m_securityServices == null )
	        		{
	        			m_securityServices = new SecurityServicesScreenMaker();
	        			m_securityServices.buildService();
	        		}
	        		else 
	        		{
	        			m_securityServices.initialize();
	        		}
		    }			        	
        }
        else if( operationName.equalsIgnoreCase("Reset Password"))
        {
           	if( true == ConnectionService.requestConnectionType( "ethernet" ))
           	{
           		// Reuse only happens after an ethernet request succeeded at least once to create
           		// the screen.
           		if(m_ResetPasswordScreen == null)
           		{
           			m_ResetPasswordScreen = new ResetPasswordScreenMaker();
           			m_ResetPasswordScreen.buildService();
           		}
           		else
           		{
           			m_ResetPasswordScreen.initialize();
           		}
           	}   	  
        }
		else
		{
			// Labels matching no branch reach here and only produce a warning.
			LOG.warn( "No such operation name exist" );
		}
			LOG.exit( "operationSelected" );
	}

    /**
     * Replaces the shared static maker; passing null makes the next banner selection build a new
     * one.
     */
    public static void setRemoteAccessLoginBanner( RemoteAccessLoginBannerScreenMaker remoteAccessLoginBannerScreenMaker )
    {
    	LOG.enter( "setRemoteAccessLoginBanner", new Object[] { remoteAccessLoginBannerScreenMaker });
    	m_remoteAccessLoginBanner = remoteAccessLoginBannerScreenMaker;
    	LOG.exit( "setRemoteAccessLoginBanner" );
    }
    
    /**
     * Returns null until a device read or a banner selection has stored a maker.
     */
    public static RemoteAccessLoginBannerScreenMaker getRemoteAccessLoginBanner()
    {
    	LOG.enter( "getRemoteAccessLoginBanner" );
        LOG.exit( "getRemoteAccessLoginBanner", m_remoteAccessLoginBanner );
        return m_remoteAccessLoginBanner;
    }
}
