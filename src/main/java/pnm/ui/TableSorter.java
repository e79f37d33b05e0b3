package pnm.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import pnm.config.misc.Constants;

/**
 * Presents the wrapped model's rows in sorted order. indexes[viewRow] holds the model row shown at
 * that view position, and listIndexes keeps the same mapping in a form that can grow and shrink on
 * insert and delete.
 */
public class TableSorter extends TableMap implements Constants {

	public static final long serialVersionUID = 0L;

	int                compares;
	int[]              indexes = new int[0];
	ArrayList          listIndexes = new ArrayList();
	boolean            ascending = true; 
	Vector		   		sortingColumns = new Vector();
	Vector		   		sortingColumnTypes = new Vector();
	boolean			    m_keepIdToIndexMap = false;

	// A hashtable to keep track of row id to row index
	Hashtable rowIdToRowIndexTable;


	public TableSorter (TableModel model, boolean keepIdToIndexMap) {
		m_keepIdToIndexMap = keepIdToIndexMap;
		if (m_keepIdToIndexMap) {
			rowIdToRowIndexTable = new Hashtable();
		}
		setModel(model);
	}

	public void setModel (TableModel model) {
		super.setModel(model);
		int rowCount = model.getRowCount();
		indexes = new int[rowCount];
		listIndexes.clear();
		for (int row = 0; row < rowCount; row++) {
			indexes[row] = row;
			listIndexes.add(new Integer(row));
		}
	}

	/**
	 * The model must be a ConfigTableModel. The branch is picked from o1's class alone, so o2 is
	 * expected to be of the same kind. Null sorts before any value, and the result is always -1, 0
	 * or 1.
	 */
	public int compareRowsByColumn (int row1, int row2, int column, int columnType) {
		ConfigTableModel data = (ConfigTableModel)model;
		Object o1 = data.getValueAt(row1, column, columnType);
		Object o2 = data.getValueAt(row2, column, columnType);

		if (o1 == null && o2 == null) {
		return 0;
		} else if (o1 == null) { // Define null less than everything. 
		return -1;
		} else if (o2 == null) {
		return 1;
		}

		if (o1 instanceof Number) {
		double d1 = ((Number)o1).doubleValue();
		double d2 = ((Number)o2).doubleValue();
		if (d1 < d2) {
			return -1;
		} else if (d1 > d2) {
			return 1;
		} else {
			return 0;
		}
		} else if (o1 instanceof Date) {
		long n1 = ((Date)o1).getTime();
		long n2 = ((Date)o2).getTime();
		if (n1 < n2) {
			return -1;
		} else if (n1 > n2) {
			return 1;
		} else {
			return 0;
		}
		} else if (o1 instanceof String) {
		int result = ((String)o1).compareTo((String)o2);
		if (result < 0) {
			return -1; 
		} else if (result > 0) {
			return 1;
		} else {
			return 0;
		}
		} else if (o1 instanceof Boolean) {
		boolean b1 = ((Boolean)o1).booleanValue();
		boolean b2 = ((Boolean)o2).booleanValue();
		if (b1 == b2) {
			return 0;
		} else {
			// true sorts after false.
			if (b1) return 1;
			else return -1;
		} 
		} else {
		// Any other type is compared by its toString text.
		String s1 = o1.toString();
		String s2 = o2.toString();
		int result = s1.compareTo(s2);
		if (result < 0) {
			return -1; 
		} else if (result > 0) {
			return 1;
		} else {
			return 0;
		}
		}
	}


       

	/**
	 * Sort levels are tried in order and the first non-zero result decides. Each level reads
	 * sortingColumnTypes at the same position, so that vector must be at least as long as
	 * sortingColumns.
	 */
	public int compare (int row1, int row2) {
		compares++;
		for (int level = 0; level < sortingColumns.size(); level++) {
			Integer column = (Integer)sortingColumns.elementAt(level);
			Integer columnType = (Integer)sortingColumnTypes.elementAt(level);
			int result = compareRowsByColumn(row1, row2, column.intValue(), columnType.intValue());
			if (result != 0) {
				return ascending ? result : -result;
			}
		}
		return 0;
	}

