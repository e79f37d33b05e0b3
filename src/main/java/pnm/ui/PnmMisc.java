package pnm.ui;

import java.math.BigDecimal;
import java.util.StringTokenizer;

import pnm.config.core.RangeFieldType;

/**
 * Miscellaneous helpers for the field editors.
 */
public class PnmMisc {

	/**
	 * Returns the number of decimals a field needs for a maximum value and an increment: the
	 * larger of the numbers of decimals the two values have. For example 30 and 1 give 0, 3.5 and
	 * 0.25 give 2.
	 *
	 * @param max the maximum value
	 * @param increment the increment
	 * @return the number of decimals, 0 for an integer field
	 */
	public static int get_precision(double max, double increment) {
		return Math.max(decimals(max), decimals(increment));
	}

	/**
	 * Returns the maximum value of a range attribute type: the largest upper bound of its ranges.
	 *
	 * @param key the attribute type key
	 * @return the maximum value
	 */
	public static double getMaxRangeValue(String key) {
		double[][] ranges = getRanges(key);
		double max = (ranges.length == 0) ? 0 : ranges[0][1];
		for (int i = 1; i < ranges.length; i++) {
			max = Math.max(max, ranges[i][1]);
		}
		return max;
	}

	/**
	 * Returns the minimum value of a range attribute type: the smallest lower bound of its ranges.
	 *
	 * @param key the attribute type key
	 * @return the minimum value
	 */
	public static double getMinRangeValue(String key) {
		double[][] ranges = getRanges(key);
		double min = (ranges.length == 0) ? 0 : ranges[0][0];
		for (int i = 1; i < ranges.length; i++) {
			min = Math.min(min, ranges[i][0]);
		}
		return min;
	}

	/**
	 * Returns the ranges of a range attribute type. The metadata gives them as a list such as
	 * "0..0,20..200"; a single number is a range of its own.
	 *
	 * @param key the attribute type key
	 * @return the ranges as {lower bound, upper bound}; none if the type is not loaded
	 */
	public static double[][] getRanges(String key) {
		RangeFieldType type = RangeFieldType.getByKeys(key);
		if ((type == null) || (type.get_ranges() == null)) {
			return new double[0][];
		}
		StringTokenizer tokens = new StringTokenizer(type.get_ranges(), ",");
		double[][] ranges = new double[tokens.countTokens()][];
		for (int i = 0; i < ranges.length; i++) {
			String range = tokens.nextToken().trim();
			int dots = range.indexOf("..");
			ranges[i] = (dots < 0) ? new double[] {Double.parseDouble(range), Double.parseDouble(range)}
				: new double[] {Double.parseDouble(range.substring(0, dots).trim()),
					Double.parseDouble(range.substring(dots + 2).trim())};
		}
		return ranges;
	}

	/**
	 * Returns the number of decimals of a value.
	 *
	 * @param value the value
	 * @return the number of decimals
	 */
	private static int decimals(double value) {
		return Math.max(0, BigDecimal.valueOf(value).stripTrailingZeros().scale());
	}
}
