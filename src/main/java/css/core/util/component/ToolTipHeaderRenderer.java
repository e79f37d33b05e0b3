package css.core.util.component;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A column header renderer that draws like the table header's and shows its own tool tip (a
 * column has no header renderer of its own until one is set).
 */
public class ToolTipHeaderRenderer extends DefaultTableCellRenderer
{
	/**
	 * Returns the table header's component for the cell, with this renderer's tool tip.
	 */
	public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c)
	{
		Component comp = t.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(t, v, s, f, r, c);
		if (comp instanceof JComponent)
			((JComponent)comp).setToolTipText(getToolTipText());
		return comp;
	}
}
