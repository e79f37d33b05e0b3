package pnm.navigation;

import pnm.util.MetadataObject;

/**
 * Navigation metadata of an operation, keyed by its operation name. It names
 * the class of the handler ({@link pnm.util.OperationHandlerIfc}) that
 * performs the operation, and holds the operation class, the category that
 * decides when the operation is available.
 */
public class OperationCommand extends MetadataObject {

    /**
     * Looks up an operation by its name.
     * 
     * @param p_strOperationName
     *            - the operation name
     * @return the operation, or null if there is none with that name
     */
    public static OperationCommand getByKeys(final String p_strOperationName) {
        return (OperationCommand) lookup(OperationCommand.class,
            p_strOperationName);
    }

    /**
     * {@inheritDoc}
     */
    protected String[] getKeyAttributes() {
        return new String[] {"operation_name"};
    }

    /**
     * Returns the class name of the handler of this operation.
     * 
     * @return the handler class name
     */
    public String get_handler_class() {
        return getString("handler_class");
    }

    /**
     * Sets the operation class, the category that decides when the
     * operation is available.
     * 
     * @param p_nOperationClass
     *            - the operation class
     */
    public void set_operation_class(final int p_nOperationClass) {
        setAttribute("operation_class", String.valueOf(p_nOperationClass));
    }
}
