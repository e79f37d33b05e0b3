package css.device.sc_platform.isc.screens;

import javax.swing.JPanel;

/**
 * Site tab of the ISC status panel.
 */
public class SiteTab extends JPanel
{
	/**
	 * Resets the tab.
	 */
	public void initialize()
	{
		throw new UnsupportedOperationException();
	}
}
