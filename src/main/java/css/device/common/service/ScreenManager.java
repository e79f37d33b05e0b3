/*
 * Keeps one process-wide register of open service screens and of preclose callbacks. Static
 * synchronized methods expose it, and every one of them works on the instance last made by
 * newInstance. suspend, closeScreen and shutDown each run every preclose callback, then close the
 * screens newest first, then empty both lists. suspend also shows a wait popup, which either
 * update overload hides. shutDown marks the manager unavailable; after that registerScreen,
 * removeScreen, suspend, both updates and shutDown itself do nothing. Methods that read c_instance
 * without a null check need newInstance to have run first.
 */
package css.device.common.service;

import css.core.util.CSSUtilities;
import css.core.util.component.WaitPopup;

import java.util.Vector;

import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class ScreenManager  
{
    
  private static final String FILE = "ScreenManager";
    
  /**
   * Replaced on each newInstance call, which drops any screens and callbacks held by the previous
   * instance.
   */
  private static ScreenManager c_instance = null;
  private static ServiceMaker c_deviceServiceMaker = null;

  /**
   * Both Vectors keep insertion order, and the close loops depend on that order.
   */
  private Vector m_screens = null;
  private Vector m_listPrecloseOperations = null;
  /**
   * Set to false only by shutDown and never set back to true here. Only a new instance from
   * newInstance is available again.
   */
  private boolean m_isAvailable;
  /**
   * Non-null from suspend until an update call hides it and clears it.
   */
  private WaitPopup m_resetPopup = null;

  private ScreenManager()
  {
    Audit.audit(1009, FILE, "Enter ScreenManager()");

    m_screens = new Vector();
    m_listPrecloseOperations = new Vector();
    m_isAvailable = true;

    Audit.audit(1010, FILE, "Exit ScreenManager()");
  }

  static synchronized ScreenManager newInstance()
  {
    Audit.audit(1009, FILE, "Enter newInstance()");
    Audit.audit(1010, FILE, "Exit newInstance()");

    return (c_instance = new ScreenManager());
  }

  public static synchronized void suspend()
  {
    Audit.audit(1009, FILE, "Enter suspend()");
    if (c_instance.m_isAvailable)
    {
      for (int i=0; i < c_instance.m_listPrecloseOperations.size(); i++)
      {
        ((ServicePrecloseable) c_instance.m_listPrecloseOperations.get(i)).preclose();
      }
      
      // Counts down from size to 1 and reads index i-1. With three screens this closes indices 2,
      // 1 and 0, so the newest screen closes first.
      for (int i=c_instance.m_screens.size(); i>0; i--)
      {
        ((Serviceable) c_instance.m_screens.get(i-1)).closeScreen(true);
      }
      
      c_instance.m_screens.removeAllElements();
      c_instance.m_listPrecloseOperations.removeAllElements();
      // The popup stays up after this method returns; update clears it when the device reports
      // back.
      c_instance.m_resetPopup = new WaitPopup(null);
      c_instance.m_resetPopup.display("Please Wait While Device Resets.");
    }

    Audit.audit(1010, FILE, "Exit suspend()");
  }

  public static synchronized void closeScreen()
   {
     Audit.audit(1009, FILE, "Enter closeScreen()");
    
     // Unlike suspend, this does not check m_isAvailable, so it still closes screens after
     // shutDown. It does nothing before any instance exists.
     if (c_instance != null)
     {
        for(int i=0; i<c_instance.m_listPrecloseOperations.size(); i++)
        {
           ((ServicePrecloseable)c_instance.m_listPrecloseOperations.get(i)).preclose();
        }
    
        for(int i=c_instance.m_screens.size(); i>0; i--)
        {
           ((Serviceable)c_instance.m_screens.get(i-1)).closeScreen(true);
        }
    
        c_instance.m_listPrecloseOperations.removeAllElements();
        c_instance.m_screens.removeAllElements();
     }
    
     Audit.audit(1010, FILE, "Exit closeScreen()");
   }

   public static synchronized void registerScreen(Serviceable p_oSrvc)
   {
     Audit.audit(1009, FILE, "Enter registerScreen() g_screen = " + p_oSrvc);
     // Duplicates are ignored, and so is any screen registered after shutDown.
     if ((c_instance.m_isAvailable) && (!c_instance.m_screens.contains(p_oSrvc)))
     {
       c_instance.m_screens.add(p_oSrvc);
     }
    
     Audit.audit(1010, FILE, "Exit registerScreen()");
   }


   public static synchronized void registerPrecloseOperation(ServicePrecloseable p_oSrvcPreclosable)
   {
     Audit.audit(1009, FILE, "Enter registerPrecloseOperation() p_oSrvcPreclosable = " + p_oSrvcPreclosable);
    
     // Checks only that an instance exists, not availability, so callbacks added after shutDown
     // are kept and run on a later closeScreen.
     if  ((c_instance != null) && (!c_instance.m_listPrecloseOperations.contains(p_oSrvcPreclosable)))
     {
        c_instance.m_listPrecloseOperations.add(p_oSrvcPreclosable);
     }
    
     Audit.audit(1010, FILE, "Exit registerPrecloseOperation()");
   }


   public static synchronized void removeScreen(Serviceable p_oSrvc)
   {
     Audit.audit(1009, FILE, "Enter removeScreen() g_screen = " + p_oSrvc);
     if (c_instance.m_isAvailable)
     {
       c_instance.m_screens.removeElement(p_oSrvc);
     }
    
     Audit.audit(1010, FILE, "Exit removeScreen()");
   }


   public static synchronized void removePrecloseOperation(ServicePrecloseable p_oSrvcPreclosable)
   {
     Audit.audit(1009, FILE, "Enter removePrecloseOperation() p_oSrvcPreclosable = " + p_oSrvcPreclosable);
    
     if (c_instance != null)
     {
        c_instance.m_listPrecloseOperations.removeElement(p_oSrvcPreclosable);
     }
    
     Audit.audit(1010, FILE, "Exit removePrecloseOperation()");
   }


   public static synchronized void update(boolean p_bRestarted)
   {
     Audit.audit(1009, FILE, "Enter update()");
    
     if (c_instance.m_isAvailable)
     {
        // Null when no suspend came before, in which case only the result message below is shown.
        if (c_instance.m_resetPopup != null)
        {
            c_instance.m_resetPopup.hide();
            c_instance.m_resetPopup = null;
        }
        
        // false means the wait for the restart timed out, which gives an error dialog. true only
        // writes a success line to the status bar.
        if (p_bRestarted == false)
        {
            PnmDialog.error( EngineUtilities.getMainApplicationWindow(), "Timed Out While Waiting For Device To Be Restarted" );
        }                     
        else
        {
            EngineUtilities.getMainApplicationWindow().getStatusBar().update("Device is restarted successfully");
        }
     }
    
     Audit.audit(1010, FILE, "Exit update()");
   }


   public static synchronized void update()
   {
    Audit.audit(1009, FILE, "Enter update()");
    
    // Hides the reset popup without reporting success or timeout to the user.
    if ((c_instance.m_isAvailable) && (c_instance.m_resetPopup != null))
    {
        c_instance.m_resetPopup.hide();
        c_instance.m_resetPopup = null;
    }
    
    Audit.audit(1010, FILE, "Exit update()");
   }


   public static synchronized void shutDown()
   {
      Audit.audit(1009, FILE, "Enter shutDown()");
    
      if (c_instance.m_isAvailable)
      {
         // Disables the service menu before the screens close.
         CSSUtilities.disableServiceMenu();
    
         // Unlike suspend and closeScreen, this runs the callbacks newest first.
         for(int i = c_instance.m_listPrecloseOperations.size(); i>0; i--)
         {
             ((ServicePrecloseable)c_instance.m_listPrecloseOperations.get(i-1)).preclose();
         }
    
         c_instance.m_listPrecloseOperations.removeAllElements();
    
         for(int i=c_instance.m_screens.size(); i>0; i--)
         {
             ((Serviceable)c_instance.m_screens.get(i-1)).closeScreen(true);
         }
    
         c_instance.m_screens.removeAllElements();
    
         c_instance.m_isAvailable = false;
      }
    
      Audit.audit(1010, FILE, "Exit shutDown()");
   }


   /**
    * Held in a static field apart from c_instance, so it survives newInstance and shutDown.
    */
   public static synchronized void setDeviceServiceMakerHandle(ServiceMaker p_deviceServiceMaker)
   {
       Audit.audit(1009, FILE, "Enter setDeviceServiceMakerHandle()");
       c_deviceServiceMaker = p_deviceServiceMaker;
    
       Audit.audit(1010, FILE, "Exit setDeviceServiceMakerHandle()");
   }


   public static synchronized ServiceMaker getDeviceServiceMakerHandle()
   {
       Audit.audit(1009, FILE, "Enter/Exit setDeviceServiceMakerHandle()");
       return c_deviceServiceMaker;
   }




}
