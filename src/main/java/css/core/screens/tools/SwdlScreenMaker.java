package css.core.screens.tools;

import css.core.util.CssConstants;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

// This is intended to be a custom screen maker
// for the software download feature therefore
// it extends the ScreenMaker class. It will
// be setup just like the other Screen Maker classes
// but its screen will be more custom.

public class SwdlScreenMaker extends ScreenMaker implements CssConstants
{
	//Class String
	private static final String FILE = "SwdlScreenMaker";

	private SwdlScreen 	m_swdlScreen;
	private JDialog		m_window;

	/**
	 * buildService() must have run first, since it creates m_swdlScreen and m_window. Because the
	 * dialog is modal, show() blocks until it is closed.
	 */
	public void initialize ()
 	{
		Audit.audit(1009, FILE, "Enter initialize()");

		m_swdlScreen.initialize();
		m_window.show();

		Audit.audit(1010, FILE, "Exit initialize()");
 	}

 	public void buildService()
	{

		Audit.audit(1009, FILE, "Enter buildService()");

		//Create a StatusBar instance and the StatusBarListener
		UIStatusBar status_bar = new UIStatusBar();
		// The listener is handed to SwdlScreen so it can register its own controls with this
		// status bar.
		StatusBarListener status_bar_list = new StatusBarListener( status_bar );

		// Create window container which SwdlScreen will be added to.
		// The window is modal, so other windows
		// wait until it is exited.
		m_window = new JDialog(EngineUtilities.getMainApplicationWindow(),
			"Software Download (Legacy Devices)", true /*modal*/ );

		//Sizing parameters
		m_window.getContentPane().setLayout(new BorderLayout());
		m_window.getContentPane().add(status_bar, BorderLayout.SOUTH);
		m_window.setModal( true );
		m_window.setSize( 600, 560 );
		// The size must be set before centering, because the location uses it. On a 1920x1080
		// screen the dialog is placed at (960-300, 540-280) = (660, 260).
		m_window.setResizable( false );
		// Center the window on screen
		m_window.setLocation( Toolkit.getDefaultToolkit().getScreenSize().width/2 -
			( m_window.getSize().width/2),
			Toolkit.getDefaultToolkit().getScreenSize().height/2 -
			( m_window.getSize().height/2));

		//Create the SwdlScreen and build it.
		m_swdlScreen =  new SwdlScreen();
		m_swdlScreen.buildScreen( m_window, status_bar_list);

		// Add the screen to the outter most layer and show
		m_window.getContentPane().add(m_swdlScreen, BorderLayout.CENTER);
		// The dialog is modal, so buildService() returns only after it is closed.
		m_window.show();

		Audit.audit(1010, FILE, "Exit buildService()");

	}
}
