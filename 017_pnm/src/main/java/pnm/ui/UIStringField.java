package pnm.ui;

/**
 * Field editor of a string field.
 */
public class UIStringField extends UIConfigField {

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 * @param uiPresentation the UI presentation (2 a wide field)
	 * @param label the label, or null
	 * @param maxLength the maximum length
	 * @param disallowedChars the characters not allowed in the value
	 */
	public UIStringField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled, int uiPresentation, String label, int maxLength, String disallowedChars) {
		super(id, searchField, writeEnabled, displayEnabled);
		throw new UnsupportedOperationException();
	}
}
