import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;

/**
 * CSSDriver's start as a user runs it, with File > Exit and the window's close button:
 * each start is a JVM of its own (CSSDriverRunner), in a run folder laid out as start.sh lays
 * it out, from app/bin and the default shell app/shell/default.
 */
public class CSSDriverTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private File m_bin;

	private final List<CSSDriverRunner> m_runs = new ArrayList<CSSDriverRunner>();

	@Before
	public void setUp() throws Exception
	{
		m_bin = CSSDriverRunner.layOut(m_tmp.newFolder("run"));
	}

	@After
	public void tearDown()
	{
		for (CSSDriverRunner run : m_runs)
		{
			run.stop();
		}
	}

	@Test
	public void startShowsTheMainWindowOfTheShell() throws Exception
	{
		CSSDriverRunner run = start();

		assertEquals("showing=true title=Configuration/Service_Software menus=File,View,Tools,Security,Service(disabled),Help"
			+ " toolbar=true:9 statusbar=true checked=Show_Status_Bar,Show_Tool_Bar,Enable_Field_Help",
			run.state("showing", "title", "menus", "toolbar", "statusbar", "checked"));

		run.send("click Exit");
		assertEquals(0, run.exitCode());
	}

	@Test
	public void menuSelectionReachesTheHandlerTheShellNames() throws Exception
	{
		CSSDriverRunner run = start();
		run.expect("STATE");

		// View > Show Status Bar: the shell names css.core.operationhandlers.CssDefaultMenuHandler,
		// which gets the item id as operation name.
		run.send("click Show_Status_Bar");
		assertEquals("statusbar=false checked=Show_Tool_Bar,Enable_Field_Help", run.state("statusbar", "checked"));
		run.send("click Show_Status_Bar");
		assertEquals("statusbar=true checked=Show_Status_Bar,Show_Tool_Bar,Enable_Field_Help",
			run.state("statusbar", "checked"));

		// File > Close: CSSDriver loads the shell again into the same window.
		run.send("click Close");
		assertEquals("menus=File,View,Tools,Security,Service(disabled),Help mainwindows=1",
			run.state("menus", "mainwindows"));

		run.send("click Exit");
		assertEquals(0, run.exitCode());
	}

	@Test
	public void exitSavesTheWindowPlaceAndTheNextStartRestoresIt() throws Exception
	{
		CSSDriverRunner first = start();
		first.expect("STATE");
		first.send("bounds 40 50 900 700");
		first.expect("STATE");
		first.send("click Exit");
		assertEquals(0, first.exitCode());

		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(new File(m_bin.getParentFile(), "window.properties")))
		{
			saved.load(in);
		}
		assertEquals("900", saved.getProperty("css.MainWindowWidth"));
		assertEquals("700", saved.getProperty("css.MainWindowHeight"));
		assertEquals("40", saved.getProperty("css.MainWindowXpos"));
		assertEquals("50", saved.getProperty("css.MainWindowYpos"));
		assertEquals("false", saved.getProperty("css.MainWindowFullscreen"));

		CSSDriverRunner second = start();
		assertEquals("bounds=40,50,900,700", second.state("bounds"));
		// The window's close button runs the exit handler too.
		second.send("close");
		assertEquals(0, second.exitCode());
	}

	@Test
	public void aSecondStartIsRefusedWhileOneRuns() throws Exception
	{
		CSSDriverRunner first = start();
		first.expect("STATE");

		CSSDriverRunner second = start();
		assertEquals("DIALOG Error: Another instance of CSS is already running. Only one instance can run at a time.",
			second.expect("DIALOG"));
		assertEquals(254, second.exitCode());
		// the refused start left the running instance's lock in place
		CSSDriverRunner third = start();
		assertEquals("DIALOG Error: Another instance of CSS is already running. Only one instance can run at a time.",
			third.expect("DIALOG"));
		assertEquals(254, third.exitCode());

		first.send("click Exit");
		assertEquals(0, first.exitCode());
	}

	private CSSDriverRunner start() throws IOException
	{
		CSSDriverRunner run = new CSSDriverRunner(m_bin, "default");
		m_runs.add(run);
		return run;
	}
}
