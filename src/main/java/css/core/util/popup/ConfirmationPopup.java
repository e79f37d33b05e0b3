package css.core.util.popup;

import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 *  It contains function to display confirm popup on the
 *  screen & also it gives result of the popup displayed .
 */
public class ConfirmationPopup extends Popup
{
  public static final String FILE = "ConfirmationPopup.java" ;

  /** contains the status of the popup whether it is yes or no */
  private boolean m_popupStatus = false ;

  /**
   *  It displays a confirmation popup on the screen and stores
   *  the answer of the user.
   *
   *  @param p_sMsg           Message for the popup.
   */
  public void showDialog( String p_sMsg )
  {
    Audit.audit( 1011, FILE, "display confirm message message ="+p_sMsg);
    // The answer is kept in the field so getStatus can read it after the dialog closes; each later
    // call replaces it.
    m_popupStatus = PnmDialog.confirm( EngineUtilities.getMainApplicationWindow(),p_sMsg );
    Audit.audit( 1012, FILE, "display confirm message message ="+p_sMsg
                                  +"PopupStatus " + " m_popupStatus = "+ m_popupStatus);
   }

  /**
   *  It returns the status of the popup.
   */
  public boolean getStatus()
  {
    // Returns false until showDialog has been called at least once.
    Audit.audit( 1012, FILE,"PopupStatusm_popupStatus = "+ m_popupStatus);
	return m_popupStatus;
  }
} //End of ConfirmationPopup class
