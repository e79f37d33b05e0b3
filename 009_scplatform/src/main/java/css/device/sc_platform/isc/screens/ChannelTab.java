package css.device.sc_platform.isc.screens;

import javax.swing.JPanel;

/**
 * Channel tab of the ISC status panel.
 */
public class ChannelTab extends JPanel
{
	/**
	 * Resets the tab.
	 */
	public void initialize()
	{
		throw new UnsupportedOperationException();
	}
}
