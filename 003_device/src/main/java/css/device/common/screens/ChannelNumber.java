package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.popup.ErrorPopup;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Screen that shows the channel number of the device and sets a new one, which restarts the
 * device.
 */
public class ChannelNumber extends GenericScreen
{
  /** Button that sets the entered channel number. */
  public JButton m_okBtn;

  /** Field for the new channel number. */
  protected JTextField m_channelNumberTFld;

  /** Label showing the current channel number. */
  protected JLabel m_channelNumberLbl;

  /** Popup for error messages. */
  protected ErrorPopup m_errorPopup;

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
    throw new UnsupportedOperationException();
  }

  /**
   * Resets the screen before it is shown again.
   */
  public void initialize()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Shows the channel number read from the device.
   *
   * @param p_nError error code of the read
   * @param p_aChannelNumber the channel number read
   */
  public void updateCurrentChannelNumber(int p_nError, Integer[] p_aChannelNumber)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Handles the result of the restart that follows a new channel number.
   *
   * @param p_nError error code of the restart
   */
  public void updateResetDependencies(int p_nError)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Asks the user to confirm the new channel number.
   *
   * @return true if the channel number is to be set
   */
  public boolean userRequest()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the entered channel number.
   *
   * @return the request values, the channel number
   */
  public Object[] getChannelNumber()
  {
    throw new UnsupportedOperationException();
  }
}