	/**
	 * Only INSERT and DELETE change the mapping, and each is treated as a single row at firstRow.
	 */
	public void reallocateIndexes(TableModelEvent e) { 
	
		int rowCount = model.getRowCount();
		int type = e.getType();
		int firstRow = e.getFirstRow();
		int insertedRow = 0;
		TableModelEvent newTableModelEvent = null;
	
		switch (e.getType()) {
			case TableModelEvent.INSERT:
			
											// Model rows at or after firstRow move up one, then
											// the new row is shown at view position firstRow.
											// Example: [2,0,1] with an insert at 1 becomes
											// [3,0,2], then [3,1,0,2].
											for (int i = 0; i < listIndexes.size(); i++) {
												int row = ((Integer)listIndexes.remove(i)).intValue();
												if (row >= firstRow) {
													row++;
												}
												listIndexes.add(i, new Integer(row));
											}
											listIndexes.add(firstRow, new Integer(firstRow));
											break;
											
			case TableModelEvent.DELETE:
											
											// Here firstRow is the deleted model row, and its view
											// position is found first. Example: [2,0,1] with firstRow 0
											// finds position 1, shifts to [1,0,0], then removes
											// position 1 to give [1,0].
											int arrayDelRowIndex = listIndexes.indexOf(new Integer(firstRow));
											for (int i = 0; i < listIndexes.size(); i++) {
												int row = ((Integer)listIndexes.remove(i)).intValue();
												if (firstRow < row) {
													row--;
												}
												listIndexes.add(i, new Integer(row));
												
											}
											listIndexes.remove(arrayDelRowIndex);
											break;
			
			default: 						
											break;

		} // end of switch

		// reallocate the indexes

		if (type == TableModelEvent.INSERT || type == TableModelEvent.DELETE) {
			indexes = new int[listIndexes.size()];
			for (int i = 0; i < listIndexes.size(); i++) {
				indexes[i] =  ((Integer)listIndexes.get(i)).intValue();
			}
		}

		// update row Id to row index hashtable
		if (m_keepIdToIndexMap && (type == TableModelEvent.INSERT || type == TableModelEvent.DELETE)) {
			// The map is rebuilt from model order, keyed by column 0, so it yields model row
			// indexes, not view positions.
			rowIdToRowIndexTable.clear();
			for (int i=0;i<rowCount;i++) {
				rowIdToRowIndexTable.put(model.getValueAt(i, 0), new Integer(i));
			}
		}
	}

	/**
	 * A mismatch is only reported; nothing is repaired.
	 */
	public void checkModel () {
		if (indexes.length != model.getRowCount()) {
	       		System.err.println("Sorter not informed of a change in model.");
		}
	}

	public void sort (Object sender) {
		checkModel();
		compares = 0;
		// shuttlesort alternates between two arrays that start with equal contents, and the sorted
		// result ends up in indexes.
		int[] tmpIndexes = indexes.clone();
		shuttlesort(tmpIndexes, indexes, 0, indexes.length);
		//resync listIndexes
		listIndexes.clear();
		for (int i=0;i<indexes.length;i++) {
			listIndexes.add(i, new Integer(indexes[i]));
		}
	}

