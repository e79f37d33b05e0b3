package css.core.util.component;

import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Table that notifies one registered ActionListener, as GenericListener
 * does, with the table as the event source.
 */
public class CssJTable extends JTable
{
	/**
	 * Creates a table with the given data and column names.
	 *
	 * @param rowData the cell values
	 * @param columnNames the column names
	 */
	public CssJTable(Object[][] rowData, Object[] columnNames)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Creates a table over the given model.
	 *
	 * @param model the table model
	 */
	public CssJTable(TableModel model)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Registers the listener notified by notifyGuiListener, replacing the
	 * previous one.
	 *
	 * @param actionListener the listener
	 */
	public void addActionListener(ActionListener actionListener)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Notifies the registered listener with an ActionEvent whose source is
	 * this table.
	 */
	public void notifyGuiListener()
	{
		throw new UnsupportedOperationException();
	}
}
