package css.device.common.screens;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CSSUtilities;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.service.Serviceable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Builds a service screen from the fields its subclass fills in: the screen, its window size and
 * the command handler, GUI listener and GUI updater rules tables.
 */
public class GenericScreenMaker
{
  private static final String FILE = "GenericScreenMaker";

  /** Title of the screen window. */
  protected String m_screenName;

  /** Name of the device session the screen uses. */
  protected String m_sessionType;

  /** The screen. */
  protected ScreenInterface m_gui;

  /** Width of the screen window. */
  protected int m_screenSize_X;

  /** Height of the screen window. */
  protected int m_screenSize_Y;

  /** The maker handed to the screen. */
  protected GenericScreenMaker m_handle;

  /** Command handler rules table. */
  protected Object[][] m_cmdHandlerRulesTable;

  /** GUI listener rules table. */
  protected Object[][] m_guiListenerRulesTable;

  /** GUI updater rules table. */
  protected Object[][] m_guiUpdaterRulesTable;

  /** The window of the screen, once built. */
  private CssUIInternalFrame m_window;

  /** The GUI listener of the screen, once built. */
  private GuiListener m_guiListener;

  /**
   * Creates the maker; the subclass fills in the fields.
   */
  protected GenericScreenMaker()
  {
    Audit.audit(1009, FILE, "Enter/Exit GenericScreenMaker()");
  }

  /**
   * Builds the window, the screen and its handler, listener and updater, then shows the screen.
   * The requests of the screen carry its session type as their session name (its screen name when
   * it has none).
   */
  public void buildService()
  {
    Audit.audit(1009, FILE, "Enter buildService(): " + m_screenName);
    m_window = new CssUIInternalFrame(m_screenName);
    m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, m_screenName);
    m_window.setSize(m_screenSize_X, m_screenSize_Y);
    m_gui.buildScreen(m_window, CSSUtilities.getCssStatusBarListenerHandle(), m_handle);
    m_window.getContentPane().add((Component) m_gui, BorderLayout.CENTER);
    // the window is not made smaller than its screen needs
    Dimension preferred = m_window.getPreferredSize();
    m_window.setSize(Math.max(m_screenSize_X, preferred.width), Math.max(m_screenSize_Y, preferred.height));

    ServiceProtocolMultiplexer mux = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
    CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable),
      (m_sessionType != null) ? m_sessionType : m_screenName, mux);
    m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, new GuiListenerRules(m_guiListenerRulesTable));
    cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), m_gui, m_guiListener));
    if (!hasCloseRule() && (m_gui instanceof GenericScreen))
    {
      // without close ("X") rules the window's close button just closes the screen
      m_window.addInternalFrameListener(new InternalFrameAdapter()
      {
        public void internalFrameClosing(InternalFrameEvent p_oEvent)
        {
          ((GenericScreen) m_gui).close();
        }
      });
    }

    ScreenManager.registerScreen((Serviceable) m_gui);
    m_guiListener.startProcess();
    m_window.show();
    Audit.audit(1010, FILE, "Exit buildService()");
  }

  /**
   * Shows the built screen again: a closed screen is reset, registered and started again; an open
   * one is brought to the front.
   */
  public void initialize()
  {
    Audit.audit(1009, FILE, "Enter initialize(): " + m_screenName);
    if (m_window.isVisible())
    {
      m_window.bringToFront();
    }
    else
    {
      m_gui.initialize();
      ScreenManager.registerScreen((Serviceable) m_gui);
      EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, m_screenName);
      m_guiListener.startProcess();
      m_window.show();
    }
    Audit.audit(1010, FILE, "Exit initialize()");
  }

  /**
   * Tells whether the GUI listener rules have a close ("X") row.
   *
   * @return true if they have one
   */
  private boolean hasCloseRule()
  {
    for (int i = 0; (m_guiListenerRulesTable != null) && (i < m_guiListenerRulesTable.length); i++)
    {
      if ("X".equals(m_guiListenerRulesTable[i][0]))
      {
        return true;
      }
    }
    return false;
  }
}
