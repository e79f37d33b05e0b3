package css.core.service;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import pnm.util.Audit;

/**
 * The class GuiUpdaterRules is a data structure used by GuiUpdater to manage
 * various update methods of GuiInterface. GuiUpdaterRules holds a table which
 * contains the keys references to the actual update method names in the
 * gui interface, page class and their argument sequence.
 * GuiUpdaterRules provides methods to access the information in the table and
 * there by gain the reference to the actual method to be invoked.
 * <p>
 * <b>g_guiUpdaterRulesTable</b> is a fixed size array which is used to store
 * keys, corresponding update method and also the argument to be passed
 * to method as arguments.
 * <p>
 * <b>KEY_INDEX</b> is index of key of a particular update method in
 * <b>g_guiUpdaterRulesTable</b>.
 * <p>
 * <b>METHOD_INDEX</b> is index of method name in <b>g_guiUpdaterRulesTable</b>.
 * <p>
 * <b>ARG_SEQUENCE_INDEX</b> is index of argument sequence array in
 * <b>g_guiUpdaterRulesTable</b>.
 * <p>
 * <b>GENERAL_ERROR_KEY</b> is key of GeneralErrorMethod in
 * <b>g_guiUpdaterRulesTable</b>.
 * <p>
 *
 */
public class GuiUpdaterRules implements CssConstants, CssErrorCodes {

     // ************************************************************
     //   Static Variables
     // ************************************************************
    /** Holds key index  */
    static final int KEY_INDEX = 0;
    /** Holds method name index */
    static final int METHOD_INDEX = 1;
    /** Holds argument sequence array index */
    static final int ARG_SEQUENCE_INDEX = 2;
    /** Each update method has a unique key. Here GENERAL_ERROR_KEY is key of
     * GeneralErrorUpdate */
    static final int GENERAL_ERROR_KEY = 0;

    // ************************************************************
    //   Instance Variables
    // ************************************************************
    /** Holds the index at which GeneralErrorMethod is present in
     * g_guiUpdaterRulesTable*/
    private int m_errorIndex = -1;
    /** Holds the keys and update method names in fixed size matrix */
    private Object[][] m_guiUpdaterRulesTable;

    // *********************************************************
    //   Methods
    // *********************************************************
    /**
     * Constructor with single argument.
     *
     * @param guiUpdaterRulesTable contains the rules to be loaded into this
     *                             object.
     */
    public GuiUpdaterRules(Object[][] guiUpdaterRulesTable) {

        Audit.audit(1011, this.toString(),
            "Enter (constructor) GuiUpdaterRules " +
            ":g_guiUpdaterRulesTable " + guiUpdaterRulesTable);

        // A null table is only logged, not rejected. The reference is still stored below, so every
        // later lookup relies on the caller having passed a real table.
        if (guiUpdaterRulesTable == null) {
            Audit.error(this.toString(),
                    "g_guiListenerRulesTable =" + m_guiUpdaterRulesTable);
        }

        // The array is kept by reference, so rows the caller changes later are seen here.
        // setTableIndexes must run after this assignment because it scans this field.
        m_guiUpdaterRulesTable = guiUpdaterRulesTable;
        setTableIndexes();

        Audit.audit(1012, this.toString(),
            "Exit (constructor) GuiUpdaterRules");
    }

    /**
     * Returns the update method name stored at the given index.
     * @param index index of list entry in g_guiUpdaterRulesTable.
     * @return updatemethod name, or null if the index is out of range
     */
    public String getMethodName(int index) {

        Audit.audit(1011, this.toString(),
            "Enter getMethodName " +
            ":g_index " + index);

        String methodName = null;
        // Each row must hold a String at METHOD_INDEX. An index outside 0..length-1 is logged and
        // yields null rather than an exception.
        if (index >= 0 && index < m_guiUpdaterRulesTable.length) {
          methodName = (String) m_guiUpdaterRulesTable[index][METHOD_INDEX];
        } else {
          Audit.error(this.toString(), "getMethodName" +
              " index out of range =" + index);
        }

        Audit.audit(1012, this.toString(),
            "Exit getMethodName : " + " " + methodName);

        return methodName;
    }

    /**
     * Returns the array of argument sequence for the given index
     * &lt;index&gt;.
     * It uses the index in order to get argument sequence of
     * the corresponding method name.
     * @param index index of list entry in g_guiUpdaterRulesTable.
     * @return argument sequence.
     */
    public String[] getArgumentSequence(int index) {

        Audit.audit(1011, this.toString(),
            "Enter getArgumentSequence " +
            ":g_index " + index);

        String[] argumentSequence = null;
        if (index >= 0 && index < m_guiUpdaterRulesTable.length) {
          // Each row must hold a String[] (or null) at ARG_SEQUENCE_INDEX. An out-of-range index
          // is logged and yields null.
          argumentSequence =
             (String[]) m_guiUpdaterRulesTable[index][ARG_SEQUENCE_INDEX];
        } else {
          Audit.error(this.toString(), "getMethodName" +
              " index out of range =" + index);
        }

        Audit.audit(1012, this.toString(),
            "Exit getArgumentSequence : " + " " + argumentSequence);

        return argumentSequence;
    }

    /**
     * @return the number of keys in g_guiUpdaterRulesTable.
     */
    public int getTotalNumberOfKeys() {

        Audit.audit(1011, this.toString(),
            "Enter getTotalNumberOfKeys " + ":");

        Audit.audit(1012, this.toString(),
            "Exit getTotalNumberOfKeys : " + " " +
             m_guiUpdaterRulesTable.length);

        return m_guiUpdaterRulesTable.length;
    }

