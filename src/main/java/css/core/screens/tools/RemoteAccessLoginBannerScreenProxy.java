package css.core.screens.tools;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.fas.ArchivingServices;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 * Remote Access Login Banner Screen Proxy
 */
public class RemoteAccessLoginBannerScreenProxy extends JPanel implements CssConstants, CssErrorCodes,ActionListener {
    
    /** Filename used on logging. */
    private static final String FILE = "RemoteAccessLoginBannerScreenProxy";
    
    /** Serialization version. */
    private static final long serialVersionUID = 1L;  	
    
    /** Mouse Cursor. */
    public static final Cursor CURSOR_DEFAULT = new Cursor(Cursor.DEFAULT_CURSOR);
    /** Mouse Cursor. */
    public static final Cursor CURSOR_WAIT    = new Cursor(Cursor.WAIT_CURSOR);

    /** OK button. */
    private static final String OK_BUTTON                      = "OK";
    /** OK tool tip. */
    private static final String OK_TOOLTIP                     = "Write the Remote Access Configuration/Login Banner Settings and close the screen.";
    /** OK status. */
    private static final String OK_STATUS                      = "Click this button to write the Remote Access Configuration/Login Banner Settings and close the screen.";
    /** Apply button. */
    private static final String APPLY_BUTTON                   = "Apply";
    /** Apply tool tip. */
    private static final String APPLY_TOOLTIP                  = "Apply the Remote Access Configuration/Login Banner Settings and leave the screen open.";
    /** Apply status. */
    private static final String APPLY_STATUS                   = "Click this button to apply the Remote Access Configuration/Login Banner Settings without closing the screen.";
    /** Cancel button. */
    private static final String CANCEL_BUTTON                  = "Cancel";
    /** Cancel tool tip. */
    private static final String CANCEL_TOOLTIP                 = "Discard changes and close the screen.";
    /** Cancel status. */
    private static final String CANCEL_STATUS                  = "Click this button to discard changes and close the screen.";
    
    /** Close button. */
    private static final String CLOSE_BUTTON                  = "Close";
    /** Close tool tip. */
    private static final String CLOSE_TOOLTIP                 = "Close the screen";
    /** Close status. */
    private static final String CLOSE_STATUS                  = "Click this button to close the screen.";
    /** Online mode string. */
    private static final String ONLINE_MODE                   = "<html>Operation mode: <b><font color=#00A600>ONLINE</font></b></html>";
    /** Offline mode string. */
    private static final String OFFLINE_MODE                  = "<html>Operation mode: <b><font color=black>OFFLINE</font></b></html>";
    /** Online mode tool tip. */
    private static final String ONLINE_MODE_TOOLTIP  		  = "<html>In online mode, all parameters are read from the currently connected device.<br>" +
    		                                                    "When the OK or Apply button is clicked the security parameters are stored directly into the device.</html>";
    /** Offline mode tool tip. */
    private static final String OFFLINE_MODE_TOOLTIP  	      = "<html>In offline mode, all parameters are read from the local archive.<br>" +
                                                                "Parameters are not stored in the device until the configuration is written to the device.</html>";
    
    /** Write to Device Button. */
    public JButton m_butWrite  = new JButton();
    
    /** Read from Device Button. */
    public JButton m_readDeviceBtn = new JButton();
    
    /** Sync Locker. */
    public Object m_oLocker = new Object();
    
    /** Read/Write Method Sync Locker. */
    public Object m_oReadWriteLocker = new Object();
    
    /** Main dialog window parent. */
    private JDialog m_dlgParent = null;

    /** Remote Access Configuration/Login Banner Tabbed Panel. */
    private JTabbedPane  m_panTabs             = new JTabbedPane();
    
    /** Remote Access Configuration Panel. */
    public RemoteAccessPanel	m_panRemoteAccess = new RemoteAccessPanel();

    /** Login Banner Configuration Panel. */
    public LoginBannerPanel	m_panLoginBanner  = new LoginBannerPanel();
    
    /** Close Operation Boolean Flag. */
    private boolean       m_bCloseOperation = false;
    
    /** Error Popup Dialog. */
    private ErrorPopup m_dlgErrorPopup = new ErrorPopup();
    
    /** Information Popup Dialog. */
    private InfoPopup  m_dlgInfoPopup  = new InfoPopup();
    
    /** Status Bar Listener. */
    private StatusBarListener m_oStatusBarListener;
    
    /** Panel to hold the control buttons. */
    private JPanel             m_panControl    = new JPanel();
    
    /** OK button. */
    public JButton m_butOk     = new JButton(OK_BUTTON);
    /** Apply button. */
    public JButton m_butApply  = new JButton(APPLY_BUTTON);
    /** Cancel button. */
    public JButton m_butCancel = new JButton(CANCEL_BUTTON);
    /** Operation mode label. */
    private JLabel m_labOperationMode = new JLabel(OFFLINE_MODE);
    
