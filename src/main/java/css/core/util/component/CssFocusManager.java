package css.core.util.component;

import javax.swing.DefaultFocusManager;

/**
 * Focus manager of the application on JVMs older than 1.3.
 */
public class CssFocusManager extends DefaultFocusManager
{
	/**
	 * Creates the focus manager.
	 */
	public CssFocusManager()
	{
		super();
	}
}
