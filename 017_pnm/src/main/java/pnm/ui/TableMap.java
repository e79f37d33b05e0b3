package pnm.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model that passes every request on to a wrapped model. It listens to the wrapped
 * model and fires its changes on to its own listeners. Subclasses change the mapping.
 */
public class TableMap extends AbstractTableModel implements TableModelListener {

	/**
	 * The wrapped model.
	 */
	protected TableModel model;

	/**
	 * Sets the wrapped model and starts listening to it.
	 *
	 * @param model the model to wrap
	 */
	public void setModel(TableModel model) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the number of rows of the wrapped model.
	 *
	 * @return the number of rows
	 */
	public int getRowCount() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the number of columns of the wrapped model.
	 *
	 * @return the number of columns
	 */
	public int getColumnCount() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the value of a cell of the wrapped model.
	 *
	 * @param aRow the row index
	 * @param aColumn the column index
	 * @return the cell value
	 */
	public Object getValueAt(int aRow, int aColumn) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Fires a change of the wrapped model on to the listeners of this model.
	 *
	 * @param e the change event
	 */
	public void tableChanged(TableModelEvent e) {
		throw new UnsupportedOperationException();
	}
}
