/*
 * Shows and drives the battery equalization panel: a fixed explanation, the battery type, the
 * current equalization state and one toggle button. buildScreen creates the components and calls
 * initialize, which resets them to an unknown state and shows a wait cursor. Later the update
 * methods receive an error code plus a device value, set the labels, swap the button between its
 * ON and OFF wording, and restore the cursor. The button's text is the only record of the
 * equalization state: isBatteryEqualizationOn and updateBatteryEqualizationSet read it back to
 * decide what is on. The two methods share the "css.serialCmdPacer" system property, raising it to
 * 5000 and resetting it to 100.
 */
package css.device.sc_platform.gcpcsc.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 *
 * NAME: GcpCscBatteryEqualizationScreen
 *
 */
public class GcpCscBatteryEqualizationScreen extends GenericScreen {

   /*************************** Constant Declaration **************************/

   private final String BATEQ_LABEL_ON          = "Equalization is ON";
   private final String BATEQ_LABEL_OFF         = "Equalization is OFF";
   private final String BATEQ_LABEL_UNKNOWN     = "Equalization State is Unknown";
   private final String BAT_TYPE_ERROR          = "Error!";
   /**
    * The BAT_TYPE_n suffixes match the numeric type codes in the switch of updateBatteryType; no
    * constants exist for codes 2 to 4.
    */
   private final String BAT_TYPE_1              = "None";
   private final String BAT_TYPE_5              = "C&D TEL SERIES AGM VRLA";
   private final String BAT_TYPE_6              = "C&D MPS SERIES Gel VRLA";
   private final String BAT_TYPE_7              = "Exide Marathon AGM VRLA";
   private final String BAT_TYPE_8              = "Exide PowerFit AGM VRLA";
   private final String BAT_TYPE_9              = "Exide Sprinter AGM VRLA";
   private final String BAT_TYPE_10             = "Exide DryFit A400 Gel VRLA";
   private final String BAT_TYPE_11             = "Exide DryFit A500 Gel VRLA";
   private final String BAT_TYPE_12             = "Exide DryFit A600 Gel VRLA";
   private final String BAT_TYPE_13             = "Exide DryFit A700 Gel VRLA";
   private final String BAT_TYPE_14             = "Exide Classic Flooded Lead-Antimony";
   private final String BAT_TYPE_15             = "Exide Classic Flooded Lead-Calcium";
   private final String BAT_TYPE_16             = "Other AGM VRLA";
   private final String BAT_TYPE_17             = "Other Gel VRLA";
   private final String BAT_TYPE_18             = "Other Flooded";
   private final String BAT_TYPE_19             = "Saft Ni-Cd";
   private final String BAT_TYPE_20             = "Alcad Ni-Cd";
   private final String BAT_TYPE_21             = "Other Ni-Cd";

   /**
    * The button wording is compared case-insensitively against these two texts to recover the
    * state, so BATEQ_BTN_ON and BATEQ_BTN_OFF must stay distinct strings.
    */
   private final String BATEQ_BTN_OFF           = "Turn Equalization OFF";
   private final String BATEQ_BTN_OFF_TOOLTIP   = "Turn Battery Equalization OFF";
   private final String BATEQ_BTN_OFF_STATUS_MSG= "Click to turn Equalization OFF";
   private final String BATEQ_BTN_ON            = "Turn Equalization ON";
   private final String BATEQ_BTN_ON_TOOLTIP    = "Turn Battery Equalization ON";
   private final String BATEQ_BTN_ON_STATUS_MSG = "Click to turn Equalization ON";

   private static final String FILE             = "GcpCscBatteryEqualizationScreen";

   /****************************** Components **********************************/
   
   public  JButton      m_batteryBtn;
   /**
    * The battery type and state labels are overwritten by initialize and by every update call;
    * only m_batteryTypelbl keeps fixed text.
    */
   private JTextArea    m_batteryEquMsg;
   private JLabel       m_batteryTypelbl;
   private JLabel       m_batterytypeValue;
   private JLabel       m_batteryStateValue;
   /**
    * Kept from buildScreen so that later updates can change the status-bar message for the button
    * as its wording flips.
    */
   private StatusBarListener m_statusBarListener;

   /********************************* Methods **********************************/

