package css.core.appservices.das;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pnm.util.Audit;

/**
 * This class contains data used during an SNMP data acquisition
 * operation.
 *
 * This class is designed like an "ADT" (abstract data type). Users of instances
 * of this type can treat them like objects.
 *
 */
public class SnmpData
{

    //
    // Members
    //

    // view.obj
    private String m_viewName;

    //Agent, Manager, Agent and Manager
    private String m_owner;

    // oid
    private String m_Oid;

    // ".instance"
    private String m_instanceId;

    // The Object Identifier syntax
    private Byte m_syntax;

    // view.field name
    private String m_name;

    // Value
    private String m_value;

    // Indicates whether this data comes from a table view object
    private boolean m_isTable;

    // Member field used to record all SnmpData objects that
    // have been created.  This Hashtable is keyed by view name.
    // The data member will hold a vector of SnmpData objects for
    // the view name.  Yielding a key for which there is no vector
    // mapping should be handled.
    private static Hashtable c_instances = new Hashtable();

    // Member field maps <field-name>.<instance> keys to <view-name>.<index>
    // positions in c_instances.
    private static Hashtable c_fieldPointers = new Hashtable();
    // Class constants
    static public final String FILE = "SnmpData";
    /**
     * Selectors that choose which field getList collects.
     */
    private static final int OID_INSTANCE = 0;
    private static final int VALUE = 1;
    private static final int SYNTAX = 2;

    //
    // Methods
    //
    /**
     * Maintains a Hashtable that records all the instances of
     * class that are created.  When an instance is created,
     * it is inserted into the Hashtable, keyed by view name.
     * If an entry exists for the view name, the new instance
     * will be appended to the vector identified for that name.
     * If no entry exists for the view name, a new vector will
     * be create, the instance added to that vector, and the
     * vector will be inserted into the Hashtable for the view
     * name specified.
     */
    public SnmpData(String viewName,
            String owner,
            String oid,
            String instance,
            String field,
            String value,
            int syntax,
            boolean isTable)
    {
        m_viewName = viewName;
        m_owner = owner;
        m_Oid = oid;
        m_instanceId = instance;
        m_name = field;
        m_value = value;
        m_isTable = isTable;

        // Casting to byte keeps only the low 8 bits. For example, 300 becomes 44.
        m_syntax = new Byte((byte) syntax);

        // syntax 50 is mapped to 4
        if (m_syntax.byteValue() == 50)
        {
            // getSyntax therefore never returns 50.
            m_syntax = new Byte((byte) 4);
        }

        // add SNMP data for view
        Vector tmp = (Vector) SnmpData.c_instances.get(viewName);

        // if no vector create and insert an empty vector
        if (tmp == null)
        {
            tmp = new Vector();
            SnmpData.c_instances.put(viewName, tmp);
        }

        // add instance to vector
        tmp.add(this);

        // Maps field.instance to the view name and the object's position in that view's vector.
        // For example, the third object of view "V" with field "f" and instance "3" gives "f.3" ->
        // "V.2". A repeated field.instance replaces the earlier pointer.
        c_fieldPointers.put(field + "." + instance, viewName + "." + (tmp.size() - 1));
        Audit.audit(101, FILE, "Created SnmpData object: " + this);
    }

    /**
     * Returns the oid.
     */
    public String getOid()
    {
        return m_Oid;
    }

    /**
     * Returns instance portion of oid.instance syntax.
     */
    public String getInstanceId()
    {
        return m_instanceId;
    }

    /**
     * Returns the SNMP field name.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the SNMP field value.
     */
    public String getValue()
    {
        return m_value;
    }

    /**
     * Returns the SNMP Object Identifier Syntax
     */
    public Byte getSyntax()
    {
        return m_syntax;
    }

    /**
     * Returns the view name this SnmpData object
     * corresponds to: view.obj
     */
    public String getViewName()
    {
        return m_viewName;
    }

    /**
     * Returns the owner specifier for this value.
     * Possible owners are:
     *
     *  Agent         - agent owned
     *  Manager       - manager owned
     *  Agent+Manager - owned by both
     */
    public String getOwner()
    {
        return m_owner;
    }

    /**
     * Returns whether the SnmpData object is from a table.
     */
    public boolean getIsTable()
    {
        return m_isTable;
    }

