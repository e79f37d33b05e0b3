package pnm.ui;

/**
 * Combo box editor of an enumerated field.
 */
public class UIComboField extends UIEnumField {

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
		throw new UnsupportedOperationException();
	}
}
