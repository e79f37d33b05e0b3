package css.core.screens.tools;

import java.awt.Component;

/**
 * Device operations of the tool screens that show their own progress.
 */
public class MessagingAdapter
{
	/**
	 * Commits the regenerated SSH public key on the device and polls until
	 * the commit is done, showing a progress bar.
	 *
	 * @param pollIntervalMs time between two polls, in milliseconds
	 * @param timeoutMs time after which the commit fails, in milliseconds
	 * @param parent parent of the progress bar
	 * @return 0 on success, an error code otherwise
	 */
	public static int commitSSHPublicKeyWithProgressBar(int pollIntervalMs, int timeoutMs, Component parent)
	{
		throw new UnsupportedOperationException();
	}
}
