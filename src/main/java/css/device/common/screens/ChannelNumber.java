package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pnm.config.configwindow.XField;
import pnm.config.core.IntegerAttributeType;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Screen that shows the channel number of the device and sets a new one, which restarts the
 * device. A new number must be a whole number within the range of the device's channel number
 * field (the configuration field whose name ends in "ChannelNumber").
 */
public class ChannelNumber extends GenericScreen
{
  private static final String FILE = "ChannelNumber";

  /** Shown while no channel number is known. */
  private static final String NOT_AVAILABLE = "N/A";

  /** Button that sets the entered channel number. */
  public JButton m_okBtn;

  /** Field for the new channel number. */
  protected JTextField m_channelNumberTFld;

  /** Label showing the current channel number. */
  protected JLabel m_channelNumberLbl;

  /** Popup for error messages. */
  protected ErrorPopup m_errorPopup;

  /**
   * Creates the screen.
   */
  public ChannelNumber()
  {
    setLayout(new GridBagLayout());
    m_errorPopup = new ErrorPopup();
    MENU_ITEM_NAME = "Channel Number Screen";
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

    m_channelNumberLbl = new JLabel(NOT_AVAILABLE);
    m_channelNumberTFld = new JTextField(6);
    m_okBtn = new JButton("OK");
    m_okBtn.setToolTipText("Sets the new channel number and restarts the device.");

    GridBagAdder.add(this, new JLabel("Current Channel Number:"), 0, 0, 0.0, 0.0, 1, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 10, 5, 10, 0);
    GridBagAdder.add(this, m_channelNumberLbl, 1, 0, 1.0, 0.0, 1, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 10, 5, 10, 0);
    GridBagAdder.add(this, new JLabel("New Channel Number:"), 0, 1, 0.0, 0.0, 1, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 10, 5, 10, 0);
    GridBagAdder.add(this, m_channelNumberTFld, 1, 1, 1.0, 0.0, 1, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 10, 5, 10, 0);
    GridBagAdder.add(this, m_okBtn, 0, 2, 1.0, 1.0, 2, 1,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, 15, 10, 10, 10, 0);

    p_oStatusBarListener.registerComponent(m_channelNumberTFld, "Enter the new channel number of the device.");
    p_oStatusBarListener.registerComponent(m_okBtn, "Click to set the new channel number; the device restarts.");
    Audit.audit(1010, FILE, "Exit buildScreen()");
  }

  /**
   * Resets the screen before it is shown again.
   */
  public void initialize()
  {
    Audit.audit(1009, FILE, "Enter/Exit initialize()");
    m_channelNumberLbl.setText(NOT_AVAILABLE);
    m_channelNumberTFld.setText("");
    m_okBtn.setEnabled(true);
  }

  /**
   * Shows the channel number read from the device.
   *
   * @param p_nError error code of the read
   * @param p_aChannelNumber the channel number read
   */
  public void updateCurrentChannelNumber(int p_nError, Integer[] p_aChannelNumber)
  {
    Audit.audit(1009, FILE, "Enter updateCurrentChannelNumber(): error " + p_nError);
    if ((p_nError != 0) || (p_aChannelNumber == null) || (p_aChannelNumber.length == 0)
      || (p_aChannelNumber[0] == null))
    {
      m_channelNumberLbl.setText(NOT_AVAILABLE);
      m_errorPopup.display("unable_to_read_channel_number");
    }
    else
    {
      m_channelNumberLbl.setText(p_aChannelNumber[0].toString());
    }
    m_window.unlockWindow();
    Audit.audit(1010, FILE, "Exit updateCurrentChannelNumber()");
  }

  /**
   * Handles the result of the restart that follows a new channel number: a started restart
   * closes the service screens until the device is up again.
   *
   * @param p_nError error code of the restart
   */
  public void updateResetDependencies(int p_nError)
  {
    Audit.audit(1009, FILE, "Enter updateResetDependencies(): error " + p_nError);
    m_window.unlockWindow();
    m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    if (p_nError == 0)
    {
      ScreenManager.suspend();
    }
    else
    {
      m_errorPopup.display("unable_to_restart_device");
    }
    Audit.audit(1010, FILE, "Exit updateResetDependencies()");
  }

  /**
   * Checks the entered channel number and asks the user to confirm it, since the device restarts
   * to use it.
   *
   * @return true if the channel number is to be set
   */
  public boolean userRequest()
  {
    Audit.audit(1009, FILE, "Enter userRequest()");
    boolean result = false;
    int[] range = getChannelRange();
    Integer channel = null;
    try
    {
      channel = Integer.valueOf(m_channelNumberTFld.getText().trim());
    }
    catch (NumberFormatException e)
    {
      channel = null;
    }
    if ((channel == null) || (channel.intValue() < range[0]) || (channel.intValue() > range[1]))
    {
      m_errorPopup.display("channel_number_out_of_range");
    }
    else
    {
      ConfirmationPopup confirmation = new ConfirmationPopup();
      confirmation.display("channel_number_restart_confirmation");
      result = confirmation.getStatus();
    }
    if (result)
    {
      m_window.lockWindow();
      m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    Audit.audit(1010, FILE, "Exit userRequest(): " + result);
    return result;
  }

  /**
   * Returns the entered channel number.
   *
   * @return the request values, the channel number
   */
  public Object[] getChannelNumber()
  {
    Audit.audit(1009, FILE, "Enter/Exit getChannelNumber()");
    return new Object[] {Integer.valueOf(m_channelNumberTFld.getText().trim())};
  }

  /**
   * Returns the range of the device's channel number field.
   *
   * @return {lowest, highest}; without such a field, any positive number
   */
  private static int[] getChannelRange()
  {
    int[] range = {1, Integer.MAX_VALUE};
    Enumeration fields = XField.getInstances();
    while (fields.hasMoreElements())
    {
      XField field = (XField) fields.nextElement();
      if ((field.get_field_name() != null) && field.get_field_name().toLowerCase().endsWith("channelnumber"))
      {
        IntegerAttributeType type = IntegerAttributeType.getByKeys(field.get_field_type());
        if (type != null)
        {
          range[0] = (int) type.get_min_value();
          range[1] = (int) type.get_max_value();
          break;
        }
      }
    }
    return range;
  }
}
