package css.core.service;

/**
 * Rules by which a CmdHandler turns a request key into a data object. Each
 * row of the table is {Integer key, String[] parameter names or null,
 * String[] parameter types or null, Integer protocol key}.
 */
public class CmdHandlerRules {

	/**
	 * Creates the rules over the given table.
	 * @param cmdHandlerRulesTable the rules table
	 */
	public CmdHandlerRules(Object[][] cmdHandlerRulesTable) {
		throw new UnsupportedOperationException();
	}
}
