package css.core.util.popup;

import css.core.util.CssConstants;

import java.util.StringTokenizer;
import java.util.Vector;

import pnm.ui.PnmDialog;
import pnm.util.Audit;

/**
 *  It contains all the function to display popups
 *  on the screen.
 */
public class Popup implements CssConstants, ErrorConstants
{
  private static final String FILE = "Popup.java" ;
  /** it has popup properties  */
  protected static PopupProperties m_popupPropertiesHndl;

  /** it sets the popup handle value */
  public static void setPopupProperties( PopupProperties p_popupPropertiesHndl )
  {
       // The handle is static and shared by every popup instance. display(int, String[]) reads it
       // directly, so it must be set before that method is called.
       m_popupPropertiesHndl = p_popupPropertiesHndl;
  }

  /**
   * Returns the message for the given code
   * @param p_nMsgId The message code
   * @return The require message string from css error file
   */
  public static String getMessageString( int p_nMsgId )
  {
    // Returns null both when no handle is set and when the id has no entry. Callers cannot tell
    // these two cases apart.
    String sReturn = null;
    String sMsgId  = null;

    Audit.audit( 1011, FILE, "Display message g_nMsgId ="+p_nMsgId );

    /* Check if the properties handler was correctly initialized */
    if ( null != m_popupPropertiesHndl )
    {
      /* Get the message from Properties */
      sMsgId  = ( new Integer( p_nMsgId ) ).toString();
      // Keys are the decimal text of the id, so 42 is looked up as "42".
      sReturn = m_popupPropertiesHndl.getProperty( sMsgId );

      /* Check if the Properties returned a defined value */
      if ( null == sReturn )
      {
        /* No message defined for this id */
        Audit.audit( 1001, FILE,"Error in getting message from Properties: "+sMsgId );
      }
    }
    else
    {
      Audit.audit( 1001, FILE, "Popup properties handler was not initialized" );
    }

    Audit.audit( 1012, FILE,"Display message sReturn ="+sReturn);
    return sReturn;
  } /* END FUNCTION getMessageString */

  /**
   * Display the popup
   * @param p_key   The key for the message from css error file
   * @param p_value The value of the item in the message string
   */
  public int display( int p_key, String p_value[] )
  {
    String sMsg       = ""; /* Message to display        */
    String sTmp1      = ""; /* Temporary variable        */
    int    nSubCount  =  0; /* Number of substitutes     */
    int    nStringIdx =  0; /* Index of strings p_tabStr   */
    boolean bEOF      = false; /* End of file flag            */
    int    nStatus    =  0; /* Decision block variable   */
    boolean bFound    = false; /* Is substitute found?      */
    String sMsgId     = null; /* Message ID from Properties */
    String sMsgStr    = null; /* Message string from        */
                              /* Properties                 */
    Vector vctTokens  = new Vector(); /* Tokens from the string */
    Audit.audit( 1011, FILE, "Display message g_key ="+p_key + " g_value ="+p_value);

    if ( 0 == nStatus )
    {
      /* Get the message for the given command */
      sMsgId = new Integer( p_key ).toString();
      sMsgStr = m_popupPropertiesHndl.getProperty( sMsgId );

      /* Check if the Properties returned a defined value */
      if ( null == sMsgStr )
      {
        /* No message defined for this id */
        nStatus = 1;
        // Status 1 means no message exists for this key. This error dialog is shown with no parent
        // window.
        PnmDialog.error( null, "Error in getting message from Properties: "+sMsgId );
      }/* END IF */

      /* Check if the message was found */
      else if ( 0 == nStatus )
      {
        /* Break down message to tokens */
        StringTokenizer objSTokens = new StringTokenizer( sMsgStr );
        // Splitting on whitespace drops the original spacing, and the rebuilt message uses single
        // spaces between tokens.
        while ( objSTokens.hasMoreTokens() )
        {
          sTmp1 = objSTokens.nextToken();
          vctTokens.addElement( sTmp1 );
          sTmp1 = "";
        }

        /* Substitute variable values to front, middle, rear */
        try
        {

          // Substitution only runs when there are no more values than tokens. Otherwise no %S is
          // replaced and the method ends with status 2.
          if( p_value.length <= vctTokens.size() )
          {
            int nI;
            for ( nI = 0; nI < vctTokens.size(); nI++ )
            {
              /* Check if this is a substitute (%S) */
              if ( vctTokens.elementAt( nI ).toString().equalsIgnoreCase( "%S" ) )
              {
                bFound = true;
                // Each %S token, matched regardless of case, takes the next value in order. More
                // %S tokens than values raises an index exception, which the catch below handles.
                vctTokens.setElementAt( p_value[nStringIdx], nI );
                nStringIdx++;
              }
            }
          }
       }
       catch( Exception e )
       {
           // This is also reached when p_value is null. Substitutions made before the exception
           // stay in place.
           Audit.audit( 1002, FILE, "Array out of bound g_value "+p_value );
       }

        /* Check if the substitution was found in the string (was needed) */
        if ( !bFound )
        {
          /* Value not found. Generate an audit error */
          nStatus = 2;
          // Status 2 means no %S substitution took place, so nothing is shown.
          Audit.error( FILE, "%S not found in message" );
          PnmDialog.error( null, "Error in getting %S in message String: "+sMsgStr );
        }

        /* Build message string */
        if ( 0 == nStatus )
        {
          int nI;
          for ( nI = 0; nI < vctTokens.size(); nI++ )
          {
            // For example, the tokens "File", "a.txt" and "missing" build "File a.txt missing "
            // with a trailing space.
            sMsg = sMsg + vctTokens.elementAt( nI ).toString() + " ";
          }

          /* Display the message */
          showDialog( sMsg );
        }

      }/* END ELSE  Check if the message was found */
    }/* END IF */

     Audit.audit( 1012, FILE,"DISPLAY MESSAGE VALUE message ="+sMsg );

     Audit.audit( 1012, FILE,"STATUS OF POPUP status ="+nStatus);

    // Returns 0 when shown, 1 when no message exists for the key, and 2 when no %S was
    // substituted.
    return nStatus;
  } /* END FUNCTION Display */

