package pnm.ui;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Sortable table of rows of objects, with a popup menu. A row is given by its cell values; the
 * selected row is returned as the array of them.
 */
public class UITable extends JTable {

	private static final long serialVersionUID = 1L;

	private final ConfigTableModel m_model;

	private final TableSorter m_sorter;

	/**
	 * Class constructor.
	 *
	 * @param columns the column headers
	 * @param autoFit true to fit the columns to the width of the table
	 * @param showTableGrid true to show the grid
	 * @param autoSort true to sort the rows by a column when its header is clicked
	 */
	public UITable(Vector columns, boolean autoFit, boolean showTableGrid, boolean autoSort) {
		String[] names = new String[columns.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = String.valueOf(columns.get(i));
		}
		m_model = new ConfigTableModel(names);
		for (int i = 0; i < names.length; i++) {
			m_model.setColumnEditable(i, false);
		}
		m_sorter = new TableSorter(m_model, false);
		// Registered after the sorter, so it is told of a change before the sorter passes the
		// change on to the table.
		m_model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				if ((e.getType() != TableModelEvent.UPDATE) || (e.getLastRow() == Integer.MAX_VALUE)) {
					UIConfigTable.resetOrder(m_sorter, m_model);
				}
			}
		});
		setModel(m_sorter);
		setAutoCreateColumnsFromModel(false);
		setAutoResizeMode(autoFit ? AUTO_RESIZE_ALL_COLUMNS : AUTO_RESIZE_OFF);
		setShowGrid(showTableGrid);
		if (autoSort) {
			m_sorter.addMouseListenerToHeaderInTable(this);
		}
	}

	/**
	 * Adds a listener of the row selection.
	 *
	 * @param listener the listener
	 */
	public void addListSelectionListener(ListSelectionListener listener) {
		getSelectionModel().addListSelectionListener(listener);
	}

	/**
	 * Removes all rows.
	 */
	public void clearTable() {
		m_model.clear();
	}

	/**
	 * Removes the selected row.
	 */
	public void deleteSelectedRow() {
		int row = getSelectedRow();
		if (row >= 0) {
			m_model.removeRow(m_sorter.getActualRowNumber(row));
		}
	}

	/**
	 * Returns the selected row.
	 *
	 * @return the cell values of the selected row, or null
	 */
	public Object getRowSelected() {
		int row = getSelectedRow();
		return (row < 0) ? null : getRow(m_sorter.getActualRowNumber(row));
	}

	/**
	 * Returns the selected rows.
	 *
	 * @return the cell values of each selected row
	 */
	public Object[] getRowsSelected() {
		int[] rows = getSelectedRows();
		Object[] selected = new Object[rows.length];
		for (int i = 0; i < rows.length; i++) {
			selected[i] = getRow(m_sorter.getActualRowNumber(rows[i]));
		}
		return selected;
	}

	/**
	 * Inserts a row.
	 *
	 * @param tabIdx the index of the new row
	 * @param data the cell values
	 * @param allowDups true to allow a row equal to an existing one; else such a row is not
	 *            inserted
	 */
	public void insertTableRow(int tabIdx, Object[] data, boolean allowDups) {
		for (int i = 0; !allowDups && (i < m_model.getRowCount()); i++) {
			if (Arrays.equals(getRow(i), data)) {
				return;
			}
		}
		int row = m_model.indexOfRow(m_model.addRow(tabIdx));
		for (int i = 0; (i < data.length) && (i < m_model.getColumnCount()); i++) {
			m_model.setValueAt(data[i], row, i);
		}
	}

	/**
	 * Removes a column from the view.
	 *
	 * @param index the column index in the view
	 */
	public void removeColumnByIndex(int index) {
		removeColumn(getColumnModel().getColumn(index));
	}

	/**
	 * Sets the popup menu of the table.
	 *
	 * @param popup the popup menu
	 */
	public void setPopupMenu(JPopupMenu popup) {
		setComponentPopupMenu(popup);
	}

	/**
	 * Redraws the table from its rows.
	 */
	public void updateTable() {
		revalidate();
		repaint();
	}

	/**
	 * Returns the cell values of a row of the model.
	 *
	 * @param row the row index in the model
	 * @return the cell values
	 */
	private Object[] getRow(int row) {
		TableModel model = m_model;
		Object[] cells = new Object[model.getColumnCount()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = model.getValueAt(row, i);
		}
		return cells;
	}
}
