package css.core.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * class PasswordPromptScreen This class is used to launch the password prompt
 * screen
 */
public class PasswordPromptScreen extends JDialog implements CssConstants,
		CssErrorCodes
{

	private static final long serialVersionUID = 1L;

	public static final String FILE = "PasswordPromptScreen.java";

	public PasswordPrompt m_passwordPrompt;

	/** Statusbar for the window */
	private UIStatusBar m_statusBar;

	/**
	 * Constructor, sets up the prompt itself
	 */
	public PasswordPromptScreen()
	{

		// Modal, with the main application window as owner, so setVisible(true) below blocks until
		// the dialog is hidden or disposed.
		super(EngineUtilities.getMainApplicationWindow(), true);
		Audit.audit(1011, FILE,
				"Initialize the Dialog For the Password Prompt");
		setTitle("Station Password Prompt");

		// Set up all the components of the prompt
		m_statusBar = new UIStatusBar();
		m_passwordPrompt = new PasswordPrompt();
		// Passes this dialog as the window the prompt hides when OK or Cancel completes.
		m_passwordPrompt.buildScreen(m_statusBar, this);
		// Add listener that marks the prompt as cancelled when it is closed
		addWindowListener(new PasswordPromptWindowHandler(this));

		JScrollPane spAllScreens = new JScrollPane(m_passwordPrompt);
		getContentPane().add(spAllScreens, BorderLayout.CENTER);

		getContentPane().add(m_statusBar, BorderLayout.SOUTH);

		// Set up the size of the screen
		setSize(new Dimension(280, 190));
		setResizable(false);

		// Get the screen size
		int xpos = 0;
		int ypos = 0;
		// Centering example: on a 1920x1080 screen the 280x190 dialog goes to x = 960 - 140 = 820
		// and y = 540 - 95 = 445.
		int width = Toolkit.getDefaultToolkit().getScreenSize().width;
		int height = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Place the dialog at the center of the screen.
		xpos = width / 2 - (getSize().width / 2);
		ypos = height / 2 - (getSize().height / 2);
		setLocation(xpos, ypos);

		// Must stay last. Because the dialog is modal, this call returns only after the user has
		// answered.
		setVisible(true);
		Audit.audit(1012, FILE,
				"Exit the constructor of PasswordPromptScreen class ");
	}

	static class PasswordPromptWindowHandler extends WindowAdapter
	{

		private final PasswordPromptScreen screen;

		PasswordPromptWindowHandler(final PasswordPromptScreen screen)
		{
			this.screen = screen;
		}

		/** method to handle closing of this window. */
		public void windowClosing(WindowEvent e)
		{
			// Closing from the title bar counts as cancel, the same as the Cancel button.
			screen.m_passwordPrompt.m_CancelPressed = true;
			((JDialog) e.getSource()).dispose();
		}
	}// end class PasswordPromptWindowHandler

}
