package css.core.util;

import css.core.appservices.das.SnmpEngineUtilities;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pnm.config.core.SNMPField;
import pnm.config.core.SnmpMap;
import pnm.util.PnmSnmp;

public final class DynamicRow implements CssConstants
{

    private static final CssLogger LOG = CssLogger
	.getCssLogger(DynamicRow.class);

    private String[] m_tabFieldNames = null; // list of non-index field names

    private String[] m_tabIndexes = null; // array of index names

    private Hashtable m_mapSnmpFields = new Hashtable();

    private Hashtable m_mapValues = new Hashtable();

    private Hashtable m_mapFieldOids = new Hashtable();

    private String m_sStatusFieldName = null;

    public boolean equals(Object aObject)
    {
	LOG.enter("equals");
	boolean bRet = false;
	DynamicRow row = null;

	if (aObject instanceof DynamicRow)
	{
	    row = (DynamicRow) aObject;
	} // EOF if

	if (this == row)
	{
	    bRet = true;
	    LOG.exit("equals");
	    return bRet;
	} // EOF if

	if (row != null
	    && m_tabIndexes.length == row.m_tabIndexes.length
	    && m_mapFieldOids.size() == row.m_mapFieldOids.size()
	    && m_tabFieldNames.length == row.m_tabFieldNames.length
	    && m_sStatusFieldName.equals(row.m_sStatusFieldName))
	{

	    // check index values
	    for (int cnt = 0; cnt < m_tabIndexes.length; cnt++)
	    {
		// compare names
		if (!m_tabIndexes[cnt].equals(row.m_tabIndexes[cnt]))
		{
		    LOG.exit("equals");
		    return bRet;
		} // EOF if

		// compare values
		String s1 = (String) m_mapFieldOids.get(m_tabIndexes[cnt]);
		String s2 = (String) row.m_mapFieldOids.get(
		    row.m_tabIndexes[cnt]);

		if (!s1.equals(s2))
		{
		    LOG.exit("equals");
		    return bRet;
		} // EOF if
	    } // EOF for

	    // check field values
	    for (int cnt = 0; cnt < m_tabFieldNames.length; cnt++)
	    {
		// compare names
		if (!m_tabFieldNames[cnt].equals(row.m_tabFieldNames[cnt]))
		{
		    LOG.exit("equals");
		    return bRet;
		} // EOF if

		// compare values
		String s1 = (String) m_mapFieldOids.get(m_tabFieldNames[cnt]);
		String s2 =
		    (String) row.m_mapFieldOids.get(row.m_tabFieldNames[cnt]);

		if (!s1.equals(s2))
		{
		    LOG.exit("equals");
		    return bRet;
		} // EOF if
	    } // EOF for

	    bRet = true;
	}
	LOG.exit("equals");
	return bRet;
    } // EOM

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
	LOG.enter("hashCode");
	int iRet = -1;
	StringBuffer sb = new StringBuffer();
	for (int cnt = 0; cnt < m_tabIndexes.length; cnt++)
	{
	    sb.append((String) m_mapFieldOids.get(m_tabIndexes[cnt]));
	    sb.append((String) m_mapValues.get(m_tabIndexes[cnt]));
	}
	iRet = sb.toString().hashCode();
	LOG.exit("hashCode");
	return iRet;
    } // EOM

    public ArrayList getOids()
    {
	LOG.enter("getOids");
	ArrayList ret = new ArrayList();

	// for status 6 (destroy) only the status field is returned
	if (getStatus() == 6)
	{
	    ret.add(m_mapFieldOids.get(m_sStatusFieldName));
	}
	else
	{
	    // get all field names
	    for (int cnt = 0; cnt < m_tabFieldNames.length; cnt++)
	    {
		ret.add(m_mapFieldOids.get(m_tabFieldNames[cnt]));
	    }
	}

	LOG.exit("getOids");
	return ret;
    } // EOM

    public ArrayList getValues()
    {
	LOG.enter("getValues");
	ArrayList ret = new ArrayList();

	// for status 6 (destroy) only the status field is returned
	if (getStatus() == 6)
	{
	    ret.add(m_mapValues.get(m_sStatusFieldName));
	}
	else
	{
	    for (int cnt = 0; cnt < m_tabFieldNames.length; cnt++)
	    {
		ret.add(m_mapValues.get(
		    m_tabFieldNames[cnt]));
	    }
	}
	LOG.exit("getValues");
	return ret;
    } // EOM

    public ArrayList getSyntax()
    {
	LOG.enter("getSyntax");
	SNMPField snmpField = null;

	ArrayList ret = new ArrayList();

	// for status 6 (destroy) only the status field is returned
	if (getStatus() == 6)
	{
	    snmpField =
		(SNMPField) m_mapSnmpFields.get(
		    m_sStatusFieldName);

	    ret.add(new Byte((byte) (snmpField.get_syntax())));
	}
	else
	{
	    for (int cnt = 0; cnt < m_tabFieldNames.length; cnt++)
	    {
		snmpField =
		    (SNMPField) m_mapSnmpFields.get(
			m_tabFieldNames[cnt]);

		ret.add(new Byte((byte) (snmpField.get_syntax())));
	    }
	}
	LOG.exit("getSyntax");
	return ret;
    } // EOM

    public boolean compareValues(DynamicRow row)
    {
	LOG.enter("compareValues");
	String s1 = null, s2 = null;

	boolean bRet = false;

	if (this == row)
	{
	    bRet = true;
	    LOG.exit("compareValues");
	    return bRet;
	} // EOF if

	if (row == null || m_tabFieldNames.length != row.m_tabFieldNames.length)
	{
	    LOG.exit("compareValues");
	    return bRet;
	} // EOF if

	for (int cnt = 0; cnt < m_tabFieldNames.length; cnt++)
	{
	    // compare values
	    s1 = (String) m_mapValues.get(m_tabFieldNames[cnt]);

	    s2 = (String) row.m_mapValues.get(row.m_tabFieldNames[cnt]);

	    if (!s1.equals(s2))
	    {
		return bRet;
	    } // EOF if
	} // EOF for

	bRet = true;
	LOG.exit("compareValues");
	return bRet;

    } // EOM

    public int getStatus()
    {
	LOG.enter("getStatus");
	int iRet = -1;
	Object el = m_mapValues.get(m_sStatusFieldName);
	if (el instanceof String)
	{
	    try
	    {
		iRet = Integer.parseInt(
		    (String) el);
	    }
	    catch (NumberFormatException ex)
	    {
		LOG.error("Parsing string to integer failed");
	    }
	}
	LOG.exit("getStatus");
	return iRet;

    } // EOM

    public void setStatus(int i)
    {
	LOG.enter("setStatus");
	m_mapValues.put(m_sStatusFieldName,
	    new Integer(i).toString());
	LOG.exit("setStatus");
    } // EOM

    public int populateWithData(Hashtable mapOids, Hashtable mapValues,
	Hashtable mapSnmpFields, String[] tabFieldNames,
	String[] tabIndexes, String sStatusFieldName)
    {
	LOG.enter("WithData");

	if (mapOids == null || mapOids.size() < 1)
	{
	    LOG.error("Oids information is missing");
	    return -99;
	} // EOF if

	if (mapValues == null || mapValues.size() < 1)
	{
	    LOG.error("Values information is missing");
	    return -99;
	} // EOF if

	if (mapSnmpFields == null || mapSnmpFields.size() < 1)
	{
	    LOG.error("Snmp fields information is missing");
	    return -99;
	} // EOF if

	if (tabFieldNames == null || tabFieldNames.length < 1)
	{
	    LOG.error("Field names information is missing");
	    return -99;
	} // EOF if

	if (sStatusFieldName == null)
	{
	    LOG.error("Status field name is missing");
	    return -99;
	} // EOF if

	m_sStatusFieldName = sStatusFieldName;
	m_tabFieldNames = tabFieldNames;
	m_mapSnmpFields = mapSnmpFields;
	m_mapFieldOids = mapOids;
	m_tabIndexes = tabIndexes;
	m_mapValues = mapValues;
	LOG.exit("WithData");
	return 0;

    } // EOM

    /************************************************************************
     * Populates the row information (fields and values) using SNMP information.
     * 
     * @param rowHashtable
     *            a <code>Hashtable</code> containing metadata information.
     * @param row
     *            a <code>Element</code> object representing the row structure.
     * @param indexName
     *            a <code>String</code> object holding the table index names,
     *            separated by '|'
     * @param mnemonicStatus
     *            a <code>String</code> object representing the status field
     *            name
     *  
     */
    public int populateWithData(Hashtable rowHashtable, Element row,
	String indexName, String mnemonicStatus)
    {
	LOG.enter("populateWithData");
	// initialize table lists
	int ret = 0;
	SnmpMap snmpMap = null;
	SNMPField snmpField = null;
	// element
	Element rowElement = null;
	NodeList rowList = null;
	// variables
	boolean isIndex;
	String columnName;
	String columnValue;
	String rowOid;
	// indexes variables
	int k;
	StringTokenizer tokenizer;
	int indexes_count = 0;

	if (rowHashtable == null || rowHashtable.size() < 1)
	{
	    LOG.error("Error metadata information is missing");
	    return -99;
	} // EOF if

	if (row == null || indexName == null || mnemonicStatus == null)
	{
	    LOG.error("Error table row is null or index field name"
		+ " or status field name is missing");
	    return -99;
	} // EOF if

	if ((snmpMap = (SnmpMap) rowHashtable.get(
	    SnmpEngineUtilities.getSnmpMapKey(
		mnemonicStatus))) == null)
	{
	    LOG.error("Can not find status field map");
	    return -99;
	} // EOF if

	// set status field
	m_sStatusFieldName = mnemonicStatus;

	// set indexes information
	tokenizer =
	    new StringTokenizer(indexName,
		"|");

	indexes_count = tokenizer.countTokens();
	m_tabIndexes = new String[indexes_count];

	for (k = 0; k < indexes_count; k++)
	{
	    m_tabIndexes[k] = tokenizer.nextToken();
	} // EOF for

	// check list
	if (m_tabIndexes == null || m_tabIndexes.length < 1)
	{
	    LOG.error("Error unable to retrieve row indexes");
	    return -99;
	} // EOF if

	// get row fields
	if ((rowList =
	    row.getElementsByTagName("TableFields")) == null
	    || rowList.getLength() < 1)
	{
	    LOG.error("Error unable to retrieve row information");
	    return -99;
	} // EOF if

	// initialize non indexes fields array
	k = 0;

	m_tabFieldNames =
	    new String[Math.max(0, rowList.getLength() - m_tabIndexes.length)];

	// loop thru row elements
	for (int cnt = 0; cnt < rowList.getLength(); cnt++)
	{
	    rowElement = (Element) rowList.item(cnt);

	    // init
	    isIndex = false;

	    // retrieve mnemonic name
	    columnName =
		rowElement.getAttribute("columnInternalName");

	    columnValue =
		rowElement.getAttribute("tableCellInternalValue");
	    if ((snmpMap = (SnmpMap) rowHashtable.get(
		SnmpEngineUtilities.getSnmpMapKey(
		    columnName))) == null)
	    {
		LOG.error("SnmpMap can not be null");
		return -99;
	    } // EOF if

	    if ((snmpField =
		SNMPField.getByKeys(snmpMap.get_snmp_field_oid())) == null)
	    {
		LOG.error("SnmpField can not be null");
		return -99;
	    } // EOF if

	    // check if field is index
	    for (int j = 0; j < m_tabIndexes.length; j++)
	    {
		if (columnName.equals(m_tabIndexes[j]))
		{
		    isIndex = true;
		} // EOF if
	    } // EOF for

	    // add field to list if required
	    if (!isIndex)
	    {
		if (k >= m_tabFieldNames.length)
		{
		    LOG.error("Error row index field not found in row");
		    return -99;
		} // EOF if
		m_tabFieldNames[k++] = columnName;
	    } // EOF if

	    // add it to fields map
	    m_mapSnmpFields.put(columnName, snmpField);

	    // add field value to map
	    m_mapValues.put(columnName, columnValue);
	} // EOF for

	// create row index
	rowOid = createRowIndex(m_tabIndexes);

	if (rowOid == null)
	{
	    LOG.error("Unable to create row index");
	    return -99;
	}
	// populate non indexes fields oid map
	for (int cnt = 0; cnt < m_tabFieldNames.length; cnt++)
	{
	    // get snmpfield
	    snmpField = (SNMPField) m_mapSnmpFields.get(m_tabFieldNames[cnt]);
	    if (snmpField == null)
	    {
		LOG.error("Snmp field can not be null");
		return -99;
	    } // EOF if

	    // set new oid
	    m_mapFieldOids.put(m_tabFieldNames[cnt],
		new StringBuffer().append(snmpField.get_snmp_field_oid()).append(
		    rowOid).toString());
	} // EOF for

	// populate indexes fields oid map
	for (int cnt = 0; cnt < m_tabIndexes.length; cnt++)
	{
	    // get snmpfield
	    snmpField = (SNMPField) m_mapSnmpFields.get(m_tabIndexes[cnt]);
	    if (snmpField == null)
	    {
		LOG.error("Snmp field can not be null");
		return -99;
	    } // EOF if

	    // set new oid
	    m_mapFieldOids.put(m_tabIndexes[cnt],
		new StringBuffer().append(snmpField.get_snmp_field_oid()).append(
		    rowOid).toString());
	} // EOF for
	LOG.exit("populateWithData");
	return ret;
    } // EOM

    // builds the row instance oid suffix from the index field values
    private String createRowIndex(String[] indexes)
    {
	LOG.enter("createRowIndex");
	int[][] tabTemp = null;
	String ret = null;
	int[] valuesArr = null;
	SNMPField snmpField = null;
	String fieldValue = null;

	// row size
	int new_len = 0;

	// index array
	int indexArr[] = null;

	// position offset
	int pos = 0;

	if (indexes == null || indexes.length < 1)
	{
	    LOG.error("Unable to retrieve table indexes");
	    return null;
	} // EOF if

	// create an array of int tables
	// each int table represent individual field
	// index

	// create a new array, containg field values
	// index instances
	tabTemp = new int[indexes.length][];

	for (int cnt = 0; cnt < indexes.length; cnt++)
	{
	    valuesArr = null;
	    // get field value
	    fieldValue = (String) m_mapValues.get(indexes[cnt]);
	    if (fieldValue == null)
	    {
		LOG.error("Unable to retrieve field value");
		return null;
	    } // EOF if

	    // get snmpfield
	    snmpField = (SNMPField) m_mapSnmpFields.get(indexes[cnt]);
	    if (snmpField == null)
	    {
		LOG.error("Unable to retrieve snmp field reference");
		return null;
	    } // EOF if

	    switch (snmpField.get_syntax())
	    {
		case 2: // INTEGER
		    try
		    {
			// build index for integer
			tabTemp[cnt] = new int[1];
			tabTemp[cnt][0] = Integer.parseInt(fieldValue);

			new_len++;
		    }
		    catch (NumberFormatException ex)
		    {
			LOG.error("Unable to convert string to integer");
			return null;
		    }
		    break;
		case 4: // OCTET STRING

		case 6: // OBJECT IDENTIFIER
		    // get int array
		    valuesArr =
			Snmpv3Utils.convertStringToIntegers(fieldValue);

		    if (valuesArr == null)
		    {
			LOG.error("Unable to convert string to integers table");
			return null;
		    } // EOF if

		    // build index for octet string or OID
		    tabTemp[cnt] = new int[valuesArr.length + 1];

		    // add index len
		    tabTemp[cnt][0] = valuesArr.length;

		    System.arraycopy(valuesArr, // src
			0, // src start position
			tabTemp[cnt], // dest
			1, // dest start position
			valuesArr.length); // length

		    new_len += tabTemp[cnt].length;
		    break;
		default:
		    LOG.error("Invalid field syntax");
		    return null;
	    } // EOF switch
	} // EOF for

	// create new integer table
	indexArr = new int[new_len];

	// fill important info
	for (int cnt = 0; cnt < tabTemp.length; cnt++)
	{
	    System.arraycopy(tabTemp[cnt], // src
		0, // src start position
		indexArr, // dest
		pos, // dest start position
		tabTemp[cnt].length); // length
	    pos += tabTemp[cnt].length;
	} // EOF for

	// return new oid
	ret = PnmSnmp.convertIntArrayToOid(indexArr);

	LOG.exit("createRowIndex");
	return ret;
    } // EOM
}
// EOC
