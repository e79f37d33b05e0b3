package css.core.service;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.io.Serializable;
import java.util.Vector;

import pnm.util.Audit;

/**
 * Protocol layer data object which holds value retrieved from the object
 * retrieval protocols such as snmp and Ascii.
 *All values are stored in vectors 
 *all must be store in g_name and g_value and g_type pair.
 *One can use any type of number of values.
 *It is used by application layer.
 * <p>
 *Primitive type used to store value.
 * <UL>
 * <LI>
 * <b>RT_INTEGER_TYPE</b>
 * </LI>
 * <LI>
 * <b>RT_LONG_TYPE</b>
 * </LI>
 * <LI>
 * <b>RT_FLOAT_TYPE</b>
 * </LI>
 * <LI>
 * <b>RT_STRING_TYPE</b>
 * </LI>
 * <LI>
 * <b>RT_BOOLEAN_TYPE</b>
 * </LI>
 * <LI>
 * <b>RT_BYTE_TYPE</b>
 * </LI>
 * <LI>
 * <b>RT_BYTEARRAY_TYPE</b>
 * </LI>
 * <LI>
 * <b>RT_VECTOR_TYPE</b>
 * </LI>
 * </UL>
 */

public class RealTimeDataObject implements CssConstants, CssErrorCodes, Serializable {

    // ************************************************************
    //   Instance Variables
    // ************************************************************
    /** This holds the name of each stored object.
      */
    private Vector m_paramName = new Vector();
    /** This holds value for an object, this value could of primitive type or vector. */
    private Vector m_paramValue = new Vector();
    /** This holds type object, this type is primitive type*/
    private Vector m_paramType = new Vector();
    /** This holds error and successfull operation result */
    private int m_error;

    // *********************************************************
    //   Methods
    // *********************************************************

    /**
     * Inserts value, type and corresponding name.
     * This method is used to keep VARBIND elent to be intrested
     * in this page and their type.
     */
    public int insertValue(String name,String type,Object value){
        int retError = 0 ;
        Audit.audit(1011, this.toString(),
                        "Enter insertValue");
        // The three vectors stay parallel: an entry goes into all of them or none, so position i
        // in each refers to the same entry. A null value is allowed; only name and type are
        // required.
        if (name != null && type != null) {
            m_paramName.addElement(name);
            m_paramType.addElement(type);
            m_paramValue.addElement(value);
        }  else {
            Audit.audit(1002, this.toString(),
               " NULL value in name field ");
           // Rejection is reported by this return code, not by an exception, and nothing is
           // stored.
           retError = -24;
        }

        Audit.audit(1012, this.toString(),
            "Exit insertValue " + retError);

        return retError ;
    }
    /**
     * Returns size of list containig VARBINDS. 
     *
     * @return size of conatiner.
     */
    public int getSize() {
        Audit.audit(1011, this.toString(),
                       "Enter getSize");

        // Size comes from the name vector alone. That is valid only because insertValue keeps all
        // three vectors the same length.
        int size = m_paramName.size();

        Audit.audit(1012, this.toString(),
            "Exit getSize " + size);
        
        return size;
    }

    /**
     * Returns value from valuemap.
     * @return value found in index index.
     */
    public Object getValue(int index) throws NotFoundException {
        Audit.audit(1011, this.toString(),
            "Enter getValue");
        // Only the upper bound is checked, so callers must pass a non-negative index.
        if( index < getSize()) {
            Object value  = m_paramValue.elementAt(index);
            Audit.audit(1012, this.toString(),
                "Exit getValue " + value);
            return value;
        }
        Audit.audit(1002, this.toString(),
                        "Index pass is out of range");

        // An out-of-range index is reported by NotFoundException, never by a null return.
        throw new NotFoundException();
    }
    /**
     * Returns value from valuemap.
     * @return vaue found in key key.
     */
    public Object getValue(String name) throws NotFoundException {
        Audit.audit(1011, this.toString(),
            "Enter getValue");
        // Name lookup is case-insensitive, and a repeated name resolves to its last inserted
        // entry.
        int index = getIndex(name);
        if( index != -1) {
            Object value  = m_paramValue.elementAt(index);
            Audit.audit(1012, this.toString(),
                "Exit getValue " + value);
            return value;
        }
        Audit.audit(1002, this.toString(),
                        "index  is out of range");

        throw new NotFoundException();
    }
    /**
     * Returns Name of the object retrieved.
     * @return name found at position index.
     */
    public String getName(int index) throws NotFoundException {
        Audit.audit(1011, this.toString(),
            "Enter getName");
        if( index < getSize()) {
            String name = (String) m_paramName.elementAt(index);
            Audit.audit(1012, this.toString(),
                "Exit getName " + name);
            return name;
        }
        Audit.audit(1002, this.toString(),
                        "Index pass is out of range");

        throw new NotFoundException();
    }

    
    /**
     * Returns type of the object retrieved.
     * @return type at position index.
     */
    public String getType(int index) throws NotFoundException {
        Object vb = null;
        Audit.audit(1011, this.toString(),
            "Enter getType");
        if( index < getSize()) {
            String type  = (String) m_paramType.elementAt(index);
            Audit.audit(1012, this.toString(),
                "Exit getType " + type);
            return type;
        }
        Audit.audit(1002, this.toString(),
                        "Index pass is out of range");
        
        throw new NotFoundException();
    }
    /**
     * Returns type of the object retrieved.
     * @return type reference.
     */
    public String getType(String name) throws NotFoundException {
        Audit.audit(1011, this.toString(),
            "Enter getType");
        int index = getIndex(name);
        if( index != -1) {
            String type  = (String) m_paramType.elementAt(index);
            Audit.audit(1012, this.toString(),
                "Exit getType " + type);
            return type;
        }
        Audit.audit(1002, this.toString(),
                        "Index pass is out of range");
        
        throw new NotFoundException();
    }

    /**
     * Returns index at which name is stored (case-insensitive, last match).
     * @return index of the name, or -1 if not found.
     */
    private int getIndex(String name){
        int index = -1; 
        // The scan does not stop at the first hit, so the last match wins. After inserting "Speed"
        // and then "SPEED", both names return index 1. The name must be non-null.
        for (int i = 0 ;i < m_paramName.size(); i++){
            if(name.equalsIgnoreCase((String)m_paramName.elementAt(i))) {
                index = i;
            }
        }
        return index;
    }
    /**
     * Returns error
     * @return error occured in command.
     */
    public int getError() {
        return m_error;
    }

    /**
     * Sets error.
     * @param var error reference.
     */
    public void setError(int var) {
       m_error = var;
    }
}
