package css.core.screens.tools;

import css.core.connection.ConnectionInfo;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.util.CssConstants;
import css.core.util.DateAndTimeConversion;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 * The SetDateAndTime class provides a panel from which a user can set the device
 * date and time and enable/disable NTP server overwritting date and time
 *
 */

public class SetDateAndTime extends JPanel implements CssConstants, ActionListener {

    private static final long serialVersionUID = 1L;
	final int JANUARY_DAYS    = 31;
    final int FEBRUARY_DAYS   = 28;
    final int FEBRUARY_DAYS_LEAP_YEAR = 29;
    final int MARCH_DAYS      = 31;
    final int APRIL_DAYS      = 30;
    final int MAY_DAYS        = 31;
    final int JUNE_DAYS       = 30;
    final int JULY_DAYS       = 31;
    final int AUGUST_DAYS     = 31;
    final int SEPTEMBER_DAYS  = 30;
    final int OCTOBER_DAYS    = 31;
    final int NOVEMBER_DAYS   = 30;
    final int DECEMBER_DAYS   = 31;

    final int FEBRUARY        = 2;

    /**
     * These are the device codes for the NTP overwrite flag, and they are also compared against
     * values read back from the device.
     */
    final int BOX_CHECKED    = 1;
    final int BOX_UNCHECKED  = 2;

    private JTextField m_dateTFld;
    private JTextField m_timeTFld;
    private JCheckBox  m_ntpOverwriteCkBox;

    public JButton   m_okBtn;
    public JButton   m_applyBtn;
    private JButton   m_cancelBtn;

    private JLabel  m_pcDate;
    private JLabel  m_pcTime;

    private ErrorPopup m_errorPopup      = new ErrorPopup();

    /**
     * Starts true, is cleared by a failed set or failed validation, and is read by
     * wasDateAndTimeSet.
     */
    public  boolean  m_dateTimeSet        = true;
    public  boolean  m_isDeviceActive     = true;

    /**
     * Index 0 is January. February holds the non-leap length, and isValidDate handles the 29-day
     * case.
     */
    private int[]      m_daysOfMonth        = { JANUARY_DAYS,
                                                FEBRUARY_DAYS,
                                                MARCH_DAYS,
                                                APRIL_DAYS,
                                                MAY_DAYS,
                                                JUNE_DAYS,
                                                JULY_DAYS,
                                                AUGUST_DAYS,
                                                SEPTEMBER_DAYS,
                                                OCTOBER_DAYS,
                                                NOVEMBER_DAYS,
                                                DECEMBER_DAYS };
    private JDialog m_window;

    private static final String FILE = "SetDateAndTimeScreen";

      /**
       * This constructor creates a SetDateAndTime object.
       */
    public SetDateAndTime() {
        Audit.audit(1009, FILE, "Enter SetDateAndTime Constructor");
        Audit.audit(1010, FILE, "Exit " + "SetDateAndTime Constructor ");
    }


    /**
     * This method builds the SetDateAndTime screen.
     *
     * @param g_window            Parent window for this screen.
     * @param g_statusBar         Parent statusBar for this screen. *
     */

