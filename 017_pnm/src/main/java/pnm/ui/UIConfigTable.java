package pnm.ui;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import pnm.config.configmetadata.DynamicTableSpec;

/**
 * Editable configuration table. Each row has an indicator icon and can be marked for delete.
 * A dynamic table lets the user add rows. Rows are given by their row id.
 */
public class UIConfigTable extends JPanel {

	/**
	 * Class constructor of a static table.
	 *
	 * @param columns the column headers
	 * @param isDynamic true for a dynamic table
	 */
	public UIConfigTable(String[] columns, boolean isDynamic) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Class constructor of a dynamic table.
	 *
	 * @param columns the column headers
	 * @param isDynamic true for a dynamic table
	 * @param spec the dynamic table description
	 * @param button the add row button
	 */
	public UIConfigTable(String[] columns, boolean isDynamic, DynamicTableSpec spec, UIButton button) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Adds a row.
	 *
	 * @param tabIdx the index of the new row
	 * @return the row id of the new row
	 */
	public Object addRow(int tabIdx) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Cancels the cell edit in progress.
	 */
	public void cancelEditing() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes all rows.
	 */
	public void clearTable() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes a row.
	 *
	 * @param row the row id
	 */
	public void deleteRow(Object row) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the number of rows.
	 *
	 * @return the number of rows
	 */
	public int getRowCount() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the position of the selected row.
	 *
	 * @return the position of the selected row
	 */
	public int getRowIndex() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the selected row.
	 *
	 * @return the row id of the selected row
	 */
	public Object getRowSelected() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the selected rows.
	 *
	 * @return the row ids of the selected rows
	 */
	public Object[] getRowsSelected() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the model of the table.
	 *
	 * @return the table model
	 */
	public ConfigTableModel getTableModel() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Marks the selected row for delete.
	 */
	public void markSelectedRowForDelete() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Marks the selected row for delete.
	 *
	 * @param tablePosition the position of the row in the table
	 */
	public void markSelectedRowForDelete(int tablePosition) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes the delete mark of the selected row.
	 *
	 * @param indicator the indicator the row gets back
	 * @param tablePosition the position of the row in the table
	 */
	public void markSelectedRowForUndelete(ImageIcon indicator, int tablePosition) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the editor of a column.
	 *
	 * @param col the column index
	 * @param editor the editor
	 */
	public void setColumnEditor(int col, UIConfigField editor) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the tooltip of a column.
	 *
	 * @param col the column index
	 * @param tip the tooltip
	 */
	public void setColumnToolTip(int col, String tip) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Loads the items of an enumerated column from another column.
	 *
	 * @param values the values
	 * @param labels the labels
	 * @param colFrom the column the items come from
	 * @param colFlagFrom the value of the flag
	 * @param colChooser the enumerated column
	 */
	public void setItems(Vector values, Vector labels, int colFrom, Integer colFlagFrom, int colChooser) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the indicator of a row.
	 *
	 * @param row the row id
	 * @param indicator the indicator icon
	 */
	public void setRowIndicator(Object row, ImageIcon indicator) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Enables or disables a row.
	 *
	 * @param row the row id
	 * @param enabled true to enable the row
	 */
	public void setRowState(Object row, boolean enabled) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Enables or disables the selected row.
	 *
	 * @param enabled true to enable the row
	 */
	public void setSelectedRowState(boolean enabled) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the value of a cell.
	 *
	 * @param value the new value
	 * @param row the row id
	 * @param col the column index
	 */
	public void setValueAt(Integer value, Object row, int col) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Redraws the table from its model.
	 */
	public void updateTable() {
		throw new UnsupportedOperationException();
	}
}
