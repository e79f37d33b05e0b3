/*
 * Builds and runs a Swing panel for a device's remote-access settings: central authentication, the
 * Secure Shell family of services, the clear TELNET and FTP services, login-session limits and
 * password timing. Device reads reach the fields through the handleGet… callbacks, and stored
 * files reach them through loadSecurityParams; both fill each extended field's saved and current
 * values. getRemoteAccess returns the current values as 16 strings, and handleSetRemoteAccess
 * takes them back in the same order once a write is answered. A successful write then uses the
 * fields' changed flags to choose services to enable, disable or restart, and waits on the parent
 * screen's m_oLocker while TimeOperations pollers, driven by Alarm, read actual states until they
 * match or time out. buildScreen must run before any other method, because it creates the
 * status-bar listener, the poller holder and the field lists.
 */
package css.core.screens.tools;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.tables.CoreOidTable;
import css.core.util.Alarm;
import css.core.util.Alarmable;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.component.CSSExtendedUIFields;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

public class RemoteAccessPanel 
	extends JPanel
	implements CssConstants, CssErrorCodes, CoreOidTable{

	/**
	 * Tag passed as the source name to every Audit call in this class and its inner classes.
	 */
	private static final String FILE = "RemoteAccessPanel";

	//Version information
	private static final long serialVersionUID = 1; 
		
	public static final String TAB_NAME = "Remote Access Configuration";
	
	private static final String ENABLE = "Enable";
	private static final String DISABLE = "Disable";
	/**
	 * ON, OFF and N_A are the text of the actual-state labels, the keys of c_mapLabelProperties
	 * that choose their colour, and the strings the dependency handlers compare with ON ignoring
	 * case. Changing one of them changes the colouring and the enabling rules together.
	 */
	private static final String ON = "On";
	private static final String OFF = "Off";
	private static final String N_A = "N/A";
	//Possible values of nmaServiceActualState
	private static final int NMA_ENABLED = 1;
	private static final int NMA_DISABLED = 2;

    /**
     * Actual-state codes from the device: setActualServiceState shows 1 as ON and 2 as OFF and any
     * other value as N_A. The requested-state codes NMA_ENABLED and NMA_DISABLED use the same two
     * numbers, so the restart poller can test an actual state against NMA_ENABLED.
     */
    private static final int NMA_ON = 1;
    private static final int NMA_OFF = 2;
	
	
	/**
	 * Value written to every restart OID in doServicesRestart. Each OID's type is declared as
	 * Integer in the rule, and this string is its parameter.
	 */
	private static final String NMA_RESTART_FLAG = "1";
	
	/**
	 * Key of the one command rule built in doServicesRestart. That method calls processSyncRequest
	 * with the literal 1, so the two must stay equal.
	 */
	private static final int SERVICES_RESTART_KEY = 1;
	
	/**
	 * These five names are the only keys setActualServiceStateByName dispatches on, compared with
	 * exact case, and the names listed in the pollers' failure messages. Pollers and
	 * getAllServicesActualStates pass these constants, never literals.
	 */
	private static final String SECURE_SHELL = "Secure Shell";
	private static final String SECURE_TERMINAL = "Secure Terminal";
	private static final String SECURE_FTP = "Secure FTP";
	private static final String TELNET = "TELNET";
	private static final String CLEAR_FTP = "Clear FTP";
	
	/**
	 * Message prefixes for the pollers. Each ends in a colon and a space, and the poller appends
	 * the list of failed service names after it.
	 */
	private static final String OPERATION_FAILED = " operation failed for the following services: ";
	private static final String RESTART_OPERATION_FAIL = "Restart" + OPERATION_FAILED;
	private static final String ENABLE_OPERATION_FAIL = "Enable" + OPERATION_FAILED;
	private static final String DISABLE_OPERATION_FAIL = "Disable" + OPERATION_FAILED;
	
	//Enable/Disable services time operation constants
	private static final int ENABLE_OPERATION_POLLING_INTERVAL = 1000; 
	/**
	 * Interval and overall timeout for the enable/disable pollers. The timeout is compared with
	 * differences of System.currentTimeMillis, so 5 * 1000 means five seconds counted from the
	 * poller's construction.
	 */
	private static final int ENABLE_OPERATION_POLLING_TIMEOUT = 5 * 1000; 
	
	//Restart services time operation constants
	private static final int RESTART_OPERATION_POLLING_INTERVAL = 1000; 
	/**
	 * Interval and timeout for the restart poller, used the same way as the enable/disable pair:
	 * five seconds from construction until a missing restart is reported.
	 */
	private static final int RESTART_OPERATION_POLLING_TIMEOUT = 5 * 1000; 
	
		
	private static final String CENTRAL_AUTHENTICATION = "Central Authentication";
	private static final String RADIUS_TYPE = "Authentication Service";
	/**
	 * Key into c_mapRadiusTypes that a fresh panel shows, which is the entry None.
	 */
	final private static int RADIUS_TYPE_DEFAULT = 0;
	final private static String RADIUS_TYPE_TOOLTIP = "Central Authentication Service Support configuration.";
	final private static String RADIUS_TYPE_STATUS = "Configure Central Authentication Service Support.";

	final private static String CACHE_SIZE = "Local Cache Size";
	/**
	 * Default, minimum and maximum handed to the cache-size integer field, in that order. The same
	 * order holds for every DEFAULT, MIN and MAX group below.
	 */
	final private static int CACHE_SIZE_DEFAULT = 2;
	final private static int CACHE_SIZE_MIN = 0;
	final private static int CACHE_SIZE_MAX = 6;
	final private static String CACHE_SIZE_TOOLTIP = "Central Authentication Service device's local credential cache size.";
	final private static String CACHE_SIZE_STATUS = "Number of entries in the device's local credential cache.";			
							
	final private static String CLEAR_SERVICES = "Clear Services";
	final private static String TELNET_ACCESS_ACT = TELNET + " (Actual)";
	final private static String TELNET_ACCESS_REQ = TELNET + " (Requested)";
	/**
	 * Requested-state defaults handed to the button panels.
	 * setRequestedServiceStateCurrentAndSaved falls back to a panel's default when the device
	 * returns null or an unknown code. The clear services fall back to Enable, while Secure Shell,
	 * Secure Terminal and Secure FTP fall back to Disable.
	 */
	final private static int TELNET_ACCESS_DEFAULT = NMA_ENABLED;
	final private static String TELNET_ACCESS_ACT_TOOLTIP = TELNET + " Service Operational status.";
	final private static String TELNET_ACCESS_REQ_TOOLTIP = TELNET + " Service Requested state.";
	final private static String TELNET_ACCESS_REQ_STATUS = "Configure " + TELNET + " Service Requested state.";				
	
	final private static String CLEAR_FTP_ACCESS_ACT = "FTP (Actual)";
	final private static String CLEAR_FTP_ACCESS_REQ = "FTP (Requested)";
	final private static int CLEAR_FTP_ACCESS_DEFAULT = NMA_ENABLED;
	final private static String CLEAR_FTP_ACCESS_ACT_TOOLTIP = "FTP Service Operational status.";
	final private static String CLEAR_FTP_ACCESS_REQ_TOOLTIP = "FTP Service Requested state.";
	final private static String CLEAR_FTP_ACCESS_REQ_STATUS = "Configure FTP Service Requested state.";			
	
	final private static String SSH = "Secure Shell Services";
	final private static String SSH_ACCESS_ACT = SECURE_SHELL + " Service (Actual)";
	final private static String SSH_ACCESS_REQ = SECURE_SHELL + " Service (Requested)";
	final private static int SSH_ACCESS_DEFAULT = NMA_DISABLED;
	final private static String SSH_ACCESS_ACT_TOOLTIP = SECURE_SHELL + " Service Operational status.";
	final private static String SSH_ACCESS_REQ_TOOLTIP = SECURE_SHELL + " Service Requested state.";
	final private static String SSH_ACCESS_REQ_STATUS = "Configure " + SECURE_SHELL + " Service Requested state.";			
	
	final private static String REGENERATE_KEYS_BUTTON = "Regenerate Keys";
	final private static String REGENERATE_KEYS_TOOLTIP = "Regenerate keys for " + SECURE_SHELL + " Service.";
	final private static String REGENERATE_KEYS_STATUS = "Click this button to regenerate " + SECURE_SHELL + " Service keys.";			
	
	final private static String SSH_KEYS_REGENERATION_SUCCESS = SECURE_SHELL +" Keys were regenerated successfully.";
	/**
	 * Popup texts for the two ways key regeneration can stop in handleRegenerateKeys: the Secure
	 * Shell requested state could not be written as Enable before the keys were committed, or as
	 * Disable afterwards.
	 */
	final private static String SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_ENABLE_SSH_SERVICE ="CSS is unable to Enable the " + 
		SECURE_SHELL + " Service. " + SECURE_SHELL +" Keys regeneration failed.";
	final private static String SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_DISABLE_SSH_SERVICE ="CSS is unable to Disable " + 
		SECURE_SHELL + " Service. " + SECURE_SHELL +" Keys regeneration failed.";
	
	//Regenerate keys for ssh service time operation constants
	private static final int SSH_KEYS_REGENERATION_OPERATION_POLLING_INTERVAL = 1000; 
	/**
	 * Interval and timeout passed unchanged to MessagingAdapter.commitSSHPublicKeyWithProgressBar
	 * when the keys are committed.
	 */
	private static final int SSH_KEYS_REGENERATION_OPERATION_POLLING_TIMEOUT = 5 * 1000;
	
	final private static String SECURE_TERM_ACCESS_ACT = SECURE_TERMINAL + " (Actual)";
	final private static String SECURE_TERM_ACCESS_REQ = SECURE_TERMINAL + " (Requested)";
	final private static int SECURE_TERM_ACCESS_DEFAULT = NMA_DISABLED;
	final private static String SECURE_TERM_ACCESS_ACT_TOOLTIP = SECURE_TERMINAL + " Operational status.";
	final private static String SECURE_TERM_ACCESS_REQ_TOOLTIP = SECURE_TERMINAL + " Service Requested state.";
	final private static String SECURE_TERM_ACCESS_REQ_STATUS = "Configure " + SECURE_TERMINAL + " Service Requested state.";			

	final private static String SECURE_FTP_ACCESS_ACT = SECURE_FTP +  " (Actual)";
	final private static String SECURE_FTP_ACCESS_REQ = SECURE_FTP +  " (Requested)";
	final private static int SECURE_FTP_ACCESS_DEFAULT = NMA_DISABLED;
	final private static String SECURE_FTP_ACCESS_ACT_TOOLTIP = SECURE_FTP +  " Operational status.";
	final private static String SECURE_FTP_ACCESS_REQ_TOOLTIP = SECURE_FTP +  " Requested state.";
	final private static String SECURE_FTP_ACCESS_REQ_STATUS = "Configure " + SECURE_FTP +  " Service Requested state.";			

	final private static String SSH_PORT = "Service Port";
	/**
	 * The port field is created with 22 and a range of 1 to 65535. buildSshPanel makes it disabled
	 * and read-only, and handleRead puts 22 back as its current value.
	 */
	final private static int SSH_PORT_DEFAULT = 22;
	final private static int SSH_PORT_MIN = 1;
	final private static int SSH_PORT_MAX = 65535;
	final private static String SSH_PORT_TOOLTIP = SECURE_SHELL + " Service Port.";
	final private static String SSH_PORT_STATUS = "Configure " + SECURE_SHELL + " Service Port.";			

	final private static String SSH_ENCODING_TYPE = "Service Encryption";
	/**
	 * Captions of the encryption check boxes, passed whole to the encoding check-box panel.
	 */
	final private static String SSH_ENCODING_TYPES[] = {"None (Clear Text)", "3DES-CBC", "DES-CBC", "AES-CBC-128", "BLOWFISH-CBC", "CAST-CBC-128", "ARCFOUR"};
	/**
	 * Passed to the encoding check-box panel and set again by setSshPortMacAndEncodingDefaults.
	 * That panel class decides how the number selects boxes.
	 */
	final private static int SSH_ENCODING_TYPE_DEFAULT = 8;
	final private static String SSH_ENCODING_TYPE_TOOLTIP = SECURE_SHELL + " Service Encryption Type.";
	final private static String SSH_ENCODING_TYPE_STATUS = "Configure " + SECURE_SHELL + " Service Encryption Type.";			

	final private static String SSH_MAC_TYPE = "Message Authentication Code";
	final private static String SSH_MAC_TYPES[] = {"None", "SHA1", "SHA1-96", "MD5", "MD5-96"};
	/**
	 * Evaluates to 4 for the five MAC names here. Like the encoding default, it goes to the
	 * check-box panel and is restored by setSshPortMacAndEncodingDefaults.
	 */
	final private static int SSH_MAC_TYPE_DEFAULT = SSH_MAC_TYPES.length - 1;
	final private static String SSH_MAC_TYPE_TOOLTIP = SECURE_SHELL + " Service Message Authentication Code Type.";
	final private static String SSH_MAC_TYPE_STATUS = "Configure " + SECURE_SHELL + " Service Message Authentication Code Type.";			

	final private static String LOGIN_SESSION = "Login Session";
	final private static String LOGIN_TIMEOUT = "Session Timeout [sec]";
	/**
	 * A timeout of 0 is within range and is the default. The lockout, password-interval and
	 * password-aging fields also accept 0, while login attempts and login delay start at 1.
	 */
	final private static int LOGIN_TIMEOUT_DEFAULT = 0;
	final private static int LOGIN_TIMEOUT_MIN = 0;
	final private static int LOGIN_TIMEOUT_MAX = 65535;
	final private static String LOGIN_TIMEOUT_TOOLTIP = "Idle Session Timeout time.";
	final private static String LOGIN_TIMEOUT_STATUS  = "Number of seconds before an idle client is disconnected.";			

	final private static String LOGIN_ATTEMPTS = "Authentication Attempts";
	final private static int LOGIN_ATTEMPTS_DEFAULT = 3;
	final private static int LOGIN_ATTEMPTS_MIN = 1;
	final private static int LOGIN_ATTEMPTS_MAX = 10;
	final private static String LOGIN_ATTEMPTS_TOOLTIP = "Login Session Maximum Authentication Attempts.";
	final private static String LOGIN_ATTEMPTS_STATUS  = "Maximum Authentication Attempts before device initiates protection against intrusion.";			

	final private static String LOGIN_LOCKOUT = "Session Lockout Time [sec]";
	final private static int LOGIN_LOCKOUT_DEFAULT = 900;
	final private static int LOGIN_LOCKOUT_MIN = 0;
	final private static int LOGIN_LOCKOUT_MAX = 65535;
	final private static String LOGIN_LOCKOUT_TOOLTIP = "Login Session Lockout Time.";
	final private static String LOGIN_LOCKOUT_STATUS  = "Lockout time for an account that has previously exceeded the maximum Authentication Attempts.";			

	final private static String LOGIN_DELAY = "Failed Login Delay [sec]";
	final private static int LOGIN_DELAY_DEFAULT = 5;
	final private static int LOGIN_DELAY_MIN = 1;
	final private static int LOGIN_DELAY_MAX = 10;
	final private static String LOGIN_DELAY_TOOLTIP = "Failed Login Delay.";
	final private static String LOGIN_DELAY_STATUS  = "Delay between failed login attempts.";			

	final private static String PASSWORD_CONFIGURATION = "Password Configuration";
	final private static String PASSWORD_CHANGE_INTERVAL = "Change Interval Limit [days]";
	final private static int PASSWORD_CHANGE_INTERVAL_DEFAULT = 1;
	final private static int PASSWORD_CHANGE_INTERVAL_MIN = 0;
	final private static int PASSWORD_CHANGE_INTERVAL_MAX = 65535;
	final private static String PASSWORD_CHANGE_INTERVAL_TOOLTIP = "Password Change Interval Limit time.";
	final private static String PASSWORD_CHANGE_INTERVAL_STATUS  = "How often device's local passwords are allowed to be changed.";

	final private static String PASSWORD_CHANGE_AGING = "Password Aging Time [days]";
	final private static int PASSWORD_CHANGE_AGEING_DEFAULT = 0;
	final private static int PASSWORD_CHANGE_AGEING_MIN = 0;
	final private static int PASSWORD_CHANGE_AGEING_MAX = 65535;
	final private static String PASSWORD_CHANGE_AGEING_TOOLTIP = "Password Aging time.";
	final private static String PASSWORD_CHANGE_AGEING_STATUS  = "Maximum age of device's local passwords before they must be changed.";

	private final static HashMap c_mapLabelProperties = new HashMap();
	static{	//this map used for setting Label Display properties according to Label content. Label will look according to 
			//object value and property defined in this map.
		c_mapLabelProperties.put(ON, CSSExtendedUIFields.UIExtendableLabelType.COLOR_GREEN);
		c_mapLabelProperties.put(OFF, CSSExtendedUIFields.UIExtendableLabelType.COLOR_RED);
		c_mapLabelProperties.put(N_A, CSSExtendedUIFields.UIExtendableLabelType.COLOR_BLACK);
	}
	
	
	/**
	 * LinkedHashMap keeps insertion order, so the combo box lists None, RADIUS-PAP and RADIUS-CHAP
	 * in that order. The entries are keyed by the Integer values 0, 1 and 2.
	 */
	private final static LinkedHashMap c_mapRadiusTypes = new LinkedHashMap();
	
	static{	//this map used for setting ComboBox's values.
			c_mapRadiusTypes.put(new Integer(0), "None");
			c_mapRadiusTypes.put(new Integer(1), "RADIUS-PAP");
			c_mapRadiusTypes.put(new Integer(2), "RADIUS-CHAP");
	}

	/**
	 * Insertion order puts Enable before Disable in every requested-state button pair. The keys
	 * are NMA_ENABLED and NMA_DISABLED, the values the button panels report through
	 * getCurrentValue.
	 */
	private final static LinkedHashMap c_mapNmaEnableDisableButtons = new LinkedHashMap();
	
	static{	//this map used for setting Buttons names.
		c_mapNmaEnableDisableButtons.put(new Integer(NMA_ENABLED), ENABLE);
		c_mapNmaEnableDisableButtons.put(new Integer(NMA_DISABLED), DISABLE);
	}

	//panel
	private JPanel m_panCentralAuthentication = new JPanel();

	/**
	 * Each editable setting pairs a plain JLabel with an extended field. The build methods place
	 * them side by side and link them with setLabelForComponent.
	 */
	private JLabel 							m_labRadiusType = 
		new JLabel(RADIUS_TYPE,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableComboBoxType	m_voRadiusType = 
		new CSSExtendedUIFields.ExtendedComboBox(c_mapRadiusTypes ,RADIUS_TYPE_DEFAULT);
	
	private JLabel 									m_labCacheSize = 
		new JLabel(CACHE_SIZE,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableIntegerTextFieldType	m_voCacheSize = 
		new CSSExtendedUIFields.ExtendedIntegerTextField(CACHE_SIZE_DEFAULT,CACHE_SIZE_MIN,CACHE_SIZE_MAX);
	
	//panel
	private JPanel  m_panClearServices = new JPanel();

	private JLabel									m_labTelnetAccessReq = 
		new JLabel(TELNET_ACCESS_REQ,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private JLabel									m_labTelnetAccessActDesc = 
		new JLabel(TELNET_ACCESS_ACT,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	/**
	 * Actual-state labels start as N/A and coloured black through c_mapLabelProperties. Only
	 * setActualServiceState and setActualsToNA change them.
	 */
	private CSSExtendedUIFields.UIExtendableLabelType					m_labTelnetAccessActValue = 
			new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, N_A);
	/**
	 * TELNET requested-state pair. Unlike the Secure Shell and Secure FTP pairs it gets no action
	 * listener, so clicking it triggers no dependency update.
	 */
	private CSSExtendedUIFields.UIExtendableButtonPanelType			m_panTelnetAccess = 
		new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons,TELNET_ACCESS_DEFAULT);
	private JLabel									m_labClearFtpAccessReq = 
		new JLabel(CLEAR_FTP_ACCESS_REQ,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private JLabel									m_labClearFtpAccessActDesc = 
		new JLabel(CLEAR_FTP_ACCESS_ACT,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableLabelType					m_labClearFtpAccessActValue = 
			new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, N_A);
	private CSSExtendedUIFields.UIExtendableButtonPanelType			m_panClearFtpAccess = 
		new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons,CLEAR_FTP_ACCESS_DEFAULT);


	//panel
	private JPanel 								m_panSsh = new JPanel();
	private JLabel 								m_labSshServReq = 
		new JLabel(SSH_ACCESS_REQ,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private JLabel 								m_labSshServActDesc = 
		new JLabel(SSH_ACCESS_ACT,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableLabelType					m_labSshServActValue = 
			new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, N_A);
    /**
     * The Secure Shell requested state drives the enabling of Secure Terminal, Secure FTP,
     * Regenerate Keys and Clear FTP. It also drives the restart decision and the key-regeneration
     * sequence.
     */
    CSSExtendedUIFields.UIExtendableButtonPanelType	m_panSshAccess = 
		new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons,SSH_ACCESS_DEFAULT);
    private JLabel									m_labSecureTermReq = 
		new JLabel(SECURE_TERM_ACCESS_REQ,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private JLabel									m_labSecureTermActDesc = 
		new JLabel(SECURE_TERM_ACCESS_ACT,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableLabelType					m_labSecureTermActValue = 
			new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, N_A);
	private CSSExtendedUIFields.UIExtendableButtonPanelType			m_panSecureTermAccess = 
		new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons,SECURE_TERM_ACCESS_DEFAULT);
    private JLabel									m_labSecureFtpReq = 
		new JLabel(SECURE_FTP_ACCESS_REQ,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private JLabel									m_labSecureFtpActDesc = 
		new JLabel(SECURE_FTP_ACCESS_ACT,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
    private CSSExtendedUIFields.UIExtendableLabelType					m_labSecureFtpActValue = 
			new CSSExtendedUIFields.ExtendedLabel(c_mapLabelProperties, N_A);
	private CSSExtendedUIFields.UIExtendableButtonPanelType			m_panSecureFtpAccess = 
		new CSSExtendedUIFields.ExtendedButtonPanel(c_mapNmaEnableDisableButtons,SECURE_FTP_ACCESS_DEFAULT);

	private JLabel 									m_labSshPort = 
		new JLabel(SSH_PORT,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	/**
	 * After buildSshPanel this field is disabled and not editable, and setPanelControlsEnabled
	 * never touches it, so the port is only ever displayed.
	 */
	private CSSExtendedUIFields.UIExtendableIntegerTextFieldType	m_voSshPort = 
		new CSSExtendedUIFields.ExtendedIntegerTextField(SSH_PORT_DEFAULT,SSH_PORT_MIN,SSH_PORT_MAX);
	/**
	 * Created without text. It shares grid cell (0,8) with the MAC check-box panel and is linked
	 * to that panel as its label. The encoding label below is built the same way.
	 */
	private JLabel 									m_labSshMacType = 
		new JLabel(CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableCheckBoxesPanelType		m_panSshMacType = 
		new CSSExtendedUIFields.ExtendedCheckBoxesPanel(SSH_MAC_TYPES, SSH_MAC_TYPE_DEFAULT);
	private JLabel 									m_labSshEncodingType = 
		new JLabel(CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	/**
	 * The encoding panel is built with an extra argument of 3 that the MAC panel does not get. The
	 * check-box panel class decides what that argument controls.
	 */
	private CSSExtendedUIFields.UIExtendableCheckBoxesPanelType		m_panSshEncodingType = 
		new CSSExtendedUIFields.ExtendedCheckBoxesPanel(SSH_ENCODING_TYPES,3, SSH_ENCODING_TYPE_DEFAULT);

	//panel
	private JPanel  m_panLoginSetting = new JPanel();
	
	private JLabel 									m_labLoginTimeout = 
		new JLabel(LOGIN_TIMEOUT,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableIntegerTextFieldType	m_voLoginTimeout = 
		new CSSExtendedUIFields.ExtendedIntegerTextField(LOGIN_TIMEOUT_DEFAULT,LOGIN_TIMEOUT_MIN,LOGIN_TIMEOUT_MAX);
	
	private JLabel 									m_labLoginAttempts = 
		new JLabel(LOGIN_ATTEMPTS,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableIntegerTextFieldType	m_voLoginAttempts = 
		new CSSExtendedUIFields.ExtendedIntegerTextField(LOGIN_ATTEMPTS_DEFAULT,LOGIN_ATTEMPTS_MIN,LOGIN_ATTEMPTS_MAX);
	
	private JLabel 									m_labLoginLockout = 
		new JLabel(LOGIN_LOCKOUT,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableIntegerTextFieldType	m_voLoginLockout = 
		new CSSExtendedUIFields.ExtendedIntegerTextField(LOGIN_LOCKOUT_DEFAULT,LOGIN_LOCKOUT_MIN,LOGIN_LOCKOUT_MAX);

	private JLabel 									m_labLoginDelay = 
		new JLabel(LOGIN_DELAY,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableIntegerTextFieldType	m_voLoginDelay = 
		new CSSExtendedUIFields.ExtendedIntegerTextField(LOGIN_DELAY_DEFAULT,LOGIN_DELAY_MIN,LOGIN_DELAY_MAX);

	//panel
	private JPanel m_panPasswordConfiguration = new JPanel();

	private JLabel 									m_labPasswordChangeInterval = 
		new JLabel(PASSWORD_CHANGE_INTERVAL,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableIntegerTextFieldType	m_voPasswordChangeInterval = 
		new CSSExtendedUIFields.ExtendedIntegerTextField(
			PASSWORD_CHANGE_INTERVAL_DEFAULT,
			PASSWORD_CHANGE_INTERVAL_MIN,
			PASSWORD_CHANGE_INTERVAL_MAX);
	private JLabel									m_labPasswordChangeAgeing = 
		new JLabel(PASSWORD_CHANGE_AGING,CSSExtendedUIFields.ICON_DEFAULT,SwingConstants.LEADING);
	private CSSExtendedUIFields.UIExtendableIntegerTextFieldType	m_voPasswordChangeAgeing = 
		new CSSExtendedUIFields.ExtendedIntegerTextField(
			PASSWORD_CHANGE_AGEING_DEFAULT,
			PASSWORD_CHANGE_AGEING_MIN,
			PASSWORD_CHANGE_AGEING_MAX);

	/**
	 * Regenerate Keys button. handleSecureShellStateDependencies enables it only while Secure
	 * Shell is requested Enable and its actual label reads On.
	 */
	private JButton	m_butRegenerateKeys = new JButton(REGENERATE_KEYS_BUTTON);
	public JButton	m_butWrite = new JButton();
	private JPanel 	m_panLeft = new JPanel();
	private JPanel 	m_panRight = new JPanel();
	/**
	 * Created in buildScreen before the panels are built, since every build method registers its
	 * components and status texts with it.
	 */
	private StatusBarListener				m_oStatusBarListener;

	/**
	 * Parent screen, set by buildScreen. It supplies popups, read and write error handling,
	 * screen-wide enabling, getParametersFromDevice, and the m_oLocker monitor that handleWrite
	 * and handleRegenerateKeys wait on.
	 */
	RemoteAccessLoginBannerScreenProxy 	m_panParent;
	
	
	/**
	 * Created when the field is initialised, so they exist before buildSshPanel attaches them and
	 * before refireAllScreenDependencies fires them by hand.
	 */
	private SshReqStateRadioButtonListener m_oSshReqStateRadioButtonListener = 
		new SshReqStateRadioButtonListener();
	private SftpReqStateRadioButtonListener m_oSftpReqStateRadioButtonListener = 
		new SftpReqStateRadioButtonListener();
	private SshEncodingAndMacTypeListener m_oSshEncodingAndMacTypeListener = 
		new SshEncodingAndMacTypeListener();
	private RegenerateKeysButtonListener m_oRegenerateKeysButtonListener = 
		new RegenerateKeysButtonListener();

	/**
	 * Per-group field lists, filled in buildScreen by scanning each titled panel. The restart
	 * checks combine them: a Secure Shell restart considers the SSH, central-auth, password and
	 * login groups, and a clear-service restart considers only central-auth, password and login.
	 */
	private Vector m_listCentralAuthFields;
	private Vector m_listSecureShellServFields;
	private Vector m_listPasswordConfFields;
	private Vector m_listClearServFields;
	private Vector m_listLoginSessionFields;
	/**
	 * Union of the five group lists. It is the list used by initialize, validatePanel,
	 * restoreSavedValues, storeSecurityParams, StoreCurrentAsSave and
	 * isRemoteAccessConfigurationChanged.
	 */
	private Vector m_listAllUIFields;
	
	/**
	 * Holder of the pollers and of the error text collected during one write. It is created in
	 * buildScreen and reused for every later write.
	 */
	TimeOperations m_oTimeOperations;
		
	/**
	* Constructor for the class.
	*/
	public RemoteAccessPanel() {
		
		// The constructor only records entry and exit. All wiring happens in buildScreen, which
		// callers must invoke before any other method of the panel.
		Audit.audit(1011,FILE,"RemoteAccessPanel()");
		
		
		
		
		Audit.audit(1012,FILE,"RemoteAccessPanel()");
	}

	/**
	* Show the panel on the screen.
	*/
	public void buildScreen(RemoteAccessLoginBannerScreenProxy p_window, UIStatusBar p_oStatusBar) {
		Audit.audit(1011,FILE,"Enter buildScreen(), p_window = "+ p_window +", p_statusBar = "+p_oStatusBar);
		
		m_panParent = p_window;
		m_oTimeOperations = new TimeOperations(m_panParent);
		// The status-bar listener must exist before the build methods below, which register each
		// field's status text with it.
		m_oStatusBarListener = new StatusBarListener(p_oStatusBar);

		setLayout(new GridBagLayout());
		// One constraints object is reused for every add. GridBagLayout copies the constraints
		// when a component is added, so each block only needs to set anchor, grid position and
		// insets again before its add.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;		
		Insets margins = null;

		/*					
		 * 
		 *	LEFT PANEL
		 *
		 */
		m_panLeft.setLayout(new GridBagLayout());

		//Secure Shell Services 
		buildSshPanel();
		
		margins = new Insets(4, 0, 0, 0);			
		gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = margins;
		// The left column holds only the Secure Shell group, at its top.
		m_panLeft.add(m_panSsh, gbc);
		

		margins = new Insets(5, 5, 5, 5);			
		gbc.anchor = java.awt.GridBagConstraints.NORTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = margins;
		
		// The left column sits at cell (0,0) of this panel, anchored north with a 5-pixel margin
		// all round.
		add(m_panLeft, gbc);


		/*					
		 * 
		 *	RIGHT PANEL
		 *
		 */
		m_panRight.setLayout(new GridBagLayout());

		//Central Authentication
		buildCentralAuthenticationPanel();
		
		margins = new Insets(4, 0, 0, 0);			
		gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = margins;
		// The right column stacks four groups in rows 0 to 3: central authentication, password
		// configuration, clear services and login session.
		m_panRight.add(m_panCentralAuthentication, gbc);
		
		//Password Configuration
		buildPasswordConfigurationPanel();
		
		margins = new Insets(5, 0, 0, 0);			
		gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panRight.add(m_panPasswordConfiguration, gbc);
		
		//Clear Services 	
		buildClearServicesPanel();
		
		margins = new Insets(5, 0, 0, 0);			
		gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = margins;
		m_panRight.add(m_panClearServices, gbc);
		
		//Login Session
		buildLoginSettingPanel();
		
		margins = new Insets(5, 0, 0, 0);			
		gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = margins;
		m_panRight.add(m_panLoginSetting, gbc);

		margins = new Insets(5, 5, 5, 5);			
		gbc.anchor = java.awt.GridBagConstraints.NORTH;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = margins;
		
		// The right column sits at cell (1,0), beside the left one.
		add(m_panRight, gbc);


		
		//filling vectors from panels.
		m_listCentralAuthFields = new Vector();
		m_listSecureShellServFields = new Vector();
		m_listPasswordConfFields = new Vector(); 
		m_listClearServFields = new Vector();    
		m_listLoginSessionFields = new Vector();   
		
		// This scan runs after the build methods because it collects the extended fields the
		// panels already contain. Run earlier, it would find empty panels and leave the lists
		// empty.
		CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panCentralAuthentication,m_listCentralAuthFields);
		CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panSsh,m_listSecureShellServFields);
		CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panPasswordConfiguration,m_listPasswordConfFields);
		CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panClearServices,m_listClearServFields);
		CSSExtendedUIFields.getExtendedFieldsFromContainer(m_panLoginSetting,m_listLoginSessionFields);

		// Combined in group order. Any method that walks m_listAllUIFields sees central
		// authentication first and login session last.
		m_listAllUIFields = new Vector(); 
		m_listAllUIFields.addAll(m_listCentralAuthFields);
		m_listAllUIFields.addAll(m_listSecureShellServFields);
		m_listAllUIFields.addAll(m_listPasswordConfFields);
		m_listAllUIFields.addAll(m_listClearServFields);
		m_listAllUIFields.addAll(m_listLoginSessionFields);

		Audit.audit(1012,FILE,"Exit buildScreen()");

	}
	
	/**
	 * Two rows: the authentication type with a combo box, and the cache size with a right-aligned
	 * integer field. Labels go in column 0 anchored west, and values go in column 1 anchored east.
	 */
	private void buildCentralAuthenticationPanel() {
		Audit.audit(1011,FILE,"Enter buildCentralAuthenticationPanel()");
		GridBagConstraints gbc;
		Insets margins;

		gbc = new GridBagConstraints();
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;		
		gbc.weightx = 1.0;
		margins = null;
		m_panCentralAuthentication.setLayout(new GridBagLayout());
		m_panCentralAuthentication.setBorder(BorderFactory.createTitledBorder(CENTRAL_AUTHENTICATION));
		
		

		//Radius Type Label		
		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = margins;
		m_panCentralAuthentication.add(m_labRadiusType, gbc);
		m_labRadiusType.setToolTipText(RADIUS_TYPE_TOOLTIP);

		//Radius Type Value		
		margins = new Insets(3, 10, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = margins;
		// Each value field is added first, then given its status-bar text, then linked to its
		// label.
		m_panCentralAuthentication.add(m_voRadiusType.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voRadiusType.getJComponent(), RADIUS_TYPE_STATUS);
		m_voRadiusType.setLabelForComponent(m_labRadiusType);

		//Cache Size Label		
		margins = new Insets(2, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panCentralAuthentication.add(m_labCacheSize, gbc);
		m_labCacheSize.setToolTipText(CACHE_SIZE_TOOLTIP);
		
		//Cache Size Value		
		margins = new Insets(2, 10, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panCentralAuthentication.add(m_voCacheSize.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voCacheSize.getJComponent(), CACHE_SIZE_STATUS);
		m_voCacheSize.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
		m_voCacheSize.setLabelForComponent(m_labCacheSize);
	
		Audit.audit(1012,FILE,"Exit buildCentralAuthenticationPanel()");
	}
	
	/**
	 * Builds the Secure Shell group in rows 0 to 9. The rows hold the SSH actual and requested
	 * states, Regenerate Keys across both columns, the Secure Terminal and Secure FTP actual and
	 * requested rows, the port, and the MAC and encoding check-box groups. Only the SSH and SFTP
	 * button pairs and the two check-box groups get listeners, and the port, MAC and encoding
	 * controls end up disabled.
	 */
	private void buildSshPanel() {
		Audit.audit(1011,FILE,"Enter buildSshPanel()");
		GridBagConstraints gbc;
		Insets margins;

		gbc = new GridBagConstraints();
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;		
		gbc.weightx = 1.0;
		margins = null;
		m_panSsh.setLayout(new GridBagLayout());
		m_panSsh.setBorder(BorderFactory.createTitledBorder(SSH));
		
		


		/* ROW #0 */
		//SSH Actual state Label
		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = margins;
		m_panSsh.add(m_labSshServActDesc, gbc);
		m_labSshServActDesc.setToolTipText(SSH_ACCESS_ACT_TOOLTIP);

		margins = new Insets(3, 5, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = margins;
		m_panSsh.add(m_labSshServActValue.getJComponent(), gbc);
		m_labSshServActValue.getJComponent().setToolTipText(SSH_ACCESS_ACT_TOOLTIP);

		/* ROW #1 */
		//SSH Requested state Label
		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panSsh.add(m_labSshServReq, gbc);
		m_labSshServReq.setToolTipText(SSH_ACCESS_REQ_TOOLTIP);

		//SSH Requested state buttons
		m_panSshAccess.getJComponent().setLayout(new GridLayout(1,2,5,5));
		m_panSshAccess.setLabelForComponent(m_labSshServReq);
		// Each click on SSH Enable or Disable revalidates the MAC and encoding groups, which
		// depend on SSH being requested Enable. It then reapplies the Secure Terminal, Secure FTP,
		// Regenerate Keys and Clear FTP dependencies.
		m_panSshAccess.addActionListenerToComponents(m_oSshReqStateRadioButtonListener);
		m_panSshAccess.registerComponentsInStatusBarListener(m_oStatusBarListener,SSH_ACCESS_REQ_STATUS);
		

		margins = new Insets(3, 0, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panSsh.add(m_panSshAccess.getJComponent(), gbc);


		/* ROW #2 by 2 columns*/
		//Regenerate Keys button
		margins = new Insets(10, 10, 10, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = margins;
		// The button is made taller and spans both columns. The two settings go back to 0 and 1
		// right after the add, or every later row would inherit them.
		gbc.ipady = 8;
		gbc.gridwidth = 2;
		m_panSsh.add(m_butRegenerateKeys, gbc);
		m_butRegenerateKeys.setToolTipText(REGENERATE_KEYS_TOOLTIP);
		m_oStatusBarListener.registerComponent(m_butRegenerateKeys, REGENERATE_KEYS_STATUS);
		m_butRegenerateKeys.addActionListener(m_oRegenerateKeysButtonListener);

		//Restore defaults
		gbc.ipady = 0;
		gbc.gridwidth = 1;

		/* ROW #3*/
		//Secure Terminal Actual state Label
		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = margins;
		m_panSsh.add(m_labSecureTermActDesc, gbc);
		m_labSecureTermActDesc.setToolTipText(SECURE_TERM_ACCESS_ACT_TOOLTIP);

		margins = new Insets(3, 5, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.insets = margins;
		m_panSsh.add(m_labSecureTermActValue.getJComponent(), gbc);
		m_labSecureTermActValue.getJComponent().setToolTipText(SECURE_TERM_ACCESS_ACT_TOOLTIP);

		/* ROW #4 */
		//Secure Terminal Requested state Label
		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.insets = margins;
		m_panSsh.add(m_labSecureTermReq, gbc);
		m_labSecureTermReq.setToolTipText(SECURE_TERM_ACCESS_REQ_TOOLTIP);

		//Secure Terminal Requested state buttons
		m_panSecureTermAccess.getJComponent().setLayout(new GridLayout(1,2,5,5));
		m_panSecureTermAccess.setLabelForComponent(m_labSecureTermReq);
		m_panSecureTermAccess.registerComponentsInStatusBarListener(m_oStatusBarListener,SECURE_TERM_ACCESS_REQ_STATUS);

		margins = new Insets(3, 0, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.insets = margins;
		m_panSsh.add(m_panSecureTermAccess.getJComponent(), gbc);

		/* ROW #5 */
		//Secure FTP Actual state Label
		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.insets = margins;
		m_panSsh.add(m_labSecureFtpActDesc, gbc);
		m_labSecureFtpActDesc.setToolTipText(SECURE_FTP_ACCESS_ACT_TOOLTIP);

		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.insets = margins;
		m_panSsh.add(m_labSecureFtpActValue.getJComponent(), gbc);
		m_labSecureFtpActValue.setToolTipText(SECURE_FTP_ACCESS_ACT_TOOLTIP);

		/* ROW #6 */
		//Secure FTP Requested state Label
		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.insets = margins;
		m_panSsh.add(m_labSecureFtpReq, gbc);
		m_labSecureFtpReq.setToolTipText(SECURE_FTP_ACCESS_REQ_TOOLTIP);

		//FTP Requested state buttons
		m_panSecureFtpAccess.getJComponent().setLayout(new GridLayout(1,2,5,5));
		m_panSecureFtpAccess.setLabelForComponent(m_labSecureFtpReq);
		m_panSecureFtpAccess.registerComponentsInStatusBarListener(m_oStatusBarListener,SECURE_FTP_ACCESS_REQ_STATUS);
		m_panSecureFtpAccess.addActionListenerToComponents(m_oSftpReqStateRadioButtonListener);


		margins = new Insets(3, 0, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 6;
		gbc.insets = margins;
		m_panSsh.add(m_panSecureFtpAccess.getJComponent(), gbc);

		/* ROW #7*/
		//SSH Port Label		
		margins = new Insets(10, 5, 10, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 7;
		gbc.insets = margins;
		m_panSsh.add(m_labSshPort, gbc);
		m_labSshPort.setToolTipText(SSH_PORT_TOOLTIP);

		
		//SSH Port Value		
		m_voSshPort.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
		
		margins = new Insets(2, 10, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 1;
		gbc.gridy = 7;
		gbc.insets = margins;
		m_panSsh.add(m_voSshPort.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voSshPort.getJComponent(), SSH_PORT_STATUS);
		m_voSshPort.setLabelForComponent(m_labSshPort);
		// The port stays disabled and read-only here. Its current value only changes through
		// handleRead, restores or loaded properties.
		m_voSshPort.setEnabled(false);
		m_voSshPort.setEditable(false);

		
		//Mac Type Label		
		margins = new Insets(1, 2, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 8;
		gbc.insets = margins;
		// The MAC label and the MAC panel below both occupy cell (0,8). The panel is added with a
		// 20-pixel left inset, so it renders beside the empty label.
		m_panSsh.add(m_labSshMacType, gbc);

		//Mac Type Value	

		m_panSshMacType.getJComponent().setLayout(new FlowLayout());
		m_panSshMacType.getJComponent().setBorder(BorderFactory.createTitledBorder(SSH_MAC_TYPE));
		m_panSshMacType.registerComponentsInStatusBarListener(m_oStatusBarListener,SSH_MAC_TYPE_STATUS);
		m_panSshMacType.addComponentsItemListeners(m_oSshEncodingAndMacTypeListener);
		margins = new Insets(1, 20, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 8;
		// This width of 2 is not reset afterwards. The encoding block sets 2 again for its own
		// panel, and the label before it inherits 2 as well.
		gbc.gridwidth = 2;
		gbc.insets = margins;
		m_panSsh.add(m_panSshMacType.getJComponent(), gbc);
		m_panSshMacType.setToolTipText(SSH_MAC_TYPE_TOOLTIP);
		m_panSshMacType.setLabelForComponent(m_labSshMacType);
		// The MAC group is disabled, and setPanelControlsEnabled never re-enables it. Its item
		// listener still validates whenever its value changes programmatically.
		m_panSshMacType.setEnabled(false);

		//Mac Encoding Label		
		margins = new Insets(0, 2, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.insets = margins;
		m_panSsh.add(m_labSshEncodingType, gbc);

		m_panSshEncodingType.getJComponent().setBorder(BorderFactory.createTitledBorder(SSH_ENCODING_TYPE));
		m_panSshEncodingType.registerComponentsInStatusBarListener(m_oStatusBarListener,SSH_ENCODING_TYPE_STATUS);
		m_panSshEncodingType.addComponentsItemListeners(m_oSshEncodingAndMacTypeListener);

		//Mac Encoding Buttons
		margins = new Insets(0, 20, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.gridwidth = 2;
		gbc.insets = margins;
		m_panSsh.add(m_panSshEncodingType.getJComponent(), gbc);
		m_panSshEncodingType.setToolTipText(SSH_ENCODING_TYPE_TOOLTIP);
		m_panSshEncodingType.setLabelForComponent(m_labSshEncodingType);
		// The encoding group is disabled in the same way as the MAC group and is never re-enabled
		// by this class.
		m_panSshEncodingType.setEnabled(false);

		Audit.audit(1012,FILE,"Exit buildSshPanel()");}
		
	/**
	 * Two rows, change-interval limit and aging time, each a right-aligned integer field ten
	 * columns wide. Here the labels are anchored east and the values west, the reverse of the
	 * central-authentication group.
	 */
	private void buildPasswordConfigurationPanel() {
		Audit.audit(1011,FILE,"Enter buildPasswordConfigurationPanel()");
		GridBagConstraints gbc;
		Insets margins;

		gbc = new GridBagConstraints();
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;		
		gbc.weightx = 1.0;
		margins = null;
		m_panPasswordConfiguration.setLayout(new GridBagLayout());
		m_panPasswordConfiguration
			.setBorder(BorderFactory.createTitledBorder(PASSWORD_CONFIGURATION));//"Password Configuration"

		//Password Change Interval Limit time Label
		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = margins;
		m_panPasswordConfiguration.add(m_labPasswordChangeInterval, gbc);
		m_labPasswordChangeInterval.setToolTipText(PASSWORD_CHANGE_INTERVAL_TOOLTIP);

		//Password Change Interval Limit time Value
		m_voPasswordChangeInterval.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
		m_voPasswordChangeInterval.getJComponent().setColumns (10);
		margins = new Insets(3, 10, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = margins;
		m_panPasswordConfiguration.add(m_voPasswordChangeInterval.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voPasswordChangeInterval.getJComponent(), PASSWORD_CHANGE_INTERVAL_STATUS);
		m_voPasswordChangeInterval.setLabelForComponent(m_labPasswordChangeInterval);

		//Password Change Ageing time Label
		margins = new Insets(2, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panPasswordConfiguration.add(m_labPasswordChangeAgeing, gbc);
		m_labPasswordChangeAgeing.setToolTipText(PASSWORD_CHANGE_AGEING_TOOLTIP);

		//Password Change Ageing time Value
		m_voPasswordChangeAgeing.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
		m_voPasswordChangeAgeing.getJComponent().setColumns (10);
		margins = new Insets(2, 10, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panPasswordConfiguration.add(m_voPasswordChangeAgeing.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voPasswordChangeAgeing.getJComponent(), PASSWORD_CHANGE_AGEING_STATUS);
		m_voPasswordChangeAgeing.setLabelForComponent(m_labPasswordChangeAgeing);
		
		Audit.audit(1012,FILE,"Exit buildPasswordConfigurationPanel()");
	}
	
	
	
	/**
	 * Four rows: the TELNET actual label, TELNET requested buttons, FTP actual label and FTP
	 * requested buttons. Neither button pair gets a listener here. Clear FTP is instead enabled or
	 * locked by handleSftpStateDependencies.
	 */
	private void buildClearServicesPanel() {
		Audit.audit(1011,FILE,"Enter buildTelnetPanel()");
		GridBagConstraints gbc;
		Insets margins;

		gbc = new GridBagConstraints();
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;		
		gbc.weightx = 1.0;
		margins = null;
		m_panClearServices.setLayout(new GridBagLayout());
		m_panClearServices.setBorder(BorderFactory.createTitledBorder(CLEAR_SERVICES));

		//Actual Status TELNET 

		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = margins;
		m_panClearServices.add(m_labTelnetAccessActDesc, gbc);
		m_labTelnetAccessActDesc.setToolTipText(TELNET_ACCESS_ACT_TOOLTIP);

		margins = new Insets(3, 15, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = margins;
		m_panClearServices.add(m_labTelnetAccessActValue.getJComponent(), gbc);
		m_labTelnetAccessActValue.setToolTipText(TELNET_ACCESS_ACT_TOOLTIP);

		//Requested Status TELNET 

		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panClearServices.add(m_labTelnetAccessReq, gbc);
		m_labTelnetAccessReq.setToolTipText(TELNET_ACCESS_REQ_TOOLTIP);

		//Requested Status buttons 
		m_panTelnetAccess.getJComponent().setLayout(new GridLayout(1,2,5,5));
		m_panTelnetAccess.setLabelForComponent(m_labTelnetAccessReq);
		// No action listener is added, so changing TELNET only matters when a write computes its
		// enable, disable or restart need.
		m_panTelnetAccess.registerComponentsInStatusBarListener(m_oStatusBarListener,TELNET_ACCESS_REQ_STATUS);


		margins = new Insets(3, 10, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panClearServices.add(m_panTelnetAccess.getJComponent(), gbc);

		//Actual Status FTP 

		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = margins;
		m_panClearServices.add(m_labClearFtpAccessActDesc, gbc);
		m_labClearFtpAccessActDesc.setToolTipText(CLEAR_FTP_ACCESS_ACT_TOOLTIP);

		margins = new Insets(3, 15, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = margins;
		m_panClearServices.add(m_labClearFtpAccessActValue.getJComponent(), gbc);
		m_labClearFtpAccessActValue.setToolTipText(CLEAR_FTP_ACCESS_ACT_TOOLTIP);

		//Requested Status FTP 

		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = margins;
		m_panClearServices.add(m_labClearFtpAccessReq, gbc);
		m_labClearFtpAccessReq.setToolTipText(CLEAR_FTP_ACCESS_REQ_TOOLTIP);

		//Requested Status buttons 
		m_panClearFtpAccess.getJComponent().setLayout(new GridLayout(1,2,5,5));
		m_panClearFtpAccess.setLabelForComponent(m_labClearFtpAccessReq);
		m_panClearFtpAccess.registerComponentsInStatusBarListener(m_oStatusBarListener,CLEAR_FTP_ACCESS_REQ_STATUS);


		margins = new Insets(3, 10, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.insets = margins;
		m_panClearServices.add(m_panClearFtpAccess.getJComponent(), gbc);
		


		Audit.audit(1012,FILE,"Exit buildTelnetPanel()");
	}
	
	
	
	/**
	 * Four rows of right-aligned integer fields ten columns wide: idle timeout, authentication
	 * attempts, lockout time and failed-login delay.
	 */
	private void buildLoginSettingPanel() {
		Audit.audit(1011,FILE,"Enter buildLoginSettingPanel()");
		GridBagConstraints gbc;
		Insets margins;

		gbc = new GridBagConstraints();
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;		
		gbc.weightx = 1.0;
		margins = null;
		m_panLoginSetting.setLayout(new GridBagLayout());
		m_panLoginSetting.setBorder(BorderFactory.createTitledBorder(LOGIN_SESSION));

		//login timeout time Label
		margins = new Insets(3, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = margins;
		m_panLoginSetting.add(m_labLoginTimeout, gbc);
		m_labLoginTimeout.setToolTipText(LOGIN_TIMEOUT_TOOLTIP);

		//login timeout time Value
		m_voLoginTimeout.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
		m_voLoginTimeout.getJComponent().setColumns (10);
		margins = new Insets(3, 10, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = margins;
		m_panLoginSetting.add(m_voLoginTimeout.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voLoginTimeout.getJComponent(), LOGIN_TIMEOUT_STATUS);
		m_voLoginTimeout.setLabelForComponent(m_labLoginTimeout);

		//login attempt Label
		margins = new Insets(2, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panLoginSetting.add(m_labLoginAttempts, gbc);
		m_labLoginAttempts.setToolTipText(LOGIN_ATTEMPTS_TOOLTIP);

		//login attempt Value
		m_voLoginAttempts.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
		m_voLoginAttempts.getJComponent().setColumns (10);
		margins = new Insets(2, 10, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = margins;
		m_panLoginSetting.add(m_voLoginAttempts.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voLoginAttempts.getJComponent(), LOGIN_ATTEMPTS_STATUS);
		m_voLoginAttempts.setLabelForComponent(m_labLoginAttempts);


		//login time lockout Label
		margins = new Insets(2, 5, 2, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = margins;
		m_panLoginSetting.add(m_labLoginLockout, gbc);
		m_labLoginLockout.setToolTipText(LOGIN_LOCKOUT_TOOLTIP);

		//login lockout Value
		m_voLoginLockout.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
		m_voLoginLockout.getJComponent().setColumns (10);
		margins = new Insets(2, 10, 2, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = margins;
		m_panLoginSetting.add(m_voLoginLockout.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voLoginLockout.getJComponent(), LOGIN_LOCKOUT_STATUS);
		m_voLoginLockout.setLabelForComponent(m_labLoginLockout);
	
		//Login delay Label
		margins = new Insets(2, 5, 3, 10);			
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = margins;
		m_panLoginSetting.add(m_labLoginDelay, gbc);
		m_labLoginDelay.setToolTipText(LOGIN_DELAY_TOOLTIP);

		//Login delay Value
		m_voLoginDelay.getJComponent().setHorizontalAlignment(SwingConstants.RIGHT);
		m_voLoginDelay.getJComponent().setColumns (10);
		margins = new Insets(2, 10, 3, 5);			
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.insets = margins;
		m_panLoginSetting.add(m_voLoginDelay.getJComponent(), gbc);
		m_oStatusBarListener.registerComponent(m_voLoginDelay.getJComponent(), LOGIN_DELAY_STATUS);
		m_voLoginDelay.setLabelForComponent(m_labLoginDelay);
	
		Audit.audit(1012,FILE,"Exit buildLoginSettingPanel()");
	}
	
	
	/**
	 * Marks every field with CSSExtendedUIFields.markAllFields using the argument 2. It needs
	 * m_listAllUIFields, so buildScreen must have run first.
	 */
	public void initialize(){
		Audit.audit(1011,FILE,"Enter initialize()");		
		
		CSSExtendedUIFields.markAllFields(m_listAllUIFields,2);
		
		Audit.audit(1012,FILE,"Exit initialize()");
	}
	
	/**
	 * Builds a fresh vector each call so the member lists are never changed. The clear-services
	 * group is left out, so a TELNET or FTP change alone never restarts Secure Shell.
	 */
	private boolean isSecureShellServiceConfigurationChanged(){
		Audit.audit(1011,FILE,"Enter isSecureShellServiceConfigurationChanged()");
		Vector listSecureShellServiceFields = new Vector();
		listSecureShellServiceFields.addAll(m_listSecureShellServFields);
		listSecureShellServiceFields.addAll(m_listCentralAuthFields);
		listSecureShellServiceFields.addAll(m_listPasswordConfFields);
		listSecureShellServiceFields.addAll(m_listLoginSessionFields);
		
		boolean bConfigurationChanged = CSSExtendedUIFields.isAnyFieldChanged(listSecureShellServiceFields);
		Audit.audit(1012,FILE,"Exit isSecureShellServiceConfigurationChanged() "+bConfigurationChanged);
		
		return bConfigurationChanged;
	}

	/**
	 * The same check without the SSH and clear-services groups. It is true when any central-auth,
	 * password or login field changed.
	 */
	private boolean isClearServicesConfigurationChanged(){
		Audit.audit(1011,FILE,"Enter isClearServicesConfigurationChanged()");
		Vector listClearServicesFields = new Vector();
		listClearServicesFields.addAll(m_listCentralAuthFields);
		listClearServicesFields.addAll(m_listPasswordConfFields);
		listClearServicesFields.addAll(m_listLoginSessionFields);
		
		boolean bConfigurationChanged = CSSExtendedUIFields.isAnyFieldChanged(listClearServicesFields);
		Audit.audit(1012,FILE,"Exit isClearServicesConfigurationChanged() "+bConfigurationChanged);
		
		return bConfigurationChanged;
	}

	/**
	 * A TELNET restart is requested only when its requested state is unchanged and Enable and a
	 * shared setting changed. A change of the TELNET state itself is left to the enable/disable
	 * path. Example: TELNET stays Enable and Login Attempts goes from 3 to 5, so isChanged is
	 * false, the value is 1, the shared check is true, and the result is true.
	 */
	private boolean isTelnetRestartRequired(){
		Audit.audit(1011,FILE,"Enter isTelnetRestartRequired()");
		boolean bRestartRequired = false;
		if(null != m_panTelnetAccess) {
			Integer nValue = m_panTelnetAccess.getCurrentValue();
			if(	false == m_panTelnetAccess.isChanged() 
				&& null != nValue
				&& NMA_ENABLED == nValue.intValue()){
				bRestartRequired = isClearServicesConfigurationChanged();
			}
		}else{
			Audit.audit(1002,FILE,"Error. m_panTelnetAccess is null.");
		}
		Audit.audit(1012,FILE,"Exit isTelnetRestartRequired(): "+bRestartRequired);
		return bRestartRequired;
	}

	/**
	 * Same rule as the TELNET check, applied to the clear FTP button pair.
	 */
	private boolean isClearFtpRestartRequired(){
		Audit.audit(1011,FILE,"Enter isClearFtpRestartRequired()");
		boolean bRestartRequired = false;
		if(null != m_panClearFtpAccess) {
			Integer nValue = m_panClearFtpAccess.getCurrentValue();
			if(	false == m_panClearFtpAccess.isChanged() 
				&& null != nValue
				&& NMA_ENABLED == nValue.intValue()){
				bRestartRequired = isClearServicesConfigurationChanged();
			}
		}else{
			Audit.audit(1002,FILE,"Error. m_panClearFtpAccess is null.");
		}
		Audit.audit(1012,FILE,"Exit isClearFtpRestartRequired(): "+bRestartRequired);
		return bRestartRequired;
	}
	
	/**
	 * Requires the Secure Shell requested state to be Enable; Disable or null never restarts.
	 * Unlike the clear services, a changed SSH state forces a restart too, so SSH newly switched
	 * to Enable is both polled for enabling and restarted. Otherwise any change in the SSH,
	 * central-auth, password or login groups triggers it.
	 */
	private boolean isSecureShellRestartRequired(){
		Audit.audit(1011,FILE,"Enter isSecureShellRestartRequired()");
		boolean bRestartRequired = false;
		if(null != m_panSshAccess) {
			Integer nValue = m_panSshAccess.getCurrentValue();
			if(	null != nValue
				&& NMA_ENABLED == nValue.intValue()){
				if(true == m_panSshAccess.isChanged())
					bRestartRequired = true;
				else
					bRestartRequired = isSecureShellServiceConfigurationChanged();
			}
		}else{
			Audit.audit(1002,FILE,"Error. m_panSshAccess is null.");
		}
		Audit.audit(1012,FILE,"Exit isSecureShellRestartRequired(): "+bRestartRequired);
		return bRestartRequired;
	}
	
	/**
	 * Returns a tri-state: null when the panel is null or unchanged, TRUE when it changed and now
	 * holds NMA_ENABLED, and FALSE when it changed to anything else, including a null current
	 * value.
	 */
	private Boolean isServiceEnableOrDisableRequired(
			CSSExtendedUIFields.UIExtendableButtonPanelType p_panButtonPanel
		){
		Audit.audit(1011,FILE,"Enter isServiceEnableOrDisableRequired(): panButtonPanel"+p_panButtonPanel);
		Boolean oEnableOrDisable = null;
		if(null != p_panButtonPanel) {
			if(true == p_panButtonPanel.isChanged()){
				oEnableOrDisable = 
					new Boolean(new Integer(NMA_ENABLED).equals(p_panButtonPanel.getCurrentValue()));
			}
		}
		Audit.audit(1012,FILE,"Exit isServiceEnableOrDisableRequired(): "+oEnableOrDisable);
		
		return oEnableOrDisable;
	}

	//true if Enable is required
	//false if Disable is required
	final void doSecureShellServiceRestart(boolean p_bEnableOperation){
		// Writes nothing to the device. It starts a poller that watches only the Secure Shell
		// actual state until it equals Enable or Disable as asked, or the timeout passes, and then
		// notifies m_panParent.m_oLocker. handleRegenerateKeys calls it while holding that monitor
		// and then waits on it.
		Audit.audit(1011,FILE,"Enter doSecureShellServiceRestart() + p_bEnableOperation: "+ p_bEnableOperation);
		
		TimeOperations.ServicesEnableDisableOperations oServicesEnableDisableOperations = 
			m_oTimeOperations.new ServicesEnableDisableOperations(
				ENABLE_OPERATION_POLLING_INTERVAL,
				ENABLE_OPERATION_POLLING_TIMEOUT,
				p_bEnableOperation?(Boolean.TRUE):(Boolean.FALSE),	/*SSH*/
				null,	/*Secure Terminal*/
				null,	/*Secure FTP*/
				null,	/*TELNET*/
				null	/*Clear FTP*/				
		);
		// A zero delay lets the first poll run as soon as the Alarm fires, without an initial
		// pause.
		final int delayInSeconds = 0;
		new Alarm(delayInSeconds, oServicesEnableDisableOperations).start();

		Audit.audit(1012,FILE,"Exit doSecureShellServiceRestart(): ");
	}

	/**
	 * Sends nothing itself. It builds one poller for every service whose requested state changed
	 * and returns true only when it started one, which tells handleWrite to wait on m_oLocker for
	 * the poller's notify.
	 */
	private boolean doServicesEnableDisable(){
		Audit.audit(1011,FILE,"Enter doServicesEnableDisable()");
		boolean bOperationStarted = false;
		
		Boolean bIsSshEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panSshAccess);
		Boolean bIsSecureTermEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panSecureTermAccess);
		Boolean bIsFtpEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panSecureFtpAccess);
		Boolean bIsTelnetEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panTelnetAccess);
		Boolean bIsClearFtpEnableOrDisableRequired = isServiceEnableOrDisableRequired(m_panClearFtpAccess);
		
		// Example: the user switches SSH to Enable and TELNET to Disable. SSH yields TRUE, TELNET
		// yields FALSE and the other three stay null, so the poller watches two OIDs expecting 1
		// and 2.
		if(	null != bIsSshEnableOrDisableRequired
			|| null != bIsSecureTermEnableOrDisableRequired
			|| null != bIsFtpEnableOrDisableRequired
			|| null != bIsTelnetEnableOrDisableRequired
			|| null != bIsClearFtpEnableOrDisableRequired){
			TimeOperations.ServicesEnableDisableOperations oServicesEnableDisableOperations = 
				m_oTimeOperations.new ServicesEnableDisableOperations(
					ENABLE_OPERATION_POLLING_INTERVAL,
					ENABLE_OPERATION_POLLING_TIMEOUT,
					bIsSshEnableOrDisableRequired,
					bIsSecureTermEnableOrDisableRequired,
					bIsFtpEnableOrDisableRequired,
					bIsTelnetEnableOrDisableRequired,
					bIsClearFtpEnableOrDisableRequired	
			);
			bOperationStarted = true;
			final int delayInSeconds = 0;
			new Alarm(delayInSeconds, oServicesEnableDisableOperations).start();
		}
		

		Audit.audit(1012,FILE,"Exit doServicesEnableDisable() Operation started: "+bOperationStarted);
		return bOperationStarted;
	}

	/**
	 * Decides which of Secure Shell, TELNET and clear FTP need a restart, writes all needed
	 * restart OIDs in one synchronous request, and on success starts a poller that waits for each
	 * to report Enable. It returns true only when that poller was started.
	 */
	private boolean doServicesRestart(){
		Audit.audit(1011,FILE,"Enter doServicesRestart()");
		boolean bOperationStarted = false;
		boolean bIsSecureShellRestartRequired = isSecureShellRestartRequired();
		boolean bIsTelnetRestartRequired = isTelnetRestartRequired();
		boolean bIsClearFtpRestartRequired = isClearFtpRestartRequired();
		
		if(	bIsSecureShellRestartRequired
			|| bIsTelnetRestartRequired
			|| bIsClearFtpRestartRequired){
			
			// OIDs are added in a fixed order, SSH then TELNET then clear FTP. The restart poller
			// builds its names in the same order.
			ArrayList listOids = new ArrayList();
			if(bIsSecureShellRestartRequired)
				listOids.add("nmaSecureShellServiceRestartCommand");
			if(bIsTelnetRestartRequired)
				listOids.add("nmaTelnetServiceRestartCommand");
			if(bIsClearFtpRestartRequired)
				listOids.add("nmaClearFTPServiceRestartCommand");

			int size = listOids.size();
			if(size > 0){
				String sOids[] = new String[size];
				String sTypes[] = new String[size];
				String sParams[] = new String[size];
				for(int i = 0; i < size; i++){
					sTypes[i] = "Integer";
					sOids[i] =  listOids.get(i).toString();
					sParams[i] =  NMA_RESTART_FLAG;
				}
				
				// One rule carries every OID together with parallel type and parameter arrays of
				// equal size. Example: SSH and clear FTP both need a restart, giving two OIDs, two
				// Integer types and the parameters "1","1".
				Object tabCmdHandlerRules[][] = {
					{
						new Integer(SERVICES_RESTART_KEY),
						sOids,
						sTypes,
						new Integer(1005)
					}
				};

				ProtocolMultiplexer coreMuxer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
				CmdHandlerRules rules = new CmdHandlerRules(tabCmdHandlerRules);
				CmdHandler coreHandler = new CmdHandler(rules,"ServicesRestart",coreMuxer);
	
				//This handler should not update GUI but should return DataObject
				coreHandler.setGuiUpdater(null);
				
				// Sent synchronously on the calling thread. handleWrite calls this while holding
				// m_oLocker, so the lock is held for the duration of this request.
				DataObject doRmtAccess = coreHandler.processSyncRequest(1,sParams);

				// The poller is built before the result is known so the failure branch can reuse
				// its message builder. On failure all its success flags are still false, so the
				// message names every service that was asked to restart.
				TimeOperations.ServicesRestartOperations oServicesRestartOperations = 
					m_oTimeOperations.new ServicesRestartOperations(
						RESTART_OPERATION_POLLING_INTERVAL,
						RESTART_OPERATION_POLLING_TIMEOUT,
						bIsSecureShellRestartRequired,
						bIsTelnetRestartRequired,
						bIsClearFtpRestartRequired
					
				);
				// On success the poll starts and true makes handleWrite wait. On failure the error
				// pops up at once, and false keeps handleWrite from waiting for a notify that no
				// poller would send.
				if(	null != doRmtAccess
					&& 0 == doRmtAccess.getError()){
					
					bOperationStarted = true;
				
					final int delayInSeconds = 0;
					new Alarm(delayInSeconds, oServicesRestartOperations).start();
				}else{
					String sMessage = oServicesRestartOperations.getServicesRestartFailureMessage();
					if(null != sMessage)
						m_panParent.popupError(sMessage, true);
				}
				
			}
		}
		
		Audit.audit(1012,FILE,"Exit doServicesRestart() Operation started: "+bOperationStarted);
		return bOperationStarted;
	}

	/**
	 * A non-null value of 1 shows On and 2 shows Off; any other number, or a null value, shows N/A
	 * and is recorded in the audit log. A null label is ignored without any change.
	 */
	private void setActualServiceState(CSSExtendedUIFields.UIExtendableLabelType p_labActServiceState, Integer p_nValue){
		Audit.audit(1011,FILE,"Enter setActualServiceState() p_labActServiceState: "+
			p_labActServiceState + "  p_nValue: "+p_nValue);

		if( null != p_nValue
			&& null != p_labActServiceState){

			final int nVal = p_nValue.intValue();
		
			if(NMA_ON == nVal){
    			p_labActServiceState.setCurrentValue(ON);
			}else if(NMA_OFF == nVal){
    			p_labActServiceState.setCurrentValue(OFF);

			}else{
				Audit.audit(1002,FILE,"Value: "+nVal+"is not valid for "+p_labActServiceState);
				p_labActServiceState.setCurrentValue(N_A);
			}
		}else if(null != p_labActServiceState){
			Audit.audit(1002,FILE,"Error parsing integer Value: "+p_nValue);
			p_labActServiceState.setCurrentValue(N_A);
		}
				
		Audit.audit(1012,FILE,"Exit setActualServiceState()");

	}
	
	/**
	 * Dispatches on the service-name constants with exact-case equals. Any other name leaves every
	 * label unchanged.
	 */
	public void setActualServiceStateByName(String p_sServiceName, Integer p_nValue){
		Audit.audit(1011,FILE,"Enter setActualServiceStateByName() p_sServiceName: "+
			p_sServiceName + "  p_nValue: "+p_nValue);
		if(SECURE_SHELL.equals(p_sServiceName))
			setActualServiceState(m_labSshServActValue,p_nValue);

		else if(SECURE_FTP.equals(p_sServiceName))
			setActualServiceState(m_labSecureFtpActValue,p_nValue);

		else if(SECURE_TERMINAL.equals(p_sServiceName))
			setActualServiceState(m_labSecureTermActValue,p_nValue);
		else if(TELNET.equals(p_sServiceName))
			setActualServiceState(m_labTelnetAccessActValue,p_nValue);
		else if(CLEAR_FTP.equals(p_sServiceName))
			setActualServiceState(m_labClearFtpAccessActValue,p_nValue);
		
		Audit.audit(1012,FILE,"Exit setActualServiceStateByName()");
	}
	
	/**
	 * Puts the same value into a button panel's saved and current slots. A null or unknown code is
	 * replaced by the panel's default in both slots, for example Enable for TELNET or Disable for
	 * Secure FTP.
	 */
	final void setRequestedServiceStateCurrentAndSaved(
		CSSExtendedUIFields.UIExtendableButtonPanelType p_panRequestedState, 
		Integer p_nValue){
		Audit.audit(1011,FILE,"Enter setRequestedServiceStateCurrentAndSaved()" +
			" p_panRequestedState: "+
			p_panRequestedState + "  p_nValue: "+p_nValue);

		if( null != p_nValue
			&& null != p_panRequestedState){

			final int nVal = p_nValue.intValue();
		
			if(NMA_ENABLED == nVal){
				p_panRequestedState.setSavedValue(NMA_ENABLED);
				p_panRequestedState.setCurrentValue(new Integer(NMA_ENABLED));
			}else if(NMA_DISABLED == nVal){
				p_panRequestedState.setSavedValue(NMA_DISABLED);
				p_panRequestedState.setCurrentValue(new Integer(NMA_DISABLED));

			}else{
				Audit.audit(1002,FILE,"Value: "+nVal+"is not valid for "+p_panRequestedState);
				p_panRequestedState.setSavedValue(p_panRequestedState.getDefaultValue());
				p_panRequestedState.setCurrentValue(new Integer(p_panRequestedState.getDefaultValue()));
			}
		}else if(null != p_panRequestedState){
			Audit.audit(1002,FILE,"Integer Value is null");
			p_panRequestedState.setSavedValue(p_panRequestedState.getDefaultValue());
			p_panRequestedState.setCurrentValue(new Integer(p_panRequestedState.getDefaultValue()));
		}		
		
		Audit.audit(1012,FILE,"Exit setRequestedServiceStateCurrentAndSaved()");

	}
	

	/**
	 * All six values must be non-null, otherwise nothing changes. The requested states receive
	 * both saved and current values, but the port, MAC and encoding fields receive only saved
	 * values; their displayed values come from handleRead's defaults, restores or loaded
	 * properties.
	 */
	private void updateSecureShellServ(
		Integer p_nSecureShellReqState,
		Integer p_nSecureShellTermReqState,
		Integer p_nSecureShellFtpReqState,
		Integer p_nSecureShellPort,
		Integer p_nSecureShellMacType,
		Integer p_nSecureShellEncodingType){
		Audit.audit(1011,FILE,"Enter updateSecureShellServ(): "
			+	"p_nErrorCode = "
			+	", p_sSecureShellReqState = "+p_nSecureShellReqState
			+	", p_sSecureShellTermReqState = "+p_nSecureShellTermReqState
			+	", p_sSecureShellFtpReqState = "+p_nSecureShellFtpReqState
			+	", p_sSecureShellPort = "+p_nSecureShellPort
			+	", p_sSecureShellMacType = "+p_nSecureShellMacType
			+	", p_sSecureShellEncodingType = "+p_nSecureShellEncodingType
			);
		if(null != p_nSecureShellReqState
			&& null != p_nSecureShellTermReqState
			&& null != p_nSecureShellFtpReqState
			&& null != p_nSecureShellPort
			&& null != p_nSecureShellMacType
			&& null != p_nSecureShellEncodingType
			&& null != m_voSshPort
			&& null != m_panSshEncodingType
			&& null != m_panSshMacType){

			// Requested States and Port
			setRequestedServiceStateCurrentAndSaved(
					m_panSshAccess,
					p_nSecureShellReqState);
					
			setRequestedServiceStateCurrentAndSaved(
					m_panSecureTermAccess,
					p_nSecureShellTermReqState);
			setRequestedServiceStateCurrentAndSaved(
					m_panSecureFtpAccess,
					p_nSecureShellFtpReqState);
			
			// Only the saved value is set, so the displayed port keeps whatever handleRead or a
			// restore last put there.
			m_voSshPort.setSavedValue(p_nSecureShellPort);

					
			// Encoding Types and MAC Types
			
			if(null != p_nSecureShellEncodingType){
				final int nVal = p_nSecureShellEncodingType.intValue();
	    		m_panSshEncodingType.setSavedValue(nVal);
			}
	
			if(null != p_nSecureShellMacType){
				final int nVal = p_nSecureShellMacType.intValue();
	    		m_panSshMacType.setSavedValue(nVal);
			}		
		}
		Audit.audit(1012,FILE,"Exit updateSecureShellServ()");
	}
	
	/**
	 * A non-zero error code is handed to the parent's read-error handling and no field changes.
	 * Otherwise the values go to updateSecureShellServ.
	 */
	public void handleGetSecureShellServ(
		int p_nErrorCode, 
		Integer p_nSecureShellReqState, 
		Integer p_nSecureShellTermReqState, 
		Integer p_nSecureShellFtpReqState, 
		Integer p_nSecureShellPort, 
		Integer p_nSecureShellMacType, 
		Integer p_nSecureShellEncodingType){
		
		Audit.audit(1011,FILE,"Enter handleGetSecureShellServ(): "
			+	"p_nErrorCode = "+p_nErrorCode
			+	", p_sSecureShellReqState = "+p_nSecureShellReqState
			+	", p_sSecureShellTermReqState = "+p_nSecureShellTermReqState
			+	", p_sSecureShellFtpReqState = "+p_nSecureShellFtpReqState
			+	", p_sSecureShellPort = "+p_nSecureShellPort
			+	", p_sSecureShellMacType = "+p_nSecureShellMacType
			+	", p_sSecureShellEncodingType = "+p_nSecureShellEncodingType
			);
		
		if(0 != p_nErrorCode){
			m_panParent.handleReadError();
		}else{
			updateSecureShellServ(
				p_nSecureShellReqState, 
				p_nSecureShellTermReqState, 
				p_nSecureShellFtpReqState, 
				p_nSecureShellPort, 
				p_nSecureShellMacType, 
				p_nSecureShellEncodingType);
		}

		Audit.audit(1012,FILE,"Exit handleGetSecureShellServ()");
	}
	
	/**
	 * Both the authentication type and the cache size must be non-null, and each field then gets
	 * the same value as saved and current.
	 */
	private void updateCentralAuth(
		Integer p_sRadiusType,
		Integer p_sCacheSize){
		Audit.audit(1011,FILE,"Enter updateCentralAuth(): "
			+	"p_nErrorCode = "
			+	", p_sRadiusType = "+p_sRadiusType
			+	", p_sCacheSize = "+p_sCacheSize
			);
		if(null != p_sRadiusType
			&& null != p_sCacheSize
			&& null != m_voRadiusType
			&& null != m_voCacheSize){

			m_voRadiusType.setSavedValue(p_sRadiusType);
			m_voRadiusType.setCurrentValue(p_sRadiusType);

			m_voCacheSize.setSavedValue(p_sCacheSize);
			m_voCacheSize.setCurrentValue(p_sCacheSize);
		}
		Audit.audit(1012,FILE,"Exit updateCentralAuth()");
	}
	
	/**
	 * Same pattern as the Secure Shell read callback: a non-zero error goes to handleReadError,
	 * and otherwise the fields are updated.
	 */
	public void handleGetCentralAuth(
		int p_nErrorCode, 
		Integer p_sRadiusType, 
		Integer p_sCacheSize){
		
		Audit.audit(1011,FILE,"Enter handleGetCentralAuth(): "
			+	"p_nErrorCode = "+p_nErrorCode
			+	", p_sRadiusType = "+p_sRadiusType
			+	", p_sCacheSize = "+p_sCacheSize
			);
		
		if(0 != p_nErrorCode){
			m_panParent.handleReadError();
		}else{
			updateCentralAuth(
				p_sRadiusType, 
				p_sCacheSize);
		}


		Audit.audit(1012,FILE,"Exit handleGetCentralAuth()");
	}
	
	/**
	 * Both password values must be non-null. Each field then gets the value as both saved and
	 * current.
	 */
	private void updateLocalPassword(
		Integer p_sPasswordInterval,
		Integer p_sPasswordAgeing){
		Audit.audit(1011,FILE,"Enter updateLocalPassword(): "
			+	"p_nErrorCode = "
			+	", p_sPasswordInterval = "+p_sPasswordInterval
			+	", p_sPasswordAgeing = "+p_sPasswordAgeing
			);
		if(null != p_sPasswordInterval
			&& null != p_sPasswordAgeing
			&& null != m_voPasswordChangeInterval
			&& null != m_voPasswordChangeAgeing){

			m_voPasswordChangeInterval.setSavedValue(p_sPasswordInterval);
			m_voPasswordChangeInterval.setCurrentValue(p_sPasswordInterval);

			m_voPasswordChangeAgeing.setSavedValue(p_sPasswordAgeing);
			m_voPasswordChangeAgeing.setCurrentValue(p_sPasswordAgeing);
		}
		Audit.audit(1012,FILE,"Exit updateLocalPassword()");
	}
	
	/**
	 * A non-zero error is reported through the parent's read-error handling, otherwise the
	 * password fields are updated.
	 */
	public void handleGetLocalPassword(
		int p_nErrorCode, 
		Integer p_sPasswordInterval, 
		Integer p_sPasswordAgeing){
		
		Audit.audit(1011,FILE,"Enter handleGetLocalPassword(): "
			+	"p_nErrorCode = "+p_nErrorCode
			+	", p_sPasswordInterval = "+p_sPasswordInterval
			+	", p_sPasswordAgeing = "+p_sPasswordAgeing
			);
		
		if(0 != p_nErrorCode){
			m_panParent.handleReadError();
		}else{
			updateLocalPassword(
				p_sPasswordInterval, 
				p_sPasswordAgeing);
		}

		Audit.audit(1012,FILE,"Exit handleGetLocalPassword()");
	}
	
	/**
	 * All four values and all four fields must be non-null, otherwise none of the login fields
	 * change.
	 */
	private void updateLoginSession(
		Integer p_nLoginTimeout,
		Integer p_nLoginAttempts,
		Integer p_nLoginLockout,
		Integer p_nLoginDelay){
		Audit.audit(1011,FILE,"Enter updateLoginSession():"
			+	" , p_nLoginTimeout = "+p_nLoginTimeout
			+	", p_nLoginAttempts = "+p_nLoginAttempts
			+	", p_nLoginLockout = "+p_nLoginLockout
			+	", p_nLoginDelay = "+p_nLoginDelay
			);
		if(null != p_nLoginTimeout
			&& null != p_nLoginAttempts
			&& null != p_nLoginLockout
			&& null != p_nLoginDelay
			&& null != m_voLoginTimeout
			&& null != m_voLoginAttempts
			&& null != m_voLoginLockout
			&& null != m_voLoginDelay){

			m_voLoginTimeout.setSavedValue(p_nLoginTimeout);
			m_voLoginTimeout.setCurrentValue(p_nLoginTimeout);

			m_voLoginAttempts.setSavedValue(p_nLoginAttempts);
			m_voLoginAttempts.setCurrentValue(p_nLoginAttempts);

			m_voLoginLockout.setSavedValue(p_nLoginLockout);
			m_voLoginLockout.setCurrentValue(p_nLoginLockout);

			m_voLoginDelay.setSavedValue(p_nLoginDelay);
			m_voLoginDelay.setCurrentValue(p_nLoginDelay);
		}
		Audit.audit(1012,FILE,"Exit updateLoginSession()");
	}
	
	/**
	 * A non-zero error goes to handleReadError, otherwise the login-session fields are updated.
	 */
	public void handleGetLoginSession(
		int p_nErrorCode, 
		Integer p_nLoginTimeout, 
		Integer p_nLoginAttempts,
		Integer p_nLoginLockout,
		Integer p_nLoginDelay){
		
		Audit.audit(1011,FILE,"Enter handleGetLoginSession(): "
			+	"p_nErrorCode = "+p_nErrorCode
			+	", p_nLoginTimeout = "+p_nLoginTimeout
			+	", p_nLoginAttempts = "+p_nLoginAttempts
			+	", p_nLoginLockout = "+p_nLoginLockout
			+	", p_nLoginDelay = "+p_nLoginDelay
			);
		
		if(0 != p_nErrorCode){
			m_panParent.handleReadError();
		}else{
			updateLoginSession(
				p_nLoginTimeout, 
				p_nLoginAttempts,
				p_nLoginLockout,
				p_nLoginDelay);
		}

		Audit.audit(1012,FILE,"Exit handleGetLoginSession()");
	}
	
	private void updateClearServices(
		Integer p_sTelnetReqState,
		Integer p_sClearFtpReqState){
		Audit.audit(1011,FILE,"Enter updateClearServices(): "
			+	"p_nErrorCode = "
			+	", p_sTelnetReqState = "+p_sTelnetReqState
			+	", p_sClearFtpReqState = "+p_sClearFtpReqState 
			);
		// Both values must be non-null. The panels themselves are null-checked inside
		// setRequestedServiceStateCurrentAndSaved.
		if(null != p_sTelnetReqState
			&& null != p_sClearFtpReqState){

			// Requested States
			setRequestedServiceStateCurrentAndSaved(m_panTelnetAccess,p_sTelnetReqState);
			setRequestedServiceStateCurrentAndSaved(m_panClearFtpAccess,p_sClearFtpReqState);
		}
		Audit.audit(1012,FILE,"Exit updateClearServices()");
	}
	
	/**
	 * A non-zero error goes to handleReadError, otherwise the TELNET and clear FTP requested
	 * states are updated.
	 */
	public void handleGetClearServices(
		int p_nErrorCode, 
		Integer p_sTelnetReqState, 
		Integer p_sClearFtpReqState){
		
		Audit.audit(1011,FILE,"Enter handleGetClearServices(): "
			+	"p_nErrorCode = "+p_nErrorCode
			+	", p_sTelnetReqState = "+p_sTelnetReqState
			+	", p_sClearFtpReqState = "+p_sClearFtpReqState 
			);
		
		if(0 != p_nErrorCode){
			m_panParent.handleReadError();
		}else{
			updateClearServices(
				p_sTelnetReqState, 
				p_sClearFtpReqState);
		}


		Audit.audit(1012,FILE,"Exit handleGetClearServices()");
	}
	
	/**
	 * Returns the current values in a fixed order. Indices 0–1 are central auth, 2–4 are the SSH,
	 * terminal and SFTP requested states, 5 is the port, 6 MAC, 7 encoding, 8–9 password, 10–11
	 * TELNET and clear FTP, and 12–15 login. A null value becomes an empty string.
	 */
	public String[] getRemoteAccess() {
		Audit.audit(1011,FILE,"Enter getRemoteAccess()");

		String m_sVals[] = new String[16];
		
		// Central Authentication Panel
		m_sVals[0]			= translateIntegerToString(m_voRadiusType.getCurrentValue());
		m_sVals[1]  		= translateIntegerToString(m_voCacheSize.getCurrentValue());

		// Secure Shell Panel
	
		m_sVals[2]			= translateIntegerToString(m_panSshAccess.getCurrentValue());
		m_sVals[3]			= translateIntegerToString(m_panSecureTermAccess.getCurrentValue());
		m_sVals[4]			= translateIntegerToString(m_panSecureFtpAccess.getCurrentValue());
		m_sVals[5] 		= translateIntegerToString(m_voSshPort.getCurrentValue());
		m_sVals[6] 		= translateIntegerToString(m_panSshMacType.getCurrentValue());
		m_sVals[7]		= translateIntegerToString(m_panSshEncodingType.getCurrentValue());

		// Password Configuration
		
		m_sVals[8] 		= translateIntegerToString(m_voPasswordChangeInterval.getCurrentValue());
		m_sVals[9]			= translateIntegerToString(m_voPasswordChangeAgeing.getCurrentValue());
		
		//Clear Services
		
		m_sVals[10] 			= translateIntegerToString(m_panTelnetAccess.getCurrentValue());
		m_sVals[11] 			= translateIntegerToString(m_panClearFtpAccess.getCurrentValue());
		
		//Login Session
		m_sVals[12] 		= translateIntegerToString(m_voLoginTimeout.getCurrentValue());
		m_sVals[13]		= translateIntegerToString(m_voLoginAttempts.getCurrentValue());
		m_sVals[14]		= translateIntegerToString(m_voLoginLockout.getCurrentValue());
		m_sVals[15]		= translateIntegerToString(m_voLoginDelay.getCurrentValue());
	
		Audit.audit(1012,FILE,"Exit getRemoteAccess(): "+m_sVals);

		return m_sVals;		
	}
		
	/**
	 * Parameters follow the getRemoteAccess index order. The guard lists every field and the first
	 * twelve values. Port, MAC and encoding again get only saved values.
	 */
	private void updateRemoteAccess(
		Integer p_nRadiusType, 
		Integer p_nCacheSize, 
		Integer p_nSecureShellReqState,
		Integer p_nSecureShellTermReqState,
		Integer p_nSecureShellFtpReqState,
		Integer p_nSecureShellPort,
		Integer p_nSecureShellMacType,
		Integer p_nSecureShellEncodingType,
		Integer p_nPasswordInterval, 
		Integer p_nPasswordAgeing, 
		Integer p_nTelnetReqState, 
		Integer p_nClearFtpReqState, 
		Integer p_nLoginTimeout, 
		Integer p_nLoginAttempts, 
		Integer p_nLoginLockout, 
		Integer p_nLoginDelay ){
		
		Audit.audit(1011,FILE,"Enter updateRemoteAccess():"
			+ ", p_nRadiusType = "+p_nRadiusType
			+ ", p_nCacheSize = "+p_nCacheSize
			+ ", p_nSecureShellReqState = "+p_nSecureShellReqState
			+ ", p_nSecureShellTermReqState = "+p_nSecureShellTermReqState
			+ ", p_nSecureShellFtpReqState = "+p_nSecureShellFtpReqState
			+ ", p_nSecureShellPort = "+p_nSecureShellPort
			+ ", p_nSecureShellMacType = "+p_nSecureShellMacType
			+ ", p_nSecureShellEncodingType = "+p_nSecureShellEncodingType
			+ ", p_nPasswordInterval = "+p_nPasswordInterval
			+ ", p_nPasswordAgeing = "+p_nPasswordAgeing
			+ ", p_nTelnetReqState = "+p_nTelnetReqState
			+ ", p_nClearFtpReqState = "+p_nClearFtpReqState
			+ ", p_nLoginTimeout = "+p_nLoginTimeout
			+ ", p_nLoginAttempts = "+p_nLoginAttempts
			+ ", p_nLoginLockout = "+p_nLoginLockout
			+ ", p_nLoginDelay = "+p_nLoginDelay
			+ "");
		if(
			null != p_nRadiusType
			&& null != p_nCacheSize
			&& null != p_nSecureShellReqState
			&& null != p_nSecureShellTermReqState
			&& null != p_nSecureShellFtpReqState
			&& null != p_nSecureShellPort
			&& null != p_nSecureShellMacType
			&& null != p_nSecureShellEncodingType
			&& null != p_nPasswordInterval
			&& null != p_nPasswordAgeing
			&& null != p_nTelnetReqState
			&& null != p_nClearFtpReqState
			&& null != m_voRadiusType
			&& null != m_voCacheSize
			&& null != m_voSshPort
			&& null != m_panSshEncodingType
			&& null != m_panSshMacType
			&& null != m_voPasswordChangeInterval
			&& null != m_voPasswordChangeAgeing
			&& null != m_voLoginTimeout
			&& null != m_voLoginAttempts
			&& null != m_voLoginLockout
			&& null != m_voLoginDelay
			){
			
			// Central Authentication Panel
			m_voRadiusType.setSavedValue(p_nRadiusType);
			m_voRadiusType.setCurrentValue(p_nRadiusType);

			m_voCacheSize.setSavedValue(p_nCacheSize);
			m_voCacheSize.setCurrentValue(p_nCacheSize);

			// Secure Shell Panel
			setRequestedServiceStateCurrentAndSaved(
					m_panSshAccess,
					p_nSecureShellReqState);
					

			setRequestedServiceStateCurrentAndSaved(
					m_panSecureTermAccess,
					p_nSecureShellTermReqState);
			setRequestedServiceStateCurrentAndSaved(
					m_panSecureFtpAccess,
					p_nSecureShellFtpReqState);
		
			m_voSshPort.setSavedValue(p_nSecureShellPort);

					
			// Only saved values here as well. The MAC and encoding displays keep their current
			// selections.
			m_panSshEncodingType.setSavedValue(p_nSecureShellEncodingType);
	    		
			m_panSshMacType.setSavedValue(p_nSecureShellMacType);


			// Password Configuration

			m_voPasswordChangeInterval.setSavedValue(p_nPasswordInterval);
			m_voPasswordChangeInterval.setCurrentValue(p_nPasswordInterval);

			m_voPasswordChangeAgeing.setSavedValue(p_nPasswordAgeing);
			m_voPasswordChangeAgeing.setCurrentValue(p_nPasswordAgeing);
			
			//Clear Services

			setRequestedServiceStateCurrentAndSaved(m_panTelnetAccess,p_nTelnetReqState);
			setRequestedServiceStateCurrentAndSaved(m_panClearFtpAccess,p_nClearFtpReqState);

			//Login session 
			m_voLoginTimeout.setSavedValue(p_nLoginTimeout);
			m_voLoginTimeout.setCurrentValue(p_nLoginTimeout);

			m_voLoginAttempts.setSavedValue(p_nLoginAttempts);
			m_voLoginAttempts.setCurrentValue(p_nLoginAttempts);

			m_voLoginLockout.setSavedValue(p_nLoginLockout);
			m_voLoginLockout.setCurrentValue(p_nLoginLockout);
			
			m_voLoginDelay.setSavedValue(p_nLoginDelay);
			m_voLoginDelay.setCurrentValue(p_nLoginDelay);
		}
		
		Audit.audit(1012,FILE,"Exit updateRemoteAccess()");
	}

	/**
	 * Parameters arrive in the getRemoteAccess order, preceded by the error code. On success this
	 * blocks the calling thread until every poller started by handleWrite has notified or timed
	 * out.
	 */
	public void handleSetRemoteAccess(
		int p_nErrorCode, 
		Integer p_nRadiusType, 
		Integer p_nCacheSize, 
		Integer p_nSecureShellReqState,
		Integer p_nSecureShellTermReqState,
		Integer p_nSecureShellFtpReqState,
		Integer p_nSecureShellPort,
		Integer p_nSecureShellMacType,
		Integer p_nSecureShellEncodingType,
		Integer p_nPasswordInterval, 
		Integer p_nPasswordAgeing, 
		Integer p_nTelnetReqState, 
		Integer p_nClearFtpReqState, 
		Integer p_nLoginTimeout, 
		Integer p_nLoginAttempts, 
		Integer p_nLoginLockout, 
		Integer p_nLoginDelay) {
		Audit.audit(1011,FILE,"Enter handleSetRemoteAccess(): "
			+	"p_nErrorCode = "+p_nErrorCode
			+	", p_nRadiusType = "+p_nRadiusType
			+	", p_nCacheSize = "+p_nCacheSize
			+	", p_nSecureShellReqState = "+p_nSecureShellReqState
			+	", p_nSecureShellTermReqState = "+p_nSecureShellTermReqState
			+	", p_nSecureShellFtpReqState = "+p_nSecureShellFtpReqState
			+	", p_nSecureShellPort = "+p_nSecureShellPort
			+	", p_nSecureShellMacType = "+p_nSecureShellMacType
			+	", p_nSecureShellEncodingType = "+p_nSecureShellEncodingType
			+	", p_nPasswordInterval = "+p_nPasswordInterval
			+	", p_nPasswordAgeing = "+p_nPasswordAgeing
			+	", p_nTelnetReqState = "+p_nTelnetReqState
			+	", p_nClearFtpReqState = "+p_nClearFtpReqState
			+	", p_nLoginTimeout = "+p_nLoginTimeout
			+	", p_nLoginAttempts = "+p_nLoginAttempts
			+	", p_nLoginLockout = "+p_nLoginLockout
			+	", p_nLoginDelay = "+p_nLoginDelay
			);

		if(0 != p_nErrorCode) {
			m_panParent.handleWriteError();
		}else{
			
			// handleWrite runs first so the isChanged checks it relies on still see the saved
			// values from before the write. updateRemoteAccess then overwrites those saved values.
			handleWrite();
			// The write succeeded, so the values sent to the device become the saved ones.
			updateRemoteAccess(
				p_nRadiusType, 
				p_nCacheSize, 
				p_nSecureShellReqState,
				p_nSecureShellTermReqState,
				p_nSecureShellFtpReqState,
				p_nSecureShellPort,
				p_nSecureShellMacType,
				p_nSecureShellEncodingType,
				p_nPasswordInterval, 
				p_nPasswordAgeing, 
				p_nTelnetReqState, 
				p_nClearFtpReqState, 
				p_nLoginTimeout, 
				p_nLoginAttempts, 
				p_nLoginLockout, 
				p_nLoginDelay);
				
		}

		Audit.audit(1012,FILE,"Exit handleSetRemoteAccess()");
	}

	/**
	 * On success all five actual labels are updated from the returned codes, a null code showing
	 * N/A. A non-zero error goes to the parent's read-error handling and leaves the labels as they
	 * were.
	 */
	public void handleActServicesState(int p_nErrorCode, Integer p_nSshActState, 
									   Integer p_nSecureTermActState,	
									   Integer p_nSecureFtpActState,
									   Integer p_nTelnetActState,
									   Integer p_nClearFtpActState) 
	{
		Audit.audit(1011,FILE,"Enter handleActServState(): "
			+	"p_nErrorCode = "+p_nErrorCode
			+	", p_sSecureShellActState = "+p_nSshActState
			+	", p_sSecureShellTermActState = "+p_nSecureTermActState
			+	", p_sSecureShellFtpActState = "+p_nSecureFtpActState
			+	", p_sTelnetActState = "+p_nTelnetActState
			+	", p_sClearFtpActState = "+p_nClearFtpActState
			);
		
		if(0 != p_nErrorCode){
			m_panParent.handleReadError();
		}else{
			
			setActualServiceState(m_labSshServActValue,p_nSshActState);
			setActualServiceState(m_labSecureTermActValue,p_nSecureTermActState);
			setActualServiceState(m_labSecureFtpActValue,p_nSecureFtpActState);
			setActualServiceState(m_labTelnetAccessActValue,p_nTelnetActState);
			setActualServiceState(m_labClearFtpAccessActValue,p_nClearFtpActState);
			
		}
			
		Audit.audit(1012,FILE,"Exit handleActServState()");
	}
	
	/**
	 * Validates before a write. On failure it re-enables the screen controls so the user can
	 * correct the input; on success it leaves them as they are.
	 */
	public boolean initWrite() {
		Audit.audit(1011,FILE,"initWrite()");
		boolean bValid = validatePanel();
		if(false == bValid)
			m_panParent.setScreenControlsEnabled(true);
		Audit.audit(1012,FILE,"initWrite(): "+bValid);
		return bValid;
	}

	
	/**
	 * After a successful write this runs enable/disable polling, then restart polling, each
	 * followed by a wait. It then reads all actual states once and shows any failures gathered by
	 * the pollers.
	 */
	private void handleWrite() {
		Audit.audit(1011,FILE,"Enter handleWrite()");

		
		// Send all service requests to the device and wait for each operation to finish
		m_oTimeOperations.clearErrorMessage();
		// Each poller is started while this monitor is held, and its endOfAlarm must take the same
		// monitor to notify. A poller that finishes quickly therefore cannot notify before wait
		// releases the lock.
		synchronized (m_panParent.m_oLocker) {	//m_panParent sync object 
			if(true == doServicesEnableDisable())
				try{
					m_panParent.m_oLocker.wait();
				}catch(InterruptedException e){
					Audit.audit(1002,FILE,"Thread Interrupted Exception in service Enable/Disable procedure"+ e);
				}
			// Restarts start only after the enable/disable wait returns. An interrupted wait is
			// logged, and the next step still runs.
			if(true == doServicesRestart())
				try{
					m_panParent.m_oLocker.wait();
				}catch(InterruptedException e){
					Audit.audit(1002,FILE,"Thread Interrupted Exception in service restart procedure"+ e);
				}
		}
		// Refreshes all five actual labels in one read, including services no poller watched.
		getAllServicesActualStates();
		
		String sErrorMessage = m_oTimeOperations.getErrorMessage();
		if(null != sErrorMessage)
			m_panParent.popupError(sErrorMessage, true);

		Audit.audit(1012,FILE,"Exit handleWrite()");
	}

	/**
	 * The only reset done here puts the port, MAC and encoding current values back to their
	 * defaults. updateSecureShellServ sets only their saved values.
	 */
	public void handleRead() {
		Audit.audit(1011,FILE,"Enter handleRead()");

		

		setSshPortMacAndEncodingDefaults();
		
		Audit.audit(1012,FILE,"Exit handleRead()");
	}

	/**
	 * Disables the screen and does the key regeneration on a new thread. If SSH is only pending
	 * Enable, it writes Enable and waits for the SSH actual state. It then commits the keys with a
	 * progress bar, writes Disable and waits again, and finally re-enables the screen and reports
	 * the result.
	 */
	public void handleRegenerateKeys() {
		Audit.audit(1011,FILE,"Enter handleRegenerateKeys()");

		m_panParent.setScreenControlsEnabled(false);
		new Thread(){
			public void run(){
				// The worker holds m_oLocker for the whole sequence, so it cannot interleave with
				// a write's waits. The pollers it starts need this same monitor to notify it.
				synchronized (m_panParent.m_oLocker) {	//m_panParent sync object 

					boolean bErrorOccured = false; 
					JFrame parentFrame = null;
					Component parentPanel = null;
					if(null != m_panParent){
						parentFrame = m_panParent.getJFrame(); 
						parentPanel = m_panParent.getJPanel();
						if(null != parentFrame){
							// True only when the SSH requested state differs from its saved value
							// and is Enable. Here SSH has to be switched on for the commit, and it
							// is switched off again afterwards.
							if(Boolean.TRUE.equals(isServiceEnableOrDisableRequired(m_panSshAccess))){
								// Only the Secure Shell requested state is written and polled
								// here. The write returns false when the device rejects it.
								if(false == setSecureShellServiceRequestedState(true)){
									bErrorOccured = true;
									
									m_panParent.popupMessage(parentFrame,
										SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_ENABLE_SSH_SERVICE
										);

								}else{
									doSecureShellServiceRestart(true);
									try{
										m_panParent.m_oLocker.wait();
									}catch(InterruptedException e){
										Audit.audit(1002,FILE,"Thread Interrupted Exception in service Enable procedure"+ e);
									}
								}
							}
						}
						
						if(false == bErrorOccured){
							// The commit runs only if the enable step did not fail. A non-zero
							// result marks failure but does not skip the disable step below.
							int nErrorCode = MessagingAdapter.commitSSHPublicKeyWithProgressBar(
								SSH_KEYS_REGENERATION_OPERATION_POLLING_INTERVAL,
								SSH_KEYS_REGENERATION_OPERATION_POLLING_TIMEOUT, 
								parentPanel
								);
							
							if(0 != nErrorCode){
								bErrorOccured = true;
							}
							
							// The same check as before. Because the saved value has not changed,
							// SSH that was switched on only for this regeneration is written back
							// to Disable and polled.
							if(Boolean.TRUE.equals(isServiceEnableOrDisableRequired(m_panSshAccess))){
								//Disabling the service which was enabled for key regeneration
								if(false == setSecureShellServiceRequestedState(false)){
									bErrorOccured = true;
								
									m_panParent.popupMessage(parentFrame,
										SSH_KEYS_REGENERATION_FAILED_UNABLE_TO_DISABLE_SSH_SERVICE
										);
								}else{
									doSecureShellServiceRestart(false);
									try{
										m_panParent.m_oLocker.wait();
									}catch(InterruptedException e){
										Audit.audit(1002,FILE,"Thread Interrupted Exception in service Disable procedure"+ e);
									}
								}
							}
						}
					}
					// Controls come back in every path. The success popup appears only when a
					// frame exists and no step failed.
					m_panParent.setScreenControlsEnabled(true);
					if(null != parentFrame && false == bErrorOccured)
						m_panParent.popupMessage(parentFrame,
							SSH_KEYS_REGENERATION_SUCCESS
							);
				} // end of sync area
			}
		}.start();
		Audit.audit(1012,FILE,"Exit handleRegenerateKeys()");
	}

	/**
	 * Writes only nmaSecureShellServiceRequestedState, synchronously. Success means a non-null
	 * response with error code 0.
	 */
	final boolean setSecureShellServiceRequestedState(boolean p_bState) {
		Audit.audit(1011,FILE,"Enter setSecureShellServiceRequestedState(). p_bState: "+p_bState);
		boolean bOperationSucceed = false;

		String nmaSecureShellServiceRequestedState = "nmaSecureShellServiceRequestedState";

		ProtocolMultiplexer muxer = ProtocolMultiplexer.getCoreProtocolMultiplexer();

		Object[][] cmdHandlerRules = {
			{ 
				new Integer(1),						
				new String[] {nmaSecureShellServiceRequestedState},
				new String[] {"Integer"},					
				new Integer(1005)
			},
		};

		// Enable is sent as "1" and Disable as "2", as a string parameter.
		int nSshActualState = p_bState ? NMA_ENABLED : NMA_DISABLED;
		
		Object parameters[] = {
			new String(Integer.toString(nSshActualState))
		};
		
		CmdHandlerRules rules = new CmdHandlerRules(cmdHandlerRules);
		
		CmdHandler handler = new CmdHandler(rules,"ActualServicesStates",muxer);

		DataObject dataObj = handler.processSyncRequest(1,parameters);
		// Examine the response
		if(null != dataObj  &&  0 == dataObj.getError()){
			bOperationSucceed = true;
		}

		Audit.audit(1012,FILE,"Exit setSecureShellServiceRequestedState()");
		return bOperationSucceed;
	}
	
	// Inner Class
	class SshReqStateRadioButtonListener
		implements ActionListener {
		/**
		 * A hidden source so manually fired events carry a component. The constructor also
		 * registers this listener on it.
		 */
		private JRadioButton m_butDummy = new JRadioButton(); 
		
		SshReqStateRadioButtonListener(){
			Audit.audit(1009,FILE,"Enter SshReqStateRadioButtonListener()");
			
			m_butDummy.addActionListener(this);
			
			Audit.audit(1010,FILE,"Exit SshReqStateRadioButtonListener()");
		
		}
		/**
		 * Runs actionPerformed synchronously on the calling thread with a synthetic event, so the
		 * dependencies apply without any click.
		 */
		public void fireSshRequestedStateDependencies(){
			Audit.audit(1009,FILE,"Enter fireSshRequestedStateDependencies()");
			actionPerformed(new ActionEvent(m_butDummy,0, "Fired manually"));
			Audit.audit(1010,FILE,"Exit fireSshRequestedStateDependencies()");
		}

		/**
		 * Validation runs before the dependency update. Switching SSH to Disable clears any
		 * empty-group mark, and switching to Enable marks empty MAC or encoding groups.
		 */
		public void actionPerformed(ActionEvent e) {
			Audit.audit(1009,FILE,
				 "Enter actionPerformed()"
				+"arguments: "
				+"ActionEvent: "+e
				);


			validateSshMacAndEncodingTypes();
			handleSecureShellStateDependencies();
			
			
			Audit.audit(1010,FILE,"Exit actionPerformed()");
		}		
	}

	/**
	 * Attached to every MAC and encoding check box. Each toggle revalidates both groups so an
	 * empty selection is marked while SSH is requested Enable.
	 */
	class SshEncodingAndMacTypeListener
		implements ItemListener {
			
		public void itemStateChanged(ItemEvent e) {
			Audit.audit(1009,FILE,"Enter itemStateChanged()");
			validateSshMacAndEncodingTypes();
			Audit.audit(1010,FILE,"Exit itemStateChanged()");
		}
	}
	
	/**
	 * A null value becomes an empty string, otherwise Integer.toString is used.
	 */
	private String translateIntegerToString(Integer p_nValue){
		Audit.audit(1011,FILE,"Enter translateToString()");
		
		String sValue = null != p_nValue?p_nValue.toString():"";
		
		Audit.audit(1012,FILE,"Exit translateToString() + value: "+sValue);
		return sValue;
	}	
	
	/**
	 * Enables or disables the editable controls of this panel.
	 * @param p_state Use to determine if the user has permission to edit the data included on this panel.
	 */
	public void setPanelControlsEnabled(boolean p_state) {
		// The port, MAC and encoding controls are left out here, so they stay disabled whatever
		// the permission.
		Audit.audit(1011,FILE,"Enter setPanelControlsEnabled(), p_state = " + p_state);
		m_voRadiusType.setEnabled(p_state);
		m_voCacheSize.setEditable(p_state);
		
		m_panSshAccess.setEnabled(p_state);
		m_butRegenerateKeys.setEnabled(p_state);
		m_panSecureTermAccess.setEnabled(p_state);
		m_panSecureFtpAccess.setEnabled(p_state);
	
		m_voPasswordChangeAgeing.setEditable(p_state);
		m_voPasswordChangeInterval.setEditable(p_state);

		m_panTelnetAccess.setEnabled(p_state);
		m_panClearFtpAccess.setEnabled(p_state);
		
		m_voLoginTimeout.setEditable(p_state);
		m_voLoginAttempts.setEditable(p_state);
		m_voLoginLockout.setEditable(p_state);
		m_voLoginDelay.setEditable(p_state);
		
		// After a blanket enable, the dependency handlers run again so Secure Terminal, Secure
		// FTP, Regenerate Keys and Clear FTP go back to the enabled or locked state their rules
		// require.
		if(true == p_state){
			refireAllScreenDependencies();
		}

		Audit.audit(1012,FILE,"Exit setPanelControlsEnabled()");
	} 

	/**
	 * Validate the panel.
	 * @return true if all of the panel is ok, or false otherwise.  This also may cause an error message
	 * window to popup to the user.
	 */
	public boolean validatePanel() {
		Audit.audit(1011,FILE,"Enter validatePanel()");		
	
		boolean bValid = true;

		// The check-box validation below runs even when ValidateFields fails, so both groups get
		// their marks in the same pass.
		bValid = CSSExtendedUIFields.ValidateFields(m_listAllUIFields);
	
		// Encoding Type
		if(false == validateSshMacAndEncodingTypes()){
			bValid = false;
		}

		if(false == bValid){
			// One popup with the error code -221 covers every kind of failure. The false argument
			// is passed to the parent unchanged.
			m_panParent.popupError(-221, false);
		}

		Audit.audit(1012,FILE,"Exit validatePanel(): "+bValid);
		return bValid;
	}
	
	/**
	 * A group is invalid only when its current value is 0 while SSH is requested Enable. Example:
	 * SSH Enable with no MAC selected gives 0 and 1, which is invalid; SSH Disable with nothing
	 * selected is valid. The group is marked when invalid and unmarked when valid.
	 */
	private boolean validateSshCheckBoxGroups(CSSExtendedUIFields.UIExtendableCheckBoxesPanelType p_panCheckBoxes){
		Audit.audit(1011,FILE,"Enter validateSshCheckBoxGroups()");
		
		boolean bValid = true;
		
		if(null != p_panCheckBoxes && null != m_panSshAccess){
			Integer nValue = p_panCheckBoxes.getCurrentValue();
			Integer nReqServState = m_panSshAccess.getCurrentValue();
		
			// Invalid when no type is selected while the service is requested enabled
			if(	null != nValue	
				&& null != nReqServState
				&&	( 0 == nValue.intValue()) & (NMA_ENABLED == nReqServState.intValue())
				){
				bValid = false;
			}

			// The mark argument is true exactly when the group is invalid.
			p_panCheckBoxes.validateExtendedCheckBoxesPanel(!bValid);
		}else{
			Audit.audit(1002,FILE,"Error. Component is null.");
		}
			
		Audit.audit(1012,FILE,"Exit validateSshCheckBoxGroups(): "+bValid);
		return bValid;
	}
	
	private boolean validateSshMacAndEncodingTypes(){
		Audit.audit(1011,FILE,"Enter validateSshMacAndEncodingTypes()");
		
		// The single & evaluates both calls, so the encoding and MAC groups are both marked even
		// when the first one already fails.
		boolean bValid = 
			validateSshCheckBoxGroups(m_panSshEncodingType) &
			validateSshCheckBoxGroups(m_panSshMacType);
		
		Audit.audit(1012,FILE,"Exit validateSshMacAndEncodingTypes(): "+bValid);
		return bValid;
		
	}
	
	
	/**
	 * Used to restore the panels fields to what the user last saved here.
	 */
	public void restoreSavedValues(){
		// Copies every field's saved value back into its current value.
		Audit.audit(1011,FILE,"Enter restoreSavedValues()");
		
		CSSExtendedUIFields.restoreSavedValues(m_listAllUIFields);

		Audit.audit(1012,FILE,"Exit restoreSavedValues()");
	}

	/**
	 * Sets only the current values, so if the saved values differ these three fields report a
	 * change.
	 */
	private void setSshPortMacAndEncodingDefaults(){
		Audit.audit(1011,FILE,"Enter setSshPortMacAndEncodingDefaults()");
		m_panSshEncodingType.setCurrentValue(new Integer(SSH_ENCODING_TYPE_DEFAULT));
		m_panSshMacType.setCurrentValue(new Integer(SSH_MAC_TYPE_DEFAULT));
		m_voSshPort.setCurrentValue(new Integer(SSH_PORT_DEFAULT));
		Audit.audit(1012,FILE,"Exit setSshPortMacAndEncodingDefaults()");
	}	

	/**
	 * Fires when a Secure FTP button is clicked, or manually through
	 * fireSftpRequestedStateDependencies. Each event re-evaluates whether Clear FTP may be edited.
	 */
	class SftpReqStateRadioButtonListener
		implements ActionListener {
		private JRadioButton m_butDummy = new JRadioButton(); 
			
		SftpReqStateRadioButtonListener(){
			Audit.audit(1009,FILE,"Enter SftpReqStateRadioButtonListener()");
			
			m_butDummy.addActionListener(this);
			
			Audit.audit(1010,FILE,"Exit SftpReqStateRadioButtonListener()");
		
		}
		
		public void fireSftpRequestedStateDependencies(){
			Audit.audit(1009,FILE,"Enter fireSftpRequestedStateDependencies()");
			actionPerformed(new ActionEvent(m_butDummy,0, "Fired manually"));
			Audit.audit(1010,FILE,"Exit fireSftpRequestedStateDependencies()");
		}
		
		public void actionPerformed(ActionEvent e) {
			Audit.audit(1009,FILE,
				 "Enter actionPerformed()"
				+"arguments: "
				+"ActionEvent: "+e
				);
			handleSftpStateDependencies();
			Audit.audit(1010,FILE,"Exit actionPerformed()");
		}		
	}

	/**
	 * Acts only when the event comes from the Regenerate Keys button.
	 */
	class RegenerateKeysButtonListener
		implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			Audit.audit(1009,FILE,
				 "Enter actionPerformed()"
				+"arguments: "
				+"ActionEvent: "+e
				);
			
			if (e.getSource()==m_butRegenerateKeys)
				handleRegenerateKeys();
			Audit.audit(1010,FILE,"Exit actionPerformed()");
		}	
	}


	/**
	 * The SSH handler already ends by calling handleSftpStateDependencies, so the SFTP rules run
	 * twice. The second run gives the same result because nothing changes in between.
	 */
	private void refireAllScreenDependencies() {
		Audit.audit(1011,FILE,"Enter refireAllScreenDependencies()");
		
		if(null != m_oSshReqStateRadioButtonListener)
			m_oSshReqStateRadioButtonListener.fireSshRequestedStateDependencies();
		if(null != m_oSftpReqStateRadioButtonListener)
			m_oSftpReqStateRadioButtonListener.fireSftpRequestedStateDependencies();

		Audit.audit(1012,FILE,"Exit refireAllScreenDependencies()");
	}

	/*
	 * Enables the Secure Terminal, Secure FTP and Regenerate Keys controls
	 * according to the Secure Shell requested and actual states.
	 */

	public void handleSecureShellStateDependencies()
	{
		// Example: SSH requested Enable with its actual label On enables Secure FTP, Secure
		// Terminal and Regenerate Keys. With the label N/A, Regenerate Keys stays disabled. SSH
		// Disable disables all three.
		Audit.audit(1011,FILE,"Enter handleSecureShellStateDependencies()");
		
		if(	null != m_panSshAccess
			&& null != m_labSshServActValue){
			
			String sSecureShellActualState = m_labSshServActValue.getCurrentValue();
			final Integer nSshRequestedState = m_panSshAccess.getCurrentValue();
				
				if ((null != nSshRequestedState) && (NMA_ENABLED == nSshRequestedState.intValue())){
					m_panSecureFtpAccess.setEnabled(true);
					m_panSecureTermAccess.setEnabled(true);
					if (null != sSecureShellActualState && sSecureShellActualState.equalsIgnoreCase(ON)){
						m_butRegenerateKeys.setEnabled(true);
					}
					else{
						m_butRegenerateKeys.setEnabled(false);
					}
				}
				else{
					m_butRegenerateKeys.setEnabled(false);
					m_panSecureFtpAccess.setEnabled(false);
					m_panSecureTermAccess.setEnabled(false);
				}

		}else{
			Audit.audit(1002,FILE,"Error. Component is null.");
		}

		// Runs even when the SSH components are null, so Clear FTP is always re-evaluated.
		handleSftpStateDependencies();

		Audit.audit(1012,FILE,"Exit handleSecureShellStateDependencies()");
	}

	/*
	 * Clear FTP may only be enabled while the Secure Shell and Secure FTP services
	 * are requested enabled and, when parameters come from the device, the Secure Shell
	 * service is actually on. Otherwise Clear FTP is set to Enable and locked.
	 */

	public void handleSftpStateDependencies()
	{
		Audit.audit(1011,FILE,"Enter handleSftpStateDependencies()");
		
		// Starts as true and is recomputed as soon as the components are present.
		boolean bSecureShellActualState = true;
		if(	null != m_labSshServActValue
			&& null != m_panSshAccess
			&& null != m_panSecureFtpAccess){
				
			final String sSecureShellActualState = m_labSshServActValue.getCurrentValue();
			final Integer nSshRequestedState = m_panSshAccess.getCurrentValue();
			final Integer nSftpRequestedState = m_panSecureFtpAccess.getCurrentValue();

			// With parameters not read from the device, the actual label is ignored. Example:
			// offline editing, SSH and SFTP both Enable, and the label N/A make Clear FTP
			// editable. Reading from the device, the same choices with the label Off lock it.
			bSecureShellActualState = m_panParent.getParametersFromDevice() == false || true == ON.equalsIgnoreCase(sSecureShellActualState);

			if(	null != m_panClearFtpAccess && null != sSecureShellActualState 
				&& null != nSshRequestedState && null != nSftpRequestedState
				&& true == bSecureShellActualState
				&& (NMA_ENABLED == nSshRequestedState.intValue())
				&& (NMA_ENABLED == nSftpRequestedState.intValue())){
				m_panClearFtpAccess.setEnabled(true);
			}else{	
				// The forced value 1 is NMA_ENABLED. Only the current value changes, so if the
				// saved value was Disable the field now reports a change that a write will act on.
				m_panClearFtpAccess.setCurrentValue(new Integer(1));
				m_panClearFtpAccess.setEnabled(false);
			}
		}else{
			Audit.audit(1002,FILE,"Error. Component is null.");
		}
		

		Audit.audit(1012,FILE,"Exit handleSftpStateDependencies()");
	}

	/**
	 * Reads all five actual states in one synchronous request and routes each value to its label
	 * by name. It runs on the calling thread after the pollers finish.
	 */
	private void getAllServicesActualStates() {

			// The OID order here must match sServicesNames below, because values are paired with
			// names by index.
			Object tabCmdHandlerRules[][] = {
					{
						new Integer(1),
						new String[]{
							"nmaSecureShellServiceActualState",
							"nmaSecureShellTerminalServiceActualState",
							"nmaSecureShellSFTPServiceActualState",
							"nmaTelnetServiceActualState",
							"nmaClearFTPServiceActualState"
							},
						new String[]{
							"Integer",
							"Integer",
							"Integer",
							"Integer",
							"Integer"
							},
						new Integer(1004)
					}
				};

			String sServicesNames[] = {
				SECURE_SHELL,
				SECURE_TERMINAL,
				SECURE_FTP,
				TELNET,
				CLEAR_FTP
			};


			ProtocolMultiplexer coreMuxer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
			CmdHandlerRules rules = new CmdHandlerRules(tabCmdHandlerRules);
			CmdHandler handler = new CmdHandler(rules,"AllServicesActualStates",coreMuxer);

				
				DataObject doAllSerivcesActualStates = handler.processSyncRequest(1);
			
				if( 	null != doAllSerivcesActualStates
						&& 	0 == doAllSerivcesActualStates.getError()
					){
						int nNumOfParameters = doAllSerivcesActualStates.getTotalNumOfParameters();
						// The result is used only when it holds exactly five values. Any other
						// count leaves every label unchanged.
						if( nNumOfParameters > 0
							&& nNumOfParameters == sServicesNames.length
							){		
							for(int i = 0; i < nNumOfParameters; i++){
								final Object value = doAllSerivcesActualStates.getParameterValue(i);
								
								final Integer nValue = 
									(value instanceof Integer)?((Integer)value):null;
									
								// A value that is not an Integer becomes null, which shows N/A for
								// that service.
								m_panParent.m_panRemoteAccess.setActualServiceStateByName(sServicesNames[i],
									nValue);
							}
						}
				}else{
					// On a failed read every label shows N/A.
					for(int i = 0; i < sServicesNames.length; i++){
						m_panParent.m_panRemoteAccess.setActualServiceStateByName(sServicesNames[i],
									null);
					}
				}
					
	}
	
	/**
	 * Resets the five actual labels, as loadSecurityParams does before loading stored settings.
	 */
	public void setActualsToNA()
	{
		Audit.audit(1011,FILE,"Enter RemoteAccessPanel.setActualsToNA()");
		m_labSshServActValue.setCurrentValue(N_A);
		m_labSecureFtpActValue.setCurrentValue( N_A);
		m_labSecureTermActValue.setCurrentValue( N_A);
		m_labTelnetAccessActValue.setCurrentValue( N_A);
		m_labClearFtpAccessActValue.setCurrentValue( N_A);
		Audit.audit(1012,FILE,"Exit RemoteAccessPanel.setActualsToNA()");
	}
	

	
	/**
	 * Parses each stored field into its saved value. Integer.parseInt throws NumberFormatException
	 * on null as well as on bad text, so a missing key stops the loading there. Example: if
	 * "m_voSshPort" is absent, radius, cache, TELNET, SSH, SFTP and terminal are already loaded
	 * and the rest keep their old saved values.
	 */
	public void loadSecurityParams(Properties p_configProp){
		Audit.audit(1011,FILE,"Enter RemoteAccessPanel.loadSecurityParams()");
		setActualsToNA();
		try{
			// Parse through the Properties and set the saved values accordingly.

			// Radius Box.
			m_voRadiusType.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_voRadiusType")));
			// The property keys are the field names. storeSecurityParams writes the same keys.
			m_voCacheSize.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_voCacheSize")));
			m_panTelnetAccess.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_panTelnetAccess")));
			m_panSshAccess.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_panSshAccess")));
			m_panSecureFtpAccess.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_panSecureFtpAccess")));
			m_panSecureTermAccess.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_panSecureTermAccess")));
			m_voSshPort.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_voSshPort")));
			m_panSshEncodingType.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_panSshEncodingType")));
			m_panSshMacType.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_panSshMacType")));

			m_panClearFtpAccess.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_panClearFtpAccess")));

			m_voPasswordChangeInterval.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_voPasswordChangeInterval")));
			m_voPasswordChangeAgeing.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_voPasswordChangeAgeing")));
			m_voLoginTimeout.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_voLoginTimeout")));
			m_voLoginAttempts.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_voLoginAttempts")));
			m_voLoginLockout.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_voLoginLockout")));
			m_voLoginDelay.setSavedValue(Integer.parseInt(p_configProp.getProperty("m_voLoginDelay")));

		}
		catch(NumberFormatException e){
			Audit.audit(1003, FILE, "NumberFormatException in RemoteAccessPanel.loadSecurityParams()");
		}
		// Runs even after a parse failure, so the displayed values always match the saved ones,
		// whatever mix of old and new they hold.
		restoreSavedValues();
		Audit.audit(1012,FILE,"Exit RemoteAccessPanel.loadSecurityParams()");
	}

	/**
	 * Writes each current value as text. A null value becomes the string "null", which
	 * loadSecurityParams later fails to parse. Afterwards the current values become the saved
	 * ones, so the panel no longer counts as changed.
	 */
	public Properties storeSecurityParams(){
		Audit.audit(1011,FILE,"Enter RemoteAccessPanel.storeSecurityParams()");
		Properties configProp = new Properties();
		// Each key's property text is produced by string concatenation.
		configProp.setProperty("m_voRadiusType", "" + m_voRadiusType.getCurrentValue());
		configProp.setProperty("m_voCacheSize", "" + m_voCacheSize.getCurrentValue());
		configProp.setProperty("m_panTelnetAccess", "" + m_panTelnetAccess.getCurrentValue());
		configProp.setProperty("m_panSshAccess", "" + m_panSshAccess.getCurrentValue());

		configProp.setProperty("m_panSecureFtpAccess", "" + m_panSecureFtpAccess.getCurrentValue());
		configProp.setProperty("m_panSecureTermAccess", "" + m_panSecureTermAccess.getCurrentValue());
		configProp.setProperty("m_voSshPort", "" + m_voSshPort.getCurrentValue());
		configProp.setProperty("m_panSshEncodingType", "" + m_panSshEncodingType.getCurrentValue());
		configProp.setProperty("m_panSshMacType", "" + m_panSshMacType.getCurrentValue());
		configProp.setProperty("m_panClearFtpAccess", "" + m_panClearFtpAccess.getCurrentValue());
		configProp.setProperty("m_voPasswordChangeInterval", "" + m_voPasswordChangeInterval.getCurrentValue());
		configProp.setProperty("m_voPasswordChangeAgeing", "" + m_voPasswordChangeAgeing.getCurrentValue());
		configProp.setProperty("m_voLoginTimeout", "" + m_voLoginTimeout.getCurrentValue());
		configProp.setProperty("m_voLoginAttempts", "" + m_voLoginAttempts.getCurrentValue());
		configProp.setProperty("m_voLoginLockout", "" + m_voLoginLockout.getCurrentValue());
		configProp.setProperty("m_voLoginDelay", "" + m_voLoginDelay.getCurrentValue());
		
		CSSExtendedUIFields.storeCurrentValuesAsSaved(m_listAllUIFields);
	
		Audit.audit(1012,FILE,"Exit RemoteAccessPanel.storeSecurityParams()");
		return configProp;

	}
	
	/**
	 * True when any field in the union list reports a change, including forced values such as a
	 * locked Clear FTP set to Enable.
	 */
	public boolean isRemoteAccessConfigurationChanged(){
		Audit.audit(1011,FILE,"Enter RemoteAccessPanel.isRemoteAccessConfigurationChanged()");
	
		boolean bChanged;
		bChanged = CSSExtendedUIFields.isAnyFieldChanged(m_listAllUIFields); 
		
		Audit.audit(1012,FILE,"Exit RemoteAccessPanel.isRemoteAccessConfigurationChanged(); bChanged="+bChanged);
		return bChanged;
	}

	/**
	 * Marks every current value as saved without touching the device.
	 */
	public void StoreCurrentAsSave() {
		Audit.audit(1011,FILE,"Enter StoreCurrentAsSave()");
		CSSExtendedUIFields.storeCurrentValuesAsSaved(m_listAllUIFields);
		Audit.audit(1012,FILE,"Exit StoreCurrentAsSave()");
	}

	/*
	 * Timed polling of the device's services states after enable/disable or restart
	 * requests. Failures are collected into an error message shown after the write.
	 */
	public static class TimeOperations{
		/**
		 * One message is shared by all pollers from this holder. Pollers append from Alarm threads
		 * while handleWrite clears and reads it on its own thread, so every access goes through
		 * synchronized methods.
		 */
		private String m_sErrorMessage = "";
		private RemoteAccessLoginBannerScreenProxy m_panScreenProxy;
		
		/**
		 * TRUE maps to 1 and FALSE to 2. Anything that is not a Boolean, null included, maps to
		 * -1, which no device value is expected to equal.
		 */
		private static int translateStateToNmaValue(Object p_oState){
			Audit.audit(1009,FILE,"Enter translateStateToNmaValue()");
			int nValue = -1;
			if(p_oState instanceof Boolean)
				nValue = ((Boolean)p_oState).booleanValue()?NMA_ENABLED:NMA_DISABLED;
			Audit.audit(1010,FILE,"Exit translateStateToNmaValue()");
			return nValue;
		}
		
		
		public TimeOperations(RemoteAccessLoginBannerScreenProxy p_panScreenProxy){
			m_panScreenProxy = p_panScreenProxy;
		}
		
		/**
		 * A null argument is ignored. Texts are joined without a separator; enable/disable
		 * messages end in a newline, but the restart message does not.
		 */
		private synchronized void composeErrorMessage(String p_sMessage){
			Audit.audit(1009,FILE,"Enter composeErrorMessage(). p_sMessage: "+ p_sMessage);
			if(null != p_sMessage)
				m_sErrorMessage += p_sMessage;
			Audit.audit(1010,FILE,"Exit composeErrorMessage()");
		}
		
		public synchronized void clearErrorMessage(){
			Audit.audit(1009,FILE,"Enter clearErrorMessage()");
			m_sErrorMessage = "";
			Audit.audit(1010,FILE,"Exit clearErrorMessage()");
		}
		
		/**
		 * Returns null rather than an empty string, so callers pop up only when some poller
		 * failed.
		 */
		public synchronized String getErrorMessage(){
			String sMessage;
			Audit.audit(1009,FILE,"Enter getErrorMessage()");
			if(null != m_sErrorMessage && m_sErrorMessage.length() > 0)
				sMessage = m_sErrorMessage;
			else
				sMessage = null;
			Audit.audit(1010,FILE,"Exit getErrorMessage() sMessage: "+sMessage);
			return sMessage;
		}
		
		// Polls until every requested service reaches its expected state or the timeout elapses.
		public class ServicesEnableDisableOperations
			implements Alarmable{
			
			/**
			 * Key of the polling rule. alarmCall passes the same constant to processSyncRequest.
			 */
			private static final int GET_ACT_SERVICES_STATE_KEY = 1;
			private final Boolean 	m_bIsSshEnableOrDisableRequired;
			private final Boolean 	m_bIsSecureTermEnableOrDisableRequired;
			private final Boolean 	m_bIsSecureFtpEnableOrDisableRequired;
			private final Boolean 	m_bIsTelnetEnableOrDisableRequired;
			private final Boolean 	m_bIsClearFtpEnableOrDisableRequired;
			/**
			 * The rule, name, expected-state and success arrays are parallel: index i of each
			 * refers to the same service.
			 */
			private Object 			m_tabCmdHandlerRules[][];
			private String 			m_tabServiceNames[];
			private int 			m_tabServiceExpectedState[];
			private boolean			m_tabStateChangedSuccessfully[];
			private long			m_nStartAlarmTime;
			private final int 		m_nTimeout;
			private final int 		m_nInterval;
			
			
			/**
			 * Builds parallel arrays for the non-null services in a fixed order: SSH, terminal,
			 * SFTP, TELNET, then clear FTP. Callers pass at least one non-null value, because with
			 * all five null the arrays stay null.
			 */
			ServicesEnableDisableOperations(
				int p_nInterval,
				int p_nTimeout,
				Boolean	p_bIsSshEnableOrDisableRequired,
				Boolean	p_bIsSecureTermEnableOrDisableRequired,
				Boolean	p_bIsSecureFtpEnableOrDisableRequired,
				Boolean	p_bIsTelnetEnableOrDisableRequired,
				Boolean	p_bIsClearFtpEnableOrDisableRequired){
		
				Audit.audit(1009,FILE,
					"Enter ()"
					+" + p_nInterval" + p_nInterval
					+"p_nTimeout" + p_nTimeout
					+"p_bIsSshEnableOrDisableRequired" + p_bIsSshEnableOrDisableRequired
					+"p_bIsSecureTermEnableOrDisableRequired" + p_bIsSecureTermEnableOrDisableRequired
					+"p_bIsFtpEnableOrDisableRequired" + p_bIsSecureFtpEnableOrDisableRequired
					+"p_bIsTelnetEnableOrDisableRequired" + p_bIsTelnetEnableOrDisableRequired
					+"p_bIsClearFtpEnableOrDisableRequired" + p_bIsClearFtpEnableOrDisableRequired
						);
				
				m_bIsSshEnableOrDisableRequired = p_bIsSshEnableOrDisableRequired;
				m_bIsSecureTermEnableOrDisableRequired = p_bIsSecureTermEnableOrDisableRequired;
				m_bIsSecureFtpEnableOrDisableRequired = p_bIsSecureFtpEnableOrDisableRequired;
				m_bIsTelnetEnableOrDisableRequired = p_bIsTelnetEnableOrDisableRequired;
				m_bIsClearFtpEnableOrDisableRequired = p_bIsClearFtpEnableOrDisableRequired;
				m_nTimeout = p_nTimeout;
				m_nInterval = p_nInterval;
				// The start time is taken here, so the timeout counts from construction, including
				// any delay before the first poll.
				m_nStartAlarmTime = System.currentTimeMillis();
				
				if(	null != m_bIsSshEnableOrDisableRequired
					|| null != m_bIsSecureTermEnableOrDisableRequired
					|| null != m_bIsSecureFtpEnableOrDisableRequired
					|| null != m_bIsTelnetEnableOrDisableRequired
					|| null != m_bIsClearFtpEnableOrDisableRequired
				){
					ArrayList listOids = new ArrayList();
					ArrayList listServiceNames = new ArrayList();
					ArrayList listServiceState = new ArrayList();

					if(null != m_bIsSshEnableOrDisableRequired){
						listOids.add("nmaSecureShellServiceActualState");
						listServiceNames.add(RemoteAccessPanel.SECURE_SHELL);
						listServiceState.add(m_bIsSshEnableOrDisableRequired);
					}
					if(null != m_bIsSecureTermEnableOrDisableRequired){
						listOids.add("nmaSecureShellTerminalServiceActualState");
						listServiceNames.add(RemoteAccessPanel.SECURE_TERMINAL);
						listServiceState.add(m_bIsSecureTermEnableOrDisableRequired);
					}
					if(null != m_bIsSecureFtpEnableOrDisableRequired){
						listOids.add("nmaSecureShellSFTPServiceActualState");
						listServiceNames.add(RemoteAccessPanel.SECURE_FTP);
						listServiceState.add(m_bIsSecureFtpEnableOrDisableRequired);
					}
					if(null != m_bIsTelnetEnableOrDisableRequired){
						listOids.add("nmaTelnetServiceActualState");
						listServiceNames.add(RemoteAccessPanel.TELNET);
						listServiceState.add(m_bIsTelnetEnableOrDisableRequired);
					}
					if(null != m_bIsClearFtpEnableOrDisableRequired){
						listOids.add("nmaClearFTPServiceActualState");
						listServiceNames.add(RemoteAccessPanel.CLEAR_FTP);
						listServiceState.add(m_bIsClearFtpEnableOrDisableRequired);
					}

					int size = listOids.size();
					
					if(size > 0){
						String sOids[] = new String[size];
						String sTypes[] = new String[size];
						// Every success flag starts false, so a service counts as done only after
						// a poll sees its expected state.
						m_tabStateChangedSuccessfully = new boolean[size];
						m_tabServiceExpectedState = new int[size];
						m_tabServiceNames = new String[size];
						for(int i = 0; i < size; i++){
							sTypes[i] = "Integer";
							sOids[i] =  listOids.get(i).toString();
							m_tabServiceNames[i] = listServiceNames.get(i).toString();
							m_tabStateChangedSuccessfully[i] = false;
							m_tabServiceExpectedState[i] = 
								translateStateToNmaValue(listServiceState.get(i));
						}
						// One read rule over all watched OIDs, rebuilt into a CmdHandler on each
						// poll.
						m_tabCmdHandlerRules = new Object[][] {
							{
								new Integer(GET_ACT_SERVICES_STATE_KEY),
								sOids,
								sTypes,
								new Integer(1004)
							}
						};
					}
				}
				Audit.audit(1010,FILE,"Exit ()");
			}
		

			/**
			 * One poll: reads the watched actual states, updates their labels and success flags,
			 * then either finishes or schedules another poll of this same object, so flags and
			 * start time carry over.
			 */
			public void alarmCall(Object arg){
				Audit.audit(1009,FILE,"Enter alarmCall()");
				ProtocolMultiplexer coreMuxer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
				CmdHandlerRules rules = new CmdHandlerRules(m_tabCmdHandlerRules);
				CmdHandler coreHandler = new CmdHandler(rules,"ActualServicesStates",coreMuxer);
				
				// A synchronous read on the Alarm's thread. The writer waiting on m_oLocker is not
				// blocked by it.
				DataObject doActService = coreHandler.processSyncRequest(GET_ACT_SERVICES_STATE_KEY);
				
				if( 	null != doActService
						&& 	0 == doActService.getError()
					){
						int nNumOfParameters = doActService.getTotalNumOfParameters();
						// The result is used only when its size matches the arrays. Otherwise no
						// flag changes this round and the timeout keeps running.
						if( nNumOfParameters > 0
							&& nNumOfParameters == m_tabServiceNames.length
							&& nNumOfParameters == m_tabStateChangedSuccessfully.length
							&& nNumOfParameters == m_tabServiceExpectedState.length
							){		
							for(int i = 0; i < nNumOfParameters; i++){
								final Object value = doActService.getParameterValue(i);
								
								if(value instanceof Integer){
									m_panScreenProxy.m_panRemoteAccess.setActualServiceStateByName(
											m_tabServiceNames[i],(Integer)value);
									// A flag can go back to false if a later poll sees the other
									// state, so success requires the expected state at the latest
									// poll.
									if(m_tabServiceExpectedState[i] == ((Integer)value).intValue())
										m_tabStateChangedSuccessfully[i] = true;
									else
										m_tabStateChangedSuccessfully[i] = false;
								}
								
							}
						}
				}else{
					// A failed read shows N/A for every watched service and leaves the flags
					// unchanged.
					for(int i = 0; i < m_tabServiceNames.length; i++){
						m_panScreenProxy.m_panRemoteAccess.setActualServiceStateByName(m_tabServiceNames[i],null);
					}
				}
				
				// Example with a 5000 ms timeout: if a poll at 4000 ms still finds a mismatch,
				// another poll is scheduled. If the next poll ends at 5000 ms or later without a
				// match, the failure text is stored and the writer is woken.
				if(false == isAllServicesStatesChangedSuccessfully()){
					if((System.currentTimeMillis() - m_nStartAlarmTime) >= m_nTimeout){
						composeErrorMessage(
							getServicesStatesChangesFailureMessage());
						endOfAlarm();
					}else{
						// A new Alarm reuses this object, keeping its flags and start time.
						new Alarm(m_nInterval, this).start();
					}
				}else{
					endOfAlarm();
				}
				Audit.audit(1010,FILE,"Exit alarmCall()");
			}
			
			/**
			 * Wakes one thread waiting on the parent's monitor. It has to take the monitor first,
			 * so it waits until the writer has released the lock by entering wait.
			 */
			private void endOfAlarm(){
				Audit.audit(1009,FILE,"Enter endOfAlarm()");
				synchronized(m_panScreenProxy.m_oLocker){
					m_panScreenProxy.m_oLocker.notify();
				}
				Audit.audit(1010,FILE,"Exit endOfAlarm()");
			}

			/**
			 * Sorts the services that missed their expected state into an enable list and a
			 * disable list and builds one line for each non-empty list. Example: SSH failed to
			 * enable, giving ", Secure Shell", then substring(1) " Secure Shell", then "Enable
			 * operation failed for the following services:  Secure Shell\n". If nothing failed,
			 * the result is null.
			 */
			private String getServicesStatesChangesFailureMessage(){
				Audit.audit(1009,FILE,"Enter getServicesStatesChangesFailureMessage()");
				String sServicesNames = "",
					sServicesEnableNames = "",
					sServicesDisableNames = "";
				String sMessage = "";
				int size = m_tabServiceNames.length;
				
				if(	size > 0 
					&& m_tabStateChangedSuccessfully.length == size
					){
					for(int i = 0; i < size; i++){
						if(false == m_tabStateChangedSuccessfully[i]){
							// Services expected to reach -1 are in neither list and never appear
							// in the message.
							if(NMA_ENABLED == m_tabServiceExpectedState[i])
								sServicesEnableNames = 
									sServicesEnableNames + ", " + m_tabServiceNames[i];
							else if (NMA_DISABLED == m_tabServiceExpectedState[i])
								sServicesDisableNames = 
									sServicesDisableNames + ", " + m_tabServiceNames[i];
						}
					}
				}
				if(sServicesEnableNames.length() != 0 || sServicesDisableNames.length() != 0){
					if(sServicesEnableNames.length() > 0){
						// substring(1) removes only the leading comma, so the space after it stays
						// at the start of the list.
						sServicesNames = 
							RemoteAccessPanel.ENABLE_OPERATION_FAIL 
 							+ sServicesEnableNames.substring(1);
						sMessage = sMessage + sServicesNames + "\n";
					}
					if(sServicesDisableNames.length() > 0){
						sServicesNames = 
							RemoteAccessPanel.DISABLE_OPERATION_FAIL 
 							+ sServicesDisableNames.substring(1);
						sMessage = sMessage + sServicesNames + "\n";
					}
				}else{
					sMessage = null;
				}
					
				
				Audit.audit(1010,FILE,"Exit getServicesStatesChangesFailureMessage() message: "+sMessage);
				return sMessage;
			}

			/**
			 * True only when at least one flag exists and every flag is true. An empty array gives
			 * false.
			 */
			private boolean isAllServicesStatesChangedSuccessfully(){
				Audit.audit(1009,FILE,"Enter isAllServicesStatesChangedSuccessfully()");
				boolean bServicesNotChanged = false;
				int size = m_tabStateChangedSuccessfully.length;
				
				if(	size > 0 ){
					bServicesNotChanged = true;
					for(int i = 0; i < size; i++){
						if(false == m_tabStateChangedSuccessfully[i]){
							bServicesNotChanged = false;
							break;
						}
					}
				}
				
				Audit.audit(1010,FILE,"Exit isAllServicesStatesChangedSuccessfully() return: "+bServicesNotChanged);
				return bServicesNotChanged;
			}

		}

		// Polls until every restarted service reports enabled again or the timeout elapses.
		public class ServicesRestartOperations
			implements Alarmable{
			
			/**
			 * Key of the restart polling rule, matched by the processSyncRequest call in
			 * alarmCall.
			 */
			private static final int GET_ACT_SERVICES_STATE_KEY = 1;
			private final boolean 	m_bIsSecureShellRestartRequired;
			private final boolean 	m_bIsTelnetRestartRequired;
			private final boolean 	m_bIsClearFtpRestartRequired;
			private Object 			m_tabCmdHandlerRules[][];
			private String 			m_tabServiceNames[];
			/**
			 * Parallel to m_tabServiceNames. Entry i turns true once service i reads NMA_ENABLED.
			 */
			private boolean			m_tabServiceRestartedSuccessfully[];
			private long			m_nStartAlarmTime;
			private final int 		m_nTimeout;
			private final int 		m_nInterval;
			
			/**
			 * Builds the watched OIDs and names in the order SSH, TELNET, clear FTP, matching the
			 * order doServicesRestart writes them. If all three flags are false the arrays stay
			 * null.
			 */
			ServicesRestartOperations(
				int p_nInterval,
				int p_nTimeout,
				boolean	p_bIsSecureShellRestartRequired,
				boolean	p_bIsTelnetRestartRequired,
				boolean	p_bIsClearFtpRestartRequired){
		
				Audit.audit(1009,FILE,
					"Enter ()"
					+" + p_nInterval" + p_nInterval
					+"p_nTimeout" + p_nTimeout
					+"p_bIsSecureShellRestartRequired" + p_bIsSecureShellRestartRequired
					+"p_bIsTelnetRestartRequired" + p_bIsTelnetRestartRequired
					+"p_bIsClearFtpRestartRequired" + p_bIsClearFtpRestartRequired
						);
				
				m_bIsSecureShellRestartRequired = p_bIsSecureShellRestartRequired;
				m_bIsTelnetRestartRequired = p_bIsTelnetRestartRequired;
				m_bIsClearFtpRestartRequired = p_bIsClearFtpRestartRequired;
				m_nTimeout = p_nTimeout;
				m_nInterval = p_nInterval;
				// The timeout counts from construction. doServicesRestart builds this object
				// before sending the restart command, so that command's duration counts toward the
				// timeout.
				m_nStartAlarmTime = System.currentTimeMillis();
				
				if(	m_bIsSecureShellRestartRequired
					|| m_bIsTelnetRestartRequired
					|| m_bIsClearFtpRestartRequired
					){
					ArrayList listOids = new ArrayList();
					ArrayList listServiceNames = new ArrayList();

					if(m_bIsSecureShellRestartRequired){
						listOids.add("nmaSecureShellServiceActualState");
						listServiceNames.add(RemoteAccessPanel.SECURE_SHELL);
					}
					if(m_bIsTelnetRestartRequired){
						listOids.add("nmaTelnetServiceActualState");
						listServiceNames.add(RemoteAccessPanel.TELNET);
					}
					if(m_bIsClearFtpRestartRequired){
						listOids.add("nmaClearFTPServiceActualState");
						listServiceNames.add(RemoteAccessPanel.CLEAR_FTP);
					}

					int size = listOids.size();
					
					if(size > 0){
						String sOids[] = new String[size];
						String sTypes[] = new String[size];
						m_tabServiceRestartedSuccessfully = new boolean[size];
						m_tabServiceNames = new String[size];
						for(int i = 0; i < size; i++){
							sTypes[i] = "Integer";
							sOids[i] =  listOids.get(i).toString();
							m_tabServiceNames[i] = listServiceNames.get(i).toString();
							m_tabServiceRestartedSuccessfully[i] = false;
						}
						m_tabCmdHandlerRules = new Object[][] {
							{
								new Integer(GET_ACT_SERVICES_STATE_KEY),
								sOids,
								sTypes,
								new Integer(1004)
							}
						};
					}
				}
				Audit.audit(1010,FILE,"Exit ()");
			}
		

			/**
			 * One poll, using the same read, update and reschedule pattern as the enable/disable
			 * poller. Success here means each restarted service reads NMA_ENABLED.
			 */
			public void alarmCall(Object arg){
				Audit.audit(1009,FILE,"Enter alarmCall()");
				ProtocolMultiplexer coreMuxer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
				CmdHandlerRules rules = new CmdHandlerRules(m_tabCmdHandlerRules);
				CmdHandler coreHandler = new CmdHandler(rules,"ActualServicesStates",coreMuxer);
				
				DataObject doActService = coreHandler.processSyncRequest(GET_ACT_SERVICES_STATE_KEY);
				
				if( 	null != doActService
						&& 	0 == doActService.getError()
					){
						int nNumOfParameters = doActService.getTotalNumOfParameters();
						if( nNumOfParameters > 0
							&& nNumOfParameters == m_tabServiceNames.length
							&& nNumOfParameters == m_tabServiceRestartedSuccessfully.length
							){		
							for(int i = 0; i < nNumOfParameters; i++){
								final Object value = doActService.getParameterValue(i);
								
								if(value instanceof Integer){
									m_panScreenProxy.m_panRemoteAccess.setActualServiceStateByName(
											m_tabServiceNames[i],(Integer)value);
									// A service that reads 2 during its restart keeps its flag
									// false, and polling goes on until it reads 1 or the timeout
									// passes.
									if(NMA_ENABLED == ((Integer)value).intValue())
										m_tabServiceRestartedSuccessfully[i] = true;
									else
										m_tabServiceRestartedSuccessfully[i] = false;
								}
								
							}
						}
				}else{
					for(int i = 0; i < m_tabServiceNames.length; i++){
						m_panScreenProxy.m_panRemoteAccess.setActualServiceStateByName(m_tabServiceNames[i],null);
					}
				}
				
				// Finishes when every restarted service is back, or after the timeout with a
				// stored failure text. In both cases the waiting writer is notified.
				if(false == isAllServicesRestartedSuccessfully()){
					if((System.currentTimeMillis() - m_nStartAlarmTime) >= m_nTimeout){
						// Keep the message so it is shown once the write has finished
						composeErrorMessage(
							getServicesRestartFailureMessage());
						endOfAlarm();
					}else{
						// Schedules the next poll of this same object, keeping its flags and start
						// time.
						new Alarm(m_nInterval, this).start();
					}
				}else{
					endOfAlarm();
				}
				Audit.audit(1010,FILE,"Exit alarmCall()");
			}
			
			/**
			 * Notifies the writer under its monitor, the same as the enable/disable poller's
			 * endOfAlarm.
			 */
			private void endOfAlarm(){
				Audit.audit(1009,FILE,"Enter endOfAlarm()");
				synchronized(m_panScreenProxy.m_oLocker){
					m_panScreenProxy.m_oLocker.notify();
				}
				Audit.audit(1010,FILE,"Exit endOfAlarm()");
			}

			/**
			 * Lists every service whose flag is false after the restart prefix. Example: TELNET
			 * never came back, giving ", TELNET", then " TELNET", then "Restart operation failed
			 * for the following services:  TELNET" with no newline. If nothing failed, the result
			 * is null.
			 */
			private String getServicesRestartFailureMessage(){
				Audit.audit(1009,FILE,"Enter getServicesRestartFailureMessage()");
				String sServicesNames = "",
					sServicesFailedToRestart = "";
				String sMessage;
				int size = m_tabServiceNames.length;
				if(	size > 0
					&& m_tabServiceRestartedSuccessfully.length == size){
					for(int i = 0; i < size; i++){
						if(false == m_tabServiceRestartedSuccessfully[i])
							sServicesFailedToRestart = 
								sServicesFailedToRestart + ", " + m_tabServiceNames[i];
					}
				}
					
				if(sServicesFailedToRestart.length() > 0){
					sServicesNames = 
						RemoteAccessPanel.RESTART_OPERATION_FAIL 
 						+ sServicesFailedToRestart.substring(1);
					sMessage = sServicesNames;
				}else{
					sMessage =  null;
				}
				
				Audit.audit(1010,FILE,"Exit getServicesRestartFailureMessage() message: "+sMessage);
				return sMessage;
			}

			/**
			 * True only when at least one flag exists and all are true. An empty array gives
			 * false, so the poll would continue until the timeout.
			 */
			private boolean isAllServicesRestartedSuccessfully(){
				Audit.audit(1009,FILE,"Enter isAllServicesRestartedSuccessfully()");
				boolean bServicesNotRestarted = false;
				int size = m_tabServiceRestartedSuccessfully.length;
				
				if(	size > 0 ){
					bServicesNotRestarted = true;
					for(int i = 0; i < size; i++){
						if(false == m_tabServiceRestartedSuccessfully[i]){
							bServicesNotRestarted = false;
							break;
						}
					}
				}
				
				Audit.audit(1010,FILE,"Exit isAllServicesRestartedSuccessfully() return: "+bServicesNotRestarted);
				return bServicesNotRestarted;
			}

		}
	}
}
