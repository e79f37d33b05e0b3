package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Builds the Status Display Screen, one internal frame that requests the device type, SC status,
 * channel and subsite states and the bitmap tables.
 */
public class BitMapPanelMaker extends ScreenMaker implements CssConstants{

  private static final String FILE = "BitMapPanelMaker";
  private BitMapPanel m_gui ;
 


  protected CssUIInternalFrame m_internalFrame;
  /**
   * Static, so they are shared by every BitMapPanelMaker and reachable through the package getters
   * below; each buildService() replaces them for all instances.
   */
  private static GuiListener m_guiListener = null;
  private static CmdHandler m_cmdHandler = null;
  /** The listener built by this maker's own buildService(), restarted by initialize(). */
  private GuiListener m_ownGuiListener = null;


  /**
   * The three tables are linked by topology row number. Command row n is requested by the listener
   * rows naming n and answered by updater row n. For example, row 4 fetches NmaBmpMapIndex and
   * NmaBmpMapObj and feeds updateBmpMapTable. Keep the numbers matched when adding a row.
   */
  public BitMapPanelMaker() {
  // Define the command handler rules. The fields in the table are:
  // row number, oid name, oid data type, command type.
  m_cmdHandlerRulesTable = new Object[][] {
     {new Integer (0), new String [] {"nmaDeviceType"},  new String []{"String"},    new Integer(1004)},
     {new Integer (1), new String [] {"SCStatus"},  new String []{"Integer"},    new Integer(1004)},
     {new Integer (2), new String [] {"ChlInstance","ChlState"},  new String []{"Integer[]","Integer[]"},   new Integer(1006)},
     {new Integer (3), new String [] {"SSInstance", "SSState"},  new String [] {"Integer[]","Integer[]"},   new Integer(1006)},
     {new Integer (4), new String [] {"NmaBmpMapIndex", "NmaBmpMapObj"},  new String [] {"Integer[]","String[]"},   new Integer(1006)},
     {new Integer (5), new String [] {"NmaBmpIndex", "NmaBmpSize" , "NmaBmpValue","NmaBmpParentInstanceId"},  new String [] {"Integer[]","Integer[]","String[]","String[]"},   new Integer(1006)}
  

  };

  // Define the GUI listener rules. The fields in the table are: event name,
  // topology row number, conditional operand 1, conditional operand 2,
  // conditional operand 3,	retract flag.
  m_guiListenerRulesTable = new Object[][] {

     // TOPOLOGY 0: retrieve nmaDeviceType
     {"INI", new Integer (0), null, null, null,  new Boolean (true)},
     
     // TOPOLOGY 1: retrieve SCStatus
     {"INI", new Integer (1), null, null, null,  new Boolean (true)},

     // TOPOLOGY 2: conditional GET of the channel states
     // while the device is active.
     {"INI", new Integer (2), new Boolean (true),
      	"isDeviceActive", null, new Boolean (true)},
  
      	// TOPOLOGY 3: retrieve the subsite states
     {"INI", new Integer (3), null, null, null,  new Boolean (true)},
     
       // TOPOLOGY 4: retrieve the bitmap map table
     {"INI", new Integer (4), null, null, null,  new Boolean (true)},

     // TOPOLOGY 5: retrieve the bitmap table
     {"INI", new Integer (5), null, null, null,  null},

     // Refresh button repeats TOPOLOGY 0 to 5.
     {"m_refreshBtn", new Integer (0), null, null, null,
      new Boolean (true)},
      
     {"m_refreshBtn", new Integer (1), null, null, null,  new Boolean (true)},

     {"m_refreshBtn", new Integer (2), new Boolean (true),
      	"isDeviceActive",  null, new Boolean (true)},
      	
     {"m_refreshBtn", new Integer (3), null, null,  null, new Boolean (true)},
     	
     {"m_refreshBtn", new Integer (4), null, null, null, new Boolean (true)},
     	
     {"m_refreshBtn", new Integer (5), null, null, null, null}
  
  };

  // Define the GUI updater rules. The fields in the table are:
  // topology row number for which the update action is performed.
  // name of the method associated with the oid update.
  // parameter used to update gui
  m_guiUpdaterRulesTable = new Object[][] {
     {new Integer(0), "updateSysOid", new String[] {"-1"}},
     {new Integer(1), "updateSCStatus", new String[] {"-1"}},
     {new Integer(2), "updateChannelState", new String[] {"-1"}},
     {new Integer(3), "updateSubsiteState", new String[] {"-1"}},
     {new Integer(4), "updateBmpMapTable", new String[] {"-1"}},
     {new Integer(5), "updateBmpTable", new String[] {"-1"}}
  };
  }

