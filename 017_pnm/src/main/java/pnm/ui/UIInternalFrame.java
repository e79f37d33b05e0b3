package pnm.ui;

import javax.swing.JInternalFrame;

/**
 * Internal frame of a window in the navigator workspace. It can be locked against input.
 */
public class UIInternalFrame extends JInternalFrame {

	/**
	 * Class constructor.
	 *
	 * @param title the title
	 */
	public UIInternalFrame(String title) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Brings the frame in front of the other frames.
	 */
	public void bringToFront() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns whether the frame is locked.
	 *
	 * @return true if the frame is locked
	 */
	public boolean isLocked() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Locks the frame against input and shows the wait cursor.
	 */
	public void lockWindow() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Unlocks the frame.
	 */
	public void unlockWindow() {
		throw new UnsupportedOperationException();
	}
}
