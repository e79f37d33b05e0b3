package pnm.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the pnm metadata objects (navigation, configuration metadata and
 * the runtime window objects). An object holds its attributes by name, as
 * the metadata file gives them, and is kept in the registry of its class
 * under the values of its key attributes, so that the static
 * <code>getByKeys</code> and <code>getInstances</code> of each class find it.
 */
public abstract class MetadataObject {

    /** Separator of the key values in a registry key. */
    private static final String KEY_SEPARATOR = "\u0000";

    /** Registry: class to (key to object), in the order the objects came. */
    private static final Map<Class<?>, Map<String, MetadataObject>> c_oRegistry =
        new HashMap<Class<?>, Map<String, MetadataObject>>();

    /** The attributes of this object by name. */
    private final Hashtable<String, Object> m_oAttributes =
        new Hashtable<String, Object>();

    /**
     * Returns the names of the attributes whose values key this object in
     * the registry of its class, in the order of the class's
     * <code>getByKeys</code> arguments.
     * 
     * @return the key attribute names
     */
    protected abstract String[] getKeyAttributes();

    /**
     * Takes the attributes of this object from the metadata and registers
     * it. PnmXMLHandler calls it by name for each metadata element.
     * 
     * @param p_oAttributes
     *            - attribute names to their values
     */
    public void setAttributes(final Hashtable<String, ?> p_oAttributes) {
        m_oAttributes.putAll(p_oAttributes);
        register();
    }

    /**
     * Puts this object into the registry of its class under its key values,
     * replacing an object with the same keys.
     */
    protected void register() {
        final String[] aKeyNames = getKeyAttributes();
        final Object[] aKeys = new Object[aKeyNames.length];
        for (int i = 0; i < aKeyNames.length; i++) {
            aKeys[i] = m_oAttributes.get(aKeyNames[i]);
        }
        synchronized (c_oRegistry) {
            Map<String, MetadataObject> oObjects = c_oRegistry.get(getClass());
            if (oObjects == null) {
                oObjects = new LinkedHashMap<String, MetadataObject>();
                c_oRegistry.put(getClass(), oObjects);
            }
            oObjects.put(toKey(aKeys), this);
        }
    }

    /**
     * Removes this object from the registry of its class.
     */
    public void unregister() {
        synchronized (c_oRegistry) {
            final Map<String, MetadataObject> oObjects = c_oRegistry.get(getClass());
            if (oObjects != null) {
                oObjects.values().remove(this);
            }
        }
    }

    /**
     * Looks up an object of a class by its key values.
     * 
     * @param p_oClass
     *            - the class
     * @param p_aKeys
     *            - the key values, in the order of the key attributes
     * @return the object, or null if there is none
     */
    protected static MetadataObject lookup(final Class<?> p_oClass,
        final Object... p_aKeys) {
        synchronized (c_oRegistry) {
            final Map<String, MetadataObject> oObjects = c_oRegistry.get(p_oClass);
            return (oObjects == null) ? null : oObjects.get(toKey(p_aKeys));
        }
    }

    /**
     * Returns the objects of a class, in the order they were registered.
     * 
     * @param p_oClass
     *            - the class
     * @return the objects
     */
    protected static Enumeration<MetadataObject> instances(final Class<?> p_oClass) {
        synchronized (c_oRegistry) {
            final Map<String, MetadataObject> oObjects = c_oRegistry.get(p_oClass);
            return Collections.enumeration((oObjects == null)
                ? new ArrayList<MetadataObject>()
                : new ArrayList<MetadataObject>(oObjects.values()));
        }
    }

    /**
     * Removes every object of a class from the registry.
     * 
     * @param p_oClass
     *            - the class
     */
    public static void removeAllInstances(final Class<?> p_oClass) {
        synchronized (c_oRegistry) {
            c_oRegistry.remove(p_oClass);
        }
    }

    /**
     * Returns an attribute.
     * 
     * @param p_strName
     *            - the attribute name
     * @return its value, or null if it is not set
     */
    protected Object getAttribute(final String p_strName) {
        return m_oAttributes.get(p_strName);
    }

    /**
     * Returns an attribute as a string.
     * 
     * @param p_strName
     *            - the attribute name
     * @return its value as a string, or null if it is not set
     */
    protected String getString(final String p_strName) {
        final Object oValue = m_oAttributes.get(p_strName);
        return (oValue == null) ? null : oValue.toString();
    }

    /**
     * Returns an attribute as an int.
     * 
     * @param p_strName
     *            - the attribute name
     * @return its value, 0 if it is not set
     */
    protected int getInt(final String p_strName) {
        final String strValue = getString(p_strName);
        return (strValue == null) ? 0 : Integer.parseInt(strValue.trim());
    }

    /**
     * Returns an attribute as a double.
     * 
     * @param p_strName
     *            - the attribute name
     * @return its value, 0 if it is not set
     */
    protected double getDouble(final String p_strName) {
        final String strValue = getString(p_strName);
        return (strValue == null) ? 0 : Double.parseDouble(strValue.trim());
    }

    /**
     * Sets an attribute; a null value removes it.
     * 
     * @param p_strName
     *            - the attribute name
     * @param p_oValue
     *            - the value
     */
    protected void setAttribute(final String p_strName, final Object p_oValue) {
        if (p_oValue == null) {
            m_oAttributes.remove(p_strName);
        }
        else {
            m_oAttributes.put(p_strName, p_oValue);
        }
    }

    /**
     * Builds a registry key from key values.
     * 
     * @param p_aKeys
     *            - the key values
     * @return the registry key
     */
    private static String toKey(final Object[] p_aKeys) {
        final StringBuilder oKey = new StringBuilder();
        for (int i = 0; i < p_aKeys.length; i++) {
            if (i > 0) {
                oKey.append(KEY_SEPARATOR);
            }
            oKey.append(String.valueOf(p_aKeys[i]));
        }
        return oKey.toString();
    }
}
