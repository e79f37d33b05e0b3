package css.core.screens.tools;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Base of the makers whose screen is a modal dialog over the main window, with a status bar at its
 * foot and the core protocol multiplexer. buildService builds the dialog and the screen in it, the
 * command handler, GUI listener and GUI updater from the three rules tables, then starts the
 * listener and shows the dialog; initialize shows it again. A maker gives its rules tables and
 * creates its screen.
 */
public abstract class DialogScreenMaker extends ScreenMaker
{
	/**
	 * Source name of the maker's audits.
	 */
	private final String m_file;

	/**
	 * Title of the dialog and name of its CmdHandler.
	 */
	private final String m_title;

	/**
	 * Fixed size of the dialog, or null to pack the dialog to its screen.
	 */
	private final Dimension m_size;

	private JDialog m_window;

	/**
	 * Creates the maker; the subclass sets the rules tables.
	 *
	 * @param p_file source name of the maker's audits
	 * @param p_title title of the dialog and name of its CmdHandler
	 * @param p_size fixed size of the dialog, or null to pack the dialog to its screen
	 */
	protected DialogScreenMaker(String p_file, String p_title, Dimension p_size)
	{
		m_file = p_file;
		m_title = p_title;
		m_size = p_size;
	}

	/**
	 * Creates the screen and builds it in the dialog.
	 *
	 * @param p_window the modal dialog the screen is shown in
	 * @param p_statusBar the status bar at the foot of the dialog
	 * @return the screen, which the dialog takes in its centre
	 */
	protected abstract JPanel createScreen(JDialog p_window, UIStatusBar p_statusBar);

	/**
	 * Prepares the built screen to be shown again.
	 */
	protected abstract void initializeScreen();

	/**
	 * Shows the built screen again.
	 */
	public void initialize()
	{
		Audit.audit(1011, m_file, "Enter initialize()");

		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		initializeScreen();
		m_guiListener.startProcess();
		// modal: returns once the screen is hidden
		m_window.setVisible(true);
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(1012, m_file, "Exit initialize()");
	}

	/**
	 * Builds the screen and its services and shows it.
	 */
	public void buildService()
	{
		Audit.audit(1011, m_file, "Enter buildService()");

		UIStatusBar statusBar = new UIStatusBar();
		m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), m_title, true);
		m_window.getContentPane().setLayout(new BorderLayout());
		m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
		m_window.setResizable(false);
		JPanel screen = createScreen(m_window, statusBar);
		m_window.getContentPane().add(screen, BorderLayout.CENTER);
		if (m_size == null)
		{
			m_window.pack();
		}
		else
		{
			m_window.setSize(m_size);
		}
		m_window.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - m_window.getSize().width / 2,
		                     Toolkit.getDefaultToolkit().getScreenSize().height / 2 - m_window.getSize().height / 2);

		CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable), m_title,
		                                       ProtocolMultiplexer.getCoreProtocolMultiplexer());
		m_guiListener = new GuiListener(screen, m_window, cmdHandler, new GuiListenerRules(m_guiListenerRulesTable));
		// attached before startProcess, so the replies of the first steps reach the screen
		cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), screen, m_guiListener));

		m_guiListener.startProcess();
		// modal: returns once the screen is hidden
		m_window.setVisible(true);

		Audit.audit(1012, m_file, "Exit buildService()");
	}
}
