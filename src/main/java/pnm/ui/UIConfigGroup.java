package pnm.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Group of configuration fields: a titled panel holding one labelled field per line, or a
 * configuration table.
 */
public class UIConfigGroup extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Class constructor.
	 *
	 * @param title the title of the group
	 */
	public UIConfigGroup(String title) {
		super(new GridBagLayout());
		setBorder(BorderFactory.createTitledBorder(title));
	}

	/**
	 * Returns the row indicator of an indicator type.
	 *
	 * @param type the indicator type (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 * @return the indicator icon
	 */
	public static ImageIcon getIndicator(int type) {
		switch (type) {
			case 1:
				return UIConstants.MODIFIED_ICON;
			case 2:
				return UIConstants.ERROR_ICON;
			default:
				return UIConstants.CLEAR_ICON;
		}
	}

	/**
	 * Adds a field on a line of its own, after its label.
	 *
	 * @param label the label
	 * @param field the field
	 */
	public void addField(String label, Component field) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = getComponentCount() / 2;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 4, 2, 4);
		add(new JLabel(label), c);
		c.gridx = 1;
		c.weightx = 1;
		add(field, c);
	}

	/**
	 * Adds a table, filling the group.
	 *
	 * @param table the table
	 */
	public void addTable(Component table) {
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		add(table, c);
	}
}
