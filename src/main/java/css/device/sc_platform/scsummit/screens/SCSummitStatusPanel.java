/*
 * Hosts a four-tab device status screen (site, site controller, channel, history) and routes
 * incoming device data to those tabs. buildScreen must run first: it creates the history tab,
 * hands it to the other three tabs and lays them out, and it stores the window that initialize,
 * popupError and both closeScreen variants use. realTimeUpdate scans a packet's variable names to
 * learn which values it carries, then forwards those values to the site, site-controller or
 * channel tab. A failed registration can close the screen, and isLogClosed asks the closing
 * handler given at construction about the history tab.
 */
package css.device.sc_platform.scsummit.screens;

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
*
* This class is MainPanel Screen of SCSummit Status Panel
*/

public class SCSummitStatusPanel extends JPanel implements  CssConstants, DeviceErrorCodes, Serviceable{

	private static final long serialVersionUID = 8128954644583199716L;

	public static final String FILE = "SCSummitStatusPanel";
	/**
	 * The rule tables in SCSummitStatusPanelMaker name these fields by string (for example
	 * "m_site.updateSiteAsc"), so renaming a field means editing those strings as well.
	 */
	public SCSummitSiteTab 		m_site;
	public SCSummitSiteControllerTab m_siteController;
	public SCSummitChannelTab	m_channel;
	public SCSummitHistoryTab 	m_history;

      // Service Preclose
	  private LoggerClosingHandler m_oLoggerClosingHandler=null;

	  private JTabbedPane  m_tabbedPane;
	  /**
	   * Set only by buildScreen and null until then; closeScreen() checks for null, but popupError
	   * and closeScreen(boolean) do not.
	   */
	  private UIInternalFrame m_window;
	  private ErrorPopup            m_errPopup = new ErrorPopup();

      /**
       * This constructor leaves the closing handler null, so isLogClosed would throw a
       * NullPointerException on a panel built this way.
       */
      public SCSummitStatusPanel()
      {
         super.setLayout(new GridBagLayout());
      }

      public SCSummitStatusPanel(ServicePrecloseable p_oSrvcPreclosable)
      {
         this();
         Audit.audit(1009, FILE, "Enter SCSummitStatusPanel() arguments:p_oSrvcPreclosable = " + p_oSrvcPreclosable);
         // The cast requires the argument to be a LoggerClosingHandler; any other
         // ServicePrecloseable throws ClassCastException here.
         m_oLoggerClosingHandler = (LoggerClosingHandler)p_oSrvcPreclosable;
         Audit.audit(1010, FILE, "Exit SCSummitStatusPanel()");
      }


  public void buildScreen(UIInternalFrame p_window, StatusBarListener p_statusBarListener)
  {
  	Audit.audit(1009, FILE, "Enter buildScreen() arguments:g_window = " + p_window + " g_statusBarListener = " + p_statusBarListener);
	m_window = p_window;

    m_tabbedPane = new JTabbedPane();

    // History is created first because the site and channel tabs take it. The site-controller tab
    // also takes the site and channel tabs, so those two must exist before it.
    m_history = new SCSummitHistoryTab(this);
    m_site = new SCSummitSiteTab(m_history);
    m_channel = new SCSummitChannelTab(m_history);
    m_siteController = new SCSummitSiteControllerTab(m_history, m_site, m_channel);
    m_site.buildScreen(m_window, p_statusBarListener);
    m_siteController.buildScreen(m_window, p_statusBarListener);
    m_channel.buildScreen(m_window, p_statusBarListener);
    m_history.buildScreen(m_window, p_statusBarListener);

    // The order of addTab fixes the tab indices; initialize selects index 0, which is "Site Info".
    m_tabbedPane.addTab("Site Info", m_site);
    m_tabbedPane.addTab("Site Controller", m_siteController);
    m_tabbedPane.addTab("Channel", m_channel);
    m_tabbedPane.addTab("History", m_history);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = 17;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;

    super.add(m_tabbedPane);

    Audit.audit(1010, FILE, "Exit buildScreen()");
   }

  public void initialize()
  {
  	Audit.audit(1009, FILE, "Enter initialize()");

	// Requires buildScreen to have run, since every tab field is null before that.
	m_site.initialize();
    m_siteController.initialize();
    m_channel.initialize();
    m_history.initialize();
    m_tabbedPane.setSelectedIndex(0);

     Audit.audit(1010, FILE, "Exit initialize()");
  }

  public void updateRegistration(int p_error)
  {
  	Audit.audit(1009, FILE, "Enter updateRegistration()arguments: g_error = " + p_error);

    // Zero means success. A nonzero code shows an error (only if the window is visible), then
    // hides the screen and removes it from ScreenManager.
    if(p_error!=0)
    {
    	Audit.audit(1002, FILE, "Error in Registering with the Device. Closing the Screen");
        popupError(-458752);
    	closeScreen();
    }

    Audit.audit(1010, FILE, "Exit updateRegistration()");
  }