    /**
     * Returns the key at the <code>index</code>.
     *  If no key is found at <code>index</code>, -1 is returned.
     * @param index index of list entry in g_guiUpdaterRulesTable.
     * @return key
     */
    public int getKey(int index) {

        Audit.audit(1011, this.toString(),
            "Enter getKey " + ":g_index " + index);
        int key;

        // -1 stands for both an out-of-range index and a null key in the row, so a stored key of
        // -1 cannot be told apart from no key.
        key = -1;
        // getKeyAsInteger is called twice, so its audit entries and any error are logged twice for
        // one lookup.
        if (getKeyAsInteger(index) != null) {
          key = getKeyAsInteger(index).intValue();
        }

        Audit.audit(1012, this.toString(),
            "Exit getKey : " + " " + key);

        return key;
    }
    /**
     *  getKeyAsInteger returns the identification key
     *  (wrapped in an Integer)
     *         at the <code>index</code>, or null if there is none.
     * @param index index of list entry in g_guiUpdaterRulesTable.
     * @return key
     */
    public Integer getKeyAsInteger(int index) {

        Audit.audit(1011, this.toString(),
            "Enter getKeyAsInteger " + ":g_index " + index);

        Integer key = null;

        if (index >= 0 && index < m_guiUpdaterRulesTable.length) {
          key = (Integer) m_guiUpdaterRulesTable[index][KEY_INDEX];
          if (key == null) {
              Audit.error(this.toString(), "getKey:" +
                  " key=null in row " + index);
          }
        } else {
          Audit.error(this.toString(), "getKey index out of range =" + index);
        }

        Audit.audit(1012, this.toString(),
            "Exit getKeyAsInteger : " + " " + key);

        return key;
    }

    /**
     *setTableIndexes() sets the corresponding index values for ErrorMethod.
     */
    void setTableIndexes() {

        Audit.audit(1011, this.toString(),
            "Enter setTableIndexes : ");

        try {
            // The first row whose key equals GENERAL_ERROR_KEY (0) becomes the error row. If the
            // table has none, m_errorIndex keeps its initial -1.
            m_errorIndex = getIndex(GENERAL_ERROR_KEY);
        } catch (NotFoundException notFoundEx) {
            // no error method in the table; m_errorIndex keeps its previous value
        }

        Audit.audit(1012, this.toString(),
            "Exit setTableIndexes : " + " ");
    }

    /**
     *getTableErrorIndex returns the corresponding index value for ErrorMethod.
     * @return the corresponding index value for ErrorMethod.
     */
    public int getTableErrorIndex() {

        Audit.audit(1011, this.toString(),
            "Enter getTableErrorIndex : ");

        Audit.audit(1012, this.toString(),
            "Exit getTableErrorIndex : " + " " + m_errorIndex);

        // -1 means the table had no row keyed GENERAL_ERROR_KEY.
        return m_errorIndex;
    }

    /**
     * Checks for error argument passed in case of device communication
     * exceptiuon
     * @param index index of list entry in g_guiUpdaterRulesTable.
     * @return argument index
     */
    public int checkForAddErrorArg(int index) {

        Audit.audit(1011, this.toString(),
            "Enter checkForAddErrorArg:g_index " + index);

        int rtnValue = 0;
        int argIndex;
        String[] argIndexArray = null;

        // An out-of-range index gives null here, and the method then returns 0.
        argIndexArray = getArgumentSequence(index);
        if (argIndexArray != null) {
            try {
                // Only the first entry of the sequence is examined. For {"-2", "1"} the result is
                // -2, and for {"3"} it is 0. A non-numeric or null first entry is caught, logged
                // and gives 0.
                argIndex = Integer.parseInt(argIndexArray[0]);
                if (argIndex < 0) {
                    // a negative first entry is returned as is; otherwise 0
                    rtnValue = argIndex;
                }
            } catch (Exception e) {
                Audit.audit(1001, this.toString(),
                       "checkForAddErrorArg: error " +
                       "Integer.parseInt(argIndexArray[0]) " +
                       " argIndexArray[0]= " + argIndexArray[0] +
                       " Excpetion e = " + e.toString());
            }
        }

        Audit.audit(1012, this.toString(),
            "Exit checkForAddErrorArg:rtnValue " + rtnValue);

    return rtnValue;
    }

     /**
     * getIndex returns the row index at which the given key is stored.
     * @param key key to look up
     * @return index  index of key.
     * @exception NotFoundException thrown if no such key found
     */
    public int getIndex(int key) throws NotFoundException {

        Audit.audit(1011, this.toString(),
            "Enter getIndex :g_key " + key);
        Integer k = null;

        int index;

        // This is a linear scan where the first match wins, so with duplicate keys the later rows
        // are never found by key. Rows with a null key are logged and skipped, and the search goes
        // on.
        for (int i = 0; i < m_guiUpdaterRulesTable.length; i++) {
          k = (Integer) m_guiUpdaterRulesTable[i][KEY_INDEX];
          if (k != null) {
              if (k.intValue() == key) {
                  index = i;
                  Audit.audit(1012, this.toString(),
                      "Exit getIndex : " + " " + index);

                  return index;
              }
          } else {
              Audit.error(this.toString(), "getIndex" +
                  " key value = null  in row:" + i);
          }
        }

        // A missing key is reported by exception, unlike the index-based getters, which return
        // null or -1.
        throw new NotFoundException(
            "There is no index for Key" + key +
            "in getIndex method");
    }
}