  /**
   * Displays the message directly from the message string
   * @param p_msg  The message text to be displayed
   * @return nStatus The integer value of the status
   */
  public int display( String p_msg )
  {
    int nStatus  =  0; /* Decision block variable   */
    Audit.audit( 1011, FILE, "Display message g_msg ="+p_msg);

    if ( 0 == nStatus )
    {
      /* Check if a message was given */
      if ( null == p_msg )
      {
        // Status 1 for a null message, the same code the key-based overloads use for a missing
        // message.
        nStatus = 1;

        PnmDialog.error( null, "Error in getting message from Properties: "+p_msg );
      }/* END IF */

      else
      {
        /* Display the message */
        showDialog( p_msg );
      }
    }/* END IF */

     Audit.audit( 1012, FILE,"DISPLAY MESSAGE VALUE message ="+p_msg );

     Audit.audit( 1012, FILE,"STATUS OF POPUP status ="+nStatus);

    return nStatus;
  } /* END FUNCTION Display */


  /**
   * Display the popup
   * @param p_key  The key for the respective message
   * @return nStatus Integer value of the status
   */
  public int display( int p_key )
  {
    int nStatus  =  0; /* Decision block variable   */

    String sMsg = null; /* Message  string from        */

    Audit.audit( 1011, FILE, "Display message g_key ="+p_key);

    /* Get message string for the respective message id */
    sMsg = getMessageString( p_key );

    /* Check if the message was found */
    if ( null == sMsg )
    {
      /* No message defined for this id */
      nStatus = 1;

      PnmDialog.error( null, "Error in getting message from Properties: "+p_key );
    }/* END IF */
    else
    {
      /* Display the message */
      showDialog( sMsg );
    }

    Audit.audit( 1012, FILE,"DISPLAY MESSAGE VALUE message ="+sMsg);
    Audit.audit( 1012, FILE,"STATUS OF POPUP status ="+nStatus);

    return nStatus;
  } /* END FUNCTION Display */



  /**
   * Does the actual display of the message
   * @param p_sMsg  Text to be displayed
   */
  public void showDialog( String p_sMsg )
  {
    // The base version only writes an audit entry. Subclasses override it to show the dialog, and
    // every display overload reaches that override through this call.
    Audit.audit( 1012, FILE,"DISPLAY MESSAGE VALUE g_msg    ="+p_sMsg);
  }

} //End of Popup class
