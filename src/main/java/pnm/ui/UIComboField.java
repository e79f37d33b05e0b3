package pnm.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Combo box editor of an enumerated field.
 */
public class UIComboField extends UIEnumField {

	private static final long serialVersionUID = 1L;

	private final JComboBox m_combo = new JComboBox();

	/**
	 * Whether the combo box is being filled or set, so that its events are no choice of the user.
	 */
	private boolean m_updating;

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 */
	public UIComboField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled) {
		super(id, searchField, writeEnabled, displayEnabled);
		m_combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int index = m_combo.getSelectedIndex();
				if (!m_updating && (index >= 0)) {
					m_currentValue = (Integer) m_values.get(index);
					generateValueChanged(m_currentValue);
				}
			}
		});
		setEditorComponent(m_combo);
	}

	/**
	 * Sets the items of the field and shows them in the combo box.
	 *
	 * @param values the values
	 * @param labels the labels
	 * @param init the initial value
	 */
	public void setItems(Vector values, Vector labels, Integer init) {
		m_values = new Vector(values);
		m_labels = new Vector(labels);
		m_updating = true;
		try {
			m_combo.removeAllItems();
			for (int i = 0; i < m_values.size(); i++) {
				m_combo.addItem(getLabel(m_values.get(i)));
			}
		} finally {
			m_updating = false;
		}
		super.setItems(values, labels, init);
	}

	/**
	 * Sets the current value of the field and selects its item; a value of no item leaves no item
	 * selected.
	 *
	 * @param value the new value
	 */
	public void setValue(Integer value) {
		super.setValue(value);
		m_updating = true;
		try {
			m_combo.setSelectedIndex(indexOf(value));
		} finally {
			m_updating = false;
		}
	}

	/**
	 * Makes the field editable or read only.
	 *
	 * @param editable true to make the field editable
	 */
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		m_combo.setEnabled(editable);
	}
}
