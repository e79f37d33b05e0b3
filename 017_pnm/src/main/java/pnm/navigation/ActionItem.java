package pnm.navigation;

/**
 * Navigation metadata of an action item: a menu item or tool bar button,
 * keyed by its id (for example "Properties"), that triggers an operation.
 */
public class ActionItem {

    /**
     * Looks up an action item by its id.
     * 
     * @param p_strId
     *            - the action item id
     * @return the action item
     */
    public static ActionItem getByKeys(final String p_strId) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the name of the operation this item triggers, which is the key
     * of an {@link OperationCommand}.
     * 
     * @return the operation name
     */
    public String get_operation_name() {
        throw new UnsupportedOperationException();
    }
}
