/*
 * Replaces Popup's logging-only showDialog, so a display call whose message is found shows a
 * warning dialog.
 */
package css.core.util.popup;

import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class WarningPopup extends Popup
{
  public static final String FILE = "WarningPopup.java" ;

  public void showDialog( String p_sMsg )
  {
    Audit.audit( 1011, FILE, "display warning message message ="+p_sMsg);
    // The parent window is the main application window.
    PnmDialog.warning( EngineUtilities.getMainApplicationWindow(),p_sMsg );
    Audit.audit( 1012, FILE, "display warning message message ="+p_sMsg);

  }

}
