package css.core.screens.tools;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import pnm.util.Audit;

/**
 * Device operations of the tool screens that show their own progress.
 */
public class MessagingAdapter
{
	private static final String FILE = "MessagingAdapter";

	/** Title of the progress window of the key commit. */
	private static final String COMMIT_TITLE = "Secure Shell Keys Regeneration";

	/** Text of the progress window of the key commit. */
	private static final String COMMIT_TEXT = "The device is regenerating the Secure Shell keys. Please wait.";

	/** Key of the command that commits the public key (SNMP set). */
	private static final int COMMIT_KEY = 1;

	/** Key of the command that reads the commit status (SNMP get). */
	private static final int STATUS_KEY = 2;

	/** The value that starts the commit. */
	private static final String COMMIT_FLAG = "1";

	/** Commit status: the keys are made. */
	private static final int STATUS_DONE = 1;

	/** Commit status: the device is still making the keys. */
	private static final int STATUS_IN_PROGRESS = 2;

	/** Error of a commit that the device reports as failed. */
	private static final int COMMIT_FAILED = -1;

	/** Error of a commit that has not ended within the time-out. */
	private static final int COMMIT_TIMED_OUT = -2;

	/**
	 * Commands of the key commit: the commit itself and the read of its status.
	 */
	private static final Object c_commitRules[][] = {
		{	new Integer(COMMIT_KEY),
			new String[] {"nmaSecureShellPublicKeyCommit"},
			new String[] {"Integer"},
			new Integer(1005) },
		{	new Integer(STATUS_KEY),
			new String[] {"nmaSecureShellPublicKeyCommitStatus"},
			new String[] {"Integer"},
			new Integer(1004) }
	};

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
		Audit.audit(1011, FILE, "Enter commitSSHPublicKeyWithProgressBar(): pollIntervalMs = " + pollIntervalMs
			+ ", timeoutMs = " + timeoutMs + ", parent = " + parent);

		CmdHandler handler = new CmdHandler(new CmdHandlerRules(c_commitRules), "CommitSSHPublicKey",
			ProtocolMultiplexer.getCoreProtocolMultiplexer());

		// The bar counts the polls that the time-out allows.
		final JProgressBar progressBar = new JProgressBar(0, Math.max(1, timeoutMs / Math.max(1, pollIntervalMs)));
		final JDialog dialog = createProgressDialog(parent, progressBar);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				dialog.setVisible(true);
			}
		});

		DataObject result = handler.processSyncRequest(COMMIT_KEY, new Object[] {COMMIT_FLAG});
		int nError = result.getError();
		long startTime = System.currentTimeMillis();
		int nPolls = 0;
		boolean bDone = false;

		// Polls until the device reports the end of the commit, a request fails or the time is up.
		while (0 == nError && false == bDone)
		{
			if (System.currentTimeMillis() - startTime >= timeoutMs)
			{
				Audit.audit(1002, FILE, "The Secure Shell public key commit timed out.");
				nError = COMMIT_TIMED_OUT;
				break;
			}
			try
			{
				Thread.sleep(pollIntervalMs);
			}
			catch (InterruptedException e)
			{
				Audit.audit(1002, FILE, "Interrupted while waiting for the key commit: " + e);
			}
			final int nValue = ++nPolls;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					progressBar.setValue(nValue);
				}
			});

			result = handler.processSyncRequest(STATUS_KEY);
			nError = result.getError();
			if (0 == nError)
			{
				Object status = result.getParameterValue(0);
				int nStatus = (status instanceof Integer) ? ((Integer) status).intValue() : COMMIT_FAILED;
				if (STATUS_DONE == nStatus)
				{
					bDone = true;
				}
				else if (STATUS_IN_PROGRESS != nStatus)
				{
					Audit.audit(1002, FILE, "The device reports the key commit failed: " + status);
					nError = COMMIT_FAILED;
				}
			}
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				dialog.dispose();
			}
		});

		Audit.audit(1012, FILE, "Exit commitSSHPublicKeyWithProgressBar(): " + nError);
		return nError;
	}

	/**
	 * Creates the window that shows the progress of the key commit, centred over the window of
	 * the parent.
	 *
	 * @param parent parent of the progress bar, or null
	 * @param progressBar the progress bar
	 * @return the window, not yet shown
	 */
	private static JDialog createProgressDialog(Component parent, JProgressBar progressBar)
	{
		Window owner = (null == parent) ? null : SwingUtilities.getWindowAncestor(parent);
		JDialog dialog = new JDialog(owner, COMMIT_TITLE);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(COMMIT_TEXT), BorderLayout.NORTH);
		progressBar.setStringPainted(true);
		panel.add(progressBar, BorderLayout.CENTER);
		dialog.getContentPane().add(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		return dialog;
	}
}