    /** Indicates whether the parameters have been read from the device, if so whether read successfully (null=no, true=yes, false=no). */ 
    private Boolean m_bParametersRead  = null;
    
    /** Indicates whether the parameters have been written to the device, if so whether written successfully (null=no, true=yes, false=no). */ 
    private Boolean m_bParametersWrite = null;

    /** Boolean indicating whether or not to display this screen on a read operation */
    private boolean m_bDisplayScreen = false;

    /** Perform Archive Read Flag. */
    private static boolean m_bPerformArchiveReadFlag = true; 
    
    /** Perform Read Flag. */
    private static boolean m_bPerformReadFlag = true; 
    
    /**
     * Create the Remote Access Configuration/Login Banner Screen Proxy.
     */
    public RemoteAccessLoginBannerScreenProxy() {
        // Nothing is built here. The layout and listeners come from buildScreen, which must run
        // before any other method.
        Audit.audit(1011, FILE, "RemoteAccessLoginBannerScreenProxy()");
                
        Audit.audit(1012, FILE, "RemoteAccessLoginBannerScreenProxy()");
    }
    
    /**
     * Builds control button panel.
     */
    private void buildControlButtonsPanel() {
        Audit.audit(1011, FILE, "Enter buildControlButtonsPanel()");    

        
        GridBagConstraints gbc = new GridBagConstraints();
        // Not Interested In Changing These.
        gbc.fill      = GridBagConstraints.BOTH;
        gbc.gridy     = 0;
        // gridx -1 equals GridBagConstraints.RELATIVE. Each add goes to the right of the previous
        // one in row 0, so the add order below fixes the left-to-right order: OK, Apply, mode
        // label, Cancel.
        gbc.gridx     = -1;

        m_panControl.setLayout(new GridBagLayout());

        // Setup the OK.
        gbc.anchor = GridBagConstraints.WEST;
        // The insets set the gaps between cells. The large left insets on the label and Cancel
        // push them toward the right side.
        gbc.insets = new Insets(5, 20, 5, 10);
        m_panControl.add(m_butOk, gbc);
        
        // Setup the Apply.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 10, 5, 10);
        m_panControl.add(m_butApply, gbc);

        // Setup the Operation Mode Label.
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(5, 120, 5, 20);
        m_panControl.add(m_labOperationMode , gbc);
        
        // Setup the Cancel.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(5, 150, 5, 20);
        m_panControl.add(m_butCancel, gbc);

        // Set tool tips for the OK/Apply/Cancel buttons
        m_butOk.setToolTipText(OK_TOOLTIP);
        m_butApply.setToolTipText(APPLY_TOOLTIP);
        m_butCancel.setToolTipText(CANCEL_TOOLTIP);
        
        m_oStatusBarListener.registerComponent(m_butOk, OK_STATUS);
        m_oStatusBarListener.registerComponent(m_butApply, APPLY_STATUS);
        m_oStatusBarListener.registerComponent(m_butCancel, CANCEL_STATUS);
        
        // Add the action listeners.
        m_butOk.addActionListener(this);
        m_butApply.addActionListener(this);
        m_butCancel.addActionListener(this);
       
        Audit.audit(1012, FILE, "Exit buildControlButtonsPanel()");
    }
   
    /**
     * Build Remote Access Configuration/Login Banner Screen.
     * @param p_dlgParent Parent Dialog.
     * @param p_voStatusBar Status Bar.
     */
    public void buildScreen(JDialog p_dlgParent, UIStatusBar p_voStatusBar) {
        // Call this once per instance. Each call adds this object as an action listener again, so
        // a second call would run every button action twice.
        Audit.audit(1011, FILE, "Enter buildScreen(): p_dlgParent = " + p_dlgParent + 
                ", p_voStatusBar = " + p_voStatusBar);
        
        // setCursor and the popup methods dereference m_dlgParent, so none of them may run before
        // this assignment.
        m_dlgParent = p_dlgParent;
        
        // Build the Remote Access Configuration Panel.
        m_panRemoteAccess.buildScreen(this, p_voStatusBar);

        m_panTabs.add("Remote Access Configuration", m_panRemoteAccess);

        // Build the Login Banner Configuration Panel.
        m_panLoginBanner.buildScreen(this, p_voStatusBar);

        m_panTabs.add("Login Banner Configuration", m_panLoginBanner);
        
        // Create an instance of StatusBarListener and save the status bar in it.
        m_oStatusBarListener = new StatusBarListener(p_voStatusBar);
                
        // This must run after m_oStatusBarListener is created above, because
        // buildControlButtonsPanel calls registerComponent on it and would fail on a null
        // listener.
        buildControlButtonsPanel();
        
        m_dlgParent.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setLayout(new BorderLayout());
        add(m_panTabs, BorderLayout.CENTER);
        add(m_panControl, BorderLayout.SOUTH);

        // Set the focus to the Remote Access Configuration Panel.
        m_panTabs.setSelectedComponent(m_panRemoteAccess);
        
        Audit.audit(1012, FILE, "Exit buildScreen()");    
    }
    
