package pnm.ui;

/**
 * Field editor of an integer field.
 */
public class UIIntField extends UIConfigField {

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 * @param width the width in characters
	 * @param label the label, or null
	 * @param units the units, or null
	 * @param max the maximum value
	 * @param min the minimum value
	 */
	public UIIntField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled, int width, String label, String units, int max, int min) {
		super(id, searchField, writeEnabled, displayEnabled);
		throw new UnsupportedOperationException();
	}
}
