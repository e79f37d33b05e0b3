package pnm.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

/**
 * Internal frame of a window in the navigator workspace. It can be locked against input: while it
 * is locked, its glass pane is shown with the wait cursor and takes the mouse input.
 */
public class UIInternalFrame extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether the frame is locked.
	 */
	private boolean m_locked;

	/**
	 * Class constructor. The frame can be resized, closed, maximized and iconified.
	 *
	 * @param title the title
	 */
	public UIInternalFrame(String title) {
		super(title, true, true, true, true);
		// The listener makes the glass pane take the mouse input while it is shown.
		getGlassPane().addMouseListener(new MouseAdapter() {
		});
	}

	/**
	 * Brings the frame in front of the other frames, restoring it if it is iconified, and selects
	 * it.
	 */
	public void bringToFront() {
		try {
			if (isIcon()) {
				setIcon(false);
			}
			moveToFront();
			setSelected(true);
		} catch (PropertyVetoException e) {
			// The frame stays as it is when a listener refuses the change.
		}
	}

	/**
	 * Returns whether the frame is locked.
	 *
	 * @return true if the frame is locked
	 */
	public boolean isLocked() {
		return m_locked;
	}

	/**
	 * Locks the frame against input and shows the wait cursor.
	 */
	public void lockWindow() {
		m_locked = true;
		getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getGlassPane().setVisible(true);
	}

	/**
	 * Unlocks the frame.
	 */
	public void unlockWindow() {
		m_locked = false;
		getGlassPane().setVisible(false);
		getGlassPane().setCursor(Cursor.getDefaultCursor());
	}
}
