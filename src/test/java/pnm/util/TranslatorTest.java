/*
 * A translator is registered under a numeric id with a bundle name, and lookups go by that id. The
 * tests use the separate ids 90, 91 and 92 so that one test's registrations cannot change
 * another's results.
 */
package pnm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Translator's fallback: what is not translated is shown as its key, never as null.
 */
public class TranslatorTest
{
	@Test
	public void translatesFromTheBundleAndFallsBackToTheKey()
	{
		Translator.createTranslator(90, "translator-test");

		assertEquals("Open failed", Translator.defaultTranslate(90, "open_failed"));
		assertEquals("no_such_key", Translator.defaultTranslate(90, "no_such_key"));
		assertEquals("Open failed", Translator.getTranslator(90).translate("open_failed"));
	}

	@Test
	public void missingBundleOrTranslatorGivesTheKey()
	{
		// The bundle named here cannot be found, yet the translator is still created, and its
		// lookups return the key.
		Translator.createTranslator(91, "no-such-bundle");

		assertEquals("open_failed", Translator.defaultTranslate(91, "open_failed"));
		// Id 92 was never registered: getTranslator gives null, but defaultTranslate still returns
		// the key.
		assertEquals("open_failed", Translator.defaultTranslate(92, "open_failed"));
		assertNull(Translator.getTranslator(92));
	}
}
