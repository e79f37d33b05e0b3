package pnm.ui;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;

/**
 * Main window of the application, with pulldown menus, a tool bar, a status bar and a table popup menu.
 * Menu and tool bar items are addressed by their item id.
 */
public class UIWindow extends JFrame {

	/**
	 * Returns the primary window of the application.
	 *
	 * @return the primary window
	 */
	public static UIWindow getPrimaryWindow() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Adds a separator to a pulldown menu.
	 *
	 * @param menu the menu id
	 */
	public void addMenuItemSeparator(String menu) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Adds an item to a pulldown menu.
	 *
	 * @param menu the menu id
	 * @param id the item id
	 * @param helpId the help id
	 * @param mnemonic the mnemonic
	 * @param accelerator the accelerator
	 * @param operationName the operation name passed to the handler
	 * @param handlerClass the class name of the operation handler
	 */
	public void addPulldownMenuItem(String menu, String id, String helpId, String mnemonic, String accelerator, String operationName, String handlerClass) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Disables an action item in the menus and the tool bar.
	 *
	 * @param id the item id
	 */
	public void disableActionItem(String id) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Disables a menu.
	 *
	 * @param menu the menu id
	 */
	public void disableMenu(String menu) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Disables a menu item.
	 *
	 * @param id the item id
	 */
	public void disableMenuItem(String id) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Disables a tool bar item.
	 *
	 * @param id the item id
	 */
	public void disableToolBarItem(String id) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Enables an action item in the menus and the tool bar.
	 *
	 * @param id the item id
	 */
	public void enableActionItem(String id) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Enables a menu.
	 *
	 * @param menu the menu id
	 */
	public void enableMenu(String menu) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Enables a menu item.
	 *
	 * @param id the item id
	 */
	public void enableMenuItem(String id) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Enables a tool bar item.
	 *
	 * @param id the item id
	 */
	public void enableToolBarItem(String id) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the popup menu shared by the tables.
	 *
	 * @return the popup menu
	 */
	public JPopupMenu getPopupMenu() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the status bar.
	 *
	 * @return the status bar
	 */
	public UIStatusBar getStatusBar() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Hides the status bar.
	 */
	public void hideStatusBar() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Hides the tool bar.
	 */
	public void hideToolBar() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the state of a check box menu item.
	 *
	 * @param state true to check the item
	 * @param id the item id
	 */
	public void setPulldownCheckBoxMenuItemState(boolean state, String id) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows the status bar.
	 */
	public void showStatusBar() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Shows the tool bar.
	 */
	public void showToolBar() {
		throw new UnsupportedOperationException();
	}
}
