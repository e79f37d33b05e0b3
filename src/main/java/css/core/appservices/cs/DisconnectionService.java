package css.core.appservices.cs;

import css.core.appservices.cs.ci.SerialDeviceObject;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.service.ScreenManagerProxy;
import css.core.util.CssConstants;
import css.core.util.InformationScreen;
import css.core.util.Snmpv3Utils;
import css.core.util.TemporaryFilesCleaner;
import css.device.common.service.ServiceProtocolMultiplexer;

import pnm.ui.UIWindow;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Singleton that tears down the current serial or Ethernet connection, either on user request or
 * from a JVM shutdown hook, and keeps the Disconnect button state in step.
 */
public class DisconnectionService
	implements CssConstants 
{
	private static final String FILE = "DisconnectionService"; // filename
	
	/**
	 * The minimum time in msec for which the popup information screen should be displayed.
	 */
	private static final long MINIMUM_TIME_FOR_INFO_SCREEN = 2000L;
	
	/**
	 * This is singleton.
	 */
	private static DisconnectionService c_oService = new DisconnectionService();
	
	/**
	 * Flag is set when the exit hook is executing.
	 */
	boolean m_bClosing = false;

	//--------------------------------------------------------------------------------------------------
	/**
	 * Returns a reference to this singleton.
	 * 
	 * @return an instance of this singleton
	 */
	public static DisconnectionService getService () {
		Audit.audit (1011, FILE, "Enter getService()");
		Audit.audit (1012, FILE, "Exit getService(): " + c_oService);
		
		return c_oService;
	}	

	//--------------------------------------------------------------------------------------------------
	/**
	 * Default constructor of the DisconnectionService singleton.
	 */
	private DisconnectionService () {
		Audit.audit (1011, FILE, "Enter " + FILE + "()");		
		Audit.audit (1012, FILE, "Exit " + FILE + "()");
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * Initializes the DisconnectionService: defines the exit hook thread and disables the disconnect button.
	 */
	public void initService () {
		Audit.audit (1011, FILE, "Enter initService()");
		createExitHook();			
		disableDisconnectButton();		
		Audit.audit (1012, FILE, "Exit initService()");
	}	
	
	//--------------------------------------------------------------------------------------------------
	/**
	 * Defines the exit hook thread executed when CSS is exited. Disconnection is done in the exit hook thread.
	 */
	private void createExitHook () {
		Audit.audit (1011, FILE, "Enter createExitHook()");
		
		// The hook runs once when the JVM shuts down. It calls the two-argument disconnect(), so
		// no popup is shown, and SNMPv3 entries and service screens are always cleared.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				// Must be set before disconnect() runs. While it is true, disconnect skips the
				// popup and all main window and status bar updates, closes only the screen instead
				// of shutting down the screen manager, and cleans temporary files.
				m_bClosing = true;
				disconnect(true, true);
			}
		});

		Audit.audit (1012, FILE, "Exit createExitHook()");
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * Disables the "disconnect" button after disconnection is performed. This method is called when the
	 * DisconnectionService is initialized, and at the end of the disconnect() method.
	 */
	public void disableDisconnectButton () {
		Audit.audit (1011, FILE, "Enter disableDisconnectButton()");
		
		// when disconnection is done because of exiting CSS, the main application window is left untouched
		if (false == m_bClosing) {
			// The main window may not exist, for example before the UI is built, so a null window
			// is skipped.
			UIWindow mainWindow = EngineUtilities.getMainApplicationWindow();
			if (null != mainWindow) {
				mainWindow.disableActionItem("Disconnect");
				mainWindow.disableToolBarItem("Disconnect");
			}
		}
		
		Audit.audit (1012, FILE, "Exit disableDisconnectButton()");
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * Enables the "disconnect" button after connection is established.
	 */
	public void enableDisconnectButton () {
		Audit.audit (1011, FILE, "Enter enableDisconnectButton()");
		
		// when disconnection is done because of exiting CSS, the main application window is left untouched
		if (false == m_bClosing) {
			UIWindow mainWindow = EngineUtilities.getMainApplicationWindow();
			if (null != mainWindow) {
				mainWindow.enableActionItem("Disconnect");
				mainWindow.enableToolBarItem("Disconnect");
			}
		}
		
		Audit.audit (1012, FILE, "Exit enableDisconnectButton()");
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * The disconnection method which is called when the user selects the Disconnect button or via exit hook if 
	 * the user exits CSS. No "Disconnecting" popup is displayed.
	 * <p>
	 * This method blocks until it's finished all operations.
	 *  
	 * @param p_bCleanSnmpv3Parameters <code>true</code> to clean SNMPv3 EngineID and UsmUserEntry
	 * @param p_bCloseServiceScreens <code>true</code> to close any open dynamic service screen (such as the 
	 * MIBTree window)
	 */
	public synchronized void disconnect(
		boolean p_bCleanSnmpv3Parameters,
		boolean p_bCloseServiceScreens) 
	{
		Audit.audit(1011, FILE, "Enter disconnect(): p_bCleanSnmpv3Parameters = " 
				+ p_bCleanSnmpv3Parameters + ", p_bCloseServiceScreens = " + p_bCloseServiceScreens);
		
		// Delegates with the popup disabled.
		disconnect(p_bCleanSnmpv3Parameters, p_bCloseServiceScreens, false);	
		
		Audit.audit(1012, FILE, "Exit disconnect()");
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * The disconnection method which is called when the user selects the Disconnect button or via exit hook if 
	 * the user exits CSS.
	 * <p>
	 * This method blocks until it's finished all operations.
	 *  
	 * @param p_bCleanSnmpv3Parameters <code>true</code> to clean SNMPv3 EngineID and UsmUserEntry
	 * @param p_bCloseServiceScreens <code>true</code> to close any open dynamic service screen (such as the 
	 * MIBTree window)
	 * @param p_bShowDisconnectingPopup <code>true</code> to display the disconnecting information popup
	 */
	public synchronized void disconnect(
		boolean p_bCleanSnmpv3Parameters,
		boolean p_bCloseServiceScreens,
		boolean p_bShowDisconnectingPopup) 
	{
		Audit.audit(1011, FILE, "Enter disconnect(): p_bCleanSnmpv3Parameters = " 
				+ p_bCleanSnmpv3Parameters + ", p_bCloseServiceScreens = " + p_bCloseServiceScreens
				+ ", p_bShowDisconnectingPopup = " + p_bShowDisconnectingPopup);
		
		Snmpv3Utils.InformationScreenThread oInfoScreenThread = null;
		long lStartTime = 0;
		
		// The connection state is reset before any teardown step. The reset timeout comes from the
		// css.resetwaittime system property and falls back to "180000" when it is not set.
		ConnectionInfoObject.setConnectionState(0);
		ConnectionInfoObject.setResetTimeout(System.getProperty("css.resetwaittime", "180000"));

		// The popup is never shown during JVM exit, even if the caller asked for it.
		if (false == m_bClosing && true == p_bShowDisconnectingPopup) {
			String szInfoMessage = getInfoMessage();
			oInfoScreenThread = new Snmpv3Utils.InformationScreenThread(2, 
					new InformationScreen(), szInfoMessage);		
			oInfoScreenThread.start();
			// The start time is taken after the popup thread starts, so the minimum display time
			// is measured from that point.
			lStartTime = System.currentTimeMillis();
		}

		if (true == p_bCloseServiceScreens) {
			closeServiceScreens();
		}
		// Service screens are closed before the connection, so no screen is still open while the
		// link goes down.
		closeConnection(p_bCleanSnmpv3Parameters);
		disableDisconnectButton();

		// close the information screen after it's been displayed for a minimum amount of time
		if (null != oInfoScreenThread) {
			// Example: teardown took 500 ms, so the delay is 2000 - 500 = 1500 ms of waiting. If
			// teardown took 2500 ms, the delay is -500 and there is no wait.
			long lDelay = lStartTime + MINIMUM_TIME_FOR_INFO_SCREEN - System.currentTimeMillis();
			if (lDelay > 0) {
				try {
					// wait() is legal here only because this method is synchronized and holds the
					// monitor. It releases the monitor while waiting, so another synchronized call
					// on this service can run meanwhile. It may also return early on notify or
					// interruption, in which case the popup closes sooner.
					wait(lDelay);
				} catch (InterruptedException e) {
					Audit.audit(1002, FILE, "Exception caught when delaying "
							+ "info screen closure!");					
				}
			}
			oInfoScreenThread.closeInformationPopup();
		}

		if (true == m_bClosing) {
			// Temporary files are cleaned only on JVM exit, not on a user-initiated disconnect.
			TemporaryFilesCleaner.getCleaner().clean();
		}
		
		Audit.audit(1012, FILE, "Exit disconnect()");
	}
	
	//--------------------------------------------------------------------------------------------------
	/**
	 * Returns a string to display in the information message when disconnecting, for example:
	 * <pre>
	 * CSS is disconnecting from the device with IP address xxx.xxx.xxx.xxx.
	 * </pre> 
	 * 
	 * @return the information message to be displayed while CSS is in disconnecting stage
	 */
	private String getInfoMessage () {
		Audit.audit (1011, FILE, "Enter getDisconnectionInfoMessage()");
		String szMessage = null;
		StringBuffer oMessage = new StringBuffer("CSS is disconnecting");
		String szConnType = ConnectionInfoObject.getConnectionType();
		// Comparing against the literal keeps a null connection type in the fallback branch.
		// Example: "ethernet" gives "CSS is disconnecting from the device with IP address " + IP +
		// "."; an unknown type gives "CSS is disconnecting...".
		if ("serial".equals(szConnType)) {
			oMessage.append(" from the device's serial port (local serial port: "); 
			oMessage.append(ConnectionInfoObject.getPort()); 
			oMessage.append(").");
		} else if ("ethernet".equals(szConnType)) {
			oMessage.append(" from the device with IP address "); 
			oMessage.append(ConnectionInfoObject.getIpAddress()); 
			oMessage.append(".");
		} else {
			// capture the condition
			Audit.audit (1003, FILE, "Cannot determine connection type. Falling back to default");  
			oMessage.append("...");						
		}
		
		szMessage = oMessage.toString(); 
		Audit.audit (1012, FILE, "Exit getDisconnectionInfoMessage(): " + szMessage);
		return szMessage;
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * Closes all CSS service screens.
	 */
    private void closeServiceScreens(){

		Audit.audit (1011, FILE, "Enter closeServiceScreens()");
    	
    	// while CSS is being closed only the screen is closed; otherwise the screen manager is shut down
		if (true == m_bClosing) {
			ScreenManagerProxy.closeScreen();
		} else {
			ScreenManagerProxy.shutDown();
		}
		
		Audit.audit (1012, FILE, "Exit closeServiceScreens()");
    }

	//--------------------------------------------------------------------------------------------------
	/**
	 * Closes connection (either serial or Ethernet).
	 * 
	 * @param p_bCleanSnmpv3Parameters TRUE to clean SNMPv3 EngineID and UsmUserEntry
	 */
    private void closeConnection(
    		boolean p_bCleanSnmpv3Parameters)
    {
		Audit.audit (1011, FILE, "Enter closeConnection(): p_bCleanSnmpv3Parameters = " 
				+ p_bCleanSnmpv3Parameters);

		// The device type is cleared for every connection type, including an unknown one.
		ConnectionInfoObject.setDeviceType("");		
		String szConnType = ConnectionInfoObject.getConnectionType();
		if ("serial".equals(szConnType)) {
			closeSerialConnection();			
		} else if ("ethernet".equals(szConnType)) {
			if (true == p_bCleanSnmpv3Parameters) {
				// The flag has an effect only for Ethernet. Serial teardown ignores it.
				ConnectionInfoObject.setSnmpv3EngineEntry(null);
				ConnectionInfoObject.setSnmpv3UsmUserEntry(null);
			}
		} else {
			// capture the condition
			Audit.audit (1003, FILE, "Cannot determine connection type!");  
		}
				
		// the status bar is not referenced while CSS is being closed
		if (false == m_bClosing) {
			EngineUtilities.getMainApplicationWindow().getStatusBar().disableAllProtocols();
		}
		
		Audit.audit (1012, FILE, "Exit closeConnection()");
    }

	//--------------------------------------------------------------------------------------------------
	/**
	 * Closes the serial connection.
	 */
	private void closeSerialConnection() {
		Audit.audit (1011, FILE, "Enter closeSerialConnection()");

		ServiceProtocolMultiplexer oServMux = null;
		try {
			// Probes whether the service multiplexer class can be loaded. If it cannot, oServMux
			// stays null and only the core multiplexer is closed.
			Class.forName("css.device.common.service.ServiceProtocolMultiplexer");
			oServMux = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
		} catch(ClassNotFoundException e) {
			Audit.audit(1003, FILE, "ServiceProtocolMultiplexer is not loaded!");
		}
		
		ProtocolMultiplexer oMux = ProtocolMultiplexer.getCoreProtocolMultiplexer();

		// The service multiplexer, when present, is closed before the core one.
		if (null != oServMux) {
			closeSerialConnection(oServMux);
		}
		if (null != oMux) {
			closeSerialConnection(oMux);
		}

		// Runs whatever the multiplexers returned. Any exception, including a failed cast, is only
		// logged.
		try
		{
			((SerialDeviceObject)DeviceInterfaceFactory.getConnectionObject("serial")).setPortOpen(false);	
		}
		catch(Exception e)
		{
			Audit.audit (1002, FILE, 
				"Cannot close the serial connection properly. " +
				"Problems with serial connectivity may occur now!");  				
		}

		Audit.audit (1012, FILE, "Exit closeSerialConnection()");
	}

	//--------------------------------------------------------------------------------------------------
	/**
	 * Logs out the serial session and closes the serial port through the given multiplexer.
	 * 
	 * @param p_oMux serial protocol multiplexer used in the closeSerialConnection() method
	 */
	private void closeSerialConnection(ProtocolMultiplexer p_oMux) {
		Audit.audit (1011, FILE, "Enter closeSerialConnection(): p_oMux = " + p_oMux);

		DataObject oResult = null;

		//---- Look whether the port was opened ----------------
		DataObject oInData = new DataObject();
		// The probe result decides everything. Logout and close are sent only when the probe
		// returns a non-null result with error 0.
		oInData.setProtocolKey(21005);
		oInData.setError(0); 

		oResult = p_oMux.process(oInData);

		if((null != oResult) && (oResult.getError() == 0))
		{
			//---- Terminate the login session ----------
			DataObject oLogoutData = new DataObject();
			oLogoutData.setProtocolKey(21049);
			oLogoutData.setError(0); 
			oResult = p_oMux.process(oLogoutData);
			// A failed logout is logged but does not stop the port close.
			if (null == oResult || oResult.getError() != 0) {
				Audit.audit (1002, FILE, "Error while logout serial session!");				
			}

			//---- Close the port --------------
			oInData = new DataObject();
			oInData.setProtocolKey(21001);
			oResult = p_oMux.process(oInData);

			if((null==oResult) || (oResult.getError() != 0))
			{
				Audit.audit (1002, FILE, "Cannot close serial port!");				
			}
		}
		else
		{
			Audit.audit (1003, FILE, "Serial port not initiated!");
		}

		Audit.audit (1012, FILE, "Exit closeSerialConnection()");
	}
}
