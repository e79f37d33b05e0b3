package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import pnm.config.configmetadata.DynamicTableSpec;

/**
 * Editable configuration table. Each row has an indicator icon and can be marked for delete.
 * A dynamic table lets the user add rows. Rows are given by their row id.
 * <p>
 * The rows are held by a {@link ConfigTableModel} and shown through a {@link TableSorter}: a
 * click on a column header sorts the rows by that column; adding or removing rows shows them in
 * the order of the model again. The indicator and the number of each row are shown in front of
 * it, on a light yellow ground for a modified row and a light red one for a row with a value that
 * is not valid.
 */
public class UIConfigTable extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ConfigTableModel m_model;

	private final TableSorter m_sorter;

	private final JTable m_table;

	private final UIConfigField[] m_editors;

	private final String[] m_tips;

	private final RowHeaderModel m_headerModel = new RowHeaderModel();

	private final UIButton m_button;

	/**
	 * Class constructor of a static table.
	 *
	 * @param columns the column headers
	 * @param isDynamic true for a dynamic table
	 */
	public UIConfigTable(String[] columns, boolean isDynamic) {
		this(columns, isDynamic, null, null);
	}

	/**
	 * Class constructor of a dynamic table.
	 *
	 * @param columns the column headers
	 * @param isDynamic true for a dynamic table
	 * @param spec the dynamic table description
	 * @param button the add row button, or null; a click on it adds a row at the end
	 */
	public UIConfigTable(String[] columns, boolean isDynamic, DynamicTableSpec spec, UIButton button) {
		super(new BorderLayout());
		m_model = new ConfigTableModel(columns);
		m_sorter = new TableSorter(m_model, false);
		m_editors = new UIConfigField[columns.length];
		m_tips = new String[columns.length];
		// Registered after the sorter, so it is told of a change before the sorter passes the
		// change on to the table.
		m_model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				if ((e.getType() != TableModelEvent.UPDATE) || (e.getLastRow() == Integer.MAX_VALUE)) {
					resetOrder(m_sorter, m_model);
				}
				m_headerModel.changed();
			}
		});

		m_table = new JTable(m_sorter);
		m_table.setAutoCreateColumnsFromModel(false);
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		m_table.setTableHeader(new JTableHeader(m_table.getColumnModel()) {
			private static final long serialVersionUID = 1L;

			public String getToolTipText(MouseEvent event) {
				int column = columnAtPoint(event.getPoint());
				return (column < 0) ? null : m_tips[m_table.convertColumnIndexToModel(column)];
			}
		});
		m_table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				int column = m_table.columnAtPoint(event.getPoint());
				if ((column >= 0) && !m_table.isEditing()) {
					m_sorter.sortByColumn(new int[] {m_table.convertColumnIndexToModel(column)}, new int[] {0}, true);
					m_headerModel.changed();
				}
			}
		});
		int width = 0;
		for (int i = 0; i < columns.length; i++) {
			int columnWidth = Math.max(UIConstants.MIN_COL_WIDTH,
				m_table.getFontMetrics(m_table.getFont()).stringWidth(columns[i]) + 16);
			m_table.getColumnModel().getColumn(i).setPreferredWidth(columnWidth);
			width += columnWidth;
		}
		m_table.setPreferredScrollableViewportSize(new Dimension(width, m_table.getRowHeight() * 8));

		JList header = new JList(m_headerModel);
		header.setFixedCellHeight(m_table.getRowHeight());
		header.setFixedCellWidth(48);
		header.setBackground(getBackground());
		header.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
					boolean focused) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, false, false);
				ImageIcon indicator = m_model.getIndicator(m_sorter.getActualRowNumber(index));
				label.setIcon(indicator);
				label.setText(String.valueOf(index + 1));
				label.setBackground((indicator == UIConstants.ERROR_ICON) || (indicator == UIConstants.NEW_ROW_ERROR_ICON)
					? new Color(255, 190, 190) : (indicator == UIConstants.MODIFIED_ICON) ? new Color(255, 255, 190)
					: (indicator == UIConstants.ITEM_DELETED_ICON) ? Color.LIGHT_GRAY : list.getBackground());
				return label;
			}
		});
		JScrollPane scrollPane = new JScrollPane(m_table);
		scrollPane.setRowHeaderView(header);
		add(scrollPane, BorderLayout.CENTER);

		m_button = button;
		if (button != null) {
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					addRow(getRowCount());
				}
			});
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttons.add(button);
			add(buttons, BorderLayout.SOUTH);
		}
	}

	/**
	 * Shows the rows of a model through a sorter in the order of the model.
	 *
	 * @param sorter the sorter
	 * @param model the model it wraps
	 */
	static void resetOrder(TableSorter sorter, TableModel model) {
		sorter.listIndexes.clear();
		sorter.indexes = new int[0];
		for (int i = 0; i < model.getRowCount(); i++) {
			sorter.reallocateIndexes(new TableModelEvent(model, i, i, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		}
	}

	/**
	 * Adds a row.
	 *
	 * @param tabIdx the index of the new row
	 * @return the row id of the new row
	 */
	public Object addRow(int tabIdx) {
		return m_model.addRow(tabIdx);
	}

	/**
	 * Cancels the cell edit in progress.
	 */
	public void cancelEditing() {
		if (m_table.isEditing()) {
			m_table.getCellEditor().cancelCellEditing();
		}
	}

	/**
	 * Ends the cell edit in progress, keeping the edited value.
	 */
	public void stopEditing() {
		if (m_table.isEditing()) {
			m_table.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Removes all rows.
	 */
	public void clearTable() {
		cancelEditing();
		m_model.clear();
	}

	/**
	 * Removes a row.
	 *
	 * @param row the row id
	 */
	public void deleteRow(Object row) {
		int index = m_model.indexOfRow(row);
		if (index >= 0) {
			cancelEditing();
			m_model.removeRow(index);
		}
	}

	/**
	 * Returns the number of rows.
	 *
	 * @return the number of rows
	 */
	public int getRowCount() {
		return m_model.getRowCount();
	}

	/**
	 * Returns the position of the selected row.
	 *
	 * @return the position of the selected row in the model, or -1 if no row is selected
	 */
	public int getRowIndex() {
		int row = m_table.getSelectedRow();
		return (row < 0) ? -1 : m_sorter.getActualRowNumber(row);
	}

	/**
	 * Returns the selected row.
	 *
	 * @return the row id of the selected row, or null
	 */
	public Object getRowSelected() {
		int index = getRowIndex();
		return (index < 0) ? null : m_model.getRowId(index);
	}

	/**
	 * Returns the selected rows.
	 *
	 * @return the row ids of the selected rows
	 */
	public Object[] getRowsSelected() {
		int[] rows = m_table.getSelectedRows();
		Object[] ids = new Object[rows.length];
		for (int i = 0; i < rows.length; i++) {
			ids[i] = m_model.getRowId(m_sorter.getActualRowNumber(rows[i]));
		}
		return ids;
	}

	/**
	 * Returns the model of the table.
	 *
	 * @return the table model
	 */
	public ConfigTableModel getTableModel() {
		return m_model;
	}

	/**
	 * Marks the selected row for delete.
	 */
	public void markSelectedRowForDelete() {
		markSelectedRowForDelete(getRowIndex());
	}

	/**
	 * Marks the selected row for delete: it shows the deleted indicator and cannot be edited.
	 *
	 * @param tablePosition the position of the row in the table
	 */
	public void markSelectedRowForDelete(int tablePosition) {
		if ((tablePosition >= 0) && (tablePosition < getRowCount())) {
			cancelEditing();
			m_model.setIndicator(tablePosition, UIConstants.ITEM_DELETED_ICON);
			m_model.setRowEnabled(tablePosition, false);
		}
	}

	/**
	 * Removes the delete mark of the selected row.
	 *
	 * @param indicator the indicator the row gets back
	 * @param tablePosition the position of the row in the table
	 */
	public void markSelectedRowForUndelete(ImageIcon indicator, int tablePosition) {
		if ((tablePosition >= 0) && (tablePosition < getRowCount())) {
			m_model.setIndicator(tablePosition, indicator);
			m_model.setRowEnabled(tablePosition, true);
		}
	}

	/**
	 * Sets the editor of a column: the column is edited and shown as the editor gives.
	 *
	 * @param col the column index
	 * @param editor the editor
	 */
	public void setColumnEditor(int col, UIConfigField editor) {
		m_editors[col] = editor;
		TableColumn column = m_table.getColumnModel().getColumn(m_table.convertColumnIndexToView(col));
		column.setCellEditor(editor.createCellEditor());
		TableCellRenderer renderer = editor.createCellRenderer();
		if (renderer != null) {
			column.setCellRenderer(renderer);
		}
	}

	/**
	 * Makes a column editable or read only.
	 *
	 * @param col the column index
	 * @param editable true to make it editable
	 */
	public void setColumnEditable(int col, boolean editable) {
		m_model.setColumnEditable(col, editable);
	}

	/**
	 * Sets the tooltip of a column.
	 *
	 * @param col the column index
	 * @param tip the tooltip
	 */
	public void setColumnToolTip(int col, String tip) {
		m_tips[col] = tip;
	}

	/**
	 * Loads the items of an enumerated column. The items are those of the column whose value
	 * chose them; this table shows them for the chooser column, whose editor must be an
	 * enumerated field.
	 *
	 * @param values the values
	 * @param labels the labels
	 * @param colFrom the column the items come from
	 * @param colFlagFrom the value of that column that chose the items, the initial value of the
	 *            list
	 * @param colChooser the enumerated column
	 */
	public void setItems(Vector values, Vector labels, int colFrom, Integer colFlagFrom, int colChooser) {
		if (m_editors[colChooser] instanceof UIEnumField) {
			((UIEnumField) m_editors[colChooser]).setItems(values, labels, colFlagFrom);
			m_table.repaint();
		}
	}

	/**
	 * Sets the indicator of a row.
	 *
	 * @param row the row id
	 * @param indicator the indicator icon
	 */
	public void setRowIndicator(Object row, ImageIcon indicator) {
		int index = m_model.indexOfRow(row);
		if (index >= 0) {
			m_model.setIndicator(index, indicator);
		}
	}

	/**
	 * Enables or disables a row.
	 *
	 * @param row the row id
	 * @param enabled true to enable the row
	 */
	public void setRowState(Object row, boolean enabled) {
		int index = m_model.indexOfRow(row);
		if (index >= 0) {
			m_model.setRowEnabled(index, enabled);
		}
	}

	/**
	 * Enables or disables the selected row.
	 *
	 * @param enabled true to enable the row
	 */
	public void setSelectedRowState(boolean enabled) {
		int index = getRowIndex();
		if (index >= 0) {
			m_model.setRowEnabled(index, enabled);
		}
	}

	/**
	 * Sets the value of a cell.
	 *
	 * @param value the new value
	 * @param row the row id
	 * @param col the column index
	 */
	public void setValueAt(Integer value, Object row, int col) {
		int index = m_model.indexOfRow(row);
		if (index >= 0) {
			m_model.setValueAt((value == null) ? null : value.toString(), index, col);
		}
	}

	/**
	 * Redraws the table from its model.
	 */
	public void updateTable() {
		m_headerModel.changed();
		m_table.revalidate();
		m_table.repaint();
	}

	/**
	 * Enables or disables the table and its add row button.
	 *
	 * @param enabled true to enable the table
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		m_table.setEnabled(enabled);
		if (m_button != null) {
			m_button.setEnabled(enabled);
		}
	}

	/**
	 * The rows in front of the table: one element per row shown.
	 */
	private final class RowHeaderModel extends AbstractListModel {

		private static final long serialVersionUID = 1L;

		public int getSize() {
			return m_model.getRowCount();
		}

		public Object getElementAt(int index) {
			return Integer.valueOf(index + 1);
		}

		/**
		 * Tells the list that the rows changed.
		 */
		void changed() {
			fireContentsChanged(this, 0, Integer.MAX_VALUE);
		}
	}
}
