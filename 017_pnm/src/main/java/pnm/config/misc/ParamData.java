package pnm.config.misc;

import java.util.Enumeration;

/**
 * One parameter value of a configuration: the value of a field in one
 * instance (row). Every created object is kept in a static registry until
 * {@link #removeAllInstances()} is called.
 */
public class ParamData {

    /**
     * Creates a parameter value and adds it to the registry.
     * 
     * @param p_strFieldName
     *            - name of the configuration field
     * @param p_strFieldValue
     *            - the value
     * @param p_strInstanceId
     *            - id of the instance (row) the value belongs to
     */
    public ParamData(final String p_strFieldName, final String p_strFieldValue,
        final String p_strInstanceId) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns all registered parameter values.
     * 
     * @return an enumeration of ParamData objects
     */
    public static Enumeration<ParamData> getInstances() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the parameter value registered last.
     * 
     * @return the last ParamData object
     */
    public static ParamData getLastInstance() {
        throw new UnsupportedOperationException();
    }

    /**
     * Empties the registry.
     */
    public static void removeAllInstances() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the name of the configuration field.
     * 
     * @return the field name
     */
    public String getFieldName() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the value.
     * 
     * @return the field value
     */
    public String getFieldValue() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the id of the instance (row) the value belongs to.
     * 
     * @return the instance id
     */
    public String getInstanceId() {
        throw new UnsupportedOperationException();
    }
}
