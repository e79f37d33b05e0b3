package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

import pnm.util.Audit;

/**
 * Splash screen shown while the application starts, with an optional progress bar.
 */
public class UISplash extends JWindow {

	private static final long serialVersionUID = 1L;

	/**
	 * Source name passed to Audit with messages from this class.
	 */
	public static final String FILE = "UISplash";

	/**
	 * The message line above the progress bar.
	 */
	private JLabel m_messageLabel;

	/**
	 * The progress bar, null when the splash shows none.
	 */
	private JProgressBar m_progressBar;

	/**
	 * Class constructor. The window is laid out and centred on the screen; it shows when show() is
	 * called.
	 *
	 * @param title the title
	 * @param windowTitle the window title
	 * @param app the application name
	 * @param copyrightImage the copyright image
	 * @param imageLoc the image location
	 * @param showProgressBar true to show the progress bar
	 */
	public UISplash(String title, String windowTitle, String app, String copyrightImage, String imageLoc, boolean showProgressBar) {
		super();
		Audit.audit(1011, FILE, "Enter UISplash() title = " + title + " app = " + app);

		JPanel panel = new JPanel(new BorderLayout(5, 5));
		// A window of its own has no title bar, so the window title heads the border.
		panel.setBorder(BorderFactory.createTitledBorder(windowTitle));

		// The title at twice the default font size, the application name below it
		JPanel titlePanel = new JPanel(new BorderLayout());
		JLabel titleLabel = new JLabel(title, JLabel.CENTER);
		titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize() * 2));
		titlePanel.add(titleLabel, BorderLayout.NORTH);
		titlePanel.add(new JLabel(app, JLabel.CENTER), BorderLayout.SOUTH);
		panel.add(titlePanel, BorderLayout.NORTH);

		// The image is the named file in the image location
		panel.add(new JLabel(new ImageIcon(new File(imageLoc, copyrightImage).getPath()), JLabel.CENTER), BorderLayout.CENTER);

		JPanel progressPanel = new JPanel(new BorderLayout());
		m_messageLabel = new JLabel(" ", JLabel.LEFT);
		progressPanel.add(m_messageLabel, BorderLayout.NORTH);
		if (showProgressBar) {
			m_progressBar = new JProgressBar(0, 100);
			m_progressBar.setStringPainted(true);
			progressPanel.add(m_progressBar, BorderLayout.SOUTH);
		}
		// room for the messages to come, which pack cannot know
		progressPanel.setPreferredSize(new Dimension(300, progressPanel.getPreferredSize().height));
		panel.add(progressPanel, BorderLayout.SOUTH);

		getContentPane().add(panel);
		pack();
		setLocation(UIConstants.SCREEN_WIDTH / 2 - getSize().width / 2, UIConstants.SCREEN_HEIGHT / 2 - getSize().height / 2);

		Audit.audit(1012, FILE, "Exit UISplash()");
	}

	/**
	 * Shows a message and a progress.
	 *
	 * @param message the message
	 * @param percentage the progress in percent
	 */
	public void updateProgressBar(String message, int percentage) {
		Audit.audit(1011, FILE, "Enter updateProgressBar() message = " + message + " percentage = " + percentage);
		m_messageLabel.setText(message);
		if (m_progressBar != null) {
			m_progressBar.setValue(percentage);
		}
		Audit.audit(1012, FILE, "Exit updateProgressBar()");
	}

	/**
	 * Resets the progress bar.
	 */
	public void resetProgressBar() {
		Audit.audit(1011, FILE, "Enter resetProgressBar()");
		m_messageLabel.setText(" ");
		if (m_progressBar != null) {
			m_progressBar.setValue(0);
		}
		Audit.audit(1012, FILE, "Exit resetProgressBar()");
	}
}
