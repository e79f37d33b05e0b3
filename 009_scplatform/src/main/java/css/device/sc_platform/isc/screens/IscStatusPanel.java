package css.device.sc_platform.isc.screens;

import javax.swing.JPanel;

/**
 * Tabbed status panel of the PSC 9600 (ISC) site controller.
 */
public class IscStatusPanel extends JPanel
{
	/**
	 * Writes the contents of every tab to the log file that the History tab opened.
	 */
	public void startWriteToFile()
	{
		throw new UnsupportedOperationException();
	}
}
