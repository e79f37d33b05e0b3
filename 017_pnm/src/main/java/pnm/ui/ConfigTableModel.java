package pnm.ui;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a UIConfigTable. Besides the plain cell values it gives typed values
 * for sorting and holds a default value per column for new rows.
 */
public class ConfigTableModel extends AbstractTableModel {

	/**
	 * Returns the number of rows.
	 *
	 * @return the number of rows
	 */
	public int getRowCount() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the number of columns.
	 *
	 * @return the number of columns
	 */
	public int getColumnCount() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the value of a cell.
	 *
	 * @param row the row index
	 * @param col the column index
	 * @return the cell value
	 */
	public Object getValueAt(int row, int col) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the value of a cell as an object of the given column type, for sorting.
	 *
	 * @param row the row index
	 * @param col the column index
	 * @param columnType the column type
	 * @return the typed cell value
	 */
	public Object getValueAt(int row, int col, int columnType) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the value a new row gets in the given column.
	 *
	 * @param value the default value
	 * @param col the column index
	 */
	public void setDefaultValue(Object value, int col) {
		throw new UnsupportedOperationException();
	}
}
