/*
 * Hosts the CM alignment screen as a two-tab panel: oscillator alignment first, battery
 * equalization second. It also answers the Serviceable calls that drive the screen. The
 * constructor creates both tab panels, and buildScreen must run before initialize, realTimeUpdate
 * or any closeScreen overload, because it sets m_window and the tab pane. startSession hands back
 * the calibration key, and handleStartSession closes the screen if the session failed.
 * realTimeUpdate and closeScreen(int) reach into the oscillator tab's public m_alignBtn and
 * m_noteLbl to end an alignment run. Three closeScreen overloads differ in how far they tear down:
 * report and reset, hide and deregister, or close the frame.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CmAlignment extends JPanel
   implements DeviceConstants, DeviceErrorCodes, CmTranslationInfoRules,
               CssConstants, Serviceable
{
   /**
    * Audit source name used by the later methods; the earlier ones pass toString() instead.
    */
   public static final String FILE = "CmAlignment";
   private UIInternalFrame m_window;
   private JTabbedPane m_alignmentTab;

   public ErrorPopup m_errorPopup = new ErrorPopup();
   public InfoPopup m_infoPopup = new InfoPopup();

   /**
    * Public so that this class and callers can reach the tabs' widgets; those widgets exist only
    * after each tab's own buildScreen has run.
    */
   public CmAlignmentOscillator m_alignOsc;
   public CmBatteryEqualizationAlignment m_batteryEqualization;

   /*************************************************************************
   * Description:This constructor creates the oscillator alignment and
   *       battery equalization panels.
   *
   ***********************************************************************/
   public CmAlignment()
   {
      Audit.audit(1009, toString(), "Enter constructor method");

      // The tab panels are created here but stay empty until buildScreen, so initialize or
      // realTimeUpdate before buildScreen would hit null widgets.
      m_alignOsc = new CmAlignmentOscillator();
      m_batteryEqualization = new CmBatteryEqualizationAlignment();

      Audit.audit(1010, toString(), "Exit constructor method");
   }

   /*************************************************************************
   * Description:
   * Creates the alignment screen with the oscillator alignment and
   * battery equalization tabs.
   *
   * @param     g_window window to be created
   * @param     g_statusBarListener status listener associated w/the screen
   *
   **************************************************************************/
   public void buildScreen(Object g_window, StatusBarListener g_statusBarListener)
   {
      Audit.audit(1009, toString(), 
         "Enter buildScreen() arguments: g_window = "+g_window+
         ", g_statusBarListener = "+g_statusBarListener);

      //instanciate windows
      m_window = (UIInternalFrame) g_window;
        
      // Each tab is filled before it is added to the tab pane, and each tab keeps its own
      // reference to the frame and listener.
      m_alignOsc.buildScreen(m_window, g_statusBarListener);
      m_batteryEqualization.buildScreen(m_window, g_statusBarListener);
    
      m_alignmentTab = new JTabbedPane();
      m_alignmentTab.addTab("Oscillator Alignment", m_alignOsc);
      m_alignmentTab.addTab("Battery Equalization", m_batteryEqualization);
      GridBagAdder.add(this, m_alignmentTab,
               0,0,
               1.0,1.0,
               1, 1,
               GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
               0,0,0,0,0);

      // The wait cursor is left on; handleStartSession, realTimeUpdate and closeScreen(int) set it
      // back to the default.
      m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      Audit.audit(1010, toString(), "Exit buildScreen() ");
   }

   /*************************************************************************
   * Description:
   * Resets both tabs and selects the first one
   *
   **************************************************************************/
   public void initialize()
   {
      Audit.audit(1009, toString(), "Enter initialize()");
        
      m_alignOsc.initialize();
      m_batteryEqualization.initialize();

      // Index 0 is the oscillator tab because it was added first in buildScreen.
      m_alignmentTab.setSelectedIndex(0);
      m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      Audit.audit(1010, toString(), "Exit initialize()");
   }

   /*************************************************************************
   * Description:
   *      Reports a failed close and resets the align button and cursor.
   *
   * @param  g_error the status of the request.
   **************************************************************************/
   public void closeScreen (int g_error)
   {
         Audit.audit(1009, toString(), "Enter closeScreen method ");
         // Only a non-zero status shows the popup; the button and label reset below run in both
         // cases.
         if (g_error != 0)
         {
             Audit.audit(1002,toString(), "Unable to close screen ");
             m_errorPopup.display(-393271);
         }

         //Reset Align Button and Label
         m_alignOsc.m_alignBtn.setEnabled(true);
         m_alignOsc.m_noteLbl.setText("");

         m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
         Audit.audit(1010, toString(), "Exit closeScreen method ");
   }
    /*************************************************************************
     * Handle a message update received.
     *
     * @param g_update
     **************************************************************************/
    public void realTimeUpdate(Object g_update)
    {
        Object value = null;
        RealTimeDataObject rtDataObj = null;

        // A null update skips straight to the exit audit; an object of another type throws
        // ClassCastException here.
        rtDataObj = (RealTimeDataObject)g_update;
        Audit.audit(1009, toString(), "Enter realTimeUpdate"+g_update);
        if (rtDataObj != null)
        {
            if (rtDataObj.getError() == 0)
            {     
                try
                {
                    // Only the first name in the update is examined; if getName throws
                    // NotFoundException, it is only audited and the button state is left as it
                    // was.
                    String name = rtDataObj.getName(0);

                    // "Alignment" ends a run: the info popup appears only while the window is
                    // visible, but the button, label and cursor are always reset.
                    if (name.equals ("Alignment"))
                    {
                        if (m_window.isVisible())
                        {
                            m_infoPopup.display(-393267);
                        }
                        m_alignOsc.m_alignBtn.setEnabled(true);
                        m_alignOsc.m_noteLbl.setText("");
                        m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
                    }
                    else if(name.equals ("AlignmentError"))
                    {
                        // Clearing the tab's status flag makes later successful updateAlignment
                        // calls skip disabling the button and showing the progress note; m_status
                        // starts true and is changed only through setRTSErrorStatus.
                        m_alignOsc.setRTSErrorStatus(false);
                        if (m_window.isVisible())
                        {      
                            m_errorPopup.display(-393268);
                            // The unlock is done only when the window is visible, unlike the
                            // error-code branch below, which always unlocks.
                            m_window.unlockWindow();
                        }
                        m_alignOsc.m_alignBtn.setEnabled(true);
                        m_alignOsc.m_noteLbl.setText("");
                        m_window.setCursor(new Cursor (Cursor.DEFAULT_CURSOR));
                    }
                }
                catch (NotFoundException exception)
                {
                    Audit.audit(1002, toString(), "Name not found ");
                }
            }
            else
            {
                // A non-zero error code other than these two cases changes nothing on screen.
                switch (rtDataObj.getError())
                {
                    case -393268:
                        m_errorPopup.display(-393268);
                        m_alignOsc.m_alignBtn.setEnabled(true);
                        m_alignOsc.m_noteLbl.setText("");
                        m_window.unlockWindow();
                        m_window.setCursor(new Cursor (Cursor.DEFAULT_CURSOR));
                        break;
                    case -262160:
                        m_errorPopup.display(-262160);
                        // This uses the no-argument overload, so the window is unlocked, hidden
                        // and removed from ScreenManager.
                        closeScreen();
                        break;
                }
            }
        }
        Audit.audit(1010, toString(), "Exit realTimeUpdate ");
    }

   /*************************************************************************
   * Description: This method returns the calibration parameters.
   ***********************************************************************/
   public Object[] startSession()
   {
      Audit.audit(1009, toString(), "Enter start session");

      // Both bytes are zero, and the table is cmAlignmentRules from CmTranslationInfoRules; the
      // returned array keeps the order type, action, table.
      Byte CALIBRATION_TYPE = new Byte((byte)0x00);
      Byte CALIBRATION_ACTION = new Byte((byte)0x00);
      Object[][] CALIBRATION_TABLE = cmAlignmentRules;
                
      Object[] key = { CALIBRATION_TYPE, CALIBRATION_ACTION, CALIBRATION_TABLE};
      Audit.audit(1010, toString(), "Exit start session "+key);
        
      return key;
   }

    /*************************************************************************
    * Description: This method performs following
    *      -  Restores the cursor and closes the screen if the
    *         session could not be started.
    *
    * @param g_error the status of the request.
    ***********************************************************************/
    public void handleStartSession(int g_error)
    {
        Audit.audit(1009, toString(), "Enter handleStartSession"+g_error);

        // The cursor is reset before the status check so it is restored on success and failure
        // alike.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if(g_error != 0)
        {
            // The message is passed as the key "unable_to_start_session", and the dialog is shown
            // before the screen closes.
            PnmDialog.error (m_window, "unable_to_start_session");  
            closeScreen();
        }
      
        Audit.audit(1010, toString(), "Exit handleStartSession");
    }

   /*************************************************************************
   * Description:
   *      Unlocks and hides the window and removes the screen.
   **************************************************************************/
   public void closeScreen()
   {
      Audit.audit(1009, FILE, "Enter TestMeasurement:closeScreen");

      // The null check lets this overload run even before buildScreen; the screen is removed from
      // ScreenManager either way.
      if (m_window != null)
      {
          m_window.unlockWindow();
          m_window.setVisible(false);
      }

      ScreenManager.removeScreen(this);
      Audit.audit(1010, FILE, "Exit TestMeasurement:closeScreen");
   }

   /*************************************************************************
   * Description: This method performs following
   *            - Initializes the screen
   *
    **************************************************************************/
   public void startScreen()
   {
      Audit.audit(1009, FILE, "Enter startScreen()");

      // Only delegates to initialize, so buildScreen must already have run.
      initialize();

      Audit.audit(1010, FILE, "Exit startScreen()");
   }

   /*************************************************************************
   * Description:
   *      Closes the window.
   **************************************************************************/
   public void closeScreen (boolean g_cleanup)
   {
      Audit.audit(1009, FILE, "Enter closeScreen(): g_cleanup = "+g_cleanup);

      // When true, the frame is closed through setClosed; if that close is vetoed, the exception
      // is swallowed and the frame stays open.
      if (g_cleanup)
      {
         try
         {
            m_window.setClosed (true);
         }
         // closing was vetoed
         catch (PropertyVetoException exception){}
      }
      else
      {
         // When false, the frame is only unlocked and hidden, without being closed or removed from
         // ScreenManager.
         m_window.unlockWindow();
         m_window.setVisible(false);
      }
      Audit.audit(1010,FILE, "Exit closeScreen()");
   }

}