    /**
     * Initialize Remote Access Configuration/Login Banner Screen.
     */
    public void initialize() {
        Audit.audit(1011, FILE, "Enter initialize()");    
        
    	// Both panels are reset and the first tab is selected again, so a reused screen opens on
    	// Remote Access Configuration.
    	m_panRemoteAccess.initialize();
    	m_panLoginBanner.initialize();
    	
        // Set the focus to the Remote Access Configuration Panel.
    	m_panTabs.setSelectedComponent(m_panRemoteAccess);
    	    	
        Audit.audit(1012, FILE, "Exit initialize()");    
    }
    
    /**
     * Close the Remote Access Configuration/Login Banner Screen.
     */
    public void closeScreen() {
        Audit.audit(1011, FILE, "Enter closeScreen()");    
        
        // The screen is hidden in online mode without validation. Otherwise it stays open when the
        // remote access panel fails validatePanel, so Cancel/Close cannot dismiss an invalid
        // offline configuration.
        int nValidate = 1;
        
        if (getParametersFromDevice() ) {
            nValidate = 1;
            
        } else if(false == m_panRemoteAccess.validatePanel()) {
            nValidate = 0;
        }
        
        if (1 == nValidate) {
            m_dlgParent.setVisible(false);
            setCursor(CURSOR_DEFAULT);
        }
        
        Audit.audit(1012, FILE, "Exit closeScreen()");    
    }
    
    /**
     * Called by chained methods when the Write operation fails.
     */
    public void handleWriteError() {
        
        Audit.audit(1011, FILE, "Enter handleWriteError()");
        
        // Because of Error Write, Set Values to Prior Security Settings.
        m_panRemoteAccess.restoreSavedValues();
        m_panLoginBanner.restoreSavedValues();
        popupError(-220, false);
        
        // The flag is true after OK or initRead and false after Apply. An OK that fails still
        // attempts to close, while a failed Apply re-enables the controls for another try.
        boolean bCloseOperation = isCloseOperation();
        
        if (true == bCloseOperation) {
            closeScreen();
        } else {
            setScreenControlsEnabled(true);
        }
        
        // The result is published and one waiter is woken only after the panels are restored and
        // the screen is closed or re-enabled. notify wakes a single thread, so only one waiter per
        // result is released.
        synchronized (m_oReadWriteLocker) {
            m_bParametersWrite = Boolean.FALSE;
            m_oReadWriteLocker.notify();
        }
        
        Audit.audit(1012, FILE, "Exit handleWriteError()");    
    }
    
    /**
     * Handle read from device errors.
     */
    public void handleReadError() {
        

        Audit.audit(1011, FILE, "Enter handleReadError()");  
        
        // Unlike the write path, the result is published and the waiter woken before the error
        // popup and close, so the waiter does not wait on the popup.
        synchronized (m_oReadWriteLocker) {
            m_bParametersRead = Boolean.FALSE;
            m_oReadWriteLocker.notify();
        }
        
        // With the display flag set, the error is shown even while the dialog is hidden.
        popupError(-219, isDisplayScreen());
        
        closeScreen();

        Audit.audit(1012, FILE, "Exit handleReadError()");    
    }    
    
