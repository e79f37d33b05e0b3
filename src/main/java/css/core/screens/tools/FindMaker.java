/*
 * Builds a non-modal, fixed-size Find dialog centred on the screen, with a FindScreen in the
 * centre and a status bar at the bottom, and shows it. buildService must run first, because
 * initialize re-initialises that FindScreen and shows the same dialog again.
 */
package css.core.screens.tools;

import css.core.util.CssConstants;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class FindMaker extends ScreenMaker implements CssConstants
{
    private static final String FILE = "FindMaker.java";
    
    private JDialog m_window;
    private FindScreen m_FindScreen;
    
    public FindMaker()
        {
        Audit.audit(1009, FILE, "Enter FindMaker()");
        
        Audit.audit(1010, FILE, "Exit FindMaker()");
        }
    
    public void initialize()
        {
        Audit.audit(1009, FILE, "Enter initialize()");
        
        // m_FindScreen and m_window stay null until buildService has run.
        m_FindScreen.initialize();
        m_window.show();
        
        Audit.audit(1010, FILE, "Exit initialize()");
        }
    
    public void buildService()
        {
        Audit.audit(1009, FILE, "Enter buildService()");
        
        UIStatusBar m_statusBar  = new UIStatusBar();
        StatusBarListener listener = new StatusBarListener(m_statusBar);

        // The false flag makes the dialog non-modal; it is owned by the main application window.
        m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), "Find", false);
        m_window.getContentPane().setLayout(new BorderLayout());
        m_window.getContentPane().add(m_statusBar,BorderLayout.SOUTH);
        
        m_window.setSize(420,200);
        m_window.setResizable(false);
        
        // center the find dialog each time it's opened
        int iScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        int iScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        
        int iNewWindowWidth = m_window.getSize().width;
        int iNewWindowHeight = m_window.getSize().height;
        
        // Example: a 1920x1080 screen and a 420x200 dialog give (960 - 210, 540 - 100) = (750,
        // 440).
        int iWindowX = iScreenWidth / 2 - iNewWindowWidth / 2;
        int iWindowY = iScreenHeight / 2 - iNewWindowHeight / 2;
        
        m_window.setLocation(iWindowX, iWindowY);
        
        m_FindScreen = new FindScreen();
        // The listener passed here writes to the same status bar added at the bottom of the
        // dialog.
        m_FindScreen.buildScreen(m_window,listener);
        m_window.getContentPane().add(m_FindScreen,BorderLayout.CENTER);
        
        m_window.show();
        
        Audit.audit(1010, FILE, "Exit buildService()");
        }
    }