    public void buildScreen( JDialog g_window, UIStatusBar g_statusBar) {

        Audit.audit( 1011, FILE, "Enter buildScreen() arguments: g_window = " +
                     g_window + ", g_statusBar = " + g_statusBar);

        // Every callback and initialize dereferences m_window and the fields created here, so
        // buildScreen must run before any of them.
        m_window = g_window;

        setLayout(new GridBagLayout());

        // Create the panel where the current date and time will be displayed.
        JPanel pcPanel = new JPanel();
        pcPanel.setName("PC Date and Time");
        pcPanel.setLayout(new GridBagLayout());

        JLabel dateLbl = new JLabel("Date");
        dateLbl.setToolTipText( new String( "Current date on PC. Use Windows' Control Panel to change."));
        GridBagAdder.add(pcPanel, dateLbl, 0, 0, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         10, 10, 5, 90, 0);

        Date date = new Date();
        SimpleDateFormat slimjim = new SimpleDateFormat("yyyy-MM-dd");
        m_pcDate = new JLabel( slimjim.format(date) );

        GridBagAdder.add(pcPanel, m_pcDate, 1, 0, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         10, 60, 5, 70, 0);

        JLabel timeLbl = new JLabel("Time");
        timeLbl.setToolTipText( new String( "Current time on PC. Use Windows' Control Panel to change."));
        GridBagAdder.add(pcPanel, timeLbl, 0, 1, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         0, 10, 5, 90, 0);

        SimpleDateFormat slimjim2 = new SimpleDateFormat("HH:mm:ss");
        m_pcTime = new JLabel( slimjim2.format(date) );

        GridBagAdder.add(pcPanel, m_pcTime, 1, 1, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         0, 60, 5, 70, 0);

        pcPanel.setBorder( BorderFactory.createTitledBorder("PC Date And Time"));
        GridBagAdder.add(this, pcPanel, 0, 0, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         0, 0, 10, 0, 0);

        // Create the panel where the device date and time will be displayed.
        JPanel devicePanel = new JPanel();
        devicePanel.setName("Device Date and Time");
        devicePanel.setLayout(new GridBagLayout());

        int panelRow=0;

        JLabel dDatePanelLbl = new JLabel("Date (YYYY-MM-DD)");
        dDatePanelLbl.setToolTipText("Displays device date in YYYY-MM-DD");
        // panelRow++ places the label on the current row and then advances the counter, so the
        // field uses panelRow - 1. For example, the label goes to row 0, panelRow becomes 1, and
        // the field goes to 1 - 1 = 0.
        GridBagAdder.add(devicePanel, dDatePanelLbl, 0, panelRow++, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         10, 10, 5, 40, 0);

        m_dateTFld = new JTextField(11);
        m_dateTFld.addActionListener(this);
        GridBagAdder.add(devicePanel, m_dateTFld, 1, panelRow-1, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         10, 20, 5, 10, 0);

       JLabel dTmPanelLbl = new JLabel("Time (HH:MM:SS)");
       dTmPanelLbl.setToolTipText("Displays device time in HH:MM:SS");
       GridBagAdder.add(devicePanel, dTmPanelLbl, 0, panelRow++, 0.0, 0.0, 1, 1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        0, 10, 5, 40, 0);

       m_timeTFld = new JTextField(11);
       m_timeTFld.addActionListener(this);
       GridBagAdder.add(devicePanel, m_timeTFld, 1, panelRow-1, 0.0, 0.0, 1, 1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        0, 20, 5, 10, 0);

        JLabel ntpPanelLbl = new JLabel("Enable NTP Overwrite");
        ntpPanelLbl.setToolTipText("Overwrite date and time set by user");
        GridBagAdder.add(devicePanel, ntpPanelLbl, 0, panelRow++, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         20, 10, 5, 30, 0);

        m_ntpOverwriteCkBox=new JCheckBox();
        GridBagAdder.add(devicePanel, m_ntpOverwriteCkBox, 1, panelRow-1, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         20, 20, 5, 10, 0);


         // With connection type 0 the NTP checkbox starts disabled. setDeviceState can later
         // enable or disable it again from the port status.
         if ( ConnectionInfo.getConnectionType() == 0 ) {
            m_ntpOverwriteCkBox.setEnabled(false);
         }

         // Now apply the border
         devicePanel.setBorder( BorderFactory.createTitledBorder("Device Date And Time"));
         GridBagAdder.add(this, devicePanel, 0, 1, 0.0, 0.0, 1, 1,
                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                          0, 0, 10, 0, 0);

         JPanel button_panel = new JPanel();
         button_panel.setLayout(new GridBagLayout());

         // initialize buttons.
         m_okBtn = new JButton("OK");
         m_okBtn.setPreferredSize(new Dimension(85, 30));
         m_okBtn.setMinimumSize(new Dimension(85, 30));
         m_okBtn.setToolTipText("Close the screen after setting the device date and time");
         GridBagAdder.add(button_panel, m_okBtn, 0, 0, 0.0, 0.0, 1, 1,
                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                          10, 15, 0, 15, 0);
        m_applyBtn = new JButton("Apply");
        m_applyBtn.setToolTipText("Program the device's internal date and time");
        m_applyBtn.setPreferredSize(new Dimension(85, 30));
        m_applyBtn.setMinimumSize(new Dimension(85, 30));
        GridBagAdder.add(button_panel, m_applyBtn, 1, 0, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         10, 10, 0, 15, 0);

        m_cancelBtn = new JButton("Cancel");
        m_cancelBtn.addActionListener(this);
        m_cancelBtn.setToolTipText("Close the screen without setting the device date and time");
        m_cancelBtn.setPreferredSize(new Dimension(85, 30));
        m_cancelBtn.setMinimumSize(new Dimension(85, 30));
        GridBagAdder.add(button_panel, m_cancelBtn, 2, 0, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         10, 10, 0, 20, 0);
        GridBagAdder.add(this, button_panel, 0, 2, 0.0, 0.0, 1, 1,
                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                         10, 0, 0, 0, 0);

        StatusBarListener handler = new StatusBarListener(g_statusBar);
        handler.registerComponent( m_dateTFld,
                                   new String("Date Format YYYY-MM-DD. Range:" + "1970-01-01" + ":"+
                                              "2033-12-31"));
        handler.registerComponent( m_timeTFld,
                                   new String("Enter the device time in HH:MM:SS format."));
        handler.registerComponent( m_ntpOverwriteCkBox,
                                   new String("Check/Uncheck to allow the NTP Server" +
                                              " to overwrite the date and time."));
        handler.registerComponent( m_okBtn,
                                   new String("Click this button to exit the screen after" +
                                              " setting the device date and time."));
        handler.registerComponent( m_applyBtn,
                                   new String("Click this button to set device date and time."));
        handler.registerComponent( m_cancelBtn,
                                   new String("Click this button to exit the screen without" +
                                              " setting the device date and time."));
        // The wait cursor stays until a device callback or actionPerformed resets it to
        // DEFAULT_CURSOR.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:buildScreen ");
    }

