package css.core.util.component;

import pnm.ui.UIInternalFrame;

/**
 * Internal frame of the CSS status screens; it can be locked, and while it
 * is, its CssGlassPane blocks the input.
 */
public class CssUIInternalFrame extends UIInternalFrame
{
	/**
	 * Creates the frame with a CssGlassPane as its glass pane.
	 *
	 * @param title the title
	 */
	public CssUIInternalFrame(String title)
	{
		super(title);
		setGlassPane(new CssGlassPane(this));
	}
}
