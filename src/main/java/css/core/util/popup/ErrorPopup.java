/*
 * Replaces Popup's logging-only showDialog, so every display overload that resolves its message
 * ends in an error dialog.
 */
package css.core.util.popup;

import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class ErrorPopup extends Popup
{
  public static final String FILE = "ErrorPopup.java" ;

  public void showDialog( String p_sMsg )
  {
   Audit.audit( 1011, FILE, "display error message message ="+p_sMsg );

   // The main application window is the dialog's parent.
   PnmDialog.error( EngineUtilities.getMainApplicationWindow(), p_sMsg );

   Audit.audit( 1012, FILE,"display error message message ="+p_sMsg);

  }
}