    public void initialize() {
        // The active flag is set back to true each time the screen opens, until setDeviceState
        // reports otherwise.
        m_isDeviceActive=true;
        Audit.audit( 1009, FILE, "Enter SetDateAndTime:initialize");
        Date date = new Date();
        SimpleDateFormat slimjim = new SimpleDateFormat("yyyy-MM-dd");
        m_pcDate.setText( slimjim.format(date) );
        SimpleDateFormat slimjim2 = new SimpleDateFormat("HH:mm:ss");
        m_pcTime.setText( slimjim2.format(date) );
        // Device fields start empty and are filled only by the updateDateTime callbacks. PC labels
        // are refreshed from the local clock on every open.
        m_dateTFld.setText("");
        m_timeTFld.setText("");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:initialize ");
    }


    /**
    * Listens to the button selected by the user.
    * @param e Button selected by the user.
    */
    public void actionPerformed( ActionEvent e ) {

        Audit.audit( 1009, FILE, "Enter actionPerformed Command:" +
                     e.getActionCommand() + " Param:" + e.paramString());
        // actionPerformed handles only Cancel and the two text fields, because no listener is
        // added to OK or Apply in buildScreen. The cursor is reset to default for every event.
        if (e.getSource() == m_cancelBtn) {
            m_window.setVisible(false);
        } else if (e.getSource()==m_dateTFld) {
            if (!isValidDate())
                Audit.audit(1002, FILE, "Error parsing date");
        } else if (e.getSource() == m_timeTFld) {
           if (!isValidTime())
               Audit.audit(1002, FILE, "Error parsing time");
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE,
                     "Exit SetDateAndTime:actionPerformed ");
    }

    /**
       * Called when starting command session with device.
       * @param g_error Status of the function called to set device date and time.
       */
    public void handleStartSession(int g_error) {
        Audit.audit( 1009, FILE, "Enter SetDateAndTime:handleStartSession "+g_error);
        // The screen closes only when the session fails to start. On success it stays up for the
        // device reads that follow.
        if ( g_error != 0) {
            m_errorPopup.display(-84);
            m_window.setVisible( false);
            Audit.audit(1002, FILE, "Unable to initialize screen.");
        }
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:handleStartSession");
    }

    /**
     * Called to update the hardware version in the data object.
     *
     * @param g_error              Status of the function called to get
     *                             hardware version.
     * @param g_hardwareVers       The hardware version.
     */
    public void updateHardwareVersion( int g_error, String g_hardwareVers) {
        Audit.audit( 1009, FILE, " Enter updateHardwareVersion() g_error" +
                     g_error + "g_hardwareVers" + g_hardwareVers );
        // A failed version read closes the screen. The version string itself is only logged.
        if (g_error != 0) {
            m_errorPopup.display(g_error);
            m_window.setVisible(false);
        }
        Audit.audit( 1010, FILE, "Exit updateHardwareVersion()");
    }


