package pnm.ui;

/**
 * Field editor of a decimal field.
 */
public class UIFloatField extends UIConfigField {

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 * @param precision the number of decimals
	 * @param label the label, or null
	 * @param units the units, or null
	 * @param max the maximum value
	 * @param min the minimum value
	 */
	public UIFloatField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled, int precision, String label, String units, double max, double min) {
		super(id, searchField, writeEnabled, displayEnabled);
		throw new UnsupportedOperationException();
	}
}
