package pnm.ui;

import java.util.Vector;

/**
 * Field editor of an enumerated field.
 */
public class UIEnumField extends UIConfigField {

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
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 */
	public UIEnumField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled) {
		super(id, searchField, writeEnabled, displayEnabled);
		throw new UnsupportedOperationException();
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
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the items of the field.
	 *
	 * @param values the values
	 * @param labels the labels
	 * @param init the initial value
	 */
	public void setItems(Vector values, Vector labels, Integer init) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the current value of the field.
	 *
	 * @param value the new value
	 */
	public void setValue(Integer value) {
		throw new UnsupportedOperationException();
	}
}
