package pnm.config.configwindow;

import java.util.Enumeration;

import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

/**
 * Runtime configuration field, bound to its UI field. Besides its current value it holds the
 * committed value (taken by the last commit of the windows, EngineUtilities.applyChangeToWindow)
 * and the saved value (the one last read or written to a parameter file). Its field id is the UI
 * field showing it (the configuration table for a table cell), its window id the Swing window and
 * its group id the Swing group, or the row id for a table cell.
 */
public class XField extends Field {

	/**
	 * Returns all XField instances.
	 *
	 * @return an enumeration of the XField instances
	 */
	public static Enumeration getInstances() {
		return instances(XField.class);
	}

	/**
	 * Applies the field's dependencies again, even if its value did not change: the current value
	 * is shown again and checked, as after an edit.
	 */
	public void forceEnforceDependency() {
		PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", new Object[] {get_current_value(), Boolean.FALSE}), this);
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
	 * Returns the UI field showing the field.
	 *
	 * @return the UI field showing the field
	 */
	public Object get_field_id() {
		return getAttribute("field_id");
	}

	/**
	 * Returns the field label code.
	 *
	 * @return the field label code
	 */
	public String get_field_label_code() {
		return getString("field_label_code");
	}

	/**
	 * Returns the group id.
	 *
	 * @return the group id
	 */
	public Object get_group_id() {
		return getAttribute("group_id");
	}

	/**
	 * Returns the window holding the field.
	 *
	 * @return the window holding the field
	 */
	public Object get_window_id() {
		return getAttribute("window_id");
	}

	/**
	 * Returns the name of the window holding the field.
	 *
	 * @return the name of the window holding the field
	 */
	public String get_window_name() {
		return getString("window_name");
	}

	/**
	 * Returns the valid flag.
	 *
	 * @return 1 if the current value is valid, 0 if not
	 */
	public int get_is_valid() {
		return getInt("is_valid");
	}

	/**
	 * Returns the change indicator.
	 *
	 * @return the change indicator (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 */
	public int get_change_indicator() {
		return getInt("change_indicator");
	}

	/**
	 * Marks whether the field is disabled by a dependency.
	 *
	 * @param disabled true if a dependency disables the field
	 */
	public void setDisabledByDependency(boolean disabled) {
		setAttribute("disabled_by_dependency", Boolean.valueOf(disabled));
	}

	/**
	 * Sets the change indicator (0 valid and unmodified, 1 valid and modified, 2 invalid and modified).
	 *
	 * @param indicator the new change indicator (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 */
	public void set_change_indicator(int indicator) {
		setAttribute("change_indicator", Integer.valueOf(indicator));
	}

	/**
	 * Sets the commit value.
	 *
	 * @param value the new commit value
	 */
	public void set_commit_value(String value) {
		setAttribute("commit_value", value);
	}

	/**
	 * Sets the current value.
	 *
	 * @param value the new current value
	 */
	public void set_current_value(String value) {
		setAttribute("current_value", value);
	}

	/**
	 * Sets the field state (1 enabled, 0 disabled).
	 *
	 * @param state the new field state (1 enabled, 0 disabled)
	 */
	public void set_field_state(int state) {
		setAttribute("field_state", Integer.valueOf(state));
	}

	/**
	 * Sets the valid flag.
	 *
	 * @param valid the new valid flag
	 */
	public void set_is_valid(int valid) {
		setAttribute("is_valid", Integer.valueOf(valid));
	}

	/**
	 * Sets the modified flag.
	 *
	 * @param modified the new modified flag
	 */
	public void set_modified(int modified) {
		setAttribute("modified", Integer.valueOf(modified));
	}

	/**
	 * Sets the saved value.
	 *
	 * @param value the new saved value
	 */
	public void set_saved_value(String value) {
		setAttribute("saved_value", value);
	}
}