   /**
    * Constructor for GcpCscBatteryEqualizationScreen
    */
   public GcpCscBatteryEqualizationScreen() {
      super();
      Audit.audit(1009, FILE, "Enter constructor method");
      Audit.audit(1010, FILE, "Exit constructor method");

   }

   /**
    * buildScreen(container)
    * Build the Battery Equalization screen
    */
   public void buildScreen(Object window, StatusBarListener statusBarListener,
                      GenericScreenMaker screenMaker) {

      Audit.audit(1009, FILE, "Enter buildScreen method" + 
                  "g_window" + window + "g_statusBarListener" + statusBarListener);

      // m_window must be set before initialize() is called further down, because initialize sets
      // the cursor on it.
      m_window = (UIInternalFrame)window;
      m_statusBarListener = statusBarListener;
      m_screenMaker = screenMaker;

      setLayout(new GridBagLayout());

      // Set up the text area that explains battery equalization.
      m_batteryEquMsg = new JTextArea();
      m_batteryEquMsg.setText("When battery equalization is turned ON, the connected device will \n" +
                              "equalize the battery for a specific period of time, which depends \n" +
                              "on the battery type, and then it will turn equalization OFF.\n\n" +

                              "Once equalization is turned ON, the CSS can be disconnected from the\n" +
                              "device.\n\n" +

                              "The user is also given the ability to turn OFF equalization before\n" +
                              "equalization has been completed for a particular type of battery.\n\n" +

                              "See on-line help for specific battery equalization times."); 

      // Disabling the text area makes it read-only, and the disabled text colour keeps the text
      // readable; the panel background makes it blend into the screen.
      m_batteryEquMsg.setBackground(getBackground());
      m_batteryEquMsg.setEnabled(false);
      m_batteryEquMsg.setDisabledTextColor(SystemColor.textText);
      m_batteryEquMsg.setFont(new Font("Courier", Font.PLAIN, 12));

      // Set up the labels and the button that turns battery
      // equalization ON and OFF.

      m_batteryTypelbl = new JLabel("Battery Type:");
      m_batterytypeValue = new JLabel();
      m_batteryStateValue = new JLabel();
      m_batteryBtn = new JButton();

      // initialize() must run after all four components above are created, since it writes text
      // into the button and both value labels.
      initialize();

      add(m_batteryEquMsg, new GridBagConstraints(
                     0, 0, 2, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER ,GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));
      // The type label and its value share grid cell (1,1) and are separated only by their left
      // insets. The label starts 180 px in and the value 280 px in, so the value begins 100 px to
      // the right of the label.
      add(m_batteryTypelbl, new GridBagConstraints(
                     1, 1, 1, 1, 0.0, 0.0,
                     GridBagConstraints.WEST ,GridBagConstraints.NONE,
                     new Insets(20, 180, 20, 0), 0, 0));
      add(m_batteryStateValue, new GridBagConstraints(
                     0, 2, 2, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER ,GridBagConstraints.NONE,
                     new Insets(0, 0, 20, 0), 0, 0));
      add(m_batterytypeValue, new GridBagConstraints(
                     1, 1, 1, 1, 0.0, 0.0,
                     GridBagConstraints.WEST ,GridBagConstraints.NONE,
                     new Insets(0, 280, 0, 0), 0, 0));
      add(m_batteryBtn, new GridBagConstraints(
                     1, 3, 1, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER ,GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));

      // The initial status message is the ON one, because initialize() has just given the button
      // its "Turn Equalization ON" text.
      m_statusBarListener.registerComponent(m_batteryBtn, BATEQ_BTN_ON_STATUS_MSG);
      
      //settig the application into the wait mode
      m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      
      // The wait cursor set here stays until one of the update methods puts the default cursor
      // back.
      Audit.audit(1009, FILE, "Exit buildScreen Method()");
   }

   /**
    * initialize
    *      Initialize the Battery Equalization screen.
    */
   public void initialize() {

      // Resets the display to a neutral state each time the screen is reused: button offers ON,
      // state unknown, type "N/A". The button's enabled state is not touched.
      Audit.audit(1009, FILE, "Enter initialize()");
      m_batteryBtn.setText(BATEQ_BTN_ON);
      m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
      m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
      m_batterytypeValue.setText("N/A");
           
      // settig the application into Wait Cursor mode
      m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      Audit.audit(1010, FILE, "Exit initialize()");

   }


