package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import pnm.navigation.ActionItem;
import pnm.navigation.OperationCommand;
import pnm.util.OperationHandlerIfc;
import pnm.util.PnmLogger;
import pnm.util.Translator;

/**
 * Main window of the application, with pulldown menus, a tool bar, a status bar and a table popup menu.
 * Menu and tool bar items are addressed by their item id.
 * <p>
 * The menus and the tool bar are built from the {@link ActionItem} navigation metadata of the shell.
 * Labels come from the operation bundle, tool bar tips from the tooltip bundle and the help of a menu
 * item from the context help bundle, each under the item id (the help id for the help). Selecting an
 * item creates the handler class that the item's {@link OperationCommand} names, once per class and
 * window, and calls its operationSelected with the item's operation name and this window.
 */
public class UIWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	private static final PnmLogger LOG = PnmLogger.getPnmLogger(UIWindow.class);

	/**
	 * The first window created.
	 */
	private static UIWindow c_primaryWindow;

	/**
	 * Runs the selected operations one after another, off the event thread: the handlers wait for
	 * the device and show modal dialogs, and parts of them hand work to the event thread and wait
	 * for it (SwingUtilities.invokeAndWait), which the event thread itself may not do.
	 */
	private static final ExecutorService c_operations = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "CSS operation");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * The navigator shown in the middle of the window.
	 */
	private final UINavigator m_navigator;

	private final JMenuBar m_menuBar = new JMenuBar();

	private final JToolBar m_toolBar = new JToolBar();

	private final UIStatusBar m_statusBar = new UIStatusBar(true);

	private final JPopupMenu m_popupMenu = new JPopupMenu();

	/**
	 * The pulldown menus by menu id.
	 */
	private final Map<String, JMenu> m_menus = new HashMap<String, JMenu>();

	/**
	 * The menu items by item id.
	 */
	private final Map<String, JMenuItem> m_menuItems = new HashMap<String, JMenuItem>();

	/**
	 * The tool bar buttons by item id.
	 */
	private final Map<String, AbstractButton> m_toolBarItems = new HashMap<String, AbstractButton>();

	/**
	 * The operation handlers created so far, by class name.
	 */
	private final Map<String, OperationHandlerIfc> m_handlers = new HashMap<String, OperationHandlerIfc>();

	/**
	 * Class constructor: builds the window from the navigation metadata. The window is not shown.
	 *
	 * @param navigator the navigator shown in the middle of the window
	 */
	public UIWindow(UINavigator navigator) {
		m_navigator = navigator;
		if (c_primaryWindow == null) {
			c_primaryWindow = this;
		}

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setSize(UIConstants.DEFAULT_WINDOW_WIDTH, UIConstants.DEFAULT_WINDOW_HEIGHT);
		setLocation(UIConstants.DEFAULT_X_LOCATION, UIConstants.DEFAULT_Y_LOCATION);
		setIconImage(UIConstants.DEFAULT_ICON.getImage());

		setJMenuBar(m_menuBar);
		m_toolBar.setFloatable(false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_toolBar, BorderLayout.NORTH);
		getContentPane().add(m_navigator, BorderLayout.CENTER);
		getContentPane().add(m_statusBar, BorderLayout.SOUTH);

		// The glass pane is shown while the window is locked; the listener makes it take the
		// mouse input.
		JPanel glassPane = new JPanel();
		glassPane.setOpaque(false);
		glassPane.addMouseListener(new MouseAdapter() {
		});
		setGlassPane(glassPane);

		build();
	}

	/**
	 * Builds the menus and the tool bar again from the navigation metadata and closes the frames of
	 * the workspace. Check box items that are built again keep their state, and the status bar and
	 * the tool bar stay shown or hidden.
	 */
	public void rebuild() {
		Map<String, Boolean> checkStates = new HashMap<String, Boolean>();
		for (Map.Entry<String, JMenuItem> entry : m_menuItems.entrySet()) {
			if (entry.getValue() instanceof JCheckBoxMenuItem) {
				checkStates.put(entry.getKey(), Boolean.valueOf(entry.getValue().isSelected()));
			}
		}

		m_navigator.clearWorkspace();
		build();

		for (Map.Entry<String, Boolean> entry : checkStates.entrySet()) {
			setPulldownCheckBoxMenuItemState(entry.getValue().booleanValue(), entry.getKey());
		}
	}

	/**
	 * Builds the menus and the tool bar from the action items.
	 */
	private void build() {
		LOG.enter("build", null);

		m_menuBar.removeAll();
		m_toolBar.removeAll();
		m_menus.clear();
		m_menuItems.clear();
		m_toolBarItems.clear();

		// A separator goes between the tool bar buttons of two menus.
		String lastToolBarMenu = null;
		Enumeration items = ActionItem.getInstances();
		while (items.hasMoreElements()) {
			ActionItem item = (ActionItem) items.nextElement();
			String type = item.get_item_type();
			if (ActionItem.MENU.equals(type)) {
				JMenu menu = new JMenu(Translator.defaultTranslate(UIConstants.OPERATIONS_BUNDLE, item.get_id()));
				menu.setName(item.get_id());
				setMnemonic(menu, item.get_mnemonic());
				menu.setEnabled(item.get_enabled());
				m_menuBar.add(menu);
				m_menus.put(item.get_id(), menu);
			} else if (ActionItem.SEPARATOR.equals(type)) {
				addMenuItemSeparator(item.get_menu_name());
			} else {
				OperationCommand command = OperationCommand.getByKeys(item.get_operation_name());
				if (command == null) {
					LOG.error("build - No operation " + item.get_operation_name() + " for item " + item.get_id());
					continue;
				}
				JMenuItem menuItem = addItem(item.get_menu_name(), ActionItem.CHECK.equals(type) ? new JCheckBoxMenuItem()
						: new JMenuItem(), item.get_id(), item.get_help_id(), item.get_mnemonic(), item.get_accelerator(),
						item.get_operation_name(), command.get_handler_class());
				if (menuItem == null) {
					continue;
				}
				menuItem.setEnabled(item.get_enabled());
				menuItem.setSelected(item.get_selected());
				if (ActionItem.ACTION.equals(type)) {
					if ((lastToolBarMenu != null) && !lastToolBarMenu.equals(item.get_menu_name())) {
						m_toolBar.addSeparator();
					}
					lastToolBarMenu = item.get_menu_name();
					addToolBarItem(item.get_id(), item.get_image_name(), item.get_operation_name(),
							command.get_handler_class()).setEnabled(item.get_enabled());
				}
			}
		}

		m_menuBar.revalidate();
		m_toolBar.revalidate();
		repaint();

		LOG.exit("build");
	}

	/**
	 * Adds a menu item to a pulldown menu.
	 *
	 * @param menu the menu id
	 * @param menuItem the new menu item
	 * @param id the item id
	 * @param helpId the help id, or null
	 * @param mnemonic the mnemonic, or null or empty
	 * @param accelerator the accelerator, or null or empty
	 * @param operationName the operation name passed to the handler
	 * @param handlerClass the class name of the operation handler
	 * @return the menu item, or null if there is no such menu
	 */
	private JMenuItem addItem(String menu, JMenuItem menuItem, String id, String helpId, String mnemonic,
			String accelerator, String operationName, String handlerClass) {
		JMenu pulldownMenu = m_menus.get(menu);
		if (pulldownMenu == null) {
			LOG.error("addItem - No menu " + menu + " for item " + id);
			return null;
		}

		menuItem.setText(Translator.defaultTranslate(UIConstants.OPERATIONS_BUNDLE, id));
		menuItem.setName(id);
		setMnemonic(menuItem, mnemonic);
		if ((accelerator != null) && (accelerator.length() > 0)) {
			menuItem.setAccelerator(KeyStroke.getKeyStroke(accelerator));
		}
		if ((helpId != null) && (helpId.length() > 0)) {
			menuItem.setToolTipText(Translator.defaultTranslate(UIConstants.CONTEXT_HELP_BUNDLE, helpId));
		}
		menuItem.addActionListener(new OperationListener(operationName, handlerClass));

		pulldownMenu.add(menuItem);
		m_menuItems.put(id, menuItem);
		return menuItem;
	}

	/**
	 * Adds a button to the tool bar.
	 *
	 * @param id the item id
	 * @param imageName the image file name of the button
	 * @param operationName the operation name passed to the handler
	 * @param handlerClass the class name of the operation handler
	 * @return the button
	 */
	private AbstractButton addToolBarItem(String id, String imageName, String operationName, String handlerClass) {
		JButton button = new JButton(ImageFactory.getIcon(imageName));
		button.setName(id);
		button.setToolTipText(Translator.defaultTranslate(UIConstants.TOOLTIP_BUNDLE, id));
		button.setFocusable(false);
		button.addActionListener(new OperationListener(operationName, handlerClass));
		m_toolBar.add(button);
		m_toolBarItems.put(id, button);
		return button;
	}

	/**
	 * Sets the mnemonic of a menu or an item.
	 *
	 * @param button the menu or item
	 * @param mnemonic the mnemonic character, or null or empty for none
	 */
	private static void setMnemonic(AbstractButton button, String mnemonic) {
		if ((mnemonic != null) && (mnemonic.length() > 0)) {
			button.setMnemonic(mnemonic.charAt(0));
		}
	}

	/**
	 * Performs an operation: creates its handler on first use and passes it the operation.
	 *
	 * @param operationName the operation name passed to the handler
	 * @param handlerClass the class name of the operation handler
	 */
	private void performOperation(String operationName, String handlerClass) {
		LOG.enter("performOperation", new Object[] {operationName, handlerClass});

		OperationHandlerIfc handler = m_handlers.get(handlerClass);
		if (handler == null) {
			try {
				handler = (OperationHandlerIfc) Class.forName(handlerClass).getDeclaredConstructor().newInstance();
				m_handlers.put(handlerClass, handler);
			} catch (Exception e) {
				LOG.error("performOperation - Cannot create handler " + handlerClass, e);
				PnmDialog.error(this, "operation_not_available");
			}
		}
		if (handler != null) {
			handler.operationSelected(operationName, this);
		}

		LOG.exit("performOperation");
	}

	/**
	 * Returns the primary window of the application.
	 *
	 * @return the primary window
	 */
	public static UIWindow getPrimaryWindow() {
		return c_primaryWindow;
	}

	/**
	 * Adds a separator to a pulldown menu.
	 *
	 * @param menu the menu id
	 */
	public void addMenuItemSeparator(String menu) {
		JMenu pulldownMenu = m_menus.get(menu);
		if (pulldownMenu != null) {
			pulldownMenu.addSeparator();
		} else {
			LOG.error("addMenuItemSeparator - No menu " + menu);
		}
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
		addItem(menu, new JMenuItem(), id, helpId, mnemonic, accelerator, operationName, handlerClass);
	}

	/**
	 * Disables an action item in the menus and the tool bar.
	 *
	 * @param id the item id
	 */
	public void disableActionItem(String id) {
		setEnabled(m_menuItems.get(id), false);
		setEnabled(m_toolBarItems.get(id), false);
	}

	/**
	 * Disables a menu.
	 *
	 * @param menu the menu id
	 */
	public void disableMenu(String menu) {
		setEnabled(m_menus.get(menu), false);
	}

	/**
	 * Disables a menu item.
	 *
	 * @param id the item id
	 */
	public void disableMenuItem(String id) {
		setEnabled(m_menuItems.get(id), false);
	}

	/**
	 * Disables a tool bar item.
	 *
	 * @param id the item id
	 */
	public void disableToolBarItem(String id) {
		setEnabled(m_toolBarItems.get(id), false);
	}

	/**
	 * Enables an action item in the menus and the tool bar.
	 *
	 * @param id the item id
	 */
	public void enableActionItem(String id) {
		setEnabled(m_menuItems.get(id), true);
		setEnabled(m_toolBarItems.get(id), true);
	}

	/**
	 * Enables a menu.
	 *
	 * @param menu the menu id
	 */
	public void enableMenu(String menu) {
		setEnabled(m_menus.get(menu), true);
	}

	/**
	 * Enables a menu item.
	 *
	 * @param id the item id
	 */
	public void enableMenuItem(String id) {
		setEnabled(m_menuItems.get(id), true);
	}

	/**
	 * Enables a tool bar item.
	 *
	 * @param id the item id
	 */
	public void enableToolBarItem(String id) {
		setEnabled(m_toolBarItems.get(id), true);
	}

	/**
	 * Enables or disables a menu, item or button; an id without one (null) is left alone.
	 *
	 * @param component the menu, item or button, or null
	 * @param enabled true to enable it
	 */
	private static void setEnabled(Component component, boolean enabled) {
		if (component != null) {
			component.setEnabled(enabled);
		}
	}

	/**
	 * Returns the popup menu shared by the tables.
	 *
	 * @return the popup menu
	 */
	public JPopupMenu getPopupMenu() {
		return m_popupMenu;
	}

	/**
	 * Returns the status bar.
	 *
	 * @return the status bar
	 */
	public UIStatusBar getStatusBar() {
		return m_statusBar;
	}

	/**
	 * Hides the status bar.
	 */
	public void hideStatusBar() {
		m_statusBar.setVisible(false);
		getContentPane().validate();
	}

	/**
	 * Hides the tool bar.
	 */
	public void hideToolBar() {
		m_toolBar.setVisible(false);
		getContentPane().validate();
	}

	/**
	 * Sets the state of a check box menu item.
	 *
	 * @param state true to check the item
	 * @param id the item id
	 */
	public void setPulldownCheckBoxMenuItemState(boolean state, String id) {
		JMenuItem menuItem = m_menuItems.get(id);
		if (menuItem instanceof JCheckBoxMenuItem) {
			menuItem.setSelected(state);
		}
	}

	/**
	 * Shows the status bar.
	 */
	public void showStatusBar() {
		m_statusBar.setVisible(true);
		getContentPane().validate();
	}

	/**
	 * Shows the tool bar.
	 */
	public void showToolBar() {
		m_toolBar.setVisible(true);
		getContentPane().validate();
	}

	/**
	 * Performs the operation of a menu item or tool bar button when it is selected.
	 */
	private class OperationListener implements ActionListener {

		private final String m_operationName;

		private final String m_handlerClass;

		/**
		 * Class constructor.
		 *
		 * @param operationName the operation name passed to the handler
		 * @param handlerClass the class name of the operation handler
		 */
		OperationListener(String operationName, String handlerClass) {
			m_operationName = operationName;
			m_handlerClass = handlerClass;
		}

		/**
		 * Performs the operation.
		 *
		 * @param event the selection
		 */
		public void actionPerformed(ActionEvent event) {
			c_operations.execute(() -> performOperation(m_operationName, m_handlerClass));
		}
	}
}
