package pnm.ui;

/**
 * Miscellaneous helpers for the field editors.
 */
public class PnmMisc {

	/**
	 * Returns the number of decimals a field needs for a maximum value and an increment.
	 *
	 * @param max the maximum value
	 * @param increment the increment
	 * @return the number of decimals, 0 for an integer field
	 */
	public static int get_precision(double max, double increment) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the maximum value of a range attribute type.
	 *
	 * @param key the attribute type key
	 * @return the maximum value
	 */
	public static double getMaxRangeValue(String key) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the minimum value of a range attribute type.
	 *
	 * @param key the attribute type key
	 * @return the minimum value
	 */
	public static double getMinRangeValue(String key) {
		throw new UnsupportedOperationException();
	}
}