   /**
    * updateBatteryType(errorCode,type)
    *      Update the battery type display.
    */
   public void updateBatteryType(int errorCode, String type) {

      int bat_type;

      // On success the type string is parsed as an integer and mapped to a label. Code 1 ("None")
      // also disables the button. Codes not listed, such as 2 to 4 or above 21, leave the previous
      // label, for example "N/A" from initialize. A non-numeric or null type, or a non-zero error,
      // shows "Error!" and disables the button.
      Audit.audit(1009, FILE, "Enter updateBatteryType " + "g_type" + type +
         "g_error" + errorCode);
      if(errorCode == 0 && type != null) {
         try {
            // Integer.parseInt does not trim whitespace: "12" gives BAT_TYPE_12, but " 12" throws
            // NumberFormatException and takes the error branch.
            bat_type = Integer.parseInt(type);
            switch(bat_type)
             {
                 case 1:
                     m_batterytypeValue.setText(BAT_TYPE_1);
                     m_batteryBtn.setEnabled(false);
                     break;
                 case 5:
                     m_batterytypeValue.setText(BAT_TYPE_5);
                     break;
                 case 6:
                     m_batterytypeValue.setText(BAT_TYPE_6);
                     break;
                 case 7:
                     m_batterytypeValue.setText(BAT_TYPE_7);
                     break;
                 case 8:
                     m_batterytypeValue.setText(BAT_TYPE_8);
                     break;
                 case 9:
                     m_batterytypeValue.setText(BAT_TYPE_9);
                     break;
                 case 10:
                     m_batterytypeValue.setText(BAT_TYPE_10);
                     break;
                 case 11:
                     m_batterytypeValue.setText(BAT_TYPE_11);
                     break;
                 case 12:
                     m_batterytypeValue.setText(BAT_TYPE_12);
                     break;
                 case 13:
                     m_batterytypeValue.setText(BAT_TYPE_13);
                     break;
                 case 14:
                     m_batterytypeValue.setText(BAT_TYPE_14);
                     break;
                 case 15:
                     m_batterytypeValue.setText(BAT_TYPE_15);
                     break;
                 case 16:
                     m_batterytypeValue.setText(BAT_TYPE_16);
                     break;
                 case 17:
                     m_batterytypeValue.setText(BAT_TYPE_17);
                     break;
                 case 18:
                     m_batterytypeValue.setText(BAT_TYPE_18);
                     break;
                 case 19:
                     m_batterytypeValue.setText(BAT_TYPE_19);
                     break;
                 case 20:
                     m_batterytypeValue.setText(BAT_TYPE_20);
                     break;
                 case 21:
                     m_batterytypeValue.setText(BAT_TYPE_21);
                     break;
                 default:
             }
         } catch (NumberFormatException e) {
            Audit.audit(1002, FILE, "Invalid Battery Type value " + e);
            m_batterytypeValue.setText(BAT_TYPE_ERROR);
            m_batteryBtn.setEnabled(false);
         }
      } else {
         Audit.audit(1002, FILE, "unable to get battery type");
         m_batterytypeValue.setText(BAT_TYPE_ERROR);
         m_batteryBtn.setEnabled(false);
         }
 
      // Runs on every path, so the window is unlocked and the cursor restored whether or not the
      // type could be read.
      m_window.unlockWindow();
      m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      Audit.audit(1010, FILE, "Exit updateBatteryType ");
   }


   /**
    *    UpdateBatteryEqualization(errorCode,result)
    *      Update Battery Equalization, either OFF or ON
    */   public void updateBatteryEqualization(int errorCode, String result) {
      // The device reply is matched case-insensitively against "ON" and "OFF". Any other reply, a
      // null reply or a non-zero error marks the state unknown and pops up an error, leaving the
      // button wording unchanged.
      Audit.audit(1009, FILE, "Enter updateBatteryEqualization " + "g_state" + result +
             "g_error" + errorCode);

      if(errorCode == 0 && result != null) {  // No error
         if (result.equalsIgnoreCase("ON")) {
            // With equalization on, the button now offers the opposite action, and its tooltip and
            // status-bar text follow.
            m_batteryBtn.setText(BATEQ_BTN_OFF);
            m_batteryBtn.setToolTipText(BATEQ_BTN_OFF_TOOLTIP);
            m_statusBarListener.updateComponent(m_batteryBtn, BATEQ_BTN_OFF_STATUS_MSG);
            m_batteryStateValue.setText(BATEQ_LABEL_ON);

         } else if (result.equalsIgnoreCase("OFF")) {
            m_batteryBtn.setText(BATEQ_BTN_ON);
            m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
            m_statusBarListener.updateComponent(m_batteryBtn, BATEQ_BTN_ON_STATUS_MSG);
            m_batteryStateValue.setText(BATEQ_LABEL_OFF);

         } else {
            m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
            Audit.audit(1002, FILE, "unable to update battery equalization");
            popupError(-620300);
         }
      } else {
         m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
         Audit.audit(1002, FILE, "unable to update battery equalization");
         popupError(-620300);
         }

       // Like updateBatteryType, this ends by unlocking the window and restoring the cursor on
       // every path.
       m_window.unlockWindow();
       m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      Audit.audit(1010, FILE, "Exit updateBatteryEqualization ");
   }        

