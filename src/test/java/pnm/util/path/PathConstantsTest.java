/*
 * Checks that the PathConstants chains read the system properties each time toString builds their
 * string, so later property changes show up.
 */
package pnm.util.path;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The path chains resolve the properties when they are turned into strings, since the constants
 * are built before common.properties is loaded.
 */
public class PathConstantsTest
{
	/**
	 * Runs both before and after each test, so that properties set in one test reach neither the
	 * next test nor the rest of the JVM.
	 */
	@Before
	@After
	public void clearProperties()
	{
		System.clearProperty("css.datadir");
		System.clearProperty("css.cacheparams");
		System.clearProperty("global.parameterfile");
		System.clearProperty("css.cacheSsh");
		System.clearProperty("css.logs");
	}

	@Test
	public void chainsReadThePropertiesWhenTheyAreUsed()
	{
		System.setProperty("css.datadir", "/old");
		System.setProperty("css.cacheparams", "/params");
		String sep = File.separator;
		// css.datadir "/old" plus css.cacheparams "/params" gives "/old/params", and the chain
		// adds a trailing separator.
		assertEquals("/old/params" + sep, PathConstants.CSS_TEMPDIR_CHAIN.toString());

		System.setProperty("css.datadir", "/data");
		System.setProperty("global.parameterfile", "param.xml");

		// Changing css.datadir alone changes the result, which shows the earlier string was not
		// kept.
		assertEquals("/data/params" + sep, PathConstants.CSS_TEMPDIR_CHAIN.toString());
		assertEquals("/data/params" + sep + "param.xml", PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());
		assertEquals("shared links are not changed by the chains that use them",
			"/data" + sep, PathConstants.CSS_DATADIR_CHAIN.toString());
	}

	@Test
	public void propertyLinksFallBackToTheirDefaults()
	{
		System.setProperty("css.datadir", "/data");
		String sep = File.separator;

		assertEquals("/data/cache/ssh" + sep + "KnownHosts.txt", PathConstants.CSS_SSH_CHAIN.toString());
		// With css.logs unset, the chain falls back to a default and gives "/data.".
		assertEquals("/data.", PathConstants.CSS_LOGS_CHAIN.toString());

		System.setProperty("css.cacheSsh", "/keys");
		// The css.cacheSsh value "/keys" is joined under datadir rather than used as an absolute
		// path.
		assertEquals("/data/keys" + sep, PathConstants.CSS_SSHDIR_CHAIN.toString());
	}
}
