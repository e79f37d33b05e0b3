package css.core.util;

import java.util.Comparator;

/**
 * Sorts an array in place with a shell sort.
 */
public class ShellSort
{
	/** Local logger instance */
	private static final CssLogger LOG = CssLogger.getCssLogger(ShellSort.class);

	/**
	 * Sorts the array in place into the order given by the comparator.
	 *
	 * @param a array to sort
	 * @param c comparator of the elements
	 */
	public static void sort(Object[] a, Comparator c)
	{
		LOG.enter("sort");
		int gap = 1;
		// Knuth's gap sequence 1, 4, 13, 40, ...
		while (gap < a.length / 3)
		{
			gap = 3 * gap + 1;
		}
		for (; gap > 0; gap = gap / 3)
		{
			for (int i = gap; i < a.length; i++)
			{
				Object value = a[i];
				int j = i;
				while (j >= gap && c.compare(a[j - gap], value) > 0)
				{
					a[j] = a[j - gap];
					j = j - gap;
				}
				a[j] = value;
			}
		}
		LOG.exit("sort");
	}
}