   /**
    * updateBatteryEqualizationSet(errorCode)
    *      Update the battery equalization display.
    */
   public void updateBatteryEqualizationSet(int errorCode) {

      // After a set command, success flips the button to the opposite wording by reading its
      // current text: "Turn Equalization ON" becomes OFF with state ON, and the reverse. If the
      // text matches neither, nothing changes.
      Audit.audit(1009, FILE, "Enter updateBatteryEqualizationSet " +
         "g_error" + errorCode);
      if(errorCode == 0) { // No error
         if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_ON)) {
            m_batteryBtn.setText(BATEQ_BTN_OFF);
            m_batteryBtn.setToolTipText(BATEQ_BTN_OFF_TOOLTIP);
            m_statusBarListener.updateComponent(m_batteryBtn,
                                                BATEQ_BTN_OFF_STATUS_MSG);
            m_batteryStateValue.setText(BATEQ_LABEL_ON);

         } else if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_OFF)) {
            m_batteryBtn.setText(BATEQ_BTN_ON);
            m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
            m_statusBarListener.updateComponent(m_batteryBtn,
                                                BATEQ_BTN_ON_STATUS_MSG);
            m_batteryStateValue.setText(BATEQ_LABEL_OFF);
         }
      } else {
         // On failure the current state is read back through isBatteryEqualizationOn, and a
         // different error is shown depending on whether equalization was on.
         Audit.audit(1002, FILE, "unable to update battery equalization");

         //
         // Report the error that matches the current equalization state.
         //
         if (isBatteryEqualizationOn() == true) {
            popupError(-620302);

         } else {
            popupError(-620301);
         }
      }

      //
      // Set the serial pacer back to its normal value.
      //
      System.setProperty("css.serialCmdPacer", "100");
      // The pacer reset just above has to come after the error branch, because
      // isBatteryEqualizationOn, called there, can raise the pacer to 5000. The cursor restored
      // here may also have been set to wait by that call.
      m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      Audit.audit(1010, FILE,
                  "Exit updateBatteryEqualizationSet ");
   }

   /**
    * isBatteryEqualizationOn()
    *      Return true if battery equalization is on, false otherwise.
    */
   public boolean isBatteryEqualizationOn() {

      // Returns false only when the button reads "Turn Equalization ON"; any other text, including
      // the OFF wording, returns true. Either way the cursor is switched to wait, and the false
      // case also raises the serial pacer. A caller therefore needs a later update call to restore
      // both.
      Audit.audit(1009, FILE,
                  "Enter isBatteryEqualizationOn ");

      m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      boolean rc = true;
      if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_ON)) {
          rc=false;
          //
          // If battery equalization is about to be turned on here, then
          // lengthen the serial pacer while waiting for SC response(s)
          //
          System.setProperty("css.serialCmdPacer", "5000");
      }

      Audit.audit(1010, FILE,
                  "Exit isBatteryEqualizationOn ");

      return rc;
   }

   /**
    * handleStartSession(errorCode)
    *      Handle response from a Start Session Command.
    */
   public void handleStartSession(int errorCode) {

      // A non-zero error code from opening the session pops up an error and hides the window. On
      // success nothing is changed here.
      Audit.audit(1009, FILE, "Enter handleStartSession" + errorCode);

      if(errorCode != 0) {
          popupError(-620303);
          m_window.setVisible(false);
      }

      Audit.audit(1010, FILE, "Exit handleStartSession");
   }
}
