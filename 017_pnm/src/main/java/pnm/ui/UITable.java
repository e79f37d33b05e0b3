package pnm.ui;

import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

/**
 * Sortable table of rows of objects, with a popup menu.
 */
public class UITable extends JTable {

	/**
	 * Class constructor.
	 *
	 * @param columns the column headers
	 * @param autoFit true to fit the columns to their content
	 * @param showTableGrid true to show the grid
	 * @param autoSort true to sort the rows
	 */
	public UITable(Vector columns, boolean autoFit, boolean showTableGrid, boolean autoSort) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Adds a listener of the row selection.
	 *
	 * @param listener the listener
	 */
	public void addListSelectionListener(ListSelectionListener listener) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes all rows.
	 */
	public void clearTable() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes the selected row.
	 */
	public void deleteSelectedRow() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the selected row.
	 *
	 * @return the selected row
	 */
	public Object getRowSelected() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the selected rows.
	 *
	 * @return the selected rows
	 */
	public Object[] getRowsSelected() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Inserts a row.
	 *
	 * @param tabIdx the index of the new row
	 * @param data the cell values
	 * @param allowDups true to allow a row equal to an existing one
	 */
	public void insertTableRow(int tabIdx, Object[] data, boolean allowDups) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes a column.
	 *
	 * @param index the column index
	 */
	public void removeColumnByIndex(int index) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the popup menu of the table.
	 *
	 * @param popup the popup menu
	 */
	public void setPopupMenu(JPopupMenu popup) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Redraws the table from its rows.
	 */
	public void updateTable() {
		throw new UnsupportedOperationException();
	}
}
