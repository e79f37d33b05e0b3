/*
 * Builds the reference oscillator alignment dialog and wires it to a table-driven command flow.
 * Three rule tables, joined by integer command ids, link GUI sources to commands sent through the
 * service protocol multiplexer. They also link each command's response to a screen method named by
 * string. buildService creates the dialog, the screen, the command handler, the listener and the
 * updater, then starts the listener and shows the dialog. initialize reuses m_gui, m_window and
 * m_guiListener, so it needs buildService to have run first.
 */
package css.device.sc_platform.common.screens.refoscillator;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CssConstants;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class ScRefOscScreenMaker extends ScreenMaker implements CssConstants, AsciiCmdsRulesTable 

{
  public final static String FILE = "ScRefOscScreenMaker";

  private ScRefOscScreen m_gui;

  private JDialog m_window;

  public ScRefOscScreenMaker() 
  {
    // Each row starts with a command id that the other two tables also use, followed by parameter
    // names, parameter types and a number. Ids 10, 30 and 31 share the refOscValue parameter and
    // the number 22001. Ids 11 and 12 take no parameters.
    m_cmdHandlerRulesTable =     
       new Object[][]   { {new Integer(1), new String[] {"openport"}, new String[] {"String"}, new Integer(21000)},
                          {new Integer(2), new String[] {"refOscValue"}, new String[] {"String"}, new Integer(22000)},
                          {new Integer(10), new String[] {"refOscValue"}, new String[] {"String"}, new Integer(22001)},
                          {new Integer(30), new String[] {"refOscValue"}, new String[] {"String"}, new Integer(22001)},
                          {new Integer(31), new String[] {"refOscValue"}, new String[] {"String"}, new Integer(22001)},            
                          {new Integer(11), null, null, new Integer(22002)},
                          {new Integer(12), null, null, new Integer(22003)},
                          {new Integer(20), new String[] {"closeport"}, new String[] {"String"}, new Integer(21001)}};
                          
    // Each row names a GUI source and the command id it triggers. The auto-calc, up and down rows
    // also name a validate method and setRefOscValue. The cancel row names only saveValueCheck.
    // Only the first "INI" row carries Boolean.TRUE in its last column.
    m_guiListenerRulesTable = 
       new Object[][] { {"INI", new Integer(1), null, null, null, Boolean.TRUE},
                        {"INI", new Integer(2), null, null, null, null},
                        {"X", new Integer(20), null, null, null, null},               
                        {"m_autoCalcBtn", new Integer(10), new Boolean(true), "validateRefOscFreq", "setRefOscValue",null},
                        {"m_upBtn", new Integer(30), new Boolean(true), "validateRefOscValueInc", "setRefOscValue",null},
                        {"m_downBtn", new Integer(31), new Boolean(true), "validateRefOscValueDec", "setRefOscValue",null},
                        {"m_saveBtn", new Integer(11), null, null, null, null},
                        {"m_cancelBtn", new Integer(12), new Boolean(true), "saveValueCheck", null,null} };
                            	
    // Maps each command id to the screen method that takes its response, with a string argument:
    // "-1" for id 2 and "-2" for every other id.
    m_guiUpdaterRulesTable = 
       new Object[][] { {new Integer(1), "handleStartSession", new String[] {"-2"}},
                        {new Integer(2), "handleRefOscValue", new String[] {"-1"}},
                        {new Integer(10), "updateRefOscValue", new String[] {"-2"}},              
                        {new Integer(30), "updateRefOscValue", new String[] {"-2"}},
                        {new Integer(31), "updateRefOscValue", new String[] {"-2"}},              
                        {new Integer(11), "handleSaveBtn", new String[] {"-2"}},
                        {new Integer(12), "handleAbortBtn", new String[] {"-2"}},
                        {new Integer(20), "closeScreen", new String[] {"-2"}} };
  }

  public void initialize() 
  {
    Audit.audit(1009, FILE, "Enter initialize()");
    // Throws NullPointerException if buildService has not set m_gui first.
    m_gui.initialize();
    m_guiListener.startProcess();
    m_window.show();
    Audit.audit(1010, FILE, "Exit initialize()");
  }
  
  
  public void buildService() 
  {
    Audit.audit(1009, FILE, "Enter buildService()");
    ServiceProtocolMultiplexer serviceProtocolMultiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
    UIStatusBar statusBar = new UIStatusBar();
    StatusBarListener statusBarListener = new StatusBarListener(statusBar);
	  
    // The true argument already makes the dialog modal; setModal below sets the same flag again.
    m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), "Alignment - PSC Reference Oscillator Frequency", true);
	  m_window.getContentPane().setLayout(new BorderLayout());
	  m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
    m_window.setSize(540, 490);
    m_window.setModal(true);
    m_gui = new ScRefOscScreen();
    m_window.setResizable(false);
	  
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int screenWidth = screenSize.width;
    int screenHeight = screenSize.height;
    // Centres the dialog on screen. On a 1280x1024 screen, the 540x490 dialog is placed at x = 640
    // - 270 = 370 and y = 512 - 245 = 267.
    m_window.setLocation((screenWidth / 2) - (m_window.getSize().width / 2),  (screenHeight / 2) - (m_window.getSize().height / 2));
    // The screen is built against the dialog and the status bar listener before it is added to the
    // centre of the layout.
    m_gui.buildScreen(m_window, statusBarListener);
    m_window.getContentPane().add(m_gui, BorderLayout.CENTER);  
    CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
    CmdHandler cmdHandler = new CmdHandler(cmdHandlerRules, "Ref Osc Screen", serviceProtocolMultiplexer);
    GuiListenerRules guiListenerRules = new GuiListenerRules( m_guiListenerRulesTable );
    // The command handler has to exist before the listener, since the listener is built around it.
    m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, guiListenerRules);
    GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
    // The updater takes the listener, so it can only be attached after the listener exists.
    cmdHandler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, m_gui, m_guiListener));
    m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	  
    m_guiListener.startProcess();	  
    // Because the dialog is modal, show blocks here until the dialog closes, so the exit audit
    // logs only after that.
    m_window.show();
    Audit.audit(1010, FILE, "Exit buildService()");
  }

}