	public void n2sort () {
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = i+1; j < getRowCount(); j++) {
				// A pair is swapped when the earlier row compares lower, so this leaves rows in
				// the reverse of compare's order.
				if (compare(indexes[i], indexes[j]) == -1) {
					swap(i, j);
				}
			}
		}
	}

	// A merge sort which shuttles the values between the two arrays.
	// It requires twice the space of an in-place algorithm, but unlike
	// qsort it is stable.
	public void shuttlesort (int from[], int to[], int low, int high) {
		if (high - low < 2) {
			return;
		}
		int middle = (low + high)/2;
		// from and to swap roles on each recursion, so each half is sorted into from before it is
		// merged into to.
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;

		/* This is an optional short-cut; at each recursive call,
				   check to see if the elements in this subset are already
				   ordered.  If so, no further comparisons are needed; the
				   sub-array can just be copied.  The array must be copied rather
				   than assigned otherwise sister calls in the recursion might
				   get out of sync.  When the number of elements is three they
				   are partitioned so that the first set, [low, mid), has one
				   element and the second, [mid, high), has two. We skip the
				   optimisation when the number of elements is three or less as
				   the first compare in the normal merge will produce the same
				   sequence of steps.  */

		if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}

		// A normal merge.

		for (int i = low; i < high; i++) {
			// Taking from the left half on equal keys keeps equal rows in their prior order.
			if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
				to[i] = from[p++];
			}
			else {
				to[i] = from[q++];
			}
		}
	}

	public void swap (int i, int j) {
		int tmp = indexes[i];
		indexes[i] = indexes[j];
		indexes[j] = tmp;
	}

	// The mapping only affects the contents of the data rows.
	// Pass all requests to these rows through the mapping array: "indexes".

	public Object getValueAt (int aRow, int aColumn) {
		checkModel();
		return model.getValueAt(indexes[aRow], aColumn);
	}

	public Object getValueAt (int aRow, int aColumn, int columnType) {
		checkModel();
		return ((ConfigTableModel)model).getValueAt(indexes[aRow], aColumn, columnType);
	}

	public void setValueAt (Object aValue, int aRow, int aColumn) {
		checkModel();
		model.setValueAt(aValue, indexes[aRow], aColumn);
	}

	/**
	 * Linear search for the view position of a model row; returns -1 when the row is absent.
	 */
	public int getActualTableRowNumber (int unsortedTableRow) {
		int actualTableRow = -1;
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i] == unsortedTableRow) {
				actualTableRow = i;
				break;
			}
		}
		return actualTableRow;
	}

	
	public int getActualRowNumber (int i) {
		return indexes[i];
	}

	/**
	 * Returns -1 when the map is off, the id is null or the id is unknown.
	 */
	public int getRowIndexFromId(Object id) {
		int rowIndex = -1;
		if (m_keepIdToIndexMap && id != null) {
			Object obj = rowIdToRowIndexTable.get(id);
			if (obj != null) rowIndex = ((Integer)obj).intValue();
		}
		return rowIndex;
	}

public void sortByColumn (int column) {
	sortByColumn(new int[] {column}, new int[] {0}, true);
}

/**
 * This overload leaves sortingColumnTypes as they were, so types from an earlier call pair up by
 * position.
 */
public void sortByColumn (int[] column, boolean ascending) {
	this.ascending = ascending;
	
	sortingColumns.removeAllElements();
	for (int i=0;i<column.length;i++) {
		sortingColumns.addElement(new Integer(column[i]));
	}
	sort(this);   
	
	// A whole-table change event makes listening views redraw every row.
	super.tableChanged(new TableModelEvent(this));
}

public void sortByColumn (int[] column, int[] columnType, boolean ascending) {
	this.ascending = ascending;
	
	sortingColumns.removeAllElements();
	sortingColumnTypes.removeAllElements();
	for (int i=0;i<column.length;i++) {
		sortingColumns.addElement(new Integer(column[i]));
		sortingColumnTypes.add(new Integer(columnType[i]));
	}
	sort(this);   
	
	super.tableChanged(new TableModelEvent(this));
}


public void addMouseListenerToHeaderInTable(JTable table) { 
	final TableSorter sorter = this;
	final JTable tableView = table;
	tableView.setColumnSelectionAllowed(false);
	MouseAdapter listMouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			TableColumnModel columnModel = tableView.getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			if (viewColumn == -1) return;
			TableColumn column = columnModel.getColumn(viewColumn);
			int columnNo = column.getModelIndex();
			int columnType = 0;
			if (columnNo != -1) {
				Cursor cursor = tableView.getCursor();
				tableView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int[] column1 = new int[1];
				column1[0] = columnNo;
				int[] columnType1 = new int[1];
				columnType1[0] = columnType;
				// A header click always sorts ascending on one column with type 0.
				sorter.sortByColumn(column1, columnType1, true);
				tableView.setCursor(cursor);
			}
		}
	};
	tableView.getTableHeader().addMouseListener(listMouseListener);
}

}