    /**
     * Method to retrieve objects that have been instantiated.
     * Because the all SnmpData instances are maintained
     * in a Hashtable keyed by view name, iterate over the
     * values of the Hashtable collecting all the values.
     * Store these values into a Vector and return this vector.
     */
    public static Enumeration getInstances()
    {
        // Vector that will hold the data that satisfies the
        // request.
        Vector instances = new Vector();
        // Views come out in Hashtable order, not creation order. Within each view, creation order
        // is kept.
        Enumeration viewEnumeration = c_instances.elements();

        while (viewEnumeration.hasMoreElements())
        {
            Vector viewsInstances = (Vector) viewEnumeration.nextElement();
            instances.addAll(viewsInstances);
        }

        Enumeration result = instances.elements();
        return result;
    }

    /**
     * Clears the SnmpData instances Hashtable
     */
    public static void clearInstances()
    {
        // Only the per-view table is replaced. c_fieldPointers keeps its entries.
        c_instances = new Hashtable();
    }

    /**
     * Returns a string representation of an SnmpData instance.
     */
    public String toString()
    {
        return new String("view name: "
                + m_viewName
                + ", " + "owner: "
                + m_owner
                + ", " + "oid.instance: "
                + m_Oid + "." + m_instanceId
                + ", " + "syntax: "
                + m_syntax
                + ", " + "value: "
                + m_value + ", ");
    }

    /**
     * Builds a list of oid.instance from the SnmpData instances
     * belonging to the specified view name and owner.
     */
    public static Vector getOidInstanceList(String viewName, String owner)
    {
        return getList(viewName, owner, OID_INSTANCE);
    }

    /**
     * Builds a value list from  the SnmpData instances
     * belonging to the specified view name and owner.
     */
    public static Vector getValueList(String viewName, String owner)
    {
        return getList(viewName, owner, VALUE);
    }

    /**
     * Builds a syntax list from  the SnmpData instances
     * belonging to the specified view name and owner.
     */
    public static Vector getSyntaxList(String viewName, String owner)
    {
        return getList(viewName, owner, SYNTAX);
    }

    /**
     * Builds field lists from the SnmpData instances
     * belonging to the specified view name and owner.
     * Three field lists can be built from these objects
     * based on the type value passed in:
     *
     *  List Type
     * -----------
     *  OID + instance
     *  Value
     *  Syntax
     *
     * This method iterates over the vector mapped by the
     * view name provided, adding the appropriate field to the
     * returned vector. Returns null if the view name is unknown.
     * The method checks the owner field of each SnmpData object
     * scanned in order to determine if it is the type specified.
     */
    private static Vector getList(String viewName,
            String owner,
            int type)
    {
        Audit.audit(1009, FILE, "Enter getList(): Building list for "
                + "viewName: " + viewName
                + ", owner: " + owner
                + ", typeCode: " + type);

        // return vector
        Vector result;

        // Get views vector
        Vector tmp = (Vector) SnmpData.c_instances.get(viewName);

        if (tmp == null)
        {
            // Callers must handle null for an unknown view. This differs from a known view with no
            // matches, which returns an empty vector.
            return null;
        }

        // instantiate return vector
        result = new Vector();

        for (int j = 0; j < tmp.size(); j++)
        {
            // SnmpData object
            SnmpData instance = (SnmpData) tmp.get(j);

            // Owner "Agent and Manager" matches every object whatever its owner. Other owners
            // match case-insensitively. The owner argument must not be null.
            if ((owner.equalsIgnoreCase("Agent and Manager"))
                    || (owner.equalsIgnoreCase(instance.getOwner())))
            {
                // All three list types apply the same filter, so lists built for the same view and
                // owner have equal length and aligned indexes.
                switch (type)
                {
                    case OID_INSTANCE:
                        result.addElement(instance.getOid() + "." + instance.getInstanceId());
                        break;

                    case VALUE:
                        result.addElement(instance.getValue());
                        break;

                    case SYNTAX:
                        result.addElement(instance.getSyntax());
                        break;
                }
            }
        }

        // An empty result is only logged and is still returned.
        if (result.size() == 0)
        {
            Audit.error(FILE, "No SnmpData objects found for " + viewName + ", " + owner);
        }

        Audit.audit(1010, FILE, "Exit getList(): returning list = " + result);
        return result;
    }

   /**
     * Determines whether the SnmpData.isTable() property is true
     * or false.
     */
    static boolean isTable(String viewName)
    {
        boolean result = false;

        // Only the first object of the view is checked. The view must exist and hold at least one
        // object, or this line throws.
        SnmpData instance = (SnmpData) ((Vector) SnmpData.c_instances.get(viewName)).get(0);

        if (instance != null)
        {
            result = instance.getIsTable();
        }

        return result;
    }
}
