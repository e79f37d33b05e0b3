package css.core.util.component;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * A <code>JTextfield</code> extension that also sends notification
 * of an action event when that <code>JTextfield</code> loses focus.
 *
 */
public class CssJFocusTextField
extends JTextField
implements FocusListener {
	/**
	 * Registers itself so every focus loss fires the action listeners, as pressing Enter would.
	 * Listeners may therefore get an event even when the text did not change.
	 */
	public CssJFocusTextField() {
      addFocusListener(this);
	}
   
   /* focusGained(FocusEvent)
    * 
    * Handles the gaining of focus.
    *
    * @param p_event   details of the event.
    */
   public void focusGained (FocusEvent p_event) {
      // We don't want to do anything when this component gets focus.
   } // end of focusGained(FocusEvent)
   
   /* focusLost(FocusEvent)
    * 
    * Handles the losing of focus. The only thing this does above
    * and beyond the routine processing is fire an Action event.
    *
    * @param p_event   details of the event.
    */
   public void focusLost (FocusEvent p_event) {
      fireActionPerformed(); 
   } // end of focusLost(FocusEvent)	
}
