package pnm.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.AbstractDocument;

/**
 * Field editor of a string field: a text field that takes none of the disallowed characters and
 * no more than the maximum length. A value shown by setValue is shown as it is, so that a value
 * that is not valid can be seen and corrected.
 */
public class UIStringField extends UIConfigField {

	private static final long serialVersionUID = 1L;

	private final int m_maxLength;

	private final String m_disallowedChars;

	/**
	 * Class constructor.
	 *
	 * @param id the field id
	 * @param searchField true for a search field
	 * @param writeEnabled true if the field can be written
	 * @param displayEnabled true if the field is displayed
	 * @param uiPresentation the UI presentation (2 a wide field)
	 * @param label the label, or null; the window shows the label of a field itself
	 * @param maxLength the maximum length
	 * @param disallowedChars the characters not allowed in the value, or null
	 */
	public UIStringField(String id, boolean searchField, boolean writeEnabled, boolean displayEnabled, int uiPresentation, String label, int maxLength, String disallowedChars) {
		super(id, searchField, writeEnabled, displayEnabled);
		m_maxLength = maxLength;
		m_disallowedChars = (disallowedChars == null) ? "" : disallowedChars;
		setTextField((uiPresentation == 2) ? 24 : 12);
	}

	/**
	 * Creates a text field that drops typed or pasted disallowed characters and text beyond the
	 * maximum length (if it is above 0). A value that {@link #setValue(String)} shows is taken as
	 * it is.
	 *
	 * @return the text field
	 */
	protected JTextField createTextField() {
		JTextField field = new JTextField();
		((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
			public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes)
					throws BadLocationException {
				replace(bypass, offset, 0, text, attributes);
			}

			public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes)
					throws BadLocationException {
				if (isSettingValue()) {
					super.replace(bypass, offset, length, text, attributes);
					return;
				}
				StringBuilder allowed = new StringBuilder();
				for (int i = 0; (text != null) && (i < text.length()); i++) {
					if (m_disallowedChars.indexOf(text.charAt(i)) < 0) {
						allowed.append(text.charAt(i));
					}
				}
				int room = m_maxLength - (bypass.getDocument().getLength() - length);
				if ((m_maxLength > 0) && (allowed.length() > Math.max(room, 0))) {
					allowed.setLength(Math.max(room, 0));
				}
				super.replace(bypass, offset, length, allowed.toString(), attributes);
			}
		});
		return field;
	}
}
