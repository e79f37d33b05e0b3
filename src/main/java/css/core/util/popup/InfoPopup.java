/*
 * Replaces Popup's logging-only showDialog, so a display call that resolves its message shows an
 * information dialog.
 */
package css.core.util.popup;

import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class InfoPopup extends Popup
{
  public static final String FILE = "InfoPopup.java" ;

  public void showDialog( String p_sMsg )
  {
    Audit.audit( 1011, FILE, "display information message message =" + p_sMsg);
    // Anchored on the main application window.
    PnmDialog.info( EngineUtilities.getMainApplicationWindow(),p_sMsg );
    Audit.audit( 1012, FILE,"display information message message ="+p_sMsg);
  }
}
