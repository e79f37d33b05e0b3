package pnm.config.configwindow;

import java.util.Enumeration;

/**
 * Runtime configuration field, bound to its UI field.
 */
public class XField extends Field {

	/**
	 * Returns all XField instances loaded from the metadata.
	 *
	 * @return an enumeration of the XField instances
	 */
	public static Enumeration getInstances() {
		return instances(XField.class);
	}

	/**
	 * Applies the field's dependencies again, even if its value did not change.
	 */
	public void forceEnforceDependency() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the commit value.
	 *
	 * @return the commit value
	 */
	public String get_commit_value() {
		return getString("commit_value");
	}

	/**
	 * Returns the enum list id.
	 *
	 * @return the enum list id
	 */
	public String get_enum_list_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the UI field showing the field.
	 *
	 * @return the UI field showing the field
	 */
	public Object get_field_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the field label code.
	 *
	 * @return the field label code
	 */
	public String get_field_label_code() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the group id.
	 *
	 * @return the group id
	 */
	public Object get_group_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the window holding the field.
	 *
	 * @return the window holding the field
	 */
	public Object get_window_id() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the name of the window holding the field.
	 *
	 * @return the name of the window holding the field
	 */
	public String get_window_name() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Marks whether the field is disabled by a dependency.
	 *
	 * @param disabled true if a dependency disables the field
	 */
	public void setDisabledByDependency(boolean disabled) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the change indicator (0 valid and unmodified, 1 valid and modified, 2 invalid and modified).
	 *
	 * @param indicator the new change indicator (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 */
	public void set_change_indicator(int indicator) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the commit value.
	 *
	 * @param value the new commit value
	 */
	public void set_commit_value(String value) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the current value.
	 *
	 * @param value the new current value
	 */
	public void set_current_value(String value) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the field state (1 enabled, 0 disabled).
	 *
	 * @param state the new field state (1 enabled, 0 disabled)
	 */
	public void set_field_state(int state) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the valid flag.
	 *
	 * @param valid the new valid flag
	 */
	public void set_is_valid(int valid) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the modified flag.
	 *
	 * @param modified the new modified flag
	 */
	public void set_modified(int modified) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the saved value.
	 *
	 * @param value the new saved value
	 */
	public void set_saved_value(String value) {
		throw new UnsupportedOperationException();
	}
}
