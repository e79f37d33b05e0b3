package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTabbedPane;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.TestClosable;
import css.device.common.util.TestClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class BrTestMeasurementScreen extends GenericScreen implements BrCommonTranslationInfoRules, TestClosable
{
  /**
   * Fixed serialization id. Changing it makes instances serialized under the old id fail to
   * deserialize.
   */
  private final static long serialVersionUID=1068690175933416463L;
  
  // My file Name
  private static final String FILE = "BrTestMeasurementScreen";
  
  // Local Constants
  private final int ZERO_INDEX = 0; 
  private final int ONE_INDEX = 1;
  
  // Local Attributes..
  String m_serviceModeMessage = "Note: When service and measurements are completed, return the station to Normal Mode.";
  String m_normalModeMessage = "Note: The station must be set to Service Mode to transmit Tx test patterns or perform Rx BER tests.";

  // Local Attributes to hold the names of the tabs on the screen......
  String m_astroTestTabName = "ASTRO Test Patterns";
  String m_astroBerRssiTabName = "ASTRO BER & RSSI Report";

  // Local Attributes
  String m_serviceModeBtnLblStr = "Change to Service Mode";
  /**
   * These two button labels double as state. isScreenInNormalMode and isScreenInServiceMode
   * compare the button text against them (ignoring case), so editing either string changes those
   * results as well as the display.
   */
  String m_normalModeBtnLblStr = "Change to Normal Mode";
  
  // Local Components Visible To other screens
  public BrAstroTestPanel m_astroTestPanel;
  public BrAstroBerAndRssiReportPanel m_astroBerAndRssiReportPanel;
  // The Screens Tabs
  public CssJTabbedPane m_testMeasurementTab;
  public JButton m_modeBtn;
  private JLabel m_modeMessageLbl;
  
  // Shared popups
  public static InfoPopup infoPopup = new InfoPopup();
  public static ErrorPopup errorPopup = new ErrorPopup();
  public static ConfirmationPopup cPop = new ConfirmationPopup();
  
  // Attributes
  boolean m_normalMode = true;
  /**
   * Set only by userRequest when the user confirms a mode change. Cleared by the next successful
   * or failed mode update, or by the protocol timeout branch in realTimeUpdate.
   */
  boolean m_modeChange = false;
  boolean m_isSimulcastApp = true;
  boolean m_isRxOnly=true;

    // this is a reference to object which handles repsonse to shutdown events for the screen
  private TestClosingHandler      m_oTestClosingHandler  = new TestClosingHandler("Test Pattern is Running. Do You wish To Continue?");

  /**
     * Constructor for the BrTestMeasurementScreen Screen.
  */
  public BrTestMeasurementScreen()
  {
    Audit.audit(1009,FILE,"Enter BrTestMeasurementScreen:constructor");
    String tempString = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
    // indexOf returns -1 when the substring is absent. With the "UNKNOWN" default, a missing
    // property also counts as non-simulcast.
    if (tempString.indexOf("STR 3000 Simulcast Radio") < 0)
    {
      m_isSimulcastApp = false;
    }
    // The Rx-only flag starts true and stays true only when the application reports itself
    // Rx-only.
    if(!CSSUtilities.isApplicationRxOnly())
    	{
    	m_isRxOnly=false;
    	
    	}
        
    // Return From The Constructor
    Audit.audit(1010,FILE,"Exit BrTestMeasurementScreen:constructor");
  }

  /**
     * Method <b>buildScreen</b>.<br>
     * Builds the screen GUI.
     * @param g_window The window to build the screen on to.
     * @param g_statusBar The status botton that will be used bt this screen.
     * @param g_screenMaker The screen maker of this screen.
  */
  public void buildScreen(Object g_window, StatusBarListener g_statusBar,GenericScreenMaker g_screenMaker)
  {
    // Initialize The local Test Measurment ScreenName
    MENU_ITEM_NAME = "Test And Measurement Screen";
    // Audit 
    Audit.audit(1009,FILE,"Enter BrTestMeasurementScreen:buildScreen g_window = "+ g_window + "g_statusBar = " + g_statusBar);

    // Initialize The Devices Screen Layout Manager
    setLayout(new GridBagLayout());
    
    // Assign m_window with passed in window reference
    m_window = (UIInternalFrame) g_window;
    // Both panels are built before the tab pane because addSelectiveTabs adds them as tab
    // contents.
    this.m_screenMaker = g_screenMaker;
    
    // Instantiate our panels
    m_astroTestPanel = new BrAstroTestPanel(this);
    m_astroBerAndRssiReportPanel = new BrAstroBerAndRssiReportPanel(this);
    
    // Initialize our panels
    m_astroTestPanel.buildScreen(m_window,g_statusBar);
    m_astroBerAndRssiReportPanel.buildScreen(m_window,g_statusBar);
    
    // Initialize the Test And Measurement Tabs.
    m_testMeasurementTab = new CssJTabbedPane();
    //Rx ONLY
    addSelectiveTabs();
   
    // Add Component To The Device GUI Window
    GridBagAdder.add(this,m_testMeasurementTab,ZERO_INDEX,ZERO_INDEX,1d,1d,1,1,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,ZERO_INDEX,ZERO_INDEX,ZERO_INDEX,ZERO_INDEX,ZERO_INDEX);

    JPanel tPanel = new JPanel();
    
    // Add Instance variables needed for changing modes
    tPanel.setLayout(new GridBagLayout());
    m_modeMessageLbl = new JLabel(m_serviceModeMessage);
    GridBagAdder.add(tPanel,m_modeMessageLbl,ZERO_INDEX,ZERO_INDEX,0d,0d,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,3,ZERO_INDEX,ZERO_INDEX,ZERO_INDEX,ZERO_INDEX);
    
    m_modeBtn = new JButton(m_normalModeBtnLblStr);
    GridBagAdder.add(tPanel,m_modeBtn,ZERO_INDEX,ONE_INDEX,0d,0d,1,1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,3,150,ZERO_INDEX,150,ZERO_INDEX);      
    GridBagAdder.add(this,tPanel,ZERO_INDEX,ONE_INDEX,0d,0d,1,1,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,3,5,3,ZERO_INDEX,ZERO_INDEX);

    // The status bar text and the tooltip are registered once, at build time. initialize does not
    // repeat them.
    g_statusBar.registerComponent(m_modeBtn,"Click this button to change the station's mode");
    m_modeBtn.setToolTipText("Switches the Station between Normal and Service Modes");
    
	// Register the handler that checks for running tests before the screen closes
	ScreenManager.registerPrecloseOperation(m_oTestClosingHandler);
	
    // Audit a successful exit
    Audit.audit(1010,FILE,"Exit BrTestMeasurementScreen:buildScreen");
  }
  
  /**
     * Method <b>initialize</b>.<br>
     * Initialize The Screen Before Each Start.
  */
  public void initialize()
  {
    // Audit method entry    
    Audit.audit(1009,FILE,"Enter BrTestMeasurementScreen:initialize");
    //Initialise the Tabs accordingly as per the application
    initializeSelectiveTabs();
    // Set the Default Tab index to ZERO       
    m_testMeasurementTab.setSelectedIndex(ZERO_INDEX);
    // The handler is reset and registered again on every initialize, not only in buildScreen.
    m_oTestClosingHandler.reset();
 	ScreenManager.registerPrecloseOperation(m_oTestClosingHandler);
    // Audit method exit    
    Audit.audit(1010,FILE,"Exit BrTestMeasurementScreen:initialize");
  }
  
  /**
  	* Method <b>addSelectiveTabs</b>.<br>
  	* Adds the tabs that fit the application type.
  */
public void addSelectiveTabs()
  {
        // The flag is set to true here regardless of the constructor's device-type check. That
        // makes the simulcast branches in this method and in initializeSelectiveTabs the ones
        // taken after the first build.
        m_isSimulcastApp=true;
        if(m_isSimulcastApp){
        	if(m_isRxOnly){
       		// The Rx-only layout has a single tab, the BER & RSSI report, at index 0.
       		m_testMeasurementTab.addTab(m_astroBerRssiTabName,m_astroBerAndRssiReportPanel);
       	}else{
       		// The full layout adds the test pattern tab at index 0 and the BER & RSSI report at
       		// index 1. isRssiTestNeedToStop and isBerTestNeedToStop rely on this order.
       		m_testMeasurementTab.addTab(m_astroTestTabName,m_astroTestPanel);
       		m_testMeasurementTab.addTab(m_astroBerRssiTabName,m_astroBerAndRssiReportPanel);
       			         	
       	}
        	
       }
       else
       {
      		m_testMeasurementTab.addTab(m_astroTestTabName,m_astroTestPanel);
	      m_testMeasurementTab.addTab(m_astroBerRssiTabName,m_astroBerAndRssiReportPanel);	      		
       	
   		}
    
  } 
  /**
   * Method <b>initializeSelectiveTabs</b>.<br>
   * Initialize The Screen Before Each Start.
   */
  public void initializeSelectiveTabs()
  {
    if(m_isSimulcastApp)
    {
      if(m_isRxOnly)
      {
           m_astroTestPanel.initialize();
           m_astroBerAndRssiReportPanel.initialize();
      }
      else
      {
   	  		m_astroTestPanel.initialize();
	    	    m_astroBerAndRssiReportPanel.initialize();
   	  }
                   
    }
    else
    {
   	  m_astroTestPanel.initialize();
	  m_astroBerAndRssiReportPanel.initialize();

    }
  } 
  /**
   * Method <b>realTimeUpdate</b>.<br>
   * Real Time Update Function For the screen.
   */
  public void realTimeUpdate(Object g_realTimeDOT)
  {
    // Local attributes
    RealTimeDataObject realTimeDOT = null;
    realTimeDOT = (RealTimeDataObject)g_realTimeDOT;
        
    // Local attributes
    String dataName = null;
    byte tmpArray[] = new byte[4];

    byte[] LiveRssiArray = null;
     
    // Audit Method Entry
    Audit.audit(1009,FILE,"Enter BrTestMeasurementScreen:realTimeUpdate " + realTimeDOT);    
        
    // Check For a null object
    if (realTimeDOT != null)
    {
      // NotFoundException is caught outside the loop. A missing name ends processing of the
      // remaining entries in this update.
      try
      {
        // Check for an error
        if (realTimeDOT.getError() != 0)
        {
          int status = realTimeDOT.getError();

          // There was an Error, Audit the error.
          Audit.audit(101, FILE, "There was an Error in realTimeUpdate error = " + status);
                       
          // Switch on the returned status and alter UI Accordingly
          switch (status)
          {
               
            // "The Protocol Has Timed Out"
            case -262160:
            {
              // Notify the user and shutdown the application.
              if(!m_modeChange)
              {
                // A timeout while a confirmed mode change is pending is not reported and does not
                // close the screen. The flag is cleared either way, so only the first timeout
                // after a confirmation is passed over.
                popupError(-262160);
                close();                
              }
              m_modeChange = false;
              break;
            }
                   
            // Default Case To Handle Unknown Errors
            default:
              // Other error codes are only audited.
              break;
          }
        } 
        else 
        {
          // The Real time object has no errors, Attempt to Extract the Date
          for (int i=0;i<realTimeDOT.getSize();i++)
          {
            // Names are matched ignoring case. Names not listed here are skipped without error.
            dataName = realTimeDOT.getName(i);
            if (dataName.equalsIgnoreCase("rssiValue"))
            {
              // The raw bytes are passed on unconverted. Any decoding is left to the receiving
              // panel.
              LiveRssiArray = (byte[])realTimeDOT.getValue(dataName);

              // Update the Live Chart 
              m_astroBerAndRssiReportPanel.updateRssiValue(LiveRssiArray);

            }
            else if (dataName.equalsIgnoreCase("frequencyError"))
            {
             byte[] tempTnsFrequency=(byte[])realTimeDOT.getValue(dataName);
                m_astroBerAndRssiReportPanel.updateFrequecyOffset(tempTnsFrequency);
            }
            else if (dataName.equalsIgnoreCase("berValue"))
            {
              byte[] tempBerValue = (byte[])realTimeDOT.getValue(dataName);
              m_astroBerAndRssiReportPanel.updateBerValue(tempBerValue);                                
            }
            else if (dataName.equalsIgnoreCase("ErrorMessage"))
              {
                // The "ErrorMessage" entry feeds the test pattern panel, not the report panel.
                byte[] tempVersionString=(byte[])realTimeDOT.getValue(dataName);
                m_astroTestPanel.updateTestPattern(tempVersionString);
              
              }
            else if(dataName.equalsIgnoreCase("rssiValue2") || dataName.equalsIgnoreCase("rssiValue3")
                    || dataName.equalsIgnoreCase("berPatternType"))
            {
            	 // Not handled
            }
          } // Done Processing the realTimeDOT names
        } // Done Checking For an error
      } 
      catch (NotFoundException e)
      {
        // Getting Here If: the g_realTimeDOT does not have the name we are looking for.
        Audit.audit(1002, FILE, "Object not found");        
      }          
    } 
    else 
    { 
      // There was an Error, audit it
      Audit.audit(101, FILE, "The Real Time Data Object Was null ");        
    }
    // Audit Method Exit
    Audit.audit(1010,FILE,"Exit BrTestMeasurementScreen:realTimeUpdate");    
  }
  
  
  /**
     * Method <b>closeScreen</b>.<br>
     * Called To stop the Test & Measurement Screen from running.
  */
  public void closeScreen(int g_status)
  {
    // Audit Method Entry with parameter
    Audit.audit(1009,FILE,"Enter BrTestMeasurementScreen:closeScreen status = "+g_status);
            
    // Check to be sure that the application gracefully closed
    if (g_status != 0)
    {
        // Only audited. The menu item below is re-enabled whatever g_status is.
        Audit.audit(1002, FILE, "Failed to close session");
    }
    
    // Re-enables the menu entry for this screen on every close.
    EngineUtilities.getMainApplicationWindow().enableActionItem("Test_And_Measurement_Screen");
    
    // Audit Method Exit with parameter
    Audit.audit(1010,FILE,"Exit BrTestMeasurementScreen:closeScreen status = "+g_status);           
  }
  
  /**
     * Method startSession()
     * Worker method to get the session information for the screen. 
     *
     * @return An array that holds the channel, the zone and the handler rules of the session.
  */
  public Object[] startSession()
  {
    // Local Attributes
    Object[] sessionTable = new Object[3];
    
    // Audit Method Entry
    Audit.audit(1009,FILE,"Enter method startSession() ");            
      
    // Initialize The Session Table
    sessionTable[0] = new Byte((byte)0); // There is Only one channel in the application
    // Index order is part of the contract with the caller: 0 is channel, 1 is zone, 2 is the rules
    // table. Channel and zone are always 0.
    sessionTable[1] = new Byte((byte)0); // There is only one zone in the application    
    sessionTable[2] = BrCommonTranslationInfoRules.BrCommonMeasurementRules;        

    // Audit Method Exit
    Audit.audit(1010,FILE,"Exit method startSession() sessionTable = " + sessionTable);            
    
    // Return the session table to the caller       
    return(sessionTable);  
  }     
  
  /**
   * Method startSessionUpdate().
   * Called when the request to start a session has been answered. Closes the 
   * screen if the session could not be started.
   * 
   * @param g_status The status of the session start.
   */
  public void startSessionUpdate(int g_status)
  {
    // Audit Method Entry
    Audit.audit(1009,FILE,"Enter method startSessionUpdate( ) "+ g_status);         
    
    // Check for An error
    if (g_status != 0)
    {        
      // A nonzero status means the session did not start. The user is told and the screen is
      // closed.
      popupError("unable_to_start_session");
      
      // Something went wrong so close the screen
      close();                
    }
    // Audit Method Exit
    Audit.audit(1010,FILE,"Exit method sessionStartedUpdate( )");     
  }
  
    /**
     * Method <b>updateMode</b>.<br>
     * Called when the unit has reported back it's mode.<br>
     * If Everything is fine the screen is updated accordingly. Else the screen 
     * will close and an error will be displayed.
     * 
     * @param g_status The Reported status from the Device.
     * @param g_mode The mode the device is in.
    */
    public void updateMode(int g_status, int g_mode)
    {
        // Audit Method Entry
        Audit.audit(1009,FILE,"Enter method updateMode() g_status = " + g_status + " g_mode = " + g_mode);        
        
        // Check for an Error
        if (g_status == 0)
        {
            // The device reports service mode
            if (g_mode == 5)
            {
                // Mode 5 is treated as service mode and mode 2 as normal mode. Any other value
                // closes the screen.
                updateGuiToServiceMode(g_status);
            }
            // The device reports normal mode
            else if (g_mode == 2)
            {
                // g_status is always 0 on this path. The update methods therefore take their
                // success branch, and ScreenManager.suspend runs only if a user-confirmed change
                // is pending.
                updateGuiToNormalMode(g_status);
            }
            // Else We are in a Mode that the application does not No About
            // inform the user and shutdown
            else
            {
                // Inform the user that the radio is in an unknown mode
                popupError("device_is_in_unknown_mode");
                
                // Close The Screen
                closeScreen(true);
            }
        }
        // Else the mode could not be read
        else 
        {
            // Inform The User
            popupError("unable_to_get_mode");
            
            // Close the screen
            closeScreen(true);
        }
        // Audit Method Exit
        Audit.audit(1010,FILE,"Exit method updateMode() ");        
    }
    
    /**
     * Method <b>userRequest</b>.<br>
     * Asks the user to confirm a mode change.
     * 
     * @return True if the user confirmed the mode change, else false
     */
    public boolean userRequest()
    {
        // Local Return Value
        boolean rtnValue = false;
        
        // Audit Method Entry
        Audit.audit(1009,FILE,"Enter userRequest");        
        
        // m_modeChange is set only when the user confirms. Declining leaves it unchanged and
        // returns false.
        cPop.display(-327683);
        if (cPop.getStatus())
        {
            // Set the mode Change attribute to true to keep the ScreenManager
            // from doing anything in the transaction.
            m_modeChange = true;
            
            rtnValue = true;
            
        }

        // Audit Method Exit
        Audit.audit(1010,FILE,"Exit userRequest ");        
        
        // return the value
        return (rtnValue);
    }
    
    /**
     * Method <b>isScreenInNormalMode</b>.<br>
     * Returns true while a mode change is pending and the mode button still 
     * offers the change to Service Mode.
     *
     * @return A Boolean Value True if the screen is in Normal Mode or False if not.
    */
    public boolean isScreenInNormalMode()
    {
        // Local Return Value
        boolean rtnValue = false;
        
        // Audit Method Entry
        Audit.audit(1009,FILE,"Enter method isScreenInNormalMode");        
        
        if (m_modeChange)
        {
            // False whenever no mode change is pending, whatever the button shows.
            rtnValue = m_modeBtn.getText().equalsIgnoreCase(m_serviceModeBtnLblStr);
        }
        
        // Audit Method Exit
        Audit.audit(1010,FILE,"Exit method isScreenInNormalMode rtnValue = " + rtnValue);        
        
        // Return the Boolean value
        return(rtnValue);
    }
    
    /**
     * Method <b>isScreenInServiceMode</b>.<br>
     * Returns true while a mode change is pending and the mode button still 
     * offers the change to Normal Mode.
     *
     * @return A Boolean Value True if the screen is in Service Mode or False if not.
    */
    public boolean isScreenInServiceMode()
    {
        // Local Return Value
        boolean rtnValue = false;
        
        // Audit Method Entry
        Audit.audit(1009,FILE,"Enter method isScreenInServiceMode()");        
        
        if (m_modeChange)
        {
            // False whenever no mode change is pending, whatever the button shows.
            rtnValue = m_modeBtn.getText().equalsIgnoreCase(m_normalModeBtnLblStr);        
        }
        
        // Audit Method Exit
        Audit.audit(1010,FILE,"Exit method isScreenInServiceMode() rtnValue = " + rtnValue);        
        
        // Return the Boolean Value
        return(rtnValue);
    }
    
    /**
     * Method updateGuiToServiceMode().
     * Update Function For The screen.
     *
     * @param g_status The returned status of the mode change.
    */
    public void updateGuiToServiceMode(int g_status)
    {
        // Audit Method Entry
        Audit.audit(1009,FILE,"Enter method updateGuiToServiceMode() g_status = " + g_status);            
        
        // The window is unlocked before the status check, so it is unlocked on both success and
        // failure.
        m_window.unlockWindow();
        
        if (g_status == 0)
        {
            // The device is no longer in normal mode
            m_normalMode = false;
            
            // Update Gui To Show We Are In Service Mode
            m_modeBtn.setText(m_normalModeBtnLblStr);
            // The button now offers the opposite change (to Normal Mode), and the label shows the
            // service mode note.
            m_modeMessageLbl.setText(m_serviceModeMessage);
            
            // Update the Sub Panels...
            m_astroTestPanel.updateGuiToServiceMode();
            m_astroBerAndRssiReportPanel.updateGuiToServiceMode();
            
            // Reset The mode Change to false now that we have successfully updated the 
            // GUI for the mode change.
            if (m_modeChange)
            {
                m_modeChange = false;
                
                // Suspends the ScreenManager only after a user-confirmed change. A plain mode
                // report, with the flag false, only updates the GUI.
                ScreenManager.suspend();
            }
        }
        else
        {
            // Alter the value of m_modechange
            m_modeChange = false;
            
            // Status -393271 has its own popup. Every other nonzero status shares the general one.
            if(g_status == -393271)
            {
                popupError(-327840);
            }
            else
            {              		
                popupError(-327857);
            }
        }
        
        // Audit Method Exit
        Audit.audit(1010,FILE,"Exit method updateGuiToServiceMode()");       
    }
    
    /**
     * Method updateGuiToNormalMode().
     * Update Function For The screen.
     *
     * @param g_status The returned status of the mode change.
    */
    public void updateGuiToNormalMode(int g_status)
    {
        // Audit Method Entry
        Audit.audit(1009,FILE,"Enter method updateGuiToNormalMode() g_status = " + g_status);            
        //unlock the UI
        m_window.unlockWindow();
        // Mirrors updateGuiToServiceMode: unlock first, then update the GUI on success or pick a
        // popup on failure.
        if (g_status == 0)
        {
            // General update to let us know which mode the device is in.
            m_normalMode = true;
            
            // Update the Buttons Status
            m_modeBtn.setText(m_serviceModeBtnLblStr);
            m_modeMessageLbl.setText(m_normalModeMessage);
            
            // Update the Sub Panels...
            m_astroTestPanel.updateGuiToNormalMode();
            m_astroBerAndRssiReportPanel.updateGuiToNormalMode();
                              
            // Reset The mode Change Attribute Now that we have sucessfuly changed Modes
            if (m_modeChange)
            {
                m_modeChange = false;
                
                // As in service mode, the ScreenManager is suspended only when the change was
                // user-confirmed.
                ScreenManager.suspend();        
            }
        }
        else
        {
            // Reset the m_modechange attribute to fale stopping any transactions from occuring here.
            m_modeChange = false;

            if(g_status == -393271)
            {
                popupError(-327840);
            }
            else
            { 
                // An Error has occurred. Notify the user
                popupError(-327857);
            }
        }
        
        // Audit Method Exit
        Audit.audit(1010,FILE,"Exit method updateGuiToNormalMode() ");        
    }
    
    /**
     * Method <b>doNothing</b>.<br>
     * Only audits the reported state.
     *
     * @param g_state
    */
    public void doNothing(int g_state)
    {
        // Audit Method Entry & Exit
        Audit.audit(1009,FILE,"Enter & Exit method doNothing( ) g_state = " + g_state);             
    }
    
    /**
     * Method <b>genError</b>.<br>
     * Called when the status of an Update is less than a good status.  This function 
     * Determines which caller failed and resets its state accordingly.
     *
     * @param g_error An Integer representing the g_error that occured.
     * @param g_caller A String indicating which of the subpannels called this routine.
    */
    public void genError(int g_error, String g_caller)
    {
        // Audit Method Entry
        Audit.audit(1009,FILE,"Enter BrTestMeasurementScreen:genError " + g_error+g_caller);        
        
        // Determine which method made the call then react accordingly 
        if (g_caller.equals("m_astroTestPanel.updatePatternSelection"))
        {
            // Only this exact caller string, compared case-sensitively, is handled. Any other
            // caller is only audited. The error is passed on with -1 as the second argument.
            m_astroTestPanel.updatePatternSelection(g_error,-1);
        }
        
        // Audit Method Exit
        Audit.audit(1010,FILE,"Exit BrTestMeasurementScreen:genError");           
}
    
    /**
     * Method <b>isRssiTestNeedToStop</b>.<br>
     * Asks the user if he wants to stop the running RSSI test while the first tab is selected.
     * If the user does not want to stop the test, the second tab is selected again.
     *
     * @return True if the test is running and the user agreed to stop it, else the 
     * not running state of the RSSI test.
    */
    public boolean isRssiTestNeedToStop()
    {
        // Local Attributes
        boolean  isFirstTabActive = false;
        boolean  needToStop = false;
        boolean  testNotRunning = false;
        
        // Audit
        Audit.audit(1009,FILE,"Enter TestMeasurement:isRssiTestNeedToStop");
        
        // Check whether the first tab is selected
        isFirstTabActive = m_testMeasurementTab.getSelectedIndex() == ZERO_INDEX;
        
        // Check to see if the RSSI test is still running
        needToStop = m_astroBerAndRssiReportPanel.isRssiTestRunning() && isFirstTabActive;
        // Read before any dialog is shown. It is returned only when the user declines to stop.
        testNotRunning = m_astroBerAndRssiReportPanel.isRssiTestNotRunning();
                
        // Notify the User that the test is still running
        if (needToStop)
        {
            // The prompt appears only when the RSSI test is running and tab 0 is selected.
            // Otherwise no popup is shown and false is returned.
            cPop.display(-327858);
            
            // If the user did not want to stop the test go back to the report tab
            if (!cPop.getStatus())
            {    
                // Declining switches back to index 1, the BER & RSSI report in the two-tab layout.
                // The method then returns the not-running state read above, not needToStop.
                m_testMeasurementTab.setSelectedIndex(ONE_INDEX);
                Audit.audit(1010,FILE,"Exit TestMeasurement:isRssiTestNeedToStop" + testNotRunning);
                return (testNotRunning);
            }
        }
        
        // Audit 
        Audit.audit(1010,FILE,"Exit TestMeasurement:isRssiTestNeedToStop" + needToStop);
        
        // Return the needToStop Atribute
        return (needToStop);
    }
    
    /**
     * Method <b>isBerTestNeedToStop</b>.<br>
     * Asks the user if he wants to stop the running BER test while the first tab is selected.
     * If the user does not want to stop the test, the second tab is selected again.
     *
     * @return True if the test is running and the user agreed to stop it, else the 
     * not running state of the BER test.
    */
    public boolean isBerTestNeedToStop()
    {
        // Local Attributes
        boolean  isFirstTabActive = false;
        boolean  needToStop = false;
        boolean  testNotRunning = false;
         
        // Audit
        Audit.audit(1009,FILE,"Enter TestMeasurement:isBerTestNeedToStop");
        
        // Check whether the first tab is selected
        isFirstTabActive = m_testMeasurementTab.getSelectedIndex() == ZERO_INDEX;
        
        // Check to see if the BER test is still running
        needToStop = m_astroBerAndRssiReportPanel.isBerTestRunning() && isFirstTabActive;
        // Read before any dialog is shown. It is returned only when the user declines to stop.
        testNotRunning = m_astroBerAndRssiReportPanel.isBerTestNotRunning();

        // Notify the User that the test is still running
        if (needToStop)
        {
            // Same rule as the RSSI check: the prompt appears only for a running BER test while
            // tab 0 is selected.
            cPop.display(-327858);
            
            if (!cPop.getStatus())
            {    
                m_testMeasurementTab.setSelectedIndex(ONE_INDEX);
                // Declining switches back to index 1 and returns the not-running state instead of
                // needToStop.
                return (testNotRunning);
            }
        }
       
        // Audit 
        Audit.audit(1010,FILE,"Exit TestMeasurement:isBerTestNeedToStop" + needToStop);
               
        // Return the needToStop Atribute
        return (needToStop);
    }
    
    /**
     * Method <b>canCloseScreen</b>.<br>
     * Lets the test closing handler decide whether the screen can be shutdown.
     *
     * @return The result of the test closing handler.
    */
    public boolean canCloseScreen()
    {
    	// Audit 
    	Audit.audit(1009,FILE,"Enter BrTestMeasurementScreen:canCloseScreen");
    	
    	// The handler is given this screen and decides using it. Its answer is returned unchanged.
    	boolean result = m_oTestClosingHandler.isTestRunning(this);
    	
        // Audit 
        Audit.audit(1010,FILE,"Exit BrTestMeasurementScreen:canCloseScreen " + result);
        
        return result;
    }
    
    /**
     * Method <b>isTestRunning</b>.<br>
     * This method returns whether any test patterns of this screen are running. 
     *
     * @return True if any test patterns from this screen are currently running.
    */
    public boolean isTestRunning()
    {
    	// Audit 
    	Audit.audit(1009,FILE,"Enter BrTestMeasurementScreen:isTestRunning");
    	
    	// Only the test pattern panel is consulted. Running BER or RSSI tests do not affect this
    	// result.
    	boolean result = m_astroTestPanel.isPatternsRunning();
    	
        // Audit 
        Audit.audit(1010,FILE,"Exit BrTestMeasurementScreen:isTestRunning " + result );
        
        return ( result );
    }
 }