    /**
     * Handle error in command sent.
     * @param p_nError Error Returned.    					
     * @param p_sMethodName Method relating to error. 				
     */
    public void handleError(int p_nError, String p_sMethodName) {
        Audit.audit(1009, this.toString(), "Enter handleError()" +
            "p_nError" + p_nError + "p_sMethodName" + p_sMethodName);
        
        // p_sMethodName should never be null but just safe guarding
        if (null!= p_sMethodName) {
            
            if (p_sMethodName.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.sHandleGetSecureShellServMethod)) {
                m_panRemoteAccess.handleGetSecureShellServ(p_nError, null, null, null, null, null, null);
            } else if (p_sMethodName.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.sHandleGetCentralAuthMethod)) {
                m_panRemoteAccess.handleGetCentralAuth(p_nError, null, null);
            } else if (p_sMethodName.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.sHandleGetLocalPasswordMethod)) {
                m_panRemoteAccess.handleGetLocalPassword(p_nError, null, null);
            } else if (p_sMethodName.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.sHandleGetClearServicesMethod)) {
            	m_panRemoteAccess.handleGetClearServices(p_nError, null, null);
            } else if (p_sMethodName.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.sHandleGetLoginSessionMethod)) {
                m_panRemoteAccess.handleGetLoginSession(p_nError, null, null, null, null);
            } else if (p_sMethodName.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.sHandleSetRemoteAccessMethod)) {
                m_panRemoteAccess.handleSetRemoteAccess(p_nError, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            } else if (p_sMethodName.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.sHandleGetLoginBannerMethod)) {
                m_panLoginBanner.handleGetLoginBanner(p_nError, null, null);
            } else if (p_sMethodName.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.sHandleBannerRefreshMethod)) {
                m_panLoginBanner.handleBannerRefresh(p_nError, null, null);
            } else if (p_sMethodName.equalsIgnoreCase(RemoteAccessLoginBannerScreenMaker.sHandleSetLoginBannerMethod)) {
                m_panLoginBanner.handleSetLoginBanner(p_nError);
            }
        }
        Audit.audit(1010, this.toString(), "Exit handleError()");    

    }
        
    /**
     * Is this a Close Operation
     * @return True if this is a Close Operation
     */
    private boolean isCloseOperation() {    
        Audit.audit(1011, FILE, "Enter isCloseOperation()");
        Audit.audit(1010, FILE, "Exit isCloseOperation(): " + m_bCloseOperation);
        return m_bCloseOperation;
    }
    
    /**
     * Set the state of the Close Operation Boolean Flag.
     * @param p_bState State of the Close Operation Boolean Flag.
     */
    private void setCloseOperation(boolean p_bState) {
        Audit.audit(1011, FILE, "Enter setCloseOperation(): p_bState = " + p_bState);
        m_bCloseOperation = p_bState; 
        Audit.audit(1012, FILE, "Exit setCloseOperation()");
    }
    
    /**
     * Init the Apply operation that can be expected from the user.
     */
    private void initApplyOperation() {
        Audit.audit(1011, FILE, "Enter initApplyOperation()");
        
        // Set close to false
        setCloseOperation(false);
        
        // Disable all screen controls while attempting to write
        setScreenControlsEnabled(false);

        // Clearing the result to null marks this write as pending. A thread waiting on
        // m_oReadWriteLocker can then tell this outcome from an earlier one, which handleWrite or
        // handleWriteError sets to TRUE or FALSE.
        m_bParametersWrite = null;
        
        // Click the write button.  This will result in a write to the device.
        m_butWrite.doClick();
        
        Audit.audit(1012, FILE, "Exit initApplyOperation()");
    }
 
    /**
     * Init the OK operation that can be expected from the user.
     */
    public void initOkOperation() {
        Audit.audit(1011, FILE, "Enter initOkOperation()");

        // Set close to true
        setCloseOperation(true);
        
        // Disable all screen controls while attempting to write
        setScreenControlsEnabled(false);

        // Reset to null so the TRUE or FALSE set later by handleWrite or handleWriteError belongs
        // to this write only.
        m_bParametersWrite = null;
        
        // Click the write button.  This will result in a write to the device.  The close of the screen
        // will automatically occur once the remote access/login banner has been written successfully.
        m_butWrite.doClick();
        
        Audit.audit(1012, FILE, "Exit initOkOperation()");
    }
    
    /**
     * Handle the write operation that can be expected from the user.
     */
    public void handleWrite() {
        Audit.audit(1011, FILE, "Enter handleWrite()");
        
        // Enable all screen controls after attempting to write
        setScreenControlsEnabled(true);
        
        boolean bCloseOperation = isCloseOperation();
        
        if (true == bCloseOperation) {
            // On success the controls are re-enabled first. The screen is closed only when OK
            // started the write, and the waiter is then woken with TRUE.
            closeScreen();
        }
        
        synchronized (m_oReadWriteLocker) {
            m_bParametersWrite = Boolean.TRUE;
            m_oReadWriteLocker.notify();
        }
        
        Audit.audit(1012, FILE, "Exit handleWrite()");    
    }
    
    /**
     * Set Status of Screen Controls enabled.
     * @param p_bState State.
     */
    public void setScreenControlsEnabled(boolean p_bState) {
        
        Audit.audit(1011, FILE, "Enter setScreenControlsEnabled() p_bState: " + p_bState);
        
        // Enable/Disable Control Panel.
        m_butApply.setEnabled(p_bState);
        m_butOk.setEnabled(p_bState);
        // m_butCancel is never disabled here, so Cancel/Close stays usable while a read or write
        // is pending.
        m_panControl.setEnabled(p_bState);
        
        // Enable/Disable Remote Access Configuration Panel.
        m_panRemoteAccess.setPanelControlsEnabled(p_bState);

        // Enable/Disable Login Banner Configuration Panel.
        m_panLoginBanner.setPanelControlsEnabled(p_bState);

        setTabsEnabled(p_bState);
        
        if (true == p_bState) {
            setCursor(CURSOR_DEFAULT);
        } else {
            setCursor(CURSOR_WAIT);
        }
        
        Audit.audit(1012, FILE, "Exit setScreenControlsEnabled()");
    }

    /**
     * Set the state of the tab components.
     * @param p_bState Boolean flag to indicate whether components should be enabled.
     */
    private void setTabsEnabled(boolean p_bState) {
        Audit.audit(1011, FILE, "Enter setTabsEnabled(): p_bState = " + p_bState);
        
        int nIndex = 0;
        // Every tab in the pane is switched, so tabs added later follow the same enabled state.
        int nTabCount = m_panTabs.getTabCount();
        
        // Process all tabs (components) currently in the panel.
        for(; nIndex < nTabCount; nIndex++) {

            // Set the specified component to the specified state (enabled/disabled).
            m_panTabs.setEnabledAt(nIndex, p_bState);
        }
        
        Audit.audit(1012, FILE, "Exit setTabsEnabled()");
    }    
        
    /**
     * Set Cursor.
     * @param p_oCursor Cursor.
     */
    public void setCursor(Cursor p_oCursor) {
        
        Audit.audit(1011, FILE, "Enter setCursor(): p_oCursor = " + p_oCursor);
        // This overrides JPanel.setCursor so the wait or default cursor applies to the whole
        // parent dialog instead of this panel.
        m_dlgParent.setCursor(p_oCursor);
        
        Audit.audit(1012, FILE, "Exit setCursor()");
    }
    
    /**
     * Initialize Parameter Processing
     */
    public void initRead() {

        Audit.audit(1011, FILE, "Enter initRead()");
        
        // Null marks the read as pending until handleRead or handleReadError sets TRUE or FALSE.
        m_bParametersRead = null;
        
        // Set close to true
        setCloseOperation(true);
        
        // Disable all screen controls while attempting to read
        setScreenControlsEnabled(false);

        // The close flag is true during a read, so a write error arriving in this state closes the
        // screen.
        initParameters();
        
        Audit.audit(1012, FILE, "Exit initRead()");
    }

    /**
     * Initialize Parameter Processing 
     */
    private void initParameters() {
        Audit.audit(1011, FILE, "Enter initParameters()");
        
        // There are four paths. Online mode reads from the device. An opened archive reads the
        // security parameter file, but only while both static flags allow it. Existing metadata
        // marks the actual values as not available. Otherwise an info popup is shown and the
        // screen is marked not to be displayed.
        if (getParametersFromDevice() ) {
            setDisplayScreen(true);
            m_readDeviceBtn.doClick();
            // The archive read flag is static, so it is cleared for every instance. A later
            // offline initRead will not load the file until backupSecurityParams sets the flag
            // again.
            setPerformArchiveReadFlag(false);
            
        } else if((true == CSSUtilities.getOpenFromArchiveFlag()) &&
			(true == getPerformArchiveReadFlag()) &&
			(true == getPerformReadFlag())) {
		
		try {
    		
    		// Any failure to load is only logged. The panels keep whatever values they held
    		// before, or that loading had already set, and validation and handleRead still run
    		// afterwards.
    		Properties psp = new Properties();
    		FileInputStream oIn = new FileInputStream(SECURITY_PARAM_FILE);
    		try {
    			psp.load(oIn);
    		} finally {
    			oIn.close();
    		}
    		m_panRemoteAccess.loadSecurityParams(psp);
            m_panLoginBanner.loadSecurityParams(psp);
			
		} catch(FileNotFoundException fnfe) {

    		Audit.audit(1003, FILE, "Security Parameter file was not found.");
    		
    	} catch (IOException ioex) {
    		
    		Audit.audit(1003, FILE, "Security Parameter file read error.");

		} catch (Exception ex) {
			
    		Audit.audit(1001, FILE, "Security Parameter loading failed.");
		}
		
		m_panRemoteAccess.validatePanel();
		
        this.handleRead();
   	    // Clearing the flag after one load stops a repeated initRead from overwriting edited
   	    // values with the file contents.
   	    setPerformArchiveReadFlag(false);
        
        } else if ((ArchivingServices.getMetadataVersion() != null) && 
                    (CSSUtilities.getReadFromDeviceFlag() || CSSUtilities.getOpenFromArchiveFlag())){
            
            // This path neither reads from the file nor touches the archive read flag.
            m_panRemoteAccess.setActualsToNA();
            
            m_panRemoteAccess.validatePanel();
            this.handleRead();      
         
        } else {

            // The screen is not marked for display and no handleRead runs, so m_bParametersRead
            // stays null and the controls stay disabled.
            m_dlgInfoPopup.display(-223);
            setDisplayScreen(false);
        }
        
        Audit.audit(1012, FILE, "Exit initParameters()");
    }

	 /**
	 * Store the current security parameters to the security parameter file.
	 * @return true if the parameters were stored
	 */
	public boolean backupSecurityParams() {
		
		Audit.audit(1011, FILE, "Enter backupSecurityParams()");
		
		boolean bRet = false;
		
		// Comparing with Boolean.TRUE by reference works because this class only ever assigns the
		// Boolean.TRUE constant to m_bParametersRead. Saving needs either a successful read or an
		// opened archive, plus a remote access panel that validates.
		if(((Boolean.TRUE == m_bParametersRead) || (true == CSSUtilities.getOpenFromArchiveFlag())) &&
                (true == m_panRemoteAccess.validatePanel())) {

    		try {
    			
    			Properties psp = new Properties();
                psp = m_panRemoteAccess.storeSecurityParams();
                
                // If the remote access panel yields null, nothing is written and the method
                // returns false.
                if(null != psp) {
                    
                    // Login banner entries are merged into the remote access set. For a key
                    // present in both, the login banner value wins.
                    psp.putAll(m_panLoginBanner.storeSecurityParams());
                    FileOutputStream oOut = new FileOutputStream(CssConstants.SECURITY_PARAM_FILE);
                    try {
                        psp.store(oOut, "Security Parameters");
                    } finally {
                        oOut.close();
                    }
    
                    // A stored file re-arms the archive read, so the next offline initParameters
                    // loads what was just written.
                    setPerformArchiveReadFlag(true);
        			bRet = true;
                }
    			
            } catch (FileNotFoundException fnfe) {
                                    	
            	Audit.audit(1003, FILE, "FileNotFoundException in backupSecurityParams()");
            	
            } catch (IOException ioe) {
            	
            	Audit.audit(1003, FILE, "IOException in backupSecurityParams()");
            }
		}
		
		Audit.audit(1012, FILE, "Exit backupSecurityParams()");
		return(bRet);
	}
    
    /**
     * Handle the Read Operation.  
     */
    public void handleRead() {
        
        Audit.audit(1011, FILE, "Enter handleRead()");
        
        // Perform read of remote access parameters
        m_panRemoteAccess.handleRead();
        
        // Enable all screen controls after attempting to read
        setScreenControlsEnabled(true);
        
        // Set the visibility and state of the buttons
        initializeButtons();
        
        synchronized (m_oReadWriteLocker) {
            // TRUE means the read finished. Null means it is pending since initRead, and FALSE
            // means handleReadError ran.
            m_bParametersRead = Boolean.TRUE;
            m_oReadWriteLocker.notify();
        }
     
        // Set the display flag indicating this screen should be displayed
        setDisplayScreen(true);
        
        Audit.audit(1012, FILE, "Exit handleRead()");    
    }
    
    /**
     * Popup Error Message Dialog.
     * @param p_nErrorCode Error Code.
     * @param p_bShowIfWindowNotVisible indicates whether this error should display if window is not visible.
     */
    public void popupError(int p_nErrorCode, boolean p_bShowIfWindowNotVisible) {
        Audit.audit(1011, FILE, "Enter popupError(): p_nErrorCode = " + p_nErrorCode + " p_bShowIfWindowNotVisible: " + p_bShowIfWindowNotVisible);
        // The dialog is shown when the parent dialog is visible, or when the caller forces it for
        // a hidden window.
        if ((true == m_dlgParent.isVisible()) ||  (true == p_bShowIfWindowNotVisible)) { 
            m_dlgErrorPopup.display(p_nErrorCode);
        }
        Audit.audit(1012, FILE, "Exit popupError()");
    }
    
    /**
     * Popup Error Message Dialog.
     * @param p_sMessage Message to Display.
     * @param p_bShowIfWindowNotVisible indicates whether this error should display if window is not visible.
     */
    public void popupError(String p_sMessage, boolean p_bShowIfWindowNotVisible) {
        Audit.audit(1011, FILE, "Enter popupError(): p_sMessage = " + p_sMessage + " p_bShowIfWindowNotVisible: " + p_bShowIfWindowNotVisible);
        if ((true == m_dlgParent.isVisible()) ||  (true == p_bShowIfWindowNotVisible)) {
            m_dlgErrorPopup.display(p_sMessage);
        }
        Audit.audit(1012, FILE, "Exit popupError()");
    }
    
    /**
     * Popup Information Message Dialog.
     * @param p_nInfoCode Info Code.
     * @param p_bShowIfWindowNotVisible indicates whether this Info should display if window is not visible.
     */
    public void popupInfo(int p_nInfoCode, boolean p_bShowIfWindowNotVisible) {
        Audit.audit(1011, FILE, "Enter popupInfo(): p_nInfoCode = " + p_nInfoCode + " p_bShowIfWindowNotVisible: " + p_bShowIfWindowNotVisible);
        
        if ((true == m_dlgParent.isVisible()) || (true == p_bShowIfWindowNotVisible)) {
            m_dlgInfoPopup.display(p_nInfoCode);
        }
        Audit.audit(1012, FILE, "Exit popupInfo()");
    }
    
    /**
     * Popup Information Message Dialog.
     * @param p_sMessage Message.
     * @param p_bShowIfWindowNotVisible indicates whether this Info should display if window is not visible.
     */
    public void popupInfo(String p_sMessage, boolean p_bShowIfWindowNotVisible) {
        Audit.audit(1011, FILE, "Enter popupInfo(): p_sMessage = " + p_sMessage + " p_bShowIfWindowNotVisible: " + p_bShowIfWindowNotVisible);
       
        if ((true == m_dlgParent.isVisible()) || (true == p_bShowIfWindowNotVisible)) {
            m_dlgInfoPopup.display(p_sMessage);
        }
        Audit.audit(1012, FILE, "Exit popupInfo()");
    }

    /**
     * Listen For Any Buttons Being Clicked.
     * @param p_oEvent Button Press.
     */
    public void actionPerformed(ActionEvent p_oEvent) {
        
        Audit.audit(1009, FILE, 
            "Enter actionPerformed()" +
            "arguments: " +
            "ActionEvent: " + p_oEvent);
        
        // Events from any other source are ignored. In offline mode Cancel may leave the screen
        // open, because closeScreen validates first.
        if (p_oEvent.getSource() == m_butOk) {
            initOkOperation();
        } else if (p_oEvent.getSource() == m_butApply) {
            initApplyOperation();
        } else if (p_oEvent.getSource() == m_butCancel) {
            closeScreen();
        }
    
        Audit.audit(1010, FILE, "Exit actionPerformed()");    
    }

    /**
     * Initiate the OK, Apply buttons depending on whether operating in online/offline mode.
     */
    private void initializeButtons() {
        Audit.audit(1009, FILE, "Enter initializeButtons()");
        
        // Online mode allows OK, Apply and Refresh. Offline mode disables them and relabels Cancel
        // as Close, since nothing can be written to the device.
        if (getParametersFromDevice() ) {
            m_butOk.setEnabled(true);
            m_butApply.setEnabled(true);
            m_panLoginBanner.m_butRefresh.setEnabled(true);
            m_butCancel.setText(CANCEL_BUTTON);
            m_butCancel.setToolTipText(CANCEL_TOOLTIP);
            m_labOperationMode.setText(ONLINE_MODE);
            m_labOperationMode.setToolTipText(ONLINE_MODE_TOOLTIP);
            
            m_oStatusBarListener.registerComponent(m_butCancel, CANCEL_STATUS);     
        
        } else {
            m_butOk.setEnabled(false);
            m_butApply.setEnabled(false);
            m_panLoginBanner.m_butRefresh.setEnabled(false);
            m_butCancel.setText(CLOSE_BUTTON);
            m_butCancel.setToolTipText(CLOSE_TOOLTIP);
            m_labOperationMode.setText(OFFLINE_MODE);
            m_labOperationMode.setToolTipText(OFFLINE_MODE_TOOLTIP);
            
            m_oStatusBarListener.registerComponent(m_butCancel, CLOSE_STATUS);     
        }
        
        Audit.audit(1010, FILE, "Exit initializeButtons()");    
    }
    
    /**
     * Set the boolean flag indicating whether this screen should be displayed
     * If true: the flag value to be used by handleRead is to display this screen
     * Otherwise, the screen will not be displayed.
     * @param p_bDisplayScreen true to display this screen, false to hide this screen
     */
    public void setDisplayScreen(boolean p_bDisplayScreen) {
        Audit.audit(1009, FILE, "Enter setDisplayScreen(); m_displayScreen="+p_bDisplayScreen);
        m_bDisplayScreen = p_bDisplayScreen;
        Audit.audit(1010, FILE, "Exit setDisplayScreen()");
    }

    /**
     * Check if the screen needs to be displayed
     * @return true if the screen needs to be displayed
     */
    public boolean isDisplayScreen() {
        Audit.audit(1009, FILE, "Enter isDisplayScreen()");
        Audit.audit(1010, FILE, "Exit isDisplayScreen()");
        return m_bDisplayScreen;
    }
    
    /**
    *Set the boolean flag indicating whether physical device read of logical parameters should be performed 
    */
   public static void setPerformReadFlag(boolean p_bPerformReadFlag) {

       // The audit line records the value before the assignment, not the new one.
       Audit.audit(1009, FILE, "Enter setPerformReadFlag(); m_bPerformReadFlag=" + m_bPerformReadFlag);
       m_bPerformReadFlag = p_bPerformReadFlag;
       Audit.audit(1010, FILE, "Exit setPerformReadFlag()");
   }
   
   /**
   *Get the boolean flag indicating whether physical device read of logical parameters should be performed 
   */
  public static boolean getPerformReadFlag() {

      Audit.audit(1009, FILE, "Enter getPerformReadFlag()");
      Audit.audit(1010, FILE, "Exit getPerformReadFlag()");
      return m_bPerformReadFlag;
  }
    
   /**
   *Set the boolean flag indicating whether the archive read of the security parameters should be performed 
   */
  public static void setPerformArchiveReadFlag(boolean p_bPerformArchiveReadFlag) {

      Audit.audit(1009, FILE, "Enter setPerformArchiveReadFlag(); m_bPerformArchiveReadFlag=" + m_bPerformArchiveReadFlag);
      m_bPerformArchiveReadFlag = p_bPerformArchiveReadFlag;
      Audit.audit(1010, FILE, "Exit setPerformArchiveReadFlag()");
  }
  
  /**
  *Get the boolean flag indicating whether the archive read of the security parameters should be performed 
  */
 public static boolean getPerformArchiveReadFlag() {

     Audit.audit(1009, FILE, "Enter getPerformArchiveReadFlag()");
     Audit.audit(1010, FILE, "Exit getPerformArchiveReadFlag()");
     return m_bPerformArchiveReadFlag;
 }
 
 /**
  * Method to determine if the remote access login banner configuration has changed
  * @return true if either the remote access or the login banner configuration has changed
  */
 public boolean isRemoteAccessLoginBannerConfigurationChanged() {
 	
     Audit.audit(1009, FILE, "Enter isRemoteAccessLoginBannerConfigurationChanged()");
     
    boolean bChanged = false;

     // The check short-circuits, so the login banner panel is not asked when the remote access
     // panel already reports a change.
     if ((true == m_panRemoteAccess.isRemoteAccessConfigurationChanged()) || 
         (true == m_panLoginBanner.isLoginBannerConfigurationChanged())) {
         bChanged = true;
     }
     
     Audit.audit(1010, FILE, "Exit isRemoteAccessLoginBannerConfigurationChanged(): return=" + bChanged);
     return bChanged; 
 }

 /**
  * Store all parameter values as default saved values
  */
 public void StoreCurrentAsSave() { 
 	
     Audit.audit(1011, FILE, "Enter StoreCurrentAsSave()");
     	// This lets restoreSavedValues in handleWriteError return to the values stored at this
     	// point.
     	m_panRemoteAccess.StoreCurrentAsSave();
      	m_panLoginBanner.StoreCurrentAsSave();

     Audit.audit(1012, FILE, "Exit StoreCurrentAsSave()");
 }

 /**
  * Method to get store value of m_bParametersRead
  * @return Will return Boolean Object containing current value of m_bParametersRead
  */
 public Boolean isRemoteAccessReadSuccess(){
	 
	 Audit.audit(1011, FILE, "Enter isRemoteAccessReadSuccess()");
	 
	 Audit.audit(1012, FILE, "Exit isRemoteAccessReadSuccess()");
	 
	 // This may return null when no read has completed since the last initRead, so callers must
	 // handle three states.
	 return(m_bParametersRead);
 }
 
 /**
  * Method to be used to retrieve value of m_bParametersWrite
  * @return Will return Boolean Object containing current value of m_bParametersWrite
  */
 public Boolean isRemoteAccessWriteSuccess()
 {
	 Audit.audit(1011, FILE, "Enter isRemoteAccessWriteSuccess()");
	 
	 Audit.audit(1012, FILE, "Exit isRemoteAccessWriteSuccess()");
	 
	 // This returns null while a write started by OK or Apply is still pending, or before any
	 // write.
	 return(m_bParametersWrite);
 }
 
 /**
	 * If a connection is established via ethernet and reading from the device is requested,
	 * the parameters should be read from the device; otherwise they are read from file.
	 * 
	 * @return true if the parameters should be read from device. 
	 */
	public boolean getParametersFromDevice(){

		Audit.audit(1011, FILE, "Enter getParametersFromDevice()");
		
		boolean bResult = false;

		// This is evaluated again on every call. The mode can change between closeScreen,
		// initParameters and initializeButtons if the connection changes. The connection type is
		// compared ignoring case.
		if ((ConnectionInfoObject.getConnectionState() == 1) && 			
			("ethernet".equalsIgnoreCase(ConnectionInfoObject.getConnectionType())) && 
			(RemoteAccessLoginBannerScreenMaker.getReadFromDeviceFlag() == true))
		{
			bResult = true; 			
		} 	
		
		Audit.audit(1012, FILE, "Exit getParametersFromDevice()");
		
		return bResult;
	}

    /**
     * Returns the frame that owns this screen, used as the parent of message popups.
     * @return the owner frame, or null if there is none
     */
    public JFrame getJFrame() {
        Audit.audit(1011, FILE, "Enter getJFrame()");

        JFrame oFrame = null;

        // The dialog of this screen is owned by the main application window, which is a frame.
        if ((null != m_dlgParent) && (m_dlgParent.getOwner() instanceof JFrame)) {
            oFrame = (JFrame) m_dlgParent.getOwner();
        }

        Audit.audit(1012, FILE, "Exit getJFrame(): " + oFrame);
        return oFrame;
    }

    /**
     * Returns the panel used as the parent of progress popups.
     * @return the panel
     */
    public JPanel getJPanel() {
        Audit.audit(1011, FILE, "Enter getJPanel()");
        Audit.audit(1012, FILE, "Exit getJPanel()");
        return this;
    }

    /**
     * Shows a message to the user.
     * @param p_oParentFrame frame the popup belongs to
     * @param p_sMessage the message
     */
    public void popupMessage(JFrame p_oParentFrame, String p_sMessage) {
        Audit.audit(1011, FILE, "Enter popupMessage(): p_sMessage = " + p_sMessage);
        PnmDialog.info(p_oParentFrame, p_sMessage);
        Audit.audit(1012, FILE, "Exit popupMessage()");
    }

}