    /**
     * Method to get the date and time input by the user.
     * @return  Seconds since the epoch (GMT) as a string.
     */
    public Object[] setDateTimeValue( )
    {
        Audit.audit( 1009, FILE, "Enter SetDateAndTime:setDateTimeValue");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    	String inDate = new String( m_dateTFld.getText() + " " + m_timeTFld.getText()) ;
        Date start_date;
        Object[] data= {null};
        try {
        	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        	// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        	// failing. For example, "2024-02-30" parses as 2024-03-01. The range rules are
        	// enforced by isValidDate, not by this parse.
        	start_date = sdf.parse( inDate );
            // Seconds since the epoch in GMT. For example, "1970-01-02 00:00:00" gives 86400000
            // ms, which becomes 86400. The int cast holds values up to 2147483647, which is
            // 2038-01-19 03:14:07 GMT.
            int epochTime = (int) (start_date.getTime() / 1000);
            Integer date = new Integer( epochTime);
            // On success the result is a one-element array holding the seconds as a decimal
            // string. On a parse failure it stays {null} and popup -63 is shown.
            data = new Object[] { date.toString()};
        } catch (ParseException pe) {
            m_errorPopup.display(-63);
            Audit.audit(1002, FILE, "Error parsing date and time");
        }
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:setDateTimeValue data=" + data);
        return data;
    }
    /**
    * Method to get the device date input by the user.
    * @return  String in YYYY/MM/DD format
    */
   public Object[] setDeviceDate( )
   {
       String  dateString = null;
       Object[] data= {null};
       Audit.audit( 1009, FILE, "Enter setDeviceDate");
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
       SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
       String inDate = new String( m_dateTFld.getText()) ;
       Date start_date;

       try {
           sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
           sdf2.setTimeZone(TimeZone.getTimeZone("GMT"));

           start_date = sdf.parse( inDate );
           dateString = sdf2.format( start_date );
           // The date is returned as one element in slash form. If parsing fails, data stays
           // {null}.
           data = new Object[] {dateString};

       } catch (ParseException pe) {
           m_errorPopup.display(-63);
           Audit.audit(1002, FILE, "Error parsing date and time");
       }
       Audit.audit( 1010, FILE, "Exit SetDateAndTime:setDeviceDate dateString=" +  dateString);
       return data;
   }

