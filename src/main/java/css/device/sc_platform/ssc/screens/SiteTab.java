/*
 * Swing panel that shows one site's status: its ID, name, state, cause, active site link, active
 * site controller, current control channel, and a combo box for the user-requested site state.
 * buildScreen must run before any other method, because it creates every label and stores the
 * window that error popups check. The update methods take query results as an error code plus
 * single-element arrays, turn numeric codes into text and fill the labels. The realTimeUpdate
 * overloads apply trap data and also write each change to the shared History tab. The
 * m_userInitiated flag, read through isSetRequired, separates combo box changes made by the code
 * from changes made by the user; getSiteReqState and updateSiteReqState send a requested state out
 * and undo the selection if setting it fails.
 */
package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class SiteTab extends JPanel implements CssConstants, 
	DeviceErrorCodes
{
	private static final String FILE = "SiteTab";
	
	private final String STATUS_PANEL = "Status Panel: Site";
	
	private final String SITE_ID ="Site ID: ";
	private final String OBJECT_NAME = "Object Name: ";
	private final String STATE ="State: ";
	private final String CAUSE ="Cause: ";
	private final String ACTIVE_SITE_LINK ="Active Site Link: ";
	private final String ACTIVE_SITE_CONTROLLER ="Active Site Controller: ";
	private final String CURRENT_CONTROL_CHANNEL ="Current Control Channel: ";
    private final String USER_REQUESTED_SITE_STATE ="User Requested Site State: ";
    
    
    private final String SITE = "Site";

	private final String N_A="N/A";
	private final String SITE_OFF = "Site OFF";
	private final String SITE_FAILSOFT = "Site Failsoft";
	private final String SITE_TRUNKING = "Site Trunking";
	private final String WIDE_TRUNKING = "Wide Trunking";
	private final String UNKNOWN = "Unknown";
	private final String SITE_TO_WIDE_TRUNKING = "Site To Wide Trunking";
	
	private final String NO_REASON =  "No Reason";
	private final String NO_VOICE_CHANNEL_PRESENT =  "No Voice Channel Present";
	private final String NO_CONTROL_CHANNEL_PRESENT = "No Control Channel Present";
	private final String SITE_CONTROL_PATH_DOWN ="Site Control Path Down";
	private final String USER_REQUESTED = "User Requested";
	private final String RECOVERY = "Recovery";
	private final String NO_CORE_RP ="No Core RP";


	/**
	 * Raw value 0x7f (127), which convAslValue, convCccValue and convAscValue display as the text
	 * "UNDEFINED" instead of a number.
	 */
	private static final int UNDEFINED = 0x7f;	
	
	/**
	 * Alarm codes compared with the parsed alarmCode in realTimeUpdate to choose which label the
	 * trap text goes to: 5 for the active site controller, 3 for the active site link, 4 for the
	 * current control channel.
	 */
	private static final int ASC = 5;
	private static final int ASL = 3;
	private static final int CCC = 4;
	

	private JLabel m_siteIdLbl;
	private JLabel m_siteStateLbl;
	private JLabel m_siteCauseLbl;
	private JLabel m_siteNameLbl;
	private JLabel m_activeSiteLinkLbl;
	private JLabel m_activeScLbl;
	private JLabel m_cccLbl;
	public JComboBox m_userReqSiteStateCbBox;
	private pnm.ui.UIInternalFrame m_window;
	/**
	 * Stored by updateSiteInstanceIdStateCause and used by getSiteReqState as the instance suffix,
	 * so a successful instance query must come before any state request is built.
	 */
	private Integer m_siteInstance;
	private ErrorPopup m_errPopup = new ErrorPopup();
	/**
	 * Receives a row for every real-time change and the text block from writeToFile.
	 */
	private css.device.sc_platform.isc.screens.HistoryTab m_history;
	/**
	 * True means the next combo box change came from the user. The code sets it to false before it
	 * changes the selection itself, and isSetRequired sets it back to true.
	 */
	private boolean m_userInitiated = true;
	//holds the original item to refresh it 
	private int m_originalIndex = -1;
	
	
	
	
	
	
	
	
	
	/**
	 * Public entry point that passes the history tab on to the protected constructor. No
	 * components exist until buildScreen is called.
	 */
	public SiteTab(HistoryTab tabObj) {
        this((css.device.sc_platform.isc.screens.HistoryTab) tabObj);
	}

	/**
	 * Creates the tab for another site controller's status panel, whose History tab is the site
	 * controllers' one (the PSC 9600's Site tab).
	 *
	 * @param p_history the History tab that gets the state changes
	 */
	protected SiteTab(css.device.sc_platform.isc.screens.HistoryTab p_history) {
        // Only the history tab and the GridBag layout are set up here. Labels stay null until
        // buildScreen, so initialize and the update methods fail if they are called first.
        m_history =  p_history;
        this.setLayout(new GridBagLayout());
	}
    public void buildScreen(pnm.ui.UIInternalFrame window, StatusBarListener g_statusBarListener)
    	{
    		Audit.audit(1009,FILE,"Enter buildScreen() arguments:"+
    		"g_window = "+window+" g_statusBarListener = "+g_statusBarListener);		
    		
    		// Kept so that popupError can skip the dialog while the window is not visible.
    		m_window = window;    	
    	
    		//Panel for displaying Status Panel Labels
    		JPanel g_StatusPanel;
    		g_StatusPanel = new JPanel();
    		// Four rows of label/value pairs: ID, name, state and cause. Every value starts as
    		// N/A.
    		g_StatusPanel.setLayout(new GridLayout(4,2));
			
			JLabel sid= new JLabel(SITE_ID);
			sid.setToolTipText("Identification Number of Site");
			m_siteIdLbl = new JLabel(N_A);
			//Adding SiteID Lable and SiteID value
			g_StatusPanel.add(sid);
    		g_StatusPanel.add(m_siteIdLbl);
    		
			JLabel sNm= new JLabel(OBJECT_NAME);
			sNm.setToolTipText("Name of the Site");
			m_siteNameLbl = new JLabel(N_A);
			//Adding site name Lable and site name value
			g_StatusPanel.add(sNm);
    		g_StatusPanel.add(m_siteNameLbl);
		
			
			JLabel state= new JLabel(STATE);
			state.setToolTipText("Defines the current state of Site");
			m_siteStateLbl = new JLabel(N_A);
			//Adding State Lable and State value
			g_StatusPanel.add(state);
    		g_StatusPanel.add(m_siteStateLbl);
			
			JLabel cause= new JLabel(CAUSE);
			cause.setToolTipText("Additional Information on the current status of the Site");
			m_siteCauseLbl = new JLabel(N_A);
			//Adding Cause Lable and Cause value
			g_StatusPanel.add(cause);
    		g_StatusPanel.add(m_siteCauseLbl);
    		
    		GridBagAdder.add(this, g_StatusPanel, 0, 0, 0, 0,
					1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					15, 0, 0,0,0);
			
    		//Panel for displaying Active Site Labels and Values
    		JPanel g_activeSitePanel;
    		g_activeSitePanel = new JPanel();
    		// Three label/value rows plus one spacer row, which fills the fourth row of the 4x2
    		// grid.
    		g_activeSitePanel.setLayout(new GridLayout(4,2));
			g_activeSitePanel.setBorder(BorderFactory.createTitledBorder(""));
		
    		
    		
			JLabel activeScCard = new JLabel( ACTIVE_SITE_CONTROLLER);
			activeScCard.setToolTipText("Number of Site Controller that is responsible for maintaining the Site Resources");
			g_activeSitePanel.add(activeScCard);
			
			//Adding Active Site Controller Lable and Site Controller Name value
			m_activeScLbl = new JLabel(N_A);
    		g_activeSitePanel.add(m_activeScLbl);
    		
			JLabel activeSiteLink = new JLabel( ACTIVE_SITE_LINK);
			activeSiteLink.setToolTipText("Number of the Site Controller that receives information from Zone Controller");
			g_activeSitePanel.add(activeSiteLink);
			
			//Adding Active Site Link Lable and Site Link Name value
			m_activeSiteLinkLbl = new JLabel(N_A);
    		g_activeSitePanel.add(m_activeSiteLinkLbl);
			
			JLabel ccc = new JLabel( CURRENT_CONTROL_CHANNEL);
			ccc.setToolTipText("Number of Comparator that is currently assigned as Control Channel at the Site");
			g_activeSitePanel.add(ccc);
			
			//Adding Active CCC Lable and Site CCC Name Value
			m_cccLbl= new JLabel(N_A);
    		g_activeSitePanel.add(m_cccLbl);
    		

            //Spacer labels filling the last row
            JLabel tmp10 = new JLabel("      ");
            JLabel tmp11 = new JLabel("      ");
                                                                        
            g_activeSitePanel.add(tmp10);
            g_activeSitePanel.add(tmp11);
    		
			
    		GridBagAdder.add(this, g_activeSitePanel, 0, 1, 0, 0,
					1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					0, 0, 0,0,0);
			
    		
    		//Panel for displaying Site request state labels
			JPanel g_reqPanel;
			g_reqPanel = new JPanel();
    		// The first row holds spacers, so the label and combo box sit on the second row.
    		g_reqPanel.setLayout(new GridLayout(2,2));
            //Spacer labels filling the first row
            JLabel g_s1 = new JLabel("      ");
            JLabel g_s2 = new JLabel("      ");
            g_reqPanel.add(g_s1);
    		g_reqPanel.add(g_s2);

           
            JLabel reqS = new JLabel( USER_REQUESTED_SITE_STATE);
			reqS.setToolTipText("Set the state of Site Controller per user's request"); 
			g_reqPanel.add(reqS);
			
			//Adding Req State Lable and Display
			m_userReqSiteStateCbBox = new JComboBox();
    		// Disabled until updateSiteAslCccReqState loads the current requested state, so
    		// nothing can be chosen before the real value is known.
    		m_userReqSiteStateCbBox.setEnabled(false);
    		// The order of these items is a rule shared with updateSiteAslCccReqState and
    		// getSiteReqState: index 0, 1, 2 and 3 map to codes 21, 31, 51 and 71. Reordering them
    		// breaks both mappings.
    		m_userReqSiteStateCbBox.addItem(SITE_OFF);
    		m_userReqSiteStateCbBox.addItem(SITE_FAILSOFT);
    		m_userReqSiteStateCbBox.addItem(SITE_TRUNKING);
    		m_userReqSiteStateCbBox.addItem(WIDE_TRUNKING);
    		g_reqPanel.add(m_userReqSiteStateCbBox);
    		
    		GridBagAdder.add(this, g_reqPanel, 0, 2, 0, 0, 
					1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					0, 0, 0,0,0);
			
   			//adding listeners
    		//for bottom panel
    		g_statusBarListener.registerComponent(m_userReqSiteStateCbBox, 
    		"Select State of Site from the Drop down Combo Box");
			
			Audit.audit(1010,FILE,"Exit buildScreen()");
		}

		public void initialize()
		{
			Audit.audit(1009,FILE,"Enter initialize()");
			// Puts every value back to N/A, as it was when first built, so a new query starts from
			// a blank panel.
			m_siteNameLbl.setText(N_A);
			m_siteIdLbl.setText(N_A);
			m_siteStateLbl.setText(N_A);
			m_siteCauseLbl.setText(N_A);
			m_activeSiteLinkLbl.setText(N_A);
			m_activeScLbl.setText(N_A);
			m_cccLbl.setText(N_A);
			
			// The reset to index 0 is made by the code, so the flag is false only while the
			// selection changes and is true again straight after.
			m_userInitiated = false;
			m_userReqSiteStateCbBox.setEnabled(false);
			m_userReqSiteStateCbBox.setSelectedIndex(0);
			m_userInitiated = true;
		
			
			Audit.audit(1010,FILE,"Exit initialize()");
		}
		public void updateSiteStateCause(int g_state,int g_cause)
		{
			Audit.audit(1009,FILE,"Enter updateSiteStateCause()"+
			 " arguments:g_state = "+g_state+"g_cause = "+g_cause);		
			
			// Converts both codes through the same tables as the state trap, so queried and
			// trapped values read alike. For example, 51 and 1 show as "Site Trunking" and "No
			// Reason".
			String g_convState = convStateNumToName(g_state);
			m_siteStateLbl.setText(g_convState);
		
			String g_convCause = convCauseNumToName(g_cause);
			m_siteCauseLbl.setText(g_convCause);	
					 
			Audit.audit(1010,FILE,"Exit updateSiteStateCause()");
		}
		
		public void updateSiteInstanceIdStateCause(int g_error,
		 Integer[] g_instance,Integer[] g_siteId,Integer[] g_siteState,Integer[] g_siteCause)
		{
			// The audit line reads element 0 of every array before the error check, so callers
			// must pass non-empty arrays even when g_error is non-zero.
			Audit.audit(1009,FILE,"Enter updateSiteInstanceIdStateCause()"+
			 "arguments: g_error = "+g_error+
			 "g_instance = "+g_instance[0]+
			 "g_siteId = "+g_siteId[0]+
			 "g_siteState = "+g_siteState[0]+
			 "g_siteCause = "+g_siteCause[0]);			
			
			if (g_error == 0)
			{			
				// This is the only place the site instance is stored, and getSiteReqState depends
				// on it.
				m_siteInstance = g_instance[0];
				String g_strSiteId = g_siteId[0].toString();			
				m_siteIdLbl.setText(g_strSiteId);
				
				updateSiteStateCause(g_siteState[0],g_siteCause[0]);
				
			}
			else
			{
				Audit.audit(1002,FILE,"Error in getting Site Instance, Site ID, State and Cause fields");
				popupError(-458754);			
			}
			Audit.audit(1010,FILE,"Exit updateSiteInstanceIdStateCause()");
		}
		
		public void updateSiteAslCccReqState(int g_error,Integer[] g_asl,
		 Integer[] g_ccc,Integer[] g_reqState,String[] g_name)
		{
			Audit.audit(1009,FILE,"Enter updateSiteAslCccReqState()"+
			 "arguments: g_error = "+g_error+ "g_asl = "+g_asl[0]+
			 "g_ccc = "+g_ccc[0]+
			 "g_reqState = "+g_reqState[0]+
			 "g_name = "+g_name[0]);			
			
			if (g_error == 0)
			{			
				// Only a zero error code fills the name, link, channel and requested state; any
				// other code leaves the old values and shows an error.
				m_siteNameLbl.setText(g_name[0]);
				//Asl
				int g_value = g_asl[0].intValue();
				String g_aslValue = convAslValue(g_value);
				m_activeSiteLinkLbl.setText(g_aslValue);	
					
				//CCC
				g_value = g_ccc[0].intValue();
				String g_cccValue = convCccValue(g_value);
				m_cccLbl.setText(g_cccValue);	
				
				//refresh the GUI with the original state
				m_userInitiated = false;
				m_userReqSiteStateCbBox.setEnabled(true);
				
				// Maps the device's requested-state code to its combo box index: 21→0, 31→1, 51→2,
				// 71→3. For any other code the selection stays as it was, and the flag is set back
				// to true because no change happens.
				switch (g_reqState[0].intValue())
					{
						case 21: 
							m_userReqSiteStateCbBox.setSelectedIndex(0); 
							break;
						case 31: 
							m_userReqSiteStateCbBox.setSelectedIndex(1); 
							break;
						case 51: 
							m_userReqSiteStateCbBox.setSelectedIndex(2); 
							break;
						case 71: 
							m_userReqSiteStateCbBox.setSelectedIndex(3); 
							break;
						default: 
							m_userInitiated = true;
							break;
					}
				
				// Remembers the confirmed selection so that updateSiteReqState can go back to it
				// if a later set fails.
				m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
				
				
			}
			else
			{
				Audit.audit(1002,FILE,
				"Error in getting Site Asl,CCC and Req State fields");
				popupError(-458754);			
			}
			
			Audit.audit(1010,FILE,"Exit updateSiteAslCccReqState()");
		}
		
    	public  void updateSiteAsc( int g_error,String asc) 
		
		{	Audit.audit(1009,FILE,"Enter updateSiteAsc()"+
		    "arguments: g_error = "+g_error+
		    "g_asc = "+asc);			
			// Error code 0 means success; any other value leaves the label unchanged.
			if (g_error == 0)		
			{			
								
				m_activeScLbl.setText(asc);	
				
			}
			else
			{
				Audit.audit(1002,FILE,"Error in getting Active Site Controller Field");
				popupError(-458754);			
			}
			
			Audit.audit(1010,FILE,"Exit updateSiteAsc()");
		}  
	
		/**
		 * Returns the flag, then re-arms it. After the code changes the selection, the first call
		 * returns false and later calls return true until the code clears the flag again.
		 */
		public boolean isSetRequired()
		{
			Audit.audit(1009,FILE,"Enter isSetRequired()");
			boolean ret = m_userInitiated;
			if (!m_userInitiated)
				m_userInitiated = true; 
			
			Audit.audit(1010,FILE,"Exit isSetRequired() return: "+ret);		
			return ret;
		}
		
	public Object[] getSiteReqState()
	{
		Integer g_value = null;
		Object[] g_retValue = null;
		Audit.audit(1009,FILE,"Enter getSiteReqState()");
		// Turns the selected index back into the state code, the reverse of the mapping in
		// updateSiteAslCccReqState. For example, index 2 with site instance 7 gives {".7", "51"}.
		switch (m_userReqSiteStateCbBox.getSelectedIndex())
			{
				case 0: g_value = new Integer(21); break;
				case 1: g_value = new Integer(31); break;
				case 2: g_value = new Integer(51); break;
				case 3: g_value = new Integer(71); break;
				default: break;
			}
			
		// The instance is sent with a leading dot, and the state code is sent as a decimal string.
		Object[] temp = { "."+m_siteInstance.toString(),g_value.toString() };
		g_retValue = temp;
						 
		Audit.audit(1010,FILE,"Exit getSiteReqState() return: "+ g_retValue);		
		return g_retValue;
	}
	
	public void updateSiteReqState(int g_error)
		{
			Audit.audit(1009,FILE,"Enter updateSiteReqState()"+
			 "arguments: g_error = "+g_error);			
			// Result of a set request: zero confirms the current selection, and any other value
			// shows the popup and restores the last confirmed index.
			if (g_error != 0)
			{			
				Audit.audit(1002,FILE,"Error in setting User Requested State for Site");
				popupError(-458755);
				
				//restore the original setting
				m_userInitiated = false;
				m_userReqSiteStateCbBox.setSelectedIndex(m_originalIndex);
			}
			//if the state is set refresh the original index
			else 
			{
				// The new selection becomes the point to roll back to for the next failure.
				m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();				
			}
			Audit.audit(1010,FILE,"Exit updateSiteReqState()");
		}
	
	  public void realTimeUpdate(String alarmCode,String boxText,String timeValue)
		{
			Audit.audit(1009,FILE,"Enter realTimeUpdate()arguments: "+
			"g_alarmCode = "+alarmCode+"g_boxText = "+boxText+"g_timeValue = "+timeValue);		
			int alarmCodeValue = -1;
			try
			{
				
			// A non-numeric code throws NumberFormatException, which is caught below, so no label
			// or history row changes.
			alarmCodeValue = Integer.parseInt(alarmCode);
			// Surrounding whitespace is trimmed, so " 12 " with alarm code "4" shows "12" as the
			// current control channel and adds a history row titled with that label's caption.
			boxText = boxText.trim();
			if((alarmCodeValue == ASC))
			{
				m_activeScLbl.setText(boxText);
			m_history.updateHistoryTable(timeValue,SITE,ACTIVE_SITE_CONTROLLER,m_activeScLbl.getText());
			}
			else if(alarmCodeValue == ASL)
			{
				m_activeSiteLinkLbl.setText(boxText);
			m_history.updateHistoryTable(timeValue,SITE,ACTIVE_SITE_LINK,m_activeSiteLinkLbl.getText());
	
			}
			else if(alarmCodeValue == CCC)
			{
			m_cccLbl.setText(boxText);
			m_history.updateHistoryTable(timeValue,SITE,CURRENT_CONTROL_CHANNEL,m_cccLbl.getText());
			}
			else
			{
			// Any other numeric code changes nothing and is only audited.
			Audit.audit(1002,FILE,"Alarm code Does not match. Discard the trap.");
			}							
			}
			catch(NumberFormatException nfe)
			{
			Audit.audit(1002,FILE," Number Format Exception while processing the Trap "+nfe);
			}	
		
			Audit.audit(1010,FILE,"Exit realTimeUpdate()");
		}

public void realTimeUpdate(String g_time,String g_stateNum,String g_stateValue,String g_causeNum,String g_causeValue)
	{	
	Audit.audit(1009,FILE,"Enter realTimeUpdate()arguments: "+
	 "g_time = "+g_time+
	  "g_stateNum = "+g_stateNum+
	   "g_stateVal = "+g_stateValue+ "g_causeNum = "+g_causeNum+"g_causeVal = "+g_causeValue);		
	
	// -1 is not in either conversion table, so a value that fails to parse shows as N/A.
	int g_state = -1;
	int g_cause = -1;
	try
	{
	// If the state parses but the cause does not, the state keeps its parsed value and only the
	// cause shows N/A. The number arguments g_stateNum and g_causeNum are logged but not used.
	g_state = (new Integer(g_stateValue)).intValue();
	g_cause = (new Integer(g_causeValue)).intValue();
	}
	catch(NumberFormatException nfe)
	{
	    Audit.audit(1002,FILE,"Number Format Exception while processing the Trap");
	}	
	
	String g_convState = convStateNumToName(g_state);
	m_siteStateLbl.setText(g_convState);
	
	String g_convCause = convCauseNumToName(g_cause);
	m_siteCauseLbl.setText(g_convCause);	
	// A history row is written even when both values are N/A. For example, state "31" with cause
	// "7" records "Site Failsoft" / "User Requested".
	m_history.updateHistoryTable(g_time,SITE,g_convState,g_convCause);		
	
	Audit.audit(1010,FILE,"Exit realTimeUpdate()");
}
			private String convStateNumToName(int g_state)
			{
				// Starts as N/A, so any code not listed below is shown as N/A.
				String g_convertedState = N_A;
				Audit.audit(1009,FILE,"Enter convStateNumToName()"+
				"arguments: g_state = "+g_state);
				
			// 61 (Site To Wide Trunking) and 1 (Unknown) can be shown but cannot be chosen in the
			// combo box, whose only items are 21, 31, 51 and 71.
			switch(g_state)
			{
				case 21: g_convertedState = SITE_OFF; break;
				case 31: g_convertedState = SITE_FAILSOFT; break;
				case 51: g_convertedState = SITE_TRUNKING; break;
				case 61: g_convertedState = SITE_TO_WIDE_TRUNKING; break;
				case 71: g_convertedState = WIDE_TRUNKING; break;
				case 1: g_convertedState = UNKNOWN; break;
				default: break;
			}

		Audit.audit(1010,FILE,"Exit convStateNumToName() return: "+g_convertedState);
		return g_convertedState;
		}

		private String convCauseNumToName(int g_cause)
		{
			// Codes outside the table, such as 2, 3, 9 or 10, stay N/A.
			String g_convertedCause =N_A;
			Audit.audit(1009,FILE,"Enter convCauseNumToName()"+
			"arguments: g_cause = "+g_cause);
			switch(g_cause)
			{
				case 1:  g_convertedCause = NO_REASON; break;
				case 4:  g_convertedCause = NO_VOICE_CHANNEL_PRESENT; break;
				case 5:  g_convertedCause = NO_CONTROL_CHANNEL_PRESENT; break;
				case 6:  g_convertedCause = SITE_CONTROL_PATH_DOWN; break;
				case 7:  g_convertedCause = USER_REQUESTED; break;
				case 8:  g_convertedCause = RECOVERY; break;
				case 11: g_convertedCause = NO_CORE_RP; break;
				default: break;
			}
			Audit.audit(1010,FILE,"Exit convCauseNumToName() return: "+g_convertedCause);		
			return g_convertedCause;
		}
		private String convAslValue(int g_value)
		{
			String g_convertedValue =N_A;
			Audit.audit(1009,FILE,"Enter convAslValue()"+
			"arguments: g_value = "+g_value);

			// 127 (0x7f) shows as "UNDEFINED"; any other value, including negatives, is shown as
			// its decimal number.
			if (g_value == UNDEFINED)
				g_convertedValue = "UNDEFINED";
			else
				g_convertedValue = (new Integer(g_value)).toString();
			
			Audit.audit(1010,FILE,"Exit convAslValue() "+g_convertedValue);
			return g_convertedValue;
		}

		private String convCccValue(int g_value)
				{
					String g_convertedValue = N_A;
					Audit.audit(1009,FILE,"Enter convCccValue()"+
					"arguments: g_value = "+g_value);
					
					if (g_value == UNDEFINED)
						g_convertedValue = "UNDEFINED";
					else
						g_convertedValue = (new Integer(g_value)).toString();
	
					Audit.audit(1010,FILE,"Exit convCccValue() "+g_convertedValue);
					return g_convertedValue;
				}
		private String convAscValue(int g_value)
				{
					String g_convertedValue = N_A;
					Audit.audit(1009,FILE,"Enter convAscValue()"+
					"arguments: g_value = "+g_value);
					
					if (g_value == UNDEFINED)
						g_convertedValue = "UNDEFINED";
					else
						g_convertedValue = (new Integer(g_value)).toString();
	
					Audit.audit(1010,FILE,"Exit convAscValue() ");
					return g_convertedValue;
				}
				
		  public void writeToFile()
		  
		  	{
	
		  		Audit.audit(1009,FILE,"Enter writeToFile()");
				// Builds one plain-text block with one line per value, using the current label
				// texts and selected item, and ends it with blank lines to separate it from the
				// next block.
				String g_output = "";
				
				// The object name line always reads "Site", not the queried name. The queried name
				// is on the "Site Name" line.
				g_output += "Object Name: " + SITE+"\n";
				
				g_output += SITE_ID+m_siteIdLbl.getText()+"\n";
				g_output += "Site Name: "+m_siteNameLbl.getText() +"\n";
				g_output += "Site State: "+m_siteStateLbl.getText()+"\n";
				g_output += "Site Cause: "+m_siteCauseLbl.getText()+"\n";
				g_output += ACTIVE_SITE_LINK + m_activeSiteLinkLbl.getText()+"\n";
				g_output += ACTIVE_SITE_CONTROLLER+ m_activeScLbl.getText()+"\n";
				g_output += CURRENT_CONTROL_CHANNEL+ m_cccLbl.getText()+"\n";
				g_output += USER_REQUESTED_SITE_STATE+m_userReqSiteStateCbBox.getSelectedItem()+"\n";
				g_output += "\n\n";				
				// The text goes into the History tab's buffer, not into a file opened here.
				m_history.appendString(g_output);		
				System.out.println("this is the site tab@@@@");
				Audit.audit(1010,FILE,"Exit writeToFile()");
			}
			
		private void popupError(int g_error)
		{
			// Uses the window stored by buildScreen. The popup is shown only while that window is
			// visible; otherwise the error is dropped silently.
			if (m_window.isVisible())
				m_errPopup.display(g_error);
		}


	}
