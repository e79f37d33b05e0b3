package pnm.navigation;

/**
 * Navigation metadata of an operation, keyed by its operation name.
 */
public class OperationCommand {

    /**
     * Looks up an operation by its name.
     * 
     * @param p_strOperationName
     *            - the operation name
     * @return the operation
     */
    public static OperationCommand getByKeys(final String p_strOperationName) {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the operation class, the category that decides when the
     * operation is available.
     * 
     * @param p_nOperationClass
     *            - the operation class
     */
    public void set_operation_class(final int p_nOperationClass) {
        throw new UnsupportedOperationException();
    }
}
