package pnm.ui;

import javax.swing.JWindow;

/**
 * Splash screen shown while the application starts, with an optional progress bar.
 */
public class UISplash extends JWindow {

	/**
	 * Class constructor.
	 *
	 * @param title the title
	 * @param windowTitle the window title
	 * @param app the application name
	 * @param copyrightImage the copyright image
	 * @param imageLoc the image location
	 * @param showProgressBar true to show the progress bar
	 */
	public UISplash(String title, String windowTitle, String app, String copyrightImage, String imageLoc, boolean showProgressBar) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows a message and a progress.
	 *
	 * @param message the message
	 * @param percentage the progress in percent
	 */
	public void updateProgressBar(String message, int percentage) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Resets the progress bar.
	 */
	public void resetProgressBar() {
		throw new UnsupportedOperationException();
	}
}
