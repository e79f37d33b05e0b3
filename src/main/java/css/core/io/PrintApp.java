package css.core.io;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.io.File;
import java.io.IOException;

import pnm.util.Audit;

/**
 * Prints a file
 */
public class PrintApp implements CssConstants, CssErrorCodes
{
	private static final String FILE = "PrintApp";

	/**
	 * Prints the file using the specified file name.
	 *
	 * @param  p_filename The file to be printed
	 * @return 0 on success, non-zero error code on failure
	 */
	public static int print(String p_filename)
	{
		// Returns 0 or a negative code. Each later step runs only while rc is still 0, so the
		// first failure's code is the one returned.
		Audit.audit(1011, FILE, "Enter print() g_filename " + p_filename);

		int rc = 0;
		String fileString = p_filename;
		File file = new File(fileString);

		try
		{
			fileString = file.getCanonicalPath();
		}
		catch (IOException exc)
		{
			Audit.audit(1002, FILE, "print: " + exc.toString());
			rc = -77;
		}

		if (rc == 0)
		{
			// Does the file to be printed exist?
			if (!file.exists())
			{
				Audit.error(FILE, fileString + " Does not exist");
				rc = -46;
			}

			// Get which browser to use.
			String browserString0 = System.getProperty("global.browser", System.getProperty("BROWSER"));
			// Quote the browser path
			String partialPQ = "\"";
			browserString0 = partialPQ + browserString0 + partialPQ;

			// print the file
			if (rc == 0)
			{
				try
				{
					// Open the file with its associated application
					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + fileString);
				}
				catch (IOException io)
				{
					Audit.audit(1002, FILE, "print: " + io.toString());
					rc = -96;
				}
				catch (SecurityException secex)
				{
					Audit.audit(1002, FILE, "print: " + secex.toString());
					rc = -96;
				}
			}
		}
		Audit.audit(1012, FILE, "Exit print() method " + rc);

		return rc;
	}
}
