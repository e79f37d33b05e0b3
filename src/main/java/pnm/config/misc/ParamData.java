package pnm.config.misc;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One parameter value of a configuration: the value of a field in one
 * instance (row). Every created object is kept in a static registry until
 * {@link #removeAllInstances()} is called.
 */
public class ParamData {

    /** The registered parameter values, in the order they were created. */
    private static final Vector<ParamData> c_oInstances = new Vector<ParamData>();

    /** Name of the configuration field. */
    private final String m_strFieldName;

    /** The value. */
    private final String m_strFieldValue;

    /** Id of the instance (row) the value belongs to. */
    private final String m_strInstanceId;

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
        m_strFieldName = p_strFieldName;
        m_strFieldValue = p_strFieldValue;
        m_strInstanceId = p_strInstanceId;
        c_oInstances.add(this);
    }

    /**
     * Returns all registered parameter values.
     * 
     * @return an enumeration of ParamData objects
     */
    public static Enumeration<ParamData> getInstances() {
        return new Vector<ParamData>(c_oInstances).elements();
    }

    /**
     * Returns the parameter value registered last.
     * 
     * @return the last ParamData object, or null if there is none
     */
    public static ParamData getLastInstance() {
        synchronized (c_oInstances) {
            return c_oInstances.isEmpty() ? null : c_oInstances.lastElement();
        }
    }

    /**
     * Empties the registry.
     */
    public static void removeAllInstances() {
        c_oInstances.clear();
    }

    /**
     * Returns the name of the configuration field.
     * 
     * @return the field name
     */
    public String getFieldName() {
        return m_strFieldName;
    }

    /**
     * Returns the value.
     * 
     * @return the field value
     */
    public String getFieldValue() {
        return m_strFieldValue;
    }

    /**
     * Returns the id of the instance (row) the value belongs to.
     * 
     * @return the instance id
     */
    public String getInstanceId() {
        return m_strInstanceId;
    }
}
