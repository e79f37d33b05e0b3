package css.core.io;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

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
 * Dialog for choosing the screens to include in the report
 */
public class PrintScreen extends JDialog implements CssConstants, CssErrorCodes
{
	public static final String FILE = "PrintScreen.java";


	private PrintPanel m_printPanel; // printing Window screen
	private UIStatusBar m_statusBar;  // For status bar at the bottom of the screen


	/**
	 * Creates the report dialog
	 */
	public PrintScreen()
	{
		// The dialog is modal, so setVisible(true) below blocks until it is disposed. The
		// constructor returns, and logs its exit, only after the user closes it.
		super( EngineUtilities.getMainApplicationWindow(), "Report Screen", true);

       	// Create Print Panel
		Audit.audit(1011, FILE, "Initialize the properties panel and add it to dialog");
		m_statusBar  = new UIStatusBar();
		m_printPanel = new PrintPanel();
		// Passes this dialog so the panel's View and Cancel buttons can dispose it.
		m_printPanel.buildScreen( m_statusBar, this );
		addWindowListener(new PrintWindowHandler(this));

		// Another panel to have a scroll bar to view print panel
		JScrollPane  m_scrollPane = new JScrollPane( m_printPanel );
		getContentPane().add(m_scrollPane, BorderLayout.CENTER);

		// Add the status label to content pane
		getContentPane().add(m_statusBar, BorderLayout.SOUTH);

		int frame_width = 420;
		int frame_height = 320;

		// Set the size of dialog
		Dimension frame_size = new Dimension(frame_width, frame_height);
		setSize(frame_size);
		setResizable(false);

		// Move the frame to middle of the screen
		int x_pos = Toolkit.getDefaultToolkit().getScreenSize().width;
		int y_pos = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Uses getSize(), so setSize must come first. On a 1920x1080 screen the 420x320 dialog
		// lands at (750, 380).
		setLocation(x_pos/2 - (getSize().width/2), y_pos/2 - (getSize().height/2));

		// Make the frame visible
		setVisible(true);

		Audit.audit(1012, FILE, "Exit the constructor of" + " properties Screen class ");
	}

	/**
	 * Window Handler of Printscreen panel
	 */
    static class PrintWindowHandler extends WindowAdapter
	{
        private final PrintScreen printScreen;

        /**
         * @param p_print screen panel
         */
        PrintWindowHandler(PrintScreen p_print)
		{
            printScreen = p_print;
		}

        /**
         * Closes on Windows Closing
         *
         * @param p_e event
         */
        public void windowClosing(WindowEvent p_e)
		{
        	// Close the dialog
			JDialog dialog = (JDialog)p_e.getSource();
			// A JDialog only hides on close by default; disposing here releases it instead.
			dialog.dispose();
		}
	}
}
