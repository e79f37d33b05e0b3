package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Base class of the field editors of configuration fields and table columns. A field editor is a
 * panel showing the change indicator of the field beside its editor component (a text field unless
 * the subclass puts another one). Each value the field takes, by an edit or by
 * {@link #setValue(String)}, is reported to the property change listeners of
 * {@link #VALUE_PROPERTY} as its text. As a table column editor it gives the cell editor and
 * renderer of the column. An editor implementing {@link UIComponentIfc} has its component put
 * beside the indicator when it is added to a container.
 */
public abstract class UIConfigField extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Name of the property whose change listeners get the values of the field.
	 */
	public static final String VALUE_PROPERTY = "value";

	/**
	 * Background of a modified value.
	 */
	private static final Color MODIFIED_COLOR = new Color(255, 255, 190);

	/**
	 * Background of a value that is not valid.
	 */
	private static final Color ERROR_COLOR = new Color(255, 190, 190);

	/**
	 * The handler told about user operations on the field, an OperationHandlerIfc, or null.
	 */
	protected Object m_operationHandler;

	/**
	 * The object passed to the operation handler with each operation.
	 */
	protected Object m_applicationInterface;

	/**
	 * The text field of a text editor, or null.
	 */
	protected JTextField m_textField;

	/**
	 * The label showing the change indicator.
	 */
	private final JLabel m_indicator = new JLabel(UIConfigGroup.getIndicator(0));

	/**
	 * The editor component, or null before the subclass puts it.
	 */
	private Component m_editor;

	/**
	 * Whether the value can be edited.
	 */
	private boolean m_writeEnabled;

	/**
	 * Whether setValue is putting a value in the text field, whose document events then are not
	 * reported.
	 */
	private boolean m_settingText;

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 */
	public UIConfigField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled) {
		super(new BorderLayout(4, 0));
		setName(id);
		setOpaque(false);
		add(m_indicator, BorderLayout.WEST);
		m_writeEnabled = writeEnabled;
		setVisible(displayEnabled);
	}

	/**
	 * Tells the listeners of the field that its value changed.
	 *
	 * @param value the new value
	 */
	protected void generateValueChanged(Object value) {
		firePropertyChange(VALUE_PROPERTY, null, String.valueOf(value));
	}

	/**
	 * Puts the editor component beside the indicator.
	 *
	 * @param editor the editor component
	 */
	protected void setEditorComponent(Component editor) {
		m_editor = editor;
		add(editor, BorderLayout.CENTER);
		setEditable(m_writeEnabled);
	}

	/**
	 * Puts the component of an editor that implements UIComponentIfc beside the indicator, when
	 * the field is first added to a container.
	 */
	public void addNotify() {
		super.addNotify();
		if ((m_editor == null) && (this instanceof UIComponentIfc)) {
			setEditorComponent(((UIComponentIfc) this).getComponent());
		}
	}

	/**
	 * Makes this a text editor: puts a text field of the given width, whose edits are reported as
	 * the values of the field.
	 *
	 * @param columns the width in characters
	 */
	protected void setTextField(int columns) {
		m_textField = createTextField();
		m_textField.setColumns(columns);
		m_textField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				textChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				textChanged();
			}

			public void changedUpdate(DocumentEvent e) {
				textChanged();
			}
		});
		setEditorComponent(m_textField);
	}

	/**
	 * Creates a text field of this editor, for the field itself or for a table cell. Subclasses
	 * restrict what can be typed.
	 *
	 * @return the text field
	 */
	protected JTextField createTextField() {
		return new JTextField();
	}

	/**
	 * Returns whether setValue is putting a value in the text field.
	 *
	 * @return true while a value is set
	 */
	protected boolean isSettingValue() {
		return m_settingText;
	}

	/**
	 * Reports an edit of the text field.
	 */
	private void textChanged() {
		if (!m_settingText) {
			generateValueChanged(m_textField.getText());
		}
	}

	/**
	 * Shows a value and reports it to the listeners.
	 *
	 * @param value the value, its text
	 */
	public void setValue(String value) {
		m_settingText = true;
		try {
			m_textField.setText(value);
		} finally {
			m_settingText = false;
		}
		generateValueChanged(m_textField.getText());
	}

	/**
	 * Makes the field editable or read only.
	 *
	 * @param editable true to make the field editable
	 */
	public void setEditable(boolean editable) {
		m_writeEnabled = editable;
		if (m_textField != null) {
			m_textField.setEditable(editable);
		}
	}

	/**
	 * Returns whether the field can be edited.
	 *
	 * @return true if it is editable
	 */
	public boolean isEditable() {
		return m_writeEnabled;
	}

	/**
	 * Shows the change indicator of the field: its icon, and the background of the editor (light
	 * yellow for a modified value, light red for a value that is not valid).
	 *
	 * @param type the indicator type (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 */
	public void setIndicator(int type) {
		m_indicator.setIcon(UIConfigGroup.getIndicator(type));
		if (m_editor instanceof JComponent) {
			JComponent editor = (JComponent) m_editor;
			editor.setBackground((type == 2) ? ERROR_COLOR : (type == 1) ? MODIFIED_COLOR
				: (editor instanceof JTextField) ? UIManager.getColor("TextField.background") : null);
			editor.setOpaque((type != 0) || (editor instanceof JTextField));
			editor.repaint();
		}
	}

	/**
	 * Creates the cell editor of a table column edited by this field.
	 *
	 * @return the cell editor
	 */
	public TableCellEditor createCellEditor() {
		return new DefaultCellEditor(createTextField());
	}

	/**
	 * Creates the cell renderer of a table column edited by this field.
	 *
	 * @return the renderer, or null for the table's own
	 */
	public TableCellRenderer createCellRenderer() {
		return null;
	}
}
