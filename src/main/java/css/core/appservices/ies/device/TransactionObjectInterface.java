/*
 * Contract for an importer: import a named file, then report its field order table.
 */
package css.core.appservices.ies.device;

import css.core.util.CSSException;

import java.util.Hashtable;

public interface TransactionObjectInterface
{
    public abstract void importFile(String fileName) throws CSSException;
    public abstract Hashtable getFieldsInOrder();
}