  /** initialize GUI after it has been built and displayed.
	 */
	public void initialize() {

		Audit.audit(1009, FILE,
						 		"Enter initialize()");

  	// Requires buildService() to have run first, since m_internalFrame and m_gui are set only
  	// there. Only a frame that is not showing is re-initialized, restarted and registered again; a
  	// visible frame is just placed in the workspace again.
  	if(!m_internalFrame.isShowing()) {
   		m_gui.initialize();
   		m_ownGuiListener.startProcess();
    	ScreenManager.registerScreen(m_gui);
			// Now display the internal frame.
   		m_internalFrame.show();
  	}
			// Now set the main window workspace via update workspace.
  	EngineUtilities.getMainApplicationNavigator().updateWorkspace(
      	m_internalFrame, "Status Display Screen");

		Audit.audit(1010, FILE,
						 		"Exit initialize()");
	}

  

  	/**
  	 * Builds the frame, the panel and the handler, listener and updater chain, then starts the
  	 * listener and shows the frame. The operational handler calls it once per maker; later
  	 * selections use initialize().
  	 */
  	public void buildService() {
	
		Audit.audit(1009, FILE,
						 		"Enter buildService()");

        CmdHandlerRules cmdRules;
        GuiListenerRules listenerRules;
        GuiUpdaterRules updaterRules;
        GuiUpdater guiUpdater;

  	    // Create object that is internal frame.
		// Set the frame title
		m_internalFrame = new CssUIInternalFrame ("Status Display Screen");

    	// Dispose the frame when it is closed.
    	m_internalFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    	// Now set the main window workspace via update workspace.
  		EngineUtilities.getMainApplicationNavigator().updateWorkspace(
      	m_internalFrame, "Status Display Screen");

       StatusBarListener sbListener = CSSUtilities.getCssStatusBarListenerHandle();
    	// Build the screen
    	m_gui =  new BitMapPanel();
        m_internalFrame.setSize(480,410);

    	// The panel is built against the frame before it is wrapped in the scroll pane and added
    	// to the frame.
    	m_gui.buildScreen(m_internalFrame, sbListener);
    	
   		JScrollPane scrollPane = new JScrollPane(m_gui);
    	m_internalFrame.getContentPane().add(scrollPane, BorderLayout.CENTER);

		// Start the command handler.
		ServiceProtocolMultiplexer protocolMEngine =
     	ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
        // The order is fixed by the constructors: the listener takes the handler and the updater
        // takes the listener, so the updater is attached to the handler only after both exist.
        cmdRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
        m_cmdHandler = new CmdHandler(cmdRules, "Status Panel",
                                                  protocolMEngine);

		// Create listener
        listenerRules = new GuiListenerRules(m_guiListenerRulesTable);
        m_guiListener = new GuiListener(m_gui, m_internalFrame,
                                           m_cmdHandler, listenerRules);
        m_ownGuiListener = m_guiListener;

		// Create the Updater
        updaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
        guiUpdater = new GuiUpdater(updaterRules, m_gui,
                 	 m_guiListener);

		// Now attach the Updater to Handler
		m_cmdHandler.setGuiUpdater(guiUpdater);

		// register the screen
    	ScreenManager.registerScreen(m_gui);

    	// Now start the service.
    	m_guiListener.startProcess();
        
		// Now display the internal frame.
   		m_internalFrame.show();

		Audit.audit(1010, FILE,
						 		"Exit buildService()");
	}

	// Following methods are package level.
	static GuiListener getGuiListener() {
		// Returns the listener from the most recent buildService() on any instance, or null before
		// any build.
		Audit.audit(1009, FILE,
						 		"Enter getGuiListener()");
		Audit.audit(1010, FILE,
						 		"Exit getGuiListener()");
    	return m_guiListener;
  	}

  /**
   * Like getGuiListener(), this returns null until some buildService() has run.
   */
  static CmdHandler getCmdHandler() {
		Audit.audit(1009, FILE,
						 		"Enter getCmdHandler()");
		Audit.audit(1010, FILE,
						 		"Exit getCmdHandler()");
    	return m_cmdHandler;
  	}

}
