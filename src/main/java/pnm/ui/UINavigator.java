package pnm.ui;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Navigator of the main window, holding the workspace of internal frames.
 */
public class UINavigator extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The workspace the internal frames are shown in.
	 */
	private final JDesktopPane m_workspace = new JDesktopPane();

	/**
	 * Class constructor: an empty workspace.
	 */
	public UINavigator() {
		super(new BorderLayout());
		m_workspace.setBackground(UIConstants.DEFAULT_WORKSPACE_BACKGROUND_COLOR);
		add(m_workspace, BorderLayout.CENTER);
	}

	/**
	 * Adds an internal frame to the workspace, or brings it to the front. The frame is shown, at
	 * its preferred size if it has no size yet.
	 *
	 * @param frame the frame
	 * @param name the name of the frame
	 */
	public void updateWorkspace(UIInternalFrame frame, String name) {
		frame.setName(name);
		if (frame.getParent() != m_workspace) {
			m_workspace.add(frame);
		}
		if ((frame.getWidth() == 0) || (frame.getHeight() == 0)) {
			frame.pack();
		}
		frame.setVisible(true);
		frame.bringToFront();
	}

	/**
	 * Closes every frame of the workspace.
	 */
	void clearWorkspace() {
		JInternalFrame[] frames = m_workspace.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			frames[i].dispose();
		}
		m_workspace.repaint();
	}
}
