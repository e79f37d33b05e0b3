package css.core.service;

import pnm.util.Audit;

/**
 * Rules by which a CmdHandler turns a request key into a data object. Each
 * row of the table is {Integer key, String[] parameter names or null,
 * String[] parameter types or null, Integer protocol key}.
 */
public class CmdHandlerRules {

	/** Column of the request key. */
	static final int KEY_INDEX = 0;

	/** Column of the parameter names. */
	static final int NAMES_INDEX = 1;

	/** Column of the parameter types. */
	static final int TYPES_INDEX = 2;

	/** Column of the protocol key. */
	static final int PROTOCOL_KEY_INDEX = 3;

	/** The rules table. */
	private Object[][] m_cmdHandlerRulesTable;

	/**
	 * Creates the rules over the given table.
	 * @param cmdHandlerRulesTable the rules table
	 */
	public CmdHandlerRules(Object[][] cmdHandlerRulesTable) {
		if (cmdHandlerRulesTable == null) {
			Audit.error(this.toString(),
				"CmdHandlerRules: passing null in constructor");
		}
		m_cmdHandlerRulesTable = cmdHandlerRulesTable;
	}

	/**
	 * Returns the index of the first row of the given request key.
	 * @param key the request key
	 * @return the row index
	 * @throws NotFoundException if no row has the key
	 */
	public int getIndex(int key) throws NotFoundException {
		if (m_cmdHandlerRulesTable != null) {
			for (int index = 0; index < m_cmdHandlerRulesTable.length; index++) {
				if (((Number) m_cmdHandlerRulesTable[index][KEY_INDEX]).intValue() == key) {
					return index;
				}
			}
		}
		throw new NotFoundException("There is no rule for the key " + key);
	}

	/**
	 * Returns the parameter names of a row.
	 * @param index the row index
	 * @return the parameter names, or null
	 */
	public String[] getParameterNames(int index) {
		return (String[]) m_cmdHandlerRulesTable[index][NAMES_INDEX];
	}

	/**
	 * Returns the parameter types of a row.
	 * @param index the row index
	 * @return the parameter types, or null
	 */
	public String[] getParameterTypes(int index) {
		return (String[]) m_cmdHandlerRulesTable[index][TYPES_INDEX];
	}

	/**
	 * Returns the protocol key of a row.
	 * @param index the row index
	 * @return the protocol key
	 */
	public int getProtocolKey(int index) {
		return ((Number) m_cmdHandlerRulesTable[index][PROTOCOL_KEY_INDEX]).intValue();
	}
}
