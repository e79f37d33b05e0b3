package pnm.util;

/**
 * Handler of an operation selected by the user, for example from a menu item,
 * a tool bar button or a check box. Handlers are named by class name and
 * created by reflection, so implementations need a public no-argument
 * constructor.
 */
public interface OperationHandlerIfc {

    /**
     * Performs the selected operation.
     * 
     * @param p_strOperationName
     *            - name of the selected operation
     * @param p_oSource
     *            - the object the operation was selected in, usually the main
     *            application window
     */
    void operationSelected(String p_strOperationName, Object p_oSource);
}
