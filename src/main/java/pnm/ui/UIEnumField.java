package pnm.ui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pnm.util.Translator;

/**
 * Field editor of an enumerated field: its items are numeric values with labels, translated
 * through the bundle given with the items (the field bundle unless another is given). The value
 * of the field is the numeric value of the chosen item.
 */
public abstract class UIEnumField extends UIConfigField {

	private static final long serialVersionUID = 1L;

	/**
	 * The current value, or null.
	 */
	protected Integer m_currentValue;

	/**
	 * The initial value.
	 */
	protected Integer m_initialValue;

	/**
	 * Id of the translation bundle of the labels.
	 */
	protected int m_enumListId;

	/**
	 * The values of the items.
	 */
	protected Vector m_values = new Vector();

	/**
	 * The labels of the items, untranslated.
	 */
	protected Vector m_labels = new Vector();

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 */
	public UIEnumField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled) {
		super(id, searchField, writeEnabled, displayEnabled);
		m_enumListId = UIConstants.FIELD_BUNDLE;
	}

	/**
	 * Sets the items of the field and the bundle of their labels.
	 *
	 * @param values the values
	 * @param labels the labels
	 * @param init the initial value
	 * @param bundleId id of the translation bundle of the labels
	 */
	public void setItems(Vector values, Vector labels, Integer init, int bundleId) {
		m_enumListId = bundleId;
		setItems(values, labels, init);
	}

	/**
	 * Sets the items of the field.
	 *
	 * @param values the values
	 * @param labels the labels
	 * @param init the initial value
	 */
	public void setItems(Vector values, Vector labels, Integer init) {
		m_values = new Vector(values);
		m_labels = new Vector(labels);
		m_initialValue = init;
		setValue(init);
	}

	/**
	 * Adds an item at the end of the items.
	 *
	 * @param value the value
	 * @param label the label
	 */
	public void addItem(Integer value, String label) {
		Vector values = new Vector(m_values);
		Vector labels = new Vector(m_labels);
		values.add(value);
		labels.add(label);
		Integer current = m_currentValue;
		setItems(values, labels, m_initialValue);
		setValue(current);
	}

	/**
	 * Sets the current value of the field.
	 *
	 * @param value the new value
	 */
	public void setValue(Integer value) {
		m_currentValue = value;
	}

	/**
	 * Shows a value and reports it to the listeners. A value that is not a number is reported as
	 * it is and leaves the field without a current value.
	 *
	 * @param value the value, its text
	 */
	public void setValue(String value) {
		Integer number = null;
		try {
			number = Integer.valueOf(value.trim());
		} catch (RuntimeException e) {
			m_currentValue = null;
			generateValueChanged(value);
			return;
		}
		setValue(number);
		generateValueChanged(number);
	}

	/**
	 * Makes the field editable or read only.
	 *
	 * @param editable true to make the field editable
	 */
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		if (this instanceof UIComponentIfc) {
			((UIComponentIfc) this).setState(editable);
		}
	}

	/**
	 * Returns the translated label of a value.
	 *
	 * @param value the value, its text
	 * @return the label, or the value itself if no item has it
	 */
	public String getLabel(Object value) {
		int index = indexOf(value);
		return (index < 0) ? ((value == null) ? "" : value.toString())
			: Translator.defaultTranslate(m_enumListId, (String) m_labels.get(index));
	}

	/**
	 * Returns the position of the item with a value.
	 *
	 * @param value the value, its text
	 * @return the position, or -1 if no item has it
	 */
	protected int indexOf(Object value) {
		for (int i = 0; (value != null) && (i < m_values.size()); i++) {
			if (m_values.get(i).toString().equals(value.toString().trim())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Creates the cell editor of a table column edited by this field: a check box (values 1 and 0)
	 * for a check box field, else a combo box of the items.
	 *
	 * @return the cell editor
	 */
	public TableCellEditor createCellEditor() {
		if (this instanceof UIComponentIfc) {
			final JCheckBox box = new JCheckBox();
			return new DefaultCellEditor(box) {
				private static final long serialVersionUID = 1L;

				public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row,
						int column) {
					box.setSelected(!"0".equals(String.valueOf(value).trim()));
					return box;
				}

				public Object getCellEditorValue() {
					return box.isSelected() ? "1" : "0";
				}
			};
		}
		final JComboBox combo = new JComboBox();
		return new DefaultCellEditor(combo) {
			private static final long serialVersionUID = 1L;

			public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row,
					int column) {
				combo.removeAllItems();
				for (int i = 0; i < m_values.size(); i++) {
					combo.addItem(getLabel(m_values.get(i)));
				}
				combo.setSelectedIndex(indexOf(value));
				return combo;
			}

			public Object getCellEditorValue() {
				int index = combo.getSelectedIndex();
				return (index < 0) ? null : m_values.get(index).toString();
			}
		};
	}

	/**
	 * Creates the cell renderer of a table column edited by this field: a check box for a check box
	 * field, else the labels of the values.
	 *
	 * @return the renderer
	 */
	public TableCellRenderer createCellRenderer() {
		if (this instanceof UIComponentIfc) {
			final JCheckBox box = new JCheckBox();
			box.setHorizontalAlignment(JCheckBox.CENTER);
			return new TableCellRenderer() {
				public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
						boolean focused, int row, int column) {
					box.setSelected(!"0".equals(String.valueOf(value).trim()));
					box.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
					return box;
				}
			};
		}
		return new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			protected void setValue(Object value) {
				setText(getLabel(value));
			}
		};
	}
}
