package pnm.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Field editor of an integer field: a text field whose tooltip gives the allowed values.
 */
public class UIIntField extends UIConfigField {

	private static final long serialVersionUID = 1L;

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 * @param width the width in characters
	 * @param label the label, or null; the window shows the label of a field itself
	 * @param units the units shown after the field, or null
	 * @param max the maximum value
	 * @param min the minimum value
	 */
	public UIIntField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled, int width, String label, String units, int max, int min) {
		super(id, searchField, writeEnabled, displayEnabled);
		setTextField(width);
		m_textField.setToolTipText(min + " .. " + max);
		if (units != null) {
			add(new JLabel(units), BorderLayout.EAST);
		}
	}
}
