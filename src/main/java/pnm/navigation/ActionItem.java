package pnm.navigation;

import java.util.Enumeration;

import pnm.util.MetadataObject;

/**
 * Navigation metadata of an action item, keyed by its id (for example
 * "Properties"). The items of the shell, in the order the metadata gives them,
 * make up the menus and the tool bar of the main window. The item type tells
 * what an item is:
 * <ul>
 * <li><code>menu</code> - a pulldown menu; its id is the menu name;</li>
 * <li><code>action</code> - a menu item and a tool bar button under one
 * id;</li>
 * <li><code>item</code> - a menu item;</li>
 * <li><code>check</code> - a check box menu item;</li>
 * <li><code>separator</code> - a separator in a menu.</li>
 * </ul>
 * Items other than menus name the menu they belong to; items that can be
 * selected name the {@link OperationCommand} they trigger.
 */
public class ActionItem extends MetadataObject {

    /** Item type of a pulldown menu. */
    public static final String MENU = "menu";

    /** Item type of a menu item with a tool bar button. */
    public static final String ACTION = "action";

    /** Item type of a menu item. */
    public static final String ITEM = "item";

    /** Item type of a check box menu item. */
    public static final String CHECK = "check";

    /** Item type of a menu separator. */
    public static final String SEPARATOR = "separator";

    /**
     * Looks up an action item by its id.
     * 
     * @param p_strId
     *            - the action item id
     * @return the action item, or null if there is none with that id
     */
    public static ActionItem getByKeys(final String p_strId) {
        return (ActionItem) lookup(ActionItem.class, p_strId);
    }

    /**
     * Returns the action items, in the order the metadata gave them.
     * 
     * @return the action items
     */
    public static Enumeration getInstances() {
        return instances(ActionItem.class);
    }

    /**
     * {@inheritDoc}
     */
    protected String[] getKeyAttributes() {
        return new String[] {"id"};
    }

    /**
     * Returns the id of this item.
     * 
     * @return the id
     */
    public String get_id() {
        return getString("id");
    }

    /**
     * Returns the type of this item: menu, action, item, check or separator.
     * 
     * @return the item type
     */
    public String get_item_type() {
        return getString("item_type");
    }

    /**
     * Returns the name of the menu this item belongs to.
     * 
     * @return the menu name
     */
    public String get_menu_name() {
        return getString("menu_name");
    }

    /**
     * Returns the name of the operation this item triggers, which is the key
     * of an {@link OperationCommand}.
     * 
     * @return the operation name
     */
    public String get_operation_name() {
        return getString("operation_name");
    }

    /**
     * Returns the help id of this item, the context help key of its
     * description.
     * 
     * @return the help id, or null if it has none
     */
    public String get_help_id() {
        return getString("help_id");
    }

    /**
     * Returns the mnemonic of this item.
     * 
     * @return the mnemonic character, or null if it has none
     */
    public String get_mnemonic() {
        return getString("mnemonic");
    }

    /**
     * Returns the accelerator of this item in the form of
     * <code>KeyStroke.getKeyStroke(String)</code>, for example "ctrl O".
     * 
     * @return the accelerator, or null if it has none
     */
    public String get_accelerator() {
        return getString("accelerator");
    }

    /**
     * Returns the image file name of the tool bar button of an action.
     * 
     * @return the image name, or null if it has none
     */
    public String get_image_name() {
        return getString("image_name");
    }

    /**
     * Tells whether the item is enabled when the window is built.
     * 
     * @return false only if the metadata says "false"
     */
    public boolean get_enabled() {
        return !"false".equals(getString("enabled"));
    }

    /**
     * Tells whether a check box item is checked when the window is built.
     * 
     * @return true only if the metadata says "true"
     */
    public boolean get_selected() {
        return "true".equals(getString("selected"));
    }
}
