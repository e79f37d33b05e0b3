package pnm.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Field editor of a decimal field: a text field whose tooltip gives the allowed values.
 */
public class UIFloatField extends UIConfigField {

	private static final long serialVersionUID = 1L;

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 * @param precision the number of decimals
	 * @param label the label, or null; the window shows the label of a field itself
	 * @param units the units shown after the field, or null
	 * @param max the maximum value
	 * @param min the minimum value
	 */
	public UIFloatField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled, int precision, String label, String units, double max, double min) {
		super(id, searchField, writeEnabled, displayEnabled);
		setTextField(10);
		String format = "%." + precision + "f";
		m_textField.setToolTipText(String.format(format, Double.valueOf(min)) + " .. "
			+ String.format(format, Double.valueOf(max)));
		if (units != null) {
			add(new JLabel(units), BorderLayout.EAST);
		}
	}
}