  public void updateDeRegistration(int p_error)
  {
  	Audit.audit(1009, FILE, "Enter updateDeRegistration()arguments: g_error = " + p_error);

    // Unlike registration, a deregistration error only shows the popup and leaves the window as it
    // is.
    if(p_error!=0)
    {
    	Audit.audit(1002, FILE, "Error in Deregistering with the Device. Closing the Screen anyways");
        popupError(-458753);
    }

    Audit.audit(1010, FILE, "Exit updateDeRegistration()");
  }

  public void realTimeUpdate(Object p_rtObj)
  {
     // -1 means "not in this packet"; each index stays -1 unless a variable name matches its test.
     int stateIdx = -1;  // Stores the position of State Variable in packet
     int causeIdx = -1;  // Stores the position of Cause Variable in packet
     int dtTmIdx = -1;   // Stores the position of the Date-Time Variable
     int alrmCodIdx = -1; // Stores the position of BoxAlarmCode
     int boxTxtIdx = -1; // Stores the position of BoxText Variable
     int scStatusIdx = -1; // Stores the position of scStatus Variable
     String dateTmVar=null;

     Audit.audit(1009, FILE, "Enter realTimeUpdate()arguments: g_rtObj = " + p_rtObj);

     RealTimeDataObject rtDtObj= (RealTimeDataObject)p_rtObj;
     int noOfParams = rtDtObj.getSize();
     // Names are matched by substring, and the first test that matches wins, in the order State,
     // Cause, exact nmaDateTime (case-insensitive), BoxAlarmCode, BoxText, SCStatus. A later name
     // that passes the same test overwrites the index. Example: names nmaDateTime, SiteState,
     // SiteCause give dtTmIdx 0, stateIdx 1, causeIdx 2.
     String[] varNames = new String[noOfParams];

     /* Lets parse the packet and set the variables correspondingly */

      for(int i=0; i < noOfParams; i++)
      {
      	 // The empty default means a failed name lookup leaves a name that matches none of the
      	 // tests, instead of a null that would throw on indexOf.
      	 varNames[i]="";
     	try{
         	 varNames[i] = rtDtObj.getName(i);
     	    }
         catch(NotFoundException e)
         {
         	Audit.audit(1002, FILE, "Got NotFoundException while retrieving Data " + e);


         }

         /*This block looks for the State - Cause Variables in the packet,
          * and assigns to the respective datatypes */

         if(varNames[i].indexOf("State") !=-1)
         stateIdx = i;
         else if(varNames[i].indexOf("Cause") !=-1)
         causeIdx = i;
         else if(varNames[i].equalsIgnoreCase("nmaDateTime"))
         dtTmIdx = i;
         else if(varNames[i].indexOf("BoxAlarmCode") !=-1)
         alrmCodIdx = i;
         else if(varNames[i].indexOf("BoxText") !=-1)
         boxTxtIdx = i;
         else if(varNames[i].indexOf("SCStatus") !=-1)
        scStatusIdx = i;
      }

     // The SCStatus value is forwarded independently of the if/else below, so one packet can
     // update the site controller here and still reach one of the later branches.
     if(scStatusIdx !=-1)
     {
     	try
     	{
     	  String scStatus=(String) rtDtObj.getValue(scStatusIdx);
     	  m_siteController.realTimeUpdate(scStatus);
    	}

		catch (NotFoundException e)
		{
		   Audit.audit(1002, FILE, "Got NotFoundException while retrieving Data " + e);

		}
      }

     // The box-alarm case takes precedence: when alarm code, box text and date-time are all
     // present, the state/cause branch is skipped even if those indices were found.
     if(boxTxtIdx !=-1 && alrmCodIdx !=-1 && dtTmIdx !=-1)
     {
     	try
     	{
     	  // getValue results are cast to String; a value of another type throws an uncaught
     	  // ClassCastException.
     	  String boxAlarmCode=(String) rtDtObj.getValue(alrmCodIdx);
     	  String boxText=(String) rtDtObj.getValue(boxTxtIdx);
     	  String nmaDateTime=(String) rtDtObj.getValue(dtTmIdx);
     	  m_site.realTimeUpdate(boxAlarmCode, boxText, nmaDateTime);
    	}

		catch (NotFoundException e)
		{
		   Audit.audit(1002, FILE, "Got NotFoundException while retrieving Data " + e);

		}
      }




    else if(stateIdx !=-1 && causeIdx !=-1 && dtTmIdx !=-1)
   {

	 // Defaults of "" mean that a failed value lookup still dispatches, with empty strings for the
	 // missing values.
	 String curState = "";
     String lastState= "";
     String dateTimeVar = "";
   	 try
		{
			curState = (String) rtDtObj.getValue(stateIdx);
			lastState = (String) rtDtObj.getValue(causeIdx);
			dateTimeVar = (String) rtDtObj.getValue(dtTmIdx);
		} catch (NotFoundException e)
		{
			Audit.audit(1002, FILE, "Got NotFoundException while retrieving Data " + e);

		}

		   // The target tab is chosen by the substrings in the state variable's name, checked in
		   // order. "SiteState" goes to the site tab, the five scCommon…State names go to the site
		   // controller, and ChlState goes to the channel tab. Any other name is only logged.
		   // "ReqSiteState" would also match the first test.
		   if (varNames[stateIdx].indexOf("SiteState") != -1)
		      m_site.realTimeUpdate(dateTimeVar, varNames[stateIdx], curState,
		      varNames[causeIdx], lastState);

	      else if(varNames[stateIdx].indexOf("scCommonBoxState")!=-1)
	      m_siteController.realTimeUpdate(dateTimeVar, varNames[stateIdx], curState, varNames[causeIdx], lastState);

	      else if(varNames[stateIdx].indexOf("scCommonFanState")!=-1)
	      m_siteController.realTimeUpdate(dateTimeVar, varNames[stateIdx], curState, varNames[causeIdx], lastState);

	      else if(varNames[stateIdx].indexOf("scCommonGPSState")!=-1)
	      m_siteController.realTimeUpdate(dateTimeVar, varNames[stateIdx], curState, varNames[causeIdx], lastState);

	      else if(varNames[stateIdx].indexOf("scCommonSwitchState")!=-1)
	      m_siteController.realTimeUpdate(dateTimeVar, varNames[stateIdx], curState, varNames[causeIdx], lastState);

	      else if(varNames[stateIdx].indexOf("scCommonPwrSupplyState")!=-1)
	      m_siteController.realTimeUpdate(dateTimeVar, varNames[stateIdx], curState, varNames[causeIdx], lastState);

	      else if(varNames[stateIdx].indexOf("ChlState")!=-1)
	      m_channel.realTimeUpdate(dateTimeVar, varNames[stateIdx], curState, varNames[causeIdx], lastState);

	      else
	      Audit.audit(1002, FILE, "Couldn't Interpret the RealTimeData Packet correctly");

    }


    	else
		      Audit.audit(1002, FILE, "Couldn't Interpret the RealTimeData Packet correctly");




    Audit.audit(1010, FILE, "Exit realTimeUpdate()");

  }

