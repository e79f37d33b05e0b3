package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * The Status Report Screen: a text report of the device's type, hardware version, redundancy
 * state (nmaDeviceState 1 Active, 2 Standby, otherwise Non Redundant) and time, followed by its
 * versions.
 */
public class CommonStatusReportPanel extends GenericScreen
{
  private static final String FILE = "CommonStatusReportPanel";

  /** The report. */
  public JTextArea m_reportTxt;

  /** Reads the report again. */
  public JButton m_refreshBtn;

  /** The status part of the report, until the versions come. */
  private String m_sStatus = "";

  /**
   * Creates the screen.
   */
  public CommonStatusReportPanel()
  {
    setLayout(new GridBagLayout());
    MENU_ITEM_NAME = "Status Report Screen";
  }

  /**
   * Builds the screen inside its container.
   *
   * @param p_oContainer the window holding the screen
   * @param p_oStatusBarListener listener that shows the status bar help
   * @param p_oScreenMaker the maker of the screen
   */
  public void buildScreen(Object p_oContainer, StatusBarListener p_oStatusBarListener,
                          GenericScreenMaker p_oScreenMaker)
  {
    Audit.audit(1009, FILE, "Enter buildScreen()");
    m_window = (UIInternalFrame) p_oContainer;
    m_screenMaker = p_oScreenMaker;
    m_reportTxt = new JTextArea(12, 40);
    m_reportTxt.setEditable(false);
    m_reportTxt.setFont(new Font("Monospaced", Font.PLAIN, 12));
    m_refreshBtn = new JButton("Refresh");
    GridBagAdder.add(this, new JScrollPane(m_reportTxt), 0, 0, 1.0, 1.0, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, 10, 10, 5, 10, 0);
    GridBagAdder.add(this, m_refreshBtn, 0, 1, 0.0, 0.0, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, 5, 10, 10, 10, 0);
    p_oStatusBarListener.registerComponent(m_refreshBtn, "Click to read the status report from the device again.");
    Audit.audit(1010, FILE, "Exit buildScreen()");
  }

  /**
   * Empties the report before the screen is shown again.
   */
  public void initialize()
  {
    Audit.audit(1009, FILE, "Enter/Exit initialize()");
    m_sStatus = "";
    m_reportTxt.setText("");
  }

  /**
   * Shows the device's identity and state.
   *
   * @param p_nError error code of the read
   * @param p_sDeviceType the device type (its object identifier)
   * @param p_sHardwareVersion the hardware version
   * @param p_oDeviceState the redundancy state
   * @param p_sDateTime the device time
   */
  public void updateStatus(int p_nError, String p_sDeviceType, String p_sHardwareVersion, Integer p_oDeviceState,
                           String p_sDateTime)
  {
    Audit.audit(1009, FILE, "Enter updateStatus(): error " + p_nError);
    if (p_nError != 0)
    {
      m_sStatus = "";
      m_reportTxt.setText("");
      m_window.unlockWindow();
      popupError("unable_to_read_status_report");
    }
    else
    {
      String state = "Non Redundant";
      if ((p_oDeviceState != null) && (p_oDeviceState.intValue() == 1))
      {
        state = "Active";
      }
      else if ((p_oDeviceState != null) && (p_oDeviceState.intValue() == 2))
      {
        state = "Standby";
      }
      m_sStatus = "Device Type:       " + System.getProperty("css.core.deviceandhwtype", p_sDeviceType) + "\n"
        + "Hardware Version:  " + p_sHardwareVersion + "\n"
        + "Device State:      " + state + "\n"
        + "Device Time:       " + p_sDateTime + "\n";
      m_reportTxt.setText(m_sStatus);
    }
    Audit.audit(1010, FILE, "Exit updateStatus()");
  }

  /**
   * Adds the device's versions to the report.
   *
   * @param p_nError error code of the read
   * @param p_asNames the names of the version entries
   * @param p_asVersions their versions
   */
  public void updateVersions(int p_nError, String[] p_asNames, String[] p_asVersions)
  {
    Audit.audit(1009, FILE, "Enter updateVersions(): error " + p_nError);
    StringBuffer report = new StringBuffer(m_sStatus).append("\nVersions:\n");
    if ((p_nError != 0) || (p_asNames == null) || (p_asVersions == null))
    {
      popupError("unable_to_read_versions");
    }
    else
    {
      for (int i = 0; i < p_asNames.length; i++)
      {
        report.append("  ").append(p_asNames[i]).append(": ").append((i < p_asVersions.length) ? p_asVersions[i] : "")
          .append("\n");
      }
    }
    m_reportTxt.setText(report.toString());
    m_window.unlockWindow();
    Audit.audit(1010, FILE, "Exit updateVersions()");
  }

  /**
   * Reports a failed request to the method of its reply.
   *
   * @param p_nError error code
   * @param p_sMethodName method of the reply
   */
  public void handleError(int p_nError, String p_sMethodName)
  {
    Audit.audit(1009, FILE, "Enter/Exit handleError(): " + p_nError + " " + p_sMethodName);
    if ("updateStatus".equalsIgnoreCase(p_sMethodName))
    {
      updateStatus(p_nError, null, null, null, null);
    }
    else if ("updateVersions".equalsIgnoreCase(p_sMethodName))
    {
      updateVersions(p_nError, null, null);
    }
  }
}
