package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * The Vlan Screen: VLAN tagging on or off (nmaVlanTagging 1 on, 2 off), the VLAN ID (1 to 4094)
 * and the priority (0 to 7) of the device's Ethernet port; Set sends the entered settings, which
 * the screen then reads back.
 */
public class CommonNewVlanScreen extends GenericScreen
{
  private static final String FILE = "CommonNewVlanScreen";

  private static final int TAGGING_ON = 1;
  private static final int TAGGING_OFF = 2;
  private static final int MAX_VLAN_ID = 4094;
  private static final int MAX_PRIORITY = 7;

  /** VLAN tagging on. */
  public JCheckBox m_vlanTaggingChk;

  /** The VLAN ID. */
  public JTextField m_vlanIdTFld;

  /** The VLAN priority. */
  public JTextField m_vlanPriorityTFld;

  /** Sends the settings. */
  public JButton m_setBtn;

  /** The settings to send, checked by isSetRequested. */
  private Integer[] m_settings;

  /**
   * Creates the screen.
   */
  public CommonNewVlanScreen()
  {
    setLayout(new GridBagLayout());
    MENU_ITEM_NAME = "Vlan Screen";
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
    m_vlanTaggingChk = new JCheckBox("VLAN Tagging");
    m_vlanIdTFld = new JTextField(6);
    m_vlanPriorityTFld = new JTextField(3);
    m_setBtn = new JButton("Set");
    GridBagAdder.add(this, m_vlanTaggingChk, 0, 0, 0.0, 0.0, 2, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 10, 5, 10, 0);
    GridBagAdder.add(this, new JLabel("VLAN ID (1-" + MAX_VLAN_ID + "):"), 0, 1, 0.0, 0.0, 1, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 10, 5, 10, 0);
    GridBagAdder.add(this, m_vlanIdTFld, 1, 1, 1.0, 0.0, 1, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 10, 5, 10, 0);
    GridBagAdder.add(this, new JLabel("Priority (0-" + MAX_PRIORITY + "):"), 0, 2, 0.0, 0.0, 1, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 10, 5, 10, 0);
    GridBagAdder.add(this, m_vlanPriorityTFld, 1, 2, 1.0, 0.0, 1, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 10, 5, 10, 0);
    GridBagAdder.add(this, m_setBtn, 0, 3, 1.0, 1.0, 2, 1,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, 15, 10, 10, 10, 0);
    p_oStatusBarListener.registerComponent(m_setBtn, "Click to set the VLAN settings of the device.");
    Audit.audit(1010, FILE, "Exit buildScreen()");
  }

  /**
   * Empties the screen before it is shown again.
   */
  public void initialize()
  {
    Audit.audit(1009, FILE, "Enter/Exit initialize()");
    m_vlanTaggingChk.setSelected(false);
    m_vlanIdTFld.setText("");
    m_vlanPriorityTFld.setText("");
  }

  /**
   * Shows the VLAN settings read from the device.
   *
   * @param p_nError error code of the read
   * @param p_oTagging VLAN tagging (1 on, 2 off)
   * @param p_oVlanId the VLAN ID
   * @param p_oPriority the priority
   */
  public void updateVlanSettings(int p_nError, Integer p_oTagging, Integer p_oVlanId, Integer p_oPriority)
  {
    Audit.audit(1009, FILE, "Enter updateVlanSettings(): error " + p_nError);
    if ((p_nError != 0) || (p_oTagging == null) || (p_oVlanId == null) || (p_oPriority == null))
    {
      popupError("unable_to_read_vlan_settings");
    }
    else
    {
      m_vlanTaggingChk.setSelected(p_oTagging.intValue() == TAGGING_ON);
      m_vlanIdTFld.setText(p_oVlanId.toString());
      m_vlanPriorityTFld.setText(p_oPriority.toString());
    }
    m_setBtn.setEnabled(true);
    m_window.unlockWindow();
    Audit.audit(1010, FILE, "Exit updateVlanSettings()");
  }

  /**
   * Checks the entered settings: the VLAN ID and the priority must be whole numbers in their
   * ranges.
   *
   * @return true if the settings are to be sent
   */
  public boolean isSetRequested()
  {
    Audit.audit(1009, FILE, "Enter isSetRequested()");
    m_settings = null;
    try
    {
      int vlanId = Integer.parseInt(m_vlanIdTFld.getText().trim());
      int priority = Integer.parseInt(m_vlanPriorityTFld.getText().trim());
      if ((vlanId >= 1) && (vlanId <= MAX_VLAN_ID) && (priority >= 0) && (priority <= MAX_PRIORITY))
      {
        m_settings = new Integer[] {Integer.valueOf(m_vlanTaggingChk.isSelected() ? TAGGING_ON : TAGGING_OFF),
          Integer.valueOf(vlanId), Integer.valueOf(priority)};
      }
    }
    catch (NumberFormatException e)
    {
      m_settings = null;
    }
    if (m_settings == null)
    {
      popupError("vlan_settings_out_of_range");
    }
    else
    {
      // until the settings are read back
      m_setBtn.setEnabled(false);
      m_window.lockWindow();
    }
    Audit.audit(1010, FILE, "Exit isSetRequested(): " + (m_settings != null));
    return m_settings != null;
  }

  /**
   * Returns the settings to send.
   *
   * @return VLAN tagging, VLAN ID and priority
   */
  public Object[] getVlanSettings()
  {
    Audit.audit(1009, FILE, "Enter/Exit getVlanSettings()");
    return m_settings;
  }

  /**
   * Handles the result of a set.
   *
   * @param p_nError error code of the set
   */
  public void handleVlanSet(int p_nError)
  {
    Audit.audit(1009, FILE, "Enter/Exit handleVlanSet(): error " + p_nError);
    if (p_nError != 0)
    {
      m_setBtn.setEnabled(true);
      m_window.unlockWindow();
      popupError("unable_to_set_vlan_settings");
    }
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
    if ("updateVlanSettings".equalsIgnoreCase(p_sMethodName))
    {
      updateVlanSettings(p_nError, null, null, null);
    }
    else if ("handleVlanSet".equalsIgnoreCase(p_sMethodName))
    {
      handleVlanSet(p_nError);
    }
  }
}
