package css.core.util.popup;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import pnm.ui.PnmDialog;
import pnm.util.Audit;

/*
 * This class defines the properties to be used by css components.
 * It reads messages and informations from the error files and creates a table of messages
 * at runtime. This table is used by the components to display messages/dialogs during operation.
 *
 */

public class PopupProperties
       extends Properties
       implements CssConstants, CssErrorCodes
{
  /* Constants */
  /** css error file    */
  private static final String CSS_ERROR_FILE       = "csserror.txt";

  /** properties of the css error file */
  private static Properties c_property = null;

  /**
   * This is the Default Constructor used to initialise the properties of the csserror file
   */

  public PopupProperties()
  {
     /* Standard constructor - call base constructor */
     super();

     /* Load the Properties from the Error File */
     c_property = this;

     // This is a relative path, so the file is looked up in the process working directory.
     File csserrorFile = new File(CSS_ERROR_FILE);
     if (csserrorFile.exists())
     {
       try (FileInputStream in = new FileInputStream(csserrorFile))
       {
           this.load(in);
       }
       catch (IOException fnf)
       {
            Audit.audit(1002, toString(),
                        "File Not Found "+fnf.getMessage() );
       }
     }
     else
     {
       Audit.audit(1002, toString(),
                           "File Not found exception "+CSS_ERROR_FILE);
       // A missing file leaves the table empty, so every later lookup returns null.
       PnmDialog.error(null,"Unable to display messages "+CSS_ERROR_FILE);
     }
   }

  /**
   * Loads into the most recently constructed PopupProperties, and entries with keys already
   * present are overwritten. Returns -72 if no instance exists or the file is missing. A read
   * error is only audited and still returns 0.
   */
  public static int addMessages( String p_sFileName)
  {
    int nStatus = 0;
    File Properties = new File(p_sFileName);
    if ( c_property != null)
    {
     if (Properties.exists())
     {
        try (FileInputStream in = new FileInputStream(Properties))
        {
            c_property.load(in );
        }
        catch (IOException fnf)
        {
            Audit.audit(1002, "PopupProperties",
                            "File Not Found "+fnf.getMessage() );

        }
     }
     else
     {
       Audit.audit(1002, "PopupProperties",
                               "File Not found exception "+p_sFileName);
       nStatus = -72;
     }
   }
   else
   {
      Audit.audit(1002, "PopupProperties",
                                  "Handle of property is null ");
      nStatus = -72;


   }
   return nStatus;
  }

}
