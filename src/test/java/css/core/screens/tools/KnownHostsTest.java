package css.core.screens.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;

/**
 * Tools &gt; Known Hosts List Management as a user works it: the list of
 * cache/ssh/KnownHosts.txt, Backup to a chosen file, a refused Restore of a file that is not a
 * known hosts list (a binary file, a text file with no entry), Clear, and Restore of the backup.
 */
public class KnownHostsTest
{
	private static final String ENTRY = "127.0.0.3 ecdsa-sha2-nistp256 AAAAE2VjZHNhLXNoYTItbmlzdHAyNTYAAAAIbmlzdHAyNTYAAABBBM069U/"
		+ "D/esZ6s1IZcRw4vD258at9tGe641hDdC31oLXsvmgEAs41navgw4GQE/SAwYfT/eVtgtYUX38DUBKK9Y=";

	private static final String SCREEN = "in Known_Hosts_List_Management_Screen ";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private CSSDriverRunner m_run;

	@After
	public void tearDown()
	{
		if (m_run != null)
		{
			m_run.stop();
		}
	}

	@Test
	public void backsUpRefusesAForeignFileClearsAndRestores() throws Exception
	{
		File run = m_tmp.newFolder("run");
		File bin = CSSDriverRunner.layOut(run);
		File list = new File(run, "cache/ssh/KnownHosts.txt");
		Files.write(list.toPath(), (ENTRY + "\n").getBytes("US-ASCII"));
		// the file that the file choosers take; the test fills it in between
		File chosen = new File(m_tmp.getRoot(), "chosen.txt");
		m_run = new CSSDriverRunner(bin, "default");
		m_run.expect("STATE");
		m_run.send("file " + chosen);

		m_run.send("open Known_Hosts_List_Management");
		assertDialog("DIALOG Known Hosts List Management Screen:");
		m_run.send(SCREEN + "until m_table 127\\.0\\.0\\.3,ecdsa-sha2-nistp256,.+");
		m_run.expect("SHOW m_table=");

		m_run.send(SCREEN + "press m_btnBackupList");
		assertDialog("DIALOG Save:");
		assertDialog("DIALOG Information: Backup procedure was finished successfully. Backup file is: " + chosen);
		List<String> backup = Files.readAllLines(chosen.toPath());
		assertEquals(Files.readAllLines(list.toPath()), backup);

		// a binary file, and a text file with no entry, are refused and the list is kept
		for (byte[] foreign : new byte[][] { { 'P', 'K', 3, 4, 0, 0 }, "this is not a known hosts file\n".getBytes("US-ASCII")})
		{
			Files.write(chosen.toPath(), foreign);
			m_run.send(SCREEN + "press m_btnRestoreList");
			assertDialog("DIALOG Open:");
			assertDialog("DIALOG Error: Restore procedure was not finished successfully. Requested file " + chosen
				+ " is not a valid Known Hosts List repository.");
			assertEquals(backup, Files.readAllLines(list.toPath()));
		}

		// the confirmation is answered OK
		m_run.send(SCREEN + "press m_btnClearList");
		assertDialog("DIALOG Confirmation: Known Hosts List will be cleared. Do you want to proceed?");
		m_run.send(SCREEN + "until m_table ");
		m_run.expect("SHOW m_table=");
		assertFalse(list.exists());

		Files.write(chosen.toPath(), backup);
		m_run.send(SCREEN + "press m_btnRestoreList");
		assertDialog("DIALOG Open:");
		assertDialog("DIALOG Information: Restore procedure was finished successfully. Source file is: " + chosen);
		m_run.send(SCREEN + "until m_table 127\\.0\\.0\\.3,ecdsa-sha2-nistp256,.+");
		m_run.expect("SHOW m_table=");
		assertEquals(backup, Files.readAllLines(list.toPath()));
	}

	/**
	 * Checks that the next dialog's line starts with the text.
	 */
	private void assertDialog(String p_start) throws InterruptedException
	{
		String line = m_run.expect("DIALOG");
		assertTrue(m_run.seen(), line.startsWith(p_start));
	}
}