   /**
   * Method to get the device time input by the user.
   * @return  String in HH:MM:SS format
   */
  public Object[] setDeviceTime( )
  {
	  String timeString = null;
      Object[] data= {null};
      Audit.audit( 1009, FILE, "Enter setDeviceTime");
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
      String inTime = new String( m_timeTFld.getText()) ;
      Date start_date;

      try {
          sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
          start_date = sdf.parse( inTime );
          // The same GMT formatter parses and formats the text, so the time round-trips without a
          // zone shift and is normalised. For example, "7:5:3" becomes "07:05:03". Leniently,
          // "25:00:00" becomes "01:00:00".
          timeString = sdf.format( start_date );
          data = new Object[] {timeString};
      } catch (ParseException pe) {
          m_errorPopup.display(-63);
          Audit.audit(1002, FILE, "Error parsing date and time");
      }
      Audit.audit( 1010, FILE, "Exit SetDateAndTime:setDeviceTime timeString=" +  timeString);
      return data;
  }
    /**
       * Method to update the data object with the date returned from the device.
       *
       * @param g_error            Status of the function using to get date and time.
       * @param g_dateTimeValue    The date and time returned from the device.
       */
    public void updateDateTimeGet( int g_error, Integer g_dateTimeValue) {
        Audit.audit( 1009, FILE, "Enter SetDateAndTime:updateDateTimeGet g_error" +
                     g_error + "g_dateTimeValue1" + g_dateTimeValue);
        // Fields are filled only when the read succeeded, and the conversion uses the device value
        // as whole seconds. The cursor is reset on both paths.
        if (g_error != 0) {
            Audit.audit(1002, "Error with getting Date and Time value.",
            "Error=" + g_error);
            m_errorPopup.display(-59);
        } else {
            m_dateTFld.setText( DateAndTimeConversion.getDate(g_dateTimeValue.intValue()));
            m_timeTFld.setText( DateAndTimeConversion.getTime(g_dateTimeValue.intValue()));
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateDateTimeGet");
    }
    /**
       * Method to update the data object with the date returned from the device.
       *
       * @param g_error            Status of the function using to get date and time.
       * @param g_dateTime         The date and time returned from the device.
       */
    public void updateDateTimeInit( int g_error, String g_dateTime) {
        Audit.audit( 1009, FILE, "Enter SetDateAndTime:updateDateTimeInit g_error" +
                     g_error + "g_dateTime" + g_dateTime);
        if (g_error != 0) {
            Audit.audit(1002, "Error with getting Date and Time value.",
            "Error=" + g_error);
            m_errorPopup.display(-59);
        } else {
           // The device text is "yyyy/MM/dd.HH:mm:ss", for example "2024/03/05.14:07:09", which
           // fills "2024-03-05" and "14:07:09". Parsing and formatting use the same default zone,
           // so the fields match the device string.
           SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd.HH:mm:ss");

           try {
               Date date = sdf.parse(g_dateTime);
               SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
               m_dateTFld.setText(sdf2.format(date));
               SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm:ss");
               m_timeTFld.setText( sdf3.format(date));
           } catch (ParseException pe) {
               // On a malformed device string both fields keep their previous text and no popup is
               // shown. Only the audit log records the failure.
               Audit.audit(1002, FILE, "Error parsing date and time");
           }

        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateDateTimeInit");
    }

    /**
    * Converts the check box state to the device value.
    * @return "2" if not selected
    *         "1" if selected.
    */
    public Object[] setNtpOverwriteValue() {
        Audit.audit(1009, FILE, "Enter SetDateAndTime:setNtpOverwriteValue ");
        Object[] data = {null};
        // The device takes 1 for overwrite enabled and 2 for disabled, sent as strings, never 0.
        if (m_ntpOverwriteCkBox.isSelected()) {
             data = new Object[] { new Integer(BOX_CHECKED).toString()};
        } else {
             data = new Object[] { new Integer(BOX_UNCHECKED).toString()};
        }
        Audit.audit(1010, FILE,"Exit SetDateAndTime:setNtpOverwriteValue data="+data);
        return data;
    }

    /**
       * Method to update the data object with the g_value returned from the device.
       *
       * @param g_error    Status of the function used to get the NTP Overwrite value.
       * @param g_value    The NTP Overwrite returned from the device.
       */
    public void updateNtpOverwriteGet( int g_error, Integer g_value){
        Audit.audit( 1009, FILE, "Enter SetDateAndTime:updateNtpOverwriteGet Value=" + g_value);
        if (g_error != 0) {
            Audit.audit(1002, "Error with getting NTP Overwrite value.",
            "Error=" + g_error);
            m_errorPopup.display(-61);
        } else {
            // Only the value BOX_CHECKED (1) checks the box. The value 2, and any other value,
            // leaves it unchecked.
            if (g_value.intValue()==BOX_CHECKED)
                m_ntpOverwriteCkBox.setSelected(true);
            else
                m_ntpOverwriteCkBox.setSelected(false);
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateNtpOverwriteGet g_value=" + g_value);
    }


  /**
     * This function is called to update the screen after the device date and time has
     * been set.
     *
     * @param g_error       Status of the function call to get the date and time.
     */
    public void updateDateTimeSet( int g_error) {
        Audit.audit(1009, FILE, "Enter SetDateAndTime:updateDateTimeSet : g_error "+g_error);
        // On success the OK path closes the window. On failure it stays open and m_dateTimeSet is
        // cleared; only isValidDateAndTime sets it back to true.
        if ( g_error != 0) {
            Audit.audit(1002, "Error with setting date and time",
                        "Error=" + g_error);
            m_errorPopup.display(-60);
            m_dateTimeSet = false;
        } else
            m_window.setVisible(false);
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateDateTimeSet");
    }
    /**
    * This function is called to update the screen after the device date  has
    * been set.
    *
    * error status of the function call to set the date.
    */
   public void updateDeviceDate( int g_error) {
       Audit.audit(1009, FILE, "Enter SetDateAndTime:updateDeviceDate : g_error "+g_error);
       // The date callback never hides the window, even on success. Among the separate date and
       // time callbacks, only updateDeviceTime closes the screen.
       if ( g_error != 0) {
           Audit.audit(1002, "Error with setting date",
                       "Error=" + g_error);
           m_errorPopup.display(-60);
       }
       m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateDeviceDate");
   }

   /**
   * This function is called to update the screen after the device time has
   * been set.
   *
   * error status of the function call to set the time.
   */
  public void updateDeviceTime( int g_error) {
      Audit.audit(1009, FILE, "Enter SetDateAndTime:updateDeviceTime : g_error "+g_error);
      // On success the screen closes here. This is the last step of the OK path when date and time
      // are set separately.
      if ( g_error != 0) {
          Audit.audit(1002, "Error with setting time",
                      "Error=" + g_error);
          m_errorPopup.display(-60);
      }
      else
    	  m_window.setVisible(false);
      m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateDeviceTime");
  }

  /**
     * This function is called to update the screen after the device date and time has
     * been set.
     *
     * @param g_error       Status of the function call to get the date and time.
     */
    public void updateDateTimeSetApply( int g_error) {
        Audit.audit(1009, FILE, "Enter SetDateAndTime:updateDateTimeSet : g_error "+g_error);
        // The Apply variant never hides the window, so the user can keep editing after a set.
        if ( g_error != 0) {
            Audit.audit(1002, "Error with setting date and time",
                        "Error=" + g_error);
            m_errorPopup.display(-60);
            m_dateTimeSet = false;
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateDateTimeSet");
    }
    /**
     * This function is called to update the screen after the device date  has
     * been set.
     *
     * error status of the function call to set the date.
     */
    public void updateDeviceDateApply( int g_error) {
        Audit.audit(1009, FILE, "Enter SetDateAndTime:updateDeviceDate : g_error "+g_error);
        if ( g_error != 0) {
            Audit.audit(1002, "Error with setting date",
                        "Error=" + g_error);
            m_errorPopup.display(-60);
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateDeviceDate");
    }

    /**
    * This function is called to update the screen after the device time has
    * been set.
    *
    * error status of the function call to set the time.
    */
    public void updateDeviceTimeApply( int g_error) {
       Audit.audit(1009, FILE, "Enter SetDateAndTime:updateDeviceTime : g_error "+g_error);
       if ( g_error != 0) {
          Audit.audit(1002, "Error with setting time",
              "Error=" + g_error);
               m_errorPopup.display(-60);
       }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateDeviceTime");
    }
    
    /**
     * This function is called after g_error value is checked from the device.
     *
     * @param g_error    Status of the function called to set the NTP Overwrite value.
     */
    public void updateNtpOverwriteSet( int g_error) {
        Audit.audit(1009, FILE, "Enter SetDateAndTime:updateNtpOverwriteSet g_error" + g_error);
        if (g_error != 0) {
            m_errorPopup.display(-60);
            Audit.audit(1002, "Error with setting NTP overwrite",
            "Error=" + g_error);
        }

        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateNtpOverwriteSet");
    }

    /**
     * This function is called after g_error value is checked from the device.
     *
     * @param g_error    Status of the function called to set the NTP Overwrite value.
     */
    public void updateNtpOverwriteSetAfterOk( int g_error) {
        Audit.audit(1009, FILE, "Enter SetDateAndTime:updateNtpOverwriteSetOk g_error " + g_error);
        // As with updateDateTimeSet, only the after-OK variant closes the window on success.
        // updateNtpOverwriteSet leaves it open.
        if (g_error != 0) {
            m_errorPopup.display(-60);
            Audit.audit(1002, "Error with setting NTP overwrite",
            "Error=" + g_error);
        }
        else
            m_window.setVisible(false);
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:updateNtpOverwriteSetOk");
    }



    /**
       * Returns true if date and time was successfully set, false otherwise.
       *
       * @return True of date and time was successfully set, false otherwise.
       */
    public boolean wasDateAndTimeSet() {
        Audit.audit( 1010, FILE, "Exit wasDateAndTimeSet");
        // Both conditions are required. A successful set still counts as not done when
        // setDeviceState marked the device inactive.
        if ( m_dateTimeSet && m_isDeviceActive)
            return true;
        else
            return false;
    }
    /**
  * Returns true if device currently performing transaction, false otherwise.
  *
  * @return True if device currently performing transaction,false otherwise.
  */
 public boolean isDeviceActive() {
     Audit.audit( 1010, FILE, "Exit isDeviceActive");
     return m_isDeviceActive;
 }


    /**
       * Method used to validate the date and time. This method is just
       * a wrapper to isValidDate and isValidTime.
       * @return True of the date and time are valid, false otherwise.  If the date
       * and time are invalid, individual error popups will be displayed from the
       * isValidDate and isValidTime methods.
       */
    public boolean isValidDateAndTime() {
        boolean isValid = true;
        Audit.audit(1009, FILE, "Enter SetDateAndTime:isValidDateAndTime");
        // The flag is reset to true before checking, so a failure from an earlier set attempt does
        // not linger after valid input. The time is checked only if the date passes, so at most
        // one field's popup appears.
        m_dateTimeSet = true;
        if (!isValidDate()) {
            isValid = false;
            m_dateTimeSet = false;
        } else if (!isValidTime()){
            isValid = false;
            m_dateTimeSet = false;
        }
        Audit.audit(1010, FILE, "Exit SetDateAndTime:isValidDateAndTime isValid " + isValid);
        return isValid;
    }

  /**
   * data is unboxed first, so the catch covers only NumberFormatException from inside this block.
   */
  public void setDeviceState(int g_error, Integer data) {
        Audit.audit( 1009, FILE, "Enter " +
                     "SetDateAndTime:setDeviceState");
        try {
          int portStatus = data.intValue();
           if (g_error == 0) {
               // Only a port status of exactly 1 marks the device active and enables the checkbox.
               // Any other value, or a non-zero error, disables it and clears the active flag.
               if (portStatus == 1) {
                  m_isDeviceActive=true;
                  m_ntpOverwriteCkBox.setEnabled(true);                  
               }else{
                  m_isDeviceActive=false;
                  m_ntpOverwriteCkBox.setEnabled(false);
               }
           }else{
               m_isDeviceActive=false;
               m_ntpOverwriteCkBox.setEnabled(false);
           }
        } catch(NumberFormatException nfe){
    Audit.audit(1002, FILE,"received an exception " + nfe);
            m_isDeviceActive=false;
            m_ntpOverwriteCkBox.setEnabled(false);
        }
    }

    /**
       * Called at the end of a session to update the control server status.
       *
       * @param g_error    Status of the function that ends the session.
       */
    public void handleEndSession(int g_error) {
        Audit.audit( 1009, FILE, "Enter SetDateAndTime:handleEndSession "+g_error);
        if (g_error != 0) {
            m_errorPopup.display(-85);
        }
        // The window is hidden whether or not ending the session failed. The error only adds popup
        // -85.
        m_window.setVisible( false);
        Audit.audit( 1010, FILE, "Exit SetDateAndTime:handleEndSession");
    }


    /**
    * Method used to validate the date in device. This method
    * Implements tests to validate date consists of correct number of tokens
    * the numbers make sense.
    * @return True of the date is valid, false otherwise.  If the date
    *         is invalid an error popup will displayed.
    */
    public boolean isValidDate() {
        String      inDate     = m_dateTFld.getText();
        String      temp       = new String();
        String      temp1      = new String();
        String      monthDay   = new String();
        boolean     A_ok       = true;
        boolean     B_ok       = true;
        boolean     C_ok       = true; //assume ok
        boolean     parseError = false;
        Audit.audit(1009, FILE, "Enter SetDateAndTime:isValidDate");
        StringTokenizer mDate = new StringTokenizer(inDate, "-") ;
        int countTokens = mDate.countTokens();
        // StringTokenizer drops empty tokens and leading or trailing delimiters. So "2024--05" has
        // 2 tokens and is rejected, while "-2024-03-05" has 3 tokens and is accepted. Because "-"
        // is the delimiter, no part can carry a minus sign. Empty text gives 0 tokens.
        if ( countTokens != 3) {
            m_errorPopup.display(-57);
            m_dateTFld.requestFocus();
            C_ok = false; //set flag to not ok
        } else {
            // The following is true if and only if there is 3 components.
            String dateYear = mDate.nextToken();
            String dateMonth= mDate.nextToken();
            String dateDay  = mDate.nextToken();
            try {
                int year  = Integer.parseInt( dateYear);
                int month = Integer.parseInt( dateMonth);
                int day   = Integer.parseInt( dateDay);
                // The year bound is inclusive, 1970..2034, and is skipped entirely when the
                // connection type is 0. Month and day are still checked in that case. The same
                // connection-type test disables the NTP checkbox in buildScreen.
                if ((year < 1970 || year > 2034)&& !( ConnectionInfo.getConnectionType() == 0 ))
                   B_ok = false;
                else {
                    if (month < 1 || month > 12)
                        B_ok = false;
                    else {
                        // Index month - 1 is safe here because month is already known to be 1..12.
                        // February is stored as 28, so a 29th first fails this test and is then
                        // rechecked against the leap-year length. For example, 2024-02-29 passes
                        // because 2024 is a leap year, while 2023-02-29 and 2024-02-30 are
                        // rejected.
                        if (day < 1 || day > m_daysOfMonth[month - 1]) {
                            if (month == FEBRUARY) {
                                if ((isLeapYear(year))) {
                                    if (day < 1 || day > FEBRUARY_DAYS_LEAP_YEAR)
                                        B_ok = false;
                                } else {
                                    B_ok = false;
                                }
                            } else {
                                B_ok = false;
                            }
                        }
                    }
                }

            } catch (NumberFormatException nfe) {
                Audit.audit(1002, FILE,"received an exception " + nfe);
                m_errorPopup.display(-57);
                parseError = true;
                C_ok = false;
                m_dateTFld.requestFocus();
            }
        }
        // At most one popup is shown per call. A parse failure shows -57 and sets parseError,
        // which suppresses -67 here. A wrong token count leaves B_ok true, so -67 is not shown
        // either.
        if (parseError == false && B_ok == false) {
            m_errorPopup.display(-67);
            m_dateTFld.requestFocus();
        }
        if ((B_ok == false) || (C_ok == false))
                A_ok = false;
        Audit.audit(1010, FILE, "Exit SetDateAndTime:isValidDate isValid=" + A_ok);
        return A_ok;
    }

    /**
       * Method used to validate the time in device. This method
       * validate time is in correct format and values make sense.
       * @return True of the time is valid, false otherwise.  If the time is
       * invalid an error popup will displayed.
       */
    public boolean isValidTime() {
        String      inTime       = m_timeTFld.getText();
        String      temp       = new String();
        String      temp1      = new String();
        String      monthDay   = new String();
        boolean     A_ok       = true;
        boolean     B_ok       = true;
        boolean     C_ok       = true; //assume ok
        boolean     parseError = false;
        Audit.audit(1009, FILE, "Enter SetDateAndTime:isValidTime");
        StringTokenizer mTime = new StringTokenizer(inTime, ":") ;
        int countTokens = mTime.countTokens();
        // As with dates, empty tokens are dropped. "12::30" counts as 2 tokens and is rejected,
        // and empty text counts as 0.
        if ( countTokens != 3) {
            C_ok = false; //set flag to not ok
            m_errorPopup.display(-58);
            m_timeTFld.requestFocus();

        } else {
            // The following is true if and only if there is 3 components.
            String timeH = mTime.nextToken();
            String timeM= mTime.nextToken();
            String timeS  = mTime.nextToken();
            try {
                int hour  = Integer.parseInt( timeH);
                int minute = Integer.parseInt( timeM);
                int second   = Integer.parseInt( timeS);
                // Seconds are checked first, then minutes, then hours. Any one value out of range
                // sets B_ok. 60 seconds is rejected. Negative parts cannot reach here, because
                // "-1" still parses and is caught by the range tests.
                if (second < 0 || second > 59) {
                    B_ok = false;
                }
                else if (minute < 0 || minute > 59) {
                    B_ok = false;
                }
                else if (hour < 0 || hour > 23) {
                    B_ok = false;
                }

            } catch (NumberFormatException nfe) {
                Audit.audit(1002, FILE,"received an exception " + nfe);
                m_errorPopup.display(-58);
                parseError = true;
                C_ok = false;
                m_timeTFld.requestFocus();
            }
        }
        if (parseError == false && B_ok == false) {
            m_errorPopup.display(-63);
            m_timeTFld.requestFocus();
        }
        if ((B_ok == false) || (C_ok == false))
                A_ok = false;
        Audit.audit(1010, FILE, "Exit SetDateAndTime:isValidTime isValid=" + A_ok);
        return A_ok;
    }

    /**
       * This is a utility method to determine if the year specified is
       * a leap year of not leap year.  This method is used to validate
       * date.
       *
       * @param   g_year    Specified year.
       *
       * @return True if the year is a leap year, else false.
       */
    boolean isLeapYear( int g_year) {
        boolean isLeap = false;
        Audit.audit(1009, FILE, "Enter SetDateAndTime:isLeapYear g_year="+ g_year);
        // For example, 1900 is not a leap year, 2000 is, 2024 is, and 2023 is not.
        if ((g_year % 100) == 0) {
            // Years that are multiples of 100 are not leap years unless
            // they are multiples of 400.
            if ((g_year % 400) == 0)
                isLeap = true;
        } else if ((g_year % 4) == 0) {
            // Years that are not multiples of 100 and are multiples of
            // 4 are leap years.
            isLeap = true;
        }
        Audit.audit(1010, FILE, "Exit " +
                    "SetDateAndTime:isLeapyear isLeap = " + isLeap);
        return isLeap;
    }

    /**
      * Determines if the current device is an MTC 9600 or PSC 9600.
      */
    public boolean isDeviceSC() {
        boolean isSC = false;
        String name="";
        Audit.audit( 1009, FILE, "Enter SetDateAndTime:isDeviceSC");
        try{
           name=DeviceInterfaceFactory.getCurrentDeviceName();
       }catch(Exception e){
           Audit.audit(1002, FILE,"received an exception " + e);
           e.printStackTrace();}
       // If the name lookup throws, name stays "" and the result is false. Only these two exact
       // names return true.
       if(name.equals("MTC 9600") || name.equals("PSC 9600"))
       isSC=true;

        Audit.audit( 1010, FILE, "Exit SetDateAndTime:isDeviceSC isSC = " +
                                    isSC );
        return isSC;
    }

}
