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

	private static final long serialVersionUID = 1L;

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
		if (this.model != null) {
			this.model.removeTableModelListener(this);
		}
		this.model = model;
		model.addTableModelListener(this);
	}

	/**
	 * Returns the wrapped model.
	 *
	 * @return the wrapped model
	 */
	public TableModel getModel() {
		return model;
	}

	/**
	 * Returns the number of rows of the wrapped model.
	 *
	 * @return the number of rows
	 */
	public int getRowCount() {
		return (model == null) ? 0 : model.getRowCount();
	}

	/**
	 * Returns the number of columns of the wrapped model.
	 *
	 * @return the number of columns
	 */
	public int getColumnCount() {
		return (model == null) ? 0 : model.getColumnCount();
	}

	/**
	 * Returns the name of a column of the wrapped model.
	 *
	 * @param aColumn the column index
	 * @return the column name
	 */
	public String getColumnName(int aColumn) {
		return model.getColumnName(aColumn);
	}

	/**
	 * Returns the class of a column of the wrapped model.
	 *
	 * @param aColumn the column index
	 * @return the column class
	 */
	public Class getColumnClass(int aColumn) {
		return model.getColumnClass(aColumn);
	}

	/**
	 * Returns whether a cell of the wrapped model can be edited.
	 *
	 * @param row the row index
	 * @param column the column index
	 * @return true if it can be edited
	 */
	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(row, column);
	}

	/**
	 * Returns the value of a cell of the wrapped model.
	 *
	 * @param aRow the row index
	 * @param aColumn the column index
	 * @return the cell value
	 */
	public Object getValueAt(int aRow, int aColumn) {
		return model.getValueAt(aRow, aColumn);
	}

	/**
	 * Sets the value of a cell of the wrapped model.
	 *
	 * @param aValue the new value
	 * @param aRow the row index
	 * @param aColumn the column index
	 */
	public void setValueAt(Object aValue, int aRow, int aColumn) {
		model.setValueAt(aValue, aRow, aColumn);
	}

	/**
	 * Fires a change of the wrapped model on to the listeners of this model.
	 *
	 * @param e the change event
	 */
	public void tableChanged(TableModelEvent e) {
		fireTableChanged(e);
	}
}
