package pnm.ui;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Table model of a UIConfigTable. Besides the plain cell values it gives typed values
 * for sorting and holds a default value per column for new rows. Each row has a row id (an
 * object of its own, unique in the program), an indicator icon and an enabled state; a cell of a
 * disabled row or of a read only column cannot be edited.
 */
public class ConfigTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Number of row ids handed out so far.
	 */
	private static int c_rowIds;

	/**
	 * The column names.
	 */
	private final String[] m_columns;

	/**
	 * The default value of each column.
	 */
	private final Object[] m_defaults;

	/**
	 * Whether each column can be edited.
	 */
	private final boolean[] m_editable;

	/**
	 * The rows.
	 */
	private final Vector<Row> m_rows = new Vector<Row>();

	/**
	 * Class constructor: a table without rows whose columns can be edited.
	 *
	 * @param columns the column names
	 */
	public ConfigTableModel(String[] columns) {
		m_columns = columns.clone();
		m_defaults = new Object[columns.length];
		m_editable = new boolean[columns.length];
		java.util.Arrays.fill(m_editable, true);
	}

	/**
	 * Returns the number of rows.
	 *
	 * @return the number of rows
	 */
	public int getRowCount() {
		return m_rows.size();
	}

	/**
	 * Returns the number of columns.
	 *
	 * @return the number of columns
	 */
	public int getColumnCount() {
		return m_columns.length;
	}

	/**
	 * Returns the name of a column.
	 *
	 * @param col the column index
	 * @return the column name
	 */
	public String getColumnName(int col) {
		return m_columns[col];
	}

	/**
	 * Returns the value of a cell.
	 *
	 * @param row the row index
	 * @param col the column index
	 * @return the cell value
	 */
	public Object getValueAt(int row, int col) {
		return m_rows.get(row).m_cells[col];
	}

	/**
	 * Returns the value of a cell as an object of the given column type, for sorting: for type 0
	 * a number if the value reads as one, else its text; for any other type its text.
	 *
	 * @param row the row index
	 * @param col the column index
	 * @param columnType the column type
	 * @return the typed cell value
	 */
	public Object getValueAt(int row, int col, int columnType) {
		Object value = getValueAt(row, col);
		if (value == null) {
			return null;
		}
		if (columnType == 0) {
			try {
				return Double.valueOf(value.toString().trim());
			} catch (NumberFormatException e) {
				// not a number: compared as text
			}
		}
		return value.toString();
	}

	/**
	 * Sets the value of a cell.
	 *
	 * @param value the new value
	 * @param row the row index
	 * @param col the column index
	 */
	public void setValueAt(Object value, int row, int col) {
		m_rows.get(row).m_cells[col] = value;
		fireTableCellUpdated(row, col);
	}

	/**
	 * Returns whether a cell can be edited: its row is enabled and its column can be edited.
	 *
	 * @param row the row index
	 * @param col the column index
	 * @return true if it can be edited
	 */
	public boolean isCellEditable(int row, int col) {
		return m_rows.get(row).m_enabled && m_editable[col];
	}

	/**
	 * Sets the value a new row gets in the given column.
	 *
	 * @param value the default value
	 * @param col the column index
	 */
	public void setDefaultValue(Object value, int col) {
		m_defaults[col] = value;
	}

	/**
	 * Makes a column editable or read only.
	 *
	 * @param col the column index
	 * @param editable true to make it editable
	 */
	public void setColumnEditable(int col, boolean editable) {
		m_editable[col] = editable;
	}

	/**
	 * Inserts a row holding the default values.
	 *
	 * @param row the index of the new row; an index past the end adds it at the end
	 * @return the row id of the new row
	 */
	public Object addRow(int row) {
		Row newRow = new Row();
		int index = Math.max(0, Math.min(row, m_rows.size()));
		m_rows.add(index, newRow);
		fireTableRowsInserted(index, index);
		return newRow.m_id;
	}

	/**
	 * Removes a row.
	 *
	 * @param row the row index
	 */
	public void removeRow(int row) {
		m_rows.remove(row);
		fireTableRowsDeleted(row, row);
	}

	/**
	 * Removes all rows.
	 */
	public void clear() {
		m_rows.clear();
		fireTableDataChanged();
	}

	/**
	 * Returns the row id of a row.
	 *
	 * @param row the row index
	 * @return the row id
	 */
	public Object getRowId(int row) {
		return m_rows.get(row).m_id;
	}

	/**
	 * Returns the index of a row.
	 *
	 * @param rowId the row id
	 * @return the row index, or -1 if the table has no such row
	 */
	public int indexOfRow(Object rowId) {
		for (int i = 0; i < m_rows.size(); i++) {
			if (m_rows.get(i).m_id == rowId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the indicator of a row.
	 *
	 * @param row the row index
	 * @return the indicator icon
	 */
	public ImageIcon getIndicator(int row) {
		return m_rows.get(row).m_indicator;
	}

	/**
	 * Sets the indicator of a row.
	 *
	 * @param row the row index
	 * @param indicator the indicator icon
	 */
	public void setIndicator(int row, ImageIcon indicator) {
		m_rows.get(row).m_indicator = indicator;
		fireTableRowsUpdated(row, row);
	}

	/**
	 * Enables or disables a row.
	 *
	 * @param row the row index
	 * @param enabled true to enable it
	 */
	public void setRowEnabled(int row, boolean enabled) {
		m_rows.get(row).m_enabled = enabled;
		fireTableRowsUpdated(row, row);
	}

	/**
	 * A row: its id, cells, indicator and state.
	 */
	private final class Row {

		private final Object m_id = new RowId();

		private final Object[] m_cells = m_defaults.clone();

		private ImageIcon m_indicator = UIConstants.CLEAR_ICON;

		private boolean m_enabled = true;
	}

	/**
	 * The id of a row; its text, used as its key, is unique in the program.
	 */
	private static final class RowId {

		private final int m_number;

		private RowId() {
			synchronized (ConfigTableModel.class) {
				m_number = ++c_rowIds;
			}
		}

		public String toString() {
			return "row" + m_number;
		}
	}
}
