package css.core.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is associated with JTextField and represents the One line of the
 * document.
 */
public class OneLineDocument extends PlainDocument
{

	/**
	 * Inserts a string into a document.
	 * 
	 * @see javax.swing.text.AbstractDocument#insertString(int,
	 *      java.lang.String, javax.swing.text.AttributeSet)
	 */
	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException
	{
		// An insert containing a newline is dropped whole, not stripped, so pasting multi-line
		// text inserts nothing.
		if (str.indexOf("\n") != -1)
			return;

		super.insertString(offs, str, a);
	}
}
