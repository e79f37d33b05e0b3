package pnm.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

/*
 * UICheckField - creates a check box for an enum field.
 *
 */
public class UICheckField extends UIEnumField implements ActionListener, UIComponentIfc {
	private static final String FILE = "UICheckField";
	
	private JCheckBox m_checkBox;

	/*
	 * Class constructor.
	 */
	public UICheckField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled) {
		
		super(id, searchField, writeEnabled, displayEnabled);
		m_currentValue = null;
		m_checkBox = new JCheckBox();
		// The box is enabled only for search fields at first; setState can change this later.
		m_checkBox.setEnabled(searchField);
		m_checkBox.addActionListener(this);
		
	}

	/*
	 * Gets the CheckBox component to put on layout.
	 *
	 * @return JCheckBox
	 *
	 * @see UIComponentIfc
	 */
	
	public Component getComponent() {
		return m_checkBox;
	}
	
	/*
	 * Implements the UIComponentIfc interface.
	 * Sets the state of the component
	 */
	public void setState(boolean state) {
		m_checkBox.setEnabled(state);
	}

	public void setItems(Vector values, Vector labels, Integer init, int bundleId) {
		m_enumListId = bundleId;
		setItems(values, labels, init);
	}

	/**
	 * values and labels are not used; init sets both the shown state and the initial value.
	 */
	public void setItems(Vector values, Vector labels, Integer init) {
		
		setValue(init);
		m_initialValue = init;
	}

	/*
	 * Sets the current value of the Enum data field.
	 */
	public void setValue(Integer value) {
		
		if (value != null) {
			// Any non-zero value checks the box, and 0 unchecks it.
			m_checkBox.setSelected(value.intValue() == 0 ? false : true);
			m_currentValue = value;
		} else {
			// A null value leaves both the box and m_currentValue unchanged.
			Audit.error(FILE, "Setting non-search enum to null");
		}
	}

	/*
	 * This method is an implementation of the ActionListener interface.
	 * It captures the user event and stores the check box state as the
	 * current value of the field.
	 *
	 * @param event ActionEvent the event representing the user action
	 */
	
	public void actionPerformed(ActionEvent event) {
		
        	Audit.audit(103, FILE, event.toString());
		
		// Stored as 1 or 0, so a value of 5 set earlier reads back as 1 after a click.
		m_currentValue = new Integer(m_checkBox.isSelected() ? 1 : 0);

		
		// The handler is told before the value-changed event goes out.
		if (m_operationHandler != null) {
			((OperationHandlerIfc)m_operationHandler).operationSelected("checkBoxSelect", m_applicationInterface);
		}

		generateValueChanged(m_currentValue);

	}
	
}