  public void startWriteToFile()
  {
  	Audit.audit(1009, FILE, "Enter startWriteToFile()");
	// The tabs are written in the same order in which they were built and initialized.
	m_site.writeToFile();
	m_siteController.writeToFile();
	m_channel.writeToFile();
	m_history.writeToFile();
	Audit.audit(1010, FILE, "Exit startWriteToFile()");
  }

  public boolean isLogClosed()
  {
  	Audit.audit(1009, FILE, "Enter isLogClosed()");

  	// Needs the handler from the one-argument constructor, and asks it specifically about the
  	// history tab.
  	boolean isClosed=m_oLoggerClosingHandler.isLogClosed(m_history);

  	Audit.audit(1010, FILE, "Exit isLogClosed()");
  	return isClosed;
  }


  public void closeScreen()
  {
  	Audit.audit(1009, FILE, "Enter SCSummit Status Panel closeScreen() method");
  	// The null check makes this a no-op before buildScreen. The window is unlocked, removed from
  	// ScreenManager and hidden, not disposed.
  	if(m_window !=null)
  	{
  		m_window.unlockWindow();
  		ScreenManager.removeScreen(this);
  		m_window.setVisible(false);
  	}
  	Audit.audit(1010, FILE, "Exit SCSummit Status Panel closeScreen() method");
  }

  public void startScreen()
  {
  	Audit.audit(1009, FILE, "Enter startScreen()");
  	// getGuiListener returns null until SCSummitStatusPanelMaker.buildService has run, so
  	// startScreen depends on that having happened.
  	initialize();
  	SCSummitStatusPanelMaker.getGuiListener().startProcess();
  	Audit.audit(1010, FILE, "Exit startScreen()");

  }


  private void popupError(int p_err)
  {
    // Errors are shown only while the window is visible; m_window must already be set by
    // buildScreen.
    if (m_window.isVisible())
    {
       m_errPopup.display(p_err);
     }
  }

  public void closeScreen(boolean cleanup)
  {
  	Audit.audit(1009, FILE, "Enter closeScreen(): g_cleanup = " + cleanup);

  	// true asks the frame to close, and a veto is swallowed so the window simply stays open; false
  	// only hides it.
  	if (cleanup)
    {
    try
    {
      m_window.setClosed(true);

    } catch (PropertyVetoException e){}
    }
    else
    m_window.setVisible(false);

    Audit.audit(1010, FILE, "Exit closeScreen()");
  }

  /**
   * Tells whether the device is an HPD site controller (HPDSC).
   *
   * @return true if the hardware type names an HPDSC
   */
  public static boolean isHpdsc()
  {
    Audit.audit(1009, FILE, "Enter isHpdsc()");
    // the same test as the Site Controller tab's isHPDSC(): the device and hardware type names it
    boolean hpdsc = System.getProperty("css.core.deviceandhwtype", "Unknown").indexOf("HPDSC") >= 0;
    Audit.audit(1010, FILE, "Exit isHpdsc(): " + hpdsc);
    return hpdsc;
  }

}
