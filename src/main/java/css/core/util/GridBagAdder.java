package css.core.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds components to a container with a GridBagLayout, building the
 * constraints from positional arguments.
 */
public class GridBagAdder
{
	/** Local logger instance */
	private static final CssLogger LOG = CssLogger.getCssLogger(GridBagAdder.class);

	/**
	 * Adds a component with the given constraints and no vertical padding.
	 *
	 * @param parent container to add to
	 * @param c component to add
	 * @param gridx column of the cell
	 * @param gridy row of the cell
	 * @param weightx horizontal weight
	 * @param weighty vertical weight
	 * @param gridheight number of rows
	 * @param gridwidth number of columns
	 * @param anchor GridBagConstraints anchor
	 * @param fill GridBagConstraints fill
	 * @param top top inset
	 * @param left left inset
	 * @param bottom bottom inset
	 * @param right right inset
	 * @param ipadx horizontal internal padding
	 */
	public static void add(Container parent, Component c, int gridx, int gridy,
		double weightx, double weighty, int gridheight, int gridwidth,
		int anchor, int fill, int top, int left, int bottom, int right, int ipadx)
	{
		add(parent, c, gridx, gridy, weightx, weighty, gridheight, gridwidth,
			anchor, fill, top, left, bottom, right, ipadx, 0);
	}

	/**
	 * Adds a component with the given constraints.
	 *
	 * @param parent container to add to
	 * @param c component to add
	 * @param gridx column of the cell
	 * @param gridy row of the cell
	 * @param weightx horizontal weight
	 * @param weighty vertical weight
	 * @param gridheight number of rows
	 * @param gridwidth number of columns
	 * @param anchor GridBagConstraints anchor
	 * @param fill GridBagConstraints fill
	 * @param top top inset
	 * @param left left inset
	 * @param bottom bottom inset
	 * @param right right inset
	 * @param ipadx horizontal internal padding
	 * @param ipady vertical internal padding
	 */
	public static void add(Container parent, Component c, int gridx, int gridy,
		double weightx, double weighty, int gridheight, int gridwidth,
		int anchor, int fill, int top, int left, int bottom, int right,
		int ipadx, int ipady)
	{
		LOG.enter("add");
		GridBagConstraints gbc = new GridBagConstraints(gridx, gridy,
			gridwidth, gridheight, weightx, weighty, anchor, fill,
			new Insets(top, left, bottom, right), ipadx, ipady);
		parent.add(c, gbc);
		LOG.exit("add");
	}
}
