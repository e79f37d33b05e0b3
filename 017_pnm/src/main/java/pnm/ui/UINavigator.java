package pnm.ui;

import javax.swing.JPanel;

/**
 * Navigator of the main window, holding the workspace of internal frames.
 */
public class UINavigator extends JPanel {

	/**
	 * Adds an internal frame to the workspace, or brings it to the front.
	 *
	 * @param frame the frame
	 * @param name the name of the frame
	 */
	public void updateWorkspace(UIInternalFrame frame, String name) {
		throw new UnsupportedOperationException();
	}
}
