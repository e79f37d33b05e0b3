package pnm.ui;

import javax.swing.ImageIcon;

/**
 * Group of configuration fields.
 */
public class UIConfigGroup {

	/**
	 * Returns the row indicator of an indicator type.
	 *
	 * @param type the indicator type (0 valid and unmodified, 1 valid and modified, 2 invalid and modified)
	 * @return the indicator icon
	 */
	public static ImageIcon getIndicator(int type) {
		throw new UnsupportedOperationException();
	}
}
